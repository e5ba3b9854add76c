package com.raltarel.serverview.beans.svipaddress;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;

import javax.swing.UIManager;

import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.IPMode;

/**
 * IP address input bean: holds an IP address text field for an IPMode and checks its parts.
 * <p>
 * When the focus leaves the field, the part the caret is in is checked if validate-on-focus-lost
 * is set; otherwise the vetoable change listeners of this bean are asked with the property
 * IP_ADDRESS_PROPERTY and the address as new value. A failed check or a veto keeps the focus in
 * the field; else the focus listeners of this bean get a FOCUS_LOST. Key listeners of this bean
 * see the field's key events first.
 */
public class SVIPAddress extends SVPanel
{
	public static final String IP_ADDRESS_PROPERTY = "ipAddress";

	public SVIPAddress(IPMode ipMode)
	{
		super(new BorderLayout());
		textField = new IPAddressPlainTextField(ipMode, this);
		add(textField, BorderLayout.CENTER);
	}

	public IPAddressTextField getTextField()
	{
		return textField;
	}

	/**
	 * @return the address typed, the parts without blanks, e.g. "192.168.1.10"
	 */
	public String getIPAddress()
	{
		return textField.getText().replace(" ", "");
	}

	public boolean isValidateOnFocusLost()
	{
		return validateOnFocusLost;
	}

	public void setValidateOnFocusLost(boolean validateOnFocusLost)
	{
		this.validateOnFocusLost = validateOnFocusLost;
	}

	/**
	 * @return true if the part the caret is in is valid
	 */
	public boolean validateOnFocusLost()
	{
		return textField.isFieldValid(textField);
	}

	/**
	 * Asks the vetoable change listeners about the address.
	 *
	 * @return false if one of them vetoes
	 */
	public boolean fireValidListener()
	{
		try {
			fireVetoableChange(IP_ADDRESS_PROPERTY, null, getIPAddress());
			return true;
		}
		catch (PropertyVetoException ex) {
			textField.trace(3, "IP address vetoed: " + ex.getMessage());
			return false;
		}
	}

	/**
	 * Tells the focus listeners of this bean that the field has lost the focus.
	 */
	public void processComponentFocusLostEvent()
	{
		FocusEvent event = new FocusEvent(this, FocusEvent.FOCUS_LOST);
		for (FocusListener listener : getFocusListeners()) {
			listener.focusLost(event);
		}
	}

	/**
	 * Passes a key event of the field to the key listeners of this bean.
	 */
	public void processContainerKeyEvent(KeyEvent keyEvent)
	{
		for (KeyListener listener : getKeyListeners()) {
			if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
				listener.keyPressed(keyEvent);
			}
			else if (keyEvent.getID() == KeyEvent.KEY_RELEASED) {
				listener.keyReleased(keyEvent);
			}
			else if (keyEvent.getID() == KeyEvent.KEY_TYPED) {
				listener.keyTyped(keyEvent);
			}
		}
	}

	/**
	 * Checks the text of one part of a field.
	 *
	 * @param field the field
	 * @param partText the text of the part
	 * @param partIndex index of the part
	 * @param beginPos first character position of the part
	 * @param partLength number of character cells of the part
	 * @param feedback true to give the look and feel's error feedback (a beep) for an invalid part
	 * @return true if the part is valid
	 */
	public boolean isPartTextValid(IPAddressTextField field, String partText, int partIndex, int beginPos, int partLength, boolean feedback)
	{
		boolean valid = ((IPDocument)field.getDocument()).isValidPartText(partIndex, partText);
		if (!valid) {
			field.trace(3, "Part " + partIndex + " (" + beginPos + ", " + partLength + " characters) not valid: " + partText);
			if (feedback) {
				UIManager.getLookAndFeel().provideErrorFeedback(field);
			}
		}
		return valid;
	}

	private IPAddressTextField textField;
	private boolean validateOnFocusLost = false;
}
