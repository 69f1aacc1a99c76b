/*
 * Narrows the date-time editor to a plain date validator: it keeps the inherited form,
 * setProperties and getValidatorInfo, and replaces only getInfo.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCDateValidator;

import java.util.Calendar;

public class DateValidatorEditor extends DateTimeValidatorEditor {

	protected ValidatorInfo getInfo() {
		int year = default_value.get(Calendar.YEAR);
		int month = default_value.get(Calendar.MONTH);
		int date = default_value.get(Calendar.DAY_OF_MONTH);
		int hour = default_value.get(Calendar.HOUR_OF_DAY);
		int minute = default_value.get(Calendar.MINUTE);
		int second = default_value.get(Calendar.SECOND);

		// Matches the parent's source text except for the validator class and the closing
		// millennium threshold, which the JCDateValidator constructor used here does not take; the
		// inherited getValidatorInfo still parses the threshold field, so invalid text there still
		// throws.
		String init_string = new StringBuilder("new com.klg.jclass.field.validate.JCDateValidator(null, ").
				append("\"").append(format).append("\", ").append("\"").append(place_holder_chars).append("\", ").
				append(edit_formats_editor.getJavaInitializationString()).append(", ").append(mask_input).append(", ").
				append(default_detail.intValue()).append(", ").append(allow_null).
				append(", new java.util.GregorianCalendar(").append(year).append(", ").
				append(month).append(", ").append(date).append(", ").
				append(hour).append(", ").append(minute).append(", ").
				append(second).append("))").toString();


		JCDateValidator new_vp = new JCDateValidator(null, format, place_holder_chars,
				edit_formats,
				mask_input, default_detail.intValue(), allow_null, default_value);

		ValidatorInfo vi = new ValidatorInfo(new_vp, init_string);
		return vi;
	}

}
