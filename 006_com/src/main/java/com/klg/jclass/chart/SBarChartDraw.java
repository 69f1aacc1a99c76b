package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Lays out and draws stacked bars. recalc() fills pts[point - firstLast.x][series], and draw(),
 * pick() and the edit methods read it. In 3D, each bar's top and side faces are stored as point
 * paths where point 0 is absolute and every later point is an offset from the one before.
 */
public class SBarChartDraw extends ChartDraw {
	protected Point firstLast = null;
	JCLineStyle outlineStyle = null;
	protected int x_reversed = 0, y_reversed = 0;
	protected int delta_x = 0, delta_y = 0;
	protected boolean is_3d = false;
	double xAxisPos = Double.MAX_VALUE;
	double[] xGridLineList = null;
	JCLineStyle gridLineStyle = null;
	boolean fastAction = false, inAction = false;
	protected double yOrigin = 0d;
	// a matrix that represents the bars (point index, series index)
	protected BarPoint[][] pts = null;
	protected double bar_base;
	int left, right, top, bottom, height;
	MinMax x, y, datax, datay;
	//	flag indicating whether we're in 100% mode
	protected boolean is_100_percent;
	// flag indicating whether to draw the outline
	boolean drawOutline = true;
	// matrix of SBarVal stored at [point index][stack index]
	SBarVal[][] set_pos, set_neg;
	// array containing total for each point
	double[] ytotal;
	// array containing the sum for positive values for each point
	double[] ysum;
	// array containing the sum for negative values for each point
	double[] ysum_neg;
	// stacked working y values, stored at [series index][point index]
	double[][] ywork;
	protected int opp_x, opp_y;

	public SBarChartDraw () { }

	// a constant representing the least number of pixels between the base of a bar and the
	//	top of another bar so that an outline is drawn <i>OUTLINE_SENSITIVITY</i>
	public static final int OUTLINE_SENSITIVITY = 3;

	/*
	 * Recalculates the xaxis, yaxis, and transformation information
	 */
	public void recalc() {
		super.recalc();

		JCBarChartFormat format = (JCBarChartFormat)dataObject.getChartFormat();
		is_100_percent = format.is100Percent();
		// A cluster width of zero gives bars with no width, so nothing is laid out and pts keeps
		// its previous state.
		if (format == null || format.clusterWidth == 0)
			return;

		holeValue = dataObject.getHoleValue();

		if (dataObject.getXLimits() == null) return;
		if (dataObject.getYLimits() == null) return;

		datax = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
		datay = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
		dataObject.getDataBounds(datax, datay);

		xaxis = dataObject.getXAxis();
		yaxis = dataObject.getYAxis();

		// determine the bar properties
		bar_base = dataObject.step * format.clusterWidth / 100.0d;

		// different locals for orientation
		inverted = xaxis.i_vertical;
		x = new MinMax();
		y = new MinMax();

		// Widens the x range by half a bar on each side so the first and last bars fit whole. For
		// example, data x 1..5 with step 1 and cluster width 80 gives bar_base 0.8 and limits
		// 0.6..5.4.
		x.min = datax.min - bar_base / 2.0d;
		x.max = datax.max + bar_base / 2.0d;

		xaxis.setLimits(x);

		xaxis.calcTransformation();
		xaxis.layoutAnnotations();
		xaxis.checkAnnotations();

		// From here on, x and y are the limits the axes actually settled on, which can differ from
		// the limits requested above.
		x = xaxis.dataLimits;
		y = yaxis.dataLimits;

		// determine if the outline should be drawn
		drawOutline = Math.abs(xaxis.toPixel(xaxis.min.value + bar_base, drawFront) - 
			xaxis.toPixel(xaxis.min.value, drawFront)) > OUTLINE_SENSITIVITY;

		// determine dimensions of the bar
		int width = inverted ? yaxis.getWidth() : xaxis.getHeight(),
			height = inverted ? xaxis.getWidth() : yaxis.getHeight();
		left = inverted ? (yaxis.getLeft()) : (xaxis.getLeft());
		right = left + width - 1;
		int top = inverted ? (xaxis.getTop()) : (yaxis.getTop()),
			bottom = top + height - 1;

		// find the y location for the base
		yOrigin = yaxis.origin.value;
		// Both the positive and the negative stack of every point start at this pixel.
		int pix_org = yaxis.toPixel(yOrigin, drawFront);

		// get the point indices
		firstLast = dataObject.getFirstLast();

		// set reversed flags
		x_reversed = xaxis.reversed ? 1 : 0;
		y_reversed = yaxis.reversed ? 1 : 0;

		// get the 3D viewing angle
		delta_x = chartArea.getDeltaX();
		delta_y = chartArea.getDeltaY();

		// is_3d if either of the deltas is set
		is_3d = delta_x != 0 || delta_y != 0;

		seriesList = dataObject.getSeries();

		int nsets = seriesList.size();

		// if there is nothing to chart, quit
		if (nsets == 0) return;

		if (firstLast == null)
			return;
		// firstLast is an inclusive index range, so 2..6 gives 5 points. Every per-point array
		// below is indexed by i - firstLast.x.
		int npoints = firstLast.y - firstLast.x + 1;

		fastAction = chartArea.getFastAction();
		inAction = chartArea.getInAction();
		// While a fast action is under way, the grid data from the previous recalc is kept.
		if (fastAction && inAction) {
			// no use to update props when we just start manipulating
		} else {
			// add the xaxis pos, used to check if any Y-trough grid is shown
			xAxisPos = xaxis.getRealPlacementLocation();
			// add the xgridline list, use two index to decide which one to use
			xGridLineList = xaxis.getGridLineList();
			// An empty list lets draw() use xGridLineList.length without a null check.
			if (xGridLineList == null) {
				xGridLineList = new double[0];
			}
			gridLineStyle = xaxis.getGridStyle().getLineStyle();
		}
		// create the matrix of SBarVal
		set_pos = new SBarVal[npoints][nsets];
		set_neg = new SBarVal[npoints][nsets];

		// create the total array
		ytotal = new double[npoints];
		ysum = new double[npoints];
		ysum_neg = new double[npoints];

		// create the actual values
		ywork = new double[nsets][npoints];

		// set the working values for each point in each series
		//	and also calculate the total of all data points for a particular point
		ChartDrawUtil.calcStackingInfo(ysum, ysum_neg, ytotal, ywork, firstLast.x, firstLast.y, seriesList, is_100_percent, holeValue, y, yaxis);

		// create the top and side points
		Point[] top_points = new Point[4],
				side_points = new Point[4];
		
		
		// Only index 0 changes per bar. Indices 1 and 3 hold the 3D depth and its return, and
		// index 2 holds the bar's extent along the face.
		top_points[0] = new Point(0, 0);
		top_points[1] = new Point (delta_x, delta_y);
		top_points[2] = new Point (0, 0);
		top_points[3] = new Point (-delta_x, -delta_y);
		
		/* top_points and side_points describe the path of the top and side
			polygons: point 0 is an absolute location, each following point
			is an offset from the previous one */

		side_points[0] = new Point(0, 0);
		side_points[1] = new Point(delta_x, delta_y);
		side_points[2] = new Point(0, 0);
		side_points[3] = new Point(-delta_x, -delta_y);

		// the bar coordinates
		int pix_x = 0, pix_y = 0, pix_top = 0, pix_side = 0;
		// the width and height
		int this_bar_width = 0, this_bar_height = 0;

		// initialize all pts to null
		pts = new BarPoint[firstLast.y - firstLast.x + 1][nsets];

		if (is_3d) {
			
			if (inverted) {
				// When opp_x is set, draw() and pick() walk points from last to first, and the
				// side face sits at the bar's start rather than its end. opp_y picks which stack,
				// positive or negative, is copied and drawn first. Both flags flip when the
				// matching axis is reversed.
				opp_x = ((delta_y > 0) ? 1 : 0) ^ x_reversed;
				opp_y = ((delta_x > 0) ? 0 : 1) ^ y_reversed;
			} else {
				opp_x = ((delta_x > 0) ? 0 : 1) ^ x_reversed;
				opp_y = ((delta_y > 0) ? 1 : 0) ^ y_reversed;
			}
			
			/* there are three indices in this problem

				i = abscissa data point
				j = series index
				k = stack index, only used to move over the set_?? matrices
			*/
			// int ptsIndex is used to index the first index in pts
			int ptsIndex = 0, i;
			double xbeg_value, xend_value;
			// ptsIndex always equals i - firstLast.x.
			for (i = firstLast.x; i <= firstLast.y; i++, ptsIndex++) {
				// get the beginning and ending x values
				xbeg_value = ((ChartDataViewSeries)seriesList.get(0)).getX(i) - bar_base / 2.0d;
				xend_value = xbeg_value + bar_base;

				// bars outside the x visible range
				if (xend_value < x.min ||
					xbeg_value > x.max ||
					xend_value < xaxis.min.value ||
					xbeg_value > xaxis.max.value) {
					continue;
				}
				// if the beginning value is offscale
				if (xbeg_value < x.min)
					// assign it the minimum value
					//	(assumes x_min <= x_max)
					xbeg_value = x.min;

				// if the end is offscale
				if (xend_value > x.max)
					// assign it the maximum
					xend_value = x.max;

				// In a horizontal chart the bar's thickness runs along pixel y, so the x axis sets
				// the y coordinates.
				if (inverted) {
					// a horizontal chart means the xaxis values
					//	reference the y pixel location
					pix_y = xaxis.toPixel(xbeg_value, drawFront);

					// find the bar height
					this_bar_height = pix_y - xaxis.toPixel(xend_value, drawFront);

					//	if x is reversed, adjust the top
					pix_top = opp_x != 0 ? pix_y : pix_y - this_bar_height;

					top_points[0].y = pix_top;

					side_points[0].y = pix_y - this_bar_height;
					side_points[2].y = this_bar_height;
				} else {
					// the xaxis values reference the x pixel location
					pix_x = xaxis.toPixel(xbeg_value, drawFront);
					// find the bar width
					this_bar_width = xaxis.toPixel(xend_value, drawFront) - pix_x;

					// the side face lies at the bar's start when opp_x is set, else at its end
					pix_side = opp_x != 0 ? pix_x : pix_x + this_bar_width;

					side_points[0].x = pix_side;
					top_points[0].x = pix_x;
					top_points[2].x = this_bar_width;
				}

				// we have delta_x and delta_y in top_points and side_points

				// positive and negative indicies
				int nsets_pos = 0, nsets_neg = 0;

				// the last point for positive and negatives respectively
				int last_pixel_pos = pix_org, last_pixel_neg = pix_org;

				int this_pixel = 0, last_pixel = 0;
				boolean y_negative = false;

				// temp value for finding the limits for copying
				int limit_1, limit_2;

				// iterate through and find the points
				BarPoint[] lp;
				BarPoint bp;
				// int k is used to index the second index of set_?? in sorted order
				// int j is used to index pts in sorted order
				int j, k;
				// Positive and negative values stack separately, in series order. last_pixel_pos
				// and last_pixel_neg hold the current outer end of each stack. A working value of
				// Double.MAX_VALUE marks a hole, and that series gets no entry for this point.
				for (j = 0; j < nsets; j++) {
					// make sure the value is not a null value
					if (ywork[j][ptsIndex] != Double.MAX_VALUE) {
						// check if this y value is negative
						y_negative = ywork[j][ptsIndex] < 0.0d;

						if (y_negative) {
							// if the negative value is above the max limit, forget about it
							if (ywork[j][ptsIndex] > y.max) continue;

							// clamp to the min limit
							this_pixel = yaxis.toPixel(Math.max(ywork[j][ptsIndex],
								y.min),
								drawFront);

							//	get the correct location of the last point
							last_pixel = last_pixel_neg;
						} else {
							// if the positive value is below the min limit, forget about it
							if (ywork[j][ptsIndex] < y.min) continue;

							// clamp to the max limit
							this_pixel = yaxis.toPixel(Math.min(ywork[j][ptsIndex],
								y.max),
								drawFront);

							//	get the correct location of the last point
							last_pixel = last_pixel_pos;
						}

						// get the correct bar corners for horizontal orientation
						if (inverted) {
							SBarVal set_val;

							if (y_negative) {
								// set_neg and set_pos are filled from index 0 with no gaps, so the
								// entries for a point end at the first null. draw() relies on
								// this.
								set_val = set_neg[ptsIndex][nsets_neg] = new SBarVal();
								nsets_neg++;
							} else {
								set_val = set_pos[ptsIndex][nsets_pos] = new SBarVal();
								nsets_pos++;
							}

							set_val.nset_index = j;

							set_val.side_point0.x = this_pixel;
							// side_point2 is the segment's length from the previous stack end to
							// this value, which makes it an offset for the path.
							set_val.side_point2.x = last_pixel - this_pixel;

							// negative series in a y clockwise or positive and y ccw
							//	is positioned at this_pixel
							if ((opp_y == 0 && !y_negative) || (opp_y != 0 && y_negative)) {
								set_val.top_point.x = this_pixel;
							} else {
								set_val.top_point.x = last_pixel;
							}
						} else {
							// vertical - iterate through and find the points
							SBarVal set_val;

							if (y_negative) {
								set_val = set_neg[ptsIndex][nsets_neg] = new SBarVal();
								nsets_neg++;
							} else {
								set_val = set_pos[ptsIndex][nsets_pos] = new SBarVal();
								nsets_pos++;
							}

							set_val.nset_index = j;

							set_val.side_point0.y = last_pixel;
							set_val.side_point2.y = this_pixel - last_pixel;

							// negative series in a clockwise or positive and ccw
							//	are positioned at this_pixel
							if ((opp_y == 0 && !y_negative) || (opp_y != 0 && y_negative)) {
								set_val.top_point.y = this_pixel;
							} else {
								set_val.top_point.y = last_pixel;
							}
						}

						// The stack end moves only after this segment has used the previous end as
						// its base.
						if (y_negative) {
							last_pixel_neg = this_pixel;
						} else {
							last_pixel_pos = this_pixel;
						}
					}
				}

				/* The positive and negative stacks are built independently, but the
					bar points are needed in drawing sequence: the first stack is
					copied back to front, the second one front to back. */

				// determine what array to copy first and second
				if (opp_y != 0) {
					// positive stack first, then negative
					limit_1 = nsets_pos - 1;
					// limit_1 is the last filled index, copied downward. limit_2 is a count,
					// copied upward.
					limit_2 = nsets_neg;
				} else {
					// negative stack first, then positive
					limit_1 = nsets_neg - 1;
					limit_2 = nsets_pos;
				}

				// point to the bar point array
				lp = pts[ptsIndex];

				// copy the first one in reverse
				for (k = limit_1; k >= 0; k--) {
					// The first stack is copied from its outermost segment inward, and the second
					// from its base outward. This matches the order draw() paints them in.
					SBarVal set_val = opp_y != 0 ? set_pos[ptsIndex][k] : set_neg[ptsIndex][k];
					j = set_val.nset_index;

					if (lp[j] == null) {
						lp[j] = new BarPoint();
					}

					bp = lp[j];

					// determine horizonal or vertical orientation
					if (inverted) {
						// top_points and side_points are shared templates. Each bar gets its own
						// copy, so changing the template for the next bar leaves stored faces as
						// they are.
						top_points[0].x = set_val.side_point0.x;
						top_points[2].x = set_val.side_point2.x;
						bp.top = copyPointArray(top_points);

						side_points[0].x = set_val.top_point.x;
						bp.side = copyPointArray(side_points);
					} else {
						side_points[0].y = set_val.side_point0.y;
						side_points[2].y = set_val.side_point2.y;
						bp.side = copyPointArray(side_points);

						top_points[0].y = set_val.top_point.y;
						bp.top = copyPointArray(top_points);
					}
				}

				// copy the other direction
				for (k = 0; k < limit_2; k++) {
					SBarVal set_val = opp_y != 0 ? set_neg[ptsIndex][k] : set_pos[ptsIndex][k];
					j = set_val.nset_index;

					if (lp[j] == null) {
						lp[j] = new BarPoint();
					}

					bp = lp[j];

					// determine horizonal or vertical orientation
					if (inverted) {
						top_points[0].x = set_val.side_point0.x;
						top_points[2].x = set_val.side_point2.x;
						bp.top = copyPointArray(top_points);

						side_points[0].x = set_val.top_point.x;
						bp.side = copyPointArray(side_points);
					} else {
						side_points[0].y = set_val.side_point0.y;
						side_points[2].y = set_val.side_point2.y;
						bp.side = copyPointArray(side_points);

						top_points[0].y = set_val.top_point.y;
						bp.top = copyPointArray(top_points);
					}
				}
			}

			if (is_3d) {
				// recalculate the most proximate x or y pixel location of the chart
				if (inverted) {
					if (delta_y > 0)
						pix_y = top + height - 1;
					else
						pix_y = top;
				} else {
					if (delta_x > 0)
						pix_x = right;
					else
						pix_x = left;
				}
			}
		}

		boolean firstBar = true;
		double xbeg_value, xend_value;
		// normal calculation
		int ptsIndex = 0, i;
		// This pass runs in every mode. It sets the front rectangle and the raw x and y on each
		// bar point, which draw(), pick(), unpick() and the edit methods use.
		for (i = firstLast.x; i <= firstLast.y && seriesList.size() != 0; i++, ptsIndex++) {
			// get the beginning and ending x values
			xbeg_value = ((ChartDataViewSeries)seriesList.get(0)).getX(i) - bar_base / 2.0d;
			xend_value = xbeg_value + bar_base;

			// don't calculate bars outside the x visible range
			if (xend_value < x.min ||
				xbeg_value > x.max ||
				xend_value < xaxis.min.value ||
				xbeg_value > xaxis.max.value) {
			} else {
				// if the beginning value is offscale
				if (xbeg_value < x.min)
					// assign it the minimum value
					//	(assumes x_min <= x_max)
					xbeg_value = x.min;

				// if the end is offscale
				if (xend_value > x.max)
					// assign it the maximum
					xend_value = x.max;

				// a horizontal chart means the xaxis values
				//	reference the y pixel location
				if (inverted) {
					pix_y = xaxis.toPixel(xbeg_value, drawFront);
					// find the bar height
					this_bar_height =
						Math.abs(xaxis.toPixel(xend_value, drawFront) - pix_y);
					// Pixel y grows downward, so unless x is reversed, xbeg maps to the bar's
					// lower edge and the rectangle's top sits one bar height above it.
					if (x_reversed == 0)
						pix_y -= this_bar_height;
				} else {
					// the xaxis values reference the x pixel location
					pix_x = xaxis.toPixel(xbeg_value, drawFront);
					// find the bar width
					this_bar_width =
						Math.abs(xaxis.toPixel(xend_value, drawFront) - pix_x);
					// With a reversed x axis, xbeg maps to the right edge, so the rectangle starts
					// one bar width to the left.
					if (x_reversed != 0)
						pix_x -= this_bar_width;
				}

				// positive and negative last pixels
				int last_pixel_pos = pix_org, last_pixel_neg = pix_org;
				// this last pixel
				int this_pixel = 0;
				boolean y_negative = false;
				double yp;
				int last_pixel;

				// iterate through and find the points
				BarPoint bp;
				BarPoint[] lp;
				// int j is used to index pts in sorted order
				int j;
				lp = pts[ptsIndex];
				for (j = 0; j < seriesList.size(); j++) {
					// make sure the value is not a null value
					if (ywork[j][ptsIndex] != Double.MAX_VALUE) {
						// allocate this bar point if necessary
						if (lp[j] == null) {
							lp[j] = new BarPoint();
						}

						bp = lp[j];

						// bp.y keeps the raw series value, not the stacked one. The fill
						// orientation and the hole test in pick() use it.
						yp = ((ChartDataViewSeries)seriesList.get(j)).getY(i);

						// set the properties of the bar point
						bp.x = xbeg_value;
						bp.y = yp;

						// check if this y value is negative
						y_negative = ywork[j][ptsIndex] < 0.0d;

						if (y_negative) {
							// if the negative value is above the max limit, forget about it
							if (ywork[j][ptsIndex] > y.max) continue;

							// clamp to the min limit
							this_pixel = yaxis.toPixel(Math.max(ywork[j][ptsIndex],
								y.min),
								drawFront);

							//	get the correct location of the last point
							last_pixel = last_pixel_neg;
						} else {
							// if the positive value is below the min limit, forget about it
							if (ywork[j][ptsIndex] < y.min) continue;

							// clamp to the max limit
							this_pixel = yaxis.toPixel(Math.min(ywork[j][ptsIndex],
								y.max),
								drawFront);

							//	get the correct location of the last point
							last_pixel = last_pixel_pos;
						}

						// get the correct bar corners for horizontal orientation
						if (inverted) {
							// The segment runs from the previous stack end to this value. The XOR
							// of y reversal and sign decides which of the two pixels is the
							// rectangle's origin, so the width or height stays non-negative.
							if ((y_reversed ^ (y_negative ? 1 : 0)) != 0) {
								this_bar_width = last_pixel - this_pixel;
								pix_x = this_pixel;

							} else {
								pix_x = last_pixel;
								this_bar_width = this_pixel - last_pixel;
							}
						} else {
							// vertical orientation
							if ((y_reversed ^ (y_negative ? 1 : 0)) != 0) {
								pix_y = last_pixel;
								this_bar_height = this_pixel - last_pixel;
							} else {
								pix_y = this_pixel;
								this_bar_height = last_pixel - this_pixel;
							}
						}

						if (inverted) {
							// Bars are at least one pixel thick, so very narrow clusters still
							// show.
							this_bar_height = java.lang.Math.max(1, this_bar_height);
						} else {
							this_bar_width = java.lang.Math.max(1, this_bar_width);
						}
						bp.front = new Rectangle(pix_x, pix_y, this_bar_width, this_bar_height);

						if (y_negative) {
							last_pixel_neg = this_pixel;
						} else {
							last_pixel_pos = this_pixel;
						}
					}
				}
			}
		}
	}

	public void draw(Graphics gc) {
		// pts stays null until recalc() gets as far as laying out bars.
		if (pts == null) return;

		Rectangle clipBounds = gc.getClipBounds();
		// Nothing can be painted into an empty clip.
		if (clipBounds.width == 0 || clipBounds.height == 0)
			return;

		int nsets = seriesList.size();

		// if there is nothing to chart, quit
		if (nsets == 0) return;

		if (firstLast == null)
			return;
		int npoints = firstLast.y - firstLast.x + 1;
		outlineStyle = dataObject.getOutlineStyle();

		int i, j;

		// 3D faces and grid lines are painted together, point by point in drawing order, so nearer
		// bars cover farther grid lines and faces.
		if (is_3d || is_100_percent) {
			// the Y-trough grid line should only drawn once
			boolean yTroughGridDrawn = false, finishTroughAfterBar = false;
			// the x axis grid line list and the begining index base on the opp_x
			int xGridIndex = 0;
			int ibeg, inc;
			boolean more_sbars;

			// draw the grid lines together with the bars,
			// from right to left or from bottom to top when opp_x is set
			if (opp_x != 0) {
				ibeg = firstLast.y;
				inc = -1;
				more_sbars = ibeg >= firstLast.x;
				xGridIndex = xGridLineList.length - 1;
			} else {
				ibeg = firstLast.x;
				inc = 1;
				more_sbars = ibeg <= firstLast.y;
				xGridIndex = 0;
			}

			// the last bar used to calc
			BarPoint lastBar = null;
			// the real index of the lastBar inside the whole data
			int lastBarIndex = -1;
			i = ibeg;

			while (more_sbars) {
				// The flag is computed before the body runs, so the last index is still drawn. For
				// example, with 3..5 and inc 1, the body runs for i = 3, 4 and 5.
				more_sbars = opp_x != 0 ? i > firstLast.x : i < firstLast.y;
				int thisIndex = i - firstLast.x;

				if (!fastAction || !inAction) {
					// should draw the grid line here
					BarPoint sampleBP = null;
					// find a bar of this point to place the grid lines against,
					// searching the negative stack first, then the positive one
					for (j = set_neg[thisIndex].length - 1; j >= 0; j--) {
						if (set_neg[thisIndex][j] != null) {
							int s = set_neg[thisIndex][j].nset_index;
							//	find the bar
							BarPoint bp = null;
							try {
								bp = pts[thisIndex][s];
							} catch (ArrayIndexOutOfBoundsException e) {
								// do nothing..
							}
							if (bp != null && bp.front != null) {
								sampleBP = bp;
								// quit the loop once we find out the thing
								break;
							}
						}
					}
					// here, if sampleBP is still null, we should check set_pos
					if (sampleBP == null) {
						// Entries are packed from index 0, so the first null ends this point's
						// list.
						for (j = 0; j < set_pos[thisIndex].length && set_pos[thisIndex][j] != null; j++) {
							int s = set_pos[thisIndex][j].nset_index;
							//	find the bar
							BarPoint bp = null;
							try {
								bp = pts[thisIndex][s];
							} catch (ArrayIndexOutOfBoundsException e) {
								// do nothing..
							}
							if (bp != null && bp.front != null) {
								sampleBP = bp;
							}
						}
					}
					if (sampleBP != null) {
						// the bar's extent along the x axis
						int bar_x1 = 0, bar_x2 = 0;
						if (inverted) {
							bar_x2 = sampleBP.front.y + sampleBP.front.height;
							bar_x1 = sampleBP.front.y;
						} else {
							bar_x1 = sampleBP.front.x;
							bar_x2 = sampleBP.front.x + sampleBP.front.width;
						}
						lastBar = sampleBP;
						lastBarIndex = thisIndex;
						if (!yTroughGridDrawn) {
							// A result of 1 means the trough grid is drawn. A result of 2 means
							// part of it must be drawn after this point's bars. In both cases it
							// is not attempted again.
							int result = tryDrawYAxisTroughGrid(gc, delta_x, delta_y, yaxis, bar_x1, bar_x2);
							if (result == 1) {
								yTroughGridDrawn = true;
							} else if (result == 2) {
								// the trough grid has to be finished after the bar is drawn
								finishTroughAfterBar = true;
								// but should set yTroughGridDrawn because it should not be drawn again
								yTroughGridDrawn = true;
							}
						}
						if (xaxis.gridVisible) {
							xGridIndex = drawXAxisTroughGrid(gc, delta_x, delta_y, xaxis, y_reversed, xAxisPos, bar_x1, bar_x2, ysum[thisIndex], ysum_neg[thisIndex], xGridLineList, xGridIndex, inc, gridLineStyle);
						}
					}
				}
				// check the opp_y to determine which stack is drawn first
				SBarVal[][] set_val = opp_y != 0 ? set_pos : set_neg;

				// The first stack is painted from its outermost segment inward, the order recalc()
				// copied it in.
				for (j = set_val[thisIndex].length - 1; j >= 0; j--) {
					if (set_val[thisIndex][j] != null) {
						int s = set_val[thisIndex][j].nset_index;

						// BarPoint to draw
						BarPoint bp = null;
						try {
							bp = pts[thisIndex][s];
						} catch (ArrayIndexOutOfBoundsException e) {
							// do nothing..
						}

						if (bp == null) {
							continue;
						}
						JCFillStyle fstyle = ((ChartDataViewSeries)seriesList.get(s)).getStyle().getFillStyle();
						// Custom stackable fills get no 3D faces. They are drawn only as front
						// rectangles in the last pass.
						if (fstyle.isCustomStackable())
							continue;

						int fillOrientation = calcFillOrientation(bp.y, 0d, inverted, yaxis.reversed);

						// The face painted second overlaps the other along their shared edge, so
						// the order depends on orientation.
						if (inverted) {
							DrawBarFace(gc, bp.top, s, i, true, fillOrientation, drawOutline);
							DrawBarFace(gc, bp.side, s, i, false, fillOrientation, drawOutline);
						} else {
							DrawBarFace(gc, bp.side, s, i, false, fillOrientation, drawOutline);
							DrawBarFace(gc, bp.top, s, i, true, fillOrientation, drawOutline);
						}
					}
				}

				// then the other stack
				set_val = opp_y != 0 ? set_neg : set_pos;

				for (j = 0; j < set_val[thisIndex].length && set_val[thisIndex][j] != null; j++) {
					int s = set_val[thisIndex][j].nset_index;

					// BarPoint to draw
					BarPoint bp = null;
					try {
						bp = pts[thisIndex][s];
					} catch (ArrayIndexOutOfBoundsException e) {
						// do nothing..
					}

					if (bp == null) {
						continue;
					}
					JCFillStyle fstyle = ((ChartDataViewSeries)seriesList.get(s)).getStyle().getFillStyle();
					if (fstyle.isCustomStackable())
						continue;

					int fillOrientation = calcFillOrientation(bp.y, 0d, inverted, yaxis.reversed);

					if (inverted) {
						DrawBarFace(gc, bp.top, s, i, true, fillOrientation, drawOutline);
						DrawBarFace(gc, bp.side, s, i, false, fillOrientation, drawOutline);
					} else {
						DrawBarFace(gc, bp.side, s, i, false, fillOrientation, drawOutline);
						DrawBarFace(gc, bp.top, s, i, true, fillOrientation, drawOutline);
					}
				}
				// check if we should finish this Y-axis trough grid
				// this will happen only when the trough grid is after the bar
				if (finishTroughAfterBar) {
					// draw the grid line for the y value from ysum_neg to ysum
					finishDrawYAxisTroughGrid(gc, delta_x, delta_y, yaxis, y_reversed, ysum_neg[thisIndex], ysum[thisIndex]);
					// This runs once, after the first point that returned 2.
					finishTroughAfterBar = false; // don't draw yaxis grid line anymore
				}
				i += inc;
			}
			if (!fastAction || !inAction) {
				boolean drawOrNot = true;
				if (lastBar != null) {
					// The closing grid is drawn only if the last bar painted does not cover where
					// it would go.
					drawOrNot = isDrawFinalGridAndTrough(lastBar, isDrawOverBar(inverted, y_reversed, delta_y, delta_x, xAxisPos, ysum[lastBarIndex], ysum_neg[lastBarIndex])
						, inverted, xaxis.toPixel(xaxis.max.value, drawFront), xaxis.toPixel(xaxis.min.value, drawFront));
				}
				if (drawOrNot)
					finalDrawAxisTroughGrid(gc, xaxis, yaxis, opp_x, yTroughGridDrawn, xGridLineList, xGridIndex, inc, gridLineStyle);
			}
		}
		// normal drawing
		for (i = firstLast.x; i <= firstLast.y && seriesList.size() != 0; i++) {
			int thisIndex = i - firstLast.x;
			for (j = 0; j < seriesList.size(); j++) {
				ChartDataViewSeries thisSeries = (ChartDataViewSeries)seriesList.get(j);

				if (!thisSeries.isVisible() || !thisSeries.isIncluded())
					continue;

				//	find the bar
				BarPoint bp = null;
				try {
					bp = pts[thisIndex][j];
				} catch (ArrayIndexOutOfBoundsException e) {
					// do nothing..
				}

				JCChartStyle cs = thisSeries.getStyle();
				JCFillStyle fs = cs.getFillStyle();

				// draw the front face of each bar

				if (bp == null) {
					continue;
				}

				if (bp.front != null) {
					if (fs.isCustomStackable()) {
						double yp = bp.y;
						fs.fillImageRect(gc, bp.front.x, bp.front.y, bp.front.width, bp.front.height, yp >= 0.0d, inverted);
					} else {
						fs.updateFillOrientation(new Rectangle(bp.front.x, bp.front.y, bp.front.width, bp.front.height), calcFillOrientation(bp.y, 0d, inverted, yaxis.reversed));

						DefineShape ds = null;
						// A Graphics that implements DefineShape gets each filled shape bracketed
						// with its data index.
						if (gc instanceof DefineShape)
							ds = (DefineShape) gc;
						if (ds != null)
							ds.beginShape(new JCDataIndex(i, (ChartDataViewSeries)seriesList.get(j)));

						fs.fillRect(gc, bp.front.x, bp.front.y, bp.front.width, bp.front.height);

						if (ds != null)
							ds.endShape(true);

						if (drawOutline) {
							fs.drawOutlineRect(gc, bp.front.x, bp.front.y, bp.front.width, bp.front.height, outlineStyle);
						}

						// The fill style is shared by all bars of the series, so the orientation
						// set above is undone after each bar.
						fs.resetFillOrientation();
					}
				}
			}
		}
		return;
	}

	/**
	 * Returns new Point objects, so later changes to the input array's points do not reach the
	 * copy.
	 */
	private Point[] copyPointArray(Point[] in) {
		int sz = in.length;
		Point[] out = new Point[sz];

		for (int i = 0; i < sz; i++) {
			out[i] = new Point(in[i].x, in[i].y);
		}
		return out;
	}

	/*---------------------------------------------------------------------
	 DrawBarFace
	*/
	void DrawBarFace(Graphics gc, Point[] points, int index, int cluster, boolean is_top, int fillOrientation, boolean drawOutline) {
		// JCFillStyle
		JCFillStyle fstyle = ((ChartDataViewSeries)seriesList.get(index)).getStyle().getFillStyle();

		int delta_x = chartArea.getDeltaX();
		int delta_y = chartArea.getDeltaY();

		// A top face is highlighted when the depth goes up or not at all (delta_y <= 0), and a
		// side face when it goes left or not at all (delta_x <= 0). Otherwise the face is shaded.
		boolean is_hilite = (is_top && delta_y <= 0) || (!is_top && delta_x <= 0);

		DefineShape ds = null;
		if (gc instanceof DefineShape)
			ds = (DefineShape) gc;

		// points after the first are offsets from the previous point
		Polygon poly = new Polygon();
		// Offsets add up along the path. For example, (10,50), (4,-3), (20,0), (-4,3) gives
		// vertices (10,50), (14,47), (34,47), (30,50).
		for (int j = 0; j < points.length; j++) {
			if (j == 0) {
				poly.addPoint(points[j].x, points[j].y);
			} else {
				poly.addPoint(poly.xpoints[j - 1] + points[j].x, poly.ypoints[j - 1] + points[j].y);
			}
		}

		fstyle.updateFillOrientation(poly.getBounds(), fillOrientation);

		if (ds != null)
			ds.beginShape(new JCDataIndex(cluster, (ChartDataViewSeries)seriesList.get(index)));
		// highlight or shade the face depending on its direction
		if (is_hilite) {
			fstyle.fillPolygonHighlight(gc, poly);
		} else {
			fstyle.fillPolygonShadow(gc, poly);
		}
		if (ds != null)
			ds.endShape(true);

		if (drawOutline) {
			fstyle.drawOutlinePolygon(gc, poly, outlineStyle);
		}
		fstyle.resetFillOrientation();
	}

	/**
	 * Returns 2 for up, 1 for down, 3 for right or 4 for left, from the value's side of origin. A
	 * reversed axis swaps the pair, and a value equal to origin counts as the first one.
	 */
	protected int calcFillOrientation(double yval, double origin, boolean inverted, boolean reversed) {
		if (!inverted) {
			if ((!reversed && yval >= origin) || (reversed && yval < origin))
				return 2; // going up
			return 1; // going down
		}

		// inverted
		if ((!reversed && yval >= origin) || (reversed && yval < origin))
			return 3; // going right
		return 4; // going left
	}

	public JCDataIndex pick(final Point p, int focus) {
		Rectangle r = chartArea.getDrawingArea();
		// p is moved into drawing-area coordinates in place, so the caller's Point changes.
		p.x -= r.x;
		p.y -= r.y;

		int series = -1, point = -1;
		JCDataIndex di = null;
		int length = Integer.MAX_VALUE;
		// get the 3D viewing angle

		int delta_x = chartArea.getDeltaX();
		int delta_y = chartArea.getDeltaY();

		boolean is_3d = (delta_x != 0) || (delta_y != 0);

		int nsets = seriesList.size();

		if (nsets == 0 || firstLast == null || pts == null) return null;

		int npoints = firstLast.y - firstLast.x + 1;

		if (is_3d || is_100_percent) {
			int ibeg, inc;
			boolean more_sbars;
			// walk the bars in drawing order
			if (opp_x != 0) {
				ibeg = firstLast.y;
				inc = -1;
				more_sbars = ibeg >= firstLast.x;
			} else {
				ibeg = firstLast.x;
				inc = 1;
				more_sbars = ibeg <= firstLast.y;
			}
			int i = ibeg;
			while (more_sbars) {
				more_sbars = opp_x != 0 ? i > firstLast.x : i < firstLast.y;
				int thisIndex = i - firstLast.x;

				// point to the bar point array
				BarPoint[] lp = pts[thisIndex];

				// check the distance to the top and side faces
				for (int j = 0; j < seriesList.size(); j++) {
					if (lp[j] == null) continue;

					int len_top = JCChartUtil.distanceTo3dPolygon(p.x, p.y, lp[j].top, inverted, focus);

					int len_side = JCChartUtil.distanceTo3dPolygon(p.x, p.y, lp[j].side, inverted, focus);

					// With <=, a tie goes to the bar reached later in drawing order, which is the
					// one painted on top.
					if (len_top <= length || len_side <= length) {
						length = Math.min(len_side, len_top);
						series = j;
						point = i;
					}
				}
				i += inc;
			}
		}

		// check the distance to the front faces
		for (int i = firstLast.x; i <= firstLast.y; i++) {
			int thisIndex = i - firstLast.x;
			if (pts[thisIndex] == null) continue;
			for (int j = 0; j < pts[thisIndex].length; j++) {

				if (!((ChartDataViewSeries)seriesList.get(j)).isVisible()) continue;

				BarPoint bp = null;
				try {
					bp = pts[thisIndex][j];
				} catch (ArrayIndexOutOfBoundsException e) {
					// do nothing..
				}

				// Hole values and bars without a front rectangle cannot be picked.
				if (bp == null || bp.x == holeValue || bp.y == holeValue ||
					bp.front == null) continue;

				int len = JCChartUtil.distance(p.x, p.y, bp.front);

				// Front faces are checked after the 3D faces and also win ties, matching the order
				// they are painted in.
				if (len <= length) {
					length = len;
					series = j;
					point = i;
				}
			}
		}

		if (series >= 0 && point >= 0) {
			di = new JCDataIndex(point, (ChartDataViewSeries)seriesList.get(series), series);
			di.distance = length;
		}
		return di;
	}

	public Point unpick(int pt, int seriesIndex) {
		BarPoint bp = null;

		try {
			// An index outside pts leaves bp null, so the method returns null.
			bp = pts[pt - firstLast.x][seriesIndex];
		} catch (ArrayIndexOutOfBoundsException e) {
			// do nothing..
		}

		if (bp == null) return null;
		double yvalue = bp.y;
		double xvalue = bp.x;
		int point_x = -1, point_y = -1;

		if (yvalue == holeValue || xvalue == holeValue || bp.front == null)
			return null;

		// The front rectangle's center, in drawing-area pixels.
		point_y = bp.front.y + bp.front.height / 2;
		point_x = bp.front.x + bp.front.width / 2;

		return new Point(point_x, point_y);
	}

	Rectangle r = null;
	boolean editInverted = false;

	void startEdit(JCDataIndex di) {
		// The drawing area is cached at edit start to turn bar pixels into the mouse's coordinate
		// space.
		r = chartArea.getDrawingArea();
		editInverted = di.dataView.getXAxis().i_vertical;
		end = null;
		start = null;
	}

	Point start = null;
	Point end = null;

	void showEdit(JCDataIndex di, int x, int y) {
		if (di == null || di.dataView != dataObject)
			return;
		BarPoint bp = null;
		try {
			bp = pts[di.point - firstLast.x][di.series.getDrawingOrder()];
		} catch (ArrayIndexOutOfBoundsException e) {
			// do nothing..
		}

		if (bp == null) return;

		// The previous band is drawn again at its old position before the new one is shown, using
		// the same call that shows it.
		if (start != null && end != null) {
			chartArea.drawRubberBand(end, start);
		} else {
			start = new Point(0, 0);
			end = new Point(0, 0);
		}

		// In a horizontal chart only the mouse x follows the drag, and the band spans the bar's
		// thickness.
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

	int endEdit(JCDataIndex di, int x, int y) {
		if (di == null || di.dataView != dataObject) {
			return -1;
		}
		chartArea.drawRubberBand(end, start);
		BarPoint bp = pts[di.point - firstLast.x][di.series.getDrawingOrder()];

		// if (bar ends below origin)
		int axis_pos = yaxis.toPixel(yaxis.origin.value, drawFront);
		int newh;
		// This decides which end of the bar is its base relative to the origin pixel. newh is then
		// measured from the mouse to that base.
		if (editInverted ? bp.front.x >= axis_pos : bp.front.y < axis_pos) {
			// get the difference in heights
			// the new bar diff is the new point that was clicked
			newh = editInverted ? (x - r.x - (bp.front.x)) : ((bp.front.y + bp.front.height) - (y - r.y));
		} else {
			newh = editInverted ? (x - r.x - (bp.front.x + bp.front.width)) : (bp.front.y - (y - r.y));
		}
		// new pixel position relative to the axis origin
		int off = editInverted ? axis_pos + newh : axis_pos - newh;

		return off;
	}
}
