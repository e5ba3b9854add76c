/*
 * Shows a table of the fans of every cabinet, with their status, name, purpose and speed as a
 * percentage of nominal, and lets the user start a fan calibration. Loading starts from the two
 * requests in getInputRequestData. OnComponentReplyData then answers each reply by appending
 * follow-up requests to requestSips, walking from cabinets to fan counts to per-fan details, and
 * stores results in dataCache and StatusMap. onLoadPageFinished maps raw states to component
 * statuses, rebuilds the table model from dataCache, and enables calibration if any fan is off its
 * nominal speed. The calibrate button turns table rows back into cabinet and fan indices and sends
 * the requests in one synchronous batch.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageFans extends ScciPageBase {

    private static final long serialVersionUID = 1L;
        
    /**
     * Cache from a raw fan state (the key) to the component status reported for it by an 0x2314
     * reply. It is filled only from those replies and never cleared here, so each state is asked
     * about once per page instance.
     */
    private HashMap<Integer, Integer> StatusMap = new HashMap<>();

    /**
     * Per-cabinet fan data filled by the replies. Table rows are built from it in its own
     * numbering order, and the calibrate handler relies on that order.
     */
    private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();
    

    /** Creates new form SsmPageFans */
    public SsmPageFans() {
        initComponents();
    }

    @Override
    public boolean initPage() {
        
        // Four columns in the order status, name, purpose and speed percent.
        // getComponentDataVector must build its rows in the same order, and onLoadPageFinished
        // reads speed from column index 3.
        ColumnPropertyBase[] columns = { 
            new ColumnPropertyBase(ResourceStrings.getString("PageFans_Column_Status"), "", 50, 1, SVLabel.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("PageFans_Column_Name"), "", 50, 1, String.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("PageFans_Column_Purpose"), "", 50, 1, String.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("PageFans_Column_SpeedPercent"), "", 50, 1, Integer.class, true, null) };
        
        tableComponents.setColumns(columns);
        tableComponents.setModel(new DefaultTableModel());
        // The status cells hold SVLabel objects (icon plus text), so this renderer is what draws
        // them instead of their toString.
        tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
        tableComponents.setEditable(false);
        tableComponents.setRowSelectionAllowed(false);

        // The button starts hidden and disabled. onLoadPageFinished is the only place in this
        // class that enables it.
        btnCalibrate.setVisible(false);
        btnCalibrate.setEnabled(false);
               
        return true;
    }

    @Override
    public Vector<SIP> getInputRequestData() {
        // Seed requests: the server's own cabinet number and the list of further cabinet ids.
        // Every other request is derived from their replies.
        Vector<SIP> requestSips = new Vector<>();
        requestSips.add(new SIP(0xe204)); // Get SVID
        requestSips.add(new SIP(0x220)); // CABINETOBJ_CMD_GET_CABINET_IDS                
        return requestSips;
    }

    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
        // Stays false for unsuccessful replies and for opcodes not listed below, signalling that
        // this page did not consume the reply.
        boolean replyHandled = false;
        SystemCabinetData cabData;

        if (ReplyData.Success()) {
            replyHandled = true;
            
            switch (ReplyData.OpCode()) {
                case 0x0220: // CABINETOBJ_CMD_GET_CABINET_IDS
                    // The reply must carry at least one word. Each word becomes one cabinet id,
                    // and each cabinet gets an empty entry plus an 0x300 count request addressed
                    // to it.
                    if (ReplyData.HasData() && ReplyData.Length() >= 2) {
                        int[] CabinetId = SIP.WordDataStreamToIntArray(ReplyData.DataStream());

                        SIP Sip = null;
                        for (int i = 0; i < CabinetId.length; i++) {
                            dataCache.Cabinets.put(CabinetId[i], new SystemCabinetData(CabinetId[i]));
                            Sip = new SIP(0x300, 0, 0, CabinetId[i]);
                            requestSips.add(Sip);
                        }
                    }
                    break;
                    
                case 0x0300:// FANOBJ_CMD_GET_COUNT
                    if (ReplyData.HasData()) {
                        // The count is stored only if the cabinet is known. Per-fan state requests
                        // are queued either way, one per index from 0 to count minus 1; a count of
                        // 3 queues objects 0, 1 and 2.
                        cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            cabData.setNumberComponents(ReplyData.DataValue());
                        }

                        SIP Sip = null;
                        for (int i = 0; i < ReplyData.DataValue(); i++) {
                            Sip = new SIP(0x301, 0, i, ReplyData.CabinetNr());
                            requestSips.add(Sip);
                        }
                    }
                    break;

                case 0x0301:// FANOBJ_CMD_GET_STATE
                    if (ReplyData.HasData()) {
                        cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            // The object id in the reply is the fan index within its cabinet, as
                            // queued by the 0x300 branch.
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setStatus(ReplyData.DataValue());
                                
                                // A known state triggers the purpose (0x303) and name (0x304)
                                // requests for the same fan.
                                SIP Sip = new SIP(0x303, 0, ReplyData.ObjectId(), ReplyData.CabinetNr());
                                requestSips.add(Sip);
                                
                                Sip = new SIP(0x304, 0, ReplyData.ObjectId(),ReplyData.CabinetNr());
                                requestSips.add(Sip);
                                
                                // Asks for the component status of this raw state only when it is
                                // not cached yet. Two fans with the same uncached state in one
                                // round both queue a request, because the map is filled only when
                                // the replies arrive.
                                if (!StatusMap.containsKey(data.getStatus())) {
                                    StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvFans");
                                    assert treeNode != null;
                                    if (treeNode != null) {
                                        Sip = new SIP(0x2314, treeNode.SubsystemIndex, treeNode.ComponentIndex, ReplyData.CabinetNr());
                                        Sip.SetDataDWord(data.getStatus());
                                        requestSips.add(Sip);
                                    }

                                }

                                // Speed is requested only for states other than 0, 5 and 6, which
                                // getComponentStatus labels Disabled, Not manageable and Not
                                // present. Such fans get no speed and show an empty percent cell.
                                if (ReplyData.DataValue() != 6 && ReplyData.DataValue() != 5 && ReplyData.DataValue() != 0) {
                                    Sip = new SIP(0x313, 0, ReplyData.ObjectId(), ReplyData.CabinetNr());
                                    requestSips.add(Sip);
                                }
                            }                                                        
                        }
                    }
                    break;
            
                case 0x0303:
                    if (ReplyData.HasData()) {
                        cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                // Stored raw. getComponentDataVector turns the number into a
                                // purpose text.
                                data.setProperty("Purpose", ReplyData.DataValue());
                            }
                        }
                    }
                    break;
                    
                case 0x0304:// FANOBJ_CMD_GET_NAME
                    if (ReplyData.HasData()) {
                        cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setDesignation(ReplyData.DataString());
                            }
                        }
                    }
                    break;
                                      
                case 0x0313: // FANOBJ_CMD_GET_SPEED:
                    // Exactly two words are expected, current speed then nominal speed, which are
                    // stored separately and combined into a percentage only when the table is
                    // built.
                    if (ReplyData.HasData() && ReplyData.Length() == 4) { //2Worte
                        int[] SpeedPair = SIP.WordDataStreamToIntArray(ReplyData.DataStream());
                        cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setProperty("CurrentSpeed", SpeedPair[0]);
                                data.setProperty("NominalSpeed", SpeedPair[1]);
                            }
                        }
                    }
                    break;

                case 0x2314:// SVPOBJ_CMD_GENERATE_SYSTEM_STATUS_IND
                    // The pair is read as (raw state, component status), matching the key and
                    // value that onLoadPageFinished looks up.
                    int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
                    if( 2 == StatusPair.length)
                    {
                        StatusMap.put(StatusPair[0], StatusPair[1]);
                    }
                    break;
                    
                case 0xE204: // Get SVID
                    if (ReplyData.HasData()) {
                        // The server's own cabinet gets an entry like the ones from the cabinet id
                        // list, so its fans are counted the same way.
                        int ServerCabinetNr = ReplyData.DataValue();
                        dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));

                        requestSips.add(new SIP(0x0C00, 1544));

                        // This count request carries no cabinet number, unlike the ones queued per
                        // cabinet id above.
                        SIP Sip = new SIP(0x300);
                        requestSips.add(Sip);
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

        // Runs after all replies. Every fan whose raw state has a cached component status gets
        // that status, which getComponentStatus later turns into the row icon.
        for( int i = 0; i < dataCache.getComponentDataCount(); i++)
        {
            SystemComponentTableData data = dataCache.getComponentData(i);
            if( data != null)
            {
                if( StatusMap.containsKey(data.getStatus()))
                {
                    data.setComponentStatus(StatusMap.get(data.getStatus()));
                }
            }            
        }
        
         // Replacing the data vector also replaces the model's column identifiers with these four
         // placeholder names.
         DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
         if(tableModel != null) {         
            Vector c = new Vector();
            c.add("Col1");
            c.add("Col2");
            c.add("Col3");
            c.add("Col4");

            tableModel.setDataVector(getComponentDataVector(), c);
            tableModel.fireTableDataChanged();
        }
         
        tableComponents.packTable(2);
        btnCalibrate.setEnabled(false);

        // Enables calibration as soon as one row's percent is an Integer other than 100. Empty
        // cells (null) never enable it; a fan at 2400 of 3000 shows 80 and enables it.
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            Object speedPercent = tableModel.getValueAt(i, 3);
            
            if ((speedPercent instanceof Integer) && (((Integer)speedPercent).intValue()!= 100)) {
                btnCalibrate.setEnabled(true);
                break;
            }
        }
    }
    
    /**
     * Builds the status cell for a row: the icon comes from the mapped component status, the text
     * from the raw fan state. Without data the label is returned empty.
     */
    private SVLabel getComponentStatus(int rowIndex) {
        
        SVLabel label = new SVLabel();
        
        SystemComponentTableData data = dataCache.getComponentData(rowIndex);
        if (data != null){
            label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));
            switch(data.getStatus()){
                case 0:
                    label.setText(ResourceStrings.getString("FanStatus_Disabled")); // Disabled
                    break;

                case 1:
                    label.setText(ResourceStrings.getString("FanStatus_Ok")); // Ok
                    break;

                case 2:
                    label.setText(ResourceStrings.getString("FanStatus_Fail")); // Fail
                    break;

                case 3:
                    label.setText(ResourceStrings.getString("FanStatus_Prefail")); // Prefail
                    break;

                case 4:
                    label.setText(ResourceStrings.getString("FanStatus_RedundantFail")); // RedundantFail
                    break;

                case 5:
                    label.setText(ResourceStrings.getString("FanStatus_NotManageable")); // Not manageable
                    break;

                case 6:
                    label.setText(ResourceStrings.getString("FanStatus_NotPresent")); // Not present
                    break;

                // Unlisted states are shown as the bare number in brackets, for example "(7)".
                default:
                    label.setText("("+data.getStatus()+")");
                    break;
            }
        }

        return label;
    }
    
    /**
     * One row per non-null fan in dataCache numbering order, holding status label, name, purpose
     * text and speed percent.
     */
    private Vector getComponentDataVector() {
        Vector dataVector = new Vector();

        for (int i = 0; i < dataCache.getComponentDataCount(); i++) {

            SystemComponentTableData data = dataCache.getComponentData(i);

            if (data != null) {
                Vector row = new Vector();
                
                row.add(getComponentStatus(i));
                row.add(data.getDesignation());

                // Stays empty when no 0x303 reply stored an Integer purpose. Unlisted values, such
                // as 2, show as "Type 2".
                String Purpose = "";
                Object property = data.getProperty("Purpose");
                if (property instanceof Integer) {
                    switch ((Integer) property) {
                        case 0: // Unknown
                            Purpose = ResourceStrings.getString("FanPurpose_Unknown");
                            break;
                        case 1: // Cpu
                            Purpose = ResourceStrings.getString("FanPurpose_Cpu");
                            break;
                        case 3: // Inhouse
                            Purpose = ResourceStrings.getString("FanPurpose_Inhouse");
                            break;
                        case 4: // PowerSupply
                            Purpose = ResourceStrings.getString("FanPurpose_PowerSupply");
                            break;
                        case 5: // Component
                            Purpose = ResourceStrings.getString("FanPurpose_Component");
                            break;

                        default:
                            Purpose = "Type " + property;
                            break;
                    }
                }
                
                row.add(Purpose);

                // Speed in percent of the nominal speed
                Object currentSpeed = data.getProperty("CurrentSpeed");
                Object nominalSpeed = data.getProperty("NominalSpeed");
                if (currentSpeed instanceof Integer && nominalSpeed instanceof Integer) {
                    if (((Integer) nominalSpeed).intValue() != 0) {
                        // Integer division truncates: current 2999 with nominal 6000 gives 299900
                        // / 6000 = 49. A zero nominal speed or a missing value leaves the cell
                        // null instead of dividing.
                        row.add((((Integer) currentSpeed).intValue() * 100) / ((Integer) nominalSpeed).intValue());
                    } else
                        row.add(null);
                } else {                    
                    row.add(null);
                }
                dataVector.add(row);
            }
        }
        
        return dataVector;
    }

    /**
     * Builds the titled panel with the scrolling table above a trailing-aligned calibrate button,
     * and routes the button's clicks to btnCalibrateActionPerformed.
     */
    private void initComponents() {

        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();
        btnCalibrate = new SVButton();

        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageFans_GroupFanDetails")));

        tableComponents.setColumnMargin(5);        
        jScrollPane1.setViewportView(tableComponents);

        btnCalibrate.setText(ResourceStrings.getString("PageFans_Calibrate"));
        btnCalibrate.addActionListener( new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCalibrateActionPerformed(evt);
            }
        });

        // The table's scroll pane stretches in both directions (defaults 248 by 109). The button
        // keeps its preferred size and sits below the table at the right edge.
        GroupLayout jPanel1Layout = new GroupLayout( jPanel1);
         jPanel1.setLayout(jPanel1Layout);
         jPanel1Layout.setHorizontalGroup(
                 jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().add(btnCalibrate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE));
         jPanel1Layout.setVerticalGroup(
                 jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE).addPreferredGap(0).add(btnCalibrate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).addContainerGap()));
    }
    
    private void btnCalibrateActionPerformed(ActionEvent evt) {
        // Global Swing setting, so it also affects option dialogs shown elsewhere in the
        // application after this point.
        UIManager.put("OptionPane.sameSizeButtons", true);

        int[] selectedRows = tableComponents.getSelectedRows();

        // If nothing was selected ask user on whether to use all fans
        if (0 == selectedRows.length) {
            Object[] options = { ResourceStrings.getString("Yes"), ResourceStrings.getString("No") };
            // The default button is "No" (options[1]). Only choosing "Yes" (result 0) fills the
            // selection. Closing the dialog or choosing "No" leaves it empty, and nothing is sent.
            int opt = JOptionPane.showOptionDialog(this, ResourceStrings.getString("PageFans_CalibrateMessageUseAll"), ResourceStrings.getString("PageFans_CalibrateCaptionUseAll"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

            if (opt == 0) {
                // User chose to use all fans => create an array of all indices
                selectedRows = new int[tableComponents.getRowCount()];
                for (int i = 0; i < selectedRows.length; i++) {
                    selectedRows[i] = i;
                }
            }
        }

        // A second confirmation applies to both explicit and "use all" selections. Again only
        // "Yes" proceeds.
        if (selectedRows.length != 0) {
            
            Object[] options = { ResourceStrings.getString("Yes"), ResourceStrings.getString("No") };
            int opt = JOptionPane.showOptionDialog(this, ResourceStrings.getString("PageFans_CalibrateMessage"), ResourceStrings.getString("PageFans_CalibrateCaption"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, options, options[1]);

            if (opt == 0) {
                ScciClientSingleton ScciClient = ScciClientSingleton.getInstance();
                Vector<SIP> Requests = new Vector<>();

                SIP Sip;
                
                String fanName;
                for (int i = 0; i < selectedRows.length; i++) {
                    fanName = (String) tableComponents.getValueAt(selectedRows[i], 1);
                    // The model rows hold the fans of each cabinet in ascending cabinet order, as
                    // getComponentData numbers them, so the row gives the cabinet and the fan index
                    // within it.
                    int ObjectId = tableComponents.convertRowIndexToModel(selectedRows[i]);
                    // Example with cabinet 0 holding 3 fans and cabinet 2 holding 4: model row 5
                    // is not below 3, so it becomes 2 and moves on to cabinet 2, where 2 is below
                    // 4, giving fan 2 of cabinet 2. The TreeMap copy puts cabinets in ascending id
                    // order whatever order dataCache.Cabinets iterates in.
                    int CabinetNr = 0;
                    for (SystemCabinetData cabinet : new TreeMap<Integer, SystemCabinetData>(dataCache.Cabinets).values()) {
                        CabinetNr = cabinet.getCabinetId();
                        if (ObjectId < cabinet.getNumberComponents()) {
                            break;
                        }
                        ObjectId -= cabinet.getNumberComponents();
                    }
                    
                    // One 0x314 request per selected fan, addressed by fan index within its
                    // cabinet.
                    Sip = new SIP(0x314, 0, ObjectId, CabinetNr);
                    Requests.add(Sip);
                }

                if (!Requests.isEmpty()) {              
                    // Appended after all per-fan requests, so it is last in the batch.
                    Sip = new SIP(0x310, 0, 0); // SVC_CMD_DISABLE_SMART_COOLING
                    Sip.SetDataByte(1);
                    Requests.add(Sip);
                    
                    // Blocking call on the event thread. The 30 is passed as is to the client's
                    // SyncRequest.
                    ScciClient.SyncRequest(Requests, 30);
                    
                    for (int j = 0; j < selectedRows.length; j++) {
                        int ObjectId = tableComponents.convertRowIndexToModel(selectedRows[j]);
                        
                        Sip = new SIP(0x313, 0, ObjectId);
                        Requests.add(Sip);
                    }                    
                }
            }
        }
    }

    
  /**
   * Created in initComponents and configured in initPage, so initPage must run after the
   * constructor before the table or button is used.
   */
  private SVButton btnCalibrate;
  private SVPanel jPanel1;
  private JScrollPane jScrollPane1;
  private SVSimpleTable tableComponents;
}
