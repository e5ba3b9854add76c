/*
 * Shows an About box, modal or modeless, that names a product from a class name. The constructor
 * adds the dialogs resource bundle to SVIntl, builds the product, version and Java runtime labels
 * and a Close button, and places the box over its parent. setProductClassName must then be called
 * to fill in the title, product and version texts and repack the box. Close, Escape (inherited
 * from SVDialog) and the window's close box only hide the dialog, so it can be shown again.
 */
package com.raltarel.serverview.swing.dialogs;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVTrace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * About box. The product is named from the class given to {@link #setProductClassName(String)}:
 * the implementation title and version of its package (from the jar manifest), or the class's
 * simple name when the manifest has no title.
 */
public class SVAboutDialog extends SVDialog
{
	private static final long serialVersionUID = 1L;

	private SVIntl ResourceStrings = SVIntl.getInstance();
	/**
	 * Both labels start as a single space rather than empty text, so each keeps one text line's
	 * height in the first pack.
	 */
	private SVLabel lblProduct = new SVLabel(" ");
	private SVLabel lblVersion = new SVLabel(" ");

	public SVAboutDialog(Component parent, boolean modal)
	{
		// The owner is the window that holds parent; modal blocks the whole application, otherwise
		// the dialog is modeless.
		super(SwingUtilities.getWindowAncestor(parent), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		// This must come before initComponents, which looks up the Close and Java-runtime texts in
		// this bundle.
		ResourceStrings.addResourceBundle(SVDialog.class.getPackage(), "resources/dialogs");
		initComponents();
		setLocationRelativeTo(parent);
	}

	public void setProductClassName(String className)
	{
		// The raw class name is kept when the class cannot be loaded. For example, "com.x.Foo"
		// that is found but has no manifest title shows "Foo", and one that is not found shows
		// "com.x.Foo".
		String product = className;
		String version = null;
		try
		{
			Class<?> productClass = Class.forName(className);
			Package productPackage = productClass.getPackage();
			product = productClass.getSimpleName();
			if (productPackage != null)
			{
				if (productPackage.getImplementationTitle() != null) {product = productPackage.getImplementationTitle();}
				version = productPackage.getImplementationVersion();
			}
		}
		catch (ClassNotFoundException e)
		{
			SVTrace.printError("## SVAboutDialog: product class not found: " + className);
		}
		setTitle(String.format(ResourceStrings.getString("SVAboutDialog_Title"), product));
		lblProduct.setText(product);
		// Without a manifest version the label keeps a single space, so its row does not collapse.
		lblVersion.setText(version != null ? String.format(ResourceStrings.getString("SVAboutDialog_Version"), version) : " ");
		// Repack because the new title and label texts change the size the dialog needs.
		pack();
	}

	private void initComponents()
	{
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		// Bold and four points larger than the label's current font, keeping any style bits the
		// font already has.
		lblProduct.setFont(lblProduct.getFont().deriveFont(lblProduct.getFont().getStyle() | Font.BOLD, lblProduct.getFont().getSize() + 4));

		// One column with a 4-pixel vertical gap; a new row is added for each label.
		SVPanel info = new SVPanel(new GridLayout(0, 1, 0, 4));
		info.setBorder(BorderFactory.createEmptyBorder(16, 16, 8, 16));
		info.add(lblProduct);
		info.add(lblVersion);
		info.add(new SVLabel(String.format(ResourceStrings.getString("SVAboutDialog_Java"), System.getProperty("java.version"), System.getProperty("java.vendor"))));

		SVButton btnClose = new SVButton();
		btnClose.setText(ResourceStrings.getString("SVDialog_Close"));
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		SVPanel buttons = new SVPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnClose);

		getContentPane().add(info, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter triggers Close because it is the default button.
		getRootPane().setDefaultButton(btnClose);
		pack();
	}
}
