package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.List;

/**
 * Abstract class to provide an API to subclasses for drawing chart types.
 * <p>
 * The general design of the chart-drawing classes is:
 * <ul>
 * <li>each chart type is drawn using a different subclass of ChartDraw</li>
 * <li>an object of the correct ChartDraw subclass is instantiated based on the
 * chart type of the data view</li>
 * </ul>
 * <p>
 * Class names for each ChartDraw subclass can be set on per-chart-type
 * basis through the static setDrawClass() method.
 */
public abstract class ChartDraw 
	extends TrackChange
	implements Drawable, Serializable {     


	public ChartDraw() { }

	/**
	 * Creates a drawable for the given data view.
	 * The makeDrawObject method is the usual way to obtain an instance
	 * of the drawable class that matches the data view.
	 * <p>
	 * @param d the ChartDataView
	 */

	public ChartDraw(ChartDataView d) {
		super();
		setDataView(d);
	}

	// utility methods

	void addClippedPoint(PlotPoint points[], int count, double optimizeX, double optimizeY,
			JCAxis xAxis, JCAxis yAxis, boolean swapAxes, boolean drawPoint) {
		// Overwrites the fields of the PlotPoint already in this slot, so the slot must hold a
		// non-null object.
		PlotPoint point = points[count];
		// With swapped axes the y value maps to the horizontal pixel and the x value to the
		// vertical one.
		if (swapAxes) {
			point.px = yAxis.toPixel(optimizeY, drawFront);
			point.py = xAxis.toPixel(optimizeX, drawFront);
		} else {
			point.px = xAxis.toPixel(optimizeX, drawFront);
			point.py = yAxis.toPixel(optimizeY, drawFront);
		}
		point.drawPoint = drawPoint;
		point.valid = true;
	}

	/** 
	 * Provided to allow computations based on new model data to be made
	 * e.g. statistical lines etc.
	 */

	protected void calcTransientData() {}


	/** 
	 * Draw method implemented by subclasses.
	 * @param g the Graphics context
	 */

	public abstract void draw(Graphics g);


	/**
	 * Draws the appropriate indicators for the given data pt.
	 */

	public void draw(Graphics g, int x, int y) {}


	/**
	 *	Draw the category (x-axis) grid cheaply -- draw the lines, then 
	 *	use the back axis to redraw the outline.
	 */

	int drawXAxisTroughGrid(Graphics g, int seriesPos, int pointPos, JCAxis categoryAxis,
			int direction, double xValue, int limit1, int limit2,
			double yPos, double yZero, double[] dataValues, int iStart, int iLimit,
			JCLineStyle grid) {

		boolean aboveLine = isDrawOverBar(inverted, direction, pointPos, seriesPos, xValue,
				yZero, yPos);
		int startLimit, endLimit;

		/*	Get the draw limits, which vary according to the direction of the axis.
		 */

		if (((inverted && pointPos <= 0) || (!inverted && seriesPos <= 0))) { 
			startLimit = limit2;
			endLimit = limit1;
		} else {
			startLimit = limit1;
			endLimit = limit2;
		}

		/*	Get the axis min/max at which the outline is redrawn.
		 */

		double outlineLimit = (iLimit == 1 ? categoryAxis.getMin() : categoryAxis.getMax());

		// skip hole values...

		while (iStart >= 0 && iStart < dataValues.length && dataValues[iStart] == Double.MAX_VALUE) {
			iStart += iLimit;
		}

		// now do the actual drawing

		boolean useHardcodedStyle = grid.updateGraphics(g);
		if ((!inverted && seriesPos > 0) || (inverted && pointPos > 0)) {	// draw to the right

			// The walk stops at the first value whose pixel passes the limit, which is startLimit
			// when drawing over the bar and endLimit otherwise.
			while (iStart >= 0 && iStart < dataValues.length
					&& categoryAxis.toPixel(dataValues[iStart], drawFront) <= (aboveLine ? startLimit : endLimit)) {
				if (useHardcodedStyle) {
					categoryAxis.drawGridLineInTrough(g, grid, dataValues[iStart]);
				}
				// Exact match only. The grid style is reset before the outline is drawn and
				// reapplied afterwards.
				if (dataValues[iStart] == outlineLimit) {
					grid.resetGraphics(g);
					if (iLimit == 1) {
						categoryAxis.postDrawOutlineTrough(g, 1);
					} else {
						categoryAxis.postDrawOutlineTrough(g, 2);
					}
					grid.updateGraphics(g);
				}
				iStart += iLimit;
			}

		} else {	// draw to the left

			while (iStart >= 0 && iStart < dataValues.length 
					&& categoryAxis.toPixel(dataValues[iStart], drawFront) > (aboveLine ? startLimit : endLimit)) {

				if (useHardcodedStyle) {
					categoryAxis.drawGridLineInTrough(g, grid, dataValues[iStart]);
				}
				if (dataValues[iStart] == outlineLimit) {
					grid.resetGraphics(g);
					if (iLimit == 1) {
						categoryAxis.postDrawOutlineTrough(g, 1);
					} else {
						categoryAxis.postDrawOutlineTrough(g, 2);
					}
					grid.updateGraphics(g);
				}
				iStart += iLimit;
			}
		}
		grid.resetGraphics(g);
		// The first index not drawn, or an index outside the array once it is used up, so the
		// caller can resume from here.
		return iStart;
	}

	int endEdit(JCDataIndex point, int x, int y) {
		return -1;
	}

	void finalDrawAxisTroughGrid(Graphics g, JCAxis categoryAxis, JCAxis valueAxis, int direction, boolean finishTrough,
			double[] dataValues, int iStart, int iLimit, JCLineStyle grid) {

		// Skipped when finishTrough is set; both bounds are Double.MAX_VALUE, as in
		// tryDrawYAxisTroughGrid.
		if (!finishTrough && valueAxis.isVisible() && valueAxis.gridVisible) {
			valueAxis.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
		}
		if (categoryAxis.isVisible() && categoryAxis.gridVisible) {
			boolean useHardcodedStyle = grid.updateGraphics(g);

			// skip hole values...

			while (iStart >= 0 && iStart < dataValues.length && dataValues[iStart] == Double.MAX_VALUE) {
				iStart += iLimit;
			}

			// Every remaining value is drawn, with no pixel limit as in drawXAxisTroughGrid.
			while (iStart >= 0 && iStart < dataValues.length) {
				if (useHardcodedStyle) {
					categoryAxis.drawGridLineInTrough(g, grid, dataValues[iStart]);
				}
				iStart += iLimit;
			}
			grid.resetGraphics(g);
		}
		if (!finishTrough) {
			valueAxis.postDrawOutlineTrough(g, 3);
		}
		if (direction == 0) {
			categoryAxis.postDrawOutlineTrough(g, 2);
		} else {
			categoryAxis.postDrawOutlineTrough(g, 1);
		}
	}

	/**
	 * Attempts to clip 2D and 3D lines for financial type series (hilo, hiloc,
	 * candle and stock).
	 */

	void financialClip(double optimizeX, double optimizeY,
			double previousX, double previousY, MinMax ptXLimits,
			MinMax ptYLimits, PlotPoint[] points, boolean swapAxes,
			boolean drawPoint) {
		double xLower = ptXLimits.min;
		double xUpper = ptXLimits.max;
		double yLower = ptYLimits.min;
		double yUpper = ptYLimits.max;
		boolean drawOptimizePoint = true;
		boolean drawPreviousPoint = true;
		// A hole in any coordinate drops the segment and leaves points unwritten.
		if (optimizeY == dataObject.getHoleValue() ||
				optimizeX == dataObject.getHoleValue() ||
				previousY == dataObject.getHoleValue() ||
				previousX == dataObject.getHoleValue()) {
			return;
		}
		// Only segments sharing an x or a y value are clipped; any other segment leaves points
		// unwritten.
		boolean sameX = optimizeX == previousX;
		boolean sameY = optimizeY == previousY;
		if (!sameX && !sameY) {
			return;
		}
		// A segment wholly above or below the range is kept, clamped to the bound, only if it is
		// horizontal and drawPoint is set.
		if ((optimizeY < yLower && previousY < yLower) ||
				(optimizeY > yUpper && previousY > yUpper)) {
			if (!sameY || !drawPoint) {
				return;
			}
		}
		// Clamping turns off the marker at that end, e.g. with yUpper 100 a y of 120 becomes 100
		// and is drawn without a point.
		if (optimizeY < yLower) {
			optimizeY = yLower;
			drawOptimizePoint =  false;
		} else if (optimizeY > yUpper) {
			optimizeY = yUpper;
			drawOptimizePoint =  false;
		}
		if (previousY < yLower) {
			previousY = yLower;
			drawPreviousPoint = false;
		} else if (previousY > yUpper) {
			previousY = yUpper;
			drawPreviousPoint = false;
		}
		// A segment wholly left or right of the range is dropped regardless of drawPoint.
		if ((optimizeX < xLower && previousX < xLower) ||
				(optimizeX > xUpper && previousX > xUpper)) {
			return;
		}
		if (optimizeX < xLower) {
			optimizeX = xLower;
			drawOptimizePoint =  false;
		} else if (optimizeX > xUpper) {
			optimizeX = xUpper;
			drawOptimizePoint =  false;
		}
		if (previousX < xLower) {
			previousX = xLower;
			drawPreviousPoint = false;
		} else if (previousX > xUpper) {
			previousX = xUpper;
			drawPreviousPoint = false;
		}
		// Slot 0 gets the current point and slot 1 the previous one, so points needs at least two
		// entries.
		addClippedPoint(points, 0, optimizeX, optimizeY, xaxis, yaxis, swapAxes, drawOptimizePoint);
		addClippedPoint(points, 1, previousX, previousY, xaxis, yaxis, swapAxes, drawPreviousPoint);
	}

	void finishDrawYAxisTroughGrid(Graphics g, int seriesPos, int pointPos, JCAxis valueAxis,
			int index, double yValue, double xZero) {

		if ((!inverted && ((index == 0 && pointPos >= 0) || (index == 1 && pointPos < 0)))
				|| (inverted && ((index == 0 && seriesPos < 0) || (index == 1 && seriesPos >= 0)))){
			// fill toward the axis min; outline side 2 closes that end
			if (valueAxis.isVisible() && valueAxis.gridVisible) {
				// The fill stops at the lower of yValue and xZero.
				valueAxis.drawGridInTrough(g, -Double.MAX_VALUE, Math.min(yValue, xZero));
			}
			valueAxis.postDrawOutlineTrough(g, 2);
		} else {
			// fill toward the axis max; outline side 1 closes that end
			if (valueAxis.isVisible() && valueAxis.gridVisible) {
				valueAxis.drawGridInTrough(g, Math.max(xZero, yValue), Double.MAX_VALUE);
			}
			valueAxis.postDrawOutlineTrough(g, 1);
		}
	}

	// returns ChartDraw implementation for the given chartIntData constant

	public static String getDrawClass(int chartIntData) {
		// chartIntData indexes drawables directly; an index outside it throws.
		return drawables[chartIntData];
	}

	// accessing the drawables

	public static String[] getDrawables() {
		// Returns the static array itself, so writes to it change what makeDrawObject creates.
		return drawables;
	}
	
	/**
	 * Returns the number of ChartDataViewSeries that make up one data point.
	 */
	
	public int getNumSeriesPerData() {
		return NUM_SERIES_PER_DATA;
	}

	// checks if the bar's front lies entirely between the two limits

	boolean isDrawFinalGridAndTrough(BarPoint bar, boolean finishTrough,
			boolean vertical, int index1, int index2) {
		// With finishTrough set or no bar, the final grid and trough are always drawn.
		if (finishTrough) {
			return true;
		}
		if (bar == null) {
			return true;
		}
		int p1, p2;
		if (vertical) {
			p2 = bar.front.y + bar.front.height;
			p1 = bar.front.y;
		} else {
			p1 = bar.front.x;
			p2 = bar.front.x + bar.front.width;
		}
		int max = Math.max(index1, index2);
		int min = Math.min(index1, index2);
		// The limits may come in either order, e.g. a front at x 40, width 20 lies within limits
		// 100 and 30.
		if (p1 <= max && p2 <= max && p1 >= min && p2 >= min) {
			return true;
		}
		return false;
	}

	boolean isDrawOverBar(boolean inverted, int direction, int pointPos, int seriesPos, double yPos, double yZero, double xZero) {

		if ((!inverted && ((direction == 0 && pointPos <= 0) || (direction != 0 && pointPos > 0)))
				|| (inverted && ((direction == 0 && seriesPos > 0) || (direction != 0 && seriesPos <= 0)))){
			// filling to the top/right
			if (yPos >= yZero && yPos >= xZero) {
				return true;
			}
		} else {
			if (yPos <= yZero && yPos <= xZero) {
				return true;
			}
		}
		return false;
	}

	public boolean isDrawingOnFront() {
		return drawFront;
	}
	
	// Factory method
	
	public static ChartDraw makeDrawObject(ChartDataView d) {

		// instantiate and return the chart drawable subclass

		ChartDraw df = null;
		try {
			// The class needs a public no-argument constructor; any failure, including a bad chart
			// type index, becomes a RuntimeException, so null is never returned.
			df = (ChartDraw)
			(Class.forName(drawables[d.getChartType()])).newInstance();
		}
		catch (Throwable t) {
			t.printStackTrace();
			df = null;

			throw new RuntimeException("Could not find a drawable for chart type "+
					d.getChartType());
		}

		// fill in the drawable's fields

		if (df != null) {
			df.setDataView(d);
		}
		return df;
	}

	public JCDataIndex pick(Point p, int type) {
		return null;
	}

	// counts the visible series and decides whether to draw on the front plane

	public void recalc(){
		// Reset first; on a null or empty series list the count stays zero and drawFront keeps its
		// previous value.
		numActiveDataSeries = 0;       

		List series = dataObject.getSeries();
		if (series == null || series.size() == 0) {
			return;
		}
		for (int s = 0; s < series.size(); s++) {
			ChartDataViewSeries r = ((ChartDataViewSeries)series.get(s));
			if (r.isVisible()) {
				numActiveDataSeries++;
			}
		}
		// Drawing moves off the front plane only for a 3D chart area showing a non-3D chart type,
		// unless both axes and the view all ask for the front plane.
		if (chartArea != null  && chartArea.getDraw3D() && !dataObject.is3DChartType() && 
				!(dataObject.getXAxis().frontPlane && dataObject.getYAxis().frontPlane &&
						dataObject.getDrawFrontPlane())) {
			drawFront = false;
		} else {
			drawFront = true;
		}        
	}

	public void recalc(int eventType, int eventFlags) {}

	// overridden to propagate changed to ChartDataView once changed is cleared

	public void setChanged(boolean is, int index) {
		super.setChanged(is, index);
		// Once cleared, the view's flag is cleared too, with false as its third argument.
		if (!changed && dataObject != null) {
			dataObject.setChanged(false, 0, false);
		}
	}

	// overridden to propagate changed to ChartDataView once changed is cleared
	// (specific version)
	// the boolean indicates whether the superclass handling is used or not

	public void setChanged(boolean is, int element, boolean propagate) {
		if (propagate) {
			setChanged(is, element);
		} else {
			// Sets the field directly instead of going through TrackChange.setChanged.
			changed = is;		// do NOT set changed on dataObject
			if (!changed && dataObject != null) {
				dataObject.setChanged(false, 0, false);
			}
		}
	}
	
	public void setDataView(ChartDataView d) {
		dataObject = d;
		// d and its parent must be non-null.
		chartArea = d.getParent().getChartArea();
		if (dataObject != null) {
			chartType = dataObject.getChartType();
		}
	}

	// accessing the resources

	public static void setDrawClass(int chartIntData, String className) {
		// Changes the shared static table, so every later makeDrawObject call for this type in any
		// chart uses the new class.
		drawables[chartIntData] = className;
	}

	public static void setDrawables(String[] d) {

		// More than 12 entries are required so indices 0 to 12 of the built-in types stay valid;
		// the array is kept as given.
		if (d.length > 12) {
			drawables = d;
		} else {
			throw new IllegalArgumentException("Array too small for pre-existing chart types");
		}
	}

	void showEdit(JCDataIndex point, int mouse, int pos) {}

	void startEdit(JCDataIndex point) {}

	// returns TROUGH_NOT_DRAWN, TROUGH_DRAWN or FINISH_TROUGH_LATER
	
	int tryDrawYAxisTroughGrid(Graphics g, int seriesPos, int pointPos, JCAxis valueAxis,
			int startPixel, int endPixel) {
		boolean troughDrawn = false;
		boolean finishLater = false;
		// A trough wholly past the axis line gets its grid and outline now; one that straddles it
		// gets only the grid now and reports FINISH_TROUGH_LATER, which takes precedence.
		if ((!inverted && seriesPos > 0) || (inverted && pointPos > 0)) {	// draw to the right
			if (startPixel > valueAxis.linePosition()) {
				if (valueAxis.isVisible() && valueAxis.gridVisible) {
					valueAxis.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				valueAxis.postDrawOutlineTrough(g, 3);
				troughDrawn = true;
			} else if (endPixel > valueAxis.linePosition()) {
				if (valueAxis.isVisible() && valueAxis.gridVisible) {
					valueAxis.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				finishLater = true;
				troughDrawn = true;
			}
		} else {	// draw to the left
			// Mirror of the right-hand case, with endPixel and startPixel swapped.
			if (endPixel < valueAxis.linePosition()) {
				if (valueAxis.isVisible() && valueAxis.gridVisible) {
					valueAxis.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				valueAxis.postDrawOutlineTrough(g, 3);
				troughDrawn = true;
			} else if (startPixel < valueAxis.linePosition()) {
				if (valueAxis.isVisible() && valueAxis.gridVisible) {
					valueAxis.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
				}
				finishLater = true;
				troughDrawn = true;
			}
		}
		return finishLater ? FINISH_TROUGH_LATER : troughDrawn ? TROUGH_DRAWN : TROUGH_NOT_DRAWN;
	}

	public Point unpick(int x, int y) {
		return null;
	}

	//  Resources

	public static String[] drawables = {

		"com.klg.jclass.chart.FastPlotChartDraw",
		"com.klg.jclass.chart.FastPlotChartDraw",
		"com.klg.jclass.chart.PolarChartDraw",
		"com.klg.jclass.chart.RadarChartDraw",
		"com.klg.jclass.chart.RadarChartDraw",
		"com.klg.jclass.chart.FastHiloChartDraw",
		"com.klg.jclass.chart.FastHLOCChartDraw",
		"com.klg.jclass.chart.FastCandleChartDraw",
		"com.klg.jclass.chart.AreaChartDraw",
		"com.klg.jclass.chart.BarChartDraw",
		"com.klg.jclass.chart.SBarChartDraw",
		"com.klg.jclass.chart.PieChartDraw",
		"com.klg.jclass.chart.SAreaChartDraw"
	};   

	//  Constants

	/**
	 * Number to adjust the amount of space for the x-axis labels.
	 */
	public static final int BASE_MARGIN = 10;
	
	/**
	 * Default number of ChartDataSeries that make up one logical series.
	 */
	
	public static final int NUM_SERIES_PER_DATA = 1;
	
	/**
	 * Return codes of tryDrawYAxisTroughGrid.
	 */
	static final int TROUGH_NOT_DRAWN = 0;
	static final int TROUGH_DRAWN = 1;
	static final int FINISH_TROUGH_LATER = 2;

	/*
	 *  Instance vars
	 *--------------------------------------------------------------*
	 */

	/**
	 * Used by subclasses to store the series currently being drawn.
	 */
	protected List seriesList = null;

	/**
	 * Used internally to determine if the chart is to be drawn
	 * inverted.
	 */
	protected boolean inverted = false;

	// cached hole value

	protected double holeValue = Double.MAX_VALUE;

	// flags

	boolean fastUpdate = false;

	// optimization

	boolean cachePlotData = true;

	protected JCAxis xaxis = null;
	protected JCAxis yaxis = null;

	// type of chart handled
	int chartType = -1;

	// data object it is associated with
	protected ChartDataView dataObject = null;

	// Chart area object.  This is obtained from the dataObject.getParent().getChartArea()
	// and is set in setDataView().
	protected JCChartArea chartArea = null;

	// number of visible series, counted in recalc()
	protected int numActiveDataSeries;
	// whether drawing is done on the front plane
	protected boolean drawFront = true;

}
