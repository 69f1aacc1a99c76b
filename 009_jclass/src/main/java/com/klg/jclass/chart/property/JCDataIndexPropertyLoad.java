package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;

/**
 * This class provides external mapping for loading the properties of the
 * JCDataIndex objects. Best to be used with PropertyLoadFactory.
 *
 * @see PropertyLoadFactory
 */

public class JCDataIndexPropertyLoad implements PropertyLoadModel {

  protected JCDataIndex index = null;

  @Override
  public void setSource(Object o) {
    if ( o instanceof JCDataIndex )
      index = (JCDataIndex) o;
  }

  @Override
  public void loadProperties(PropertyAccessModel prop, String prefix) throws DataFileException {

    if ( index == null ) {
      System.out.println("FAILURE: No index set");
      return;
    }

    String pval = prop.getProperty(prefix + "point");
    // The current value is passed as the fallback, so an absent key leaves point unchanged.
    // seriesIndex below follows the same rule.
    index.setPoint(JCTypeConverter.toInt(pval, index.getPoint()));

    pval = prop.getProperty(prefix + "seriesIndex");
    index.setSeriesIndex(JCTypeConverter.toInt(pval, index.getSeriesIndex()));
  }
}
