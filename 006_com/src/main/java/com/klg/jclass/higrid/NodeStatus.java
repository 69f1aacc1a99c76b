package com.klg.jclass.higrid;

import java.awt.Image;

/**
 * The value of a node cell: the folder icon that shows the row's folder state (expanded or
 * not), drawn on the grid's background.
 */
public class NodeStatus {

    protected HiGrid grid;
    protected Image image;

    public NodeStatus(HiGrid grid, int state, Image image) {
        this.grid = grid;
        this.image = image;
    }

    public HiGrid getGrid() {
        return grid;
    }

    public Image getImage() {
        return image;
    }
}
