/*
 * Matches AWT mouse events against a stored button mask and modifier mask, and orders initiators
 * by button mask and then by modifiers. isMatch rejects events that are not mouse events, then
 * checks the button bits, then the modifier bits.
 */
package com.klg.jclass.chart3d;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public class MouseActionInitiator extends ActionInitiator implements Comparable, Serializable { 

    /**
     * Constant which matches any button.
     */
    public static final int ANY_BUTTON_MASK = -1;

    static final long serialVersionUID = 2452909788192167913L;             

    public MouseActionInitiator(int buttonMask , int modifiers) {
        super();
        this.buttonMask = buttonMask;
        this.modifiers = modifiers;
    }
    
    public boolean isMatch(AWTEvent e) {
        if (!(e instanceof MouseEvent)) return false;
        MouseEvent me = (MouseEvent)e;
        // ANY_BUTTON_MASK (-1) skips the button test. Otherwise at least one bit of buttonMask
        // must be set in the event's modifiers.
        if (buttonMask != ANY_BUTTON_MASK && (me.getModifiers() & buttonMask) == 0) {
            return false;
        }
        // -1 matches any modifiers
        if (modifiers != -1
                && (me.getModifiers() & modifiers) == 0
                && !(modifiers == 0 && me.getModifiers() == buttonMask)) {
            // This is reached when modifiers is not -1, shares no bit with the event, and is not
            // the zero case. In the zero case the event's modifiers equal buttonMask exactly, so
            // modifiers 0, buttonMask 16 and event modifiers 16 still match.
            return false;
        }
        return true;
    }

    public int compareTo(Object obj) {
        int difference = 0;
        if (obj instanceof MouseActionInitiator) {
           MouseActionInitiator mai = (MouseActionInitiator)obj;
           // buttonMask decides the order and modifiers only breaks ties. Objects of any other
           // type compare as 0.
           difference = buttonMask - mai.buttonMask;
           if (difference == 0) {
                difference = modifiers - mai.modifiers;
           }
        }
        return difference;
    }

    public String toString() {
        return "Button Mask=" + buttonMask + " Modifier=" + modifiers; //NOTRANS
    }

    public int buttonMask;
    public int modifiers;
}
