package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Describes features specific to the Area Chart.
 */
public class JCAreaChartFormat implements JCChartTypeFormat,
		OutlineConfigurable, Serializable {

	// Ways to interpret a hole: absent, interpolated between the surrounding points, or the previous value
	public static final int ABSENT_VALUE = 0;
	/**
	 * setHoleInterpretation checks range against ABSENT_VALUE and PREVIOUS_VALUE, so these must
	 * stay consecutive, with those two at the ends.
	 */
	public static final int INTERPOLATE_VALUE = 1;
	public static final int PREVIOUS_VALUE = 2;
	protected boolean is100Percent = false;
	protected int outlineStyle = 0;
	protected int holeInterpretation = ABSENT_VALUE;
	protected boolean connectedAcrossOrigin = false;
	/**
	 * May hold any Changeable. getParent exposes it only when it is a ChartDataView and returns
	 * null otherwise.
	 */
	protected Changeable parent = null;
	public JCAreaChartFormat() {
	}
	public JCAreaChartFormat(Changeable parent) {
		this.parent = parent;
	}
	/**
	 * This chart format object is owned by this data view.
	 */
	public void setParent(ChartDataView view) {
		parent = view;
	}
	/**
	 * The data view which contains this chart type format.
	 * @return the data view which contains this chart type format.
	 */
	public ChartDataView getParent() {
		if (parent instanceof ChartDataView)
			return (ChartDataView) parent;
		else
			return null;
	}
	/**
	 * Is the area chart rendered as a percentage of the entire chart area?
	 */
	public boolean is100Percent() {
		return is100Percent;
	}
	/**
	 * When set to true, the area chart will be rendered as a percentage of the
	 * entire chart area. 
	 */
	public void set100Percent(boolean is100Percent) {
		// Setting the current value is a no-op, so no redundant change is signalled.
		if (is100Percent == this.is100Percent)
			return;
		this.is100Percent = is100Percent;
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}
	/**
	 * Return the current type of outlining for the chart.
	 * 
	 * @return the current type of outlining.
	 */
	public int getOutlineStyle() {
		return outlineStyle;
	}
	/**
	 * Set the type of outlining for the chart. The styling to be used
	 * is one of those found in <code>OutlineConfigurable</code>.
	 * 
	 * @param style
	 *                the style to be used.
	 */
	public void setOutlineStyle(int style) {
		// Accepts 0 to 2 inclusive. Any other value throws before state or the parent is touched.
		if (style < 0
				|| style > 2)
			throw new IllegalArgumentException(
					"OutlineStyle must be one of OUTLINE_STYLE, SERIES_LINE_STYLE, or CHART_AREA_FOREGROUND.");
		outlineStyle = style;
		if (parent != null) {
			parent.setChanged(true, 34);
		}
	}
	/**
	 * The method by which holes in the data are interpreted.
	 * 
	 * @return the interpretation, one of:
	 * <ul>
	 * <li> {@link #ABSENT_VALUE} (the default)</li>
	 * <li> {@link #INTERPOLATE_VALUE}</li>
	 * <li> {@link #PREVIOUS_VALUE}</li>
	 * </ul>
	 */
	public int getHoleInterpretation() {
		return holeInterpretation;
	}
	/**
	 * Sets how holes (points with a missing data value) in the data are
	 * interpreted when the area is filled.
	 * 
	 * @param style
	 *                the style of interpretation to use, one of: {@link
	 * #ABSENT_VALUE} (the default), {@link #INTERPOLATE_VALUE},
	 * or {@link #PREVIOUS_VALUE}
	 */
	public void setHoleInterpretation(int style) {
		if (style < ABSENT_VALUE || style > PREVIOUS_VALUE)
			throw new IllegalArgumentException(
					"HoleInterpretation must be one of ABSENT_VALUE, INTERPOLATE_VALUE, or PREVIOUS_VALUE.");
		holeInterpretation = style;
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}
	/**
	 * Can the first and last series points be connected with a line segment
	 * through the origin?
	 */
	public boolean isConnectedAcrossOrigin() {
		return connectedAcrossOrigin;
	}
	/**
	 * Sets the ability for the area chart to join the two end series points
	 * with a line that goes through the origin.
	 */
	public void setConnectedAcrossOrigin(boolean can) {
		if (connectedAcrossOrigin == can)
			return;
		connectedAcrossOrigin = can;
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/**
	 * Returns the normalized Y-values of the series with holes filled in
	 * according to the hole interpretation.
	 */
	protected double[] getCalculatedYValues(ChartDataViewSeries series,
			JCAxis x, JCAxis y, double xDefault) {
		// Returns null when any argument or either series array is null. A hole is a point whose
		// normalised Y equals Double.MAX_VALUE.
		if (series == null)
			return null;
		if (x == null)
			return null;
		if (y == null)
			return null;
		double[] xvals = series.getX();
		double[] yvals = series.getNormalizedYValues(y.isLogarithmic(), true);
		if (xvals == null || yvals == null)
			return null;
		// Starting from the origin gives a leading hole under PREVIOUS_VALUE the origin value.
		double previous = y.origin.value;
		boolean inHole = false;
		int firstIndex = -1;
		for (int i = 0; i < yvals.length; i++) {
			// Points past the end of the X array, and points whose X the axis skips, are left as
			// they are and do not update previous.
			if (i >= xvals.length)
				continue;
			if (x.skipValue(xvals[i], xDefault)) {
				continue;
			}
			if (yvals[i] == Double.MAX_VALUE) {
				switch (holeInterpretation) {
				case ABSENT_VALUE:
					// A hole goes back to the origin, which may have
					// been set to a non-zero value
					yvals[i] = y.origin.value;
					break;
				case INTERPOLATE_VALUE:
					inHole = true; // interpolated once the next real point is found
					// A leading hole has no real point before it. It is pinned to the origin, and
					// index 0 then serves as the left anchor, since firstIndex is still -1.
					if (i == 0) {
						yvals[i] = y.origin.value;
					}
					break;
				case PREVIOUS_VALUE:
					yvals[i] = previous;
					break;
				}
			} else if (holeInterpretation == INTERPOLATE_VALUE) {
				if (inHole) {
					inHole = false;
					// fill the hole between the last real point and this one
					interpolate(xvals, yvals, x, firstIndex, i, xDefault);
				}
				// Remembers the last real point as the left end of the next interpolated run.
				firstIndex = i;
			}
			previous = yvals[i];
		}
		// A hole that runs to the end is brought down to the origin at the last index. For
		// example, a real point at index 2 with y=10 and the end at index 5 pinned to 0 fills
		// indices 3 and 4 along that line.
		if (inHole) {
			int lastIndex = Math.min(yvals.length, xvals.length) - 1;
			yvals[lastIndex] = y.origin.value;
			// When the last real point is right before the last index, there is nothing between
			// the two to fill.
			if (firstIndex < (lastIndex - 1)) {
				// Interpolating between the first (inclusive) and last.
				interpolate(xvals, yvals, x, firstIndex, lastIndex, xDefault);
			}
		}
		return yvals;
	}
	/**
	 * Fills the points strictly between the two anchors linearly in X. With x=0,y=10 and x=4,y=30,
	 * the point at x=1 gets 10 + 20*1/4 = 15. If both anchors share an X, interior points take
	 * yFirst.
	 */
	private void interpolate(double[] xvals, double[] yvals, JCAxis x,
			int firstIndex, int lastIndex, double xDefault) {
		// -1 means no real point preceded the hole. Index 0, already set to the origin, becomes
		// the anchor.
		if (firstIndex < 0)
			firstIndex = 0;
		double xFirst = xvals[firstIndex], yFirst = yvals[firstIndex], xLast = xvals[lastIndex], yLast = yvals[lastIndex];
		double xDelta = xLast - xFirst;
		double yDelta = yLast - yFirst;
		for (int j = firstIndex + 1; j < lastIndex; j++) {
			double xposition = xvals[j];
			if (j >= xvals.length)
				break;
			if (x.skipValue(xposition, xDefault)) {
				continue;
			}
			yvals[j] = yFirst;
			if (xDelta != 0.0)
				yvals[j] += (yDelta * ((xposition - xFirst) / xDelta));
		}
	}
}
