/*
 * Holds the running value of one summary column aggregate in a field picked by the column's data
 * type: longValue for the Long, Integer, Short and Byte cases, doubleValue for Float and Double,
 * and bigDecimal for BigDecimal. Subclasses implement calculate for each row and update that field
 * through setValue, addValue and divideValue, while getResultData boxes it back into the column's
 * type. init sets the meta ID to match and clears the value, and both constructors call it. A data
 * type code outside these seven leaves the fields unchanged and gives a null result.
 */
package com.klg.jclass.higrid;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

/*
** BaseAggregate.
*/
public abstract class BaseAggregate implements Aggregate, Serializable {
	static final long serialVersionUID = 8905431406164420225L;
    /**
     * Table of the column, or -1 when no column is set; a row matches when its meta ID equals
     * this.
     */
    protected int metaID;
    protected SummaryColumn column;
    protected long longValue;
    protected double doubleValue;
    protected BigDecimal bigDecimal;

    /**
     * Meta IDs met by nextLevel before the table is reached; null when metaID is negative.
     */
    private Hashtable tableMetaID;
    private boolean metaIDFound;

    public BaseAggregate() {
        init(null);
    }

    public BaseAggregate(SummaryColumn column) {
        init(column);
    }

    public void setValue(Object value) {
        if (column != null && value != null) {
            switch(column.getDataType()) {
                case 1007: // Long
                    longValue = ((Long) value).longValue();
                    break;
                case 1004: // Integer
                    longValue = ((Integer) value).longValue();
                    break;
                case 1012: // Short
                    longValue = ((Short) value).longValue();
                    break;
                case 1011: // Byte
                    longValue = ((Byte) value).longValue();
                    break;
                case 1003: // Float
                    doubleValue = ((Float) value).doubleValue();
                    break;
                case 1002: // Double
                    doubleValue = ((Double) value).doubleValue();
                    break;
                case 1006: // BigDecimal
                    bigDecimal = (BigDecimal) value;
                    break;
            }
        }
    }

    /**
     * Adding into bigDecimal relies on init having set it to zero for the BigDecimal type; null
     * values are skipped.
     */
    public void addValue(Object value) {
        if (column != null && value != null) {
            switch(column.getDataType()) {
                case 1007:
                    longValue += ((Long) value).longValue();
                    break;
                case 1004:
                    longValue += ((Integer) value).longValue();
                    break;
                case 1012:
                    longValue += ((Short) value).longValue();
                    break;
                case 1011:
                    longValue += ((Byte) value).longValue();
                    break;
                case 1003:
                    doubleValue += ((Float) value).doubleValue();
                    break;
                case 1002:
                    doubleValue += ((Double) value).doubleValue();
                    break;
                case 1006:
                    bigDecimal = bigDecimal.add((BigDecimal) value);
                    break;
            }
        }
    }

    public void divideValue(int value) {
        // A zero divisor is ignored, leaving the value unchanged.
        if (column != null && value != 0) {
            switch(column.getDataType()) {
                case 1007:
                    // Long division truncates toward zero, so a sum of 7 over 2 rows gives 3.
                    longValue = longValue / ((long) value);
                    break;
                case 1004:
                    longValue = longValue / ((long) value);
                    break;
                case 1012:
                    longValue = longValue / ((long) value);
                    break;
                case 1011:
                    longValue = longValue / ((long) value);
                    break;
                case 1003:
                    doubleValue = doubleValue / (double) value;
                    break;
                case 1002:
                    doubleValue = doubleValue / (double) value;
                    break;
                case 1006:
                    try {
                        // The quotient keeps bigDecimal's own scale and rounds down, so 7.50 / 2
                        // gives 3.75 but 10 / 3 at scale zero gives 3; any exception is printed
                        // and the value kept.
                        bigDecimal = bigDecimal.divide(new BigDecimal(value), BigDecimal.ROUND_DOWN);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Parses the value's string form as a long and returns it widened to double; null gives 0, and
     * a string that is not a whole number makes the Long constructor throw NumberFormatException.
     */
    public double getLongValue(Object value) {
        if (value == null) {
            return 0;
        }
        String string = value.toString();
        return (new Long(string)).longValue();
    }

    public double getDoubleValue(Object value) {
        if (value == null) {
            return 0;
        }
        String string = value.toString();
        return (new Double(string)).doubleValue();
    }

    public boolean isSameMetaID(RowNode rowNode) {
        if (rowNode.getRowFormat().getMetaData().getMetaID() == metaID) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the named column at the row's bookmark from its data table model; any exception is
     * swallowed and yields null, which setValue and addValue ignore.
     */
    public Object getRowNodeResultData(RowNode rowNode, String name) {
        Object data = null;
        try {
            data = rowNode.getDataTableModel().getResultData(rowNode.getBookmark(), name);
        } catch (Exception e) {
        }
        return data;
    }

    public void init(SummaryColumn column) {
        // Without a column the meta ID is -1, which makes nextLevel descend everywhere.
        metaID = (column == null) ? -1 : column.getTable();
        this.column = column;
        longValue = 0;
        doubleValue = 0.0;
        bigDecimal = null;
        // Only the BigDecimal type gets a zero start, so addValue never adds to null; other types
        // keep bigDecimal null.
        if (column != null && column.getDataType() == 1006) {
            bigDecimal = new BigDecimal(0.0);
        }
        if (metaID < 0) {
            tableMetaID = null;
        } else {
            tableMetaID = new Hashtable();
            metaIDFound = false;
        }
    }

    public boolean done() {
        return false;
    }

    // Records the meta IDs passed until the column's table is reached;
    // afterwards only those recorded levels other than the table itself
    // are descended into.
    public boolean nextLevel(RowNode rowNode) {
        if (metaID == -1) {
            return true;
        }
        // With table 3, visiting meta IDs 1, 2, 3 records all three and returns true, true, false;
        // after that, ID 2 returns true, 3 returns false and an unrecorded 5 returns false.
        int currentMetaID = rowNode.getRowFormat().getMetaData().getMetaID();
        Integer intCurrentMetaID = new Integer(currentMetaID);
        if (!metaIDFound) {
            tableMetaID.put(intCurrentMetaID, intCurrentMetaID);
            if (currentMetaID == metaID) {
                metaIDFound = true;
                return false;
            } else {
                return true;
            }
        } else {
            if (tableMetaID.get(intCurrentMetaID) != null) {
                if (currentMetaID == metaID) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    public abstract void calculate(RowNode rowNode);

    public boolean cacheResultData() {
        return true;
    }

    /**
     * Integer, Short and Byte results narrow longValue with casts, so an out-of-range sum wraps;
     * the BigDecimal case returns the held object itself.
     */
    public Object getResultData() {
        if (column == null) {
            return null;
        }
        switch(column.getDataType()) {
            case 1007:
                return new Long(longValue);
            case 1004:
                return new Integer((int) longValue);
            case 1012:
                return new Short((short) longValue);
            case 1011:
                return new Byte((byte) longValue);
            case 1003:
                return new Float(doubleValue);
            case 1002:
                return new Double(doubleValue);
            case 1006:
                return bigDecimal;
        }
        return null;
    }
}
