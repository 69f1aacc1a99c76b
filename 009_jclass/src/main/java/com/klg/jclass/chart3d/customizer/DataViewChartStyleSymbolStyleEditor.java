/*
 * Edits the symbol style of the chart style currently selected in the parent
 * DataViewChartStyleEditor.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3dStyle;
import com.klg.jclass.chart3d.JCSymbolStyle;

public class DataViewChartStyleSymbolStyleEditor extends SymbolStyleEditor {

    /**
     * Returns null when the parent has no style selected.
     */
    protected JCSymbolStyle getSelectedSymbolStyle() {
        DataViewChartStyleEditor parent = (DataViewChartStyleEditor) getParent();
        JCChart3dStyle chartStyle = parent.getSelectedChartStyle();
        if (chartStyle != null) {
            return chartStyle.getSymbolStyle();
        }
        return null;
    }
}
