package com.raltarel.serverview.beans.svwizard;

import java.awt.Component;

/**
 * Describes one wizard panel: its identifier, the component shown, the identifiers of the
 * panels Next and Back go to (null for none), its help tag and whether it has been shown.
 * Subclasses may override getNextPanelDescriptor()/getBackPanelDescriptor() to choose the
 * following panel from the user's input.
 */
public class SVWizardPanelDescriptor
{
	/**
	 * Identifier type of the last panel of a wizard: on it Next is disabled and Finish enabled.
	 */
	public static class FinishIdentifier
	{
		public FinishIdentifier(String name)
		{
			this.name = name;
		}

		public String toString()
		{
			return name;
		}

		private String name;
	}

	public SVWizardPanelDescriptor(Object panelIdentifier, Component panelComponent)
	{
		this.panelIdentifier = panelIdentifier;
		this.panelComponent = panelComponent;
	}

	public Object getPanelDescriptorIdentifier()
	{
		return panelIdentifier;
	}

	public Component getPanelComponent()
	{
		return panelComponent;
	}

	/**
	 * @return identifier of the panel Next goes to
	 */
	public Object getNextPanelDescriptor()
	{
		return nextPanelIdentifier;
	}

	public void setNextPanelDescriptor(Object nextPanelIdentifier)
	{
		this.nextPanelIdentifier = nextPanelIdentifier;
	}

	/**
	 * @return identifier of the panel Back goes to, null disables Back
	 */
	public Object getBackPanelDescriptor()
	{
		return backPanelIdentifier;
	}

	public void setBackPanelDescriptor(Object backPanelIdentifier)
	{
		this.backPanelIdentifier = backPanelIdentifier;
	}

	/**
	 * @return help tag of the panel, null disables Help
	 */
	public String getHelpTag()
	{
		return helpTag;
	}

	public void setHelpTag(String helpTag)
	{
		this.helpTag = helpTag;
	}

	/**
	 * Set once the user has gone on from this panel with Next.
	 */
	public void setShown(boolean shown)
	{
		this.shown = shown;
	}

	private Object panelIdentifier;
	private Component panelComponent;
	private Object nextPanelIdentifier;
	private Object backPanelIdentifier;
	private String helpTag;
	private boolean shown = false;
}
