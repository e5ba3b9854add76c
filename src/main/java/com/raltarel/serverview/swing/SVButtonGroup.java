package com.raltarel.serverview.swing;

import javax.swing.ButtonGroup;

/**
 * ServerView button group.
 */
public class SVButtonGroup extends ButtonGroup
{
	private static final long serialVersionUID = 1L;

	public SVButtonGroup()
	{
		super();
	}
}
