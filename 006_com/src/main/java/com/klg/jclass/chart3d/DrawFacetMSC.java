/*
 * Fills the facet, then draws its outline, then its contours, so the lines and contours are
 * painted over the shaded fill.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws the shaded facet with its mesh lines and contours.
 */
public class DrawFacetMSC extends DrawFacetAbstract {

    DrawFacetMSC(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        polyFilled(xPoints, yPoints, nPoints, holeCode);
        polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
        // Contours come last, so they lie on top of both the fill and the mesh lines.
        polyContours(xIndex, yIndex);
    }
}
