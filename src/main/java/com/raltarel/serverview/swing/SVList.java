/*
 * JList subclass built only from a given list model that supplies its elements.
 */
package com.raltarel.serverview.swing;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * List.
 */
public class SVList<E> extends JList<E>
{
	private static final long serialVersionUID = 1L;

	public SVList(ListModel<E> model)
	{
		super(model);
	}
}
