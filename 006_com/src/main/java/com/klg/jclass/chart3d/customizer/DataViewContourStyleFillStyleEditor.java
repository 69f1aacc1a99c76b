package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCFillStyle;

/**
 * Edits the fill style of the contour style selected in the contour styles editor.
 */
public class DataViewContourStyleFillStyleEditor extends FillStyleEditor
{
    protected JCFillStyle getSelectedFillStyle()
    {
        return ((DataViewContourStylesEditor) getParent()).getSelectedFillStyle();
    }
}
