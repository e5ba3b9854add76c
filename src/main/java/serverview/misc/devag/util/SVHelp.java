package serverview.misc.devag.util;

import com.raltarel.serverview.util.SVOperatingSystem;
import com.raltarel.serverview.util.SVTrace;

import java.awt.Desktop;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Online help and browser launcher. Help pages lie in the folder set by {@link #setBasePath}
 * below the program's folder, in a sub-folder per locale; the reference keys of a bundle
 * (e.g. "Default", "Login") name their pages. A missing locale folder falls back to the
 * language alone and then to English.
 * Pages open in the desktop's browser, or with the command of the system property
 * "serverview.browser" (the page URL is its last argument) when that is set; on a desktop
 * without browser support, "xdg-open" is used.
 */
public class SVHelp
{
	private static String basePath = "Help";
	private static String startPage = "index.htm";
	private static ResourceBundle htmlPageRefKeys = null;

	public static void setBasePath(String path)
	{
		basePath = path;
	}

	public static void setStartPage(String page)
	{
		startPage = page;
	}

	public static void setHtmlPageRefKeys(ResourceBundle refKeys)
	{
		htmlPageRefKeys = refKeys;
	}

	/**
	 * Show the help page a reference key names (the start page for an unknown key).
	 * @param programLocation URL of the program's folder, ending with "/"
	 * @param refKey          Key in the reference-key bundle
	 */
	public static void showHelpTopicByRefKey(String programLocation, String refKey)
	{
		String page = startPage;
		try
		{
			if (htmlPageRefKeys != null) {page = htmlPageRefKeys.getString(refKey);}
		}
		catch (MissingResourceException e)
		{
			SVTrace.print(3, "SVHelp: no help page for key \"" + refKey + "\", showing the start page");
		}
		showHelpTopic(programLocation, basePath + "/" + Locale.getDefault() + "/" + page);
	}

	/**
	 * Show a help page.
	 * @param programLocation URL of the program's folder, ending with "/"
	 * @param relativeUrl     Page path relative to it, e.g. "Help/en_US/page.htm#anchor", or a whole URL
	 */
	public static void showHelpTopic(String programLocation, String relativeUrl)
	{
		String url;
		try
		{
			url = new URL(new URL(programLocation), relativeUrl).toString();
		}
		catch (MalformedURLException e)
		{
			url = programLocation + relativeUrl;
		}
		if (url.startsWith("file:"))
		{
			url = localizedFileUrl(url);
		}
		browseHtmlPage(url);
	}

	/**
	 * Open a page (http, https or file URL, or a file path) in the browser.
	 */
	public static void browseHtmlPage(String url)
	{
		SVTrace.print(2, "SVHelp: browse " + url);
		try
		{
			URI uri = url.contains(":/") ? new URI(url) : new File(url).toURI();
			String command = System.getProperty("serverview.browser");
			if (command == null && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(uri);
				return;
			}
			if (command == null && SVOperatingSystem.isUnix()) {command = "xdg-open";}
			if (command == null)
			{
				SVTrace.printError("## SVHelp: no browser to show " + url);
				return;
			}
			String[] parts = command.trim().split("\\s+");
			String[] commandLine = new String[parts.length + 1];
			System.arraycopy(parts, 0, commandLine, 0, parts.length);
			commandLine[parts.length] = uri.toString();
			new ProcessBuilder(commandLine).inheritIO().start();
		}
		catch (Exception e)
		{
			SVTrace.printError("## SVHelp: cannot browse " + url + ": " + e);
		}
	}

	/**
	 * @return the file URL, with its locale folder replaced by the language alone or by "en"
	 *         when the page does not exist for the full locale
	 */
	private static String localizedFileUrl(String url)
	{
		Locale locale = Locale.getDefault();
		String localeFolder = "/" + locale + "/";
		if (!url.contains(localeFolder) || pageExists(url))
		{
			return url;
		}
		String[] fallbacks = {locale.getLanguage(), "en"};
		for (String fallback : fallbacks)
		{
			String candidate = url.replace(localeFolder, "/" + fallback + "/");
			if (pageExists(candidate))
			{
				return candidate;
			}
		}
		return url;
	}

	private static boolean pageExists(String fileUrl)
	{
		try
		{
			String withoutAnchor = fileUrl.contains("#") ? fileUrl.substring(0, fileUrl.indexOf('#')) : fileUrl;
			return new File(new URI(withoutAnchor)).isFile();
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
