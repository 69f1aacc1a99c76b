package com.klg.jclass.higrid;

/**
 * The value of an edit status cell: the row's status (1 modified, 2 inserted, 3 deleted,
 * 4 unchanged) and whether it is the current row, which the edit status renderer draws as an
 * icon. The grid and bookmark name the row it belongs to.
 */
public class EditStatus {

    protected int status;
    protected boolean currentRow;

    public EditStatus(HiGrid grid, int status, boolean currentRow, long bookmark) {
        this.status = status;
        this.currentRow = currentRow;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCurrentRow() {
        return currentRow;
    }
}
