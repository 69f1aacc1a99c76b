package com.klg.jclass.chart;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The ChartDataView is the data object which represents the data
 * of interest in the ChartArea.
 * <p>
 * <b>Note:</b><br>
 * Each ChartDataView can only have one chart type.  Thus, if you want
 * to have a bar chart and a line chart on the same chart, you will
 * need to create two ChartDataView objects.
 * <p>
 * The ChartDataView maintains a reference to a data source and in response
 * to a data change event, issues a corresponding update to the
 * underlying data structure.
 *<p>
 * ChartDataView information is maintained as a list of
 * ChartDataViewSeries objects.
 */

public class ChartDataView
		implements Changeable, ChartDataListener, Serializable {
	protected Vector series = new Vector ();

	// Pick Criteria
	
	/**
	 *  When picking, pick against all data points.
	 * @see #setPickFocus 
	 * @see #coordToDataIndex
	 */
	public static final int PICK_FOCUS_LOCAL = -1;

	/**
	 *  When picking, pick based on the points coordinates
	 * @see #setPickFocus 
	 * @see #coordToDataIndex
	 */
	public static final int PICK_FOCUS_XY = 0;

	/**
	 *  When picking, pick based on the nearest X values
	 * @see #setPickFocus 
	 * @see #coordToDataIndex
	 */
	public static final int PICK_FOCUS_X = 1;

	/**
	 *  When picking, pick based on the nearest Y values
	 * @see #setPickFocus 
	 * @see #coordToDataIndex
	 */
	public static final int PICK_FOCUS_Y = 2;
	
    /**
     * The error used if a ChartDataViewSeries index is invalid.
     */
    public static final String ERRMSG_INVALID_SERIES_INDEX =
                               "Invalid ChartDataViewSeries index";
	
	private double[] xvalues = null;
	protected boolean batched = false; 
	protected boolean fastUpdate = false; 
	protected boolean bufferPlotData = true; 
	/**
	 * Any x or y value equal to this is treated as a hole and skipped in limits, stacking and fast
	 * update checks.
	 */
	protected double holeValue = Double.MAX_VALUE;
	protected int chartType = 0; 
	protected String name = null; 
	protected int drawingOrder = -1;
	protected boolean drawFrontPlane = true;
	protected ChartDataModel dataSource = null;
	protected transient DataHandler dataHandler;
	protected JCAxis xaxis = null; 
	protected JCAxis yaxis = null;
	
	/**
	 *  Point labels are the marked values that directly lie off the
	 *  vertices of a curve.
	 */
	protected List pointLabels = new Vector();
	// Precalculated arrays for pies and clickable map
	private transient Object transientData = null;
	protected boolean inverted = false;
	protected int pickFocus = PICK_FOCUS_XY;
	protected boolean visibleInLegend = true;
	// Style information for each series
	private Vector styles = new Vector();

	/**
	 *  Automatically add/remove labels when appropriate
	 */
	protected boolean autoLabel = false;

	/**
	 *  Outline color
	 */
	protected Color outlineColor = null;

	/**
	 *  Optional color handler. If defined, colors are defined
	 *  by this.
	 */
	protected JCDrawableColorHandler colorHandler;
	protected boolean visible = true, changed = true;
	
	/**
	 *  Flags indicating what has changed in the object
	 */
	protected int changedFlag = 0;

	protected boolean allowPick = true;
	
	/**
	 *  Smallest x step found while calculating the x limits
	 */
	protected double step = 1.0;
	/**
	 *  The ChartDataViewSeries will need a reference back to its' parent
	 *  in order to get at the axes
	 */
	protected JCChart chart = null;
	/**
	 * Null until calcLimits runs and again after clearLimits. getDataBoundValues then leaves its
	 * outputs untouched.
	 */
	protected MinMax xLimits, yLimits;
	
	/**
	* An array of string to the class names that implement drawing the
	* numerous types of charts.
	*/

	public static final String format_class_names[] =
		{
			null,
			null,
			null,
			null,
			null,
			"com.klg.jclass.chart.JCHiloChartFormat", // HiLo
			"com.klg.jclass.chart.JCHLOCChartFormat", // HLOC
			"com.klg.jclass.chart.JCCandleChartFormat", // Candle
			"com.klg.jclass.chart.JCAreaChartFormat", // Area
			"com.klg.jclass.chart.JCBarChartFormat", // Bar
			"com.klg.jclass.chart.JCBarChartFormat", // StackedBar
			"com.klg.jclass.chart.JCPieChartFormat", // Pie
			"com.klg.jclass.chart.JCAreaChartFormat" // Stacked Area
};
	/**
	 * A hashtable of ChartTypeFormat objects. Each format is created once
	 * and then kept in the hash table.
	 */
	protected Hashtable formatClassHashtable = new Hashtable ();

	/**
	 * Just used to keep track of default names for labelling the
	 * plot.
	 */
	protected static int dataViewNum = 0;

	/**
	 * Constructs a ChartDataView object with an ID number appended to
	 * the default name.
	 */

	public ChartDataView () {
		// chartType already starts at 0, so this call returns at once and changes no axes.
		setChartType (0);
		
		// The static counter is incremented before use, so the first view created gets suffix 1.
		name = JCChartBundle.string ("com.klg.jclass.chart.Key26") + 
				(++dataViewNum);
	}

	/**
	 * Creates a ChartDataView associated with a parent.
	 */
	ChartDataView (JCChart parent) {
		setChartType (0);
		// The parent is marked as changed without being asked to update.
		setParent (parent);
		name = JCChartBundle.string ("com.klg.jclass.chart.Key26") + 
				(++dataViewNum);
		}

	/**
	 * Adds a ChartDataViewSeries to the ChartDataView
	 * 
	 * @return The added series
	 * @param seriesIndex index of the series to add
	 */
	public ChartDataViewSeries addSeries (int seriesIndex) {
		ChartDataViewSeries s = null;
		
		// Out-of-range indices are clamped, not rejected. For example, -3 becomes 0, and 7 with 4
		// series becomes 4 (append).
		if (seriesIndex < 0)
			seriesIndex = 0;
		if (seriesIndex > series.size ())
			seriesIndex = series.size ();

		s = new ChartDataViewSeries ();
		s.init ((double[]) null, (double[]) null, this);

		// Set the new series drawing order
		s.setDrawingOrder (seriesIndex);

		series.add (seriesIndex, s);

		// Add auto labels if needed
		if (autoLabel && chart != null)
			chart.getChartLabelManager ().addAutoLabels (this, seriesIndex, -1);
		
		setChanged (true, 2);
		return s;
	}
	
	/**
	 * Adds to the series in the ChartDataView
	 */
	public void addSeries (ChartDataViewSeries srs) {
		// The appended series gets the count before the append, for example 3 when three series
		// exist.
		srs.setDrawingOrder (series.size ());
		series.add (srs);
		// Add auto labels if needed
		if (autoLabel && chart != null)
			chart.getChartLabelManager ().addAutoLabels (this, series.size () - 1,
					-1);
		setChanged (true, 2);
	}

	/**
	 * Performs calculation for minima and maxima in both the x and y
	 * axes.
	 */

	void calcLimits () {
		if (xaxis != null) {
			xLimits = new MinMax ();
			calcXMinMax (xLimits);
			xaxis.setLimits (xLimits);
		}
		if (yaxis != null) {
			yLimits = new MinMax ();
			boolean percents = false;
			
			switch (chartType) {
				case 10:
					// The casts hold because getChartFormat maps 10 to the bar format and 12 to
					// the area format.
					percents = ((JCBarChartFormat) getChartFormat ()).is100Percent();
					break;

				case 12:
					percents = ((JCAreaChartFormat) getChartFormat ()).is100Percent();
					break;

				default:
					break;
			}
			
			if ((chartType == 10) || (chartType == 12)) {

				// Stacked charts are bounded by the totals of each point
				calcYMinMaxOfTotals(yLimits);
				
				// Percent mode swaps the totals for fixed bounds. For example, totals -20..350
				// become -100..100, and totals 5..350 become 0..100.
				if (percents) {
					if(yLimits.min < 0) {
						yLimits.min = -100;
					} else {
						yLimits.min = 0;
					}
					if(yLimits.max > 0) {
						yLimits.max = 100;
					} else {
						yLimits.max = 0;
					}
				}
			} else {
				calcYMinMax(yLimits);
			}
			yaxis.setLimits (yLimits);
		}
	}

	/**
	 * Calculates the transient data for the pie chart.  Normally,
	 * this would be done when the pie chart is first drawn.
	 */
	public void calcTransientData() {
		// Only pie charts (type 11) have transient data, and a parent chart is required.
		boolean isPie = (getChartType() == 11);
		if (isPie) {
			// Trigger calculation 
			ChartDraw chartDraw = chart.getChartArea().getDrawable(this);
			if (chartDraw != null) {
				chartDraw.calcTransientData();
			}
		}
	}

	/**
	 * Performs calculation for minima and maxima in the
	 * x axis.
	 */
	void calcXMinMax (MinMax mm) {
		// Step is reset so each included series' calcStep can lower it. If the value is still
		// Double.MAX_VALUE or 0 afterward, it is ignored.
		step = Double.MAX_VALUE;
		for (int i = 0; i < series.size (); ++i) {
			ChartDataViewSeries ds = (ChartDataViewSeries) series.get (i);
			if (ds.isIncluded ()) {
				ds.getXMinMax (mm);
				ds.calcStep (this);
			}
		}
		if ((step != Double.MAX_VALUE) && (step != 0.0)) {
			// The axis step only ever decreases here, so views sharing an axis end with the
			// smallest step. clearLimits sets it back to Double.MAX_VALUE.
			if (step < xaxis.step)
				xaxis.step = step;
		}
		// Falls back to 1.0 when nothing lowered the step.
		if (xaxis.step == Double.MAX_VALUE) {
			xaxis.step = 1.0;
		}
	}

	/**
	 * Performs calculation for minima and maxima in the y axis.
	 */
	void calcYMinMax (MinMax mm) {
		for (int i = 0; i < series.size (); ++i) {
			ChartDataViewSeries ds = (ChartDataViewSeries) series.get (i);
			if (ds.isIncluded ()) {
				ds.getYMinMax (mm);
			}
		}
	}

	/**
	 * Perform calculation for minima and maxima for stacked charts
	 */
	private void calcYMinMaxOfTotals(MinMax mm) {
		// Only the point range shared by all visible series is stacked. When there is no such
		// range, mm is left unchanged.
		Point firstAndLast = getFirstLast();
		if (firstAndLast == null)
			return;

		int numSeries = series.size();
		// Keep track of the Min and Max stack heights on the graph
		MinMax stackReference = new MinMax();
		// Per point, do a sum with the current length, reference
		for (int p = firstAndLast.x; p <= firstAndLast.y; p++) {
			// Negative values stack below zero, positive ones above
			MinMax stackLength = new MinMax(0, 0);
			// Go through all the series marking how the maxima/minima change
			for (int record = 0; record < numSeries; ++record) {
				ChartDataViewSeries currentSeries = 
					(ChartDataViewSeries) series.get (record);
				// Inclusion is tested with isIncluded here, while getFirstLast picks the range
				// with isVisible.
				if (currentSeries.isIncluded ()) {
					double yData = currentSeries.getY (p);
					if (yData != holeValue) {
						// Stack the heights appropriately
						if (yData >= 0) {
							// Positive values sum upward from 0 and negative values sum downward,
							// so every stack includes zero. For example, 5, -2 and 3 give a stack
							// of -2..8.
							stackLength.max += yData;
						} else {
							stackLength.min += yData;
						}
					}
				}
			}
			// Combine it with the full stack
			stackReference.union(stackLength);
		}
		// The totals are unioned into mm, so bounds already in mm are kept.
		mm.union(stackReference);
	}
	
	/**
	 *  This method is called as a result of receiving a
	 *  ChartDataEvent from the registered ChartDataManageable data source.
	 * @see ChartDataEvent
	 */
	public void chartDataChange (ChartDataEvent evt) {
		if (evt == null)
			return;

		// Any type without a case below, including 4, reaches the default and throws.
		switch (evt.getType ()) {
			case 0:
				getDataHandler().reloadPoint (evt.getSeriesIndex (),
						evt.getPointIndex ());
				break;
			
			case 1:
				getDataHandler().reloadSeries (evt.getSeriesIndex ());
				break;
			
			case 2:
				getDataHandler().addSeries();
				break;
			
			case 3:
				getDataHandler().insertSeries (evt.getSeriesIndex ());
				break;
			
			case 5:
				getDataHandler().removeSeries (evt.getSeriesIndex ());
				break;
			
			case 6:
				getDataHandler().reloadAllPointLabels ();
				break;
			
			case 7:
				getDataHandler().reloadPointLabel (evt.getPointIndex ());
				break;
			
			case 8:
				getDataHandler().reloadAllSeriesLabels ();
				break;
			
			case 9:
				getDataHandler().reloadSeriesLabel (evt.getSeriesIndex ());
				break;
			
			case 10:
				getDataHandler().reloadDataSourceName ();
				break;
			
			case 11:
				// After some data has been added, check to see if
				// we can refresh the data points rather than draw
				// the whole chart
				getDataHandler().appendData ();
				// Fast update applies only to types 0, 1 and 8 (Area) on a displayable chart.
				int type = getChartType();
				if (fastUpdate && chart.isDisplayable() &&
						(type == 0 || type == 1 || type == 8)) {
					// Refresh only the string of data supplied.
					if (checkNewPoints (evt.getSeriesIndex ())) {
						boolean didUpdate = 
							doFastUpdate(evt.getPointIndex(), evt.getSeriesIndex());
						if (didUpdate) {
							// Returning skips the setChanged below, so a successful fast update
							// avoids a full refresh. Any failed check falls through to the full
							// refresh.
							return;
						}
					}
				}
				break;
			
			case 12:
				getDataHandler().reset();
				break;
			
			case 13:
				getDataHandler().reload ();
				break;
			
			case 14:
				getDataHandler().changeChartType(evt.getSeriesIndex ());
				break;
			
			case 15:
				getDataHandler().reloadHoleValue();
				break;
			
			default:
				throw new RuntimeException ("Unkwown event type: " + evt.getType ());
		}

		// Otherwise, refresh the chart
		setChanged(true, 34);
	}

	/**
	 * Given a positive integer value, determine if that many new
	 * points can be plotted alone without refreshing the entire graph.
	 */
	public boolean checkNewPoints (int newPoints) {
		// Every series is checked, and the local name shadows the series field.
		for (int i = 0; i < series.size (); i++) {
			ChartDataViewSeries series = getSeries (i);
			int lastData = series.maxIndex();
			// Check the last number of points
			for (int point = lastData - newPoints + 1; point <= lastData; point++) {
				double xData = series.getX (point);
				// Perform the check for the maxes and min.  If it exceeds
				// then give up on the fast update.
				// Only do this if the user has not set the axis bounds
				if (xData != holeValue) {
					// Only axis bounds left at their default matter. A point beyond a user-set
					// bound does not force a full redraw. Hole values are skipped.
					if (((xaxis.getMaxIsDefault() && xData > xaxis.getMax())
						|| 
						 (xaxis.getMinIsDefault() && xData < xaxis.getMin()))) {
							 return false;
					}
				}
				double yData = series.getY (point);
				if (yData != holeValue) {
					if (((yaxis.getMaxIsDefault() && yData > yaxis.getMax())
						|| 
						 (yaxis.getMinIsDefault() && yData < yaxis.getMin()))) {
							 return false;
					}
				}
			}
		}
		// Also true when there are no series.
		return true;
	}

	/**
	 *  Clear the limit calculation so it can be done again
	 */
	void clearLimits () {
		if (xaxis != null)
			xaxis.clearLimits ();
		if (yaxis != null) {
			yaxis.clearLimits ();
		}
		xLimits = null;
		yLimits = null;
		// Resetting both steps lets calcXMinMax find the smallest step from scratch.
		xaxis.step = yaxis.step = Double.MAX_VALUE;
	}

	/**
	 * Given a coordinate value, compute the data value
	 * that the coordinate value represents.
	 * @param x The x pixel coordinate to be converted
	 * @param y The y pixel coordinate to be converted
	 * @return A JCDataCoord object that represents the chart data 
	 * value the coordinate represents.
	 * @see JCDataCoord
	 * @see #coordToDataIndex
	 * @see #dataCoordToCoord
	 */
	public JCDataCoord coordToDataCoord(int x, int y) {
		return map(x, y);
	}

	/**
	 * Takes a coordinate value and tries to determine
	 * the data index at that location.
	 * @param x The x pixel coordinate to be converted
	 * @param y The y pixel coordinate to be converted
	 * @param mode The Criteria based on which point
	 * contained in JCDataIndex is obtained
	 * @return A JCDataIndex object indicating the data point 
	 * and ChartDataViewSeries at the coordinate specified
	 * @see JCDataIndex
	 * @see #setPickFocus
	 */
	 public JCDataIndex coordToDataIndex(int x, int y, int mode) {
	 	// pick expects a point relative to the chart area. For example, (120, 80) with the area at
	 	// (20, 10) becomes (100, 70).
	 	Point where = chart.getChartArea().getLocation();
	 	// Get the point in relation to the chart area location
		Point chartPt = 
			new Point(x - where.x, y - where.y);
	 	JCDataIndex index = chart.getChartArea().pick (chartPt, this, mode);
	 	return index;
	 }

	/**
	 * Convert a data value to a coordinate, where the coordinate
	 * represents the pixel location on the chart
	 * @param x The x data value to be converted
	 * @param y The y data value to be converted
	 * @return A Point object that represents the data value the 
	 * coordinates belongs to.
	 * @see JCDataIndex
	 * @see #coordToDataIndex
	 * @see #coordToDataCoord
	 */
	public Point dataCoordToCoord(double x, double y) {
		return unmap(x, y);
	}

	/**
	 * Given a JCDataIndex value, place that value into a point.
	 * @see JCDataIndex
	 * @see #coordToDataIndex
	 * @param index JCDataIndex or data point
	 * @return A Point object that represents the JCDataIndex coordinates.
	 */
	 public Point dataIndexToCoord(JCDataIndex index) {
	 	Point ptResult = 
			chart.unpick(this, index.point, index.seriesIndex);
		return ptResult;
	 }

	/**
	 * Given an index from the array of x values and a count,
	 * try to draw only the changed points.
	 * We do this by:<BR><UL>
	 * <LI>Calling the recalc on the drawable.</LI>
	 * <LI>Obtaining the chart area's Graphics object.</LI>
	 * <LI>Translate it to the top left of the drawing area</LI>
	 * <LI>Clip the plot area against the axes</LI>
	 * <LI>Drawing the points using the draw method. </LI></UL>
	 * After successfully completing the draw, the chart will request
	 * to be redrawn using the firePaint call.
	 * @return whether the points were drawn
	 * @see #setFastUpdate
	 */
	public boolean doFastUpdate (int pt, int series) {
		boolean repainted = false;
		// Get the drawable for this view
		ChartDraw currentDraw = chart.getChartArea().getDrawable(this);
		if (currentDraw != null) {
			Object oldInfo = null;
			Graphics realG = null;
			try {
				// The second argument is a count. For example, pt 10 with series 3 recalculates
				// and draws points 10 to 12.
				currentDraw.recalc(pt, pt + series - 1);
				realG = chart.getChartArea().getGraphics();
				Rectangle drawArea = 
					chart.getChartArea().getDrawingArea();
				// Translation makes drawing-area coordinates line up with the chart area's
				// Graphics.
				realG.translate(drawArea.x, drawArea.y);
				// Clip away the axes
				Rectangle clippingRect = 
					chart.getChartArea().clipForDrawing();
				realG.clipRect(clippingRect.x, clippingRect.y,
						clippingRect.width, clippingRect.height);
				currentDraw.draw(realG, pt, pt + series - 1);
				repainted = true;
			} catch (Exception e) {
				// Fall back to a full refresh
			} finally {
				if (realG != null)
					realG.dispose();
			}
		}
		if (repainted) {
			// firePaint runs only after a successful draw.
			chart.firePaint();
		}
		return repainted;
	}

	/**
	* Draw the ChartDataView on the current Graphics. 
	*/
	void draw (Graphics g) {
	}

	/**
	 * Edit the indicated data point of the series
	 */
	boolean editPoint (ChartDataViewSeries s, int point, double yValue) {
		// With no data source, the edit is accepted. A non-editable source rejects it.
		if (dataSource == null)
			return true;

		if (!(dataSource instanceof EditableChartDataModel))
			// Fail by default
			return false;

		// s must belong to this view, or a RuntimeException is thrown.
		int seriesIndex = series.indexOf (s);
		if (seriesIndex == -1)
			throw new RuntimeException ("Bad row in editPoint!");

		return getDataHandler().editPoint(seriesIndex, point, yValue);
	}

	/**
	 *  Return the current status of the automatic labelling flag
	 */
	public boolean getAutoLabel () {
		return autoLabel;
	}

	/**
	 * Return if plot data is to be buffered.
	 */

	public boolean getBufferPlotData () {
		return bufferPlotData;
	}

	/**
	 * Returns if object is changed.
	 */
	public boolean getChanged () {
		return changed;
	}

	/**
	 * Returns if a specific flag is set indicating what type of
	 * changes to the object have occurred
	 */
	public boolean getChanged (int change) {
		// All requested bits must be set. With changedFlag 0x22, 0x20 gives true and 0x21 gives
		// false.
		if ((changedFlag & change) == change)
			return true;
		else
			return false;
	}

	/**
	 * Returns the JCChartTypeFormat object of the current chart type.
	 */
	public JCChartTypeFormat getChartFormat () {
		return getChartFormat (chartType);
	}

	/**
	 * Returns the JCChartTypeFormat object of the specified chart type.
	 */
	public JCChartTypeFormat getChartFormat (int type) {
		// Stacked types share the format of their plain type
		if (type == 10)
			type = 9;
		else  if (type == 12)
			type = 8;

		// Types 0 to 4 have null class names, so they get null, as does any out-of-range type.
		if (type < 0 || type >= format_class_names.length
			|| format_class_names[type] == null)
			return null;

		JCChartTypeFormat f = null;

		// One format instance per type per view is cached. Stacked types reuse their plain type's
		// instance, so bar and stacked bar share one format object.
		f = (JCChartTypeFormat)formatClassHashtable.get (new Integer (type));

		if (f == null) {
			try {
				// A failed reflective creation is swallowed and returns null, and the next call
				// tries again.
				f = (JCChartTypeFormat)
						Class.forName (format_class_names[type]).newInstance ();
				f.setParent (this);
				formatClassHashtable.put (new Integer (type), f);
			} catch (Exception e) {}
		}
		return f;
	}

	/**
	 *  Get the list of ChartStyles
	 */
	public List getChartStyle () {
		// Returns null rather than an empty list. The returned Vector is new, but the styles in it
		// are shared.
		if (styles == null || styles.size () == 0)
			return null;
		return new Vector (styles);
	}

	/**
	 *  Get the chart style that corresponds to the series index
	 */
	public JCChartStyle getChartStyle (int index) {
		if (index < 0)
			throw new IllegalArgumentException ("ChartStyle index must be positive");

		// Grows the list with null placeholders up to index. For example, index 4 with 2 styles
		// adds 3 nulls.
		if (index >= styles.size ()) {
			// Ensure the right number of elements exist
			while (index >= styles.size ()) {
				styles.add (null);
			}
		}
		JCChartStyle[] cs = new JCChartStyle[1];
		cs[0] = (JCChartStyle) styles.get (index);
		// A placeholder is filled with a default style on first access, so a valid index never
		// returns null.
		if (cs[0] == null) {
			JCChartStyle style = new JCChartStyle ();
			// Create a default style for this series
			cs[0] = JCChartStyle.makeDefault (chart, this);
			styles.set (index, cs[0]);
			style = null;
		}
		return cs[0];
	}

	/**
	 * Returns the type of chart that will be used for
	 * this particular ChartDataView.
	 */

	public int getChartType () {
		return chartType;
	}

	/**
	 * Returns type of color handler.
	 */
	public JCDrawableColorHandler getColorHandler () {
		return colorHandler;
	}
	
	/**
	 * Obtains the current data bounds for the ChartDataView object.
	 */
	void getDataBoundValues (MinMax xmm, MinMax ymm) {
		if (xLimits != null)
			xmm.reset (xLimits);
		if (yLimits != null)
			ymm.reset (yLimits);
		}

	/**
	 * Obtains the bounds for the ChartDataView object.
	 */
	void getDataBounds (MinMax xmm, MinMax ymm) {
		boolean polar = chartType == 2,
			radar = chartType == 3 || chartType == 4,
			polarOrRadar = polar || radar,
			padplot = chartType == 6
				|| chartType == 7;

		// A MinMax with min Double.MAX_VALUE and max -Double.MAX_VALUE counts as unset, and only
		// then is it computed from the series.
		if (xmm.min == Double.MAX_VALUE && xmm.max == -Double.MAX_VALUE)
			calcXMinMax (xmm);
		if (ymm.min == Double.MAX_VALUE && ymm.max == -Double.MAX_VALUE)
			calcYMinMax (ymm);

		// Still nothing found: use the whole range
		if (xmm.min == Double.MAX_VALUE && xmm.max == -Double.MAX_VALUE) {
			xmm.min = -Double.MAX_VALUE;
			xmm.max = Double.MAX_VALUE;
		}
		if (ymm.min == Double.MAX_VALUE && ymm.max == -Double.MAX_VALUE) {
			ymm.min = -Double.MAX_VALUE;
			ymm.max = Double.MAX_VALUE;
		}

		// Roll in padding of one tick spacing on each side
		if (padplot) {
			// Types 6 and 7 (HLOC, Candle) are padded by one tick spacing. For example, 1..10 with
			// spacing 1 becomes 0..11.
			double tickSkip = JCNumberUtil.abs (xaxis.getTickSpacing ());
			xmm.min -= tickSkip;
			xmm.max += tickSkip;
		}

		// An axis bound replaces the computed bound only when it is tighter. Bounds from an axis
		// whose formula has an originator are treated the same way. Polar and radar charts always
		// take the axis value.
		if ((!xaxis.min.isDefault && xaxis.min.value > xmm.min)
				|| 
				(xaxis.formula != null && xaxis.formula.getOriginator() != null && xaxis.min.value > xmm.min)
				|| polarOrRadar)
			xmm.min = xaxis.min.value;

		if ((!xaxis.max.isDefault && xaxis.max.value < xmm.max)
				|| 
				(xaxis.formula != null && xaxis.formula.getOriginator() != null && xaxis.max.value < xmm.max)
				|| polarOrRadar)
			xmm.max = xaxis.max.value;

		if ((!yaxis.min.isDefault && yaxis.min.value > ymm.min)
				|| 
				(yaxis.formula != null && yaxis.formula.getOriginator() != null && yaxis.min.value > ymm.min)
				|| polarOrRadar)
			ymm.min = yaxis.min.value;

		// Polar charts measure the y range from zero
		if (polar && ymm.min < 0) {
			// For example, -8..5 becomes 0..8 and -3..5 becomes 0..5.
			if (JCNumberUtil.abs (ymm.min) > ymm.max)
				ymm.max = JCNumberUtil.abs (ymm.min);
			ymm.min = 0;
		}
		// This comes after the polar adjustment, so a tighter explicit maximum still wins.
		if ((!yaxis.max.isDefault && yaxis.max.value < ymm.max)
				|| 
				(yaxis.formula != null && yaxis.formula.getOriginator() != null && yaxis.max.value < ymm.max)
				|| polarOrRadar)
			ymm.max = yaxis.max.value;
	}

	/**
	 * Returns the data handler.
	 */
	 protected DataHandler getDataHandler () {
	 	// The handler is transient and created lazily, including after deserialization.
	 	if (dataHandler == null) {
			dataHandler = new DataHandler(this);
	 	}
	 	return dataHandler;
	 }

	/**
	 * Obtain a reference to the data source object.
	 */
	 public ChartDataModel getDataSource () {
	 	return dataSource;
	 }

	/**
	 * Get whether the plot is drawn in the foreground.
	 */
	public boolean getDrawFrontPlane () {
		return drawFrontPlane;
	}

	/**
	* Gets the current drawing or z order for the chart data view.
	*/
	public int getDrawingOrder () {
		return drawingOrder;
	}

	/**
	* Gets whether fast update is enabled.
	*/
	public boolean getFastUpdate () {
		return fastUpdate;
	}

	/**
	 *  Returns the first point from all series that is visible (ascertained
	 *  through the first/last data point functions of the
	 *  ChartDataViewSeries) and the last point.
	 *  A return value of null specifies an empty collection of points.
	 */
	public Point getFirstLast () {
		if (series == null)
			return null;

		// Force a failure at first
		int maxMin = -1;
		int minMax = Integer.MAX_VALUE;
		int minSize = Integer.MAX_VALUE;
		ChartDataViewSeries curSeries = null;

		// Intersect the point ranges of all visible series
		for (int i = 0; i < series.size (); i++) {
			curSeries = (ChartDataViewSeries) series.get (i);
			if (curSeries.isVisible ()) {
				if (maxMin < curSeries.getFirstPoint ())
					maxMin = curSeries.getFirstPoint ();
				if (minMax > curSeries.getLastPoint ())
					minMax = curSeries.getLastPoint ();
				// Grab the minimum size of the series
				int tempMin = curSeries.maxIndex ();
				if (minSize > tempMin)
					minSize = tempMin;
			}
		}
		// No visible series set the minSize
		if (minSize == Integer.MAX_VALUE)
			return null;

		// Take the minimum for the final returns where out of bounds
		if (maxMin > minSize)
			return null;

		if (minMax > minSize)
			minMax = minSize;

		if (maxMin > minMax)
			return null;
		return new Point (maxMin, minMax);
	}

	/**
	 *  Get the value used to denote a hole in the plotting context.
	 */
	public double getHoleValue () {
		return holeValue;
	}

	/**
	 * Returns the name of the ChartDataView.
	 */
	public String getName () {
		return name;
	}

	/**
	 *  Number of point labels
	 */
	public int getNumPointLabels () {
		return pointLabels.size ();
	}

	/**
	 * Requests the number of ChartDataViewSeries contained in the
	 * ChartDataView.
	 */

	public int getNumSeries () {
		return series != null ? series.size () : 0;
	}

	/**
	 * Returns the number of ChartDataViewSeries needed (or assumed)
	 * by each data source. A default value of 1 is assumed.
	 */
	public int getNumSeriesPerData () {
		int dataPoints = 1;
	
		// Type 5 (HiLo) uses 2 series per data set, and types 6 and 7 (HLOC, Candle) use 4.
		switch (chartType) {
			case 5:
				dataPoints = 2;
				break;
			case 6:
			case 7:
				dataPoints = 4;
				break;
		}

		return dataPoints;
	}
	
	/**
	 *  Gets the origin for the ChartDataView. When the axis origins are
	 *  default, the origin is derived from the origin placement and the
	 *  chart type; angle units are used for polar and radar charts.
	 */
	DoubleCoord getOrigin (MinMax xMinMax, MinMax yMinMax, boolean usesOriginFlag) {
		// The origin starts at the lower-left corner of the limits and is returned unchanged when
		// usesOriginFlag is false.
		DoubleCoord origin = new DoubleCoord (xMinMax.min, yMinMax.min);
		if (!usesOriginFlag)
			// No origin needs to be computed
			return origin;

		boolean stacked = chartType == 10 || chartType == 12;
		boolean polarChart = chartType == 2 || chartType == 3 || chartType == 4;
		int units = chart.getChartArea().getAngleUnit (); 

		if (xaxis.origin.isDefault) {
			if (polarChart) {
				// X Origin from the angle units
				switch (units) {
					default:
						break;
					
					case 1:
						origin.x = 90;
						break;
					
					case 2:
						origin.x = Math.PI / 2;
						break;
					
					case 3:
						origin.x = 100;
						break;
				}
			} else {
				// No polar / radar
				switch (xaxis.originPlacement.value) {
					// For example, -5..10 gives 0 and 3..10 gives 3.
					case 0:
						if (xMinMax.min <= 0 && xMinMax.max >= 0)
							origin.x = 0;
						else
							origin.x = xMinMax.min;
						break;

					case 1:
						origin.x = xMinMax.min;
						break;

					case 2:
						origin.x = xMinMax.max;
						break;

					case 3:
						origin.x = 0;
						break;

					default:
						break;
				}
			}
		} else {
			// Keep the angle within range
			origin.x = JCNumberUtil.boundAngle (units, xaxis.origin.value);
		}

		// Default Y-axis origin
		if (stacked) {
			// Stacked charts start at 0. On a log axis they start at the larger of the minimum and
			// 0.
			if (yaxis.logarithmic)
				origin.y = JCNumberUtil.max (yMinMax.min, 0.0);
			else
				origin.y = 0;
		} else if (polarChart) {
			// Polar y origin sits at the maximum, or at the minimum when the axis is reversed.
			if (yaxis.reversed)
				origin.y = yMinMax.min;
			else
				origin.y = yMinMax.max;
		} else if (yaxis.origin.isDefault) {
			// Y Origin after the origin placement setting
			switch (yaxis.originPlacement.value) {
				// Apart from non-log bar and area charts, zero is used only when the range spans
				// it. For example, -5..10 gives 0 and 2..9 gives 2.
				case 0:
					// Non-logarithmic bar and area charts start at zero
					if ((chartType == 9 || chartType == 8)
							&& !yaxis.logarithmic) {
						origin.y = 0;
					} else if (yMinMax.min <= 0 && yMinMax.max >= 0)
						origin.y = 0;
					else
						origin.y = yMinMax.min;
					break;

				case 1:
					origin.y = yMinMax.min;
					break;

				case 2:
					origin.y = yMinMax.max;
					break;

				case 3:
					origin.y = 0;
					break;

				default:
					break;
			}
		} else
			origin.y = yaxis.origin.value;
		return origin;
	}

	/**
	 *  Get the color used to outline the drawable.  If there is no
	 *  color set, the foreground is used.
	 * @return The color
	 */
	public Color getOutlineColor () {
		// A null outline color follows the chart area's foreground at call time. It is null
		// without a chart.
		if (outlineColor == null) {
			if (chart != null && chart.getChartArea () != null) {
				return chart.getChartArea ().getForeground ();
			} else
				return null;
		} else
			return outlineColor;
	}

	/**
	 * Returns parent chart
	 */
	public JCChart getParent () {
		return chart;
	}

	/**
	 * Gets the criterion by which points are picked. Based on
	 * PICK_FOCUS_XY, PICK_FOCUS_X, PICK_FOCUS_Y, and
	 * PICK_FOCUS_LOCAL values.
	 * @see #setPickFocus
	 * @see #coordToDataIndex
	 */
	public int getPickFocus () {
		return pickFocus;
	}

	/**
	 * Retrieve a specific point's label
	 */
	public String getPointLabel (int labelIndex) {
		if (labelIndex < 0 || labelIndex >= pointLabels.size ())
			throw new IllegalArgumentException ("Invalid point label index");
		return (String) pointLabels.get (labelIndex);
	}

	/**
	 * Obtain a list of all the point labels associated with this
	 * ChartDataView.
	 */
	public List getPointLabels () {
		return pointLabels;
	}

	/**
	 * Returns a copy of the contained series
	 */
	public List getSeries () {
		return new Vector (series);
	}

	/**
	 *  Returns a single series object
	 */

	public ChartDataViewSeries getSeries (int seriesIndex) {
		if (seriesIndex < 0 || seriesIndex >= series.size ())
			throw new IllegalArgumentException (ERRMSG_INVALID_SERIES_INDEX);
		return (ChartDataViewSeries) series.get (seriesIndex);
	}

	/**
	 * Obtain the series index.
	 */
	public int getSeriesIndex (ChartDataViewSeries currentSeries) {
		return series.indexOf (currentSeries);
	}
	
	/**
	 * Convert a string to a series index.  A return value
	 * of -1 indicates that the series name was not found
	 * in this ChartDataView.
	 *<p>
	 * <b>Note:</b><br>
	 * The comparison is case sensitive.
	 */
	public int getSeriesIndex (String name) {
		try {
			for (int i = 0; i < series.size (); ++i) {
				ChartDataViewSeries curSeries = (ChartDataViewSeries) series.get (i);
				// A null name throws and is caught, returning -1. With duplicate names, the first
				// match wins.
				if (name.equals (curSeries.getName ()))
					return i;
			}
		} catch (Exception e) {
			// A null name is not found
		}
		return -1;
	}

	/**
	 *  Get's the "black box" of the ChartDataView. Where the object
	 *  maintains it's own data.
	 */
	Object getTransientData () {
		return transientData;
	}

	/**
	 * The number of ChartDataViewSeries which are visible
	 */

	public int getVisibleDataSeries () {
		int cnt = 0;

		for (int i = 0; i < series.size (); ++i) {
			ChartDataViewSeries curSeries = (ChartDataViewSeries) series.get (i);
			if (curSeries.isVisible ())
				++cnt;
		}
		return cnt;
	}

	/**
	 *  Return the xValues array for the series
	 */
	double[] getX () {
		// Returns the internal array. getXArrayCopy returns a copy.
		return xvalues;
	}

	/**
	 *  Returns a copy of the x values of points.
	 */
	public double[] getXArrayCopy () {
		if (xvalues == null)
			return null;
		else {
			double[] x = new double[xvalues.length];
			System.arraycopy (xvalues, 0, x, 0, xvalues.length);
			return x;
		}
	}

	/**
	 * Requests XAxis object.
	 */

	public JCAxis getXAxis () {
		return xaxis;
	}

	/**
	 *  Get the minimum and maximum values in x
	 */
	public MinMax getXLimits () {
		return xLimits;
	}

	/**
	 * Requests YAxis object.
	 */

	public JCAxis getYAxis () {
		return yaxis;
	}

	/**
	 *  Get the minimum and maximum values in y
	 */
	public MinMax getYLimits () {
		return yLimits;
	}

	/**
	* Return if either 3D chart type is in use.
	*/

	public boolean is3DChartType () {
		// True only for types 9 and 10 (Bar, StackedBar).
		if (chartType != 9
				&& chartType != 10)
			return false;
		else
			return true;
	}

	/**
	 * Return if in batched update model.
	 */
	public boolean isBatched () {
		return batched;
	}

	/**
	 *  Return if changed
	 */
	public boolean isChanged () {
		return getChanged ();
	}

	/**
	 *  Return if a specific changed flag is set
	 */
	public boolean isChanged (int change) {
		return getChanged (change);
	}

	/**
	 * Whether inverted.
	 */
	public boolean isInverted () {
		return inverted;
	}

	/**
	 * Returns if visible.
	 */
	public boolean isVisible () {
		return visible;
	}

	/**
	 * Returns whether this view is included in the
	 * JCChartLegend.
	 */

	public boolean isVisibleInLegend () {
		return visibleInLegend;
	}

	/**
	 *  Method will handle pixels to data value mapping, accounting for the
	 *  ChartDataView in inverted orientations.
	 */
	public JCDataCoord map (int x, int y) {
		// Subtract out the drawing area upper-left pixel
		Rectangle bounds = chart.getChartArea ().getDrawingArea ();
		// Translate bounds to chart area location
		Point loc = chart.getChartArea ().getLocation ();
		// x and y arrive relative to the chart. Removing the chart area location and the
		// drawing-area offset gives axis pixels. For example, loc (20,10) and bounds (30,5) turn
		// (150,100) into (100,85).
		x -= bounds.x + loc.x;
		y -= bounds.y + loc.y;
		// A missing axis leaves the hole value in that coordinate.
		JCDataCoord point = new JCDataCoord (holeValue, holeValue);
			
		if (xaxis != null) {
			// An inverted view has a vertical x axis, so x comes from the y pixel.
			point.x = xaxis.vertical ? xaxis.toData (y) : xaxis.toData (x);
		}
		if (yaxis != null) {
			// The pixel used depends on the axis orientation
			point.y = yaxis.vertical ? yaxis.toData (y) : yaxis.toData (x);
		}
		return point;
	}

	/**
	 *  Mark the data view as having changed.
     */
	private void markAsChanged (int changeFlag) {
		int axisChangeFlag = 0;

		// Mark the axes as needing to be recalculated
		if ((changeFlag & 0x80) > 0) {
			axisChangeFlag |= 2;
		} else if ((changeFlag & 0x40) > 0) {
			axisChangeFlag |= 1;
		}

		if (axisChangeFlag != 0) {
			if (xaxis != null) {
				xaxis.setChanged (true, axisChangeFlag, false);
			}
			if (yaxis != null) {
				yaxis.setChanged (true, axisChangeFlag, false);
			}
		}

		if (chart != null && chart.getChartArea () != null) {
			// Pass on only the two lowest flag bits
			chart.getChartArea ().setChanged (true, changeFlag & 3, false);
		}

		// Legend needs to be recalculated
		int legendFlag = 0;
	
		// The legend follows the same rule: 0x20 maps to 2, otherwise 0x10 maps to 1. So 34 is
		// 0x20|2 and 17 is 0x10|1.
		if ((changeFlag & 0x20) > 0) {
			legendFlag |= 2;
		} else if ((changeFlag & 0x10) > 0) {
			legendFlag |= 1;
		}
		// Change the legend if needed
		if (legendFlag != 0 && chart != null && chart.getLegend () != null)
			chart.getLegend ().setChanged (true, legendFlag, false);
	}

	/**
	 * Outputs the data to a stream
	 */
	public void outputData (OutputStream s) {
		// Nothing is written when the string is null. The stream is flushed but not closed, so the
		// caller keeps ownership.
		String fileContents = ChartDataSourceUtil.buildDataSourceString (getDataSource ());
		if (fileContents != null) {
			try {
				DataOutputStream os = new DataOutputStream (s);
				// writeBytes keeps only the low eight bits of each char.
				os.writeBytes (fileContents);
				os.flush ();
			} catch (IOException e) {
				e.printStackTrace ();
			}
		}
	}

	/**
	 *  Call the parent to go through its' method
	 */

	private void propagateChange () {
		// Only propagate if there was a change
		if (changed == false)
			return;


		// A pending change stays set while this view or its chart is batched, so a later
		// setBatched(false) still delivers it.
		if (isBatched ())
			return;

		if (chart == null)
			return;
		else if (chart.isBatched ())
			return;

		// After the update, setChanged(false, 0) clears both the changed bit and every flag bit.
		chart.update();

		// Mark as not requiring an update
		setChanged (false, 0);
	}

	/**
	 *  Hooks up the internal listener again after a deserialize.
	 */
	private void readObject (ObjectInputStream s) throws IOException {
		try {
			s.defaultReadObject ();
			// Make sure that we've hooked up the listeners again
			if (dataSource != null && dataSource instanceof ChartDataManageable) {
				((ChartDataManageable) dataSource).getChartDataManager ().addChartDataListener (this);;
			}
		} catch (Exception e) {
			// Failures are printed, not rethrown, so deserialization continues.
			e.printStackTrace (System.out);
		}
	}

	/**
	 * Removes the ChartDataViewSeries from the ChartDataView
	 */
	public void removeSeries (int seriesIndex) {
               if (seriesIndex < 0 || seriesIndex >= series.size ())
                       throw new IllegalArgumentException ("Invalid ChartDataViewSeries index");
               // The series is removed before the automatic labels for that index.
               series.remove (seriesIndex);
               // Automatic labels
               if (autoLabel && chart != null)
                       chart.getChartLabelManager ().removeAutoLabels (this, seriesIndex, -1);
               setChanged (true, 2); 

	}

	/**
	 *  Set the automatic labelling flag
	 */
	public void setAutoLabel (boolean autoLabel) {
		if (this.autoLabel == autoLabel)
			return;
		this.autoLabel = autoLabel;
		// Generate the text appropriately
		if (chart != null)
			if (this.autoLabel)
				chart.getChartLabelManager ().generateAutoLabels (this);
			else
				chart.getChartLabelManager ().removeAutoLabels (this);
		// Signal to the labels that a change occurred here
		setChanged (true, 2); 
	}

	/** 
	 * If b is TRUE, then all drawings until a false is called 
	 * will be deferred until the flag is cleared. Causes the data
	 * view to call for its' parent to do a refresh if applicable.
	 */
	public void setBatched (boolean b) {
		if (batched == b)
			return;

		batched = b;
		// Turning batching off flushes a pending change. Turning it on does nothing more.
		if (!batched)
			propagateChange ();
	}

	/**
	 * Sets whether plot data is to be buffered.
	 */

	public void setBufferPlotData (boolean b) {
		if (bufferPlotData == b)
			return;

		bufferPlotData = b;
	}

	/**
	 *  Turn off or on the changed bit without notifying anyone.
	 */
	protected void setChanged (boolean change) {
		// This leaves changedFlag alone and notifies nobody.
		changed = change;
	}

	/**
	 * Triggers or eliminates a change request that there has been
	 * some modification made to the object itself.
	 * changeFlag is a set of bits defining what the particular
	 * change affects.
	 */
	public void setChanged (boolean change, int changeFlag) {
		changed = change;
		if (!changed) {
			// Clearing replaces the flag set rather than removing bits, so setChanged(false, 0)
			// empties it and setChanged(false, 4) leaves exactly 4.
			changedFlag = changeFlag;
			return;
		} else
			changedFlag |= changeFlag;

		// Mark the various objects as changed
		markAsChanged (changeFlag);

		// Ask the parent chart to update, unless batched
		propagateChange ();
	}

	/**
	 *  Turn off or on the changed bit. The change is only propagated
	 *  to the parent when fire is true.
	 */
	public void setChanged (boolean change, int changeFlag, boolean fire) {
		// Returns early when the state and all requested bits are already present, so repeated
		// marks do not re-mark axes or the legend.
		if (changed == change && (changedFlag & changeFlag) == changeFlag)
			return;

		if (fire)
			setChanged (change, changeFlag);
		else {
			// With fire false, dependents are marked but the chart is never asked to update.
			changed = change;
			if (changed) {
				changedFlag |= changeFlag;
				markAsChanged (changeFlag);
			} else
				changedFlag = changeFlag;
		}
	}

	/**
	 *  Associate a chart style with an index
	 */
	public void setChartStyle (int series, JCChartStyle newStyle) {
		// The index may equal the current size to append, but no gaps are allowed. With 3 styles,
		// index 3 appends and index 4 throws.
		if (series >= 0 && series <= styles.size ()) {
			// Setup the parent
			newStyle.addParent (this);
			// Add it to the current style list
			if (series < styles.size ())
				// There is an element here, replace it
				styles.set (series, newStyle);
			else
				// Beyond the current limit
				styles.add (series, newStyle);
			setChanged (true, 33);
		} else
			throw new IllegalArgumentException ("Invalid ChartStyle index in ChartDataView.");
	}

	/**
	 *  Reset the chart style list
	 */
	public void setChartStyle (List newStyles) {
		// The list is replaced even for null input. In that case no change is signalled, and
		// styles are recreated lazily by getChartStyle.
		styles = new Vector ();
		if (newStyles == null)
			// Nothing defined
			return;

		Iterator i = newStyles.iterator ();

		// Add all of the new styles
		while (i.hasNext ()) {
			JCChartStyle n = (JCChartStyle) i.next ();
			// Insert the parent to each of them
			n.addParent (this);
			styles.add (n);
		}

		setChanged (true, 33);
	}

	/**
	 * Sets the chart type for all series contained in the
	 * ChartDataView, adjusting the default axis placements to suit it.
	 */
	public void setChartType (int chartType) {
		// Setting the same type does nothing.
		if (this.chartType == chartType)
			return;

		// In case the horizontal axis was previously an annotation axis
		if (xaxis != null)
			xaxis.annotationMethod = xaxis.savedXAxisAnnotationMethod;
	
		// Perform switch specific to the new chart type
		switch (chartType) {
			case 0:
			case 1:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				// Specific cases against type of chart changing
				switch (this.chartType) {
					case 9:
					case 10:
						if (xaxis != null) {
							xaxis.setChanged (true, 2, false);
						}
						break;

					case 11:
						if (yaxis != null) { 
							yaxis.setVisible (true); // Reset visibility
							yaxis.setChanged (true, 2, false);
						}
						if (xaxis != null) {
							xaxis.setVisible (true);
							xaxis.setChanged (true, 2, false);
						}
						break;
						
					default:
						break;
				}

				// The type is assigned before getChartFormat so the format for the new type gets
				// created.
				this.chartType = chartType;

				// Create the chart format for the new type
				getChartFormat(this.chartType);

				switch (this.chartType) {
					case 0:
					case 1:
					case 5:
					case 6:
					case 7:
						// When not already set, reset the default placements
						if (yaxis == null || xaxis == null)
							break;
						
						boolean changed = false;
						
						if (yaxis.getOriginPlacementIsDefault ()
								&& yaxis.originPlacement.value != 0) {
							yaxis.originPlacement.value = 0;
							changed = true;
						}

						if (yaxis.getPlacementIsDefault ()
								&&  yaxis.placement.value != 0) {
							yaxis.placement.value = 0;
							changed = true;
						}

						if (changed)
							yaxis.setChanged (true, 2, false);

						if (xaxis.getPlacementIsDefault ()
								&&  xaxis.placement.value != 0) {
							xaxis.placement.value = 0;
							xaxis.setChanged (true, 2, false);
						}
						
						break;
						
					case 8:
					case 12:
						if (yaxis == null || xaxis == null)
							break;

						boolean areaChanged = false;
						// Area types put the y axis at placement 1 with origin placement 3. The x
						// axis takes placement 5, placed against the y axis.
						if (yaxis.getPlacementIsDefault ()) {
							yaxis.placement.value = 1;
							areaChanged = true;
						}
						if (yaxis.getOriginPlacementIsDefault ()) {
							yaxis.originPlacement.value = 3;
							areaChanged = true;
						}

						if (areaChanged)
							yaxis.setChanged (true, 2, false);

						if (xaxis.getPlacementIsDefault ())
							xaxis.placement.value = 5;

						xaxis.placementAxis = yaxis;
						xaxis.setChanged (true, 2, false);
						break;

					case 9:
					case 10:
						if (yaxis == null || xaxis == null)
							break;

						// The annotation method is saved so the next setChartType call restores it
						// before switching.
						xaxis.savedXAxisAnnotationMethod = xaxis.annotationMethod;
						xaxis.placementAxis = yaxis;

						// Check for existing Annotation Axes on this
						boolean allNotAnnotate = true;
						if (chart != null) {
							// Annotation method 3 is applied only if no x axis in the chart area
							// already has a non-zero annotation method.
							for (int i = 0; i < chart.getChartArea ().getXAxes ().size (); i++) {
								if (chart.getChartArea ().getXAxis (i).annotationMethod != 0) {
									allNotAnnotate = false;
									break;
								}
							}
						}

						if (allNotAnnotate) {
							xaxis.annotationMethod = 3;
						}

						if (xaxis.getPlacementIsDefault ())
							xaxis.placement.value = 5;

						xaxis.setChanged (true, 2, false);

						boolean barChanged = false;
						if (yaxis.getPlacementIsDefault ()) {
							yaxis.placement.value = 1;
							barChanged = true;
						}
						if (yaxis.getOriginPlacementIsDefault ()) {
							yaxis.originPlacement.value = 3;
							barChanged = true;
						}
						if (barChanged)
							yaxis.setChanged (true, 2, false);
						break;
				} // end of inner-most Switch
				break;
			
			case 2:
			case 3:
			case 4:
				// Types 2 to 4 throw before chartType changes. The x axis annotation method has
				// already been restored at that point.
				throw new IllegalArgumentException ("Currently unsupported chart type");
			
			default:
				throw new IllegalArgumentException ("Invalid chart type");
		} // end of outer-most Switch

                // Drops this view's drawable from the chart area and clears transient data so both
                // are rebuilt for the new type.
                if (chart != null)
                       chart.getChartArea ().removeDrawable (this);
			
		// Signal to the ChartDraw object that it must recalculate since
		// everything is null
		transientData = null;
		
		// Flag 34 is 0x20|2, which marks the legend and the chart area.
		setChanged (true, 34);
	}

	/**
	 * Sets the DrawableColor handle for ChartDataView.
	 */
	public void setColorHandler (JCDrawableColorHandler cdc) {
		if (colorHandler == cdc)
			return;

		colorHandler = cdc;
		setChanged (true, 33);
	}

	/**
	 * Sets the data source for the ChartDataView
	 */
	public void setDataSource (ChartDataModel cds) {
		boolean wasBatched = false;

		// The old source's listener is removed first so its events stop reaching this view.
		if (dataSource instanceof ChartDataManageable)
			((ChartDataManageable) dataSource).getChartDataManager ().removeChartDataListener (this);

		dataSource = cds;

		// Indicate that the chart should be regenerated for the
		// data source type
		if (dataSource == null) {
			// A null source clears the series and x values. Flag 162 marks the axes, legend and
			// chart area.
			series = new Vector ();
			// Ensure that the data source information is also cleared
			if (autoLabel && chart != null)
				chart.getChartLabelManager ().clearAutoLabels (this);
			setX(null); // clear xValues
			setChanged (true, 162);
			return;
		}

		// Defer updates while the data is reloaded
		wasBatched = isBatched ();
		// Batching keeps each reload below from triggering its own update.
		setBatched (true);
	
		getDataHandler().reset ();

		// Reload the labels and the name from the data source
		getDataHandler().reloadAllPointLabels ();
		getDataHandler().reloadAllSeriesLabels ();
		getDataHandler().reloadDataSourceName ();

		// Registration comes after the reload, so no events arrive mid-reload.
		if (cds instanceof ChartDataManageable)
			((ChartDataManageable) cds).getChartDataManager ().addChartDataListener (this);

		// A source that is neither editable nor manageable is read once and then dropped, so
		// getDataSource returns null afterward.
		if (!(dataSource instanceof EditableChartDataModel)
				&& !(dataSource instanceof ChartDataManageable)) {
			// Not kept as the data source, as no changes can come from it
			dataSource = null;
		}

		// Set the automatic labels if needed
		if (autoLabel && chart != null)
			chart.getChartLabelManager ().generateAutoLabels (this);

		// Flush changes down
		setChanged (true, 162, 
				false);
		// Restores the caller's batching state. If it was off, this delivers the pending change.
		setBatched (wasBatched);
	}

	/**
	 * Set whether the plot is drawn in the foreground.
	 */
	public void setDrawFrontPlane (boolean b) {
		drawFrontPlane = b;
		setChanged (true, 2);
	}

	/**
	* Sets the drawing or z order for the current chart data view.
	*/
	public void setDrawingOrder (int value) {
		// The valid range is 0 up to one less than the chart's original data view count. It is
		// unchecked without a chart.
		if (0 <= value &&
				(chart == null || value < chart.getOriginalDataView().size()))
			drawingOrder = value;
		else
			throw new IllegalArgumentException ("DrawingOrder" +
					" property for ChartDataView is out of range");

		setChanged (true, 17);
	}

	/**
	* Sets  whether fast update is enabled.
	*/
	public void setFastUpdate (boolean fast) {
		if (fastUpdate == fast)
			return;
		fastUpdate = fast;	
	}

	/**
	* Set the value considered to be a "hole."  This value is used when a hole is allowed
	* in a data series (such as sparse data.)
	* The default is Double.MAX_VALUE.
	*/
	public void setHoleValue (double hv) {
		// Existing values equal to the old hole value stop counting as holes. 130 is 0x80|2.
		holeValue = hv;
		setChanged (true, 130);
	}

	/**
	 *  Whether this series should be drawn horizontally or vertically
	 */
	public void setInverted (boolean orientation) {
		int reChange = 0;

		if (inverted == orientation)
			return;

		inverted = orientation;
		// Inverting makes the x axis vertical and the y axis horizontal.
		if (xaxis != null)
			xaxis.vertical = orientation;
		if (yaxis != null)
			yaxis.vertical = !orientation;

		// Types 5 to 7 add 0x20, giving 162, so the legend is recalculated too.
		reChange = 130;

		if (chartType == 5
				|| chartType == 6   
				|| chartType == 7) {
			// The legend has to be recalculated as well
			reChange |= 0x20;
		}
		setChanged (true, reChange);
	}

	/**
	 * Sets the name of the plotted data. A null name is ignored.
	 */
	public void setName (String name) {
		// A null name leaves the current name but still marks a change.
		if ((this.name != null) && this.name.equals (name))
			return;
		else if (name != null)
			this.name = name;

		setChanged (true, 33);
	}

	/**
	 *  Set the color used to outline a drawable (if any at all).
	 *  Set the color to null to allow the foreground to be used to draw the outline.
	 */
	public void setOutlineColor (Color outlineColor) {
		// Comparison is by reference, so an equal but distinct Color still marks a change.
		if (this.outlineColor == outlineColor)
			return;
		this.outlineColor = outlineColor;
		setChanged (true, 34);
	}

	/**
	 *  Set the parent for the ChartDataView
	 */
	public void setParent (JCChart parent) {
		chart = parent;
		// Setup the pointers to the axes
		if (chart != null && chart.getChartArea () != null) {
			// Current axes are kept if the new chart area contains them. Otherwise its first x and
			// y axes are used.
			if (xaxis == null ||
					chart.getChartArea ().getXAxes ().contains (xaxis) == false)
				xaxis = chart.getChartArea ().getXAxis (0);

			if (yaxis == null ||
					chart.getChartArea ().getYAxes ().contains (yaxis) == false)
				yaxis = chart.getChartArea ().getYAxis (0);
		}

		// Mark as changed without propagating to the parent
		setChanged (true, 2, false);
	}

	/**
	 * Sets the criterion by which points are picked. Based on
	 * PICK_FOCUS_XY, PICK_FOCUS_X, PICK_FOCUS_Y, and
	 * PICK_FOCUS_LOCAL values. The default is PICK_FOCUS_XY.
	 * @see #getPickFocus
	 * @see #coordToDataIndex
	 */
	public void setPickFocus (int pickFocus) {
		this.pickFocus = pickFocus;
	}

	/**
	 * Set a specific point's label
	 */
	public void setPointLabel (int labelIndex, String text) {
		if (labelIndex < 0 || labelIndex >= pointLabels.size ())
			throw new IllegalArgumentException ("Invalid point label index");
		pointLabels.set (labelIndex, text);
		setChanged (true, 130);
	}

	/**
	 * Set the label list for the ChartDataView.
	 */
	public void setPointLabels (List pointLabels) {
		// The given list itself is kept, and getPointLabels returns that same list.
		this.pointLabels = pointLabels;
		setChanged (true, 130);
	}

	/**
	 * Sets the ChartDataViewSeries object to be plotted on a ChartDataView
	 */
	public void setSeries (int seriesIndex, ChartDataViewSeries v) {
		if (seriesIndex < 0 || seriesIndex >= series.size ())
			throw new IllegalArgumentException ("Invalid ChartDataViewSeries index");
		// The replacing series keeps its own drawing order. Label text is refreshed for points 0
		// to v.maxIndex().
		series.set (seriesIndex, v);
		// Update the automatic labels
		if (autoLabel && chart != null) {
			for (int i = 0; i <= v.maxIndex (); i++)
				chart.getChartLabelManager ().setAutoLabelText (this, seriesIndex, i);
		}
		setChanged (true, 162);   
	}

	/**
	 * Sets the ChartDataViewSeries list
	 * @see Vector
	 */
	public void setSeries (List v) {
		// Old automatic labels are removed before replacement and regenerated after it.
		if (autoLabel && chart != null)
			chart.getChartLabelManager ().removeAutoLabels (this);
	
		if (v == null)
			series = new Vector ();
		else
			series = new Vector (v);
		
		// Automatic labels
		if (autoLabel && chart != null)
			chart.getChartLabelManager ().generateAutoLabels (this);

		if (chart != null) {
			// Special casing for pie charts
			if (chartType == 11) {
				((JCPieChartFormat) getChartFormat ()).getOtherStyle ();
			}
			// Instantiates all styles after the addition
			for (int i = 0; i < series.size (); i++)
				getChartStyle (i);
		}

		setChanged (true, 162);
	}

	/**
	 *  Sets transient data.
	 */
	void setTransientData (Object data) {
		this.transientData = data;
		// The legend is flagged without asking the chart to update.
		if (chart != null && chart.getLegend () != null)
			// Force a legend recalculation
			chart.getLegend ().setChanged (true, 2, false);
	}

	/**
	 * Make the view visible or non-visible
	 */

	public void setVisible (boolean b) {
		if (visible == b)
			return;
		// Hiding also removes the view from the legend, and showing restores it. Each setter
		// signals its own change.
		setVisibleInLegend (b);
		visible = b;
		setChanged (true, 2);
	}

	/**
	 * Makes the ChartDataView visible in the JCChartLegend.
	 */
	public void setVisibleInLegend (boolean b) {
		if (b == visibleInLegend)
			return;
		visibleInLegend = b;
		setChanged (true, 32);
	}

	/**
	 *  Sets the x data into the series
	 */
	void setX (double[] x) {
		xvalues = x;
	}

	/**
	 * Sets the XAxis object.
	 */

	public void setXAxis (JCAxis xaxis) {
		this.xaxis = xaxis;
		setChanged (true, 130);
	}

	/**
	 * Sets the YAxis object.
	 */

	public void setYAxis (JCAxis yaxis) {
		this.yaxis = yaxis;
		setChanged (true, 130);
	}

	/**
	* Provides an identifying label.
	* @return The name of the ChartDataView
	*/
	@Override
	public String toString () {
		String s = getName ();
		// Used only when the name is null.
		return s != null ? s : JCChartBundle.string ("com.klg.jclass.chart.Key142");
	}

	/**
	 *  Method will handle data value to pixel mapping, accounting for the
	 *  ChartDataView in inverted orientations.
	 */
	public Point unmap (double x, double y) {
		Rectangle bounds = chart.getChartArea ().getDrawingArea ();
		// Translate bounds to chart area location
		Point loc = chart.getChartArea ().getLocation ();
		// This is the inverse of map and returns a point relative to the chart.
		Point pt = new Point (bounds.x + loc.x, bounds.y + loc.y);
		if (xaxis != null) {
			if (xaxis.vertical)
				pt.y += xaxis.toPixel (x);
			else
				pt.x += xaxis.toPixel (x);
		}
		if (yaxis != null) {
			// The pixel used depends on the axis orientation
			if (yaxis.vertical)
				pt.y += yaxis.toPixel (y);
			else
				pt.x += yaxis.toPixel (y);
		}
		return pt;
	}

	/**
	 * Writes (serializes) this ChartDataView object to an
	 * output stream (such as a file).
	 * Called when serialization is done.
	 *@param s The output stream to write to
	 *@see ObjectOutputStream 
	 */
	private void writeObject (ObjectOutputStream s) throws IOException {
		boolean oldChanged = changed;
		int oldChangedFlag = changedFlag;
		// Write the view as changed so that it is recalculated when read
		changed = true;
		changedFlag = 2;
		s.defaultWriteObject ();
		// Restore the variable
		changed = oldChanged;
		changedFlag = oldChangedFlag;
	}
} // CDV
