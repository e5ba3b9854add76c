/*
 * Shows a configuration table of power supplies and the configuration status of the page.
 * getInputRequestData asks only for 57860. OnComponentReplyData adds the reported cabinet to
 * dataCache and requests its component count (1280); for each component it requests the
 * designation (1284) and 3072 with extension 2056, and after each designation reply with data it
 * also requests 1287. onLoadPageFinished builds three-column rows, hides nominal power when no
 * 1287 reply had data, and takes the status text, icon and warning message from this page's node
 * in SystemStatusTree.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.util.SIP;

import java.awt.Font;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.table.TableColumnExt;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPagePowerSupplyConfig extends ScciPageBase
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the first 1287 reply with data and not cleared in this class; while it is false,
	 * onLoadPageFinished hides column 2.
	 */
	boolean showPowerSupplyNominalColumn = false;

	/**
	 * Filled only by 8980 replies, and this class adds no 8980 request itself.
	 */
	private HashMap<Integer,Integer> StatusMap = new HashMap<Integer,Integer>();
	private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();


	public SsmPagePowerSupplyConfig()
	{
		initComponents();
	}

	/**
	 * The column order (designation, type, nominal power) must match getComponentDataVector, and
	 * index 2 is the column onLoadPageFinished hides. Clearing the message label removes the "N/A"
	 * text set in initComponents.
	 */
	@Override
	public boolean initPage()
	{
		ColumnPropertyBase[] columns = new ColumnPropertyBase[] {
				new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentDesignation"), "",  50, 1, String.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PagePowerSupplyConfig_Column_PowerSupplyType"),  "",  50, 1, String.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PagePowerSupplyConfig_Column_PowerNominal"),  "",  50, 1, Integer.class, true, null),
		};

		tableComponents.setColumns(columns);
		tableComponents.setModel( new DefaultTableModel() );
		tableComponents.setEditable(false);
		lblPowerSupplyConfigStatusMessage.setText("");

		return true;
	}


	@Override
	public Vector<SIP> getInputRequestData()
	{
		Vector<SIP> requestSips = new Vector<SIP>();

		requestSips.add(new SIP(57860));

		return requestSips;
	}

	/**
	 * Returns true only for a successful reply whose op code has a case. Where the default label
	 * sits among the cases does not change which case matches.
	 */
	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
	{
		boolean replyHandled = false;

		if( ReplyData.Success())
		{
			replyHandled = true;

			switch(ReplyData.OpCode())
			{
				case 1280:
				{
					if(ReplyData.HasData())
					{
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if(cabData!=null)
						{
							cabData.setNumberComponents(ReplyData.DataValue());
						}

						// A count of 2 adds 1284 and 3072/2056 requests for object ids 0 and 1.
						// These requests are added even when the cabinet is not in dataCache.
						for (int i = 0; i < ReplyData.DataValue(); i++)
						{
							requestSips.add(new SIP(1284, 0, i, ReplyData.CabinetNr()));
							requestSips.add(new SIP(3072, 2056, i, ReplyData.CabinetNr()));
						}
					}
					break;
				}

				case 1284:
				{
					if(ReplyData.HasData())
					{
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if(cabData!=null)
						{
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
							if(data!=null)
							{
								data.setDesignation(ReplyData.DataString());
							}
						}

						// 1287 is requested only after a designation reply with data, so a
						// component whose designation reply has no data gets no nominal power
						// request.
						requestSips.add(new SIP(1287, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
					}
					break;
				}

				case 1287:
				{
					if(ReplyData.HasData())
					{
						// The flag is set before the lookup, so the column is shown even when the
						// value could not be stored.
						showPowerSupplyNominalColumn= true;

						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if(cabData!=null)
						{
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
							if(data!=null)
							{
								data.setProperty("PowerSupplyNominalPower", ReplyData.DataValue());
							}
						}
					}
					break;
				}

				case 3072:
				{
					// Only extension 2056 stores anything.
					switch(ReplyData.OpCodeExt())
					{
						case 2056:
						{
							SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
							if(cabData!=null)
							{
								SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
								if(data!=null)
								{
									// Stored as a string and read back by getComponentDataVector
									// for column 1.
									data.setProperty("PowerSupplyType", ReplyData.DataString());
								}
							}
							break;
						}
					}
					break;
				}

				default:
				{
					// Daten wurden nicht behandelt
					replyHandled = false;
					break;
				}

				case 8980:
				{
					// A reply that does not convert to exactly two dwords is ignored; otherwise
					// the first dword is the key and the second the value.
					int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
					if( 2 == StatusPair.length)
					{
						StatusMap.put(StatusPair[0],StatusPair[1]);
					}

					break;
				}

				case 57860:
				{
					if(ReplyData.HasData())
					{
						// Only this case adds cabinets, and its 1280 request starts every further
						// request on this page.
						int ServerCabinetNr = ReplyData.DataValue();

						dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));

						// NumberPowerSupplyComponents ermitteln
						requestSips.add(new SIP(1280, 0, 0, ServerCabinetNr));
					}
					break;
				}
			}
		}

		return replyHandled;
	}

	@Override
	public void onLoadPageFinished(Vector Request)
	{
		// Translates each component's raw status through StatusMap where an entry exists.
		for (int i = 0; i < dataCache.getComponentDataCount(); i++)
		{
			SystemComponentTableData data = dataCache.getComponentData(i);

			if(data!=null)
			{
				if(StatusMap.containsKey(data.getStatus()))
				{
					data.setComponentStatus(StatusMap.get(data.getStatus()));
				}
			}
		}

		DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();

		if(tableModel!=null)
		{
			// Three placeholder names give the model three columns, matching the three values in
			// every row.
			Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");
			c.add("Col3");

			tableModel.setDataVector(getComponentDataVector(), c);

			// Filze die Spalte erst jetzt, da sich dann erst die Spaltenanzahl ergibt
			if(!showPowerSupplyNominalColumn)
			{
				TableColumnExt colunmExt;
				colunmExt = tableComponents.getColumnExt(2);
				colunmExt.setVisible(false);

			}
			tableModel.fireTableDataChanged();
		}
		// This runs outside the null check, so the table is packed whether or not a model was
		// present.
		tableComponents.packTable( 2 );

		// The message is hidden first and shown again only for the statuses tested below. If the
		// node is not a StatusTreeNodeComponent, the status text keeps its previous value,
		// initially "N/A", and the message stays hidden.
		lblPowerSupplyConfigStatusMessage.setVisible( false );

		StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode(getPageName());
		if (treeNode instanceof StatusTreeNodeComponent)
		{
			StatusTreeNodeComponent componentNode = (StatusTreeNodeComponent)treeNode;

			txtPowerSupplyConfigStatus.setText(componentNode.getStatusText());
			txtPowerSupplyConfigStatus.setIcon(StatusIcons.getInstance().getTableImageIcon(componentNode.getStatusIconName()));

			// Only node status 2 or 3 brings up the configuration message.
			if( componentNode.getStatus() == 3 ||
				componentNode.getStatus() == 2 )
			{
				lblPowerSupplyConfigStatusMessage.setText( ResourceStrings.getString( "PagePowerSupplyConfigConfigurationStatusMessage" ) );
				lblPowerSupplyConfigStatusMessage.setVisible( true );
			}
		}
	}

	/**
	 * Builds one row per non-null component: designation, type and nominal power.
	 */
	private Vector getComponentDataVector()
	{
		Vector dataVector = new Vector();

		for(int i=0; i<dataCache.getComponentDataCount(); i++)
		{
			SystemComponentTableData data = dataCache.getComponentData(i);

			if(data!=null)
			{
				Vector row = new Vector();
				row.add(data.getDesignation());
				row.add(data.getProperty("PowerSupplyType"));
				row.add(data.getProperty("PowerSupplyNominalPower"));

				dataVector.add(row);
			}
		}

		return dataVector;
	}

	/**
	 * Builds two-value rows without nominal power.
	 */
	private Vector getComponentDataVectorWithoutNominalPower()
	{
		Vector dataVector = new Vector();

		for(int i=0; i<dataCache.getComponentDataCount(); i++)
		{
			SystemComponentTableData data = dataCache.getComponentData(i);
			if(data!=null)
			{
				Vector row = new Vector();
				row.add(data.getDesignation());
				row.add(data.getProperty("PowerSupplyType"));

				dataVector.add(row);
			}
		}

		return dataVector;

	}


	/**
	 * Created in initComponents; the labels hold the status caption, the status value with its
	 * icon, the table caption and the conditional message.
	 */
	private SVSimpleTable tableComponents;
	private SVLabel lblPowerSupplyConfigStatus;
	private SVLabel txtPowerSupplyConfigStatus;
	private SVLabel lblPowerSupplyConfigTableMsg;
	private SVLabel lblPowerSupplyConfigStatusMessage;
	private JScrollPane jScrollPane1;

	/**
	 * Vertically, the status caption and value share one baseline row, followed by a 17 gap, the
	 * table caption, the scroll pane fixed at 116 high, and the message label. Horizontally, all
	 * of them share an 18 left indent and a right container gap that prefers 29 and can grow.
	 */
	private void initComponents()
	{

		jScrollPane1 = new JScrollPane();
		tableComponents = new SVSimpleTable();
		lblPowerSupplyConfigStatus = new SVLabel();
		txtPowerSupplyConfigStatus = new SVLabel();
		lblPowerSupplyConfigTableMsg = new SVLabel();
		lblPowerSupplyConfigStatusMessage = new SVLabel();

		// Empty starting model; initPage replaces it with a new DefaultTableModel.
		tableComponents.setModel(new DefaultTableModel( new Object [][] { }, new String [] { } ) );
		tableComponents.setColumnMargin(5);
		tableComponents.setRowSelectionAllowed(false);
		jScrollPane1.setViewportView(tableComponents);

		lblPowerSupplyConfigStatus.setText(ResourceStrings.getString("PagePowerSupplyConfig_ConfigurationStatus"));
		// Keeps the label's current style and adds bold.
		lblPowerSupplyConfigStatus.setFont(lblPowerSupplyConfigStatus.getFont().deriveFont(lblPowerSupplyConfigStatus.getFont().getStyle() | Font.BOLD));

		txtPowerSupplyConfigStatus.setText("N/A");

		lblPowerSupplyConfigTableMsg.setText(ResourceStrings.getString("PagePowerSupplyConfig_TableMessage"));

		lblPowerSupplyConfigStatusMessage.setText("N/A");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(18, 18, 18)
						.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
								.add(GroupLayout.LEADING, lblPowerSupplyConfigStatusMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(GroupLayout.LEADING, lblPowerSupplyConfigTableMsg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
								.add(GroupLayout.LEADING, layout.createSequentialGroup()
										.add(lblPowerSupplyConfigStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(txtPowerSupplyConfigStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(29, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(lblPowerSupplyConfigStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(txtPowerSupplyConfigStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.add(17, 17, 17)
								.add(lblPowerSupplyConfigTableMsg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(lblPowerSupplyConfigStatusMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}

}
