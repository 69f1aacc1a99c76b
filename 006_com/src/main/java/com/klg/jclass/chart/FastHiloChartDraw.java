/*
 * Draws hi-lo charts: the view's series are read in consecutive pairs, a hi series then a lo
 * series, and each point index becomes one line from the hi value to the lo value. recalc caches
 * the series list, the axes, the hole value, the orientation and the clipping limits, and draw,
 * pick and unpick then read them, so recalc must run first. When the graphics context also
 * implements DefineShape, draw registers rectangles that tie each line back to its data point.
 * startEdit, showEdit and endEdit share the start, end and r fields and must be called in that
 * order to drag one value with a rubber line.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class FastHiloChartDraw extends ChartDraw {
        
    /**
     * Each drawn item uses two adjacent entries of seriesList: pair i sits at positions 2*i (hi)
     * and 2*i+1 (lo).
     */
    public static final int NUM_SERIES_PER_DATA = 2;
    public static final int HI_SERIES_INDEX = 0;
    public static final int LO_SERIES_INDEX = 1;


    /**
     * Data-space limits that draw passes to financialClip and that pick uses to reject points;
     * kept from the last recalc that reached the limit update.
     */
    protected	MinMax	xlim;
    protected	MinMax	ylim;
    
    public FastHiloChartDraw() {
	super();
	xlim = new MinMax();
	ylim = new MinMax();
    }

    // ChartDraw:
    public void recalc() {
        // Passing -1 means every series changed, so the series list and the limits are both
        // refreshed.
        recalc(-1);
    }

    /**
     * Only -1 reloads seriesList; any other index reuses the list cached by an earlier call, so a
     * full recalc must have happened at least once.
     */
    public void recalc(int seriesIndex) {
        super.recalc();

        if ( seriesIndex == -1 )
            seriesList = dataObject.getSeries();
	if ( seriesList == null )
	    return;

	xaxis = ((ChartDataView)dataObject).getXAxis();
	yaxis = ((ChartDataView)dataObject).getYAxis();
        holeValue = ((ChartDataView)dataObject).getHoleValue();
	inverted = xaxis.i_vertical;
	
        // Recalculate the x and y limits only when all series or the hi series changed.
	int numSeries = seriesList.size() / NUM_SERIES_PER_DATA;
        // Limits come from the hi series, so a change to only the lo series (index 1) keeps the
        // current xlim and ylim.
        if (seriesIndex == -1 || seriesIndex == HI_SERIES_INDEX) {
            // If the view has no x or y limits yet, the method returns and the previous xlim and
            // ylim stay in use.
            if (((ChartDataView)dataObject).getXLimits() == null) {
                return;
            }
            if (((ChartDataView)dataObject).getYLimits() == null) {
                return;
            }

            // New MinMax objects are built with the view's values so that getDataBounds can adjust
            // these copies rather than the view's own limits.
            xlim = new MinMax(((ChartDataView)dataObject).getXLimits().min,
                    ((ChartDataView)dataObject).getXLimits().max);
            ylim = new MinMax(((ChartDataView)dataObject).getYLimits().min,
                    ((ChartDataView)dataObject).getYLimits().max);
            dataObject.getDataBounds(xlim, ylim);
        }
    }

    public void draw (Graphics gc) {
	try {
	    if ( seriesList == null )
		return;

	    Rectangle clipBounds = gc.getClipBounds();

	    // A zero-width or zero-height clip region cannot show anything, so drawing stops early.
	    if (clipBounds.width == 0 || clipBounds.height == 0)
		return;
	    
	    DefineShape defShape = null;
	    // Shape registration for picking happens only when the graphics context also acts as a
	    // DefineShape.
	    if (gc instanceof DefineShape) defShape = ((DefineShape)gc);

	    int numSeries = seriesList.size() / NUM_SERIES_PER_DATA;	
	    int firstSeries = 0;
	    int lastSeries = numSeries;
	    boolean xLog = xaxis.isLogarithmic();
	    boolean yLog = yaxis.isLogarithmic();
            
	    for (int i = firstSeries; i < lastSeries; i++) {
	        boolean showSeries = true;
                boolean hasData = true;
                
                // Get the x and y index ranges for the lower and upper series
                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;
                int s = NUM_SERIES_PER_DATA * i;
                for (int count = 0; count < NUM_SERIES_PER_DATA; count++, s++) {
                    ChartDataViewSeries series =
                            (ChartDataViewSeries)seriesList.get(s);
                    if (!series.isVisible()) {
                        showSeries = false;
                        break;
                    }
                    // A pair is skipped as a whole if either of its series is hidden or has no x
                    // or y data.
                    if (series.maxXIndex() == 0 || series.maxYIndex() == 0){
                        hasData = false;
                        break;
                    }
                    // Both bounds take the minimum over the pair; for example, a hi series over
                    // points 0..9 and a lo series over 2..7 give the range 0..7.
                    firstPoint = (int)Math.min(firstPoint, series.getFirstPoint());
                    lastPoint = (int)Math.min(lastPoint, series.getLastPoint());
                }

                if ( !hasData || !showSeries )
                    continue;

                // JCChartStyle for the data - use the hi series.
                JCChartStyle style =
		    ((ChartDataViewSeries)seriesList.get(i*NUM_SERIES_PER_DATA)).getStyle();
                // The hi series' style sets the line look for the pair; a pair whose hi series has
                // no style is not drawn.
                if ( style == null )
                    continue;
                JCLineStyle lstyle = style.getLineStyle();

                // set the line style
                if ( lstyle.updateGraphics(gc) ) {

                    // The segment and both PlotPoint objects are reused for every point of the
                    // pair, so no objects are created per point.
                    Line2D.Double lineSegment = new Line2D.Double();
                    PlotPoint newpts[] = new PlotPoint[2];
                    newpts[0] = new PlotPoint();
                    newpts[1] = new PlotPoint();

                    for (int j = firstPoint; j <= lastPoint; j++) {
                        int s1 = NUM_SERIES_PER_DATA * i;
                        ChartDataViewSeries highSeries =
                            (ChartDataViewSeries)seriesList.get(s1++);
                        double x1 = highSeries.getX(j);
                        // On a logarithmic axis a value of zero or less cannot be placed, so it is
                        // replaced with the hole value before clipping.
                        if (xLog && x1 <= 0.0) x1 = holeValue;
                        double y1 = highSeries.getY(j);
                        if (yLog && y1 <= 0.0) y1 = holeValue;

                        ChartDataViewSeries lowSeries =
                            (ChartDataViewSeries)seriesList.get(s1++);
                        double x2 = lowSeries.getX(j);
                        if (xLog && x2 <= 0.0) x2 = holeValue;
                        double y2 = lowSeries.getY(j);
                        if (yLog && y2 <= 0.0) y2 = holeValue;

			// The flags are cleared before each clip so that results from the previous point
			// cannot mark this one as drawable.
			newpts[0].valid = false;
			newpts[1].valid = false;
			financialClip(x1, y1, x2, y2, xlim, 
			     ylim, newpts, inverted, false);

                        // don't draw points that aren't valid
                        if ( !newpts[0].valid || !newpts[1].valid )
                            continue;

                        // Endpoints are floored to whole pixels before the segment is drawn.
                        lineSegment.setLine(Math.floor(newpts[0].px),
                                Math.floor(newpts[0].py),
                                Math.floor(newpts[1].px),
                                Math.floor(newpts[1].py));
			((Graphics2D)gc).draw(lineSegment);

                        // The shapes are registered after the line, using the same clipped
                        // endpoints.
                        if (defShape != null)
                            defineHiloShapes(defShape, gc, inverted, j, highSeries,
                                    lowSeries, newpts);
                    }

                    // Restores the graphics state changed by updateGraphics; this runs only when
                    // updateGraphics returned true.
                    lstyle.resetGraphics(gc);
                }
            } /* for series i */
        } catch ( Exception e ) {
            // Any failure while drawing is printed and stops the rest of the drawing; it is not
            // passed to the caller.
            e.printStackTrace(System.out);
        }
    }

    /**
     * Registers 11-pixel-wide rectangles (centre minus 5 to centre plus 5) along the clipped
     * segment, so that a DefineShape context can map an area back to a hi or lo data point.
     */
    protected void defineHiloShapes(DefineShape defShape, Graphics gc,
	     boolean inverted, int j, ChartDataViewSeries highSeries,
			                                      ChartDataViewSeries lowSeries, 
							      PlotPoint[] newpts) {

        // If we're drawing both shapes:
        if (newpts[0].drawPoint && newpts[1].drawPoint) {
            // When both ends are drawable the segment is split in half: the half starting at
            // newpts[0] maps to the hi series, the rest to the lo series.
            defShape.beginShape(new JCDataIndex(j, highSeries));
            int halfHeight = 0;
            if (!inverted) {
                // Example: py values 20 and 60 give halfHeight 20, so the hi rectangle covers y 20
                // to 40 and the lo rectangle covers y 40 to 60; when inverted the same split runs
                // along x.
                halfHeight = ((int)newpts[1].py - (int)newpts[0].py) / 2;
                gc.fillRect((int)newpts[0].px - 5, (int)newpts[0].py, 11,
                        halfHeight);
            } else {
                halfHeight = ((int)newpts[1].px - (int)newpts[0].px) / 2;
                gc.fillRect((int)newpts[0].px, (int)newpts[0].py - 5, 
                        halfHeight, 11);
            }
            defShape.endShape(false);

            defShape.beginShape(new JCDataIndex(j, lowSeries));
            if (!inverted) {
                gc.fillRect((int)newpts[0].px - 5, (int)newpts[0].py + halfHeight, 
                        11, (int)newpts[1].py - (int)newpts[0].py - halfHeight);
            } else {
                gc.fillRect((int)newpts[0].px + halfHeight, (int)newpts[0].py - 5, 
                        (int)newpts[1].px - (int)newpts[0].px - halfHeight, 11);
            }
            defShape.endShape(false);

        // Otherwise just draw the valid shape
        } else {
            // Only one end is drawable, so one rectangle covers the whole segment and maps to
            // whichever series that end belongs to.
            if (newpts[0].drawPoint) {
                defShape.beginShape(new JCDataIndex(j, highSeries));
            } else {
                defShape.beginShape(new JCDataIndex(j, lowSeries));
            }
            if (!inverted) {
                gc.fillRect((int)newpts[0].px - 5, (int)newpts[0].py,
                        11, (int)newpts[1].py - (int)newpts[0].py);
            } else {
                gc.fillRect((int)newpts[0].px, (int)newpts[0].py - 5, 
                        (int)newpts[1].px - (int)newpts[0].px, 11);
            }
            defShape.endShape(false);
        }
    }
    
    public JCDataIndex pick(Point pt, int focus) {
	Rectangle	r = chartArea.getDrawingArea();
	// The click is converted to drawing-area coordinates so it can be compared with the results of
	// toPixel.
	int		px = pt.x - r.x;
	int		py = pt.y - r.y;
	int		series = -1;
	int		point = -1;
	JCDataIndex	di = null;
	double		length = Double.MAX_VALUE;
	int firstSeries;
	int lastSeries;

	if(seriesList == null)
	    return di;

	double holeValue = ((ChartDataView)dataObject).getHoleValue();
	boolean xLog = xaxis.isLogarithmic();
	boolean yLog = yaxis.isLogarithmic();

	int numSeries = seriesList.size() / NUM_SERIES_PER_DATA;	
	firstSeries = 0;
	lastSeries = numSeries;
	
        try {
	    for (int i = firstSeries; i < lastSeries; i++) {
                boolean hasData = true;
                boolean showSeries = true;
                
                // Get the x and y index ranges for the lower and upper series
                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;
                int s = NUM_SERIES_PER_DATA * i;
                for (int count = 0; count < NUM_SERIES_PER_DATA; count++, s++) {
                    ChartDataViewSeries thisSeries =
                        (ChartDataViewSeries)seriesList.get(s);
                    if (!thisSeries.isVisible()) {
                        showSeries = false;
                        break;
                    }
                    if (thisSeries.maxXIndex() == 0 || thisSeries.maxYIndex() == 0){
                        hasData = false;
                        break;
                    }
                    firstPoint = (int)Math.min(firstPoint, thisSeries.getFirstPoint());
                    lastPoint = (int)Math.min(lastPoint, thisSeries.getLastPoint());
                }

                if ( hasData && showSeries ) {
		    int s1 = NUM_SERIES_PER_DATA * i;
		    double x[] = ((ChartDataViewSeries)seriesList.get
			    (s1 + HI_SERIES_INDEX)).getX();
		    double y[] = ((ChartDataViewSeries)seriesList.get
			    (s1 + HI_SERIES_INDEX)).getY();
		    double x2[] = ((ChartDataViewSeries)seriesList.get
			    (s1 + LO_SERIES_INDEX)).getX();
		    double y2[] = ((ChartDataViewSeries)seriesList.get
			    (s1 + LO_SERIES_INDEX)).getY();
                    double thispx = 0;
                    double thispy = 0;
		    for (int j = firstPoint; j <= lastPoint; j++)
		    for (int k = 0; k < NUM_SERIES_PER_DATA; k++) {
                        switch (k) {
                            case HI_SERIES_INDEX:
                                thispx = x[j];
                                thispy = y[j];
                                break;
                            case LO_SERIES_INDEX:
                                thispx = x2[j];
                                thispy = y2[j];
                                break;
                        }
			// Points that are holes, fall outside the cached limits, or cannot be placed on a log
			// axis are never candidates.
			if (thispx == holeValue || thispy == holeValue ||
				thispx > xlim.max || xlim.min > thispx ||
				thispy > ylim.max ||ylim.min > thispy ||
				(xLog && thispx <= 0.) ||
				(yLog && thispy <= 0.)) {
                            continue;
                        }
    			// Find the distance
			double len;
			// Focus 1 measures only along the x axis and focus 2 only along the y axis; any other
			// value uses straight-line distance. When inverted, the x axis is compared with the
			// vertical pixel offset.
			switch (focus) {
			    case 1: // x axis focus
				int pix_x1 = xaxis.toPixel(thispx, drawFront);
				len = inverted?
					    Math.abs(pix_x1 - py) :
					    Math.abs(pix_x1 - px);
				break;
			    case 2: // y axis focus
				int pix_y1 = yaxis.toPixel(thispy, drawFront);
				len = inverted?
					    Math.abs(pix_y1 - px) :
					    Math.abs(pix_y1 - py);
				break;
			    default:
				int pix_x = xaxis.toPixel(thispx, drawFront);
				int pix_y = yaxis.toPixel(thispy, drawFront);

				    // Example: a point at pixel (100,50) and a click at (103,54) give sqrt(9+16) =
				    // 5.
				    len = inverted?
					    Math.sqrt ((pix_y - px) * (pix_y - px) + 
						(pix_x - py) * (pix_x - py)) :
					    Math.sqrt ((pix_x - px) * (pix_x - px) + 
							    (pix_y - py) * (pix_y - py));
			} 
			// The comparison is strict, so on a tie the first point found, in series order and
			// then point order, is kept.
			if (length > len) {
			    // The result holds the series' position in seriesList (2*i+k), not the pair
			    // number.
			    series = i * NUM_SERIES_PER_DATA + k;
			    point = j;
			    length = len;
			}
		    } /* for position in y series */
		} /* if showSeries & hasData */
	    } /* for seriesIndex */

	    if (series >= 0 && point >= 0) {
		di = new JCDataIndex(point, (ChartDataViewSeries)seriesList.
				     get(series), series);
		// The distance is truncated to whole pixels.
		di.distance = (int)length;
	    }
	    return di;
	} catch (Exception e) {
	    e.printStackTrace(System.out);
	    return null;
	}
    }


    /**
     * Returns the pixel position of one point in the axes' toPixel coordinates; unlike startEdit,
     * it does not add the drawing-area origin.
     */
    public Point unpick(int pt, int seriesIndex) {
        ChartDataViewSeries series =
            (ChartDataViewSeries)seriesList.get(seriesIndex);
	if (series == null)
	    return null;
        double yvalue = series.getY(pt);
        double xvalue = series.getX(pt);
        int point_x = -1;
        int point_y = -1;
        // Holes have no position, so null is returned for them.
        if (yvalue == holeValue  || xvalue == holeValue)
            return null;
        if (inverted) {
	    point_x = yaxis.toPixel(yvalue, drawFront);
	    point_y = xaxis.toPixel(xvalue, drawFront);
        } else {
	    point_x = xaxis.toPixel(xvalue, drawFront);
	    point_y = yaxis.toPixel(yvalue, drawFront);
        }
	return new Point (point_x, point_y);
    } 
    
    //start editing one value across series
    Point start = null;
    /**
     * Edit state shared by startEdit, showEdit and endEdit: start is the anchor pixel, end is the
     * moving pixel, and r is the drawing area captured by startEdit.
     */
    Point end = null;
    Rectangle r = null;

    /**
     * Must run before showEdit and endEdit, which read start and r; edits on another data view are
     * ignored.
     */
    void startEdit(JCDataIndex di) {
        if (di == null || di.dataView != dataObject)
            return;
	int seriesIndex = di.series.getDrawingOrder() / NUM_SERIES_PER_DATA;
	r = chartArea.getDrawingArea();
	start = null;
	end = null;
	
        int startInd = seriesIndex * NUM_SERIES_PER_DATA;
	// sInd is the offset of the picked series inside its pair, so startInd + sInd resolves to
	// di.seriesIndex.
	int sInd = di.seriesIndex - startInd;
	double thispx = ((ChartDataViewSeries)seriesList.get(startInd + 
				sInd)).getX(di.point);
	double thispy = ((ChartDataViewSeries)seriesList.get(startInd + 
				sInd)).getY(di.point);

	// The anchor is the picked point in component coordinates, with the drawing-area origin added,
	// and the axes swapped when the chart is inverted.
	if (inverted) {
	    start = new Point(yaxis.toPixel(thispy) + r.x, 
			    xaxis.toPixel (thispx) + r.y);
	}
	else {
	    start = new Point(xaxis.toPixel (thispx) + r.x, 
			    yaxis.toPixel(thispy) + r.y);
	} 
    }
    
    /**
     * Moves only the value-axis coordinate of the rubber line to the mouse; the coordinate along
     * the x axis stays fixed at the point's x pixel.
     */
    void showEdit(JCDataIndex di, int x, int y) {
        if (di == null || di.dataView != dataObject)
            return;
   	boolean inverted = di.dataView.getXAxis().i_vertical;
	// Repeats the line last drawn, with the old start and end, before end is changed; the later
	// call draws it with the updated end.
	chartArea.drawRubberLine(start, end);
	// The first call creates end; later calls only change its value-axis coordinate.
	if (end == null) {
	    if (inverted)
		end = new Point(x, di.dataView.getXAxis().toPixel(di.series.
			    getX(di.point), drawFront) + r.y);
	    else 
		end = new Point(di.dataView.getXAxis().toPixel(di.series.
			     getX(di.point), drawFront) + r.x, y);
	}
	else {
	    if (inverted)
		end.x = x;
	    else 
		end.y = y;
	}
	chartArea.drawRubberLine(start, end);
    }

    /**
     * Returns -1 for a data index from another view, after the edit has been ignored throughout.
     */
    int endEdit(JCDataIndex di, int x, int y) {
        if (di == null || di.dataView != dataObject)
            return -1;
	// Draws the final start and end pair once more, matching the last call in showEdit.
	chartArea.drawRubberLine(start, end);
        // The returned value is the mouse coordinate along the value axis, relative to the drawing
        // area: x when inverted, otherwise y.
        return di.dataView.getXAxis().i_vertical? x - r.x: y - r.y;
    }

    /**
     * Lets callers learn how many consecutive series make up one drawn item.
     */
    public int getNumSeriesPerData() {
        return NUM_SERIES_PER_DATA;
    }

}
