package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;

/**
This is the internal property persistence class associated with the 
JCCandleChartFormat.save() method. It should be called by the APIs
JCCandleChartFormat.save() method.
@see JCCandleChartFormat
*/

public class JCCandleChartFormatPropertySave implements PropertySaveModel {

  protected JCCandleChartFormat format;
  protected JCCandleChartFormat defaultFormat;
  
  public JCCandleChartFormatPropertySave() { 
    this.format = null;
    this.defaultFormat = null;
  }

  public void setSource(Object o) { 
    if (o instanceof JCCandleChartFormat) {
      this.format = (JCCandleChartFormat)o;
    }
  }
  
  public void setDefault(Object def) { 
    if (def instanceof JCCandleChartFormat) {
      this.defaultFormat = (JCCandleChartFormat)def;
    }
  }

  /**
   * Only the complex flag decides whether anything is saved; this class writes no per-series
   * styles.
   */
  public boolean checkProperties(PropertyPersistorModel prop) {
    if (format == null || defaultFormat == null) { return false;}
    if ((format.isComplex() != defaultFormat.isComplex())) {
      return true;
    }
    return false;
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
  public void saveProperties(PropertyPersistorModel prop, String name, int tab)
    {
    if (format == null || defaultFormat == null) {
      System.out.println("FAILURE: No candle format set");
      return;
    }
    // When the complex flag matches the default, no candle-format entry is written at all.
    if (!checkProperties(prop)) { return;}
    
    int newTab = prop.writeBegin("candle-format", tab);
    if (format.isComplex() != defaultFormat.isComplex()) {
      prop.writeProperty(name, "complex", newTab, new Boolean(format.isComplex()));
    }
    
    // This closes the candle-format entry at the caller's indent.
    prop.writeEnd(null, tab, true, false);
  }
}
