package com.raltarel.serverview.swing;

import javax.swing.JSpinner;

/**
 * ServerView spinner.
 */
public class SVSpinner extends JSpinner
{
	private static final long serialVersionUID = 1L;

	public SVSpinner()
	{
		super();
	}
}
