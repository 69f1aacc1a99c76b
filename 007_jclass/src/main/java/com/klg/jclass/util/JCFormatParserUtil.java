package com.klg.jclass.util;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * Utility to determine the token values in a stream.
 */
public class JCFormatParserUtil {

	/**
	 * Quote character.
	 */
	static public final char QUOTE = '\'';

	/**
	 * The input file doesn't match the required format.
	 */
	public static void displayErrorMessage(
		StreamTokenizer st,
		String reason)
	{
		// A null reason gets a default prefix, and the offending token is appended after it.
		if (reason == null) {
			reason = new String("Expected data value and not ");
		}

		reason = new String(
			"Error reading data: "
			+ "line " + st.lineno()
			+ ": "
			+ reason);

		// Quoted text is shown in quotes, words and numbers by value, and anything else via the
		// tokenizer's own description.
		if (st.ttype == '\'') {
			reason += ("'" + st.sval + "'");
		} else if (st.ttype == StreamTokenizer.TT_WORD) {
			reason += st.sval;
		} else if (st.ttype == StreamTokenizer.TT_NUMBER) {
			reason += st.nval;
		} else {
			reason += st.toString();
		}

		System.err.println(reason);
	}

	/**
	 * Reads the next token: a String for words and quoted text, a Double
	 * for numbers, "10" for an end of line and null at the end of the stream.
	 */
	static public Object getNextToken(StreamTokenizer st) throws IOException {
		Object nextItem = null;
		st.nextToken();
		switch (st.ttype) {
			// Quoted text and words both become Strings, so the caller cannot tell them apart.
			case '\'':
				nextItem = new String(st.sval);
				break;
			case StreamTokenizer.TT_WORD:
				nextItem = new String(st.sval);
				break;
			case StreamTokenizer.TT_NUMBER:
				double number = st.nval;

				// Read the next item
				st.nextToken();
				if (st.ttype == StreamTokenizer.TT_WORD
					&& st.sval != null
					&& (st.sval.charAt(0) == 'e'
						|| st.sval.charAt(0) == 'E')) {
					// In "3E 2" the lone "E" is followed by a separate number token, and the
					// result is 3 × 10^2 = 300.
					if (st.sval.length() == 1) {
						// '3E 2'
						st.nextToken();
						if (st.ttype == StreamTokenizer.TT_NUMBER) {
							number *= Math.pow(10., st.nval);
						} else {
							st.pushBack();
						}
					} else {
						// '3E2'
						String numberText = st.sval;
						// In "3E2" the digits after the letter form the exponent: 3 × 10^2 = 300.
						try {
							int exp = Integer.valueOf(st.sval.substring(1)).intValue();
							number *= Math.pow(10., exp);
						} catch (NumberFormatException ex) {
							// Not an exponent; return the token to the stream
							st.pushBack();
						}
					}
				} else {
					// Not an exponent; return the token to the stream
					st.pushBack();
				}
				nextItem = new Double(number);
				break;
			case StreamTokenizer.TT_EOL:
				// End of line is reported as the String "10", which callers compare against to end
				// a row.
				nextItem = new String("10"); // system EOL character
				break;
			case StreamTokenizer.TT_EOF:
				nextItem = null;
				break;
			default:
				// Any other character, such as a double quote, is reported to System.err and then
				// aborts the read with an IOException.
				displayErrorMessage(st,null);
				throw new IOException("Error in data file format - " +st);
		}
		return nextItem;
	}
}
