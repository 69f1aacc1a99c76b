/*
 * Stores the layout and labelling options for a timeline chart and flags each change to the owning
 * Changeable with change code 2. Most setters validate first, throwing IllegalArgumentException on
 * an out-of-range value, and then return early when the value is unchanged, so only real changes
 * send a notice. The merge-tracks, truncate-labels and ellipsis setters skip both steps and notify
 * on every call. setParent swaps the owner; with a null owner, values are stored without any
 * notice.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

import javax.swing.SwingConstants;

public class JCTimeLineChartFormat implements JCChartTypeFormat,
                                             PercentageOfAvailableHeight, 
						Serializable
{
	/**
	 * The label modes are bit flags that setIntervalLabelMode lets callers OR together.
	 */
	public static final int INTERVAL_LABEL_NONE   = 0; // no labels shown
	public static final int INTERVAL_LABEL_SERIES = 1; // use label from associated series
	public static final int INTERVAL_LABEL_DATA   = 2; // use label from data
	public static final int INTERVAL_LABEL_STATE  = 4; // use label from state

	protected Changeable parent = null;

	/**
	 * Starts at 2, the top of the range setBarHeightMode accepts.
	 */
	protected int barHeightMode = 2;
	protected int intervalLabelMode = INTERVAL_LABEL_SERIES;
	protected int labelInset = 5;
	protected double labelThreshold = 1.0;
	protected int maxSymbolLabelWidth = 100;
	/**
	 * Starts at Integer.MAX_VALUE; setMaxTrackHeight only takes positive values, so it can never
	 * be set to zero or below.
	 */
	protected int maxTrackHeight = Integer.MAX_VALUE;
	protected boolean mergeTracks = true;
	protected int percentageHeight = 70;
	protected int trackPosition = SwingConstants.TOP;
	protected boolean truncateLabels = false;
	/**
	 * Starts at 5, the highest value setTruncateMode accepts.
	 */
	protected int truncateMode = 5;
	protected boolean useEllipsisWhenTruncating = true;
        protected int layoutType = 0;
        protected boolean ascendingTracks = false;

	public JCTimeLineChartFormat() {
		super();
	}

	public JCTimeLineChartFormat (Changeable parent) {
		super();
		this.parent = parent;
	}

	// JCChartTypeFormat methods
	public void setParent (ChartDataView cdv) {
		parent = cdv;
	}

	/**
	 * Zero and negative values throw, and this check runs before the no-change test.
	 */
	public void setMaxTrackHeight(int maxTrackHeight) {
		if (maxTrackHeight <= 0)
			throw new IllegalArgumentException("maxTrackHeight must be positive");
		if (this.maxTrackHeight == maxTrackHeight) return;
		this.maxTrackHeight = maxTrackHeight;
		if (parent != null) parent.setChanged(true, 2);
	}

	public int getMaxTrackHeight() {
		return maxTrackHeight;
	}

	public void setBarHeightMode(int barHeightMode) {
		// The check uses the literals 1 and 2 rather than the named constants given in the
		// message.
		if (barHeightMode < 1 ||
			barHeightMode > 2)
		{
			throw new IllegalArgumentException("barHeightMode must be one of HEIGHT_MODE_PIXEL or HEIGHT_MODE_PERCENTAGE");
		}
		if (this.barHeightMode == barHeightMode) return;
		this.barHeightMode = barHeightMode;
		if (parent != null) parent.setChanged(true, 2);
	}

	public int getBarHeightMode() {
		return barHeightMode;
	}

	public void setPercentageHeight(int percentageHeight) {
		// Both ends are inclusive, so 0 and 100 are valid.
		if (percentageHeight < 0 || percentageHeight > 100)
			throw new IllegalArgumentException("PercentageHeight must be between 0 and 100");
		if (this.percentageHeight == percentageHeight)
			return;

		this.percentageHeight = percentageHeight;

		if (parent != null)
			parent.setChanged(true, 2);
	}


	public int getPercentageHeight() { return percentageHeight; }

	// support for labels

	public void setLabelThreshold (double labelThreshold) {
		// Zero is allowed; only negative values are refused.
		if (labelThreshold < 0)
			throw new IllegalArgumentException("LabelThreshold must be non-negative.");
		if (this.labelThreshold == labelThreshold)
			return;

		this.labelThreshold = labelThreshold;
		if (parent != null)
			parent.setChanged(true, 2);
	}

	public double getLabelThreshold() {
		return labelThreshold;
	}

        public void setIntervalLabelMode (int intervalLabelMode) {
		// Any value from 0 to 7 passes, which covers every combination of the three flags:
		// SERIES|DATA gives 3 and all three give 7, while 8 or a negative value throws.
		if (intervalLabelMode < INTERVAL_LABEL_NONE ||
			intervalLabelMode >=8)
		{
			throw new IllegalArgumentException("intervalLabelMode must be INTERVAL_LABEL_NONE or some OR'ed combination of INTERVAL_LABEL_SERIES," + 
				"INTERVAL_LABEL_DATA, and INTERVAL_LABEL_STATE.");
		}
		if (this.intervalLabelMode == intervalLabelMode) return;
		this.intervalLabelMode = intervalLabelMode;
		if (parent != null) 
		    parent.setChanged(true, 2);
        }

        public int getIntervalLabelMode() {
            return intervalLabelMode;
        }

	public void setMergeTracks(boolean merge) {
		// There is no equality check here, so each call flags a change even when the value is the
		// same.
		mergeTracks = merge;
		if (parent != null) parent.setChanged(true, 2);
	}

	public boolean isMergeTracks() {
		return mergeTracks;
	}

	public void setLabelInset(int labelInset) {
		if (labelInset < 0)
			throw new IllegalArgumentException("LabelInset must be non-negative.");
		if (this.labelInset == labelInset)
			return;

		this.labelInset = labelInset;
		if (parent != null)
			parent.setChanged(true, 2);
	}

	public int getLabelInset() {
		return labelInset;
	}

	public void setTruncateLabels(boolean truncate) {
		truncateLabels = truncate;
		if (parent != null) parent.setChanged(true, 2);
	}

	public boolean isTruncateLabels() {
		return truncateLabels;
	}

	/**
	 * Also notifies on every call, like setMergeTracks and setTruncateLabels.
	 */
	public void setUseEllipsisWhenTruncating(boolean useEllipsis) {
		useEllipsisWhenTruncating = useEllipsis;
		if (parent != null) parent.setChanged(true, 2);
	}

	public boolean isUseEllipsisWhenTruncating() {
		return useEllipsisWhenTruncating;
	}

	public void setTruncateMode(int truncateMode) {
		// Checked as the numeric range 0 to 5 rather than against the JCUtil constants the message
		// names.
		if (truncateMode < 0 ||
			truncateMode > 5)
		{
			throw new IllegalArgumentException("truncateMode must be one of JCUtil.TRUNCATE_LEFT, JCUtil.TRUNCATE_RIGHT, JCUtil.TRUNCATE_MIDDLE, JCUtil.TRUNCATE_END, JCUtil.TRUNCATE_LEADING, or JCUtil.TRUNCATE_TRAILING.");
		}
		if (this.truncateMode == truncateMode)
			return;

		this.truncateMode = truncateMode;
		if (parent != null) parent.setChanged(true, 2);
	}

	public int getTruncateMode() {
		return truncateMode;
	}

	public void setMaxSymbolLabelWidth(int maxLabelWidth) {
		// Zero is accepted as a width; only negative values throw.
		if (maxLabelWidth < 0)
			throw new IllegalArgumentException("maxLabelWdith must be non-negative.");
		if (this.maxSymbolLabelWidth == maxLabelWidth)
			return;

		this.maxSymbolLabelWidth = maxLabelWidth;
		if (parent != null)
			parent.setChanged(true, 2);
	}

	public int getMaxSymbolLabelWidth() {
		return maxSymbolLabelWidth;
	}

	public void setTrackPosition(int trackPosition) {
		// Only TOP, CENTER and BOTTOM pass; LEFT, RIGHT and other SwingConstants values throw.
		if (trackPosition != SwingConstants.TOP &&
			trackPosition != SwingConstants.CENTER &&
			trackPosition != SwingConstants.BOTTOM)
			throw new IllegalArgumentException("trackPosition must be one of SwingConstants.TOP, SwingConstants.CENTER, or SwingConstants.BOTTOM.");
		if (this.trackPosition == trackPosition)
			return;

		this.trackPosition = trackPosition;
		if (parent != null)
			parent.setChanged(true, 2);
	}

	public int getTrackPosition() {
		return trackPosition;
	}

        public void setLayoutType(int layoutType) {
		// Checked against the TimeLineLayout constants, although the field starts at the literal 0
		// rather than one of them by name.
		if (layoutType != TimeLineLayout.LAYOUT_DEFAULT &&
			layoutType != TimeLineLayout.LAYOUT_STEPPED)
		{
			throw new IllegalArgumentException("layoutPosition must be one of TimeLineLayout.LAYOUT_DEFAULT or" +
                        "TimeLineLayout.LAYOUT_STEPPED.");
                }
                if (this.layoutType == layoutType)
                        return;
               
                this.layoutType = layoutType;
                if (parent != null)
                        parent.setChanged(true, 2);
        }

        public int getLayoutType() {
               return layoutType;
        }

	public void setAscendingTracks(boolean ascending) {
		// Unlike setMergeTracks, this boolean setter skips the notice when the value is unchanged.
		if (this.ascendingTracks == ascending)
			return;
		
		this.ascendingTracks = ascending;
		if (parent != null)
			parent.setChanged(true, 2);
	}

	public boolean isAscendingTracks() {
		return ascendingTracks;
	}
}
