/*
 * Adapts an AWT FontMetrics to FontMetricsBase: each measurement method forwards to the wrapped
 * metrics, and the constructor wraps the given Font in a Font11 for the base class.
 * getStringBounds builds a GlyphVector11 over this object to get logical bounds, taking the render
 * context from the Graphics when it is a Graphics2D.
 */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.FontMetricsBase;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

/**
 * An instance of {@code FontMetricsBase} which can be thought of more as just a wrapper
 *
 */
public class FontMetrics11 extends FontMetricsBase {

    FontMetrics fontMetrics;

    public FontMetrics11(Font f, FontMetrics fontMetrics) {
	// The Font11 copies name, style and size from f and keeps f itself, so the base font reports
	// the same values as f.
	super(new Font11(f.getName(), f.getStyle(), f.getSize(), f));
	this.fontMetrics = fontMetrics;
    }

    public int getLeading() {
        return fontMetrics.getLeading();
    }
 
    public int getAscent() {
        return fontMetrics.getAscent();
    }

    public int getDescent() {
        return fontMetrics.getDescent();
    }

    public int getHeight() {
        return fontMetrics.getHeight();

    }

    public int getMaxAscent() {
        return fontMetrics.getMaxAscent();
    }

    public int getMaxDescent() {
        return fontMetrics.getMaxDescent();
    }

    /**
     * Gives the same result as getMaxDescent; both forward to the wrapped metrics.
     */
    public int getMaxDecent() {
        return fontMetrics.getMaxDescent();
    }

    public int getMaxAdvance() {
        return fontMetrics.getMaxAdvance();
    }

    public int charWidth(int ch) {
        return fontMetrics.charWidth(ch);
    }

    public int charWidth(char ch) {
        return fontMetrics.charWidth(ch);
    }

    public int stringWidth(String str) {
        return fontMetrics.stringWidth(str);
    }

    public int charsWidth(char[] data, int off, int len) {
        return fontMetrics.charsWidth(data, off, len);
    }

    public int bytesWidth(byte[] data, int off, int len) {
        return fontMetrics.bytesWidth(data, off, len);
    }

    public int[] getWidths() {
        return fontMetrics.getWidths();
    }

    public String toString() {
        return "Graphics11FontMetrics "+fontMetrics.toString();
    }

    public Rectangle2D getStringBounds(String str, Graphics gc){
	FontRenderContext frc;
	if( gc instanceof Graphics2D )
	    frc = ((Graphics2D) gc).getFontRenderContext();
	else
	    frc = new FontRenderContext(null, false, false);
	GlyphVector gv = new GlyphVector11(this, frc, str);
	return gv.getLogicalBounds();
    }
}
