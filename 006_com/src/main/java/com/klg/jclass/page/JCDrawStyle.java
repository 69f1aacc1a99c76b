package com.klg.jclass.page;

import static com.klg.jclass.page.JCUnit.INTERNAL;
import static com.klg.jclass.page.JCUnit.POINTS;

import com.klg.jclass.page.JCUnit.Measure;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** Class that collects common characteristics of the outlined
*   shapes of graphic objects.
*
*   <p>JCDrawStyle options control the border around an object, including:
*   <ul>
*   <li>line color
*   <li>line width
*   <li>line spacing, for double-line borders
*   <li>dash length, for broken lines
*   <li>line type: double, broken, single or no border
*   </ul>
*   <p>The JCDrawStyle can also control the filling for the object, its interior:
*   <ul>
*   <li>fill foreground (filling) color
*   <li>fill rule: even-odd or non-zero winding
*   </ul>
*
*   <p>JCDrawStyle instances can be made immutable to ensure that
*   their content is not altered once a style is associated with
*   an object.
*
*   <p>When JCDrawStyle objects are created as mutable instances, they can
*   become the actual style bound to graphic objects by using the
*	<code>getImmutable</code> method.
*
**/
public class JCDrawStyle implements Cloneable {
	/** The name of the draw style
	*   for comparing against other styles, for output, or 
	*   for debugging.
	**/
    protected String name;

	/** The outline color, or NULL if no outline 
	*   should be drawn.
	**/
    protected Color foreground;

	/** The filling color, or NULL if no filling 
	*   should be done.
	**/
    protected Color fillForeground;

	/** The style for filling objects: using the
	*   even-odd or non-zero winding fill rules.
	**/
    protected int fillRule;

	/** The width of outline strokes, including
	*   both the overall thickness for double-outlines
	*   and the width of individual strokes.
	**/
    protected JCUnit.Measure lineWidth;

	/** The style of outlining to use, in {@link JCDrawStyle#LINE_TYPE_NONE}
	*   {@link JCDrawStyle#LINE_TYPE_SINGLE}, 
	*   {@link JCDrawStyle#LINE_TYPE_BROKEN} or 
	*   {@link JCDrawStyle#LINE_TYPE_DOUBLE}.
	**/
    protected int lineType;

	/** The spacing between individual strokes
	*   of a doubly-drawn outline.
	**/
    protected JCUnit.Measure lineSpacing;

	/** The length of segments for broken lines. <p>
	*   The white space between dashes is equal to this length, and
	*   is calculated as the arclength along the drawn object.
	**/
    protected JCUnit.Measure dashLength;

	/** Whether the JCDrawStyle is immutable.  Objects should be
	*   unchanging once having an immutable style attached.
	**/
    protected boolean immutable;

	/** The number of unnamed styles, used for identification.
	**/
    protected static int styleCount = 0;

	/** A collection of all named styles, 
	*   indexed by strings.
	**/
    protected static TreeMap instanceCollection = new TreeMap();

	/** The fill rule constant for even-odd filling: see {@link #setFillRule}.
	**/
	public static final int FILL_RULE_EVEN_ODD = 0;

	/** The fill rule constant for non-zero winding: see {@link #setFillRule}.
	**/
	public static final int FILL_RULE_NON_ZERO_WINDING = 1;

	/** The line type constant for no line: see {@link #setLineType}.
	**/
	public static final int LINE_TYPE_NONE = 1;

	/** The line type constant for plain, single lines: see {@link #setLineType}.
	**/
	public static final int LINE_TYPE_PLAIN = LINE_TYPE_NONE + 1;

	/** The line type constant for plain, single lines: see {@link #setLineType}.
	**/
	public static final int LINE_TYPE_SINGLE = LINE_TYPE_NONE + 1;
	
	/** The line type constant for broken lines: see {@link #setLineType}.
	**/
	public static final int LINE_TYPE_BROKEN = LINE_TYPE_NONE + 2;
	
	/** The line type constant for double lines: see {@link #setLineType}.
	**/
	public static final int LINE_TYPE_DOUBLE = LINE_TYPE_NONE + 3;

	/** The position for the baseline, when connecting lines: 
	*   see {@link com.klg.jclass.page.connection.Connection#alignLines}
	**/
	public static final int POSITION_ON_BASELINE = 1;

	/** The position directly below the baseline, 
	*   when connecting lines: 
	*   see {@link com.klg.jclass.page.connection.Connection#alignLines}
	**/
	public static final int POSITION_BELOW_BASELINE = 2;

	/** The position for the baseline, when connecting lines and centring on it: 
	*   see {@link com.klg.jclass.page.connection.Connection#alignLines}
	**/
	public static final int CENTER_ON_BASELINE = 3;

	/** The position directly above the baseline, 
	*   when connecting lines and centring on it: 
	*   see {@link com.klg.jclass.page.connection.Connection#alignLines}
	**/
	public static final int CENTER_ABOVE_BASELINE = 4;

	/** The position directly in the middle of the line,
	*   when connecting lines and centring on baseline 
	*   but allowing descenders to go below the line.
	*   see {@link com.klg.jclass.page.connection.Connection#alignLines}
	**/
	public static final int CENTER_IN_LINE = 5;

	/** The position along the top of the line,
	*   when connecting lines.
	*   see {@link com.klg.jclass.page.connection.Connection#alignLines}
	**/
	public static final int ALIGN_TO_TOP = 6;

	/** The position along the bottom of the line,
	*   when connecting lines.
	*   see {@link com.klg.jclass.page.connection.Connection#alignLines}
	**/
	public static final int ALIGN_TO_BOTTOM = 7;


	/** The name for a line that is the same as the default
	*   direct draw style {@link #LINE}
	*
	*   **/
	public static final String DEFAULT_LINE = "default line";

	/** The name for a single-width line that is 
	*   the same as the default
	*   style {@link #LINE_1POINT}
	*
	*   **/
	public static final String DEFAULT_1PT_LINE = "default 1pt line";

	/** The name for a double-width line that is 
	*   the same as the default
	*   style {@link #LINE_2POINT}
	*
	*   **/
	public static final String DEFAULT_2PT_LINE = "default 2pt line";

	/** The prefix for all default internal names, used to
	*   determine which need not be stored in the global collection.
	*
	*   **/
	protected static final String UNAMED_STYLE_PREFIX = "jcpldrawstyle";

	/** The collection of immutable JCDrawStyle instances returned from
	*   {@link #getImmutable}, used so that an equivalent immutable
	*   style can be reused.
	*
	*   **/
	protected Map immutableDrawStyles = new Hashtable();

	/**
	* Default width of the drawn lines
	*/
	private static final Measure DEFAULT_WIDTH = null;
	/**
	* Default line spacing
	*/
	private static final Measure DEFAULT_SPACING = null;
	/**
	* Default dash length between solid sections
	*/
	private static final Measure DEFAULT_DASH = null;


	/** The default blank drawing style, an immutable instance that has no 
	*   outline color.
	*
	*   **/
	public static final JCDrawStyle BLANK = new JCDrawStyle("default blank", 
		null,
		FILL_RULE_EVEN_ODD, LINE_TYPE_SINGLE, DEFAULT_WIDTH, DEFAULT_SPACING, DEFAULT_DASH, 
		true);

	/** The default drawing style, an immutable instance that has no 
	*   filled or dashes only draws in black.
	*
	*   **/
	public static final JCDrawStyle LINE = new JCDrawStyle(DEFAULT_LINE, 
		Color.black, 
		FILL_RULE_EVEN_ODD, LINE_TYPE_SINGLE, DEFAULT_WIDTH, DEFAULT_SPACING, DEFAULT_DASH, 
		true);

	/** The default double-line drawing style, an immutable instance that has no 
	*   filled or dashes only draws in black.
	*
	*   **/
	public static final JCDrawStyle LINE_DOUBLE = new JCDrawStyle("default double line", 
		Color.black,
		FILL_RULE_EVEN_ODD, LINE_TYPE_DOUBLE, DEFAULT_WIDTH, 
		new Measure(POINTS, 1), DEFAULT_DASH, 
		true);

	/** The default drawing style, an immutable instance that has no 
	*   filled or dashes only draws in black and has single width.
	*
	*   **/
	public static final JCDrawStyle LINE_1POINT = new JCDrawStyle(DEFAULT_1PT_LINE, 
		Color.black, 
		FILL_RULE_EVEN_ODD, LINE_TYPE_SINGLE, new Measure(POINTS, 1),
		DEFAULT_SPACING, DEFAULT_DASH, 
		true);

	/** The default drawing style, an immutable instance that has no 
	*   filled or dashes only draws in black and has double width.
	*
	*   **/
	public static final JCDrawStyle LINE_2POINT = new JCDrawStyle(DEFAULT_2PT_LINE, 
		Color.black, 
		FILL_RULE_EVEN_ODD, LINE_TYPE_SINGLE, new Measure(POINTS, 2),
		DEFAULT_SPACING, DEFAULT_DASH, 
		true);

	/** The default drawing style, an immutable instance that has no 
	*   filled or dashes only draws in black and has single-thickness width
	*   and is dashed.
	*
	*   **/
	public static final JCDrawStyle LINE_DASHED = new JCDrawStyle("dashed line", 
		Color.black, 
		FILL_RULE_EVEN_ODD, LINE_TYPE_BROKEN, DEFAULT_WIDTH,
		DEFAULT_SPACING, new Measure(POINTS, 9), 
		true);

	/** Constructor that initializes all values of a drawing style.
	*
	*   @param name The name for the draw style, retrieved using 
	*               {@link #getName} and displayed on output.  
	*               <p>Draw styles whose names do not begin with
	*               {@link #UNAMED_STYLE_PREFIX} are stored in the
	*               collection of style names.
	*
	*   @param foreground The foreground (outline) color.
	*
	*   @param fill_rule The fill rule to use when filling objects,
	*                   either one of 
	*                   {@link #FILL_RULE_EVEN_ODD}
	*                   or {@link #FILL_RULE_NON_ZERO_WINDING}.
	*
	*
	*   @param line_type  The style for rendering the outlines of 
	*                   the drawing object.
	*                   This determines the line type to draw,
	*                   either one of 
	*                   {@link #LINE_TYPE_NONE},
	*                   {@link #LINE_TYPE_SINGLE},
	*                   {@link #LINE_TYPE_BROKEN}, or 
	*                   {@link #LINE_TYPE_DOUBLE},
	*                   <p>Selecting LINE_TYPE_DOUBLE makes calls
	*                   to {@link #setLineSpacing} meaningful.
	*                   Also, {@link #setDashLength} can be called after this.
	*
	*   @param line_width The width for the outline of all objects
	*                   set to this draw style.
	*
	*   @param line_spacing The spacing between two lines in double 
	*                   lines, calculated
	*                   as the distance between the two inside edges: see
	*                   {@link #setLineType}.  
	*                   This should not be set negative.
	*
	*   @param dash_length Specify the distance between the beginning
	*                   of one "dash" and the next.
	*                   Selecting very large values for the length 
	*                   can make lines appear the same as 
	*                   {@link #LINE_TYPE_SINGLE}.
	*
	*                   <p>If the length of the line segment being drawn is
	*                   less than this length, no border is visible.
	*
	*   @param immutable The determination as to whether this object
	*                   should be immutable.
	**/
	public JCDrawStyle (String name, 
	 Color foreground,
	 int fill_rule, 
	 int line_type, Measure line_width, Measure line_spacing, 
	 Measure dash_length, 
	 boolean immutable)	{

		// The setters run before the immutable flag is assigned on the last line because each of
		// them throws once the style is immutable.
		this.name = name;
		setForegroundColor(foreground);
		setFillRule(fill_rule);
		setLineWidth(line_width);
		setLineSpacing(line_spacing);
		// The dash length must be set before setLineType, which reads both dashLength and
		// lineWidth; a null argument here gives 0 points, which setLineType turns into a default
		// for broken lines.
		setDashLength(dash_length);
		// For LINE_TYPE_BROKEN with a zero dash length, this computes the dash from the width just
		// set: a 1 pt width gives 10 pt dashes.
		setLineType(line_type);
		// This is assigned last, after all setters have run.
		this.immutable = immutable;

		// add it to the collection of defined names
		//
		if (!name.regionMatches(0, UNAMED_STYLE_PREFIX,
				0, UNAMED_STYLE_PREFIX.length())) {
			// A null name fails with NullPointerException at regionMatches above. TreeMap.put
			// replaces any style already held under this name. The static defaults register
			// themselves here when the class loads.
			instanceCollection.put (name, this);
		}
	}

	/** Constructor that builds a mutable drawing style with default values.
	*   The name will be made up of a default internal id: an instance 
	*   will not be stored, and getName() will start with
	*   "jcpldrawstyle".
	*
	**/
	public JCDrawStyle()	{
		// Each call takes the next counter value, so the first default style is named
		// UNAMED_STYLE_PREFIX followed by 1. That name is never registered. The zero width and
		// single line type mean setLineType computes no dash default.
		this(UNAMED_STYLE_PREFIX + (++styleCount), Color.black,
			FILL_RULE_EVEN_ODD, LINE_TYPE_SINGLE, 
			new Measure(INTERNAL, 0),
			DEFAULT_SPACING, DEFAULT_DASH, 
			false);
	}

	/** Constructor that creates a mutable instance with a 
	*   particular name.
	*
	*   @param name The name for the <code>JCDrawStyle</code>,
	*               for future retrieval.
	**/
	public JCDrawStyle (String name)	{
		// This still uses up one counter value for the prefixed name before the rename below.
		this();
		// The style is still mutable after this(), so setName does not throw and registers the new
		// name.
		setName(name);
	}

	/** Returns the name for the draw style, as passed to this style's 
	*   constructor.
	**/
	public String getName()				{return name;}

	/** Defines a new name as the identifier for this draw style.
	*   Setting a name makes this object available in a style which can be
	*   returned using {@link #stringToStyle} and appears in the
	*   collection of defined styles {@link #getStyles}.
	*
	*   @param name The name retrieved with {@link #getName}.
	*
	*   @exception IllegalArgumentException If this draw style is immutable.
	**/
	public void setName(String name)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		// This removes whatever entry is stored under the old name, so the style is not listed
		// under two names.
		if (instanceCollection.containsKey(this.name))
			instanceCollection.remove(this.name);

		this.name = name;
		// Renaming to a prefixed name leaves the style out of the collection, so stringToStyle no
		// longer finds it.
		if (!name.regionMatches(0, UNAMED_STYLE_PREFIX,
				0, UNAMED_STYLE_PREFIX.length())) {
			instanceCollection.put (name, this);
		}
	}

	/** Returns the foreground color passed to the constructor,
	*   in which to draw.
	**/
	public Color getForegroundColor()	{return foreground;}

	/** Changes the foreground color for the draw style.
	*
	*   @param color The color with which to draw the foreground,
	*                or null to avoid drawing the outline.
	*
	**/
	public void setForegroundColor(Color color)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		this.foreground = color;
	}

	/** Returns the fill foreground color,
	*   in which to fill.
	**/
	public Color getFillForegroundColor()	{return fillForeground;}

	/** Changes the fill foreground color for the draw style.
	*
	*   @param color The color with which to fill the style,
	*                or null to avoid any filling.
	*
	**/
	public void setFillForegroundColor(Color color)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		this.fillForeground = color;
	}

	/** Returns the fill rule passed to the constructor,
	*   using either FILL_RULE_EVEN_ODD or FILL_RULE_NON_ZERO_WINDING.
	**/
	public int getFillRule()			{return fillRule;}

	/** Changes the fill rule for the draw style.
	*
	*   @param fill_rule Whether to use the even-odd (normal) 
	*              filling style, FILL_RULE_EVEN_ODD, or on use
	*              the non-zero winding, N=0 filling style,
	*              FILL_RULE_NON_ZERO_WINDING.
	**/
	public void setFillRule(int fill_rule)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		// Only 0 (even-odd) and 1 (non-zero winding) are accepted.
		if (fill_rule != FILL_RULE_NON_ZERO_WINDING && fill_rule != FILL_RULE_EVEN_ODD)
			throw (new IllegalArgumentException ("Unrecognized fill rule: "
				+ fill_rule));

		this.fillRule = fill_rule;
	}

	/** Returns the width of line passed to the constructor.
	**/
	public Measure getLineWidth()		{return lineWidth;}

	/** Sets the width of a line when rendering the drawing style.
	*   For doubly-drawn lines, this value sets the width of one of the
	*   line segments, but white space between lines is determined by 
	*   {@link #lineSpacing}.
	*
	*   @param width The width for lines, or null for a width of 0.1 points.
	*
	*   @exception IllegalArgumentException Thrown if the width is negative.
	**/
	public void setLineWidth(Measure width)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		if (width != null) {
			// A zero width is accepted here, unlike spacing and dash length.
			if (width.distance < 0) {
				throw (new IllegalArgumentException ("Line width must be >= 0"));
			} 
			// A clone is stored, not the caller's instance.
			this.lineWidth = (Measure)width.clone();
		} else {
			// Null selects a width of 0.1 points.
			this.lineWidth = new Measure(POINTS, 0.1);
		}
	}

	/** Returns the type of drawing set to be performed.  This can be
	*   either LINE_TYPE_NONE, LINE_TYPE_SINGLE, 
	*   LINE_TYPE_BROKEN or LINE_TYPE_DOUBLE.
	**/
	public int getLineType()			{return lineType;}


	/** Sets a new line type to use when drawing with this style.
	*   This can be either LINE_TYPE_NONE, LINE_TYPE_SINGLE,
	*   LINE_TYPE_BROKEN or LINE_TYPE_DOUBLE.
	*   A broken line draws only the parts of the line that are spanned by 
	*   dashes according to {@link #dashLength}.
	*
	*   @exception IllegalArgumentException If this line type is not one 
	*              of the four understood line types.
	**/
	public void setLineType(int line_type)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		// Accepted values run from 1 to 4. LINE_TYPE_PLAIN and LINE_TYPE_SINGLE are both 2.
		if (line_type <= 0 || line_type > LINE_TYPE_DOUBLE) {
			throw (new IllegalArgumentException ("Unrecognized line type"));
		}
		lineType = line_type;

		// For a line with dashes, calculate default values if it's 0
		//
		if ( (line_type == LINE_TYPE_BROKEN) && dashLength.isZero()) {
			// A zero width yields 2 pt dashes. Otherwise dashLength takes the width times ten, so
			// 0.5 pt gives 5 pt.
			if (lineWidth.isZero())
				dashLength = new Measure(POINTS, 2);
			else {
				// This changes dashLength in place. It is safe because dashLength is always this
				// style's own instance, from a clone or a fresh Measure.
				dashLength.assign(lineWidth);
				dashLength.multiply(10);
			}
		}
	}

	/** Returns the spacing, or white space, between the two lines of 
	*   double-outlined objects.
	**/
	public Measure getLineSpacing()		{return lineSpacing;}

	/** Sets the spacing between the individual lines of a doubly-drawn style.
	*   The spacing refers to the white space between the inner edges 
	*   of the two lines.
	*
	*   @param spacing The spacing between the two lines in the style,
	*                  or null for a default measure.
	*
	*   @exception IllegalArgumentException If the spacing is set <= 0.
	**/
	public void setLineSpacing(Measure spacing)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		if (spacing != null) {
			// Zero is rejected, yet null is accepted and yields a fresh default Measure.
			if (spacing.distance <= 0) {
				throw (new IllegalArgumentException ("Line spacing must be > 0"));
			} 
			this.lineSpacing = (Measure)spacing.clone();
		} else {
			this.lineSpacing = new Measure();
		}
	}

	/** Returns an instance containing the width finally drawn
	*   to completely stroke objects set to this drawing style.
	*   For non-doubly drawn lines, this is merely the {@link #lineWidth}
	*   If the style is double-drawn, the width is equal to 
	*   the sum of {@link #lineSpacing} and twice the {@link #lineWidth}.
	*/
	public Measure getDrawnWidth()	{
		switch (lineType) {
			case JCDrawStyle.LINE_TYPE_DOUBLE:
				// Both lines plus the gap between them: a 1 pt width with 1 pt spacing gives 3 pt,
				// returned in INTERNAL units.
				double width = 2 * lineWidth.internal() 
					+ lineSpacing.internal();
				return (new Measure(JCUnit.INTERNAL, width));
			default:
				// A clone is returned, so the caller may modify the result without changing the
				// style.
				return ((Measure)lineWidth.clone());
		}
	}

	/** Returns the distance between consecutive dashes, if the line
	*   is set to be draw broken.
	**/
	public Measure getDashLength()		{return dashLength;}

	/** Sets the distance between consecutive dashes, if the line
	*   is set to be draw broken.
	*   The white space between dashes is equal to this length, and
	*   is calculated as the arclength along the drawn object.
	*   If a null Measure is passed, the length is set to 0 points.
	*
	*   @param length The distance between consecutive dashes on the path.
	*
	*   @exception IllegalArgumentException If the length is set <= 0.
	**/
	public void setDashLength(Measure length)	{
		if (immutable)
			throw (new IllegalArgumentException ("Set only on mutable objects"));

		// Zero and negative lengths are rejected here; only null yields the 0-point length.
		if (length != null) {
			if (length.distance <= 0) {
				throw (new IllegalArgumentException ("Dash length must be > 0"));
			} 
			this.dashLength = (Measure)length.clone();
		} else {
			// For broken lines this zero makes setLineType compute a default dash length.
			this.dashLength = new Measure(POINTS, 0);
		}
	}

	/** Returns true if the drawing style is mutable by users.
	**/
	public boolean isMutable()			{return !immutable;}

	/** Control the access by other users of this drawing style.  Once
	*   made immutable, objects cannot be returned to a mutable state.
	**/
	public void makeImmutable()			{immutable = true;}


	/** Make the draw style immutable as in {@link #makeImmutable}
    *   and store this into a collection of named instances.
    *   The stored instances can then be looked up using their names.
	*
	*   @exception DuplicateNameException If this draw style is an existing name
    *   in the collection.
	**/
	public void makeImmutableAndStore()	{

		// There is no immutable check. A style whose name was registered by the constructor or
		// setName is already a key, and that entry being this style is not a duplicate. The check
		// comes before any change, so on failure the style stays mutable and unstored.
		if (instanceCollection.containsKey(this.name)
				&& instanceCollection.get(this.name) != this)
			throw (new DuplicateNameException ("Style name already exists: "
					 + this.name));

		instanceCollection.put (this.name, this);
		// The style becomes immutable only after it is stored.
		immutable = true;
	}

	/** Make the draw style immutable as in {@link #makeImmutable}
    *   and store this into a collection of named instances.
    *   If the name exists, the one being made immutable will replace
	*   the pre-existing one.
    *   The stored instances can then be looked up using their names.
	*/
	public void makeImmutableAndOverride()	{

		if (instanceCollection.containsKey(this.name))
			instanceCollection.remove (this.name);

		// After this, stringToStyle returns this style instead of any earlier one with the name.
		instanceCollection.put (this.name, this);
		immutable = true;
	}

	/**
	* Draw styles remain mutable when cloned.
	* Colors are shared; the name and the
	* JCUnit.Measure attributes are duplicated.
	*/
	public Object clone()	{
		JCDrawStyle new_style;

		try {
			new_style = (JCDrawStyle)super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since this class implements Cloneable.
			return null;
		}

		// Duplicated instances for the name and measures:
		//
		new_style.name = new String (this.name);
		// super.clone copies references only. Without these copies, the clone would share
		// Measures, and setLineType's in-place assign and multiply would change both styles.
		new_style.lineWidth = (Measure)this.lineWidth.clone();
		new_style.lineSpacing = (Measure)this.lineSpacing.clone();
		new_style.dashLength = (Measure)this.dashLength.clone();

		// A clone is always mutable, even when copied from an immutable style. The constructor is
		// not run, so the clone is not registered in the collection. It shares the
		// immutableDrawStyles map reference with its source.
		new_style.immutable = false;

		return new_style;
	}

	/** Convenience comparison method used to determine
	*   if objects have the same style borders.
	*/
	public boolean isEqualBorder(JCDrawStyle style)	{

		if (style == null)
			return false;

		// Line types must match
		//
		if ( (this.lineType != style.getLineType()) )
			return false;

		// Line widths must match
		//
		if (!this.lineWidth.equals(style.getLineWidth()))
			return false;

		// Colors must match
		//
		Color colour = style.getForegroundColor();
		// Exactly one null colour means no match; two nulls pass on to the checks below.
		if ( (this.foreground == null || colour == null)
				&& (this.foreground != colour) ) {

			return false;
		}

		// Fill colour and fill rule are not compared; only the outline is.
		if (this.foreground != null && !this.foreground.equals(colour))
			return false;

		// Line specifics must match:
		//
		if (this.lineType == LINE_TYPE_DOUBLE)
			if (!this.lineSpacing.equals(style.getLineSpacing()))
				return false;

		// Spacing counts only for double lines, and dash length only for broken lines.
		if (this.lineType == LINE_TYPE_BROKEN)
			if (!this.dashLength.equals(style.getDashLength()))
				return false;

		return true;
	}


	/** Returns an Iterator which traverses the collection of all instances of this 
	*   class, as created using the various constructors, and which are named
	*   (that is, have a name that does not begin with 
	* {@link #UNAMED_STYLE_PREFIX}).
	*
	*   @return A java.util.<code>Iterator</code> that can traverse the styles known.
	**/
	public static Iterator getStyles()	{return instanceCollection.entrySet().iterator();}
	

	/** Returns the Map instance holding all instances of this 
	*   class, as created using the various constructors, and which are named
	*   (that is, have a name that does not begin with 
	* {@link #UNAMED_STYLE_PREFIX}).
	*
	*   @return The instance of java.util.<code>Map</code> holding the list of
	*   known styles.
	**/
	public static Map getStyleList()	{return instanceCollection;}

	/** Returns a drawing style for a name passed in, or null.  
	*   Only named styles can be returned.
	*   Names beginning with {@link #UNAMED_STYLE_PREFIX} 
	*   are also never returned.
	*
	*   @param name The name stored with this style, as returned by
	*   {@link #getName}.
	*
	*   @return The style corresponding to the name passed into the method,
	*   or <code>null</code> if no instance of such a name could be found.
	**/
	public static JCDrawStyle stringToStyle(String name)	{
		// A null name throws NullPointerException, because the TreeMap uses natural ordering.
		if (instanceCollection.containsKey(name))
			return (JCDrawStyle)instanceCollection.get(name);

		return null;
	}


	/**
	 * This sums the same fields that equals compares, so equal styles hash equally, as
	 * getImmutable's Hashtable requires. Name and the immutable flag are left out. The three
	 * Measures are never null, because their setters replace null.
	 */
	public int hashCode() {
		int hashcode = 0;

		if (foreground != null)
			hashcode = foreground.hashCode();

		if (fillForeground != null)
			hashcode += fillForeground.hashCode();

		hashcode += fillRule;
		hashcode += lineWidth.hashCode();
		hashcode += lineType;
		hashcode += lineSpacing.hashCode();
		hashcode += dashLength.hashCode();

		return hashcode;

	}

	/** Comparison tests whether the other object is an
	*     instance of JCDrawStyle and whether all of the
	*     style's attributes match.
	*
	**/
	public boolean equals(Object o)	{
		// Name and mutability are ignored, so a mutable style equals its immutable copy.
		// getImmutable depends on this.
		if (o == null)
			return false;

		if (o == this)
			return true;

		if (!(o instanceof JCDrawStyle))
			return false;

		JCDrawStyle other = (JCDrawStyle)o;

		if (((this.foreground == null && 
					other.foreground == null) ||
				(this.foreground != null &&
					other.foreground != null &&
					this.foreground.equals(other.foreground)))

				// and fillForeground
				&&

				((this.fillForeground == null && 
					other.fillForeground == null) ||
				(this.fillForeground != null &&
					other.fillForeground != null &&
					this.fillForeground.equals(other.fillForeground)))

				// and the fill rule
				&&

				(this.fillRule == other.fillRule)

				// and line width
				&&

				this.lineWidth.equals(other.lineWidth)

				// and line type
				&&

				this.lineType == other.lineType
				&&

				this.lineSpacing.equals(other.lineSpacing)
				&&

				this.dashLength.equals(other.dashLength)) {

			return true;
		}

		return false;


	}


	/** Method for returning a JCDrawStyle which is known to be immutable,
	*   whether made so originally, or an equivalent instance already made immutable
	*   by this method.
	*
	*   <p>If this object is already immutable the Object returned here
	*   will be the same instance.
	* 
	*   If this instance is mutable, getImmutable()
	*   creates an immutable copy holding the values it held when called.
	*   Any future calls to getImmutable() on this instance while it holds
	*   equivalent values will then return that immutable sibling.
	*/
	public JCDrawStyle getImmutable()	{
		if (immutable)
			return this;

		// The lookup uses the style's current attribute values. If this style has changed since an
		// earlier call, a different or new immutable copy is returned.
		JCDrawStyle style = (JCDrawStyle)immutableDrawStyles.get(this);

		if (style == null) {
			// The clone shares this style's cache map, so the clone and its source reuse each
			// other's immutable copies.
			style = (JCDrawStyle)this.clone();
			// Needed because clone always returns a mutable style. Once immutable, the key's hash
			// can no longer change while it sits in the map.
			style.makeImmutable();

			// mutable styles may be modified - they don't go in the hash
			//
			immutableDrawStyles.put(style, style);
		}

		return style;
	}
}
