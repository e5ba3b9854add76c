package com.raltarel.serverview.swing;

import javax.swing.JLabel;

/**
 * Label; also used as table cell content.
 */
public class SVLabel extends JLabel
{
	private static final long serialVersionUID = 1L;

	public SVLabel()
	{
		super();
	}

	public SVLabel(String text)
	{
		super(text);
	}
}
