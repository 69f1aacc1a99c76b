package com.klg.jclass.util.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;

public class TextRenderer extends JLabel {
    
    static public Object SwingLock = new Object();	// ensure only 1 label is modified at a time
    static public boolean useAlternativeLabelUI = false;	// true when labels draw with a UI that needs no SwingLock
    
    /**
     * Always reports showing, even though drawHTMLText only stamps this label through a
     * CellRendererPane.
     */
    public boolean isShowing() {
    	return true;
    }
    
    public Dimension calcHTMLTextSize(String text) {
	// Below Java 1.4 (version 140), setting the text is serialized across all instances through
	// SwingLock.
	if (com.klg.jclass.util.JCEnvironment.getJavaVersion() < 140)
	    synchronized (SwingLock) {
		this.setText(text);
	    }
	else
	    this.setText(text);

	return this.getPreferredSize();
    }
    
    public void drawHTMLText(Graphics gc, CellRendererPane crp,
			     Container cont, String txt, int x, int y, int wid, int hgt) {
	if (com.klg.jclass.util.JCEnvironment.getJavaVersion() < 140)
	    synchronized (SwingLock) {
		this.setText(txt);
	    }
	else
	    this.setText(txt);

	crp.paintComponent(gc, this, cont, x, y, wid, hgt, false);
    }
    
    /**
     * Draws txt with the look of label (font, colours, border and alignment)
     * into the given rectangle through the renderer pane; label itself keeps
     * its parent.
     */
    public void drawHTMLText(Graphics gc, JLabel label, CellRendererPane crp,
			     Container cont, String txt, int x, int y, int wid, int hgt) {
	setFont(label.getFont());
	setForeground(label.getForeground());
	setBackground(label.getBackground());
	setOpaque(label.isOpaque());
	setBorder(label.getBorder());
	setHorizontalAlignment(label.getHorizontalAlignment());
	setVerticalAlignment(label.getVerticalAlignment());
	drawHTMLText(gc, crp, cont, txt, x, y, wid, hgt);
    }
    
    static public boolean isHTML(String text) {
    if (com.klg.jclass.util.JCEnvironment.getJavaVersion() > 122)
        return (BasicHTML.isHTMLString(text));
    else if (text != null) 
        return (text.startsWith("<html>"));
    else
        return false;
}
    
    /**
     * Splits hgt evenly over lines: "a<br>b<p>c" with hgt 60 gives 3 lines of 20. Only
     * all-lowercase or all-uppercase tags without attributes are counted.
     */
    public Dimension calcHTMLLineSize(String text, int wid, int hgt) {
	int paraCount = 1;  // one more line per paragraph or line break tag
    	
	paraCount += countInString("<p>", text);
	paraCount += countInString("<br>", text);
	paraCount += countInString("<P>", text);
	paraCount += countInString("<BR>", text);
    	
	return new Dimension(wid,(hgt/paraCount));
    }
    
    /**
     * Matches may overlap because the search resumes one past each hit: "aa" in "aaa" counts 2.
     */
    static public int countInString(String str, String in) {
	int count = 0, index = 0, last = 0;

	while ((index = in.indexOf(str, last)) >= 0) {
	    ++ count;
	    last = index + 1;
	}
	return (count);
    }
}
