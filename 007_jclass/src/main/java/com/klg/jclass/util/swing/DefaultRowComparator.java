package com.klg.jclass.util.swing;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

/**
 * A default implementation of the RowComparator that compares two
 * ComparableRows on the values of objects in the TableModel. The comparison is
 * performed using the natural ordering of the column values.
 * <p>
 * A key concept is that of key columns.  Key columns are columns in the
 * TableModel that are used in the comparison of the values in two
 * ComparableRows. When two row values are the same in the key column, then the
 * second key column is also used and so forth. This allows for comparison on
 * more than one column.
 * <p>
 * The following example shows a comparison of two string columns, and the
 * resulting values:
 * 
 * <pre>
 *    <code>
 *     first  second
 *     ----------------
 *     Amy    FGuy
 *     Amy    Gertz
 *     Bart   Gertz
 *     Bill   Apple
 *     </code>
 * </pre>
 * 
 * The first column is selected as the key column for the sort. When a user
 * selects the second column for the sort, the natural ordering of the second
 * column values causes the data to re-sort on the new key column:
 * 
 * <pre>
 *    <code>
 *     first  second
 *     ----------------
 *     Bill   Apple
 *     Amy    FGuy
 *     Bart   Gertz
 *     Amy    Gertz
 *     </code>
 * </pre>
 * 
 * However, since "Gertz" appears twice in the second column, a tie must be
 * broken. If the first column is also a key column, then Amy
 * would sort ahead of Bart. The order would be:
 * 
 * <pre>
 *    <code>
 *     first  second
 *     ----------------
 *     Bill   Apple
 *     Amy    FGuy
 *     Amy    Gertz
 *     Bart   Gertz
 *     </code>
 * </pre>
 * 
 * The JCRowComparator provides support for these use cases by switching the
 * key columns used for the comparison.
 * 
 * @see JCRowComparator
 * @see JCComparableRow
 */
public class DefaultRowComparator implements JCRowComparator, Serializable {
    /**
     * A static integer of 1 used to specify forward order. See setSortOrder.
     */
    public static final int FORWARD = 1;
    /**
     * A static integer of -1 used to specify reverse order. See setSortOrder.
     */
    public static final int REVERSE = -1;

    /**
     * Sort order is forward.
     */
    protected int     order = FORWARD;
    /**
     * Never null or empty after construction. setKeyColumns rejects both, and the one-argument
     * constructor supplies {0}.
     */
    protected int[]   keyColumns;

    /**
     * Constructor for a DefaultRowComparator. The default value for the
     * KeyColumns property is { 0 }.
     * 
     * @param _order Forward or Reverse order for comparisons.
     */
    public DefaultRowComparator(int _order) {
        // A new int[1] holds 0, which gives the default key {0}.
        keyColumns = new int[1];
        setSortOrder(_order);
    }

    /**
     * Another constructor for a DefaultRowComparator.
     */
    public DefaultRowComparator(int _order, int[] _columns) {
        setSortOrder(_order);
        setKeyColumns(_columns);
    }

    /**
     * Compare two comparable row objects and return '&lt;', '=' or '&gt;' given
     * the values in the row and the keyColumns.
     * <p>
     * The result of the forward comparison is multiplied by the sort order.
     * 
     * @param first The first JCComparableRow for the comparison.
     * @param second The second JCComparableRow for the comparison.
     * @return 0 if equal, otherwise a non-zero value whose sign follows the
     *         sort order.
     */
    public int compare(JCComparableRow first, JCComparableRow second) {
        int result = 0;
        
        int i = 0;
        // Later key columns are consulted only while every earlier column has tied (result == 0).
        for (i = 0; i < keyColumns.length && result == 0; i ++) {
            Object val1 = first.getValueAt(keyColumns[i]);
            Object val2 = second.getValueAt(keyColumns[i]);
            
            // The same reference, including two nulls, counts as a tie without calling any compare
            // method.
            if (val1 == val2) { // must be null or the same
                continue;
            } else if (val1 == null) {
                // In forward order nulls sort before any value. REVERSE puts them last.
                result = -1;
            } else if (val2 == null) {
                result = 1;
            } else {
                // String.compareTo is case-sensitive and compares by char value, so "Zed" sorts
                // before "amy".
                if (val1 instanceof String && val2 instanceof String) {
                    result = ((String)val1).compareTo((String)val2);
                } else if (val1 instanceof Boolean && val2 instanceof Boolean) {
                    boolean b1 = ((Boolean)val1).booleanValue();
                    boolean b2 = ((Boolean)val2).booleanValue();
                    // false sorts before true.
                    result = (b1 == b2) ? 0 : b2 ? -1 : 1;
                } else if (val1 instanceof Date && val2 instanceof Date) {
                    long d1 = ((Date)val1).getTime();
                    long d2 = ((Date)val2).getTime();
                    result = (d1 < d2) ? -1 : (d1 == d2) ? 0 : 1;
                } else if (val1 instanceof Float && val2 instanceof Float) {
                    float f1 = ((Float)val1).floatValue();
                    float f2 = ((Float)val2).floatValue();
                    result = (f1 < f2) ? -1 : (f1 == f2) ? 0 : 1;
                } else if (val1 instanceof Double && val2 instanceof Double) {
                    double d1 = ((Double)val1).doubleValue();
                    double d2 = ((Double)val2).doubleValue();
                    result = (d1 < d2) ? -1 : (d1 == d2) ? 0 : 1;
                } else if (val1 instanceof Integer && val2 instanceof Integer) {
                    int i1 = ((Integer)val1).intValue();
                    int i2 = ((Integer)val2).intValue();
                    result = (i1 < i2) ? -1 : (i1 == i2) ? 0 : 1;
                } else if (val1 instanceof Long && val2 instanceof Long) {
                    long l1 = ((Long)val1).longValue();
                    long l2 = ((Long)val2).longValue();
                    result = (l1 < l2) ? -1 : (l1 == l2) ? 0 : 1;		    
                } else if (val1 instanceof BigInteger && val2 instanceof BigInteger) {
                    result = ((BigInteger)val1).compareTo((BigInteger)val2);
                } else if (val1 instanceof Number && val2 instanceof Number) {
                    double d1 = ((Number)val1).doubleValue();
                    double d2 = ((Number)val2).doubleValue();
                    result = (d1 < d2) ? -1 : (d1 == d2) ? 0 : 1;
                } else if (val1 instanceof Comparable && val2 instanceof Comparable) {
                    result = ((Comparable)val1).compareTo((Comparable)val2);
                }
            }
        }
        
        // Multiplying by -1 flips the sign, so REVERSE inverts every outcome, including the null
        // ordering. A tie stays 0.
        return order * result;
    }

    /**
     * Return the list of columns used to determine the key for the sorting
     * raised by this comparator.
     * 
     * @return an array of integers, one for each column used in the key
     */
    public int[] getKeyColumns() {
        // This is the stored array, not a copy.
        return keyColumns;
    }

    /**
     * Returns DefaultRowComparator.FORWARD if set to forward order or
     * DefaultRowComparator.REVERSE for reverse order.
     * 
     * @return DefaultRowComparator.FORWARD or DefaultRowComparator.REVERSE.
     */
    public int getSortOrder() {
        return order;
    }

    /**
     * Set the list of columns that define the key for the sort. For example, to
     * sort based on the 1st two columns of data, use <code>setKeyColumns
     * (new int[] { 0, 1 })</code>.
     * 
     * @param keyColumns An array containing integer column numbers
     *                   indicating which columns to use as the key for
     *                   the sort.
     * @see #getKeyColumns
     * @see #getSortOrder
     */
    public void setKeyColumns(int[] keyColumns) {
        if (keyColumns == null || keyColumns.length == 0) {
            throw new IllegalArgumentException("KeyColumns must by non-null "
                    + "and non-empty");
        }
        // The array is stored by reference, so later edits to the caller's array change
        // comparisons.
        this.keyColumns = keyColumns;
    }

    /**
     * Sets the sort order.  Generally the caller will use either
     * DefaultRowComparator.FORWARD for forward order, or
     * DefaultRowComparator.REVERSE for reverse order.
     * 
     * @param _order DefaultRowComparator.FORWARD or
     *            DefaultRowComparator.REVERSE.
     */
    public void setSortOrder(int _order) {
        // Only 1 and -1 are accepted, which keeps the multiplication in compare a pure sign flip.
        if (_order != FORWARD && _order != REVERSE) {
            throw new IllegalArgumentException("SortOrder must be one of"
                    + " FORWARD or REVERSE");
        }
        
        this.order = _order;
    }
}
