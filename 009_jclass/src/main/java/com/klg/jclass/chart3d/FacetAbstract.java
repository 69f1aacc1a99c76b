/*
 * Base for facet handlers bound to a DrawGrid. It keeps the grid's data beside the grid and reuses
 * a pair of pixel-coordinate arrays. It also projects data coordinates to screen points through
 * the chart area's view transform. Subclasses supply processFacet.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Point4d;

public abstract class FacetAbstract implements Facet, Serializable {

	protected int xPoints[] = null;
	protected int yPoints[] = null;
	protected DrawGrid drawGrid = null;
	/**
	 * Kept in step with drawGrid by the constructor and setDrawGrid, and stays null when no grid
	 * is set.
	 */
	protected Chart3dGridData data = null;

	FacetAbstract() {
	}

	public FacetAbstract(DrawGrid drawGrid) {
		this.drawGrid = drawGrid;

		if (drawGrid != null) {
			this.data = drawGrid.getGridData();
		}
	}

	protected DrawGrid getDrawGrid() {
		return drawGrid;
	}

	protected void setDrawGrid(DrawGrid drawGrid) {
		this.drawGrid = drawGrid;
		// Cleared first so a null grid leaves no stale data behind.
		this.data = null;

		if (drawGrid != null) {
			this.data = drawGrid.getGridData();
		}
	}

	public abstract void processFacet(int facet, int sortId, int sortX);

	protected void fillPointArrays(ScreenPoint[] spt, int num) {
		// The arrays only grow: a smaller num reuses larger arrays, so entries past num may hold
		// earlier values.
		if (xPoints == null || xPoints.length < num) {
			xPoints = new int[num];
			yPoints = new int[num];
		}
		for (int i = 0; i < num; i++) {
			xPoints[i] = spt[i].getXPixel();
			yPoints[i] = spt[i].getYPixel();
		}
	}

	protected ScreenPoint getScreenPoint(double x, double y, double z) {
		// Requires data to be set.
		JCChart3dArea c3dArea = data.getDataView().getChart3d().getChart3dArea();
		Transform transform = c3dArea.getTransform();
		
		// A w of 1 makes a homogeneous point; the transformed x and y are rounded to the nearest
		// pixel, so 10.5 becomes 11 and 10.4 becomes 10.
		Point4d pt = new Point4d(x, y, z, 1.0);
		Transform.transformPoint(transform.getView(), pt);
		ScreenPoint spt = new ScreenPoint(
			(int) Math.round(pt.x), (int) Math.round(pt.y));
		
		return spt;
	}

}
