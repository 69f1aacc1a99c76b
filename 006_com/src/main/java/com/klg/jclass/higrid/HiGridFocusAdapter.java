/*
 * Focus listener base bound to one HiGrid, which forwards grid-area access to that grid and leaves
 * both focus callbacks empty for subclasses to fill.
 */
package com.klg.jclass.higrid;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.Serializable;

public abstract class HiGridFocusAdapter extends FocusAdapter implements Serializable {

    protected HiGrid grid = null;

    public HiGridFocusAdapter() {}

    public HiGridFocusAdapter(HiGrid grid) {
        this.grid = grid;
    }

    public void setGrid(HiGrid grid) {
        this.grid = grid;
    }

    protected HiGrid getGrid() {
        return grid;
    }

    /**
     * Needs the grid set first, by constructor or setGrid.
     */
    public void setGridArea(GridArea ga) {
        grid.setGridArea(ga);
    }

    protected GridArea getGridArea() {
        return (GridArea)grid.getGridArea();
    }

    public void focusGained(FocusEvent e) {}
    public void focusLost(FocusEvent e) {}
}
