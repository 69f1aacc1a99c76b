package com.klg.jclass.chart;

/**
 * Makes the annotation labels of an axis whose annotation method asks for generated labels; set
 * it with JCAxis.setLabelGenerator.
 */
public interface JCLabelGenerator
{
	/**
	 * Returns the label of an axis value, given the axis precision.
	 */
	public Object makeLabel(double value, int precision);
}
