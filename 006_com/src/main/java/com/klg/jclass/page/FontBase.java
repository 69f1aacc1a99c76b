package com.klg.jclass.page;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.io.IOException;
import java.io.InputStream;
import java.text.CharacterIterator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An abstract base class for determining and decoding font information.
 */
public abstract class FontBase extends Font {
	/**  
	 * The default font size.
	 */
	protected static int DEFAULT_FONT_SIZE = 12;
	/**
	 * The replacement character.
	 */
	protected static char REPLACEMENT_CHARACTER = '_';
	
	/**
	 * Constructs a new font of the specified name, style, and point size.
	 * @param name Name of the font.
	 * @param style Style of the font.
	 * @param size Point size of the font.
	 */
	public FontBase(String name, int style, int size) {
		super(name, style, size);
	}

	/**
	 * Reads a zip resource relative to this class and parses every entry whose name ends with the
	 * extension, ignoring case. Fonts are keyed by their trimmed name, so a later entry with the
	 * same name replaces an earlier one.
	 */
	private static void loadFonts(FontParser parser, String file, 
		String fileExtension, Hashtable fonts)
		throws IOException
	{
		String					lcFileExtension = fileExtension.toLowerCase();
		InputStream				is = FontBase.class.getResourceAsStream(file);
		if (is == null)
		{
			// A missing archive is a RuntimeException. getFonts catches it and prints it instead
			// of failing.
			throw new RuntimeException("Font archive not found: " + file);
		}
		ZipInputStream			zis = new ZipInputStream(is);
		ZipEntry				entry = null;
		Vector					v = null;

		while ((entry = zis.getNextEntry()) != null) {
			if (!entry.getName().toLowerCase().endsWith(lcFileExtension)) {
				continue;
			}

			v = parser.parse(zis);
			for(Enumeration e = v.elements(); e.hasMoreElements(); ) {
				Font font = (Font) e.nextElement();
				fonts.put(font.getName().trim(), font);
			}
			zis.closeEntry();
		} 
		zis.close();
	}

	/**
	 * Gets the specified font.
	 * @param nm Name of the font.
	 * @return Font found.
	 */
	public static Font getFont(String nm) {
		// Resolved through Font.decode.
		return decode(nm);
	}
	/**
	 * Gets the specified font. The given font is not used.
	 * @param nm Name of the font.
	 * @param font The font.
	 * @return Font found.
	 */
	public static Font getFont(String nm, Font font) {
		return decode(nm);
	}

	/**
	 * The caller owns the loaded flag; it is not set here. If loading fails, the array holds
	 * whatever the table already had, possibly nothing.
	 */
	protected static Font[] getFonts(FontParser parser, String file, 
		String ext, Hashtable fonts, boolean loaded)
	{
		if (!loaded) {
			try {
				loadFonts(parser, file, ext, fonts);
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}

		Font[]	a = new Font[fonts.size()];
		int		cnt = 0;
		for(Enumeration e = fonts.elements(); e.hasMoreElements(); ) {
			a[cnt++] = (Font) e.nextElement();
		}

		return a;
	}

	/**
	 * Example: ("Helvetica", Font.BOLD, 12) gives "Helvetica-Bold-12", and Font.PLAIN gives
	 * "Helvetica-12".
	 */
	public static String getDecodeString(String name, int style, int size) {
		StringBuffer str = new StringBuffer(name);

		String strStyle = getStyleString(style);
		if (!strStyle.equals("")) {
			str.append(strStyle);
		}

		str.append("-");
		str.append(size);

		return str.toString();
	}

	/**
	 * Only exact style values map to a suffix. Any other value yields "".
	 */
	protected static String getStyleString(int style) {
		String strStyle = "";
		if (style == (Font.ITALIC | Font.BOLD)) {
			strStyle = "-BoldItalic";
		} else if (style == Font.BOLD) {
			strStyle = "-Bold";
		} else if (style == Font.ITALIC) {
			strStyle = "-Italic";
		}
		return strStyle;
	}

	public static Font deriveFont(Font f, int style, float size)
	{
		return f.deriveFont(style, size);
	}

	public static Font deriveFont(Font f, int style)
	{
		return f.deriveFont(style);
	}

	public static Font deriveFont(Font f, float size)
	{
		return f.deriveFont(size);
	}

	public static float getSize2D(Font f)
	{
		return f.getSize2D();
	}

	public static GlyphVector createGlyphVector(Font f, FontRenderContext frc,
		String text)
	{
		return f.createGlyphVector(frc, text);
	}

	public static GlyphVector createGlyphVector(Font f, FontRenderContext frc,
		char[] chars)
	{
		return f.createGlyphVector(frc, chars);
	}

	public static GlyphVector createGlyphVector(Font f, FontRenderContext frc,
		CharacterIterator iter)
	{
		return f.createGlyphVector(frc, iter);
	}
}
