package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCMultiColLegend;

@SuppressWarnings("removal")
/**<p>Implementation of the PropertyLoadModel, designed to load the properties for the JCMultiColLegend and any
*object(s) that reside within it.</p>*/
public class JCMultiColLegendPropertyLoad extends JCGridLegendPropertyLoad {
  protected JCMultiColLegend mcLegend = null;

  /**
   *  Initializes the subject of this adapter.
   *  @param o The object to be loaded.
   **/
  public void setSource(Object o) {
    // The grid-legend superclass gets the same source, so its properties can load even when the
    // object is not a JCMultiColLegend.
    super.setSource(o);
    if (o instanceof JCMultiColLegend)
      mcLegend = (JCMultiColLegend) o;
  }

  /**
   *  Performs loading of this subject. This method can invoke the accessor
   *  element methods, as well as calling helper methods that are already in the object.
   *  @param prop A pointer to the data that needs to be loaded.
   *  @param name The name to be associated with the loaded data.
   **/
  public void loadProperties(PropertyAccessModel prop, String name)
    throws JCIOException {

    // Grid-legend properties are loaded first. This runs even when mcLegend is null.
    super.loadProperties(prop, name);

    if (mcLegend == null)
      System.out.println("FAILURE: No legend set");
    else {
      String pval;
      // Keys are appended directly to name, so name must carry its own separator. An absent key
      // leaves the count unchanged. A value that cannot be converted is passed on as -1.
      pval = prop.getProperty(name+"numRows");
      if (pval != null)
        mcLegend.setNumRows(JCTypeConverter.toInt(pval, -1));
      pval = prop.getProperty(name+"numColumns");
      if (pval != null)
        mcLegend.setNumColumns(JCTypeConverter.toInt(pval, -1));
    }
    return;
  }

}
