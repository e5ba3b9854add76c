/*
 * Shows the components installed in the server cabinet as a read-only table of category, component
 * and installed version. getInputRequestData supplies two starting SIP requests.
 * OnComponentReplyData handles each reply: it first registers the cabinet in dataCache, then reads
 * the number of component entries and appends three requests for each entry, whose replies fill
 * string properties on the cached components. onLoadPageFinished runs after loading, applies
 * StatusMap to each entry and rebuilds the table model from the cache. Replies are matched to a
 * cabinet by its number, so a reply for a cabinet not yet put into dataCache stores nothing.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageUpdateInstalled  extends ScciPageBase {
	
    /**
     * Maps a raw component status to the status value copied into each cached entry in
     * onLoadPageFinished.
     */
    private HashMap<Integer, Integer> StatusMap = new HashMap<Integer, Integer>();

	/**
	 * Per-cabinet cache, filled by the reply handler and read back by index when the table rows
	 * are built.
	 */
	public SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();


    public SsmPageUpdateInstalled() {
        this.initComponents();
    }

    @Override
    public boolean initPage() {
    	// The three string columns must stay in the same order as the three values each row gets
    	// in getComponentDataVector.
    	ColumnPropertyBase cp[] = new ColumnPropertyBase[3];
    	cp[0] = new ColumnPropertyBase(ResourceStrings.getString("UMTableCategory"), "", 50,
    			1, String.class, true, null);

    	cp[1] = new ColumnPropertyBase(ResourceStrings.getString("UMTableComponent"), "", 50,
    			1, String.class, true, null);

    	cp[2] = new ColumnPropertyBase(ResourceStrings.getString("UMTableInstalledVersion"), "", 50,
    			1, String.class, true, null);

    	this.tableComponents.setColumns(cp);
    	this.tableComponents.setModel(new DefaultTableModel());
        this.tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
        // The table is display only, and initComponents also turns off row selection.
        this.tableComponents.setEditable(false);

    	return true;
    }
    

    @Override
    public Vector<SIP> getInputRequestData() {
        // 57860 returns the number that registers a cabinet, and 13200 returns how many installed
        // component entries to request.
        Vector<SIP> requestSips = new Vector<SIP>();
        requestSips.add(new SIP(57860));
        requestSips.add(new SIP(13200));
        return requestSips;
    }

    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
    	// Stays false for an unsuccessful reply or an unknown opcode, so those replies are
    	// reported as not handled.
    	boolean replyHandled = false; 

    	if(ReplyData.Success()) {
    		replyHandled = true;
	    	switch(ReplyData.OpCode()) {
	        case 57860:
	        	if(ReplyData.HasData()) {
	        		// Puts a fresh SystemCabinetData under this number and replaces any entry
	        		// already stored for it.
	        		int ServerCabinetNr = ReplyData.DataValue();
	        		this.dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
	        	}
	        	break;
	        case 13200:
	        	if(ReplyData.HasData()) {
	        		// The count sets how many follow-up requests are queued. For example, 4
	        		// entries add 12 SIPs, indexes 0 to 3 for each of 13202, 13203 and 13204.
	        		int numberTableEntries = ReplyData.DataValue();
		        	SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
		        	// If the cabinet is not cached, the count is not stored, but the follow-up
		        	// requests below are still added.
		        	if(cabData != null) {
		        		cabData.setNumberComponents(ReplyData.DataValue());
		        	}
		        	// request component data 
		        	for(int i=0; i< numberTableEntries; i++) {
		        		// Each entry index gets one request per property, and the replies are
		        		// matched to a cached component by the reply's ObjectId.
		        		requestSips.add(new SIP(13202, 0, i));
		        		requestSips.add(new SIP(13203, 0, i));
		        		requestSips.add(new SIP(13204, 0, i));
		        	}
	        	}
	        	break;
	        case 13202:
	        	if(ReplyData.HasData()) {
		        	SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
		        	if(cabData != null) {
		        		// A missing cabinet or component drops the value without error, and the
		        		// reply still counts as handled.
		        		SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
		        		if(data != null) {
		        			// The property keys written in these cases are the same keys
		        			// getComponentDataVector reads back.
		        			data.setProperty("UmInstalledComponentType", ReplyData.DataString());
		        		}
		        	}
	        	}
	        	break;
	        case 13203:
	        	if(ReplyData.HasData()) {
		        	SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
		        	if(cabData != null) {
		        		SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
		        		if(data != null) {
		        			data.setProperty("UmInstalledComponentSubType", ReplyData.DataString());
		        		}
		        	}
	        	}
	        	break;
	        case 13204:
	        	if(ReplyData.HasData()) {
		        	SystemCabinetData cabData = this.dataCache.Cabinets.get(ReplyData.CabinetNr());
		        	if(cabData != null) {
		        		SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
		        		if(data != null) {
		        			data.setProperty("UmInstalledComponentVersion", ReplyData.DataString());
		        		}
		        	}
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
            // get component data from cache
            SystemComponentTableData data = this.dataCache.getComponentData(i);
            if (data != null) {
            	// An entry whose status has no key in StatusMap keeps its current component
            	// status.
            	if(this.StatusMap.containsKey(data.getStatus())) {
            		data.setComponentStatus(this.StatusMap.get(data.getStatus()));
            	}
            }
        }

		// The cast relies on the DefaultTableModel installed in initPage.
		DefaultTableModel tableModel = (DefaultTableModel)this.tableComponents.getModel();
		if(tableModel != null) {
	   		// The three identifiers give the model three columns, matching the three values in
	   		// each row.
	   		Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");
			c.add("Col3");
			// Every row is replaced with a fresh snapshot of the cache, so rows from an earlier
			// load are not kept.
			tableModel.setDataVector(this.getComponentDataVector(), c);
			tableModel.fireTableDataChanged();
		}
		this.tableComponents.packTable(2);
    }
    
    private Vector getComponentDataVector() {
    	Vector dataVector = new Vector();
    	for (int i = 0; i < this.dataCache.getComponentDataCount(); i++) {
            // get component data from cache
            SystemComponentTableData data = this.dataCache.getComponentData(i);
            // Null entries are skipped, so table row positions can differ from cache indexes.
            if (data != null) {
            	Vector row = new Vector();
            	
            	// The order type, subtype, version lines up with the category, component and
            	// installed-version columns.
            	row.add(data.getProperty("UmInstalledComponentType"));
            	row.add(data.getProperty("UmInstalledComponentSubType"));
            	row.add(data.getProperty("UmInstalledComponentVersion"));
            	
            	dataVector.add(row);
            }
    	}
    	return dataVector;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVPanel jPanel1;
    private JScrollPane jScrollPane1;
    private SVSimpleTable tableComponents;
    // End of variables declaration//GEN-END:variables
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();

        // Titled border with default justification and position and a black title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, ResourceStrings.getString("UM_InstalledComponentsBorder"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.black));
        tableComponents.setColumnMargin(5);
        tableComponents.setRowSelectionAllowed(false);
        jScrollPane1.setViewportView(tableComponents);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The scroll pane fills the panel. 209 and 174 are only preferred sizes, and the maximum
        // is unbounded.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jScrollPane1, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The panel stretches across the page between container gaps on the left and right, and
        // fills it vertically with no gaps.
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
    }//GEN-END:initComponents

}
