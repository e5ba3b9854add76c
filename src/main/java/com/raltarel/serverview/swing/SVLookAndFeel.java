package com.raltarel.serverview.swing;

import com.raltarel.serverview.util.SVOperatingSystem;
import com.raltarel.serverview.util.SVTrace;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Static helpers around UIManager. The set* methods change only the global look and feel used for
 * new components; the install* methods also refresh an existing component tree.
 */
public class SVLookAndFeel
{
	/**
	 * Set the UIManager for one of the well known Look&Feels.<br>
	 * For example: "com.sun.java.swing.plaf.windows.WindowsLookAndFeel", "com.sun.java.swing.plaf.motif.MotifLookAndFeel"
	 * @param lookAndFeelClassName The class name of the desired look & feel
	 * @return true if the look & feel has succesfully set.
	 */
	public static boolean setLookAndFeel(String lookAndFeelClassName)
	{
		try {
			SVTrace.print(2, "setLookAndFeel(" + lookAndFeelClassName + ")");
			// Any exception, such as an unknown class or a look and feel not supported on this
			// platform, is traced and turned into false. Components that already exist keep their
			// old UI until updateComponentTreeUI runs.
			UIManager.setLookAndFeel(lookAndFeelClassName);
		}
		catch(Exception e) {
			SVTrace.printError("### Exception while installing Look&Feel: " + e);
			return false;
		}
		return true;
	}

	/**
	 * Set the UIManager to the Windows Look&Feel.
	 * @return true if the look & feel has succesfully set.
	 */
	public static boolean setWindowsLookAndFeel()
	{
		// The Windows look and feel reports itself unsupported on other platforms, so this returns
		// false there.
		return setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	}

	/**
	 * Set the UIManager to the Motif Look&Feel.
	 * @return true if the look & feel has succesfully set.
	 */
	public static boolean setMotifLookAndFeel()
	{
		return setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	}

	/**
	 * Set the UIManager to the Metal Look&Feel.
	 * @return true if the look & feel has succesfully set.
	 */
	public static boolean setMetalLookAndFeel()
	{
		return setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
	}

    /**
     * Set to Nimbus LookAndFeel.
     * If Nimbus is not installed, don't install Nimbus LookAndFeel and return false.<br><br>
     * Use one of the following calls to set the Nimbus LookAndFeel:<br>
     * {@link #installNimbusLookAndFeel(Component)} or {@link #setNimbusLookAndFeel()}.
     * @return true if the Nimbus look & feel was successful set.
     */
    public static boolean setNimbusLookAndFeel()
    {
		boolean ok = false;

        // If Nimbus exists install LF
        UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
        // There is no break, so if several installed entries are named "Nimbus", the result of the
        // last one wins.
        for (UIManager.LookAndFeelInfo ii : looks) {
            if ("Nimbus".equals(ii.getName())) {
				// Matched by display name; the class name comes from the installed entry.
				ok = setLookAndFeel(ii.getClassName());
            }
        }

        return ok;
    }

	/**
	 * Set the UIManager to the System Look&Feel.
	 * @return true if the look & feel has succesfully set.
	 */
	public static boolean setSystemLookAndFeel()
	{
		boolean ok = false;
		SVTrace.print(4, "setSystemLookAndFeel()");

		if (SVOperatingSystem.isWindows()) {
			// W i n d o w s
			SVTrace.print(2, "Windows: Use \"SystemLookAndFeel\"");
			// Only Windows uses the platform look and feel. Every other system gets the
			// cross-platform one, by default Metal.
			ok = setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		else {
			// LINUX
			SVTrace.print(2, "LINUX: Use \"CrossPlatformLookAndFeel\"");
			ok = setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}

		return ok;
	}

	/**
	 * Set the UIManager to the default ServerView Look&Feel.
	 * @return true if the look & feel has succesfully set.
	 */
	public static boolean setServerViewLookAndFeel()
	{
		boolean ok = false;
		SVTrace.print(4, "setServerViewLookAndFeel()");

		// ok is still false at this point, so the system look and feel is always applied.
		if (!ok) {
			ok = setSystemLookAndFeel();
		}

		return ok; 
	}

	/**
	 * Check if the currently set Look-And-Feel is the Windows Look-And-Feel
	 * @return true if the Windows Look-And-Feel active, otherwise false
	 */
	public static boolean isWindowsLookAndFeel()
	{
		return "Windows".equals(UIManager.getLookAndFeel().getID());
	}

	/**
	 * Check if the currently set Look-And-Feel is the Metal Look-And-Feel
	 * @return true if the Metal Look-And-Feel active, otherwise false
	 */
	public static boolean isMetalLookAndFeel()
	{
		return (UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
	}

	/**
	 * Check if the currently set Look-And-Feel is the Motif Look-And-Feel
	 * @return true if the Motif Look-And-Feel active, otherwise false
	 */
	public static boolean isMotifLookAndFeel()
	{
		return "Motif".equals(UIManager.getLookAndFeel().getID());
	}

    /**
     * Check if NimbusLookAndFeel is the current look & feel.
     * If Nimbus is not available, returns false but does not crash.
     * @return true if the Nimbus Look-And-Feel active, otherwise false
     */
    public static boolean isNimbusLookAndFeel()
    {
		boolean ok = false;

        // Checked first, so the instanceof against the Nimbus class only runs when an entry named
        // Nimbus is installed.
        if (isNimbusLookAndFeelAvailable()) {
            LookAndFeel lnf = UIManager.getLookAndFeel();
            try {
                ok = (lnf instanceof NimbusLookAndFeel);
            }
            catch (Exception exception) {}
        }

        return ok;
    }

    /**
     * Check if the currently set Look-And-Feel is the a Windows Look-And-Feel
     * and a Windows theme is active.
     * @return true if the Windows Look-And-Feel active, otherwise false
     */
    public static boolean isActiveWindowsTheme()
    {
    	boolean isActiveWindows2000Theme = false;

		LookAndFeel lookandfeel = UIManager.getLookAndFeel();
		SVTrace.print(4, "SVUIColors.isActiveWindowsTheme(): lookandfeel = "+lookandfeel);

		if ("Windows".equals(lookandfeel.getID())) {
    		// Is Windows 2000/Windows 2003/XP theme active?
    		// ---
    		// Current look&feel is: com.sun.java.swing.plaf.windows.WindowsLookAndFeel
    		// Current look&feel is: com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel
    		// So, check for the class name of the look&feel.

			String lookandFeelClassName = lookandfeel.getClass().getName();
			SVTrace.print(4, "SVUIColors.isActiveWindowsTheme(): lookandfeel Name = "+lookandFeelClassName);
			if (lookandFeelClassName.endsWith("WindowsClassicLookAndFeel")) {
				// Windows Look&Feel in classic mode: no active theme
			}
			else {
	    		// Assumed true for non-classic Windows until the desktop property shows XP style
	    		// is off.
	    		isActiveWindows2000Theme = true;

    			Toolkit toolkit = Toolkit.getDefaultToolkit();

    			// The XP style must be enabled on the desktop
    			boolean isXPThemeActive = Boolean.TRUE.equals(
    				toolkit.getDesktopProperty("win.xpstyle.themeActive"));
    			// A missing desktop property (null) counts as not active, because of
    			// Boolean.TRUE.equals.
    			if (!isXPThemeActive) {
    				SVTrace.print(4, "Using Classic style (XP style not enabled on desktop)");
    				isActiveWindows2000Theme = false;
    			}
    			else {
    				// These values are only traced; they do not affect the result.
    				String dllName = (String)toolkit.getDesktopProperty("win.xpstyle.dllName");
    				String colorName = (String)toolkit.getDesktopProperty("win.xpstyle.colorName");
    				String sizeName = (String)toolkit.getDesktopProperty("win.xpstyle.sizeName");
    				SVTrace.print(6, "XP Style: " + dllName);
    				SVTrace.print(6, "Color scheme: " + colorName);
    				SVTrace.print(6, "Font size: " + sizeName);
    			}
			}
		}
		SVTrace.print(4, "SVUIColors.isActiveWindowsTheme() returns :" + isActiveWindows2000Theme);
    	
    	return isActiveWindows2000Theme;
    }

	/**
	 * Install a new Look & Feel for the given component and all of its
	 * children.<br>
	 * See also: {@link SwingUtilities#updateComponentTreeUI(Component)}.
	 * @param component Which component will be updated
	 * @param lookAndFeelClassName Class name of the look & feel to
	 * install (e.g. "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
	 * for Windows Look&Feel)
	 * @return true if the Look&Feel was succesfully installed.
	 */
	public static boolean installLookAndFeel(Component component, String lookAndFeelClassName)
	{
		if (setLookAndFeel(lookAndFeelClassName)) {
			// Existing components keep their old UI delegates until this call. pack() then resizes
			// a JFrame to the new preferred sizes; other component types are not resized.
			SwingUtilities.updateComponentTreeUI(component);
			if (component instanceof JFrame) {
				((JFrame)component).pack();
			}
			return true;
		}
		return false;
	}

	/**
	 * Install Windows Look & Feel for the given component and all of its
	 * children.<br>
	 * @param component Which component should be updated
	 * @return true if the new look & feel was successfully installed, otherwise false.
	 */
	public static boolean installWindowsLookAndFeel(Component component)
	{
		return installLookAndFeel(component, "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	}

	/**
	 * Install Metal Look & Feel for the given component and all of its
	 * children.<br>
	 * @param component Component to update (may be the top level window (frame
	 * or JFrame))
	 * @return true if the new look & feel was successfully installed, otherwise false.
	 */
	public static boolean installMetalLookAndFeel(Component component)
	{
		return installLookAndFeel(component, "javax.swing.plaf.metal.MetalLookAndFeel");
	}

	/**
	 * Install Motif Look & Feel for the given component and all of its
	 * children.<br>
	 * @param component Component to update (may be the top level window (frame
	 * or JFrame))
	 * @return true if the new look & feel was successfully installed, otherwise false.
	 */
	public static boolean installMotifLookAndFeel(Component component)
	{
		return installLookAndFeel(component, "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	}

    /**
     * Set to Nimbus LookAndFeel (applied to component and children in component hierarchy).
     * If Nimbus is not installed, don't install Nimbus LookAndFeel and return false.<br><br>
     * Use one of the following calls to set the Nimbus LookAndFeel:<br>
     * {@link #installNimbusLookAndFeel(Component)} or {@link #setNimbusLookAndFeel()}.
     * @param component Component to update (may be the top level window (frame
     * or JFrame))
     * @return true if the Nimbus LookAndFeel could be installed, otherwise false.
     */
    public static boolean installNimbusLookAndFeel(Component component)
    {
        // Same refresh as installLookAndFeel. Nothing is touched when no entry named Nimbus is
        // installed.
        if (setNimbusLookAndFeel()) {
			SwingUtilities.updateComponentTreeUI(component);
			if (component instanceof JFrame) {
				((JFrame)component).pack();
			}
            return true;
		}

		return false;
    }

	/**
	 * Install System Look & Feel for the given component and all of its
	 * children.<br>
	 * @param component Component to update (may be the top level window (frame
	 * or JFrame))
	 * @return true if the new look & feel was successfully installed, otherwise false.
	 */
	public static boolean installSystemLookAndFeel(Component component)
	{
        // Same refresh as installLookAndFeel, applied after the platform-dependent choice in
        // setSystemLookAndFeel.
        if (setSystemLookAndFeel()) {
			SwingUtilities.updateComponentTreeUI(component);
			if (component instanceof JFrame) {
				((JFrame)component).pack();
			}
            return true;
		}

		return false;
	}

	/**
	 * Check if Nimbus LookAndFeel is available.
	 * If Nimbus LookAndFeel is available it is save to use Nimbus LookAndFeel classes.
	 * @return true if the Nimbus LookAndFeel is installed, otherwise false.
	 */
    public static boolean isNimbusLookAndFeelAvailable()
    {
		boolean ok = false;

        UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
        for (UIManager.LookAndFeelInfo ii : looks) {
            if ("Nimbus".equals(ii.getName())) {
                ok = true;
				break;
            }
        }

        return ok;
    }
}
