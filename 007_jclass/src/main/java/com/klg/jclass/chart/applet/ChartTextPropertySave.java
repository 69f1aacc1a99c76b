/*
 * Saves a chart text's region properties through the parent class, then saves its string, rotation
 * and adjustment when they differ from the default text. setSource and setDefault also pass the
 * object to the parent, so a single call to each fills both the region and text fields.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

public class ChartTextPropertySave extends ChartInteriorRegionPropertySave {
    protected ChartText text = null;
    protected ChartText defaultText = null;

    public ChartTextPropertySave() {
    }

    public void saveProperties(PropertyPersistorModel persistor, String propertyname) {
        super.saveProperties(persistor, propertyname);

        if (text == null || defaultText == null) {
            System.out.println("FAILURE: No text set");
            return;
        }

        // Text strings are compared by reference, as in the region saver.
        if (text.getText() != defaultText.getText()) {
            persistor.writeProperty(propertyname + "text", text.getText());
        }
        if (text.getRotation() != defaultText.getRotation()) {
            // Rotation and adjust are written as names looked up in the same enum tables
            // ChartTextPropertyLoad uses, so the loader can read them back.
            persistor.writeProperty(propertyname + "rotation", JCTypeConverter.fromEnum(text.getRotation(), JCChartEnumMappings.rotation_strings, JCChartEnumMappings.rotation_values));
        }
        if (text.getAdjust() != defaultText.getAdjust()) {
            persistor.writeProperty(propertyname + "adjust", JCTypeConverter.fromEnum(text.getAdjust(), JCChartEnumMappings.adjust_strings, JCChartEnumMappings.adjust_values));
        }
    }

    public void setDefault(Object obj) {
        super.setDefault(obj);
        if (obj instanceof ChartText) {
            this.defaultText = (ChartText) obj;
        }
    }

    public void setSource(Object obj) {
        super.setSource(obj);
        if (obj instanceof ChartText) {
            this.text = (ChartText) obj;
        }
    }
}
