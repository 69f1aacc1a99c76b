/*
 * When a column is selected and the grid allows sorting, asks the grid to sort its data table by
 * the selected cell. Whether Shift was held is passed along.
 */
package com.klg.jclass.higrid;

import java.io.Serializable;

/**
* The default HiGridColumnSelectionHandler.
*/
public class DefaultColumnSelectionHandler extends HiGridColumnSelectionAdapter implements Serializable {
    static final long serialVersionUID =2622466781806142276L;
    private HiGrid     grid      = null;

    public DefaultColumnSelectionHandler (HiGrid grid) {
	this.grid = grid;
    }


    /**
     * When sorting is disabled the selection is ignored.
     */
    public void    selectColumn (HiGridColumnSelectionEvent event) {
	if (grid.isAllowSorting ()) {
	    grid.sortDataTable (event.getCellPosition (), event.getInputEvent ().isShiftDown ());
	}
    }
}
