/*
 * Exposes polar and radar settings that are kept on the owning data view's axes rather than in
 * this object. The Y axis holds the radar axis angle and the circular-grid flag, and the X axis
 * holds the origin base and the half-range flag. Each setter fetches the axis, forwards the value
 * and flags change code 2, and each getter reads the value back. Without a ChartDataView owner,
 * the setters do nothing and the getters return fixed defaults. Only the outline style is stored
 * here.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

public class JCPolarRadarChartFormat implements JCChartTypeFormat,
                        OutlineConfigurable, Serializable
{

	protected Changeable parent = null;
	protected int outlineStyle = 0;

	// Constructors
	public JCPolarRadarChartFormat() {
		super();
	}

	public JCPolarRadarChartFormat(Changeable parent) {
		super();
		this.parent = parent;
	}

	public void setParent(ChartDataView cdv)
	{
		parent = cdv;
	}


	/**
	 * Returns null unless the owner is a ChartDataView; callers use the null to skip the update or
	 * to return a default.
	 */
	protected JCAxis getYAxis() {
		JCAxis rAxis = null;
		if (parent != null &&
		    parent instanceof ChartDataView) 
		{
			rAxis = ((ChartDataView)parent).getYAxis();
		}
		return rAxis;
	}

	protected JCAxis getThetaAxis() {
		JCAxis thetaAxis = null;
		if (parent != null && parent instanceof ChartDataView)
		{
			thetaAxis = ((ChartDataView)parent).getXAxis();
		}
		return thetaAxis;
	}

	/**
	 * Every overload without a units argument goes through here, so it uses the chart area's
	 * current angle unit; with no data-view owner it falls back to unit 2.
	 */
	protected int getCurrentAngleUnit() {
		if (parent != null &&
		    parent instanceof ChartDataView)
		{
			ChartDataView cdv = (ChartDataView)parent;
        		return cdv.getParent().getChartArea().getAngleUnit();
		}
		return 2;
	}

	public void setYAxisAngle(double angle) {
		setYAxisAngle(getCurrentAngleUnit(), angle);
	}

	/**
	 * No change is reported when there is no axis, since nothing was set.
	 */
	public void setYAxisAngle(int units, double angle) {
		JCAxis rAxis = getYAxis();
		if (rAxis != null) {
			rAxis.setYAxisAngle(units, angle);

			if (parent != null)
				parent.setChanged(true, 2);
		}
	}

	/**
	 * @return the angle in the chart area's current angle unit
	 */
	public double getYAxisAngle() {
		return getYAxisAngle(getCurrentAngleUnit());
	}

	/**
	 * @return the angle in the specified units
	 */
	public double getYAxisAngle(int units) {
		JCAxis rAxis = getYAxis();
		if (rAxis != null) 
			return rAxis.getYAxisAngle(units);
		else
			return 0;
	}


	/**
	 * The origin base lives in the theta axis's polarAxisParams, while the Y-axis angle is set
	 * through a method on the axis itself.
	 */
	public void setOriginBase(double angle) {
		setOriginBase(getCurrentAngleUnit(), angle);
	}

	public void setOriginBase(int units, double angle) {
		JCAxis thetaAxis = getThetaAxis();
		if (thetaAxis != null) {
			thetaAxis.polarAxisParams.setOriginBase(units, angle);

			if (parent != null)
				parent.setChanged(true, 2);
		}
	}

	/**
	 * @return the origin base angle in the chart area's current angle unit
	 */
	public double getOriginBase(){
		return getOriginBase(getCurrentAngleUnit());
	}

	/**
	 * @return the angle in the specified units
	 */
	public double getOriginBase(int units){
		JCAxis thetaAxis = getThetaAxis();
		if (thetaAxis != null) 
			return thetaAxis.polarAxisParams.getOriginBase(units);
		else
			return 0;
	}

	public void setHalfRange(boolean fHalfRange) {
		JCAxis thetaAxis = getThetaAxis();
		if (thetaAxis != null) {
			thetaAxis.polarAxisParams.setPolarHalfRange(fHalfRange);

			if (parent != null)
				parent.setChanged(true, 2);
		}
	}


	public boolean isHalfRange() {
		JCAxis thetaAxis = getThetaAxis();
		if (thetaAxis != null) 
			return thetaAxis.polarAxisParams.isPolarHalfRange();
		else
			return false;
	}

	public void setRadarCircularGrid(boolean fCircular) {
		JCAxis rAxis = getYAxis();
		if (rAxis != null) {
			rAxis.polarAxisParams.setCircularGrid(fCircular);

			if (parent != null)
				parent.setChanged(true, 2);
		}
	}

	/**
	 * Returns true when there is no Y axis, unlike the other getters, which return 0 or false.
	 */
	public boolean isRadarCircularGrid() {
		JCAxis rAxis = getYAxis();
		if (rAxis != null)
			return rAxis.polarAxisParams.isCircularGrid();
		else
			return true; 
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
	 * @param style One of OUTLINE_STYLE, SERIES_LINE_STYLE,
	 * or CHART_AREA_FOREGROUND.
	 */
	public void setOutlineStyle(int style) {
		// Accepts 0 to 2 and flags change code 34 even when the style is unchanged.
		if (style < 0 || style > 2)
			throw new IllegalArgumentException("OutlineStyle must be " +
							   "one of OUTLINE_STYLE, " +
							   "SERIES_LINE_STYLE, or " +
							   "CHART_AREA_FOREGROUND.");
		outlineStyle = style;
		if (parent != null)
			parent.setChanged(true, 34);
	}

}
