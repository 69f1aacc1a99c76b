package com.klg.jclass.util.graphics;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Map;

/**
 * A component that draws its popups into a shape-defining graphics for an encoder.
 */
public interface PopupRenderer {

    /**
     * Draws the popups and returns a PopupInfo for each, keyed by what it belongs to.
     */
    public Map renderPopups(Graphics g);

    /**
     * Returns the offset of the shapes from the component's origin.
     */
    public Point getShapeOffset();
}
