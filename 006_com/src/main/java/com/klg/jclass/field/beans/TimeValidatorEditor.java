/*
 * Builds a time validator from the settings held in the inherited DateTimeValidatorEditor fields
 * and returns both the object and Java source text that would recreate it.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCTimeValidator;

import java.util.Calendar;

/**
 * Creates a user interface for the JCTimeValidator.
 * Call getInitString() to get a string to use in a java initialization.
 */
public class TimeValidatorEditor extends DateTimeValidatorEditor
{

  protected ValidatorInfo getInfo()
  {
    // default_value must be set before this is called. Its fields, with the zero-based month as
    // Calendar returns it, go into a GregorianCalendar constructor call that takes the same
    // fields, so 14:05:30 appears as 14, 5, 30.
    int year=default_value.get(Calendar.YEAR);
    int month=default_value.get(Calendar.MONTH);
    int date=default_value.get(Calendar.DATE);
    int hour=default_value.get(Calendar.HOUR_OF_DAY);
    int minute=default_value.get(Calendar.MINUTE);
    int second=default_value.get(Calendar.SECOND);

    // The leading null and the argument order match the constructor call below, so the string and
    // the returned validator describe the same settings; the source text takes its edit formats
    // from edit_formats_editor, while the object takes edit_formats.
    String init_string="new com.klg.jclass.field.validate.JCTimeValidator(null, \""+
         format+"\", \""+
         place_holder_chars+"\", "+
         edit_formats_editor.getJavaInitializationString()                  +", "+
         mask_input                                                         +", "+
         default_detail.intValue()                                          +", "+
         allow_null                                                         +", "+
         "new java.util.GregorianCalendar("
                               +year                  +", "+
                               month                   +", "+
                               date                  +", "+
                               hour                  +", "+
                               minute                   +", "+
                               second                   +"))";


    JCTimeValidator new_vp =
        new JCTimeValidator(null, format, place_holder_chars, edit_formats,
                    mask_input, default_detail.intValue(), allow_null, default_value );
    ValidatorInfo vi = new ValidatorInfo( new_vp, init_string);
    return vi;
  }
}
