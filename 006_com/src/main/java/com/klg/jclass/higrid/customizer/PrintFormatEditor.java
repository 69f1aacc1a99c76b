/*
 * Gives an enumeration property editor three print format names, their codes 0 to 2, and a prefix
 * naming the grid class.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.beans.EnumEditor;

/**
 * An editor for which rows the grid prints.
 */
public class PrintFormatEditor extends EnumEditor {

    static final String[] strings = {
        "PRINT_AS_DISPLAYED",
        "PRINT_AS_EXPANDED",
        "PRINT_EXPAND_ALL" };

    /**
     * Kept in step with strings by index.
     */
    static final int[] values = {
        0, 1, 2 };

    public PrintFormatEditor() {
        super(strings, values, "com.klg.jclass.higrid.HiGrid.");
    }
}
