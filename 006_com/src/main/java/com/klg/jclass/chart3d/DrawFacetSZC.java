package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws the facet filled by zone, or shaded, with its contours.
 */
public class DrawFacetSZC extends DrawFacetAbstract {

    DrawFacetSZC(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        if (!polyFilledZones(xIndex, yIndex)) {
            polyFilled(xPoints, yPoints, nPoints, holeCode);
        }
        polyContours(xIndex, yIndex);
    }
}
