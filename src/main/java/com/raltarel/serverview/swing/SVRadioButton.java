package com.raltarel.serverview.swing;

import javax.swing.JRadioButton;

/**
 * ServerView radio button.
 */
public class SVRadioButton extends JRadioButton
{
	private static final long serialVersionUID = 1L;

	public SVRadioButton()
	{
		super();
	}
}
