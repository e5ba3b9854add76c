package serverview.ssm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static serverview.ssm.AlertTestSupport.*;

import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.icon.EmptyIcon;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import serverview.ssm.SsmDialogOptions.WindowMode;
import serverview.ssm.pages.SystemStatusTree;

/**
 * Alerts, sound, tray and window modes of the monitor as SsmApp starts it, against the
 * agent stand-in started in-process. Each test starts with the stand-in's alert switched on.
 */
public class SsmAlertTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		// .ci/run gives the display a system tray, so there the tray parts below must run
		assertTrue("no system tray in CI", System.getenv("CI") == null || SystemTray.isSupported());
		AlertTestSupport.startProgram("alert-server.txt");
	}

	@AfterClass
	public static void stopProgram() throws Exception
	{
		stop();
	}

	@Before
	public void alertOn() throws Exception
	{
		cycle();
	}

	@Test
	public void pendingAlertFlashesAndAcknowledgeClearsIt() throws Exception
	{
		TrayIcon[] tray = SystemTray.isSupported() ? SystemTray.getSystemTray().getTrayIcons() : new TrayIcon[0];
		Image favicon = (tray.length > 0) ? tray[0].getImage() : null;
		waitFor("the status icon blank", () -> ((JLabel)named("lblSystemStatusIcon")).getIcon() instanceof EmptyIcon);
		if (tray.length > 0) {waitFor("the tray icon switched", () -> tray[0].getImage() != favicon);}

		click("btnStatusAcknowledge");
		assertFalse(onEdt(() -> named("btnStatusAcknowledge").isEnabled()));
		assertFalse(SystemStatusTree.getInstance().getAlertPending()); // page loads finishing leave it off
		try
		{
			applet.TimerIconFlash.schedule(new TimerTask() {public void run() {}}, 60000);
			fail("the icon still flashes");
		}
		catch (IllegalStateException cancelled) {}
		cycleWithoutAlert();
		assertFalse(onEdt(() -> named("btnStatusAcknowledge").isEnabled()));
		assertNull(applet.TimerIconFlash);
	}

	// rule: each cycle switches the alert off first and on again while the agent reports it
	@Test
	public void eachCycleRestartsThePendingAlert() throws Exception
	{
		java.util.Timer flash = applet.TimerIconFlash;
		cycle();
		assertNotSame(flash, applet.TimerIconFlash);
		assertTrue(applet.TimerIconFlash != null);
	}

	// Rule: sound only with the alarm sound on; it stops at the next cycle and on acknowledge
	@Test
	public void sirenPlaysDuringTheAlertOnlyWithTheAlarmSoundOn() throws Exception
	{
		assertFalse(applet.SoundPlayer.isAudioPlaying());
		SwingUtilities.invokeAndWait(() -> applet.setBuzzerOn(true));
		cycle();
		assertTrue(applet.SoundPlayer.isAudioPlaying());
		SwingUtilities.invokeAndWait(() -> applet.setBuzzerOn(false));
		cycle();
		assertFalse(applet.SoundPlayer.isAudioPlaying());
		SwingUtilities.invokeAndWait(() -> applet.setBuzzerOn(true));
		cycle();
		click("btnStatusAcknowledge");
		assertFalse(applet.SoundPlayer.isAudioPlaying());
		SwingUtilities.invokeAndWait(() -> applet.setBuzzerOn(false));
	}

	@Test
	public void popUpShowsTheHiddenWindowOnAnAlert() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> SsmApp.appFrame.setVisible(false));
		cycle();
		waitFor("the window back", () -> SsmApp.appFrame.isVisible());
	}

	@Test
	public void minimizeHidesTheWindowAndTheTrayIconShowsIt() throws Exception
	{
		click("btnStatusAcknowledge");
		cycleWithoutAlert(); // no pop-up
		SwingUtilities.invokeAndWait(() -> SsmApp.appFrame.dispatchEvent(new WindowEvent(SsmApp.appFrame, WindowEvent.WINDOW_ICONIFIED)));
		// without a tray to restore it from, the window stays
		assertEquals(!SystemTray.isSupported(), onEdt(() -> SsmApp.appFrame.isVisible()));
		if (!SystemTray.isSupported())
		{
			return;
		}
		TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		SwingUtilities.invokeAndWait(() -> {
			for (ActionListener l : icon.getActionListeners()) {l.actionPerformed(new ActionEvent(icon, ActionEvent.ACTION_PERFORMED, null));}
		});
		assertTrue(onEdt(() -> SsmApp.appFrame.isVisible()));
	}

	// Tray (hidden), small (header only), normal; the program restarts with each
	@Test
	public void startWindowModes() throws Exception
	{
		for (WindowMode mode : new WindowMode[] {WindowMode.TrayWindow, WindowMode.SmallWindow, WindowMode.NormalWindow})
		{
			applet.stop();
			// no pop-up in tray mode (a missing key would keep the value loaded before)
			String settings = (mode == WindowMode.TrayWindow) ? "UpdateIntervalSeconds=3600\nPopUpMonitor=false\n" : SETTINGS;
			Files.write(home.resolve(".SVSystemMonitor.properties"), (settings + "StartWindowMode=" + mode + "\n").getBytes());
			applet.start();
			assertEquals(mode.name(), mode != WindowMode.TrayWindow, onEdt(() -> SsmApp.appFrame.isVisible()));
			if (mode != WindowMode.TrayWindow) {assertEquals(mode.name(), mode == WindowMode.NormalWindow, onEdt(() -> named("panelSplit").isVisible()));}
		}
	}
}
