package com.raltarel.serverview.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.SwingUtilities;

/**
 * The process-wide SCCI client. Synchronous requests run on the caller's thread; asynchronous
 * requests are queued and run one after the other (FIFO) on a worker thread, and their callback
 * is called once per SIP in request order, on the Swing thread when setSwingSynchronized(true).
 */
public class ScciClientSingleton
{
	/** timeout of requests that name none */
	private static final int DEFAULT_TIMEOUT_SEC = 60;

	private static final ScciClientSingleton instance = new ScciClientSingleton();

	private final ScciClient client = new ScciClient();
	private final LinkedBlockingQueue<Request> pending = new LinkedBlockingQueue<Request>();
	private volatile boolean swingSynchronized = false;
	/** raised by cancel(): requests of an older generation deliver no callbacks */
	private volatile int generation = 0;
	private Thread worker = null;

	private static class Request
	{
		final List<SIP> sips;
		final int timeoutSec;
		final ScciClientCallback callback;
		final int generation;

		Request(List<SIP> sips, int timeoutSec, ScciClientCallback callback, int generation)
		{
			this.sips = sips;
			this.timeoutSec = timeoutSec;
			this.callback = callback;
			this.generation = generation;
		}
	}

	private ScciClientSingleton()
	{
	}

	public static ScciClientSingleton getInstance()
	{
		return instance;
	}

	//======================================================================
	// Settings
	//======================================================================
	public void setTargetServer(String address, boolean useSSL)
	{
		client.setTargetServer(address, useSSL);
	}

	public void setApplicationId(String applicationId)
	{
		client.setApplicationId(applicationId);
	}

	public void setLoginData(String user, String password, String domain)
	{
		client.setLoginData(user, password, domain);
	}

	public void setSwingSynchronized(boolean swingSynchronized)
	{
		this.swingSynchronized = swingSynchronized;
	}

	//======================================================================
	// Requests
	//======================================================================
	/**
	 * Executes the SIPs now; the replies are stored in them. On failure errorDetails is filled.
	 */
	public int SyncRequest(List<SIP> sips, Map<String, Object> errorDetails)
	{
		return client.execute(sips, DEFAULT_TIMEOUT_SEC, errorDetails);
	}

	public int SyncRequest(List<SIP> sips, int timeoutSec)
	{
		return client.execute(sips, timeoutSec, null);
	}

	public void AsyncRequest(SIP sip)
	{
		AsyncRequest(sip, DEFAULT_TIMEOUT_SEC, null);
	}

	public void AsyncRequest(SIP sip, ScciClientCallback callback)
	{
		AsyncRequest(sip, DEFAULT_TIMEOUT_SEC, callback);
	}

	public void AsyncRequest(SIP sip, int timeoutSec, ScciClientCallback callback)
	{
		List<SIP> sips = new ArrayList<SIP>();
		sips.add(sip);
		queue(new Request(sips, timeoutSec, callback, generation));
	}

	public void AsyncRequest(List<SIP> sips)
	{
		AsyncRequest(sips, null);
	}

	public void AsyncRequest(List<SIP> sips, ScciClientCallback callback)
	{
		queue(new Request(new ArrayList<SIP>(sips), DEFAULT_TIMEOUT_SEC, callback, generation));
	}

	/**
	 * Drops the pending requests; a request being executed delivers no callbacks.
	 */
	public void cancel()
	{
		generation++;
		pending.clear();
	}

	/**
	 * Cancels and stops the worker thread (a later request starts a new one).
	 */
	public synchronized void terminate()
	{
		cancel();
		if (worker != null)
		{
			worker.interrupt();
			worker = null;
		}
	}

	//======================================================================
	// Worker
	//======================================================================
	private synchronized void queue(Request request)
	{
		pending.add(request);
		if (worker == null)
		{
			worker = new Thread(this::work, "ScciClientSingleton");
			worker.setDaemon(true);
			worker.start();
		}
	}

	private void work()
	{
		try
		{
			while (!Thread.currentThread().isInterrupted())
			{
				Request request = pending.take();
				int rc = client.execute(request.sips, request.timeoutSec, null);
				if (request.callback != null && request.generation == generation)
				{
					Runnable deliver = () -> {
						for (SIP sip : request.sips)
						{
							if (request.generation != generation)
								return;
							request.callback.OnRequestFinished(sip, rc);
						}
					};
					if (swingSynchronized)
						SwingUtilities.invokeLater(deliver);
					else
					{
						try
						{
							deliver.run();
						}
						catch (RuntimeException ex)
						{
							// a failing callback must not end the worker: later requests still get answered
							SVTrace.printError("ScciClientSingleton: callback failed: " + ex);
						}
					}
				}
			}
		}
		catch (InterruptedException ex)
		{
			// terminate()
		}
	}
}
