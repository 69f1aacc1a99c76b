/*
 * Draws one cell by filling its contour zones, or by a plain shaded fill when zone filling returns
 * false, then draws the mesh outline and contour lines on top.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;

public class DrawFacetMSZC extends DrawFacetAbstract {

    DrawFacetMSZC() { }

    DrawFacetMSZC(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid, gc);
    }

    public void draw(int[] xPoints, int[] yPoints, int nPoints,
                     int holeCode, int xIndex, int yIndex) {

        if (!polyFilledZones(xIndex, yIndex)) {
            polyFilled(xPoints, yPoints, nPoints, holeCode);
        }

        // Outline and contours are drawn after the fill so the fill cannot paint over them.
        polyOutline(xPoints, yPoints, nPoints, holeCode, xIndex, yIndex);
        polyContours(xIndex, yIndex);
    }
}
