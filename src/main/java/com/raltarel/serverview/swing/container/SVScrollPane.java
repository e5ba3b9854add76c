/*
 * JScrollPane subclass created with no view; its only addition is a serialization version.
 */
package com.raltarel.serverview.swing.container;

import javax.swing.JScrollPane;

/**
 * Scroll pane.
 */
public class SVScrollPane extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	public SVScrollPane()
	{
		super();
	}
}
