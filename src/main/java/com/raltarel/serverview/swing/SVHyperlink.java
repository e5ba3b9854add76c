package com.raltarel.serverview.swing;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Hyperlink: a link-styled button; its action listeners run on a click.
 */
public class SVHyperlink extends JXHyperlink
{
	private static final long serialVersionUID = 1L;

	public SVHyperlink()
	{
		super();
	}
}
