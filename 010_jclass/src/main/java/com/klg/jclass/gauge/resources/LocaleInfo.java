/*
 * Supplies the English text for the keys defined in LocaleBundle as a list-based resource bundle.
 * ResourceBundle.getBundle, called from LocaleBundle.string(), uses this class when no closer
 * locale variant exists and reads its key and text pairs through getContents(). Most rows use a
 * LocaleBundle constant as the key, and usually as the text too. The license-check rows at the end
 * repeat the constants' values as literal keys. A translation provides the same keys with other
 * text in a class named with a locale suffix.
 */
package com.klg.jclass.gauge.resources;

import java.util.ListResourceBundle;

/*{CS}   Main localizable strings file.
 */
public class LocaleInfo extends ListResourceBundle {
    /**
     * Each row is {key, text}, and the key must equal the LocaleBundle constant's value exactly.
     * ListResourceBundle requires every key to be a String and every value non-null, or reading
     * the table fails with an exception. All texts here are Strings, so getString's cast succeeds.
     * Rows whose text differs from the key change what string() returns. Examples are POINT and
     * POSITION with an added leading space, and INVALID_SHAPE with a longer message. Keeping a key
     * unchanged while editing only its text is the safe way to change wording.
     */
    protected Object[][] strings = {
        // license exception strings
        {LocaleBundle.NOT_VALID_LICENSE, LocaleBundle.NOT_VALID_LICENSE},
        {LocaleBundle.EXPIRED_TIME_LIMITED, LocaleBundle.EXPIRED_TIME_LIMITED},
        {LocaleBundle.COMPANY_URL, LocaleBundle.COMPANY_URL},

        // constraint strings
        {LocaleBundle.CONSTRAINT_ERROR, LocaleBundle.CONSTRAINT_ERROR},

        // transformation strings
        {LocaleBundle.VALUE, LocaleBundle.VALUE},
        {LocaleBundle.POINT, " " + LocaleBundle.POINT},

        {LocaleBundle.LINEAR_CONSTRAINT_EXTENT, LocaleBundle.LINEAR_CONSTRAINT_EXTENT},
        {LocaleBundle.POSITION, " " + LocaleBundle.POSITION},
        {LocaleBundle.RADIAL_CONSTRAINT_EXTENT,LocaleBundle.RADIAL_CONSTRAINT_EXTENT},
        {LocaleBundle.ANGLE, LocaleBundle.ANGLE},

        // warning strings
        {LocaleBundle.GAUGE_WITHIN_SERVERGAUGE1, LocaleBundle.GAUGE_WITHIN_SERVERGAUGE1},
        {LocaleBundle.GAUGE_WITHIN_SERVERGAUGE2, "It is not recommended that jcsgauge and"},
        {LocaleBundle.GAUGE_WITHIN_SERVERGAUGE3, "jcgauge jars be on the same classpath, but if"},
        {LocaleBundle.GAUGE_WITHIN_SERVERGAUGE4, "they must, the jcsgauge jar must be first."},

        // default strings
        {LocaleBundle.GAUGE, LocaleBundle.GAUGE},
        {LocaleBundle.BACKWARD, LocaleBundle.BACKWARD},
        {LocaleBundle.FORWARD, LocaleBundle.FORWARD},

        // Interaction types
        {LocaleBundle.INTERACTION_NONE, LocaleBundle.INTERACTION_NONE},
        {LocaleBundle.INTERACTION_DRAG, LocaleBundle.INTERACTION_DRAG},
        {LocaleBundle.INTERACTION_CLICK, LocaleBundle.INTERACTION_CLICK},
        {LocaleBundle.INTERACTION_CLICK_DRAG,"Click and Drag Interaction"},

        // Tick styles
        {LocaleBundle.TICK_CIRCLE, LocaleBundle.TICK_CIRCLE},
        {LocaleBundle.TICK_DIAMOND, LocaleBundle.TICK_DIAMOND},
        {LocaleBundle.TICK_LINE, LocaleBundle.TICK_LINE},
        {LocaleBundle.TICK_RECTANGLE, LocaleBundle.TICK_RECTANGLE},
        {LocaleBundle.TICK_REVERSE_TRIANGLE, LocaleBundle.TICK_REVERSE_TRIANGLE},
        {LocaleBundle.TICK_TRIANGLE, LocaleBundle.TICK_TRIANGLE},

        // Needle styles
        {LocaleBundle.NEEDLE_RECTANGLE, LocaleBundle.NEEDLE_RECTANGLE},
        {LocaleBundle.NEEDLE_CIRCLE, LocaleBundle.NEEDLE_CIRCLE},
        {LocaleBundle.NEEDLE_POINTER, LocaleBundle.NEEDLE_POINTER},
        {LocaleBundle.NEEDLE_TAILED_POINTER, LocaleBundle.NEEDLE_TAILED_POINTER},
        {LocaleBundle.NEEDLE_ARROW, LocaleBundle.NEEDLE_ARROW},
        {LocaleBundle.NEEDLE_TAILED_ARROW, LocaleBundle.NEEDLE_TAILED_ARROW},
        {LocaleBundle.NEEDLE_TRIANGLE, LocaleBundle.NEEDLE_TRIANGLE},

        {LocaleBundle.RANGE_WITH_NULL_SCALE, LocaleBundle.RANGE_WITH_NULL_SCALE},

        {LocaleBundle.FOREGROUND_COVERAGE_ERROR, LocaleBundle.FOREGROUND_COVERAGE_ERROR},

        {LocaleBundle.INVALID_MASK_ORIENTATION, LocaleBundle.INVALID_MASK_ORIENTATION},

        // DefaultLegendPopulatorRenderer strings
        {LocaleBundle.NULL_LEGEND, "Null legend in DefaultLegendPopulatorRenderer."},
        {LocaleBundle.NULL_LEGEND_ITEM_OBJECT_LIST, "Null legend item object list."},
        {LocaleBundle.INVALID_LEGEND_ITEM_OBJECT_LIST, "Invalid legend item object list. Each item must implement JCGaugeLegendEntry."},

        /* JCServerGauge localizable strings. */
        {LocaleBundle.BAD_INPUT_TYPE, "Bad input type"},
        {LocaleBundle.BAD_OUTPUT_TYPE, "Bad output type"},
        {LocaleBundle.UNSUPPORTED_METHOD, "This class does not support this method."},
        {LocaleBundle.BLINK_ERROR, "Blink Interval must be positive"},
        {LocaleBundle.PADDING_ERROR, "Padding cannot be negative"},
        {LocaleBundle.INVALID_SHAPE, "Invalid shape. Must be one of SHAPE_RECTANGLE, SHAPE_OVAL, or SHAPE_TRIANGLE."},
        {LocaleBundle.RANGEDISPLAYS_ERROR, "RangeDisplay entries must be either a Color, URL, or PortableImage object."},
        {LocaleBundle.VALUE_NOT_NUMBER, "Value must be an instanceOfNumber and implement Comparable."},

        {LocaleBundle.INVALID_NUM_GAUGES, "The number of gauges must non-negative."},
        {LocaleBundle.INVALID_FOR_BINARY, "Only Longs or Integers can be values for valueType VALUE_BINARY."},
        {LocaleBundle.INVALID_VALUE_TYPE, "ValueType must be one of VALUE_BINARY, VALUE_DECIMAL, VALUE_MAGNITUDE_UNICHROME, VALUE_MAGITUDE_MULTICHROME."},
        {LocaleBundle.INVALID_DIRECTION, "Direction must be one of DIRECTION_FORWARD or DIRECTION_BACKWARD."},
        {LocaleBundle.INVALID_ORIENTATION, "Orientation must be one of ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL."},
        {LocaleBundle.NOT_COMPARABLE_ERROR, "Value must implement Comparable or a Comparator must be supplied."},
        {LocaleBundle.RANGE_VALUES_EMPTY, "Range value array must have at least one element."},
        {LocaleBundle.BAD_RANGE_VALUE, "Range values must be non-null and greater than the base value."},

        {LocaleBundle.INDICATOR_GAUGE, "IndicatorGauge"},
        {LocaleBundle.INDICATOR_GAUGE_PANEL, "IndicatorGaugePanel"},

        {LocaleBundle.RIGHT, "Right"},
        {LocaleBundle.LEFT, "Left"},
        {LocaleBundle.UP, "Up"},
        {LocaleBundle.DOWN, "Down"},
        {LocaleBundle.DELAY, "Delay "},
        {LocaleBundle.DIRECTION_ERROR, "Value must be one of JCGraph.RIGHT, JCGraph.LEFT, JCGraph.UP, JCGraph.DOWN."},

        {LocaleBundle.MINMAX_ERROR, "The scale minimum must be less than the maximum."},
        {LocaleBundle.INCREMENT_ERROR, "The increment must be non-negative."},
        {LocaleBundle.PIXELPERVALUE_ERROR, "The new value for pixelPerValue must a positive integer."},

        // license check messages
        {" CPUs", " CPUs"},
        {" with ", " with "},
        {"Could not find any licenses in license file", "Could not find any licenses in license file"},
        {"Could not find the development.hosts property", "Could not find the development.hosts property"},
        {"Could not find the production.hosts property", "Could not find the production.hosts property"},
        {"Could not get the name of the local host", "Could not get the name of the local host"},
        {"Invalid Architecture", "Invalid Architecture"},
        {"Invalid OEM license", "Invalid OEM license"},
        {"Invalid Operating System", "Invalid Operating System"},
        {"Invalid product - license is not for ServerGauge", "Invalid product - license is not for ServerGauge"},
        {"License file does not exist on CLASSPATH", "License file does not exist on CLASSPATH"},
        {"License has invalid or missing type field", "License has invalid or missing type field"},
        {"License must have serial number, product, & valid signature", "License must have serial number, product, & valid signature"},
        {"License version is not valid for ServerGauge ", "License version is not valid for ServerGauge "},
        {"Null parameter passed to validation call", "Null parameter passed to validation call"},
        {"ServerGauge not licensed for local host: ", "ServerGauge not licensed for local host: "},
        {"The serial number is: ", "The serial number is: "},
        {"Unable to handle ServerGauge license file", "Unable to handle ServerGauge license file"}
    };

    /**
     * ListResourceBundle builds its lookup table from the array returned here. That array is every
     * key and text this bundle can answer. A key absent from it falls through to the parent
     * bundle, if any, and then to MissingResourceException.
     */
    @Override
    protected Object[][] getContents () {
        // The instance field itself is returned rather than a new array. A subclass can change the
        // served table by assigning a different array to strings before the bundle reads it.
        return strings;
    }
}
