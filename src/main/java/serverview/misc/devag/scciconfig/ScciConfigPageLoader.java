package serverview.misc.devag.scciconfig;

import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClient;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * Loads page data from the agent on a thread of its own. loadPageData queues a job for a page;
 * the jobs run one after the other once start() was called. Each job reports to the listeners,
 * on the loader thread, in this order:
 * <ol>
 * <li>JobStarted</li>
 * <li>ConnectStarted, ConnectRunning, ConnectFinished - only while the loader is not connected
 *     (first job for a target, or after a failed request): the connection test SIP 528 is sent.
 *     A timeout ends it with CONNECT_TIMEOUT, another failure with CONNECTOR_FAILURE and the
 *     return code; a login request (41) counts as connected, the login follows in the transfer.</li>
 * <li>JobDataTransferStarted, JobDataTransferFinished: the page's request rounds (see
 *     ScciPageBase). When the agent answers 41 the listeners are asked for a login and the round is
 *     sent again. A failed round ends the transfer with CONNECTOR_FAILURE and the return code.</li>
 * <li>JobFinished: DATAJOB_EXCEPTION if page code threw, DATAJOB_CANCELLED if the job was
 *     cancelled, else SUCCESS (a connect or transfer error was already reported with its phase).</li>
 * </ol>
 * The page's own methods run on the Swing thread. The page is PAGE_LOADING from loadPageData on,
 * PAGE_LOADED when it got all its data, else PAGE_CREATED again.
 * When command caching is on, successful replies of the included opcodes are kept and given to
 * later requests with the same address and request data without asking the agent again.
 */
public class ScciConfigPageLoader
{
	/**
	 * One queued page load.
	 */
	public static class JobData
	{
		private final ScciPageBase page;
		private final int requestTimeout;
		private volatile boolean cancelled = false;

		private JobData(ScciPageBase page, int requestTimeout)
		{
			this.page = page;
			this.requestTimeout = requestTimeout;
		}
	}

	public enum JobProgress
	{
		JobStarted,
		ConnectStarted,
		ConnectRunning,
		ConnectFinished,
		JobDataTransferStarted,
		JobDataTransferFinished,
		JobFinished
	}

	public enum DataManagerError
	{
		SUCCESS,
		DATAJOB_CANCELLED,
		DATAJOB_EXCEPTION,
		CONNECT_TIMEOUT,
		CONNECTOR_FAILURE
	}

	private static final int CONNECTION_TEST_OPCODE = 528;

	private final String applicationId;
	private final Vector<ScciConfigPageLoaderListener> listeners = new Vector<ScciConfigPageLoaderListener>();
	private final LinkedList<JobData> jobs = new LinkedList<JobData>();
	private volatile JobData runningJob = null;
	private Thread worker = null;
	private boolean stopRequested = false;
	private boolean jobsSucceeded = true;

	private String targetAddress = "localhost";
	private String targetHostName = "";
	private volatile boolean connected = false;

	private final StringBuilder loginUserName = new StringBuilder();
	private final StringBuilder loginPassword = new StringBuilder();
	private final StringBuilder loginDomainName = new StringBuilder();

	private boolean commandCaching = false;
	private final HashSet<Integer> commandCacheIncludes = new HashSet<Integer>();
	private final HashMap<String, SIP> commandCache = new HashMap<String, SIP>();

	/**
	 * @param applicationId names the loader thread
	 */
	public ScciConfigPageLoader(String applicationId)
	{
		this.applicationId = applicationId;
	}

	public void addDataTransferListener(ScciConfigPageLoaderListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Sets the agent to load from, also on the client singleton; the loader connects anew and
	 * forgets its cached replies.
	 */
	public synchronized void setTargetServer(String address, String hostName, boolean useSSL)
	{
		targetAddress = address;
		targetHostName = hostName;
		ScciClientSingleton.getInstance().setTargetServer(address, useSSL);
		connected = false;
		synchronized (commandCache) {commandCache.clear();}
	}

	/**
	 * The host name of the target, or its address when no name is known.
	 */
	public synchronized String getTargetDisplayName()
	{
		return (targetHostName==null || targetHostName.isEmpty()) ? targetAddress : targetHostName;
	}

	/**
	 * Caches the replies of the opcodes added with addCommandCacheInclude (only those).
	 */
	public void enableCommandCachingWithIncludes(boolean enable)
	{
		synchronized (commandCache)
		{
			commandCaching = enable;
			if (!enable) {commandCache.clear();}
		}
	}

	public void addCommandCacheInclude(int opCode)
	{
		synchronized (commandCache) {commandCacheIncludes.add(opCode);}
	}

	/**
	 * Queues a load of the page.
	 * @param requestTimeout timeout of each request in seconds, 0 = the client's default
	 */
	public synchronized void loadPageData(ScciPageBase page, int requestTimeout)
	{
		if (page==null) {return;}
		page.setPageStatus(ScciConfigPage.ScciPageStatus.PAGE_LOADING);
		jobs.add(new JobData(page, requestTimeout));
		notifyAll();
	}

	/**
	 * True when no job is queued or running.
	 */
	public synchronized boolean isIdle()
	{
		return jobs.isEmpty() && runningJob==null;
	}

	/**
	 * Drops the queued jobs and cancels the running one; it ends after its current request.
	 */
	public synchronized void cancel()
	{
		for (JobData job : jobs) {job.page.setPageStatus(ScciConfigPage.ScciPageStatus.PAGE_CREATED);}
		jobs.clear();
		if (runningJob!=null) {runningJob.cancelled = true;}
	}

	/**
	 * Starts the loader thread; queued jobs run from now on.
	 */
	public synchronized void start()
	{
		stopRequested = false;
		if (worker==null)
		{
			worker = new Thread(this::work, applicationId+" page loader");
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Ends the loader thread after the running job; queued jobs wait for the next start().
	 */
	public synchronized void stop()
	{
		stopRequested = true;
		notifyAll();
	}

	/**
	 * Cancels all jobs and ends the loader thread.
	 */
	public synchronized void terminate()
	{
		cancel();
		stop();
		if (worker!=null && worker!=Thread.currentThread()) {worker.interrupt();}
	}

	private void work()
	{
		while (true)
		{
			JobData job;
			synchronized (this)
			{
				while (!stopRequested && jobs.isEmpty())
				{
					try {wait();} catch (InterruptedException ex) {/* look at stopRequested */}
				}
				if (stopRequested)
				{
					worker = null;
					return;
				}
				job = jobs.removeFirst();
				runningJob = job;
			}
			boolean success = runJob(job);
			boolean idle;
			synchronized (this)
			{
				jobsSucceeded &= success;
				idle = jobs.isEmpty();
				success = jobsSucceeded;
				if (idle) {jobsSucceeded = true;}
			}
			if (idle)
			{
				for (ScciConfigPageLoaderListener listener : listeners) {listener.OnDataLoadingFinished(success);}
			}
		}
	}

	/**
	 * Runs one job; returns whether the page got all its data.
	 */
	private boolean runJob(JobData job)
	{
		final ScciPageBase page = job.page;
		SVTrace.print(3, "ScciConfigPageLoader: load page \""+page.getPageName()+"\"");
		DataManagerError jobError = DataManagerError.SUCCESS;
		String errorText = "";
		boolean loaded = false;
		report(job, JobProgress.JobStarted, 0, DataManagerError.SUCCESS, 0, "");
		try
		{
			if (connect(job))
			{
				Vector<SIP> requests = onSwingThread(new Callable<Vector<SIP>>()
				{
					public Vector<SIP> call()
					{
						if (!page.pageInitialized)
						{
							if (!page.initPage()) {throw new IllegalStateException("initPage() failed for page "+page.getPageName());}
							page.pageInitialized = true;
						}
						return page.getInputRequestData();
					}
				});
				final Vector<SIP> sent = new Vector<SIP>();
				if (transfer(job, requests, sent))
				{
					onSwingThread(new Callable<Object>()
					{
						public Object call()
						{
							page.onLoadPageFinished(sent);
							page.ComponentMap.setLoadedValues();
							return null;
						}
					});
					loaded = true;
				}
			}
		}
		catch (ExecutionException ex)
		{
			SVTrace.printError("ScciConfigPageLoader: page \""+page.getPageName()+"\" failed: "+ex.getCause());
			jobError = DataManagerError.DATAJOB_EXCEPTION;
			errorText = String.valueOf(ex.getCause());
		}
		catch (InterruptedException ex)
		{
			job.cancelled = true;
		}
		catch (RuntimeException ex)
		{
			SVTrace.printError("ScciConfigPageLoader: job for page \""+page.getPageName()+"\" failed: "+ex);
			jobError = DataManagerError.DATAJOB_EXCEPTION;
			errorText = String.valueOf(ex);
		}
		loaded &= !job.cancelled;
		if (jobError==DataManagerError.SUCCESS && job.cancelled) {jobError = DataManagerError.DATAJOB_CANCELLED;}
		page.setPageStatus(loaded ? ScciConfigPage.ScciPageStatus.PAGE_LOADED : ScciConfigPage.ScciPageStatus.PAGE_CREATED);
		synchronized (this) {runningJob = null;}
		report(job, JobProgress.JobFinished, 0, jobError, 0, errorText);
		return loaded;
	}

	/**
	 * The connect phase (only while not connected); returns whether the job may go on.
	 */
	private boolean connect(JobData job)
	{
		if (connected) {return !job.cancelled;}
		report(job, JobProgress.ConnectStarted, 0, DataManagerError.SUCCESS, 0, "");
		report(job, JobProgress.ConnectRunning, 0, DataManagerError.SUCCESS, 0, "");
		Vector<SIP> test = new Vector<SIP>();
		test.add(new SIP(CONNECTION_TEST_OPCODE));
		LinkedHashMap<String, Object> errorDetails = new LinkedHashMap<String, Object>();
		int rc = send(job, test, errorDetails);
		DataManagerError error = DataManagerError.SUCCESS;
		if (job.cancelled) {error = DataManagerError.DATAJOB_CANCELLED;}
		else if (rc==ScciClient.RC_CLIENT_REQ_TIMEOUT) {error = DataManagerError.CONNECT_TIMEOUT;}
		else if (rc!=ScciClient.RC_SUCCESS && rc!=ScciClient.RC_LOGIN_REQUIRED) {error = DataManagerError.CONNECTOR_FAILURE;}
		connected = (rc==ScciClient.RC_SUCCESS || rc==ScciClient.RC_LOGIN_REQUIRED);
		report(job, JobProgress.ConnectFinished, 1, error, rc, String.valueOf(errorDetails.getOrDefault("Title", "")));
		return error==DataManagerError.SUCCESS;
	}

	/**
	 * The transfer phase: sends the request rounds and hands the replies to the page. All SIPs
	 * sent are added to sent. Returns whether all rounds were done.
	 */
	private boolean transfer(JobData job, Vector<SIP> requests, final Vector<SIP> sent) throws ExecutionException, InterruptedException
	{
		report(job, JobProgress.JobDataTransferStarted, 0, DataManagerError.SUCCESS, 0, "");
		LinkedHashMap<String, Object> errorDetails = new LinkedHashMap<String, Object>();
		int rc = ScciClient.RC_SUCCESS;
		while (requests!=null && !requests.isEmpty() && !job.cancelled)
		{
			rc = sendCached(job, requests, errorDetails);
			// ask for a login as long as a listener gives one:
			while (rc==ScciClient.RC_LOGIN_REQUIRED && !job.cancelled && requestLogin())
			{
				rc = sendCached(job, requests, errorDetails);
			}
			if (rc!=ScciClient.RC_SUCCESS || job.cancelled) {break;}
			sent.addAll(requests);
			final Vector<SIP> replies = requests;
			final Vector<SIP> nextRound = new Vector<SIP>();
			final ScciPageBase page = job.page;
			onSwingThread(new Callable<Object>()
			{
				public Object call()
				{
					for (SIP reply : replies)
					{
						if (!page.OnComponentReplyData(reply, nextRound))
						{
							SVTrace.print(5, "ScciConfigPageLoader: page \""+page.getPageName()+"\" did not use reply "+reply.OpCode()+" (status "+reply.Status()+")");
						}
					}
					return null;
				}
			});
			requests = nextRound;
		}
		DataManagerError error = DataManagerError.SUCCESS;
		if (job.cancelled) {error = DataManagerError.DATAJOB_CANCELLED;}
		else if (rc!=ScciClient.RC_SUCCESS) {error = DataManagerError.CONNECTOR_FAILURE; connected = false;}
		report(job, JobProgress.JobDataTransferFinished, sent.size(), error, rc, String.valueOf(errorDetails.getOrDefault("Title", "")));
		return error==DataManagerError.SUCCESS;
	}

	/**
	 * Sends one round: cached replies are filled in from the cache, the rest goes to the agent.
	 */
	private int sendCached(JobData job, Vector<SIP> requests, LinkedHashMap<String, Object> errorDetails)
	{
		Vector<SIP> toSend = new Vector<SIP>();
		Vector<String> keys = new Vector<String>();
		Vector<byte[]> requestData = new Vector<byte[]>();
		synchronized (commandCache)
		{
			for (SIP sip : requests)
			{
				String key = getCacheKey(sip);
				SIP cached = isCached(sip.OpCode()) ? commandCache.get(key) : null;
				if (cached!=null)
				{
					sip.SetReply(cached.Status(), cached.DataStream().clone());
				}
				else
				{
					toSend.add(sip);
					keys.add(key);
					requestData.add(sip.DataStream());
				}
			}
		}
		if (toSend.isEmpty()) {return ScciClient.RC_SUCCESS;}
		int rc = send(job, toSend, errorDetails);
		if (rc==ScciClient.RC_SUCCESS)
		{
			synchronized (commandCache)
			{
				for (int i=0; i<toSend.size(); i++)
				{
					SIP sip = toSend.get(i);
					if (isCached(sip.OpCode()) && sip.Success())
					{
						SIP reply = new SIP(sip.OpCode(), sip.OpCodeExt(), sip.ObjectId(), sip.CabinetNr());
						reply.SetReply(sip.Status(), sip.DataStream().clone());
						commandCache.put(keys.get(i), reply);
					}
				}
			}
		}
		else
		{
			// a failed request leaves no data in the SIPs: put the request data back for a retry
			for (int i=0; i<toSend.size(); i++) {toSend.get(i).SetDataStream(requestData.get(i));}
		}
		return rc;
	}

	private int send(JobData job, Vector<SIP> sips, LinkedHashMap<String, Object> errorDetails)
	{
		ScciClientSingleton client = ScciClientSingleton.getInstance();
		return (job.requestTimeout>0) ? client.SyncRequest(sips, job.requestTimeout) : client.SyncRequest(sips, errorDetails);
	}

	private boolean isCached(int opCode)
	{
		return commandCaching && commandCacheIncludes.contains(opCode);
	}

	private static String getCacheKey(SIP sip)
	{
		StringBuilder key = new StringBuilder();
		key.append(sip.OpCode()).append('/').append(sip.OpCodeExt()).append('/').append(sip.ObjectId()).append('/').append(sip.CabinetNr());
		for (byte b : sip.DataStream()) {key.append(String.format(" %02x", b));}
		return key.toString();
	}

	/**
	 * Asks the listeners for a login; the first one that gives one wins.
	 */
	private boolean requestLogin()
	{
		for (ScciConfigPageLoaderListener listener : listeners)
		{
			if (listener.OnDataManagerLoginRequest(loginUserName, loginPassword, loginDomainName))
			{
				ScciClientSingleton.getInstance().setLoginData(loginUserName.toString(), loginPassword.toString(), loginDomainName.toString());
				return true;
			}
		}
		return false;
	}

	private void report(JobData job, JobProgress progress, int current, DataManagerError error, int specificErrorCode, String specificErrorString)
	{
		for (ScciConfigPageLoaderListener listener : listeners)
		{
			listener.OnDataMangagerJobProgress(job, progress, current, 0, Math.max(current, 1), error, specificErrorCode, specificErrorString);
		}
	}

	/**
	 * Runs page code on the Swing thread and waits for it.
	 */
	private static <T> T onSwingThread(Callable<T> call) throws ExecutionException, InterruptedException
	{
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		return task.get();
	}
}
