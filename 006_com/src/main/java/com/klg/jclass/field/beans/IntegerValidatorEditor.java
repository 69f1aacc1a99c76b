package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCIntegerValidator;

public class IntegerValidatorEditor extends LongValidatorEditor {

    /**
     * Narrows the inherited long settings to int and emits a JCIntegerValidator.
     */
    protected AbstractValidatorEditor.ValidatorInfo getInfo() {

	// make sure given min/max are within bounds of int
	Long int_max = new Long((long)Integer.MAX_VALUE);
	Long int_min = new Long((long)Integer.MIN_VALUE);
	
	// Clamp before intValue(), which keeps only the low 32 bits: the Long.MAX_VALUE used for an
	// empty Max field would otherwise become -1. min and max stay clamped afterwards, and so do
	// the increment and default value.
	if(min.longValue() < int_min)
	    min = int_min;
	else if(min.longValue() > int_max)
	    min = int_max;
	if(max.longValue() > int_max)
	    max = int_max;
	else if(max.longValue() < int_min)
	    max = int_min;
	if(increment.longValue() < int_min)
	    increment = int_min;
	else if(increment.longValue() > int_max)
	    increment = int_max;
	if(default_value.longValue() < int_min)
	    default_value = int_min;
	else if(default_value.longValue() > int_max)
	    default_value = int_max;

	
	String init_string = "new com.klg.jclass.field.validate.JCIntegerValidator(null, new Integer("+min.intValue()+"), new Integer("+max.intValue()+"), "
	    + picklist_editor.getJavaInitializationString()+", "+match_picklist+", "
	    + display_list_editor.getJavaInitializationString()+", "
	    + "new Integer("+increment.intValue()+"), \""+display_pattern+"\", "+allow_null+", "+currency+", false, null, new Integer("+default_value.intValue()+"))";

	JCIntegerValidator new_vp = new JCIntegerValidator(null, min, max, 
					    picklist, match_picklist, display_list, increment, display_pattern,
					    allow_null, currency, 
					    false, null, default_value);
	AbstractValidatorEditor.ValidatorInfo vi = new AbstractValidatorEditor.ValidatorInfo(new_vp, init_string);
	return vi;
    }


}
