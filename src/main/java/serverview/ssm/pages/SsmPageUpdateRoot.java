/*
 * A Swing page showing the server's update state in three panels: how many applicable newer
 * components exist, grouped by severity; the result of the last update check; and the state of the
 * current update job. getInputRequestData supplies the first requests. OnComponentReplyData
 * receives each reply together with that request list, fills diffCache and the status fields, and
 * appends follow-up requests such as per-component properties. onLoadPageFinished then redraws
 * through updateCheckPanel, which ends in updateJobPanel. Button actions and the check-polling
 * worker send asynchronous requests whose replies go to SsmRequestCallback, which writes the same
 * fields and redraws the same labels.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.swing.SwingWorker;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVOperatingSystem;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.ssm.SsmApp;
import serverview.ssm.SsmApplet;
import serverview.ssm.SsmDialogStartUpdate;
import serverview.ssm.SsmDialogUpdateLogfile;

/**
 * A page that gathers update data through two paths, the page-load replies in OnComponentReplyData
 * and the asynchronous replies in SsmRequestCallback, and turns the shared status fields into
 * labels, icons and button states.
 */
public class SsmPageUpdateRoot extends ScciPageBase {

    // Data from the devag now come from this object.
    public SystemComponentTableDataCache diffCache = new SystemComponentTableDataCache();
    /**
     * Controls the polling loop in delayWorker_check: any positive value keeps it running and 0
     * stops it. It is volatile because the worker loop reads it while the reply callback writes
     * it.
     */
    private volatile int refreshCountCheck = 0;
    /**
     * Set true when a newer last-check time arrives or when the check status is 2 or 3; cleared
     * each time polling starts.
     */
    private boolean validCheckRequest = false;
    /**
     * Per-severity counts are rebuilt from zero on every updateCheckPanel call, so they always
     * describe the latest diffCache contents.
     */
    private int count_mandatory = 0;
    private int count_recommended = 0;
    private int count_optional = 0;
    /**
     * Stays at -1 until a CM_UmServerStatus reply arrives during page load. A value of 3 makes
     * updateCheckPanel skip the component counting.
     */
    private int umServerStatus = -1;
    /**
     * Stays at -1 until the diff-count reply arrives; a reply without data leaves it there, and
     * then no per-component requests are added.
     */
    private int numberDiffComponents = -1;
    /**
     * Last completed check in UTC seconds. 0 means it is not known yet, and in that case
     * onLoadPageFinished does not draw the check panel.
     */
    private long lastCheckTimeSec = 0;
    /**
     * Snapshot of lastCheckTimeSec taken when a check is started. The poll reply compares against
     * it to tell a new check time from the old one.
     */
    private long savlastCheckTimeSec = 0;
    private int checkErrorCode = 0;
    /**
     * Error codes the check panel maps to specific messages: 2 and 4 give the repository text, 5
     * gives the web-server text; any other code keeps the generic failure text.
     */
    private final int CHECKERR_REPOSITORY = 2;
    private final int CHECKERR_REMOTEACCESS = 4;
    private final int CHECKERR_WEBSERVER = 5;
    /**
     * Check state, read by updateCheckPanel as 0 = last check succeeded, 1 = failed, 2 = running,
     * 3 = queued; -1 until a reply sets it.
     */
    private int checkStatus = -1;
    private Calendar calendar;
    /**
     * Milliseconds of zone plus daylight-saving offset, captured once in initAdditional and
     * subtracted from server times before formatting.
     */
    private int localTimeZoneOffSet;
    private int tmpCheckStatus = -1;
    private int tmpUpdateStatus = -1;
    /**
     * Job start time in seconds. updateJobPanel multiplies it by 1000 to build the date it shows.
     */
    private long jobStartTimeSec = 0;
    /**
     * Designations (object ids as strings) of applicable newer recommended and mandatory
     * components. updateCheckPanel replaces it, and the start-update handler parses it into the id
     * array passed to the dialog.
     */
    private Vector vObjectIds;
    private int startUpdateCallBack = 0;
    private int loadCount = 0;
    /**
     * Job status value for the rescanning state, handled as its own case in updateJobPanel.
     */
    private final int UM_UPDATE_JOB_STATUS_SCANNING = 8;
    /**
     * file: URL of the job log built from the CM_UmJobLogFileName reply; it is empty when no log
     * name was returned.
     */
    private String jobLogfilePath = "";
    /**
     * True only when mandatory or recommended updates were counted. enableSartUpdateButton(true)
     * enables the start button only while this holds.
     */
    private boolean hasNewerComponents = false;
    private boolean enableSartUpdateButton = false;
    /**
     * Compared with the string form of a component's ApplicableStatus property. Only components
     * whose value equals it are counted.
     */
    private final String APPLICABLEVALUE = "0";
    /**
     * One callback instance receives the replies to every asynchronous request this page sends:
     * check start, polling, cancel and cleanup.
     */
    private SsmRequestCallback ScciRequestCallback = new SsmRequestCallback();

    /**
     * initComponents must run first because initAdditional writes to the labels and button it
     * creates.
     */
    public SsmPageUpdateRoot() {
        initComponents();
        initAdditional();
    }

    /**
     * Stores the integer the caller passes in; the page keeps it in startUpdateCallBack.
     */
    public void SsmDialogStartUpdateCallBack(int startUpdateCallBack) {
        this.startUpdateCallBack = startUpdateCallBack;
    }

    /**
     * Dispatches replies to asynchronous requests by opcode. Unlike OnComponentReplyData it does
     * not check Success() before reading data, and it also handles the start-check, cancel and
     * cleanup opcodes.
     */
    private class SsmRequestCallback implements ScciClientCallback {

        @Override
        public void OnRequestFinished(SIP Sip, int rc) {
            // This runs before the opcode switch, so it happens for every reply, including failed
            // ones and opcodes with no case.
            ComponentMap.setLoadedValues();
            switch (Sip.OpCode()) {
                case 13104: { // CM_UmServerStatus = 0x3330
                    if (Sip.HasData()) {
                        SVTrace.print(1, "<<< CM_UmServerStatus replys |" + Sip.DataValue() + "|");
                    }
                    break;
                }
                case 13105: { // CM_UmServerStartCheck = 0x3331
                    SVTrace.print(1, "<<< UR.OnRequestFinished.CM_UmServerStartCheck Sip.Success() = |" + Sip.Success() + "|");
                    break;
                }

                case 13106: { // CM_UmServerLastCheckTime = 0x3332
                    //The CM_UmServerLastCheckTime returns the last time of an completed check for updates or 1.1.1970 if the check was never made. The time of the last check is expressed in seconds of UTC since the beginning of the time (1.1.1970 00:00).
                    //The following code checks by comparing the check time with the before seen check time to determine if an new check is done or in progress.
                    if (Sip.HasData()) {
                        SVTrace.print(2, "<<< SsmRequestCallback.CM_UmServerLastCheckTime replys |" + Sip.DataValue() + "|");
                        // Example: if savlastCheckTimeSec was 5000 when the check started, a reply
                        // of 5000 means the old result is still current and polling waits; a reply
                        // of 5600 is taken as the new check time.
                        int tmplastCheckTimeSec = Sip.DataValue();
                        SVTrace.print(2, "if  |" + tmplastCheckTimeSec + "| == |" + savlastCheckTimeSec + "|");
                        if (tmplastCheckTimeSec == savlastCheckTimeSec) { // standard alternative
                            SVTrace.print(2, "nein, warten");
                        } else {
                            SVTrace.print(2, "ja,neue Zeit ; tempCheckStatus = |" + tmpCheckStatus + "|");
                            lastCheckTimeSec = tmplastCheckTimeSec;
                            validCheckRequest = true;
                        }
                    }

                    break;
                }
                // A check-status poll reply. Only here can polling stop, by resetting
                // refreshCountCheck.
                case 13110: { // CM_UmServerUpdateCheckStatus = 0x3336
                    SVTrace.print(2, "<<< CM_UmServerUpdateCheckStatus; success = |" + Sip.Success() + "| hasData = |" + Sip.HasData() + "| Data =|" + Sip.DataValue() + "| ");

                    if (Sip.HasData()) {
                        SVTrace.print(1, "<<< UR.OnRequestFinished CM_UmServerUpdateCheckStatus returns |" + Sip.DataValue() + "|");
                        tmpCheckStatus = Sip.DataValue();
                        SVTrace.print(2, "tempCheckStatus = |" + tmpCheckStatus + "; validCheckRequest = |" + validCheckRequest + "|");
                        // Only the finished states 0 and 1 redraw and stop polling. States 2 and 3
                        // leave refreshCountCheck positive, so the worker sends another poll five
                        // seconds later.
                        if (tmpCheckStatus == 0 || tmpCheckStatus == 1) {
                            checkStatus = Sip.DataValue();
                            // The redraw runs while refreshCountCheck is still positive and is
                            // reset immediately after, so the loop ends on its next test.
                            updateCheckPanel();
                            refreshCountCheck = 0;   // Refresh completed
                            SsmApplet.refreshStatusTree();
                        }
                    }
                    break;
                }
                case 13111: { // CM_UmServerUpdateCheckErrorCode = 0x3337
                    if (Sip.HasData()) {
                        SVTrace.print(2, "<<< CM_UmServerUpdateCheckErrorCode replys |" + Sip.DataValue() + "|");
                        // The stored code is read by the next updateCheckPanel call when it
                        // chooses the failure message.
                        checkErrorCode = Sip.DataValue();
                    }
                    break;
                }

                case 13232: { // CM_UmJobStatus = 0x33b0
                    //UM_JobStatus(IN ADMIN_ID AdminID, IN SOURCE_ID SourceID, IN DATA_STRING JobID, OUT DATA_INT JobStatus)
            /*
                    typedef enum {
                    UM_JOB_STATUS_ACTIVE,
                    UM_JOB_STATUS_DOWNLOADING,
                    UM_JOB_STATUS_DOWNLOADED,
                    UM_JOB_STATUS_UPDATING,
                    UM_JOB_STATUS_UPDATED,
                    UM_JOB_STATUS_OK,
                    UM_JOB_STATUS_FAILED,
                    UM_JOB_STATUS_CANCELLED,
                    UM_JOB_STATUS_UPDATE_SCANNING,
                    UM_JOB_STATUS_MAX
            } ETERNUS_UM_JOB_STATUS_ENUM;
                     */
                    if (Sip.HasData()) {
                        // The status is also pushed into SsmApplet, because updateJobPanel reads
                        // the job status back from there rather than from this reply.
                        tmpUpdateStatus = Sip.DataValue();
                        SVTrace.print(1, "<<< UR.OnRequestFinish.CM_UmJobStatus = |" + Sip.DataValue() + "|");
                        SsmApplet.setUMJobStatus(Sip.DataValue());
                        updateJobPanel();
                    }
                    break;
                }

                case 13233: { // CM_UmJobStartTime = 0x33b1
                    if (Sip.HasData()) {
                        SVTrace.print(1, "<<< UR.OnRequestFinished.UM_JobStartTime replys |" + Sip.DataValue() + "|");
                        // Used only to format the date shown for status 0 (with a prefix) and
                        // statuses 5 and 6.
                        jobStartTimeSec = Sip.DataValue();
                    }
                    break;
                }

                case 13217: { // CM_UmJobComponentPath = 0x33a1
                    //UmJobComponentPath(IN ADMIN_ID AdminID, IN SOURCE_ID SourceID, IN DATA_STRING JobID, IN DATA_INT Index, OUT DATA_STRING  path)
                    if (Sip.HasData()) {
                        SVTrace.print(2, "<<< SsmRequestCallback.UmJobComponentPath replys |" + Sip.DataValue() + "|");
                    }
                    break;
                }
                // After a successful cancel the thread pauses two seconds before both pages are
                // reloaded. Then the start button is re-evaluated, and it is enabled only if
                // hasNewerComponents is true.
                case 13245: { // CM_UmJobCancelJob = 0x33bd
                    SVTrace.print(1, "<<< UR.OnRequestFinished.CM_UmJobCancelJob Sip.Success() = |" + Sip.Success() + "|");
                    if (Sip.Success()) {
                        try {
                            // This sleep blocks whichever thread delivers the callback for the
                            // full two seconds.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
                        }
                        SsmApplet.refreshPageUMAvailable();
                        SsmApplet.refreshPageUMRoot();
                        enableSartUpdateButton(true);
                    }
                    break;
                }
                // Cleanup follows the same pause-and-reload sequence as cancel but leaves the
                // start button alone; the reloaded page decides its state.
                case 13246: { // CM_UmJobCleanup = 0x33be
                    SVTrace.print(1, "<<< UR.OnRequestFinished.CM_UmJobCleanup Sip.Success() = |" + Sip.Success() + "|");
                    if (Sip.Success()) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
                        }
                        SsmApplet.refreshPageUMAvailable();
                        SsmApplet.refreshPageUMRoot();
                    }
                    break;
                }

                default:
                    break;
            }

        }

    }    // end SsmRequestCallback

    /**
     * The layout fills these labels with blank placeholder text; clearing them means nothing is
     * shown until real counts arrive.
     */
    private void initAdditional() {
        lblHighCount.setText("");
        lblMiddleCount.setText("");
        lblMiddleText.setIcon(null);
        lblMiddleText.setText("");

        calendar = new GregorianCalendar();
        // Example: in a UTC+1 zone during daylight saving, 3,600,000 + 3,600,000 = 7,200,000 ms.
        // The value is taken only at construction and is not recomputed when daylight saving
        // changes later.
        localTimeZoneOffSet = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);

        btnCheck.setEnabled(true);

    }

    @Override
    public Vector<SIP> getInputRequestData() {
        Vector<SIP> requestSips = new Vector<SIP>();
        // Listed first so that, when replies are handled in list order, the cabinet entry exists
        // before the component replies look it up by CabinetNr.
        requestSips.add(new SIP(57860));                     // SSM_GetServerCabinetIndex

        // Get the number of components from the u.m.
        requestSips.add(new SIP(13104));                     // CM_UmServerStatus
        // Its reply appends six property requests per component. The count is not known until this
        // reply arrives.
        requestSips.add(new SIP(13056));                     // CM_UmDiffNumberComponents
        requestSips.add(new SIP(13233));                     // CM_UmJobStartTime
        // A non-zero reply appends a second pair of job start-time and job status requests. A zero
        // reply marks the job as cancelled instead.
        requestSips.add(new SIP(13216));                     // CM_UmJobNumberComponents
        requestSips.add(new SIP(13232));                     // CM_UmJobStatus
        requestSips.add(new SIP(13237));                     // CM_UmJobLogFileName

        // Get the last check time and the check status.
        requestSips.add(new SIP(13106));                     // CM_UmServerLastCheckTime
        requestSips.add(new SIP(13110));                     // CM_UmServerUpdateCheckStatus
        requestSips.add(new SIP(13111));                     // CM_UmServerUpdateCheckErrorCode

        return requestSips;
    }

    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
        boolean replyHandled = false;

        if (ReplyData.Success()) {
            replyHandled = true;
            SystemComponentTableData data;
            SystemCabinetData cabData;

            switch (ReplyData.OpCode()) {
                case 57860: { // SSM_GetServerCabinetIndex
                    if (ReplyData.HasData()) {
                        int ServerCabinetNr = ReplyData.DataValue();
                        // The map is keyed by cabinet number, so a repeated reply for the same
                        // cabinet replaces the entry and discards any components collected for it.
                        diffCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
                    }
                    break;
                }
                case 13056: { // CM_UmDiffNumberComponents
                    if (ReplyData.HasData()) {
                        // Save the number of components on the u.m table and modify the SIP to get other data too.
                        numberDiffComponents = ReplyData.DataValue();
                        SVTrace.print(1, "<<< UR.OnComponentReplyData.CM_UmDiffNumberComponents returns |" + numberDiffComponents + "|");
                        cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        // Without an earlier cabinet-index reply there is no entry to update, and
                        // the count is kept only in numberDiffComponents.
                        if (cabData != null) {
                            cabData.setNumberComponents(ReplyData.DataValue());
                        }

                        // Get the important properties for our components.
                        for (int i = 0; i < numberDiffComponents; i++) {
                            requestSips.add(new SIP(13067, 0, i)); // CM_UmDiffComponentSeverity
                            requestSips.add(new SIP(13058, 0, i)); // CM_UmDiffComponentTypeID
                            requestSips.add(new SIP(13059, 0, i)); // CM_UmDiffSubtypeIdString
                            requestSips.add(new SIP(13060, 0, i)); // CM_UmDiffComponentVersion
                            requestSips.add(new SIP(13064, 0, i)); // CM_UmDiffRepos2InstRanking
                            requestSips.add(new SIP(13068, 0, i)); // CM_UmDiffComponentApplicableStatus
                        }
                    }
                    break;
                }
                // The property cases below share one pattern: find the cabinet, then the component
                // by ObjectId, and store the value under a fixed key. A missing cabinet or
                // component drops the reply silently.
                case 13058: { // CM_UmDiffComponentTypeID
                    if (ReplyData.HasData()) {
                        cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setProperty("ComponentType", ReplyData.DataString());
                            }
                        }
                    }
                    break;
                }
                case 13059: { // CM_UmDiffSubtypeIdString
                    if (ReplyData.HasData()) {
                        cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setProperty("ComponentSubType", ReplyData.DataString());
                            }
                        }
                    }
                    break;
                }
                case 13060: { // CM_UmDiffComponentVersion
                    if (ReplyData.HasData()) {
                        cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                data.setProperty("ComponentVersion", ReplyData.DataString());
                                // The designation is set only from the version reply and holds the
                                // object id as text. The start-update handler parses it back with
                                // Integer.parseInt.
                                data.setDesignation("" + ReplyData.ObjectId());
                            }
                        }
                    }
                    break;
                }
                case 13064: { // CM_UmDiffRepos2InstRanking
                    if (ReplyData.HasData()) {
                        cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                // Stored as text; updateCheckPanel treats only "1" as a component
                                // newer than the installed one.
                                data.setProperty("Repos2InstRanking", "" + ReplyData.DataValue());
                            }
                        }
                    }
                    break;
                }
                case 13067: { // CM_UmDiffComponentSeverity
                    if (ReplyData.HasData()) {
                        cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                // Severity text "0", "1" or "2" is counted as optional,
                                // recommended or mandatory in updateCheckPanel; other values are
                                // not counted.
                                data.setProperty("VendorSeverity", "" + ReplyData.DataValue());
                            }
                        }
                    }
                    break;
                }
                case 13068: { // CM_UmDiffComponentApplicableStatus
                    if (ReplyData.HasData()) {
                        cabData = diffCache.Cabinets.get(ReplyData.CabinetNr());
                        if (cabData != null) {
                            data = cabData.getComponent(ReplyData.ObjectId());
                            if (data != null) {
                                // Stored as text and compared with APPLICABLEVALUE, so only "0"
                                // counts as applicable.
                                data.setProperty("ApplicableStatus", "" + ReplyData.DataValue());
                            }
                        }
                    }
                    break;
                }
                case 13104: { // CM_UmServerStatus = 0x3330
                    if (ReplyData.HasData()) {
                        SVTrace.print(2, "<<< CM_UmServerStatus replys |" + ReplyData.DataValue() + "|");
                        umServerStatus = ReplyData.DataValue();
                    }
                    break;
                }

                case 13106: { // CM_UmServerLastCheckTime = 0x3332
                    //The CM_UmServerLastCheckTime returns the last time of an completed check for updates or 1.1.1970 if the check was never made. The time of the last check is expressed in seconds of UTC since the beginning of the time (1.1.1970 00:00).
                    if (ReplyData.HasData()) {
                        SVTrace.print(2, "<<< CM_UmServerLastCheckTime replys |" + ReplyData.LongDataValue() + "|");
                        // Read as a long here, while the polling callback reads the same opcode
                        // with the int DataValue.
                        lastCheckTimeSec = ReplyData.LongDataValue();
                    }

                    break;
                }

                case 13110: { // CM_UmServerUpdateCheckStatus = 0x3336
                    SVTrace.print(2, "<<< CM_UmServerUpdateCheckStatus; success = |" + ReplyData.Success() + "| hasData = |" + ReplyData.HasData() + "| Data =|" + ReplyData.DataValue() + "| ");

                    if (ReplyData.HasData()) {
                        SVTrace.print(2, "<<< CM_UmServerUpdateCheckStatus replys |" + ReplyData.DataValue() + "|");
                        // Only stored here. The panel is drawn later in onLoadPageFinished, so no
                        // polling starts before the whole load has been processed.
                        checkStatus = ReplyData.DataValue();
                    }
                    break;
                }

                case 13111: { // CM_UmServerUpdateCheckErrorCode = 0x3337
                    if (ReplyData.HasData()) {
                        SVTrace.print(2, "<<< CM_UmServerUpdateCheckErrorCode replys |" + ReplyData.DataValue() + "|");
                        checkErrorCode = ReplyData.DataValue();
                    }
                    break;
                }

                case 13232: { // CM_UmJobStatus = 0x33b0
                    //UM_JobStatus(IN ADMIN_ID AdminID, IN SOURCE_ID SourceID, IN DATA_STRING JobID, OUT DATA_INT JobStatus)
            /*
                    typedef enum {
                    UM_JOB_STATUS_ACTIVE,
                    UM_JOB_STATUS_DOWNLOADING,
                    UM_JOB_STATUS_DOWNLOADED,
                    UM_JOB_STATUS_UPDATING,
                    UM_JOB_STATUS_UPDATED,
                    UM_JOB_STATUS_OK,
                    UM_JOB_STATUS_FAILED,
                    UM_JOB_STATUS_CANCELLED,
                    UM_JOB_STATUS_UPDATE_SCANNING,
                    UM_JOB_STATUS_MAX
            } ETERNUS_UM_JOB_STATUS_ENUM;
                     */
                    if (ReplyData.HasData()) {
                        int jobStatus = ReplyData.DataValue();
                        SVTrace.print(1, "<<< UR.OnComponentReplyData.CM_UmJobStatus = |" + jobStatus + "|");
                        SsmApplet.setUMJobStatus(jobStatus);
                        // Unlike the check status, the job panel is redrawn at once for each
                        // job-status reply.
                        updateJobPanel();
                    }
                    break;
                }

                case 13233: { // CM_UmJobStartTime = 0x33b1
                    SVTrace.print(1, "<<< UR.OnComponentReplyData.CM_UmJobStartTime = |" + ReplyData.DataValue() + "|");
                    // Read without a HasData check, so any reply that reaches this case overwrites
                    // the stored start time.
                    jobStartTimeSec = ReplyData.DataValue();
                    break;
                }

                case 13216: { // CM_UmJobNumberComponents = 0x33a0
                    if (ReplyData.HasData()) {
                        // Save the number of components
                        int numComponents = ReplyData.DataValue();
                        SVTrace.print(1, "<<< UR.OnComponentReplyData.CM_UmJobNumberComponents = |" + numComponents + "|");
                        // With no components in the job, the page treats it as cancelled (7).
                        // updateJobPanel then disables cancel, enables cleanup, stops the delay
                        // worker and lets the start button follow hasNewerComponents.
                        if (numComponents == 0) {
                            SsmApplet.setUMJobStatus(7); // UM_JOB_STATUS_CANCELLED
                            updateJobPanel();
                            enableSartUpdateButton(true);
                        } else {
                            enableSartUpdateButton(false);
                            // For a job with components, status and start time are requested again
                            // for object 0 and handled by the cases above.
                            requestSips.add(new SIP(13233, 0)); // CM_UmJobStartTime
                            requestSips.add(new SIP(13232, 0)); // CM_UmJobStatus
                        }
                    }
                    break;
                }

                case 13217: { // CM_UmJobComponentPath = 0x33a1
                    //UmJobComponentPath(IN ADMIN_ID AdminID, IN SOURCE_ID SourceID, IN DATA_STRING JobID, IN DATA_INT Index, OUT DATA_STRING  path)
                    SVTrace.print(2, "<<< UmJobComponentPath for |" + ReplyData.ObjectId() + "| replys |" + ReplyData.DataString() + "|");
                    break;
                }

                case 13237: { // CM_UmJobLogFileName = 0x33b5
                    //UmJobLogFileName(IN DATA_STRING JobID, OUT DATA_STRING logFileName )
                    //UM_JobLogFileName(char *strID, char **logFileName )
                    SVTrace.print(1, "<<< UR.OnRequestFinished.CM_UmJobLogFileName  returns |" + ReplyData.DataString() + "|");
                    // An empty or missing log name leaves readstr empty, which clears the path and
                    // disables the log button.
                    String readstr = "";
                    if (ReplyData.HasData()) {
                        readstr = ReplyData.DataString();
                    }

                    if (readstr.length() > 0) {
                        // substitute backslash with slash
                        // substitute space with '%20'
                        String replace1 = readstr.replace('\\', '/');
                        // replaceAll takes a regular expression, but a single space matches only
                        // itself. Only spaces are encoded; other characters pass through
                        // unchanged.
                        String replace2 = replace1.replaceAll(" ", "%20");
                        String urlHeader = "file:/" ;
                        if (SVOperatingSystem.isWindows() != true) {
                            urlHeader =  urlHeader +  "//";
                        }
                        jobLogfilePath = urlHeader + replace2;
                        btnShowUpdateLog.setEnabled(true);
                    } else {
                        jobLogfilePath = "";
                        btnShowUpdateLog.setEnabled(false);
                    }
                    break;
                }

                default:
                    // Successful replies with any other opcode are reported as not handled.
                    replyHandled = false;
            }
        }
        return replyHandled;
    }

    /**
     * Draws the job label from the status stored in SsmApplet, enables cancel or cleanup to match
     * it, and starts or stops the applet's delay worker. It runs after every job-status reply and
     * at the end of every check-panel redraw.
     */
    private void updateJobPanel() {

// UM_JOB_STATUS_ACTIVE,	
// UM_JOB_STATUS_DOWNLOADING,
// UM_JOB_STATUS_DOWNLOADED,
// UM_JOB_STATUS_UPDATING,
// UM_JOB_STATUS_UPDATED,
// UM_JOB_STATUS_OK,
// UM_JOB_STATUS_FAILED,
// UM_JOB_STATUS_CANCELLED,
// UM_JOB_STATUS_UPDATE_SCANNING, = 8 Update Scanning (for DriverCommander nodes)
// UM_JOB_STATUS_MAX

        int jobStatus = SsmApplet.getUMJobStatus();

        // Example: start time 7200 s with a 3,600,000 ms offset gives Date(3,600,000). Formatting
        // that in the local zone adds the offset back, so the label reads the raw seconds as a UTC
        // clock time (02:00 for 7200).
        calendar.setTime(new Date( (jobStartTimeSec * 1000) - localTimeZoneOffSet));
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        String dateString = dateFormat.format(calendar.getTime());

        // Status 7 (cancelled) has no case and, like unknown values, clears the label and icon.
        switch (jobStatus) {
            case 0:
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("Clock"));
                String startat = ResourceStrings.getString("UMJobStatus_startat") + " " + dateString;
                lblJobStatus.setText(startat);
                break;
            case 1:
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                lblJobStatus.setText(ResourceStrings.getString("UMJobStatus_downloading"));
                break;
            case 2:
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                lblJobStatus.setText(ResourceStrings.getString("UMJobStatus_downloaded"));
                break;
            case 3:
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                lblJobStatus.setText(ResourceStrings.getString("UMJobStatus_updating"));
                break;
            case 4:
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                lblJobStatus.setText(ResourceStrings.getString("UMJobStatus_updated"));
                break;
            case 5:
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusOK"));
                lblJobStatus.setText(" " + dateString);
                break;
            case 6:
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusFault"));
                lblJobStatus.setText(" " + dateString);
                break;
            case UM_UPDATE_JOB_STATUS_SCANNING: // 8 - the job is still scanning the device.
                lblJobStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                lblJobStatus.setText(ResourceStrings.getString("UMJobStatus_rescanning"));
                break;
            default:
                lblJobStatus.setIcon(null);
                lblJobStatus.setText("");
                break;
        }

        // Cancel is offered only while the job is active, downloading or downloaded (0–2);
        // statuses 3, 4 and 8 allow neither cancel nor cleanup.
        if ((jobStatus == 0) || (jobStatus == 1) || (jobStatus == 2)) {
            btnCancelUpdate.setEnabled(true);
        } else {
            btnCancelUpdate.setEnabled(false);
        }
        // Cleanup is offered only for the end states 5 (ok), 6 (failed) and 7 (cancelled).
        if ((jobStatus == 5) || (jobStatus == 6) || (jobStatus == 7)) {
            btnCleanUp.setEnabled(true);
        } else {
            btnCleanUp.setEnabled(false);
        }

        if ((jobStatus == 5) || (jobStatus == 6) || (jobStatus == 7)) {
            // When a job reaches an end state while the delay worker is still running, the history
            // page is refreshed once before the worker stops. Later calls find it stopped and skip
            // the refresh.
            if (SsmApplet.isUMRootdelayWorkerRunning() == true) {
                SsmApplet.refreshPageUMHistory();
            }
            SsmApplet.stopUMRootdelayWorker();
            enableSartUpdateButton(true);
        } else {
            // Every non-final status, including the initial -1, keeps the delay worker running and
            // the start button disabled.
            SsmApplet.startUMRootdelayWorker();
            enableSartUpdateButton(false);
        }

    }

    /**
     * Redraws the check panel from checkStatus and checkErrorCode, counts applicable newer
     * components in diffCache by severity, and fills up to three rows in order mandatory,
     * recommended, optional. It sets hasNewerComponents and finally redraws the job panel.
     */
    private void updateCheckPanel() {
        SVTrace.print(2, "*** SsmPageUpdateDashboard.displayValues starts ***");
        SVTrace.print(2, "umServerStatus = |" + umServerStatus + "|");
        SVTrace.print(2, "checkStatus = |" + checkStatus + "|");
        SVTrace.print(2, "checkErrorCode = |" + checkErrorCode + "|");
        SVTrace.print(2, "numberDiffComponents = |" + numberDiffComponents + "|");

        count_mandatory = 0;
        count_recommended = 0;
        count_optional = 0;
        // A fresh vector replaces the old one, so the start-update handler only sees ids from the
        // latest count.
        vObjectIds = new Vector();

        lblHighCount.setText("");
        lblHighText.setIcon(null);
        lblHighText.setText("");
        lblMiddleCount.setText("");
        lblMiddleText.setIcon(null);
        lblMiddleText.setText("");
        lblLowCount.setText("");
        lblLowText.setIcon(null);
        lblLowText.setText("");

        // The last update check was successful
        if (checkStatus == 0) {
            calendar.setTime(new Date((lastCheckTimeSec * 1000) - localTimeZoneOffSet));
            SimpleDateFormat dateFormat = new SimpleDateFormat();
            String dateString = dateFormat.format(calendar.getTime());
            lblCheckStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusOK"));
            lblCheckStatus.setText(dateString);
            btnShowCheckLog.setEnabled(true);
            btnCheck.setEnabled(true);
        }

        // The last update check was not successful
        if (checkStatus == 1) {
            lblCheckStatus.setText(ResourceStrings.getString("UME_LastCheckFailed"));
            // Example: checkStatus 1 with checkErrorCode 4 ends with the repository message, code
            // 5 with the web-server message, and any other code keeps the generic failed text.
            if (checkErrorCode == CHECKERR_REPOSITORY || checkErrorCode == CHECKERR_REMOTEACCESS) {                          //Repository access failed
                lblCheckStatus.setText(ResourceStrings.getString("UME_RepositoryAccessFailed"));
            }
            if (checkErrorCode == CHECKERR_WEBSERVER) {                        //WebServer access failed
                lblCheckStatus.setText(ResourceStrings.getString("UME_WebServerAccessFailed"));
            }
            lblCheckStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusFault"));
            btnShowCheckLog.setEnabled(true);
            btnCheck.setEnabled(true);

        }
        // CheckStatus = 2 means, that there is Currently running an update check
        if (checkStatus == 2) {
            // values appear by a delayed Worker
            lblCheckStatus.setText(ResourceStrings.getString("UMStatus_checking"));
            lblCheckStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
            // Both status 2 and status 3 start a polling worker. delayWorker_check clears
            // validCheckRequest, which is then set true again right after it.
            delayWorker_check();
            validCheckRequest = true;
            btnShowCheckLog.setEnabled(false);
            btnCheck.setEnabled(false);

        }
        // CheckStatus = 3 means, that an update check is already in queue.
        if (checkStatus == 3) {
            // values appear by a delayed Worker
            lblCheckStatus.setText(ResourceStrings.getString("UMStatus_checking"));
            lblCheckStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
            delayWorker_check();
            validCheckRequest = true;
            btnShowCheckLog.setEnabled(false);
            btnCheck.setEnabled(false);

        }

        // Count the applicable newer components by severity.
        if (umServerStatus != 3) {
            for (int i = 0; i < diffCache.getComponentDataCount(); i++) {
                SystemComponentTableData data = diffCache.getComponentData(i);

                if (data != null) {
                    String key = data.getProperty("ComponentType") + "/" + data.getProperty("ComponentSubType") + "/" + data.getProperty("ComponentVersion") + "/" + data.getProperty("Repos2InstRanking") + "/" + data.getProperty("VendorSeverity");

                    // Only ranking "1" is counted; components with any other ranking are ignored
                    // whatever their severity.
                    if ("1".equals(data.getProperty("Repos2InstRanking"))) {     // show only newer components

                        // only applicable components will be considered
                        Object oApplicableStatus = data.getProperty("ApplicableStatus");
                        if (oApplicableStatus.equals(APPLICABLEVALUE)) {

                            String severity = (String) data.getProperty("VendorSeverity");
                            // Optional components are counted but not added to vObjectIds, so only
                            // recommended and mandatory ids reach the start-update dialog.
                            if (severity.equals("0")) {
                                count_optional++;
                            }		//optional
                            if (severity.equals("1")) {
                                count_recommended++;

                                String objectID = data.getDesignation();
                                vObjectIds.addElement(objectID);
                            }	//recommended
                            if (severity.equals("2")) {
                                count_mandatory++;

                                String objectID = data.getDesignation();
                                vObjectIds.addElement(objectID);
                            }	//mandatory
                        }           // End of ===== // get only applicable components	 =====	

                    }     // End of ===== // show only applicable newer components  =====
                } //   if (data != null)
            }

            // Rows are filled top-down with the non-zero groups in severity order, so there are no
            // gaps. Example: mandatory 2, recommended 0, optional 5 puts mandatory in the high row
            // and optional in the middle row, leaving the low row empty.
            if (count_mandatory != 0) {
                lblHighCount.setText(count_mandatory + "");
                lblHighText.setIcon(StatusIcons.getInstance().getTableImageIcon("update_group_mandatory"));
                lblHighText.setText(ResourceStrings.getString("UMAvailableUpdatesMandatory"));
                if (count_recommended != 0) {
                    lblMiddleCount.setText(count_recommended + "");
                    lblMiddleText.setIcon(StatusIcons.getInstance().getTableImageIcon("update_group_recommended"));
                    lblMiddleText.setText(ResourceStrings.getString("UMAvailableUpdatesRecommended"));
                    if (count_optional != 0) {
                        lblLowCount.setText(count_optional + "");
                        lblLowText.setIcon(StatusIcons.getInstance().getTableImageIcon("update_group_ok"));
                        lblLowText.setText(ResourceStrings.getString("UMAvailableUpdatesOptional"));
                    }
                } else {
                    if (count_optional != 0) {
                        lblMiddleCount.setText(count_optional + "");
                        lblMiddleText.setIcon(StatusIcons.getInstance().getTableImageIcon("update_group_ok"));
                        lblMiddleText.setText(ResourceStrings.getString("UMAvailableUpdatesOptional"));
                    }
                }
            } else {
                if (count_recommended != 0) {
                    lblHighCount.setText(count_recommended + "");
                    lblHighText.setIcon(StatusIcons.getInstance().getTableImageIcon("update_group_recommended"));
                    lblHighText.setText(ResourceStrings.getString("UMAvailableUpdatesRecommended"));
                    if (count_optional != 0) {
                        lblMiddleCount.setText(count_optional + "");
                        lblMiddleText.setIcon(StatusIcons.getInstance().getTableImageIcon("update_group_ok"));
                        lblMiddleText.setText(ResourceStrings.getString("UMAvailableUpdatesOptional"));
                    }
                } else {
                    if (count_optional != 0) {
                        lblHighCount.setText(count_optional + "");
                        lblHighText.setIcon(StatusIcons.getInstance().getTableImageIcon("update_group_ok"));
                        lblHighText.setText(ResourceStrings.getString("UMAvailableUpdatesOptional"));
                    } else {
                        // With nothing to show, the high count label carries the "no updates" text
                        // and the high text label stays empty.
                        lblHighCount.setText(ResourceStrings.getString("UMAvailableUpdatesNo"));
                    }
                }
            }
        }

        // Only mandatory or recommended counts make this true. A result with only optional updates
        // leaves the start button disabled.
        if ((count_mandatory <= 0) && (count_recommended <= 0) && (count_recommended <= 0)) {
            hasNewerComponents = false;
        } else {
            hasNewerComponents = true;
        }

        // The job panel is redrawn last so the start button reflects the hasNewerComponents value
        // just computed.
        updateJobPanel();
    }

    @Override
    public void onLoadPageFinished(Vector<SIP> Request) {
        // When the last check time is 0 the check time is unknown, so the check panel keeps its
        // current state until a later load or poll supplies a time.
        if (lastCheckTimeSec != 0) {         //when lastCheckTimeSec = 0, we don't know the last check
            updateCheckPanel();
        }
        loadCount++;

    }



    /*
     * This function starts a delayed swingWorker which polls the state of the update check
     * until a finished check status resets the refresh counter.
     */
    public void delayWorker_check() {
        // Each call starts a new worker thread with its own loop; all loops watch this one shared
        // counter.
        refreshCountCheck = 1;   // The loop runs until the check status reply resets this to 0.
        validCheckRequest = false;
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // The loop has no upper bound. It ends only when a check-status reply of 0 or 1
                // resets the counter, and the value otherwise only counts passes for the trace:
                // after four passes (about 20 s) it reads 5.
                while (refreshCountCheck > 0) {
                    refreshCountCheck++;
                    try {
                        // The sleep comes before the first request, so the first poll goes out
                        // five seconds after polling starts.
                        Thread.sleep(5000);        // pause and allow other queued threads to execute.
                    } catch (InterruptedException e) {
                        SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
                    }
                    SVTrace.print(2, "*** SsmPageUpdateDashboard.refreshWorker: refreshCount = " + refreshCountCheck);
                    ArrayList<SIP> Sips = new ArrayList<SIP>();
                    SIP Sip;

                    Sip = new SIP(13106, 0); // CM_UmServerLastCheckTime
                    Sips.add(Sip);

                    Sip = new SIP(13110, 0); // CM_UmServerUpdateCheckStatus
                    Sips.add(Sip);

                    Sip = new SIP(13111, 0); // CM_UmServerUpdateCheckErrorCode
                    Sips.add(Sip);
                    // Replies go to SsmRequestCallback: the time reply may adopt a new check time,
                    // and the status reply decides whether this loop continues.
                    ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);

                }    // end while (refreshCountCheck > 0)
                return null;
            } // end worker.construct

            @Override
            public void finished() {
            } // end worker.finished
        }; // end WorkerSwing
        worker.start();
    } // delayWorker_check

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates the widgets that initAdditional, the redraw methods and the button handlers all
        // refer to through the fields declared below.
        panelLastUpdate = new SVPanel();
        btnStartUpdate = new SVButton();
        btnShowUpdateLog = new SVButton();
        btnCleanUp = new SVButton();
        btnCancelUpdate = new SVButton();
        lblJobStatus = new SVLabel();
        panelLastCheck = new SVPanel();
        btnCheck = new SVButton();
        btnShowCheckLog = new SVButton();
        lblCheckStatus = new SVLabel();
        panelAvailableUpdates = new SVPanel();
        lblHighCount = new SVLabel();
        lblHighText = new SVLabel();
        lblMiddleCount = new SVLabel();
        lblMiddleText = new SVLabel();
        lblLowCount = new SVLabel();
        lblLowText = new SVLabel();

        // Titles and button texts come from this bundle. The status texts set at run time come
        // from ResourceStrings instead.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("serverview/ssm/resources/strings");
        panelLastUpdate.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("UC_LastUpdate"))); // NOI18N

        btnStartUpdate.setText(bundle.getString("UC_StartUpdateRoot")); // NOI18N
        // Each button forwards its action event to the matching private handler method further
        // down.
        btnStartUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStartUpdateActionPerformed(evt);
            }
        });

        btnShowUpdateLog.setText(bundle.getString("UC_ShowLogFile")); // NOI18N
        btnShowUpdateLog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowUpdateLogActionPerformed(evt);
            }
        });

        btnCleanUp.setText(bundle.getString("UC_CleanUp")); // NOI18N
        btnCleanUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCleanUpActionPerformed(evt);
            }
        });

        btnCancelUpdate.setText(bundle.getString("UC_Cancel")); // NOI18N
        btnCancelUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelUpdateActionPerformed(evt);
            }
        });

        lblJobStatus.setText(" ");

        // Start and cleanup share the upper row, with cancel aligned to their right; the job label
        // sits below with the update-log button to its right.
        org.jdesktop.layout.GroupLayout panelLastUpdateLayout = new org.jdesktop.layout.GroupLayout(panelLastUpdate);
        panelLastUpdate.setLayout(panelLastUpdateLayout);
        panelLastUpdateLayout.setHorizontalGroup(
            panelLastUpdateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelLastUpdateLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLastUpdateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblJobStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelLastUpdateLayout.createSequentialGroup()
                        .add(btnStartUpdate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 182, Short.MAX_VALUE)
                        .add(btnCleanUp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelLastUpdateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(btnCancelUpdate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(btnShowUpdateLog, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelLastUpdateLayout.setVerticalGroup(
            panelLastUpdateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelLastUpdateLayout.createSequentialGroup()
                .add(panelLastUpdateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnCancelUpdate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnCleanUp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnStartUpdate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelLastUpdateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(btnShowUpdateLog, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblJobStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panelLastCheck.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("UC_LastCheck"))); // NOI18N

        btnCheck.setText(bundle.getString("UC_Check")); // NOI18N
        btnCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCheckActionPerformed(evt);
            }
        });

        btnShowCheckLog.setText(bundle.getString("UC_ShowLogFile")); // NOI18N
        btnShowCheckLog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowCheckLogActionPerformed(evt);
            }
        });

        // The check button is on top; the check status label and its log button share the line
        // below.
        org.jdesktop.layout.GroupLayout panelLastCheckLayout = new org.jdesktop.layout.GroupLayout(panelLastCheck);
        panelLastCheck.setLayout(panelLastCheckLayout);
        panelLastCheckLayout.setHorizontalGroup(
            panelLastCheckLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelLastCheckLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLastCheckLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelLastCheckLayout.createSequentialGroup()
                        .add(lblCheckStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(btnShowCheckLog, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(panelLastCheckLayout.createSequentialGroup()
                        .add(btnCheck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panelLastCheckLayout.setVerticalGroup(
            panelLastCheckLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelLastCheckLayout.createSequentialGroup()
                .add(btnCheck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelLastCheckLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(btnShowCheckLog, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblCheckStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        panelAvailableUpdates.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("UC_AvailableUpdates"))); // NOI18N

        lblHighCount.setText("    ");

        lblHighText.setText("    ");

        lblMiddleCount.setText("   ");

        lblMiddleText.setText("   ");

        lblLowCount.setText("   ");

        // Count labels form a narrow column left of their text labels, so each of the high, middle
        // and low rows reads count then text.
        org.jdesktop.layout.GroupLayout panelAvailableUpdatesLayout = new org.jdesktop.layout.GroupLayout(panelAvailableUpdates);
        panelAvailableUpdates.setLayout(panelAvailableUpdatesLayout);
        panelAvailableUpdatesLayout.setHorizontalGroup(
            panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelAvailableUpdatesLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, panelAvailableUpdatesLayout.createSequentialGroup()
                        .add(lblLowCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblLowText, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(8, 8, 8))
                    .add(panelAvailableUpdatesLayout.createSequentialGroup()
                        .add(panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(lblMiddleCount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(lblHighCount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lblHighText, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(lblMiddleText, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .add(83, 83, 83))
        );
        panelAvailableUpdatesLayout.setVerticalGroup(
            panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelAvailableUpdatesLayout.createSequentialGroup()
                .add(1, 1, 1)
                .add(panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(lblHighCount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)
                    .add(lblHighText, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(6, 6, 6)
                .add(panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(lblMiddleCount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)
                    .add(lblMiddleText, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(panelAvailableUpdatesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblLowCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblLowText, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Stacks the three panels vertically: available updates first, then last check, then last
        // update.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelLastUpdate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelAvailableUpdates, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, panelLastCheck, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(panelAvailableUpdates, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(13, 13, 13)
                .add(panelLastCheck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelLastUpdate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the check panel a fixed accessible name, independent of the localized border
        // title.
        panelLastCheck.getAccessibleContext().setAccessibleName("Last Check#");
    }// </editor-fold>//GEN-END:initComponents

    private void btnStartUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnStartUpdateActionPerformed
        // Each designation string is parsed into the id array. A string that is not a number
        // leaves its slot at 0, so the array length always equals the vector size.
        int[] objectIds = new int[vObjectIds.size()];
        for (int i = 0; i < vObjectIds.size(); i++) {
            String str_ObjectID = (String) vObjectIds.elementAt(i);
            try {
                objectIds[i] = Integer.parseInt(str_ObjectID);
            } catch (NumberFormatException e) {
            }
        }
        // start of the Update of the components
        SsmDialogStartUpdate dbStartUpdate = new SsmDialogStartUpdate(SsmApp.appFrame, true, objectIds, new Vector(), new Vector());
        dbStartUpdate.pack();
        dbStartUpdate.setLocationRelativeTo(this);
        dbStartUpdate.setVisible(true);
        // The start button is disabled once setVisible returns; the reload below then decides its
        // next state.
        btnStartUpdate.setEnabled(false);
        try {
            // A one-second pause on the calling thread before both update pages are reloaded.
            Thread.sleep(1000);        // pause and allow other queued threads to execute.
        } catch (InterruptedException e) {
            //This exception means that some other thread has interrupted the sleeping one by calling interrupt() on this thread.
            SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
        }

        SsmApplet.refreshPageUMAvailable();
        SsmApplet.refreshPageUMRoot();
    }//GEN-LAST:event_btnStartUpdateActionPerformed

    private void btnCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCheckActionPerformed
        // The check button and doCheck are the only ways this page starts a new update check.
        doCheck();
    }//GEN-LAST:event_btnCheckActionPerformed

    private void doCheck()
    {
        // Example: if lastCheckTimeSec is 5000, poll replies keep returning 5000 until the new
        // check completes, and only a different value such as 5600 is adopted.
        savlastCheckTimeSec = lastCheckTimeSec;   // Save because here we want to start a job only, the reply is something different.

        ArrayList<SIP> Sips = new ArrayList<SIP>();
        SIP Sip;

        Sip = new SIP(13105, 0); // CM_UmServerStartCheck
        Sips.add(Sip);
        // The start-check reply is only traced; the check's progress is followed by the polling
        // started below.
        ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);

        // Initialise the display
        lblHighCount.setText("");
        lblHighText.setIcon(null);
        lblHighText.setText("");
        lblMiddleCount.setText("");
        lblMiddleText.setIcon(null);
        lblMiddleText.setText("");
        lblLowCount.setText("");
        lblLowText.setIcon(null);
        lblLowText.setText("");
        lblCheckStatus.setText(ResourceStrings.getString("UMStatus_checking"));
        lblCheckStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
        btnShowCheckLog.setEnabled(false);
        btnCheck.setEnabled(false);
        // Polling starts after the display is reset. Its first request goes out five seconds
        // later.
        delayWorker_check();
    }

    private void btnShowCheckLogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowCheckLogActionPerformed
        // The two integer arguments are passed to the dialog as given.
        SsmDialogUpdateLogfile dbDialogLogfile = new SsmDialogUpdateLogfile(SsmApp.appFrame, true, 0, 1);
        dbDialogLogfile.pack();
        dbDialogLogfile.setLocationRelativeTo(this);
        // The explicit size is applied after pack, so it replaces the size pack computed.
        dbDialogLogfile.setSize(900, 720);
        dbDialogLogfile.setVisible(true);
    }//GEN-LAST:event_btnShowCheckLogActionPerformed

    private void btnCleanUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCleanUpActionPerformed
        SVTrace.print(1, ">>> CM_UmJobCleanup  ");
        ArrayList<SIP> Sips = new ArrayList<SIP>();
        SIP Sip;

        Sip = new SIP(13246, 0); // CM_UmJobCleanup
        Sips.add(Sip);
        // The reply goes to the CM_UmJobCleanup case, which on success waits two seconds and
        // reloads both update pages.
        ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);

    }//GEN-LAST:event_btnCleanUpActionPerformed

    private void btnCancelUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelUpdateActionPerformed
        SVTrace.print(1, ">>> CM_UmJobCancelJob  ");
        ArrayList<SIP> Sips = new ArrayList<SIP>();
        SIP Sip;

        Sip = new SIP(13245, 0); // CM_UmJobCancelJob
        Sips.add(Sip);
        // The reply goes to the CM_UmJobCancelJob case, which on success also re-evaluates the
        // start button.
        ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);

    }//GEN-LAST:event_btnCancelUpdateActionPerformed

    private void btnShowUpdateLogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowUpdateLogActionPerformed
        System.out.println("btnShowUpdateLogActionPerformed.jobLogfilePath =|" + jobLogfilePath + "|");
        // Passes the file: URL built from the log-name reply; this button is enabled only while
        // that URL is non-empty.
        SsmApplet.showUpdateLogfile(jobLogfilePath);
    }//GEN-LAST:event_btnShowUpdateLogActionPerformed

    /**
     * A true argument is only a request: the button is enabled only when hasNewerComponents is
     * true. A false argument always disables it.
     */
    private void enableSartUpdateButton(boolean value) {
        if (value) {        // it makes sense to start update only if there are up-datable components
            if (hasNewerComponents) {
                btnStartUpdate.setEnabled(true);
            } else {
                btnStartUpdate.setEnabled(false);
            }
        } else {
            btnStartUpdate.setEnabled(false);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVButton btnCancelUpdate;
    private SVButton btnCheck;
    private SVButton btnCleanUp;
    private SVButton btnShowCheckLog;
    private SVButton btnShowUpdateLog;
    private SVButton btnStartUpdate;
    private SVLabel lblCheckStatus;
    /**
     * The high, middle and low label pairs hold rows that updateCheckPanel fills by severity, top
     * row first.
     */
    private SVLabel lblHighCount;
    private SVLabel lblHighText;
    private SVLabel lblJobStatus;
    private SVLabel lblLowCount;
    private SVLabel lblLowText;
    private SVLabel lblMiddleCount;
    private SVLabel lblMiddleText;
    private SVPanel panelAvailableUpdates;
    private SVPanel panelLastCheck;
    private SVPanel panelLastUpdate;
    // End of variables declaration//GEN-END:variables
}
