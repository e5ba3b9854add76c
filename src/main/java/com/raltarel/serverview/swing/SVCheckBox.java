/*
 * A JCheckBox subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JCheckBox;

/**
 * Check box.
 */
public class SVCheckBox extends JCheckBox
{
	private static final long serialVersionUID = 1L;

	public SVCheckBox()
	{
		super();
	}
}
