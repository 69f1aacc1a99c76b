package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCChart;

/**
 * Code that a chart's XML file names (an external-java-code element with its class and user
 * data) to be run on the chart as it is loaded; the class needs a public no-argument
 * constructor.
 */
public interface ExternalCodeHandler {
    /**
     * Called once for each named class, with the element's user data and the user object of the
     * LoadProperties that the chart is loaded with (null when there is none).
     */
    public void handle(JCChart chart, String userData, Object userObject);
}
