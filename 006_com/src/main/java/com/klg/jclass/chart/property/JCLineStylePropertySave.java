package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

@SuppressWarnings("removal")
/**<p>Implemenation of the PropertySaveModel, designed to handle persistance of the JCLineStyle object.</p>*/
public class JCLineStylePropertySave implements PropertySaveModel {
  protected JCLineStyle style = null;
  protected JCLineStyle defaultStyle = null;

  /**
   *  Initializes the subject of this adapter.
   *  @param o The object to be persisted.
   **/
  public void setSource(Object o) {
    // Any argument that is not a JCLineStyle is ignored, and any source set earlier stays in
    // place.
    if (o instanceof JCLineStyle)
      style = (JCLineStyle)o;
  }

  /**
   *  Sets the default object to be persisted.
   *  @param def The default object to be persisted.
   **/
  public void setDefault(Object def) {
    if (def instanceof JCLineStyle)
      defaultStyle = (JCLineStyle) def;
  }



  /**
   *  Checks to see whether any of the neccessary fields are set.
   *  @param prop A pointer to the data that needs to be persisted.
   *  @return True if persistence should proceed, false if not.
   **/
  public boolean checkProperties(PropertyPersistorModel prop) {
    return true;
  }

  /**
   *  Performs persistence of this subject. This method can invoke the persister
   *  element methods, as well as calling helper methods that are already in the object.
   *  @param prop A pointer to the data that needs to be persisted.
   *  @param name The name to be associated with the persisted data.
   *  @param tab Number of tab characters to apply.
   **/
  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {

    // Both the source and the default are required, because every field except color is written
    // only when it differs from the default. If either is missing, nothing is written at all.
    if (style == null || defaultStyle == null) {
      System.out.println("FAILURE: No line style set");
      return;
    }

    int newTab = prop.writeBegin("line-style", tab);
    // Color is written every time, even when it matches the default.
    prop.writeProperty(name, "color", newTab, JCSwingTypeConverter.fromColor(style.getColor()));
    String[] strings = JCChartEnumMappings.linePattern_strings;
    int[] values = JCChartEnumMappings.linePattern_values;
    if (style.getPattern() != defaultStyle.getPattern())
      prop.writeProperty(name, "pattern", newTab, JCTypeConverter.fromEnum(style.getPattern(), strings, values));
    if (style.getWidth() != defaultStyle.getWidth())
      prop.writeProperty(name, "width", newTab, new Integer(style.getWidth()));
    strings = JCChartEnumMappings.lineJoin_strings;
    values = JCChartEnumMappings.lineJoin_values;
    if (style.getJoin() != defaultStyle.getJoin())
      prop.writeProperty(name, "join", newTab, JCTypeConverter.fromEnum(style.getJoin(), strings, values));
    // Cap names differ between XML and the other formats, so the cap string table depends on the
    // persistor type. Pattern and join use one table for every format.
    boolean isXML = prop.getType().equals("XML");
    strings = (isXML ? JCChartEnumMappings.lineCap_xml_strings:JCChartEnumMappings.lineCap_strings);
    values = JCChartEnumMappings.lineCap_values;
    if (style.getCap() != defaultStyle.getCap())
      prop.writeProperty(name, "cap", newTab, JCTypeConverter.fromEnum(style.getCap(), strings, values));
    // Uses the outer tab rather than newTab, matching the writeBegin call above.
    prop.writeEnd(null, tab, true, false);
    return;
  }

}
