/*
 * Shows the server cabinet's monitored components in a three-column table of status, designation
 * and location, and lets the user reset degraded or faulty ones. Loading runs as a chain of
 * requests. getInputRequestData asks for the cabinet number. Each reply handled in
 * OnComponentReplyData then appends the next requests to requestSips: the component count, a
 * status request per component, and designation and location requests, with the results stored in
 * dataCache. onLoadPageFinished builds table rows from the cache and selects the first row, so
 * SelectionListener sets the Reset button state. The button sends asynchronous reset and status
 * requests, and SsmScciClientCallback writes their replies back into the cache, the table and the
 * status tree.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.ssm.SsmApp;

public class SsmPageMonitoredComponents extends ScciPageBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Component data per cabinet, keyed by cabinet number. OnComponentReplyData fills it; table
     * building, the selection listener, the reset handler and the callback read it.
     */
    private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();
    /**
     * The reset handler passes this one instance with every asynchronous request it sends, so all
     * their replies arrive in OnRequestFinished below.
     */
    private SsmScciClientCallback ScciClientCallback = new SsmScciClientCallback();
    
    /**
     * Set from the cabinet number reply and 0 until that reply arrives. The callback, the
     * selection listener and the reset handler use it as their key into dataCache.
     */
    int ServerCabinetNr = 0;

    public SsmPageMonitoredComponents()
    {
        initComponents();
    }

    @Override
    public boolean initPage()
    {
        // Column 0 holds SVLabel cells (icon plus text) and needs the SVLabel renderer registered
        // below; the other two columns hold plain strings.
        ColumnPropertyBase[] columns = new ColumnPropertyBase[]
        {
            new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"), "", 20, 1, SVLabel.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentDesignation"), "", 50, 1, String.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentLocation"), "", 50, 1, String.class, true, null),
        };

        tableComponents.setColumns(columns);
        // The table starts with an empty model; rows are supplied only when loading ends in
        // onLoadPageFinished.
        tableComponents.setModel(new DefaultTableModel());
        tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
        tableComponents.setEditable(false);
        
        // One listener watches both row and column selection, so any selection change re-checks
        // whether Reset may be enabled.
        SelectionListener listener = new SelectionListener();
        tableComponents.getSelectionModel().addListSelectionListener(listener);
        tableComponents.getColumnModel().getSelectionModel().addListSelectionListener(listener);
        
        // The button stays disabled until a selection containing a degraded or faulty component is
        // seen.
        btnReset.setEnabled(false);
        
        return true;
    }

    @Override
    public Vector<SIP> getInputRequestData()
    {
        // The cabinet number is the only initial request; every other request is queued from the
        // replies.
        Vector<SIP> requestSips = new Vector<SIP>();
        // server cabinet number
        requestSips.add(new SIP(57860));
        return requestSips;
    }
    
    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
    {
        // Failed replies and unknown op codes return false. Any successful reply with a known code
        // counts as handled, even when it carries no data.
        boolean replyHandled = false;
        if (ReplyData.Success())
        {
            replyHandled = true;
            switch (ReplyData.OpCode())
            {
                // number of components
                case 6144:
                    if (ReplyData.HasData())
                    {
                        // The count is stored on the cabinet entry only if that entry exists.
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null)
                        {
                            cabData.setNumberComponents(ReplyData.DataValue());
                        }
                        
                        // Queues one status request per index on the reply's cabinet, even when no
                        // cabinet entry was found. A count of 3 queues object ids 0, 1 and 2.
                        for (int i=0; i < ReplyData.DataValue(); i++)
                        {
                            requestSips.add(new SIP(6145,0,i,ReplyData.CabinetNr()));
                        }
                    }
                    break;

                // component status
                case 6145:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null)
                        {
                            // Designation and location are requested only for indices at which the
                            // cabinet returns a component, and the status is stored on that entry.
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                requestSips.add(new SIP(6147,0,ReplyData.ObjectId(),ReplyData.CabinetNr()));
                                requestSips.add(new SIP(6148,0,ReplyData.ObjectId(),ReplyData.CabinetNr()));
                                data.setStatus(ReplyData.DataValue());
                            }
                        }
                    }
                    break;

                // component designation
                case 6147:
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

                // component location
                case 6148:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                // Location is stored as a generic property under the key
                                // "Location", which getComponentDataVector reads back by the same
                                // key.
                                data.setProperty("Location", ReplyData.DataString());
                            }
                        }
                    }
                    break;

                // server cabinet number
                case 57860:
                    if (ReplyData.HasData())
                    {
                        // Creating the cabinet entry here lets the later count, status,
                        // designation and location replies find it. A repeated reply would replace
                        // the entry along with its components.
                        ServerCabinetNr = ReplyData.DataValue();
                        dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
                        // Starts the chain: the count reply leads to per-index status requests,
                        // and each status reply leads to designation and location requests.
                        requestSips.add(new SIP(6144, 0, 0, ServerCabinetNr));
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
    public void onLoadPageFinished(Vector Request)
    {
        // The three column names only give the model three columns to match the three-value rows
        // built by getComponentDataVector.
        DefaultTableModel tableModel = (DefaultTableModel)tableComponents.getModel();
        if (tableModel != null)
        {
            Vector columnNames = new Vector();
            columnNames.add("Col1");
            columnNames.add("Col2");
            columnNames.add("Col3");

            tableModel.setDataVector(getComponentDataVector(), columnNames);
            tableModel.fireTableDataChanged();
        }

        tableComponents.packTable(2);
        
        ListSelectionModel selectionModel = tableComponents.getSelectionModel();
        if (selectionModel != null)
        {
            // Selecting the first row fires SelectionListener, so the Reset button reflects the
            // first component's status right after loading.
            selectionModel.setSelectionInterval(0,0);
        }
    }
    
    /**
     * Builds one row per non-null cached component, in cache order: status label, designation,
     * then the "Location" property. Null entries are skipped without a placeholder row.
     */
    private Vector getComponentDataVector()
    {
        Vector dataVector = new Vector();
        for (int i=0; i < dataCache.getComponentDataCount(); i++)
        {
            SystemComponentTableData data = dataCache.getComponentData(i);
            if (data != null)
            {
                Vector row = new Vector();
                row.add(getComponentStatus(i));
                row.add(data.getDesignation());
                row.add(data.getProperty("Location"));
                dataVector.add(row);
            }
        }
        return dataVector;
    }

    /**
     * Returns an empty label when no component exists at the index. Status codes 0 to 3 get a
     * localized text and their own icon, which replaces the icon first set from
     * getComponentStatus(). Any other code is shown as its number; status 7, for example, gives
     * "(7)".
     */
    private SVLabel getComponentStatus(int rowIndex)
    {
        SVLabel label = new SVLabel();
        SystemComponentTableData data = dataCache.getComponentData(rowIndex);
        if (data != null)
        {
            label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));
            switch (data.getStatus())
            {
                case 0x00:
                    label.setText(ResourceStrings.getString("StatusUnknown"));
                    label.setIcon(StatusComponentInstance.getStatusIcon(0));
                    break;
                case 0x01:
                    label.setText(ResourceStrings.getString("StatusOK"));
                    label.setIcon(StatusComponentInstance.getStatusIcon(1));
                    break;
                case 0x02:
                    label.setText(ResourceStrings.getString("StatusDegraded"));
                    label.setIcon(StatusComponentInstance.getStatusIcon(2));
                    break;
                case 0x03:
                    label.setText(ResourceStrings.getString("StatusFault"));
                    label.setIcon(StatusComponentInstance.getStatusIcon(3));
                    break;
                default:
                    label.setText("(" + data.getStatus() + ")");
                    label.setIcon(StatusTreeNodeComponent.getStatusIcon(0));
                    break;
            }
        }
        return label;
    }

    /** Class, implementing the callback method for the asynchronous ScciClient requests
     */
    private class SsmScciClientCallback implements ScciClientCallback
    {
        /**
         * Called once for each finished asynchronous request. For every handled op code, a reply
         * that did not succeed is ignored.
         */
        @Override
        public void OnRequestFinished(SIP Sip, int rc)
        {
            switch (Sip.OpCode())
            {
                // Driver Monitor component status request
                case 6145:
                    if (Sip.Success())
                    {
                        SVTrace.print(2,"Driver Monitor component status read received - update the table status!");

                        // The lookup uses ServerCabinetNr because the reset handler sends its
                        // requests without a cabinet number. The reply's object id serves both as
                        // the component index and as the table row.
                        SystemCabinetData cabData = dataCache.Cabinets.get(ServerCabinetNr);
                        if (cabData != null)
                        {
                            SystemComponentTableData data = cabData.getComponent(Sip.ObjectId());
                            if (data != null)
                            {
                                data.setStatus(Sip.DataValue());

                                DefaultTableModel tableModel = (DefaultTableModel)tableComponents.getModel();
                                if (tableModel != null)
                                {
                                    // Only the status cell in column 0 is replaced; the change
                                    // notification then makes the table redraw.
                                    tableModel.setValueAt(getComponentStatus(Sip.ObjectId()), Sip.ObjectId(), 0);
                                    tableModel.fireTableDataChanged();
                                }
                            }
                        }
                    }
                    break;
                    
                // component reset
                case 6150:
                    if (Sip.Success())
                    {
                        // A successful reset is only traced; the button and the table are left as
                        // they are here.
                        SVTrace.print(2,"Reset acknowlege received - \"Reset\" button disabled!");
                    }
                    break;

                // tree node status
                case 8966:
                    if (Sip.Success())
                    {
                        // Maps the reply's extension and object id back to a status tree node
                        // name. An empty name means no matching node, and the tree is left
                        // unchanged.
                        String treeNodeName = SystemStatusTree.getInstance().getTreeNodeName(Sip.OpCodeExt(), Sip.ObjectId());
                        if (!treeNodeName.isEmpty())
                        {
                            SystemStatusTree.getInstance().setTreeNodeStatus(treeNodeName, Sip.DataValue());
                        }
                    }
                    break;
                    
                default:
                    // everything else is ignored
                    break;
            }
        }
    }
    
    public class SelectionListener implements ListSelectionListener
    {
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            // Reset is enabled if at least one selected row is degraded or faulty. Selected rows
            // with statuses 1 and 3 enable it; rows with statuses 0 and 1, or an empty selection,
            // disable it. Table row indices are used directly as component indices.
            boolean hasResetStatus = false;
            int[] selectedRows = tableComponents.getSelectedRows();
            if (selectedRows.length != 0)
            {
                SystemCabinetData cabData = dataCache.Cabinets.get(ServerCabinetNr);
                if (cabData != null)
                {
                    for (int i=0; i<selectedRows.length; i++)
                    {
                        SystemComponentTableData data = cabData.getComponent(selectedRows[i]);
                        // only degraded (2) or faulty (3) components can be reset
                        if ((data != null) && (
                                (2 == data.getStatus()) ||
                                (3 == data.getStatus())))
                        {
                            hasResetStatus = true;
                            break;
                        }
                    }
                }
            }
            btnReset.setEnabled(hasResetStatus);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();
        btnReset = new SVButton();

        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageMonitoredComponents_Group")));

        tableComponents.setColumnMargin(5);
        jScrollPane1.setViewportView(tableComponents);

        btnReset.setText(ResourceStrings.getString("PageMonitoredComponents_Reset"));
        // Button clicks are forwarded to btnResetActionPerformed.
        btnReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        // Inside the titled panel, the table's scroll pane fills the width and grows vertically.
        // The Reset button sits right-aligned below it, pushed over by a stretchable gap.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(199, Short.MAX_VALUE)
                .add(btnReset, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnReset, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );

        // The titled panel fills the page, with container gaps on the left and right.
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

    private void btnResetActionPerformed(ActionEvent evt)
    {
        // The last argument makes "No" the default option, so a reset needs an explicit "Yes".
        Object[] options = {ResourceStrings.getString("Yes"),ResourceStrings.getString("No")};

        if (JOptionPane.YES_OPTION == JOptionPane.showOptionDialog(
                SsmApp.appFrame,
                ResourceStrings.getString("PageMonitoredComponents_DlgMsg_ResetComponent"),
                ResourceStrings.getString("PageMonitoredComponents_DlgTtl_ResetComponent"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,     //do not use a custom Icon
                options,  //the titles of buttons
                options[1]
                )
        )
        {
            SystemCabinetData cabData = dataCache.Cabinets.get(ServerCabinetNr);
            if (cabData != null)
            {
                SIP Sip;
                int[] selectedRows = tableComponents.getSelectedRows();
                if (selectedRows.length != 0)
                {
                    for (int i=0; i<selectedRows.length; i++)
                    {
                        // Only selected components with status 2 or 3 are reset, the same rule the
                        // selection listener uses to enable the button.
                        SystemComponentTableData data = cabData.getComponent(selectedRows[i]);
                        if ((data != null) && (
                                (2 == data.getStatus()) ||
                                (3 == data.getStatus())))
                        {
                            // The reset request carries data byte 1. The status read queued right
                            // after it lets the callback refresh that row with the driver
                            // monitor's new status.
                            Sip = new SIP(6150, 0, selectedRows[i]);
                            Sip.SetDataByte(1);
                            ScciClientSingleton.getInstance().AsyncRequest(Sip, ScciClientCallback);

                            // Read the current status from the driver monitor and update the table
                            Sip = new SIP(6145, 0, selectedRows[i]);
                            ScciClientSingleton.getInstance().AsyncRequest(Sip, ScciClientCallback);
                        }
                    }

                    // Whenever any rows are selected, the three summary tree nodes are re-queried,
                    // whether or not a reset was sent. A node missing from the status tree is
                    // skipped.
                    StatusTreeNode treeNode = null;

                    // Send the monitored component tree node status request to the serverview
                    treeNode = SystemStatusTree.getInstance().getTreeNode("SvMonitoredComponents");
                    if (treeNode != null)
                    {
                        Sip = new SIP(8966, treeNode.SubsystemIndex, treeNode.ComponentIndex);
                        ScciClientSingleton.getInstance().AsyncRequest(Sip, ScciClientCallback);
                    }
                    
                    // Send the network adapters tree node status request to the serverview
                    treeNode = SystemStatusTree.getInstance().getTreeNode("SvNetworkAdapters");
                    if (treeNode != null)
                    {
                        Sip = new SIP(8966, treeNode.SubsystemIndex, treeNode.ComponentIndex);
                        ScciClientSingleton.getInstance().AsyncRequest(Sip, ScciClientCallback);
                    }

                    // Send the mass storage adapters tree node status request to the serverview
                    treeNode = SystemStatusTree.getInstance().getTreeNode("SvMassStorageAdapters");
                    if (treeNode != null)
                    {
                        Sip = new SIP(8966, treeNode.SubsystemIndex, treeNode.ComponentIndex);
                        ScciClientSingleton.getInstance().AsyncRequest(Sip, ScciClientCallback);
                    }
                }
            }
        }
    }

    /**
     * These widgets are created in initComponents, which the constructor runs before initPage uses
     * them.
     */
    private SVButton btnReset;
    private SVPanel jPanel1;
    private JScrollPane jScrollPane1;
    private SVSimpleTable tableComponents;

}
