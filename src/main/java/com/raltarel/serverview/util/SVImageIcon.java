package com.raltarel.serverview.util;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Image icon loaded from a URL.
 */
public class SVImageIcon extends ImageIcon
{
	private static final long serialVersionUID = 1L;

	public SVImageIcon(URL location)
	{
		super(location);
	}
}
