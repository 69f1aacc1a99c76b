/*
 * Supplies the base table of localized text for the gauge beans as a list resource bundle, which
 * LocaleBundle loads by its class name. Each row pairs a LocaleBundle key constant with the text
 * shown for it. Enumeration keys map to their own constant names, and property keys map to
 * camelCase property names. Any key that JCGaugeEnumMappings resolves must appear here or in a
 * more specific bundle, or that class fails to initialize.
 */
package com.klg.jclass.swing.gauge.beans.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle implements Serializable {

    /**
     * Rows are {key, value} pairs keyed by the same constants that LocaleBundle.string takes, so
     * lookups keep working when a constant's text changes, as long as both files refer to the
     * constant. The value need not equal the key: the CENTER_RADIUS row turns key "cenerRadius"
     * into "centerRadius".
     */
    final static Object[][] strings = {
        { LocaleBundle.NEEDLE_POINTER, "NEEDLE_POINTER" },
        { LocaleBundle.NEEDLE_TAILED_POINTER, "NEEDLE_TAILED_POINTER" },
        { LocaleBundle.NEEDLE_ARROW, "NEEDLE_ARROW" },
        { LocaleBundle.NEEDLE_TAILED_ARROW, "NEEDLE_TAILED_ARROW" },
        { LocaleBundle.NEEDLE_TRIANGLE, "NEEDLE_TRIANGLE" },

        { LocaleBundle.NEEDLE_STYLE, "needleStyle" },
        { LocaleBundle.AUTO_TICK_GENERATION, "autoTickGeneration" },
        { LocaleBundle.CENTER_COLOR, "centerColor" },
        { LocaleBundle.CENTER_RADIUS, "centerRadius" },
        { LocaleBundle.DRAW_TICK_LABELS, "drawTickLabels" },
        { LocaleBundle.DRAW_TICK_MARKS, "drawTickMarks" },
        { LocaleBundle.TICK_FONT, "tickFont" },
     
        { LocaleBundle.NEEDLE_INTERACTION_TYPE, "needleInteractionType" },

        { LocaleBundle.INTERACTION_NONE, "INTERACTION_NONE" },
        { LocaleBundle.INTERACTION_DRAG, "INTERACTION_DRAG" },
        { LocaleBundle.INTERACTION_CLICK, "INTERACTION_CLICK" },
        { LocaleBundle.INTERACTION_CLICK_DRAG, "INTERACTION_CLICK_DRAG" },

        { LocaleBundle.NEEDLE_VALUE, "needleValue" },
        { LocaleBundle.NEEDLE_WIDTH, "needleWidth" },
        { LocaleBundle.NEEDLE_COLOR, "needleColor" },
        { LocaleBundle.PAINT_COMPLETE_BACKGROUND, "paintCompleteBackground" },
        { LocaleBundle.SCALE_COLOR, "scaleColor" },
        { LocaleBundle.SCALE_EXTENT, "scaleExtent" },
        { LocaleBundle.SCALE_MAX, "scaleMax" },
        { LocaleBundle.SCALE_MIN, "scaleMin" },
        { LocaleBundle.SNAP_TO_VALUE, "snapToValue" },
        { LocaleBundle.START_ANGLE, "startAngle" },
        { LocaleBundle.STOP_ANGLE, "stopAngle" },
        { LocaleBundle.TICK_INCREMENT, "tickIncrement" },
        { LocaleBundle.TICK_INNER_EXTENT, "tickInnerExtent" },
        { LocaleBundle.TICK_OUTER_EXTENT, "tickOuterExtent" },
        { LocaleBundle.TICK_START_VALUE, "tickStartValue" },
        { LocaleBundle.TICK_STOP_VALUE, "tickStopValue" },
        { LocaleBundle.TICK_LABEL_EXTENT, "tickLabelExtent" },
        { LocaleBundle.TICK_WIDTH, "tickWidth" },

        { LocaleBundle.TICK_CIRCLE, "TICK_CIRCLE" },
        { LocaleBundle.TICK_DIAMOND, "TICK_DIAMOND" },
        { LocaleBundle.TICK_LINE, "TICK_LINE" },
        { LocaleBundle.TICK_RECTANGLE, "TICK_RECTANGLE" },
        { LocaleBundle.TICK_REVERSE_TRIANGLE, "TICK_REVERSE_TRIANGLE" },
        { LocaleBundle.TICK_TRIANGLE, "TICK_TRIANGLE" },
        { LocaleBundle.TICK_STYLE, "tickStyle" },

        { LocaleBundle.TICK_FONT_COLOR, "tickFontColor" },
        { LocaleBundle.TICK_COLOR, "tickColor" },
        { LocaleBundle.USE_DEFAULT_PRECISION, "useDefaultPrecision" },
        { LocaleBundle.PRECISION, "precision" },

        { LocaleBundle.TYPE_FULL_CIRCLE, "TYPE_FULL_CIRCLE" },
        { LocaleBundle.TYPE_TOP_HALF_CIRCLE, "TYPE_TOP_HALF_CIRCLE" },
        { LocaleBundle.TYPE_BOTTOM_HALF_CIRCLE, "TYPE_BOTTOM_HALF_CIRCLE" },
        { LocaleBundle.TYPE_LEFT_HALF_CIRCLE, "TYPE_LEFT_HALF_CIRCLE" },
        { LocaleBundle.TYPE_RIGHT_HALF_CIRCLE, "TYPE_RIGHT_HALF_CIRCLE" },
        { LocaleBundle.TYPE_UPPER_RIGHT_QUARTER_CIRCLE, "TYPE_UPPER_RIGHT_QUARTER_CIRCLE" },
        { LocaleBundle.TYPE_LOWER_RIGHT_QUARTER_CIRCLE, "TYPE_LOWER_RIGHT_QUARTER_CIRCLE" },
        { LocaleBundle.TYPE_UPPER_LEFT_QUARTER_CIRCLE, "TYPE_UPPER_LEFT_QUARTER_CIRCLE" },
        { LocaleBundle.TYPE_LOWER_LEFT_QUARTER_CIRCLE, "TYPE_LOWER_LEFT_QUARTER_CIRCLE" },

        { LocaleBundle.GAUGE_TYPE, "type" },

        { LocaleBundle.DIRECTION_CLOCKWISE, "DIRECTION_CLOCKWISE" },
        { LocaleBundle.DIRECTION_COUNTERCLOCKWISE, "DIRECTION_COUNTERCLOCKWISE" },

        { LocaleBundle.DIRECTION, "direction" },
    };

    /**
     * Returns the table itself, not a copy. ListResourceBundle copies it into its own lookup map
     * on the first key request and answers later lookups from that map.
     */
    public Object[][] getContents() {
        return strings;
    }
}
