/*
 * Writes an area chart format to a persistor only when its 100Percent flag differs from that of a
 * default format; setSource and setDefault must both have received JCAreaChartFormat objects
 * first, or saveProperties prints a failure.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAreaChartFormat;

/**
  * This class saves JCAreaChartFormat properties into the given persistor.
  *
  */
public class JCAreaChartFormatPropertySave implements PropertySaveModel {

  protected JCAreaChartFormat format = null;
  protected JCAreaChartFormat defaultFormat = null;

  public void setSource(Object o) {
    if (o instanceof JCAreaChartFormat) {
      format = (JCAreaChartFormat)o;
    }
  }

  public void setDefault(Object def) {
    if (def instanceof JCAreaChartFormat) {
      defaultFormat = (JCAreaChartFormat)def;
    }
  }

  public boolean checkProperties(PropertyPersistorModel prop) {

    if (format == null || defaultFormat == null) return false;

    if (format.is100Percent() == defaultFormat.is100Percent()) return false;

    return true;
  }

  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
    if (format == null || defaultFormat == null) {
      System.out.println("FAILURE: No area format set");
      return;
    }

    // When the flag equals the default, no area-format element is written at all.
    if (!checkProperties(prop)) return;

    int newTab = prop.writeBegin("area-format", tab);

    // XML names cannot begin with a digit, so an XML persistor gets the key percent100 instead of
    // 100Percent.
    String percentName = "100Percent";
    if (prop.getType().equals("XML")) {
      percentName = "percent100";
    }

    if (format.is100Percent() != defaultFormat.is100Percent()) {
      prop.writeProperty(name, percentName, newTab, new Boolean(format.is100Percent()));
    }

    prop.writeEnd(null, tab, true, false);
  } 
}
