/*
 * Runs the SCCI client singleton against an in-process agent stub on a free loopback port, with
 * replies taken from a test data file. Static setup starts the plain agent and points the client
 * at it through the serverview.scci.port property. Tests that redirect the port to an SSL agent, a
 * closed port or a silent socket put the plain port back in finally blocks, because the singleton
 * and the system properties outlive each test. The tests cover decoding each reply kind in sync
 * and async batches, SSL login, the error map on a failed connection, timeout, callbacks on the
 * event thread, and cancel.
 */
package com.raltarel.serverview.util;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import agentstub.AgentStub;

/**
 * The SCCI client against the agent stand-in (in-process, free loopback port).
 */
public class ScciClientTest
{
	private static AgentStub plain;
	/**
	 * The singleton is shared by all tests, so changes to its target server, login or Swing mode
	 * carry over unless reset.
	 */
	private static ScciClientSingleton client = ScciClientSingleton.getInstance();

	@BeforeClass
	public static void startAgent() throws Exception
	{
		// Port 0 lets the stub take a free port, which getPort reports.
		plain = AgentStub.start(data(), 0, false);
		System.setProperty("serverview.scci.port", String.valueOf(plain.getPort()));
		client.setTargetServer("localhost", false);
	}

	@AfterClass
	public static void stopAgent()
	{
		plain.stop();
		client.terminate();
	}

	private static Path data() throws Exception
	{
		return Paths.get(ScciClientTest.class.getResource("/agentstub/client-test.txt").toURI());
	}

	/**
	 * Builds one request SIP per op code, in the given order.
	 */
	private static Vector<SIP> sips(int... opCodes)
	{
		Vector<SIP> sips = new Vector<SIP>();
		for (int op : opCodes)
			sips.add(new SIP(op));
		return sips;
	}

	/** every reply kind of the batch 100..109 */
	private static void checkBatch(List<SIP> r)
	{
		// Replies line up with requests: op 100 is at index 0 through op 109 at index 9, each
		// covering one kind of reply.
		assertEquals(127, r.get(0).DataValue());
		assertEquals(1000, r.get(1).DataValue());
		assertEquals(-2, r.get(2).DataValue());
		// 0x123456789A needs more than 32 bits, so it is read with LongDataValue.
		assertEquals(0x123456789AL, r.get(3).LongDataValue());
		assertEquals("Grüße 警告^zwei", r.get(4).DataString());
		assertArrayEquals(new int[] { 1, 2, 3 }, SIP.WordDataStreamToIntArray(r.get(5).DataStream()));
		// The double-word stream decodes -1 as a signed value.
		assertArrayEquals(new int[] { 7, -1 }, SIP.DWordDataStreamToIntArray(r.get(6).DataStream()));
		assertArrayEquals(new byte[] { 1, (byte) 0xFF, 0x3C }, r.get(7).DataStream());
		assertTrue(r.get(8).Success());
		assertFalse(r.get(8).HasData());
		// Index 8 is a success without data; index 9 is a failure with status 5 and no data.
		assertEquals(5, r.get(9).Status());
		assertFalse(r.get(9).Success());
		assertFalse(r.get(9).HasData());
	}

	@Test
	public void batchSyncAndAsync() throws Exception
	{
		Vector<SIP> sync = sips(100, 101, 102, 103, 104, 105, 106, 107, 108, 109);
		// SyncRequest returns 0 on success, and checkBatch then finds the replies in the same SIP
		// objects that were sent.
		assertEquals(0, client.SyncRequest(sync, new LinkedHashMap<String, Object>()));
		checkBatch(sync);

		ArrayList<SIP> async = new ArrayList<SIP>(sips(100, 101, 102, 103, 104, 105, 106, 107, 108, 109));
		List<SIP> replies = new ArrayList<SIP>();
		CountDownLatch done = new CountDownLatch(async.size());
		// The callback runs once per SIP, so the latch counts down from ten.
		client.AsyncRequest(async, (reply, rc) -> {
			replies.add(reply);
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Equal lists show the callbacks came back in request order.
		assertEquals(async, replies);
		checkBatch(replies);
	}

	@Test
	public void connectionTest() throws Exception
	{
		// plain agent
		LinkedHashMap<String, Object> err = new LinkedHashMap<String, Object>();
		assertEquals(0, client.SyncRequest(sips(528), err));

		// SSL agent that wants a login
		agentstub.TestKeystore.use();
		AgentStub ssl = AgentStub.start(data(), 0, true);
		try
		{
			System.setProperty("serverview.scci.sslport", String.valueOf(ssl.getPort()));
			client.setTargetServer("localhost", true);
			// Without login data, the SSL agent answers 41, which also appears under ReturnCode in
			// the error map.
			assertEquals(41, client.SyncRequest(sips(528), err));
			assertEquals(41, err.get("ReturnCode"));
			client.setLoginData("admin", "secret", "");
			assertEquals(0, client.SyncRequest(sips(528), err));
		}
		finally
		{
			ssl.stop();
			client.setTargetServer("localhost", false);
		}

		// no agent: every key SsmDialogConnectionError reads is filled
		int free;
		// Opening and closing a server socket on port 0 yields a port where nothing is expected to
		// be listening.
		try (ServerSocket s = new ServerSocket(0))
		{
			free = s.getLocalPort();
		}
		System.setProperty("serverview.scci.port", String.valueOf(free));
		try
		{
			Vector<SIP> test = sips(528);
			// The failed connection gives 10014, both as the return code and as the SIP status.
			assertEquals(10014, client.SyncRequest(test, err));
			assertEquals(10014, test.get(0).Status());
			for (String key : new String[] { "ReturnCode", "HttpResponseCode", "OriginCode", "Errno" })
				assertTrue(key, err.get(key) instanceof Integer);
			for (String key : new String[] { "Title", "Details", "HttpResponseMsg", "OriginMsg", "Who", "OriginDetail", "Reason" })
				assertTrue(key, err.get(key) instanceof String);
			assertTrue(((String[]) err.get("Resolutions")).length > 0);
			// The Title entry is the client's standard message for the return code.
			assertEquals(ScciClient.getReturnCodeErrorMessage(10014), err.get("Title"));

			// an agent that never answers: timeout
			try (ServerSocket silent = new ServerSocket(0))
			{
				System.setProperty("serverview.scci.port", String.valueOf(silent.getLocalPort()));
				// A socket that accepts connections but never answers makes the request, with a
				// timeout argument of 1, end with 10011.
				assertEquals(10011, client.SyncRequest(sips(528), 1));
			}
		}
		finally
		{
			System.setProperty("serverview.scci.port", String.valueOf(plain.getPort()));
		}
	}

	@Test
	public void swingSynchronizedCallbacksAndCancel() throws Exception
	{
		// In Swing mode, the callbacks are handed to the event dispatch thread.
		client.setSwingSynchronized(true);
		try (ServerSocket silent = new ServerSocket(0))
		{
			List<Boolean> onEdt = new ArrayList<Boolean>();
			List<Integer> cancelled = new ArrayList<Integer>();
			CountDownLatch done = new CountDownLatch(2);
			client.AsyncRequest(new ArrayList<SIP>(sips(100, 101)), (reply, rc) -> {
				onEdt.add(SwingUtilities.isEventDispatchThread());
				done.countDown();
			});
			assertTrue(done.await(10, TimeUnit.SECONDS));
			assertEquals(Arrays.asList(true, true), onEdt);

			// the worker waits for a silent agent; the request behind it is dropped by cancel()
			System.setProperty("serverview.scci.port", String.valueOf(silent.getLocalPort()));
			// The first request blocks on the silent socket and the second waits behind it; the
			// test expects neither callback to run after cancel.
			client.AsyncRequest(new SIP(100), 2, (reply, rc) -> cancelled.add(rc));
			client.AsyncRequest(new SIP(101), (reply, rc) -> cancelled.add(rc));
			client.cancel();
			// Gives cancel time to take effect before the port points back at the plain agent.
			Thread.sleep(500);
			System.setProperty("serverview.scci.port", String.valueOf(plain.getPort()));
			CountDownLatch after = new CountDownLatch(1);
			// A new request after cancel still completes, showing the client remains usable.
			client.AsyncRequest(new SIP(102), (reply, rc) -> after.countDown());
			assertTrue(after.await(10, TimeUnit.SECONDS));
			assertEquals(new ArrayList<Integer>(), cancelled);
		}
		finally
		{
			client.setSwingSynchronized(false);
			System.setProperty("serverview.scci.port", String.valueOf(plain.getPort()));
		}
	}
}
