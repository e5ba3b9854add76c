/*
 * JTextArea subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JTextArea;

/**
 * Multi-line text area.
 */
public class SVTextArea extends JTextArea
{
	private static final long serialVersionUID = 1L;

	public SVTextArea()
	{
		super();
	}
}
