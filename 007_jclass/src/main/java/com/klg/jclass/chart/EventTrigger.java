package com.klg.jclass.chart;

import java.awt.event.InputEvent;
import java.io.Serializable;

public class EventTrigger implements Serializable {

    /**
     * Modes for folding the button1 bit into stored modifiers.
     */
    protected static final int USE_BUTTON1_ALWAYS	= 0;
    protected static final int USE_BUTTON1_EXCEPT_META	= 1;
    protected static final int USE_BUTTON1_NEVER	= 2;

    protected int useButton1;
    protected int modifiers;
    protected int action;

    public static final int ROTATE	= 0;
    public static final int ZOOM	= 1;
    public static final int TRANSLATE	= 2;
    public static final int EDIT	= 3;
    public static final int PICK	= 4;
    public static final int DEPTH	= 5;
    public static final int CUSTOMIZE	= 6;
    public static final int NONE	= -1;

    /**
     * Fields keep Java defaults: mode 0 (always add button1), modifiers 0, action 0 (ROTATE).
     */
    EventTrigger() {
    }

    public EventTrigger(int modifier, int action) 
    {
	// The two-argument form adds button1 unless button 3 is pressed.
	this.useButton1 = USE_BUTTON1_EXCEPT_META;
	setModifiers(modifier);
	this.action = action;
    }

    public EventTrigger(int modifier, int action, boolean xbutton1)
    {
	// True always adds button1; false stores the modifiers unchanged.
	if (xbutton1)
	    this.useButton1 = USE_BUTTON1_ALWAYS;
	else
	    this.useButton1 = USE_BUTTON1_NEVER;
	setModifiers(modifier);
	this.action = action;
    }

    /**
     * Helper method to adjust a modifier value (like ev.getModifiers()) to
     * consider button1 as the OR of all the buttons, unless the meta
     * (button 3) bit is set.
     */
    public static int adjustModifier(int mod)
    {
	return adjustModifier(mod, USE_BUTTON1_EXCEPT_META);
    }

    /**
     * Example in except-meta mode: CTRL_MASK becomes CTRL_MASK | BUTTON1_MASK, while any value
     * containing BUTTON3_MASK is kept as is. An unknown mode returns mod unchanged.
     */
    public static int adjustModifier(int mod, int useButton1)
    {
	if (useButton1==USE_BUTTON1_NEVER)
	    return mod;
    	else if (useButton1==USE_BUTTON1_ALWAYS)
	    return mod | InputEvent.BUTTON1_MASK;
    	else if (useButton1==USE_BUTTON1_EXCEPT_META) {
	    if ((mod&InputEvent.BUTTON3_MASK)!=0)
    	         return mod;
    	    else
	         return mod | InputEvent.BUTTON1_MASK;
    	}
        else return mod;
    }

    public static int deAdjustModifier(int mod)
    {
	return deAdjustModifier(mod, USE_BUTTON1_EXCEPT_META);
    }

    /**
     * XOR toggles the button1 bit, so it restores the input of adjustModifier when that input had
     * no button1 bit set; same mode rules as adjustModifier.
     */
    public static int deAdjustModifier(int mod, int useButton1)
    {
	if (useButton1==USE_BUTTON1_NEVER)
	    return mod;
    	else if (useButton1==USE_BUTTON1_ALWAYS)
	     return mod ^ InputEvent.BUTTON1_MASK;
    	else if (useButton1==USE_BUTTON1_EXCEPT_META) {
	      if ((mod&InputEvent.BUTTON3_MASK)!=0)
    	           return mod;
    	      else
	           return mod ^ InputEvent.BUTTON1_MASK;
    	} else return mod;
    }

    /**
     * Returns the action to be performed in the chart when this EventTrigger is
     * invoked.  The returned value can be:
     *<ul>
     * <li> {@link #CUSTOMIZE}
     * <li> {@link #DEPTH DEPTH}
     * <li> {@link #EDIT EDIT}
     * <li> {@link #PICK PICK}
     * <li> {@link #ROTATE ROTATE}
     * <li> {@link #TRANSLATE TRANSLATE}
     * <li> {@link #ZOOM ZOOM}
     * <li> {@link #NONE NONE}
     * </ul>
     * 
     * @return the action to be performed in the chart when this EventTrigger is invoked
     */
    public int getAction() {
	return action;
    }

    /**
     * Returns the mouse event modifier used in this EventTrigger.  These are
     * obtained directly from java.awt.event.InputEvent and the modifier
     * constants are:
     *<ul>
     * <li> {@link java.awt.event.InputEvent#ALT_MASK          Alt}
     * <li> {@link java.awt.event.InputEvent#BUTTON1_MASK      MouseButton 1}
     * <li> {@link java.awt.event.InputEvent#BUTTON2_MASK      MouseButton 2}
     * <li> {@link java.awt.event.InputEvent#BUTTON3_MASK      MouseButton 3}
     * <li> {@link java.awt.event.InputEvent#CTRL_MASK         Control}
     * <li> {@link java.awt.event.InputEvent#META_MASK         Meta}
     * <li> {@link java.awt.event.InputEvent#SHIFT_MASK        Shift}
     * </ul>
     * 
     * @return the mouse event modifier used in this EventTrigger.
     */
    public int getModifiers() {
	// Modifiers are stored in adjusted form; the getter converts back using this trigger's mode.
	return deAdjustModifier(modifiers, useButton1);
    }

    /**
     * Sets the action to be performed in the chart when this EventTrigger is
     * invoked.
     * @param action can be one of these actions:
     *<ul>
     * <li> {@link #CUSTOMIZE}
     * <li> {@link #DEPTH DEPTH}
     * <li> {@link #EDIT EDIT}
     * <li> {@link #PICK PICK}
     * <li> {@link #ROTATE ROTATE}
     * <li> {@link #TRANSLATE TRANSLATE}
     * <li> {@link #ZOOM ZOOM}
     * <li> {@link #NONE NONE}
     * </ul>
     * 
     */
    public void setAction(int action) {
	// An unchanged action returns before validation.
	if (action == this.action) {
	    return;
	}

	boolean ok = true;

	// Only the listed constants are accepted; anything else throws and leaves the action
	// unchanged.
	switch (action) {
	case ROTATE:
	case ZOOM:
	case TRANSLATE:
	case EDIT:
	case PICK:
	case DEPTH:
	case CUSTOMIZE:
	case NONE:
	    break;
	default:
	    ok = false; 
	    break;
	}

	if (ok) {
	    this.action = action;
	} else {
	    throw new IllegalArgumentException
		    ("Invalid action specified for EventTrigger");
	}
    }

    /**
     * Sets the mouse event modifier to be used with this EventTrigger.
     * @param modifier the mouse event modifier to use with this EventTrigger
     */
    public void setModifiers(int modifier) {
	// Adjustment uses useButton1, so the mode must be set before this is called; both constructors
	// set it first.
	this.modifiers = adjustModifier(modifier, useButton1);
    }
}
