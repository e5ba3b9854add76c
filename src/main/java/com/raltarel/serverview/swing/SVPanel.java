/*
 * JPanel subclass with two constructors: JPanel's default layout, or a given layout manager.
 */
package com.raltarel.serverview.swing;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * Panel.
 */
public class SVPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public SVPanel()
	{
		super();
	}

	public SVPanel(LayoutManager layout)
	{
		super(layout);
	}
}
