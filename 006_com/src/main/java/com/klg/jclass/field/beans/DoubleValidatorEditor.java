/*
 * Builds a JCDoubleValidator from the inherited min, max, increment, pattern, null, currency and
 * default settings, together with Java source text that recreates it with the same values.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCDoubleValidator;

public class DoubleValidatorEditor extends BigDecimalValidatorEditor {

    protected AbstractValidatorEditor.ValidatorInfo getInfo() {
	
	// Each number is written as a cast double literal. For example, a max of 100 gives new
	// Double((double)100.0).
	String init_string = "new com.klg.jclass.field.validate.JCDoubleValidator(null, new Double((double)"+min.doubleValue()+"), new Double((double)"+max.doubleValue()+") , new Double((double)"+increment.doubleValue()
	    +"), \""+display_pattern+"\", "+allow_null+", "+currency+", false, null, new Double((double)"+default_value.doubleValue()+"))";

	JCDoubleValidator new_vp = new JCDoubleValidator(null, min, max, increment,
					    display_pattern, allow_null, currency, false, null, default_value);
	AbstractValidatorEditor.ValidatorInfo vi = new AbstractValidatorEditor.ValidatorInfo(new_vp, init_string);
	return vi;
    }


}
