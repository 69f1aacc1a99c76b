/*
 * Tracks the largest non-null value of a summary column across the rows of the column's table. The
 * first such value is stored as is. Each later one is compared with the stored typed field and
 * replaces it when larger, so values 3, null, 7, 5 leave 7. Data type codes not listed in the
 * switch are never compared.
 */
package com.klg.jclass.higrid;

import java.math.BigDecimal;

/*
** AggregateMax.
*/
public class AggregateMax extends BaseAggregate {
	static final long serialVersionUID = -4089307997025050862L;
    private boolean first = true;

    public AggregateMax(SummaryColumn column) {
        super(column);
    }

    public void calculate(RowNode rowNode) {
        if (rowNode.getRowFormat().getMetaData().getMetaID() == metaID) {
            Object value = getRowNodeResultData(rowNode, column.getName());
            // Nulls are skipped without clearing first, so when the first rows are null the
            // maximum starts from the first non-null value.
            if (value == null) {
                return;
            }
            if (first) {
                first = false;
                setValue(value);
            } else {
                // Whole-number types are compared as long and Float as double, which matches how
                // setValue stores them.
                switch(column.getDataType()) {
                    case 1007: // Long
                        if (longValue < ((Long) value).longValue()) {
                            setValue(value);
                        }
                        break;
                    case 1004: // Integer
                        if (longValue < ((Integer) value).longValue()) {
                            setValue(value);
                        }
                        break;
                    case 1012: // Short
                        if (longValue < ((Short) value).longValue()) {
                            setValue(value);
                        }
                        break;
                    case 1011: // Byte
                        if (longValue < ((Byte) value).longValue()) {
                            setValue(value);
                        }
                        break;
                    case 1003: // Float
                        if (doubleValue < ((Float) value).doubleValue()) {
                            setValue(value);
                        }
                        break;
                    case 1002: // Double
                        if (doubleValue < ((Double) value).doubleValue()) {
                            setValue(value);
                        }
                        break;
                    case 1006: // BigDecimal
                        // compareTo gives -1 when the stored value is smaller, so ties keep the
                        // earlier value.
                        if (bigDecimal.compareTo((BigDecimal) value) == -1) {
                            setValue(value);
                        }
                        break;
                }
            }
        }
    }
}
