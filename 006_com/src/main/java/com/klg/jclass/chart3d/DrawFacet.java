package com.klg.jclass.chart3d;

import java.awt.Graphics;

/**
 * Basic interface for the facet draw hierarchy.
 */
public interface DrawFacet
{

    /**
     * Draw a Facet.
     */
    public void draw (int cellIndices[], int pointsList[],
                        int numberOfPoints, int drawAttr,
                        int xFacetIndex, int yFacetIndex);

    /**
     * Return the draw grid.
     */
    public DrawGrid getDrawGrid();

    /**
     * Return the graphics context to use to draw on. 
     */
    public Graphics getGC();

    /**
     * Used when the contour is drawn with polys.
     */
    public void polyContours (int xIndex, int yIndex);

    /**
     * Draw a polygon without the facet.
     */
    public void polyErase (int cellIndices[], int pointsList[],
                           int numberOfPoints, int drawAttributes);

    /**
     * Draw a polygon with shaded fill.
     */
    public void polyFilled (int cellIndices[], int pointsList[],
                                int numberOfPoints, int drawAttributes);

    /**
     * Fill poly with color if it intersects the clipping limits.
     */
    public boolean polyFilledZones (int xFacetIndex, int yFacetIndex);

    /**
     * Draw a polygon with shaded edge (mesh lines)
     */
    public void polyOutline (int cellIndices[], int pointsList[],
                             int numberOfPoints, int drawAttributes,
                             int yFacetIndex, int xFacetIndex);

    /**
     * Erase cell with zone color if it intersects the clipping limits.
     */
    public boolean polyOutlineZones (int xFacetIndex, int yFacetIndex);

    /**
     * Set the draw grid.
     */ 
    public void setDrawGrid (DrawGrid drawGrid);

    /**
     * Set whether to draw the mesh line for a surface.
     */
    public void setDrawMeshLine (boolean drawMeshLine);

    /**
     * Set the graphics context to use.
     */
    public void setGC (Graphics gc);
}
