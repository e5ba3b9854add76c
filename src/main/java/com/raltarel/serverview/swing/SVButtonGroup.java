/*
 * A ButtonGroup subclass that only fixes its serialization version; construction is unchanged.
 */
package com.raltarel.serverview.swing;

import javax.swing.ButtonGroup;

/**
 * Button group.
 */
public class SVButtonGroup extends ButtonGroup
{
	private static final long serialVersionUID = 1L;

	public SVButtonGroup()
	{
		super();
	}
}
