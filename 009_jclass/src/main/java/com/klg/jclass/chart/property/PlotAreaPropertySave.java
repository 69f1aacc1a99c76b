/*
 * Writes the plot-area colours and margins that differ from a default PlotArea. setSource and
 * setDefault must both be called before use. checkProperties tells whether anything differs, and
 * saveProperties uses it to skip empty blocks.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class PlotAreaPropertySave implements PropertySaveModel {

protected PlotArea plotArea = null;
/**
 * This reference object gives the colours that count as unchanged.
 */
protected PlotArea defaultPlotArea = null;

public PlotAreaPropertySave() {
}

public void setSource(Object o) {
  if(o instanceof PlotArea)
    plotArea = (PlotArea)o;
}

public void setDefault(Object def) {
  if(def instanceof PlotArea)
    defaultPlotArea = (PlotArea)def;
}

public boolean checkProperties(PropertyPersistorModel prop) {
  if(plotArea == null || defaultPlotArea == null)
    return(false);
  // Colours are compared with ==, which is object identity, so a separate Color with the same
  // value counts as changed. Margins are not compared to the default object; only their is-default
  // flags are used.
  if(plotArea.getForeground() == defaultPlotArea.getForeground()    &&
     plotArea.getBackground() == defaultPlotArea.getBackground()    &&
     plotArea.getLeftIsDefault() && plotArea.getRightIsDefault()     &&
     plotArea.getTopIsDefault() && plotArea.getBottomIsDefault())
    return(false);
  return(true);
}

public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
  if(plotArea == null || defaultPlotArea == null) {
    System.out.println("FAILURE: No plot area set");
    return;
  }
  if(!checkProperties(prop))
    return;
  // The block is always named "plot-area", whatever name is; name only prefixes each property.
  int newTab = prop.writeBegin("plot-area",tab);
  if(plotArea.getForeground() != defaultPlotArea.getForeground())
    prop.writeProperty(name,"foreground",newTab,(JCSwingTypeConverter.fromColor(plotArea.getForeground())));
  if(plotArea.getBackground() != defaultPlotArea.getBackground())
    prop.writeProperty(name,"background",newTab,(JCSwingTypeConverter.fromColor(plotArea.getBackground())));
  // A margin is written only when its default flag is cleared, as the loader does when it reads a
  // zero.
  if(!plotArea.getLeftIsDefault())
    prop.writeProperty(name,"left",newTab,(new Integer(plotArea.getLeft())));
  if(!plotArea.getRightIsDefault())
    prop.writeProperty(name,"right",newTab,(new Integer(plotArea.getRight())));
  if(!plotArea.getTopIsDefault())
    prop.writeProperty(name,"top",newTab,(new Integer(plotArea.getTop())));
  if(!plotArea.getBottomIsDefault())
    prop.writeProperty(name,"bottom",newTab,(new Integer(plotArea.getBottom())));
  prop.writeEnd(null,tab,true,false);
}

}
