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
	private static ScciClientSingleton client = ScciClientSingleton.getInstance();

	@BeforeClass
	public static void startAgent() throws Exception
	{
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
		assertEquals(127, r.get(0).DataValue());
		assertEquals(1000, r.get(1).DataValue());
		assertEquals(-2, r.get(2).DataValue());
		assertEquals(0x123456789AL, r.get(3).LongDataValue());
		assertEquals("Grüße 警告^zwei", r.get(4).DataString());
		assertArrayEquals(new int[] { 1, 2, 3 }, SIP.WordDataStreamToIntArray(r.get(5).DataStream()));
		assertArrayEquals(new int[] { 7, -1 }, SIP.DWordDataStreamToIntArray(r.get(6).DataStream()));
		assertArrayEquals(new byte[] { 1, (byte) 0xFF, 0x3C }, r.get(7).DataStream());
		assertTrue(r.get(8).Success());
		assertFalse(r.get(8).HasData());
		assertEquals(5, r.get(9).Status());
		assertFalse(r.get(9).Success());
		assertFalse(r.get(9).HasData());
	}

	@Test
	public void batchSyncAndAsync() throws Exception
	{
		Vector<SIP> sync = sips(100, 101, 102, 103, 104, 105, 106, 107, 108, 109);
		assertEquals(0, client.SyncRequest(sync, new LinkedHashMap<String, Object>()));
		checkBatch(sync);

		ArrayList<SIP> async = new ArrayList<SIP>(sips(100, 101, 102, 103, 104, 105, 106, 107, 108, 109));
		List<SIP> replies = new ArrayList<SIP>();
		CountDownLatch done = new CountDownLatch(async.size());
		client.AsyncRequest(async, (reply, rc) -> {
			replies.add(reply);
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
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
		try (ServerSocket s = new ServerSocket(0))
		{
			free = s.getLocalPort();
		}
		System.setProperty("serverview.scci.port", String.valueOf(free));
		try
		{
			Vector<SIP> test = sips(528);
			assertEquals(10014, client.SyncRequest(test, err));
			assertEquals(10014, test.get(0).Status());
			for (String key : new String[] { "ReturnCode", "HttpResponseCode", "OriginCode", "Errno" })
				assertTrue(key, err.get(key) instanceof Integer);
			for (String key : new String[] { "Title", "Details", "HttpResponseMsg", "OriginMsg", "Who", "OriginDetail", "Reason" })
				assertTrue(key, err.get(key) instanceof String);
			assertTrue(((String[]) err.get("Resolutions")).length > 0);
			assertEquals(ScciClient.getReturnCodeErrorMessage(10014), err.get("Title"));

			// an agent that never answers: timeout
			try (ServerSocket silent = new ServerSocket(0))
			{
				System.setProperty("serverview.scci.port", String.valueOf(silent.getLocalPort()));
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
			client.AsyncRequest(new SIP(100), 2, (reply, rc) -> cancelled.add(rc));
			client.AsyncRequest(new SIP(101), (reply, rc) -> cancelled.add(rc));
			client.cancel();
			Thread.sleep(500);
			System.setProperty("serverview.scci.port", String.valueOf(plain.getPort()));
			CountDownLatch after = new CountDownLatch(1);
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

	@Test
	public void unsignedAndEmptyData()
	{
		Vector<SIP> r = sips(120, 121, 122, 123, 108);
		assertEquals(0, client.SyncRequest(r, 10));
		assertEquals(255, r.get(0).DataValue());
		assertEquals(65535, r.get(1).DataValue());
		assertArrayEquals(new int[] { 65535, 32768 }, SIP.WordDataStreamToIntArray(r.get(2).DataStream()));
		assertEquals(-1, r.get(3).DataValue());
		assertEquals(4294967295L, r.get(3).LongDataValue());
		SIP empty = r.get(4);
		assertEquals(0, empty.Length());
		assertEquals(0, empty.DataValue());
		assertEquals(0L, empty.LongDataValue());
		assertEquals("", empty.DataString());
		assertEquals(0, SIP.DWordDataStreamToIntArray(empty.DataStream()).length);
	}

	@Test
	public void batchOrderAndHeaderEcho() throws Exception
	{
		ArrayList<SIP> batch = new ArrayList<SIP>();
		for (int i = 0; i < 20; i++)
			batch.add(new SIP(130, 40000 + i, 3 * i, i % 4));
		batch.add(new SIP(99));
		List<SIP> replies = new ArrayList<SIP>();
		CountDownLatch done = new CountDownLatch(batch.size());
		client.AsyncRequest(batch, (reply, rc) -> {
			replies.add(reply);
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		for (int i = 0; i < 20; i++)
		{
			SIP r = replies.get(i);
			assertEquals(Arrays.asList(130, 40000 + i, 3 * i, i % 4),
					Arrays.asList(r.OpCode(), r.OpCodeExt(), r.ObjectId(), r.CabinetNr()));
			assertTrue(r.Success());
		}
		assertEquals(99, replies.get(20).OpCode());
		assertEquals(1, replies.get(20).Status()); // no data line: not supported
	}

	@Test
	public void requestDataIsReadBack()
	{
		// config writes as the program sends them (DWORD + string, UTF-8 text, DWORD streams, bytes)
		SIP mixed = new SIP(0xE002, 1, 2);
		mixed.SetDataDWord(0x01020304);
		mixed.AppendDataString("SvRaidLogicalDriveStatus");
		SIP text = new SIP(0xE002, 1059, 1041);
		text.SetDataString("危険");
		SIP dwords = new SIP(0xE002, 4177);
		dwords.SetDataDWordStream(new int[] { 0x320, -1 });
		SIP oneByte = new SIP(0xE002, 6150);
		oneByte.SetDataByte(0x1FF);
		Vector<SIP> writes = new Vector<SIP>(Arrays.asList(mixed, text, dwords, oneByte));
		assertEquals(0, client.SyncRequest(writes, 10));

		Vector<SIP> reads = new Vector<SIP>(Arrays.asList(new SIP(0xE001, 1, 2), new SIP(0xE001, 1059, 1041),
				new SIP(0xE001, 4177), new SIP(0xE001, 6150)));
		assertEquals(0, client.SyncRequest(reads, 10));
		assertArrayEquals(new int[] { 0x01020304 }, SIP.DWordDataStreamToIntArray(Arrays.copyOf(reads.get(0).DataStream(), 4)));
		assertEquals("SvRaidLogicalDriveStatus", new String(reads.get(0).DataStream(), 4, reads.get(0).Length() - 4));
		assertEquals("危険", reads.get(1).DataString());
		assertArrayEquals(new int[] { 0x320, -1 }, SIP.DWordDataStreamToIntArray(reads.get(2).DataStream()));
		assertEquals(255, reads.get(3).DataValue());
	}
}
