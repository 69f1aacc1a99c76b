package com.klg.jclass.table;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * An implementation of RowColumnSeriesModel that is based on Hashtables.
 * The class maintains a special set of assigned values, including one for
 * the label position (-1), one for the default value (-998), and another
 * for all cells (-997).
 * The RowColumnSeriesModel API is documented in the 
 * RowColumnSeriesModel interface.
 *
 * @see RowColumnSeriesModel
 * @see JCTableRowModel
 * @see JCTableColumnModel
 */
public class JCRowColumnSeries 
implements RowColumnSeriesModel, Serializable {
    /**
     * The actual values of this data model.
     */
    protected Hashtable     values = new Hashtable();
    /**
     * Special keys live in the same table as positions 0 and up. Any other negative position has
     * no fallback and reads as null.
     */
    private static final Integer ALL_POSITION = new Integer(-998); 
    private static final Integer LABEL_POSITION = new Integer(-1); 
    private static final Integer ALLCELLS_POSITION = new Integer(-997);

    public JCRowColumnSeries() { }

    /**
     * Create a series model, setting the default value.
     * @param value The default value.
     */
    public JCRowColumnSeries(Object value) {
        setDefault(value);
    }

    /**
     * @return The default value.
     */
    public Object getDefault() {
        return values.get(ALL_POSITION);
    }

    /**
     * Set the default value.
     */
    public void setDefault(Object value) {
        values.put(ALL_POSITION, value);
    }

    /**
     * Gets the value for the given element.
     */
    public Object getValue(int position) {
        // Lookup order for a position of 0 or more is its own entry, then the all-cells entry,
        // then the default. The label skips the all-cells entry and falls straight to the default.
        if (position > -1) {
            Object value = values.get(new Integer(position));
            if (value != null) {
                return value;
            } else {
                position = ALLCELLS_POSITION.intValue();
            }
        } else
        if (position == LABEL_POSITION.intValue()) {
            Object value = values.get(LABEL_POSITION);
            if (value != null) {
                return value;
            } else {
                position = ALL_POSITION.intValue();
            }
        }           
        if (position == ALLCELLS_POSITION.intValue()) {
            Object value = values.get(ALLCELLS_POSITION);
            if (value != null) {
                return value;
            } else {
                position = ALL_POSITION.intValue();
            }
        }
        if (position == ALL_POSITION.intValue()) {
            return getDefault();
        }
        return null;
    }

    /**
     * Sets the value for the given element.
     */
    public boolean setValue(int position, Object value) {
        // Setting the default wipes every entry, including the label and all-cells values, and
        // leaves only the default.
        if (position == ALL_POSITION.intValue()) {
            values = new Hashtable();
            values.put(ALL_POSITION, value);
        } else
        if (position == LABEL_POSITION.intValue()) {
            values.put(LABEL_POSITION, value);
        } else
        if (position == ALLCELLS_POSITION.intValue()) {
            // Setting all cells drops every per-position entry but keeps the default and label, so
            // the new value reaches every position through the getValue fallback.
            Object defaultValue = values.get(ALL_POSITION);
            Object labelValue   = values.get(LABEL_POSITION);
            values = new Hashtable();
            if (defaultValue != null) {
                values.put(ALL_POSITION, defaultValue);
            }
            if (labelValue != null) {
                values.put(LABEL_POSITION, labelValue);
            }
            values.put(ALLCELLS_POSITION, value);
        } else {
            // Hashtable rejects a null value with a NullPointerException, so passing null cannot
            // clear an entry.
            values.put(new Integer(position), value);
        }
        return true;
    }

    /**
     * Set a range of values.  You must not assume that the positions are
     * set in any particular order.
     */
    public boolean setValue(int start_position, int end_position, 
                            Object value) {
        // Both ends are inclusive, and when start exceeds end nothing is set. A range that covers
        // -998 or -997 resets other entries as the single-position setter does.
        for (int p = start_position; p <= end_position; p++) {
            setValue(p, value);
        }
        return true;
    }

    /**
     * @return A List of PositionCellSizes.
     */
    public List getSeriesValues() {
        Vector v = new Vector();
        Enumeration e = values.keys();
        while (e.hasMoreElements()) {
            Object position = e.nextElement();
            Object value = values.get(position);
            // Every entry, including the label, default and all-cells keys, must hold a CellSize
            // or the cast throws ClassCastException. The list follows Hashtable enumeration order,
            // which is unspecified.
            v.addElement(new PositionCellSize((Integer)position,
                                              (CellSize)value));
        }
        return v;
    }

    public void move(int start, int num, int destination) {
        // Keys are written into a new table because rewriting them in place could overwrite an
        // entry not yet visited.
        Hashtable new_values = new Hashtable();
        Enumeration e = values.keys();
        while (e.hasMoreElements()) {
            Object position = e.nextElement();
            Object value = values.get(position);
            int pos = ((Integer)position).intValue();
            int new_pos = adjust(pos, start, num, destination);
            if (pos == new_pos) {
                new_values.put(position, value);
            } else {
                new_values.put(new Integer(new_pos), value);
            }
        }
        values = new_values;
    }

    /**
     * Computes the new index of a position when a block of positions is
     * moved from the source to the destination.
     *
     * @param value Current index
     * @param source Starting position
     * @param num Number of rows/columns that are being moved.
     * @param destination Row/column where block is inserted.
     */
    private int adjust(int value, int source, int num, int destination) {
        // Example with source=2, num=3, destination=7: positions 5 and 6 become 2 and 3, and the
        // block 2..4 becomes 4..6. Backward with source=5, num=2, destination=1: positions 1..4
        // become 3..6, and 5 and 6 become 1 and 2. With non-negative arguments the special keys
        // keep their key.
        if (source > destination) {
            if (value >= destination && value < source) {
                value = value + num;
            } else 
            if (value >= source && value < source+num) {
                value = value - (source - destination);
            }
        } else {
            if (value >= source+num && value < destination) {
                value = value - num;
            } else 
            if (value >= source && value < source+num) {
                value = value + (destination-source) - num;
            }
        }
        return value;
    }

    public void remap(int[] new_positions) {
        Hashtable new_values = new Hashtable();
        Enumeration e = values.keys();
        while (e.hasMoreElements()) {
            Object position = e.nextElement();
            Object value = values.get(position);
            int pos = ((Integer)position).intValue();
            // new_positions maps an old index to a new index. Keys outside its bounds, including
            // the special keys, keep their key. If two keys land on the same index, the one
            // enumerated last wins.
            if (pos >= 0 && pos < new_positions.length) {
                position = new Integer(new_positions[pos]);
            }
            new_values.put(position, value);
        }
        values = new_values;
    }

    public void shift(int start, int num, int direction) {
        Hashtable new_values = new Hashtable();
        Enumeration e = values.keys();
        while (e.hasMoreElements()) {
            Object position = e.nextElement();
            Object value = values.get(position);
            int pos = ((Integer)position).intValue();
            // A positive direction inserts, so keys from start upward move up by num. Zero or a
            // negative direction removes, so keys in start..start+num-1 are dropped and later keys
            // move down by num.
            if (direction > 0) {
				if (pos >= start) {
                    position = new Integer(pos+num);
                }
                new_values.put(position, value);
            } else {
                if (pos >= start+num) {
                    position = new Integer(pos-num);
                    new_values.put(position, value);
                } else
                if (pos < start) {
                    new_values.put(position, value);
                }
                // otherwise - ignore - this position is removed   
            }           
        }
        values = new_values;
    }

    /**
     * Swaps the two elements in the series.
     */
	public void swap(int position1, int position2) {
        // getValue resolves fallbacks, so a position with no entry of its own receives the
        // fallback value as an explicit entry after the swap.
        Object p1 = getValue(position1);
        Object p2 = getValue(position2);
        setValue(position2, p1);
        setValue(position1, p2);
    }
}
