/*
 * Supplies the English display strings for the chart bean editors as a ListResourceBundle;
 * getContents hands the strings table below to the bundle, which looks up each text by its key.
 */
package com.klg.jclass.schart.beans.resources;

import java.util.ListResourceBundle;

/**
 * JCServerChart Beaninfo Resource strings
 */
public class LocaleInfo extends ListResourceBundle {

	protected Object[][] getContents() { return strings; }

	/**
	 * Each row pairs a lookup key with its text, and a translated bundle has to keep the same keys
	 * for lookups to match.
	 */
	protected Object[][] strings = {
		{"Point Labels Editor",			"Point Labels Editor"},
		{"Point Labels Explanation",	"# Enter one Point Label per line"},
		{"Value Labels Editor", 		"Value Labels Editor"},
		{"Value Labels Explanation",	"# Enter one Value,Label pair per line"},
		{"Data Source Editor",			"Data Source Editor"},
		{"Data Source Editor Load",		"Load data from a file"},
		{"Data Source Editor Edit", 	"Edit data in the text area"},
		{"Data Source Editor File",		"File Location"},
		{"x1",							"X Axis 1"},
		{"x2",							"X Axis 2"},
		{"y1",							"Y Axis 1"},
		{"y2",							"Y Axis 2"},
		{"None",						"None"},
	};
}
