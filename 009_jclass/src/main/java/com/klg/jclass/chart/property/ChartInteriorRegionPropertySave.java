/*
 * Writes a ChartInteriorRegion's settings, comparing each one with a default region so that only
 * differing values reach the output. Both setSource and setDefault must be called first.
 * checkProperties reports whether anything would be written. saveProperties opens a
 * "chart-interior-region" element, writes the differing attributes, ends the start tag, writes
 * insets one tab increment deeper, then closes the element.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

public class ChartInteriorRegionPropertySave implements PropertySaveModel {
  protected ChartInteriorRegion reg = null;
  protected ChartInteriorRegion defaultReg = null;

  public void setSource( Object o ) {
    	if (o instanceof ChartInteriorRegion)
    	    reg = (ChartInteriorRegion) o;
  }

  public void setDefault( Object def ) {
    	if (def instanceof ChartInteriorRegion)
    	    defaultReg = (ChartInteriorRegion) def;
  }

  public boolean checkProperties(PropertyPersistorModel prop) {
	  // Without both regions nothing can be compared, so this reports that there is nothing to
	  // save.
	  if (reg == null || defaultReg == null)
	      return false;
	  Insets insets = reg.getInsets();
	  // Font and colours are compared with ==, so an equal but distinct object counts as changed.
	  // Positions and sizes depend on the is-default flags, not on their values. Null insets count
	  // as unchanged.
	  if (reg.getFont() == defaultReg.getFont() &&
		  reg.getForeground() == defaultReg.getForeground() &&
		  reg.getBackground() == defaultReg.getBackground() &&
		  reg.getGroupingUsed() == defaultReg.getGroupingUsed() &&
		  reg.getNumberLocalization() == defaultReg.getNumberLocalization() &&
		  reg.isVisible() == defaultReg.isVisible() &&
		  reg.getLeftIsDefault() &&
		  reg.getWidthIsDefault() &&
		  reg.getTopIsDefault() &&
		  reg.getHeightIsDefault() &&
		  (insets == null || insets.equals(defaultReg.getInsets())))
	      return false;
	  else
	      return true;
  }

  public void saveProperties( PropertyPersistorModel prop, String name,
	  int tab ) {
	  if (reg == null || defaultReg == null) {
	      System.out.println("FAILURE: No region set");
	      return;
	  }
	  int newTab;
	  // writeBegin returns the indent that the attribute lines below use.
	  newTab = prop.writeBegin("chart-interior-region", tab);

	  // Uses the same reference comparison as checkProperties.
	  if (reg.getFont() != defaultReg.getFont()) {
              prop.writeProperty(name, "font", newTab,
                  JCSwingTypeConverter.fromFont( reg.getFont() ) );
	  }
	  if (reg.getForeground() != defaultReg.getForeground()) {
              prop.writeProperty(name, "foreground", newTab,
                  JCSwingTypeConverter.fromColor( reg.getForeground() ) );
	  }
	  if (reg.getBackground() != defaultReg.getBackground()) {
              prop.writeProperty(name, "background", newTab,
                  JCSwingTypeConverter.fromColor( reg.getBackground() ) );
	  }
	  if (reg.getGroupingUsed() != defaultReg.getGroupingUsed()) {
	      prop.writeProperty(name, "groupingUsed", newTab,
		  new Boolean(reg.getGroupingUsed()));
	  }
	  if (reg.getNumberLocalization() != defaultReg.getNumberLocalization()) {
	      prop.writeProperty(name, "numberLocalization", newTab,
		  new Boolean(reg.getNumberLocalization()));
	  }
	  if (reg.isVisible() != defaultReg.isVisible()) {
	      prop.writeProperty(name, "visible", newTab,
		  new Boolean(reg.isVisible()));
	  }

	  // Written whenever the flag is cleared, even if the value matches the default; a left loaded
	  // as "0" is one such case.
	  if (!reg.getLeftIsDefault())
	      prop.writeProperty(name, "left", newTab,
		  new Integer(reg.getLeft()));
	  if (!reg.getWidthIsDefault())
	      prop.writeProperty(name, "width", newTab,
		  new Integer(reg.getWidth()));
	  if (!reg.getTopIsDefault())
	      prop.writeProperty(name, "top", newTab,
		  new Integer(reg.getTop()));
	  if (!reg.getHeightIsDefault())
	      prop.writeProperty(name, "height", newTab,
		  new Integer(reg.getHeight()));

	  // Ends the start tag so that insets can follow as nested content. The element itself is
	  // closed by name after the insets.
	  prop.writeEnd( null, tab, true, true ); // chart region

	  saveInsets(prop, name, tab + PropertySaveFactory.tabIncrement);

	  prop.writeEnd("chart-interior-region", tab, true, false);
  }

  protected void saveInsets(PropertyPersistorModel prop, String name, int tab) {
      Insets insets = reg.getInsets();
      // Insets.equals compares all four sides, so an equal copy of the default is skipped.
      if (insets == null || insets.equals(defaultReg.getInsets()))
	  return;
      // HTML output gets one comma-separated value in the order top, left, bottom, right; for
      // example, Insets(1,2,3,4) is written as "1,2,3,4". Other output types delegate to
      // ComponentPropertySave.writeInsets.
      if (prop.getType().equals("HTML"))
	  prop.writeProperty(name, "insets", tab, ""+insets.top+","+
	      insets.left+","+insets.bottom+","+insets.right);
      else
	  ComponentPropertySave.writeInsets(prop, name, tab, insets);
  }

}
