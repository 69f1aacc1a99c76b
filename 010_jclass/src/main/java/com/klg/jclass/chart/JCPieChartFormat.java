package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

import java.awt.Point;
import java.io.Serializable;
import java.util.Locale;

/**
 * Formatting options for pie charts. Every setter that changes a value tells the parent through
 * setChanged, and does only the store when no parent is attached.
 */
public class JCPieChartFormat implements JCChartTypeFormat, OutlineConfigurable,
                        Serializable
{

	protected String otherLabel = null;
	protected JCChartStyle otherStyle = null;
	protected ImageMapInfo [] otherImageMapInfo = null;
	protected ImageMapInfo otherLegendImageMapInfo = null;
        /**
         * Defaults are SLICE_CUTOFF with a threshold value of 0 and a minimum of 1 slice.
         */
        protected int thresholdMethod = SLICE_CUTOFF;
        protected double thresholdValue = 0;
        protected int sortOrder = 0;
        protected int minSlices = 1; 
        protected Point [] explodeList;
	protected int explodeOffset = 10;
        /**
         * The start angle defaults to 135 degrees; setStartAngle accepts 0 to 360 inclusive.
         */
        protected double startAngle = 135;
	protected int outlineStyle = 0;

	protected Changeable parent = null;

	/**
	 * Use a slice cutoff mechanism to always display the <i>n</i>
	 * slices with the largest absolute values. All the other slices will be
	 * combined into a single slice. Set the point value to the number
	 * of slices desired.
	 */
	public static final int SLICE_CUTOFF = 0;

	/**
	 * Use a percentile weighting to always display slices
	 * representing up to the percentage threshold of the data.
	 * Combine all the other slices into a single slice.
	 * Set the point value to a percentage value between 0-100.
	 */
	public static final int PIE_PERCENTILE = 1;

	/**
	 * No sorting. All data points are displayed in the order
	 * given.
	 */
	public static final int DATA_ORDER = 0;

	/**
	 * The data points are sorted in ascending order before
	 * rendering.
	 */
	public static final int ASCENDING_ORDER = 1;

	/**
	 * The data points are sorted in descending order before
	 * rendering.
	 */
	public static final int DESCENDING_ORDER = 2;

	/**
	 * The ID to use for the <q>Other</q> slice, Slices with this id
	 * value will always be colored using the OtherStyle.
	 */
	public static final int OTHER_SLICE = -10;

	/**
	 * Ignore the threashold method and value and just assume all the
	 * slices must be shown.
	 */
	public static final int ALL = -20;


	
	// Constructors
	public JCPieChartFormat() {
		super();
	}

	/**
	 * Any Changeable may be the parent, but only a ChartDataView parent supplies the locale and
	 * style defaults used by getOtherLabel and getOtherStyle.
	 */
	public JCPieChartFormat(Changeable parent) {
		super();
		this.parent = parent;
	}

	public void setParent(ChartDataView cdv)
	{
		parent = cdv;
	}

	// the threshold is used to determine what will appear in the
	// other slice. it can be in terms of percentile threshold,
	// or number of slices shown. 
	public int getThresholdMethod() { return thresholdMethod; }

	public void setThresholdMethod(int method) {
		if (method == thresholdMethod)
			return;
		switch (method) {
		case SLICE_CUTOFF:
		case PIE_PERCENTILE:
			thresholdMethod = method;
			break;

		default:
			throw new IllegalArgumentException("Invalid value for ThresholdMethod in JCPieChartFormat.  Must be one of SLICE_CUTOFF or PIE_PERCENTILE");
		}
		
		// Threshold method, threshold value, minimum slices and outline style report change code
		// 34, while sort order, explode settings and start angle report 2.
		if (parent != null)
			parent.setChanged(true, 34);
	}

	public double getThresholdValue() { return thresholdValue; }

	public void setThresholdValue(double value) 
	{
		if (value == thresholdValue)
			return;
		// The 0 to 100 range is checked under both threshold methods. An equal value has already
		// returned, so it is neither checked nor reported.
		if (value < 0 || value > 100)
			throw new IllegalArgumentException("ThresholdValue must be between 0.0 and 100.0");
		thresholdValue = value;

		if (parent != null)
			parent.setChanged(true, 34);
	}

	public int getSortOrder() { return sortOrder; }

	public void setSortOrder(int order) {
		if (order == sortOrder)
			return;
		switch (order) {

		case DATA_ORDER:
		case ASCENDING_ORDER:
		case DESCENDING_ORDER:
			sortOrder = order;
			break;

		default:
			throw new IllegalArgumentException("Invalid value for SortOrder in JCPieChartFormat.  Must be one of ASCENDING_ORDER, DESCENDING_ORDER or DATA_ORDER");
		}

		if (parent != null)
			parent.setChanged(true, 2);
	}	

	public int getMinSlices() { return minSlices; }

	public void setMinSlices(int minimum) {
		if (minSlices == minimum)
			return;
		minSlices = minimum;

		if (parent != null)
			parent.setChanged(true, 34);
	}

	public String getOtherLabel() {
		// Loaded lazily from the bundle in the view's locale, or the default locale when there is
		// no view, then cached. A later locale change does not alter it; setting null makes the
		// next call load it again.
		if (otherLabel == null) {
			Locale locale = Locale.getDefault();
			if (parent != null && parent instanceof ChartDataView) 
				locale = ((ChartDataView)parent).locale;
			otherLabel = JCChartBundle.string("com.klg.jclass.chart.Key3", locale);
		}
		return otherLabel; 
	}

	public void setOtherLabel(String label) {
		if (otherLabel != null && otherLabel.equals(label))
			return;
		otherLabel = label;

		if (parent != null)
			parent.setChanged(true, 33);
	}

	public JCChartStyle getOtherStyle() {
		// Created lazily. setOtherStyle ignores null, so once created the style is never cleared.
		if (otherStyle == null) {
			if (parent != null && parent instanceof ChartDataView) 
				otherStyle = JCChartStyle.makeDefault(((ChartDataView)parent).getParent(), parent, true);
			else
				otherStyle = new JCChartStyle();
		}
		return otherStyle;
	}

	public void setOtherStyle(JCChartStyle style) { 
		if (style == null)
			return;
		otherStyle = style;

		if (parent != null)
			parent.setChanged(true, 17);
	}

	// the explodeList identifies which slices will be shown
	// exploded from the center of the pie. this is a list of x,y
	// coordinates of the cells whose slices should be exploded.
	public Point[] getExplodeList() { return explodeList; }

	/**
	 * The array is stored as given and a change is always reported, even for the same array; later
	 * edits to its elements are not reported.
	 */
	public void setExplodeList(Point[] pts) {
		explodeList = pts;

		if (parent != null)
			parent.setChanged(true, 2);
	}

	// exploded amount will determine how far a slice is removed 
	// from the center of the pie
	public int getExplodeOffset() { return explodeOffset; }

	/**
	 * There is no equality check, so every call reports a change.
	 */
	public void setExplodeOffset(int offset) {
		explodeOffset = offset;

		if (parent != null)
			parent.setChanged(true, 2);
	}

	// the start angle, in degrees, at which the first data slice
	// will be drawn
	public double getStartAngle() { return startAngle; }

	public void setStartAngle(double angle) {
		if (angle == startAngle)
			return;
		if (angle < 0 || angle > 360)
			throw new IllegalArgumentException("StartAngle must be between 0.0 and 360.0 degrees");
		startAngle = angle;

		if (parent != null)
			parent.setChanged(true, 2);
	}



	public ImageMapInfo[] getOtherImageMapInfo() {
		return otherImageMapInfo;
	}
	/**
	 * The image map setters never notify the parent.
	 */
	public void setOtherImageMapInfo(ImageMapInfo[] otherImageMapInfo) {
		this.otherImageMapInfo = otherImageMapInfo;
	}
	public ImageMapInfo getOtherLegendImageMapInfo() 		{
		return otherLegendImageMapInfo;
	}
	public void setOtherLegendImageMapInfo(ImageMapInfo otherLegendImageMapInfo) {
		this.otherLegendImageMapInfo = otherLegendImageMapInfo;
	}

	/**
	 * Returns the current OutlineStyle of this plot type.
	 */
	public int getOutlineStyle() {
		return outlineStyle;
	}

	/**
	 * Sets the OutlineStyle of this plot type.  This determines how outlines
	 * of various elements will be drawn.
	 * 
	 * @param style One of OUTLINE_STYLE or CHART_AREA_FOREGROUND;
	 * SERIES_LINE_STYLE is ignored.
	 */
	public void setOutlineStyle(int style) {
		if (style < 0 || style > 2)
			throw new IllegalArgumentException("OutlineStyle must be one " +
							   "of OUTLINE_STYLE or" +
							   "CHART_AREA_FOREGROUND.");
		// Value 1 passes the range check but is dropped with no error and no notification; only 0
		// and 2 are stored.
		if (style == 1)
		    return;
		outlineStyle = style;
		if (parent != null)
			parent.setChanged(true, 34);
	}
}
