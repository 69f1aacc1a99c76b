package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCSymbolStyle;

/**
 * Edits the symbol style of the contour style selected in the contour styles editor.
 */
public class DataViewContourStyleSymbolStyleEditor extends SymbolStyleEditor
{
    protected JCSymbolStyle getSelectedSymbolStyle()
    {
        return ((DataViewContourStylesEditor) getParent()).getSelectedSymbolStyle();
    }
}
