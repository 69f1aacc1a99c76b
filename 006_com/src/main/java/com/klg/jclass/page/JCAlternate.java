package com.klg.jclass.page;

import java.awt.Color;

/**
 * Alternating background colors for the rows or columns of a table style.
 * Even rows (or columns) get c1, odd ones c2.
 * @see JCTableStyle#setAlternate
 */
public class JCAlternate {

    /** Alternates white and light grey row by row. */
    public static final JCAlternate ROW = new JCAlternate(Color.white, Color.lightGray, true);

    /** Alternates white and light grey column by column. */
    public static final JCAlternate COLUMN = new JCAlternate(Color.white, Color.lightGray, false);

    /** The color of even rows or columns. */
    public Color c1;

    /** The color of odd rows or columns. */
    public Color c2;

    /** true to alternate rows, false to alternate columns. */
    public boolean rowOriented;

    public JCAlternate(Color c1, Color c2, boolean rowOriented) {
        this.c1 = c1;
        this.c2 = c2;
        this.rowOriented = rowOriented;
    }
}
