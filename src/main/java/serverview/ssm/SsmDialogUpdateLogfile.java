/*
 * Shows a read-only logfile text that is fetched from the SCCI client asynchronously rather than
 * passed in. The constructor stores the object type, builds the Swing layout, then sends a request
 * chosen by that type. For the check type, a single 13109 request is sent and its reply text is
 * displayed. For the update type, the 13237 reply holds a file name, which the callback sends back
 * as a 13247 request, and that reply's text is displayed. Types other than check and update add no
 * SIP to the request list.
 */
package serverview.ssm;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.swing.SVTextArea;
import com.raltarel.serverview.swing.dialogs.SVDialog;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.util.ArrayList;
import java.util.ResourceBundle;

import serverview.ssm.pages.SystemComponentTableDataCache;

/**
 * SsmDialogUpdateLogfile displays the last updates logfile
 * 
 *
 */
public class SsmDialogUpdateLogfile extends SVDialog
{
    /**
     * Object type for the check logfile.
     */
    private static final int UM_LOGFILE_CHECK		= 0;
    /**
     * Object type for the update job logfile.
     */
    private static final int UM_LOGFILE_UPDATE		= 1;
    /**
     * Object type for the component logfile.
     */
    private static final int UM_LOGFILE_COMPONENT	= 2;
    
    /**
     * Local snapshot from CM's component table.
     */
    private SystemComponentTableDataCache dataCache;
    /**
     * Compared against the UM_LOGFILE constants in loadScciProperties to decide which request
     * chain starts; it is only read there.
     */
    private int objectType;
    private int objectID;
    /**
     * A single callback instance serves both the first request and the chained follow-up, so every
     * reply for this dialog passes through the same switch.
     */
    private SsmRequestCallback ScciRequestCallback = new SsmRequestCallback();
    
    private javax.swing.JScrollPane ScrollPaneLogFile;
    private SVButton btnOk;
    private SVPanel panelLogFile;
    private SVButton sVButton6;
    private SVTextArea txtArea;
    
    /**
     * Creates new SsmDialogUpdateLogfile by initializing the components and loading the CM data.
     * @param parent
     * @param modal
     * @param objectType
     * @param objectID
     */
    public SsmDialogUpdateLogfile(java.awt.Frame parent, boolean modal, int objectType, int objectID)
    {
	super(parent, modal);

	// Both fields are assigned before the two calls below because loadScciProperties reads
	// objectType.
	this.objectType	    = objectType;
	this.objectID	    = objectID;
	
	// The UI must exist before the request is sent, since the callback writes replies into
	// txtArea, which initComponents creates.
	initComponents();
	loadScciProperties();
    }
    
    /**
     * Builds a list holding at most one SIP, chosen by objectType, and hands it to the shared
     * client; the result is always true.
     */
    private boolean loadScciProperties()
    {
	SVTrace.print(2, "%%% SsmDialogDetails.loadScciProperties starts");

	ArrayList<SIP> Sips = new ArrayList<SIP>();

	if (objectType == UM_LOGFILE_CHECK) 
	    Sips.add(new SIP(13109));
	if (objectType == UM_LOGFILE_UPDATE) 
	    Sips.add(new SIP(13237));
	
	// The call returns without waiting; the reply arrives later in
	// SsmRequestCallback.OnRequestFinished.
	ScciClientSingleton.getInstance().AsyncRequest(Sips, ScciRequestCallback);
	return true;
    }

    /**
     * SIP Callback class for SCCI communication.
     */
    private class SsmRequestCallback implements ScciClientCallback
    {
	/**
	 * Handles the request of the {@code Sip} object and executes the appropriate task.
	 * @param Sip
	 * @param rc
	 */
	public void OnRequestFinished(SIP Sip, int rc)
	{
	    SVTrace.print(2, "<<< reply: = |" + Sip.OpCode() + "|" + Sip.ObjectId() + "|"
		    + Sip.HasData() + "|" + Sip.DataString() + "|");

	    // Replies without data are ignored, so the text area then stays empty; opcodes not matched
	    // by a case fall through the switch with no effect.
	    if (Sip.HasData() == true)
	    {
		switch (Sip.OpCode())
		{
		    // check logfile content
		    case 13109:
		    {
			String rd_String = Sip.DataString();

			SVTrace.print(2, "rd_String0= |" + rd_String + "|");
			// The reply marks line breaks with '^'; for example, "a^b" is shown as two lines "a"
			// and "b".
			rd_String = rd_String.replace('^', '\n');
			SVTrace.print(2, "rd_String1= |" + rd_String + "|");
			
			txtArea.setText(rd_String);
			// Moving the caret to 0 scrolls the view back to the first line after a long text is
			// set.
			txtArea.setCaretPosition(0);
		    } 
		    break;
                    
		    // CM_UmJobLogFileName: request the content of the returned logfile
		    case 13237:
		    {
			ArrayList<SIP> MySips = new ArrayList<SIP>();	
			SIP MySip;
			System.out.println("<<< DUL.OnRequestFinished.CM_UmJobLogFileName returns |"+Sip.DataString()+"|");
			// The returned string is passed unchanged as the data of the follow-up request, whose
			// reply re-enters this method and is handled by the 13247 case.
			String logfilename = Sip.DataString();
			MySip = new SIP(13247);
			MySip.SetDataString(logfilename);
			MySips.add(MySip);
			ScciClientSingleton.getInstance().AsyncRequest(MySips,ScciRequestCallback);
		    }
                    break;

		    // CM_UmJobReadLogFile
		    case 13247:
		    {
			System.out.println("<<< DUL.OnRequestFinished.CM_UmJobReadLogFile returns |"+Sip.DataString()+"|");
			String fileContent = Sip.DataString();
			
			SVTrace.print(2, "fileContent= |" + fileContent + "|");
			// The same '^'-to-newline conversion as the 13109 case, so both logfile kinds display
			// identically.
			fileContent = fileContent.replace('^', '\n');
			SVTrace.print(2, "fileContent1= |" + fileContent + "|");
			
			txtArea.setText(fileContent);
			txtArea.setCaretPosition(0);
		    }
                    break;

		}
	    }
	}
    }

    private void initComponents()
    {
        sVButton6 = new SVButton();
        btnOk = new SVButton();
        panelLogFile = new SVPanel();
        ScrollPaneLogFile = new javax.swing.JScrollPane();
        txtArea = new SVTextArea();
 
        sVButton6.setText("sVButton6");
 
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	// Only the title comes from the resource bundle; the button text and the panel border are
	// fixed English strings.
	ResourceBundle bundle = ResourceBundle.getBundle("serverview/ssm/resources/strings");
	setTitle(bundle.getString("UM_TitleDialogLogfile"));

        btnOk.setText("Ok");
 
	btnOk.addActionListener(new java.awt.event.ActionListener() 
	{
	    public void actionPerformed(java.awt.event.ActionEvent evt) 
	    {
		btnOkActionPerformed(evt);
	    }
	});
 
        panelLogFile.setBorder(javax.swing.BorderFactory.createTitledBorder("Log File"));
        
        txtArea.setEditable(false);
        txtArea.setColumns(20);
        txtArea.setRows(5);
        ScrollPaneLogFile.setViewportView(txtArea);
	// A monospaced font keeps column-aligned log lines lined up.
	txtArea.setFont(new java.awt.Font("Monospaced", 0, 12));

	javax.swing.GroupLayout panelLogFileLayout = new javax.swing.GroupLayout(panelLogFile);
        panelLogFile.setLayout(panelLogFileLayout);
        // The scroll pane fills the titled panel, starting from 550 by 612 and able to grow
        // without limit in both directions.
        panelLogFileLayout.setHorizontalGroup(
            panelLogFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(ScrollPaneLogFile, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
        );
        panelLogFileLayout.setVerticalGroup(
            panelLogFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLogFileLayout.createSequentialGroup()
		.addComponent(ScrollPaneLogFile, javax.swing.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

 	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel spans the full width between the container gaps, while the OK button sits
        // right-aligned at a fixed 54 pixels wide with a 21-pixel trailing gap.
        layout.setHorizontalGroup(
		        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            	.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(panelLogFile, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                	.addContainerGap())
		    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(btnOk, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addGap(21, 21, 21))
        );
	// Vertically, the panel takes all spare height above the button, with an unrelated-components
	// gap between them.
	layout.setVerticalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
		.addContainerGap()
		.addComponent(panelLogFile, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
		.addComponent(btnOk, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
		.addContainerGap())
	);

	// Sizes the dialog to the preferred sizes set above before it is shown.
	pack();
    }
 
    private void btnOkActionPerformed(java.awt.event.ActionEvent evt)
    {
	// OK only hides the dialog, whereas the window's close control disposes it through
	// DISPOSE_ON_CLOSE.
	setVisible(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
	/* Set the Nimbus look and feel if it is available, otherwise stay with the default */
	//<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
	try 
	{
	    // Switches to Nimbus if it is installed; any failure is logged and the default look and
	    // feel remains.
	    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) 
	    {
		if ("Nimbus".equals(info.getName())) 
		{
		    javax.swing.UIManager.setLookAndFeel(info.getClassName());
		    break;
		}
	    }
	} 
	catch (ClassNotFoundException ex) 
	{
	    java.util.logging.Logger.getLogger(SsmDialogUpdateLogfile.class.getName()).
		    log(java.util.logging.Level.SEVERE, null, ex);
	} 
	catch (InstantiationException ex) 
	{
	    java.util.logging.Logger.getLogger(SsmDialogUpdateLogfile.class.getName()).
		    log(java.util.logging.Level.SEVERE, null, ex);
	} 
	catch (IllegalAccessException ex)
	{
	    java.util.logging.Logger.getLogger(SsmDialogUpdateLogfile.class.getName()).
		    log(java.util.logging.Level.SEVERE, null, ex);
	} 
	catch (javax.swing.UnsupportedLookAndFeelException ex) 
	{
	    java.util.logging.Logger.getLogger(SsmDialogUpdateLogfile.class.getName()).
		    log(java.util.logging.Level.SEVERE, null, ex);
	}
	//</editor-fold>
        
	/* Create and display the dialog */
	java.awt.EventQueue.invokeLater(new Runnable() 
	{
            public void run() 
	    {
		// Standalone run: opens a modal check-logfile dialog for object ID 0 on a new, never-shown
		// JFrame parent.
		SsmDialogUpdateLogfile dialog = new SsmDialogUpdateLogfile(new javax.swing.JFrame(), true, 
			SsmDialogUpdateLogfile.UM_LOGFILE_CHECK, 0);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() 
		{
                    public void windowClosing(java.awt.event.WindowEvent e) 
		    {
			// Ends the JVM when the dialog's close control is used, which finishes the standalone
			// run.
			System.exit(0);
		    }
		});
               dialog.setVisible(true);
            }
	});
    }
}
