package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * JCPolarRadarChartFormat defines formatting properties specific 
 * to Polar or Radar charts.
 */
public class JCPolarRadarChartFormat implements JCChartTypeFormat, Serializable
{
	protected Changeable parent = null;
	/**
	 * Creates an empty JCPolarRadarChartFormat object.
	 */
	public JCPolarRadarChartFormat() {
		super();
	}
	
	/**  Creates a JCPolarRadarChartFormat with the specified ChartDataView parent
	 *@param p The parent ChartDataView object.
	 */
	public JCPolarRadarChartFormat(Changeable p) {
		parent = p;
	}
	
	/**	Sets the parent ChartDataView.
	 *@param cdv A ChartDataView object representing the parent.
	 */
	@Override
	public void setParent(ChartDataView cdv) {
		parent = cdv;
	}

/**
 * Retrieves the "radial" axis of the polar or radar chart 
 * (where the data values are measured from).
 */
	protected JCAxis getYAxis()
	{
		// The radial axis is the view's Y axis; null without a ChartDataView parent.
		JCAxis rAxis = null;
		if (parent != null && parent instanceof ChartDataView)
			rAxis = ((ChartDataView)parent).getYAxis();
		return rAxis;
	}

/**
 * Retrieves the "theta" axis of the polar or radar chart 
 * (where the categories are measured from).
 */
	protected JCAxis getThetaAxis()
	{
		// The theta axis is the view's X axis; null without a ChartDataView parent.
		JCAxis thetaAxis = null;
		if (parent != null && parent instanceof ChartDataView)
			thetaAxis = ((ChartDataView)parent).getXAxis();
		return thetaAxis;
	}
	
/**
 * Retrieves the current angle units for this chart
 * (see <strong>ChartArea.AngleUnit</strong>).
 */	
	protected int getCurrentAngleUnit()
	{
		if (parent != null && parent instanceof ChartDataView)
			return (((ChartDataView)parent).getParent().getChartArea().getAngleUnit());
		// Fixed fallback unit when there is no ChartDataView parent.
		return 2;
	}
	/**
	 * Sets the angle (in the current angle unit)
	 * used to orient the radar categories around the center of the chart.
	 */
	public void setYAxisAngle(double angle)
	{
		// Interprets the angle in the chart's unit at call time.
		setYAxisAngle(getCurrentAngleUnit(), angle);
	}


	/**
	 * Sets the angle (in the passed angle unit) 
	 * used to orient the radar categories around the center of the chart.
	 */
	public void setYAxisAngle(int units, double angle)
	{
		JCAxis rAxis = getYAxis();
		// Without a radial axis the call does nothing and reports no change.
		if (rAxis != null) {
			rAxis.setYAxisAngle(units, angle);
			if (parent != null) 
				parent.setChanged(true, 2);
		}
	}


	/**
	 * Returns the start angle (in the current angle unit)
	 * used to orient the radar categories around the center of the chart.
	 */
	public double getYAxisAngle()
	{
		return getYAxisAngle(getCurrentAngleUnit());
	}

	/**
	 * Returns the start angle (in the passed angle unit)
	 * used to orient the radar categories around the center of the chart.
	 */
	public double getYAxisAngle(int units)
	{
		JCAxis rAxis = getYAxis();
		if (rAxis != null)
			return rAxis.getYAxisAngle(units);
		// Default when no radial axis exists.
		return (0.0d); 
	}

	/**
	 * Sets the base angle (in the current angle unit)
	 * used to orient the "theta axis" of polar/radar charts.
	 */
	public void setOriginBase(double angle)
	{
		setOriginBase(getCurrentAngleUnit(), angle);
	}


	/**
	 * Sets the base angle (in the passed angle unit)
	 * used to orient the "theta axis" of polar/radar charts.
	 */
	public void setOriginBase(int units, double angle)
	{
		JCAxis thetaAxis = getThetaAxis();
		if (thetaAxis != null) {
			// The origin base lives on the theta axis's polar parameters, not on the radial axis.
			thetaAxis. polarAxisParams.setOriginBase(units, angle);
			if (parent != null) 
				parent.setChanged(true, 2);
		}
	}

	/**
	 * Returns the base angle (in the current angle unit)
	 * used to orient the "theta axis" of polar/radar charts.
	 */
	public double getOriginBase() 
	{
		return getOriginBase(getCurrentAngleUnit());
	}

	/**
	 * Returns the base angle (in the passed angle unit)
	 * used to orient the "theta axis" of polar/radar charts.
	 */
	public double getOriginBase(int units)
	{
		JCAxis thetaAxis = getThetaAxis();
		if (thetaAxis != null)
			return thetaAxis.polarAxisParams.getOriginBase(units);
		// Default when no theta axis exists.
		return (0.d); 
	}

	/**
	 * sets the full (360-degree) vs half (180-degree) range of a polar chart.
	 * For radar charts, this is assumed to be full (360-degree).
	 */
	public void setHalfRange(boolean fHalfRange)
	{
		JCAxis thetaAxis = getThetaAxis();
		// Without a theta axis the call does nothing and reports no change.
		if (thetaAxis != null) {
			thetaAxis.polarAxisParams.setPolarHalfRange(fHalfRange);
			if (parent != null)
				parent.setChanged(true, 2);
		}
	}
	/**
	 * Returns the full (360-degree) vs half (180-degree) range of a polar chart.
	 * For radar charts, this is assumed to be full (360-degree).
	 */
	public boolean isHalfRange()
	{
		JCAxis thetaAxis = getThetaAxis();
		if (thetaAxis != null)
			return(thetaAxis.polarAxisParams.isPolarHalfRange());
		// Without a theta axis the range is reported as full.
		return false;
	}
	
	/**
	 * Sets the drawing type of a radar chart.
	 * <pre>true</pre> for a circular or spider grid, 
	 * <pre>false</pre> for a polygonal grid
	 * For polar charts, this is assumed to be <pre>true</pre>.
	 */
	public void setRadarCircularGrid(boolean fCircular)
	{
		JCAxis rAxis = getYAxis();
		// Without a radial axis the call does nothing and reports no change.
		if (rAxis != null) {
			rAxis.polarAxisParams.setCircularGrid(fCircular);
			if (parent != null)
				parent.setChanged(true, 2);
		}
	}
	/**
	 * Returns the drawing type of a radar chart.
	 * <pre>true</pre> for a circular or spider grid, 
	 * <pre>false</pre> for a polygonal grid
	 * For polar charts, this is assumed to be <pre>true</pre>.
	 */
	public boolean isRadarCircularGrid()
	{
		JCAxis rAxis = getYAxis();
		if (rAxis != null)
			return(rAxis.polarAxisParams.isCircularGrid());
		// Without a radial axis the grid is reported as circular.
		return true;
	}
	
}
