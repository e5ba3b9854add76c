/*
 * JCheckBoxMenuItem subclass whose constructor passes the item's text and initial selection
 * straight to the superclass.
 */
package com.raltarel.serverview.swing;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item.
 */
public class SVCheckBoxMenuItem extends JCheckBoxMenuItem
{
	private static final long serialVersionUID = 1L;

	public SVCheckBoxMenuItem(String text, boolean selected)
	{
		super(text, selected);
	}
}
