package serverview.ssm;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import agentstub.AgentStub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import serverview.ssm.pages.SystemStatusTree;

/**
 * What the alert and status tests share: the agent stand-in with a data file (alert-server.txt: an
 * alert pending, cleared by Acknowledge for one cycle), a temporary home with the settings (deleted
 * by stop), the program's applet, status cycles as the update timer starts them, and readers of its
 * components.
 */
final class AlertTestSupport
{
	static final String SETTINGS = "UpdateIntervalSeconds=3600\nPopUpMonitor=true\nMinimizeToTray=true\n";
	private static final String USER_HOME = System.getProperty("user.home");
	static Path home;
	static AgentStub agent;
	static SsmApplet applet;

	private AlertTestSupport()
	{
	}

	static void startAgent(String dataFile) throws Exception
	{
		home = Files.createTempDirectory("ssm-alert-test");
		System.setProperty("user.home", home.toString());
		Files.write(home.resolve(".SVSystemMonitor.properties"), SETTINGS.getBytes());
		agent = AgentStub.start(Paths.get(AlertTestSupport.class.getResource(dataFile).toURI()), 0, false);
		System.setProperty("serverview.scci.port", String.valueOf(agent.getPort()));
	}

	/** The stand-in with the data file, then the program as SsmApp starts it with the arguments. */
	static void startProgram(String dataFile, String... args) throws Exception
	{
		startAgent(dataFile);
		Thread main = new Thread(() -> SsmApp.main(args), "SsmApp.main");
		main.start();
		main.join(60000);
		applet = (SsmApplet)find(SsmApp.appFrame, c -> c instanceof SsmApplet);
	}

	static void stop() throws Exception
	{
		applet.stop();
		SwingUtilities.invokeAndWait(() -> {for (Window w : Window.getWindows()) {w.dispose();}});
		agent.stop();
		System.setProperty("user.home", USER_HOME);
		try (Stream<Path> files = Files.walk(home))
		{
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	/** A status cycle, until the pending alert is switched on. */
	static void cycle() throws Exception
	{
		cycle("the alert", () -> named("btnStatusAcknowledge").isEnabled());
	}

	/** A status cycle after the agent's alert was cleared, until its reply has arrived. */
	static void cycleWithoutAlert() throws Exception
	{
		cycle("the agent's alert cleared", () -> !SystemStatusTree.getInstance().getAlertPending());
	}

	/** Status cycles as the update timer starts them (one is skipped while pages load) until done. */
	private static void cycle(String what, Callable<Boolean> done) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end)
		{
			SwingUtilities.invokeAndWait(SsmApplet::refreshStatusTree);
			for (long next = System.currentTimeMillis() + 1500; System.currentTimeMillis() < next; Thread.sleep(50))
			{
				if (onEdt(done)) {return;}
			}
		}
		fail("timed out waiting for " + what);
	}

	static void click(String name) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((AbstractButton)named(name)).doClick());
	}

	static Component named(String name)
	{
		return find(applet, c -> name.equals(c.getName()));
	}

	static Component find(Container root, Predicate<Component> match)
	{
		for (Component c : root.getComponents())
		{
			Component found = match.test(c) ? c : (c instanceof Container) ? find((Container)c, match) : null;
			if (found != null) {return found;}
		}
		return null;
	}

	static <T> T onEdt(Callable<T> call) throws Exception
	{
		if (SwingUtilities.isEventDispatchThread()) {return call.call();}
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {result[0] = call.call();}
			catch (Exception e) {error[0] = e;}
		});
		if (error[0] != null) {throw error[0];}
		@SuppressWarnings("unchecked")
		T t = (T)result[0];
		return t;
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (!onEdt(condition))
		{
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
