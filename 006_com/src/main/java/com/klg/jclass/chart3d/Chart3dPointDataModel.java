package com.klg.jclass.chart3d;

import javax.vecmath.Point3d;

/**
 * The <code>Chart3dPointDataModel</code> interface gives data as series of 3D points.
 */
public interface Chart3dPointDataModel extends Chart3dDataModel {
	/**
	 * Return the points, indexed [series][point].
	 *
	 * @return the points of each series
	 */
	public abstract Point3d[][] getPoints();
}
