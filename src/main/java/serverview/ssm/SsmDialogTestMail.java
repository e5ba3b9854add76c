/*
 * Shows a dialog where a test mail can be sent through an agent and the outcome reported. Callers
 * fill the read-only sender, recipients, subject and message fields through the setters, and the
 * Send button then issues an asynchronous SCCI request with opcode 8770. The private callback
 * turns the reply into a status icon, a status text and, on an SMTP failure, a formatted error
 * line, and then enables Send again. The dialog's fields, the callback instance, the shared string
 * lookup and the icon cache are all held as instance state, so every request sent from one dialog
 * reports back into that dialog's labels.
 */
package serverview.ssm;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVTextArea;
import com.raltarel.serverview.swing.dialogs.SVDialog;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVStatusIconCache;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class SsmDialogTestMail extends SVDialog {

    /**
     * Field initializers run after super() returns and before initComponents, so the string
     * lookup, icon cache and callback used below already exist. Afterwards the constructor
     * replaces the designer defaults: the progress label gets the "not present" icon and the SMTP
     * error line's "No Error!" text is cleared to a single space.
     */
    public SsmDialogTestMail(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        txtTestMailProgress.setIcon(statusIcons.getMediumImageIcon("StatusNotPresent"));
        txtTestMailProgress.setText(ResourceStrings.getString("DlgTestMail_SendMailNotStarted"));
        txtSmtpError.setText(" ");
        // Gives the message area the same font as the subject label, so the message body matches
        // the other values instead of using the text area's own default font.
        txtTestMailMessage.setFont(txtTestMailSubject.getFont());

    }

    /**
     * Returns the inverse of isOK. No code in this class sets isOK to true.
     */
    public boolean isCancelled() {
        return !isOK;
    }

    /**
     * The sender is stored only as the text of a read-only label. Until setSender is called, this
     * returns the designer placeholder "Sender".
     */
    public String getSender() {
        return txtTestMailFrom.getText();
    }

    public void setSender(String sender) {
        txtTestMailFrom.setText(sender);
    }

    /**
     * Until setRecipients is called, this returns the placeholder "Recipients" set in
     * initComponents.
     */
    public String getRecipients() {
        return txtTestMailTo.getText();
    }

    public void setRecipients(String recipients) {
        txtTestMailTo.setText(recipients);
    }

    /**
     * Until setSubject is called, this returns the placeholder "Subject" set in initComponents.
     */
    public String getSubject() {
        return txtTestMailSubject.getText();
    }

    public void setSubject(String subject) {
        txtTestMailSubject.setText(subject);
    }

    public String getMessage() {
        return txtTestMailMessage.getText();
    }

    /**
     * The message area is not editable, so text given here is display only and the user cannot
     * change it.
     */
    public void setMessage(String message) {
        txtTestMailMessage.setText(message);
    }

    /**
     * Returns whatever the SmtpMessage builder holds at the time of the call. It starts empty.
     */
    public String getSmtpMessage() {
        return SmtpMessage.toString();
    }

    //----------------------------------------------------------------------------
    //     Private SCCI Callback Class
    // ---------------------------------------------------------------------------
    private class ScciRequestCallback implements ScciClientCallback {

        /**
         * Runs when an asynchronous SCCI request finishes. Only the test-mail opcode is handled,
         * and any other opcode is ignored without touching the UI. The handler first checks the
         * request status, then the data value: a zero status with data value 0 is success, a zero
         * status with another data value is an SMTP error, and a nonzero status is a failure with
         * no SMTP detail. The rc argument is not read.
         */
        @Override
        public void OnRequestFinished(SIP Sip, int rc) {
            switch (Sip.OpCode()) {
                case 8770: // send test mail request
                    if (Sip.Status() == 0) {
                        // Data value 0 means the mail went out, so the success icon and text are
                        // shown and the error line keeps the blank set by the send handler.
                        if (0 == Sip.DataValue()) {

                            txtTestMailProgress.setIcon(statusIcons.getMediumImageIcon("StatusOK"));
                            txtTestMailProgress.setText(ResourceStrings.getString("DlgTestMail_SendMailCompletedSuccess"));
                        } else {
                            // data value carries the SMTP error code
                            String errbuf = null;
                            // Maps each known code to a localized description key. Any unlisted
                            // value, such as 3, falls to the generic message, so errbuf is never
                            // null after the switch.
                            switch (Sip.DataValue()) {
                                case 2:
                                    errbuf = ResourceStrings.getString("SmtpError_ServiceNotAvailable");
                                    break;
                                case 4:
                                    errbuf = ResourceStrings.getString("SmtpError_HostName");
                                    break;
                                case 5:
                                    errbuf = ResourceStrings.getString("SmtpError_NotImplemented");
                                    break;
                                case 10:
                                    errbuf = ResourceStrings.getString("SmtpError_MailboxUnavailable");
                                    break;
                                case 11:
                                    errbuf = ResourceStrings.getString("SmtpError_MailboxNameNotAllowed");
                                    break;
                                case 14:
                                    errbuf = ResourceStrings.getString("SmtpError_TransactionFailed");
                                    break;
                                case 16:
                                    errbuf = ResourceStrings.getString("SmtpError_AuthenticationNotSupported");
                                    break;
                                case 17:
                                    errbuf = ResourceStrings.getString("SmtpError_AuthenticationLoginFailed");
                                    break;
                                case 18:
                                    errbuf = ResourceStrings.getString("SmtpError_AuthenticationRequired");
                                    break;
                                case 19:
                                    errbuf = ResourceStrings.getString("SmtpError_AuthenticationToWeek");
                                    break;
                                case 25:
                                    errbuf = ResourceStrings.getString("SmtpError_ConnectionRefused");
                                    break;
                                case 26:
                                    errbuf = ResourceStrings.getString("SmtpError_AuthenticationFailed");
                                    break;
                                case 27:
                                    errbuf = ResourceStrings.getString("SmtpError_SSLFailure");
                                    break;
                                default:
                                    errbuf = String.format(ResourceStrings.getString("SmtpError_GenericSmtpError"));
                                    break;
                            }
                            txtTestMailProgress.setIcon(statusIcons.getMediumImageIcon("StatusFault"));
                            txtTestMailProgress.setText(ResourceStrings.getString("DlgTestMail_SendMailCompletedError"));
                            // The data value is passed twice and the description once, so the
                            // format string decides how each is printed. For example, data value
                            // 17 gives the arguments 17, 17 and the text from
                            // SmtpError_AuthenticationLoginFailed.
                            String errmsg = String.format(ResourceStrings.getString("DlgTestMail_SendMailSmtpErrorFormat"), Sip.DataValue(), Sip.DataValue(), errbuf);
                            txtSmtpError.setText(errmsg);
                        }
                    } else {
                        // A nonzero request status is reported with the fault icon only. The SMTP
                        // error line is left as the single space set when sending began.
                        txtTestMailProgress.setIcon(statusIcons.getMediumImageIcon("StatusFault"));
                        txtTestMailProgress.setText(ResourceStrings.getString("DlgTestMail_SendMailCompletedError"));
                    }
                    // Re-enables Send for every outcome of this opcode, which lets the user retry.
                    // It is the only place that undoes the disable done in the send handler.
                    btnTestMailSend.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	lblTestMailFrom = new SVLabel();
	lblTestMailTo = new SVLabel();
	lblTestMailSubject = new SVLabel();
	jScrollPane1 = new JScrollPane();
	txtTestMailMessage = new SVTextArea();
	lblTestMailMessage = new SVLabel();
	btnTestMailSend = new SVButton();
	btnClose = new SVButton();
	txtTestMailProgress = new SVLabel();
	lblTestMailStatus = new SVLabel();
	txtSmtpError = new SVLabel();
	txtTestMailSubject = new SVLabel();
	txtTestMailTo = new SVLabel();
	txtTestMailFrom = new SVLabel();

	// Closing the window through its frame disposes the dialog, while the Close button only hides
	// it.
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	lblTestMailFrom.setHorizontalAlignment(SwingConstants.RIGHT);
	lblTestMailFrom.setText(ResourceStrings.getString("DlgTestMail_MailFrom")); // NOI18N
	// Bolds each caption by OR-ing BOLD into the label's existing style, so any italic set on the
	// font is kept.
	lblTestMailFrom.setFont(lblTestMailFrom.getFont().deriveFont(lblTestMailFrom.getFont().getStyle() | Font.BOLD));

	lblTestMailTo.setHorizontalAlignment(SwingConstants.RIGHT);
	lblTestMailTo.setText(ResourceStrings.getString("DlgTestMail_MailTo")); // NOI18N
	lblTestMailTo.setFont(lblTestMailTo.getFont().deriveFont(lblTestMailTo.getFont().getStyle() | Font.BOLD));

	lblTestMailSubject.setHorizontalAlignment(SwingConstants.RIGHT);
	lblTestMailSubject.setText(ResourceStrings.getString("DlgTestMail_MailSubject")); // NOI18N
	lblTestMailSubject.setFont(lblTestMailSubject.getFont().deriveFont(lblTestMailSubject.getFont().getStyle() | Font.BOLD));

	txtTestMailMessage.setColumns(20);
	// The text area is read-only and wraps lines, so a long message flows across the 374-pixel
	// preferred width instead of scrolling sideways.
	txtTestMailMessage.setEditable(false);
	txtTestMailMessage.setLineWrap(true);
	txtTestMailMessage.setRows(5);
	jScrollPane1.setViewportView(txtTestMailMessage);

	lblTestMailMessage.setHorizontalAlignment(SwingConstants.RIGHT);
	lblTestMailMessage.setText(ResourceStrings.getString("DlgTestMail_MailMessage")); // NOI18N
	lblTestMailMessage.setFont(lblTestMailMessage.getFont().deriveFont(lblTestMailMessage.getFont().getStyle() | Font.BOLD));

	btnTestMailSend.setText(ResourceStrings.getString("DlgTestMail_Send")); // NOI18N
	btnTestMailSend.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		btnTestMailSendActionPerformed(evt);
	    }
	});

	btnClose.setText(ResourceStrings.getString("Close")); // NOI18N
	btnClose.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		btnCloseActionPerformed(evt);
	    }
	});

	// The one-pixel empty border and top alignment keep the status icon and text pinned to the top
	// edge of their row.
	txtTestMailProgress.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	txtTestMailProgress.setText(ResourceStrings.getString("DlgTestMail_SendMailNotStarted")); // NOI18N
	txtTestMailProgress.setVerticalAlignment(SwingConstants.TOP);

	lblTestMailStatus.setHorizontalAlignment(SwingConstants.RIGHT);
	lblTestMailStatus.setText(ResourceStrings.getString("DlgTestMail_Status")); // NOI18N
	lblTestMailStatus.setFont(lblTestMailStatus.getFont().deriveFont(lblTestMailStatus.getFont().getStyle() | Font.BOLD));

	// These designer texts are placeholders. The constructor and the setters overwrite them before
	// the dialog is normally seen.
	txtSmtpError.setText("No Error!"); // NOI18N

	txtTestMailSubject.setText("Subject"); // NOI18N

	txtTestMailTo.setText("Recipients"); // NOI18N

	txtTestMailFrom.setText("Sender"); // NOI18N

	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	// The horizontal layout has a caption column whose group is non-resizable and right-aligned,
	// and a value column that grows with the window. The two buttons sit in their own row, pushed
	// to the right by a flexible gap.
	layout.setHorizontalGroup(
	    layout.createParallelGroup(Alignment.LEADING)
	    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
		.addGroup(layout.createParallelGroup(Alignment.TRAILING)
		    .addGroup(layout.createSequentialGroup()
			.addGap(0, 0, Short.MAX_VALUE)
			.addComponent(btnTestMailSend, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(ComponentPlacement.RELATED)
			.addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
		    .addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
			    .addComponent(lblTestMailTo, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(lblTestMailStatus, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(lblTestMailMessage, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(lblTestMailFrom, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(lblTestMailSubject, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(Alignment.LEADING)
			    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
			    .addComponent(txtTestMailProgress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(txtSmtpError, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(txtTestMailSubject, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(txtTestMailTo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(txtTestMailFrom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
		.addGap(24, 24, 24))
	);

	// Forces Send and Close to the same width, the larger of their preferred sizes (58 and 80).
	layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnClose, btnTestMailSend});

	// The vertical layout pairs each caption with its value on a shared baseline. Only the message
	// scroll pane has an unbounded maximum height, so it takes all extra vertical space when the
	// dialog is resized.
	layout.setVerticalGroup(
	    layout.createParallelGroup(Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(layout.createParallelGroup(Alignment.BASELINE)
		    .addComponent(lblTestMailFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(txtTestMailFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(ComponentPlacement.RELATED)
		.addGroup(layout.createParallelGroup(Alignment.BASELINE)
		    .addComponent(lblTestMailTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(txtTestMailTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(ComponentPlacement.RELATED)
		.addGroup(layout.createParallelGroup(Alignment.BASELINE)
		    .addComponent(lblTestMailSubject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(txtTestMailSubject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(ComponentPlacement.RELATED)
		.addGroup(layout.createParallelGroup(Alignment.LEADING)
		    .addComponent(lblTestMailMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
		.addGap(9, 9, 9)
		.addGroup(layout.createParallelGroup(Alignment.BASELINE)
		    .addComponent(txtTestMailProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(lblTestMailStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(ComponentPlacement.RELATED)
		.addComponent(txtSmtpError, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(ComponentPlacement.UNRELATED)
		.addGroup(layout.createParallelGroup(Alignment.BASELINE)
		    .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(btnTestMailSend, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addContainerGap())
	);

	// Sizes the dialog to the preferred sizes computed by the layout above, so it needs to stay
	// after both groups are set.
	pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
	// Hides the dialog without disposing it, so its field values can still be read afterwards.
	this.setVisible(false);
    }//GEN-LAST:event_btnCloseActionPerformed

    private void btnTestMailSendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTestMailSendActionPerformed
	// Disables Send before the request goes out, so only one test mail can be pending from this
	// dialog at a time. The callback enables it again.
	btnTestMailSend.setEnabled(false);
	txtTestMailProgress.setIcon(statusIcons.getMediumImageIcon("StatusExamine"));
	txtTestMailProgress.setText(ResourceStrings.getString("DlgTestMail_SendMailStart"));
	// Clears any error text left from an earlier attempt, so a new failure without SMTP detail
	// does not show a stale code.
	txtSmtpError.setText(" ");
	// request the agent to send a test mail, result arrives in the callback
	SIP Sip = new SIP(8770);
	// The request is built from the opcode alone, and none of the dialog's field values are added
	// to it here. The call returns at once, and the result arrives later through the shared
	// callback instance.
	ScciClientSingleton.getInstance().AsyncRequest(Sip, 30, ScciRequestCallback);
    }//GEN-LAST:event_btnTestMailSendActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
	// Switches to the Nimbus look and feel if it is installed. Otherwise the default is kept, and
	// any failure while switching is only logged.
	try {
	    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
		if ("Nimbus".equals(info.getName())) {
		    javax.swing.UIManager.setLookAndFeel(info.getClassName());
		    break;
		}
	    }
	} catch (ClassNotFoundException ex) {
	    Logger.getLogger(SsmDialogTestMail.class.getName()).log(Level.SEVERE, null, ex);
	} catch (InstantiationException ex) {
	    Logger.getLogger(SsmDialogTestMail.class.getName()).log(Level.SEVERE, null, ex);
	} catch (IllegalAccessException ex) {
	    Logger.getLogger(SsmDialogTestMail.class.getName()).log(Level.SEVERE, null, ex);
	} catch (javax.swing.UnsupportedLookAndFeelException ex) {
	    Logger.getLogger(SsmDialogTestMail.class.getName()).log(Level.SEVERE, null, ex);
	}

	// Registers the package's string bundle before the dialog is created, because the constructor
	// and initComponents look up their captions through it.
	SVIntl.getInstance().addResourceBundle(SsmDialogTestMail.class.getPackage(), "resources/strings");
	/* Create and display the dialog */
	java.awt.EventQueue.invokeLater(new Runnable() {
	    @Override
	    public void run() {
		// Builds and shows the dialog on the event dispatch thread, parented to a fresh invisible
		// frame. The dialog is modal, so setVisible blocks until the dialog closes.
		SsmDialogTestMail dialog = new SsmDialogTestMail(new javax.swing.JFrame(), true);
		dialog.addWindowListener(new java.awt.event.WindowAdapter() {
		    @Override
		    public void windowClosing(java.awt.event.WindowEvent e) {
			// Exits the JVM when the window is closed from its frame. The Close button only hides
			// the dialog, so it does not end the program.
			System.exit(0);
		    }
		});
		dialog.setVisible(true);
	    }
	});
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVButton btnClose;
    private SVButton btnTestMailSend;
    private JScrollPane jScrollPane1;
    private SVLabel lblTestMailFrom;
    private SVLabel lblTestMailMessage;
    private SVLabel lblTestMailStatus;
    private SVLabel lblTestMailSubject;
    private SVLabel lblTestMailTo;
    private SVLabel txtSmtpError;
    private SVLabel txtTestMailFrom;
    private SVTextArea txtTestMailMessage;
    private SVLabel txtTestMailProgress;
    private SVLabel txtTestMailSubject;
    private SVLabel txtTestMailTo;
    // End of variables declaration//GEN-END:variables
    private SVIntl ResourceStrings = SVIntl.getInstance();
    /**
     * The builder that getSmtpMessage reads. No code in this class appends to it.
     */
    private StringBuilder SmtpMessage = new StringBuilder();
    private SVStatusIconCache statusIcons = SVStatusIconCache.getInstance();
    /**
     * A single callback instance shared by every send request from this dialog, so every reply
     * updates this dialog's labels.
     */
    private ScciRequestCallback ScciRequestCallback = new ScciRequestCallback();
    /**
     * The flag behind isCancelled. It starts false, so a fresh dialog reports itself as cancelled.
     */
    private boolean isOK = false;
}
