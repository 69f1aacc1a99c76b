package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCDataIndex;

/**
 * provides external mapping for saving the properties of the
 * JCDataIndex objects.  Best to be used with PropertySaveFactory.
 * @see PropertySaveFactory
 */

public class JCDataIndexPropertySave implements PropertySaveModel {

  protected JCDataIndex index = null;
  protected JCDataIndex defaultIndex = null;

  @Override
  public void setSource(Object o) {
    if ( o instanceof JCDataIndex )
      index = (JCDataIndex) o;
  }

  @Override
  public void setDefault(Object o) {
    if ( o instanceof JCDataIndex )
      defaultIndex = (JCDataIndex) o;
  }

  @Override
  public boolean checkProperties(PropertyPersistorModel prop) {
    if ( index == null || defaultIndex == null )
      return false;

    // An index equal to the default on point, distance and series index writes no element at all.
    // Distance takes part in this test but is not written below.
    if ( index.getPoint() == defaultIndex.getPoint() &&
      index.getDistance() == defaultIndex.getDistance() &&
      index.getSeriesIndex() == defaultIndex.getSeriesIndex() )
      return false;

    return true;
  }

  /**
   * save properties
   * @param prop the persistor to write to
   * @param prefix the property name prefix
   * @param currentIndentation the current tab level
   */
  @Override
  public void saveProperties(PropertyPersistorModel prop, String prefix, int currentIndentation) {
    if ( index == null || defaultIndex == null ) {
      System.out.println("FAILURE: No index set");
      return;
    }

    if ( ! checkProperties(prop) )
      return;

    // Each field below is written only when it differs from the default.
    int newIndentation = prop.writeBegin("data-index", currentIndentation);

    if ( index.getPoint() != defaultIndex.getPoint() )
      prop.writeProperty(prefix, "point",
        newIndentation, new Integer(index.getPoint()));

    // XML files name the series property differently
    String seriesName = ( prop.getType().equals("XML") ? "series" : "seriesIndex" );
    if ( index.getSeriesIndex() != defaultIndex.getSeriesIndex() )
      prop.writeProperty(prefix, seriesName, newIndentation, new Integer(index.getSeriesIndex()));

    // Closes at the caller's indentation, not the nested one.
    prop.writeEnd(null, currentIndentation, true, false);
  }
}
