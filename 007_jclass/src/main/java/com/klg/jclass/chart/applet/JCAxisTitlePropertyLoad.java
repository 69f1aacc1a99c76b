/*
 * Loads axis title properties: the superclass first loads the shared text properties, and then the
 * placement is read through the legend anchor name tables. setSource must supply a JCAxisTitle
 * beforehand, or the placement step prints a failure and is skipped.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Property APIs for JCAxisTitle.
 */
public class JCAxisTitlePropertyLoad extends ChartTextPropertyLoad
{
    protected JCAxisTitle title = null;

    public void loadProperties(PropertyAccessModel model, String prefix)
    {
	super.loadProperties(model, prefix);
	if (title == null)
	{
	    System.out.println("FAILURE: No axis title set");
	    return;
	}
	String stringVal;

	// There is no null check, because when the key is missing toEnum returns the current placement
	// and the title is simply re-set to it.
	stringVal = model.getProperty(prefix + "placement");
	title.setPlacement(JCTypeConverter.toEnum(stringVal, "Placement",
	    JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values,
	    title.getPlacement()));
    }

    public void setSource(Object source)
    {
	super.setSource(source);
	if (source instanceof JCAxisTitle) {
	    title = (JCAxisTitle)source;
	}
    }
}
