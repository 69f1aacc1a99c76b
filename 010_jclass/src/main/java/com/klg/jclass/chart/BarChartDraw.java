/*
 * Turns a bar chart's data view into pixel geometry for each bar and paints it, and also answers
 * hit tests, label placement and drag-edit feedback. recalc sizes each cluster from the view's
 * step and cluster format, sets both axes' limits, and fills pts with one BarPoint per point and
 * series: a front rectangle, a top and side polygon in 3D, and a sub-BarPoint for each data
 * threshold the bar crosses. draw rebuilds pts through recalc when it is null, paints 3D shadows
 * and trough grids in a fixed walk order, then paints the fronts. pick, unpick and
 * calcDataIndexPosition read the same pts, so they give results only after a successful recalc.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComponent;

public class BarChartDraw extends ChartDraw {

	/**
	 * Index range of the points being drawn, with x the first index and y the last; pts rows are
	 * offset by x, and draw and pick stop at once while it is null.
	 */
	protected Point firstLast = null;

	/**
	 * Outline for the next fill, stored by setOutlineStyle and read by drawFront and
	 * drawBarShadow, so each paint call uses whatever setOutlineStyle stored last.
	 */
	protected JCLineStyle outlineStyle = null;

	protected boolean x_reversed = false; // indicates if the x axis is reversed
	protected boolean y_reversed = false; // indicates if the y axis is reversed
	/**
	 * When true, the 3D draw and pick loops start at the last point and last series and step
	 * backwards.
	 */
	protected boolean switch_order = false; // indicates if the 3d shadows order
											// has to be reversed

	protected int delta_x = 0;
	/**
	 * delta_x above and delta_y here hold the 3D depth offset read from chartArea in recalc; both
	 * zero gives flat bars and clears is_3d.
	 */
	protected int delta_y = 0;

	// additional vertical axis traverse lines
	protected double xAxisPos = Double.MAX_VALUE;
	/**
	 * X-axis grid positions in data units, replaced by an empty array when the axis returns null,
	 * so the 3D draw can index it from either end.
	 */
	protected double[] xGridLineList = null;
	protected JCLineStyle gridLineStyle = null;

	// state flags
	protected boolean fastAction = false;
	/**
	 * When fastAction and inAction are both true, recalc keeps the previous grid data and draw
	 * skips all trough grids, painting only bars.
	 */
	protected boolean inAction = false;

	/**
	 * Y-axis origin in data units; bars grow from it, and ThresholdIterator uses it to keep only
	 * thresholds lying between the origin and a bar's value.
	 */
	protected double yOrigin = 0.0;

	/**
	 * Geometry grid indexed [point - firstLast.x][series index]; entries stay null for hidden
	 * series and for bars lying wholly outside the adjusted x range, and a null grid means recalc
	 * must run before drawing.
	 */
	protected transient BarPoint[][] pts = null;

	/**
	 * Width of a single bar in x data units, derived in recalc from the step, the cluster width
	 * and the number of active series.
	 */
	protected double bar_base;

	/**
	 * Pixel bounds of the plot, computed from the axes' positions and sizes in recalc.
	 */
	protected int top;
	protected int bottom;
	protected int left;
	protected int right;

	// extra optimization
	protected boolean is_3d = false;

	/**
	 * False when a single bar is no more than OUTLINE_SENSITIVITY pixels wide, which suppresses
	 * outlines on fronts and on 3D faces.
	 */
	protected boolean drawOutline = true;

	/**
	 * Distinct single-bit values, so they can be combined into one int mask.
	 */
	public static final int SIDE_0 = 1;
	public static final int SIDE_1 = 2;
	public static final int SIDE_2 = 4;
	public static final int SIDE_3 = 8;

	/**
	 * Pixel width a bar must exceed to be outlined: with 3, a bar 3 pixels wide gets no outline
	 * and one 4 pixels wide does.
	 */
	public static final int OUTLINE_SENSITIVITY = 3;

	/**
	 * Derive the information needed to draw the bars.
	 */
	@Override
	public void recalc() {
		super.recalc();

		JCBarChartFormat format = (JCBarChartFormat) dataObject
				.getChartFormat();
		// Leaving pts null makes the next draw call retry recalc, and draw stops if pts is still
		// null afterwards.
		if (format == null || format.clusterWidth == 0)
			// division by zero if clusterWidth is zero:
			// null out any current values
			pts = null;

		else {
			delta_x = chartArea.getDeltaX();
			delta_y = chartArea.getDeltaY();
			// Any nonzero depth offset switches on the 3D polygons and the shadow pass in draw.
			is_3d = delta_x != 0 || delta_y != 0;

			// 3d bars do not overlap
			int clusterOverlap = format.clusterOverlap;

			// Negative overlap values pass through unchanged, which widens the gap between 3D
			// bars.
			if (is_3d && clusterOverlap > 0) {
				clusterOverlap = 0;
			}
			// These early returns leave pts as an earlier recalc set it.
			if (dataObject.getXLimits() == null) {
				return;
			}
			if (dataObject.getYLimits() == null) {
				return;
			}
			MinMax x = new MinMax(dataObject.getXLimits().min,
					dataObject.getXLimits().max);
			MinMax y = new MinMax(dataObject.getYLimits().min,
					dataObject.getYLimits().max);

			dataObject.getDataBounds(x, y);

			xaxis = dataObject.getXAxis();
			yaxis = dataObject.getYAxis();

			if (xaxis == null || yaxis == null) {
				return;
			}

			// Sizing example with step 1, clusterWidth 80, three active series and no overlap:
			// gapf 1, barf 3, bar_base 0.8/3 ≈ 0.267, csize2 0.4 and binc 0.267, so the cluster
			// spans x-0.4 to x+0.4; with overlap 50, gapf is 0.5, barf 2, bar_base 0.4, and the
			// bars start at x-0.4, x-0.2 and x.
			double gapf = 1.0 - clusterOverlap / 100.0;
			double barf = numActiveDataSeries;
			barf = (barf - 1.0) * gapf + 1.0;

			bar_base = dataObject.step * format.clusterWidth
					/ (barf * 100.0);
			double csize2 = barf * bar_base / 2.0;
			double binc = gapf * bar_base;

			// A vertical x axis means horizontal bars, and the pixel roles of the two axes swap in
			// every branch on inverted below.
			inverted = xaxis.i_vertical;

			// Widens the x limits by half a cluster so the first and last clusters fit inside the
			// axis.
			x.min -= csize2;
			x.max += csize2;

			xaxis.setLimits(x);
			xaxis.calcTransformation();
			xaxis.layoutAnnotations();
			xaxis.checkAnnotations();

			// Keeps the origin inside the y limits so each bar's base is visible; data from 5 to
			// 20 with origin 0 gives limits 0 to 20.
			y.min = JCChartUtil.min(yaxis.origin.value, y.min);
			y.max = JCChartUtil.max(yaxis.origin.value, y.max);

			yaxis.setLimits(y);
			yaxis.calcTransformation();

			// From here x holds the axis data limits, which the hole test below compares each
			// bar's span against.
			x = xaxis.dataLimits;
			boolean x_log = xaxis.isLogarithmic();
			boolean y_log = yaxis.isLogarithmic();

			int width = inverted ? yaxis.getWidth() : xaxis.getHeight();
			int height = inverted ? xaxis.getWidth() : yaxis.getHeight();

			left = inverted ? yaxis.getLeft() : xaxis.getLeft();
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

			// One row per point from firstLast.x to firstLast.y and one column per series in
			// seriesList, visible or not.
			pts = new BarPoint[firstLast.y - firstLast.x + 1][nseries];

			yOrigin = yaxis.origin.value;
			// Pixel of the y origin, the edge the remainder front of each bar reaches.
			int pix_org = yaxis.toPixel(yOrigin, drawFront);

			x_reversed = xaxis.isReversed();
			y_reversed = yaxis.reversed;

			// Decides whether the 3D loops walk backwards from the last point and series; a
			// reversed x axis flips the choice once more.
			if (inverted) {
				switch_order = (delta_y > 0) ^ x_reversed;
			} else {
				switch_order = (delta_x <= 0) ^ x_reversed;
			}

			fastAction = chartArea.getFastAction();
			inAction = chartArea.getInAction();

			// Grid data is refreshed only outside a fast interactive action; otherwise the values
			// from the last full recalc are kept.
			if (!fastAction || !inAction) {
				xAxisPos = xaxis.getRealPlacementLocation();
				xGridLineList = xaxis.getGridLineList();
				if (xGridLineList == null)
					xGridLineList = new double[0];
				gridLineStyle = xaxis.getGridStyle().getLineStyle();
			}

			// Per-series copies of the threshold lists, so the sort done for each point below
			// reorders only these copies.
			ArrayList<JCDataThreshold>[] thresholdLists = getDataThresholdLists();

			double adjustedMinValue = xaxis.min.value;
			double adjustedMaxValue = xaxis.max.value;

			// With time exclusions the axis handler moves the clipping range inward: the minimum
			// forward and the maximum backward.
			if (hasTimeExclusions()) {
				checkTimeBase();
				AxisHandler axisHandler = xaxis.getAxisHandler();

				adjustedMinValue = axisHandler.adjustValueForward(
						adjustedMinValue, xaxis.max.value);
				adjustedMaxValue = axisHandler.adjustValueBackward(
						adjustedMaxValue, xaxis.min.value);
			}

			// Pixel width of one bar at the start of the range; it decides drawOutline, and
			// startPix marks the edge that bars must not start before.
			int startPix = xaxis.toPixel(adjustedMinValue, drawFront);
			int endPix = xaxis.toPixel(adjustedMinValue + bar_base, drawFront);

			drawOutline = (Math.abs(endPix - startPix) > OUTLINE_SENSITIVITY);

			for (int i = firstLast.x; i <= firstLast.y; i++) {
				// Counts only visible series, so a hidden series leaves no gap inside a cluster.
				int bar_num = 0;

				for (int j = 0; j < seriesList.size(); j++) {
					BarPoint[] lp = pts[i - firstLast.x];

					ChartDataViewSeries thisSeries = seriesList
							.get(j);
					if (!thisSeries.isVisible())
						continue;
					double xValue = thisSeries.getX(i);

					double base = xValue - csize2;
					double xbeg_value = base + bar_num * binc;
					double xend_value = xbeg_value + bar_base;
					double adjusted_bar_base = bar_base;
					bar_num++;

					// dont draw if off area
					if (xbeg_value < adjustedMinValue
							&& xend_value <= adjustedMinValue)
						continue;
					if (xbeg_value >= adjustedMaxValue
							&& xend_value > adjustedMaxValue)
						continue;

					// Bars wholly before the minimum or wholly after the maximum were skipped
					// above and keep a null entry.
					lp[j] = new BarPoint();
					lp[j].x = xbeg_value;
					// A bar whose span lies entirely outside the axis data limits becomes a hole
					// but still gets an entry.
					if (x != null) {
						// if out of bounds or not within computed data limits
						if (xend_value <= x.min || xbeg_value >= x.max)
							lp[j].x = holeValue;
					}

					// clip to the visible range
					if (xbeg_value < adjustedMinValue
							&& xend_value >= adjustedMinValue
							&& xend_value < adjustedMaxValue) {
						// Clipping a bar that starts before the minimum: with minimum 0, xbeg -0.1
						// and bar_base 0.267, x becomes 0 and adjusted_bar_base becomes 0.167.
						lp[j].x = adjustedMinValue;
						adjusted_bar_base = Math.max(0, bar_base
								- (adjustedMinValue - xbeg_value));
					}

					// A missing x, or an x of zero or less on a log axis, marks the bar as a hole.
					if (xValue == holeValue || (x_log && xValue <= 0))
						lp[j].x = holeValue;

					double yValue = thisSeries.getY(i);

					// The same test applies to y; hole bars keep their entry but get no 3D
					// polygons, and drawing and picking skip them.
					if ((yValue == holeValue)
							|| (y_log && yValue <= 0)) {
						lp[j].y = holeValue;
					} else {
						lp[j].y = yValue;
					}

					// make sure to reset these if they exist, in the case of
					// partialVisible redraw
					BarPoint bp = lp[j];
					bp.front = null;
					bp.top = null;
					bp.side = null;
					// hide points on a gap during time range impl
					if (hasTimeExclusions()
							&& xaxis.toPixel(xValue, drawFront) == Integer.MAX_VALUE)
						continue;
					// beginning of front bar
					double x_end = bp.x + adjusted_bar_base;
					// A toPixel result of Integer.MAX_VALUE is treated as unmappable; with time
					// exclusions it is replaced by toPixelInternal with a cluster adjustment.
					int pix_y, bar_height, pix_x, bar_width;
					if (inverted) {
						// A bar starting past startPix, or before it when the x axis is reversed,
						// is dropped with its entry left without a front, which draw then skips.
						pix_y = xaxis.toPixel(bp.x, drawFront);
						if (pix_y != Integer.MAX_VALUE
								&& ((pix_y > startPix) ^ x_reversed))
							continue; // out of range
						int pix_end = xaxis.toPixel(x_end, drawFront);
						if (hasTimeExclusions()) {
							if (pix_y == Integer.MAX_VALUE) {
								pix_y = xaxis.toPixelInternal(bp.x, drawFront,
										getClusterAdjustment(bp.x, xValue));
							}
							if (pix_end == Integer.MAX_VALUE)
								pix_end = xaxis.toPixelInternal(x_end,
										drawFront,
										getClusterAdjustment(x_end, xValue));
						}
						// Negative values are turned positive in the bounds check below.
						bar_height = pix_y - pix_end;
						pix_x = yaxis.toPixel(bp.y, drawFront);
						bar_width = pix_x - pix_org;
					} else {
						pix_x = xaxis.toPixel(bp.x, drawFront);
						if (pix_x != Integer.MAX_VALUE
								&& ((pix_x < startPix) ^ x_reversed))
							continue; // out of range
						int pix_end = xaxis.toPixel(x_end, drawFront);
						if (hasTimeExclusions()) {

							if (pix_x == Integer.MAX_VALUE) {
								pix_x = xaxis.toPixelInternal(bp.x, drawFront,
										getClusterAdjustment(bp.x, xValue));
							}
							if (pix_end == Integer.MAX_VALUE)
								pix_end = xaxis.toPixelInternal(x_end,
										drawFront,
										getClusterAdjustment(x_end, xValue));
						}
						// Negative when the axis maps larger x to smaller pixels; the bounds check
						// below flips it.
						bar_width = pix_end - pix_x;
						pix_y = yaxis.toPixel(bp.y, drawFront);
						// Positive when the value pixel lies above the origin pixel, as for a
						// positive value on a y axis that is not reversed.
						bar_height = pix_org - pix_y;
					}
					// True makes the iterator run from the highest threshold down; either way the
					// walk starts at the bar's value end and moves toward the origin, matching
					// start_pix.
					boolean reverseThresholds = ((inverted ? bar_width >= 0
							: bar_height >= 0) ^ y_reversed);

					List<JCDataThreshold> thresholds = thresholdLists[j];
					// Threshold values can differ per point, so each point sorts the list again by
					// its own values.
					if (thresholds != null && thresholds.size() > 1)
						Collections.sort(thresholds,
								new ThresholdAscending(i));

					// Decides which threshold segments drawBar3dShadows draws before the bar's own
					// faces, and which edge of each segment becomes pixTop.
					bp.opposite = inverted ? ((bar_width >= 0) ^ (delta_x > 0))
							: ((bar_height >= 0) ^ (delta_y <= 0));

					// Polygons are built only for 3D bars with real values; hole bars keep a null
					// top and side.
					if (is_3d && bp.x != holeValue && bp.y != holeValue) {
						// Entry 0 gets a pixel position, while entries 1 to 3 hold the depth
						// offset, the bar's extent and the negated offset rather than absolute
						// pixels.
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
							top_points[0].y = switch_order ? pix_y : pix_y
									- bar_height;
							side_points[0].y = pix_y - bar_height;
							side_points[2].y = bar_height;
						} else { // not inverted
							top_points[0].x = pix_x;
							top_points[2].x = bar_width;
							side_points[0].x = switch_order ? pix_x : pix_x
									+ bar_width;
						}

						// Pixel at which the current segment begins, starting at the bar's value
						// end and moved to each threshold in turn.
						int start_pix = inverted ? pix_x : pix_y;
						if (!thisSeries.isDataThresholdEntireValue()) {
							ThresholdIterator iterator = new ThresholdIterator(
									thresholds, reverseThresholds, i, bp.y);
							while (iterator.hasNext()) {
								JCDataThreshold dataThreshold = iterator.next();
								double threshY = dataThreshold.getYValue(i);

								// Do value to pixel
								// zero height threshold: skip it
								int threshY_pix = yaxis.toPixel(threshY,
										drawFront);
								// A threshold on the current edge pixel would give a zero-length
								// segment; the front pass below skips the same cases, so the
								// indices line up.
								if (threshY_pix == start_pix)
									continue;
								BarPoint curBP = new BarPoint(xValue, threshY);
								curBP.work = dataThreshold;

								// Opposite bars take the threshold pixel as the top and the
								// running start pixel as the bottom; other bars take them the
								// other way round.
								int pixTop = bp.opposite ? threshY_pix
										: start_pix;
								int pixBot = !bp.opposite ? threshY_pix
										: start_pix;

								if (inverted) {
									top_points[0].x = pixBot;
									top_points[2].x = pixTop - pixBot;
									side_points[0].x = pixTop;
								} else {
									top_points[0].y = pixTop;
									side_points[0].y = pixBot;
									side_points[2].y = pixTop - pixBot;
								}
								start_pix = threshY_pix; // reset parm for
															// loop

								// We do not save the reference point, we want
								// to retain a copy because the array above would
								// be a reference copy
								curBP.top = copyPointArray(top_points);
								curBP.side = copyPointArray(side_points);

								if (bp.thresholds == null)
									bp.thresholds = new ArrayList<BarPoint>();
								// add this barpoint to the list
								bp.thresholds.add(curBP);
							}
						}
						// Now figure rest of Yvalue and draw
						int pixTop = bp.opposite ? pix_org : start_pix;
						int pixBot = !bp.opposite ? pix_org : start_pix;

						if (inverted) {
							top_points[0].x = pixBot;
							top_points[2].x = pixTop - pixBot;
							side_points[0].x = pixTop;
						} else {
							top_points[0].y = pixTop;
							side_points[0].y = pixBot;
							side_points[2].y = pixTop - pixBot;
						}
						// The final segment, from the last threshold pixel to the origin, takes
						// the working arrays themselves, since nothing writes to them afterwards.
						bp.top = top_points;
						bp.side = side_points;
					} // end 3d

					// bounds checking
					if (inverted) {
						// Makes the size positive by moving the start: a bar at pix_y 100 with
						// height -30 becomes pix_y 70 with height 30.
						if (bar_height < 0) {
							bar_height = -bar_height;
							pix_y -= bar_height;
						}
						// A bar of zero size still gets a front one pixel wide.
						bar_height = Math.max(1, bar_height);
					} else {
						if (bar_width < 0) {
							bar_width = -bar_width;
							pix_x -= bar_width;
						}
						bar_width = Math.max(1, bar_width);
					}
					// Here we always set bp.front even if no thresholds.
					// It is needed to determine the front bar "Rect" area.
					// The barpoint may or may not also have top and side
					// polys.

					int index = 0;// offset value
					int start_pix = inverted ? pix_x : pix_y;
					// In entire-value mode the whole bar takes the first threshold the iterator
					// yields, or null when none applies; otherwise each threshold gets its own
					// front segment.
					ThresholdIterator iterator = new ThresholdIterator(
							thresholds, reverseThresholds, i, bp.y);

					// make threshold object NONNULL to enable
					// colors changing
					if (thisSeries.isDataThresholdEntireValue()) {
						// Sub-par, but it saves us checking for this threshold
						// on every point
						bp.work = iterator.next();
					} else { // Do threshold coordinates
						// iterate threshold list to build BarPoint or reuse
						// existing. Skip is done in iterator for top poly
						// repaint
						while (iterator.hasNext()) {
							JCDataThreshold dataThreshold = iterator.next();
							double threshY = dataThreshold.getYValue(i);

							// Do value to pixel
							// zero height threshold: skip it
							int threshY_pix = yaxis.toPixel(threshY, drawFront);
							if (threshY_pix == start_pix)
								continue;
							BarPoint curBP;
							// if list and ith element exist
							if (bp.thresholds != null
									&& index < bp.thresholds.size()) {
								// Reuses by position the sub-BarPoints that the 3D pass created;
								// that pass started at the same start_pix and skipped the same
								// thresholds, so each front joins its matching top and side
								// polygons.
								curBP = bp.thresholds.get(index);
							} else {
								if (bp.thresholds == null)
									bp.thresholds = new ArrayList<BarPoint>();
								curBP = new BarPoint(xValue, threshY);
								curBP.work = dataThreshold;
								bp.thresholds.add(curBP);
							}
							index++;
							if (inverted) {
								// For horizontal bars the segment runs along x between the two
								// edge pixels; its y comes from pix_y and bar_height and moves to
								// the other side of pix_y when the x axis is reversed.
								curBP.front = new Rectangle(Math.min(start_pix,
										threshY_pix), x_reversed ? pix_y
										+ bar_height : pix_y - bar_height,
										Math.abs(threshY_pix - start_pix),
										bar_height);
							} else {
								// For vertical bars the segment spans the bar's width and covers
								// the pixels between the previous edge and this threshold.
								curBP.front = new Rectangle(pix_x, Math.min(
										start_pix, threshY_pix), bar_width,
										Math.abs(threshY_pix - start_pix));
							}
							start_pix = threshY_pix; // reset parm for loop
						}
					}
					// Now figure rest of Yvalue and draw (the actual BP itself)
					if (inverted) {
						// The remainder front covers the span from the last threshold pixel, or
						// from the value pixel when there were none, to the origin.
						bp.front = new Rectangle(Math.min(start_pix, pix_org),
								x_reversed ? pix_y + bar_height : pix_y
										- bar_height, Math.abs(pix_org
										- start_pix), bar_height);
					} else {
						bp.front = new Rectangle(pix_x, Math.min(start_pix,
								pix_org), bar_width, Math.abs(pix_org
								- start_pix));
					}
				}
			}
		}
	}

	/**
	 * Returns one entry per series, null where the series has no thresholds, so callers must check
	 * each index for null.
	 */
	protected ArrayList<JCDataThreshold>[] getDataThresholdLists() {
		ArrayList<JCDataThreshold>[] thresholdLists = new ArrayList[seriesList
				.size()];
		for (int j = 0; j < seriesList.size(); j++) {
			ChartDataViewSeries series = seriesList
					.get(j);

			List<JCDataThreshold> thresholds = series.getDataThresholds();
			if (thresholds != null && thresholds.size() > 0)
				thresholdLists[j] = new ArrayList<JCDataThreshold>(thresholds);
		}
		return thresholdLists;
	}

	@Override
	public void draw(Graphics gc) {
		// This check comes before the lazy recalc below, so a recalc made elsewhere must set
		// firstLast before draw can do anything.
		if (firstLast == null) {
			return;
		}

		// An empty clip area has nothing to paint; a null clip counts as unclipped and drawing
		// goes on.
		Rectangle clipBounds = gc.getClipBounds();
		if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0))
			return;

		// pts is built lazily. Exceptions from recalc are swallowed, pts is cleared and the draw
		// is abandoned, as it is when pts is still null.
		if (pts == null) {
			try {
				recalc();
				if (pts == null)
					// really error checking
					return;
			} catch (Exception e) {
				pts = null;
				return;
			}
		}

		// 3d shadows and trough grids are drawn first,
		// then the bar fronts

		if (is_3d) {
			// The 3D pass visits clusters and series in the order set by switch_order and draws
			// each bar's trough grid pieces before its shadows.
			BarPoint lastBar = null;
			boolean yTroughGridDrawn = false;
			boolean finishTroughAfterBar = false;

			int first_set = 0;
			int last_set = seriesList.size() - 1;
			int ibeg, jbeg, inc;
			boolean more_clusters;

			int xGridIndex;

			// Walking backwards also starts the x grid index at the last grid line, matching the
			// direction that inc passes to drawXAxisTroughGrid.
			if (switch_order) { // start front
				ibeg = firstLast.y;
				jbeg = last_set; // the last series
				inc = -1;
				more_clusters = ibeg >= firstLast.x;
				xGridIndex = xGridLineList.length - 1;
			} else { // start back
				ibeg = firstLast.x;
				jbeg = first_set;
				inc = 1;
				more_clusters = ibeg <= firstLast.y;
				xGridIndex = 0;
			}
			int i = ibeg;
			while (more_clusters) {
				boolean more_bars = switch_order ? jbeg >= first_set
						: jbeg <= last_set;
				int j = jbeg;
				while (more_bars) { // bars
					ChartDataViewSeries thisSeries = seriesList
							.get(j);
					BarPoint bp = null;
					try {
						// An index outside pts leaves bp null, and the bar is skipped.
						bp = pts[i - firstLast.x][j];
					} catch (ArrayIndexOutOfBoundsException ae) {
					}
					// Grid pieces are placed from each bar's pixel span along x and are skipped
					// during fast interactive actions.
					if (bp != null && bp.front != null && (!fastAction || !inAction)) {
						int bar_x2, bar_x1;
						if (inverted) {
							bar_x2 = bp.front.y + bp.front.height;
							bar_x1 = bp.front.y;
						} else {
							bar_x1 = bp.front.x;
							bar_x2 = bp.front.x + bp.front.width;
						}

						// Result 1 means the y trough grid is done; 2 means it is done, but
						// finishDrawYAxisTroughGrid must still run after the next shadowed bar.
						if (!yTroughGridDrawn) {
							int result = tryDrawYAxisTroughGrid(gc,
									delta_x, delta_y, yaxis, bar_x1, bar_x2);
							if (result == 1)
								yTroughGridDrawn = true;
							else if (result == 2) {
								finishTroughAfterBar = true;
								yTroughGridDrawn = true;
							}
						}

						// Carries the returned grid index into the next call as the walk advances.
						if (xaxis.gridVisible) {
							xGridIndex = drawXAxisTroughGrid(gc, delta_x,
									delta_y, xaxis, y_reversed, xAxisPos,
									bar_x1, bar_x2, bp.y, yOrigin,
									xGridLineList, xGridIndex, inc,
									gridLineStyle);
						}
					}

					// Custom stackable fills get no 3D shadows; only their fronts are painted,
					// later.
					if (bp != null && bp.x != holeValue
							&& bp.y != holeValue
							&& !thisSeries.getStyle().getFillStyle().isCustomStackable()) {
						drawBar3dShadows(gc, bp, i, j);
						lastBar = bp;
						if (finishTroughAfterBar) {
							finishDrawYAxisTroughGrid(gc, delta_x, delta_y,
									yaxis, y_reversed, bp.y, yOrigin);
							finishTroughAfterBar = false;
						}
					}

					// Tests before stepping so the last series index is still visited; j then
					// moves past it and the loop ends.
					more_bars = switch_order ? j > first_set : j < last_set;
					j += inc;
				}
				more_clusters = switch_order ? i > firstLast.x : i < firstLast.y;
				i += inc;
			}

			// Finishes the remaining grid after the walk, unless isDrawFinalGridAndTrough rules it
			// out for the last shadowed bar.
			if (!fastAction || !inAction) {
				// Check for final YGrid bar
				boolean drawOrNot = true;
				if (lastBar != null) {
					drawOrNot = isDrawFinalGridAndTrough(lastBar,
							isDrawOverBar(inverted, y_reversed, delta_y,
									delta_x, xAxisPos, lastBar.y, yOrigin),
							inverted, xaxis.toPixel(xaxis.max.value, drawFront),
							xaxis.toPixel(xaxis.min.value, drawFront));
				}
				if (drawOrNot) {
					finalDrawAxisTroughGrid(gc, xaxis, yaxis, switch_order,
							yTroughGridDrawn, xGridLineList, xGridIndex, inc,
							gridLineStyle);
				}
			}
		}
		// Fronts are drawn after all the shadows, series by series, so a later series' front
		// paints over an earlier one where they overlap.
		int j;
		// draw bars front
		for (j = 0; j < seriesList.size(); j++) {
			ChartDataViewSeries thisSeries = seriesList
					.get(j);
			if (!thisSeries.isVisible())
				continue;
			for (int i = firstLast.x; i <= firstLast.y; i++) {
				BarPoint bp = null;
				try {
					bp = pts[i - firstLast.x][j];
				} catch (ArrayIndexOutOfBoundsException ae) {
				}
				if (bp != null && bp.front != null && bp.x != holeValue
						&& bp.y!= holeValue) {
					drawBarFront(gc, bp, i, j);
				}
			}
		}
	}

	/**
	 * This method draws the Bar Front aka "Front Bar"
	 */
	protected void drawBarFront(Graphics gc, BarPoint bp, int pointIndex,
			int seriesIndex) {
		// Draws a bar's threshold segments first and then its remainder front, each with its own
		// fill and outline.
		if (bp == null || seriesList == null) {
			return;
		}

		ChartDataViewSeries series = seriesList
				.get(seriesIndex);
		// Fill orientation is measured against 0 rather than yOrigin, and positive also tests the
		// value against 0.
		int orientation = calcFillOrientation(bp.y, 0, inverted, y_reversed);
		boolean positive = bp.y >= 0;
		if (bp.thresholds != null) {// If bar has thresholds: allways check
									// if styling is to be differnt. So do
									// fillstyle every time
			// Items will be sorted in proper order for this operation
			for (BarPoint curBP : bp.thresholds) {
				// A threshold without a chart style or fill falls back to the series fill.
				JCDataThreshold threshold = (JCDataThreshold) curBP.work;
				JCChartStyle chartStyle = threshold.getChartStyle();
				JCFillStyle curFillStyle = chartStyle == null ? null
						: chartStyle.getFillStyle();
				if (curFillStyle == null) {// if all else fails, use normal
											// series info!!!
					curFillStyle = series.getStyle().getFillStyle();
				}
				setOutlineStyle(series, threshold);
				drawFront(gc, curBP.front, curFillStyle, pointIndex, series,
						positive, orientation);
			}
		}

		// finally draw the remainder bar
		JCFillStyle fillStyle = series.getStyle().getFillStyle();
		// In entire-value mode work holds the chosen threshold, whose fill and outline replace the
		// series ones.
		if (bp.work instanceof JCDataThreshold) {
			JCDataThreshold threshold = (JCDataThreshold) bp.work;
			JCChartStyle chartStyle = threshold.getChartStyle();
			JCFillStyle curFillStyle = chartStyle == null ? null : chartStyle
					.getFillStyle();
			if (curFillStyle != null) {
				fillStyle = curFillStyle;
			}
			setOutlineStyle(series, threshold);
		} else
			setOutlineStyle(series, null);
		drawFront(gc, bp.front, fillStyle, pointIndex, series, positive,
				orientation);
	}

	/**
	 * This method draws the bar front
	 */
	protected void drawFront(Graphics gc, 
			Rectangle front, JCFillStyle fStyle, int pointIndex, ChartDataViewSeries series, boolean positive,
			int orientation) {

		// Nothing is painted when the rectangle or the fill is missing.
		if (front == null || fStyle == null) {
			return;
		}
		// Custom stackable fills paint an image into the rectangle and skip orientation, shape
		// bracketing and outline.
		if (fStyle.isCustomStackable()) {
			fStyle.fillImageRect(gc, front.x, front.y, front.width, front.height,
					positive, inverted);
		} else {
			fStyle.updateFillOrientation(new Rectangle(front.x,
					front.y, front.width, front.height), orientation);
			DefineShape defShape = null;
			// When the graphics context implements DefineShape, the fill is bracketed as a shape
			// tied to this point and series.
			if (gc instanceof DefineShape) {
				defShape = (DefineShape) gc;
			}
			if (defShape != null) {
				defShape.beginShape(new JCDataIndex(pointIndex, series));
			}
			fStyle.fillRect(gc, front.x, front.y, front.width, front.height);
			if (defShape != null) {
				defShape.endShape(true);
			}

			if (drawOutline) 
				fStyle.drawOutlineRect(gc, front.x, front.y, front.width, front.height,
					outlineStyle);

			// Reset so the orientation set for this rectangle does not carry into the next fill.
			fStyle.resetFillOrientation();

		}
	}
	
	/**
	 * Picks the outline for the next fill: the data view's default, unless the format from
	 * getChartFormat(9) gives type 1, the line style of the threshold's chart style or else the
	 * series style, or type 2, a new JCLineStyle in the chart area's foreground colour; the cast
	 * assumes that format implements OutlineConfigurable.
	 */
	private void setOutlineStyle(ChartDataViewSeries series,
			JCDataThreshold dataThreshold) {
		outlineStyle = dataObject.getOutlineStyle();
		OutlineConfigurable format = (OutlineConfigurable) dataObject
				.getChartFormat(9);
		int outlineStyleType = format.getOutlineStyle();
		if (outlineStyleType == 1) {
			JCChartStyle style = series.getStyle();
			if (dataThreshold != null && dataThreshold.getChartStyle() != null)
				style = dataThreshold.getChartStyle();
			JCLineStyle lineStyle = style != null ? style.getLineStyle() : null;
			if (lineStyle != null)
				outlineStyle = lineStyle;
		} else if (outlineStyleType == 2) {
			outlineStyle = new JCLineStyle(1,
					chartArea.getForeground(), 1);
		}

	}

	/**
	 * This method draws the (3D) bar shadows on gc. Thresholds on the
	 * "opposite" side are drawn before the bar itself, the others after it.
	 */
	protected void drawBar3dShadows(Graphics gc, BarPoint bp, int pointIndex,
			int seriesIndex) {
		// Opposite bars draw their threshold segments first, in list order; other bars draw them
		// after the bar's own faces, in reverse list order.
		if (bp == null || seriesList == null) {
			return;
		}

		ChartDataViewSeries series = seriesList
				.get(seriesIndex);
		int orientation = calcFillOrientation(bp.y, 0, inverted, y_reversed);

		if (bp.opposite && bp.thresholds != null) {
			// Items will be sorted in proper order for this operation
			for (ListIterator<BarPoint> iterator = bp.thresholds
					.listIterator(0); iterator.hasNext();) {
				BarPoint curBP = iterator.next();
				JCDataThreshold threshold = (JCDataThreshold) curBP.work;
				JCChartStyle chartStyle = threshold.getChartStyle();
				JCFillStyle curFillStyle = chartStyle == null ? null
						: chartStyle.getFillStyle();
				if (curFillStyle == null) {// if all else fails, use normal
											// series info!!!
					curFillStyle = series.getStyle().getFillStyle();
				}
				setOutlineStyle(series, threshold);

				// right side to left side of bar
				int dx = delta_x <= 0 ? curBP.front.width : -curBP.front.width;
				// Shifts the side polygon by the front's width to the bar's other edge, in a
				// direction set by the sign of delta_x, and paints it with a fill built from null
				// and 0.
				Point[] side = getTranslatedPoints(curBP.side, dx, 0);
				JCFillStyle noFill = new JCFillStyle(null, 0);
				drawBarShadow(gc, side, noFill, pointIndex, series,
						orientation, delta_x <= 0);

				// top to bottom bar
				int dy = delta_y <= 0 ? curBP.front.height : -curBP.front.height;
				Point[] bottom = getTranslatedPoints(curBP.top, 0, dy);
				drawBarShadow(gc, bottom, noFill, pointIndex, series,
						orientation, delta_y <= 0);

				// Now repaint the whole thing
				drawBarShadow(gc, curBP.top, curFillStyle, pointIndex, series,
						orientation, delta_y <= 0);
				// The visible top and side go last so they cover the shifted copies drawn just
				// before.
				drawBarShadow(gc, curBP.side, curFillStyle, pointIndex, series,
						orientation, delta_x <= 0);
			}

		}

		JCFillStyle fillStyle = series.getStyle().getFillStyle();
		if (bp.work instanceof JCDataThreshold) {
			JCDataThreshold threshold = (JCDataThreshold) bp.work;
			JCChartStyle chartStyle = threshold.getChartStyle();
			JCFillStyle curFillStyle = chartStyle == null ? null : chartStyle
					.getFillStyle();
			if (curFillStyle != null) {
				fillStyle = curFillStyle;
			}
			setOutlineStyle(series, threshold);
		} else
			setOutlineStyle(series, null);

		// The shifted copies need the front's size; without a front only the top and side are
		// drawn.
		if (bp.front != null) {
			// right side to left side of bar
			int dx = delta_x <= 0 ? bp.front.width : -bp.front.width;
			Point[] side = getTranslatedPoints(bp.side, dx, 0);
			JCFillStyle noFill = new JCFillStyle(null, 0);
			drawBarShadow(gc, side, noFill, pointIndex, series, orientation,
					delta_x <= 0);

			// top to bottom bar
			int dy = delta_y <= 0 ? bp.front.height : -bp.front.height;
			Point[] bottom = getTranslatedPoints(bp.top, 0, dy);
			drawBarShadow(gc, bottom, noFill, pointIndex, series, orientation,
					delta_y <= 0);
		}
		drawBarShadow(gc, bp.top, fillStyle, pointIndex, series, orientation,
				delta_y <= 0);
		drawBarShadow(gc, bp.side, fillStyle, pointIndex, series, orientation,
				delta_x <= 0);

		// Walks the segments backwards from the end of the list.
		if (!bp.opposite && bp.thresholds != null) {
			// Items will be sorted in proper order for this operation
			for (ListIterator<BarPoint> iterator = bp.thresholds
					.listIterator(bp.thresholds.size()); iterator.hasPrevious();) {
				BarPoint curBP = iterator.previous();
				JCDataThreshold threshold = (JCDataThreshold) curBP.work;
				JCChartStyle chartStyle = threshold.getChartStyle();
				JCFillStyle curFillStyle = chartStyle == null ? null : chartStyle
						.getFillStyle();
				if (curFillStyle == null) {// if all else fails, use normal
											// series info!!!
					curFillStyle = series.getStyle().getFillStyle();
				}
				setOutlineStyle(series, threshold);

				// right side to left side of bar
				int dx = delta_x <= 0 ? curBP.front.width : -curBP.front.width;
				Point[] side = getTranslatedPoints(curBP.side, dx, 0);
				JCFillStyle noFill = new JCFillStyle(null, 0);
				drawBarShadow(gc, side, noFill, pointIndex, series,
						orientation, delta_x <= 0);

				// top to bottom bar
				int dy = delta_y <= 0 ? curBP.front.height : -curBP.front.height;
				Point[] bottom = getTranslatedPoints(curBP.top, 0, dy);
				drawBarShadow(gc, bottom, noFill, pointIndex, series,
						orientation, delta_y <= 0);

				drawBarShadow(gc, curBP.top, curFillStyle, pointIndex, series,
						orientation, delta_y <= 0);
				drawBarShadow(gc, curBP.side, curFillStyle, pointIndex, series,
						orientation, delta_x <= 0);
			}
		}
	}

	/*-------------------------------------------------------------------------
	 * This method draws the bar shadow.
	 * i.e. draws top and side polys

	 * 3d bar top and side drawn as a single poly fill for complex colore fills
	 *------------------------------------------------------------------------*/
	protected void drawBarShadow(Graphics gc, 
			Point[] points, JCFillStyle fStyle, int pointIndex, ChartDataViewSeries series, int orientation,
			boolean isHighlight) {

		// Paints one 3D face; it returns when points or fill are missing, as for hole bars whose
		// top and side are null.
		if (points == null || fStyle == null) {
			return;
		}
		Polygon poly = JCChartUtil.pointsToPolygon(points);
		fStyle.updateFillOrientation(poly.getBounds(), orientation);
		DefineShape defShape = null;
		if (gc instanceof DefineShape) {
			defShape = (DefineShape) gc;
		}
		if (defShape != null) {
			defShape.beginShape(new JCDataIndex(pointIndex, series));
		}
		// Transparent colours get a plain fill; otherwise isHighlight, true for faces on the side
		// where the delta is zero or less, picks the highlight shade over the shadow shade.
		if (JCChartUtil.isTransparentColor(fStyle.getColor())) {
			fStyle.fillPolygon(gc, poly);
		} else if (isHighlight) {
			fStyle.fillPolygonHighlight(gc, poly);
		} else {
			fStyle.fillPolygonShadow(gc, poly);
		}
		
		if (defShape != null) {
			defShape.endShape(true);
		}

		if (drawOutline) 
			fStyle.drawOutlinePolygon(gc, poly, outlineStyle);
		
		fStyle.resetFillOrientation();
	}

	protected int calcFillOrientation(double yval, double origin,
			boolean inverted, boolean reversed) {
		// Gives 1 or 2 for vertical bars and 3 or 4 for horizontal ones: for a vertical bar with
		// origin 0 and a y axis that is not reversed, yval -5 gives 1, and reversing the axis
		// gives 2.
		int orientation = 1;
		if (!inverted) {
			if ((!reversed && yval >= origin)
					|| (reversed && yval < origin)) {
				orientation = 2;
			}
		} else {
			if ((!reversed && yval >= origin)
					|| (reversed && yval < origin)) {
				orientation = 3;
			} else {
				orientation = 4;
			}
		}
		return orientation;
	}

	@Override
	public JCDataIndex pick(Point pt, int focus) {
		// Hit-test coordinates are taken relative to the drawing area, the pixel space of the
		// stored geometry.
		Rectangle r = chartArea.getDrawingArea();
		Point p = new Point(pt.x - r.x, pt.y - r.y);
		int series = -1;
		int point = -1;
		JCDataIndex di = null;
		// Best distance so far; any candidate at or below it wins, so on ties the bar visited
		// later is chosen.
		int length = Integer.MAX_VALUE;
		if (firstLast == null || pts == null)
			return null;
		// 3D faces are tested first, in the drawing walk order; the front pass below can still
		// override with a closer or equal distance.
		if (is_3d) {
			int first_set = 0;
			int last_set = seriesList.size() - 1;
			int ibeg, jbeg, inc;
			boolean more_clusters;
			if (switch_order) { // start pointing to front
				ibeg = firstLast.y;
				jbeg = last_set; // the last series
				inc = -1;
				more_clusters = ibeg >= firstLast.x;
			} else { // start pointing to back
				ibeg = firstLast.x;
				jbeg = first_set;
				inc = 1;
				more_clusters = ibeg <= firstLast.y;
			}
			int i = ibeg;
			while (more_clusters) {
				boolean more_bars = switch_order ? jbeg >= first_set
						: jbeg <= last_set;
				int j = jbeg;
				while (more_bars) {
					BarPoint bp = null;
					try {
						bp = pts[i - firstLast.x][j];
					} catch (ArrayIndexOutOfBoundsException ae) {
					}
					if (bp != null) {
						if (bp.thresholds != null) {
							for (BarPoint curBP : bp.thresholds) {
								int len_top = JCChartUtil
										.distanceTo3dPolygon(p.x, p.y,
												curBP.top, inverted, focus);
								int len_side = JCChartUtil
										.distanceTo3dPolygon(p.x, p.y,
												curBP.side, inverted, focus);
								// A face counts when either polygon is within the best distance,
								// and the smaller of the two becomes the new best.
								if (len_top <= length || len_side <= length) {
									series = j;
									point = i;
									length = Math.min(len_side, len_top);
								}
							}
						}
						int len_top = JCChartUtil.distanceTo3dPolygon(p.x,
								p.y, bp.top, inverted, focus);
						int len_side = JCChartUtil.distanceTo3dPolygon(p.x,
								p.y, bp.side, inverted, focus);

						if (len_top <= length || len_side <= length) {
							series = j;
							point = i;
							length = Math.min(len_side, len_top);
						}
					}
					more_bars = switch_order ? j > first_set : j < last_set;
					j += inc;
				}
				more_clusters = switch_order ? i > firstLast.x : i < firstLast.y;
				i += inc;
			}
		}
		// Tests the fronts, threshold segments included, of visible bars that are not holes.
		for (int i = firstLast.x; i <= firstLast.y; i++) {
			int thisIndex = i - firstLast.x;
			if (pts[thisIndex] == null)
				continue;
			for (int j = 0; j < pts[thisIndex].length; j++) {
				if (!seriesList.get(j).isVisible())
					continue;
				BarPoint bp = null;
				try {
					bp = pts[thisIndex][j];
				} catch (ArrayIndexOutOfBoundsException ae) {
				}
				if (bp == null || bp.x == holeValue
						|| bp.y == holeValue)
					continue;

				// if there are multiple parts to this bar do all of them
				if (bp.thresholds != null) {
					for (BarPoint curBP : bp.thresholds) {
						Rectangle front = curBP.front;
						if (front == null)
							continue;
						int len = JCChartUtil.distanceToFrontRect(p.x, p.y,
								front.x, front.y, front.width, front.height,
								inverted, focus);
						if (len <= length) {
							series = j;
							point = i;
							length = len;
						}
					}
				}
				Rectangle front = bp.front;
				if (front == null)
					continue;

				int len = JCChartUtil.distanceToFrontRect(p.x, p.y, front.x,
						front.y, front.width, front.height, inverted, focus);

				if (len <= length) {
					series = j;
					point = i;
					length = len;
				}

			}
		}
		// Returns null when no candidate was found; otherwise the index carries the winning
		// distance.
		if (series >= 0 && point >= 0) {
			di = new JCDataIndex(point, seriesList
					.get(series), series);
			di.distance = length;
		}
		return di;
	}

	/**
	 * Return the pixel coordinates of a point given the abstract coordinates.
	 */
	@Override
	public Point unpick(int pt, int seriesIndex) {
		// Gives the pixel at the bar's value end, centred across the bar, or null for hidden,
		// skipped or hole bars.
		if (pts == null)
			return null;
		BarPoint bp = null;
		try {
			bp = pts[pt - firstLast.x][seriesIndex];
		} catch (ArrayIndexOutOfBoundsException ae) {
		}
		if (bp == null || bp.front == null) // bar is not visible
			return null;
		double yvalue = bp.y;

		double x = bp.x;
		if (yvalue == holeValue || x == holeValue)
			return null;
		int point_x, point_y;
		// For a vertical bar with front x 40, width 20 and its value at pixel 75, the result is
		// (50, 75).
		if (inverted) {
			point_x = yaxis.toPixel(yvalue, drawFront);
			point_y = bp.front.y + bp.front.height / 2;
		} else {
			point_y = yaxis.toPixel(yvalue, drawFront);
			point_x = bp.front.x + bp.front.width / 2;
		}
		return new Point(point_x, point_y);

	}

	// data edit section

	// saved rubber band moves
	Rectangle r = null;
	boolean editInverted = false;

	@Override
	void startEdit(JCDataIndex di) {
		// Caches the drawing-area offset and the bar direction for the showEdit and endEdit calls
		// of the same drag.
		r = chartArea.getDrawingArea();
		editInverted = di.dataView.getXAxis().i_vertical;
		end = start = null;
	}

	Point start = null;
	Point end = null;

	/**
	 * Show the feedback for the selected data point.
	 */
	@Override
	void showEdit(JCDataIndex di, int x, int y) {
		if (di == null || di.dataView != dataObject) {
			return;
		}
		BarPoint bp = null;
		try {
			// The series' drawing order serves as its column in pts.
			bp = pts[di.point - firstLast.x][di.series
					.getDrawingOrder()];
		} catch (ArrayIndexOutOfBoundsException ae) {
		}
		if (bp == null)
			return;
		
		// The band from the previous call is drawn again at its old corners before they move; the
		// first call only creates the corner points.
		if (start != null && end != null) {
			chartArea.drawRubberBand(end, start);
		} else {
			start = new Point(0, 0);
			end = new Point(0, 0);
		}

		// The band spans the bar across and runs from the pointer to the front's left edge for
		// horizontal bars, or to its bottom edge for vertical bars.
		if (editInverted) { // draw from X position to front
			start.x = x;
			start.y = bp.front.y + r.y;
			end.x = bp.front.x + r.x;
			end.y = bp.front.y + r.y + bp.front.height;
		} else { // draw from front to Y position
			start.x = bp.front.x + r.x;
			start.y = y;

			end.x = bp.front.x + r.x + bp.front.width;
			end.y = bp.front.height + bp.front.y + r.y;
		}
		chartArea.drawRubberBand(end, start);
	}

	/**
	 * Finish with the edit.
	 * 
	 * @return the new y or x position, depending on which axis is horizontal.
	 */
	@Override
	int endEdit(JCDataIndex di, int x, int y) {
		if (di == null || di.dataView != dataObject) {
			return -1;
		}
		// Draws the last band once more, then reports the pointer position along the value axis,
		// relative to the drawing area.
		chartArea.drawRubberBand(end, start);
		return (editInverted) ? x - r.x : y - r.y;
	}

	/**
	 * Calculates the appropriate position of a dataIndex label.
	 * 
	 * @param label
	 *            the label to be positioned
	 * @param dataIndex
	 *            the position of the anchor point of dataIndex
	 * @param dataIndexMode
	 *            anchoring position
	 * @return position of component or null if dataIndexMode < 1 or
	 *         dataIndexMode > 3 or if position has hole value.
	 */
	@Override
	public Point calcDataIndexPosition(JCChartLabel label,
			JCDataIndex dataIndex, int dataIndexMode) {
		// Needs a label component, a data index and a mode from 1 to 3.
		if (label == null || label.getComponent() == null || dataIndex == null) {
			return null;
		}

		if (dataIndexMode < 1 || dataIndexMode > 3) {
			return null;
		}

		int pointIndex = dataIndex.getPoint();
		int seriesIndex = dataIndex.getSeriesIndex();
		int nSeries = dataObject.getNumSeries();
		Point p = unpick(pointIndex, seriesIndex);
		if (p == null) {
			return null;
		}

		// Checks the index against pts and the series count after unpick has succeeded.
		int pt = pointIndex - firstLast.x;
		if (pt < 0 || pt >= pts.length || seriesIndex < 0
				|| seriesIndex >= nSeries) {
			return null;
		}

		BarPoint bp = pts[pt][seriesIndex];
		if (bp == null) {
			return null;
		}

		double yValue = bp.y;
		double xValue = bp.x;
		if (xValue == holeValue || yValue == holeValue) {
			return null;
		}

		int width, height;
		JComponent component = label.getComponent();
		width = (component.getWidth() / 2);
		height = (component.getHeight() / 2);
		// Combined length of all front segments along the value axis, used to reach the bar's
		// base.
		int barSize = getBarFrontSize(bp);

		// For a vertical bar on a normal y axis with its value at pixel 100, barSize 60 and a
		// label 40 high: mode 3 puts the centre at 100-20-5 = 75, just beyond the value end; mode
		// 1 at 100+60+20+5 = 185, beyond the base; mode 2 at 130, the bar's middle.
		if (dataIndexMode == 3) {
			if (inverted) {
				p.x += (yaxis.isReversed()) ? -width - 5 : width + 5;
			} else {
				p.y += (yaxis.isReversed()) ? height + 5 : -height - 5;
			}
		} else if (dataIndexMode == 1) {
			// Offsets reach past the base by the bar's full size, and a reversed y axis mirrors
			// each direction.
			if (inverted) {
				p.x += (yaxis.isReversed()) ? barSize + width + 5 : -barSize
						- width - 5;
			} else {
				p.y += (yaxis.isReversed()) ? -barSize - height - 5 : barSize
						+ height + 5;
			}
		} else if (dataIndexMode == 2) {
			if (inverted) {
				p.x += (yaxis.isReversed()) ? barSize / 2 : -barSize / 2;
			} else {
				p.y += (yaxis.isReversed()) ? -barSize / 2 : barSize / 2;

			}
		}
		return p;
	}

	/*
	 * Returns the size across that the bar drawing occupies
	 */
	protected int getBarFrontSize(BarPoint bp) {
		// Sums the extents along the value axis: threshold segments 20 and 15 high plus a
		// remainder 25 high give 60.
		if (bp == null) {
			return 0;
		}

		int size = 0;
		if (bp.thresholds != null) {
			for (BarPoint curBP : bp.thresholds) {
				size += inverted ? curBP.front.width : curBP.front.height;
			}
		}
		// now add the bar itself
		size += inverted ? bp.front.width : bp.front.height;

		return size;
	}

	/**
	 * Sorts thresholds by their value at one point, moving hole or NaN values to the end.
	 */
	class ThresholdAscending implements Comparator<JCDataThreshold> {
		protected int pointIndex = -1;

		public ThresholdAscending(int pointIndex) {
			this.pointIndex = pointIndex;
		}

		@Override
		public int compare(JCDataThreshold t1, JCDataThreshold t2) {
			double value1 = t1.getYValue(pointIndex);
			double value2 = t2.getYValue(pointIndex);
			if (value1 == holeValue || Double.isNaN(value1))

				return 1;
			if (value2 == holeValue || Double.isNaN(value2))
				return -1;
			if (value1 > value2)
				return 1;
			if (value1 < value2)
				return -1;
			return 0;
		}
	}

	/**
	 * This class provides a reverse iterator for the threshold list, for cases
	 * were this is required
	 */
	class ThresholdIterator implements Iterator<JCDataThreshold> {
		/**
		 * Lazy iterator over the sorted list, forwards or backwards, that yields only usable
		 * thresholds lying between yOrigin and the bar's value.
		 */
		protected List<JCDataThreshold> thresholds = null;
		protected boolean reversed = false;
		protected int pointIndex = -1;
		protected double yValue = Double.NaN;
		protected ListIterator<JCDataThreshold> iterator = null;
		/**
		 * Lookahead that hasNext fills and next hands out.
		 */
		protected JCDataThreshold next = null;

		ThresholdIterator(List<JCDataThreshold> thresholds, boolean reversed,
				int pointIndex, double yValue) {
			this.thresholds = thresholds;
			this.reversed = reversed;
			this.pointIndex = pointIndex;
			this.yValue = yValue;
			// A null list or a hole value leaves iterator null, so hasNext is false and next
			// returns null.
			if (thresholds != null && yValue != holeValue)
				iterator = thresholds.listIterator(reversed ? thresholds.size()
						: 0);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Remove is not supported"
					+ "by this iterator!");
		}

		@Override
		public boolean hasNext() {
			// Exit error checking
			if (thresholds == null || iterator == null)
				return false;
			// If next already available, return immediately
			if (next != null)
				return true;

			// Otherwise, read next, skipping bad ones, and return result
			while (reversed ? iterator.hasPrevious() : iterator.hasNext()) {
				// reversed starts at the end of the list and walks toward its start.
				Object nextOne = reversed ? iterator.previous() : iterator
						.next();
				JCDataThreshold dataThreshold = (JCDataThreshold) nextOne;
				if (dataThreshold == null)
					continue;

				double threshY = dataThreshold.getYValue(pointIndex);
				if (threshY == holeValue || Double.isNaN(threshY))
					continue;
				// Keep only thresholds lying between the origin and the value
				if ((threshY >= yOrigin) ^ (yValue > threshY))
					continue;
				// Filter example with origin 0 and value 10: 5 and 0 are kept, while 15, -5 and 10
				// itself are dropped; for value -10, -5 is kept and -15 dropped.
				next = dataThreshold;
				return true;
			}
			// all done loop on nexts, found none, return false
			return false;
		}

		@Override
		public JCDataThreshold next() {
			// Returns the cached lookahead or fetches one, and gives null rather than an exception
			// when exhausted.
			if (thresholds == null || iterator == null)
				return null;
			// If next already available, return immediately
			if (next != null) {
				JCDataThreshold threshold = next;
				next = null;
				return threshold;
			}

			// Otherwise, read next, and return result
			if (hasNext()) {
				JCDataThreshold threshold = next;
				next = null;
				return threshold;
			}

			return null;
		}
	}

}
