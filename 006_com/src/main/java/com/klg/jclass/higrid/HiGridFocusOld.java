/*
 * Focus listener for a grid that does nothing on any focus gain or loss.
 */
package com.klg.jclass.higrid;

import java.awt.event.FocusEvent;

public class HiGridFocusOld extends HiGridFocusAdapter {

    public HiGridFocusOld() { super(); }
    public HiGridFocusOld(HiGrid grid) { super(grid); }

    public void focusGained(FocusEvent e) {}
    public void focusLost(FocusEvent e) {}
}
