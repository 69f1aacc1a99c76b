package com.klg.jclass.table;

import java.awt.AWTEvent;

/**
 *
 * The ActionInitiator object describes characteristics for Java events that cause
 * actions such as entering edit mode or toggling selections.
 *
 */
public interface ActionInitiator {
    // Disambiguation value for "no modifiers specified". If specified in
    // the modifiers, indicates that the event which
    // initiates the action must have no modifiers.
    public final static int NO_MODIFIER_MASK = 0;

    // Disambiguation value for "any modifier". If specified in the modifiers,
    // indicates that the event which initiates the action can have any modifiers.
    public final static int ANY_MODIFIER_MASK = -1;

	/**
	 * Determines whether the given event meets the criteria of this initiator.
	 * Returns <b>true</b> if the criteria have been met and the action
	 * should be performed, <b>false</b> otherwise.
	 *
	 */
	public boolean isMatch(AWTEvent e);
}
