/*
 * Edits the needle interaction property by giving EnumEditor the four interaction names, their
 * values and their localized labels from JCGaugeEnumMappings.
 */
package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * Property editor for needleInteraction enumerated data type.
 */
public class NeedleInteractionEditor extends EnumEditor {
    public NeedleInteractionEditor() {
	super(JCGaugeEnumMappings.needleInteraction_strings,
		JCGaugeEnumMappings.needleInteraction_values,
                JCGaugeEnumMappings.needleInteraction_i18n_strings, 
                    "com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean.");
    }
}
