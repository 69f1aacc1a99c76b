package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
This is the internal property persistence class associated with the 
JCAxisTitle.save() method. It should be called by the APIs JCAxisTitle.save() method.
@see com.klg.jclass.chart.JCAxisTitle
*/
public class JCAxisTitlePropertySave extends ChartTextPropertySave {
  
  protected JCAxisTitle title = null;
  protected JCAxisTitle defaultTitle = null;
  
  public JCAxisTitlePropertySave() { super(); }
  
  public void setSource(Object o) { 
    super.setSource(o);
    if (o instanceof JCAxisTitle) {
      this.title = (JCAxisTitle)o;
    }
  }
  
  public void setDefault(Object def) {
    super.setDefault(def);
    if (def instanceof JCAxisTitle) {
      this.defaultTitle = (JCAxisTitle)def;
    }
  }

  /**
   * A non-default placement is enough to save; otherwise saving depends on the inherited text
   * properties differing from their defaults.
   */
  public boolean checkProperties(PropertyPersistorModel prop) {
    if(title == null || defaultTitle == null) return false;
    if (title.getPlacementIsDefault()) {
      if (!super.checkProperties(prop)) {
        return false;
      }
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
     if (title == null || defaultTitle == null) {
        System.out.println("FAILURE: No axis title set");
       return;
     }
     // When nothing differs, not even an empty axis-title entry is written.
     if (!checkProperties(prop)) { return;}
     
     // The indent returned by writeBegin is not used; placement and the inherited properties are
     // written at the caller's tab.
     prop.writeBegin("axis-title", tab); 
     String strings[] = JCLegendEnumMappings.anchor_strings;
     int values[] = JCLegendEnumMappings.anchor_values;

     if (!title.getPlacementIsDefault()) {
       prop.writeProperty(name, "placement", tab,
       JCTypeConverter.fromEnum(title.getPlacement(), strings, values));
     }
   
     // The inherited text properties go inside the axis-title entry, after placement and before it
     // is closed.
     super.saveProperties(prop, name, tab);
    
     prop.writeEnd("axis-title", tab, true, false);
  }

}
