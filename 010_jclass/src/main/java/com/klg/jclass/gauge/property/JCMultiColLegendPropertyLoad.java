package com.klg.jclass.gauge.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * The JCMultiColLegendPropertyLoad class loads properties for a JCMultiColLegend. This includes
 * inherited JCGridLegend properties and the two additional numRows and numColumns properties.
 */
public class JCMultiColLegendPropertyLoad extends JCGridLegendPropertyLoad
{

/**
 * Set only when setSource gets a JCMultiColLegend. Otherwise it stays null, and loading stops
 * after the inherited grid properties.
 */
protected JCMultiColLegend mcLegend = null;

/**
 * Sets the JCMultiColLegend which will have its properties loaded.
 * @param o JCMultiColLegend to set
 */
public void setSource(Object o)
{
	super.setSource(o);
	if(o instanceof JCMultiColLegend)
		mcLegend = (JCMultiColLegend) o;
}
/**
 * Load properties for a JCMultiColLegend. Set the property prefix to
 * access these properties from a JCMultiColLegendPropertyLoad.
 * You can set the source using the setSource(Object) method.
 * This call will use the prop.getProperty(String) methods.
 * @param prop The PropertyAccessModel property access model
 * @param name The property access name
 * @exception JCIOException
 */
public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
{
	// Inherited grid legend properties load first, even when no multi-column legend was set.
	super.loadProperties(prop, name);
	if(mcLegend == null)
	{
		System.out.println("FAILURE: No legend set");
		return;
	}
	String pval;
	// A missing key leaves the count as it is. A value that cannot be parsed becomes -1.
	pval = prop.getProperty(name + "numRows");
	if(pval != null)
		mcLegend.setNumRows(JCTypeConverter.toInt(pval, -1));
	pval = prop.getProperty(name + "numColumns");
	if(pval != null)
		mcLegend.setNumColumns(JCTypeConverter.toInt(pval, -1));
}
}
