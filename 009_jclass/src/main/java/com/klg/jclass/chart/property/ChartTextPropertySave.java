/*
 * Writes ChartText attributes that differ from a default ChartText. It then writes the region
 * attributes through the superclass, one tab increment deeper, only when the region also differs.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

public class ChartTextPropertySave extends ChartInteriorRegionPropertySave {
  protected ChartText text = null;
  protected ChartText defaultText = null;

  public void setSource( Object o ) {
    super.setSource(o);
    if (o instanceof ChartText)
      text = (ChartText) o;
  }

  public void setDefault( Object def ) {
    super.setDefault(def);
    if (def instanceof ChartText)
      defaultText = (ChartText) def;
  }

  public boolean checkProperties(PropertyPersistorModel prop) {
	  if (text == null || defaultText == null)
	      return false;
	  // Text is compared with ==. The result is false only when all three text attributes match
	  // and the superclass has nothing to save.
	  if (text.getText() == defaultText.getText() &&
	      text.getRotation() == defaultText.getRotation() &&
	      text.getAdjust() == defaultText.getAdjust()
	      && !super.checkProperties(prop)
	      )
	      return false;
	  else
	      return true;
  }

  public void saveProperties( PropertyPersistorModel prop, String name,
	  int tab ) {
	  if (text == null || defaultText == null) {
	      System.out.println("FAILURE: No text set");
	      return;
	  }
	  String s = "<axis-title ";
	  // Attributes are indented by tab plus the 12 characters of "<axis-title ", which lines them
	  // up after the tag name.
	  int newTab = tab + s.length();
	  // The text goes through prop.expandText before it is written.
	  if (text.getText() != defaultText.getText())
	      prop.writeProperty(name, "text", newTab,
		  prop.expandText(text.getText()));
	  String[] strings;
	  int[] values;
	  // Picks rotation names the same way as the loader, so a value written as XML maps back
	  // through the same table.
	  boolean isXML = prop.getType().equals( "XML" );
	  strings = isXML ? JCChartEnumMappings.rotation_xml_strings :
		JCChartEnumMappings.rotation_strings;
	  values = JCChartEnumMappings.rotation_values;
	  if (text.getRotation() != defaultText.getRotation())
	      prop.writeProperty( name, "rotation", newTab,
		JCTypeConverter.fromEnum( text.getRotation(), strings, values ) );
	  strings = JCChartEnumMappings.adjust_strings;
	  values = JCChartEnumMappings.adjust_values;
	  if (text.getAdjust() != defaultText.getAdjust())
	      prop.writeProperty( name, "adjust", newTab,
		JCTypeConverter.fromEnum( text.getAdjust(), strings, values ) );

	  prop.writeEnd( null, tab, true, true ); // axis title

	  // A nested region element appears only when at least one region value differs from its
	  // default.
	  if (super.checkProperties(prop)) {
	      super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);
	  }
  }
}
