/*
 * Writes a server chart's width and height as properties after the base chart properties, but only
 * where they differ from a default chart's size. Both setSource and setDefault need a
 * JCServerChart before saveProperties runs, because saveProperties reads the size from both schart
 * and defaultSChart.
 */
package com.klg.jclass.schart.param;

import com.klg.jclass.chart.applet.JCChartPropertySave;
import com.klg.jclass.chart.applet.PropertyPersistorModel;
import com.klg.jclass.schart.JCServerChart;

import java.awt.Dimension;

/**
 *JCServerChart subclass of JCChartPropertySave.
 */
public class JCServerChartPropertySave extends JCChartPropertySave {

	protected JCServerChart schart = null;

	protected JCServerChart defaultSChart = null;

	/**
	 * Save all properties.
	 * This method overrides JCChartPropertySave.saveProperties(PropertyPersistorModel, String).
	 */
	public void saveProperties(PropertyPersistorModel ppm, String prop) {
		// A non-empty prefix gets a trailing dot, so the prefix "chart" yields keys like
		// "chart.width", while a null or empty prefix gives a bare "width".
		if (prop == null || prop.equals("")) {
			prop = "";
		} else {
			prop = prop + ".";
		}

		super.saveProperties(ppm, prop);

		Dimension cDim = schart.getSize();
		Dimension dDim = defaultSChart.getSize();

		// For example, a 400x300 source against a 400x200 default writes only height=300.
		if (cDim.width != dDim.width) {
			ppm.writeProperty(prop + "width", new Integer(cDim.width));
		}

		if (cDim.height != dDim.height) {
			ppm.writeProperty(prop + "height", new Integer(cDim.height));
		}
	}

	/**
	 * Set the default object.
	 * This overrides JCChartPropertySave.setDefault(Object).
	 */
	public void setDefault(Object obj) {
		super.setDefault(obj);

		if (obj instanceof JCServerChart) {
			defaultSChart = (JCServerChart)obj;
		}
	}

	/**
	 * Associate this persistor with a component.
	 * This overrides JCChartPropertySave.setSource(Object).
	 */
	public void setSource(Object obj) {
		super.setSource(obj);

		if (obj instanceof JCServerChart) {
			schart = (JCServerChart)obj;
		}
	}
}
