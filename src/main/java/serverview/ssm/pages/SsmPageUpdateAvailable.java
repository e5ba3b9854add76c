/*
 * Shows the server's available component updates in a table and lets the user open details for one
 * row or start updates for several rows. getInputRequestData supplies the first requests, and
 * replies passed to OnComponentReplyData fill two caches keyed by cabinet number: diffCache holds
 * one record per update entry and jobCache holds each job entry's path and status; the entry-count
 * replies append per-entry follow-up requests to the same vector. onLoadPageFinished maps raw
 * statuses through StatusMap and rebuilds every row, joining each diff record to a job record by
 * normalized path and filtering by the ranking chosen in comboVersionControl. Mouse and combo
 * handlers enable the buttons from the current selection, and startUpdate turns selected rows plus
 * unselected mandatory entries into object ids for SsmDialogStartUpdate. Table rebuilding also
 * runs checkForExit, which can end the whole process.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVComboBox;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.ssm.SsmApp;
import serverview.ssm.SsmApplet;
import serverview.ssm.SsmDialogStartUpdate;
import serverview.ssm.SsmDialogUpdateDetails;

/**
 * The reply handlers, the table builder and the button handlers share the two caches, StatusMap
 * and versionControl_Curr, so all of them see the same state. Table rows are matched back to cache
 * records by their type/subtype/version text rather than by row position.
 */
public class SsmPageUpdateAvailable extends ScciPageBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Filled only from opcode 8980 replies whose data stream decodes to exactly two ints; the
     * first int is a raw status as stored by setStatus, and the second is the value
     * onLoadPageFinished hands to setComponentStatus. A repeated key overwrites the earlier pair.
     */
    private HashMap<Integer, Integer> StatusMap = new HashMap<Integer, Integer>();

    /**
     * Holds one record per diff table entry. Records are filled by opcodes 13067 and 13057 to
     * 13070, and the index passed to getComponentData is what getMinStepNext returns and what
     * getComponentStatus and getValueFromDataCach take.
     */
    public SystemComponentTableDataCache diffCache = new SystemComponentTableDataCache();

    /**
     * Holds one record per job table entry, with JobComponentPath and JobComponentStatus stored as
     * strings. It is read only by getComponentDataVector, which joins it to diffCache on the
     * normalized path.
     */
    public SystemComponentTableDataCache jobCache = new SystemComponentTableDataCache();

    private int startUpdateCallBack = 0;

    /**
     * Rebuilt by each startUpdate with one slot per selected row. A slot stays 0 when no diff
     * record matches that row's key or when its designation does not parse as an int.
     */
    private int[] objectIds = null;

    private int refreshCountUpdate = 0;

    /**
     * Incremented once at the end of every onLoadPageFinished, so it counts table rebuilds from
     * all three callers.
     */
    private int loadCount = 0;

    /**
     * ApplicableStatus text, as stored from the 13068 reply, that lets an entry into the table.
     * For an entry ranked 1 it also routes the entry through the min-step lookup in
     * getComponentDataVector.
     */
    private final String MINSTEPVALUE = "66";

    /**
     * The other ApplicableStatus text that lets an entry into the table. Entries with any other
     * ApplicableStatus get no row at all.
     */
    private final String APPLICABLEVALUE = "0";

    /**
     * checkForExit compares against this name and the next two: a sub type equal to SVAGENT, a sub
     * type starting with IRMCS4, or a type equal to SYSTEMBOARD, combined with job status 3,
     * closes the application.
     */
    private final String SVAGENT = "Management Agent";

    private final String IRMCS4 = "iRMC S4";

    private final String SYSTEMBOARD = "SystemBoard";

    // 1 = newer, 3 = installed, 4 = older (see comboVersionControl)
    int versionControl_Curr = 1;

    /**
     * OnRequestFinished on this callback updates jobCache statuses and can trigger a full table
     * rebuild, so it touches the same state as OnComponentReplyData.
     */
    private SsmRequestCallback ScciRequestCallback = new SsmRequestCallback();

    /**
     * Only builds the Swing components. Columns, the table model and the combo items are added
     * later in initPage, which must therefore run before onLoadPageFinished casts the model to
     * DefaultTableModel.
     */
    public SsmPageUpdateAvailable()
    {

        initComponents();

    }

    public void SsmDialogStartUpdateCallBack(int startUpdateCallBack)
    {
        this.startUpdateCallBack = startUpdateCallBack;
    }

    /**
     * This class is a callback class that handles replies from data requests
     * sent to the ssm.
     */
    private class SsmRequestCallback implements ScciClientCallback
    {

        /**
         * Reacts to three job opcodes and ignores all others; rc is never consulted, so success is
         * judged only by HasData. The call on ComponentMap runs first for every reply, whatever
         * its opcode.
         */
        @Override
        public void OnRequestFinished(SIP Sip, int rc)
        {
            ComponentMap.setLoadedValues();
            //translate server data to a temporary map
            switch (Sip.OpCode())
            {
                // A job start time reply resets refreshCountUpdate and rebuilds the table at once
                // from whatever the caches hold at that moment. onLoadPageFinished ignores its
                // argument, so passing null is fine.
                case 13233: // UM_JobStartTime
                    if (Sip.HasData())
                    {
                        SVTrace.print(1, "<<< SsmRequestCallback.OnRequestFinished: UM_JobStartTime replys |" + Sip.DataValue() + "|");
                        refreshCountUpdate = 0;
                        onLoadPageFinished(null);
                    }
                    break;
                // Here a path reply is only traced. OnComponentReplyData is the handler that
                // stores JobComponentPath into jobCache.
                case 13217: // UM_JobComponentPath
                    if (Sip.HasData())
                    {
                        SVTrace.print(1, "<<< SsmRequestCallback.OnRequestFinished: UM_JobComponentPath replys |" + Sip.DataValue() + "|");
                    }
                    break;
                // The status is written only when both the cabinet record and the entry record
                // already exist; otherwise the reply is dropped silently.
                case 13221: // UM_JobComponentStatus
                    if (Sip.HasData())
                    {
                        SVTrace.print(1, "<<< UA.OnRequestFinished.UM_JobComponentStatus  for |" + Sip.ObjectId() + "| " + "replys |" + Sip.DataValue() + "|");
                        SystemCabinetData cabData = jobCache.Cabinets.get(Sip.CabinetNr());
                        if (null != cabData)
                        {
                            SystemComponentTableData data = cabData.getComponent(Sip.ObjectId());
                            if (null != data)
                            {
                                // Stored as decimal text, for example 3 becomes "3", because
                                // getComponentDataVector reads it back with Integer.parseInt.
                                data.setProperty("JobComponentStatus", "" + Sip.DataValue());

                            }
                        }

                    }
                    break;
            }

        }

    }

    @Override
    public boolean initPage()
    {
        // The five columns match the five values each row vector carries: a severity label, then
        // type, sub type and version strings, then a job status label. showDetailsDB and
        // startUpdate read columns 1 to 3 back as Strings to rebuild the record key.
        ColumnPropertyBase[] columns =
        {
            new ColumnPropertyBase(ResourceStrings.getString("UMTableSeverity"), "", 20, 1, SVLabel.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableCategory"), "", 50, 1, String.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableComponent"), "", 50, 1, String.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableVersion"), "", 50, 1, String.class, true, null),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableStatus"), "", 20, 1, SVLabel.class, true, null) };

        tableComponents.setColumns(columns);
        tableComponents.setModel(new DefaultTableModel());
        // Columns declared with SVLabel.class are drawn with this renderer, so the label icons and
        // texts built by getComponentStatus and getJobStatusIcon appear in the cells.
        tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
        tableComponents.setEditable(false);
        // Overrides the setRowSelectionAllowed(false) from initComponents; this only works because
        // initPage runs after the constructor.
        tableComponents.setRowSelectionAllowed(true);

        // The order of these three items matters: comboVersionControlActionPerformed maps index 0,
        // 1 and 2 to rankings 1, 3 and 4.
        comboVersionControl.addItem(ResourceStrings.getString("UMVersionsNewer"));
        comboVersionControl.addItem(ResourceStrings.getString("UMVersionsInstalled"));
        comboVersionControl.addItem(ResourceStrings.getString("UMVersionsOlder"));

        // Stays disabled until enableButtons sees a selection and an accepted applet job status.
        btnStartUpdate.setEnabled(false);

        return true;
    }

    /**
     * This method overrides the implementation of the base class and returns a
     * vector of SIPs that contains all data we want to display.
     */
    @Override
    public Vector<SIP> getInputRequestData()
    {

        // The cabinet-number request comes first; its reply creates the cabinet records that the
        // count and per-entry handlers look up. When a record is missing, those handlers skip
        // their writes silently.
        Vector<SIP> requestSips = new Vector<SIP>();
        requestSips.add(new SIP(57860));
        requestSips.add(new SIP(13056));
        requestSips.add(new SIP(13216));
        requestSips.add(new SIP(13232));

        return requestSips;
    }

    /**
     * This method overrides the implementation of the base class and handles
     * every incoming reply from the ssm.
     */
    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
    {
        boolean replyHandled = false;
        if (ReplyData.Success())
        {
            replyHandled = true;

            switch (ReplyData.OpCode())
            {

                case 57860: // server cabinet number
                    //its a system only page, thus we need to get our list of
                    // components
                    //for each cabinet
                    if (ReplyData.HasData())
                    {
                        // Creates an empty record under the same cabinet number in both caches, so
                        // that the diff and job handlers can find a cabinet when their replies
                        // arrive.
                        int ServerCabinetNr = ReplyData.DataValue();
                        diffCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
                        jobCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
                    }
                    break;

                case 13056: // UM_DiffNumberTableEntries
                    {
                        // The trace reads DataValue before HasData is checked, so it also runs for
                        // replies that carry no data.
                        SVTrace.print(2, "<<< UM_DiffNumberTableEntries " + "ReplyData.HasData() = |" + ReplyData.HasData() + "|" + ReplyData.DataValue() + "|");
                        //request the properties of each diff table entry
                        int NumberTableEntries = 0;
                        if (ReplyData.HasData())
                        {
                            NumberTableEntries = ReplyData.DataValue();
                            SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                            if (null != cabData)
                            {
                                // Records the entry count on the cabinet; getComponent is then
                                // used by the per-entry handlers to reach each entry's record.
                                cabData.setNumberComponents(ReplyData.DataValue());
                            }
                            // Ten requests are added per diff entry, one per property handled
                            // below, each with index i as its last argument. For example, a count
                            // of 3 appends 30 requests.
                            for (int i = 0; i < NumberTableEntries; i++)
                            {
                                requestSips.add(new SIP(13067, 0, i));
                                requestSips.add(new SIP(13058, 0, i));
                                requestSips.add(new SIP(13059, 0, i));
                                requestSips.add(new SIP(13060, 0, i));
                                requestSips.add(new SIP(13064, 0, i));
                                requestSips.add(new SIP(13057, 0, i));
                                requestSips.add(new SIP(13065, 0, i));
                                requestSips.add(new SIP(13070, 0, i));
                                requestSips.add(new SIP(13068, 0, i));
                                requestSips.add(new SIP(13069, 0, i));

                            }
                        }
                    }
                    break;

                case 13216: // number of job table entries
                    {
                        //request path and status of each job table entry
                        int NumberTableEntries = 0;
                        if (ReplyData.HasData())
                        {
                            NumberTableEntries = ReplyData.DataValue();
                            SystemCabinetData cabData = jobCache.Cabinets.get(ReplyData.CabinetNr());
                            if (null != cabData)
                            {
                                cabData.setNumberComponents(ReplyData.DataValue());
                            }
                            // Two requests are added per job entry, path and status. For example,
                            // a count of 3 appends 6 requests.
                            for (int i = 0; i < NumberTableEntries; i++)
                            {
                                requestSips.add(new SIP(13217, 0, i));
                                requestSips.add(new SIP(13221, 0, i));

                            }
                        }
                    }
                    break;

                case 13067: // component status
                    {
                        if (ReplyData.HasData())
                        {
                            SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                            if (null != cabData)
                            {
                                SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                                if (null != data)
                                {
                                    // This raw status is the key looked up in StatusMap, and it is
                                    // also the value getComponentStatus switches on to pick the
                                    // severity icon.
                                    data.setStatus(ReplyData.DataValue());
                                }

                            }
                        }
                    }
                    break;
                case 13058:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (null != cabData)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (null != data)
                            {
                                // Type, sub type and version together form the
                                // "type/subtype/version" key that showDetailsDB and startUpdate
                                // use to find the record behind a table row.
                                data.setProperty("DiffComponentType", ReplyData.DataString());
                            }
                        }
                    }
                    break;
                case 13059:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (null != cabData)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (null != data)
                            {
                                data.setProperty("DiffComponentSubType", ReplyData.DataString());
                            }
                        }
                    }
                    break;
                case 13060:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (null != cabData)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (null != data)
                            {
                                data.setProperty("DiffComponentVersion", ReplyData.DataString());
                            }
                        }
                    }
                    break;
                case 13064:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (null != cabData)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (null != data)
                            {
                                // stored as Integer, compared against versionControl_Curr
                                data.setProperty("DiffRepos2InstRanking", ReplyData.DataValue());
                            }
                        }
                    }
                    break;
                // Unlike the other cases, there is no HasData check here; a data stream that does
                // not decode to exactly two ints is ignored.
                case 8980: // status map entry
                    {
                        int[] StatusPair = SIP.DWordDataStreamToIntArray(ReplyData.DataStream());
                        if (2 == StatusPair.length)
                        {
                            StatusMap.put(StatusPair[0], StatusPair[1]);
                        }
                    }
                    break;
                case 13057:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (null != cabData)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (null != data)
                            {
                                // The object id is kept as decimal text in the designation.
                                // showDetailsDB and startUpdate parse it back to an int, and if it
                                // fails to parse they skip that entry.
                                data.setDesignation("" + ReplyData.ObjectId());
                                // Stored as received; getComponentDataVector turns backslashes
                                // into slashes before comparing it with job paths.
                                data.setProperty("DiffComponentPath", ReplyData.DataString());
                            }
                        }
                    }
                    break;
                case 13065:
                    if (ReplyData.HasData())
                    {
                        SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (null != cabData)
                        {
                            SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                            if (null != data)
                            {
                                // Stored as decimal text; startUpdate treats an entry as mandatory
                                // only when this equals "1".
                                data.setProperty("MandatoryComponent", "" + ReplyData.DataValue());
                            }
                        }
                    }
                    break;
                case 13068:
                    {
                        if (ReplyData.HasData())
                        {
                            SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                            if (null != cabData)
                            {
                                SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                                if (null != data)
                                {
                                    // Stored as text so that getComponentDataVector can compare it
                                    // with the string constants MINSTEPVALUE and APPLICABLEVALUE.
                                    data.setProperty("ApplicableStatus", "" + ReplyData.DataValue());
                                }
                            }
                        }
                    }
                    break;
                case 13069:
                    {
                        if (ReplyData.HasData())
                        {
                            SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                            if (null != cabData)
                            {
                                SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                                if (null != data)
                                {
                                    data.setProperty("ApplicableErrorTxt", "" + ReplyData.DataString());
                                }
                            }
                        }
                    }
                    break;
                case 13070:
                    {
                        if (ReplyData.HasData())
                        {
                            SystemCabinetData cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                            if (null != cabData)
                            {
                                SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                                if (null != data)
                                {
                                    // getMinStepNext looks for the entry whose MinStepVersion is
                                    // the text "next".
                                    data.setProperty("MinStepVersion", "" + ReplyData.DataString());
                                }
                            }
                        }
                    }
                    break;
                // Both job opcodes share one lookup in jobCache and are told apart by opcode. The
                // status is kept as decimal text, just as OnRequestFinished stores it.
                case 13221: // UM_JobComponentStatus
                case 13217: // UM_JobComponentPath
                    {
                        if (ReplyData.HasData())
                        {
                            SystemCabinetData cabData = jobCache.Cabinets.get(ReplyData.CabinetNr());
                            if (null != cabData)
                            {
                                SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
                                if (null != data)
                                {
                                    if (ReplyData.OpCode() == 13221)
                                    {
                                        data.setProperty("JobComponentStatus", "" + ReplyData.DataValue());
                                    }
                                    else
                                        data.setProperty("JobComponentPath", ReplyData.DataString());
                                }
                            }
                        }
                    }
                    break;
                default:
                    // Unknown opcodes are reported as not handled even though the reply succeeded.
                    replyHandled = false;
                    break;

            }

        }
        return replyHandled;
    }

    /**
     * This method overrides the implementation of the base class and rebuilds
     * the component table from the cached data.
     */
    @Override
    public void onLoadPageFinished(Vector Request)
    {

        //first lets get the information from the statusMap to each component
        for (int i = 0; i < diffCache.getComponentDataCount(); i++)
        {
            SystemComponentTableData data = diffCache.getComponentData(i);
            if (null != data)
            {
                // An entry whose raw status has no StatusMap key keeps whatever component status
                // it had before.
                if (StatusMap.containsKey(data.getStatus())) data.setComponentStatus(StatusMap.get(data.getStatus()));
            }
        }

        //now put the information in the table [severity, category,
        // component, version, job status]

        DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
        if (tableModel != null)
        {
            // Supplies one identifier per value in each row; the count must stay at five to match
            // the row vectors.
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
        btnStartUpdate.setEnabled(false);


        loadCount++;
    }

    /**
     * For each diff record, in cache order, finds its job status by path, filters by applicable
     * status and ranking, and builds one five-value row. Every row it adds also calls
     * checkForExit, so building the table can end the process.
     */
    private Vector getComponentDataVector()
    {
        Vector dataVector = new Vector();
        int jobStatus = -1;

        TraceDataVector();

        for (int i = 0; i < diffCache.getComponentDataCount(); i++)
        {
            // Reset for each record, so a record with no matching job entry gets -1, which
            // getJobStatusIcon shows as an empty label.
            jobStatus = -1;
            SystemComponentTableData data = diffCache.getComponentData(i);
            if (data != null)
            {
                int jobCacheIndex = -1;
                //first obtain DiffComponentPath
                String diffKey = (String) data.getProperty("DiffComponentPath");
                // Backslashes are normalized on both sides so that, for example, "fw\bios" and
                // "fw/bios" count as the same path.
                diffKey = diffKey.replace('\\', '/');
                // There is no break, so when several job entries share a path, the last one sets
                // both jobStatus and JobCacheIndex.
                for (int j = 0; j < jobCache.getComponentDataCount(); j++)
                {
                    SystemComponentTableData jobTableData = jobCache.getComponentData(j);
                    if (jobTableData != null)
                    {
                        //then obtain JobComponentPath

                        String jobKey = (String) jobTableData.getProperty("JobComponentPath");
                        jobKey = jobKey.replace('\\', '/');

                        //compare if both path are equal
                        if (diffKey.equals(jobKey))
                        {
                            jobCacheIndex = j;

                            String property = (String) jobTableData.getProperty("JobComponentStatus");

                            try
                            {
                                // Integer.parseInt throws NumberFormatException for a null or
                                // non-numeric status, which leaves the earlier value in place.
                                jobStatus = Integer.parseInt(property);
                            }
                            catch (NumberFormatException nfe)
                            {
                                //just leave jobStatus at -1 if conversion fails
                            }
                            // showDetailsDB reads this later and passes it to the details dialog,
                            // or "N/A" when a record never matched a job entry.
                            data.setProperty("JobCacheIndex", "" + jobCacheIndex);
                        }

                    }

                }
                Vector row = new Vector();
                Object applicableStatus = data.getProperty("ApplicableStatus");

                if (applicableStatus.equals(MINSTEPVALUE) || applicableStatus.equals(APPLICABLEVALUE))
                {
                    Object repos2Inst = data.getProperty("DiffRepos2InstRanking");

                    int iRepos2Inst = -1;
                    // When the ranking is an Integer that differs from the combo choice, the
                    // record gets no row; for example, with "installed" selected (3), a record
                    // ranked 1 is skipped. A record whose ranking is not an Integer passes this
                    // filter whatever the choice, keeps -1, and ends up in the plain branch.
                    if (repos2Inst instanceof Integer)
                    {
                        iRepos2Inst = ((Integer) repos2Inst).intValue();

                        if (iRepos2Inst != versionControl_Curr) continue;
                    }

                    // Only records ranked 1 whose ApplicableStatus is MINSTEPVALUE go through the
                    // min-step path; their row shows the sibling entry marked "next" in place of
                    // the record itself.
                    if (iRepos2Inst == 1 && applicableStatus.equals(MINSTEPVALUE))
                    {
                        String componentType = (String) data.getProperty("DiffComponentType");
                        String componentSubType = (String) data.getProperty("DiffComponentSubType");
                        String minStepVersion = (String) data.getProperty("MinStepVersion");

                        int elementNext = getMinStepNext(componentType, componentSubType);

                        String diffKeyMinStep = "";

                        // When a "next" entry exists, the row shows its severity, type, sub type
                        // and version, and the job status is taken from the job entry matching the
                        // next entry's path. jobStatus is not reset first, so if no job path
                        // matches, the value found for the current record remains.
                        if (elementNext != -1)
                        {
                            row.add(getComponentStatus(elementNext));
                            row.add(getValueFromDataCach(elementNext, "DiffComponentType"));
                            row.add(getValueFromDataCach(elementNext, "DiffComponentSubType"));
                            row.add(getValueFromDataCach(elementNext, "DiffComponentVersion"));
                            diffKeyMinStep = getValueFromDataCach(elementNext, "DiffComponentPath");
                            diffKeyMinStep = diffKeyMinStep.replace('\\', '/');

                            for (int j = 0; j < jobCache.getComponentDataCount(); j++)
                            {
                                SystemComponentTableData jobTableData = jobCache.getComponentData(j);
                                if (jobTableData != null)
                                {
                                    //then obtain JobComponentPath

                                    String jobKey = (String) jobTableData.getProperty("JobComponentPath");
                                    jobKey = jobKey.replace('\\', '/');

                                    //compare if both path are equal
                                    if (diffKeyMinStep.equals(jobKey))
                                    {

                                        String property = (String) jobTableData.getProperty("JobComponentStatus");

                                        try
                                        {
                                            jobStatus = Integer.parseInt(property);
                                        }
                                        catch (NumberFormatException nfe)
                                        {
                                            //just leave jobStatus at -1 if
                                            // conversion fails
                                        }
                                    }

                                }

                            }
                            row.add(getJobStatusIcon(jobStatus));
                            // Type and sub type equal those of the next entry, because
                            // getMinStepNext matches on exactly these two values.
                            checkForExit(componentType, componentSubType, jobStatus);
                        }
                        else
                        {
                            // When no "next" entry exists, getComponentStatus(-1) gives the
                            // degraded icon, and the last column carries the min-step error text
                            // in place of a job status label.
                            row.add(getComponentStatus(elementNext));
                            row.add(data.getProperty("DiffComponentType"));
                            row.add(data.getProperty("DiffComponentSubType"));
                            row.add(data.getProperty("DiffComponentVersion"));
                            row.add(ResourceStrings.getString("UM_MinStepError"));
                            checkForExit(componentType, componentSubType, jobStatus);
                        }

                    }
                    else
                    {
                        // Plain branch: the row is built entirely from this record. It covers
                        // APPLICABLEVALUE records, ranking mismatches that were not filtered out,
                        // and records without an Integer ranking.
                        row.add(getComponentStatus(i));
                        row.add(data.getProperty("DiffComponentType"));
                        row.add(data.getProperty("DiffComponentSubType"));
                        row.add(data.getProperty("DiffComponentVersion"));
                        row.add(getJobStatusIcon(jobStatus));
                        String componentSubType = (String) data.getProperty("DiffComponentSubType");
                        String componentType = (String) data.getProperty("DiffComponentType");
                        checkForExit(componentType, componentSubType, jobStatus);
                    }
                    dataVector.add(row);
                }
            }
        }
        return dataVector;
    }

    /**
     * Returns the index of the first diff record, scanning from 0, whose type and sub type equal
     * the arguments and whose MinStepVersion is "next", or -1 when there is none. The caller must
     * pass only -1 checks before using the result as an index.
     */
    private int getMinStepNext(String componentType, String componentSubType)
    {
        int element = -1;

        Vector row = new Vector();
        for (int i = 0; i < diffCache.getComponentDataCount(); i++)
        {
            SystemComponentTableData data = diffCache.getComponentData(i);

            String curComponentType = (String) data.getProperty("DiffComponentType");
            String curComponentSubType = (String) data.getProperty("DiffComponentSubType");
            String curComponentVersion = (String) data.getProperty("DiffComponentVersion");
            String curMinstep = (String) data.getProperty("MinStepVersion");

            if (curComponentType.equals(componentType) && curComponentSubType.equals(componentSubType) && curMinstep.equals("next"))
            {
                element = i;
                break;
            }
        }

        return element;
    }

    /**
     * Reads a property as a String from the diff record at index; the caller passes only indexes
     * already found by getMinStepNext.
     */
    private String getValueFromDataCach(int index, String property)
    {
        SystemComponentTableData data = diffCache.getComponentData(index);
        return (String) data.getProperty(property);
    }

    /**
     * Maps job status codes 0 to 6 to an icon and text; codes 0 and 2 share the clock icon, and
     * codes 1, 3 and 4 share the examine icon. -1 and any other code give an empty label, so rows
     * without a matched job show a blank status cell.
     */
    private SVLabel getJobStatusIcon(int iStatus)
    {
        SVLabel label = new SVLabel();
        switch (iStatus)
        {
            case 0: // WAITING
                label.setIcon(StatusIcons.getInstance().getTableImageIcon("Clock"));
                label.setText(ResourceStrings.getString("UMJobStatus_waiting"));
                break;
            case 1: // DOWNLOADING
                label.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                label.setText(ResourceStrings.getString("UMJobStatus_downloading"));
                break;
            case 2: // DOWNLOADED
                label.setIcon(StatusIcons.getInstance().getTableImageIcon("Clock"));
                label.setText(ResourceStrings.getString("UMJobStatus_downloaded"));
                break;
            case 3: // UPDATING
                label.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                label.setText(ResourceStrings.getString("UMJobStatus_updating"));
                break;
            case 4: // UPDATED
                label.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                label.setText(ResourceStrings.getString("UMJobStatus_updated"));
                break;
            case 5: // UPDATEOK
                label.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusOK"));
                label.setText(ResourceStrings.getString("UMJobStatus_done"));
                break;
            case 6: // UPDATEFAIL
                label.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusFault"));
                label.setText(ResourceStrings.getString("UMJobStatus_error"));
                break;
            default: // UNDEFINED
                label.setIcon(null);
                label.setText("");
                break;
        }
        return label;
    }

    /**
     * Index -1, meaning no min-step entry was found, gives the degraded icon with no text.
     * Otherwise the record's raw status picks the severity icon, and an unknown status is shown as
     * text, for example status 9 appears as "(9)".
     */
    private SVLabel getComponentStatus(int rowIndex)
    {
        SVLabel label = new SVLabel();
        if (rowIndex == -1)
        {
            label.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusDegraded"));
        }
        else
        {
            SystemComponentTableData data = diffCache.getComponentData(rowIndex);
            if (data != null)
            {
                switch (data.getStatus())
                {
                    case SsmDialogStartUpdate.UM_SEVERITY_OPTIONAL:
                        label.setIcon(StatusIcons.getInstance().getTableImageIcon("update_ok"));
                        break;
                    case SsmDialogStartUpdate.UM_SEVERITY_RECOMMENDED:
                        label.setIcon(StatusIcons.getInstance().getTableImageIcon("update_recommended"));
                        break;
                    case SsmDialogStartUpdate.UM_SEVERITY_MANDATORY:
                        label.setIcon(StatusIcons.getInstance().getTableImageIcon("update_mandatory"));
                        break;
                    default:
                        label.setText("(" + data.getStatus() + ")");
                        break;
                }
            }
        }
        return label;
    }

    /**
     * Only job status 3, which getJobStatusIcon labels as updating, combined with one of the three
     * component names, triggers the exit: a message dialog is shown and then System.exit(0) ends
     * the whole JVM. Since this runs inside every table rebuild, a load, a combo change or a job
     * start time reply can all close the program.
     */
    private void checkForExit(String componentType, String componentSubType, int jobStatus)
    {
        SVTrace.print(3, "checkForExit: |" + componentType + "|" + componentSubType + "|" + jobStatus + "| ");
        if (jobStatus == 3 && (componentSubType.equals(SVAGENT) || componentSubType.startsWith(IRMCS4) || componentType.equals(SYSTEMBOARD)))
        {
            SVTrace.print(1, "System.exit(0) due updating SV_Agent itself");
            javax.swing.JOptionPane.showMessageDialog(this, ResourceStrings.getString("UM_CloseSsmNow"), ResourceStrings.getString("UM_StartUpdate_Title"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        jPanel1 = new SVPanel();
        jScrollPane1 = new JScrollPane();
        tableComponents = new SVSimpleTable();
        comboVersionControl = new SVComboBox();
        lblHeaderLine = new SVLabel();
        btnShowDetails = new SVButton();
        btnStartUpdate = new SVButton();

        // initComponents reads texts from this bundle directly, while the other methods use
        // ResourceStrings.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("serverview/ssm/resources/strings");
        jPanel1.setBorder(BorderFactory.createTitledBorder(bundle.getString("UM_AvailableUpdatesBorder")));
        tableComponents.setColumnMargin(5);
        tableComponents.setRowSelectionAllowed(false);
        // A double click opens the details dialog; a press and a mouse exit both run enableButtons
        // again.
        tableComponents.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tableComponentsMouseClicked(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                tableComponentsMouseExited(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt)
            {
                tableComponentsMousePressed(evt);
            }
        });

        jScrollPane1.setViewportView(tableComponents);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE));

        comboVersionControl.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                comboVersionControlActionPerformed(evt);
            }
        });

        lblHeaderLine.setText(bundle.getString("UM_SelectLine"));
        btnShowDetails.setText(bundle.getString("UM_ShowDetails"));
        btnShowDetails.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                btnShowDetailsStateChanged(evt);
            }
        });

        btnShowDetails.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnShowDetailsActionPerformed(evt);
            }
        });

        btnStartUpdate.setText(bundle.getString("UC_StartUpdateAvailable"));
        btnStartUpdate.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                btnStartUpdateStateChanged(evt);
            }
        });

        btnStartUpdate.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnStartUpdateActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.TRAILING).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(layout.createSequentialGroup().add(20, 20, 20).add(lblHeaderLine, GroupLayout.PREFERRED_SIZE,
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(comboVersionControl, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE).add(8, 8, 8))).addContainerGap()).add(
            GroupLayout.TRAILING,layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(btnShowDetails, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(btnStartUpdate, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(6, 6, 6).add(lblHeaderLine,
            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(comboVersionControl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.DEFAULT_SIZE,
            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(btnShowDetails, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(btnStartUpdate,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        // The accessible name comes from a different key than the title shown on the border.
        jPanel1.getAccessibleContext().setAccessibleName(bundle.getString("AvailableUpdatesBorder"));
    }//GEN-END:initComponents

    private void btnStartUpdateStateChanged(ChangeEvent evt)
    {//GEN-FIRST:event_btnStartUpdateStateChanged
    }//GEN-LAST:event_btnStartUpdateStateChanged

    /**
     * Runs startUpdate, which gathers the selected and mandatory object ids and opens the start
     * dialog.
     */
    private void btnStartUpdateActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnStartUpdateActionPerformed
    //start Dialog for update selection

        startUpdate();

    }//GEN-LAST:event_btnStartUpdateActionPerformed

    /**
     * Maps the combo index to the ranking filter: 0 gives 1, 1 gives 3 and 2 gives 4. Any other
     * index, such as -1 with no selection, gives 0, which matches no Integer ranking, so only
     * records without an Integer ranking appear.
     */
    private void comboVersionControlActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_comboVersionControlActionPerformed
        switch (comboVersionControl.getSelectedIndex())
        {
            case 0:
                versionControl_Curr = 1;
                break;
            case 1:
                versionControl_Curr = 3;
                break;
            case 2:
                versionControl_Curr = 4;
                break;
            default:
                versionControl_Curr = 0;
                break;
        }
        // These enable steps last only until the onLoadPageFinished call at the end of this
        // handler, which disables both buttons again.
        int[] sRows = tableComponents.getSelectedRows();
        if (sRows.length == 1)
        {
            btnShowDetails.setEnabled(true);
        }
        else
        {
            btnShowDetails.setEnabled(false);
        }

        if (sRows.length > 0)
        {
            btnStartUpdate.setEnabled(true);
        }
        else
        {
            btnStartUpdate.setEnabled(false);
        }
        onLoadPageFinished(null);

    }//GEN-LAST:event_comboVersionControlActionPerformed

    private void tableComponentsMouseClicked(MouseEvent evt)
    {//GEN-FIRST:event_tableComponentsMouseClicked
        // Only a double click opens details; the press before it has already run enableButtons.
        if (evt.getClickCount() == 2)
        {
            showDetailsDB();
        }

    }//GEN-LAST:event_tableComponentsMouseClicked

    private void tableComponentsMousePressed(MouseEvent evt)
    {//GEN-FIRST:event_tableComponentsMousePressed
        enableButtons();

    }//GEN-LAST:event_tableComponentsMousePressed

    /**
     * Details needs exactly one selected row. Start needs at least one selected row and an applet
     * job status of 5, 6 or 7. With no rows selected, the start button is left in whatever state
     * it already had.
     */
    private void enableButtons()
    {
        int[] sRows = tableComponents.getSelectedRows();
        if (sRows.length == 1)
        {
            btnShowDetails.setEnabled(true);
        }
        else
        {
            btnShowDetails.setEnabled(false);
        }

        if (sRows.length > 0)
        {
            int jobStatus = SsmApplet.getUMJobStatus();
            if ((jobStatus == 5)
                    || (jobStatus == 6)
                    || (jobStatus == 7))
                btnStartUpdate.setEnabled(true);
            else
                btnStartUpdate.setEnabled(false);

        }
    }

    private void btnShowDetailsStateChanged(ChangeEvent evt)
    {//GEN-FIRST:event_btnShowDetailsStateChanged
    }//GEN-LAST:event_btnShowDetailsStateChanged

    private void btnShowDetailsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnShowDetailsActionPerformed
        showDetailsDB();
    }//GEN-LAST:event_btnShowDetailsActionPerformed

    /**
     * Rebuilds the "type/subtype/version" key from columns 1 to 3 of the single selected row, for
     * example "A/B/1.0", and opens the details dialog for the first diff record whose key matches.
     * For a min-step row the columns show the "next" entry, so that entry is the one opened. The
     * dialog also receives the JobCacheIndex, or "N/A" if none is set, and the current ranking
     * filter.
     */
    private void showDetailsDB()
    {
        String tableKey;
        //get the selected element
        int[] sRows = tableComponents.getSelectedRows();
        if (null != sRows && sRows.length == 1)
        {
            String col_2 = (String) tableComponents.getValueAt(sRows[0], 1);
            String col_3 = (String) tableComponents.getValueAt(sRows[0], 2);
            String col_4 = (String) tableComponents.getValueAt(sRows[0], 3);
            tableKey = col_2 + "/" + col_3 + "/" + col_4;

            for (int i = 0; i < diffCache.getComponentDataCount(); i++)
            {
                SystemComponentTableData data = diffCache.getComponentData(i);
                if (data != null)
                {
                    Object componentType = data.getProperty("DiffComponentType");

                    Object componentSubType = data.getProperty("DiffComponentSubType");

                    Object componentVersion = data.getProperty("DiffComponentVersion");

                    // Concatenating Objects turns a missing property into the text "null", so such
                    // a record can only match a row whose cell also reads "null".
                    String cacheKey = componentType + "/" + componentSubType + "/" + componentVersion;

                    if (cacheKey.equals(tableKey))
                    {
                        String objectID = data.getDesignation();
                        String jobCacheID = (String) data.getProperty("JobCacheIndex");
                        if (null == jobCacheID) jobCacheID = "N/A";
                        try
                        {
                            int iObjectID = Integer.parseInt(objectID);
                            SsmDialogUpdateDetails dbDialogDetails = new SsmDialogUpdateDetails(SsmApp.appFrame, true, iObjectID, jobCacheID, versionControl_Curr);
                            dbDialogDetails.pack();
                            dbDialogDetails.setLocationRelativeTo(this);
                            dbDialogDetails.setVisible(true);
                        }
                        catch (NumberFormatException nfe)
                        {
                        }
                        // The search stops at the first matching key even when its designation
                        // failed to parse; in that case no dialog appears.
                        break;
                    }
                }
            }
        }

    }

    /**
     * Works in three phases: map each selected row to an object id, collect every mandatory record
     * ranked 1 or without an Integer ranking, then remove the mandatory ids already selected. The
     * dialog receives the selected ids together with the remaining mandatory ids and names, after
     * which the pages are refreshed.
     */
    private void startUpdate()
    {
        String tableKey;
        int[] mobjectIds = null;
        //get all selected elements
        int[] sRows = tableComponents.getSelectedRows();
        objectIds = new int[sRows.length];
        Vector mandatoryObjectIds = new Vector();
        Vector mandatoryObjectNames = new Vector();

        //determine objectIDs of selected lines
        for (int i = 0; i < sRows.length; i++)
        {
            String col_2 = (String) tableComponents.getValueAt(sRows[i], 1);
            String col_3 = (String) tableComponents.getValueAt(sRows[i], 2);
            String col_4 = (String) tableComponents.getValueAt(sRows[i], 3);
            tableKey = col_2 + "/" + col_3 + "/" + col_4;

            // There is no break, so when several diff records share a row's key, the last one
            // supplies the object id.
            for (int j = 0; j < diffCache.getComponentDataCount(); j++)
            {
                SystemComponentTableData data = diffCache.getComponentData(j);
                if (data != null)
                {
                    Object componentType = data.getProperty("DiffComponentType");

                    Object componentSubType = data.getProperty("DiffComponentSubType");

                    Object componentVersion = data.getProperty("DiffComponentVersion");

                    String cacheKey = componentType + "/" + componentSubType + "/" + componentVersion;

                    if (cacheKey.equals(tableKey))
                    {
                        String objectID = data.getDesignation();
                        try
                        {
                            objectIds[i] = Integer.parseInt(objectID);
                        }
                        catch (NumberFormatException nfe)
                        {
                        }
                    }
                }
            }
        }

        // check all mandatory-updates
        // for all components in the list
        for (int k = 0; k < diffCache.getComponentDataCount(); k++)
        {

            SystemComponentTableData data = diffCache.getComponentData(k);
            if (data != null)
            {

                Object mandatoryComponent = data.getProperty("MandatoryComponent");
                // is it mandatory?
                String mandatoryString = (String) mandatoryComponent;
                if (mandatoryString.equals("1"))
                {
                    Object ranking = data.getProperty("DiffRepos2InstRanking");
                    // A mandatory record counts when its ranking is 1 or is not an Integer;
                    // records with an Integer ranking of 3 or 4 are left out.
                    if (!(ranking instanceof Integer) || ((Integer) ranking).intValue() == 1)
                    {

                        String manObjectID = data.getDesignation();
                        String componentType = (String) data.getProperty("DiffComponentType");
                        String componentSubType = (String) data.getProperty("DiffComponentSubType");
                        String componentVersion = (String) data.getProperty("DiffComponentVersion");
                        try
                        {
                            // convert ID and add to list
                            int iManObjectID = Integer.parseInt(manObjectID);
                            mandatoryObjectIds.addElement(new Integer(iManObjectID));
                            mandatoryObjectNames.addElement(componentType + " / " + componentSubType + " / " + componentVersion);
                        }
                        catch (NumberFormatException nfe)
                        {
                        }

                    }
                }
            }
        }

        // remove selected updates from list of mandatory updates
        for (int l = mandatoryObjectIds.size() - 1; l >= 0; l--)
        {
            int curManOID = ((Integer) mandatoryObjectIds.elementAt(l)).intValue();
            for (int m = 0; m < objectIds.length; m++)
            {
                int curOID = objectIds[m];
                if (curManOID == curOID)
                {
                    mandatoryObjectIds.removeElementAt(l);
                    mandatoryObjectNames.removeElementAt(l);
                    break;
                }

            }
        }

        // create objectId array
        mobjectIds = new int[mandatoryObjectIds.size()];
        // mobjectIds holds the same ids as an int array, in the same order as mandatoryObjectIds.
        for (int n = 0; n < mandatoryObjectIds.size(); n++)
        {
            mobjectIds[n] = ((Integer) mandatoryObjectIds.elementAt(n)).intValue();
        }

        SsmDialogStartUpdate dbStartUpdate = new SsmDialogStartUpdate(SsmApp.appFrame, true, objectIds, mandatoryObjectIds, mandatoryObjectNames);
        dbStartUpdate.pack();
        dbStartUpdate.setLocationRelativeTo(this);
        dbStartUpdate.setVisible(true);

        // Rows may still be selected, but the start button stays off until enableButtons runs
        // again.
        btnStartUpdate.setEnabled(false);

        // Global refresh
        try
        {
            // This runs from the button's action handler, so the one-second sleep holds the Swing
            // event thread before both refresh calls run.
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
        }
        SsmApplet.refreshPageUMAvailable();
        SsmApplet.refreshPageUMRoot();

    }

    /**
     * Writes one trace line per diff record before rows are built: the index, path, ranking,
     * applicable status and min-step text. This is useful for working out why a record did or did
     * not get a row.
     */
    private void TraceDataVector()
    {
        SVTrace.print(2, "UM_DataVector:" + "## i # componentPath # repos2Inst # applicableStatus # minStepVersion #");
        for (int i = 0; i < diffCache.getComponentDataCount(); i++)
        {

            SystemComponentTableData data = diffCache.getComponentData(i);
            if (data != null)
            {

                String applicableStatus = (String) data.getProperty("ApplicableStatus");

                Object repos2Inst = data.getProperty("DiffRepos2InstRanking");

                String componentType = (String) data.getProperty("DiffComponentType");

                String componentSubType = (String) data.getProperty("DiffComponentSubType");

                String componentVersion = (String) data.getProperty("DiffComponentVersion");

                String componentPath = (String) data.getProperty("DiffComponentPath");

                String minStepVersion = (String) data.getProperty("MinStepVersion");

                SVTrace.print(2, "##" + i + " # " + componentPath + " # " + repos2Inst + " # " + applicableStatus + " # " + minStepVersion + " #");
            }
        }
    }

    /**
     * Mouse exit runs the same button checks as a press, so the button states follow a selection
     * that changed while the pointer was over the table.
     */
    private void tableComponentsMouseExited(MouseEvent evt)
    {//GEN-FIRST:event_tableComponentsMouseExited
        enableButtons();
    }//GEN-LAST:event_tableComponentsMouseExited

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVButton btnShowDetails;

    private SVButton btnStartUpdate;

    /**
     * Its selected index drives versionControl_Curr, which filters rows and is passed to the
     * details dialog.
     */
    private SVComboBox comboVersionControl;

    private SVPanel jPanel1;

    private JScrollPane jScrollPane1;

    private SVLabel lblHeaderLine;

    /**
     * Rows come from getComponentDataVector; columns 1 to 3 are read back as the key that links a
     * row to its diffCache record.
     */
    private SVSimpleTable tableComponents;

    // End of variables declaration//GEN-END:variables

}
