package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * This class writes the properties of a JCPieChartFormat out 
 * through a PropertyPersistorModel.
 */
public abstract class JCPieChartFormatPropertySave implements PropertySaveModel {

	/**
	 * Subclasses decide how the exploded slices and other-slice properties are written.
	 */
	protected JCPieChartFormat format = null;
	protected JCPieChartFormat defaultFormat = null;

	/**
	 * Sets the source object to a JCPieChartFormat, if the object is an
	 * instance of the JCPieChartFormat.
	 * 
	 */
	public void setSource(Object o) {
		if (o instanceof JCPieChartFormat)
			format = (JCPieChartFormat) o;
	}

	/**
	 * Sets the default if o is an instance of the JCPieChartFormat.
	 * @param o - a JCPieChartFormat
	 */
	public void setDefault(Object o) {
		if (o instanceof JCPieChartFormat)
			defaultFormat = (JCPieChartFormat) o;
	}

	/**
	 * This returns false only when the source or default is missing, or when nothing differs from
	 * the default.
	 */
	public boolean checkProperties(PropertyPersistorModel prop) {
		if (format == null || defaultFormat == null)
			return false;


		String otherLabel        = format.getOtherLabel();
		String defOtherLabel     = defaultFormat.getOtherLabel();

		// Doubles are compared exactly. Any non-empty explode list counts as a change, regardless
		// of the default's list, and the other label is compared null-safely.
		if ((format.getMinSlices() == defaultFormat.getMinSlices()) &&
			(format.getExplodeOffset() == defaultFormat.getExplodeOffset()) &&
			((format.getExplodeList() == null) || (format.getExplodeList().length <= 0)) &&
			(format.getThresholdMethod() == defaultFormat.getThresholdMethod()) &&
			(format.getThresholdValue() == defaultFormat.getThresholdValue()) &&
			(format.getSortOrder() == defaultFormat.getSortOrder()) && 
			(format.getStartAngle() == defaultFormat.getStartAngle()) && 
			(format.getOutlineStyle() == defaultFormat.getOutlineStyle()) && 
			( (otherLabel != null) ? otherLabel.equals(defOtherLabel) : (defOtherLabel==null))) {
			// Once the scalars match, either image map info being non-empty means the format has
			// changed. Otherwise the other-slice style comparison decides.
			ImageMapInfo legendInfo = format.getOtherLegendImageMapInfo();
			// everything else is default; only the other slice style decides
			if ((ImageMapInfo.isEmpty(format.getOtherImageMapInfo())) && 
				((legendInfo == null) || legendInfo.isEmpty()))
				return PropertySaveFactory.check(prop, format.getOtherStyle(), defaultFormat.getOtherStyle());
			return true;
		}

		return true;
	}

	/**
	 * Saves all the properties of the pie chart format, 
	 * if and only if, they deviate from the default.
	 * <br>
	 * Properties saved:
	 * minSlices,  explodeOffset, thresholdMethod, thresholdValue,
	 * sortOrder, startAngle, outlineStyle.
	 * <br>
	 * Calls subclass defined methods to save: exploded slices properties and other slices
	 * properties.
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab)
		throws JCIOException {

		if (format == null || defaultFormat == null) {
			System.out.println("FAILURE: No pie format set");
			return;
		}

		// When nothing differs, not even the "pie-format" block is written.
		if (!checkProperties(prop))
			return;

		int newTab;

		newTab = prop.writeBegin("pie-format", tab);

		if (format.getMinSlices() != defaultFormat.getMinSlices())
			prop.writeProperty(name, "minSlices",
					   newTab, new Integer(format.getMinSlices()));

		if (format.getExplodeOffset() != defaultFormat.getExplodeOffset())
			prop.writeProperty(name, "explodeOffset",
					   newTab, new Integer(format.getExplodeOffset()));

		String[] strings = JCChartEnumMappings.thresholdMethod_strings;
		int values[] = JCChartEnumMappings.thresholdMethod_values;

		if (format.getThresholdMethod() != defaultFormat.getThresholdMethod())
			prop.writeProperty(name, "thresholdMethod",
					   newTab, JCTypeConverter.fromEnum(
						   format.getThresholdMethod(), strings, values));

		if (format.getThresholdValue() != defaultFormat.getThresholdValue())
			prop.writeProperty(name, "thresholdValue",
					   newTab, new Double(format.getThresholdValue()));

		strings = JCChartEnumMappings.sortOrder_strings;
		values = JCChartEnumMappings.sortOrder_values;

		if (format.getSortOrder() != defaultFormat.getSortOrder())
			prop.writeProperty(name, "sortOrder",
					   newTab, JCTypeConverter.fromEnum(
						   format.getSortOrder(), strings, values));

		if (format.getStartAngle() != defaultFormat.getStartAngle())
			prop.writeProperty(name, "startAngle",
					   newTab, new Double(format.getStartAngle()));

		// The outline style tables are looked up only when the outline style is actually written.
		if (format.getOutlineStyle() != defaultFormat.getOutlineStyle()) {
			strings = JCChartEnumMappings.outlineStyle_strings;
			values =  JCChartEnumMappings.outlineStyle_values;
			prop.writeProperty(name, "outlineStyle",
					   newTab, JCTypeConverter.fromEnum(
						   format.getOutlineStyle(), strings, values));
		}

		// Other-slice properties receive both the outer and inner tabs. The exploded slices are
		// written one increment deeper than the outer tab.
		saveOtherProperties(prop, name, tab, newTab);

		saveExplodedSliceProperties(prop, name, tab+PropertySaveFactory.tabIncrement);

		// Both abstract saves run before this close, so their output falls inside the "pie-format"
		// block.
		prop.writeEnd("pie-format", tab, true, false);
	}

	public abstract void saveExplodedSliceProperties(PropertyPersistorModel prop, String name, int tab);

	public abstract void saveOtherProperties(PropertyPersistorModel prop, String name, int tab, int newTab) 
		throws JCIOException;

}
