/*
 * Maps String keys to String values read from text made of "(key value)" groups and written back
 * in that same form. parse replaces the whole content, toString writes it back out, and the getAs
 * methods convert one stored value, with a fixed fallback when the key is missing.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.util.JCStringTokenizer;

import java.util.Enumeration;
import java.util.Hashtable;

/**
* Table of per-series values parsed from a string in which each
* entry is written in parentheses as "(key value)".
*/

public class RadioSeries extends Hashtable {

	public RadioSeries(String series) {
		super();
		parse(series);
	}

	public void parse(String s) {
		// Clears first so every parse replaces the content; null input leaves the table empty.
		clear();
		if (s == null) return;
		String tokens[] = JCStringTokenizer.parse(s, '(');
		if (tokens == null) return;
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			if (token == null) continue;
			int p;
			// A token with no ')' is skipped, and any text after the first ')' is dropped.
			if ((p = token.indexOf(')')) == -1) continue;
			token = token.substring(0,p);
			token = token.trim();
			if (token.length() == 0) continue;
			// The key ends at the first whitespace character: "w 3.5" gives the key "w" and, after
			// trimming, the value "3.5".
			for (p=0; p < token.length(); p++) {
				if (Character.isWhitespace(token.charAt(p))) break;
			}
			// A token with no whitespace has no value and adds nothing; a repeated key keeps the
			// value parsed last.
			if (p < token.length()) {
				String axisValue = token.substring(0, p);
				String value = token.substring(p+1);
				if (axisValue == null || value == null) break;
				value = value.trim();
				put(axisValue, value);
			}
		}
	}

	public String toString() {
		// Entries come out in the Hashtable's enumeration order, not in the order they were
		// parsed.
		int max = size() - 1;
		StringBuffer buf = new StringBuffer();
		Enumeration k = keys();
		Enumeration e = elements();
		for (int i = 0; i <= max; i++) {
			buf.append("(");
			String s1 = k.nextElement().toString();
			String s2 = e.nextElement().toString();
			buf.append(new StringBuilder(String.valueOf(s1)).append(" ").append(s2).append(")").toString());
		}
		return buf.toString();
	}

	public double getAsDouble(String key) {
		Object value = get(key);
		// A missing key gives Double.MAX_VALUE; a stored value that is not a number throws
		// NumberFormatException.
		if (value == null) return  Double.MAX_VALUE;
		return Double.valueOf(value.toString()).doubleValue();
	}

	public int getAsInteger(String key) {
		Object value = get(key);
		if (value == null) return  Integer.MAX_VALUE;
		return Integer.valueOf(value.toString()).intValue();
	}

	public boolean getAsBoolean(String key) {
		Object value = get(key);
		if (value == null) return  false;
		// Only "true", in any letter case, gives true.
		return Boolean.valueOf(value.toString()).booleanValue();
	}

	public String getAsString(String key) {
		Object value = get(key);
		if (value == null) return  ""; // by default return empty string
		return value.toString();
	}
}
