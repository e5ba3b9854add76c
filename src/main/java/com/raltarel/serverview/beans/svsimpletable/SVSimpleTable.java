package com.raltarel.serverview.beans.svsimpletable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * A table whose columns (title, width share, value class) are given once with setColumns. The
 * columns stay when the model or its data vector is replaced; such a structure change makes
 * hidden columns visible again. A DefaultTableModel with fewer columns gets as many as defined.
 * At its next layout after setColumns or a structure change the table shares its width among the
 * columns by their proportional rates (after a structure change not again once
 * setFitColumnWidthProportionalRateOnlyOnce(true) was set), unless it was packed since.
 */
public class SVSimpleTable extends JXTable
{
	private static final long serialVersionUID = 1L;

	private ColumnPropertyBase[] columnProperties = null;
	private TableColumnExt[] columns = null;
	private boolean fitOnlyOnce = false;
	private boolean fitPending = false;
	private boolean fitted = false;

	public SVSimpleTable()
	{
		super();
	}

	public void setColumns(ColumnPropertyBase[] columnProperties)
	{
		this.columnProperties = columnProperties;
		setAutoCreateColumnsFromModel(false);
		columns = null;
		for (TableColumn column : getColumns(true)) {getColumnModel().removeColumn(column);}
		setColumnCount(getModel());
		columns = new TableColumnExt[columnProperties.length];
		for (int i=0; i<columnProperties.length; i++)
		{
			ColumnPropertyBase property = columnProperties[i];
			TableColumnExt column = new TableColumnExt(i);
			column.setHeaderValue(property.title);
			column.setIdentifier(property.identifier!=null ? property.identifier : property.title);
			if (property.toolTipText!=null && !property.toolTipText.isEmpty()) {column.setToolTipText(property.toolTipText);}
			column.setMinWidth(property.minWidth);
			column.setResizable(property.resizable);
			columns[i] = column;
			getColumnModel().addColumn(column);
		}
		fitPending = true;
		fitted = false;
	}

	public void setFitColumnWidthProportionalRateOnlyOnce(boolean onlyOnce)
	{
		fitOnlyOnce = onlyOnce;
	}

	@Override
	public void setModel(TableModel model)
	{
		setColumnCount(model);
		super.setModel(model);
	}

	private void setColumnCount(TableModel model)
	{
		if (columnProperties!=null && model instanceof DefaultTableModel && model.getColumnCount()<columnProperties.length)
		{
			((DefaultTableModel)model).setColumnCount(columnProperties.length);
		}
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		int modelColumn = convertColumnIndexToModel(column);
		if (columnProperties!=null && modelColumn>=0 && modelColumn<columnProperties.length)
		{
			return columnProperties[modelColumn].columnClass;
		}
		return super.getColumnClass(column);
	}

	@Override
	public void tableChanged(TableModelEvent e)
	{
		if (columns!=null && (e==null || e.getFirstRow()==TableModelEvent.HEADER_ROW))
		{
			for (TableColumnExt column : columns) {column.setVisible(true);}
			fitPending |= !(fitOnlyOnce && fitted);
		}
		super.tableChanged(e);
	}

	@Override
	public void packTable(int margin)
	{
		fitPending = false;
		super.packTable(margin);
	}

	@Override
	public void doLayout()
	{
		if (fitPending && getWidth()>0)
		{
			int rates = 0;
			for (ColumnPropertyBase property : columnProperties) {rates += property.proportionalRate;}
			for (int i=0; i<columns.length && rates>0; i++)
			{
				columns[i].setPreferredWidth(getWidth()*columnProperties[i].proportionalRate/rates);
			}
			fitPending = false;
			fitted = true;
		}
		super.doLayout();
	}
}
