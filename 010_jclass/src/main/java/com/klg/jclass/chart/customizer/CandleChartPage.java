package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

/**
 * Provides the ability to customize a <code>JCChart</code> object using the
 * candle chart type.
 * <P>
 **/
public class CandleChartPage extends JPropertyPage
{
    private JBooleanEditor complexCheck;

    /**
     * The view being edited. It is null until setObject receives a JCChart or ChartDataView, and
     * other objects keep the previous view.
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

        constraints.anchor     = GridBagConstraints.WEST;
        constraints.gridwidth  = GridBagConstraints.REMAINDER;
        constraints.insets     = new Insets(10, 10, 5, 10);
        constraints.weightx    = 1.0;

        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        complexCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key181"));
        complexCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(complexCheck, constraints);
        add(complexCheck);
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

        if( view == null 
            || (view.getChartType() != JCChart.CANDLE)) {
            // The check is only disabled, so it keeps the last selection shown.
            complexCheck.setEnabled(false);
            return;
        }

        // The current data View: Get and set the controls to its value

        JCCandleChartFormat candleFormat =
            (JCCandleChartFormat)view.getChartFormat();

        // With no format, the check keeps its previous state.
        if (candleFormat != null){
            complexCheck.setSelected(candleFormat.isComplex());
            complexCheck.setEnabled(true);
        }
    }

    /**
     * Used to notify when properties in the <code>JPropertyEditor</code>
     * have been changed.
     *
     * @param obj                       The editor whose value changed.
     * @param value                     The new value of the property that has
     *                         changed.
     */
    public void propertyChanged( Object obj, Object value)
    {
        // instanceof is false for null, so a null source returns here before the cast below.
        if( !( obj instanceof JBooleanEditor ) )
            return;

        JBooleanEditor box = (JBooleanEditor)obj;

        // Make sure the current chart type is Candle
        if( box == null || view == null
            || view.getChartType() != JCChart.CANDLE)
            return;

        // The value from this check is cast to Boolean. Any other editor is ignored.
        if( box == complexCheck )
        {
            ((JCCandleChartFormat)view.getChartFormat()).setComplex(
                                               ((Boolean)value).booleanValue());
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
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)frameClass.newInstance();
        }
        catch(Exception e)
        {
            System.out.println(e);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        CandleChartPage candleChartPage = new CandleChartPage();
        candleChartPage.setBackground(Color.lightGray);
        candleChartPage.init();
        // 7 is the type setObject accepts, so the demo starts with the check enabled.
        candleChartPage.setObject(new JCChart(JCChart.CANDLE));
        frame.getContentPane().add(candleChartPage);
        frame.pack();
        Dimension bigness = candleChartPage.getPreferredSize();
        // The window is padded by 200 by 100 pixels. For example, a preferred size of 250x80 gives
        // 450x180.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
    }
    /**
     * Provides user-friendly name for this tab.
     * @return                  The name of this tab
     */
    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key182");
    }

    /**
     * @exclude
     */
    public static String getPageName()
    {
        return "CandleChartPage";
    }
}
