package com.klg.jclass.higrid.customizer;

import com.klg.jclass.beans.EnumEditor;

/**
 * An editor for when the grid shows its horizontal scrollbar.
 */
public class HorizontalScrollbarDisplayEditor extends EnumEditor {

    static final String[] strings = {
        "DISPLAY_AS_NEEDED",
        "DISPLAY_ALWAYS",
        "DISPLAY_NEVER" };

    static final int[] values = {
        0, 1, 2 };

    public HorizontalScrollbarDisplayEditor() {
        super(strings, values, "com.klg.jclass.higrid.GridScrollbar.");
    }
}
