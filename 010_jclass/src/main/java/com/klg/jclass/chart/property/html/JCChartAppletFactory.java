package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.html.JCAppletAccessor;

import java.applet.Applet;

/**
 * Factory to create the a JCChart object for an applet
 *
 */
public class JCChartAppletFactory {

    /** Instantiates the JCChart and loads the applet attributes and parameters
     * to the JCChart.  Returns the loaded JCChart to the caller.
     */
    public static JCChart makeChartApplet(Applet applet, String name) throws JCIOException {
        JCChart chart = new JCChart();
        // With no applet or no applet context, a bare chart is returned. It gets no name and no
        // parameters are read.
        if (applet == null || applet.getAppletContext()==null) {    //  if not a real applet (i.e. normal Java application), don't process params
            return chart;
        }

        // The name is set before the accessor and loader are built around this chart.
        chart.setName(name);
        PropertyAccessModel pam = new JCAppletAccessor(applet, chart);
        PropertyLoadModel loader= PropertyLoadFactory.makeLoader(chart);
        // The load starts with a null name.
        loader.loadProperties(pam, null);
        return chart;
    }
}
