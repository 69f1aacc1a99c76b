/*
 * Loads a legend's anchor and orientation from a property source, after the inherited component
 * loading has run with the same prefix. Each value is read as text and mapped to an int code
 * through the legend's enum mapping tables.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * This class provides external mapping for loading the properties of the
 * JCLegend objects.  Best to be used with PropertyLoadFactory.
 * @see PropertyLoadFactory
 */

public class JCLegendPropertyLoad extends ComponentPropertyLoad {

  protected JCLegend legend = null;

  @Override
  public void setSource(Object o) {
    // This is called before the type check, so the parent receives every object, including one
    // that leaves legend null.
    super.setSource(o);
    if ( o instanceof JCLegend )
      legend = (JCLegend) o;
  }

  @Override
  public void loadProperties(PropertyAccessModel prop, String prefix) throws DataFileException {

    // Runs before the legend check, so the inherited properties are loaded even when no legend was
    // set.
    super.loadProperties(prop, prefix);

    if ( legend == null ) {
      System.out.println("FAILURE: No legend set");
      return;
    }

    // Anchor
    String[] strings = JCLegendEnumMappings.anchor_strings;
    int[] values = JCLegendEnumMappings.anchor_values;
    String pval = prop.getProperty(prefix + "anchor");
    // The legend's current anchor is passed to toEnum as the fallback value.
    legend.setAnchor(JCTypeConverter.toEnum(pval, "Anchor", strings, values,
      legend.getAnchor()));

    // Orientation
    strings = JCLegendEnumMappings.orientation_strings;
    values = JCLegendEnumMappings.orientation_values;
    pval = prop.getProperty(prefix + "orientation");
    // Orientation reuses the same local arrays, now pointed at the orientation tables and passed
    // the current orientation as the fallback.
    legend.setOrientation(JCTypeConverter.toEnum(pval, "Orientation",
      strings, values, legend.getOrientation()));

  }
}
