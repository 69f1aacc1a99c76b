package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * JC Polar and Radar Chart Format Property Loader
 *
 * This class loads properties from a property source
 * so that they can be applied to a JCPolarRadarChartFormat.
 *
 */
public class JCPolarRadarChartFormatPropertyLoad implements PropertyLoadModel {

	protected JCPolarRadarChartFormat format = null;

	/**
	 * Sets the obtained PolarRadarChartFormat.
	 * @param o - The object to be set as PolarRadar chart format
	 */
	public void setSource(Object o) {
		// An argument that is not a JCPolarRadarChartFormat is ignored.
		if (o instanceof JCPolarRadarChartFormat)
			format = (JCPolarRadarChartFormat) o;
	}

	/**
	 * Loads the properties for the Polar/Radar chart format. 
	 * Properties loaded are yAxisAngle, originBase,
	 * radarCircularGrid, halfRange, and outlineStyle. 
	 *
	 * @param prop - PropertyAccessModel object
	 * @param name - name of the property
	 * @exception JCIOException
	 */
	public void loadProperties(PropertyAccessModel prop, String name) 
		throws JCIOException {

		// With no format, nothing is read. The failure is only printed to standard output.
		if (format == null) {
			System.out.println("FAILURE: No Polar/Radar chart format set");
			return;
		}

		String pval;

		pval = prop.getProperty(name+"yAxisAngle");
		// Only index 1 is read and written, so the single yAxisAngle key maps to that index.
		// originBase works the same way.
		double angle = format.getYAxisAngle(1);
		format.setYAxisAngle(1, JCTypeConverter.toDouble(pval, angle));
		pval = prop.getProperty(name+"originBase");
		double base = format.getOriginBase(1);
		format.setOriginBase(1, JCTypeConverter.toDouble(pval, base));
		// Each setter is called even when its key is absent, with the current value passed as the
		// fallback.
		pval = prop.getProperty(name+"radarCircularGrid");
		boolean grid = format.isRadarCircularGrid();
		format.setRadarCircularGrid(JCTypeConverter.toBoolean(pval, grid));
		pval = prop.getProperty(name+"halfRange");
		format.setHalfRange(JCTypeConverter.toBoolean(pval, format.isHalfRange()));

		// The outline style uses the same enum tables as the pie chart format.
		String[] strings = JCChartEnumMappings.outlineStyle_strings;
		int values[] = JCChartEnumMappings.outlineStyle_values;

		pval = prop.getProperty(name+"outlineStyle");
		format.setOutlineStyle(JCTypeConverter.toEnum(pval,"outlineStyle",
				 strings, values, format.getOutlineStyle()));
	} 

}
