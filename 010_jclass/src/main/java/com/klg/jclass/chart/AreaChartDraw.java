/*
 * Turns each visible series of a data view into filled area polygons in pixel space, and then
 * fills, outlines, picks and edits them. recalc walks the points of each series. It opens a
 * polygon on the origin base line, adds one vertex per data point, and closes the polygon back on
 * the base line whenever the values cross the origin, switch between normal and hole styling, or
 * leave the x-axis range. The polygons are kept in polyList, one Vector per series.
 * processPlotData reads that list for drawing, picking and shape definition, and rebuilds one
 * series at a time when plot data is not cached. startEdit must run before showEdit and endEdit,
 * because those two read the prev, next, last and r fields it sets.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Draws an area chart for the series in a data view.
 */

public class AreaChartDraw extends ChartDraw {
	protected Point firstLast = null;
	protected MinMax xlim = null;
	protected MinMax ylim = null;
	/**
	 * Index into the current series' polygon Vector of the polygon being built. createNewPolygon
	 * increments it each time it appends a polygon.
	 */
	protected int polyNum = 0;
	/**
	 * Data coordinates of the most recent point whose x was not skipped. Points with a y hole also
	 * update it. Leading, hole and closing vertices are anchored to it.
	 */
	protected DoubleCoord lastValidPoint = null;
	protected int indexLastValidPoint = -1;
	/**
	 * Hole flag of lastValidPoint. It is restored onto a polygon when a run of out-of-range points
	 * ends.
	 */
	protected boolean lastValidYHole = false;
	/**
	 * Y data value of the base line, taken from the y axis origin. baseValue is its pixel
	 * position, and every base vertex uses baseValue unless getBaseValue is overridden.
	 */
	protected double origin = 0.0;
	protected int baseValue = -1;
	/**
	 * Set by clipAreaPolygon when two consecutive points fall outside the x range on the same
	 * side. recalc clears it once a point is back inside the range.
	 */
	protected boolean outConditionDetected = false;
	protected JCAreaChartFormat areaFormat = null;
	/**
	 * polyList[i] holds series i's polygons in build order. A null element marks an unused slot,
	 * so findLastPoly stops at the first null.
	 */
	protected Vector<AreaPolygon>[] polyList; //list for each series
	protected int polyAboveBaseLine[] = null;
	protected int polyAboveTopLine[] = null;
	protected int polyBelowBaseLine[] = null;
	protected int polyBelowBottomLine[] = null;

    /**
     * Calculate the points and other boundary information required to draw the data view.  
     */
	@Override
	public void recalc() {
		// -1 for all three arguments forces a full rebuild of every series.
		recalc(-1, -1, -1);
	}
    /**
     * Calculate the points and other boundary information required to draw the data view between the first and the last point.
	 * @param start int The index of the first point in the data.
	 * @param end int The index of the last point in the data.
     */
	@Override
	public void recalc(int start, int end) {
		recalc(start, end, -1);
	}
	
    /**
     * Calculate the points and other boundary information required to draw the data view between the first and the last point.
	 * @param start int The index of the first point in the data.
	 * @param end int The index of the last point in the data.
	 * @param seriesIndex int The series to recalculate, or -1 for all series.
     */
	public void recalc(int start, int end, int seriesIndex) {
		super.recalc();
		
		// Stacked area charts do not use incremental drawing.
		
		boolean isStacking = (this instanceof SAreaChartDraw);
		// Incremental updates are disabled for stacked charts. Plot data is cached whenever fast
		// update is on, even if buffering is off.
		fastUpdate = dataObject.getFastUpdate() && !isStacking;
		cachePlotData = fastUpdate || dataObject.getBufferPlotData();

		areaFormat = (JCAreaChartFormat)dataObject.getChartFormat (8);
		boolean fu = false;
		// The incremental path is taken only when both indices are non-negative, end is not before
		// start, a polygon list already exists, and the chart is not stacked.
		if (start >= 0 && end >= 0) {
			if (end >= start && polyList != null && !isStacking) {
				fu = true;	// adding one or more points
			}
		}
		// When one series is rebuilt from processPlotData, the series list fetched earlier is
		// reused.
		if (seriesIndex == -1)
			seriesList = dataObject.getSeries();
		if (seriesList == null) {
			return;
		}
		holeValue = dataObject.getHoleValue();
		firstLast = dataObject.getFirstLast();

		xaxis = dataObject.getXAxis();
		yaxis = dataObject.getYAxis();
		if ((xaxis == null) || (yaxis == null)) {
			return;
		}
		inverted = xaxis.i_vertical;
		origin = getYOrigin();
		baseValue = yaxis.toPixel(origin, drawFront);

		MinMax xLimits = dataObject.getXLimits();
		if (xLimits == null) {
			return;
		}
		MinMax yLimits = dataObject.getYLimits();
		if (yLimits == null) {
			return;
		}
		
		// copy the limits so that editing will work independent of the
		// current window on the data
		xlim = new MinMax(xLimits.min, xLimits.max);
		ylim = new MinMax(yLimits.min, yLimits.max);
		dataObject.getDataBounds(xlim, ylim);
		
		int startPoint;
		int endPoint;
		boolean ylog = yaxis.isLogarithmic();
		// Without cached plot data, a full recalc only allocates the array. processPlotData then
		// calls recalc(-1, -1, i) per series just before drawing it.
		if (!cachePlotData && seriesIndex == -1) {
			if (polyList == null) {
				polyList = new Vector[seriesList.size()];
			}
			return;
		}
		// The existing array is kept only for an incremental update, or a single-series rebuild
		// whose series count still matches.
		if (!fu && (seriesIndex == -1 || polyList == null || polyList.length != seriesList.size())) {
			polyList = new Vector[seriesList.size()];
		}

		int firstSeries = (seriesIndex == -1 ? 0 : seriesIndex);
		int lastSeries = (seriesIndex == -1 ? seriesList.size() : seriesIndex + 1);
		polyAboveBaseLine = null;
		polyBelowBaseLine = null;
		
		for (int i = firstSeries; i < lastSeries; i++) {
			AreaPolygon newAP;
			ChartDataViewSeries series = seriesList.get(i);
			if (!series.isVisible()) {
				continue;
			}
			
			if (!fu) {
				polyList[i] = null;
			}
			// A series with no x or no y values produces no polygons.
			if (series.maxXIndex() == 0 || series.maxYIndex() == 0) {
				continue;
			}
			
			if (!fu) {     //does the entire start to end point
				startPoint = getStartPoint(series);
				endPoint = getEndPoint(series);
				polyList[i] = new Vector<AreaPolygon>();
			} else { //does just last point
				// In the incremental case, start is raised to the series' current polygon count
				// when smaller, and the new points run to end.
				int tmpLength = (polyList[i] == null) ? 0 : polyList[i].size();
				if (start < tmpLength) {
					startPoint = tmpLength;
				} else {
					startPoint = start;
				}
				endPoint = end;
			}

			double xvals[] = getXVals(series);
			double yvals[] = getCalculatedYVals(series);
			JCChartStyle chartStyle = series.getStyle();
			JCChartStyle holeStyle = series.getHoleStyle();
			boolean fillStylesEqual = false;
			// When the hole fill equals the normal fill, yHole is forced to false below. Holes
			// then never split a polygon, because they would look the same.
			if (holeStyle != null) {
				JCFillStyle fillStyle = chartStyle.getFillStyle();
				JCFillStyle holeFillStyle = holeStyle.getFillStyle();
				if (fillStyle != null) {
					fillStylesEqual = fillStyle.equals(holeFillStyle);
				} else {
					fillStylesEqual = (holeFillStyle == null);
				}
			}
			double x, y;
			boolean yHole;
			boolean inPoly = false;	// Set to be true when in the middle of creating a polygon.
			lastValidPoint = null;
			indexLastValidPoint = -1;
			outConditionDetected = false;
			polyNum = 0;
			// Resume an incremental build. Step back from startPoint-1 past skipped x values to
			// the last usable point. If the last polygon covers that point with the same origin
			// side and hole flag, pop its final vertex, normally the closing base vertex from
			// finishAreaPolygon, so new points can be appended. Otherwise start a new polygon at
			// that point.
			if (fu && (startPoint > 0)) {
				int curPoint = startPoint-1;
				x = series.getX(curPoint);
				while (xaxis.skipValue (x, holeValue) && (curPoint > 0)) {
					curPoint--;
					x = series.getX(curPoint);
				}
				y = yvals[curPoint];
				yHole = (fillStylesEqual) ? false : series.isYHole (curPoint, ylog);
				boolean belowOrigin = (y < origin);
				polyNum = findLastPoly (polyList[i]);
				inPoly = true;
				boolean success = false;		// Success is assumed to be false until
												// we get a good polygon for this point
												// that is actually added to the polyList
				if (polyNum >= 0) {
					AreaPolygon thisAP = polyList[i].elementAt(polyNum);
					if (curPoint >= thisAP.startPoint && curPoint <= thisAP.endPoint) {
						if (!(thisAP.belowOrigin ^ belowOrigin)) {
							if (!(thisAP.hole ^ yHole)) {
								if (thisAP.poly.npoints > 0) {
									thisAP.poly.npoints--;
									success = true;
								}
							}
						}
					}
				}
				if (!success) {
					newAP = createNewPolygon(i, yHole, (y < origin));
					if (x == holeValue) {
						inPoly = false;
					} else {
						addFirstPolygonPoints (newAP, x, y, curPoint, inverted, false, null);
					}
				}
			} else {
				// A full rebuild starts with one empty polygon at index 0. clipAreaPolygon fills
				// it from the first point that is inside.
				newAP = new AreaPolygon();
				newAP.series = i;
				polyList[i].addElement(newAP);
			}
			
			initPolyEndLines(startPoint, endPoint);
			
			for (int j = startPoint; j <= endPoint; j++) {
				// translate point index to data index for plot types other
				// than area and bar, otherwise the indices used are the same
				int dataIndex = getDataIndex(j);
				// Points past the end of the calculated y array are ignored rather than read out
				// of bounds.
				if (dataIndex >= yvals.length) {
					continue;
				}
				x = xvals[dataIndex];
				if (xaxis.skipValue(x, holeValue)) {
					continue;
				}
				y = yvals[dataIndex];
				yHole = (fillStylesEqual) ? false : series.isYHole (j, ylog);
				AreaPolygon thisPoly = polyList[i].elementAt(polyNum);
				
				{
					// The data had been outside the x range and this x is back inside it. Reopen
					// the current polygon from the last valid point, with that point's hole flag
					// and side of origin, so the area re-enters from the point just outside.
					if (outConditionDetected && !inPoly && lastValidPoint != null
						&& (JCChartUtil.locateX(x, xaxis.min.value, xaxis.max.value) == 0)) {
							thisPoly.hole = lastValidYHole;
							thisPoly.belowOrigin = (lastValidPoint.y < origin);
							addFirstPolygonPoints(thisPoly, lastValidPoint.x, lastValidPoint.y,
									indexLastValidPoint, inverted, false, null);
							outConditionDetected = false;
							inPoly = true;
					}
					inPoly = clipAreaPolygon(x, y, yHole, dataIndex, thisPoly, inPoly, inverted, series, i);
					// clipAreaPolygon returned false for a polygon that still has vertices, so the
					// polygon must be closed and a new one started. clipAreaPolygon may itself
					// have appended polygons, so the current one is fetched again through polyNum.
					if (!inPoly && thisPoly.poly.npoints > 0 && !outConditionDetected) {//clipping requires that polygon finishes
						thisPoly = polyList[i].elementAt(polyNum);
						boolean acrossOrigin = isAcrossOrigin(thisPoly, y);
						// On entering a hole without crossing the origin, the old polygon closes
						// under the last valid point. Otherwise it closes under the current point.
						int index = (yHole && !acrossOrigin) ? indexLastValidPoint : dataIndex;
						Point connectPoint = null;
						if (yHole && acrossOrigin && isConnectedAcrossOrigin()) {
							int baseVal = getBaseValue(thisPoly, index);
							connectPoint = computeIntersectionWithOrigin(x, y, baseVal);
						}
						finishAreaPolygon(thisPoly, index, inverted, series, connectPoint);
						// Crossing the origin flips the side. For example, a polygon above the
						// origin followed by a point below it gives a new polygon with belowOrigin
						// true.
						newAP = createNewPolygon(i, yHole, (acrossOrigin ^ thisPoly.belowOrigin));
						if (yHole) {
							beginHolePolygon(newAP, x, y, dataIndex, inverted, acrossOrigin, connectPoint);
						} else {
							addFirstPolygonPoints(newAP, x, y, dataIndex, inverted, false, connectPoint);
						}
						inPoly = true;
					}
				}
				
				lastValidPoint = new DoubleCoord(x, y);
				indexLastValidPoint = dataIndex;
				lastValidYHole = yHole;
			}
			// A trailing polygon with no vertices, which happens when every point was clipped, is
			// replaced by null, so findLastPoly and drawing ignore it.
			AreaPolygon lastPoly = polyList[i].elementAt(polyNum);
			if (lastPoly.poly.npoints > 0) {
				finishAreaPolygon(lastPoly, indexLastValidPoint, inverted, series, null);
			} else {
				polyList[i].setElementAt(null, polyNum);
			}
			resetPolyBaseLines();
		}
	}

    /**
     * Returns the index of the first point of the series to draw.
	 * @param series ChartDataViewSeries The series.
     */
	protected int getStartPoint(ChartDataViewSeries series) {
		if (series == null) {
			return 0;
		}
		return series.getFirstPoint();
	}
    /**
     * Returns the index of the last point of the series to draw.
	 * @param series ChartDataViewSeries The series.
     */
	protected int getEndPoint(ChartDataViewSeries series) {
		if (series == null) {
			return 0;
		}
		return series.getLastPoint();
	}
	
	/**
	 * Identity mapping between point and data indices. It is a hook for subclasses whose point
	 * numbering differs from the data arrays.
	 */
	protected int getDataIndex(int pointIndex) {
		return pointIndex;
	}

	protected int getPointIndex(int dataIndex) {
		return dataIndex;
	}
	/**
	 * Appends the polygon to the series' list and advances polyNum. Callers therefore always build
	 * on the newest polygon.
	 */
	protected AreaPolygon createNewPolygon(int seriesIndex, boolean isHole, boolean belowOrigin) {
		AreaPolygon thisPoly = new AreaPolygon();
		thisPoly.series = seriesIndex;
		thisPoly.hole = isHole;
		thisPoly.belowOrigin = belowOrigin;
		polyList[seriesIndex].addElement(thisPoly);
		polyNum++;
		return thisPoly;
	}
	
	/**
	 * A polygon that has so far held only values exactly on the origin has no side yet, so nothing
	 * crosses from it. A y equal to origin never counts as a crossing.
	 */
	protected boolean isAcrossOrigin(AreaPolygon poly, double y) {
		if (poly.onlyOriginValues) {
			return false;
		} else if (poly.belowOrigin && y > origin) {
			return true;
		} else if (!poly.belowOrigin && y < origin) {
			return true;
		}
		return false;
	}
	
	/**
	 * Empty hooks called once per series around the point loop in recalc.
	 */
	protected void resetPolyBaseLines() {}

	protected void initPolyEndLines(int startPoint, int endPoint) {}
	protected double[] getXVals(ChartDataViewSeries series) {
		if (series == null) {
			return null;
		}
		return series.getX();
	}
	protected double[] getYVals(ChartDataViewSeries series) {
		return series.getNormalizedYValues(yaxis.isLogarithmic(), false);
	}
	
	/**
	 * Y values come from the area format's calculation, not the raw series. getYVals is not used
	 * by the methods shown here.
	 */
	protected double[] getCalculatedYVals(ChartDataViewSeries series) {
		return areaFormat.getCalculatedYValues(series, xaxis, yaxis, holeValue);
	}
	
    /**
     * Draws an area plot.
     *
     * @param gc java.awt.Graphics The graphics object to render in. 
     */
	@Override
	public void draw(Graphics gc) {
		draw(gc, -1, -1);
	}

    /**
     * Draws the area polygons.
     *
     * @param gc java.awt.Graphics The graphics object to render in. 
     * @param start int The index of the first point to draw, or -1 to draw everything.
     * @param end int The index of the last point to draw, or -1 to draw everything.
     */
	@Override
	public void draw(Graphics gc, int start, int end) {
		draw(gc, start, end, false);
	}
	/**
	 * drawOutlinesLast defers every series outline until all fills are done, so no fill can cover
	 * an earlier series' outline.
	 */
	public void draw(Graphics gc, int start, int end, boolean drawOutlinesLast) {
		DefineShape defShape = null;
		if (gc instanceof DefineShape) {
			defShape = (DefineShape)gc;
		}
		JCLineStyle lineStyle = dataObject.getOutlineStyle();
		int outlineStyle = areaFormat.getOutlineStyle();
		// Outline style 2 replaces the data view's outline style with a new JCLineStyle built from
		// the chart area's foreground colour.
		if (outlineStyle == 2) {
			lineStyle = new JCLineStyle(1, chartArea.getForeground(), 1);
		}

		ProcessShape processShape = new RenderShape(gc, lineStyle,
				null, null);
		processPlotData(processShape, defShape, start, end, drawOutlinesLast);
	}
	
	protected void processPlotData(ProcessShape processShape, DefineShape defShape,
			int start, int end, boolean drawOutlinesLast) {
		if (processShape == null) {
			return;
		}
		if (seriesList == null) {
			return;
		}

		if (processShape instanceof RenderShape) {
			Graphics gc = ((RenderShape)processShape).getGC();
			Rectangle clipBounds = gc.getClipBounds();
			// A clip rectangle with zero width or height means nothing can appear, so the whole
			// pass is skipped.
			if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0)) {
				return;
			}
		}
		boolean fu = false;
		if (start >= 0 && end >= 0) {
			if (end >= start) {
				fu = true;
			}
		}

		if ((polyList == null) || (polyList.length == 0)) {
			return;
		}
		for (int i=0; i<polyList.length; i++) {
			// When plot data is not cached, each series is rebuilt right before use and cleared
			// again at the end of the loop body, so only one series' polygons are held at a time.
			if (!cachePlotData) {
				recalc(-1, -1, i);
			}
			if ((polyList[i] == null) || (seriesList == null) ||
				(seriesList.size() <= i)) {
				continue;
			}

			ChartDataViewSeries series = seriesList.get (i);
			if (!series.isVisible()) {
				continue;
			}

			JCChartStyle style = series.getStyle();
			if (style == null) {
				continue;
			}
			JCFillStyle fstyle = style.getFillStyle();
			JCFillStyle hfStyle = null;
			JCChartStyle holeStyle = series.getHoleStyle();
			if (holeStyle != null) {
				hfStyle = holeStyle.getFillStyle();
			}
			if (!fu) {	// draw all the polygons in the series
				double xvals[] = null;
				double yvals[] = null;
				// Only pick and image-map processing need the data values. They get them so that
				// hit results can be mapped back to points.
				if (processShape instanceof ProcessShapeArea 
						|| processShape instanceof ImageMapShapeArea) {
					xvals = getXVals(series);
					yvals = getCalculatedYVals(series);
				}
				for (int j=0; j<polyList[i].size(); j++) {
					AreaPolygon thisAP = polyList[i].elementAt(j);
					if (thisAP == null) {
						continue;
					}
					JCFillStyle fillStyle;
					if (processShape instanceof ProcessShapeArea) {
						ProcessShapeArea psa = (ProcessShapeArea)processShape;
						psa.setPickShapeData(thisAP, xvals, yvals, holeValue, xaxis, yaxis);
					} else if (processShape instanceof ImageMapShapeArea) {
						ImageMapShapeArea isa = (ImageMapShapeArea)processShape;
						isa.setAreaChartInfo(thisAP, dataObject, series, xvals, yvals, 
								holeValue, xaxis, yaxis);
					}
					
					fillStyle = (thisAP.hole) ? hfStyle : fstyle;
					processShape.setFillStyle(fillStyle);
					drawPolygon(processShape, thisAP.poly, false);
					
					// Each polygon is also split into per-point shapes when the graphics object
					// can record shapes.
					if (defShape != null && processShape instanceof RenderShape && fillStyle != null) {
						defineAreaShapes (defShape, ((RenderShape)processShape).getGC(), fillStyle, inverted, thisAP, series);
					}
				}
				if (!drawOutlinesLast && processShape instanceof RenderShape) {
					drawSeriesOutline((RenderShape)processShape, series, i);
				}
			} else {	// draw only 1 OR 2 polygons in the series at the ends
				int realstart;
				
				for (int j=0; j<polyList[i].size(); j++) {
					AreaPolygon thisAP = polyList[i].elementAt(j);
					if (thisAP == null || start > thisAP.endPoint ) {
						continue;
					}
					JCFillStyle fillStyle = (thisAP.hole) ? hfStyle : fstyle;
					processShape.setFillStyle(fillStyle);
					setOutlineStyle(processShape, thisAP, series);
					
					Polygon TPE;	// Temp Poly Ptr
					Polygon poly = thisAP.poly;
					if (thisAP.startPoint >= start-1 && thisAP.endPoint <= end) {
						drawPolygon(processShape, poly, false);
						drawPolygonOutline(processShape, thisAP);
						continue;	// it was added in its entirety 
					}
					int base;
					if ((start-1) > thisAP.startPoint) {
						// For example, startPoint 10, start 15 and 9 vertices give realstart 4 and
						// a 5-vertex polygon built from vertices 4 through 8.
						realstart = Math.max (start-thisAP.startPoint-1, 0);
						int numpoints = poly.npoints - realstart;
						int xpoints[] = new int[numpoints];
						int ypoints[] = new int[numpoints];
						base = getBaseValue(thisAP, 0);
						if (inverted) {
							xpoints[0] = base;
							ypoints[0] = poly.ypoints[realstart];
						} else {
							xpoints[0] = poly.xpoints[realstart];
							ypoints[0] = base;
						}
						for (int k=1; k<numpoints; k++) {
							int sum = realstart+k;
							xpoints[k] = poly.xpoints[sum];
							ypoints[k] = poly.ypoints[sum];
						}
						TPE = new Polygon(xpoints, ypoints, numpoints);
						drawPolygon(processShape, TPE, true);
					}
				}
			}
			if (!cachePlotData && !drawOutlinesLast) {
				polyList[i] = null;		// clear memory
			}
		}
		
		if (drawOutlinesLast) {
			drawAllSeriesOutlines(processShape);
		}
	}

	protected void drawAllSeriesOutlines(ProcessShape processShape) {
		if (!(processShape instanceof RenderShape)) {
			return;
		}
		RenderShape renderShape = (RenderShape)processShape;
		
        // Outlines are drawn from the last series back to the first. Earlier series' outlines
        // therefore end up on top.
        for (int i = polyList.length-1; i >= 0; i--) {
			if ((polyList[i] == null) || (seriesList == null) ||
				(seriesList.size() <= i)) {
				continue;
			}

			ChartDataViewSeries series = seriesList.get(i);
			if (!series.isVisible()) {
				continue;
			}

			JCChartStyle style = series.getStyle();
			if (style == null) {
				continue;
			}
			
			drawSeriesOutline (renderShape, series, i);
			if (!cachePlotData) {
				polyList[i] = null;		// clear memory
			}
        }
	}

	protected void drawSeriesOutline (RenderShape renderShape, 
			ChartDataViewSeries series, int seriesIndex) {
		JCChartStyle holeStyle = series.getHoleStyle();
		if (holeStyle != null && holeStyle.getFillStyle() != null) {
			// Hole outlines are drawn first, and only when the hole style has a fill. Normal
			// outlines follow, so they end up on top where the two touch.
			for (int j = 0; j < polyList[seriesIndex].size(); j++) {
				AreaPolygon thisAP = polyList[seriesIndex].
						elementAt(j);
				if (thisAP != null && thisAP.hole) {
					setOutlineStyle(renderShape, thisAP, series);
					drawPolygonOutline(renderShape, thisAP);
				}
			}
		}
		
		for (int j = 0; j < polyList[seriesIndex].size(); j++) {
			AreaPolygon thisAP = polyList[seriesIndex].
					elementAt(j);
			if (thisAP != null && !thisAP.hole) {
				setOutlineStyle(renderShape, thisAP, series);
				drawPolygonOutline(renderShape, thisAP);
			}
		}
	}
	
	protected void setOutlineStyle(ProcessShape processShape, AreaPolygon ap, ChartDataViewSeries series) {
		if (processShape instanceof RenderShape) {
			RenderShape renderShape = (RenderShape)processShape;
			
			int outlineStyleType = areaFormat.getOutlineStyle();
			// Only outline style 1 changes the line per polygon. Other styles keep whatever line
			// style the RenderShape already holds.
			if (outlineStyleType == 1) {
				// The outline follows the line style of the series (or its hole style).
				JCChartStyle style = series.getStyle();
				if (ap.hole) {
					JCChartStyle holeStyle = series.getHoleStyle();
					if (holeStyle != null) {
						style = holeStyle;
					}
				}
				JCLineStyle lineStyle = (style == null ? null : style.getLineStyle());
				
				if (lineStyle != null) {
					renderShape.setLineStyle(lineStyle);
				} else {
					renderShape.setLineStyle(this.dataObject.getOutlineStyle());
				}
			}
		}		
	}
	protected void drawPolygon(ProcessShape processShape, 
				Polygon poly, boolean doPartial) {
		if (poly == null) {
			return;
		}
		Rectangle bounding = poly.getBounds();
		// calcFillOrientation may shrink the bounding rectangle to the distance from the polygon's
		// far edge to the origin before the fill is oriented to it.
		int fillOrientation = calcFillOrientation (bounding, 
				this.yaxis.origin.value, inverted, xaxis.isReversed(), 
				yaxis.reversed);
		processShape.updateFillOrientation(bounding, fillOrientation);
		if (doPartial) {
			processShape.fillOutlinePartialPolygon(poly);
		} else {
			processShape.fillPolygon(poly);
		}
		// The orientation is reset after each polygon so it does not carry into the next fill.
		processShape.resetFillOrientation();
	}	
	protected void drawPolygonOutline(ProcessShape processShape, AreaPolygon ap) {
		if (!(processShape instanceof RenderShape) || ap == null) {
			return;
		}
		RenderShape renderShape = (RenderShape)processShape;
		JCLineStyle outlineStyle = renderShape.getLineStyle();
		if (outlineStyle == null) {
			return;
		}
		Graphics gc = renderShape.getLineGC();
		Polygon poly = ap.poly;
		if (outlineStyle.updateGraphics(gc)) {
			int npoints = ap.poly.npoints;
			// The index wraps with modulo, so the last vertex joins the first. The outline
			// therefore includes the base line edges.
			for (int i=0; i<npoints; i++) {
				int x1 = poly.xpoints[i];
				int y1 = poly.ypoints[i];
				int x2 = poly.xpoints[(i+1)%npoints];
				int y2 = poly.ypoints[(i+1)%npoints];
				renderShape.drawLine(x1, y1, x2, y2);
			}
		}
		// Graphics are reset even when updateGraphics reports false.
		outlineStyle.resetGraphics(gc);
	}
	
	/**
	 * Adds one point to the polygon under construction and returns whether the caller may keep
	 * extending it. A false result while the polygon has vertices tells recalc to close it and
	 * start another. The method may itself close polygons and append new ones, so callers must not
	 * keep a stale reference.
	 */
	protected boolean clipAreaPolygon(double x, double y, boolean yHole, 
				int pointIndex, AreaPolygon poly, 
				boolean inPoly, boolean inverted,
				ChartDataViewSeries series, int seriesIndex) {
		if (x == holeValue) {
			return inPoly;
		}
		// Before any valid point exists, lastX is -Double.MAX_VALUE. This places the first point's
		// predecessor below the x range.
		double lastX = (lastValidPoint != null) ? lastValidPoint.x : -Double.MAX_VALUE;
		if (lastX != holeValue) {
			int oc1 = JCChartUtil.locateX (lastX, xaxis.min.value, xaxis.max.value);
			int oc2 = JCChartUtil.locateX (x, xaxis.min.value, xaxis.max.value);
			// Both points got the same non-zero code from locateX, so the segment between them
			// lies wholly outside the x range on one side.
			if (oc1 != 0 && oc2 != 0 && oc1 == oc2) {
				outConditionDetected = true;
				return false;
			}
		}
		
		// Entering a hole from a normal polygon returns false, so recalc closes the normal polygon
		// and begins a hole polygon. If the hole also crosses the origin, an intermediate polygon
		// is first started at the last valid point, and recalc then closes it at the crossing.
		if (inPoly && !poly.hole && yHole) {	// end the current non-hole polygon, create a hole polygon
			if (isAcrossOrigin (poly, y)) {
				finishAreaPolygon(poly, indexLastValidPoint, inverted, series, null);
				poly = createNewPolygon(seriesIndex, yHole, poly.belowOrigin);
				addFirstPolygonPoints(poly, lastValidPoint.x, lastValidPoint.y,
						indexLastValidPoint, inverted, false, null);
			}
			return false;
		} else if (inPoly) {
			if (isAcrossOrigin (poly, y)) {
				
				//find out if the last point actually is on the origin
				// if so, trail from there, else trail between points
				int pix = yaxis.toPixel (lastValidPoint.y, drawFront);
				int baseVal = getBaseValue(poly, indexLastValidPoint);
				// If the last point lies exactly on the base line pixel, the polygon closes under
				// it. Otherwise it closes under the current point, or at connectPoint when one is
				// computed.
				int endIndex = (pix == baseVal) ? indexLastValidPoint : pointIndex;
				Point connectPoint = null;
				if (isConnectedAcrossOrigin()) {
					connectPoint = computeIntersectionWithOrigin(x, y, baseVal);
				}
				finishAreaPolygon(poly, endIndex, inverted, series, connectPoint);
				poly = createNewPolygon(seriesIndex, poly.hole, !poly.belowOrigin);
				addFirstPolygonPoints(poly, x, y, pointIndex, inverted, true, connectPoint);
			} else {
				addPolygonPoint(poly, x, y, pointIndex, inverted);
			}
			// True only when the point's hole flag matches the polygon's. A mismatch tells recalc
			// to split.
			return !(yHole ^ poly.hole);
		} else {
			// Not in a polygon: this point becomes the first vertex, and the polygon takes its
			// hole flag and side of origin.
			poly.hole = yHole;
			poly.originalY = y;
			poly.belowOrigin = (y < origin);
			addFirstPolygonPoints(poly, x, y, pointIndex, inverted, false, null);
			return true;
		}
	}

	/**
	 * Returns the pixel where the segment from lastValidPoint to (x, y) meets the base line. The
	 * returned Point's x is always along the x axis, whatever the orientation. Example: pixel ends
	 * (10, 50) and (30, 150) with baseVal 100 give m 0.2 and x 10 + 50 × 0.2 = 20, so the result
	 * is (20, 100).
	 */
	protected Point computeIntersectionWithOrigin(double x, double y,  int baseVal) {
		if (lastValidPoint == null) {
			return null;
		}
		if (lastValidPoint.y == origin) {

			return new Point(xaxis.toPixel(lastValidPoint.x), baseVal);
		}
		// Returns null unless the segment goes from below to above the origin, or from above to at
		// or below it.
		if ((lastValidPoint.y < origin) ^ (y > origin)) {
			return null;
		}
		double x1 = xaxis.toPixelDouble(lastValidPoint.x, drawFront);
		double y1 = yaxis.toPixelDouble(lastValidPoint.y, drawFront);
		double x2 = xaxis.toPixelDouble(x, drawFront);
		double y2 = yaxis.toPixelDouble(y, drawFront);
		double xNew;
		double m = (x2 - x1)/(y2 - y1);
		// A zero slope means both ends share one x pixel, so the crossing is straight under the
		// last point.
		if (m == ((double)0)) {
			return new Point((int)x1, baseVal);
		}
		xNew = x1 + (baseVal - y1)*m;
		return new Point((int)xNew, baseVal);
	}

	protected void addPolygonPoint(AreaPolygon poly, double x, double y, 
				int pointIndex, boolean inverted) {
		// Inverted charts put the x axis vertical, so the two pixel values swap places.
		if (inverted) {
			poly.poly.addPoint (yaxis.toPixel(y, drawFront), xaxis
				.toPixel(x, drawFront));
		} else {
			poly.poly.addPoint(xaxis.toPixel(x, drawFront), 
					yaxis.toPixel(y, drawFront));
		}
		// The first point off the origin fixes the polygon's side. Later points never change it
		// here.
		if (y != origin && poly.onlyOriginValues == true) {
			poly.belowOrigin = (y < origin);
			poly.onlyOriginValues = false;
		}
		
		poly.endPoint = pointIndex;
	}

	protected void addBasePolygonPoint(AreaPolygon poly, int pixel, 
				int pointIndex, boolean inverted) {
		int base = getBaseValue(poly, pointIndex);
		if (inverted) {
			poly.poly.addPoint (base, pixel);
		} else {
			poly.poly.addPoint(pixel, base);
		}
		// The base vertex always starts the polygon, so its index becomes startPoint.
		poly.startPoint = pointIndex;
	}

	protected void addFirstPolygonPoints (AreaPolygon poly, double x, 
				double y, int pointIndex, boolean inverted, 
				boolean isLeading, Point connectPoint) {
		int index = pointIndex;
		int pixel;
		
		// A leading polygon starts at the previous point, or at the origin crossing when
		// connectPoint is set, so the new area joins the one just closed without a gap.
		if (isLeading && lastValidPoint != null) {
			index = indexLastValidPoint;
			poly.isLeading = true;
			
			pixel = (connectPoint != null) ? connectPoint.x :
					xaxis.toPixel(lastValidPoint.x, drawFront);
		} else {
			pixel = xaxis.toPixel(x, drawFront);
		}

		addBasePolygonPoint(poly, pixel, index, inverted);
		addPolygonPoint(poly, x, y, pointIndex, inverted);
	}
	
	protected void beginHolePolygon(AreaPolygon holePoly, double x, double y, 
				int pointIndex, boolean inverted, 
				boolean isLeading, Point connectPoint) {
		// Unless leading, the hole polygon takes the last valid point as its first data vertex, so
		// the hole area starts where the normal area ended. When leading, only the crossing base
		// vertex precedes the current point.
		holePoly.hole = true;
		holePoly.isLeading = isLeading;
		double xLastValid = lastValidPoint.x;
		double yLastValid = lastValidPoint.y;
		int pixel = (isLeading && (connectPoint != null)) ? connectPoint.x :
				xaxis.toPixel (xLastValid, drawFront);
		
		addBasePolygonPoint(holePoly, pixel, indexLastValidPoint, inverted);
		if (!isLeading) {
			addPolygonPoint(holePoly, xLastValid, yLastValid, 
					indexLastValidPoint, inverted);
		}
		
		addPolygonPoint (holePoly, x, y, pointIndex, inverted);
	}

	protected double getYOrigin () {
		if (dataObject == null) {
			// Double.MAX_VALUE is returned when there is no data view to read an axis from.
			return Double.MAX_VALUE;
		}
		if (yaxis == null) {
			yaxis = dataObject.getYAxis();
		}
		return yaxis.getOrigin();
	}

	protected boolean isConnectedAcrossOrigin () {
		return areaFormat.isConnectedAcrossOrigin();
	}
	
	/**
	 * The base line is one pixel value for every polygon and point here.
	 */
	protected int getBaseValue (AreaPolygon ap, int pointIndex) {
		return baseValue;
	}
	
	protected void finishAreaPolygon(AreaPolygon ap, 
			int pointIndex, boolean inverted, ChartDataViewSeries series,
			Point connectPoint) {
		// A polygon that ends at its own start point gets no closing vertex and is counted as
		// having a single bottom point.
		if (pointIndex == ap.startPoint) {
			ap.endPoint = pointIndex;
			ap.nBottomPoints = 1;
			return;
		}
		
		int base = getBaseValue(ap, pointIndex);
		Polygon poly = ap.poly;
		int pix;
		// connectPoint is used only when the polygon closes past its last data vertex. In that
		// case it is marked trailing.
		if (connectPoint != null && pointIndex > ap.endPoint) {
			pix = connectPoint.x;
		} else {
			double[] xvals = getXVals(series);
			double x  = xvals[pointIndex];
			pix = xaxis.toPixel(x, drawFront);
		}
		if (inverted) { 
			poly.addPoint (base, pix);
		} else {
			poly.addPoint(pix, base);
		}
		if (pointIndex > ap.endPoint) {
			ap.endPoint = pointIndex;
			ap.isTrailing = true;
		}
		// Examples: neither leading nor trailing gives 2, one of them gives 1, and both give 0.
		ap.nBottomPoints = 2 - (ap.isLeading ? 1 : 0) - (ap.isTrailing ? 1 : 0);
		return;
	}

	/**
	 * Returns the index just before the first null element, or the last index when none is null.
	 * Gives -1 for an empty list or a null first element.
	 */
	private int findLastPoly(Vector<AreaPolygon> polyList) {
		for (int i = 0; i < polyList.size(); i++) {
			if (polyList.elementAt(i) == null) {
				return i-1;
			}
		}
		return polyList.size()-1;
	}

	protected int calcFillOrientation (Rectangle bounding, double origin, 
			boolean inverted, boolean x_reversed, boolean y_reversed) {
		int originPix = yaxis.toPixel(origin, drawFront);
		if (!inverted) {
			// The polygon reaches above the origin, so its fill height is trimmed to the span from
			// its top to the origin and the fill is anchored at the bottom. Example: top 40 and
			// origin pixel 100 give height 60.
			if (bounding.y < originPix) {
				bounding.height = Math.abs (originPix - bounding.y);
				if (!x_reversed) {
					return JCFillStyle.BOTTOM_LEFT;
				} else {
					return JCFillStyle.BOTTOM_RIGHT;
				}
			} else {
				if (!x_reversed) {
					return JCFillStyle.TOP_LEFT;
				} else {
					return JCFillStyle.TOP_RIGHT;
				}
			}
		} else {
			if (bounding.x < originPix) {
				bounding.width = Math.abs (originPix - bounding.x);
				if (!x_reversed) {
					return JCFillStyle.BOTTOM_RIGHT;
				} else {
					return JCFillStyle.TOP_RIGHT;
				}
			} else {
				if (!x_reversed) {
					return JCFillStyle.BOTTOM_LEFT;
				} else {
					return JCFillStyle.TOP_LEFT;
				}
			}
		}
	}
	
	protected PickShapeArea createPickShapeArea(Picker picker) {
		return new PickShapeArea(picker, inverted);
	}
	@Override
	public JCDataIndex pick(Point pt, int focus) {
		if (chartArea == null) {
			return null;
		}
		JCDataIndex di = null;
		
		Rectangle r = chartArea.getDrawingArea();
		Point p = new Point (pt.x - r.x, pt.y - r.y);	// map into non-inset reference frame
		
		Picker picker = new Picker(p.x, p.y, focus);
		ProcessShape processShape = createPickShapeArea(picker);
		
		processPlotData(processShape, null, -1, -1, false);
		int pointIndex = getPointIndex(picker.point);
		// A result is built only when the picker found both a series and a point.
		if (picker.series >= 0 && pointIndex >= 0) {
			di = new JCAreaDataIndex(dataObject, picker.series, pointIndex,
					picker.isHole);
			di.distance = picker.distance;
		} 
		return di;
	}
	
	@Override
	public Point unpick(int pt, int seriesIndex) {
		if (seriesList == null) {
			return null;
		}
		ChartDataViewSeries series = seriesList.get(seriesIndex);
		if (series == null || yaxis == null) {
			return null;
		}
		int pointX, pointY;
		double xvalue, yvalue;
		int dataIndex = getDataIndex(pt);
		
		// find the X coordinate:  The first or last invalid point could
		// have an out of axis range value and holeValue.
		double xvals[] = getXVals(series);
		xvalue = holeValue;
		// An index outside the arrays leaves holeValue in place, and the point then reads as
		// invalid.
		if (dataIndex >= 0 && dataIndex < xvals.length) {
			xvalue = xvals[dataIndex];
		}
		
		// find the Y coordinate:  The first or last invalid point could
		// have an out of axis range value and holeValue.
		double yvals[] = getCalculatedYVals(series);
		yvalue = holeValue;
		if (dataIndex >= 0 && dataIndex < yvals.length) {
			yvalue = yvals[dataIndex];
		}
		boolean yHole;
		if (yvalue != holeValue) {
			yHole = series.isYHole(pt, yaxis.isLogarithmic());
			if (yHole) {
				JCChartStyle holeStyle = series.getHoleStyle();
				if (holeStyle == null || holeStyle.getFillStyle() == null) {
					yvalue = holeValue;
				}
			}
		}
		
		// check if the points are valid
		boolean valid = true;
		if (xaxis.skipValue(xvalue, holeValue)) {
			valid = false;
		}
		if (yvalue == holeValue) {
			valid = false;
		}
				
		if (valid) {
			if (inverted) {
				pointX = yaxis.toPixel(yvalue, drawFront);
				pointY = xaxis.toPixel(xvalue, drawFront);
			} else {
				pointX = xaxis.toPixel(xvalue, drawFront);
				pointY = yaxis.toPixel(yvalue, drawFront);
			}
		} else {
			return null;
		}
		return new Point(pointX, pointY);
	}

    // these fields are shared by startEdit, showEdit and endEdit
    Point prev = null;
    Point next = null;
    Point last = null;
    Rectangle r = null;

	/**
	 * Converts a data point to a screen pixel by adding the drawing area's offset r. startEdit
	 * must set r first.
	 */
	protected Point transformPoint(double x, double y) {
		if (inverted) {
			return new Point(yaxis.toPixel(y, drawFront) + r.x,
				xaxis.toPixel(x, drawFront) + r.y);
		}
		return new Point(xaxis.toPixel(x, drawFront) + r.x,
				yaxis.toPixel(y, drawFront) + r.y);
	}
	
	/**
	 * Walks backwards from the edited point past skipped x values, and stops at a y hole. It keeps
	 * the nearest earlier point inside the stored limits and carries on only while the kept x
	 * still equals the edited point's x. prev stays null if nothing qualifies.
	 */
	protected void computePrev(JCDataIndex di) {
        ChartDataViewSeries series = di.series;
        double initXValue = series.getX(di.point);
		int firstPoint = getStartPoint(series);
		int lastPoint = getEndPoint(series);
		double prevDataX = initXValue;
		double prevDataY = Double.MAX_VALUE;
        if (di.point > 0 && di.point > firstPoint && di.point <= lastPoint) {
			int pointIndex = di.point-1;
            while ( (prevDataX == initXValue) && (pointIndex >= 0) &&
					(pointIndex >= firstPoint) ) {
				double x = series.getX(pointIndex);
				if (xaxis.skipValue(x, holeValue)) {
					pointIndex--;
					continue;
				}
				double y = series.getCalculatedY(pointIndex);
				if (y == holeValue) {
					break;
				}
				if (JCChartUtil.locateXY(x, y, xlim.min, xlim.max, ylim.min, ylim.max) == 0) {
					prevDataX = x;
					prevDataY = y;
				}
				pointIndex--;
            }
        }
		if (prevDataY != Double.MAX_VALUE) {
            prev = transformPoint(prevDataX, prevDataY);
		}
	}

	/**
	 * Mirrors computePrev, walking forwards up to the series' last point to find next.
	 */
	protected void computeNext(JCDataIndex di) {
        ChartDataViewSeries series = di.series;
        double initXValue = series.getX(di.point);
		int firstPoint = getStartPoint(series);
		int lastPoint = getEndPoint(series);
		double nextDataX = initXValue;
		double nextDataY = Double.MAX_VALUE;
        if (di.point < series.maxXIndex() && di.point >= firstPoint && di.point < lastPoint) {
			int pointIndex = di.point+1;
            while ((nextDataX == initXValue) && (pointIndex <= lastPoint) ) {
				double x = series.getX(pointIndex);
				if (xaxis.skipValue(x, holeValue)) {
					pointIndex++;
					continue;
				}
				double y = series.getCalculatedY(pointIndex);
				if (y == holeValue) {
					break;
				}
				if (JCChartUtil.locateXY(x, y, xlim.min, xlim.max, ylim.min, ylim.max) == 0) {
					nextDataX = x;
					nextDataY = y;
				}
				pointIndex++;
            }
        }
		if (nextDataY != Double.MAX_VALUE) {
            next = transformPoint(nextDataX, nextDataY);
        }
	}

	/**
	 * When prev and next coincide, only the line into the dragged point is drawn.
	 */
	protected void drawRubberLines() {
        // if same, don't bother drawing both lines
        if (prev != null && prev.equals(next)) {
            chartArea.drawRubberLine(prev, last);
        } else {    
            chartArea.drawRubberLine(prev, last);
            chartArea.drawRubberLine(last, next);
        }
	}

    /**
     * Records the drawing area and the neighbouring screen points for a drag. Points outside the
     * series range, or with a skipped x, start no edit. A missing neighbour falls back to the
     * edited point itself.
     */
    @Override
    void startEdit(JCDataIndex di) {
		if (di == null || di.dataView != dataObject) {
			return;
		}
		ChartDataViewSeries series = di.series;
		int pointIndex = di.point;
		if (series == null || pointIndex < getStartPoint(series)
				|| pointIndex > getEndPoint(series) 
				|| xaxis.skipValue(series.getX(pointIndex), holeValue)) {
			return;
		}

        r = chartArea.getDrawingArea();
        last = null;
        next = null;
        prev = null;
		int dataIndex = getDataIndex(pointIndex);
		double xvals[] = getXVals(series);
		double yvals[] = getCalculatedYVals(series);
		
        computePrev(di);
        computeNext(di);
        if (prev == null) {
			prev = transformPoint(xvals[dataIndex], yvals[dataIndex]);
		}
        if (next == null) {
			next = transformPoint(xvals[dataIndex], yvals[dataIndex]);
		}
    }

    /**
     * Draws the rubber lines once with the previous state and once with the updated one. The
     * dragged point keeps its x-axis pixel, and only the value-axis coordinate follows the mouse.
     */
    @Override
    void showEdit(JCDataIndex di, int x, int y) {
		if (di == null || di.dataView != dataObject 
				|| di.series == null ) {
			return;
		}
		ChartDataViewSeries series = di.series;
		if (xaxis.skipValue(series.getX(di.point), holeValue)) {
			return;
		}
        drawRubberLines();
        JCAxis xAxis = di.dataView.getXAxis();
        // On the first move, the x-axis coordinate is taken from the point's x value. Later moves
        // update only the value-axis coordinate.
        if (last == null) {
            double xValue = series.getX(di.point);
            if (inverted) {
                last = new Point(x, xAxis.toPixel(xValue, drawFront) + r.y);
            } else {
                last = new Point(xAxis.toPixel(xValue, drawFront) + r.x, y);
            }
        } else {
            if (inverted) {
                last.x = x;
            } else {
                last.y = y;
            }
        }
        drawRubberLines();
    }

    @Override
    int endEdit(JCDataIndex di, int x, int y) {
		if (di == null || di.dataView != dataObject 
				|| di.series == null ) {
			return -1;
		}
		ChartDataViewSeries series = di.series;
		if (xaxis.skipValue(series.getX(di.point), holeValue)) {
			return -1;
		}
        // The lines are drawn once more with the final state, and the shared edit fields are
        // cleared.
        drawRubberLines();
        last = null;
        next = null;
        prev = null;

		// Returns the value-axis pixel relative to the drawing area, or -1 when the edit does not
		// apply.
		return (inverted) ? x - r.x : y - r.y;
    }
	/**
	 * Splits the polygon's top edge into per-segment shapes. Each segment is cut at its midpoint,
	 * the left half is credited to its left point and the right half to its right point. Example:
	 * vertices (10, 50) and (30, 70) give midpoint (20, 60).
	 */
	protected void defineAreaShapes (DefineShape defShape, Graphics gc, JCFillStyle fstyle,
			boolean inverted, AreaPolygon thisAP, ChartDataViewSeries series) 
	{
		double [] xVals = getXVals (series);
		int x1, y1, x2, y2, bottom1, bottom2, thisIndex, nextIndex;
		double deltaX, deltaY, rise;
		int xmid, ymid;
		Polygon poly = thisAP.poly;
		// A leading polygon has no base corner before its data, so vertex 0 serves as the first
		// segment's left end. Otherwise vertex 0 is the base corner and data starts at vertex 1.
		int offset = thisAP.isLeading ? 0 : 1;
		thisIndex = offset;
		for (int k = thisAP.startPoint; k < thisAP.endPoint; k++) {
			if (xaxis.skipValue(xVals[k], holeValue)) {
				continue;
			}
			x1 = poly.xpoints[thisIndex];
			y1 = poly.ypoints[thisIndex];
			nextIndex = k - thisAP.startPoint + offset + 1;
			x2 = poly.xpoints[nextIndex];
			y2 = poly.ypoints[nextIndex];
			deltaX = x2 - x1;
			deltaY = y2 - y1;
			if (inverted) {
				// Vertex 0 always lies on the base line, so its coordinate is the bottom of every
				// slice.
				bottom1 = bottom2 = poly.xpoints[0];
				rise = deltaX/deltaY;
				ymid = y1 + (int)(deltaY/2);
				xmid = x1 - (int)(rise * (y1 - ymid));
			} else {
				bottom1 = bottom2 = poly.ypoints[0];
				rise = deltaY/deltaX;
				xmid = x1 + (int)(deltaX/2);
				ymid = y1 - (int)(rise * (x1 - xmid));
			}
			// Example: startPoint 5, offset 1 and k 5 give thisIndex 1 and nextIndex 2, so the
			// halves are credited to points 5 and 6.
			createShape (defShape, gc, fstyle, inverted, series, k + 1 - (nextIndex - thisIndex),
					x1, y1, bottom1, xmid, ymid, bottom2);
			createShape (defShape, gc, fstyle, inverted, series, k + 1,
					xmid, ymid, bottom1, x2, y2, bottom2);
			thisIndex = nextIndex;
		}
	}

	protected void createShape (DefineShape defShape, Graphics gc, JCFillStyle fstyle,
			boolean inverted, ChartDataViewSeries series, int dataIndex, int x1, int y1,
			int bottom1, int x2, int y2, int bottom2) 
	{

		// The four corners go base, top, top, base, giving a slice that reaches from the data edge
		// down to the base line.
		Polygon shapePoly = new Polygon();
		if (inverted) {
			shapePoly.addPoint(bottom1, y1);
			shapePoly.addPoint(x1, y1);
			shapePoly.addPoint(x2, y2);
			shapePoly.addPoint(bottom2, y2);
		} else {
			shapePoly.addPoint(x1, bottom1);
			shapePoly.addPoint(x1, y1);
			shapePoly.addPoint(x2, y2);
			shapePoly.addPoint(x2, bottom2);
		}
		
		int pointIndex = getPointIndex(dataIndex);
		boolean isHole = series.isYHole(pointIndex, yaxis.isLogarithmic());
		// Each slice is recorded as its own shape, with the point's hole status, so a later lookup
		// can map it back to that point.
		defShape.beginShape(new JCAreaDataIndex(pointIndex, series, isHole));
		fstyle.fillPolygon(gc, shapePoly);
		defShape.endShape(false);
		
	}

}
