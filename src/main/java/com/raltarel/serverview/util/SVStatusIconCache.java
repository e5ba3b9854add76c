package com.raltarel.serverview.util;

import java.net.URL;
import java.util.HashMap;

/**
 * Cache of the standard status icons (StatusOK, StatusFault, StatusExamine, StatusNotPresent, ...),
 * loaded once from this package's "images" folder. Medium icons are 24x24 pixels.
 */
public class SVStatusIconCache
{
	private static SVStatusIconCache instance = null;

	private final HashMap<String, SVImageIcon> mediumIcons = new HashMap<String, SVImageIcon>();

	private SVStatusIconCache()
	{
	}

	public static synchronized SVStatusIconCache getInstance()
	{
		if (instance == null) {
			instance = new SVStatusIconCache();
		}
		return instance;
	}

	/**
	 * @return the 24x24 icon of the status name, or null when there is none
	 */
	public synchronized SVImageIcon getMediumImageIcon(String iconName)
	{
		if (!mediumIcons.containsKey(iconName)) {
			URL url = SVStatusIconCache.class.getResource("images/24x24/" + iconName + ".gif");
			if (url == null) {
				SVTrace.printError("## SVStatusIconCache: no icon " + iconName);
			}
			mediumIcons.put(iconName, (url != null) ? new SVImageIcon(url) : null);
		}
		return mediumIcons.get(iconName);
	}
}
