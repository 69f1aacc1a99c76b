package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Draws the standard cell and frame borders. The border type is one of:
 * 0 none, 1 etched in, 2 etched out, 3 in, 4 out, 5 plain, 6 frame in,
 * 7 frame out, 8 thin, 9 bevel, 10 soft bevel. The sides to draw are a mask
 * of 1 left, 2 top, 4 bottom and 8 right; a thin border draws its right and
 * bottom lines only where the mask also holds 0x10 and 0x20 (the last
 * column and row), since neighbouring cells share their lines.
 */
public class JCCellBorder implements CellBorderModel, Serializable {

    protected int borderType;

    public JCCellBorder(int borderType) {
        this.borderType = borderType;
    }

    public int getBorderType() {
        return borderType;
    }

    public void drawBackground(Graphics g, int cellBorderWidth, int cellBorderSides,
                               int x, int y, int width, int height,
                               Color highlight, Color shadow, Color background) {
        int w = Math.min(cellBorderWidth, Math.min(width, height) / 2);
        if (w <= 0 && borderType != 8) return;
        switch (borderType) {
        case 1: // etched in
        case 2: // etched out
            for (int i = 0; i < w; i++) {
                boolean outer = i < (w + 1) / 2;
                boolean in = (borderType == 1) == outer;
                drawRing(g, cellBorderSides, x, y, width, height, i,
                         in ? shadow : highlight, in ? highlight : shadow);
            }
            break;
        case 3: // in
        case 4: // out
            for (int i = 0; i < w; i++) {
                drawRing(g, cellBorderSides, x, y, width, height, i,
                         borderType == 3 ? shadow : highlight, borderType == 3 ? highlight : shadow);
            }
            break;
        case 5: // plain
            for (int i = 0; i < w; i++) {
                drawRing(g, cellBorderSides, x, y, width, height, i, background, background);
            }
            break;
        case 6: // frame in
        case 7: // frame out
            for (int i = 0; i < w; i++) {
                boolean outer = i < w / 2 || w == 1;
                boolean in = (borderType == 6) == outer;
                drawRing(g, cellBorderSides, x, y, width, height, i,
                         in ? shadow : highlight, in ? highlight : shadow);
            }
            break;
        case 8: // thin
            g.setColor(shadow);
            if ((cellBorderSides & 1) != 0) g.drawLine(x, y, x, y + height - 1);
            if ((cellBorderSides & 2) != 0) g.drawLine(x, y, x + width - 1, y);
            if ((cellBorderSides & 0x18) == 0x18) g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            if ((cellBorderSides & 0x24) == 0x24) g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            break;
        case 9: // bevel
            new BevelBorder(BevelBorder.RAISED, highlight, highlight, shadow.darker(), shadow)
                .paintBorder(null, g, x, y, width, height);
            break;
        case 10: // soft bevel
            new SoftBevelBorder(BevelBorder.RAISED, highlight, highlight, shadow.darker(), shadow)
                .paintBorder(null, g, x, y, width, height);
            break;
        default: // none
            break;
        }
    }

    /**
     * Draws the sides of the ring i pixels in from the edge: left and top in
     * one colour, bottom and right in the other.
     */
    protected void drawRing(Graphics g, int sides, int x, int y, int width, int height,
                            int i, Color topLeft, Color bottomRight) {
        int x1 = x + i, y1 = y + i, x2 = x + width - 1 - i, y2 = y + height - 1 - i;
        g.setColor(topLeft);
        if ((sides & 1) != 0) g.drawLine(x1, y1, x1, y2);
        if ((sides & 2) != 0) g.drawLine(x1, y1, x2, y1);
        g.setColor(bottomRight);
        if ((sides & 4) != 0) g.drawLine(x1, y2, x2, y2);
        if ((sides & 8) != 0) g.drawLine(x2, y1, x2, y2);
    }
}
