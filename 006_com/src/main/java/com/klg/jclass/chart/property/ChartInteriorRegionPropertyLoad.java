/*
 * Reads properties named by the prefix plus a key from a property accessor and applies them to the
 * ChartInteriorRegion given to setSource, which must be called before loadProperties. Most keys
 * are applied only when present, so absent ones leave the region as it is. Insets may arrive as a
 * String or an Insets object. The left, width, top and height values must parse as integers, and a
 * zero also clears the matching default flag.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

/**
 * This class handles loading of ChartInteriorRegion data.
 *
 */
public class ChartInteriorRegionPropertyLoad implements PropertyLoadModel
{
    /**
     * Region being loaded; stays null until setSource receives a ChartInteriorRegion.
     */
    protected ChartInteriorRegion reg = null;
	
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
     * Load the properties of the ChartInteriorRegion object.
     * @param prop  The PropertyAccessor.
     * @param name  The namespace to use on the properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
	// Without a region nothing can be applied, so a message is printed and no property is read.
	if (reg == null)
	{
	    System.out.println("FAILURE: No region set");
	    return;
	}
	String pval;
	pval = prop.getProperty(name + "font");
	if (pval != null)
	    reg.setFont(JCSwingTypeConverter.toFont(pval));	
	pval = prop.getProperty(name + "foreground");
	if (pval != null)
	    reg.setForeground(JCSwingTypeConverter.toColor(pval));
	pval = prop.getProperty(name + "background");
	if (pval != null)
	    reg.setBackground(JCSwingTypeConverter.toColor(pval));
	pval = prop.getProperty(name + "groupingUsed");
	if (pval != null)
	    reg.setGroupingUsed(JCTypeConverter.toBoolean(pval, reg.getGroupingUsed()));
	pval = prop.getProperty(name + "numberLocalization");
	if (pval != null)
	    reg.setNumberLocalization(JCTypeConverter.toBoolean(pval, reg.getNumberLocalization()));
	pval = prop.getProperty(name + "visible");
	// Unlike the keys above, visible is always converted, with the current visibility passed as
	// the fallback value.
	reg.setVisible(JCTypeConverter.toBoolean(pval, reg.isVisible()));
	// Fetched as an object because insets may be held either as text or as an Insets instance; any
	// other type is ignored.
	Object obj = prop.getPropertyObject(name + "insets");
	if (obj != null)
	{
	    if (obj instanceof String)
	    {
		pval = (String)obj;
		reg.setInsets(JCSwingTypeConverter.toInsets(pval, reg.getInsets()));
	    }
	    else if (obj instanceof Insets)
		reg.setInsets((Insets)obj);
	}
	pval = prop.getProperty(name + "left");
	if (pval != null)
	{
	    // A non-numeric value such as "abc" makes Integer.valueOf throw, the exception is
	    // swallowed and left keeps its current value.
	    try
	    {
		// An explicit zero also marks left as non-default, so ChartInteriorRegionPropertySave will
		// write it out again; for "12" the value is set through toInt.
		if (Integer.valueOf(pval).intValue() == 0)
		{
		    reg.setLeft(0);
		    reg.setLeftIsDefault(false);
		}
		else
		    reg.setLeft(JCTypeConverter.toInt(pval, reg.getLeft()));
	    }
	    catch (NumberFormatException e) { }

	}
	pval = prop.getProperty(name + "width");
	if (pval != null)
	{
	    try
	    {
		if (Integer.valueOf(pval).intValue() == 0)
		{
		    reg.setWidth(0);
		    reg.setWidthIsDefault(false);
		}
		else		
		    reg.setWidth(JCTypeConverter.toInt(pval, reg.getWidth()));
	    }
	    catch (NumberFormatException e) { }
	}
	pval = prop.getProperty(name + "top");
	if (pval != null)
	{
	    try
	    {
		if (Integer.valueOf(pval).intValue() == 0)
		{
		    reg.setTop(0);
		    reg.setTopIsDefault(false);
		}
		else
		    reg.setTop(JCTypeConverter.toInt(pval, reg.getTop()));
	    }
	    catch (NumberFormatException e) { }
	}
	pval = prop.getProperty(name + "height");
	if (pval != null)
	{
	    try
	    {
		if (Integer.valueOf(pval).intValue() == 0)
		{
		    reg.setHeight(0);
		    reg.setHeightIsDefault(false);
		}
		else
		    reg.setHeight(JCTypeConverter.toInt(pval, reg.getHeight()));
	    }
	    catch (NumberFormatException e) { }
	}
    }
}
