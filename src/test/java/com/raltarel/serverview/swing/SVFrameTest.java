/*
 * Checks that SVFrame stores its bounds in a dot-prefixed ".frame" file, named after the frame
 * title, in the user's home folder. It also checks that a new frame reads them back, that centring
 * uses the primary screen, and that main reports the stored location through SVTrace. user.home
 * points to a temporary folder during each test and is restored afterwards, so no real settings
 * file is touched.
 */
package com.raltarel.serverview.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltarel.serverview.util.SVTrace;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.Writer;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SVFrame: saving and loading a frame's location and size in its ".frame" file, centring, main.
 */
public class SVFrameTest
{
	/**
	 * A fresh folder for each test, removed afterwards, serves as the home directory.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String savedHome;
	private SVFrame frame;

	@Before
	public void setUp() throws Exception
	{
		savedHome = System.getProperty("user.home");
		// Saves and loads resolve against user.home, as the file check below shows, so it is
		// redirected before anything is saved.
		System.setProperty("user.home", home.getRoot().getPath());
		SwingUtilities.invokeAndWait(() -> frame = new SVFrame("SVFrameTest"));
	}

	@After
	public void tearDown() throws Exception
	{
		System.setProperty("user.home", savedHome);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void saveAndLoadLocationAndSizeThroughTheTitleFile() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.setBounds(123, 45, 400, 300);
			assertTrue(frame.saveFrameLocationAndSize());
		});
		// The file name is the title with a leading dot and the .frame suffix.
		assertTrue(new File(home.getRoot(), ".SVFrameTest.frame").isFile());

		SwingUtilities.invokeAndWait(() -> {
			// A second frame with the same title finds the same file and takes on the saved
			// bounds.
			SVFrame other = new SVFrame("SVFrameTest");
			assertTrue(other.loadFrameLocationAndSize());
			assertEquals(new Rectangle(123, 45, 400, 300), other.getBounds());
			other.dispose();
		});
	}

	@Test
	public void centerOnPrimaryScreen() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.setSize(200, 100);
			frame.centerOnPrimaryScreen();
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// Centring puts the frame's middle on the screen's middle. For a 1920 by 1080 screen
			// and a 200 by 100 frame, the corner is at 860, 490.
			assertEquals(new Point(screen.width / 2 - 100, screen.height / 2 - 50), frame.getLocation());
		});
	}

	@Test
	public void mainTracesTheStoredLocation() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// The test expects main to load the location stored under this title.
			SVFrame saved = new SVFrame("Test Frame Application");
			saved.setLocation(77, 88);
			assertTrue(saved.saveFrameLocation());
			saved.dispose();
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream savedOut = System.out;
		int savedLevel = SVTrace.getTraceLevel();
		System.setOut(new PrintStream(out, true));
		try {
			// Level 2 is high enough for the load trace line to reach System.out.
			SVTrace.setTraceLevel(2);
			SVFrame.main(new String[0]);
		}
		finally {
			System.setOut(savedOut);
			SVTrace.setTraceLevel(savedLevel);
		}
		assertTrue(out.toString(), out.toString().contains("Loaded frame location: X=77 Y=88"));
	}

	@Test
	public void missingOrIllegalValuesLeaveTheFrameAlone() throws Exception
	{
		// A hand-written file in the temp folder, read through the overloads that take a path.
		final String path = new File(home.getRoot(), "partial.frame").getPath();
		try (Writer w = new FileWriter(path)) {
			// No FramePosY, and -1 counts as "not set"
			w.write("FramePosX=10\nFrameWidth=-1\nFrameHeight=250\n");
		}
		SwingUtilities.invokeAndWait(() -> {
			frame.setBounds(1, 2, 300, 200);
			// The file was read, so true, though nothing is applied
			assertTrue(SVFrame.loadFrameLocationAndSize(frame, path));
			assertTrue(SVFrame.loadFrameLocation(frame, path));
			assertTrue(SVFrame.loadFrameSize(frame, path));
			// The bounds are unchanged: the missing FramePosY blocks the location, and the width
			// of -1 blocks the size.
			assertEquals(new Rectangle(1, 2, 300, 200), frame.getBounds());

			// A missing file gives false
			assertFalse(SVFrame.loadFrameLocationAndSize(frame, path + ".none"));
			assertEquals(new Rectangle(1, 2, 300, 200), frame.getBounds());
		});
	}
}
