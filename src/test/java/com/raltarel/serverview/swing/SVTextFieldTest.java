package com.raltarel.serverview.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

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
	private JFrame frame;

	@BeforeClass
	public static void setDisabledBackground()
	{
		// Metal has none; the SV colours set one
		UIManager.put("TextField.disabledBackground", new ColorUIResource(Color.PINK));
	}

	@AfterClass
	public static void removeDisabledBackground()
	{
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
			assertSame(UIManager.getColor("TextField.inactiveBackground"), field.getBackground());

			field.setEditable(true);
			field.setEnabled(false);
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
			fields[1].setEditable(false);
			frame.pack();
			frame.setLocation(100, 100);
			frame.setVisible(true);
		});
		Robot robot = new Robot();
		robot.setAutoDelay(50);
		robot.waitForIdle();
		click(robot, fields[0]);
		assertEquals(fields[0], waitForFocus(robot, fields[0]));

		robot.keyPress(KeyEvent.VK_TAB);
		robot.keyRelease(KeyEvent.VK_TAB);
		assertEquals(fields[2], waitForFocus(robot, fields[2]));

		click(robot, fields[1]);
		assertEquals(fields[1], waitForFocus(robot, fields[1]));
	}

	private static void click(Robot robot, Component c) throws Exception
	{
		final Point[] p = new Point[1];
		SwingUtilities.invokeAndWait(() -> p[0] = c.getLocationOnScreen());
		robot.mouseMove(p[0].x + 5, p[0].y + c.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	private static Component waitForFocus(Robot robot, Component expected)
	{
		Component owner = null;
		for (int i = 0; i < 40 && owner != expected; i++) {
			robot.waitForIdle();
			robot.delay(50);
			owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		}
		return owner;
	}
}
