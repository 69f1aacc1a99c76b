package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.List;

/**
 * An internal class used by JCChart for drawing area radar charts.
 */
public class AreaRadarChartDraw extends RadarChartDraw {
	/**
	 * @exclude These fields are not intended to be part of the
	 * public API.
	 */
	protected Point firstLast = null;
	protected JCLineStyle outlineStyle = null;

	protected MinMax xlim = null;
	protected MinMax ylim = null;

	protected AreaPolygon[] areaPolygon;

	public void recalc() {
		recalc(-1, -1, -1);
	}

	public void recalc(int startPoint, int endPoint) {
		recalc(startPoint, endPoint, -1);
	}

	/**
	 * A seriesIndex of -1 means all series. A single-series call reuses the list fetched by the
	 * last full recalc.
	 */
	public void recalc(int startPoint, int endPoint, int seriesIndex) {
		cachePlotData = dataObject.getBufferPlotData();

		// fetch all the data it could need
		if (seriesIndex == -1) {
			seriesList = dataObject.getSeries();
		}

		if (seriesList == null) {
			return;
		}

		if (dataObject.getXLimits() == null) {
			return;
		}

		if (dataObject.getYLimits() == null) {
			return;
		}
		xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
		ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
		dataObject.getDataBounds(xlim, ylim);
		holeValue = dataObject.getHoleValue();

		firstLast = dataObject.getFirstLast();

		xaxis = dataObject.getXAxis();
		yaxis = dataObject.getYAxis();

		boolean ylog = yaxis.isLogarithmic();

		// calc the polygon for each series to be displayed

		// when the plot data isn't cached, the polygons are
		// calculated one series at a time while drawing or picking
		if (cachePlotData == false && seriesIndex == -1) {
			if (areaPolygon == null) {
				areaPolygon = new AreaPolygon[seriesList.size()];
			}
			return;
		}

		// Every call replaces the whole array, so a single-series recalc leaves only that series'
		// entry set.
		areaPolygon = new AreaPolygon[seriesList.size()];
		int firstSeries = (seriesIndex == -1) ? 0 : seriesIndex;
		int lastSeries = (seriesIndex == -1) ? seriesList.size() : seriesIndex + 1;

		// The passed range is ignored and replaced by the range all series share. For example,
		// series spanning points 0..9 and 2..7 give 2..7.
		firstPoint = startPoint = getFirstPoint(seriesList, firstSeries, lastSeries);
		lastPoint = endPoint = getLastPoint(seriesList, firstSeries, lastSeries);

		for (int i = firstSeries; i < lastSeries; i++) {
				ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(i);
			if (series.maxXIndex() == 0 || series.maxYIndex() == 0) continue;

			int numPts = endPoint - startPoint + 1;
			areaPolygon[i] = new AreaPolygon();
			areaPolygon[i].series = i;
			double []yvals = getYVals(series);

			double radarAngle1 = JCChartUtil.getRadarAngle(2, numPts, 0, xaxis.isReversed());
			double y1 = yvals[startPoint];
			if (ylog && y1 <= 0) {
				y1 = holeValue;
			}

			// False makes the first segment add both of its end points. Every later segment adds
			// only its end point, so points 2..5 give four vertices.
			boolean inPoly = false;

			for (int j = startPoint + 1; j <= endPoint; j++) {
				// Stops at the end of this series' values even when the shared range goes further.
				if (j >= yvals.length) {
					break;
				}
				double radarAngle2 = JCChartUtil.getRadarAngle(2, numPts, j - startPoint, false);
				double y2 = yvals[j];
				if (ylog && y2 <= 0) {
					y2 = holeValue;
				}
				inPoly = areaPolygonAddPoints(radarAngle1, y1, radarAngle2, y2, j, areaPolygon[i], inPoly);
				radarAngle1 = radarAngle2;
				y1 = y2;
			}
			// Series with no vertices become null so that draw and pick skip them.
			if (areaPolygon[i].poly.npoints == 0) {
				areaPolygon[i] = null;
			}
		}
	}

	protected int getFirstPoint(List seriesList, int firstSeries, int lastSeries) {
		// If the range holds no series, MIN_VALUE is returned unchanged.
		int firstPoint = Integer.MIN_VALUE;
		// get the highest first point index
		for (int i = firstSeries; i < lastSeries; i++) {
				ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(i);
			int index = series.getFirstPoint();
			if (index > firstPoint) {
				firstPoint = index;
			}
		}
		return firstPoint;
	}

	protected int getLastPoint(List seriesList, int firstSeries, int lastSeries) {
		// If the range holds no series, MAX_VALUE is returned unchanged.
		int lastPoint = Integer.MAX_VALUE;
		// get the lowest last point index
		for (int i = firstSeries; i < lastSeries; i++) {
				ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(i);
			int index = series.getLastPoint();
			if (index < lastPoint) {
				lastPoint = index;
			}
		}
		return lastPoint;
	}

	/**
	 * Returns a new array and leaves the series values untouched. Holes, and values of zero or
	 * less on a log axis, become Double.MAX_VALUE.
	 */
	protected double[] getYVals(ChartDataViewSeries series) {
		double []oldyvals = series.getY();
		double []yvals = new double[oldyvals.length];

		for (int i = 0; i < yvals.length; i++) {
			if (oldyvals[i] != holeValue && (!yaxis.isLogarithmic() || !(oldyvals[i] <= 0))) {
				yvals[i] = oldyvals[i];
			}
			else {
				yvals[i] = Double.MAX_VALUE;
			}
		}

		return yvals;
	}

	public void draw(Graphics gc) {
		draw(gc, -1, -1, true);
	}

	public void draw(Graphics gc, int startPoint, int endPoint, boolean forward) {
		// draw all the polygons for visible series into the given context
		if (seriesList == null) {
			return;
		}

		Rectangle clipBounds = gc.getClipBounds();

		// Don't waste our time if the clip bounds are empty
		if (clipBounds.width == 0 || clipBounds.height == 0) {
			return;
		}
		if (areaPolygon == null) {
			return;
		}

		DefineShape defShape = null;
		if (gc instanceof DefineShape) {
			defShape = (DefineShape)gc;
		}

		outlineStyle = dataObject.getOutlineStyle();

		// Forward paints the first series first, so later series lie on top. Backward reverses
		// that.
		for (int i = forward ? 0 : areaPolygon.length - 1;
			forward ? i < areaPolygon.length : i >= 0;
			i += forward ? 1 : -1) {
			// make sure we have the right array of polygon points
			if (cachePlotData == false) {
				// Builds only polygon i. It is cleared after drawing, so each draw recomputes it.
				recalc(-1, -1, i);
			}
			if (areaPolygon[i] == null) {
				continue;
			}

				ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(i);
			if (!series.isVisible()) {
				continue;
			}

			JCChartStyle style = series.getStyle();
			if (style == null) {
				continue;
			}

			JCFillStyle fstyle = style.getFillStyle();

			// update the fill orientation before the polygon is drawn
			Rectangle bounding = areaPolygon[i].poly.getBounds();
			int fillOrientation = calcFillOrientation(bounding, yaxis.origin.value,
				xaxis.reversed, yaxis.reversed);
			fstyle.updateFillOrientation(bounding, fillOrientation);

			fstyle.fillOutlinePolygon(gc, areaPolygon[i].poly, outlineStyle);

			fstyle.resetFillOrientation();

			// Per-point shapes are defined only when the graphics context implements DefineShape.
			if (defShape != null) {
					defineAreaShapes(defShape, gc, fstyle, areaPolygon[i], series);
			}
			
			if (!cachePlotData) {
				areaPolygon[i] = null;
			}
		}
	}

	private Point getPixelPolar(double xValue, double rValue) {
		return yaxis.toPixelPolar(xValue, rValue, true);
	}

	/* Adds the pixel points of one segment to the polygon.  The first
	 * segment adds both of its points, later ones only the end point.
	 * Hole values are placed at the axis minimum (maximum when the
	 * axis is reversed). */
	private boolean areaPolygonAddPoints(double x1, double y1, double x2, double y2, int j, AreaPolygon poly, boolean inPoly) {
		double r1 = y1;
		double r2 = y2;
		if (r1 == holeValue) {
			r1 = (yaxis.isReversed()) ? yaxis.max.value : yaxis.min.value;
		}
		if (r2 == holeValue) {
			r2 = (yaxis.isReversed()) ? yaxis.max.value : yaxis.min.value;
		}

		Point pnt = null;
		if (inPoly) {
			pnt = getPixelPolar(x2, r2);
			poly.poly.addPoint(pnt.x, pnt.y);
			poly.endPoint = j;
		}
		else {
			pnt = getPixelPolar(x1, r1);
			poly.poly.addPoint(pnt.x, pnt.y);
			pnt = getPixelPolar(x2, r2);
			poly.poly.addPoint(pnt.x, pnt.y);
			poly.startPoint = j - 1;
			poly.endPoint = j;
		}

		return true;
	}

	protected int calcFillOrientation(Rectangle bounding, double origin, boolean x_reversed, boolean y_reversed) {
		return 6;
	}

	protected void defineAreaShapes(DefineShape defShape, Graphics gc, JCFillStyle fstyle, AreaPolygon ap, ChartDataViewSeries series) {
		// loop thru the points in the polygon, make a polygon for each 
		// point and its neighbors and do a defineshape on it
		Point center = null;
		if (!yaxis.isReversed()) {
			// The centre is the pixel of the axis minimum at angle 0, or of the maximum when the y
			// axis is reversed.
			center = yaxis.toPixelPolar(0.0, yaxis.getMin(), true);
		}
		else {
			center = yaxis.toPixelPolar(0.0, yaxis.getMax(), true);
		}

		// Neighbour indices wrap around, so the first and last points are treated as adjacent.
		for (int k = ap.startPoint; k <= ap.endPoint; k++) {
			int thisIndex = k - ap.startPoint;
			int prevIndex = -1;
			if (thisIndex > 0) {
				prevIndex = thisIndex - 1;
			}
			else {
				prevIndex = ap.endPoint - ap.startPoint;
			}
			int nextIndex = -1;
			if (thisIndex < ap.endPoint - ap.startPoint) {
				nextIndex = thisIndex + 1;
			}
			else {
				nextIndex = 0;
			}

			Polygon shapePoly = null;
			int xvalue1 = ap.poly.xpoints[thisIndex];
			int yvalue1 = ap.poly.ypoints[thisIndex];
			// A vertex lying on the centre gives no wedge, so no shape is defined for it.
			if (xvalue1 != center.x || yvalue1 != center.y) {
				shapePoly = new Polygon();
				shapePoly.addPoint(center.x, center.y); // center

				// halfway points towards the neighbours close the shape
				int xvalue0 = ap.poly.xpoints[prevIndex];
				int yvalue0 = ap.poly.ypoints[prevIndex];
				if (xvalue0 != center.x || yvalue0 != center.y) {
					// Moves halfway toward this point, truncating toward zero. For example, 10 and
					// 4 give 10 - 3 = 7.
					xvalue0 -= (int)((double)(xvalue0 - xvalue1) / 2.0);
					yvalue0 -= (int)((double)(yvalue0 - yvalue1) / 2.0);
					shapePoly.addPoint(xvalue0, yvalue0); // previous point
				}
				shapePoly.addPoint(xvalue1, yvalue1); // this point
				int xvalue2 = ap.poly.xpoints[nextIndex];
				int yvalue2 = ap.poly.ypoints[nextIndex];
				if (xvalue2 != center.x || yvalue2 != center.y) {
					xvalue2 += (int)((double)(xvalue1 - xvalue2) / 2.0);
					yvalue2 += (int)((double)(yvalue1 - yvalue2) / 2.0);
					shapePoly.addPoint(xvalue2, yvalue2); // next point
				}
			}
			if (shapePoly != null) {
				defShape.beginShape(new JCDataIndex(k, series));
				fstyle.fillPolygon(gc, shapePoly);
				defShape.endShape(false);
			}
		}
	}

	public JCDataIndex pick(Point pt, int focus) {
		return pick(pt, focus, false);
	}

	public JCDataIndex pick(Point pt, int focus, boolean forward) {
		// find a match to the given point in this chart and return
		// the results of the closest match
		JCDataIndex di = null;

		if (seriesList == null) {
			return di;
		}

		Rectangle r = chartArea.getDrawingArea();
		int px = pt.x - r.x;
		int py = pt.y - r.y;

		// check if pick point is outside of the axis area
		JCDataCoord pickPoint = yaxis.toDataPolar(px, py);
		// A pick farther out than the axis maximum returns null.
		if (pickPoint.y > yaxis.max.value) {
			return di;
		}

		int i;
		// see if within polygon boundary
		for (i = forward ? 0 : areaPolygon.length - 1;
			forward ? i < areaPolygon.length : i >= 0;
			i += forward ? 1 : -1) {
			// make sure we have the right array of polygon points
			if (cachePlotData == false) {
				recalc(-1, -1, i);
			}

			if (areaPolygon[i] == null) {
				continue;
			}
			if (areaPolygon[i].poly.contains(px, py)) {
				di = findClosestPointInSeries(i, focus, px, py, pickPoint);
				// A point inside a polygon counts as an exact hit.
				di.distance = 0; // we picked the polygon
				break;
			}
		}

		// see if point near polygon shape and/or point
		if (forward ? i >= areaPolygon.length : i < 0) {
			switch (focus) {
				case 1 :
				case 2 :
					di = super.pick(pt, focus);
					break;
				default :
					di = pickPolygonXY(px, py, pickPoint);
			}
		}

		return di;
	}

	private JCDataIndex pickPolygonXY(int px, int py, JCDataCoord pickPoint) {
		JCDataIndex di = null;
		// find the polygon whose border is closest to the pick point

		int series = -1;
		double length = Double.MAX_VALUE;

		for (int i = 0; i < areaPolygon.length; i++) {
			// make sure we have the right array of polygon points
			if (cachePlotData == false) {
				recalc(-1, -1, i);
			}
			if (areaPolygon[i] == null) {
				continue;
			}

			double len = JCChartUtil.getPolygonDistance(px, py, areaPolygon[i].poly);
			if (len < length) {
				series = i;
				length = len;
			}
			// A distance of zero cannot be beaten, so the search stops.
			if (len == 0.0) {
				break;
			}
		}

		// get closest point in that series
		if (series >= 0) {
			di = findClosestPointInSeries(series, 0, px, py, pickPoint);
			// The border distance is truncated to whole pixels.
			di.distance = (int)length;
		}
		return di;
	}
}
