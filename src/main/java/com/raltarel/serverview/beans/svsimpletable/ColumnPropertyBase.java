package com.raltarel.serverview.beans.svsimpletable;

/**
 * Definition of one SVSimpleTable column.
 */
public class ColumnPropertyBase
{
	final String title;
	final String toolTipText;
	final int proportionalRate;
	final int minWidth;
	final Class<?> columnClass;
	final boolean resizable;
	final Object identifier;

	/**
	 * @param title            column header
	 * @param toolTipText      header tool tip, "" for none
	 * @param proportionalRate the column's share of the table width, relative to the other columns
	 * @param minWidth         minimum width in pixels
	 * @param columnClass      class of the cell values; the table picks its default renderer by it
	 * @param resizable        whether the user may resize the column
	 * @param identifier       the column's identifier, null for the title
	 */
	public ColumnPropertyBase(String title, String toolTipText, int proportionalRate, int minWidth,
			Class<?> columnClass, boolean resizable, Object identifier)
	{
		this.title = title;
		this.toolTipText = toolTipText;
		this.proportionalRate = proportionalRate;
		this.minWidth = minWidth;
		this.columnClass = columnClass;
		this.resizable = resizable;
		this.identifier = identifier;
	}
}
