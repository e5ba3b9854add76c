package com.raltarel.serverview.swing;

import com.raltarel.serverview.util.SVTrace;

import java.applet.AppletContext;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Applet base class. The applet life cycle is handed to the template methods
 * OnAppletGetParameters and OnAppletInit (init), OnAppletStart (start) and OnAppletStop (stop).
 * Parameters are registered with type and description (the applet's parameter info) and read
 * converted to their type. F1 opens the HTML help page of {@link #getHtmlHelpWindowUrl()}.
 * The applet runs in a browser or inside a frame through {@link SVAppletWrapper}.
 */
@SuppressWarnings("removal")
public abstract class SVApplet extends JApplet
{
	private static final long serialVersionUID = 1L;

	private static final String HELP_ACTION = "SVApplet.help";

	/**
	 * Class name of the program (the applet's own class), e.g. for the About box.
	 */
	public String m_ProgramClassName;

	/**
	 * Registered parameters: name -> { name, type, description }, in registration order.
	 */
	private LinkedHashMap<String, String[]> m_AppletParameters = new LinkedHashMap<String, String[]>();

	private Dimension m_HtmlHelpWindowSize = null;
	private String m_HtmlHelpWindowName = null;

	public SVApplet()
	{
		super();
		m_ProgramClassName = getClass().getName();
	}

	//======================================================================
	// Applet description (implemented by the applet)
	//======================================================================

	public abstract String getDebugName();

	public abstract String getAppletName();

	public abstract String getAppletTitle();

	public abstract String getAppletDescription();

	//======================================================================
	// Life cycle
	//======================================================================

	public void OnAppletGetParameters()
	{
	}

	public void OnAppletInit()
	{
	}

	public void OnAppletStart()
	{
	}

	public void OnAppletStop()
	{
	}

	@Override
	public void init()
	{
		SVTrace.print(2, getDebugName() + ": init applet " + getAppletName());
		OnAppletGetParameters();
		// A "debug" parameter sets the trace level (in a browser no command line does this):
		Object debugLevel = getAppletParameter("debug");
		if (debugLevel instanceof Integer) {SVTrace.setTraceLevel((Integer)debugLevel);}

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), HELP_ACTION);
		getRootPane().getActionMap().put(HELP_ACTION, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
			{
				showHtmlHelpPage(null, m_HtmlHelpWindowSize, m_HtmlHelpWindowName);
			}
		});

		OnAppletInit();
	}

	@Override
	public void start()
	{
		SVTrace.print(2, getDebugName() + ": start applet");
		OnAppletStart();
	}

	@Override
	public void stop()
	{
		SVTrace.print(2, getDebugName() + ": stop applet");
		OnAppletStop();
	}

	@Override
	public String getAppletInfo()
	{
		return getAppletTitle() + "\n" + getAppletDescription();
	}

	//======================================================================
	// Parameters
	//======================================================================

	/**
	 * Register a parameter for the parameter info.
	 * @param name        Parameter name (compared without case)
	 * @param type        "String", "int"/"Integer" or "boolean"/"Boolean": the type getAppletParameter returns
	 * @param description Text shown in the parameter info
	 */
	public void registerAppletParameter(String name, String type, String description)
	{
		m_AppletParameters.put(name.toLowerCase(), new String[] {name, type, description});
	}

	@Override
	public String[][] getParameterInfo()
	{
		return m_AppletParameters.values().toArray(new String[0][]);
	}

	/**
	 * @return the parameter converted to its registered type, or null when it is absent or not
	 *         of that type
	 */
	public Object getAppletParameter(String name)
	{
		return getAppletParameter(name, null);
	}

	/**
	 * @return the parameter converted to its registered type, or defaultValue when it is absent
	 *         or not of that type
	 */
	public Object getAppletParameter(String name, Object defaultValue)
	{
		String value = getParameter(name);
		if (value == null)
		{
			return defaultValue;
		}
		String[] info = m_AppletParameters.get(name.toLowerCase());
		String type = (info != null) ? info[1] : "String";
		if (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("Integer"))
		{
			try
			{
				return Integer.valueOf(value.trim());
			}
			catch (NumberFormatException e)
			{
				SVTrace.printError("## Applet parameter " + name + "=" + value + " is not a number");
				return defaultValue;
			}
		}
		if (type.equalsIgnoreCase("boolean"))
		{
			return Boolean.valueOf(value.trim());
		}
		return value;
	}

	//======================================================================
	// Classes and resources
	//======================================================================

	/**
	 * @return the package name of the applet's class, the base of its page classes
	 */
	public String getClassPath()
	{
		return getClass().getPackage().getName();
	}

	/**
	 * Load a resource bundle of the applet (not of this library) with the applet's class loader.
	 * @param baseName          Bundle base name, e.g. "resources/help"
	 * @param locale            Locale of the bundle
	 * @param relativeToPackage true: baseName is relative to the applet's package
	 * @return the bundle, or null when it does not exist
	 */
	public ResourceBundle getExternalResourceBundle(String baseName, Locale locale, boolean relativeToPackage)
	{
		String name = relativeToPackage ? getClassPath().replace('.', '/') + "/" + baseName : baseName;
		try
		{
			return ResourceBundle.getBundle(name, locale, getClass().getClassLoader());
		}
		catch (MissingResourceException e)
		{
			SVTrace.printError("## Resource bundle " + name + " not found: " + e);
			return null;
		}
	}

	//======================================================================
	// HTML help window
	//======================================================================

	public void setHtmlHelpWindowSize(Dimension size)
	{
		m_HtmlHelpWindowSize = size;
	}

	public void setHtmlHelpWindowName(String name)
	{
		m_HtmlHelpWindowName = name;
	}

	/**
	 * @return the help page URL for the applet's current state (relative to the code base), or
	 *         null when the applet has no help
	 */
	protected String getHtmlHelpWindowUrl()
	{
		return null;
	}

	/**
	 * Show a help page: in the browser window windowName when running as an applet, else in the
	 * desktop's browser.
	 * @param urlString  Page URL, relative to the code base; null for {@link #getHtmlHelpWindowUrl()}
	 * @param windowSize Wanted window size (a browser decides itself)
	 * @param windowName Browser window (target) name
	 * @return true when the page was handed to a browser
	 */
	public boolean showHtmlHelpPage(String urlString, Dimension windowSize, String windowName)
	{
		if (urlString == null) {urlString = getHtmlHelpWindowUrl();}
		if (urlString == null)
		{
			return false;
		}
		try
		{
			URL url = new URL(getCodeBase(), urlString);
			AppletContext context = getAppletContext();
			if (context != null)
			{
				context.showDocument(url, windowName);
				return true;
			}
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(url.toURI());
				return true;
			}
		}
		catch (Exception e)
		{
			SVTrace.printError("## Cannot show help page " + urlString + ": " + e);
		}
		return false;
	}
}
