/*
 * JSplitPane subclass whose only addition is a fixed serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JSplitPane;

/**
 * Split pane.
 */
public class SVSplitPane extends JSplitPane
{
	private static final long serialVersionUID = 1L;

	public SVSplitPane()
	{
		super();
	}
}
