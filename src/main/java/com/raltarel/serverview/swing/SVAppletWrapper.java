package com.raltarel.serverview.swing;

import com.raltarel.serverview.util.SVTrace;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * Runs an {@link SVApplet} as a program inside a frame. The applet gets its parameters from
 * "name=value" arguments; in the frame its applet context is null and its code base is the folder
 * of the applet's jar (or class folder). The applet is stopped when the program exits.
 */
@SuppressWarnings("removal")
public class SVAppletWrapper
{
	/** How long the exit waits for the applet's stop. */
	private static final long STOP_TIMEOUT_MSEC = 5000;

	/**
	 * Run the applet in the frame: parameters, init, frame size and position, show, start.
	 * @param frame    Frame that holds the applet
	 * @param applet   The applet
	 * @param args     Program arguments, "name=value"; others are ignored
	 * @param center   true: centre the frame on the screen
	 * @param maximize true: maximize the frame
	 * @param size     Frame size; null: the applet's preferred size
	 */
	public static void main(JFrame frame, final SVApplet applet, String[] args, boolean center, boolean maximize, Dimension size)
	{
		applet.setStub(new WrapperStub(applet, parseParameters(args)));
		frame.getContentPane().add(applet, BorderLayout.CENTER);

		applet.init();

		if (size != null)
		{
			frame.setSize(size);
		}
		else
		{
			frame.pack();
		}
		if (center) {frame.setLocationRelativeTo(null);}
		if (maximize) {frame.setExtendedState(Frame.MAXIMIZED_BOTH);}

		// Nothing else stops the applet: stop it on exit so that it can save its settings.
		Runtime.getRuntime().addShutdownHook(new Thread("SVAppletWrapper.stop") {
			public void run()
			{
				Thread stopper = new Thread("SVAppletWrapper.stopApplet") {
					public void run()
					{
						applet.stop();
					}
				};
				stopper.setDaemon(true);
				stopper.start();
				try
				{
					stopper.join(STOP_TIMEOUT_MSEC);
				}
				catch (InterruptedException e)
				{
					// exit anyway
				}
			}
		});

		frame.setVisible(true);
		applet.start();
	}

	/**
	 * @return the "name=value" arguments as a map of lower-case names to values (enclosing
	 *         double quotes removed); arguments without a name are skipped
	 */
	private static HashMap<String, String> parseParameters(String[] args)
	{
		HashMap<String, String> parameters = new HashMap<String, String>();
		for (String arg : args)
		{
			int pos = arg.indexOf('=');
			if (pos > 0)
			{
				String value = arg.substring(pos + 1);
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {value = value.substring(1, value.length() - 1);}
				parameters.put(arg.substring(0, pos).trim().toLowerCase(), value);
				SVTrace.print(3, "Applet parameter " + arg.substring(0, pos).trim() + " = " + value);
			}
		}
		return parameters;
	}

	/**
	 * The applet's stub in the frame: parameters from the arguments, no applet context.
	 */
	private static class WrapperStub implements AppletStub
	{
		private final SVApplet applet;
		private final HashMap<String, String> parameters;

		WrapperStub(SVApplet applet, HashMap<String, String> parameters)
		{
			this.applet = applet;
			this.parameters = parameters;
		}

		public boolean isActive()
		{
			return true;
		}

		public URL getDocumentBase()
		{
			return getCodeBase();
		}

		public URL getCodeBase()
		{
			URL location = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
			try
			{
				// A class folder is the code base itself, a jar its folder:
				return new URL(location, ".");
			}
			catch (MalformedURLException e)
			{
				return location;
			}
		}

		public String getParameter(String name)
		{
			return parameters.get(name.toLowerCase());
		}

		public AppletContext getAppletContext()
		{
			return null;
		}

		public void appletResize(int width, int height)
		{
			applet.setSize(width, height);
		}
	}
}
