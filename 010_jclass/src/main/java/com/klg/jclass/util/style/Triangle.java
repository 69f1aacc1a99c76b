package com.klg.jclass.util.style;

import java.io.Serializable;

/**
 * Creates a triangular plot symbol.
 */

public class Triangle extends JCShape implements Serializable {

    /**
     * Sets the size of the triangle.
     * @param newSize The size - used as both the height and width.
     */
    protected void resize(int newSize) {
	// The point arrays are rebuilt only when the size changes.
	if (size == newSize)
	    return;

	size = newSize;
	x = new int[3];
	y = new int[3];
	// Odd sizes round down: size 7 gives half 3, a 6-pixel-wide triangle with its apex at negative
	// y.
	int half = size/2;

	x[0] = -half;
	y[0] = half;

	x[1] = 0;
	y[1] = -half;

	x[2] = half;
	y[2] = half;
    }
}
