/*
 * Pushes the application's color scheme into Swing's UI defaults and provides a demo window for
 * inspecting the result. installColors chooses one of two installers depending on whether the
 * Nimbus look and feel is active. Both installers read colors from SVColorHandler and route every
 * key through assignProperty, which writes it to the defaults table and to UIManager. The default
 * installer skips some foreground keys when a Windows theme is active, and it adds a table
 * scroll-pane border only for an unthemed Windows look and feel. Swing delegates read these keys
 * when a component's UI is installed, so components that already exist change color only after
 * their UI is refreshed; main does this with updateComponentTreeUI. main builds a frame that shows
 * plain Swing and SV component panels side by side, with menus for switching look and feel,
 * installing the colors and disabling controls.
 */
package com.raltarel.serverview.swing;

import com.raltarel.serverview.util.SVColorHandler;
import com.raltarel.serverview.util.SVColorHandler.svBackgroundIds;
import com.raltarel.serverview.util.SVColorHandler.svBorderIds;
import com.raltarel.serverview.util.SVColorHandler.svForegroundIds;
import com.raltarel.serverview.util.SVTrace;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Holds only static members; the private constructor keeps it from being instantiated, so all
 * color installation runs through the static entry points.
 */
public class SVUIColors {
    /**
     * Supplies the color values used by both installers; it is fetched once when the class loads.
     * Some lines further down call SVColorHandler.getInstance() directly instead of using this
     * field.
     */
    private static SVColorHandler svColorHandler = SVColorHandler.getInstance();
    
    /**
     * Private constructor to prevent instance from being created.
     */
    private SVUIColors(){
    }
    
    /**
     * Executes the assignment of the various serverview specific colors to the 
     * different anchors on the UI.
     */
    public static void installColors(){
        // Nimbus gets its own set of keys; any other look and feel falls through to
        // installColorsDefault, which also checks whether a Windows theme is active.
        if(SVLookAndFeel.isNimbusLookAndFeel()){
            installColorsNimbus();
        } else {
            installColorsDefault();
        }
    }

    /**
     * Executes the assignment of the various serverview specific colors to the
     * different anchors on the UI, if the NIMBUS LF is used
     */
    public static void installColorsNimbus() {
        // Trace message marking entry into the Nimbus installer.
        SVTrace.print(4, "SVUIColors.installColorsNimbus() called");

        // The defaults table of the currently installed look and feel; switching look and feel
        // installs a new table, so the direct writes apply to the current one only, while
        // assignProperty also stores each value through UIManager.put.
        UIDefaults defaults = UIManager.getDefaults();

        // Keep the titled border text at the top
        assignProperty(defaults, "TitledBorder.position", "TOP");
        
        
        // In Nimbus, 'control' is a base color that many surfaces derive from, so it is set to the
        // panel background together with the Panel keys.
        assignProperty(defaults, "control",          svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        assignProperty(defaults, "Panel.background", svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        assignProperty(defaults, "Panel.foreground", svColorHandler.getForgroundColor(svForegroundIds.Text));

        // Buttons use the ButtonNormal pair while enabled and ButtonNotAvail for disabled text;
        // toggle buttons, checkboxes and radio buttons below repeat the same pairing.
        assignProperty(defaults, "Button.background",     svColorHandler.getBackgrColor(svBackgroundIds.ButtonNormal));
        assignProperty(defaults, "Button.foreground",     svColorHandler.getForgroundColor(svForegroundIds.ButtonNormal));
        assignProperty(defaults, "Button.disabledText",   svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));

        // JToggle
        assignProperty(defaults, "ToggleButton.background",     svColorHandler.getBackgrColor(svBackgroundIds.ButtonNormal));
        assignProperty(defaults, "ToggleButton.foreground",     svColorHandler.getForgroundColor(svForegroundIds.ButtonNormal));
        assignProperty(defaults, "ToggleButton.disabledText",   svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));

        // JCheckBox
        assignProperty(defaults, "CheckBox.foreground",        svColorHandler.getForgroundColor(svForegroundIds.ButtonNormal));
        // Checkboxes take their text color from the button colors but their background from a
        // separate CheckBox entry.
        assignProperty(defaults, "CheckBox.background",        svColorHandler.getBackgrColor(svBackgroundIds.CheckBox));
        assignProperty(defaults, "CheckBox.disabledText",      svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));

        // JRadioButton
        assignProperty(defaults, "RadioButton.background",       svColorHandler.getBackgrColor(svBackgroundIds.RadioButton));
        // Only the background and disabled text are set for radio buttons on this path;
        // RadioButton.foreground keeps the look and feel's own value.
        assignProperty(defaults, "RadioButton.disabledText",      svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));

        // JTextField
        assignProperty(defaults, "TextField.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        // Text inputs share one scheme: Text on InputField while active, TextNotAvail on
        // FieldNotAvail when inactive or disabled, and the SelectedText pair for selections. The
        // password field, combo box, editor pane and text area blocks reuse it.
        assignProperty(defaults, "TextField.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "TextField.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "TextField.inactiveBackground",   svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        assignProperty(defaults, "TextField.selectionForeground",        svColorHandler.getForgroundColor(svForegroundIds.SelectedText));
        assignProperty(defaults, "TextField.selectionBackground",        svColorHandler.getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "TextField.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        
        // JPasswordField
        assignProperty(defaults, "PasswordField.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "PasswordField.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "PasswordField.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "PasswordField.inactiveBackground",   svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        assignProperty(defaults, "PasswordField.selectionForeground",        svColorHandler.getForgroundColor(svForegroundIds.SelectedText));
        assignProperty(defaults, "PasswordField.selectionBackground",        svColorHandler.getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "PasswordField.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        
        // Jlabel
        assignProperty(defaults, "Label.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "Label.background",        svColorHandler.getBackgrColor(svBackgroundIds.Label));

        // Combobox
        assignProperty(defaults, "ComboBox.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "ComboBox.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "ComboBox.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        // The combo box gets no inactiveBackground or selection keys; disabledBackground alone
        // covers its unavailable state.
        assignProperty(defaults, "ComboBox.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));

        // JEditorPane
        assignProperty(defaults, "EditorPane.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "EditorPane.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));        
        assignProperty(defaults, "EditorPane.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        // The editor pane has no inactiveBackground key; disabledBackground covers its unavailable
        // state.
        assignProperty(defaults, "EditorPane.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));

        // JTextArea
        assignProperty(defaults, "TextArea.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "TextArea.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));        
        assignProperty(defaults, "TextArea.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "TextArea.inactiveBackground",   svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        assignProperty(defaults, "TextArea.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
   
        // Jlist
        assignProperty(defaults, "List.background",         svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        // List selection uses the same SelectedText pair as text fields, trees, tables and menu
        // items, so selection highlighting looks the same across component types.
        assignProperty(defaults, "List.selectionBackground",         svColorHandler.getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "List.selectionForeground",         svColorHandler.getForgroundColor(svForegroundIds.SelectedText));
        assignProperty(defaults, "List.foreground",         svColorHandler.getForgroundColor(svForegroundIds.Text));
        
        // Table
        assignProperty(defaults, "Table.background",         svColorHandler.getBackgrColor(svBackgroundIds.Panel));

        // JProgressBar
        assignProperty(defaults, "ProgressBar.background",         svColorHandler.getBackgrColor(svBackgroundIds.ProgressBar));
        // The progress bar track and fill come from dedicated ProgressBar ids rather than from the
        // panel colors.
        assignProperty(defaults, "ProgressBar.foreground",         svColorHandler.getForgroundColor(svForegroundIds.ProgressBar));

        // JSlider
        assignProperty(defaults, "Slider.background",         svColorHandler.getBackgrColor(svBackgroundIds.Slider));
        
        // JOptionPane
        assignProperty(defaults, "OptionPane.background",         svColorHandler.getBackgrColor(svBackgroundIds.OptionPane));
        // Not a color but a Boolean flag that makes option panes give their buttons equal size; it
        // uses the same route because UIDefaults accepts any value type.
        assignProperty(defaults, "OptionPane.sameSizeButtons",    Boolean.TRUE);
        
        // ScrollPane
        assignProperty(defaults, "ScrollPane.background",         svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        
        // ScrollBar
        assignProperty(defaults, "ScrollBar.background",         svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        
        // Tree
        assignProperty(defaults, "Tree.selectionBackground", SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.SelectedText));
        // These selection keys get the handler through getInstance() on each call instead of
        // through the cached field.
        assignProperty(defaults, "Tree.selectionForeground", SVColorHandler.getInstance().getForgroundColor(svForegroundIds.SelectedText));

        // Table
        assignProperty(defaults, "Table.selectionBackground", SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "Table.selectionForeground", SVColorHandler.getInstance().getForgroundColor(svForegroundIds.SelectedText));
        
        // MenuItem
        assignProperty(defaults, "MenuItem.selectionBackground", SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "MenuItem.selectionForeground", SVColorHandler.getInstance().getForgroundColor(svForegroundIds.SelectedText));

    }
    
    /**
     * is similar to installColorsNimbus() - but skips the steps that 
     * would interfere with an active Windows theme
     *  
     */
    public static void installColorsDefault() {
        // Trace message marking entry into the non-Nimbus installer.
        SVTrace.print(4, "SVUIColors.installColorsDefault() called");
        
        // Read once, so every conditional below sees the same answer for the whole install.
        boolean isWindowsThemeActive = SVLookAndFeel.isActiveWindowsTheme();
        UIDefaults defaults = UIManager.getDefaults();
        
        // Panel colors are set unconditionally, as on the Nimbus path; 'control' is written near
        // the end of this method instead of first, which makes no difference because each key is
        // independent.
        assignProperty(defaults, "Panel.background", svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        assignProperty(defaults, "Panel.foreground", svColorHandler.getForgroundColor(svForegroundIds.Text));
        
        // With a Windows theme active, the button background follows the panel color instead of
        // ButtonNormal and the foreground below is skipped. Example: theme active gives
        // Button.background = Panel and no Button.foreground write; no theme gives the full
        // ButtonNormal pair.
        if (isWindowsThemeActive) {
            assignProperty(defaults, "Button.background",   svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        } else {
            assignProperty(defaults, "Button.background",   svColorHandler.getBackgrColor(svBackgroundIds.ButtonNormal));
        }
        if (!isWindowsThemeActive) {
            assignProperty(defaults, "Button.foreground",   svColorHandler.getForgroundColor(svForegroundIds.ButtonNormal));
        }
         // The disabled text color is set whether or not a theme is active.
         assignProperty(defaults, "Button.disabledText",   svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));

        // JToggle
        assignProperty(defaults, "ToggleButton.background",     svColorHandler.getBackgrColor(svBackgroundIds.ButtonNormal));
        // Toggle buttons get the full ButtonNormal pair regardless of theme.
        assignProperty(defaults, "ToggleButton.foreground",     svColorHandler.getForgroundColor(svForegroundIds.ButtonNormal));
        assignProperty(defaults, "ToggleButton.disabledText",   svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));
        
        // JCheckBox
        if (!isWindowsThemeActive) {
            // Under a Windows theme, checkbox and radio text colors are left to the theme; their
            // backgrounds and disabled text are still set below in every case.
            assignProperty(defaults, "CheckBox.foreground",   svColorHandler.getForgroundColor(svForegroundIds.ButtonNormal));
        }
        assignProperty(defaults, "CheckBox.background",   svColorHandler.getBackgrColor(svBackgroundIds.CheckBox));
        assignProperty(defaults, "CheckBox.disabledText",   svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));
        
        // JRadioButton
        if (!isWindowsThemeActive) {
            assignProperty(defaults, "RadioButton.foreground", svColorHandler.getForgroundColor(svForegroundIds.ButtonNormal));
        }
        assignProperty(defaults, "RadioButton.background",       svColorHandler.getBackgrColor(svBackgroundIds.RadioButton));
        assignProperty(defaults, "RadioButton.disabledText",      svColorHandler.getForgroundColor(svForegroundIds.ButtonNotAvail));
        
        // JTextField
        assignProperty(defaults, "TextField.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "TextField.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "TextField.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "TextField.inactiveBackground",   svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        assignProperty(defaults, "TextField.selectionForeground",        svColorHandler.getForgroundColor(svForegroundIds.SelectedText));
        assignProperty(defaults, "TextField.selectionBackground",        svColorHandler.getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "TextField.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        
        // JPasswordField
        assignProperty(defaults, "PasswordField.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "PasswordField.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "PasswordField.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "PasswordField.inactiveBackground",   svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        assignProperty(defaults, "PasswordField.selectionForeground",        svColorHandler.getForgroundColor(svForegroundIds.SelectedText));
        assignProperty(defaults, "PasswordField.selectionBackground",        svColorHandler.getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "PasswordField.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        
        // Jlabel
        assignProperty(defaults, "Label.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "Label.background",        svColorHandler.getBackgrColor(svBackgroundIds.Label));
        
        // Combobox
        assignProperty(defaults, "ComboBox.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "ComboBox.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "ComboBox.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "ComboBox.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        
        // JEditorPane
        assignProperty(defaults, "EditorPane.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "EditorPane.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "EditorPane.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "EditorPane.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        
        // JTextArea
        assignProperty(defaults, "TextArea.foreground",        svColorHandler.getForgroundColor(svForegroundIds.Text));
        assignProperty(defaults, "TextArea.background",        svColorHandler.getBackgrColor(svBackgroundIds.InputField));
        assignProperty(defaults, "TextArea.inactiveForeground",   svColorHandler.getForgroundColor(svForegroundIds.TextNotAvail));
        assignProperty(defaults, "TextArea.inactiveBackground",   svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        assignProperty(defaults, "TextArea.disabledBackground",        svColorHandler.getBackgrColor(svBackgroundIds.FieldNotAvail));
        
        // Table
        assignProperty(defaults, "Table.background",         svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        
        // JTable surrounding border for Windows Look&Feel
        if (SVLookAndFeel.isWindowsLookAndFeel() && !isWindowsThemeActive) {
            // Only for the Windows look and feel with no theme active: tables placed in scroll
            // panes get a one-pixel line border in the TableSurrondings color. In every other case
            // the existing Table.scrollPaneBorder value stays in place.
            assignProperty(defaults, "Table.scrollPaneBorder", BorderFactory.createLineBorder(svColorHandler.getBorderColor(svBorderIds.TableSurrondings)));
        }
        
        // JProgressBar
        assignProperty(defaults, "ProgressBar.background",         svColorHandler.getBackgrColor(svBackgroundIds.ProgressBar));
        // The List keys written on the Nimbus path have no counterpart in this method, so outside
        // Nimbus, lists keep the look and feel's colors.
        assignProperty(defaults, "ProgressBar.foreground",         svColorHandler.getForgroundColor(svForegroundIds.ProgressBar));
        
        // JSlider
        assignProperty(defaults, "Slider.background",         svColorHandler.getBackgrColor(svBackgroundIds.Slider));
        
        // JOptionPane
        assignProperty(defaults, "OptionPane.background",         svColorHandler.getBackgrColor(svBackgroundIds.OptionPane));
        // Option pane background and the equal-size-button flag, as on the Nimbus path.
        assignProperty(defaults, "OptionPane.sameSizeButtons",    Boolean.TRUE);
        
        // 'control' gets the panel background here too, so both installers leave the same base
        // color.
        assignProperty(defaults, "control",         svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        
        // ScrollPane
        assignProperty(defaults, "ScrollPane.background",        svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        
        // ScrollBar
        assignProperty(defaults, "ScrollBar.background",        svColorHandler.getBackgrColor(svBackgroundIds.Panel));
        
        // Tree
        assignProperty(defaults, "Tree.selectionBackground", SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.SelectedText));
        // Tree, table and menu item selections share the SelectedText pair, fetched through
        // getInstance() as on the Nimbus path.
        assignProperty(defaults, "Tree.selectionForeground", SVColorHandler.getInstance().getForgroundColor(svForegroundIds.SelectedText));
        
        // Table
        assignProperty(defaults, "Table.selectionBackground", SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "Table.selectionForeground", SVColorHandler.getInstance().getForgroundColor(svForegroundIds.SelectedText));
        
        // MenuItem
        assignProperty(defaults, "MenuItem.selectionBackground", SVColorHandler.getInstance().getBackgrColor(svBackgroundIds.SelectedText));
        assignProperty(defaults, "MenuItem.selectionForeground", SVColorHandler.getInstance().getForgroundColor(svForegroundIds.SelectedText));
    }
    
    private static void resetColors() {
    }

    /**
     *
     * @deprecated use {@link com.raltarel.serverview.swing.SVLookAndFeel#isActiveWindowsTheme()} instead.
     */
    @Deprecated
    public static boolean isActiveWindowsTheme() {
        // A plain forwarder that returns exactly what SVLookAndFeel reports.
        return SVLookAndFeel.isActiveWindowsTheme();
    }

    /**
     * Each key is written twice: into the supplied defaults table and through UIManager.put.
     */
    private static void assignProperty(UIDefaults defaults, Object key, Object value) {
        // UIDefaults.put with a null value removes the key, so a null color from the handler would
        // clear the entry rather than store null.
        defaults.put(key, value);
        // UIManager.put stores a developer-level default that takes precedence over the look and
        // feel's value when the key is read through UIManager.
        UIManager.put(key, value);
    }

    /**
     * Manual test harness: shows plain Swing widgets next to their SV counterparts so colors can
     * be compared across look and feels, with and without the installed scheme.
     */
    public static void main(String[] args) {
        UIManager.getDefaults();

        JFrame sampleFrame = new JFrame();
        // Closing the window ends the JVM.
        sampleFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        sampleFrame.setTitle("ServerView UI Color Test (Default L&F)");

        // FlowLayout arranges the two top-level columns; one GridLayout(0, 2) instance serves both
        // component grids. Zero rows means the number of rows grows as needed with two columns,
        // and GridLayout keeps only these settings, so the two panels can share it.
        final FlowLayout flowLayoutMgr = new FlowLayout();
        final GridLayout gridLayoutMgr = new GridLayout(0, 2);

        final JPanel javaPanel = new JPanel();
        javaPanel.setBorder(BorderFactory.createTitledBorder("JAVA Swing Components"));
        final JPanel javaPanel1 = new JPanel();
        javaPanel1.setBorder(BorderFactory.createTitledBorder("JAVA Simple Swing Components 1"));
        final JPanel javaPanel2 = new JPanel();
        javaPanel2.setBorder(BorderFactory.createTitledBorder("JAVA Simple Swing Components 2"));
        final JPanel javaPanel3 = new JPanel();
        javaPanel3.setBorder(BorderFactory.createTitledBorder("JAVA Swing JXTable"));

        final JTabbedPane javaTabPanel = new JTabbedPane();
        javaTabPanel.addTab("Simple", javaPanel1);
        javaTabPanel.addTab("JList", javaPanel2);
        javaTabPanel.addTab("JXTable", javaPanel3);
        javaTabPanel.addTab("Disabled", new JPanel());
        // Index 3 is the fourth tab, 'Disabled', greyed out so the disabled tab colors are
        // visible; the SV tab pane does the same with index 2.
        javaTabPanel.setEnabledAt(3, false);
        javaTabPanel.setSelectedIndex(0);

        javaPanel.add(javaTabPanel);

        final JCheckBox jCheckBox = new JCheckBox("Set check");
        final JButton jButton = new JButton("Click");
        final JTextField jTextField = new JTextField("Enter text");
        final JPasswordField jPasswordField = new JPasswordField("Enter password");
        final JLabel jLabel = new JLabel("A simple label");
        final JComboBox<String> jComboBox1 = new JComboBox<>();

        jComboBox1.addItem("JComboBox1");
        jComboBox1.addItem("JComboBox2");
        jComboBox1.addItem("JComboBox3");
        final JSpinner jSpinner = new JSpinner();
        final JTextArea jTextArea = new JTextArea("A message");
        final JRadioButton jRadio1 = new JRadioButton("Option 1");
        jRadio1.setSelected(true);
        final JRadioButton jRadio2 = new JRadioButton("Option 2");

        ButtonGroup jRadioGroup = new ButtonGroup();
        jRadioGroup.add(jRadio1);
        jRadioGroup.add(jRadio2);

        // Raw JList over a fixed array of four strings.
        final JList jList = new JList(new String[]{"JListItem1", "JListItem2", "JListItem3", "JListItem4"});

        final Object[][] data = {
            {"Kathy", "Smith", "Snowboarding", new Integer(5), false},
            {"John", "Doe", "Rowing", new Integer(3), true},
            {"Sue", "Black", "Knitting", new Integer(2), false},
            {"Jane", "White", "Speed reading", new Integer(20), true},
            {"Joe", "Brown", "Pool", new Integer(10), false}
        };

        final JXTable jXTable = new JXTable(data, new String[]{"Column 1", "Column 2", "Column 3", "Column 4"});
        // Alternating row striping from SwingX, so the table background can be compared with the
        // stripe color.
        jXTable.setHighlighters(HighlighterFactory.createSimpleStriping());
        
        final JScrollPane jListScrollPane = new JScrollPane(jList);
        // Two visible rows for four items force a scrollbar in the surrounding scroll pane;
        // selecting index 0 shows the selection colors at once.
        jList.setVisibleRowCount(2);
        jList.setSelectedIndex(0);

        // The right-hand column mirrors the left one with the application's own component
        // subclasses, so each Swing widget can be compared with its SV counterpart.
        final JPanel svPanel = new SVPanel();
        svPanel.setBorder(BorderFactory.createTitledBorder("ServerView Swing Components"));

        final SVPanel svPanel1 = new SVPanel();
        svPanel1.setBorder(BorderFactory.createTitledBorder("SV Common Swing Components 1"));
        final SVPanel svPanel2 = new SVPanel();
        svPanel2.setBorder(BorderFactory.createTitledBorder("SV Common Swing Components 2"));

        final SVTabbedPane svTabPanel = new SVTabbedPane();
        svTabPanel.addTab("Simple", svPanel1);
        svTabPanel.addTab("SVList", svPanel2);
        svTabPanel.addTab("Disabled", new SVPanel());
        // Index 2 is the SV pane's 'Disabled' tab.
        svTabPanel.setEnabledAt(2, false);
        svTabPanel.setSelectedIndex(0);

        svPanel.add(svTabPanel);

        svPanel.add(svTabPanel);
        final SVCheckBox svCheckBox = new SVCheckBox();
        svCheckBox.setText("Set check");
        final SVButton svButton = new SVButton();
        svButton.setText("Click");
        final SVTextField svTextField = new SVTextField();
        svTextField.setText("Enter text");
        final SVPasswordField svPasswordField = new SVPasswordField();
        svPasswordField.setText("Enter password");
        final SVLabel svLabel = new SVLabel();
        svLabel.setText("A simple label");
        final SVComboBox svComboBox = new SVComboBox();
        svComboBox.addItem("SVComboBox1");
        svComboBox.addItem("SVComboBox2");
        svComboBox.addItem("SVComboBox3");
        final SVSpinner svSpinner = new SVSpinner();
        final SVTextArea svTextArea = new SVTextArea();
        svTextArea.setText("SVTextArea");
        final SVRadioButton svRadio1 = new SVRadioButton();
        final SVRadioButton svRadio2 = new SVRadioButton();
        svRadio1.setText("SVRadio1");
        svRadio1.setSelected(true);
        svRadio2.setText("SVRadio2");

        SVButtonGroup svRadioGroup = new SVButtonGroup();
        svRadioGroup.add(svRadio1);
        svRadioGroup.add(svRadio2);

        // Model with a fixed size of 4 that builds each item from its index: index 0 gives
        // 'SVListItem1' and index 3 gives 'SVListItem4'.
        AbstractListModel svListModel = new AbstractListModel() {

            @Override
            public int getSize() {
                return 4;
            }

            @Override
            public Object getElementAt(int index) {
                return "SVListItem" + (index + 1);
            }
        };

        final JList svJList = new SVList(svListModel);
        svJList.setVisibleRowCount(2);
        new JScrollPane(svJList);
        svJList.setSelectedIndex(0);

        // LEFT
        javaPanel1.setLayout(gridLayoutMgr);

        // Each row pairs a caption with a component. The 8 pairs fill 16 cells and the radio
        // caption plus two radios add 3, so 19 components give (19 + 1) / 2 = 10 rows, and Option
        // 2 wraps to the left cell of the last row.
        javaPanel1.add(new JLabel("JCheckBox:"));
        javaPanel1.add(jCheckBox);
        javaPanel1.add(new JLabel("JButton:"));
        javaPanel1.add(jButton);
        javaPanel1.add(new JLabel("JLabel:"));
        javaPanel1.add(jLabel);
        javaPanel1.add(new JLabel("JTextField:"));
        javaPanel1.add(jTextField);
        javaPanel1.add(new JLabel("JPasswordField:"));
        javaPanel1.add(jPasswordField);
        javaPanel1.add(new JLabel("JComboBox:"));
        javaPanel1.add(jComboBox1);
        javaPanel1.add(new JLabel("JSpinner:"));
        javaPanel1.add(jSpinner);
        javaPanel1.add(new JLabel("JTextArea:"));
        javaPanel1.add(jTextArea);

        // The two radios share a ButtonGroup, so selecting one clears the other; Option 1 starts
        // selected.
        javaPanel1.add(new JLabel("JRadio:"));
        javaPanel1.add(jRadio1);
        javaPanel1.add(jRadio2);

        javaPanel2.add(new JLabel("JList:"));
        javaPanel2.add(jListScrollPane);

        // The table tab uses its own scroll pane so the table header and stripes are shown.
        javaPanel3.add(new JLabel("JxTable:"));
        javaPanel3.add(new JScrollPane(jXTable));

        // RIGHT
        svPanel1.setLayout(gridLayoutMgr);
        // The captions here are SVLabel instances as well, so the whole right-hand grid consists
        // of SV components; its cell count and row layout match the left grid.
        final SVLabel label1 = new SVLabel();
        label1.setText("SVCheckBox:");
        svPanel1.add(label1);

        svPanel1.add(svCheckBox);
        final SVLabel label2 = new SVLabel();
        label2.setText("SVButton:");
        svPanel1.add(label2);

        svPanel1.add(svButton);
        final SVLabel label3 = new SVLabel();
        label3.setText("SVLabel:");
        svPanel1.add(label3);

        svPanel1.add(svLabel);

        final SVLabel label4 = new SVLabel();
        label4.setText("SVTextField:");
        svPanel1.add(label4);

        svPanel1.add(svTextField);

        final SVLabel label5 = new SVLabel();
        label5.setText("SVPasswordField:");
        svPanel1.add(label5);

        svPanel1.add(svPasswordField);

        final SVLabel label6 = new SVLabel();
        label6.setText("SVComboBox:");
        svPanel1.add(label6);

        svPanel1.add(svComboBox);

        final SVLabel label7 = new SVLabel();
        label7.setText("SVSpinner:");
        svPanel1.add(label7);

        svPanel1.add(svSpinner);

        final SVLabel label8 = new SVLabel();
        label8.setText("SVTextArea:");
        svPanel1.add(label8);
        svPanel1.add(svTextArea);

        final SVLabel label9 = new SVLabel();
        label9.setText("SVRadio:");
        svPanel1.add(label9);

        svPanel1.add(svRadio1);
        svPanel1.add(svRadio2);

        // The SV list tab holds a caption and the list.
        svPanel2.add(new SVLabel("SVList:"));
        svPanel2.add(svJList);

        // Top Level
        sampleFrame.setLayout(flowLayoutMgr);
        // FlowLayout places the Swing column and the SV column side by side.
        sampleFrame.add(javaPanel);
        sampleFrame.add(svPanel);

        // The Look & Feel menu holds an Install submenu with four mutually exclusive radio items
        // and a reset action.
        SVMenu lookAndFeelMenu = new SVMenu("Look & Feel");
        SVMenu installMenu = new SVMenu("Install");
        lookAndFeelMenu.add(installMenu);
        // All four items start unselected, so none is marked until the user picks one.
        final SVRadioButtonMenuItem jrbMenuItem1 = new SVRadioButtonMenuItem("Windows", false);
        final SVRadioButtonMenuItem jrbMenuItem2 = new SVRadioButtonMenuItem("Metal", false);
        final SVRadioButtonMenuItem jrbMenuItem3 = new SVRadioButtonMenuItem("Motif", false);
        final SVRadioButtonMenuItem jrbMenuItem4 = new SVRadioButtonMenuItem("Nimbus", false);

        SVButtonGroup lafGroup = new SVButtonGroup();
        lafGroup.add(jrbMenuItem1);
        lafGroup.add(jrbMenuItem2);
        lafGroup.add(jrbMenuItem3);
        lafGroup.add(jrbMenuItem4);
        installMenu.add(jrbMenuItem1);
        jrbMenuItem1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each install handler passes the frame to SVLookAndFeel and then retitles it, so
                // the title names the last look and feel chosen.
                SVLookAndFeel.installWindowsLookAndFeel(sampleFrame);
                sampleFrame.setTitle("ServerView UI Color Test (Windows L&F)");
            }
        });

        installMenu.add(jrbMenuItem2);
        jrbMenuItem2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SVLookAndFeel.installMetalLookAndFeel(sampleFrame);
                sampleFrame.setTitle("ServerView UI Color Test (Metal L&F)");
            }
        });

        installMenu.add(jrbMenuItem3);
        jrbMenuItem3.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SVLookAndFeel.installMotifLookAndFeel(sampleFrame);
                sampleFrame.setTitle("ServerView UI Color Test (Motif L&F)");
            }
        });
        
        installMenu.add(jrbMenuItem4);
        jrbMenuItem4.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SVLookAndFeel.installNimbusLookAndFeel(sampleFrame);
                sampleFrame.setTitle("ServerView UI Color Test (Nimbus L&F)");
            }
        });

        // Reset is a plain action outside the radio group, so choosing it leaves the last install
        // item checked while the title returns to Default.
        final AbstractAction jMenuAction = new AbstractAction("Reset to System Default") {

            @Override
            public void actionPerformed(ActionEvent e) {
                SVLookAndFeel.installSystemLookAndFeel(sampleFrame);
                sampleFrame.setTitle("ServerView UI Color Test (Default L&F)");
            }
        };
        lookAndFeelMenu.add(jMenuAction);
        
        SVMenu testsMenu = new SVMenu("Test");
        final SVCheckBoxMenuItem colorMenuItem = new SVCheckBoxMenuItem("Install SV Colors", false);
        testsMenu.add(colorMenuItem);
        // When checked, installs the colors; updateComponentTreeUI then reinstalls the UI delegate
        // of every component in the frame, so the new defaults are read. The item disables itself
        // after the first click, so it takes effect once per run.
        colorMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The source is the check item itself; the click has already toggled its model's
                // selected state.
                AbstractButton checkMenuItem = (AbstractButton) e.getSource();
                boolean selected = checkMenuItem.getModel().isSelected();
                if (selected) {
                    installColors();
                } else {
                    resetColors();
                }
                SwingUtilities.updateComponentTreeUI(sampleFrame);
                colorMenuItem.setEnabled(false);            
            }
        });

        final SVCheckBoxMenuItem disableMenuItem = new SVCheckBoxMenuItem("Disable Controls", false);
        testsMenu.add(disableMenuItem);
        disableMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                AbstractButton checkMenuItem = (AbstractButton) e.getSource();
                // Inverse of the check state: checking the item disables the controls, unchecking
                // enables them again.
                boolean enabled = !checkMenuItem.getModel().isSelected();

                // Only direct children of the four panels are switched; javaPanel3 and components
                // nested inside a child, such as the list inside jListScrollPane, keep their
                // current state.
                Component[] components = javaPanel1.getComponents();
                Component component;
                int i = 0;
                for (i = 0; i < components.length; i++) {
                    component = components[i];
                    component.setEnabled(enabled);
                }

                components = javaPanel2.getComponents();
                for (i = 0; i < components.length; i++) {
                    component = components[i];
                    component.setEnabled(enabled);
                }

                components = svPanel1.getComponents();
                for (i = 0; i < components.length; i++) {
                    component = components[i];
                    component.setEnabled(enabled);
                }

                components = svPanel2.getComponents();
                for (i = 0; i < components.length; i++) {
                    component = components[i];
                    component.setEnabled(enabled);
                }
            }
        });
        
        // The menu bar carries the look-and-feel menu and the test menu.
        SVMenuBar menuBar = new SVMenuBar();
        menuBar.add(lookAndFeelMenu);
        menuBar.add(testsMenu);

        

        sampleFrame.setJMenuBar(menuBar);
        // pack sizes the frame to the preferred sizes of both columns before it is placed and
        // shown.
        sampleFrame.pack();

        // A null reference component centres the frame on the screen.
        sampleFrame.setLocationRelativeTo(null);
        sampleFrame.setVisible(true);
    }

    
}
