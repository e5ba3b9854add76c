/*
 * Runs pages of the serverview.ssm.pages classes through ScciConfigPageLoader against the
 * in-process AgentStub. Pages are created by name with createPage and loaded in one batch with
 * caching. They are then checked on the Swing thread against the status tree and their table
 * models. Further tests record the listener calls of ScciPageManager, feed the loader logins from
 * the Recorder until the HTTPS agent accepts one, and cancel a job from inside a progress
 * callback.
 */
package serverview.misc.devag.scciconfig;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.Test;

import com.raltarel.serverview.util.ScciClientSingleton;

import serverview.ssm.pages.SsmPageComponent;
import serverview.ssm.pages.SsmPageFans;
import serverview.ssm.pages.SsmPageSubsystem;
import serverview.ssm.pages.SsmPageTempSensors;
import serverview.ssm.pages.SystemStatusTree;

/**
 * The jobs of the page framework: pages created by name and loaded from the agent stand-in, the
 * page manager, the login retry and cancelling a job.
 */
public class ScciPageLoadingTest extends LoaderTestSupport
{
	@Test
	public void pagesCreatedByNameAreFilledFromTheAgent() throws Exception
	{
		startLoader(false);
		// as SsmApplet.OnAppletStart: cabinet ids, names and purposes come from the cache
		loader.enableCommandCachingWithIncludes(true);
		// Only these opcodes are served from the cache once their first reply is in, so pages
		// loaded later reuse them.
		for (int op : new int[] {57860, 544, 3072, 771, 772, 1027, 1028}) {loader.addCommandCacheInclude(op);}

		final ScciPageBase subsystem = createPage("Environment", "SsmPageSubsystem");
		final ScciPageBase component = createPage("SvLiquidCooling", "SsmPageComponent");
		final ScciPageBase fans = createPage("SvFans", "SsmPageComponent");
		final ScciPageBase sensors = createPage("SvTempSensors", "SsmPageComponent");
		// The name mapping, not the default class name passed to createPage, picks these classes;
		// SvFans and SvTempSensors get their own classes despite the SsmPageComponent default.
		assertTrue(subsystem instanceof SsmPageSubsystem);
		assertTrue(component instanceof SsmPageComponent);
		assertTrue(fans instanceof SsmPageFans);
		assertTrue(sensors instanceof SsmPageTempSensors);

		// All four jobs are queued before one await; the assertions below need every page loaded
		// when the recorder's latch has counted down.
		for (ScciPageBase page : Arrays.asList(subsystem, component, fans, sensors)) {loader.loadPageData(page, 0);}
		recorder.await();

		for (ScciPageBase page : Arrays.asList(subsystem, component, fans, sensors))
		{
			// The page name is the assertion message, so a failure names the page.
			assertEquals(page.getPageName(), ScciConfigPage.ScciPageStatus.PAGE_LOADED, page.getPageStatus());
		}
		// Components are read on the event dispatch thread; onEdt waits until the block has run.
		onEdt(new Runnable()
		{
			public void run()
			{
				SystemStatusTree tree = SystemStatusTree.getInstance();
				assertTrue(labelTexts(subsystem).contains(tree.getTreeNode("Environment").getDisplayName()));
				assertTrue(labelTexts(subsystem).contains(tree.getTreeNode("Environment").getStatusText()));
				assertTrue(labelTexts(component).contains(tree.getTreeNode("SvLiquidCooling").getDisplayName()));

				// both cabinets, in cache order; fan 2 is not present (no speed)
				TableModel fanRows = findTable(fans).getModel();
				assertEquals(Arrays.asList("FAN1 CPU", "FAN2 SYS", "CAB1 FAN"), column(fanRows, 1));
				// Column 3 holds the speed value; fan 2 has none, so its cell is null.
				assertEquals(Arrays.asList(81, null, 50), column(fanRows, 3));
				// The expected text comes from the page's own resource bundle, so the check holds
				// in any locale.
				assertEquals(fans.ResourceStrings.getString("FanStatus_Fail"), column(fanRows, 0).get(2));

				TableModel sensorRows = findTable(sensors).getModel();
				assertEquals(Arrays.asList("Ambient", "Systemboard", "CAB1 Ambient"), column(sensorRows, 1));
				assertEquals(Arrays.asList(24, null, 41), column(sensorRows, 3));
			}
		});
	}

	@Test
	public void pageManagerShowsPagesByNameAndTellsItsListener() throws Exception
	{
		// Filled on the event dispatch thread and read after invokeAndWait has returned.
		final List<String> calls = new ArrayList<String>();
		final ScciPageManager manager = ScciPageManager.getInstance();
		onEdt(new Runnable()
		{
			public void run()
			{
				manager.addPagesChangedListener(new ScciPageManagerListener()
				{
					public void OnPageAdded(ScciPageBase page)                   {calls.add("added "+page.getPageName()+" "+page.isVisible());}
					public void OnPageRemove(ScciPageBase page)                  {calls.add("remove "+page.getPageName());}
					public void OnPageChanging(ScciPageBase page, boolean show)  {calls.add("changing "+page.getPageName()+" "+show);}
					public void OnPageChanged(ScciPageBase page, boolean shown)  {calls.add("changed "+page.getPageName()+" "+page.isVisible());}
				});
				ScciPageBase fans = createPage("SvFans", "SsmPageComponent");
				ScciPageBase sensors = createPage("SvTempSensors", "SsmPageComponent");
				// Added pages start hidden, as the recorded "added ... false" entries show.
				manager.addPage(fans, "SvFans");
				manager.addPage(sensors, "SvTempSensors");
				manager.showPageByName("SvFans");
				// Switching hides the current page first: changing and changed false for SvFans
				// come before the calls for SvTempSensors.
				manager.showPageByName("SvTempSensors");
				assertSame(sensors, manager.getCurrentPage());
				// Adding under a name already in use removes the old page (OnPageRemove) before
				// the new one is added, and getPageByName then returns the new page.
				manager.addPage(createPage("SvFans", "SsmPageComponent"), "SvFans");
				assertNotSame(fans, manager.getPageByName("SvFans"));
			}
		});
		assertEquals(Arrays.asList("added SvFans false", "added SvTempSensors false",
				"changing SvFans true", "changed SvFans true",
				"changing SvFans false", "changed SvFans false", "changing SvTempSensors true", "changed SvTempSensors true",
				"remove SvFans", "added SvFans false"), calls);
	}

	@Test
	public void loginRequiredAgentGetsTheLoginFromTheListener() throws Exception
	{
		// The stored login is refused, so the loader asks the Recorder; "admin:wrong" is refused
		// as well and "admin:secret" is accepted.
		ScciClientSingleton.getInstance().setLoginData("nobody", "", "");
		agentstub.TestKeystore.use();
		startLoader(true);
		// Each entry is "user:password", and the Recorder removes one entry per login request.
		recorder.logins.addAll(Arrays.asList("admin:wrong", "admin:secret"));

		ScciPageBase sensors = createPage("SvTempSensors", "SsmPageComponent");
		loader.loadPageData(sensors, 0);
		recorder.await();

		// An empty list means the loader asked twice, once per queued login.
		assertTrue(recorder.logins.isEmpty());
		assertTrue(recorder.progress.contains("JobDataTransferFinished SUCCESS 0"));
		assertEquals(ScciConfigPage.ScciPageStatus.PAGE_LOADED, sensors.getPageStatus());
	}

	@Test
	public void cancelStopsTheRunningJobAndReportsIt() throws Exception
	{
		startLoader(false);
		// The Recorder calls loader.cancel() from inside the JobDataTransferStarted callback.
		recorder.cancelAt = ScciConfigPageLoader.JobProgress.JobDataTransferStarted;
		ScciPageBase fans = createPage("SvFans", "SsmPageComponent");
		loader.loadPageData(fans, 0);
		recorder.await();

		// A cancelled job ends both the transfer and the job with DATAJOB_CANCELLED.
		assertEquals(Arrays.asList("JobDataTransferFinished DATAJOB_CANCELLED 0", "JobFinished DATAJOB_CANCELLED 0"),
				recorder.progress.subList(recorder.progress.size()-2, recorder.progress.size()));
		assertEquals(ScciConfigPage.ScciPageStatus.PAGE_CREATED, fans.getPageStatus());
		// The cancelled page keeps an empty table.
		assertEquals(0, findTable(fans).getRowCount());
		assertTrue(loader.isIdle());
	}
}
