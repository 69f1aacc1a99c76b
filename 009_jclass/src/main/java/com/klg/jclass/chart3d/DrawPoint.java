/*
 * Renders the symbols of point data. draw visits points in the order the point data sorts them,
 * while draw2dPoints visits every series and point in index order. Both read the shared
 * screen-point array from the point data. They skip points already drawn, marked as hole values or
 * hidden, and pass each remaining point's symbol and line styles, screen position and data x and y
 * to renderPoint.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Renders point data.
 */
public class DrawPoint
		extends Draw
		implements Serializable {

	/**
	 * Constructor.
	 */
	public DrawPoint() {
	}

	/**
	 * Constructor that is associated with a data view.
	 */
	public DrawPoint(Chart3dDataView dataView) {
		super(dataView);
	}

	/**
	 * Get the Chart3dPointData associated with this data view.
	 * @return Chart3dPointData.
	 */
	protected Chart3dPointData getPointData() {
		if (dataView != null) {
			// The view's elevation data is cast to point data, so the view must hold point data;
			// with no view the method returns null.
			return (Chart3dPointData)dataView.getElevationData();
		}
		return null;
	}

	/**
	 * Draw the points.
	 */
	protected void draw(Graphics gc) {
		Chart3dPointData data = getPointData();
		ScreenPoint screPoint[][] = data.getScreenPoints();

		if (!data.isDataOK()) {
			return;
		}

		// Sorting must run before getSortPoints so the list matches the current points; the list
		// order is the order points are painted.
		data.sortPoints();
		ArrayList sortList = data.getSortPoints();

		if (sortList == null) {
			return;
		}

		for (int i = 0; i < sortList.size(); i++) {
			SortPoint p = (SortPoint)sortList.get(i);
			int series = p.getSeries();
			int point  = p.getPoint();

			Chart3dPointSeries sData = data.getSeries(series);
			JCChart3dStyle style = sData.getChartStyle();
			Point3d pt = sData.getPoint(point);
			// Screen points are indexed by series and then point, the same two indices each
			// SortPoint carries.
			ScreenPoint spt = screPoint[series][point];

			if (!spt.isDrawn() && !spt.isHoleValue() && !spt.isHidden()) {
				// Only the data x and y are passed on; the z value of the point is not used here.
				renderPoint(gc, style.getSymbolStyle(), style.getLineStyle(),
					spt, pt.x, pt.y);
			}
		}
	}

	/**
	 * Draw the points (2D case).
	 */
	protected void draw2dPoints(Graphics gc) {
		Chart3dPointData data = getPointData();
		ScreenPoint screPoint[][] = data.getScreenPoints();

		if (!data.isDataOK()) {
			return;
		}

		// render the points
		for (int ser = 0; ser < data.getNumSeries(); ser++) {
			Chart3dPointSeries sData = data.getSeries(ser);
			JCChart3dStyle style = sData.getChartStyle();

			// The point count is read per series, so series may differ in length.
			for (int pt = 0; pt < sData.getNumPoints(); pt++) {
				Point3d p = sData.getPoint(pt);
				ScreenPoint spt = screPoint[ser][pt];
				if (!spt.isDrawn() && !spt.isHoleValue() && !spt.isHidden()) {
					renderPoint(gc, style.getSymbolStyle(), style.getLineStyle(),
						spt, p.x, p.y);
				}
			}
		}
	}

}
