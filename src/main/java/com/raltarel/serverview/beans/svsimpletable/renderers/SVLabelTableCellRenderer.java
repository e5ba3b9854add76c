package com.raltarel.serverview.beans.svsimpletable.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws cells that hold a label (an SVLabel with status icon and text) with the label's icon and
 * text; other values as text.
 */
public class SVLabelTableCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof JLabel)
		{
			JLabel label = (JLabel)value;
			setText(label.getText());
			setIcon(label.getIcon());
			setToolTipText(label.getToolTipText());
		}
		else
		{
			setIcon(null);
			setToolTipText(null);
		}
		return this;
	}
}
