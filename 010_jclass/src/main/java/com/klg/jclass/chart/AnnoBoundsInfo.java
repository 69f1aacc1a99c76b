package com.klg.jclass.chart;

/**
 * The box around the value labels of a polar axis, and the labels that reach each of its sides.
 */
class AnnoBoundsInfo
{
	int x;
	int y;
	int width;
	int height;
	JCValueLabel valueLabelMinBoundsX;
	JCValueLabel valueLabelMaxBoundsX;
	JCValueLabel valueLabelMinBoundsY;
	JCValueLabel valueLabelMaxBoundsY;
}
