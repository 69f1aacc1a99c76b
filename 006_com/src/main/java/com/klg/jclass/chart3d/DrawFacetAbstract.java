/*
 * Holds the state that surface facet drawers share: a grid, a graphics context and a mesh-line
 * flag. It also supplies the per-polygon fill, erase, outline and contour-zone routines that
 * concrete subclasses combine in their own draw method. Every routine reads its data through
 * drawGrid and paints on gc, so both must be set before any drawing call, either by the
 * two-argument constructor or by setDrawGrid and setGC. The polygon routines act only when the
 * drawing attributes are zero. The zone and contour routines turn grid facet indices into contour
 * cell indices by subtracting the grid limit offsets.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * Abstract class that implement DrawFacet.
 */
public abstract class DrawFacetAbstract implements DrawFacet, Serializable
{

    /**
     * Source of both the data view and the grid data that every poly routine looks up first.
     */
    protected DrawGrid drawGrid = null;
    protected Graphics gc = null;
    /**
     * Consulted only for three-point facets in polyOutline; four-point facets choose their edges
     * from the surface mesh flags instead.
     */
    protected boolean drawMeshLine = false;

    /**
     * Leaves grid and gc null, so setDrawGrid and setGC must be called before any drawing.
     */
    DrawFacetAbstract()
    {}

    /* package scope */ DrawFacetAbstract (DrawGrid drawGrid, Graphics gc)
    {
        this.drawGrid = drawGrid;
        this.gc = gc;
    }

    /**
     * Draw a Facet.
     */
    public abstract void draw (int cellIndices[], int pointsList[],
                  int numberOfPoints, int drawAttr,
                  int xFacetIndex, int yFacetIndex);

    /**
     * Returns the draw grid.
     */
    public DrawGrid getDrawGrid ()
    { return drawGrid;  }

    /**
     * Returns whether to draw the mesh line for a surface.
     */
    public boolean getDrawMeshLine()
    { return drawMeshLine; }

    /**
     * Returns the graphics context to use to draw on.
     */
    public Graphics getGC ()
    { return gc; }

    /**
     * Used when the contour is drawn with polys.
     */
    public void polyContours (int xIndex, int yIndex)
    {
        Chart3dGridData gridData = drawGrid.getGridData();
        GridLimits gridLimits = gridData.getGridLimits();

        // Example: with an x offset of 2, facet column 5 draws contour cell column 3; the y index
        // is shifted the same way.
        gridData.getDataView().getContour().drawCellContours (gc,
                                          xIndex - gridLimits.getXOffset(),
                                          yIndex - gridLimits.getYOffset());
    }

    /**
     * Draw a polygon without the facet.
     */
    public void polyErase (int cellIndices[], int pointsList[],
                            int numberOfPoints, int drawAttributes)
    {
        Chart3dDataView dataView = drawGrid.getDataView();
        JCPlotCube plotCube = dataView.getChart3d().getChart3dArea().getPlotCube();

        // The fill colour is the plot cube background, so painting the polygon covers whatever was
        // drawn behind it.
        JCFillStyle style = new JCFillStyle (plotCube.getDrawBackground(), 1);

        // A nonzero attribute value skips the fill entirely.
        if (drawAttributes == 0)
        {
            style.updateGraphics(gc);
            gc.fillPolygon (cellIndices, pointsList, numberOfPoints);
        }
    }

    /**
     * Draw a polygon with shaded fill.
     */
    public void polyFilled (int cellIndices[], int pointsList[],
                                int numberOfPoints, int drawAttributes)
    {
        Chart3dDataView dataView = drawGrid.getDataView();
        JCElevation elevation = dataView.getElevation();

        if ((drawAttributes) == 0)
        {
            // Facets whose screen winding marks them as seen from behind take the shaded bottom
            // colour, the others the top colour, before the polygon is filled.
            if (JCChart3dUtil.backfacing (cellIndices, pointsList))
                gc.setColor(elevation.getShadedBottomColor());
            else
                gc.setColor(elevation.getShadedTopColor());

            gc.fillPolygon (cellIndices, pointsList, numberOfPoints);
        }
    }

    /**
     * Fill poly with color if it intersects the clipping limits.
     */
    public boolean polyFilledZones (int xFacetIndex, int yFacetIndex)
    {
        Chart3dGridData gridData = drawGrid.getGridData();
        GridLimits gridLimits = gridData.getGridLimits();

        // The boolean comes straight from the contour's fillCell for the offset-adjusted cell;
        // nothing is painted here directly.
        return (gridData.getDataView().getContour().fillCell(gc, xFacetIndex
                                     - gridLimits.getXOffset(),
                                     yFacetIndex - gridLimits.getYOffset()));
    }

    /**
     * Draw a polygon with shaded edge (mesh lines)
     */
    public void polyOutline (int cellIndices[], int pointsList[],
                                 int numberOfPoints, int drawAttributes,
                                 int yFacetIndex, int xFacetIndex)
    {

        Chart3dDataView dataView = drawGrid.getDataView();
        JCElevation elevation = dataView.getElevation();
        JCSurface surface = dataView.getChart3d().getChart3dArea().getSurface();

        /*  Draw triangular if three points */
        if ((drawAttributes) == 0)
        {
            // A triangle draws only its edge between points 1 and 2, and only when drawMeshLine is
            // set.
            if (numberOfPoints == 3)
            {
                if (drawMeshLine)
                {
                    if (JCChart3dUtil.backfacing (cellIndices, pointsList))
                        gc.setColor (elevation.getMeshBottomColor());
                    else
                        gc.setColor (elevation.getMeshTopColor());

                    gc.drawLine (cellIndices[1], pointsList[1],
                                 cellIndices[2], pointsList[2]);
                }
            }
            else
            {
                // A quad picks the mesh colour from its facing, then draws each of its four edges
                // only where the surface enables that grid line.
                if (JCChart3dUtil.backfacing (cellIndices, pointsList))
                    gc.setColor (elevation.getMeshBottomColor());
                else
                    gc.setColor (elevation.getMeshTopColor());

                boolean[] xMesh = surface.getXMesh();
                boolean[] yMesh = surface.getYMesh();

                // Edge 1-2 lies on x grid line xFacetIndex+1 and edge 3-0 on line xFacetIndex,
                // while edges 0-1 and 2-3 use yMesh at yFacetIndex and yFacetIndex+1. Each mesh
                // array therefore needs one more entry than the largest facet index. Example:
                // xFacetIndex 4 reads xMesh[5] and xMesh[4].
                if (xMesh[xFacetIndex + 1])
                    gc.drawLine (cellIndices[1], pointsList[1],
                                 cellIndices[2], pointsList[2]);

                if (xMesh[xFacetIndex])
                    gc.drawLine (cellIndices[3], pointsList[3],
                                 cellIndices[0], pointsList[0]);

                if (yMesh[yFacetIndex])
                    gc.drawLine (cellIndices[0], pointsList[0],
                                 cellIndices[1], pointsList[1]);

                if (yMesh[yFacetIndex + 1])
                    gc.drawLine (cellIndices[2], pointsList[2],
                                 cellIndices[3], pointsList[3]);
            }
        }
    }

    /**
     * Erase cell with zone color if it intersects the clipping limits.
     */
    public boolean polyOutlineZones (int xFacetIndex, int yFacetIndex)
    {
        Chart3dGridData gridData = drawGrid.getGridData();
        GridLimits gridLimits = gridData.getGridLimits();

        // Uses the same offset translation as polyFilledZones and returns the contour's
        // zoneMeshCell result unchanged.
        return gridData.getDataView().getContour().zoneMeshCell (gc, xFacetIndex
                                               - gridLimits.getXOffset(),
                                               yFacetIndex - gridLimits.getYOffset());
    }


    /**
     * Set the draw grid.
     */
    public void setDrawGrid (DrawGrid drawGrid)
    {
        this.drawGrid = drawGrid;
    }

    /**
     * Set whether to draw the mesh line for a surface.
     */
    public void setDrawMeshLine(boolean drawMeshLine)
    {
        this.drawMeshLine = drawMeshLine;
    }

    /**
     * Set the graphics context to use.
     */
    public void setGC (Graphics gc)
    {
        // The factory calls this each time it reuses a drawer, so one drawer can paint on a new
        // graphics context without being recreated.
        this.gc = gc;
    }
}
