/*
 * Groups a stream of ints, fed one at a time through addItem, into Range records kept in a Vector.
 * A range stays open while each item is exactly one more than the last. It closes when that chain
 * breaks, when hex-boundary mode sees a step from a value ending in 0xFF to one ending in 0x00, or
 * when done is called. The three current-range fields carry the open range between calls, and
 * emptyValue marks that none is open, so the last range reaches the list only after done.
 */
package com.klg.jclass.util;

import java.util.List;
import java.util.Vector;

public class SeqRangeCollector {
    public static final int RANGE_INCREASING_BY_1 = 0;

    public static final int RANGE_SAME_VALUE = 1;

    public static final int RANGE_BREAK_NORMAL = 0;

    public static final int RANGE_BREAK_HEX_BOUNDARY = 1;

    protected int rangeType = RANGE_INCREASING_BY_1; // an implicit range, e.g. 0x21 - 0x7E

    protected int rangeBreak = RANGE_BREAK_NORMAL;

    protected int emptyValue = -1; // a -1 used to initialize various positions

    protected int startOfCurrentRange;

    protected int lastItemInCurrentRange;

    protected int sizeOfCurrentRange;

    protected Vector ranges = null;

    public SeqRangeCollector() {
        reset();
    }

    /**
     * Swaps in a fresh Vector instead of clearing it, so a list returned earlier by getRanges
     * keeps its ranges.
     */
    public void reset() {
        startOfCurrentRange = emptyValue;
        lastItemInCurrentRange = emptyValue;
        sizeOfCurrentRange = 0;
        ranges = new Vector();
    }

    /**
     * Example with the defaults: 5, 6, 7, 10 and then done give 5..7 (size 3) and 10..10 (size 1).
     * With RANGE_BREAK_HEX_BOUNDARY, 0xFE, 0xFF, 0x100 give 0xFE..0xFF and then a new range from
     * 0x100. Under RANGE_SAME_VALUE no branch extends the open range, so each later item closes it
     * and starts another.
     */
    public void addItem(int item) {
        // An item equal to emptyValue starts nothing, so the collector still reads as empty
        // afterwards.
        if (startOfCurrentRange == emptyValue) {
            startOfCurrentRange = item;
            lastItemInCurrentRange = item;
            sizeOfCurrentRange++;
        } else if ((rangeBreak == RANGE_BREAK_HEX_BOUNDARY) &&
                   (lastItemInCurrentRange % 256 == 255) &&
                   (item % 256 == 0)) {
            flushRange(item);
        } else if ((rangeType == RANGE_INCREASING_BY_1) && (item == lastItemInCurrentRange + 1)) {
            lastItemInCurrentRange = item;
            sizeOfCurrentRange++;
        } else {
            flushRange(item);
        }
    }

    public void done() {
        flushRange(emptyValue);
    }

    protected void flushRange(int item) {
        if (startOfCurrentRange == emptyValue) {
            return;
        }

        Range range = new Range();
        if ((rangeType == RANGE_INCREASING_BY_1) || (rangeType == RANGE_SAME_VALUE)) {
            range.start = startOfCurrentRange;
            range.end = lastItemInCurrentRange;
            range.size = sizeOfCurrentRange;
        }
        ranges.add(range);

        // The item that broke the chain opens the next range. Passing emptyValue, as done does,
        // leaves no range open, with size 0.
        startOfCurrentRange = item;
        lastItemInCurrentRange = item;
        if (item == emptyValue) {
            sizeOfCurrentRange = 0;
        } else {
            sizeOfCurrentRange = 1;
        }
    }

    public List getRanges() {
        return ranges;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeBreak(int rangeBreak) {
        this.rangeBreak = rangeBreak;
    }

    public int getRangeBreak() {
        return rangeBreak;
    }

    public void setEmptyValue(int emptyValue) {
        this.emptyValue = emptyValue;
    }

    public int getEmptyValue() {
        return emptyValue;
    }

    public class Range {
        public int start;

        public int end;

        public int size;

        /**
         * As an inner class, this reads the enclosing collector's current emptyValue.
         */
        public Range() {
            this.start = emptyValue;
            this.end = emptyValue;
            this.size = 0;
        }

        public Range(int start, int end, int size) {
            this.start = start;
            this.end = end;
            this.size = size;
        }

        public String toString() {
            return "Range: from " + Integer.toHexString(this.start) + " to " +
                Integer.toHexString(this.end) + " (" + this.size + " items)";
        }

        /**
         * Two ranges are equal when start, end and size all match, and hashCode mixes the same
         * three fields, so the two methods agree.
         */
        public boolean equals(Object o) {
            if (!(o instanceof Range)) {
                return false;
            }

            Range r = (Range)o;

            if ((this.start == r.start) &&
                (this.end == r.end) &&
                (this.size == r.size)) {
                return true;
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 17;
            result = 37 * result + start;
            result = 37 * result + end;
            result = 37 * result + size;
            return result;
        }
    }
}
