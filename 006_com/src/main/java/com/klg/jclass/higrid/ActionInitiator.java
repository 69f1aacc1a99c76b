package com.klg.jclass.higrid;

import java.awt.AWTEvent;

/**
 * Describes the input events (a key or a mouse button, with modifiers) that start one of the
 * grid's actions. KeyActionInitiator and MouseActionInitiator implement it.
 */
public interface ActionInitiator {

    /**
     * True if the event meets the criteria of this initiator, so that the action is performed.
     */
    public boolean isMatch(AWTEvent e);
}
