/*
 * Shows the BIOS self-test status of the "SvBIOS" node in the shared SystemStatusTree and lets the
 * user confirm it. getInputRequestData asks whether confirming is supported (8969), and
 * OnComponentReplyData records the answer in ConfirmSupported. onLoadPageFinished uses that flag,
 * together with whether the stored status is 3, 2 or anything else, to choose the description text
 * and whether the confirm description and button appear. Clicking the button sends an 8970 request
 * asynchronously. The inner callback disables the button when that reply's status is 0; on an 8966
 * reply it writes the new value into the tree and redraws the page through onLoadPageFinished.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageSvBios extends ScciPageBase
{
    private static final long serialVersionUID = 1L;
    /**
     * Stays false until an 8969 reply with data value 1 arrives, so the confirm controls stay
     * hidden if that reply fails or never comes.
     */
    private boolean ConfirmSupported;
    /**
     * A single callback instance, created once, receives the results of every confirm request this
     * page sends.
     */
    private SsmScciClientCallback ScciClientCallback;

    /** Creates new form SsmPageSvBios */
    public SsmPageSvBios()
    {
        ConfirmSupported = false;
        ScciClientCallback = new SsmScciClientCallback();
        initComponents();
        // The confirm controls start hidden so nothing confirmable is shown before the support
        // answer and the status have been read.
        txtConfirmDescription.setVisible(false);
        btnConfirm.setVisible(false);
    }

    public Vector<SIP> getInputRequestData()
    {
        // Ask whether confirming the status is supported
        Vector<SIP> requestSips = new Vector<SIP>();
        // The query uses the tree node named after this page, and the vector stays empty if no
        // such node exists. onLoadPageFinished and the button handler use the fixed name "SvBIOS"
        // instead.
        StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode(this.getPageName());
        if (treeNode != null)
        {
            requestSips.add(new SIP(8969, treeNode.SubsystemIndex, treeNode.ComponentIndex));
        }
        return requestSips;
    }

    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
    {
        boolean replyHandled = false;

        if (ReplyData.Success() == true)
        {
            replyHandled = true;
            switch (ReplyData.OpCode())
            {
                case 8969:
                {
                    // Any data value other than 1 counts as unsupported; for example, 0 and 2 both
                    // give false.
                    this.ConfirmSupported = (1 == ReplyData.DataValue());
                }
                break;

                default:
                {
                    replyHandled = false;
                }
                break;
            }
        }
        return replyHandled;
    }

    /**
     * Runs when loading finishes and again from the callback after an 8966 reply; the vector
     * passed in is not read. Button visibility is first set from ConfirmSupported, then narrowed
     * by status. Status 3 (error text) or 2 (warning text) shows the description and enables the
     * button only when confirming is supported. Any other status shows the OK text and hides both
     * controls.
     */
    public void onLoadPageFinished(Vector<SIP> Request)
    {
        // If confirmation is not supported we will not show the "Confirm" button
        this.btnConfirm.setVisible(this.ConfirmSupported);

        // Get component status from global status tree
        StatusTreeNodeComponent componentTreeNode = (StatusTreeNodeComponent)SystemStatusTree.getInstance().getTreeNode("SvBIOS");
        // When the tree returns no node, the test fails and the "N/A" placeholders stay in place.
        if (componentTreeNode instanceof StatusTreeNodeComponent)
        {
            // Set status text
            this.txtComponentStatus.setText(componentTreeNode.getStatusText());
            // Set status icon
            this.txtComponentStatus.setIcon(StatusIcons.getInstance().getTableImageIcon(componentTreeNode.getStatusIconName()));

            if (3 == componentTreeNode.getStatus())
            {
                SVTrace.print(2, "BIOS seftest errors - \"Confirm\" button enabled!");
                this.lblSVBiosSelftestStatusDescription.setText(ResourceStrings.getString("PageSvBios_BiosSelfTestStatusErrorDescription"));
                // Enable description/button only if confirmation is supported
                this.txtConfirmDescription.setVisible(this.ConfirmSupported);
                this.btnConfirm.setEnabled(this.ConfirmSupported);
            }
            else if (2 == componentTreeNode.getStatus())
            {
                SVTrace.print(2, "BIOS seftest warnings - \"Confirm\" button enabled!");
                this.lblSVBiosSelftestStatusDescription.setText(ResourceStrings.getString("PageSvBios_BiosSelfTestStatusWarningDescription"));
                // Enable description/button only if confirmation is supported
                this.txtConfirmDescription.setVisible(this.ConfirmSupported);
                this.btnConfirm.setEnabled(this.ConfirmSupported);
            }
            else
            {
                this.lblSVBiosSelftestStatusDescription.setText(ResourceStrings.getString("PageSvBios_BiosSelfTestStatusOkDescription"));
                this.txtConfirmDescription.setVisible(false);
                this.btnConfirm.setVisible(false);
                SVTrace.print(2, "No BIOS seftest errors or warnings - \"Confirm\" button disabled!");
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        lblStatus = new SVLabel();
        txtComponentStatus = new SVLabel();
        lblSVBiosSelftestStatusDescription = new SVLabel();
        sVPanel1 = new SVPanel();
        txtConfirmDescription = new SVLabel();
        btnConfirm = new SVButton();

        lblStatus.setText(ResourceStrings.getString("PageSvBios_BiosSelfTestStatus"));
        // Adds bold to the label's current style and keeps its size.
        lblStatus.setFont(lblStatus.getFont().deriveFont(lblStatus.getFont().getStyle() | Font.BOLD));

        txtComponentStatus.setText("N/A");

        lblSVBiosSelftestStatusDescription.setText("N/A");

        txtConfirmDescription.setText(ResourceStrings.getString("PageSvBios_Description"));
        txtConfirmDescription.setVerticalAlignment(SwingConstants.TOP);

        btnConfirm.setText(ResourceStrings.getString("PageSvBios_Reset"));
        // The anonymous listener only forwards the click to btnConfirmActionPerformed.
        btnConfirm.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnConfirmActionPerformed(evt);
            }
        });

        GroupLayout sVPanel1Layout = new GroupLayout(sVPanel1);
        sVPanel1.setLayout(sVPanel1Layout);
        sVPanel1Layout.setHorizontalGroup(
            sVPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(sVPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(sVPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtConfirmDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnConfirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        sVPanel1Layout.setVerticalGroup(
            sVPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(sVPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(txtConfirmDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnConfirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(sVPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(19, 19, 19)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblSVBiosSelftestStatusDescription, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                            .add(layout.createSequentialGroup()
                                .add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(10, 10, 10)
                                .add(txtComponentStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtComponentStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSVBiosSelftestStatusDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(sVPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Sends the confirm request without waiting; the result arrives later in ScciClientCallback.
     * The button is not disabled here, so it stays enabled until an 8970 reply with status 0
     * arrives, and each click before then sends another request.
     */
    private void btnConfirmActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnConfirmActionPerformed
    {//GEN-HEADEREND:event_btnConfirmActionPerformed
        StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode("SvBIOS");
        // The assert only checks when assertions are enabled; the if keeps a missing node from
        // causing an exception when it reads the node's indices.
        assert treeNode != null;
        if (treeNode != null)
        {
            SIP Sip = new SIP(8970, treeNode.SubsystemIndex, treeNode.ComponentIndex);
            ScciClientSingleton.getInstance().AsyncRequest(Sip, this.ScciClientCallback);
        }
    }//GEN-LAST:event_btnConfirmActionPerformed
        // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVButton btnConfirm;
    private SVLabel lblSVBiosSelftestStatusDescription;
    private SVLabel lblStatus;
    private SVPanel sVPanel1;
    private SVLabel txtComponentStatus;
    private SVLabel txtConfirmDescription;
    // End of variables declaration//GEN-END:variables

    //-----------------------------------------------------------------------------------------------------------------------------------------
    //  Class SsmScciClientCallback
    //-----------------------------------------------------------------------------------------------------------------------------------------
    private class SsmScciClientCallback implements ScciClientCallback
    {
        /**
         * Receives the results of this page's async requests and dispatches on the request opcode;
         * other opcodes are ignored, and rc is not read.
         */
        public void OnRequestFinished(SIP Sip, int rc)
        {
            switch (Sip.OpCode())
            {
                // The data value is written into the tree before the redraw, because
                // onLoadPageFinished reads the status from the tree rather than from this reply.
                case 8966:
                {
                    // Update status in the status tree
                    SystemStatusTree.getInstance().setTreeNodeStatus("SvBIOS", Sip.DataValue());
                    // Refresh this page
                    onLoadPageFinished(new Vector<SIP>());
                }
                break;

                case 8970:
                {
                    // Only status 0 disables the button; any other status leaves it enabled so the
                    // user can click again.
                    if (0 == Sip.Status())
                    {
                        SVTrace.print(2, "Confirm acknowlege received - \"Confirm\" button disabled!");
                        btnConfirm.setEnabled(false);
                    }
                }
                break;
            }
        }
    }
}
