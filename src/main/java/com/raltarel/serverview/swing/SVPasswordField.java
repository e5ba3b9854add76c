/*
 * JPasswordField subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JPasswordField;

/**
 * Password field.
 */
public class SVPasswordField extends JPasswordField
{
	private static final long serialVersionUID = 1L;

	public SVPasswordField()
	{
		super();
	}
}
