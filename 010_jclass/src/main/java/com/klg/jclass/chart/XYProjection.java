package com.klg.jclass.chart;

/**
 * Projections of a rotated box onto the screen axes: x1 and y1 from its height, x2 and y2 from
 * its width.
 */
class XYProjection
{
	double x1;
	double y1;
	double x2;
	double y2;
}
