/*
 * Writes a chart axis's settings to a property persistence model. A setting is written only when
 * it differs from a reference axis or the axis reports it is not at its default. Both setSource
 * and setDefault must supply JCAxis objects before saveProperties runs; otherwise it prints a
 * failure and writes nothing. saveProperties opens an "axis" block, lets the subclass write the
 * type and name, writes the plain axis fields, and lets the subclass write the grid fields. It
 * then hands the inherited region properties, title, formula, value labels and grid line style to
 * their own savers under name-based prefixes.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;

import java.util.Date;

/**
This is the abstract property persistence class associated with JCAxis.save() method. 
It has abstract methods (saveTypeAndName and saveGridProperties)
to be overwritten by the children classes.
*/
public abstract class JCAxisPropertySave extends ChartInteriorRegionPropertySave {

   /**
    * The axis being saved and the reference axis it is compared against; each stays unchanged when
    * a non-JCAxis object is passed in.
    */
   protected JCAxis axis = null;
   protected JCAxis defaultAxis = null;

   public JCAxisPropertySave() { super(); }

   /**
    * The superclass always receives the object, but axis is replaced only when the object is a
    * JCAxis.
    */
   public void setSource(Object o) {
     super.setSource(o);
     if (o instanceof JCAxis) {
       this.axis = (JCAxis)o;
     }
   }

   public void setDefault(Object def) {
     super.setDefault(def);
     if (def instanceof JCAxis) {
       this.defaultAxis = (JCAxis)def;
     }
   }

  /**
   * This no-argument check always answers true; saveProperties decides whether to write region
   * properties with the inherited checkProperties(prop) instead.
   */
  public boolean checkProperties() { return true; }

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
     if (axis == null || defaultAxis == null) {
       System.out.println("FAILURE: No axis set");
       return;
     }
     int newTab = prop.writeBegin("axis", tab);
     // The axis kind comes only from the name prefix: for example "xaxis." counts as an X axis and
     // "y2axis." does not.
     boolean isXAxis = name.startsWith("x");
     saveTypeAndName(prop, name, isXAxis, newTab);
    
     if (axis.isVertical() != defaultAxis.isVertical()) {
       prop.writeProperty(name, "vertical",newTab, new Boolean(axis.isVertical()));
     }
     if (axis.isLogarithmic() != defaultAxis.isLogarithmic()) {
       prop.writeProperty(name, "logarithmic", newTab, new Boolean(axis.isLogarithmic()));
     }
     
     // Rotation names differ between XML and other output types, but both string tables share the
     // same value table.
     boolean isXML = prop.getType().equals("XML");
     String strings[] = isXML?JCChartEnumMappings.annRotation_xml_strings:JCChartEnumMappings.annRotation_strings;
     int values[] = JCChartEnumMappings.annRotation_values;
     if (axis.getAnnotationRotation() != defaultAxis.getAnnotationRotation()) {
       prop.writeProperty(name, "annotationRotation", newTab, 
                        JCTypeConverter.fromEnum(axis.getAnnotationRotation(), strings, values));
     }
     // The effective method, not the axis's stored one, drives both the annotationMethod property
     // and the time-field block below.
     int annoMethod = axis.getAnnotationMethod();
     if (axis.getLabelGenerator() != null) {
        annoMethod = 1;  /* A label generator is saved as value labels */
     }
     strings = JCChartEnumMappings.annotationMethod_strings;
     values = JCChartEnumMappings.annotationMethod_values;
     if (annoMethod != defaultAxis.getAnnotationMethod()) {
       prop.writeProperty(name, "annotationMethod", newTab, 
                        JCTypeConverter.fromEnum(annoMethod, strings, values));
     }
    
     strings = JCChartEnumMappings.placement_strings;
     values = JCChartEnumMappings.placement_values;
     // Placement is judged by the axis's own default flag rather than by comparison with the
     // reference axis, as are min, max, precision, spacing, origin and time format below.
     if (!axis.getPlacementIsDefault()) {
       prop.writeProperty(name, "placement", newTab, 
               JCTypeConverter.fromEnum(axis.getPlacement(), strings, values));
     }
     JCAxis pAxis = axis.getPlacementAxis();
     if (pAxis != null) {
       prop.writeProperty(name, "placementAxis", newTab, prop.expandText(pAxis.getName()));
     }
     if (axis.isReversed() != defaultAxis.isReversed()) {
       prop.writeProperty(name, "reversed", newTab, new Boolean(axis.isReversed()));
     }
     if (axis.getPlacementLocation() != defaultAxis.getPlacementLocation()) {
       prop.writeProperty(name, "placementLocation", newTab, new Double(axis.getPlacementLocation()));
     }
     if (axis.getGap() != defaultAxis.getGap()) {
       prop.writeProperty(name, "gap", newTab, new Integer(axis.getGap()));
     }
     // Time base, unit and format are written only when the effective method is 2, so an axis with
     // a label generator never saves them.
     if (annoMethod == 2) {
       if (axis.getTimeBase() != defaultAxis.getTimeBase()) {
         Date tb = axis.getTimeBase();
         String dateString = JCTypeConverter.fromDate(tb, ""+tb);
         prop.writeProperty(name, "timeBase", newTab, prop.expandText(dateString));
       }
       strings = JCChartEnumMappings.timeUnit_strings;
       // Time unit values are longs, so the long-array fromEnum overload is used here.
       long lValues[] = JCChartEnumMappings.timeUnit_values;
       if (axis.getTimeUnit() != defaultAxis.getTimeUnit()) {
         prop.writeProperty(name, "timeUnit", newTab, 
                        JCTypeConverter.fromEnum(axis.getTimeUnit(), strings, lValues));
       }
       if (!axis.getTimeFormatIsDefault()) {
         prop.writeProperty(name, "timeFormat", newTab, prop.expandText(axis.getTimeFormat()));
       }
     }
     if (!axis.getMinIsDefault()) {
       prop.writeProperty(name, "min", newTab, new Double(axis.getMin()));
     }
     if (!axis.getMaxIsDefault()) {
       prop.writeProperty(name, "max", newTab, new Double(axis.getMax()));
     }
     if (!axis.getPrecisionIsDefault()) {
       prop.writeProperty(name, "precision", newTab, new Integer(axis.getPrecision()));
     }
     if (!axis.getTickSpacingIsDefault()) {
       prop.writeProperty(name, "tickSpacing", newTab, new Double(axis.getTickSpacing()));
     }
     if (!axis.getNumSpacingIsDefault()) {
       prop.writeProperty(name, "numSpacing", newTab, new Double(axis.getNumSpacing()));
     }
     if (!axis.getOriginIsDefault()) {
       prop.writeProperty(name, "origin", newTab, new Double(axis.getOrigin()));
     }
     strings = JCChartEnumMappings.originPlacement_strings;
     values = JCChartEnumMappings.originPlacement_values;
     if (!axis.getOriginPlacementIsDefault()) {
       prop.writeProperty(name, "originPlacement", newTab, 
               JCTypeConverter.fromEnum(axis.getOriginPlacement(), strings, values));
     }
     if (axis.isEditable() != defaultAxis.isEditable()) {
       prop.writeProperty(name, "editable", newTab, new Boolean(axis.isEditable()));
     }
    
     saveGridProperties(prop, name, newTab);
     
     // The nested sections that follow are written at the outer tab with prefixes such as
     // name+"title."; the writeEnd naming "axis" at the end completes the block.
     prop.writeEnd(null, tab, true, true);
     // Inherited region properties are written only when the superclass finds something to save,
     // one tabIncrement deeper.
     if (super.checkProperties(prop)) {
       super.saveProperties(prop, name, tab+PropertySaveFactory.tabIncrement);
     }
     PropertySaveFactory.save(prop, axis.getTitle(), defaultAxis.getTitle(), name+"title.", tab);
     
     PropertySaveFactory.save(prop, axis.getFormula(), defaultAxis.getFormula(), name+"formula.", tab);
     
     // With a label generator the generated labels are saved in place of the explicit ones,
     // matching the annotation method forced to 1 above.
     JCValueLabel vl[];
     if (axis.getLabelGenerator() != null) {
        vl = axis.getGeneratedValueLabels();
     } else {
        vl = axis.getValueLabels();
     }
     saveValueLabels(prop, name, tab+PropertySaveFactory.tabIncrement, vl);
     
     PropertySaveFactory.save(prop, axis.getGridStyle().getLineStyle(), 
                defaultAxis.getGridStyle().getLineStyle(), name+"grid.", tab);

     prop.writeEnd("axis", tab, true, false);
  }
  
  /**
   * Nothing is written for a null or empty array, and null entries are skipped in both branches.
   */
  protected void saveValueLabels(PropertyPersistorModel prop, String name, int tab, JCValueLabel vl[]) {
    if (vl == null || vl.length == 0) { return;}
    // HTML output packs all labels into one "valueLabels" property of value;text pairs, for
    // example labels (1,"A") and (2,"B") give "1.0;A;2.0;B".
    if (prop.getType().equals("HTML")) {
       StringBuffer sb = new StringBuffer();
       for(int i=0; i<vl.length; i++) {
         if (vl[i] != null) {
           sb.append(""+vl[i].getValue());
           sb.append(";");
           sb.append(prop.expandText(vl[i].getText()));
           if (i != vl.length-1) {sb.append(";");}
         }
       }
       prop.writeProperty(name, "valueLabels", tab, new String(sb));
    } else {
      // Other output types get one "value-label" element per label, with the value as a property
      // and the expanded text as the element body.
      for(int i=0; i<vl.length; i++) {
        if (vl[i] != null) {
          int newTab = prop.writeBegin("value-label", tab);
          prop.writeProperty(name, "value", newTab, new Double(vl[i].getValue()));
          prop.writeEnd(null, tab, false, true);
          // The text is written at tab 0, so it stays inline with the tag closed just before it.
          prop.writeString(prop.expandText(vl[i].getText()), 0);
          prop.writeEnd("value-label", 0, true, false);
        }
      }
    }
  }

  /**
   * Subclass hook called after the plain axis fields, inside the axis header.
   */
  protected abstract void saveGridProperties(PropertyPersistorModel prop, String name, int tab);
  
  /**
   * Subclass hook called first inside the axis header, told whether the name marks an X axis.
   */
  protected abstract void saveTypeAndName(PropertyPersistorModel prop, String name, boolean isXAxis, int tab);

}
