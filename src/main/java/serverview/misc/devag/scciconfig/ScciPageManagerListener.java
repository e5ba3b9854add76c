package serverview.misc.devag.scciconfig;

/**
 * Told by the ScciPageManager when pages are added, replaced or shown. All calls come on the
 * thread that called the page manager.
 */
public interface ScciPageManagerListener
{
	/** A page was added; it is not visible yet. */
	public void OnPageAdded(ScciPageBase page);

	/** A page is about to be removed, because another page was added under its name. */
	public void OnPageRemove(ScciPageBase page);

	/** A page is about to be shown (showPage true) or hidden (showPage false). */
	public void OnPageChanging(ScciPageBase page, boolean showPage);

	/** A page has been shown (shownPage true) or hidden (shownPage false). */
	public void OnPageChanged(ScciPageBase page, boolean shownPage);
}
