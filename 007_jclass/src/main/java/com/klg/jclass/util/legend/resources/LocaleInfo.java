/*
 * Supplies a ListResourceBundle of English display strings for ten legend keys: eight compass
 * positions, then Horizontal and Vertical, each looked up by its full key name.
 */
package com.klg.jclass.util.legend.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle {

    /**
     * @return the value of <b>contents</b>
     */
    public Object[][] getContents() {
	return strings;
    }

    /**
     * Keys run Key1 to Key10 with no Key0; a key not listed here falls to a parent bundle or
     * raises MissingResourceException.
     */
    static final Object[][]  strings = {
	{ "com.klg.jclass.util.legend.Key1", "Northeast" }, 
	{ "com.klg.jclass.util.legend.Key2", "North" }, 
	{ "com.klg.jclass.util.legend.Key3", "Northwest" },
	{ "com.klg.jclass.util.legend.Key4", "East" },
	{ "com.klg.jclass.util.legend.Key5", "West" },
	{ "com.klg.jclass.util.legend.Key6", "Southeast" }, 
	{ "com.klg.jclass.util.legend.Key7", "South" },
	{ "com.klg.jclass.util.legend.Key8", "Southwest" }, 
	{ "com.klg.jclass.util.legend.Key9", "Horizontal" },
    	{ "com.klg.jclass.util.legend.Key10", "Vertical" } 

    };
}
