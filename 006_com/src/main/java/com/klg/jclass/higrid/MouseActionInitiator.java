package com.klg.jclass.higrid;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 *
 * MouseActionInitiator is used to determine when an action should be initiated.
 * It tracks which mouse button, combined with which MouseEvent modifiers, is required to initiate an action.
 */
public class MouseActionInitiator implements ActionInitiator, Serializable {

    /**
     * Matches any button mask.
     */
    public static final int ANY_BUTTON_MASK = -1;
    public int button_mask;
    public int modifier;

    static final long serialVersionUID = 2452909788192167913L;

    /**
     * Constructor taking button mask and modifier
     * @param button_mask MouseEvent.BUTTONx_MASK (can be combined by OR'ing) or ANY_BUTTON_MASK
     * @param modifier MouseEvent.XXX_MASK
     */
    public MouseActionInitiator(int button_mask, int modifier) {
        this.button_mask = button_mask;
        this.modifier = modifier;
    }

    /**
     * The button test needs only one of the mask's bits to be present. A nonzero modifier matches
     * when any one of its bits is set, not all of them. With modifier 0 the event's modifiers must
     * equal the button mask exactly. For example, with BUTTON1_MASK (16), a plain left press (16)
     * matches but shift plus left (17) does not.
     */
    public boolean isMatch(AWTEvent e) {
        if (!(e instanceof MouseEvent)) {
            return false;
        }
        MouseEvent me = (MouseEvent) e;
        if ((button_mask != ANY_BUTTON_MASK) && ((me.getModifiers() & button_mask) == 0)) {
            return false;
        }

        // if any modifier
        if (modifier == ANY_BUTTON_MASK || ((me.getModifiers() & modifier) != 0)) {
            return true;
        }
        // if no modifier
        if (modifier == 0 && me.getModifiers() == button_mask) {
            return true;
        }
        return false;


    }

    public String toString() {
        return "Button Mask=" + button_mask + " Modifier=" + modifier;
    }
}
