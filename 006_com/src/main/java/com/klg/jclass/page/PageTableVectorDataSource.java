package com.klg.jclass.page;

import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.util.Vector;

/**
 * Vector-backed editable data source that keeps its owning table, so an empty cell can fall back
 * to a row or column label in the order set by that table's dominance.
 */
public class PageTableVectorDataSource
    extends JCEditableVectorDataSource
{
    /**
     * The table using this data source.
     */
    protected JCPageTable table;

    /**
     * Creates a data source for the given table.
     * @param table  The table which uses this data source
     */
    public PageTableVectorDataSource(JCPageTable table)
    {
        super();
        this.table = table;
    }

    /**
     * Creates a data source for the given table with a column count.
     * @param table  The table which uses this data source
     * @param cols  The number of columns in the table
     */
    public PageTableVectorDataSource(JCPageTable table, int cols)
    {
        super();
        this.table = table;
        // The inherited column count is set after super(), so getTableDataItem range-checks
        // against it even before any cells are stored.
        this.columns = cols;
    }

    /**
     * Return the table for this data source
     */
    public JCPageTable getTable()
    {
        return table;
    }

    /**
     * Returns the value stored in the given cell.
     * <p>
     * If the cell holds no value, the row or column label is returned instead,
     * checked in the order given by the table's row/column dominance.
     *
     * @return Object    The cell value, or null if the cell is out of range
     */
    public Object getTableDataItem(int row, int column)
    {
        Object       value = null;

        // The range comes from rows and columns rather than the stored vectors, so an in-range
        // cell may have no backing vector and then falls back to labels.
        if (row < 0 || row >= this.rows ||
            column < 0 || column >= this.columns)
            return null;

        // Rows and row vectors may be shorter than the table or null; each check guards the
        // elementAt after it.
        if (row < cells.size() && cells.elementAt(row) != null &&
            column < ((Vector)cells.elementAt(row)).size())
            value = ((Vector)cells.elementAt(row)).elementAt(column);

        if (value == null)
        {
            // Any dominance value other than 1 puts column labels first.
            int dominance =
                table.getRowColumnDominance();

            // 1 means row labels take precedence over column labels
            if (dominance == 1)
            {
                value = getTableRowLabel(row);
                if (value == null)
                    value = getTableColumnLabel(column);
            }
            else
            {
                value = getTableColumnLabel(column);
                if (value == null)
                    value = getTableRowLabel(row);
            }
        }
        return value;
    }

    /**
     * Whether the cell has a slot in the data: its row vector exists and reaches the column.
     */
    protected boolean isValidCell(int row, int column)
    {
        return row >= 0 && column >= 0 && row < cells.size() && cells.elementAt(row) != null
            && column < ((Vector)cells.elementAt(row)).size();
    }

    /**
     * Sets one cell, or a whole row, column or table. Example: row -998 with column 2 sets column
     * 2 in rows 0 to rows-1, and both -998 fill every cell. Other negatives change nothing: row -1
     * with column 3 reaches the return below.
     */
    private void setCellValue(int row, int column, Object value)
    {
        int startRow, endRow;
        int startColumn, endColumn;

        // The defaults cover the whole table and are narrowed below.
        startRow = 0;
        endRow = rows - 1;
        startColumn = 0;
        endColumn = columns - 1;

        if (row >= 0 && column >= 0)
        {
            startRow = endRow = row;
            startColumn = endColumn = column;
        }
        else
        {
            // -997 and -998 both select a whole row or column
            if (row == -997)
            {
                row = -998;
            }
            if (column == -997)
            {
                column = -998;
            }
            if (row == -998)
            {
                if (column != -998)
                {
                    startColumn = endColumn = column;
                }
                startRow = 0;
                endRow = rows - 1;
            }

            if (column == -998)
            {
                if (row != -998)
                {
                    startRow = endRow = row;
                }
                startColumn = 0;
                endColumn = columns - 1;
            }
            if (row != -998 && column != -998)
            {
                startRow = endRow = row;
                startColumn = endColumn = column;
            }

            if (startRow < 0 || startColumn < 0)
            {
                return;
            }
        }

        int cc;

        for (int rr = startRow; rr <= endRow; rr++)
        {
            for (cc = startColumn; cc <= endColumn; cc++)
            {
                Object cell_value = null;
                if (isValidCell(row, column))
                {
                    cell_value = ((Vector)cells.elementAt(row)).elementAt(column);
                }
                if (cell_value != null)
                {
                    if (cell_value.equals(value))
                    {
                        continue;
                    }
                    if (isValidCell(rr, cc))
                    {
                        setElementAt((Vector)cells.elementAt(rr), cc, null);
                    }
                }

                // A missing or null row vector is created with cc+1 slots before the value is
                // stored.
                if (cells.size() < rr+1 || cells.elementAt(rr) == null)
                    setElementAt(cells, rr, createVector(cc+1));

                setElementAt((Vector)cells.elementAt(rr), cc, value);
                // Notify the table of the new value if appropriate
                fire(rr, cc, 1, 0, 1);
            }
            // After clearing a run that ends at the last row vector, the row and the row list are
            // passed to strip.
            if ((value == null) && isValidCell(rr, cc) && endColumn == cells.size() - 1)
            {
                strip((Vector)cells.elementAt(rr));
                strip(cells);
            }
            // Writing past the current row count raises rows; this method never lowers it.
            if (endRow >= rows)
                rows = endRow + 1; // Number of rows may grow
        }
    }

}
