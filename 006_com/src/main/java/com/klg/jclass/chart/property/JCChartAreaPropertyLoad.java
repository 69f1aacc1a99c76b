/*
 * Loads a chart area in this order: the generic component properties through the superclass, the
 * scalar area settings, the plot area, the first x and y axes, any extra axes named by numbered
 * properties, and finally the horizontal and vertical action axes. The action axes are found by
 * name, so they are resolved last, after every axis exists and has its name. setSource passes the
 * object to the superclass as well as keeping it here when it is a JCChartArea.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
  * Loads the properties of a chart area.
  */
public
class JCChartAreaPropertyLoad extends ComponentPropertyLoad {
    protected JCChartArea chartArea = null;

    /**
      * Use object in source to set properties.
      */
    public void setSource(Object o) {
        // The superclass gets the object whatever its type, so component properties can still load
        // when it is not a chart area.
        super.setSource(o);
        if (o instanceof JCChartArea)
            this.chartArea = (JCChartArea)o;
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
       String pval;
       JCAxis ax;

       // This runs before the null check, so component properties load even when no chart area was
       // set.
       super.loadProperties(prop, name);

       if (chartArea == null) {
           System.out.println("FAILURE: No chart area set");
           return;
       }

       pval = prop.getProperty(name + "axisBoundingBox" );
       chartArea.setAxisBoundingBox(JCTypeConverter.toBoolean(pval, chartArea.getAxisBoundingBox()));

       pval = prop.getProperty(name + "depth" );
       chartArea.setDepth(JCTypeConverter.toInt(pval, chartArea.getDepth()));

       pval = prop.getProperty(name + "elevation" );
       chartArea.setElevation(JCTypeConverter.toInt(pval, chartArea.getElevation()));

       pval = prop.getProperty(name + "rotation" );
       chartArea.setRotation(JCTypeConverter.toInt(pval, chartArea.getRotation()));

       String[] strings;
       // XML storage names angle units from its own string table, and both tables map to the same
       // values array.
       boolean isXML = prop.getType().equals("XML");
       if (isXML)
           strings = JCChartEnumMappings.angleUnit_xml_strings;
       else
           strings = JCChartEnumMappings.angleUnit_strings;

       int[] values = JCChartEnumMappings.angleUnit_values;

       pval = prop.getProperty(name + "angleUnit" );
       // The angle unit changes only when the key is present; the other scalar settings fall back
       // to their current values.
       if (pval != null)
          chartArea.setAngleUnit(JCTypeConverter.toEnum(pval, "angle unit", strings, values, chartArea.getAngleUnit()));

       pval = prop.getProperty(name + "fastAction" );
       chartArea.setFastAction(JCTypeConverter.toBoolean(pval, chartArea.getFastAction() ));

       PropertyLoadFactory.load(prop, chartArea.getPlotArea(), name + "plotArea.");

       // The first x and y axes are always present; additional axes are
       // created from the xaxisName/yaxisName properties.
       ax = chartArea.getXAxis(0);
       // The first axes are renamed to fixed names, and their prefixes are built from those names
       // rather than from the area's name.
       ax.setName("xaxis");
       PropertyLoadFactory.load(prop, ax, ax.getName() + ".");
       ax = chartArea.getYAxis(0);
       ax.setName("yaxis");
       PropertyLoadFactory.load(prop, ax, ax.getName() + ".");

       // Numbers 1 to 99 are probed for x and y. Each name found adds a new axis at the end of its
       // list, so gaps are closed up: xaxisName1 and xaxisName3 give axes at indices 1 and 2. This
       // loop only creates and names the axes.
       for (int axis = 1; axis < 100; axis++) {
           String xAxisName, yAxisName;
           xAxisName = prop.getProperty(name + "xaxisName" + axis );
           if (xAxisName != null) {
               JCAxis xaxis = new JCAxis(chartArea, false, 0);
               chartArea.setXAxis(chartArea.getXAxes().size(), xaxis);
               xaxis.setName(xAxisName);
           }

           yAxisName = prop.getProperty(name + "yaxisName" + axis );
           if (yAxisName != null) {
               JCAxis yaxis = new JCAxis(chartArea, true, 0);
               chartArea.setYAxis(chartArea.getYAxes().size(), yaxis);
               yaxis.setName(yAxisName);
           }
       }

       pval = prop.getProperty(name + "horizActionAxis" );
       if (pval != null) {
          // An unknown name leaves the current action axis in place.
          ax = chartArea.findAxisByName(pval);
          if (ax != null)
             chartArea.setHorizActionAxis(ax);
       }

       pval = prop.getProperty(name + "vertActionAxis" );
       if (pval != null) {
          ax = chartArea.findAxisByName(pval);
          if (ax != null)
             chartArea.setVertActionAxis(ax);
       }
   }
}
