package com.klg.jclass.higrid;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws the border of a grid cell. The style is one of 0 none, 1 etched in, 2 etched out, 3 in,
 * 4 out, 5 plain, 6 frame in, 7 frame out, 8 thin; the border's lines are drawn in shades of the
 * cell's background, plain and thin ones in its foreground.
 */
public class HiGridBorder {

    /**
     * @param gc the cell's graphics, its origin where the drawing starts
     * @param style the border style
     * @param thickness the border's width in pixels
     * @param x, y, width, height the cell's area
     * @param background the cell's background
     * @param foreground the cell's foreground
     */
    public static void draw(Graphics gc, int style, int thickness, int x, int y,
                            int width, int height, Color background, Color foreground) {
        int w = Math.min(thickness, Math.min(width, height) / 2);
        if (w <= 0 && style != 8) {
            return;
        }
        Color light = background.brighter();
        Color dark = background.darker();
        if (light.equals(background)) {
            // a white background has no brighter shade; darken the shadow instead
            dark = dark.darker();
        }
        for (int i = 0; i < w; i++) {
            boolean outer = i < (w + 1) / 2;
            switch (style) {
            case 1:
            case 2:
                boolean etchedIn = (style == 1) == outer;
                ring(gc, x, y, width, height, i, etchedIn ? dark : light, etchedIn ? light : dark);
                break;
            case 3:
                ring(gc, x, y, width, height, i, dark, light);
                break;
            case 4:
                ring(gc, x, y, width, height, i, light, dark);
                break;
            case 5:
                ring(gc, x, y, width, height, i, foreground, foreground);
                break;
            case 6:
            case 7:
                boolean frameIn = (style == 6) == (i < w / 2 || w == 1);
                ring(gc, x, y, width, height, i, frameIn ? dark : light, frameIn ? light : dark);
                break;
            default:
                break;
            }
        }
        if (style == 8) {
            ring(gc, x, y, width, height, 0, foreground, foreground);
        }
    }

    /**
     * Draws the ring i pixels in from the edge: top and left in one colour, bottom and right
     * in the other.
     */
    static void ring(Graphics gc, int x, int y, int width, int height, int i,
                     Color topLeft, Color bottomRight) {
        int x1 = x + i, y1 = y + i, x2 = x + width - 1 - i, y2 = y + height - 1 - i;
        gc.setColor(topLeft);
        gc.drawLine(x1, y1, x2, y1);
        gc.drawLine(x1, y1, x1, y2);
        gc.setColor(bottomRight);
        gc.drawLine(x1, y2, x2, y2);
        gc.drawLine(x2, y1, x2, y2);
    }
}
