/*
 * Converts Swing and AWT values (borders, colors, fonts, insets, dimensions, points) to and from
 * short strings so they can be kept as text. The from methods write the formats the to methods
 * read back: borders as a tag and fields joined by "|", colors as a name or "r-g-b", fonts as
 * "name-STYLE-size", and insets as four integers. The to methods split their input with
 * JCStringTokenizer or JCTypeConverter.toIntList, and they mostly return null, or the caller's
 * default, when the text does not fit. Nothing is kept between calls except the lightBlue
 * constant, which both color directions use.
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
 * Helper class for converting Swing types to-from strings.
 */

public class JCSwingTypeConverter
{
    /**
     * Writes the border's type tag, then "|", then that type's fields; a border of any other class
     * gives null. For example, a red LineBorder of thickness 2 becomes "line|red|2", and an
     * EmptyBorder with insets 1,2,3,4 becomes "empty|1|2|3|4". The component is passed on to the
     * calls that take one, for insets and for bevel or etch colors.
     */
    public static String fromBorder(Border border, Component c) {
	if (border == null)
	    return null;

	StringBuffer buffer = new StringBuffer();
	String sep = "|";

	// MatteBorder is a subclass of EmptyBorder, and SoftBevelBorder is a subclass of BevelBorder.
	// So the subclass must be excluded or tested first, or a matte border would be tagged "empty"
	// and a soft bevel "bevel".
	if (border instanceof EmptyBorder && !(border instanceof MatteBorder))
	    buffer.append("empty");
	else if (border instanceof SoftBevelBorder)
	    buffer.append("softbevel");
	else if (border instanceof BevelBorder)
	    buffer.append("bevel");
	else if (border instanceof EtchedBorder)
	    buffer.append("etched");
	else if (border instanceof LineBorder)
	    buffer.append("line");
	else if (border instanceof MatteBorder)
	    buffer.append("matte");
	else if (border instanceof TitledBorder)
	    buffer.append("titled");
	else
	    return null;
	
	buffer.append(sep);

	// Matte borders also take this branch: they write the same four insets and then their matte
	// color, e.g. "matte|1|1|1|1|blue".
	if (border instanceof EmptyBorder) {
	    Insets insets = ((EmptyBorder)border).getBorderInsets(c);
	    buffer.append(fromInsetsToIntList(insets, sep));
	    if (border instanceof MatteBorder) {
		buffer.append(sep);
		buffer.append(fromColor(((MatteBorder)border).getMatteColor()));
	    }
	} else if (border instanceof BevelBorder) {
	    // Soft bevels come here too, since they extend BevelBorder, and any type other than RAISED
	    // is written as "lowered". Only the inner highlight and outer shadow colors are kept, and
	    // toBorder passes these back as the highlight and shadow colors.
	    int mode = ((BevelBorder)border).getBevelType();
	    if (mode == BevelBorder.RAISED)
		buffer.append("raised");
	    else
		buffer.append("lowered");
	    buffer.append(sep);
	    buffer.append(fromColor(((BevelBorder)border).getHighlightInnerColor(c)));
	    buffer.append(sep);
	    buffer.append(fromColor(((BevelBorder)border).getShadowOuterColor(c)));
	} else if (border instanceof EtchedBorder) {
	    int mode = ((EtchedBorder)border).getEtchType();
	    if (mode == EtchedBorder.RAISED)
		buffer.append("raised");
	    else
		buffer.append("lowered");
	    buffer.append(sep);
	    buffer.append(fromColor(((EtchedBorder)border).getHighlightColor(c)));
	    buffer.append(sep);
	    buffer.append(fromColor(((EtchedBorder)border).getShadowColor(c)));
	} else if (border instanceof LineBorder) {
	    buffer.append(fromColor(((LineBorder)border).getLineColor()));
	    buffer.append(sep);
	    buffer.append(((LineBorder)border).getThickness());
	} else if (!(border instanceof MatteBorder) && border instanceof TitledBorder) {
	    // A titled border keeps only its title text; its inner border, font and position are not
	    // written.
	    buffer.append(((TitledBorder)border).getTitle());
	}

	return buffer.toString();
    }

    /**
     * A color equal to one of the named constants, or to lightBlue, is written by name; any other
     * becomes decimal "r-g-b", e.g. new Color(10, 20, 30) gives "10-20-30". Alpha is not written,
     * but equals compares it, so new Color(255, 0, 0, 128) is written as "255-0-0" rather than
     * "red".
     */
    public static String fromColor(Color color) {
	if (color == null)
	    return null;

        if (color.equals(Color.black))
            return "black";
        else if (color.equals(Color.blue))
            return "blue";
        else if (color.equals(Color.cyan))
            return "cyan";
        else if (color.equals(Color.darkGray))
            return "darkGray";
        else if (color.equals(Color.gray))
            return "gray";
        else if (color.equals(Color.green))
            return "green";
	else if (color.equals(lightBlue))
	    return "lightBlue";
        else if (color.equals(Color.lightGray))
            return "lightGray";
        else if (color.equals(Color.magenta))
            return "magenta";
        else if (color.equals(Color.orange))
            return "orange";
        else if (color.equals(Color.pink))
            return "pink";
        else if (color.equals(Color.red))
            return "red";
        else if (color.equals(Color.white))
            return "white";
        else if (color.equals(Color.yellow))
            return "yellow";

	StringBuffer buffer = new StringBuffer();
	buffer.append(color.getRed());
	buffer.append("-");
	buffer.append(color.getGreen());
	buffer.append("-");
	buffer.append(color.getBlue());

	return buffer.toString();
    }

    /**
     * Joins fromColor of each entry with "," and no spaces, e.g. black and (1,2,3) give
     * "black,1-2-3". A null array gives "", not null.
     */
    public static String fromColorList(Color [] color_list) {
	if (color_list == null)
	    return "";

	StringBuffer buffer = new StringBuffer();
	for (int i = 0; i < color_list.length; i++) {
	    if (i > 0)
		buffer.append(",");
	    String color = fromColor(color_list[i]);
	    buffer.append(color);
	}
	
	return new String(buffer);
    }

    /**
     * Writes "name-STYLE-size", e.g. a bold 12-point Dialog font gives "Dialog-BOLD-12". Style
     * values outside the four listed cases are written as PLAIN.
     */
    public static String fromFont(Font font) {
	if (font == null)
	    return null;

	StringBuffer buffer = new StringBuffer();

        buffer.append(font.getName());
        buffer.append("-");
        
        switch (font.getStyle()) {
        case Font.BOLD:
            buffer.append("BOLD");
            break;
        case Font.ITALIC:
            buffer.append("ITALIC");
            break;
        case Font.BOLD | Font.ITALIC:
            buffer.append("BOLDITALIC");
            break;
        case Font.PLAIN:
        default:
            buffer.append("PLAIN");
            break;
        }
        buffer.append("-");
        
        buffer.append(font.getSize());

 	return buffer.toString();
    }

    /**
     * Joins the four insets with "," in top, left, bottom, right order, which is the order
     * toInsets reads.
     */
    public static String fromInsets(Insets insets) {
	return insets.top + "," + insets.left + "," + 
	    insets.bottom + "," + insets.right;
    }

    public static String fromInsetsToIntList(Insets insets) {
	return fromInsetsToIntList(insets, ", ");
    }

    /**
     * A null insets still writes four zeros joined by the separator, so the result always has four
     * fields. fromBorder calls this with "|" as the separator.
     */
    public static String fromInsetsToIntList(Insets insets, String sep) {
	if (insets == null) {
	    return "0" + sep + "0" + sep + "0" + sep + "0";
	} else {
	    StringBuffer buffer = new StringBuffer("");
	    buffer.append(insets.top);
	    buffer.append(sep);
	    buffer.append(insets.left);
	    buffer.append(sep);
	    buffer.append(insets.bottom);
	    buffer.append(sep);
	    buffer.append(insets.right);
	    return buffer.toString();
	}
    }

    /**
     * Reads the format fromBorder writes: the first "|" token, trimmed, picks the border type, and
     * the later tokens are its fields in the same order. An unknown tag, or a missing inset for
     * empty or matte, gives null. Numeric fields go through new Integer, so non-numeric text
     * throws NumberFormatException to the caller.
     */
    public static Border toBorder(String string) {
	if (string == null)
	    return null;

	char sep = '|';
	JCStringTokenizer tokenizer = new JCStringTokenizer(string);

	String tag = tokenizer.nextToken(sep);
	if (tag == null)
	    return null;
	tag = tag.trim();
	
        Border result = null;

	if (tag.equals("empty")) {
	    String top = tokenizer.nextToken(sep);
	    String left = tokenizer.nextToken(sep);
	    String bottom = tokenizer.nextToken(sep);
	    String right = tokenizer.nextToken(sep);
	    if (top == null || left == null || bottom == null || right == null)
		return null;
	    result = BorderFactory.createEmptyBorder(new Integer(top).intValue(),
						     new Integer(left).intValue(),
						     new Integer(bottom).intValue(),
						     new Integer(right).intValue());
	} else if (tag.equals("bevel")) {
	    // Only the exact word "raised" gives a raised bevel; any other mode, including a missing
	    // one, gives LOWERED. Unless both colors are present, the factory call that takes no
	    // colors is used.
	    String mode = tokenizer.nextToken(sep);
	    String highlight = tokenizer.nextToken(sep);
	    String shadow = tokenizer.nextToken(sep);
	    if (highlight == null || shadow == null) {
		result = BorderFactory.createBevelBorder("raised".equals(mode) ? BevelBorder.RAISED : BevelBorder.LOWERED);
	    } else {
	        result = BorderFactory.createBevelBorder("raised".equals(mode) ? BevelBorder.RAISED : BevelBorder.LOWERED, 
							 toColor(highlight),
							 toColor(shadow));
	    }
	} else if (tag.equals("softbevel")) {
	    String mode = tokenizer.nextToken(sep);
	    String highlight = tokenizer.nextToken(sep);
	    String shadow = tokenizer.nextToken(sep);
	    if (highlight == null || shadow == null) {
		result = new SoftBevelBorder("raised".equals(mode) ?
					     BevelBorder.RAISED : BevelBorder.LOWERED);
	    } else {
		result = new SoftBevelBorder("raised".equals(mode) ? 
					     BevelBorder.RAISED : BevelBorder.LOWERED, 
					     toColor(highlight),
					     toColor(shadow));
	    }
	} else if (tag.equals("etched")) {
	    String mode = tokenizer.nextToken(sep);
	    String highlight = tokenizer.nextToken(sep);
	    String shadow = tokenizer.nextToken(sep);
	    if (highlight == null || shadow == null) {
		result = new EtchedBorder("raised".equals(mode) ? EtchedBorder.RAISED : EtchedBorder.LOWERED);
	    } else {
		result = new EtchedBorder("raised".equals(mode) ? EtchedBorder.RAISED : EtchedBorder.LOWERED,
					  toColor(highlight),
					  toColor(shadow));
	    }
	} else if (tag.equals("matte")) {
	    String top = tokenizer.nextToken(sep);
	    String left = tokenizer.nextToken(sep);
	    String bottom = tokenizer.nextToken(sep);
	    String right = tokenizer.nextToken(sep);
	    if (top == null || left == null || bottom == null || right == null)
		return null;
	    // The color token may be absent; toColor then returns null, and that null is passed on as
	    // the matte color.
	    String color = tokenizer.nextToken(sep);
            result = BorderFactory.createMatteBorder(new Integer(top).intValue(),
						     new Integer(left).intValue(),
						     new Integer(bottom).intValue(),
						     new Integer(right).intValue(),
						     toColor(color));
	} else if (tag.equals("line")) {
	    String color = tokenizer.nextToken(sep);
	    String thickness = tokenizer.nextToken(sep);
	    // With no thickness token, the one-argument factory is used: "line|red" goes this way,
	    // while "line|red|3" passes thickness 3.
	    if (thickness == null) {
		result = BorderFactory.createLineBorder(toColor(color));
	    } else {
		result = BorderFactory.createLineBorder(toColor(color),
							new Integer(thickness).intValue());
	    }
	} else if (tag.equals("titled")) {
	    String title = tokenizer.nextToken(sep);
	    result = BorderFactory.createTitledBorder(title);
	}

	return result;
    }

    /**
     * Only the text before the first "-" is trimmed and checked. It is matched against the color
     * names without regard to case (grey spellings included), then read as "#" hex or as decimal
     * "r-g-b". Parse failures return null rather than throwing.
     */
    public static Color toColor(String string) {
	if (string == null)
	    return null;

	JCStringTokenizer tokenizer = new JCStringTokenizer(string);
	int red, green, blue;
	
	String tag = tokenizer.nextToken('-');
	if (tag == null)
	    return null;
	tag = tag.trim();

	if (tag.equalsIgnoreCase("black")) {
	    return Color.black;
	} else if (tag.equalsIgnoreCase("blue")) {
	    return Color.blue;
	} else if (tag.equalsIgnoreCase("cyan")) {
	    return Color.cyan;
	} else if (tag.equalsIgnoreCase("darkGray")) {
	    return Color.darkGray;
	} else if (tag.equalsIgnoreCase("darkGrey")) {
	    return Color.darkGray;
	} else if (tag.equalsIgnoreCase("gray")) {
	    return Color.gray;
	} else if (tag.equalsIgnoreCase("grey")) {
	    return Color.gray;
	} else if (tag.equalsIgnoreCase("green")) {
	    return Color.green;
	} else if (tag.equalsIgnoreCase("lightGray")) {
	    return Color.lightGray;
	} else if (tag.equalsIgnoreCase("lightGrey")) {
	    return Color.lightGray;
	} else if (tag.equalsIgnoreCase("lightBlue")) {
	    return lightBlue;
	} else if (tag.equalsIgnoreCase("magenta")) {
	    return Color.magenta;
	} else if (tag.equalsIgnoreCase("orange")) {
	    return Color.orange;
	} else if (tag.equalsIgnoreCase("pink")) {
	    return Color.pink;
	} else if (tag.equalsIgnoreCase("red")) {
	    return Color.red;
	} else if (tag.equalsIgnoreCase("white")) {
	    return Color.white;
	} else if (tag.equalsIgnoreCase("yellow")) {
	    return Color.yellow;
	}

	try {
	    // Hex is read by length. Twelve or more digits are three 4-digit channels divided by 256,
	    // so "#ffff80000000" gives 255, 128, 0. Six or more are three 2-digit channels, e.g.
	    // "#ff8000". Fewer are one packed RGB value, so "#f00" is 0xf00 and gives red 0, green 15,
	    // blue 0.
	    if (tag.startsWith("#")) {
		if (tag.length() >= 13) {
		    red   = Integer.valueOf(tag.substring(1, 5),16).intValue()/256;	        
		    green = Integer.valueOf(tag.substring(5, 9),16).intValue()/256;           
		    blue  = Integer.valueOf(tag.substring(9, 13),16).intValue()/256;
		} else if (tag.length() >= 7) {
		    red   = Integer.valueOf(tag.substring(1, 3),16).intValue();       
		    green = Integer.valueOf(tag.substring(3, 5),16).intValue();      
		    blue  = Integer.valueOf(tag.substring(5, 7),16).intValue();		
		} else {
		    return new Color(Integer.valueOf(tag.substring(1),16).intValue());
		}
	    } else {
		// The decimal form needs three numbers separated by "-"; a missing one means
		// parseInt(null), which throws, so null is returned below. Only the first number is
		// trimmed, so "10-20-30" parses but "10- 20-30" does not.
		red   = Integer.parseInt(tag);
		tag   = tokenizer.nextToken('-');
		green = Integer.parseInt(tag);
		tag   = tokenizer.nextToken('-');
		blue  = Integer.parseInt(tag);
	    }
	    // out-of-range components also end up in the catch below
	    return new Color(red, green, blue);
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * The default is used only when value is null; a non-null string that fails to parse returns
     * null, not defValue.
     */
    public static Color toColor(String value, Color defValue) {
	Color c = JCSwingTypeConverter.toColor(value);
	return value == null ? defValue : c;
    }

    /**
     * The array is sized by the count of "," tokens, and each trimmed token is parsed in turn. A
     * token that fails is passed to JCTypeConverter.error with the whole string, and its slot
     * stays null.
     */
    public static Color[] toColorList(String string) {
	if (string == null)
	    return null;

	JCStringTokenizer tok = new JCStringTokenizer(string);
	Color[] list = new Color[tok.countTokens(',')];
	int i = 0;
	
	while (tok.hasMoreTokens()) {
	    String cstr = tok.nextToken(',').trim();
	    if ((list[i] = JCSwingTypeConverter.toColor(cstr)) == null)
		JCTypeConverter.error(string, cstr);
	    i++;
	}
	return list;
    }

    /**
     * As with toColor, the default is used only for a null string; a string that fails to parse
     * does not fall back to it.
     */
    public static Color[] toColorList(String string, Color[] defValue) {
	Color[] c = JCSwingTypeConverter.toColorList(string);
	if (string == null)
	    return defValue;
	return c;
    }

    /**
     * Reads "widthxheight", e.g. "100x50" gives Dimension(100, 50). Input that toIntList does not
     * turn into exactly two numbers gives defValue.
     */
    public static Dimension toDimension(String s, Dimension defValue) {
	int[] i = JCTypeConverter.toIntList(s, 'x', null);
	if (i == null || i.length != 2) 
	    return defValue;
	return new Dimension(i[0], i[1]);
    }

    /**
     * Needs exactly three "-" tokens, so a font name that itself contains "-" gives null. An
     * unknown style word leaves PLAIN. The size goes through parseInt, and its
     * NumberFormatException is not caught.
     */
    public static Font toFont(String string) {
	if (string == null)
	    return null;

	JCStringTokenizer tokenizer = new JCStringTokenizer(string);

	if (tokenizer.countTokens('-') != 3)
	    return null;

	String name = tokenizer.nextToken('-');
	if (name == null)
	    return null;
	name = name.trim();

	int style = Font.PLAIN;
	String str_style = tokenizer.nextToken('-');
	if (str_style != null) {
	    str_style = str_style.trim();
	    if (str_style.equalsIgnoreCase("PLAIN"))
		style = Font.PLAIN;
	    if (str_style.equalsIgnoreCase("ITALIC"))
		style = Font.ITALIC;
	    if (str_style.equalsIgnoreCase("BOLD"))
		style = Font.BOLD;
	    if (str_style.equalsIgnoreCase("BOLDITALIC"))
		style = Font.BOLD | Font.ITALIC;
	}

	// Size 8 is used only if the third token comes back null.
	int size = 8;
	String str_size = tokenizer.nextToken('-');
	if (str_size != null) {
	    size = Integer.parseInt(str_size.trim());
	}

	return new Font(name, style, size);
    }

    /**
     * defValue replaces any null from toFont, e.g. "Dialog-12" has only two tokens and returns
     * defValue; a non-numeric size still throws.
     */
    public static Font toFont(String value, Font defValue) {
	Font f = JCSwingTypeConverter.toFont(value);
	return f == null ? defValue : f;
    }
    
    /**
     * Reads four numbers separated by "," as top, left, bottom, right, e.g. "1,2,3,4" gives
     * Insets(1, 2, 3, 4); any other count gives defValue.
     */
    public static Insets toInsets(String value, Insets defValue) {
	if (value == null)
	    return defValue;

	int[] il = JCTypeConverter.toIntList(value, ',', null);
	if (il == null || il.length != 4)
	    return defValue;
	return new Insets(il[0], il[1], il[2], il[3]);
    }

    /**
     * Reads "x,y", e.g. "5,7" gives Point(5, 7); any other count gives defValue.
     */
    public static Point toPoint(String s, Point defValue) {
	int[] i = JCTypeConverter.toIntList(s, ',', null);
	if (i == null || i.length != 2) 
	    return defValue;
	return new Point(i[0], i[1]);
    }

    /**
     * Both fromColor and toColor use the name "lightBlue" for this color, so it converts to a
     * string and back by name.
     */
    public final static Color lightBlue = new Color(173,216,230);
    
}
