package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPlotChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * This class loads properties from a property source
 * so that they can be applied to a JCPlotChartFormat.
 */
public class JCPlotChartFormatPropertyLoad implements PropertyLoadModel {

	protected JCPlotChartFormat format = null;

	/**
	 * @param o - a JCPlotChartFormat object
	 * If the object is an instance of a JCPlotChartFormat, it is set as the format.
	 */
	public void setSource(Object o) {
		// An argument that is not a JCPlotChartFormat is ignored.
		if (o instanceof JCPlotChartFormat)
			format = (JCPlotChartFormat) o;
	}

	/**
	 * Retrieves the properties of the JCPlotChartFormat. 
	 * If the format is null, an error message is printed
	 * The only property of the Plot chart format loaded is the generalPathPlotUsed flag.
	 * @param prop - PropertyAccessModel
	 * @param name - property name
	 * @exception JCIOException
	 */
	public void loadProperties(PropertyAccessModel prop, String name) 
		throws JCIOException {

		// With no format, nothing is read. The failure is only printed to standard output.
		if (format == null) {
			System.out.println("FAILURE: No plot format set");
			return;
		}

		String pval;

		pval = prop.getProperty(name+"generalPathPlotUsed");
		// The setter is always called. An absent key passes null to the converter, with the
		// current flag as the fallback.
		boolean gp = JCTypeConverter.toBoolean(pval, format.isGeneralPathPlotUsed());
		format.setGeneralPathPlotUsed(gp);

	}
}
