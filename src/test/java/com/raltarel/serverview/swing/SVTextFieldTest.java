/*
 * Checks SVTextField's colours in the read-only and disabled states, and that enabling the field
 * again brings back its editable flag. It also checks that focus traversal by TAB skips a
 * read-only field while a mouse click still focuses it. The traversal test shows a real
 * three-field frame, posts synthetic key and mouse events to the system event queue, then polls
 * the focus owner, because focus changes arrive asynchronously.
 */
package com.raltarel.serverview.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SVTextField: disabled and read-only look, read-only fields skipped by TAB but not by the mouse.
 */
public class SVTextFieldTest
{
	/**
	 * Only the traversal test creates a frame, so tearDown disposes it only when set.
	 */
	private JFrame frame;

	/**
	 * Runs once for the class; the pink ColorUIResource makes the disabled background distinct
	 * from the other text field colours.
	 */
	@BeforeClass
	public static void setDisabledBackground()
	{
		// Metal has none; the SV colours set one
		UIManager.put("TextField.disabledBackground", new ColorUIResource(Color.PINK));
	}

	@AfterClass
	public static void removeDisabledBackground()
	{
		// Putting null removes the key from the UIManager defaults again.
		UIManager.put("TextField.disabledBackground", null);
	}

	@After
	public void tearDown() throws Exception
	{
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	@Test
	public void disabledAndReadOnlyLook() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			SVTextField field = new SVTextField("text");

			field.setEditable(false);
			// assertSame checks identity, so the field must use the very colour object held by
			// UIManager.
			assertSame(UIManager.getColor("TextField.inactiveBackground"), field.getBackground());

			field.setEditable(true);
			// Disabling also makes the field non-editable, and a later setEditable(true) does not
			// make it editable while it stays disabled.
			field.setEnabled(false);
			assertFalse(field.isEditable());
			field.setEditable(true);
			assertFalse(field.isEditable());
			assertSame(UIManager.getColor("TextField.disabledBackground"), field.getBackground());
			assertSame(UIManager.getColor("TextField.inactiveForeground"), field.getForeground());

			// Enabling again restores the editable state it had before
			field.setEnabled(true);
			assertTrue(field.isEditable());
			assertSame(UIManager.getColor("TextField.background"), field.getBackground());
			assertSame(UIManager.getColor("TextField.foreground"), field.getForeground());
		});
	}

	@Test
	public void tabSkipsReadOnlyFieldButMouseFocusesIt() throws Exception
	{
		final SVTextField[] fields = new SVTextField[3];
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("SVTextFieldTest");
			frame.setLayout(new GridLayout(3, 1));
			for (int i = 0; i < fields.length; i++) {
				fields[i] = new SVTextField("field " + i, 20);
				frame.add(fields[i]);
			}
			// The middle field is read-only; it is the one TAB should jump over.
			fields[1].setEditable(false);
			frame.pack();
			frame.setLocation(100, 100);
			frame.setVisible(true);
		});
		// Clicking gives the first field focus, so TAB starts from a known owner.
		click(fields[0]);
		assertEquals(fields[0], waitForFocus(fields[0]));

		// A forward TAB from field 0 lands on field 2, skipping read-only field 1.
		tab(fields[0], 0);
		assertEquals(fields[2], waitForFocus(fields[2]));
		// Shift+TAB skips it backwards
		tab(fields[2], InputEvent.SHIFT_DOWN_MASK);
		assertEquals(fields[0], waitForFocus(fields[0]));

		// The mouse can still focus the read-only field.
		click(fields[1]);
		assertEquals(fields[1], waitForFocus(fields[1]));
		// leaving it by TAB is a focus loss like any other
		List<FocusEvent> lost = new ArrayList<FocusEvent>();
		fields[1].addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				lost.add(e);
			}
		});
		tab(fields[1], 0);
		assertEquals(fields[2], waitForFocus(fields[2]));
		// Exactly one focus loss shows the field was left once, in the normal way.
		assertEquals(1, lost.size());
	}

	/** A TAB key press as the keyboard sends it: through the event queue to the focus owner. */
	private static void tab(Component owner, int modifiers)
	{
		// The events are posted rather than dispatched directly, so they pass through the
		// KeyboardFocusManager, which is where focus traversal keys are handled.
		long now = System.currentTimeMillis();
		post(new KeyEvent(owner, KeyEvent.KEY_PRESSED, now, modifiers, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
		post(new KeyEvent(owner, KeyEvent.KEY_RELEASED, now, modifiers, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
	}

	private static void post(AWTEvent event)
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
	}

	private static void click(Component c)
	{
		long now = System.currentTimeMillis();
		// A press with button 1 down at 5, 5 inside the component, followed by its release.
		post(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		post(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	private static Component waitForFocus(Component expected) throws Exception
	{
		Component owner = null;
		// Polls for up to about five seconds and returns whatever owns focus at the end, so a
		// failing assertEquals shows the actual owner.
		for (int i = 0; i < 100 && owner != expected; i++) {
			Thread.sleep(50);
			owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		}
		return owner;
	}
}
