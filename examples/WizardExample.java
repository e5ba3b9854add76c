/*
 * Builds a three-panel wizard (welcome, name, summary) on the event thread, shows it modally and
 * prints its return code. The summary panel's text is filled from the name field by a model
 * listener whenever the current panel becomes the summary. The panels must be registered before
 * setCurrentPanel, and the JVM is ended once the dialog has returned.
 */
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.raltarel.serverview.beans.svwizard.SVWizard;
import com.raltarel.serverview.beans.svwizard.SVWizardModel;
import com.raltarel.serverview.beans.svwizard.SVWizardPanelDescriptor;

/**
 * A three-panel wizard built by a caller: welcome, name, summary (the finish panel).
 * Run: java -cp target/ssm-1.0.jar:target/lib/* examples/WizardExample.java
 * Prints 0 when closed with Finish, 1 when cancelled.
 */
public class WizardExample
{
	public static void main(String[] args) throws Exception
	{
		// invokeAndWait keeps main blocked while showModalDialog waits inside the runnable, so
		// System.exit runs only after the wizard is closed.
		SwingUtilities.invokeAndWait(() -> {
			SVWizard wizard = new SVWizard(null);
			wizard.getDialog().setTitle("Wizard example");

			SVWizardPanelDescriptor welcome = new SVWizardPanelDescriptor("welcome",
				new JLabel("This wizard asks for your name. Next goes on, Help shows the panel's help tag."));
			welcome.setNextPanelDescriptor("name");
			welcome.setHelpTag("welcome");

			JTextField name = new JTextField(20);
			JPanel namePanel = new JPanel(new GridLayout(2, 1));
			namePanel.add(new JLabel("Your name:"));
			namePanel.add(name);
			// One identifier object serves as the name page's Next target and as the summary's
			// registration key; its FinishIdentifier type turns Next into Finish there.
			SVWizardPanelDescriptor.FinishIdentifier summaryId = new SVWizardPanelDescriptor.FinishIdentifier("summary");
			SVWizardPanelDescriptor namePage = new SVWizardPanelDescriptor("name", namePanel);
			namePage.setBackPanelDescriptor("welcome");
			namePage.setNextPanelDescriptor(summaryId);
			namePage.setHelpTag("name");

			JLabel summary = new JLabel();
			SVWizardPanelDescriptor summaryPage = new SVWizardPanelDescriptor(summaryId, summary);
			summaryPage.setBackPanelDescriptor("name");

			wizard.registerWizardPanel("welcome", welcome);
			wizard.registerWizardPanel("name", namePage);
			wizard.registerWizardPanel(summaryId, summaryPage);
			wizard.getModel().addPropertyChangeListener(e -> {
				// Runs each time the summary becomes current, so it always shows the latest typed
				// name.
				if (e.getNewValue() == summaryPage) {
					summary.setText("Hello " + name.getText() + ". Finish closes the wizard.");
				}
				if (SVWizardModel.FTZ_PANEL_VISIBLE_PROPERTY.equals(e.getPropertyName())) {
					System.out.println("show again: " + e.getNewValue());
				}
			});
			wizard.setHtmlHelpTextViewer(tag -> JOptionPane.showMessageDialog(wizard.getDialog(), "Help for the panel '" + tag + "'"));
			wizard.setConfirmMessage("Do you want to leave the wizard?");
			wizard.setShowAgainText("Show this wizard again");
			// Must follow registration, since an unregistered identifier throws
			// SVWizardPanelNotFoundException.
			wizard.setCurrentPanel("welcome");

			System.out.println("wizard closed with " + wizard.showModalDialog());
		});
		System.exit(0);
	}
}
