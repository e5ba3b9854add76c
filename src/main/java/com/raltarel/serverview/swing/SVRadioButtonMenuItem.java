/*
 * JRadioButtonMenuItem subclass whose constructor passes the item's text and whether it starts
 * selected to the superclass.
 */
package com.raltarel.serverview.swing;

import javax.swing.JRadioButtonMenuItem;

/**
 * Radio button menu item.
 */
public class SVRadioButtonMenuItem extends JRadioButtonMenuItem
{
	private static final long serialVersionUID = 1L;

	public SVRadioButtonMenuItem(String text, boolean selected)
	{
		super(text, selected);
	}
}
