/*
 * Tabbed customizer for a chart area. getPages supplies the inherited chartAreaPages table.
 * setObject resolves a chart or a chart area to the JCChartArea that getObject returns, then has
 * the current tab updated.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class ChartAreaTabs extends JCChartTabs 
    implements ChangeListener {

    private JCChartArea chartArea = null;

    public String[][] getPages() {
        return chartAreaPages;
    }

    public void setObject(Object source) {
        if (source instanceof JCChart) {
            chartArea = ((JCChart)source).getChartArea();
        } else if (source instanceof JCChartArea) {
            chartArea = (JCChartArea)source;
        }
        // The current page is updated only when an area is known; other sources leave the previous
        // area in place.
        if (chartArea != null) {
            updateCurrentPage();
        }
    }

    public Object getObject() {
        return chartArea;
    }

    public static void main(String args[]) {
        JFrame frame;

        // Any failure to create the custom frame falls back to a plain JFrame without printing
        // anything.
        try {
            Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)customFrameClass.newInstance(); 
        } catch (Exception ex) {
            frame = new JFrame();
        }    

        frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key11"));

        ChartAreaTabs chartAreaTabs = new ChartAreaTabs();
        chartAreaTabs.setBackground(Color.lightGray);
        chartAreaTabs.init();
        frame.getContentPane().add(chartAreaTabs);
        frame.pack();
        Dimension bigness = chartAreaTabs.getPreferredSize();
        frame.setSize(bigness.width + 10, bigness.height + 30);
        frame.show();
    }
}
