package com.klg.jclass.chart3d;

/**
 * Generates the labels of the legend entries of a 3D chart.
 *
 * @see JCChart3dLegend#setLabelGenerator
 */
public interface JCChart3dLegendLabelGenerator {
	/**
	 * Return the label of a legend entry.
	 *
	 * @param chart3d the chart
	 * @param index the contour style index of the entry
	 * @param minValue the lower value of the entry
	 * @param maxValue the upper value of the entry
	 * @param label the label the legend made (a <code>JCMultiFieldString</code>, or a user label)
	 * @return the label to show: a <code>String</code> or <code>JCMultiFieldString</code>
	 */
	public Object generateLegendLabel(JCChart3d chart3d, int index, double minValue,
			double maxValue, Object label);
}
