/*
 * Turns small character grids into icon images and installs a closed and open pair in a
 * FolderIconStyle. blank makes a grid of spaces, put changes one character, and make maps each
 * letter to a colour through JCIconCreator; folder, triangle and box3d draw shapes on such grids,
 * setStyle picks shape and size, and set stores the pair.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Image;

/**
 * Builds the folder icons of the styles other than the shortcut one and hands them to the
 * FolderIconStyle: slot 0 the icon of a closed row, slot 1 of an expanded one, slot 2 of a row
 * without details (none is drawn for it).
 */
class FolderIcons {

    protected HiGrid grid;
    protected FolderIconStyle folderIconStyle;

    FolderIcons(HiGrid grid, FolderIconStyle folderIconStyle) {
        this.grid = grid;
        this.folderIconStyle = folderIconStyle;
    }

    /**
     * A style value that matches no case gets the default pair of 11-pixel shaded triangles.
     */
    void setStyle(int style) {
        switch (style) {
        case FolderIconStyle.FOLDER_ICON_STYLE_FOLDER:
            set(folder(false), folder(true));
            break;
        case FolderIconStyle.FOLDER_ICON_STYLE_TRIANGLE:
            set(triangle(9, false, false), triangle(9, true, false));
            break;
        case FolderIconStyle.FOLDER_ICON_STYLE_SMALL_LINE_3D:
            set(box3d(9, false), box3d(9, true));
            break;
        case FolderIconStyle.FOLDER_ICON_STYLE_MEDIUM_LINE_3D:
            set(box3d(11, false), box3d(11, true));
            break;
        case FolderIconStyle.FOLDER_ICON_STYLE_LARGE_LINE_3D:
            set(box3d(13, false), box3d(13, true));
            break;
        default:
            set(triangle(11, false, true), triangle(11, true, true));
            break;
        }
    }

    /**
     * Slot 2 is set to null on every call, so rows without details show no icon.
     */
    void set(Image closed, Image open) {
        folderIconStyle.setIcon(closed, 0);
        folderIconStyle.setIcon(open, 1);
        folderIconStyle.setIcon(null, 2);
    }

    /**
     * Width comes from the first row and height from the row count, so rows must be non-empty and
     * all of one length; spaces are given no colour here.
     */
    static Image make(String[] rows) {
        JCIconCreator creator = new JCIconCreator(rows[0].length(), rows.length);
        creator.setColor('.', Color.black);
        creator.setColor('X', new Color(235, 235, 128));
        creator.setColor('w', Color.white);
        creator.setColor('g', Color.gray);
        creator.setColor('d', Color.darkGray);
        creator.setColor('l', Color.lightGray);
        creator.setPixels(rows);
        return creator.getIcon().getImage();
    }

    /**
     * All rows share one string of spaces, which is harmless because put replaces a row instead of
     * changing it.
     */
    static String[] blank(int width, int height) {
        String[] rows = new String[height];
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < width; i++) {
            sb.append(' ');
        }
        for (int i = 0; i < height; i++) {
            rows[i] = sb.toString();
        }
        return rows;
    }

    static void put(String[] rows, int x, int y, char c) {
        StringBuffer sb = new StringBuffer(rows[y]);
        sb.setCharAt(x, c);
        rows[y] = sb.toString();
    }

    /** A yellow folder, its lid lifted when open. */
    static Image folder(boolean open) {
        // A 14 by 11 grid: row 0 holds the tab at x 1 to 5, and rows 1 to 10 the body, outlined in
        // black and yellow inside.
        String[] rows = blank(14, 11);
        for (int x = 1; x < 6; x++) {
            put(rows, x, 0, '.');
        }
        for (int y = 1; y < 11; y++) {
            for (int x = 0; x < 14; x++) {
                boolean edge = y == 1 || y == 10 || x == 0 || x == 13;
                put(rows, x, y, edge ? '.' : 'X');
            }
        }
        if (open) {
            for (int x = 2; x < 14; x++) {
                put(rows, x, 4, '.');
            }
            for (int y = 5; y < 10; y++) {
                // For y 5 to 9 this puts x at 1, 2, 2, 3, 3, the slanted edge of the lifted lid.
                put(rows, 1 + (y - 4) / 2, y, '.');
            }
        }
        return make(rows);
    }

    /** A triangle pointing right, or down when open; shaded when turner is set. */
    static Image triangle(int size, boolean open, boolean turner) {
        // Row i spans i to size-1-i, one cell narrower at each end, shifted by half/2; for size 9
        // that is rows 2 to 6, from 9 cells down to 1, pointing down. Closed swaps x and y so it
        // points right.
        String[] rows = blank(size, size);
        int half = size / 2;
        for (int i = 0; i <= half; i++) {
            for (int j = i; j < size - i; j++) {
                boolean edge = i == 0 || j == i || j == size - 1 - i;
                char c = turner ? (edge ? 'd' : 'g') : '.';
                if (open) {
                    put(rows, j, i + half / 2, c);
                } else {
                    put(rows, i + half / 2, j, c);
                }
            }
        }
        return make(rows);
    }

    /** A raised box with a plus, or a minus when open. */
    static Image box3d(int size, boolean open) {
        // Later tests override earlier ones, so the sign wins over the bevel; for size 9, m is 4,
        // the minus fills x 2 to 6 on row 4, and the plus adds x 4 on rows 2 to 6.
        String[] rows = blank(size, size);
        int m = size / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                char c = 'l';
                if (x == 0 || y == 0) {
                    c = 'w';
                } else if (x == size - 1 || y == size - 1) {
                    c = 'd';
                } else if (x == size - 2 || y == size - 2) {
                    c = 'g';
                }
                if (y == m && x > 1 && x < size - 2) {
                    c = '.';
                }
                if (!open && x == m && y > 1 && y < size - 2) {
                    c = '.';
                }
                put(rows, x, y, c);
            }
        }
        return make(rows);
    }
}
