/*
 * Reads a chart interior region's settings from a property source into the ChartInteriorRegion
 * that was handed to setSource. Each key is the name prefix plus an attribute, such as name +
 * "font". Most attributes are applied only when their key is present, and the current value is the
 * converter's fallback. Left, width, top and height given as zero also clear the matching
 * is-default flag, so the saver treats them as explicitly set.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class ChartInteriorRegionPropertyLoad implements PropertyLoadModel {
/**
 * Region that loadProperties writes into; it stays null until setSource receives a
 * ChartInteriorRegion.
 */
protected ChartInteriorRegion reg = null;

  public void setSource( Object o ) {
    	// Objects of any other type are ignored, so a region set earlier stays in place.
    	if (o instanceof ChartInteriorRegion)
    	    reg = (ChartInteriorRegion) o;
  }

  public void loadProperties( PropertyAccessModel prop, String name )
         throws DataFileException {
	  // Loading before a region is set prints a message and returns; it does not throw.
	  if (reg == null) {
	      System.out.println("FAILURE: No region set");
	      return;
	  }
	  String pval = prop.getProperty(name + "font");
	  if (pval != null)
	      reg.setFont( JCSwingTypeConverter.toFont( pval ) );
	  pval = prop.getProperty(name + "foreground");
	  if (pval != null)
	      reg.setForeground( JCSwingTypeConverter.toColor( pval ) );
	  pval = prop.getProperty(name + "background");
	  if (pval != null)
	      reg.setBackground( JCSwingTypeConverter.toColor( pval ) );
	  pval = prop.getProperty(name + "groupingUsed");
	  if (pval != null)
	      reg.setGroupingUsed( JCTypeConverter.toBoolean( pval, reg.getGroupingUsed() ) );
	  pval = prop.getProperty(name + "numberLocalization");
	  if (pval != null)
	      reg.setNumberLocalization( JCTypeConverter.toBoolean( pval, reg.getNumberLocalization() ) );
	  pval = prop.getProperty(name + "visible");
	  // Unlike the other keys, this one has no null check, so toBoolean is called even when the
	  // key is absent, with the current visibility as fallback.
	  reg.setVisible( JCTypeConverter.toBoolean( pval, reg.isVisible() ) );

          // insets may arrive either as a String or as an Insets object
          Object o = prop.getPropertyObject(name + "insets");
          // A String is parsed with the current insets as fallback, an Insets object is used
          // directly, and any other type is ignored.
          if (o != null) {
              if (o instanceof String) {
                  pval = (String)o;
                  reg.setInsets(JCSwingTypeConverter.toInsets(pval, reg.getInsets()));
              } else if (o instanceof java.awt.Insets) {
                  reg.setInsets((java.awt.Insets) o);
              }
          }

	  pval = prop.getProperty(name + "left");
	  if (pval != null) {
	      try {
		  // For example, "0" calls setLeft(0) and setLeftIsDefault(false), while "12" goes through
		  // toInt with the current left as fallback. Text such as "abc" makes Integer.valueOf
		  // throw, and the caught NumberFormatException leaves left unchanged. Only the zero
		  // branch clears the flag here.
		  if (Integer.valueOf(pval).intValue() == 0) {
		      reg.setLeft(0);
		      reg.setLeftIsDefault(false);
		  } else
		      reg.setLeft( JCTypeConverter.toInt( pval, reg.getLeft() ) );
	      } catch (NumberFormatException e) {}
	  }
	  // Same handling as left: zero clears the width default flag, and non-numeric text leaves
	  // width unchanged.
	  pval = prop.getProperty(name + "width");
	  if (pval != null) {
	      try {
		  if (Integer.valueOf(pval).intValue() == 0) {
		      reg.setWidth(0);
		      reg.setWidthIsDefault(false);
		  } else
		      reg.setWidth( JCTypeConverter.toInt( pval, reg.getWidth() ) );
	      } catch (NumberFormatException e) {}
	  }
	  // Same handling as left, applied to top.
	  pval = prop.getProperty(name + "top");
	  if (pval != null) {
	      try {
		  if (Integer.valueOf(pval).intValue() == 0) {
		      reg.setTop(0);
		      reg.setTopIsDefault(false);
		  } else
		      reg.setTop( JCTypeConverter.toInt( pval, reg.getTop() ) );
	      } catch (NumberFormatException e) {}
	  }
	  // Same handling as left, applied to height.
	  pval = prop.getProperty(name + "height");
	  if (pval != null) {
	      try {
		  if (Integer.valueOf(pval).intValue() == 0) {
		      reg.setHeight(0);
		      reg.setHeightIsDefault(false);
		  } else
		      reg.setHeight( JCTypeConverter.toInt( pval, reg.getHeight() ) );
	      } catch (NumberFormatException e) {}
	  }
  }
}
