/*
 * Lists the voltage sensors of each known cabinet in a read-only table of status, designation,
 * current value, and minimum and maximum thresholds. Requests go out in waves. The starting SIPs
 * return cabinet numbers, each cabinet is asked for its sensor count, and each sensor is asked for
 * its status. The status then decides whether only the designation is fetched, or also the current
 * value and thresholds. Replies land in dataCache, keyed by cabinet number and the reply's
 * ObjectId. StatusMap collects the 8980 replies that turn a raw sensor status into the component
 * status behind each row icon. onLoadPageFinished then maps the statuses and rebuilds the whole
 * table from the cache.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageVoltages extends ScciPageBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps a raw sensor status to a component status. It is filled from 8980 replies as status and
	 * mapped-value pairs and read in onLoadPageFinished.
	 */
	private HashMap<Integer, Integer> StatusMap = new HashMap<Integer, Integer>();

	/**
	 * Holds the cached cabinets and their sensors, written by the reply handler and read by index
	 * when rows are built.
	 */
	private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();

	/**
	 * Creates new form SsmPageVoltages
	 */
	public SsmPageVoltages() {
		this.initComponents();
	}
	
   @Override
   public boolean initPage() {
   	// Five columns in the order getComponentDataVector fills each row. Column 0 is declared
   	// SVLabel.class, the class that gets SVLabelTableCellRenderer below, and columns 2 to 4 hold
   	// Double values.
   	ColumnPropertyBase cp[] = new ColumnPropertyBase[5];
   	cp[0] = new ColumnPropertyBase(ResourceStrings.getString("PageVoltages_Column_SensorStatus"),
   			"", 50,
   			1, SVLabel.class, true, null);
   	
   	cp[1] = new ColumnPropertyBase(ResourceStrings.getString("PageVoltages_Column_SensorDesignation"),
   			"", 50,
   			1, String.class, true, null);
   	
   	cp[2] = new ColumnPropertyBase(ResourceStrings.getString("PageVoltages_Column_CurrentValue"),
   			"", 50,
   			1, Double.class, true, null);
   	
   	cp[3] = new ColumnPropertyBase(ResourceStrings.getString("PageVoltages_Column_MinimumValue"),
   			"", 50,
   			1, Double.class, true, null);
   	
   	cp[4] = new ColumnPropertyBase(ResourceStrings.getString("PageVoltages_Column_MaximumValue"),
   			"", 50,
   			1, Double.class, true, null);

   	this.tableComponents.setColumns(cp);
       this.tableComponents.setModel(new DefaultTableModel());
       this.tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
       this.tableComponents.setEditable(false);
       // Columns 2 to 4 must already exist in the column model, so these lines have to run after
       // setColumns. Each column gets its own renderer instance, but all instances share one
       // formatter.
       this.tableComponents.getColumnModel().getColumn(2).setCellRenderer(new VoltageFormatRenderer());
       this.tableComponents.getColumnModel().getColumn(3).setCellRenderer(new VoltageFormatRenderer());
       this.tableComponents.getColumnModel().getColumn(4).setCellRenderer(new VoltageFormatRenderer());

   	return true;
}

   
	@Override
	public Vector<SIP> getInputRequestData() {
		Vector<SIP> requestSips = new Vector<SIP>();
		// 57860 returns a single cabinet number and 544 a list of cabinet ids. Both lead to one
		// 1312 sensor-count request per cabinet.
		requestSips.add(new SIP(57860));
		requestSips.add(new SIP(544));
		return requestSips;
	}

	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
		boolean replyHandled = false;

		if (ReplyData.Success()) {
			replyHandled = true;
			switch (ReplyData.OpCode()) {
			case 544:
				// A length of at least two is required before the data stream is decoded with
				// WordDataStreamToIntArray, and each resulting int is taken as a cabinet id.
				if (ReplyData.HasData() && (ReplyData.Length() >= 2)) {
		            int[] CabinetId = SIP.WordDataStreamToIntArray(ReplyData.DataStream());
		            
					for(int i=0; i<CabinetId.length; i++) {
						// A cabinet that 57860 also reports is replaced here by a new empty
						// SystemCabinetData and is asked for its sensor count again.
						this.dataCache.Cabinets.put(CabinetId[i], new SystemCabinetData(CabinetId[i]));
						requestSips.add(new SIP(1312,0, 0, CabinetId[i]));
		            }
				}
				break;
			case 1312:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						// The count is stored only when the cabinet is cached, but the status
						// requests below are added either way.
						cabData.setNumberComponents(ReplyData.DataValue());
					}
					// request component data
					for (int i = 0; i < ReplyData.DataValue(); i++) {
						requestSips.add(
								new SIP(1313, 0, i, ReplyData.CabinetNr()));
					}
				}
				break;
			case 1313:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (data != null) {
							// The raw status is kept both for the label text and as the StatusMap
							// key.
							data.setStatus(ReplyData.DataValue());
							requestSips.add(new SIP(1314, 0,
									ReplyData.ObjectId(), ReplyData.CabinetNr()));

							// getComponentStatus shows status 0 as not available, so those sensors
							// get only the 1314 designation request and no value or threshold
							// requests.
							if (0 != ReplyData.DataValue()) {
								requestSips.add(new SIP(1316, 0,
										ReplyData.ObjectId(), ReplyData.CabinetNr()));
								requestSips.add(
										new SIP(1315, 0,
												ReplyData.ObjectId(), ReplyData.CabinetNr()));
							}
							
	        				// A status not yet in StatusMap is asked for through the SvVoltages
	        				// status-tree node. Each sensor seen with that status adds its own
	        				// 8980 request until a reply stores the key.
	        				if(!this.StatusMap.containsKey(data.getStatus())) {
	        					StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvVoltages");
	        					assert(treeNode != null);
	        					// If the node is missing, the status stays unmapped and the entry
	        					// keeps its previous component status.
	        					if(treeNode != null) {
	            					SIP Sip = new SIP(8980,
	            							treeNode.SubsystemIndex,
	            							treeNode.ComponentIndex,
	            							ReplyData.CabinetNr());
	            					// The raw sensor status is carried in the request data as a
	            					// double word.
	            					Sip.SetDataDWord(data.getStatus());
	            					requestSips.add(Sip);
	        					}
	        				}
						}
					}
				}
				break;
			case 1314:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (data != null) {
							data.setDesignation(ReplyData.DataString());
						}
					}
				}
				break;
			case 1315: {
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (data != null) {
				            int[] thresholds = SIP.WordDataStreamToIntArray(ReplyData.DataStream());
				            // Both thresholds must be present, so a shorter array leaves both
				            // unset.
				            if(1<thresholds.length){
				                // 0xFFFF marks a threshold that is not set, and the test is made
				                // before narrowing. Otherwise the value is read as a signed 16-bit
				                // number and divided by 100. For example, 1150 gives 11.5, and
				                // 65520 becomes -16, which gives -0.16.
				                if(0xFFFF != thresholds[0]) {
				                	data.setProperty("VoltageMinThreshold", Integer.valueOf(thresholds[0]).shortValue()/100.0);
				                }
				                if(0xFFFF != thresholds[1]) {
				                	data.setProperty("VoltageMaxThreshold", Integer.valueOf(thresholds[1]).shortValue()/100.0);
				                }
				            }
						}
					}
				}
				break; }
			case 1316: {
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (data != null) {
							// Uses the same scaling as the thresholds but has no 0xFFFF check. For
							// example, 1205 gives 12.05, and 65535 gives -0.01.
							data.setProperty("CurrentVoltage", Integer.valueOf(ReplyData.DataValue()).shortValue()/100.0);
						}
					}
				}
				break; }
			case 8980: {
	            // This case has no HasData check. A stream of exactly two double words, raw status
	            // then mapped status, is stored, and any other length is ignored.
	            int[]StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
	            if(2 == StatusPair.length) {
	            	this.StatusMap.put(StatusPair[0], StatusPair[1]);
	            }
				break; }
			case 57860:
	        	if(ReplyData.HasData()) {
	        		// Registers this cabinet and asks for its sensor count directly.
	        		int ServerCabinetNr = ReplyData.DataValue();
	        		this.dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
	        		requestSips.add(new SIP(1312, 0, 0, ServerCabinetNr));
	        	}
				break;
			default:
				replyHandled = false;
			}
		}
		return replyHandled;
	}

	@Override
	public void onLoadPageFinished(Vector Request) {

		// lookup status and update
		for (int i = 0; i < this.dataCache.getComponentDataCount(); i++) {
			// get SensorData from cache
			SystemComponentTableData data = this.dataCache.getComponentData(i);
			if (data != null) {
				// A status without a mapping keeps whatever component status the entry already
				// had, and that value is what the row icon shows.
				if (this.StatusMap.containsKey(data.getStatus())) {
					data.setComponentStatus(this.StatusMap.get(data.getStatus()));
				}
			}
		}

		DefaultTableModel tableModel = (DefaultTableModel) this.tableComponents.getModel();
		if (tableModel != null) {
			// The five identifiers size the model to the five values in each row.
			Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");
			c.add("Col3");
			c.add("Col4");
			c.add("Col5");
			tableModel.setDataVector(this.getComponentDataVector(), c);
			tableModel.fireTableDataChanged();
		}
		this.tableComponents.packTable(2);
	}

	private Vector getComponentDataVector() {
		Vector dataVector = new Vector();
		for (int i = 0; i < this.dataCache.getComponentDataCount(); i++) {
			// get SensorData from cache
			SystemComponentTableData data = this.dataCache.getComponentData(i);
			// Null entries are skipped. getComponentStatus receives the cache index i, so the
			// status cell comes from the same entry as the other cells of the row.
			if (data != null) {
				Vector row = new Vector();

				row.add(this.getComponentStatus(i));
				row.add(data.getDesignation());
				row.add(data.getProperty("CurrentVoltage"));
				row.add(data.getProperty("VoltageMinThreshold"));
				row.add(data.getProperty("VoltageMaxThreshold"));

				dataVector.add(row);
			}
		}
		return dataVector;
	}

	/**
	 * Builds the status cell: the icon comes from the mapped component status and the text from
	 * the raw sensor status.
	 */
	private SVLabel getComponentStatus(int rowIndex) {
		SVLabel label = new SVLabel();

		SystemComponentTableData data = this.dataCache.getComponentData(rowIndex);
		if (data != null) {
			// StatusComponentInstance picks the icon by name, and component status values outside
			// 0 to 5 fall back to the unknown icon.
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus())); 
			
			switch(data.getStatus()) {
			case 0: /*NOT_AVAILABLE 0*/
				label.setText(ResourceStrings.getString("VoltageStatus_NotAvailable"));
				break;
			case 1: /*OK 1*/
				label.setText(ResourceStrings.getString("VoltageStatus_Ok"));
				break;
			case 2: /*TOO_LOW 2*/
				label.setText(ResourceStrings.getString("VoltageStatus_TooLow"));
				break;
			case 3: /*TOO_HIGH 3*/
				label.setText(ResourceStrings.getString("VoltageStatus_TooHigh"));
				break;
			case 4: /*NOT_OK 4*/
				label.setText(ResourceStrings.getString("VoltageStatus_NotOk"));
				break;
			case 5: /*PREFAILURE 5*/
				label.setText(ResourceStrings.getString("VoltageStatus_Prefailure"));
				break;
				default:
			// An unlisted status shows the raw number in brackets; for example, status 7 becomes
			// (7).
			label.setText("(" + data.getStatus() + ")");
			}
		}
		return label;
	}


	/**
	 * class to format the cell in the table column
	 */
	static class VoltageFormatRenderer extends DefaultTableCellRenderer {
		
		/**
		 * Shared by all renderer instances and created on the first setValue call with the default
		 * locale.
		 */
		private static NumberFormat formatter;

		public VoltageFormatRenderer() {
			super();
			// Numbers are right-aligned in their cells.
			this.setHorizontalAlignment(RIGHT);
		}

		@Override
		public void setValue(Object value) {
			// The formatter always uses exactly two fraction digits, so 12.0 shows as 12.00 and
			// 3.456 as 3.46, in the default locale's format.
			if (formatter == null) {
				formatter = NumberFormat.getInstance();
				formatter.setMinimumFractionDigits(2);
				formatter.setMaximumFractionDigits(2);
			}
			// A null cell value shows as empty text instead of being passed to the formatter.
			setText((value == null) ? "" : formatter.format(value));
		}
	}


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private SVPanel jPanel1;
	private JScrollPane jScrollPane1;
	private SVSimpleTable tableComponents;

	// End of variables declaration//GEN-END:variables

	private void initComponents() {// GEN-BEGIN:initComponents
		this.jPanel1 = new SVPanel();
		this.jScrollPane1 = new JScrollPane();
		this.tableComponents = new SVSimpleTable();

		this.jPanel1.setBorder(BorderFactory
				.createTitledBorder(ResourceStrings.getString("PageVoltages_GroupVoltageSensorDetails")));
		this.tableComponents.setColumnMargin(5);
		this.tableComponents.setRowSelectionAllowed(false);
		this.jScrollPane1.setViewportView(this.tableComponents);

		GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);
		// The scroll pane fills the panel. 310 and 179 are only preferred sizes, and growth is
		// unbounded.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 310,
								Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(this.jScrollPane1,
				GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The panel fills the page in both directions with no container gaps.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
	}// GEN-END:initComponents

}
