/*
 * Supplies glyph codes and logical bounds for a string in a FontPS, using the font's AFM character
 * metrics and the FontMetricsPS held by GlyphVectorBase. Characters the font has no metric for get
 * glyph code -1 and are ignored when measuring the bounds' height.
 */
package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.GlyphVectorBase;
import com.klg.jclass.page.JCUnit;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * @exclude
 */
public class GlyphVectorPS extends  GlyphVectorBase
{
	public GlyphVectorPS(FontMetrics metrics, FontRenderContext frc, String s)
	{
		super(metrics, frc, s);
	}
	//----------------------------------------------------------------------

	/**
	 * Return the correct glyph code for the specified character
	 * index.
	 */
	public int getGlyphCode(int glyphIndex)
	{
		FontPS f = (FontPS)this.metrics.getFont();
		char ch = this.string.charAt(glyphIndex);

		CharMetricPS metric = f.getCharMetric(ch);
		// The glyph code is the character's AFM code value, or -1 when the font has no metric for
		// it.
		return (metric == null) ? -1 : metric.getCode();
	}
	//----------------------------------------------------------------------

	public Rectangle2D getLogicalBounds()
	{
		Rectangle r = new Rectangle(0,0, 0,0);
		// A null or empty string gives an empty rectangle at the origin.
		if ( (this.string != null) && (this.string.length() > 0))
		{
			FontPS font = (FontPS)this.metrics.getFont();

			FontMetricsPS m = (FontMetricsPS)this.metrics;
			int size = m.getFont().getSize();

			// The width comes from stringWidth, so it includes pair kerning rather than only the
			// sum of character widths.
			double width = ((FontMetricsPS)this.metrics).stringWidth(JCUnit.POINTS, size, this.string);
			double x = 0;

			// Both extremes start at 0, so the box always reaches the baseline even when every
			// glyph sits entirely above or below it.
			double ascent = 0.0;
			double descent = 0.0;
			CharMetricPS metric;
			double tmpAscent, tmpDescent;
			for (int i = 0; i < this.string.length(); ++i)
			{
				char ch = this.string.charAt(i);
				metric = font.getCharMetric(ch);
				if (metric == null) continue;
				tmpAscent = metric.getCharBBox().ury;
				tmpDescent = metric.getCharBBox().lly;
				ascent = (tmpAscent > ascent) ? tmpAscent : ascent;
				descent = (tmpDescent < descent) ? tmpDescent : descent;
			}

			// Converts from thousandths of the size to points. With size 10, a tallest ury of 700
			// and a lowest lly of -200 give an ascent of 7.0 and a descent of -2.0.
			ascent = FontMetricsPS.asPoints(ascent, size);
			descent = FontMetricsPS.asPoints(descent, size);

			// y grows downward, so the top sits at -ascent. The example gives y -7 and height 9,
			// stored in an integer Rectangle.
			r.setRect(x, -ascent, width, Math.abs(ascent) + Math.abs(descent));
		}
		return r;
	}
	//----------------------------------------------------------------------
}
