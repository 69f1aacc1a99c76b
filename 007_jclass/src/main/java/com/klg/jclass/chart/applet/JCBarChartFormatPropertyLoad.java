/*
 * Reads the 100Percent flag, the cluster width and the cluster overlap from a property source into
 * the JCBarChartFormat given to setSource. Every key goes through a converter whose default is the
 * format's current value, so missing keys leave the settings as they were. If no format has been
 * set, loading prints a failure and stops.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public class JCBarChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCBarChartFormat format =null;

    public void loadProperties(PropertyAccessModel model, String prefix)
    {
	if (format == null)
	{
	    System.out.println("FAILURE: No bar format set");
	    return;
	}
	String stringVal;
	
	stringVal = model.getProperty(prefix + "100Percent");
	format.set100Percent(JCTypeConverter.toBoolean(stringVal,
	    format.is100Percent()));
	
	stringVal = model.getProperty(prefix + "clusterWidth");
	format.setClusterWidth(JCTypeConverter.toInt(stringVal,
	    format.getClusterWidth()));

	stringVal = model.getProperty(prefix + "clusterOverlap");
	format.setClusterOverlap(JCTypeConverter.toInt(stringVal,
	    format.getClusterOverlap()));
    }
    /**
     * Sources of other types are ignored, and any format set earlier stays in place.
     */
    public void setSource(Object source){
	if (source instanceof JCBarChartFormat) {
	    format = (JCBarChartFormat)source;
	}
    }
}
