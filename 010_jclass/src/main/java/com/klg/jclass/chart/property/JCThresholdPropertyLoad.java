/*
 * Restores a JCThreshold from flat properties keyed by name plus a suffix. The base-class loader
 * runs first, followed by start and end values, axis association, limit type, the optional fill
 * and line styles, the start and end point lists and the legend image map info. The flags
 * "hasFillStyle", "hasStartLineStyle" and "hasEndLineStyle" decide whether the nested styles are
 * loaded from the sub-prefixes "fill.", "startLine." and "endLine.". Unless setSource was given a
 * JCThreshold, loading prints a failure message and stops.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCThreshold;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.awt.Color;
import java.awt.geom.Point2D;

public class JCThresholdPropertyLoad extends JCAbstractThresholdPropertyLoad
{
	protected JCThreshold	threshold = null;

	// standard property get/set methods
	public void setSource(Object o)
	{
		// The base loader receives the same object, so its part of loadProperties acts on this
		// threshold too.
		super.setSource(o);
		if (o instanceof JCThreshold) {
			threshold = (JCThreshold)o;
		}
	}

	public void loadProperties(PropertyAccessModel prop, String name)
		throws JCIOException
	{
		if (threshold == null) {
			System.out.println("FAILURE: No threshold set");
			return;
		}
		// load properties from base class
		super.loadProperties(prop, name);

		// start value
		String pval = prop.getProperty(name + "startValue");
		if (pval != null) {
			double startValue = JCTypeConverter.toDouble(pval, threshold.getStartValue());
			threshold.setStartValue(startValue);
		}
		
		// end value
		pval = prop.getProperty(name + "endValue");
		if (pval != null) {
			double endValue = JCTypeConverter.toDouble(pval, threshold.getEndValue());
			threshold.setEndValue(endValue);
		}
		
		// associated with y axis
		pval = prop.getProperty(name + "associatedWithYAxis");
		if (pval != null) {
			boolean associatedWithYAxis = JCTypeConverter.toBoolean(pval, threshold.isAssociatedWithYAxis());
			threshold.setAssociatedWithYAxis(associatedWithYAxis);
		}
	
		// type
		String[] strings = JCChartEnumMappings.limitType_strings;
		int[] values = JCChartEnumMappings.limitType_values;
		pval = prop.getProperty(name + "limitType");
		// Unlike the keys above, this step runs without a null check and passes the current limit
		// type as the fallback.
		threshold.setLimitType(JCTypeConverter.toEnum(pval, "limitType",
			strings, values, threshold.getLimitType()));
	
		// limit volume fill style
		pval = prop.getProperty(name + "hasFillStyle");
		// A missing flag clears the fill style to null. When the flag is present, the existing
		// fill is loaded in place and marked as non-default, and nothing is loaded if the
		// threshold has no fill style.
		if (pval != null) {
			JCFillStyle fillStyle = threshold.getFillStyle();
			if (fillStyle != null) {
				PropertyLoadFactory.load(prop, fillStyle, name + "fill.");
				threshold.setFillStyleDefault(false);
			}
		} else {
			threshold.setFillStyle(null);
		}

		// start limit
		threshold.setStartValues(loadPointList(prop, name + "start-limit."));
	
		// end limit
		threshold.setEndValues(loadPointList(prop, name + "end-limit."));
	
		// start line style
		pval = prop.getProperty(name + "hasStartLineStyle");
		if (pval != null) {
			// Each line style is built fresh from the same fixed starting style the saver compares
			// against, then filled from its sub-prefix. It replaces any existing style.
			JCLineStyle lineStyle = new JCLineStyle(1,
				Color.black, 1);
			PropertyLoadFactory.load(prop, lineStyle, name + "startLine.");
			threshold.setStartLineStyle(lineStyle);
		}
		
		// end line style
		pval = prop.getProperty(name + "hasEndLineStyle");
		if (pval != null) {
			JCLineStyle lineStyle = new JCLineStyle(1,
				Color.black, 1);
			PropertyLoadFactory.load(prop, lineStyle, name + "endLine.");
			threshold.setEndLineStyle(lineStyle);
		}

		// legend image map info
		ImageMapInfo info = new ImageMapInfo();
		PropertyLoadFactory.load(prop, info, name + "legendImageMapInfo.");
		// An empty info leaves the threshold's current legend image map info unchanged.
		if (!info.isEmpty()) {
			threshold.setLegendImageMapInfo(info);
		}
	}

	/**
	 * Returns null when numPoints is missing, unparsable, zero or negative. Otherwise it reads
	 * numPoints entries from consecutive "data-coordN." prefixes. For example, numPoints "2" under
	 * "t.start-limit." reads "t.start-limit.data-coord0.x" through "t.start-limit.data-coord1.y".
	 */
	public Point2D.Double[] loadPointList(PropertyAccessModel prop, String name)
	{
		String pval = prop.getProperty(name + "numPoints");
		if (pval == null) {
			return null;
		}
		int numPoints = JCTypeConverter.toInt(pval, 0);
		if (numPoints <= 0) {
			return null;
		}
		Point2D.Double[] points = new Point2D.Double[numPoints];
		for (int i = 0;i < numPoints;i++) {
			points[i] = loadPoint(prop, name + "data-coord" + i + ".");
		}
		
		return points;
	}
	
	public Point2D.Double loadPoint(PropertyAccessModel prop, String name)
	{
		// A coordinate that is missing or unparsable stays Double.MAX_VALUE, so the returned point
		// is never null.
		Point2D.Double point = new Point2D.Double(Double.MAX_VALUE, Double.MAX_VALUE);
		
		// x
		String pval = prop.getProperty(name + "x");
		if (pval != null) {
			point.x = JCTypeConverter.toDouble(pval, Double.MAX_VALUE);
		}
		
		// y
		pval = prop.getProperty(name + "y");
		if (pval != null) {
			point.y = JCTypeConverter.toDouble(pval, Double.MAX_VALUE);
		}
		
		return point;
	}
}
