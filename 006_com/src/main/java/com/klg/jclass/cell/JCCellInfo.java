package com.klg.jclass.cell;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Describes the cell that a renderer draws or an editor edits: its colors, font, alignment,
 * insets, drawing area and state. Alignments are SwingConstants values; clip hints are 0 (none),
 * 1 (horizontal), 2 (vertical) or 3 (both).
 */
public interface JCCellInfo {
    public Color getBackground();
    public Color getForeground();
    public Color getSelectedBackground();
    public Color getSelectedForeground();
    public Font getFont();
    public int getHorizontalAlignment();
    public int getVerticalAlignment();
    public Insets getMarginInsets();
    public Insets getBorderInsets();
    public int getBorderStyle();
    public Rectangle getDrawingArea();
    public boolean isEditable();
    public boolean isEnabled();
    public boolean getSelectAll();
    public int getClipHints();
    public Class getDataType();
}
