package com.klg.jclass.higrid;

/**
 * An abstract adapter for receiving update events.
 * The class that wishes to receive update events should
 * extend this class and then register itself with the HiGrid.
 *
 * @see HiGridUpdateListener
 */
public abstract class HiGridUpdateAdapter implements HiGridUpdateListener
{
	/**
	 * Notifies listeners that formatData is reset.
	 */
	public void afterResetFormatData(HiGridUpdateEvent event){}

	/**
	 * Notifies listeners that higridData is reset.
	 */
	public void afterResetHiGridData(HiGridUpdateEvent event){}

	/**
	 * Notifies listeners that RowNode is created.
	 */
	public void afterCreateRow(HiGridUpdateEvent event){}
}
