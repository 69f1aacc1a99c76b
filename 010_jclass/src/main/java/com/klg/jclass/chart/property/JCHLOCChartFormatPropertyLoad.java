/*
 * Loads an HLOC chart format's settings from properties under the given prefix. Series are taken
 * in groups of the parent's series-per-data count, and each group gets a 1-based "seriesN" prefix
 * for its hilo style and tick size. The open, close and width settings follow, and each setter is
 * called with the current value as the fallback. As a result, missing properties leave those
 * values unchanged.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class JCHLOCChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCHLOCChartFormat format = null;

    public void setSource(Object o) {
        if (o instanceof JCHLOCChartFormat)
            format = (JCHLOCChartFormat)o;
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        String pval;

        if (format == null) {
            System.out.println("FAILURE: No HLOC format set");
            return;
        }

        // Each HLOC data point spans n series, so the loop steps by n and i/n is the group index.
        // For example, 8 series with n = 4 give groups 0 and 1, which are read as series1 and
        // series2.
        int n = format.getParent().getNumSeriesPerData();
        for (int i = 0; i < format.getParent().getNumSeries(); i += n) {
            String prefix = name + "series" + (i/n + 1);
			// The group's hilo style is loaded through the factory under "seriesN.hilo.".
			PropertyLoadFactory.load(prop, format.getHiloStyle(i/n), prefix + ".hilo.");
            pval = prop.getProperty(prefix + ".tickSize");
            // The tick size falls back to the group's current tick size when the property is
            // absent or unparsable.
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
        boolean fullWidth = format.isOpenCloseFullWidth();
        format.setOpenCloseFullWidth(JCTypeConverter.toBoolean(pval, fullWidth));

        // openCloseWidthMode and percentageWidth
        String[] strings = JCChartEnumMappings.widthMode_strings;
        int[] values = JCChartEnumMappings.widthMode_values;
        pval = prop.getProperty(name + "openCloseWidthMode");
        // The width mode is set before the percentage width, with the format's current mode as the
        // fallback.
        int openCloseWidthMode = JCTypeConverter.toEnum(pval, "OpenCloseWidthMode", strings, values, format.getOpenCloseWidthMode());
        format.setOpenCloseWidthMode(openCloseWidthMode);
        pval = prop.getProperty(name + "percentageWidth");
        int percentageWidth = format.getPercentageWidth();
        // The percentage width keeps its current value when its property is missing.
        format.setPercentageWidth(JCTypeConverter.toInt(pval, percentageWidth));
    }
}
