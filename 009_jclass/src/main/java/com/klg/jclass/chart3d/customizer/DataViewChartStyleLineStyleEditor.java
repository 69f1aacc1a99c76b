/*
 * Edits the line style of the chart style currently selected in the parent
 * DataViewChartStyleEditor.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3dStyle;
import com.klg.jclass.chart3d.JCLineStyle;

public class DataViewChartStyleLineStyleEditor extends LineStyleEditor {

    /**
     * Returns null when the parent has no style selected.
     */
    protected JCLineStyle getSelectedLineStyle() {
        DataViewChartStyleEditor parent = (DataViewChartStyleEditor) getParent();
        JCChart3dStyle chartStyle = parent.getSelectedChartStyle();
        if (chartStyle != null) {
            return chartStyle.getLineStyle();
        }
        return null;
    }
}
