/*
 * Adapts a java.awt.Font to the FontBase type. The constructor hands name, style and size to
 * FontBase but keeps the AWT font, and every instance getter reads from that kept font, so they
 * report its values even if the arguments differ. The static helpers forward to Font's own static
 * lookups, and createGlyphVector builds a GlyphVector11 whose bounds come from FontMetrics rather
 * than real glyph shapes.
 */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.FontBase;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

/**
 * An extension of {@link FontBase}, that provides JDK 1.1 compatibility.
 */
public class Font11 extends FontBase {


    /**
     * Source of every value the instance getters report; if it is null, each getter throws
     * NullPointerException.
     */
    Font font;

    public Font11(String name, int style, int size, Font font) {
	super(name, style, size);
	this.font = font;
    }


    public String getFamily() {
	return font.getFamily();
    }

    public String getName() {
	return font.getName();
    }

    public int getStyle() {
	return font.getStyle();
    }

    public int getSize() {
	return font.getSize();
    }

    public boolean isPlain() {
	return font.isPlain();
    }

    public boolean isBold() {
	return font.isBold();
    }

    public boolean isItalic() {
	return font.isItalic();
    }

    /** 
     * Delegates to {@link Font#getFont(String)}.
     */
    public static Font getFont(String nm) {
        return Font.getFont(nm);
    }

    /** 
     * Delegates to {@link Font#decode(String)}.
     */
    public static Font decode(String str) {
        return Font.decode(str);
    }

    /** 
     * Delegates to {@link Font#getFont(String, Font)}.
     */
    public static Font getFont(String nm, Font font) {
        return Font.getFont(nm, font);
    }

    public String toString() {
        return "Font11 "+super.toString();
    }

    /**
     * Creates a {@link GlyphVector11} for the given string.
     */ 
    public static GlyphVector createGlyphVector(FontMetrics metrics, FontRenderContext frc, String str) {
        return new GlyphVector11(metrics, frc, str);
    }
}
