package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.FontBase;
import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.JCUnit;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A PostScript font described by Adobe Font Metrics data.
 * Provides a helper class for <code>JCPostScriptPrinter</code>, <code>JCEPSPrinter</code>
 * and <code>JCPDFPrinter</code>.
 * This class is not intended for direct use by everyday users.
 * @see AFMParser
 */
public class FontPS extends FontBase implements Cloneable {

    /* cached fonts, keyed by PostScript font name */
    protected static Hashtable fonts = new Hashtable();
    protected static String defaultFontMap = "com.klg.jclass.page.adobe.JCAdobeFontMap";
    /**
     * The default fonts are the AFM files beside this class, one for each PostScript
     * name that the default font map uses.
     */
    protected static String defaultFileExtension = ".afm";
    protected static boolean loaded = false;

    protected static ResourceBundle userFontBundle;
    protected static ResourceBundle defaultFontBundle;

    /**
     * Glyph names by character code, in the encoding the printers give a font: the ISOLatin1
     * encoding with the euro sign, as JCPostScriptPrinter writes it.
     */
    protected static String[] encoding = new String[256];

    static {
        String s = JCPostScriptPrinter.std_PS_prologue_encoding_euro;
        StringTokenizer st = new StringTokenizer(s.substring(s.indexOf('[') + 1, s.indexOf(']')));
        for (int i = 0; i < encoding.length && st.hasMoreTokens(); i++) {
            encoding[i] = st.nextToken().substring(1);
        }
    }

    // AFM global values, in AFM units
    protected String afmVersion;
    protected String fullName;
    protected String familyName;
    protected String weight;
    protected String version;
    protected String notice;
    protected String encodingScheme = "";
    protected BoundBox fontBBox = new BoundBox();
    protected int capHeight;
    protected int xHeight;
    protected int ascender;
    protected int descender;
    protected int underlineThickness;
    protected int underlinePosition;
    protected float italicAngle;
    protected boolean fixedPitch;
    protected int stdHW;
    protected int stdVW;

    /** Character metrics keyed by character name. */
    protected Hashtable charMetrics = new Hashtable();
    /** Character metrics in file order. */
    public CharMetricPS[] charMetricList = new CharMetricPS[0];
    /** Track kerning keyed by degree. */
    protected Hashtable trackKerning = new Hashtable();
    /** Character metrics by character code, built on first use. */
    protected CharMetricPS[] byCode;

    public FontPS(String name, int style, int size) {
        super(name, style, size);
    }

    /**
     * Clones the object so that a derived font can have values
     * manipulated. Doesn't affect the font the clone was made from.
     */
    protected Object clone() {
        try {
            // A shallow copy, so clones share the metric tables.
            return (FontPS) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public static Font decode(String str) {
        Font f = Font.decode(str);

        // The key is the font name plus the style string, with spaces replaced so that the
        // resource bundle keys contain none.
        String key = f.getName() + getStyleString(f.getStyle());
        key = key.replace(' ', REPLACEMENT_CHARACTER);
        String alias = null;

        try {
            if (userFontBundle == null) {
                throw new MissingResourceException("no user font map", defaultFontMap, key);
            }
            alias = userFontBundle.getString(key);
        } catch (MissingResourceException e) {
            try {
                alias = defaultFontBundle.getString(key);
            } catch (MissingResourceException e2) {
                // The last resort when neither bundle has the key.
                alias = "Times-Roman";
            }
        }

        FontPS font = (FontPS) fonts.get(alias);
        return font.deriveFont(f.getStyle(), f.getSize());
    }

    public Font deriveFont(int style, float size) {
        FontPS fps = (FontPS) this.clone();
        fps.style = style;
        fps.size = (int) size;
        fps.pointSize = (int) size;
        return fps;
    }

    public Font deriveFont(float size) {
        return deriveFont(getStyle(), size);
    }

    public Font deriveFont(int style) {
        return deriveFont(style, getSize());
    }

    public String getFamily() {
        return familyName;
    }

    public GlyphVector createGlyphVector(FontRenderContext frc, String string) {
        return new GlyphVectorPS(new FontMetricsPS(this), frc, string);
    }

    /**
     * Returns the logical bounds of the string in points: the width with pair kerning, from the
     * ascender above the baseline to the descender below it.
     */
    public Rectangle2D getStringBounds(String string, FontRenderContext frc) {
        Rectangle2D r = new Rectangle2D.Double();
        if (string == null || string.length() == 0) {
            return r;
        }
        FontMetricsPS m = new FontMetricsPS(this);
        int size = getSize();
        double width = m.stringWidth(JCUnit.POINTS, size, string);
        double x = 0;
        double y = -m.getAscender(JCUnit.POINTS, size);
        double height = m.getHeight(JCUnit.POINTS, size);
        r.setRect(x, y, width, height);
        return r;
    }

    /**
     * Returns the metrics of the character, through the encoding the font is printed with:
     * ISOLatin1 with the euro sign, or the font's own codes for Symbol and ZapfDingbats, which
     * are not re-encoded. A character the font lacks gets the metrics of the space.
     */
    public CharMetricPS getCharMetric(char c) {
        CharMetricPS metric = null;
        if (name.equals("Symbol") || name.equals("ZapfDingbats")) {
            if (byCode == null) {
                CharMetricPS[] table = new CharMetricPS[256];
                for (int i = 0; i < charMetricList.length; i++) {
                    CharMetricPS m = charMetricList[i];
                    if (m != null && m.getCode() >= 0 && m.getCode() < 256) {
                        table[m.getCode()] = m;
                    }
                }
                byCode = table;
            }
            if (c < 256) {
                metric = byCode[c];
            }
        } else if (c < 256) {
            metric = getCharByName(encoding[c]);
        } else if (c == 0x20ac) {
            metric = getCharByName("Euro");
        }
        if (metric == null) {
            metric = getCharByName("space");
        }
        return metric;
    }

    public CharMetricPS getCharByName(String charName) {
        return (CharMetricPS) charMetrics.get(charName);
    }

    public Hashtable getCharMetrics() {
        return charMetrics;
    }

    public Hashtable getTrackKerning() {
        return trackKerning;
    }

    public static Font[] getAllFonts() {
        AFMParser parser = new AFMParser();
        getFontBundles(defaultFontMap, defaultFontMap);
        if (!loaded) {
            loadDefaultFonts(parser);
        }
        Font[] f = getFonts(parser, null, defaultFileExtension, fonts, true);
        loaded = true;
        return f;
    }

    public static Font[] getAllFonts(FontParser parser, String jarLocation, String fileExtension, String userFontMap) {
        getFontBundles(defaultFontMap, userFontMap);
        Font[] f = getFonts(parser, jarLocation, fileExtension, FontPS.fonts, false);

        // The default fonts join the same table after the user fonts. The returned array
        // holds the whole table.
        if (!loaded) {
            loadDefaultFonts(new AFMParser());
            f = (Font[]) FontPS.fonts.values().toArray(new Font[0]);
        }
        loaded = true;
        return f;
    }

    /**
     * Reads the AFM file of each PostScript font named in the default font map.
     */
    protected static void loadDefaultFonts(FontParser parser) {
        Hashtable names = new Hashtable();
        for (Enumeration e = defaultFontBundle.getKeys(); e.hasMoreElements(); ) {
            String alias = defaultFontBundle.getString((String) e.nextElement());
            names.put(alias, alias);
        }
        for (Enumeration e = names.keys(); e.hasMoreElements(); ) {
            String file = (String) e.nextElement() + defaultFileExtension;
            InputStream is = FontPS.class.getResourceAsStream(file);
            if (is == null) {
                System.out.println("Font metrics not found: " + file);
                continue;
            }
            try {
                try {
                    Vector v = parser.parse(is);
                    for (Enumeration f = v.elements(); f.hasMoreElements(); ) {
                        Font font = (Font) f.nextElement();
                        // A font already in the table, such as a user font, is kept.
                        if (!fonts.containsKey(font.getName().trim())) {
                            fonts.put(font.getName().trim(), font);
                        }
                    }
                } finally {
                    is.close();
                }
            } catch (IOException ex) {
                System.out.println(ex.toString());
            }
        }
    }

    public static Font getNativeFont(Font font) {
        String nm = font.getName();
        int st = font.getStyle();
        int sz = font.getSize();
        return decode(getDecodeString(nm, st, sz));
    }

    protected static void getFontBundles(String defaultBundleName, String userBundleName) {
        try {
            userFontBundle = ResourceBundle.getBundle(userBundleName);
        } catch (MissingResourceException e) {
        }
        try {
            defaultFontBundle = ResourceBundle.getBundle(defaultBundleName);
        } catch (MissingResourceException e2) {
            System.out.println(e2.toString());
        }
    }

    // The AFM global values, set by AFMParser

    public String getAfmVersion() { return afmVersion; }
    public void setAfmVersion(String afmVersion) { this.afmVersion = afmVersion; }

    /**
     * Sets the PostScript name, which is also the font's name.
     */
    public void setFontName(String fontName) { this.name = fontName; }

    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
    public String getEncodingScheme() { return encodingScheme; }
    public void setEncodingScheme(String encodingScheme) { this.encodingScheme = encodingScheme; }
    public BoundBox getFontBBox() { return fontBBox; }
    public int getCapHeight() { return capHeight; }
    public void setCapHeight(int capHeight) { this.capHeight = capHeight; }
    public int getXHeight() { return xHeight; }
    public void setXHeight(int xHeight) { this.xHeight = xHeight; }
    public int getAscender() { return ascender; }
    public void setAscender(int ascender) { this.ascender = ascender; }
    public int getDescender() { return descender; }
    public void setDescender(int descender) { this.descender = descender; }
    public int getUnderlineThickness() { return underlineThickness; }
    public void setUnderlineThickness(int underlineThickness) { this.underlineThickness = underlineThickness; }
    public int getUnderlinePosition() { return underlinePosition; }
    public void setUnderlinePosition(int underlinePosition) { this.underlinePosition = underlinePosition; }
    public float getItalicAngle() { return italicAngle; }
    public void setItalicAngle(float italicAngle) { this.italicAngle = italicAngle; }
    public boolean isFixedPitch() { return fixedPitch; }
    public void setFixedPitch(boolean fixedPitch) { this.fixedPitch = fixedPitch; }
    public int getStdHW() { return stdHW; }
    public void setStdHW(int stdHW) { this.stdHW = stdHW; }
    public int getStdVW() { return stdVW; }
    public void setStdVW(int stdVW) { this.stdVW = stdVW; }
}
