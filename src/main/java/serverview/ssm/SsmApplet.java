package serverview.ssm;

import com.raltarel.serverview.swing.SVApplet;
import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.swing.SVSplitPane;
import com.raltarel.serverview.swing.SVTree;
import com.raltarel.serverview.swing.SwingWorker;
import com.raltarel.serverview.swing.container.SVScrollPane;
import com.raltarel.serverview.swing.dialogs.SVLoginDialog;
import com.raltarel.serverview.swing.dialogs.SVLoginDialogCallback;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVIPUtils;
import com.raltarel.serverview.util.SVImageIcon;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVOperatingSystem;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClient;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;
import com.raltarel.serverview.util.exceptions.IpAddressParseException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.icon.EmptyIcon;

import serverview.misc.devag.scciconfig.ScciConfigPage;
import serverview.misc.devag.scciconfig.ScciConfigPageLoader;
import serverview.misc.devag.scciconfig.ScciConfigPageLoaderListener;
import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.misc.devag.scciconfig.ScciPageManager;
import serverview.misc.devag.scciconfig.ScciPageManagerListener;
import serverview.misc.devag.util.SVHelp;
import serverview.ssm.pages.StatusIcons;
import serverview.ssm.pages.StatusTreeNode;
import serverview.ssm.pages.StatusTreeNodeComponent;
import serverview.ssm.pages.StatusTreeNodeSubsystem;
import serverview.ssm.pages.SystemStatusTree;
import serverview.ssm.pages.SystemStatusTreeCallback;

import sun.audio.AudioStream;

/**
 * Main panel of the system monitor. It shows the overall and update status of one target, a
 * navigation tree of subsystem, component and update pages, and alerting by flashing and sound.
 * The same code runs as an applet or inside SsmApp's frame.
 */
public class SsmApplet extends SsmAppletBase implements ScciPageManagerListener,ScciConfigPageLoaderListener, SVLoginDialogCallback
{
	private static final long serialVersionUID = 1L;
	public static final String APP_NAME              = "ServerView System Monitor";
	public static final String APP_NAME_SHORT        = "SSM";
    static final String PROPERTIES_COMMENT             = "ServerView System Monitor Properties";
    static final String PROPERTIES_FILENAME            = "SVSystemMonitor.properties";
    /**
     * Default timer interval, and the delay between the initial retries while the overall status
     * is still unknown.
     */
    final int UPDATE_TIMER_DELAY                       = 15000; // msec
    final int ICONFLASH_TIMER_DELAY                    = 5000;  // msec
    
    /**
     * The last instance that ran OnAppletInit. The static refresh and status helpers act on it.
     */
    private static SsmApplet refreshInstance = null;

    public static String getAppTitle() {return APP_NAME;}

    @Override
    public void OnAppletGetParameters()
    {
        super.OnAppletGetParameters();
        // Register all supported applet parameters with the base class:
        registerAppletParameter("debug",     "int",    "Specify debug level for trace output");
        registerAppletParameter("host",      "String", "Specify target host name to monitor");
    }
    
	JXBusyLabel busyLabel = new JXBusyLabel( new Dimension(32,32) );
	SsmDialogOptions dlgOptions;
	SystemStatusTree               systemStatusTree = SystemStatusTree.getInstance();
	/**
	 * Update status per page name. The values 0 to 3 select the icons below, and a missing entry
	 * means unknown.
	 */
	HashMap<String, Integer> UpdateStatus = new HashMap<String, Integer>();
    
	protected SVIntl ResourceStrings = SVIntl.getInstance();
	protected ResourceBundle m_HelpLinks = null;
	private boolean m_loginWithDomain = true;

	/**
	 * This value is always overwritten in OnAppletInit with the OS-specific path.
	 */
	String PropertiesPath = System.getenv("APPDATA") +File.separator +PROPERTIES_FILENAME; 

	String TargetSystemAddress = "localhost";
	String HostName = new String();
	java.util.Timer TimerIconFlash = null;
	Timer updateTimer = new Timer( UPDATE_TIMER_DELAY, new updateTimerAction() );

	private ScciPageManager        m_PageManager    = ScciPageManager.getInstance();
	private ScciConfigPageLoader   m_PageLoader     = new ScciConfigPageLoader("SSM");
	private SsmAppletScciClientCallback ScciRequestCallback = new SsmAppletScciClientCallback();
	SsmSoundPlayer SoundPlayer = new SsmSoundPlayer();

	/**
	 * -1 until the details have been collapsed once.
	 */
	int lastdividerPos = -1;

	int lastFrameHight = -1;
    /**
     * Number of login dialogs shown since the last login result that was not rejected.
     */
    private int LoginRetries = 0;
    /**
     * How many additional updates may run while the overall status is still 0. It also holds back
     * some connection error dialogs until it reaches 0.
     */
    private int IntialRetries = 10;
    private boolean isStatusModuleAvailable = true;
    private boolean isStopped = false;    
	int umJobStatus = 7;
	volatile int umRootDelayWorkerCount = 0;

	/**
	 * Carries one finished job to the EDT, where onScciPageLoaderJobFinished changes Swing
	 * components.
	 */
	private class ScciPageLoaderJobFinishedSyncronized implements Runnable
	{
		private ScciConfigPageLoader.JobData thisJob;
		ScciPageLoaderJobFinishedSyncronized(ScciConfigPageLoader.JobData jobData)
		{
			thisJob = jobData;
		}
		public void run()
		{
			onScciPageLoaderJobFinished(thisJob);
		}
	}

	@Override
	public void OnAppletInit()
	{
		SVTrace.print(5,"-> OnAppletInit");
		super.OnAppletInit();
                      
        // The static helpers below all go through refreshInstance. Calling them before
        // OnAppletInit has run dereferences null.
        refreshInstance = this;
        
		SVTrace.printCertificate(5, SsmApplet.class);

		// Determine operating system specific filenames:
		if (SVOperatingSystem.isWindows())
		{
			PropertiesPath = System.getenv("APPDATA") + File.separator + PROPERTIES_FILENAME;
		}
		else
		{
			// On Linux use user home dir as base dir:
			String userHome = System.getProperty("user.home");
			// If user.home is missing or empty, /root is used. The file name gets a leading dot on
			// non-Windows systems.
			if (userHome==null || userHome.equals("")) {userHome="/root";}
			PropertiesPath = userHome + File.separator + "." + PROPERTIES_FILENAME;
		}		
		SVTrace.print(1,"Properties are stored to: \""+PropertiesPath+"\"");
		
	    // Active Swing Synchronized for SCCI callback in ScciClientSingleton:
	    ScciClientSingleton.getInstance().setSwingSynchronized(true);

	    // Initialize resource strings:
		SVTrace.print(1,"Add resource bundle \"strings\" for locale \""+Locale.getDefault()+"\" ...");
		ResourceStrings.addResourceBundle(getClass().getPackage(), "resources/strings");
		SVTrace.print(1,"Add resource bundle \"help\" for locale \""+Locale.getDefault()+"\" ...");
		m_HelpLinks = getExternalResourceBundle("resources/help",Locale.getDefault(),true);

        SVTrace.print(2,"Init SSM online help...");
        SVHelp.setBasePath("Help");
        SVHelp.setStartPage("ssmHelp.htm");
        SVHelp.setHtmlPageRefKeys(m_HelpLinks);
        
		SVTrace.print(2,"Init SSM GUI components...");
		// The tree setup below depends on initComponents. The model set below replaces the
		// placeholder "System" model created there.
		initComponents();
		
		// Init navigation tree:
		SVTrace.print(2,"Init system status tree...");
		treeStatus.setCellRenderer(new StatusTreeRenderer());
		treeStatus.setShowsRootHandles(true);
		// The hidden root carries the key "Root". SystemRoot and UmRoot are added later as its
		// children.
		treeStatus.setModel(new DefaultTreeModel(new DefaultMutableTreeNode(new SystemStatusTreeNodeObject("Root"))));
		treeStatus.setRootVisible(false);
		treeStatus.setRowHeight(0); // row height is determined by the renderer
		
		SVTrace.print(2,"Init page manager...");
		m_PageManager.addPagesChangedListener(this);

		SVTrace.print(2,"Init page loader...");
		m_PageLoader.addDataTransferListener(this);
		
		// Register Request Callback for System Status Tree changes:
		SVTrace.print(2,"Register system status tree callback...");
		systemStatusTree.addRequestCallback(new SsmSystemStatusTreeCallback());
		
		// Set main page initial state:
		btnStatusAcknowledge.setEnabled(false);
		lblSystemStatusIcon.setText(ResourceStrings.getString("StatusUnknown"));
		lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusUnknown"));
		panelUpdateStatusSummary.setVisible(false);
		lblUpdateStatusIcon.setText(ResourceStrings.getString("StatusUnknown"));
		lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusUnknown"));
		SVTrace.print(2,"Create JXBusyLabel...");
		busyLabel.setVisible(true);
		SVPanel busylabelPanel = new SVPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		busylabelPanel.add(busyLabel, BorderLayout.CENTER);
		panelBusyStatus.add(busylabelPanel,0);

		
		SVTrace.print(2,"");

		// Init host name:
		SVTrace.print(2,"Init host name...");
		InetAddress localAddr = null;
		try
		{
		    localAddr = InetAddress.getLocalHost();
		    SVTrace.print(2," Local host address: "+localAddr.getHostAddress());
			// getCanonicalHostName() returns the textual IP address when no name can be resolved.
			HostName       = localAddr.getCanonicalHostName();
	      	SVTrace.print(2," Local host name: "+HostName.toString());
		}
		catch (UnknownHostException ex)
		{
			HostName = "localhost";
			SVTrace.printError("## Exception while processing InetAddress: "+ex);
		}
		
		// Browse available network interfaces and print IP information:
		if (SVTrace.getTraceLevel()>=3)
		{
			Enumeration<NetworkInterface> nets = null;
			try
			{
				nets = NetworkInterface.getNetworkInterfaces();
			}
			catch (SocketException ex) {}
			if (nets!=null)
			{
				SVTrace.print(3, "");
				for (NetworkInterface netint : Collections.list(nets))
			    {
					Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
			        if(inetAddresses.hasMoreElements())
			        {
						SVTrace.print(3, "Network IF: "+netint.getDisplayName());
						for (InetAddress inetAddress : Collections.list(inetAddresses))
						{
							SVTrace.print(3, "  IP: "+inetAddress.getHostAddress()+" (Host: "+inetAddress.getCanonicalHostName()+")");
						}
			        }
			    }
				SVTrace.print(3, "");
			}
		}

		// Evaluate applet parameters:
		boolean useSSL = false;
		String ParamHost = (String)getAppletParameter("host","");
		// An empty value means the applet monitors the local machine. Any host value switches to
		// SSL and to that target.
		if (!ParamHost.isEmpty())
		{
			useSSL = true; // always SSL connection if host parameter is used
			HostName = ParamHost;
			TargetSystemAddress = ParamHost;
			if (SVIPUtils.isValidIP(ParamHost))
			{
				txtHostIpAddress.setText(ParamHost);
				try
				{
					InetAddress hostAddr = SVIPUtils.toInetAddress(ParamHost);
					if (hostAddr!=null) {HostName = hostAddr.getCanonicalHostName();}
				}
				catch (IpAddressParseException ex) {}
			}
			else
			{
				HostName = ParamHost;
				InetAddress addresses[] = null;
				try
				{
					addresses = InetAddress.getAllByName(HostName);
				}
				catch (UnknownHostException ex)
				{
					SVTrace.printError("## Exception while processing InetAddress: "+ex);
				}
				if (addresses!=null)
				{
					SVTrace.print(2, "Host "+HostName+": Found "+addresses.length+" IP address(es)");				
					for (int i=0;i<addresses.length;i++)
					{
						SVTrace.print(2, "Check host IP address ["+i+"]: "+addresses[i].getHostAddress());
					    // The loop does not break, so the last address that is not link-local
					    // (such as 169.254.x.x or fe80::) is shown. A list with only link-local
					    // addresses leaves the field untouched.
					    if(false==addresses[i].isLinkLocalAddress())
				        {
							txtHostIpAddress.setText(addresses[i].getHostAddress());
					        HostName = addresses[i].getCanonicalHostName();
							SVTrace.print(2, " ["+i+"] Local host name: "+addresses[i].getCanonicalHostName());
				        }
					    else
					    {
							SVTrace.print(2, "Skipped link local address!");
					    }
					}
				}
			}
		}
		else if (localAddr!=null)
		{
			txtHostIpAddress.setText(localAddr.getHostAddress());
			// If the reverse lookup gave back only the IP string, "localhost" is shown instead.
			if (HostName.equals(localAddr.getHostAddress()))
			{
				HostName = "localhost";
			}
		}

		// initialize the scci client singleton:
		m_PageLoader.setTargetServer(TargetSystemAddress, HostName, useSSL);
		ScciClientSingleton.getInstance().setApplicationId("SSM");
		
		txtHostName.setText(HostName);
		// Show the domain input for remote connections or on Windows:
		m_loginWithDomain=isRemoteConnection()||SVOperatingSystem.isWindows();

		// dlgOptions is created only here. OnAppletStart dereferences it, so OnAppletInit must run
		// first.
		dlgOptions = new SsmDialogOptions(SsmApp.appFrame, true);
		dlgOptions.setShowDomainInput(m_loginWithDomain);
		SVTrace.print(2,"SSM GUI building done");
		SVTrace.print(5,"<- OnAppletInit");
	}

	@Override
	public void OnAppletStart()
	{
		SVTrace.print(5,"-> OnAppletStart");
		super.OnAppletStart();
        
		isStopped = false;

		if (SsmApp.appFrame!=null)
		{
			// Use the height of the multi-frame for calculating the collapsed frame:
			lastFrameHight = SsmApp.appFrame.getHeight();
		}
		
		SVTrace.print(3,"Load application specific settings from property file "+PropertiesPath+"...");
		// The file properties must be loaded before the start window mode and the update interval
		// are read below.
		dlgOptions.loadFileProperties(PropertiesPath);
		
		switch (dlgOptions.getStartWindowMode())
		{
			case SmallWindow:
				// In an applet (no application frame), "small window" does not collapse the
				// details.
				showMinimized(SsmApp.appFrame!=null);
				break;
			case NormalWindow:
				showMinimized(false);
				break;
			default: break;
		}

		if (SsmApp.appFrame!=null)
		{
			// tray window mode in standalone:
			SsmApp.appFrame.setVisible(dlgOptions.getStartWindowMode()!=SsmDialogOptions.WindowMode.TrayWindow);
		}
		else
		{
			// hide the expand button in applet:
			btnExpand.setVisible(false);   
		}

		m_PageLoader.start();

		// Caching is enabled in include mode, so only the request codes registered next are cached
		// by the loader.
		m_PageLoader.enableCommandCachingWithIncludes(true);
	    m_PageLoader.addCommandCacheInclude(57860);
		m_PageLoader.addCommandCacheInclude(544);
		m_PageLoader.addCommandCacheInclude(3072);
		m_PageLoader.addCommandCacheInclude(771);
		m_PageLoader.addCommandCacheInclude(772);
		m_PageLoader.addCommandCacheInclude(1794);
		m_PageLoader.addCommandCacheInclude(1802);
		m_PageLoader.addCommandCacheInclude(1803);
		m_PageLoader.addCommandCacheInclude(1805);
		m_PageLoader.addCommandCacheInclude(1284);
		m_PageLoader.addCommandCacheInclude(1538);
		m_PageLoader.addCommandCacheInclude(1541);
		m_PageLoader.addCommandCacheInclude(8465);
		m_PageLoader.addCommandCacheInclude(1027);
		m_PageLoader.addCommandCacheInclude(1028);
		m_PageLoader.addCommandCacheInclude(1314);
		m_PageLoader.addCommandCacheInclude(1315);
		
		lblSystemStatusIcon.setIcon(null);
		lblSystemStatusIcon.setText(ResourceStrings.getString("StatusConnecting"));
		busyLabel.setBusy(true);
		panelBusyStatus.setVisible(true);
		// Up to three login rounds are allowed, and an error dialog is shown on failure. This call
		// can block for tens of seconds while it retries.
		if (connectScci(3, true))
		{
			// SCCI successfully connected!
			lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusExamine"));
			lblSystemStatusIcon.setText(ResourceStrings.getString("StatusExamine"));
			
			// Now we are able to request the application specific properties of the target via SCCI:
			SVTrace.print(3,"Load application specific settings based on SCCI...");
			// SCCI-based properties can only be read after a successful connection. This is why
			// they are loaded after the file properties and only in this branch.
			dlgOptions.loadScciProperties();
						
			// Initiate status string initializations:
			SVTrace.print(3,"Initialize status strings for email alerting...");
			initStatusStrings();
			
			SVTrace.print(3,"Start initial data update...");
			
			// Start the update timer:
			// Make the first data update happen directly now: 
			updateTimer.setInitialDelay(0);
			updateTimer.setDelay(dlgOptions.getUpdateIntervalSeconds()*1000); // sec -> msec
			// With coalescing, ticks that pile up while the EDT is busy fold into one update.
			updateTimer.setCoalesce(true);
			updateTimer.start();
		}	
		else
		{
			lblSystemStatusIcon.setText(ResourceStrings.getString("StatusUnknown"));
			lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusUnknown"));
		}

		// The busy indicator is hidden in both outcomes.
		busyLabel.setBusy(false);
		panelBusyStatus.setVisible(false);
		
		SVTrace.print(5,"<- OnAppletStart");
	}

	@Override
	public void OnAppletStop()
	{
		SVTrace.print(5,"-> OnAppletStop");
		
		super.OnAppletStop();

		// isStopped is set first. Callbacks that are still running then skip dialogs and the EDT
		// hand-off while the rest of the shutdown proceeds.
		isStopped = true;

		SVTrace.print(5,"Stop update timer...");
		// The timer is stopped before the loader is cancelled so that no new update is queued
		// during shutdown.
		updateTimer.stop();

		SVTrace.print(5,"Save application settings to file...");
		dlgOptions.saveDialogProperties(PropertiesPath, PROPERTIES_COMMENT);
		
		SVTrace.print(5,"Stop icon flash...");
		if (TimerIconFlash!=null) {TimerIconFlash.cancel();}
		
		SVTrace.print(5,"Stop page loader...");
		// Cancel pending requests before stopping the page loader:
		m_PageLoader.cancel();
		m_PageLoader.stop();
		
		SVTrace.print(5,"Stop SCCI singleton client");
		// The singleton is cancelled before it is terminated, the same order as for the page
		// loader.
		ScciClientSingleton.getInstance().cancel();
		ScciClientSingleton.getInstance().terminate();
		
		SVTrace.print(5,"<- OnAppletStop");
	}


	@Override
	public void OnPageAdded(ScciPageBase page)
	{
		// Add the page to the page panel (don't make it visible initially):
		panelStatusDetail.add(page);
	}

	@Override
	public void OnPageRemove(ScciPageBase page)
	{
		// Remove the page from the panel:
		page.setVisible(false);
		panelStatusDetail.remove(page);
	}

	@Override
	public void OnPageChanging(ScciPageBase page, boolean showPage)
	{
		if (showPage==true)
		{
			// Set the pages panel's preferred size to the new page's preferred size.
			// This prevents layout issues when the user changes page and the
			// pages panel's last size was much bigger than the new page needs.
			SVTrace.print(4,"OnPageChanging(): set the pages panel's preferred size to the new page's preferred size: " + page.getPreferredSize());
			// The page takes the new page's preferred size before it is shown.
			panelStatusDetail.setPreferredSize( page.getPreferredSize() );
		}
	}

	@Override
	public void OnPageChanged(ScciPageBase page, boolean shownPage)
	{
		if (shownPage==true)
		{
			resizePage(panelStatusDetail, page);
		}
	}
	   
	public boolean getBuzzerOn()
	{
		return dlgOptions.getBuzzerOn();
	}

	public void setBuzzerOn(boolean b)
	{
		dlgOptions.setBuzzerOn(b);
	}

	public String getPageDisplayName(String pageName)
	{
		String displayName;
		try
		{
			// A missing key does not fail. It shows as "[key]" so the gap is visible in the tree.
			displayName = ResourceStrings.getString(pageName);
		}
		catch (Exception e)
		{
			SVTrace.print(3,"## WARNING! Cannot find resource string for key \""+pageName+"\" ("+e+")!");
			displayName = "["+pageName+"]";
		}
		return displayName;
	}

	public String getPageClassName(String pageName)
	{
		String className;
		// Unknown page names map to "[name]", which createPage receives as the class name.
		if (SsmClassMapper.isClassNameExisting(pageName))
		{
			className = SsmClassMapper.getClassName(pageName);
		}
		else
		{
			className = "["+pageName+"]";
		}
		return className;
	}

	public String getHostName()
	{
		return HostName;
	}

	public String getTargetSystemAddress()
	{
		return TargetSystemAddress;
	}

	public static boolean isLocalConnection()
	{
	    //
	    // Check if the SCCI login should be performed (local == no login):
	    //
		boolean isLocal = false;
	    try
		{
			// Only the first resolved address of the monitored host is compared with the local
			// host's address. A lookup failure yields false.
			String cmsAddress = InetAddress.getByName(SsmApplet.refreshInstance.getHostName()).getHostAddress();
			String localAddress = InetAddress.getLocalHost().getHostAddress();
			isLocal = cmsAddress.equalsIgnoreCase(localAddress);
		}
		catch (UnknownHostException ex)
		{
			SVTrace.printError("## Exception in isLocalConnection(): "+ex);
		}
	    return isLocal;
	}

	public static boolean isRemoteConnection()
	{
	    return (false=="localhost".equalsIgnoreCase(SsmApplet.refreshInstance.getTargetSystemAddress())
	    			&& ! SsmApplet.refreshInstance.getTargetSystemAddress().equalsIgnoreCase(SsmApplet.refreshInstance.getHostName()));
	}

	/**
	 * This sleeps 2 s on the caller's thread before starting the worker.
	 */
	public static void immediateCheckIsRunning() {
        // Wait 2 seconds before starting the worker:
        try { 
            Thread.sleep( 2000 ); // 2 sec
        } catch (InterruptedException e) {
            //Handle exception
            SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
        }
        SsmApplet.refreshInstance.delayWorker_UMRoot();
	}

	public static void startUMRootdelayWorker() {
		SsmApplet.refreshInstance.delayWorker_UMRoot();		
	}
	
	public static void stopUMRootdelayWorker() {
		SsmApplet.refreshInstance.umRootDelayWorkerCount = 0;		
	}

	/**
	 * True whenever the counter is non-zero, including while a stop request is still waiting for
	 * the loop's next check.
	 */
	public static boolean isUMRootdelayWorkerRunning() {
		boolean retvalue = true;
        if (SsmApplet.refreshInstance.umRootDelayWorkerCount == 0) {
        	retvalue = false;
        }
		return retvalue;
	}

        
	/**
	 * Only one refresh loop may run. umRootDelayWorkerCount is 0 while idle and greater than 0
	 * while a loop is alive. The loop also adds one per pass, so the value counts the passes plus
	 * one. stopUMRootdelayWorker() only resets the counter to 0. The running loop notices this
	 * after its current 30 s sleep, so stopping can take up to 30 s to take effect.
	 */
	public void delayWorker_UMRoot() {
        // first we need to allow only one worker:
        //
        if (SsmApplet.refreshInstance.umRootDelayWorkerCount > 0) {
        	return; // ignore, only one worker allowed!
        }
        //
        // OK: No worker running: Start one!
        //
        SsmApplet.refreshInstance.umRootDelayWorkerCount = 1;

        // Periodically refresh the update pages:
        //
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // Each pass reloads UmRoot and UmAvailableUpdates, then sleeps 30000 ms. The
                // worker ends only when another caller sets the counter to 0.
                while (SsmApplet.refreshInstance.umRootDelayWorkerCount > 0) {
                    //
                    // here is the delayed UmRoot load data request:
                    // first update the worker's counter:
                    SsmApplet.refreshInstance.umRootDelayWorkerCount += 1;
                    SVTrace.print(1,"SsmApplet.umRootDelayWorkerCount = |"+ SsmApplet.refreshInstance.umRootDelayWorkerCount +"|"); 
                    SsmApplet.refreshPageUMRoot();
					// refresh the available updates list too when refreshing the UmRoot page:
                    SsmApplet.refreshPageUMAvailable();
                    
                    try {
                        Thread.sleep( 1000 * 30 ); // 30 sec
                    } catch (InterruptedException e) {
                        //Handle exception
                        SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
                    }
                    // the loop ends when stopUMRootdelayWorker() resets the counter
                }
                return null;
            }

            public void finished() {}
        };  // SwingWorker
        worker.start();

	}
	
	public static int getUMJobStatus() {
		return refreshInstance.umJobStatus;
	}
	public static void setUMJobStatus(int value) {
		refreshInstance.umJobStatus = value;
	}

	
	public static void  refreshStatusTree() {
		SsmApplet.refreshInstance.updateStatusTree();
	}

	public static void  refreshPageUMAvailable() {
		SsmApplet.refreshInstance.loadPageDataUMAvailable();
	}

	public static void  refreshPageUMHistory() {
		SsmApplet.refreshInstance.loadPageDataUMHistory();
	}

	public static void  refreshPageUMRoot() {
		SsmApplet.refreshInstance.loadPageDataUMRoot();
	}

	public static void showUpdateLogfile(String absolutePath) {
		SVHelp.browseHtmlPage(absolutePath);
		SVTrace.print(2,"SsmApplet.showUpdateLogfile for |"+ absolutePath +"|");
	}

	private void loadPageDataUMAvailable() {
		m_PageLoader.loadPageData(m_PageManager.getPageByName("UmAvailableUpdates"), 0);
	}

	private void loadPageDataUMHistory() {
		m_PageLoader.loadPageData(m_PageManager.getPageByName("UmUpdateHistory"), 0);
	}

	private void loadPageDataUMRoot() {
		m_PageLoader.loadPageData(m_PageManager.getPageByName("UmRoot"), 0);
	}

	/**
	 * Creates the system status root page.
	 */
	private ScciPageBase createSystemStatusRootPage()
	{
        ScciPageBase page = ScciPageBase.createPage(getClassPath()+".pages", getPageClassName("SystemRoot"), "SsmPageRoot", "SystemRoot", 
        							getPageDisplayName("SystemRoot"), true, SsmApplet.class.getResource("images"), getCodeBase(), null);
        return page;
	}

	private ScciPageBase createSystemStatusComponentPage(StatusTreeNodeComponent component)
	{
        ScciPageBase page = ScciPageBase.createPage(getClassPath()+".pages", getPageClassName(component.getName()), "SsmPageComponent", 
        							component.getName(), getPageDisplayName(component.getName()), true, SsmApplet.class.getResource("images"), 
        							getCodeBase(), null);
        return page;
	}

	private ScciPageBase createSystemStatusSubsystemPage(StatusTreeNodeSubsystem subsystem)
	{
        ScciPageBase page = ScciPageBase.createPage(getClassPath()+".pages", getPageClassName(subsystem.getName()), "SsmPageSubsystem", 
        							subsystem.getName(), getPageDisplayName(subsystem.getName()), true, SsmApplet.class.getResource("images"), 
        							getCodeBase(), null);
        return page;
	}

	private void showMinimized(boolean showMinimized)
	{
		if (showMinimized)
		{
			// The divider position is stored only when collapsing. It is put back after expanding,
			// because the split pane loses its location while hidden.
			lastdividerPos = panelSplit.getDividerLocation();
		}

		// Show or hide the navigation and page panels:
		panelSplit.setVisible(!showMinimized);

		// Change the text of the "Expand" button:
		btnExpand.setText( !showMinimized ? ResourceStrings.getString("Main_DetailsHide") : ResourceStrings.getString("Main_DetailsShow") );

		if (SsmApp.appFrame!=null)
		{
			// Compute the preferred frame height depending on frame contents:
			Insets frameInsets = SsmApp.appFrame.getInsets();
			// The collapsed frame height is the header panel plus the frame's top and bottom
			// insets, so the title bar and border stay outside the content.
			int headerPanelHeight    = panelHeader.getSize().height + frameInsets.top + frameInsets.bottom;
			int preferredFrameHeight = headerPanelHeight + panelSplit.getPreferredSize().height;
	
			if (showMinimized)
			{
				// Save the current frame height for an eventual maximizing of the frame overwriting any former saved
				// frame height:
				if (lastFrameHight!=-1) {lastFrameHight=SsmApp.appFrame.getSize().height;}
	
				// Turn the application frame into the small window variant:
				SsmApp.appFrame.setSize(SsmApp.appFrame.getSize().width, headerPanelHeight);
			}
			else
			{
				// A saved height equal to the collapsed header height would reopen the frame
				// collapsed, so the preferred height is used instead. Example: header 120 px,
				// saved 120 px, split panel preferring 400 px gives a new height of 520 px.
				int newFrameHeight = (lastFrameHight!=-1 ? lastFrameHight : preferredFrameHeight);
	
				// If the former minimized frame height was restored then take the preferred frame height:
				if (lastFrameHight==headerPanelHeight) {newFrameHeight=preferredFrameHeight;}	
	
				// Turn the application frame into the big window/multi-item variant:
				SsmApp.appFrame.setSize(SsmApp.appFrame.getSize().width, newFrameHeight);
	
	            // Save the new size:
	            lastFrameHight = SsmApp.appFrame.getSize().height;
			}
		}
		
		if (!showMinimized && lastdividerPos!=-1)
		{
			panelSplit.setDividerLocation(lastdividerPos);
		}
	}

	private void alertUser(boolean on)
	{
		if (on)
		{
			SVTrace.print(2, "Switch alarm on");

			// Flashing starts 1 s after the alert and repeats every 5 s. One cycle of
			// IconFlashTimerTask takes 3 × (300 + 400) = 2100 ms, so cycles do not overlap.
			if (null == TimerIconFlash) {
				TimerIconFlash = new java.util.Timer();
				TimerIconFlash.schedule(new IconFlashTimerTask(), 1000, // First schedule delay: 1 sec.
						ICONFLASH_TIMER_DELAY); // Schedule interval: 5 sec.
				if (getBuzzerOn()) {playClientSound(true);}
			}

			// Enable the alert acknowledge button only if at least one alert is pending:
			btnStatusAcknowledge.setEnabled(systemStatusTree.getAlertPending());

			if (SsmApp.appFrame!=null)
			{
	            // Pop up the main frame if it is not visible:
	            if (dlgOptions.getPopUpMonitor() && !SsmApp.appFrame.isVisible())
	            {
	            	SsmApp.showAppWindow(SsmApp.appFrame);
	            }
			}
		}
		else
		{
			SVTrace.print(2, "Switch alarm off");

			playClientSound(false);

			// Disable the alert acknowledge button:
			btnStatusAcknowledge.setEnabled(false);

			if (TimerIconFlash != null)
			{
				TimerIconFlash.cancel();
				TimerIconFlash = null;
			}
		}
	}

	/**
	 * The flash timer is cancelled but its reference is kept. alertUser(true) then sees a non-null
	 * timer and does not schedule flashing (or start the siren) again until alertUser(false) has cleared it. A
	 * cancelled java.util.Timer cannot take new tasks.
	 */
	private void acknowledgeAlarm()
	{
		// Disable the alert acknowledge button and stop alert status requests:		
		btnStatusAcknowledge.setEnabled(false);
		systemStatusTree.setAlertPending(false); // until the next cycle reads the agent's state
		playClientSound(false);
		if (TimerIconFlash != null)
		{
			TimerIconFlash.cancel();
		}
		SIP Sip = new SIP(8769);
		ScciClientSingleton.getInstance().AsyncRequest(Sip);
	}


	/**
	 * Plays or stops the alarm sound.
	 * If enabled, the alarm sound is played in a loop:
	 */
	private void playClientSound(boolean switchOn)
	{
		if (switchOn==true)
		{
			// A) Alarm sound should be played:
			SVTrace.print(2, "Switch sound "+ (switchOn?"on":"off"));
			// The siren plays only in the standalone application, never inside a browser.
			if (!isApplet())
			{
				try
				{	
					// SSM Application:
					if (!SoundPlayer.isAudioPlaying())
					{
						// Open an input stream for an audio stream:
						InputStream in = SsmApplet.class.getResourceAsStream("sounds/siren.wav");

						// OK - so play continuously the alarm sound:
						SoundPlayer.playAudioStream(in);
							
						//Clean up
						in.close();
					}
					else
					{
						SVTrace.print(2, "Sound is already played");
					}
				}
				catch (Exception ex)
				{
					SVTrace.printError("## Exception in playSound(): "+ex);
				}
			}
		}
		else
		{
			// B) Sounds should all be turned off:
			SoundPlayer.playAudioStream((AudioStream)null); // stops a possible playing, continuous AudioStream			
		}
	}

	public static void ScciBeep(String LoginUserName, String LoginPassword, String LoginDomain) {
		SIP Sip = new SIP(4177);
		// tone sequence, repeated five times
		int ToneSeq[] = { 0x320, 0x96, 0x64, 0x640, 0x190, 0x64,
						  0x320, 0x96, 0x64, 0x640, 0x190, 0x64,
				          0x320, 0x96, 0x64, 0x640, 0x190, 0x64,
				          0x320, 0x96, 0x64, 0x640, 0x190, 0x64,
				          0x320, 0x96, 0x64, 0x640, 0x190, 0x64
		};
		
		Sip.SetDataDWordStream(ToneSeq);
		ScciClientSingleton.getInstance().AsyncRequest(Sip);
	}

	public static void showHelpTopicByRefKey(String keyRef)
	{
		StringBuilder appletLocation = new StringBuilder();
		URL jarUrl = SVApplet.class.getProtectionDomain().getCodeSource().getLocation();
		// The last path segment (the jar file name) is dropped. Example: "file:/opt/app/lib/x.jar"
		// gives "file:/opt/app/lib/". A location ending in "/" loses its last directory instead.
		String[] parts = jarUrl.toString().split("\\/");

		// Compose the location of the applet jar:
		for (int i=0;i<parts.length-1;i++)
		{
			appletLocation.append(parts[i]);
			appletLocation.append("/");
		}
		SVHelp.showHelpTopicByRefKey(appletLocation.toString(), keyRef);
	}

	@Override
	public void OnHelpLinkClicked()
	{
		showHtmlHelpPage(getHtmlHelpPropertyUrl("Login"), null, null);
	}
	
	@Override
	public void OnDataLoadingFinished(boolean success)
	{
		SVTrace.print(2, "## Data loading finished, success = "+success+"\n");
	}

	@Override
	public void OnDataSavingFinished(boolean success)
	{
		SVTrace.print(2, "## Data saving finished, success="+success+"\n");
	}

	@Override
	public boolean OnDataManagerBiosPasswordRequest(StringBuilder biosPassword, boolean hasAccessDenied)
	{
		SVTrace.print(2, "## BIOS setup password requested - not implemented; fix this!\n");
		return false;
	}

	@Override
	public void OnDataMangagerJobProgress(ScciConfigPageLoader.JobData jobData, 
									ScciConfigPageLoader.JobProgress ProgessType, 
									int CurrentValue, int MinValue,int MaxValue, 
									ScciConfigPageLoader.DataManagerError errorCode, 
									int specificErrorCode, 
									String specificErrorString)
	{
			switch (ProgessType)
			{
				case ConnectStarted:
					SVTrace.print(3, "OnDataMangagerJobProgress(): ConnectStarted");
					break;
				case ConnectRunning:
					SVTrace.print(3, "OnDataMangagerJobProgress(): ConnectRunning");
					break;
				case ConnectFinished:
					SVTrace.print(3, "OnDataMangagerJobProgress(): ConnectFinished");
					if (errorCode!=ScciConfigPageLoader.DataManagerError.SUCCESS)
					{
						OnJobError(jobData, ProgessType, 
								CurrentValue, MinValue,MaxValue, 
								errorCode, specificErrorCode, specificErrorString);
					}
					break;
				case JobStarted:
					SVTrace.print(3, "OnDataMangagerJobProgress(): JobStarted");
					onScciPageLoaderJobStarted(jobData);
					break;
				case JobDataTransferStarted:
					SVTrace.print(3, "OnDataMangagerJobProgress(): JobDataTransferStarted");
					break;
				case JobDataTransferFinished:
					SVTrace.print(3, "OnDataMangagerJobProgress(): JobDataTransferFinished");
					// OnJobError is called here even on success. SUCCESS is not one of its cases,
					// so the message stays null and no dialog appears.
					OnJobError(jobData, ProgessType, 
							CurrentValue, MinValue,MaxValue, 
							errorCode, specificErrorCode, specificErrorString);
					// CONNECTOR_FAILURE with 41 means the login could not be verified.
					// LoginRetries counts the login dialogs shown. Once three dialogs have failed
					// (LoginRetries>2), loading is aborted instead of prompting again. Any other
					// outcome resets the counter to 0.
					if (ScciConfigPageLoader.DataManagerError.CONNECTOR_FAILURE==errorCode && ScciClient.RC_LOGIN_REQUIRED==specificErrorCode)
					{
						// Local security (username or password) could not be verified:
						//
						// When 3 failed login attempts were detected, then abort the
						// page loading.
						//
						if (LoginRetries>2)
						{
							abortPageLoading();
						}
					}
					else
					{
						LoginRetries = 0;
					}
					break;
				case JobFinished:
					SVTrace.print(3, "OnDataMangagerJobProgress(): JobFinished");
					if (errorCode!=ScciConfigPageLoader.DataManagerError.SUCCESS)
					{
						OnJobError(jobData, ProgessType, 
								CurrentValue, MinValue,MaxValue, 
								errorCode, specificErrorCode, specificErrorString);
					}
					// The job data finished is called through swing synchronized
					// for preventing background threads to modify GUI elements which
					// in general are not thread safe:
					SVTrace.print(5,"Call ScciPageLoaderJobFinishedSyncronized() Swing synchronized...");
					try
				    {					
						if (!isStopped)
						{
							// invokeAndWait blocks this loader callback until the EDT has run
							// onScciPageLoaderJobFinished. Swing throws an Error if invokeAndWait
							// is called on the event dispatch thread, so JobFinished must arrive
							// on a background thread. After OnAppletStop has set isStopped, the
							// GUI step is skipped entirely. Otherwise the loader thread would wait
							// on an EDT that is busy shutting down.
							SwingUtilities.invokeAndWait(new ScciPageLoaderJobFinishedSyncronized(jobData));
						}
				    }
					catch (InterruptedException ex)
					{
						// Nothing to do here
					}
					catch (InvocationTargetException ex)
					{
						SVTrace.print(1, "onScciPageLoaderJobFinished failed: " + ex.getCause());
					}
					SVTrace.print(5,"... ScciPageLoaderJobFinishedSyncronized() called"); 
					break;
				default :
	                // unknown operation id! -> ignore:
	                break;
			}		
	}

    private void onScciPageLoaderJobStarted(ScciConfigPageLoader.JobData jobData)
	{
		lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusExamine"));
		lblSystemStatusIcon.setText(ResourceStrings.getString("StatusExamine"));
		lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusExamine"));
		lblUpdateStatusIcon.setText(ResourceStrings.getString("StatusExamine"));
	}
	
	private void onScciPageLoaderJobFinished(ScciConfigPageLoader.JobData jobData)
	{
		// The presence of the UmRoot node decides how the tree is expanded. With update data, only
		// the critical subsystems and the update root are opened. Without it, the whole system
		// tree is expanded.
		DefaultMutableTreeNode updateTreeNode = getUpdateStatusTreeRoot();
		if (updateTreeNode!=null)
		{
			// Check if there is one system page which has a critical or warning status:
			Vector <ScciConfigPage> scciPages = m_PageManager.getScciConfigPages();
			for (int i=0;i<scciPages.size();i++)
			{
				// The page manager stores pages as ScciConfigPage. Every page added in this class
				// is created through ScciPageBase.createPage.
				ScciPageBase page = (ScciPageBase)scciPages.get(i);
				if (page!=null)
				{
					// Get updated page status from system status tree:
					StatusTreeNode statusTreeNode = SystemStatusTree.getInstance().getTreeNode(page.getPageName());
					if (statusTreeNode!=null)
					{
						int subsystemStatus = statusTreeNode.getStatus();
						// Subsystems with status 2 or 3 are expanded so they are visible without
						// user action. Other subsystems keep their current expansion.
						if (subsystemStatus==2 || subsystemStatus==3)
						{
							// Expand the tree node for this system page:
							DefaultMutableTreeNode treeNode = getTreeNodefromPage(getSystemStatusTreeRoot(), page.getPageName());
							expandTreeNode(treeNode, false);
						}
					}
				}
			}
			// Expand the update status tree node:
			expandTreeNode(getUpdateStatusTreeRoot(), false);
			
			// Make the panel containing the update status icon visible:
			panelUpdateStatusSummary.setVisible(true);
			
	        // Post Update Status Reload: Start post configuration here after update loading and analyzing is finished
			dlgOptions.showUpdateConfiguration();
		}
		else
		{
			// Expand the system status tree node:
			// If no update status is available, expand the whole tree: 
			expandTreeNode(getSystemStatusTreeRoot(), true);
			
			// Hide the panel containing the update status icon:
			panelUpdateStatusSummary.setVisible(false);
		}

		// Set navigation tree node selection at startup to the first item (System):
		TreePath selPath = treeStatus.getSelectionPath();
		// The default selection is applied only when nothing is selected, so a selection made by
		// the user survives later updates. SystemRoot is preferred, and UmRoot is the fallback.
		if (selPath==null)
		{
			DefaultMutableTreeNode node=getSystemStatusTreeRoot(); // try system status root
			if (node!=null)
			{
				treeStatus.setSelectionPath(new TreePath(((DefaultTreeModel)treeStatus.getModel()).getPathToRoot(node)));
			}
			else
			{
				node=getUpdateStatusTreeRoot(); // try update status root
				treeStatus.setSelectionPath(new TreePath(((DefaultTreeModel)treeStatus.getModel()).getPathToRoot(node)));
			}
		}

		// Update all nodes of the system status tree (current status will be 
		// reflected in the node displays):
		((DefaultTreeModel)treeStatus.getModel()).nodeChanged((DefaultMutableTreeNode)treeStatus.getModel().getRoot());

		// Adjust the size of the currently selected page (because visibility of other pages might
		// have changed, e.g. because of a newly loaded/updated page it might have increased its size):
		ScciPageBase currentPage = m_PageManager.getCurrentPage();
		if (currentPage!=null)
		{
			panelStatusDetail.setPreferredSize( currentPage.getPreferredSize() );
		}
		
		if (true==isStatusModuleAvailable)
		{
			// Get the current system status and process it before the next update:
			int overallSystemStatus = systemStatusTree.getOverallSystemStatus();
			SVTrace.print(2,"onStatusUpdateFinished(): Current system status: "+overallSystemStatus);

			// Check if an alert is pending or not:
			if (SystemStatusTree.getInstance().getAlertPending())
			{
				alertUser(true);
			}

			// Update the icon and strings for the system status:
			if (overallSystemStatus!=0)
			{
				// The first non-zero overall status clears the retry budget for good. From then
				// on, connect timeouts and the 10011/10014 connector errors in OnJobError are
				// shown at once instead of being held back.
				IntialRetries = 0;
				// Update the system status icon,text and update the alert icon: 
				if ( m_PageLoader.isIdle() )
				{
					lblSystemStatusIcon.setText(StatusTreeNodeComponent.getStatusText(overallSystemStatus));
					lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon(StatusTreeNodeSubsystem.getStatusIconName(overallSystemStatus)));
				}
			}
			else if ( m_PageLoader.isIdle() )
			{
				if (IntialRetries!=0)
				{
					// The overall system status is unknown even after an update - try an additional update:
					SVTrace.print(2,"onStatusUpdateFinished(): Current overall system status is still unknown - rescan status tree");
					// Each retry costs one unit of IntialRetries, which starts at 10, and
					// schedules the next update UPDATE_TIMER_DELAY (15000 ms) from now. Example: a
					// target that keeps reporting overall status 0 is polled up to 10 more times,
					// about 150 s, before "unknown" is shown. Timer ticks after the first one
					// still use the configured delay.
					IntialRetries--;
					updateTimer.stop();
					updateTimer.setInitialDelay(UPDATE_TIMER_DELAY);
					updateTimer.start();
				}
				else
				{
					// The overall sytem status is unknown even after several update trys:
					SVTrace.print(2,"onStatusUpdateFinished(): Current overall system status is still unknown - no more retries left");
					
					// Update the system status icon and text:
					lblSystemStatusIcon.setText(StatusTreeNodeComponent.getStatusText(overallSystemStatus));
					lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon(StatusTreeNodeSubsystem.getStatusIconName(overallSystemStatus)));
	
					lblUpdateStatusIcon.setIcon( StatusIcons.getInstance().getBigImageIcon("StatusUnknown") );
					lblUpdateStatusIcon.setText( ResourceStrings.getString("UpdateStatusUnknown") );
				}
			}
		}
		else
		{
			// Missing SSM status module:
			IntialRetries = 0;
			lblSystemStatusIcon.setText(StatusTreeNodeComponent.getStatusText(0));
			lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon(StatusTreeNodeSubsystem.getStatusIconName(0)));
		}

		// The update status label is also refreshed only when idle. The mapping is: 0 ok, 1
		// recommended, 2 mandatory, 3 and any other value not present, and no entry at all
		// unknown.
		if ( m_PageLoader.isIdle())
		{

			Object updateStatus=UpdateStatus.get("UmRoot");
			if (updateStatus instanceof Integer)
			{
				switch ((Integer)updateStatus)
				{
					case 0: // No update needed
						lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("update_group_ok"));
						lblUpdateStatusIcon.setText(ResourceStrings.getString("UpdateStatusOk"));
						break;
					case 1: // Warning
						lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("update_group_recommended"));
						lblUpdateStatusIcon.setText(ResourceStrings.getString("UpdateStatusWarning"));
						break;
					case 2: // Critical
						lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("update_group_mandatory"));
						lblUpdateStatusIcon.setText(ResourceStrings.getString("UpdateStatusCritical"));
						break;
					case 3: // Not present or Unknown
						lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusNotPresent"));
						lblUpdateStatusIcon.setText(ResourceStrings.getString("UpdateStatusNotPresent"));
						break;
					default: // all other values are handled as "not present"
					lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusNotPresent"));
					lblUpdateStatusIcon.setText(ResourceStrings.getString("UpdateStatusNotPresent"));
					break;
				}
			}
			else
			{
				// No update status received so far:
				lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusUnknown"));
				lblUpdateStatusIcon.setText(ResourceStrings.getString("UpdateStatusUnknown"));				 
			}
			
		}

		
		// lastdividerPos stays -1 until the details have been collapsed once. Until then, every
		// finished job sets the divider to the tree panel's preferred width plus 1 pixel.
		if (lastdividerPos==-1 && treeStatus.getRowCount()>1)
		{
			// set the divider location to the tree's prefered width for initial view only:
			Dimension dim = panelDetailsLeft.getPreferredSize();
			panelSplit.setDividerLocation(dim.width+1);
		}

	}
	
	@Override
	public boolean OnDataManagerLoginRequest(StringBuilder userName, StringBuilder password, StringBuilder domainName)
	{
		boolean success = false;
		boolean requestLogin = true;
		
		// Check if cached login data exists - if so use these data:
		if (0==userName.length() && 0==password.length() && dlgOptions.hasLoginData())
		{
			// Use cached login data:
			userName.append( dlgOptions.getLoginName() );
			password.append( dlgOptions.getLoginPassword() );
			domainName.append( dlgOptions.getLoginDomain() );
			requestLogin = false;
			success = true;
		}
		
		// If no cached login exists or the connection failed interactively request login data from user:
		if (requestLogin==true && LoginRetries<3)
		{
			LoginRetries++;

			// Request user login data:
			SVLoginDialog loginDlg = new SVLoginDialog(this,true/*modal*/);
			loginDlg.setUserName(dlgOptions.getLoginName());	// pass old userName
			loginDlg.setDomain(dlgOptions.getLoginDomain());	// pass old domain
			loginDlg.setPassword(dlgOptions.getLoginPassword());	// pass old password
	
	      	loginDlg.setShowDomainInput(m_loginWithDomain);
	
	      	// Install callback mechanisms in the dialog:
			loginDlg.addLoginCallback(this);
	
			loginDlg.setVisible(true);
			
	        success = loginDlg.exitWithOk();
	
			if (success==true)
			{
				SVTrace.print(3, "OnDataManagerLoginRequest():   server auth data: user=" + loginDlg.getUsername() + ", password=****, domain=" + loginDlg.getDomain());
				// The buffers are cleared before refilling because the caller reuses them across
				// attempts. Appending without clearing would concatenate the old and new input.
				userName.setLength(0);
				password.setLength(0);
				domainName.setLength(0);
				userName.append(loginDlg.getUsername());
				password.append(loginDlg.getPassword());
				domainName.append(loginDlg.getDomain());
				
				dlgOptions.setLoginName(loginDlg.getUsername());
				dlgOptions.setLoginPassword(loginDlg.getPassword());
				dlgOptions.setLoginDomain(loginDlg.getDomain());
				success = true;
			}
			else
			{
				SVTrace.print(2, "OnDataManagerLoginRequest(): ## Login page aborted!");
				// Terminate the page loading when the user aborted the login
				// dialog. This prevents the possibility that the login dialog
				// pop-up periodically, when the update cycle is very small.
				abortPageLoading();
			}
		}
		return success;
	}

	
	/**
	 * Handles job errors reported by the page loader. Depending on the error
	 * type an error message is composed from resource strings or the SCCI
	 * return code and shown to the user.
	 * 
	 * @param jobData The job data context.
	 * @param ProgessType The current job progress state.
	 * @param errorCode The DataManagerError code.
	 * @param specificErrorCode The specific error code.
	 * @param specificErrorString The specific error string.
	 */
	private void OnJobError(ScciConfigPageLoader.JobData jobData, 
			ScciConfigPageLoader.JobProgress ProgessType, 
			int CurrentValue, int MinValue,int MaxValue, 
			ScciConfigPageLoader.DataManagerError errorCode, 
			int specificErrorCode, 
			String specificErrorString)
	{
		String title   = null;
		String message = null;
		boolean doCancel = false;
		int messageType = JOptionPane.ERROR_MESSAGE;
		// 999 is not a JOptionPane option type. showErrorMessage treats it as "plain message
		// dialog".
		int optionType  = 999; // no confirm dialog
		
		switch (errorCode)
		{
			// A cancellation gives only an informational message, and only while connecting. A
			// cancelled job in any other phase stays silent.
			case DATAJOB_CANCELLED:
				// The data job was cancelled by user!
				SVTrace.print(2, "OnJobError(): DATAJOB_CANCELLED");
				switch (ProgessType)
				{
					// Connect started, running or finished: An error occured during the connect:
					case ConnectStarted:
					case ConnectRunning:
					case ConnectFinished:
						message = String.format(ResourceStrings.getString("DataManager_ErrMsg_ConnectAborted"), m_PageLoader.getTargetDisplayName());
						messageType = JOptionPane.INFORMATION_MESSAGE;
						break;
					default:
						// No message for the other job states:
						break;
				}
				break;

			case DATAJOB_EXCEPTION:
				// Due to a exception data job should be canceled:
				SVTrace.print(2, "OnJobError(): DATAJOB_EXCEPTION");
				message = String.format(ResourceStrings.getString("DataManager_ErrMsg_SoftwareException"), specificErrorString);
				doCancel = true;
				break;

			case CONNECT_TIMEOUT:
				// Connection error: Timeout!
				SVTrace.print(2, "OnJobError(): CONNECT_TIMEOUT");
				// During the initial retry phase (IntialRetries still above 0), a connect timeout
				// is only logged. The dialog and the loader cancel come only after the retries are
				// used up.
				if ( 0==IntialRetries )
				{
					title = ResourceStrings.getString("DataManager_ErrMsg_NoServerConnection");
					message = String.format(ResourceStrings.getString("DataManager_ErrMsg_ConnectionTimeout"), m_PageLoader.getTargetDisplayName());
					doCancel = true;
				}
				break;

			case CONNECTOR_FAILURE:
				boolean showError = true;
				// The response codes 10011 and 10014 are only reported when no
				// initial retries are left:
				switch (specificErrorCode)
				{
					case ScciClient.RC_SUCCESS:
						SVTrace.print(2, "OnJobError(): CONNECTOR_FAILURE - ScsRequest.SCS_RESPONSE_CODE_SUCCESS");
						showError = false;
						break;
					case ScciClient.RC_CLIENT_REQ_TIMEOUT:
						SVTrace.print(2, "OnJobError(): CONNECTOR_FAILURE - ScsRequest.SCS_RESPONSE_CODE_CLIENT_REQ_TIMEOUT");
						showError = (0==IntialRetries);
						break;
					case 10014:
						SVTrace.print(2, "OnJobError(): CONNECTOR_FAILURE - ScsRequest.SCS_RESPONSE_CODE_SERVERCONTROL_MISSING");
						showError = (0==IntialRetries);
						break;
					default:
						SVTrace.print(2, "OnJobError(): CONNECTOR_FAILURE - "+specificErrorCode);
						break;
				}
				if (showError)
				{
					title   = ScciClient.getReturnCodeErrorMessage(specificErrorCode);
					message = ScciClient.getReturnCodeDetails(specificErrorCode);
					doCancel = true;
				}
				break;

			default:
				break;
		}
		if (message!=null) // show nothing when message equals null!
		{
			// Every error that produces a message also resets the overall system status to 0. This
			// happens even when isStopped suppresses the dialog.
			systemStatusTree.setOverallSystemStatus(0);
		}
		if (!isStopped)
		{
			showErrorMessage(title,message,messageType,optionType,doCancel);
		}
	}

	/**
	 * Show a message dialog.
	 */
	private void showErrorMessage(String title, String message, 
			int messageType, int optionType,  boolean doCancel)
	{
		if (message!=null)
		{
			SVTrace.print(2,"showErrorMessage(): Title: "+title+"Message: "+message);
			// 999 is the "no confirm dialog" marker, and OnJobError always passes 999, so only the
			// else branch is reached from there. In that branch, the loader is cancelled before
			// the modal message box opens. Pending requests therefore stop while the user reads
			// the message.
			if (optionType != 999)
			{
				int opt = JOptionPane.showConfirmDialog(this,message,(title!=null?title:getAppTitle()),optionType,messageType);
				if (opt==JOptionPane.CANCEL_OPTION) {m_PageLoader.cancel();}
			}
			else
			{
				if (doCancel) {m_PageLoader.cancel();}
				JOptionPane.showMessageDialog(this,message,(title!=null?title:getAppTitle()),messageType);
			}
		}
	}

	
	/**
	 * Abort the page loading - for example if critical connection problems occured.
	 */
	private void abortPageLoading()
	{
		m_PageLoader.terminate();
		lblSystemStatusIcon.setText(StatusTreeNodeComponent.getStatusText(systemStatusTree.getOverallSystemStatus()));
		lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon(
				StatusTreeNodeSubsystem.getStatusIconName(systemStatusTree.getOverallSystemStatus())
			));
		lblUpdateStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon("StatusUnknown"));
		lblUpdateStatusIcon.setText(ResourceStrings.getString("UpdateStatusUnknown"));
		updateTimer.stop();
	}

	    private boolean connectScci(int loginRetries, boolean showErrorDialog)
	    {
	    	// Initialize variables:
	    	int rc = -1;
	    	LinkedHashMap <String, Object> LastErrorDetails = new LinkedHashMap<String, Object>();
	    	StringBuilder LoginUserName = new StringBuilder();
        	StringBuilder LoginPassword = new StringBuilder();
	        StringBuilder LoginDomainName = new StringBuilder();
	        Vector<SIP> Sips = new Vector<SIP>();

	        // Initialize connection test SIP:
	        SIP Sip = new SIP(528);
	        Sips.add(Sip);

	        int connectDelay = 5; // wait 5 seconds before retries
	        int connectRetry = 10; // retry max 10 times
	        // Each pass sends the connection test SIP synchronously on the calling thread. rc 0
	        // ends the loop. rc 41 switches to the login loop and disables further connect
	        // retries. Any other rc waits connectDelay seconds and tries again. Example: an
	        // unreachable target blocks the caller for 10 × 5 s = 50 s of sleeping, plus the
	        // request time, before the error dialog appears.
	        do
	        {
	        	// Try to execute SIP:
	        	SVTrace.print(2, " Try to connect to SCCI...");
	        	rc = ScciClientSingleton.getInstance().SyncRequest(Sips, LastErrorDetails);
	        	if (ScciClient.RC_SUCCESS==rc)
	        	{ 
	        		// SCCI connection successful!
	        		connectRetry=0;
	        		SVTrace.print(2, " SCCI connected!");
	        	}
	        	else if (ScciClient.RC_LOGIN_REQUIRED==rc)
	        	{
	        		// Not allowed to connect because user is not admin or user not present!
	        		connectRetry=0; // make sure no retries!
	        		// Enter this loop so as long user has not canceled login dialog by navigating away:
		        	while (!isStopped && (loginRetries>0) && (rc==ScciClient.RC_LOGIN_REQUIRED))
		        	{
		        		SVTrace.print(2, " SCCI authentication required - request login data");
		        		if (OnDataManagerLoginRequest(LoginUserName, LoginPassword, LoginDomainName))
		        		{
		        			// if we got new user input: 
		        			ScciClientSingleton.getInstance().setLoginData(LoginUserName.toString(), LoginPassword.toString(), LoginDomainName.toString());
		        			SVTrace.print(3, "User auth data: user="+LoginUserName.toString()+", password=****, domain="+LoginDomainName.toString());
				        	// Repeat SIP execution:
				        	rc = ScciClientSingleton.getInstance().SyncRequest(Sips,LastErrorDetails);
				        	loginRetries--;
		        		}
		        		else
		        		{
		        			SVTrace.print(2, "Login aborted!");
		        			// Cleanup after abort/cancel!
		        			loginRetries = 0; // make no more loops
		        			connectRetry = 0; // no more retries!
		        		}
		        	}
	        	}
	        	else
	        	{
	        		// SCCI connection failed: Wait a short period of time and retry!
	        		connectRetry--;
	            	SVTrace.print(2, " Remaining SCCI connect retries: "+connectRetry);
	        		try
	        		{
						Thread.sleep(connectDelay*1000); // wait in seconds
	        		}
	        		catch (InterruptedException ex)
					{
	        			// An interrupt during the wait ends all retries. rc keeps the last failure
	        			// code, so the error dialog still follows.
	        			connectRetry = 0;
					}
	        	}
	        	
	        	// Cleanup after abort/cancel:
	        	if (isStopped)
	        	{
	    			loginRetries = 0; // make no more loops
	    			connectRetry = 0; // no more retries!
	        	}
	        }
	        while (connectRetry!=0);
	       
	        // Show a connection error message in case of no more retries:
	        if (rc!=ScciClient.RC_SUCCESS && showErrorDialog)
	        {
	        	SsmDialogConnectionError dlg = new SsmDialogConnectionError(null,true/*modal*/);
	        	dlg.setModal(true);
	        	dlg.pack();
				dlg.setLocationRelativeTo(SsmApp.appFrame);
	        	dlg.showMessage(LastErrorDetails, true);
				dlg.setTitle(ResourceStrings.getString("DlgConnectionError_Title"));
				dlg.setVisible(true);
	        }

	        return (ScciClient.RC_SUCCESS==rc);
	    }

	/**
	 * True when running as an applet inside a browser, according to whether an applet context is
	 * present.
	 */
	private boolean isApplet()
	{
		// SSM Applet: call is executed inside browser (return != null):
		return (this.getAppletContext()!=null);
	}


	/**
	 * Sends the localized alert status strings (German, French and Japanese)
	 * to the SCCI for e-mail alerting.
	 */
	private void initStatusStrings()
	{
		ArrayList<SIP> Sips = new ArrayList<SIP>();
		
		// Three languages times three status strings make nine SIPs, sent in one asynchronous
		// request without a callback.
		SIP Sip = new SIP(57346, 1057, 1031); // German
		Sip.SetDataString("Ok");
		Sips.add(Sip);
		Sip = new SIP(57346, 1058, 1031);
		Sip.SetDataString("Warnung");
		Sips.add(Sip);
		Sip = new SIP(57346, 1059, 1031);
		Sip.SetDataString("Kritisch");
		Sips.add(Sip);

		Sip = new SIP(57346, 1057, 3084); // French
		Sip.SetDataString("Ok");
		Sips.add(Sip);
		Sip = new SIP(57346, 1058, 3084);
		Sip.SetDataString("Mise en garde");
		Sips.add(Sip);
		Sip = new SIP(57346, 1059, 3084);
		Sip.SetDataString("Critique");
		Sips.add(Sip);

		Sip = new SIP(57346, 1057, 1041); // Japanese
		Sip.SetDataString("Ok");
		Sips.add(Sip);
		Sip = new SIP(57346, 1058, 1041); // 警告
		Sip.SetDataString("警告");
		Sips.add(Sip);
		Sip = new SIP(57346, 1059, 1041);  // 危険
		Sip.SetDataString("危険");
		Sips.add(Sip);

		// Make the asynchronous request:
		ScciClientSingleton.getInstance().AsyncRequest(Sips);
	}

	    /**
	     * Resizes a given page to the size of it's parent panel.
	     * @param parentPanel  The page's parent panel to whose size the page will be resized.
	     * @param Page         The page which will be resized.
	     */
		private void resizePage(JPanel parentPanel, ScciPageBase Page)
	    {
	    	if (Page!=null)
	    	{
	    		SVTrace.print(3,"resizePage(): Resize page: \""+Page.getPageTitle()+"\"");
		    	SVTrace.print(4,"resizePage(): Page Preferred Size: "+Page.getPreferredSize().height+" x "+Page.getPreferredSize().width+" (Hight x Width)");
		    	// Resize the page to the size of it's parent panel but in each case at least
		    	// to its preferred size (depending on the type of page):
		    	SVTrace.print(4,"resizePage(): Parent Panel Size: "+parentPanel.getSize().height+" x "+parentPanel.getSize().width+" (Hight x Width)");
		    	// Each dimension is the larger of the parent size and the preferred size, so the
		    	// scroll pane scrolls instead of clipping. Example: parent 400×300, preferred
		    	// 303×325 gives 400×325.
		    	int newWidth  = parentPanel.getSize().width>Page.getPreferredSize().width ? parentPanel.getSize().width : Page.getPreferredSize().width;
		    	int newHeight = parentPanel.getSize().height>Page.getPreferredSize().height ? parentPanel.getSize().height : Page.getPreferredSize().height;
		    	SVTrace.print(3,"resizePage(): Set new page size: "+newHeight+" x "+newWidth+" (Hight x Width)");
		    	Page.setSize(newWidth, newHeight);
		    }
	    }
		
		
	private String getHtmlHelpPropertyUrl(String helpPropertyName)
	{
		StringBuilder helpPagePath = new StringBuilder();
		String locale = Locale.getDefault().toString();

		if (isApplet())
		{
			// When m_DebugCodeBase is set, it replaces the real code base. This only applies when
			// running as an applet.
			String codeBase = (m_DebugCodeBase!=null ? m_DebugCodeBase : getCodeBase().toString());
			SVTrace.print(3, "getHtmlHelpPropertyUrl():   code base = "+codeBase);

			helpPagePath.append(codeBase);
			if (!codeBase.endsWith("/")) {helpPagePath.append("/");}
		}

		// HelpBasePath is read outside the try, so it must exist in the help bundle. Only the
		// per-page key falls back to ssmHelp.htm.
		helpPagePath.append(m_HelpLinks.getString("HelpBasePath"));
		if (!helpPagePath.toString().endsWith("/")) {helpPagePath.append("/");}
		helpPagePath.append(locale).append("/");
		try
		{
			String pageContext = m_HelpLinks.getString(helpPropertyName);
			if (!pageContext.isEmpty()) {helpPagePath.append(pageContext);}
			SVTrace.print(3, "getHtmlHelpPropertyUrl():   context for page "+helpPropertyName+" = "+pageContext);
		}
		catch (Exception e)
		{
			// In case of undefined help page context always jump to default page:
			SVTrace.print(3, "getHtmlHelpPropertyUrl():   no context defined for page \""+helpPropertyName+"\" use default page");
			helpPagePath.append("ssmHelp.htm");
		}

		SVTrace.print(2, "getHtmlHelpPropertyUrl(): help page URL = "+helpPagePath);
		return helpPagePath.toString();
	}

	@Override
	protected String getHtmlHelpWindowUrl()
	{
		ScciPageBase currentPage = m_PageManager.getCurrentPage();
		String currentPageName = "Default";
		if (currentPage!=null) {currentPageName = currentPage.getPageName();}
		SVTrace.print(3, "getHtmlHelpWindowUrl(): get help page URL for currently loaded SSM page ("+currentPageName);
		return getHtmlHelpPropertyUrl(currentPageName);
	}


	@Override
	public boolean showHtmlHelpPage(String urlString, Dimension windowSize, String windowName)
	{
		// get the relative help page link:
		if (urlString==null) {urlString = getHtmlHelpWindowUrl();}
		if (urlString!=null)
		{
        	SVTrace.print(3, "Relative help URL = "+urlString);
			
    		// Same base-directory rule as showHelpTopicByRefKey: the code source location minus
    		// its last segment.
    		URL jarUrl = SVApplet.class.getProtectionDomain().getCodeSource().getLocation();
    		String[] parts = jarUrl.toString().split("\\/");
    		StringBuilder appletLocation = new StringBuilder();

    		// Call SSM Applet help page
    		for (int i=0;i<parts.length-1;i++)
    		{
    			appletLocation.append(parts[i]).append("/");
    		}
    		SVHelp.showHelpTopic(appletLocation.toString(), urlString);
		}
		else
		{
			SVTrace.print(2, "## WARNING! Callback function getHtmlHelpUrl() not implemented - showHtmlHelpPage() cannot call help window!");		
		}
		return false;
	}


    /**
     * Creates and lays out the GUI components of the form.
     */
    @SuppressWarnings({ "unchecked", "deprecation", "static-access" })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        sVTree1 = new SVTree();
        panelMain = new SVPanel();
        panelHeader = new SVPanel();
        panelSystemStatusSummary = new SVPanel();
        lblSystemStatusIcon = new SVLabel();
        panelBusyStatus = new SVPanel();
        panelSystem = new SVPanel();
        lblHostName = new SVLabel();
        txtHostName = new SVLabel();
        lblHostIpAddress = new SVLabel();
        txtHostIpAddress = new SVLabel();
        btnOptions = new SVButton();
        btnExpand = new SVButton();
        btnHelp = new SVButton();
        btnStatusAcknowledge = new SVButton();
        panelUpdateStatusSummary = new SVPanel();
        lblUpdateStatusIcon = new SVLabel();
        panelSplit = new SVSplitPane();
        panelDetailsLeft = new SVScrollPane();
        treeStatus = new SVTree();
        panelDetailsRight = new SVScrollPane();
        panelStatusDetail = new SVPanel();

        sVTree1.setName("sVTree1"); // NOI18N

        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setName("mainPanel"); // NOI18N

        panelMain.setName("panelMain"); // NOI18N

        panelHeader.setName("panelHeader"); // NOI18N

        panelSystemStatusSummary.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceStrings.getString("MainPage_GroupSummaryStatus")));
        panelSystemStatusSummary.setName("panelSystemStatusSummary"); // NOI18N

        lblSystemStatusIcon.setHorizontalAlignment(SwingConstants.CENTER);
        lblSystemStatusIcon.setText(ResourceStrings.getString("StatusUnknown"));
        lblSystemStatusIcon.setFont(lblSystemStatusIcon.getFont().deriveFont(lblSystemStatusIcon.getFont().getStyle() | Font.BOLD, lblSystemStatusIcon.getFont().getSize()+2));
        lblSystemStatusIcon.setName("lblSystemStatusIcon"); // NOI18N
        lblSystemStatusIcon.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblSystemStatusIconMouseClicked(evt);
            }
        });

        panelBusyStatus.setName("panelBusyStatus"); // NOI18N

        GroupLayout panelSystemStatusSummaryLayout = new GroupLayout(panelSystemStatusSummary);
        panelSystemStatusSummary.setLayout(panelSystemStatusSummaryLayout);
        panelSystemStatusSummaryLayout.setHorizontalGroup(
            panelSystemStatusSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panelSystemStatusSummaryLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelBusyStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSystemStatusIcon, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                .addContainerGap()
            )
        );
        panelSystemStatusSummaryLayout.setVerticalGroup(
            panelSystemStatusSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelSystemStatusSummaryLayout.createSequentialGroup()
                .add(lblSystemStatusIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(panelBusyStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        panelSystem.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceStrings.getString("MainPage_GroupSystemInfo")));
        panelSystem.setName("panelSystem"); // NOI18N

        lblHostName.setHorizontalAlignment(SwingConstants.RIGHT);
        lblHostName.setText(ResourceStrings.getString("Main_HostName"));
        lblHostName.setFont(lblHostName.getFont().deriveFont(lblHostName.getFont().getStyle() | Font.BOLD));
        lblHostName.setHorizontalTextPosition(SwingConstants.RIGHT);
        lblHostName.setName("lblHostName"); // NOI18N

        txtHostName.setText("N/A");
        txtHostName.setName("txtHostName"); // NOI18N

        lblHostIpAddress.setHorizontalAlignment(SwingConstants.RIGHT);
        lblHostIpAddress.setText(ResourceStrings.getString("Main_HostIp"));
        lblHostIpAddress.setFont(lblHostIpAddress.getFont().deriveFont(lblHostIpAddress.getFont().getStyle() | Font.BOLD));
        lblHostIpAddress.setHorizontalTextPosition(SwingConstants.RIGHT);
        lblHostIpAddress.setName("lblHostIpAddress"); // NOI18N

        txtHostIpAddress.setText("N/A");
        txtHostIpAddress.setName("txtHostIpAddress"); // NOI18N

        GroupLayout panelSystemLayout = new GroupLayout(panelSystem);
        panelSystem.setLayout(panelSystemLayout);
        panelSystemLayout.setHorizontalGroup(
            panelSystemLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelSystemLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelSystemLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(lblHostIpAddress, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
                    .add(lblHostName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelSystemLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(txtHostIpAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtHostName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
        panelSystemLayout.setVerticalGroup(
            panelSystemLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelSystemLayout.createSequentialGroup()
                .add(panelSystemLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblHostName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtHostName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelSystemLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblHostIpAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtHostIpAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        btnOptions.setText(ResourceStrings.getString("MainPage_ButtonOptions"));
        btnOptions.setName("btnOptions"); // NOI18N
        btnOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOptionsActionPerformed(evt);
            }
        });

        btnExpand.setText(ResourceStrings.getString("Main_DetailsHide"));
        btnExpand.setName("btnExpand"); // NOI18N
        btnExpand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExpandActionPerformed(evt);
            }
        });

        ResourceBundle bundle = ResourceBundle.getBundle("serverview/ssm/resources/strings"); // NOI18N
        btnHelp.setText(bundle.getString("Help"));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        btnStatusAcknowledge.setText(ResourceStrings.getString("MainPage_AcknowledgeButton"));
        btnStatusAcknowledge.setName("btnStatusAcknowledge"); // NOI18N
        btnStatusAcknowledge.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnStatusAcknowledgeActionPerformed(evt);
            }
        });

        panelUpdateStatusSummary.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceStrings.getString("MainPage_GroupUpdateStatus")));
        panelUpdateStatusSummary.setName("panelUpdateStatusSummary"); // NOI18N

        lblUpdateStatusIcon.setHorizontalAlignment(SwingConstants.CENTER);
        lblUpdateStatusIcon.setText("N/A");
        lblUpdateStatusIcon.setFont(lblUpdateStatusIcon.getFont().deriveFont(lblUpdateStatusIcon.getFont().getStyle() | Font.BOLD, lblUpdateStatusIcon.getFont().getSize()+2));
        lblUpdateStatusIcon.setName("lblUpdateStatusIcon"); // NOI18N

        GroupLayout panelUpdateStatusSummaryLayout = new GroupLayout(panelUpdateStatusSummary);
        panelUpdateStatusSummary.setLayout(panelUpdateStatusSummaryLayout);
        panelUpdateStatusSummaryLayout.setHorizontalGroup(
            panelUpdateStatusSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panelUpdateStatusSummaryLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblUpdateStatusIcon, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                .addContainerGap()
            )
        );
        panelUpdateStatusSummaryLayout.setVerticalGroup(
            panelUpdateStatusSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelUpdateStatusSummaryLayout.createSequentialGroup()
                .add(lblUpdateStatusIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        GroupLayout panelHeaderLayout = new GroupLayout(panelHeader);
        panelHeader.setLayout(panelHeaderLayout);
        panelHeaderLayout.setHorizontalGroup(
            panelHeaderLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelHeaderLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(btnStatusAcknowledge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(panelSystemStatusSummary, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .add(panelHeaderLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelHeaderLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelUpdateStatusSummary, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelSystem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, panelHeaderLayout.createSequentialGroup()
                        .add(183, 183, 183)
                        .add(btnOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnExpand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()
            )
        );

        panelHeaderLayout.linkSize(new Component[] {btnExpand, btnHelp, btnOptions}, GroupLayout.HORIZONTAL);

        panelHeaderLayout.setVerticalGroup(
            panelHeaderLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelHeaderLayout.createSequentialGroup()
                .add(panelHeaderLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(panelHeaderLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(panelSystemStatusSummary, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(panelUpdateStatusSummary, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(panelSystem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelHeaderLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnStatusAcknowledge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnExpand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        panelHeaderLayout.linkSize(new Component[] {panelSystem, panelSystemStatusSummary, panelUpdateStatusSummary}, GroupLayout.VERTICAL);

        panelSplit.setDividerLocation(190);
        panelSplit.setDividerSize(4);
        panelSplit.setName("panelSplit"); // NOI18N

        panelDetailsLeft.setName("panelDetailsLeft"); // NOI18N

        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("System");
        treeStatus.setModel(new DefaultTreeModel(treeNode1));
        treeStatus.setName("treeStatus"); // NOI18N
        treeStatus.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                treeStatusValueChanged(evt);
            }
        });
        panelDetailsLeft.setViewportView(treeStatus);

        panelSplit.setLeftComponent(panelDetailsLeft);

        panelDetailsRight.setName("panelDetailsRight"); // NOI18N

        panelStatusDetail.setName("panelStatusDetail"); // NOI18N
        panelStatusDetail.setPreferredSize(new Dimension(303, 325));
        panelStatusDetail.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                panelStatusDetailComponentResized(evt);
            }
        });

        GroupLayout panelStatusDetailLayout = new GroupLayout(panelStatusDetail);
        panelStatusDetail.setLayout(panelStatusDetailLayout);
        panelStatusDetailLayout.setHorizontalGroup(
            panelStatusDetailLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 389, Short.MAX_VALUE)
        );
        panelStatusDetailLayout.setVerticalGroup(
            panelStatusDetailLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 359, Short.MAX_VALUE)
        );

        panelDetailsRight.setViewportView(panelStatusDetail);

        panelSplit.setRightComponent(panelDetailsRight);

        GroupLayout panelMainLayout = new GroupLayout(panelMain);
        panelMain.setLayout(panelMainLayout);
        panelMainLayout.setHorizontalGroup(
            panelMainLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panelHeader, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(panelMainLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(panelSplit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(10, 10, 10)
            )
        );
        panelMainLayout.setVerticalGroup(
            panelMainLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .add(panelHeader, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelSplit, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(panelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(panelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnExpandActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExpandActionPerformed
    	// A visible split panel means the details are shown, so the click collapses them. A hidden
    	// split panel means the click expands them.
    	showMinimized(panelSplit.isVisible());
    }//GEN-LAST:event_btnExpandActionPerformed

    private void btnOptionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOptionsActionPerformed
        dlgOptions.pack();
        dlgOptions.setLocationRelativeTo(this);

        dlgOptions.setVisible(true); // show the dialog

        // Restart update timer with new interval:
        int currentTimerDelay = updateTimer.getDelay(); // get the current timer delay
        // Seconds to milliseconds, for example 60 s becomes 60000 ms. The value is read after the
        // options dialog has returned from setVisible.
        int newTimerDelay     = dlgOptions.getUpdateIntervalSeconds() * 1000; // sec -> msec

        SVTrace.print(3, "Current update timer delay: " + currentTimerDelay + " msec, "+
        				 "New update timer delay: " + newTimerDelay + " msec");

        // The timer is only restarted when the interval actually changed. restart() uses the new
        // value as the initial delay, so the next update comes one full interval later, not
        // immediately.
        if (currentTimerDelay != newTimerDelay)
        {
            // Change the delay and restart the timer:
        	updateTimer.setInitialDelay(newTimerDelay);
        	updateTimer.setDelay(newTimerDelay);
        	updateTimer.restart();
        }
    }//GEN-LAST:event_btnOptionsActionPerformed

    private void treeStatusValueChanged(TreeSelectionEvent evt) {//GEN-FIRST:event_treeStatusValueChanged
    	SVTrace.print(3,"Event: new navigation tree node selected");
    	TreePath tpNew = evt.getNewLeadSelectionPath();
    	if (tpNew!=null)
    	{
    		// The node's key is the page name used by the page manager. The hidden root's key
    		// "Root" is never selected.
    		DefaultMutableTreeNode node =(DefaultMutableTreeNode)tpNew.getLastPathComponent();
			if (node instanceof DefaultMutableTreeNode)
			{		
				SVTrace.print(2,"New tree tree page selected: "+getPageDisplayName(getTreeNodeHashKey(node)));
				// Show the new page:
				m_PageManager.showPageByName(getTreeNodeHashKey(node));
			}
		}
    }//GEN-LAST:event_treeStatusValueChanged

    private void panelStatusDetailComponentResized(ComponentEvent evt) {//GEN-FIRST:event_panelStatusDetailComponentResized
    	resizePage(panelStatusDetail,m_PageManager.getCurrentPage());
    }//GEN-LAST:event_panelStatusDetailComponentResized

    private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
		showHelpTopicByRefKey("Default");
    }//GEN-LAST:event_btnHelpActionPerformed

    private void btnStatusAcknowledgeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnStatusAcknowledgeActionPerformed
    	acknowledgeAlarm();
    }//GEN-LAST:event_btnStatusAcknowledgeActionPerformed

    private void lblSystemStatusIconMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblSystemStatusIconMouseClicked
		// A triple click forces an immediate update, but only when no loading is in progress.
		if (3==evt.getClickCount())
		{
			if (m_PageLoader.isIdle())
			{
				// start immediate status update:
				updateStatusTree();
			}
    	}
    }//GEN-LAST:event_lblSystemStatusIconMouseClicked

    /**
     * Adds a new navigation tree node to the navigation tree.
     * @param parentNode Parent node to which the new node will be added as a leaf
     * @param hashKey    The 'hashKey' - a name-id used for identifying the new node
     * @return           The node which was added
     */
    private DefaultMutableTreeNode addTreeNode(DefaultMutableTreeNode parentNode, String hashKey)
    {
    	// The node's user object carries the hash key used for identifying the selected page:
    	DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( new SystemStatusTreeNodeObject(hashKey) );

		// This is a null check. A null parent still yields a new node, which is then not attached
		// to any tree.
		if (parentNode instanceof DefaultMutableTreeNode)
		{
			parentNode.add(newNode);
		}
    	return newNode;
    }
    
    private SystemStatusTreeNodeObject getTreeNodeUserObject(DefaultMutableTreeNode node)
    {
    	SystemStatusTreeNodeObject nodeUserObject = null;
		if (node instanceof DefaultMutableTreeNode)
		{
			Object nodeObj = node.getUserObject();
			if (nodeObj instanceof SystemStatusTreeNodeObject)
			{
	    		nodeUserObject = (SystemStatusTreeNodeObject)nodeObj;
			}
		}
		return nodeUserObject;
    }
    
    private String getTreeNodeHashKey(DefaultMutableTreeNode node)
    {
    	String HashKey = new String();
    	SystemStatusTreeNodeObject nodeUserObject = getTreeNodeUserObject(node);
		if (nodeUserObject instanceof SystemStatusTreeNodeObject)
		{
    		HashKey = nodeUserObject.getHashKey();
		}
		return HashKey;
    }

    
    /**
     * Expands a navigation tree node and optionally its child-nodes.
     * @param parentNode The node which will be expanded
     * @param expandChilds If set 'true' also all leaves under the parent node will be
     *                     expanded
     */
    private void expandTreeNode(DefaultMutableTreeNode parentNode, boolean expandChilds)
    {
		// A null node is ignored. With expandChilds set, the whole subtree is expanded depth
		// first.
		if (parentNode instanceof DefaultMutableTreeNode)
		{
	    	SVTrace.print(3, "expandTreeNode(): expand child nodes from parent="+parentNode);
	    	TreeNode[] path = parentNode.getPath();
	    	TreePath treePath = new TreePath(path);
	    	treeStatus.expandPath(treePath);
	    	SVTrace.print(2, "expandTreeNode(): parent " + parentNode + " expanded");
	    	if (expandChilds && parentNode.getChildCount()>0)
	    	{
	    		for (int i=0;i<parentNode.getChildCount();i++)
	    		{
	    			expandTreeNode((DefaultMutableTreeNode)parentNode.getChildAt(i),expandChilds);
	    		}
	    	}
		}
    }

    private DefaultMutableTreeNode getSystemStatusTreeRoot()
    {
    	DefaultMutableTreeNode systemStatusTreeNode = null;

    	DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeStatus.getModel().getRoot();
    	if ( rootNode!= null )
    	{
    		systemStatusTreeNode = getTreeNodefromPage(rootNode,"SystemRoot");
    	}
    	return systemStatusTreeNode;
    }
    
    private DefaultMutableTreeNode getUpdateStatusTreeRoot()
    {
    	DefaultMutableTreeNode updateStatusTreeNode = null;

    	DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeStatus.getModel().getRoot();
    	if ( rootNode!= null )
    	{
    		updateStatusTreeNode = getTreeNodefromPage(rootNode,"UmRoot");
    	}
    	return updateStatusTreeNode;
    }

    /**
     * Depth-first search below rootNode, excluding rootNode itself. The first match wins, and null
     * is returned for no match or a null name.
     */
    private DefaultMutableTreeNode getTreeNodefromPage(DefaultMutableTreeNode rootNode, String pageName)
    {
    	DefaultMutableTreeNode treeNode = null;
    	if (pageName instanceof String)
    	{    	
        	for (int j=0; j<rootNode.getChildCount();j++)
        	{
        		DefaultMutableTreeNode tmpTreeNode = (DefaultMutableTreeNode)rootNode.getChildAt(j);
        		if (getTreeNodeHashKey(tmpTreeNode).equals(pageName))
        		{
        			treeNode = tmpTreeNode;
        			break;
        		}
        		else
        		{
        			// search the sub tree:
        			treeNode = getTreeNodefromPage(tmpTreeNode, pageName);
        			if (treeNode != null)
        			{
        				break;
        			}
        		}
        	}
    	}
    	return treeNode;
    }
    
    private class SystemStatusTreeNodeObject
    {
    	public SystemStatusTreeNodeObject(String hashKey)
    	{
    		HashKey = hashKey;
    	}
    	
    	@Override
    	public String toString()
        {
    		// JTree shows this text, so nodes display the localized page name while selection
    		// works with the key.
    		return getPageDisplayName(HashKey);
        }
        
        public String getHashKey()
        {
        	return HashKey;
        }
        
        private String HashKey = new String();
    }
    
    class StatusTreeRenderer extends DefaultTreeCellRenderer
    {
    	private static final long serialVersionUID = 1L;
    	
    	/**
    	 * A 1 px empty bottom border spaces the rows, whose height comes from the renderer.
    	 */
    	private Border border = BorderFactory.createEmptyBorder(0, 0, 1, 0);
    	
 	    @Override
		public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus)
        {
           super.getTreeCellRendererComponent(
                    tree, value, sel,
                    expanded, leaf, row,
                    hasFocus);
           
           	DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
           	{
	           	// Set the status icon for the tree node:
	           	if (node.getUserObject() instanceof SystemStatusTreeNodeObject)
	           	{
	           		// the page is looked up by the node's hash key:
	           		String hashKey = ((SystemStatusTreeNodeObject)node.getUserObject()).getHashKey();
	           		ScciPageBase page  = m_PageManager.getPageByName(hashKey);
	           		if (page instanceof ScciPageBase)
	    			{
	           			String pageName = page.getPageName();
	                    if (pageName!=null)
	                    {
	                    	
	                    	StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode(pageName);
	
	                    	if (treeNode instanceof StatusTreeNodeSubsystem)
	                    	{
	                            // Until a page is loaded, its node shows the "examine" icon
	                            // instead of a stale status.
	                            if (ScciConfigPage.ScciPageStatus.PAGE_LOADED != page.getPageStatus())
	                            	setIcon( StatusIcons.getInstance().getTableImageIcon("StatusExamine") );
	                            else
	                            	setIcon( StatusTreeNodeSubsystem.getStatusIcon(treeNode.getStatus()) );
	                    	}
	                    	else if (treeNode instanceof StatusTreeNodeComponent)
	                    	{
	                            if (ScciConfigPage.ScciPageStatus.PAGE_LOADED != page.getPageStatus())
	                            	setIcon( StatusIcons.getInstance().getTableImageIcon("StatusExamine") );
	                            else
	                            	setIcon( StatusTreeNodeComponent.getStatusIcon(treeNode.getStatus()) );
	                    	}
	                    	else if ( "SystemRoot".equalsIgnoreCase(pageName) )
	                    	{
	                            if (ScciConfigPage.ScciPageStatus.PAGE_LOADED != page.getPageStatus())
	                            	setIcon( StatusIcons.getInstance().getTableImageIcon("StatusExamine") );
	                            else
	                            	setIcon( StatusTreeNodeSubsystem.getStatusIcon(systemStatusTree.getOverallSystemStatus()) );
	                    	}
	                    	else
	                    	{
	                            if (ScciConfigPage.ScciPageStatus.PAGE_LOADED != page.getPageStatus())
	                            	setIcon( StatusIcons.getInstance().getTableImageIcon("StatusExamine") );
	                            else // update pages: the available updates page uses the UmRoot status
	                            {
	                            	Object Status = UpdateStatus.get(pageName);
	                            	// The available updates node mirrors the overall update status
	                            	// stored under UmRoot.
	                            	if (pageName.equals("UmAvailableUpdates"))
	                            	{	
	                            		Status = UpdateStatus.get("UmRoot");
	                            	}
	                            	if (Status instanceof Integer)
	                            	{
	                            		switch ((Integer)Status)
	                            		{
	                            			case 0:
	            	                    		setIcon( StatusIcons.getInstance().getTableImageIcon("update_group_ok") );
	                            				break;
	                            			case 1:
	            	                    		setIcon( StatusIcons.getInstance().getTableImageIcon("update_group_recommended") );
	                            				break;
	                            			case 2:
	            	                    		setIcon( StatusIcons.getInstance().getTableImageIcon("update_group_mandatory") );
	                            				break;
	                            			case 3:
	            	                    		setIcon( StatusIcons.getInstance().getTableImageIcon("StatusNotPresent") );
	                            				break;
	                            			default:
	                            				setIcon( StatusIcons.getInstance().getTableImageIcon("StatusUnknown") );
	                            				break;
	                            				
	                            		}
	                            	}
	                            	else 
	                            	{
	                            		// Installed updates and history have no status entry of
	                            		// their own, so they get the neutral icon. Any other page
	                            		// without a status keeps the icon chosen by
	                            		// DefaultTreeCellRenderer.
	                            		if (pageName.equals("UmInstalledUpdates"))
	                            		{
	                            			setIcon( StatusIcons.getInstance().getTableImageIcon("update_group_neutral") );
	        	                    	}
	        	                    	if (pageName.equals("UmUpdateHistory"))
	                            		{
	                            			setIcon( StatusIcons.getInstance().getTableImageIcon("update_group_neutral") );
	        	                    	}
	                            	}
	                            }
	                        }
	                    } // if pageName != null
	    			}
	    			else
	    			{
	    				// Default Case: return UNKNOWN: "question mark"
	    				setIcon( StatusIcons.getInstance().getTableImageIcon("StatusUnknown") );                     
	    			}
	           	}
	           	else
	           	{
	    				setIcon( StatusIcons.getInstance().getTableImageIcon("StatusUnknown") );                     
	           	}
           	}
           	setBorder(border);
           	return this;
        }      
    }

    /**
     * Callback function for status/name/descr.-string updates of the status tree nodes.
     */
    private class SsmSystemStatusTreeCallback implements SystemStatusTreeCallback
    {
    	@Override
    	public void OnNodeStatusChanged(String nodeName, int oldStatus, int newStatus)
    	{
    		// Only the root is reported as changed. The icons of the other rows are refreshed as
    		// the renderer repaints them.
    		DefaultTreeModel treeModel = (DefaultTreeModel)treeStatus.getModel();
    		if(treeModel != null)
    		{
    		    // notify the tree model that a node has changed: the tree will then ask the tree cell renderer for an update:
    			treeModel.nodeChanged( (DefaultMutableTreeNode)treeStatus.getModel().getRoot() );
    		}
    	}
    }
    
    class updateTimerAction implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // javax.swing.Timer fires on the EDT, so the update is started on the Swing thread.
            updateStatusTree();
        }
    }
 
    /**
     * Timer task which handles flashing of the status and tray icon.
     */
    class IconFlashTimerTask extends TimerTask
    {
    	@Override
		public void run()
        {
    	    TrayIcon[] trayIcons = new TrayIcon[0];
    	    Image origTrayIcon = null;
    		SVTrace.print(2, " IconFlashTimerTask begin");
    	    // backup the current tray icon:
    		if (SystemTray.isSupported())
    		{
    		    SystemTray systemTray = SystemTray.getSystemTray();
    		    trayIcons = systemTray.getTrayIcons();
    		}
    	    // Only the first tray icon is flashed, and only if the platform supports a system
    	    // tray. Its current image is saved first so it can be restored after each blink.
    	    if (trayIcons.length!=0)
    		{
      	    	origTrayIcon = trayIcons[0].getImage();
    		}
    		Icon currIcon = lblSystemStatusIcon.getIcon();
    		// This is a null check. While the label has no icon, for example during "Connecting",
    		// nothing flashes in this run.
    		if (currIcon instanceof Icon)
    		{
        	    lblSystemStatusIcon.setIcon(new EmptyIcon(currIcon.getIconWidth(),currIcon.getIconHeight()));
        	    if(origTrayIcon != null)
        	    {
        		    trayIcons[0].setImage( origTrayIcon );
        	    }
        	    // Three blinks: 300 ms blank, then the current status icon, then 400 ms later
        	    // blank again. The final status icon is set after the loop.
        	    for (int i=0; i<3;i++)
        	    {
		      		try
		    		{
		      			Thread.sleep( 300 );
					}
		      		catch (InterruptedException  ex) {}

		      		// Update the system status icon:
		    		lblSystemStatusIcon.setIcon(StatusIcons.getInstance().getBigImageIcon(
							StatusTreeNodeSubsystem.getStatusIconName(systemStatusTree.getOverallSystemStatus() )));

		            if (trayIcons.length!=0)
		    		{
			    	    // Update the tray icon:
		    			SVImageIcon imageIcon = 
		      		 		StatusIcons.getInstance().getTrayImageIcon(
			    		 		StatusTreeNodeSubsystem.getStatusIconName( systemStatusTree.getOverallSystemStatus() ));
		    			trayIcons[0].setImage(imageIcon.getImage());
		    		}
		            
		      		try
		    		{
					    Thread.sleep( 400 );
		    		}
		      		catch (InterruptedException ex) {}

		      		// Hide the system status icon:
		      		lblSystemStatusIcon.setIcon(new EmptyIcon(currIcon.getIconWidth(),currIcon.getIconHeight()));
		      		if(origTrayIcon != null)
			    	{
			    		// Restore the original tray icon:
				    	trayIcons[0].setImage( origTrayIcon );
			    	}
        	    }

        	    // Restore the system status icon:
          		lblSystemStatusIcon.setIcon( StatusIcons.getInstance().getBigImageIcon(
        			StatusTreeNodeSubsystem.getStatusIconName(systemStatusTree.getOverallSystemStatus()) ));

                // Restore the original tray icon:
        		if (origTrayIcon!=null)
        		{
        			trayIcons[0].setImage( origTrayIcon );
        		}
    		}
    		SVTrace.print(2, " IconFlashTimerTask end");
        }
    }


    private void updateStatusTree()
    {
    	// alertUser(false) runs on every update cycle. It stops the siren and the icon flashing
    	// first. onScciPageLoaderJobFinished switches the alert back on if the target still
    	// reports a pending alert.
    	alertUser(false); // stop flashing, alerting
        
    	// Reload the whole system status tree: First check if the pageloader is still
    	// busy (data transfer might be in progress) - if so skip the tree reload:
    	if ( m_PageLoader.isIdle() )
    	{
    		// Set the status of all pages to be updated to 'CREATED': 
    		Vector <ScciConfigPage> Pages = m_PageManager.getScciConfigPages();
    		// All pages are reset to PAGE_CREATED for two reasons. The renderer then shows the
    		// "examine" icon until fresh data arrives. And onSystemStatusTreeUpdate reloads only
    		// pages that are neither loaded nor loading.
    		for (int i=0;i<Pages.size();i++)
            {
    			Pages.get(i).setPageStatus(ScciConfigPage.ScciPageStatus.PAGE_CREATED);
            }
    		// The tree is cleared before the request because the subsystem-count reply re-adds
    		// subsystems by index. Later replies look them up with OpCodeExt() as that index.
    		systemStatusTree.clear();

    		ArrayList<SIP> Sips = new ArrayList<SIP>();
    		Sips.add( new SIP(8975 ));
    		Sips.add( new SIP(8960 ));
    		Sips.add( new SIP(8768 ));
    		Sips.add( new SIP(8671 ));
    		// overall update status:
    		Sips.add( new SIP(13104 ));

    		SVTrace.print(2, "Load initial status tree data...");
    		ScciClientSingleton.getInstance().AsyncRequest(Sips,ScciRequestCallback);
    	}
    	else
    	{
    		SVTrace.print(1,"ERROR! Reload data skipped - page loader queue not idle!");
    	}
    }

    /**
     * Re-implementation of the request callback class for SCCI requests sent via the SCCI client singleton.
     */
    private class SsmAppletScciClientCallback implements ScciClientCallback
    {
    	    /**
    	     * Called when an asynchronous request has ended. Fills the system status
    	     * tree with the received data and requests further subsystem and component data.
    	     * 
    	     * @param ReplyData The reply of the finished request
    	     * @param rc The return code
    	     */
    	 @Override
			public void OnRequestFinished(SIP ReplyData, int rc)
    	 {
        	 // Other replies without data are dropped silently. The tree node they would have
        	 // filled keeps its previous value.
        	 if (ReplyData.HasData())
        	 {
	    		 switch (ReplyData.OpCode())
	    		 {
	    			   case 8768:
	    				   // Get information if alert is pending that must be processed by the user:
	    				   systemStatusTree.setAlertPending( (1==ReplyData.DataValue()) );
	    				   break;
		  				   
	    			   case 8960:
		    				SVTrace.print(2,"StatusTree:  Found " + ReplyData.DataValue() + " subsystems:");
		    				// Insert the detected subsystems into the status tree:
		    				for (int i=0; i<ReplyData.DataValue();i++)
		    				{
		    					 // Node i is added before its requests are sent. The replies that
		    					 // carry OpCodeExt()==i therefore always find an existing node.
		    					 systemStatusTree.add( new StatusTreeNodeSubsystem(i) );
		    				      
		    					 ArrayList<SIP> Sips = new ArrayList<SIP>();
		      				      
		      					 // Create requests for subsystems "below" the root:
		      					 Sips.add( new SIP(8961, i,0) );
		      					 Sips.add( new SIP(8962, i,0) );
		      					 Sips.add( new SIP(8964, i,0) );
		      					 Sips.add( new SIP(8965, i,0) );		      				    
		      					 
		      					 // Execute SIP's:
		      					 ScciClientSingleton.getInstance().AsyncRequest(Sips,ScciRequestCallback);
		    				}
		    				break;
			    			
	    			   case 8961:
	    				   // Set subsystem status for status tree node #ReplyData.OpCodeExt():
	    				   systemStatusTree.get(ReplyData.OpCodeExt()).setStatus(ReplyData.DataValue());
	    				   break;
	    			   
	    			   case 8962:
	    				   // Set subsystem name for status tree node #ReplyData.OpCodeExt():
	    				   systemStatusTree.get(ReplyData.OpCodeExt()).setName(ReplyData.DataString());
	    				   SVTrace.print(2,"StatusTree:  Subsystem["+ReplyData.OpCodeExt()+"]: "+ReplyData.DataString());
	    				   // Pages are keyed by name, so page creation is triggered by the name
	    				   // reply and not by the status or count replies.
	    				   onSystemStatusTreeUpdate(ReplyData);
	    				   break;
	    			   
	    			   case 8964:
	    				   // Set subsystem description for status tree node #ReplyData.OpCodeExt():
	    				   systemStatusTree.get( ReplyData.OpCodeExt() ).setDescription(ReplyData.DataString());
	    				   break;
	    			   
	    			   case 8965:
	    				   // Add new components to the subsystem status tree node #ReplyData.OpCodeExt():
	    				   SVTrace.print(2,"StatusTree:  Subsystem["+ReplyData.OpCodeExt()+"]: "+ ReplyData.DataValue() + " components");
	     				   StatusTreeNodeSubsystem statusTreeNode = systemStatusTree.get( ReplyData.OpCodeExt() );
	     				   // A subsystem that reports zero components sends no further requests.
	     				   // Components are added as index j before their requests go out, and the
	     				   // replies address them by subsystem OpCodeExt() and component
	     				   // ObjectId().
	     				   if (0!=ReplyData.DataValue())
	     				   {
		     				   ArrayList<SIP> Sips = new ArrayList<SIP>();
	    					   for (int i=0; i<ReplyData.DataValue();i++)
			      			   {
		      				      statusTreeNode.addSubsystemComponent(i);
		      				      
		      					  // Create requests for the components of the subsystem:
		      					  Sips.add(new SIP(8966, ReplyData.OpCodeExt(),i));
		      					  Sips.add(new SIP(8967, ReplyData.OpCodeExt(),i));
		      					  Sips.add(new SIP(8968, ReplyData.OpCodeExt(),i));
			      			   }
	     					  // Execute SIP's:
	    					  ScciClientSingleton.getInstance().AsyncRequest(Sips,ScciRequestCallback);
	     				    }
	     				    break;
	     				    
	    			   case 8966:
	    				   // Set component status for status tree node #ReplyData.OpCodeExt(): subsys. component #ReplyData.ObjectId():
	    				   systemStatusTree.get(ReplyData.OpCodeExt()).getSubsystemComponent(ReplyData.ObjectId()).setStatus(ReplyData.DataValue());
	    				   break;
	    				   
	    			   case 8967:
	    				   // Set component name for status tree node #ReplyData.OpCodeExt(): subsystem component #ReplyData.ObjectId():
	    				   systemStatusTree.get(ReplyData.OpCodeExt()).getSubsystemComponent(ReplyData.ObjectId()).setName(ReplyData.DataString());
		    				SVTrace.print(2,"StatusTree:    Subsystem["+ReplyData.OpCodeExt()+"] Component["+ReplyData.ObjectId()+"]:"+ReplyData.DataString());
		    				onSystemStatusTreeUpdate(ReplyData);
		    				break;
	    				   
	    			   case 8968:
	    				   // Set component description for status tree node #ReplyData.OpCodeExt(): subsys. component #ReplyData.ObjectId():
	    				   systemStatusTree.get(ReplyData.OpCodeExt()).getSubsystemComponent(ReplyData.ObjectId()).setDescription(ReplyData.DataString());
	    				   break;
	    				   
	    			   case 8975:
	    				   // Get the overall system status:
	    				   systemStatusTree.setOverallSystemStatus(ReplyData.DataValue());
	    				   onSystemStatusTreeUpdate(ReplyData);
	    				   break;
	    				   
	                case 13104:
	                    // Only the "UmRoot" key is ever written to UpdateStatus. The renderer and
	                    // the summary label read it from there.
	                    SsmApplet.this.UpdateStatus.put("UmRoot", ReplyData.DataValue());
	                    // Create the update pages once:
	    	    	    if (!SsmApplet.this.m_PageManager.hasPage("UmRoot"))
	    	    	    {
		    	    		SVTrace.print(3,"add update tree root page SystemRoot \""+getPageDisplayName("SystemRoot")+"\"...");
		    	    		// Create the update status page:
		                    ScciPageBase page = ScciPageBase.createPage(getClassPath()+".pages", getPageClassName("UmRoot"), "SsmPageRoot", 
		            							"UmRoot", getPageDisplayName("UmRoot"), true, SsmApplet.class.getResource("images"), getCodeBase(), null);
		                    // Add the update status page to the update status tree node:
		                    DefaultMutableTreeNode updateRootNode = addTreeNode((DefaultMutableTreeNode)treeStatus.getModel().getRoot(),"UmRoot");
		                    ((DefaultTreeModel) treeStatus.getModel()).reload( updateRootNode.getParent() );
		                    // Add the update status page to the page manager:
		                    m_PageManager.addPage(page,"UmRoot");

		                    // Create the sub pages of the update status page:
		                    page = ScciPageBase.createPage(getClassPath()+".pages", getPageClassName("UmAvailableUpdates"), "", 
									"UmAvailableUpdates", getPageDisplayName("UmAvailableUpdates"), true, SsmApplet.class.getResource("images"), getCodeBase(), null);
		                    // Add the page to the update status tree node:
		                    addTreeNode(getUpdateStatusTreeRoot(),"UmAvailableUpdates");
		                    // Add the page to the page manager:
		                    m_PageManager.addPage(page,"UmAvailableUpdates");
		                    
		                    page = ScciPageBase.createPage(getClassPath()+".pages", getPageClassName("UmInstalledUpdates"), "", 
									"UmInstalledUpdates", getPageDisplayName("UmInstalledUpdates"), true, SsmApplet.class.getResource("images"), getCodeBase(), null);
		                    // Add the page to the update status tree node:
		                    addTreeNode(getUpdateStatusTreeRoot(),"UmInstalledUpdates");
		                    // Add the page to the page manager:
		                    m_PageManager.addPage(page,"UmInstalledUpdates");
		                    
		                    page = ScciPageBase.createPage(getClassPath()+".pages", getPageClassName("UmUpdateHistory"), "", 
									"UmUpdateHistory", getPageDisplayName("UmUpdateHistory"), true, SsmApplet.class.getResource("images"), getCodeBase(), null);
		                    // Add the page to the update status tree node:
		                    addTreeNode(getUpdateStatusTreeRoot(),"UmUpdateHistory");
		                    // Add the page to the page manager:
		                    m_PageManager.addPage(page,"UmUpdateHistory");

		                    // "reload" the tree with the new added nodes:
		                    ((DefaultTreeModel) treeStatus.getModel()).reload( getUpdateStatusTreeRoot() );	                    
		                    
	    	    		}
	    	            // Load the data of the update pages:
	                    m_PageLoader.loadPageData( m_PageManager.getPageByName("UmRoot"), 0 );
	
	                    m_PageLoader.loadPageData( m_PageManager.getPageByName("UmAvailableUpdates"), 0 );
	                    m_PageLoader.loadPageData( m_PageManager.getPageByName("UmInstalledUpdates"), 0 );
	                    m_PageLoader.loadPageData( m_PageManager.getPageByName("UmUpdateHistory"), 0 );
	    				   break;
	    				   
	    			   default:
	    				   break;
	    		 }
        	 }
        	 else
        	 {
     			 // A reply with no data for the overall status marks the status module as missing.
     			 // Nothing shown sets it back to true, so the summary then stays at status 0.
     			 if (8975 == ReplyData.OpCode())
    			 {
     				isStatusModuleAvailable = false;
     			 }        		 
        	 }
    	 }
    }

    /**
     * Called after an update of the system status tree has been received.
     * Creates, adds and loads the pages for the system root, the subsystems
     * and their components.
     */
    private void onSystemStatusTreeUpdate(SIP ReplyData)
    {
	    	switch (ReplyData.OpCode())
	    	{
	    		// Create a subsystems page for each subsystem:
			  	case 8962:
					for (int i=0; i<systemStatusTree.size();i++)
					{
						StatusTreeNodeSubsystem subSystem = systemStatusTree.get( i );
						// In demo mode every subsystem gets a page. Otherwise a subsystem whose
						// status is 0 at this moment is skipped. Every name reply rescans all
						// subsystems, so a later reply can still pick it up.
						if (m_DemoMode || (subSystem.getStatus()!=0))
						{
							ScciPageBase page = m_PageManager.getPageByName(subSystem.getName());
							if (page instanceof ScciPageBase)
						    {
			    				SVTrace.print(3,"subsystem page "+subSystem.getName()+" \"" + getPageDisplayName(subSystem.getName()) + "\" already exists");
			    				// An existing page is reloaded only if it is neither loaded nor
			    				// loading. After updateStatusTree has reset the pages, this
			    				// reloads each page once per cycle, not once per name reply.
			    				if ((ScciConfigPage.ScciPageStatus.PAGE_LOADED != page.getPageStatus())&&
			    					(ScciConfigPage.ScciPageStatus.PAGE_LOADING != page.getPageStatus()))
				                {
			    					SVTrace.print(3,"Reload existing subsystem page "+ subSystem.getName()+" \"" + getPageDisplayName(subSystem.getName())+ "\"...");
			                		m_PageLoader.loadPageData(page,0);
				                }
							}
							else
							{
								// New subsystem found - create an appropiate subsystem page and add
			    				// it to the page model as well as to the navigation tree:
		    		            page = createSystemStatusSubsystemPage(subSystem);
		    					if (page!=null)
		    					{
			    					SVTrace.print(3,"Add and load new subsystem page "+subSystem.getName()+" \"" + getPageDisplayName(subSystem.getName()) + "\"...");

		    						DefaultMutableTreeNode subsystemTreeNode = addTreeNode(getSystemStatusTreeRoot(), subSystem.getName());
		    						((DefaultTreeModel) treeStatus.getModel()).reload( subsystemTreeNode.getParent() );
		    		                // Add the subsystem page to the page manager:
		    		                m_PageManager.addPage(page,subSystem.getName());
		    		                // Load the data of the newly created and added subsystem page:
			    					m_PageLoader.loadPageData(page,0);
								}
							}
						}
					}
					break;
			   	
				// Add new subsystem components to the subsystem nodes:
	    		case 8967:
		    		// For each subsystem:
					for (int i=0; i<systemStatusTree.size();i++)
					{
						StatusTreeNodeSubsystem subSystem = systemStatusTree.get( i );
						if (m_DemoMode || (subSystem.getStatus()!=0))
						{
				    		// For each subsystem component:
							ArrayList<StatusTreeNodeComponent> subsystemComponents = subSystem.getSubsystemComponents();
							if (m_DemoMode || (subsystemComponents.size()>0))
							{
			    				for (int j=0; j<subsystemComponents.size();j++)
			    				{
			     				   StatusTreeNodeComponent component = subsystemComponents.get(j);
			    				   if (m_DemoMode || (component.getStatus()!=0))
			    				   {
									   ScciPageBase page = m_PageManager.getPageByName(component.getName());
							    	   if (page instanceof ScciPageBase)
									   {
				    					   SVTrace.print(3,"component page "+component.getName()+" \"" + getPageDisplayName(component.getName()) + "\" already exists (Page status: "+ page.getPageStatus()+")");
				    					   if ((ScciConfigPage.ScciPageStatus.PAGE_LOADED != page.getPageStatus())&&
			    							   (ScciConfigPage.ScciPageStatus.PAGE_LOADING != page.getPageStatus()))
				                           {
				    						   SVTrace.print(3,"Reload existing component page "+ component.getName() +" \"" + getPageDisplayName(component.getName())+ "\"...");
		    		                		   m_PageLoader.loadPageData(page,0);
				                           }
									   }      
									   else
		    				    	   {
		    					    	   SVTrace.print(3,"add component page "+component.getName()+" \"" + getPageDisplayName(component.getName()) + "\"...");
		    					    	   DefaultMutableTreeNode subsystemNode = getTreeNodefromPage(getSystemStatusTreeRoot(), subSystem.getName());
		    					    	   // Components whose subsystem node is missing are ignored:
		    					    	   if (subsystemNode != null)
		    					    	   {
		    					    	       addTreeNode( subsystemNode, component.getName());
												((DefaultTreeModel) treeStatus.getModel()).reload( subsystemNode );

												// Create and add the new component page also into the page model:
						                       	page = createSystemStatusComponentPage(component);
		    		                            m_PageManager.addPage(page,component.getName());
		    		                            m_PageLoader.loadPageData(page,0);
		    					    	   }
		    					       }
									}
			    				}
							}
						}
					}
			    	break;    
				    				
	            case 8975:
	    	  		// Create the root system page and insert it also into the page manager:
    		    	if ( 0==m_PageManager.getLoadedPageCount() )
    		    	{
    		    		SVTrace.print(3,"add system tree root page SystemRoot \""+getPageDisplayName("SystemRoot")+"\"...");
    		    		// Create the root/system status page:
                        ScciPageBase page = createSystemStatusRootPage();
                        // Add the system status page to the tree root node:
                        DefaultMutableTreeNode systemStatusRootNode = addTreeNode((DefaultMutableTreeNode)treeStatus.getModel().getRoot(),"SystemRoot");
                        ((DefaultTreeModel) treeStatus.getModel()).reload( systemStatusRootNode.getParent() );
                        // Add the system status page to the page manager:
                        m_PageManager.addPage(page,"SystemRoot");
    		    	}
            	    // Start to load the root (system) page data:
                    m_PageLoader.loadPageData( m_PageManager.getPageByName("SystemRoot"), 0 );
	            	break;
	            	
	            default:
	            	break;
	    	}
    	
		expandTreeNode(getSystemStatusTreeRoot(), false);
		
		// Same rule as after a finished job: while lastdividerPos is -1, each tree update moves
		// the divider to the tree's preferred width plus 1.
		if (lastdividerPos==-1 && treeStatus.getRowCount()>1)
		{
			// set the divider location to the tree's prefered width for initial view only:
			Dimension dim = panelDetailsLeft.getPreferredSize();
			panelSplit.setDividerLocation(dim.width+1);
		}
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVButton btnExpand;
    private SVButton btnHelp;
    private SVButton btnOptions;
    private SVButton btnStatusAcknowledge;
    private SVLabel lblHostIpAddress;
    private SVLabel lblHostName;
    private SVLabel lblSystemStatusIcon;
    private SVLabel lblUpdateStatusIcon;
    private SVPanel panelBusyStatus;
    private SVScrollPane panelDetailsLeft;
    private SVScrollPane panelDetailsRight;
    private SVPanel panelHeader;
    private SVPanel panelMain;
    private SVSplitPane panelSplit;
    private SVPanel panelStatusDetail;
    private SVPanel panelSystem;
    private SVPanel panelSystemStatusSummary;
    private SVPanel panelUpdateStatusSummary;
    private SVTree sVTree1;
    private SVTree treeStatus;
    private SVLabel txtHostIpAddress;
    private SVLabel txtHostName;
    // End of variables declaration//GEN-END:variables

} // end class SsmApplet
