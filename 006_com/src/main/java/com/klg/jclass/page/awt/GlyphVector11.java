package com.klg.jclass.page.awt;

import com.klg.jclass.page.GlyphVectorBase;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * An implementation of {@link GlyphVectorBase}.
 * A GlyphVector11 may be thought of as a fill-in for the real thing, valid under JDK 1.1.
 *
 * @see GlyphVectorBase
 *
 */
public class GlyphVector11 extends GlyphVectorBase {


    /**
     * Constructs a new {@code GlyphVector11} object.
     */
    public GlyphVector11(FontMetrics metrics, FontRenderContext frc, String s) {
        super(metrics, frc, s);
    }

    public int getGlyphCode(int glyphIndex) {
	// This implementation has no glyph codes; every index gives -1.
	return -1;
    }

    // ---------- Layout methods ----------

    public Rectangle2D getLogicalBounds() {
	Rectangle r = new Rectangle(0, 0, 0, 0);
	// A null or empty string leaves an empty rectangle at the origin.
	if( string!=null && string.length()>0 ) {
	    double width = metrics.stringWidth(string);
	    double height = metrics.getHeight();
	    double ascent = metrics.getMaxAscent();
	    double descent = metrics.getMaxDescent();
 	    // For example, max ascent 12, max descent 3 and width 40 give (0, 12, 40, 15).
 	    r.setRect(0, ascent, width, Math.abs(ascent)+Math.abs(descent));
	}
        return r;
    }

}
