/*
 * A JDialog whose Escape key, in every constructor, calls an overridable hook that by default
 * hides the dialog. Each constructor passes its arguments to the matching JDialog constructor and
 * only then calls initEscapeKey, because the root pane that receives the key binding exists only
 * once the superclass constructor has run. The binding covers the whole focused window, so Escape
 * works whichever child has the focus. Subclasses override onDialogEscapeKeyPressed to replace or
 * extend the default hide.
 */
package com.raltarel.serverview.swing.dialogs;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Dialog: a JDialog whose Escape key calls {@link #onDialogEscapeKeyPressed()}, which
 * hides the dialog. Subclasses override the hook to add their own Escape handling.
 */
public class SVDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Key shared by the input map and the action map; both puts must use the same name, or Escape
	 * finds no action.
	 */
	private static final String ESCAPE_ACTION = "SVDialog.escape";

	public SVDialog()
	{
		super();
		initEscapeKey();
	}

	public SVDialog(Frame owner)
	{
		super(owner);
		initEscapeKey();
	}

	public SVDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		initEscapeKey();
	}

	public SVDialog(Frame owner, String title)
	{
		super(owner, title);
		initEscapeKey();
	}

	public SVDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		initEscapeKey();
	}

	public SVDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
		initEscapeKey();
	}

	public SVDialog(Dialog owner)
	{
		super(owner);
		initEscapeKey();
	}

	public SVDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
		initEscapeKey();
	}

	public SVDialog(Dialog owner, String title)
	{
		super(owner, title);
		initEscapeKey();
	}

	public SVDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		initEscapeKey();
	}

	public SVDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
		initEscapeKey();
	}

	public SVDialog(Window owner)
	{
		super(owner);
		initEscapeKey();
	}

	public SVDialog(Window owner, Dialog.ModalityType modalityType)
	{
		super(owner, modalityType);
		initEscapeKey();
	}

	public SVDialog(Window owner, String title)
	{
		super(owner, title);
		initEscapeKey();
	}

	public SVDialog(Window owner, String title, Dialog.ModalityType modalityType)
	{
		super(owner, title, modalityType);
		initEscapeKey();
	}

	public SVDialog(Window owner, String title, Dialog.ModalityType modalityType, GraphicsConfiguration gc)
	{
		super(owner, title, modalityType, gc);
		initEscapeKey();
	}

	/**
	 * Called when Escape is pressed anywhere in the dialog. Hides the dialog.
	 */
	protected void onDialogEscapeKeyPressed()
	{
		// Hides but does not dispose, so the same dialog instance can be shown again with its
		// state kept.
		setVisible(false);
	}

	private void initEscapeKey()
	{
		// WHEN_IN_FOCUSED_WINDOW lets Escape fire even when a child component has the focus; the
		// action name ties this key to the action map entry below.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_ACTION);
		getRootPane().getActionMap().put(ESCAPE_ACTION, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
			{
				// The call dispatches virtually, so a subclass override runs instead of the
				// default hide.
				onDialogEscapeKeyPressed();
			}
		});
	}
}
