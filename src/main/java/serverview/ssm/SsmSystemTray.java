package serverview.ssm;

import com.raltarel.serverview.swing.SVMenuItem;
import com.raltarel.serverview.swing.SVPopupMenu;
import com.raltarel.serverview.swing.SVTrayIcon;
import com.raltarel.serverview.swing.dialogs.SVAboutDialog;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVTrace;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Class for installing and showing the system tray
 *
 */
public class SsmSystemTray
{
    /**
     * Default constructor
     */
    public SsmSystemTray()
    {
    }

    /**
     * The method for installing the system tray.
     * @param trayIcon as the system tray icon, transfered as SVTrayIcon
     * @param theApplet the calling applet as SsmApplet
     */
    public static void installSystemTray(SVTrayIcon trayIcon, final SsmApplet theApplet)
    {
        //@section SystemTray
        // Trayicon
        if (SystemTray.isSupported())
        {
	    // Get the SystemTray instance
    	    SystemTray systemTray = SystemTray.getSystemTray();

            // Title as tooltip of the tray icon
            trayIcon.setToolTip(SsmApplet.getAppTitle());
    	    
	    //Create a popup menu components
	    SVPopupMenu popup = new SVPopupMenu();

	    // Get the internationalized Strings
	    SVIntl ResourceStrings = SVIntl.getInstance();

	    // Create menu items
	    SVMenuItem aboutItem	= new SVMenuItem(ResourceStrings.getString("SysTrayItem_About"));
	    SVMenuItem showItem		= new SVMenuItem(ResourceStrings.getString("SysTrayItem_Show"));
	    SVMenuItem exitItem		= new SVMenuItem(ResourceStrings.getString("SysTrayItem_Exit"));

	    popup.add(aboutItem);
            popup.add(showItem);
            popup.add(exitItem);

	    trayIcon.setJPopupMenu(popup);

            //Add the tray icon to SystemTray.
            try
            {
		// Reached only when SystemTray.isSupported(); otherwise the method installs nothing.
		systemTray.add(trayIcon);
            }
            catch (AWTException e)
            {
                // A failed add is only traced; the listeners below are still registered.
                SVTrace.print(1, "Warning! TrayIcon could not be added:" + e);
            }

	    // Add the actions handlers for the menu items
	    trayIcon.addActionListener(new ActionListener()
	    {
		// Activating the tray icon itself does the same as the Show menu item.
		public void actionPerformed(ActionEvent e)
		{
  		    // Acts only when the frame is hidden, so a visible window is left as it is.
  		    if (!(SsmApp.appFrame.isVisible()))
		    {
			SsmApp.showAppWindow(SsmApp.appFrame);
		    }
		}
	    });

	    aboutItem.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    SVAboutDialog dlg = new SVAboutDialog(theApplet, true);
		    // The About dialog is given the program's class name.
		    dlg.setProductClassName(theApplet.m_ProgramClassName);
		    dlg.setVisible(true);
		}
	    });

	    showItem.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
  		    if (!(SsmApp.appFrame.isVisible()))
		    {
			SsmApp.showAppWindow(SsmApp.appFrame);
		    }
		}
	    });

	    exitItem.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    // Posts WINDOW_CLOSING to the app frame instead of exiting directly, so the frame's
		    // own closing handling runs as if the user closed the window.
		    theApplet.getToolkit().getSystemEventQueue().postEvent(
			new WindowEvent(SsmApp.appFrame, WindowEvent.WINDOW_CLOSING));
		}
	    });
        }
	//@endsection SystemTray
    }
}
