package com.klg.jclass.util.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;

/**
 * Label used to measure and paint HTML text.
 */
public class TextRenderer extends JLabel {
    /**
     * Each <p> or <br> tag, written all lower case or all upper case, adds one line, and h is
     * split evenly among the lines. For example, h = 60 with two <br> tags gives 3 lines of 20
     * each.
     */
    public Dimension calcHTMLLineSize( String msg, int w, int h ) {
        int numParagraph = 1;
        numParagraph    += countInString( "<p>", msg );
        numParagraph    += countInString( "<br>", msg );
        numParagraph    += countInString( "<P>", msg );
        numParagraph    += countInString( "<BR>", msg );
        // Integer division drops the remainder, so h = 50 over 3 lines gives a line height of 16.
        int lineheight   = h/numParagraph;

        return new Dimension( w, lineheight );
    }

    public Dimension calcHTMLTextSize( String htmlText ) {
        // This replaces the label's text, so the preferred size is measured for htmlText alone.
        setText( htmlText );
        return getPreferredSize();
    }

	/**
	 * Counts the number of occurrences of 's' in str.
	 * 
	 * @param s the substring to count the number of occurrences of
	 * @param str the String to search in to find s 
	 */
    public static int countInString( String s, String str ) {
        int count = 0;
        int idx = 0;

        // The search restarts one character past each match, so overlapping matches are counted.
        // For example, "aa" in "aaa" counts 2.
        for ( idx = 0;
		  (idx = str.indexOf(s, idx)) >= 0; 
		  idx++ ) {   
            count++;
        }
        return count;
    }

    public void drawHTMLText( Graphics g, CellRendererPane pane, 
			      Container comp, String htmlText, 
			      int x, int y, int w, int h ) {
        // The label keeps this text after painting, so a later measure or draw must set its own
        // text first.
        setText( htmlText );
        pane.paintComponent( g, this, comp, x, y, w, h, false );
    }

    public static boolean isHTML( String msg ) {
	// Only a lower case "<html>" at the very start counts as HTML. Null counts as plain text.
	if ( msg == null )
	    return false;
	else
	    return msg.startsWith( "<html>" );
    }

    /** Always reports the label as showing. */
    public boolean isShowing( ) { 
	return true; 
    }
}
