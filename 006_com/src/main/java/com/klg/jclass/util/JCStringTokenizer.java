package com.klg.jclass.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a string into tokens at a delimiter that each call names. A delimiter preceded by a
 * backslash is part of the token; while strip_esc is true the backslash itself is dropped.
 */
public class JCStringTokenizer {

    /** Whether the backslash of an escaped delimiter is removed from the token. */
    public boolean strip_esc = true;

    protected String string;
    protected int position = 0;

    public JCStringTokenizer(String s) {
	string = (s == null) ? "" : s;
    }

    /**
     * Returns the index just past the last delimiter read.
     */
    public int getPosition() {
	return position;
    }

    public boolean hasMoreTokens() {
	return position < string.length();
    }

    /**
     * Returns the text up to the next unescaped delim, or to the end, and moves past the
     * delimiter. Returns null when no text is left.
     */
    public String nextToken(char delim) {
	if (!hasMoreTokens()) return null;
	StringBuffer token = new StringBuffer();
	int len = string.length();
	while (position < len) {
	    char c = string.charAt(position++);
	    if (c == '\\' && position < len && string.charAt(position) == delim) {
		if (!strip_esc) token.append(c);
		token.append(string.charAt(position++));
	    } else if (c == delim) {
		break;
	    } else {
		token.append(c);
	    }
	}
	return token.toString();
    }

    /**
     * Counts the tokens that nextToken(delim) would still return.
     */
    public int countTokens(char delim) {
	int save = position;
	int n = 0;
	while (nextToken(delim) != null) n++;
	position = save;
	return n;
    }

    /**
     * Returns all tokens of s split at delim, or null for null.
     */
    public static String[] parse(String s, char delim) {
	if (s == null) return null;
	JCStringTokenizer tok = new JCStringTokenizer(s);
	List<String> list = new ArrayList<String>();
	String t;
	while ((t = tok.nextToken(delim)) != null) {
	    list.add(t);
	}
	return list.toArray(new String[list.size()]);
    }
}
