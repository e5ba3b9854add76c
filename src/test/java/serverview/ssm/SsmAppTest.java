/*
 * Starts the whole monitor through SsmApp.main against an HTTPS AgentStub in the same JVM and
 * drives its Swing UI by component name. Covered are the login dialogs at start, tree and page
 * selection, refresh, login retries, the options and test-mail dialogs, and help opened through a
 * script that records URLs. So are expand and collapse, the close question, the status words
 * written to the agent, and a restart with no agent. exitSavesTheSettings sorts between e_ and f_
 * but runs SsmApp in a separate JVM, so the shared program's state does not matter to it.
 */
package serverview.ssm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serverview.ssm.AlertTestSupport.onEdt;
import static serverview.ssm.AlertTestSupport.waitFor;

import agentstub.AgentStub;

import com.raltarel.serverview.swing.dialogs.SVAboutDialog;
import com.raltarel.serverview.swing.dialogs.SVLoginDialog;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import serverview.misc.devag.scciconfig.ScciPageManager;
import serverview.ssm.pages.SsmPageComponent;
import serverview.ssm.pages.SsmPageRoot;
import serverview.ssm.pages.SsmPageSubsystem;

/**
 * The monitor as SsmApp starts it ("host=127.0.0.1 demo=true debuglevel=1 debug=x"), against the agent
 * stand-in (HTTPS with a login) started in-process. The program keeps singletons, so one program
 * runs for the whole class; the tests run in name order and the last ones stop it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SsmAppTest
{
	/**
	 * Holds the temporary home folders; the rule deletes them after the class.
	 */
	@ClassRule
	public static final TemporaryFolder TMP = new TemporaryFolder();

	private static AgentStub agent;
	private static Path home;
	private static Path browsed;
	private static Thread mainThread;
	private static SsmApplet applet;
	/**
	 * The real user.home, restored in stopProgram, since the program reads and writes its settings
	 * under user.home.
	 */
	private static String userHome = System.getProperty("user.home");
	/**
	 * Written to the frame file before the start; a_ checks that the frame opens with exactly
	 * these bounds.
	 */
	private static final Rectangle STORED_FRAME = new Rectangle(40, 30, 900, 640);

	@BeforeClass
	public static void startProgram() throws Exception
	{
		home = TMP.newFolder("home").toPath();
		// Set before SsmApp.main runs, so the program loads the settings and frame files written
		// here.
		System.setProperty("user.home", home.toString());
		// stored settings (a long interval: refreshes come only from the tests) and frame bounds
		Files.write(home.resolve(".SVSystemMonitor.properties"), "UpdateIntervalSeconds=3600\nAlarmSound=true\n".getBytes());
		// The file name is built from SsmApplet.getAppTitle(), so it follows whatever title the
		// program reports.
		Files.write(home.resolve("." + SsmApplet.getAppTitle() + ".frame"), ("FramePosX=" + STORED_FRAME.x + "\nFramePosY=" + STORED_FRAME.y
				+ "\nFrameWidth=" + STORED_FRAME.width + "\nFrameHeight=" + STORED_FRAME.height + "\n").getBytes());
		// the "browser" writes the URL it gets to a file
		browsed = home.resolve("browsed.txt");
		Path browser = home.resolve("browser.sh");
		// The script appends its first argument to browsed.txt, one line per call. waitForBrowsed
		// counts lines, so each test that opens a URL waits for the next line: 1 in d_, 2 and 3 in
		// g_.
		Files.write(browser, ("#!/bin/sh\necho \"$1\" >> '" + browsed + "'\n").getBytes());
		browser.toFile().setExecutable(true);
		// Set before the program starts, so it finds the script.
		System.setProperty("serverview.browser", browser.toString());

		// Needed before the agent starts, because the agent is started with SSL (third argument
		// true).
		agentstub.TestKeystore.use();
		agent = AgentStub.start(Paths.get(SsmAppTest.class.getResource("app-test-server.txt").toURI()), 0, true);
		// Port 0 lets the agent pick a free port, which the program reads from
		// serverview.scci.sslport.
		System.setProperty("serverview.scci.sslport", String.valueOf(agent.getPort()));

		// main runs on its own thread so that this thread can answer the login dialogs it opens.
		mainThread = new Thread(() -> SsmApp.main(new String[] {"host=127.0.0.1", "demo=true", "debuglevel=1", "debug=x"}), "SsmApp.main");
		mainThread.start();

		// the agent wants a login: a wrong one asks again, the right one connects
		login("admin", "wrong");
		// A wrong login makes the program open the dialog again; this second answer is the one the
		// agent accepts.
		login("admin", "secret");
		// If main has not returned within 60 seconds the test goes on, and the lookup and status
		// wait below then fail.
		mainThread.join(60000);
		applet = (SsmApplet)find(SsmApp.appFrame, SsmApplet.class, null);
		// Degraded is the status from the first cycle; c_ expects Fault after the agent's status
		// has changed.
		waitFor("the system status", () -> text("lblSystemStatusIcon").equals("Degraded"));
	}

	@AfterClass
	public static void stopProgram() throws Exception
	{
		if (applet != null) {applet.stop();}
		SwingUtilities.invokeAndWait(() -> {for (Window w : Window.getWindows()) {w.dispose();}});
		if (agent != null) {agent.stop();}
		// The client singleton outlives this class in the JVM, so its target, login and Swing
		// setting are reset for later test classes.
		ScciClientSingleton.getInstance().setSwingSynchronized(false);
		ScciClientSingleton.getInstance().setTargetServer("localhost", false);
		ScciClientSingleton.getInstance().setLoginData("", "", "");
		System.setProperty("user.home", userHome);
		System.clearProperty("serverview.browser");
		// debuglevel=1 raised the trace level at start.
		SVTrace.setTraceLevel(0);
	}

	@Test
	public void a_startShowsHostStatusAndTree() throws Exception
	{
		assertTrue(onEdt(() -> SsmApp.appFrame.isVisible()));
		// Equal to the bounds in the frame file, so the program restored them.
		assertEquals(STORED_FRAME, onEdt(() -> SsmApp.appFrame.getBounds()));
		// Set by the debuglevel=1 argument.
		assertEquals(1, SVTrace.getTraceLevel());
		assertEquals("127.0.0.1", text("txtHostIpAddress"));
		// The host name field is filled in rather than left at N/A.
		assertFalse(text("txtHostName").equals("N/A"));
		// Comes from the properties file written in startProgram.
		assertEquals(3600, applet.dlgOptions.getUpdateIntervalSeconds());
		assertTrue(applet.getBuzzerOn());
		// The name of the login the agent accepted at start.
		assertEquals("admin", applet.dlgOptions.getLoginName());
		// demo mode: the subsystem and component with status 0 have nodes too
		for (String key : new String[] {"SystemRoot", "Environment", "SvTestProbe", "SvIdleProbe", "Spare"})
		{
			// waitFor, because tree nodes can appear after the status reply has been handled.
			waitFor("tree node " + key, () -> treePath(key) != null);
		}
	}

	// Rule: unmapped names get the generic page classes and show as "[name]"
	@Test
	public void b_selectingANodeShowsItsPage() throws Exception
	{
		// An unmapped name is shown in brackets in the tree.
		assertEquals("[SvTestProbe]", onEdt(() -> ((DefaultMutableTreeNode)treePath("SvTestProbe").getLastPathComponent()).getUserObject().toString()));
		ScciPageManager pages = ScciPageManager.getInstance();
		assertTrue(pages.getPageByName("SystemRoot") instanceof SsmPageRoot);
		assertTrue(pages.getPageByName("Spare") instanceof SsmPageSubsystem);
		assertTrue(pages.getPageByName("SvTestProbe") instanceof SsmPageComponent);

		select("SystemRoot");
		// Test Server T1 comes from the agent's data, so the page was filled, not only shown.
		waitFor("the system page", () -> pages.getPageByName("SystemRoot").isShowing() && hasLabel(pages.getPageByName("SystemRoot"), "Test Server T1"));
		select("SvTestProbe");
		// Selecting another node hides the previous page.
		waitFor("the component page", () -> pages.getPageByName("SvTestProbe").isShowing() && !pages.getPageByName("SystemRoot").isShowing());
	}

	// A triple click refreshes at once; the stand-in's status changed after the first cycle
	@Test
	public void c_tripleClickRefreshesTheStatus() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JLabel label = (JLabel)find(SsmApp.appFrame, null, "lblSystemStatusIcon");
			// A click count of 3 on the status label triggers an immediate refresh.
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 3, false));
		});
		// The agent's status changed after the first cycle, so Fault proves a new cycle ran.
		waitFor("the changed status", () -> text("lblSystemStatusIcon").equals("Fault"));
	}

	// Rule: at most three login dialogs until a login succeeds; the help link
	@Test
	public void d_loginAsksAtMostThreeTimes() throws Exception
	{
		// Four requests, each on a fresh thread. The first three are answered through the dialog
		// and the fourth is left unanswered, and it must return false.
		for (int i = 1; i <= 4; i++)
		{
			AtomicBoolean result = new AtomicBoolean();
			// The call waits for the dialog's answer, so it runs off the test thread while this
			// thread fills in the dialog.
			Thread request = new Thread(() -> result.set(applet.OnDataManagerLoginRequest(new StringBuilder("x"), new StringBuilder(), new StringBuilder())));
			request.start();
			if (i == 1)
			{
				// the dialog's help link opens the login help page
				Window dlg = waitForWindow(SVLoginDialog.class);
				SwingUtilities.invokeAndWait(() -> ((AbstractButton)find(dlg, null, "lnkHelp")).doClick());
				// The first browser call, so the first line of browsed.txt.
				assertTrue(waitForBrowsed(1).endsWith("ssmHelp.htm#login"));
			}
			if (i <= 3)
			{
				login("user" + i, "pw");
			}
			request.join(10000);
			// True for the three answered requests, false for the fourth.
			assertEquals("login request " + i, i <= 3, result.get());
		}
		// The last accepted login is kept in the options; admin/secret is restored for later tests
		// that talk to the agent.
		assertEquals("user3", applet.dlgOptions.getLoginName());
		applet.dlgOptions.setLoginName("admin");
		applet.dlgOptions.setLoginPassword("secret");
	}

	// Cancel and Escape undo, OK keeps and restarts the timer
	@Test
	public void e_optionsKeepOkAndUndoCancelAndEscape() throws Exception
	{
		Window cancelled = openOptions();
		setOption(cancelled, 5, true);
		click(cancelled, "btnCancel");
		// Cancel leaves the interval at its stored 3600.
		assertEquals(3600, applet.dlgOptions.getUpdateIntervalSeconds());

		Window dlg = openOptions();
		// The reopened dialog shows the kept value, not the 5 set before Cancel.
		assertEquals(3600, onEdt(() -> ((JSpinner)find(dlg, null, "spnUpdateInterval")).getValue()));
		setOption(dlg, 5, true);
		// Sent through the root pane's key bindings, as a real key press would be.
		key(dlg, KeyEvent.VK_ESCAPE);
		waitFor("the options closed", () -> !dlg.isVisible());
		// Escape undid the tray checkbox as well.
		assertFalse(applet.dlgOptions.getMinimizeToTray());

		Window dlg2 = openOptions();
		setOption(dlg2, 5, true);
		click(dlg2, "btnOk");
		waitFor("the options closed", () -> !dlg2.isVisible());
		assertEquals(5, applet.dlgOptions.getUpdateIntervalSeconds());
		assertTrue(applet.dlgOptions.getMinimizeToTray());
		// OK keeps both values and restarts the update timer with 5 seconds, that is 5000 ms.
		assertEquals(5000, (int)onEdt(() -> applet.updateTimer.getDelay()));
	}

	// Test mail shows the agent's mail settings and Send gets the stand-in's answer
	@Test
	public void f_testMailSendsThroughTheAgent() throws Exception
	{
		Window options = openOptions();
		// invokeLater, so the test thread is not held while the dialog is open; waitForWindow then
		// finds the mail dialog.
		SwingUtilities.invokeLater(() -> ((AbstractButton)find(options, null, "btnTestMail")).doClick());
		Window mail = waitForWindow(SsmDialogTestMail.class);
		// Both labels come from the agent's mail settings.
		assertTrue(onEdt(() -> hasLabel(mail, "monitor@localhost") && hasLabel(mail, "Test subject")));
		SwingUtilities.invokeAndWait(() -> buttonWithText(mail, "Send").doClick());
		// The result text is the agent's answer to Send.
		waitFor("the mail result", () -> hasLabel(mail, "The test mail was sent."));
		SwingUtilities.invokeAndWait(() -> buttonWithText(mail, "Close").doClick());
		// Cancel closes the options without keeping any change.
		click(options, "btnCancel");
	}

	// The help page beside the program opens in the browser
	@Test
	public void g_helpOpensTheHelpPage() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((AbstractButton)find(SsmApp.appFrame, null, "btnHelp")).doClick());
		// The second line of browsed.txt, after the help link opened in d_.
		String url = waitForBrowsed(2);
		assertTrue(url, url.endsWith("ssmHelp.htm"));
		// The URL is a file URI of a page that exists on disk.
		assertTrue("help page " + url, new File(new URI(url)).isFile());

		// F1: the help page of the current page
		SwingUtilities.invokeAndWait(() -> applet.getRootPane().getActionMap().get("SVApplet.help").actionPerformed(null));
		// The F1 action's URL is the third line and may carry an anchor, so only contains is
		// checked.
		assertTrue(waitForBrowsed(3).contains("ssmHelp.htm"));
	}

	@Test
	public void h_expandCollapseHidesAndShowsTheDetails() throws Exception
	{
		int height = onEdt(() -> SsmApp.appFrame.getHeight());
		click(SsmApp.appFrame, "btnExpand");
		// Hiding the details hides panelSplit and shrinks the frame; the second click brings both
		// back with the other button text.
		assertFalse(onEdt(() -> find(SsmApp.appFrame, null, "panelSplit").isVisible()));
		assertEquals("Show details", text("btnExpand"));
		assertTrue(onEdt(() -> SsmApp.appFrame.getHeight()) < height);
		click(SsmApp.appFrame, "btnExpand");
		assertTrue(onEdt(() -> find(SsmApp.appFrame, null, "panelSplit").isVisible()));
		assertEquals("Hide details", text("btnExpand"));
	}

	// The About box names the program
	@Test
	public void i_aboutNamesTheProgram() throws Exception
	{
		String title = onEdt(() -> {
			SVAboutDialog dlg = new SVAboutDialog(applet, false);
			// setProductClassName puts the program class name into the title, which can still be
			// read after dispose.
			dlg.setProductClassName(applet.m_ProgramClassName);
			dlg.dispose();
			return dlg.getTitle();
		});
		assertTrue(title, title.contains("SsmApplet"));
	}

	// Closing asks, No keeps the window
	@Test
	public void j_closingAsksAndNoKeepsTheWindow() throws Exception
	{
		// invokeLater, because the close question is a modal JOptionPane; waitForWindow(null)
		// finds the dialog that holds it.
		SwingUtilities.invokeLater(() -> SsmApp.appFrame.dispatchEvent(new WindowEvent(SsmApp.appFrame, WindowEvent.WINDOW_CLOSING)));
		Window question = waitForWindow(null);
		assertTrue(onEdt(() -> hasLabel(question, "Do you really want to close the system monitor?")));
		SwingUtilities.invokeAndWait(() -> buttonWithText(question, "No").doClick());
		waitFor("the question closed", () -> !question.isVisible());
		// After No the frame is still displayable and visible.
		assertTrue(onEdt(() -> SsmApp.appFrame.isDisplayable() && SsmApp.appFrame.isVisible()));
	}

	// After connecting, the localized status words for the agent's e-mail alerts are on the agent
	@Test
	public void k_statusWordsForMailAlertsAreWrittenToTheAgent() throws Exception
	{
		Vector<SIP> words = new Vector<SIP>();
		for (int language : new int[] {1031, 3084, 1041})
		{
			// Three statuses (1057 to 1059) for each of three languages, grouped by language,
			// matching the order of the expected list.
			for (int status = 1057; status <= 1059; status++) {words.add(new SIP(0xE001, status, language));}
		}
		// 0 is asserted as the result, and the replies fill each SIP's DataString.
		assertEquals(0, ScciClientSingleton.getInstance().SyncRequest(words, 10));
		assertEquals(Arrays.asList("Ok", "Warnung", "Kritisch", "Ok", "Mise en garde", "Critique", "Ok", "警告", "危険"),
				words.stream().map(SIP::DataString).collect(Collectors.toList()));
	}

	// Without an agent the connection is retried, then the error dialog offers the details
	@Test
	public void z_noAgentRetriesThenShowsTheConnectionError() throws Exception
	{
		// Applet first, then agent, so the restart finds nothing listening.
		applet.stop();
		agent.stop();
		// start retries the connection on its own thread; interrupting that thread ends the
		// retries.
		Thread start = new Thread(() -> applet.start(), "restart");
		start.start();
		waitFor("the connecting status", () -> text("lblSystemStatusIcon").equals("Connecting..."));
		// Lets the retries run for a second before the interrupt.
		Thread.sleep(1000);
		start.interrupt(); // ends the retries (the code's own rule)
		Window error = waitForWindow(SsmDialogConnectionError.class);
		assertEquals("Connection error", onEdt(() -> ((SsmDialogConnectionError)error).getTitle()));
		assertTrue(onEdt(() -> buttonWithText(error, "Error details...").isVisible()));
		SwingUtilities.invokeAndWait(() -> buttonWithText(error, "Close").doClick());
		start.join(10000);
		// Once the error dialog is closed and start has returned, the status falls back to
		// Unknown.
		waitFor("the unknown status", () -> text("lblSystemStatusIcon").equals("Unknown"));
	}

	// The program saves its settings when it exits (here without an agent, while it retries)
	@Test
	public void exitSavesTheSettings() throws Exception
	{
		Path childHome = TMP.newFolder("exit-home").toPath();
		// A separate JVM with a fresh home and port 1, so it never connects and keeps retrying;
		// the current class path lets it run SsmApp.
		Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Duser.home=" + childHome, "-Dserverview.scci.port=1", "-cp", System.getProperty("java.class.path"),
				SsmApp.class.getName(), "debuglevel=2").redirectErrorStream(true).start();
		try (java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(child.getInputStream())))
		{
			String line;
			// Reads output until the retry message appears, then ends the process with destroy.
			while ((line = out.readLine()) != null && !line.contains("Try to connect")) {}
			child.destroy();
			// Fails if the child process does not end within 20 seconds.
			assertTrue(child.waitFor(20, java.util.concurrent.TimeUnit.SECONDS));
		}
		Properties saved = new Properties();
		try (InputStream in = new FileInputStream(childHome.resolve(".SVSystemMonitor.properties").toFile()))
		{
			saved.load(in);
		}
		// The home started empty, so 15 is the interval the program uses with no stored settings,
		// written out at exit.
		assertEquals("15", saved.getProperty(SsmDialogOptions.PROP_UPDATE_INTERVAL));
	}

	//======================================================================
	// Helpers
	//======================================================================

	/** Answer the next login dialog; asks for the domain input, which a remote host shows. */
	private static void login(String user, String password) throws Exception
	{
		Window dlg = waitForWindow(SVLoginDialog.class);
		assertTrue(onEdt(() -> find(dlg, null, "txtDomain").isVisible()));
		SwingUtilities.invokeAndWait(() -> {
			((JTextField)find(dlg, null, "txtUserName")).setText(user);
			((JTextField)find(dlg, null, "txtPassword")).setText(password);
		});
		click(dlg, "btnOk");
		// Waits for this dialog to close, so the next login call finds the next dialog, not this
		// one.
		waitFor("the login dialog closed", () -> !dlg.isVisible());
	}

	private static Window openOptions() throws Exception
	{
		// invokeLater, so the test thread is free while the options dialog is open.
		SwingUtilities.invokeLater(() -> ((AbstractButton)find(SsmApp.appFrame, null, "btnOptions")).doClick());
		return waitForWindow(SsmDialogOptions.class);
	}

	private static void setOption(Window dlg, int interval, boolean tray) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			((JSpinner)find(dlg, null, "spnUpdateInterval")).setValue(interval);
			((AbstractButton)find(dlg, null, "chkMinimizeToTray")).setSelected(tray);
		});
	}

	private static void key(Window window, int keyCode) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			Component target = ((javax.swing.RootPaneContainer)window).getRootPane();
			KeyEvent e = new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
			// processKeyBindings runs the window's key bindings for the event without putting it
			// on the event queue.
			SwingUtilities.processKeyBindings(e);
		});
	}

	private static void click(Container root, String name) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((AbstractButton)find(root, null, name)).doClick());
	}

	private static String text(String name) throws Exception
	{
		return onEdt(() -> {
			Component c = find(SsmApp.appFrame, null, name);
			// A component that is not a label is cast to AbstractButton, so this reads labels and
			// buttons only.
			return (c instanceof JLabel) ? ((JLabel)c).getText() : ((AbstractButton)c).getText();
		});
	}

	private static void select(String key) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((JTree)find(SsmApp.appFrame, null, "treeStatus")).setSelectionPath(treePath(key)));
	}

	/** The path of the tree node whose user object's text is the page display name of key. */
	private static TreePath treePath(String key)
	{
		JTree tree = (JTree)find(SsmApp.appFrame, null, "treeStatus");
		// The tree shows display names, so the key is mapped first; SvTestProbe, for example,
		// becomes "[SvTestProbe]". The first match in breadth-first order wins.
		String text = applet.getPageDisplayName(key);
		java.util.Enumeration<?> nodes = ((DefaultMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
			if (String.valueOf(node.getUserObject()).equals(text)) {return new TreePath(node.getPath());}
		}
		return null;
	}

	private static Component find(Container root, Class<?> type, String name)
	{
		for (Component c : root.getComponents())
		{
			// Depth-first search in which a matching component is returned before its children are
			// searched; a null type or name matches anything.
			if ((type == null || type.isInstance(c)) && (name == null || name.equals(c.getName()))) {return c;}
			if (c instanceof Container)
			{
				Component found = find((Container)c, type, name);
				if (found != null) {return found;}
			}
		}
		return null;
	}

	private static boolean hasLabel(Container root, String text)
	{
		for (Component c : root.getComponents())
		{
			if (c instanceof JLabel && text.equals(((JLabel)c).getText())) {return true;}
			if (c instanceof Container && hasLabel((Container)c, text)) {return true;}
		}
		return false;
	}

	private static AbstractButton buttonWithText(Container root, String text)
	{
		for (Component c : root.getComponents())
		{
			if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())) {return (AbstractButton)c;}
			if (c instanceof Container)
			{
				AbstractButton found = buttonWithText((Container)c, text);
				if (found != null) {return found;}
			}
		}
		return null;
	}

	/** A visible window of the type (null: a JOptionPane's dialog). */
	private static Window waitForWindow(Class<?> type) throws Exception
	{
		Window[] found = new Window[1];
		waitFor("a window " + type, () -> {
			for (Window w : Window.getWindows())
			{
				// With a null type, any visible window that holds a JOptionPane counts.
				if (w.isVisible() && (type != null ? type.isInstance(w) : find(w, JOptionPane.class, null) != null)) {found[0] = w; return true;}
			}
			return false;
		});
		return found[0];
	}

	private static String waitForBrowsed(int lines) throws Exception
	{
		waitFor("the browser call", () -> Files.exists(browsed) && Files.readAllLines(browsed).size() >= lines);
		// Returns the lines-th line, counting from 1, so callers pass the running number of
		// browser calls.
		return Files.readAllLines(browsed).get(lines - 1);
	}
}
