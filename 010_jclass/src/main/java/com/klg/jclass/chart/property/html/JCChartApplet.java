/*
 * Applet that lays out its content pane as one cell and fills it with a chart built from its own
 * parameters by JCChartAppletFactory.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.io.JCIOException;

import java.awt.GridLayout;

import javax.swing.JApplet;

/**
 * EZ Chart Applet object.
 *
 */

public class JCChartApplet extends JApplet {

    public void init() {
        getContentPane().setLayout(new GridLayout(1,1));
        JCChart chart = null;
        try {
            // If loading fails, the stack trace is printed, chart stays null and the pane is left
            // empty.
            chart = JCChartAppletFactory.makeChartApplet(this, "chart");
        } catch (JCIOException e) {
            e.printStackTrace();
        }
        if (chart != null) {
            getContentPane().add(chart);
        }
    }

    public void destroy() {
    }

    public String getAppletInfo() {
    	return "@@COMPANY_NAME_SHORT@@ JClass Chart Applet";
    }

}
