/*
 * Loads the hilo style of each data group of a JCHiloChartFormat by delegating to
 * PropertyLoadFactory with the key prefix name + "seriesN.", where N counts groups from 1.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;
import com.klg.jclass.util.io.JCIOException;

public class JCHiloChartFormatPropertyLoad implements PropertyLoadModel {

    protected JCHiloChartFormat format = null;

    public void setSource(Object o) {
        if (o instanceof JCHiloChartFormat) {
            format = (JCHiloChartFormat) o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        if (format == null) {
            System.out.println("FAILURE: No HiLo format set");
            return;
        }

        // hilo structures
        int n = format.getParent().getNumSeriesPerData();
        // The loop steps by the series-per-data count, so i/n indexes groups; 6 series at 2 per
        // data point give series1 to series3.
        for (int i = 0; i < format.getParent().getNumSeries(); i += n) {
            String prefix = name + "series" + (i/n + 1);
            PropertyLoadFactory.load(prop, format.getHiloStyle(i/n), prefix + ".");
        }
    }
}
