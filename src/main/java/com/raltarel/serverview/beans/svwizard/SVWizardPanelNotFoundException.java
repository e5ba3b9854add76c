package com.raltarel.serverview.beans.svwizard;

/**
 * Exception thrown when the setCurrentPanel() is called with a panel name to
 * which no panel is registered.
 */
public class SVWizardPanelNotFoundException
    extends RuntimeException
{
}
