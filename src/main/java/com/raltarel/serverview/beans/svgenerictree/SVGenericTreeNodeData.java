package com.raltarel.serverview.beans.svgenerictree;

/**
 * Data object of a node in a generic tree; the tree shows its display text.
 */
public interface SVGenericTreeNodeData
{
	/**
	 * @return the text shown for the node
	 */
	public String getDisplayText();
}
