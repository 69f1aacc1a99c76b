/*
 * Converts between strings and AWT/Swing values (colors, color lists, fonts, insets, sizes, points
 * and borders), with "from" methods writing text in the forms the "to" methods read back. Parsing
 * splits text with JCStringTokenizer on a delimiter chosen per call. Composite parsers reuse the
 * simple ones: toColorList and toBorder call toColor, toBorder calls toFont, and fromBorder calls
 * fromColor, fromFont and fromInsetsToIntList. The title position and justification tables are
 * shared by toBorder and fromBorder, which pair names and values by index. There is no instance
 * state, and no call order is needed.
 */
package com.klg.jclass.util.swing;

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
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Utility methods for converting a string to another type and for
 * converting from another type to a string.
 */

public class JCSwingTypeConverter {
    
    /**
     * def is returned only for a null string; a non-null string that parses badly still yields the
     * array from toColorList(s).
     */
    public static Color[] toColorList(String s, Color[] def) {
	Color[] c = toColorList(s);
	return s != null ? c : def;
    }

    public static Color[] toColorList(String s) {
	if (s == null)
	    return null;
	
	JCStringTokenizer string = new JCStringTokenizer(s);

	// The array is sized from the comma-separated token count before any token is read, e.g. "red,
	// 0-128-255" gives two slots, and the loop fills them in the order the tokenizer returns them.
	Color[] list = new Color[string.countTokens(',')];

	int i = 0;
	while (string.hasMoreTokens()) {
	    String token = string.nextToken(',').trim();
	    // Assigns and tests in one step; an unparsable token is reported through
	    // JCTypeConverter.error with the whole string and the bad token, and if that call returns,
	    // the slot keeps null.
	    if ((list[i] = toColor(token)) == null)
		JCTypeConverter.error(s, token);
	    i++;
	}
	return list;
    }

    /**
     * Custom colors.
     */
    public static final java.awt.Color lightBlue = new java.awt.Color(173, 216, 230);

    /**
     * Returns def only if the string is null.
     * The string is a color name, or #RRGGBB, #RRRRGGGGBBBB or RRR-GGG-BBB (RGB).
     */
    public static Color toColor(String s, Color def) {
	Color c = toColor(s);
	return s != null ? c : def;
    }

    public static Color toColor(String s) {
	if (s == null)
	    return null;
	
	JCStringTokenizer st = new JCStringTokenizer(s);
	// Reads up to the first '-': for "RRR-GGG-BBB" this is the red part, while a name or a '#'
	// form without '-' comes back whole.
	String token = st.nextToken('-');
	if (token == null) return null;    //invalid RGB value
	token = token.trim();

	// Names are matched without regard to case after trimming, and both "gray" and "grey"
	// spellings are accepted.
	if (token.equalsIgnoreCase("black")) return Color.black;
	if (token.equalsIgnoreCase("blue")) return Color.blue;
	if (token.equalsIgnoreCase("cyan")) return Color.cyan;
	if (token.equalsIgnoreCase("darkGray")) return Color.darkGray;
	if (token.equalsIgnoreCase("darkGrey")) return Color.darkGray;
	if (token.equalsIgnoreCase("gray")) return Color.gray;
	if (token.equalsIgnoreCase("grey")) return Color.gray;
	if (token.equalsIgnoreCase("green")) return Color.green;
	if (token.equalsIgnoreCase("lightGray")) return Color.lightGray;
	if (token.equalsIgnoreCase("lightGrey")) return Color.lightGray;
	if (token.equalsIgnoreCase("lightBlue")) return lightBlue;
	if (token.equalsIgnoreCase("magenta")) return Color.magenta;
	if (token.equalsIgnoreCase("orange")) return Color.orange;
	if (token.equalsIgnoreCase("pink")) return Color.pink;
	if (token.equalsIgnoreCase("red")) return Color.red;
	if (token.equalsIgnoreCase("white")) return Color.white;
	if (token.equalsIgnoreCase("yellow")) return Color.yellow;
	
	// Any exception in the numeric forms is swallowed, so bad hex, a missing component or an
	// out-of-range channel all end in a null result.
	try {
	    if (token.startsWith("#")) {
		// Thirteen or more characters is read as '#' plus four hex digits per channel, divided by
		// 256 to fit 0..255, e.g. "#FFFF80000000" gives 65535/256=255, 32768/256=128, 0. Lengths 7
		// to 12 use only the first six digits; shorter text is one packed RGB int, so "#FFF" gives
		// red 0, green 15, blue 255.
		if (token.length() >= 13)
		    return new Color((Integer.valueOf(token.substring(1,5),16).intValue())/256,
				     (Integer.valueOf(token.substring(5,9),16).intValue())/256,
				     (Integer.valueOf(token.substring(9,13),16).intValue())/256);
		else if (token.length() >= 7)
		    return new Color(Integer.valueOf(token.substring(1,3),16).intValue(),
				     Integer.valueOf(token.substring(3,5),16).intValue(),
				     Integer.valueOf(token.substring(5,7),16).intValue());
		else
		    return new Color(Integer.valueOf(token.substring(1),16).intValue());
	    }
	    else {
		// Decimal triple such as "173-216-230"; if a component is missing, parseInt gets null and
		// throws, and the catch turns that into null.
		int r = Integer.parseInt(token);
		int g = Integer.parseInt(st.nextToken('-'));
		int b = Integer.parseInt(st.nextToken('-'));
		return new Color(r, g, b);
	    }
	} catch (Exception e) {}
	
	return null;
    }

    /**
     * A null list gives an empty string; entries are joined by a bare comma, the delimiter
     * toColorList splits on.
     */
    public static String fromColorList(Color[] list) {
	if (list == null)
	    return "";

	StringBuffer s = new StringBuffer();
	
	for (int i = 0; i < list.length; i++) {
	    if (i > 0)
		s.append(",");
	    s.append(fromColor(list[i]));
	}
	
	return new String(s);
    }

    /**
     * Named colors are tried first by equals, so the output is a name toColor accepts; any other
     * color becomes decimal "R-G-B" without alpha, e.g. (10,20,30) gives "10-20-30".
     */
    public static String fromColor(Color c) {
	if (c == null) return null;
	
	if (c.equals(Color.black))  return "black";
	if (c.equals(Color.blue))   return "blue";
	if (c.equals(Color.cyan))   return "cyan";
	if (c.equals(Color.darkGray)) return "darkGray";
	if (c.equals(Color.gray))   return "gray";
	if (c.equals(Color.green))  return "green";
	if (c.equals(lightBlue))    return "lightBlue";
	if (c.equals(Color.lightGray))return "lightGray";
	if (c.equals(Color.magenta))return "magenta";
	if (c.equals(Color.orange)) return "orange";
	if (c.equals(Color.pink))   return "pink";
	if (c.equals(Color.red))    return "red";
	if (c.equals(Color.white))  return "white";
	if (c.equals(Color.yellow)) return "yellow";

	StringBuffer sb = new StringBuffer();
	sb.append(c.getRed());
	sb.append("-");
	sb.append(c.getGreen());
	sb.append("-");
	sb.append(c.getBlue());
	return sb.toString();
    }

    /**
     * The string has the form name-style-size.
     * The style should be one of PLAIN, BOLD, ITALIC, or BOLDITALIC;
     * an unrecognized style defaults to PLAIN.
     */
    public static Font toFont(String s, Font def) {
	// Unlike toColor(s, def), def is returned whenever parsing gives null, not only for a null
	// string.
	Font f = toFont(s);
	return f != null ? f : def;
    }

    public static Font toFont(String s) {
	if (s == null) {
	    return null;
	}
	
	int style = 0;
	JCStringTokenizer string = new JCStringTokenizer(s);
	// Requires exactly three '-'-separated parts, e.g. "Dialog-BOLD-12", so a font name that
	// itself contains '-' is rejected.
	if (string.countTokens('-') != 3) {
	    return null;
	}

	String font_name = string.nextToken('-');
	if (font_name == null) {
	    return null;
	}
	
	font_name = font_name.trim();

	String token = string.nextToken('-');
	if (token == null) {
	    style = Font.PLAIN;
	} else {
	    token = token.trim();
	    // The checks are independent; an unrecognized style leaves style at 0, which is
	    // Font.PLAIN.
	    if (token.equalsIgnoreCase("PLAIN"))
		style = Font.PLAIN;
	    if (token.equalsIgnoreCase("ITALIC"))
		style = Font.ITALIC;
	    if (token.equalsIgnoreCase("BOLD"))
		style = Font.BOLD;
	    if (token.equalsIgnoreCase("BOLDITALIC"))
		style = Font.BOLD+Font.ITALIC;
	}

	String size_string = string.nextToken('-');
	// Size falls back to 8 when the token is missing; a non-numeric size makes parseInt throw,
	// which is not caught here.
	int size = 8;
	if (size_string != null)
	    size = Integer.parseInt(size_string.trim());

	return new Font(font_name, style, size);
    }
    
    public static String fromFont(Font f) {
	if (f == null)
	   return null;
	
	StringBuffer sb = new StringBuffer();
	sb.append(f.getName());
	sb.append("-");
	// BOLD plus ITALIC is the combined style value and is written as "BOLDITALIC"; any other style
	// value is written as "PLAIN".
	switch (f.getStyle()) {
	    case (Font.PLAIN):
		sb.append("PLAIN");
		break;
	    case (Font.ITALIC):
		sb.append("ITALIC");
		break;
	    case (Font.BOLD):
		sb.append("BOLD");
		break;
	    case (Font.ITALIC + Font.BOLD):
		sb.append("BOLDITALIC");
		break;
	    default:
		sb.append("PLAIN");
	}
	sb.append("-");
	sb.append(f.getSize());
	return sb.toString();
    }

    /**
     * Takes a comma separated string and converts to an Insets object.
     * Returns def if the parse is not successful.
     */
    public static Insets toInsets(String s, Insets def) {
	if (s == null)
	    return def;

	// Exactly four integers are required, taken as top, left, bottom, right in Insets constructor
	// order; any other count gives def.
	int[] v = JCTypeConverter.toIntList(s, ',', null);
	if (v != null && v.length == 4)
            return new Insets(v[0], v[1], v[2], v[3]);
	else
            return def;
    }

    /**
     * Writes top, left, bottom, right with bare commas, the order and delimiter toInsets reads
     * back.
     */
    public static String fromInsets(Insets insets) {
	return insets.top  + "," +
	       insets.left + "," +
	       insets.bottom + "," +
	       insets.right;
    }

    /**
     * Takes a 'x' separated string and converts to a Dimension object.
     * Returns def if the parse is not successful.
     */
    public static Dimension toDimension(String s, Dimension def) {
	// Expects two integers separated by 'x', e.g. "640x480" gives width 640 and height 480; any
	// other count gives def.
	int[] v = JCTypeConverter.toIntList(s, 'x', null);
	if (v != null && v.length == 2)
            return new Dimension(v[0], v[1]);
	else
            return def;
    }

    public static Point toPoint(String s, Point def) {
	// Expects two comma-separated integers, x then y.
	int[] v = JCTypeConverter.toIntList(s, ',', null);
	if (v != null && v.length == 2)
            return new Point(v[0], v[1]);
	else
            return def;
    }

    /* return comma delimited string of Insets in order - top, left, bottom, right */
    public static String fromInsetsToIntList(Insets insets) {
	return fromInsetsToIntList(insets, ", ");
    }

 
    /**
     * A null insets still gives four zeros, e.g. "0, 0, 0, 0" with the default separator.
     */
    public static String fromInsetsToIntList(Insets insets, String separator) {
        if (insets == null)
	   return "0" + separator + "0" + separator + "0" + separator + "0";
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
     * Format is,
     * "border" -> 
     *	empty|top|left|bottom|right
     *	matte
     *  bevel |type=lowered|raised| highlight_color | shadow_color
     *  etched|type=lowered|raised| highlight_color | shadow_color
     *	line  |line_color | thickness
     **/
    public static Border toBorder(String s) {
	// Names empty, bevel, softbevel, etched and matte match without regard to case, but "line" and
	// "titled" must match exactly; any other name gives null.
	Border border=null;
	char delim='|';

	if (s==null) {
	    return null;
	}
	JCStringTokenizer string = new JCStringTokenizer(s);
	String border_name = string.nextToken(delim);
	if (border_name == null) {
	    return null;
	}
	border_name = border_name.trim();

	// Four '|' tokens in top, left, bottom, right order, e.g. "empty|5|10|5|10"; non-numeric
	// tokens make the Integer constructor throw, which is not caught.
	if (border_name.equalsIgnoreCase("empty")) {
	    String insets1 = string.nextToken(delim);
	    String insets2 = string.nextToken(delim);
	    String insets3 = string.nextToken(delim);
	    String insets4 = string.nextToken(delim);
	    if (insets1==null || insets2==null ||
		insets3==null || insets4==null) {
		return null;
	    }
	    else {
		border = (Border) BorderFactory.createEmptyBorder(new Integer(insets1).intValue(),
			                    new Integer(insets2).intValue(),
					    new Integer(insets3).intValue(),
					    new Integer(insets4).intValue());
	    }
	}
	else if (border_name.equalsIgnoreCase("bevel")) {
	    String type = string.nextToken(delim);
	    String color1 = string.nextToken(delim);
	    String color2 = string.nextToken(delim);
	    // Without a type token the border stays null; any type other than "raised" means lowered,
	    // and both colors must be present to be used.
	    if (type!=null) {
		int value=(type.equalsIgnoreCase("raised") ? BevelBorder.RAISED : BevelBorder.LOWERED);
		if (color1==null || color2==null) {
		    border = BorderFactory.createBevelBorder(value);
		}
		else {
		    border = BorderFactory.createBevelBorder(value,toColor(color1),toColor(color2));
		}
	    }
	}
	else if (border_name.equalsIgnoreCase("softbevel")) {
	    String type = string.nextToken(delim);
	    String color1 = string.nextToken(delim);
	    String color2 = string.nextToken(delim);
	    if (type!=null) {
		// Same token layout as bevel, built as a SoftBevelBorder directly.
		int value=(type.equalsIgnoreCase("raised") ? BevelBorder.RAISED : BevelBorder.LOWERED);
		if (color1==null || color2==null) {
		    border = new SoftBevelBorder(value);
		}
		else {
		    border = new SoftBevelBorder(value,toColor(color1),toColor(color2));
		}
	    }
	}
	else if (border_name.equalsIgnoreCase("etched")) {
	    String type = string.nextToken(delim);
	    String color1 = string.nextToken(delim);
	    String color2 = string.nextToken(delim);
	    if (type!=null) {
		// BevelBorder's RAISED and LOWERED constants are used here; they have the same values as
		// EtchedBorder's.
		int value=(type.equalsIgnoreCase("raised") ? BevelBorder.RAISED : BevelBorder.LOWERED);
		if (color1==null || color2==null) {
		    border = new EtchedBorder(value);
		}
		else {
		    border = new EtchedBorder(value,toColor(color1),toColor(color2));
		}
	    }
	}
	else if (border_name.equalsIgnoreCase("matte")) {
	    String insets1 = string.nextToken(delim);
	    String insets2 = string.nextToken(delim);
	    String insets3 = string.nextToken(delim);
	    String insets4 = string.nextToken(delim);
	    String color;
	    if (insets1==null || insets2==null ||
		insets3==null || insets4==null) {
		return null;
	    }
	    // The color is an optional fifth token; when absent, toColor returns null and that null is
	    // passed on.
	    color = string.nextToken(delim);
	    border = BorderFactory.createMatteBorder(new Integer(insets1).intValue(),
	                            new Integer(insets2).intValue(),
	                            new Integer(insets3).intValue(),
	                            new Integer(insets4).intValue(),
	                            toColor(color));
	}
	else if(border_name.equals("line")) {
	    String color=string.nextToken(delim);
	    String thick=string.nextToken(delim);
	    Color c;
	    int thickness;
	    // Black is used only when the color token is absent; a present but unparsable color gives
	    // null.
	    c=toColor(color, Color.black);
	    thickness=(thick==null ? 1 : (new Integer(thick)).intValue());
	    // Thickness is floored at 1, e.g. "line|red|0" builds a 1-pixel red line.
	    thickness=Math.max(thickness, 1); // Can't have a zero thickness.
	    border = new LineBorder(c, thickness);
	}	    
	else if(border_name.equals("titled")) {
	    String title=string.nextToken(delim);
	    String position=string.nextToken(delim);
	    String justification=string.nextToken(delim);
	    String color=string.nextToken(delim);
	    String font=string.nextToken(delim);
	    int pos, just;
	    Color c;
	    Font f;
	    if(title==null){
		return null;
	    }
	    else{
		// Position and justification names are looked up in the index-aligned tables, with the
		// DEFAULT_ constants passed as the fallback; color and font may be null when absent or
		// unparsable.
		pos=JCTypeConverter.toEnum(position, positionStrings, positionValues,TitledBorder.DEFAULT_POSITION);
		just=JCTypeConverter.toEnum(justification, justificationStrings, justificationValues,TitledBorder.DEFAULT_JUSTIFICATION);
		c=toColor(color);
		f=toFont(font);
		border=BorderFactory.createTitledBorder(null,title, just, pos, f, c);
	    }
	}
	else {
	    border = null;
	}
	return border;
    }

    /**
     * Returns the fill color of the MatteBorder, obtained through a
     * getMatteColor method found by reflection. If none is found, the
     * component's background color (or black without a component) is used.
     */
    public static Color getMatteBorderColor(MatteBorder matte, Component comp) {
	// The fallback is set first, so a null matte or a failed lookup leaves the component's
	// background, or black without a component.
	Color color = (comp == null) ? Color.black : comp.getBackground();
	if (matte == null)
	    return color;

	// Scans public methods for any named getMatteColor and calls it with no arguments; a failed
	// call is printed and leaves the previous color.
	Class c = matte.getClass();
	Method[] methods = c.getMethods();
	for (int i=0; i<methods.length; i++) {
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
     * Entry i here pairs with entry i of positionStrings, so the two arrays must keep the same
     * order and length.
     */
    public static final int [] positionValues      = new int [] { TitledBorder.DEFAULT_POSITION,
	TitledBorder.ABOVE_TOP,
	TitledBorder.TOP,
	TitledBorder.BELOW_TOP,
	TitledBorder.ABOVE_BOTTOM,
	TitledBorder.BOTTOM,
	TitledBorder.BELOW_BOTTOM };

    public static final String[] positionStrings = new String [] { "Default",
	"Above_Top",
	"Top",
	"Below_Top",
	"Above_Bottom",
	"Bottom",
	"Below_Bottom" };

    /**
     * Entry i here pairs with entry i of justificationStrings, so the two arrays must keep the
     * same order and length.
     */
    public static final int [] justificationValues   = new int   [] { TitledBorder.DEFAULT_JUSTIFICATION,
	TitledBorder.LEFT,
	TitledBorder.CENTER,
	TitledBorder.RIGHT};
    
    public static final String[] justificationStrings= new String[] { "Default", "Left", "Center", "Right" };

    
    /**
     * Writes the '|' layout toBorder reads, or null for a null or unsupported border.
     */
    public static String fromBorder(Border border, Component comp) {
	if (border==null) {
	    return null;
	}
	else {
	    StringBuffer sb = new StringBuffer();
	    String delim    = "|";
	    // MatteBorder is a subclass of EmptyBorder and SoftBevelBorder of BevelBorder, so each
	    // subclass is tested before its parent to get the right name.
	    if (border instanceof MatteBorder) {
		sb.append("matte");
	    }
	    else if (border instanceof EmptyBorder) {
		sb.append("empty");
	    }
	    else if (border instanceof SoftBevelBorder) {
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
	    else if (border instanceof TitledBorder){
		sb.append("titled");
	    }
	    else {
		return null;
	    }
	    
	    sb.append(delim);

	    // Same order for fields; a SoftBevelBorder takes the BevelBorder branch below, since its
	    // fields are read the same way.
	    if (border instanceof MatteBorder) {
		MatteBorder matte=(MatteBorder)border;
		// Insets are joined with '|' so toBorder reads them as its four tokens, e.g.
		// "matte|1|2|1|2|red".
		sb.append(fromInsetsToIntList(matte.getBorderInsets(comp), delim));
		sb.append(delim);
		Color color = getMatteBorderColor(matte, comp);
		sb.append(fromColor(color));
	    }
	    else if (border instanceof EmptyBorder) {
		EmptyBorder empty=(EmptyBorder)border;
		sb.append(fromInsetsToIntList(empty.getBorderInsets(comp), delim));
	    }
	    else if (border instanceof BevelBorder) {
		BevelBorder bevel=(BevelBorder)border;
		int type=bevel.getBevelType();
		if (type==BevelBorder.RAISED) {
		    sb.append("raised");
		}
		else {
		    sb.append("lowered");
		}
		sb.append(delim);
		// These are the two colors toBorder passes back as highlight and shadow.
		sb.append(fromColor(bevel.getHighlightInnerColor(comp)));
		sb.append(delim);
		sb.append(fromColor(bevel.getShadowOuterColor(comp)));
	    }
	    else if(border instanceof EtchedBorder) {
		EtchedBorder etched=(EtchedBorder)border;
		int type=etched.getEtchType();
		// Compared with BevelBorder.RAISED, which has the same value as EtchedBorder.RAISED.
		if (type==BevelBorder.RAISED) {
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
	    else if(border instanceof LineBorder) {
		LineBorder line=(LineBorder)border;
		sb.append(fromColor(line.getLineColor()));
		sb.append(delim);
		sb.append(line.getThickness());
	    }
	    else if (border instanceof TitledBorder) {
		TitledBorder titled=(TitledBorder)border;
		// Fields follow toBorder's order: title, position, justification, color, font.
		sb.append(titled.getTitle());
		sb.append(delim);
		sb.append(JCTypeConverter.fromEnum(titled.getTitlePosition(),positionStrings,positionValues));
		sb.append(delim);
		sb.append(JCTypeConverter.fromEnum(titled.getTitleJustification(),justificationStrings,justificationValues));
		sb.append(delim);
		sb.append(fromColor(titled.getTitleColor()));
		sb.append(delim);
		sb.append(fromFont(titled.getTitleFont()));
	    }
		
	    return sb.toString();
	}
    }
}
