package com.raltarel.serverview.beans.svsimpletable;

import static org.junit.Assert.*;

import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.icon.EmptyIcon;
import org.junit.Test;

import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVLabel;

/**
 * The table as the pages use it: columns set once, then a new DefaultTableModel, then each load
 * replaces the data vector with identifiers "Col1".."ColN".
 */
public class SVSimpleTableTest
{
	@Test
	public void columnsKeepTheirDefinitionWhenTheDataIsReplaced() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				SVSimpleTable table = new SVSimpleTable();
				table.setColumns(new ColumnPropertyBase[] {
						new ColumnPropertyBase("Status", "", 50, 1, SVLabel.class, true, null),
						new ColumnPropertyBase("Name", "", 50, 1, String.class, true, null),
						new ColumnPropertyBase("Voltage", "", 50, 1, Double.class, true, null)});
				table.setModel(new DefaultTableModel());
				table.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
				// as SsmPageVoltages: a column renderer right after setColumns/setModel
				DefaultTableCellRenderer voltageRenderer = new DefaultTableCellRenderer();
				table.getColumnModel().getColumn(2).setCellRenderer(voltageRenderer);
				// as SsmPagePowerSupplies: a column hidden after the last load
				table.getColumnExt(1).setVisible(false);

				SVLabel status = new SVLabel();
				status.setText("OK");
				status.setIcon(new EmptyIcon(16, 16));
				Vector<Object> row = new Vector<Object>(Arrays.asList(status, "PSU1", 12.05));
				((DefaultTableModel)table.getModel()).setDataVector(new Vector<Vector<Object>>(Arrays.asList(row)),
						new Vector<Object>(Arrays.asList("Col1", "Col2", "Col3")));

				assertEquals(3, table.getColumnCount());
				assertEquals(Arrays.asList("Status", "Name", "Voltage"), Arrays.asList(table.getColumnModel().getColumn(0).getHeaderValue(),
						table.getColumnModel().getColumn(1).getHeaderValue(), table.getColumnModel().getColumn(2).getHeaderValue()));
				assertSame(voltageRenderer, table.getColumnModel().getColumn(2).getCellRenderer());
				assertEquals(SVLabel.class, table.getColumnClass(0));

				Component cell = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
				assertEquals("OK", ((JLabel)cell).getText());
				assertSame(status.getIcon(), ((JLabel)cell).getIcon());
			}
		});
	}
}
