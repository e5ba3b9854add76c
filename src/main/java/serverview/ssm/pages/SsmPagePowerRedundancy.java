/*
 * Builds a Swing page that shows power-supply redundancy details and fills it from SIP request and
 * reply exchanges. getInputRequestData supplies the first requests. OnComponentReplyData stores
 * each reply's value in a field that starts at -1, and it appends follow-up SIPs to the request
 * vector: one per PSU after the PSU-count reply, and six more after the redundancy-mode reply.
 * onLoadPageFinished then reads those fields, shows or hides the status, configuration and
 * threshold panels, and writes texts, icons and units. The constructor calls initComponents once
 * to build the widgets and their nested GroupLayouts.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serverview.misc.devag.scciconfig.ScciPageBase;

/**
 * All page state lives in plain instance fields that the reply handler writes and the render
 * method reads. Both methods override ScciPageBase hooks, so the fields are the only link between
 * receiving data and drawing it.
 */
public class SsmPagePowerRedundancy extends ScciPageBase
{
	private static final long serialVersionUID = 1L;
	
	/** Creates new form SsmPagePowerRedundancy */
	public SsmPagePowerRedundancy()
	{
		// Must run first, because every line after it dereferences widgets that initComponents
		// creates; calling setVisible before it would hit null fields.
		initComponents();
		
		// disable some elements
		txtPSRedundancyConfigStatusMsg.setVisible(false);				// =^ status wert 2/3
		txtPSRedundancyThresholdStatusMsg.setVisible(false);			// =^ status wert 2/3
		
		// if panel is not enabled we make it invisible.
		// if ssm has PWR Consumption data the panel gets visible in onLoadPagefinished()
		panelRedundancyStatus.setVisible(false);
		// These two panels start hidden as well. onLoadPageFinished shows the configuration panel
		// only for a redundancy mode other than -1, 0 and 1. It shows the threshold panel only
		// once a threshold limit has arrived.
		panelRedundancyConfiguration.setVisible(false);
		panelRedundancyThreshold.setVisible(false);

	}
	
    /**
	 * Returns a vector for all requests.
	 * @return Vector of request SIPs
	*/
	@Override
	public Vector<SIP> getInputRequestData()
	{	
		// A fresh vector is built on each call, so the reply handler can append follow-up SIPs to
		// it without changing any shared list.
		Vector<SIP> requestSips = new Vector<SIP>();
		SIP sip;
						
		sip = new SIP(0xE204);
		requestSips.add(sip);
		
		sip = new SIP(0x0510);	// get redundancy available
		requestSips.add(sip);
		
		// The reply to this count is what triggers the per-PSU 0x0501 requests in
		// OnComponentReplyData; without it PSURunning stays -1 and the running count keeps its
		// "N/A" text.
		sip = new SIP(0x0500);	// get psu count. will be used in PSU running section
		requestSips.add(sip);
		
		// The opcodes 0x0511 to 0x0515 and 0x0934 are not in this list. They are appended only
		// when this mode reply is handled, so the required, populated, status and threshold values
		// all depend on this request succeeding.
		sip = new SIP(0xE001,0x1A0C);	// get redundancy mode
		requestSips.add(sip);
		
		// The reply decides bShowInWatt, which onLoadPageFinished uses to pick between watts and
		// WattToBtu for both power values.
		sip = new SIP(0xE001,0x1130);	// get power consumption unit
		requestSips.add(sip);
		
		sip = new SIP(0xE001,0x1A0D);	// get redundancy config
		requestSips.add(sip);
		
		// Filled into PowerConsumptionActual, which is only displayed when the threshold panel is
		// shown, that is, when a 0x0934 limit reply has also arrived.
		sip = new SIP(0x0931);	// get power consumption actual
		requestSips.add(sip);
		
		return requestSips;
	}
	

	
	/**
	 * handles the response for each type.
	 * @param ReplyData received response SIP.
	 * @param requestSips request SIPs that were already send for this page
	 * @return ReplyData was handled
	*/ 
	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips)
	{
		// Starts true and is cleared only by the two default branches or by a reply without data;
		// the return value reports whether this page consumed the reply.
		boolean replyHandled = true;
		// A reply without data is reported as unhandled and changes no field, so the matching
		// value keeps its -1 sentinel and its label keeps the "N/A" placeholder.
		if (ReplyData.HasData())
		{
			switch(ReplyData.OpCode())
			{
				case 0x0500:
					if (ReplyData.HasData())
					{
						// Resets the running count when the PSU count arrives, so the 0x0501
						// replies below increment from zero rather than from the -1 sentinel.
						PSURunning = 0;
						// DataValue is the PSU count; for 3 this appends SIPs with index 0, 1 and
						// 2, each tagged with the reply's cabinet number. A count of 0 appends
						// nothing and leaves PSURunning at 0.
						for (int i=0; i<ReplyData.DataValue(); i++)
							requestSips.add(new SIP(0x0501,0,i,ReplyData.CabinetNr()));
					}
					break;
				
				// Each per-PSU state reply adds one to PSURunning when its value is 1, 5, 6, 7 or
				// 8; for three PSUs reporting 1, 2 and 6 the count ends at 2.
				case 0x0501:
					if (ReplyData.HasData())
						if (   ReplyData.DataValue() == 0x01	// states counted as running
							|| ReplyData.DataValue() == 0x06
							|| ReplyData.DataValue() == 0x05
							|| ReplyData.DataValue() == 0x07
							|| ReplyData.DataValue() == 0x08
						   )
							PSURunning++;
					break;

				case 0x0510:
					// Stored without a local HasData check because the outer check already
					// excludes empty replies. onLoadPageFinished treats only the value 1 as
					// available.
					PSRedundancyAvailable = ReplyData.DataValue();
					break;

				// Cases 0x0511 to 0x0515 and 0x0934 answer the follow-up SIPs queued by the 0x1A0C
				// mode reply further down.
				case 0x0511:	
					if(ReplyData.HasData())
					PSURequired = ReplyData.DataValue();
					break;
				case 0x0512:	
					if(ReplyData.HasData())
					PSUPopulated = ReplyData.DataValue();
					break;
				case 0x0513:
					if(ReplyData.HasData())
					PSRedundancyConfigurationStatus = ReplyData.DataValue();
					break;
				case 0x0514:	
					if(ReplyData.HasData())
					PSRedundancyThresholdStatus = ReplyData.DataValue();
					break;
				case 0x0515:	
					if(ReplyData.HasData())
					PSRedundancyStatus = ReplyData.DataValue();
					break;

				// The raw value is kept in watts here; conversion to BTU happens only at display
				// time, so the field keeps the same unit whatever bShowInWatt says.
				case 0x0931:
					if(ReplyData.HasData())
					PowerConsumptionActual = ReplyData.DataValue();
					break;

				case 0x0934: // redundancy threshold limit
					if(ReplyData.HasData())
					PowerConsumptionRedundancyLimit = ReplyData.DataValue();
					break;
					
				// Replies in this group share one opcode and are told apart by OpCodeExt, matching
				// the two-argument SIPs built in getInputRequestData.
				case 0xE001:	// SCCI_AMB
					switch(ReplyData.OpCodeExt())
					{
						case 0x1130: 	// power consumption unit
							// A data value of 0 selects watts and any other value selects BTU; for
							// example a reply of 1 makes onLoadPageFinished show 300 W as 1024.
							bShowInWatt = 0 == ReplyData.DataValue();
							break;

						// Besides storing the mode, this queues the six follow-up requests, each
						// with index 0 and the reply's cabinet number. If the mode reply arrives
						// twice, the six requests are queued twice.
						case 0x1A0C:	
							PSRedundancyMode = ReplyData.DataValue();
							requestSips.add(new SIP(0x0511,0,0,ReplyData.CabinetNr())); // psu required
							requestSips.add(new SIP(0x0512,0,0,ReplyData.CabinetNr())); // psu populated
							requestSips.add(new SIP(0x0513,0,0,ReplyData.CabinetNr())); // config status
							requestSips.add(new SIP(0x0514,0,0,ReplyData.CabinetNr())); // threshold status
							requestSips.add(new SIP(0x0515,0,0,ReplyData.CabinetNr())); // redundancy status
							requestSips.add(new SIP(0x0934,0,0,ReplyData.CabinetNr())); // threshold limit
							break;

						case 0x1A0D:	
							PSRedundancyConfig = ReplyData.DataValue();
							break;

						// An unknown extension under 0xE001 is reported as unhandled and stores
						// nothing.
						default:
							replyHandled = false;
							break;
					}
					break;

				// Any opcode not listed above, for example one this page did not ask for, is
				// passed back as unhandled.
				default:
					replyHandled = false;
					break;
			}
		}
		else
		{
			replyHandled = false;
		}
		
		// True only when a case above stored a value or queued follow-up SIPs.
		return replyHandled;
	}
	
	
	/**
	 * Set all requested information
	 * @param Request Whole request vector for the current section
	*/ 
	@Override
	public void onLoadPageFinished(Vector<SIP> Request)
	{
		// Looks up this page's node in the status tree by page name; componentNode stays null
		// unless that node is a StatusTreeNodeComponent.
		StatusTreeNode treeNode = SystemStatusTree.getInstance().getTreeNode(this.getPageName());
		StatusTreeNodeComponent componentNode = null;
		if (treeNode instanceof StatusTreeNodeComponent)
		{
			componentNode = (StatusTreeNodeComponent)treeNode;
		}

		// Only the value 1 counts as available; 0, any other value, and -1 when no reply came all
		// show the not-available text.
		if ( 0x1 == PSRedundancyAvailable )
		{
			txtPowerRedundancyAvailable.setText(ResourceStrings.getString("PowerSupplyRedundancyAvailable"));
		}
		else
		{
			txtPowerRedundancyAvailable.setText(ResourceStrings.getString("PowerSupplyRedundancyNotAvailable"));
		}
		
		// GROUP: POWER REDUNDANCY STATUS
		if (PSRedundancyMode != -1 && PSRedundancyMode != 0x00)
		{
			// Shown when the mode is known and non-zero, which includes mode 1 (no redundancy);
			// nothing in this method hides this panel again.
			panelRedundancyStatus.setVisible(true);
			
			// Maps the raw mode to a display string; a mode outside 0x01, 0x02, 0x10 and 0x20
			// blanks the field instead of leaving "N/A".
			switch (PSRedundancyMode)
			{
				case 0x00:
					txtPSRedundancyMode.setText(ResourceStrings.getString("PowersupplyRedundancyModeNotSupported"));
					break;
					
				case 0x01:
					txtPSRedundancyMode.setText(ResourceStrings.getString("PowersupplyRedundancyModeNoRedundancy"));
					break;
					
				case 0x02:
					txtPSRedundancyMode.setText(ResourceStrings.getString("PowersupplyRedundancyModeNPlusOne"));
					break;
					
				case 0x10:
					txtPSRedundancyMode.setText(ResourceStrings.getString("PowersupplyRedundancyModeDualACPhase"));
					break;
					
				case 0x20:
					txtPSRedundancyMode.setText(ResourceStrings.getString("PowersupplyRedundancyModeTripleACPhase"));
					break;
				
				default:
					txtPSRedundancyMode.setText("");
					break;
			}
			
			// Each count is written only when its reply was received; otherwise the "N/A" from
			// initComponents stays.
			if (PSUPopulated != -1)
				txtPowerRedundancyStatusPSUPopulated.setText(String.valueOf(PSUPopulated));
			
			if (PSURunning != -1)
				txtPowerRedundancyStatusPSURunning.setText(String.valueOf(PSURunning));
			
			
			// The configuration string and status text are skipped when the tree node's status
			// equals 4, which leaves their earlier texts in place.
			if (4 != componentNode.getStatus())
			{
				 // The string depends on both mode and config; see powerRedundancyConfigToString,
				 // which falls back to a not-available text for unmatched pairs.
				 txtPSRedundancyConfig.setText(powerRedundancyConfigToString(PSRedundancyMode, PSRedundancyConfig));
					
				// Status
				 if (PSRedundancyStatus != -1)
				{
					// Each value from 0 to 3 sets a text and an icon; value 0 uses icon 4, and
					// values 1 to 3 use the icon with the same number. Any other value leaves the
					// label unchanged.
					switch (PSRedundancyStatus)
					{
						case 0:
							txtPowerRedundancyStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyStatusNotAvailable"));
							txtPowerRedundancyStatus.setIcon(StatusComponentInstance.getStatusIcon(4));
							break;
						case 1:
							txtPowerRedundancyStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyStatusOk"));
							txtPowerRedundancyStatus.setIcon(StatusComponentInstance.getStatusIcon(1));
							break;
							
						case 2:
							txtPowerRedundancyStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyStatusWarning"));
							txtPowerRedundancyStatus.setIcon(StatusComponentInstance.getStatusIcon(2));
	
							break;
						case 3:
							txtPowerRedundancyStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyStatusError"));
							txtPowerRedundancyStatus.setIcon(StatusComponentInstance.getStatusIcon(3));
		
							break;
					}
				}
				else if ( 1 == PSRedundancyAvailable )
				{
						// Without a 0x0515 status reply the status is derived from availability: 1
						// shows OK with icon 1, 0 shows a warning with icon 2, and any other
						// value, including -1, leaves the label as it was.
						txtPowerRedundancyStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyStatusOk"));
						txtPowerRedundancyStatus.setIcon(StatusComponentInstance.getStatusIcon(1));
				}
				else if ( 0 == PSRedundancyAvailable )
				{
						txtPowerRedundancyStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyStatusWarning"));
						
						if( 0 != PSRedundancyMode )
						{
							txtPowerRedundancyStatus.setIcon(StatusComponentInstance.getStatusIcon(2));
						}
				}
			}
		}
			
		// GROUP: Power Redundancy Configuration
		if (PSRedundancyMode != -1 && PSRedundancyMode != 0x00 && PSRedundancyMode != 0x01)
		{
			// Requires a mode other than -1, 0 and 1; for example mode 0x02 shows this panel,
			// while mode 0x01 hides it through the else branch below.
			panelRedundancyConfiguration.setVisible(true);
			
			if (PSURequired != -1)
				txtPowerRedundancyConfigPSURequired.setText(String.valueOf(PSURequired));
			
			if (PSUPopulated != -1)
				txtPowerRedundancyConfigPSUPopulated.setText(String.valueOf(PSUPopulated));
		
			// Status 2 and 3 both reveal the message label with the same message key; 1 and every
			// other value, including -1, hide it again. The label's visibility therefore follows
			// the latest status on each render.
			switch (PSRedundancyConfigurationStatus)
			{
				case 1:
					txtPSRedundancyConfigStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyConfigurationOk"));
					txtPSRedundancyConfigStatusMsg.setVisible(false);
					break;
					
				case 2:
					txtPSRedundancyConfigStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyConfigurationWarning"));
					txtPSRedundancyConfigStatusMsg.setText(ResourceStrings.getString("PowerSupplyRedundancyConfigurationErrorMsg"));
					txtPSRedundancyConfigStatusMsg.setVisible(true);
					break;
					
				case 3:
					txtPSRedundancyConfigStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyConfigurationError"));
					txtPSRedundancyConfigStatusMsg.setText(ResourceStrings.getString("PowerSupplyRedundancyConfigurationErrorMsg"));
					txtPSRedundancyConfigStatusMsg.setVisible(true);
					break;
					
				default:
					txtPSRedundancyConfigStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyConfigurationUnknown"));
					txtPSRedundancyConfigStatusMsg.setVisible(false);
					break;
			}
			// The raw status number is used directly as the icon index, so 1, 2 and 3 give the
			// same icons as the redundancy status switch above.
			txtPSRedundancyConfigStatus.setIcon(StatusComponentInstance.getStatusIcon(PSRedundancyConfigurationStatus));
		}
		else
			panelRedundancyConfiguration.setVisible(false);
		
		
		// GROUP: Redundancy Threshold
		if(PowerConsumptionRedundancyLimit != -1)
		{
			// The threshold group depends only on the 0x0934 limit, not on the redundancy mode; if
			// no limit reply came, the panel is hidden in the else branch.
			panelRedundancyThreshold.setVisible(true);
			
			// The actual value and its unit label are updated together, so a missing 0x0931 reply
			// leaves both the "N/A" text and the default watt unit.
			if (PowerConsumptionActual != -1)
			{
				// In BTU mode the watt value goes through WattToBtu; for example 300 W becomes
				// 1024.
				txtPowerConsumptionActual.setText( (bShowInWatt 
						? String.valueOf(PowerConsumptionActual)
						: String.valueOf(WattToBtu( PowerConsumptionActual))));
				lblPowerConsumptionActualUnit.setText( bShowInWatt 
						? ResourceStrings.getString("Unit_Watt")
						: ResourceStrings.getString("Unit_Btu"));
			}

			// The limit always has a value here because the enclosing condition checked it; it
			// uses the same watt or BTU choice as the actual value.
			txtRedundancyPowerLevel.setText(bShowInWatt
					? String.valueOf(PowerConsumptionRedundancyLimit)
					: String.valueOf(WattToBtu(PowerConsumptionRedundancyLimit)));
			lblRedundancyPowerLevelUnit.setText( bShowInWatt
					? ResourceStrings.getString("Unit_Watt")
					: ResourceStrings.getString("Unit_Btu"));
			
			// Same mapping as the configuration status: 2 and 3 reveal the message label, and
			// every other value, including -1, shows the unknown text and hides it.
			switch (PSRedundancyThresholdStatus)
			{
				case 1:
					txtPSRedundancyThresholdStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyThresholdOk"));
					txtPSRedundancyThresholdStatusMsg.setVisible(false);
					break;
					
				case 2:
					txtPSRedundancyThresholdStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyThresholdWarning"));
					txtPSRedundancyThresholdStatusMsg.setText(ResourceStrings.getString("PowerSupplyRedundancyThresholdErrorMsg"));
					txtPSRedundancyThresholdStatusMsg.setVisible(true);
					break;
					
				case 3:
					txtPSRedundancyThresholdStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyThresholdError"));
					txtPSRedundancyThresholdStatusMsg.setText(ResourceStrings.getString("PowerSupplyRedundancyThresholdErrorMsg"));
					txtPSRedundancyThresholdStatusMsg.setVisible(true);
					break;
					
				default:
					txtPSRedundancyThresholdStatus.setText(ResourceStrings.getString("PowerSupplyRedundancyThresholdUnknown"));
					txtPSRedundancyThresholdStatusMsg.setVisible(false);
					break;
			}
			// As above, the raw status number picks the icon.
			txtPSRedundancyThresholdStatus.setIcon(StatusComponentInstance.getStatusIcon(PSRedundancyThresholdStatus));
		}
		else
			panelRedundancyThreshold.setVisible(false);
	}
	
	
	/**
	 * Converts watts to BTU with the factor 3.413 and rounds to the nearest whole number: 300
	 * gives 1023.9, which rounds to 1024. Zero returns 0 directly.
	 */
	Integer WattToBtu(Integer Watt)
	{
		Integer convertedValue = 0;
		
		if(Watt != 0)
		{
			float wattValue = (float) Watt;
			// The product is computed in double and then narrowed to float before rounding.
			float BtuValue = (float) (wattValue * 3.413);
			// Math.round on a float returns an int, so halves round up; the result is boxed back
			// into Integer.
			convertedValue = Math.round(BtuValue);
		}
		
		return convertedValue;
	}
	
	/**
	 * Inverse of WattToBtu, dividing by the same 3.413 factor: 1024 gives about 300.03, which
	 * rounds to 300. Zero returns 0 without dividing.
	 */
	Integer BtuToWatt(Integer Btu)
	{
		Integer convertedValue = 0;
		
		if(Btu != 0)
		{
			float BtuValue = (float) Btu;
			float wattValue = (float) (BtuValue/3.413);
			convertedValue = Math.round(wattValue);
		}
		
		return convertedValue;
	}
	
	
	/**
	 * returns the redundancy config as a string.
	 * @param RedundancyMode mode raw data.
	 * @param RedundancyConfig config raw data.
	 * @return config as a readable string.
	*/ 
	String powerRedundancyConfigToString(int RedundancyMode, int RedundancyConfig)
	{
		// This not-available text is returned for any mode other than 0x02, 0x10 and 0x20, and for
		// any config value a branch does not list.
		String PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_NotAvailable");
			
		// In mode 0x02 the config values 0x11, 0x21 and 0x31 select PSU keys whose suffix repeats
		// the two hex digits, so 0x21 gives PowersupplyRedundancy_PSU_2_1; for example 0x22 in
		// this mode falls back to the default.
		if (0x02 == RedundancyMode)
		{
			switch (RedundancyConfig)
			{
				case 0x11:
					PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_PSU_1_1");
					break;
				case 0x21:
					PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_PSU_2_1");
					break;
				case 0x31:
					PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_PSU_3_1");
					break;
					
			}
		}
		else if (0x10 == RedundancyMode)
		{
			// Modes 0x10 and 0x20 share the same AC mapping: 0x11 and 0x22 select the AC_1_1 and
			// AC_2_2 keys.
			switch (RedundancyConfig)
			{
				case 0x11:
					PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_AC_1_1");
					break;
				case 0x22:
					PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_AC_2_2");
					break;
			}
		}
		else if (0x20 == RedundancyMode)
		{
			switch (RedundancyConfig)
			{
				case 0x11:
					PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_AC_1_1");
					break;
				case 0x22:
					PowerRedundancyConfig = ResourceStrings.getString("PowersupplyRedundancy_AC_2_2");
					break;
			}
		}
		return PowerRedundancyConfig;
	}
	
	/**
	 * Each int below holds -1 until its reply is stored, and onLoadPageFinished tests for -1 to
	 * decide whether to show a value. bShowInWatt defaults to watts when no unit reply arrives.
	 */
	boolean bShowInWatt  = true;
	int PSRedundancyAvailable		= -1;	// (0x510)	- redundancy available
	int PSRedundancyMode 			= -1;	// (0xE001/0x1A0C)	- redundancy mode
	int PSRedundancyConfig 			= -1;	// (0xE001/0x1A0D)	- redundancy config
	int PSURequired					= -1;	// (0x511)	- psu required
	int PSUPopulated				= -1;	// (0x512)	- psu populated
	int PSURunning					= -1;	// (0x501)	- psu running (counted and not readed from bmc)
	int PSRedundancyConfigurationStatus 	= -1;	// (0x513)	- config status
	int PSRedundancyThresholdStatus 		= -1;	// (0x514)	- threshold status
	int PSRedundancyStatus 					= -1;	// (0x515)	- (bmc) redundancy status
	int PowerConsumptionRedundancyLimit = -1;	// (0x934)	- threshold value
	int PowerConsumptionActual          = -1; 	// (0x931)	- actual power consumption
	
	
	// Variables declaration 
	private SVLabel lblPSRedundancyMode;
	private SVLabel lblPowerConsumptionActual;
	private SVLabel lblPowerConsumptionActualUnit;
	private SVLabel lblPowerRedundancyAvailable;
	private SVLabel lblPowerRedundancyConfig;
	private SVLabel lblPowerRedundancyConfigPSUPopulated;
	private SVLabel lblPowerRedundancyConfigPSURequired;
	private SVLabel lblPowerRedundancyConfigStatus;
	private SVLabel lblPowerRedundancyStatus;
	private SVLabel lblPowerRedundancyStatusPSUPopulated;
	private SVLabel lblPowerRedundancyStatusPSURunning;
	private SVLabel lblPowerRedundancyThresholdStatus;
	private SVLabel lblRedundancyPowerLevel;
	private SVLabel lblRedundancyPowerLevelUnit;
	/**
	 * The three named panels are the groups whose visibility the constructor and
	 * onLoadPageFinished switch. sVPanel1 is the titled outer frame around all groups, and
	 * sVPanel2 holds the availability row.
	 */
	private SVPanel panelRedundancyConfiguration;
	private SVPanel panelRedundancyStatus;
	private SVPanel panelRedundancyThreshold;
	private SVPanel sVPanel1;
	private SVPanel sVPanel2;
	/**
	 * Labels prefixed txt hold values that onLoadPageFinished rewrites; lbl labels are fixed
	 * captions, except the two unit labels, which switch between watt and BTU.
	 */
	private SVLabel txtPSRedundancyConfig;
	private SVLabel txtPSRedundancyConfigStatus;
	private SVLabel txtPSRedundancyConfigStatusMsg;
	private SVLabel txtPSRedundancyMode;
	private SVLabel txtPSRedundancyThresholdStatus;
	private SVLabel txtPSRedundancyThresholdStatusMsg;
	private SVLabel txtPowerConsumptionActual;
	private SVLabel txtPowerRedundancyAvailable;
	private SVLabel txtPowerRedundancyConfigPSUPopulated;
	private SVLabel txtPowerRedundancyConfigPSURequired;
	private SVLabel txtPowerRedundancyStatus;
	private SVLabel txtPowerRedundancyStatusPSUPopulated;
	private SVLabel txtPowerRedundancyStatusPSURunning;
	private SVLabel txtRedundancyPowerLevel;
	// End of variables declaration																								
   
	private void initComponents()
	{

		// Every widget is created before any is configured, because the layout code below refers
		// to many of them at once.
		sVPanel1 = new SVPanel();
		panelRedundancyStatus = new SVPanel();
		lblPowerRedundancyStatusPSUPopulated = new SVLabel();
		lblPowerRedundancyStatusPSURunning = new SVLabel();
		txtPowerRedundancyStatusPSUPopulated = new SVLabel();
		txtPowerRedundancyStatusPSURunning = new SVLabel();
		lblPowerRedundancyStatus = new SVLabel();
		txtPowerRedundancyStatus = new SVLabel();
		lblPSRedundancyMode = new SVLabel();
		txtPSRedundancyMode = new SVLabel();
		panelRedundancyThreshold = new SVPanel();
		lblPowerConsumptionActual = new SVLabel();
		txtPowerConsumptionActual = new SVLabel();
		lblRedundancyPowerLevel = new SVLabel();
		txtRedundancyPowerLevel = new SVLabel();
		lblPowerRedundancyThresholdStatus = new SVLabel();
		txtPSRedundancyThresholdStatus = new SVLabel();
		txtPSRedundancyThresholdStatusMsg = new SVLabel();
		lblPowerConsumptionActualUnit = new SVLabel();
		lblRedundancyPowerLevelUnit = new SVLabel();
		panelRedundancyConfiguration = new SVPanel();
		lblPowerRedundancyConfigPSUPopulated = new SVLabel();
		txtPowerRedundancyConfigPSUPopulated = new SVLabel();
		lblPowerRedundancyConfigPSURequired = new SVLabel();
		txtPowerRedundancyConfigPSURequired = new SVLabel();
		lblPowerRedundancyConfigStatus = new SVLabel();
		txtPSRedundancyConfigStatus = new SVLabel();
		txtPSRedundancyConfigStatusMsg = new SVLabel();
		lblPowerRedundancyConfig = new SVLabel();
		txtPSRedundancyConfig = new SVLabel();
		sVPanel2 = new SVPanel();
		lblPowerRedundancyAvailable = new SVLabel();
		txtPowerRedundancyAvailable = new SVLabel();

		// The outer frame's title, like every caption here, comes from ResourceStrings, so the
		// page text changes with the resource bundle rather than in code.
		sVPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePowerRedundancy_GroupPowerSupplyRedundancy")));

		panelRedundancyStatus.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePowerRedundancy_GroupStatus")));

		// Captions are right-aligned so that they end flush against the value column. deriveFont
		// ORs in BOLD, keeping any style the default font already has.
		lblPowerRedundancyStatusPSUPopulated.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyStatusPSUPopulated.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PSInstalled"));
		lblPowerRedundancyStatusPSUPopulated.setFont(lblPowerRedundancyStatusPSUPopulated.getFont().deriveFont(lblPowerRedundancyStatusPSUPopulated.getFont().getStyle() | Font.BOLD));

		lblPowerRedundancyStatusPSURunning.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyStatusPSURunning.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PSRunning"));
		lblPowerRedundancyStatusPSURunning.setFont(lblPowerRedundancyStatusPSURunning.getFont().deriveFont(lblPowerRedundancyStatusPSURunning.getFont().getStyle() | Font.BOLD));
		
		// "N/A" is the placeholder each value label keeps until onLoadPageFinished receives data
		// for it.
		txtPowerRedundancyStatusPSUPopulated.setText("N/A");

		txtPowerRedundancyStatusPSURunning.setText("N/A");
		
		lblPowerRedundancyStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyStatus.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_Status"));
		lblPowerRedundancyStatus.setFont(lblPowerRedundancyStatus.getFont().deriveFont(lblPowerRedundancyStatus.getFont().getStyle() | Font.BOLD));

		txtPowerRedundancyStatus.setText("N/A");
		
		lblPSRedundancyMode.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPSRedundancyMode.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PSRedundancyMode"));
		lblPSRedundancyMode.setFont(lblPSRedundancyMode.getFont().deriveFont(lblPSRedundancyMode.getFont().getStyle() | Font.BOLD));

		txtPSRedundancyMode.setText("N/A");
		
		// The status panel uses two columns: captions aligned on their trailing edge, an
		// unrelated-size gap, then values aligned on their leading edge.
		GroupLayout panelRedundancyStatusLayout = new GroupLayout(panelRedundancyStatus);
												panelRedundancyStatus.setLayout(panelRedundancyStatusLayout);

												// The populated caption is fixed at 152 pixels and
												// the running caption is indented 11 pixels and may
												// stretch; the right-hand container gap absorbs
												// extra width.
												panelRedundancyStatusLayout.setHorizontalGroup(
														panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(panelRedundancyStatusLayout.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																				.addComponent(lblPSRedundancyMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addGroup(panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																						.addComponent(lblPowerRedundancyStatusPSUPopulated, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
																						.addGroup(panelRedundancyStatusLayout.createSequentialGroup()
																								.addGap(11, 11, 11)
																								.addComponent(lblPowerRedundancyStatusPSURunning, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
																				.addComponent(lblPowerRedundancyStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																				.addComponent(txtPowerRedundancyStatus, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addGroup(GroupLayout.Alignment.LEADING, panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																						.addComponent(txtPowerRedundancyStatusPSURunning, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.addComponent(txtPowerRedundancyStatusPSUPopulated, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.addComponent(txtPSRedundancyMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
																		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														);
												// Four baseline-aligned rows, top to bottom: mode,
												// populated, running and redundancy status.
												panelRedundancyStatusLayout.setVerticalGroup(
														panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(panelRedundancyStatusLayout.createSequentialGroup()
																		.addGroup(panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(txtPSRedundancyMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(lblPSRedundancyMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerRedundancyStatusPSUPopulated, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPowerRedundancyStatusPSUPopulated, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerRedundancyStatusPSURunning, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPowerRedundancyStatusPSURunning, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(txtPowerRedundancyStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(lblPowerRedundancyStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														);

		// The threshold panel holds actual power, the redundancy limit and the threshold status,
		// each with its caption, plus a message label below them.
		panelRedundancyThreshold.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePowerRedundancy_GroupThreshold")));

		lblPowerConsumptionActual.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerConsumptionActual.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PowerActual"));
		lblPowerConsumptionActual.setFont(lblPowerConsumptionActual.getFont().deriveFont(lblPowerConsumptionActual.getFont().getStyle() | Font.BOLD));

		txtPowerConsumptionActual.setText("N/A");

		lblRedundancyPowerLevel.setHorizontalAlignment(SwingConstants.RIGHT);
		lblRedundancyPowerLevel.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_RedundancyPowerLevel"));
		lblRedundancyPowerLevel.setFont(lblRedundancyPowerLevel.getFont().deriveFont(lblRedundancyPowerLevel.getFont().getStyle() | Font.BOLD));

		txtRedundancyPowerLevel.setText("N/A");
		
		lblPowerRedundancyThresholdStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyThresholdStatus.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_RedundancyPowerThresholdStatus"));
		lblPowerRedundancyThresholdStatus.setFont(lblPowerRedundancyThresholdStatus.getFont().deriveFont(lblPowerRedundancyThresholdStatus.getFont().getStyle() | Font.BOLD));

		txtPSRedundancyThresholdStatus.setText("N/A");
		

		// Top vertical alignment keeps a multi-line message anchored at the top, because the
		// layout lets this label grow vertically.
		txtPSRedundancyThresholdStatusMsg.setText("N/A");
		txtPSRedundancyThresholdStatusMsg.setVerticalAlignment(SwingConstants.TOP);

		// Both unit labels start in watts; onLoadPageFinished replaces them with the BTU unit when
		// bShowInWatt is false.
		lblPowerConsumptionActualUnit.setText(ResourceStrings.getString("Unit_Watt"));

		lblRedundancyPowerLevelUnit.setText(ResourceStrings.getString("Unit_Watt"));
		
		GroupLayout panelRedundancyThresholdLayout = new GroupLayout(panelRedundancyThreshold);
												panelRedundancyThreshold.setLayout(panelRedundancyThresholdLayout);
												// Captions share one column, with the actual-power
												// caption fixed at 164 pixels. The values column
												// stacks the limit and actual power, each followed
												// by its unit label, plus the status, with a
												// trailing 91-pixel gap. The message label spans the
												// same column.
												panelRedundancyThresholdLayout.setHorizontalGroup(
														panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(panelRedundancyThresholdLayout.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																				.addComponent(lblRedundancyPowerLevel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(lblPowerRedundancyThresholdStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(lblPowerConsumptionActual, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																				.addGroup(panelRedundancyThresholdLayout.createSequentialGroup()
																						.addComponent(txtPSRedundancyThresholdStatusMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.addContainerGap())
																				.addGroup(panelRedundancyThresholdLayout.createSequentialGroup()
																						.addGroup(panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																								.addGroup(panelRedundancyThresholdLayout.createSequentialGroup()
																										.addComponent(txtRedundancyPowerLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(lblRedundancyPowerLevelUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																								.addGroup(panelRedundancyThresholdLayout.createSequentialGroup()
																										.addComponent(txtPowerConsumptionActual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(lblPowerConsumptionActualUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																								.addComponent(txtPSRedundancyThresholdStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																						.addGap(91, 91, 91)))));
												// Three baseline rows, actual power, limit and
												// status, followed by the message label, which takes
												// any leftover height.
												panelRedundancyThresholdLayout.setVerticalGroup(
														panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(panelRedundancyThresholdLayout.createSequentialGroup()
																		.addGroup(panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerConsumptionActual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPowerConsumptionActual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(lblPowerConsumptionActualUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblRedundancyPowerLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtRedundancyPowerLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(lblRedundancyPowerLevelUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyThresholdLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerRedundancyThresholdStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPSRedundancyThresholdStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(txtPSRedundancyThresholdStatusMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addContainerGap())
														);

		// The configuration panel lists the config string, required PSUs, populated PSUs and
		// config status, plus a message label.
		panelRedundancyConfiguration.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PagePowerRedundancy_GroupConfiguraion")));

		lblPowerRedundancyConfigPSUPopulated.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyConfigPSUPopulated.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PSInstalled"));
		lblPowerRedundancyConfigPSUPopulated.setFont(lblPowerRedundancyConfigPSUPopulated.getFont().deriveFont(lblPowerRedundancyConfigPSUPopulated.getFont().getStyle() | Font.BOLD));
		lblPowerRedundancyConfigPSUPopulated.setHorizontalTextPosition(SwingConstants.RIGHT);

		txtPowerRedundancyConfigPSUPopulated.setText("N/A");
		
		lblPowerRedundancyConfigPSURequired.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyConfigPSURequired.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PSRequired"));
		lblPowerRedundancyConfigPSURequired.setFont(lblPowerRedundancyConfigPSURequired.getFont().deriveFont(lblPowerRedundancyConfigPSURequired.getFont().getStyle() | Font.BOLD));
		lblPowerRedundancyConfigPSURequired.setHorizontalTextPosition(SwingConstants.RIGHT);

		txtPowerRedundancyConfigPSURequired.setText("N/A");
		
		lblPowerRedundancyConfigStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyConfigStatus.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PSRedundancyConfigStatus"));
		lblPowerRedundancyConfigStatus.setFont(lblPowerRedundancyConfigStatus.getFont().deriveFont(lblPowerRedundancyConfigStatus.getFont().getStyle() | Font.BOLD));
		lblPowerRedundancyConfigStatus.setHorizontalTextPosition(SwingConstants.RIGHT);

		txtPSRedundancyConfigStatus.setText("N/A");

		txtPSRedundancyConfigStatusMsg.setText("N/A");
		txtPSRedundancyConfigStatusMsg.setVerticalAlignment(SwingConstants.TOP);
		
		lblPowerRedundancyConfig.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyConfig.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_PSConfig"));
		lblPowerRedundancyConfig.setFont(lblPowerRedundancyConfig.getFont().deriveFont(lblPowerRedundancyConfig.getFont().getStyle() | Font.BOLD));
		lblPowerRedundancyConfig.setHorizontalTextPosition(SwingConstants.RIGHT);

		txtPSRedundancyConfig.setText("N/A");
		
		// In this layout the message label is not aligned to the caption column; it starts after a
		// fixed 160-pixel gap and stretches to the right.
		GroupLayout panelRedundancyConfigurationLayout = new GroupLayout(panelRedundancyConfiguration);
												panelRedundancyConfiguration.setLayout(panelRedundancyConfigurationLayout);

												// The captions form a trailing-aligned column, and a
												// fixed 6-pixel gap separates them from the value
												// column.
												panelRedundancyConfigurationLayout.setHorizontalGroup(
														panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(panelRedundancyConfigurationLayout.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																				.addGroup(panelRedundancyConfigurationLayout.createSequentialGroup()
																						.addGap(160, 160, 160)
																						.addComponent(txtPSRedundancyConfigStatusMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																				.addGroup(panelRedundancyConfigurationLayout.createSequentialGroup()
																						.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																								.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
																										.addComponent(lblPowerRedundancyConfigPSUPopulated, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																										.addComponent(lblPowerRedundancyConfigPSURequired, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																										.addComponent(lblPowerRedundancyConfigStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																								.addComponent(lblPowerRedundancyConfig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																						.addGap(6, 6, 6)
																						.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
																								.addComponent(txtPowerRedundancyConfigPSURequired, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																								.addComponent(txtPSRedundancyConfig, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																								.addComponent(txtPowerRedundancyConfigPSUPopulated, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																								.addComponent(txtPSRedundancyConfigStatus, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
																		.addContainerGap())
														);
												// Rows top to bottom: configuration, required,
												// populated and status; the message label comes last
												// and may grow vertically.
												panelRedundancyConfigurationLayout.setVerticalGroup(
														panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(panelRedundancyConfigurationLayout.createSequentialGroup()
																		.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerRedundancyConfig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPSRedundancyConfig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerRedundancyConfigPSURequired, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPowerRedundancyConfigPSURequired, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerRedundancyConfigPSUPopulated, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPowerRedundancyConfigPSUPopulated, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(panelRedundancyConfigurationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblPowerRedundancyConfigStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addComponent(txtPSRedundancyConfigStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(txtPSRedundancyConfigStatusMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addContainerGap())
														);

		// The availability row sits in sVPanel2 above the three groups; it is the only part not
		// hidden at construction.
		lblPowerRedundancyAvailable.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPowerRedundancyAvailable.setText(ResourceStrings.getString("PagePowerSupplyRedundancy_Available"));
		lblPowerRedundancyAvailable.setFont(lblPowerRedundancyAvailable.getFont().deriveFont(lblPowerRedundancyAvailable.getFont().getStyle() | Font.BOLD));

		txtPowerRedundancyAvailable.setText("N/A");
		
		// A leading 18-pixel gap indents the row, and a trailing gap of 0 to unbounded size keeps
		// the label and value at their preferred widths.
		GroupLayout sVPanel2Layout = new GroupLayout(sVPanel2);
		sVPanel2.setLayout(sVPanel2Layout);
		sVPanel2Layout.setHorizontalGroup(
			sVPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(sVPanel2Layout.createSequentialGroup()
					.addGap(18, 18, 18)
					.addComponent(lblPowerRedundancyAvailable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(txtPowerRedundancyAvailable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE))
		);
		// The gap below the row prefers 15 pixels and may stretch.
		sVPanel2Layout.setVerticalGroup(
			sVPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(sVPanel2Layout.createSequentialGroup()
					.addGroup(sVPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lblPowerRedundancyAvailable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(txtPowerRedundancyAvailable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(0, 15, Short.MAX_VALUE))
		);

		// All four sub-panels share the outer frame's width between container gaps.
		GroupLayout sVPanel1Layout = new GroupLayout(sVPanel1);
													sVPanel1.			setLayout(sVPanel1Layout);
			sVPanel1Layout.setHorizontalGroup(
					sVPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, sVPanel1Layout.createSequentialGroup()
							.addContainerGap()
							.addGroup(sVPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(sVPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(panelRedundancyStatus, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(panelRedundancyConfiguration, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(panelRedundancyThreshold, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								)
							.addContainerGap())
				);
				// The sub-panels are stacked in a fixed order; the status panel has a fixed height
				// of 105. GroupLayout by default ignores invisible components, so hidden groups
				// take up no space.
				sVPanel1Layout.setVerticalGroup(
					sVPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(sVPanel1Layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(sVPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(4, 4, 4)
							.addComponent(panelRedundancyStatus, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(panelRedundancyConfiguration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(panelRedundancyThreshold, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		

		// The page itself holds only sVPanel1, which fills the width and keeps its preferred
		// height.
		GroupLayout layout = new GroupLayout(this);
												this.setLayout(layout);
														layout.setHorizontalGroup(
																layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addContainerGap()
                                                                                .addComponent(sVPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                .addContainerGap())
														);
														layout.setVerticalGroup(
														    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(sVPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														);


	}
}
