/*
 * Shows a read-only table of the memory modules in the server's own cabinet, filled by a chain of
 * SIP requests. The first request gets the cabinet number; its reply queues a module count
 * request, and the count reply queues a status request per module. Each status reply queues the
 * module's designation and, for slots that are not empty or hidden, its type, form factor and
 * size. A status seen for the first time also queues a request that maps it to a component status,
 * kept in StatusMap. onLoadPageFinished applies that map to every cached module and fills the
 * table from dataCache.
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

public class SsmPageMemory extends ScciPageBase {

	private static final long serialVersionUID = 1L;

	// Maps a memory module status to its component status
	private HashMap<Integer, Integer> StatusMap;

	// Data cache
	private SystemComponentTableDataCache dataCache;

	public SsmPageMemory() {
		StatusMap = new HashMap<Integer, Integer>();
		dataCache = new SystemComponentTableDataCache();

		// This method is called from within the constructor to
		// initialize the form.
		initComponents();
	}

	/**
	 * Four columns in the order getComponentDataVector fills each row: status label, socket
	 * designation, size, and type joined with form factor.
	 */
	@Override
	public boolean initPage() {

		ColumnPropertyBase[] columns = new ColumnPropertyBase[] {
				new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"), "", 50,
						1,
						SVLabel.class,
						true, null),
						
						new ColumnPropertyBase(ResourceStrings.getString("PageMemory_Column_Socket"), "", 50,
								1,
								String.class,
								true, null),
								
								new ColumnPropertyBase(ResourceStrings.getString("PageMemory_Column_Size"), "", 50,
										1,
										Integer.class,
										true, null),
										
										new ColumnPropertyBase(ResourceStrings.getString("PageMemory_Column_ModuleType"), "", 50,
												1,
												String.class,
												true, null)
		};

		tableComponents.setColumns(columns);
		tableComponents.setModel(new DefaultTableModel());
		tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
		tableComponents.setEditable(false);

		return true;
	}

	@Override
	public Vector<SIP> getInputRequestData() {
		Vector<SIP> requestSips = new Vector<SIP>();

		// Request the cabinet number of the server.
		requestSips.add(new SIP(57860));

		return requestSips;
	}

	/**
	 * Same return rule as elsewhere: true for any successful reply with a handled opcode, whether
	 * or not it carried data; false for failures and unknown opcodes.
	 */
	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {

		boolean replyHandled = false;

		if (ReplyData.Success()) {
			replyHandled = true;

			switch (ReplyData.OpCode()) {
			case 1792:
				if (ReplyData.HasData()) {
					// Try to setup the table component list with number of components.
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						cabData.setNumberComponents(ReplyData.DataValue());
					}

					// Read the status of every memory module of the cabinet.
					for (int i=0; i < ReplyData.DataValue(); i++) {
						requestSips.add(new SIP(1793, 0, i, ReplyData.CabinetNr()));
					}
				}
				break;
				case 1793:
					if (ReplyData.HasData()) {
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if (null != cabData) {
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
							if (null != data) {
								// Every module gets a designation request whatever its status;
								// status values 0 and 9 skip the type, form factor and size
								// requests, so with no type stored their type cell ends up an
								// empty string.
								data.setStatus(ReplyData.DataValue());

								requestSips.add(new SIP(1794, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
								// Empty and hidden slots have no module details
								if (0 != ReplyData.DataValue()
										&& 9 != ReplyData.DataValue()) {
									requestSips.add(new SIP(1803, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
									requestSips.add(new SIP(1805, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
									requestSips.add(new SIP(1802, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
								}

								// Get the component status belonging to the memory module status.
								if (!StatusMap.containsKey(data.getStatus())) {
									// The map is filled only when the reply arrives, so several
									// modules with the same new status in one batch, for example
									// three with status 1, each queue their own mapping request;
									// later replies just overwrite the same key. The request
									// carries the module status as its data, along with the
									// indices of the SvMemModules tree node.
									StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvMemModules");
									assert (null != treeNode);
									if (null != treeNode) {
										SIP Sip = new SIP(8980, treeNode.SubsystemIndex, treeNode.ComponentIndex, ReplyData.CabinetNr());
										Sip.SetDataDWord(data.getStatus());
										requestSips.add(Sip);
									}
								}

							}
						}
					}
					break;
			case 1802:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							// If storing the size throws NumberFormatException, the exception is
							// dropped and the module keeps no size.
							try {
								data.setProperty("ModuleSize", ReplyData.DataValue());
							} catch (NumberFormatException e) {
							}
						}
					}
				}
				break;
			case 1803:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							data.setProperty("ModuleType", ReplyData.DataString());
						}
					}
				}
				break;
			case 1805:
				// A form factor reply without data triggers a request for the module's raw info,
				// which getComponentDataVector reads when no form factor string is stored.
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							data.setProperty("ModuleFormFactor", ReplyData.DataString());
						}
					}
				}
				else {
					// If this value is not supplied, read the raw DMI data of the module
					requestSips.add(new SIP(1795, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));

				}
				break;
			case 1795:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							data.setProperty("ModuleInfo", ReplyData.DataStream());
						}
					}
				}
				break;
			case 1794:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							data.setDesignation(ReplyData.DataString());
						}
					}
				}
				break;
			case 8980:
				{
					// This reply is handled without checking HasData; only a stream that decodes
					// to exactly two ints is stored, as the module status followed by its
					// component status.
					int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
					if (2 == StatusPair.length) {
						StatusMap.put(StatusPair[0], StatusPair[1]);
					}
					break;
				}
			case 57860:
				if (ReplyData.HasData()) {
					// Reply server cabinet number. Store it to determine the Id of
					// the cabinet in the cabinet cache.
					int ServerCabinetNr = ReplyData.DataValue();
					// The cabinet number is kept only locally here, since onLoadPageFinished walks
					// the whole cache rather than one cabinet.
					dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
					requestSips.add(new SIP(1792, 0, 0, ServerCabinetNr));
				}
				break;
			default:
				replyHandled = false;
				break;
			}
		}

		return replyHandled;
	}

	/**
	 * Modules whose status has no map entry keep the component status they already had, and with
	 * it the icon getComponentStatus takes from it.
	 */
	@Override
	public void onLoadPageFinished(Vector Request) {

		// Set the component status of the memory modules from their memory status.
		for (int i = 0; i < dataCache.getComponentDataCount(); i++) {
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (null != data) {
				if (StatusMap.containsKey(data.getStatus())) {
					data.setComponentStatus(StatusMap.get(data.getStatus()));
				}
			}
		}

		DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
		if (null != tableModel) {
			// Four identifiers give the model four columns, matching the four cells of each row.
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

	/**
	 * Builds one row per non-null cached module, with four cells in column order.
	 */
	private Vector getComponentDataVector() {
		Vector dataVector = new Vector();

		for (int i = 0; i < dataCache.getComponentDataCount(); i++) {
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (null != data) {
				Vector row = new Vector();
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());
				row.add(data.getProperty("ModuleSize"));

				// The type cell joins type and form factor with a space; the form factor comes
				// from the stored string, or else from byte 13 of the raw module info via
				// getFormFactor. For example, type DDR3 with no form factor string and byte 13
				// equal to 9 gives DDR3 DIMM. Without a type string the cell stays empty, even if
				// a form factor is known.
				String ModuleType = "";
				Object Property = data.getProperty("ModuleType");
				if (Property instanceof String) {
					ModuleType = (String) Property;
					Property = data.getProperty("ModuleFormFactor");
					if (Property instanceof String) {
						ModuleType += " ";
						ModuleType += (String) Property;
					} else {
						// The form factor request has not delivered an answer,
						// take the form factor from the raw DMI data of the module
						Property = data.getProperty("ModuleInfo");
						if (Property instanceof byte[]) {
							byte[] ModuleInfo = (byte[]) Property;
							// The byte is sign-extended to int, so values above 127 arrive
							// negative, match no case and add an empty form factor after the
							// space.
							String Formfactor =  getFormFactor(ModuleInfo[13]);
							ModuleType += " ";
							ModuleType += Formfactor;
						}
					}
				}
				row.add(ModuleType);

				dataVector.add(row);
			}
		}
		return dataVector;
	}

	/**
	 * Here the icon stays the one chosen by the component status from StatusMap; only the text
	 * depends on the module status, and unknown values show as the number in parentheses.
	 */
	private SVLabel getComponentStatus(int rowIndex) {
		SVLabel label = new SVLabel();
		SystemComponentTableData data = dataCache.getComponentData(rowIndex);
		if (null != data) {
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));

			switch(data.getStatus()) {
			case 1:
				label.setText(ResourceStrings.getString("MemoryStatus_Ok"));
				break;
			case 0:
				label.setText(ResourceStrings.getString("MemoryStatus_EmptySlot"));
				break;			
			case 2:
				label.setText(ResourceStrings.getString("MemoryStatus_Disabled"));
				break;
			case 3:
				label.setText(ResourceStrings.getString("MemoryStatus_Error"));
				break;
			case 4:
				label.setText(ResourceStrings.getString("MemoryStatus_Failure"));
				break;
			case 5:
				label.setText(ResourceStrings.getString("MemoryStatus_Prefailure"));
				break;
			case 6:
				label.setText(ResourceStrings.getString("MemoryStatus_HotSpare"));
				break;
			case 7:
				label.setText(ResourceStrings.getString("MemoryStatus_Mirror"));
				break;
			case 8:
				label.setText(ResourceStrings.getString("MemoryStatus_Raid"));
				break;
			case 9:
				label.setText(ResourceStrings.getString("MemoryStatus_Hidden"));
				break;
			default:
				label.setText("("+data.getStatus()+")");
			}
		}
		return label;
	}

	/**
	 * Maps a form factor code to a short name; codes 9 and 15 both give DIMM, and any code outside
	 * 3 to 15 gives an empty string. Being static, it needs no page instance.
	 */
	static String getFormFactor(int formFactorCode) {
		String FormFactor = "";
		
		switch(formFactorCode) {
		case 3:
			FormFactor = "SIMM";
			break;
		case 4:
			FormFactor = "SIP";
			break;
		case 5:
			FormFactor = "CHIP";
			break;
		case 6:
			FormFactor = "DIP";
			break;
		case 7:
			FormFactor = "ZIP";
			break;
		case 8:
			FormFactor = "CARD";
			break;
		case 9:
			FormFactor = "DIMM";
			break;
		case 10:
			FormFactor = "TSOP";
			break;
		case 11:
			FormFactor = "CHIPROW";
			break;
		case 12:
			FormFactor = "RIMM";
			break;
		case 13:
			FormFactor = "SO-DIMM";
			break;
		case 14:
			FormFactor = "SRIMM";
			break;
		case 15:
			FormFactor = "DIMM";
			break;
		}
		return FormFactor;
	}
	private SVPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private SVSimpleTable tableComponents;

	/**
	 * Builds the titled panel and scroll pane around the table; initPage later supplies the
	 * columns, model and status renderer.
	 */
	private void initComponents() {
        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();
        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageMemory_GroupMemoryDetails"))); // NOI18N
        tableComponents.setColumnMargin(5);
        tableComponents.setEditable(false);
        tableComponents.setFitColumnWidthProportionalRateOnlyOnce(true);
        tableComponents.setRowSelectionAllowed(false);
        jScrollPane1.setViewportView(tableComponents);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

}
