/*
 * Converts between strings and AWT/Swing values (colours, colour lists, fonts, insets, dimensions,
 * points and borders) and maps alignments between AWT float and SwingConstants forms. The from*
 * writers emit the text their to* readers parse, so values can make a round trip. fromBorder
 * builds a '|' separated string out of fromColor, fromFont and fromInsetsToIntList, and toBorder
 * splits it and hands the pieces back to toColor and toFont. The paired name and value tables are
 * looked up by JCTypeConverter.toEnum and fromEnum by matching index. The class holds no instance
 * state, and every member is static.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCStringTokenizer;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

public class JCSwingTypeConverter {

    /**
     * Read as "lightBlue" by toColor and written back under that name by fromColor.
     */
    public static final Color lightBlue = new Color(173, 216, 230); // not in Color class

    /**
     * Paired by index with positionStrings, so toBorder turns "Top" into TitledBorder.TOP through
     * toEnum and fromBorder reverses it through fromEnum; both arrays must keep the same length
     * and order.
     */
    public static final int[] positionValues = {
        TitledBorder.DEFAULT_POSITION,
        TitledBorder.ABOVE_TOP, 
        TitledBorder.TOP, 
        TitledBorder.BELOW_TOP, 
        TitledBorder.ABOVE_BOTTOM, 
        TitledBorder.BOTTOM, 
        TitledBorder.BELOW_BOTTOM, 
    };

    public static final String[] positionStrings = {
        "Default",
        "Above_Top",
        "Top",
        "Below_Top",
        "Above_Bottom",
        "Bottom",
        "Below_Bottom",
    };

    /**
     * Paired by index with justificationStrings in the same way; LEADING and TRAILING have values
     * above RIGHT, which toBorder relies on when it drops them on older runtimes.
     */
    public static final int[] justificationValues = {
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.LEFT, TitledBorder.CENTER, TitledBorder.RIGHT
        , TitledBorder.LEADING, TitledBorder.TRAILING
    };

    public static final String[] justificationStrings = {
        "Default",
        "Left",
        "Center",
        "Right",
        "Leading",
        "Trailing"
    };

    /**
     * Paired by index with horizontalAlignmentStrings, as verticalAlignmentValues is with
     * verticalAlignmentStrings.
     */
    public static final int[] horizontalAlignmentValues = {
        SwingConstants.LEFT,
        SwingConstants.CENTER, 
        SwingConstants.RIGHT, 
        SwingConstants.LEADING, 
        SwingConstants.TRAILING 
    };

    public static final String[] horizontalAlignmentStrings = {
        "Left",
        "Center",
        "Right",
        "Leading",
        "Trailing" 
    };


    public static final int[] verticalAlignmentValues = {
        SwingConstants.TOP,
        SwingConstants.CENTER,
        SwingConstants.BOTTOM
    };

    public static final String[] verticalAlignmentStrings = {
        "Top",
        "Center",
        "Bottom",
    };

    /**
     * def is returned only when s is null; for any non-null s the array from toColorList(s) is
     * returned as it is, even if some entries are null.
     */
    public static Color[] toColorList(String s, Color[] def) {
	Color[] c = toColorList(s);
	return (s != null) ? c : def;
    }

    public static Color[] toColorList(String s) {
	if(s == null) return null;
	JCStringTokenizer string = new JCStringTokenizer(s);
	// The array is sized from the count of ',' separated pieces, so "red, 0-128-255, #00ff00"
	// gives three slots; each piece is trimmed and parsed by toColor.
	Color[] list = new Color[string.countTokens(',')];
	int i=0;
	while(string.hasMoreTokens()) {
	    String token = string.nextToken(',').trim();
	    // A piece toColor cannot read is reported through JCTypeConverter.error with the whole
	    // string and the piece; if that call returns, the slot stays null and i still advances, so
	    // later colours keep their positions.
	    if ((list[i] = toColor(token)) == null) {
		JCTypeConverter.error(s, token);
	    }
	    i++;
	}	
	return(list);
    }


    /**
     * As with toColorList, def replaces only a null s; a non-null s that cannot be read yields
     * null, not def.
     */
    public static Color toColor(String s, Color def) {
	Color c = toColor(s);
	return (s != null) ? c : def;
    }

    /**
     * Accepts a colour name (case ignored, "grey" spellings included), a '#' hex form, or "r-g-b"
     * in decimal; any parse or range failure yields null.
     */
    public static Color toColor(String s) {
	if (s == null) return null;
	JCStringTokenizer st =  new JCStringTokenizer(s); 
	
	// get color string
	String token = st.nextToken('-');
	// Only the text before the first '-' is taken here, so "255-0-0" yields "255"; the remaining
	// two parts are read later for the decimal form.
	if (token == null) return null;
	token = token.trim();
	
	if      (token.equalsIgnoreCase("black"))     return Color.black;
	else if (token.equalsIgnoreCase("blue"))      return Color.blue; 
	else if (token.equalsIgnoreCase("cyan"))      return Color.cyan;
	else if (token.equalsIgnoreCase("darkGray"))  return Color.darkGray;
	else if (token.equalsIgnoreCase("darkGrey"))  return Color.darkGray;
	else if (token.equalsIgnoreCase("gray"))      return Color.gray;
	else if (token.equalsIgnoreCase("grey"))      return Color.gray;
	else if (token.equalsIgnoreCase("green"))     return Color.green; 
	else if (token.equalsIgnoreCase("lightGray")) return Color.lightGray; 
	else if (token.equalsIgnoreCase("lightGrey")) return Color.lightGray;
	else if (token.equalsIgnoreCase("lightBlue")) return lightBlue; 
	else if (token.equalsIgnoreCase("magenta"))   return Color.magenta;
	else if (token.equalsIgnoreCase("orange"))    return Color.orange; 
	else if (token.equalsIgnoreCase("pink"))      return Color.pink;
	else if (token.equalsIgnoreCase("red"))       return Color.red; 
	else if (token.equalsIgnoreCase("white"))     return Color.white; 
	else if (token.equalsIgnoreCase("yellow"))    return Color.yellow; 
	else {
	    try { 
                // The hex length picks the format: 13 or more characters are read as three 4-digit
                // channels scaled down by 256, e.g. "#FFFF00008000" gives 65535/256=255, 0 and
                // 32768/256=128.
                if(token.startsWith("#")) {
                    if(token.length() >= 13) {
                        return new Color(Integer.valueOf(token.substring(1,5),16).intValue()/256,
                                             Integer.valueOf(token.substring(5,9),16).intValue()/256,
                                             Integer.valueOf(token.substring(9,13),16).intValue()/256);
                    }
                    // From 7 to 12 characters, two hex digits are read per channel, e.g. "#ff8000"
                    // gives 255, 128, 0; any characters past the seventh are ignored.
                    if(token.length() >= 7) {
                        return new Color(Integer.valueOf(token.substring(1,3),16).intValue(),
                                             Integer.valueOf(token.substring(3,5),16).intValue(),
                                             Integer.valueOf(token.substring(5,7),16).intValue());
                    }

                    // Shorter forms are read as one packed RGB number, so "#ff" is 0x0000ff, pure
                    // blue; "#" alone fails to parse and the catch returns null.
                    return new Color(Integer.valueOf(token.substring(1),16).intValue());
                }

		// In the decimal form, the first piece and the next two '-' pieces are red, green and
		// blue; a missing piece, a non-number or a value outside 0..255 throws, and the catch
		// turns that into null.
		int r = Integer.parseInt(token);
		int g = Integer.parseInt(st.nextToken('-'));
		int b = Integer.parseInt(st.nextToken('-'));
                return new Color(r,g,b);
	    }
	    catch (Exception e) {
		return null;
	    }
	}
    }

    /**
     * A null array gives "", and entries are joined by "," without spaces, the form toColorList
     * splits.
     */
    public static String fromColorList(Color[] list) {
	if(list == null) return("");
	StringBuffer s = new StringBuffer();
	for(int i=0; i<list.length; i++) {
	    if( i > 0) s.append(",");
	    s.append(fromColor(list[i]));
	}
	return(new String(s));
    }

    /**
     * Standard colours are written by name so they round-trip through toColor; any other colour is
     * written as "r-g-b", e.g. new Color(10, 20, 30) gives "10-20-30", and alpha is not written.
     */
    public static String fromColor(Color c) {
	if (c==null) return null;
	if      (c.equals(Color.black)) return "black";
	else if (c.equals(Color.blue))  return "blue";
	else if (c.equals(Color.cyan))  return "cyan";
	else if (c.equals(Color.darkGray)) return "darkGray";
	else if (c.equals(Color.gray)) return "gray";
	else if (c.equals(Color.green)) return "green";
	else if (c.equals(lightBlue)) return "lightBlue";
	else if (c.equals(Color.lightGray)) return "lightGray";
	else if (c.equals(Color.magenta)) return "magenta";
	else if (c.equals(Color.orange)) return "orange";
	else if (c.equals(Color.pink)) return "pink";
	else if (c.equals(Color.red)) return "red";
	else if (c.equals(Color.white)) return "white";
	else if (c.equals(Color.yellow)) return "yellow";
	else {
	    StringBuffer sb = new StringBuffer();
	    sb.append(c.getRed());
	    sb.append("-");
	    sb.append(c.getGreen());
	    sb.append("-");
	    sb.append(c.getBlue());
	    return sb.toString();
	}
    }

    /**
     * Unlike toColor, def here replaces any null result, so both a null string and one without
     * exactly three parts give def.
     */
    public static Font toFont(String s, Font def) {
	Font f = toFont(s);
	return (f != null) ? f : def;
    }

    /**
     * Expects "name-style-size", e.g. "Dialog-BOLD-12" gives a 12 point bold Dialog font.
     */
    public static Font toFont(String s) {
	if (s == null) return null;
        int style = Font.PLAIN;

        JCStringTokenizer string = new JCStringTokenizer(s);
	// Exactly three '-' separated parts are required, so a font name that itself contains '-' is
	// rejected with null.
	if (string.countTokens('-') != 3) return null;

	String font_name = string.nextToken('-');
	if (font_name == null) return null;
	font_name = font_name.trim();

	String token = string.nextToken('-');
	if (token == null) {
	    style = Font.PLAIN;
	}
	else {
	    token = token.trim();
	    // The checks ignore case, and an unrecognised style word leaves PLAIN; BOLDITALIC is
	    // ITALIC+BOLD, the value 3.
	    if (token.equalsIgnoreCase("PLAIN"))      style = Font.PLAIN;
	    if (token.equalsIgnoreCase("ITALIC"))     style = Font.ITALIC;
	    if (token.equalsIgnoreCase("BOLD"))       style = Font.BOLD;
	    if (token.equalsIgnoreCase("BOLDITALIC")) style = Font.ITALIC+Font.BOLD;
	}

	String size_string = string.nextToken('-');
	int size = 8;
	if ( size_string != null ) {
	    // The size part is trimmed and parsed as a decimal integer; a non-numeric size throws
	    // NumberFormatException out of this method.
	    size = Integer.parseInt(size_string.trim());
	}
	return (new Font(font_name, style, size));
    }

    /**
     * Writes the "name-STYLE-size" form toFont reads, e.g. a bold 12 point Dialog font gives
     * "Dialog-BOLD-12"; any style other than the three listed is written as PLAIN.
     */
    public static String fromFont(Font f) {
        if (f == null) return null;
	StringBuffer sb = new StringBuffer();
	sb.append(f.getName());
	sb.append("-");
	switch (f.getStyle()) {
	case Font.BOLD:   sb.append("BOLD"); break;
	case Font.ITALIC: sb.append("ITALIC"); break;
	case Font.BOLD+Font.ITALIC: sb.append("BOLDITALIC"); break;
	default:          sb.append("PLAIN"); break;
	}
	sb.append("-");
	sb.append(f.getSize());
	return sb.toString();
    }

    /**
     * The style word that the XML files write for a font: "plain", "bold", "italic" or
     * "bolditalic", which toFont and toFontStyle read back.
     */
    public static String fromFontStyleToXML(Font f) {
	switch (f.getStyle()) {
	case Font.BOLD:   return "bold";
	case Font.ITALIC: return "italic";
	case Font.BOLD+Font.ITALIC: return "bolditalic";
	default:          return "plain";
	}
    }

    /**
     * The Font style of a style word, in any case; an unknown word or null gives PLAIN.
     */
    public static int toFontStyle(String s) {
	if (s == null) return Font.PLAIN;
	s = s.trim();
	if (s.equalsIgnoreCase("BOLD"))       return Font.BOLD;
	if (s.equalsIgnoreCase("ITALIC"))     return Font.ITALIC;
	if (s.equalsIgnoreCase("BOLDITALIC")) return Font.BOLD+Font.ITALIC;
	return Font.PLAIN;
    }

    /**
     * Takes four comma separated integers in top, left, bottom, right order, e.g. "1,2,3,4", the
     * order fromInsets writes; any other count returns def.
     */
    public static Insets toInsets(String s, Insets def) {
	if(s==null) return def;
	int[] v = JCTypeConverter.toIntList(s,',',null);
	if(v!=null && v.length==4) return( new Insets(v[0],v[1],v[2],v[3]) );
	return(def);
    }

    /**
     * Uses the same top, left, bottom, right order as toInsets, e.g. Insets(1,2,3,4) gives
     * "1,2,3,4"; insets must not be null, since its fields are read directly.
     */
    public  static String fromInsets(Insets insets) {
	return   new StringBuilder(String.valueOf(insets.top)).append(",").append(insets.left)
                .append(",").append(insets.bottom).append(",").append(insets.right).toString();
    }

    /**
     * Takes width and height joined by 'x', e.g. "640x480"; anything that does not give exactly
     * two integers returns def.
     */
    public static Dimension toDimension(String s, Dimension def) {
	int[] v = JCTypeConverter.toIntList(s,'x',null);
	if(v!=null && v.length==2) return( new Dimension(v[0],v[1]) );
	return(def);
    }

    /**
     * Takes two comma separated integers, e.g. "10,20" gives Point(10, 20); otherwise def is
     * returned.
     */
    public static Point toPoint(String s, Point def) {
	int[] v = JCTypeConverter.toIntList(s,',',null);
	if(v!=null && v.length==2) return( new Point(v[0],v[1]) );
	return(def);
    }

    /**
     * The default ", " separator gives "1, 2, 3, 4"; fromBorder passes "|" instead, so the numbers
     * line up with toBorder's fields.
     */
    public static String fromInsetsToIntList(Insets insets) {
	return fromInsetsToIntList(insets, ", ");
    }

    public static String fromInsetsToIntList(Insets insets, String separator) {
	// Null insets are written as four zeros with the same separator, so the string keeps its field
	// count.
	if(insets == null) {
	    return new StringBuilder("0").append(separator).append("0").append(separator)
                .append("0").append(separator).append("0").toString();
	}
	StringBuffer sb = new StringBuffer("");
	
	sb.append(insets.top);
	sb.append(separator);
	sb.append(insets.left);
	sb.append(separator);

	sb.append(insets.bottom);
	sb.append(separator);
	sb.append(insets.right);
	return sb.toString();
    }

    /**
     * Reads "name|arg|arg...", the form fromBorder writes; a null string, an unknown name or a
     * missing required argument returns null.
     */
    public static Border toBorder(String s) {
	Border border = null;
	char delim = '|';
        
        if (s == null) return null;

	JCStringTokenizer string =  new JCStringTokenizer(s);

	// get border name
	String border_name = string.nextToken(delim);
	if (border_name == null) return null;
	border_name = border_name.trim();

	if (border_name.equalsIgnoreCase("empty")) {

	    // Reads four integer fields in top, left, bottom, right order, e.g. "empty|1|2|3|4"; a
	    // non-numeric field throws NumberFormatException from new Integer.
	    String insets1 = string.nextToken(delim);
	    String insets2 = string.nextToken(delim);
	    String insets3 = string.nextToken(delim);
	    String insets4 = string.nextToken(delim);
	    if (insets1 == null || insets2 == null || insets3 == null || insets4 == null) return null;
	    border = BorderFactory.createEmptyBorder(new Integer(insets1).intValue(),
						     new Integer(insets2).intValue(),
						     new Integer(insets3).intValue(),
						     new Integer(insets4).intValue());
	}
	else if (border_name.equalsIgnoreCase("bevel")) {
	    String type   = string.nextToken(delim);
	    String color1 = string.nextToken(delim);
	    String color2 = string.nextToken(delim);
	    if (type == null) return null;
	    // Any type word other than "raised" (case ignored) gives a lowered bevel; the two colours
	    // are used only when both are present, and one that toColor cannot read is passed on as
	    // null.
	    int value = (type.equalsIgnoreCase("raised")) ? BevelBorder.RAISED : BevelBorder.LOWERED;
	    if (color1 == null || color2 == null) {
		border = BorderFactory.createBevelBorder(value);
	    }
	    else {
		border = BorderFactory.createBevelBorder(value, toColor(color1), toColor(color2));
	    }
	}
	else if (border_name.equalsIgnoreCase("softbevel")) {
	    String type   = string.nextToken(delim);
	    String color1 = string.nextToken(delim);
	    String color2 = string.nextToken(delim);
	    if (type == null) return null;
	    // Follows the same rules as the bevel branch but builds a SoftBevelBorder, e.g.
	    // "softbevel|raised|white|gray".
	    int value = (type.equalsIgnoreCase("raised")) ? BevelBorder.RAISED : BevelBorder.LOWERED;
	    if (color1 == null || color2 == null) {
		border = new SoftBevelBorder(value);
	    }
	    else {
		border = new SoftBevelBorder(value, toColor(color1), toColor(color2));
	    }
	}
	else if (border_name.equalsIgnoreCase("etched")) {
	    String type   = string.nextToken(delim);
	    String color1 = string.nextToken(delim);
	    String color2 = string.nextToken(delim);
	    if (type == null) return null;
	    // Follows the same rules again with the EtchedBorder constants, e.g. "etched|lowered".
	    int value = (type.equalsIgnoreCase("raised")) ? EtchedBorder.RAISED : EtchedBorder.LOWERED;
	    if (color1 == null || color2 == null) {
		border = new EtchedBorder(value);
	    }
	    else {
		border = new EtchedBorder(value, toColor(color1), toColor(color2));
	    }
	}
	else if (border_name.equalsIgnoreCase("matte")) {
	    String insets1 = string.nextToken(delim);
	    String insets2 = string.nextToken(delim);
	    String insets3 = string.nextToken(delim);
	    String insets4 = string.nextToken(delim);
	    if (insets1 == null || insets2 == null || insets3 == null || insets4 == null) return null;

	    // The colour field is optional; when it is absent, toColor(null) gives null for the matte
	    // colour. A full example is "matte|1|1|1|1|red".
	    String color = string.nextToken(delim);
	    border = BorderFactory.createMatteBorder( new Integer(insets1).intValue(),
						      new Integer(insets2).intValue(),
						      new Integer(insets3).intValue(),
						      new Integer(insets4).intValue(),
						      toColor(color));
	}
	else if (border_name.equals("line")) {
	    // The name "line" is matched case-sensitively, unlike the names above; e.g.
	    // "line|red|3|true" gives a red border 3 pixels thick with rounded corners.
	    String color = string.nextToken(delim);
	    String thick = string.nextToken(delim);
	    // A missing colour defaults to black, but one that cannot be read gives null, since the
	    // two-argument toColor applies def only to a null string.
	    Color  c = toColor(color, Color.black);
	    int thickness = (thick == null) ? 1 : new Integer(thick).intValue();
	    // A missing thickness gives 1, and zero or less is raised to 1.
	    thickness = Math.max(thickness, 1);

	    // When JCEnvironment reports a version below 130, the rounded field is neither read nor
	    // passed; otherwise the fourth field is read by toBoolean with false as the default.
	    if (JCEnvironment.getJavaVersion() < 130) {
		border = new LineBorder(c, thickness);
	    }
	    else {
		String round = string.nextToken(delim);
		boolean rounded = JCTypeConverter.toBoolean(round, false);
		border = new LineBorder(c, thickness, rounded);
	    }
	}
	else if (border_name.equals("titled")) {
	    // "titled" is also matched case-sensitively, and only the title is required, e.g.
	    // "titled|Name|Top|Left|black|Dialog-PLAIN-12".
	    String title = string.nextToken(delim);
	    String position  = string.nextToken(delim);
	    String justification   = string.nextToken(delim);
	    String color = string.nextToken(delim);
	    String font  = string.nextToken(delim);
	    if (title == null) return null;
	    // Position and justification words are looked up in the paired tables, with the
	    // TitledBorder defaults passed as fallbacks.
	    int pos      = JCTypeConverter.toEnum(position, positionStrings, positionValues, TitledBorder.DEFAULT_POSITION);
	    int just     = JCTypeConverter.toEnum(justification, justificationStrings, justificationValues, TitledBorder.DEFAULT_JUSTIFICATION);
	    // LEADING and TRAILING have values above RIGHT, so below version 130 they are replaced by
	    // the default justification.
	    if (JCEnvironment.getJavaVersion() < 130 && just > TitledBorder.RIGHT) just = TitledBorder.DEFAULT_JUSTIFICATION; 
	    // A missing colour or font is passed to createTitledBorder as null.
	    Color  c = toColor(color);
	    Font   f = toFont(font);
	    border = BorderFactory.createTitledBorder(null,
						      title, just, pos, f, c);
	}
	return border;
    }

    /**
     * Writes the string toBorder reads for the seven border kinds it knows, or returns null for a
     * null or any other border; comp is passed to the insets and colour getters so that values
     * which depend on the component are resolved.
     */
    public static String fromBorder(Border border, Component comp) {
	if (border == null) return null;

	StringBuffer sb = new StringBuffer();
	String delim = "|";

	// MatteBorder extends EmptyBorder, so it must be tested first, or every matte border would be
	// written as "empty".
	if (border instanceof MatteBorder) {
	    sb.append("matte");
	}
	else if (border instanceof EmptyBorder) {
	    sb.append("empty");
	}
	else if (border instanceof SoftBevelBorder) { //comes earlier as its subclassed under BevelBorder 
	    sb.append("softbevel");
	}
	else if (border instanceof BevelBorder) {
	    sb.append("bevel");
	}
	else if (border instanceof EtchedBorder) {
	    sb.append("etched");
	}
	else if (border instanceof LineBorder) {
	    sb.append("line");
	}
	else if (border instanceof TitledBorder) {
	    sb.append("titled");
	}
	else return null; //we cannot recognize the border

	//Convert parameters
	sb.append(delim);

	// Here the BevelBorder branch also covers SoftBevelBorder; the name was already chosen by the
	// first chain, and MatteBorder is again checked before EmptyBorder.
	if (border instanceof MatteBorder) {
	    MatteBorder matte = (MatteBorder)border;
            // The insets are joined with "|" and followed by the colour, e.g. "matte|1|2|3|4|red".
            sb.append(fromInsetsToIntList(matte.getBorderInsets(comp), delim));
	    sb.append(delim);
	    Color color = getMatteBorderColor(matte, comp);
	    sb.append(fromColor(color));
	}
	else if (border instanceof EmptyBorder) {
	    EmptyBorder empty = (EmptyBorder)border;
            sb.append(fromInsetsToIntList(empty.getBorderInsets(comp), delim));
	}
	else if (border instanceof BevelBorder) {
	    BevelBorder bevel = (BevelBorder)border;
	    int type = bevel.getBevelType();
	    if (type == BevelBorder.RAISED) {
		sb.append("raised");
	    }
	    else {
		sb.append("lowered");
	    }
	    sb.append(delim);
	    // The inner highlight and outer shadow are written as the two colours toBorder passes back
	    // as highlight and shadow, e.g. "bevel|raised|white|gray".
	    sb.append(fromColor(bevel.getHighlightInnerColor(comp)));
	    sb.append(delim);
	    sb.append(fromColor(bevel.getShadowOuterColor(comp)));            
	}
	else if (border instanceof EtchedBorder) {
	    EtchedBorder etched = (EtchedBorder)border;
	    int type = etched.getEtchType();
	    if (type == EtchedBorder.RAISED) {
		sb.append("raised");
	    }
	    else {
		sb.append("lowered");
	    }
	    sb.append(delim);
	    sb.append(fromColor(etched.getHighlightColor(comp)));
	    sb.append(delim);
	    sb.append(fromColor(etched.getShadowColor(comp))); 
	}
	else if (border instanceof LineBorder) {
	    LineBorder line = (LineBorder)border;
	    // Writes the colour and the thickness, and for version 130 and up also "true" or "false"
	    // for rounded corners, e.g. "line|black|1|false".
	    sb.append(fromColor(line.getLineColor()));
	    sb.append(delim);
	    sb.append(line.getThickness());
	    if (JCEnvironment.getJavaVersion() >= 130) {
		sb.append(delim);
		sb.append("" + line.getRoundedCorners());
	    }
	}
	else if (border instanceof TitledBorder) {
	    TitledBorder titled = (TitledBorder)border;
	    // Title, position word, justification word, colour and font follow in the order toBorder
	    // reads them.
	    sb.append(titled.getTitle());
	    sb.append(delim);
	    sb.append(JCTypeConverter.fromEnum(titled.getTitlePosition(),      positionStrings,      positionValues));
	    sb.append(delim);
	    sb.append(JCTypeConverter.fromEnum(titled.getTitleJustification(), justificationStrings, justificationValues));
	    sb.append(delim);
	    sb.append(fromColor(titled.getTitleColor()));
	    sb.append(delim);
	    sb.append(fromFont(titled.getTitleFont()));
	}
	return sb.toString();
    }

    

    // Reflection code to get the matte color; falls back to the component background or black
    public static Color getMatteBorderColor(MatteBorder matte, Component comp) {
	// This starting colour is what is returned when matte is null or exposes no usable
	// getMatteColor.
	Color color = (comp == null ? Color.black : comp.getBackground());

	if (matte == null) {
	    return color;
	}
	Class cls =  matte.getClass();
	// All public methods are scanned by name, and each getMatteColor found is invoked with no
	// arguments; a failing call prints its stack trace and leaves the previous colour in place.
	Method[] methods = cls.getMethods();
	for (int i = 0; i < methods.length; i++) {
	    if (methods[i] != null && methods[i].getName().equals("getMatteColor")) {
		try {
		    color = (Color)methods[i].invoke(matte, null);
		}
		catch (Exception e) {
                    e.printStackTrace();
		}
	    }
	}
	return color;
    }


    /**
     * Matches the alignment float exactly against the AWT constants, e.g. 0.5f gives CENTER while
     * 0.4f gives defaultValue.
     */
    public static int getVerticalSwingConstantFromAWT(float componentAlignment, int defaultValue) {
        if ( componentAlignment == Component.BOTTOM_ALIGNMENT) return SwingConstants.BOTTOM;
        if ( componentAlignment == Component.CENTER_ALIGNMENT) return SwingConstants.CENTER;
        if ( componentAlignment == Component.TOP_ALIGNMENT) return SwingConstants.TOP;

         return defaultValue ;
    } 
    
    /**
     * Uses the same exact matching with the horizontal constants; any other value returns
     * defaultValue.
     */
    public static int getHorizontalSwingConstantFromAWT(float componentAlignment, int defaultValue) {
        if ( componentAlignment == Component.CENTER_ALIGNMENT) return SwingConstants.CENTER;
        if ( componentAlignment == Component.LEFT_ALIGNMENT) return SwingConstants.LEFT;
        if ( componentAlignment == Component.RIGHT_ALIGNMENT) return SwingConstants.RIGHT;

         return defaultValue;
    }   

    /**
     * Works as the inverse of getVerticalSwingConstantFromAWT, e.g. SwingConstants.TOP gives
     * TOP_ALIGNMENT, and other constants give defaultValue.
     */
    public static float getVerticalAWTFromSwingConstant(int swingValue, float defaultValue) {
        if ( swingValue == SwingConstants.BOTTOM) return Component.BOTTOM_ALIGNMENT;
        if ( swingValue == SwingConstants.CENTER) return Component.CENTER_ALIGNMENT;
        if ( swingValue == SwingConstants.TOP) return Component.TOP_ALIGNMENT;
        
         return defaultValue;
    }   

    /**
     * LEADING and TRAILING are resolved by layout direction: when left to right, TRAILING gives
     * RIGHT_ALIGNMENT and LEADING gives LEFT_ALIGNMENT, and the reverse when right to left.
     */
    public static float getHorizontalAWTFromSwingConstant(int swingValue, float defaultValue, boolean isLeftToRight) {
        if ( swingValue == SwingConstants.CENTER) return Component.CENTER_ALIGNMENT;
        if ( swingValue == SwingConstants.LEFT) return Component.LEFT_ALIGNMENT;
        if ( swingValue == SwingConstants.RIGHT) return Component.RIGHT_ALIGNMENT;
        if ( swingValue == SwingConstants.TRAILING) {
            return (isLeftToRight ? Component.RIGHT_ALIGNMENT : Component.LEFT_ALIGNMENT  );
        }
        if ( swingValue == SwingConstants.LEADING) {
            return (isLeftToRight ? Component.LEFT_ALIGNMENT : Component.RIGHT_ALIGNMENT );
        }
         
         return defaultValue;
    }    
}
