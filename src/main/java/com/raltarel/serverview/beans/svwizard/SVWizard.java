package com.raltarel.serverview.beans.svwizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVCheckBox;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SVTrace;

/**
 * Modal wizard dialog: shows the current panel of its SVWizardModel above the buttons
 * Back, Next/Finish, Cancel and Help, which are wired to an SVWizardController. The buttons
 * follow the model's text, icon and enabled values; the Next/Finish button is the Finish button
 * on a panel whose identifier is a SVWizardPanelDescriptor.FinishIdentifier.
 * <p>
 * Use: register the panels, set the first one with setCurrentPanel, then showModalDialog()
 * returns 0 for Finish and 1 for Cancel.
 */
public class SVWizard
{
	public static final int FINISH_RETURN_CODE = 0;
	public static final int CANCEL_RETURN_CODE = 1;

	public SVWizard(Window owner)
	{
		wizardModel = new SVWizardModel();
		wizardController = new SVWizardController(this);
		wizardDialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);

		initComponents();

		wizardModel.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (SVWizardModel.CURRENT_PANEL_DESCRIPTOR_PROPERTY.equals(evt.getPropertyName())) {
					showCurrentPanel();
				}
				updateButtons();
			}
		});
		wizardModel.setBackButtonText("< Back");
		wizardModel.setNextFinishButtonText("Next >");
		wizardModel.setFinishButtonText("Finish");
		wizardModel.setCancelButtonText("Cancel");
		wizardModel.setHelpButtonText("Help");
		wizardModel.setCancelButtonEnabled(true);
	}

	public SVWizardModel getModel()
	{
		return wizardModel;
	}

	public JDialog getDialog()
	{
		return wizardDialog;
	}

	/**
	 * Adds a panel; the wizard can then go to it by its identifier.
	 */
	public void registerWizardPanel(Object panelIdentifier, SVWizardPanelDescriptor panel)
	{
		String cardName = "panel" + cardNames.size();
		cardNames.put(panelIdentifier, cardName);
		cardPanel.add(panel.getPanelComponent(), cardName);
		wizardModel.registerPanel(panelIdentifier, panel);
	}

	/**
	 * Shows the panel registered under an identifier.
	 *
	 * @throws SVWizardPanelNotFoundException if no panel is registered under it
	 */
	public void setCurrentPanel(Object panelIdentifier)
	{
		SVTrace.print(5, "SVWizard.setCurrentPanel: " + panelIdentifier);
		wizardModel.setCurrentPanel(panelIdentifier);
	}

	public HtmlHelpTextViewer getHtmlHelpTextViewer()
	{
		return htmlHelpTextViewer;
	}

	/**
	 * @param viewer shows the help pages, null disables the Help button
	 */
	public void setHtmlHelpTextViewer(HtmlHelpTextViewer viewer)
	{
		htmlHelpTextViewer = viewer;
		if (wizardModel.getCurrentPanelDescriptor() != null) {
			wizardController.resetButtonsToPanelRules();
		}
	}

	/**
	 * @param confirmMessage question asked before Cancel closes the wizard, null or empty to close without asking
	 */
	public void setConfirmMessage(String confirmMessage)
	{
		wizardController.setConfirmMessage(confirmMessage);
	}

	/**
	 * Shows the "show again" check box with a text. Toggling it fires
	 * SVWizardModel.FTZ_PANEL_VISIBLE_PROPERTY; Finish clears it.
	 */
	public void setShowAgainText(String text)
	{
		showAgainCheckBox.setText(text);
		showAgainCheckBox.setVisible(true);
	}

	/**
	 * Shows the modal dialog and waits until it is closed.
	 *
	 * @return 0 for Finish, 1 for Cancel
	 */
	public int showModalDialog()
	{
		returnCode = CANCEL_RETURN_CODE;
		wizardDialog.pack();
		wizardDialog.setLocationRelativeTo(wizardDialog.getOwner());
		wizardDialog.setVisible(true);
		return returnCode;
	}

	/**
	 * Closes the dialog.
	 *
	 * @param code the return code, 0 for Finish, 1 for Cancel
	 */
	public void close(int code)
	{
		SVTrace.print(5, "SVWizard.close: " + code);
		returnCode = code;
		wizardDialog.dispose();
	}

	private void initComponents()
	{
		cardPanel = new SVPanel(cardLayout);
		backButton = new SVButton();
		nextFinishButton = new SVButton();
		cancelButton = new SVButton();
		helpButton = new SVButton();
		showAgainCheckBox = new SVCheckBox();

		backButton.setActionCommand("BackButtonActionCommand");
		nextFinishButton.setActionCommand("NextButtonActionCommand");
		cancelButton.setActionCommand("CancelButtonActionCommand");
		helpButton.setActionCommand("HelpButtonActionCommand");
		showAgainCheckBox.setActionCommand("FtzVisibleActionCommand");
		showAgainCheckBox.setVisible(false);
		backButton.addActionListener(wizardController);
		nextFinishButton.addActionListener(wizardController);
		cancelButton.addActionListener(wizardController);
		helpButton.addActionListener(wizardController);
		showAgainCheckBox.addActionListener(wizardController);

		SVPanel buttonPanel = new SVPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(backButton);
		buttonPanel.add(nextFinishButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		SVPanel southPanel = new SVPanel(new BorderLayout());
		southPanel.add(new JSeparator(), BorderLayout.NORTH);
		southPanel.add(showAgainCheckBox, BorderLayout.WEST);
		southPanel.add(buttonPanel, BorderLayout.EAST);
		cardPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		wizardDialog.getContentPane().setLayout(new BorderLayout());
		wizardDialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
		wizardDialog.getContentPane().add(southPanel, BorderLayout.SOUTH);
		// Closing the window is the same as Cancel.
		wizardDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		wizardDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				wizardController.actionPerformed(new ActionEvent(cancelButton, ActionEvent.ACTION_PERFORMED, "CancelButtonActionCommand"));
			}
		});
	}

	private void showCurrentPanel()
	{
		SVWizardPanelDescriptor descriptor = wizardModel.getCurrentPanelDescriptor();
		cardLayout.show(cardPanel, cardNames.get(descriptor.getPanelDescriptorIdentifier()));
		wizardController.resetButtonsToPanelRules();
	}

	private void updateButtons()
	{
		SVWizardPanelDescriptor descriptor = wizardModel.getCurrentPanelDescriptor();
		boolean isFinishPanel = (descriptor != null)
			&& (descriptor.getPanelDescriptorIdentifier() instanceof SVWizardPanelDescriptor.FinishIdentifier);

		setButton(backButton, wizardModel.getBackButtonText(), wizardModel.getBackButtonIcon(), wizardModel.getBackButtonEnabled());
		if (isFinishPanel) {
			nextFinishButton.setActionCommand("FinishButtonActionCommand");
			setButton(nextFinishButton, wizardModel.getFinishButtonText(), wizardModel.getFinishButtonIcon(), wizardModel.getFinishButtonEnabled());
		}
		else {
			nextFinishButton.setActionCommand("NextButtonActionCommand");
			setButton(nextFinishButton, wizardModel.getNextFinishButtonText(), wizardModel.getNextFinishButtonIcon(), wizardModel.getNextFinishButtonEnabled());
		}
		setButton(cancelButton, wizardModel.getCancelButtonText(), wizardModel.getCancelButtonIcon(), wizardModel.getCancelButtonEnabled());
		setButton(helpButton, wizardModel.getHelpButtonText(), wizardModel.getHelpButtonIcon(), wizardModel.getHelpButtonEnabled());
		showAgainCheckBox.setSelected(wizardModel.getFtzVisibleAgain());
	}

	private static void setButton(AbstractButton button, Object text, Icon icon, Boolean enabled)
	{
		button.setText((text == null) ? null : text.toString());
		button.setIcon(icon);
		button.setEnabled(Boolean.TRUE.equals(enabled));
	}

	private SVWizardModel wizardModel;
	private SVWizardController wizardController;
	private JDialog wizardDialog;
	private HtmlHelpTextViewer htmlHelpTextViewer = null;
	private int returnCode = CANCEL_RETURN_CODE;

	private CardLayout cardLayout = new CardLayout();
	/** card names of the registered panels, by panel identifier */
	private HashMap<Object, String> cardNames = new HashMap<Object, String>();
	private SVPanel cardPanel;
	private SVButton backButton;
	private SVButton nextFinishButton;
	private SVButton cancelButton;
	private SVButton helpButton;
	private SVCheckBox showAgainCheckBox;
}
