/*
 * Adapts an AWT FontMetrics to the LineMetrics interface for one string. Ascent, descent, leading
 * and height come straight from the font metrics as floats, the character count comes from the
 * string, and one baseline at offset 0 is reported.
 */
package com.klg.jclass.page;

import java.awt.FontMetrics;
import java.awt.font.LineMetrics;

/**
  * This class implements {@link LineMetrics} on top of the AWT's
  * {@link FontMetrics} for a given string.
  * @see Graphics2DBase
  */
public class LineMetricsBase extends LineMetrics
{
    protected FontMetrics fontMetrics;
    protected String string;

    public LineMetricsBase(FontMetrics fontMetrics, String string) { this.fontMetrics = fontMetrics; this.string = string; }
    /**
     * A null string makes this throw NullPointerException.
     */
    public int getNumChars() { return(string.length()); }
    public float getAscent() { return((float)fontMetrics.getAscent()); }
    public float getDescent() { return((float)fontMetrics.getDescent()); }
    public float getLeading() { return((float)fontMetrics.getLeading()); }
    public float getHeight() { return((float)fontMetrics.getHeight()); }
    public int getBaselineIndex() { return(0); }

    public float[] getBaselineOffsets()
    {
        float[] array = new float[1];
        array[0] = (float)0;
        return(array);
    }

    /**
     * Negative, so above the baseline by half the ascent: an ascent of 10 gives -5.
     */
    public float getStrikethroughOffset() { return(-(getAscent() / 2)); }
    /**
     * Scales with point size: a 24-point font gives 2.0.
     */
    public float getStrikethroughThickness() { return((float)fontMetrics.getFont().getSize() / (float)12); }

    public float getUnderlineOffset() { return(0); }
    public float getUnderlineThickness() { return(0); }
};
