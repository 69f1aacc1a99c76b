package com.klg.jclass.util.swing;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

/**
 * The JCWordWrap class word-wraps the text to the width specified.
 *
 */

public class JCWordWrap {

    /**
     * Breaks only at spaces, so a word wider than width stays whole on its own line. When
     * left-aligned, spaces never start a new line. With each character 10 pixels wide and width
     * 50, "abc def" gives "abc " and "def".
     */
    public static String wrapText(String text, FontMetrics fontMetrics, int width, String newLineDelimiter, boolean isLeftAlligned) { 
       
        // Widths under 10 are returned unchanged.
        if (width < 10)
           return text;
       
        if (text==null || text.length() == 0) 
           return text;

        if (newLineDelimiter == null)
           newLineDelimiter = "\n";

        int stringWidth = fontMetrics.stringWidth(text);
        // Text that already fits is returned unchanged.
        if (stringWidth < width) {
            return text;
        }
        
        int tokenLength;
        int lineLength, extraLineLength;  // extraLineLength is the line width including the current token
        String wordToken;
        StringBuffer stringBuffer = new StringBuffer((int)(1.5*text.length()));
        lineLength = 0;
        extraLineLength = 0;
        //Now split the whole text to tokens
        StringTokenizer stringTokenizer = new StringTokenizer(text, " ", true);
        while (stringTokenizer.hasMoreTokens()) {
            // Spaces come back as tokens of their own, so every space of the input is kept.
            wordToken = stringTokenizer.nextToken();
            tokenLength = fontMetrics.stringWidth(wordToken);
            extraLineLength += tokenLength;
            if (wordToken.equals(" ") && isLeftAlligned) {
                stringBuffer.append(wordToken);
                lineLength += tokenLength;
            }
            else if (extraLineLength > width) {
                stringBuffer.append(newLineDelimiter + wordToken);
                extraLineLength = tokenLength;
                lineLength = tokenLength;
            }         
            else {
               stringBuffer.append(wordToken);
               lineLength += tokenLength;
               extraLineLength = lineLength;
            }
         }
         
         return stringBuffer.toString();
    }


    /** Replace all occurrences of <code>oldDelimiter</code> with <code>newDelimiter</code>
     * @param string the string to parse
     * @param oldDelimiter the string to replace
     * @param newDelimiter the new string
     * @return the string with replacements
     */
    public static String replace(String string, String oldDelimiter,
                                 String newDelimiter) {
        if(oldDelimiter.length() == 0 || oldDelimiter.equals(newDelimiter))
            return string;
        int pos = string.indexOf(oldDelimiter);
        if(pos != -1) {
            // Each call replaces the first occurrence and recurses on the rest of the string, so the
            // depth grows with the number of occurrences.
            return string.substring(0, pos) + newDelimiter +
                   replace(string.substring(pos + oldDelimiter.length()),
                           oldDelimiter, newDelimiter);
        }
        return string;
    }

}
