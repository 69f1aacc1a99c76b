package com.klg.jclass.util;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Small helpers: shortening text to a width, names of components for messages, and images
 * given inline as "data:" URLs in base64.
 */
public class JCUtil {

    /** Characters are dropped from the left of the text. */
    public static final int TRUNCATE_LEFT = 0;
    /** Characters are dropped from the right of the text. */
    public static final int TRUNCATE_RIGHT = 1;
    /** Characters are dropped from the middle of the text. */
    public static final int TRUNCATE_MIDDLE = 2;
    /** The end of the text is dropped, as with TRUNCATE_RIGHT. */
    public static final int TRUNCATE_END = 3;
    /** Characters are dropped from the leading side for the component's orientation. */
    public static final int TRUNCATE_LEADING = 4;
    /** Characters are dropped from the trailing side for the component's orientation. */
    public static final int TRUNCATE_TRAILING = 5;

    static final String ELLIPSIS = "...";

    /**
     * Shortens s until it fits maxWidth pixels in the graphics' font. HTML text is returned as it
     * is, since cutting it would break its markup.
     * @param c the component the text is drawn in; its orientation decides the leading side
     * @param mode one of the TRUNCATE_ constants
     * @param useEllipsis whether "..." marks where text was dropped
     */
    public static String truncateString(Graphics g, Component c, String s, int maxWidth, int mode,
					boolean useEllipsis, boolean isHTML) {
	if (s == null || g == null || isHTML) return s;
	FontMetrics fm = g.getFontMetrics();
	if (fm.stringWidth(s) <= maxWidth) return s;
	boolean ltr = (c == null) || c.getComponentOrientation().isLeftToRight();
	if (mode == TRUNCATE_LEADING) mode = ltr ? TRUNCATE_LEFT : TRUNCATE_RIGHT;
	else if (mode == TRUNCATE_TRAILING) mode = ltr ? TRUNCATE_RIGHT : TRUNCATE_LEFT;
	else if (mode == TRUNCATE_END) mode = TRUNCATE_RIGHT;
	String mark = useEllipsis ? ELLIPSIS : "";
	String best = useEllipsis && fm.stringWidth(mark) <= maxWidth ? mark : "";
	for (int keep = s.length() - 1; keep > 0; keep--) {
	    String t;
	    if (mode == TRUNCATE_LEFT) {
		t = mark + s.substring(s.length() - keep);
	    } else if (mode == TRUNCATE_MIDDLE) {
		int head = (keep + 1) / 2;
		t = s.substring(0, head) + mark + s.substring(s.length() - (keep - head));
	    } else {
		t = s.substring(0, keep) + mark;
	    }
	    if (fm.stringWidth(t) <= maxWidth) return t;
	}
	return best;
    }

    /**
     * Equal when both are null or both hold the same text.
     */
    public static boolean equalStrings(String a, String b) {
	return (a == null) ? b == null : a.equals(b);
    }

    /**
     * The component's name, or its class name when it has none; "null" for null.
     */
    public static String getComponentName(Component c) {
	if (c == null) return "null";
	return c.getName() != null ? c.getName() : c.getClass().getName();
    }

    /**
     * True for a "data:" URL whose content is in base64, as in "data:image/png;base64,iVBOR...".
     */
    public static boolean isBase64Data(String s) {
	return s != null && s.regionMatches(true, 0, "data:", 0, 5) && s.indexOf(";base64,") > 0;
    }

    /**
     * Returns the base64 text of a "data:" URL, or null if it is not one.
     */
    public static String extractBase64Data(String s) {
	if (!isBase64Data(s)) return null;
	return s.substring(s.indexOf(";base64,") + 8).trim();
    }

    /**
     * Decodes an image from base64 text; null if it is not an image.
     */
    public static Image getImageFromBase64Data(String data) {
	if (data == null) return null;
	try {
	    return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
	} catch (IOException | IllegalArgumentException e) {
	    return null;
	}
    }
}
