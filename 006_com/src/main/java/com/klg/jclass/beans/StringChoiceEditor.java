package com.klg.jclass.beans;

import java.beans.PropertyEditorSupport;

/** A helper class for a multi-choice option */
public abstract class StringChoiceEditor extends PropertyEditorSupport {
    /**
     * Parallel to i18n_strings: index i in each array names the same choice.
     */
    String strings[];
    String i18n_strings[];

    /**
     * With this constructor, the displayed text is the code string itself.
     */
    public StringChoiceEditor( String strings[] ) {
	this.strings = strings;
	this.i18n_strings = strings;
    }
    public StringChoiceEditor( String strings[] , String i18n_strings[] ) {
	this.strings = strings;
	this.i18n_strings = i18n_strings;
    }
    /*
     * Maps a displayed (i18n) string back to its code string
     */
    public void setAsText( String text )
				      throws IllegalArgumentException {
	String v = null;
	// The first matching display string wins. Text matching none throws.
	for (int i=0; i<i18n_strings.length; i++) {
	    if (i18n_strings[i].equals(text)) {
		v = strings[i];
		break;
	    }
	}
	if (v==null)
	    throw new IllegalArgumentException("invalid enum: " + text);
	setValue(v);
    }
    /*
     * This is the inverse of setAsText
     */
    public String getAsText() {
	String text = (String) getValue();
	String v = null;
	for (int i=0; i<strings.length; i++) {
	    if (strings[i].equals(text)) {
		v = i18n_strings[i];
		break;
	    }
	}
	// A value not among the codes, including null, shows as empty text.
	if (v==null)
	    return "";
	return v;
    }
    public String[] getTags() {
	return i18n_strings;
    }
    public String getJavaInitializationString() {
	String codeString = (String) getValue();
	// Null becomes the bare literal null, not a quoted string.
	if (codeString == null)
	    return "null";
	else
	    return "\"" + codeString + "\"";
    } 
}
