package com.klg.jclass.table;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * The <code>KeyActionInitiator</code> allows you to associate a custom
 * key action initiator with KeyEvents.  
 * @see ActionInitiator
 */
public class KeyActionInitiator implements ActionInitiator, Serializable {

    /**
     * Public and mutable, so changes apply on the next isMatch call; a modifier of -1 means any
     * modifier state.
     */
    public int keycode, modifier;

    /** 
     * Constructs a KeyActionInitiator.
     * @param keycode The key code. To only see if the key was pressed or released,
     * use the key code from java.awt.KeyEvent along with a modifier of -1.
     * @param modifier The modifier key, could be SHIFT, CTRL, ALT or NONE. 
     * To only see if the key was pressed or released,
     * use the key code from java.awt.KeyEvent along with a modifier of -1.
     */
    public KeyActionInitiator(int keycode, int modifier) {
        this.keycode = keycode;
        this.modifier = modifier;
    }

    /**
     * The method is used internally to determine if the AWTEvent
     * is a match to this KeyActionInitiator.
     * @param event The AWTEvent to check
     * @return <code>true</code> if the AWTEvent was a match, <code>false</code> otherwise.
     */
    public boolean isMatch(AWTEvent event) {
        if (!(event instanceof KeyEvent)) {
            return false;
        }
	KeyEvent e = (KeyEvent) event;
        // -1 acts as a wildcard: only the key code is compared, so Shift+A and A both match.
        if (modifier == -1) {
            return keycode == e.getKeyCode();
        } else {
            // Otherwise the modifier mask must equal getModifiers exactly, so SHIFT alone does not
            // match SHIFT+CTRL.
            return keycode == e.getKeyCode()
                    && modifier == e.getModifiers();
        }
    }
}
