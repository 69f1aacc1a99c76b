package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * Class for holding information about the limits of the grid, including the
 * number of data points and the extremes of the data.
 */
public class GridLimits implements Serializable {
	protected int xOffset;    // x index of the lowest data point
	protected int yOffset;    // y index of the lowest data point
	protected int xLast;      // x index of the highest data point
	protected int yLast;	  // y index of the highest data point
	protected int numX;       // number of x points to draw
	protected int numY;	      // number of y points to draw
	
	protected Chart3dGridData data = null;
	
	/**
	 * Constructor.
	 */
	public GridLimits() {
		assignGridValues((Chart3dGridData)null);
	}
	
	/**
	 * Constructor.
	 */
	public GridLimits(Chart3dGridData data, boolean now) {
		// When now is false, the data is kept but every limit stays zero until setGridData or
		// assignGridValues runs.
		this.data = data;
		if (now) {
			assignGridValues(data);
		} else {
			assignGridValues((Chart3dGridData)null);
		}
	}
	
	/**
	 * Get the lowest x index.
	 * @return int
	 */
	public int getXOffset() {
		return this.xOffset;
	}
	
	/**
	 * Set the lowest x index.
	 * @param xOffset
	 */
	protected void setXOffset(int xOffset) {
		this.xOffset = xOffset;
	}
	
	/**
	 * Get the lowest y index.
	 * @return int
	 */
	public int getYOffset() {
		return this.yOffset;
	}
	
	/**
	 * Set the lowest y index.
	 * @param yOffset
	 */
	protected void setYOffset(int yOffset) {
		this.yOffset = yOffset;
	}

	/**
	 * Get the highest x index.
	 * @return int
	 */
	public int getXLast() {
		return this.xLast;
	}
	
	/**
	 * Set the highest x index.
	 * @param xLast
	 */
	protected void setXLast(int xLast) {
		this.xLast = xLast;
	}
	
	/**
	 * Get the highest y index.
	 * @return int
	 */
	public int getYLast() {
		return this.yLast;
	}
	
	/**
	 * Set the highest y index.
	 * @param yLast
	 */
	protected void setYLast(int yLast) {
		this.yLast = yLast;
	}
	
	public int getNumX() {
		return this.numX;
	}
	
	/**
	 * Set the number of x points.
	 * @param numX
	 */
	protected void setNumX(int numX) {
		this.numX = numX;
	}
	
	/**
	 * Gets the number of y points.
	 * @return int
	 */
	public int getNumY() {
		return this.numY;
	}
	
	/**
	 * Sets the number of y points.
	 * @param numY
	 */
	protected void setNumY(int numY) {
		this.numY = numY;
	}
	
	/**
	 * Gets the grid data associated with this instance.
	 * @return Chart3dGridData
	 */
	protected Chart3dGridData getGridData() {
		return this.data;
	}
	
	/**
	 * Sets the grid data associated with this instance.
	 * @param data
	 */
	protected void setGridData(Chart3dGridData data) {
		this.data = data;
		assignGridValues(data);
	}
	
	/**
	 * Double-check all of the grid values and insure that they are consistent
	 * with the current state of the data.
	 */
	protected void assignGridValues(Chart3dGridData data) {
		if (data == null) {
			xOffset = 0; // index of the first point to be drawn
			yOffset = 0;
			xLast   = 0; // index of the last point to be drawn
			yLast   = 0;
			numX    = 0; // number of points to be drawn
			numY    = 0;
			return;
		}
		
		JCChart3d	chart3d = data.getDataView().getChart3d();
		JCChart3dArea	c3dArea = chart3d.getChart3dArea();

		// axis 1 is x, axis 2 is y
		double xMin = c3dArea.getAxis(1).getMin();
		double xMax = c3dArea.getAxis(1).getMax();
		double yMin = c3dArea.getAxis(2).getMin();
		double yMax = c3dArea.getAxis(2).getMax();
		
		double[] xPoints = data.getXGrid();
		double[] yPoints = data.getYGrid();
		
		this.numX = data.getNumX();
		this.numY = data.getNumY();
		
		this.xOffset = data.getPointIndex(xMin, xPoints, numX);
		this.yOffset = data.getPointIndex(yMin, yPoints, numY);
		this.xLast   = data.getPointIndex(xMax, xPoints, numX);
		this.yLast   = data.getPointIndex(yMax, yPoints, numY);
		
		// insure that the last point is included
		double xa = 1.0;
		// The difference is added to 1.0 so that gaps too small to change 1.0 count as equal. For
		// example, a grid value of 1.0 with xMax 1.5 gives xb 0.5, so one more point is taken,
		// capped at the last grid index.
		double xb = xa + (xPoints[xLast] - xMax);
		if (xb != xa) {
			xLast = Math.min(xLast+1, numX-1);
		}
		
		double ya = 1.0;
		double yb = ya + (yPoints[yLast] - yMax);
		if (yb != ya) {
			yLast = Math.min(yLast+1, numY-1);
		}
		
		int dTypeID = data.getDataView().getChartType();

		// special case for the xLast == xOffset situation
		// the special case for bars is so we can draw 1 bar
		if (   (dTypeID == 0)
			|| ((dTypeID == 1) 
				   && (c3dArea.getBar().getXFormat() != 1))) {
			// Type 0, and type 1 unless the bar format is 1, need at least two points on the axis.
			// A collapsed range widens downward at the grid end and upward elsewhere; with numX 5
			// and xOffset = xLast = 4, xOffset becomes 3.
			if (xLast <= xOffset) {
				if (xLast == numX - 1) {
					xOffset = xLast - 1;
				} else {
					xLast = xOffset + 1;
				}
			}
		}
		
		if (   (dTypeID == 0)
			|| ((dTypeID == 1)
			        && (c3dArea.getBar().getYFormat() != 1))) {
			if (yLast <= yOffset) {
				if (yLast == numY - 1) {
					yOffset = yLast - 1;
				} else {
					yLast = yOffset + 1;
				}
			}
		}

		// When the grid has only one point, xOffset can be -1 at this point, so it is clamped back
		// to 0.
		xOffset = Math.max(xOffset, 0);
		yOffset = Math.max(yOffset, 0);
		xLast   = Math.min(xLast, numX - 1);
		yLast   = Math.min(yLast, numY - 1);
		
		// From here on, numX and numY count only the points in the visible range, not the whole
		// grid. For example, xOffset 2 and xLast 5 give numX 4.
		numX = xLast - xOffset + 1;
		numY = yLast - yOffset + 1;
	}
}
