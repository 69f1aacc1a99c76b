/*
 * Writes a JCChartArea's settings to a property persistor, writing only values that differ from a
 * default chart area. Both setSource and setDefault must be called before saveProperties.
 * saveProperties first renames every axis to a positional name. It then writes the scalar settings
 * inside a chart-area element, followed by the component's own properties, layout hints, the plot
 * area and each axis as nested sections. The axis sections and the action-axis entries are keyed
 * by those positional names.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Container;
import java.util.ListIterator;

import javax.swing.JComponent;

/**
 <font color="red"> Note: This class is for internal use by JClass and is not guaranteed to maintain its API.</font>
 <p>
 The JCChartAreaPropertySave is used to save JClassChart
 PropertySaveModel information for the
 JCChartArea.
 */
public class JCChartAreaPropertySave extends ComponentPropertySave {

	protected JCChartArea chartArea = null;

	protected JCChartArea defaultChartArea = null;

	/**
	 Set the JCChartArea source for this property save.
	 */
	public void setSource(Object o) {
		super.setSource(o);
		if (o instanceof JCChartArea)
			chartArea = (JCChartArea) o;
	}

	/**
	 * Set the default JCChartArea for this property save.
	 */
	public void setDefault(Object def) {
		super.setDefault(def);
		if (def instanceof JCChartArea)
			defaultChartArea = (JCChartArea) def;
	}

	/**
	 Always return true.
	 */
	public boolean checkProperties() {
		return true;
	}

	/**
	 Save the properties of the JCChartArea that differ from the default settings to the store.
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
		// Both the area and its default are required, because every scalar is compared against the
		// default.
		if (chartArea == null || defaultChartArea == null) {
			System.out.println("FAILURE: No chart area set");
			return;
		}

		// generate unique names for axes
		String axname;
		JCAxis axis;
		int axisIndex = 0;
		ListIterator li;
		li = chartArea.getXAxes().listIterator();
		while (li.hasNext()) {
			axis = (JCAxis) li.next();
			// The first axis gets the bare name and later ones get their index as a suffix, so
			// three x axes become xaxis, xaxis1 and xaxis2. This overwrites any existing axis
			// names.
			axname = "xaxis" + ((axisIndex == 0) ? "" : "" + axisIndex);
			axis.setName(axname);
			axisIndex++;
		}
		axisIndex = 0;
		li = chartArea.getYAxes().listIterator();
		while (li.hasNext()) {
			axis = (JCAxis) li.next();
			axname = "yaxis" + ((axisIndex == 0) ? "" : "" + axisIndex);
			axis.setName(axname);
			axisIndex++;
		}

		int newTab = prop.writeBegin("chart-area", tab);

		// Values equal to the default are skipped, so a loader keeps its own defaults for them.
		if (chartArea.getAxisBoundingBox() != defaultChartArea.getAxisBoundingBox())
			prop.writeProperty(name, "axisBoundingBox", newTab, new Boolean(chartArea.getAxisBoundingBox()));

		if (chartArea.getDepth() != defaultChartArea.getDepth())
			prop.writeProperty(name, "depth", newTab, new Integer(chartArea.getDepth()));

		if (chartArea.getElevation() != defaultChartArea.getElevation())
			prop.writeProperty(name, "elevation", newTab, new Integer(chartArea.getElevation()));

		if (chartArea.getRotation() != defaultChartArea.getRotation())
			prop.writeProperty(name, "rotation", newTab, new Integer(chartArea.getRotation()));

		String[]strings;
		int[]values;
		boolean isXML = prop.getType().equals("XML");

		strings = isXML ? JCChartEnumMappings.angleUnit_xml_strings : JCChartEnumMappings.angleUnit_strings;
		values = JCChartEnumMappings.angleUnit_values;
		if (chartArea.getAngleUnit() != defaultChartArea.getAngleUnit())
			prop.writeProperty(name, "angleUnit", newTab, JCTypeConverter.fromEnum(chartArea.getAngleUnit(), strings, values));

		if (chartArea.getFastAction() != defaultChartArea.getFastAction())
			prop.writeProperty(name, "fastAction", newTab, new Boolean(chartArea.getFastAction()));

		axis = chartArea.getHorizActionAxis();
		// The action axis is written only when it is not named "xaxis", the name given to the
		// first x axis above.
		if (axis != null && !axis.getName().equals("xaxis"))
			prop.writeProperty(name, "horizActionAxis", newTab, prop.expandText(axis.getName()));

		axis = chartArea.getVertActionAxis();
		if (axis != null && !axis.getName().equals("yaxis"))
			prop.writeProperty(name, "vertActionAxis", newTab, prop.expandText(axis.getName()));

		prop.writeEnd(null, tab, true, true);

		if (super.checkProperties(prop))
			super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);

		// component comes from the superclass. Layout hints are written only when the area sits
		// directly inside a JCChart.
		Container parent = component.getParent();
		if (parent != null && parent instanceof JCChart)
			saveLayoutHints(prop, (JCChart) parent, (JComponent) component, name, tab + PropertySaveFactory.tabIncrement);

		PropertySaveFactory.save(prop, chartArea.getPlotArea(), defaultChartArea.getPlotArea(), name + "plotArea.", tab);

		JCAxis defaultAxis;
		// Every x axis is compared against the default area's first x axis, so each extra axis
		// saves only its differences from that one.
		defaultAxis = defaultChartArea.getXAxis(0);
		li = chartArea.getXAxes().listIterator();
		while (li.hasNext()) {
			axis = (JCAxis) li.next();
			if (axis != null)
				PropertySaveFactory.save(prop, axis, defaultAxis, axis.getName() + ".", tab);
			axisIndex++;
		}

		defaultAxis = defaultChartArea.getYAxis(0);
		li = chartArea.getYAxes().listIterator();
		while (li.hasNext()) {
			axis = (JCAxis) li.next();
			if (axis != null)
				PropertySaveFactory.save(prop, axis, defaultAxis, axis.getName() + ".", tab);
			axisIndex++;
		}

		// Ending the element only after the nested sections keeps the plot area and the axes
		// inside chart-area.
		prop.writeEnd("chart-area", tab, true, false);
	}
}
