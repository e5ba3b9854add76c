/*
 * Shows the name and status of one subsystem, taken from the shared SystemStatusTree node whose
 * name matches this page's name. The constructor lays out four labels with placeholder texts.
 * onLoadPageFinished replaces the name, the status text and the status icon only when that node is
 * a StatusTreeNodeSubsystem. A missing node or a node of another type leaves the placeholders,
 * with "Unknown" as the status. The Request vector passed in is not read.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.util.SIP;

import java.awt.Font;
import java.util.Vector;

import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageSubsystem extends ScciPageBase
{
    private static final long serialVersionUID = 1L;

    /** Creates new form SsmPageSubsystem */
    public SsmPageSubsystem()
    {
        initComponents();
    }

    /**
     * The instanceof test also covers a null result from getTreeNode, because instanceof is false
     * for null.
     */
    public void onLoadPageFinished(Vector<SIP> Request)
    {
        StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode(this.getPageName());
        if (treeNode instanceof StatusTreeNodeSubsystem)
        {
            StatusTreeNodeSubsystem subsystemNode = (StatusTreeNodeSubsystem)treeNode;
            // Set subsystem text
            this.txtSubsystemName.setText(subsystemNode.getDisplayName());
            // Set status text
            this.txtSubsystemStatus.setText(subsystemNode.getStatusText());
            // Set status icon
            this.txtSubsystemStatus.setIcon(StatusIcons.getInstance().getTableImageIcon(subsystemNode.getStatusIconName()));
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        txtSubsystemName = new SVLabel();
        sVLabel1 = new SVLabel();
        lblStatus = new SVLabel();
        txtSubsystemStatus = new SVLabel();

        txtSubsystemName.setHorizontalAlignment(SwingConstants.CENTER);
        txtSubsystemName.setText(ResourceStrings.getString("PageSubsystem_SubsystemName"));
        // Derives a font two points larger than the label's current one, with the bold bit ORed
        // into the existing style so italic or other style bits are kept.
        txtSubsystemName.setFont(txtSubsystemName.getFont().deriveFont(txtSubsystemName.getFont().getStyle() | Font.BOLD, txtSubsystemName.getFont().getSize()+2));

        sVLabel1.setText(ResourceStrings.getString("PageSubsystem_Subsystem"));

        lblStatus.setText(ResourceStrings.getString("PageSubsystem_Status"));

        txtSubsystemStatus.setText("Unknown");
        txtSubsystemStatus.setFont(txtSubsystemStatus.getFont().deriveFont(txtSubsystemStatus.getFont().getStyle() | Font.BOLD, txtSubsystemStatus.getFont().getSize()+2));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All four labels share one left-aligned column 31 pixels in from the edge, each at its
        // preferred size, followed by a flexible gap of at least 179 on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(31, 31, 31)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtSubsystemName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(sVLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtSubsystemStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(179, Short.MAX_VALUE))
        );
        // Top to bottom: the "Subsystem" caption (sVLabel1), the name, an 18-pixel gap, the
        // "Status" caption and the status value. The caption therefore appears above the name even
        // though it is created second.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(33, 33, 33)
                .add(sVLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtSubsystemName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtSubsystemStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(70, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVLabel lblStatus;
    private SVLabel sVLabel1;
    private SVLabel txtSubsystemName;
    private SVLabel txtSubsystemStatus;
    // End of variables declaration//GEN-END:variables
}
