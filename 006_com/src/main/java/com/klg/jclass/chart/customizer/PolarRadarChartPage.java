/*
 * Builds a property page with two number editors and two checkboxes that read and write the polar
 * and radar settings of a chart data view. setObject resolves the target to a ChartDataView and
 * loads the editors from its JCPolarRadarChartFormat. Edits come back through propertyChanged,
 * which writes them to that same format object. Both methods do nothing unless the view's chart
 * type is polar, radar or area radar. setObject writes into the editors that init creates, so init
 * has to run first.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCPolarRadarChartFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PolarRadarChartPage extends JPropertyPage {

    /**
     * Shows the format's origin base, which is read and written at index 1.
     */
    private JDoubleEditor originBaseField = null;

    /**
     * Shows the value passed to and from the format's Y axis angle at index 1.
     */
    private JDoubleEditor rAxisAngleField = null;

    private JBooleanEditor halfRangeCheckBox = null;

    /**
     * Holds the negation of isRadarCircularGrid: checked means web grid lines, unchecked means a
     * circular grid.
     */
    private JBooleanEditor webGridLinesCheckBox = null;

    /**
     * Null until setObject receives a JCChart or a ChartDataView; a target of any other type
     * leaves it unchanged.
     */
    private ChartDataView view = null;

    /**
     * Init the properties of this page.
     */
    public void init() {
        super.init();

        setToolTipText(getPageTitle());

        // General Selection Panel

        GridBagConstraints constraints = new GridBagConstraints();
        // Labels are added without constraints and so take GridBagLayout's default one-cell width.
        // Each label therefore shares a row with the editor panel after it, and that panel closes
        // the row with REMAINDER.
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.weightx = 1.0d;

        /**
         * Origin Base
         */
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key58") + ":"));
        JPanel originBasePanel = new JPanel();
        originBasePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        originBaseField = new JDoubleEditor(7);
        // Registering the page as listener is what routes each edit into propertyChanged.
        originBaseField.addPropertyChangeListener(this);
        originBasePanel.add(originBaseField);
        gridbag.setConstraints(originBasePanel, constraints);
        add(originBasePanel);

        /**
         * RAxis Angle
         */
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key59") + ":"));
        JPanel rAxisAnglePanel = new JPanel();
        rAxisAnglePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        rAxisAngleField = new JDoubleEditor(7);
        rAxisAngleField.addPropertyChangeListener(this);
        rAxisAnglePanel.add(rAxisAngleField);
        gridbag.setConstraints(rAxisAnglePanel, constraints);
        add(rAxisAnglePanel);

        /**
         * Half Range
         */
        JPanel halfRangePanel = new JPanel();
        halfRangePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        // The checkbox carries its own localized text, so no separate label is added for this row.
        halfRangeCheckBox = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key60"));
        halfRangeCheckBox.addPropertyChangeListener(this);
        halfRangePanel.add(halfRangeCheckBox);
        gridbag.setConstraints(halfRangePanel, constraints);
        add(halfRangePanel);

        /**
         * Web Grid Lines
         */
        JPanel webGridLinesPanel = new JPanel();
        webGridLinesPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
        webGridLinesCheckBox = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key61"));
        webGridLinesCheckBox.addPropertyChangeListener(this);
        webGridLinesPanel.add(webGridLinesCheckBox);
        gridbag.setConstraints(webGridLinesPanel, constraints);
        add(webGridLinesPanel);

    }

    /**
     * Set the target object for this property page.
     *
     * @param target
     *            Should be a ChartDataView or a JCChart
     */
    public void setObject(Object target) {
        // A chart contributes only its first data view, at index 0.
        if (target instanceof JCChart) {
            view = ((JCChart) target).getDataView(0);
        } else if (target instanceof ChartDataView) {
            view = (ChartDataView) target;
        }

        // For any other chart type, or a null view, the editors keep whatever values they showed
        // before.
        if (isPolarRadar(view)) {

            JCPolarRadarChartFormat chartFormat = (JCPolarRadarChartFormat) view.getChartFormat();
            if (chartFormat != null) {
                Double value;
                // The values are boxed because the editors take objects, not primitives.
                value = new Double(chartFormat.getOriginBase(1));
                originBaseField.setValue(value);

                value = new Double(chartFormat.getYAxisAngle(1));
                rAxisAngleField.setValue(value);

                Boolean halfRange = new Boolean(chartFormat.isHalfRange());
                halfRangeCheckBox.setValue(halfRange);

                // Inverted so that the checkbox reads as "web lines on" when the circular grid is
                // off.
                Boolean webbed = new Boolean(!chartFormat.isRadarCircularGrid());
                webGridLinesCheckBox.setValue(webbed);
            }
        }
    }

    /**
     * Listen to the updates for this page.
     */
    public void propertyChanged(Object source, Object value) {
        // Edits are ignored until a polar or radar view has been set.
        if (!isPolarRadar(view)) {
            return;
        }
        if (source == null) {
            return;
        }

        JCPolarRadarChartFormat chartFormat = (JCPolarRadarChartFormat) view.getChartFormat();
        if (chartFormat == null) {
            return;
        }

        // Number editors deliver a Double and checkboxes a Boolean; a value of any other type is
        // ignored.
        if (value instanceof Double) {
            if (source == originBaseField) {
                double base;
                base = ((Double) value).doubleValue();
                chartFormat.setOriginBase(1, base);

            } else if (source == rAxisAngleField) {
                double angle;
                angle = ((Double) value).doubleValue();
                chartFormat.setYAxisAngle(1, angle);
            }
            // Reloads all four editors from the format after a numeric change, so the fields show
            // what the format actually holds. The Boolean branch does not reload.
            setObject(view);
        } else if (value instanceof Boolean) {
            if (source == halfRangeCheckBox) {
                chartFormat.setHalfRange(((Boolean) value).booleanValue());
            } else if (source == webGridLinesCheckBox) {
                // Inverts the checkbox value back, keeping the same mapping that setObject uses.
                chartFormat.setRadarCircularGrid(!((Boolean) value).booleanValue());
            }
        }
    }

    /**
     * Returns true only for POLAR, RADAR and AREA_RADAR views; a null view gives false.
     */
    private boolean isPolarRadar(ChartDataView cdv) {
        if (cdv == null) {
            return false;
        }

        // Only the polar and radar chart types use this page
        int chartType = cdv.getChartType();
        if (chartType != JCChart.POLAR && chartType != JCChart.RADAR && chartType != JCChart.AREA_RADAR) {
            return false;
        }
        return true;
    }

    /**
     * Main method for testing only.
     *
     * @param args
     *            default parameter.
     */
    public static void main(String args[]) {
        // Test harness that tries to create JCustomizerCustomFrame by reflection. If that fails it
        // prints the exception and uses a plain JFrame.
        JFrame frame;
        try {
            Class cf = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) cf.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

        PolarRadarChartPage polarRadarPage = new PolarRadarChartPage();
        polarRadarPage.setBackground(Color.lightGray);
        polarRadarPage.init();
        polarRadarPage.setObject(new com.klg.jclass.chart.JCChart());
        frame.getContentPane().add(polarRadarPage);
        frame.pack();
        Dimension bigness = polarRadarPage.getPreferredSize();
        // Pads the frame 200 pixels wider and 100 pixels taller than the page's preferred size.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    /**
     * Return the title of this property page.
     */
    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key57");
    }

    public static String getPageName() {
        // Matches the page name in TabbedPropertyPage's typeSpecificPages table, which
        // getTabComponent prefixes with this package to load the class.
        return "PolarRadarChartPage";
    }
}
