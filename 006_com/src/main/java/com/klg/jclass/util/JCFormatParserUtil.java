package com.klg.jclass.util;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * Utility class for shared functionality between <code>JCFormatParser</code>
 * and <code>JCCSVParser</code>.
 *
 * @see com.klg.jclass.util.JCFormatParser
 * @see com.klg.jclass.util.JCCSVParser
 */

public class JCFormatParserUtil {

    /**
     * Character code 39 is the single quote, matching the tokenizer's quoteChar.
     */
    public static final char QUOTE = (char) 39;

    /**
     * Returns the next value without checking for the
     * correct element. This method is used by readAndParse in
     * 	JCCSVParser and JCFormatParser.
     *
     * @param tokenizer the <code>StreamTokenizer</code> used to read and parse
     *        the data
     * @return the next data value in the stream
     * @exception IOException if an error occurs reading the
     *            stream
     * @see com.klg.jclass.util.JCCSVParser
     * @see com.klg.jclass.util.JCFormatParser
     */

    public static Object getNextToken(StreamTokenizer tokenizer)
	throws IOException {

	Object value = null;

	tokenizer.nextToken();

	// For a quoted string, StreamTokenizer sets ttype to the quote character itself, which is why
	// QUOTE can be a case label.
	switch (tokenizer.ttype) {
	case StreamTokenizer.TT_EOF:
	    value = null;
	    break;
	case StreamTokenizer.TT_WORD:
	    value = new String(tokenizer.sval);
	    break;
	case StreamTokenizer.TT_NUMBER:
	    // parseNumbers does not read exponents. For "1.5E3", the tokenizer returns 1.5 and then
	    // the word "E3", and these are combined to 1.5 * 10^3 = 1500.
	    double dTemp = tokenizer.nval; 	    // we could have hit the number then E
	    tokenizer.nextToken();	    // or we could have just hit the number
	    if ((tokenizer.ttype == StreamTokenizer.TT_WORD) && (tokenizer.sval != null) &&
		((tokenizer.sval.charAt(0) == 'e') || (tokenizer.sval.charAt(0) == 'E'))) { // got E first
		// The word is exactly "E", so the exponent comes from the next token.
		if (tokenizer.sval.length() == 1) {	// we have Exx and we want xx
		    tokenizer.nextToken();
		    if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) { // got Enn we hope
			dTemp = dTemp * Math.pow( 10.0, tokenizer.nval );
		    } else {
			tokenizer.pushBack();
		    }
		} else { // expect Exx to have everything in one word
		    String s = tokenizer.sval;
		    // Any word beginning with e or E that directly follows a number is taken as an
		    // exponent. A remainder that is not an integer leaves the word for the next call.
		    try {
			int mult = Integer.valueOf(s.substring(1)).intValue();
			dTemp = dTemp * Math.pow( 10.0, mult );
		    } catch (NumberFormatException e) {
			tokenizer.pushBack();
		    }
		}
	    } else {	// not E at all, and will handle next value
		// Returns the lookahead token, so the next call reads it again.
		tokenizer.pushBack();
	    }
	    value = new Double( dTemp );
	    break;
	case QUOTE:
	    value = new String(tokenizer.sval);
	    break;
	case StreamTokenizer.TT_EOL:
	    // Newline is character 10. Callers test for this string to end a row.
	    value = new String( "10"); // end of line marker
	    break;

	// Ordinary characters, meaning anything not a word, number, quote or whitespace, end parsing
	// here after the message is printed.
	default:
	    displayErrorMessage(tokenizer, null);
	    throw new IOException("Error in data file format - " + tokenizer);
	}

	return value;
    }

    /**
     *
     * Displays an error message for the data file format. Use when an
     * invalid data token is encountered in getNextToken.
     *
     * @param tokenizer the <code>StreamTokenizer</code> used by the parsing code
     * @param strError the message to display. If null, we assume it was supposed
     *        to be some sort of data
     */
    public static void displayErrorMessage(StreamTokenizer tokenizer,
					   String strError) {
        if (strError == null) {
	    strError = new String("Expected data value and not ");
        }

	strError = "Error reading data: line " + tokenizer.lineno() + ": " + strError;
	// Quoted tokens are shown in quotes to set them apart from bare words.
	if (tokenizer.ttype == QUOTE) {
	    strError += "'" + tokenizer.sval + "'";
	} else {
	    if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
		strError += tokenizer.sval;
	    } else {
		if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
		    strError += tokenizer.nval;
		} else {
		    strError += tokenizer.toString();
		}
	    }
	}

	System.err.println( strError );

     }
}
