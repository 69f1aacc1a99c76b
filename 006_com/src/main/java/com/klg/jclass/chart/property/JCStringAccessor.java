package com.klg.jclass.chart.property;

import com.klg.jclass.util.property.JCBaseAccessor;

import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;

@SuppressWarnings("removal")
/**<p>Base class for all accessor objects that persist to strings such as XML and HTML. It is expected that there will
always be a 1:1 relationship between an accessor and its persister.</p>*/
public abstract class JCStringAccessor extends JCBaseAccessor {

  /**
   *  Constructor for the PropertyLoadManager. This will instantiate and
   *  configure an object required in the loading process.
   **/
  public JCStringAccessor() {
    // Leaves component and loadProperties as the superclass constructor sets them.
    super();
  }

  /**
   *  Constructor for the PropertyLoadManager. This will instantiate and
   *  configure an object required in the loading process.
   *  @param c A reference to the object being loaded.
   **/
  public JCStringAccessor(Component c) {
    super();
    component = c;
    // Each accessor built from just a component gets its own new, separate LoadProperties list.
    loadProperties = new LoadProperties();
  }

  /**
   *  Constructor for the PropertyLoadManager. This will instantiate and
   *  configure an object required in the loading process.
   *  @param c A reference to the object being loaded.
   *  @param loadProperties Reference to the list of properties to be extracted.
   **/
  public JCStringAccessor(Component c, LoadProperties loadProperties) {
    super();
    component     = c;
    // The caller's list is stored by reference, so later changes made through either side are
    // shared.
    this.loadProperties = loadProperties;
  }
}
