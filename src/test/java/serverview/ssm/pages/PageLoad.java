package serverview.ssm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;

import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.util.SVIntl;

import agentstub.AgentStub;
import serverview.misc.devag.scciconfig.ScciConfigPage;
import serverview.misc.devag.scciconfig.ScciConfigPageLoader;
import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.ssm.SsmApplet;
import serverview.ssm.SsmClassMapper;

/**
 * What the status page tests share (they extend it; the update tests use its helpers): the stand-in
 * with a data file of this folder (stopped after the test class), the status tree the pages look at,
 * a page created and loaded the way SsmApplet does it, and readers for what the page shows.
 */
public abstract class PageLoad
{
	/** The data file of the status page tests. */
	static final String DATA = "pages-test.txt";

	/** The component nodes of the test tree: subsystem 0, component index = position. */
	private static final String[] NODES = {"SvFans", "SvFanConfig", "SvVoltages", "SvCPUs", "SvMemModules",
			"SvPowerSupplies", "SvPowerConfig", "SvPowerLevel", "SvPowerRedundancy", "SvBIOS", "SvTPM",
			"SvPCISlots", "SvMonitoredComponents", "SvNetworkAdapters", "SvMassStorageAdapters",
			"SvRaidPhysicalDisks", "SvRaidLogicalDrives"};

	private static final String[] STATUS_ICONS = {"StatusUnknown", "StatusOK", "StatusDegraded", "StatusFault",
			"StatusNotPresent", "StatusNotMan"};

	private static AgentStub agent;

	static
	{
		SVIntl.getInstance().addResourceBundle(SsmApplet.class.getPackage(), "resources/strings");
	}

	/**
	 * Starts the stand-in afresh with the data file, builds the status tree (all nodes OK, or
	 * "name=status"), then creates the page named name and loads it through the framework's loader.
	 */
	static ScciPageBase load(String dataFile, String name, String... nodeStatus) throws Exception
	{
		stopAgent();
		agent = AgentStub.start(Paths.get(PageLoad.class.getResource(dataFile).toURI()), 0, false);
		System.setProperty("serverview.scci.port", String.valueOf(agent.getPort()));
		SystemStatusTree tree = SystemStatusTree.getInstance();
		tree.clear();
		StatusTreeNodeSubsystem subsystem = new StatusTreeNodeSubsystem(0);
		subsystem.setName("Systemboard");
		subsystem.setStatus(1);
		tree.add(subsystem);
		for (int i = 0; i < NODES.length; i++)
		{
			subsystem.addSubsystemComponent(i);
			subsystem.getSubsystemComponent(i).setName(NODES[i]);
			subsystem.getSubsystemComponent(i).setStatus(1);
		}
		for (String node : nodeStatus)
		{
			String[] nameStatus = node.split("=");
			tree.getTreeNode(nameStatus[0]).setStatus(Integer.parseInt(nameStatus[1]));
		}

		ScciPageBase page = ScciPageBase.createPage(SsmApplet.class.getPackage().getName()+".pages",
				SsmClassMapper.getClassName(name), "SystemRoot".equals(name) ? "SsmPageRoot" : "SsmPageComponent",
				name, name, true, null, null, null);
		ScciConfigPageLoader loader = new ScciConfigPageLoader("SSM");
		loader.setTargetServer("localhost", "", false);
		loader.loadPageData(page, 0);
		loader.start();
		waitFor(() -> page.getPageStatus() != ScciConfigPage.ScciPageStatus.PAGE_LOADING);
		loader.terminate();
		assertEquals(ScciConfigPage.ScciPageStatus.PAGE_LOADED, page.getPageStatus());
		return page;
	}

	@AfterClass
	public static void stopAgent()
	{
		if (agent != null)
		{
			agent.stop();
			agent = null;
		}
	}

	/** The text of a resource key. */
	static String text(String key)
	{
		return SVIntl.getInstance().getString(key);
	}

	/** A table row as rows() gives it. */
	static String row(Object... cells)
	{
		StringJoiner row = new StringJoiner(" | ");
		for (Object cell : cells)
		{
			row.add(cell == null ? "" : String.valueOf(cell));
		}
		return row.toString();
	}

	/** The visible columns of the page's table, a row a string; a label cell is "icon name text". */
	static List<String> rows(final Container page) throws Exception
	{
		return onEdt(() -> {
			SVSimpleTable table = all(page, SVSimpleTable.class).get(0);
			List<String> rows = new ArrayList<String>();
			for (int r = 0; r < table.getRowCount(); r++)
			{
				Object[] cells = new Object[table.getColumnCount()];
				for (int c = 0; c < cells.length; c++)
				{
					Object value = table.getValueAt(r, c);
					cells[c] = (value instanceof JLabel) ? iconName(((JLabel) value).getIcon())+" "+((JLabel) value).getText() : value;
				}
				rows.add(row(cells));
			}
			return rows;
		});
	}

	/** The texts of the labels and buttons the page shows (hidden panels left out), in layout order. */
	static List<String> texts(final Container page) throws Exception
	{
		return onEdt(() -> {
			List<String> texts = new ArrayList<String>();
			collectTexts(page, texts);
			return texts;
		});
	}

	private static void collectTexts(Container container, List<String> texts)
	{
		for (Component c : container.getComponents())
		{
			if (!c.isVisible())
			{
				continue;
			}
			if (c instanceof JLabel)
			{
				texts.add(((JLabel) c).getText());
			}
			else if (c instanceof AbstractButton)
			{
				texts.add(((AbstractButton) c).getText());
			}
			if (c instanceof Container && !(c instanceof JTable))
			{
				collectTexts((Container) c, texts);
			}
		}
	}

	/** The name of a status icon (StatusOK, ...), "-" for none. */
	static String iconName(Icon icon)
	{
		for (String name : STATUS_ICONS)
		{
			if (icon != null && icon == StatusIcons.getInstance().getTableImageIcon(name))
			{
				return name;
			}
		}
		return "-";
	}

	/** The components of the type in the container, depth first. */
	static <T> List<T> all(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c))
			{
				found.add(type.cast(c));
			}
			if (c instanceof Container)
			{
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	/** The visible button with the text of the resource key. */
	static AbstractButton button(Container container, String key)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof AbstractButton && c.isVisible()
					&& text(key).equals(((AbstractButton) c).getText()))
			{
				return (AbstractButton) c;
			}
			if (c instanceof Container && c.isVisible())
			{
				AbstractButton found = button((Container) c, key);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the button of the key in the option dialog that is open (waits for it). */
	static void answerDialog(final String key) throws Exception
	{
		waitFor(() -> onEdt(() -> {
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing())
				{
					AbstractButton answer = button(window, key);
					if (answer != null)
					{
						answer.doClick();
						return true;
					}
				}
			}
			return false;
		}));
	}

	static <T> T onEdt(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		return task.get();
	}

	/** Waits up to 20 s for the condition. */
	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		boolean met;
		while (!(met = condition.call()) && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
		}
		assertTrue("timed out", met);
	}
}
