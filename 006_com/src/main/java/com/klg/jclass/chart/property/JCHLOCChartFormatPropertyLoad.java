/*
 * Loads a JCHLOCChartFormat: for each data group, a hilo style and a tick size, then the
 * showingOpen, showingClose and openCloseFullWidth flags. Missing or unparsable values keep the
 * format's current settings.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCHLOCChartFormatPropertyLoad implements PropertyLoadModel {

    protected JCHLOCChartFormat format = null;

    public void setSource(Object o) {
        if (o instanceof JCHLOCChartFormat) {
            format = (JCHLOCChartFormat) o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        if (format == null) {
            System.out.println("FAILURE: No HLOC format set");
            return;
        }

        // hilo structures
        int n = format.getParent().getNumSeriesPerData();
        String pval;
        for (int i = 0; i < format.getParent().getNumSeries(); i += n) {
            String prefix = name + "series" + (i/n + 1);
            // The hilo style is loaded through PropertyLoadFactory under "seriesN.hilo.", and the
            // tick size is read from "seriesN.tickSize", falling back to the current size.
            PropertyLoadFactory.load(prop, format.getHiloStyle(i/n), prefix + ".hilo.");
            // tick size
            pval = prop.getProperty(prefix + ".tickSize");
            format.setTickSize(i/n, JCTypeConverter.toInt(pval, format.getTickSize(i/n)));
        }

        // showingOpen
        pval = prop.getProperty(name + "showingOpen");
        format.setShowingOpen(JCTypeConverter.toBoolean(pval, format.isShowingOpen()));

        // showingClose
        pval = prop.getProperty(name + "showingClose");
        format.setShowingClose(JCTypeConverter.toBoolean(pval, format.isShowingClose()));

        // openCloseFullWidth
        pval = prop.getProperty(name + "openCloseFullWidth");
        format.setOpenCloseFullWidth(JCTypeConverter.toBoolean(pval, format.isOpenCloseFullWidth()));
    }
}
