/*
 * Draws a tree node's image by unpacking a NodeStatus and passing its image and grid to the image
 * renderer, so the background comes from the grid component rather than from the cell's selection
 * colours.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellInfo;

import java.awt.Graphics;

/**
* A HiGrid class. 
*/


public class DefaultNodeRenderer
    extends DefaultImageRenderer
    implements HiGridNodeRenderer
{
    static final long serialVersionUID = 1847768956051623141L;

    public void draw(Graphics gc,
                     JCCellInfo cellFormat,
                     Object data,
                     boolean selected)
    {
        draw(gc, cellFormat, (NodeStatus) data, selected);
    }

    public void draw(Graphics gc,
                     JCCellInfo cellFormat,
                     NodeStatus data,
                     boolean selected)
    {
        super.draw(gc, cellFormat, data.getImage(), selected, data.getGrid());
    }
}
