package com.klg.jclass.higrid;

/**
 * A HiGridUpdateEvent is used to notify interested parties that
 * update is taking place.
 *
 * <P> The event may contain the affected RowNode.
 *
 * @see HiGridUpdateListener
 */

public class HiGridUpdateEvent extends HiGridEvent {
	static final long serialVersionUID = 5197510395758900870L;
	/**
	 * {@code int} value indicating an afterResetFormatData event.
	 */
	public static final int AFTER_RESET_FORMAT_DATA = 1;

	/**
	 * {@code int} value indicating an afterResetHiGridData event.
	 */
	public static final int AFTER_RESET_HIGRID_DATA = 2;

	/**
	 * {@code int} value indicating an afterCreateRow event.
	 */
	public static final int AFTER_CREATE_ROW = 3;

	/**
	 * Constructs a HiGridUpdateEvent with the new rowNode.
	 */
	public HiGridUpdateEvent(HiGrid grid, int id, RowNode rowNode)
	{
		// Update events name no cell format, so an empty name is passed.
		super(grid, id, rowNode, "");
	}

	/**
	 * constructs a HiGridUpdateEvent.
	 */
	public HiGridUpdateEvent(HiGrid grid, int id)
	{
		// Reset events have no row, so the row node is null.
		super(grid, id, null, "");
	}
}
