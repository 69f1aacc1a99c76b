/*
 * Writes a chart area's settings, comparing each to a default chart area and writing only those
 * that differ. First, every axis is renamed by its position, so that axis keys and action-axis
 * references match the names the loader gives. The plain settings go into a "chart-area" block.
 * The inherited component properties, fill style, layout hints, image map, plot area and each axis
 * are then saved through PropertySaveFactory, each against its own default, before the final
 * writeEnd.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Color;
import java.awt.Container;
import java.util.ListIterator;

import javax.swing.JComponent;

public class JCChartAreaPropertySave extends ComponentPropertySave {

    protected JCChartArea chartArea = null;
    protected JCChartArea defaultChartArea = null;

    public void setSource(Object o) {
	super.setSource(o);
	if (o instanceof JCChartArea) {
	    chartArea = (JCChartArea)o;
	}
    }

    public void setDefault(Object def) {
	super.setDefault(def);
	if (def instanceof JCChartArea) {
	    defaultChartArea = (JCChartArea)def;
	}
    }

    public boolean checkProperties() {
        return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException
    {
	if (chartArea == null || defaultChartArea == null) {
	    System.out.println("FAILURE: No chart area set");
	    return;
	}
	int axisIndex = 0;
	ListIterator<JCAxis> li = chartArea.getXAxes().listIterator();
	while (li.hasNext()) {
	    JCAxis axis = li.next();
	    // Index 0 gets the bare name and every other axis gets a numeric suffix, so three X axes
	    // become "xaxis", "xaxis1" and "xaxis2".
	    String axname = "xaxis"+(axisIndex==0 ? "" : ""+axisIndex);
	    axis.setName(axname);
	    axisIndex++;
	}
	axisIndex = 0;
	li = chartArea.getYAxes().listIterator();

	while (li.hasNext()) {
	    JCAxis axis = li.next();
	    String axname = "yaxis"+(axisIndex==0 ? "" : ""+axisIndex);
	    axis.setName(axname);
	    axisIndex++;
	}

	int newTab = prop.writeBegin("chart-area", tab);
	boolean axisBoundingBox = chartArea.getAxisBoundingBox();
	if (axisBoundingBox != defaultChartArea.getAxisBoundingBox()) {
	    prop.writeProperty(name, "axisBoundingBox", newTab, axisBoundingBox);
	}

	boolean fillOverAxisBoundingBox = chartArea.isFillOverAxisBoundingBox();
	boolean defFillOverAxisBoundingBox = defaultChartArea.isFillOverAxisBoundingBox();
	if (fillOverAxisBoundingBox != defFillOverAxisBoundingBox) {
	    prop.writeProperty(name, "fillOverAxisBoundingBox", newTab, fillOverAxisBoundingBox);
	}

	if (chartArea.getDepth() != defaultChartArea.getDepth()) {
	    prop.writeProperty(name, "depth", newTab, new Integer(chartArea.getDepth()));
	}

	if (chartArea.getElevation() != defaultChartArea.getElevation()) {
	    prop.writeProperty(name, "elevation", newTab, new Integer(chartArea.getElevation()));
	}

	if (chartArea.getRotation() != defaultChartArea.getRotation()) {
	    prop.writeProperty(name, "rotation", newTab, new Integer(chartArea.getRotation()));
	}

	String[] strings;
	int[] values;
	// XML output uses its own angle-unit names, matching the loader's choice for the same property
	// type.
	boolean isXML = prop.getType().equals("XML");
	strings = isXML ? JCChartEnumMappings.angleUnit_xml_strings : JCChartEnumMappings.angleUnit_strings;
	values = JCChartEnumMappings.angleUnit_values;

	if (chartArea.getAngleUnit() != defaultChartArea.getAngleUnit()) {
	    prop.writeProperty(name, "angleUnit", newTab, JCTypeConverter.fromEnum(chartArea.getAngleUnit(), strings, values));
	}

	if (chartArea.getFastAction() != defaultChartArea.getFastAction()) {
	    prop.writeProperty(name, "fastAction", newTab, chartArea.getFastAction());
	}

	// An action axis is written only when it is not the primary axis. Its name is the one assigned
	// above, passed through expandText.
	JCAxis hAxis = chartArea.getHorizActionAxis();
	if (hAxis != null && !hAxis.getName().equals("xaxis")) {
	    prop.writeProperty(name, "horizActionAxis", newTab, prop.expandText(hAxis.getName()));
	}
	JCAxis vAxis = chartArea.getVertActionAxis();
	if (vAxis != null && !vAxis.getName().equals("yaxis")) {
	    prop.writeProperty(name, "vertActionAxis", newTab, prop.expandText(vAxis.getName()));
	}
	prop.writeEnd(null, tab, true, true);

	// Component properties go one indent deeper, and only when the base class reports a difference
	// from its default.
	if (super.checkProperties(prop))
	    super.saveProperties(prop, name, tab+PropertySaveFactory.tabIncrement);

	JCFillStyle fs = chartArea.getFillStyle();
	if (fs != null) {
	    // The default is the same black fill the loader starts from, so only the changed fill
	    // fields are written. HTML output also writes the hasFillStyle marker, which the loader
	    // checks before it reads any fill keys.
	    PropertySaveFactory.save(prop, fs, new JCFillStyle(Color.black, 1), name+"fill.", tab);
	    if (prop.getType().equals("HTML")) {
		prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE);
	    }

	}

	// Layout hints are saved only when the area sits inside a JCChart. component is the field set
	// by the base class's setSource.
	Container parent = component.getParent();
	if (parent != null && parent instanceof JCChart) {
	    saveLayoutHints(prop, (JCChart)parent, (JComponent)component,
			    name, tab+PropertySaveFactory.tabIncrement);
	}

	// An empty image map info serves as the default, so only the fields that are set are written.
	PropertySaveFactory.save(prop, chartArea.getImageMapInfo(),
				 new ImageMapInfo(), name+"imageMapInfo.", tab);

	PropertySaveFactory.save(prop, chartArea.getPlotArea(), defaultChartArea.getPlotArea(), name+"plotArea.", tab);

	// Every X axis is compared with the default area's first X axis, and likewise for Y below.
	// Each is written under its position name.
	JCAxis defaultAxis = defaultChartArea.getXAxis(0);

	li = chartArea.getXAxes().listIterator();
	while (li.hasNext()) {
	    JCAxis axis = li.next();
	    if (axis != null) {
		PropertySaveFactory.save(prop, axis, defaultAxis, axis.getName()+".", tab);
	    }
	}
	defaultAxis = defaultChartArea.getYAxis(0);

	li = chartArea.getYAxes().listIterator();
	while (li.hasNext()) {
	    JCAxis axis = li.next();
	    if (axis != null) {
		PropertySaveFactory.save(prop, axis, defaultAxis, axis.getName()+".", tab);
	    }
	}

	prop.writeEnd("chart-area", tab, true, false);
    }

}
