/*
 * Shows a read-only table of PCI slots, with a status and a designation for each, and fills it
 * through a chain of requests and replies. getInputRequestData starts the chain with one request.
 * Each successful reply handled in OnComponentReplyData either stores data in dataCache or appends
 * follow-up requests to the vector it is given, so the cabinet reply leads to count requests, and
 * each count fans out into one request per index. When loading ends, onLoadPageFinished turns the
 * cached components into table rows and maps each numeric status to a text and an icon.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPagePciSlots extends ScciPageBase
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set from the 57860 reply and stays 0 until that reply arrives.
	 */
	private int ServerCabinetNr = 0;

    /**
     * Holds one SystemCabinetData per cabinet number; component replies store nothing unless the
     * 57860 reply has already created their cabinet entry.
     */
    private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();
        
    private SVPanel jPanel1;
    private JScrollPane jScrollPane1;
    private SVSimpleTable tableComponents;

    public SsmPagePciSlots()
    {
        initComponents();
    }

	@Override
	public boolean initPage() 
	{
		// The SVLabel column shows an icon plus text, and the renderer registered below is what
		// draws it.
		ColumnPropertyBase[] columns = new ColumnPropertyBase []
		{
			new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"), "", 50, 1, SVLabel.class, true, null),
			new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentDesignation"), "", 50, 1, String.class, true, null),
		};
		tableComponents.setColumns(columns);
		// The model starts empty; its rows are set only in onLoadPageFinished.
		tableComponents.setModel(new DefaultTableModel());
		tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
		tableComponents.setEditable(false);
		return true;
	}

	@Override
	public Vector<SIP> getInputRequestData()
	{
		Vector<SIP> requestSips = new Vector<SIP>();
		// Only this one request is sent up front; every other request is added while handling the
		// replies that follow from it.
		requestSips.add(new SIP(57860));
		return requestSips;
	}

	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
	{
		// Stays false for failed replies and for opcodes not listed in the switch, so those are
		// reported as unhandled.
		boolean replyHandled = false;
		
		if (ReplyData.Success())
		{
			replyHandled = true;
			switch (ReplyData.OpCode())
			{
				case 4162:
					{
						if (ReplyData.HasData())
						{
							// A reply needs both a cabinet entry and a component at its object id;
							// if either is missing, the reply still counts as handled but nothing
							// is stored.
							SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
							if (cabData != null)
							{
								SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
								if (data != null)
								{
									// Each status reply queues a designation request for the same
									// extension, object and cabinet, so a designation is only
									// asked for when a status has come back.
									requestSips.add(new SIP(4163, ReplyData.OpCodeExt(), ReplyData.ObjectId(), ReplyData.CabinetNr()));
									data.setStatus(ReplyData.DataValue());
								}
							}
						}
						break;
					}
				case 4163:
					{
						if (ReplyData.HasData())
						{
							SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
							if (cabData != null)
							{
								SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
								if (data != null)
								{
									data.setDesignation(ReplyData.DataString());
								}
							}
						}
						break;
					}
				case 5209:
					{
						if (ReplyData.HasData())
						{
							// Twelve bytes are enough for the three 4-byte words read below.
							if (ReplyData.Length() >= 12)
							{
								int[] PciLocationData = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
								if (PciLocationData.length >= 3)
								{
									// Casting each word to a byte keeps only its low 8 bits; for
									// example, 0x1A3 becomes 0xA3.
									byte[] PciAddress = new byte[3];
									PciAddress[0] = (byte)PciLocationData[0];
									PciAddress[1] = (byte)PciLocationData[1];
									PciAddress[2] = (byte)PciLocationData[2];
	
									SIP Sip = new SIP(5123, 5, ReplyData.CabinetNr());
									Sip.SetDataStream(PciAddress);
									requestSips.add(Sip);
									requestSips.add(new SIP(5141, ReplyData.OpCodeExt(), ReplyData.ObjectId(), ReplyData.CabinetNr()));
								}
							}
						}
						break;
					}
				case 5123:
					{
						// reply is accepted, nothing is stored
						if (ReplyData.HasData())
						{
						}
						break;
					}
				case 5136:
					{
						if (ReplyData.HasData())
						{
							// DataValue is a count here: a value of 3 queues 5209 requests for
							// object ids 0, 1 and 2, and a value of 0 or less queues nothing.
							for (int i=0;i<ReplyData.DataValue();i++)
								requestSips.add(new SIP(5209, 0, i, ReplyData.CabinetNr()));
						}
						break;
					}
				case 57860:
					{
						if (ReplyData.HasData())
						{
							ServerCabinetNr = ReplyData.DataValue();
							// Creating the cabinet entry here is what lets later component replies
							// find it; a repeated reply replaces the entry along with any
							// components it held.
							dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
							requestSips.add(new SIP(5136, 0, 0, ServerCabinetNr));
							requestSips.add(new SIP(5248, 0, 0, ServerCabinetNr));
						}
						break;
					}
				case 5141:
					{
						// reply is accepted, nothing is stored
						if (ReplyData.HasData())
						{
						}
						break;
					}
				case 5248:
					{
						if (ReplyData.HasData())
						{
							SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
							if (cabData != null)
							{
								// The component count is stored before the per-component requests
								// go out; a value of 3 queues 4162 requests with extension 40 for
								// ids 0, 1 and 2.
								cabData.setNumberComponents(ReplyData.DataValue());
							}
							for (int i=0;i<ReplyData.DataValue();i++)
								requestSips.add(new SIP(4162, 40, i, ReplyData.CabinetNr()));
						}
						break;
					}
				
			    default : replyHandled = false;
			}
		}
		return replyHandled;
	}
	
    @SuppressWarnings("rawtypes")
	@Override
    public void onLoadPageFinished(Vector Request)
    {
		DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
		if (tableModel != null)
		{
			Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");

			// Replaces every row with one row per non-null cached component; the two identifiers
			// only name the model's columns.
			tableModel.setDataVector(getComponentDataVector(), c);
			tableModel.fireTableDataChanged();
		}
		tableComponents.packTable(2);
    }
    
    private Vector getComponentDataVector()
    {
    	Vector dataVector = new Vector();
		// Null entries are skipped, so the table can have fewer rows than the cache count.
		for (int i=0; i<dataCache.getComponentDataCount();i++)
		{
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (data != null)
			{
				Vector row = new Vector();
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());
				dataVector.add(row);
			}
		}
		return dataVector;    	
    }

	private SVLabel getComponentStatus(int rowIndex)
	{
		SVLabel label = new SVLabel();
		SystemComponentTableData data = dataCache.getComponentData(rowIndex);
		if (data != null)
		{
			// Every branch of the switch below sets its own icon, so this one never stays.
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));

			// Values 128, 130 and 131 are shown like 1, 2 and 3, and 4 means an empty slot; any
			// other value is shown as its raw number in brackets, so 7 becomes "(7)".
			switch (data.getStatus())
			{ 
                case 0:
                case 1:
                case 128:
                    label.setText(ResourceStrings.getString("StatusOK"));
                    label.setIcon(StatusComponentInstance.getStatusIcon(1));
                    break;
                case 2:
                case 130:
                    label.setText(ResourceStrings.getString("StatusDegraded"));
                    label.setIcon(StatusComponentInstance.getStatusIcon(2));
                    break;
                case 3:
                case 131:
                    label.setText(ResourceStrings.getString("StatusFault"));
                    label.setIcon(StatusComponentInstance.getStatusIcon(3));
                    break;
			
			case 4:  // for PCI Slots there is a specific value
				label.setText(ResourceStrings.getString("PciSlotStatus_EmptySlot"));
				label.setIcon(StatusComponentInstance.getStatusIcon(4));
				break;
			default:
				label.setText("("+data.getStatus()+")");
				// Unknown values take icon 0 from StatusTreeNodeComponent rather than from
				// StatusComponentInstance.
				label.setIcon(StatusTreeNodeComponent.getStatusIcon(0));
				break;
			}
		}

		// With no component at the index, the label is returned blank.
		return label;
	}


    private void initComponents()
    {
        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();

        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePciSlots_Group")));
        
        tableComponents.setColumnMargin(5);
        tableComponents.setRowSelectionAllowed(false);
        jScrollPane1.setViewportView(tableComponents);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The scroll pane's preferred size is 260 by 205, and it can grow without limit in both
        // directions.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
        );
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The titled panel fills the page, with standard container gaps on the left and right and
        // none above or below.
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
