/*
 * Builds a tabbed customizer for a chart area, taking its page list from chartAreaPages. setObject
 * resolves the area from a JCChart or a JCChartArea, and then asks the current tab to refresh.
 * getObject returns that area. main opens the tabs in a frame without setting an area.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Base Chart Area customizer
 * <P>
 **/
public class ChartAreaTabs extends JCChartTabs implements ChangeListener
{

    private JCChartArea chartArea = null;
    
    public String[][]      getPages()            { return  chartAreaPages; }
    
    public void setObject(Object obj)
    {
      if (obj instanceof JCChart)
            chartArea = ((JCChart)obj).getChartArea();
        else if (obj instanceof JCChartArea)
            chartArea = (JCChartArea)obj;

        // The refresh runs whenever an area is held, including one kept from an earlier call when
        // obj is neither type.
        if (chartArea != null){
            updateCurrentPage();
        }
    }

    public Object getObject()
    {
        return chartArea;
    }
    /**
     * @exclude
     */
    public static void main(String[] args)
    {
        JFrame frame;
        try
        {
            String classname = 
                "com.klg.jclass.chart.customizer.JCustomizerCustomFrame";
            Class frameClass = Class.forName(classname);
            frame = (JFrame)frameClass.newInstance();
        }
        catch(Exception e)
        {
            // The exception is not printed here, unlike in the pages' main methods.
            frame = new JFrame();
        }
        frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key11"));
        ChartAreaTabs chartAreaTabs = new ChartAreaTabs();
        chartAreaTabs.setBackground(Color.lightGray);
        chartAreaTabs.init();
        frame.getContentPane().add(chartAreaTabs);
        frame.pack();
        Dimension bigness = chartAreaTabs.getPreferredSize();
        // Pads the frame 10 wider and 30 taller than the tabs' preferred size.
        frame.setSize(bigness.width + 10, bigness.height + 30);
        frame.setVisible(true);
    }
}
