package com.klg.jclass.gauge.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * The JCMultiColLegendPropertySave class saves properties for a JCMultiColLegend. This includes
 * inherited JCGridLegend properties and the two additional numRows and numColumns properties.
 */
public class JCMultiColLegendPropertySave extends JCGridLegendPropertySave
{

protected JCMultiColLegend mcLegend = null;
/**
 * Set by setDefault only when it gets a JCMultiColLegend.
 */
protected JCMultiColLegend defaultMCLegend = null;

/**
 * Set source JCMultiColLegend whose properties will be saved.
 * @param o The object to save
 */
public void setSource(Object o)
{
	super.setSource(o);
	if(o instanceof JCMultiColLegend)
		mcLegend = (JCMultiColLegend)o;
}

/**
 * Set default JCMultiColLegend whose properties are used to determine if
 * the properties should be written out to the properties file.
 * @param def The default JCMultiColLegend used to set the desired properties
 */
public void setDefault(Object def)
{
	super.setDefault(def);
	if(def instanceof JCMultiColLegend)
		defaultMCLegend = (JCMultiColLegend)def;
}

/**
 * Return true if a JCMultiColLegend has been set.
 * @return boolean
 */
public boolean checkProperties(PropertyPersistorModel prop)
{
	// True whenever a multi-column legend is set, without comparing it against the default.
	if (mcLegend == null)
		return false;
	else
		return true;
}

/**
 * Save the properties of the JCMultiColLegend.
 * @param prop The PropertyPersistorModel to save properties to
 * @param name The property name
 * @param tab The tab increment in the properties file
 * @exception JCIOException
 */
public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException
{
	// Checked before the inherited save, so nothing at all is written without a multi-column
	// legend.
	if(mcLegend == null)
	{
		System.out.println("FAILURE: No multi column legend set");
		return;
	}
	super.saveProperties(prop, name, tab);
}
/**
 * Save the multi-column properties (numRows and numColumns) of the legend.
 * @param prop The PropertyPersistorModel to write properties to
 * @param name The property name
 * @param tab The tab increment in the properties file
 */
public void saveSubclassProperties(PropertyPersistorModel prop, String name, int tab)
{
	int newTab, mcNumRows, mcNumColumns;
	mcNumRows = mcLegend.getNumRows();
	mcNumColumns = mcLegend.getNumColumns();
	// Negative counts are skipped, so a legend with both counts negative writes no "multi-col"
	// block. For example, rows 3 and columns -1 writes only numRows.
	if (mcNumRows>=0 || mcNumColumns>=0) {
		newTab = prop.writeBegin("multi-col", tab);
		if (mcNumRows>=0)
			prop.writeProperty(name, "numRows", newTab, new Integer(mcNumRows));
		if (mcNumColumns>=0)
			prop.writeProperty(name, "numColumns", newTab, new Integer(mcNumColumns));
		// Closes the block at the caller's tab, not at the inner newTab.
		prop.writeEnd(null, tab, true, false);
	}
}
}
