package com.raltarel.serverview.beans.svgenerictree;

/**
 * Hook a tree node holds that loads the user data belonging to the node.
 */
public interface SVGenericTreeUserDataLoader
{
}
