/*
 * Saves a pie chart format's "other" slice label and style for the HTML persistor.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCPieChartFormatPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

public class JCPieChartFormatHTMLPropertySave extends JCPieChartFormatPropertySave
{   
    public void saveOtherProperties(PropertyPersistorModel prop, String name, int tab, int newTab)
    {
	if (format.getOtherLabel() != defaultFormat.getOtherLabel())
	{
	    prop.writeProperty(name, "other.label", newTab, prop.expandText(format.getOtherLabel()));
	}
	// The label is written at newTab, then the block is ended at tab before the other-slice style
	// is saved under name plus "other.".
	prop.writeEnd(null, tab, true, true);
	PropertySaveFactory.save(prop, format.getOtherStyle(), defaultFormat.getOtherStyle(), name + "other.", tab);
    }                    

}
