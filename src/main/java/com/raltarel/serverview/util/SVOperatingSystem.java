package com.raltarel.serverview.util;

/**
 * Operating system queries.
 */
public class SVOperatingSystem
{
	private static String osName()
	{
		return System.getProperty("os.name", "").toLowerCase();
	}

	public static boolean isWindows()
	{
		return osName().startsWith("windows");
	}

	/**
	 * @return true on Linux, Mac OS X, Solaris, AIX, HP-UX and the BSDs
	 */
	public static boolean isUnix()
	{
		String os = osName();
		return os.contains("linux") || os.contains("mac") || os.contains("sunos") || os.contains("solaris")
			|| os.contains("aix") || os.contains("hp-ux") || os.contains("bsd") || os.contains("unix");
	}

	public static String getUserHomeDir()
	{
		return System.getProperty("user.home");
	}
}
