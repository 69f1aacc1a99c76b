package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws mesh lines colored by zone and contours over the erased facet.
 */
public class DrawFacetMZC extends DrawFacetAbstract {

    DrawFacetMZC(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        polyErase(xPoints, yPoints, nPoints, holeCode);
        if (!polyOutlineZones(xIndex, yIndex)) {
            polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
        }
        polyContours(xIndex, yIndex);
    }
}
