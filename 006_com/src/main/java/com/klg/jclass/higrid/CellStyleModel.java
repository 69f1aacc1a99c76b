package com.klg.jclass.higrid;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * The look of a kind of grid cell: colours (normal and selected), font, border, insets,
 * alignment, clipping and the sizing of its editor. CellStyle implements it; a grid holds one
 * style for each kind of row (header, record, footer, before and after details) and copies it
 * into the cell formats it creates.
 */
public interface CellStyleModel {

    public Color getBackground();

    public Color getForeground();

    public Color getSelectedBackground();

    public Color getSelectedForeground();

    public Font getFont();

    /** The border style, one of the values that HiGridBorder draws. */
    public int getBorderStyle();

    public Insets getBorderInsets();

    public Insets getMarginInsets();

    public int getHorizontalAlignment();

    public int getVerticalAlignment();

    public int getClipHints();

    /** How the width of the cell editor is set. */
    public int getEditWidthPolicy();

    /** How the height of the cell editor is set. */
    public int getEditHeightPolicy();

    /** Whether the user may change the cell's width. */
    public boolean getAllowWidthSizing();

    /** Whether an editor selects all of the cell's text when it starts. */
    public boolean getSelectAll();
}
