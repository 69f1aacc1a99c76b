package com.klg.jclass.page.pcl;

import com.klg.jclass.page.LineMetricsBase;

import java.awt.FontMetrics;

/**
 * The LineMetrics class contains information about the linear metrics of a
 * particular string, such as the ascent, descent, or height of the text. The
 * methods defined in this class allow one to obtain access to the various
 * metrics associated with rendering a particular set of characters within a
 * TextLayout object. Ascents and descents include leading unless otherwise
 * specified. All distances are search along the baseline direction of the text.
 * This class follows the model used by the java.awt.font.LineMetrics class so
 * if this provides no documentation on a method, the method functions the same
 * as that of the java.awt.font.LineMetrics class. That is, when getGetBaseline()
 * == 0,getDescent < getUnderlineOffset < getStrikeThroughOffset
 */

public class LineMetricsPCL extends LineMetricsBase {

	/**
	 * Construction a LineMetricsPCL object.
	 *
	 * @param fontMetrics The FontMetrics object with which LineMetricsPCL
	 *                           is associated.
	 * @param text       String The text thta the LineMetrics represents
	 */
	public LineMetricsPCL(FontMetrics fontMetrics, String text) {
		super(fontMetrics, text);
	}

	/*
	 * The underline offset is the typeface's underscore descent and the underline
	 * thickness its underscore thickness.
	 */

	@Override
	public float getUnderlineOffset() {
		// The metrics' font must be a FontPCL, or the cast throws ClassCastException.
		FontPCL font = (FontPCL) fontMetrics.getFont();
		return font.typeface.typefaceMetrics.underscoreDescent;
	}

	/**
	 * Like getUnderlineOffset, this returns the stored metric without scaling it by the font size.
	 */
	@Override
	public float getUnderlineThickness() {
		FontPCL font = (FontPCL) fontMetrics.getFont();
		return font.typeface.typefaceMetrics.underscoreThickness;
	}

}
