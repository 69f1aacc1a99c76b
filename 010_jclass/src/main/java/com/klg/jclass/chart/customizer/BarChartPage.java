/*
 * Builds a property page with three editors for the bar-chart format of one data view: a
 * 100-percent toggle, a cluster width capped at 100, and a cluster overlap limited to -100 through
 * 100. init must run before setObject, because setObject writes into the editors that init
 * creates. setObject takes data view 0 of a JCChart, or takes a ChartDataView directly, and then
 * copies the format's values into the editors. If that view is not a bar or stacking-bar chart,
 * setObject disables the editors instead. The page registers itself on each editor, and
 * propertyChanged writes each edit back into the same view's format.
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

/**
 * Provides the ability to customize a <code>JCChart</code> bar chart object.
 * <P>
 **/
public class BarChartPage extends JPropertyPage
{
    private JBooleanEditor is100PercentCheck;
    private JIntegerEditor clusterWidthField;
    private JIntegerEditor clusterOverlapField;

    /**
     * Shared by setObject and propertyChanged. If setObject receives an object that is neither a
     * JCChart nor a ChartDataView, this keeps the view from the previous call.
     */
    private ChartDataView view = null;

    /**
     * Initializes the properties page.
     */
    public void init() 
    {
        super.init();

        setToolTipText(getPageTitle());

        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

        // Only the editors get these constraints, and labels use the defaults. REMAINDER ends the
        // grid row after each editor, so each label and its editor share one row.
        constraints.anchor     = GridBagConstraints.WEST;
        constraints.gridwidth  = GridBagConstraints.REMAINDER;
        constraints.insets     = new Insets(10, 10, 5, 10);
        constraints.weightx    = 1.0;    

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key177") + ":"));
        is100PercentCheck = new JBooleanEditor("");
        is100PercentCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(is100PercentCheck, constraints);
        add(is100PercentCheck);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key178") + ":"));
        clusterWidthField = new JIntegerEditor();
        clusterWidthField.addPropertyChangeListener(this);
        // Only an upper bound is set on the width editor, while the overlap editor below gets both
        // bounds.
        clusterWidthField.setMaximum(100);
        gridbag.setConstraints(clusterWidthField, constraints);
        add(clusterWidthField);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key179") + ":"));
        clusterOverlapField = new JIntegerEditor();
        clusterOverlapField.addPropertyChangeListener(this);
        clusterOverlapField.setMinimum(-100);
        clusterOverlapField.setMaximum(100);
        gridbag.setConstraints(clusterOverlapField, constraints);
        add(clusterOverlapField);

    }

    /**
     * Set the object this page is responsible for customizing.
     */
    public void setObject(Object obj)
    {
        // Get the current dataView
        if (obj instanceof JCChart)
            view = ((JCChart)obj).getDataView(0);
        else if (obj instanceof ChartDataView)
            view = (ChartDataView)obj;

        // Disables all three editors and returns early. The editors keep whatever values they
        // showed before, and edits are ignored because propertyChanged makes the same test.
        if( view == null 
            || (view.getChartType() != JCChart.BAR
                && view.getChartType() != JCChart.STACKING_BAR ) )
        {
            is100PercentCheck.setEnabled(false);
            clusterWidthField.setEnabled(false);
            clusterOverlapField.setEnabled(false);
            return;
        }

        // The current data View: Get and set the controls to its value
        JCBarChartFormat barFormat = 
            (JCBarChartFormat)view.getChartFormat();

        // With a null format, nothing is copied and the editors keep their previous values and
        // enabled state.
        if (barFormat != null)
        {
            is100PercentCheck.setValue(new Boolean(
                                                barFormat.is100Percent()));
            is100PercentCheck.setEnabled(true);

            clusterWidthField.setValue(new Integer(barFormat.getClusterWidth()));
            clusterWidthField.setEnabled(true);

            clusterOverlapField.setValue(new Integer(barFormat.getClusterOverlap()));
            clusterOverlapField.setEnabled(true);
        }
    }

    /**
     * Updates the object being customized based on a property change.
     */
    public void propertyChanged(Object sourceobj, Object value)
    {
        // The chart type is read again from the view on every edit. A view whose type changed
        // after setObject is therefore not written to, and the cast below is not reached.
        if( view == null 
            || (view.getChartType() != JCChart.BAR
                && view.getChartType() != JCChart.STACKING_BAR ) )
            return;

        JCBarChartFormat fmt =
            (JCBarChartFormat)view.getChartFormat();

        // The source is matched by identity against the three editors. A Boolean is expected from
        // the toggle and an Integer from each number field; an edit from any other source is
        // dropped.
        if (sourceobj == is100PercentCheck)
        {
            boolean toggle = ((Boolean)value).booleanValue();
            fmt.set100Percent(toggle);
        }
        else if (sourceobj == clusterWidthField)
        {
            Integer clusterWidth = (Integer) value;
            fmt.setClusterWidth(clusterWidth.intValue());
        }
        else if (sourceobj == clusterOverlapField)
        {
            Integer overlap = (Integer)value;
            fmt.setClusterOverlap(overlap.intValue());
        }
    }

    
    /**
     * @exclude
     */
    public static void main(String[] args)
    {
        JFrame frame;
        try
        {
            // Tries to load a custom frame class by name. Any exception is printed, and a plain
            // JFrame is used instead.
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)frameClass.newInstance();
        }
        catch(Exception e)
        {
            System.out.println(e);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        BarChartPage barChartPage = new BarChartPage();
        barChartPage.setBackground(Color.lightGray);
        barChartPage.init();
        barChartPage.setObject(new JCChart(JCChart.BAR));
        frame.getContentPane().add(barChartPage);
        frame.pack();
        Dimension bigness = barChartPage.getPreferredSize();
        // Makes the frame 200 wider and 100 taller than the page's preferred size, so a 300x150
        // page gets a 500x250 frame.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
    }
    /**
     * Provides user-friendly name for this tab.
     * @return                  The name of this tab
     */
    public static String getPageTitle()
    {
        // The title comes from the customizer resource bundle. The same text also serves as the
        // page's tooltip in init.
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key180");
    }

    /**
     * @exclude
     */
    public static String getPageName()
    {
        // A fixed identifier for the page, independent of the localized title.
        return "BarChartPage";
    }
}
