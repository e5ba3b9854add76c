package com.raltarel.serverview.swing;

import javax.swing.JTree;

/**
 * ServerView tree.
 */
public class SVTree extends JTree
{
	private static final long serialVersionUID = 1L;

	public SVTree()
	{
		super();
	}
}
