package com.klg.jclass.datasource;

import java.math.BigDecimal;

/**
 * A read-only column whose value for a row is computed from the named columns of that same row by
 * one of the operations below. The arithmetic is done in BigDecimal, and the result is converted
 * according to the meta column type.
 */
public class BaseVirtualColumn extends BaseColumn implements VirtualColumnModel {
    static final long serialVersionUID = 2448569635266074965L;

    /**
     * Minimum = 0.
     * 
     */
    public final static int MIN = 0;

    /**
     * Maximum = 1.
     * 
     */
    public final static int MAX = 1;

    /**
     * Average = 2.
     * 
     */
    public final static int AVERAGE = 2;

    /**
     * Sum = 3.
     * 
     */
    public final static int SUM = 3;

    /**
     * Difference = 4.
     * 
     */
    public final static int DIFFERENCE = 4;

    /**
     * Product = 5.
     * 
     */
    public final static int PRODUCT = 5;

    /**
     * Quotient = 6.
     * 
     */
    public final static int QUOTIENT = 6;

    protected int operation; // the operation
    /**
     * scale and roundMode only matter for AVERAGE and QUOTIENT, the two operations that divide.
     */
    protected int scale = 5; // defaults to 5
    protected int roundMode = BigDecimal.ROUND_CEILING;
    protected String[] columns; // the columns to perform the operation on

    /**
     * Create a BaseVirtualColumn.
     *
     * @param name       The name of this virtual column
     * @param type       The type of this virtual column (from java.sql.Types)
     * @param operation  The operation to perform on this virtual column
     * @param columns    The columns (which should be numeric) to perform
     *                   operation on
     */
    public BaseVirtualColumn(String name, int type, int operation, String[] columns) {
        super();
        setColumnName(name);
        // The identifier is read back from the column name, so the name has to be set first.
        setIdentifier(getColumnName());
        // The array is stored as given, not copied, and getColumns returns the same array.
        // Changing its entries changes what later rows compute.
        this.columns = columns;
        setColumnType(type);
        this.operation = operation;
        setMetaColumnTypeFromSqlType(type);
    }

    /**
     * @param dtm       the dataTableModel
     * @param bookmark  the bookmark
     * @return Object   the result
     * @exception DataModelException
     */
    @Override
    public Object getResultData(DataTableModel dtm, long bookmark) throws DataModelException {
        BigDecimal value = new BigDecimal("0.0");

        // The cases run from MIN through QUOTIENT. Any other operation keeps the starting
        // zero, so the column reads as zero.
        switch (operation) {
            case MIN:
                value = getMinimum(dtm, bookmark);
                break;
            case MAX:
                value = getMaximum(dtm, bookmark);
                break;
            case AVERAGE:
                value = getAverage(dtm, bookmark);
                break;
            case SUM:
                value = getSum(dtm, bookmark);
                break;
            case DIFFERENCE:
                value = getDifference(dtm, bookmark);
                break;
            case PRODUCT:
                value = getProduct(dtm, bookmark);
                break;
            case QUOTIENT:
                value = getQuotient(dtm, bookmark);
                break;
        }

        // return the value based on the ColumnType
        return convertToTargetType(value);
    }

    /**
     * Codes not listed return the BigDecimal itself. The integer conversions drop the fraction, so
     * 2.9 becomes 2.
     */
    private Object convertToTargetType(BigDecimal value) {
        // meta column type codes
        switch (getMetaColumnType()) {
            case 1002:
            case 1003:
                return Double.valueOf(value.doubleValue());
            case 1004:
            case 1011:
                return Integer.valueOf(value.intValue());
            case 1006:
                return value;
            case 1007:
                return Long.valueOf(value.longValue());
            case 1012:
                return Short.valueOf(value.shortValue());
        }
        return value;
    }

    /**
     * A null cell counts as zero, so cells 5, null and 7 give 0. With no columns the starting
     * bound itself is returned.
     */
    private BigDecimal getMinimum(DataTableModel dtm, long bookmark) throws DataModelException {
        // start from the largest double and keep the smaller value
        BigDecimal smallest = new BigDecimal(Double.MAX_VALUE);
        for (int i = 0; i < columns.length; i++) {
            BigDecimal new_value = getBigDecimalValue(dtm.getResultData(bookmark, columns[i]));
            smallest = new_value.min(smallest);
        }
        return smallest;
    }

    /**
     * With no columns the negative starting bound is returned.
     */
    private BigDecimal getMaximum(DataTableModel dtm, long bookmark) throws DataModelException {
        // start from the most negative double and keep the larger value
        BigDecimal largest = new BigDecimal(-Double.MAX_VALUE);
        for (int i = 0; i < columns.length; i++) {
            BigDecimal new_value = getBigDecimalValue(dtm.getResultData(bookmark, columns[i]));
            largest = new_value.max(largest);
        }
        return largest;
    }

    /**
     * The divisor is the column count, with null cells counted as zero. For example, cells 1, 2
     * and 2 give 5/3 = 1.66667 with the default scale 5 and ceiling rounding. With no columns the
     * division by zero throws ArithmeticException.
     */
    private BigDecimal getAverage(DataTableModel dtm, long bookmark) throws DataModelException {
        // avg = sum/columns.length
        return getSum(dtm, bookmark).divide(new BigDecimal(columns.length), scale, roundMode);
    }

    private BigDecimal getSum(DataTableModel dtm, long bookmark) throws DataModelException {
        // sum all the numbers
        BigDecimal sum = new BigDecimal("0.0");
        for (int i = 0; i < columns.length; i++) {
            sum = sum.add(getBigDecimalValue(dtm.getResultData(bookmark, columns[i])));
        }
        return sum;
    }

    /**
     * The first column minus all the others, so 10, 3 and 2 give 5. No columns give zero, and one
     * column gives its own value.
     */
    private BigDecimal getDifference(DataTableModel dtm, long bookmark) throws DataModelException {
        // go through each column and keep subtracting
        BigDecimal difference = new BigDecimal("0.0");
        boolean first = true;
        for (int i = 0; i < columns.length; i++) {
            if (first) {
                difference = getBigDecimalValue(dtm.getResultData(bookmark, columns[i]));
                first = false;
            } else {
                difference = difference.subtract(getBigDecimalValue(dtm.getResultData(bookmark, columns[i])));
            }
        }
        return difference;
    }

    /**
     * The first value seeds the product, so no columns give zero rather than one.
     */
    private BigDecimal getProduct(DataTableModel dtm, long bookmark) throws DataModelException {
        BigDecimal product = new BigDecimal("0.0");
        boolean first = true;
        for (int i = 0; i < columns.length; i++) {
            if (first) {
                product = getBigDecimalValue(dtm.getResultData(bookmark, columns[i]));
                first = false;
            } else {
                product = product.multiply(getBigDecimalValue(dtm.getResultData(bookmark, columns[i])));
            }
        }
        return product;
    }

    /**
     * Divides left to right and rounds to scale at every step, so 10 and 3 give 3.33334 with the
     * defaults. A later column that is zero or null throws ArithmeticException.
     */
    private BigDecimal getQuotient(DataTableModel dtm, long bookmark) throws DataModelException {
        BigDecimal quotient = new BigDecimal("0.0");
        boolean first = true;
        for (int i = 0; i < columns.length; i++) {
            if (first) {
                quotient = getBigDecimalValue(dtm.getResultData(bookmark, columns[i]));
                first = false;
            } else {
                quotient = quotient.divide(getBigDecimalValue(dtm.getResultData(bookmark, columns[i])), scale,
                        roundMode);
            }
        }
        return quotient;
    }

    /**
     * Any non-null value is parsed from its toString, which must read as a decimal number or a
     * NumberFormatException follows.
     */
    private BigDecimal getBigDecimalValue(Object value) {
        if (value == null) {
            return new BigDecimal("0.0");
        } else {
            return new BigDecimal(value.toString());
        }
    }

    /**
     * Set the scale to use when performing division operations.
     *
     * @param scale   The new scale value to use
     *
     * @see BigDecimal#setScale
     */
    @Override
    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Get the current value for scale.
     *
     * @param scale   Not used
     * @return        The current scale
     */
    public int getScale(int scale) {
        // The argument is ignored.
        return this.scale;
    }

    /**
     * Set the round mode to use when performing division operations.
     *
     * @param roundMode   The new round mode to use
     *
     * @see BigDecimal#setScale
     */
    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }

    /**
     * Get the current value for round mode.
     *
     * @return   The current round mode
     */
    public int getRoundMode() {
        return roundMode;
    }

    /**
     * Get the operation for this virtual column.
     *
     * @return      The operation for this virtual column
     */
    public int getOperation() {
        return operation;
    }

    /**
     * Get the columns this virtual column depends on.
     *
     * @return      The columns this virtual column depends on
     */
    public String[] getColumns() {
        return columns;
    }

    /**
     * Virtual Columns are always readonly.
     *
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Virtual Columns are always readonly -- this call will not change this.
     *
     * @param b     Does nothing--exists to satisfy ColumnModel's interface
     */
    @Override
    public void setReadOnly(boolean b) {}

}
