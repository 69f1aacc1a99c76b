package com.klg.jclass.chart;

import java.awt.event.InputEvent;
import java.io.Serializable;

/**
 * One of the choose-access methods of an {@link JCInteraction} object,
 * indicating what trigger the interaction is set to. An event
 * trigger can be associated with a modifier keys/buttons setting and a
 * defined action.
 * <p>
 * Legal values for a modifier keys/buttons are the same as those defined for a 
 * java.awt.event.MouseEvent. They are defined in java.awt.event.InputEvent.
 * <p>
 * Legal values for an action are defined in the JCInteraction class.
 * 
 */
public class EventTrigger implements Serializable
{
    /**
     * These values control whether BUTTON1_MASK is merged into the stored modifiers.
     */
    protected static final int USE_BUTTON1_ALWAYS = 0;
    protected static final int USE_BUTTON1_EXCEPT_META = 1;
    protected static final int USE_BUTTON1_NEVER = 2;

    protected int useButton1;
    /**
     * Stored after adjustModifier, so it may contain BUTTON1_MASK even when the caller did not
     * pass it. getModifiers reverses this.
     */
    protected int modifiers;
    protected int action;

    /**
     * This value indicates the interaction event is for rotating.
     * @see JCInteraction
     */
    public static final int ROTATE = 0;
    /**
     * This value indicates the interaction event is for zooming.
     * @see JCInteraction
     */
    public static final int ZOOM = 1;
    /**
     * This value indicates the interaction event is for translating.
     * @see JCInteraction
     */
    public static final int TRANSLATE = 2;
    /**
     * This value indicates the interaction event is for editing.
     * @see JCInteraction
     */
    public static final int EDIT = 3;
    /**
     * This value indicates the interaction event is for picking.
     * @see JCInteraction
     */
    public static final int PICK = 4;
    /**
     * This value indicates the interaction event is for adjusting the perspective.
     * @see JCInteraction
     */
    public static final int DEPTH = 5;
    /**
     * This value indicates the interaction event is for popping up the customizer dialog.
     * @see JCInteraction
     */
    public static final int CUSTOMIZE = 6;

    public static final int PICK_SERIES = 7;
    public static final int PICK_ITEM = 8;

    public static final int NONE = -1;

    /**
     * Leaves useButton1 at USE_BUTTON1_ALWAYS, and modifiers and action at 0 (ROTATE). These are
     * the field defaults.
     */
    EventTrigger() {
    }

    /**
     * Constructor which accepts a modifier and action value.
     * Note that unspecified modifiers imply a modifier value of 0 (no modifiers) and that the class
     * property {@code useButton1} is set to {@code USE_BUTTON1_EXCEPT_META} by
     * default (the same default that {@link com.klg.jclass.chart.JCInteraction#setUseButton1 JCInteraction.setUseButton1}
     * uses).
     *
     * @param mod The desired modifier keys/buttons used with this trigger.
     * @param act The desired action of this trigger.
     */
    public EventTrigger(int mod, int act) {
        // useButton1 must be set before setModifiers, because the adjustment reads it.
        useButton1 = USE_BUTTON1_EXCEPT_META;
        setModifiers(mod);
        setAction(act);
    }

    /**
     * Constructor which accepts the modifier, the action value, and the 
     * {@code useButton1} property (see {@link com.klg.jclass.chart.JCInteraction#setUseButton1 setUseButton1}).
     *
     * @param mod The desired modifier keys/buttons used with this trigger.
     * @param act The desired action of this trigger.
     * @param ub1 The desired value of the {@code useButton1} property for this trigger.
     *
     * @see com.klg.jclass.chart.JCInteraction#setUseButton1
     */
    public EventTrigger(int mod, int act, boolean ub1) {
        if (ub1) useButton1 = USE_BUTTON1_ALWAYS;
        else     useButton1 = USE_BUTTON1_NEVER;
        setModifiers(mod);
        setAction(act);
    }

    /**
     * Returns this event trigger's modifier keys/buttons setting.
     *
     * @return The modifiers keys/buttons associated with this trigger.
     *
     */
    public int getModifiers() {
        // Remove the button 1 bit if it was added
        return deAdjustModifier(modifiers, useButton1);
    }

    /**
     * Sets this event trigger's modifier keys/buttons setting.
     *
     * @param mod The modifier keys/buttons to be used for this trigger.
     */
    public void setModifiers(int mod) {
        // With USE_BUTTON1_EXCEPT_META, SHIFT_MASK (1) is stored as 1 | BUTTON1_MASK (16) = 17. A
        // value containing META_MASK is stored unchanged.
        modifiers = adjustModifier(mod, useButton1);
    }

    /**
     * Returns this event trigger's action setting.
     *
     * @return The predefined action associated with this trigger.
     */
    public int getAction() {
        return action;
    }

    /***
     * Adjust the modifier based on useButton1
     */
    public static int adjustModifier(int mod) {
        // The single-argument overloads assume USE_BUTTON1_EXCEPT_META, the same default the
        // two-argument constructor uses.
        return adjustModifier(mod, USE_BUTTON1_EXCEPT_META);
    }

    public static int adjustModifier(int mod, int useButton1) {
        // With USE_BUTTON1_NEVER the modifiers are never changed.
        if (useButton1 == USE_BUTTON1_NEVER)
            return mod;

        // Add InputEvent.BUTTON1_MASK to the modifiers, except when the
        // meta key is set and USE_BUTTON1_EXCEPT_META is used.
        if (useButton1 == USE_BUTTON1_ALWAYS || 
            useButton1 == USE_BUTTON1_EXCEPT_META) {

                if (useButton1 == USE_BUTTON1_ALWAYS) 
                        return mod |= InputEvent.BUTTON1_MASK;
                else if (useButton1 == USE_BUTTON1_EXCEPT_META) {
                        // if using the meta key, pass mod through as is
                        if ((mod & InputEvent.META_MASK) != 0)
                            return mod;
                        else
                            return mod |= InputEvent.BUTTON1_MASK;
                }
        }
        return mod;
    }

    /***
     * De-Adjust the modifier based on useButton1
     */
    public static int deAdjustModifier(int mod) {
        return deAdjustModifier(mod, USE_BUTTON1_EXCEPT_META);
    }

    /**
     * This mirrors adjustModifier and must use the same useButton1 value that was used to store
     * the modifiers. Otherwise the BUTTON1 bit is not restored correctly.
     */
    public static int deAdjustModifier(int mod, int useButton1) {
        if (useButton1 == USE_BUTTON1_NEVER)
            return mod;

        // Toggle off the InputEvent.BUTTON1_MASK bit added by adjustModifier,
        // except when the meta key is set and USE_BUTTON1_EXCEPT_META is used.
        if (useButton1 == USE_BUTTON1_ALWAYS || 
            useButton1 == USE_BUTTON1_EXCEPT_META) {

                if (useButton1 == USE_BUTTON1_ALWAYS) 
                        return mod ^= InputEvent.BUTTON1_MASK;
                else if (useButton1 == USE_BUTTON1_EXCEPT_META) {
                        // if using the meta key, pass mod through as is
                        if ((mod & InputEvent.META_MASK) != 0)
                            return mod;
                        else
                            return mod ^= InputEvent.BUTTON1_MASK;
                }
        }
        return mod;
    }

    /**
     * Sets this event trigger's action setting.
     * <p>
     * Only certain values are recognized as valid.  If an invalid value for the
     * action is specified, an {@code IllegalArgumentException} is thrown.
     *
     * @param act The desired action for this trigger. Only the action constants
     * of this class are valid parameters.
     *
     * @see com.klg.jclass.chart.JCInteraction
     */
    public void setAction(int act) {
        // An unchanged action returns early. Because action starts at 0, ROTATE is accepted here
        // on first use.
        if (act == action) {
            return;
        }

        switch (act) {
            // NONE and the two pick variants are valid actions as well as the documented ones.
            case (NONE):
            case (ROTATE):
            case (ZOOM):
            case (TRANSLATE):
            case (EDIT):
            case (PICK):
            case (DEPTH):
            case (CUSTOMIZE):
            case (PICK_SERIES):
            case (PICK_ITEM):
                action = act;
                break;
            default:
                throw new IllegalArgumentException("Invalid action specified for EventTrigger");
        }
    }
}
