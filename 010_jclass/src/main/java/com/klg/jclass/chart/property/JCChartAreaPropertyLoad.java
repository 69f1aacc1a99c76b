/*
 * Applies chart-area settings from a property source to the area given to setSource, after the
 * inherited component loader has handled the shared component keys. Flags and angles pass the
 * current value as the fallback. Fill style, image map, plot area and axes are delegated to
 * PropertyLoadFactory under their own key prefixes. Extra axes are created before the action axes
 * are looked up by name, so an action axis saved on a second axis can be found.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.awt.Color;

public class JCChartAreaPropertyLoad extends ComponentPropertyLoad {

    protected JCChartArea chartArea = null;

    public void setSource(Object o) {
	super.setSource(o);
	if (o instanceof JCChartArea) {
	    chartArea = (JCChartArea)o;
	}
    }

    public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
    {
	// The inherited component load runs before the null check, so it still applies when the source
	// is not a JCChartArea.
	super.loadProperties(prop, name);
	if (chartArea == null) {
	    System.out.println("FAILURE: No chart area set");
	    return;
	}
	boolean b;
	String pval = prop.getProperty(name+"axisBoundingBox");
	b = chartArea.getAxisBoundingBox();
	chartArea.setAxisBoundingBox(JCTypeConverter.toBoolean(pval, b));

	pval = prop.getProperty(name+"fillOverAxisBoundingBox");
	b = chartArea.isFillOverAxisBoundingBox();
	chartArea.setFillOverAxisBoundingBox(JCTypeConverter.toBoolean(pval, b));

	pval = prop.getProperty(name+"depth");
	chartArea.setDepth(JCTypeConverter.toInt(pval, chartArea.getDepth()));

	pval = prop.getProperty(name+"elevation");
	chartArea.setElevation(JCTypeConverter.toInt(pval, chartArea.getElevation()));

	pval = prop.getProperty(name+"rotation");
	chartArea.setRotation(JCTypeConverter.toInt(pval, chartArea.getRotation()));

	String[] strings;
	int[] values;
	// XML sources use their own angle-unit names, and both name tables share the one value table.
	boolean isXML = prop.getType().equals("XML");
	strings = isXML ? JCChartEnumMappings.angleUnit_xml_strings : JCChartEnumMappings.angleUnit_strings;
	values = JCChartEnumMappings.angleUnit_values;

	pval = prop.getProperty(name+"angleUnit");
	if (pval != null) {
	    int angleUnit = chartArea.getAngleUnit();
	    chartArea.setAngleUnit(JCTypeConverter.toEnum(pval, "angle unit", strings, values, angleUnit));
	}

	pval = prop.getProperty(name+"fastAction");
	boolean fastAction = chartArea.getFastAction();
	chartArea.setFastAction(JCTypeConverter.toBoolean(pval, fastAction));

	pval = prop.getProperty(name+"hasFillStyle");
	// Only the presence of hasFillStyle matters here. A new black fill style is then filled from
	// the "fill." keys and replaces the current one.
	if (pval != null) {
	    JCFillStyle fs = new JCFillStyle(Color.black, 1);
	    PropertyLoadFactory.load(prop, fs, name+"fill.");
	    chartArea.setFillStyle(fs);
	}

	ImageMapInfo info = new ImageMapInfo();
	PropertyLoadFactory.load(prop, info, name+"imageMapInfo.");
	// A fresh image map info is loaded and applied only if something was read into it, so
	// otherwise the area keeps its existing info.
	if (!info.isEmpty()) {
	    chartArea.setImageMapInfo(info);
	}

	PropertyLoadFactory.load(prop, chartArea.getPlotArea(), name+"plotArea.");

	// The primary axes are renamed so that their keys use the top-level "xaxis." and "yaxis."
	// prefixes, not the area's name.
	JCAxis ax = chartArea.getXAxis(0);
	ax.setName("xaxis");
	PropertyLoadFactory.load(prop, ax, ax.getName()+".");

	ax = chartArea.getYAxis(0);
	ax.setName("yaxis");
	PropertyLoadFactory.load(prop, ax, ax.getName()+".");

	// Axes numbered 1 to 99 whose name key exists are appended after the current axes. A missing
	// number does not stop the scan.
	for (int axis=1; axis<100; axis++) {
	    String xAxisName = prop.getProperty(name+"xaxisName"+(axis));
	    if (xAxisName != null) {
		JCAxis xaxis = new JCAxis(chartArea, false, 0);
		chartArea.setXAxis(chartArea.getXAxes().size(), xaxis);
		xaxis.setName(xAxisName);
	    }
	    String yAxisName = prop.getProperty(name+"yaxisName"+(axis));
	    if (yAxisName != null) {
		JCAxis yaxis = new JCAxis(chartArea, true, 0);
		chartArea.setYAxis(chartArea.getYAxes().size(), yaxis);
		yaxis.setName(yAxisName);
	    }
	}

	pval = prop.getProperty(name+"horizActionAxis");
	if (pval != null) {
	    ax = chartArea.findAxisByName(pval);
	    if (ax != null) {
		chartArea.setHorizActionAxis(ax);
	    }
	}
	pval = prop.getProperty(name+"vertActionAxis");
	if (pval != null) {
	    ax = chartArea.findAxisByName(pval);
	    if (ax != null) {
		chartArea.setVertActionAxis(ax);
	    }
	}
    }
}
