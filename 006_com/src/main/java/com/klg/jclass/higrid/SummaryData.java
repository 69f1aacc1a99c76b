/*
 * Holds one cached summary value together with a flag that says whether it may be reused, and
 * compares a fresh value against it using a data type code. SummaryDataTable creates one per
 * cached cell. It clears the flag to mark the value stale and sets the flag again when a
 * recomputed value matches.
 */
package com.klg.jclass.higrid;

import java.io.Serializable;
import java.math.BigDecimal;

class SummaryData implements Serializable {
    /**  @serial  */
    static final long serialVersionUID = 3367486869277639193L;

    /**
     * True when the stored value can be returned without recomputing; a new instance starts as
     * true.
     */
    private boolean useCachedValue;
    private Object value;

    public SummaryData(Object value) {
        this.value = value;
        useCachedValue = true;
    }

    protected boolean getUseCachedValue() {
        return useCachedValue;
    }

    protected void setUseCachedValue(boolean useCachedValue) {
        this.useCachedValue = useCachedValue;
    }

    protected Object getValue() {
        return this.value;
    }

    protected void setValue(Object value) {
        this.value = value;
    }

    /**
     * Casts both object and the stored value to the wrapper class chosen by the type code, so both
     * must be non-null instances of that class. Numeric codes compare primitive values, so two
     * distinct Integer objects holding 7 match. Any code not listed returns false.
     */
    public boolean equals(Object object, int type) {
        switch (type) {
            case 1011:
                {
                    Byte b = (Byte) object;
                    Byte by = (Byte) value;
                    if (b.intValue() == by.intValue()) {
                        return true;
                    }
                    break;
                }
            case 1012:
                {
                    Short s = (Short) object;
                    Short sh = (Short) value;
                    if (s.intValue() == sh.intValue()) {
                        return true;
                    }
                    break;
                }
            case 1004:
                {
                    Integer i = (Integer) object;
                    Integer in = (Integer) value;
                    if (i.intValue() == in.intValue()) {
                        return true;
                    }
                    break;
                }
            case 1007:
                {
                    Long l = (Long) object;
                    Long lng = (Long) value;
                    if (l.longValue() == lng.longValue()) {
                        return true;
                    }
                    break;
                }
            case 1003:
                {
                    Float f = (Float) object;
                    Float fl = (Float) value;
                    if (f.floatValue() == fl.floatValue()) {
                        return true;
                    }
                    break;
                }
            case 1002:
                {
                    Double d = (Double) object;
                    Double dbl = (Double) value;
                    if (d.doubleValue() == dbl.doubleValue()) {
                        return true;
                    }
                    break;
                }
            case 1006:
                {
                    // BigDecimal values are compared by their double values, so 1.0 and 1.00 match
                    // even though their scales differ.
                    BigDecimal d = (BigDecimal) object;
                    BigDecimal dbl = (BigDecimal) value;
                    if (d.doubleValue() == dbl.doubleValue()) {
                        return true;
                    }
                    break;
                }
            case 1005:
                {
                    String s = (String) object;
                    String str = (String) value;
                    // A null stored string never matches; otherwise the strings match when
                    // compareTo returns 0, that is, when they hold the same characters.
                    if (str != null && s.compareTo(str) == 0) {
                        return true;
                    }
                    break;
                }
            default:
                return false;
        }
        // Reached through break when a listed type code finds the two values unequal.
        return false;
    }
}
