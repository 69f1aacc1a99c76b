package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.List;

/**
 * 	FastHLOCChartDraw
 * <p>
 * 	Draws high, low, open, close charts. The series of the data view are
 * 	taken in groups of four: 'high', 'low', 'open' and 'close'.
 * 	The chart format of the data view has to be a JCHLOCChartFormat.
 * 	</p>
 */
public class FastHLOCChartDraw extends ChartDraw
{
	/**
     * Specify the total number of series that need to be drawn for a single
     * data point in a FastHLOCChartDraw. The user must provide the series
     * in the specific order of 'high', 'low', 'open', then 'close'.
     */    
    public static final int NUM_SERIES_PER_DATA = 4;

    /**
     * Specify the index of the series in the seriesList that represent the 'high'
     * values for the chart.
     */
    public static final int HI_SERIES_INDEX = 0;

    /**
     * Specify the index of the series in the seriesList that represent the 'low'
     * values for the chart.
     */
    public static final int LO_SERIES_INDEX = 1;

    /**
     * Specify the index of the series in the seriesList that represent the 'open'
     * values for the chart.
     */
    public static final int OPEN_SERIES_INDEX = 2;

    /**
     * Specify the index of the series in the seriesList that represent the 'close'
     * values for the chart.
     */
    public static final int CLOSE_SERIES_INDEX = 3;

    /**
     * Create a FastHLOCChartDraw object.
     */
    public FastHLOCChartDraw()
	{
		super();
		// Non-null limits let pick read xlim and ylim before the first recalc.
		xlim = new MinMax();
		ylim = new MinMax();
    }

    /**
     * Draws the high, low, open and close values of each visible
     * group of four series.
     * @param g a Graphics to draw with.
     */
    public void draw(Graphics g) {
		try {
			if (seriesList == null)
		    	return;
	
			Rectangle a = g.getClipBounds();
			if (a != null && (a.width == 0 || a.height == 0)) {
		    	return;
			}
	
			boolean         fullWidth    = hlocf.isOpenCloseFullWidth();
			boolean         showOpen     = hlocf.isShowingOpen();
			boolean         showClose    = hlocf.isShowingClose();
			boolean			xLog = xaxis.isLogarithmic(),
		                	yLog = yaxis.isLogarithmic();
	
			// Only whole groups of four are drawn. With 10 series, num is 2 and the last two
			// series are ignored.
			int num = seriesList.size() / 4;
			boolean skipFirst = false;
			for (int i = skipFirst ? 1 : 0; i < num; i++) 
			{
				int tickSize = hlocf.getTickSize(i);
				boolean seriesVisible = true;
				boolean seriesHasPoints = true;
				int firstPoint = Integer.MAX_VALUE;
				int lastPoint = Integer.MAX_VALUE;
				int idx = NUM_SERIES_PER_DATA * i;
				for (int j = 0; j < NUM_SERIES_PER_DATA; ++j, ++idx) {
				    ChartDataViewSeries dvs = (ChartDataViewSeries)seriesList.get(idx);
				    if (!dvs.isVisible()) {
				    	seriesVisible = false;
				    	break;
				    }
				    // One hidden or empty series is enough to skip the whole group.
				    if (dvs.maxXIndex() == 0 || dvs.maxYIndex() == 0) {
				    	seriesHasPoints = false;
				    	break;
				    }
				    // The range runs from the smallest first point to the smallest last point of
				    // the four series. It therefore stops at the end of the shortest series.
				    firstPoint = Math.min(firstPoint, dvs.getFirstPoint());
				    lastPoint = Math.min(lastPoint, dvs.getLastPoint());
				}
	
				if (!seriesVisible || !seriesHasPoints)
		    		continue;
	
				// use style of series 0 to draw line of a particular candle
				JCChartStyle style = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i)).getStyle();
				if (style != null) {
		    		JCLineStyle line = style.getLineStyle();
		    		// Nothing is drawn for this group unless the line style applies to g.
		    		// resetGraphics is called only in that case, so the two calls stay paired.
		    		if (line.updateGraphics(g)) {
						PlotPoint pt[] = new PlotPoint[2];
						pt[0] = new PlotPoint();
						pt[1] = new PlotPoint();

						try {
							for (int j = firstPoint; j <= lastPoint; j++)
								drawPoints(g, seriesList, i, j, pt, line, 
											fullWidth, showOpen, showClose, tickSize,
											xLog, yLog);
						} finally {
							line.resetGraphics(g);
						}
					}
				}
			}
		} catch (Exception e) {e.printStackTrace(System.out);}
    }

    /**
     * Draws point k of group num: the high-low line first, then the open tick and the close tick.
     * idx walks the series in high, low, open, close order.
     */
    private final void drawPoints(Graphics g, List seriesList, int num, int k, PlotPoint pt[],
								  JCLineStyle line, boolean fullWidth, boolean showOpen, 
								  boolean showClose, int tickSize,
								  boolean xLog, boolean yLog) {
		ChartDataViewSeries dvs;
		int idx = NUM_SERIES_PER_DATA * num;
		Graphics2D g2 = (Graphics2D) g;
		double x1, x2, y1, y2;
	
		dvs = (ChartDataViewSeries)seriesList.get(idx++);
		x1 = (double) dvs.getX(k);
		// A non-positive value cannot be placed on a log axis, so it becomes holeValue.
		if (xLog && x1 <= 0.0) {
		    x1 = holeValue;
		}
		y1 = (double) dvs.getY(k);
		if (yLog && y1 <= 0.0) {
		    y1 = holeValue;
		}
		
		dvs = (ChartDataViewSeries)seriesList.get(idx++);
		x2 = (double) dvs.getX(k);
		if (xLog && x2 <= 0.0) {
		    x2 = holeValue;
		}
		y2 = (double) dvs.getY(k);
		if (yLog && y2 <= 0.0) {
		    y2 = holeValue;
		}
		
		// financialClip sets valid on the ends it accepts. Clearing the flags first keeps a
		// previous segment's result from leaking into this one.
		pt[0].valid = false;
		pt[1].valid = false;
		financialClip(x1, y1, x2, y2, xlim, ylim, pt, inverted, false);
		if (pt[0].valid && pt[1].valid)
		    g2.draw(new Line2D.Double((double)pt[0].px, (double)pt[0].py,
						      (double)pt[1].px, (double)pt[1].py));
	
		if (tickSize > 0 && showOpen)
		{
		    dvs = (ChartDataViewSeries)seriesList.get(idx++);
		    x1 = (double) dvs.getX(k);
		    if (xLog && x1 <= 0.0) {
		    	x1 = holeValue;
		    }
		    // The open tick is horizontal, so both ends take the open y value. x2 is set from x1
		    // below.
		    x2 = y1 = y2 = (double) dvs.getY(k);
		    if (yLog && y1 <= 0.0) {
		        x2 = y1 = y2 = holeValue;
		    }
		    // A hole on either axis suppresses the tick.
		    if (x1 != holeValue && y1 != holeValue) {
				pt[0].valid = false;
				pt[1].valid = false;
				x2 = x1;
				
			    // Tick length is in pixels, so the end is found by going to pixels and back.
			    // Example: open at pixel 100 with tickSize 5 spans pixels 95 to 100, or 95 to 105
			    // when fullWidth.
			    int xPixel = xaxis.toPixel(x1, drawFront);
				x1 = xaxis.toData(xPixel - tickSize, drawFront);
			    if (fullWidth)
					x2 = xaxis.toData(xPixel + tickSize, drawFront);
			    financialClip(x1, y1, x2, y2, xlim, ylim, pt, inverted, false);
			    if (pt[0].valid && pt[1].valid)
					g2.draw(new Line2D.Double((double)pt[0].px, (double)pt[0].py,
						      (double)pt[1].px, (double)pt[1].py));
			}
		} else {
		    // Steps past the open series so the close values are still read from the fourth series
		    // of the group.
		    ++idx;
		}
	
		if (tickSize > 0 && showClose)
		{
		    dvs = (ChartDataViewSeries)seriesList.get(idx++);
		    x2 = (double) dvs.getX(k);
		    if (xLog && x2 <= 0.0) {
		    	x2 = holeValue;
		    }
		    x1 = y1 = y2 = (double) dvs.getY(k);
		    if (yLog && y1 <= 0.0) {
		        x1 = y1 = y2 = holeValue;
		    }
		    if (x2 != holeValue && y1 != holeValue) {
				pt[0].valid = false;
				pt[1].valid = false;
				x1 = x2;
			    
			    int xPixel = xaxis.toPixel(x2, drawFront);
			    if (fullWidth)
				    x1 = xaxis.toData(xPixel - tickSize, drawFront);
				// The close tick always extends tickSize pixels to the right. It reaches left only
				// when fullWidth.
				x2 = xaxis.toData(xPixel + tickSize, drawFront);
				
			    financialClip(x1, y1, x2, y2, xlim, ylim, pt, inverted, false);
			    if (pt[0].valid && pt[1].valid)
					g2.draw(new Line2D.Double((double)pt[0].px, (double)pt[0].py,
						      (double)pt[1].px, (double)pt[1].py));
			}
		} else {
		    ++idx;
		}
    }

    // Points and rectangle for drawing the rubberline
    Point      	start = null, end = null;
    Rectangle   r     = null;

    /**
     * Override provided by ChartDraw.
     */
    int endEdit(JCDataIndex lastPicked, int x, int y) {
		if (lastPicked != null) {
		    if (lastPicked.dataView == dataObject) {
				chartArea.drawRubberLine(start, end);
		    	// Returns the release position relative to the drawing area along the value axis,
		    	// which is x when the x axis is vertical. r must have been set by startEdit.
		    	return lastPicked.dataView.getXAxis().vertical ? (int)(x - r.x) : 
					    (y -= r.y);
		    }
		}
		return -1;
    }
    
    /**
     * Override provided by ChartDraw.
     */    
    public int getNumSeriesPerData() {
		return NUM_SERIES_PER_DATA;
    }
    
    /**
     * Picks the nearest high, low, open or close point of the visible
     * groups of four series.
     * @param pixel a Point indicating where on the canvas the data will be picked.
     * @param pickMode an int indicating whether to pick horizontally, vertically, or directly
     */    
    public JCDataIndex pick(Point pixel, int pickMode) {
		Rectangle a = chartArea.getDrawingArea();
		// Pointer coordinates are made relative to the drawing area, the space toPixel results are
		// in.
		int x = pixel.x - a.x;
		int y = pixel.y - a.y;
	
		int bestPlot = -1;
		int bestIndex = -1;
		JCDataIndex dataIndex = null;
		double minDist = Double.MAX_VALUE;
	
		if (seriesList == null) {
		    return dataIndex;
		}
	
		double xClipMax = xlim.max;
		double xClipMin = xlim.min;
		double yClipMax = ylim.max;
		double yClipMin = ylim.min;
	
		int xPixel, yPixel;
		
		boolean			xLog = xaxis.isLogarithmic(),
		    			yLog = yaxis.isLogarithmic();
	    
		boolean			showOpen  = hlocf.isShowingOpen();
		boolean			showClose = hlocf.isShowingClose();
		boolean			fullWidth = hlocf.isOpenCloseFullWidth();
	
		boolean flip = !xaxis.vertical && xaxis.reversed || 
						xaxis.vertical && !xaxis.reversed;
						
		// direction is 1 for a reversed horizontal x axis or an unreversed vertical one, and -1
		// otherwise. It keeps tick ends on the drawn side.
		int		direction = (flip) ? 1 : -1;
	
		double            x2, xi, yi;
		double[]          xa, ya;
		boolean			  leftTick;
		double			  hole = dataObject.getHoleValue();
		boolean skipFirst = false;
	
		try {
		// check if we picked one of the points
		int num = seriesList.size() / 4;
		for (int i = skipFirst ? 1 : 0; i < num; i++) 
		{
			// only pick if series is visible and contains data
			int seriesStart = NUM_SERIES_PER_DATA * i;
		    boolean seriesVisible = true;
			boolean seriesHasPoints = true;
			int firstPoint = Integer.MAX_VALUE;
			int lastPoint = Integer.MAX_VALUE;
			int idx = seriesStart;
			for (int j = 0; j < NUM_SERIES_PER_DATA; ++j, ++idx) {
				ChartDataViewSeries dvs = (ChartDataViewSeries) seriesList.get(idx);
				if (!dvs.isVisible()) {
				    seriesVisible = false;
				    break;
				}
				if (dvs.maxXIndex() == 0 || dvs.maxYIndex() == 0) {
				    seriesHasPoints = false;
				    break;
				}
				firstPoint = Math.min(firstPoint, dvs.getFirstPoint());
				lastPoint = Math.min(lastPoint, dvs.getLastPoint());
			}
	
			if (!seriesVisible || !seriesHasPoints)
				continue;
			
			int tickSize = hlocf.getTickSize(i);
			// Data-space width of tickSize pixels, used to locate the tick ends.
			double tickWidth = (tickSize != 0) ? Math.abs(xaxis.toData(0) - xaxis.toData(tickSize)) : 0;
			
			xa = ((ChartDataViewSeries)seriesList.get(seriesStart + HI_SERIES_INDEX)).getX();
			ya = ((ChartDataViewSeries)seriesList.get(seriesStart + HI_SERIES_INDEX)).getY();
			double x1a[] = ((ChartDataViewSeries)seriesList.get(seriesStart + LO_SERIES_INDEX)).getX();
			double y1a[] = ((ChartDataViewSeries)seriesList.get(seriesStart + LO_SERIES_INDEX)).getY();
			double x2a[] = ((ChartDataViewSeries)seriesList.get(seriesStart + OPEN_SERIES_INDEX)).getX();
			double y2a[] = ((ChartDataViewSeries)seriesList.get(seriesStart + OPEN_SERIES_INDEX)).getY();
			double x3a[] = ((ChartDataViewSeries)seriesList.get(seriesStart + CLOSE_SERIES_INDEX)).getX();
			double y3a[] = ((ChartDataViewSeries)seriesList.get(seriesStart + CLOSE_SERIES_INDEX)).getY();
				
			yi = xi = 0.0; // keep compiler happy
			for (int j = firstPoint; j <= lastPoint; j++)
			{
				// true while the left side of an open or close tick has been checked
				leftTick = false;
				// High and low are candidates only if both points are valid. Otherwise checking
				// starts at the open series.
				boolean hiLoValid = !(xa[j] == hole || ya[j] == hole || x1a[j] == hole || y1a[j] == hole
						|| xLog && xa[j] <= 0.0 || yLog && ya[j] <= 0.0
						|| xLog && x1a[j] <= 0.0 || yLog && y1a[j] <= 0.0);
				boolean openValid = !(x2a[j] == hole || y2a[j] == hole
						|| xLog && x2a[j] <= 0.0 || yLog && y2a[j] <= 0.0);
				boolean closeValid = !(x3a[j] == hole || y3a[j] == hole
						|| xLog && x3a[j] <= 0.0 || yLog && y3a[j] <= 0.0);

				// for each point, check hi, lo, open, close points.
				int k = hiLoValid ? HI_SERIES_INDEX : OPEN_SERIES_INDEX;
				while (k < NUM_SERIES_PER_DATA) {
					if (k == HI_SERIES_INDEX)
					{
					    xi = xa[j];
					    yi = ya[j];
					}
					else if (k == LO_SERIES_INDEX)
					{
					    xi = x1a[j];
					    yi = y1a[j];
					}
					else if (k == OPEN_SERIES_INDEX)
					{
						// Open is skipped when hidden, invalid or drawn without ticks.
						if (!showOpen || !openValid || tickSize == 0) {
							k++;
							continue;
						}
					    // iterate through each side
					    if (!leftTick)
					    {
							xi = x2a[j];
						    yi = y2a[j];
						    if (fullWidth)
							xi += (direction * -tickWidth);
						    leftTick = true;
						}
						else
					    {
							xi = x2a[j] + (direction * tickWidth);
						    leftTick = false;
						}
					}
					else
					{
						if (!showClose || !closeValid || tickSize == 0) {
							k++;
							continue;
						}
					    // iterate through each side
					    if (!leftTick)
					    {
							xi = x3a[j];
						    yi = y3a[j];
						    if (fullWidth)
								xi += (direction * tickWidth);
						    leftTick = true;
						} else {
							xi = x3a[j] - (direction * tickWidth);
						    leftTick = false;
						}
					}
	
				    // Points outside the clip limits cannot be picked.
				    if(!(xi > xClipMax || xClipMin > xi ||
						yi > yClipMax || yClipMin > yi)) 
					{
					    switch (pickMode) 
						{
							case 1:
								// distance along the x axis
								xPixel = xaxis.toPixel(xi, drawFront);
								// When inverted, the x axis is vertical, so its pixel is compared
								// with the pointer's y.
								if (inverted) {
								    x2     = Math.abs(xPixel - y);
								} else {
								    x2     = Math.abs(xPixel - x);
				    			}
								break;
							case 2:
								// distance along the y axis
								yPixel = yaxis.toPixel(yi, drawFront);
								if (inverted) {
								    x2     = Math.abs(yPixel - x);
								} else {
								    x2     = Math.abs(yPixel - y);
								}
								break;
							default:
								xPixel = xaxis.toPixel(xi, drawFront);
								yPixel = yaxis.toPixel(yi, drawFront);
								if (inverted) {
								    x2     = Math.sqrt((yPixel - x) * (yPixel - x) +
										    (xPixel - y) * (xPixel - y));
								} else {
								    x2     = Math.sqrt((xPixel - x) * (xPixel - x) +
										    (yPixel - y) * (yPixel - y));
				    			}
								break;
					    }
						
						// The strict comparison keeps the first candidate on a tie.
						if (minDist > x2) 
						{
								// bestIndex is the index into seriesList: group base plus role.
								bestIndex = k + NUM_SERIES_PER_DATA * i; // index of the picked series
								bestPlot = j;
								minDist = x2;
					    }
				    }
				    // open and close ticks are checked on both sides before moving on
				    if (!leftTick)
						++k;
				} // continue all sides and endpoints
			} // continue all points
		} // continue with all series
		if (bestIndex >= 0 && bestPlot >= 0) {
		    dataIndex = new JCDataIndex(bestPlot, 
						(ChartDataViewSeries) seriesList.get(bestIndex), bestIndex);
		    // The distance is truncated to whole pixels.
		    dataIndex.distance = (int)minDist;
		}
		} catch (Exception e) {e.printStackTrace(System.out); return null;}
	
		return dataIndex;
    }
    
    /**
     * Perform a complete recalculation, re-obtaining the series.
     */
    public void recalc() {
		recalc(-1);
    }
    
    /**
     * Perform a custom recalculation.  The top-level recalc() is always
     * done first.  If the given everything parameter is -1, the series
     * are re-obtained; if it is -1 or 0, the data limits are recalculated.
     *
     * @param everything An int that, if it is set to -1,
     * causes a re-obtaining of all the series for this chart alone.
     */
    public void recalc(int everything) {
		// -1 re-obtains the series. -1 or 0 also recomputes limits. Any other value only refreshes
		// format, axes, hole value and orientation.
		super.recalc();
	
		// if everything = -1, then recollect series.
		if (everything == -1)
		    seriesList = dataObject.getSeries();
		if (seriesList == null) {
		    return;
		}
		hlocf = (JCHLOCChartFormat) dataObject.getChartFormat();
		xaxis = dataObject.getXAxis();
		yaxis = dataObject.getYAxis();
		holeValue = dataObject.getHoleValue();
		// A vertical x axis means the chart is inverted. Pick, unpick and startEdit then swap the
		// axes.
		inverted  = xaxis.vertical;
	
		int num = seriesList.size() / NUM_SERIES_PER_DATA;
		if (everything == -1 || everything == 0)
		{
		    // initialize temporary limits
		    MinMax tmpXLim = dataObject.getXLimits();
		    MinMax tmpYLim = dataObject.getYLimits();
				    
		    // New MinMax objects receive the data bounds, so the data view's own limit objects are
		    // not passed to getDataBounds.
		    xlim = new MinMax(tmpXLim.min, tmpXLim.max);
		    ylim = new MinMax(tmpYLim.min, tmpYLim.max);
		    
		    // calculate actual limits
		    dataObject.getDataBounds(xlim, ylim);
		}
    }

	/**
     * Draw the rubberline editing of the data
     */
    void showEdit(JCDataIndex lastPicked, int x, int y) {
		if (lastPicked != null) {
		    // Make sure we have same data object
		    if (lastPicked.dataView == dataObject) {
				boolean vert = lastPicked.dataView.getXAxis().vertical;
	
				// to erase the previous rubberline
				chartArea.drawRubberLine(start, end);
		    	// Draw on last selected component
				if (end == null) {
				    if (vert) {
						end = new Point(x, r.y + lastPicked.dataView.getXAxis().
								toPixel(lastPicked.series.getX(lastPicked.point), 
								drawFront));
		    		} else {
						end = new Point(r.x + lastPicked.dataView.getXAxis().	
								toPixel(lastPicked.series.getX(lastPicked.point), drawFront), y);
						}
		    	} else {
				    if (vert)
						end.x    = x;
				    else 
				    	end.y = y;
				}
	    		chartArea.drawRubberLine(start, end);
	    		return;
			}
		}    
    }
    
    /**
     * Start rubberline editing of the data at the last picked point.
     */
    void startEdit(JCDataIndex lastPicked) {
		if (lastPicked != null) {
		    // Make sure we have same data object
		    if (lastPicked.dataView == dataObject) {
				int num = lastPicked.series.getDrawingOrder() / NUM_SERIES_PER_DATA;
				r = chartArea.getDrawingArea();
	
				// Clearing end makes the next showEdit place a fresh end point.
				start = end = null;
				double x = 0;
				double y = 0;
			    
			    // NUM_SERIES_PER_DATA * num + offset always equals lastPicked.seriesIndex.
			    // Example: seriesIndex 6 with drawing order 5 gives num 1 and offset 2, so series
			    // 6 is read.
			    int offset = lastPicked.seriesIndex - NUM_SERIES_PER_DATA * num; // be very specific about what series to compute stuff on
				    x = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * num + offset)).getX(lastPicked.point);
				    y = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * num + offset)).getY(lastPicked.point);
	    
				// start is in absolute pixels, offset by the drawing area, with the axes swapped
				// when inverted.
				if (inverted)
				    start = new Point(r.x + yaxis.toPixel(y),
						      r.y + xaxis.toPixel(x));
				else 
				    start = new Point(r.x + xaxis.toPixel(x),
						      r.y + yaxis.toPixel(y));
			    }
			}
		}

    /**
     * Returns the pixel location of a specified data point, or null if
     * the point is a hole.
     * @param point the specified point to unpick
     * @param plot the plot to unpick from.
     */
    public Point unpick(int point, int plot)  {
		// plot indexes seriesList directly, not a group.
		ChartDataViewSeries serObj = (ChartDataViewSeries)seriesList.get(plot);
		if(serObj == null) {
			return null;
		}
		double y = serObj.getY(point);

		double x = serObj.getX(point);

		double xPixel = -1;
		double yPixel = -1;

		Point p;
		// A hole in either coordinate has no pixel location, so null is returned.
		if (y != holeValue && x != holeValue ) {
			if (inverted) {
				xPixel = yaxis.toPixel(y, drawFront);
				yPixel = xaxis.toPixel(x, drawFront);

			}
			else {
				xPixel = xaxis.toPixel(x, drawFront);
				yPixel = yaxis.toPixel(y, drawFront);
			}
        	p = new Point((int) xPixel, (int) yPixel);
		}
		else
			p = null;

		return p;
    }

    protected JCHLOCChartFormat hlocf = null;
    protected MinMax xlim;
    protected MinMax ylim;

}
