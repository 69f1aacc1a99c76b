/*
 * Declares one painting callback that receives a Graphics, border width and sides, cell bounds,
 * and highlight, shadow and background colors.
 */
package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Graphics;

public interface CellBorderModel {

    /**
     * Draw a cell border.
     */

    void drawBackground(Graphics g, int cellBorderWidth,
	    int cellBorderSides, int x, int y, int width, int height, Color highlight,
	    Color shadow, Color background);


}
