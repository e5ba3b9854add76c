package com.raltarel.serverview.beans.svwizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Routes the wizard's button action commands to the matching wizard or model action, and holds the
 * optional confirmation text for Cancel.
 */
public class SVWizardController
    implements ActionListener
{

    /**
     * Constructor required to add action listeners to buttons.
     */
    public SVWizardController(SVWizard wizard)
    {
        this.wizard = wizard;
    }

//
// The actionPerformed method is where we handle the wizard's various buttons.
// We identify which button was pressed using the ActionEvent's action command.
    public void actionPerformed(ActionEvent e)
    {
        // Commands are matched by exact string. A command that matches none of them is ignored.
        if (e.getActionCommand().equals("CancelButtonActionCommand"))
        {
            cancelButtonPressed();
        }
        else if (e.getActionCommand().equals("FinishButtonActionCommand"))
        {
            finishButtonPressed();
        }
        else if (e.getActionCommand().equals("BackButtonActionCommand"))
        {
            backButtonPressed();
        }
        else if (e.getActionCommand().equals("NextButtonActionCommand"))
        {
            nextButtonPressed();
        }
        else if (e.getActionCommand().equals("HelpButtonActionCommand"))
        {
            helpButtonPressed();
        }
        else if (e.getActionCommand().equals("FtzVisibleActionCommand"))
        {
            // This toggles the flag, so two events with this command restore the original value.
            wizard.getModel().setFtzVisibleAgain(!wizard.getModel().getFtzVisibleAgain());
        }
    }

//
// This method shows the help page for the current panel's help tag,
// if a help viewer is available.
    private void helpButtonPressed()
    {
        // Without a help viewer, the Help button does nothing.
        if (wizard.getHtmlHelpTextViewer() == null)
        {
            return;
        }
        SVWizardModel model = wizard.getModel();
        wizard
            .getHtmlHelpTextViewer()
            .showHtmlHelpPageByTagName(model.getCurrentPanelDescriptor().getHelpTag());
    }

//
// If the confirmMessage is null or empty, close immediately.
// The Cancel button click closes the wizard and returns a status of 1.
    private void cancelButtonPressed()
    {
    	// A message made only of whitespace counts as empty, so the wizard closes with status 1
    	// without asking.
    	if ((confirmMessage == null) || (confirmMessage.trim().length() == 0)) {
    		wizard.close(SVWizard.CANCEL_RETURN_CODE);
    		return;
    	}
        // Ask the user to confirm; the wizard is only closed on "Yes".
    	int status = JOptionPane.showConfirmDialog(wizard.getDialog(), confirmMessage, "Confirm", JOptionPane.YES_NO_OPTION);
    	// Any other answer, including closing the dialog, leaves the wizard open.
    	if (status == JOptionPane.YES_OPTION) {
    		wizard.close(SVWizard.CANCEL_RETURN_CODE);
    	}
    }

//
// The Finish button click also closes the wizard and returns a status of 0.
    private void finishButtonPressed()
    {
        // The flag is cleared before close(), so its property change fires while the wizard is
        // still open.
        wizard.getModel().setFtzVisibleAgain(false);
        wizard.close(SVWizard.FINISH_RETURN_CODE);
    }

//
// The nextButtonPressed() and backButtonPressed() methods
// use the current panel's next and back descriptors to get the new one.
    private void nextButtonPressed()
    {
        SVWizardModel model = wizard.getModel();
        SVWizardPanelDescriptor currentDescriptor = model.getCurrentPanelDescriptor();

        //
        // Mark the current panel as shown before moving on.
        //
        currentDescriptor.setShown(true);
        // The panel is marked shown before navigating, so it stays marked even if moving to the
        // next panel fails.
        Object nextPanelIdentifier = currentDescriptor.getNextPanelDescriptor();

        wizard.setCurrentPanel(nextPanelIdentifier);
    }

    private void backButtonPressed()
    {
        SVWizardModel model = wizard.getModel();
        SVWizardPanelDescriptor currentDescriptor = model.getCurrentPanelDescriptor();

        Object backPanelIdentifier = currentDescriptor.getBackPanelDescriptor();
        wizard.setCurrentPanel(backPanelIdentifier);
    }

///////////////////////////////////////// Package Local Methods ///////////////////

//
// this method updates the Back, Next, Finish and Help buttons according to the rules in the
// panel descriptor.
    void resetButtonsToPanelRules()
    {
        // get the current button status from the panel's descriptor
        SVWizardModel model = wizard.getModel();
        SVWizardPanelDescriptor descriptor = model.getCurrentPanelDescriptor();
        // Back is enabled only when the current descriptor names a back panel.
        model.setBackButtonEnabled((descriptor.getBackPanelDescriptor() != null));

        // Finish is enabled only on a panel whose identifier is a FinishIdentifier.
        model.setFinishButtonEnabled(descriptor.getPanelDescriptorIdentifier() instanceof SVWizardPanelDescriptor.FinishIdentifier);
        // The Next/Finish button is disabled only on a panel whose identifier is a
        // FinishIdentifier.
        model.setNextFinishButtonEnabled(!(descriptor.getPanelDescriptorIdentifier() instanceof SVWizardPanelDescriptor.FinishIdentifier));

        // Help needs both a viewer and a help tag on the current panel.
        model.setHelpButtonEnabled((wizard.getHtmlHelpTextViewer() != null) && (descriptor.getHelpTag() != null) );
    }

    void setConfirmMessage(String confirmMessage)
    {
    	this.confirmMessage = confirmMessage;
    }

///////////////////////////////////////// ATTRIBUTES ///////////////////////////////
    private SVWizard wizard;
    /**
     * While this is null, Cancel closes without asking.
     */
    private String confirmMessage = null;
}
