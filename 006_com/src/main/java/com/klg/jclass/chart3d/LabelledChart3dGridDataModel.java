package com.klg.jclass.chart3d;

/**
 * The <code>LabelledChart3dGridDataModel</code> interface is an extension of the
 * <code>LabelledChart3dDataModel</code> interface. It allows for the input of labels to be used
 * for the x and y axis labels.
 * <p>
 * No method is implemented for labels for the values. The labels to be used on the axes simply
 * indicate what string should be drawn to indicate that value.
 * 
 */
public interface LabelledChart3dGridDataModel extends LabelledChart3dDataModel {
	/**
	 * Return the number of x values in the data model.
	 * 
	 * @return the number of x values in the model
	 */
	public abstract int getNumX();

	/**
	 * Return the number of y values in the data model.
	 * 
	 * @return the number of y values in the model
	 */
	public abstract int getNumY();

	/**
	 * Get the labels used to correspond to the X data values determined by getNumX(). If labels
	 * are not necessary, null should be returned.
	 * 
	 * @return the labels used for the x axis
	 */
	public abstract String[] getXLabels();

	/**
	 * Get the labels used to correspond to the Y data values determined by getNumY(). If labels
	 * are not necessary, null should be returned.
	 * 
	 * @return the labels used for the y axis
	 */
	public abstract String[] getYLabels();
}
