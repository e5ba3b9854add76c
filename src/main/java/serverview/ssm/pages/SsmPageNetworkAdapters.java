/*
 * Shows only the cabinet's network adapters in a read-only three-column table of status,
 * designation and location. Loading is a chain of requests. getInputRequestData asks for the
 * cabinet number. OnComponentReplyData then appends the component count request and a class
 * request per component, followed by status, designation and location requests only for components
 * of class 2. onLoadPageFinished first compacts the cabinet's component list to class-2 entries,
 * then builds table rows from the cache. The page has no selection handling, reset button or
 * asynchronous callback.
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

public class SsmPageNetworkAdapters extends ScciPageBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Component data per cabinet, keyed by cabinet number. onLoadPageFinished rewrites the server
     * cabinet's component list in place before the table is built from this cache.
     */
    private SystemComponentTableDataCache dataCache = new SystemComponentTableDataCache();
    /**
     * Set from the cabinet number reply and 0 until then. onLoadPageFinished uses it to find the
     * cabinet whose components it filters.
     */
    private int ServerCabinetNr = 0;

    public SsmPageNetworkAdapters()
    {
        initComponents();
    }

    @Override
    public boolean initPage()
    {
        // Column 0 shows SVLabel status cells and relies on the SVLabel renderer registered below.
        ColumnPropertyBase[] columns = new ColumnPropertyBase[]
        {
            new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"), "", 50, 1, SVLabel.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentDesignation"), "", 50, 1, String.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentLocation"), "", 50, 1, String.class, true, null),
        };

        tableComponents.setColumns(columns);
        tableComponents.setModel(new DefaultTableModel());
        tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
        tableComponents.setEditable(false);

        return true;
    }

    @Override
    public Vector<SIP> getInputRequestData()
    {
        Vector<SIP> requestSips = new Vector<SIP>();
        // server cabinet number
        requestSips.add(new SIP(57860));
        return requestSips;
    }
    
    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
    {
        // Failed replies and unknown op codes return false. Any successful reply with a known code
        // counts as handled, even without data.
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
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null)
                        {
                            cabData.setNumberComponents(ReplyData.DataValue());
                        }

                        // The count reply asks each index for its class first, not its status. A
                        // count of 2 queues class requests for object ids 0 and 1.
                        for (int i = 0; i < ReplyData.DataValue(); i++)
                        {
                            requestSips.add(new SIP(6149, 0, i, ReplyData.CabinetNr()));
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
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                // Reached only for components whose class reply queued a status
                                // request. Their designation and location follow from here.
                                requestSips.add(new SIP(6147, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
                                requestSips.add(new SIP(6148, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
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
                                // Stored under "Location", the key getComponentDataVector reads
                                // back.
                                data.setProperty("Location", ReplyData.DataString());
                            }
                        }
                    }
                    break;

                // component class
                case 6149:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null)
                            {
                                // The class is kept under "ComponentClass" for the filter in
                                // onLoadPageFinished. Only class 2 goes on to a status request, so
                                // other components keep just their class.
                                data.setProperty("ComponentClass", ReplyData.DataValue());
                                if (2 == ReplyData.DataValue())
                                {
                                    // Request the data for this entry
                                    requestSips.add(new SIP(6145, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
                                }
                            }
                        }
                    }
                    break;

                // server cabinet number
                case 57860:
                    if (ReplyData.HasData())
                    {
                        // Creating the entry here lets every later reply for this cabinet find it.
                        ServerCabinetNr = ReplyData.DataValue();
                        dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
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
        SystemCabinetData cabData;
        // Without a cabinet number reply there is no entry, filtering is skipped, and the table is
        // built from whatever the cache holds.
        cabData = dataCache.Cabinets.get(ServerCabinetNr);
        if (cabData != null)
        {
            // Remove all entries that are not component class Network Adapter
            Vector<SystemComponentTableData> filteredVector = new Vector<SystemComponentTableData>();
            for (int i = 0; i < cabData.getNumberComponents(); i++)
            {
                SystemComponentTableData data = cabData.getComponent(i);
                // Matches only when the stored class is an Integer equal to 2, so components whose
                // class reply failed or had no data are dropped. With classes 1, 2, 3, 2 the
                // second and fourth components are kept.
                if ((data != null) && Integer.valueOf(2).equals(data.getProperty("ComponentClass")))
                {
                    filteredVector.add(data);
                }
            }
            // The count is cut first, and then the kept components are written from position 0
            // upward. In the example above the count becomes 2, and the former components 1 and 3
            // move to positions 0 and 1.
            cabData.setNumberComponents(filteredVector.size());
            for (int i = 0; i < filteredVector.size(); i++)
            {
                cabData.setComponent(filteredVector.get(i), i);
            }
        }

        DefaultTableModel tableModel = (DefaultTableModel)tableComponents.getModel();
        if (tableModel != null)
        {
            // The names only give the model three columns to match the three-value rows from
            // getComponentDataVector.
            Vector columnNames = new Vector();
            columnNames.add("Col1");
            columnNames.add("Col2");
            columnNames.add("Col3");

            tableModel.setDataVector(getComponentDataVector(), columnNames);
            tableModel.fireTableDataChanged();
        }

        tableComponents.packTable(2);
    }

    /**
     * Builds one row per non-null cached component, in cache order: status label, designation and
     * "Location" property. Null entries are skipped.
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
     * Returns an empty label when no component exists at the index. Codes 0 to 3 get a localized
     * text and their own icon, replacing the icon set from getComponentStatus(). Any other code is
     * shown as its number, e.g. "(7)".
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

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();

        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageNetworkAdapter_Group")));

        tableComponents.setColumnMargin(5);
        // Row selection is switched off because the page offers no action on selected rows.
        tableComponents.setRowSelectionAllowed(false);
        jScrollPane1.setViewportView(tableComponents);

        // The table's scroll pane fills the titled panel in both directions.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The titled panel fills the page, with container gaps on the left and right.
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

    /**
     * These widgets are created in initComponents, which runs in the constructor before initPage
     * configures the table.
     */
    private SVPanel jPanel1;
    private JScrollPane jScrollPane1;
    private SVSimpleTable tableComponents;

}
