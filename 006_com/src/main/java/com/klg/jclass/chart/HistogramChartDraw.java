/*
 * Computes and paints histogram bars for one chart data view: recalc turns each visible series'
 * point i into a bin that starts at X(i) and is one bin spacing wide, and stores its pixel
 * geometry in the pts table indexed by point offset and series. draw paints from that table and
 * runs recalc itself while pts is null. In 2.5D mode draw first walks the bars in back-to-front
 * order, painting axis trough grids and the top and side faces, and then paints every front
 * rectangle. pick and unpick map between screen points and table entries, and startEdit must run
 * before showEdit and endEdit, which share its r, start and end state.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Draws the histogram data.
 */
public class HistogramChartDraw extends ChartDraw implements Serializable {
    /**
     * A segment of the bar to draw thick.
     */
    public static final int SIDE_0 = 1;
    /**
     * A segement of the bar.
     */
    public static final int SIDE_1 = 2;
    /**
     * A segement of the bar to draw thick.
     */
    public static final int SIDE_2 = 4;
    /**
     * A segement of the bar.
     */
    public static final int SIDE_3 = 8;

    /**
     * Minimum bar width in pixels above which outlines are drawn.
     */
    public static final int OUTLINE_SENSITIVITY = 3;

    /**
     * Inclusive range of point indices from the data object, first in x and last in y; while it is
     * null, draw and pick return at once.
     */
    protected Point firstLast = null;
    protected JCLineStyle outlineStyle = null;

    /**
     * Reversal flags are held as 0 or 1 so they can be combined with XOR when the drawing order is
     * chosen.
     */
    protected int x_reversed = 0;
    protected int y_reversed = 0;
    /**
     * Pixel depth offsets of the 2.5D effect; if either is non-zero, bars get top and side faces.
     */
    protected int delta_x = 0;
    protected int delta_y = 0;

    /**
     * Grid values are read only when recalc runs outside a fast action, so they can keep these
     * defaults or hold values from an earlier pass.
     */
    protected double xAxisPos = Double.MAX_VALUE;
    protected double[] xGridLineList = null;
    protected JCLineStyle gridLineStyle = null;

    protected boolean fastAction = false;
    protected boolean inAction = false;
    protected double yOrigin = 0;

    /**
     * Rows span firstLast.x to firstLast.y and columns follow the series list; an entry stays null
     * for hidden series and for bars lying wholly outside the X axis range.
     */
    protected transient BarPoint pts[][] = null;

    /**
     * Bin spacing in X data units, used as the width of every bar.
     */
    protected double bar_base;
    /**
     * Pixel bounds of the plotting area, taken from whichever axes run horizontally and
     * vertically.
     */
    protected int top;
    protected int bottom;
    protected int left;
    protected int right;
    protected boolean is_3d = false;
    protected boolean drawOutline = true;

    public void recalc() {
        super.recalc();

        // The X values of the first series are read only to detect the single-point case below.
        double[] xseries0 = dataObject.getSeries(0).getX();

        JCHistogramChartFormat format = (JCHistogramChartFormat) dataObject.getChartFormat();

        // With no format or a zero cluster width, pts is cleared, so draw and pick draw or find
        // nothing until a later recalc fills it.
        if (format == null || format.clusterWidth == 0) {
            pts = null;
            return;
        }

        delta_x = chartArea.getDeltaX();
        delta_y = chartArea.getDeltaY();
        is_3d = (delta_x != 0 || delta_y != 0);

        int clusterOverlap = format.clusterOverlap;
        // In 2.5D mode a positive overlap is forced to zero; zero or negative values pass through
        // unchanged.
        if (is_3d && clusterOverlap > 0) {
            clusterOverlap = 0;
        }


	if(dataObject.getXLimits() == null) return;
	if(dataObject.getYLimits() == null) return;
        MinMax x = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
        MinMax y = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);

	// The limit pairs go to the data object, which may update them before they are applied to the
	// axes.
	dataObject.getDataBounds(x,y);

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();

        double gapf = 1.0 - (double) clusterOverlap/100.0;
        double barf = numActiveDataSeries;
        barf = 1.0 + (barf-1.0) * gapf;
        bar_base = format.getBinSpacing();
        double csize2 = barf * bar_base / 2.0;
        double binc = gapf * bar_base;

	inverted = xaxis.i_vertical;

        x.min = x.min;

        // Without this, the last bar, which starts at the last X value, would extend past the
        // axis; for X values 0 to 10 with spacing 2, the max becomes 12.
        x.max += format.getBinSpacing(); //separate right bar from X-axis max.
        // With one X value and a default max, the axis max is set just past x.max; for min 5 and
        // max 7 after the bin step, dx is 0.0002 and the max becomes 7.0002.
        if (xseries0 != null && xseries0.length == 1 && xaxis.getMaxIsDefault()) {
            double dx = (x.max - x.min) * .0001; //because axis range not allowed to be zero
            xaxis.max = new DerivedDouble(x.max + dx, true);
        }
        xaxis.setLimits(x);
        xaxis.calcTransformation();
	xaxis.layoutAnnotations();
	xaxis.checkAnnotations();

        // The Y range is widened to include the origin because every bar is drawn from the origin;
        // data 5 to 20 with origin 0 gives limits 0 to 20.
        y.min = JCChartUtil.min(yaxis.origin.value, y.min);
        y.max = JCChartUtil.max(yaxis.origin.value, y.max);
        yaxis.setLimits(y);
        yaxis.calcTransformation();
        // The limits are read back from the axes after setLimits, so later checks use the limits
        // the axes actually applied.
        x = xaxis.dataLimits;
        y = yaxis.dataLimits;

        boolean x_log = xaxis.isLogarithmic();
        boolean y_log = yaxis.isLogarithmic();

	// Outlines are drawn only when one bin is more than 3 pixels wide; a bin 3 pixels wide or
	// narrower is filled without an outline.
	drawOutline = Math.abs(xaxis.toPixel(xaxis.min.value + bar_base, drawFront) - xaxis.toPixel(xaxis.min.value, drawFront)) > OUTLINE_SENSITIVITY;

        // When inverted, the Y axis runs horizontally, so it gives the width and left edge and the
        // X axis gives the height and top.
        int width = (inverted ? yaxis.getWidth() : xaxis.getWidth());
        int height = (inverted ? xaxis.getWidth() : yaxis.getHeight());


        left = (inverted ? yaxis.getLeft() : xaxis.getLeft());
        right = left + width - 1;
        top = inverted ? xaxis.getTop() : yaxis.getTop();
        bottom = top + height - 1;


        firstLast = dataObject.getFirstLast();
        if (firstLast == null) {
            return;
        }

        seriesList = dataObject.getSeries();
        int nseries = seriesList.size();
        holeValue = dataObject.getHoleValue();
        pts = new BarPoint[(firstLast.y - firstLast.x) + 1][nseries];

        // Precalculate the front and dimension value list for this data object
        yOrigin = yaxis.origin.value;

        // Pixel position of the Y origin, the base every bar grows from.
        int pix_org = yaxis.toPixel(yOrigin, drawFront);

        x_reversed = xaxis.reversed ? 1 : 0;
        y_reversed = yaxis.reversed ? 1 : 0;
        // A non-zero switch_order means the bars are visited from the last point and series back
        // to the first; for a non-inverted chart with delta_x > 0 and no X reversal it is 0, while
        // delta_x <= 0 gives 1 ^ 0 = 1.
        int switch_order;
        if (inverted) {
            switch_order = (delta_y > 0 ? 1 ^ x_reversed : x_reversed);
        } else {
            switch_order = (delta_x > 0 ? x_reversed : 1 ^ x_reversed);
        }

        fastAction = chartArea.getFastAction();
        inAction = chartArea.getInAction();

        // Grid data is skipped during a fast action; an empty array replaces null so draw can
        // index the list without a null check.
        if (!fastAction || !inAction) { //for optimization
            xAxisPos = xaxis.getRealPlacementLocation();
            xGridLineList = xaxis.getGridLineList();
            if (xGridLineList == null) {
                xGridLineList = new double[0];
            }
            gridLineStyle = xaxis.getGridStyle().getLineStyle();
        }

        for (int i = firstLast.x; i <= firstLast.y; i++) {
            int bar_num = 0;
            for (int j = 0; j < seriesList.size(); j++) {
                BarPoint[] lp = pts[i-firstLast.x]; //set the point array for this set of points
                ChartDataViewSeries thisSeries = (ChartDataViewSeries) seriesList.get(j);
                // A hidden series leaves its entry null, which draw and pick skip.
                if (!thisSeries.isVisible()) {
                    continue;
                }

                double sx = thisSeries.getX(i);
                double xbeg_value = sx;
                // The X value of the next point is used only for the range test below.
                double xend_value = thisSeries.getX(i + 1);
                bar_num++;

                // is this bar out of the data limits range? if so then just continue
                if ((xbeg_value < xaxis.min.value && xend_value <= xaxis.min.value) ||
                    (xbeg_value >= xaxis.max.value && xend_value > xaxis.max.value)) {
                    continue;
                }

                // Bars lying wholly below the axis min or wholly at or above the axis max have
                // already been skipped, so their entries stay null.
                lp[j] = new BarPoint();
                lp[j].x = xbeg_value;
                // A bin lying wholly outside the data limits is kept as an entry but marked as a
                // hole, so draw and pick skip it.
                if (x != null && (xend_value <= x.min || xbeg_value >=  x.max)) {
		    lp[j].x = holeValue;
		}
                // Holes and non-positive values on a logarithmic axis cannot be placed in pixels
                // and are marked with the hole value.
                if (sx == holeValue || (x_log && (sx <= 0))) {
                    lp[j].x = holeValue;
                }
                double yvalue = thisSeries.getY(i);
                if (yvalue == holeValue || (y_log && yvalue <= 0)) {
                    lp[j].y = holeValue;
                } else {
                    lp[j].y = yvalue;
                }

                // bar is in the limits range for the axes calc for pixel point
                BarPoint bp = lp[j];
                // The geometry from any earlier pass is cleared first, so hole bars end with no
                // top or side faces.
                bp.front = null;
                bp.top = null;
                bp.side = null;

                int pix_x;
                int pix_y;
                int bar_height;
                int bar_width;
                // When inverted, Y values run horizontally, bar_width is measured from the origin
                // and bar_height is the pixel length of one bin, both signed for now.
                if (inverted) {
                    pix_x = yaxis.toPixel(bp.y, drawFront);
                    pix_y = xaxis.toPixel(bp.x, drawFront);
                    bar_height = pix_y - xaxis.toPixel(bp.x + bar_base, drawFront);
                    bar_width = pix_x - pix_org;
                } else {
                    // Screen Y grows downward, so origin minus value pixel is positive for bars
                    // above the origin; with pix_org 300 and pix_y 120, bar_height is 180.
                    pix_x = xaxis.toPixel(bp.x, drawFront);
                    pix_y = yaxis.toPixel(bp.y, drawFront);
                    bar_width = xaxis.toPixel(bp.x + bar_base, drawFront) - pix_x;
                    bar_height = pix_org - pix_y;
                }


                // Only point 0 of each face receives pixel coordinates below; points 1 to 3 carry
                // the depth offset, the bar extent and the negated depth offset, the same shape
                // for the top and side faces.
                if (is_3d && bp.x != holeValue && bp.y != holeValue) {
                    // Set top
                    Point[] top_points = new Point[4];
                    Point[] side_points = new Point[4];
                    top_points[0] = new Point(0, 0);
                    top_points[1] = new Point(delta_x, delta_y);
                    top_points[2] = new Point(0, 0);
                    top_points[3] = new Point(-delta_x, -delta_y);
                    side_points[0] = new Point(0, 0);
                    side_points[1] = new Point(delta_x, delta_y);
                    side_points[2] = new Point(0, 0);
                    side_points[3] = new Point(-delta_x, -delta_y);

                    if (inverted) {

                        if (bar_width >= 0) {
                            // The side face starts on the bar end that lies toward the depth
                            // direction, which depends on whether the bar grows right or left of
                            // the origin.
                            side_points[0].x = (delta_x > 0) ? pix_x : pix_org;
                        }
                        else {
                            side_points[0].x = (delta_x > 0) ? pix_org : pix_x;
                        }

                        // The top face sits on one end of the bin or the other, depending on the
                        // drawing order chosen above.
                        int pix_top = switch_order != 0 ? pix_y : pix_y - bar_height;
                        top_points[0].x = pix_x - bar_width;
                        top_points[0].y = pix_top;
                        top_points[2].x = bar_width;

                        side_points[0].y = pix_y - bar_height;
                        side_points[2].y = bar_height;

                        bp.top = top_points;
                        bp.side = side_points;
                    }
		    else {
                        // The top face sits at whichever bar end the vertical depth offset points
                        // to; for delta_y > 0 and a bar above the origin, that is the origin end.
                        if (bar_height >= 0) {
                            top_points[0].y = (delta_y > 0) ? pix_org : pix_y;
                        }
                        else {
                            top_points[0].y = (delta_y > 0) ? pix_y : pix_org;
                        }

                        // The side face sits on the right edge of the bin when switch_order is 0
                        // and on the left edge otherwise.
                        int pix_side = switch_order != 0 ? pix_x : pix_x + bar_width;
                        side_points[0].x = pix_side;
                        side_points[0].y = pix_y + bar_height;
                        side_points[2].y = -bar_height;

                        top_points[0].x = pix_x;
                        top_points[2].x = bar_width;

                        bp.top = top_points;
                        bp.side = side_points;
                    }
                }

                // Front
                if (inverted) {
                    // For inverted charts the front rectangle is rebuilt from the origin, and
                    // pix_y moves up by one bin so it marks the upper edge.
                    pix_x = pix_org;
                    pix_y = xaxis.toPixel(bp.x, drawFront);
                    bar_width = yaxis.toPixel(bp.y, drawFront) - pix_x;
                    bar_height = pix_y - xaxis.toPixel(bp.x + bar_base, drawFront);
                    pix_y -= bar_height;
                }
                // Negative extents are flipped so the Rectangle has a top-left corner and
                // non-negative size; a width of -40 at x 200 becomes 40 at x 160.
                if (bar_width < 0) {
                	bar_width = -bar_width;
                	pix_x -= bar_width;
                }
                if (bar_height < 0) {
                	bar_height = -bar_height;
                	pix_y -= bar_height;
                }

                // Along the bin direction the bar is at least one pixel, so a very narrow bin
                // still shows; a zero value extent is kept.
                if (inverted) {
                    bar_height = Math.max(1, bar_height);
                } else {
                    bar_width = Math.max(1, bar_width);
                }
                bp.front = new Rectangle(pix_x, pix_y, bar_width, bar_height);

            } // j loop
        }  // i loop
    }



    public void draw(Graphics gc) {
	if(firstLast == null) {
            return;
        }
	Rectangle clipBounds = gc.getClipBounds();
        if(clipBounds.width == 0 ||	clipBounds.height == 0) return;

        // pts is rebuilt on demand, and an exception during recalc skips the paint instead of
        // propagating.
        if (pts == null) {
	    try {
		recalc();
		if (pts == null) {
		    return;
		}
	    }
	    catch (Exception e) {
		return;
	    }
        }


	// When the graphics context is a DefineShape, each fill is bracketed by beginShape and
	// endShape with its data index, which links the painted region to that point.
	DefineShape defShape = null;
	if (gc instanceof DefineShape) {
	    defShape = (DefineShape)gc;
	}

	outlineStyle = dataObject.getOutlineStyle();

	// The faces of the 2.5D bars and the trough grids are painted here, before any front
	// rectangle, so the fronts from the loop below paint over them.
	if(is_3d) {
	    boolean yTroughGridDrawn = false;
            boolean finishTroughAfterBar = false;
            int switch_order;
            if (inverted) {
                switch_order = (delta_y > 0 ? 1 ^ x_reversed : x_reversed);
            } else {
                switch_order = (delta_x > 0 ? x_reversed : 1 ^ x_reversed);
            }
	    //------------- xGridIndex is here to chart X Axis truoughs grid
	    int xGridIndex = 0;
            // Loop through series in drawing order
            int first_set = 0;
            int last_set = seriesList.size() - 1;
            int i, jbeg, inc;
            boolean more_clusters;
            // The same switch_order as in recalc fixes the back-to-front order, and the X grid
            // index starts at the end of the list when walking backward.
            if (switch_order != 0) {
                i = firstLast.y;
                jbeg = last_set;
                inc = -1;
                more_clusters = i >= firstLast.x;
		//------------- Set X Axis truoughs grid index for reverse order
		xGridIndex = xGridLineList.length-1;
            } else {
                i = firstLast.x;
                jbeg = first_set;
                inc = 1;
                more_clusters = i <= firstLast.y;
		//------------- Set X Axis grid index for normal order
		xGridIndex = 0;
            }

            BarPoint lastBar = null;
            while (more_clusters) {
                // Determine whether there are bars left in this cluster
                boolean more_bars = switch_order != 0 ? jbeg >= first_set : jbeg <= last_set;
                for (int j = jbeg; more_bars; j += inc) {
                    BarPoint bp = null;
                    try {
                        bp = pts[i - firstLast.x][j];
                    }
                    catch (ArrayIndexOutOfBoundsException e) {} // index object not found, leave bp null
                    // Draw the trough grids behind the bar
                    if (bp != null && (!fastAction || !inAction)) {
                        // Pixel extent of the bar along the X axis, taken from its front
                        // rectangle.
                        int bar_x1 = 0;
			int bar_x2 = 0;
			if (inverted) {
			    bar_x2 = bp.front.y + bp.front.height;
			    bar_x1 = bp.front.y;
			}
			else {
			    bar_x1 = bp.front.x;
			    bar_x2 = bp.front.x + bp.front.width;
			}
			// The Y trough grid is attempted until it succeeds; result 2 also defers
			// finishDrawYAxisTroughGrid until this bar has been painted.
			if (!yTroughGridDrawn) {
			    int result = tryDrawYAxisTroughGrid(gc, delta_x, delta_y, yaxis, bar_x1, bar_x2);
			    if (result == 1) {
				yTroughGridDrawn = true;
			    }
			    else if (result == 2) { //this bar is first and will be the only one
				finishTroughAfterBar = true;
				yTroughGridDrawn = true;
			    }
			}
			if (xaxis.gridVisible) {
			    // The returned index records how many X grid lines are done, moving by inc, and
			    // the next bar continues from it.
			    xGridIndex = drawXAxisTroughGrid(gc, delta_x, delta_y, xaxis, y_reversed, xAxisPos, bar_x1, bar_x2, bp.y, yOrigin, xGridLineList, xGridIndex, inc, gridLineStyle);
			}
		    }

		    if (bp != null && bp.x != holeValue && bp.y != holeValue) {
			ChartDataViewSeries thisSeries = ((ChartDataViewSeries)seriesList.get(j));
			Object obj = thisSeries.getStyle().getFillStyle();
			// Bars with a custom stackable fill get no 2.5D faces; their fronts are filled with an
			// image in the second phase.
			if (!((JCFillStyle)obj).isCustomStackable()) {
			    draw_3dbar(gc, i, j, bp.top, bp.side, calcFillOrientation(bp.y, 0, inverted, yaxis.reversed), drawOutline);
			    lastBar = bp;
			    if (finishTroughAfterBar) {
				finishDrawYAxisTroughGrid(gc, delta_x, delta_y, yaxis, y_reversed, bp.y, yOrigin);
				finishTroughAfterBar = false;
			    }
			}
		    }
		    more_bars = switch_order != 0 ? j > first_set : j < last_set;
		}
		more_clusters = switch_order != 0 ? i > firstLast.x : i < firstLast.y;
		i += inc;
	    }

            // Remaining grid lines and the trough are drawn after the last bar unless
            // isDrawFinalGridAndTrough finds that the last painted bar rules this out.
            if (!fastAction || !inAction) { // Draw last grid and trough
		boolean drawOrNot = true;
		if (lastBar != null) { //if not last one and last bar out of bounds then do not draw
		    drawOrNot = isDrawFinalGridAndTrough(lastBar, isDrawOverBar(inverted, y_reversed, delta_y, delta_x, xAxisPos, lastBar.y, yOrigin), inverted, xaxis.toPixel(xaxis.max.value, drawFront), xaxis.toPixel(xaxis.min.value, drawFront));
		}
		if (drawOrNot) {
		    finalDrawAxisTroughGrid(gc, xaxis, yaxis, switch_order, yTroughGridDrawn, xGridLineList, xGridIndex, inc, gridLineStyle);
		}
            }
        }


        // Fronts are painted series by series in list order, in both 2D and 2.5D mode.
        for (int j = 0; j < seriesList.size(); j++) {
            ChartDataViewSeries thisSeries = (ChartDataViewSeries) seriesList.get(j);
            if (!thisSeries.isVisible()) {
                continue;
            }

	    JCChartStyle cs = thisSeries.getStyle();
            for (int i = firstLast.x; i <= firstLast.y; i++) {
                BarPoint bp = null;
                try {
                    bp = pts[i - firstLast.x][j];
                }
                catch (ArrayIndexOutOfBoundsException e) {} // index object not found, leave bp null
                if (bp == null || bp.x == holeValue || bp.y == holeValue) {
                    continue;
                }

 		JCFillStyle fs = cs.getFillStyle();
		// Image fills are given the sign of the value rather than a fill orientation.
		if (fs.isCustomStackable()) {
		    fs.fillImageRect(gc, bp.front.x, bp.front.y,
				     bp.front.width, bp.front.height, (bp.y >= 0), inverted);
		} else {
		    // The orientation is set for this rectangle and reset after the outline, so it does
		    // not carry over to the next bar painted with the same style.
		    fs.updateFillOrientation(new Rectangle(bp.front.x, bp.front.y,
							   bp.front.width, bp.front.height),
					     calcFillOrientation(bp.y, 0, inverted, yaxis.reversed));
		    if (defShape != null) {
			defShape.beginShape(new JCDataIndex(i, thisSeries));
		    }
		    fs.fillRect(gc, bp.front.x, bp.front.y,
				bp.front.width, bp.front.height);

		    if (defShape != null) {
			defShape.endShape(true);
		    }

		    if (drawOutline) {
                        fs.drawOutlineRect(gc, bp.front.x, bp.front.y,
					   bp.front.width, bp.front.height, outlineStyle);
		    }
		    fs.resetFillOrientation();
		}
	    }
        }
    }

    /**
     * Draw the top and side of a 2.5D bar.
     */
    void draw_3dbar(Graphics gc, int i, int j, Point[] top, Point[] side, int orientation, boolean drawOutline) {
	// The fill style is looked up by the table column j, used as an index into the series list.
	JCFillStyle fstyle = ((ChartDataViewSeries)seriesList.get(j)).getStyle().getFillStyle();
	DefineShape defShape = null;
	if (gc instanceof DefineShape) {
	    defShape = (DefineShape)gc;
	}

	if (top != null) {
	    Polygon top_poly = JCChartUtil.pointsToPolygon(top);
	    fstyle.updateFillOrientation(top_poly.getBounds(), orientation);
	    if (defShape != null) {
		defShape.beginShape(new JCDataIndex(i, ((ChartDataViewSeries) seriesList.get(j))));
	    }
            // The top face is highlighted when the depth goes upward on screen (delta_y <= 0) and
            // shaded otherwise; the side face applies the same rule with delta_x.
            if (delta_y <= 0) {
                fstyle.fillPolygonHighlight(gc, top_poly);
            }
            else {
                fstyle.fillPolygonShadow(gc, top_poly);
            }
	    if (defShape != null) {
		defShape.endShape(true);
	    }
	    if (drawOutline) {
                fstyle.drawOutlinePolygon(gc, top_poly, outlineStyle);
	    }
	    fstyle.resetFillOrientation();
	}

	if (side != null) {
	    Polygon side_poly = JCChartUtil.pointsToPolygon(side);
	    fstyle.updateFillOrientation(side_poly.getBounds(), orientation);
	    if (defShape != null) {
		defShape.beginShape(new JCDataIndex(i, ((ChartDataViewSeries) seriesList.get(j))));
	    }
            if (delta_x <= 0) {
                fstyle.fillPolygonHighlight(gc, side_poly);
            }
            else {
                fstyle.fillPolygonShadow(gc, side_poly);
            }
	    if (defShape != null) {
		defShape.endShape(true);
	    }

	    if (drawOutline) {
                fstyle.drawOutlinePolygon(gc, side_poly, outlineStyle);
	    }
	    fstyle.resetFillOrientation();
	}

    }

    /**
     * Determine the orientation of the color fill and the polygon based
     * on the value of the bars.
     *
     * Given a value, the origin value and bar orientation, determine
     * whether the bar is v or ^ and if the polygon should be
     * gradient filled left to right or right to left.
     */
    protected int calcFillOrientation(double yval, double origin, boolean inverted,
				      boolean reversed) {
	// Returns 2 or 1 for vertical bars and 3 or 4 for horizontal ones; the first of each pair is
	// used when the value is at or above origin on a normal axis, or below it on a reversed axis;
	// for example yval -5, origin 0, neither flag set, gives 1.
	if (!inverted) {
	    if ((!reversed && yval >= origin) || (reversed && yval < origin)) {
		return 2;
	    }
	    else {
		return 1;
	    }
	}
        else if ((!reversed && yval >= origin) || (reversed && yval < origin)) {
            return 3;
        }
        else {
            return 4;
        }
    }

    public JCDataIndex pick(Point pt, int focus) {
        Rectangle r = chartArea.getDrawingArea();
        // The point is shifted into drawing-area coordinates, which the stored bar geometry uses.
        Point p = new Point(pt.x - r.x, pt.y - r.y);

        int series = -1;
        int point = -1;
        JCDataIndex di = null;

        // Best distance so far; each test uses <=, so on a tie the bar tested later wins, and
        // front rectangles, tested last, win over 2.5D faces.
        int length = Integer.MAX_VALUE;
	// pts are not yet calculated, return right away
        if (firstLast == null || pts == null) {
            return null;
        }

       	// This local recomputes the 2.5D flag from the stored depth offsets and hides the field.
       	boolean is_3d = (delta_x != 0 || delta_y != 0);
	if(is_3d) {
	    // Check from series at the last drawn
            int switch_order;
            if (inverted) {
                switch_order = (delta_y > 0 ? 1 ^ x_reversed : x_reversed);
            } else {
                switch_order = (delta_x > 0 ? x_reversed : 1 ^ x_reversed);
            }
	    // Loop through series in drawing order
            int first_set = 0;
            int last_set = seriesList.size() - 1;
            int i, jbeg, inc;
            boolean more_clusters;
            if (switch_order != 0) {
                i = firstLast.y;
                jbeg = last_set;
                inc = -1;
                more_clusters = i >= firstLast.x;
            } else {
                i = firstLast.x;
                jbeg = first_set;
                inc = 1;
                more_clusters = i <= firstLast.y;
            }
            while (more_clusters) {
		// Determine whether there are bars left in this cluster
                boolean more_bars = switch_order != 0 ? jbeg >= first_set : jbeg <= last_set;
                for (int j = jbeg; more_bars; j += inc) {
                    BarPoint bp = null;
                    try {
                        bp = pts[i-firstLast.x][j];
                    }
                    catch (ArrayIndexOutOfBoundsException e) {} // index object not found, leave bp null
                    if (bp != null) {
                        int len_top = JCChartUtil.distanceTo3dPolygon(p.x, p.y, bp.top, inverted, focus);
                        int len_side = JCChartUtil.distanceTo3dPolygon(p.x, p.y, bp.side, inverted, focus);
                        // A bar is recorded when either face is no farther than the best so far,
                        // and its distance is the smaller of the two.
                        if (len_top <= length || len_side <= length) {
                            series = j;
                            point = i;
                            length = Math.min(len_side, len_top);
                        }
                    }
		    more_bars = switch_order != 0 ? j > first_set : j < last_set;
		}
		more_clusters = switch_order != 0 ? i > firstLast.x : i < firstLast.y;
		i += inc;
	    }
	}

	for (int i = firstLast.x; i <= firstLast.y; i++) {
	    int thisIndex = i - firstLast.x;
	    if (pts[thisIndex] == null) {
		continue;
	    }

	    for (int j = 0; j < pts[thisIndex].length; j++) {
		if (!((ChartDataViewSeries)seriesList.get(j)).isVisible()) {
		    continue;
		}

                BarPoint bp = null;
		try {
		    bp = pts[thisIndex][j];
		}
		catch (ArrayIndexOutOfBoundsException e) {} // index object not found, leave bp null
		if (bp == null || bp.x == holeValue || bp.y == holeValue) {
		    continue;
		}
                int len = 0;
                // Check 2d front of bar
                if (bp.front != null) {
                    len = JCChartUtil.distanceToFrontRect(p.x, p.y, bp.front.x, bp.front.y, bp.front.width, bp.front.height, inverted, focus);
                    if (len <= length) {
                        series = j;
                        point = i;
                        length = len;
                    }
                }
	    }
	}
        // Returns null when no bar was recorded; otherwise the index carries the winning distance.
        if (series >= 0 && point >= 0) {
            di = new JCDataIndex(point, (ChartDataViewSeries)seriesList.get(series), series);
            di.distance = length;
        }
        return di;
    }

    public Point unpick(int pt, int seriesIndex) {
        BarPoint bp = null;
        try {
            // An index outside the table leaves bp null, and null is returned.
            bp = pts[pt - firstLast.x][seriesIndex];
        }
        catch (ArrayIndexOutOfBoundsException e) {} // index object not found, leave bp null
        if (bp == null) {
            return null;
        }
        double yvalue = bp.y;
        double xvalue = bp.x;
        int point_x = -1;
        int point_y = -1;
        // The returned point sits at the value end on the value axis and at the middle of the bin;
        // a front at x 100 with width 30 gives point_x 115.
        if (yvalue != holeValue && xvalue != holeValue) {
            if (inverted) {
                point_x = yaxis.toPixel(yvalue, drawFront);
                point_y = bp.front.y + bp.front.height / 2;
            } else {
                point_y = yaxis.toPixel(yvalue, drawFront);
                point_x = bp.front.x + bp.front.width / 2;
            }
            return new Point(point_x, point_y);
        }
        return null;
    }

    /**
     * Drawing-area offset captured by startEdit; showEdit and endEdit add or subtract it to
     * convert between bar and mouse coordinates.
     */
    Rectangle r = null;
    boolean editInverted = false;
    void startEdit(JCDataIndex di) {
        r = chartArea.getDrawingArea();
	editInverted = di.dataView.getXAxis().i_vertical;
	// Clearing the corners makes the first showEdit allocate them instead of redrawing a band that
	// was never shown.
	end = null;
	start = null;
    }

    Point start = null;
    Point end = null;

    void showEdit(JCDataIndex di, int x, int y) {
        if (di == null || di.dataView != dataObject) {
            return;
        }

        BarPoint bp = null;
		try {
		    // The column is taken from the series' drawing order, so the table must be laid out in
		    // that order.
		    bp = pts[di.point - firstLast.x][di.series.getDrawingOrder()];
		}
		catch (ArrayIndexOutOfBoundsException e) {} // index object not found, leave bp null
		if (bp == null) {
		    return;
		}
	// The band from the previous call is drawn again at its old corners before those corners are
	// moved.
	if (start != null && end != null) {
	    chartArea.drawRubberBand(end, start);
	}
	else {
	    start = new Point(0, 0);
	    end = new Point(0, 0);
	}
	// The band spans the full bin across, while its other corner follows the mouse along the value
	// axis.
	if(editInverted) {
	    start.x = x;
	    start.y = bp.front.y + r.y;
	    end.x = bp.front.x + r.x;
	    end.y = bp.front.y + r.y + bp.front.height;
	}
	else {
	    start.x = bp.front.x + r.x;
	    start.y = y;
	    end.x = bp.front.x + r.x + bp.front.width;
	    end.y = bp.front.height + bp.front.y + r.y;
	}
	chartArea.drawRubberBand(end, start);
    }

    int endEdit(JCDataIndex di, int x, int y) {
        if (di == null || di.dataView != dataObject) {
            return -1;
        }

	chartArea.drawRubberBand(end, start);
	// Returns the mouse coordinate along the value axis relative to the drawing area, or -1 for a
	// null index or another data view.
	int off = editInverted ? x-r.x : y-r.y;
	return off;
    }

}   // class HistogramChartDraw
