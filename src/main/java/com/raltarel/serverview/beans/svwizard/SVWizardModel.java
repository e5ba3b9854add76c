/*
 * Holds the wizard's shared state: a registry of panel descriptors keyed by identifier, the
 * current panel, and each button's text, icon and enabled flag, kept in three maps keyed by the
 * property-name constants. Every setter stores the new value and reports it to registered
 * listeners through one PropertyChangeSupport, passing the property name with the old and new
 * values, so views can update without polling. A panel must be passed to registerPanel before
 * setCurrentPanel can select it. The controller reads the current descriptor and calls the enabled
 * setters to match its rules.
 */
package com.raltarel.serverview.beans.svwizard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

import javax.swing.Icon;

/**
 * There is no explicit constructor and all maps start empty, so every button getter returns null,
 * not false or an empty string, until its setter has run once.
 */
public class SVWizardModel
{
	//
	// Fired when the FTZ panel visibility flag changes
	//
	public static final String FTZ_PANEL_VISIBLE_PROPERTY = "ftzPanelVisibleProperty";

//
// these are the properties that can be listened to as well
// as the properties supplied to the PropertyChangeEvent objects fired
    public static final String CURRENT_PANEL_DESCRIPTOR_PROPERTY
        = "currentPanelDescriptorProperty";
    /**
     * Each name serves both as the key in the matching map and as the property name in fired
     * events, so a listener compares event names against these constants.
     */
    public static final String BACK_BUTTON_TEXT_PROPERTY = "backButtonTextProperty";
    public static final String BACK_BUTTON_ICON_PROPERTY = "backButtonIconProperty";
    public static final String BACK_BUTTON_ENABLED_PROPERTY
        = "backButtonEnabledProperty";
    public static final String NEXT_BUTTON_TEXT_PROPERTY = "nextButtonTextProperty";
    public static final String NEXT_BUTTON_ICON_PROPERTY = "nextButtonIconProperty";
    public static final String NEXT_BUTTON_ENABLED_PROPERTY
        = "nextButtonEnabledProperty";
    public static final String CANCEL_BUTTON_TEXT_PROPERTY = "cancelButtonTextProperty";
    public static final String CANCEL_BUTTON_ICON_PROPERTY = "cancelButtonIconProperty";
    public static final String CANCEL_BUTTON_ENABLED_PROPERTY
        = "cancelButtonEnabledProperty";
    public static final String FINISH_BUTTON_TEXT_PROPERTY = "finishButtonTextProperty";
    public static final String FINISH_BUTTON_ICON_PROPERTY = "finishButtonIconProperty";
    public static final String FINISH_BUTTON_ENABLED_PROPERTY
        = "finishButtonEnabledProperty";
    public static final String HELP_BUTTON_TEXT_PROPERTY = "helpButtonTextProperty";
    public static final String HELP_BUTTON_ICON_PROPERTY = "helpButtonIconProperty";
    public static final String HELP_BUTTON_ENABLED_PROPERTY
        = "helpButtonEnabledProperty";

    //
    // The getCurrentPanelDescriptor() and setCurrentPanel() methods handle the
    // current panel and fire PropertyChangeEvents when the panel
    // changes.
    /**
     * Get a reference to the current panel.
     */
    public SVWizardPanelDescriptor getCurrentPanelDescriptor()
    {
        // Stays null until setCurrentPanel has succeeded at least once, so callers such as the
        // controller assume a panel was already selected.
        return currentPanel;
    }

    //
    // This method saves the panel to a hashmap
    // for later retrieval.
    void registerPanel(Object panelId, SVWizardPanelDescriptor panel)
    {
        // HashMap.put replaces any descriptor already stored under an equal identifier, so
        // registering twice keeps only the last one.
        panelHashmap.put(panelId, panel);
    }

    boolean setCurrentPanel(Object panelId)
    {
        SVWizardPanelDescriptor newPanel;
        SVWizardPanelDescriptor oldPanel;
        // Identifiers are matched by equals and hashCode; an identifier that was never registered
        // yields null here.
        newPanel = (SVWizardPanelDescriptor)panelHashmap.get(panelId);
        if (newPanel == null)
        {
            // Thrown before currentPanel is touched, so a failed call leaves the previous panel
            // selected and fires no event.
            throw new SVWizardPanelNotFoundException();
        }
        oldPanel = currentPanel;
        currentPanel = newPanel;
        // Identity comparison: selecting the panel that is already current fires nothing. The
        // first selection goes from null to a panel, so it always fires.
        if (oldPanel != currentPanel)
        {
            firePropertyChange(
                SVWizardModel.CURRENT_PANEL_DESCRIPTOR_PROPERTY,
                oldPanel,
                currentPanel
            );
        }
        // Always true when reached; failure is reported only through the unchecked exception
        // above.
        return true;
    }

//
// get and set methods that manage button text
    Object getBackButtonText()
    {
        return buttonTextHashmap.get(SVWizardModel.BACK_BUTTON_TEXT_PROPERTY);
    }

    void setBackButtonText(Object backButtonText)
    {
        Object oldText = getBackButtonText();
        // The new value's equals is called, so the argument must not be null; an equal value
        // neither updates the map nor fires an event.
        if (!backButtonText.equals(oldText))
        {
            buttonTextHashmap.put(
                SVWizardModel.BACK_BUTTON_TEXT_PROPERTY,
                backButtonText
            );
            firePropertyChange(
                SVWizardModel.BACK_BUTTON_TEXT_PROPERTY,
                oldText,
                backButtonText
            );
        }
    }

    Object getNextFinishButtonText()
    {
        // The Next/Finish methods use the NEXT_BUTTON keys, while FINISH_BUTTON_TEXT_PROPERTY is a
        // separate entry managed by get/setFinishButtonText.
        return buttonTextHashmap.get(SVWizardModel.NEXT_BUTTON_TEXT_PROPERTY);
    }

    void setNextFinishButtonText(Object nextButtonText)
    {
        Object oldText = getNextFinishButtonText();
        if (!nextButtonText.equals(oldText))
        {
            buttonTextHashmap.put(
                SVWizardModel.NEXT_BUTTON_TEXT_PROPERTY,
                nextButtonText
            );
            firePropertyChange(
                SVWizardModel.NEXT_BUTTON_TEXT_PROPERTY,
                oldText,
                nextButtonText
            );
        }
    }

    Object getFinishButtonText()
    {
        return buttonTextHashmap.get(SVWizardModel.FINISH_BUTTON_TEXT_PROPERTY);
    }

    public void setFinishButtonText(Object finishButtonText)
    {
        Object oldText = getFinishButtonText();
        // Same rule as the other text setters: a non-null value is required, and only a change is
        // stored and announced.
        if (!finishButtonText.equals(oldText))
        {
            buttonTextHashmap.put(
                SVWizardModel.FINISH_BUTTON_TEXT_PROPERTY,
                finishButtonText
            );
            firePropertyChange(
                SVWizardModel.FINISH_BUTTON_TEXT_PROPERTY,
                oldText,
                finishButtonText
            );
        }
    }

    Icon getFinishButtonIcon()
    {
        // The cast holds because the icon map is filled only by the Icon-typed setters below.
        return (Icon)buttonIconHashmap.get(SVWizardModel.FINISH_BUTTON_ICON_PROPERTY);
    }

    void setFinishButtonIcon(Icon finishButtonIcon)
    {
        Icon oldIcon = getFinishButtonIcon();
        // finishButtonIcon must be non-null because its equals is called; an unchanged icon fires
        // no event.
        if (!finishButtonIcon.equals(oldIcon))
        {
            buttonIconHashmap.put(
                SVWizardModel.FINISH_BUTTON_ICON_PROPERTY,
                finishButtonIcon
            );
            firePropertyChange(
                SVWizardModel.FINISH_BUTTON_ICON_PROPERTY,
                oldIcon,
                finishButtonIcon
            );
        }
    }

    Boolean getFinishButtonEnabled()
    {
        // Returns null, not FALSE, until setFinishButtonEnabled has been called once.
        return (Boolean)buttonEnabledHashmap.get(
            SVWizardModel.FINISH_BUTTON_ENABLED_PROPERTY
        );
    }

    void setFinishButtonEnabled(Boolean finishButtonEnabled)
    {
        Boolean oldEnabled = getFinishButtonEnabled();
        // Reference comparison of Booleans. Autoboxed true and false become the shared
        // Boolean.TRUE and Boolean.FALSE instances, so two equal autoboxed flags compare as
        // identical; against the initial null any value counts as a change.
        if (finishButtonEnabled != oldEnabled)
        {
            buttonEnabledHashmap.put(
                SVWizardModel.FINISH_BUTTON_ENABLED_PROPERTY,
                finishButtonEnabled
            );
            firePropertyChange(
                SVWizardModel.FINISH_BUTTON_ENABLED_PROPERTY,
                oldEnabled,
                finishButtonEnabled
            );
        }
    }

    Object getCancelButtonText()
    {
        return buttonTextHashmap.get(SVWizardModel.CANCEL_BUTTON_TEXT_PROPERTY);
    }

    void setCancelButtonText(Object cancelButtonText)
    {
        Object oldText = getCancelButtonText();
        if (!cancelButtonText.equals(oldText))
        {
            buttonTextHashmap.put(
                SVWizardModel.CANCEL_BUTTON_TEXT_PROPERTY,
                cancelButtonText
            );
            firePropertyChange(
                SVWizardModel.CANCEL_BUTTON_TEXT_PROPERTY,
                oldText,
                cancelButtonText
            );
        }
    }

    Object getHelpButtonText()
    {
        return buttonTextHashmap.get(SVWizardModel.HELP_BUTTON_TEXT_PROPERTY);
    }

    void setHelpButtonText(Object helpButtonText)
    {
        Object oldText = getHelpButtonText();
        if (!helpButtonText.equals(oldText))
        {
            buttonTextHashmap.put(
                SVWizardModel.HELP_BUTTON_TEXT_PROPERTY,
                helpButtonText
            );
            firePropertyChange(
                SVWizardModel.HELP_BUTTON_TEXT_PROPERTY,
                oldText,
                helpButtonText
            );
        }
    }

//
// get and set methods that manage button icon
    Icon getBackButtonIcon()
    {
        return (Icon)buttonIconHashmap.get(SVWizardModel.BACK_BUTTON_ICON_PROPERTY);
    }

    void setBackButtonIcon(Icon backButtonIcon)
    {
        Icon oldIcon = getBackButtonIcon();
        if (!backButtonIcon.equals(oldIcon))
        {
            buttonIconHashmap.put(
                SVWizardModel.BACK_BUTTON_ICON_PROPERTY,
                backButtonIcon
            );
            firePropertyChange(
                SVWizardModel.BACK_BUTTON_ICON_PROPERTY,
                oldIcon,
                backButtonIcon
            );
        }
    }

    Icon getNextFinishButtonIcon()
    {
        return (Icon)buttonIconHashmap.get(SVWizardModel.NEXT_BUTTON_ICON_PROPERTY);
    }

    public void setNextFinishButtonIcon(Icon nextButtonIcon)
    {
        Icon oldIcon = getNextFinishButtonIcon();
        if (!nextButtonIcon.equals(oldIcon))
        {
            buttonIconHashmap.put(
                SVWizardModel.NEXT_BUTTON_ICON_PROPERTY,
                nextButtonIcon
            );
            firePropertyChange(
                SVWizardModel.NEXT_BUTTON_ICON_PROPERTY,
                oldIcon,
                nextButtonIcon
            );
        }
    }

    Icon getCancelButtonIcon()
    {
        return (Icon)buttonIconHashmap.get(SVWizardModel.CANCEL_BUTTON_ICON_PROPERTY);
    }

    void setCancelButtonIcon(Icon cancelButtonIcon)
    {
        Icon oldIcon = getCancelButtonIcon();
        if (!cancelButtonIcon.equals(oldIcon))
        {
            buttonIconHashmap.put(
                SVWizardModel.CANCEL_BUTTON_ICON_PROPERTY,
                cancelButtonIcon
            );
            firePropertyChange(
                SVWizardModel.CANCEL_BUTTON_ICON_PROPERTY,
                oldIcon,
                cancelButtonIcon
            );
        }
    }

    Icon getHelpButtonIcon()
    {
        return (Icon)buttonIconHashmap.get(SVWizardModel.HELP_BUTTON_ICON_PROPERTY);
    }

    void setHelpButtonIcon(Icon helpButtonIcon)
    {
        Icon oldIcon = getHelpButtonIcon();
        if (!helpButtonIcon.equals(oldIcon))
        {
            buttonIconHashmap.put(
                SVWizardModel.HELP_BUTTON_ICON_PROPERTY,
                helpButtonIcon
            );
            firePropertyChange(
                SVWizardModel.HELP_BUTTON_ICON_PROPERTY,
                oldIcon,
                helpButtonIcon
            );
        }
    }

//
// get and set methods that manage whether buttons are enabled
    Boolean getBackButtonEnabled()
    {
        return (Boolean)buttonEnabledHashmap.get(
            SVWizardModel.BACK_BUTTON_ENABLED_PROPERTY
        );
    }

    void setBackButtonEnabled(Boolean backButtonEnabled)
    {
        Boolean oldEnabled = getBackButtonEnabled();
        // Example: the controller passes backPanelDescriptor != null; on the first panel (no back
        // panel) FALSE replaces null and fires, and later panels without a back panel fire
        // nothing.
        if (backButtonEnabled != oldEnabled)
        {
            buttonEnabledHashmap.put(
                SVWizardModel.BACK_BUTTON_ENABLED_PROPERTY,
                backButtonEnabled
            );
            firePropertyChange(
                SVWizardModel.BACK_BUTTON_ENABLED_PROPERTY,
                oldEnabled,
                backButtonEnabled
            );
        }
    }

    Boolean getNextFinishButtonEnabled()
    {
        return (Boolean)buttonEnabledHashmap.get(
            SVWizardModel.NEXT_BUTTON_ENABLED_PROPERTY
        );
    }

    void setNextFinishButtonEnabled(Boolean nextButtonEnabled)
    {
        Boolean oldEnabled = getNextFinishButtonEnabled();
        // The controller passes the negation of the Finish flag, so on a panel with a
        // FinishIdentifier Finish becomes TRUE and this becomes FALSE, and on any other panel the
        // reverse.
        if (nextButtonEnabled != oldEnabled)
        {
            buttonEnabledHashmap.put(
                SVWizardModel.NEXT_BUTTON_ENABLED_PROPERTY,
                nextButtonEnabled
            );
            firePropertyChange(
                SVWizardModel.NEXT_BUTTON_ENABLED_PROPERTY,
                oldEnabled,
                nextButtonEnabled
            );
        }
    }

    Boolean getCancelButtonEnabled()
    {
        return (Boolean)buttonEnabledHashmap.get(
            SVWizardModel.CANCEL_BUTTON_ENABLED_PROPERTY
        );
    }

    void setCancelButtonEnabled(Boolean cancelButtonEnabled)
    {
        Boolean oldEnabled = getCancelButtonEnabled();
        if (cancelButtonEnabled != oldEnabled)
        {
            buttonEnabledHashmap.put(
                SVWizardModel.CANCEL_BUTTON_ENABLED_PROPERTY,
                cancelButtonEnabled
            );
            firePropertyChange(
                SVWizardModel.CANCEL_BUTTON_ENABLED_PROPERTY,
                oldEnabled,
                cancelButtonEnabled
            );
        }
    }

    Boolean getHelpButtonEnabled()
    {
        return (Boolean)buttonEnabledHashmap.get(
            SVWizardModel.HELP_BUTTON_ENABLED_PROPERTY
        );
    }

    void setHelpButtonEnabled(Boolean helpButtonEnabled)
    {
        Boolean oldEnabled = getHelpButtonEnabled();
        // The controller enables Help only when both a help viewer and a help tag exist, so a
        // panel with a null tag gets FALSE.
        if (helpButtonEnabled != oldEnabled)
        {
            buttonEnabledHashmap.put(
                SVWizardModel.HELP_BUTTON_ENABLED_PROPERTY,
                helpButtonEnabled
            );
            firePropertyChange(
                SVWizardModel.HELP_BUTTON_ENABLED_PROPERTY,
                oldEnabled,
                helpButtonEnabled
            );
        }
    }

//
// these methods listed below maintain the PropertyChangeListeners for this object.
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Listeners receive every property this model fires, including panel changes and the FTZ
        // flag; there is no per-property registration here.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue)
    {
        // PropertyChangeSupport fires no event when the old and new values are equal and non-null,
        // which is a second filter behind the setters' own checks.
        propertyChangeSupport.firePropertyChange(
            property,
            oldValue,
            newValue
        );
    }

//////////////////////////////////////////// package local methods ///////////////////

//
// Set whether the FTZ panel should be visible again
    void setFtzVisibleAgain(boolean isFtzVisibleAgain)
    {
    	// Unlike the button setters there is no own change check; repeated equal values are
    	// dropped only by PropertyChangeSupport. Example: the controller's toggle always flips the
    	// flag and fires, while Finish setting false when the flag is already false fires nothing.
    	boolean oldValueFtzVisibleAgain = this.isFtzVisibleAgain;
    	this.isFtzVisibleAgain = isFtzVisibleAgain;
    	firePropertyChange(
    			SVWizardModel.FTZ_PANEL_VISIBLE_PROPERTY,
    			oldValueFtzVisibleAgain,
    			this.isFtzVisibleAgain
    			);
    }
    
    boolean getFtzVisibleAgain()
    {
    	// False until set, because the field starts false.
    	return this.isFtzVisibleAgain;
    }
    
//////////////////////////////////////////// private local attributes ////////////////
    private SVWizardPanelDescriptor currentPanel;
    /**
     * Raw maps: keys and values are Object, so reads cast back to SVWizardPanelDescriptor, Icon or
     * Boolean.
     */
    private HashMap panelHashmap = new HashMap();
    /**
     * Keyed by the *_TEXT_PROPERTY constants; values are whatever Object the caller supplied as
     * button text.
     */
    private HashMap buttonTextHashmap = new HashMap();
    private HashMap buttonIconHashmap = new HashMap();
    /**
     * Keyed by the *_ENABLED_PROPERTY constants; a missing key means the flag was never set and
     * reads as null.
     */
    private HashMap buttonEnabledHashmap = new HashMap();
    
    //
    // This flag indicates that the FTZ panel should be visible again.
    //
    private boolean isFtzVisibleAgain = false;
    
    /**
     * Events are fired with this model as their source.
     */
    private PropertyChangeSupport propertyChangeSupport
        = new PropertyChangeSupport(this);
}
