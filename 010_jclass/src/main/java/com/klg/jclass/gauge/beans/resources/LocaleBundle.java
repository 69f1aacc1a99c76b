/*
 * Looks up localized text in the LocaleInfo resource bundle and defines the key strings used for
 * those lookups. A shared bundle for the JVM's default locale is loaded once, when the class
 * initializes, and serves string(key). setBundleLocale replaces that shared bundle for another
 * locale. The three-argument string resolves a bundle for a single locale on each call and leaves
 * the shared one alone. All three methods lock the class, so a swap and a lookup never run at the
 * same time, and a new bundle is visible to later lookups on any thread.
 */
package com.klg.jclass.gauge.beans.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is used to load resources from the 
 * <B>"com.klg.jclass.gauge.beans.resources.LocaleInfo"</B> 
 * properties file based on the default Locale of the JVM.
 */

public class LocaleBundle {

    /**
     * Base name of a properties file on the classpath; getBundle tries the most specific variant
     * first, such as LocaleInfo_fr_CA, then LocaleInfo_fr, then the default locale's variants,
     * then the plain LocaleInfo file.
     */
    private static final String BUNDLE_PATH = "com.klg.jclass.gauge.beans.resources.LocaleInfo";
    /**
     * Runs once during class initialization; if no variant and no base file is found, getBundle
     * throws MissingResourceException, class initialization fails, and every later use of
     * LocaleBundle fails too.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());

    /**
     * Method used to get localized strings.
     * @param lang Language code string 
     * @param country Country code string
     * @param key String to look up in property file        
     */
    static synchronized String string(String lang, String country, String key) {
	// Builds a throwaway Locale from the two codes; a null code throws NullPointerException before
	// any lookup is made.
	Locale locale = new Locale(lang, country);
	// Resolves the bundle separately on each call, relying on ResourceBundle's own cache, so the
	// shared bundle stays as it is; a key absent from the whole fallback chain throws
	// MissingResourceException.
	return ( ResourceBundle.getBundle(BUNDLE_PATH, locale) ).getString(key);
    }    


    /**
     * Method used to get localized strings.
     * @param key String to look up in property file
     */
    public static synchronized String string(String key) {
	// Uses the locale most recently passed to setBundleLocale, or the JVM default if it was never
	// called; for example, string(NEEDLE_VALUE) returns the text stored under "needleValue".
	return bundle.getString(key);
    }


    /**
     * Method used to update the locale used for the current session.
     */
    static synchronized void setBundleLocale(Locale loc) {
        // If getBundle throws, the assignment does not happen and the previous bundle stays in
        // use; package-private, so only classes in this package can switch the session locale.
        bundle = ResourceBundle.getBundle(BUNDLE_PATH, loc);
    }
    

    /**
     * Keys for the center area. Keys that contain spaces, such as "Center Image URL", must have
     * each space escaped with a backslash on the key side of the properties file, or the key ends
     * at the first space.
     */
    public static final String CENTER_COLOR             = "centerColor";
    public static final String CENTER_RADIUS            = "cenerRadius";
    public static final String CENTER_IMAGE_URL         = "Center Image URL";
    public static final String CENTER_IMAGE_SCALED      = "Center Image Scaled";

    /**
     * Needle property keys, written as camelCase names, each of which must match an entry in
     * LocaleInfo.
     */
    public static final String NEEDLE_STYLE             = "needleStyle";
    public static final String NEEDLE_INTERACTION_TYPE  = "needleInteractionType";
    public static final String NEEDLE_VALUE             = "needleValue";
    public static final String NEEDLE_WIDTH             = "needleWidth";
    public static final String NEEDLE_LENGTH            = "needleLength";
    public static final String NEEDLE_INNER_EXTENT      = "needleInnerExtent";
    public static final String NEEDLE_OUTER_EXTENT      = "needleOuterExtent";
    public static final String NEEDLE_COLOR             = "needleColor";


    /**
     * Key names for the needle interaction choices; each value equals its constant name.
     */
    public static final String INTERACTION_NONE         = "INTERACTION_NONE";
    public static final String INTERACTION_DRAG         = "INTERACTION_DRAG";
    public static final String INTERACTION_CLICK        = "INTERACTION_CLICK";
    public static final String INTERACTION_CLICK_DRAG   = "INTERACTION_CLICK_DRAG";


    /**
     * Key names for the needle shape choices, again equal to their constant names.
     */
    public static final String NEEDLE_RECTANGLE         = "NEEDLE_RECTANGLE";
    public static final String NEEDLE_CIRCLE            = "NEEDLE_CIRCLE";
    public static final String NEEDLE_POINTER           = "NEEDLE_POINTER";
    public static final String NEEDLE_TAILED_POINTER    = "NEEDLE_TAILED_POINTER";
    public static final String NEEDLE_ARROW             = "NEEDLE_ARROW";
    public static final String NEEDLE_TAILED_ARROW      = "NEEDLE_TAILED_ARROW";
    public static final String NEEDLE_TRIANGLE          = "NEEDLE_TRIANGLE";    


    /**
     * Keys for scale appearance and range. START_ANGLE, STOP_ANGLE and DIRECTION are lookup keys
     * only and carry no numeric meaning here.
     */
    public static final String PAINT_COMPLETE_BACKGROUND = "paintCompleteBackground";
    public static final String SCALE_COLOR              = "scaleColor";
    public static final String SCALE_EXTENT             = "scaleExtent";
    public static final String SCALE_MAX                = "scaleMax";
    public static final String SCALE_MIN                = "scaleMin";
    public static final String SNAP_TO_VALUE            = "snapToValue";
    public static final String START_ANGLE              = "startAngle";
    public static final String STOP_ANGLE               = "stopAngle";
    public static final String DIRECTION                = "direction";
    public static final String ZOOM_FACTOR              = "zoomFactor";
    public static final String SCALE_IMAGE_URL          = "Scale Image URL";
    public static final String SCALE_IMAGE_SCALED       = "Scale Image Scaled";    


    /**
     * Keys for turning tick generation and tick drawing on and off, plus the tick increment.
     */
    public static final String AUTO_TICK_GENERATION     = "autoTickGeneration";
    public static final String TICK_INCREMENT           = "tickIncrement";
    public static final String DRAW_TICK_LABELS         = "drawTickLabels";
    public static final String DRAW_TICK_MARKS          = "drawTickMarks";

    /**
     * Keys for tick styling, extents, value limits and label precision.
     */
    public static final String TICK_FONT                = "tickFont";
    public static final String TICK_INNER_EXTENT        = "tickInnerExtent";
    public static final String TICK_OUTER_EXTENT        = "tickOuterExtent";
    public static final String TICK_START_VALUE         = "tickStartValue";
    public static final String TICK_STOP_VALUE          = "tickStopValue";
    public static final String TICK_LABEL_EXTENT        = "tickLabelExtent";
    public static final String TICK_WIDTH               = "tickWidth";
    public static final String TICK_STYLE               = "tickStyle";
    public static final String TICK_FONT_COLOR          = "tickFontColor";
    public static final String TICK_COLOR               = "tickColor";
    public static final String USE_DEFAULT_PRECISION    = "useDefaultPrecision";
    public static final String PRECISION                = "precision";


    /**
     * Key names for the tick mark shape choices.
     */
    public static final String TICK_CIRCLE              = "TICK_CIRCLE";
    public static final String TICK_DIAMOND             = "TICK_DIAMOND";
    public static final String TICK_LINE                = "TICK_LINE";
    public static final String TICK_RECTANGLE           = "TICK_RECTANGLE";
    public static final String TICK_REVERSE_TRIANGLE    = "TICK_REVERSE_TRIANGLE";
    public static final String TICK_TRIANGLE            = "TICK_TRIANGLE";
    

    /**
     * Key names for each full, half and quarter circle gauge type.
     */
    public static final String TYPE_FULL_CIRCLE                 = "TYPE_FULL_CIRCLE";
    public static final String TYPE_TOP_HALF_CIRCLE             = "TYPE_TOP_HALF_CIRCLE";
    public static final String TYPE_BOTTOM_HALF_CIRCLE          = "TYPE_BOTTOM_HALF_CIRCLE";
    public static final String TYPE_LEFT_HALF_CIRCLE            = "TYPE_LEFT_HALF_CIRCLE";
    public static final String TYPE_RIGHT_HALF_CIRCLE           = "TYPE_RIGHT_HALF_CIRCLE";
    public static final String TYPE_UPPER_RIGHT_QUARTER_CIRCLE  = "TYPE_UPPER_RIGHT_QUARTER_CIRCLE";
    public static final String TYPE_LOWER_RIGHT_QUARTER_CIRCLE  = "TYPE_LOWER_RIGHT_QUARTER_CIRCLE";
    public static final String TYPE_UPPER_LEFT_QUARTER_CIRCLE   = "TYPE_UPPER_LEFT_QUARTER_CIRCLE";
    public static final String TYPE_LOWER_LEFT_QUARTER_CIRCLE   = "TYPE_LOWER_LEFT_QUARTER_CIRCLE";        


    /**
     * The value of GAUGE_TYPE is "type", not the constant name, so properties entries must use the
     * shorter string.
     */
    public static final String ABOUT = "about";
    public static final String GAUGE_TYPE = "type";

    /**
     * Keys for component sizing, borders, opacity and background images, written as spaced labels.
     */
    public static final String SIZE = "Size";
    public static final String PREFERRED_SIZE = "Preferred Size";
    public static final String MINIMUM_SIZE = "Minimum Size";
    public static final String MAXIMUM_SIZE = "Maximum Size";
    public static final String BORDER = "Border";
    public static final String OPAQUE = "Opaque";
    public static final String IMAGE_URL = "Image URL";
    public static final String IMAGE_SCALED = "Image Scaled";
    public static final String GAUGE_IMAGE_URL = "Gauge Image URL";
    public static final String GAUGE_IMAGE_SCALED = "Gauge Image Scaled";
    public static final String GAUGE_OPAQUE = "Gauge Opaque";

    /**
     * Key names for the sweep direction choices.
     */
    public static final String DIRECTION_CLOCKWISE = "DIRECTION_CLOCKWISE";  
    public static final String DIRECTION_COUNTERCLOCKWISE = "DIRECTION_COUNTERCLOCKWISE";
    public static final String DIRECTION_BACKWARD = "DIRECTION_BACKWARD";
    public static final String DIRECTION_FORWARD = "DIRECTION_FORWARD";

    /**
     * Keys for graph settings; these use capitalized words without spaces, such as "LineColor".
     */
    public static final String GRAPH_RIGHT               = "Right";
    public static final String GRAPH_LEFT                = "Left";
    public static final String GRAPH_UP                  = "Up";
    public static final String GRAPH_DOWN                = "Down";
    public static final String GRAPH_DIRECTION           = "Direction";
    public static final String GRAPH_LINE_COLOR          = "LineColor";
    public static final String GRAPH_LINE_WIDTH          = "LineWidth";
    public static final String GRAPH_LINE_JOIN           = "LineJoin";
    public static final String GRAPH_LINE_CAP            = "LineCap";
    public static final String GRAPH_BACKGROUND          = "Background";
    public static final String GRAPH_MIN_VALUE           = "MinimumValue";
    public static final String GRAPH_MAX_VALUE           = "MaximumValue";
    public static final String GRAPH_PIXELS_PER_VALUE    = "PixelsPerValue";
    public static final String GRAPH_VALUES              = "GraphValues";
    public static final String GRAPH_FILL_COLOR	         = "FillColor";
    public static final String GRAPH_FILL_BACKGROUND_COLOR = "FillBackgroundColor";
    public static final String GRAPH_FILL_PATTERN        = "FillPattern";
    public static final String GRAPH_FILL_IMAGE_URL      = "FillImageURL";
    public static final String GRAPH_FILL_ORIENTATION    = "FillOrientation";
    public static final String GRAPH_FILL_IMAGE_LAYOUT_HINT = "FillImageLayoutHint";
    public static final String GRAPH_FILL_GRADIENT_STYLE = "FillGradientStyle";
    public static final String GRAPH_FILL_RIBBON_SIZE    = "FillRibbonSize";

    /**
     * Keys for range, tooltip, icon and padding settings of multi-gauge displays.
     */
    public static final String RANGE_TEXT       = "Range Text";
    public static final String RANGE_DISPLAYS   = "Range Displays";
    public static final String RANGE_VALUES     = "Range Values";
    public static final String TOOLTIPS         = "Tooltips";
    public static final String BASE_VALUE       = "Base Value";
    public static final String ICON             = "Icon";
    public static final String BLINK_INTERVAL   = "Blink Interval";
    public static final String PADDING          = "Padding";
    public static final String NUM_GAUGES       = "Number of Gauges";
    public static final String GAUGE_PADDING    = "Gauge Padding";
    public static final String ICON_SHAPE       = "Icon Shape";
    public static final String ICON_COLOR       = "Icon Color";
    public static final String ICON_IMAGE_URL   = "Icon Image URL";
    public static final String ICON_IMAGE_SCALED = "Icon Image Scaled";
    public static final String ICON_FOREGROUND  = "Icon Foreground";
    public static final String ICON_FONT        = "Icon Font";

    /**
     * Key names for the icon shape choices, which are plain capitalized words.
     */
    public static final String SHAPE_RECTANGLE  = "Rectangle";
    public static final String SHAPE_OVAL       = "Oval";
    public static final String SHAPE_TRIANGLE   = "Triangle";
    public static final String SHAPE_SQUARE     = "Square";
    public static final String SHAPE_CIRCLE     = "Circle";
    public static final String SHAPE_STAR       = "Star";
    public static final String SHAPE_OCTAGON    = "Octagon";
    public static final String SHAPE_DIAMOND    = "Diamond";
    public static final String SHAPE_INVERTED_TRIANGLE = "Inverted Triangle";
    public static final String SHAPE_CUSTOM     = "Custom";

    /**
     * Key names for image sizing policies.
     */
    public static final String POLICY_SCALE     = "Scale";
    public static final String POLICY_PRESERVE_ASPECT_RATIO = "Preserve Aspect Ratio";
    public static final String POLICY_ACTUAL_SIZE = "Actual Size";

    /**
     * Key names for the two orientation choices.
     */
    public static final String ORIENTATION_HORIZONTAL = "Horizontal";
    public static final String ORIENTATION_VERTICAL   = "Vertical";

    /**
     * Keys for orientation, value type and value display options.
     */
    public static final String ORIENTATION  = "Orientation";
    public static final String VALUE_TYPE   = "Value Type";
    public static final String VALUE_BINARY = "Binary";
    public static final String VALUE_DECIMAL = "Decimal";
    public static final String VALUE_UNICHROME = "Unichrome";
    public static final String VALUE_MULTICHROME = "Multichrome";
    public static final String VALUE        = "Value";
    public static final String TEXT_VALUE_DISPLAYED = "Text Value Displayed";
    /**
     * Key names for the three anti-aliasing modes.
     */
    public static final String ANTI_ALIASING_DEFAULT = "Anti Aliasing Default";
    public static final String ANTI_ALIASING_ON      = "Anti Aliasing On";
    public static final String ANTI_ALIASING_OFF     = "Anti Aliasing Off";
    
}
