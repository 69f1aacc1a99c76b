package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCLineStyle;

/**
 * Edits the line style of the contour style selected in the contour styles editor.
 */
public class DataViewContourStyleLineStyleEditor extends LineStyleEditor
{
    protected JCLineStyle getSelectedLineStyle()
    {
        return ((DataViewContourStylesEditor) getParent()).getSelectedLineStyle();
    }
}
