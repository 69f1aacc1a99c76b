/*
 * Inserts line breaks into text so that lines fit a pixel width under the given font metrics, and
 * replaces every occurrence of one substring with another.
 */
package com.klg.jclass.util.swing;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

public class JCWordWrap {

    // wrapText wraps only word for " " delimited words
    public static String wrapText(String text, FontMetrics fm, int width, String delimiter, boolean isLeftAligned) {
	if (width < 10) // too narrow to wrap
	    return(text);
	if (text == null || text.length() == 0) return(text);
	if (delimiter == null) delimiter = "\n";
	if (fm.stringWidth(text) < width) return(text);
	
	int token_width = 0, line_width = 0;
	StringBuffer buffer  = new StringBuffer(text.length());
	// Spaces come back as tokens so they can be measured; an overflowing space becomes the break
	// and resets the width to 0, an overflowing word starts the new line, and a word wider than
	// width stays whole.
	StringTokenizer tokenizer = new StringTokenizer(text, " ", true);

	while (tokenizer.hasMoreTokens()) {
	    String token = tokenizer.nextToken();
	    token_width  = fm.stringWidth(token);
	    if(line_width+token_width > width) {
		if (token.equals(" ")) {
		    buffer.append(delimiter);
		    line_width = 0;
		}
		else {
		    buffer.append(delimiter + token);
		    line_width = token_width;
		}
	    }	
            else {
                buffer.append(token);
                line_width += token_width;
            }
	}
	return (buffer.toString());
    }
    
    public static String replace(String text, String oldDelimiter, String newDelimiter) {
	if (oldDelimiter.length() == 0 || oldDelimiter.equals(newDelimiter)) return text;
	// For example, replace("a,b,c", ",", ";") gives "a;b;c".
	int pos = text.indexOf(oldDelimiter);
	if (pos != -1) {
	    // continue after the inserted text so it is not replaced again
	    return text.substring(0,pos) + newDelimiter + replace(text.substring(pos+oldDelimiter.length()), oldDelimiter, newDelimiter);
	}
	else {
	    return text;
	}
    }
}
