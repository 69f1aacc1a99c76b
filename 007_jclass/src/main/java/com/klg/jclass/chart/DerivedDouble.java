/*
 * Holds a double value and whether it is still the default.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

class DerivedDouble implements Serializable
{
    DerivedDouble(double val, boolean dflt) {
	value = val;
	isDefault = dflt;
    }

    double value;
    boolean isDefault = true;
}
