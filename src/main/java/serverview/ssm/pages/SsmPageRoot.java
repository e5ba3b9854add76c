/*
 * Shows a status page for one managed system by asking the server for numbered data items and
 * filling labels for the system, an optional chassis, the management controller's addresses and
 * the agent version. getInputRequestData builds the request list, OnComponentReplyData routes each
 * reply by opcode and extension into labels or shared fields, and onLoadPageFinished then uses
 * those fields to decide which panels, address rows and configuration links are visible. The
 * fields carry state between these calls, so replies must be handled before onLoadPageFinished for
 * the links to match the data. Clicking a link opens a URL built from a reported admin URL or from
 * the shown address.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.swing.SVHyperlink;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVTrace;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serverview.misc.devag.scci.ScciUtils;
import serverview.misc.devag.scciconfig.ScciPageBase;
import serverview.misc.devag.util.SVHelp;

/**
 * The ServerView SSM Root Page
 */
public class SsmPageRoot
        extends ScciPageBase {

    /**
     * Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Member Variables
     */
    private String systemModel = new String();
    /**
     * Cabinet number reported by the 57865 reply; -1 means none has arrived yet, which keeps the
     * chassis panel hidden and sends every model, serial and id reply to the system labels instead
     * of the chassis labels.
     */
    private int chassisCabinetNumber = -1;
    /**
     * Set by any reply with opcode 3072, after which getInputRequestData stops asking for the
     * system-information block, including the 57865 chassis request.
     */
    boolean SystemInfoRequested = false;
    boolean ForceHttpsConfig = false;
    /**
     * True when the 6502 reply value is 0; without it neither configuration link is shown,
     * whatever addresses were reported.
     */
    boolean hasServiceLanPort = false;
    /**
     * Address text from the 5184 reply; empty means no address was reported, which hides the IPv4
     * link and shows the unknown text in onLoadPageFinished.
     */
    String IPv4Address = "";
    /**
     * Address text from the 6693 reply; empty hides the IPv6 address row and its link.
     */
    String IPv6Address = "";
    /**
     * Admin URL from the 57861 reply with extension 0; when empty, getiRMCConfigUlrIpv4 builds the
     * URL from the shown IPv4 address instead.
     */
    String IPv4AdminUrl = "";
    /**
     * Admin URL from the 57861 reply with any extension other than 0; when empty,
     * getiRMCConfigUlrIpv6 builds a bracketed URL from the shown IPv6 address.
     */
    String IPv6AdminUrl = "";

    /**
     * Creates new form PageRoot
     */
    public SsmPageRoot() {
        // Must run first, because every label and link field is null until initComponents creates
        // it.
        initComponents();

        // Init Controls
        lblLaunchBmcConfigurationIPv4.setVisible(false);
        // Both links stay hidden until onLoadPageFinished has checked the port flag, the model and
        // the addresses.
        lblLaunchBmcConfigurationIPv6.setVisible(false);
        // The uptime row stays hidden until a 286 reply with data arrives, so a system that never
        // reports uptime shows no row at all.
        lblSystemUpTime.setVisible(false);
        txtSystemUpTime.setVisible(false);
    }

    /**
     * Returns the model id of the system.
     *
     * @return the model id of the system.
     */
    public String getSystemModel() {
        // Empty until a 3072/1544 reply arrives for a cabinet other than the chassis cabinet;
        // onLoadPageFinished also reads it to decide whether links may be shown.
        return systemModel;
    }

    /**
     * Custom Init
     *
     * @return true if all is okay; false otherwise.
     */
    @Override
    public boolean initPage() {
        // Init Controls
        panelBmc.setVisible(false);

        // Init successful
        return true;
    }

    /**
     * Build Request Data
     *
     * @return List of OpCodes used for server communication.
     */
    @Override
    public Vector<SIP> getInputRequestData() {
        // SIPs
        Vector<SIP> requestSips = new Vector<SIP>();

        // System information
        if (!SystemInfoRequested) {
            // Only request once
            requestSips.add(new SIP(3072, 1544));
            // Every request in this block is sent only until the first opcode 3072 reply with data
            // comes back; after that, later calls return just the uptime, LAN and admin URL
            // requests.
            requestSips.add(new SIP(3072, 1536));
            requestSips.add(new SIP(3072, 5392));
            requestSips.add(new SIP(3072, 40966));
            // Its reply carries the chassis cabinet number and makes OnComponentReplyData append
            // the chassis model, serial and id requests, so it belongs in the same once-only
            // block.
            requestSips.add(new SIP(57865));
            requestSips.add(new SIP(3072, 264));
            requestSips.add(new SIP(3072, 43014));
        }

        // System uptime
        requestSips.add(new SIP(286));

        // Asset tag and iRMC service LAN
        requestSips.add(new SIP(57345, 528));
        // Unlike the system-information block, these and the uptime request are added on every
        // call, so their values are refreshed each time the page asks for data.
        requestSips.add(new SIP(57345, 6502));
        requestSips.add(new SIP(57345, 5157));
        requestSips.add(new SIP(57345, 5184));
        requestSips.add(new SIP(57345, 6693));

        // Admin URLs for IPv4 and IPv6
        requestSips.add(new SIP(57861, 0));
        // The extension 0 or 1 is what OnComponentReplyData uses to store the reply as the IPv4 or
        // the IPv6 admin URL.
        requestSips.add(new SIP(57861, 1));

        // Return
        return requestSips;
    }

    /**
     * Extract Data from reply
     *
     * @param ReplyData    SIP answer from the server
     * @param requestSips List of SIPs to be send to the server
     * @return true if the data has be used; false otherwise.
     */
    @Override
    protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {
        // Return value
        boolean replyHandled = false;

        // Does the reply contain data?
        if (ReplyData.HasData()) {
            // Handle reply
            replyHandled = true;
            // Any reply with data counts as handled, even when its opcode or extension matches no
            // case here; replies without data return false and change nothing.
            switch (ReplyData.OpCode()) {
                case 286: {
                    // Calc values
                    int UpTimeSeconds = ReplyData.DataValue();
                    // The totals are each taken from the whole second count and then reduced with
                    // %, e.g. 93784 s gives 1 day, 26 % 24 = 2 h, 1563 % 60 = 3 min, 93784 % 60 =
                    // 4 s.
                    int totalDays = UpTimeSeconds / 86400;
                    int totalHours = UpTimeSeconds / 3600;
                    int totalMinutes = UpTimeSeconds / 60;

                    // Calc string
                    String systemUpTime = "";
                    // The largest non-zero unit picks the format, so an uptime under one day never
                    // shows a zero day count; exactly 0 seconds matches no branch and leaves the
                    // text empty.
                    if (totalDays != 0) {
                        systemUpTime = String.format(ResourceStrings.getString("PageRoot_UpTimeFormatDays"), totalDays, (totalHours % 24), (totalMinutes % 60), (UpTimeSeconds % 60));
                    } else if (totalHours != 0) {
                        systemUpTime = String.format(ResourceStrings.getString("PageRoot_UpTimeFormatHours"), totalHours, (totalMinutes % 60), (UpTimeSeconds % 60));
                    } else if (totalMinutes != 0) {
                        systemUpTime = String.format(ResourceStrings.getString("PageRoot_UpTimeFormatMinutes"), totalMinutes, (UpTimeSeconds % 60));
                    } else if (UpTimeSeconds != 0) {
                        systemUpTime = String.format(ResourceStrings.getString("PageRoot_UpTimeFormatSeconds"), UpTimeSeconds);
                    }

                    // Set Value
                    txtSystemUpTime.setText(systemUpTime);
                    // The row is made visible even when the text stayed empty for a zero uptime.
                    lblSystemUpTime.setVisible(true);
                    txtSystemUpTime.setVisible(true);
                    break;
                }

                case 3072: {
                    // Set before the extension is checked, so even a reply with an extension not
                    // listed below stops the once-only block from being sent again.
                    SystemInfoRequested = true;
                    switch (ReplyData.OpCodeExt()) {
                        case 1544:
                            // A reply carrying the chassis cabinet number fills the chassis label;
                            // any other cabinet fills the system label, and only that case updates
                            // systemModel for getSystemModel and the link check.
                            if (chassisCabinetNumber == ReplyData.CabinetNr()) {
                                txtChassisModel.setText(ReplyData.DataString());
                            } else {
                                systemModel = ReplyData.DataString();
                                txtSystemModel.setText(systemModel);
                            }
                            break;

                        case 1536:
                            // Same routing by cabinet as the model reply: chassis serial for the
                            // chassis cabinet, system serial otherwise.
                            if (chassisCabinetNumber == ReplyData.CabinetNr()) {
                                txtChassisSerialNumber.setText(ReplyData.DataString());
                            } else {
                                txtSystemSerial.setText(ReplyData.DataString());
                            }
                            break;

                        case 264:
                            // Same routing by cabinet again, this time for the chassis id.
                            if (chassisCabinetNumber == ReplyData.CabinetNr()) {
                                txtChassisId.setText(ReplyData.DataString());
                            } else {
                                txtSystemChassisId.setText(ReplyData.DataString());
                            }
                            break;

                        // UUID, firmware version and agent version are not routed by cabinet, so
                        // any reply with these extensions overwrites the system labels.
                        case 5392:
                            txtSystemUuid.setText(ReplyData.DataString());
                            break;

                        case 40966:
                            txtBiosVersion.setText(ReplyData.DataString());
                            break;

                        case 43014:
                            txtAgentVersion.setText(ReplyData.DataString());
                            break;
                    }
                    break;
                }

                // These replies either fill the asset tag label directly or only set fields that
                // onLoadPageFinished reads later.
                case 57345: {
                    switch (ReplyData.OpCodeExt()) {
                        case 528:
                            txtAssetTag.setText(ReplyData.DataString());
                            break;

                        case 5157:
                            ForceHttpsConfig = (1 == ReplyData.DataValue());
                            break;

                        case 5184:
                            panelBmc.setVisible(true);
                            // The raw data stream is turned into address text by ScciUtils;
                            // onLoadPageFinished treats an empty result as no address.
                            IPv4Address = ScciUtils.ipAddressToString(ReplyData.DataStream());
                            break;

                        case 6502:
                            // Note the inverted test: a value of 0 means the port is present.
                            hasServiceLanPort = (0 == ReplyData.DataValue());
                            break;

                        case 6693:
                            panelBmc.setVisible(true);
                            IPv6Address = ScciUtils.ipAddressToString(ReplyData.DataStream());
                            break;
                    }
                    break;
                }

                case 57861: {
                    if (ReplyData.HasData()) {
                        // Extension 0 is stored as the IPv4 URL and every other extension as the
                        // IPv6 URL, matching the two requests built with 0 and 1.
                        if (ReplyData.OpCodeExt() == 0) {
                            IPv4AdminUrl = ReplyData.DataString();
                        } else {
                            IPv6AdminUrl = ReplyData.DataString();
                        }
                    }
                    break;
                }

                case 57865: {
                    // Chassis cabinet number; request model, serial number and id of the chassis
                    chassisCabinetNumber = ReplyData.DataValue();
                    // The follow-up requests are appended to the list passed in and carry the
                    // chassis cabinet number, so their replies come back through the 3072 case
                    // with a cabinet equal to chassisCabinetNumber and fill the chassis labels.
                    requestSips.add(new SIP(3072, 1544, 0, chassisCabinetNumber));
                    requestSips.add(new SIP(3072, 1536, 0, chassisCabinetNumber));
                    requestSips.add(new SIP(3072, 264, 0, chassisCabinetNumber));
                    break;
                }
            }
        }

        // Done
        return replyHandled;
    }

    /**
     * Runs after the replies were handled and turns the collected fields into visibility: the
     * chassis panel, the IPv6 row and the two configuration links with their tooltips.
     */
    @Override
    public void onLoadPageFinished(Vector<SIP> Request) {
        // Show Chassis panel?
        panelChassis.setVisible(chassisCabinetNumber != -1);

        // Show Admin/Config Url for IPv4 and IPv6
        boolean bshowIPv4BmcLink = false;
        // Each link starts out allowed only when the port flag is set, the model does not contain
        // the excluded marker, and the matching address is non-empty; later checks can still turn
        // it off.
        boolean bshowIPv6BmcLink = false;
        if (hasServiceLanPort && !systemModel.contains("PRIMEQUEST")) {
            if (!IPv4Address.isEmpty()) {
                bshowIPv4BmcLink = true;
            }
            if (!IPv6Address.isEmpty()) {
                bshowIPv6BmcLink = true;
            }
        }

        if (!IPv4Address.isEmpty()) {
            if (!IPv4Address.equalsIgnoreCase("0.0.0.0")) {
                // Set iRMC IPv4 Address
                txtBmcIPv4Address.setText(IPv4Address);
            } else {
                // Bmc LAN channel is disabled
                txtBmcIPv4Address.setText(ResourceStrings.getString("ValueUnknown"));
                // Forcing the flag off here also keeps the link's URL from being built from the
                // unknown text shown in the label.
                bshowIPv4BmcLink = false;
            }
        } else {
            // No IPv4 address reported: show it as unknown and hide the link
            txtBmcIPv4Address.setText(ResourceStrings.getString("ValueUnknown"));
            // The empty-address case also resets the flag, so the result does not rely on the
            // earlier check alone.
            bshowIPv4BmcLink = false;
        }

        // Unlike IPv4, an empty IPv6 address hides the whole row rather than showing the unknown
        // text.
        if (!IPv6Address.isEmpty()) {
            // Set iRMC IPv6 Address
            txtBmcIPv6Address.setText(IPv6Address);
            lblBmcIPv6Address.setVisible(true);
            txtBmcIPv6Address.setVisible(true);
        } else {
            lblBmcIPv6Address.setVisible(false);
            txtBmcIPv6Address.setVisible(false);
            // A missing IPv6 address always hides its link, whatever the earlier check decided.
            bshowIPv6BmcLink = false;
        }

        if (bshowIPv4BmcLink) {
            lblLaunchBmcConfigurationIPv4.setVisible(true);
            // The tooltip shows the same URL a click would open, built from the current admin URL
            // or address label at the time of this call.
            lblLaunchBmcConfigurationIPv4.setToolTipText(getiRMCConfigUlrIpv4());
        } else {
            lblLaunchBmcConfigurationIPv4.setVisible(false);
        }

        // Set in both branches, so a link hidden on a later load does not stay visible from an
        // earlier one.
        if (bshowIPv6BmcLink) {
            lblLaunchBmcConfigurationIPv6.setVisible(true);
            lblLaunchBmcConfigurationIPv6.setToolTipText(getiRMCConfigUlrIpv6());
        } else {
            lblLaunchBmcConfigurationIPv6.setVisible(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, because the layout code below
        // refers to all of them.
        panelBmc = new SVPanel();
        lblBmcIPv4Address = new SVLabel();
        txtBmcIPv4Address = new SVLabel();
        lblLaunchBmcConfigurationIPv4 = new SVHyperlink();
        lblBmcIPv6Address = new SVLabel();
        txtBmcIPv6Address = new SVLabel();
        lblLaunchBmcConfigurationIPv6 = new SVHyperlink();
        panelSystem = new SVPanel();
        lblSystemModel = new SVLabel();
        txtSystemModel = new SVLabel();
        lblSystemSerial = new SVLabel();
        txtSystemSerial = new SVLabel();
        lblAssetTag = new SVLabel();
        txtAssetTag = new SVLabel();
        lblSystemUuid = new SVLabel();
        txtSystemUuid = new SVLabel();
        lblBiosVersion = new SVLabel();
        txtBiosVersion = new SVLabel();
        lblSystemUpTime = new SVLabel();
        txtSystemUpTime = new SVLabel();
        lblSystemChassisId = new SVLabel();
        txtSystemChassisId = new SVLabel();
        sVPanel4 = new SVPanel();
        lblAgentVersion = new SVLabel();
        txtAgentVersion = new SVLabel();
        panelChassis = new SVPanel();
        lblChassisModel = new SVLabel();
        txtChassisModel = new SVLabel();
        lblChassisSerialNumber = new SVLabel();
        txtChassisSerialNumber = new SVLabel();
        lblChassisId = new SVLabel();
        txtChassisId = new SVLabel();

        // The panel is titled here, but initPage hides it and only a 5184 or 6693 reply with data
        // shows it again.
        panelBmc.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageRoot_GroupBmc"))); // NOI18N
        panelBmc.setName("panelBmc"); // NOI18N

        lblBmcIPv4Address.setHorizontalAlignment(SwingConstants.RIGHT);
        // This label text is read from the bundle by path, while the other labels go through
        // ResourceStrings.
        lblBmcIPv4Address.setText(ResourceBundle.getBundle("serverview/ssm/resources/strings").getString("PageRoot_BmcIpAddress")) ; // NOI18N
        lblBmcIPv4Address.setFont(lblBmcIPv4Address.getFont().deriveFont(lblBmcIPv4Address.getFont().getStyle() | Font.BOLD));
        lblBmcIPv4Address.setName("lblBmcIPv4Address"); // NOI18N

        // Every value label starts as "N/A", so a field whose reply never arrives keeps that text.
        txtBmcIPv4Address.setText("N/A"); // NOI18N
        txtBmcIPv4Address.setName("txtBmcIPv4Address"); // NOI18N

        lblLaunchBmcConfigurationIPv4.setText(ResourceStrings.getString("PageRoot_BmcConfiguration"));
        lblLaunchBmcConfigurationIPv4.setName("lblLaunchBmcConfigurationIPv4"); // NOI18N
        // The anonymous listener only forwards the click to
        // lblLaunchBmcConfigurationIPv4ActionPerformed, where the URL is built.
        lblLaunchBmcConfigurationIPv4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lblLaunchBmcConfigurationIPv4ActionPerformed(evt);
            }
        });

        lblBmcIPv6Address.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBmcIPv6Address.setText(ResourceStrings.getString("PageRoot_BmcIPv6Address"));
        lblBmcIPv6Address.setFont(lblBmcIPv6Address.getFont().deriveFont(lblBmcIPv6Address.getFont().getStyle() | Font.BOLD));
        lblBmcIPv6Address.setName("lblBmcIPv6Address"); // NOI18N

        txtBmcIPv6Address.setText("N/A"); // NOI18N
        txtBmcIPv6Address.setName("txtBmcIPv6Address"); // NOI18N

        lblLaunchBmcConfigurationIPv6.setText(ResourceStrings.getString("PageRoot_BmcConfiguration"));
        lblLaunchBmcConfigurationIPv6.setName("lblLaunchBmcConfigurationIPv6"); // NOI18N
        lblLaunchBmcConfigurationIPv6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lblLaunchBmcConfigurationIPv6ActionPerformed(evt);
            }
        });

        // Three columns: right-aligned captions, address values, then the links, with one row each
        // for IPv4 and IPv6 aligned on their text baselines.
        GroupLayout panelBmcLayout = new GroupLayout(panelBmc);
        panelBmc.setLayout(panelBmcLayout);
        panelBmcLayout.setHorizontalGroup(
            panelBmcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBmcLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelBmcLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblBmcIPv4Address, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                    .addComponent(lblBmcIPv6Address, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelBmcLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(txtBmcIPv4Address, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtBmcIPv6Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(panelBmcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblLaunchBmcConfigurationIPv4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLaunchBmcConfigurationIPv6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelBmcLayout.setVerticalGroup(
            panelBmcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBmcLayout.createSequentialGroup()
                .addGroup(panelBmcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBmcIPv4Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBmcIPv4Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLaunchBmcConfigurationIPv4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelBmcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBmcIPv6Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBmcIPv6Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLaunchBmcConfigurationIPv6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The system panel holds model, serial and chassis id on top, then asset tag, UUID,
        // firmware version and uptime below.
        panelSystem.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageRoot_GroupSystem"))); // NOI18N
        panelSystem.setName("panelSystem"); // NOI18N

        lblSystemModel.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSystemModel.setText(ResourceStrings.getString("PageRoot_SystemModel"));
        lblSystemModel.setFont(lblSystemModel.getFont().deriveFont(lblSystemModel.getFont().getStyle() | Font.BOLD));
        lblSystemModel.setName("lblSystemModel"); // NOI18N

        txtSystemModel.setText("N/A"); // NOI18N
        txtSystemModel.setName("txtSystemModel"); // NOI18N

        lblSystemSerial.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSystemSerial.setText(ResourceStrings.getString("PageRoot_SystemSeriaNr"));
        lblSystemSerial.setFont(lblSystemSerial.getFont().deriveFont(lblSystemSerial.getFont().getStyle() | Font.BOLD));
        lblSystemSerial.setName("lblSystemSerial"); // NOI18N

        txtSystemSerial.setText("N/A"); // NOI18N
        txtSystemSerial.setName("txtSystemSerial"); // NOI18N

        lblAssetTag.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAssetTag.setText(ResourceStrings.getString("PageRoot_AssetTag"));
        lblAssetTag.setFont(lblAssetTag.getFont().deriveFont(lblAssetTag.getFont().getStyle() | Font.BOLD));
        lblAssetTag.setName("lblAssetTag"); // NOI18N

        txtAssetTag.setText("N/A"); // NOI18N
        txtAssetTag.setName("txtAssetTag"); // NOI18N

        lblSystemUuid.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSystemUuid.setText(ResourceStrings.getString("PageRoot_SystemUuid"));
        lblSystemUuid.setFont(lblSystemUuid.getFont().deriveFont(lblSystemUuid.getFont().getStyle() | Font.BOLD));
        lblSystemUuid.setName("lblSystemUuid"); // NOI18N

        txtSystemUuid.setText("N/A"); // NOI18N
        txtSystemUuid.setName("txtSystemUuid"); // NOI18N

        lblBiosVersion.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBiosVersion.setText(ResourceStrings.getString("PageRoot_SystemboardBiosVersion"));
        lblBiosVersion.setFont(lblBiosVersion.getFont().deriveFont(lblBiosVersion.getFont().getStyle() | Font.BOLD));
        lblBiosVersion.setHorizontalTextPosition(SwingConstants.LEADING);
        lblBiosVersion.setName("lblBiosVersion"); // NOI18N

        txtBiosVersion.setText("N/A"); // NOI18N
        txtBiosVersion.setName("txtBiosVersion"); // NOI18N

        lblSystemUpTime.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSystemUpTime.setText(ResourceStrings.getString("PageRoot_SystemUpTime"));
        lblSystemUpTime.setFont(lblSystemUpTime.getFont().deriveFont(lblSystemUpTime.getFont().getStyle() | Font.BOLD));
        lblSystemUpTime.setName("lblSystemUpTime"); // NOI18N

        txtSystemUpTime.setText("N/A"); // NOI18N
        txtSystemUpTime.setName("txtSystemUpTime"); // NOI18N

        lblSystemChassisId.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSystemChassisId.setText(ResourceStrings.getString("PageRoot_ChasisId"));
        lblSystemChassisId.setFont(lblSystemChassisId.getFont().deriveFont(lblSystemChassisId.getFont().getStyle() | Font.BOLD));
        lblSystemChassisId.setName("lblSystemChassisId"); // NOI18N

        txtSystemChassisId.setText("N/A"); // NOI18N
        txtSystemChassisId.setName("txtSystemChassisId"); // NOI18N

        // The upper three rows and the lower four rows form separate caption columns, so their
        // value columns may start at different positions.
        GroupLayout panelSystemLayout = new GroupLayout(panelSystem);
        panelSystem.setLayout(panelSystemLayout);
        panelSystemLayout.setHorizontalGroup(
            panelSystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelSystemLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelSystemLayout.createSequentialGroup()
                        .addComponent(lblSystemModel, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(txtSystemModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panelSystemLayout.createSequentialGroup()
                        .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(lblSystemSerial, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                            .addComponent(lblSystemChassisId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtSystemSerial, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtSystemChassisId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        )
                .addContainerGap())
            .addGroup(panelSystemLayout.createSequentialGroup()
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(lblBiosVersion, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                    .addComponent(lblSystemUuid, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblAssetTag, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblSystemUpTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSystemUuid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBiosVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSystemUpTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtAssetTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        panelSystemLayout.setVerticalGroup(
            panelSystemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelSystemLayout.createSequentialGroup()
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSystemModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSystemModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSystemSerial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSystemSerial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSystemChassisId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSystemChassisId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAssetTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtAssetTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSystemUuid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSystemUuid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBiosVersion, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBiosVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelSystemLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSystemUpTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSystemUpTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // This panel holds only the agent version row, filled by the 3072/43014 reply.
        sVPanel4.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageRoot_Group_ManagementSoftware"))); // NOI18N
        sVPanel4.setName("sVPanel4"); // NOI18N

        lblAgentVersion.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAgentVersion.setText(ResourceStrings.getString("PageRoot_AgentVersion"));
        lblAgentVersion.setFont(lblAgentVersion.getFont().deriveFont(lblAgentVersion.getFont().getStyle() | Font.BOLD));
        lblAgentVersion.setName("lblAgentVersion"); // NOI18N

        txtAgentVersion.setText("N/A"); // NOI18N
        txtAgentVersion.setName("txtAgentVersion"); // NOI18N

        // A single caption and value pair with a gap after it, so the row does not stretch across
        // the panel.
        GroupLayout sVPanel4Layout = new GroupLayout(sVPanel4);
        sVPanel4.setLayout(sVPanel4Layout);
        sVPanel4Layout.setHorizontalGroup(
            sVPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sVPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblAgentVersion, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtAgentVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        sVPanel4Layout.setVerticalGroup(
            sVPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sVPanel4Layout.createSequentialGroup()
                .addGroup(sVPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAgentVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtAgentVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The chassis panel stays in the layout but is shown only when onLoadPageFinished finds a
        // chassis cabinet number.
        panelChassis.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageRoot_GroupChassis"))); // NOI18N
        panelChassis.setName("panelChassis"); // NOI18N

        lblChassisModel.setHorizontalAlignment(SwingConstants.RIGHT);
        lblChassisModel.setText(ResourceStrings.getString("PageRoot_ChasisModel"));
        lblChassisModel.setFont(lblChassisModel.getFont().deriveFont(lblChassisModel.getFont().getStyle() | Font.BOLD));
        lblChassisModel.setName("lblChassisModel"); // NOI18N

        txtChassisModel.setText("N/A"); // NOI18N
        txtChassisModel.setName("txtChassisModel"); // NOI18N

        lblChassisSerialNumber.setHorizontalAlignment(SwingConstants.RIGHT);
        lblChassisSerialNumber.setText(ResourceStrings.getString("PageRoot_ChasisSerialNumber"));
        lblChassisSerialNumber.setFont(lblChassisSerialNumber.getFont().deriveFont(lblChassisSerialNumber.getFont().getStyle() | Font.BOLD));
        lblChassisSerialNumber.setName("lblChassisSerialNumber"); // NOI18N

        txtChassisSerialNumber.setText("N/A"); // NOI18N
        txtChassisSerialNumber.setName("txtChassisSerialNumber"); // NOI18N

        lblChassisId.setHorizontalAlignment(SwingConstants.RIGHT);
        lblChassisId.setText(ResourceStrings.getString("PageRoot_ChasisId"));
        lblChassisId.setFont(lblChassisId.getFont().deriveFont(lblChassisId.getFont().getStyle() | Font.BOLD));
        lblChassisId.setName("lblChassisId"); // NOI18N

        txtChassisId.setText("N/A");
        txtChassisId.setName("txtChassisId"); // NOI18N

        // Captions share one column aligned to the trailing edge, and the three values share a
        // column to their right.
        GroupLayout panelChassisLayout = new GroupLayout(panelChassis);
        panelChassis.setLayout(panelChassisLayout);
        panelChassisLayout.setHorizontalGroup(
            panelChassisLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelChassisLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelChassisLayout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(lblChassisModel, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                    .addComponent(lblChassisSerialNumber, GroupLayout.DEFAULT_SIZE,
                        133,
                        Short.MAX_VALUE)
                    .addComponent(lblChassisId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelChassisLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(txtChassisId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtChassisModel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtChassisSerialNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelChassisLayout.setVerticalGroup(
            panelChassisLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelChassisLayout.createSequentialGroup()
                .addGroup(panelChassisLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblChassisModel, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtChassisModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelChassisLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblChassisSerialNumber, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtChassisSerialNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelChassisLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblChassisId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtChassisId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The page itself stacks the four panels from top to bottom: system, chassis, BMC, then
        // management software.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(panelSystem, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                    .addComponent(panelChassis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                    .addComponent(panelBmc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sVPanel4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Panels keep their preferred heights and the spare height goes to the gap at the bottom,
        // so hiding a panel moves the ones below it up.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panelSystem, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelChassis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelBmc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sVPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds the URL at click time, so it reflects the admin URL and address label as they are
     * then.
     */
    private void lblLaunchBmcConfigurationIPv4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lblLaunchBmcConfigurationIPv4ActionPerformed
        // Open iRMC Config Home Page
        String urlString = getiRMCConfigUlrIpv4();
        // The browser is opened only for a non-empty URL string.
        if (!urlString.isEmpty()) {
            SVHelp.browseHtmlPage(urlString);
        }
    }//GEN-LAST:event_lblLaunchBmcConfigurationIPv4ActionPerformed

    /**
     * Same as the IPv4 handler, but with the IPv6 URL.
     */
    private void lblLaunchBmcConfigurationIPv6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lblLaunchBmcConfigurationIPv6ActionPerformed
        // Open iRMC Config Home Page
        String urlString = getiRMCConfigUlrIpv6();
        if (!urlString.isEmpty()) {
            SVHelp.browseHtmlPage(urlString);
        }
    }//GEN-LAST:event_lblLaunchBmcConfigurationIPv6ActionPerformed

    /**
     * A reported admin URL wins; otherwise the URL is the scheme chosen by ForceHttpsConfig
     * followed by the text now in the IPv4 address label, not the IPv4Address field.
     */
    private String getiRMCConfigUlrIpv4() {
        // If no URL is specified, then the IPV4 address is used by default
        String UrlString;
        if (IPv4AdminUrl.isEmpty()) {
            UrlString = ((ForceHttpsConfig) ? "https://" : "http://") + txtBmcIPv4Address.getText();
        } else {
            UrlString = IPv4AdminUrl;
        }
        // Trace level 3 records the exact URL used, which helps when a link opens the wrong page.
        SVTrace.print(3, "  iRMC web page URL IPv4 \"" + UrlString + "\"");
        return UrlString;
    }

    /**
     * Same choice as for IPv4, but an address taken from the label is wrapped in square brackets,
     * the form URLs need for IPv6 literals.
     */
    private String getiRMCConfigUlrIpv6() {
        // If no URL is specified, then the IPV6 address is used by default
        String UrlString;
        if (IPv6AdminUrl.isEmpty()) {
            UrlString = ((ForceHttpsConfig) ? "https://" : "http://") + "[" + txtBmcIPv6Address.getText() + "]";
        } else {
            UrlString = IPv6AdminUrl;
        }
        SVTrace.print(3, "  iRMC web page URL IPv6 \"" + UrlString + "\"");
        return UrlString;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SVLabel lblAgentVersion;
    /**
     * All components below are created in initComponents and filled by the reply handler or
     * onLoadPageFinished.
     */
    private SVLabel lblAssetTag;
    private SVLabel lblBiosVersion;
    private SVLabel lblBmcIPv4Address;
    private SVLabel lblBmcIPv6Address;
    private SVLabel lblChassisId;
    private SVLabel lblChassisModel;
    private SVLabel lblChassisSerialNumber;
    /**
     * Link shown only when onLoadPageFinished allows it; its tooltip holds the URL a click would
     * open.
     */
    private SVHyperlink lblLaunchBmcConfigurationIPv4;
    private SVHyperlink lblLaunchBmcConfigurationIPv6;
    private SVLabel lblSystemChassisId;
    private SVLabel lblSystemModel;
    private SVLabel lblSystemSerial;
    private SVLabel lblSystemUpTime;
    private SVLabel lblSystemUuid;
    /**
     * Hidden by initPage and shown again by the reply handler once an address reply arrives.
     */
    private SVPanel panelBmc;
    /**
     * Visible only when chassisCabinetNumber is not -1 at the end of loading.
     */
    private SVPanel panelChassis;
    private SVPanel panelSystem;
    /**
     * Holds the agent version row.
     */
    private SVPanel sVPanel4;
    private SVLabel txtAgentVersion;
    private SVLabel txtAssetTag;
    private SVLabel txtBiosVersion;
    /**
     * Its text is read back by getiRMCConfigUlrIpv4, so whatever onLoadPageFinished writes here
     * becomes part of a built URL.
     */
    private SVLabel txtBmcIPv4Address;
    /**
     * Its text is read back by getiRMCConfigUlrIpv6 and placed inside brackets.
     */
    private SVLabel txtBmcIPv6Address;
    private SVLabel txtChassisId;
    private SVLabel txtChassisModel;
    private SVLabel txtChassisSerialNumber;
    private SVLabel txtSystemChassisId;
    private SVLabel txtSystemModel;
    private SVLabel txtSystemSerial;
    /**
     * Hidden by the constructor until an uptime reply arrives.
     */
    private SVLabel txtSystemUpTime;
    private SVLabel txtSystemUuid;
    // End of variables declaration//GEN-END:variables
}
