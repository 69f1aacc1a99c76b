/*
 * Preferences page for general application options. loadProperties copies each option from a user
 * config file into its widget under a fixed key, and saveProperties copies it back out. Both
 * methods also push the GETBULK choice into the global SNMP4J settings, so the library follows the
 * checkbox as soon as settings are loaded or saved. The two spinners start with an empty integer
 * value model, so loadProperties has to run before saveProperties, whose Number cast of a null
 * value would fail. jbInit builds the grid once from the constructor, and isOK always accepts.
 */
package com.taldatec.explorer.cfg;

import com.taldatec.common.PreferencesItem;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.snmp4j.SNMP4JSettings;

public class GeneralSettings extends JPanel implements PreferencesItem {

    /**
     * auto = Only if using non localized user else never.
     * never = Never.
     */
    public static final String[] CFG_TARGET_ADDRESS_QUICK_OVERRIDE_MODES = new String[]{
            "auto", "never"
    };


    private GridBagLayout layout = new GridBagLayout();
    private JLabel maxUndoLabel = new JLabel();
    /**
     * Holds the undo depth; its validating data model is attached in the constructor, not in
     * jbInit.
     */
    private JCSpinField maxUndoSpinner = new JCSpinField();
    private JCheckBox autoLoadMibSetCheckBox = new JCheckBox();
    private JCheckBox confirmOverwriteCheckBox = new JCheckBox();
    private JCheckBox setReadonlyCheckBox = new JCheckBox();
    private JCheckBox bitStringCheckBox = new JCheckBox();
    private JCheckBox noGetBulkCheckBox = new JCheckBox();
    private JCheckBox multiThreadedCheckBox = new JCheckBox();
    private JLabel footnoteLabel = new JLabel();
    private JLabel maxInstancesLabel = new JLabel();
    /**
     * Holds the instance limit for the MIB tree, where its label states that 0 means no limit.
     */
    private JCSpinField maxInstancesSpinner = new JCSpinField();
    private JLabel quickOverrideLabel = new JLabel();
    /**
     * Built on the mode array, so its entries and their order are exactly that array's.
     */
    private JComboBox<String> quickOverrideCombo =
            new JComboBox<String>(CFG_TARGET_ADDRESS_QUICK_OVERRIDE_MODES);

    /**
     * Lays out the widgets first, then gives each spinner a validating integer data model. A
     * layout failure is only printed, and the spinners are configured anyway.
     */
    public GeneralSettings() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The undo spinner's validator is built with 1 and 100 as its bounds, and its value model
        // holds Integer values and starts empty.
        maxUndoSpinner.
                setDataProperties(new DataProperties(new JCIntegerValidator(null,
                        new Integer(1), new Integer(100), null, true, null,
                        new Integer(1),
                        "#,##0.###;-#,##0.###", false, false, false, null,
                        new Integer(100)),
                        new MutableValueModel(Integer.class,
                                null),
                        new JCInvalidInfo(true, 1,
                                new Color(0, 0, 0, 255),
                                new Color(255, 255, 255, 255))));
        // Built the same way as the undo spinner but with 0 and 100000 as bounds, so 0 (no limit)
        // is a legal entry and the loaded default of 10000 fits.
        maxInstancesSpinner.
                setDataProperties(new DataProperties(new JCIntegerValidator(null,
                        new Integer(0), new Integer(100000), null, true, null,
                        new Integer(1),
                        "#,##0.###;-#,##0.###", false, false, false, null,
                        new Integer(0)),
                        new MutableValueModel(Integer.class,
                                null),
                        new JCInvalidInfo(true, 1,
                                new Color(0, 0, 0, 255),
                                new Color(255, 255, 255, 255))));
    }

    public JPanel getPanel() {
        return this;
    }

    public String getShortTitle() {
        return "General";
    }

    public String getTitle() {
        return "General Settings";
    }

    public String getDescription() {
        return "";
    }

    public String getTooltip() {
        return "";
    }

    /**
     * Writes every widget under its key. The spinners are read through Number, so any numeric type
     * the model holds is accepted, but a still-empty value would throw here.
     */
    public void saveProperties(UserConfigFile config) {
        config.putInteger("mibexplorer.MaxUndoSteps",
                ((Number) maxUndoSpinner.getValue()).intValue());
        config.putBoolean("mibexplorer.AutoLoadMIBSet",
                autoLoadMibSetCheckBox.isSelected());
        config.putBoolean("mibexplorer.AskBeforeOverwritingFile",
                confirmOverwriteCheckBox.isSelected());
        config.putBoolean("mibexplorer.SetReadonly",
                setReadonlyCheckBox.isSelected());
        config.putBoolean("mibexplorer.BitString",
                bitStringCheckBox.isSelected());
        config.putBoolean("mibexplorer.NoGetBulk",
                noGetBulkCheckBox.isSelected());
        config.putBoolean("mibexplorer.table.columns.retrieval.multi-threaded",
                multiThreadedCheckBox.isSelected());
        config.putInteger("mibexplorer.tree.maxBrowseInstances",
                ((Number) maxInstancesSpinner.getValue()).intValue());
        // Stores the combo's text as it is; because the combo is not editable, the text is one of
        // the mode strings.
        config.put("mibexplorer.target.address.quick.override",
                (String) quickOverrideCombo.getSelectedItem());

        // Applies the flag library-wide at once, so later requests follow it.
        SNMP4JSettings.setNoGetBulk(noGetBulkCheckBox.isSelected());
    }

    public boolean isOK() {
        return true;
    }

    /**
     * Missing keys fall back to the defaults given here, for example 100 undo steps, 10000 browse
     * instances and the "auto" override mode.
     */
    public void loadProperties(UserConfigFile config) {
        maxUndoSpinner.setValue(config.getInteger("mibexplorer.MaxUndoSteps",
                100));
        autoLoadMibSetCheckBox.setSelected(config.getBoolean("mibexplorer.AutoLoadMIBSet",
                true));
        confirmOverwriteCheckBox.setSelected(config.getBoolean("mibexplorer.AskBeforeOverwritingFile",
                true));
        setReadonlyCheckBox.setSelected(config.getBoolean("mibexplorer.SetReadonly",
                false));
        bitStringCheckBox.setSelected(config.getBoolean("mibexplorer.BitString",
                false));
        noGetBulkCheckBox.setSelected(config.getBoolean("mibexplorer.NoGetBulk",
                false));
        multiThreadedCheckBox.setSelected(config.getBoolean("mibexplorer.table.columns.retrieval.multi-threaded",
                true));
        maxInstancesSpinner.setValue(config.getInteger("mibexplorer.tree.maxBrowseInstances",
                10000));
        // The non-editable combo ignores a stored mode that is not in its list and keeps its
        // current selection, which on a fresh panel is the first mode.
        quickOverrideCombo.setSelectedItem(
                config.get("mibexplorer.target.address.quick.override",
                        "auto"));

        // Repeated on load so the library matches the stored flag from the start, even if this
        // page is never saved.
        SNMP4JSettings.setNoGetBulk(noGetBulkCheckBox.isSelected());
    }

    /**
     * Builds the grid as follows: row 0 holds the override mode, row 1 the undo steps, rows 2 and
     * 3 the instance limit, rows 4 to 9 the full-width checkboxes and row 10 the footnote. The add
     * calls are not in row order, so the constraints, not the call order, decide the layout.
     */
    private void jbInit() throws Exception {
        this.setLayout(layout);
        maxUndoLabel.setText("Maximum number of Undo/Redo steps:");
        autoLoadMibSetCheckBox.setText("Load a target's associated MIB set (if present) when the target is selected");
        confirmOverwriteCheckBox.setText("Confirm overwriting files");
        setReadonlyCheckBox.setText("Enable SET for variables with MAX-ACCESS 'read-only'");
        bitStringCheckBox.setToolTipText("Activates BIT STRING support for backward compatibility with SNMPv2c draft implementations");
        bitStringCheckBox.setText("Support obsolete RFC 1442 BIT STRING syntax*");
        noGetBulkCheckBox.setText("Use always GETNEXT instead of GETBULK");
        noGetBulkCheckBox.setToolTipText("Enable this option for devices that support SNMPv2c/v3 but not GETBULK");
        multiThreadedCheckBox.setText("Multi-threaded column retrieval for wide tables");
        multiThreadedCheckBox.setToolTipText("If table has more columns than PDU size max. columns setting, send additional requests immediately");
        quickOverrideCombo.setEditable(false);
        quickOverrideLabel.setText("Display target address quick override:");
        quickOverrideLabel.setToolTipText("Controls whether target address can be overridde in the toolbar. Only available if target has non-localized user.");
        // The footnote's asterisk matches the one on the BIT STRING checkbox label.
        footnoteLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        footnoteLabel.setText("* Changing this setting takes effect after restarting MIB Explorer");
        maxInstancesLabel.setText("Maximum number of instances retrieved for MIB tree (0 = no limit):");
        this.add(quickOverrideLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 10), 0, 0));
        this.add(quickOverrideCombo,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 10, 10), 0, 0));
        this.add(maxUndoLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        this.add(autoLoadMibSetCheckBox,
                new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 10, 10), 0, 0));
        this.add(setReadonlyCheckBox,
                new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 10, 10), 0, 0));
        this.add(bitStringCheckBox,
                new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 0, 10), 0, 0));
        this.add(noGetBulkCheckBox,
                new GridBagConstraints(0, 8, 2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 0, 10), 0, 0));
        // Only this row has a vertical weight, so it soaks up spare height and keeps the rows
        // above packed at the top, with the footnote below.
        this.add(multiThreadedCheckBox,
                new GridBagConstraints(0, 9, 2, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 0, 10), 0, 0));
        this.add(confirmOverwriteCheckBox,
                new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 10, 10), 0, 0));
        this.add(footnoteLabel,
                new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 10), 0, 0));
        // The label spans rows 2 and 3, while its spinner sits in row 3 beside the lower half.
        this.add(maxInstancesLabel,
                new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        this.add(maxInstancesSpinner,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 10, 10), 0, 0));
        // Spans columns 1 and 2 and rows 1 and 2 with horizontal weight 1, so it takes spare width
        // on the right.
        this.add(maxUndoSpinner,
                new GridBagConstraints(1, 1, 2, 2, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 10, 10), 0, 0));
    }
}
