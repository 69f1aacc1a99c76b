package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.util.Locale;

import javax.accessibility.AccessibleState;

public class AccessibleValueState extends AccessibleState {
    protected String stringVal = "";

    /**
     * Constructor which takes the key to be used to get the string
     * displayable in Locale and the number to be converted to a displayable
     * string.
     */
    public AccessibleValueState(String key, double value) {
        super(key);
        // String concatenation formats the double the way Double.toString does, so 5 becomes
        // "5.0".
        stringVal = "" + value;
    }

    /**
     * Constructor which takes the key to be used to get the string
     * displayable in Locale and the string to be appended to it.
     */
    public AccessibleValueState(String key, String stringVal) {
        super(key);
        this.stringVal = stringVal;
    }

    public String toDisplayString(String resourceBundleName, Locale locale) {
        // No separator is inserted, so any space must come from the translated key text or from
        // stringVal.
        return LocaleBundle.string(key) + stringVal;
    }

    public String toDisplayString() {
        return LocaleBundle.string(key) + stringVal;
    }
}
