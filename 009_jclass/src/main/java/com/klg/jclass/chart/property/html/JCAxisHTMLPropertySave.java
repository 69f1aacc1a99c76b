/*
 * Saves axis grid settings and axis names as HTML parameters. Grid visibility is written only when
 * it differs from the default axis, and spacing only when it is not the default.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCAxisPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;

public class JCAxisHTMLPropertySave extends JCAxisPropertySave {
    protected void saveGridProperties(PropertyPersistorModel prop, String name, int tab) {
        if (axis.isGridVisible() != defaultAxis.isGridVisible()) {
            prop.writeProperty(name, "grid.visible",tab, new Boolean(axis.isGridVisible()));
        }

        if (!axis.getGridSpacingIsDefault()) {
            prop.writeProperty(name, "grid.spacing", tab, new Double(axis.getGridSpacing()));
        }

    }

    protected void saveTypeAndName(PropertyPersistorModel prop, String name, boolean isXAxis, int tab) {
        String axName = axis.getName();
        if (axName != null) {
            // Names longer than five characters supply their suffix after the fifth character as
            // an index. For example, "xaxis2" gives "2" and writes chartArea.xaxisName2. Shorter
            // names write nothing.
            if (axName.length() > 5) {
                String axisIndex = axName.substring(5);

                String axisPropertyName = (isXAxis) ? "xaxisName" : "yaxisName";
                prop.writeProperty("chartArea.", axisPropertyName + axisIndex, tab, prop.expandText(axName));
            }
        }
    }
}
