/*
 * Supplies a fixed table of display strings to the standard ListResourceBundle lookup. The table
 * maps language and country codes to names, and also holds list help text, color names, and labels
 * for the border and font editors. ListResourceBundle gets every entry it knows from getContents,
 * which hands back the strings array.
 */
package com.klg.jclass.beans.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle  {

	/**
	 * Each row is {key, value}. Keys are case-sensitive, so "nl" and "NL" are separate entries. A
	 * key mapped to an empty string is still present, and looking it up returns that empty text
	 * instead of failing. The StringList value holds a "<br>" tag, which only breaks the line
	 * where the text is shown as HTML.
	 */
	protected Object [][] strings = {{"ar", "Arabic"},
		{"be", ""},
		{"bg", ""},
		{"ca", ""},
		{"cs", ""},
		{"da", ""},
		{"de", "German"},
		{"el", ""},
		{"en", "English"},
		{"es", "Spanish"},
		{"et", ""},
		{"fi", ""},
		{"fr", "French"},
		{"hr", ""},
		{"hu", ""},
		{"is", ""},
		{"it", ""},
		{"iw", ""},
		{"ja", ""},
		{"ko", ""},
		{"lt", ""},
		{"lv", ""},
		{"mk", ""},
		{"nl", "Nederlands"},
		{"no", ""},
		{"pl", ""},
		{"pt", ""},
		{"ro", ""},
		{"ru", ""},
		{"sh", ""},
		{"sk", ""},
		{"sl", ""},
		{"sq", ""},
		{"sr", ""},
		{"sv", ""},
		{"th", ""},
		{"tr", ""},
		{"uk", ""},
		{"zh", ""},
		{"AR", ""},
		{"AT", ""},
		{"AU", ""},
		{"BE", ""},
		{"BO", ""},
		{"BR", ""},
		{"CA", "Canada"},
		{"CH", ""},
		{"CL", ""},
		{"CO", ""},
		{"CR", ""},
		{"DE", "Germany"},
		{"DO", ""},
		{"EC", ""},
		{"ES", "Spain"},
		{"FI", ""},
		{"FR", ""},
		{"GB", ""},
		{"GT", ""},
		{"HN", ""},
		{"IE", ""},
		{"IT", ""},
		{"LU", "Luxenburg"},
		{"MX", "Mexico"},
		{"NI", "Nicaraga"},
		{"NL", "Nederlands"},
		{"NO", ""},
		{"NZ", ""},
		{"PA", ""},
		{"PE", ""},
		{"PR", ""},
		{"PT", ""},
		{"PY", ""},
		{"SV", ""},
		{"TW", ""},
		{"UY", ""},
		{"US", "United States of America"},
		{"VE", ""},
		{"ZA", ""},
		{"EURO", "Euro"},
		{"NY", ""},
		
		{"StringList", "Enter a value in the text field and press add to add it to the list.<br>" +
			"Clicking on the Remove button will remove the selected item in the list."},
		
		{"Font Chooser","Select the current Font"},

		// color names
		{ "inherit", "inherit" },
		{ "black", "black" },
		{ "blue", "blue" },
		{ "cyan", "cyan" },
		{ "darkGray", "darkGray" },
		{ "gray", "gray" },
		{ "green", "green" },
		{ "lightGray", "lightGray" },
		{ "magenta", "magenta" },
		{ "orange", "orange" },
		{ "pink", "pink" },
		{ "red", "red" },
		{ "white", "white" },
		{ "yellow", "yellow" },

		// border editing
		{"Empty","Empty" },
		{"Bevel","Bevel" },
		{"Etched","Etched" },
		{"Line","Line" },
		{"Soft Bevel","Soft Bevel" },
		{"Titled","Titled" },
		{"Border Properties","Border Properties" },
		{"Lowered","Lowered" },
		{"Raised","Raised" },
		{"Highlight Color","Highlight Color" },
		{"Shadow Color","Shadow Color" },
		{"Line Color","Line Color" },
		{"Line Thickness","Line Thickness" },
		{"Top Margin","Top Margin" },
		{"Left Margin","Left Margin" },
		{"Bottom Margin","Bottom Margin" },
		{"Right Margin","Right Margin" },
		{"Matte Color","Matte Color" },
		{"Title Text","Title Text" },

		{"Font Editor","Font Editor" },
		
		{"Border Editor","Border Editor" }

		};

	/**
	 * Default constructor.
	 */
	public LocaleInfo() {
	}

	@Override
	protected Object[][] getContents() {
		// Returns the array itself rather than a copy. ListResourceBundle builds its key lookup
		// from these rows, and it throws if any key or value is null.
		return strings;
	}

}
