/*
 * Saves a chart text element, writing text, rotation and adjust where they differ from a default
 * ChartText, then the inherited interior region properties one tab level deeper if the region
 * check finds any difference. checkProperties joins both checks, so the text counts as changed
 * when either its own fields or its region fields differ.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * This class implements the PropertySaveModel interface so it can
 * be linked to the Property file IO facilities of the chart package
 */

public class ChartTextPropertySave extends ChartInteriorRegionPropertySave {

    protected ChartText text = null;
    protected ChartText defaultText = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof ChartText) {
            text = (ChartText)o;
        }
    }

    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof ChartText) {
            defaultText = (ChartText)def;
        }
    }

    public boolean checkProperties(PropertyPersistorModel prop) {
        if (text == null || defaultText == null) {
            return false;
        }

        String t1 = text.getText();
        String t2 = defaultText.getText();

        // Null-aware comparison: both null counts as equal, while null against "A" or "A" against
        // null counts as different.
        return ((t1 != null) ? (!t1.equals(t2)) : (t2 != null)) ||
                text.getRotation() != defaultText.getRotation() ||
                text.getAdjust() != defaultText.getAdjust() ||
                super.checkProperties(prop);
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        if (text == null || defaultText == null) {
            System.out.println("FAILURE: No text set");
            return;
        }

        String s = ("<axis-title ");
        // Attributes are indented by the length of this opening string, 12 characters, past the
        // caller's tab instead of by a writeBegin result.
        int newTab = tab + s.length();

        String t1 = text.getText();
        String t2 = defaultText.getText();
        if ((t1 != null) ? (!t1.equals(t2)) : (t2 != null))
        {
            prop.writeProperty(name, "text", newTab, prop.expandText(t1));
        }

        boolean isXML = prop.getType().equals("XML");

        // Same string table choice as ChartTextPropertyLoad, so a saved rotation reads back to the
        // same value.
        String[] strings = isXML ?
                JCChartEnumMappings.rotation_xml_strings :
                JCChartEnumMappings.rotation_strings;
        int[]    values  = JCChartEnumMappings.rotation_values;

        if (text.getRotation() != defaultText.getRotation()) {
            prop.writeProperty(name, "rotation", newTab, JCTypeConverter.fromEnum(text.getRotation(), strings, values));
        }

        strings = JCChartEnumMappings.adjust_strings;
        values  = JCChartEnumMappings.adjust_values;
        if (text.getAdjust() != defaultText.getAdjust()) {
            prop.writeProperty(name, "adjust", newTab, JCTypeConverter.fromEnum(text.getAdjust(), strings, values));
        }

        prop.writeEnd(null, tab, true, true);

        // save the inherited properties at one tab level lower
        if (super.checkProperties(prop)) {
            // Skipped when the region matches its default, so no chart-interior-region element is
            // written in that case.
            super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);
        }
    }

}
