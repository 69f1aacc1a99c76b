/*
 * Defines named text styles (colour, font, underline, baseline offset, alignment, indents,
 * spacing, tab stops) and keeps a static name-to-style registry that constructors and setName
 * update. Each setter refuses to run on an immutable style, and the font-related setters rebuild
 * the cached Font from the stored family, style and size. The predefined constants are built
 * immutable while the class is loaded, so they fill the registry first. clone produces a mutable
 * deep copy, and getImmutable turns a mutable style into a cached frozen copy looked up by value
 * through equals and hashCode.
 */
package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class JCTextStyle
    implements Cloneable
{
    /**
     * Underline modes; setUnderlining accepts only values 1 to 2, so any new mode must keep the
     * numbering dense and move that upper bound.
     */
    public static final int LINEMODE_NONE = 1;
    public static final int LINEMODE_UNDERLINE = 2;

    /**
     * Baseline offsets; setBaselineOffset accepts only 1 to 3, so OFFSET_SUPERSCRIPT is the upper
     * bound it checks.
     */
    public static final int OFFSET_NONE = 1;
    public static final int OFFSET_SUBSCRIPT = 2;
    public static final int OFFSET_SUPERSCRIPT = 3;

    /**
     * Paragraph alignments; setAlignment accepts only 1 to 5, with ALIGNMENT_JUSTIFY as the upper
     * bound.
     */
    public static final int ALIGNMENT_NONE = 1;
    public static final int ALIGNMENT_LEFT = 2;
    public static final int ALIGNMENT_RIGHT = 3;
    public static final int ALIGNMENT_CENTER = 4;
    public static final int ALIGNMENT_JUSTIFY = 5;

    /**
     * Key under which the style is registered in instanceCollection, unless it starts with
     * UNAMED_STYLE_PREFIX.
     */
    protected String name;

    protected Color color;

    protected int underline;

    /**
     * Derived from fontFamily, fontStyle and pointSize; the font setters keep these four fields in
     * step, and equals and hashCode use the three parts rather than this object.
     */
    protected Font font;
    protected String fontFamily;
    protected int fontStyle;
    protected double pointSize;

    /**
     * setSubscriptRatio keeps this between 0.01 and 10; the constructor does not check it.
     */
    protected double subscriptRatio;
    protected int baselineOffset;

    protected int alignment;

    protected JCUnit.Measure indentLeft;
    protected JCUnit.Measure indentRight;
    protected JCUnit.Measure indentParagraph;

    protected double lineSpacing;
    protected double paragraphSpacing;

    /**
     * Kept ordered by tab position by the addTab methods; never null after construction, since a
     * null list is replaced by an empty Vector.
     */
    protected List tabList;

    /**
     * When true, every setter and tab method throws IllegalArgumentException; makeImmutable sets
     * it and nothing in this class clears it except clone on the copy.
     */
    protected boolean immutable = false;

    /**
     * Counter that gives each unnamed style a distinct generated name, e.g. the first no-argument
     * construction yields "jcplstyle1".
     */
    protected static int styleCount = 0;
    /**
     * Must be declared before the style constants below, because their constructors put into it
     * during static initialization; moved later it would still be null then. TreeMap keeps names
     * sorted and a second style with the same name replaces the first entry.
     */
    protected static TreeMap instanceCollection = new TreeMap();
    /**
     * Cache used by getImmutable, keyed by the frozen copy; clone copies this reference, so a
     * style and its copies share one cache.
     */
    protected Map immutableTextStyles = new Hashtable();

/// prefix of generated names; styles named with it are not registered
    protected final static String UNAMED_STYLE_PREFIX = "jcplstyle";

    /**
     * Predefined styles are all built immutable with 0.75 subscript ratio and 1.0 line and
     * paragraph spacing, and each registers itself under its name as its constructor runs.
     */
    public static final JCTextStyle NORMAL = new JCTextStyle("Normal",
				   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
                                   (List)null,
				   "TimesRoman", 
				   Font.PLAIN,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    public static final JCTextStyle PLAIN = new JCTextStyle("Plain",
				   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "TimesRoman", 
				   Font.PLAIN,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    public static final JCTextStyle BOLD = new JCTextStyle("Bold",
				   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "TimesRoman", 
				   Font.BOLD,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    public static final JCTextStyle BOLD_ITALIC = new JCTextStyle("Bold Italic",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "TimesRoman", 
				   Font.BOLD | Font.ITALIC,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				  1.0,
				  1.0,true);

    public static final JCTextStyle ITALIC = new JCTextStyle("Italic",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "TimesRoman", 
				   Font.ITALIC,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    /**
     * Unlike NORMAL, sets all three indents to 0.25 inch.
     */
    public static final JCTextStyle INDENTED = new JCTextStyle("Indented",
                                   new JCUnit.Measure(JCUnit.INCHES,0.25),
				   new JCUnit.Measure(JCUnit.INCHES,0.25),
                                   new JCUnit.Measure(JCUnit.INCHES,0.25),
				   Color.black,
				   (List)null,
				   "TimesRoman", 
				   Font.PLAIN,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    public static final JCTextStyle CODE = new JCTextStyle("Code",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Courier", 
				   Font.PLAIN,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    public static final JCTextStyle CODE_INDENTED = new JCTextStyle("CodeIndented",
                                    new JCUnit.Measure(JCUnit.INCHES,0.25),
				    new JCUnit.Measure(JCUnit.INCHES,0.25),
                                    new JCUnit.Measure(JCUnit.INCHES,0.25),
				    Color.black,
				    (List)null,
				    "Courier", 
				    Font.PLAIN,
				    10, 
				    LINEMODE_NONE,
                                    ALIGNMENT_LEFT,
                                    0.75, 
				    OFFSET_NONE,   
				    1.0, 
				    1.0,true);
    public static final JCTextStyle HEADING = new JCTextStyle("Heading",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.PLAIN,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    public static final JCTextStyle HEADING_BOLD = new JCTextStyle("HeadingBold",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.BOLD,
				   10, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    /**
     * The H1 to H7 headings step the point size down from 18 to 12 in pairs, alternating bold and
     * plain.
     */
    public static final JCTextStyle HEADING1 = new JCTextStyle("H1",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.BOLD,
				   18, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);
    public static final JCTextStyle HEADING2 = new JCTextStyle("H2",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.PLAIN,
				   18, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);
    public static final JCTextStyle HEADING3 = new JCTextStyle("H3",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.BOLD,
				   16, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				  1.0, 
				  1.0,true);
    public static final JCTextStyle HEADING4 = new JCTextStyle("H4",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.PLAIN,
				   16, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
                                   OFFSET_NONE,
                                   1.0, 
                                   1.0,true);
    public static final JCTextStyle HEADING5 = new JCTextStyle("H5",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.BOLD,
				   14, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);
    public static final JCTextStyle HEADING6 = new JCTextStyle("H6",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.PLAIN,
				   14, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);
    public static final JCTextStyle HEADING7 = new JCTextStyle("H7",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "Helvetica", 
				   Font.BOLD,
				   12, 
				   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75, 
				   OFFSET_NONE,   
				   1.0, 
				   1.0,true);

    /**
     * Only predefined style with white text; on a white page it is invisible.
     */
    public static final JCTextStyle WHITE_BOLD = new JCTextStyle("WhiteBold",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.white,
				   (List)null,
				   "TimesRoman",
				   Font.BOLD,
				   12,
                                   LINEMODE_NONE,
                                   ALIGNMENT_LEFT,
                                   0.75,
				   OFFSET_NONE,
				   1.0,
                                   1.0,true);

    /**
     * Built through the one-argument constructor, so unlike the other constants it stays mutable;
     * it first gets a generated name, consuming a styleCount value, then is registered as "default
     * text".
     */
    public static final JCTextStyle DEFAULT_TEXT =
	new JCTextStyle("default text");
    /**
     * Centered, bold 14 point; the only predefined style with ALIGNMENT_CENTER.
     */
    public static final JCTextStyle DEFAULT_HEADER =
	new JCTextStyle("default header",
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
                                   new JCUnit.Measure(JCUnit.INTERNAL),
				   Color.black,
				   (List)null,
				   "TimesRoman",
				   Font.BOLD,
				   14,
                                   LINEMODE_NONE,
                                   ALIGNMENT_CENTER,
                                   0.75,
				   OFFSET_NONE,
				   1.0,
                                   1.0,true);

    /**
     * Stores every value as given without range checks; only the setters validate. A null name
     * throws NullPointerException at the registration check.
     */
    public JCTextStyle(String name,
		       JCUnit.Measure indent_left,
		       JCUnit.Measure indent_right,
		       JCUnit.Measure indent_paragraph,
		       Color color,
		       List tablist,
		       String font_family,
		       int font_style,
		       double point_size,
		       int underline,
                       int alignment,
                       double subscript_ratio,
                       int baseline_offset,
		       double line_spacing,
		       double paragraph_spacing,
		       boolean immutable)
    {
	this.name = name;
	
        this.indentLeft = indent_left;
	this.indentRight = indent_right;
	this.indentParagraph = indent_paragraph;

	this.color = color;

	// A null tab list becomes an empty Vector so the tab methods, clone, equals and hashCode can
	// use tabList without null checks.
	this.tabList = tablist;
	if (this.tabList == null) {
	    this.tabList = new Vector();
	}

	this.fontFamily = font_family;
	this.fontStyle = font_style;
	this.pointSize = point_size;
        // The font is built from the family name via Font.decode, then given the style and size,
        // so it matches the three stored fields.
        this.font = FontBase.deriveFont(Font.decode(fontFamily), 
                                        fontStyle, 
                                        (float)pointSize);
	this.underline = underline;
        this.alignment = alignment;
        subscriptRatio = subscript_ratio;
        this.baselineOffset = baseline_offset;

	this.lineSpacing = line_spacing;
	this.paragraphSpacing = paragraph_spacing;
	// Registration is the last step, so the registry never holds a half-built style. regionMatches
	// is false for a name shorter than the prefix, so a short name such as "H1" is always
	// registered.
	this.immutable = immutable;
	if(!name.regionMatches(0, UNAMED_STYLE_PREFIX, 0, 
			       UNAMED_STYLE_PREFIX.length()))
	    instanceCollection.put(name, this);
    }

    /**
     * Builds a mutable, unregistered style: 12 point plain TimesRoman, black, left aligned, no
     * tabs, under a fresh "jcplstyle" plus counter name.
     */
    public JCTextStyle()
    {
	this(UNAMED_STYLE_PREFIX + (++styleCount), 
	             new JCUnit.Measure(JCUnit.INTERNAL),
                     new JCUnit.Measure(JCUnit.INTERNAL),
                     new JCUnit.Measure(JCUnit.INTERNAL),
		     Color.black,
		     (List)null,
		     "TimesRoman",
		     Font.PLAIN,
		     12,
                     LINEMODE_NONE,
		     ALIGNMENT_LEFT,
                     0.75,
		     OFFSET_NONE,
		     1.0,
		     1.0,false);
    }

// gettors & settors 
    // style name
    public JCTextStyle(String name)
    {
	// The generated name is not registered, so setName only has to add the new one; setName works
	// here because this() built the style mutable.
	this();
	setName(name);
    }

    public String getName()
    {
	return name;
    }
    public void setName(String name)
    {
	// Renaming removes whatever entry is stored under the current name before adding the new one,
	// so the registry does not keep the old key pointing at this style.
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	if (instanceCollection.containsKey(this.name))
	    instanceCollection.remove(this.name);
	this.name = name;
	// Renaming to a name with the generated prefix leaves the style out of the registry; a null
	// name throws NullPointerException here after the old entry was already removed and the name
	// changed.
	if (!name.regionMatches(0, UNAMED_STYLE_PREFIX, 0, 
			       UNAMED_STYLE_PREFIX.length()))
	    instanceCollection.put(name, this);
    }
    public Color getColor()
    {
	return color;
    }
    public void setColor(Color color)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	this.color = color;
    }
    public int getUnderlining()
    {
	return underline;
    }
    public void setUnderlining(int underline)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        // Accepts only LINEMODE_NONE (1) or LINEMODE_UNDERLINE (2); 0, negatives and 3 or more
        // throw.
        if (underline <= 0 || underline > LINEMODE_UNDERLINE)
            throw new IllegalArgumentException("Unrecognised Line type");            

	this.underline = underline;
    }
    public double getPointSize()
    {
	return pointSize;
    }
    public void setPointSize(double point_size)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	// Rejects sizes below 1, so 0.5 throws and 1.0 is accepted.
	if (point_size < 1) 
	    throw new IllegalArgumentException("Point size must be >= 1");
	this.pointSize = point_size;
        // Rebuilds the font from the current font object rather than from the family name, keeping
        // the stored style.
        this.font = FontBase.deriveFont(font, fontStyle, (float)point_size);
    }
    public Font getFont()
    {
	return font;
    }
    /**
     * A null font throws NullPointerException at getFamily, after this.font has already been set
     * to null.
     */
    public void setFont(Font font)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	// Sets all four font fields at once so equals and hashCode, which read the family, style and
	// size, agree with the new font.
	this.font = font;
	this.fontFamily = font.getFamily();
	this.fontStyle = font.getStyle();
        // The size comes back as a float, so pointSize may differ slightly from a double value
        // passed to setPointSize.
        this.pointSize = (double)FontBase.getSize2D(font);
    }
    // font families
    public String getFontFamily()
    {
	return fontFamily;
    }
    public void setFontFamily(String font_family)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	this.fontFamily = font_family;
        // Decodes the family name again and reapplies the stored style and size, so the new family
        // keeps the current look.
        this.font = FontBase.deriveFont(Font.decode(font_family), fontStyle, (float)pointSize);
    }
    // font style 
    public int getFontStyle()
    {
	return fontStyle;
    }
    public void setFontStyle(int font_style)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	// No range check here, unlike the other int setters; the value goes straight into the font.
	this.fontStyle = font_style;
        this.font = FontBase.deriveFont(font, font_style);
    }
    // baseline offset
    public int getBaselineOffset()
    {
	return baselineOffset;
    }
    public void setBaselineOffset(int baseline_offset)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        // Accepts 1 (none), 2 (subscript) or 3 (superscript) only.
        if (baseline_offset <= 0 || baseline_offset > OFFSET_SUPERSCRIPT)
            throw new IllegalArgumentException("Unrecognised baseline offset");            

        this.baselineOffset = baseline_offset;
    }

    // alignment 
    public int getAlignment()
    {
        return alignment;
    }
    public void setAlignment(int alignment)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        // Accepts 1 to 5, from ALIGNMENT_NONE to ALIGNMENT_JUSTIFY.
        if (alignment <= 0 || alignment > ALIGNMENT_JUSTIFY)
            throw new IllegalArgumentException("Unrecognised paragraph alignment");            
        this.alignment = alignment;
    }

    // margin indentations
    public JCUnit.Measure getLeftIndent() { return this.indentLeft; }
    /**
     * Keeps the given Measure object without copying it, so later changes to it by the caller show
     * up in this style.
     */
    public void setLeftIndent(JCUnit.Measure indent_width) 
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        // A null argument throws NullPointerException here; a distance of exactly 0 is allowed.
        if (indent_width.distance < 0) 
	    throw new IllegalArgumentException("Indentation must be >= 0");
	this.indentLeft = indent_width; 
    }
    public JCUnit.Measure getRightIndent() { return this.indentRight; }
    /**
     * Same rules as setLeftIndent: stored without copying, negative distances rejected.
     */
    public void setRightIndent(JCUnit.Measure indent_width) 
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        if (indent_width.distance < 0) 
	    throw new IllegalArgumentException("Indentation must be >= 0");
	this.indentRight = indent_width; 
    }

    // paragraph indentation
    public JCUnit.Measure getParagraphIndent() 
	{ return this.indentParagraph; }
    /**
     * Same rules as the margin indents: stored without copying, negative distances rejected.
     */
    public void setParagraphIndent(JCUnit.Measure indent_width) 
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        if (indent_width.distance < 0) 
	    throw new IllegalArgumentException("Indentation must be >= 0");
	this.indentParagraph = indent_width; 
    }
    // line spacing
    public double getLineSpacing() { return lineSpacing; }
    /**
     * Zero and negative values throw; any positive multiplier is accepted with no upper bound.
     */
    public void setLineSpacing(double spacing)
    { 
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	if (spacing <= 0) 
	    throw new IllegalArgumentException("Line spacing must be > 0");
	lineSpacing = spacing; 
    }
    public double getParagraphSpacing() { return paragraphSpacing; }
    /**
     * Same rule as line spacing: strictly positive values only.
     */
    public void setParagraphSpacing(double spacing)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	if (spacing <= 0) 
	    throw new IllegalArgumentException("Paragraph spacing must be > 0");
	this.paragraphSpacing = spacing;
    }

    // tabs
    // get the tab list itself (not a copy)
    public java.util.List getTabs()
    {
	// Returns the live list, so changes made through it alter this style, bypass the immutability
	// check and can break the position order that addTab keeps.
	return this.tabList;
    }
    // add a tab, keeping the list ordered by position
    public void addTab(JCTab tab)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        // The loop stops as soon as the tab is placed; without the flag the list grows during
        // iteration and the same tab would be inserted again further on.
        boolean found = false;
        JCUnit.Measure position = tab.getPosition();

        for(int index = 0; index < this.tabList.size() && !found;  index++) {
            JCTab old_tab = (JCTab)this.tabList.get(index);
            if (position.lessThan(old_tab.getPosition())) {
                this.tabList.add(index, tab);
                found = true;
            }
        }
        if (!found)
            this.tabList.add(tab);
    }
    /**
     * Same ordered insertion as addTab(JCTab), after building the tab from the position and
     * alignment; the Measure passed in is handed to the new tab as is.
     */
    public void addTab(int alignment, JCUnit.Measure position)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	boolean found = false;        
	JCTab tab = new JCTab(position, alignment);

        for(int index = 0; index < this.tabList.size() && !found; index++) {
            JCTab old_tab = (JCTab)this.tabList.get(index);
            if (position.lessThan(old_tab.getPosition())) {
                this.tabList.add(index, tab);
                found = true;
            }
        }
        if (!found)
            this.tabList.add(tab);
    }
    // overwrite any existing tab list 
    public void setTabs(int alignment, java.util.List positions)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        this.tabList.clear();

        for (int i = 0; i < positions.size(); i++) {
            addTab(alignment, (JCUnit.Measure)positions.get(i));
        }
    }

    // overwrite any existing list and create a new one
    public void setTabs(int alignment, JCUnit.Measure spacing, int count)
    {
	// The clear here repeats the one in the four-argument setTabs, which this call delegates to.
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	this.tabList.clear();
	// Passes spacing as both the first position and the step, so the first tab sits one spacing
	// from the start: spacing 0.5 with count 3 calls addTab at 0.5, 1.0 and 1.5.
	setTabs(alignment, spacing, spacing, count);
    }
    // overwrite any existing list and create a new one
    public void setTabs(int alignment, JCUnit.Measure first, 
                                      JCUnit.Measure spacing, int count)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	this.tabList.clear();
	// Works on a clone so advancing the position with add does not change the caller's first
	// Measure. With first 1, spacing 0.5 and count 3, addTab is called at 1, 1.5 and 2; a count of
	// 0 or less leaves the list empty.
	JCUnit.Measure position = (JCUnit.Measure)first.clone();
        for (int i = 0; i < count; i++) {
            this.addTab(alignment, position);
            position.add(spacing);
        }
    }

    // deletion code 
    // delete all tabs
    public void deleteTabs()
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
	this.tabList.clear();
    }
    // delete a tab
    public void deleteTab(JCUnit.Measure position)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        boolean found = false;
        for(int index = 0; index < this.tabList.size() && !found; index++) {
            JCTab old_tab = (JCTab)this.tabList.get(index);
            if (position.equals(old_tab.getPosition())) {
                this.tabList.remove(index);
                found = true;
            }
        }
    }

    public double getSubscriptRatio()
    {
        return subscriptRatio;
    }
    public void setSubscriptRatio(double subscript_ratio)
    {
	if (this.immutable) throw new IllegalArgumentException
				    ("Set only on mutable styles");
        // Both bounds are inclusive: 0.01 and 10 are accepted, 0.009 throws.
        if (subscript_ratio < 0.01 || subscript_ratio > 10)
            throw new IllegalArgumentException
		("Subscript ratio must be between 0.01 and 10");
        this.subscriptRatio = subscript_ratio;
    }

    public boolean isMutable()
    {
	return !this.immutable;
    }

    /**
     * One-way switch; nothing in this class makes a style mutable again, so only clone gives an
     * editable version.
     */
    public void makeImmutable()
    {
	this.immutable=true;
    }

    /**
     * Deep-copies the three indents and every tab so edits to the copy cannot reach this style,
     * while Color and Font objects are shared. The copy skips the constructor, so it is not added
     * to the registry even though it gets a new name.
     */
    public Object clone()
    {
	JCTextStyle new_style;

	try {
	    new_style = (JCTextStyle) super.clone();
	} catch (CloneNotSupportedException e) {
	    return null;
	}
	
	new_style.indentLeft = (JCUnit.Measure)this.indentLeft.clone();
	new_style.indentRight = (JCUnit.Measure)this.indentRight.clone();
	new_style.indentParagraph = 
	    (JCUnit.Measure)this.indentParagraph.clone();

	Iterator tabs = tabList.iterator();
	new_style.tabList = new Vector();
	while (tabs.hasNext()) {
	    JCTab old_tab = (JCTab)tabs.next();
	    JCTab new_tab = (JCTab)old_tab.clone();
	    new_style.tabList.add(new_tab);
	}
	// Renamed so the copy is told apart by name; equals ignores the name, so the copy still equals
	// this style.
	new_style.name = new String("Copy of " + this.name);
	// Copies always start mutable, even when cloned from a predefined immutable style.
	new_style.immutable = false;
	return new_style;
    }

    // access static instance collection
    public static Iterator getStyles()
    {
	// Entries are Map.Entry objects of name to style, in sorted name order; the iterator reads the
	// live registry.
	return instanceCollection.entrySet().iterator();
    }

    /* returns a TreeMap of style name-> JCTextStyle values */
    public static Map getStyleList()
    {
        // Returns the live registry, so callers can add or remove entries directly.
        return instanceCollection;
    }


    /**
     * get a text style based on string name.
     */
    public static JCTextStyle stringToStyle(String name)
    {
	// Unknown names give null; a null name throws NullPointerException, as TreeMap does with
	// natural ordering.
	if (instanceCollection.containsKey(name))
	    return (JCTextStyle)instanceCollection.get(name);
	else
	    return null;
    }

    /**
     * Sums the same fields that equals compares, leaving out name, the Font object and the
     * immutable flag, so equal styles hash alike. Double fields are added by compound assignment,
     * which converts the sum back to int: adding 0.75 to 100 gives 100, and adding it to -5 gives
     * -4.
     */
    public int hashCode()
    {
	int hashcode = color.hashCode();
	hashcode += this.underline;
	hashcode += fontFamily.hashCode();
	hashcode += this.fontStyle;
	hashcode += this.pointSize;
        hashcode += this.subscriptRatio;
	hashcode += this.baselineOffset;
        hashcode += this.alignment;
	hashcode += indentLeft.hashCode();
	hashcode += indentRight.hashCode();
	hashcode += indentParagraph.hashCode();
	// Spacings of 1.0 each add exactly 1, so the predefined styles differ in hash only through
	// font, colour, size and indents.
	hashcode += lineSpacing;
	hashcode += paragraphSpacing;
	hashcode += this.tabList.size();
	for (int i = 0; i < tabList.size(); i++) {
	    hashcode += tabList.get(i).hashCode();
	}	
	return hashcode;
    }
    /**
     * Compares visual settings only, not the name or the mutable flag, so a style and its clone
     * are equal. Tabs are compared pairwise in list order, which matches because addTab keeps both
     * lists sorted by position.
     */
    public boolean equals(Object o)
    {
	if (o == null) return false;
	if (o == this) return true;
	if (!(o instanceof JCTextStyle)) return false;
	JCTextStyle other = (JCTextStyle)o;

	if (color.equals(other.color) &&
	    underline == other.underline &&
	    fontFamily.equals(other.fontFamily) &&
	    fontStyle == other.fontStyle &&
	    pointSize == other.pointSize &&
            subscriptRatio == other.subscriptRatio &&
            baselineOffset == other.baselineOffset &&
            alignment == other.alignment &&
	    indentLeft.equals(other.indentLeft) &&
	    indentRight.equals(other.indentRight) &&
	    indentParagraph.equals(other.indentParagraph) &&
	    lineSpacing == other.lineSpacing &&
	    paragraphSpacing == other.paragraphSpacing) {

	    // The attributes above matched, so the result now depends only on the two tab lists having
	    // the same length and equal tabs at each index.
	    if (tabList.size() != other.tabList.size()) return false;
	    for (int i = 0; i < tabList.size(); i++) {
		JCTab this_tab = (JCTab)tabList.get(i);
		JCTab other_tab = (JCTab)other.tabList.get(i);
		if (!this_tab.equals(other_tab)) return false;
	    }
	    return true;
	}
	return false;
    }

    /**
     * Return an immutable copy of this style.
     * 
     * This method will return a copy of this style that will be 
     * immutable.  
     * If this object is immutable, then it returns itself.  
     * Otherwise, it checks to see if it has had a copy made previously
     * by this method.  If it has, then it returns it.  If not, it makes
     * the copy, makes it immutable, stores it in a list of "converted"
     * objects, and returns a reference to the copy.
     */
    public JCTextStyle getImmutable()
    {
	// Immutable styles, including all predefined ones except DEFAULT_TEXT, are returned as they
	// are.
	if (this.immutable) return this;
	// Lookup is by value through equals and hashCode, so any equal mutable style sharing this
	// cache gets the same frozen copy.
	JCTextStyle style = (JCTextStyle)immutableTextStyles.get(this);
	if (style == null) {
	    style = (JCTextStyle)clone();
	    style.makeImmutable();
	    // The frozen copy is used as the key instead of this style so the key's hash cannot
	    // change; if this style is edited later, its new value misses the cache and a new copy is
	    // made.
	    immutableTextStyles.put(style, style);
	}
	return style;
    }
}
