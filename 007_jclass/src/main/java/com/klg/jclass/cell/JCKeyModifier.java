/*
 * Pairs a key code with a modifier value and tests whether a key press matches, where the ALL
 * modifier accepts any modifier.
 */
package com.klg.jclass.cell;

import java.io.Serializable;

public class JCKeyModifier implements Serializable {
    public int key;
    public int modifier;
    public boolean canInitializeEdit;

    /**
     * ALL is a sentinel, not a bit mask. match compares modifiers only by equality, so modifier 1
     * against m 3 fails.
     */
    public static final int ALL = 16;
    public static final int NONE = 0;

    public JCKeyModifier(int key) {
        this.key = key;
        this.modifier = ALL;
        canInitializeEdit = false;
    }

    public JCKeyModifier(int key, int modifier) {
        this.key = key;
        this.modifier = modifier;
        this.canInitializeEdit = false;
    }

    public JCKeyModifier(int key, int modifier, boolean canInitializeEdit) {
        this.key = key;
        this.modifier = modifier;
        this.canInitializeEdit = canInitializeEdit;
    }

    /**
     * Returns true only when k equals key and modifier is either ALL or equal to m. For example,
     * key 10 with ALL matches (10, 2).
     */
    public boolean match(int k, int m) {
        if (key != k)
            return false;
        if (modifier == ALL)
            return true;
        if (modifier == m)
            return true;
        return false;
    }
}
