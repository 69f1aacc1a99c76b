/*
 * Computes, draws and hit-tests the bars of one bar-chart data view, in 2D or with a 3D depth
 * offset, and supports dragging a bar to a new value. recalc widens the x axis by half a cluster,
 * extends the y axis to take in the origin, and fills pts with one BarPoint per visible series and
 * point; each holds a front Rectangle and, in 3D, top and side point arrays. draw calls recalc
 * when pts is null. In 3D it first draws depth faces and trough grid lines in back-to-front order,
 * then fills every front rectangle series by series. pick and unpick read the same pts array, and
 * startEdit, showEdit and endEdit must run in that order because they share r, editInverted, start
 * and end.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Helper class for doing all the work of drawing a bar chart.
 */
public class BarChartDraw
    extends ChartDraw
    implements Serializable
{
  /**
   * First and last point index in its x and y fields; rows of pts start at firstLast.x, and null
   * makes draw return at once.
   */
  protected Point firstLast = null;
  protected JCLineStyle outlineStyle = null;
  /**
   * Stored as 0 or 1 so they can be xor'ed with 1 when choosing the 3D drawing order.
   */
  protected int x_reversed = 0;
  protected int y_reversed = 0;
  /**
   * Pixel depth offsets from the chart area; any nonzero value turns on 3D drawing.
   */
  protected int delta_x = 0;
  protected int delta_y = 0;

  /**
   * Refreshed in recalc only outside a fast action and passed unchanged to the trough grid helpers
   * in draw.
   */
  protected double xAxisPos = Double.MAX_VALUE;
  protected double[] xGridLineList = null;
  protected JCLineStyle gridLineStyle = null;
  protected  boolean fastAction = false;
  protected  boolean inAction = false;
  protected  double yOrigin = 0.0;

  /**
   * Indexed by point index minus firstLast.x, then series index; an entry stays null for a hidden
   * series or a bar wholly outside the x axis range. Being transient, it is rebuilt by draw when
   * null.
   */
  transient protected BarPoint[][] pts = null;

  /**
   * Width of a single bar in x data units, set in recalc.
   */
  protected double bar_base;
  /**
   * Plot bounds in pixels; right and bottom are inclusive last pixels.
   */
  protected int top, bottom, left, right;

  protected boolean is_3d = false;
  protected boolean drawOutline = true;

  public static final int SIDE_0 = 1;
  public static final int SIDE_1 = 2;
  public static final int SIDE_2 = 4;
  public static final int SIDE_3 = 8;

  // static OUTLINE THRESHOLD, in pixels
  public static final int OUTLINE_SENSITIVITY = 3;

  /**
   * Cache all necessary information for later drawing.
   */

  public void recalc ()
  {
    // Base class recalculation runs before the bar geometry below.
    super.recalc();  

    double yvalue;
    MinMax x, y;
    boolean x_log, y_log;

    JCBarChartFormat format =
	(JCBarChartFormat)dataObject.getChartFormat();
    // A missing format or zero cluster width clears pts, so draw and pick produce nothing.
    if ( format == null || format.clusterWidth == 0 ) {
      pts = null;
      return;
    } 

    delta_x = chartArea.getDeltaX();
    delta_y = chartArea.getDeltaY();
    is_3d = delta_x != 0 || delta_y != 0;

    int clusterOverlap = format.clusterOverlap;

    // Positive overlap is dropped in 3D; a negative value is kept.
    if ( is_3d && clusterOverlap > 0 ) {
      clusterOverlap = 0;
    }

    // Missing limits return early, leaving pts as it was before this call.
    if ( dataObject.getXLimits() == null ) {
      return;
    }
    if ( dataObject.getYLimits() == null ) {
      return;
    }
    x = new MinMax (dataObject.getXLimits().min,
                              dataObject.getXLimits().max);
    y = new MinMax (dataObject.getYLimits().min,
                              dataObject.getYLimits().max);
    dataObject.getDataBounds(x, y);

    xaxis = dataObject.getXAxis();
    yaxis = dataObject.getYAxis();

    // Example: three visible series with overlap 50 give gapf 0.5 and barf 2.0, the cluster width
    // measured in bar widths; with step 1 and clusterWidth 80, bar_base is 80/(100*2) = 0.4,
    // csize2 is 0.4 and binc is 0.2, so the bars start at x-0.4, x-0.2 and x+0.0.
    double gapf = 1.0 - (double)clusterOverlap / 100.0;
    double barf = numActiveDataSeries;
    barf = (barf - 1.0) * gapf + 1.0;

    bar_base = dataObject.step * (double)format.clusterWidth / (100.0 * barf);
    double csize2 = barf * bar_base/2.0;
    double binc = gapf * bar_base;

    this.inverted = xaxis.i_vertical;
    // The x limits grow by half a cluster on each side so the outer clusters fit inside the axis.
    x.min -= csize2;
    x.max += csize2;
    xaxis.setLimits (x);
    xaxis.calcTransformation();
    xaxis.layoutAnnotations();
    xaxis.checkAnnotations();

    // The y range always includes the axis origin, the base edge of every bar.
    y.min = JCChartUtil.min(yaxis.origin.value, y.min);
    y.max = JCChartUtil.max(yaxis.origin.value, y.max);
    yaxis.setLimits(y);
    yaxis.calcTransformation();

    x = xaxis.dataLimits;
    y = yaxis.dataLimits;

    x_log = xaxis.isLogarithmic();
    y_log = yaxis.isLogarithmic();

    // Outlines are drawn only when one bar spans more than OUTLINE_SENSITIVITY pixels on the x
    // axis.
    drawOutline = (Math.abs(xaxis.toPixel(xaxis.min.value + bar_base,
	drawFront) -
	xaxis.toPixel(xaxis.min.value, drawFront)) > OUTLINE_SENSITIVITY);


    int width = inverted ? yaxis.getWidth() : xaxis.getHeight();
    int height = inverted ? xaxis.getWidth() : yaxis.getHeight();

    left = inverted ? yaxis.getLeft ()  : xaxis.getLeft ();
    right =  left + width - 1;
    top = inverted ? xaxis.getTop ()    : yaxis.getTop ();
    bottom = top + height - 1;

    firstLast = dataObject.getFirstLast();
    if ( firstLast == null )  {
      return;
    }
    seriesList = dataObject.getSeries();
    int nseries = seriesList.size();
    holeValue = dataObject.getHoleValue();

    // One row per point: firstLast 2 to 5 gives 4 rows, each with a column per series.
    pts = new BarPoint [firstLast.y - firstLast.x + 1][nseries];
    yOrigin = yaxis.origin.value;
    // Pixel of the y origin; every front rectangle runs from here to the value's pixel.
    int pix_org = yaxis.toPixel(yOrigin, drawFront);

    x_reversed = xaxis.reversed ? 1 : 0;
    y_reversed = yaxis.reversed ? 1 : 0;
    // True when 3D bars go from the last index back to the first. For vertical bars with an
    // unreversed x axis, delta_x <= 0 gives true; a reversed x axis flips the result.
    boolean switch_order;
    if (inverted) {
      switch_order = delta_y > 0 ? (1 ^ x_reversed) != 0 : 
					x_reversed != 0;
    } else {
      switch_order = delta_x <= 0 ? (1 ^ x_reversed) != 0 : 
					x_reversed != 0;
    }

    fastAction = chartArea.getFastAction();
    inAction = chartArea.getInAction();
    // Grid data is refetched unless a fast action is in progress, in which case the earlier values
    // are kept.
    if (!fastAction || !inAction) {
    	xAxisPos = xaxis.getRealPlacementLocation();

    	xGridLineList = xaxis.getGridLineList();

    	if (xGridLineList == null) {
      	xGridLineList = new double[0];
    	}
    	gridLineStyle = xaxis.getGridStyle().getLineStyle();
    }

    for ( int i=firstLast.x; i<=firstLast.y; i++ ) {
      // bar_num counts only visible series, so hidden series leave no slot in the cluster, while j
      // still indexes pts by series.
      int bar_num = 0;
      for ( int j=0; j < seriesList.size(); j++ ) {
        BarPoint lp[] = pts[i - firstLast.x];
        ChartDataViewSeries thisSeries = (ChartDataViewSeries)seriesList.get(j);
        if ( ! thisSeries.isVisible() ) {
          continue;
        }

        double sx = thisSeries.getX(i);
	double base = thisSeries.getX(i) - csize2;
	double xbeg_value = base + bar_num * binc;
	double xend_value = xbeg_value + bar_base;

	bar_num ++;

        // skip bars lying completely outside the axis range
	if ( ( ( xbeg_value < xaxis.min.value && xend_value <=
		xaxis.min.value ) ||
	       ( xbeg_value >= xaxis.max.value && xend_value >
		xaxis.max.value ) ) ) {
	  continue;
	}

        lp[j] = new BarPoint ();
        lp[j].x = xbeg_value;
	// Here x is the axis data limits; a bar that touches no part of them is marked as a hole.
	if ( x != null &&
		( xend_value <= x.min ||
		  xbeg_value >= x.max ) ) {
          lp[j].x = holeValue;
	}
        // A hole x value, or x <= 0 on a logarithmic axis, also makes the bar a hole.
        if ( sx == holeValue || x_log && sx <= 0.0 ) {
          lp[j].x = holeValue;
        }
        yvalue = thisSeries.getY(i);
        // Likewise, y becomes a hole when it is the hole value or is not positive on a logarithmic
        // y axis.
        if ( yvalue != holeValue && ( !y_log || ! (yvalue <= 0) ) ) {
	  lp[j].y = yvalue;
        } else {
          lp[j].y = holeValue;
        }
        lp[j].front = null;
        lp[j].top = null;
        lp[j].side = null;

        int pix_x,pix_y, bar_height, bar_width;

        // Inverted bars lie horizontally: the value maps through the y axis to a pixel x and the
        // category through the x axis to a pixel y.
        if ( inverted ) {
          pix_x = yaxis.toPixel(lp[j].y, drawFront);
          pix_y = xaxis.toPixel(lp[j].x, drawFront);

	  bar_height = pix_y -
		xaxis.toPixel(lp[j].x + bar_base, drawFront);
          bar_width = pix_x - pix_org;
        } else {
          pix_x = xaxis.toPixel(lp[j].x, drawFront);
          pix_y = yaxis.toPixel(lp[j].y, drawFront);

          bar_width = xaxis.toPixel(lp[j].x + bar_base, drawFront) - pix_x;
          bar_height = pix_org - pix_y;
        }

        if ( ! is_3d || lp[j].x == holeValue || lp[j].y == holeValue ) {
          // Skip top/side calculations for 2D or hole point
        } else {
          Point[] top_points, side_points;
          int pix_top, pix_side;

          // Initialize side/top points
          top_points = new Point [4];
          side_points = new Point [4];
          top_points[0] = new Point(0,0);
          top_points[1] = new Point(delta_x, delta_y);
          top_points[2] = new Point(0,0);
          top_points[3] = new Point(-delta_x, -delta_y);
          side_points[0] = new Point(0,0);
          side_points[1] = new Point(delta_x, delta_y);
          side_points[2] = new Point(0,0);
          side_points[3] = new Point(-delta_x, -delta_y);

          if ( inverted ) {
            // Set side x position
            if ( bar_width >= 0 ) {
              side_points[0].x = delta_x > 0 ? pix_x : pix_org;
            } else {
              side_points[0].x = delta_x > 0 ? pix_org : pix_x;
            }

            // Set top points
            pix_top = switch_order ? pix_y : pix_y - bar_height;
            top_points[0].x = pix_x - bar_width;
            top_points[0].y = pix_top;
            top_points[2].x = bar_width;

            // Set remaining side points
            side_points[0].y = pix_y - bar_height;
            side_points[2].y = bar_height;
            
            lp[j].top = top_points;
            lp[j].side = side_points;

          } else {
            // Set top points
            if ( bar_height >= 0 ) {
              top_points[0].y = delta_y <= 0 ? pix_y : pix_org;
            } else {
              top_points[0].y = delta_y <= 0 ? pix_org : pix_y;
            }

            // Set side points
            pix_side = switch_order ? pix_x : pix_x + bar_width;
            side_points[0].x = pix_side;
            side_points[0].y = pix_y + bar_height;
            side_points[2].y = -bar_height;

            top_points[0].x = pix_x;
            top_points[2].x = bar_width;
            
            lp[j].top = top_points;
            lp[j].side = side_points;
          }
        }


        // For horizontal bars the front is rebuilt from the origin pixel, and pix_y moves by
        // bar_height so the rectangle begins at the bar's far edge.
        if ( inverted ) {
          pix_x = pix_org;
          pix_y = xaxis.toPixel(lp[j].x, drawFront);
          bar_width = yaxis.toPixel(lp[j].y, drawFront) - pix_x;
	  bar_height = pix_y -
		xaxis.toPixel(lp[j].x + bar_base, drawFront);
	  pix_y -= bar_height;
        }

        // Negative sizes are flipped: a width of -20 at pix_x 100 becomes width 20 at x 80.
        if ( bar_width < 0 ) {
          bar_width = - bar_width;
          pix_x -= bar_width;
        }
        if ( bar_height < 0 ) {
          bar_height = - bar_height;
          pix_y -= bar_height;
        }

        // Thickness across the category axis is held to at least one pixel, so very narrow bars
        // still show.
        if ( inverted ) {
          bar_height = Math.max(1, bar_height);
        } else {
          bar_width = Math.max(1, bar_width);
        }
        lp[j].front = new Rectangle (pix_x, pix_y, bar_width, bar_height);
      }
    }
  }

  /**
   * Draw all points.
   */

  public void draw (Graphics gc)
  {
    int j;
    
    // Without a point range from recalc there is nothing to draw.
    if (firstLast == null) {
      return;
    }
    Rectangle clipBounds = gc.getClipBounds();
    // An empty clip area means no pixel can change, so drawing stops early.
    if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0)) {
    	return;
    }
    // Exceptions from recalc() are dropped; pts is then cleared and nothing is drawn.
    try {
    if (pts == null)
    {
        recalc();
        if ( pts == null )  {
        	return;
        }
    }
    } catch (Exception e) {
    	pts = null;
    	return;
	}
    DefineShape defShape = null;
    // A DefineShape graphics gets begin/end calls around each fill, tagging the shape with its
    // point and series.
    if (gc instanceof DefineShape) {
    	defShape = (DefineShape)gc;
    }
    outlineStyle = dataObject.getOutlineStyle ();

    // Depth faces and trough grid lines are drawn before any front, so fronts drawn later cover
    // them.
    if ( is_3d ) {
      boolean drawn = false;
      int xGridIndex = 0;

      // Set order of drawing based on positive/negative x,y deltas for 3D
      // and direction of x
      boolean switch_order;
      if (inverted) {
        switch_order = delta_y > 0 ? (1 ^ x_reversed) != 0 : 
				x_reversed != 0;
      } else {
        switch_order = delta_x <= 0 ? (1 ^ x_reversed) != 0 : 
				x_reversed != 0;
      }
      int ibeg, iend, inc, jbeg, first_set = 0, last_set = 0;
      boolean loop_cont, finishGridBarAfterBar = false;
      BarPoint lastBar = null;

      last_set = seriesList.size() -1;
      // loop_cont is computed at the top of each pass for the next one, so both ends are included:
      // from 2 to 4 the loop runs 2, 3, 4. The inner series loop shares inc, so with switched
      // order it also counts down from the last series.
      if ( switch_order ) {
        ibeg = firstLast.y;
        iend = firstLast.x;
        inc = -1;
        jbeg = last_set;

        loop_cont = ibeg >= iend;
	xGridIndex = xGridLineList.length - 1;
      } else {
        ibeg = firstLast.x;
        iend = firstLast.y;
        inc = 1;
        jbeg = first_set;

        loop_cont = ibeg <= iend;
	xGridIndex = 0;
      }

      for ( int i=ibeg;  loop_cont; i = i + inc ) {
        loop_cont = switch_order ? i > firstLast.x : i < firstLast.y;

        boolean inner_cont = switch_order ? jbeg >= first_set : 
					jbeg <= last_set;
        
        for ( j=jbeg;  inner_cont; j = j + inc ) {
          inner_cont = switch_order ? j > first_set : j < last_set;

          BarPoint bp = null;
          try {
            // An index error leaves bp null, and that slot is skipped.
            bp = pts[i - firstLast.x][j];
          } catch ( ArrayIndexOutOfBoundsException e ) {}

        // draw the trough grid lines lying behind this bar
        if ( bp != null && (!fastAction || !inAction) ) {
          int bar_x1 = 0, bar_x2 = 0;

          // Span of the bar across the category axis in pixels, used to place grid lines around
          // it.
          if (inverted) {
	    bar_x2 = bp.front.y + bp.front.height;
	    bar_x1 = bp.front.y;
          } else {
            bar_x1 = bp.front.x;
	    bar_x2 = bp.front.x + bp.front.width;
          }

          // The y trough grid is tried bar by bar until the helper returns 1 or 2; 2 defers the
          // rest of it until after the next 3D bar is drawn.
          if (!drawn) {
            int result = tryDrawYAxisTroughGrid(gc, delta_x, delta_y,
							yaxis, bar_x1, bar_x2);
	    if (result == 1) {
	      drawn = true;
	    } else if (result == 2) {
	      finishGridBarAfterBar = true;
	      drawn = true;
	    }
	  }

          // The helper returns the grid index advanced in the inc direction, so each x grid line
          // is visited once over the whole loop.
          if (xaxis.gridVisible == true) {
	    xGridIndex = drawXAxisTroughGrid(gc, delta_x, delta_y,
		xaxis, y_reversed, xAxisPos, bar_x1, bar_x2, bp.y,
		yOrigin, xGridLineList, xGridIndex, inc, gridLineStyle);
	  }
	}

	if (bp != null && bp.x != holeValue &&
               bp.y != holeValue ) {
          ChartDataViewSeries ds = (ChartDataViewSeries)
                          seriesList.get(j);
          JCChartStyle cs = ds.getStyle();
	  // Bars with a custom stackable fill get no depth faces; the front pass draws them with
	  // fillImageRect instead.
	  if (!cs.getFillStyle().isCustomStackable()) {
	  	draw_3dbar (gc, i, j, bp.top, bp.side,
		    calcFillOrientation(bp.y, 0.0, inverted,
	      	              yaxis.reversed), drawOutline);
	  	lastBar = bp;
	    if (finishGridBarAfterBar) {
	      finishDrawYAxisTroughGrid(gc, delta_x, delta_y,
	      								yaxis, y_reversed, bp.y, yOrigin);
	      finishGridBarAfterBar = false;
	    }
	  }
        }
        }
      }

	    // After all bars, the remaining grid and trough are drawn unless isDrawFinalGridAndTrough,
	    // judging by the last 3D bar drawn, returns false.
	    if (!fastAction || !inAction) {
	      boolean drawOrNot = true;
	      if (lastBar != null) {
	      	boolean bDrawOver = isDrawOverBar(inverted,
          y_reversed, delta_y, delta_x, xAxisPos, lastBar.y,
          yOrigin);
	  		drawOrNot = isDrawFinalGridAndTrough(
	      	lastBar, bDrawOver, inverted,
	    	xaxis.toPixel(xaxis.max.value, drawFront),
	    	xaxis.toPixel(xaxis.min.value, drawFront));
	      }
	      if (drawOrNot) {
	        finalDrawAxisTroughGrid(gc, xaxis, yaxis,
	      	switch_order ? 1 : 0, drawn, xGridLineList, xGridIndex,
	      	inc, gridLineStyle);
	      }
	    }
    }

    // The front pass runs series in ascending order and skips hidden series, holes and empty
    // slots.
    for ( j=0; j < seriesList.size(); j++ ) {
      ChartDataViewSeries ds = (ChartDataViewSeries)seriesList.get(j);

      if ( ! ds.isVisible() ) {
        continue;
      }

      JCChartStyle cs = ds.getStyle();
      // draw the bar
      for ( int i=firstLast.x; i<=firstLast.y; i++ ) {

        BarPoint lp = null;

        try {
          lp = pts[i - firstLast.x][j];
        } catch ( ArrayIndexOutOfBoundsException e ) {}

        if (lp == null) {
          continue;
        }

        if ( lp.x == holeValue ||lp.y == holeValue ) {
          continue;
        }

        // draw points using graphics object of drawing fill style

        JCFillStyle fs = cs.getFillStyle();
        if (fs.isCustomStackable()) {
          // The sign of the value is passed as a flag for how the image is stacked.
          fs.fillImageRect(gc, lp.front.x, lp.front.y, lp.front.width, lp.front.height,
            (lp.y >= 0.0 ), inverted);
        } else {
	      // Fill orientation is set for this rectangle and reset after drawing, so it does not
	      // carry over to the next bar.
	      fs.updateFillOrientation(new Rectangle(lp.front.x, lp.front.y, lp.front.width, lp.front.height),
	      	 calcFillOrientation(lp.y, 0.0, inverted, yaxis.reversed));
	      if(defShape != null) {
	      	defShape.beginShape(new JCDataIndex(i, ds));
	      }
          fs.fillRect (gc, lp.front.x, lp.front.y, lp.front.width,
              lp.front.height);
          if(defShape != null) {
          	defShape.endShape(true);
          }
          if (drawOutline) {
            fs.drawOutlineRect (gc, lp.front.x, lp.front.y,
              lp.front.width, lp.front.height, outlineStyle);
          }
          fs.resetFillOrientation();
        }        
      }
    }
  }

  /**
   * Fills the top and then the side polygon of one 3D bar. The top uses the highlight fill when
   * delta_y <= 0 and the shadow fill otherwise; the side does the same with delta_x. Each fill is
   * tagged for a DefineShape graphics and outlined when drawOutline is set.
   */
  void draw_3dbar (Graphics gc, int i, int j, Point[] top, Point[] side, int orientation, 
					boolean drawOutline)
  {
    Polygon top_poly, side_poly;

    JCFillStyle fstyle = 
	((ChartDataViewSeries)seriesList.get(j)).getStyle().getFillStyle();

    DefineShape defShape = null;
    if (gc instanceof DefineShape) {
    	defShape = (DefineShape)gc;
    }
    if (top != null) {
      top_poly = JCChartUtil.pointsToPolygon (top);
      fstyle.updateFillOrientation(top_poly.getBounds(), orientation);   
      if(defShape != null) {
      	defShape.beginShape(new JCDataIndex(i, (ChartDataViewSeries)seriesList.get(j) ));
      }   	

      if ( delta_y <= 0 ) {
        fstyle.fillPolygonHighlight (gc, top_poly);
      } else {
        fstyle.fillPolygonShadow (gc, top_poly);
      }
      if(defShape != null) {
      	defShape.endShape(true);
      }
      if (drawOutline) {
      	fstyle.drawOutlinePolygon(gc, top_poly, outlineStyle);
      }
      fstyle.resetFillOrientation();
    }
    if (side != null) {
      side_poly = JCChartUtil.pointsToPolygon (side);

      fstyle.updateFillOrientation(side_poly.getBounds(), orientation);
      
      if(defShape != null) {
    	defShape.beginShape(new JCDataIndex(i, (ChartDataViewSeries)seriesList.get(j)));
      }  	

      if ( delta_x <= 0 ) {
        fstyle.fillPolygonHighlight (gc, side_poly);
      } else {
        fstyle.fillPolygonShadow (gc, side_poly);
      }
      if(defShape != null) {
      	defShape.endShape(true);
  	  }      
      if (drawOutline) {
      	fstyle.drawOutlinePolygon(gc, side_poly, outlineStyle);
      }
      fstyle.resetFillOrientation();
    }
  }

  // Returns the fill orientation code for a bar with the given value
  protected int calcFillOrientation(double yval, double origin, boolean inverted, boolean reversed) {
    // Example: a vertical bar on an unreversed axis with value 5 and origin 0 gives 2, and value
    // -5 gives 1; inverted bars give 3 or 4, and a reversed axis swaps each pair.
    if (!inverted) {
      if (((!reversed) && (yval >= origin)) ||
        (reversed && (yval < origin))) {
        return 2;
      } else {
        return 1;
      }
    } else {
      if (((!reversed) && (yval >= origin)) ||
        (reversed && (yval < origin))) {
        return 3;
      } else {
        return 4;
      }
    }
  }


/**
* Find the point within the data closest to this position.
* The returned JCDataIndex is used for both editing
* and tracking.
* @return the JCDataIndex of the point picked, else null.
*/

public JCDataIndex pick(Point pt , int focus)
{
	// The point is moved into drawing-area coordinates, the space in which pts rectangles are
	// stored.
	Rectangle r = chartArea.getDrawingArea();
	Point p = new Point(pt.x - r.x, pt.y - r.y);
	int series = -1;
	int point = -1;
	JCDataIndex di = null;
	// Holds the best distance so far; since ties use <=, a later candidate wins over an earlier
	// one at equal distance.
	int length = Integer.MAX_VALUE;
	if ( firstLast == null || pts == null)  {
		return null;
	}
	boolean is_3d = delta_x != 0 || delta_y != 0;
	// In 3D, top and side faces are tested first in drawing order; a bar is taken when either face
	// is at or within the best distance, which then becomes the smaller of the two.
	if ( is_3d ) {
		int ibeg, iend, inc, jbeg, first_set = 0, last_set = 0;
		boolean loop_cont, switch_order;

		last_set = seriesList.size() - 1;
		if ( inverted ) {
			switch_order = delta_y > 0 ? (1 ^ x_reversed) != 0 : 
					x_reversed != 0;
		} else {
			switch_order = delta_x <= 0 ? (1 ^ x_reversed) != 0 : 
					x_reversed != 0;
		}
		if ( switch_order ) {
			ibeg = firstLast.y;
			iend = firstLast.x;
			inc = -1;
			jbeg = last_set;

			loop_cont = ibeg >= iend;
		} else {
			ibeg = firstLast.x;
			iend = firstLast.y;
			inc = 1;
			jbeg = first_set;

			loop_cont = ibeg <= iend;
		}
		for ( int i=ibeg;  loop_cont; i = i + inc ) {
			loop_cont = switch_order ? i > firstLast.x : 
							i < firstLast.y;
			boolean inner_cont = switch_order ? 
						jbeg >= first_set : 
						jbeg <= last_set;

			for ( int j=jbeg;  inner_cont; j = j + inc ) {
				inner_cont = switch_order ? j > first_set : 
							j < last_set;
				BarPoint bp = null;
				try {
				  bp = pts[i - firstLast.x][j];
				} catch ( ArrayIndexOutOfBoundsException e ) {}
				if ( bp == null ) {
					continue;
				}
				int len_top = 0, len_side = 0;
				len_top = JCChartUtil.distanceTo3dPolygon(p.x, p.y,
						bp.top, inverted, focus);
				len_side = JCChartUtil.distanceTo3dPolygon(p.x, p.y, 
						bp.side, inverted, focus);       
				if ( len_top <= length || len_side <= length ) {
				  series = j;
				  point = i;
				  length = Math.min(len_side, len_top);
				}
			}
		}
	}
	// Front rectangles are then checked against the same running distance, so a closer front can
	// replace a face match.
	for ( int i=firstLast.x; i<=firstLast.y; i++ ) {
		int thisIndex = i - firstLast.x;
		if ( pts[thisIndex] == null ) {
			continue;
		}

		for ( int j=0; j < (int)pts[thisIndex].length; j++ ) {
			if ( ! ((ChartDataViewSeries)seriesList.get(j)).isVisible() ) {
				continue;
			}

			BarPoint bp = null;
			try {
				bp = pts[thisIndex][j];
			} catch ( ArrayIndexOutOfBoundsException e ) {}

			if ( bp == null ) {
				continue;
			}

			if ( bp.x == holeValue ||bp.y == holeValue ) {
				continue;
			}
			int len = 0;

			if ( bp.front != null ) {
				len = JCChartUtil.distanceToFrontRect(p.x, p.y,
					bp.front.x, bp.front.y, bp.front.width,
					bp.front.height, inverted, focus);
				if (len <= length) {
				  series = j;
				  point = i;
				  length = len;
				}
			}

		}
	}
	if (series < 0 || point < 0) {
		return null;
	} else {
		// The winning distance is stored in the result.
		di = new JCDataIndex(point, (ChartDataViewSeries)seriesList.get(series),
			  series);
		di.distance = length;
		return di;
	}
}

/**
 * Returns the pixel at the value end of a bar, centred across its thickness: a front at x 40 with
 * width 20 gives point_x 50. It returns null for a hole or a missing slot.
 */
public Point unpick(int pt, int seriesIndex)
{
	BarPoint bp = null;
  try {
    bp = pts[pt - firstLast.x][seriesIndex];
  } catch ( ArrayIndexOutOfBoundsException e ) {}

  if ( bp == null ) {
	return null;
  }

  	double yvalue = bp.y;
  	double xvalue = bp.x;

    int point_x = -1;
    int point_y = -1;

  	if (yvalue != holeValue && xvalue != holeValue) {
    if ( inverted ) {
        point_x = yaxis.toPixel(yvalue, drawFront);
        point_y = bp.front.y + bp.front.height / 2;
    } else {
        point_y = yaxis.toPixel(yvalue, drawFront);
        point_x = bp.front.x + bp.front.width / 2;
    }
	return new Point(point_x, point_y);
	} else {
	  return null;
	}
}


// Variables for the drawing of rubber bands
  Rectangle r = null;
  /**
   * Taken at startEdit from whether the edited view's x axis is vertical.
   */
  boolean editInverted = false;

/**
 * Caches the drawing area and orientation; clearing start and end makes the first showEdit draw
 * without erasing.
 */
void startEdit(JCDataIndex di)
{
	r = chartArea.getDrawingArea();
	editInverted = di.dataView.getXAxis().i_vertical;
    end = null;
    start = null;
}

// Variables for the drawing of rubber bands
Point start = null, end = null;

/**
 * Draws a rubber band that spans the bar's thickness and runs to the cursor along the value axis.
 */
void showEdit(JCDataIndex di, int x, int y)
{
    if ( di == null || di.dataView != dataObject ) {
	return;
    }

	BarPoint bp = null;
	try {
 	 // The column is the series' drawing order, the same index recalc used for pts.
 	 bp = pts[di.point - firstLast.x][di.series.getDrawingOrder()];
	} catch ( ArrayIndexOutOfBoundsException e ) {}

	if ( bp == null ) {
    	return;
  	}

    // Erase the previous rubber band before drawing the new one
    if ( start != null && end != null ) {
		chartArea.drawRubberBand (end, start);
    } else {
     	start = new Point(0,0);
      end = new Point(0,0);
    }

	// Bar rectangles are offset by the drawing area origin to reach screen coordinates; for a
	// vertical bar the band runs from (bar left, cursor y) to (bar right, bar bottom).
	if (editInverted) {
		start.x = x;
		start.y = bp.front.y + r.y;
		end.x = bp.front.x + r.x;
		end.y = bp.front.y + r.y + bp.front.height;
	} else {
		start.x = bp.front.x + r.x;
		start.y = y;
		end.x = bp.front.x + r.x + bp.front.width;
		end.y = bp.front.height + bp.front.y + r.y;
	}

	chartArea.drawRubberBand(end, start);
}

/**
 * Erases the last rubber band and returns the cursor offset along the value axis relative to the
 * drawing area, or -1 for another data view.
 */
int endEdit(JCDataIndex di, int x, int y)
{
    if ( di == null || di.dataView != dataObject ) {
	return -1;
    }
	// end rubber band
	chartArea.drawRubberBand(end, start);

  int off = editInverted ? x - r.x : y - r.y;
  return off;
}
  
}

// end BarChartDraw
