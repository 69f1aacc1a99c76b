/*
 * Builds a byte validator, plus source text that recreates it, from the shared fields of its
 * parent editor, first pulling each number into the range -128 to 127. The picklist,
 * match_picklist and display list settings go to the validator, and their editors write them into
 * the source text.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCByteValidator;

public class ByteValidatorEditor extends LongValidatorEditor {
	protected ValidatorInfo getInfo() {
		Long byte_max = new Long(127L);
		Long byte_min = new Long(-128L);

		// Clamps the bounds, increment and default value into the byte range before narrowing, so
		// byteValue() cannot wrap. For example, a Max of 300 becomes 127 and a Min of -500 becomes
		// -128.
		if (min.longValue() < byte_min)
			min = byte_min;
		else if (min.longValue() > byte_max)
			min = byte_max;
		if (max.longValue() > byte_max)
			max = byte_max;
		else if (max.longValue() < byte_min)
			max = byte_min;
		if (increment.longValue() < byte_min)
			increment = byte_min;
		else if (increment.longValue() > byte_max)
			increment = byte_max;
		if (default_value.longValue() < byte_min)
			default_value = byte_min;
		else if (default_value.longValue() > byte_max)
			default_value = byte_max;

		// Values are written as (byte) casts of the clamped numbers; for example, an increment of
		// 200 is clamped to 127 and emitted as new Byte((byte)127).
		String init_string = new StringBuilder("new com.klg.jclass.field.validate.JCByteValidator(null, ").
				append("new Byte((byte)").append(min.byteValue()).append("), ").
				append("new Byte((byte)").append(max.byteValue()).append("), ").
				append(picklist_editor.getJavaInitializationString()).append(", ").
				append(match_picklist).append(", ").
				append(display_list_editor.getJavaInitializationString()).append(", ").
				append("new Byte((byte)").append(increment.byteValue()).append("), ").
				append("\"").append(display_pattern).append("\", ").append(allow_null).append(",").
				append(currency).append(", ").append("false, ").append("null, ").
				append(" new Byte((byte)").append(default_value.byteValue()).append("))").toString();

		// The validator receives the clamped Long objects themselves, not Byte values.
		JCByteValidator new_vp = new JCByteValidator(null, min, max, picklist, match_picklist, display_list,
				increment, display_pattern, allow_null,
				currency, false, null, default_value);

		ValidatorInfo vi = new ValidatorInfo(new_vp, init_string);
		return vi;

	}

}
