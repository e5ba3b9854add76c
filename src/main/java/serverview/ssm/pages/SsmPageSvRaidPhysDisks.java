/*
 * Shows a table of the physical disks that belong to RAID groups in each server cabinet, built
 * from a chain of SIP requests. getInputRequestData sends the first request. OnComponentReplyData
 * handles each reply, stores the values in dataCache and StatusMap, and adds follow-up requests to
 * the same vector, so the chain goes cabinet, then group count, then disks per group, then details
 * for each disk. When loading ends, onLoadPageFinished applies the status mappings and rebuilds
 * the rows. initPage must run before that, because it installs the five columns and the
 * DefaultTableModel that the rows are written into.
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

public class SsmPageSvRaidPhysDisks extends ScciPageBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Maps a raw disk status to a component status. The 8971 replies fill it, the 8497 case checks
	 * it so a status is not asked for again, and onLoadPageFinished reads it.
	 */
	private HashMap<Integer, Integer> StatusMap=new HashMap<Integer, Integer>();
	/**
	 * Holds cabinets keyed by cabinet number, with the disk data inside them. Rows are read back
	 * by a flat index from 0 to getComponentDataCount() - 1.
	 */
	private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();

	private SVPanel jPanel1;
	private JScrollPane jScrollPane1;
	private SVSimpleTable tableComponents;

	/**
	 * Only builds the widgets; the columns and the model are added later by initPage.
	 */
	public SsmPageSvRaidPhysDisks() {
		initComponents();
	}

	@Override
	public boolean initPage() {
		// Define the table columns and the label renderer
		ColumnPropertyBase[] columns = {
				new ColumnPropertyBase(ResourceStrings
						.getString("Column_ComponentStatusDetail"), "", 50, 1,
						SVLabel.class, true, null),
				new ColumnPropertyBase(ResourceStrings
						.getString("Column_ComponentDesignation"), "", 50, 1,
						String.class, true, null),
				new ColumnPropertyBase(ResourceStrings
						.getString("PageSvRaidPhysDisks_ColumnDiskSize"), "",
						50, 1, Integer.class, true, null),
				new ColumnPropertyBase(ResourceStrings
						.getString("PageSvRaidPhysDisks_ColumnBusType"), "", 50,
						1, String.class, true, null),
				new ColumnPropertyBase(ResourceStrings
						.getString("PageSvRaidPhysDisks_ColumnSmartStatus"), "",
						50, 1, SVLabel.class, true, null), };
		// The column order must match the order in which getComponentDataVector adds row cells:
		// status label, designation, size, bus type, SMART label.
		tableComponents.setColumns(columns);
		tableComponents.setModel(new DefaultTableModel());
		// Both label columns are declared with class SVLabel, so this renderer is what draws their
		// icon and text.
		tableComponents.setDefaultRenderer(SVLabel.class,
				new SVLabelTableCellRenderer());
		tableComponents.setEditable(false);
		return true;
	}

	@Override
	public Vector<SIP> getInputRequestData() {
		// The whole chain grows from this one request, because each reply handler adds its
		// follow-ups to the vector it is given.
		Vector<SIP> requestSips = new Vector<SIP>();
		// Start with the server cabinet number
		requestSips.add(new SIP(57860));
		return requestSips;
	}

	@Override
	protected boolean OnComponentReplyData(SIP ReplyData,Vector<SIP> requestSips) {
		
		// The method returns true only for a successful reply with a known opcode; a failed reply
		// or an unknown opcode returns false.
		boolean replyHandled = false;
		if (ReplyData.Success()) {
			replyHandled =true;
			switch (ReplyData.OpCode()) {
			case 8464:
				// Count of component groups; ask for the number of disks in each
				if (ReplyData.HasData()) {
					// DataValue is the loop bound, so zero asks for nothing. For example, a value
					// of 2 queues 8496 requests with OpCodeExt 0 and 1, which is how the group
					// index travels into later replies.
					for (int i = 0; i < ReplyData.DataValue(); i++) {
						requestSips.add(new  SIP(8496, i, 0, ReplyData.CabinetNr())); 
					}
				}
				break;
			case 8496:
				// Number of disks in a group; ask for the details of each disk
				if (ReplyData.HasData()) {
					// The cabinet exists only if a 57860 reply created it; if it is missing, the
					// count is not stored, but the disk requests below are still queued.
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null){
						cabData.setNumberComponents(ReplyData.OpCodeExt(), ReplyData.DataValue());
					}
					// Each disk gets four requests tagged with its group (OpCodeExt) and its index
					// (ObjectId). For example, group 1 with 3 disks adds 12 requests, with
					// ObjectId values 0 to 2.
					for (int i = 0; i < ReplyData.DataValue(); i++) {
						requestSips.add(new SIP(8500, ReplyData.OpCodeExt(), i, ReplyData.CabinetNr()));
						requestSips.add(new SIP(8501, ReplyData.OpCodeExt(), i, ReplyData.CabinetNr()));
						requestSips.add(new SIP(8497, ReplyData.OpCodeExt(), i, ReplyData.CabinetNr()));
						requestSips.add(new SIP(8498, ReplyData.OpCodeExt(), i, ReplyData.CabinetNr()));
					}
				}
				break;
				
			case 8497:
				// Disk status
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
						if (data != null) {
							data.setStatus(ReplyData.DataValue());
							// The designation is requested only after a status reply has found a
							// stored component for this group and disk.
							requestSips.add(new SIP(8499, ReplyData.OpCodeExt(), ReplyData.ObjectId(), ReplyData.CabinetNr()));
							
							// This check only skips statuses whose mapping has already come back.
							// Disks with the same status that are handled before that reply each
							// add their own 8971 request; the later replies simply put the same
							// key into the map again.
							if (!StatusMap.containsKey(data.getStatus())) {
								SIP Sip = new SIP(8971, 0, 0, ReplyData.CabinetNr());
								// The request carries the raw status as a DWord followed by a name
								// string, and the reply is parsed in the 8971 case.
								Sip.SetDataDWord(data.getStatus());
								Sip.AppendDataString("SvRaidPhysicalDiskStatus");
								requestSips.add(Sip);
							}
						}
					}
				}
				break;
				
			case 8498:
				// SMART status
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
						if (data != null) {
							// The property keys "SmartStatus", "BusType" and "DiskSize" must match
							// the keys read in getComponentDataVector, or those cells stay blank.
							data.setProperty("SmartStatus",ReplyData.DataValue());
						}
					}
				}
				break;
				
			case 8499:
				// Disk designation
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
				
			case 8500:
				// Bus type
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
						if (data != null) {
							data.setProperty("BusType",ReplyData.DataValue());
						}
					}
				}
				break;
			case 8501:
				// Disk size
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.OpCodeExt(), ReplyData.ObjectId());
						if (data != null) {
							data.setProperty("DiskSize",ReplyData.DataValue());
						}
					}
				}
				break;
			case 57860:
				// Server cabinet number
				if (ReplyData.HasData()) {
					int ServerCabinetNr =ReplyData.DataValue();
					// A second reply for the same cabinet number replaces that cabinet and
					// everything already stored in it.
					dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
					requestSips.add(new SIP(8464, 0, 0, ServerCabinetNr));
				}
				break;
			// HasData is not checked here. A stream that yields fewer than two ints is ignored,
			// and the first value becomes the key with the second as the mapped value.
			case 8971:
				// Mapping of a disk status to a component status
				int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
				if (StatusPair.length >= 2)
					StatusMap.put(StatusPair[0],StatusPair[1]);
				break;
			default:
				// Unknown opcodes are reported as not handled.
				replyHandled =false; 
				break;
			}
		}

		return replyHandled;
	}

	/**
	 * Fills the table with the collected component data
	 * 
	 * @param Request
	 *            The request vector
	 */
	@Override
	public void onLoadPageFinished(Vector Request) {
		// Set statuses got from server
		for (int i=0 ;i<dataCache.getComponentDataCount();i++) {
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (data != null)	{
				if (StatusMap.containsKey(data.getStatus())) 
				  data.setComponentStatus(StatusMap.get(data.getStatus()));
			}
		}
		
		DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
		if (tableModel != null) {
			// Set columns
			Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");
			c.add("Col3");
			c.add("Col4");
			c.add("Col5");
			// Set data
			tableModel.setDataVector(getComponentDataVector(), c);
			tableModel.fireTableDataChanged();
		}
		tableComponents.packAll();
	}

	/**
	 * Transform component table data to type needed by component table model
	 * 
	 * @return The rows of the component table
	 */
	private Vector getComponentDataVector() {
		Vector dataVector = new Vector();
		// Null entries are skipped, but the row still uses the cache index i, so
		// getComponentStatus reads the same entry.
		for (int i=0 ; i < dataCache.getComponentDataCount();i++) {
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (data != null)	{
				// Set row
				Vector row = new Vector();
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());
				Integer DiskSize = null;
				Object PropertyDiskSize = data.getProperty("DiskSize");
				// The value was stored from DataValue, which is an int, so it comes back as an
				// Integer. A missing size leaves a null cell.
				if (PropertyDiskSize!=null)
					DiskSize=(Integer) PropertyDiskSize;
				row.add(DiskSize);
				String BusTypeStr="";
				Object BusType = data.getProperty("BusType");
				// A missing property, or a code not listed here (such as 2, 3, 6, or anything
				// above 8), gives an empty bus type cell.
				if (BusType instanceof Integer) {
					switch ((Integer) BusType) {
					case 0 :
						BusTypeStr=ResourceStrings.getString("StorageBusType_Scsi");
						break;
					case 1 :
						BusTypeStr=ResourceStrings.getString("StorageBusType_Atapi");
						break;
					case 4 :
						BusTypeStr=ResourceStrings.getString("StorageBusType_Ssa");
						break;
					case 5 :
						BusTypeStr=ResourceStrings.getString("StorageBusType_Fibre");
						break;
					case 7 :
						BusTypeStr=ResourceStrings.getString("StorageBusType_Sata");
						break;
					case 8 :
						BusTypeStr=ResourceStrings.getString("StorageBusType_Sas");
						break;
					default :
						BusTypeStr="";
						break;
					}
				}
				row.add(BusTypeStr);

				
				SVLabel label= new SVLabel();
				Object SmartStatus = data.getProperty("SmartStatus");
				// Codes 0, 1 and 255 get text and an icon. Any other code shows its number in
				// parentheses, for example "(7)", with icon 0. A missing property leaves the label
				// with no text and no icon.
				if (SmartStatus instanceof Integer) {
					switch ((Integer) SmartStatus) {
					case 0 :
						label.setText(ResourceStrings.getString("SvRaidPhysDiskSmartStatus_Ok"));
						label.setIcon(StatusTreeNodeComponent.getStatusIcon(1));						
						break;
					case 1 :
						label.setText(ResourceStrings.getString("SvRaidPhysDiskSmartStatus_Failure"));
						label.setIcon(StatusTreeNodeComponent.getStatusIcon(3));						
						break;
					case 255 :
						label.setText(ResourceStrings.getString("SvRaidPhysDiskSmartStatus_Unknown"));
						label.setIcon(StatusTreeNodeComponent.getStatusIcon(0));						
						break;
					default :
						label.setText("("+SmartStatus+")");
						label.setIcon(StatusTreeNodeComponent.getStatusIcon(0));						
						break;
					}
				}
				row.add(label);

				
				dataVector.add(row);
			}
		}
		return dataVector;
	}

	/**
	 * Builds the status label with translated text and icon for a table row
	 * 
	 * @param rowIndex
	 *            The index of the component data
	 * @return The status label
	 */
	private SVLabel getComponentStatus(int rowIndex) {
		// For a null entry, the label is returned empty.
		SVLabel label = new SVLabel();
		SystemComponentTableData data = dataCache.getComponentData(rowIndex);
		if (data != null) {
			
			// The icon comes first from the mapped component status. Cases 12 and 13 replace it
			// with icon 3, and the default case replaces it with icon 0 from
			// StatusTreeNodeComponent, so the other cases keep the mapped icon. For example,
			// status 4 shows the dedicated hotspare text with the mapped icon.
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));						

			switch (data.getStatus()) {
			case 0 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Operational"));
				break;
			case 1 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Copyback"));
				break;
			case 2 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Unconfigured"));
				break;
			case 3 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_UnconfiguredFailed"));
				break;
			case 4 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_HotspareDedicated"));
				break;
			case 5 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_HotspareGlobal"));
				break;
			case 6 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Rebuilding"));
				break;
			case 7 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_RebuildingNecessary"));
				break;
			case 8 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_RebuildingFailed"));
				break;
			case 9 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_JBod"));
				break;
			case 10 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Migrating"));
				break;
			case 11 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Failed"));
				break;
			case 12 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_FailedMissing"));
				label.setIcon(StatusComponentInstance.getStatusIcon(3));												
				break;
			case 13 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Offline"));
				label.setIcon(StatusComponentInstance.getStatusIcon(3));												
				break;
			case 255 :
				label.setText(ResourceStrings.getString("SvRaidPhysDiskStatus_Unknown"));
				break;
			default :
				label.setText("("+data.getStatus()+")");
				label.setIcon(StatusTreeNodeComponent.getStatusIcon(0));						
				break;
			}
		}
		return label;
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {
		jPanel1 = new SVPanel();
		jScrollPane1 = new JScrollPane();
		tableComponents = new SVSimpleTable();

		// Places the table inside a scroll pane, inside a titled panel that fills the whole page.
		// Rows cannot be selected, so the table is display only.
		jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings
				.getString("PageSvRaidPhysDisks_GroupPhysDiskDetails")));
		tableComponents.setColumnMargin(5);
		tableComponents.setRowSelectionAllowed(false);
		jScrollPane1.setViewportView(tableComponents);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// 289 and 222 are the preferred width and height of the scroll pane; Short.MAX_VALUE lets
		// it grow with the panel.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(jScrollPane1,
				GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE,
				222, Short.MAX_VALUE));

		// The outer layout stretches jPanel1 in both directions to fill this page.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}// </editor-fold>
	// GEN-END:initComponents

}
