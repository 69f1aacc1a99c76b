package com.klg.jclass.higrid;

import java.awt.Component;

/**
 * Moves the keyboard focus between the grid area, its cell editor and its pop-up menu.
 * FocusManagerNew implements it for the focus system of Java 1.4 and later.
 */
public interface FocusModel {

    public void setGridArea(GridArea gridArea);

    /** Gives the focus to the component. */
    public boolean requestFocus(Component component);

    /** Gives the focus to the grid area. */
    public boolean requestFocus();
}
