/*
 * Keeps the first non-null column value seen in the rows of the column's table, and ignores later
 * rows once one is taken.
 */
package com.klg.jclass.higrid;

/*
** AggregateFirst.
*/

public class AggregateFirst extends BaseAggregate {
	static final long serialVersionUID = -8442407280334419383L;
    private boolean first = true;

    public AggregateFirst(SummaryColumn column) {
        super(column);
    }

    public void calculate(RowNode rowNode) {
        if (rowNode.getRowFormat().getMetaData().getMetaID() == metaID) {
            Object value = getRowNodeResultData(rowNode, column.getName());
            if (first && value != null) {
                first = false;
                setValue(value);
            }
        }
    }

    public boolean done() {
        // Reports true once a non-null value has been stored.
        return !first;
    }
}
