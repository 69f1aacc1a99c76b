/*
 * Property editor for a string property limited to the values in strings, each shown to the user
 * as the entry at the same index of i18n_strings. setAsText and getAsText translate between the
 * two arrays by that index, and getTags offers the display side as the list of choices.
 */
package com.klg.jclass.beans;

import java.beans.PropertyEditorSupport;

public abstract class StringChoiceEditor
    extends PropertyEditorSupport {
    String[] strings;
    String[] i18n_strings;

    public StringChoiceEditor(String[] strings) {
        this.strings = strings;
        // With a single array, the display text and the stored value are the same string.
        i18n_strings = strings;
    }
    public StringChoiceEditor(String[] strings, String[] i18n_strings) {
        this.strings = strings;
        this.i18n_strings = i18n_strings;
    }
    public void setAsText(String s) throws IllegalArgumentException {
        String v = null;
        // The first match wins; for example, strings {left, right} with i18n_strings {Gauche,
        // Droite} turn Droite into the value right, and text found in neither array throws.
        for (int i = 0; i < i18n_strings.length; i++) {
            if (i18n_strings[i].equals(s)) {
                v = strings[i];
                break;
            }
        }
        if (v != null) {
            setValue(v);
        } else {
            throw (new IllegalArgumentException("invalid enum: " + s));
        }
    }
    public String getAsText() {
        String text = (String) getValue();
        String v = null;
        // A null or unknown value matches no entry and is shown as an empty string.
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(text)) {
                v = i18n_strings[i];
                break;
            }
        }
        if (v != null) {
            return v;
        }
        return "";
    }
    public String[] getTags() {
        return i18n_strings;
    }

    /**
     * A null value yields the literal null. Any other value is wrapped in double quotes.
     */
    public String getJavaInitializationString() {
	String codeString = (String)getValue();
	if (codeString == null) {
	    return "null";
	}
	else {
	    return "\"" + codeString + "\"";
	}
    }
}
