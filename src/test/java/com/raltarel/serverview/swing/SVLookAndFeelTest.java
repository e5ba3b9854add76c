/*
 * Exercises SVLookAndFeel against every look and feel the running JDK installs. Each set call must
 * succeed exactly when UIManager can create that look and feel, and then only the query matching
 * its ID may answer true. tearDown puts Metal back so later tests start from the default.
 */
package com.raltarel.serverview.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.junit.After;
import org.junit.Test;

/**
 * SVLookAndFeel: set and query each look and feel this JDK has.
 */
public class SVLookAndFeelTest
{
	@After
	public void tearDown() throws Exception
	{
		// UIManager state is global to the JVM, so leaving another look and feel set would affect
		// other test classes.
		SwingUtilities.invokeAndWait(() -> SVLookAndFeel.setMetalLookAndFeel());
	}

	@Test
	public void setAndQueryEachInstalledLookAndFeel() throws Exception
	{
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			// GTK, for one, needs the GTK libraries on this machine
			boolean supported = true;
			try {
				// createLookAndFeel throws UnsupportedLookAndFeelException when this platform
				// cannot run the named look and feel, and that decides the expected result.
				UIManager.createLookAndFeel(info.getName());
			}
			catch (UnsupportedLookAndFeelException e) {
				supported = false;
			}
			final boolean expected = supported;
			SwingUtilities.invokeAndWait(() -> {
				assertEquals(info.getName(), expected, SVLookAndFeel.setLookAndFeel(info.getClassName()));
				if (!expected) {
					return;
				}
				assertEquals(info.getClassName(), UIManager.getLookAndFeel().getClass().getName());
				String id = UIManager.getLookAndFeel().getID();
				// Each query is checked against the current ID, so with Metal set only
				// isMetalLookAndFeel may be true.
				assertEquals(id, "Metal".equals(id), SVLookAndFeel.isMetalLookAndFeel());
				assertEquals(id, "Motif".equals(id), SVLookAndFeel.isMotifLookAndFeel());
				assertEquals(id, "Nimbus".equals(id), SVLookAndFeel.isNimbusLookAndFeel());
				assertEquals(id, "Windows".equals(id), SVLookAndFeel.isWindowsLookAndFeel());
			});
		}
		SwingUtilities.invokeAndWait(() -> {
			// The test expects Nimbus and Motif to be available wherever it runs, and no Windows
			// theme to be active once Motif is set.
			assertTrue(SVLookAndFeel.setNimbusLookAndFeel());
			assertTrue(SVLookAndFeel.isNimbusLookAndFeel());
			assertTrue(SVLookAndFeel.setMotifLookAndFeel());
			assertTrue(SVLookAndFeel.isMotifLookAndFeel());
			assertFalse(SVLookAndFeel.isActiveWindowsTheme());
		});
	}

	@Test
	public void serverViewLookAndFeelIsTheCrossPlatformOneOutsideWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			SVLookAndFeel.setNimbusLookAndFeel();
			// Outside Windows, the ServerView choice is the cross-platform look and feel, whatever
			// was set before.
			assertTrue(SVLookAndFeel.setServerViewLookAndFeel());
			assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
		});
	}

	@Test
	public void unavailableLookAndFeelIsRefusedAndTheCurrentOneKept() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			SVLookAndFeel.setMetalLookAndFeel();
			// Not on this platform (or class missing)
			assertFalse(SVLookAndFeel.setWindowsLookAndFeel());
			// A class name that does not exist gives false rather than an exception, and Metal
			// stays set.
			assertFalse(SVLookAndFeel.setLookAndFeel("no.such.LookAndFeel"));
			assertTrue(SVLookAndFeel.isMetalLookAndFeel());
		});
	}
}
