/*
 * Drives SsmApp's update management end to end. startProgram points user.home, the browser command
 * and the agent port at test values, starts the program once and waits for the first loads. Tests
 * run in name order on that one program and agent, so later tests depend on earlier jobs; the
 * history, for example, grows from 2 to 4 to 6 rows. Most tests begin with quiet() because the
 * program reloads pages on its own. Helpers read and click Swing components on the event thread
 * through onEdt and find dialogs and message boxes among Window.getWindows() to answer them.
 */
package serverview.ssm.pages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serverview.ssm.pages.PageLoad.all;
import static serverview.ssm.pages.PageLoad.onEdt;
import static serverview.ssm.pages.PageLoad.row;
import static serverview.ssm.pages.PageLoad.rows;
import static serverview.ssm.pages.PageLoad.text;
import static serverview.ssm.pages.PageLoad.texts;
import static serverview.ssm.pages.PageLoad.waitFor;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.swing.SVTimeSpinner;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.ScciClient;
import com.toedter.calendar.JDateChooser;

import agentstub.AgentStub;
import serverview.misc.devag.scciconfig.ScciConfigPage;
import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.misc.devag.scciconfig.ScciPageManager;
import serverview.ssm.SsmApp;
import serverview.ssm.SsmApplet;
import serverview.ssm.SsmDialogStartUpdate;
import serverview.ssm.SsmDialogUpdateDetails;
import serverview.ssm.SsmDialogUpdateHistory;
import serverview.ssm.SsmDialogUpdateLogfile;

/**
 * Update management as SsmApp runs it against the stand-in (update-test.txt, a job state
 * a second): the status page, the lists and their dialogs. One program runs for the class; the
 * jobs run in name order (the history grows with the jobs before it).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateManagementTest
{
	/**
	 * A class rule, so every test shares one temporary home that is removed after the last test.
	 */
	@ClassRule
	public static final TemporaryFolder HOME = new TemporaryFolder();

	/**
	 * Shared by every test and stopped in stopProgram. The loading error test points the program's
	 * port elsewhere and then back at this agent.
	 */
	private static AgentStub agent;
	/**
	 * The file that the browser script appends each opened URL to; the job log test reads it.
	 */
	private static Path browsed;

	@BeforeClass
	public static void startProgram() throws Exception
	{
		Path home = HOME.getRoot().toPath();
		System.setProperty("user.home", home.toString());
		// Written before SsmApp.main runs, so the program started below finds this file in the
		// temporary home.
		Files.write(home.resolve(".SVSystemMonitor.properties"), "UpdateIntervalSeconds=3600\n".getBytes());
		browsed = home.resolve("browsed.txt");
		Path browser = home.resolve("browser.sh");
		// A shell script that appends its first argument, the URL the program opens, to
		// browsed.txt. It must be made executable before the program can run it as its browser.
		Files.write(browser, ("#!/bin/sh\necho \"$1\" >> '" + browsed + "'\n").getBytes());
		browser.toFile().setExecutable(true);
		System.setProperty("serverview.browser", browser.toString());
		agent = AgentStub.start(Paths.get(UpdateManagementTest.class.getResource("update-test.txt").toURI()), 0, false);
		System.setProperty("serverview.scci.port", String.valueOf(agent.getPort()));
		SsmApp.main(new String[0]);
		// Two history rows are the entries that exist before any job runs here. The later counts
		// of 4 and 6 build on this.
		waitFor(() -> ScciPageManager.getInstance().hasPage("UmUpdateHistory") && rows(page("UmUpdateHistory")).size() == 2);
		// The status page shows "1" once its counts have loaded. Waiting for both conditions lets
		// the first test see filled pages.
		waitFor(() -> !rows(page("UmAvailableUpdates")).isEmpty() && texts(page("UmRoot")).contains("1"));
	}

	@AfterClass
	public static void stopProgram() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {for (Window w : Window.getWindows()) {w.dispose();}});
		agent.stop();
	}

	// Status page and header
	@Test
	public void a_statusPageShowsLastCheckCountsAndLastJob() throws Exception
	{
		quiet();
		List<String> texts = texts(page("UmRoot"));
		assertTrue(texts.containsAll(asList(text("UMAvailableUpdatesMandatory"), text("UMAvailableUpdatesRecommended"),
				text("UMAvailableUpdatesOptional"), date(1797323400), " " + date(1797044400))));
		// Each of the three severity counts is 1, so "1" appears exactly three times among the
		// page's texts.
		assertEquals(3, texts.stream().filter("1"::equals).count());
		// This is a wait rather than an assert because the header label of the main frame can be
		// updated after the pages themselves.
		waitFor(() -> text("UpdateStatusCritical").equals(onEdt(() -> all(SsmApp.appFrame, JLabel.class).stream()
				.filter(l -> "lblUpdateStatusIcon".equals(l.getName())).findFirst().get().getText())));
	}

	// Check now polls until the new check time, the check log
	@Test
	public void b_checkNowPollsUntilTheNewCheckTimeAndShowsTheLog() throws Exception
	{
		quiet();
		ScciPageBase root = page("UmRoot");
		click(button(root, "UC_Check", 0));
		// Checked right after click, which returns only after the event thread has run the click,
		// so the checking text must already be showing.
		assertTrue(texts(root).contains(text("UMStatus_checking")));
		waitFor(() -> !texts(root).contains(text("UMStatus_checking")));
		// The old check time disappears once the polling has seen the new one.
		assertFalse(texts(root).contains(date(1797323400)));
		assertTrue(button(root, "UC_Check", 0).isEnabled());

		// Index 1 is the second button with this text on the status page, the one for the check
		// log. Index 0 opens the job log through the browser.
		click(button(root, "UC_ShowLogFile", 1));
		JDialog log = dialog(SsmDialogUpdateLogfile.class);
		waitFor(() -> shown(log).toString().contains("Update check finished: OK\n"));
		assertTrue(shown(log).get(shown(log).size() - 1).startsWith("2026-12-15 08:30:00 Update check started\n"));
		onEdt(() -> {log.dispose(); return null;});
	}

	// The list, its filter, the details by button and by double click; rules: severity,
	// min-step and applicable mapping
	@Test
	public void c_availableListFiltersAndShowsDetails() throws Exception
	{
		quiet();
		ScciPageBase available = page("UmAvailableUpdates");
		// The first cell is icon name plus label text, so "-(3)" means no icon and the text (3). A
		// last cell of "- " means the entry has no job status, except for the min-step row, which
		// shows its error text.
		assertEquals(asList(row("update_mandatory", "BIOS", "BOARD-A1", "1.21.0", "- "),
				row("update_recommended", "Drivers", "Intel(R) Ethernet Driver", "24.3.1", "- "),
				row("update_ok", "Tools", "RAID Manager", "7.4.2", "- "),
				row("update_recommended", "Firmware", "LAN Controller Firmware", "2.4.0", "- "),
				row("StatusDegraded", "Firmware", "RAID Controller Firmware", "5.2.0", text("UM_MinStepError")),
				row("-(3)", "Tools", "Inventory Tool", "1.0", "- ")), severityRows(available));
		// The filter at index 1 lists the installed version of the component. Its status column
		// reads done.
		filter(available, 1);
		assertEquals(asList(row("update_recommended", "Drivers", "Intel(R) Ethernet Driver", "23.5.2", "StatusOK " + text("UMJobStatus_done"))),
				severityRows(available));
		// Two clicks on row 0 act as a double click and open the details without pressing the
		// button.
		clickRow(available, 0, 2);
		JDialog details = dialog(SsmDialogUpdateDetails.class);
		waitFor(() -> texts(details).contains(text("UMApplicable_Yes")));
		assertTrue(shown(details).containsAll(asList("23.5.2", "PSP 2026.09", text("UMJobStatus_done"), date(1797044400),
				text("UMSeverity_Recommended"), text("UMApplicable_Yes"), "3 " + text("UMMinutes"))));
		onEdt(() -> {details.dispose(); return null;});
		filter(available, 2);
		assertEquals("Drivers", onEdt(() -> table(available).getValueAt(0, 1)));
		assertEquals("22.0.0", onEdt(() -> table(available).getValueAt(0, 3)));
		// Restores the full list, so the row indices used below and in the next test match the
		// first listing.
		filter(available, 0);

		// rule: Details needs one row, Start a row and a finished job
		assertFalse(button(available, "UM_ShowDetails", 0).isEnabled());
		// A single click selects row 0, the mandatory BIOS entry. That enables Details and Start.
		clickRow(available, 0, 1);
		assertTrue(button(available, "UM_ShowDetails", 0).isEnabled() && button(available, "UC_StartUpdateAvailable", 0).isEnabled());
		click(button(available, "UM_ShowDetails", 0));
		JDialog mandatory = dialog(SsmDialogUpdateDetails.class);
		waitFor(() -> texts(mandatory).contains(text("UMApplicable_Yes")));
		assertTrue(shown(mandatory).containsAll(asList("1.19.0", text("UMReboot_AfterJob"), text("UMMandatoryComponent_Yes"),
				text("UMRank_Highest"), "6 " + text("UMMinutes"), "12 " + text("UMMBytes"), "BIOS 1.21.0\n- fixes a memory training issue with 128 GB modules\n- security fixes (microcode update)")));
		onEdt(() -> {mandatory.dispose(); return null;});
	}

	// The schedule dialog with its warnings, a later start, cancel, clean up;
	// rule: a min-step entry is started through its "next" entry, one without it is refused
	@Test
	public void d_startSelectedLaterThenCancelAndCleanUp() throws Exception
	{
		quiet();
		ScciPageBase available = page("UmAvailableUpdates");
		// Row 4 is the entry with the min-step error. Starting it is refused with a message naming
		// category, component and version, and no schedule dialog stays open.
		clickRow(available, 4, 1);
		click(button(available, "UC_StartUpdateAvailable", 0));
		assertEquals(String.format(text("UM_MinStepErrorMsg"), "Firmware/RAID Controller Firmware/5.2.0"), answer("OK"));
		waitFor(() -> dialogOrNull(SsmDialogStartUpdate.class) == null);
		// refused too when no mandatory update (or other warning) comes with it
		onEdt(() -> new SsmDialogStartUpdate(SsmApp.appFrame, true, new int[] {5}, new Vector(), new Vector()));
		assertEquals(String.format(text("UM_MinStepErrorMsg"), "Firmware/RAID Controller Firmware/5.2.0"), answer("OK"));
		quiet();

		// Row 3 is the recommended firmware entry. The warning also lists the mandatory BIOS
		// update, which the schedule dialog then adds as a second row.
		clickRow(available, 3, 1);
		click(button(available, "UC_StartUpdateAvailable", 0));
		String warning = answer("Yes");
		assertTrue(warning, warning.startsWith(text("UM_Attention") + text("UM_ClusterReboot_2") + text("UM_CloseSsm")));
		assertTrue(warning, warning.contains(text("UM_MandatoryUpdate_Begin") + " - BIOS / BOARD-A1 / 1.21.0\n" + text("UM_MandatoryUpdate_End")));
		JDialog start = dialog(SsmDialogStartUpdate.class);
		assertEquals(asList(row("- ", "Firmware", "LAN Controller Firmware", "2.4.0"), row("- ", "BIOS", "BOARD-A1", "1.21.0")), rows(start));
		Calendar tomorrow = new GregorianCalendar();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Seconds and milliseconds are cleared because the date chooser and time spinner keep the
		// time only to the minute. This makes the time shown later comparable.
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		onEdt(() -> {
			find(start, "UM_Later", 0).doClick();
			all(start, JDateChooser.class).get(0).setDate(tomorrow.getTime());
			all(start, SVTimeSpinner.class).get(0).setValue(tomorrow.getTime());
			find(start, "UM_Later", 0).getModel().setRollover(true); // keeps the time chosen
			return null;
		});
		click(button(start, "Ok", 0));
		waitFor(() -> !start.isVisible());
		quiet();

		ScciPageBase root = page("UmRoot");
		// Adding the zone and DST offsets turns the instant into local wall-clock seconds, which
		// are the seconds the agent reports. date() subtracts the same offsets again, so
		// date(wallSeconds) prints tomorrow's local time. With an offset of +3600000 ms the value
		// grows by 3600.
		long wallSeconds = (tomorrow.getTimeInMillis() + tomorrow.get(Calendar.ZONE_OFFSET) + tomorrow.get(Calendar.DST_OFFSET)) / 1000;
		waitFor(() -> texts(root).contains(text("UMJobStatus_startat") + " " + date(wallSeconds)));
		assertTrue(button(root, "UC_Cancel", 0).isEnabled());
		assertFalse(button(root, "UC_CleanUp", 0).isEnabled() || button(root, "UC_StartUpdateRoot", 0).isEnabled());
		SsmApplet.refreshPageUMAvailable();
		// Both chosen entries, rows 3 and 0, now show the waiting status once the list is
		// refreshed.
		waitFor(() -> rows(available).get(3).endsWith(text("UMJobStatus_waiting")) && rows(available).get(0).endsWith(text("UMJobStatus_waiting")));

		click(button(root, "UC_Cancel", 0));
		// Cancelling moves the job to a state where Clean up and Start are allowed and Cancel is
		// not.
		waitFor(() -> button(root, "UC_CleanUp", 0).isEnabled());
		assertFalse(button(root, "UC_Cancel", 0).isEnabled());
		assertTrue(button(root, "UC_StartUpdateRoot", 0).isEnabled());
		click(button(root, "UC_CleanUp", 0));
		// After clean up the BIOS row loses its job status and ends in "- " again.
		waitFor(() -> !button(root, "UC_Cancel", 0).isEnabled() && rows(available).get(0).endsWith("- "));
		SsmApplet.refreshPageUMHistory();
		// The cancelled job adds two history rows, one for each of its two entries.
		waitFor(() -> rows(page("UmUpdateHistory")).size() == 4);
	}

	// Start from the status page, immediately; the pages follow the job to OK; its log
	@Test
	public void e_startFromStatusPageRunsTheJobAndOpensItsLog() throws Exception
	{
		quiet();
		ScciPageBase root = page("UmRoot");
		click(button(root, "UC_StartUpdateRoot", 0));
		String warning = answer("Yes");
		// The status page starts the remaining entries, so this warning has no mandatory section.
		// The schedule dialog lists two rows with Immediate preselected.
		assertFalse(warning, warning.contains(text("UM_MandatoryUpdate_Begin")));
		JDialog start = dialog(SsmDialogStartUpdate.class);
		assertEquals(2, rows(start).size());
		assertTrue(button(start, "UM_Immediate", 0).isSelected());
		click(button(start, "Ok", 0));
		waitFor(() -> !start.isVisible());
		List<String> seen = new ArrayList<String>();
		// Each poll refreshes the status page and records the label text until the icon turns
		// StatusOK. At least one intermediate state must have been seen on the way.
		waitFor(() -> {
			SsmApplet.refreshPageUMRoot();
			quiet();
			seen.add(onEdt(() -> jobLabel(root).getText()));
			return onEdt(() -> icon(jobLabel(root)).equals("StatusOK"));
		});
		assertTrue(seen.toString(), seen.contains(text("UMJobStatus_updating")) || seen.contains(text("UMJobStatus_updated"))
				|| seen.contains(text("UMJobStatus_downloading")) || seen.contains(text("UMJobStatus_downloaded")));
		assertTrue(button(root, "UC_StartUpdateRoot", 0).isEnabled() && button(root, "UC_CleanUp", 0).isEnabled());

		click(button(root, "UC_ShowLogFile", 0));
		waitFor(() -> Files.exists(browsed));
		String url = Files.readAllLines(browsed).get(0);
		assertTrue(url, url.startsWith("file:///"));
		List<String> log = Files.readAllLines(Paths.get(url.substring("file://".length())));
		assertTrue(log.toString(), log.get(0).contains("[BIOS\\BOARD-A1\\1.21.0, Drivers\\Intel Ethernet Driver\\24.3.1]"));
		// The last log line names job state 5, the state the next test maps to the StatusOK icon.
		assertTrue(log.toString(), log.get(log.size() - 1).endsWith("job state 5"));
		click(button(root, "UC_CleanUp", 0));
		waitFor(() -> {
			SsmApplet.refreshPageUMHistory();
			quiet();
			// Two more history rows for this job's two entries make six.
			return rows(page("UmUpdateHistory")).size() == 6;
		});
	}

	// rule: each job state's text, and which of Start, Cancel and Clean up it allows
	@Test
	public void f_jobStatesMapToTextAndButtons() throws Exception
	{
		quiet();
		ScciPageBase root = page("UmRoot");
		// The expected text prefix for each job state 0 to 8. States 5 and 6 start with a space;
		// state 7 must be empty, and since any text starts with "" it is checked separately below.
		String[] texts = {text("UMJobStatus_startat") + " ", text("UMJobStatus_downloading"), text("UMJobStatus_downloaded"),
				text("UMJobStatus_updating"), text("UMJobStatus_updated"), " ", " ", "", text("UMJobStatus_rescanning")};
		// in one Swing task, so no reload comes in between
		List<String> shown = onEdt(() -> {
			List<String> states = new ArrayList<String>();
			for (int s = 0; s <= 8; s++)
			{
				// A reply carrying the state byte is fed straight to the page's reply handler.
				// This bypasses the agent, so every state can be shown in turn.
				SIP reply = new SIP(13232);
				reply.SetReply(0, new byte[] {(byte) s});
				((SsmPageUpdateRoot) root).OnComponentReplyData(reply, new Vector<SIP>());
				JLabel label = jobLabel(root);
				// Each entry reads: state, icon, whether the text matches, then whether Cancel,
				// Clean up and Start are enabled. For state 5 that is StatusOK with Cancel off and
				// the other two on.
				states.add(s + " " + icon(label) + " " + (label.getText().startsWith(texts[s]) && (s != 7 || label.getText().isEmpty()))
						+ " " + find(root, "UC_Cancel", 0).isEnabled() + " " + find(root, "UC_CleanUp", 0).isEnabled()
						+ " " + find(root, "UC_StartUpdateRoot", 0).isEnabled());
			}
			return states;
		});
		assertEquals(asList("0 Clock true true false false", "1 StatusExamine true true false false", "2 StatusExamine true true false false",
				"3 StatusExamine true false false false", "4 StatusExamine true false false false", "5 StatusOK true false true true",
				"6 StatusFault true false true true", "7 - true false true true", "8 StatusExamine true false false false"), shown);
	}

	@Test
	public void g_installedComponentsAreListed() throws Exception
	{
		quiet();
		assertEquals(asList(row("BIOS", "BOARD-A1", "1.19.0"), row("Drivers", "Intel(R) Ethernet Driver", "23.5.2"),
				row("Drivers", "LSI MegaRAID SAS Driver", "07.710.50"), row("Firmware", "LAN Controller Firmware", "2.2.0"),
				row("Tools", "RAID Manager", "7.3.0")), rows(page("UmInstalledUpdates")));
	}

	// The history (the jobs above added four), details, delete; rule: Details one
	// row, Delete one or more
	@Test
	public void h_historyShowsDetailsAndDeletesSelectedEntries() throws Exception
	{
		quiet();
		ScciPageBase history = page("UmUpdateHistory");
		List<String> rows = rows(history);
		// The first two rows are the history present from the start; their dates come from the
		// data file.
		assertEquals(asList(row("StatusOK ", "Drivers", "LSI MegaRAID SAS Driver", "07.705.02", date(1795874700)),
				row("StatusFault ", "BIOS", "BOARD-A1", "1.20.0", date(1796940900))), rows.subList(0, 2));
		// Rows 2 and 5 come from the jobs of the earlier tests. Only their start is compared,
		// because their dates depend on when the jobs ran.
		assertTrue(rows.get(2).startsWith(row("StatusFault ", "Firmware", "LAN Controller Firmware", "2.4.0")));
		assertTrue(rows.get(5).startsWith(row("StatusOK ", "Drivers", "Intel(R) Ethernet Driver", "24.3.1")));

		clickRow(history, 1, 2);
		JDialog details = dialog(SsmDialogUpdateHistory.class);
		waitFor(() -> shown(details).contains("BIOS 1.20.0\n- security fixes"));
		assertTrue(shown(details).containsAll(asList("Flash verification failed (code 0x1F)", text("UMJobStatus_error"), date(1796940900), "BIOS 1.20.0\n- security fixes",
				text("UMSeverity_Mandatory"), text("UMReboot_AfterJob"), "12 " + text("UMMBytes"), "6 " + text("UMMinutes"), "1.19.0")));
		onEdt(() -> {details.dispose(); return null;});

		assertTrue(button(history, "UM_ShowDetails", 0).isEnabled() && button(history, "UC_Delete", 0).isEnabled());
		// Adds rows 3 and 4 to the selected row 1, giving three selected rows. clickRow with -1
		// then sends only MOUSE_EXITED, so the page updates its buttons without a change of
		// selection.
		onEdt(() -> {table(history).addRowSelectionInterval(3, 4); return null;});
		clickRow(history, -1, 0);
		assertFalse(button(history, "UM_ShowDetails", 0).isEnabled());
		click(button(history, "UC_Delete", 0));
		assertEquals(text("UM_HistoryDelete"), answer("Yes"));
		waitFor(() -> rows(history).size() == 3);
		// Deleting rows 1, 3 and 4 leaves the original rows 0, 2 and 5 in their order.
		assertEquals(asList(rows.get(0), rows.get(2), rows.get(5)), rows(history));
	}

	// A page whose requests fail (no agent on the port any more) brings up the loading error
	// message; the loader is cancelled before it, so the page queued behind is not loaded
	@Test
	public void i_loadingErrorShowsTheMessageAndCancelsTheLoader() throws Exception
	{
		quiet();
		// The socket is closed when this block ends, so the chosen port no longer has anything
		// listening on it.
		try (ServerSocket closed = new ServerSocket(0))
		{
			System.setProperty("serverview.scci.port", String.valueOf(closed.getLocalPort()));
		}
		try
		{
			// Both refreshes are queued in one event-thread task, so the status page is queued
			// behind the failing list. Once the loader is cancelled, the status page stays
			// PAGE_CREATED instead of loading.
			onEdt(() -> {SsmApplet.refreshPageUMAvailable(); SsmApplet.refreshPageUMRoot(); return null;});
			waitFor(() -> page("UmRoot").getPageStatus() == ScciConfigPage.ScciPageStatus.PAGE_CREATED);
			assertEquals(ScciClient.getReturnCodeDetails(10014), answer("OK"));
		}
		finally
		{
			// Restores the agent's port, so the program can reach the agent again.
			System.setProperty("serverview.scci.port", String.valueOf(agent.getPort()));
		}
	}

	//======================================================================
	// Helpers
	//======================================================================

	private static ScciPageBase page(String name)
	{
		// Pages are looked up by name on each call, not cached.
		return ScciPageManager.getInstance().getPageByName(name);
	}

	/** The date as the update pages show seconds of the agent. */
	private static String date(long seconds)
	{
		Calendar now = new GregorianCalendar();
		// Subtracts the current zone and DST offsets from the agent's seconds and formats the
		// result with the default SimpleDateFormat of the local zone. The offsets are taken for
		// now, not for the given date.
		return new SimpleDateFormat().format(new Date(seconds * 1000 - now.get(Calendar.ZONE_OFFSET) - now.get(Calendar.DST_OFFSET)));
	}

	private static SVSimpleTable table(Container page)
	{
		return all(page, SVSimpleTable.class).get(0);
	}

	/** The name of the label's icon, "-" for none. */
	private static String icon(JLabel label)
	{
		for (String name : new String[] {"update_ok", "update_recommended", "update_mandatory", "Clock", "StatusExamine",
				"StatusOK", "StatusFault", "StatusDegraded"})
		{
			// Compares by identity with the shared icon instances. A label with no icon, or with
			// an icon not in this list, gives "-".
			if (label.getIcon() != null && label.getIcon() == StatusIcons.getInstance().getTableImageIcon(name))
			{
				return name;
			}
		}
		return "-";
	}

	/** rows() with the first column as icon name and text */
	private static List<String> severityRows(Container page) throws Exception
	{
		List<String> rows = new ArrayList<String>();
		for (String row : rows(page))
		{
			// rows.size() is the index of the row being processed, because exactly one entry is
			// added per loop pass.
			JLabel label = (JLabel) onEdt(() -> table(page).getValueAt(rows.size(), 0));
			// Replaces the first cell with icon name and label text and keeps the rest of the row
			// from its first " | " on.
			rows.add(icon(label) + label.getText() + row.substring(row.indexOf(" | ")));
		}
		return rows;
	}

	/** The texts the container shows, text areas included. */
	private static List<String> shown(Container container) throws Exception
	{
		List<String> shown = texts(container);
		// Text area contents are appended after the other texts, so shown() of a log dialog ends
		// with the log text.
		shown.addAll(onEdt(() -> all(container, JTextArea.class).stream().map(JTextArea::getText).collect(Collectors.toList())));
		return shown;
	}

	private static JLabel jobLabel(ScciPageBase root) throws ReflectiveOperationException
	{
		// The job status label is a private field of the status page, so it is read by reflection.
		Field field = SsmPageUpdateRoot.class.getDeclaredField("lblJobStatus");
		field.setAccessible(true);
		return (JLabel) field.get(root);
	}

	/** Waits until no update page has been loading for half a second (the program reloads them on its own too). */
	private static void quiet() throws Exception
	{
		waitFor(() -> {
			// Ten checks 50 ms apart must all find no loading page. A single loading page makes
			// waitFor start the check over.
			for (int i = 0; i < 10; i++)
			{
				// Lets queued event-thread tasks, which may start a load, run before the page
				// statuses are read.
				onEdt(() -> null);
				for (String name : new String[] {"UmRoot", "UmAvailableUpdates", "UmInstalledUpdates", "UmUpdateHistory"})
				{
					if (page(name).getPageStatus() == ScciConfigPage.ScciPageStatus.PAGE_LOADING)
					{
						return false;
					}
				}
				Thread.sleep(50);
			}
			return true;
		});
	}

	private static void filter(Container page, int index) throws Exception
	{
		onEdt(() -> {all(page, JComboBox.class).get(0).setSelectedIndex(index); return null;});
	}

	/** Presses and clicks table row r as the mouse does (or only leaves the table: r = -1). */
	private static void clickRow(Container page, int r, int clicks) throws Exception
	{
		SwingUtilities.invokeLater(() -> {
			SVSimpleTable table = table(page);
			// Math.max keeps a valid cell rectangle for r = -1. The event for leaving the table
			// then uses row 0's coordinates.
			Rectangle cell = table.getCellRect(Math.max(r, 0), 1, true);
			if (r >= 0)
			{
				// The selection is set directly because the synthetic mouse events alone are not
				// relied on to select the row.
				table.setRowSelectionInterval(r, r);
			}
			for (int id : r >= 0 ? new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED} : new int[] {MouseEvent.MOUSE_EXITED})
			{
				table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, clicks, false));
			}
		});
		// Waits until the task queued above has run. A dialog that the click opens is then on its
		// way.
		onEdt(() -> null);
	}

	/** The n-th button (from 0) with the text of the key. */
	private static AbstractButton button(Container container, String key, int n) throws Exception
	{
		return onEdt(() -> find(container, key, n));
	}

	private static AbstractButton find(Container container, String key, int n)
	{
		// Matches buttons by the localized text of the key and skips the first n matches. It fails
		// when fewer than n + 1 buttons match.
		return all(container, AbstractButton.class).stream().filter(b -> text(key).equals(b.getText())).skip(n).findFirst().get();
	}

	/** Clicks later: the button may open a modal dialog. */
	private static void click(AbstractButton button) throws Exception
	{
		// Queued, so a modal dialog opened by the click does not block the test thread.
		SwingUtilities.invokeLater(button::doClick);
		onEdt(() -> null);
	}

	/** Waits for the showing dialog of the class. */
	static JDialog dialog(Class<? extends JDialog> type) throws Exception
	{
		// Looked up again after the wait; this gives null if the dialog closes in between.
		waitFor(() -> dialogOrNull(type) != null);
		return dialogOrNull(type);
	}

	private static JDialog dialogOrNull(Class<? extends JDialog> type) throws Exception
	{
		return onEdt(() -> {
			for (Window w : Window.getWindows())
			{
				// Only a showing window counts, so disposed dialogs of the same class left in
				// Window.getWindows() are ignored.
				if (type.isInstance(w) && w.isShowing())
				{
					return (JDialog) w;
				}
			}
			return null;
		});
	}

	/** Waits for a message box, answers it with the button, returns its message. */
	static String answer(String button) throws Exception
	{
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
			{
				if (w.isShowing() && w instanceof JDialog && !all((JDialog) w, JOptionPane.class).isEmpty())
				{
					// When several message boxes are showing, the last one found is kept.
					pane[0] = all((JDialog) w, JOptionPane.class).get(0);
				}
			}
			return pane[0] != null;
		}));
		String message = String.valueOf(pane[0].getMessage());
		AbstractButton answer = onEdt(() -> all(pane[0], AbstractButton.class).stream().filter(b -> button.equals(b.getText())).findFirst().get());
		// Clicked later on the event thread, so the test thread returns with the message and does
		// not wait for the code that follows the modal box.
		SwingUtilities.invokeLater(answer::doClick);
		return message;
	}
}
