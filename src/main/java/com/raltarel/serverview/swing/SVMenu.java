/*
 * JMenu subclass whose constructor passes the menu's label text to JMenu.
 */
package com.raltarel.serverview.swing;

import javax.swing.JMenu;

/**
 * Menu.
 */
public class SVMenu extends JMenu
{
	private static final long serialVersionUID = 1L;

	public SVMenu(String text)
	{
		super(text);
	}
}
