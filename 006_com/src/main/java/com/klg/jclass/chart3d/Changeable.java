package com.klg.jclass.chart3d;

/**
 * An object of the chart that records which of its parts changed, so that they are laid out and
 * drawn again. Styles pass their changes on to the <code>Changeable</code> parents that use them.
 */
public interface Changeable {
	/**
	 * Mark the parts given by <code>changeFlags</code> as changed or unchanged.
	 *
	 * @param changed whether the parts changed
	 * @param changeFlags the parts that changed
	 */
	public void setChanged(boolean changed, int changeFlags);
}
