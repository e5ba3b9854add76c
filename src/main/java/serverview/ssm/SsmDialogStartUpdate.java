/*
 * Shows the components picked for an update in a table and lets the user start the update job now
 * or at a chosen local date and time. The constructor sends one asynchronous batch with eight
 * property requests per component (chosen ones first, then mandatory ones) and a final
 * cluster-node query. SsmRequestCallback gathers the replies into one map per component in
 * myOuterList, and the last reply calls fillTable, which fills the table and may start an
 * UpdateWarningPopup thread. OK calls writeJob to send component paths, a start time and a start
 * command, then delayWorker_CloseBox polls jobStartStatus, which the callback sets from the
 * replies, and closes the dialog on success, failure or timeout.
 */
package serverview.ssm;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.swing.SVRadioButton;
import com.raltarel.serverview.swing.SVTimeSpinner;
import com.raltarel.serverview.swing.SwingWorker;
import com.raltarel.serverview.swing.dialogs.SVDialog;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;
import com.toedter.calendar.JDateChooser;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import serverview.ssm.pages.StatusIcons;
import serverview.ssm.pages.SystemComponentTableDataCache;

/**
 * Its state is touched from the Swing handlers, the request callback, the UpdateWarningPopup
 * thread and the polling worker; only jobStartStatus is declared volatile.
 */
public class SsmDialogStartUpdate extends SVDialog
{
    /**
     * These values match the strings "0", "1" and "2" that getSeverityIcon compares against the
     * stored VendorSeverity.
     */
    public static final int UM_SEVERITY_OPTIONAL    = 0;
    public static final int UM_SEVERITY_RECOMMENDED = 1;
    public static final int UM_SEVERITY_MANDATORY   = 2;

    private SVIntl ResourceStrings  = SVIntl.getInstance();
	/**
	 * Object IDs of the chosen components; their records come first in myOuterList, in array
	 * order.
	 */
	private int[]                	componentIDs;
	/**
	 * Names listed one per line in the mandatory section of the warning popup.
	 */
	private Vector                	mandatoryObjectNames;
	/**
	 * Elements are unboxed as Integer in loadScciProperties; a non-empty vector adds the mandatory
	 * section to the warning and their records follow the chosen ones in the table.
	 */
	private Vector                	vmandatoryComponentIDs;
	/**
	 * One map per component, appended when that component's path reply arrives; keys are
	 * VendorSeverity, ComponentType, ComponentSubType, ComponentVersion, MinStepVersion,
	 * ApplicableStatus, ComponentPath and ObjectID. writeJob uses each map's list index as its job
	 * slot.
	 */
	private ArrayList<HashMap> 		myOuterList;
	/**
	 * The record currently being filled by property replies; it is replaced by a fresh map after
	 * each path reply.
	 */
	private HashMap<String,String>	myInner;
	private ArrayList<HashMap> 		myOuterJobList;
	private HashMap<String,String>	myInnerJob;
    /**
     * Time of the last radio-button switch, used only to seed the date chooser and time spinner.
     */
    private long                    time1;
	private Calendar                cal1;
	private Calendar                cal2;
	private Calendar                cal3;
	/**
	 * Static, so the value last computed by any instance is the one every instance sees.
	 */
	private static int              localTimeZoneOffSet;
    private long                    currTime;

    /**
     * Job start states: writeJob moves through START to SEND, the callback sets SUCCESS or
     * NOSUCCESS, and TIMEOUT is only ever passed to closeDialog, never stored.
     */
    private final int JOBSTARTNO        = 0;
    private final int JOBSTARTSTART     = 1;
    private final int JOBSTARTSEND      = 2;
    private final int JOBSTARTSUCCESS   = 3;
    private final int JOBSTARTNOSUCCESS = 4;
    private final int JOBSTARTTIMEOUT   = 5;

    /**
     * Read in the polling worker loop while reply handling writes it.
     */
    private volatile int jobStartStatus      = JOBSTARTNO;
    /**
     * The polling loop runs while this is above zero; it starts at 1 and grows by one each pass,
     * and any exit path sets it back to 0.
     */
    private int delayWorkerCount    = 0;

	/**
	 * Set from the 6401 reply; it only picks which reboot text the popup shows.
	 */
	private boolean isClusterNode   = false;
	/**
	 * Once any component reports a nonzero reboot value this stays true for the dialog's life.
	 */
	private boolean rebootRequired	= false;
	private boolean isSVAgentUpdate = false;
	private boolean isMgmtUpdate	= false;   // iRMC update

	/**
	 * Cursor of the content pane before the wait cursor was set, restored by fillTable and by the
	 * popup.
	 */
	private Cursor  originalCursor;

    /**
     * An empty string means no component is blocked by its min-step version. fillTable writes it
     * and the UpdateWarningPopup thread reads it.
     */
    private String minStepErrorMsg  = "";
    /**
     * An ApplicableStatus equal to this, paired with a MinStepVersion other than MinStepNext,
     * marks the component as blocked in fillTable.
     */
    private final String MinStepInticator = "66";
    private final String MinStepNext      = "next";

    /**
     * SVAGENT is matched exactly against the subtype, IRMCS4 only as a prefix.
     */
    private final String SVAGENT     = "Management Agent";
    private final String IRMCS4      = "iRMC S4";

	// receives the replies from ScciClientSingleton
    private SsmRequestCallback ScciRequestCallback;

	public SystemComponentTableDataCache    diffCache;

    {
        // An instance initializer runs after super(parent, modal) and before the constructor body,
        // so the callback exists before loadScciProperties passes it along.
        ScciRequestCallback = new SsmRequestCallback();
        diffCache = new SystemComponentTableDataCache();
    }

    /**
     * Serves both the property batch and the job batch, telling replies apart only by opcode.
     * Property replies fill myInner, and the grouping into records relies on each component's
     * replies arriving in the order loadScciProperties requested them.
     */
    private class SsmRequestCallback implements ScciClientCallback
    {
        /**
         * Handles one reply SIP; rc is not consulted, only the SIP's own success flag and data.
         */
        @Override
        public void OnRequestFinished(SIP Sip, int rc)
        {
            // The opcode is traced in hex while the switch below matches decimal values.
            String hexOpCode = Integer.toHexString(Sip.OpCode());
			SVTrace.print(1, "<<< DSU reply: = |" + hexOpCode + "|" + Sip.ObjectId() + "|" + Sip.Success() + "|" + Sip.HasData() + "|" + Sip.DataValue() + "|" + Sip.DataString() + "|");
			
            switch( Sip.OpCode() )
            {
                case 13218:     // reply to setting a job component path
                    // A single failed path reply is enough to mark the whole job start as failed.
                    if( !Sip.Success() )
						jobStartStatus = JOBSTARTNOSUCCESS;
                    break;

                case 13244:     // reply to starting the job
                    if( Sip.Success() )
                    {
						// A failure already recorded from an earlier path reply wins, since
						// writeJob sends all paths before the start command.
						if( jobStartStatus != JOBSTARTNOSUCCESS )
							jobStartStatus = JOBSTARTSUCCESS;
                    }
                    else
                        jobStartStatus = JOBSTARTNOSUCCESS;
                    break;

                // The path is requested after the five map properties, so its reply closes the
                // record for that object; the following 13072 reply only sets a flag.
                case 13057:
                    myInner.put("ComponentPath", ""+Sip.DataString() );
                    myOuterList.add(myInner);
                    // ObjectID is put after the add but still lands in the stored map, because the
                    // list holds the same reference.
                    myInner.put("ObjectID",""+Sip.ObjectId() );
                    // From here on the next component's replies fill a new map.
                    myInner     = new HashMap<String, String>();
                    break;

                case 13058:
                    myInner.put("ComponentType",""+Sip.DataString() );
                    break;

                case 13059:
                    myInner.put("ComponentSubType",""+Sip.DataString() );
					// The subtype is checked for the agent and for the iRMC prefix independently;
					// both flags can end up true.
					if( Sip.DataString().equals(SVAGENT) )
						isSVAgentUpdate = true;
					if( Sip.DataString().startsWith(IRMCS4) )
						isMgmtUpdate = true;
					break;

				case 13060:
                    myInner.put("ComponentVersion",""+Sip.DataString() );
                    break;

                case 13067:
                    // Stored as a decimal string, later compared with "0", "1" and "2" in
                    // getSeverityIcon.
                    myInner.put("VendorSeverity",""+Sip.DataValue() );
                    break;

                case 13068:
                    // Stored as a decimal string, later compared with MinStepInticator in
                    // fillTable.
                    myInner.put("ApplicableStatus",""+Sip.DataValue() );
                    break;

                case 13070:
                    myInner.put("MinStepVersion",""+Sip.DataString() );
                    break;

                case 13072:     // reboot required
                    if( Sip.DataValue() != 0 )
						rebootRequired = true;
                    break;

                case 6401:      // cluster node query, last reply of the request
	                if( Sip.Success() )
		                isClusterNode = true;
                    // Building the table here means it is filled only after every property reply
                    // of the batch has been handled.
                    fillTable();
                    break;

                default:
					break;
            }
        }
    }

    /** Creates the dialog */
    public SsmDialogStartUpdate(Frame parent, boolean modal, int[] componentIDs, Vector vmandatoryComponentIDs, Vector mandatoryObjectNames)
    {
        super(parent, modal);
        this.componentIDs           = componentIDs;
        this.vmandatoryComponentIDs = vmandatoryComponentIDs;
        this.mandatoryObjectNames   = mandatoryObjectNames;

		// Must exist before the request goes out, since path replies append to it.
		myOuterList 				= new ArrayList<HashMap>();

		// set mouse cursor pointer to wait cursor
        originalCursor = getContentPane().getCursor();
        // The wait cursor stays until fillTable, or the UpdateWarningPopup thread it starts, restores
        // originalCursor.
        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // initComponents creates the widgets that initAdditional then configures.
        initComponents();

        initAdditional();
        // Sent last, after the table model and columns are set, so fillTable can fill them when
        // the replies arrive.
        loadScciProperties();
    }

    /********************************************************************************************
	* Load all properties needed to do the request
	********************************************************************************************/
	private boolean loadScciProperties()
    {
        ArrayList<SIP> Sips = new ArrayList<SIP>();
		// Fresh map for the first component's replies.
		myInner = new HashMap<String, String>();
        // vendor severity, type, subtype, version, min step version, applicable status, path, reboot required
        for( int i = 0; i < componentIDs.length; ++i )
        {
            int objectID = componentIDs[i];
            // The eight requests per object are ordered so that the path (13057) comes after every
            // other map property. Example: componentIDs {5, 7} and no mandatory IDs give 16
            // requests plus the final 6401, 17 in all, and two records.
            Sips.add( new SIP(13067, 0, objectID) );
            Sips.add( new SIP(13058, 0, objectID) );
            Sips.add( new SIP(13059, 0, objectID) );
            Sips.add( new SIP(13060, 0, objectID) );
            Sips.add( new SIP(13070, 0, objectID) );
            Sips.add( new SIP(13068, 0, objectID) );
            Sips.add( new SIP(13057, 0, objectID) );
            Sips.add( new SIP(13072, 0, objectID) );
		}

		// request the same properties for the mandatory components
        for( int i = 0; i < vmandatoryComponentIDs.size(); ++i )
        {
            // Each element must be an Integer, or the cast fails.
            int objectID = (Integer) vmandatoryComponentIDs.elementAt(i);
            Sips.add( new SIP(13067, 0, objectID) );
            Sips.add( new SIP(13058, 0, objectID) );
            Sips.add( new SIP(13059, 0, objectID) );
            Sips.add( new SIP(13060, 0, objectID) );
            Sips.add( new SIP(13070, 0, objectID) );
            Sips.add( new SIP(13068, 0, objectID) );
            Sips.add( new SIP(13057, 0, objectID) );
            Sips.add( new SIP(13072, 0, objectID) );
		}

		// Appended last so its reply marks the end of the batch.
		Sips.add( new SIP(6401) );

		// Returns at once; all results come back through ScciRequestCallback, and the method
		// always returns true.
		ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);
        return true;
    }


    /*************************************/
	/* Load all properties of a job      */
	/*************************************/
	private boolean loadScciJobProperties()
    {
        ArrayList<SIP> Sips = new ArrayList<SIP>();
		for( int i = 0; i < componentIDs.length; ++i )
        {
            int objectID = componentIDs[i];
			Sips.add( new SIP(13217, 0, objectID) );
			SVTrace.print(1,">>> DSU.CM_UmJobComponentPath OID = |objectID| " );
        }

		Sips.add( new SIP(13233, 0, 0) );		// seconds since 1.1.1970 for delayed flashing
		SVTrace.print(1,">>> DSU.CM_UmJobStartTime OID = |0| " );

		ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);
        return true;
    }


    /*******************/
	/* Init Additional */
	/*******************/
    private void initAdditional()
    {
        // Table Updates

        ColumnPropertyBase[] columns =
        {
            new ColumnPropertyBase(ResourceStrings.getString("UMTableSeverity"),    "", 10, 1, SVLabel.class, true, null ),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableCategory"),    "", 50, 1, String.class, true, null ),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableComponent"),   "", 50, 1, String.class, true, null ),
            new ColumnPropertyBase(ResourceStrings.getString("UMTableVersion"),     "", 50, 1, String.class, true, null )
        };

        // Four columns, matching the four values fillTable puts into each row.
        tableComponents.setColumns(columns);
        tableComponents.setModel(new DefaultTableModel());

        // Lets the severity column, whose cells are SVLabel objects from getSeverityIcon, show
        // their icons.
        tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
        tableComponents.setEditable(false);

		cal1 = new GregorianCalendar();
		// Zone plus daylight-saving offset in milliseconds, taken for the moment the dialog opens;
		// getStartTime takes it again for the date picked. For example, 3,600,000 for UTC+1 with no
		// daylight saving.
		localTimeZoneOffSet = cal1.get(Calendar.ZONE_OFFSET) + cal1.get(Calendar.DST_OFFSET);
		// Selecting fires rbtnImmediate's change listener, which seeds the pickers with the
		// current time and disables them.
		rbtnImmediate.setSelected( true );
    }


    /************************************************************************************************
	* Fill all the properties into the table
	************************************************************************************************/
	private void fillTable()
    {
        // Fill Table
        Vector dataVector       = new Vector();

        // Rows follow myOuterList order, so mandatory components appear after the chosen ones.
        for( int i=0; i< myOuterList.size(); i++ )
        {
            Vector row                  = new Vector();
            HashMap<String, String> myTmpInner = myOuterList.get(i);

			SVLabel dummyLabel = new SVLabel();
            // getSeverityIcon maps the stored VendorSeverity string to an icon label for the first
            // column.
            row.add( getSeverityIcon(myTmpInner.get("VendorSeverity")) );
            row.add( myTmpInner.get("ComponentType") ); // ComponentType
            row.add( myTmpInner.get("ComponentSubType") ); // ComponentSubType
            row.add( myTmpInner.get("ComponentVersion"));   // ComponentVersion
            dataVector.add( row );

            String applicableStatus     = myTmpInner.get("ApplicableStatus");
            String minStepVersion       = myTmpInner.get("MinStepVersion");

            // check whether minStepVersion is set
            if( applicableStatus.equals(MinStepInticator) && !minStepVersion.equals(MinStepNext) )
            {
                // Built as type/subtype/version, such as "T/S/1.2", and handed to the localized
                // pattern.
                String component = myTmpInner.get("ComponentType")+"/"+myTmpInner.get("ComponentSubType")+"/"+myTmpInner.get("ComponentVersion");
                minStepErrorMsg = String.format(ResourceStrings.getString("UM_MinStepErrorMsg"), component);
            }
        }

        DefaultTableModel tableModel = (DefaultTableModel)tableComponents.getModel();
        if( tableModel != null )
        {
            // setDataVector needs column identifiers, four of them to match the row width.
            Vector c = new Vector();
            c.add("Col1");
            c.add("Col2");
            c.add("Col3");
            c.add("Col4");
            tableModel.setDataVector(dataVector, c );
            tableModel.fireTableDataChanged();
        }
        tableComponents.packTable(2);

        // Example: no mandatory IDs, no reboot, no agent or iRMC subtype and no blocked component
        // start no popup, and the dialog simply waits for OK or Cancel.
        if( vmandatoryComponentIDs.size() > 0 || rebootRequired || isSVAgentUpdate || isMgmtUpdate || minStepErrorMsg.length() > 0 )
        {
            UpdateWarningPopup popup = new UpdateWarningPopup();
            Thread myThread = new Thread(popup);
            myThread.start();
        }

        // set mouse cursor pointer to default
        getContentPane().setCursor(originalCursor);
    }


    /*****************************************************************
	* Pop-up Windows depending on the content of what user to update
	* should be shown as a thread
	*****************************************************************/
	class UpdateWarningPopup implements Runnable
    {
        /**
         * A blocked component alone produces an error box and the dialog closes; otherwise the
         * reboot, mandatory and agent or iRMC sections are joined, with a dashed separator before
         * each section after the first, into one yes/no question.
         */
        public void run()
        {
			String     message                = "";
            int        opt                    = 0;

			// The min-step error takes precedence over every other section.
			if( minStepErrorMsg.length() > 0 )          // error due to MinStep Version not updated
			{
				opt = JOptionPane.showConfirmDialog(null, minStepErrorMsg, SsmApplet.getAppTitle(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
				// JOBSTARTSUCCESS here only hides the dialog, with no error box and no job sent.
				closeDialog (JOBSTARTSUCCESS);
			}
			else
			{

				// The cluster text is chosen only when the 6401 reply succeeded.
				if( rebootRequired == true )    // reboot required --> show warn message
        		{
                    if ( isClusterNode )	// cluster nodes have another message to show prior updating
                    {
    	            	message = ResourceStrings.getString("UM_ClusterReboot_1");
	                	message += ResourceStrings.getString("UM_ClusterReboot_2");
						message += ResourceStrings.getString("UM_CloseSsm");
	                	message += ResourceStrings.getString("UM_ClusterReboot_3");
					}
					else
					{
						message = ResourceStrings.getString("UM_Attention");
						message += ResourceStrings.getString("UM_ClusterReboot_2");
						message += ResourceStrings.getString("UM_CloseSsm");
					}
        		}


				if( vmandatoryComponentIDs.size() > 0 )
				{
					if( message.length() > 0 )
					{
						String sep = "\n";
						message += sep;
						message += "--------------------------------------";
						message += sep + sep;
					}
					message += ResourceStrings.getString("UM_MandatoryUpdate_Begin");
					// Each name gets its own line prefixed by " - ".
					for( int k = 0; k < mandatoryObjectNames.size(); k++ )
					{
						message += " - " + mandatoryObjectNames.elementAt(k) + "\n";
					}
					message += ResourceStrings.getString("UM_MandatoryUpdate_End");
				}


				// Handle Agent update
				if( isSVAgentUpdate )
				{
					if( message.length() > 0 )
					{
						String sep = "\n";
						message += sep;
						message += "--------------------------------------";
						message += sep + sep;
					}
					message += ResourceStrings.getString("UM_AgentUpdateItself");
				}
				else if( isMgmtUpdate )
				{
					if( message.length() > 0 )
					{
						String sep = "\n";
						message += sep;
						message += "--------------------------------------";
						message += sep + sep;
					}
					message += ResourceStrings.getString("UM_MsgSsmLan");
					message += ResourceStrings.getString("UM_CloseSsm");
				}


				// Show message box
				if( message.length() > 0 )
				{
					message += "\n";
					message += ResourceStrings.getString("UM_MandatoryUpdate_Continue");
					opt = JOptionPane.showConfirmDialog(null, message, SsmApplet.getAppTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					// Only an explicit No hides the dialog; Yes or closing the box leaves it open
					// for OK or Cancel.
					if( opt == JOptionPane.NO_OPTION )
						closeDialog (JOBSTARTSUCCESS);
				}
			}

            // set mouse cursor pointer to default
            getContentPane().setCursor(originalCursor);
        }
    }


    /********************/
	/* Get Severity Icon*/
	/********************/
    private SVLabel getSeverityIcon(String severity)
    {
        // The unknown icon stays unless the severity is "0", "1" or "2"; for example "2" gives
        // update_mandatory and "3" keeps StatusUnknown.
        SVLabel label = new SVLabel();
        label.setIcon(StatusIcons.getInstance().getTableImageIcon("StatusUnknown"));
        if( severity.equals("0") ) {
            label.setIcon(StatusIcons.getInstance().getTableImageIcon("update_ok"));
        }
        if( severity.equals("1") ) {
            label.setIcon(StatusIcons.getInstance().getTableImageIcon("update_recommended"));
        }
        if( severity.equals("2") ) {
            label.setIcon(StatusIcons.getInstance().getTableImageIcon("update_mandatory"));
        }
        return label;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        panelFlashTime = new SVPanel();
        rbtnImmediate = new SVRadioButton();
        rbtnLater = new SVRadioButton();
        sVDateChooser = new JDateChooser();
        lblM = new SVLabel();
        sVTimeSpinner = new SVTimeSpinner();
        btnCancel = new SVButton();
        btnOk = new SVButton();
        jScrollPane3 = new JScrollPane();
        tableComponents = new SVSimpleTable();
        btnHelp = new SVButton();

        // The window close button disposes the dialog, while Cancel and closeDialog only hide it.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // The bundle is read directly here, whereas other text goes through SVIntl.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("serverview/ssm/resources/strings"); // NOI18N
        setTitle(bundle.getString("UM_StartUpdate_Title")); // NOI18N
        panelFlashTime.setBorder(BorderFactory.createTitledBorder(bundle.getString("UM_UpdateTime"))); // NOI18N

        rbtnImmediate.setText(bundle.getString("UM_Immediate")); // NOI18N
        // The two radio buttons are not grouped, so their change handlers keep exactly one of them
        // selected.
        rbtnImmediate.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                rbtnImmediateStateChanged(evt);
            }
        });

        rbtnLater.setText(bundle.getString("UM_Later")); // NOI18N
        rbtnLater.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                rbtnLaterStateChanged(evt);
            }
        });

        sVDateChooser.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                sVDateChooserFocusLost(evt);
            }
        });

        lblM.setText(bundle.getString("UC_hm")); // NOI18N

        GroupLayout panelFlashTimeLayout = new GroupLayout(panelFlashTime);
        panelFlashTime.setLayout(panelFlashTimeLayout);
        // The Later row holds the date chooser, the time spinner and the unit label next to the
        // radio button.
        panelFlashTimeLayout.setHorizontalGroup(
            panelFlashTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFlashTimeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelFlashTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbtnImmediate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panelFlashTimeLayout.createSequentialGroup()
                        .addComponent(rbtnLater, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(sVDateChooser, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(26, 26, 26)
                        .addComponent(sVTimeSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lblM, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        panelFlashTimeLayout.setVerticalGroup(
            panelFlashTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFlashTimeLayout.createSequentialGroup()
                .addComponent(rbtnImmediate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFlashTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbtnLater, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sVDateChooser, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panelFlashTimeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblM, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sVTimeSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))))
        );

        btnCancel.setText(bundle.getString("Cancel")); // NOI18N
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnCancelActionPerformed(evt);
            }
        });

        btnOk.setText(bundle.getString("Ok")); // NOI18N
        btnOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnOkActionPerformed(evt);
            }
        });

        jScrollPane3.setViewportView(tableComponents);

        btnHelp.setText(bundle.getString("Help")); // NOI18N
        btnHelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelFlashTime, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                .addGap(22, 22, 22)
                .addComponent(panelFlashTime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**********************
    * Button Close Action *
    **********************/

    
    private void btnCancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnCancelActionPerformed
        // Hides the dialog without sending any job request.
        setVisible (false);
    }//GEN-LAST:event_btnCancelActionPerformed

    private void sVDateChooserFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_sVDateChooserFocusLost
        
    }//GEN-LAST:event_sVDateChooserFocusLost

    private void rbtnImmediateStateChanged(ChangeEvent evt)
    {//GEN-FIRST:event_rbtnImmediateStateChanged
        // Change events also fire on rollover and press, so while Immediate stays selected this
        // block just refreshes the pickers to the current time.
        if( rbtnImmediate.isSelected() )
        {
            rbtnLater.setSelected( false );
            time1 = System.currentTimeMillis();
            cal1 = new GregorianCalendar();
            cal1.setTime( new Date( time1 ) );
            sVDateChooser.setCalendar( cal1 );
            sVTimeSpinner.setValue( new Date( time1 ) );
            sVTimeSpinner.setEnabled( false );
            sVDateChooser.setEnabled( false );
        }
        else
            rbtnLater.setSelected( true );
    }//GEN-LAST:event_rbtnImmediateStateChanged

    private void rbtnLaterStateChanged(ChangeEvent evt)
    {//GEN-FIRST:event_rbtnLaterStateChanged
        // Rollover and press on the already selected button fire too: keep the chosen schedule.
        if( rbtnLater.isSelected() && !rbtnImmediate.isSelected() )
            return;
        // Clicking Later while Immediate is on leaves both selected at this point, so the guard
        // above lets the switch through; deselecting Immediate then runs its handler, which finds
        // Later already selected.
        if( rbtnLater.isSelected() )
		{
            rbtnImmediate.setSelected( false );
            // The pickers start at the current time and are enabled for editing.
            time1 = System.currentTimeMillis();
            cal1 = new GregorianCalendar();
            cal1.setTime( new Date( time1 ) );
            sVDateChooser.setCalendar( cal1 );
            sVDateChooser.setEnabled( true );
            sVTimeSpinner.setValue( new Date( time1 ) );
            sVTimeSpinner.setEnabled( true );
		}
		else
			rbtnImmediate.setSelected( true );
    }//GEN-LAST:event_rbtnLaterStateChanged

    private void btnOkActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnOkActionPerformed
        // Both calls return at once; the request runs asynchronously and the worker closes the
        // dialog later.
        writeJob();
		delayWorker_CloseBox();
    }//GEN-LAST:event_btnOkActionPerformed

    private void btnHelpActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnHelpActionPerformed
        // Opens the help topic registered under this key.
        SsmApplet.showHelpTopicByRefKey("UmUpdateStart");
    }//GEN-LAST:event_btnHelpActionPerformed

	/**
	 * Returns 0 for Immediate. For Later it combines the chooser's date with the spinner's hour
	 * and minute and returns that local wall-clock time as whole seconds counted from 1970 as if
	 * it were UTC.
	 */
	private int getStartTime()
    {
		int retValue = 0;

		if ( rbtnLater.isSelected() )
		{
			// calclulation of spinner selected milliseconds
			int  spinHour          = sVTimeSpinner.getHourOfDay();
			int  spinMinute        = sVTimeSpinner.getMinute();
			int  spinMinutes       = (spinHour * 60) + spinMinute;
			// Integer arithmetic fits: the largest value, 23:59, is 1439 minutes or 86,340,000 ms.
			long spinMilliseconds  = spinMinutes * 60 * 1000;

			Date date2             = sVDateChooser.getDate();
			long chooserTime       = date2.getTime();

			// calculation of chooser selected milliseconds
			cal2 = new java.util.GregorianCalendar();
			cal2.setTime( new java.util.Date( chooserTime ) );
			int  curHourofDay2     = cal2.get( Calendar.HOUR_OF_DAY );
			int  curMinutes2       = cal2.get( Calendar.MINUTE );
			long curMilliseconds2  = ( 60 * 1000 * curMinutes2 ) + ( 60 * 60 * 1000 * curHourofDay2 );
			// Example: chooser value 10:30:15 and spinner 14:00 give 50,400,000 minus 37,800,000,
			// a shift of 12,600,000 ms to 14:00:15 on the same day; the chooser's seconds are
			// carried over.
			long diffMilliseconds  = spinMilliseconds - curMilliseconds2;
			cal2.setTime( new java.util.Date( chooserTime + diffMilliseconds ) );
			// Taken for the chosen moment, so the daylight-saving state of that date applies
			// rather than today's.
			localTimeZoneOffSet    = cal2.get( Calendar.ZONE_OFFSET ) + cal2.get( Calendar.DST_OFFSET );
			// Adding the offset turns local time into the same clock reading counted as UTC; at
			// UTC+1 with no daylight saving, 14:00 local adds 3,600,000 ms.
			long time3             = chooserTime + diffMilliseconds + localTimeZoneOffSet;    // milliseconds

			// milliseconds to seconds
			Long  seconds          = time3 / 1000;
			// Narrowed to int for the DWord the job request carries.
			retValue               = seconds.intValue();
		}

		return retValue;
    }

    private boolean writeJob()
    {
		SVTrace.print(1, "*** DSU.writeJob starts" );

		// jobStartStatus is reset here, so a result from any earlier send is dropped before the
		// new batch is built.
		jobStartStatus = JOBSTARTSTART;
		ArrayList<SIP> MySips = new ArrayList<SIP>();

		// build up sips for the chosen ojects
		for( int i=0; i< myOuterList.size(); i++ )
        {
			HashMap<String, String> myTmpInner = myOuterList.get(i);
			String componentpath               = myTmpInner.get("ComponentPath");
			// The third argument is the list index i, used as the job slot, not the component's
			// ObjectID; every record, mandatory ones included, is added.
			SIP MySip                          = new SIP( 13218, 0 , i );
			MySip.SetDataString( componentpath );
			MySips.add( MySip );
			SVTrace.print(1, ">>> DSU.CM_UmJobSetComponentPath for |" + i + "| = |" + componentpath + "|" );
		}

		// Determine jobStartTime from rbtnLater, sVDateChooser, and sVTimeSpinner
		int startTime = 0;
		// A start time of 0 is sent for Immediate.
		if ( rbtnLater.isSelected() )
			startTime = getStartTime();

		SIP MySip = new SIP( 13234, 0 );
		MySip.SetDataDWord( startTime );
		MySips.add( MySip );
		SVTrace.print(1, ">>> DSU.CM_UmJobSetStartTime  = |" + startTime + "|" );

		// Final call: start the job.
		MySip = new SIP( 13244, 0 );
		MySips.add( MySip );
		// Set before the request is dispatched so a quick reply is never overwritten with SEND
		// afterwards.
		jobStartStatus = JOBSTARTSEND;
		SVTrace.print(1, ">>> DSU.CM_UmJobStartJob " );

		ScciClientSingleton.getInstance().AsyncRequest(MySips, ScciRequestCallback);
		return true;
    }


    /**********************
    * Close the dialog    *
    **********************/
    private void closeDialog (int closeCase)
    {
        // Failure and timeout show a modal error box before hiding; every other case hides
        // silently. It is called from the popup thread and the polling worker.
        switch (closeCase)
        {
            case (JOBSTARTNOSUCCESS):   //nobreak;
            case (JOBSTARTTIMEOUT):
                JOptionPane.showMessageDialog(this, ResourceStrings.getString("UM_StartUpdate_ErrorMSG"), ResourceStrings.getString("UM_StartUpdate_TitleError"), JOptionPane.ERROR_MESSAGE );
				break;

            default:
				break;
        }
        setVisible (false);
    }

	/***********************************
	* Delayed Closing of the dialog box
	***********************************/
	private void delayWorker_CloseBox()
	{
        // Starting at 1 keeps the loop running.
        delayWorkerCount = 1;
		SwingWorker worker = new SwingWorker()
        {
            @Override
            public Object construct()
            {
				// Example: pass k raises the count to k + 1, so the timeout fires on pass 10,
				// after nine one-second sleeps with no result.
				while( delayWorkerCount > 0 )
                {
					++delayWorkerCount;
					if( delayWorkerCount > 10 )
                    {
						delayWorkerCount = 0;
						closeDialog (JOBSTARTTIMEOUT);
					}
					try {
							Thread.sleep(1000);
					}
					catch(InterruptedException x) {
						SVTrace.print(1, "InterruptedException when sleep in the refreshWorker");
					}

					// Checked after each sleep, failure before success; either one sets the count
					// to 0, which ends the loop.
					if( jobStartStatus == JOBSTARTNOSUCCESS )
					{
						delayWorkerCount = 0;
						closeDialog (JOBSTARTNOSUCCESS );
					}
					if( jobStartStatus == JOBSTARTSUCCESS )
					{
						delayWorkerCount = 0;
						closeDialog (JOBSTARTSUCCESS);
					}
				}
				return null;
            }

            @Override
            public void finished()
            {
            }
        };

		// The polling loop lives in construct, and finished does nothing.
		worker.start();
	}

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try
        {
            // Nimbus is used only if it is installed; otherwise the default look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            Logger.getLogger(SsmDialogStartUpdate.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(SsmDialogStartUpdate.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(SsmDialogStartUpdate.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(SsmDialogStartUpdate.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        SVIntl.getInstance().addResourceBundle(SsmDialogStartUpdate.class.getPackage(), "resources/strings");
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // With no component IDs the batch holds only the 6401 query, so the table stays
                // empty and no warning popup appears.
                SsmDialogStartUpdate dialog = new SsmDialogStartUpdate(new JFrame(), true, new int[0], new Vector(), new Vector());
                dialog.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        // Closing the window ends the program.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVButton btnCancel;
    private SVButton btnHelp;
    private SVButton btnOk;
    private JScrollPane jScrollPane3;
    private SVLabel lblM;
    private SVPanel panelFlashTime;
    private SVRadioButton rbtnImmediate;
    private SVRadioButton rbtnLater;
    private JDateChooser sVDateChooser;
    private SVTimeSpinner sVTimeSpinner;
    private SVSimpleTable tableComponents;
    // End of variables declaration//GEN-END:variables

}
