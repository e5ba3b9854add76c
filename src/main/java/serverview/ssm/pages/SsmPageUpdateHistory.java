/*
 * Shows the update history of server components in a five-column table and lets the user open
 * details for one entry or delete selected entries. getInputRequestData seeds two requests.
 * OnComponentReplyData stores each reply in a per-cabinet cache, and a count reply adds six
 * follow-up requests per entry. onLoadPageFinished turns the cache into table rows. Row selection
 * drives the buttons. A row is mapped back to its object id by matching its displayed text against
 * the cache. A delete is sent asynchronously, and SsmRequestCallback refreshes the page once it
 * succeeds.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.ssm.SsmApplet;
import serverview.ssm.SsmDialogUpdateHistory;

public class SsmPageUpdateHistory extends ScciPageBase {
    
    private static final long serialVersionUID = 1L;
    /**
     * Translates a raw status into a component status in onLoadPageFinished; only statuses present
     * as keys are translated, others keep their current value.
     */
    private HashMap<Integer,Integer> StatusMap = new HashMap<Integer, Integer>();
    /**
     * Holds one SystemCabinetData per cabinet number, keyed in Cabinets; the reply handlers fill
     * it and the table rows, status icons and row-to-id mapping all read from it.
     */
    public SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();
    /**
     * Raw status values from a status reply that getComponentStatus turns into icons; any other
     * raw value shows the unknown icon.
     */
    private static final int RD_STATUS_OK    = 5;   
    private static final int RD_STATUS_ERROR = 6;
    /**
     * Icon codes passed to StatusComponentInstance.getStatusIcon.
     */
    private static final int ICON_STATUS_UNKNOWN = 0;
    private static final int ICON_STATUS_OK      = 1;
    private static final int ICON_STATUS_ERROR   = 3;
    /**
     * Level passed to every SVTrace.print call in this class.
     */
    private static int DEBUG_LEVEL = 1;
    /**
     * Reused by getDisplayTime for each timestamp, so conversions share this one instance.
     */
    private Calendar calendar;
    private int localTimeZoneOffSet;
    
    /**
     * One callback instance serves every delete request sent from this page.
     */
    private SsmRequestCallback ScciRequestCallback = new SsmRequestCallback();
    
    /** Creates new form SsmPageUpdateHistory */
    public SsmPageUpdateHistory() {
        // Builds the Swing widgets first, because initAdditional sets text and enabled state on
        // them.
        initComponents();
        initAdditional(); 
    }
    
    private void initAdditional() {
        lblHeaderline.setText(ResourceStrings.getString("UMHistoryHeaderLine"));
        // Both buttons start disabled until enableButtons sees a selection.
        btnShowDetails.setEnabled(false); 
        btnDelete.setEnabled(false);  
        calendar      = new GregorianCalendar();     
        // getDisplayTime reads the offset again for each timestamp it shows.
        localTimeZoneOffSet = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }
    
    @Override
    public boolean initPage() {
        // Column 0 holds an SVLabel carrying the status icon; columns 1 to 4 hold the type,
        // subtype, version and start time strings that getSelectedObjIds later reads back by
        // index.
        ColumnPropertyBase[] columns = new ColumnPropertyBase[] {
            new ColumnPropertyBase(ResourceStrings.getString("UMHistoryTableStatus"),     "" ,  10,   1, SVLabel.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableCategory"),    "" ,  50,   1, String.class,   true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableComponent"),    "" ,  50,   1, String.class,   true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableVersion"),     "" ,  50,   1, String.class,   true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableStartTime"),   "" ,  50,   1, String.class,   true, null)
        };
        
        tableComponents.setColumns(columns);
        tableComponents.setModel(new DefaultTableModel());
        // Without this renderer the SVLabel cells would not show their icons.
        tableComponents.setDefaultRenderer(SVLabel.class,new SVLabelTableCellRenderer());
        tableComponents.setEditable(false);
        return true;
    }
    
    @Override
    public Vector<SIP> getInputRequestData() {
        // These two requests seed the load; the reply to the second one appends the per-entry
        // requests.
        Vector<SIP> requestSips = new Vector<SIP>();
        requestSips.add(new SIP(57860));
        requestSips.add(new SIP(13248));
        return requestSips;
    }
    
    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
        // Stays false for a failed reply or an unknown opcode, so the caller can tell the reply
        // was not used here.
        boolean replyHandled = false;
        if (ReplyData.Success()) {
            replyHandled = true;
            switch (ReplyData.OpCode()) {
                case 57860:
                    if (ReplyData.HasData()) {
                        // Registers the cabinet; later handlers look it up by the reply's cabinet
                        // number and skip their data when it is absent.
                        int ServerCabinetNr = ReplyData.DataValue();
                        // A repeated reply for the same cabinet number replaces the entry,
                        // dropping whatever was stored for it before.
                        dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
                    }
                    break;
                    
                case 13248:
                    if (ReplyData.HasData()) {
                        // The value is the number of history entries. For example, 3 entries add
                        // 18 requests, six per index 0, 1 and 2, to the vector the caller passed
                        // in.
                        int numberTableEntries = ReplyData.DataValue();
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            // Only set when the cabinet was already registered; the follow-up
                            // requests below are queued either way.
                            cabData.setNumberComponents(ReplyData.DataValue());
                        }
                        for (int i = 0; i < numberTableEntries; ++i) {
                            requestSips.add(new SIP(13250, 0, i));
                            requestSips.add(new SIP(13251, 0, i));
                            requestSips.add(new SIP(13252, 0, i));
                            requestSips.add(new SIP(13253, 0, i));
                            requestSips.add(new SIP(13255, 0, i));
                            requestSips.add(new SIP(13254, 0, i));
                        }
                    }
                    break;
                    
                case 13250:
                    if (ReplyData.HasData()) {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                // The object id is kept as the designation string so
                                // getSelectedObjIds can parse it back into the id sent with a
                                // delete.
                                data.setDesignation(""+ReplyData.ObjectId());
                                data.setProperty("UmHistoryComponentPath",ReplyData.DataString());
                            }
                        }
                    }
                    break;
                    
                case 13251:
                    if (ReplyData.HasData()) {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setProperty("UmHistoryComponentType",ReplyData.DataString());
                            }
                        }
                    }
                    break;
                    
                case 13252:
                    if (ReplyData.HasData()) {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setProperty("UmHistoryComponentSubType",ReplyData.DataString());
                            }
                        }
                    }
                    break;
                    
                case 13253:
                    if (ReplyData.HasData()) {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setProperty("UmHistoryComponentVersion",ReplyData.DataString());
                            }
                        }
                    }
                    break;
                    
                case 13254:
                    if (ReplyData.HasData()) {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                // Received as seconds and turned into display text right away, so
                                // the cache holds a formatted string, not the raw time.
                                long jobStartTimeSec = ReplyData.DataValue();
                                data.setProperty("UmHistoryComponentStartTime",getDisplayTime(jobStartTimeSec));
                            }
                        }
                    }
                    break;
                    
                case 13255:
                    if (ReplyData.HasData()) {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                // Stored twice: as a string property and as the int status that
                                // getComponentStatus and the StatusMap lookup use.
                                data.setProperty("UmHistoryComponentStatus",""+ReplyData.DataValue());
                                data.setStatus(ReplyData.DataValue());        
                            }
                        }
                        
                    }
                    break;
                    
                default:
                    replyHandled = false;
                    break;
            }
        }
        return replyHandled;           
    }
    
    @Override
    public void onLoadPageFinished(Vector Request) {
        
        // Fill ComponentStatusTable
        for (int i = 0; i < dataCache.getComponentDataCount(); i++) {
            SystemComponentTableData data = dataCache.getComponentData(i);
            if (data != null) {
                if (StatusMap.containsKey(data.getStatus())) {
                    data.setComponentStatus(StatusMap.get(data.getStatus()).intValue());
                }
            }
        }      
        // Replacing the data vector drops the old rows and any selection, so the buttons are
        // disabled again below until the user selects.
        DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
        if (tableModel != null) {
            // Five identifiers, one for each value that getComponentDataVector puts into a row.
            Vector c = new Vector();
            c.add("Col1");
            c.add("Col2");
            c.add("Col3");
            c.add("Col4");
            c.add("Col5");
            tableModel.setDataVector(getComponentDataVector(), c);
            tableModel.fireTableDataChanged();
        }
        tableComponents.packTable(2);
        btnShowDetails.setEnabled(false); 
        btnDelete.setEnabled(false);
        
    }
    
    /**
     * Receives the result of the asynchronous delete. Only a successful reply with data for the
     * delete opcode refreshes the page, which reloads the table. Any other reply is ignored.
     */
    private class SsmRequestCallback implements ScciClientCallback {
        @Override
        public void OnRequestFinished(SIP Sip, int rc) {
            if (Sip.HasData()) {
                switch (Sip.OpCode()) {
                    case 13279:
                        if (Sip.Success()) {
                           SsmApplet.refreshPageUMHistory();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Builds one row per non-null cache entry in cache order: a status icon label followed by the
     * four string properties. A missing property yields a null cell.
     */
    private Vector getComponentDataVector() {
        Vector dataVector = new Vector();
        for (int i = 0; i < dataCache.getComponentDataCount(); i++) {
            SystemComponentTableData data = dataCache.getComponentData(i);
            if (data != null) {
                Vector row = new Vector();
                // Passes the cache index, not the table row index, so the icon always comes from
                // the same entry as the rest of the row.
                row.add(getComponentStatus(i));
                row.add(data.getProperty("UmHistoryComponentType"));
                row.add(data.getProperty("UmHistoryComponentSubType"));
                row.add(data.getProperty("UmHistoryComponentVersion"));
                row.add(data.getProperty("UmHistoryComponentStartTime"));
                dataVector.add(row);
            }
        }
        return dataVector;
    }
    
    /**
     * Maps raw status 5 to icon 1 and 6 to icon 3, and any other value to icon 0. When there is no
     * entry at that index, the label is returned without an icon.
     */
    private SVLabel getComponentStatus(int rowIndex) {
        SVLabel label = new SVLabel();
        SystemComponentTableData data =  dataCache.getComponentData(rowIndex);
        if (data != null) {
            int iconValue = ICON_STATUS_UNKNOWN;
            switch (data.getStatus()) {
                case RD_STATUS_OK:
                    iconValue = ICON_STATUS_OK;
                    break;		
                case RD_STATUS_ERROR:
                    iconValue = ICON_STATUS_ERROR;
                    break;			
                default:
                    break;		
            }
            label.setIcon(StatusComponentInstance.getStatusIcon(iconValue));
        }
        return label;
    }
    

    private String getDisplayTime(long ltime) {
    	// The seconds value is scaled to milliseconds, then the local zone and daylight offset
    	// of that moment is subtracted. For example, 3600 seconds with an offset of 3600000
    	// ms (one hour) gives new Date(0).
    	calendar.setTime(new Date(ltime*1000));
    	localTimeZoneOffSet = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    	calendar.setTime(new Date(((ltime*1000)-localTimeZoneOffSet)));
        // A default SimpleDateFormat uses the default locale's pattern. The start time text
        // therefore depends on locale, and since it is part of the row key in getSelectedObjIds,
        // cache and table must be formatted the same way.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        return dateFormat.format(calendar.getTime());
    } 

    
    // Maps the selected table rows back to the object ids held in the cache
    private int[] getSelectedObjIds(){
        // Returns one id per selected row in selection order, so an empty selection gives an empty
        // array.
        int[] sRows = tableComponents.getSelectedRows();
        int[] objectIds = new int[sRows.length] ; 
    
        for (int i = 0; i <  sRows.length ; i ++) {
            // The table may hold null cells. String concatenation writes null as "null" on both
            // sides of the comparison, so null properties still match.
            String col_2 = (String) tableComponents.getValueAt(sRows[i],1);
            String col_3 = (String) tableComponents.getValueAt(sRows[i],2);
            String col_4 = (String) tableComponents.getValueAt(sRows[i],3);
            String col_5 = (String) tableComponents.getValueAt(sRows[i],4);
        
            SVTrace.print(DEBUG_LEVEL," Zeile = |" + col_2 + "|"+col_3 + "|" +col_4 + "|" +col_5 + "|"); 
        
            // For example, type "A", subtype "B", version "1.0" and a start time "T" give the key
            // "A/B/1.0/T", built the same way as the cache key below.
            String tableKey = col_2 + "/" + col_3 + "/" +col_4 + "/" +col_5; 
        
            for (int j = 0; j < dataCache.getComponentDataCount(); j++) {
                SystemComponentTableData data = dataCache.getComponentData(j);
                if (data != null) {
                	Object componentType = data.getProperty("UmHistoryComponentType"); 
                	Object componentSubType = data.getProperty("UmHistoryComponentSubType");
                    Object componentVersion = data.getProperty("UmHistoryComponentVersion");
                    Object startTime = data.getProperty("UmHistoryComponentStartTime");
                 
                    String cacheKey = "" + componentType + "/" + componentSubType + "/" + componentVersion + "/" + startTime;
                 
                    // The first cache entry with the same four values wins. A row that matches
                    // none, or whose designation does not parse, leaves its slot at 0.
                    if (cacheKey.equals(tableKey)) {
                        String objectID = data.getDesignation();
                        try {
                            objectIds[i] = Integer.parseInt(objectID);
                            // The break only runs after a successful parse, so a failed parse
                            // moves on to later cache entries that might also match.
                            break;
                        } catch (NumberFormatException e) {
                            System.err.println("!ERROR! NumberFormatException Integer.parseInt"); 
                            SVTrace.print(DEBUG_LEVEL,"!ERROR! NumberFormatException Integer.parseInt");
                        }
                    }
                }
            }
        }
    
        // debug string of objectIds
        String dbg = "UH.getSelectedObjIds returns  |"; 
    
        for (int i = 0; i < objectIds.length; i++) {
            dbg = dbg + objectIds[i] + "|";
        }
        return objectIds; 
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the layout: a header label on top, a titled panel holding the scrolling table,
        // and the Show Details and Delete buttons aligned to the right at the bottom.
        jPanel1 = new com.raltarel.serverview.swing.SVPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tableComponents = new com.raltarel.serverview.beans.svsimpletable.SVSimpleTable();
        btnShowDetails = new com.raltarel.serverview.swing.SVButton();
        btnDelete = new com.raltarel.serverview.swing.SVButton();
        lblHeaderline = new com.raltarel.serverview.swing.SVLabel();

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceStrings.getString("UM_HistoryBorder")));
        tableComponents.setColumnMargin(5);
        // Clicks and mouse exits on the table both recompute the button state, so the buttons
        // follow the current selection.
        tableComponents.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableComponentsMouseClicked(evt);
            }
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                tableComponentsMouseExited(evt);
            }
        });

        jScrollPane1.setViewportView(tableComponents);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
        );

        // Button captions come straight from this resource bundle, while the other texts are read
        // through ResourceStrings.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("serverview/ssm/resources/strings"); 
        btnShowDetails.setText(bundle.getString("UM_ShowDetails"));
        btnShowDetails.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowDetailsActionPerformed(evt);
            }
        });

        btnDelete.setText(bundle.getString("UC_Delete")); 
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        // Placeholder text only; initAdditional replaces it with the localized header line.
        lblHeaderline.setText("   ");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(19, 19, 19)
                        .add(lblHeaderline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 248, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 13, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnShowDetails, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnDelete, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblHeaderline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnDelete, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnShowDetails, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sets the panel's accessible name for screen readers, separate from its visible titled
        // border.
        jPanel1.getAccessibleContext().setAccessibleName("Update History:");
    }
    
    private void tableComponentsMouseClicked(java.awt.event.MouseEvent evt) {
        // A double-click opens the details for the first selected entry before the buttons are
        // updated.
        if (evt.getClickCount() == 2) {
            showDetailsDB();
        }
        enableButtons();
    }
    
    private void enableButtons()
    {
        int[] sRows = tableComponents.getSelectedRows();
        // by default disable all buttons     
        btnShowDetails.setEnabled(false); 
        btnDelete.setEnabled(false);  
        
        // Exactly one selected row enables both buttons, more than one enables Delete only, and
        // none leaves both disabled.
        if (sRows.length == 1) 
        {
            btnShowDetails.setEnabled(true); 
            btnDelete.setEnabled(true); 
        }  
        if (sRows.length > 1) 
        {
        	btnDelete.setEnabled(true); 
        }
    }
    
    private void showDetailsDB() {
        
        // Uses only the first id, so with several rows selected the details show the first
        // selected row.
        int[] selectedObjectIds = getSelectedObjIds();
        SsmDialogUpdateHistory dbDialogDetails = new SsmDialogUpdateHistory(null, true, selectedObjectIds[0]);
        // Packing before positioning gives the dialog its final size, so setLocationRelativeTo can
        // center it over this page.
        dbDialogDetails.pack();
        dbDialogDetails.setLocationRelativeTo(this);
        dbDialogDetails.setVisible(true);
    }
    
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        String message = "";
        message = ResourceStrings.getString("UM_HistoryDelete");
    
        int opt = JOptionPane.showConfirmDialog(null, message, SsmApplet.getAppTitle(),
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); 
    
        // Closing the dialog or choosing No sends nothing.
        if (opt == JOptionPane.YES_OPTION) {
            int[] selectedObjectIds = getSelectedObjIds();
            ArrayList<SIP> Sips = new ArrayList<SIP> ();
            // All selected ids go out in one request as its data stream. The table changes only
            // after the callback sees success and triggers the refresh.
            SIP Sip = new SIP (13279);
            Sip.SetDataStream(selectedObjectIds); 
            Sips.add(Sip);
            ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);     
        }
    }
    
    private void btnShowDetailsActionPerformed(java.awt.event.ActionEvent evt) {
        showDetailsDB();
    }
    
    private void tableComponentsMouseExited(java.awt.event.MouseEvent evt) {
        // Leaving the table also re-checks the selection, which can change without a click, for
        // example through the keyboard.
        enableButtons();
    }
    
    
    private com.raltarel.serverview.swing.SVButton btnDelete;
    private com.raltarel.serverview.swing.SVButton btnShowDetails;
    private com.raltarel.serverview.swing.SVPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private com.raltarel.serverview.swing.SVLabel lblHeaderline;
    private com.raltarel.serverview.beans.svsimpletable.SVSimpleTable tableComponents;
    
}
