/*
 * Holds parallel tables for converting gauge settings to and from text: each names array matches
 * the values array just before it entry for entry, so converting a name means finding its index in
 * the names array and reading the value at that index, and the reverse. Both halves of a pair must
 * keep the same length and order, so adding a choice means adding it at the same position in both.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.gauge.graph.JCGraph;
import com.klg.jclass.gauge.indicator.JCIndicatorGaugePanel;
import com.klg.jclass.gauge.indicator.JCIndicatorIcon;

/**
 * The names of the gauge enumerations as the property files write them, paired by index with
 * their values: entry i of a names array and of its values array describe the same choice.
 */
public class JCGaugeEnumMappings {

    /**
     * Example: "on" sits at index 1 of the strings, so it maps to value 1, and "default" maps to
     * 0.
     */
    public static final int[] anti_aliasing_values = {0, 1, 2};
    public static final String[] anti_aliasing_strings = {"default", "on", "off"};

    /**
     * Nine gauge types pair with nine names; reordering either array would make a saved name load
     * as a different type.
     */
    public static final JCCircularGauge.GaugeType[] gaugeTypes = {
        JCCircularGauge.GaugeType.FULL_CIRCLE,
        JCCircularGauge.GaugeType.TOP_HALF_CIRCLE,
        JCCircularGauge.GaugeType.BOTTOM_HALF_CIRCLE,
        JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE,
        JCCircularGauge.GaugeType.RIGHT_HALF_CIRCLE,
        JCCircularGauge.GaugeType.UPPER_RIGHT_QUARTER_CIRCLE,
        JCCircularGauge.GaugeType.LOWER_RIGHT_QUARTER_CIRCLE,
        JCCircularGauge.GaugeType.UPPER_LEFT_QUARTER_CIRCLE,
        JCCircularGauge.GaugeType.LOWER_LEFT_QUARTER_CIRCLE};
    public static final String[] gaugeType_xml_strings = {
        "full-circle", "top-half-circle", "bottom-half-circle", "left-half-circle",
        "right-half-circle", "upper-right-quarter-circle", "lower-right-quarter-circle",
        "upper-left-quarter-circle", "lower-left-quarter-circle"};

    /**
     * Circular scales take only the two rotational directions and linear scales only forward and
     * backward, each kind with its own pair of arrays.
     */
    public static final JCAbstractScale.Direction[] circularDirections = {
        JCAbstractScale.Direction.CLOCKWISE, JCAbstractScale.Direction.COUNTERCLOCKWISE};
    public static final String[] circularDirection_xml_strings = {"clockwise", "counterclockwise"};

    public static final JCAbstractScale.Direction[] linearDirection = {
        JCAbstractScale.Direction.FORWARD, JCAbstractScale.Direction.BACKWARD};
    public static final String[] linearDirection_xml_strings = {"forward", "backward"};

    public static final JCLinearScale.Orientation[] linearOrientation = {
        JCLinearScale.Orientation.HORIZONTAL, JCLinearScale.Orientation.VERTICAL};
    public static final String[] linearOrientation_xml_strings = {"horizontal", "vertical"};

    public static final JCAbstractNeedle.InteractionType[] needleInteraction = {
        JCAbstractNeedle.InteractionType.NONE, JCAbstractNeedle.InteractionType.DRAG,
        JCAbstractNeedle.InteractionType.CLICK, JCAbstractNeedle.InteractionType.CLICK_DRAG};
    public static final String[] needleInteraction_xml_strings = {"none", "drag", "click", "click-drag"};

    public static final JCIndicatorStyle[] indicatorStyles = {
        JCIndicatorStyle.RECTANGLE, JCIndicatorStyle.CIRCLE, JCIndicatorStyle.POINTER,
        JCIndicatorStyle.TAILED_POINTER, JCIndicatorStyle.ARROW, JCIndicatorStyle.TAILED_ARROW,
        JCIndicatorStyle.TRIANGLE};
    /**
     * Names such as "rectangle", "circle" and "triangle" also appear in the tick style and icon
     * shape tables, so a name alone does not say which value it stands for; the pair must be
     * chosen by the property being read.
     */
    public static final String[] indicatorStyle_strings = {
        "rectangle", "circle", "pointer", "tailed-pointer", "arrow", "tailed-arrow", "triangle"};

    public static final JCTickStyle[] tickStyles = {
        JCTickStyle.CIRCLE, JCTickStyle.DIAMOND, JCTickStyle.LINE, JCTickStyle.RECTANGLE,
        JCTickStyle.REVERSE_TRIANGLE, JCTickStyle.TRIANGLE};
    public static final String[] tickStyle_strings = {
        "circle", "diamond", "line", "rectangle", "reverse-triangle", "triangle"};

    /**
     * The graph directions are int constants from JCGraph; "up" at index 2 maps to JCGraph.UP.
     */
    public static final int[] graphDirection_values = {
        JCGraph.RIGHT, JCGraph.LEFT, JCGraph.UP, JCGraph.DOWN};
    public static final String[] graphDirection_xml_strings = {"right", "left", "up", "down"};

    public static final int[] iconShape_values = {
        JCIndicatorIcon.SHAPE_RECTANGLE, JCIndicatorIcon.SHAPE_OVAL, JCIndicatorIcon.SHAPE_TRIANGLE,
        JCIndicatorIcon.SHAPE_SQUARE, JCIndicatorIcon.SHAPE_CIRCLE, JCIndicatorIcon.SHAPE_STAR,
        JCIndicatorIcon.SHAPE_OCTAGON, JCIndicatorIcon.SHAPE_DIAMOND,
        JCIndicatorIcon.SHAPE_INVERTED_TRIANGLE, JCIndicatorIcon.SHAPE_CUSTOM};
    /**
     * Ten shapes, the last being "custom" for SHAPE_CUSTOM.
     */
    public static final String[] iconShape_xml_strings = {
        "rectangle", "oval", "triangle", "square", "circle", "star", "octagon", "diamond",
        "inverted-triangle", "custom"};

    public static final int[] indicatorDirection_values = {
        JCIndicatorGaugePanel.DIRECTION_FORWARD, JCIndicatorGaugePanel.DIRECTION_BACKWARD};
    /**
     * The same "forward"/"backward" and "horizontal"/"vertical" names as the linear scale tables
     * map here to int constants of the indicator panel instead of enum values.
     */
    public static final String[] indicatorDirection_xml_strings = {"forward", "backward"};

    public static final int[] indicatorOrientation_values = {
        JCIndicatorGaugePanel.ORIENTATION_HORIZONTAL, JCIndicatorGaugePanel.ORIENTATION_VERTICAL};
    public static final String[] indicatorOrientation_xml_strings = {"horizontal", "vertical"};

    public static final int[] indicatorValueType_values = {
        JCIndicatorGaugePanel.VALUE_BINARY, JCIndicatorGaugePanel.VALUE_DECIMAL,
        JCIndicatorGaugePanel.VALUE_MAGNITUDE_UNICHROME, JCIndicatorGaugePanel.VALUE_MAGNITUDE_MULTICHROME};
    /**
     * Index 0 "binary" maps to VALUE_BINARY and index 3 "magnitude-multichrome" to
     * VALUE_MAGNITUDE_MULTICHROME.
     */
    public static final String[] indicatorValueType_xml_strings = {
        "binary", "decimal", "magnitude-unichrome", "magnitude-multichrome"};
}
