/*
 * Orders pairs of table cell values for sorting. Nulls count as equal, values of different classes
 * compare by their toString() text, and values of the same class go through a chain of type checks
 * that ends in a text comparison. Results use the constants -1, 0 and 1, except where a compareTo
 * result is returned unchanged.
 */
package com.klg.jclass.table;

import java.util.Comparator;

import java.util.Calendar;
import java.util.Date;

/*
 * The default comparator for JCTable.  This comparator handles all relevant
 * standard Java types including:
 * <UL>
 *	<LI>Comparable</LI>
 *	<LI>Calendar</LI>
 *	<LI>String</LI>
 *	<LI>Integer</LI>
 *	<LI>Boolean</LI>
 *	<LI>Date</LI>
 *	<LI>Double</LI>
 *	<LI>Float</LI>
 *	<LI>Long</LI>
 * </UL>
 */
public class TableDataComparator implements Comparator {
    
    /**
     * LESS_THAN constant.
     * @see Comparator#compare
     */
    public static final int	LESS_THAN = -1;

    /**
     * EQUAL constant.
     * @see Comparator#compare
     */
    public static final int	EQUAL	   = 0;

    /**
     * GREATER_THAN constant.
     * @see Comparator#compare
     */
    public static final int	GREATER_THAN = 1;

    /*
     * Compares two elements.
     */
    public int compare(Object obj1, Object obj2) {
	// A null on either side gives EQUAL, so null against 5 counts as a tie.
	if (obj1 == null  || obj2 == null) return EQUAL;
	// With mixed classes, Integer 10 against Long 9 compares the text "10" with "9", which is
	// negative because '1' sorts before '9'.
	if (obj1.getClass() != obj2.getClass()) return (obj1.toString().compareTo(obj2.toString()));

	// After the same-class check both values share a class, so compareTo always receives a value
	// of its own type.
	if (obj1 instanceof Comparable && obj2 instanceof Comparable) {
	    return ((Comparable)obj1).compareTo((Comparable)obj2);

	} else if (obj1 instanceof Calendar && obj2 instanceof Calendar) {
	    Calendar date1 = (Calendar)obj1;
	    Calendar date2 = (Calendar)obj2;
	    // Calendars that are neither equal nor before fall through to GREATER_THAN.
	    if (date1.equals(date2)){
		return EQUAL;
	    } else if (date1.before(date2)) {
		return LESS_THAN;
	    }
	    return GREATER_THAN;

	} else if (obj1 instanceof String && obj2 instanceof String) {
	    return (((String)obj1).compareTo((String)obj2));

	} else if (obj1 instanceof Integer && obj2 instanceof Integer) {
	    int i1 = ((Integer)obj1).intValue();
	    int i2 = ((Integer)obj2).intValue();
	    if (i1 < i2) {
		return LESS_THAN;
	    } else if (i1 == i2) {
		return EQUAL;
	    }
	    return GREATER_THAN;

	} else if (obj1 instanceof Boolean && obj2 instanceof Boolean) {
	    boolean b1 = ((Boolean)obj1).booleanValue();
	    boolean b2 = ((Boolean)obj2).booleanValue();
	    if (b1 == b2) {
		return EQUAL;

	    } else if (!b1 && b2) {
		return LESS_THAN;

	    }
	    return GREATER_THAN;

	} else if (obj1 instanceof Date && obj2 instanceof Date) {
	    long d1 = ((Date)obj1).getTime();
	    long d2 = ((Date)obj2).getTime();
	    if (d1 < d2) {
		return LESS_THAN;
	    } else if (d1 == d2) {
		return EQUAL;
	    }
	    return GREATER_THAN;

	} else if (obj1 instanceof Double && obj2 instanceof Double) {
	    double d1 = ((Double)obj1).doubleValue();
	    double d2 = ((Double)obj2).doubleValue();
	    // If either value is NaN, neither < nor == holds, so the result is GREATER_THAN.
	    if (d1 < d2) {
		return LESS_THAN;
	    } else if (d1 == d2) {
		return EQUAL;
	    }
	    return GREATER_THAN;

	} else if (obj1 instanceof Float && obj2 instanceof Float) {
	    float f1 = ((Float)obj1).floatValue();
	    float f2 = ((Float)obj2).floatValue();
	    if (f1 < f2) {
		return LESS_THAN;
	    } else if (f1 == f2) {
		return EQUAL;
	    }
	    return GREATER_THAN;

	} else if (obj1 instanceof Long && obj2 instanceof Long) {
	    long l1 = ((Long)obj1).longValue();
	    long l2 = ((Long)obj2).longValue();
	    if (l1 < l2) {
		return LESS_THAN;
	    } else if (l1 == l2) {
		return EQUAL;
	    }
	    return GREATER_THAN;

	} else {
	    // Any other same-class type is ordered by its toString() text.
	    return (obj1.toString().compareTo(obj2.toString()));
	}
    }
}
