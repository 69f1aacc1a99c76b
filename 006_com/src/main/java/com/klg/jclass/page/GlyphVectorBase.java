/*
 * Each glyph's x position is the FontMetrics width of the characters before it, and y is always 0.
 * A glyph's bounds take their vertical extent from the subclass's logical bounds and their width
 * from the character's width. Outlines and visual bounds reuse those logical bounds. The calls
 * that set positions or transforms change nothing, so the layout always follows the metrics.
 */
package com.klg.jclass.page;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphJustificationInfo;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A GlyphVector for the fonts of a printer that have metrics but no glyph
 * outlines: one glyph for each character of a string, laid out by the widths
 * the font metrics give. Subclasses give the glyph codes and the logical bounds.
 * Outlines and visual bounds are the logical bounds.
 */
public abstract class GlyphVectorBase extends GlyphVector {

    protected FontMetrics metrics;
    protected FontRenderContext frc;
    /**
     * May be null, which gives zero glyphs.
     */
    protected String string;

    public GlyphVectorBase(FontMetrics metrics, FontRenderContext frc, String s) {
        this.metrics = metrics;
        this.frc = frc;
        this.string = s;
    }

    public abstract int getGlyphCode(int glyphIndex);

    public abstract Rectangle2D getLogicalBounds();

    public Font getFont() {
        return metrics.getFont();
    }

    public FontRenderContext getFontRenderContext() {
        return frc;
    }

    public void performDefaultLayout() {
    }

    public int getNumGlyphs() {
        return (string == null) ? 0 : string.length();
    }

    /**
     * When codeReturn is null, a new array of numEntries is made; a given array must hold
     * numEntries codes.
     */
    public int[] getGlyphCodes(int beginGlyphIndex, int numEntries, int[] codeReturn) {
        if (codeReturn == null) {
            codeReturn = new int[numEntries];
        }
        for (int i = 0; i < numEntries; i++) {
            codeReturn[i] = getGlyphCode(beginGlyphIndex + i);
        }
        return codeReturn;
    }

    public Rectangle2D getVisualBounds() {
        return getLogicalBounds();
    }

    public Shape getOutline() {
        return getLogicalBounds();
    }

    public Shape getOutline(float x, float y) {
        Rectangle2D r = getLogicalBounds();
        // The logical bounds shifted by (x, y), with the same width and height.
        return new Rectangle2D.Double(r.getX() + x, r.getY() + y, r.getWidth(), r.getHeight());
    }

    public Shape getGlyphOutline(int glyphIndex) {
        return getGlyphLogicalBounds(glyphIndex);
    }

    /**
     * Returns the advance of the glyphs before the index; the index may be the
     * number of glyphs, for the end of the string.
     */
    public Point2D getGlyphPosition(int glyphIndex) {
        // For "abc" and index 2 this is stringWidth("ab"); index 3 gives the whole string's width.
        return new Point2D.Double(metrics.stringWidth(string.substring(0, glyphIndex)), 0);
    }

    public void setGlyphPosition(int glyphIndex, Point2D newPos) {
    }

    public AffineTransform getGlyphTransform(int glyphIndex) {
        return null;
    }

    public void setGlyphTransform(int glyphIndex, AffineTransform newTX) {
    }

    public float[] getGlyphPositions(int beginGlyphIndex, int numEntries, float[] positionReturn) {
        if (positionReturn == null) {
            // Two floats a glyph, x then y, so a given array needs numEntries * 2 slots.
            positionReturn = new float[numEntries * 2];
        }
        for (int i = 0; i < numEntries; i++) {
            Point2D p = getGlyphPosition(beginGlyphIndex + i);
            positionReturn[i * 2] = (float) p.getX();
            positionReturn[i * 2 + 1] = (float) p.getY();
        }
        return positionReturn;
    }

    public Shape getGlyphLogicalBounds(int glyphIndex) {
        Rectangle2D r = getLogicalBounds();
        double x = getGlyphPosition(glyphIndex).getX();
        // For "ab", glyph 1 starts at stringWidth("a") and is charWidth('b') wide, with the whole
        // vector's top and height.
        return new Rectangle2D.Double(x, r.getY(), metrics.charWidth(string.charAt(glyphIndex)), r.getHeight());
    }

    public Shape getGlyphVisualBounds(int glyphIndex) {
        return getGlyphLogicalBounds(glyphIndex);
    }

    public GlyphMetrics getGlyphMetrics(int glyphIndex) {
        // The bounds are moved to x 0 so they are measured from the glyph's origin, and the
        // advance is the character's width.
        Rectangle2D r = getGlyphLogicalBounds(glyphIndex).getBounds2D();
        return new GlyphMetrics((float) r.getWidth(),
                                new Rectangle2D.Double(0, r.getY(), r.getWidth(), r.getHeight()),
                                GlyphMetrics.STANDARD);
    }

    public GlyphJustificationInfo getGlyphJustificationInfo(int glyphIndex) {
        return null;
    }

    /**
     * Overloads GlyphVector.equals(GlyphVector): vectors with the same font and the same string
     * are equal, whatever their render contexts.
     */
    public boolean equals(GlyphVector set) {
        if (!(set instanceof GlyphVectorBase)) {
            return false;
        }
        GlyphVectorBase g = (GlyphVectorBase) set;
        return getFont().equals(g.getFont())
            && (string == null ? g.string == null : string.equals(g.string));
    }
}
