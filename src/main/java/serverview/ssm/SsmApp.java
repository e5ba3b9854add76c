package serverview.ssm;

import com.raltarel.serverview.swing.SVAppletWrapper;
import com.raltarel.serverview.swing.SVFrame;
import com.raltarel.serverview.swing.SVTrayIcon;
import com.raltarel.serverview.util.SVImageIcon;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVTrace;

import java.awt.SystemTray;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

//======================================================================
//System Monitor application
//----------------------------------------------------------------------
//Class description:
//This class extends the system monitoring applet to a standalone
//application
//======================================================================

public class SsmApp
  {

  //======================================================================
  // Variables
  //======================================================================

  public static SVFrame appFrame = null;


  //======================================================================
  // Main (application start point)
  //======================================================================

  public static void main(String[] argv)
  {
    SsmApplet theApplet;                      // Application thread
    SVTrayIcon trayIcon;                      // Tray icon

    // Initialize frame trace
    SVTrace.init(0, "SSM", false, false, false, false);

    // check if debuglevel parameter is given
    for (int i = 0; i < argv.length; i++)
      {
      // Arguments take the form name=value. An argument of only "=" signs has no tokens and throws
      // NoSuchElementException, which skips it, as is a debug level that is not a number.
      try
        {
        if (argv[i].contains("="))
          {
          StringTokenizer parser = new StringTokenizer(argv[i], "=");
          String name = parser.nextToken();
          // The delimiter switch starts right after the name, so the token keeps the leading "=".
          // For example, debuglevel=3 gives "=3", and substring(1) leaves "3".
          String value = parser.nextToken("\"");
          value = value.substring(1);

          if (name.equalsIgnoreCase("debuglevel"))
            {
            SVTrace.setTraceLevel(Integer.valueOf(value));
            // Only the first debuglevel argument takes effect.
            break;
            }
          }
        }
      catch (NoSuchElementException | NumberFormatException excp)
        {
        continue;
        }
      }

    SVTrace.print(1, "## Starting SSM as a frame application");
    SVTrace.print(1, "");
    
    // Create the SSM applet (this is the embeded applet)
    theApplet = new SsmApplet();
    
    // Load the application icon
    SVImageIcon icon = new SVImageIcon(serverview.ssm.SsmApp.class.getResource("images/favicon_sv.gif"));

    // Prepare the tray icon (a TrayIcon cannot be created where the desktop has no tray)
    trayIcon = SystemTray.isSupported() ? new SVTrayIcon(icon.getImage()) : null;

    // Create and display the applet frame
    SVTrace.print(3, "Init app frame");
    appFrame = new SVFrame();
    appFrame.setTitle(serverview.ssm.SsmApplet.getAppTitle());
    appFrame.setIconImage(icon.getImage());
    appFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The frame stays hidden while listeners, the stored location and the applet are set up.
    appFrame.setVisible(false);

    appFrame.addComponentListener(new ComponentAdapter()
      {
      // Resizing is ignored. The location and size are saved only on a confirmed exit.
      @Override
      public void componentResized(ComponentEvent e)
        {
        // The frame location is not saved on resize
        }
      });

    // Register window event listener
    appFrame.addWindowListener(new WindowAdapter()
      {
      // The application window is minimizing
      @Override
      public void windowIconified(WindowEvent event)
        {
        // Check if the user configured system tray minimizing and there is a tray to restore from
        if (true == theApplet.dlgOptions.getMinimizeToTray() && SystemTray.isSupported())
          {
          // Do not minimize the window, just hide it
          appFrame.setVisible(false);
          }
        }

      // The application window is closing
      @Override
      public void windowClosing(WindowEvent e)
        {
        // ask the user about the aplication closing
        Object[] options = {SVIntl.getInstance().getString("Yes"), SVIntl.getInstance().getString("No")};

        // "No" (options[1]) is the default button. Index 0 equals YES_OPTION. Closing the question
        // box returns CLOSED_OPTION and is treated as No.
        int opt = JOptionPane.showOptionDialog(appFrame, SVIntl.getInstance().getString("ConfirmMessage_ExitApplication"), SsmApplet.getAppTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        // JFrame applies its default close operation after the windowClosing listeners run, so
        // setting it here decides whether this close attempt exits.
        JFrame frame = (JFrame) e.getComponent();

        if (opt == JOptionPane.YES_OPTION)
          {
          frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
          appFrame.saveFrameLocationAndSize();

          // finally remove the applet icon from the system tray if installed
          if (SystemTray.isSupported())
            {
            // The tray icon is removed before EXIT_ON_CLOSE ends the process.
            SystemTray systemTray = SystemTray.getSystemTray(); // Get the system tray
            systemTray.remove(trayIcon);                        // Remove this applet from the system tray
            }
          }
        else
          {
          // The window stays open, and the next close attempt asks again.
          frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
          }
        }
      });

    // Load the frame location
    SVTrace.print(3, "Load app frame location");
    // With a stored location, the wrapper gets false and the current frame size. Without one, it
    // gets true and null.
    boolean frameLocationLoaded = appFrame.loadFrameLocationAndSize();

    // Initialize and activate the embeded SSM applet and center it within the frame
    SVTrace.print(3, "Init embeded applet");
    SVAppletWrapper.main(appFrame, theApplet, argv, false == frameLocationLoaded, false, (frameLocationLoaded) ? appFrame.getSize() : null);

    // Install the system tray icon for the SSM applet
    SVTrace.print(3, "Init the system tray");
    // Without tray support no icon is installed, even if minimize-to-tray is configured.
    if (SystemTray.isSupported())
      SsmSystemTray.installSystemTray(trayIcon, theApplet);
    }

  //----------------------------------------------------------------------
  // Method         : showAppWindow()
  // Arguments      : appFrame : The application frame
  // Return value   : -
  // Description    : Restore the application from the minimized state
  //----------------------------------------------------------------------

  public static void showAppWindow(SVFrame appFrame)
  {
    // A null frame is ignored. The normal state is restored before showing, so a minimized window
    // does not reappear iconified.
    if (appFrame != null)
      {
      // Restore the application window
      appFrame.setExtendedState(JFrame.NORMAL);

      // Display the application window
      appFrame.setVisible(true);

      // Set the window active
      appFrame.toFront();
      }
  }
}
