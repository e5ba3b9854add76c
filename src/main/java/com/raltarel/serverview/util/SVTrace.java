package com.raltarel.serverview.util;

import java.security.CodeSource;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Level based trace output for the whole application.<br>
 * A message of level <code>n</code> is printed when <code>n</code> is not greater than the current
 * trace level. Level 0 switches tracing off; errors ({@link #printError(String)}) are always printed.
 */
public class SVTrace
{
	private static int traceLevel = 0;
	private static String appName = "";
	private static boolean printTime = false;
	private static boolean printThread = false;
	private static boolean printLevel = false;
	private static boolean useStdErr = false;

	/**
	 * Initialize the trace.
	 * @param level Trace level (0 = off)
	 * @param applicationName Short application name, put in front of each line
	 * @param withTime Print a time stamp in front of each line
	 * @param withThread Print the current thread name
	 * @param withLevel Print the level of each line
	 * @param toStdErr Trace to System.err instead of System.out
	 */
	public static synchronized void init(int level, String applicationName, boolean withTime, boolean withThread, boolean withLevel, boolean toStdErr)
	{
		traceLevel = level;
		appName = (applicationName == null) ? "" : applicationName;
		printTime = withTime;
		printThread = withThread;
		printLevel = withLevel;
		useStdErr = toStdErr;
	}

	public static synchronized void setTraceLevel(int level)
	{
		traceLevel = level;
	}

	public static synchronized int getTraceLevel()
	{
		return traceLevel;
	}

	/**
	 * Print a trace line if <code>level</code> is not greater than the current trace level.
	 */
	public static void print(int level, String message)
	{
		if (level > 0 && level <= getTraceLevel()) {
			(useStdErr ? System.err : System.out).println(prefix(Integer.toString(level)) + message);
		}
	}

	/**
	 * Print a trace line with its location (e.g. "Class.method").
	 */
	public static void print(int level, String location, String message)
	{
		print(level, location + ": " + message);
	}

	/**
	 * Print an error line, whatever the trace level.
	 */
	public static void printError(String message)
	{
		System.err.println(prefix("E") + message);
	}

	/**
	 * Print where the given class was loaded from and who signed it.
	 */
	public static void printCertificate(int level, Class<?> theClass)
	{
		if (level > getTraceLevel()) {
			return;
		}
		CodeSource source = theClass.getProtectionDomain().getCodeSource();
		if (source == null) {
			print(level, theClass.getName() + ": no code source");
			return;
		}
		print(level, theClass.getName() + " loaded from " + source.getLocation());
		if (source.getCertificates() == null) {
			print(level, theClass.getName() + " is not signed");
		}
		else {
			for (java.security.cert.Certificate cert : source.getCertificates()) {
				print(level, theClass.getName() + " certificate: " + cert);
			}
		}
	}

	private static String prefix(String level)
	{
		StringBuilder sb = new StringBuilder();
		if (!appName.isEmpty()) {
			sb.append(appName).append(' ');
		}
		if (printTime) {
			sb.append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date())).append(' ');
		}
		if (printThread) {
			sb.append('[').append(Thread.currentThread().getName()).append("] ");
		}
		if (printLevel) {
			sb.append('(').append(level).append(") ");
		}
		return sb.toString();
	}
}
