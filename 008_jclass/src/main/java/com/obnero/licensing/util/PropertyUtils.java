package com.obnero.licensing.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * Reads typed values from licence properties.
 */
public class PropertyUtils {

    /** The form of dates in licence files, e.g. 2005/12/31. */
    public static final String SHORT_DATE_FORMAT = "yyyy/MM/dd";

    /**
     * Reads a date written as SHORT_DATE_FORMAT. Returns its time in milliseconds, or 0 when the
     * property is missing or is not such a date.
     */
    public static long readShortDate(Properties props, String key) {
	if (props == null || key == null) {
	    return 0;
	}
	String value = props.getProperty(key);
	if (value == null || value.trim().length() == 0) {
	    return 0;
	}
	SimpleDateFormat format = new SimpleDateFormat(SHORT_DATE_FORMAT);
	format.setLenient(false);
	try {
	    return format.parse(value.trim()).getTime();
	} catch (ParseException e) {
	    Debug.println("PropertyUtils", "readShortDate(" + key + ")\n" + e);
	    return 0;
	}
    }
}
