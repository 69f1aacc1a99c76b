/*
 * Reads candle-chart settings from a property source into the format given to setSource, and only
 * prints a message when no format was set. Each series group's outline, rising, falling and hilo
 * styles are handed to PropertyLoadFactory under numbered keys. The complex flag, candle width
 * mode and percentage width are then read, each with the format's current value passed as the
 * fallback.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class JCCandleChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCCandleChartFormat format = null;

    public JCCandleChartFormatPropertyLoad() {}

    public void setSource(Object o) {
	if (o instanceof JCCandleChartFormat) {
	    format = (JCCandleChartFormat)o;
	}
    }

    public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
    {
	if (format == null) {
	    System.out.println("FAILURE: No candle format set");
	    return;
	}
	// Series come in groups of n, so i steps by n; i/n is the group index and i/n+1 the key
	// number. For example, 8 series with n = 4 give groups 0 and 1, read from "series1" and
	// "series2".
	int n = format.getParent().getNumSeriesPerData();
	for (int i=0; i<format.getParent().getNumSeries(); i+=n) {
	    String prefix = name+"series"+(i/n+1);
	    PropertyLoadFactory.load(prop, format.getCandleOutlineStyle(i/n),
				     prefix+".outline.");
	    PropertyLoadFactory.load(prop, format.getRisingCandleStyle(i/n),
				     prefix+".rising.");
	    PropertyLoadFactory.load(prop, format.getFallingCandleStyle(i/n),
				     prefix+".falling.");
	    PropertyLoadFactory.load(prop, format.getHiloStyle(i/n),
				     prefix+".hilo.");
	}
	boolean b;
	String pval = prop.getProperty(name+"complex");
	b = JCTypeConverter.toBoolean(pval, format.isComplex());
	format.setComplex(b);

	int openCloseWidthMode, percentageWidth;
	String[] strings = JCChartEnumMappings.widthMode_strings;
	int[] values = JCChartEnumMappings.widthMode_values;
	// The width-mode text is mapped to an int through the same string and value tables the saver
	// uses to write it.
	pval = prop.getProperty(name+"candleWidthMode");
	openCloseWidthMode = JCTypeConverter.toEnum(pval, "CandleWidthMode",
		strings, values, format.getCandleWidthMode());
	format.setCandleWidthMode(openCloseWidthMode);

	pval = prop.getProperty(name+"percentageWidth");
	percentageWidth = JCTypeConverter.toInt(pval, format.getPercentageWidth());
	format.setPercentageWidth(percentageWidth);

    }

}
