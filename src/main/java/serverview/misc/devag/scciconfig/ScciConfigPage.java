package serverview.misc.devag.scciconfig;

/**
 * A page whose data the page loader fetches from the agent. It carries the load state the
 * loader and the program use to decide whether a page has to be (re)loaded.
 */
public interface ScciConfigPage
{
	/**
	 * Load state of a page: created (not loaded or to be reloaded), queued or being loaded,
	 * loaded.
	 */
	public enum ScciPageStatus
	{
		PAGE_CREATED,
		PAGE_LOADING,
		PAGE_LOADED
	}

	public ScciPageStatus getPageStatus();

	public void setPageStatus(ScciPageStatus status);
}
