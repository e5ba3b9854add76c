package serverview.misc.devag.scciconfig;

import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVTrace;

import java.net.URL;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base of every page. A page is created by class name (createPage) and filled by the
 * ScciConfigPageLoader, which calls on the Swing thread:
 * <ol>
 * <li>initPage() once, before the first load,</li>
 * <li>getInputRequestData() for the SIPs of the first round,</li>
 * <li>OnComponentReplyData(reply, requestSips) for every reply of a round, in request order,
 *     failed replies too; the SIPs a page adds to requestSips are sent as the next round,</li>
 * <li>onLoadPageFinished(requests) with all SIPs sent, when a round brings no new SIPs.</li>
 * </ol>
 */
public class ScciPageBase extends JPanel implements ScciConfigPage
{
	private static final long serialVersionUID = 1L;

	protected SVIntl ResourceStrings = SVIntl.getInstance();

	protected ScciComponentMap ComponentMap = new ScciComponentMap();

	private String pageName = "";
	private String pageTitle = "";
	private volatile ScciPageStatus pageStatus = ScciPageStatus.PAGE_CREATED;

	/**
	 * Set by the loader once initPage() has succeeded.
	 */
	boolean pageInitialized = false;

	public ScciPageBase()
	{
	}

	/**
	 * Creates a page of class packageName.className; if there is no such page class, a page of
	 * class packageName.defaultClassName. Returns null if neither exists (or defaultClassName is
	 * empty). Names in square brackets (unmapped pages) are never classes.
	 * readOnly, imagesUrl, codeBase and pageData are not used by this framework: its loader only
	 * reads, and the pages find their images themselves.
	 */
	public static ScciPageBase createPage(String packageName, String className, String defaultClassName,
			String pageName, String pageTitle, boolean readOnly, URL imagesUrl, URL codeBase, Object pageData)
	{
		ScciPageBase page = newPage(packageName, className);
		if (page==null && defaultClassName!=null && !defaultClassName.isEmpty())
		{
			SVTrace.print(3, "createPage(): no page class \""+className+"\" for page \""+pageName+"\" - use \""+defaultClassName+"\"");
			page = newPage(packageName, defaultClassName);
		}
		if (page!=null)
		{
			page.pageName = pageName;
			page.pageTitle = pageTitle;
		}
		else
		{
			SVTrace.printError("createPage(): cannot create page \""+pageName+"\" (class \""+className+"\", default \""+defaultClassName+"\")");
		}
		return page;
	}

	private static ScciPageBase newPage(String packageName, String className)
	{
		try
		{
			Class<?> pageClass = Class.forName(packageName+"."+className);
			if (ScciPageBase.class.isAssignableFrom(pageClass))
			{
				return (ScciPageBase)pageClass.getDeclaredConstructor().newInstance();
			}
		}
		catch (ClassNotFoundException e)
		{
			// no such page class
		}
		catch (ReflectiveOperationException e)
		{
			SVTrace.printError("createPage(): cannot instantiate "+packageName+"."+className+": "+e);
		}
		return null;
	}

	public String getPageName()
	{
		return pageName;
	}

	public String getPageTitle()
	{
		return pageTitle;
	}

	@Override
	public ScciPageStatus getPageStatus()
	{
		return pageStatus;
	}

	@Override
	public void setPageStatus(ScciPageStatus status)
	{
		pageStatus = status;
	}

	/**
	 * Prepares the page before its first load. Returning false fails the load job.
	 */
	public boolean initPage()
	{
		return true;
	}

	/**
	 * The SIPs of the first request round. The base page requests nothing.
	 */
	public Vector<SIP> getInputRequestData()
	{
		return new Vector<SIP>();
	}

	/**
	 * Called for every reply. Follow-up SIPs are added to requestSips. Returns whether the page
	 * used the reply.
	 */
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
	{
		return false;
	}

	/**
	 * Called when all request rounds are done, with all SIPs sent (their replies filled in).
	 */
	public void onLoadPageFinished(Vector<SIP> Request)
	{
	}
}
