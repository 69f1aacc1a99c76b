package com.klg.jclass.chart3d;

/**
 * The <code>Chart3dGridDataModel</code> interface gives data on a regular grid: the x and y grid
 * values and a z value for each grid point.
 */
public interface Chart3dGridDataModel extends Chart3dDataModel {
	/**
	 * Return the x grid values.
	 *
	 * @return the x grid values
	 */
	public abstract double[] getXGrid();

	/**
	 * Return the y grid values.
	 *
	 * @return the y grid values
	 */
	public abstract double[] getYGrid();

	/**
	 * Return the z values, indexed [x][y].
	 *
	 * @return the z values
	 */
	public abstract double[][] getZValues();
}
