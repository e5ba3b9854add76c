/*
 * JSpinner subclass built with JSpinner's default model and a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JSpinner;

/**
 * Spinner.
 */
public class SVSpinner extends JSpinner
{
	private static final long serialVersionUID = 1L;

	public SVSpinner()
	{
		super();
	}
}
