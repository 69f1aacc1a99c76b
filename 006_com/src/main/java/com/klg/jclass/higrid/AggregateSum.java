/*
 * Sums a summary column's values over the rows of the column's table; addValue skips null values,
 * so they add nothing.
 */
package com.klg.jclass.higrid;

/*
** AggregateSum.
*/
public class AggregateSum extends BaseAggregate {
	static final long serialVersionUID = -5765711379750119314L;

    public AggregateSum(SummaryColumn column) {
        super(column);
    }

    public void calculate(RowNode rowNode) {
        if (rowNode.getRowFormat().getMetaData().getMetaID() == metaID) {
            addValue(getRowNodeResultData(rowNode, column.getName()));
        }
    }
}
