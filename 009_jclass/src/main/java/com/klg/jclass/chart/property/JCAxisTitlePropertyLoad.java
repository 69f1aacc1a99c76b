package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * This is the internal property persistence class associated with the JCAxisTitle.load() method.
 * It should be called by the APIs JCAxisTitle.load() method.
 * @see com.klg.jclass.chart.JCAxisTitle
 */
 
public class JCAxisTitlePropertyLoad extends ChartTextPropertyLoad {

   protected JCAxisTitle title = null;

   public JCAxisTitlePropertyLoad() { super(); }

   public void setSource(Object o) {
    super.setSource(o);
     if (o instanceof JCAxisTitle) {
       this.title = (JCAxisTitle)o;
     }
   }

   /**
     This method loads all of the properties associated with this object from 
     the property persistence model.
     <P>
     @param prop The property persistence model from which the values are 
            loaded.
     @param name The name of the object associated with this property.
     @see PropertyLoadModel#loadProperties(PropertyAccessModel, String)
     @see PropertySaveModel
     */
   public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {
     // Inherited text properties are loaded before the null check, so they still apply when the
     // source is not a JCAxisTitle.
     super.loadProperties(prop,name);
     if (title == null) {
       System.out.println("FAILURE: No axis title set");
       return;
     }
     String strings[] = JCLegendEnumMappings.anchor_strings;
     int values[] = JCLegendEnumMappings.anchor_values;
     // The current placement is passed as the default, so a missing or unrecognised value leaves
     // the placement unchanged.
     String pval = prop.getProperty(name+"placement");
     title.setPlacement(JCTypeConverter.toEnum(pval, "Placement", 
                strings, values, title.getPlacement()));
  }
}
