package com.klg.jclass.util.swing;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

/**
 * Basic word wrap utility.  It breaks text at spaces and is font metrics aware.
 */
public class JCWordWrap
{
    public static String replace(
        String in,
        String from,
        String to
    ) {
        // Each pass searches only the text after the last replacement, so an inserted to is not
        // found again. An empty from matches nothing.
        if (from.length() == 0 || from.equals(to)) return in;
        int i = in.indexOf(from);
    
        if (i != -1)
            return in.substring(0, i) + to +
                   replace(in.substring(i + from.length()), from, to);
        else return in;
    }

    public static String wrapText(
        String s,
        FontMetrics fm,
        int width,
        String newLine,
        boolean preserveSpaces) {
            
        // Widths under 10 pixels are not wrapped. The text comes back unchanged.
        if( width < 10 )
            return s;
                    
        if( s == null || s.length() == 0)
            return s;
    
        if (newLine == null) newLine = "\n";
    
        // Text that already fits is returned as is.
        if( fm.stringWidth(s) < width) 
            return s;

        boolean isEOL = false;
        int curWidth = 0;
        StringBuffer newString = new StringBuffer( s.length() );
        // Spaces come back as separate tokens, so they can be kept or measured on their own.
        StringTokenizer st = new StringTokenizer(s, " ",true);
        
        while( st.hasMoreTokens() ) 
        {
            String token = st.nextToken();
            int tokenWidth = fm.stringWidth( token);

            // Preserved spaces never cause a break. Otherwise a space counts like a word and may
            // start a new line.
            if( token.equals(" ") && preserveSpaces)
            {
                newString.append(token);
                curWidth += tokenWidth;
                continue;
            }
	
            // A word wider than the whole width is not split. It goes on a line of its own.
            if( curWidth + tokenWidth > width )
            {
                newString.append(newLine + token);
                curWidth = tokenWidth;
                continue;
            }
            else
            {
                newString.append(token);
                curWidth += tokenWidth;
            }
        }
        return newString.toString();
    }
}
