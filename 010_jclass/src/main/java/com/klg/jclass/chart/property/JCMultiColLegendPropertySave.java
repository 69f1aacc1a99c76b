package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Saves the properties of a JCMultiColLegend.
 * <br>
 * 'mcLegend' and 'defaultMCLegend' start out as null.
 */
public class JCMultiColLegendPropertySave extends JCGridLegendPropertySave {
	
	protected JCMultiColLegend mcLegend = null;
	protected JCMultiColLegend defaultMCLegend = null;

	/**
	 * Sets the source object.
	 * <br>
	 * If o is an instance of JCMultiColLegend, it is set as the source.
	 * @param o - source
	 */
	public void setSource(Object o) {
		// The superclass is called first so the grid legend fields are set as well.
		super.setSource(o);	
		if (o instanceof JCMultiColLegend) 
			mcLegend = (JCMultiColLegend) o;
	}

	/**
	 * Sets the default object.
	 * <br>
	 * If o is an instance of JCMultiColLegend, it is set as the default.
	 * @param o - JCMultiColLegend default
	 */
	public void setDefault(Object o) {
		// The superclass is called first so its default is set as well.
		super.setDefault(o);
		if (o instanceof JCMultiColLegend)
			defaultMCLegend = (JCMultiColLegend) o;
	}

	/**
	 * This is true whenever a multi-column legend is set. No comparison with defaults is made
	 * here.
	 */
	public boolean checkProperties(PropertyPersistorModel prop) {
		if (mcLegend == null)
			return false;

		return true;
	}

	/**
	 * Saves the properties of the multi column legend.
	 * <br>
	 * If the multi column legend is not specified, an error message is printed.
	 * 
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) 
		throws JCIOException {

		// The superclass save runs only when a multi-column legend is set.
		if (mcLegend == null) { 
			System.out.println("FAILURE: No multi column legend set");
			return;
		}

		super.saveProperties(prop, name, tab);
	}

	/**
	 * Saves the multi column legend properties for a PropertyPersistorModel object.
	 * <p>
	 * The properties saved are : 
	 * numRows : the maximum number of rows to be displayed
	 * <br>
	 * numColumns : the maximum number of columns to be displayed
	 * @param prop
	 * @param name
	 * @param tab
	 *
	 *
	 */
	public void saveSubclassProperties(PropertyPersistorModel prop, String name, int tab) {
		int mcNumRows = mcLegend.getNumRows();
		int mcNumColumns = mcLegend.getNumColumns();

		// Negative counts mean unset. For example, rows 3 and columns -1 writes only numRows,
		// while 0 is still written.
		if (mcNumRows >= 0 || mcNumColumns >= 0) {
			// The block is nested one tab increment deeper than the legend.
			int mcTab = tab + PropertySaveFactory.tabIncrement;

			int newTab = prop.writeBegin("multi-col", mcTab);

			if (mcNumRows >= 0) 
				prop.writeProperty(name, "numRows",
						   newTab, new Integer(mcNumRows));
			if (mcNumColumns >= 0)
				prop.writeProperty(name, "numColumns",
						   newTab, new Integer(mcNumColumns));

			// This closes the "multi-col" block at the same tab it was opened with.
			prop.writeEnd(null, mcTab, true, false);
		}
	}
}
