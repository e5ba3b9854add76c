/*
 * Shows the state of the TPM component: four requests each return one value, and their replies
 * either set a label at once or store a flag for later. onLoadPageFinished then reads the SvTPM
 * node from the system status tree for name, status text and icon. It either hides the
 * configuration panel or writes a state line built from the two stored flags. The flags are
 * correct there only if the 16386 and 16387 replies came in before onLoadPageFinished runs; until
 * a reply arrives each value label keeps its N/A text.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageTpm extends ScciPageBase
{
	private static final long serialVersionUID = 1L;
	/**
	 * Set from the 16386 reply and read only in onLoadPageFinished; false until a reply with data
	 * comes in, and it keeps its value across later loads that get no reply.
	 */
	boolean TPMEnabled = false;
	/**
	 * Same pattern as TPMEnabled, set from the 16387 reply.
	 */
	boolean TPMActivated = false;

	/** Creates new form SsmPageTpm */
	public SsmPageTpm()
	{
		initComponents();
	}

	@Override
	public Vector<SIP> getInputRequestData()
	{
        Vector<SIP> requestSips = new Vector<SIP>();

        //Replies to these OpCodes are handled in OnComponentReplyData():
        requestSips.add(new SIP(16385));
        requestSips.add(new SIP(16386));
        requestSips.add(new SIP(16387));
        requestSips.add(new SIP(16388));

        return requestSips;
	}

    @Override
    protected boolean OnComponentReplyData( SIP ReplyData,
                                            Vector<SIP> requestSips )
    {
        // Only asks whether data came back, not whether the call succeeded; such a reply counts as
        // handled just for the four opcodes below, and any other returns false.
        boolean replyHandled = false;
        
        if (ReplyData.HasData())
        {
            replyHandled = true;
            switch (ReplyData.OpCode())
            {
            	case 16385:
            		// Zero shows No and any other value Yes, e.g. 2 shows Yes.
            		txtTpmHardwareEnabled.setText ((ReplyData.DataValue() == 0) ? ResourceStrings.getString("PageTpm_No") : ResourceStrings.getString("PageTpm_Yes"));
            		break;
 
            	case 16386:
            		// Any nonzero value counts as enabled; the text for it appears only in
            		// onLoadPageFinished.
            		TPMEnabled = (ReplyData.DataValue() != 0);
            		break;

            	case 16387:
            		TPMActivated = (ReplyData.DataValue() != 0);
            		break;

            	case 16388:
            		// Same zero/nonzero rule as the hardware line.
            		txtTpmOwnership.setText ((ReplyData.DataValue() == 0) ? ResourceStrings.getString("PageTpm_No") : ResourceStrings.getString("PageTpm_Yes"));
            		break;

            	default:
            		replyHandled = false;
            		break;
            }
        }
        
        return replyHandled;
    }

	/**
	 * Fills the component part from the status tree, then decides whether the TPM details are
	 * shown at all.
	 */
	@Override
	public void onLoadPageFinished(Vector<SIP> Request)
	{
		//Read the component information
		StatusTreeNodeComponent componentTreeNode = (StatusTreeNodeComponent)SystemStatusTree.getInstance().getTreeNode("SvTPM");
		// Since the cast above throws for any other node type, this test only filters out a null
		// node.
		if (componentTreeNode instanceof StatusTreeNodeComponent)
		{
			txtComponentName.setText(componentTreeNode.getDisplayName());
			txtComponentStatus.setText(componentTreeNode.getStatusText());
			txtComponentStatus.setIcon(StatusIcons.getInstance().getTableImageIcon(componentTreeNode.getStatusIconName()));
		}

		// A null node is treated like status 0 or 4; in that case the state line is left as it was
		// and the hardware and ownership values set by replies are out of sight.
		if (componentTreeNode == null ||
				componentTreeNode.getStatus() == 0 ||
				componentTreeNode.getStatus() == 4)
		{
			// Hide the configuration panel for component status 0 or 4
			panelConfiguration.setVisible(false);
		}
		else
		{
			// The format text must take two string arguments, the enabled word and then the active
			// word, e.g. enabled true and activated false give the enabled text with the inactive
			// text.
			String TPMStatusMsg = String.format(ResourceStrings.getString("PageTpm_TpmStateFormat"),
												TPMEnabled ? ResourceStrings.getString("PageTpm_TpmEnabled_Enabled") : ResourceStrings.getString("PageTpm_TpmEnabled_Disabled"), 
												TPMActivated ? ResourceStrings.getString("PageTpm_TpmActivated_Active") : ResourceStrings.getString("PageTpm_TpmActivated_Inactive"));
			txtTpmState.setText(TPMStatusMsg);
		}
	}
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Creates every label with fixed captions; the value labels start as N/A until replies or
        // onLoadPageFinished overwrite them.
        txtComponentName = new SVLabel();
        sVLabel1 = new SVLabel();
        lblStatus = new SVLabel();
        txtComponentStatus = new SVLabel();
        panelConfiguration = new SVPanel();
        lblTpmHardwareEnabled = new SVLabel();
        txtTpmHardwareEnabled = new SVLabel();
        lblTpmState = new SVLabel();
        txtTpmState = new SVLabel();
        lblTpmOwnership = new SVLabel();
        txtTpmOwnership = new SVLabel();

        txtComponentName.setHorizontalAlignment(SwingConstants.CENTER);
        txtComponentName.setText(ResourceStrings.getString("PageComponent_ComponentName"));
        // Bold and two points larger than the default font; txtComponentStatus gets the same look
        // below.
        txtComponentName.setFont(txtComponentName.getFont().deriveFont(txtComponentName.getFont().getStyle() | Font.BOLD, txtComponentName.getFont().getSize() + 2));

        sVLabel1.setText(ResourceStrings.getString("PageComponent_Component"));

        lblStatus.setText(ResourceStrings.getString("PageComponent_Status"));

        txtComponentStatus.setText("N/A");
        txtComponentStatus.setFont(txtComponentStatus.getFont().deriveFont(txtComponentStatus.getFont().getStyle() | Font.BOLD, txtComponentStatus.getFont().getSize() + 2));

        // This titled panel groups the three TPM lines and is the part onLoadPageFinished may
        // hide.
        panelConfiguration.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageTpm_TpmConfiguration")));

        lblTpmHardwareEnabled.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTpmHardwareEnabled.setText(ResourceStrings.getString("PageTpm_HardwareEnabled"));
        lblTpmHardwareEnabled.setFont(lblTpmHardwareEnabled.getFont().deriveFont(lblTpmHardwareEnabled.getFont().getStyle() | Font.BOLD));

        txtTpmHardwareEnabled.setText("N/A");

        lblTpmState.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTpmState.setText(ResourceStrings.getString("PageTpm_TpmState"));
        lblTpmState.setFont(lblTpmState.getFont().deriveFont(lblTpmState.getFont().getStyle() | Font.BOLD));

        txtTpmState.setText("N/A");

        lblTpmOwnership.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTpmOwnership.setText(ResourceStrings.getString("PageTpm_Ownership"));
        lblTpmOwnership.setFont(lblTpmOwnership.getFont().deriveFont(lblTpmOwnership.getFont().getStyle() | Font.BOLD));

        txtTpmOwnership.setText("N/A");

        GroupLayout panelConfigurationLayout = new GroupLayout(panelConfiguration);
        panelConfiguration.setLayout(panelConfigurationLayout);
        // Captions form a right-aligned column, the ownership caption at least 179 wide, with
        // values in a second column beside them; the last gap takes any extra width.
        panelConfigurationLayout.setHorizontalGroup(
            panelConfigurationLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelConfigurationLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelConfigurationLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(lblTpmHardwareEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(lblTpmState, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(lblTpmOwnership, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelConfigurationLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(txtTpmState, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtTpmHardwareEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtTpmOwnership, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each caption sits on the baseline of its value, in the order hardware enabled, state,
        // ownership.
        panelConfigurationLayout.setVerticalGroup(
            panelConfigurationLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelConfigurationLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelConfigurationLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblTpmHardwareEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtTpmHardwareEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelConfigurationLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblTpmState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtTpmState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelConfigurationLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblTpmOwnership, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtTpmOwnership, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // A fixed 20 indent on the left; the configuration panel stretches across, while the four
        // component labels keep their preferred width with a stretchable gap of at least 176 after
        // them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, panelConfiguration, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtComponentName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(sVLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(txtComponentStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 176, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From the top: a 21 gap, the component caption and name, an 18 gap, the status caption
        // and value, another 18 gap, then the panel, with leftover height going below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(21, 21, 21)
                .add(sVLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtComponentName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtComponentStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(panelConfiguration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private SVLabel lblStatus;
    private SVLabel lblTpmHardwareEnabled;
    private SVLabel lblTpmOwnership;
    private SVLabel lblTpmState;
    private SVPanel panelConfiguration;
    private SVLabel sVLabel1;
    private SVLabel txtComponentName;
    private SVLabel txtComponentStatus;
    private SVLabel txtTpmHardwareEnabled;
    private SVLabel txtTpmOwnership;
    /**
     * Written only in onLoadPageFinished, from TPMEnabled and TPMActivated.
     */
    private SVLabel txtTpmState;

}
