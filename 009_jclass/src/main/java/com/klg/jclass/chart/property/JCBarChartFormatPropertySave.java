package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;

/**
This is the internal  property persistence class associated with the 
JCBarChartFormat.save() method. It should be called by the APIs JCBarChartFormat.save()
method.
@see JCBarChartFormat
*/
public class JCBarChartFormatPropertySave implements PropertySaveModel {
  
  protected JCBarChartFormat format = null;
  protected JCBarChartFormat defaultFormat = null;
  
  public JCBarChartFormatPropertySave() { 
    super();
  }

  public void setSource(Object o) { 
    if (o instanceof JCBarChartFormat) {
      this.format = (JCBarChartFormat)o;
    }
  }
  
  public void setDefault(Object def) {
    if (def instanceof JCBarChartFormat) {
      this.defaultFormat = (JCBarChartFormat)def;
    }
  }
  
  /**
   * Returning false when all three values match the default lets saveProperties skip the whole
   * bar-format entry.
   */
  public boolean checkProperties(PropertyPersistorModel prop) {
    if (format == null || defaultFormat == null) { return false; }
    if ((format.is100Percent() == defaultFormat.is100Percent()) &&
         (format.getClusterWidth() == defaultFormat.getClusterWidth()) &&
         (format.getClusterOverlap() == defaultFormat.getClusterOverlap())) {
      return false;
    }
    return true;
  }

  /**
    Checks all of the properties associated with this object and saves them to the property 
    persistence model if they are different from the default value. 
    <P>
    @param prop The property persistence model into which the values should be
           saved.
    @param name The name of the object associated with this property.
    @param tab The tab index for the current save.
    @see PropertySaveModel#saveProperties(PropertyPersistorModel, String, int)
    @see PropertyLoadModel 
    */
  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
     if (format == null || defaultFormat == null) {
       System.out.println("FAILURE: No bar format set");
       return;
     }
     if (!checkProperties(prop)) { return; }
     
    int newTab = prop.writeBegin("bar-format", tab); 
    // XML element and attribute names cannot begin with a digit, so XML uses "percent100" while
    // other formats keep "100Percent".
    String percentName = prop.getType().equals("XML")? "percent100" : "100Percent";
    if (format.is100Percent() != defaultFormat.is100Percent()) {
      prop.writeProperty(name, percentName, newTab, new Boolean(format.is100Percent())); 
    }
    if (format.getClusterWidth() != defaultFormat.getClusterWidth()) {
      prop.writeProperty(name, "clusterWidth", newTab, new Integer(format.getClusterWidth()));
    }
    
    
    if (format.getClusterOverlap() != defaultFormat.getClusterOverlap()) {
      prop.writeProperty(name, "clusterOverlap", newTab, new Integer(format.getClusterOverlap()));
    }
    
    // This closes the bar-format entry at the caller's indent, not the deeper one used for its
    // properties.
    prop.writeEnd(null, tab, true, false);
  }

}
