package serverview.misc.devag.scciconfig;

import com.raltarel.serverview.util.SVTrace;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Keeps the pages by name and shows one of them at a time. Pages are added hidden;
 * showPageByName hides the current page and shows the new one, telling the listeners before
 * and after each change. Use it on the Swing thread.
 */
public class ScciPageManager
{
	private static ScciPageManager instance = new ScciPageManager();

	private LinkedHashMap<String, ScciPageBase> pages = new LinkedHashMap<String, ScciPageBase>();
	private Vector<ScciPageManagerListener> listeners = new Vector<ScciPageManagerListener>();
	private ScciPageBase currentPage = null;

	private ScciPageManager()
	{
	}

	public static ScciPageManager getInstance()
	{
		return instance;
	}

	public void addPagesChangedListener(ScciPageManagerListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Adds a page under a name. A page that had this name before is removed.
	 */
	public void addPage(ScciPageBase page, String pageName)
	{
		ScciPageBase oldPage = pages.remove(pageName);
		if (oldPage!=null)
		{
			SVTrace.print(3, "ScciPageManager: replace page \""+pageName+"\"");
			for (ScciPageManagerListener listener : listeners) {listener.OnPageRemove(oldPage);}
			if (oldPage==currentPage) {currentPage = null;}
		}
		page.setVisible(false);
		pages.put(pageName, page);
		for (ScciPageManagerListener listener : listeners) {listener.OnPageAdded(page);}
	}

	public boolean hasPage(String pageName)
	{
		return pages.containsKey(pageName);
	}

	/**
	 * Returns the page of that name, or null.
	 */
	public ScciPageBase getPageByName(String pageName)
	{
		return pages.get(pageName);
	}

	public ScciPageBase getCurrentPage()
	{
		return currentPage;
	}

	/**
	 * The number of pages held.
	 */
	public int getLoadedPageCount()
	{
		return pages.size();
	}

	/**
	 * All pages in the order they were added.
	 */
	public Vector<ScciConfigPage> getScciConfigPages()
	{
		return new Vector<ScciConfigPage>(pages.values());
	}

	/**
	 * Hides the current page and shows the page of that name. Does nothing for an unknown name
	 * or the page already shown.
	 */
	public void showPageByName(String pageName)
	{
		ScciPageBase page = pages.get(pageName);
		if (page==null)
		{
			SVTrace.print(3, "ScciPageManager: no page \""+pageName+"\" to show");
			return;
		}
		if (page==currentPage) {return;}

		ScciPageBase oldPage = currentPage;
		if (oldPage!=null)
		{
			for (ScciPageManagerListener listener : listeners) {listener.OnPageChanging(oldPage, false);}
			oldPage.setVisible(false);
			for (ScciPageManagerListener listener : listeners) {listener.OnPageChanged(oldPage, false);}
		}
		for (ScciPageManagerListener listener : listeners) {listener.OnPageChanging(page, true);}
		currentPage = page;
		page.setVisible(true);
		for (ScciPageManagerListener listener : listeners) {listener.OnPageChanged(page, true);}
	}
}
