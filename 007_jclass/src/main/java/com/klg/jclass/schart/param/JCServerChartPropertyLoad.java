package com.klg.jclass.schart.param;

import com.klg.jclass.chart.applet.JCChartPropertyLoad;
import com.klg.jclass.chart.applet.PropertyAccessModel;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.util.JCTypeConverter;

/**
 * JCServerChart subclass of {@link JCChartPropertyLoad}.
 */
public class JCServerChartPropertyLoad extends JCChartPropertyLoad {

	protected JCServerChart schart = null;

	/**
	 * This method loads all properties.
	 * This method overrides JCChartPropertyLoad.loadProperties(PropertyAccessModel, String).
	 */
	public void loadProperties(PropertyAccessModel pam, String prop) {
		// A null or empty prefix means unqualified names like "width"; otherwise a dot is
		// appended, so "chart" gives "chart.width".
		if (prop == null || prop.equals("")) {
			prop = "";
		} else {
			prop = prop + ".";
		}

		// The base properties load first, so a width or height given here is applied after them
		// and wins.
		super.loadProperties(pam, prop);

		String widthProp = prop + "width";
		String heightProp = prop + "height";

		String widthStr = pam.getProperty(widthProp);
		String heightStr = pam.getProperty(heightProp);

		// The size is only touched when at least one dimension is given. A missing one falls back
		// to the chart's current value. schart must already have been set by setSource with a
		// JCServerChart, or this dereferences null.
		if (widthStr != null || heightStr != null) {
			schart.setSize(
				JCTypeConverter.toInt(widthStr, schart.getSize().width),
				JCTypeConverter.toInt(heightStr, schart.getSize().height));
		}
	}

	/**
	 * Loads the properties from a file.
	 * This overrides JCChartPropertyLoad.loadPropertiesFromFile(String, PropertyAccessModel, String).
	 */
	protected void loadPropertiesFromFile(
		String filename,
		PropertyAccessModel pam,
		String prop)
	{

		// Inside a servlet, the context is passed on so that the file name resolves against the
		// web application root.
		JCServletFileAccessor jsfa = null;

		if (pam instanceof ServletAccessModel) {
			jsfa = new JCServletFileAccessor(
				filename,
				((ServletAccessModel)pam).getServletContext(),
				schart);
		} else {
			jsfa = new JCServletFileAccessor(filename, schart);
		}

		// This calls the override above, not the base version, so width and height in the file are
		// applied too.
		loadProperties(jsfa, prop);
	}

	/**
	 * Associate this persistor with a component.
	 * This overrides JCChartPropertyLoad.setSource(object).
	 */
	public void setSource(Object obj) {

		super.setSource(obj);

		// Other sources are still handed to the base class, but schart stays unchanged. It is null
		// unless a JCServerChart was given.
		if (obj instanceof JCServerChart) {
			schart = (JCServerChart)obj;
		}
	}
}
