/*
 * Redirects System.out and System.err into byte buffers to test SVTrace's level filter. At level 0
 * only errors are printed, and at level 2 lines of levels 1 and 2 appear while level 3 does not.
 * The streams and the trace level are restored after each test.
 */
package com.raltarel.serverview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SVTrace: a line is printed when its level is not above the trace level; level 0 is off;
 * errors are always printed.
 */
public class SVTraceTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private PrintStream savedOut;
	private PrintStream savedErr;
	private int savedLevel;

	@Before
	public void setUp()
	{
		savedOut = System.out;
		savedErr = System.err;
		savedLevel = SVTrace.getTraceLevel();
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void tearDown()
	{
		System.setOut(savedOut);
		System.setErr(savedErr);
		// init is used to reset the level, with the saved level passed back in.
		SVTrace.init(savedLevel, "", false, false, false, false);
	}

	@Test
	public void levelFilter()
	{
		SVTrace.init(0, "SSM", false, false, false, false);
		SVTrace.print(1, "off");
		SVTrace.printError("error while off");
		assertEquals("", out.toString());
		assertTrue(err.toString().contains("error while off"));

		SVTrace.setTraceLevel(2);
		SVTrace.print(1, "one");
		// With a location argument, the line reads as location, colon, message.
		SVTrace.print(2, "Where.what", "two");
		SVTrace.print(3, "three");
		String lines = out.toString();
		assertTrue(lines, lines.contains("one") && lines.contains("Where.what: two"));
		assertTrue(lines, !lines.contains("three") && !lines.contains("off"));
	}
}
