/*
 * Writes a polar/radar chart format as a "polar-radar-format" element that holds only the
 * properties differing from a default format. setSource and setDefault must both be called first.
 * checkProperties reads five values from the source into the cached fields and reports whether any
 * of them differs from the default. saveProperties calls it and then writes from those cached
 * fields. The axis angle and origin base are read for argument 1 on both sides, so only that one
 * index is compared and saved.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public class JCPolarRadarChartFormatPropertySave implements PropertySaveModel
{
	protected JCPolarRadarChartFormat format		= null;
	protected JCPolarRadarChartFormat defaultFormat = null;

	// cached variables
	protected double	yAxisAngle;
	protected double	originBase;
	protected boolean	radarCircularGrid;
	protected boolean	halfRange;
	protected int		outlineStyle;

	// standard property get/set methods
	public void setSource(Object o)
	{
		if (o instanceof JCPolarRadarChartFormat) {
			format = (JCPolarRadarChartFormat)o;
		}
	}

	public void setDefault(Object def)
	{
		if (def instanceof JCPolarRadarChartFormat) {
			defaultFormat = (JCPolarRadarChartFormat)def;
		}
	}

	public boolean checkProperties(PropertyPersistorModel prop)
	{
		// Both the source and the default are needed for the comparison; returning false here
		// makes saveProperties write nothing.
		if ((format == null) || (defaultFormat == null)) {
			return false;
		}
		yAxisAngle			= format.getYAxisAngle(1);
		originBase			= format.getOriginBase(1);
		radarCircularGrid	= format.isRadarCircularGrid();
		halfRange			= format.isHalfRange();
		outlineStyle		= format.getOutlineStyle();

		return ((yAxisAngle != defaultFormat.getYAxisAngle(1)) ||
				(originBase != defaultFormat.getOriginBase(1)) ||
				(radarCircularGrid != defaultFormat.isRadarCircularGrid()) ||
				(halfRange != defaultFormat.isHalfRange()) ||
				(outlineStyle != defaultFormat.getOutlineStyle()));
	}

	public void saveProperties(PropertyPersistorModel prop, String name,
		int tab) throws JCIOException
	{
		if ((format == null) || (defaultFormat == null)) {
			System.out.println("FAILURE: No Polar/Radar format set");
			return;
		}
		// This call refreshes the cached fields that the writes below compare, so it must come
		// first. When nothing differs from the default, no element is begun at all.
		if (!checkProperties(prop)) {
			return;
		}

		// begin element
		String elementName = "polar-radar-format";
		// writeBegin returns the indent for nested properties, while the element is closed with
		// writeEnd at the caller's tab.
		int newTab = prop.writeBegin(elementName, tab);

		// write out properties that differ from the default
		if (yAxisAngle != defaultFormat.getYAxisAngle(1)) {
			prop.writeProperty(name, "yAxisAngle", newTab, new Double(yAxisAngle));
		}
		if (originBase != defaultFormat.getOriginBase(1)) {
			prop.writeProperty(name, "originBase", newTab, new Double(originBase));
		}
		if (radarCircularGrid != defaultFormat.isRadarCircularGrid()) {
			prop.writeProperty(name, "radarCircularGrid", newTab, radarCircularGrid);
		}
		if (halfRange != defaultFormat.isHalfRange()) {
			prop.writeProperty(name, "halfRange", newTab, halfRange);
		}
		String[] strings = JCChartEnumMappings.outlineStyle_strings;
		int[] values = JCChartEnumMappings.outlineStyle_values;
		// The name written comes from the paired outlineStyle string and value tables, and the
		// style is read again from format rather than from the cached field.
		if (outlineStyle != defaultFormat.getOutlineStyle()) {
			prop.writeProperty(name, "outlineStyle", newTab,
				JCTypeConverter.fromEnum(format.getOutlineStyle(),
				strings, values));
		}

		// end element
		prop.writeEnd(null, tab, true, false);
	}
}
