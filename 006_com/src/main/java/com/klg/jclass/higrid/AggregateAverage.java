/*
 * Averages a column's values over the rows of its table: calculate sums them, and reading the
 * result divides the sum by the row count.
 */
package com.klg.jclass.higrid;

/*
** AggregateAverage.
*/
public class AggregateAverage extends BaseAggregate {
	static final long serialVersionUID = -3876579288438658987L;
    private int count = 0;

    public AggregateAverage(SummaryColumn column) {
        super(column);
    }

    public void calculate(RowNode rowNode) {
        if (rowNode.getRowFormat().getMetaData().getMetaID() == metaID) {
            count++;
            addValue(getRowNodeResultData(rowNode, column.getName()));
        }
    }

    public Object getResultData() {
        divideValue(count);
        // Later reads divide by one, so values 2, 4, 6 keep giving 4 instead of being divided
        // again.
        count = 1;
        return super.getResultData();
    }
}
