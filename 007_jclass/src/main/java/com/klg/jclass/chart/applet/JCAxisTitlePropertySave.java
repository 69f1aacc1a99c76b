/*
 * Writes an axis title by letting the superclass save its text properties and then adding the
 * placement as a legend anchor name. setSource and setDefault must both receive JCAxisTitle
 * objects before saving, or the placement step prints a failure and writes nothing.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Property APIs for JCAxisTitle.
 */
public class JCAxisTitlePropertySave extends ChartTextPropertySave
{
    protected JCAxisTitle title = null;
    protected JCAxisTitle defaultTitle = null;

    public void saveProperties(PropertyPersistorModel model, String prefix)
    {
	super.saveProperties(model, prefix);
	if (title == null || defaultTitle == null)
	{
	    System.out.println("FAILURE: No axis title set");
	    return;
	}

	// The title's own IsDefault flag decides whether to write; the key matches the "placement"
	// that JCAxisTitlePropertyLoad reads.
	if (title.getPlacementIsDefault() == false)
	{
	    model.writeProperty(prefix + "placement", 
		JCTypeConverter.fromEnum(title.getPlacement(), 
		    JCLegendEnumMappings.anchor_strings, 
		    JCLegendEnumMappings.anchor_values));
	}
    }

    /**
     * The superclass receives the default first; sources of other types leave defaultTitle
     * unchanged.
     */
    public void setDefault(Object source)
    {
	super.setDefault(source);
	if (source instanceof JCAxisTitle) {
	    defaultTitle = (JCAxisTitle)source;
	}
    }

    public void setSource(Object source)
    {
	super.setSource(source);
	if (source instanceof JCAxisTitle) {
	    title = (JCAxisTitle)source;
	}
    }
}
