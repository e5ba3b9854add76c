/*
 * Shows one table row per temperature sensor, built from a chain of requests in which each reply
 * can queue more. The first two requests return a single cabinet number (ServerCabinetNr) and a
 * list of cabinet ids. Each cabinet gets an entry in dataCache and a request for its sensor count,
 * which in turn queues per-sensor requests for status, purpose, designation, temperature and a
 * status lookup. Replies write into dataCache and StatusMap, and onLoadPageFinished reads both to
 * build the rows. initPage must set the columns before onLoadPageFinished fills the model, because
 * each row holds an SVLabel, two strings and a temperature in that order.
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

public class SsmPageTempSensors extends ScciPageBase
{
	private static final long serialVersionUID = 1L;

	/**
	 * Maps a sensor status code, as the 1025 reply gives it, to the component status returned by
	 * an 8980 request; the mapped value picks the icon in getComponentStatus. Nothing in this
	 * class clears it, so codes learned in one load stay known for the next and are not looked up
	 * again.
	 */
	private HashMap<Integer, Integer> StatusMap = new HashMap<Integer, Integer>();
	/**
	 * Holds one SystemCabinetData per cabinet number, created on the 57860 and 544 replies; every
	 * later reply is dropped unless its cabinet number is already a key here.
	 */
	private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache(); 

	/** Creates new form SsmPageTempSensors */
	public SsmPageTempSensors()
	{
		// Builds the widgets only; the real columns and the label renderer are set later in
		// initPage.
		initComponents();
	}

	@Override
	public boolean initPage()
	{
		// Four columns in the same order as the cells getComponentDataVector adds to each row:
		// status label, designation, purpose text, temperature.
		ColumnPropertyBase[] columns = new ColumnPropertyBase[] 
			{
				new ColumnPropertyBase(ResourceStrings.getString("PageTempSensors_Column_Status"), "", 50, 1, SVLabel.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PageTempSensors_Column_Name"), "", 50, 1, String.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PageTempSensors_Column_Purpose"), "", 50, 1, String.class, true, null),
				new ColumnPropertyBase(ResourceStrings.getString("PageTempSensors_Column_Temperature"), "", 50, 1, Integer.class, true, null)
			};

		tableComponents.setColumns(columns);
		tableComponents.setModel(new DefaultTableModel());
		
		// Needed because the first cell of each row is an SVLabel from getComponentStatus, so it
		// shows with its icon and text.
		tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
		tableComponents.setEditable(false);

		return true;// Overrides the base class to initialize the UI (ColumnData)
	}
	
	@Override
	public Vector<SIP> getInputRequestData()
	{
        Vector<SIP> requestSips = new Vector<SIP>();
		// Both replies start the chain: 57860 yields one cabinet number and 544 a list of them.
		requestSips.add(new SIP(57860));
		requestSips.add(new SIP(544));
		return requestSips;
	}
	
    @Override
    protected boolean OnComponentReplyData( SIP ReplyData,
                                            Vector<SIP> requestSips )
    {
        // Any successful reply counts as handled, whatever its opcode; an unsuccessful one returns
        // false and changes nothing.
        boolean replyHandled = false;
        
        if (ReplyData.Success())
        {
            replyHandled = true;
            switch (ReplyData.OpCode())
            {
            	case 544:
            		if (ReplyData.HasData() && ReplyData.Length() >= 2)
            		{
            			// Each word of the data is one cabinet id, e.g. ids 1 and 2 give two cache
            			// entries and two 1024 requests.
            			int[] CabinetId = SIP.WordDataStreamToIntArray(ReplyData.DataStream());
            			
            			for (int i = 0; i < CabinetId.length; i++) 
            			{
            				// put replaces any earlier entry for the same id, so sensors already
            				// cached for that cabinet are no longer reachable.
            				dataCache.Cabinets.put(CabinetId[i], new SystemCabinetData(CabinetId[i]));
            				requestSips.add(new SIP(1024, 0, 0, CabinetId[i]));
    					}
            		}
            		break;
            		
                case 1024:
                	if (ReplyData.HasData())
                	{
                		//Request state, purpose and designation of each sensor
                		SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                		if (null != cabData)
                		{
                			// The count is stored on the cabinet; the loop below runs even for an
                			// unknown cabinet, and the replies it causes are then dropped by the
                			// null checks.
                			cabData.setNumberComponents(ReplyData.DataValue());
                		}
                		// Three requests per sensor with the index as object id, e.g. a count of 3
                		// queues nine requests for indexes 0 to 2.
                		for (int i = 0; i < ReplyData.DataValue(); i++) 
                		{
                			requestSips.add(new SIP(1025, 0, i, ReplyData.CabinetNr()));
                			requestSips.add(new SIP(1027, 0, i, ReplyData.CabinetNr()));
                			requestSips.add(new SIP(1028, 0, i, ReplyData.CabinetNr()));
						}
                	}
                	break;
                	
                case 1025:
                	if (ReplyData.HasData())
                	{
                		SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                		if (null != cabData)
                		{
							// ObjectId is the sensor index sent in the 1025 request, so it selects
							// the same sensor the request was made for.
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
							if (null != data)
							{
								// Status 0 is shown as not available, and such sensors get no
								// temperature request, so their temperature cell holds whatever
								// the cache has for them.
								data.setStatus(ReplyData.DataValue());
								if (0 != ReplyData.DataValue())
								{
									//If not "not available" we also need the temperature
		                			requestSips.add(new SIP(1026, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
								}
								
								// Only status codes not yet in StatusMap cost a lookup; the code
								// goes out as the DWord payload with the SvTempSensors subsystem
								// and component indexes, and the 8980 reply fills the map.
								if (!StatusMap.containsKey(data.getStatus()))
								{
		                        	StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvTempSensors");
		                            // The assert only fires when assertions are enabled; the if
		                            // below skips the lookup for a missing node either way.
		                            assert(treeNode != null);
		                            if (treeNode != null)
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

                case 1026:
                	if (ReplyData.HasData())
                	{
                		SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                		if (null != cabData)
                		{
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                			if (null != data)
                			{
                				// Stored as the raw value; getComponentDataVector puts it in the
                				// Temperature column unconverted.
                				data.setProperty("Temperature", ReplyData.DataValue());
                			}
                		}
                	}
                	break;

                case 1027:
                	if (ReplyData.HasData())
                	{
                		SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                		if (null != cabData)
                		{
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                			if (null != data)
                			{
                				// Kept as a number; getComponentDataVector turns it into text.
                				data.setProperty("Purpose", ReplyData.DataValue());
                			}
                		}
                	}
                	break;

                case 1028:
                	if (ReplyData.HasData())
                	{
                		SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                		if (null != cabData)
                		{
							SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                			if (null != data)
                			{
                				// The text reply becomes the sensor's Name column.
                				data.setDesignation(ReplyData.DataString());
                			}
                		}
                	}
                	break;

                case 8980:
                {
                	// Read as DWords and stored only when exactly two arrive: the first becomes
                	// the key and the second the value, e.g. (4, 2) maps status 4 to component
                	// status 2.
                	int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
                	if (2 == StatusPair.length)
                	{
                		StatusMap.put(StatusPair[0], StatusPair[1]);
                	}
                	break;
                }
                
                case 57860:
                	if (ReplyData.HasData())
                	{
                		// DataValue is the cabinet number itself; its cache entry and its sensor
                		// count request follow.
                		int ServerCabinetNr = ReplyData.DataValue();                		

                		dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));

                		requestSips.add(new SIP(3072, 0x608));
                		requestSips.add(new SIP(1024, 0, 0, ServerCabinetNr));
                	}
                	break;
            }
        }
        
        return replyHandled;
    }
    
	/**
	 * Runs with the cache filled by the replies: first copies mapped component statuses onto each
	 * sensor so the icons are right, then replaces the whole table data.
	 */
	@Override
	public void onLoadPageFinished(Vector<SIP> Request)
	{
		//Update the Status from the cache
		for (int i = 0; i < dataCache.getComponentDataCount(); i++) 
		{
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (null != data)
			{
				// A sensor whose status code never got an 8980 reply keeps whatever component
				// status it already had.
				if (StatusMap.containsKey(data.getStatus()))
				{
					data.setComponentStatus(StatusMap.get(data.getStatus()));
				}
			}
		}
		
		DefaultTableModel tableModel = (DefaultTableModel)tableComponents.getModel();
        if (tableModel != null)
        {
        	// Four identifiers give the model four columns, matching each four-cell row from
        	// getComponentDataVector.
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
     * Builds the first cell for cache index rowIndex: icon from the mapped component status, text
     * from the raw status code; an unknown code such as 9 shows as (9), code 2 also falls to that
     * default, and a null entry gives an empty label.
     */
    private SVLabel getComponentStatus(int rowIndex)
    {
        SVLabel label = new SVLabel();
        SystemComponentTableData data = dataCache.getComponentData(rowIndex);
        
        if (null != data)
        {
        	label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));

            switch (data.getStatus())
    		{
    			case 0:
    				label.setText(ResourceStrings.getString("TempSensorStatus_NotAvailable"));
    				break;
    			case 1:
    				label.setText(ResourceStrings.getString("TempSensorStatus_Ok"));
    				break;
    			case 3:
    				label.setText(ResourceStrings.getString("TempSensorStatus_Fail"));
    				break;
    			case 4:
    				label.setText(ResourceStrings.getString("TempSensorStatus_TempWarn"));
    				break;
    			case 5:
    				label.setText(ResourceStrings.getString("TempSensorStatus_TempCritical"));
    				break;
    			case 6:
    				label.setText(ResourceStrings.getString("TempSensorStatus_TempOk"));
    				break;
    			case 7:
    				label.setText(ResourceStrings.getString("TempSensorStatus_NotPresent"));
    				break;
    			default:
    				label.setText("(" +  data.getStatus() + ")");
    				break;
    		}
        }
        return label;
    }
    
    /**
     * One row per non-null cache entry in cache order; the status cell is built with the same
     * index i, so it matches its row even when null entries are skipped.
     */
    private Vector getComponentDataVector()
    {
    	Vector dataVector = new Vector();
    	
		for (int i = 0; i < dataCache.getComponentDataCount(); i++) 
		{
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (null != data)
			{
				Vector row = new Vector();
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());
				
				String Purpose = "";
				Object property = data.getProperty("Purpose");
				// A missing or non-numeric purpose leaves the cell empty; an unknown number such
				// as 7 shows as Type 7.
				if (property instanceof Integer)
				{
					switch ((Integer)property)
					{
					case 0:
						Purpose = ResourceStrings.getString("SensorPurpose_Unknown");
						break;
					case 1:
						Purpose = ResourceStrings.getString("SensorPurpose_Cpu");
						break;
					case 2:
						Purpose = ResourceStrings.getString("SensorPurpose_Ambient");
						break;
					case 3:
						Purpose = ResourceStrings.getString("SensorPurpose_Inhouse");
						break;
					case 4:
						Purpose = ResourceStrings.getString("SensorPurpose_IoBoard");
						break;
					case 5:
						Purpose = ResourceStrings.getString("SensorPurpose_PowerPlane");
						break;
					default:
						Purpose = "Type " + property;
						break;
					}
				}					
				row.add(Purpose);
				// Temperature goes in unconverted, matching the Integer class of its column.
				row.add(data.getProperty("Temperature"));
				
				dataVector.add(row);
				
			}
		}
		
		return dataVector;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();

        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageTempSensors_GroupSensorDetails")));
        // Placeholder model of four empty rows and no columns; initPage replaces it.
        tableComponents.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tableComponents.setColumnMargin(5);
        tableComponents.setRowSelectionAllowed(false);
        tableComponents.setShowHorizontalLines(false);
        tableComponents.setVisibleRowCount(10);
        jScrollPane1.setViewportView(tableComponents);

        // The scroll pane fills the titled panel, preferring 243 by 187 and free to grow.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
        );

        // The panel takes the page width between standard gaps and the full height above a bottom
        // gap, with no top gap.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private SVPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Used by initPage, onLoadPageFinished and the layout; it is created in initComponents, so
     * initPage relies on the constructor having run.
     */
    private SVSimpleTable tableComponents;

}
