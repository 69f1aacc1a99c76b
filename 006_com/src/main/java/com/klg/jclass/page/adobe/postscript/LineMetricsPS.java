/*
 * Line metrics for PostScript fonts: the underline offset and thickness come from the FontPS
 * behind the font metrics, so that font must be a FontPS or the cast fails.
 */
package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.LineMetricsBase;

import java.awt.FontMetrics;

public class LineMetricsPS extends LineMetricsBase {

    public LineMetricsPS(FontMetrics fontMetrics, String string) {
		super(fontMetrics, string);
    }

    public float getUnderlineOffset() {
		FontPS f = (FontPS) fontMetrics.getFont();
		return f.getUnderlinePosition();
    }

    public float getUnderlineThickness() {
		FontPS f = (FontPS) fontMetrics.getFont();
		return f.getUnderlineThickness();
    }

}
