/*
 * JMenuItem subclass whose constructor passes the item's label text to JMenuItem.
 */
package com.raltarel.serverview.swing;

import javax.swing.JMenuItem;

/**
 * Menu item.
 */
public class SVMenuItem extends JMenuItem
{
	private static final long serialVersionUID = 1L;

	public SVMenuItem(String text)
	{
		super(text);
	}
}
