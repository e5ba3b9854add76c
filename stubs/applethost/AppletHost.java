/*
 * A plain stand-in for a web browser's applet runtime, which current browsers and JDKs no
 * longer have. It does the browser's part for SsmApplet and no more: it creates the applet,
 * gives it an AppletStub and an AppletContext (the name=value arguments are the applet
 * parameters, as <param> lines of an applet tag would give them; codebase=URL, width= and
 * height= stand for the tag's attributes; the code base defaults to the folder that holds the
 * program), calls init and start, shows it in a window, and calls stop and destroy when that
 * window closes. showDocument opens the page in the desktop's browser.
 * With the agent stand-in running (host= means HTTPS with a login, as in SsmApp):
 *   java -Djavax.net.ssl.trustStore=stubs/agentstub/agentstub-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
 *        -cp 'target/ssm-1.0.jar:target/lib/*' applethost.AppletHost host=localhost demo=true
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import serverview.ssm.SsmApplet;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext
{
	private final Map<String, String> params = new HashMap<String, String>();
	private final Applet applet = new SsmApplet();
	private final URL codeBase;
	private boolean active = false;

	AppletHost(String[] args) throws Exception
	{
		for (String arg : args)
		{
			int eq = arg.indexOf('=');
			if (eq > 0) {params.put(arg.substring(0, eq).toLowerCase(), arg.substring(eq + 1));}
		}
		String base = params.get("codebase");
		codeBase = (base != null) ? new URL(base)
			: new URL(SsmApplet.class.getProtectionDomain().getCodeSource().getLocation(), ".");
		applet.setStub(this);
	}

	/**
	 * Runs the applet in a new window and returns it. As in a browser, init and start run on
	 * the calling thread (the applet's thread), not on the event thread.
	 */
	public static Applet open(String[] args) throws Exception
	{
		AppletHost host = new AppletHost(args);
		host.show();
		return host.applet;
	}

	public static void main(String[] args) throws Exception
	{
		open(args);
	}

	private void show()
	{
		JFrame frame = new JFrame(((SsmApplet) applet).getAppletTitle());
		// The applet's hidden dialogs would keep AWT alive: the host ends with its window.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e)
			{
				active = false;
				applet.stop();
				applet.destroy();
			}
		});
		frame.getContentPane().add(applet);
		frame.setSize(Integer.parseInt(params.getOrDefault("width", "800")),
			Integer.parseInt(params.getOrDefault("height", "600")));
		applet.init();
		frame.setVisible(true);
		applet.start();
		active = true;
	}

	// AppletStub

	public boolean isActive() {return active;}

	public URL getDocumentBase() {return codeBase;}

	public URL getCodeBase() {return codeBase;}

	public String getParameter(String name) {return params.get(name.toLowerCase());}

	public AppletContext getAppletContext() {return this;}

	public void appletResize(int width, int height) {applet.setSize(width, height);}

	// AppletContext

	public AudioClip getAudioClip(URL url) {return Applet.newAudioClip(url);}

	public Image getImage(URL url) {return Toolkit.getDefaultToolkit().getImage(url);}

	public Applet getApplet(String name) {return name.equals(applet.getName()) ? applet : null;}

	public Enumeration<Applet> getApplets() {return Collections.enumeration(Collections.singletonList(applet));}

	public void showDocument(URL url) {showDocument(url, "_self");}

	public void showDocument(URL url, String target)
	{
		try
		{
			Desktop.getDesktop().browse(url.toURI());
		}
		catch (Exception e)
		{
			System.err.println("AppletHost: cannot open " + url + " in a browser: " + e);
		}
	}

	public void showStatus(String status) {System.out.println(status);}

	public void setStream(String key, InputStream stream) {}

	public InputStream getStream(String key) {return null;}

	public Iterator<String> getStreamKeys() {return Collections.<String>emptyIterator();}
}
