/*
 * Provides the shared drawing steps for one projected grid cell of a 3D chart: solid fill,
 * background erase, mesh outline, contour zone fill, zone mesh and contour lines. Subclasses
 * combine these steps in draw(), and each step paints on the held Graphics using colours reached
 * through drawGrid's data view. Fill and outline colours depend on whether the polygon's winding
 * makes it backfacing, which selects the bottom colour over the top one. drawGrid and gc must be
 * set, by constructor or setters, before any poly method runs. polyOutline, polyFilled and
 * polyErase draw nothing unless holeCode is 0.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

public abstract class DrawFacetAbstract implements DrawFacet, Serializable {

    protected DrawGrid drawGrid = null;
    /**
     * This field is transient, so after deserialization it is null until setGC supplies a new
     * Graphics.
     */
    protected transient Graphics gc = null;

    /**
     * Only affects three-point polygons in polyOutline, where it decides whether their single edge
     * is drawn; other polygons are outlined whether or not it is set.
     */
    protected boolean drawMeshLine = false;

    DrawFacetAbstract() { }

    DrawFacetAbstract(DrawGrid drawGrid, Graphics gc) {
        this.drawGrid = drawGrid;
        this.gc = gc;
    }

    public void setDrawGrid(DrawGrid drawGrid) {
        this.drawGrid = drawGrid;
    }

    public DrawGrid getDrawGrid() {
        return(drawGrid);
    }

    public void setGC(Graphics gc) {
        this.gc = gc;
    }

    public Graphics getGC() {
        return(gc);
    }

    public void setDrawMeshLine(boolean drawMeshLine) {
        this.drawMeshLine = drawMeshLine;
    }

    public boolean getDrawMeshLine() {
        return(drawMeshLine);
    }

    public void polyOutline(int[] xPoints, int[] yPoints, int nPoints,
                            int holeCode, int xIndex, int yIndex) {

        Chart3dDataView dataView = drawGrid.getDataView();
        JCElevation elevation = dataView.getElevation();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        JCSurface surface = area.getSurface();

        // A triangle draws only its edge from point 1 to point 2, and only with drawMeshLine on.
        // Any other polygon is treated as a four-corner cell, so the point arrays need at least
        // four entries.
        if (holeCode == 0) {
            if (nPoints == 3) {
                if (drawMeshLine) {
                    if (JCChart3dUtil.backfacing(xPoints, yPoints)) {
                        gc.setColor(elevation.getMeshBottomColor());
                    } else {
                        gc.setColor(elevation.getMeshTopColor());
                    }
                    gc.drawLine(xPoints[1], yPoints[1], xPoints[2], yPoints[2]);
                }
            } else {
                if (JCChart3dUtil.backfacing(xPoints, yPoints)) {
                    gc.setColor(elevation.getMeshBottomColor());
                } else {
                    gc.setColor(elevation.getMeshTopColor());
                }

                // xMesh is indexed by yIndex and yMesh by xIndex, and each must have room for
                // index+1. For xIndex 2 and yIndex 5, edge 1-2 needs xMesh[6], edge 3-0 needs
                // xMesh[5], edge 0-1 needs yMesh[2] and edge 2-3 needs yMesh[3].
                boolean[] xMesh = surface.getXMesh();
                boolean[] yMesh = surface.getYMesh();

                // Draw only the cell edges that lie on enabled mesh lines
                if (xMesh[yIndex+1])
                    gc.drawLine(xPoints[1], yPoints[1], xPoints[2], yPoints[2]);
                if (xMesh[yIndex])
                    gc.drawLine(xPoints[3], yPoints[3], xPoints[0], yPoints[0]);
                if (yMesh[xIndex])
                    gc.drawLine(xPoints[0], yPoints[0], xPoints[1], yPoints[1]);
                if (yMesh[xIndex+1])
                    gc.drawLine(xPoints[2], yPoints[2], xPoints[3], yPoints[3]);
            }
        }
    }

    public void polyFilled(int[] xPoints, int[] yPoints, int nPoints, int holeCode) {

        JCElevation elevation = drawGrid.getDataView().getElevation();

        if (holeCode == 0) {
            if (JCChart3dUtil.backfacing(xPoints, yPoints)) {
                gc.setColor(elevation.getShadedBottomColor());
            } else {
                gc.setColor(elevation.getShadedTopColor());
            }
            gc.fillPolygon(xPoints, yPoints, nPoints);
        }
    }


    public void polyErase(int[] xPoints, int[] yPoints, int nPoints, int holeCode) {

        JCChart3dArea area = drawGrid.getDataView().getChart3d().getChart3dArea();
        JCPlotCube plotCube = area.getPlotCube();
        // Erasing covers the polygon with the plot cube's background setting, applied to gc
        // through this fill style.
        JCFillStyle fillStyle = new JCFillStyle(plotCube.getDrawBackground(), 1);

        if (holeCode == 0) {
            fillStyle.updateGraphics(gc);
            gc.fillPolygon(xPoints, yPoints, nPoints);
        }
    }

    public boolean polyFilledZones(int xIndex, int yIndex) {

        Chart3dGridData data = drawGrid.getGridData();
        GridLimits gridLimits = data.getGridLimits();
        JCContour contour = data.getDataView().getContour();

        // Cell indices are shifted by the grid limits' offsets into the contour's index space, so
        // xIndex 7 with xOffset 2 becomes 5. The returned flag reports whether fillCell handled
        // the cell, and callers use it to decide on a plain fill.
        return(contour.fillCell(gc, xIndex-gridLimits.getXOffset(), yIndex-gridLimits.getYOffset()));
    }

    public void polyContours(int xIndex, int yIndex) {

        Chart3dGridData data = drawGrid.getGridData();
        GridLimits gridLimits = data.getGridLimits();
        JCContour contour = data.getDataView().getContour();

        // Uses the same offset shift as polyFilledZones before drawing the cell's contour lines.
        contour.drawCellContours(gc, xIndex-gridLimits.getXOffset(), yIndex-gridLimits.getYOffset());
    }


    public boolean polyOutlineZones(int xIndex, int yIndex) {

        Chart3dGridData data = drawGrid.getGridData();
        GridLimits gridLimits = data.getGridLimits();
        JCContour contour = data.getDataView().getContour();

        // Uses the same offset shift, and passes zoneMeshCell's boolean back unchanged.
        return(contour.zoneMeshCell(gc, xIndex-gridLimits.getXOffset(), yIndex-gridLimits.getYOffset()));
    }

    /**
     * Each subclass decides which poly steps run for one cell and in what order.
     */
    public abstract void draw(int[] xPoints, int[] yPoints, int nPoints,
              int holeCode, int xIndex, int yIndex);
}
