package com.klg.jclass.chart.property;

import com.klg.jclass.util.legend.JCMultiColLegend;

@SuppressWarnings("removal")
/**<p>Implementation of the PropertySaveModel, designed to handle persistence of the JCMultiColLegend class, which is a
decorator for other legends. The actual format of any object contained within this legend must be handled
by a separate factory-made adapter.</p>*/
public class JCMultiColLegendPropertySave extends JCGridLegendPropertySave {
    protected JCMultiColLegend mcLegend = null;
    protected JCMultiColLegend defaultMCLegend = null;

  /**
   *  Initializes the subject of this adapter.
   *  @param o The object to be persisted.
   **/
  public void setSource(Object o) {
    super.setSource(o);
    if (o instanceof JCMultiColLegend)
      mcLegend = (JCMultiColLegend) o;
  }

  /**
   *  Sets the default object to be persisted.
   *  @param def The default object to be persisted.
   **/
  public void setDefault(Object def) {
    super.setDefault(def);
    if (def instanceof JCMultiColLegend)
      defaultMCLegend = (JCMultiColLegend) def;
  }

  /**
   *  Checks to see whether any of the neccessary fields are set.
   *  @param prop A pointers to the data that needs to be persisted.
   *  @return True if persistence should proceed, false if not.
   **/
  public boolean checkProperties(PropertyPersistorModel prop) {
    // Only the source is required here. A missing default does not stop saving.
    if (mcLegend == null)
      return false;
    return true;
  }

  /**
   *  Performs persistence of this subject. This method can invoke the persister
   *  element methods, as well as calling helper methods that are already in the object.
   *  @param prop A pointers to the data that needs to be persisted.
   *  @param name The name to be associated with the persisted data.
   *  @param tab Number of tab characters to apply.
   **/
  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
    if (mcLegend == null) {
      System.out.println("FAILURE: No multi column legend set");
      return;
    }
    // The grid-legend output is written through the superclass, but only once a multi-column
    // source is known.
    super.saveProperties(prop, name, tab);
  }

  /**
   * Performs persistence of the subclass-specific data. This method is to be overridden
   * by subclasses of this class in order to perform data persistence.
   *
   * @param prop A pointers to the data that needs to be persisted.
   * @param name The name to be associated with the persisted data.
   * @param tab Number of tab characters to apply.
   */
  public void saveSubclassProperties(PropertyPersistorModel prop, String name, int tab) {
    int mcNumRows = mcLegend.getNumRows();
    int mcNumColumns = mcLegend.getNumColumns();
    // A negative count means unset. A count of 0 or more is written and a negative one is left
    // out. When both are negative, no "multi-col" block is written at all. For example, rows -1
    // and columns 3 writes only numColumns=3.
    if (mcNumRows >= 0 || mcNumColumns >= 0) {
      // The block sits one tab increment inside the given tab. The matching writeEnd uses the same
      // mcTab.
      int mcTab = tab+PropertySaveFactory.tabIncrement;
      int newTab = prop.writeBegin("multi-col", mcTab);
      if (mcNumRows >= 0)
        prop.writeProperty(name, "numRows", newTab, new Integer(mcNumRows));
      if (mcNumColumns >= 0)
        prop.writeProperty(name, "numColumns", newTab, new Integer(mcNumColumns));
      prop.writeEnd(null, mcTab, true, false);
    }
    return;
  }

}
