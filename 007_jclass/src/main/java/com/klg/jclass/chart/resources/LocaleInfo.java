/*
 * Supplies the default text for chart messages, labels and dialog captions as a standard
 * ListResourceBundle, in which each row of a static table pairs a string key with its display
 * text. ResourceBundle.getBundle uses this class as the base of its family. It answers any lookup
 * that a locale-specific bundle, such as LocaleInfo_de or LocaleInfo_fr, does not cover.
 */
package com.klg.jclass.chart.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle {

	/**
	 * Each inner array holds exactly two elements, the key first and the value second.
	 * ListResourceBundle throws a NullPointerException for a null key or value when it builds its
	 * lookup. Keys 163 through 298 appear only in this table, so in a German or French locale a
	 * lookup of Key180 falls back through the parent chain and returns "Data Range". Trailing
	 * spaces, as in Key141, are part of the value and are returned as written.
	 */
	static final Object[][] strings = {
		{"com.klg.jclass.chart.Key4", "About LiveChart"},
		{"com.klg.jclass.chart.Key6", "Axis"},
		{"com.klg.jclass.chart.Key7", "Axis range is to small."},
		{"com.klg.jclass.chart.Key20", "Could not initialize Customizer"},
		{"com.klg.jclass.chart.Key26", "DataView #"},
		{"com.klg.jclass.chart.Key27", "DataViewSeries #"},
		{"com.klg.jclass.chart.Key28", "Default X"},
		{"com.klg.jclass.chart.Key29", "Default Y"},
		{"com.klg.jclass.chart.Key31", "Error"},
		{"com.klg.jclass.chart.Key44", "Horizontal"},
		{"com.klg.jclass.chart.Key45", "Horizontal and vertical action axes are in the same direction"},
		{"com.klg.jclass.chart.Key87", "JCCustomizerPage launch():"},
		{"com.klg.jclass.chart.Key88", "JClass Chart by Example Vendor (http://www.vendor.example)"},
		{"com.klg.jclass.chart.Key89", "JClass Chart Error"},
		{"com.klg.jclass.chart.Key90", "JClass Chart Properties"},
		{"com.klg.jclass.chart.Key100", "labels"},
		{"com.klg.jclass.chart.Key104", "Max must be positive for log axis.[NEWLINE]"},
		{"com.klg.jclass.chart.Key105", "Min must be less than Max.[NEWLINE]"},
		{"com.klg.jclass.chart.Key106", "Min must be positive for log axis.[NEWLINE]"},
		{"com.klg.jclass.chart.Key118", "One or more time labels was out of the range of Java time"},
		{"com.klg.jclass.chart.Key121", "points"},
		{"com.klg.jclass.chart.Key123", "Provided grid spacing is too small to show up"},
		{"com.klg.jclass.chart.Key127", "Series"},
		{"com.klg.jclass.chart.Key128", "Series Name"},
		{"com.klg.jclass.chart.Key129", "Set"},
		{"com.klg.jclass.chart.Key130", "Setting MaxIsDefault to true"},
		{"com.klg.jclass.chart.Key132", "Setting MinIsDefault to true."},
		{"com.klg.jclass.chart.Key141", "Unnamed "},
		{"com.klg.jclass.chart.Key142", "Unnamed DataView"},
		{"com.klg.jclass.chart.Key143", "Unnamed DataViewSeries"},
		{"com.klg.jclass.chart.Key146", "values"},
		{"com.klg.jclass.chart.Key147", "Vertical"},
		{"com.klg.jclass.chart.Key163", "Click to edit..."},
		{"com.klg.jclass.chart.Key165", "Sample JCChart"},
		{"com.klg.jclass.chart.Key166", "Point Label"},
		{"com.klg.jclass.chart.Key167", "The data is in array format"},
		{"com.klg.jclass.chart.Key168", "It has one set of x-axis data, multiple sets of y-axis data"},
		{"com.klg.jclass.chart.Key169", "It can have names for the data view and for the x and y series"},
		{"com.klg.jclass.chart.Key170", "Each x point can have a point label"},
		{"com.klg.jclass.chart.Key176", "Start point"},
		{"com.klg.jclass.chart.Key177", "End point"},
		{"com.klg.jclass.chart.Key178", "Series columns"},
		{"com.klg.jclass.chart.Key179", "Point labels column"},
		{"com.klg.jclass.chart.Key180", "Data Range"},
		{"com.klg.jclass.chart.Key181", "Potential series columns"},
		{"com.klg.jclass.chart.Key182", "Potential point labels column"},
		{"com.klg.jclass.chart.Key298", "All rows"},
	};
	
	/**
	 * ListResourceBundle calls this when it first needs its lookup table and copies the pairs into
	 * its own map. The static array itself is returned, not a copy, so every instance hands back
	 * the same table.
	 */
	public Object[][] getContents() {
		return strings;
	}
	
}
