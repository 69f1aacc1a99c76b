/*
 * Applies bar chart settings from a property source to the JCBarChartFormat given through
 * setSource: the 100-percent flag, cluster width and cluster overlap, each under the caller's
 * prefix. Every setter runs even for absent keys, with the current value passed as the fallback.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCBarChartFormatPropertyLoad implements PropertyLoadModel {

	protected JCBarChartFormat format = null;

	public void setSource (Object o) {
		if (o instanceof JCBarChartFormat) format = (JCBarChartFormat) o;
	}

	public void loadProperties (PropertyAccessModel prop, String name) throws JCIOException {
		if (format == null) {System.out.println ("FAILURE: No bar format set"); return;}

		String pval = prop.getProperty(name + "100Percent");
		format.set100Percent (JCTypeConverter.toBoolean (pval, format.is100Percent ()));

		pval = prop.getProperty(name + "clusterWidth");
		format.setClusterWidth (JCTypeConverter.toInt (pval, format.getClusterWidth ()));

		pval = prop.getProperty(name + "clusterOverlap");
		format.setClusterOverlap (JCTypeConverter.toInt (pval, format.getClusterOverlap ()));
	}
}
