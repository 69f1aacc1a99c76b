package com.klg.jclass.chart3d.shape;

import java.awt.Graphics;

/**
 * Interface for symbol shapes.
 */
public interface JCSymbolShape extends java.io.Serializable {

    /**
     * Draw the shape.
     */
    public void draw(Graphics g, int x, int y);

    /**
     * Get the name of the shape.
     */
    public String getName();

    /**
     * Set the size of the shape.
     */
    public void resize(int size);
}
