package com.klg.jclass.util;

import java.awt.Point;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Converts between property strings and values: booleans, numbers, enumerations, lists, dates
 * and points. Each to* method returns its default when the string is null or does not parse, and
 * each from* method writes the form that the matching to* method reads.
 */
public class JCTypeConverter {

    /** The form fromDate writes and toDate reads first. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Reports a string that could not be converted.
     * @param s the whole string
     * @param token the part of it that failed
     */
    public static void error(String s, String token) {
	System.err.println("Cannot convert \"" + token + "\" in \"" + s + "\"");
    }

    /**
     * Returns s without leading and trailing white space, or null for null.
     */
    public static String trim(String s) {
	return s == null ? null : s.trim();
    }

    /**
     * "true" and "false" in any case; anything else gives def.
     */
    public static boolean toBoolean(String s, boolean def) {
	if (s == null) return def;
	s = s.trim();
	if (s.equalsIgnoreCase("true")) return true;
	if (s.equalsIgnoreCase("false")) return false;
	return def;
    }

    public static int toInt(String s, int def) {
	if (s == null) return def;
	try {
	    return Integer.parseInt(s.trim());
	} catch (NumberFormatException e) {
	    return def;
	}
    }

    public static double toDouble(String s, double def) {
	if (s == null) return def;
	try {
	    return Double.parseDouble(s.trim());
	} catch (NumberFormatException e) {
	    return def;
	}
    }

    /**
     * Returns the value paired by index with the string that matches s, ignoring case. A string
     * that matches none is read as a number if it is one of the values.
     */
    public static int toEnum(String s, String[] strings, int[] values, int def) {
	return toEnum(s, null, strings, values, def);
    }

    /**
     * As toEnum(String, String[], int[], int); name is the property named in the error message
     * for a string that matches no value.
     */
    public static int toEnum(String s, String name, String[] strings, int[] values, int def) {
	int i = indexOf(s, strings);
	if (i >= 0 && i < values.length) return values[i];
	if (s == null) return def;
	try {
	    int v = Integer.parseInt(s.trim());
	    for (int j = 0; j < values.length; j++) {
		if (values[j] == v) return v;
	    }
	} catch (NumberFormatException e) {
	}
	error(s, name == null ? s : name);
	return def;
    }

    public static long toEnum(String s, String[] strings, long[] values, long def) {
	return toEnum(s, null, strings, values, def);
    }

    public static long toEnum(String s, String name, String[] strings, long[] values, long def) {
	int i = indexOf(s, strings);
	if (i >= 0 && i < values.length) return values[i];
	if (s == null) return def;
	try {
	    long v = Long.parseLong(s.trim());
	    for (int j = 0; j < values.length; j++) {
		if (values[j] == v) return v;
	    }
	} catch (NumberFormatException e) {
	}
	error(s, name == null ? s : name);
	return def;
    }

    /**
     * Returns the string paired by index with value, or null if value is not among the values.
     */
    public static String fromEnum(int value, String[] strings, int[] values) {
	for (int i = 0; i < values.length && i < strings.length; i++) {
	    if (values[i] == value) return strings[i];
	}
	return null;
    }

    public static String fromEnum(long value, String[] strings, long[] values) {
	for (int i = 0; i < values.length && i < strings.length; i++) {
	    if (values[i] == value) return strings[i];
	}
	return null;
    }

    /**
     * Throws IllegalArgumentException if value is not one of values.
     * @param name the property named in the message
     */
    public static void checkEnum(int value, String name, int[] values) {
	for (int i = 0; i < values.length; i++) {
	    if (values[i] == value) return;
	}
	throw new IllegalArgumentException("Invalid value for " + name + ": " + value);
    }

    /**
     * Returns the object paired by index with the string that matches s, ignoring case, or null.
     */
    public static Object toMatchListObject(String s, String[] strings, Object[] values) {
	int i = indexOf(s, strings);
	return (i >= 0 && i < values.length) ? values[i] : null;
    }

    /**
     * Returns the string paired by index with value, or null if value is not in the list.
     */
    public static String fromMatchListObject(Object value, String[] strings, Object[] values) {
	for (int i = 0; i < values.length && i < strings.length; i++) {
	    if (values[i] == value || (values[i] != null && values[i].equals(value))) return strings[i];
	}
	return null;
    }

    private static int indexOf(String s, String[] strings) {
	if (s == null || strings == null) return -1;
	s = s.trim();
	for (int i = 0; i < strings.length; i++) {
	    if (strings[i] != null && strings[i].equalsIgnoreCase(s)) return i;
	}
	return -1;
    }

    /**
     * Splits a comma-separated list, trimming each entry.
     */
    public static String[] toStringList(String s) {
	return toStringList(s, ',', true);
    }

    public static String[] toStringList(String s, char delim) {
	return toStringList(s, delim, true);
    }

    /**
     * Splits s at delim; a delimiter escaped with a backslash stays in the entry. Returns null for
     * null.
     * @param trim whether each entry is trimmed
     */
    public static String[] toStringList(String s, char delim, boolean trim) {
	if (s == null) return null;
	JCStringTokenizer tok = new JCStringTokenizer(s);
	List<String> list = new ArrayList<String>();
	while (tok.hasMoreTokens()) {
	    String t = tok.nextToken(delim);
	    list.add(trim ? t.trim() : t);
	}
	return list.toArray(new String[list.size()]);
    }

    /**
     * Writes the entries of the list separated by commas, escaping commas within them.
     */
    public static String fromStringList(List list) {
	if (list == null) return null;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < list.size(); i++) {
	    if (i > 0) sb.append(',');
	    Object o = list.get(i);
	    if (o != null) sb.append(escape(o.toString(), ','));
	}
	return sb.toString();
    }

    private static String escape(String s, char delim) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == delim || c == '\\') sb.append('\\');
	    sb.append(c);
	}
	return sb.toString();
    }

    /**
     * Reads delim-separated integers; def if s is null or an entry does not parse.
     */
    public static int[] toIntList(String s, char delim, int[] def) {
	String[] list = toStringList(s, delim);
	if (list == null) return def;
	int[] v = new int[list.length];
	try {
	    for (int i = 0; i < list.length; i++) {
		v[i] = Integer.parseInt(list[i]);
	    }
	} catch (NumberFormatException e) {
	    return def;
	}
	return v;
    }

    /**
     * Reads delim-separated numbers; null if s is null or an entry does not parse.
     */
    public static double[] toPrimitiveDoubleList(String s, char delim) {
	String[] list = toStringList(s, delim);
	if (list == null) return null;
	double[] v = new double[list.length];
	try {
	    for (int i = 0; i < list.length; i++) {
		v[i] = Double.parseDouble(list[i]);
	    }
	} catch (NumberFormatException e) {
	    return null;
	}
	return v;
    }

    public static float[] toPrimitiveFloatList(String s, char delim) {
	double[] d = toPrimitiveDoubleList(s, delim);
	if (d == null) return null;
	float[] v = new float[d.length];
	for (int i = 0; i < d.length; i++) {
	    v[i] = (float) d[i];
	}
	return v;
    }

    /**
     * Reads points written as "x,y" and separated by delim, e.g. "1,2|3,4" with '|'. Null if s is
     * null or a point does not parse.
     */
    public static Point[] toPointList(String s, char delim) {
	String[] list = toStringList(s, delim);
	if (list == null) return null;
	Point[] p = new Point[list.length];
	for (int i = 0; i < list.length; i++) {
	    int[] xy = toIntList(list[i], ',', null);
	    if (xy == null || xy.length != 2) return null;
	    p[i] = new Point(xy[0], xy[1]);
	}
	return p;
    }

    public static String fromPointList(Point[] points, char delim) {
	if (points == null) return null;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < points.length; i++) {
	    if (i > 0) sb.append(delim);
	    sb.append(points[i].x).append(',').append(points[i].y);
	}
	return sb.toString();
    }

    /**
     * Turns the two characters backslash and n into a newline.
     */
    public static String toNewLine(String s) {
	if (s == null) return null;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == 'n') {
		sb.append('\n');
		i++;
	    } else {
		sb.append(c);
	    }
	}
	return sb.toString();
    }

    /**
     * Turns each newline into backslash and n, the form toNewLine reads.
     */
    public static String fromNewLine(String s) {
	if (s == null) return null;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\n') sb.append("\\n");
	    else sb.append(c);
	}
	return sb.toString();
    }

    /**
     * Reads a date written by fromDate, or a number of milliseconds; def otherwise.
     */
    public static Date toDate(String s, Date def) {
	if (s == null) return def;
	s = s.trim();
	try {
	    return new SimpleDateFormat(DATE_FORMAT).parse(s);
	} catch (ParseException e) {
	}
	try {
	    return new Date(Long.parseLong(s));
	} catch (NumberFormatException e) {
	    return def;
	}
    }

    /**
     * Writes the date in DATE_FORMAT; def for a null date.
     */
    public static String fromDate(Date date, String def) {
	if (date == null) return def;
	return new SimpleDateFormat(DATE_FORMAT).format(date);
    }
}
