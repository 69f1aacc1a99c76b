package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws mesh lines over the erased facet, hiding what lies behind it.
 */
public class DrawFacetM extends DrawFacetAbstract {

    DrawFacetM(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        polyErase(xPoints, yPoints, nPoints, holeCode);
        polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
    }
}
