package com.klg.jclass.util;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A component that can draw itself into a given graphics without being shown on screen, as for
 * images made on a server.
 */
public interface ServerRenderable {

    /**
     * Sets the graphics that the component draws into in place of its own; null gives the
     * component back its own.
     */
    public void setGraphics(Graphics g);

    /**
     * Draws the whole component into the graphics.
     */
    public void serverPaint(Graphics g);

    /**
     * Draws the whole component into a new image of its size and returns it.
     */
    public Image serverSnapshot();

    /**
     * Asks the component to place what it draws at fractional pixels; a component that draws
     * at whole pixels only keeps doing so.
     */
    public default void setUsingDoublePixels(boolean usingDoubles) {}

    public default boolean isUsingDoublePixels() { return false; }
}
