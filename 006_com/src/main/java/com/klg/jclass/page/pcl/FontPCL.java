package com.klg.jclass.page.pcl;

import com.klg.jclass.page.FontBase;
import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.JCUnit;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides a helper class for <code>JCPCLPrinter</code>.
 * This class is not intended for direct use by everyday users.
 */
public class FontPCL extends FontBase implements Cloneable {

    protected TypeFacePCL typeface;

    /* cached fonts */
    protected static Hashtable fonts = new Hashtable();
    protected static String defaultFontMap = "com.klg.jclass.page.pcl.JCPCLFontMap";
    protected static String defaultJarLocation = "/com/klg/jclass/page/pcl/fonts.jar";
    protected static String defaultFileExtension = ".tfm";
    /**
     * Passed by value to getFonts, so getFonts sees the flag as it stood before the call. It
     * becomes true after the first load.
     */
    protected static boolean loaded = false;

    public String version;
    public char processor;


    protected static ResourceBundle userFontBundle;
    protected static ResourceBundle defaultFontBundle;

    public FontPCL(String name, int style, int size, TypeFacePCL typeface) {
      super(name, style, size);
      this.typeface = typeface;
   }

      /**
     * Clones the object so that a derived font can have values
     * manipulated. Doesn't affect the font the clone was made from.
     */
    protected Object clone() {
        try {
            // A shallow copy, so clones share the same TypeFacePCL and its metric tables.
            return (FontPCL)super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public static Font decode(String str) {
      // call Font's decode, combine the results and return
      Font f = Font.decode(str);

      // The key is the font name plus the style string, so each style can map to a different
      // alias.
      String key = f.getName() + getStyleString(f.getStyle());

      // replaces ' ' with REPLACEMENT_CHARACTER so that the resource
      // bundle keys contain no spaces.
      key = key.replace(' ', REPLACEMENT_CHARACTER);
      String alias = null;

      try {
         if (userFontBundle == null) {
            // Throwing here sends a missing user bundle down the same fallback path as a missing
            // key.
            throw new MissingResourceException("lets", "try", "default, then");
         }
         alias = userFontBundle.getString(key);
      } catch (MissingResourceException e) {
         try {
            alias = defaultFontBundle.getString(key);
         } catch (MissingResourceException e2) {
            // The last resort when neither bundle has the key.
            alias = new String("M Times New");
         }
      }

      // alias must be a key in fonts, which getAllFonts fills. Otherwise font is null and the next
      // line throws.
      FontPCL font = (FontPCL)fonts.get(alias);
      return font.deriveFont(f.getStyle(), f.getSize());
    }

    public Font deriveFont(int style, float size) {
        FontPCL fpcl = (FontPCL)this.clone();
        fpcl.style = style;
        // The size is truncated, so 10.5 becomes 10.
        fpcl.size = (int)size;
        return fpcl;
    }


    public String getFamily() {
      return this.typeface.getFamily();
    }

    /**
    * Creates a GlyphVector object for the specified <code>FontRenderContext</code>
    * and the specified <code>String</code>.
    * @param frc the specified <code>FontRenderContext</code>
    * @param string the specified <code>String</code>
    * @return a <code>GlyphVector</code> object created with the specified
    * <code>FontRenderContext</code> and the specified <code>String</code>.
    * @see GlyphVectorPCL
    */
   public GlyphVector createGlyphVector(FontRenderContext frc,
        String string) {

        FontMetricsPCL metrics = new FontMetricsPCL(this);
        return new GlyphVectorPCL(metrics, frc, string);
   }

   /**
    * Returns the logical bounds of the specified <code>String</code> in the
    * specified <code>FontRenderContext</code>.
    * @param string the specified <code>String</code>
    * @param frc the specified <code>FontRenderContext</code>
    * @return a {@link Rectangle2D} that is the bounding box of the
    *  specified <code>String</code> in the
    *  specified <code>FontRenderContext</code>.
    */
    public Rectangle2D getStringBounds(String string, FontRenderContext frc) {
        Rectangle r = new Rectangle(0,0,0,0);

        // A null or empty string gives a zero rectangle. This also protects the charAt calls in
        // the leading and trailing space methods.
        if (string == null || string.length() == 0) {
            return r;
        }

        FontMetricsPCL m = new FontMetricsPCL(this);
        int size = m.getFont().getSize();

        // width
        double width = m.stringWidth(JCUnit.POINTS, size, string);

        // x is the leading space alone.
        double x = m.getLeadingSpace(JCUnit.POINTS, size, string);
        // top of line
        double y = -m.getAscender(JCUnit.POINTS, size);
        // height
        double height = m.getHeight(JCUnit.POINTS, size);
        r.setRect(x, y, width, height);

        return r;
    }

    // internal
    public TypeFacePCL getTypeface() {
      return this.typeface;
    }

    /* falls back to the space entry when the code is not found */
   public CharSetEntryPCL getCharMetric(char c) {
      return this.typeface.charMetrics.findEntryByCode((short)c);
  }

    public int getXHeight() {
      return this.typeface.getTypefaceMetrics().getXHeight();
    }

    public int getCharsPerInch() {
        // -1 marks proportional spacing. stringWidth tests for a negative value.
        int cpi=-1;
        // 0x40: fixed spacing style bit
        if ((this.typeface.getStyle() & 0x40)  != 0) {
            // cpi = 72 * designUnits / (spacing * size), rounded. With 2000 design units, spacing
            // 1200 and size 12, this is 144000/14400 = 10.
            cpi = (int) (72.0 * typeface.typefaceMetrics.designUnits / (typeface.typefaceMetrics.spacing * getSize()) + 0.5);
        }
        return cpi;
    }


    public static Font[] getAllFonts() {
       TFMParser parser = new TFMParser();
       getFontBundles(defaultFontMap, defaultFontMap);
       Font[] f=getFonts(parser, defaultJarLocation, defaultFileExtension, fonts, loaded);
       // Later calls pass true to getFonts.
       loaded=true;
       return f;
    }

    public static Font[] getAllFonts(FontParser parser, String jarLocation, String fileExtension, String userFontMap) {
       getFontBundles(defaultFontMap, userFontMap);
       Font[] f=getFonts(parser, jarLocation, fileExtension, FontPCL.fonts, loaded);

       // Default fonts are loaded into the same table after the user fonts. The returned array
       // holds only the fonts from jarLocation.
       getFonts(parser, defaultJarLocation, defaultFileExtension, FontPCL.fonts, loaded);
       loaded=true;
       return f;
    }
    public static Font getNativeFont(Font font) {
        String nm = font.getName();
        int st = font.getStyle();
        int sz = font.getSize();
        // Goes through decode, so the native font is resolved via the resource bundle mapping.
        Font f = decode(getDecodeString(nm, st, sz));

        return f;
    }

    protected static void getFontBundles(String defaultBundleName, String userBundleName) {
       try {
          // A missing user bundle is ignored, and userFontBundle keeps its previous value.
          userFontBundle = ResourceBundle.getBundle(userBundleName);
       } catch (MissingResourceException e) {
       }
       try {
          defaultFontBundle = ResourceBundle.getBundle(defaultBundleName);
       } catch (MissingResourceException e2) {
          // A missing default bundle is only printed. defaultFontBundle keeps its previous value,
          // which may be null.
          System.out.println(e2.toString());
       }
   }
}
