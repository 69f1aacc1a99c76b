/*
 * Edits the needle style property by giving EnumEditor the five needle style names, their values
 * and their localized labels from JCGaugeEnumMappings.
 */
package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * Property editor for needle style enumerated data type.
 */
public class NeedleStyleEditor extends EnumEditor {
    public NeedleStyleEditor() {
	super(JCGaugeEnumMappings.needleStyle_strings, JCGaugeEnumMappings.needleStyle_values,
              JCGaugeEnumMappings.needleStyle_i18n_strings, 
                  "com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean.");
    }
}
