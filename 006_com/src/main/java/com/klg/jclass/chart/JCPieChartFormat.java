package com.klg.jclass.chart;

import java.awt.Point;
import java.io.Serializable;
import java.util.Locale;

/**
 * JCPieChartFormat defines formatting properties specific
 * to Pie charts.
 */
public class JCPieChartFormat implements JCChartTypeFormat, Serializable {
	/**
	 * Null means not yet resolved; getOtherLabel loads it from the bundle on first use.
	 */
	private String otherLabel = null;
	private JCChartStyle otherStyle = null;

	protected int thresholdMethod = SLICE_CUTOFF;
	protected double thresholdValue = 0.0;
	protected int sortOrder = DATA_ORDER;
	protected int minSlices = 1;
	protected Point[] explodeList;
	protected int explodeOffset = 10;
	protected double startAngle = 135;

	/**
	 * Change notifications are skipped while no parent is set.
	 */
	protected Changeable parent = null;

	// Constants
	static public final int SLICE_CUTOFF = 0;
	static public final int PIE_PERCENTILE = 1;

	static public final int DATA_ORDER = 0;
	static public final int ASCENDING_ORDER = 1;
	static public final int DESCENDING_ORDER = 2;

	static public final int OTHER_SLICE = -10;

	/**
	 * Empty constructor.
	 */
	public JCPieChartFormat() {
		super();
	}

	/**  Creates a JCPieChartFormat with the specified ChartDataView parent.
	 *@param p The parent ChartDataView object
	 */
	public JCPieChartFormat(Changeable p) {
		parent = p;
	}
	
	/**
	 * Sets the parent ChartDataView.
	 *@param cdv A ChartDataView object representing the parent.
	 */
	@Override
	public void setParent(ChartDataView cdv) {
		// Only a ChartDataView is accepted here, though the constructor takes any Changeable.
		parent = cdv;
	}

	/**
		* Returns the current threshold method used for determining "other" slices. <br>
		*	ThresholdMethod can be set to either SLICE_CUTOFF or PIE_PERCENTILE.
		* @return				the current threshold method, as an integer
		*/
	public int getThresholdMethod() {
		return thresholdMethod;
	}
	
	/**	Sets the current threshold method used for determining "other" slices. <br>
	 *	ThresholdMethod can be set to either SLICE_CUTOFF or PIE_PERCENTILE.
	 *@param meth a threshold method to use for determining which slices fall in the "other" slice
	 */
	public void setThresholdMethod(int meth) {
		if (meth == thresholdMethod)
			return;

		switch (meth) {
			case SLICE_CUTOFF:
			case PIE_PERCENTILE:
				thresholdMethod = meth;
				if (parent!=null) 
					parent.setChanged(true, 34);
				break;
			default: throw new IllegalArgumentException("Invalid value for ThresholdMethod in JCPieChartFormat.  Must be one of SLICE_CUTOFF or PIE_PERCENTILE");
		}
	}

	/**
		*	Returns the current threshold value to use which determines "other" slices. <br>
		* @return				The current threshold value as a double.
		*/
	public double getThresholdValue() {
		return thresholdValue;
	}
	
	/**	Sets the current threshold value to use to determine which slices are drawn as "other" slices.
	 *	The interpretation of this value depends on the current ThresholdMethod value.
	 *@param per	A double, representing the percentile (or size of the slice) to use when determining which slices are put into the "other" slice.
	 */
	public void setThresholdValue(double per) {
		// The same value returns before validation and fires no change.
		if (per == thresholdValue)
			return;

		// The 0 to 100 range applies under either threshold method, both ends included.
		if (per < 0 || per > 100)
			throw new IllegalArgumentException("ThresholdValue must be between 0.0 and 100.0");
		
		thresholdValue = per;
		if (parent != null) 
			parent.setChanged(true, 34);
	}

	/**	Returns the current sort order for this data view. <br>
	 *	The sortOrder can be set to either ASCENDING_ORDER, DESCENDING_ORDER or DATA_ORDER.
	 */
	public int getSortOrder() {
		return sortOrder;
	}

/**	Sets the sort order for this data view. <br>
 *	The sortOrder can be set to either ASCENDING_ORDER, DESCENDING_ORDER or DATA_ORDER.
 *@param order 	the desired sort order for this chart type.
 */
	public void setSortOrder(int order) {
		if (order == sortOrder)
			return;

		switch (order) {
		case DATA_ORDER:
		case ASCENDING_ORDER:
		case DESCENDING_ORDER:
			sortOrder = order;
			if (parent != null)
				parent.setChanged(true, 2);
			break;
		default: throw new IllegalArgumentException("Invalid value for SortOrder in JCPieChartFormat.  Must be one of ASCENDING_ORDER, DESCENDING_ORDER or DATA_ORDER");
		}

	}

	/**
	 * Returns the minimum number of pie slices allowed.
	 * Defaults to 1
	 */
	public int getMinSlices() {
		return minSlices;
	}

	/**	Sets the minimum number of pie slices to display
	 *@param min The minimum number of slices to display
	 */
	public void setMinSlices(int min) {
		if (minSlices == min)
			return;

		// No range check is made.
		minSlices = min;
		if (parent != null) 
			parent.setChanged(true, 34);
	}

	/**
		*	Gets the text to display in the label for "other" slice.
		* @return		the current label for other slices, as a String.
		*/
	public String getOtherLabel() {
		// Resolved once, using the view's locale when the parent is a ChartDataView, else the
		// default locale; later locale changes are not picked up.
		if (otherLabel == null) {
			Locale locale = Locale.getDefault();
			if (parent != null && parent instanceof ChartDataView) {
				locale = ((ChartDataView)parent).locale;
			}
			otherLabel = new String( JCChartBundle.string("com.klg.jclass.chart.Key3", locale));
		}
		return otherLabel;
	}
	
	/**	Sets the text to display in the label for "other" slice.
	 *@param label the String to display in the label for other slices.
	 */
	public void setOtherLabel(String label) {
		if (otherLabel != null && otherLabel.equals(label))
			return;

		// A null label clears the cache, so the next get reloads it from the bundle.
		otherLabel = label;
		if (parent != null) 
			parent.setChanged(true, 33);
	}

	/**	Gets the style to apply to the pie slice that is composed of multiple smaller slices (the "other" slice).
	 * @return 	the styling object that will be applied to the "other" slice.
	 */
	public JCChartStyle getOtherStyle() {
		// Created lazily; without a ChartDataView parent a plain JCChartStyle is used.
		if (otherStyle == null) {
			if (parent != null && parent instanceof ChartDataView)
				otherStyle = JCChartStyle.makeDefault(((ChartDataView)parent).getParent(), 
										parent, true);
			else
				otherStyle = new JCChartStyle();
		}
		return otherStyle;
	}

	/**		Sets the style to apply to the pie slice that is composed of multiple smaller slices (the "other" slice).
	* @param style 		the styling object which will be applied to the "other" slice.
	*/
	public void setOtherStyle(JCChartStyle style) {
		// Null is ignored, so the style cannot be cleared once set.
		if (style == null)
			return;

		otherStyle = style;
		if (parent != null) 
			parent.setChanged(true, 17);
	}


	/**	Returns the list of pies to explode.
	 * @return 		the array of points identifying the slices to explode.
		*/
	public Point[] getExplodeList() {
		return explodeList;
	}

	/**	Sets the list of pies to explode.
	 * @param pts 		the array of points identifying the slices to explode.
		*/
	public void setExplodeList(Point[] pts) {
		// Stored by reference and always reports a change, even for the same array.
		explodeList = pts;
		if (parent != null)
			parent.setChanged(true, 2);
	}

	/**	Returns how far exploded pie slices pull away from the center of the pie.
		*@return 		how far exploded pie slices pull away from the center of the pie.
	 */
	public int getExplodeOffset() {
		return explodeOffset;
	}

	/**
		* Sets how far exploded pie slices pull away from the center of the pie.
		*@param  off 		how far exploded pie slices pull away from the center of the pie.
		*/
	public void setExplodeOffset(int off) {
		// No equality check, so every call reports a change.
		explodeOffset = off;
		if (parent != null) 
			parent.setChanged(true, 2);
	}
	

	/**	Returns the start angle of the first pie slice, in degrees.<br>	
		* @return 			the starting angle of the first pie slice.
		*/
	public double getStartAngle() {
		return startAngle;
	}

	/**	Sets the start angle for the first slice, in degrees. <br>
		* @param  sa 		the starting angle of the first pie slice, in degrees.
		*/
	public void setStartAngle(double sa) {
		if (sa == startAngle)
			return;
		// Both 0 and 360 are accepted.
		if (sa < 0 || sa > 360)
			throw new IllegalArgumentException("StartAngle must be between 0.0 and 360.0 degrees");
		
		startAngle = sa;
		if (parent != null)
			parent.setChanged(true, 2);
	}


}
