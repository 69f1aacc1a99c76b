package com.klg.jclass.beans;

import java.beans.PropertyEditorSupport;

/**
 * StringChoiceEditor is a class which implements the PropertyEditor
 * interface that allows the user of JClass to select strings from an
 * enumeration.
 */
public abstract class StringChoiceEditor 
	extends 	PropertyEditorSupport
{
	/**
	 * Parallel arrays: i18n_strings[i] is the text shown for strings[i], so it needs at least as
	 * many entries.
	 */
	String strings[];
	String i18n_strings[];

	public StringChoiceEditor(String enum_v[])
	{
		strings = enum_v;
		i18n_strings = enum_v;
	}

	public StringChoiceEditor( String enum_v[], String i18n_enum_v[])
	{
		strings = enum_v;
		i18n_strings = i18n_enum_v;
	}

	public String getAsText() 
	{
		String t = (String) getValue();
		String i18n_t = null;

		// The first match wins. A null value matches nothing and gives "". Array entries must not
		// be null.
		for(int i = 0; i < strings.length; i++) {
			if( strings[i].equals( t ) ) {
				i18n_t = i18n_strings[i];
				break;
			}
		}

		if (i18n_t == null) {
			// error could not find this string
			return "";
		} else {
			return i18n_t;
		}
	}

	public String getJavaInitializationString() {
		String t = (String) getValue();
		if (t == null) {
			return "null";
		} else {
			return "\"" + t + "\"";
		}
	}

	public String[] getTags() {
		return i18n_strings;
	}

	public void setAsText(String text) throws IllegalArgumentException {
		String t = null;

		// Reverse mapping from shown text to value. Unknown text throws, and the current value is
		// kept.
		for(int i = 0; i < i18n_strings.length; i++) {
			if( i18n_strings[i].equals( text ) ) {
				t = strings[i];
				break;
			}
		}

		if (t == null) {
				throw new IllegalArgumentException("invalid enum: " + text );
		}
		setValue(t);
	}
}
