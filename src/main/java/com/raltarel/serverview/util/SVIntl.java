package com.raltarel.serverview.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Internationalized strings: a singleton that looks keys up in the resource bundles registered with
 * {@link #addResourceBundle(Package, String)}, in the order they were added.
 */
public class SVIntl
{
	private static SVIntl instance = null;

	private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

	private SVIntl()
	{
	}

	public static synchronized SVIntl getInstance()
	{
		if (instance == null) {
			instance = new SVIntl();
		}
		return instance;
	}

	/**
	 * Register a resource bundle for the default locale.
	 * @param pkg Package the bundle name is relative to (e.g. serverview.ssm)
	 * @param bundleName Bundle path relative to the package (e.g. "resources/strings")
	 * @throws MissingResourceException if the bundle does not exist
	 */
	public synchronized void addResourceBundle(Package pkg, String bundleName)
	{
		String baseName = pkg.getName().replace('.', '/') + "/" + bundleName;
		ResourceBundle bundle = ResourceBundle.getBundle(baseName, Locale.getDefault(), SVIntl.class.getClassLoader());
		if (!bundles.contains(bundle)) {
			bundles.add(bundle);
		}
	}

	/**
	 * Get the string for a key from the first registered bundle that holds it.
	 * @throws MissingResourceException if no registered bundle holds the key
	 */
	public synchronized String getString(String key)
	{
		for (ResourceBundle bundle : bundles) {
			if (bundle.containsKey(key)) {
				return bundle.getString(key);
			}
		}
		throw new MissingResourceException("Can't find resource for key " + key, SVIntl.class.getName(), key);
	}
}
