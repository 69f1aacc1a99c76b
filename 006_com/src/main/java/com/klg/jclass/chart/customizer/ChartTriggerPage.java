/*
 * Lets a user map each modifier combination to a chart action and write the result back to a
 * JCChart as EventTriggers. init builds a three-column table with one row per entry of the
 * modifier arrays in JCChartEnumMappings: an action picked from a combo box, the modifier label,
 * and an enabled check box. setObject copies the chart's existing triggers into the matching rows,
 * and the Apply button replaces all of the chart's triggers with the checked rows. The row index
 * is also the index into eventMod_values, so the modifier arrays must share length and order, and
 * init must run before setObject or the Apply handler touch the table.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *  A property Page that allows the  modification of the event triggers
 *  associated with the chart.
 */
public class ChartTriggerPage
        extends JPropertyPage
        implements ActionListener {

    /**
     * The table the whole page works on; created in init and read by setObject, the Apply handler
     * and both renderers.
     */
    private JCustomTable triggerList = null;
    private ComboBoxRenderer comboBoxRenderer = null;
    private JButton applyButton = null;
    private JCChart target = null;

    /**
     * Header labels that also serve as column identifiers: init looks up columns by these same
     * bundle strings, so the strings must stay distinct.
     */
    static final String[] triggerList_columns = {
        JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key262"),
        JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key263"),
        JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key302")
    };

    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // One row per modifier entry; the row number later indexes eventMod_i18n_strings and
        // eventMod_values as well.
        int rows = JCChartEnumMappings.eventMod_strings.length;
        JComboBox actionCombo = new JComboBox();
        triggerList = new JCustomTable();
        triggerList.setRowHeight(20);
        triggerList.setIntercellSpacing(new Dimension(3, 3));
        triggerList.setToolTipText( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key303"));
        // Column 1 holds the fixed modifier label, so only the action cell (0) and the enabled
        // cell (2) accept edits.
        triggerList.setModel(
                new DefaultTableModel(
                new Object[rows][3],
                triggerList_columns) {

                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return (columnIndex != 1);
                    }
                });
        triggerList.getTableHeader().setReorderingAllowed(false);

        // The renderer combo gets the same items as the editor combo, so setSelectedItem on a
        // stored action name can find it.
        comboBoxRenderer = new ComboBoxRenderer();
        for (int i = 0; i < JCChartEnumMappings.trigger_values.length; i++) {
            actionCombo.addItem(JCChartEnumMappings.trigger_i18n_strings[i]);
            comboBoxRenderer.addItem(JCChartEnumMappings.trigger_i18n_strings[i]);
        }

        TableColumn column0 = triggerList.getColumn(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key262"));
        triggerList.getColumn(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key263"));
        TableColumn column2 = triggerList.getColumn(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key302"));

        // Action cells are edited through a combo box and enabled cells through a check box, whose
        // editor stores the Boolean values that actionPerformed casts.
        column0.setCellEditor(new DefaultCellEditor(actionCombo));
        column2.setCellEditor(new DefaultCellEditor(new JCheckBox()));
        column0.setCellRenderer(comboBoxRenderer);
        column2.setCellRenderer(new CheckBoxRenderer());

        // Every row starts with the first action name and unchecked, so a fresh page applies no
        // triggers.
        for (int i = 0; i < rows; i++) {
            triggerList.setValueAt(new String(JCChartEnumMappings.trigger_i18n_strings[0]), i, 0);
            triggerList.setValueAt(JCChartEnumMappings.eventMod_i18n_strings[i], i, 1);
            triggerList.setValueAt(new Boolean(false), i, 2);
        }

        add(triggerList.createTablePanel(), BorderLayout.CENTER);

        applyButton = new JButton( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key247"));
        applyButton.addActionListener(this);
        add(applyButton, BorderLayout.SOUTH);
    }

    public Object getObject() {
        return target;
    }

    /**
     * Sources that are not charts are ignored and the previous target is kept. Only rows that
     * match one of the chart's triggers are written here; the other rows are not reset.
     */
    public void setObject(Object source) {
        if (source instanceof JCChart) {
            target = (JCChart) source;

            EventTrigger trigger;
            int row;
            int numtriggers = target.getNumTriggers();

            for (int i = 0; i < numtriggers; i++) {
                trigger = target.getTrigger(i);
                if (trigger != null) {
                    // A modifier not found in eventMod_values lands in row 0, and an unknown
                    // action shows the first action name, because both lookups default to index 0.
                    row = getModifierIndex(trigger.getModifiers());
                    triggerList.setValueAt(
                            new String(JCChartEnumMappings.trigger_i18n_strings[getActionIndex(trigger.getAction())]),
                            row, 0);
                    triggerList.setValueAt(new Boolean(true), row, 2);
                }
            }
        }
    }

    /**
     * Only a click on applyButton does anything, and only after setObject has supplied a chart.
     */
    public void actionPerformed(ActionEvent ev) {
        if (target == null) {
            return;
        }
        if (ev.getSource() instanceof JButton) {
            JButton button = (JButton) ev.getSource();
            // Apply empties the chart's trigger list from the highest index down, then adds one
            // trigger for each checked row that has a known action.
            if (button == applyButton) {
                // first remove all triggers
                for (int i = target.getNumTriggers() - 1; i >= 0; i--) {
                    target.removeTrigger(i);
                }
                // next, apply the ones we have
                int action, modifier;
                // triggerNo advances only when a trigger is set, so the indices stay contiguous:
                // with rows 0 and 2 checked, those rows become triggers 0 and 1.
                int triggerNo = 0;
                for (int row = 0; row < triggerList.getRowCount(); row++) {
                    if (((Boolean) triggerList.getValueAt(row, 2)).booleanValue()) {
                        action = getActionValue(triggerList.getValueAt(row, 0).toString());
                        // The row number picks the modifier value, which matches the label that
                        // init put in column 1 of the same row.
                        modifier = JCChartEnumMappings.eventMod_values[row];
                        // A name that matches no action gives -1, and the row is skipped even
                        // though it is checked.
                        if (action != -1) {
                            target.setTrigger(triggerNo++, new EventTrigger(modifier, action));
                        }
                    }
                }
            }
        }
    }

    public void propertyChanged(Object source, Object value) {
    }

    /**
     * Linear search for the row of a modifier value; it returns 0, not -1, when nothing matches.
     */
    private int getModifierIndex(int modifier) {
        int j = 0;
        for (int i = 0; i < JCChartEnumMappings.eventMod_values.length; i++) {
            if (modifier == JCChartEnumMappings.eventMod_values[i]) {
                j = i;
                break;
            }
        }
        return j;
    }

    /**
     * Position of an action value in trigger_values, used to pick its display name; it returns 0
     * when nothing matches.
     */
    private int getActionIndex(int action) {
        int j = 0;
        for (int i = 0; i < JCChartEnumMappings.trigger_values.length; i++) {
            if (action == JCChartEnumMappings.trigger_values[i]) {
                j = i;
                break;
            }
        }
        return j;
    }

    /**
     * Reverse lookup by display name: returns the trigger value at the matching position, or -1 if
     * no localized name matches exactly.
     */
    private int getActionValue(String actionName) {
        int action = -1;
        for (int i = 0; i < JCChartEnumMappings.trigger_i18n_strings.length; i++) {
            if (actionName.compareTo(JCChartEnumMappings.trigger_i18n_strings[i]) == 0) {
                action = JCChartEnumMappings.trigger_values[i];
                break;
            }
        }
        return action;
    }

//-----------------------------------------------------------------------------
    private class CheckBoxRenderer
            extends JCheckBox
            implements TableCellRenderer {

        /**
         * Draws enabled cells as a check box, and also writes false back into the model when the
         * row's action cell reads exactly "None". The test is against that literal, not a
         * localized string. A value that is not Boolean leaves the previous selection of the
         * shared component.
         */
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            if (value != null) {
                if (value instanceof Boolean) {
                    setSelected(((Boolean) value).booleanValue());
                }
                // set the checkbox to false if action is set to "None"    
                if (triggerList.getValueAt(row, 0).toString().compareTo("None") == 0) {
                    // Writing only when the cell is true avoids setting the model again on every
                    // paint once it is already false.
                    if (((Boolean) triggerList.getValueAt(row, 2)).booleanValue()) {
                        triggerList.setValueAt(new Boolean(false), row, 2);
                    }
                }
            }
            return this;
        }
    }

//-----------------------------------------------------------------------------
    private class ComboBoxRenderer
            extends JComboBox
            implements TableCellRenderer {

        /**
         * Draws action cells as a combo box showing the stored value: an Integer selects by
         * position and a String selects by item. A String equal to "None" also clears the row's
         * enabled cell on each paint.
         */
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            if (value != null) {
                if (value instanceof Integer) {
                    setSelectedIndex(((Integer) value).intValue());
                }
                if (value instanceof String) {
                    setSelectedItem(value);
                    // when action is set to "None", set the checkbox to false
                    if (value.toString().compareTo("None") == 0) {
                        triggerList.setValueAt(new Boolean(false), row, 2);
                    }
                }
            }
            return this;
        }
    }

//------------------------------------------------------------------------------
//  Run the file.
//------------------------------------------------------------------------------
    public static void main(String argv[]) {
        JFrame frame;
        try {
            // Prefers the customizer frame class loaded by name, and falls back to a plain JFrame
            // if loading or instantiation fails.
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) newclass.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        ChartTriggerPage chartTriggerPage = new ChartTriggerPage();

        chartTriggerPage.setBackground(Color.lightGray);
        // init must come before setObject, which writes into the table that init creates.
        chartTriggerPage.init();
        chartTriggerPage.setObject(new JCChart());
        frame.getContentPane().add(chartTriggerPage);
        frame.pack();

        Dimension bigness = chartTriggerPage.getPreferredSize();
        // The window is the page's preferred size plus 200 by 100 pixels.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key264");
    }

    /**
     * A fixed identifier, unlike the localized title returned by getPageTitle.
     */
    public static String getPageName() {
        return "ChartTriggerPage";
    }
}
