package com.klg.jclass.page;

import com.klg.jclass.cell.JCCellInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
  * This class provides the glue between a JClassTable and JCPageTable. The
  * reason this class is needed is that all the style information is held on
  * a cell by cell basis, so JCPageTable must be queried for each cell's
  * information.
  * @see JCCellInfo
  */

public class PageTableCellInfo implements JCCellInfo
{
    /**
     * One instance describes one cell, and every getter queries the table again, so style changes
     * in the table show up immediately.
     */
    protected JCPageTable table;
    protected int row;
    protected int column;
    protected Rectangle drawingArea = null;

    public PageTableCellInfo(JCPageTable table, int row, int column)
    {
        this.table = table;
        this.row = row;
        this.column = column;
    }

    /**
     * Since background information is set on a cell by cell basis, pass
     * the request to the PageTable
     */
    public Color getBackground()
    {
        return table.getCell(row, column).getBackgroundColor();
    }
    /**
     * Since color information is set on a cell by cell basis, pass
     * the request to the PageTable
     */
    public Color getForeground()
    {
        return table.getCell(row, column).getStyle().getColor();
    }

    /**
     * Same as the normal background.
     */
    public Color getSelectedBackground()
    {
        return getBackground();
    }

    /**
     * Same as the normal foreground.
     */
    public Color getSelectedForeground()
    {
        return getForeground();
    }

    /**
     * Since font information is set on a cell by cell basis, pass
     * the request to the PageTable
     */
    public Font getFont()
    {
        return table.getCell(row, column).getStyle().getFont();
    }

    /**
     * Get the horizontal alignment of the table cell's contents
     * Since alignment information is set on a cell by cell basis, pass
     * the request to the PageTable
     */
    public int getHorizontalAlignment()
    {
        // Style alignments 1 and 2 map to 2, and 4 and 5 map to 0. Every other value maps to 4.
        int align = table.getCell(row, column).getStyle().getAlignment();

        // Map the style's alignment onto the cell alignment codes
        if (align == 2 ||
            align == 1)
            return 2;
        else if (align == 4 || align == 5)
            return(0);
        else
            return 4;
    }

    /**
     * Get the vertical alignment of the table cell's contents
     * Since alignment information is set on a cell by cell basis, pass
     * the request to the PageTable
     */
    public int getVerticalAlignment()
    {
        // Cell alignment 4 maps to 3 and 3 maps to 0. Every other value maps to 1.
        int align = table.getCell(row, column).getCellAlignment();

        // Map the cell's alignment onto the cell alignment codes
        if (align == 4)
            return 3;
        else if (align == 3)
            return(0);
        else
            return 1;
    }

    /**
     * Get the Insets of the cell's margins
     */
    public Insets getMarginInsets()
    {
        // The same fixed insets are returned for every cell, whatever its style.
        return new Insets(0, 0, 1000, 1000);
    }

    /** @undocumented
     * Get the Insets of the cell's borders
     */
    public Insets getBorderInsets()
    {
        return new Insets(0, 0, 1000, 1000);
    }

    /** @undocumented
     * Get the border's style
     */
    public int getBorderStyle()
    {
        return 0;
    }

    public Rectangle getDrawingArea()
    {
        // Never returns null. While no area is set, each call returns a new empty Rectangle, so
        // changes to it are not kept.
        if (drawingArea == null)
            return(new Rectangle());

        return drawingArea;
    }

    public void setDrawingArea(Rectangle rect)
    {
        // The rectangle is stored by reference, not copied.
        drawingArea = rect;
    }

    /**
     * Cells are always reported as not editable and not enabled.
     */
    public boolean isEditable() { return false; }
    public boolean isEnabled() { return false; }

    public boolean getSelectAll()
    {
        return false;
    }

    public int getClipHints() { return 0; }

    public Class getDataType()
    {
        // The type is the runtime class of the stored item; a null item throws
        // NullPointerException.
        return table.getTableData().getTableDataItem(row, column).getClass();
    }
}
