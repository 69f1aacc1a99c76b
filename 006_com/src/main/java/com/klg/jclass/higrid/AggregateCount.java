/*
 * Counts the rows whose meta ID equals the summary column's table, ignoring the column's values.
 */
package com.klg.jclass.higrid;

/*
** AggregateCount.
*/
public class AggregateCount extends BaseAggregate {
	static final long serialVersionUID = -3268816772123636070L;
    private int count = 0;

    public AggregateCount(SummaryColumn column) {
        super(column);
    }

    public void calculate(RowNode rowNode) {
        if (rowNode.getRowFormat().getMetaData().getMetaID() == metaID) {
            count++;
        }
    }

    public Object getResultData() {
        // The result is an Integer whatever the column's data type.
        return new Integer(count);
    }
}
