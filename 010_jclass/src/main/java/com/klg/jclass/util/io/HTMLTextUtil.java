package com.klg.jclass.util.io;

/**
 * Encodes text for HTML parameter values and decodes it again. Characters that HTML reserves,
 * and characters outside the displayable bounds, are written as entities.
 */
public class HTMLTextUtil {

    protected static int lowCharacterBound = 32;
    protected static int highCharacterBound = 126;

    /**
     * Sets the range of characters written as they are; others are written as numeric entities.
     */
    public static void setCharacterBounds(int low, int high) {
	lowCharacterBound = low;
	highCharacterBound = high;
    }

    public static int getLowCharacterBound() {
	return lowCharacterBound;
    }

    public static int getHighCharacterBound() {
	return highCharacterBound;
    }

    /**
     * Returns the text with &amp;, &lt;, &gt; and &quot; and the characters outside the bounds
     * written as entities, the form processText reads; null for null.
     */
    public static String expandText(String text) {
	return expand(text, lowCharacterBound, highCharacterBound, false);
    }

    static String expand(String text, int low, int high, boolean apostrophe) {
	if (text == null) return null;
	StringBuffer sb = new StringBuffer(text.length());
	for (int i = 0; i < text.length(); i++) {
	    char c = text.charAt(i);
	    switch (c) {
	    case '&': sb.append("&amp;"); break;
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '"': sb.append("&quot;"); break;
	    case '\'':
		if (apostrophe) { sb.append("&apos;"); break; }
		sb.append(c);
		break;
	    default:
		if (c < low || c > high) {
		    sb.append("&#").append((int) c).append(';');
		} else {
		    sb.append(c);
		}
	    }
	}
	return sb.toString();
    }

    /**
     * Returns the text with its entities (&amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos;,
     * decimal and hexadecimal numeric ones) decoded; an unknown entity stays as it is. Null for
     * null.
     */
    public static String processText(String text) {
	if (text == null || text.indexOf('&') < 0) return text;
	StringBuffer sb = new StringBuffer(text.length());
	int i = 0;
	while (i < text.length()) {
	    char c = text.charAt(i);
	    int end = (c == '&') ? text.indexOf(';', i) : -1;
	    if (end > i + 1) {
		String entity = text.substring(i + 1, end);
		int decoded = decode(entity);
		if (decoded >= 0) {
		    if (decoded <= Character.MAX_CODE_POINT) sb.appendCodePoint(decoded); else sb.append((char) decoded);
		    i = end + 1;
		    continue;
		}
	    }
	    sb.append(c);
	    i++;
	}
	return sb.toString();
    }

    private static int decode(String entity) {
	if (entity.equals("amp")) return '&';
	if (entity.equals("lt")) return '<';
	if (entity.equals("gt")) return '>';
	if (entity.equals("quot")) return '"';
	if (entity.equals("apos")) return '\'';
	try {
	    if (entity.startsWith("#x") || entity.startsWith("#X")) {
		return Integer.parseInt(entity.substring(2), 16);
	    }
	    if (entity.startsWith("#")) {
		return Integer.parseInt(entity.substring(1));
	    }
	} catch (NumberFormatException e) {
	}
	return -1;
    }
}
