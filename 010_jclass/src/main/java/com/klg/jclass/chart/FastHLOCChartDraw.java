/*
 * Draws high-low-open-close charts in which every four consecutive series of the data view form
 * one group, in the order high, low, open, close. It also maps mouse positions back to data
 * points. recalc must run first: it loads the series list, chart format, axes, hole value and
 * orientation that draw, pick and unpick read from shared fields. draw walks each visible group
 * that has data, works out the tick width and hands every point index to drawPoints, which draws
 * the high-low line and the open and close ticks and, when the graphics object implements
 * DefineShape, passes the pixel positions to defineHLOCShapes to register hit regions. pick finds
 * the nearest point in two passes, and startEdit, showEdit and endEdit share the start, end and r
 * fields to drag a rubber line along the value axis.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * Renderer for one data view. The series list is read in groups of NUM_SERIES_PER_DATA, so draw
 * and pick ignore any series after the last full group of four.
 */
public class FastHLOCChartDraw
    extends ChartDraw
{
/**
 * The number of series per each high, low, open, close drawn.
 */
  public static final int NUM_SERIES_PER_DATA = 4;

/** 
 * The hi series index data in seriesList.
 */
  public static final int HI_SERIES_INDEX = 0;
/** 
 * The low series index data in seriesList.
 */
  public static final int LO_SERIES_INDEX = 1;
/** 
 * The open series index data in seriesList.
 */
  public static final int OPEN_SERIES_INDEX = 2;
/** 
 * The close series index data in seriesList.
 */
  public static final int CLOSE_SERIES_INDEX = 3;

  /**
   * Format of the data view, cast from getChartFormat in recalc. draw and pick dereference it
   * without a null check once the series list and axes are set, so they rely on recalc having run.
   */
  protected JCHLOCChartFormat hlocf = null;
  /**
   * Recomputed at the start of each draw and pick from the format's open-close width mode, so
   * between calls it only reflects the most recent of them.
   */
  protected boolean usePercentageWidth = false;
  /**
   * Axis limits held as copies made in recalc and then passed to getDataBounds. drawPoints hands
   * both to financialClip for every segment it clips.
   */
  protected MinMax xlim;
  protected MinMax ylim;

/**
 * Instantiate a FastHLOCChartDraw and initialize local variables. 
 */
  public FastHLOCChartDraw()
  {
    super();

    // Start with limit objects so that drawing before a full recalc still has non-null objects to
    // pass to financialClip.
    xlim = new MinMax();
    ylim = new MinMax();
  }

  public void recalc()
  {
    // -1 requests a full recalc, which reloads the series list from the data view and recomputes
    // the limits.
    recalc(-1);
  }

  /**
   * Refreshes the shared state from the data view. Any index other than -1 keeps the current
   * series list, and only -1 or 0 go on to recompute the limits. Each early return leaves the
   * fields after it unchanged, so a missing axis or limit skips everything that follows.
   */
  public void recalc(int seriesIndex)
  {
    super.recalc();
    if(seriesIndex == -1)
      seriesList = dataObject.getSeries();
    if(seriesList == null)
      return;

    // The cast assumes the data view's format is an HLOC format; any other format type throws
    // ClassCastException here.
    hlocf = (JCHLOCChartFormat)dataObject.getChartFormat();
    xaxis = dataObject.getXAxis();
    if(xaxis == null)
      return;
    yaxis = dataObject.getYAxis();
    holeValue = dataObject.getHoleValue();

    // If we're vertical, alert the data view to
    // get the data bounds appropriately.
    inverted = xaxis.i_vertical;

    // for now, don't recalc limits for individual series.
    if(seriesIndex != -1 && seriesIndex != 0)
      return;

    // Get limits
    MinMax xLimits = dataObject.getXLimits();
    if(xLimits == null)
      return;
    MinMax yLimits = dataObject.getYLimits();
    if(yLimits == null)
      return;

    // Fresh MinMax copies, so the limit objects returned by the data view are not the ones handed
    // to getDataBounds.
    xlim = new MinMax(xLimits.min, xLimits.max);
    ylim = new MinMax(yLimits.min, yLimits.max);

    dataObject.getDataBounds(xlim, ylim);
  }

  /**
   * Draws every complete, visible group. Any exception is caught below and logged rather than
   * propagated, so one bad group ends the drawing pass without failing the caller.
   */
  public void draw( Graphics gc )
  {
    /*
     * Note that the point drawn has an upper left coordinate at (x,y).
     * This means if we want to have 1-pixel width, then we want to make the
     * width 1.  Anything more and it'll spill over onto the next pixel.
     * This is why the width is +/- the tick size in the code below.
     */
    Graphics2D g2 = (Graphics2D)gc; 

    try
      {
        // These are still null when recalc has not run or returned early.
        if(seriesList == null || xaxis == null || yaxis == null)
          return;

        Rectangle clipBounds = g2.getClipBounds();
        // An empty clip region means nothing can show, so the whole pass is skipped. A null clip
        // means no clipping, and drawing goes ahead.
        if(clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0))
          return;

        boolean fullTickWidth = hlocf.isOpenCloseFullWidth();
        boolean showOpen = hlocf.isShowingOpen();
        boolean showClose = hlocf.isShowingClose();

        // Width mode 2 selects a tick width proportional to the plot size instead of the per-group
        // fixed tick size.
        usePercentageWidth = (hlocf.getOpenCloseWidthMode() == 2);

        boolean xLog = xaxis.isLogarithmic();
        boolean yLog = yaxis.isLogarithmic();

        int tickSize; 

        PlotPoint newpts[] = null;

        /*
         * Get the size of the actual drawing area which can be used to display
         * the candles.  There are a few ways to slice this up...
         * For proportionate, list # of points used to draw, and use that.
         * For fixed size, use that.
         */

        Rectangle r = chartArea.getPlotRect();
        // The plot extent along the x axis. This is the plot's height when the chart is inverted,
        // because the x axis then runs vertically.
        final int dimension;
        if(inverted)
            dimension = r.height;
        else
            dimension = r.width;

        // draw lines

        int size = 4;
        // Integer division, so 9 series give 2 groups and the ninth series is never drawn.
        int numSeries = seriesList.size() / size;
        boolean hasData = true;
        boolean showSeries = true;
            
        for( int i=0; i < numSeries; i++ )
          {
            hasData = true;
            showSeries = true;
            tickSize = hlocf.getTickSize(i);
            // Two endpoints that financialClip refills for every segment of this group, which
            // avoids an allocation per point.
            newpts = new PlotPoint[2];
            newpts[0] = new PlotPoint();
            newpts[1] = new PlotPoint();

            // Get the max number of points so what we can loop properly...
            int firstPoint = Integer.MAX_VALUE;
            // Both ends start at Integer.MAX_VALUE, so the Math.min calls below take the smallest
            // first point and the smallest last point of the four series.
            int lastPoint = Integer.MAX_VALUE;
            int s;

            // first, see if the data is good....
            for(s = i*size; s < (i+1)*size; s++)
              {
                ChartDataViewSeries series = seriesList.get(s);

                // A single hidden series hides the whole group, because the four values are drawn
                // as one mark.
                if(!series.isVisible())
                  {
                    showSeries = false;
                    break;
                  }

                // A series with no x or y values makes the group undrawable. The loop stops early
                // and leaves firstPoint and lastPoint partly computed, which does not matter
                // because the group is skipped.
                if(series.maxXIndex() == 0 || series.maxYIndex() == 0)
                  {
                    hasData = false;
                    break;
                  }

                firstPoint = Math.min(firstPoint, series.getFirstPoint());
                lastPoint = Math.min(lastPoint, series.getLastPoint());
              }

            if (hasData && showSeries)
              {
                // compute the appropriate tick size if needed.
                if(usePercentageWidth)
                  {
                    int nPointsUsed = 0;
                    ChartDataViewSeries series = seriesList.get(i*size);
                    // Only points not excluded on the x axis count toward the width, using the
                    // high series' x values as the shared positions.
                    for(int j=firstPoint; j<=lastPoint; j++)
                      {
                        double x = series.getX(j);
                        if(xaxis.isValueExcluded(x))
                            continue;
                        nPointsUsed++;
                      }
                    // if no points are drawn, then what? Don't divide by zero.
                    if(nPointsUsed == 0)
                        continue;
                    // Half of the requested share of the plot per drawn point, because the tick
                    // extends tickSize on each side. For percentageWidth 50, a 400 pixel plot and
                    // 10 points, 50*400/(200*10) gives 10 pixels. Integer division truncates, so
                    // very dense data yields 0, and then drawPoints draws no open or close ticks.
                    tickSize = (hlocf.percentageWidth * dimension)/(200 * nPointsUsed);
                  }

                // The line style of the high series is used for the whole group, including the
                // open and close ticks.
                ChartDataViewSeries curSeries = seriesList.get(i*size);
                JCChartStyle style = curSeries.getStyle();
                if(style == null)
                    continue;
                JCLineStyle lstyle = style.getLineStyle();
                // When the style does not update the graphics, the group is not drawn at all.
                if(!lstyle.updateGraphics(g2))
                    continue;

                // The finally block restores the graphics even if a point throws, so the next
                // group or the caller does not inherit this line style.
                try
                  {
                    for(int j=firstPoint; j<=lastPoint; j++)
                      {
                        // newpts is shared and overwritten by every call. drawPoints clears its
                        // valid flags before each clip, so no result from a previous point is
                        // reused.
                        drawPoints(g2, seriesList, i, j, newpts, fullTickWidth, showOpen, 
                                   showClose, tickSize, xLog, yLog);                    
                      }
                  }
                finally
                  {
                    lstyle.resetGraphics(g2);
                  }
              }
          }
      }
    catch(Exception e)
      {
        // The parent is cast to JCChart to reach its error log. The entry is tagged "drawing",
        // which separates it from failures during picking.
        JCChart chart = (JCChart)chartArea.getParent();
        if ( chart != null)
          chart.getErrorLog().logErrorMessage("drawing", e);
      }
  }

  /**
   * Draws point j of group i: the high-low line first, then the open tick, then the close tick,
   * each clipped by financialClip into newpts. Pixel positions are recorded only when the graphics
   * implements DefineShape. Any part that was not drawn keeps Integer.MAX_VALUE, which makes
   * defineHLOCShapes skip the point.
   */
  private void drawPoints(Graphics2D gc, List<ChartDataViewSeries> seriesList, int i, int j, 
                          PlotPoint[] newpts, boolean fullTickWidth, boolean showOpen, 
                          boolean showClose, int tickSize, boolean xLog, boolean yLog)    
  {
    // Setup possible shape defs
    DefineShape defShape = null;
    // A graphics object that also implements DefineShape collects hit regions for picking; plain
    // graphics only get the lines.
    if(gc instanceof DefineShape)
        defShape = (DefineShape)gc;
    // Integer.MAX_VALUE marks a position that was not drawn.
    int hlocX = Integer.MAX_VALUE, highY = Integer.MAX_VALUE;
    int lowY = Integer.MAX_VALUE, openY = Integer.MAX_VALUE, closeY = Integer.MAX_VALUE;
    ChartDataViewSeries highSeries = null, lowSeries = null; 
    ChartDataViewSeries openSeries = null, closeSeries = null;

    // NUM_SERIES_PER_DATA represents the number of series per each
    // hi-low-open-close connected together.
    // i represents the i-th hi-low-open-close that gets drawn.
    // j represents the j-th point in that i-th hi-low-open-close.

    int s = i * NUM_SERIES_PER_DATA;
                      
    // Plot the high low records first.
                      
    highSeries = seriesList.get(s++);
    // Only the high series' x is tested for exclusion; an excluded position skips all four parts
    // of the point.
    double x1 = highSeries.getX(j);
    if(xaxis.isValueExcluded(x1)) 
        return;
    // A logarithmic axis cannot show values at or below zero, so such values are replaced by the
    // hole value and treated like missing data.
    if(xLog && x1 <= 0)
        x1 = holeValue;
    double y1 = highSeries.getY(j);
    if(yLog && y1 <= 0)
        y1 = holeValue;

    lowSeries = seriesList.get(s++);
    double x2 = lowSeries.getX(j);
    if(xLog && x2 <= 0)
        x2 = holeValue;
    double y2 = lowSeries.getY(j);
    if(yLog && y2 <= 0)
        y2 = holeValue;
                      
    // Cleared before each clip, so that only a successful clip can leave both ends marked valid.
    newpts[0].valid = false;
    newpts[1].valid = false;
    financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);

    if ( newpts[0].valid && newpts[1].valid)
      {
        // Coordinates are floored so that lines land on whole pixels.
        gc.draw( new Line2D.Double( Math.floor(newpts[0].px), Math.floor(newpts[0].py),
                                    Math.floor(newpts[1].px), Math.floor(newpts[1].py)));
        // Save off location for rect
        if(defShape != null)
          {
            // In the inverted layout the x axis runs vertically, so the shared position comes from
            // py and the values come from px. hlocX always holds the position along the x axis,
            // and the Y variables always hold positions along the value axis.
            if(!inverted)
              {
                hlocX = (int)newpts[0].px;
                highY = (int)newpts[0].py;
                lowY = (int)newpts[1].py;
              }
            else
              {
                hlocX = (int)newpts[0].py;
                highY = (int)newpts[0].px;
                lowY = (int)newpts[1].px;
              }
            // An end that financialClip did not mark for drawing gets no hit region of its own.
            if(!newpts[0].drawPoint) 
                highSeries = null;
            if(!newpts[1].drawPoint) 
                lowSeries = null;
          }
      }

    // Tick mark can be in pixel coords...
    int tickMod;
    // tickMod is the pixel direction that counts as forward: 1 for a normal horizontal or a
    // reversed vertical x axis, and -1 otherwise. With tickMod 1, point_x 100 and tickSize 5, the
    // open tick runs from 95 to 100 and the close tick from 100 to 105. This puts the open tick
    // before the high-low line and the close tick after it.
    if((!xaxis.i_vertical && !xaxis.isReversed()) ||
       (xaxis.i_vertical && xaxis.isReversed()))
      tickMod = 1;
    else
      tickMod = -1;
                  
    // Plot the open record next.
    openSeries = null;
    // A zero tick size, including a truncated percentage width, suppresses the open tick entirely
    // and leaves openY unset.
    if(tickSize > 0 && showOpen)
      {
        // s is 2 here after the high and low reads, and it is not advanced until after this block.
        openSeries = seriesList.get(s);
        double x3 = openSeries.getX(j);
        if(xLog && x3 <= 0)
            x3 = holeValue;
        double y3 = openSeries.getY(j);
        if(yLog && y3 <= 0)
            y3 = holeValue;
        // Holes in the data, and values already replaced by the hole value, are not drawn.
        if(x3 != holeValue && y3 != holeValue)
          {
            // Save off the x value as is
            int point_x = xaxis.toPixel(x3, drawFront);
                              
            // Determine pixel offset as per the open-close style.
                              
            x1 = xaxis.toData(point_x -(tickMod*tickSize), drawFront);
            y1 = y3;
            // Without full width the open tick ends at the data x itself; with full width it
            // extends equally past it. The pixel offsets are converted back to data units because
            // financialClip is given data coordinates.
            x2 = (fullTickWidth ? xaxis.toData(point_x + (tickMod*tickSize), drawFront) : x3);
            y2 = y3;

            newpts[0].valid = false;
            newpts[1].valid = false;
                              
            financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);

            if (newpts[0].valid && newpts[1].valid)
              {
                // With time exclusions, a converted tick end can fall in an excluded range and
                // come back as MAX_VALUE. Such ends are replaced with the pixel position computed
                // directly from point_x. That position is py in the inverted layout and px
                // otherwise.
                if(xaxis.hasTimeExclusions())
                  {
                    if(inverted)
                      {
                        if(newpts[0].py == Integer.MAX_VALUE || newpts[0].py == Double.MAX_VALUE)
                            newpts[0].py = (point_x -(tickMod*tickSize));
                        if(newpts[1].py == Integer.MAX_VALUE || newpts[1].py == Double.MAX_VALUE)
                            newpts[1].py = (fullTickWidth ? point_x + (tickMod*tickSize) : point_x);
                      }
                    else
                      {
                        if(newpts[0].px == Integer.MAX_VALUE || newpts[0].px == Double.MAX_VALUE)
                            newpts[0].px = (point_x -(tickMod*tickSize));
                        if(newpts[1].px == Integer.MAX_VALUE || newpts[1].px == Double.MAX_VALUE)
                            newpts[1].px = (fullTickWidth ? point_x + (tickMod*tickSize) : point_x);
                      }
                  }
                gc.draw( new Line2D.Double( Math.floor(newpts[0].px), 
                                            Math.floor(newpts[0].py),
                                            Math.floor(newpts[1].px), 
                                            Math.floor(newpts[1].py)));
                // Save off opening Y value for rectangles
                if(defShape != null)
                  {
                    if(!inverted)
                        openY = (int)newpts[0].py;
                    else openY = (int)newpts[0].px;
                    // The open hit region is dropped only when neither end of the tick was marked
                    // for drawing.
                    if(!newpts[0].drawPoint && !newpts[1].drawPoint)
                        openSeries = null;
                  }
              }
          }
      }
                  
    // Plot the close record last.
                  
    s++;
    // s becomes 3, the close series of this group.
    closeSeries = null;
    if(tickSize > 0 && showClose)
      {
        closeSeries = seriesList.get(s);
        x1 = closeSeries.getX(j);
        if(xLog && x1 <= 0)
            x1 = holeValue;
        y1 = closeSeries.getY(j);
        if(yLog && y1 <= 0)
            y1 = holeValue;
        // The close tick is horizontal, so both ends start at the close value and only the x ends
        // are moved below.
        x2 = x1;
        y2 = y1;
        if(x1 != holeValue && y1 != holeValue)
          {
            // Save off the x value as is
            int point_x = xaxis.toPixel(x1, drawFront);
                              
            // Determine pixel offset as per the open-close style.
                              
            x1 = (fullTickWidth ? xaxis.toData(point_x - (tickMod*tickSize), drawFront) : x1);
            // The close tick mirrors the open tick: it always reaches tickSize forward of the data
            // x, and it reaches back only in full-width mode.
            x2 = xaxis.toData(point_x + (tickMod*tickSize), drawFront);

            newpts[0].valid = false;
            newpts[1].valid = false;
                        
            financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);
              
            if (newpts[0].valid && newpts[1].valid)
              {
                if(xaxis.hasTimeExclusions())
                  {
                    if(inverted)
                      {
                        if(newpts[0].py == Integer.MAX_VALUE || newpts[0].py == Double.MAX_VALUE)
                            newpts[0].py = (fullTickWidth ? point_x - (tickMod*tickSize) : point_x);
                        if(newpts[1].py == Integer.MAX_VALUE || newpts[1].py == Double.MAX_VALUE)
                            newpts[1].py = point_x + (tickMod*tickSize);
                      }
                    else
                      {
                        if(newpts[0].px == Integer.MAX_VALUE || newpts[0].px == Double.MAX_VALUE)
                            newpts[0].px = (fullTickWidth ? point_x - (tickMod*tickSize) : point_x);
                        if(newpts[1].px == Integer.MAX_VALUE || newpts[1].px == Double.MAX_VALUE)
                            newpts[1].px = point_x + (tickMod*tickSize);
                      }
                  }
                gc.draw( new Line2D.Double( Math.floor(newpts[0].px), 
                                            Math.floor(newpts[0].py),
                                            Math.floor(newpts[1].px), 
                                            Math.floor(newpts[1].py)));
                // Save off closing Y value for rectangles
                if(defShape != null)
                  {
                    if(!inverted)
                        closeY = (int)newpts[0].py;
                    else
                        closeY = (int)newpts[0].px;                                            
                    // The same rule as for the open tick: the region is dropped only when neither
                    // end was marked for drawing.
                    if(!newpts[0].drawPoint && !newpts[1].drawPoint)
                        closeSeries = null;
                  }
              }
          }
      }

    // Plot rectangles from top of bar chart to bottom
    if(defShape != null)
        defineHLOCShapes(defShape, gc, inverted, j, highSeries, 
                         lowSeries, openSeries, closeSeries, highY, 
                         lowY, openY, closeY, hlocX, tickSize);
  }

  /**
   * Registers one filled rectangle per value of point j with defShape, so a click anywhere along
   * the mark maps to the nearest of high, low, open or close. Nothing is registered unless all
   * four positions and hlocX were recorded.
   */
  protected void defineHLOCShapes(DefineShape defShape, Graphics2D g2, boolean inverted,
                                  int j, ChartDataViewSeries highSeries, 
                                  ChartDataViewSeries lowSeries, 
                                  ChartDataViewSeries openSeries, 
                                  ChartDataViewSeries closeSeries, 
                                  int highY, int lowY, int openY, int closeY, 
                                  int hlocX, int tickWidth)
  {
    if(highY == Integer.MAX_VALUE || lowY == Integer.MAX_VALUE || openY == Integer.MAX_VALUE
       || closeY == Integer.MAX_VALUE || hlocX == Integer.MAX_VALUE)
        return;
    // Hit regions reach at least 5 pixels to either side of the line, 11 pixels wide in total,
    // even when the drawn ticks are narrower.
    if(tickWidth < 5)
        tickWidth = 5;
    ChartDataViewSeries[] hlocSeries = new ChartDataViewSeries[NUM_SERIES_PER_DATA];
    // hlocY[i] and hlocSeries[i] stay paired: the i-th smallest pixel position and the series it
    // came from.
    int[] hlocY = new int[NUM_SERIES_PER_DATA];
    // Determine which is highest first, etc.  Sort them.
    for(int i=0; i<NUM_SERIES_PER_DATA; i++)
      {
        // A selection sort by pixel position, smallest first. Each pass takes the smallest
        // remaining value and sets its variable to Integer.MAX_VALUE so it is not picked again. On
        // equal positions, the earlier of high, low, open and close wins because the comparisons
        // are strict.
        int tmpY = Integer.MAX_VALUE, pick = 0;
        if(highY != Integer.MAX_VALUE && highY < tmpY)
          {
            tmpY = highY;
            pick = 1;
          }
        if(lowY != Integer.MAX_VALUE && lowY < tmpY)
          {
            tmpY = lowY;
            pick = 2;
          }
        if(openY != Integer.MAX_VALUE && openY < tmpY)
          {
            tmpY = openY;
            pick = 3;
          }
        if(closeY != Integer.MAX_VALUE && closeY < tmpY)
          {
            tmpY = closeY;
            pick = 4;
          }
        hlocY[i] = tmpY;
        if(pick == 1)
          {
            hlocSeries[i] = highSeries;
            highY = Integer.MAX_VALUE;
          }
        else if(pick == 2)
          {
            hlocSeries[i] = lowSeries;
            lowY = Integer.MAX_VALUE;
          }
        else if(pick == 3)
          {
            hlocSeries[i] = openSeries;
            openY = Integer.MAX_VALUE;
          }
        else if(pick == 4)
          {
            hlocSeries[i] = closeSeries;
            closeY = Integer.MAX_VALUE;
          }
      }

    // Each band runs from where the previous band ended to halfway toward the next value, so every
    // pixel goes to the nearest value. For sorted positions 10, 30, 50 and 70 this gives bands
    // 10-20, 20-40, 40-60 and 60-70; the last band stops at its own value.
    int endY = Integer.MAX_VALUE;

    for(int i=0; i<hlocY.length; i++)
      {
        // Unused slots sort to the end as Integer.MAX_VALUE, so the first one ends the list.
        if(hlocY[i] == Integer.MAX_VALUE)
            break;

        int thisY = hlocY[i];
        int startY = (i == 0 ? thisY : endY);
        // The last value has no successor and uses itself as the next value.
        int nextY = (i+1) < hlocY.length && hlocY[i+1] != Integer.MAX_VALUE ? hlocY[i+1] : hlocY[i];
                
        // don't let it extend through...
        endY = (i+1) < hlocY.length && hlocSeries[i+1] != null 
          ? thisY+((nextY-thisY)/2) : nextY;
                
        // A value without a series gets no band. endY is set to its position, so the next band
        // starts exactly there instead of at a midpoint.
        if(hlocSeries[i] == null)
          {
            endY = thisY;
            continue;
          }
        // Equal or out-of-order positions give a zero or negative height, and that band is
        // skipped.
        if(endY <= startY)
            continue;
        // Define the shape now...
        defShape.beginShape(new JCDataIndex(j, hlocSeries[i]));
        // The rectangle is centred on hlocX with width (tickWidth*2)+1. In the inverted layout the
        // same band is laid out with the axes swapped.
        if(!inverted)
            g2.fillRect(hlocX-tickWidth, startY, (tickWidth*2)+1, endY-startY);
        else
            g2.fillRect(startY, hlocX-tickWidth, endY-startY, (tickWidth*2)+1);
        // Each shape is begun and ended around exactly one fillRect.
        defShape.endShape(false);
      }
  }

// ------------------------------------------------------------------------------------

  public JCDataIndex pick(Point pt, int focus)
  {
    // The click is converted to drawing-area coordinates, which is the space the axis pixel values
    // are compared in below.
    Rectangle r = chartArea.getDrawingArea();
    int px = pt.x - r.x;
    int py = pt.y - r.y;

    Point2D.Double pickPoint = new Point2D.Double(px, py);

    // series and point stay -1 until a candidate is found; if none is found, the method returns
    // null.
    int series = -1, point = -1;
    JCDataIndex di = null;
    // Best distance over all groups. A later group replaces the chosen point only when it is
    // strictly closer, or equally close under the tie rule.
    double length = Double.MAX_VALUE;

    if(seriesList == null || xaxis == null || yaxis == null)
        return di;

    boolean xLog = xaxis.isLogarithmic();
    boolean yLog = yaxis.isLogarithmic();

    boolean showOpen = hlocf.isShowingOpen();
    boolean showClose = hlocf.isShowingClose();
    boolean fullTickWidth = hlocf.isOpenCloseFullWidth();
    usePercentageWidth = (hlocf.getOpenCloseWidthMode() == 2);

    // If the line is nearly vertical, we don't want the real
    // distance from base to point, we want the distance
    // in the X direction only.

    boolean focusX = (focus == 1);
    // Focus 1 selects focusX: the focused distance decides, and a second distance computed with
    // focus 0 only breaks ties between equal focused distances.
    double length_sp = Double.MAX_VALUE, lengthXY = Double.MAX_VALUE;
    int tickMod;
    // The signs are the reverse of tickMod in draw, and the formulas below subtract where draw
    // adds, so the ticks land in the same places. With a normal horizontal axis tickMod is -1, and
    // the open tick spans from pixel-tickSize to pixel.
    if((!xaxis.i_vertical && !xaxis.isReversed()) ||
       (xaxis.i_vertical && xaxis.isReversed()))
        tickMod = -1;
    else
        tickMod = 1;

    // Get the size of the actual drawing area which can be used to display
    // the candles.  There are a few ways to slice this up...
    // For proportionate, list # of points used to draw, and use that.
    // For fixed size, use that.
    r = chartArea.getPlotRect();
    final int dimension;
    if(inverted)
        dimension = r.height;
    else
        dimension = r.width;

    // A copy, so the plot rectangle from chartArea is not changed. It is one pixel larger so that
    // points on the right and bottom edges, which Rectangle.contains excludes, still count.
    r = new Rectangle(r);
    r.setSize(r.width+1, r.height+1);

    int size = 4;
    int numSeries = seriesList.size() / size;
    boolean hasData = true;
    boolean showSeries = true;
    // pix_x and pix_y are shared by both passes below and are always recomputed before use.
    int pix_x = Integer.MAX_VALUE, pix_y = Integer.MAX_VALUE, tickSize;
    int s;

    try
      {
        for(int i=0; i<numSeries; i++)
          {
            hasData = true;
            showSeries = true;
            // The same width rules as draw, so that picking matches what was drawn.
            tickSize = hlocf.getTickSize(i);

            // Get the max number of points so what we can loop properly...
            int firstPoint = Integer.MAX_VALUE;
            int lastPoint = Integer.MAX_VALUE;

            // first, see if the data is good....
            for(s = i*size; s < (i+1)*size; s++)
              {
                ChartDataViewSeries thisSeries = seriesList.get(s);

                if(!thisSeries.isVisible())
                  {
                    showSeries = false;
                    break;
                  }

                if(thisSeries.maxXIndex() == 0 || thisSeries.maxYIndex() == 0)
                  {
                    hasData = false;
                    break;
                  }

                firstPoint = Math.min(firstPoint, thisSeries.getFirstPoint());
                lastPoint = Math.min(lastPoint, thisSeries.getLastPoint());
              }

            if(!hasData || !showSeries)
                continue;

            // compute the appropriate tick size if needed.
            if(usePercentageWidth)
              {
                int nPointsUsed = 0;
                ChartDataViewSeries startSeries = seriesList.get(i*size);
                for(int j=firstPoint; j<=lastPoint; j++)
                  {
                    double x = startSeries.getX(j);
                    if(xaxis.isValueExcluded(x))
                        continue;
                    nPointsUsed++;
                  }
                // if no points are drawn, then what? Don't divide by zero.
                if(nPointsUsed == 0)
                    continue;
                tickSize = (hlocf.percentageWidth * dimension)/(200 * nPointsUsed);
              }

            // The raw x and y arrays are indexed directly by point number in both passes.
            ChartDataViewSeries highSeries = seriesList.get(i*size+HI_SERIES_INDEX);
            double[] highx = highSeries.getX();
            double[] highy = highSeries.getY();

            ChartDataViewSeries lowSeries = seriesList.get(i*size+LO_SERIES_INDEX);
            double[] lowx = lowSeries.getX();
            double[] lowy = lowSeries.getY();

            ChartDataViewSeries openSeries = seriesList.get(i*size+OPEN_SERIES_INDEX);
            double[] openx = openSeries.getX();
            double[] openy = openSeries.getY();

            ChartDataViewSeries closeSeries = seriesList.get(i*size+CLOSE_SERIES_INDEX);
            double[] closex = closeSeries.getX();
            double[] closey = closeSeries.getY();

            double xHiSelectedPoint = Double.MAX_VALUE;
            double yHiSelectedPoint = Double.MAX_VALUE;
            double xLoSelectedPoint = Double.MAX_VALUE;
            double yLoSelectedPoint = Double.MAX_VALUE;

            // True only when this group produced a point closer than every earlier group; only
            // then does the second pass run.
            boolean shorterDistanceFound = false;

                      // foreach point in series
            for(int j=firstPoint; j<=lastPoint; j++)
              {
                // High, Low, Open, Close
                double xhi = highx[j];
                double yhi = highy[j];

                double xlo = lowx[j];
                double ylo = lowy[j];

                double xopen = openx[j];
                double yopen = openy[j];

                double xclose = closex[j];
                double yclose = closey[j];

                // Open and close ticks are measured only when all four of their coordinates are
                // real values.
                boolean hasOpenClose = !isHoleValue(xopen, xLog) && !isHoleValue(yopen, yLog)
                  && !isHoleValue(xclose, xLog) && !isHoleValue(yclose, yLog);

                // The high's x pixel is also the x position of the high-low line.
                pix_x = xaxis.toPixel(xhi, drawFront);
                                  
                // Skip points whose x value has no pixel position.
                if(pix_x == Integer.MAX_VALUE)
                    continue;

                // len is the distance to the nearest of the open tick, close tick and high-low
                // line for this point; lenXY is the same distance computed with focus 0.
                double len = Double.MAX_VALUE, lenXY = Double.MAX_VALUE;

                // Find closest line first between open, close and
                // hi, lo.  This will make sure it is related to the
                // point properly...

                if(hasOpenClose)
                  {
                    // Open Tic Mark
                    int pixYOpen = yaxis.toPixel(yopen, drawFront);
                    int pixel = xaxis.toPixel(xopen, drawFront);
                    int pixOpenX1, pixOpenX2;

                    if (fullTickWidth)
                      {
                        pixOpenX1 = pixel - tickSize;
                        pixOpenX2 = pixel + tickSize;
                      }
                    else
                      {
                        // Without full width the tick runs from the data x to tickMod*tickSize
                        // beside it, matching the half tick that draw paints for open.
                        pixOpenX1 = pixel + (tickMod * tickSize);
                        pixOpenX2 = pixel;
                      }

                    double distOpen = calcDistanceToLine(pickPoint, pixOpenX1, pixYOpen, 
                                                         pixOpenX2, pixYOpen, focus);
                    double distOpenXY = Double.MAX_VALUE;

                    if(focusX)
                        distOpenXY = calcDistanceToLine(pickPoint, pixOpenX1, pixYOpen, 
                                                        pixOpenX2, pixYOpen, 
                                                        0);

                    if(distOpen < len)
                        len = distOpen;
                    if(focusX && distOpenXY < lenXY)
                        lenXY = distOpenXY;

                    // Close Tic Mark

                    int pixYClose = yaxis.toPixel(yclose, drawFront);
                    pixel = xaxis.toPixel(xclose, drawFront);

                    int pixCloseX1, pixCloseX2;

                    if (fullTickWidth)
                      {
                        pixCloseX1 = pixel - tickSize;
                        pixCloseX2 = pixel + tickSize;
                      }
                    else
                      {
                        // The close tick reaches the other way, matching the half tick that draw
                        // paints for close.
                        pixCloseX1 = pixel - tickMod * tickSize;
                        pixCloseX2 = pixel;
                      }
                                          
                    double distClose = calcDistanceToLine(pickPoint, pixCloseX1, pixYClose, 
                                                          pixCloseX2, pixYClose, focus);

                    double distCloseXY = Double.MAX_VALUE;
                    if(focusX)
                        distCloseXY = calcDistanceToLine(pickPoint, pixCloseX1, pixYClose, 
                                                         pixCloseX2, pixYClose, 
                                                         0);

                    if(distClose < len)
                        len = distClose;
                    if(focusX && distCloseXY < lenXY)
                        lenXY = distCloseXY;
                  }

                // High Low Line next
                int pixYHi = yaxis.toPixel(yhi, drawFront);
                int pixYLo = yaxis.toPixel(ylo, drawFront);

                // In these pixel coordinates the high-low line is vertical at the high's x
                // position.
                double distHiLo = calcDistanceToLine(pickPoint, pix_x, pixYHi, 
                                                     pix_x, pixYLo, focus);

                double distHiLoXY = Double.MAX_VALUE;
                if(focusX) 
                    distHiLoXY = calcDistanceToLine(pickPoint, pix_x, pixYHi, 
                                                    pix_x, pixYLo, 0);

                if(distHiLo < len)
                    len = distHiLo;
                if(focusX && distHiLoXY < lenXY)
                    lenXY = distHiLoXY;

                // Now compare with what's closest so far...
                if(len < length || (len == length && (!focusX || lenXY <= lengthXY)))
                  {
                    // Only the high and low coordinates are kept; the second pass reads open and
                    // close from the arrays at point.
                    xHiSelectedPoint = xhi;
                    yHiSelectedPoint = yhi;
                    xLoSelectedPoint = xlo;
                    yLoSelectedPoint = ylo;
                    point = j;
                    length = len;
                    shorterDistanceFound = true;
                    if(focusX && lenXY <= lengthXY)
                        lengthXY = lenXY;
                  }
              } // for point

                      // pick point in closest series.

            if(shorterDistanceFound)
              {
                // Second pass: among the endpoints of the chosen point, the one nearest the click
                // in straight-line distance decides which of the four series is reported.
                length_sp = Double.MAX_VALUE;
                // Open and close ticks are checked at both ends;
                // other is set while the second end is still pending.
                boolean other = false;
                // k walks the series offsets 0 to 3. While other is true, k stays the same, so the
                // next loop visits the second end of the same tick.
                int k = 0;
                int size2 = size;

                // Without a complete high and low pair, the pass starts at k = 2, and only the
                // open and close ends can be chosen.
                boolean hasHiLo = !isHoleValue(lowx[point], xLog) && !isHoleValue(lowy[point], yLog) 
                  && !isHoleValue(highx[point], xLog) && !isHoleValue(highy[point], yLog);
                boolean hasOpen = !isHoleValue(openx[point], xLog) && !isHoleValue(openy[point], yLog);
                boolean hasClose = !isHoleValue(closex[point], xLog) && !isHoleValue(closey[point], yLog);

                if(!hasHiLo)
                    k = 2;

                while(k<size2)
                  {
                    switch(k)
                      {
                      case HI_SERIES_INDEX:           // High
                        pix_x = xaxis.toPixel(xHiSelectedPoint, drawFront);
                        pix_y = yaxis.toPixel(yHiSelectedPoint, drawFront);
                        break;

                      case LO_SERIES_INDEX:
                        pix_x = xaxis.toPixel(xLoSelectedPoint, drawFront);
                        pix_y = yaxis.toPixel(yLoSelectedPoint, drawFront);
                        break;

                      case OPEN_SERIES_INDEX:
                        // A hidden, missing or zero-width open tick is skipped by advancing k
                        // directly; continue bypasses the distance test.
                        if(!(showOpen && hasOpen && tickSize != 0))
                          {
                            k++;
                            continue;
                          }
                        if(!other)
                          {
                            // Without full width, the two ends checked are the data x and the
                            // pixel tickMod*tickSize from it, the same half tick as the first
                            // pass. With full width, the ends lie tickSize on either side of the
                            // data x.
                            pix_x = xaxis.toPixel(openx[point], drawFront);
                            if(fullTickWidth) 
                                pix_x -= tickMod*tickSize;
                            pix_y = yaxis.toPixel(openy[point], drawFront);
                            other = true;
                          }
                        else
                          {
                            pix_x = xaxis.toPixel(openx[point], drawFront) + (tickMod*tickSize);
                            other = false;
                          }
                        break;

                      case CLOSE_SERIES_INDEX:
                        if(!(showClose && hasClose && tickSize != 0))
                          {
                            k++;
                            continue;
                          }
                        if(!other)
                          {
                            // The close ends mirror the open ends with the opposite signs.
                            pix_x = xaxis.toPixel(closex[point], drawFront);
                            if(fullTickWidth) 
                                pix_x += tickMod*tickSize;
                            pix_y = yaxis.toPixel(closey[point], drawFront);
                            other = true;
                          }
                        else
                          {
                            pix_x = xaxis.toPixel(closex[point], drawFront) - (tickMod*tickSize);
                            other = false;
                          }
                        break;
                      }
                                  
                    boolean pointInRect = false;
                    // In the inverted layout pix_x holds a vertical position, so the coordinates
                    // are swapped before testing the plot rectangle. Ends outside the plot are not
                    // considered.
                    if(inverted)
                        pointInRect = r.contains(pix_y, pix_x);
                    else
                        pointInRect = r.contains(pix_x, pix_y);

                    if(pointInRect)
                      {
                        double len;
                        if(inverted)
                          {
                            // swap back since the rectangles are not inverted.
                            len = Math.sqrt((pix_y-px)*(pix_y-px)+(pix_x-py)*(pix_x-py));
                          }
                        else
                          {
                            // Straight-line distance in pixels, computed in int arithmetic before
                            // the square root.
                            len = Math.sqrt((pix_x-px)*(pix_x-px)+(pix_y-py)*(pix_y-py));
                          }
                        if(length_sp > len)
                          {
                            // The absolute index into seriesList: the group start i*4 plus the
                            // offset k. For group 1 and a close end, 1*4+3 gives 7.
                            series = i*size2+k;
                            length_sp = len;
                          }
                      } // if point in rect
                    // k advances only after the second end of a tick, or after the single end of a
                    // high or low.
                    if(!other)
                        k++;
                  } // foreach series
              }   // If there is a point found
          }     // foreach hlcoXSeries

             // Extract point information for the full pick.

        if(series >= 0 && point >= 0)
          {
            di = new JCDataIndex( point, seriesList.get(series), series );
            // The reported distance is the first-pass line distance, truncated to int, not the
            // endpoint distance from the second pass.
            di.distance = (int)length;
          }
      }
    catch(Exception e)
      {
        JCChart chart = (JCChart)chartArea.getParent();
        if ( chart != null)
          chart.getErrorLog().logErrorMessage("picking", e);
        // Unlike draw, a failure here returns null even if a candidate was already found.
        return null;
      }

    return di;
  }
  
  /**
   * Returns the pixel position of point pt in the series at seriesIndex, with both axes swapped in
   * the inverted layout and without the drawing-area offset that startEdit adds. Returns null when
   * nothing has been computed yet or either value equals the hole value.
   */
  public Point unpick( int pt, int seriesIndex )
  {
    if(seriesList == null || xaxis == null || yaxis == null)
        return null;
    ChartDataViewSeries series = seriesList.get(seriesIndex);
    if(series == null)
        return null;
    double yvalue = series.getY(pt);
    double xvalue = series.getX(pt);
    if(yvalue == holeValue || xvalue == holeValue)
        return null;
    int point_x, point_y;
    if(inverted)
      {
        point_x = yaxis.toPixel(yvalue, drawFront);
        point_y = xaxis.toPixel(xvalue, drawFront);
      }
    else
      {
        point_x = xaxis.toPixel(xvalue, drawFront);
        point_y = yaxis.toPixel(yvalue, drawFront);
      }
    return (new Point(point_x, point_y));
  }

    

  // EDIT MODE ----------------------------------------------------------------

  Point start = null;
  /**
   * The rubber line's fixed start and moving end, both in component coordinates. startEdit and
   * showEdit set them, and endEdit uses them.
   */
  Point end   = null;
  /**
   * The drawing area captured by startEdit. showEdit and endEdit use it to convert between
   * component and drawing-area coordinates, so startEdit must run first.
   */
  Rectangle r = null;

  void startEdit( JCDataIndex di )
  {
    // Only indexes from this renderer's data view are handled.
    if(di == null || di.dataView != dataObject) 
        return;

    // The group that contains the picked series, taken from its drawing order. Drawing order 6
    // gives group 1, which starts at series 4.
    int seriesIndex = di.series.getDrawingOrder() / NUM_SERIES_PER_DATA;

    r = chartArea.getDrawingArea();
    // Clears any line left from a previous edit, so showEdit creates a new end.
    start = end = null;

    int startInd = seriesIndex * NUM_SERIES_PER_DATA;
    // startInd + sInd equals di.seriesIndex, so the start point is the picked series' own value at
    // the picked point.
    int sInd = di.seriesIndex - startInd;
    double thispx = seriesList.get(startInd+sInd).getX( di.point );
    double thispy = seriesList.get(startInd+sInd).getY( di.point );

    if(inverted)
      {
        // Axis pixels are shifted by the drawing-area origin to get component coordinates. The
        // inverted layout puts the y value on the horizontal.
        start = new Point(yaxis.toPixel(thispy) + r.x,
                          xaxis.toPixel(thispx) + r.y);
      }    
    else
      {
        start = new Point(xaxis.toPixel(thispx) + r.x,
                          yaxis.toPixel(thispy) + r.y);
      }
  }
  

  /**
   * Moves the rubber line's end with the mouse along the value axis only; its position along the x
   * axis stays at the point's own x.
   */
  void showEdit( JCDataIndex di, int x, int y )
  {	
    if(di == null || di.dataView != dataObject) 
        return;

    JCAxis xAxis = di.dataView.getXAxis();

    // A local read from the data index's own x axis, which shadows the inverted field.
    boolean inverted = xAxis.i_vertical;

    // The line is drawn with the old end before end moves and again after it moves. On the first
    // call end is still null.
    chartArea.drawRubberLine( start, end );
    
    if(end == null)
      {
        // On the first move, the end is created at the point's x pixel and at the mouse's
        // coordinate along the value axis.
        int pixel = xAxis.toPixel( di.series.getX( di.point ), drawFront);
        if(inverted)
            end = new Point( x, pixel+r.y );
        else
            end = new Point( pixel+r.x, y );
      }
    else
      {
        // Later moves change only the coordinate along the value axis.
        if(inverted)
            end.x = x;
        else
            end.y = y;
      }

    chartArea.drawRubberLine( start, end );
  }
  

  /**
   * Finishes the drag and returns the mouse position along the value axis in drawing-area
   * coordinates. Returns -1 for an index from another data view.
   */
  int endEdit( JCDataIndex di, int x, int y )
  {
    if(di == null || di.dataView != dataObject) 
        return -1;

    // A final call with the last end, matching the pairing of calls in showEdit.
    chartArea.drawRubberLine( start, end );
    return (di.dataView.getXAxis().i_vertical ? x - r.x : y - r.y);
  }

// ------------------------------------------------------------------------------------

  public int getNumSeriesPerData()
  { 
    // Lets callers group the series list without referring to the constant directly.
    return(NUM_SERIES_PER_DATA); 
  }
} // FastHLOCChartDraw
