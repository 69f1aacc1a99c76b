/*
 * Orders grid values for sorting. compare picks a branch by the runtime type of the first argument
 * and, when the second has the same type, compares their natural values; in every other case it
 * compares the two toString() texts. Nulls are settled first, so no later branch sees null.
 * Numeric, boolean and date branches yield the LESS_THAN, EQUAL and GREATER_THAN constants, while
 * text comparisons return whatever String.compareTo gives, so callers should test only the sign.
 */
package com.klg.jclass.higrid;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Comparator;

/**
* A HiGrid class (internal use). 
*/
public class DefaultSortable
    implements Serializable, Comparator
{
    static final long serialVersionUID = 6191367176391554164L;

    public DefaultSortable() {}

    /**
     * Mixed types never compare numerically: compare(Integer 10, Long 9) falls to text and
     * compares "10" with "9", giving a negative value because '1' precedes '9'.
     */
    public int compare(Object o1,
                       Object o2)
    {
        // Stays EQUAL only on the both-null path; every other path assigns it.
        int result = EQUAL;

        // null is equal only to null and sorts before any value
        if ((o1 == null) || (o2 == null))
        {
            if (o1 != null)
            {
                return GREATER_THAN;
            }
            if (o2 != null)
            {
                return LESS_THAN;
            }
            // Reaching this point means both arguments are null.
            return result;
        }

        if (o1 instanceof String)
        {
            if (o2 instanceof String)
            {
                // Lexicographic by UTF-16 code unit, so case matters: "Zeta" sorts before "alpha"
                // because 'Z' (90) is below 'a' (97).
                result = ((String) o1).compareTo((String) o2);
            }
            else
            {
                // A String against a non-String compares as text, e.g. "5" against Integer 12
                // compares "5" with "12" and returns a positive value.
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Double)
        {
            if (o2 instanceof Double)
            {
                Double ov1 = (Double) o1;
                Double ov2 = (Double) o2;

                double v1 = ov1.doubleValue();
                double v2 = ov2.doubleValue();

                // If either value is NaN both tests fail, so the result is GREATER_THAN whichever
                // side holds the NaN, and two NaNs also give GREATER_THAN. -0.0 and 0.0 compare
                // EQUAL.
                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Float)
        {
            if (o2 instanceof Float)
            {
                Float ov1 = (Float) o1;
                Float ov2 = (Float) o2;

                float v1 = ov1.floatValue();
                float v2 = ov2.floatValue();

                // Same rules as the Double branch, including NaN and signed zero.
                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
	else
        if (o1 instanceof BigDecimal)
        {
            if (o2 instanceof BigDecimal)
            {
                BigDecimal ov1 = (BigDecimal) o1;
                BigDecimal ov2 = (BigDecimal) o2;
		// BigDecimal.compareTo ignores scale, so 2.0 and 2.00 compare EQUAL even though equals
		// would reject them.
		result = ov1.compareTo(ov2);
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Integer)
        {
            if (o2 instanceof Integer)
            {
                Integer ov1 = (Integer) o1;
                Integer ov2 = (Integer) o2;

                int v1 = ov1.intValue();
                int v2 = ov2.intValue();

                // Explicit tests rather than subtraction, so extreme values such as
                // Integer.MIN_VALUE against 1 cannot overflow into the wrong sign.
                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Long)
        {
            if (o2 instanceof Long)
            {
                Long ov1 = (Long) o1;
                Long ov2 = (Long) o2;

                long v1 = ov1.longValue();
                long v2 = ov2.longValue();

                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Short)
        {
            if (o2 instanceof Short)
            {
                Short ov1 = (Short) o1;
                Short ov2 = (Short) o2;

                short v1 = ov1.shortValue();
                short v2 = ov2.shortValue();

                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Byte)
        {
            if (o2 instanceof Byte)
            {
                Byte ov1 = (Byte) o1;
                Byte ov2 = (Byte) o2;

                byte v1 = ov1.byteValue();
                byte v2 = ov2.byteValue();

                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Boolean)
        {
            if (o2 instanceof Boolean)
            {
                Boolean ov1 = (Boolean) o1;
                Boolean ov2 = (Boolean) o2;

                boolean v1 = ov1.booleanValue();
                boolean v2 = ov2.booleanValue();

                // false sorts before true. The equal case is taken first, then only
                // false-versus-true yields LESS_THAN, leaving true-versus-false as GREATER_THAN.
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                if ((!v1) && v2)
                {
                    result = LESS_THAN;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        // in the case of dates, times, timestamps, use the time value to compare
        if (o1 instanceof Date)
        {
            // java.sql.Date is tested before java.util.Date. A java.sql.Date paired with a plain
            // java.util.Date fails the inner test and compares by text.
            if (o2 instanceof Date)
            {
                long v1 = ((Date) o1).getTime();
                long v2 = ((Date) o2).getTime();

                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof java.util.Date)
        {
            // Any java.util.Date not matched above, including its subclasses, compares here by
            // getTime() milliseconds.
            if (o2 instanceof java.util.Date)
            {
                long v1 = ((java.util.Date) o1).getTime();
                long v2 = ((java.util.Date) o2).getTime();

                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Time)
        {
            if (o2 instanceof Time)
            {
                long v1 = ((Time) o1).getTime();
                long v2 = ((Time) o2).getTime();

                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        if (o1 instanceof Timestamp)
        {
            if (o2 instanceof Timestamp)
            {
                long v1 = ((Timestamp) o1).getTime();
                long v2 = ((Timestamp) o2).getTime();

                if (v1 < v2)
                {
                    result = LESS_THAN;
                }
                else
                if (v1 == v2)
                {
                    result = EQUAL;
                }
                else
                {
                    result = GREATER_THAN;
                }
            }
            else
            {
                result = o1.toString().compareTo(o2.toString());
            }
        }
        else
        {
            // Any other type, such as Character or BigInteger, compares by toString(). Numbers in
            // such classes therefore sort as text, e.g. "100" before "20".
            result = o1.toString().compareTo(o2.toString());
        }

        return result;
    }

    public static final int LESS_THAN    = -1;
    public static final int EQUAL        = 0;
    public static final int GREATER_THAN = 1;

}
