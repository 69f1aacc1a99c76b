package com.klg.jclass.higrid;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Container;

/**
 * Sets the text and place of the row tip that the grid's vertical scrollbar shows while it is
 * dragged. GridScrollbar is the default; GridScrollbarCallbackAdapter does nothing.
 */
public interface GridScrollbarCallback {

    /** The text of the row tip for the row at the scrollbar's value. */
    public String setRowtipText(RowNode row, int currentValue, Adjustable adjustable);

    /** Places the row tip in the area. */
    public void positionRowtip(Container area, Component rowtip);
}
