package com.klg.jclass.chart3d;

/**
 * The <code>EditableChart3dDataModel</code> interface is a data model whose z values can be
 * changed, for example by the edit action of the chart.
 */
public interface EditableChart3dDataModel {
	/**
	 * Set the z value at the given index.
	 *
	 * @param index a <code>JCData3dGridIndex</code> or <code>JCData3dPointIndex</code>
	 * @param newValue the new z value
	 * @return whether the value was set
	 */
	public abstract boolean setZValue(JCData3dIndex index, double newValue);
}
