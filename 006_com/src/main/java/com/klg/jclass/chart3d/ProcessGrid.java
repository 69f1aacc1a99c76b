/*
 * Visits the cells of a grid region in a fixed order and hands each (x, y) cell, with a position
 * flag, to the Facet's processFacet; it also draws a fast wire mesh. processGridRegion splits the
 * region at its begin, left, eye, right and end indices into four quadrants (flags 6 to 9), then
 * the strips through the eye (flags 2 to 5) and the eye cell itself (flag 1). processGrid reads
 * the chart transform's processing order to choose whether x or y runs in the outer loop.
 * drawFastMesh joins the grid data's ScreenPoints into polylines, broken at holes, through a
 * fixed-size buffer. drawGrid and facet must be set before these calls.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

public class ProcessGrid implements Serializable
{

    //---------------------------------------------------------------------
    //    Constructor:
    //-----------------
    
    public ProcessGrid()
        {
        super();
        }
        
    public ProcessGrid(DrawGrid dg)
        {
        this();
        this.drawGrid = dg;
        }

    //---------------------------------------------------------------------
    //    Access Methods:
    //-------------------
    
    protected DrawGrid    getDrawGrid()                    { return drawGrid;                                              }
    protected void        setDrawGrid(DrawGrid drawGrid)    { this.drawGrid = drawGrid;                                     }
        
    /**
     * While this is null, processGridRegion returns at once and visits nothing.
     */
    protected Facet        getFacet()                        { return facet;                                                 }
    public    void        setFacet(Facet facet)            { this.facet = facet;                                           }
        
    //---------------------------------------------------------------------
    //    Process Grid or Block:
    //--------------------------
    
    public void processGridRegion(GridRegion previousGridRegion)
        {
        // Nothing to process without a facet.
        if (facet == null)
            return;

        // Process each Sub Grid Region:
        int lastXForward        = previousGridRegion.getXBegin();
        // Each quadrant runs from an outer index (begin or end) inward to a middle index (left or
        // right), so every quadrant is walked from the region edge toward the eye.
        int middleXForward        = previousGridRegion.getXLeft();
        int xOrigin                = previousGridRegion.getXEye();
        int middleXBackward        = previousGridRegion.getXRight();
        int lastXBackward        = previousGridRegion.getXEnd();

        int lastYForward        = previousGridRegion.getYBegin();
        int middleYForward        = previousGridRegion.getYLeft();
        int yOrigin                = previousGridRegion.getYEye();
        int middleYBackward     = previousGridRegion.getYRight();
        int lastYBackward       = previousGridRegion.getYEnd();

        // For example, the first call walks x down from end to right and y down from end to right
        // with flag 6; the other three mirror it. The flags reach processFacet unchanged.
        processGrid(lastXBackward,  middleXBackward,-1,     lastYBackward,  middleYBackward,-1,     6);
        processGrid(lastXBackward,  middleXBackward,-1,     lastYForward,   middleYForward,  1,     7);
        processGrid(lastXForward,   middleXForward,  1,     lastYBackward,  middleYBackward,-1,     8);
        processGrid(lastXForward,   middleXForward,  1,     lastYForward,   middleYForward,  1,     9);

        // Cleanup all the Vertical Facets ? (contained within the x-edge;)
        if ( middleXBackward == middleXForward + 2 )
            {
            // Right equal to left plus 2 leaves exactly one column between the two x ranges. That
            // strip is processed at x = xOrigin along both y halves, with flags 3 and 2 for the
            // forward and backward halves.
            processY(xOrigin,   lastYBackward,  middleYBackward,    -1,     2);
            processY(xOrigin,   lastYForward,   middleYForward,      1,     3);
            }

        // Cleanup all the Horizontal Facets ? (contained within the y-edge;)
        if ( middleYBackward == middleYForward + 2 )
            {
            // This is the same for a single row at yOrigin, with flags 4 and 5. When both gaps
            // exist, the eye cell itself goes last with flag 1.
            processX(yOrigin,   lastXBackward,  middleXBackward,    -1,     4);
            processX(yOrigin,   lastXForward,   middleXForward,      1,     5);
     
            // XY edges need cleanup ?
            if ( middleXBackward == middleXForward + 2 )
                facet.processFacet(xOrigin,yOrigin,1);
            }        
        }

    /**
     * Visits the rectangle from last to middle on each axis, both ends inclusive, with x in the
     * outer loop. Each axis steps +1 when its sign argument is positive and -1 otherwise. A range
     * that points the wrong way is empty; for example last 5 and middle 3 with step +1 visit
     * nothing.
     */
    protected void processXY(int lastXForward, int middleXForward, int PlusMinusOne_1, int lastYForward, int middleYForward, int PlusMinusOne_2, int positionFlag)
        {
        // X in the outer loop, Y in the inner loop
        if (PlusMinusOne_1 > 0) {
            if (PlusMinusOne_2 > 0) {
                for (int iStartX = lastXForward; iStartX <= middleXForward; iStartX++)
                    {
                    for (int iIndex = lastYForward; iIndex <= middleYForward; iIndex++) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            else {
                for (int iStartX = lastXForward; iStartX <= middleXForward; iStartX++)
                    {
                    for (int iIndex = lastYForward; iIndex >= middleYForward; iIndex--) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            }
        else {
            if (PlusMinusOne_2 > 0) {
                for (int iStartX = lastXForward; iStartX >= middleXForward; iStartX--)
                    {
                    for (int iIndex = lastYForward; iIndex <= middleYForward; iIndex++) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            else {
                for (int iStartX = lastXForward; iStartX >= middleXForward; iStartX--)
                    {
                    for (int iIndex = lastYForward; iIndex >= middleYForward; iIndex--) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            }
        }

    /**
     * Visits the same cells as processXY with y in the outer loop, so only the visiting order
     * differs.
     */
    protected void processYX(int lastXForward, int middleXForward, int PlusMinusOne_1, int lastYForward, int middleYForward, int PlusMinusOne_2, int positionFlag)
        {
        // Y in the outer loop, X in the inner loop
        if (PlusMinusOne_2 > 0) {
            if (PlusMinusOne_1 > 0) {
                for (int iIndex = lastYForward; iIndex <= middleYForward; iIndex++)
                    {
                    for (int iStartX = lastXForward; iStartX <= middleXForward; iStartX++) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            else {
                for (int iIndex = lastYForward; iIndex <= middleYForward; iIndex++)
                    {
                    for (int iStartX = lastXForward; iStartX >= middleXForward; iStartX--) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            }
        else {
            if (PlusMinusOne_1 > 0) {
                for (int iIndex = lastYForward; iIndex >= middleYForward; iIndex--)
                    {
                    for (int iStartX = lastXForward; iStartX <= middleXForward; iStartX++) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            else {
                for (int iIndex = lastYForward; iIndex >= middleYForward; iIndex--)
                    {
                    for (int iStartX = lastXForward; iStartX >= middleXForward; iStartX--) {
                        facet.processFacet(iStartX,iIndex,positionFlag);
                        }
                    }
                }
            }
        }

    protected void processGrid(int lastXForward, int middleXForward, int PlusMinusOne_1, int lastYForward, int middleYForward, int PlusMinusOne_2, int positionFlag)
        {
        // The transform is reached through drawGrid's grid data, view and chart area. drawGrid
        // must therefore be set, although processGridRegion checks only facet.
        Chart3dGridData gridData = drawGrid.getGridData();
        Chart3dDataView dataView = gridData.getDataView();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        // Only the low four bits count. Values 4 and 8 select x-outer order, and any other value
        // selects y-outer order.
        int order = area.getTransform().getProcessingOrder() & 0xf;
        
        switch (order) {
        case 4:
        case 8:
            processXY(lastXForward, middleXForward, PlusMinusOne_1, lastYForward, middleYForward, PlusMinusOne_2, positionFlag);
            break;
        default:
            processYX(lastXForward, middleXForward, PlusMinusOne_1, lastYForward, middleYForward, PlusMinusOne_2, positionFlag);
            break;
        }
        }
    
    /**
     * Visits a single row at forceY, with x running from last to middle inclusive in the direction
     * of the sign argument.
     */
    protected void processX(int forceY, int lastXForward, int middleXForward, int PlusMinusOne_1, int positionFlag)
        {
        // Process the inner grid facets:
        if (PlusMinusOne_1 > 0)
            {
            for (int iStartX = lastXForward; iStartX <= middleXForward; iStartX++)
                facet.processFacet(iStartX,forceY,positionFlag);
            }
        else {
            for (int iStartX = lastXForward; iStartX >= middleXForward; iStartX--)
                facet.processFacet(iStartX,forceY,positionFlag);
            }
        }
    
    /**
     * Visits a single column at forceX, with y running from last to middle inclusive in the
     * direction of the sign argument.
     */
    protected void processY(int forceX, int lastYForward, int middleYForward, int PlusMinusOne_1, int positionFlag)
        {
        // Process the inner grid facets:
        if (PlusMinusOne_1 > 0)
            {
            for (int iIndex = lastYForward; iIndex <= middleYForward; iIndex++)
                facet.processFacet(forceX,iIndex,positionFlag);
            }
        else {
            for (int iIndex = lastYForward; iIndex >= middleYForward; iIndex--)
                facet.processFacet(forceX,iIndex,positionFlag);
            }
        }

    /**
     * Capacity of the polyline buffer in drawFastMesh. Longer strings of points are drawn in
     * chunks that share their end points.
     */
    public static final int    MAX_POINTS = 500;

    /**
     * Draws nCount-1 segments joining consecutive buffered points, so 0 or 1 points draw nothing.
     */
    protected void flushLines(ScreenPoint [] aList, int nCount, Graphics gc)
        {
        for (int nIndex=0; nIndex < nCount-1; nIndex++) {
            gc.drawLine(aList[nIndex].getXPixel(),aList[nIndex].getYPixel(),aList[nIndex+1].getXPixel(),aList[nIndex+1].getYPixel());
            }
        }
    
    /**
     * Draws every mesh line in the elevation's mesh bottom color. The first pass draws one line
     * along y for each x enabled in the getYMesh array; the second draws one line along x for each
     * y enabled in the getXMesh array.
     */
    protected void drawFastMesh(Graphics gc)
        {
        ScreenPoint [] screenPoints = new ScreenPoint[MAX_POINTS];
        Chart3dGridData    gridData = drawGrid.getGridData();
        ScreenPoint[][]    theScreenPointGrid = gridData.getScreenPoints();
        GridLimits        gridLimits = gridData.getGridLimits();
        Chart3dDataView dataView = gridData.getDataView();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        JCSurface surface = area.getSurface();
        // The second pass indexes mesh by y, and the first pass indexes groups by x.
        boolean [] mesh = surface.getXMesh();
        boolean [] groups = surface.getYMesh();
        ScreenPoint sptr;
        int nPfIndex = 0;

        gc.setColor(dataView.getElevation().getMeshBottomColor());
        
        if (surface.isYMeshShowing())
            {
            for (int nCurrentX = gridLimits.getXOffset(); nCurrentX <= gridLimits.getXLast(); nCurrentX++)
                {
                // groups is indexed by x here, so it must cover indices up to the grid's last x.
                if (groups[nCurrentX])
                    {
                    for (int nCurrentY = gridLimits.getYOffset(); nCurrentY <= gridLimits.getYLast(); nCurrentY++)
                        {
                        sptr = theScreenPointGrid[nCurrentX][nCurrentY];

                        // Check to see if we have to break the string:
                        boolean beginNewString = false;

                        // Check for Holes in the data and break the string
                        if (sptr.isHoleValue())
                            {
                            // A hole ends the current polyline, and the hole point itself is never
                            // buffered.
                            beginNewString = true;
                            }
                        // Checking data at the end points, so make sure we do not go off the grid edge:
                        else if (nCurrentX == gridLimits.getXOffset() || theScreenPointGrid[nCurrentX-1][nCurrentY].isHoleValue())
                            {
                            // A non-hole point whose neighbours at x-1 and x+1 are both holes or
                            // off the grid also ends the string and is skipped. The edge tests
                            // short-circuit, so no index outside the limits is read. With a single
                            // column (x offset equal to x last), every point takes this path and
                            // this pass draws nothing.
                            if (nCurrentX == gridLimits.getXLast() || theScreenPointGrid[nCurrentX+1][nCurrentY].isHoleValue()) 
                                {
                                beginNewString = true;
                                } 
                            }
                        if (beginNewString) 
                            {
                            // Flush the string buffer:
                            flushLines(screenPoints,nPfIndex,gc);
                            nPfIndex = 0;
                            }
                        else {
                            // Avoid overflowing the buffer:
                            if (nPfIndex == MAX_POINTS)
                                {
                                // Flush the string buffer, keeping the last point so the line stays connected:
                                flushLines(screenPoints,nPfIndex,gc);
                                // A full buffer draws 500 points as 499 segments. The last point
                                // is then copied to slot 0, so the 501st point lands at index 1
                                // and the line stays joined.
                                screenPoints[0] = screenPoints[MAX_POINTS - 1];
                                nPfIndex = 1;
                                }
                            // Add this point to the string buffer:
                            screenPoints[nPfIndex++] = sptr;
                            }
                        }
                    }
                // Flush the string buffer:
                flushLines(screenPoints,nPfIndex,gc);
                // Ending the polyline after each x keeps lines from joining across columns. For a
                // disabled column the buffer is already empty, so nothing is drawn.
                nPfIndex = 0;
                }
            }

        // The second pass swaps the axes: x runs inside each enabled y, and the hole and isolation
        // checks look at the neighbours at y-1 and y+1.
        if (surface.isXMeshShowing())
            {
            for (int nCurrentY = gridLimits.getYOffset(); nCurrentY <= gridLimits.getYLast(); nCurrentY++)
                {
                if (mesh[nCurrentY])
                    {
                    for (int nCurrentX = gridLimits.getXOffset(); nCurrentX <= gridLimits.getXLast(); nCurrentX++)
                        {
                        sptr = theScreenPointGrid[nCurrentX][nCurrentY];

                        // Check to see if we have to break the string:
                        boolean beginNewString = false;

                        // Check for Holes in the data and break the string
                        if (sptr.isHoleValue())
                            beginNewString = true;
                        // Checking data at the end points, so make sure we do not go off the grid edge:
                        else if (nCurrentY == gridLimits.getYOffset() || theScreenPointGrid[nCurrentX][nCurrentY-1].isHoleValue())
                            {
                            // This is the mirror of the first pass's check. A point with holes or
                            // grid edges on both sides along y is dropped, and a single row (y
                            // offset equal to y last) draws nothing.
                            if (nCurrentY == gridLimits.getYLast() || theScreenPointGrid[nCurrentX][nCurrentY+1].isHoleValue())
                                beginNewString = true;
                            }

                        if (beginNewString)
                            {
                            // Flush the string buffer:
                            flushLines(screenPoints,nPfIndex,gc);
                            nPfIndex = 0;
                            }
                        else {
                            // Avoid overflowing the buffer:
                            if (nPfIndex == MAX_POINTS)
                                {
                                // Flush the string buffer, keeping the last point so the line stays connected:
                                flushLines(screenPoints,nPfIndex,gc);
                                // This carries the last point over to slot 0 exactly as in the
                                // first pass.
                                screenPoints[0] = screenPoints[MAX_POINTS - 1];
                                nPfIndex = 1;
                                }

                            // Add this point to the string buffer:
                            screenPoints[nPfIndex++] = sptr;
                            }
                        }
                    }
                    // Flush the string buffer:
                    flushLines(screenPoints,nPfIndex,gc);
                    // Ends the polyline after each y, so rows are never joined.
                    nPfIndex = 0;
                }
            }
		}

    //---------------------------------------------------------------------
    //    Instance Variables:
    //-----------------------
    protected DrawGrid            drawGrid = null;
    /**
     * Receives every processFacet call made by the grid walks.
     */
    protected Facet                facet = null;

}
