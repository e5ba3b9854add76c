/*
 * Shows a component's power control settings and power consumption readings on a Swing page,
 * filled from request and reply pairs. getInputRequestData names four starting requests.
 * OnComponentReplyData stores each reply's value in a plain field and, after the mode and
 * threshold replies, appends follow-up requests to the vector it was given. onLoadPageFinished
 * then reads those fields to set label texts and to show or hide rows, converting watts to Btu
 * when the display-unit reply asks for it and picking old or new mode names from the board-type
 * string. The fields are the only state the reply handler and the display step share, so the
 * display reflects whichever replies were stored before it runs.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.awt.Font;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serverview.misc.devag.scciconfig.ScciPageBase;

/**
 * Power settings page for one component, overriding the base page's request list, reply handler
 * and load-finished hook.
 */
public class SsmPagePowerLevel extends ScciPageBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Only builds the widgets, so until onLoadPageFinished runs the value labels show their N/A or
	 * Unknown placeholder texts.
	 */
	public SsmPagePowerLevel() { initComponents(); }
	/**
	 * Returns a new vector on each call with the four starting requests, each an opcode plus an
	 * extension. The board-type request is a starting request rather than a follow-up, so
	 * UseOldPowerControlNames is set whatever mode is reported. Every other value on the page
	 * comes from requests that OnComponentReplyData appends once these replies arrive.
	 */
	@Override public Vector<SIP> getInputRequestData() {
		Vector<SIP> requestSips = new Vector<SIP>();	
		requestSips.add(new SIP(0xE001, 0x1A01));	// SCCI_OPCODE_EXT_FCPS_POWER_MON_ENABLE
		requestSips.add(new SIP(0xE001, 0x1A00)); 	// SCCI_OPCODE_EXT_FCPS_POWER_CONTROL_MODE
		requestSips.add(new SIP(0xE001, 0x1A09));	// SCCI_OPCODE_EXT_FCPS_POWER_LIMIT_MODE_THRETHOLD
		requestSips.add(new SIP(0x0C00, 0x0508));	// SCCI_OPCODE_EXT_FSCCBMC_BOARD_SET_TYPE - needed to determine old/new names for power control mode "system controlled/disabled" 
		return requestSips;
	}
	/**
	 * Reply-filled state read by onLoadPageFinished. The defaults stand for values not received:
	 * false or 0 for configuration, true for watts, and -1 for the two consumption readings, which
	 * the display step tests to decide whether the consumption panel is shown.
	 */
	boolean UseOldPowerControlNames = false;
	boolean ConfPowerMonitoringEnable = false;
	int ConfPowerLimitModeThreshold = 0;
	int ConfPowerControlMode = 0;
	int ConfPowerLimitModeMaxUsage = 0;
	boolean bShowInWatt = true; // SCCI_OPCODE_EXT_FCPS_POWER_DISPLAY_INWATT
	int UtilizationCurrentPerformanceControlStatus = 0; // SCCI_OPCODE_UTILIZATION_CURRENT_PERF_CONTROL_STATUS
	int CurPowerConsumption = -1;	// SCCI_OPCODE_UTILIZATION_CPS - current power consumption
	int MaxPowerConsumption = -1; // SCCI_OPCODE_UTILIZATION_CPS_MAX_POWER - maximum power consumption
	@Override 
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
		boolean replyHandled = true;
		if (ReplyData.HasData()) {
			switch (ReplyData.OpCode()) {
				case 0xE001: {
					switch (ReplyData.OpCodeExt()) {
						case 0x1A01:	// SCCI_OPCODE_EXT_FCPS_POWER_MON_ENABLE
							// Only a data value of exactly 1 counts as enabled; 0, 2 or any other
							// value leaves monitoring off.
							ConfPowerMonitoringEnable = (1 == ReplyData.DataValue() ? true : false);
							break;
						case 0x1A00:	// SCCI_OPCODE_EXT_FCPS_POWER_CONTROL_MODE
							ConfPowerControlMode = ReplyData.DataValue();
							// Mode 0 gets no follow-ups, so the running status stays 0 and
							// bShowInWatt keeps its default true, and the page shows watts. Modes
							// other than 0 fetch the running status and the display unit, and only
							// mode 5 also fetches the configured maximum usage from which the
							// power limit row is built.
							if (ConfPowerControlMode != 0) {	// only requested if the mode is other than 0
								requestSips.add(new SIP(0x932));	// SCCI_OPCODE_UTILIZATION_CURRENT_PERF_CONTROL_STATUS
								requestSips.add(new SIP(0xE001, 0x1130));	// SCCI_OPCODE_EXT_FCPS_POWER_DISPLAY_INWATT
								if (ConfPowerControlMode == 5)	// power limit mode - get maximum permitted power usage in watt
									requestSips.add(new SIP(0xE001, 0x1A06));	// SCCI_OPCODE_EXT_FCPS_POWER_LIMIT_MODE_MAX_USAGE
							}
							break;
						// The consumption readings are requested only from here. If this reply
						// carries no data, neither reading is asked for, both stay -1 and
						// onLoadPageFinished hides the consumption panel.
						case 0x1A09:	// SCCI_OPCODE_EXT_FCPS_POWER_LIMIT_MODE_THRETHOLD
							ConfPowerLimitModeThreshold = ReplyData.DataValue();
							// request additional data...
							requestSips.add(new SIP(0x931));	// SCCI_OPCODE_UTILIZATION_CPS - current power consumption
							requestSips.add(new SIP(0x930));	// SCCI_OPCODE_UTILIZATION_CPS_MAX_POWER - maximum power consumption
							break;
						case 0x1A06:	// SCCI_OPCODE_EXT_FCPS_POWER_LIMIT_MODE_MAX_USAGE
							ConfPowerLimitModeMaxUsage = ReplyData.DataValue();
							break;
						case 0x1130:	// SCCI_OPCODE_EXT_FCPS_POWER_DISPLAY_INWATT
							// The sense is inverted: a data value of 0 selects watts, and any
							// nonzero value switches every displayed power figure to Btu.
							bShowInWatt = (0 == ReplyData.DataValue() ? true : false);
							break;
						default:
							replyHandled = false;
							break;
					} // switch
					} // case 0xE001
					break;
				case 0x932:	// SCCI_OPCODE_UTILIZATION_CURRENT_PERF_CONTROL_STATUS
					if (ReplyData.HasData()) {
						UtilizationCurrentPerformanceControlStatus = ReplyData.DataValue();
					}
					break;
				case 0x931:	// SCCI_OPCODE_UTILIZATION_CPS - current power consumption
					if (ReplyData.HasData()) {
						CurPowerConsumption = ReplyData.DataValue();
					}
					break;
				case 0x930:	// SCCI_OPCODE_UTILIZATION_CPS_MAX_POWER - maximum power consumption
					if (ReplyData.HasData()) {
						MaxPowerConsumption = ReplyData.DataValue();
					}
					break;
				case 0x0C00:	// SCCI_OPCODE_EXT_FSCCBMC_BOARD_SET_TYPE
					switch (ReplyData.OpCodeExt()) {
						case 0x508:	// boards reporting "iRMC S2" or "iRMC S3" use the old power control names
							// A substring match on the board-type string: text containing either
							// marker selects the old names, and any other text selects the new
							// ones. The flag changes only the wording of modes 0 and 1 and the
							// caption of the second limit-mode row.
							UseOldPowerControlNames = ReplyData.DataString().contains("iRMC S3") || ReplyData.DataString().contains("iRMC S2");
							break;
						default:
							replyHandled = false;
							break;
					} // switch
					break;
				default:
					replyHandled = false;
					break;
			} // switch
		} else replyHandled = false;
		return replyHandled;
	}
	
	@Override 
	public void onLoadPageFinished(Vector<SIP> Request) {
		StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode(getPageName());
        if (treeNode instanceof StatusTreeNodeComponent) {
            StatusTreeNodeComponent componentNode = (StatusTreeNodeComponent)treeNode;
            txtComponentName.setText(componentNode.getDisplayName());
            txtComponentStatus.setText(componentNode.getStatusText());
            txtComponentStatus.setIcon(StatusIcons.getInstance().getTableImageIcon(componentNode.getStatusIconName()));
        }
        // The panel is hidden only when both readings are missing. If just one arrived, the other
        // keeps its N/A text, and its unit label keeps the Watt caption set in initComponents.
        if (CurPowerConsumption == -1 && MaxPowerConsumption == -1) {	// power consumption values not received
    		panelPowerConsumption.setVisible(false);
        } else {
        	if (CurPowerConsumption != -1) {	// current power consumption
        		// Example: a reading of 250 with bShowInWatt false shows 853, since 250 × 3.413 =
        		// 853.25 rounds to 853, next to the Btu caption.
        		txtCurPowerConsumption.setText(bShowInWatt ? String.valueOf(CurPowerConsumption) : String.valueOf(WattToBtu(CurPowerConsumption)));
        		lblUnitWattCur.setText(bShowInWatt ? ResourceStrings.getString("Unit_Watt") : ResourceStrings.getString("Unit_Btu"));
        	}
        	if (MaxPowerConsumption != -1) {	// maximum power consumption
        		txtMaxPowerConsumption.setText(bShowInWatt ? String.valueOf(MaxPowerConsumption) : String.valueOf(WattToBtu(MaxPowerConsumption)));
        		lblUnitWattMax.setText(bShowInWatt ? ResourceStrings.getString("Unit_Watt") : ResourceStrings.getString("Unit_Btu"));
        	}
        }
        // initialize and hide optional fields
        lblPowerControlConfiguredOptions.setVisible(false);
        // Each optional row is hidden first and shown again per mode below, so a later call with a
        // different mode does not leave a row from an earlier mode visible.
        txtPowerControlConfiguredOptions1.setVisible(false);
        txtPowerControlConfiguredOptions2.setVisible(false);
        lblPowerControlCurrentMode.setVisible(false);
        txtPowerControlCurrentMode.setVisible(false);
		// The configured mode row is always filled. Modes 4, 5 and 6 also show the running status,
		// which goes through the same name mapping as the configured mode.
		txtPowerControlModeConfigured.setText(powerControlModeToString(ConfPowerControlMode));
        switch (ConfPowerControlMode) {
	        case 4: // SCCI_POWER_CONTROL_MODE_TIME_SCHEDULED - time controlled
			case 6: // SCCI_POWER_CONTROL_MODE_LOW_NOISE - low noise
				txtPowerControlCurrentMode.setText(powerControlModeToString(UtilizationCurrentPerformanceControlStatus));
				lblPowerControlCurrentMode.setVisible(true);
				txtPowerControlCurrentMode.setVisible(true);
				break;
			case 5: // SCCI_POWER_CONTROL_MODE_POWER_LIMIT - power limit mode
				txtPowerControlCurrentMode.setText(powerControlModeToString(UtilizationCurrentPerformanceControlStatus));
				lblPowerControlCurrentMode.setVisible(true);
				txtPowerControlCurrentMode.setVisible(true);
				// The unit is chosen once, so the limit row and the warning row always agree. The
				// limit is converted before the percentage is applied to it.
				String PowerConsumptionUnit = bShowInWatt ? ResourceStrings.getString("Unit_Watt") : ResourceStrings.getString("Unit_Btu");
				int PowerConsumptionLimit = bShowInWatt ? ConfPowerLimitModeMaxUsage : WattToBtu(ConfPowerLimitModeMaxUsage);
				// A maximum usage of 0 counts as not configured: both option rows and their
				// caption stay hidden, and the threshold is not shown even if it is set.
				if (ConfPowerLimitModeMaxUsage != 0) {	// max power usage configured
					String Options = ResourceStrings.getString("PagePowerLevel_PowerLimit");
					Options += " ";
					Options += String.valueOf(PowerConsumptionLimit);
					Options += " ";
					Options += PowerConsumptionUnit;
					txtPowerControlConfiguredOptions1.setText(Options);
					txtPowerControlConfiguredOptions1.setVisible(true);
					// The "configured options" label captions the limit row, which shares its line.
					lblPowerControlConfiguredOptions.setVisible(true);
					if (ConfPowerLimitModeThreshold != 0) { // power limit mode warning level configured
						// calculate warning level in watt or btu
						int PowerConsumptionLimitWarningLevel = (ConfPowerLimitModeThreshold * PowerConsumptionLimit)/100;
						// Same percentage with a different caption: boards using the old names
						// call it a warning threshold, the others a power regulation target.
						if (UseOldPowerControlNames)
							Options = ResourceStrings.getString("PagePowerLevel_WarningThreshold");
						else Options = ResourceStrings.getString("PagePowerLevel_PowerRegulationTarget");
						Options += " ";
						Options += String.valueOf(PowerConsumptionLimitWarningLevel);
						Options += " ";
						Options += PowerConsumptionUnit;
						Options += " (";
						Options += String.valueOf(ConfPowerLimitModeThreshold);
						Options += "%)";
						txtPowerControlConfiguredOptions2.setText(Options);
						txtPowerControlConfiguredOptions2.setVisible(true);
					}
				}
				break;

	        // Modes 0 to 3 and any unlisted mode show only the configured mode row.
	        case 0:
	        case 1:
	        case 2:
	        case 3:
			default:
				break;
        }
	}

    /**
     * Converts by multiplying by 3.413 in float and rounding to the nearest int, so 100 W becomes
     * 341.3 and then 341. Zero short-circuits to 0, and negative input converts the same way. The
     * Integer parameter is unboxed, so the int fields passed here are boxed on the way in.
     */
    Integer WattToBtu(Integer Watt) {
    	Integer convertedValue = 0;
    	if (Watt != 0) {
			float wattValue = (float)Watt;
			float BtuValue = (float)(wattValue * 3.413);
			convertedValue = Math.round(BtuValue);
    	}
		return convertedValue;
    }
    /**
     * Inverse of WattToBtu: divides by 3.413 and rounds, so 341 Btu gives 99.91 and then 100 W.
     * For whole watt values the round trip returns the original number, because WattToBtu's
     * rounding error of at most 0.5 Btu is under 0.15 W.
     */
    Integer BtuToWatt(Integer Btu) {
    	Integer convertedValue = 0;
    	if (Btu != 0) {
    		float BtuValue = (float)Btu;
    		float wattValue = (float)(BtuValue / 3.413);
    		convertedValue = Math.round(wattValue);
    	}
		return convertedValue;
    }
    /**
     * Maps a mode number to a resource string and is used for both the configured mode and the
     * running status. Under the new names, modes 0 and 1 both read as operating-system controlled;
     * under the old names they read as disabled and maximum performance. Values outside 0 to 6
     * give the unknown-value string.
     */
    String powerControlModeToString(int value) {
		String PowerControlMode;
		switch(value) {
			case 0:
				if (true == UseOldPowerControlNames)
					PowerControlMode = ResourceStrings.getString("PowerControlMode_Disabled");	// disabled  
				else
					PowerControlMode = ResourceStrings.getString("PowerControlMode_OsControlled");	// operating system controlled
				break;
			case 1:
				if (true == UseOldPowerControlNames)
					PowerControlMode = ResourceStrings.getString("PowerControlMode_MaxPerformance");	// maximum performance
				else
					PowerControlMode = ResourceStrings.getString("PowerControlMode_OsControlled");	// operating system controlled
				break;
			case 2:		
				PowerControlMode = ResourceStrings.getString("PowerControlMode_MinConsumptione");	// minimum consumption
				break;	
			case 3:		
				PowerControlMode = ResourceStrings.getString("PowerControlMode_Automatic");	// automatic
				break;	
			case 4:		
				PowerControlMode = ResourceStrings.getString("PowerControlMode_TimeScheduled");	// time scheduled  
				break;	
			case 5:		
				PowerControlMode = ResourceStrings.getString("PowerControlMode_PowerLimit");	// power limit
				break;	
			case 6:		
				PowerControlMode = ResourceStrings.getString("PowerControlMode_LowNoise");	// low noise  
				break;	
			default:		
				PowerControlMode = ResourceStrings.getString("ValueUnknown");
				break;	
		}
		return PowerControlMode;
    }
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Creates every widget before any is configured, since the layout code below refers to all
		// of them.
		txtComponentName = new SVLabel();
		sVLabel1 = new SVLabel();
		lblStatus = new SVLabel();
		txtComponentStatus = new SVLabel();
		panelPowerConsumption = new SVPanel();
		lblCurPowerConsumption = new SVLabel();
		txtCurPowerConsumption = new SVLabel();
		lblUnitWattCur = new SVLabel();
		lblMaxPowerConsumption = new SVLabel();
		txtMaxPowerConsumption = new SVLabel();
		lblUnitWattMax = new SVLabel();
		panelPowerControl = new SVPanel();
		txtPowerControlCurrentMode = new SVLabel();
		txtPowerControlModeConfigured = new SVLabel();
		lblPowerControlConfiguredMode = new SVLabel();
		lblPowerControlCurrentMode = new SVLabel();
		lblPowerControlConfiguredOptions = new SVLabel();
		txtPowerControlConfiguredOptions1 = new SVLabel();
		txtPowerControlConfiguredOptions2 = new SVLabel();

		txtComponentName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		txtComponentName.setText(ResourceStrings.getString("PageComponent_ComponentName")); // NOI18N
		// The name is shown bold and two points larger than the inherited font; the status value
		// uses the same derivation.
		txtComponentName.setFont(txtComponentName.getFont().deriveFont(txtComponentName.getFont().getStyle() | Font.BOLD, txtComponentName.getFont().getSize()+2));

		sVLabel1.setText(ResourceStrings.getString("PageComponent_Component")); // NOI18N

		// This caption is looked up directly in the named resource bundle rather than through
		// ResourceStrings, so the key must exist in that bundle or getString throws.
		lblStatus.setText(ResourceBundle.getBundle("serverview/ssm/resources/strings").getString("PageComponent_Status")); // NOI18N

		// These placeholder texts stay until onLoadPageFinished overwrites them, and the status
		// header is overwritten only for component tree nodes.
		txtComponentStatus.setText("Unknown");
		txtComponentStatus.setFont(txtComponentStatus.getFont().deriveFont(txtComponentStatus.getFont().getStyle() | Font.BOLD, txtComponentStatus.getFont().getSize()+2));

		panelPowerConsumption.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePowerLevel_PowerConsumption"))); // NOI18N

		lblCurPowerConsumption.setText(ResourceStrings.getString("PagePowerLevel_PowerConsumption_Current")); // NOI18N
		lblCurPowerConsumption.setFont(lblCurPowerConsumption.getFont().deriveFont(lblCurPowerConsumption.getFont().getStyle() | Font.BOLD));

		txtCurPowerConsumption.setText("N/A");

		lblUnitWattCur.setText(ResourceStrings.getString("Unit_Watt")); // NOI18N

		lblMaxPowerConsumption.setText(ResourceStrings.getString("PagePowerLevel_PowerConsumption_Maximum")); // NOI18N
		lblMaxPowerConsumption.setFont(lblMaxPowerConsumption.getFont().deriveFont(lblMaxPowerConsumption.getFont().getStyle() | Font.BOLD));

		txtMaxPowerConsumption.setText("N/A");

		lblUnitWattMax.setText(ResourceStrings.getString("Unit_Watt")); // NOI18N

		GroupLayout panelPowerConsumptionLayout = new GroupLayout(panelPowerConsumption);
		panelPowerConsumption.setLayout(panelPowerConsumptionLayout);
		// Horizontally: an 81-pixel indent, a right-aligned caption column, a value column that
		// may stretch, then a unit column. The trailing gap of at least 110 absorbs spare width.
		panelPowerConsumptionLayout.setHorizontalGroup(
			panelPowerConsumptionLayout.createParallelGroup(GroupLayout.LEADING)
			.add(panelPowerConsumptionLayout.createSequentialGroup()
				.add(81, 81, 81)
				.add(panelPowerConsumptionLayout.createParallelGroup(GroupLayout.TRAILING)
					.add(lblCurPowerConsumption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblMaxPowerConsumption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(panelPowerConsumptionLayout.createParallelGroup(GroupLayout.LEADING, false)
					.add(GroupLayout.TRAILING, txtCurPowerConsumption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(GroupLayout.TRAILING, txtMaxPowerConsumption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(panelPowerConsumptionLayout.createParallelGroup(GroupLayout.LEADING)
					.add(lblUnitWattMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.TRAILING, lblUnitWattCur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(110, Short.MAX_VALUE))
		);
		// Vertically, the current reading sits above the maximum, and each row's caption, value
		// and unit line up on their text baseline.
		panelPowerConsumptionLayout.setVerticalGroup(
			panelPowerConsumptionLayout.createParallelGroup(GroupLayout.LEADING)
			.add(panelPowerConsumptionLayout.createSequentialGroup()
				.add(panelPowerConsumptionLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(txtCurPowerConsumption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblUnitWattCur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblCurPowerConsumption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(panelPowerConsumptionLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(txtMaxPowerConsumption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblUnitWattMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblMaxPowerConsumption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		panelPowerControl.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePowerLevel_PowerControlMode"))); // NOI18N

		txtPowerControlCurrentMode.setText("N/A");

		txtPowerControlModeConfigured.setText("N/A");

		lblPowerControlConfiguredMode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblPowerControlConfiguredMode.setText(ResourceStrings.getString("PagePowerLevel_PowerControlModeConfigured")); // NOI18N
		lblPowerControlConfiguredMode.setFont(lblPowerControlConfiguredMode.getFont().deriveFont(lblPowerControlConfiguredMode.getFont().getStyle() | Font.BOLD));

		lblPowerControlCurrentMode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblPowerControlCurrentMode.setText(ResourceStrings.getString("PagePowerLevel_PowerControlModeRunning")); // NOI18N
		lblPowerControlCurrentMode.setFont(lblPowerControlCurrentMode.getFont().deriveFont(lblPowerControlCurrentMode.getFont().getStyle() | Font.BOLD));

		lblPowerControlConfiguredOptions.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblPowerControlConfiguredOptions.setText(ResourceStrings.getString("PagePowerLevel_PowerControlModeConfiguredOptions")); // NOI18N
		lblPowerControlConfiguredOptions.setFont(lblPowerControlConfiguredOptions.getFont().deriveFont(lblPowerControlConfiguredOptions.getFont().getStyle() | Font.BOLD));

		txtPowerControlConfiguredOptions1.setText("N/A");

		txtPowerControlConfiguredOptions2.setText("N/A");

		GroupLayout panelPowerControlLayout = new GroupLayout(panelPowerControl);
		panelPowerControl.setLayout(panelPowerControlLayout);
		// Captions share a right-aligned column after a 43-pixel indent, and values share a
		// left-aligned column, so captions line up whichever rows are shown.
		panelPowerControlLayout.setHorizontalGroup(
			panelPowerControlLayout.createParallelGroup(GroupLayout.LEADING)
			.add(panelPowerControlLayout.createSequentialGroup()
				.add(43, 43, 43)
				.add(panelPowerControlLayout.createParallelGroup(GroupLayout.TRAILING)
					.add(lblPowerControlCurrentMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblPowerControlConfiguredOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblPowerControlConfiguredMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(panelPowerControlLayout.createParallelGroup(GroupLayout.LEADING)
					.add(txtPowerControlConfiguredOptions2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(txtPowerControlModeConfigured, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(txtPowerControlConfiguredOptions1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(txtPowerControlCurrentMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Rows from top to bottom: configured mode, options row one with its caption, options row
		// two alone in the value column, then the running mode.
		panelPowerControlLayout.setVerticalGroup(
			panelPowerControlLayout.createParallelGroup(GroupLayout.LEADING)
			.add(panelPowerControlLayout.createSequentialGroup()
				.add(panelPowerControlLayout.createParallelGroup(GroupLayout.LEADING)
					.add(lblPowerControlConfiguredMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(txtPowerControlModeConfigured, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(panelPowerControlLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblPowerControlConfiguredOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(txtPowerControlConfiguredOptions1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(txtPowerControlConfiguredOptions2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(panelPowerControlLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblPowerControlCurrentMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(txtPowerControlCurrentMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The page itself, with components stacked at a 20-pixel indent: component caption, name,
		// status caption and status. The power control panel sits above the power consumption
		// panel, and both stretch to the page width.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(panelPowerControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.add(layout.createSequentialGroup()
						.add(20, 20, 20)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(txtComponentName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(sVLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(txtComponentStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(panelPowerConsumption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(23, 23, 23)
				.add(sVLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(txtComponentName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(18, 18, 18)
				.add(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(txtComponentStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(panelPowerControl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(panelPowerConsumption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>//GEN-END:initComponents
	
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private SVLabel lblCurPowerConsumption;
	private SVLabel lblMaxPowerConsumption;
	private SVLabel lblPowerControlConfiguredMode;
	private SVLabel lblPowerControlConfiguredOptions;
	private SVLabel lblPowerControlCurrentMode;
	private SVLabel lblStatus;
	private SVLabel lblUnitWattCur;
	private SVLabel lblUnitWattMax;
	private SVPanel panelPowerConsumption;
	private SVPanel panelPowerControl;
	private SVLabel sVLabel1;
	private SVLabel txtComponentName;
	private SVLabel txtComponentStatus;
	private SVLabel txtCurPowerConsumption;
	private SVLabel txtMaxPowerConsumption;
	/**
	 * Row one holds the power limit text and row two the warning or regulation-target text;
	 * onLoadPageFinished hides both before deciding whether to show them.
	 */
	private SVLabel txtPowerControlConfiguredOptions1;
	private SVLabel txtPowerControlConfiguredOptions2;
	private SVLabel txtPowerControlCurrentMode;
	private SVLabel txtPowerControlModeConfigured;
	// End of variables declaration//GEN-END:variables
	
}
