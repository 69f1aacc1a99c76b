package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * Loads the properties of a JCMultiColLegend.
 * 'mcLegend' starts out as null.
 */
public class JCMultiColLegendPropertyLoad extends JCGridLegendPropertyLoad {

	protected JCMultiColLegend mcLegend = null;

	/**
	 *
	 * @param o - a JCMultiColLegend object
	 */
	public void setSource(Object o) {
		// The superclass is called first so the grid legend fields are set as well.
		super.setSource(o);
		if (o instanceof JCMultiColLegend)
			mcLegend = (JCMultiColLegend) o;
	}

	/**
	 * If the multi column legend is not set, an error message will be printed.
	 * <p>
	 * Checks for the following properties:
	 * <br>
	 * numRows : the maximum number of rows to be displayed
	 * <br>
	 * numColumns : the maximum number of columns to be displayed
	 * @param prop
	 * @param name
	 * @throws JCIOException
	 *
	 */
	public void loadProperties(PropertyAccessModel prop, String name)
		throws JCIOException {

		// Grid legend properties are loaded before the null check, so they still load when the
		// source is not a multi-column legend.
		super.loadProperties(prop, name);

		if (mcLegend == null) {
			System.out.println("FAILURE: No legend set");
			return;
		}

		String pval;

		pval = prop.getProperty(name+"numRows");
		if (pval != null) {
			// The fallback is -1, which the save side treats as unset because it writes only
			// values of 0 or more.
			mcLegend.setNumRows(JCTypeConverter.toInt(pval, -1));
		}
		pval = prop.getProperty(name+"numColumns");
		if (pval != null) {
			mcLegend.setNumColumns(JCTypeConverter.toInt(pval, -1));
		}

	}

}
