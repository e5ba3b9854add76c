/*
 * Shows the name and status of one component from the shared status tree. The constructor builds
 * four labels in one left-aligned column. Once page loading finishes, onLoadPageFinished looks up
 * the tree node named after this page. If that node is a component node, it copies the node's
 * display name, status text and status icon into two of the labels; otherwise the labels keep the
 * texts set at construction.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.util.SIP;

import java.util.Vector;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageComponent extends ScciPageBase 
{

	private static final long serialVersionUID = 1L;
	/**
	 * lblStatus and sVLabel1 hold fixed captions; only txtComponentName and txtComponentStatus are
	 * rewritten after loading.
	 */
	private SVLabel lblStatus;
	private SVLabel sVLabel1;
	private SVLabel txtComponentName;
	private SVLabel txtComponentStatus;
	
	/** Creates new form SsmPageComponent */
    public SsmPageComponent() {
        initComponents();
    }

    @Override
	public void onLoadPageFinished(Vector<SIP> Request)
	{
		// The page name is the lookup key, so a page whose name matches no component node leaves
		// both value labels unchanged.
		StatusTreeNode tn = SystemStatusTree.getInstance().getTreeNode(this.getPageName());
		if (tn instanceof StatusTreeNodeComponent)
		{
			StatusTreeNodeComponent tc = (StatusTreeNodeComponent) tn;
			this.txtComponentName.setText(tc.getDisplayName());
			this.txtComponentStatus.setText(tc.getStatusText());
			// The node's icon name is turned into an image through the shared StatusIcons
			// instance, next to the node's status text.
			this.txtComponentStatus.setIcon(StatusIcons.getInstance().getTableImageIcon(tc.getStatusIconName()));
		}
	}
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        txtComponentName = new SVLabel();
        sVLabel1 = new SVLabel();
        lblStatus = new SVLabel();
        txtComponentStatus = new SVLabel();

        txtComponentName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The name label shows this resource string as a placeholder until onLoadPageFinished
        // replaces it.
        txtComponentName.setText(ResourceStrings.getString("PageComponent_ComponentName"));
        // Derives a bold font two points larger than the label's current one and keeps any style
        // it already had; the status label below gets the same font.
        txtComponentName.setFont(txtComponentName.getFont().deriveFont(txtComponentName.getFont().getStyle() | java.awt.Font.BOLD, txtComponentName.getFont().getSize()+2));

        sVLabel1.setText(ResourceStrings.getString("PageComponent_Component"));

        lblStatus.setText(ResourceStrings.getString("PageComponent_Status"));

        // Placeholder status text, still shown if no component node is found for this page.
        txtComponentStatus.setText("Unknown");
        txtComponentStatus.setFont(txtComponentStatus.getFont().deriveFont(txtComponentStatus.getFont().getStyle() | java.awt.Font.BOLD, txtComponentStatus.getFont().getSize()+2));

        // The horizontal group only sets a 20-pixel left indent and aligns every label to the same
        // left edge. The vertical group fixes their order: caption, name, an 18-pixel gap, status
        // caption, status.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtComponentName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .add(sVLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .add(lblStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .add(txtComponentStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(199, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(23, 23, 23)
                .add(sVLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtComponentName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(lblStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtComponentStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(81, Short.MAX_VALUE))
        );
    }

}
