package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCShortValidator;

public class ShortValidatorEditor extends LongValidatorEditor {

    protected AbstractValidatorEditor.ValidatorInfo getInfo() {

	// make sure given min/max are within bounds of short
	Long short_max = new Long((long)Short.MAX_VALUE);
	Long short_min = new Long((long)Short.MIN_VALUE);
	
	// Clamp before shortValue(), which keeps only the low 16 bits. Otherwise the empty-field
	// defaults Long.MAX_VALUE and Long.MIN_VALUE would become -1 and 0. min and max stay clamped
	// afterwards, and so do the increment and default value.
	if(min.longValue() < short_min)
	    min = short_min;
	else if(min.longValue() > short_max)
	    min = short_max;
	if(max.longValue() > short_max)
	    max = short_max;
	else if(max.longValue() < short_min)
	    max = short_min;
	if(increment.longValue() < short_min)
	    increment = short_min;
	else if(increment.longValue() > short_max)
	    increment = short_max;
	if(default_value.longValue() < short_min)
	    default_value = short_min;
	else if(default_value.longValue() > short_max)
	    default_value = short_max;

	
	String init_string = "new com.klg.jclass.field.validate.JCShortValidator(null, new Short((short)"+min.shortValue()+"), new Short((short)"+max.shortValue()+"), "
	    + picklist_editor.getJavaInitializationString()+", "+match_picklist+", "
	    + display_list_editor.getJavaInitializationString()+", "
	    + "new Short((short)"+increment.shortValue()+"), \""+display_pattern+"\", "+allow_null+","+currency+", false, null, new Short((short)"+default_value.shortValue()+"))";

	JCShortValidator new_vp = new JCShortValidator(null, min, max, 
					    picklist, match_picklist, display_list, increment, display_pattern,
					    allow_null, currency, 
					    false, null, default_value);
	AbstractValidatorEditor.ValidatorInfo vi = new AbstractValidatorEditor.ValidatorInfo(new_vp, init_string);
	return vi;
    }


}
