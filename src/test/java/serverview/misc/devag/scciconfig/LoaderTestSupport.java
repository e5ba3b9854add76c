package serverview.misc.devag.scciconfig;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;

import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.util.SVIntl;

import agentstub.AgentStub;
import serverview.ssm.SsmClassMapper;
import serverview.ssm.pages.StatusTreeNodeSubsystem;
import serverview.ssm.pages.SystemStatusTree;

/**
 * What the page framework tests share: the stand-in, the status tree the pages look at (built before
 * each test), a loader whose calls a Recorder records (ended after each test), pages created as
 * SsmApplet creates them, and readers for what they show.
 */
public abstract class LoaderTestSupport
{
	static final String PAGES = "serverview.ssm.pages";

	AgentStub agent;
	ScciConfigPageLoader loader;
	final Recorder recorder = new Recorder();

	@Before
	public void setUpStatusTree()
	{
		initStatusTree();
	}

	@After
	public void stopLoaderAndAgent()
	{
		if (loader!=null) {loader.terminate();}
		if (agent!=null) {agent.stop();}
	}

	/** Starts the stand-in and a loader talking to it. */
	void startLoader(boolean ssl) throws Exception
	{
		agent = startAgent(ssl);
		startLoaderOnly(ssl);
	}

	/** Starts a loader on the port already set (no stand-in started). */
	void startLoaderOnly(boolean ssl)
	{
		loader = newLoader(recorder, ssl);
		recorder.loader = loader;
		loader.start();
	}

	/** Starts the stand-in on a free loopback port with the framework test data. */
	static AgentStub startAgent(boolean ssl) throws Exception
	{
		Path data = Paths.get(LoaderTestSupport.class.getResource("loader-test.txt").toURI());
		AgentStub agent = AgentStub.start(data, 0, ssl);
		System.setProperty(ssl ? "serverview.scci.sslport" : "serverview.scci.port", String.valueOf(agent.getPort()));
		return agent;
	}

	/** The strings bundle and the status tree of the simulated server (Environment: fans, sensors, one more). */
	static void initStatusTree()
	{
		SVIntl.getInstance().addResourceBundle(SsmClassMapper.class.getPackage(), "resources/strings");
		SystemStatusTree tree = SystemStatusTree.getInstance();
		tree.clear();
		StatusTreeNodeSubsystem environment = new StatusTreeNodeSubsystem(0);
		environment.setName("Environment");
		environment.setStatus(2);
		String[] components = {"SvFans", "SvTempSensors", "SvLiquidCooling"};
		for (int i=0; i<components.length; i++)
		{
			environment.addSubsystemComponent(i);
			environment.getSubsystemComponent(i).setName(components[i]);
			environment.getSubsystemComponent(i).setStatus(i==0 ? 3 : 1);
		}
		tree.add(environment);
	}

	/** A page created the way SsmApplet creates it: mapped class name, else "[name]" with a default class. */
	static ScciPageBase createPage(String name, String defaultClassName)
	{
		String className = SsmClassMapper.isClassNameExisting(name) ? SsmClassMapper.getClassName(name) : "["+name+"]";
		return ScciPageBase.createPage(PAGES, className, defaultClassName, name, name, true, null, null, null);
	}

	static ScciConfigPageLoader newLoader(Recorder recorder, boolean ssl)
	{
		ScciConfigPageLoader loader = new ScciConfigPageLoader("Test");
		loader.addDataTransferListener(recorder);
		loader.setTargetServer("localhost", "", ssl);
		return loader;
	}

	static SVSimpleTable findTable(Container container)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof SVSimpleTable) {return (SVSimpleTable)c;}
			if (c instanceof Container)
			{
				SVSimpleTable table = findTable((Container)c);
				if (table!=null) {return table;}
			}
		}
		return null;
	}

	static List<String> labelTexts(Container container)
	{
		List<String> texts = new ArrayList<String>();
		for (Component c : container.getComponents())
		{
			if (c instanceof JLabel) {texts.add(((JLabel)c).getText());}
			if (c instanceof Container) {texts.addAll(labelTexts((Container)c));}
		}
		return texts;
	}

	/** Column values of a table model; labels give their text. */
	static List<Object> column(TableModel model, int column)
	{
		List<Object> values = new ArrayList<Object>();
		for (int row=0; row<model.getRowCount(); row++)
		{
			Object value = model.getValueAt(row, column);
			values.add(value instanceof JLabel ? ((JLabel)value).getText() : value);
		}
		return values;
	}

	static void onEdt(Runnable run) throws Exception
	{
		SwingUtilities.invokeAndWait(run);
	}

	/**
	 * Records the progress calls ("JobStarted SUCCESS 0"), answers login requests from a list, and
	 * counts down when the loader runs idle.
	 */
	static class Recorder implements ScciConfigPageLoaderListener
	{
		final List<String> progress = new Vector<String>();
		final List<String> logins = new Vector<String>();
		volatile CountDownLatch finished = new CountDownLatch(1);
		volatile boolean jobFinishedOnEdt = false;
		volatile boolean idleAtJobFinished = false;
		ScciConfigPageLoader loader;
		ScciConfigPageLoader.JobProgress cancelAt = null;

		@Override
		public void OnDataMangagerJobProgress(ScciConfigPageLoader.JobData jobData, ScciConfigPageLoader.JobProgress ProgessType,
				int CurrentValue, int MinValue, int MaxValue, ScciConfigPageLoader.DataManagerError errorCode,
				int specificErrorCode, String specificErrorString)
		{
			progress.add(ProgessType+" "+errorCode+" "+specificErrorCode);
			if (ProgessType==ScciConfigPageLoader.JobProgress.JobFinished)
			{
				jobFinishedOnEdt |= SwingUtilities.isEventDispatchThread();
				idleAtJobFinished = loader!=null && loader.isIdle();
			}
			if (ProgessType==cancelAt) {loader.cancel();}
		}

		@Override
		public boolean OnDataManagerLoginRequest(StringBuilder userName, StringBuilder password, StringBuilder domainName)
		{
			if (logins.isEmpty()) {return false;}
			String[] login = logins.remove(0).split(":");
			userName.setLength(0);
			password.setLength(0);
			userName.append(login[0]);
			password.append(login[1]);
			return true;
		}

		@Override
		public boolean OnDataManagerBiosPasswordRequest(StringBuilder biosPassword, boolean hasAccessDenied)
		{
			return false;
		}

		@Override
		public void OnDataLoadingFinished(boolean success)
		{
			finished.countDown();
		}

		@Override
		public void OnDataSavingFinished(boolean success)
		{
		}

		void await() throws Exception
		{
			assertTrue("loader did not finish", finished.await(20, TimeUnit.SECONDS));
			finished = new CountDownLatch(1);
		}
	}
}
