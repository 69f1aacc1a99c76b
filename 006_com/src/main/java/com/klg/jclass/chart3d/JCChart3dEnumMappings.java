/*
 * Maps the chart's enumerated settings to display text through groups of parallel public static
 * arrays. In each group, the _values array holds the constant, the _strings array holds a fixed
 * name, and the _i18n_strings array holds localized text, all at the same index. Code that fills a
 * combo box or properties panel reads the three arrays together by index, so every array in a
 * group must keep the same length and order. Adding, removing or reordering an entry in one array
 * without the others shifts every later pairing.
 */
package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.event.InputEvent;
import javax.swing.SwingConstants;

/**
 * Provides a mapping from enumerated type constants to "Strings".
 * Chart applications may use this class to display mappings to the
 * user. This is useful for such things as combo boxes and properties
 * panels.
 */
public class JCChart3dEnumMappings {
    /**
     * Here each value equals its own index, so "BAR" sits at index 1 with value 1, but several
     * groups below break that pattern; look a value up in the _values array rather than using it
     * as an index.
     */
    public final static int[] chartType_values = {
	0, 
	1,
	2,
	3};
    public final static String[] chartType_strings = {
	"SURFACE",
	"BAR",
	"SCATTER",
	"LAST_PREDEFINED_CHART_TYPE"};
    /**
     * Every LocaleBundle.string call runs once, during static initialization of this class, so an
     * exception thrown by any lookup surfaces as an ExceptionInInitializerError on first use of
     * the class.
     */
    public final static String[] chartType_i18n_strings = {
	LocaleBundle.string("surface"),
	LocaleBundle.string("bar"),
	LocaleBundle.string("scatter"),
	LocaleBundle.string("last predefined chart type")};

    /**
     * The last entry reuses value 3, which is also the value of the AXIS_Z entry. A search that
     * maps the value 3 back to a name therefore has two matches, and the one it finds depends on
     * the direction it scans.
     */
    public final static int[] axis_id_values = {
	0, 
	1, 
	2, 
	3, 
	4,
	3};
    public final static String[] axis_id_strings = {
	"AXIS_NONE",
	"AXIS_X",
	"AXIS_Y",
	"AXIS_Z",
	"AXIS_EYE",
	"NUM_AXES"};
    public final static String[] axis_id_i18n_strings = {
	LocaleBundle.string("None"),
	LocaleBundle.string("X axis"),
	LocaleBundle.string("Y axis"),
	LocaleBundle.string("Z axis"),
	LocaleBundle.string("Axis eye"),
	LocaleBundle.string("Number of axes")};

    /**
     * Values start at 1, so each value is its index plus one: "Data_Labels" is at index 1 and has
     * value 2.
     */
    public static final int[] annotationMethod_values = {
	1, 
	2,
	3};
    public static final String[] annotationMethod_strings = {
	"Values", 
	"Data_Labels",
	"Value_Labels"};
    public static final String[] annotationMethod_i18n_strings = {
	LocaleBundle.string("Values"), 
	LocaleBundle.string("Data Labels"),
	LocaleBundle.string("Value Labels")};

    /**
     * Apart from the leading 0 for "None", each value is a single InputEvent modifier bit, so a
     * combined mask such as CTRL_MASK | SHIFT_MASK matches no entry.
     */
    public static final int[] eventMod_values = {
	0,
	InputEvent.CTRL_MASK, 
	InputEvent.SHIFT_MASK,
	InputEvent.ALT_MASK,
	InputEvent.META_MASK};
    public static final String[] eventMod_strings = {
	"None", 
	"Ctrl", 
	"Shift",
	"Alt",
	"Meta"};
    public static final String[] eventMod_i18n_strings = {
	LocaleBundle.string("None"), 
	LocaleBundle.string("Ctrl"), 
	LocaleBundle.string("Shift"),
	LocaleBundle.string("Alt"),
	LocaleBundle.string("Meta")};

    /**
     * The values are SwingConstants codes rather than indexes, so the position of an entry in this
     * array says nothing about its value.
     */
    public static final int[] halign_values = {
	SwingConstants.LEFT, 
	SwingConstants.CENTER,
	SwingConstants.RIGHT,
	SwingConstants.LEADING,
	SwingConstants.TRAILING};
    public static final String[] halign_strings = {
	"Left", 
	"Center", 
	"Right",
	"Leading",
	"Trailing"};
    public static final String[] halign_i18n_strings = {
	LocaleBundle.string("left"), 
	LocaleBundle.string("center"), 
	LocaleBundle.string("right"),
	LocaleBundle.string("leading"),
	LocaleBundle.string("trailing")};
    
    public static final int[] valign_values = {
	SwingConstants.TOP, 
	SwingConstants.CENTER,
	SwingConstants.BOTTOM };
    public static final String [] valign_strings = {
	"Top", 
	"Center", 
	"Bottom" };
    public static final String [] valign_i18n_strings = {
	LocaleBundle.string("top"), 
	LocaleBundle.string("center"), 
	LocaleBundle.string("bottom") };

    /**
     * Thirteen entries, valued 0 through 12 in index order, pair one to one with the thirteen
     * names and the thirteen localized strings.
     */
    public static final int[] fillPattern_values = {
	0,
	1,
	2,   
	3,   
	4,   
	5,
	6, 
	7,
	8,
	9,
	10,
	11,  
	12
    };
    public static final String[] fillPattern_strings = {
	"None", 
	"Solid", 
	"Per_25",	
	"Per_50", 
	"Per_75", 
	"Horiz_Stripe",
	"Vert_Stripe", 
	"Stripe_45", 
	"Stripe_135", 
	"Diag_Hatched",
	"Cross_Hatched", 
	"Custom_Fill", 
	"Custom_Stack"};
    public static final String[] fillPattern_i18n_strings = {
	LocaleBundle.string("None"), 
	LocaleBundle.string("solid"), 
	LocaleBundle.string("25 percent"),	
	LocaleBundle.string("50 percent"), 
	LocaleBundle.string("75 percent"), 
	LocaleBundle.string("horizontal stripe"),
	LocaleBundle.string("vertical stripe"), 
	LocaleBundle.string("45 degree stripe"), 
	LocaleBundle.string("135 degree stripe"), 
	LocaleBundle.string("diagonal hatched"),
	LocaleBundle.string("cross hatched"), 
	LocaleBundle.string("custom fill"), 
	LocaleBundle.string("custom stack")};

    public static final int[] linePattern_values = {
	0,
	1,
	2,
	3,
	4,
	5
    };
    public static final String[] linePattern_strings = {
	"None", 
	"Solid", 
	"Long_Dash",	
	"Short_Dash", 
	"LSL_Dash", 
	"Dash_Dot"};
    public static final String[] linePattern_i18n_strings = {
	LocaleBundle.string("None"), 
	LocaleBundle.string("solid"), 
	LocaleBundle.string("long dash"),	
	LocaleBundle.string("short dash"), 
	LocaleBundle.string("long-short-long dash"), 
	LocaleBundle.string("dash dot")};

    /**
     * The order is Miter, Bevel, Round, but the values are 0, 2, 1, so index 1 ("Bevel") carries
     * value 2 and index 2 ("Round") carries value 1.
     */
    public static final int[] lineJoin_values = {
	0,
	2,
	1
    };
    public static final String[] lineJoin_strings = {
	"Miter", 
	"Bevel", 
	"Round"};
    public static final String[] lineJoin_i18n_strings = {
	LocaleBundle.string("miter"), 
	LocaleBundle.string("bevel"), 
	LocaleBundle.string("round")};

    public static final int[] lineCap_values = {
	0,
	1,
	2
    };
    public static final String[] lineCap_strings = {
	"Butt", 
	"Round", 
	"Square"};
    public static final String[] lineCap_i18n_strings = {
	LocaleBundle.string("butt"), 
	LocaleBundle.string("round"), 
	LocaleBundle.string("square")};

    /**
     * These values are strings rather than ints: the first is JCSymbolStyle.NONE and the rest are
     * fully qualified shape class names, paired by index with the twelve entries in shape_strings
     * and shape_i18n_strings.
     */
    public static final String[] shape_values = {
	JCSymbolStyle.NONE,
	"com.klg.jclass.chart3d.shape.Dot",
	"com.klg.jclass.chart3d.shape.Box",
	"com.klg.jclass.chart3d.shape.Triangle",
	"com.klg.jclass.chart3d.shape.Diamond",
	"com.klg.jclass.chart3d.shape.Star",
	"com.klg.jclass.chart3d.shape.VerticalLine",
	"com.klg.jclass.chart3d.shape.HorizontalLine",
	"com.klg.jclass.chart3d.shape.Cross",
	"com.klg.jclass.chart3d.shape.Circle",
	"com.klg.jclass.chart3d.shape.Square",
	"com.klg.jclass.chart3d.shape.Rectangle"
    };
    public static final String[] shape_strings = {
	"None", 
	"Dot", 
	"Box", 
	"Triangle",
	"Diamond",
	"Star",
	"Vert_Line",
	"Horiz_Line", 
	"Cross", 
	"Circle", 
	"Square", 
	"Rectangle"};
    /**
     * The first key, "None", is the same key used by the event-modifier, fill-pattern and
     * line-pattern groups, so all four show the same localized text for it.
     */
    public static final String[] shape_i18n_strings = {
	LocaleBundle.string("None"), 
	LocaleBundle.string("dot"), 
	LocaleBundle.string("box"), 
	LocaleBundle.string("triangle"),
	LocaleBundle.string("diamond"),
	LocaleBundle.string("star"),
	LocaleBundle.string("vertical line"),
	LocaleBundle.string("horizontal line"), 
	LocaleBundle.string("cross"), 
	LocaleBundle.string("circle"), 
	LocaleBundle.string("square"), 
	LocaleBundle.string("rectangle")};
}
