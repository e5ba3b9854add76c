package com.raltarel.serverview.beans.svwizard;

import com.raltarel.serverview.beans.svgenerictree.SVGenericTreeNodeData;
import com.raltarel.serverview.beans.svgenerictree.SVGenericTreeNodeDataImpl;
import com.raltarel.serverview.beans.svgenerictree.SVGenericTreeUserDataLoader;
import com.raltarel.serverview.beans.svgenerictree.SVGenericTreeUserDataRemover;
import com.raltarel.serverview.beans.svgenerictree.SVGenericTreeUserDataUpdater;

import javax.swing.ImageIcon;

/**
 * Tree node data for an optional wizard panel descriptor. The display text names the node and is
 * also its toString().
 */
public class SVWizardNodeData
    extends SVGenericTreeNodeDataImpl
{
    public SVWizardNodeData()
    {
        this(null);
    }
	
	public SVWizardNodeData(SVWizardPanelDescriptor newWizardDescriptor)
	{
		this.wizardDescriptor = newWizardDescriptor;
        if (newWizardDescriptor != null)
        {
            // Without explicit text, the display text is the identifier's toString(). With a null
            // descriptor it stays null.
            displayText = newWizardDescriptor.getPanelDescriptorIdentifier()
                .toString();
        }
	}

    public SVWizardNodeData(SVWizardPanelDescriptor newWizardDescriptor, String newDisplayText)
    {
        this.wizardDescriptor = newWizardDescriptor;
        this.displayText = newDisplayText;
    }
	
	public SVWizardPanelDescriptor getPanelDescriptor()
	{
		return wizardDescriptor;
	}
	
	/**
	 * @return Returns the displayText.
	 */
	public String getDisplayText()
	{
		return displayText;
	}
	/**
	 * @param newDisplayText The displayText to set.
	 */
	public void setDisplayText(String newDisplayText)
	{
		displayText = newDisplayText;
	}
    public ImageIcon getIcon()
    {
        return null;
    }
	
	/**
	 * Make a copy of this nodeData object. Only the display text is copied.
	 * 
	 * @return the copy
	 */
	public SVGenericTreeNodeData getCopyData()
	{
		// The copy carries no descriptor and no remover, updater or loader, so equals() on the
		// copy always falls back to comparing text.
		SVWizardNodeData data = new SVWizardNodeData();
		data.setDisplayText(this.getDisplayText());
		return data;
	}
	
	/**
	 * This method can be used for sorting the logical tree (or other uses).
	 * Compares this node's display text, ignoring case, with that of oleft.
	 * 
	 * @param oleft
	 * @param oright
	 * @return a negative number, zero, or a positive number
	 */
	public int compare(Object oleft, Object oright)
	{
		SVGenericTreeNodeData data = (SVGenericTreeNodeData)oleft;
		// Only oleft is read; the receiver's own text is compared with it.
		return this.getDisplayText().compareToIgnoreCase(data.getDisplayText());
	}
	
	public SVGenericTreeUserDataRemover getRemover()
	{
	    return remover;
	}
	
	public SVGenericTreeUserDataUpdater getUpdater()
	{
	    return updater;
	}
	
	public SVGenericTreeUserDataLoader getLoader()
	{
	    return loader;
	}
	
	public void setRemover(SVGenericTreeUserDataRemover remover)
	{
	    this.remover = remover;
	}
	
	public void setUpdater(SVGenericTreeUserDataUpdater updater)
	{
	    this.updater = updater;
	}
	
	public void setLoader(SVGenericTreeUserDataLoader loader)
	{
	    this.loader = loader;
	}
	
	/**
	 * If there is a wizardDescriptor in this node, and the other node has
	 * a wizardDescriptor in it, then the WizardDescriptors must be equal.
	 * If there is no WizardDescriptor, then the display strings must be equal.
	 * 
	 */
	public boolean equals(Object otherNode)
	{
		if (otherNode == null)
            return false;
		// Descriptors are compared by identity, and only when both nodes have one. Otherwise the
		// display text is compared with the other object's toString(), which for this class is its
		// display text.
		if (wizardDescriptor != null && otherNode instanceof SVWizardNodeData && ((SVWizardNodeData)otherNode).getPanelDescriptor() != null)
            return wizardDescriptor == ((SVWizardNodeData)otherNode).getPanelDescriptor();
		else
			return java.util.Objects.equals(this.getDisplayText(), otherNode.toString());
	}

	/**
	 * Hashes the display text, which a node made from a descriptor alone takes from its identifier.
	 */
	public int hashCode()
	{
		return java.util.Objects.hashCode(getDisplayText());
	}
    
    public String toString()
    {
        return getDisplayText();
    }

    public Object getUserDataId() {
        // These nodes have no user-data id, and the setter ignores its argument.
        return null;
    }

    public void setUserDataId(Object userDataId) {
        // Do nothing.
    }
	
	private SVWizardPanelDescriptor wizardDescriptor;
	private String displayText;
	
	private SVGenericTreeUserDataRemover remover;
	private SVGenericTreeUserDataUpdater updater;
	private SVGenericTreeUserDataLoader loader;

}
