/*
 * Draws only the facet's outline, with no erase or fill, so earlier drawing under the facet shows
 * through.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws mesh lines of a transparent surface.
 */
public class DrawFacetMH extends DrawFacetAbstract {

    DrawFacetMH(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
    }
}
