package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Draws hi-lo data, where each pair of series (hi, lo) is drawn as a line
 * joining the two values of each point.  <br>
 */
public class FastHiloChartDraw extends ChartDraw {

	/**
	 * Series 2j of the list is hi and 2j+1 is lo.
	 */
	public static final int NUM_SERIES_PER_DATA = 2;
	public static final int HI_SERIES_INDEX = 0;
	public static final int LO_SERIES_INDEX = 1;
    protected MinMax xlim;
    protected MinMax ylim;
	
	
/**
 * Edit state shared by startEdit, showEdit and endEdit; draw uses its own local clip rectangle.
 */
Point start = null;
Point end   = null;
Rectangle r = null;

	public FastHiloChartDraw() {
		super();
        xlim = new MinMax();
        ylim = new MinMax();
	}

	/**
	 * Draw the chart represented by this object in the specified graphics context.
	 * @param g The graphics context for drawing the points.
	 */
	public void draw(Graphics g) {
        try {
            if (seriesList == null)
              return;

    	    Rectangle r=g.getClipBounds();
	        if (r.width == 0 || r.height == 0) return;

            boolean show;

        	// Integer division, so a trailing unpaired series is never drawn, e.g. 5 series give 2
        	// pairs and series 4 is ignored.
        	int nseries = seriesList.size()/NUM_SERIES_PER_DATA;

            boolean isX_Log = xaxis.isLogarithmic();
            boolean isY_Log = yaxis.isLogarithmic();

        	// for each pair of series
        	for (int j = 0; j < nseries; j++) {

            	show = true;
                boolean clip = true;
       
                // Set the endpoints of useful data.
                int start = Integer.MAX_VALUE;
                int end = Integer.MAX_VALUE;
                // Index of the first series of the pair.
                int minorder = NUM_SERIES_PER_DATA*j;
                for (int ii=0; ii<NUM_SERIES_PER_DATA; ii++) {
                    ChartDataViewSeries csd = (ChartDataViewSeries)seriesList.get(minorder+ii);
                    if (!csd.isVisible()) {
                        show = false;
                        break;
                    }

                    // Quit if user didn't specify which indices have data.
                    if (csd.maxXIndex() == 0  || csd.maxYIndex() == 0) {
                        clip = false;
                        break;
                    }
                    
                    // The pair's range uses the smaller first point and the smaller last point of
                    // the two series, e.g. hi 2..10 and lo 0..8 give points 0..8.
                    start = Math.min(start, csd.getFirstPoint());
                    end = Math.min(end, csd.getLastPoint());
                }
                // A pair is skipped when either series is hidden or has no index data.
                if (!clip || !show) continue;
                int order = 2*j;

                // The line style always comes from the hi series of the pair; the lo series style
                // is not read here.
                JCChartStyle cs = ((ChartDataViewSeries)seriesList.get(order)).getStyle();
                if (cs == null) continue;
                
                JCLineStyle ls = cs.getLineStyle();
                // When the style cannot be applied the whole pair is skipped, and resetGraphics is
                // then not called for it.
                if (!ls.updateGraphics(g)) continue;
                
                Line2D.Double line = new Line2D.Double();
        		PlotPoint pp[] = { new PlotPoint(),
                                   new PlotPoint() };
        		for (int i = start; i <= end; i++) {
                    // Get adjusted values.
                    int idx = 2*j;

                    ChartDataViewSeries sd = (ChartDataViewSeries)seriesList.get(idx++);
                    double x0 = sd.getX(i);
                    // On a log axis non-positive values cannot be mapped, so they are replaced by
                    // the hole value before clipping.
                    if (isX_Log && x0 <= 0) x0 = holeValue;
                    double y0 = sd.getY(i);
                    if (isY_Log && y0 <= 0) y0 = holeValue;
                    sd = (ChartDataViewSeries)seriesList.get(idx++);
                    double x1 = sd.getX(i);
                    if (isX_Log && x1 <= 0) x1 = holeValue;
                    double y1 = sd.getY(i);
                    if (isY_Log && y1 <= 0) y1 = holeValue;

            		// Validity is cleared for every point so one point's clip result is never
            		// reused; the line is drawn only when both ends come back valid.
            		pp[0].valid = false;
            		pp[1].valid = false;
            		financialClip(x0, y0,
                           		  x1, y1, 
                           		  xlim, ylim,
                                  pp,
                        		  inverted,
                        		  false);
            		if (pp[0].valid && pp[1].valid) {
                		line.setLine(pp[0].px, pp[0].py, pp[1].px, pp[1].py);
                		((Graphics2D)g).draw(line);
            		}
        		}
                // Restores the graphics state changed by updateGraphics before the next pair.
                ls.resetGraphics(g);
        	}
        } catch (Exception e) {
            // Any exception stops drawing the remaining pairs and is only printed to standard
            // output.
            e.printStackTrace(System.out);
        }
	}

    /**
     * @param index the index into the series list of the current series, -1 to delete.
     * @param x the pixel coordinate for the x value of the data point.
     * @param y the pixel coordinate for the y value of the data point.
     * @return int # of pixels changed to modify the data point, or -1 to reject it.
     */
	int endEdit(JCDataIndex index, int x, int y) {
        if (index == null || index.dataView != dataObject) 
            return -1;
        // Drawing the same rubber line again erases it, as in showEdit.
        chartArea.drawRubberLine(start, end);
        // Offset is measured from the drawing area saved by startEdit, so startEdit must run
        // before this.
        return (index.dataView.getXAxis().vertical) ? x-r.x : y-r.y;
    }
    public int getNumSeriesPerData() {
        return NUM_SERIES_PER_DATA;
    }
    /**
     * Return the data index closest to the Euclidian distance from the start location.
     * @param start the point in pixels (on chartarea.getDrawingArea()) to find the
     * data point nearest to.
     * @param whichCoordinate 1 for x, 2 for y, anything else for both.  Specifies which,
     * if any, the coordinates to use.
     * @return JCDataIndex the closest data value found.
     */
    public JCDataIndex pick(Point start, int whichCoordinate) {

        // Get the boundary of the drawing area.
        Rectangle box = chartArea.getDrawingArea();
        // Makes the point relative to the drawing area so it matches toPixel results.
        int startx = start.x - box.x;
        int starty = start.y - box.y;
        
        // Indices for the location found so far
        int currentSe = -1;        // series number
        int currentPt = -1;        // data point number
        JCDataIndex currentData = null;         // data value to select
        // Holds a plain pixel distance; the Euclidean case takes the square root.
        double bestD2 = Double.MAX_VALUE;

        if (seriesList == null)
            return currentData;
        
       // Get the hole (bad data) value.
        double hole  = dataObject.getHoleValue();
        boolean logx = xaxis.isLogarithmic();
        boolean logy = yaxis.isLogarithmic();

        boolean show;

        int nseries = seriesList.size()/NUM_SERIES_PER_DATA;

        try {
            double left= xlim.min;
            double right=xlim.max;
            double bot=  ylim.min;
            double top=  ylim.max;

            // for each pair of series
            for (int j = 0; j < nseries; j++) {

            	show = true;
                boolean clip = true;
       
                // Set the endpoints of useful data.
                int start2 = Integer.MAX_VALUE;
                int end = Integer.MAX_VALUE;
                // Index of the first series of the pair.
                int minorder = NUM_SERIES_PER_DATA*j;
                for (int ii=0; ii<NUM_SERIES_PER_DATA; ii++) {
                    ChartDataViewSeries csd = (ChartDataViewSeries)seriesList.get(minorder+ii);
                    if (!csd.isVisible()) {
                        show = false;
                        break;
                    }

                    // Quit if user didn't specify which indices have data.
                    if (csd.maxXIndex() == 0  || csd.maxYIndex() == 0) {
                        clip = false;
                        break;
                    }
                    
                    start2 = Math.min(start2, csd.getFirstPoint());
                    end = Math.min(end, csd.getLastPoint());
                }
                if (!clip || !show) continue;

                int order = 2*j;
                //data points
                double xhi[] = ((ChartDataViewSeries)seriesList.get(order)).getX();
                double yhi[] = ((ChartDataViewSeries)seriesList.get(order)).getY();
                double xlo[] = ((ChartDataViewSeries)seriesList.get(order+1)).getX();
                double ylo[] = ((ChartDataViewSeries)seriesList.get(order+1)).getY();

		        // Scan through the points to find the nearest one.
		        double x=0;
		        double y=0;
		        for (int pt=start2; pt<=end; pt++) {

                    for (int cnt=0; cnt<NUM_SERIES_PER_DATA; cnt++) {
                        switch (cnt) {
                        case HI_SERIES_INDEX:
                            x = xhi[pt];
                            y = yhi[pt];
                            break;
                        case LO_SERIES_INDEX:
                            x = xlo[pt];
                            y = ylo[pt];
                            break;
                         }
                        // Points equal to the hole value or outside xlim/ylim cannot be picked;
                        // the negated range test also rejects NaN coordinates, since every
                        // comparison with NaN is false.
                        if (x == hole || y == hole || !(x <= right && left <= x && y <= top && bot <= y))
                			continue;
                        // On log axes non-positive or NaN coordinates have no pixel position and
                        // are skipped.
                        if (logx && !(x > 0))
                            continue;
                        if (logy && !(y > 0))
                            continue;
                    
                        // Compute the pixel distance in the requested coordinate
                        double d2; // distance in pixels
                        switch (whichCoordinate) {
                        case 1:  // distance is in x
                            {
                        	    int px = xaxis.toPixel(x, drawFront);
			                    // With an inverted chart the x axis is vertical, so x pixels are
			                    // compared with the vertical offset.
			                    d2 = (inverted) ? Math.abs(px-starty) : Math.abs(px-startx);
                            } break;
                        case 2:	// distance is in y
                            {
                        	    int py = yaxis.toPixel(y, drawFront);
			                    d2 = (inverted) ? Math.abs(py-startx) : Math.abs(py-starty);
                            } break;
                        default: // Euclidean distance
 		                    {
                        	    int px = xaxis.toPixel(x, drawFront);
                        	    int py = yaxis.toPixel(y, drawFront);
                                d2 = (inverted) ?
                                     Math.sqrt( (py-startx)*(py-startx) +
                                                (px-starty)*(px-starty) ) :
                                     Math.sqrt( (px-startx)*(px-startx) +
                                                (py-starty)*(py-starty) );
                            } break;
                        }
                        // Strict comparison keeps the first candidate on ties: hi before lo, and
                        // lower pairs before higher ones.
                        if (bestD2 > d2) {
                            // cnt 0 is the hi series and 1 the lo series, e.g. lo of pair 1 is
                            // series 3.
                            currentSe = j*2+cnt;
                            currentPt = pt;
                            bestD2 = d2;
                        }
                    }
                }
            }
            if (currentSe >= 0 && currentPt >= 0) {
                currentData = new JCDataIndex(currentPt,
                                                 (ChartDataViewSeries)seriesList.get(currentSe),
                                                 currentSe);
                // Distance is truncated to whole pixels.
                currentData.distance = (int)bestD2;
            }
            
        } catch (Exception e) {
             e.printStackTrace(System.out);
                // Any failure yields no selection rather than a partial result.
                currentData = null;
        }
        return currentData;
	} 
    /**
     * Preprocess the data points.
     */
    public void recalc() {
        // -1 refetches the series list and recomputes the limits.
        recalc(-1);
    }
	public void recalc(int series) {
        super.recalc();

        // Any other value keeps the cached series list.
        if (series == -1)
            seriesList = dataObject.getSeries();

        if (seriesList == null)
            return;

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        holeValue = dataObject.getHoleValue();
        // A vertical x axis means drawing and picking swap the pixel coordinates.
        inverted = xaxis.vertical;

        // Number of hi/lo series pairs.
        int nseries = seriesList.size()/NUM_SERIES_PER_DATA;

        // Limits are rebuilt only for a full recalc or for series 0.
        if (series == -1 || series == 0) {
            // Designer may have left x/y limits unspecified.  Get them
            // from the axis or from the data series.
            xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
            // Runs after copying the data view limits so those copies are what it fills in.
            dataObject.getDataBounds(xlim, ylim);
        }
    }

    /**
     * Given the current selection, move it to the specified x,y.
     * @param index the index into the series list of the current series, -1 to delete.
     * @param x the pixel coordinate for the x value of the data point.
     * @param y the pixel coordinate for the y value of the data point.
     */
    void showEdit(JCDataIndex index, int x, int y) {
        if (index == null || index.dataView != dataObject)
            return;

        boolean vert = index.dataView.getXAxis().vertical;

        // erase it
        chartArea.drawRubberLine(start, end);

        // draw new rubber line
        if (end == null) {
            // The end point is built once from the picked point's x pixel; later calls only move
            // the coordinate that follows the mouse.
            if (vert)
                end = new Point(x,
                                index.dataView.getXAxis().toPixel(index.series.getX(index.point),
                                                                  drawFront) +r.y);
            else
                end = new Point(index.dataView.getXAxis().toPixel(index.series.getX(index.point),
                                                                  drawFront)+r.x,
                                y);
        }
        else {
            if (vert)
                end.x = x;
            else
                end.y = y;
            }
        chartArea.drawRubberLine(start, end);
    }
    void startEdit(JCDataIndex index) {
        // Quit if the point doesn't belong to this data view
        if (index == null || index.dataView != dataObject)
            return;
       
        // Pair index from the drawing order, e.g. order 5 gives pair 2; with seriesIndex 5 the
        // offset is 1, so series 2*2+1 = 5 is read.
        int order = index.series.getDrawingOrder()/NUM_SERIES_PER_DATA;
        
        // Clearing start and end makes the next showEdit build a new end point.
        r = chartArea.getDrawingArea();
        start = null;
        end   = null;

        // Get the starting point
        int offset = index.seriesIndex - NUM_SERIES_PER_DATA*order;
        double x = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA*order+offset)).getX(index.point);
        double y = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA*order+offset)).getY(index.point);

        // When inverted, the y value maps to the horizontal pixel and x to the vertical one.
        if (inverted)
            start = new Point((int)yaxis.toPixel(y)+r.x, (int)xaxis.toPixel(x)+r.y);
        else
            start = new Point((int)xaxis.toPixel(x)+r.x, (int)yaxis.toPixel(y)+r.y);
    }

    /**
     * 
     * @param index the point index.
     * @param series the index into the series list of the current series.
     * @return Point x,y pixels of the specified point, or null for a hole.
     */
	public Point unpick(int index, int series) {
        ChartDataViewSeries sd = (ChartDataViewSeries)seriesList.get(series);
        if (sd == null) return null;
        
        double y = sd.getY(index);
        double x = sd.getX(index);
            
        int px = -1; 
        int py = -1;
        // A hole in either coordinate gives no pixel position; the comparison is exact.
        if (y == holeValue || x == holeValue)
            return null;
        else {
            if (inverted) {
                px = yaxis.toPixel(y, drawFront);
                py = xaxis.toPixel(x, drawFront);
            } else {
                px = xaxis.toPixel(x, drawFront);
                py = yaxis.toPixel(y, drawFront);
            }
            return new Point(px, py);
        }
    }
}
