package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The parent class containing functionality for drawing all chart types. This
 * abstract class provides the necessary methods for drawing data in the chart
 * area.
 */
public abstract class ChartDraw extends TrackChange implements Drawable, Serializable {
	protected List<ChartDataViewSeries> seriesList = null;
	protected boolean inverted = false;        // Switch x/y axes if true
	protected double holeValue = Double.MAX_VALUE;
	protected boolean fastUpdate = false;
	protected boolean cachePlotData = true;    // Allows caching of calculated
	// plot points when no part of the plot area changes
	//cached variables
	protected JCAxis xaxis = null;
	protected JCAxis yaxis = null;
	protected int chartType = -1;

	protected ChartDataView dataObject = null;  //DataView
	protected JCChartArea chartArea = null;

	protected int numActiveDataSeries;
	protected boolean drawFront = true;
	protected boolean usingDoublePixels = false;

	//able to add new chart types
	public static String drawables[] =
			{
					"com.klg.jclass.chart.FastPlotChartDraw", //Plot Chart
					"com.klg.jclass.chart.FastPlotChartDraw", //XYPlot Chart
					"com.klg.jclass.chart.PolarChartDraw", //Polar Chart
					"com.klg.jclass.chart.RadarChartDraw", //Radar Chart
					"com.klg.jclass.chart.AreaRadarChartDraw", //AreaRadar Chart
					"com.klg.jclass.chart.FastHiloChartDraw", //HiLo Chart
					"com.klg.jclass.chart.FastHLOCChartDraw", //HLOC Chart
					"com.klg.jclass.chart.FastCandleChartDraw", //Candle Chart
					"com.klg.jclass.chart.AreaChartDraw", //Area Chart
					"com.klg.jclass.chart.BarChartDraw", //Bar Chart
					"com.klg.jclass.chart.SBarChartDraw", //StackedBar Chart
					"com.klg.jclass.chart.PieChartDraw", //Pie Chart
					"com.klg.jclass.chart.SAreaChartDraw", //StackedArea Chart
					"com.klg.jclass.chart.TimeLineChartDraw", //TimeLine Chart
			};
	/**
	 * Drawable class used for plot charts whose format uses a general path.
	 */
	public static String generalPathPlotDrawable = "com.klg.jclass.chart.GeneralPathPlotChartDraw";

	/**
	 * Set to a default value to be used as the base margin for each axis.
	 */
	public static final int BASE_MARGIN = 10;

	/**
	 * Default number of MultiDataSeries that compose a DataSeries.
	 */
	public static final int NUM_SERIES_PER_DATA = 1;

	public ChartDraw() {
	}

	/**
	 * The ChartDraw object has a ChartDataView object associated with it.
	 */
	public void setDataView(ChartDataView data) {
		dataObject = data;
		chartArea = null;
		if (dataObject != null) {
			JCChart chart = dataObject.getParent();
			if (chart != null) {
				chartArea = chart.getChartArea();
			}
			chartType = dataObject.getChartType();
		}
	}

	/**
	 * The ChartDraw object has a ChartDataView object associated with it.
	 */
	public ChartDraw(ChartDataView data) {
		setDataView(data);
	}

	/**
	 * Return a ChartDraw object of the type specified by the chart type of
	 * the given data view.
	 */
	public static ChartDraw makeDrawObject(ChartDataView dv) {
		int cType;
		ChartDraw rval;

		if (dv == null) {
			return null;
		}
		cType = dv.getChartType();
		try {
			String drawableClassName = drawables[cType];

			//special handling for plot chart (type 0) using a general path
			if (cType == 0) {
				// For type 0 the format of series 0 must be a JCPlotChartFormat, or the cast fails
				// and is reported as a missing drawable.
				JCPlotChartFormat format = (JCPlotChartFormat) dv.getChartFormat(0);
				if (format.isGeneralPathPlotUsed()) {
					drawableClassName = generalPathPlotDrawable;
				}
			}
			// Class.forName(...).newInstance() needs a public no-argument constructor in every
			// registered class. Any failure, including a chart type outside the array or a wrong
			// format class, becomes a RuntimeException.
			rval = (ChartDraw) Class.forName(drawableClassName).newInstance();
		} catch (Throwable e) {
			if (dv.chart != null) {
				dv.chart.getErrorLog().logErrorMessage("makeDrawObject", e);
			}
			throw new RuntimeException("Could not find a drawable for chart type " +
					cType);
		}
		if (rval != null) {
			rval.setDataView(dv);
		}
		return rval;
	}

	/**
	 * Set the name of the class to use for drawing a specific chart type. The
	 * new class must extend com.klg.jclass.chart.ChartDraw. The new class
	 * should be compiled such that it is available to the
	 * <i>Class.forName()</i> method.
	 * <p>
	 * <h3>Example</h3>
	 * <pre>
	 *   ...
	 *   ChartDraw.setDrawClass(0,
	 * 			  "com.klg.jclass.chart.FastPlotChartDraw");
	 *   ...
	 * </pre>
	 */
	public static void setDrawClass(int chartType, String className) {
		// The array is static, so this affects every chart created afterwards but not draw objects
		// that already exist. An index outside the array throws.
		drawables[chartType] = className;
	}

	/**
	 * Gets the name of the drawable class associated with the specified chart
	 * type.
	 *
	 * @see #setDrawClass
	 */

	public static String getDrawClass(int chartType) {
		return drawables[chartType];
	}

	/**
	 * Sets the drawables array.
	 *
	 * @param drawablesArray The new array containing strings to represent the new
	 *                       ChartDraw classes to be used.
	 */

	public static void setDrawables(String[] drawablesArray) {
		// Check here to ensure that the array is large enough to accommodate the
		// pre-existing chart types.
		if (drawablesArray.length <= 13) {
			throw new IllegalArgumentException("Array too small for pre-existing chart types");
		}
		drawables = drawablesArray;
	}

	/**
	 * Returns the drawables array. The drawables array contains the names of the
	 * ChartDraw classes, indexed by chart type.
	 */
	public static String[] getDrawables() {
		// This returns the live array, so writes into it change later makeDrawObject lookups just
		// as setDrawClass does.
		return drawables;
	}

	/**
	 * Recalculates the drawing state from the associated DataObject.
	 */
	@Override
	public void recalc() {
		chartDrawRecalc();
	}

	protected void chartDrawRecalc() {
		numActiveDataSeries = 0;
		// dataObject must be set before recalc is called.
		List<ChartDataViewSeries> series = dataObject.getSeries();

		if (series == null || series.size() == 0) {
			// With no series, only the count is reset; usingDoublePixels and drawFront keep their
			// previous values.
			return;
		}
		for (ChartDataViewSeries value : series) {
			if (value.isVisible()) {
				numActiveDataSeries++;
			}
		}
		usingDoublePixels = dataObject.isUsingDoublePixels();

		// Evaluates whether the drawing is currently to be on the front or back
		// (for 3D charts).
		drawFront = (chartArea == null) || (!chartArea.getDraw3D() ||
				dataObject.is3DChartType() ||
				(dataObject.getXAxis().frontPlane &&
						dataObject.getYAxis().frontPlane && dataObject.getDrawFrontPlane()));

	}

	/**
	 * Recalculates the drawing state for the given range of points.
	 */
	public void recalc(int startPoint, int endPoint) {
	}

	/**
	 * ChartDraw() subclasses implement this method to draw data in the chart area
	 * associated with the specified DataObject.
	 *
	 * @param gc         The Graphics context for drawing the object.
	 * @param startPoint The index of first point to draw.
	 * @param endPoint   The first index after the last point to draw.
	 */
	public void draw(Graphics gc, int startPoint, int endPoint) {
	}

	protected Color getLineColor(double x1, double y1, double x2, double y2,
	                             JCLineStyle lineStyle) {
		Color col = null;
		JCDrawableColorHandler colorHandler =
				(dataObject == null) ? null : dataObject.getColorHandler();

		// Without a color handler this returns null and the line style color is not used. The
		// style color is only a fallback when the handler returns null.
		if (colorHandler != null) {
			col = colorHandler.getColor(x1, y1, x2, y2);
			if (col == null) {
				col = lineStyle.getColor();
			}
		}
		return col;
	}

	protected Color getSymbolColor(double x1, double y1) {
		Color col = null;
		JCDrawableColorHandler colorHandler =
				(dataObject == null) ? null : dataObject.getColorHandler();

		if (colorHandler != null) {
			col = colorHandler.getColor(x1, y1);
		}
		return col;
	}

	/**
	 * Sets whether the data has changed. When the change flag is cleared,
	 * the associated DataView's change flag is cleared as well.
	 *
	 * @param changedValue true if changed, false if reset or retrieved
	 * @param flags        additional information about the nature of
	 *                     the change
	 */
	@Override
	public void setChanged(boolean changedValue, int flags) {
		super.setChanged(changedValue, flags);
		if (changed == false && dataObject != null) {
			// The data view is cleared with updateParent false, so clearing does not spread beyond
			// it.
			dataObject.setChanged(false, 0, false);
		}
	}

	/**
	 * Sets whether the data has changed, and whether a parent should be
	 * updated. When the change flag is cleared, the associated DataView's
	 * change flag is cleared as well.
	 *
	 * @param changedValue true if changed, false if reset or retrieved
	 * @param flags        additional information about the nature of the change
	 * @param updateParent true when the parent should also be updated,
	 *                     false otherwise
	 */
	@Override
	public void setChanged(boolean changedValue,
	                       int flags, boolean updateParent) {
		if (updateParent) {
			setChanged(changedValue, flags);
		} else {
			// Without a parent update, the flag is set directly and flags is ignored.
			changed = changedValue;
			if (changed == false && dataObject != null) {
				dataObject.setChanged(false, 0, false);
			}
		}
	}

	protected void calcTransientData() {
	}

	/**
	 * Determine the data point at a screen coordinate associated with the
	 * current ChartDraw instance.
	 * <P>ChartDraw subclasses will override this method if they provide
	 * the functionality.
	 *
	 * @param p     the point to use for the hit-test (in screen coordinates).
	 * @param focus which part (e.g. symbol) of the point to highlight
	 * @return the indexes for the data point at the screen coordinate.
	 * Returns null if no data point found.
	 */
	public JCDataIndex pick(Point p, int focus) {
		return null;
	}

	/**
	 * Picks the data point for a series; by default the same as pick().
	 */
	public JCDataIndex pickSeries(Point p, int focus) {
		return pick(p, focus);
	}

	/**
	 * Calculates a point for this ChartDraw's data instance using the pixel and
	 * series indices.
	 *
	 * @param pt          The pixel point index
	 * @param seriesIndex The series index
	 * @return a point created using the index
	 */
	public Point unpick(int pt, int seriesIndex) {
		return null;
	}

	/**
	 * Calculates a point on the chart for this ChartDraw's data
	 * instance using the specified "coordinate" and indices.
	 * Returns null unless overridden by a subclass.
	 *
	 * @param label         The chart label
	 * @param dataIndex     The JCDataIndex to get the position from
	 * @param dataIndexMode Which part of the point to use
	 * @return a Point containing the position
	 */
	public Point calcDataIndexPosition(JCChartLabel label,
	                                   JCDataIndex dataIndex, int dataIndexMode) {
		return null;
	}

	void startEdit(JCDataIndex di) {
	}

	void showEdit(JCDataIndex di, int x, int y) {
	}

	int endEdit(JCDataIndex di, int x, int y) {
		return -1;
	}

	/**
	 * Return the number of MultiDataSeries associated with each Pick, Hole etc.
	 */
	public int getNumSeriesPerData() {
		return NUM_SERIES_PER_DATA;
	}


	/**
	 * Check if a point is assumed to be invalid.
	 *
	 * @return true if:
	 * 1. value equals the hole value
	 * 2. value is zero or negative for log axes
	 * false otherwise
	 */
	protected boolean isHoleValue(double value, boolean isLog) {
		// The hole value is compared by exact equality. On a log axis, zero and negative values
		// are also treated as holes because they cannot be placed.
		return (value == holeValue) || (isLog && value <= 0);
	}

	/*
	 * Determine whether the point should be adjusted to the left or to the
	 * right of the cluster value.
	 */
	protected AxisHandler.ClusterAdjustment
	getClusterAdjustment(double x, double xClusterValue) {
		// Equal values, and NaN in either argument, give NONE because both comparisons are false.
		if (x < xClusterValue) {
			return AxisHandler.ClusterAdjustment.LEFT;
		} else if (x > xClusterValue) {
			return AxisHandler.ClusterAdjustment.RIGHT;
		} else {
			return AxisHandler.ClusterAdjustment.NONE;
		}
	}

	/**
	 * Determine the distance between the pick point and the line; for focus 1
	 * only the distance along the x direction to the nearest endpoint is used.
	 */
	protected double calcDistanceToLine(Point2D.Double pickPoint, int pix_x1,
	                                    int pix_y1, int pix_x2, int pix_y2, int focus) {

		double distHiLo;
		switch (focus) {
			case 1:
				// With focus 1, only the coordinate along the category direction is compared. For
				// example, ends at 10 and 20 with p=13 give a distance of 3.
				double p = inverted ? pickPoint.getY() : pickPoint.getX();
				distHiLo = Math.min(Math.abs(pix_x1 - p), Math.abs(pix_x2 - p));
				break;

			default:
				// The endpoints are swapped when inverted, so they are in the same screen
				// orientation as pickPoint.
				Point2D.Double endPoint1 = inverted ? new Point2D.Double(pix_y1, pix_x1) :
						new Point2D.Double(pix_x1, pix_y1);
				Point2D.Double endPoint2 = inverted ? new Point2D.Double(pix_y2, pix_x2) :
						new Point2D.Double(pix_x2, pix_y2);
				distHiLo = JCChartUtil.getDistanceToVector(endPoint1, endPoint2, pickPoint);
		}
		return distHiLo;
	}

	/**
	 * Clip a vertical or horizontal line segment to the axis limits.
	 */
	protected void financialClip(double x1, double y1, double x2, double y2, MinMax xlim,
	                             MinMax ylim, PlotPoint[] arr, boolean inverted, boolean moveLine) {

		double xMin = xlim.min, xMax = xlim.max;
		double yMin = ylim.min, yMax = ylim.max;
		boolean draw1 = true;
		boolean draw2 = true;

		double hv = dataObject.getHoleValue();
		// A coordinate equal to the view's hole value makes the whole segment skipped. arr is then
		// left untouched, so its slots keep whatever state they held before.
		if ((y1 == hv) || (x1 == hv) || (y2 == hv) || (x2 == hv)) {
			return;
		}

		boolean vertical = (x1 == x2);
		boolean horizontal = (y1 == y2);

		if (!(vertical || horizontal)) {
			return;
		}

		// A segment wholly above or below the y range is dropped. The exception is a horizontal
		// segment with moveLine, which is kept and clamped onto the nearest y limit.
		if (((y1 < yMin && y2 < yMin) || (y1 > yMax && y2 > yMax)) &&
				!(horizontal && moveLine)) {
			return;
		}

		// A clamped endpoint is still stored and marked valid, but its drawPoint is false, so only
		// points inside the limits are flagged for drawing. For example, y1=-5 with ylim 0..10
		// becomes y1=0, draw1=false.
		if (y1 < yMin) {
			y1 = yMin;
			draw1 = false;
		} else if (y1 > yMax) {
			y1 = yMax;
			draw1 = false;
		}

		if (y2 < yMin) {
			y2 = yMin;
			draw2 = false;
		} else if (y2 > yMax) {
			y2 = yMax;
			draw2 = false;
		}

		if ((x1 < xMin && x2 < xMin) || (x1 > xMax && x2 > xMax)) {
			return;
		}

		if (x1 < xMin) {
			x1 = xMin;
			draw1 = false;
		} else if (x1 > xMax) {
			x1 = xMax;
			draw1 = false;
		}

		if (x2 < xMin) {
			x2 = xMin;
			draw2 = false;
		} else if (x2 > xMax) {
			x2 = xMax;
			draw2 = false;
		}

		// arr must hold non-null PlotPoints in slots 0 and 1. The cached xaxis and yaxis fields
		// are used here, not parameters.
		addClippedPoint(arr, 0, x1, y1, xaxis, yaxis, inverted,
				draw1);
		addClippedPoint(arr, 1, x2, y2, xaxis, yaxis, inverted,
				draw2);
	}

	/**
	 * Stores the pixel position of a clipped point in the given array slot.
	 */
	protected void addClippedPoint(PlotPoint[] arr, int pointPos, double x,
	                               double y, JCAxis xAxis, JCAxis yAxis, boolean inverted, boolean draw) {

		// Polar and radar axes leave the slot unchanged, including its valid flag.
		if (xAxis.isPolarRadar() || yAxis.isPolarRadar()) {
			return;
		}
		PlotPoint pp = arr[pointPos];
		// When inverted, the y value maps to the horizontal pixel and the x value to the vertical
		// pixel.
		if (inverted) {
			if (usingDoublePixels) {
				pp.px = yAxis.toPixelDouble(y, drawFront);
				pp.py = xAxis.toPixelDouble(x, drawFront);
			} else {
				pp.px = yAxis.toPixel(y, drawFront);
				pp.py = xAxis.toPixel(x, drawFront);
			}
		} else {
			if (usingDoublePixels) {
				pp.px = xAxis.toPixelDouble(x, drawFront);
				pp.py = yAxis.toPixelDouble(y, drawFront);
			} else {
				pp.px = xAxis.toPixel(x, drawFront);
				pp.py = yAxis.toPixel(y, drawFront);
			}
		}
		pp.drawPoint = draw;
		pp.valid = true;
	}

	/**
	 * Do special start of trough processing required by all series.
	 */
	protected int tryDrawYAxisTroughGrid(Graphics gc, int delta_x, int delta_y, JCAxis yaxis,
	                                     int bar_x1, int bar_x2) {

		boolean yTroughGridDrawn = false;
		boolean finishTroughAfterBar = false;

		if (((!inverted && delta_x > 0) || (inverted && delta_y > 0))) {
			// The bar lies wholly past the axis line, so the grid and the outline are both drawn
			// now. If the bar only crosses the line, the outline is left to
			// finishDrawYAxisTroughGrid via FINISH_TROUGH_LATER.
			if (bar_x1 > yaxis.linePosition()) {
				// grid lines for the closing vertical axis must be drawn
				// before the bar is drawn, or they'll cover the bar itself.
				if (yaxis.isVisible() && yaxis.gridVisible) {
					yaxis.drawGridInTrough(gc, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				yaxis.postDrawOutlineTrough(gc, 3);
				yTroughGridDrawn = true;
			} else if (bar_x2 > yaxis.linePosition()) {
				if (yaxis.isVisible() && yaxis.gridVisible) {
					yaxis.drawGridInTrough(gc, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				finishTroughAfterBar = true;
				yTroughGridDrawn = true;
			}
		} else {
			if (bar_x2 < yaxis.linePosition()) {
				// grid lines for the closing vertical axis must be drawn
				// before the bar is drawn, or they'll cover the bar itself.
				if (yaxis.isVisible() && yaxis.gridVisible) {
					yaxis.drawGridInTrough(gc, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				yaxis.postDrawOutlineTrough(gc, 3);
				yTroughGridDrawn = true;
			} else if (bar_x1 < yaxis.linePosition()) {
				if (yaxis.isVisible() && yaxis.gridVisible) {
					yaxis.drawGridInTrough(gc, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				finishTroughAfterBar = true;
				yTroughGridDrawn = true;
			}
		}

		// Callers tell the three results apart: FINISH_TROUGH_LATER takes precedence over
		// TROUGH_DRAWN, and TROUGH_NOT_DRAWN means nothing was drawn.
		return finishTroughAfterBar ? FINISH_TROUGH_LATER
				: (yTroughGridDrawn ? TROUGH_DRAWN : TROUGH_NOT_DRAWN);
	}

	/**
	 * Finish of trough processing required by all series.
	 */
	protected void finishDrawYAxisTroughGrid(Graphics gc, int delta_x, int delta_y, JCAxis yaxis,
	                                         boolean y_reversed, double bar_top, double bar_bottom) {

		if ((!inverted && !y_reversed && delta_y >= 0) ||
				(!inverted && y_reversed && delta_y < 0) ||
				(inverted && !y_reversed && delta_x < 0) ||
				(inverted && y_reversed && delta_x >= 0)) {
			// Grid lines are drawn below the lower end of the bar.
			if (yaxis.isVisible() && yaxis.gridVisible) {
				// Math.min and Math.max make the result independent of whether bar_top or
				// bar_bottom is numerically larger.
				yaxis.drawGridInTrough(gc, -Double.MAX_VALUE, Math.min(bar_top, bar_bottom));
			}
			yaxis.postDrawOutlineTrough(gc, 2);
		} else {
			// Grid lines are drawn above the upper end of the bar.
			if (yaxis.isVisible() && yaxis.gridVisible) {
				yaxis.drawGridInTrough(gc, Math.max(bar_bottom, bar_top), Double.MAX_VALUE);
			}
			yaxis.postDrawOutlineTrough(gc, 1);
		}
	}


	/**
	 * Draw trough for the X-Axis.
	 */
	protected int drawXAxisTroughGrid(Graphics gc, int delta_x, int delta_y, JCAxis xaxis, boolean y_reversed, double axisPos,
	                                  int bar_x1, int bar_x2, double bar_top, double bar_bottom, double[] xGridLineList, int xGridIndex, int inc, JCLineStyle gridLineStyle) {

		boolean drawOverBar = isDrawOverBar(inverted, y_reversed, delta_y, delta_x, axisPos, bar_bottom, bar_top);

		int near, far;

		if ((!inverted && delta_x > 0) || (inverted && delta_y > 0)) {
			near = bar_x1;
			far = bar_x2;
		} else {
			near = bar_x2;
			far = bar_x1;
		}

		// grid value at which the trough outline is drawn
		double troughBegin;
		// The outline is drawn when the walk reaches the axis end it starts from: getMin() when
		// walking upward, getMax() when walking downward. Matching is by exact equality.
		if (inc == 1) {
			troughBegin = xaxis.getMin();
		} else {
			troughBegin = xaxis.getMax();
		}

		// skip any massive grid values - they should never be drawn.
		while (xGridIndex >= 0 && xGridIndex < xGridLineList.length && xGridLineList[xGridIndex] == Double.MAX_VALUE) {
			xGridIndex += inc;
		}

		// The grid style is set once here, then reset before each trough outline and set again
		// after it, so the outline is never drawn in the grid line style.
		boolean drawGrid = gridLineStyle.updateGraphics(gc);

		if ((!inverted && delta_x > 0) || (inverted && delta_y > 0)) {
			while (xGridIndex >= 0 && xGridIndex < xGridLineList.length &&
					xaxis.toPixel(xGridLineList[xGridIndex], drawFront) <= (drawOverBar ? near : far)) {
				if (drawGrid) {
					xaxis.drawGridLineInTrough(gc, gridLineStyle, xGridLineList[xGridIndex]);
				}
				if (xGridLineList[xGridIndex] == troughBegin) {
					gridLineStyle.resetGraphics(gc);
					if (inc == 1) {
						xaxis.postDrawOutlineTrough(gc, 1);
					} else {
						xaxis.postDrawOutlineTrough(gc, 2);
					}
					gridLineStyle.updateGraphics(gc);
				}
				xGridIndex += inc;
			}
		} else {
			while (xGridIndex >= 0 && xGridIndex < xGridLineList.length &&
					xaxis.toPixel(xGridLineList[xGridIndex], drawFront) > (drawOverBar ? near : far)) {
				if (drawGrid) {
					xaxis.drawGridLineInTrough(gc, gridLineStyle, xGridLineList[xGridIndex]);
				}
				if (xGridLineList[xGridIndex] == troughBegin) {
					gridLineStyle.resetGraphics(gc);
					if (inc == 1) {
						xaxis.postDrawOutlineTrough(gc, 1);
					} else {
						xaxis.postDrawOutlineTrough(gc, 2);
					}
					gridLineStyle.updateGraphics(gc);
				}
				xGridIndex += inc;
			}
		}
		gridLineStyle.resetGraphics(gc);
		return xGridIndex;
	}

	protected boolean isDrawOverBar(boolean inverted, boolean y_reversed, int delta_y, int delta_x, double axisPos, double bar_bottom, double bar_top) {
		if ((!inverted && !y_reversed && delta_y <= 0) ||
				(!inverted && y_reversed && delta_y > 0) ||
				(inverted && !y_reversed && delta_x > 0) ||
				(inverted && y_reversed && delta_x <= 0)) {
			// The axis position must lie on the same side of both bar ends. An axis that falls
			// between bar_bottom and bar_top gives false.
			if (axisPos >= bar_bottom && axisPos >= bar_top) {
				return true;
			}
		} else {
			if (axisPos <= bar_bottom && axisPos <= bar_top) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Should the second partition of the trough be drawn, together with the gridlines?
	 */
	protected boolean isDrawFinalGridAndTrough(BarPoint lastBar, boolean drawOverBar, boolean inverted, int maxAxisX, int minAxisX) {
		if (drawOverBar) {
			return true;
		}
		// With no last bar there is nothing to overlap, so the final trough is always drawn.
		if (lastBar == null || lastBar.front == null) {
			return true;
		}
		int bar_x2, bar_x1;
		if (inverted) {
			bar_x2 = lastBar.front.y + lastBar.front.height;
			bar_x1 = lastBar.front.y;
		} else {
			bar_x1 = lastBar.front.x;
			bar_x2 = lastBar.front.x + lastBar.front.width;
		}
		int maxX = Math.max(maxAxisX, minAxisX);
		int minX = Math.min(maxAxisX, minAxisX);
		// The last bar must lie wholly inside the axis pixel span. min/max accept the span ends in
		// either order, so with 100 and 20 a bar from 30 to 50 gives true.
		return (bar_x1 <= maxX && bar_x2 <= maxX && bar_x1 >= minX && bar_x2 >= minX);
	}

	/**
	 * drawing trough after grid lines drawn.
	 */
	protected void finalDrawAxisTroughGrid(Graphics gc, JCAxis xaxis, JCAxis yaxis, boolean switch_order, boolean yTroughGridDrawn,
	                                       double[] xGridLineList, int xGridIndex, int inc, JCLineStyle gridLineStyle) {


		// The y axis grid is drawn here only when tryDrawYAxisTroughGrid did not already draw it.
		if (!yTroughGridDrawn && yaxis.isVisible() && yaxis.gridVisible) {
			yaxis.drawGridInTrough(gc, Double.MAX_VALUE, Double.MAX_VALUE);
		}

		if (xaxis.isVisible() && xaxis.gridVisible) {
			boolean drawGrid = gridLineStyle.updateGraphics(gc);

			// skip any massive grid values - they should never be drawn.
			while (xGridIndex >= 0 && xGridIndex < xGridLineList.length && xGridLineList[xGridIndex] == Double.MAX_VALUE) {
				xGridIndex += inc;
			}

			// Every remaining grid line from xGridIndex to the end of the list is drawn, with no
			// limit from a bar.
			while (xGridIndex >= 0 && xGridIndex < xGridLineList.length) {
				if (drawGrid) {
					xaxis.drawGridLineInTrough(gc, gridLineStyle, xGridLineList[xGridIndex]);
				}
				xGridIndex += inc;
			}
			gridLineStyle.resetGraphics(gc);
		}

		if (!yTroughGridDrawn) {
			yaxis.postDrawOutlineTrough(gc, 3);
		}
		if (!switch_order) {
			xaxis.postDrawOutlineTrough(gc, 2);
		} else {
			xaxis.postDrawOutlineTrough(gc, 1);
		}
	}

	public boolean isDrawingOnFront() {
		return drawFront;
	}

	/**
	 * Return values of tryDrawYAxisTroughGrid.
	 */
	static final int TROUGH_NOT_DRAWN = 0;
	static final int TROUGH_DRAWN = 1;
	static final int FINISH_TROUGH_LATER = 2;

	protected boolean hasTimeExclusions() {
		// Without a cached x axis there are no exclusions.
		return (xaxis != null && xaxis.hasTimeExclusions());
	}

	protected boolean checkTimeBase() {
		boolean ok = true;
		if (hasTimeExclusions()) {
			// check that the time base is valid
			Date timeBase = xaxis.getTimeBase();
			long unit = xaxis.getTimeUnit();
			Calendar cal = Calendar.getInstance();
			cal.setTime(timeBase);
			// The units are milliseconds per day, hour and minute; any other unit is accepted
			// unchecked.
			if (unit == 86400000L) {
				// Day unit: hours, minutes and seconds must be zero
				ok = (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0);
			} else if (unit == 3600000L) {
				// Hour unit: minutes and seconds must be zero
				ok = (cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0);
			} else if (unit == 60000L) {
				// Minute unit: seconds must be zero
				ok = (cal.get(Calendar.SECOND) == 0);
			}
			// The method still returns false after rounding, so the caller knows the time base did
			// not fit the unit.
			if (!ok) {
				// round down time base and warn user
				JCChartDateFormat formatter = xaxis.getAnnotationHandler().getDateFormatter();
				formatter.roundTime(timeBase, unit, JCChartDateFormat.AdjustType.ZERO);
				JCChart chart = (JCChart) chartArea.getParent();
				if (chart != null) {
					String s = "Time base has been rounded down to the current time unit.";
					chart.getErrorLog().logErrorMessage(s);
				}
			}
		}
		return ok;
	}

	protected Point[] copyPointArray(Point[] source) {
		if (source == null) {
			return null;
		}
		int sz = source.length;
		Point[] copy = new Point[sz];
		for (int i = 0; i < sz; i++) {
			// A null array gives null, but a null element inside it throws. Each Point is a new
			// object, so the copy shares nothing with the source.
			copy[i] = new Point(source[i].x, source[i].y);
		}
		return copy;
	}

	protected Point[] getTranslatedPoints(Point[] points, int dx, int dy) {
		// An empty array gives an empty array; a null array throws.
		Point[] newPoints = new Point[points.length];
		if (points.length > 0) {
			newPoints[0] = new Point(points[0].x + dx, points[0].y + dy);
			for (int i = 1; i < newPoints.length; i++) {
				// Every point is shifted by the same offset
				newPoints[i] = new Point(points[i].x + dx, points[i].y + dy);
			}
		}
		return newPoints;
	}

}
