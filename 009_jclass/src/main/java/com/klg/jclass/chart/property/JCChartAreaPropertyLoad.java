/*
 * Reads chart-area settings from a property store whose keys start with the given name prefix, and
 * applies them to the JCChartArea passed to setSource. Scalar settings are converted with the
 * area's current value as the converter default. The plot area and the first x and y axes are then
 * handed to PropertyLoadFactory. Extra axes are created from numbered axis-name entries. Only
 * after that are the horizontal and vertical action axes looked up by name, so every named axis
 * already exists when they are resolved.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

/**
 * <font color="red"> Note: This class is for internal use by JClass and is not guaranteed to maintain its API.</font>
 <p>
 The JCChartAreaPropertyLoad is used to load JClassChart
 PropertyLoadModel information for the
 JCChartArea.
 */

public class JCChartAreaPropertyLoad extends ComponentPropertyLoad {

	protected JCChartArea chartArea = null;

	/**
	 Set the JCChartArea source for this property load.
	 */
	public void setSource(Object o) {
		super.setSource(o);
		if (o instanceof JCChartArea)
			chartArea = (JCChartArea) o;
	}

	/**
	 Load property values from the given store into the JCChartArea.
	 */
	public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {
		super.loadProperties(prop, name);

		// Needs setSource to have been given a JCChartArea first; if not, only the superclass
		// properties are loaded before this message and return.
		if (chartArea == null) {
			System.out.println("FAILURE: No chart area set");
			return;
		}

		String pval;
		pval = prop.getProperty(name + "axisBoundingBox");
		chartArea.setAxisBoundingBox(JCTypeConverter.toBoolean(pval, chartArea.getAxisBoundingBox()));

		pval = prop.getProperty(name + "depth");
		chartArea.setDepth(JCTypeConverter.toInt(pval, chartArea.getDepth()));

		pval = prop.getProperty(name + "elevation");
		chartArea.setElevation(JCTypeConverter.toInt(pval, chartArea.getElevation()));

		pval = prop.getProperty(name + "rotation");
		chartArea.setRotation(JCTypeConverter.toInt(pval, chartArea.getRotation()));

		String[]strings;
		int[]values;
		// XML stores spell enum values differently; each strings array is index-paired with
		// angleUnit_values.
		boolean isXML = prop.getType().equals("XML");

		strings = isXML ? JCChartEnumMappings.angleUnit_xml_strings : JCChartEnumMappings.angleUnit_strings;
		values = JCChartEnumMappings.angleUnit_values;
		pval = prop.getProperty(name + "angleUnit");
		if (pval != null)
			chartArea.setAngleUnit(JCTypeConverter.toEnum(pval, "angle unit", strings, values, chartArea.getAngleUnit()));

		pval = prop.getProperty(name + "fastAction");
		chartArea.setFastAction(JCTypeConverter.toBoolean(pval, chartArea.getFastAction()));

		PropertyLoadFactory.load(prop, chartArea.getPlotArea(), name + "plotArea.");

		JCAxis ax;
		ax = chartArea.getXAxis(0);
		// Naming the first axes "xaxis" and "yaxis" makes their properties load under those fixed
		// prefixes rather than under name.
		ax.setName("xaxis");
		PropertyLoadFactory.load(prop, ax, ax.getName() + ".");

		ax = chartArea.getYAxis(0);
		ax.setName("yaxis");
		PropertyLoadFactory.load(prop, ax, ax.getName() + ".");

		// Each index from 1 to 99 is checked on its own, so gaps are allowed. Every name found
		// appends a new axis at the end of the list: with only xaxisName1 and xaxisName3 present,
		// the new axes land at x-axis positions 1 and 2.
		for (int axis = 1; axis < 100; axis++) {
			String xAxisName = prop.getProperty(name + "xaxisName" + axis);
			if (xAxisName != null) {
				JCAxis xaxis = new JCAxis(chartArea, false, 0);
				chartArea.setXAxis(chartArea.getXAxes().size(), xaxis);
				xaxis.setName(xAxisName);
			}
			String yAxisName = prop.getProperty(name + "yaxisName" + axis);
			if (yAxisName != null) {
				JCAxis yaxis = new JCAxis(chartArea, true, 0);
				chartArea.setYAxis(chartArea.getYAxes().size(), yaxis);
				yaxis.setName(yAxisName);
			}
		}

		pval = prop.getProperty(name + "horizActionAxis");
		if (pval != null) {
			// An unknown name leaves the current action axis unchanged.
			ax = chartArea.findAxisByName(pval);
			if (ax != null)
				chartArea.setHorizActionAxis(ax);
		}

		pval = prop.getProperty(name + "vertActionAxis");
		if (pval != null) {
			ax = chartArea.findAxisByName(pval);
			if (ax != null)
				chartArea.setVertActionAxis(ax);
		}
	}
}
