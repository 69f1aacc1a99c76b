package com.klg.jclass.chart;

import java.awt.event.InputEvent;
import java.io.Serializable;

/**
 * An EventTrigger maps a combination of key and/or mouse button modifiers
 * to one of the actions defined in this class.
 *
 * <p>Depending on the button1 mode, the modifiers are stored internally
 * with InputEvent.BUTTON1_MASK added: always, never, or unless
 * InputEvent.META_MASK is set (the default).
 */
public class EventTrigger implements Serializable {
    /**
     * Button1 modes. A value round-trips only when adjustModifier and deAdjustModifier get the
     * same mode.
     */
    protected static final int USE_BUTTON1_ALWAYS = 0;
    protected static final int USE_BUTTON1_EXCEPT_META = 1;
    protected static final int USE_BUTTON1_NEVER = 2;
    protected int useButton1;

    /**
     * The modifiers.
     */
    protected int modifiers;
    /**
     * The action.
     */
    protected int action;

    /**
     * Action for rotating the chart.
     */
    public static final int ROTATE = 0;
    /**
     * Action for zooming the chart.
     */
    public static final int ZOOM = 1;
    /**
     * Action for translating the chart.
     */
    public static final int TRANSLATE = 2;
    /**
     * Action for editing data series.
     */
    public static final int EDIT = 3;
    /**
     * Action for selection of points.
     */
    public static final int PICK = 4;
    /**
     * Action for changing the depth of the chart.
     */
    public static final int DEPTH = 5;
    /**
     * Reserved.
     */
    public static final int CUSTOMIZE = 6;

    // No action.
    public static final int NONE = -1;

    /**
     * Fields keep their zero defaults: USE_BUTTON1_ALWAYS, ROTATE and no modifiers.
     */
    EventTrigger() {
    }

    public EventTrigger(int mod, int act) {
	// Default mode: button1 is added unless META_MASK is set.
	useButton1 = USE_BUTTON1_EXCEPT_META;
	setModifiers(mod);
	setAction(act);
    }

    /**
     * @param mod the keypress or mouse button modifier.
     * @param act the action to take on the mouse event.
     * @param ub1 true to always add button1 to the modifiers, false to never.
     */
    public EventTrigger(int mod, int act, boolean ub1) {
	useButton1 = ub1 ? USE_BUTTON1_ALWAYS : USE_BUTTON1_NEVER;
	setModifiers(mod);
	setAction(act);
    }

    /**
     * Get the key and/or mouse button modifiers of this Trigger.
     */
    public int getModifiers() {
	return deAdjustModifier(modifiers, useButton1);
    }

    /**
     * Modify the key and/or mouse button modifiers of this Trigger.
     * @param mod the keypress or mouse button modifier.
     */
    public void setModifiers(int mod) {
	// Stored in adjusted form; getModifiers reverses it with the same mode.
	modifiers = adjustModifier(mod, useButton1);
    }

    /**
     * Get the specific behavior associated with this event.
     */
    public int getAction() {
	return action;
    }

    // This method adjusts the given modifier for internal use.
    public static int adjustModifier(int mod) {
	return adjustModifier(mod, USE_BUTTON1_EXCEPT_META);
    }

    // This method adjusts the given modifier for internal use.
    public static int adjustModifier(int mod, int useButton1) {
	if (useButton1 == USE_BUTTON1_NEVER)
	    return mod;

	if (useButton1 == USE_BUTTON1_ALWAYS)
	    return mod | InputEvent.BUTTON1_MASK;

	// For example, SHIFT_MASK (1) becomes 17 with BUTTON1_MASK (16) added, but META_MASK (4) stays
	// 4.
	if (useButton1 == USE_BUTTON1_EXCEPT_META) {
	    if ((mod & InputEvent.META_MASK) != 0)
		return mod;
	    return mod | InputEvent.BUTTON1_MASK;
	}
	// Unknown modes leave mod unchanged.
	return mod;
    }

    // This method adjusts the given modifier from internal use.
    public static int deAdjustModifier(int mod) {
	return deAdjustModifier(mod, USE_BUTTON1_EXCEPT_META);
    }

    // This method adjusts the given modifier from internal use.
    public static int deAdjustModifier(int mod, int useButton1) {
	if (useButton1 == USE_BUTTON1_NEVER)
	    return mod;

	// XOR clears the BUTTON1_MASK that adjustModifier sets in this mode, so the input must carry
	// that bit.
	if (useButton1 == USE_BUTTON1_ALWAYS)
	    return mod ^ InputEvent.BUTTON1_MASK;

	if (useButton1 == USE_BUTTON1_EXCEPT_META) {
	    if ((mod & InputEvent.META_MASK) != 0)
		return mod;
	    return mod ^ InputEvent.BUTTON1_MASK;
	}
	return mod;
    }

    /**
     * Set the specific behavior associated with this event.
     */
    public void setAction(int act) {
	// An unchanged action returns before validation. The stored value is already a listed action
	// or the default ROTATE.
	if (act == action)
	    return;
	switch (act) {
	case NONE:
	case ROTATE:
	case ZOOM:
	case TRANSLATE:
	case EDIT:
	case PICK:
	case DEPTH:
	case CUSTOMIZE:
	    break;
	default:
	    throw (new IllegalArgumentException("Invalid action specified for EventTrigger"));
	}
	action = act;
    }
}
