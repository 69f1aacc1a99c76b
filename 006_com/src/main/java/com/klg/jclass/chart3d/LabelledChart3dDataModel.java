package com.klg.jclass.chart3d;

/**
 * The <code>LabelledChart3dDataModel</code> interface gives the name of the data, used for
 * example in the legend.
 */
public interface LabelledChart3dDataModel {
	/**
	 * Return the name of the data source.
	 *
	 * @return the data source name
	 */
	public abstract String getDataSourceName();
}
