/*
 * Launches SVUIColors.main, finds its test window by title among the visible frames, and drives
 * its menus by item text. The steps switch the look and feel, install the SV colours and toggle
 * the controls, and UIManager and an SVTextField in the window are checked after each one.
 * Everything runs on the event thread inside one invokeAndWait, and tearDown disposes the window
 * and restores Metal.
 */
package com.raltarel.serverview.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raltarel.serverview.util.SVColorHandler;
import com.raltarel.serverview.util.SVColorHandler.svBackgroundIds;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

/**
 * SVUIColors.main: the colour and look-and-feel test window and its menus.
 */
public class SVUIColorsTest
{
	private JFrame frame;

	@After
	public void tearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			if (frame != null) {
				frame.dispose();
			}
			SVLookAndFeel.setMetalLookAndFeel();
		});
	}

	@Test
	public void testWindowMenusSwitchLookAndFeelInstallColorsAndDisableControls() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			SVUIColors.main(new String[0]);
			// main returns nothing, so the window it opens is found by a fragment of its title.
			for (Frame f : Frame.getFrames()) {
				if (f.isVisible() && f.getTitle().contains("UI Color Test")) {
					frame = (JFrame)f;
				}
			}
			assertNotNull(frame);
			SVTextField svTextField = find(frame.getContentPane(), SVTextField.class);
			assertNotNull("SV components beside the plain ones", svTextField);

			menuItem("Nimbus").doClick();
			assertEquals("Nimbus", UIManager.getLookAndFeel().getID());
			// After a switch, the window title names the active look and feel.
			assertTrue(frame.getTitle(), frame.getTitle().endsWith(" UI Color Test (Nimbus L&F)"));
			// The reset item brings Metal back, which the test expects as the default here.
			menuItem("Reset to System Default").doClick();
			assertEquals("Metal", UIManager.getLookAndFeel().getID());

			AbstractButton install = menuItem("Install SV Colors");
			install.doClick();
			// After install, the Panel.background default and the text field background both equal
			// the colours SVColorHandler supplies.
			assertEquals(SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.Panel), UIManager.getColor("Panel.background"));
			assertEquals(SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.InputField), svTextField.getBackground());
			// The install item disables itself once used.
			assertFalse("one use only", install.isEnabled());

			// The item toggles. The first click disables buttons and makes text fields read-only
			// with the disabled background, and the second click restores them.
			menuItem("Disable Controls").doClick();
			assertFalse(find(frame.getContentPane(), SVButton.class).isEnabled());
			assertFalse(svTextField.isEditable());
			assertEquals(UIManager.getColor("TextField.disabledBackground"), svTextField.getBackground());
			menuItem("Disable Controls").doClick();
			assertTrue(find(frame.getContentPane(), SVButton.class).isEnabled());
			assertTrue(svTextField.isEditable());
		});
	}

	/**
	 * Searches each menu on the bar, submenus included, and fails the test when no item has the
	 * text.
	 */
	private AbstractButton menuItem(String text)
	{
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			AbstractButton item = menuItem(frame.getJMenuBar().getMenu(i), text);
			if (item != null) {
				return item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	private static AbstractButton menuItem(JMenu menu, String text)
	{
		for (Component c : menu.getMenuComponents()) {
			// A submenu's contents are searched before the submenu item itself is compared by
			// text.
			AbstractButton item = (c instanceof JMenu) ? menuItem((JMenu)c, text) : null;
			if (item != null) {
				return item;
			}
			if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())) {
				return (AbstractButton)c;
			}
		}
		return null;
	}

	/**
	 * A depth-first search that returns the first component of the type, or null.
	 */
	private static <T extends Component> T find(Container parent, Class<T> type)
	{
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container)c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
