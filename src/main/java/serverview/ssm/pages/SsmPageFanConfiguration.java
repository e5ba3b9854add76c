/*
 * Builds a table of fans from a chain of requests and replies. getInputRequestData starts the
 * chain with two requests. OnComponentReplyData stores each reply in dataCache and appends
 * follow-up requests to the same vector: from cabinets to their component counts, then to each
 * component's status, purpose and designation, and, for statuses not yet in StatusMap, to a status
 * pair. onLoadPageFinished then shows the page's own tree node, copies StatusMap codes into each
 * cached component and rebuilds the table rows from the cache. The model it casts is the one
 * initPage installs.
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

import javax.swing.table.DefaultTableModel;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageFanConfiguration extends ScciPageBase 
{

	private static final long serialVersionUID = 1L;
	
    /**
     * Maps a raw fan status number to a component status code. It is filled only by replies with
     * opcode 8980 and read when the table is rebuilt, so a status with no pair leaves the
     * component's status code as the cache already holds it.
     */
    private HashMap<Integer, Integer> StatusMap = new HashMap<Integer, Integer>();
	/**
	 * Holds the cabinets by id, each with its components; the 768, 769, 771 and 772 handlers look
	 * cabinets up here by the reply's cabinet number.
	 */
	private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();
	
	private SVPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private SVSimpleTable tableComponents;
	private SVPanel sVPanel1;
	private SVLabel txtComponentName;
	private SVLabel txtComponentStatus;
	/**
	 * Hidden in initPage and made visible only in onLoadPageFinished when the page's node has
	 * status 2 or 3.
	 */
	private SVLabel txtFanConfigError;
	private SVLabel sVLabel4;	
	
    /** Creates new form SsmPageFanConfiguration */
    public SsmPageFanConfiguration() {
        initComponents();
    }
    
	@Override
	public boolean initPage()
	{
	
			// Three columns: a status label, the designation and the purpose, matching the three
			// values each row gets in getComponentDataVector.
			ColumnPropertyBase[] columns = new ColumnPropertyBase[] 
			       {
					 new ColumnPropertyBase(ResourceStrings.getString("PageFans_Column_Status"),	"", 50, 1, SVLabel.class	, true	, null),
					 new ColumnPropertyBase(ResourceStrings.getString("PageFans_Column_Name"), 		"", 50, 1, String.class		, true	, null),
					 new ColumnPropertyBase(ResourceStrings.getString("PageFans_Column_Purpose"), 	"", 50, 1, String.class		, true	, null)
			};

			tableComponents.setColumns(columns);
			// onLoadPageFinished casts the table model to DefaultTableModel, so it relies on the
			// model installed here.
			tableComponents.setModel(new DefaultTableModel());
			// Lets the first column's SVLabel cells draw with their icon and text instead of as
			// plain strings.
			tableComponents.setDefaultRenderer(SVLabel.class , new SVLabelTableCellRenderer());
			tableComponents.setEditable(false);
			
			txtFanConfigError.setVisible(false);
			
		return true;
	}
	
	@Override
	public Vector<SIP> getInputRequestData() 
	{
		// These two seed requests start the chain; OnComponentReplyData appends every further
		// request as the replies come in.
		Vector<SIP> requestSips = new Vector<SIP>();
		requestSips.add(new SIP(57860));
		requestSips.add(new SIP(544));
		return requestSips;
	}

	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
	{
		// A successful reply counts as handled whenever its opcode has a case below, even if it
		// carried no data or its cabinet or component was not found. Failed replies and other
		// opcodes return false.
		boolean replyHandled = false;
		if (ReplyData.Success())
		{
			replyHandled = true;
			switch (ReplyData.OpCode())
			{		
			case 57860: // current cabinet number
				if (ReplyData.HasData())
				{
					// The value becomes both a key in the cabinet cache and the cabinet number of
					// the follow-up request, so that request's reply can be matched back to this
					// entry.
					int ServerCabinetNr = ReplyData.DataValue();
					dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
					
					requestSips.add(new SIP(3072, 1544));
					requestSips.add(new SIP(768, 0, 0, ServerCabinetNr));
				}
				break;
				
			case 544: // list of cabinet ids
				// Each value decoded from the data stream is taken as one cabinet id, and a reply
				// with a length below 2 is skipped. For example, a stream decoding to two ids
				// gives two cabinet entries and two follow-up requests.
				if (ReplyData.HasData() && 2 <= ReplyData.Length())
				{
					int[] CabinetId = SIP.WordDataStreamToIntArray(ReplyData.DataStream());
					for (int i = 0; i < CabinetId.length; i++)
					{
						dataCache.Cabinets.put(CabinetId[i], new SystemCabinetData(CabinetId[i]));
						requestSips.add(new SIP(768, 0, 0, CabinetId[i]));
					}
				}
				break;

			case 768: // number of components in a cabinet
				if (ReplyData.HasData())
				{
					// The reply's value is the component count. With value 3 for cabinet 5, the
					// loop below queues requests for object ids 0, 1 and 2 in cabinet 5.
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null)
					{
						cabData.setNumberComponents(ReplyData.DataValue());
					}
					
					// These per-component requests are queued even when no cabinet entry exists;
					// their replies are then dropped at the cabinet lookup in the next case.
					for (int i = 0; i < ReplyData.DataValue(); i++)
					{
						requestSips.add(new SIP(769, 0, i, ReplyData.CabinetNr()));
					}
				}
				break;
				
			case 769: // component status
				if (ReplyData.HasData())
				{
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null)
					{
						// Components are looked up by the reply's object id, which is the index
						// sent in the request above. A missing cabinet or component drops the
						// reply.
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (data != null)
						{
							data.setStatus(ReplyData.DataValue());
							
							// Purpose and designation are requested only for components whose
							// status arrived, so a component without a status reply never gets
							// them.
							requestSips.add(new SIP(771, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
							requestSips.add(new SIP(772, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
							
							// A status pair is requested only when this status number has no entry
							// yet; the check sees only pairs whose replies have already arrived.
							if (!this.StatusMap.containsKey(data.getStatus()))
							{
								StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvFans");
								assert(treeNode != null); 
								if (treeNode != null)
								{									
									// The request carries the fan subsystem node's subsystem and
									// component indexes and the cabinet number, with the raw
									// status as double-word data.
									SIP Sip = new SIP(8980, treeNode.SubsystemIndex, treeNode.ComponentIndex, ReplyData.CabinetNr());
									Sip.SetDataDWord(data.getStatus());
									requestSips.add(Sip);
								}
							}
						}
					}
				}				
				break;

			case 771: // component purpose
				if (ReplyData.HasData())
				{
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (cabData != null)
					{
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (data != null)
						{ 
							// Stored as a raw Integer under "Purpose"; getComponentDataVector
							// turns it into text.
							data.setProperty("Purpose" , ReplyData.DataValue());
						}
					}
				}
				break;
				
			case 772: // component designation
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
				
			case 8980: // status number / visual status code pair
				{
					// This case has no HasData check. Only a result of exactly two double words is
					// stored: the first becomes the key matched against raw component statuses,
					// the second the code given to those components.
					int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
					if (2 == StatusPair.length)
					{
						this.StatusMap.put(StatusPair[0], StatusPair[1]);
					}
				}
				break;
								
			default:
				replyHandled = false; 
			}
		}
		return  replyHandled;
	}
	
	@Override
	public void onLoadPageFinished(Vector Request)
	{
		StatusTreeNode tn = SystemStatusTree.getInstance().getTreeNode(this.getPageName());
		if (tn instanceof StatusTreeNodeComponent)
		{
			StatusTreeNodeComponent tc = (StatusTreeNodeComponent) tn;
			this.txtComponentName.setText(tc.getDisplayName());
			this.txtComponentStatus.setText(tc.getStatusText());
			this.txtComponentStatus.setIcon(StatusIcons.getInstance().getTableImageIcon(tc.getStatusIconName()));
			// Status 2 or 3 of the page's own node reveals the error label; only initPage hides
			// it.
			if (3 == tc.getStatus() || 2 == tc.getStatus() )
			{
				this.txtFanConfigError.setVisible(true);
			}
		}
	
		// Converts each cached raw status through StatusMap. For example, with a stored pair 3 to
		// 2, a component with raw status 3 gets component status 2, which getComponentStatus uses
		// for the icon.
		for (int i = 0; i < this.dataCache.getComponentDataCount(); i++)
		{
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (data != null)
			{
				if (this.StatusMap.containsKey(data.getStatus()))
				{
					data.setComponentStatus(this.StatusMap.get(data.getStatus()));
				}
			}
		}
		
		DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
		if (tableModel != null)
		{
			// One identifier per value in each row; this class never looks the names up.
			Vector c = new Vector();
			c.add("Col1"); //$NON-NLS-1$
			c.add("Col2"); //$NON-NLS-1$
			c.add("Col3"); //$NON-NLS-1$
			
			// Replaces all rows at once, so each load shows only what the cache holds now.
			tableModel.setDataVector(getComponentDataVector(), c);
			tableModel.fireTableDataChanged();
		}
		tableComponents.packTable(2);		
	}
	
	private SVLabel getComponentStatus(int rowIndex) 
	{
		// A null cache entry yields an empty label with neither icon nor text.
		SVLabel label = new SVLabel();
		SystemComponentTableData data = dataCache.getComponentData(rowIndex);
		if (data != null)
		{
			// The icon comes from the mapped component status while the text comes from the raw
			// status. For example, raw status 3 shows the FanStatus_Prefail text, and an unlisted
			// status such as 9 shows "(9)".
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));
			
			switch (data.getStatus())
		 	{
		 	case 0:
				label.setText(ResourceStrings.getString("FanStatus_Disabled"));
				break;
			
		 	case 1:
				label.setText(ResourceStrings.getString("FanStatus_Ok"));
				break;
			
		 	case 2:
				label.setText(ResourceStrings.getString("FanStatus_Fail"));
				break;
			
			case 3:
				label.setText(ResourceStrings.getString("FanStatus_Prefail"));
				break;
			
			case 4:
				label.setText(ResourceStrings.getString("FanStatus_RedundantFail"));
				break;
			
		 	case 5:
				label.setText(ResourceStrings.getString("FanStatus_NotManageable"));
				break;
			
		 	case 6:
				label.setText(ResourceStrings.getString("FanStatus_NotPresent"));
				break;
			
			default:
				label.setText("(" + data.getStatus() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				break;
		 	}
		}
		return label;
	}

	/**
	 * Rows follow cache order and null entries are skipped, so the table can have fewer rows than
	 * getComponentDataCount reports. Each row's status label is still built from the same index i
	 * as its other cells.
	 */
	private Vector getComponentDataVector()
	{
		Vector dataVector = new Vector();
		for (int i = 0; i < this.dataCache.getComponentDataCount(); i++)
		{
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (data != null)
			{
				Vector row = new Vector();

				row.add(this.getComponentStatus(i));
				
				row.add(data.getDesignation());
				
				// Stays empty when no purpose reply arrived or the property is not an Integer.
				String Purpose="";
				Object property = data.getProperty("Purpose"); 
				if (property instanceof Integer)
				{
					switch ((Integer)property)
				 	{
				 	case 1:
						Purpose = ResourceStrings.getString("FanPurpose_Cpu");
						break;
					
				 	case 0:
						Purpose = ResourceStrings.getString("FanPurpose_Unknown");
						break;
					
				 	case 3:
						Purpose = ResourceStrings.getString("FanPurpose_Inhouse");
						break;
						
				 	case 4:
						Purpose = ResourceStrings.getString("FanPurpose_PowerSupply");
						break;
						 	
				 	case 5:
						Purpose = ResourceStrings.getString("FanPurpose_Component");
						break;
						
					default:
						// Values without a case, including 2, show as "Type " plus the number, for
						// example "Type 2".
						Purpose = "Type " + property; //$NON-NLS-1$
						break;
				 	}

				}
				row.add(Purpose);
				
				dataVector.add(row);
			}
		}
		return dataVector;
	}	
	
	   
    private void initComponents() {
        jPanel1 = new SVPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tableComponents = new SVSimpleTable();
        sVPanel1 = new SVPanel();
        txtComponentName = new SVLabel();
        txtComponentStatus = new SVLabel();
        txtFanConfigError = new SVLabel();
        sVLabel4 = new SVLabel();

        // jPanel1 holds the scrolling table under a titled border; sVPanel1 above it holds the
        // name, status and error labels.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceStrings.getString("PageFans_GroupFanDetails")));

        tableComponents.setColumnMargin(5);
        jScrollPane1.setViewportView(tableComponents);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
        );

        txtComponentName.setText("Fan Configuration");
        txtComponentName.setFont(txtComponentName.getFont().deriveFont(txtComponentName.getFont().getStyle() | java.awt.Font.BOLD, txtComponentName.getFont().getSize()+2));

        txtComponentStatus.setText("Error");
        txtComponentStatus.setFont(txtComponentStatus.getFont().deriveFont(txtComponentStatus.getFont().getStyle() | java.awt.Font.BOLD, txtComponentStatus.getFont().getSize()+2));

        txtFanConfigError.setForeground(java.awt.Color.red);
        txtFanConfigError.setText(ResourceStrings.getString("PageFanConfiguruation_FanConfigError"));

        sVLabel4.setText("Status:");

        org.jdesktop.layout.GroupLayout sVPanel1Layout = new org.jdesktop.layout.GroupLayout(sVPanel1);
        sVPanel1.setLayout(sVPanel1Layout);
        // The error label may shrink to zero width and stretches with the panel, while the other
        // three labels keep their preferred width.
        sVPanel1Layout.setHorizontalGroup(
            sVPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(sVPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(sVPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(sVPanel1Layout.createSequentialGroup()
                        .add(sVPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtComponentName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .add(sVLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .add(txtComponentStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(txtFanConfigError, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        sVPanel1Layout.setVerticalGroup(
            sVPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(sVPanel1Layout.createSequentialGroup()
                .add(txtComponentName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(sVLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .add(7, 7, 7)
                .add(txtComponentStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(txtFanConfigError, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        txtFanConfigError.getAccessibleContext().setAccessibleName("");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(sVPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the label panel keeps its preferred height and the table panel takes all
        // remaining space.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(sVPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

}
