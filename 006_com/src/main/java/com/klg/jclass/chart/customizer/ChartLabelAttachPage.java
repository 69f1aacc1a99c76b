/*
 * Edits where a chart label is attached: at pixel coordinates, at data coordinates, or at a series
 * and point index. init builds one grid of three mutually exclusive choices, each with its own
 * input fields, and registers the page as listener on every editor. setObject loads the label's
 * current attachment into the fields and enables only the group that matches its attach method.
 * propertyChanged writes each edit straight back to the label, and a choice toggle switches the
 * attach method. propertyChanged does nothing until setObject has received a JCChartLabel.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Property page bound to a single JCChartLabel, kept in target.
 */
public class ChartLabelAttachPage extends JPropertyPage {

    /**
     * The three choice boxes share one ButtonGroup, so selecting one clears the other two.
     */
    private JBooleanEditor coordCheck;
    private JBooleanEditor dataCoordCheck;
    private JBooleanEditor indexCheck;
    private JIntegerEditor pixelX;
    private JIntegerEditor pixelY;
    private JIntegerEditor series;
    private JIntegerEditor point;
    private JDoubleEditor attachXDouble;
    private JDoubleEditor attachYDouble;
    /**
     * Null until setObject receives a JCChartLabel; until then propertyChanged returns at once.
     */
    private JCChartLabel target;

    public void init() {
        super.init();

        setToolTipText(getPageTitle());

        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));

        setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key257")));

        // Putting the choice boxes in one group makes the attach method single-choice, matching
        // the one value that getAttachMethod returns.
        ButtonGroup attachToGroup = new ButtonGroup();

        JPanel attachTo = new JPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        // Only the series, point and two data-coordinate editors get these constraints; REMAINDER
        // makes each of them end its grid row. Components added without constraints take the
        // layout's defaults.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 10, 5, 10);
        constraints.weightx = 1.0;

        attachTo = new JPanel();
        attachTo.setLayout(gridbag);

        // Row one holds the pixel choice, the pixel X field, the index choice and the series
        // field. The index choice sits in the same row, so its box gets a small left border to set
        // it apart from pixelX.
        coordCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key258"));
        coordCheck.addPropertyChangeListener(this);
        attachToGroup.add(coordCheck);
        attachTo.add(coordCheck);

        attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key255") + " X:"));
        pixelX = new JIntegerEditor(4);
        // A minimum of -9999 allows pixel positions left of or above the origin.
        pixelX.setMinimum(-9999);
        pixelX.addPropertyChangeListener(this);
        attachTo.add(pixelX);

        indexCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key259"));
        indexCheck.addPropertyChangeListener(this);
        indexCheck.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        attachToGroup.add(indexCheck);
        attachTo.add(indexCheck);

        attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138") + ":"));
        series = new JIntegerEditor(4);
        series.addPropertyChangeListener(this);
        gridbag.setConstraints(series, constraints);
        attachTo.add(series);

        // Each blank label fills the first column, so the second-row label lines up under the X
        // label of the row above.
        attachTo.add(new JLabel(""));
        attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key255") + " Y:"));
        pixelY = new JIntegerEditor(4);
        pixelY.setMinimum(-9999);
        pixelY.addPropertyChangeListener(this);
        attachTo.add(pixelY);

        attachTo.add(new JLabel(""));
        attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key150") + ":"));
        point = new JIntegerEditor(4);
        point.addPropertyChangeListener(this);
        gridbag.setConstraints(point, constraints);
        attachTo.add(point);

        dataCoordCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key260"));
        dataCoordCheck.addPropertyChangeListener(this);
        attachToGroup.add(dataCoordCheck);
        attachTo.add(dataCoordCheck);

        attachTo.add(new JLabel("X " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97") + ":"));
        attachXDouble = new JDoubleEditor(6);
        attachXDouble.addPropertyChangeListener(this);
        gridbag.setConstraints(attachXDouble, constraints);
        attachTo.add(attachXDouble);

        attachTo.add(new JLabel(""));
        attachTo.add(new JLabel("Y " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97") + ":"));
        attachYDouble = new JDoubleEditor(6);
        attachYDouble.addPropertyChangeListener(this);
        gridbag.setConstraints(attachYDouble, constraints);
        attachTo.add(attachYDouble);

        // Trailing blank labels pad the grid after the last row.
        attachTo.add(new JLabel(""));
        attachTo.add(new JLabel(""));
        attachTo.add(new JLabel(""));

        add(attachTo);

    }

    public Object getObject() {
        return target;
    }

    public void setObject(Object source) {
        // Any other kind of source is ignored, and the page keeps whatever target it already had.
        if (source instanceof JCChartLabel) {
            target = (JCChartLabel) source;

            int method = target.getAttachMethod();
            // 1 = pixel coordinates, 2 = data coordinates, 3 = data index
            if (method == 1) {
                coordCheck.setSelected(true);
                Point attach = target.getCoord();
                pixelX.setValue(new Integer(attach.x));
                pixelY.setValue(new Integer(attach.y));

                pixelX.setEnabled(true);
                pixelY.setEnabled(true);
                attachXDouble.setEnabled(false);
                attachYDouble.setEnabled(false);
                series.setEnabled(false);
                point.setEnabled(false);

            } else if (method == 2) {
                dataCoordCheck.setSelected(true);
                JCDataCoord coord = target.getDataCoord();
                attachXDouble.setValue(new Double(coord.getX()));
                attachYDouble.setValue(new Double(coord.getY()));

                pixelX.setEnabled(false);
                pixelY.setEnabled(false);
                attachXDouble.setEnabled(true);
                attachYDouble.setEnabled(true);
                series.setEnabled(false);
                point.setEnabled(false);

            } else if (method == 3) {
                indexCheck.setSelected(true);
                JCDataIndex coord = target.getDataIndex();

                // With no data index yet, both fields show 0 and their maxima are left as they
                // were.
                if (coord == null) {
                    series.setValue(new Integer(0));
                    point.setValue(new Integer(0));
                } else {
                    series.setValue(new Integer(coord.getSeriesIndex()));
                    point.setValue(new Integer(coord.getPoint()));

                    // The maxima come from the label's own view and series. For example, a view
                    // with 4 series limits the series field to 3, and the point field stops at
                    // that series' last point.
                    ChartDataView view = coord.getDataView();
                    series.setMaximum(view.getNumSeries() - 1);

                    ChartDataViewSeries dataSeries = coord.getSeries();
                    point.setMaximum(dataSeries.getLastPoint());
                }

                pixelX.setEnabled(false);
                pixelY.setEnabled(false);
                attachXDouble.setEnabled(false);
                attachYDouble.setEnabled(false);
                series.setEnabled(true);
                point.setEnabled(true);

            }
        }
    }

    public void propertyChanged(Object source, Object value) {
        if (target == null) {
            return;
        }

        // A single field edit needs both axes, so the new value is paired with the other field's
        // current value. For example, setting pixelX to 40 while pixelY shows 15 sends Point(40,
        // 15).
        if (source == pixelX || source == pixelY) {
            int val1, val2;
            if (source == pixelX) {
                val1 = ((Integer) value).intValue();
                val2 = ((Integer) pixelY.getValue()).intValue();
            } else {
                val1 = ((Integer) pixelX.getValue()).intValue();
                val2 = ((Integer) value).intValue();
            }
            // Any exception from the label setter is swallowed, so a rejected value raises no
            // error on the page.
            try {
                Point attach = new Point(val1, val2);
                target.setCoord(attach);
            } catch (Exception e) {
            }
        } else if (source == attachXDouble || source == attachYDouble) {
            double val1, val2;

            // Either data-coordinate field may be empty; an empty value counts as 0.0. Clearing X
            // while Y is 2.5 therefore sends JCDataCoord(0.0, 2.5).
            if (source == attachXDouble) {
                val1 = (value != null) ? ((Double) value).doubleValue() : 0.0;
                val2 = (attachYDouble.getValue() != null) ? ((Double) attachYDouble.getValue()).doubleValue() : 0.0;
            } else {
                val1 = (attachXDouble.getValue() != null) ? ((Double) attachXDouble.getValue()).doubleValue() : 0.0;
                val2 = (value != null) ? ((Double) value).doubleValue() : 0.0;
            }
            try {
                JCDataCoord attach = new JCDataCoord(val1, val2);
                target.setDataCoord(attach);
            } catch (Exception e) {
            }
        } else if (source == series || source == point) {
            // Reuses the label's existing data index, or a new one when it has none, and changes
            // only the edited component, so the other one keeps its value.
            try {
                JCDataIndex coord = target.getDataIndex();

                if (coord == null) {
                    coord = new JCDataIndex();
                }

                if (source == series) {
                    int val1 = ((Integer) value).intValue();
                    coord.setSeriesIndex(val1);
                } else {
                    int val2 = ((Integer) value).intValue();
                    coord.setPoint(val2);
                }

                // The index is written back even when it was fetched from the label, so the label
                // is always told about the change.
                target.setDataIndex(coord);
            } catch (Exception e) {
            }
        } else if (value instanceof Boolean) {
            // The toggles are the only remaining editors whose values are Boolean. Selecting a
            // choice sets attach method 1, 2 or 3 and enables its fields. Deselecting one only
            // disables its fields and leaves the attach method as it was.
            boolean toggle = ((Boolean) value).booleanValue();
            if (source == coordCheck) {
                if (toggle) {
                    target.setAttachMethod(1);
                    pixelX.setEnabled(true);
                    pixelY.setEnabled(true);
                } else {
                    pixelX.setEnabled(false);
                    pixelY.setEnabled(false);
                }
            } else if (source == dataCoordCheck) {
                if (toggle) {
                    target.setAttachMethod(2);
                    attachXDouble.setEnabled(true);
                    attachYDouble.setEnabled(true);
                } else {
                    attachXDouble.setEnabled(false);
                    attachYDouble.setEnabled(false);
                }
            } else if (source == indexCheck) {
                if (toggle) {
                    target.setAttachMethod(3);
                    series.setEnabled(true);
                    point.setEnabled(true);
                } else {
                    series.setEnabled(false);
                    point.setEnabled(false);
                }
            }
        }
    }

    /**
     * Shows the page alone in a window for testing, with no label bound.
     */
    public static void main(String args[]) {

        JFrame frame;

        // Tries to create the custom frame class by name and falls back to a plain JFrame if
        // loading or creating it fails.
        try {
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) newclass.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }

        frame.setTitle(getPageTitle());

        ChartLabelAttachPage chartLabelAttachPage = new ChartLabelAttachPage();
        chartLabelAttachPage.setBackground(Color.lightGray);
        chartLabelAttachPage.init();

        frame.getContentPane().add(chartLabelAttachPage);
        frame.pack();
        Dimension bigness = chartLabelAttachPage.getPreferredSize();
        // The frame is made 200 pixels wider and 100 taller than the page's preferred size.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    /**
     * Title from the resource bundle; init also uses it as the page tooltip.
     */
    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key261");
    }

    public static String getPageName() {
        return "ChartLabelAttachPage";
    }

}
