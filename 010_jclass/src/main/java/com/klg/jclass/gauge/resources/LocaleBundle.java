/*
 * Holds the message keys for the gauge resources and turns them into display text. Each constant's
 * value is both the lookup key and the English wording. Callers pass a constant to string(), which
 * loads the LocaleInfo bundle for the JVM's default locale and returns the text stored under that
 * key. Keys are compared as exact strings, so any edit to a constant's value must be matched by
 * the same edit to the key in LocaleInfo, or the lookup fails at run time.
 */
package com.klg.jclass.gauge.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/*{CS}   Main localizable strings file.
 */
public class LocaleBundle {
    /**
     * These constants are keys looked up in the LocaleInfo table. For most of them the returned
     * text equals the constant, but several entries differ, so shown messages should come from
     * string() rather than from the constant itself.
     */
    public static final String NOT_VALID_LICENSE = "Invalid License";
    public static final String EXPIRED_TIME_LIMITED = "Expired time limited copy";
    public static final String COMPANY_URL = "@@COMPANY_HOMEPAGE@@";

    public static final String CONSTRAINT_ERROR = "Radial or Linear Constraint cannot be null";

    /**
     * LocaleInfo maps this key to identical text, including the trailing space, so a value can be
     * appended right after it.
     */
    public static final String VALUE = "value = ";
    /**
     * string(POINT) returns " point = ", with a leading space added by LocaleInfo. For example,
     * string(VALUE) + 5 + string(POINT) + 12 reads "value = 5 point = 12" without the caller
     * adding a separator.
     */
    public static final String POINT = "point = ";


    public static final String LINEAR_CONSTRAINT_EXTENT = "LinearConstraint: extent = ";
    /**
     * Like POINT, this key resolves to text with a leading space, giving " position = " so it can
     * follow an extent value directly.
     */
    public static final String POSITION = "position = ";
    public static final String RADIAL_CONSTRAINT_EXTENT = "RadialConstraint: extent = ";
    /**
     * The leading space here is part of both the key and the text, so nothing is added on lookup.
     */
    public static final String ANGLE = " angle = ";

    /**
     * The four parts make up one warning printed as separate lines. Parts 2 to 4 resolve in
     * LocaleInfo to wording that differs from these constants, so printing the constants directly
     * gives different text than string().
     */
    public static final String GAUGE_WITHIN_SERVERGAUGE1 = "Invalid use of JCGauge within JCServerGauge!";
    public static final String GAUGE_WITHIN_SERVERGAUGE2 = "It is not recommended that JCServerGauge and";
    public static final String GAUGE_WITHIN_SERVERGAUGE3 = "JCGauge jars be on the same classpath, but if";
    public static final String GAUGE_WITHIN_SERVERGAUGE4 = "they must, the JCServerGauge jar must be first.";

    public static final String GAUGE = "Gauge";
    public static final String BACKWARD = "Backward";
    public static final String FORWARD = "Forward";

    public static final String INTERACTION_NONE = "No Interaction";
    public static final String INTERACTION_DRAG = "Drag Interaction";
    public static final String INTERACTION_CLICK = "Click Interaction";
    /**
     * LocaleInfo returns "Click and Drag Interaction" for this key, with a capital D, so the key
     * text and the shown text are not identical.
     */
    public static final String INTERACTION_CLICK_DRAG = "Click and drag Interaction";

    public static final String TICK_CIRCLE = "Circle Tick Style";
    public static final String TICK_DIAMOND = "Diamond Tick Style";
    public static final String TICK_LINE = "Line Tick Style";
    public static final String TICK_RECTANGLE = "Rectangle Tick Style";
    public static final String TICK_REVERSE_TRIANGLE = "Reverse Triangle Tick Style";
    public static final String TICK_TRIANGLE = "Triangle Tick Style";

    public static final String NEEDLE_RECTANGLE = "Rectangle Needle Style";
    public static final String NEEDLE_CIRCLE = "Circle Needle Style";
    public static final String NEEDLE_POINTER = "Pointer Needle Style";
    public static final String NEEDLE_TAILED_POINTER = "Tailed Pointer Needle Style";
    public static final String NEEDLE_ARROW = "Arrow Needle Style";
    public static final String NEEDLE_TAILED_ARROW = "Tailed Arrow Needle Style";
    public static final String NEEDLE_TRIANGLE = "Triangle Needle Style";

    public static final String RANGE_WITH_NULL_SCALE = "Range must have non-null scale";

    public static final String FOREGROUND_COVERAGE_ERROR = "Foreground coverage must be between 0 and 1";

    public static final String INVALID_MASK_ORIENTATION = "Mask orientation must be one of JCLinearScale.Orientation.HORIZONTAL or JCLinearScale.Orientation.VERTICAL";

    // DefaultLegendPopulatorRenderer
    public static final String NULL_LEGEND = "Null legend in DefaultLegendPopulatorRenderer.";
    public static final String NULL_LEGEND_ITEM_OBJECT_LIST = "Null legend item object list.";
    public static final String INVALID_LEGEND_ITEM_OBJECT_LIST = "Invalid legend item object list. Each item must implement JCGaugeLegendEntry.";

    /* JCServerGauge localizable strings. */
    public static final String BAD_INPUT_TYPE = "Bad Input Type";
    /**
     * This key and BAD_INPUT_TYPE resolve to lower-case wording ("Bad output type"), so the
     * constant and the displayed message differ in case.
     */
    public static final String BAD_OUTPUT_TYPE = "Bad Output Type";
    public static final String UNSUPPORTED_METHOD = "This class does not support this method.";
    public static final String BLINK_ERROR = "Blink Interval must be positive";
    public static final String PADDING_ERROR = "Padding cannot be negative";
    /**
     * string(INVALID_SHAPE) returns a longer message that also lists SHAPE_RECTANGLE, SHAPE_OVAL
     * and SHAPE_TRIANGLE.
     */
    public static final String INVALID_SHAPE = "Invalid shape";
    public static final String RANGEDISPLAYS_ERROR = "RangeDisplay entries must be either a Color, URL, or PortableImage object.";
    /**
     * LocaleInfo resolves this key to different wording. Because lookup matches the key character
     * for character, this text must be kept exactly as written, or the LocaleInfo row changed with
     * it.
     */
    public static final String VALUE_NOT_NUMBER = "Value must be an instance ofNumber and implement Comparable";

    public static final String INVALID_NUM_GAUGES = "The number of gauges must non-negative.";
    public static final String INVALID_VALUE_TYPE = "ValueType must be one of VALUE_BINARY, VALUE_DECIMAL, VALUE_MAGNITUDE_UNICHROME, VALUE_MAGITUDE_MULTICHROME.";
    public static final String INVALID_DIRECTION = "Direction must be one of DIRECTION_FORWARD or DIRECTION_BACKWARD.";
    public static final String INVALID_ORIENTATION = "Orientation must be one of ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL.";
    /**
     * This key and NOT_COMPARABLE_ERROR resolve to the same sentence with a closing period added.
     */
    public static final String INVALID_FOR_BINARY = "Only Longs or Integers can be values for valueType VALUE_BINARY";
    public static final String NOT_COMPARABLE_ERROR = "Value must implement Comparable or a Comparator must be supplied";
    public static final String RANGE_VALUES_EMPTY = "Range value array must have at least one element.";
    public static final String BAD_RANGE_VALUE = "Range values must be non-null and greater than the base value.";
    public static final String INDICATOR_GAUGE = "IndicatorGauge";
    public static final String INDICATOR_GAUGE_PANEL = "IndicatorGaugePanel";

    public static final String RIGHT = "Right";
    public static final String LEFT = "Left";
    public static final String UP = "Up";
    public static final String DOWN = "Down";
    public static final String DELAY = "Delay ";
    public static final String DIRECTION_ERROR = "Value must be one of JCGraph.RIGHT, JCGraph.LEFT, JCGraph.UP, JCGraph.DOWN.";

    public static final String MINMAX_ERROR = "The scale minimum must be less than the maximum.";
    public static final String INCREMENT_ERROR = "The increment must be non-negative.";
    public static final String PIXELPERVALUE_ERROR = "The new value for pixelPerValue must a positive integer.";

    /**
     * LocaleInfo keys these license messages, down to WITH, by literal strings equal to the
     * constants rather than by naming them. Editing the text of any of them therefore means
     * editing the matching literal there too; otherwise string() throws MissingResourceException.
     */
    public static final String GAUGE_INVALID_LICENSE_FILE = "License file does not exist on CLASSPATH";
    public static final String GAUGE_IO_EXCEPTION = "Unable to handle ServerGauge license file";
    public static final String GAUGE_NO_LICENSES_IN_FILE = "Could not find any licenses in license file";
    public static final String GAUGE_INVALID_LICENSE = "License must have serial number, product, & valid signature";
    public static final String GAUGE_INVALID_TYPE = "License has invalid or missing type field";
    public static final String GAUGE_INVALID_PRODUCT = "Invalid product - license is not for ServerGauge";
    /**
     * The trailing space belongs to both the key and the text, so it must be kept on both sides
     * for the lookup to match.
     */
    public static final String GAUGE_INVALID_LICENSE_VERSION = "License version is not valid for ServerGauge ";
    public static final String GAUGE_SERIAL_NUMBER_INFO = "The serial number is: ";
    public static final String GAUGE_INVALID_OEM_LICENSE = "Invalid OEM license";
    public static final String GAUGE_INVALID_OPERATING_SYSTEM = "Invalid Operating System";
    public static final String GAUGE_INVALID_ARCHITECTURE = "Invalid Architecture";
    public static final String NULL_PARAMETER = "Null parameter passed to validation call";
    public static final String NO_LOCALHOST_NAME = "Could not get the name of the local host";
    public static final String DEVELOPMENT_HOST_NOT_FOUND = "Could not find the development.hosts property";
    public static final String PRODUCTION_HOST_NOT_FOUND = "Could not find the production.hosts property";
    /**
     * The trailing space after the colon is part of the key; dropping it here alone breaks the
     * lookup.
     */
    public static final String GAUGE_INVALID_LOCAL_HOST = "ServerGauge not licensed for local host: ";
    /**
     * This key and WITH keep their surrounding spaces in key and text alike.
     */
    public static final String CPUS = " CPUs";
    public static final String WITH = " with ";

    /**
     * Resolves the key on every call. ResourceBundle.getBundle caches loaded bundles, so repeated
     * calls do not rebuild the table each time. Throws MissingResourceException if no bundle is
     * found or the key is absent, and NullPointerException for a null key. Being static
     * synchronized, calls run one at a time on the LocaleBundle class lock.
     */
    public static synchronized String string(String key) {
        // getBundle tries locale-suffixed names such as ...LocaleInfo_fr_FR, then
        // ...LocaleInfo_fr, then the base LocaleInfo class. A translation is therefore added as a
        // sibling class with that suffix, and moving LocaleInfo to another package requires
        // changing this name.
        String bundleName ="com.klg.jclass.gauge.resources.LocaleInfo"; 
	// Locale.getDefault() is read on each call, so a change to the default locale affects the next
	// lookup. A key missing from a locale variant falls back to the parent bundle.
	return ResourceBundle.getBundle(bundleName, Locale.getDefault()).getString(key);
    }
}
