/*
 * Shows the stored details of one update-history entry, chosen by the object ID given to the
 * constructor, in a dialog of read-only labels and text areas. The constructor builds the form,
 * shows a wait cursor and sends one batch of SIP requests for that ID through ScciClientSingleton.
 * Each reply then reaches SsmRequestCallback, which switches on the opcode and writes the
 * formatted value into the matching widget. Numeric codes for status, reboot, ranking and severity
 * are turned into localized text by small lookup methods. The reply that fills the install
 * duration also decides whether the log-file button stays enabled and restores the normal cursor.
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
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import serverview.ssm.pages.StatusIcons;

/**
 * Dialog whose widgets start as "N/A" and are filled in later, one reply at a time, by the SCCI
 * callback; the fields below hold the state those replies and the button handlers share.
 */
public class SsmDialogUpdateHistory extends SVDialog {

    /**
     * Shared localization lookup used for every runtime text; initComponents reads its own
     * ResourceBundle instead, so design-time captions and runtime values come from two lookups.
     */
    private SVIntl ResourceStrings = SVIntl.getInstance();

    /**
     * Created once in initAdditional and reused by the start-time reply to turn epoch seconds into
     * a Date; it must exist before that reply arrives.
     */
    private Calendar calendar;
    /**
     * Sum of the local zone offset and the daylight-saving offset in milliseconds, taken once when
     * the dialog is built; for a zone one hour ahead with no DST this is 3,600,000.
     */
    private int localTimeZoneOffSet;

    /**
     * Object ID placed into every SIP of the request batch, so all replies describe the same
     * history entry.
     */
    private int objectID;
    /**
     * Starts as an empty string rather than null so the length check in handleOnFinished works
     * even if the log-file reply never arrives or has no data.
     */
    private String logFilePath = "";

    /**
     * Cursor of the content pane before the wait cursor is set, kept so handleOnFinished can put
     * it back.
     */
    private Cursor originalCursor;
    /**
     * Trace level passed to SVTrace for the constructor, loader and callback messages; the
     * per-opcode traces inside the switch use literal levels 1 and 3 instead.
     */
    private static int DEBUG_LEVEL = 1;

    /**
     * One callback instance per dialog, so every reply of the batch goes through the same switch
     * and writes into this dialog's widgets.
     */
    private SsmRequestCallback ScciRequestCallback = new SsmRequestCallback();

    /**
     * Creates new dialog SsmDialogUpdateHistory
     */
    public SsmDialogUpdateHistory(Frame parent, boolean modal, int objectID) {

        // The parent frame and modality go straight to SVDialog; everything after this relies on
        // the dialog already existing.
        super(parent, modal);

        // Stored before any request is built, because loadScciProperties copies this value into
        // each SIP.
        this.objectID = objectID;
        SVTrace.print(DEBUG_LEVEL, "%%% SsmDialogDetails.starts :   objectID= |" + objectID + "|");

        // The original cursor must be captured before the wait cursor replaces it, otherwise
        // handleOnFinished would restore the wait cursor.
        originalCursor = getContentPane().getCursor();
        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // initComponents must run before initAdditional, which writes into txtPSPVersion, and
        // before any request, since replies write into widgets that only exist after this call.
        initComponents();
        // Sets the calendar and zone offset that the start-time reply depends on, so it also has
        // to finish before requests go out.
        initAdditional();

        // The Reader runs loadScciProperties on a new thread; only the sending of the batch
        // happens there, while the replies arrive through ScciRequestCallback.
        final Reader reader = new Reader();
        final Thread myThread = new Thread(reader);
        myThread.start();
        
        // Sends the same request batch again on the constructor's own thread; because each reply
        // only overwrites one widget with its value, a second reply for an opcode rewrites that
        // widget rather than adding to it.
        loadScciProperties();
    }
    
    
    /**
     * Second setup step after the generated form: replaces the designer's "N/A" for the PSP
     * version with the localized unknown text and prepares the time-zone data for the start-time
     * reply.
     */
    private void initAdditional()
    {
        //
        // fill initial values
        //
        txtPSPVersion.setText( ResourceStrings.getString("ValueUnknown") );
        
        // A new GregorianCalendar is set to the current moment in the default zone, so the offsets
        // read on the next line are those in force right now.
        calendar = new GregorianCalendar();
        // ZONE_OFFSET and DST_OFFSET are both in milliseconds; for example a zone of +1 hour
        // during daylight saving gives 3,600,000 + 3,600,000 = 7,200,000.
        localTimeZoneOffSet = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        
        SVTrace.print(DEBUG_LEVEL, "%%% initAdditional.ValueUnknown = |" +ResourceStrings.getString("ValueUnknown")+ "|");
    }
    
    /*
     * runs loadScciProperties in a separate thread
     */
    class Reader implements Runnable {

        /**
         * Delegates straight to the enclosing dialog's loader, so it uses that dialog's objectID
         * and callback.
         */
        @Override
        public void run() {
            loadScciProperties();
        }
    }

    /**
     * read latest properties from SCCI block
     *
     * @return true
     */
    private boolean loadScciProperties() {

        String egon = "egon"; //dummy
        Object[][] objekte = new Object[10][5];
        String[][] myobjekte = new String[10][5];

        SVTrace.print(DEBUG_LEVEL, "%%% SsmDialogDetails.loadScciProperties starts");

        // Each SIP pairs an opcode with the fixed second argument 0 and this dialog's object ID;
        // the callback later tells replies apart by opcode alone.
        java.util.ArrayList<SIP> Sips = new java.util.ArrayList<>();

        // Every opcode in this list has its own case in SsmRequestCallback, except that 13250 and
        // 13266 are only traced there and change no widget.
        Sips.add(new SIP(13250, 0, objectID));    // component path
        Sips.add(new SIP(13265, 0, objectID));    // log file name
        Sips.add(new SIP(13251, 0, objectID));    // component type
        Sips.add(new SIP(13252, 0, objectID));    // component sub type
        Sips.add(new SIP(13253, 0, objectID));    // component version
        Sips.add(new SIP(13254, 0, objectID));    // start time
        Sips.add(new SIP(13255, 0, objectID));    // status
        Sips.add(new SIP(13256, 0, objectID));    // error text
        Sips.add(new SIP(13266, 0, objectID));    // error file name
        Sips.add(new SIP(13267, 0, objectID));    // installed version
        Sips.add(new SIP(13268, 0, objectID));    // version ranking
        Sips.add(new SIP(13259, 0, objectID));    // reboot required
        Sips.add(new SIP(13260, 0, objectID));    // vendor severity
        Sips.add(new SIP(13261, 0, objectID));    // download size
        Sips.add(new SIP(13257, 0, objectID));    // install duration
        Sips.add(new SIP(13264, 0, objectID));    // pre-requirements
        Sips.add(new SIP(13262, 0, objectID));    // release notes

        // Hands the whole list to the shared SCCI client in one call and returns without waiting;
        // results come back later, one SIP at a time, through OnRequestFinished.
        ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);

        // The result is fixed, so callers learn nothing about whether the request reached the
        // server.
        return true;
    }

    /*
     * Handles reply of ScciRequest
     */
    private class SsmRequestCallback implements ScciClientCallback {

        /**
         * Called once per answered SIP; the opcode decides which widget receives the value, so the
         * order in which replies arrive does not matter except for handleOnFinished.
         */
        @Override
        public void OnRequestFinished(SIP Sip, int rc) {

            // Logs opcode, object ID, data flag and string form of every reply before any
            // filtering, which is the place to look when a field stays at "N/A".
            SVTrace.print(DEBUG_LEVEL, "%%% <<< reply: = |" + Sip.OpCode() + "|" + Sip.ObjectId() + "|" + Sip.HasData() + "|" + Sip.DataString() + "|");

            String rd_String;
            String displayText;

            // The decision rests on HasData alone: a reply without data leaves its widget at the
            // initial "N/A", and the return code rc is not consulted.
            if (Sip.HasData() == true) {

                //------------------------------------------------------------
                switch (Sip.OpCode()) {
                    // The component path is only written to the trace; no widget shows it.
                    case 13250: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentPath replys |" + Sip.DataString() + "|");
                    }
                    break;

                    case 13265: {

                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentLogFileName replys |" + Sip.DataString() + "|");
                        // Kept for two uses: handleOnFinished disables the log button when this is
                        // still empty, and btnShowLogFileActionPerformed turns it into a file URL.
                        logFilePath = Sip.DataString();

                    }
                    break;

                    // The error file name is traced but not stored or shown.
                    case 13266: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentErrorFileName replys |" + Sip.DataString() + "|");
                    }
                    break;

                    case 13251: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentType replys |" + Sip.DataString() + "|");
                        txtComponentType.setText(Sip.DataString());
                    }
                    break;

                    case 13252: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentSubType replys |" + Sip.DataString() + "|");
                        txtComponentSubType.setText(Sip.DataString());
                    }
                    break;

                    case 13253: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentVersion replys |" + Sip.DataString() + "|");
                        txtComponentVersion.setText(Sip.DataString());
                    }
                    break;

                    case 13254: {

                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentStartTime replys |" + Sip.DataValue() + "|");
                        // DataValue is widened to long here, so the multiplication by 1000 below
                        // is done in long arithmetic; with int, any value above about 2,147,483
                        // seconds would overflow.
                        long jobStartTimeSec = Sip.DataValue();

                        // Seconds become milliseconds and the local offset is then subtracted; for
                        // example 10,000 seconds with an offset of 3,600,000 gives 10,000,000 −
                        // 3,600,000 = 6,400,000 ms.
                        calendar.setTime(new Date(jobStartTimeSec * 1000 - localTimeZoneOffSet));
                        // The no-argument SimpleDateFormat uses the default locale's short date
                        // and time pattern, so the shown text follows the user's locale.
                        SimpleDateFormat myDate = new SimpleDateFormat();
                        String dateString = myDate.format(calendar.getTime());

                        txtStarttime.setText(dateString);
                    }
                    break;

                    case 13255: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentStatus replys |" + Sip.DataValue() + "|");
                        // The numeric job status is mapped to an icon and a text by setJobStatus;
                        // unknown codes clear the label.
                        setJobStatus(Sip.DataValue());
                    }
                    break;

                    case 13256: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentErrorText replys |" + Sip.DataString() + "|");
                        // The error text from the server is shown as it comes, in the description
                        // label of the status panel.
                        txtDescription.setText(Sip.DataString());
                    }
                    break;

                    case 13267: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentInstalledVersion replys |" + Sip.DataString() + "|");
                        txtInstalledVersion.setText(Sip.DataString());
                    }
                    break;

                    case 13268: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentVersionRanking replys |" + Sip.DataString() + "|");
                        // The trace prints the string form, but the label is filled from the
                        // numeric value through getRankText, so an unmapped number shows "N/A".
                        txtVersionCompare.setText(getRankText(Sip.DataValue()));
                    }
                    break;

                    case 13259: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentRebootRequired replys |" + Sip.DataString() + "|");
                        // Numeric reboot code mapped by getRebootText; codes outside 0 to 3 show
                        // "N/A".
                        txtReboot.setText(getRebootText(Sip.DataValue()));
                    }
                    break;

                    case 13260: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentVendorSeverity replys |" + Sip.DataValue() + "|");
                        // Severity code mapped by getSeverityText against the constants of
                        // SsmDialogStartUpdate; any other value shows "N/A".
                        txtServerity.setText(getSeverityText(Sip.DataValue()));
                    }
                    break;

                    case 13261: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentDownloadSize replys |" + Sip.DataValue() + "|");
                        // The value is taken as whole megabytes; 12 gives "12 " followed by the
                        // localized megabyte unit.
                        int mbytes = Sip.DataValue();

                        displayText = "" + mbytes + " " + ResourceStrings.getString("UMMBytes");
                        // Zero is shown as "< 1 " plus the unit, so a download smaller than one
                        // megabyte that came back as 0 is not presented as empty.
                        if (mbytes == 0) {
                            displayText = "< 1 " + ResourceStrings.getString("UMMBytes");
                        }

                        txtInstallSize.setText(displayText);
                    }
                    break;

                    case 13257: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentInstallDuration replys |" + Sip.DataValue() + "|");		// in minutes
                        // Whole minutes; 7 gives "7 " followed by the plural minutes text.
                        int minutes = Sip.DataValue();

                        displayText = "" + minutes + " " + ResourceStrings.getString("UMMinutes");
                        // Zero switches to the singular key UMMinute with a "< 1 " prefix, so the
                        // text reads as less than one minute.
                        if (minutes == 0) {
                            displayText = "< 1 " + ResourceStrings.getString("UMMinute");
                        }

                        txtInstallDuration.setText(displayText);
                        // Only this reply, and only when it carries data, triggers
                        // handleOnFinished, so the log button check and the cursor reset both wait
                        // for the install-duration answer.
                        handleOnFinished();
                    }
                    break;

                    case 13262: {
                        // Release notes are traced at level 3, above the level 1 used for the
                        // other replies, since this text can be long.
                        rd_String = Sip.DataString();

                        SVTrace.print(3, "%%% UMDiffReleaseNotes |" + rd_String + "|");
                        // The server separates lines with '^'; replacing it with '\n' makes the
                        // text area show one line per entry, so "a^b" becomes two lines.
                        rd_String = rd_String.replace('^', '\n');
                        taRelNotes.setText(rd_String);
                        // Moves the caret to the start so the scroll pane shows the top of the
                        // notes instead of scrolling to the end of the inserted text.
                        taRelNotes.setCaretPosition(0);
                    }
                    break;

                    case 13264: {
                        SVTrace.print(1, "<<< DUH.OnRequestFinished.CM_UmHistoryComponentPreRequirements replys |" + Sip.DataString() + "|");
                        rd_String = Sip.DataString();
                        // Same '^' to newline conversion as the release notes, so each
                        // prerequisite appears on its own line.
                        rd_String = rd_String.replace('^', '\n');

                        taDependencies.setText(rd_String);
                    }
                    break;

                    // Replies with any other opcode are ignored.
                    default: {

                    }
                    break;

                }	    // end switch
                //------------------------------------------------------------
            }    // endif (Sip.HasData() == true)
        }
    }

    
    
    /**
     * Final step of loading: decides whether the log file can be opened and ends the wait cursor;
     * it is reached only from the install-duration reply.
     */
    private void handleOnFinished() {
        // disable log file button in case:
        // - no logFileName provided by SCCI
        // - this is a remote connection
        if ((logFilePath.length() == 0) || (SsmApplet.isRemoteConnection())) {
            // Once disabled here the button is never enabled again for the life of this dialog.
            btnShowLogFile.setEnabled(false);
        }

        // reset mouse pointer to defaullt
        getContentPane().setCursor(originalCursor);
    }

    /**
     * Set update status icon and text
     *
     * @param iStatus
     */
    private void setJobStatus(int iStatus) {

        SVLabel mylabel = new SVLabel(); // dummy

        // Each known status code sets both icon and text; icons come from the shared StatusIcons
        // table under the names shown.
        switch (iStatus) {

            // Codes 0 and 2 share the clock icon and codes 1, 3 and 4 the examine icon, so only
            // the text tells those states apart.
            case 0: {
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("Clock"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_waiting"));
            }
            break;

            case 1: {
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_downloading"));
            }
            break;

            case 2: {
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("Clock"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_downloaded"));
            }
            break;

            case 3: {
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_updating"));
            }
            break;

            case 4: {
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusExamine"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_updated"));
            }
            break;

            case 5: {
                // Code 5 is the only one with the OK icon and code 6 the only one with the fault
                // icon.
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusOK"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_done"));
            }
            break;

            case 6: {
                txtStatus.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusFault"));
                txtStatus.setText(ResourceStrings.getString("UMJobStatus_error"));
            }
            break;

            default: {
                // Any other code, including negative ones, leaves the status label blank with no
                // icon rather than showing "N/A".
                txtStatus.setIcon(null);
                txtStatus.setText("");
            }
            break;
        }
    }


    /**
     * Maps reboot codes 0 to 3 to localized text; any other value returns the literal "N/A"
     * without a lookup, for example 7 gives "N/A".
     */
    private String getRebootText(int value) {

        String retString = "N/A";

        switch (value) {
            case 0: {
                retString = ResourceStrings.getString("UMReboot_No");

            }
            break;
            case 1: {
                retString = ResourceStrings.getString("UMReboot_Immediate");
            }
            break;
            case 2: {
                retString = ResourceStrings.getString("UMReboot_AfterJob");
            }
            break;
            case 3: {
                retString = ResourceStrings.getString("UMReboot_DependsOn");
            }
            break;

            default: {
                // do nothing
            }
            break;
        }

        return retString;
    }

    /**
     * Maps version-ranking codes 0 to 5 to localized text, where 0 itself is a valid code with its
     * own unknown text; any other value returns "N/A".
     */
    private String getRankText(int value) {

        String retString = "N/A";

        switch (value) {
            case 0: {
                retString = ResourceStrings.getString("UMRank_Unknown");
            }
            break;

            case 1: {
                retString = ResourceStrings.getString("UMRank_Highest");
            }
            break;

            case 2: {
                retString = ResourceStrings.getString("UMRank_Newer");
            }
            break;

            case 3: {
                retString = ResourceStrings.getString("UMRank_Equal");
            }
            break;

            case 4: {
                retString = ResourceStrings.getString("UMRank_HighestDowngrade");
            }
            break;

            case 5: {
                retString = ResourceStrings.getString("UMRank_Older");
            }
            break;

            default: {
                // nothing
            }
            break;
        }

        return retString;
    }

    /**
     * The cases are the severity constants of SsmDialogStartUpdate, so their numeric values come
     * from that class; a value matching none of them returns "N/A".
     */
    private String getSeverityText(int value) {

        String retString = "N/A";

        switch (value) {
            case SsmDialogStartUpdate.UM_SEVERITY_OPTIONAL: {
                retString = ResourceStrings.getString("UMSeverity_Optional");
            }
            break;

            case SsmDialogStartUpdate.UM_SEVERITY_RECOMMENDED: {
                retString = ResourceStrings.getString("UMSeverity_Recommended");
            }
            break;

            case SsmDialogStartUpdate.UM_SEVERITY_MANDATORY: {
                retString = ResourceStrings.getString("UMSeverity_Mandatory");
            }
            break;

            default: {
                // nothing
            }
            break;
        }

        return retString;
    }

    /**
     * Maps applicability codes 0, 1, 2 and 255 to localized text; values in between, such as 3 or
     * 254, fall to the default and give "N/A".
     */
    private String getApplicableText(int value) {

        String retString = "N/A";

        switch (value) {
            case 0: {
                retString = ResourceStrings.getString("UMApplicable_Yes");
            }
            break;

            case 1: {
                retString = ResourceStrings.getString("UMApplicable_WrongOS");
            }
            break;

            case 2: {
                retString = ResourceStrings.getString("UMApplicable_Prerequisite");
            }
            break;

            case 255: {
                retString = ResourceStrings.getString("UMApplicable_Other");
            }
            break;

            default: {
                // nothing
            }
            break;
        }

        return retString;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form
     * Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created first and configured afterwards; the callback and initAdditional
        // depend on these fields being non-null, which is why this method runs before any request.
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        panelUpdateStatus = new SVPanel();
        lblStatus = new SVLabel();
        txtStatus = new SVLabel();
        lblDescription = new SVLabel();
        txtDescription = new SVLabel();
        lblStarttime = new SVLabel();
        txtStarttime = new SVLabel();
        btnShowLogFile = new SVButton();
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

        // Closing with the window decoration disposes the dialog, while the OK button only hides
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Reads captions from the package's strings bundle directly; a missing key here throws
        // MissingResourceException while the form is built.
        final ResourceBundle bundle = ResourceBundle.getBundle("serverview/ssm/resources/strings");
        setTitle(bundle.getString("UM_TitleDialogDetails"));

        // The outer scroll pane wraps the whole content panel, so the dialog can be made smaller
        // than the form and still be scrolled.
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(689, 610));

        jPanel1.setPreferredSize(new Dimension(610, 600));

        panelUpdateStatus.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_UpdateStatusTitle")));

        lblStatus.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatus.setText(bundle.getString("UML_Status"));
        // Style 1 is Font.BOLD and 11 the point size.
        lblStatus.setFont(new Font("Tahoma", 1, 11));

        // "N/A" placeholders stay visible for any field whose reply never arrives or carries no
        // data.
        txtStatus.setText("N/A");

        lblDescription.setText(bundle.getString("UML_Description"));
        lblDescription.setFont(new Font("Tahoma", 1, 11));

        txtDescription.setText("N/A");

        lblStarttime.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStarttime.setText(bundle.getString("UML_Starttime"));
        lblStarttime.setFont(new Font("Tahoma", 1, 11));

        txtStarttime.setText("N/A");

        btnShowLogFile.setText(bundle.getString("UML_ShowLogFile"));
        // Button clicks are forwarded to the private handler methods near the end of the class.
        btnShowLogFile.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                btnShowLogFileActionPerformed(evt);
            }
        });

        // Two rows: status label, status value, flexible gap and start time in the first;
        // description, then the log-file button pushed to the right, in the second.
        final GroupLayout panelUpdateStatusLayout = new GroupLayout(panelUpdateStatus);
        panelUpdateStatus.setLayout(panelUpdateStatusLayout);
        // The description column uses DEFAULT_SIZE up to Short.MAX_VALUE, so it takes the spare
        // width and keeps the log button at the right edge.
        panelUpdateStatusLayout.setHorizontalGroup(
                panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                                .addComponent(txtDescription, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(btnShowLogFile, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                                .addComponent(txtStatus, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 275, Short.MAX_VALUE)
                                                .addComponent(lblStarttime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(txtStarttime, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        panelUpdateStatusLayout.setVerticalGroup(
                panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelUpdateStatusLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtStatus, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtStarttime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblStarttime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnShowLogFile, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(panelUpdateStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtDescription, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        paneDependencies.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_DependenciesTitle")));

        ScrollPaneDependencies1.setBorder(null);

        // Both text areas are read-only; their content only ever comes from the callback.
        taDependencies.setEditable(false);
        taDependencies.setColumns(20);
        taDependencies.setRows(5);
        // Style 0 is Font.PLAIN; the monospaced font keeps columns in the '^'-split lines aligned.
        taDependencies.setFont(new Font("Monospaced", 0, 12));
        ScrollPaneDependencies1.setViewportView(taDependencies);

        final GroupLayout paneDependenciesLayout = new GroupLayout(paneDependencies);
        paneDependencies.setLayout(paneDependenciesLayout);
        paneDependenciesLayout.setHorizontalGroup(
                paneDependenciesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(paneDependenciesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(ScrollPaneDependencies1)
                                .addContainerGap())
        );
        // The dependencies area stays at its preferred height of five rows, and the gap below it
        // can grow to absorb extra space.
        paneDependenciesLayout.setVerticalGroup(
                paneDependenciesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(paneDependenciesLayout.createSequentialGroup()
                                .addComponent(ScrollPaneDependencies1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 11, Short.MAX_VALUE))
        );

        panelRelNotes.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_ReleaseNotesTitle")));

        ScrollPaneRelNotes.setBorder(null);

        taRelNotes.setEditable(false);
        taRelNotes.setColumns(20);
        taRelNotes.setRows(5);
        taRelNotes.setFont(new Font("Monospaced", 0, 12));
        ScrollPaneRelNotes.setViewportView(taRelNotes);

        final GroupLayout panelRelNotesLayout = new GroupLayout(panelRelNotes);
        panelRelNotes.setLayout(panelRelNotesLayout);
        panelRelNotesLayout.setHorizontalGroup(
                panelRelNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelRelNotesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(ScrollPaneRelNotes)
                                .addContainerGap())
        );
        // The release notes scroll pane starts at 120 pixels high and may grow, so it receives
        // extra vertical space ahead of the dependencies area.
        panelRelNotesLayout.setVerticalGroup(
                panelRelNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelRelNotesLayout.createSequentialGroup()
                                .addComponent(ScrollPaneRelNotes, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                                .addContainerGap())
        );

        btnOk.setText(bundle.getString("UML_Ok"));
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);
        // Vertical scrolling is turned off for the attributes pane; only horizontal scrolling can
        // appear when it is narrower than the panel.
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setPreferredSize(new Dimension(604, 177));

        panelComponentAttributes.setBorder(BorderFactory.createTitledBorder(bundle.getString("UML_ComponentAttributes")));
        // The fixed preferred size of 596 by 171 fits inside the 604 by 177 scroll pane set above.
        panelComponentAttributes.setPreferredSize(new Dimension(596, 171));

        lblComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        lblComponentType.setText(bundle.getString("UML_Component"));
        // Derives a bold font from the label's current font instead of naming a face, so the look
        // and feel's default face and size are kept.
        lblComponentType.setFont(lblComponentType.getFont().deriveFont(lblComponentType.getFont().getStyle() | Font.BOLD));

        lblComponentSubType.setHorizontalAlignment(SwingConstants.RIGHT);
        lblComponentSubType.setText(bundle.getString("UML_ComponentSubType"));
        lblComponentSubType.setFont(lblComponentSubType.getFont().deriveFont(lblComponentSubType.getFont().getStyle() | Font.BOLD));

        lblInstallDuration.setHorizontalAlignment(SwingConstants.RIGHT);
        lblInstallDuration.setText(bundle.getString("UML_InstallDuration"));
        lblInstallDuration.setFont(lblInstallDuration.getFont().deriveFont(lblInstallDuration.getFont().getStyle() | Font.BOLD));

        txtComponentType.setText("N/A");
        txtComponentType.setPreferredSize(new Dimension(300, 14));

        txtComponentSubType.setText("N/A");
        txtComponentSubType.setMaximumSize(new Dimension(300, 14));

        txtComponentVersion.setText("N/A");

        lblServerity.setHorizontalAlignment(SwingConstants.RIGHT);
        lblServerity.setText(bundle.getString("UML_Severity"));
        lblServerity.setFont(lblServerity.getFont().deriveFont(lblServerity.getFont().getStyle() | Font.BOLD));

        lblReboot.setHorizontalAlignment(SwingConstants.RIGHT);
        lblReboot.setText(bundle.getString("UML_Reboot"));
        lblReboot.setFont(lblReboot.getFont().deriveFont(lblReboot.getFont().getStyle() | Font.BOLD));

        lblComponentVersion.setHorizontalAlignment(SwingConstants.RIGHT);
        lblComponentVersion.setText(bundle.getString("UML_ComponentVersion"));
        lblComponentVersion.setFont(lblComponentVersion.getFont().deriveFont(lblComponentVersion.getFont().getStyle() | Font.BOLD));

        lblDownloadSize.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDownloadSize.setText(bundle.getString("UML_DownloadSize"));
        lblDownloadSize.setFont(lblDownloadSize.getFont().deriveFont(lblDownloadSize.getFont().getStyle() | Font.BOLD));

        txtInstallDuration.setText("N/A");
        txtInstallDuration.setPreferredSize(new Dimension(300, 14));

        txtServerity.setText("N/A");
        txtServerity.setPreferredSize(new Dimension(75, 14));

        txtReboot.setText("N/A");
        txtReboot.setPreferredSize(new Dimension(75, 14));

        lblApplicable.setHorizontalAlignment(SwingConstants.RIGHT);
        lblApplicable.setText(bundle.getString("UML_Applicable"));
        lblApplicable.setFont(lblApplicable.getFont().deriveFont(lblApplicable.getFont().getStyle() | Font.BOLD));

        txtApplicable.setText("N/A");
        txtApplicable.setPreferredSize(new Dimension(75, 14));

        txtInstallSize.setText("N/A");
        txtInstallSize.setPreferredSize(new Dimension(75, 14));

        lblMandatoryComponent.setHorizontalAlignment(SwingConstants.RIGHT);
        lblMandatoryComponent.setText(bundle.getString("UML_MandatoryComponent"));
        lblMandatoryComponent.setFont(lblMandatoryComponent.getFont().deriveFont(lblMandatoryComponent.getFont().getStyle() | Font.BOLD));

        txtMandatoryComponent.setText("N/A");
        txtMandatoryComponent.setPreferredSize(new Dimension(75, 14));

        lblPSPPackageVersion.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPSPPackageVersion.setText(bundle.getString("UML_PSPPackageVersion"));
        lblPSPPackageVersion.setFont(lblPSPPackageVersion.getFont().deriveFont(lblPSPPackageVersion.getFont().getStyle() | Font.BOLD));

        txtPSPVersion.setText("N/A");
        txtPSPVersion.setPreferredSize(new Dimension(300, 14));

        lblVersion.setHorizontalAlignment(SwingConstants.RIGHT);
        lblVersion.setText(bundle.getString("UML_Version"));
        lblVersion.setFont(lblVersion.getFont().deriveFont(lblVersion.getFont().getStyle() | Font.BOLD));

        txtInstalledVersion.setText("N/A");
        txtInstalledVersion.setPreferredSize(new Dimension(300, 14));

        lblVersionCompare.setHorizontalAlignment(SwingConstants.RIGHT);
        lblVersionCompare.setText(bundle.getString("UML_VersionCompare"));
        lblVersionCompare.setFont(lblVersionCompare.getFont().deriveFont(lblVersionCompare.getFont().getStyle() | Font.BOLD));

        txtVersionCompare.setText("N/A");
        txtVersionCompare.setPreferredSize(new Dimension(75, 14));

        // Four columns: left captions, their values, right captions after a fixed 44-pixel gap,
        // and their values.
        final GroupLayout panelComponentAttributesLayout = new GroupLayout(panelComponentAttributes);
        panelComponentAttributes.setLayout(panelComponentAttributesLayout);
        panelComponentAttributesLayout.setHorizontalGroup(
                panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                .addGap(15, 15, 15)
                                                .addComponent(lblInstallDuration, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                        .addComponent(lblPSPPackageVersion, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                                        .addComponent(lblVersion, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(lblComponentSubType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(lblComponentType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(lblComponentVersion, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(txtComponentSubType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(txtComponentVersion, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(txtPSPVersion, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                                        .addComponent(txtInstallDuration, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                        .addComponent(txtInstalledVersion, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(txtComponentType, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addGap(44, 44, 44)
                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(lblMandatoryComponent, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                                        .addComponent(lblReboot, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(lblServerity, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(lblApplicable, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(lblDownloadSize, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(lblVersionCompare, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(txtReboot, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(txtVersionCompare, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(txtMandatoryComponent, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(txtServerity, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(txtApplicable, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(txtInstallSize, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The right-hand captions and values form one vertical stack and the left-hand ones
        // another; both sit in a parallel group with a 20-pixel gap at the bottom.
        panelComponentAttributesLayout.setVerticalGroup(
                panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                .addContainerGap(19, Short.MAX_VALUE)
                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lblReboot, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtReboot, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lblMandatoryComponent, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtMandatoryComponent, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtServerity, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblServerity, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lblApplicable, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtApplicable, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lblDownloadSize, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtInstallSize, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lblVersionCompare, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtVersionCompare, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, panelComponentAttributesLayout.createSequentialGroup()
                                                                .addComponent(txtComponentType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(txtComponentSubType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(txtComponentVersion, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(txtPSPVersion, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(txtInstalledVersion, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(panelComponentAttributesLayout.createSequentialGroup()
                                                                .addComponent(lblComponentType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(lblComponentSubType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(lblComponentVersion, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(lblPSPPackageVersion, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(lblVersion, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panelComponentAttributesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtInstallDuration, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblInstallDuration, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))))
                                .addGap(20, 20, 20))
        );

        // The attributes panel is shown through jScrollPane2 rather than placed directly in
        // jPanel1.
        jScrollPane2.setViewportView(panelComponentAttributes);

        btnHelp.setText(bundle.getString("Help"));
        // Opens the help topic for this dialog through the handler below.
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        // Top to bottom: component attributes, dependencies, release notes, update status, then OK
        // and Help aligned to the right.
        final GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(panelUpdateStatus, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(panelRelNotes, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(paneDependencies, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 695, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(paneDependencies, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(panelRelNotes, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(panelUpdateStatus, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // Sets the name that assistive technologies report for the release-notes panel.
        panelRelNotes.getAccessibleContext().setAccessibleName("Releas Notes");
        jScrollPane2.getAccessibleContext().setAccessibleName("");

        // The content panel becomes the view of the outer scroll pane, which is then the only
        // child of the dialog's content pane.
        jScrollPane1.setViewportView(jPanel1);

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE)
                                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Turns the stored log path into a file URL and passes it to SsmApplet.showUpdateLogfile; it
     * is reachable only while handleOnFinished has left the button enabled.
     */
    private void btnShowLogFileActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnShowLogFileActionPerformed

        // Backslashes become forward slashes first, so a path like C:\Logs\my log.txt becomes
        // C:/Logs/my log.txt.
        String replace1 = logFilePath.replace('\\','/');
        // replaceAll takes a regular expression, but a single space is matched literally; the
        // example becomes C:/Logs/my%20log.txt.
        String replace2 = replace1.replaceAll(" ", "%20");
        String urlHeader = "file:/";
        
        if  (!SVOperatingSystem.isWindows() )
            urlHeader += "//";
        String url = urlHeader + replace2;
        SsmApplet.showUpdateLogfile( url );
        
    }//GEN-LAST:event_btnShowLogFileActionPerformed

    private void btnOkActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        // Only hides the dialog; it is not disposed here, unlike closing through the window
        // decoration.
        setVisible(false);
    }//GEN-LAST:event_btnOkActionPerformed

    private void btnHelpActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        // The key passed selects the help page for this dialog inside SsmApplet.
        SsmApplet.showHelpTopicByRefKey("UmUpdateDialogHistory");
    }//GEN-LAST:event_btnHelpActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(final String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses the first installed look and feel named Nimbus; if none exists, the loop ends
            // and the default look and feel stays.
            for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (final ClassNotFoundException ex) {
            // Each failure is logged and startup continues with the current look and feel.
            Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(Level.SEVERE, null, ex);
        } catch (final InstantiationException ex) {
            Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(Level.SEVERE, null, ex);
        } catch (final IllegalAccessException ex) {
            Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(Level.SEVERE, null, ex);
        } catch (final UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SsmDialogUpdateDetails.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        SVIntl.getInstance().addResourceBundle(SsmDialogUpdateHistory.class.getPackage(), "resources/strings");
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Standalone start with a new parent frame, modal, and object ID 0, so the batch
                // asks for entry 0.
                final SsmDialogUpdateHistory dialog = new SsmDialogUpdateHistory(new JFrame(), true, 0);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(final WindowEvent e) {
                        // Closing the window ends the whole JVM, since in this standalone mode the
                        // dialog is the only window.
                        System.exit(0);
                    }
                });
                // For a modal dialog this call blocks until the dialog is hidden or closed.
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane ScrollPaneDependencies1;
    private JScrollPane ScrollPaneRelNotes;
    private SVButton btnHelp;
    private SVButton btnOk;
    private SVButton btnShowLogFile;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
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
    private SVPanel paneDependencies;
    private SVPanel panelComponentAttributes;
    private SVPanel panelRelNotes;
    private SVPanel panelUpdateStatus;
    private SVTextArea taDependencies;
    private SVTextArea taRelNotes;
    /**
     * txtApplicable and txtMandatoryComponent are not written by any reply case, so they keep the
     * "N/A" set in initComponents.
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
    /**
     * Changed once after construction, in initAdditional, to the localized unknown text; no reply
     * writes to it.
     */
    private SVLabel txtPSPVersion;
    private SVLabel txtReboot;
    private SVLabel txtServerity;
    private SVLabel txtStarttime;
    private SVLabel txtStatus;
    /**
     * Filled from the numeric ranking reply through getRankText.
     */
    private SVLabel txtVersionCompare;
    // End of variables declaration//GEN-END:variables
}
