package com.klg.jclass.util.graphics;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Metrics of a font that carry the metrics an image encoder uses for it.
 */
public class JCFontMetrics extends FontMetrics {

    protected FontMetrics encoderFontMetrics;

    public JCFontMetrics(Font font, FontMetrics encoderFontMetrics) {
	super(font);
	this.encoderFontMetrics = encoderFontMetrics;
    }

    /**
     * Returns the metrics the encoder measures text with.
     */
    public FontMetrics getEncoderFontMetrics() {
	return encoderFontMetrics;
    }
}
