/*
 * Defines shared accessible-state constants for a gauge: needle direction, interaction mode, and
 * tick and needle drawing styles. Each constant is built from a string key. Both display methods
 * turn that key into text through LocaleBundle rather than the standard accessibility bundle, so
 * text shows only for keys that bundle holds.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.util.Locale;

import javax.accessibility.AccessibleState;

public class AccessibleGaugeState extends AccessibleState {
    /**
     * Each constant's key string is the exact lookup key passed to LocaleBundle, so renaming a key
     * changes which text is shown.
     */
    public static final AccessibleGaugeState BACKWARD = new AccessibleGaugeState("Backward");
    public static final AccessibleGaugeState FORWARD = new AccessibleGaugeState("Forward");
    /**
     * Like every constant here, each interaction state is a single shared instance created once
     * when the class loads.
     */
    public static final AccessibleGaugeState INTERACTION_NONE = new AccessibleGaugeState("No Interaction");
    public static final AccessibleGaugeState INTERACTION_DRAG = new AccessibleGaugeState("Drag Interaction");
    public static final AccessibleGaugeState INTERACTION_CLICK = new AccessibleGaugeState("Click Interaction");
    public static final AccessibleGaugeState INTERACTION_CLICK_DRAG = new AccessibleGaugeState(
            "Click and drag Interaction");

    public static final AccessibleGaugeState TICK_CIRCLE = new AccessibleGaugeState("Circle Tick Style");
    public static final AccessibleGaugeState TICK_DIAMOND = new AccessibleGaugeState("Diamond Tick Style");
    public static final AccessibleGaugeState TICK_LINE = new AccessibleGaugeState("Line Tick Style");
    public static final AccessibleGaugeState TICK_RECTANGLE = new AccessibleGaugeState("Rectangle Tick Style");
    public static final AccessibleGaugeState TICK_REVERSE_TRIANGLE = new AccessibleGaugeState(
            "Reverse Triangle Tick Style");
    public static final AccessibleGaugeState TICK_TRIANGLE = new AccessibleGaugeState("Triangle Tick Style");

    public static final AccessibleGaugeState NEEDLE_RECTANGLE = new AccessibleGaugeState("Rectangle Needle Style");
    public static final AccessibleGaugeState NEEDLE_CIRCLE = new AccessibleGaugeState("Circle Needle Style");
    public static final AccessibleGaugeState NEEDLE_POINTER = new AccessibleGaugeState("Pointer Needle Style");
    public static final AccessibleGaugeState NEEDLE_TAILED_POINTER = new AccessibleGaugeState(
            "Tailed Pointer Needle Style");
    public static final AccessibleGaugeState NEEDLE_ARROW = new AccessibleGaugeState("Arrow Needle Style");
    public static final AccessibleGaugeState NEEDLE_TAILED_ARROW = new AccessibleGaugeState("Tailed Arrow Needle Style");
    public static final AccessibleGaugeState NEEDLE_TRIANGLE = new AccessibleGaugeState("Triangle Needle Style");

    /**
     * This is protected, so only this class and its subclasses can create states. The superclass
     * stores the key, and both display methods read it back.
     */
    protected AccessibleGaugeState(String key) {
        super(key);
    }

    /**
     * Ignores both arguments. The text always comes from LocaleBundle for the stored key.
     */
    public String toDisplayString(String resourceBundleName, Locale locale) {
        return LocaleBundle.string(key);
    }

    public String toDisplayString() {
        return LocaleBundle.string(key);
    }
}
