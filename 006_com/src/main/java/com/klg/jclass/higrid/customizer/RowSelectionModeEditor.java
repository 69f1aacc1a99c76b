/*
 * Gives an enumeration property editor three row selection mode names, their codes 0 to 2, and a
 * prefix naming the grid class.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.beans.EnumEditor;

/**
 * An editor for which rows can be selected together.
 */
public class RowSelectionModeEditor extends EnumEditor {

    static final String[] strings = {
        "ROW_SELECT_ANY",
        "ROW_SELECT_IN_SAME_LEVEL",
        "ROW_SELECT_IN_SAME_TABLE" };

    /**
     * Kept in step with strings by index.
     */
    static final int[] values = {
        0, 1, 2 };

    public RowSelectionModeEditor() {
        super(strings, values, "com.klg.jclass.higrid.HiGrid.");
    }
}
