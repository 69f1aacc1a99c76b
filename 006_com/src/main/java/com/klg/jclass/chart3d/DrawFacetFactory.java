/*
 * Chooses and caches the facet drawer for a grid, based on the data view's draw code and whether
 * its elevation is transparent. createDrawFacet returns null when the grid, graphics context or
 * draw code is missing. When the code and transparency match the previous call, it reuses the
 * cached drawer and only rebinds its grid and graphics context. Otherwise it builds a new drawer
 * and records the code and transparency it was built for.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * Factory that instantiates the right draw facet call.
 */
public class DrawFacetFactory implements Serializable
{
    /**
     * Draw code and transparency of the last built drawer; together they decide whether the cached
     * drawFacet can be reused.
     */
    protected int drawCode = 0;
    protected boolean isTransparent = false;
    protected DrawFacet drawFacet = null;

    DrawFacetFactory()
    {}

    protected DrawFacet createDrawFacet(DrawGrid drawGrid, Graphics gc)
    {
        if (drawGrid == null || gc == null)
        {
            // Clearing the cache here means the next valid call cannot reuse a stale drawer and
            // builds a fresh one.
            drawCode = 0;
            drawFacet = null;
            return drawFacet;
        }

        Chart3dDataView dataView = drawGrid.getGridData().getDataView();
        boolean	transparent = dataView.getElevation().isTransparent();
        int	newDrawCode = dataView.getDrawCode();

        if (newDrawCode == 0)
        {
            drawCode = 0;
            drawFacet = null;
            return drawFacet;
        }

        // Reuse the current draw facet when the draw code and transparency are unchanged
        if (newDrawCode == drawCode
                 &&
            transparent == isTransparent)
        {
            // A matching code with no cached drawer falls through and is built again by the switch
            // below.
            if (drawFacet != null)
            {
                drawFacet.setDrawGrid(drawGrid);
                drawFacet.setGC(gc);
                return drawFacet;
            }
        }

        drawCode = newDrawCode;
        isTransparent = transparent;

        // Codes 1, 5, 9 and 13 have separate transparent and opaque drawers, and the other listed
        // codes ignore transparency. Example: code 5 with a transparent elevation builds
        // DrawFacetMZH, while the same code with an opaque elevation builds DrawFacetMZ.
        switch (drawCode)
        {
            case 1:
                if (isTransparent)
                    drawFacet = new DrawFacetMH(drawGrid, gc);
                else
                    drawFacet = new DrawFacetM(drawGrid, gc);

                break;

            case 2:
                drawFacet = new DrawFacetS(drawGrid, gc);
                break;

            case 3:
                drawFacet = new DrawFacetMS(drawGrid, gc);
                break;

            case 5:
                if (isTransparent)
                    drawFacet = new DrawFacetMZH(drawGrid, gc);
                else
                    drawFacet = new DrawFacetMZ(drawGrid, gc);
				
                break;

            case 6:
                drawFacet = new DrawFacetSZ(drawGrid, gc);    	
                break;
										
            case 7:
                drawFacet = new DrawFacetMSZ(drawGrid, gc);    	
                break;
										
            case 9:
                if (isTransparent)
                    drawFacet = new DrawFacetMCH(drawGrid, gc);
                else
                    drawFacet = new DrawFacetMC(drawGrid, gc);

                break;

            case 10:
                drawFacet = new DrawFacetSC(drawGrid, gc);    	
                break;
										
            case 11:
                drawFacet = new DrawFacetMSC(drawGrid, gc);    	
                break;

            case 13:
                if (isTransparent)
                    drawFacet = new DrawFacetMZCH(drawGrid, gc);
                else
                    drawFacet = new DrawFacetMZC(drawGrid, gc);

                break;
									
            case 14:
                drawFacet = new DrawFacetSZC(drawGrid, gc);    	
                break;
																
			case 15:
				drawFacet = new DrawFacetMSZC(drawGrid, gc);
				break;

            default:
                break;
        }

        return drawFacet;
    }
}
