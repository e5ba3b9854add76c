/*
 * Shows a read-only table of RAID logical disks for a server cabinet, filled through a chain of
 * requests. getInputRequestData queues one request. Each successful reply handled in
 * OnComponentReplyData stores data in dataCache or StatusMap and appends follow-up requests to
 * requestSips. A reply for a cabinet not yet in dataCache is dropped, so the cabinet reply must
 * come before the rest. Once loading ends, onLoadPageFinished turns raw statuses into component
 * statuses through StatusMap and rebuilds the table model from the cache.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageSvRaidLogDisks extends ScciPageBase {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Maps a raw logical-drive status to a component status, filled only from 8971 replies; it is
	 * never cleared, so mappings carry over into later loads of the page.
	 */
	private HashMap<Integer, Integer> StatusMap = new HashMap<Integer, Integer>();
	/**
	 * Holds cabinets keyed by cabinet number; every handler after the first looks its cabinet up
	 * here and ignores the reply when it is absent.
	 */
	private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();	
	
    public SsmPageSvRaidLogDisks()
    {
        // Creates the panel, scroll pane and table; initPage later sets that table's columns and
        // model.
        initComponents();
    }

	/**
	 * The four columns must stay in the same order as the cells each row gets in
	 * getComponentDataVector; the status column holds SVLabel cells, so it needs the SVLabel
	 * renderer set here.
	 */
	@Override
	public boolean initPage() {
		
		// definition of table
		ColumnPropertyBase[] columns = 
		{ 
				new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"), "", 50, 1, SVLabel.class, true, null), 
				new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentDesignation"), "", 50, 1, String.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PageSvRaidLogDisks_ColumnLogicalSize"), "", 20, 1, Long.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PageSvRaidLogDisks_ColumnRaidLevel"), "", 20, 1, String.class, true, null)
		};
		
		tableComponents.setColumns(columns);
		tableComponents.setModel(new DefaultTableModel());
		tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
		tableComponents.setEditable(false);
		
		return true;
	}

	@Override
	public Vector<SIP> getInputRequestData() {
		// Only this single request starts the load; every other request is queued from a reply.
		Vector<SIP> requestSips = new Vector<SIP>();
		
		// request the server cabinet number
		requestSips.add(new SIP(57860));
			
        return requestSips;
	}

	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
		// Stays false for a failed reply, and is reset to false for an opcode not listed below.
		boolean replyHandled = false;
		
		if (ReplyData.Success())
        {
            replyHandled = true;

            switch (ReplyData.OpCode())
            {	
				case 57860:
					if (ReplyData.HasData()) {
						// The reply value is used as the cabinet number; put replaces any earlier
						// entry for the same number, dropping what was cached for it.
						int ServerCabinetNr = ReplyData.DataValue();
						dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
						requestSips.add(new SIP(8464, 0, 0, ServerCabinetNr));
					}					
					break;
					
				case 8464:
					if (ReplyData.HasData()) {
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (cabData != null) {
							// request the logical disk count for each RAID
							for (int i = 0; i < ReplyData.DataValue(); i++)
							{
								requestSips.add(new SIP(8528, i, 0, ReplyData.CabinetNr()));
							}
						}
					}
					break;
					
				case 8528:
					if (ReplyData.HasData()) {
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (cabData != null) {
							// Records the reply value as the disk count for the RAID index carried
							// in OpCodeExt.
							cabData.setNumberComponents(ReplyData.OpCodeExt(), ReplyData.DataValue());
						}

						// get local component text (written onto the RAID's first logical disk)
						if (ReplyData.DataValue() > 0) {
							requestSips.add(new SIP(8465, 
									ReplyData.OpCodeExt(), 0, ReplyData.CabinetNr()));
						}

						// get data for slots
						for (int i = 0; i < ReplyData.DataValue(); i++)
						{
							requestSips.add(new SIP(8529,
									ReplyData.OpCodeExt(), i, ReplyData.CabinetNr()));
						}						
					}
					break;
					
				case 8465:
					if (ReplyData.HasData()) {
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (cabData != null) {
							// Disks are looked up by RAID index (OpCodeExt) and disk index
							// (ObjectId); a disk that is not found leaves the reply unused.
							SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
							if (data != null) {
								data.setDesignation(ReplyData.DataString());
							}
						}
					}
					break;
					
				case 8529:
					if (ReplyData.HasData())
					{
						// search for component to that RAID and update status 
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (cabData != null) {
							SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
							
							if (data != null) {
								// The status is stored before the map check below, which reads it
								// back through getStatus.
								data.setStatus(ReplyData.DataValue());								

								requestSips.add(new SIP(8530,
										ReplyData.OpCodeExt(), ReplyData.ObjectId(), ReplyData.CabinetNr()));
								
								requestSips.add(new SIP(8531,
										ReplyData.OpCodeExt(), ReplyData.ObjectId(), ReplyData.CabinetNr()));
								
								requestSips.add(new SIP(8533,
										ReplyData.OpCodeExt(), ReplyData.ObjectId(), ReplyData.CabinetNr()));

								// request the status text mapping if not known yet
								if (!StatusMap.containsKey(data.getStatus())) {
									// The request carries the raw status as a DWord followed by
									// the status enumeration name.
									SIP Sip = new SIP(8971, 0, 0, ReplyData.CabinetNr());
									Sip.SetDataDWord(data.getStatus());
									Sip.AppendDataString("SvRaidLogicalDriveStatus");
									requestSips.add(Sip);									
								}
							}							
						}
					}
					break;
					
				case 8530:
					if (ReplyData.HasData()) {
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (cabData != null) {
							SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
							if (data != null) {
								data.setDesignation(ReplyData.DataString());									
							}
						}
					}
					break;
					
				case 8531:
					if (ReplyData.HasData()) {
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (cabData != null) {
							SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
							if (data != null) {
								// Stored under the key LogicalSize as a long and cast back to Long
								// when rows are built, so the key strings must match there.
								data.setProperty("LogicalSize", ReplyData.LongDataValue());									
							}
						}
					}
					break;
					
				case 8533:
					if (ReplyData.HasData()) {
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (cabData != null) {
							SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
							if (data != null) {
								data.setProperty("RaidLevel", ReplyData.DataString());									
							}
						}
					}
					break;

				
				case 8971:
					// This case does not check HasData; a stream of fewer than two ints leaves the
					// map unchanged, and otherwise the first int is the raw status and the second
					// its component status.
					int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
					if (StatusPair.length >= 2) {
						StatusMap.put(StatusPair[0], StatusPair[1]);							
					}
					break;
				default:
					replyHandled = false;
					break;
			
			}	// end of switch
		}	// end of if Success	
		
		return replyHandled;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadPageFinished(Vector Request) {
		
		// Disks whose status has no mapping keep the component status they already had.
		for (int i = 0; i < dataCache.getComponentDataCount(); i++) {
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (data != null) {
				if (StatusMap.containsKey(data.getStatus())) {
					data.setComponentStatus(StatusMap.get(data.getStatus()));
				}
			}					
		}
		
		DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();			
		if (tableModel != null) {
			// The four placeholder identifiers match the four cells each row holds.
			Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");
			c.add("Col3");
			c.add("Col4");

			tableModel.setDataVector(getComponentDataVector(), c);			
			tableModel.fireTableDataChanged();
		}
		tableComponents.packTable(2);
	}	
	
	@SuppressWarnings("unchecked")
	private Vector getComponentDataVector() {
		// Rows follow cache order and null entries are skipped; each row uses the same index i for
		// getComponentStatus, so icon and data stay on one disk. A missing size gives an empty
		// cell, a missing RAID level gives the unknown text.
		Vector dataVector = new Vector(); 
		for (int i = 0; i < dataCache.getComponentDataCount(); i++) {
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (data != null) {
				Vector row = new Vector();
				row.add(getComponentStatus(i));				
			
				row.add(data.getDesignation());
				
				Object obj = data.getProperty("LogicalSize");
				if (obj != null) {
					row.add((Long)obj);
				} else {
					row.add(null);
				}
			
				obj = data.getProperty("RaidLevel");
				if (obj != null) {
					row.add((String)obj);
				} else {
					row.add(ResourceStrings.getString("ValueUnknown"));
				}
				
				dataVector.add(row);
			}
		}
		
		return dataVector;
	}
	
	/**
	 * Get a SVLabel containing status information of the component
	 * 
	 * @param rowIndex
	 *            the row index of the selected table row
	 * @return the label with status icon and text
	 */
	private SVLabel getComponentStatus(int rowIndex) {
		// The icon comes from the mapped component status and the text from the raw status: 0x01
		// shows the degraded text, while an unlisted value such as 7 shows as "(7)". A null entry
		// yields a label with no icon or text.
		SVLabel label = new SVLabel();
		SystemComponentTableData data = dataCache.getComponentData(rowIndex);
		
		if (data != null) {
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));
		
			switch (data.getStatus()) {
				case 0x00:
					label.setText(ResourceStrings.getString("SvRaidLogDiskStatus_Operational"));
					break;
				case 0x01:
					label.setText(ResourceStrings.getString("SvRaidLogDiskStatus_Degraded"));					
					break;
				case 0x02:
					label.setText(ResourceStrings.getString("SvRaidLogDiskStatus_PartialDegraded"));					
					break;
				case 0x03:
					label.setText(ResourceStrings.getString("SvRaidLogDiskStatus_Failed"));					
					break;
				case 0x04:
					label.setText(ResourceStrings.getString("SvRaidLogDiskStatus_Impacted"));					
					break;
				case 0xFF:
					label.setText(ResourceStrings.getString("SvRaidLogDiskStatus_Unknown"));					
					break;
				default:
					label.setText("(" + data.getStatus() + ")");
					break;
					
			}
		}
		
		return label;
	}	

	/**
	 * Builds a titled panel holding a scroll pane around the table, with row selection turned off;
	 * both layouts let the content grow to fill the page, with preferred sizes of 220 by 203.
	 */
	private void initComponents() {
		jPanel1 = new SVPanel();
		jScrollPane1 = new JScrollPane();
		tableComponents = new SVSimpleTable();
		
		jPanel1
				.setBorder(BorderFactory
						.createTitledBorder(ResourceStrings.getString("PageSvRaidLogDisks_GroupLogDiskDetails")));
		
		tableComponents.setColumnMargin(5);
		tableComponents.setRowSelectionAllowed(false);
		jScrollPane1.setViewportView(tableComponents);
		
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE,
				220, Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE,
				203, Short.MAX_VALUE));
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(jPanel1,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}
	
	private SVPanel jPanel1;
	private JScrollPane jScrollPane1;
	/**
	 * Used by initPage to set columns and by onLoadPageFinished to replace the rows.
	 */
	private SVSimpleTable tableComponents;

}
