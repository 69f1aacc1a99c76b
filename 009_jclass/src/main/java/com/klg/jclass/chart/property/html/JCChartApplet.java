/*
 * Applet that builds a chart from its own parameters through JCChartAppletFactory under the name
 * "chart".
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;

import java.awt.GridLayout;

import javax.swing.JApplet;

public class JCChartApplet extends JApplet {

    @Override
    public void init() {

        // A 1x1 grid makes the chart fill the content pane.
        getContentPane().setLayout(new GridLayout(1, 1));
        JCChart chart = JCChartAppletFactory.makeChartApplet(this, "chart");
        getContentPane().add(chart);

    }

    @Override
    public void destroy() {
    }

    @Override
    public String getAppletInfo() {
        return "Northwind Tools JClass Chart Applet";
    }
}
