/*
 * Generic JComboBox subclass over elements E that adds only a serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JComboBox;

/**
 * Combo box.
 */
public class SVComboBox<E> extends JComboBox<E>
{
	private static final long serialVersionUID = 1L;

	public SVComboBox()
	{
		super();
	}
}
