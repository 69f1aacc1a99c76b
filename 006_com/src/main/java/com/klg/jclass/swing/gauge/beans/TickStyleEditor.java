/*
 * Edits the tick style property by giving EnumEditor the six tick style names, their
 * non-sequential values and their localized labels.
 */
package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.beans.EnumEditor;

/** 
 * Property editor for tick style enumerated datatype.
 */
public class TickStyleEditor extends EnumEditor {
    public TickStyleEditor() {
	super(JCGaugeEnumMappings.tickStyle_strings, JCGaugeEnumMappings.tickStyle_values, 
              JCGaugeEnumMappings.tickStyle_i18n_strings, 
                  "com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean.");
    }
}
