package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellInfo;

import java.awt.Color;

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

    public JCTable getTable();

    public int getRow();

    public int getColumn();

    public CellBorderModel getCellBorder();

    public int getCellBorderSides();
}
