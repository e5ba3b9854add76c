/*
 * JTabbedPane subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane.
 */
public class SVTabbedPane extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	public SVTabbedPane()
	{
		super();
	}
}
