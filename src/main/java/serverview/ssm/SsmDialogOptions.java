/*
 * Keeps the option values in fields apart from the widgets: undoChanges copies the fields into the
 * widgets, and saveChanges copies the widgets back into the fields, so the widgets hold only a
 * draft until saveChanges runs. The constructor builds the widgets and then calls undoChanges, and
 * loadFileProperties also ends with undoChanges, so the widgets show the values just set up or
 * loaded. The login name and domain are set from outside and only shown as labels, while the
 * interval, start mode and check boxes can be edited. The mail fields are filled by the replies
 * that loadScciProperties asks for, and they are only used when the Test mail button opens
 * SsmDialogTestMail.
 */
package serverview.ssm;

import com.raltarel.serverview.swing.SVButton;
import com.raltarel.serverview.swing.SVCheckBox;
import com.raltarel.serverview.swing.SVComboBox;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.swing.SVSpinner;
import com.raltarel.serverview.util.SIP;
import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVProperties;
import com.raltarel.serverview.util.SVTrace;
import com.raltarel.serverview.util.ScciClientCallback;
import com.raltarel.serverview.util.ScciClientSingleton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

/**
 * Options of the system monitor: update interval, start window, minimize to tray, pop-up and
 * alarm sound on an alert, and the cached login. OK keeps the changes, Cancel and Escape undo
 * them. The settings are loaded from and saved to the properties file SsmApplet names (the login
 * password only lives for the session). loadScciProperties reads the agent's e-mail alert
 * settings, which the Test mail button shows in SsmDialogTestMail.
 */
public class SsmDialogOptions extends SVPropertyDialog
{
	private static final long serialVersionUID = 1L;

	/** Window shown at start: the header only, the full window, or only the tray icon. */
	public enum WindowMode { SmallWindow, NormalWindow, TrayWindow }

	// Keys of the properties file:
	static final String PROP_UPDATE_INTERVAL = "UpdateIntervalSeconds";
	/**
	 * The file holds the enum constant's name (from name() and valueOf), so renaming a WindowMode
	 * constant makes older files fall back to the current mode.
	 */
	static final String PROP_START_WINDOW    = "StartWindowMode";
	static final String PROP_MINIMIZE_TRAY   = "MinimizeToTray";
	static final String PROP_POPUP_MONITOR   = "PopUpMonitor";
	static final String PROP_ALARM_SOUND     = "AlarmSound";
	static final String PROP_LOGIN_NAME      = "LoginName";
	static final String PROP_LOGIN_DOMAIN    = "LoginDomain";

	/**
	 * Used when the file has no interval key or holds something that is not an integer. It is also
	 * the spinner's first value.
	 */
	static final int DEFAULT_UPDATE_INTERVAL = 15;  // sec
	/**
	 * MIN and MAX are the spinner model's bounds (step 1). parseInt does not check them when the
	 * value comes from a file.
	 */
	static final int MIN_UPDATE_INTERVAL     = 5;   // sec
	static final int MAX_UPDATE_INTERVAL     = 3600;// sec

	// Agent configuration values of the e-mail alert (read with 0xE001):
	static final int CSV_MAIL_SENDER     = 1042;
	/**
	 * These must stay compile-time constants, because the reply switch in loadScciProperties uses
	 * them as case labels to tell the four replies apart by OpCodeExt.
	 */
	static final int CSV_MAIL_RECIPIENTS = 1044;
	static final int CSV_MAIL_SUBJECT    = 1046;
	static final int CSV_MAIL_MESSAGE    = 1047;

	private SVIntl ResourceStrings = SVIntl.getInstance();

	// The settings:
	private int updateIntervalSeconds = DEFAULT_UPDATE_INTERVAL;
	/**
	 * ordinal() is used as the combo index and values()[index] maps it back. The enum order must
	 * therefore match the addItem order in initComponents.
	 */
	private WindowMode startWindowMode = WindowMode.NormalWindow;
	private boolean minimizeToTray = false;
	private boolean popUpMonitor = false;
	private boolean buzzerOn = false;
	private String loginName = "";
	/**
	 * Only setLoginPassword sets this; loadFileProperties and saveDialogProperties never touch it.
	 * hasLoginData needs it to be non-empty.
	 */
	private String loginPassword = "";
	private String loginDomain = "";

	// The agent's e-mail alert settings:
	private String mailSender = "";
	/**
	 * These stay empty until successful replies arrive. A failed reply leaves its field as it was.
	 */
	private String mailRecipients = "";
	private String mailSubject = "";
	private String mailMessage = "";

	public SsmDialogOptions(Frame owner, boolean modal)
	{
		super(owner, modal);
		initComponents();
		// Must come after initComponents, because undoChanges writes into the widgets that
		// initComponents configures.
		undoChanges();
	}

	//======================================================================
	// Settings
	//======================================================================

	public int getUpdateIntervalSeconds()
	{
		return updateIntervalSeconds;
	}

	public WindowMode getStartWindowMode()
	{
		return startWindowMode;
	}

	public boolean getMinimizeToTray()
	{
		return minimizeToTray;
	}

	public boolean getPopUpMonitor()
	{
		return popUpMonitor;
	}

	public boolean getBuzzerOn()
	{
		return buzzerOn;
	}

	public void setBuzzerOn(boolean on)
	{
		buzzerOn = on;
		// The field and the check box are set together, so the change counts as committed. A later
		// undoChanges copies the field back and keeps it rather than reverting it.
		chkAlarmSound.setSelected(on);
	}

	public boolean hasLoginData()
	{
		// Both the name and the password must be non-empty. After loading from a file only the
		// name comes back, so this stays false until setLoginPassword gives a non-empty password.
		return !loginName.isEmpty() && !loginPassword.isEmpty();
	}

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String name)
	{
		// null becomes "" so that isEmpty in showLogin and hasLoginData never sees null.
		loginName = (name != null) ? name : "";
		// The login is not edited in the dialog, so the labels are refreshed right away instead of
		// waiting for undoChanges.
		showLogin();
	}

	public String getLoginPassword()
	{
		return loginPassword;
	}

	public void setLoginPassword(String password)
	{
		// There is no showLogin call here, because the password is never displayed.
		loginPassword = (password != null) ? password : "";
	}

	public String getLoginDomain()
	{
		return loginDomain;
	}

	public void setLoginDomain(String domain)
	{
		loginDomain = (domain != null) ? domain : "";
		showLogin();
	}

	/**
	 * Show the login domain (for remote targets or on Windows).
	 */
	public void setShowDomainInput(boolean show)
	{
		// The caption and the value are hidden together. initComponents passes false, so the
		// domain row stays hidden until a caller passes true.
		lblLoginDomainCaption.setVisible(show);
		lblLoginDomain.setVisible(show);
	}

	/**
	 * Called after the update management pages of the target have been loaded. The options hold
	 * no update settings, so there is nothing to add; this only traces that the target manages
	 * updates.
	 */
	public void showUpdateConfiguration()
	{
		SVTrace.print(4, "SsmDialogOptions.showUpdateConfiguration(): the target has update management");
	}

	//======================================================================
	// Load and save
	//======================================================================

	/**
	 * Load the settings from the properties file; missing or wrong values keep their defaults.
	 */
	public void loadFileProperties(String path)
	{
		SVProperties properties = new SVProperties();
		// If loading fails, every field keeps its current value. undoChanges below still runs in
		// that case.
		if (SVProperties.loadPropertiesFromFile(properties, path))
		{
			// parseInt falls back to the current value: a missing key or "abc" keeps 15, and " 30
			// " gives 30.
			updateIntervalSeconds = parseInt(properties.getProperty(PROP_UPDATE_INTERVAL), updateIntervalSeconds);
			try
			{
				// A missing key yields the current mode's name, so nothing changes. valueOf is
				// case-sensitive, so "normalwindow" throws, and the catch keeps the old mode.
				startWindowMode = WindowMode.valueOf(properties.getProperty(PROP_START_WINDOW, startWindowMode.name()));
			}
			catch (IllegalArgumentException e)
			{
				SVTrace.printError("## Unknown start window mode in " + path);
			}
			// Unlike the other keys, a present but unrecognised value does not keep the old one:
			// parseBoolean gives false for anything other than "true" in any case, so "yes" turns
			// the option off.
			minimizeToTray = Boolean.parseBoolean(properties.getProperty(PROP_MINIMIZE_TRAY, String.valueOf(minimizeToTray)));
			popUpMonitor   = Boolean.parseBoolean(properties.getProperty(PROP_POPUP_MONITOR, String.valueOf(popUpMonitor)));
			buzzerOn       = Boolean.parseBoolean(properties.getProperty(PROP_ALARM_SOUND, String.valueOf(buzzerOn)));
			loginName      = properties.getProperty(PROP_LOGIN_NAME, loginName);
			loginDomain    = properties.getProperty(PROP_LOGIN_DOMAIN, loginDomain);
		}
		// Pushes the loaded values into the widgets, which drops any edits that were not saved.
		undoChanges();
	}

	/**
	 * Save the settings to the properties file, with the comment as its header.
	 */
	public void saveDialogProperties(String path, String comment)
	{
		// Writes the fields, not the widgets, so widget edits reach the file only after
		// saveChanges has copied them. The password is not written.
		SVProperties properties = new SVProperties();
		properties.setProperty(PROP_UPDATE_INTERVAL, String.valueOf(updateIntervalSeconds));
		properties.setProperty(PROP_START_WINDOW, startWindowMode.name());
		properties.setProperty(PROP_MINIMIZE_TRAY, String.valueOf(minimizeToTray));
		properties.setProperty(PROP_POPUP_MONITOR, String.valueOf(popUpMonitor));
		properties.setProperty(PROP_ALARM_SOUND, String.valueOf(buzzerOn));
		properties.setProperty(PROP_LOGIN_NAME, loginName);
		properties.setProperty(PROP_LOGIN_DOMAIN, loginDomain);
		// try-with-resources closes the stream in every case. An IOException is only traced, and
		// the caller is not told.
		try (OutputStream out = new FileOutputStream(path))
		{
			properties.store(out, comment);
		}
		catch (IOException e)
		{
			SVTrace.printError("## Cannot save the settings to " + path + ": " + e);
		}
	}

	/**
	 * Read the agent's e-mail alert settings (sender, recipients, subject, message).
	 */
	public void loadScciProperties()
	{
		// One request per value, all with the same op code. The extended op code picks the value
		// and comes back in the reply.
		ArrayList<SIP> Sips = new ArrayList<SIP>();
		Sips.add(new SIP(0xE001, CSV_MAIL_SENDER));
		Sips.add(new SIP(0xE001, CSV_MAIL_RECIPIENTS));
		Sips.add(new SIP(0xE001, CSV_MAIL_SUBJECT));
		Sips.add(new SIP(0xE001, CSV_MAIL_MESSAGE));
		ScciClientSingleton.getInstance().AsyncRequest(Sips, new ScciClientCallback() {
			@Override
			public void OnRequestFinished(SIP ReplyData, int rc)
			{
				// A failed reply is dropped, and that mail field keeps its earlier value.
				if (!ReplyData.Success())
				{
					return;
				}
				switch (ReplyData.OpCodeExt())
				{
					case CSV_MAIL_SENDER:     mailSender     = ReplyData.DataString(); break;
					case CSV_MAIL_RECIPIENTS: mailRecipients = ReplyData.DataString(); break;
					case CSV_MAIL_SUBJECT:    mailSubject    = ReplyData.DataString(); break;
					// Each '^' becomes a line break, so "Hello^Bye" is shown on two lines in the
					// test mail dialog.
					case CSV_MAIL_MESSAGE:    mailMessage    = ReplyData.DataString().replace('^', '\n'); break;
					default: break;
				}
			}
		});
	}

	//======================================================================
	// Dialog handling (SVPropertyDialog)
	//======================================================================

	@Override
	protected void saveChanges()
	{
		// The model was built with int arguments, so its value is an Integer and the cast holds.
		updateIntervalSeconds = (Integer)spnUpdateInterval.getValue();
		// The inverse of ordinal() in undoChanges, for example index 2 gives TrayWindow.
		startWindowMode = WindowMode.values()[cmbStartWindow.getSelectedIndex()];
		minimizeToTray = chkMinimizeToTray.isSelected();
		popUpMonitor = chkPopUpMonitor.isSelected();
		buzzerOn = chkAlarmSound.isSelected();
	}

	@Override
	protected void undoChanges()
	{
		// Copies the committed fields into the widgets. It runs at construction, after loading,
		// and as the dialog's undo hook.
		spnUpdateInterval.setValue(updateIntervalSeconds);
		cmbStartWindow.setSelectedIndex(startWindowMode.ordinal());
		chkMinimizeToTray.setSelected(minimizeToTray);
		chkPopUpMonitor.setSelected(popUpMonitor);
		chkAlarmSound.setSelected(buzzerOn);
		// The login is refreshed too, because it has no widget to reset.
		showLogin();
	}

	private void showLogin()
	{
		// The domain is shown only when a name is set. With name "" and domain "D", both labels
		// show the "none" text.
		boolean shown = !loginName.isEmpty();
		lblLoginName.setText(shown ? loginName : ResourceStrings.getString("DlgOptions_LoginNone"));
		lblLoginDomain.setText(shown && !loginDomain.isEmpty() ? loginDomain : ResourceStrings.getString("DlgOptions_LoginNone"));
	}

	private void showTestMailDialog()
	{
		// The owner is passed only when it is a Frame; otherwise the mail dialog gets no owner.
		SsmDialogTestMail dlg = new SsmDialogTestMail((getOwner() instanceof Frame) ? (Frame)getOwner() : null, true);
		dlg.setTitle(ResourceStrings.getString("DlgTestMail_Title"));
		// These are whatever the replies have set so far. They are empty if loadScciProperties was
		// not called or no successful reply has come.
		dlg.setSender(mailSender);
		dlg.setRecipients(mailRecipients);
		dlg.setSubject(mailSubject);
		dlg.setMessage(mailMessage);
		dlg.pack();
		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);
	}

	private static int parseInt(String value, int defaultValue)
	{
		try
		{
			// The value is trimmed before parsing. null and any NumberFormatException both give
			// defaultValue.
			return (value != null) ? Integer.parseInt(value.trim()) : defaultValue;
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	//======================================================================
	// Components
	//======================================================================

	private SVSpinner spnUpdateInterval = new SVSpinner();
	private SVComboBox<String> cmbStartWindow = new SVComboBox<String>();
	private SVCheckBox chkMinimizeToTray = new SVCheckBox();
	private SVCheckBox chkPopUpMonitor = new SVCheckBox();
	private SVCheckBox chkAlarmSound = new SVCheckBox();
	private SVButton btnTestMail = new SVButton();
	private SVLabel lblLoginName = new SVLabel();
	private SVLabel lblLoginDomainCaption = new SVLabel();
	private SVLabel lblLoginDomain = new SVLabel();
	private SVButton btnOk = new SVButton();
	private SVButton btnCancel = new SVButton();

	private void initComponents()
	{
		setTitle(ResourceStrings.getString("DlgOptions_Title"));
		// Closing the window does nothing by itself. It goes through windowClosing to
		// onDialogCancel, the same path as the Cancel button.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e)
			{
				onDialogCancel();
			}
		});

		// The spinner starts at 15 and is bounded to 5..3600 in steps of 1.
		spnUpdateInterval.setModel(new SpinnerNumberModel(DEFAULT_UPDATE_INTERVAL, MIN_UPDATE_INTERVAL, MAX_UPDATE_INTERVAL, 1));
		spnUpdateInterval.setName("spnUpdateInterval"); // NOI18N
		cmbStartWindow.setName("cmbStartWindow"); // NOI18N
		chkMinimizeToTray.setName("chkMinimizeToTray"); // NOI18N
		chkPopUpMonitor.setName("chkPopUpMonitor"); // NOI18N
		chkAlarmSound.setName("chkAlarmSound"); // NOI18N
		btnTestMail.setName("btnTestMail"); // NOI18N
		btnOk.setName("btnOk"); // NOI18N
		btnCancel.setName("btnCancel"); // NOI18N
		// The item order must match WindowMode's declaration order: small, normal, tray.
		cmbStartWindow.addItem(ResourceStrings.getString("DlgOptions_WindowSmall"));
		cmbStartWindow.addItem(ResourceStrings.getString("DlgOptions_WindowNormal"));
		cmbStartWindow.addItem(ResourceStrings.getString("DlgOptions_WindowTray"));
		chkMinimizeToTray.setText(ResourceStrings.getString("DlgOptions_MinimizeToTray"));
		chkPopUpMonitor.setText(ResourceStrings.getString("DlgOptions_PopUpMonitor"));
		chkAlarmSound.setText(ResourceStrings.getString("DlgOptions_AlarmSound"));
		btnTestMail.setText(ResourceStrings.getString("DlgOptions_TestMail"));
		btnTestMail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				showTestMailDialog();
			}
		});
		btnOk.setText(ResourceStrings.getString("Ok"));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onDialogOk();
			}
		});
		btnCancel.setText(ResourceStrings.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onDialogCancel();
			}
		});

		SVPanel general = group("DlgOptions_GroupGeneral");
		SVPanel interval = new SVPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		interval.add(spnUpdateInterval);
		interval.add(new SVLabel(ResourceStrings.getString("DlgOptions_Seconds")));
		addRow(general, 0, new SVLabel(ResourceStrings.getString("DlgOptions_UpdateInterval")), interval);
		addRow(general, 1, new SVLabel(ResourceStrings.getString("DlgOptions_StartWindowMode")), cmbStartWindow);
		// A null caption leaves column 0 empty, so the check box lines up with the editors above
		// it.
		addRow(general, 2, null, chkMinimizeToTray);

		SVPanel alerting = group("DlgOptions_GroupAlerting");
		addRow(alerting, 0, null, chkPopUpMonitor);
		addRow(alerting, 1, null, chkAlarmSound);
		addRow(alerting, 2, null, btnTestMail);

		SVPanel login = group("DlgOptions_GroupLogin");
		addRow(login, 0, new SVLabel(ResourceStrings.getString("DlgOptions_LoginUser")), lblLoginName);
		lblLoginDomainCaption.setText(ResourceStrings.getString("DlgOptions_LoginDomain"));
		addRow(login, 1, lblLoginDomainCaption, lblLoginDomain);
		// The domain row starts hidden, and setShowDomainInput(true) reveals it.
		setShowDomainInput(false);

		SVPanel groups = new SVPanel(new GridBagLayout());
		groups.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		addRow(groups, 0, null, general);
		addRow(groups, 1, null, alerting);
		addRow(groups, 2, null, login);

		SVPanel buttons = new SVPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOk);
		buttons.add(btnCancel);

		getContentPane().add(groups, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);
		// The size is computed here, before undoChanges fills in the values, and uses the labels'
		// texts at this point.
		pack();
	}

	private SVPanel group(String titleKey)
	{
		SVPanel panel = new SVPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(titleKey)));
		return panel;
	}

	/**
	 * Add a row to a grid-bag panel: a caption (or none) and a component filling the rest.
	 */
	private static void addRow(SVPanel panel, int row, JComponent caption, JComponent component)
	{
		// The caption keeps the default gridx RELATIVE, which places it in column 0 as the row's
		// first cell. The component is then put into column 1 explicitly.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		if (caption != null)
		{
			panel.add(caption, c);
		}
		c.gridx = 1;
		// Only the component's column gets extra width and stretches horizontally. The caption
		// stays at its preferred size.
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// GridBagLayout stores a copy of the constraints when a component is added, so changing c
		// after the caption was added does not move the caption.
		panel.add(component, c);
	}
}
