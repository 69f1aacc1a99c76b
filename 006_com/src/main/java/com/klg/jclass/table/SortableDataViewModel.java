package com.klg.jclass.table;

/**
 * A DataViewModel whose rows and columns can be shown in another order than
 * the data's: maps from view rows and columns to data rows and columns,
 * which sorting, swapping and dragging change.
 */
public interface SortableDataViewModel extends DataViewModel {

    /** Returns the data row shown at the view row. */
    public int getDataRow(int row);

    /** Returns the data column shown at the view column. */
    public int getDataColumn(int column);

    /** Returns the view column where the data column is shown. */
    public int getViewColumn(int column);

    /** Returns the map from view rows to data rows. */
    public int[] getRowMap();

    /** Sets the map from view rows to data rows. */
    public boolean setRowMap(int[] new_map);

    /** Shows the rows in data order again. */
    public void resetRowMap();

    /** Shows the columns in data order again. */
    public void resetColumnMap();

    public boolean swapRows(int row1, int row2);

    public boolean swapColumns(int column1, int column2);

    /** Moves row1 to row2. */
    public boolean dragRow(int row1, int row2);

    /** Moves column1 to column2. */
    public boolean dragColumn(int column1, int column2);
}
