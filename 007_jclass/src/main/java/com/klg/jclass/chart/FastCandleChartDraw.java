/*
 * Draws a candlestick chart from series taken four at a time (high, low, open, close), finds the
 * data point nearest a mouse location, and runs an interactive edit of one point. recalc fills in
 * the chart format, axes, hole value and x/y limits that draw and pick read. draw caches
 * isComplex, which pick and startEdit also read. An edit runs startEdit, then showEdit any number
 * of times, then endEdit; the three share the start, end, r and useRubberBand fields.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 *
 *	Fast Candle Chart
 *
 *	It is a chart that takes 4 data series - High, Low, Open and Close - grouped together in that order
 *	in the series list.
 */

public class FastCandleChartDraw extends ChartDraw
{
  /**
   * Series k of candle group g sits at index 4 * g + k in seriesList, so with ten series the
   * groups are 0..3 and 4..7 and the last two are ignored.
   */
  public static final int NUM_SERIES_PER_DATA = 4;
  public static final int HI_SERIES_INDEX = 0;
  public static final int LO_SERIES_INDEX = 1;
  public static final int OPEN_SERIES_INDEX = 2;
  public static final int CLOSE_SERIES_INDEX = 3;

  /**
   * Candle format read by draw, pick and startEdit; it is null until recalc sets it, so an earlier
   * draw fails inside its try block and prints the exception.
   */
  protected JCCandleChartFormat cf = null;
  /**
   * Cached by each draw call; pick and startEdit use the value from the most recent draw.
   */
  protected boolean isComplex = false;
  /**
   * Data-space bounds used to clip wicks and bodies and to filter pick candidates; recalc replaces
   * them when its flag is -1 or 0.
   */
  protected MinMax xlim, ylim;

  /**
   * Edit state: the rubber shape's two pixel ends, the drawing area captured at startEdit, and
   * whether a band (open or close) or a line (high or low) is shown.
   */
  Point start = null;
  Point end = null;
  Rectangle r = null;
  boolean useRubberBand = false;

  public FastCandleChartDraw()
  {
    super();
    xlim = new MinMax();
    ylim = new MinMax();
  }

  /**
   * For each complete, visible group it draws one or two wick lines on g and a body rectangle on a
   * clone of g. Wicks use the hilo line style set on g, which is reset after every group. Any
   * exception is printed and stops the whole drawing.
   */
  public void draw(Graphics g)
  {
    try
    {
      if (seriesList == null)
        return;

      Rectangle r = g.getClipBounds();
      // An empty clip region means there is nothing to paint.
      if (r.width == 0 || r.height == 0)
        return;

      isComplex = cf.isComplex();

      boolean fseries, status;   //Series to be drawn
      boolean logx = xaxis.isLogarithmic();
      boolean logy = yaxis.isLogarithmic();

      // Bodies go to this clone so fill and outline styles set by drawCandleRect do not change the
      // line style used for wicks on g.
      Graphics clone = g.create();

      int numSeries = seriesList.size() / NUM_SERIES_PER_DATA;

      for (int series = 0; series < numSeries; series++)
      {
        fseries = true;
        // fpt and lpt both take the minimum over the four series. For first points 0,0,2,1 and
        // last points 9,7,9,9 the loop runs over indexes 0 to 7.
        int fpt = Integer.MAX_VALUE, lpt = Integer.MAX_VALUE;
        boolean visible = true;
        int seriesNum = 0;
        boolean consecutive_points = false;

        seriesNum = series * NUM_SERIES_PER_DATA;
        for (int i = 0; i < NUM_SERIES_PER_DATA; i++)
        {
          ChartDataViewSeries chds = (ChartDataViewSeries) seriesList.get(seriesNum);
          if (!chds.isVisible())
          {
            visible = false;
            break;
          }
          // A series with no x or y values drops the whole group, not just that series.
          if (chds.maxXIndex() == 0 || chds.maxYIndex() == 0)
          {
            fseries = false;
            break;
          }
          fpt = Math.min(fpt, chds.getFirstPoint());
          lpt = Math.min(lpt, chds.getLastPoint());
          seriesNum++;
        }
        if (!visible || !fseries)
          continue;

        int rcandle = 0, fcandle = 0;
        JCChartStyle closeStyle, openStyle, hiloStyle;
        JCLineStyle ls = null;
        if ((hiloStyle = cf.getHiloStyle(series)) != null)
        {
          ls = hiloStyle.getLineStyle();
        }
        else
        {
          continue;
        }
        // Complex candles need rising, falling and outline styles, and the group is skipped if any
        // is missing. hiloStyle then holds the outline style for body edges, while ls stays the
        // hilo line style used for wicks. Simple candles use the hilo style for everything.
        if (isComplex)
        {
          if ((openStyle = cf.getRisingCandleStyle(series)) != null)
            rcandle = openStyle.getSymbolSize();
          else
            continue;
          if ((closeStyle = cf.getFallingCandleStyle(series)) != null)
            fcandle = closeStyle.getSymbolSize();
          else
            continue;
          if ((hiloStyle = cf.getCandleOutlineStyle(series)) == null)
            continue;
        }
        else
          openStyle = closeStyle = hiloStyle;
        rcandle = openStyle.getSymbolSize();
        fcandle = closeStyle.getSymbolSize();

        // When this is false the wicks are skipped, but bodies are still drawn.
        status = ls.updateGraphics(g);    //check if lines are drawn at all

        // Reused for every clipped segment, which is why both valid flags are cleared before each
        // financialClip call.
        PlotPoint[] points = new PlotPoint[2];
        points[0] = new PlotPoint();
        points[1] = new PlotPoint();

        for (int i = fpt; i <= lpt; i++)
        {
          int seriesnum = series * NUM_SERIES_PER_DATA;
          ChartDataViewSeries chds = (ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(seriesnum++);
          double hix = chds.getX(i);
          double hiy = chds.getY(i);
          chds = (ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(seriesnum++);
          double lox = chds.getX(i);
          double loy = chds.getY(i);
          // Swapping keeps the full high-low range, e.g. hi 5 and lo 8 become hi 8 and lo 5.
          if (hiy < loy)
          {
            // data is bad if hi < low swap hi and low, the plot won't look
            // accurate but this way we won't loose any range.
            double x = hix;
            double y = hiy;
            hix = lox;
            hiy = loy;
            lox = x;
            loy = y;
          }
          chds = (ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(seriesnum++);
          double ox = chds.getX(i);
          double oy = chds.getY(i);
          chds = (ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(seriesnum++);
          double cx = chds.getX(i);
          double cy = chds.getY(i);
          // Open equal to close counts as falling.
          boolean rsing = (oy < cy) ? true : false;

          // A point equal to holeValue, or a value at or below zero on a logarithmic axis, makes
          // that part of the candle undrawable.
          boolean candleGood = (hiy == holeValue ||
                                loy == holeValue ||
                                hix == holeValue ||
                                lox == holeValue ||
                                (logx && hix <= 0) ||
                                (logy && hiy <= 0) ||
                                (logx && lox <= 0) ||
                                (logy && loy <= 0)) ? false : true;
          boolean rsGood = (cy == holeValue ||
                            oy == holeValue ||
                            cx == holeValue ||
                            ox == holeValue ||
                            (logx && cx <= 0) ||
                            (logy && cy <= 0) ||
                            (logx && ox <= 0) ||
                            (logy && oy <= 0)) ? false : true;


          double x1 = hix, y1 = hiy, x2, y2;

          // The upper wick runs from the high to the top of the body (close if rising, open if
          // falling). The lower wick runs from the low to the other end of the body. Without a
          // usable open/close, one line joins high and low.
          if (candleGood && status)
          {
            // upper line from the high to the body, then lower line from the low to the body
            if (rsGood)
            {
              x2 = (rsing) ? cx : ox;
              y2 = (rsing) ? cy : oy;
            }
            else // just draw hi,low
            {
              x2 = lox;
              y2 = loy;
            }
            points[0].valid = false;
            points[1].valid = false;
            financialClip(x1, y1, x2, y2, xlim, ylim, points, inverted, false);
            if (points[0].valid && points[1].valid)
              ((Graphics2D) g).draw(new Line2D.Double((double) points[0].px, (double) points[0].py, (double) points[1].px, (double) points[1].py));
            // With no body there is no lower wick and nothing else to draw for this index.
            if (!rsGood) continue;
            x1 = lox;
            y1 = loy;
            x2 = (rsing) ? ox : cx;
            y2 = (rsing) ? oy : cy;
            points[0].valid = false;
            points[1].valid = false;
            financialClip(x1, y1, x2, y2, xlim, ylim, points, inverted, false);
            if (points[0].valid && points[1].valid)
              ((Graphics2D) g).draw(new Line2D.Double((double) points[0].px, (double) points[0].py, (double) points[1].px, (double) points[1].py));
          }

          // now handle the candle body
          if (rsGood)
          {

            boolean clipFailed = false;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            // The body is built in pixels. With iCenter 100 and a symbol size of 9, the half width
            // is 4, so the open edge spans toData(96) to toData(104) at the open y. The close edge
            // is built the same way, and the rectangle is the pixel bounding box of all four
            // clipped ends.
            double centerx = x2 = ox;
            y2 = oy;
            int iCenter = xaxis.toPixel(centerx, drawFront);
            int iHalfWidth = (rsing) ? rcandle / 2 : fcandle / 2;
            x1 = xaxis.toData(iCenter - iHalfWidth, drawFront);
            y1 = y2;
            x2 = xaxis.toData(iCenter + iHalfWidth, drawFront);

            // False only when open and close both lie above ylim.max or both below ylim.min; it is
            // passed to both body clips.
            boolean clipCheck = (oy > ylim.max && cy > ylim.max) ||
                                (oy < ylim.min && cy < ylim.min) ? false : true;

            points[0].valid = false;
            points[1].valid = false;
            financialClip(x1, y1, x2, y2, xlim, ylim, points, inverted, clipCheck);
            // If either end of the open edge is invalid, the close edge is not computed and no
            // body is drawn.
            for (int j = 0; j < points.length && !clipFailed; j++)
            {
              if (points[j].valid)
              {
                minX = Math.min(minX, points[j].px);
                maxX = Math.max(maxX, points[j].px);
                minY = Math.min(minY, points[j].py);
                maxY = Math.max(maxY, points[j].py);
              }
              else
                clipFailed = true;
            }

            if (!clipFailed)
            {
              //now do close candle
              centerx = x2 = cx;
              y2 = cy;
              iCenter = xaxis.toPixel(centerx, drawFront);
              iHalfWidth = (rsing) ? rcandle / 2 : fcandle / 2;
              x1 = xaxis.toData(iCenter - iHalfWidth, drawFront);
              y1 = y2;
              x2 = xaxis.toData(iCenter + iHalfWidth, drawFront);

              points[0].valid = false;
              points[1].valid = false;
              financialClip(x1, y1, x2, y2, xlim, ylim, points, inverted, clipCheck);
              for (int j = 0; j < points.length && !clipFailed; j++)
              {
                if (points[j].valid)
                {
                  minX = Math.min(minX, points[j].px);
                  maxX = Math.max(maxX, points[j].px);
                  minY = Math.min(minY, points[j].py);
                  maxY = Math.max(maxY, points[j].py);
                }
                else
                  clipFailed = true;
              }
              // The fill comes from the rising style or the falling style according to direction,
              // and the outline from hiloStyle.
              if (!clipFailed)
                if (rsing)
                  drawCandleRect(clone, openStyle.getFillStyle(), hiloStyle.getLineStyle(), minX, minY, maxX, maxY, isComplex, rsing);
                else
                  drawCandleRect(clone, closeStyle.getFillStyle(), hiloStyle.getLineStyle(), minX, minY, maxX, maxY, isComplex, rsing);
            }
          }//if(rsgood)
        }
        ls.resetGraphics(g);
      }
      clone.dispose();
    }
    catch (Exception e)
    {
      e.printStackTrace(System.out);
    }
  }


  // Draws a candle body. Complex candles are filled with the fill style and then outlined;
  // simple candles are filled with the line colour only when falling, then outlined.
  private final void drawCandleRect(Graphics g, JCFillStyle fs, JCLineStyle ls, int x, int y, int x1, int y1, boolean isComplex, boolean rsing)
  {
    int w = Math.max(x1 - x, 1);
    int h = Math.max(y1 - y, 1);
    if (isComplex)
    {
      fs.fillRect(g, x, y, (w != 1) ? w + 1 : w, (h != 1) ? h + 1 : h);
      if (ls.updateGraphics(g))
      {
        ((Graphics2D) g).draw(new Rectangle2D.Double(x, y, w, h));
      }
    }
    else
    {
      if (ls.updateGraphics(g))
      {
        if (!rsing)
          g.fillRect(x, y, (w != 1) ? w + 1 : w, (h != 1) ? h + 1 : h);
        ((Graphics2D) g).draw(new Rectangle2D.Double(x, y, w, h));
      }
    }
  }

  /**
   * End editing operation.
   */
  int endEdit(JCDataIndex hit, int x, int y)
  {
    // Draws the shape once more at its final position and returns the mouse offset from the
    // drawing area along the value axis (x when the x axis is vertical, y otherwise). It returns
    // -1 when the hit is not in this view. It relies on r set by startEdit.
    if (hit != null && hit.dataView == dataObject)
    {
      if (useRubberBand)
        chartArea.drawRubberBand(end, start);
      else
        chartArea.drawRubberLine(start, end);

      boolean vertical = hit.dataView.getXAxis().vertical;
      return vertical ? x - r.x : y - r.y;
    }
    return -1;
  }

  public int getNumSeriesPerData()
  {
    // Lets callers step through seriesList in groups of four.
    return NUM_SERIES_PER_DATA;
  }

  /**
   * Scans every index of each visible group and tests high, low, and both edges of the open and
   * close bodies. It keeps the candidate nearest the mouse location taken relative to the drawing
   * area. Ties keep the first found. The result names series 4 * group + j, and its distance is
   * truncated to an int.
   */
  public JCDataIndex pick(Point loc, int type)
  {
    Rectangle r = chartArea.getDrawingArea();
    int x = loc.x - r.x;
    int y = loc.y - r.y;

    int fseries = -1, hitPoint = -1;
    JCDataIndex dix = null;
    double mindist = Double.MAX_VALUE;

    if (seriesList == null)
      return dix;

    boolean logx = xaxis.isLogarithmic();
    boolean logy = yaxis.isLogarithmic();
    int numSeries = seriesList.size() / NUM_SERIES_PER_DATA;

    try
    {
      for (int series = 0; series < numSeries; series++)
      {
        int fpt = Integer.MAX_VALUE;
        int lpt = Integer.MAX_VALUE;
        boolean visible = true;
        int seriesNum = 0;
        boolean fseriesvalid = true;

        seriesNum = series * NUM_SERIES_PER_DATA;
        for (int i = 0; i < NUM_SERIES_PER_DATA; i++)
        {
          ChartDataViewSeries chds = (ChartDataViewSeries) seriesList.get(seriesNum);
          if (!chds.isVisible())
          {
            visible = false;
            break;
          }
          if (chds.maxXIndex() == 0 || chds.maxYIndex() == 0)
          {
            fseriesvalid = false;
            break;
          }
          fpt = Math.min(fpt, chds.getFirstPoint());
          lpt = Math.min(lpt, chds.getLastPoint());
          seriesNum++;
        }
        if (!visible || !fseriesvalid)
          continue;

        // Half widths are in data units: |toData(0) - toData(size / 2)|. A size of 9 gives the
        // data width of 4 pixels. A missing style leaves 0, which skips that body in the scan
        // below.
        double rcandle = 0, fcandle = 0;
        JCChartStyle hiloStyle;
        if (isComplex)
        {
          hiloStyle = cf.getRisingCandleStyle(series);
          if (hiloStyle != null)
            rcandle = Math.abs(xaxis.toData(0) - xaxis.toData(hiloStyle.getSymbolSize() / 2));

          hiloStyle = cf.getFallingCandleStyle(series);
          if (hiloStyle != null)
            fcandle = Math.abs(xaxis.toData(0) - xaxis.toData(hiloStyle.getSymbolSize() / 2));
        }
        else
        {
          if ((hiloStyle = cf.getHiloStyle(series)) != null)
          {
            rcandle = Math.abs(xaxis.toData(0) - xaxis.toData(hiloStyle.getSymbolSize() / 2));
            fcandle = rcandle;
          }
        }
        double[] hix = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series)).getX();
        double[] hiy = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series)).getY();
        double[] lox = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series + 1)).getX();
        double[] loy = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series + 1)).getY();
        double[] ox = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series + 2)).getX();
        double[] oy = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series + 2)).getY();
        double[] cx = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series + 3)).getX();
        double[] cy = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * series + 3)).getY();

        double px = 0, py = 0;
        for (int i = fpt; i <= lpt; i++)
        {
          double x1 = hix[i];
          double y1 = hiy[i];
          double x2 = lox[i];
          double y2 = loy[i];
          if (y1 < y2)
          {
            double temp;
            temp = x1;
            x1 = x2;
            x2 = temp;
            temp = y1;
            y1 = y2;
            y2 = temp;
          }
          double x3 = ox[i];
          double y3 = oy[i];
          double x4 = cx[i];
          double y4 = cy[i];
          boolean rsGood = (y4 == holeValue ||
                            y3 == holeValue ||
                            x4 == holeValue ||
                            x3 == holeValue ||
                            (logx && x4 <= 0) ||
                            (logy && y4 <= 0) ||
                            (logx && x3 <= 0) ||
                            (logy && y3 <= 0)) ? false : true;
          // Open at or above close is treated as falling, matching draw.
          double halfwidth = (y3 >= y4) ? fcandle : rcandle;
          boolean halfFlag = false;
          int start = 0;
          int end = NUM_SERIES_PER_DATA;

          boolean cond = !(y1 == holeValue ||
                           y2 == holeValue ||
                           x1 == holeValue ||
                           x2 == holeValue ||
                           (logx && x1 <= 0) ||
                           (logy && y1 <= 0) ||
                           (logx && x2 <= 0) ||
                           (logy && y2 <= 0));
          // Chooses which of the four members to test. A bad high/low keeps only open and close (2
          // to 4). If open/close is bad too, nothing is tested. A good high/low with a bad
          // open/close tests only high and low (0 to 2).
          if (!cond)
          {
            if (rsGood)
            {
              start = OPEN_SERIES_INDEX;
              end = NUM_SERIES_PER_DATA;
            }
            else
            {
              start = 0;
              end = 0;
            }
          }
          else
          {
            start = 0;
            end = (rsGood) ? NUM_SERIES_PER_DATA : OPEN_SERIES_INDEX;
          }

          // open and close bodies are checked at both edges before moving on
          for (int j = start; j < end; )
          {
            switch (j)
            {
              case HI_SERIES_INDEX:
                px = x1;
                py = y1;
                break;
              case LO_SERIES_INDEX:
                px = x2;
                py = y2;
                break;
              case OPEN_SERIES_INDEX:
                if (halfwidth == 0)
                {
                  j++;
                  continue;
                }
                if (!halfFlag)
                {
                  px = x3 - halfwidth;
                  py = y3;
                  halfFlag = true;
                }
                else
                {
                  px = x3 + halfwidth;
                  halfFlag = false;
                }
                break;
              case CLOSE_SERIES_INDEX:
                if (halfwidth == 0)
                {
                  j++;
                  continue;
                }
                if (!halfFlag)
                {
                  px = x4 - halfwidth;
                  py = y4;
                  halfFlag = true;
                }
                else
                {
                  px = x4 + halfwidth;
                  halfFlag = false;
                }
                break;
            }
            // Candidates outside xlim or ylim are ignored.
            if (!(px > xlim.max || xlim.min > px ||
                  py > ylim.max || ylim.min > py))
            {
              double dist = 0;
              int ix = 0, iy = 0;
              // Type 1 measures only along the x axis pixel, type 2 only along the y axis pixel,
              // and any other value uses straight-line distance. When inverted, the axis pixels
              // are compared with the swapped mouse coordinates.
              switch (type)
              {
                case 1:  //vertical
                  ix = xaxis.toPixel(px, drawFront);
                  dist = inverted ? Math.abs(ix - y) : Math.abs(ix - x);
                  break;
                case 2:  //horizontal
                  iy = yaxis.toPixel(py, drawFront);
                  dist = inverted ? Math.abs(iy - x) : Math.abs(iy - y);
                  break;
                default:
                  ix = xaxis.toPixel(px, drawFront);
                  iy = yaxis.toPixel(py, drawFront);
                  dist = inverted ? Math.sqrt((iy - x) * (iy - x) + (ix - y) * (ix - y)) :
                         Math.sqrt((ix - x) * (ix - x) + (iy - y) * (iy - y));

              }
              if (mindist > dist)
              {
                mindist = dist;
                fseries = NUM_SERIES_PER_DATA * series + j;
                hitPoint = i;
              }
            }
            if (!halfFlag)
              j++;
          }//for j
        }
      }//for series

      // Both are still -1 when nothing passed the filters, so null is returned.
      if (fseries >= 0 && hitPoint >= 0)
      {
        dix = new JCDataIndex(hitPoint, (ChartDataViewSeries) seriesList.get(fseries), fseries);
        dix.distance = (int) mindist;
      }

      return dix;
    }
    catch (Exception e)
    {
      e.printStackTrace(System.out);
      return null;
    }
  }

  /**
   * A flag of -1 reloads the series list and the limits.
   */
  public void recalc()
  {
    recalc(-1);
  }

  /**
   * Re-reads the format, hole value and axes from dataObject on every call. A flag of 0 refreshes
   * the limits but keeps the current series list. Other values keep both, and leave seriesList
   * unchanged even when it is null.
   */
  public void recalc(int flag)
  {
    super.recalc();
    if (flag == -1) seriesList = dataObject.getSeries();
    if (seriesList == null)
      return;
    cf = (JCCandleChartFormat) dataObject.getChartFormat();
    holeValue = dataObject.getHoleValue();
    xaxis = dataObject.getXAxis();
    yaxis = dataObject.getYAxis();
    inverted = xaxis.vertical;

    if (flag == -1 || flag == 0)
    {
      // New MinMax objects are built from the view limits and then passed to getDataBounds
      // together.
      xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
      ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
      dataObject.getDataBounds(xlim, ylim);
    }
  }

  /**
   * Update editing operation.
   */
  void showEdit(JCDataIndex hit, int x, int y)
  {
    //If the drawing tool can edit, it can choose to draw graphics
    //which will show the graphics-based editing interface.
    if (hit != null && hit.dataView == dataObject)
    {
      // The shape is drawn at the old end and again at the new end. Only the value coordinate of
      // end follows the mouse, so the band keeps its width.
      boolean vertical = hit.dataView.getXAxis().vertical;

      if (useRubberBand)
        chartArea.drawRubberBand(end, start);
      else
        chartArea.drawRubberLine(start, end);
      if (vertical)
        end.x = x;
      else
        end.y = y;
      if (useRubberBand)
        chartArea.drawRubberBand(end, start);
      else
        chartArea.drawRubberLine(start, end);
    }
  }

  /**
   * Start editing operation.
   */
  void startEdit(JCDataIndex hit)
  {
    //If the drawing tool can edit, it can choose to draw graphics
    //which will show the graphics-based editing interface.
    if (hit != null && hit.dataView == dataObject)
    {
      boolean vertical = hit.dataView.getXAxis().vertical;
      // The drawing order divided by four gives the candle group, and index is the member within
      // it (0 to 3).
      int serIndex = hit.series.getDrawingOrder() / NUM_SERIES_PER_DATA;
      r = chartArea.getDrawingArea();
      start = null;
      end = null;
      useRubberBand = false;

      int startIndex = serIndex * NUM_SERIES_PER_DATA + HI_SERIES_INDEX;
      int index = hit.seriesIndex - startIndex;

      int rcandle = 0, fcandle = 0;
      JCChartStyle hiloStyle;
      if (isComplex)
      {
        hiloStyle = cf.getRisingCandleStyle(serIndex);
        if (hiloStyle != null)
          rcandle = hiloStyle.getSymbolSize();

        hiloStyle = cf.getFallingCandleStyle(serIndex);
        if (hiloStyle != null)
          fcandle = hiloStyle.getSymbolSize();
      }
      else
      {
        if ((hiloStyle = cf.getHiloStyle(serIndex)) != null)
        {
          rcandle = hiloStyle.getSymbolSize();
          fcandle = rcandle;
        }
      }

      double y3 = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(startIndex + OPEN_SERIES_INDEX)).getY(hit.point);
      double y4 = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(startIndex + CLOSE_SERIES_INDEX)).getY(hit.point);

      // Body width in pixels picked by direction; it is used only for open or close hits.
      int size = ((y3 < y4) ? rcandle : fcandle);

      double x = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(startIndex + index)).getX(hit.point);
      double y = ((ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(startIndex + index)).getY(hit.point);
      // An open or close hit gets a band as wide as the candle body, centred on the point. With
      // pixel 100, r.x 20 and size 9, it runs from 116 to 125. A high or low hit gets a
      // zero-length line at the point. The offsets include the drawing area origin, and a vertical
      // x axis swaps which pixel is horizontal.
      if (index > LO_SERIES_INDEX)
      {
        useRubberBand = true;
        if (vertical)
        {
          start = new Point(yaxis.toPixel(y) + r.x, xaxis.toPixel(x) + r.y - size / 2);
          end = new Point(start.x, start.y + size);
        }
        else
        {
          start = new Point(xaxis.toPixel(x) + r.x - size / 2, yaxis.toPixel(y) + r.y);
          end = new Point(start.x + size, start.y);
        }
      }
      else
      {
        if (vertical)
        {
          start = new Point(yaxis.toPixel(y) + r.x, xaxis.toPixel(x) + r.y);
        }
        else
        {
          start = new Point(xaxis.toPixel(x) + r.x, yaxis.toPixel(y) + r.y);
        }
        end = new Point(start.x, start.y);
      }
    }
  }

  /**
   * Returns the pixel location of one point, with axes swapped when inverted, or null when either
   * value equals holeValue. No drawing-area offset is added.
   */
  public Point unpick(int point, int seriesIndex)
  {
    ChartDataViewSeries chds = (ChartDataViewSeries) (ChartDataViewSeries) seriesList.get(seriesIndex);
    if (chds == null) return null;
    double y1 = chds.getY(point);
    double x1 = chds.getX(point);
    int ix = -1, iy = -1;
    if (y1 != holeValue && x1 != holeValue)
    {
      if (inverted)
      {
        iy = xaxis.toPixel(x1, drawFront);
        ix = yaxis.toPixel(y1, drawFront);
      }
      else
      {
        ix = xaxis.toPixel(x1, drawFront);
        iy = yaxis.toPixel(y1, drawFront);
      }
      return new Point(ix, iy);
    }
    return null;
  }
}
