/*
 * Static helpers that keep a JCTable's per-row and per-column state in step when columns or rows
 * are moved, swapped, reordered, inserted or deleted. Each operation goes to every Moveable in
 * table.moveables, then to columnWidths or rowHeights, then to cellLayout. In the move and remap
 * paths, cellLayout is updated only when the width or height series exists. Moves are first
 * checked by validateMoveColumns or validateMoveRows, while the swap, add and delete helpers take
 * their indices as given. The row helpers mirror the column helpers one for one.
 */
package com.klg.jclass.table;

/**
 * This class serves as the collection of functions needed to move,
 * swap, shift and remap the columns and rows of a table.
 */

class DataViewSupport {

    protected static boolean dragColumn(JCTable table, int source, int destination) {
        // A single-column move, so dropping a column just right of itself (destination = source +
        // 1) returns true with nothing changed.
        return moveColumns (table, source, 1, destination);
    }

    //
    // DATA VIEW MOVE COLUMNS
    //

    // source - lowest position column
    // num_columns - number of columns to move
    // destination - insert before this position
    // returns true for success

    protected static boolean moveColumns (JCTable table, int source,
        int num_columns, int destination) {

        if (!validateMoveColumns (table, source, num_columns, destination))
            return false; // validates bounds

        // A block dropped right after its own end keeps its place; e.g. source 2, num_columns 3,
        // destination 5 returns true without moving anything.
        if (source + num_columns == destination)
            return true;

        // Move column data
        moveColumnSeries (table, source, num_columns, destination);

        return true;
    }

    //
    // Move columns from one position to another
    //

    protected static void moveColumnSeries (JCTable table, int from, int amount, int to) {
        // Each Moveable gets the same (from, amount, to), with to read as the insert-before
        // position that moveColumns describes.
        if ( table.moveables != null ) {
            for ( int i = 0; i < table.moveables.size(); i++ ) {
                Moveable moveable = (Moveable)table.moveables.elementAt(i);
                moveable.moveColumns(from, amount, to);
            }
        }
        // cellLayout is moved only inside this block, so a table without columnWidths leaves its
        // cell layout unmoved.
        if ( table.columnWidths != null ) {
            table.columnWidths.move(from, amount, to);
            if ( table.cellLayout != null ) {
                table.cellLayout.moveColumns(from, amount, to);
            }
        }
    }

    /**
     * cur_columns and new_columns must be permutations of 0..n-1 of equal length, since their
     * values are used as indices into the arrays built here.
     */
    static boolean swapColumnArrays(JCTable table, int [] cur_columns, int [] new_columns) {
        /*
         * Support for all column arrays
         */
        int [] ncolumns = new int [new_columns.length];
        int [] ccolumns = new int [new_columns.length];
        int [] scolumns = new int [new_columns.length];

        // ccolumns inverts cur_columns: for each value it records the index that holds it.
        for (int i = 0; i < new_columns.length; i++)
            ccolumns[cur_columns[i]] = i;

        // ncolumns likewise inverts new_columns, giving each column's index in the new order.
        for (int i = 0; i < new_columns.length; i++)
            ncolumns[new_columns[i]] = i;

        // scolumns maps each current index to its new index. E.g. cur {0,1,2} and new {2,0,1} give
        // ncolumns {1,2,0} and scolumns {1,2,0}: the column at 0 goes to 1, the one at 1 to 2, and
        // the one at 2 to 0.
        for (int i = 0; i < new_columns.length; i++)
            scolumns[i] = ncolumns[cur_columns[i]];

        /*
         * In new_columns, index to value in array tells current
         * position
         */

        if ( table.moveables != null ) {
            for ( int i = 0; i < table.moveables.size(); i++ ) {
                Moveable moveable = (Moveable)table.moveables.elementAt(i);
                moveable.remapColumns(scolumns);
            }
        }
        // Moveables and columnWidths get the combined map scolumns, while cellLayout gets the
        // inverse of the current order together with the new order itself.
        if ( table.columnWidths != null ) {
            table.columnWidths.remap(scolumns);
            if ( table.cellLayout != null ) {
                table.cellLayout.remapColumns(ccolumns, new_columns);
            }
        }

        return true;
    }

    protected static boolean swapColumns(JCTable table, int column1, int column2) {
        // Both widths are read before either is written, so neither is lost. Unlike the move path,
        // cellLayout is swapped even when columnWidths is null.
        swapColumnSeries(table, column1, column2);
        if (table.cellLayout != null) {
            int p1 = table.cellLayout.getWidth(column1);
            int p2 = table.cellLayout.getWidth(column2);
            table.cellLayout.setWidth(column1, p2);
            table.cellLayout.setWidth(column2, p1);
        }
        return true;
    }

    protected static void swapColumnSeries(JCTable table, int column1, int column2) {
        if (table.moveables != null) {
            for (int i = 0; i < table.moveables.size(); i++) {
                Moveable moveable = (Moveable) table.moveables.elementAt(i);
                moveable.swapColumns(column1, column2);
            }
        }
        if (table.columnWidths != null) {
            table.columnWidths.swap(column1, column2);
        }
    }

    //
    // Move Columns.
    //

    protected static boolean validateMoveColumns (JCTable table, int source,
        int num_columns, int destination) {

        // Rejects, in order: a count below 1, a block that starts before 0 or runs past the last
        // column, a destination outside 0..columns, a destination inside the block, and a block of
        // all columns. E.g. with 5 columns, source 1 and count 2, destination 2 fails, while 0, 3,
        // 4 and 5 pass.
        int columns = table.getNumColumns();

        if (num_columns <= 0)
            return false;

        if (source < 0 || source + num_columns > columns)
            return false;

        if (destination < 0 || destination > columns)
            return false;

        if (source <= destination && destination < source + num_columns)
            return false;

        // Only reached when the block is every column and destination equals the column count,
        // which would otherwise pass as a no-op move.
        if ( num_columns >= columns )
            return false;

        return true;
    }

    //
    // DATA VIEW ADD / DELETE COLUMN
    //

    protected static void addColumn(JCTable table, int position,
        int num_affected, int num_rows, int num_columns) {

        // Series shift only when position < num_columns - num_affected; e.g. with num_columns 10
        // and num_affected 2, position 5 shifts and position 8 does not.
        if (position < num_columns - num_affected) {
            shiftColumnSeries(table, position, num_affected, 1);
        }
        if (table.cellLayout != null)
            table.cellLayout.addColumns(position, num_affected);


        // Requests a change for each column from position through num_columns - 1, passing -999 as
        // the row.
        for (int c = position; c < num_columns; c++)
            table.requestChange(32,
                                       -999, c);
    }

    static void deleteColumn(JCTable table, int position, int num_affected,
            int num_rows, int num_columns) {
        // Shifts the series left (direction -1) from position with no bounds check, then removes
        // the columns from cellLayout.
        shiftColumnSeries(table, position, num_affected, -1);
        if (table.cellLayout != null)
            table.cellLayout.deleteColumns(position, num_affected);
    }

    // move columns to the left/right
    // position - start position of the column to move, based 0
    // num_affected - number of columns on the right to move
    // direction - which way to move: 1 or -1

    protected static void shiftColumnSeries(JCTable table, int position, int num_affected, int direction) {
        // The shift goes unchanged to each Moveable and to columnWidths; cellLayout is left alone
        // here, so addColumn and deleteColumn update it themselves.
        if ( table.moveables != null ) {
            for ( int i = 0; i < table.moveables.size(); i++ ) {
                Moveable moveable = (Moveable)table.moveables.elementAt(i);
                moveable.shiftColumn(position, num_affected, direction);
            }
        }
        if ( table.columnWidths != null ) {
            table.columnWidths.shift(position, num_affected, direction);
        }
    }

    protected static boolean dragRow(JCTable table, int source, int destination) {
        // A single-row move; destination = source + 1 returns true with nothing moved.
        return moveRows (table, source, 1, destination);
    }

    //
    // DATA VIEW MOVE ROWS
    //

    // source - first row to move
    // num_rows - number of rows to move
    // destination - insert before this position
    // returns true for success

    protected static boolean moveRows (JCTable table, int source, int num_rows, int destination) {

        if (!validateMoveRows (table, source, num_rows, destination))
            return false; // validates bounds

        // E.g. source 4, num_rows 2, destination 6 returns true without moving anything.
        if (source + num_rows == destination)
            return true;

        // Move row data
        moveRowSeries (table, source, num_rows, destination);

        return true;
    }

    //
    // Move rows from one position to another
    //

    protected static void moveRowSeries(JCTable table, int from, int amount, int to) {
        if ( table.moveables != null ) {
            for ( int i = 0; i < table.moveables.size(); i++ ) {
                Moveable moveable = (Moveable)table.moveables.elementAt(i);
                moveable.moveRows (from, amount, to);
            }
        }
        // As for columns, cellLayout rows move only when rowHeights exists.
        if ( table.rowHeights != null ) {
            table.rowHeights.move(from, amount, to);
            if ( table.cellLayout != null ) {
                table.cellLayout.moveRows(from, amount, to);
            }
        }
    }

    protected static boolean swapRows(JCTable table, int row1, int row2) {
        swapRowSeries(table, row1, row2);
        if (table.cellLayout != null) {
            int p1 = table.cellLayout.getHeight(row1);
            int p2 = table.cellLayout.getHeight(row2);
            table.cellLayout.setHeight(row1, p2);
            table.cellLayout.setHeight(row2, p1);
        }
        return true;
    }

    /**
     * Same remapping as swapColumnArrays: crows inverts cur_rows, nrows inverts new_rows, and
     * srows maps each current row index to its new one; both arrays must be permutations of
     * 0..n-1.
     */
    protected static boolean swapRowArrays(JCTable table, int [] cur_rows, int [] new_rows) {
        int [] nrows = new int [new_rows.length];
        int [] crows = new int [new_rows.length];
        int [] srows = new int [new_rows.length];

        for (int i = 0; i < new_rows.length; i++)
            crows[cur_rows[i]] = i;

        for (int i = 0; i < new_rows.length; i++)
            nrows[new_rows[i]] = i;

        for (int i = 0; i < new_rows.length; i++)
            srows[i] = nrows[cur_rows[i]];

        /*
         * In new_rows, index to value in array tells current
         * position
         */
        if ( table.moveables != null ) {
            for ( int i = 0; i < table.moveables.size(); i++ ) {
                Moveable moveable = (Moveable)table.moveables.elementAt(i);
                moveable.remapRows(srows);
            }
        }
        if ( table.rowHeights != null ) {
            table.rowHeights.remap(srows);
            if ( table.cellLayout != null ) {
                table.cellLayout.remapRows(crows, new_rows);
            }
        }

        return true;
    }

    protected static void swapRowSeries(JCTable table, int row1, int row2) {
        if (table.moveables != null) {
            for (int i = 0; i < table.moveables.size(); i++) {
                Moveable moveable = (Moveable) table.moveables.elementAt(i);
                moveable.swapRows(row1, row2);
            }
        }
        if (table.rowHeights != null) {
            table.rowHeights.swap(row1, row2);
        }
    }

    //
    // Move Rows.
    //

    protected static boolean validateMoveRows (JCTable table, int source,
        int num_rows, int destination) {

        // Same checks as validateMoveColumns; e.g. with 6 rows, source 0 and count 6 fails for
        // every destination.
        int rows = table.getNumRows();

        if (num_rows <= 0)
            return false;

        if (source < 0 || source + num_rows > rows)
            return false;

        if (destination < 0 || destination > rows)
            return false;

        if (source <= destination && destination < source + num_rows)
            return false;

        if ( num_rows >= rows )
            return false;

        return true;
    }

    //
    // DATA VIEW ADD / DELETE ROW
    //

    protected static void addRow(JCTable table, int position,
        int num_affected, int num_rows, int num_columns) {

        // E.g. with num_rows 8 and num_affected 1, position 3 shifts rows and position 7 does not.
        if (position < num_rows - num_affected) {
            shiftRowSeries(table, position, num_affected, 1);
        }

        if (table.cellLayout != null)
            table.cellLayout.addRows(position, num_affected);

        // Requests a change for each row from position through num_rows - 1, passing -999 as the
        // column.
        for (int r = position; r < num_rows; r++)
            table.requestChange(16, r,
                -999);
    }

    static void deleteRow(JCTable table, int position, int num_affected,
            int num_rows, int num_columns) { 
        // Deletion always shifts up (direction -1) before cellLayout drops the rows.
        shiftRowSeries(table, position, num_affected, -1);
        if (table.cellLayout != null)
            table.cellLayout.deleteRows(position, num_affected);
    }

    // move rows up/down
    // position - start position of the row to move, based 0
    // num_affected - number of rows to move
    // direction - which way to move: 1 or -1

    protected static void shiftRowSeries(JCTable table, int position, int num_affected, int direction) {
        // cellLayout is not touched here; addRow and deleteRow update it themselves.
        if (table.moveables != null) {
            for (int i = 0; i < table.moveables.size(); i++) {
                Moveable moveable = (Moveable) table.moveables.elementAt(i);
                moveable.shiftRow(position, num_affected, direction);
            }
        }
        if (table.rowHeights != null) {
            table.rowHeights.shift(position, num_affected, direction);
        }
    }
}
