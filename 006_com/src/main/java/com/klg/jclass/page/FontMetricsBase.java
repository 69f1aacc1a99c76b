package com.klg.jclass.page;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

/**
 * A base class for Font Metrics helper methods.
 * @see FontMetrics
 */
public class FontMetricsBase extends FontMetrics {
	/**
	 * Construct FontMetricsBase of the specifed font.
	 * @param f Font.
	 */
	public FontMetricsBase(Font f) {
		super(f);
	}

	/**
	 * Static pass-through to FontMetrics.getStringBounds, so callers can measure with any metrics
	 * object.
	 */
	public static Rectangle2D getStringBounds(FontMetrics  fm, 
		String str, Graphics context)
	{
		return fm.getStringBounds(str, context);
	}
}
