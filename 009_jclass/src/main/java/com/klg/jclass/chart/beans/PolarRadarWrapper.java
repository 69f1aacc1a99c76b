/*
 * Holds the five polar/radar settings as one serializable value for PolarRadarEditor. The values
 * move between a chart format and a chart area: setWrapperValues reads them in and
 * setPropertyValues writes them back. toString writes the fields comma-separated in constructor
 * order, the form that the editor's setAsText parses.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCPolarRadarChartFormat;

import java.io.Serializable;

public class PolarRadarWrapper
		implements Serializable
{
	protected double originBase;
	protected double yAxisAngle;
	protected int angleUnit;
	protected boolean halfRange;
	protected boolean circularGrid;

	public PolarRadarWrapper()
	{ }

	public PolarRadarWrapper(double originBase, double yAxisAngle,
			 int angleUnitInteger, boolean halfRangeBoolean, boolean circularGridBoolean)
	{
		this.originBase = originBase;
		this.yAxisAngle = yAxisAngle;
		this.angleUnit = angleUnitInteger;
		this.halfRange = halfRangeBoolean;
		this.circularGrid = circularGridBoolean;
	}

	/**
	 * Reads the angle unit from the chart area and the other four settings from the format.
	 */
	public void setWrapperValues(JCPolarRadarChartFormat cf, JCChartArea ca)
	{
		this.originBase = cf.getOriginBase();
		this.yAxisAngle = cf.getYAxisAngle();
		this.angleUnit = ca.getAngleUnit();
		this.halfRange = cf.isHalfRange();
		this.circularGrid = cf.isRadarCircularGrid();
	}

	/**
	 * Writes back to the same two objects that setWrapperValues reads from.
	 */
	public void setPropertyValues(JCPolarRadarChartFormat cf, JCChartArea ca)
	{
		ca.setAngleUnit(this.angleUnit);
		cf.setOriginBase(this.originBase);
		cf.setYAxisAngle(this.yAxisAngle);
		cf.setHalfRange(this.halfRange);
		cf.setRadarCircularGrid(this.circularGrid);
	}

	public String toString()
	{
		String s = "";
		s += originBase;
		s += ",";
		s += yAxisAngle;
		s += ",";
		s += angleUnit;
		s += ",";
		s += halfRange;
		s += ",";
		s += circularGrid;
		return s;
	}

	/**
	 * Equal only when the other object is a PolarRadarWrapper with all five fields matching; the
	 * doubles are compared with !=.
	 */
	public boolean equals(Object obj)
	{
		boolean eq = true;
		if (obj instanceof PolarRadarWrapper) {
			PolarRadarWrapper compareWrap = (PolarRadarWrapper)obj;
			if (compareWrap.originBase != originBase) {
				eq = false;
			}
			if (compareWrap.yAxisAngle != yAxisAngle) {
				eq = false;
			}
			if (compareWrap.angleUnit != angleUnit) {
				eq = false;
			}
			if (compareWrap.halfRange != halfRange) {
				eq = false;
			}
			if (compareWrap.circularGrid != circularGrid) {
				eq = false;
			}
		} else {
			eq = false;
		}
		return eq;
	}
}
