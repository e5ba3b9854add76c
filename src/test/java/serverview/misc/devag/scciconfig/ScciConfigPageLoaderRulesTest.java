/*
 * Tests the rules under ScciConfigPageLoader against the in-process AgentStub set up by
 * LoaderTestSupport. ChainPage asks for two opcodes and queues one follow-up request per cabinet
 * id in a reply. That shows how request rounds are sent and how a thrown exception ends a job.
 * Other tests check that the command cache holds only included opcodes, that createPage falls back
 * to the default class, and the order and thread of the progress calls. The rest cover how a
 * refused connect, a throwing page and a refused login are reported.
 */
package serverview.misc.devag.scciconfig;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.ScciClientSingleton;

import serverview.ssm.pages.SsmPageSubsystem;

/**
 * The rules the page loading rests on: request rounds, the command cache, the fallback page class,
 * the order of the progress calls and the error paths.
 */
public class ScciConfigPageLoaderRulesTest extends LoaderTestSupport
{
	/**
	 * Asks for the cabinet ids and the sensor count of the default cabinet; per cabinet id then for
	 * its sensor count. Records the replies; throws on the reply of failingCabinet.
	 */
	public static class ChainPage extends ScciPageBase
	{
		private static final long serialVersionUID = 1L;
		final List<String> replies = new ArrayList<String>();
		/**
		 * The cabinet whose 1024 reply throws; -1 matches none of the cabinets these replies carry
		 * (0 and 1).
		 */
		int failingCabinet = -1;
		/**
		 * Stays null unless the loader calls onLoadPageFinished, so a job ended by an exception
		 * leaves it null.
		 */
		Vector<SIP> finishedWith = null;

		@Override
		public Vector<SIP> getInputRequestData()
		{
			// The first round; the one-argument SIP is answered for cabinet 0, as the replies
			// show.
			return new Vector<SIP>(Arrays.asList(new SIP(544), new SIP(1024)));
		}

		@Override
		protected boolean OnComponentReplyData(SIP reply, Vector<SIP> requestSips)
		{
			replies.add(reply.OpCode()+"/"+reply.CabinetNr());
			// Throwing from the reply handler is what ends the job with DATAJOB_EXCEPTION in
			// failuresAreReportedWithTheirPhase.
			if (reply.OpCode()==1024 && reply.CabinetNr()==failingCabinet) {throw new IllegalStateException("cabinet "+failingCabinet);}
			if (reply.OpCode()==544)
			{
				// The 544 reply is a word stream of cabinet ids, and each id becomes a 1024
				// request appended to requestSips, which the loader sends as the next round. With
				// ids 0 and 1 the list grows from 2 to 4 requests.
				for (int cab : SIP.WordDataStreamToIntArray(reply.DataStream())) {requestSips.add(new SIP(1024, 0, 0, cab));}
			}
			return true;
		}

		@Override
		public void onLoadPageFinished(Vector<SIP> requests)
		{
			finishedWith = requests;
		}
	}

	@Test
	public void followUpsAreSentAfterAllRepliesOfTheirRound() throws Exception
	{
		startLoader(false);
		ChainPage page = new ChainPage();
		loader.loadPageData(page, 0);
		recorder.await();

		// The order proves the rounds: both first-round replies come before the follow-ups 1024/0
		// and 1024/1 that the 544 reply queued.
		assertEquals(Arrays.asList("544/0", "1024/0", "1024/0", "1024/1"), page.replies);
		assertEquals(4, page.finishedWith.size());
		// onLoadPageFinished gets the same list with both follow-ups appended; the last is the
		// cabinet 1 request.
		assertEquals(1, page.finishedWith.get(3).DataValue());
	}

	@Test
	public void onlyIncludedOpcodesAreCached() throws Exception
	{
		startLoader(false);
		// With includes enabled, only opcodes passed to addCommandCacheInclude are cached, here
		// only 544.
		loader.enableCommandCachingWithIncludes(true);
		loader.addCommandCacheInclude(544);
		ScciPageBase first = createPage("SvFans", "SsmPageComponent");
		ScciPageBase second = createPage("SvFans", "SsmPageComponent");
		loader.loadPageData(first, 0);
		// Both jobs are queued before the await, so the second page loads after the first has
		// filled the cache.
		loader.loadPageData(second, 0);
		recorder.await();

		// the agent now reports cabinet 0 only (544 from the cache) and a new name (0x304 not cached)
		onEdt(new Runnable()
		{
			public void run()
			{
				// The cached 544 reply still lists cabinet 1, so its row stays, while the uncached
				// name request brings the changed text.
				assertEquals(Arrays.asList("FAN1 CPU", "FAN2 SYS", "CAB1 FAN NEW"), column(findTable(second).getModel(), 1));
			}
		});
	}

	@Test
	public void missingPageClassFallsBackToTheDefaultClass()
	{
		// SvRaidAura is mapped to a class that does not exist
		assertTrue(createPage("SvRaidAura", "SsmPageSubsystem") instanceof SsmPageSubsystem);
		// The fallback page keeps the requested name.
		assertEquals("SvRaidAura", createPage("SvRaidAura", "SsmPageSubsystem").getPageName());
		// No loadable class and an empty default class give null instead of a page.
		assertNull(createPage("UmSomething", ""));
	}

	@Test
	public void progressComesInOrderOffTheSwingThread() throws Exception
	{
		startLoader(false);
		loader.loadPageData(createPage("Environment", "SsmPageSubsystem"), 0);
		// The second job reuses the connection, so its progress has no Connect entries.
		loader.loadPageData(createPage("SvLiquidCooling", "SsmPageComponent"), 0);
		recorder.await();

		assertEquals(Arrays.asList("JobStarted SUCCESS 0", "ConnectStarted SUCCESS 0", "ConnectRunning SUCCESS 0", "ConnectFinished SUCCESS 0",
				"JobDataTransferStarted SUCCESS 0", "JobDataTransferFinished SUCCESS 0", "JobFinished SUCCESS 0",
				"JobStarted SUCCESS 0", "JobDataTransferStarted SUCCESS 0", "JobDataTransferFinished SUCCESS 0", "JobFinished SUCCESS 0"),
				recorder.progress);
		// jobFinishedOnEdt is OR-ed over every JobFinished, so a single call on the Swing thread
		// would fail this.
		assertFalse(recorder.jobFinishedOnEdt);
		// Holds the value seen at the last JobFinished: the loader already reports idle while that
		// call runs.
		assertTrue(recorder.idleAtJobFinished);
	}

	@Test
	public void failuresAreReportedWithTheirPhase() throws Exception
	{
		// no agent: the connect fails, nothing is transferred
		int closedPort;
		// Binding port 0 and closing the socket leaves a port number with nothing listening on it.
		try (ServerSocket socket = new ServerSocket(0)) {closedPort = socket.getLocalPort();}
		System.setProperty("serverview.scci.port", String.valueOf(closedPort));
		// No agent is started; the loader uses the closed port set just above.
		startLoaderOnly(false);
		ScciPageBase page = createPage("Environment", "SsmPageSubsystem");
		loader.loadPageData(page, 0);
		recorder.await();
		assertEquals(Arrays.asList("JobStarted SUCCESS 0", "ConnectStarted SUCCESS 0", "ConnectRunning SUCCESS 0",
				"ConnectFinished CONNECTOR_FAILURE 10014", "JobFinished SUCCESS 0"), recorder.progress);
		// A failed connect leaves the page in PAGE_CREATED.
		assertEquals(ScciConfigPage.ScciPageStatus.PAGE_CREATED, page.getPageStatus());

		// page code that throws ends the job with DATAJOB_EXCEPTION
		agent = startAgent(false);
		recorder.progress.clear();
		ChainPage chain = new ChainPage();
		// Cabinet 1's follow-up reply throws, after the replies for cabinet 0 were handled.
		chain.failingCabinet = 1;
		loader.loadPageData(chain, 0);
		recorder.await();
		assertTrue(recorder.progress.get(recorder.progress.size()-1).startsWith("JobFinished DATAJOB_EXCEPTION"));
		// When page code throws, the transfer never reports success and onLoadPageFinished is not
		// called.
		assertFalse(recorder.progress.contains("JobDataTransferFinished SUCCESS 0"));
		assertNull(chain.finishedWith);
	}

	@Test
	public void refusedLoginEndsTheTransferWithReturnCode41() throws Exception
	{
		// The stored login is refused and the recorder has no logins queued, so its login callback
		// returns false.
		ScciClientSingleton.getInstance().setLoginData("nobody", "", "");
		agentstub.TestKeystore.use();
		startLoader(true);
		ChainPage page = new ChainPage();
		loader.loadPageData(page, 0);
		recorder.await();
		// The refusal is reported on JobDataTransferFinished, in the transfer phase, not on
		// ConnectFinished.
		assertTrue(recorder.progress.contains("JobDataTransferFinished CONNECTOR_FAILURE 41"));
		assertEquals(ScciConfigPage.ScciPageStatus.PAGE_CREATED, page.getPageStatus());
	}
}
