package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The formatting of one table cell, as handed to its renderer and editor.
 * initialize sets the cell it describes.
 */
public interface TableCellInfoModel extends JCCellInfo {

    /**
     * Shades for the border of a white or black cell, which brighter() and
     * darker() cannot make.
     */
    public static final Color WHITE_BRIGHTER = new Color(200, 200, 200);
    public static final Color WHITE_DARKER = new Color(140, 140, 140);
    public static final Color BLACK_BRIGHTER = new Color(125, 125, 125);
    public static final Color BLACK_DARKER = new Color(75, 75, 75);

    /** Describes the cell with the table's style for it. */
    public void initialize(JCTable table, Object cellData, int row, int column);

    /** Describes the cell with the given style (the table's when null). */
    public void initialize(JCTable table, Object cellData, int row, int column, CellStyleModel style);

    public CellStyleModel getCellStyle();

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

    public JCTable getTable();

    public int getRow();

    public int getColumn();

    public CellBorderModel getCellBorder();

    public int getCellBorderSides();
}
