package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws mesh lines colored by zone and contours of a transparent surface.
 */
public class DrawFacetMZCH extends DrawFacetAbstract {

    DrawFacetMZCH(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        if (!polyOutlineZones(xIndex, yIndex)) {
            polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
        }
        polyContours(xIndex, yIndex);
    }
}
