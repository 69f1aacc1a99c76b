package com.klg.jclass.field.validate;

/**
 * Thrown by a validator's parse method when the text cannot be turned into
 * a value of the field's class.
 */
public class FieldParseException extends IllegalArgumentException {

    public FieldParseException(String message) {
        super(message);
    }
}
