/*
 * JMenuBar subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JMenuBar;

/**
 * Menu bar.
 */
public class SVMenuBar extends JMenuBar
{
	private static final long serialVersionUID = 1L;

	public SVMenuBar()
	{
		super();
	}
}
