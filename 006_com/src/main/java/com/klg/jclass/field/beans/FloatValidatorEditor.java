/*
 * Builds a JCFloatValidator and matching Java constructor text from the inherited settings, after
 * first narrowing min and max to the float range.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCFloatValidator;

import java.math.BigDecimal;

public class FloatValidatorEditor extends BigDecimalValidatorEditor {

    protected AbstractValidatorEditor.ValidatorInfo getInfo() {

	// make sure given min/max are within bounds of float
	BigDecimal float_max = new BigDecimal((double)Float.MAX_VALUE);
	// The lower bound is the negated Float.MAX_VALUE, because Float.MIN_VALUE is the smallest
	// positive float, not the most negative one.
	BigDecimal float_min = new BigDecimal((double)-Float.MAX_VALUE);
	
	// Without clamping, floatValue() on a larger BigDecimal gives infinity. A max of 1e40 is
	// stored back as about 3.4028235E38, and the fields stay clamped for later calls.
	if(min.doubleValue() < float_min.doubleValue())
	    min = float_min;
	if(max.doubleValue() > float_max.doubleValue())
	    max = float_max;

	
	String init_string = "new com.klg.jclass.field.validate.JCFloatValidator(null, new Float((float)"+min.floatValue()+"), new Float((float)"+max.floatValue()+") , new Float((float)"+increment.floatValue()
	    +"), \""+display_pattern+"\", "+allow_null+", "+currency+", false, null, new Float((float)"+default_value.floatValue()+"))";

	JCFloatValidator new_vp = new JCFloatValidator(null, min, max, increment,
					    display_pattern, allow_null, currency, false, null, default_value);
	AbstractValidatorEditor.ValidatorInfo vi = new AbstractValidatorEditor.ValidatorInfo(new_vp, init_string);
	return vi;
    }


}
