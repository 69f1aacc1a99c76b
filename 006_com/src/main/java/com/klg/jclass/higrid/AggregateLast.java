/*
 * Tracks the column value of the latest row from the column's table, storing it into the typed
 * field only when the result is read.
 */
package com.klg.jclass.higrid;

/*
** AggregateLast.
*/

public class AggregateLast extends BaseAggregate {
	static final long serialVersionUID = -6674785067326290674L;
    private Object value = null;

    public AggregateLast(SummaryColumn column) {
        super(column);
    }

    public void calculate(RowNode rowNode) {
        if (rowNode.getRowFormat().getMetaData().getMetaID() == metaID) {
            value = getRowNodeResultData(rowNode, column.getName());
        }
    }

    public Object getResultData() {
        // A null from the last matching row overwrites any earlier value here, so the base value,
        // zero after init, is returned instead.
        if (value != null) {
            setValue(value);
        }
        return super.getResultData();
    }
}
