package com.klg.jclass.higrid;

/**
 * An abstract adapter for receiving after traverse events.
 * The class that wishes to receive after traverse events should
 * extend this class and then register itself with the HiGrid.
 *
 * @see HiGridTraverseListener
 */
public abstract class HiGridTraverseAdapter implements HiGridTraverseListener {
	/**
	 * Notifies listeners that traversing is taking place 
	 */
	public void afterTraverse(HiGridTraverseEvent event) {}
}
