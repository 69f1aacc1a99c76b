package com.klg.jclass.chart3d;

/**
 * The <code>HoleValueChart3dDataModel</code> interface names the z value that marks a hole in the
 * data: a point that is not drawn.
 */
public interface HoleValueChart3dDataModel {
	/**
	 * Return the value that marks a hole.
	 *
	 * @return the hole value
	 */
	public abstract double getHoleValue();
}
