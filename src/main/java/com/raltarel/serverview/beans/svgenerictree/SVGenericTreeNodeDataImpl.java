package com.raltarel.serverview.beans.svgenerictree;

/**
 * Base class of generic tree node data objects.
 */
public abstract class SVGenericTreeNodeDataImpl
    implements SVGenericTreeNodeData
{
	public SVGenericTreeNodeDataImpl()
	{
	}
}
