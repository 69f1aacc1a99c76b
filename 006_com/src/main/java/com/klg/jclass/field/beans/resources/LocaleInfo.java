/*
 * Supplies the HTML help texts of the editor pages as a list resource bundle keyed by page name.
 * The number and date paragraphs are written once and wrapped, each with its own bold title, into
 * several entries. getContents hands the whole key/text table to ListResourceBundle, which serves
 * lookups by key.
 */
package com.klg.jclass.field.beans.resources;

import java.util.ListResourceBundle;

/**
 * The help texts (HTML) of the DataProperties editor's pages and of the
 * pick list editor.
 */
public class LocaleInfo extends ListResourceBundle
{
	/**
	 * Shared by all seven number entries, Byte through BigDecimal, so a change here shows on every
	 * one of them.
	 */
	static final String NUMBER = "<p>Min and Max bound the value; Increment is the step of a spin. "
		+ "The pick list offers values, and Match PickList refuses all others. The display pattern "
		+ "is a java.text.DecimalFormat pattern; Currency shows money. Allow Null lets the field be "
		+ "empty; otherwise an empty field takes the default value.</p>";

	/**
	 * Shared by the Date, Time and DateTime entries; it holds only the paragraph, and each entry
	 * adds its own html, body and title around it.
	 */
	static final String DATE = "<p>Format is a java.text.SimpleDateFormat pattern (empty for the "
		+ "locale's pattern of the default detail: Full, Long, Medium or Short). Text may also be "
		+ "typed in any of the edit formats. Mask Input lets only what the format can hold be "
		+ "typed. Two-digit years below the millennium threshold are in the 2000s.</p>";

	/**
	 * Each row pairs a key with its HTML text, and callers find a help text only by its exact key.
	 * Renaming a key makes a lookup of the old name throw MissingResourceException.
	 */
	protected Object[][] strings = {
		{"TypeHelp", "<html><body><b>Type</b><p>Choose the class of the field's value. The "
		 + "Validator page sets how it is checked and shown, the Value page the value the field "
		 + "starts with. Apply builds the DataProperties.</p></body></html>"},
		{"FieldHelp", "<html><body><b>Invalid</b><p>Choose what the field does with a value its "
		 + "validator refuses: show it in the invalid colours, restore the default or the "
		 + "previous value, or clear the field; and whether it beeps.</p></body></html>"},
		{"ByteValidatorHelp", "<html><body><b>Byte</b>" + NUMBER + "</body></html>"},
		{"ShortValidatorHelp", "<html><body><b>Short</b>" + NUMBER + "</body></html>"},
		{"IntegerValidatorHelp", "<html><body><b>Integer</b>" + NUMBER + "</body></html>"},
		{"LongValidatorHelp", "<html><body><b>Long</b>" + NUMBER + "</body></html>"},
		{"FloatValidatorHelp", "<html><body><b>Float</b>" + NUMBER + "</body></html>"},
		{"DoubleValidatorHelp", "<html><body><b>Double</b>" + NUMBER + "</body></html>"},
		{"BigDecimalValidatorHelp", "<html><body><b>BigDecimal</b>" + NUMBER + "</body></html>"},
		{"StringValidatorHelp", "<html><body><b>String</b><p>In the mask @ is a digit, U a letter "
		 + "in upper case, L a letter in lower case, ? a letter, A a letter or digit, * any "
		 + "character; \\ makes the next character literal. Num Mask Match is how many positions "
		 + "must be filled (-1 for all); the place holders show in empty positions. Valid and "
		 + "invalid characters limit what may be typed.</p></body></html>"},
		{"IPAddressValidatorHelp", "<html><body><b>IP address</b><p>Each of the four parts may "
		 + "have its own Min and Max (0 to 255). A spin changes the part at the caret by the "
		 + "increment.</p></body></html>"},
		{"DateValidatorHelp", "<html><body><b>Date</b>" + DATE + "</body></html>"},
		{"TimeValidatorHelp", "<html><body><b>Time</b>" + DATE + "</body></html>"},
		{"DateTimeValidatorHelp", "<html><body><b>Date and time</b>" + DATE + "</body></html>"},
		{"ListModel", "<html><body><b>List</b><p>Add, change and remove the values of the "
		 + "list.</p></body></html>"},
	};

	/**
	 * Returns the field itself rather than a copy, so a subclass that assigns another array to
	 * strings changes what the bundle serves.
	 */
	public Object[][] getContents() {
		return strings;
	}
}
