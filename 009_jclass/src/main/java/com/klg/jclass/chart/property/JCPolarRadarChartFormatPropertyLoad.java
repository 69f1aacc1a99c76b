/*
 * Reads polar and radar chart settings under a prefix into the JCPolarRadarChartFormat set through
 * setSource, passing each current value as the converter default.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public class JCPolarRadarChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCPolarRadarChartFormat format = null;
    public void setSource(Object o) {
	if (o instanceof JCPolarRadarChartFormat)
	    format = (JCPolarRadarChartFormat)o;
    }
    public void loadProperties(PropertyAccessModel p, String prefix) throws DataFileException {
	if (format == null) {
	    System.out.println("FAILURE: No Polar/Radar chart format set");
	    return;
	}
	String pval;
	pval = p.getProperty(prefix + "yAxisAngle");
	// The y-axis angle and origin base are read and set for index 1 only; other indices are not
	// touched.
	format.setYAxisAngle(1, JCTypeConverter.toDouble(pval, format.getYAxisAngle(1)));
	pval = p.getProperty(prefix + "originBase");
	format.setOriginBase(1, JCTypeConverter.toDouble(pval, format.getOriginBase(1)));
	pval = p.getProperty(prefix + "radarCircularGrid");
	format.setRadarCircularGrid(JCTypeConverter.toBoolean(pval, format.isRadarCircularGrid()));
	pval = p.getProperty(prefix + "halfRange");
	format.setHalfRange(JCTypeConverter.toBoolean(pval, format.isHalfRange()));
    }
}
