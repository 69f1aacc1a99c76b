package com.klg.jclass.chart;

/**
 * A ProcessShape that needs the data behind the area polygons it is handed.
 */
public interface ProcessShapeArea extends ProcessShape
{
	public void setPickShapeData(AreaPolygon ap, double[] xvals, double[] yvals, double holeValue,
		JCAxis xAxis, JCAxis yAxis);
}
