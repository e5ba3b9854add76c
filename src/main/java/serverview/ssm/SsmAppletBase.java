/*
 * Gives the SVApplet framework the SSM debug name, applet name, title and description. During
 * OnAppletGetParameters it registers two optional applet parameters and copies their values into
 * fields, so those fields hold their defaults until that method has run. OnAppletInit sets the
 * size and name of the HTML help window, and OnAppletStop does nothing.
 */
package serverview.ssm;

import com.raltarel.serverview.swing.SVApplet;
import com.raltarel.serverview.util.SVTrace;

import java.awt.Dimension;

//======================================================================
// SSM applet base class
//======================================================================

public class SsmAppletBase extends SVApplet
  {
  //======================================================================
  // Variables
  //======================================================================

  private static final long serialVersionUID = 1L;

  // class constants
  public final static String WINDOWNAME_HELP = "CmHelp";
  /**
   * The normal size is the one OnAppletInit passes to setHtmlHelpWindowSize, so the help window
   * opens at 1000 by 800.
   */
  public final static Dimension WINDOWSIZE_HELP_NORMAL = new Dimension(1000, 800);
  public final static Dimension WINDOWSIZE_HELP_SMALL = new Dimension(800, 600);

  /**
   * Both fields are filled only in OnAppletGetParameters. Before that call this one is null and
   * the demo flag is false.
   */
  protected String m_DebugCodeBase = null;
  protected boolean m_DemoMode = false;

  //======================================================================
  // Overrides
  //======================================================================

  @Override
  public String getDebugName()
  {
    return ("SSM");
  }

  @Override
  public String getAppletName()
  {
    return ("System Monitor");
  }

  @Override
  public String getAppletTitle()
  {
    return ("ServerView System Monitor");
  }

  @Override
  public String getAppletDescription()
  {
    return ("Java applet for local system monitoring");
  }

  //----------------------------------------------------------------------
  // Method: OnAppletGetParameters
  // Description: Register applet parameters
  //----------------------------------------------------------------------
  @Override
  public void OnAppletGetParameters()
  {
    // register applet parameters for user information (applet help window)
    registerAppletParameter("debugcodebase", "String", "Code base URL for debugging sessions");
    // The parameters are registered before they are read, so both appear in the help window's
    // parameter list with the given type and description.
    registerAppletParameter("demo", "Boolean", "Switches demo mode on or off");

    // get applet parameters (optional)
    m_DebugCodeBase = (String) getAppletParameter("debugcodebase");
    // The default false is passed so that a missing "demo" parameter still gives a Boolean. The
    // cast then unboxes it into the primitive field.
    m_DemoMode = (Boolean) getAppletParameter("demo", false);
  }

  //----------------------------------------------------------------------
  // Method: OnAppletInit
  // Description: Initialize all parts of the applet
  //----------------------------------------------------------------------
  @Override
  public void OnAppletInit()
  {
    // Print trace information
    SVTrace.print(1, "\nInitialize applet (SV applet base implementation)");

    // html window properties
    setHtmlHelpWindowSize(WINDOWSIZE_HELP_NORMAL);
    // The name and size are set together here, so the help window is configured before any help is
    // shown.
    setHtmlHelpWindowName(WINDOWNAME_HELP);

    SVTrace.print(2, "Initializion of SsmAppletBase class done");
  }

  //----------------------------------------------------------------------
  // Method: OnAppletStop
  // Description: Overridden method "OnAppletStop" from SVApplet
  //----------------------------------------------------------------------
  @Override
  public void OnAppletStop()
  {
  }
  }
