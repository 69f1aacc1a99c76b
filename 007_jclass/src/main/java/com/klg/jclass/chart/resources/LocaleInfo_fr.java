/*
 * Supplies French-locale text for a subset of the base LocaleInfo keys. ResourceBundle.getBundle
 * picks this class by its _fr suffix for a French locale and links it to the base bundle as its
 * parent. Each value is the base English text with "_Fr", with a capital F, appended.
 */
package com.klg.jclass.chart.resources;

import java.util.ListResourceBundle;

public class LocaleInfo_fr extends ListResourceBundle {

	/**
	 * Holds the same 32 keys as the German table. Any key not listed here, such as Key298, is
	 * resolved by the parent and returns "All rows". As in the German table, Key127 and Key128
	 * place a space before the suffix that the base values do not have.
	 */
	static final Object[][] strings = {
		{"com.klg.jclass.chart.Key4", "About LiveChart_Fr"},
		{"com.klg.jclass.chart.Key6", "Axis_Fr"},
		{"com.klg.jclass.chart.Key7", "Axis range is to small._Fr"},
		{"com.klg.jclass.chart.Key20", "Could not initialize Customizer_Fr"},
		{"com.klg.jclass.chart.Key26", "DataView #_Fr"},
		{"com.klg.jclass.chart.Key27", "DataViewSeries #_Fr"},
		{"com.klg.jclass.chart.Key28", "Default X_Fr"},
		{"com.klg.jclass.chart.Key29", "Default Y_Fr"},
		{"com.klg.jclass.chart.Key31", "Error_Fr"},
		{"com.klg.jclass.chart.Key44", "Horizontal_Fr"},
		{"com.klg.jclass.chart.Key45", "Horizontal and vertical action axes are in the same direction_Fr"},
		{"com.klg.jclass.chart.Key87", "JCCustomizerPage launch():_Fr"},
		{"com.klg.jclass.chart.Key88", "JClass Chart by Example Vendor (http://www.vendor.example)_Fr"},
		{"com.klg.jclass.chart.Key89", "JClass Chart Error_Fr"},
		{"com.klg.jclass.chart.Key90", "JClass Chart Properties_Fr"},
		{"com.klg.jclass.chart.Key100", "labels_Fr"},
		{"com.klg.jclass.chart.Key104", "Max must be positive for log axis.[NEWLINE]_Fr"},
		{"com.klg.jclass.chart.Key105", "Min must be less than Max.[NEWLINE]_Fr"},
		{"com.klg.jclass.chart.Key106", "Min must be positive for log axis.[NEWLINE]_Fr"},
		{"com.klg.jclass.chart.Key118", "One or more time labels was out of the range of Java time_Fr"},
		{"com.klg.jclass.chart.Key121", "points_Fr"},
		{"com.klg.jclass.chart.Key123", "Provided grid spacing is too small to show up_Fr"},
		{"com.klg.jclass.chart.Key127", "Series _Fr"},
		{"com.klg.jclass.chart.Key128", "Series Name _Fr"},
		{"com.klg.jclass.chart.Key129", "Set_Fr"},
		{"com.klg.jclass.chart.Key130", "Setting MaxIsDefault to true_Fr"},
		{"com.klg.jclass.chart.Key132", "Setting MinIsDefault to true._Fr"},
		{"com.klg.jclass.chart.Key141", "Unnamed _Fr"},
		{"com.klg.jclass.chart.Key142", "Unnamed DataView_Fr"},
		{"com.klg.jclass.chart.Key143", "Unnamed DataViewSeries_Fr"},
		{"com.klg.jclass.chart.Key146", "values_Fr"},
		{"com.klg.jclass.chart.Key147", "Vertical_Fr"},
	};
	
	/**
	 * ListResourceBundle reads this once to fill its lookup map, and the same static array is
	 * returned on every call.
	 */
	public Object[][] getContents() {
		return strings;
	}
	
}
