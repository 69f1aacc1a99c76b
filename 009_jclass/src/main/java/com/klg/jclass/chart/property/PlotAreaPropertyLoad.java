/*
 * Reads plot-area colours and margins from a PropertyAccessModel into the PlotArea given to
 * setSource. setSource must come first; without it, loadProperties prints a failure and returns.
 * Each key is looked up as the name prefix plus a fixed suffix, and a missing key leaves that
 * setting unchanged. The four margins go through identical zero and non-zero branches.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class PlotAreaPropertyLoad implements PropertyLoadModel {

protected PlotArea plotArea = null;

public PlotAreaPropertyLoad() {
}

/**
 * Non-PlotArea sources are ignored, leaving any earlier plot area in place.
 */
public void setSource(Object o) {
  if(o instanceof PlotArea)
    plotArea = (PlotArea)o;
}

public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {
  if(plotArea == null) {
    System.out.println("FAILURE: No plot area set");
    return;
  }
  String pval;
  // The suffix is appended with no separator, so a prefix of "p." looks up "p.foreground".
  pval = prop.getProperty(name+"foreground");
  if(pval != null)
    plotArea.setForeground(JCSwingTypeConverter.toColor(pval));
  pval = prop.getProperty(name+"background");
  if(pval != null)
    plotArea.setBackground(JCSwingTypeConverter.toColor(pval));
  pval = prop.getProperty(name+"left");
  if(pval != null) {
    try {
      // Zero is special: it sets the margin to 0 and clears the default flag, which matches what
      // PlotAreaPropertySave checks before writing a margin. Other integers, such as "15", go
      // through toInt with the current margin as fallback, and the flag is not touched here.
      // Non-numeric text such as "abc" throws NumberFormatException; the catch swallows it, so
      // that margin stays as it was.
      if((Integer.valueOf(pval)).intValue() == 0) {
        plotArea.setLeft(0);
        plotArea.setLeftIsDefault(false);
      } else {
        plotArea.setLeft(JCTypeConverter.toInt(pval,plotArea.getLeft()));
      }
    } catch(NumberFormatException e) {}
  }
  pval = prop.getProperty(name+"right");
  if(pval != null) {
    try {
      if((Integer.valueOf(pval)).intValue() == 0) {
        plotArea.setRight(0);
        plotArea.setRightIsDefault(false);
      } else {
        plotArea.setRight(JCTypeConverter.toInt(pval,plotArea.getRight()));
      }
    } catch(NumberFormatException e) {}
  }
  pval = prop.getProperty(name+"top");
  if(pval != null) {
    try {
      if((Integer.valueOf(pval)).intValue() == 0) {
        plotArea.setTop(0);
        plotArea.setTopIsDefault(false);
      } else {
        plotArea.setTop(JCTypeConverter.toInt(pval,plotArea.getTop()));
      }
    } catch(NumberFormatException e) {}
  }
  pval = prop.getProperty(name+"bottom");
  if(pval != null) {
    try {
      if((Integer.valueOf(pval)).intValue() == 0) {
        plotArea.setBottom(0);
        plotArea.setBottomIsDefault(false);
      } else {
        plotArea.setBottom(JCTypeConverter.toInt(pval,plotArea.getBottom()));
      }
    } catch(NumberFormatException e) {}
  }
}

}
