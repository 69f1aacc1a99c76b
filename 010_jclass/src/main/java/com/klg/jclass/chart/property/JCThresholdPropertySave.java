/*
 * Writes a JCThreshold as a "threshold" element. The base properties and scalar values go first,
 * then the fill style, the start and end point lists, the line styles and the legend image map
 * info are written before the element is closed by name. Scalars are written only when they differ
 * from the default threshold, except associatedWithYAxis, which is always written. For "HTML"
 * output it also writes the hasFillStyle, hasStartLineStyle, hasEndLineStyle and numPoints
 * properties, which the loader reads to decide what to restore.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCThreshold;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Color;
import java.awt.geom.Point2D;

public class JCThresholdPropertySave extends JCAbstractThresholdPropertySave
{
	protected JCThreshold	threshold		= null;
	protected JCThreshold	defaultThreshold	= null;

	// standard property get/set methods
	public void setSource(Object o)
	{
		super.setSource(o);
		if (o instanceof JCThreshold) {
			threshold = (JCThreshold)o;
		}
	}

	public void setDefault(Object def)
	{
		super.setDefault(def);
		if (def instanceof JCThreshold) {
			defaultThreshold = (JCThreshold)def;
		}
	}

	public boolean checkProperties(PropertyPersistorModel prop)
	{
		return true;
	}

	public void saveProperties(PropertyPersistorModel prop, String name,
		int tab) throws JCIOException
	{
		if ((threshold == null) || (defaultThreshold == null)) {
			System.out.println("FAILURE: No threshold set");
			return;
		}
		// begin element
		String elementName = "threshold";
		int newTab = prop.writeBegin(elementName, tab);

		// save base threshold properties
		super.saveProperties(prop, name, newTab);

		// write the start value
		if (threshold.getStartValue() != defaultThreshold.getStartValue()) {
			prop.writeProperty(name, "startValue", newTab, new Double(threshold.getStartValue()));
		}
		// write the end value
		if (threshold.getEndValue() != defaultThreshold.getEndValue()) {
			prop.writeProperty(name, "endValue", newTab, new Double(threshold.getEndValue()));
		}
		// write associated with y axis
		prop.writeProperty(name, "associatedWithYAxis", newTab, threshold.isAssociatedWithYAxis());
	
		// write out type
		String[] strings = JCChartEnumMappings.limitType_strings;
		int[] values = JCChartEnumMappings.limitType_values;
		if (threshold.getLimitType() != defaultThreshold.getLimitType()) {
			prop.writeProperty(name, "limitType", newTab, JCTypeConverter.fromEnum(threshold.getLimitType(), strings, values));
		}
		
		// end element
		prop.writeEnd(null, tab, true, true);
	
		// save limit volume fill style
		JCFillStyle fillStyle = threshold.getFillStyle();
		if (fillStyle != null) {
			// The fill is compared against a fresh JCFillStyle.makeDefault(null) rather than
			// against the default threshold's fill.
			PropertySaveFactory.save(prop, fillStyle, JCFillStyle.makeDefault(null), name + "fill.", tab);
			// The loader clears the fill style whenever this flag is absent.
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "hasFillStyle", tab, "true");
			}
		}
		// save start/end limit
		int nextTab = tab + PropertySaveFactory.tabIncrement;
		writePointList(prop, name, nextTab, "start-limit", threshold.getStartValues());
		writePointList(prop, name, nextTab, "end-limit", threshold.getEndValues());
	
		// start line style
		JCLineStyle lineStyle = threshold.getStartLineStyle();
		if (lineStyle != null) {
			// This begin/end pair opens a wrapper that is closed by name once the style's
			// properties have been written.
			prop.writeBegin("start-line-style", nextTab);
			prop.writeEnd(null, nextTab, true, true);
			// The style is compared against the same fixed JCLineStyle the loader starts from, so
			// only the attributes that differ from it are written.
			PropertySaveFactory.save(prop, lineStyle, new JCLineStyle(1, Color.black, 1), name + "startLine.", nextTab);
			prop.writeEnd("start-line-style", nextTab, true, false);
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "hasStartLineStyle", tab, "true");
			}
		}
		// end line style
		lineStyle = threshold.getEndLineStyle();
		if (lineStyle != null) {
			prop.writeBegin("end-line-style", nextTab);
			prop.writeEnd(null, nextTab, true, true);
			PropertySaveFactory.save(prop, lineStyle, new JCLineStyle(1, Color.black, 1), name + "endLine.", nextTab);
			prop.writeEnd("end-line-style", nextTab, true, false);
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "hasEndLineStyle", tab, "true");
			}
		}

		// save legend image map info
		prop.setHelperObject("legend-image-map-info");
		PropertySaveFactory.save(prop, threshold.getLegendImageMapInfo(), new ImageMapInfo(), name + "legendImageMapInfo.", tab);
		prop.setHelperObject(null);
		
		// end element
		prop.writeEnd(elementName, tab, true, false);
	}

	/**
	 * Nothing is written when the list is null, empty or contains only null entries. Null entries
	 * are skipped, and count advances only for points actually written, so the keys stay
	 * contiguous. For example, [p0, null, p2] writes data-coord0 and data-coord1 and gives
	 * numPoints "2".
	 */
	public void writePointList(PropertyPersistorModel prop, String name, int tab,
		String limitString, Point2D.Double[] pointList)
	{
		if ((prop == null) || (pointList == null) || (pointList.length == 0)) {
			return;
		}
		// check to see if pointList is entirely null
		boolean found = false;
		for (Point2D.Double p : pointList) {
			if (p != null) {
				found = true;
				break;
			}
		}
		if (!found) return;

		name = name + limitString + ".";

		// begin element
		prop.writeBegin(limitString, tab);
		prop.writeEnd(null, tab, true, true);
	
		int count = 0;	
		for (int i=0; i<pointList.length; i++) {
			count += writePoint(prop, name + "data-coord" + count + ".", tab + PropertySaveFactory.tabIncrement, pointList[i]);
		}
		
		if (prop.getType().equals("HTML")) {
			prop.writeProperty(name, "numPoints", tab, "" + count);
		}
		
		// end element
		prop.writeEnd(limitString, tab, true, false);
	}
	
	/**
	 * Returns 1 when a point is written and 0 for a null point; writePointList adds this to its
	 * key counter.
	 */
	public int writePoint(PropertyPersistorModel prop, String name, int tab,
		Point2D.Double point)
	{
		if ((prop == null) || (point == null)) {
			return 0;
		}

		// begin element
		String elementName = "data-coord";
		int newTab = prop.writeBegin(elementName, tab);
	
		prop.writeProperty(name, "x", newTab, new Double(point.getX()));
		prop.writeProperty(name, "y", newTab, new Double(point.getY()));
	
		// end element
		prop.writeEnd(null, tab, true, false);
		
		return 1;
	}
}
