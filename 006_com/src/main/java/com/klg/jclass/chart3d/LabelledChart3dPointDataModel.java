package com.klg.jclass.chart3d;

/**
 * The <code>LabelledChart3dPointDataModel</code> interface is an extension of the
 * <code>LabelledChart3dDataModel</code> interface. It gives a label for each series of points.
 */
public interface LabelledChart3dPointDataModel extends LabelledChart3dDataModel {
	/**
	 * Return the labels of the series, or null if there are none.
	 *
	 * @return the series labels
	 */
	public abstract String[] getSeriesLabels();
}
