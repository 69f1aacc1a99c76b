/*
 * Draws a hi-lo chart in which each pair of adjacent series (hi at even index, lo at the next)
 * gives one line per data point. recalc caches the series list, axes, hole value, orientation and
 * plot limits that draw, pick and unpick read; these methods do nothing while the series list or
 * an axis is unset. draw clips each hi-lo line to the limits and, on graphics that accept shape
 * definitions, records clickable rectangles. pick finds the nearest line and then the nearest hi
 * or lo endpoint, and startEdit, showEdit and endEdit share the start, end and r fields to drag a
 * rubber line, in that order.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/** The FastHiloChartDraw Class implements a simplified Hi/Lo data plot.
 * This class requires only two data series to plot an extent. The two
 * data series needed may be any defined within a JCChartDataView so
 * long as the series are "adjacent" in the data series list. The data
 * series list index of the two series should differ by one only.
 */

public class FastHiloChartDraw extends com.klg.jclass.chart.ChartDraw {


/**
 * Create a FastHiloChartDraw object.
 */
    public FastHiloChartDraw() {
	// Non-null defaults so the limit fields can be read before the first recalc replaces them.
	xlim = new MinMax();
	ylim = new MinMax();
    }


    /** The number of series required per data series for this chart draw. */
    public static final int   NUM_SERIES_PER_DATA = 2;

    /** The in-series list position of the "hi" series. **/
    public static final int   HI_SERIES_INDEX = 0;

    /** The in-series list position of the "low" series. **/
    public static final int LO_SERIES_INDEX = 1;

    /** The x plot limits. */
    protected MinMax xlim;

    /** The y plot limits. */
    protected MinMax ylim;

/*
 * Recalculate the series list, axes and plot limits from the data view.
 */

    public void recalc() {
	// -1 requests a full recalc: the series list is refreshed and the limits are always
	// recomputed.
	recalc(-1);
    }


    public void recalc(int seriesIndex) {

	// With any other index the previous series list is kept, and limits are recomputed only for
	// index 0 (HI_SERIES_INDEX), so other indices reuse the earlier limits.
	super.recalc();

	if (seriesIndex == -1)
	    seriesList = dataObject.getSeries();

	// Early returns leave the earlier axes and limits in place.
	if (seriesList == null) return;
			
	xaxis = dataObject.getXAxis();
	if (xaxis == null) return;
	yaxis = dataObject.getYAxis();
	holeValue = dataObject.getHoleValue();

	// A vertical x axis means the chart is drawn sideways; unpick, pick and the edit methods swap
	// pixel coordinates on this flag.
	inverted = xaxis.i_vertical;

	if (seriesIndex == -1 || seriesIndex == HI_SERIES_INDEX) {
	    MinMax tmpMinMax = dataObject.getXLimits();
	    if (tmpMinMax == null) return;

	    MinMax tmpMinMax2 = dataObject.getYLimits();
	    if (tmpMinMax2 == null) return;

	    // Fresh MinMax objects are handed to getDataBounds, so whatever it writes lands in this
	    // object's limits and not in those returned by getXLimits and getYLimits.
	    xlim = new MinMax(tmpMinMax.min, tmpMinMax.max);
	    ylim = new MinMax(tmpMinMax2.min, tmpMinMax2.max);
	    dataObject.getDataBounds(xlim, ylim);
	}
   }

/* 
 * Draw the data series line.
 * If the graphics context implements DefineShape, it will be used to
 * define interactivity information.
 */

    public void draw(Graphics gc) {

	Graphics2D g2 = (Graphics2D)gc;
	try {

	    if (seriesList == null || xaxis == null
		|| yaxis == null)
		return;

	    Rectangle clipBounds = g2.getClipBounds();
	    // A zero-width or zero-height clip shows nothing; a null clip means unclipped, so drawing
	    // goes on.
	    if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0)) return;

	    DefineShape defShape = null;
	    if (g2 instanceof com.klg.jclass.util.graphics.DefineShape)
		defShape = (com.klg.jclass.util.graphics.DefineShape)g2;


	    // Integer division: 5 series give 2 hi-lo sets built from series 0 to 3, and the fifth is
	    // not drawn.
	    int numSeries = seriesList.size()/NUM_SERIES_PER_DATA;
	    int firstSeries = 0;
	    int lastSeries = numSeries;
	    boolean xLog = xaxis.isLogarithmic();
	    boolean yLog = yaxis.isLogarithmic();

	    for (int i = firstSeries; i < lastSeries; i++) {
		boolean showSeries = true;
		boolean hasData = true;
		// Both start at MAX_VALUE so the first Math.min takes the series value; the range runs
		// from the smaller first point to the smaller last point, e.g. hi 2..9 and lo 0..7 give
		// points 0..7.
		int firstPoint = Integer.MAX_VALUE;
		int lastPoint  = Integer.MAX_VALUE;
		int s = i*NUM_SERIES_PER_DATA;
		int count;
		// A hidden or empty series in either slot hides the whole pair.
		for (count = 0; count < NUM_SERIES_PER_DATA; count++, s++) {
		    ChartDataViewSeries series = seriesList.get(s);
		    if (!series.isVisible()) {
			showSeries = false;
			break;
		    }
		    if (series.maxXIndex() == 0 || series.maxYIndex() == 0) {
			hasData = false;
			break;
		    }
		    firstPoint = Math.min(firstPoint, series.getFirstPoint());
		    lastPoint = Math.min(lastPoint, series.getLastPoint());
		}

		if (hasData && showSeries) {
		    // The hi series' style governs the whole pair; the lo series' style is not read here.
		    JCChartStyle style = seriesList.get(
							     i*NUM_SERIES_PER_DATA).getStyle();
		    if (style != null) {
			com.klg.jclass.chart.JCLineStyle lstyle = style.getLineStyle();
			// If the style cannot be applied nothing is drawn for this pair, and resetGraphics
			// runs only after a successful update.
			if (lstyle.updateGraphics(g2)) {
			
			    // The segment and point buffers are allocated once per pair and reused for every
			    // point.
			    Line2D.Double lineSegment = new Line2D.Double();
			    PlotPoint newpts[] = new PlotPoint[2];
			    newpts[0] = new PlotPoint();
			    newpts[1] = new PlotPoint();
			    int j = firstPoint;

			    /* Draw one hi-lo line segment per data point */

			    for (j = firstPoint; j <= lastPoint; j++, s++) {

				// s1 is reset to the pair's first series each point; the post-increment leaves it
				// on the lo series.
				int s1 = i*NUM_SERIES_PER_DATA;
				ChartDataViewSeries highSeries = seriesList.get(s1++);
				/* get x and y. */
				double x1 = highSeries.getX(j);
				// Exclusion is tested only on the hi x value; the lo x is not checked.
				if (xaxis.isValueExcluded(x1))
				    continue;

				// Non-positive values have no logarithm, so on log axes they become the hole
				// value.
				if (xLog && x1 <= 0.0)
				    x1 = holeValue;
			    
				double y1 = highSeries.getY(j);
				if (yLog && y1 <= 0.0)
				    y1 = holeValue;
			    
				ChartDataViewSeries lowSeries = seriesList.get(s1);

				/* get x and y. */
				double x2 = lowSeries.getX(j);

				if (xLog && x2 <= 0.0)
				    x2 = holeValue;
			    
				double y2 = lowSeries.getY(j);

				if (yLog && y2 <= 0.0)
				    y2 = holeValue;

				// Clearing the flags stops a result left over from the previous point from being
				// drawn.
				newpts[0].valid = false;
				newpts[1].valid = false;

				// financialClip fills newpts with drawing coordinates and validity flags; the line
				// is drawn only when both ends are valid.
				financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);

				if (newpts[0].valid && newpts[1].valid) {
				    // Flooring snaps both ends to whole pixels.
				    lineSegment.setLine(Math.floor(newpts[0].px), 
							Math.floor(newpts[0].py),
							Math.floor(newpts[1].px), 
							Math.floor(newpts[1].py));
				
				    g2.draw(lineSegment);
				    
				    if (defShape != null) {
					defineHiloShapes(defShape, g2, inverted, j, highSeries, lowSeries, newpts);
				    }
				}
			    }// nPoints
			    lstyle.resetGraphics(g2);
			} /* Validate draw style */
		    } /* Not zero styles */
		} /* Not hide line */
	    } /* for each series */
	} catch (Exception e) {
	    // Errors are logged under "drawing" and not rethrown; pairs after the failing one are not
	    // drawn.
	    JCChart chart = (JCChart)chartArea.getParent();
	    if (chart != null) chart.getErrorLog().logErrorMessage("drawing", e);
	}
    }


/**
 * Utility routine to define shapes during the draw routine.
 */
    protected void defineHiloShapes(DefineShape defShape, Graphics2D gc, 
				    boolean inverted, int j, 
				    ChartDataViewSeries highSeries, 
				    ChartDataViewSeries lowSeries, 
				    PlotPoint newpts[]) {
	// With both ends drawable the 11-pixel bar is split into two shapes: py 100 and 140 give
	// halfHeight 20, so the hi shape covers 100..120 and the lo shape 120..140; an odd span such
	// as 100..141 gives the lo half 21 pixels.
	if (newpts[0].drawPoint && newpts[1].drawPoint) {

	    defShape.beginShape(new JCDataIndex(j, highSeries));

	    int halfHeight;
	    // Upright bars are centred on the line's x, 5 pixels each side; inverted bars are the same
	    // band turned sideways.
	    if (!inverted) { 
		halfHeight = ((int)newpts[1].py - (int)newpts[0].py)/2;
		gc.fillRect((int)newpts[0].px -5, (int)newpts[0].py, 
			    11, halfHeight);
	    } else {
		halfHeight = ((int)newpts[1].px - (int)newpts[0].px)/2;
		gc.fillRect((int)newpts[0].px, (int)newpts[0].py -5, 
			    halfHeight, 11);
	    }

	    defShape.endShape(false);
	    defShape.beginShape(new JCDataIndex(j, lowSeries));

	    if (!inverted) { 
		gc.fillRect((int)newpts[0].px -5, (int)newpts[0].py+halfHeight, 
			    11, (int)newpts[1].py - (int)newpts[0].py - halfHeight);
	    } else {
		gc.fillRect((int)newpts[0].px+halfHeight, (int)newpts[0].py -5, 
			    (int)newpts[1].px - (int)newpts[0].px - halfHeight, 11);
	    }
	    
	    defShape.endShape(false);
	} else {
	    // With at most one end drawable the whole bar becomes one shape, owned by hi if its end is
	    // drawable, otherwise by lo.
	    if (newpts[0].drawPoint) 
		defShape.beginShape(new JCDataIndex(j, highSeries));
	    else 
		defShape.beginShape(new JCDataIndex(j, lowSeries));

	    if (!inverted) { 
		gc.fillRect((int)newpts[0].px -5, (int)newpts[0].py, 
			    11, (int)newpts[1].py - (int)newpts[0].py);
	    } else {
		gc.fillRect((int)newpts[0].px, (int)newpts[0].py -5, 
			    (int)newpts[1].px - (int)newpts[0].px, 11);
	    }

	    defShape.endShape(false);
	}
		
    }


    /**
     * Reexamine the datapoints for which this series is drawn and
     * determine the one closest to the screen point.  Note that focus
     * of points is calculated by distance to the hi-lo line of each
     * point, whereas focus of series is determined by distance to
     * the datapoint (not the line).
     */

    public com.klg.jclass.chart.JCDataIndex pick(Point pt, int focus) {
	int point = -1, series = -1;
	com.klg.jclass.chart.JCDataIndex di = null;
	Rectangle r;
	int count;
	int px, py;

	r = chartArea.getDrawingArea();
	// The pick point is moved into drawing-area coordinates, the space toPixel results are
	// compared in.
	px = pt.x - r.x;
	py = pt.y - r.y;

	Point2D.Double pickPoint = new Point2D.Double(px, py);

	// Running minima across all pairs: length for distance to a hi-lo line, lengthSeriesPoint for
	// distance to an endpoint, focusXYLength as the tie-breaker.
	double length = Double.MAX_VALUE;
	double lengthSeriesPoint = Double.MAX_VALUE;
	double focusXYLength = Double.MAX_VALUE;

	if (seriesList == null || xaxis == null ||
	    yaxis == null)
	    return di;

	boolean xLog = xaxis.isLogarithmic();
	boolean yLog = yaxis.isLogarithmic();
	// With focus 1, ties in the focus-based line distance are broken by the focus-0 distance.
	boolean focusX = (focus == 1);


	int firstSeries = 0;
	int numSeries = seriesList.size()/NUM_SERIES_PER_DATA;
	int lastSeries = numSeries;
	try {
	    for (int i = firstSeries; i < lastSeries; i++) {
		boolean hasData = true;
		boolean showSeries = true;
		int firstPoint = Integer.MAX_VALUE;
		int lastPoint  = Integer.MAX_VALUE;
		int s = i*NUM_SERIES_PER_DATA;
		for (count = 0; count < NUM_SERIES_PER_DATA; count++, s++) {
		    ChartDataViewSeries thisSeries = seriesList.get(s);
		    if (!thisSeries.isVisible()) {
			showSeries = false;
			break;
		    }
		    if (thisSeries.maxXIndex() == 0 || thisSeries.maxYIndex() == 0) {
			hasData = false;
			break;
		    }
		    firstPoint = Math.min(firstPoint, thisSeries.getFirstPoint());
		    lastPoint = Math.min(lastPoint, thisSeries.getLastPoint());
		}

		if (hasData && showSeries) {
		    double xHiSelectedPoint = Double.MAX_VALUE;
		    double yHiSelectedPoint = Double.MAX_VALUE;
		    double xLoSelectedPoint = Double.MAX_VALUE;
		    double yLoSelectedPoint = Double.MAX_VALUE;
		    double xhi, xlo, yhi, ylo;
		    int j;
		    double thispx = 0.0, thispy = 0.0;
		    int pix_x;
		    int s1 = i*NUM_SERIES_PER_DATA;
		    ChartDataViewSeries highSeries = seriesList.get(s1+HI_SERIES_INDEX);
		    double highx[] = highSeries.getX();
		    double highy[] = highSeries.getY();
		    ChartDataViewSeries lowSeries = seriesList.get(s1+LO_SERIES_INDEX);
		    double lowx[] = lowSeries.getX();
		    double lowy[] = lowSeries.getY();
		    double distHiLo;
		    double distHiLoXY;
		    boolean shorterDistanceFound = false;

/* Hi-Lo CHART SPECIFIC CODE */
/********************************************************************/
		    for (j = firstPoint; j <= lastPoint; j++, s++) {
			xhi = highx[j];
			yhi = highy[j];
			xlo = lowx[j];
			ylo = lowy[j];

			// for the purposes of detection they are the same.
			pix_x = xaxis.toPixel(xhi, drawFront);
			// Integer.MAX_VALUE from toPixel marks an x that has no pixel, so the point is
			// skipped.
			if (pix_x == Integer.MAX_VALUE) 
			    continue;
			int pixYHi = yaxis.toPixel(yhi, drawFront);
			int pixYLo = yaxis.toPixel(ylo, drawFront);
			distHiLo = calcDistanceToLine(pickPoint, pix_x,
						      pixYHi, pix_x, pixYLo, focus);
			distHiLoXY = Double.MAX_VALUE;

			if (focusX) // check to the hi-lo extent
			    distHiLoXY = calcDistanceToLine(pickPoint, pix_x,
						    pixYHi, pix_x, pixYLo,
						    0);
			// A strictly shorter line wins; an equal one also wins, so a later point replaces an
			// earlier, unless focusX is set and its focus-0 distance is larger.
			if ((distHiLo < length) ||
			    ((distHiLo == length) && ((!focusX) || (distHiLoXY <= focusXYLength)))) {
			    xHiSelectedPoint = xhi;
			    yHiSelectedPoint = yhi;
			    xLoSelectedPoint = xlo;
			    yLoSelectedPoint = ylo;

			    point = j;
			    length = distHiLo;
			    shorterDistanceFound = true;
			    if (focusX && distHiLoXY < focusXYLength)
				focusXYLength = distHiLoXY;
			}
		    } //nPoints
/* END Hi-Lo CHART SPECIFIC CODE */
/********************************************************************/
		    if (shorterDistanceFound) {

			// For this pair's best point, the hi (k 0) and lo (k 1) endpoints are tested; a winner
			// sets series to the absolute index, e.g. pair 1, lo gives 3.
			for (int k = 0; k < NUM_SERIES_PER_DATA; k++) {
			    switch (k) {
			    case HI_SERIES_INDEX:
				thispx = xHiSelectedPoint;
				thispy = yHiSelectedPoint;
				break;
			    case LO_SERIES_INDEX:
				thispx = xLoSelectedPoint;
				thispy = yLoSelectedPoint;
				break;
			    }

			    /* Validate data point is within plot limits */
			    if (isHoleValue(thispx, xLog) || 
				isHoleValue(thispy, yLog) ||
				thispx > xlim.max || xlim.min >  thispx ||
				thispy > ylim.max || ylim.min > thispy)
				continue;

			    // The switch has only a default branch, so every focus value uses the plain pixel
			    // distance.
			    switch (focus) {
			    default:
				pix_x = xaxis.toPixel(thispx, drawFront);
				int pix_y = yaxis.toPixel(thispy, drawFront);
				double distSeriesPoint;
				// When inverted, the y-axis pixel is compared with the pick's x and the x-axis
				// pixel with its y.
				if (inverted)
				    distSeriesPoint = Math.sqrt((pix_y - px) * (pix_y - px) + (pix_x - py) * (pix_x - py));
				else
				    distSeriesPoint = Math.sqrt((pix_x - px) * (pix_x - px) + (pix_y - py) * (pix_y - py));

				if (lengthSeriesPoint > distSeriesPoint) {
				    series = i*NUM_SERIES_PER_DATA + k;
				    lengthSeriesPoint = distSeriesPoint;
				}
				break;
			    }
			}
		    }
		}
	    }
	
	    // Point and series are tracked separately, so a result needs both; its distance is the
	    // line distance truncated to int.
	    if (series >= 0 && point >= 0) {
		di = new JCDataIndex(point,
				     seriesList.get(series),
				     series);
		di.distance = (int)length;
	    }
	} catch (Exception e) {
	    // Errors are logged under "picking" and null is returned.
	    JCChart chart = (JCChart)chartArea.getParent();
	    if (chart != null)
		chart.getErrorLog().logErrorMessage("picking", e);
	}
	return di;
    }


    /**
     * Returns the drawing-area pixel position of point pt in the series at absolute index
     * seriesIndex, or null for a hole value.
     */
    public Point unpick(int pt, int seriesIndex) {
	ChartDataViewSeries series;
	int point_x, point_y;
	double 	yvalue, xvalue;

	if (seriesList == null || xaxis == null ||
	    yaxis == null)
	    return null;
	
	series = seriesList.get(seriesIndex);
	if (series == null) return null;

	yvalue = series.getY(pt);
	xvalue = series.getX(pt);
	// Only an exact hole value is rejected; non-positive values on log axes are not replaced here.
	if (yvalue == holeValue || xvalue == holeValue)
	    return null;

	if (inverted) {
	    point_x = yaxis.toPixel(yvalue, drawFront);
	    point_y = xaxis.toPixel(xvalue, drawFront);	
	} else {
	    point_x = xaxis.toPixel(xvalue, drawFront);
	    point_y = yaxis.toPixel(yvalue, drawFront);
	}

	return (new Point(point_x, point_y));
    }


    /**
     * Edit state set by startEdit and read by showEdit and endEdit: start is fixed, end moves and
     * r is the drawing area in use.
     */
    Point start = null;
    Point end = null;
    Rectangle r = null;


    void startEdit(JCDataIndex di) {
	if (di == null || di.dataView != dataObject) return;

	// Dividing the drawing order by 2 gives the pair; startInd plus sInd equals di.seriesIndex,
	// e.g. order 3 gives pair 1, startInd 2, sInd 1 and series 3.
	int seriesIndex = di.series.getDrawingOrder()/NUM_SERIES_PER_DATA;
	int startInd;

	r = chartArea.getDrawingArea();

	start = null;
	end = null;

	// Editing is handled in pixels: remember the pixel
	// position of the picked point
	startInd = seriesIndex*NUM_SERIES_PER_DATA;
	int sInd = di.seriesIndex - startInd;
	double thispx = (seriesList.get(startInd+sInd)).getX(di.point);
	double thispy = (seriesList.get(startInd+sInd)).getY(di.point);
	// start is in component coordinates: the drawing-area origin is added to the axis pixels.
	if (inverted) 
	    start = new Point(yaxis.toPixel(thispy) + r.x, 
			      xaxis.toPixel(thispx) + r.y);
	else 
	    start = new Point(xaxis.toPixel(thispx) + r.x, 
			      yaxis.toPixel(thispy) + r.y);

    }

    void showEdit(JCDataIndex di, int x, int y) {
	if (di == null || di.dataView != dataObject) return;
	int pixel;
	JCAxis xAxis = di.dataView.getXAxis();
	boolean inverted = xAxis.i_vertical;


	// The line is drawn once with the old end before end changes and once after, so each line is
	// drawn twice, here and on the next call or in endEdit.
	chartArea.drawRubberLine(start, end);


	// The first call sets end at the point's x pixel with the pointer's value coordinate; later
	// calls move only that value coordinate.
	if (end == null) {
	    pixel = xAxis.toPixel(di.series.getX(di.point), drawFront);
	    if (inverted)
		end = new Point(x, pixel + r.y);
	    else
		end = new Point(pixel + r.x, y);
	} else {
	    if(inverted)
		end.x = x;
	    else
		end.y = y;
	}
	
	chartArea.drawRubberLine(start, end);

    }

    /**
     * Draws the last rubber line once more and returns the pointer's value-axis coordinate
     * relative to the drawing area, or -1 when di belongs to another data view.
     */
    int endEdit(JCDataIndex di, int x, int y) {
	if (di == null || di.dataView != dataObject) return -1;
	chartArea.drawRubberLine(start, end);

	JCAxis xAxis = di.dataView.getXAxis();
	boolean inverted = xAxis.i_vertical;

	/*
	 * Return the edited position relative to the drawing area
	 */
	return (inverted) ? x - r.x : y - r.y;
    }

/**
 * Two series, hi and lo, make up each drawn set.
 */
public int getNumSeriesPerData() {
    return NUM_SERIES_PER_DATA;
}
}
