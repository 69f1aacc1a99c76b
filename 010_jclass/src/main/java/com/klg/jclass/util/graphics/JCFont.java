package com.klg.jclass.util.graphics;

import java.awt.Font;

/**
 * A font that an image encoder measures with metrics of its own, so that text is laid out as the
 * encoded output will show it.
 */
public class JCFont extends Font {

    protected JCFontMetrics jcFontMetrics;

    public JCFont(Font font, JCFontMetrics jcFontMetrics) {
	super(font);
	this.jcFontMetrics = jcFontMetrics;
    }

    /**
     * Returns the encoder's metrics of this font, or null.
     */
    public JCFontMetrics getJCFontMetrics() {
	return jcFontMetrics;
    }
}
