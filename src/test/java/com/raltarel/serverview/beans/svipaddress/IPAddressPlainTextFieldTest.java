/*
 * Each test builds a fresh SVIPAddress for one IPMode, takes its text field, and drives the field
 * directly through processKeyEvent and processFocusEvent, so no window or real focus is needed.
 * Every create call replaces both address and field, so the assertions after it refer to the
 * newest field. onEventThread runs each body on the Swing event thread with invokeAndWait and
 * rethrows whatever it threw, so failures reach JUnit.
 */
package com.raltarel.serverview.beans.svipaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.raltarel.serverview.util.IPMode;

/**
 * Typing into IPAddressPlainTextField (through its own key, caret and focus
 * processing) and the fixed grid of IPAddressPlainFieldView.
 */
public class IPAddressPlainTextFieldTest
{
	private SVIPAddress address;
	private IPAddressPlainTextField field;

	@Test
	public void typesAnAddressPartByPartInEachMode() throws Exception
	{
		onEventThread(() -> {
			create(IPMode.IPV4);
			type("192.168.1.10");
			// Each v4 part fills three cells, with spaces padding the short parts, while
			// getIPAddress drops the padding.
			assertEquals("192.168.1  .10 ", field.getText());
			assertEquals("192.168.1.10", address.getIPAddress());
			create(IPMode.IPV6);
			type("fe80:0:0:0:0:0:0:1");
			assertEquals("fe80:0:0:0:0:0:0:1", address.getIPAddress());
			create(IPMode.IPV6_4);
			type("0:0:0:0:0:ffff:127.0.0.1");
			assertEquals("0:0:0:0:0:ffff:127.0.0.1", address.getIPAddress());
			// IPv4-or-6 takes the IPv6 document; a v4 part takes no hex digit
			create(IPMode.IPV4_OR_6);
			type("1:a");
			assertEquals("1:a::::::", address.getIPAddress());
			create(IPMode.IPV4);
			type("1a2");
			// The 'a' is refused, so "1" and "2" both land in the first part and the other three
			// stay empty.
			assertEquals("12...", address.getIPAddress());
		});
	}

	@Test
	public void periodSpaceAndColonJumpToTheNextPart() throws Exception
	{
		onEventThread(() -> {
			create(IPMode.IPV4);
			type("1 ");
			// A part is three cells plus a delimiter, so the second part starts at 4, the third at
			// 8 and the fourth at 12. Typing "4" at 12 moves to 13, and the '.' then has no part
			// to jump to.
			assertEquals(4, field.getCaretPosition());
			type("2.");
			assertEquals(8, field.getCaretPosition());
			type("3:");
			assertEquals(12, field.getCaretPosition());
			type("4.");
			assertEquals("the last part keeps the caret", 13, field.getCaretPosition());
			assertEquals("1  .2  .3  .4  ", field.getText());
		});
	}

	@Test
	public void aFullInvalidPartGetsItsMaximumWhenTheCaretLeavesIt() throws Exception
	{
		onEventThread(() -> {
			create(IPMode.IPV4);
			type("300.20.999.1");
			// 300 and 999 are full three-digit parts above 255, so each is set to 255. The "1" at
			// the end is not full and stays as typed.
			assertEquals("255.20.255.1", address.getIPAddress());
			create(IPMode.IPV6_4);
			type("0:0:0:0:0:0:256.1.1.1");
			assertEquals("0:0:0:0:0:0:255.1.1.1", address.getIPAddress());
		});
	}

	@Test
	public void isFieldValidAndLeavingTheField() throws Exception
	{
		onEventThread(() -> {
			create(IPMode.IPV4);
			List<FocusEvent> focusLost = new ArrayList<FocusEvent>();
			address.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					focusLost.add(e);
				}
			});
			// setText leaves the caret after the last part, which is not corrected
			field.setText("1.2.3.300");
			// 300 is above 255, and the caret has not left the last part, so the value was not
			// corrected.
			assertFalse(field.isFieldValid(field));

			// checked on focus lost: the field keeps the focus, the next focus lost passes
			address.setValidateOnFocusLost(true);
			// The first focus loss with invalid text is refused (flag false), and the second one
			// passes.
			field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			assertFalse(field.isProcessFocusFlag());
			field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			assertTrue(field.isProcessFocusFlag());

			// else the vetoable change listeners decide
			field.setText("1.2.3.4");
			assertTrue(field.isFieldValid(field));
			address.setValidateOnFocusLost(false);
			address.addVetoableChangeListener(e -> {
				if (!"1.2.3.4".equals(e.getNewValue())) {
					throw new PropertyVetoException("not allowed", e);
				}
			});
			field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			assertEquals(1, focusLost.size());
			assertEquals(address, focusLost.get(0).getSource());
			field.setText("1.2.3.5");
			field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			assertFalse(field.isProcessFocusFlag());
			assertEquals(1, focusLost.size());
		});
	}

	@Test
	public void theViewDrawsAndPlacesTheCaretOnAFixedGrid() throws Exception
	{
		onEventThread(() -> {
			create(IPMode.IPV4);
			// Sizing to the preferred size makes the image below cover the whole field.
			field.setSize(field.getPreferredSize());
			field.setText("8.8.8.8");
			FontMetrics fm = field.getFontMetrics(field.getFont());
			int digit = fm.charWidth('0');
			int delimiter = fm.charWidth('.');

			// caret: 2 px indent, then digit and delimiter cells
			assertEquals(2 + 3 * digit + delimiter, field.modelToView2D(4).getX(), 0.0);
			// Position 15 is the end of "8  .8  .8  .8  ": 12 digit cells and 3 delimiter cells
			// after the 2 px indent.
			assertEquals(2 + 12 * digit + 3 * delimiter, field.modelToView2D(15).getX(), 0.0);
			// a click in the middle of cell 5 (cells counted from 0) goes to 5
			assertEquals(5, field.viewToModel2D(new Point2D.Double(4 * digit + delimiter + digit / 2, 5)));

			// drawing: ink only in the cells of the characters "8  .8  .8  .8  ", and in each of them
			BufferedImage image = new BufferedImage(field.getWidth(), field.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			field.paint(g);
			g.dispose();
			String text = field.getText();
			// Running sums of the cell widths, from the indent. For example, cellStart[4] = 2 + 3
			// * digit + delimiter, which matches the caret x at position 4 above.
			int[] cellStart = new int[text.length() + 1];
			cellStart[0] = 2;
			for (int i = 0; i < text.length(); i++) {
				cellStart[i + 1] = cellStart[i] + ((text.charAt(i) == '.') ? delimiter : digit);
			}
			Insets insets = field.getInsets();
			boolean[] inkInCell = new boolean[text.length()];
			for (int x = insets.left; x < field.getWidth() - insets.right; x++) {
				if (!hasInk(image, x, insets)) {
					continue;
				}
				int cell = -1;
				for (int i = 0; i < text.length(); i++) {
					// Padding spaces never count, so ink in a padding cell fails the test. The
					// cell also allows 1 px of overhang on each side.
					if ((text.charAt(i) != ' ') && (x >= cellStart[i] - 1) && (x <= cellStart[i + 1])) {
						cell = i;
					}
				}
				assertTrue("ink outside the grid cells at x=" + x, cell >= 0);
				inkInCell[cell] = true;
			}
			for (int i = 0; i < text.length(); i++) {
				// Each non-space cell must contain ink, and each space cell none.
				assertEquals("ink in cell " + i, text.charAt(i) != ' ', inkInCell[i]);
			}
			// a part of the text (end exclusive, as the painter passes it) ends after its last glyph
			IPAddressPlainFieldView view = (IPAddressPlainFieldView) field.getUI().getRootView(field).getView(0);
			g = image.createGraphics();
			g.setFont(field.getFont());
			// The expected value is the 2 px indent plus the width of one '8', the glyph covered
			// by offsets 0 to 1.
			assertEquals(2 + fm.charWidth('8'), view.drawUnselectedText(g, 0, 10, 0, 1));
			g.dispose();
		});
	}

	private static boolean hasInk(BufferedImage image, int x, Insets insets)
	{
		for (int y = insets.top; y < image.getHeight() - insets.bottom; y++) {
			Color c = new Color(image.getRGB(x, y));
			// A pixel counts as ink when its colour channels average below 160, which assumes a
			// light background.
			if (c.getRed() + c.getGreen() + c.getBlue() < 3 * 160) {
				return true;
			}
		}
		return false;
	}

	private void create(IPMode mode)
	{
		address = new SVIPAddress(mode);
		// The cast ties these tests to the plain text field that SVIPAddress hands out.
		field = (IPAddressPlainTextField)address.getTextField();
	}

	/** Types through the field's key processing: a key press, then the typed character. */
	private void type(String text)
	{
		for (char c : text.toCharArray()) {
			// The delimiters get their named key codes, and every other character gets its
			// extended key code.
			int keyCode = (c == '.') ? KeyEvent.VK_PERIOD : (c == ' ') ? KeyEvent.VK_SPACE
				: (c == ':') ? KeyEvent.VK_COLON : KeyEvent.getExtendedKeyCodeForChar(c);
			// A key press followed by the typed character, in the order a real keystroke delivers
			// them.
			field.processKeyEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, keyCode, c));
			field.processKeyEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	private interface Check
	{
		void run() throws Exception;
	}

	private static void onEventThread(Check check) throws Exception
	{
		// The one-element arrays carry the results out of the lambda. Errors such as assertion
		// failures are kept apart, so they are rethrown as Error and not wrapped.
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				check.run();
			}
			catch (Exception ex) {
				failure[0] = ex;
			}
			catch (Error err) {
				error[0] = err;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}
}
