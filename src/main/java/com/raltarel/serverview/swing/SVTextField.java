package com.raltarel.serverview.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
* Single line text field with its own disabled / not editable handling.
*
* 1. a disabled field is shown with the "disabled" colors and is made not editable
* 2. a not editable field gets the "inactive" background color
* 3. a not editable field is skipped when the focus is moved with the TAB key
*/
public class SVTextField extends JTextField 
{
	/**
	 * Own copy of the enabled state; the component's enabled property is never changed here.
	 */
	private boolean		isEnabledField;
	/**
	 * Editable state to restore when the field is enabled again. It is kept while disabled, even
	 * though the field itself is then not editable.
	 */
	private boolean		isEditableField;
	/**
	 * True only when the last key press seen anywhere was TAB or Shift+TAB. processFocusEvent
	 * resets it after each focus event.
	 */
	private boolean		isKeyboardFocusEvent;
	private KeyEventDispatcher keyDispatcher;

	/**
	* Creates a new TextField.
	*/
	public SVTextField() 
	{
		super();

		this.isEnabledField = true;
		this.isEditableField = true;
		this.isKeyboardFocusEvent = false;
		// Returns false, so key events continue to normal dispatch; the dispatcher only observes.
		// It sees every key press in the application while registered, and any non-TAB press
		// clears the flag.
		this.keyDispatcher = new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent keyEvent) {
				if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
					isKeyboardFocusEvent = (keyEvent.getKeyCode() == KeyEvent.VK_TAB);
				}

				return false;
			}
		};

		initField();
	}

	/**
	* Creates a new TextField.
	*
	* @param text the text
	*/
	public SVTextField(String text) 
	{
		super(text);

		this.isEnabledField = true;
		this.isEditableField = true;
		this.isKeyboardFocusEvent = false;
		this.keyDispatcher = new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent keyEvent) {
				if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
					isKeyboardFocusEvent = (keyEvent.getKeyCode() == KeyEvent.VK_TAB);
				}

				return false;
			}
		};

		initField();
	}

	/**
	* Creates a new field.
	*
	* @param numberColumns Number of columns
	*/
	public SVTextField(int numberColumns) 
	{
		super(numberColumns);

		this.isEnabledField = true;
		this.isEditableField = true;
		this.isKeyboardFocusEvent = false;
		this.keyDispatcher = new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent keyEvent) {
				if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
					isKeyboardFocusEvent = (keyEvent.getKeyCode() == KeyEvent.VK_TAB);
				}

				return false;
			}
		};

		initField();
	}

	/**
	* Creates a new field.
	*
	* @param text Initial text
	* @param numberColumns Number of columns
	*/
	public SVTextField(String text, int numberColumns) 
	{
		super(text, numberColumns);

		this.isEnabledField = true;
		this.isEditableField = true;
		this.isKeyboardFocusEvent = false;
		this.keyDispatcher = new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent keyEvent) {
				if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
					isKeyboardFocusEvent = (keyEvent.getKeyCode() == KeyEvent.VK_TAB);
				}

				return false;
			}
		};

		initField();
	}

	/**
	* Creates a new field
	*
	* @param document Document
	* @param initialString Initial text
	* @param initialColumns Number of columns
	*/
	public SVTextField(Document document, String initialString, int initialColumns) 
	{
		super(document, initialString, initialColumns);

		this.isEnabledField = true;
		this.isEditableField = true;
		this.isKeyboardFocusEvent = false;
		this.keyDispatcher = new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent keyEvent) {
				if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
					isKeyboardFocusEvent = (keyEvent.getKeyCode() == KeyEvent.VK_TAB);
				}

				return false;
			}
		};

		initField();
	}


	/**
	 * Sets the <code>editable</code> property, which must be true
	 * for the user to edit the component.
	 * <p>
	 * An "editable" property change is always fired.
	 *
	 * @param isEditable if true, the component is editable by the user
	 */
	public void setEditable(boolean isEditable) 
	{
		// A disabled field stays not editable; setEnabled(true) restores isEditableField.
		super.setEditable(isEditable && isEnabledField);
		// Old value null makes the event fire even when the value is unchanged, so the background
		// listener runs on every call.
		super.firePropertyChange("editable", null, Boolean.valueOf(isEditable));

		this.isEditableField = isEditable;
	}

	/**
	 * Enables or disables this field.
	 * A disabled field gets the disabled colors and is made not editable;
	 * enabling it again restores the colors and the previous editable state.
	 *
	 * @param b a boolean value, where true enables the component and
	 *          false disables it
	 */
	public void setEnabled(boolean b) 
	{
		// isEnabledField starts true, so the setEnabled(true) in initField changes nothing.
		if (b != isEnabledField) {
			// remember enabled state
			isEnabledField = b;

			UIDefaults uiDefaults = UIManager.getDefaults();
			Color foregroundColor = uiDefaults.getColor("TextField.foreground");
			Color backgroundColor = uiDefaults.getColor("TextField.background");

			if (isEnabledField) {
				// Enable: use foreground and backgournd base colors
				setForeground(foregroundColor);
				setBackground(backgroundColor);
				// Restores the editable state remembered when the field was disabled.
				setEditable(isEditableField);
			}
			else {
				// Disable: if field is currently editable:
				// change to "not editable" and set colors
				boolean isCurrentlyEditable = isEditable();
				foregroundColor = uiDefaults.getColor("TextField.inactiveForeground");
				backgroundColor = uiDefaults.getColor("TextField.disabledBackground");
				setForeground(foregroundColor);
				setBackground(backgroundColor);
				setEditable(false);
				isEditableField = isCurrentlyEditable;
			}
		}
	}

	/**
	* Processes focus events occurring on a text field.
	* If a not editable field gets the focus by the TAB key, the focus is
	* transferred to the next component (by Shift+TAB, to the previous one).
	*/
	protected void processFocusEvent(FocusEvent focusEvent) 
	{
		// A not-editable field reached by TAB passes focus on. A mouse click leaves the flag
		// false, so such a field can still get focus and allow copying.
		if ((focusEvent.getID() == FocusEvent.FOCUS_GAINED) && (((JTextComponent)focusEvent.getSource()).isEditable() == false) && (isKeyboardFocusEvent == true)) {
			if (focusEvent.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD) {
				((Component)focusEvent.getSource()).transferFocusBackward();
			}
			else {
				((Component)focusEvent.getSource()).transferFocus();
			}
		} 
		else {
			super.processFocusEvent(focusEvent);
		}

		// Cleared after every focus event, so a later mouse-driven focus change is not treated as
		// TAB traversal.
		isKeyboardFocusEvent = false;
	}

	/**
	* Attaches the keyboard listener when the JTextField is attached
	*/
	public void addNotify() 
	{
		super.addNotify();

		KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The focus manager is global, so the dispatcher must be removed in removeNotify;
		// otherwise it keeps receiving key events and keeps this field referenced.
		keyboardFocusManager.addKeyEventDispatcher(keyDispatcher);
	}

	/**
	* Initialize the instanace
	*/
	private void initField()
	{
		// Runs before the listener below is added, so this initial property change updates no
		// background.
		setEditable(true);
		setEnabled(true);

		addPropertyChangeListener(new SVTextFieldPropertyChangeListener());
	}

	/**
	* Update the background color if the current state of a text field has changed.
	*
	* @param textField TextField to change
	*/
	private void updateBackground(JTextComponent textField) 
	{
		// get the current background color
		Color currentBackgroundColor = textField.getBackground();

		UIDefaults uiDefaults = UIManager.getDefaults();
		Color disabledBackgroundColor = uiDefaults.getColor("TextField.disabledBackground");
		Color inactiveBackgroundCoor = uiDefaults.getColor("TextField.inactiveBackground");
		Color backgroundColor = uiDefaults.getColor("TextField.background");

		// Update the background according the current state of the component
		Color updateBackgroundColor = null; 	// start with new background color not set

		// If the component is not enabled set "disabled" back ground color
		if (isEnabledField == false) {
			// Disabled takes priority over not editable.
			updateBackgroundColor = disabledBackgroundColor;
		}

		// If the component is currently not set, then check if it is currently 'not editable' and set inactive background color
		if (updateBackgroundColor == null) {
			if (textField.isEditable() == false) {
				updateBackgroundColor = inactiveBackgroundCoor;
			}
		}

		// Use the default background color if no color is chosen so far
		if (updateBackgroundColor == null) {
			updateBackgroundColor = backgroundColor;
		}

		// Reference comparison: an unchanged UI default color skips setBackground. The null check
		// only matters when the UI defaults lack "TextField.background".
		if ((updateBackgroundColor != null) && (updateBackgroundColor != currentBackgroundColor)) {
			// set to new background color
			textField.setBackground(updateBackgroundColor);
		}
	}

	/**
	* Removes the keyboard listener when the text field is detached
	*/
	public void removeNotify() 
	{
		super.removeNotify();

		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
	}

	/**
	* Textfield property changed listener
	*/
	private class SVTextFieldPropertyChangeListener implements PropertyChangeListener
	{
		/**
		* Listen to "editable" and "enabled" property changes
		*/
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) 
		{
			if (propertyChangeEvent.getPropertyName().equals("editable") || propertyChangeEvent.getPropertyName().equals("enabled")) {
				updateBackground((JTextComponent)propertyChangeEvent.getSource());
			}
		}
	}
}
