package serverview.misc.devag.scciconfig;

/**
 * Told by the ScciConfigPageLoader about the progress of its jobs. All calls come on the
 * loader's own thread, never on the Swing thread.
 */
public interface ScciConfigPageLoaderListener
{
	/**
	 * Progress of a job, see ScciConfigPageLoader for the order. errorCode tells how the phase
	 * ended; specificErrorCode is the client's return code of a failed request (41: login
	 * required) and specificErrorString the text of an exception.
	 */
	public void OnDataMangagerJobProgress(ScciConfigPageLoader.JobData jobData,
									ScciConfigPageLoader.JobProgress ProgessType,
									int CurrentValue, int MinValue, int MaxValue,
									ScciConfigPageLoader.DataManagerError errorCode,
									int specificErrorCode,
									String specificErrorString);

	/**
	 * The agent wants a login (return code 41). The buffers hold the data of the last attempt
	 * (empty at first); return true after filling them with the data to try next, false to give up.
	 */
	public boolean OnDataManagerLoginRequest(StringBuilder userName, StringBuilder password, StringBuilder domainName);

	/**
	 * The agent wants the BIOS setup password for a request. No page of this program sends such
	 * a request.
	 */
	public boolean OnDataManagerBiosPasswordRequest(StringBuilder biosPassword, boolean hasAccessDenied);

	/** All queued jobs are done; success is false if one of them failed or was cancelled. */
	public void OnDataLoadingFinished(boolean success);

	/** Page data were written back to the agent. The pages of this program only read. */
	public void OnDataSavingFinished(boolean success);
}
