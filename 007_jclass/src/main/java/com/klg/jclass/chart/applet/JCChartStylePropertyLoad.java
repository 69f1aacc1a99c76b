/*
 * Loads a chart style's line, fill and symbol sub-styles from properties under "line.", "fill."
 * and "symbol." added to the prefix. setSource must supply a JCChartStyle first; otherwise a
 * message is printed and nothing is loaded.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartStyle;

public class JCChartStylePropertyLoad
    implements PropertyLoadModel
{
    protected JCChartStyle style = null;

    public JCChartStylePropertyLoad()
    {
    }

    public void loadProperties(PropertyAccessModel source,
                               String prefix)
    {
        if (style == null) {
            System.out.println("FAILURE: No style set");
            return;
        }
        PropertyLoadFactory.load(source, style.getLineStyle(), prefix + "line.");
        PropertyLoadFactory.load(source, style.getFillStyle(), prefix + "fill.");
        PropertyLoadFactory.load(source, style.getSymbolStyle(), prefix + "symbol.");
    }

    public void setSource(Object param)
    {
        if (param instanceof JCChartStyle)
            style = (JCChartStyle)param;
    }

};
