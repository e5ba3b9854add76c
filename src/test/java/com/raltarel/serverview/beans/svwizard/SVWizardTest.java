/*
 * Drives a three-panel wizard (welcome, then name, then the summary finish panel) by clicking the
 * dialog's own buttons, which are found by action command. It checks the model's current panel,
 * the button states, help, the show-again events and the dialog's return code. setUp builds and
 * registers the panels on the event thread before each test, and tearDown disposes the dialog.
 * Modal tests call showModalDialog through invokeLater so the test thread stays free to poll. The
 * result starts at Integer.MIN_VALUE, which marks a call that has not yet returned.
 */
package com.raltarel.serverview.beans.svwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The wizard jobs through SVWizard's buttons, SVWizardController and SVWizardModel:
 * a three-panel wizard welcome -> name -> summary (the finish panel).
 */
public class SVWizardTest
{
	private SVWizard wizard;
	private SVWizardPanelDescriptor welcome;
	private SVWizardPanelDescriptor name;
	private SVWizardPanelDescriptor summary;
	/**
	 * The summary panel is keyed by a FinishIdentifier instead of a plain String, and the tests
	 * expect that panel to show a Finish button in place of Next.
	 */
	private SVWizardPanelDescriptor.FinishIdentifier summaryId = new SVWizardPanelDescriptor.FinishIdentifier("summary");
	/**
	 * Collects the help tags passed to the viewer in click order, so one help click on welcome
	 * reads as [welcomeHelp].
	 */
	private List<String> helpShown = new ArrayList<String>();

	@Before
	public void setUp() throws Exception
	{
		// Components are built and wired on the event dispatch thread, and invokeAndWait ensures
		// all of it is done before a test starts. Back and next links name panels by the ids used
		// at registration, so linking before registering works.
		SwingUtilities.invokeAndWait(() -> {
			wizard = new SVWizard(null);
			welcome = new SVWizardPanelDescriptor("welcome", new JLabel("welcome"));
			welcome.setNextPanelDescriptor("name");
			welcome.setHelpTag("welcomeHelp");
			name = new SVWizardPanelDescriptor("name", new JLabel("name"));
			name.setBackPanelDescriptor("welcome");
			name.setNextPanelDescriptor(summaryId);
			summary = new SVWizardPanelDescriptor(summaryId, new JLabel("summary"));
			summary.setBackPanelDescriptor("name");
			wizard.registerWizardPanel("welcome", welcome);
			wizard.registerWizardPanel("name", name);
			wizard.registerWizardPanel(summaryId, summary);
			// Every test starts from welcome, which has no back link, so Back begins disabled.
			wizard.setCurrentPanel("welcome");
		});
	}

	@After
	public void tearDown() throws Exception
	{
		// Each test gets a fresh dialog, and this releases the previous one's native resources.
		SwingUtilities.invokeAndWait(() -> wizard.getDialog().dispose());
	}

	@Test
	public void nextAndBackFollowTheDescriptorsAndButtonsFollowThePanelRules() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// The viewer is a lambda that only records the tag it is asked to show, so help clicks
			// are checked without opening any window.
			wizard.setHtmlHelpTextViewer(tag -> helpShown.add(tag));
			// first panel: no Back, Next, Help (viewer and tag)
			assertFalse(button("BackButtonActionCommand").isEnabled());
			assertTrue(button("NextButtonActionCommand").isEnabled());
			assertTrue(button("HelpButtonActionCommand").isEnabled());
			button("HelpButtonActionCommand").doClick();
			assertEquals("[welcomeHelp]", helpShown.toString());

			// Next follows welcome's next id to the name panel, which has a back link but no help
			// tag.
			button("NextButtonActionCommand").doClick();
			assertSame(name, wizard.getModel().getCurrentPanelDescriptor());
			assertTrue(button("BackButtonActionCommand").isEnabled());
			assertFalse("no help tag", button("HelpButtonActionCommand").isEnabled());

			// name's next id is the FinishIdentifier, so the wizard lands on summary.
			button("NextButtonActionCommand").doClick();
			assertSame(summary, wizard.getModel().getCurrentPanelDescriptor());
			// on the finish panel the Next/Finish button finishes
			assertNull(button("NextButtonActionCommand"));
			assertTrue(button("FinishButtonActionCommand").isEnabled());
			assertEquals("Finish", button("FinishButtonActionCommand").getText());

			// Going back from the finish panel brings back the button with the Next action command
			// and its "Next >" label.
			button("BackButtonActionCommand").doClick();
			assertSame(name, wizard.getModel().getCurrentPanelDescriptor());
			assertEquals("Next >", button("NextButtonActionCommand").getText());
		});
	}

	@Test
	public void finishClosesWith0AndClearsShowAgain() throws Exception
	{
		// The dialog is modal, so it is shown from the event thread while this thread waits for
		// the result.
		AtomicInteger result = showWizard();
		List<Object> showAgain = new ArrayList<Object>();
		SwingUtilities.invokeAndWait(() -> {
			// Records each new value of the show-again property, in order.
			wizard.getModel().addPropertyChangeListener(e -> {
				if (SVWizardModel.FTZ_PANEL_VISIBLE_PROPERTY.equals(e.getPropertyName())) {
					showAgain.add(e.getNewValue());
				}
			});
			wizard.setShowAgainText("Show again");
			// Three clicks toggle show-again to true, false, true; the fourth value, false, comes
			// from Finish clearing it.
			button("FtzVisibleActionCommand").doClick();
			button("FtzVisibleActionCommand").doClick();
			button("FtzVisibleActionCommand").doClick();
			button("NextButtonActionCommand").doClick();
			button("NextButtonActionCommand").doClick();
			button("FinishButtonActionCommand").doClick();
		});
		// Finish makes showModalDialog return 0 and leaves the dialog no longer displayable.
		assertEquals(0, waitForResult(result));
		assertEquals("[true, false, true, false]", showAgain.toString());
		assertFalse(wizard.getDialog().isDisplayable());
	}

	@Test
	public void cancelAsksWhenAConfirmTextIsSetAndClosesWith1() throws Exception
	{
		AtomicInteger result = showWizard();
		SwingUtilities.invokeAndWait(() -> wizard.setConfirmMessage("Leave?"));
		// "No" keeps the wizard open
		SwingUtilities.invokeLater(() -> button("CancelButtonActionCommand").doClick());
		answerConfirmation(JOptionPane.NO_OPTION);
		// An empty task run through invokeAndWait returns only after the event queue has handled
		// what the answer triggered, so the checks below see the settled state.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(wizard.getDialog().isShowing());
		// MIN_VALUE here means showModalDialog has not returned.
		assertEquals(Integer.MIN_VALUE, result.get());

		SwingUtilities.invokeLater(() -> button("CancelButtonActionCommand").doClick());
		answerConfirmation(JOptionPane.YES_OPTION);
		// Yes closes the dialog, and showModalDialog returns 1.
		assertEquals(1, waitForResult(result));
	}

	@Test
	public void anUnregisteredPanelRaisesAndKeepsTheCurrentPanel() throws Exception
	{
		List<String> changes = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			wizard.getModel().addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
			try {
				// An unregistered id makes setCurrentPanel throw SVWizardPanelNotFoundException.
				// The model keeps welcome and fires no property change.
				wizard.setCurrentPanel("missing");
				fail("SVWizardPanelNotFoundException expected");
			}
			catch (SVWizardPanelNotFoundException ex) {
				// expected
			}
			assertSame(welcome, wizard.getModel().getCurrentPanelDescriptor());
			assertTrue(changes.isEmpty());

			// A valid change afterwards does fire events, including back-enabled, since name has a
			// back link and welcome does not.
			wizard.setCurrentPanel("name");
		});
		assertTrue(changes.contains(SVWizardModel.CURRENT_PANEL_DESCRIPTOR_PROPERTY));
		assertTrue(changes.contains(SVWizardModel.BACK_BUTTON_ENABLED_PROPERTY));
	}

	/** Shows the modal wizard from the event thread; the result is MIN_VALUE until it returns. */
	private AtomicInteger showWizard() throws Exception
	{
		AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
		SwingUtilities.invokeLater(() -> result.set(wizard.showModalDialog()));
		// Polls up to 100 times at 50 ms, about five seconds, for the dialog to appear.
		for (int i = 0; (i < 100) && !wizard.getDialog().isShowing(); i++) {
			Thread.sleep(50);
		}
		assertTrue(wizard.getDialog().isShowing());
		return result;
	}

	private int waitForResult(AtomicInteger result) throws Exception
	{
		// Uses the same five-second limit. On timeout it returns the MIN_VALUE marker, and the
		// caller's assertion then fails.
		for (int i = 0; (i < 100) && (result.get() == Integer.MIN_VALUE); i++) {
			Thread.sleep(50);
		}
		return result.get();
	}

	/** Waits for the confirmation box over the wizard and gives it an answer. */
	private void answerConfirmation(int answer) throws Exception
	{
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				// The confirmation box is recognised as a showing window whose owner is the wizard
				// dialog.
				if (window.isShowing() && (window.getOwner() == wizard.getDialog())) {
					JOptionPane pane = find(window, JOptionPane.class);
					assertNotNull(pane);
					assertEquals("Leave?", pane.getMessage());
					// Setting the option pane's value closes its dialog with that answer, as
					// clicking the matching button would.
					SwingUtilities.invokeAndWait(() -> pane.setValue(answer));
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("no confirmation box");
	}

	/**
	 * Returns the first button in the dialog with the given action command, or null; the tests use
	 * null to assert that a button is absent.
	 */
	private AbstractButton button(String actionCommand)
	{
		for (AbstractButton button : findAll(wizard.getDialog(), AbstractButton.class)) {
			if (actionCommand.equals(button.getActionCommand())) {
				return button;
			}
		}
		return null;
	}

	private static <T> T find(Container container, Class<T> type)
	{
		List<T> found = findAll(container, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Searches depth first: a match is added before its own children are searched, so find returns
	 * the outermost match that comes first.
	 */
	private static <T> List<T> findAll(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(findAll((Container)component, type));
			}
		}
		return found;
	}
}
