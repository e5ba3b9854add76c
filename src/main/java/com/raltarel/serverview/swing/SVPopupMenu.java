/*
 * JPopupMenu subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JPopupMenu;

/**
 * Popup menu.
 */
public class SVPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = 1L;

	public SVPopupMenu()
	{
		super();
	}
}
