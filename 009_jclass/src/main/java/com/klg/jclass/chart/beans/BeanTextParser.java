package com.klg.jclass.chart.beans;

import java.util.StringTokenizer;
import java.util.Vector;

/*
Helper class to parse Bean String literals
*/
public class BeanTextParser {
    
    /**
     * Splits on commas that are neither escaped nor inside quotes and trims each piece; at least
     * one element is always returned, so empty input gives one empty string. E.g. a,"b,c" gives
     * "a" and "b,c", and "a"+"b" gives "ab".
     */
    public static Vector parse(String beans) {
	// This method parses String literals from a property editor
	// 1) Breaks up literals separated by a ','
	// 2) Takes escaped quotes and puts them in the string
	// 3) Ignores newlines and returns

	    StringTokenizer st = new StringTokenizer(beans, "+\n\r\t\f\\,\"", true);
	    Vector v = new Vector();
	    boolean waitingForEscapedQuote = false;
	    boolean prevTokenWasEscape = false;
	    boolean addThisToken = false;
	    boolean addEntireString = false;
	    StringBuffer thisString = new StringBuffer("");
	    String token;

	    while (st.hasMoreTokens()) {
        	addEntireString = false;
		addThisToken = false;				// clear anything from the last pass
		token = st.nextToken();

			// Two backslashes in a row give one literal backslash.
			if (token.equals("\\")) {
				if (!prevTokenWasEscape) {
					prevTokenWasEscape = true;
				} else {
					prevTokenWasEscape = false;
					addThisToken = true;
				}
			} else if (token.equals("\"")) {
				if (prevTokenWasEscape) {
					prevTokenWasEscape = false;
					addThisToken = true;
				} else if (!waitingForEscapedQuote) {
						waitingForEscapedQuote = true;
				} else {
						waitingForEscapedQuote = false;
				}
			} else if (token.equals("+")) {
				// A plus sign outside quotes joins the quoted pieces and is dropped; only a plus
				// inside quotes is kept.
				if (waitingForEscapedQuote) {
					addThisToken = true;
				}
			} else if (token.equals(",")){
				if (prevTokenWasEscape) {
					prevTokenWasEscape = false;		// an escaped comma is kept as text
					addThisToken = true;
				} else if (!waitingForEscapedQuote) {
					addEntireString = true;
				} else {
				    addThisToken = true;
				}
			} else if (token.equals("\n") ||
				token.equals("\r")) {
		    // ignore newlines and returns
			} else {
				// A backslash before ordinary text is kept, so backslash-n in the text stays two
				// characters. Tabs and form feeds also land here and are kept.
				if (prevTokenWasEscape) {
					thisString.append("\\");
					prevTokenWasEscape = false;
				}
				addThisToken = true;			// if it wasn't a quote or an escape, add it!
			}
		 if (addThisToken) {
			thisString.append(token);
		 }

		 if (addEntireString) {
			v.addElement(thisString.toString().trim());
			thisString= new StringBuffer("");
		 }
	    }

	v.addElement(thisString.toString().trim());			// always get the last one
	return v;
    }
}
/* End of File */
