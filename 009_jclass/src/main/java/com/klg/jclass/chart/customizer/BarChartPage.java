/*
 * Edits the bar layout of a chart data view: the 100-percent flag, the cluster width and the
 * cluster overlap. init builds three labeled editors with this page as their listener. setObject
 * picks the view and loads the editors from its JCBarChartFormat, enabling them only when the
 * view's chart type is 9 or 10. propertyChanged writes each edit back to that format directly,
 * without refreshing the form.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class BarChartPage extends JPropertyPage {

    // Chart 
    private JBooleanEditor is100PercentCheck;
    private JIntegerEditor clusterWidthField;
    private JIntegerEditor clusterOverlapField;

    /**
     * Data view being edited; null until setObject gets a chart or a view, and kept unchanged when
     * a later source is of another type.
     */
    private ChartDataView view = null;

    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Labels take GridBagLayout defaults and each editor ends its row with REMAINDER, so the
        // rows read label then editor.
        c.insets = new Insets(10, 10, 5, 10);
        c.weightx = 1.0;

        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key177")+":"));
        is100PercentCheck = new JBooleanEditor("");
        is100PercentCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(is100PercentCheck, c);
        this.add(is100PercentCheck);

        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key178")+":"));
        clusterWidthField = new JIntegerEditor();
        clusterWidthField.addPropertyChangeListener(this);
        // Width accepts at most 100, while the overlap below is allowed from -100 to 100 and so
        // can be negative.
        clusterWidthField.setMaximum(100);
        gridbag.setConstraints(clusterWidthField, c);
        this.add(clusterWidthField);

        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key179")+":"));
        clusterOverlapField = new JIntegerEditor();
        clusterOverlapField.addPropertyChangeListener(this);
        clusterOverlapField.setMinimum(-100);
        clusterOverlapField.setMaximum(100);
        gridbag.setConstraints(clusterOverlapField, c);
        this.add(clusterOverlapField);
    }

    public void setObject(Object source) {
        if (source instanceof JCChart) {
            // A whole chart is reduced to its first data view, index 0.
            view = ((JCChart)source).getDataView(0);
        } else if (source instanceof ChartDataView) {
            view = (ChartDataView) source;
        }
        // Only views with chart type 9 or 10 are read as bar formats; any other type, or no view
        // at all, disables all three editors without changing their values.
        if (view != null
                && (view.getChartType() == 9 
                    || view.getChartType() == 10)) {
            JCBarChartFormat barFormat = (JCBarChartFormat)view.getChartFormat();
            // With a null format the editors keep their previous values and enabled state.
            if (barFormat != null) {
                is100PercentCheck.setValue(new Boolean(barFormat.is100Percent()));
                is100PercentCheck.setEnabled(true);
                clusterWidthField.setValue(new Integer(barFormat.getClusterWidth()));
                clusterWidthField.setEnabled(true);
                clusterOverlapField.setValue(new Integer(barFormat.getClusterOverlap()));
                clusterOverlapField.setEnabled(true);
            }
        } else {
            is100PercentCheck.setEnabled(false);
            clusterWidthField.setEnabled(false);
            clusterOverlapField.setEnabled(false);
        }
    }

    public void propertyChanged(Object source, Object value) {
        if(view == null) { return; }
        // The type is checked again when an edit arrives, since it may differ from when setObject
        // ran; this keeps the cast below to JCBarChartFormat limited to types 9 and 10.
        if (view.getChartType() != 9 
                && view.getChartType() != 10) {
            return;
        }
        JCBarChartFormat fmt = (JCBarChartFormat)view.getChartFormat();
        // Each editor sends its own wrapper type: a Boolean from the checkbox and an Integer from
        // each of the two number fields.
        if(source == is100PercentCheck) {
            boolean toggle = ((Boolean)value).booleanValue();
            fmt.set100Percent(toggle);
        } else if(source == clusterWidthField) {
            Integer clusterWidth = ((Integer)value);
            fmt.setClusterWidth(clusterWidth.intValue());
        } else if(source == clusterOverlapField) {
            Integer overlap = ((Integer)value);
            fmt.setClusterOverlap(overlap.intValue());
        }
    }

    public static void main(String[] args) {
        JFrame frame;

        try {
            Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)customFrameClass.newInstance();
        } catch(Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

        BarChartPage barChartPage = new BarChartPage();
        barChartPage.setBackground(Color.lightGray);
        barChartPage.init();
        // Passes 9 to the JCChart constructor, the same value that setObject and propertyChanged
        // compare the view's chart type against.
        barChartPage.setObject(new JCChart(9));
        frame.getContentPane().add(barChartPage);
        frame.pack();
        Dimension bigness = barChartPage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    public static String getPageTitle() {
        return(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key180"));
    }

    public static String getPageName() {
        return("BarChartPage");
    }
}
