package com.klg.jclass.page.render;

import com.klg.jclass.page.JCUnit;

/**
 * An item that floats to the next place in a column where it fits, aligned horizontally.
 */
public interface Floatable {

    /**
     * Returns the horizontal alignment, from 1 to 5.
     */
    public int getAlignment();

    /**
     * Returns the location, which the frame sets when it places the item.
     */
    public JCUnit.Point getLocation();

    /**
     * Returns the size of the item.
     */
    public JCUnit.Dimension getSize();
}
