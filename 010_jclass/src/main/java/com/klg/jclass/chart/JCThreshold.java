/*
 * Models a chart threshold as either two constant values or two point lists (start and end limits)
 * and turns them into a filled band with optional bounding lines on rectangular, circular (polar)
 * or webbed radar plots. Setters store the new value and, when a parent is attached, flag the
 * parent as changed; the list setters also keep an X-sorted internal copy when the caller's list
 * is out of order, and reject lists that still fail validation. Before it computes points, adjusts
 * axis limits, draws or picks, calcValues resolves the threshold axis, the opposite axis, the
 * chart area and the start and end values clamped to the axis range into shared fields. draw
 * records the plot geometry flags and rectangle, then runs processThreshold with a rendering
 * ProcessShape; pick runs the same path with a hit-testing shape and so relies on the geometry
 * left by an earlier draw.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A threshold line or region.  They are used when drawing certain types of charts (bar, line,
 * polar, radar) to draw a value line, or in the case of two values a region.
 */
public class JCThreshold extends JCAbstractThreshold {

	/**
	 * Stepped limits join list points with a corner at each new X, holding the previous limit
	 * value until that X, instead of a direct segment.
	 */
	public static final int LIMIT_TYPE_STEPPED = 0;
	/**
	 * Default limit type: list points are joined directly, so the band edge traces an envelope
	 * through them.
	 */
	public static final int LIMIT_TYPE_ENVELOPE = 1;

	/**
	 * The defaults span the whole double range; calcValues clamps them into adjStartValue and
	 * adjEndValue, so an unset pair covers the full axis range.
	 */
	protected double startValue = -java.lang.Double.MAX_VALUE;
	protected double endValue = java.lang.Double.MAX_VALUE;
	/**
	 * The caller's arrays are what the getters return; the Internal fields hold the same array, or
	 * an X-sorted copy when the caller's order failed checkValues, and are what drawing and limit
	 * adjustment read.
	 */
	protected Point2D.Double startValues[] = null;
	protected Point2D.Double startValuesInternal[] = null;
	protected Point2D.Double endValues[] = null;
	protected Point2D.Double endValuesInternal[] = null;
	/**
	 * Chooses stepped or envelope joining in transformLimitArray, transformLimit and
	 * processRectangular.
	 */
	protected int limitType = LIMIT_TYPE_ENVELOPE;
	/**
	 * When false, the limit lists are ignored by processRectangular and adjustMinMax, which both
	 * require Y association before a list counts as active.
	 */
	protected boolean associatedWithYAxis = true;
	protected JCLineStyle startLineStyle = null;
	protected JCLineStyle endLineStyle = null;
	/**
	 * Selects the clip used by draw: the entire plot rect when true, otherwise
	 * area.clipForDrawing(0).
	 */
	protected boolean drawJustBeforeData = false;

	/**
	 * Axis, area and clamped values are refreshed by calcValues on every draw, pick, getPoints and
	 * adjustMinMax call.
	 */
	private JCChartArea area;
	private JCAxis axis;
	private JCAxis oppositeAxis;
	private double adjStartValue;
	private double adjEndValue;
	/**
	 * Set only by draw and reused by pick and the process methods; isCircular is derived from the
	 * other two.
	 */
	private boolean isRectangular = false;
	private boolean isRadar = false;
	private boolean isWebbed = false;
	private boolean isCircular = false;
	private Rectangle plotAreaRect = null;

	public JCThreshold() {
	}

	/**
	 * Creates a constant limit threshold.
	 * @param isYAxis if true, the limit is related to the chart's Y axis.
	 */
	public JCThreshold(String label, double startValue, double endValue, boolean isYAxis) {
		// A null color leaves chartStyle and the default flag as they start, so getFillStyle can
		// build a default style later.
		this(label, startValue, endValue, isYAxis, null);
	}

	/**
	 * Creates a constant limit threshold, with a different color for the fill region.
	 * @param isYAxis if true, the limit is related to the chart's Y axis.
	 */
	public JCThreshold(String label, double startValue, double endValue, boolean isYAxis,
		Color c) {

		// The color becomes a fill of that color, and the style is marked non-default so
		// calcDefaultChartStyle never replaces it.
		if (c != null) {
			JCFillStyle fStyle = new JCFillStyle(c, 1);
			chartStyle = new JCChartStyle();
			chartStyle.setFillStyle(fStyle);
			chartStyleDefault = false;
		}

		this.label = label;
		this.startValue = startValue;
		this.endValue = endValue;
		associatedWithYAxis = isYAxis;
	}

	/**
	 * Creates a constant limit threshold, with a different fill pattern for the fill region.
	 * @param isYAxis if true, the limit is related to the chart's y axis.
	 */
	public JCThreshold(String label, double startValue, double endValue, boolean isYAxis,
		JCFillStyle fillStyle,
		JCLineStyle ls1, JCLineStyle ls2, boolean visibleInLegend) {

		this.label = label;
		this.startValue = startValue;
		this.endValue = endValue;
		associatedWithYAxis = isYAxis;
		// Unlike the color constructor, a null fill style also keeps chartStyleDefault unchanged.
		if (fillStyle != null) {
			chartStyle = new JCChartStyle();
			chartStyle.setFillStyle(fillStyle);
			chartStyleDefault = false;
		}
		startLineStyle = ls1;
		endLineStyle = ls2;
		this.visibleInLegend = visibleInLegend;
	}

	/** This creates a limit array for the threshold.  The threshold point arrays must be able
	 * to be expressed as monotonically increasing functions.  There should be at least two
	 * valid data points in a limit list.  Data points containing special values will be ignored
	 * for drawing; however, they will be used for setting up the limits of the associated axis.
	 * @param isYAxis if true, the limit is related to the chart's y axis.
	 */
	public JCThreshold(String label, Point2D.Double startValues[], Point2D.Double endValues[],
		int limitType,
		boolean isYAxis, JCFillStyle fillStyle, JCLineStyle ls1, JCLineStyle ls2,
		boolean visibleInLegend) {

		this.label = label;
		// The caller's array is kept as given; the sorted copy replaces only the internal field,
		// and only when the original fails checkValues. A null list fails the check, sortArray
		// returns it unchanged, and the threshold falls back to its constant values.
		this.startValues = startValues;
		startValuesInternal = startValues;
		double holeValue = getHoleValue();
		if (!checkValues(startValues, true, holeValue)) {
			startValuesInternal = sortArray(startValues);
		}
		this.endValues = endValues;
		endValuesInternal = endValues;
		if (!checkValues(endValues, false, holeValue)) {
			endValuesInternal = sortArray(endValues);
		}
		this.limitType = limitType;
		associatedWithYAxis = isYAxis;
		if (fillStyle != null) {
			chartStyle = new JCChartStyle();
			chartStyle.setFillStyle(fillStyle);
		}
		// The default flag is cleared even when no fill style was given, so getFillStyle then
		// returns null and no band fill is drawn.
		chartStyleDefault = false;
		startLineStyle = ls1;
		endLineStyle = ls2;
		this.visibleInLegend = visibleInLegend;

		// The sorted copy can still fail when valid points share an X or fewer than two valid
		// points exist; for example X values 1, 1, 2 sort to the same order and are rejected. A
		// null list is allowed.
		if (startValuesInternal != null && !checkValues(startValuesInternal, true, holeValue)) {
			String s = "Illegal start threshold limit list." +
				"  This list must have at least two valid points and the X values must be strictly " +
				"increasing.  " +
				"Using startValue instead.";
			throw new IllegalArgumentException(s);
		}
		if (endValuesInternal != null && !checkValues(endValuesInternal, false, holeValue)) {
			String s = "Illegal end threshold limit list." +
				"  This list must have at least two valid points and the X values must be strictly " +
				"increasing.  " +
				"Using endValue instead.";
			throw new IllegalArgumentException(s);
		}
	}

	/**
	 * This property defines if the threshold should be included in the legend.
	 */
	public boolean isVisibleInLegend() {
		return visibleInLegend;
	}

	/**
	 * This property defines the constant value representing the starting point for the constant
	 * limit threshold.
	 */
	public double getStartValue() {
		return startValue;
	}

	public void setStartValue(double d) {
		startValue = d;
		// The parent is notified only when attached; a detached threshold just stores the value.
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * This property defines the constant value representing the end point for the constant limit
	 * threshold.
	 */
	public double getEndValue() {
		return endValue;
	}

	public void setEndValue(double d) {
		endValue = d;
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * This property defines an array that makes up the starting point for threshold line(s).
	 */
	public Point2D.Double[] getStartValues() {
		return startValues;
	}

	/**
	 * Follows the same sort-then-validate rule as the list constructor, so setting null is
	 * accepted and reverts drawing to startValue.
	 */
	public void setStartValues(Point2D.Double array[]) {
		startValues = array;
		startValuesInternal = array;
		double holeValue = getHoleValue();
		if (!checkValues(array, true, holeValue)) {
			startValuesInternal = sortArray(array);
		}
		if (startValuesInternal != null && !checkValues(startValuesInternal, true, holeValue)) {
			String s = "Illegal start threshold limit list." +
				"  This list must have at least two valid points and the X values must be strictly " +
				"increasing.  " +
				"Using startValue instead.";
			throw new IllegalArgumentException(s);
		}
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * This property defines an array that makes up the ending point for threshold line(s).
	 */
	public Point2D.Double[] getEndValues() {
		return endValues;
	}

	public void setEndValues(Point2D.Double array[]) {
		endValues = array;
		endValuesInternal = array;
		double holeValue = getHoleValue();
		if (!checkValues(array, false, holeValue)) {
			endValuesInternal = sortArray(array);
		}
		if (endValuesInternal != null && !checkValues(endValuesInternal, false, holeValue)) {
			String s = "Illegal end threshold limit list." +
				"  This list must have at least two valid points and the X values must be strictly " +
				"increasing.  " +
				"Using endValue instead.";
			throw new IllegalArgumentException(s);
		}

		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * Gets either the start or end limit array, or, if isConstantVal is true, a two-point array
	 * spanning the opposite axis at the constant start or end value.
	 */
	public Point2D.Double[] getPoints(boolean isStartPoint, boolean isConstantVal) {

		// Not a constant point, so return array
		if (!isConstantVal) {
			// Lists are returned as the caller supplied them, not the sorted internal copies.
			return isStartPoint ? startValues : endValues;
		}

		// Return adjusted constant start/end value
		calcValues();
		if (axis != null && oppositeAxis != null) {
			double val = isStartPoint ? startValue : endValue;
			// A start or end value that fails isValid is replaced by its value clamped to the axis
			// range.
			if (!isValid(val, getHoleValue())) {
				val = isStartPoint ? adjStartValue : adjEndValue;
			}
			// The two points span the full opposite axis at the constant value; for a Y threshold
			// at 5 with an X axis of 0..10 the result is (0,5) and (10,5).
			double min = oppositeAxis.getMin();
			double max = oppositeAxis.getMax();

			Point2D.Double ary[] = new Point2D.Double[2];
			ary[0] = new Point2D.Double(associatedWithYAxis ? min : val,
				associatedWithYAxis ? val : min);
			ary[1] = new Point2D.Double(associatedWithYAxis ? max : val,
				associatedWithYAxis ? val : max);
			return ary;
		}
		return null;
	}

	/**
	 * Reads the clamped values from the most recent calcValues without refreshing them, so call a
	 * method that runs calcValues first for current results.
	 */
	public double getConstantLimitValue(boolean isStartLimit) {
		double val = isStartLimit ? startValue : endValue;
		if (!isValid(val, getHoleValue())) {
			val = isStartLimit ? adjStartValue : adjEndValue;
		}

		return val;
	}

	/**
	 * This property defines how the threshold limit value is used, as either a stepped or an envelope
	 * value.
	 */
	public int getLimitType() {
		return limitType;
	}

	public void setLimitType(int i) {
		limitType = i;
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * This property determines if the threshold limit is related to the chart's Y axis. If it is
	 * True, the limit is related to the chart's Y axis.
	 */
	public boolean isAssociatedWithYAxis() {
		return associatedWithYAxis;
	}

	public void setAssociatedWithYAxis(boolean b) {
		associatedWithYAxis = b;
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * Get the fillStyle.
	 */
	public JCFillStyle getFillStyle() {
		// The default style is built lazily on first access and only while the default flag is
		// set.
		if (chartStyle == null && chartStyleDefault) {
			chartStyle = calcDefaultChartStyle();
		}
		return chartStyle == null ? null : chartStyle.getFillStyle();
	}

	/**
	 * Set the fillStyle.
	 * @param fillStyle the new fill style
	 */
	public void setFillStyle(JCFillStyle fillStyle) {
		// A null fill clears the whole chart style, not just its fill, and either branch leaves
		// the style marked non-default.
		if (fillStyle == null) {
			chartStyle = null;
		} else {
			if (chartStyle == null) {
				chartStyle = calcDefaultChartStyle();
			}

			if (chartStyle != null) {
				chartStyle.setFillStyle(fillStyle);
			}
		}
		chartStyleDefault = false;

		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * true if the fillStyle is using default properties.
	 */
	public boolean isFillStyleDefault() {
		return chartStyleDefault;
	}

	public void setFillStyleDefault(boolean b) {

		// Returning early on an unchanged flag avoids a needless parent change notification.
		if (chartStyleDefault == b) {
			return;
		}

		chartStyleDefault = b;

		// Turning the default off keeps the current style as it is; only turning it on rebuilds
		// it.
		if (b) { // set default
			chartStyle = calcDefaultChartStyle();
		}

		if (parent != null) {
			parent.setChanged(true, 34);
		}

	}

	/**
	 * This property defines the line style for the starting point of the threshold.
	 */
	public JCLineStyle getStartLineStyle() {
		return startLineStyle;
	}

	public void setStartLineStyle(JCLineStyle ls1) {
		startLineStyle = ls1;
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * This property defines the line style for the end point of the threshold.
	 */
	public JCLineStyle getEndLineStyle() {
		return endLineStyle;
	}

	public void setEndLineStyle(JCLineStyle ls2) {
		endLineStyle = ls2;
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}

	/**
	 * Unlike the other setters, this one does not notify the parent of a change.
	 */
	public void setDrawJustBeforeData(boolean b) {
		drawJustBeforeData = b;
	}

	public boolean isDrawJustBeforeData() {
		return drawJustBeforeData;
	}

	/**
	 * Widens the axis limits so the threshold stays visible; isYMinMax says whether the limits
	 * being built are for the Y axis or the X axis.
	 */
	protected void adjustMinMax(MinMax limits, boolean isYMinMax) {
		if (limits == null || parent == null) {
			return;
		}

		// Force calculation of local variables
		calcValues();
		if (axis == null) {
			return;
		}

		// don't handle polar
		if (!isYMinMax && (axis.isPolar() || axis.isRadar())) {
			return;
		}

		boolean isLogarithmic = axis.isLogarithmic();

		boolean isPolarRadar = area.isPolarRadar();
		double holeValue = getHoleValue();
		// A list counts only on non-polar, Y-associated thresholds and only when it passes
		// checkValues; otherwise the constant value is used.
		boolean startLimitListActive = !isPolarRadar &&
			associatedWithYAxis &&
			checkValues(startValuesInternal, true, holeValue);
		boolean endLimitListActive = !isPolarRadar &&
			associatedWithYAxis &&
			checkValues(endValuesInternal, false, holeValue);

		// True when the limits being built belong to the threshold's own axis; a Y threshold
		// building X limits gets false, so its constant values never stretch the X axis.
		boolean XMinMax = !(isYMinMax ^ associatedWithYAxis);
		if (startLimitListActive) {
			// List points widen both axes, Y values into Y limits and X values into X limits;
			// points with a null entry or an invalid X or Y are skipped.
			for (Point2D.Double xy : startValuesInternal) {
				if (xy != null && isValid(xy.getX(), holeValue) &&
					isValid(xy.getY(), holeValue)) {
					double val = isYMinMax ? xy.getY() : xy.getX();
					limits.setMinMax(val, holeValue, isLogarithmic);
				}
			}

		} else if (isValid(startValue, holeValue) && XMinMax) {
			limits.setMinMax(startValue, holeValue, isLogarithmic);
		}

		if (endLimitListActive) {
			for (Point2D.Double xy : endValuesInternal) {
				if (xy != null && isValid(xy.getX(), holeValue) &&
					isValid(xy.getY(), holeValue)) {
					double val = isYMinMax ? xy.getY() : xy.getX();
					limits.setMinMax(val, holeValue, isLogarithmic);
				}
			}
		} else if (isValid(endValue, holeValue) && XMinMax) {
			limits.setMinMax(endValue, holeValue, isLogarithmic);
		}
	}

	// Calculates some common information
	private void calcValues() {
		// Without a parent the cached axis, area and clamped values keep whatever they held
		// before.
		if (parent == null) {
			return;
		}

		if (chartStyle == null && chartStyleDefault) {
			chartStyle = calcDefaultChartStyle();
		}

		axis = associatedWithYAxis ? parent.getYAxis() : parent.getXAxis();
		oppositeAxis = associatedWithYAxis ? parent.getXAxis() : parent.getYAxis();
		if (axis == null || oppositeAxis == null) {
			return;
		}
		area = axis.getChartArea();

		// Set radar flag (radar and web radar chart types)
		int chartType = parent.getChartType();
		// This local isRadar comes from the chart type and shadows the field set by draw.
		boolean isRadar = (chartType == JCChart.RADAR || chartType == JCChart.AREA_RADAR);
		int nSpokes = isRadar ? ChartDataView.getNumRadarSpokes(parent) : 0;

		double min = axis.getMin();
		double max = axis.getMax();
		// An X-associated radar threshold clamps against spoke positions 0..nSpokes instead of the
		// axis range; with 6 spokes, a start of -MAX becomes 0 and an end of 10 becomes 6.
		if (isRadar && !associatedWithYAxis) {
			min = 0;
			max = nSpokes;
		}
		adjStartValue = JCNumberUtil.clamp(startValue, min, max);
		adjEndValue = JCNumberUtil.clamp(endValue, min, max);
	}

	public boolean isValidLimit(double val, boolean isStartLimit) {
		return isValidLimit(val, getHoleValue(), isStartLimit);
	}

	/**
	 * Returns true if the specified value is a valid limit value (e.g. not a hole value or a
	 * special max)
	 */
	protected static boolean isValidLimit(double val, double holeValue, boolean isStartLimit) {
		// A start limit may be -MAX, meaning unbounded below, and rejects +MAX; an end limit
		// mirrors this. The hole value is also rejected unless it equals the unbounded extreme, in
		// which case it is accepted as that extreme.
		if (isStartLimit) {
			return holeValue == -java.lang.Double.MAX_VALUE ? val != java.lang.Double.MAX_VALUE :
				val != holeValue && val != java.lang.Double.MAX_VALUE;
		} else {
			return holeValue == java.lang.Double.MAX_VALUE ? val != -java.lang.Double.MAX_VALUE :
				val != holeValue && val != -java.lang.Double.MAX_VALUE;
		}
	}

	public static boolean checkValues(Point2D.Double ary[], boolean isStartLimit, double holeValue) {
		if (ary == null) {
			return false;
		}
		if (ary.length < 2) {
			return false;
		}

		// A null first entry is treated as a hole, so it neither counts as valid nor sets the
		// order baseline.
		Point2D.Double xyPrev = ary[0];
		double xPrev = xyPrev == null ? holeValue : xyPrev.getX();
		double yPrev = xyPrev == null ? holeValue : xyPrev.getY();
		boolean prevPtValid = isValid(xPrev, holeValue) && isValidLimit(yPrev, holeValue, isStartLimit);
		int numValidPoints = prevPtValid ? 1 : 0;
		for (int i = 1; i < ary.length; i++) {
			Point2D.Double xyCur = ary[i];
			if (xyCur == null) {
				continue;
			}
			double xCur = xyCur.getX();
			double yCur = xyCur.getY();
			if (isValid(xCur, holeValue) && isValidLimit(yCur, holeValue, isStartLimit)) {
				numValidPoints++;
				// Each valid X is compared only with the last valid X, so invalid points in
				// between do not break ordering, while equal X values fail because the order must
				// be strict. X values 1, hole, 3 pass; 1, 3, 2 fail.
				if (prevPtValid && xPrev >= xCur) {
					return false;
				}
				xPrev = xCur;
				prevPtValid = true;
			}
		}
		// Reaching the end still requires at least two valid points, so a list of one valid point
		// and holes fails.
		return numValidPoints >= 2;
	}

	/**
	 * Sorts the specified array in increasing X value order
	 */
	protected Point2D.Double[] sortArray(Point2D.Double ary[]) {
		if (ary == null || ary.length < 2) {
			return ary;
		}

		// Sorting a clone leaves the caller's array in its original order; the comparator moves
		// nulls to the end.
		Point2D.Double sValuesTemp[] = ary.clone();
		Arrays.sort(sValuesTemp, new DataSortAscending());
		return sValuesTemp;
	}

	/**
	 * Returns the index of the first non-null entry, or the last one when fromBegin is false, and
	 * -1 for a null, empty or all-null array.
	 */
	protected int getValidPointIndex(Point ary[], boolean fromBegin) {
		if (ary == null || ary.length == 0) {
			return -1;
		}
		int jStart = fromBegin ? 0 : ary.length - 1;
		int jEnd = fromBegin ? ary.length : -1;
		int jInc = fromBegin ? 1 : -1;
		for (int j = jStart; j != jEnd; j += jInc) {
			if (ary[j] != null) {
				return j;
			}
		}
		return -1;
	}

	protected Point[] transformLimitArray(Point2D.Double limitAry[], double adjLimitVal,
		boolean isStartLimit) {
		if (limitAry == null) {
			return null;
		}

		// The 2D flag and double-pixel mode pick which pixel transform is used; X values go
		// through the opposite axis and limit values through the threshold axis.
		boolean is2d = !area.draw3D;
		boolean isStepped = limitType == JCThreshold.LIMIT_TYPE_STEPPED;
		boolean usingDouble = parent != null && parent.isUsingDoublePixels();
		// A stepped array leaves slot 0 empty and holds 2n+1 slots, so processRectangular can put
		// an extension point both before the first point and after the last. Envelope arrays have
		// one slot per input, and skipped inputs leave trailing nulls.
		int pointIndex = isStepped ? 1 : 0;
		Point ary[] = new Point[isStepped ? limitAry.length * 2 + 1 : limitAry.length];
		double holeValue = getHoleValue();
		for (int i = 0; i < limitAry.length; i++) {
			Point2D.Double xy = limitAry[i];
			if (xy == null) {
				continue;
			}
			double x = xy.getX();
			double y = xy.getY();
			// A Y that passes isValidLimit but fails isValid, such as an unbounded extreme, is
			// drawn at adjLimitVal, which processRectangular sets to the axis min for start lists
			// and the axis max for end lists.
			if (isValid(x, holeValue) && isValidLimit(y, holeValue, isStartLimit)) {
				if (!isValid(y, holeValue)) {
					y = adjLimitVal;
				}
				int pixelX, pixelY;
				if (usingDouble) {
					pixelX = fastTransformDouble(x, oppositeAxis, is2d);
					pixelY = fastTransformDouble(y, axis, is2d);
				} else {
					pixelX = fastTransformInt(x, oppositeAxis, is2d);
					pixelY = fastTransformInt(y, axis, is2d);
				}

				boolean addPointToGP = true;
				// Each stepped point after the first first adds a corner at the new X and the
				// previous limit value.
				if (isStepped && pointIndex > 1) {
					// Add new step segment
					Point p = ary[pointIndex - 1];
					ary[pointIndex] = axis.i_vertical ? new Point(pixelX, p.y) : new Point(p.x,
						pixelX);
					pointIndex++;
					// The point itself is skipped when its limit value equals the corner's. On a
					// vertical axis, going from (10,50) to (20,50) adds only the corner (20,50),
					// while going to (20,40) adds (20,50) and then (20,40).
					addPointToGP = pixelY != (axis.i_vertical ? p.y : p.x);
				}

				if (addPointToGP) {
					// Add next pixel X/Y
					ary[pointIndex] = axis.i_vertical ? new Point(pixelX, pixelY) : new Point(
						pixelY, pixelX);
					pointIndex++;
				}
			}
		}
		return ary;
	}

	protected Point[] transformLimit(double limitVal, double adjLimitVal, Rectangle plotRect) {

		boolean is2d = !area.draw3D;
		boolean isStepped = limitType == JCThreshold.LIMIT_TYPE_STEPPED;
		double limitValUsed = isValid(limitVal, getHoleValue()) ? limitVal : adjLimitVal;
		// A constant that fails isValid is drawn at its clamped value.
		int y = transform(limitValUsed, axis, is2d);
		// The far edge is extended by one pixel
		Point ary[] = new Point[isStepped ? 4 : 2];
		int pointIndex = isStepped ? 1 : 0;
		if (axis.i_vertical) {
			ary[pointIndex++] = new Point(plotRect.x, y);
			ary[pointIndex] = new Point(plotRect.x + plotRect.width + 1, y);
		} else {
			// For a horizontal value axis the line runs from the bottom edge up to the top edge,
			// mirroring the left-to-right order of the vertical case.
			ary[pointIndex++] = new Point(y, plotRect.y + plotRect.height + 1);
			ary[pointIndex] = new Point(y, plotRect.y);
		}
		return ary;
	}

	protected void draw(Graphics gc, boolean isRectangular, boolean isRadar, boolean isWebbed,
		Rectangle plotRect) {

		this.isRectangular = isRectangular;
		this.isRadar = isRadar;
		this.isWebbed = isWebbed;
		// Anything that is not rectangular and not a webbed radar is drawn as circular, including
		// radar plots without webbing.
		this.isCircular = !isRectangular && (!isRadar || !isWebbed);
		plotAreaRect = plotRect;

		calcValues();
		if (area == null || parent == null || axis == null) {
			return;
		}

		// DefineShape graphics get a child context that is disposed afterwards; other graphics
		// have their original clip restored instead.
		boolean isFlash = gc instanceof DefineShape;
		Graphics g = isFlash ? gc.create() : gc;

		// Set clipping to entire area
		Shape oldClip = g.getClip();
		Rectangle clip;
		if (drawJustBeforeData) {
			clip = area.clipToEntirePlotRect();
		} else {
			clip = area.clipForDrawing(0);
		}
		// clipRect intersects with any clip already set on the graphics rather than replacing it.
		g.clipRect(clip.x, clip.y, clip.width, clip.height);
		ProcessShape ps = new RenderShape(g, g, parent.isUsingDoublePixels());
		ps.setFillStyle(getFillStyle());

		processThreshold(ps);

		// Reset Clipping
		if (isFlash) {
			g.dispose();
		} else {
			g.setClip(oldClip);
		}
	}

	protected JCPickItem pick(Point pickXY) {
		calcValues();
		// Returns no pick before a draw has supplied the rectangle for a rectangular plot, or when
		// pickFocus is 3.
		if (area == null || parent == null || axis == null || (isRectangular && plotAreaRect == null) || pickFocus == 3) {
			return null;
		}

		// Pick coordinates are made relative to the chart area, matching the coordinates the
		// shapes are built in.
		Point loc = area.getLocation();
		int pickX = pickXY.x - loc.x;
		int pickY = pickXY.y - loc.y;
		// The XOR gives the orientation of the band edges in screen terms, from the threshold's
		// axis association and whether that axis is drawn vertically.
		boolean isVertical = associatedWithYAxis ^ axis.i_vertical;

		// Only rectangular regions use the configured pick focus
		int actPickFocus = isRectangular ? pickFocus : 0;
		Picker picker = new Picker(pickX, pickY, actPickFocus);
		ProcessShape ps = new PickShape(picker, false, isVertical);
		ps.setFillStyle(getFillStyle());
		processThreshold(ps);

		JCPickItem pi = null;
		// The picker reports a distance; zero or less counts as a hit on this threshold.
		if (picker.distance <= 0) {
			pi = new JCPickItem(this, area, 0);
		}
		return pi;
	}

	/**
	 * The branches are tried in order: rectangular, then webbed radar, then circular, so the flags
	 * from draw decide the path.
	 */
	protected void processThreshold(ProcessShape ps) {
		if (ps == null) {
			return;

		} else if (isRectangular) {
			processRectangular(ps);

		} else if (isRadar && isWebbed) {
			processWebbed(ps);

		} else if (isCircular) {
			processCircular(ps);
		}
	}

	protected void processRectangular(ProcessShape ps) {
		if (plotAreaRect == null) {
			return;
		}

		JCFillStyle fillStyle = getFillStyle();
		// With no fill and no line styles there is nothing to draw or pick.
		if (fillStyle == null && startLineStyle == null && endLineStyle == null) {
			return;
		}
		double holeValue = getHoleValue();
		boolean startLimitListActive = associatedWithYAxis &&
			checkValues(startValuesInternal, true, holeValue);
		boolean endLimitListActive = associatedWithYAxis &&
			checkValues(endValuesInternal, false, holeValue);
		// Two constant values with end at or below start, for example start 5 and end 3 after
		// clamping, give an empty band.
		if (!startLimitListActive && !endLimitListActive && adjEndValue <= adjStartValue) {
			return;
		}

		Polygon p = new Polygon();
		// Unbounded list points fall back to the axis min for the start edge and the axis max for
		// the end edge.
		Point startPoints[] = startLimitListActive
			? transformLimitArray(startValuesInternal, axis.getMin(), true)
			: transformLimit(startValue, adjStartValue, plotAreaRect);
		Point endPoints[] = endLimitListActive
			? transformLimitArray(endValuesInternal, axis.getMax(), false)
			: transformLimit(endValue, adjEndValue, plotAreaRect);

		// In stepped mode the two edges are extended so they begin and end at the same screen
		// position along the band. The edge that starts later gets a point in slot 0 at the other
		// edge's starting position, and the edge that ends earlier gets a point in the slot after
		// its last one. For example, a start list spanning pixel X 10..100 beside a constant end
		// line from 0 to 201 gains points at X 0 and X 201.
		if (limitType == JCThreshold.LIMIT_TYPE_STEPPED) {
			int startIndex = getValidPointIndex(startPoints, true);
			int endIndex = getValidPointIndex(endPoints, true);
			if (startIndex >= 0 && endIndex >= 0) {
				Point startPoint = startPoints[startIndex];
				Point endPoint = endPoints[endIndex];
				if (axis.i_vertical) {
					if (startPoint.x > endPoint.x) {
						startPoints[0] = new Point(endPoint.x, startPoint.y);
					} else if (startPoint.x < endPoint.x) {
						endPoints[0] = new Point(startPoint.x, endPoint.y);
					}

				} else {
					if (startPoint.y > endPoint.y) {
						endPoints[0] = new Point(endPoint.x, startPoint.y);
					} else if (startPoint.y < endPoint.y) {
						startPoints[0] = new Point(startPoint.x, endPoint.y);
					}
				}
			}

			startIndex = getValidPointIndex(startPoints, false);
			endIndex = getValidPointIndex(endPoints, false);
			if (startIndex >= 0 && endIndex >= 0) {
				Point startPoint = startPoints[startIndex];
				Point endPoint = endPoints[endIndex];
				if (axis.i_vertical) {
					if (startPoint.x > endPoint.x) {
						// The 2n+1 and 4-slot sizing guarantees that the slot after the last valid
						// point exists.
						endPoints[endIndex + 1] = new Point(startPoint.x, endPoint.y);
					} else if (startPoint.x < endPoint.x) {
						startPoints[startIndex + 1] = new Point(endPoint.x, startPoint.y);
					}
				} else {
					if (startPoint.y > endPoint.y) {
						startPoints[startIndex + 1] = new Point(startPoint.x, endPoint.y);
					} else if (startPoint.y < endPoint.y) {
						endPoints[endIndex + 1] = new Point(endPoint.x, startPoint.y);
					}
				}
			}
		}

		// The band polygon follows the start edge forward and then the end edge backward, closing
		// the region between them; null slots are skipped.
		for (Point pnt : startPoints) {
			if (pnt != null) {
				p.addPoint(pnt.x, pnt.y);
			}
		}

		for (int i = endPoints.length - 1; i >= 0; i--) {
			if (endPoints[i] != null) {
				p.addPoint(endPoints[i].x, endPoints[i].y);
			}
		}

		if (fillStyle != null) {
			// The fill anchor is set to the polygon bounds only while filling and reset
			// afterwards, so later fills are unaffected.
			fillStyle.updateAnchorRect(p.getBounds());
			ps.fillPolygon(p);
			fillStyle.updateAnchorRect(null);
		}

		// A line is drawn only for an active list or a valid constant, so a hole constant still
		// bounds the fill but gets no line.
		if (startLimitListActive || isValid(startValue, holeValue)) {
			processThresholdLine(ps, startPoints, true);
		}
		if (endLimitListActive || isValid(endValue, holeValue)) {
			processThresholdLine(ps, endPoints, false);
		}
	}

	protected void processCircular(ProcessShape ps) {
		// Polar geometry always comes from the X axis; this local axis shadows the cached
		// threshold axis.
		JCAxis axis = parent.getXAxis(); // always use X axis for circularity
		if (axis == null) {
			return;
		}

		JCFillStyle fillStyle = getFillStyle();
		if (fillStyle == null && startLineStyle == null &&
			endLineStyle == null) {
			return;
		}
		ps.setFillStyle(fillStyle);

		PolarAxisParams pap = axis.polarAxisParams;
		double xCenter = Math.round(pap.xCenter);
		double yCenter = Math.round(pap.yCenter);
		double radius = Math.round(pap.radius);

		// A Y threshold covers the ring between two radii; an X threshold covers an angular wedge.
		if (associatedWithYAxis) {
			if (adjEndValue <= adjStartValue) {
				return;
			}
			Point startPoint = axis.toPixelPolar(0.0, adjStartValue, true);
			Point endPoint = axis.toPixelPolar(0.0, adjEndValue, true);
			// A fill pattern of 0 skips the ring fill while the bounding circles are still drawn.
			if (fillStyle != null && fillStyle.getPattern() != 0) {
				ps.fillArcRegion(startPoint, endPoint, xCenter, yCenter);
			}

			// The outer radius is capped at the plot radius so the bounding circle passes the
			// range check in processCircularBoundingLine.
			double endRadius = Math.min(endPoint.distance(xCenter, yCenter), radius);
			double startRadius = startPoint.distance(xCenter, yCenter);

			double holeValue = getHoleValue();
			// A bounding circle is drawn only for a valid value that clamping did not move,
			// meaning it lies within the axis range.
			if (isValid(startValue, holeValue) && startValue == adjStartValue) {
				processCircularBoundingLine(ps, axis, startLineStyle, startRadius);
			}
			if (isValid(endValue, holeValue) && endValue == adjEndValue) {
				processCircularBoundingLine(ps, axis, endLineStyle, endRadius);
			}

		} else {
			processCircularRegion(ps, axis, fillStyle, xCenter, yCenter, radius);
		}
	}

	protected void processCircularRegion(ProcessShape ps, JCAxis axis, JCFillStyle fillStyle,
		double xCenter, double yCenter,
		double maxRadius) {

		Shape oldClip = null;
		// Webbed plots clip the wedge to the web polygon; the previous clip is restored at the
		// end.
		if (isWebbed) {
			oldClip = ps.getClip();
			int nSpokes = ChartDataView.getNumRadarSpokes(parent);
			GeneralPath clipPolygon = axis.createWebbedShape(maxRadius, nSpokes);
			ps.setClip(clipPolygon);
		}

		// don't draw if zero area (and not just because start or end value is hidden by a hole value)
		if (adjStartValue == adjEndValue && adjStartValue != startValue && adjEndValue != endValue) {
			return;
		}

		if (fillStyle != null) {
			double startVDeg = area.getAngleFromXValue(parent, adjStartValue, isRadar, 1);
			double endVDeg = area.getAngleFromXValue(parent, adjEndValue, isRadar, 1);
			double diameter = 2.0 * maxRadius;
			double arcAngle = endVDeg - startVDeg;
			// Bring the arc angle into the sweep direction of the axis
			arcAngle += (arcAngle < 0) ^ axis.isReversed() ? (arcAngle < 0 ? 360 : -360) : 0;
			if (ps.isWithinClip()) {
				double x = xCenter - maxRadius;
				double y = yCenter - maxRadius;
				fillStyle.updateAnchorRect(new Rectangle((int) x, (int) y, (int) diameter, (int) diameter));
				ps.fillArc(x, y, diameter, diameter, startVDeg, arcAngle);
				fillStyle.updateAnchorRect(null);
			}
		}

		// Radial lines use the clamped values, so a value outside the range is drawn at the range
		// edge.
		processRadialThresholdLine(ps, axis, adjStartValue, true);
		processRadialThresholdLine(ps, axis, adjEndValue, false);

		if (isWebbed) {
			ps.setClip(oldClip);
		}
	}

	protected void processWebbed(ProcessShape ps) {
		JCAxis axis = parent.getXAxis(); // always use X axis for circularity
		if (axis == null) {
			return;
		}

		JCFillStyle fillStyle = getFillStyle();
		if (fillStyle == null && startLineStyle == null &&
			endLineStyle == null) {
			return;
		}

		ps.setFillStyle(fillStyle);
		PolarAxisParams pap = axis.polarAxisParams;
		double xCenter = Math.round(pap.xCenter);
		double yCenter = Math.round(pap.yCenter);
		double radius = Math.rint(axis.polarAxisParams.radius);

		int nSpokes = ChartDataView.getNumRadarSpokes(parent);
		// With no spokes there is no web to draw.
		if (nSpokes <= 0) {
			return;
		}

		// angle between spokes, in radians
		double radarAngle = JCChartUtil.getRadarAngle(2, nSpokes, 1, false);

		// A Y threshold on a web fills the band between two web polygons, one quadrilateral per
		// spoke gap; an X threshold uses the same wedge drawing as circular plots.
		if (associatedWithYAxis) {
			if (adjEndValue <= adjStartValue) {
				return;
			}
			Point startPoint = axis.toPixelPolar(0.0, adjStartValue, true);
			Point endPoint = axis.toPixelPolar(0.0, adjEndValue, true);

			double endRadius = endPoint.distance(xCenter, yCenter);
			double startRadius = startPoint.distance(xCenter, yCenter);

			if (fillStyle != null) {
				Point previousInnerR = startPoint;
				Point previousOuterR = endPoint;
				Point currentInnerR, currentOuterR;
				// Each pass fills the quadrilateral between the previous and current spoke at the
				// two radii. The first pass begins from the value points at angle 0, and the extra
				// final pass returns to angle 0 to close the ring.
				for (int i = 0; i < nSpokes + 1; i++) {
					double angle = (i == nSpokes) ? 0 : i * radarAngle;
					currentInnerR = axis.toPixelPolar(angle, startRadius, false);
					currentOuterR = axis.toPixelPolar(angle, endRadius, false);
					Polygon p = new Polygon();
					p.addPoint(previousInnerR.x, previousInnerR.y);
					p.addPoint(previousOuterR.x, previousOuterR.y);
					p.addPoint(currentOuterR.x, currentOuterR.y);
					p.addPoint(currentInnerR.x, currentInnerR.y);
					ps.fillOutlinePolygon(p, fillStyle.getColor());
					previousInnerR = currentInnerR;
					previousOuterR = currentOuterR;
				}
			}

			double holeValue = getHoleValue();
			// As with circles, a web line is drawn only for a valid value left unchanged by
			// clamping.
			if (isValid(startValue, holeValue) && startValue == adjStartValue) {
				processWebLine(ps, true, startRadius, nSpokes);
			}
			if (isValid(endValue, holeValue) && endValue == adjEndValue) {
				processWebLine(ps, false, endRadius, nSpokes);
			}
		} else {
			processCircularRegion(ps, axis, fillStyle, xCenter, yCenter, radius);
		}
	}

	protected void processThresholdLine(ProcessShape ps, Point lineAry[], boolean isStartLine) {
		JCLineStyle ls = isStartLine ? startLineStyle : endLineStyle;
		// Fewer than two slots cannot form a line; a line style is required.
		if (ls == null || lineAry == null || lineAry.length <= 1) {
			return;
		}

		GeneralPath gp = new GeneralPath();
		// The path starts at the first non-null point and skips null slots, so gaps in a
		// transformed array are bridged by straight segments.
		int first = getValidPointIndex(lineAry, true);
		if (first < 0) {
			return;
		}

		Point start = lineAry[first];
		gp.moveTo(start.x, start.y);
		for (int i = first + 1; i < lineAry.length; i++) {
			Point p = lineAry[i];
			if (p != null) {
				gp.lineTo(p.x, p.y);
			}
		}

		ps.setLineStyle(ls);
		ps.drawShape(gp);
	}

	protected void processRadialThresholdLine(ProcessShape ps, JCAxis axis, double limitVal,
		boolean isStartLine) {
		JCLineStyle ls = isStartLine ? startLineStyle : endLineStyle;
		if (ls == null || area == null) {
			return;
		} else {
			PolarAxisParams pap = axis.polarAxisParams;
			int xCenter = (int) Math.round(pap.xCenter);
			int yCenter = (int) Math.round(pap.yCenter);
			double thetaRad;
			// On radar plots the value is a spoke position converted to an angle; otherwise it is
			// converted from the area's angle unit.
			if (isRadar) {
				int nSpokes = ChartDataView.getNumRadarSpokes(parent);
				thetaRad = JCChartUtil.getRadarAngle(2, nSpokes, limitVal, false);
			} else {
				thetaRad = JCChartUtil.convertAngle(area.getAngleUnit(), 2, limitVal);
			}
			// The line runs from the center to the rim at the rounded plot radius.
			Point circlePoint = axis.toPixelPolar(thetaRad, Math.round(pap.radius), false);
			ps.setLineStyle(ls);
			ps.drawShape(new Line2D.Double(xCenter, yCenter, circlePoint.x, circlePoint.y));
		}
	}

	/**
	 * Draws the web polygon at the given pixel radius using the start or end line style, and does
	 * nothing without that style or an X axis.
	 */
	protected void processWebLine(ProcessShape ps, boolean isStartLine, double maxRadius, int nSpokes) {
		JCAxis axis = parent.getXAxis();
		if (axis == null) {
			return;
		}
		JCLineStyle ls = isStartLine ? startLineStyle : endLineStyle;
		if (ls == null) {
			return;
		}

		GeneralPath gp = axis.createWebbedShape(maxRadius, nSpokes);
		ps.setLineStyle(ls);
		ps.drawShape(gp);
	}

	protected void processCircularBoundingLine(ProcessShape ps, JCAxis axis, JCLineStyle ls, double radius) {
		if (ls == null) {
			return;
		}
		PolarAxisParams pap = axis.polarAxisParams;
		double maxRadius = Math.round(pap.radius);
		// The radius must lie in 0..the rounded plot radius, or an IllegalArgumentException is
		// thrown.
		if (radius < 0 || radius > maxRadius) {
			throw new IllegalArgumentException(
				"Bounding line radius must be between 0 and the plot area radius=" +
					maxRadius);
		}
		ps.setLineStyle(ls);
		ps.drawCircle(Math.round(pap.xCenter), Math.round(pap.yCenter), radius);
	}

	/**
	 * Orders by X only; equal X values compare as 0, and Arrays.sort on objects is stable, so they
	 * keep their order and are then rejected by checkValues as not strictly increasing.
	 */
	class DataSortAscending implements Comparator<Point2D.Double> {
		/**
		 * Compare the two specified Point2D.Double by X value; nulls sort last.
		 */
		public int compare(Point2D.Double o1, Point2D.Double o2) {
			if (o1 == null) {
				return o2 == null ? 0 : 1;
			}
			if (o2 == null) {
				return -1;
			}
			if (o1.x > o2.x) {
				return 1;
			} else if (o1.x < o2.x) {
				return -1;
			}
			return 0;
		}
	}
}
