/*
 * Maps a chart, chart area or plot area to the plot area that these customizer tabs edit,
 * refreshing the current page once one is known. main shows the tabs alone in a frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.PlotArea;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Tabs for the plot area of a chart's chart area.
 */
public class PlotAreaTabs extends JCChartTabs implements ChangeListener
{
    /**
     * Objects that are neither JCChart, JCChartArea nor PlotArea leave it unchanged.
     */
    private PlotArea plotArea = null;

    public String[][] getPages() { return plotAreaPages; }

    public void setObject(Object obj)
    {
        // An object of any other type leaves plotArea as it was, so the previously set plot area
        // stays in use.
        if (obj instanceof JCChart)
            plotArea = ((JCChart)obj).getChartArea().getPlotArea();
        else if (obj instanceof JCChartArea)
            plotArea = ((JCChartArea)obj).getPlotArea();
        else if (obj instanceof PlotArea)
            plotArea = (PlotArea)obj;

        // plotArea stays null if no object of these types has been passed yet; then no page is
        // refreshed.
        if (plotArea != null) {
            updateCurrentPage();
        }
    }

    public Object getObject()
    {
        return plotArea;
    }

    public static void main(String[] args)
    {
        JFrame frame;
        try
        {
            // Any failure to load, create or cast the customizer frame falls back to a plain
            // JFrame.
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)frameClass.newInstance();
        }
        catch(Exception e)
        {
            frame = new JFrame();
        }
        frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key92"));
        PlotAreaTabs plotAreaTabs = new PlotAreaTabs();
        plotAreaTabs.setBackground(Color.lightGray);
        plotAreaTabs.init();
        frame.getContentPane().add(plotAreaTabs);
        frame.pack();
        Dimension bigness = plotAreaTabs.getPreferredSize();
        // Pads the preferred size by 10 by 30 pixels; for example, 400x300 gives a 410x330 frame.
        frame.setSize(bigness.width + 10, bigness.height + 30);
        frame.setVisible(true);
    }
}
