package com.klg.jclass.page.pcl;

import com.klg.jclass.page.GlyphVectorBase;
import com.klg.jclass.page.JCUnit;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * This is the PCL font implementation of <code>java.awt.font.GlyphVector</code>,
 * which is used to get information on how a Glyph appears on the screen.
 * Most users will not need to call methods on this class directly.
 * @see        java.awt.font.FontRenderContext
 * @see        java.awt.font.GlyphVector
 *
 */
public class GlyphVectorPCL extends GlyphVectorBase {

    /**
     * Construct a Glyph Vector based on the following font metrics object,
     * <code>FontRenderContext</code>, and the <code>String</code> to be rendered.
     */
    public GlyphVectorPCL(FontMetrics metrics, FontRenderContext frc, String s) {
        super(metrics, frc, s);
    }

    /**
     * Returns the glyph code of the glyph at the specified index into
     * this <code>GlyphVector</code>.
     * @param glyphIndex the index into the <code>GlyphVector</code>
     * @return the glyph code of the glyph at the specified index of
     * this <code>GlyphVector</code>, or -1 if there is none.
     * @see java.awt.font.GlyphVector#getGlyphCode
     */
    public int getGlyphCode(int glyphIndex) {   
        // The metrics' font must be a FontPCL, or the cast throws.
        FontPCL f = (FontPCL)this.metrics.getFont();        
        char ch = this.string.charAt(glyphIndex);
        CharSetEntryPCL metric = f.getCharMetric(ch);
        // Returns the character code, not the symbol set index. -1 appears only when neither the
        // code nor the space fallback exists.
        return (metric == null ? -1 :metric.getCode());          
    }

    /**
    * Returns the logical bounds of this <code>GlyphVector</code>.
    * @return a <code>Rectangle2D</code> that is the bounding box of
    * this <code>GlyphVector</code>.
    */
    public Rectangle2D getLogicalBounds() {
        Rectangle2D r = new Rectangle2D.Double(0, 0, 0, 0);
        if (this.string == null || this.string.length() == 0) {
            return r;
        }       
        FontPCL font = (FontPCL) metrics.getFont();
        
        // this.metrics must be a FontMetricsPCL, or the cast throws.
        FontMetricsPCL m = (FontMetricsPCL) this.metrics;
        int size = m.getFont().getSize();

        double width = m.stringWidth(JCUnit.POINTS, size, this.string);

        double x = m.getLeadingSpace(JCUnit.POINTS, size, this.string);

        // want the bounding box
        double ascent = 0;
        double descent = 0;
        // Takes the largest ascent and the smallest descent over all characters. Both start at 0,
        // so the box always includes the baseline.
        for (int i=0; i<string.length(); i++) {
            CharSetEntryPCL cse = font.getCharMetric(this.string.charAt(i));
            if (cse == null) continue;
            CharacterPCL metric = cse.getMetrics();
            double tmpAscent = metric.characterAscent;
            double tmpDescent = metric.characterDescent;

            ascent = (tmpAscent > ascent ? tmpAscent : ascent);
            descent = (tmpDescent < descent ? tmpDescent : descent);
        }
        // Scaled to decipoints and then divided by 10 to get points.
        ascent = convertToDecipoints(ascent, size, font) / 10;
        descent = convertToDecipoints(descent, size, font) / 10;

        // top of line
        double y = -ascent;
        // height
        double height = Math.abs(ascent) + Math.abs(descent);
        // For ascent 9 and descent -3, y is -9 and height is 12 points.
        r.setRect(x, y, width, height);

        return r;
    }
    
    double convertToDecipoints(double dimension, int fontSize, FontPCL font) {
        TypeFacePCL typeface = font.getTypeface();
        MetricsPCL metrics = typeface.getTypefaceMetrics();
        // This scaling matches FontMetricsPCL.convertToDecipoints.
        return dimension*fontSize*10.0/metrics.getDesignUnits();
    }    
   
}
