/*
 * Holds a hi-lo chart format and its default for saving through PropertySaveFactory. setSource and
 * setDefault ignore any object that is not a JCHiloChartFormat and leave the field as it was.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;

/**
 * provides external mapping for saving the properties of the
 * JCHiloChartFormat objects.  Best to be used with PropertySaveFactory.
 * @see PropertySaveFactory
 */

public class JCHiloChartFormatPropertySave implements PropertySaveModel {

  protected JCHiloChartFormat format = null;
  protected JCHiloChartFormat defaultFormat = null;

  @Override
  public void setSource(Object o) {
    if ( o instanceof JCHiloChartFormat )
      format = (JCHiloChartFormat) o;
  }

  @Override
  public void setDefault(Object o) {
    if ( o instanceof JCHiloChartFormat )
      defaultFormat = (JCHiloChartFormat) o;
  }

  @Override
  public boolean checkProperties(PropertyPersistorModel prop) {
    if ( format == null || defaultFormat == null )
      return false;

    return false;
  }

  @Override
  public void saveProperties(PropertyPersistorModel prop, String prefix, int currentIndentation) {

    // Prints a failure message and returns when either format is missing, for example after
    // setSource was given an object of another type.
    if ( format == null || defaultFormat == null ) {
      System.out.println("FAILURE: No HiLo format set");
      return;
    }

    if ( ! checkProperties(prop) )
      return;
  }
}
