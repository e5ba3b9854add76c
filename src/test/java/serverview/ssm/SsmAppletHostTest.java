package serverview.ssm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serverview.ssm.AlertTestSupport.*;

import applethost.AppletHost;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The monitor in the applet host, against the agent stand-in started in-process.
 */
public class SsmAppletHostTest
{
	@AfterClass
	public static void stopProgram() throws Exception
	{
		stop();
	}

	// Expand hidden, no siren on an alert, help from the code base or from debugcodebase
	@Test
	public void appletInTheHost() throws Exception
	{
		startAgent("alert-server.txt");
		applet = (SsmApplet)AppletHost.open(new String[] {"codebase=http://localhost/ssm/", "demo=true"});
		assertFalse(onEdt(() -> named("btnExpand").isVisible()));

		SwingUtilities.invokeAndWait(() -> applet.setBuzzerOn(true));
		cycle();
		assertFalse(applet.SoundPlayer.isAudioPlaying());

		assertTrue(applet.getHtmlHelpWindowUrl(), applet.getHtmlHelpWindowUrl().startsWith("http://localhost/ssm/Help/"));
		applet.m_DebugCodeBase = "http://localhost:8080/debug";
		assertTrue(applet.getHtmlHelpWindowUrl(), applet.getHtmlHelpWindowUrl().startsWith("http://localhost:8080/debug/Help/"));

		// the help page the browser gets comes from that code base
		Path browsed = Files.createFile(home.resolve("browsed.txt"));
		Path browser = home.resolve("browser.sh");
		Files.write(browser, ("#!/bin/sh\necho \"$1\" > '" + browsed + "'\n").getBytes());
		browser.toFile().setExecutable(true);
		System.setProperty("serverview.browser", browser.toString());
		SwingUtilities.invokeAndWait(() -> applet.showHtmlHelpPage(null, null, null));
		for (int i = 0; i < 50 && Files.size(browsed) == 0; i++) {Thread.sleep(100);}
		assertTrue(Files.readString(browsed), Files.readString(browsed).startsWith("http://localhost:8080/debug/Help/"));
	}
}
