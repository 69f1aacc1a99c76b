/*
 * A Swing preferences page for view options: a font-size spinner, a set of checkboxes and a combo
 * box that picks the default OCTET-STRING display mode. The hosting preferences code calls
 * loadProperties to copy values from a UserConfigFile into the controls and saveProperties to
 * write them back. Both methods use the same key strings, so a value saved under one key is read
 * back under the same key. The static table ties each display-mode name to a format string, and
 * getDisplayFormat turns a stored mode name back into its format.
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Configuration settings for the view.
 *
 */
public class ViewSettings extends javax.swing.JPanel
    implements PreferencesItem
{
    /**
     * Each row holds a name, which is both shown in the combo and stored in the config, and its
     * format string. The "MIB" row has a null format. Row order sets the order of the combo
     * entries.
     */
    public final static String[][] OS_DISPLAY_FORMATS = {
       { "ASCII", "255a"},
       { "Decimal", "1d."},
       { "Hexadecimal", "1x:"},
       { "Octal", "1o:"},
       { "Binary", "1b:"},
       { "MIB", null},
    };

    private GridBagLayout layout = new GridBagLayout();
    private JLabel fontSizeLabel = new JLabel();
    private JCSpinField fontSizeSpinner = new JCSpinField();
    private JCheckBox verticalSplitBox = new JCheckBox();
    private JCheckBox resolveOidsBox = new JCheckBox();
    private JCheckBox refreshModeBox = new JCheckBox();
    private JCheckBox coloredSmiBox = new JCheckBox();
    private JCheckBox syntaxHighlightBox = new JCheckBox();
    private JLabel displayModeLabel = new JLabel();
    private JComboBox displayModeCombo = new JComboBox();
    private JCheckBox autoSaveColumnsBox = new JCheckBox();
    private JCheckBox cellDeltaBox = new JCheckBox();

    public ViewSettings()
    {
        // The combo is filled from the table's names so the names that saveProperties stores are
        // the only items it offers, and loadProperties can select them by equality.
        for (int i=0; i<OS_DISPLAY_FORMATS.length; i++) {
            displayModeCombo.addItem(OS_DISPLAY_FORMATS[i][0]);
        }
        try {
            this.setLayout(layout);
            fontSizeLabel.setText("SMI Definition Font Size:");
            verticalSplitBox.setText("Split MIB tree and Tools pane horizontally");
            resolveOidsBox.setText("Resolve OIDs to object names when feasible");
            refreshModeBox.setText("Update Browse pane while retrieving instances (slow)");
            coloredSmiBox.setText("Enable syntax highlighting for SMI Definition pane");
            syntaxHighlightBox.setText("Enable syntax highlighting for MIB editor");
            displayModeLabel.setText("Default OCTET-STRING Display Mode:");
            autoSaveColumnsBox.setText("Enable auto-save (restore) of column width changes in Table view");
            cellDeltaBox.setText("Enable cell delta highlighting in Table view by default");
            // Components are added out of visual order, so their gridy values decide placement.
            // Row 0 holds the font size, row 1 the display mode, and rows 2 to 8 hold checkboxes
            // that span both columns.
            this.add(resolveOidsBox, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
            this.add(refreshModeBox, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
            this.add(cellDeltaBox, new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
            this.add(syntaxHighlightBox, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
            this.add(verticalSplitBox, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
            this.add(coloredSmiBox, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 10, 10), 0, 0));
            this.add(displayModeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
            this.add(fontSizeSpinner, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.1
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
            this.add(fontSizeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
            this.add(displayModeCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
            // Only this row has weighty 1.0, combined with a NORTH anchor. It takes up all spare
            // vertical space, which keeps the rows above packed at the top of the panel.
            this.add(autoSaveColumnsBox, new GridBagConstraints(0, 8, 2, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The value model starts with a null Integer. loadProperties must therefore run before
        // saveProperties, because saveProperties casts the spinner value to Number and unboxes it.
        // The validator bounds and number pattern are passed positionally.
        fontSizeSpinner.setDataProperties(
            new DataProperties(
                new JCIntegerValidator(null, Integer.valueOf(1), Integer.valueOf(4), null, true, null, Integer.valueOf(1), "#,##0.###;-#,##0.###", false, false, false, null, Integer.valueOf(2)),
                new MutableValueModel(Integer.class,            //type
                                      null),      //value
                new JCInvalidInfo(true,        //beep
                                  1,
                                  new Color(0,0,0,255),
                                  new Color(255,255,255,255))
        ));

    }

    /**
     * Reads the mode name stored under the key that saveProperties writes, with "MIB" as the
     * default. With no stored value, the default "MIB" maps to a null format.
     */
    public static String getDisplayFormat(UserConfigFile config)
    {
        return getDisplayFormat(config.get("mibexplorer.vb.display.mode", "MIB"));
    }

    /**
     * Does a linear, case-sensitive match on the name column. For example, "Hexadecimal" matches
     * the fourth row and returns its format string. Null is returned both for "MIB" and for any
     * unknown name, so callers cannot tell the two apart. A null formatName throws
     * NullPointerException at the equals call.
     */
    public static String getDisplayFormat(String formatName)
    {
        for (int i=0; i<OS_DISPLAY_FORMATS.length; i++) {
            if (formatName.equals(OS_DISPLAY_FORMATS[i][0])) {
                return OS_DISPLAY_FORMATS[i][1];
            }
        }
        return null;
    }

    /**
     * Returns this same instance, so the host embeds this panel directly and the controls keep
     * their state between calls.
     */
    public JPanel getPanel() {
        return this;
    }

    public String getShortTitle() {
        return "View";
    }

    public String getTitle() {
        return "View Settings";
    }

    /**
     * The description and the tooltip are both empty strings.
     */
    public String getDescription() {
        return "";
    }

    public String getTooltip() {
        return "";
    }

    public void saveProperties(UserConfigFile config) {
        // The value is stored through Number.intValue, so any numeric type the spinner model holds
        // is written as an int.
        config.putInteger("mibexplorer.NodeViewFontSize", ((Number)fontSizeSpinner.getValue()).intValue());
        config.putBoolean("mibexplorer.RefreshMode", refreshModeBox.isSelected());
        config.putBoolean("mibexplorer.VerticalSplit", verticalSplitBox.isSelected());
        config.putBoolean("mibexplorer.ResolveOIDs", resolveOidsBox.isSelected());
        config.putBoolean("mibexplorer.ColoredSMI", coloredSmiBox.isSelected());
        config.putBoolean("taldatec.smi.editor.SyntaxHighlighting", syntaxHighlightBox.isSelected());
        // The cast holds because the combo contains only the String names from the display-format
        // table.
        config.put("mibexplorer.vb.display.mode", (String)displayModeCombo.getSelectedItem());
        config.putBoolean("mibexplorer.table.colWidth.autosave", autoSaveColumnsBox.isSelected());
        config.putBoolean("mibexplorer.table.cellDeltaHighlighting", cellDeltaBox.isSelected());
    }

    /**
     * Always reports the page as valid. No checks run here, and range limits on the font size rest
     * with the spinner's validator alone.
     */
    public boolean isOK() {
        return true;
    }

    /**
     * The defaults are: font size 2, browse refresh off, every other checkbox on, and display mode
     * "MIB". The combo is not editable, so if a stored mode name is not among its items,
     * setSelectedItem leaves the current selection unchanged.
     */
    public void loadProperties(UserConfigFile config) {
        fontSizeSpinner.setValue(config.getInteger("mibexplorer.NodeViewFontSize", 2));
        refreshModeBox.setSelected(config.getBoolean("mibexplorer.RefreshMode", false));
        verticalSplitBox.setSelected(config.getBoolean("mibexplorer.VerticalSplit", true));
        resolveOidsBox.setSelected(config.getBoolean("mibexplorer.ResolveOIDs", true));
        coloredSmiBox.setSelected(config.getBoolean("mibexplorer.ColoredSMI", true));
        autoSaveColumnsBox.setSelected(config.getBoolean("mibexplorer.table.colWidth.autosave", true));
        syntaxHighlightBox.setSelected(config.getBoolean("taldatec.smi.editor.SyntaxHighlighting", true));
        cellDeltaBox.setSelected(config.getBoolean("mibexplorer.table.cellDeltaHighlighting", true));
        displayModeCombo.setSelectedItem(config.get("mibexplorer.vb.display.mode", "MIB"));
    }
}
