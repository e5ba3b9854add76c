/*
 * Builds a login form of labelled fields above a strip with a help link and OK/Cancel buttons, all
 * laid out once in initComponents. The constructor registers the dialogs resource bundle before
 * any text is looked up, then lays out and positions the dialog. OK sets the result flag and hides
 * the dialog, while Cancel and the window close button only hide it, so a caller shows the dialog
 * (a modal one blocks there), then reads exitWithOk and the field getters. The domain row stays
 * hidden until setShowDomainInput(true) shows it and packs again.
 */
package com.raltarel.serverview.swing.dialogs;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVHyperlink;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.swing.SVPasswordField;
import com.raltarel.serverview.swing.SVTextField;
import com.raltarel.serverview.util.SVIntl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * Login dialog: user name, password and (only when asked) domain, OK and Cancel, and a help link
 * that calls the registered {@link SVLoginDialogCallback}s. {@link #exitWithOk()} tells whether
 * the dialog was closed with OK.
 */
public class SVLoginDialog extends SVDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shared singleton; each getString call searches every bundle registered so far by any caller,
	 * in registration order.
	 */
	private SVIntl ResourceStrings = SVIntl.getInstance();
	/**
	 * Help-link listeners, called in the order they were added; adding the same callback twice
	 * makes it run twice per click.
	 */
	private ArrayList<SVLoginDialogCallback> callbacks = new ArrayList<SVLoginDialogCallback>();
	/**
	 * Becomes true only through the OK button; Cancel and closing the window leave it unchanged.
	 */
	private boolean isOK = false;

	private SVTextField txtUserName = new SVTextField(20);
	private SVPasswordField txtPassword = new SVPasswordField();
	private SVTextField txtDomain = new SVTextField(20);
	/**
	 * Assigned in initComponents, which the constructor runs, so setShowDomainInput can use it on
	 * any constructed dialog.
	 */
	private SVLabel lblDomain;
	private SVButton btnOk = new SVButton();

	/**
	 * @param parent Component the dialog belongs to; its window becomes the owner
	 * @param modal  true for a modal dialog
	 */
	public SVLoginDialog(Component parent, boolean modal)
	{
		// The owner is the window that contains parent; APPLICATION_MODAL makes setVisible(true)
		// block until the dialog is hidden.
		super(SwingUtilities.getWindowAncestor(parent), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		// Must come before initComponents, because getString throws MissingResourceException for a
		// key that no registered bundle holds.
		ResourceStrings.addResourceBundle(SVDialog.class.getPackage(), "resources/dialogs");
		initComponents();
		// Runs after the pack in initComponents, so the final size is known when the dialog is
		// centred on parent.
		setLocationRelativeTo(parent);
	}

	public void addLoginCallback(SVLoginDialogCallback callback)
	{
		callbacks.add(callback);
	}

	public boolean exitWithOk()
	{
		return isOK;
	}

	public String getUsername()
	{
		return txtUserName.getText();
	}

	public void setUserName(String userName)
	{
		txtUserName.setText(userName);
	}

	public String getPassword()
	{
		// The field returns a char array, which is copied into a new String here.
		return new String(txtPassword.getPassword());
	}

	public void setPassword(String password)
	{
		txtPassword.setText(password);
	}

	public String getDomain()
	{
		return txtDomain.getText();
	}

	public void setDomain(String domain)
	{
		txtDomain.setText(domain);
	}

	public void setShowDomainInput(boolean show)
	{
		lblDomain.setVisible(show);
		txtDomain.setVisible(show);
		// Resizes the dialog so the shown row gets room or the hidden row's space is removed.
		pack();
	}

	private void initComponents()
	{
		setTitle(ResourceStrings.getString("SVLoginDialog_Title"));
		// Closing only hides the dialog, so the fields stay readable afterwards; the result is the
		// same as Cancel.
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		txtUserName.setName("txtUserName"); // NOI18N
		txtPassword.setName("txtPassword"); // NOI18N
		txtDomain.setName("txtDomain"); // NOI18N
		btnOk.setName("btnOk"); // NOI18N

		SVPanel fields = new SVPanel(new GridBagLayout());
		fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		addRow(fields, 0, new SVLabel(ResourceStrings.getString("SVLoginDialog_UserName")), txtUserName);
		addRow(fields, 1, new SVLabel(ResourceStrings.getString("SVLoginDialog_Password")), txtPassword);
		lblDomain = new SVLabel(ResourceStrings.getString("SVLoginDialog_Domain"));
		// The domain row takes grid row 2 and is hidden at once; GridBagLayout gives hidden
		// components no space, so the first pack leaves it out.
		addRow(fields, 2, lblDomain, txtDomain);
		lblDomain.setVisible(false);
		txtDomain.setVisible(false);

		SVHyperlink lnkHelp = new SVHyperlink();
		lnkHelp.setName("lnkHelp"); // NOI18N
		lnkHelp.setText(ResourceStrings.getString("SVDialog_Help"));
		lnkHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				for (SVLoginDialogCallback callback : callbacks)
				{
					callback.OnHelpLinkClicked();
				}
			}
		});

		btnOk.setText(ResourceStrings.getString("SVDialog_Ok"));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// The flag is set before hiding, so a blocked modal setVisible(true) call sees
				// true as soon as it returns.
				isOK = true;
				setVisible(false);
			}
		});
		SVButton btnCancel = new SVButton();
		btnCancel.setName("btnCancel"); // NOI18N
		btnCancel.setText(ResourceStrings.getString("SVDialog_Cancel"));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});

		SVPanel buttons = new SVPanel(new BorderLayout());
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));
		SVPanel linkPanel = new SVPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		linkPanel.add(lnkHelp);
		SVPanel okCancel = new SVPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		okCancel.add(btnOk);
		okCancel.add(btnCancel);
		buttons.add(linkPanel, BorderLayout.WEST);
		buttons.add(okCancel, BorderLayout.EAST);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in any field fires OK, which sets the flag and hides the dialog.
		getRootPane().setDefaultButton(btnOk);
		pack();
	}

	/**
	 * Puts the label right-aligned in the first free cell of the row (column 0 on a new row) and
	 * the field in column 1, where it takes all extra width.
	 */
	private static void addRow(SVPanel panel, int row, Component label, Component field)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.EAST;
		panel.add(label, c);
		// Reusing c is possible because GridBagLayout keeps its own copy of the constraints on
		// each add, so these changes do not reach the label.
		c.gridx = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(field, c);
	}
}
