/*
 * Carries a sort notification from its source, holding the column and new-row arrays given to the
 * constructor. The getters return those same array references, and toString includes neither
 * array.
 */
package com.klg.jclass.table;

import java.util.EventObject;

public
class JCSortEvent
    extends        EventObject {

    protected      int[] columns;
    protected      int[] new_rows;

    public JCSortEvent(Object source, int[] columns, int[] new_rows) {
        super(source);
        this.columns = columns;
        this.new_rows = new_rows;
    }

    public int[] getColumns() {
        return columns;
    }

    public int[] getNewRows() {
        return new_rows;
    }

    @Override
    public String toString() {
        return "SORT []";
    }

}
