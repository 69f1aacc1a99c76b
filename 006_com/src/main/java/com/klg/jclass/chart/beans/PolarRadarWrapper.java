/*
 * Holds the five polar and radar chart settings edited by PolarRadarEditor. setWrapperValues reads
 * the angle unit from a JCChartArea and the other four settings from a JCPolarRadarChartFormat,
 * and setPropertyValues writes them back the same way. Neither method checks its arguments for
 * null. toString produces the comma-separated text that the editor's setAsText parses.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCPolarRadarChartFormat;

import java.io.Serializable;

/* PolarRadarChartFormat */
public class PolarRadarWrapper implements Serializable {

	protected double	originBase;
	protected double	yAxisAngle;
	protected int		angleUnit;
	protected boolean	halfRange;
	protected boolean	circularGrid;
	

	public PolarRadarWrapper() {
	}


	/**
	 * The parameter order matches toString and the editor's five-token text.
	 */
	public PolarRadarWrapper(	double	originBase,
								double	yAxisAngle,
								int		angleUnitInteger,
								boolean	halfRangeBoolean,
								boolean	circularGridBoolean	) {
		this.originBase		= originBase;
		this.yAxisAngle		= yAxisAngle;
		this.angleUnit		= angleUnitInteger;
		this.halfRange		= halfRangeBoolean;
		this.circularGrid	= circularGridBoolean;
	}


	public void setWrapperValues(JCPolarRadarChartFormat cf, JCChartArea ca)
	{
		originBase		= cf.getOriginBase();
		yAxisAngle		= cf.getYAxisAngle();		
		angleUnit		= ca.getAngleUnit();
		halfRange		= cf.isHalfRange();
		circularGrid	= cf.isRadarCircularGrid();		
	}


	public void setPropertyValues(JCPolarRadarChartFormat cf, JCChartArea ca)
	{
		ca.setAngleUnit(angleUnit);
		cf.setOriginBase(originBase);
		cf.setYAxisAngle(yAxisAngle);
		cf.setHalfRange(halfRange);
		cf.setRadarCircularGrid(circularGrid);
	}

		
	/**
	 * For example, origin 0, angle 90, unit 1, half range on and no circular grid give
	 * "0.0,90.0,1,true,false". The booleans print as true and false, which Boolean.valueOf reads
	 * back.
	 */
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
	 * The doubles are compared with !=, so NaN never matches itself, while 0.0 and -0.0 count as
	 * equal.
	 */
	public boolean equals(Object obj)
	{
		boolean eq = true;
		if (obj instanceof PolarRadarWrapper)
		{
			PolarRadarWrapper compareWrap = (PolarRadarWrapper)obj;
			if (compareWrap.originBase != originBase)
				eq = false;
			if (compareWrap.yAxisAngle != yAxisAngle)
				eq = false;
			if (compareWrap.angleUnit != angleUnit)
				eq = false;
			if (compareWrap.halfRange != halfRange)
				eq = false;
			if (compareWrap.circularGrid != circularGrid)
				eq = false;
		}
		else
			eq = false;
			
		return eq;
	}
}
