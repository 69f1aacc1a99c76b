/*
 * Serves as the editor named for the gauge bean's direction property, passing its superclass three
 * direction mapping arrays and a fixed prefix string.
 */
package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.beans.EnumEditor;

public class DirectionEditor extends EnumEditor {
    public DirectionEditor() {
	super(JCGaugeEnumMappings.direction_strings,
              JCGaugeEnumMappings.direction_values,
              JCGaugeEnumMappings.direction_i18n_strings,
              "com.klg.jclass.swing.gauge.beans." + "JCCircularGaugeBean.");
    }
}
