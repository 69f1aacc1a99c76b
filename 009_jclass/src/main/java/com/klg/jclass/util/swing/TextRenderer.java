package com.klg.jclass.util.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;

/**
 * A component to render text which includes HTML.
 *
 */
public class TextRenderer extends JLabel {
    /**
     * Stub method to insure appropriate text sizes are calculated&mdash;even if
     * the text cell renderer is not attached to a showing component.
     */
    public boolean isShowing() {
        return true;
    }
    
    public Dimension calcHTMLTextSize (String str) {
        setText(str);
        return getPreferredSize();
    }
    
    public void drawHTMLText(Graphics gc, CellRendererPane rc, Container c, String txt, int x, int y, int w, int h) {
        setText(txt);
        rc.paintComponent(gc, this, c, x, y, w, h, false);
    }
    
    
    public static boolean isHTML(final String txt) {
        if(txt == null)
            return false;
        // The prefix test is case-sensitive and allows no leading whitespace, so "<HTML>" is not
        // detected.
        return txt.startsWith("<html>");
    }
    
    public Dimension calcHTMLLineSize(String text, int w, int h) {
        // Only these exact tags count; "<p align=...>" or "<Br>" do not. E.g. "<html>a<br>b<p>c"
        // with h 60 gives 3 lines of height 20.
        int lineCount = 1;
        
        // each paragraph or line break tag starts another line
        lineCount +=countInString("<p>", text);
        lineCount +=countInString("<br>", text);
        lineCount +=countInString("<P>", text);
        lineCount +=countInString("<BR>", text);
        return new Dimension(w, h/lineCount);
    }
    
    public static int countInString(final String toCount, final String text) {
        int count = 0;
        int index = 0;
        int tmpIndex = 0;
        do {
            // The search resumes one past each match, so overlapping matches count: "aa" occurs
            // twice in "aaa".
            tmpIndex = text.indexOf(toCount, index);
            if(tmpIndex >=0) {
                count++;
                index=tmpIndex+1;
            }
        } while(tmpIndex != -1);
        return count;
    }
    
}
