/*
 * Decides whether a JLabel needs saving and writes it as a named block. A label is written if its
 * text is non-empty, if inherited component properties differ, or if a JCChart parent holds layout
 * hints for it. saveProperties calls checkProperties first and returns without writing if it is
 * false. Inside the block come the text, then inherited properties, then layout hints, the last
 * two indented one tabIncrement deeper.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JLabelPropertySave extends ComponentPropertySave {

public boolean checkProperties(PropertyPersistorModel prop) {
  boolean writeProperties = false;
  Container parent = component.getParent();
  if(parent != null && parent instanceof JCChart)
    if(checkLayoutHints((JCChart)parent,(JComponent)component))
      writeProperties = true;
  String text = ((JLabel)component).getText();
  if(super.checkProperties(prop) || (text != null && text.length() > 0))
    writeProperties = true;
  return(writeProperties);
}

public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
  if(!checkProperties(prop))
    return;
  // The block name is the part of name before its first dot, so "header.x" gives "header". A name
  // with no dot makes indexOf return -1 and substring throw.
  String labelName = name.substring(0,name.indexOf("."));
  int newTab = prop.writeBegin(labelName,tab);
  String text = ((JLabel)component).getText();
  if(text != null && text.length() > 0)
    prop.writeProperty(name,"text",newTab,(prop.expandText(text)));
  // The text is written and this section closed before the inherited and layout sections, which
  // follow at a deeper tab. The outer block is then closed with labelName.
  prop.writeEnd(null,tab,true,true);
  if(super.checkProperties(prop))
    super.saveProperties(prop,name,tab+PropertySaveFactory.tabIncrement);
  Container parent = component.getParent();
  if(parent != null && parent instanceof JCChart)
    saveLayoutHints(prop,(JCChart)parent,(JComponent)component,name,tab+PropertySaveFactory.tabIncrement);
  prop.writeEnd(labelName,tab,true,false);
}

}
