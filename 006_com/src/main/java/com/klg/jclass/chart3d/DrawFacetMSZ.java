package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws the facet filled by zone, or shaded, with its mesh lines.
 */
public class DrawFacetMSZ extends DrawFacetAbstract {

    DrawFacetMSZ(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        if (!polyFilledZones(xIndex, yIndex)) {
            polyFilled(xPoints, yPoints, nPoints, holeCode);
        }
        polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
    }
}
