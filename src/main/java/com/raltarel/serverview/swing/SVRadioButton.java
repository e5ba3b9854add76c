/*
 * JRadioButton subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JRadioButton;

/**
 * Radio button.
 */
public class SVRadioButton extends JRadioButton
{
	private static final long serialVersionUID = 1L;

	public SVRadioButton()
	{
		super();
	}
}
