/*
 * Holds parallel arrays: index i of each *_strings, *_xml_strings or *_i18n_strings array names
 * the value at index i of the *_values array with the same prefix. Adding, removing or reordering
 * an entry means changing every array of that prefix in step, or names map to the wrong values.
 */
package com.klg.jclass.util.style;

/**
 * The names of the style enumerations as property files write them, paired by index with their
 * values: *_strings for HTML properties, *_xml_strings for XML, *_i18n_strings for display.
 */
public class JCStyleEnumMappings {

    /**
     * Fifteen entries, matched one for one by both name lists; for example index 5 is
     * HORIZ_STRIPE, "Horiz_Stripe" and "horiz-stripe".
     */
    public final static int[] fillPattern_values = {
	JCFillStyle.NONE, JCFillStyle.SOLID, JCFillStyle.PER_25, JCFillStyle.PER_50,
	JCFillStyle.PER_75, JCFillStyle.HORIZ_STRIPE, JCFillStyle.VERT_STRIPE,
	JCFillStyle.STRIPE_45, JCFillStyle.STRIPE_135, JCFillStyle.DIAG_HATCHED,
	JCFillStyle.CROSS_HATCHED, JCFillStyle.CUSTOM_FILL, JCFillStyle.CUSTOM_STACK,
	JCFillStyle.CUSTOM_PAINT, JCFillStyle.GRADIENT
    };

    public final static String[] fillPattern_strings = {
	"None", "Solid", "Per_25", "Per_50", "Per_75", "Horiz_Stripe", "Vert_Stripe",
	"Stripe_45", "Stripe_135", "Diag_Hatched", "Cross_Hatched", "Custom_Fill",
	"Custom_Stack", "Custom_Paint", "Gradient"
    };

    /**
     * Each XML name is the HTML name in lower case with '_' turned into '-'.
     */
    public final static String[] fillPattern_xml_strings = {
	"none", "solid", "per-25", "per-50", "per-75", "horiz-stripe", "vert-stripe",
	"stripe-45", "stripe-135", "diag-hatched", "cross-hatched", "custom-fill",
	"custom-stack", "custom-paint", "gradient"
    };

    /**
     * Ten orientations, with only an HTML name list.
     */
    public final static int[] fillOrientation_values = {
	JCFillStyle.NONE, JCFillStyle.TOP, JCFillStyle.BOTTOM, JCFillStyle.LEFT,
	JCFillStyle.RIGHT, JCFillStyle.CENTER, JCFillStyle.BOTTOM_LEFT, JCFillStyle.TOP_LEFT,
	JCFillStyle.BOTTOM_RIGHT, JCFillStyle.TOP_RIGHT
    };

    public final static String[] fillOrientation_strings = {
	"None", "Top", "Bottom", "Left", "Right", "Center", "Bottom_Left", "Top_Left",
	"Bottom_Right", "Top_Right"
    };

    /**
     * Image layout hints and gradient styles each have four values and one HTML name list.
     */
    public final static int[] imageLayoutHint_values = {
	JCFillStyle.IMAGE_SCALED, JCFillStyle.IMAGE_TILED, JCFillStyle.IMAGE_CENTERED,
	JCFillStyle.IMAGE_ABSOLUTE
    };

    public final static String[] imageLayoutHint_strings = {
	"Scaled", "Tiled", "Centered", "Absolute"
    };

    public final static int[] gradientStyle_values = {
	JCFillStyle.GRADIENT_HORIZONTAL, JCFillStyle.GRADIENT_VERTICAL,
	JCFillStyle.GRADIENT_DIAGONAL, JCFillStyle.GRADIENT_ANTI_DIAGONAL
    };

    public final static String[] gradientStyle_strings = {
	"Horizontal", "Vertical", "Diagonal", "Anti_Diagonal"
    };

    /**
     * Six line patterns; linePattern_i18n_strings gives display names in the same order, such as
     * "Long dash" for LONG_DASH.
     */
    public final static int[] linePattern_values = {
	JCLineStyle.NONE, JCLineStyle.SOLID, JCLineStyle.LONG_DASH, JCLineStyle.SHORT_DASH,
	JCLineStyle.LSL_DASH, JCLineStyle.DASH_DOT
    };

    public final static String[] linePattern_strings = {
	"None", "Solid", "Long_Dash", "Short_Dash", "LSL_Dash", "Dash_Dot"
    };

    public final static String[] linePattern_i18n_strings = {
	"None", "Solid", "Long dash", "Short dash", "Long-short-long dash", "Dash dot"
    };

    /** The values are those of java.awt.BasicStroke. */
    public final static int[] lineJoin_values = { 0, 2, 1 };

    /**
     * Not in BasicStroke order: "Bevel" at index 1 maps to 2, BasicStroke.JOIN_BEVEL, and "Round"
     * at index 2 maps to 1.
     */
    public final static String[] lineJoin_strings = { "Miter", "Bevel", "Round" };

    public final static String[] lineJoin_xml_strings = { "miter", "bevel", "round" };

    public final static String[] lineJoin_i18n_strings = { "Miter", "Bevel", "Round" };

    /** The values are those of java.awt.BasicStroke. */
    public final static int[] lineCap_values = { 0, 1, 2 };

    /**
     * Here index equals value: "Square" is 2, BasicStroke.CAP_SQUARE.
     */
    public final static String[] lineCap_strings = { "Butt", "Round", "Square" };

    public final static String[] lineCap_xml_strings = { "butt", "round", "square" };

    public final static String[] lineCap_i18n_strings = { "Butt", "Round", "Square" };

    /**
     * Eleven shapes, NONE through SQUARE; OTHER, used for an installed custom symbol, has no name
     * here.
     */
    public final static int[] shape_values = {
	JCSymbolStyle.NONE, JCSymbolStyle.DOT, JCSymbolStyle.BOX, JCSymbolStyle.TRIANGLE,
	JCSymbolStyle.DIAMOND, JCSymbolStyle.STAR, JCSymbolStyle.VERT_LINE,
	JCSymbolStyle.HORIZ_LINE, JCSymbolStyle.CROSS, JCSymbolStyle.CIRCLE, JCSymbolStyle.SQUARE
    };

    public final static String[] shape_strings = {
	"None", "Dot", "Box", "Triangle", "Diamond", "Star", "Vert_Line", "Horiz_Line", "Cross",
	"Circle", "Square"
    };
}
