/*
 * Writes a chart area's settings, but only those that differ from a default chart area, inside a
 * "chart-area" section. After the area's own settings come the component properties, the layout
 * hints, the plot area and every x and y axis. The axes are first renamed xaxis, xaxis1, … and
 * yaxis, yaxis1, … so that each one has a distinct name to use as its prefix and as an action-axis
 * reference. setSource and setDefault must both have supplied JCChartArea objects, or nothing is
 * written.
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
  * Saves the properties of a chart area.
  */
public
class JCChartAreaPropertySave extends ComponentPropertySave {
    protected JCChartArea chartArea = null, defaultChartArea = null;


    /**
    * Uses object in source to set properties.
    */
    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCChartArea)
            this.chartArea = (JCChartArea)o;
    }

    /**
    * Set default chart component.
    */
    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCChartArea)
            this.defaultChartArea = (JCChartArea) def;
    }

    public
    boolean checkProperties() {
        return true;
    }

    /**
    * Store properties of source.
    */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
       JCAxis ax, defaultAxis, hAxis, vAxis;
       int newTab, axisIndex;
       String axname;

       // Both objects are required because every value is compared against the default.
       if (chartArea == null || defaultChartArea == null) {
           System.out.println("FAILURE: No chart area set");
           return;
       }

       // we need to do this in order to be sure that when the axis are saved out
       // they will be having names unique from all others so that at least on reloading
       // there will be no conflicts. this is actually not a very good way to do it since
       // the names may change over sequential saves.
       axisIndex = 0;
       // These names overwrite any the axes already had. The first axis gets the bare name and
       // later ones get their index; e.g. three y axes become yaxis, yaxis1 and yaxis2. This must
       // happen before the action-axis names and the axis prefixes are written below.
       for (ListIterator li = chartArea.getXAxes().listIterator(); li.hasNext(); ) {
           ax = (JCAxis) li.next();
           axname = "xaxis" + (axisIndex == 0 ? "" : Integer.toString(axisIndex));
           ax.setName(axname);
           axisIndex++;
       }
       axisIndex = 0;
       for (ListIterator li = chartArea.getYAxes().listIterator(); li.hasNext(); ) {
           ax = (JCAxis) li.next();
           axname = "yaxis" + (axisIndex == 0 ? "" : Integer.toString(axisIndex));
           ax.setName(axname);
           axisIndex++;
       }

       // The tab returned for the nested section is used for the area's own properties, while
       // later calls keep the outer tab.
       newTab = prop.writeBegin("chart-area", tab);

       // Values equal to the default are left out; on loading, a missing key keeps the current
       // value.
       if (chartArea.getAxisBoundingBox() != defaultChartArea.getAxisBoundingBox())
           prop.writeProperty(name, "axisBoundingBox", newTab, new Boolean(chartArea.getAxisBoundingBox()));
       if (chartArea.getDepth() != defaultChartArea.getDepth())
           prop.writeProperty(name, "depth", newTab, new Integer(chartArea.getDepth()));
       if (chartArea.getElevation() != defaultChartArea.getElevation())
           prop.writeProperty(name, "elevation", newTab, new Integer(chartArea.getElevation()));
       if (chartArea.getRotation() != defaultChartArea.getRotation())
           prop.writeProperty(name, "rotation", newTab, new Integer(chartArea.getRotation()));

       String[] strings;
       boolean isXML = prop.getType().equals("XML");
       if (isXML)
           strings = JCChartEnumMappings.angleUnit_xml_strings;
       else
           strings = JCChartEnumMappings.angleUnit_strings;

       int[] values = JCChartEnumMappings.angleUnit_values;

       // The enum is written as text from the table that matches the storage type, the same choice
       // the loader makes.
       if (chartArea.getAngleUnit() != defaultChartArea.getAngleUnit()) 
           prop.writeProperty(name, "angleUnit", newTab, JCTypeConverter.fromEnum(chartArea.getAngleUnit(), strings, values));

       if (chartArea.getFastAction() != defaultChartArea.getFastAction())
           prop.writeProperty(name, "fastAction", newTab, new Boolean(chartArea.getFastAction()));

       // write out horiz/vert action axes if not default
       hAxis = chartArea.getHorizActionAxis();
       // After renaming, the first x axis is always named "xaxis", so an action axis that is the
       // first axis is not written.
       if (hAxis != null && ! hAxis.getName().equals("xaxis")) {
           prop.writeProperty(name, "horizActionAxis", newTab, prop.expandText(hAxis.getName()));
       }

       vAxis = chartArea.getVertActionAxis();
       if (vAxis != null && ! vAxis.getName().equals("yaxis")) {
           prop.writeProperty(name, "vertActionAxis", newTab, prop.expandText(vAxis.getName()));
       }

       prop.writeEnd(null, tab, true, true);

       // Component properties are nested one tab increment deeper, and only when the superclass
       // check passes.
       if (super.checkProperties(prop)) {
           super.saveProperties(prop, name, tab+PropertySaveFactory.tabIncrement );
       }

       // Layout hints are written only when the area's direct parent is a JCChart.
       Container parent = component.getParent();
       if (parent != null && parent instanceof JCChart) {
           saveLayoutHints(prop, (JCChart)parent, (JComponent)component, name, tab+PropertySaveFactory.tabIncrement);
       }

       // The plot area and the axes are written at the outer tab, each under its own prefix.
       PropertySaveFactory.save(prop, chartArea.getPlotArea(), defaultChartArea.getPlotArea(), name + "plotArea.", tab);

       // Every x axis is compared against the default area's first x axis, so only its differences
       // from that axis are written; null entries are skipped.
       defaultAxis = defaultChartArea.getXAxis(0);
       for (ListIterator li = chartArea.getXAxes().listIterator(); li.hasNext(); ) {
           ax = (JCAxis) li.next();
           if (ax != null)
               PropertySaveFactory.save(prop, ax, defaultAxis, ax.getName()+".", tab);
           axisIndex++;
       }
       defaultAxis = defaultChartArea.getYAxis(0);
       for (ListIterator li = chartArea.getYAxes().listIterator(); li.hasNext(); ) {
           ax = (JCAxis) li.next();
           if (ax != null)
               PropertySaveFactory.save(prop, ax, defaultAxis, ax.getName()+".", tab);
           axisIndex++;
       }

       // This closes the chart-area section after all the nested output.
       prop.writeEnd("chart-area", tab, true, false);
    }
}
