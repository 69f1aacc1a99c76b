package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * This class loads properties from a property source
 * so that they can be applied to a JCPieChartFormat.
 */
public class JCPieChartFormatPropertyLoad implements PropertyLoadModel {

	protected JCPieChartFormat format = null;

	/**
	 * If the object is a JCPieChartFormat, it is set as the source object.
	 * @param o - JCPieChartFormat to load into
	 */
	public void setSource(Object o) {
		// An argument that is not a JCPieChartFormat is ignored.
		if (o instanceof JCPieChartFormat)
			format = (JCPieChartFormat) o;
	}

	/**
	 * If there is no format, an error is printed
	 * <p>
	 * Properties are obtained and set. 
	 * Nested objects are loaded under a prefix ending in ".", 
	 * for instance the other slice style is loaded from name+"other.".
	 * <p>
	 * Properties loaded: minSlices, explodeOffset, thresholdMethod , 
	 * thresholdValue, sortOrder, startAngle, outlineStyle, other label, 
	 * other style, explode list, other slice image map info and legend image map info.
	 * @param prop - Property access model
	 * @param name - Name of property
	 * @throws JCIOException
	 */
	public void loadProperties(PropertyAccessModel prop, String name)
		throws JCIOException {

		// With no format, nothing is read. The failure is only printed to standard output.
		if (format == null) {
			System.out.println("FAILURE: No pie format set");
			return;
		}

		String pval;

		// Unlike the marker loader, each scalar setter here is called even when the key is absent,
		// with the current value passed as the fallback.
		pval = prop.getProperty(name+"minSlices");
		format.setMinSlices(JCTypeConverter.toInt(pval,
							  format.getMinSlices()));

		pval = prop.getProperty(name+"explodeOffset");
		format.setExplodeOffset(JCTypeConverter.toInt(pval,
							   format.getExplodeOffset()));

		// The name and value tables are passed together to convert between names and ints. These
		// variables are reused for each enum below.
		String[] strings = JCChartEnumMappings.thresholdMethod_strings;
		int values[] = JCChartEnumMappings.thresholdMethod_values;

		pval = prop.getProperty(name+"thresholdMethod");
		int method = format.getThresholdMethod();
		format.setThresholdMethod(JCTypeConverter.toEnum(pval, "thresholdMethod",
				 strings, values, method));

		pval = prop.getProperty(name+"thresholdValue");
		double value = format.getThresholdValue();
		format.setThresholdValue(JCTypeConverter.toDouble(pval, value));

		strings = JCChartEnumMappings.sortOrder_strings;
		values = JCChartEnumMappings.sortOrder_values;

		pval = prop.getProperty(name+"sortOrder");
		format.setSortOrder(JCTypeConverter.toEnum(pval, "sortOrder",
					strings, values, format.getSortOrder()));

		pval = prop.getProperty(name+"startAngle");
		format.setStartAngle(JCTypeConverter.toDouble(pval,
						  format.getStartAngle()));

		strings = JCChartEnumMappings.outlineStyle_strings;
		values = JCChartEnumMappings.outlineStyle_values;

		pval = prop.getProperty(name+"outlineStyle");
		format.setOutlineStyle(JCTypeConverter.toEnum(pval,"outlineStyle",
				 strings, values, format.getOutlineStyle()));

		// "other.label" shares the "other." prefix with the other-slice style, which is loaded in
		// place into the format's existing style object.
		pval = prop.getProperty(name+"other.label");
		if (pval != null) {
			format.setOtherLabel(pval);
		}
		PropertyLoadFactory.load(prop, format.getOtherStyle(), 
					 name+"other.");

		loadExplodedSliceProperties(prop, name);

		// The count key controls the indexed blocks, and a negative count is clamped to 0, giving
		// an empty array.
		pval = prop.getProperty(name+"otherSliceImageMapInfoCount");
		if (pval != null) {
			int count = JCTypeConverter.toInt(pval, 0);
			count = Math.max(count, 0);

			ImageMapInfo[] infoArray = new ImageMapInfo[count];

			for (int i = 0; i < count; i++) {

				ImageMapInfo info = new ImageMapInfo();
				// the first entry has no index suffix
				String s = (i == 0) ? "" : ""+i;
				// The first entry has no index. For example, a count of 3 reads
				// "otherSliceImageMapInfo.", "otherSliceImageMapInfo1." and
				// "otherSliceImageMapInfo2.".
				PropertyLoadFactory.load(prop, info, name+
							 "otherSliceImageMapInfo"+s+".");

				infoArray[i] = info;
				
			}

			// An array that ImageMapInfo.isEmpty reports as empty is dropped, leaving the format's
			// existing array in place.
			if (!ImageMapInfo.isEmpty(infoArray))
				format.setOtherImageMapInfo(infoArray);
		}

		// The legend info is read whether or not the count key is present.
		ImageMapInfo info = new ImageMapInfo();
		PropertyLoadFactory.load(prop, info, name+"otherSliceImageMapInfoLegend.");
		if (!info.isEmpty())

			format.setOtherLegendImageMapInfo(info);
	}

	/**
	 * Obtains the value of the property for the exploded slices.
	 * If the property exists, it is gotten.
	 * <p>
	 * The objects is converted into a list of points and inputted as an explode list.
	 * 
	 * @param prop - Property access object
	 * @param name - Name of the object
	 */
	protected void loadExplodedSliceProperties(PropertyAccessModel prop, String name) {
		// The explode list is fetched as a raw object rather than a string and converted to
		// points.
		Object o = prop.getPropertyObject(name+"explodeList");
		if (o != null)
			format.setExplodeList(JCChartPropertyLoad.convertObjectToPointList(o));
	}
}
