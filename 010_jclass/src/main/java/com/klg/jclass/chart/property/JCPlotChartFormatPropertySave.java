package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPlotChartFormat;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * This class writes the properties of a JCPlotChartFormat out 
 * through a PropertyPersistorModel.
 */
public class JCPlotChartFormatPropertySave implements PropertySaveModel {

	protected JCPlotChartFormat format = null;
	protected JCPlotChartFormat defaultFormat = null;

	/**
	 * This method sets the Plot format. 
	 * @param o
	 * The Plot format
	 */
	public void setSource(Object o) {
		if (o instanceof JCPlotChartFormat)
			format = (JCPlotChartFormat) o;
	}

	/**
	 * This method sets the default Plot format.  
	 * @param o
	 * The Plot format
	 */
	public void setDefault(Object o) {
		if (o instanceof JCPlotChartFormat)
			defaultFormat = (JCPlotChartFormat) o;
	}

	/**
	 * This method determines the properties of this Plot chart format. 
	 * @param prop
	 * The properties specified by the PropertyPersistorModel object.
	 * @return
	 * A boolean indicating if the properties have changed from their defaults.
	 */
	public boolean checkProperties(PropertyPersistorModel prop) {
		// This is true only when both formats are set and the flag differs, so saveProperties
		// writes nothing in any other case.
		return (format != null && defaultFormat != null && (format.isGeneralPathPlotUsed()  != defaultFormat.isGeneralPathPlotUsed()));
	}

	/**
	 * This method saves the properties of this Plot chart format.
	 * If the properties differ from their defaults, the changed properties are saved.
	 * <p>
	 * This class saves the generalPathPlotUsed flag property.
	 * @param prop
	 * The properties specified by the PropertyPersistorModel object.
	 * @param name
	 * The name of the Plot chart format
	 * @param tab
	 * 
	 * @exception JCIOException
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) 
		throws JCIOException {

		if (format == null || defaultFormat == null) {
			System.out.println("FAILURE: No plot format set");
			return;
		}

		if (!checkProperties(prop))
			return;

		int newTab;

		newTab = prop.writeBegin("plot-format", tab);

		boolean gp = format.isGeneralPathPlotUsed();
		// Once checkProperties has passed, this comparison has already held, so the flag is
		// written.
		if (gp != defaultFormat.isGeneralPathPlotUsed())
			prop.writeProperty(name, "generalPathPlotUsed", newTab, gp);

		// This close passes a null name at the outer tab, unlike the named close used for pie
		// formats.
		prop.writeEnd(null, tab, true, false);
	}
}
