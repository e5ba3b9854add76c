package com.raltarel.serverview.swing;

import com.raltarel.serverview.util.SVOperatingSystem;
import com.raltarel.serverview.util.SVProperties;
import com.raltarel.serverview.util.SVTrace;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFrame;

/**
 * JFrame that can remember its position and size in a per-user ".frame" property file. Instance
 * methods build the file path from the frame title or from a given name; the static methods take a
 * full path. Save and load must resolve to the same path.
 */
public class SVFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new SVFrame without a title.
     * @throws HeadlessException 
     */
	public SVFrame() throws HeadlessException
	{
		super();
	}

    /**
     * Creates a new SVFrame with the
     * specified <code>GraphicsConfiguration</code> of a screen device.
     */
	public SVFrame(GraphicsConfiguration gc)
	{
		super(gc);
	}

    /**
     * Creates a new SVFrame with the specified title.
     * @throws HeadlessException 
     */
	public SVFrame(String title) throws HeadlessException
	{
		super(title);
	}

    /**
     * Creates a new SVFrame with the specified title and the
     * specified <code>GraphicsConfiguration</code> of a screen device.
     */
	public SVFrame(String title, GraphicsConfiguration gc)
	{
		super(title, gc);
	}

    /**
     * Center on primaray screen
     * See: {@link #centerOnPrimaryScreen(JFrame)}
     */
	public void centerOnPrimaryScreen()
	{
		centerOnPrimaryScreen(this);
	}

	/**
     * Position this frame on its last saved (current) location.<br>
     * Caution: The location is saved to a user-specific (unique) application
     * property file.<br>
     * The file name is composed with the "Title" of this frame and with the
     * user home directory:<br>
     * For example, a frame title "ABC" may produce the property file (see:
     * {@link #loadFrameLocation(String)} or {@link #loadFrameLocation(JFrame, String)}:<br>
     * {@code C:\Documents and Settings\Administrator\ABC.frame} on
     * Windows.<br><br>
     * Use this method if you want that the window appears (later) on the same
     * position as when you opened the window last time.<br>
     * So, the frame appears now as in the last shot and you may continue with
     * your last activities.<br>
     * You should call {@link #loadFrameLocation()} before the frame window
     * (this window itself) is shown for the first time, or you should call
     * {@link javax.swing.JFrame#setVisible(boolean)} directly after
     * {@code loadFrameLocation} is called to make sure, that the window appears
     * on the latest position.<br>
     * See: {@link #loadFrameLocation(String)} or {@link #loadFrameLocation(JFrame, String)}
     * @return true if the window location was successful loaded from the
     * property file, otherwise always false.
	 */
    public boolean loadFrameLocation()
    {
    	// The path is derived from the title at call time, so a frame whose title changed since
    	// the save reads a different file.
    	return loadFrameLocation(this, createFrameUniquePropertyFilePath());
    }

    /**
     * Save the current frame location to the unique application property
     * file.<br>
     * The file name is composed with the "Title" of this frame and with the
     * user home directory:<br>
     * For example, a frame title "ABC" may produce the property file (see:
     * {@link #loadFrameLocation(String)} or {@link #loadFrameLocation(JFrame, String)}:<br>
     * {@code C:\Documents and Settings\Administrator\ABC.frame} on
     * Windows.<br><br>
     * See: {@link #loadFrameLocation()}
     * @return true if the window location was successful saved to the
     * property file.
     */
    public boolean saveFrameLocation()
    {
    	// Uses the current title, so this and loadFrameLocation() only match while the title stays
    	// the same.
    	return saveFrameLocation(this, createFrameUniquePropertyFilePath());
    }

    /**
     * Load the frame location and size from the unique application property
     * file.<br>
     * The file name is composed with the "Title" of this frame and with the
     * user home directory:<br>
     * For example, a frame title "ABC" may produce the property file (see:
     * {@link #loadFrameLocation(String)} or {@link #loadFrameLocation(JFrame, String)}:<br>
     * {@code C:\Documents and Settings\Administrator\ABC.frame} on
     * Windows.<br><br>
     * See: {@link #saveFrameLocationAndSize()}
     * @return true if the window location and size was successful loaded from the
     * property file.
     */
    public boolean loadFrameLocationAndSize()
    {
    	return loadFrameLocationAndSize(this, createFrameUniquePropertyFilePath());
    }

    /**
     * Save the current frame location and size to the unique application
     * property file.<br>
     * The file name is composed with the "Title" of this frame and with the
     * user home directory:<br>
     * For example, a frame title "ABC" may produce the property file (see:
     * {@link #loadFrameLocation(String)} or {@link #loadFrameLocation(JFrame, String)}:<br>
     * {@code C:\Documents and Settings\Administrator\ABC.frame} on
     * Windows.<br><br>
     * See: {@link #loadFrameLocationAndSize()}
     * @return true if the window location and size was successful saved to the
     * property file.
     */
    public boolean saveFrameLocationAndSize()
    {
    	return saveFrameLocationAndSize(this, createFrameUniquePropertyFilePath());
    }

    /**
     * Position this frame on its last saved (current) location.<br>
     * The file name is composed with the given file name and with the extension ".frame" and also with
     * the user home directory.<br>
     * The property file extension is set to ".frame".<br>
     * Caution: You must use the same file name for save and load operations!<br>
     * See: {@link #loadFrameLocation()}
     * @param propertyFileName propertyFileName
     * @return true if the window location was successful loaded from the
     * property file, otherwise always false.
     */
    public boolean loadFrameLocation(String propertyFileName)
    {
    	// The same name must reach both save and load; it is turned into a path in the user home
    	// directory.
    	return loadFrameLocation(this, createUserDirPropertyPath(propertyFileName));
    }

    /**
     * Save the current frame location to the property file named like in {@link #loadFrameLocation(String)}.<br>
     * Caution: You must use the same file name for save and load operations!<br>
     * See: {@link #loadFrameLocation()}
     * @param propertyFileName propertyFileName
     * @return true if the window loacation was successful saved to the
     * property file.
     */
    public boolean saveFrameLocation(String propertyFileName)
    {
    	return saveFrameLocation(this, createUserDirPropertyPath(propertyFileName));
    }

    /**
     * Position and size this frame according to its last saved location and size.<br>
     * The file name is composed with the given file name and with the extension ".frame" and also with
     * the user home directory.<br>
     * The property file extension is set to ".frame".<br>
     * Caution: You must use the same file name for save and load operations!<br>
     * See: {@link #loadFrameLocationAndSize()}
     * @param propertyFileName propertyFileName
     * @return true if the window location and size was successful loaded from the
     * property file, otherwise always false.
     */
    public boolean loadFrameLocationAndSize(String propertyFileName)
    {
    	return loadFrameLocationAndSize(this, createUserDirPropertyPath(propertyFileName));
    }

    /**
     * Save the current frame location and size to the property file named like in {@link #loadFrameLocationAndSize(String)}.<br>
     * Caution: You must use the same file name for save and load operations!<br>
     * See: {@link #saveFrameLocationAndSize()}
     * @param propertyFileName propertyFileName
     * @return true if the window location and size was successful saved to the
     * property file.
     */
    public boolean saveFrameLocationAndSize(String propertyFileName)
    {
    	return saveFrameLocationAndSize(this, createUserDirPropertyPath(propertyFileName));
    }

    /**
     * Create a full path for a given name and the user home directory of the current user.<br>
     * The file extension is set to ".frame"; on Unix the file name is prefixed with a dot.<br>
     * You may use this method to create a frame property file for the
     * methods named saveFrameLocation, loadFrameLocation, xxx
     * @param name Name to create the property file name (name.frame)
     * @return Property file path in the user home directory
     * (e.g. under Windows: "C:/Documents and Settings/User/MyFrame.frame")
     */
    private String createUserDirPropertyPath(String name)
    {
    	// The home directory is used as returned; a separator is appended only when missing, which
    	// avoids a doubled separator.
    	String userHomeDir = SVOperatingSystem.getUserHomeDir();
    	if (!userHomeDir.endsWith(File.separator)) {
    		userHomeDir += File.separator;
    	}
		String propertyFileName;
		if (SVOperatingSystem.isUnix()) {
			propertyFileName = userHomeDir + "." + name + ".frame";
		}
		else {
			propertyFileName = userHomeDir + name + ".frame";
		}

    	return propertyFileName;
    }

    /**
     * Create the current property file path (composed with the frame title (i.e "Title.frame")).
     * If the frame title is empty, the property file is composed with the
     * name "SVFrame.frame".
     * The property file is located in the user home directory.
     * @return The redevant frame property file path.
     */
    private String createFrameUniquePropertyFilePath()
    {
    	String title = getTitle();
    	// All untitled frames share the file named "SVFrame", so their saved positions overwrite
    	// each other.
    	if (title.isEmpty()) {
    		title = "SVFrame";
    	}
    	return createUserDirPropertyPath(title);
    }

    /**
     * Position this frame in the center of the primary screen.<br>
     * This method uses {@link java.awt.Toolkit#getDefaultToolkit()} and
     * {@link java.awt.Toolkit#getScreenSize()} to estimate the primary
     * screen.<br>
     * Then the frame <code>frame</code> is set to a location, so the
     * frame appears at the center of the primary screen.<br><br>
     * Use this method if you want that the frame appears (later) centered over
     * your primary screen or if the default position is outside of the primary
     * screen.
     * @param frame Frame to center
     */
    public static void centerOnPrimaryScreen(JFrame frame)
    {
    	// Uses the frame's current size, so call this after pack() or setSize(). A frame still 0x0
    	// puts its top-left corner at the screen center.
    	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    	// Example: screen 1920x1080 and frame 800x600 give x = 960 - 400 = 560. A frame wider than
    	// the screen gives a negative x.
    	int x = (dim.width / 2) - (frame.getWidth() / 2);
    	// Same example: y = 540 - 300 = 240.
    	int y = (dim.height / 2) - (frame.getHeight() / 2);
    	frame.setLocation(x, y);
    }

	/**
     * Position the given frame <code>frame</code> on its last saved (current)
     * location.<br>
     * The location is loaded from the given property file.<br>
     * Use this method if you want that the window appears (later) on the same
     * position as when you opened the window last time.<br>
     * You should call {@link #loadFrameLocation(JFrame, String)} before the frame window
     * is shown for the first time, or you should call
     * {@link javax.swing.JFrame#setVisible(boolean)} directly after
     * {@code loadFrameLocation} is called to make sure, that the window appears
     * on the latest position.<br>
     * See: {@link #loadFrameLocation(String)} or {@link #loadFrameLocationAndSize(JFrame, String)}
     * @param frame Frame to change the location
     * @param frameProperyFilePath A fully qualified ".frame" property file path
     * @return true if the window location was successful loaded from the file, otherwise always false.
     */
    public static boolean loadFrameLocation(JFrame frame, String frameProperyFilePath)
    {
		SVTrace.print(3, SVFrame.class.getName()+".loadFrameLocation: " + "Load frame location from \""+frameProperyFilePath+"\"");
		SVProperties properties = new SVProperties();
		// Only the file read decides the return value. True is returned even when the coordinates
		// are missing and nothing moves.
		boolean success = SVProperties.loadPropertiesFromFile(properties, frameProperyFilePath);
		if (success) {
			// -1 stands for a missing key. A saved coordinate of exactly -1, possible with a
			// window partly off-screen or on a left-hand monitor, is therefore ignored. A
			// non-numeric value makes Integer.valueOf throw NumberFormatException, which is not
			// caught here.
			int posX = Integer.valueOf(properties.getProperty("FramePosX", "-1"));
			int posY = Integer.valueOf(properties.getProperty("FramePosY", "-1"));
			SVTrace.print(2, SVFrame.class.getName()+".loadFrameLocation: " + "Loaded frame location: X="+posX+" Y="+posY);
			// Both coordinates are required; if either is missing, the location is left unchanged.
			if ((posX != -1) && (posY != -1)) {
				frame.setLocation(posX, posY);
			}
			else {
				SVTrace.print(3, SVFrame.class.getName()+".loadFrameLocation: " + "Illegal frame location ignored");
			}
		}
		else {
			SVTrace.print(2, SVFrame.class.getName()+".loadFrameLocation: " + "Failed to load frame location from \""+frameProperyFilePath+"\"!");
		}
		return success;
    }

    /**
     * Save the current frame location to a property file.
     * @param frame Frame which frame properties must be saved
     * @param frameProperyFilePath The full property file path (you must use the same path for storage and restore)
     * @return <code>true</code> if the frame properties are successfully saved to <code>frameProperyFilePath</code>
     */
	public static boolean saveFrameLocation(JFrame frame, String frameProperyFilePath)
	{
		// A fresh property set holds only the two position keys; nothing is read from the existing
		// file first.
		SVProperties properties = new SVProperties();
		properties.setProperty("FramePosX", String.valueOf(frame.getX()));
		properties.setProperty("FramePosY", String.valueOf(frame.getY()));
		SVTrace.print(3, SVFrame.class.getName()+".saveFrameLocation: " + "Save frame location: X="+frame.getX()+" Y="+frame.getY()+" to " + frameProperyFilePath);
		boolean success = SVProperties.savePropertiesToFile(properties, frameProperyFilePath);
		if (!success) {
			SVTrace.print(1, SVFrame.class.getName()+".saveFrameLocation: " + "Error! Failed to save frame location!");
		}
		return success;
	}

    /**
     * Load the current frame size from a property file.
     * @param frame Frame which frame size to change
     * @param frameProperyFilePath The full property file path (you must use the same path for storage and restore)
     * @return <code>true</code> if successfully loaded from the property file,
     * otherwise always false.
     */
	public static boolean loadFrameSize(JFrame frame, String frameProperyFilePath)
	{
		SVTrace.print(2, SVFrame.class.getName()+".loadFrameSize: " + "Load frame size from \""+frameProperyFilePath+"\"");
		SVProperties properties = new SVProperties();
		boolean success = SVProperties.loadPropertiesFromFile(properties, frameProperyFilePath);
		if (success) {
			// The same -1 sentinel as for the location. Any other value, including 0 or negative
			// sizes, is passed to setSize as is.
			int width = Integer.valueOf(properties.getProperty("FrameWidth", "-1"));
			int height = Integer.valueOf(properties.getProperty("FrameHeight", "-1"));
			SVTrace.print(3, SVFrame.class.getName()+".loadFrameSize: " + "Loaded frame size: Width="+width+" Height="+height);
			if ((width != -1) && (height != -1)) {
				frame.setSize(width, height);
			}
			else {
				SVTrace.print(3, SVFrame.class.getName()+".loadFrameSize: " + "Illegal frame size ignored");
			}
		}
		else {
			SVTrace.print(2, SVFrame.class.getName()+".loadFrameSize: " + "Failed to load frame size from \""+frameProperyFilePath+"\"!");
		}
		// True means only that the file was read, not that the size was applied.
		return success;
	}
	
    /**
     * Save the current frame size to a property file.
     * @param frame Frame which frame properties must be saved
     * @param frameProperyFilePath The full property file path (you must use the same path for storage and restore)
     * @return <code>true</code> if the frame properties successfully saved to <code>frameProperyFilePath</code>
     */
	public static boolean saveFrameSize(JFrame frame, String frameProperyFilePath)
	{
		SVProperties properties = new SVProperties();
		// The key names match those used by saveFrameLocationAndSize, so either file can be read
		// by the matching load methods.
		properties.setProperty("FrameWidth", String.valueOf(frame.getWidth()));
		properties.setProperty("FrameHeight", String.valueOf(frame.getHeight()));
		SVTrace.print(3, SVFrame.class.getName()+".saveFrameSize: " + "Save frame size: Width="+frame.getWidth()+" Height="+frame.getHeight()+" to "+frameProperyFilePath);
		boolean success = SVProperties.savePropertiesToFile(properties, frameProperyFilePath);
		if (!success) {
			SVTrace.print(1, SVFrame.class.getName()+".saveFrameSize: " + "Error! Failed to save frame size");
		}
		return success;
	}

    /**
     * Load the current frame location and size from a property file.
     * @param frame Frame which location and size is changed
     * @param frameProperyFilePath The full property file path (you must use the same path for storage and restore)
     * @return <code>true</code> if the frame location and size were successfully loaded, else returns <code>false</code>
     */
	public static boolean loadFrameLocationAndSize(JFrame frame, String frameProperyFilePath)
	{
		SVTrace.print(3, SVFrame.class.getName()+".loadFrameLocationAndSize: " + "Load frame location and size from \""+frameProperyFilePath+"\"");
		SVProperties properties = new SVProperties();
		boolean success = SVProperties.loadPropertiesFromFile(properties, frameProperyFilePath);
		if (success) {
			// Location and size are checked separately, so one pair can be applied while the other
			// is ignored. The location is set before the size.
			int posX = Integer.valueOf(properties.getProperty("FramePosX", "-1"));
			int posY = Integer.valueOf(properties.getProperty("FramePosY", "-1"));
			SVTrace.print(2, SVFrame.class.getName()+".loadFrameLocationAndSize: " + "Loaded frame location: X="+posX+" Y="+posY);
			if ((posX != -1) && (posY != -1)) {
				frame.setLocation(posX, posY);
			}
			else {
				SVTrace.print(3, SVFrame.class.getName()+".loadFrameLocationAndSize: " + "Illegal frame position ignored");
			}
			int width = Integer.valueOf(properties.getProperty("FrameWidth", "-1"));
			int height = Integer.valueOf(properties.getProperty("FrameHeight", "-1"));
			SVTrace.print(3, SVFrame.class.getName()+".loadFrameLocationAndSize: " + "Loaded frame size Width="+width+" Height="+height);
			if ((width != -1) && (height != -1)) {
				frame.setSize(width, height);
			}
			else {
				SVTrace.print(3, SVFrame.class.getName()+".loadFrameLocationAndSize: " + "Illegal frame size ignored");
			}
		}
		else {
			SVTrace.print(2, SVFrame.class.getName()+".loadFrameLocationAndSize: " + "Failed to load frame location and size from \""+frameProperyFilePath+"\"!");
		}
		// True whenever the file was read, even if neither pair was applied.
		return success;
	}

    /**
     * Save the current frame location and size to a property file.
     * @param frame Frame which location and size must be saved
     * @param frameProperyFilePath The full property file path (you must use the same path for storage and restore)
     * @return <code>true</code> if the frame location and size were successfully saved, else returns <code>false</code>
     */
	public static boolean saveFrameLocationAndSize(JFrame frame, String frameProperyFilePath)
	{
		SVProperties properties = new SVProperties();
		// Writes the same four keys that loadFrameLocation and loadFrameSize read, so this file
		// serves all three load methods.
		properties.setProperty("FramePosX", String.valueOf(frame.getX()));
		properties.setProperty("FramePosY", String.valueOf(frame.getY()));
		properties.setProperty("FrameWidth", String.valueOf(frame.getWidth()));
		properties.setProperty("FrameHeight", String.valueOf(frame.getHeight()));
		SVTrace.print(2, SVFrame.class.getName()+".saveFrameLocationAndSize: " + "Save frame: "+
			"X="+frame.getX()+" Y="+frame.getY()+" Width="+frame.getWidth()+" Height="+frame.getHeight() + " to " + frameProperyFilePath);
		boolean success = SVProperties.savePropertiesToFile(properties, frameProperyFilePath);
		if (!success) {
			SVTrace.print(1, SVFrame.class.getName()+".saveFrameLocationAndSize: " + "Error! Failed to save frame to "+frameProperyFilePath+"!");
		}
		return success;
	}

	// ------------------------------------------------------------------------
	// M A I N
	// ------------------------------------------------------------------------

    /**
     * Testmethode
     * @param args no parameters
     */
	public static void main(String[] args)
	{
        // Restore the location saved for this frame title
		SVFrame frame = new SVFrame("Test Frame Application");
		// The frame is never made visible or saved here, so only the trace output shows whether a
		// location was found.
		frame.loadFrameLocation();
	}
}
