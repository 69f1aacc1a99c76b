package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCAxisPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;

public class JCAxisHTMLPropertySave extends JCAxisPropertySave
{
    protected void saveGridProperties(PropertyPersistorModel prop, String name, int tab)
    {
	if (axis.isGridVisible() != defaultAxis.isGridVisible())
	{
	    prop.writeProperty(name, "grid.visible", tab, new Boolean(axis.isGridVisible()));
	}
	// Spacing is written whenever it is not flagged as default, without comparing it to
	// defaultAxis.
	if (axis.getGridSpacingIsDefault() != true)
	{
	    prop.writeProperty(name, "grid.spacing", tab, new Double(axis.getGridSpacing()));
	}
    }
    
    protected void saveTypeAndName(PropertyPersistorModel prop, String name, boolean isXAxis, int tab)
    {
	// for multiple axis, we cannot save all this info under each separate
	// axis name. So we lump it with the chartArea for all the axis.
	String axName = axis.getName();
	// The characters after the first five are taken as the index. Example: "xaxis3" gives "3" and
	// key "xaxisName3" under "chartArea.". Names of five characters or fewer write nothing.
	if (axName != null && axName.length() > 5)
	{
	    String axisIndex = axName.substring(5);
	    String axisPropertyName = isXAxis ? "xaxisName" : "yaxisName";
	    prop.writeProperty("chartArea.", axisPropertyName + axisIndex, tab, prop.expandText(axName));
	}
    }
    
}
