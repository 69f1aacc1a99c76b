/*
 * Holds an int value and whether it is still the default.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

class DerivedInt implements Serializable
{
    DerivedInt(int val, boolean dflt) {
	value = val;
	isDefault = dflt;
    }

    int value;
    boolean isDefault = true;
}
