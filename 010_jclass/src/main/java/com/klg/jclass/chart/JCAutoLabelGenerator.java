package com.klg.jclass.chart;

/**
 * Makes the text of the auto labels of a data view whose auto label type asks for generated
 * labels; set it with ChartDataView.setAutoLabelGenerator.
 */
public interface JCAutoLabelGenerator
{
	/**
	 * Returns the label (its toString is shown) of a point, given its series, index, y value and
	 * data label.
	 */
	public Object makeLabel(ChartDataViewSeries series, int point, double y, String dataLabel);
}
