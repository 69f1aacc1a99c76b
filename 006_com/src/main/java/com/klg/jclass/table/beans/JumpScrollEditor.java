/*
 * Hands EnumEditor four jumpScroll names and their integer values, plus a class-name prefix
 * string.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 *
 * Property editor that lists the possible jumpScroll values.
 *
 */

public class JumpScrollEditor extends EnumEditor {
    static final String strings[] = { "JUMP_NONE", "JUMP_HORIZONTAL", "JUMP_VERTICAL", "JUMP_ALL" };
    /**
     * Paired by position with strings, so JUMP_VERTICAL maps to 2.
     */
    static final int values[] = { 0, 1, 2, 3 };

    public JumpScrollEditor() {
        super(strings, values, "com.klg.jclass.table.bean.JCTableEnum.");
    }
}
