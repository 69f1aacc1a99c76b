/*
 * Holds a string value and whether it is still the default.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

class DerivedString implements Serializable
{
    DerivedString(String val, boolean dflt) {
	value = val;
	isDefault = dflt;
    }

    String value = null;
    boolean isDefault = true;
}
