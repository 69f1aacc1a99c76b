package com.klg.jclass.higrid;

/**
 * A HiGridTraverseEvent is used to notify interested parties that
 * traversing is taking place.
 *
 * <P> The event contains the current CellPosition, and the CellPosition
 * userd to traverse to the currentPosition.
 *
 * @see HiGridTraverseListener
 */
public class HiGridTraverseEvent extends HiGridEvent {
	static final long serialVersionUID = -158522681331433295L;
	/**
	 * {@code int} value indicating an after traverse event.
	 */
	public static final int AFTER_TRAVERSE = 1;

	/**
	 * oldPosition stays null when none is given.
	 */
	protected CellPosition	oldPosition = null,
				newPosition = null;

	/**
	 * Constructor
	 */
	public HiGridTraverseEvent(HiGrid grid, int id, 	CellPosition oldPosition,
				CellPosition newPosition) {
		
		// newPosition must be non-null, because its row node and cell format name are read here.
		super(grid, id, newPosition.getRowNode(), 
			newPosition.getCellFormat().getName());
		
		// Stores clones, not the caller's objects.
		if (oldPosition != null)
			this.oldPosition = (CellPosition)oldPosition.clone();

		if (newPosition != null)
			this.newPosition = (CellPosition)newPosition.clone();
	}

	/**
	 * Returns the old cell position.
	 */
	public CellPosition getOldCellPosition() { return oldPosition; }

	/**
	 * Returns the new (currrent position) cell position.
	 */
	public CellPosition getNewCellPosition() { return newPosition; }
}
