/*
 * Draws one grid facet as three layers: it erases the facet, then draws its outline, then its
 * contours, and each layer paints over the one before.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Draws mesh lines and contours over the erased facet.
 */
public class DrawFacetMC extends DrawFacetAbstract {

    DrawFacetMC(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {
        // The erase comes first, so the outline and contours are drawn on a cleared area and not
        // mixed with earlier drawing there.
        polyErase(xPoints, yPoints, nPoints, holeCode);
        polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
        polyContours(xIndex, yIndex);
    }
}
