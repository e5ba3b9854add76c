/*
 * Shows a message or an error in a dialog with a bold title, optional HTML detail text and an
 * optional list of resolution hints, plus a second small dialog that lays out raw fault fields as
 * a table. Callers use one of the showMessage overloads. Each overload first hides every message
 * component and then shows only the parts it was given, so content from an earlier call does not
 * stay on screen. The map-based overload reads the keys Title, Details, Resolutions and
 * ReturnCode, and keeps the whole map in m_FaultDetails when ReturnCode is non-zero. The
 * error-details button reads that stored map to build the fault table, and the map-based overload
 * shows the button only when it has stored such a map.
 */
package serverview.ssm;

import com.raltarel.serverview.swing.dialogs.SVDialog;
import com.raltarel.serverview.util.SVIntl;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SsmDialogConnectionError extends SVDialog {

    /**
     * Source of the localized captions; each caption is looked up by key through getString, either
     * while building the components or when the fault dialog is shown.
     */
    private SVIntl ResourceStrings = SVIntl.getInstance();
    /**
     * Fault map from the last map-based showMessage call whose ReturnCode was non-zero, otherwise
     * null. The error-details handler dereferences it, so it must be set whenever
     * btnShowErrorDetails can be clicked.
     */
    private LinkedHashMap<String, Object> m_FaultDetails = null;

    /**
     * Builds every component and both layouts once; the visible content is then chosen by a
     * showMessage call, which should run before the dialog is made visible.
     */
    public SsmDialogConnectionError(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Passes null for the hints, so the hint heading and hint text stay hidden.
     */
    public void showMessage(String msgTitle, String msgDetails, boolean isError) {
        showMessage(msgTitle, msgDetails, null, isError);
    }

    /**
     * isError picks which of two title labels receives the text, the red error title or the plain
     * message title; the other label stays hidden. Each entry in msgResolutions becomes one
     * paragraph.
     */
    public void showMessage(String msgTitle, String msgDetails, ArrayList<String> msgResolutions, boolean isError) {
        // Reset everything first, including the error-details button, so no component from a
        // previous message remains; this overload never shows that button again.
        setMessagesVisible(false);

        if (!isError) {
            txtMessageTitle.setText(msgTitle);
            txtMessageTitle.setVisible(true);
        } else {
            txtErrorTitle.setText(msgTitle);
            txtErrorTitle.setVisible(true);
        }

        // A null or empty detail string leaves the details label hidden instead of showing an
        // empty HTML block.
        if ((msgDetails != null) && !msgDetails.isEmpty()) {
            // The html prefix makes the label treat msgDetails as HTML, so markup inside it is
            // rendered.
            txtMsgDetails.setText("<html>" + msgDetails + "</html>");
            txtMsgDetails.setVisible(true);
        }
        if (msgResolutions != null) {
            StringBuilder resolutions = new StringBuilder();

            // Each hint becomes its own paragraph; for ["Check cable", "Restart"] the final text
            // is <html><p>Check cable</p><p>Restart</p>.
            for (String s : msgResolutions) {
                resolutions.append("<p>");
                resolutions.append(s);
                resolutions.append("</p>");
            }

            // An empty list leaves the builder at length 0, so the heading and the hint text stay
            // hidden.
            if (resolutions.length() > 0) {
                // The prefix is added only after the loop, so the emptiness test above counts just
                // the paragraphs.
                resolutions.insert(0, "<html>");
                txtMsgResolutions.setText(resolutions.toString());
                txtMsgResolutions.setVisible(true);
                lblResolutions.setVisible(true);
            }
        }
    }

    /**
     * Title and Details must be Strings, Resolutions a String array and ReturnCode an Integer,
     * because each value is cast directly. A missing Details, Resolutions or ReturnCode entry
     * leaves its part hidden.
     */
    public void showMessage(LinkedHashMap<String, Object> errorDetails, boolean isError) {
        // Cleared up front, so fault data from an earlier call is never offered for this message.
        m_FaultDetails = null;

        // Asserts only run when assertions are enabled; the check below handles a null or empty
        // map in either case.
        assert errorDetails != null;
        assert !errorDetails.isEmpty();

        if ((errorDetails != null) && !errorDetails.isEmpty()) {
            // Null details and no hints make this call reset all components and set only the
            // title; details and hints are filled in by the steps below.
            showMessage((String) errorDetails.get("Title"), null, isError);

            String detailText = (String) errorDetails.get("Details");
            if ((detailText != null) && !detailText.isEmpty()) {
                txtMsgDetails.setText("<html>" + detailText + "</html>");
                txtMsgDetails.setVisible(true);
            }

            Object resObj = errorDetails.get("Resolutions");
            // Only a String[] is accepted here; a list or any other type stored under Resolutions
            // is silently ignored.
            if ((resObj != null) && (resObj instanceof String[])) {
                String[] resVec = (String[]) resObj;

                StringBuilder resolutions = new StringBuilder();

                // Same paragraph building as the list overload: one paragraph per hint, with the
                // html prefix added only if at least one hint was appended.
                for (String s : resVec) {
                    resolutions.append("<p>");
                    resolutions.append(s);
                    resolutions.append("</p>");
                }

                if (resolutions.length() > 0) {
                    resolutions.insert(0, "<html>");
                    txtMsgResolutions.setText(resolutions.toString());
                    txtMsgResolutions.setVisible(true);
                    lblResolutions.setVisible(true);
                }
            }

            // ReturnCode decides whether raw fault data is kept: a value of 0 or a missing entry
            // means there is nothing to show behind the details button.
            Integer returnCode = (Integer) errorDetails.get("ReturnCode");
            if ((returnCode != null) && (returnCode != 0)) {
                m_FaultDetails = errorDetails;
            }

        } else {
            // This fallback runs when assertions are off and the map is null or empty;
            // m_FaultDetails stays null, so the details button stays hidden.
            showMessage("Unknown error!", "Problem in error decoding function", isError);
        }

        // Runs on both paths, so the button is visible exactly when this call stored fault data.
        btnShowErrorDetails.setVisible((m_FaultDetails != null));
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
                        private void initComponents() {

                                // Secondary dialog for the fault table; it is built here but
                                // filled and shown only by the error-details handler.
                                dlgFaultData = new javax.swing.JDialog();
                                lblDlgFaultDataTitle = new com.raltarel.serverview.swing.SVLabel();
                                txtDlgFaultDataMsgs = new com.raltarel.serverview.swing.SVLabel();
                                btnDlgFaultClose = new com.raltarel.serverview.swing.SVButton();
                                txtMessageTitle = new com.raltarel.serverview.swing.SVLabel();
                                txtErrorTitle = new com.raltarel.serverview.swing.SVLabel();
                                btnShowErrorDetails = new com.raltarel.serverview.swing.SVButton();
                                txtMsgDetails = new com.raltarel.serverview.swing.SVLabel();
                                lblResolutions = new com.raltarel.serverview.swing.SVLabel();
                                txtMsgResolutions = new com.raltarel.serverview.swing.SVLabel();
                                btnClose = new com.raltarel.serverview.swing.SVButton();

                                lblDlgFaultDataTitle.setText(ResourceStrings.getString("DlgConnectionError_ErrorDetails_Caption"));
                        // Bold and two points larger than the current font, so 12 pt becomes 14 pt
                        // bold.
                        lblDlgFaultDataTitle.setFont(lblDlgFaultDataTitle.getFont().deriveFont(lblDlgFaultDataTitle.getFont().getStyle() | java.awt.Font.BOLD, lblDlgFaultDataTitle.getFont().getSize()+2));

                                // Replaced with the fault table each time before the secondary
                                // dialog is shown.
                                txtDlgFaultDataMsgs.setText("## Fault data");

                                btnDlgFaultClose.setText(ResourceStrings.getString("Button_Close"));
                                btnDlgFaultClose.addActionListener(new java.awt.event.ActionListener() {
                                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                                btnDlgFaultCloseActionPerformed(evt);
                                        }
                                });

                                javax.swing.GroupLayout dlgFaultDataLayout = new javax.swing.GroupLayout(dlgFaultData.getContentPane());
                                dlgFaultData.getContentPane().setLayout(dlgFaultDataLayout);
                                // A 94-pixel preferred gap, which may stretch, widens the fault
                                // dialog past its labels, while the close button stays
                                // right-aligned.
                                dlgFaultDataLayout.setHorizontalGroup(
                                        dlgFaultDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(dlgFaultDataLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(dlgFaultDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(dlgFaultDataLayout.createSequentialGroup()
                                                                .addGroup(dlgFaultDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(lblDlgFaultDataTitle, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(txtDlgFaultDataMsgs, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                .addGap(0, 94, Short.MAX_VALUE))
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dlgFaultDataLayout.createSequentialGroup()
                                                                .addGap(0, 0, Short.MAX_VALUE)
                                                                .addComponent(btnDlgFaultClose, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addContainerGap())
                                );
                        // The title, the table and the close button stack from top to bottom, 18
                        // pixels apart.
                        dlgFaultDataLayout.setVerticalGroup(
                                dlgFaultDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(dlgFaultDataLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(lblDlgFaultDataTitle, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(txtDlgFaultDataMsgs, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(btnDlgFaultClose, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        );

                                // Closing through the window frame disposes the dialog, while
                                // btnClose only hides it.
                                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

                                txtMessageTitle.setText("## Message text");
                        // Titles are bold and three points larger than the base font, so 12 pt
                        // becomes 15 pt.
                        txtMessageTitle.setFont(txtMessageTitle.getFont().deriveFont(txtMessageTitle.getFont().getStyle() | java.awt.Font.BOLD, txtMessageTitle.getFont().getSize()+3));

                                // Red sets the error title apart from the plain message title,
                                // which shares the same row.
                                txtErrorTitle.setForeground(new java.awt.Color(255, 0, 0));
                                txtErrorTitle.setText("## Error text ");
                        txtErrorTitle.setFont(txtErrorTitle.getFont().deriveFont(txtErrorTitle.getFont().getStyle() | java.awt.Font.BOLD, txtErrorTitle.getFont().getSize()+3));

                                btnShowErrorDetails.setText(ResourceStrings.getString("DlgConnectionError_BtnErrorDetails"));
                        // deriveFont with only a float changes just the size, here making it one
                        // point smaller.
                        btnShowErrorDetails.setFont(btnShowErrorDetails.getFont().deriveFont(btnShowErrorDetails.getFont().getSize()-1f));
                                btnShowErrorDetails.addActionListener(new java.awt.event.ActionListener() {
                                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                                btnShowErrorDetailsActionPerformed(evt);
                                        }
                                });

                                txtMsgDetails.setText("## Details");
                                // Top alignment keeps multi-line HTML text anchored at the top of
                                // its area.
                                txtMsgDetails.setVerticalAlignment(javax.swing.SwingConstants.TOP);
                                txtMsgDetails.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

                                // The hint heading is blue and is shown only when at least one
                                // hint paragraph exists.
                                lblResolutions.setForeground(new java.awt.Color(0, 0, 255));
                                lblResolutions.setText(ResourceStrings.getString("DlgConnectionError_ResolutionHints"));

                                txtMsgResolutions.setText("## Resolution");
                                txtMsgResolutions.setVerticalAlignment(javax.swing.SwingConstants.TOP);
                                txtMsgResolutions.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

                                btnClose.setText(ResourceStrings.getString("Button_Close"));
                                btnClose.addActionListener(new java.awt.event.ActionListener() {
                                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                                btnCloseActionPerformed(evt);
                                        }
                                });

                                javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
                                getContentPane().setLayout(layout);
                                // Both titles and the details button share the first row.
                                // GroupLayout ignores hidden components by default, so the unused
                                // title takes no space.
                                layout.setHorizontalGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(txtMessageTitle, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(txtErrorTitle, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(btnShowErrorDetails, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(lblResolutions, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtMsgResolutions, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                                                        .addComponent(txtMsgDetails, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                .addGap(0, 0, Short.MAX_VALUE)
                                                                .addComponent(btnClose, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addContainerGap())
                                );
                                // Rows from the top are: titles and button on a shared baseline,
                                // details, hint heading, hints, then the close button. The gap
                                // before the close button has a preferred size of 167 and can
                                // stretch, which pushes the close button to the bottom.
                                layout.setVerticalGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtMessageTitle, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtErrorTitle, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnShowErrorDetails, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(18, 18, 18)
                                                .addComponent(txtMsgDetails, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(lblResolutions, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(txtMsgResolutions, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 167, Short.MAX_VALUE)
                                                .addComponent(btnClose, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap())
                                );

                                // pack sizes the dialog from the preferred sizes these layouts
                                // compute.
                                pack();
                        }

    /**
     * Builds an HTML table from the stored fault fields and shows it in the modal secondary
     * dialog. HttpResponseCode, ReturnCode, OriginCode and Errno must be integral values for %d.
     * HttpResponseMsg, OriginMsg, Who, OriginDetail and Reason must be present, because toString
     * is called on each of them.
     */
    private void btnShowErrorDetailsActionPerformed(ActionEvent evt) {
        StringBuilder faultMsg = new StringBuilder("<html><body><table>");

        faultMsg.append(String.format("<tr><td><b>%s:</b></td><td>%d (%s)</td></tr>", "http result", m_FaultDetails.get("HttpResponseCode"), m_FaultDetails.get("HttpResponseMsg").toString()));
        faultMsg.append(String.format("<tr><td><b>%s:</b></td><td>%d</td></tr>", "rc", m_FaultDetails.get("ReturnCode")));
        faultMsg.append(String.format("<tr><td><b>%s:</b></td><td>%d (%s)</td></tr>", "origin", m_FaultDetails.get("OriginCode"), m_FaultDetails.get("OriginMsg").toString()));
        // Errno is printed twice, in decimal and as 8-digit hex, so 255 gives 255 (0x000000FF).
        faultMsg.append(String.format("<tr><td><b>%s:</b></td><td>%d (0x%08X)</td></tr>", "errno", m_FaultDetails.get("Errno"), m_FaultDetails.get("Errno")));

        // The Who, OriginDetail and Reason rows are added only when their text is non-empty, so an
        // empty value leaves no blank row.
        String txt = m_FaultDetails.get("Who").toString();
        if ((txt != null) && (txt.length() > 0)) {
            faultMsg.append(String.format("<tr><td><b>%s:</b></td><td>%s</td></tr>", "who", txt));
        }
        txt = m_FaultDetails.get("OriginDetail").toString();
        if ((txt != null) && (txt.length() > 0)) {
            faultMsg.append(String.format("<tr><td><b>%s:</b></td><td>%s</td></tr>", "origin detail", txt));
        }
        txt = m_FaultDetails.get("Reason").toString();
        if ((txt != null) && (txt.length() > 0)) {
            faultMsg.append(String.format("<tr><td><b>%s:</b></td><td>%s</td></tr>", "reason", txt));
        }
        faultMsg.append("</table></body></html>");
        txtDlgFaultDataMsgs.setText(faultMsg.toString());
        dlgFaultData.setTitle(ResourceStrings.getString("DlgConnectionError_ErrorDetails_Title"));
        // The dialog is modal, so setVisible below blocks until the fault dialog is closed.
        dlgFaultData.setModal(true);
        dlgFaultData.pack();
        // Centers the fault dialog over this dialog's parent window.
        dlgFaultData.setLocationRelativeTo(getParent());
        dlgFaultData.setVisible(true);
    }

    private void btnDlgFaultCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Only hides the fault dialog; the same instance is refilled on the next click of the
        // details button.
        dlgFaultData.setVisible(false);
    }

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Hides rather than disposes, so the dialog can be reused by another showMessage call.
        setVisible(false);
    }

    /**
     * Toggles all the message components at once. The close button and the fault dialog are left
     * out, so the dialog can always be closed.
     */
    private void setMessagesVisible(boolean visible) {
        txtErrorTitle.setVisible(visible);
        txtMessageTitle.setVisible(visible);
        txtMsgDetails.setVisible(visible);
        txtMsgResolutions.setVisible(visible);
        lblResolutions.setVisible(visible);
        btnShowErrorDetails.setVisible(visible);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
                private com.raltarel.serverview.swing.SVButton btnClose;
                private com.raltarel.serverview.swing.SVButton btnDlgFaultClose;
                private com.raltarel.serverview.swing.SVButton btnShowErrorDetails;
                private javax.swing.JDialog dlgFaultData;
                private com.raltarel.serverview.swing.SVLabel lblDlgFaultDataTitle;
                private com.raltarel.serverview.swing.SVLabel lblResolutions;
                private com.raltarel.serverview.swing.SVLabel txtDlgFaultDataMsgs;
                private com.raltarel.serverview.swing.SVLabel txtErrorTitle;
                private com.raltarel.serverview.swing.SVLabel txtMessageTitle;
                private com.raltarel.serverview.swing.SVLabel txtMsgDetails;
                private com.raltarel.serverview.swing.SVLabel txtMsgResolutions;
                // End of variables declaration//GEN-END:variables
}
