package com.klg.jclass.table;

import java.util.Collection;
import java.util.List;

/**
 * The SeriesModel interface describes a 2-dimensional series, within which
 * individual cell values can be stored. A 2-D series is essentially an
 * indexed 2-D array of values defined over the row/column coordinate system.
 * 
 * <p>This interface supports operations that deal with ranges of row/columns. 
 *  A range is represented by an instance of JCCellRange class. </p>
 */
public interface SeriesModel extends Moveable {
    /**
     * Returns the default value that is used when no explicit setting is specified.
     * \returns default value
     */
    public Object getDefault();
    /**
     * Sets default value that is used when no explicit setting is specified.
     * \param def default value
     */
    public void setDefault(Object def);
    /**
     * Returns the value stored at a specific row/column.
     * \param row the row 
     * \param column the column
     * \returns the stored value
     */
    public Object getValue(int row, int column);

    /**
     * Sets a value at the specified row/column.
     * Returns true if a push is advised and false if no push is needed
     * after storing the value.
     * If false is returned a repaint (or push) must be explicitly triggered to
     * have the updated value appear on the screen.
     * \param row the row 
     * \param column the column
     * \param value the value to set
     * \returns true if a push is advised
     */
    public boolean setValue(int row, int column, Object value);

    /**
     * Sets a value at the specified range.
     * Returns true if a push is advised and false if no push is needed
     * after storing the value.
     * If false is returned a repaint (or push) must be explicitly triggered to
     * have the updated value appear on the screen.
     * \param startRow the starting row 
     * \param endRow the ending row
     * \param startColumn the starting column
     * \param endColumn the ending column
     * \param value the value to set
     * \returns true if a push is advised
     */
    public boolean setValue(int startRow, int endRow, int startColumn, int endColumn , Object value);

    /**
     * Sets value at range.
     * Returns true if a push is advised and false if no push is needed
     * after storing the value.
     * If false is returned a repaint (or push) must be explicitly triggered to
     * have the updated value appear on the screen.
     * \param range the range
     */
    public boolean setValue(JCCellRange range, Object value);


    /**
     * Returns the unique values set in the series.
     * \returns unique values set in the series as a collection
     */
    public Collection getUniqueValues();

    /**
     * Returns ranges for a particular value.
     * \param value The value.
     * \returns a collection of cell ranges paired with the value.
     */
    public Collection getCellRanges(Object value);
    /**
     * Provides a list of series values. 
     * \returns A List of values.
     */
    public List getSeriesValues();

}
