package com.klg.jclass.table;

import java.util.List;

/** Describes an index series over rows or columns.
 */
public interface RowColumnSeriesModel {
    /**
     *
     * @return Default value that is used when no explicit setting is specified
     */ 
    Object getDefault();
    
    /** Sets default value that is used when no explicit setting is specified.
    */ 
    void setDefault(Object def);

    /** @return Value stored at a specific row/column.
    */ 
    Object getValue(int index);

    /** Sets a value at the specified row/column.
    * Returns true if a push is advised and false if no push is needed 
    * after storing the value.
    * If false is returned a repaint (or push) must be explicitly triggered to
    * have the updated value appear on the screen.
    */ 
    boolean setValue(int index, Object value);

    /** Sets a value at the specified range of rows/columns.
    * Returns true if a push is advised and false if no push is needed 
    * after storing the value.
    * If false is returned a repaint (or push) must be explicitly triggered to
    * have the updated value appear on the screen.
    */ 
    boolean setValue(int start, int end, Object value);

    /** Provides a list of values set in a series model.
    * The list does not have to be sorted in any way.
    *
    */ 
    List getSeriesValues();

    /** Moves range of indices.
    */ 
    void move(int from, int to, int length);

    /** Remaps existing rows / columns to new rows / columns.
    */
    void remap(int[] newIndex);
    
    /** Shifts elements of a range by "delta".
     *  @param start Index where the shift begins 
     *  @param end Index where the shift ends
     *  @param delta Is the amount to shift. Positive values will cause
     *  a forward shift, negative ones will cause a backward shift
     */
    void shift(int start, int end, int delta);

    /** Swaps data from two rows or columns.
    */
    void swap(int src, int dest);
}
