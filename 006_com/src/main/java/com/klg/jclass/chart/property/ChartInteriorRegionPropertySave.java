package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

/**
 * This class handles saving ChartInteriorRegion objects.
 */
public class ChartInteriorRegionPropertySave implements PropertySaveModel
{
    protected ChartInteriorRegion reg = null;
    protected ChartInteriorRegion defaultReg = null;

    /** 
     * Sets the current source object.
     * @param o    An ChartInteriorRegion is set; otherwise, nothing happens.
     */
    public void setSource(Object o)
    {
	if (o instanceof ChartInteriorRegion)
	    reg = (ChartInteriorRegion)o;
    }

    /** 
     * Set the default object.
     * @param def  An ChartInteriorRegion is set; otherwise, nothing happens.
     */
    public void setDefault(Object def)
    {
	if (def instanceof ChartInteriorRegion)
	    defaultReg = (ChartInteriorRegion)def;
    }

    
    /** 
     * Checks the properties of the ChartInteriorRegion object.
     * @param prop  The property persistor
     * @return      <code>false</code> if the properties should not be saved;
     *              <code>true</code> if they should.
     */
    public boolean checkProperties(PropertyPersistorModel prop)
    {
	// Without both a region and a default, nothing is reported as changed.
	if (reg == null || defaultReg == null) return false;
	
	Insets insets = reg.getInsets();

	// Font and colors are compared by reference. Position and size are judged by their default
	// flags. Null insets count as unchanged.
	if (reg.getFont() != defaultReg.getFont() ||
	    reg.getForeground() != defaultReg.getForeground() || 
	    reg.getBackground() != defaultReg.getBackground() ||
	    reg.getGroupingUsed() != defaultReg.getGroupingUsed() ||
	    reg.getNumberLocalization() != defaultReg.getNumberLocalization() ||
	    reg.isVisible() != defaultReg.isVisible() || 
	    !(reg.getLeftIsDefault()) || 
	    !(reg.getWidthIsDefault()) || 
	    !(reg.getTopIsDefault()) || 
	    !(reg.getHeightIsDefault()) ||
	    !(insets == null || insets.equals(defaultReg.getInsets())))
	    return true;
	return false;
    }

    /**
     * Saves the the properties of the ChartInteriorRegion object.
     * @param prop  The property persistor
     * @param name  The base name to use on the properties
     * @param tab   The number of tabs to print before the file
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
    {
	if (reg == null || defaultReg == null)
	{
	    System.out.println("FAILURE: No region set");
	    return;
	}
	// Unlike the series saver, this method does not call checkProperties, so the region element is
	// always written.
	int newTab = prop.writeBegin("chart-interior-region", tab);

	if (reg.getFont() != defaultReg.getFont())
	    prop.writeProperty(name, "font", newTab, JCSwingTypeConverter.fromFont(reg.getFont()));
	if (reg.getForeground() != defaultReg.getForeground())
	    prop.writeProperty(name, "foreground", newTab, JCSwingTypeConverter.fromColor(reg.getForeground()));
	if (reg.getBackground() != defaultReg.getBackground())
	    prop.writeProperty(name, "background", newTab, JCSwingTypeConverter.fromColor(reg.getBackground()));
	if (reg.getGroupingUsed() != defaultReg.getGroupingUsed())
	    prop.writeProperty(name, "groupingUsed", newTab, new Boolean(reg.getGroupingUsed()));
	if (reg.getNumberLocalization() != defaultReg.getNumberLocalization())
	    prop.writeProperty(name, "numberLocalization", newTab, new Boolean(reg.getNumberLocalization()));
	if (reg.isVisible() != defaultReg.isVisible())
	    prop.writeProperty(name, "visible", newTab, new Boolean(reg.isVisible()));
	// A coordinate is written only when its default flag is cleared, whatever its value.
	if (!(reg.getLeftIsDefault()))
	    prop.writeProperty(name, "left", newTab, new Integer(reg.getLeft()));
	if (!(reg.getWidthIsDefault()))
	    prop.writeProperty(name, "width", newTab, new Integer(reg.getWidth()));
	if (!(reg.getTopIsDefault()))
	    prop.writeProperty(name, "top", newTab, new Integer(reg.getTop()));
	if (!(reg.getHeightIsDefault()))
	    prop.writeProperty(name, "height", newTab, new Integer(reg.getHeight()));
	
	// The attribute list is closed before insets are written as nested content.
	prop.writeEnd(null, tab, true, true);

	saveInsets(prop, name, tab + PropertySaveFactory.tabIncrement);
	prop.writeEnd("chart-interior-region", tab, true, false);
    }

    /**
     * Saves the Insets of the ChartInteriorRegion object.
     * @param prop  The property persistor
     * @param name  The base name to use on the properties
     * @param tab   The number of tabs to print before the file
     */
    protected void saveInsets(PropertyPersistorModel prop, String name, int tab)
    {
	Insets insets = reg.getInsets();
	// Null insets, or insets equal to the default's, are not written.
	if (insets != null && !(insets.equals(defaultReg.getInsets())))
	{	    
	    if (prop.getType().equals("HTML"))
	    {
		// HTML uses one string ordered top, left, bottom, right. For example, new Insets(1, 2, 3,
		// 4) gives "1,2,3,4".
		prop.writeProperty(name, "insets", tab,
				   insets.top + "," +
				   insets.left + "," +
				   insets.bottom + "," + 
				   insets.right);
	    }
	    else
		ComponentPropertySave.writeInsets(prop, name, tab, insets);
	}
    }
}
