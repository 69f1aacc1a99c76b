/*
 * Saves a pie chart format's "other" slice settings as HTML parameters: first the label with its
 * text expanded, then the style under the prefix name plus "other.". The label is written only
 * when it differs from the default format's.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCPieChartFormatPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

public class JCPieChartFormatHTMLPropertySave extends JCPieChartFormatPropertySave {
    public void saveOtherProperties(PropertyPersistorModel prop, String name, int tab, int newTab) {
        if (format.getOtherLabel() != defaultFormat.getOtherLabel()) {
            prop.writeProperty(name, "other.label", newTab, prop.expandText(format.getOtherLabel()));
        }
        // The HTML persistors here write nothing for writeEnd.
        prop.writeEnd(null,tab,true,true);
        PropertySaveFactory.save(prop, format.getOtherStyle(), defaultFormat.getOtherStyle(), name + "other.", tab);
    }
}
