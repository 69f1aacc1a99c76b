/*
 * Edits the timeline-format settings of a chart data view. init builds a one-column GridBag form
 * of editors, each reporting changes back to this page. setObject picks the view, loads the
 * editors from its JCTimeLineChartFormat and enables them only for TIMELINE views. propertyChanged
 * writes each edited value back into that format by matching the reporting editor by identity.
 * init must run before setObject or propertyChanged, because the editor fields are created there.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCTimeLineChartFormat;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimeLineChartPage extends JPropertyPage {
    // The model for the data
    private ChartDataView view = null;

    /**
     * Labels are added without constraints, so they take GridBagLayout defaults. Each editor gets
     * the shared REMAINDER constraints, so a label and its editor share one row. Check boxes sit
     * alone on their own rows.
     */
    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        constraints.anchor = GridBagConstraints.WEST;
        // REMAINDER makes each constrained component the last cell of its row, so the next label
        // starts a new row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.weightx = 1.0;
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key364") + ":"));
        labelThresholdField = new JDoubleEditor(4);
        // Every editor registers this page as its listener, and propertyChanged tells the editors
        // apart by reference.
        labelThresholdField.addPropertyChangeListener(this);
        gridbag.setConstraints(labelThresholdField, constraints);
        add(labelThresholdField);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key353") + ":"));
        labelInsetField = new JIntegerEditor();
        // A lower bound of 0 keeps negative insets out of the editor.
        labelInsetField.setMinimum(0);
        labelInsetField.addPropertyChangeListener(this);
        gridbag.setConstraints(labelInsetField, constraints);
        add(labelInsetField);
        mergeTracksCheckBox = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key354"));
        mergeTracksCheckBox.addPropertyChangeListener(this);
        gridbag.setConstraints(mergeTracksCheckBox, constraints);
        add(mergeTracksCheckBox);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key355") + ":"));
        percentageHeightField = new JIntegerEditor();
        percentageHeightField.setMinimum(0);
        // The 0 to 100 bounds suit a percentage value.
        percentageHeightField.setMaximum(100);
        percentageHeightField.addPropertyChangeListener(this);
        gridbag.setConstraints(percentageHeightField, constraints);
        add(percentageHeightField);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key356") + ":"));
        trackMaxHeightField = new JIntegerEditor();
        trackMaxHeightField.setMinimum(0);
        trackMaxHeightField.addPropertyChangeListener(this);
        gridbag.setConstraints(trackMaxHeightField, constraints);
        add(trackMaxHeightField);
        truncateLabelsCheckBox = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key357"));
        truncateLabelsCheckBox.addPropertyChangeListener(this);
        gridbag.setConstraints(truncateLabelsCheckBox, constraints);
        add(truncateLabelsCheckBox);
        useEllipsisCheckBox = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key358"));
        useEllipsisCheckBox.addPropertyChangeListener(this);
        gridbag.setConstraints(useEllipsisCheckBox, constraints);
        add(useEllipsisCheckBox);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key359") + ":"));
        maxSymbolLabelWidthField = new JIntegerEditor();
        maxSymbolLabelWidthField.setMinimum(0);
        maxSymbolLabelWidthField.addPropertyChangeListener(this);
        gridbag.setConstraints(maxSymbolLabelWidthField, constraints);
        add(maxSymbolLabelWidthField);
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key360") + ":"));
        JPanel truncateModePanel = new JPanel();
        // The enum editor is wrapped in a left-aligned FlowLayout panel with no horizontal gap and
        // a 4 pixel vertical gap, so it keeps its preferred size at the west of its row.
        truncateModePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        // The display strings and values are parallel arrays, so the value reported for a choice
        // is the Integer at the same position.
        truncateModeEditor = new JEnumEditor(
                JCLegendEnumMappings.truncate_mode_i18n_strings,
                JCLegendEnumMappings.truncate_mode_values);
        truncateModeEditor.addPropertyChangeListener(this);
        truncateModePanel.add(truncateModeEditor);
        gridbag.setConstraints(truncateModePanel, constraints);
        add(truncateModePanel);
    }

    /**
     * Only a JCChart or a ChartDataView replaces the view; for a chart, data view 0 is used. Any
     * other source leaves the previous view in place, and the TIMELINE check below runs against
     * it.
     */
    public void setObject(Object source) {
        if (source instanceof JCChart) {
            this.view = ((JCChart) source).getDataView(0);
        } else if (source instanceof ChartDataView) {
            this.view = (ChartDataView) source;
        }

        // Check for applicability (13 is the time line chart type)
        boolean isTimeline = (view != null &&
                view.getChartType() == JCChart.TIMELINE);

        // The format is cast to JCTimeLineChartFormat only after the TIMELINE check. For other
        // chart types the editors keep whatever values they last showed.
        if (isTimeline) {
            JCTimeLineChartFormat fmt = (JCTimeLineChartFormat) view.getChartFormat();
            labelThresholdField.setValue(fmt.getLabelThreshold());
            mergeTracksCheckBox.setSelected(fmt.isMergeTracks());
            truncateLabelsCheckBox.setSelected(fmt.isTruncateLabels());
            useEllipsisCheckBox.setSelected(fmt.isUseEllipsisWhenTruncating());
            // The int getters are wrapped in Integer because the integer and enum editors take
            // object values.
            labelInsetField.setValue(new Integer(fmt.getLabelInset()));
            percentageHeightField.setValue(new Integer(fmt.getPercentageHeight()));
            trackMaxHeightField.setValue(new Integer(fmt.getMaxTrackHeight()));
            maxSymbolLabelWidthField.setValue(new Integer(fmt.getMaxSymbolLabelWidth()));
            truncateModeEditor.setValue(new Integer(fmt.getTruncateMode()));
        }
        // Each editor is enabled exactly when the view is a timeline view, so non-timeline views
        // show the form greyed out.
        labelThresholdField.setEnabled(isTimeline);
        mergeTracksCheckBox.setEnabled(isTimeline);
        truncateLabelsCheckBox.setEnabled(isTimeline);
        useEllipsisCheckBox.setEnabled(isTimeline);
        labelInsetField.setEnabled(isTimeline);
        percentageHeightField.setEnabled(isTimeline);
        trackMaxHeightField.setEnabled(isTimeline);
        maxSymbolLabelWidthField.setEnabled(isTimeline);
        truncateModeEditor.setEnabled(isTimeline);
    }

    /**
     * The value type matches the editor: Double, Boolean or Integer. For example, entering 40 in
     * percentageHeightField arrives as Integer 40 and ends in setPercentageHeight(40). Dispatch
     * goes first by editor class, then by comparison with the fields.
     */
    public void propertyChanged(Object source, Object value) {
        // The format is read from the view on every call, so edits go to the format the current
        // view holds. The cast matches setObject, which enables these editors only for TIMELINE
        // views.
        JCTimeLineChartFormat fmt = (JCTimeLineChartFormat) view.getChartFormat();
        if (source instanceof JDoubleEditor) {
            JDoubleEditor doubleField = (JDoubleEditor) source;
            if (doubleField == labelThresholdField) {
                fmt.setLabelThreshold(((Double)value).doubleValue());
            }
        } else if (source instanceof JBooleanEditor) {
            JBooleanEditor box = (JBooleanEditor) source;
            // One unboxing serves all three check boxes, since each reports a Boolean.
            boolean val = ((Boolean) value).booleanValue();
            if (box == mergeTracksCheckBox) {
                fmt.setMergeTracks(val);
            } else if (box == truncateLabelsCheckBox) {
                fmt.setTruncateLabels(val);
            } else if (box == useEllipsisCheckBox) {
                fmt.setUseEllipsisWhenTruncating(val);
            }
        } else if (source instanceof JIntegerEditor) {
            JIntegerEditor intField = (JIntegerEditor) source;
            int val = ((Integer)value).intValue();
            if (intField == labelInsetField) {
                fmt.setLabelInset(val);
            } else if (intField == percentageHeightField) {
                fmt.setPercentageHeight(val);
            } else if (intField == trackMaxHeightField) {
                fmt.setMaxTrackHeight(val);
            } else if (intField == maxSymbolLabelWidthField) {
                fmt.setMaxSymbolLabelWidth(val);
            }
        } else if (source instanceof JEnumEditor) {
            JEnumEditor enumEditor = (JEnumEditor) source;
            if (enumEditor == truncateModeEditor) {
                // The Integer comes from JCLegendEnumMappings.truncate_mode_values, through the
                // mapping set up in init.
                fmt.setTruncateMode(((Integer) value).intValue());
            }
        }

    }

    /**
     * These editors are created in init, filled by setObject and read back through
     * propertyChanged.
     */
    private JDoubleEditor labelThresholdField;
    private JIntegerEditor labelInsetField;
    private JBooleanEditor mergeTracksCheckBox;
    private JIntegerEditor percentageHeightField;
    private JIntegerEditor trackMaxHeightField;
    private JBooleanEditor truncateLabelsCheckBox;
    private JBooleanEditor useEllipsisCheckBox;
    private JIntegerEditor maxSymbolLabelWidthField;
    private JEnumEditor truncateModeEditor;

}
