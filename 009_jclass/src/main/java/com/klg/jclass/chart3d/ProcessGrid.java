/*
 * Visits every point of a grid region through the facet's processFacet callback in a fixed order
 * around the eye point, and can also draw a quick wire mesh straight from the grid's screen
 * points. processGridRegion walks four corner quadrants first, then the eye column, the eye row
 * and the center, and tags each visit with its own edges code. processGrid reads the chart
 * transform's processing order to choose whether x or y is the outer loop. drawGrid must be set
 * before processGrid or drawFastMesh runs, and facet must be set or processGridRegion does
 * nothing.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

/**
	Processes the points in a draw region.  The DrawGrid is passed, allowing
	the processFacet method in the Facet to be called.
	*/
public class ProcessGrid implements Serializable
{
	/**
	 * Size of the point buffer in drawFastMesh; longer mesh lines are drawn in chunks of this many
	 * points.
	 */
	public static final int MAX_POINTS = 500;

	protected DrawGrid drawGrid = null;
	protected Facet facet = null;

	public ProcessGrid()
		{ this(null); }

	public ProcessGrid(DrawGrid drawGrid)
		{ this.drawGrid = drawGrid; }

	protected DrawGrid getDrawGrid()
		{ return drawGrid; }

	protected void setDrawGrid(DrawGrid drawGrid)
		{ this.drawGrid = drawGrid; }

	protected Facet getFacet()
		{ return facet; }

	/**
		Sets the facet that processes each grid point
		@param facet
		@see Facet
		*/
 	public void setFacet(Facet facet)
		{ this.facet = facet; }

	/**
		Fills the region, when necessary.
		*/
	public void processGridRegion(GridRegion gridRegion)
	{
		if (facet == null)
			return;
		int xBegin = gridRegion.getXBegin(),
            xleft  = gridRegion.getXLeft(),
            xEye   = gridRegion.getXEye(),
            xright = gridRegion.getXRight(),
            xEnd   = gridRegion.getXEnd(),
            yBegin = gridRegion.getYBegin(),
            yleft  = gridRegion.getYLeft(),
            yEye   = gridRegion.getYEye(),
            yright = gridRegion.getYRight(),
			yEnd   = gridRegion.getYEnd();

		// the four corner quadrants
		processGrid(xEnd,  xright, -1,
					yEnd,  yright, -1, 6);

		processGrid(xEnd,  xright, -1,
					yBegin, yleft,  1, 7);

		processGrid(xBegin,  xleft,  1,
					yEnd,  yright, -1, 8);

		processGrid(xBegin,  xleft,  1,
					yBegin, yleft,  1, 9);

		// the column through the eye
		if (xright == xleft + 2)
		{
			processY(xEye, yEnd,   yright, -1, 2);
			processY(xEye, yBegin, yleft,   1, 3);
		}

		// the row through the eye
		if (yright == yleft + 2)
		 {
			 processX(yEye, xEnd,   xright, -1, 4);
			 processX(yEye, xBegin, xleft,   1, 5);

			 // center point
			 if (xright == xleft + 2)
				facet.processFacet(xEye, yEye, 1);
		}
	}

	/**
	 * Calls processFacet on every point of the inclusive rectangle, with i as the outer loop; only
	 * the sign of each delta matters, and a start already past its end gives no calls.
	 */
	protected void processXY(int iFirst, int iLast, int iDelta, int jFirst, int jLast, int jDelta, int edges)
	{
		if (iDelta > 0)
		{
			if (jDelta > 0)
			{
				for (int i = iFirst; i <= iLast; ++i)
                    for (int j = jFirst; j <= jLast; ++j)
						facet.processFacet(i, j, edges);
			}
			else
			{
				for (int i = iFirst; i <= iLast; ++i)
                    for (int j = jFirst; j >= jLast; --j)
						facet.processFacet(i, j, edges);
			}
		}
		else
		{
			if (jDelta > 0)
			{
				for (int i = iFirst; i >= iLast; --i)
                    for (int j = jFirst; j <= jLast; ++j)
						facet.processFacet(i, j, edges);
			}
			else
			{
				for (int i = iFirst; i >= iLast; --i)
                    for (int j = jFirst; j >= jLast; --j)
						facet.processFacet(i, j, edges);
			}
		}
	}

	/**
	 * Same rectangle as processXY, but j is the outer loop, so points are visited row by row
	 * instead of column by column.
	 */
	protected void processYX(int iFirst, int iLast, int iDelta, int jFirst, int jLast, int jDelta, int edges)
	{
		if (jDelta > 0)
		{
			if (iDelta > 0)
			{
				for (int j = jFirst; j <= jLast; ++j)
					for (int i = iFirst; i <= iLast; ++i)
						facet.processFacet(i, j, edges);
			}
			else
			{
				for (int j = jFirst; j <= jLast; ++j)
					for (int i = iFirst; i >= iLast; --i)
						facet.processFacet(i, j, edges);
			}
		}
		else if (iDelta > 0)
		{
			for (int j = jFirst; j >= jLast; --j)
				for (int i = iFirst; i <= iLast; ++i)
					facet.processFacet(i, j, edges);
		}
		else
		{
			for (int j = jFirst; j >= jLast; --j)
				for (int i = iFirst; i >= iLast; --i)
					facet.processFacet(i, j, edges);
		}
	}

	protected void processGrid(int iFirst, int iLast, int iDelta, int jFirst, int jLast, int jDelta, int edges)
	{
		Chart3dGridData data = drawGrid.getGridData();
		JCChart3dArea area = data.getDataView().getChart3d().getChart3dArea();
		// Only the low four bits of the processing order are used: values 4 and 8 give an x-outer
		// walk, and any other value gives a y-outer walk.
		int order = area.getTransform().getProcessingOrder() & 0xf;
		switch (order)
		{
			case 4:
			case 8:
				processXY(iFirst, iLast, iDelta, jFirst, jLast, jDelta, edges);
				break;
			default:
				processYX(iFirst, iLast, iDelta, jFirst, jLast, jDelta, edges);
				break;
		}
	}

	protected void processX(int j0, int iFirst, int iLast, int iDelta, int edges)
	{
		if (iDelta > 0)
		{
			for (int i = iFirst; i <= iLast; ++i)
				facet.processFacet(i, j0, edges);
		}
		else
		{
			for (int i = iFirst; i >= iLast; --i)
				facet.processFacet(i, j0, edges);
		}
	}

	protected void processY(int i0, int jFirst, int jLast, int jDelta, int edges)
	{
		if (jDelta > 0)
		{
			for (int j = jFirst; j <= jLast; ++j)
				facet.processFacet(i0, j, edges);
		}
		else
		{
			for (int j = jFirst; j >= jLast; --j)
				facet.processFacet(i0, j, edges);
		}
	}

	/**
	 * Joins consecutive points with n - 1 segments, so n of 0 or 1 draws nothing.
	 */
	protected void flushLines(ScreenPoint[] pts, int n, Graphics gc)
	{
		for (int i = 0; i < n - 1; ++i)
			gc.drawLine(pts[i].getXPixel(), pts[i].getYPixel(), pts[i + 1].getXPixel(), pts[i + 1].getYPixel());
	}

	protected void drawFastMesh(Graphics gc)
	{
		ScreenPoint[] pts = new ScreenPoint[MAX_POINTS];
		Chart3dGridData gridData 			= drawGrid.getGridData();
		ScreenPoint[][] screenPoints 		= gridData.getScreenPoints();
		GridLimits gridLimits			= gridData.getGridLimits();
		Chart3dDataView dataView 			= gridData.getDataView();
		JCChart3dArea area				= dataView.getChart3d().getChart3dArea();
		JCSurface surface				= area.getSurface();
		boolean[] xMesh					= surface.getXMesh();
		boolean[] yMesh					= surface.getYMesh();

		// One color, the elevation's mesh bottom color, is used for the whole mesh.
		gc.setColor(dataView.getElevation().getMeshBottomColor());

		// lines are broken at holes so gaps in the mesh are not bridged

		int k = 0;

		if (surface.isYMeshShowing())
		{
			for (int i = gridLimits.getXOffset(); i <= gridLimits.getXLast(); ++i)
			{
				if (yMesh[i])
				{
					for (int j = gridLimits.getYOffset(); j <= gridLimits.getYLast(); ++j)
					{
						// A point breaks the line if it is a hole itself, or if both of its
						// neighbours across the line are holes or beyond the grid limits. With a
						// single column (XOffset equal to XLast), both tests hold, so no y-mesh
						// line is drawn.
						boolean hole = (screenPoints[i][j]).isHoleValue() ||
										  ((i == gridLimits.getXOffset() || (screenPoints[i - 1][j]).isHoleValue()) && (i == gridLimits.getXLast() || (screenPoints[i + 1][j]).isHoleValue()));
						if (hole)
						{
							flushLines(pts, k, gc);
							k = 0;
						}
						else
						{
							// When the buffer is full, the chunk is drawn and its last point
							// becomes the first point of the next chunk, so the line stays
							// connected across the break.
							if (k == MAX_POINTS)
							{
								flushLines(pts, k, gc);
								pts[0] = pts[MAX_POINTS - 1];
								k = 1;
							}
							pts[k] = screenPoints[i][j];
							++k;
						}
					}
				}
				// Runs for every column, even ones with no mesh line, which finishes the current
				// line so it never joins the next column.
				flushLines(pts, k, gc);
				k = 0;
			}
		}
		// Mirror of the y-mesh pass: lines run along x for each j where xMesh is set, and holes
		// are tested against the j - 1 and j + 1 neighbours.
		if (surface.isXMeshShowing())
		{
			for (int j = gridLimits.getYOffset(); j <= gridLimits.getYLast(); ++j)
			{
				if (xMesh[j])
				{
					for (int i = gridLimits.getXOffset(); i <= gridLimits.getXLast(); ++i)
					{
						boolean hole = (screenPoints[i][j]).isHoleValue() ||
							((j == gridLimits.getYOffset() || (screenPoints[i][j - 1]).isHoleValue()) && (j == gridLimits.getYLast() || (screenPoints[i][j + 1]).isHoleValue()));
						if (hole)
						{
							flushLines(pts, k, gc);
							k = 0;
						}
						else
						{
							if (k == MAX_POINTS)
							{
								flushLines(pts, k, gc);
								pts[0] = pts[MAX_POINTS - 1];
								k = 1;
							}
							pts[k] = screenPoints[i][j];
							++k;
						}
					}
				}
				flushLines(pts, k, gc);
				k = 0;
			}
		}
	}
}
