/*
 * Picks and caches the DrawFacet implementation matching the data view's draw code and the
 * elevation's transparency flag. Each call to createDrawFacet receives a grid and a Graphics. When
 * the code and transparency match the last call and a facet already exists, that same object is
 * rebound to the new grid and Graphics instead of being rebuilt. A null grid, a null Graphics, or
 * draw code 0 clears the cache and returns null.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

public class DrawFacetFactory implements Serializable {

    /**
     * Holds the draw code and transparency from the last build; each call compares against them to
     * decide on reuse.
     */
    protected int drawCode = 0;
    protected boolean isTransparent = false;

    protected DrawFacet drawFacet = null;

    public DrawFacet createDrawFacet(DrawGrid drawGrid, Graphics gc) {

        if (drawGrid != null && gc != null) {

            Chart3dDataView dataView = drawGrid.getGridData().getDataView();

            boolean newIsTransparent = dataView.getElevation().isTransparent();
            int newDrawCode = dataView.getDrawCode();

            if (newDrawCode == 0) {
                drawCode = 0;
                drawFacet = null;
            } else {
                // Reuse the cached facet when nothing relevant has changed
                if (newDrawCode == drawCode && newIsTransparent == isTransparent && drawFacet != null) {
                    // Rebinding is required because the cached facet still holds the previous
                    // call's grid and Graphics.
                    drawFacet.setDrawGrid(drawGrid);
                    drawFacet.setGC(gc);
                } else {
                    drawCode = newDrawCode;
                    isTransparent = newIsTransparent;

                    // Transparency only matters for codes 1, 5, 9 and 13, each of which picks its
                    // H variant when transparent. The other listed codes build the same class
                    // either way.
                    switch (drawCode) {
                    case  1:
                        if (isTransparent) {
                            drawFacet = new DrawFacetMH(drawGrid, gc);
                        } else {
                            drawFacet = new DrawFacetM(drawGrid, gc);
                        }
                        break;

                    case  2: drawFacet = new DrawFacetS(drawGrid, gc); break;
                    case  3: drawFacet = new DrawFacetMS(drawGrid, gc); break;

                    case  5:
                        if (isTransparent) {
                            drawFacet = new DrawFacetMZH(drawGrid, gc);
                        } else {
                            drawFacet = new DrawFacetMZ(drawGrid, gc);
                        }
                        break;

                    case  6: drawFacet = new DrawFacetSZ(drawGrid, gc); break;
                    case  7: drawFacet = new DrawFacetMSZ(drawGrid, gc); break;

                    case  9:
                        if (isTransparent) {
                            drawFacet = new DrawFacetMCH(drawGrid, gc);
                        } else {
                            drawFacet = new DrawFacetMC(drawGrid, gc);
                        }
                        break;

                    case 10: drawFacet = new DrawFacetSC(drawGrid, gc); break;
                    case 11: drawFacet = new DrawFacetMSC(drawGrid, gc); break;

                    case 13:
                        if (isTransparent) {
                            drawFacet = new DrawFacetMZCH(drawGrid, gc);
                        } else {
                            drawFacet = new DrawFacetMZC(drawGrid, gc);
                        }
                        break;

                    case 14: drawFacet = new DrawFacetSZC(drawGrid, gc); break;
                    case 15: drawFacet = new DrawFacetMSZC(drawGrid, gc); break;
                    }
                }
            }

        } else {
            // Resetting drawCode to 0 along with the facet makes the next valid call build a fresh
            // facet.
            drawCode = 0;
            drawFacet = null;
        }

        // Null when either argument was null or the draw code is 0.
        return(drawFacet);
    }
}
