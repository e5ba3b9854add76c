/*
 * Builds a read-only table of the processors in a server cabinet by chaining SIP requests. The
 * single starting request returns a cabinet number. The reply to it asks for the component count,
 * which fans out into one status request per index. Each status reply in turn asks for the
 * designation, model name and frequency, plus a lookup of the matching component status when
 * StatusMap lacks the raw value. OnComponentReplyData stores every reply in the SystemCabinetData
 * entries held by dataCache and appends the follow-up requests to the vector it is handed.
 * onLoadPageFinished then maps raw statuses through StatusMap, fills the table model from the
 * cache and packs the table; initPage configures the table that initComponents creates, so it
 * needs the constructor to have run first.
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

public class SsmPageProcessors extends ScciPageBase
{
    private static final long serialVersionUID = 1L;
    /**
     * Filled by 8980 replies: the key is the raw status value a 1537 reply stores on a component,
     * and the value is the component status that picks the row's icon. A raw value already present
     * here is not looked up again.
     */
    private HashMap<Integer, Integer> StatusMap;  // <status value, component status>
    /**
     * Per-cabinet component data reached through its Cabinets map, keyed by cabinet number;
     * written while replies arrive and read index by index when the table is filled.
     */
    private SystemComponentTableDataCache dataCache;
    
    // Variables declaration
    private SVPanel jPanel1;
    private JScrollPane jScrollPane1;
    private SVSimpleTable tableComponents;
    // End of variables declaration                   
    
    
    /** Creates new form SsmPageProcessors */
    public SsmPageProcessors()
    {
        // Both objects must exist before the first reply, because OnComponentReplyData reads and
        // writes them without null checks.
        StatusMap = new HashMap<Integer, Integer>();
        dataCache = new SystemComponentTableDataCache();
        initComponents();
    }
    
    /**
     * Declares four columns (status label, socket designation, CPU type, frequency), whose order
     * must match the row vectors built in getComponentDataVector. The DefaultTableModel installed
     * here is cast back to DefaultTableModel in onLoadPageFinished, so installing another model
     * type would break that cast.
     */
    public boolean initPage()
    {
        ColumnPropertyBase[] columns = {
            new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"),         "",  50, 1, SVLabel.class,  true,  null),
            new ColumnPropertyBase(ResourceStrings.getString("PageProcessors_Column_Socket"),         "",  50, 1, String.class,   true,  null),
            new ColumnPropertyBase(ResourceStrings.getString("PageProcessors_Column_CpuType"),        "",  50, 1, String.class,   true,  null),
            new ColumnPropertyBase(ResourceStrings.getString("PageProcessors_Column_CpuFrequency"),   "",  50, 1, Integer.class,  true,  null),
        };
        
        this.tableComponents.setColumns(columns);     
        this.tableComponents.setModel(new DefaultTableModel());
        // Render status cells as labels
        this.tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
        this.tableComponents.setEditable(false);
        return true;
    }
    
    /**
     * Seeds the request chain with one SIP; the data value of its reply (opcode 57860) becomes the
     * cabinet number that every later request in this page is addressed to.
     */
    public Vector<SIP> getInputRequestData()
    {
        // Request the server cabinet number first
        Vector<SIP> requestSips = new Vector();
        requestSips.add(new SIP(57860));
        return requestSips;
    }
    
    /**
     * Handles one reply and may append follow-up requests to requestSips. It returns true only for
     * a successful reply with one of the listed opcodes, and false for failed replies and unknown
     * opcodes. The cases that look up cached data do nothing when the cabinet or component is not
     * in the cache.
     */
    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
    {        
        boolean replyHandled = false;
        
        if (ReplyData.Success() == true)
        {
            replyHandled = true;
            switch (ReplyData.OpCode())
            {                
                // Component count reply: DataValue is stored as the cabinet's count and also
                // bounds the loop, so a count of 3 queues 1537 requests for object ids 0, 1 and 2
                // of that cabinet, while a count of 0 queues nothing.
                case 1536:
                {
                    if (ReplyData.HasData() == true)
                    {
                        // Get data of server cabinet
                        SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if(cabData != null)
                        {
                            cabData.setNumberComponents(ReplyData.DataValue());
                        }
                        
                        for (int i=0; i<ReplyData.DataValue(); i++)
                        {
                            requestSips.add(new SIP(1537, 0, i, ReplyData.CabinetNr()));
                        }
                    }
                }
                break;
                
                // Per-component status reply: it stores the raw status, then queues three detail
                // requests for the same object id, handled below as designation (1538), model name
                // (1541) and frequency (1539).
                case 1537:
                {
                    if (ReplyData.HasData() == true)
                    {
                        // Get data of server cabinet
                        SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if(cabData != null)
                        {                        
                            // Get component data
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                data.setStatus(ReplyData.DataValue());
                                
                                requestSips.add(new SIP(1538, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
                                requestSips.add(new SIP(1541, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
                                requestSips.add(new SIP(1539, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));

                                // The 8980 lookup carries the raw status as its DWord data and is
                                // addressed to the subsystem and component indices of the "SvCPUs"
                                // tree node; its reply is what fills StatusMap.
                                if (this.StatusMap.containsKey(data.getStatus()) == false)
                                {
                                    // Request the component status belonging to this status value
                                    StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvCPUs");
                                    // The assert only checks when assertions are enabled; in a
                                    // normal run the if below skips the lookup, and the raw value
                                    // simply stays unmapped.
                                    assert treeNode != null;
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
                }
                break;
                
                case 1538:
                {
                    if (ReplyData.HasData() == true)
                    {
                        // Get data of server cabinet
                        SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if(cabData != null)
                        {                        
                            // Get component data
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                // Set name of processor socket
                                data.setDesignation(ReplyData.DataString());
                            }
                        }
                    }
                }
                break;
                
                case 1541:
                {
                    if (ReplyData.HasData() == true)
                    {
                        // Get data of server cabinet
                        SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if(cabData != null)
                        {                        
                            // Get component data
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                // Set processor model name
                                data.setProperty("ModelName", ReplyData.DataString());
                            }
                        }
                    }
                }
                break;
                
                case 1539:
                {
                    if (ReplyData.HasData() == true)
                    {
                        // Get data of server cabinet
                        SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if(cabData != null)
                        {                        
                            // Get component data
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                // The stream is read as words and only the second word (index 1)
                                // is kept as the frequency; a stream with fewer than two words
                                // leaves the property unset, which shows later as an empty cell.
                                int[] Data = SIP.WordDataStreamToIntArray(ReplyData.DataStream());
                                if (Data.length > 1)
                                {
                                    // Set CPU "Frequency"
                                    data.setProperty("Frequency", Data[1]);                                    
                                }
                            }
                        }
                    }
                }
                break;
                
                // Cabinet number reply: the cache entry is created before the count request is
                // queued, because every later case looks the cabinet up by this number and does
                // nothing if it is missing. The put replaces any entry already stored for the same
                // number, along with its components.
                case 57860:
                {
                    if (ReplyData.HasData() == true)
                    {
                        int ServerCabinetNr = ReplyData.DataValue();
                        
                        // Create a new cabinet object and store it in the cache
                        this.dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
                        
                        // Request number of processors
                        requestSips.add(new SIP(1536, 0, 0, ServerCabinetNr));
                    }
                }
                break;
                
                // Unlike the other cases, this one does not check HasData. The DWord stream must
                // decode to exactly two values, raw status then component status; any other length
                // is dropped, though the reply still counts as handled.
                case 8980:
                {
                    // Extract information about status value given by browse back request
                    int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
                    if (2 == StatusPair.length)
                    {
                        this.StatusMap.put(StatusPair[0], StatusPair[1]);
                    }
                }
                break;

                default:
                {
                    replyHandled = false;
                }
                break;
            }
        }
        return replyHandled;
    }
    
    /**
     * Maps each cached component's raw status through StatusMap before building rows, because
     * getComponentStatus takes the icon from the mapped value. A component whose raw value has no
     * mapping keeps its previous component status. The Request vector is not read.
     */
    public void onLoadPageFinished(Vector Request)
    {
        // Replace status with it's right value
        for (int i=0; i<this.dataCache.getComponentDataCount(); i++)
        {
            SystemComponentTableData data = this.dataCache.getComponentData(i);
            if ((data != null) && (this.StatusMap.containsKey(data.getStatus()) == true))
            {
                data.setComponentStatus(this.StatusMap.get(data.getStatus()).intValue());
            }
        }
        
        // Set data into table
        DefaultTableModel tableModel = ((DefaultTableModel)tableComponents.getModel());
        if(tableModel != null)
        {
            // These names only identify the model's columns for setDataVector; there are four of
            // them so the model's column count matches the four values in each row.
            Vector c = new Vector();
            c.add("Col1");
            c.add("Col2");
            c.add("Col3");
            c.add("Col4");                
            tableModel.setDataVector(getComponentDataVector(), c);
            tableModel.fireTableDataChanged();
        }
        
        this.tableComponents.packTable(2);
    }
    
     
    /**
     * Builds one row per non-null cached component in the initPage column order: status label,
     * designation, model name, frequency. A missing or zero frequency becomes null so its cell
     * stays empty; a stored 2400 stays 2400, while a stored 0 becomes null.
     */
    private Vector getComponentDataVector()
    {
        Vector dataVector = new Vector();
        for (int i=0; i<this.dataCache.getComponentDataCount(); i++)
        {
            SystemComponentTableData data = this.dataCache.getComponentData(i);
            if (data != null)
            {
                Vector row = new Vector();   
                // Passes the cache index, and getComponentStatus fetches the same component again
                // by that index to build the label.
                row.add(getComponentStatus(i));
                row.add(data.getDesignation());
                row.add(data.getProperty("ModelName"));
                Object objFrequency = data.getProperty("Frequency");
                if (objFrequency != null)                
                {
                    // The cast relies on the frequency having been stored as an int by the 1539
                    // case, which autoboxes it to Integer.
                    if (((Integer)objFrequency).intValue() != 0)
                    {
                        row.add(objFrequency);
                    }
                    else
                    {
                        row.add(null);
                    }
                }
                else
                {
                    row.add(null);
                }

                // Add row to data vector
                dataVector.add(row);
            }
        }
        return dataVector;
    }

    /**
     * The icon comes from the mapped component status and the text from the raw status: values 0
     * to 6 pick a localized string, and any other value shows the number in parentheses, so 9
     * becomes "(9)". A null component yields a label with neither text nor icon.
     */
    private SVLabel getComponentStatus(final int rowIndex)
    {
        SVLabel label = new SVLabel();
        SystemComponentTableData data = this.dataCache.getComponentData(rowIndex);
        if(data != null)
        {
            label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));
            
            switch (data.getStatus())
            {
                case 0: 
                    label.setText(ResourceStrings.getString("ProcessorStatus_EmptySocket")); 
                    break;
                case 1: 
                    label.setText(ResourceStrings.getString("ProcessorStatus_Ok")); 
                    break;
                case 2: 
                    label.setText(ResourceStrings.getString("ProcessorStatus_Disabled")); 
                    break;
                case 3: 
                    label.setText(ResourceStrings.getString("ProcessorStatus_Error")); 
                    break;
                case 4: 
                    label.setText(ResourceStrings.getString("ProcessorStatus_Failure")); 
                    break;
                case 5: 
                    label.setText(ResourceStrings.getString("ProcessorStatus_NotTerminated")); 
                    break;
                case 6: 
                    label.setText(ResourceStrings.getString("ProcessorStatus_Prefailure")); 
                    break;
                default: 
                    label.setText("(" + data.getStatus() + ")");
                    break;
            }
        }
        return label;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();

        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageProcessors_GroupProcessorDetails")));
        tableComponents.setColumnMargin(5);
        tableComponents.setRowSelectionAllowed(false);
        jScrollPane1.setViewportView(tableComponents);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The scroll pane is the panel's only child; it starts at a preferred 203 by 211 and can
        // stretch up to Short.MAX_VALUE in both directions.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The panel gets container gaps on its left and right, but none above or below.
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
