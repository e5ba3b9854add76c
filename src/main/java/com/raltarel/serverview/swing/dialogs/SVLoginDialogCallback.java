package com.raltarel.serverview.swing.dialogs;

/**
 * Callback of the {@link SVLoginDialog}: told when the user clicks the dialog's help link.
 */
public interface SVLoginDialogCallback
{
	public void OnHelpLinkClicked();
}
