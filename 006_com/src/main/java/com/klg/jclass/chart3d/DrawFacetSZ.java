package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws the facet filled by zone, or shaded where it has no zone.
 */
public class DrawFacetSZ extends DrawFacetAbstract {

    DrawFacetSZ(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        if (!polyFilledZones(xIndex, yIndex)) {
            polyFilled(xPoints, yPoints, nPoints, holeCode);
        }
    }
}
