/*
 * JTree subclass built with JTree's default constructor that adds only a serialization version.
 */
package com.raltarel.serverview.swing;

import javax.swing.JTree;

/**
 * Tree.
 */
public class SVTree extends JTree
{
	private static final long serialVersionUID = 1L;

	public SVTree()
	{
		super();
	}
}
