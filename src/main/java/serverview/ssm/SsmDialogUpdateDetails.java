/*
 * Shows the details of one update component and, when a job cache ID is given, of its update job,
 * in a dialog whose value labels start as "N/A". The constructor builds the form, shows a wait
 * cursor and starts a Reader thread. That thread sends one batch of SIP requests through
 * ScciClientSingleton, keyed by objectID and by the parsed job cache ID. Each reply reaches
 * SsmRequestCallback, which switches on the op code and writes the value into its label, using the
 * get...Text helpers or setJobStatus. The Applicable reply restores the cursor, and a log file
 * path reply enables a button that opens that path as a file URL.
 */
package serverview.ssm;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.swing.SVTextArea;
import com.raltarel.serverview.swing.dialogs.SVDialog;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVOperatingSystem;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import serverview.ssm.pages.StatusIcons;

/**
 * State is shared across threads: the constructing thread builds the widgets, the Reader thread
 * sends the request, and the reply callback writes labels, binaryLoaded and logFilePath. A later
 * button click then reads logFilePath. The dialog therefore only works if every widget exists
 * before the Reader thread starts.
 */
public class SsmDialogUpdateDetails extends SVDialog {

    /**
     * Lookup for texts chosen while replies are handled, such as ValueUnknown, UMMinutes or the
     * job status keys. The fixed captions in initComponents are read from a ResourceBundle
     * instead, so the two kinds of text come from two different lookups.
     */
    private SVIntl ResourceStrings = SVIntl.getInstance();
    /**
     * Set only from the binary-loaded reply in the callback. It stays 0 until that reply arrives
     * with data, and a later reply overwrites it.
     */
    int binaryLoaded = 0;
    /**
     * objectID keys every component request in loadScciProperties. versionControl_Curr is read
     * only in the PSP version case: the value 3 lets the reply text through, and any other value
     * forces the unknown text.
     */
    private int objectID, versionControl_Curr;
    /**
     * The text "N/A", or any text Integer.parseInt rejects, leaves out all job requests. The
     * update status panel then keeps its initial values.
     */
    private String jobCacheID = "";
    /**
     * Written only by the log file path reply, and empty until then. The Show Log File button is
     * enabled only after a reply whose path has at least one character.
     */
    private String logFilePath = "";
    /**
     * The content pane's own cursor, captured before the wait cursor replaces it, so
     * handleOnFinished can put back exactly this cursor.
     */
    private Cursor originalCursor;
    /**
     * One callback instance serves the whole request batch. It is created by a field initializer,
     * which runs before the constructor body, so it already exists when the Reader thread hands it
     * to the client.
     */
    private SsmRequestCallback ScciRequestCallback = new SsmRequestCallback();

    /**
     *
     * @param parent
     * @param modal
     */
    public SsmDialogUpdateDetails(java.awt.Frame parent, boolean modal, int objectID, String jobCacheID, int versionControl_Curr) {
        // The frame and modal flag go straight to SVDialog. The three fields below must be set
        // before the Reader thread starts, because loadScciProperties reads objectID and
        // jobCacheID, and the callback reads versionControl_Curr.
        super(parent, modal);
        this.versionControl_Curr = versionControl_Curr;
        this.objectID = objectID;
        this.jobCacheID = jobCacheID;
        SVTrace.print(3, "%%% SsmDialogDetails.starts :   objectID= |" + objectID + "|; jobCacheID= |" + jobCacheID + "|");
        // Captured before the next line changes the cursor, otherwise the restore in
        // handleOnFinished would put back the wait cursor itself.
        originalCursor = this.getContentPane().getCursor();
        // The wait cursor shows that replies are pending. Only the Applicable reply with data
        // resets it, so if that reply never carries data the wait cursor stays on the content
        // pane.
        this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Must come before initAdditional and before the thread start. Both the follow-up setup
        // and every reply handler dereference the widget fields created here, and those fields are
        // null until this call.
        initComponents();
        // Adjusts two designer defaults after the form exists. Running it earlier would
        // dereference fields that are still null.
        initAdditional();
        // request the component properties in background
        Reader reader = new Reader();
        Thread myThread = new Thread(reader);
        myThread.start();
    }
/* ---------------------------------------------------------------------------- */
    private void initAdditional() {
        // initComponents sets this label to the literal "N/A". The localized unknown text replaces
        // it here and stays visible if the PSP reply is empty, because the callback skips empty
        // PSP text.
        txtPSPVersion.setText(ResourceStrings.getString("ValueUnknown"));
        // Disabled until a log file path reply with a non-empty path arrives, so a click has a
        // path to turn into a URL.
        btnShowLogFile.setEnabled(false);
        SVTrace.print(3, "%%% initAdditional.ValueUnknown = |" + ResourceStrings.getString("ValueUnknown") + "|");
    }
/* ---------------------------------------------------------------------------- */
    /**
     * Send request for the properties of one component
     * @return
     */
    private boolean loadScciProperties() {
        String egon="egon";
        Object[][] objekte = new Object[10][5];
        String[][] myobjekte = new String[10][5];

        SVTrace.print(3, "%%% SsmDialogDetails.loadScciProperties starts");
        // Each SIP gets an op code, a second argument that is 0 in every request here, and usually
        // the object the value belongs to. The whole list is handed over in one call at the end of
        // the method.
        ArrayList<SIP> Sips = new ArrayList<SIP>();
        // The requests from here through the Mandatory Component one, plus the Applicable one at
        // the end, are all keyed by objectID. Their order in the list does not need to match the
        // case order in the callback, which dispatches by op code.
        Sips.add(new SIP(13058, 0, this.objectID));         // Component Type
        Sips.add(new SIP(13059, 0, this.objectID));         // Component Sub Type
        Sips.add(new SIP(13060, 0, this.objectID));         // Component Version to be installed
        Sips.add(new SIP(13061, 0, this.objectID));         // Installed Component Version
        Sips.add(new SIP(13079, 0, this.objectID));         // Binary loaded
        Sips.add(new SIP(13064, 0, this.objectID));         // Version Comparison Result
        Sips.add(new SIP(13066, 0, this.objectID));         // Dependencies
        Sips.add(new SIP(13067, 0, this.objectID));         // Severity
        Sips.add(new SIP(13069, 0, this.objectID));

        Sips.add(new SIP(13072, 0, this.objectID));         // Reboot
        Sips.add(new SIP(13073, 0, this.objectID));         // Diff Install Duration
        Sips.add(new SIP(13074, 0, this.objectID));         // Diff Install Size
        Sips.add(new SIP(13075, 0, this.objectID));         // PSP Version
        Sips.add(new SIP(13076, 0, this.objectID));         // Release Notes
        Sips.add(new SIP(13065, 0, this.objectID));         // Mandatory Component
        // A job cache ID of exactly "N/A" marks a component without a job, and then none of the
        // five job requests are added.
        if (!(jobCacheID.equals("N/A"))) {
            try {
                // Any other text must parse as an int. For example, "42" keys the job requests to
                // object 42. The empty string passed by main, or text such as "abc", throws
                // NumberFormatException, and the empty catch skips all five job requests,
                // including the log file path.
                int ijobCacheID = Integer.parseInt(jobCacheID);
                // Keyed by the parsed job cache ID, not by objectID. The job status, return code,
                // error text and start time therefore describe the job entry rather than the
                // component.
                Sips.add(new SIP(13221, 0, ijobCacheID));   // Job Component Status
                Sips.add(new SIP(13222, 0, ijobCacheID));   // Job Component ReturnCode
                Sips.add(new SIP(13223, 0, ijobCacheID));   // Job Component Error Text
                Sips.add(new SIP(13219, 0, ijobCacheID));   // Job Component Starttime
                // Built with the two-argument SIP constructor, so unlike the others it names no
                // object. It is added only on the same path as the other job requests.
                Sips.add(new SIP(13237, 0));                // Log file path
            } catch (NumberFormatException e) {

            }
        }
        // Queued after every other request because its handler restores the cursor. If replies
        // come back in request order, the wait cursor lasts until the whole batch has been
        // answered.
        Sips.add(new SIP(13068, 0, this.objectID));         // Applicable, last reply

        // The batch and the shared callback are handed over together. Each answer arrives in
        // OnRequestFinished with a return code rc, which the handler does not read; only HasData
        // decides whether a reply is shown.
        ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);

        // True whether or not the job cache ID parsed. Problems show up only as labels that keep
        // their initial text.
        return true;
    }

/* ---------------------------------------------------------------------------- */
        class Reader implements Runnable {
            /**
             * Runs on the thread started in the constructor, so building and sending the request
             * list happens off the constructing thread.
             */
            public void run() {
                loadScciProperties();
            }
        }

    /**
     * Shows the request replies in the dialog.
     */
    private class SsmRequestCallback implements ScciClientCallback {

        /**
         *
         * @param Sip
         * @param rc
         */
        public void OnRequestFinished(final SIP Sip, final int rc) {
            // Shared by the dependencies and PSP version cases, since all cases of the switch
            // below live in one block scope.
            String rd_String;
            // Traced before the HasData check, so even replies without data show up in the trace
            // with their op code and object ID.
            SVTrace.print(3, "%%% <<< reply: = |" + Sip.OpCode() + "|" + Sip.ObjectId() + "|" + Sip.HasData() + "|" + Sip.DataString() + "|");
            // A reply without data changes nothing. Its label keeps "N/A", or the unknown text for
            // the PSP version. An Applicable reply without data also leaves the wait cursor in
            // place.
            if (Sip.HasData()) {
                // Dispatch uses the op code alone, without comparing the reply's object ID. Codes
                // with no case, such as 13069 or any unexpected code, reach default and are
                // ignored.
                switch (Sip.OpCode()) {
                    case 13058:     // Component Type
                        txtComponentType.setText(Sip.DataString());
                        break;
                    case 13059:     // Component Sub Type
                        txtComponentSubType.setText(Sip.DataString());
                        break;
                    case 13060:     // Component Version
                        txtComponentVersion.setText(Sip.DataString());
                        break;
                    case 13061:     // Installed Version
                        txtInstalledVersion.setText(Sip.DataString());
                        break;
                    case 13064:     // Rank
                        // getRankText maps 0 to 5 to localized rank texts; any other value shows
                        // "N/A".
                        txtVersionCompare.setText(getRankText(Sip.DataValue()));
                        break;
                    case 13065:     // Mandatory Component
                        txtMandatoryComponent.setText(getMandatoryComponentText(Sip.DataValue()));
                        break;
                    case 13066:     // Dependencies
                        rd_String = Sip.DataString();
                        // Entries arrive in one string separated by '^'. For example, "A^B"
                        // becomes the two lines A and B in the monospaced text area.
                        rd_String = rd_String.replace('^', '\n');
                        taDependencies.setText(rd_String);
                        break;
                    case 13067:     // Severity
                        txtServerity.setText(getSeverityText(Sip.DataValue()));
                        break;
                    case 13068:     // Applicable
                        txtApplicable.setText(getApplicableText(Sip.DataValue()));
                        // The only place the wait cursor is reset. It depends on this op code
                        // being requested last, and the label is set first so the text is already
                        // visible when the cursor changes.
                        handleOnFinished();
                        break;
                    case 13072:     // Reboot
                        txtReboot.setText(getRebootText(Sip.DataValue()));
                        break;
                    case 13073:     // Install Duration
                        SVTrace.print(3, "%%% UMDiffInstallDuration |" + Sip.DataValue() + "|");
                        // A whole number of minutes: 45 shows as "45 " followed by the UMMinutes
                        // text. A value of 0 is replaced below by "< 1 " and the singular UMMinute
                        // text instead of showing a zero duration.
                        int minutes = Sip.DataValue();
                        String displayText = "" + minutes + " " + ResourceStrings.getString("UMMinutes");
                        if(minutes == 0) {
                            displayText = "< 1 " + ResourceStrings.getString("UMMinute");
                        }
                        txtInstallDuration.setText(displayText);
                        break;
                    case 13074:     // Install Size
                        SVTrace.print(3, "%%% UMDiffInstallSize |" + Sip.DataValue() + "|");
                        int mbytes = Sip.DataValue();
                        // Reuses displayText declared in the duration case, which is legal because
                        // all cases share one switch block. For example, 250 shows as "250 " plus
                        // the UMMBytes text, while 0 shows the unknown text instead of a zero
                        // size.
                        displayText = "" + mbytes + " " + ResourceStrings.getString("UMMBytes");
                        if(mbytes == 0) {
                            displayText = ResourceStrings.getString("ValueUnknown");
                        }
                        txtInstallSize.setText(displayText);
                        break;
                    case 13075:     // PSP Package Version
                        // Reply text is shown only when versionControl_Curr is 3. Any other value,
                        // such as the 0 passed by main, writes the unknown text whatever the reply
                        // holds.
                        if (versionControl_Curr == 3) {
                            rd_String = Sip.DataString();
                            // An empty reply string is skipped, so the unknown text set in
                            // initAdditional stays instead of a blank label.
                            if(rd_String.length() > 0) {
                                txtPSPVersion.setText(Sip.DataString());
                            }
                        }
                        else
                            txtPSPVersion.setText(ResourceStrings.getString("ValueUnknown"));
                        break;
                    case 13076:     // Release Notes
                        String rd_String1 = Sip.DataString();
                        SVTrace.print(3, "%%% UMDiffReleaseNotes |" + rd_String1 + "|");
                        // Release notes use the same '^' line separator as the dependencies, so
                        // "Fix 1^Fix 2" shows as two lines.
                        rd_String1 = rd_String1.replace('^', '\n');
                        taRelNotes.setText(rd_String1);
                        // setText leaves the caret at the end of the inserted text. Moving it to 0
                        // makes the scroll pane open at the first line of the notes.
                        taRelNotes.setCaretPosition(0);
                        break;
                    case 13079:     // Binary Loaded
                        SVTrace.print(3, "%%% CM_UmDiffBinaryLoaded |" + Sip.DataValue() + "|");
                        // Kept in the field rather than shown in a label. A repeated reply
                        // overwrites the earlier value.
                        binaryLoaded = Sip.DataValue();
                        break;
                    case 13221:     // Job Component Status
                        SVTrace.print(3, "%%% <<< UM_JobComponentStatus for |" + Sip.ObjectId() + "| replys |" + Sip.DataValue() + "|");
                        // setJobStatus shows an icon and a text on txtStatus. A value outside 0 to
                        // 6 clears both.
                        setJobStatus(Sip.DataValue());
                        break;
                    case 13222:     // Job Component ReturnCode
                        SVTrace.print(3, "%%% <<< UM_JobComponentReturnCode for |" + Sip.ObjectId() + "| replys |" + Sip.DataString() + "|");
                        // Traced only. The description row is filled from the error text reply
                        // below, not from this code.
                        break;
                    case 13223:     // Job Component Error Text
                        SVTrace.print(3, "%%% <<< UM_JobComponentErrorText for |" + Sip.ObjectId() + "| replys |" + Sip.DataString() + "|");
                        // Replaces the "N/A" in the description row, so an error text reply with
                        // an empty string leaves that row blank.
                        txtDescription.setText(Sip.DataString());
                        break;
                    case 13219:     // Job Component Starttime
                        // Held as a long so the multiplication by 1000 runs in long arithmetic.
                        // For example, 1,700,000,000 seconds gives 1,700,000,000,000 ms, which
                        // would overflow an int but fits in a long.
                        long jobComponentStartTimeSec = Sip.DataValue();
                        // This first setTime exists only so the calendar can report the zone and
                        // DST offsets that apply at that instant in the default time zone.
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(new Date(jobComponentStartTimeSec * 1000));
                        // This is the offset in milliseconds for the start time. With zone +1 h
                        // and DST +1 h it is 7,200,000, so a reply of
                        // 36,000 s becomes 36,000,000 − 7,200,000 = 28,800,000 ms. Formatting in
                        // the local zone adds the offset back, so the text shows 10:00, the clock
                        // time the seconds value encodes.
                        int localTimeZoneOffSet = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                        calendar.setTime(new Date(jobComponentStartTimeSec * 1000 - localTimeZoneOffSet));
                        // A SimpleDateFormat built without a pattern uses the default locale's
                        // short date and short time style, so the shown form differs between user
                        // locales.
                        SimpleDateFormat myDate  = new SimpleDateFormat();
                        String dateString = myDate.format(calendar.getTime());
                        txtStarttime.setText(dateString);
                        break;
                    case 13237:     // Log file path
                        SVTrace.print(3, "%%% <<< UM_JobSetStartTime for |" + Sip.ObjectId() + "| replys |" + Sip.DataString() + "|");
                        // Stored even when empty, so the button handler always reads the path from
                        // the latest reply.
                        logFilePath = Sip.DataString();
                        // Only a non-empty path enables the button. An empty reply leaves the
                        // button as it was.
                        if(logFilePath.length() > 0) {
                            btnShowLogFile.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    } // end of SsmRequestCallback class

   /**
     * The method is called when the last requested reply was returned.
     */
    private void handleOnFinished() {
        // reset Cursor to original
        this.getContentPane().setCursor(originalCursor);
    }

/* ---------------------------------------------------------------------------- */
    /**
     * Show icon and text of the job status
     * @param iStatus job status
     */
    private void setJobStatus(int iStatus) {
        SVLabel statusTxt = new SVLabel();
        // Codes 0 to 6 each set both an icon from the shared StatusIcons set and a localized text.
        // For example, a reply of 5 shows the StatusOK icon with the UMJobStatus_done text, and 6
        // shows StatusFault with UMJobStatus_error.
        switch (iStatus) {
            case 0:
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("Clock"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_waiting"));
            break;
            case 1:
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_downloading"));
            break;
            case 2:
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("Clock"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_downloaded"));
            break;
            case 3:
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_updating"));
            break;
            case 4:
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_updated"));
            break;
            case 5:
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusOK"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_done"));
            break;
            case 6:
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusFault"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_error"));
            break;
            default:
                // Any code outside 0 to 6 clears the icon and text completely instead of restoring
                // "N/A", so such a status shows an empty row.
                txtStatus.setIcon(null);
                txtStatus.setText("");
            break;
        }
    }

    /**
     * Get String of Reboot
     * @param value of enumeration
     * @return String of value
     */
    private String getRebootText(int value) {
        // The "N/A" default stays for any value outside 0 to 3. For example, 2 returns the
        // UMReboot_AfterJob text and 7 returns "N/A".
        String retString = "N/A";
        switch (value) {
            case 0:     retString = ResourceStrings.getString("UMReboot_No");
                        break;
            case 1:     retString = ResourceStrings.getString("UMReboot_Immediate");
                        break;
            case 2:     retString = ResourceStrings.getString("UMReboot_AfterJob");
                        break;
            case 3:     retString = ResourceStrings.getString("UMReboot_DependsOn");
                        break;
        }
        return retString;
    }

    /**
     * Get String of Version Comparison Result (Rank)
     * @param value of enumeration
     * @return String of value
     */
    private String getRankText(int value) {
        // Only 0 to 5 are mapped. Any other value, negative ones included, returns the "N/A"
        // default unchanged.
        String retString = "N/A";
        switch (value) {
            case 0:     retString = ResourceStrings.getString("UMRank_Unknown");
                        break;
            case 1:     retString = ResourceStrings.getString("UMRank_Highest");
                        break;
            case 2:     retString = ResourceStrings.getString("UMRank_Newer");
                        break;
            case 3:     retString = ResourceStrings.getString("UMRank_Equal");
                        break;
            case 4:     retString = ResourceStrings.getString("UMRank_HighestDowngrade");
                        break;
            case 5:     retString = ResourceStrings.getString("UMRank_Older");
                        break;
        }
        return retString;
    }

    /**
     * Get String of Severity
     * @param value of enumeration
     * @return String of value
     */
    private String getSeverityText(int value) {
        // The cases are the severity constants of SsmDialogStartUpdate, so this mapping follows
        // whatever values that class defines. A value matching none of the three returns "N/A".
        String retString = "N/A";
        switch (value) {
            case SsmDialogStartUpdate.UM_SEVERITY_OPTIONAL:     retString = ResourceStrings.getString("UMSeverity_Optional");
                        break;
            case SsmDialogStartUpdate.UM_SEVERITY_RECOMMENDED:  retString = ResourceStrings.getString("UMSeverity_Recommended");
                        break;
            case SsmDialogStartUpdate.UM_SEVERITY_MANDATORY:    retString = ResourceStrings.getString("UMSeverity_Mandatory");
                        break;
        }
        return retString;
    }

    /**
     * Get String of Applicability
     * @param value of enumeration
     * @return String of value
     */
    private String getApplicableText(int value) {
        // Only 0, 1, 2 and 255 have texts, so a value such as 3 returns "N/A". The Applicable case
        // shows that result and then restores the cursor, even when the text is "N/A".
        String retString = "N/A";
        switch (value) {
            case 0:     retString = ResourceStrings.getString("UMApplicable_Yes");
                        break;
            case 1:     retString = ResourceStrings.getString("UMApplicable_WrongOS");
                        break;
            case 2:     retString = ResourceStrings.getString("UMApplicable_Prerequisite");
                        break;
            case 255:   retString = ResourceStrings.getString("UMApplicable_Other");
                        break;
        }
        return retString;
    }

    /**
     * Get String of Mandatory Component
     * @param value of enumeration
     * @return String of value
     */
    private String getMandatoryComponentText(int value) {
        // Read as a flag: 0 gives the No text, 1 the Yes text, and every other value "N/A".
        String retString = "N/A";
        switch (value) {
            case 0:     retString = ResourceStrings.getString("UMMandatoryComponent_No");
                        break;
            case 1:     retString = ResourceStrings.getString("UMMandatoryComponent_Yes");
                        break;
        }
        return retString;
    }

    /** This method is called from within the constructor to
         * initialize the form.
         */
        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
        private void initComponents() {

                // Every widget is created before any property or layout is set, because the group
                // layouts below refer to many of them at once.
                sVButton6 = new SVButton();
                jScrollPane1 = new JScrollPane();
                jPanel1 = new JPanel();
                panelUpdateStatus = new SVPanel();
                lblStatus = new SVLabel();
                txtStatus = new SVLabel();
                txtDescription = new SVLabel();
                lblStarttime = new SVLabel();
                txtStarttime = new SVLabel();
                btnShowLogFile = new SVButton();
                lblDescription = new SVLabel();
                paneDependencies = new SVPanel();
                ScrollPaneDependencies1 = new JScrollPane();
                taDependencies = new SVTextArea();
                panelRelNotes = new SVPanel();
                ScrollPaneRelNotes = new JScrollPane();
                taRelNotes = new SVTextArea();
                btnOk = new SVButton();
                jScrollPane2 = new JScrollPane();
                panelComponentAttributes = new SVPanel();
                lblComponentType = new SVLabel();
                lblComponentSubType = new SVLabel();
                lblInstallDuration = new SVLabel();
                txtComponentType = new SVLabel();
                txtComponentSubType = new SVLabel();
                txtComponentVersion = new SVLabel();
                lblServerity = new SVLabel();
                lblReboot = new SVLabel();
                lblComponentVersion = new SVLabel();
                lblDownloadSize = new SVLabel();
                txtInstallDuration = new SVLabel();
                txtServerity = new SVLabel();
                txtReboot = new SVLabel();
                lblApplicable = new SVLabel();
                txtApplicable = new SVLabel();
                txtInstallSize = new SVLabel();
                lblMandatoryComponent = new SVLabel();
                txtMandatoryComponent = new SVLabel();
                lblPSPPackageVersion = new SVLabel();
                txtPSPVersion = new SVLabel();
                lblVersion = new SVLabel();
                txtInstalledVersion = new SVLabel();
                lblVersionCompare = new SVLabel();
                txtVersionCompare = new SVLabel();
                btnHelp = new SVButton();

                sVButton6.setText("sVButton6");

                // Closing through the window frame disposes the dialog, while the OK button only
                // hides it.
                setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                // Captions are read from this bundle once, while the form is built. Reply values
                // are looked up later through ResourceStrings.
                ResourceBundle bundle = ResourceBundle.getBundle("serverview/ssm/resources/strings"); // NOI18N
                setTitle(bundle.getString("UM_TitleDialogDetails")); // NOI18N

                // The borderless outer scroll pane holds the whole form. jPanel1 gets a fixed
                // preferred size of 610 by 600, so the outer pane scrolls once its viewport is
                // smaller than that.
                jScrollPane1.setBorder(null);
                jScrollPane1.setPreferredSize(new Dimension(715, 610));

                jPanel1.setPreferredSize(new Dimension(610, 600));

                panelUpdateStatus.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_UpdateStatusTitle"))); // NOI18N

                lblStatus.setHorizontalAlignment(SwingConstants.TRAILING);
                lblStatus.setText(bundle.getString("UML_Status")); // NOI18N
                // Font style 1 is Font.BOLD at size 11, used for the three captions of the status
                // panel. The attribute captions further down derive bold from their current font
                // instead.
                lblStatus.setFont(new Font("Tahoma", 1, 11));

                txtStatus.setText("N/A"); // NOI18N

                txtDescription.setText("N/A"); // NOI18N

                lblStarttime.setHorizontalAlignment(SwingConstants.TRAILING);
                lblStarttime.setText(bundle.getString("UML_Starttime")); // NOI18N
                lblStarttime.setFont(new Font("Tahoma", 1, 11));

                txtStarttime.setText("N/A"); // NOI18N

                btnShowLogFile.setText(bundle.getString("UML_ShowLogFile")); // NOI18N
                btnShowLogFile.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                btnShowLogFileActionPerformed(evt);
                        }
                });

                lblDescription.setHorizontalAlignment(SwingConstants.TRAILING);
                lblDescription.setText(bundle.getString("UML_Description")); // NOI18N
                lblDescription.setFont(new Font("Tahoma", 1, 11));

                // Status panel grid: a column of 87-pixel captions, then a value column. The
                // status row also holds the start time caption and its 121-pixel value, and the
                // description row puts the log file button to the right of the stretchable
                // description.
                GroupLayout panelUpdateStatusLayout = new GroupLayout(panelUpdateStatus);
                panelUpdateStatus.setLayout(panelUpdateStatusLayout);
                panelUpdateStatusLayout.setHorizontalGroup(
                        panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                                        .addComponent(txtDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(btnShowLogFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                                        .addComponent(txtStatus, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lblStarttime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(txtStarttime, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap())
                );
                // Rows are baseline-aligned so captions and values line up. The final container
                // gap may grow, which keeps extra height below the description row.
                panelUpdateStatusLayout.setVerticalGroup(
                        panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lblStarttime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtStarttime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(btnShowLogFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                paneDependencies.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_DependenciesTitle"))); // NOI18N

                ScrollPaneDependencies1.setBorder(null);

                // Read-only: the text comes only from the dependencies reply. Five rows set the
                // preferred height the panel layout uses.
                taDependencies.setEditable(false);
                taDependencies.setColumns(20);
                taDependencies.setRows(5);
                // Monospaced, plain style 0, size 12, so each character of the listed entries
                // takes the same width.
                taDependencies.setFont(new Font("Monospaced", 0, 12));
                ScrollPaneDependencies1.setViewportView(taDependencies);

                GroupLayout paneDependenciesLayout = new GroupLayout(paneDependencies);
                paneDependencies.setLayout(paneDependenciesLayout);
                paneDependenciesLayout.setHorizontalGroup(
                        paneDependenciesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(paneDependenciesLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(ScrollPaneDependencies1)
                                        .addContainerGap())
                );
                // The dependencies scroll pane keeps its preferred height. The gap below it, at
                // most 11 pixels preferred, takes any extra space.
                paneDependenciesLayout.setVerticalGroup(
                        paneDependenciesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(paneDependenciesLayout.createSequentialGroup()
                                        .addComponent(ScrollPaneDependencies1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 11, Short.MAX_VALUE))
                );

                panelRelNotes.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_ReleaseNotesTitle"))); // NOI18N

                ScrollPaneRelNotes.setBorder(null);

                taRelNotes.setEditable(false);
                taRelNotes.setColumns(20);
                taRelNotes.setRows(5);
                taRelNotes.setFont(new Font("Monospaced", 0, 12));
                ScrollPaneRelNotes.setViewportView(taRelNotes);

                GroupLayout panelRelNotesLayout = new GroupLayout(panelRelNotes);
                panelRelNotes.setLayout(panelRelNotesLayout);
                panelRelNotesLayout.setHorizontalGroup(
                        panelRelNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panelRelNotesLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(ScrollPaneRelNotes)
                                        .addContainerGap())
                );
                // Inside its own panel the release notes scroll pane prefers 120 pixels and may
                // stretch. jPanel1 still places the whole panel at its preferred height.
                panelRelNotesLayout.setVerticalGroup(
                        panelRelNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panelRelNotesLayout.createSequentialGroup()
                                        .addComponent(ScrollPaneRelNotes, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                                        .addContainerGap())
                );

                btnOk.setText(bundle.getString("UML_Ok")); // NOI18N
                btnOk.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                btnOkActionPerformed(evt);
                        }
                });

                // The attributes panel gets its own borderless scroll pane with the vertical bar
                // switched off, so it can only scroll sideways when the form is narrower than its
                // four columns.
                jScrollPane2.setBorder(null);
                jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                jScrollPane2.setPreferredSize(new Dimension(731, 176));

                panelComponentAttributes.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_ComponentAttributes"))); // NOI18N

                lblComponentType.setHorizontalAlignment(SwingConstants.TRAILING);
                lblComponentType.setText(bundle.getString("UML_Component")); // NOI18N
                // OR-ing Font.BOLD into the current style keeps the label's family, size and any
                // italic flag while adding bold. The same pattern repeats for each attribute
                // caption below.
                lblComponentType.setFont(lblComponentType.getFont().deriveFont(lblComponentType.getFont().getStyle() | Font.BOLD));

                lblComponentSubType.setHorizontalAlignment(SwingConstants.TRAILING);
                lblComponentSubType.setText(bundle.getString("UML_ComponentSubType")); // NOI18N
                lblComponentSubType.setFont(lblComponentSubType.getFont().deriveFont(lblComponentSubType.getFont().getStyle() | Font.BOLD));

                lblInstallDuration.setHorizontalAlignment(SwingConstants.TRAILING);
                lblInstallDuration.setText(bundle.getString("UML_InstallDuration")); // NOI18N
                lblInstallDuration.setFont(lblInstallDuration.getFont().deriveFont(lblInstallDuration.getFont().getStyle() | Font.BOLD));

                txtComponentType.setText("N/A"); // NOI18N

                txtComponentSubType.setText("N/A"); // NOI18N

                txtComponentVersion.setText("N/A"); // NOI18N

                lblServerity.setHorizontalAlignment(SwingConstants.TRAILING);
                lblServerity.setText(bundle.getString("UML_Severity")); // NOI18N
                lblServerity.setFont(lblServerity.getFont().deriveFont(lblServerity.getFont().getStyle() | Font.BOLD));

                lblReboot.setHorizontalAlignment(SwingConstants.TRAILING);
                lblReboot.setText(bundle.getString("UML_Reboot")); // NOI18N
                lblReboot.setFont(lblReboot.getFont().deriveFont(lblReboot.getFont().getStyle() | Font.BOLD));

                lblComponentVersion.setHorizontalAlignment(SwingConstants.TRAILING);
                lblComponentVersion.setText(bundle.getString("UML_ComponentVersion")); // NOI18N
                lblComponentVersion.setFont(lblComponentVersion.getFont().deriveFont(lblComponentVersion.getFont().getStyle() | Font.BOLD));

                lblDownloadSize.setHorizontalAlignment(SwingConstants.TRAILING);
                lblDownloadSize.setText(bundle.getString("UML_DownloadSize")); // NOI18N
                lblDownloadSize.setFont(lblDownloadSize.getFont().deriveFont(lblDownloadSize.getFont().getStyle() | Font.BOLD));

                txtInstallDuration.setText("N/A"); // NOI18N

                txtServerity.setText("N/A"); // NOI18N

                txtReboot.setText("N/A"); // NOI18N

                lblApplicable.setHorizontalAlignment(SwingConstants.TRAILING);
                lblApplicable.setText(bundle.getString("UML_Applicable")); // NOI18N
                lblApplicable.setFont(lblApplicable.getFont().deriveFont(lblApplicable.getFont().getStyle() | Font.BOLD));

                txtApplicable.setText("N/A"); // NOI18N

                txtInstallSize.setText("N/A"); // NOI18N

                lblMandatoryComponent.setHorizontalAlignment(SwingConstants.TRAILING);
                lblMandatoryComponent.setText(bundle.getString("UML_MandatoryComponent")); // NOI18N
                lblMandatoryComponent.setFont(lblMandatoryComponent.getFont().deriveFont(lblMandatoryComponent.getFont().getStyle() | Font.BOLD));

                txtMandatoryComponent.setText("N/A"); // NOI18N

                lblPSPPackageVersion.setHorizontalAlignment(SwingConstants.TRAILING);
                lblPSPPackageVersion.setText(bundle.getString("UML_PSPPackageVersion")); // NOI18N
                lblPSPPackageVersion.setFont(lblPSPPackageVersion.getFont().deriveFont(lblPSPPackageVersion.getFont().getStyle() | Font.BOLD));

                txtPSPVersion.setText("N/A"); // NOI18N

                lblVersion.setHorizontalAlignment(SwingConstants.TRAILING);
                lblVersion.setText(bundle.getString("UML_Version")); // NOI18N
                lblVersion.setFont(lblVersion.getFont().deriveFont(lblVersion.getFont().getStyle() | Font.BOLD));

                txtInstalledVersion.setText("N/A"); // NOI18N

                lblVersionCompare.setHorizontalAlignment(SwingConstants.TRAILING);
                lblVersionCompare.setText(bundle.getString("UML_VersionCompare")); // NOI18N
                lblVersionCompare.setFont(lblVersionCompare.getFont().deriveFont(lblVersionCompare.getFont().getStyle() | Font.BOLD));

                txtVersionCompare.setText("N/A"); // NOI18N
                // Setting the preferred size to null hands it back to the label's own computation
                // from its text, so a long rank text can widen the label.
                txtVersionCompare.setPreferredSize(null);

                GroupLayout panelComponentAttributesLayout = new GroupLayout(panelComponentAttributes);
                panelComponentAttributes.setLayout(panelComponentAttributesLayout);
                // Horizontal order is left captions, left values, an 18-pixel gap, right captions
                // and right values. The false flag keeps those parallel groups from being resized
                // along with the panel.
                panelComponentAttributesLayout.setHorizontalGroup(
                        panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                        .addGap(15, 15, 15)
                                                        .addComponent(lblInstallDuration, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addComponent(lblPSPPackageVersion, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                                                .addComponent(lblVersion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblComponentSubType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblComponentType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblComponentVersion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(txtInstalledVersion, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                                                .addComponent(txtComponentVersion, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtComponentSubType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtComponentType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtInstallDuration, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtPSPVersion, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGap(18, 18, 18)
                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lblMandatoryComponent, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                                                .addComponent(lblReboot, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblServerity, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblDownloadSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblVersionCompare, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblApplicable, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(txtInstallSize, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                                                .addComponent(txtApplicable, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtServerity, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtMandatoryComponent, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtReboot, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtVersionCompare, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGap(16, 16, 16))
                );
                // The right-hand severity, applicable, size and rank rows, the left caption stack
                // and the left value stack sit side by side under a top gap of at least 20 pixels.
                // A 20-pixel gap closes the bottom.
                panelComponentAttributesLayout.setVerticalGroup(
                        panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                        .addContainerGap(20, Short.MAX_VALUE)
                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(txtServerity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblServerity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(txtApplicable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblApplicable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(txtInstallSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblDownloadSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblVersionCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtVersionCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                        .addComponent(lblComponentType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(lblComponentSubType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(lblComponentVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(lblPSPPackageVersion, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(lblVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(txtInstallDuration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblInstallDuration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(txtComponentType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtReboot, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lblReboot, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(txtComponentSubType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(GroupLayout.Alignment.TRAILING, panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(txtMandatoryComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(lblMandatoryComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(txtComponentVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(txtPSPVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(txtInstalledVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(20, 20, 20)))
                                        .addGap(20, 20, 20))
                );

                // jPanel1 lays out jScrollPane2, not the attributes panel itself, so the panel's
                // width can exceed the visible area.
                jScrollPane2.setViewportView(panelComponentAttributes);

                btnHelp.setText(bundle.getString("Help")); // NOI18N
                btnHelp.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                btnHelpActionPerformed(evt);
                        }
                });

                // All panels share one stretchable column. The OK and Help buttons are pushed to
                // the right edge by a gap with a zero minimum, with 21 pixels between the two
                // buttons.
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(panelUpdateStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(panelRelNotes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(paneDependencies, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(21, 21, 21)
                                                        .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 742, Short.MAX_VALUE))
                                        .addContainerGap())
                );
                // Top to bottom the order is attributes, dependencies, release notes, update
                // status, then the button row. Each block keeps its preferred height, and the last
                // container gap takes the remaining height.
                jPanel1Layout.setVerticalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(paneDependencies, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(panelRelNotes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(panelUpdateStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                // Sets the name that assistive technology reports for the release notes panel.
                panelRelNotes.getAccessibleContext().setAccessibleName("Releas Notes");

                // jPanel1 becomes the view of the outer scroll pane, which the layout below
                // stretches across the content pane.
                jScrollPane1.setViewportView(jPanel1);

                GroupLayout layout = new GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(0, 0, 0)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 762, Short.MAX_VALUE)
                                        .addGap(0, 0, 0))
                );
                // Puts an 11-pixel gap above the outer scroll pane. Horizontally the pane fills
                // the width with zero-size gaps on both sides.
                layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(11, 11, 11)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                // Sizes the dialog from the preferred sizes computed above. This runs before
                // initAdditional and before any reply, so later text changes do not resize the
                // dialog.
                pack();
        }// </editor-fold>

    private void btnShowLogFileActionPerformed(ActionEvent evt) {
        // Backslashes become forward slashes first. For example, D:\a b.log becomes D:/a b.log,
        // then D:/a%20b.log on the next line, and on Windows the final string is
        // file:/D:/a%20b.log.
        String replace1 = logFilePath.replace('\\', '/');
        // replaceAll takes a regular expression, but a single space has no special meaning there,
        // so each space becomes %20. No other character is escaped.
        String replace2 = replace1.replaceAll(" ", "%20");
        String urlHeader = "file:/";
        if(!SVOperatingSystem.isWindows()) {
            urlHeader = urlHeader + "//";
        }

        String url = urlHeader + replace2;
        // Showing the file is delegated to SsmApplet.showUpdateLogfile, and this dialog stays
        // open.
        SsmApplet.showUpdateLogfile(url);
    }

    private void btnOkActionPerformed(ActionEvent evt) {
        // Only hides the dialog. Unlike closing through the window frame, which disposes it, this
        // leaves the dialog object and its widgets in place.
        this.setVisible(false);
    }

    private void btnHelpActionPerformed(ActionEvent evt) {
        // Delegates to SsmApplet with the help key UmUpdateDialog.
        SsmApplet.showHelpTopicByRefKey("UmUpdateDialog");
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
            // Standalone start: switches to the Nimbus look and feel if it is installed, otherwise
            // the current look and feel stays.
            try {
                    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
                                    .getInstalledLookAndFeels()) {
                            if ("Nimbus".equals(info.getName())) {
                                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                                    break;
                            }
                    }
            } catch (ClassNotFoundException ex) {
                    // Each of the four look-and-feel failures is logged at SEVERE, and startup
                    // continues with the current look and feel.
                    Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(
                                    Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                    Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(
                                    Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                    Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(
                                    Level.SEVERE, null, ex);
            } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                    Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(
                                    Level.SEVERE, null, ex);
            }
            // The package's strings bundle is registered with SVIntl before the dialog exists,
            // because initAdditional and the reply handlers look up their keys through
            // ResourceStrings.
            SVIntl.getInstance().addResourceBundle(SsmDialogUpdateDetails.class.getPackage(), "resources/strings");

            // The dialog is built on the event dispatch thread, which Swing expects for creating
            // components.
            java.awt.EventQueue.invokeLater(new Runnable() {
                    public void run() {
                    // Fixed test values: object 0, an empty job cache ID that fails to parse so
                    // all job requests are skipped, and version control 0 so the PSP version row
                    // always shows the unknown text.
                    SsmDialogUpdateDetails dialog = new SsmDialogUpdateDetails(new javax.swing.JFrame(),
                                true, 0, "", 0);
                    // Closing the window exits the JVM, which also ends the invisible parent frame
                    // created just above.
                    dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                                    @Override
                                    public void windowClosing(java.awt.event.WindowEvent e) {
                                    System.exit(0);
                                    }
                    });
                // For the modal dialog created here, setVisible blocks until the dialog is hidden
                // or disposed.
                dialog.setVisible(true);
                    }
            });
    }


    /**
     * Widget fields assigned in initComponents. They are null before it runs, so any code that
     * touches them, the reply handler included, depends on the constructor calling initComponents
     * before the Reader thread starts.
     */
    private SVButton btnHelp;
    private SVButton btnOk;
    private SVButton btnShowLogFile;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Caption labels whose text comes from the ResourceBundle in initComponents. No code shown
     * here changes them afterwards.
     */
    private SVLabel lblApplicable;
    private SVLabel lblComponentSubType;
    private SVLabel lblComponentType;
    private SVLabel lblComponentVersion;
    private SVLabel lblDescription;
    private SVLabel lblDownloadSize;
    private SVLabel lblInstallDuration;
    private SVLabel lblMandatoryComponent;
    private SVLabel lblPSPPackageVersion;
    private SVLabel lblReboot;
    private SVLabel lblServerity;
    private SVLabel lblStarttime;
    private SVLabel lblStatus;
    private SVLabel lblVersion;
    private SVLabel lblVersionCompare;
    private JScrollPane ScrollPaneDependencies1;
    private JScrollPane ScrollPaneRelNotes;
    private SVPanel paneDependencies;
    private SVPanel panelComponentAttributes;
    private SVPanel panelRelNotes;
    private SVPanel panelUpdateStatus;
    private SVButton sVButton6;
    /**
     * Read-only areas filled from the dependencies and release notes replies once '^' has been
     * turned into line breaks.
     */
    private SVTextArea taDependencies;
    private SVTextArea taRelNotes;
    /**
     * Value labels that start as "N/A" from initComponents. The reply handler overwrites each one
     * when a reply with data arrives for its op code.
     */
    private SVLabel txtApplicable;
    private SVLabel txtComponentSubType;
    private SVLabel txtComponentType;
    private SVLabel txtComponentVersion;
    private SVLabel txtDescription;
    private SVLabel txtInstallDuration;
    private SVLabel txtInstallSize;
    private SVLabel txtInstalledVersion;
    private SVLabel txtMandatoryComponent;
    private SVLabel txtPSPVersion;
    private SVLabel txtReboot;
    private SVLabel txtServerity;
    private SVLabel txtStarttime;
    private SVLabel txtStatus;
    private SVLabel txtVersionCompare;
    // End of variables declaration
}
