/*
 * Fills a read-only power supply table from a chain of request and reply messages.
 * getInputRequestData seeds three requests. OnComponentReplyData stores each successful reply in
 * dataCache or StatusMap and adds follow-up requests to requestSips: cabinet lists lead to
 * component counts, counts lead to per-component status, and status leads to designation, load,
 * nominal power and status mapping requests. onLoadPageFinished then translates raw statuses
 * through StatusMap, rebuilds the rows from dataCache, and hides the nominal and load columns when
 * no reply supplied them. The two boolean flags are the only link between reply handling and
 * column hiding.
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
import org.jdesktop.swingx.table.TableColumnExt;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPagePowerSupplies extends ScciPageBase
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set true by the first 1287 reply with data and not cleared in this class; while it is false,
	 * onLoadPageFinished hides the nominal power column.
	 */
	boolean showPowerSupplyNominalColumn = false;
	/**
	 * Set true by the first 1286 reply with data and not cleared in this class; while it is false,
	 * onLoadPageFinished hides the load column.
	 */
	boolean showPowerSupplyLoadColumn = false;

	/**
	 * Holds the value of the last 2353 reply with data, and stays -1 until one arrives.
	 */
	int CurPowerConsumption = -1;

	/**
	 * Maps a raw component status to the value passed to setComponentStatus. It is filled from
	 * 8980 replies, and a later reply for the same key overwrites the earlier one.
	 */
	private HashMap<Integer,Integer> StatusMap = new HashMap<Integer,Integer>();
	/**
	 * Cabinet entries keyed by cabinet number. Every component lookup in the reply handler goes
	 * through it, so component data for a cabinet missing here is not stored.
	 */
	private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();


	public SsmPagePowerSupplies()
	{
		initComponents();
	}

	/**
	 * Needs tableComponents, which initComponents creates in the constructor. The column order
	 * (status label, designation, nominal power, load) must match the row order in
	 * getComponentDataVector and the view indexes 2 and 3 that onLoadPageFinished hides.
	 */
	@Override
	public boolean initPage()
	{
		ColumnPropertyBase[] columns = new ColumnPropertyBase[] {
				new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"), "",  50, 1, SVLabel.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentDesignation"),  "",  50, 1, String.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PagePowerSupplies_Column_PowerNominal"),  "",  50, 1, Integer.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PagePowerSupplies_Column_Load"),  "",  50, 1, Integer.class, true, null),
		};

		tableComponents.setColumns(columns);
		tableComponents.setModel( new DefaultTableModel() );
		// Column 0 holds SVLabel objects, so this renderer is registered for that class so the
		// label is drawn as a cell.
		tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
		tableComponents.setEditable(false);

		return true;
	}


	@Override
	public Vector<SIP> getInputRequestData()
	{
		// Seeds the request chain; the replies to these three requests decide which further
		// requests OnComponentReplyData adds.
		Vector<SIP> requestSips = new Vector<SIP>();

		requestSips.add(new SIP(2353));
		requestSips.add(new SIP(57860));
		requestSips.add(new SIP(544));

		return requestSips;
	}

	/**
	 * Returns true only for a successful reply whose op code has a case. A failed reply or an
	 * unknown op code returns false, and a handled case without data still returns true.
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
				case 544 :
				{
					if(ReplyData.HasData() && ReplyData.Length()>=2)
					{
						// one request per reported cabinet
						int[] CabinetId = SIP.WordDataStreamToIntArray(ReplyData.DataStream());

						for(int i = 0; i < CabinetId.length; i++)
						{
							// put replaces any earlier entry for the same cabinet number, such as
							// one created by a 57860 reply, with an empty SystemCabinetData.
							dataCache.Cabinets.put(CabinetId[i], new SystemCabinetData(CabinetId[i]) );

							// Asks each cabinet for its component count, which case 1280 handles.
							requestSips.add(new SIP(1280, 0, 0, CabinetId[i]));
						}
					}
					break;
				}

				case 1280:
				{
					if(ReplyData.HasData())
					{
						// For this reply, DataValue is the component count.
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if(cabData!=null)
						{
							cabData.setNumberComponents(ReplyData.DataValue());
						}

						// Adds one 1281 request per component index: a count of 3 gives object ids
						// 0, 1 and 2 on this cabinet, and a count of 0 adds nothing. The requests
						// are added even when the cabinet is not in dataCache.
						for (int i = 0; i < ReplyData.DataValue(); i++)
						{
							requestSips.add(new SIP(1281, 0, i, ReplyData.CabinetNr()));
						}
					}
					break;
				}

				case 1281:
				{
					if(ReplyData.HasData())
					{
						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if(cabData!=null)
						{
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
							if(data!=null)
							{
								// Stores the raw status; onLoadPageFinished translates it through
								// StatusMap.
								data.setStatus(ReplyData.DataValue());

								requestSips.add(new SIP(1284, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
								// Only components with a nonzero raw status get load and nominal
								// power requests; status 0 is the value getComponentStatus labels
								// as not present.
								if(ReplyData.DataValue()!=0)
								{
									requestSips.add(new SIP(1286, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
									requestSips.add(new SIP(1287, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
								}

								// The map only holds statuses whose 8980 reply has already
								// arrived. Several components with the same unmapped status
								// therefore each add an 8980 request, and their replies write the
								// same key.
								if(!StatusMap.containsKey(data.getStatus()))
								{
									// ask for the status mask of statuses not yet mapped
									StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvPowerSupplies");

									assert treeNode != null;

									if(treeNode != null)
									{
										SIP Sip = new SIP(8980, treeNode.SubsystemIndex, treeNode.ComponentIndex, ReplyData.CabinetNr());
										Sip.SetDataDWord(data.getStatus());
										requestSips.add(Sip);
									}
								}
							}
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
					}
					break;
				}

				case 1286:
				{
					if(ReplyData.HasData())
					{
						// The flag is set before the cabinet lookup, so the load column is shown
						// even if no component stored a value.
						showPowerSupplyLoadColumn =true;

						SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
						if(cabData!=null)
						{
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
							if(data!=null)
							{
								data.setProperty("PowerSupplyOutputLoad", ReplyData.DataValue());
							}
						}
					}
					break;
				}

				case 1287:
				{
					if(ReplyData.HasData())
					{
						// The flag is set before the lookup, so the nominal column is shown even
						// if the value could not be stored.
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

				case 2353:
				{
					if(ReplyData.HasData())
					{
						CurPowerConsumption = ReplyData.DataValue();
					}
					break;
				}

				case 8980:
				{
					// There is no HasData check here. A reply that does not convert to exactly two
					// dwords is ignored; otherwise the first dword becomes the key and the second
					// the value.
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
						// This reply carries a single cabinet number, unlike the word list in
						// reply 544.
						int ServerCabinetNr = ReplyData.DataValue();

						dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));

						// NumberPowerSupplyComponents ermitteln
						requestSips.add(new SIP(1280, 0, 0, ServerCabinetNr));
					}
					break;
				}

				default:
				{
					// Daten wurden nicht behandelt
					replyHandled = false;
				}
			}
		}

		return replyHandled;
	}

	@Override
	public void onLoadPageFinished(Vector Request)
	{
		// Applies the mappings collected during loading. A component whose raw status has no entry
		// in StatusMap keeps its current component status.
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
			// Four placeholder names give the model four columns, matching the four column
			// properties and the four values in every row.
			Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");
			c.add("Col3");
			c.add("Col4");

			// Every row holds all four values, and unsupplied columns are hidden afterwards by
			// view index. Nominal missing and load present hides index 2. Both missing hides index
			// 2 twice. Nominal present and load missing hides index 3. Both present hides nothing.
			tableModel.setDataVector(getComponentDataVector(), c);

			// Filze die Spalte erst jetzt, da sich dann erst die Spaltenanzahl ergibt
			if(!showPowerSupplyNominalColumn && showPowerSupplyLoadColumn)
			{
				TableColumnExt colunmExt;
				colunmExt = tableComponents.getColumnExt(2);
				colunmExt.setVisible(false);

			}
			else if(!showPowerSupplyNominalColumn && !showPowerSupplyLoadColumn)
			{
				// once column 2 is hidden, the next column moves to view index 2
				TableColumnExt colunmExt;
				colunmExt = tableComponents.getColumnExt(2);
				colunmExt.setVisible(false);

				colunmExt = tableComponents.getColumnExt(2);
				colunmExt.setVisible(false);
			}
			else if(showPowerSupplyNominalColumn && !showPowerSupplyLoadColumn)
			{
				// view column 3 is the load column
				tableComponents.getColumnExt(3).setVisible(false);
			}

			// Runs after the rows and column visibility are set; packTable(2) then sizes the
			// columns with a margin of 2.
			tableModel.fireTableDataChanged();
			tableComponents.packTable(2);
		}
	}

	/**
	 * Builds one row per non-null component, in cache index order; an unset property goes in as
	 * whatever getProperty returns for it.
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
				// getComponentStatus looks up the component again using the same index i.
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());
				row.add(data.getProperty("PowerSupplyNominalPower"));
				row.add(data.getProperty("PowerSupplyOutputLoad"));

				dataVector.add(row);
			}
		}

		return dataVector;
	}

	/**
	 * Builds three-value rows that leave out nominal power.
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
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());
				row.add(data.getProperty("PowerSupplyOutputLoad"));

				dataVector.add(row);
			}
		}

		return dataVector;
	}

	/**
	 * Builds two-value rows: the status label and the designation.
	 */
	private Vector getComponentDataVectorWithoutNominalPowerAndOutputLoad()
	{
		Vector dataVector = new Vector();

		for(int i=0; i<dataCache.getComponentDataCount(); i++)
		{
			SystemComponentTableData data = dataCache.getComponentData(i);
			if(data!=null)
			{
				Vector row = new Vector();
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());

				dataVector.add(row);
			}
		}

		return dataVector;
	}

	/**
	 * The icon comes from the mapped component status, and the text from the raw status. A null
	 * component gives an empty label.
	 */
	private SVLabel getComponentStatus(int rowIndex)
	{
		SVLabel label = new SVLabel();
		SystemComponentTableData data = dataCache.getComponentData(rowIndex);

		if(data!=null)
		{
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()) );

			// SOLL-VALUES: 0x00 - 0x0b
			switch ( data.getStatus() )
			{
				// Raw values 0 through 11 each select a resource string; any other value is shown
				// in parentheses, so status 14 reads "(14)".
				case 0x00: label.setText( ResourceStrings.getString( "PowersupplyStatus_NotPresent" ) ); break;
				case 0x01: label.setText( ResourceStrings.getString( "PowersupplyStatus_Ok" ) );         break;
				case 0x02: label.setText( ResourceStrings.getString( "PowersupplyStatus_Failure" ) );    break;
				case 0x03: label.setText( ResourceStrings.getString( "PowersupplyStatus_AcFail" ) );     break;
				case 0x04: label.setText( ResourceStrings.getString( "PowersupplyStatus_DcFail" ) );     break;
				case 0x05: label.setText( ResourceStrings.getString( "PowersupplyStatus_TempCritical" ) );     break;
				case 0x06: label.setText( ResourceStrings.getString( "PowersupplyStatus_NotManageable" ) );    break;
				case 0x07: label.setText( ResourceStrings.getString( "PowersupplyStatus_FanPrefail" ) );  break;
				case 0x08: label.setText( ResourceStrings.getString( "PowersupplyStatus_FanFail" ) );   break;
				case 0x09: label.setText( ResourceStrings.getString( "PowersupplyStatus_SaveMode" ) );   break;
				case 0x0A: label.setText( ResourceStrings.getString( "PowersupplyStatus_NonRedDCFail" ) );   break;
				case 0x0B: label.setText( ResourceStrings.getString( "PowersupplyStatus_NonRedACFail" ) );   break;
				default:   label.setText("("+data.getStatus()+ ")" ) ;       break;
			}
		}

		return label;
	}


	/**
	 * Created in initComponents and configured later by initPage and onLoadPageFinished.
	 */
	private SVSimpleTable tableComponents;
	private SVPanel jPanel1;
	private JScrollPane jScrollPane1;

	/**
	 * Puts the table in a scroll pane inside a titled panel that fills the page, with container
	 * gaps left and right. 209 and 174 are the scroll pane's preferred width and height, and it
	 * can grow up to Short.MAX_VALUE.
	 */
	private void initComponents()
	{
		jPanel1 = new SVPanel();
		jScrollPane1 = new JScrollPane();
		tableComponents = new SVSimpleTable();

		jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePowerSupplies_GroupPowerSupplyDetails")));

		tableComponents.setColumnMargin(5);
		tableComponents.setRowSelectionAllowed(false);
		jScrollPane1.setViewportView(tableComponents);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
			);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
			);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
			);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);
	}

}
