package com.raltarel.serverview.swing;

import java.awt.Image;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * System tray icon that shows a Swing popup menu (set by {@link #setJPopupMenu(JPopupMenu)}) instead
 * of an AWT popup menu. The menu is shown at the mouse position on the platform's popup trigger.
 */
public class SVTrayIcon extends TrayIcon
{
	private JPopupMenu popupMenu;
	/** Invisible owner window the popup menu is shown in, so it can take the focus and close. */
	private final JDialog invoker;

	public SVTrayIcon(Image image)
	{
		super(image);
		setImageAutoSize(true);
		invoker = new JDialog();
		invoker.setUndecorated(true);
		invoker.setAlwaysOnTop(true);
		invoker.setSize(1, 1);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				showJPopupMenu(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showJPopupMenu(e);
			}
		});
	}

	public void setJPopupMenu(JPopupMenu menu)
	{
		popupMenu = menu;
		popupMenu.addPopupMenuListener(hideInvoker);
	}

	private void showJPopupMenu(final MouseEvent e)
	{
		if (!e.isPopupTrigger() || popupMenu == null) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				invoker.setLocation(e.getX(), e.getY());
				invoker.setVisible(true);
				popupMenu.show(invoker.getContentPane(), 0, 0);
				invoker.toFront();
			}
		});
	}

	private final PopupMenuListener hideInvoker = new PopupMenuListener() {
		public void popupMenuWillBecomeVisible(PopupMenuEvent e)
		{
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
		{
			invoker.setVisible(false);
		}

		public void popupMenuCanceled(PopupMenuEvent e)
		{
			invoker.setVisible(false);
		}
	};
}
