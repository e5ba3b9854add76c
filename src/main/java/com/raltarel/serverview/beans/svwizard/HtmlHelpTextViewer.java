package com.raltarel.serverview.beans.svwizard;

/**
 * Shows HTML help pages for the wizard's Help button. A page is named by the help tag of a
 * wizard panel (SVWizardPanelDescriptor.getHelpTag()).
 */
public interface HtmlHelpTextViewer
{
	/**
	 * Shows the help page for a tag.
	 *
	 * @param helpTag the help tag of the current wizard panel
	 */
	public void showHtmlHelpPageByTagName(String helpTag);
}
