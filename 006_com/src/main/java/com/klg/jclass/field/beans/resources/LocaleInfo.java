package com.klg.jclass.field.beans.resources;

import java.util.ListResourceBundle;

/**
 * The help texts (HTML) of the DataProperties editor's pages.
 */
public class LocaleInfo extends ListResourceBundle
{
	protected Object[][] strings = {
		{"TypeHelp",
		 "<html><body><b>Type</b><p>Choose the class of the field's value. The page below "
		 + "sets the properties of its validator, and the value the field starts with. "
		 + "Apply builds the DataProperties.</p></body></html>"},
		{"FieldHelp",
		 "<html><body><b>Invalid</b><p>Choose what the field does with a value its validator "
		 + "refuses: show it in the invalid colours, restore the default or the previous value, "
		 + "or clear the field; and whether it beeps.</p></body></html>"},
	};

	public Object[][] getContents() {
		return strings;
	}
}
