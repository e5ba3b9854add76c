/*
 * A JButton subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JButton;

/**
 * Push button.
 */
public class SVButton extends JButton
{
	private static final long serialVersionUID = 1L;

	public SVButton()
	{
		super();
	}
}
