/*
 * Stores values for table cells as an ordered list of (row, column, value) entries. A row or
 * column of -998 matches any index, including -1, and -997 matches any index from 0 up. Lookups
 * scan from the end, so the most recently set matching entry wins, and the default (-998,-998)
 * entry sits at index 0. setValue removes entries that a new wildcard would shadow, then moves the
 * touched entry to the end or appends a new one. The range views turn wildcards into spans and
 * merge adjacent equal-valued spans, and the structural methods renumber entries as rows or
 * columns move, shift or swap.
 */
package com.klg.jclass.table;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class JCSeries
    extends        Vector
    implements     SeriesModel, Serializable {

    /**
     * Index of the entry last matched by find, used as a fast path; -999 means nothing is cached
     * and is also the not-found result of find and findExact. Any change that removes, reorders or
     * renumbers entries must reset it.
     */
    int last_index = -999;

    public JCSeries() {
    }

    /**
     * Creates the series with its default already stored as the (-998,-998) entry.
     */
    public JCSeries(Object value) {
        setDefault(value);
    }

    @Override
    public Object getDefault() {
        // A (-998,-998) lookup matches only an entry stored with both indices -998, so this
        // returns the default, or null when none was set.
        return getValue(-998, -998);
    }

    @Override
    public void setDefault(Object value) {
        // A new default goes to index 0 because lookups scan from the end, so every entry set
        // later takes precedence over it. An existing default keeps its position and only has its
        // value replaced.
        last_index = find(-998, -998);
        if (last_index == -999) {
            insertElementAt(new SeriesValue(-998, -998, value), 0);
        } else {
            ((SeriesValue)elementAt(last_index)).value = value;
        }
    }

    @Override
    public Collection getUniqueValues() {
        // Walks from the newest entry back, so values are ordered by their most recent entry,
        // newest first; duplicates are detected with equals through Vector.contains.
        Vector v = new Vector();
        for (int i = size()-1; i >= 0; i--) {
            Object value = ((SeriesValue)elementAt(i)).value;
            if (! v.contains(value)) {
                v.addElement(value);
            }
        }
        return v;
    }

    @Override
    public Collection getCellRanges(Object value) {
        Vector v = new Vector();
        int sr = -999;
        int sc = -999;
        int er = -999;
        int ec = -999;

        for (int i = 0; i < size(); i++) {
            SeriesValue sv = (SeriesValue)elementAt(i);
            // Matching is by reference, not equals, so an equal but distinct object yields no
            // ranges.
            if (sv.value == value) {
                // -998 becomes the span -1..Integer.MAX_VALUE, which takes in the label row or
                // column, while -997 becomes 0..Integer.MAX_VALUE, which covers cells only; any
                // other index is a span one wide.
                if (sv.row == -998) {
                    sr = -1;
                    er = Integer.MAX_VALUE;
                }
                else if (sv.row == -997) {
                    sr = 0;
                    er = Integer.MAX_VALUE;
                }
                else {
                    sr = sv.row;
                    er = sv.row;
                }

                if (sv.column == -998) {
                    sc = -1;
                    ec = Integer.MAX_VALUE;
                }
                else if (sv.column == -997) {
                    sc = 0;
                    ec = Integer.MAX_VALUE;
                }
                else {
                    sc = sv.column;
                    ec = sv.column;
                }

                v.addElement(new CellRangeValue(sr, sc, er, ec, sv.value));
            }
        }
        v = compressRanges(v);

        return v;
    }

    @Override
    public List getSeriesValues() {
        Vector v = new Vector();
        int sr = -999;
        int sc = -999;
        int er = -999;
        int ec = -999;

        // Same conversion as getCellRanges, but applied to every entry in stored order before
        // adjacent equal-valued ranges are merged.
        for (int i = 0; i < size(); i++) {
            SeriesValue sv = (SeriesValue)elementAt(i);
            if (sv.row == -998) {
                sr = -1;
                er = Integer.MAX_VALUE;
            }
            else if (sv.row == -997) {
                sr = 0;
                er = Integer.MAX_VALUE;
            }
            else {
                sr = sv.row;
                er = sv.row;
            }

            if (sv.column == -998) {
                sc = -1;
                ec = Integer.MAX_VALUE;
            }
            else if (sv.column == -997) {
                sc = 0;
                ec = Integer.MAX_VALUE;
            }
            else {
                sc = sv.column;
                ec = sv.column;
            }

            v.addElement(new CellRangeValue(sr, sc, er, ec, sv.value));
        }
        return compressRanges(v);
    }

    /**
     * Finds the first mergeable pair, scanning from the end, folds the later range into the
     * earlier one and restarts, until no pair merges; an empty or single-element list comes back
     * unchanged. Example: (row 2, column 3) and (row 2, column 4) with the same value have equal
     * row spans and adjacent columns, so they become row 2, columns 3..4.
     */
    private Vector compressRanges(Vector input) {
        if (input.size() == 1)
            return input;

        for (int i = input.size()-1; i > 0; i--) {
            CellRangeValue cr2 = (CellRangeValue)input.elementAt(i);
            for (int j = i; j > 0; j--) {
                CellRangeValue cr1 = (CellRangeValue)input.elementAt(j-1);
                if (isCombinable(cr1, cr2)) {
                    addRange(cr1, cr2);
                    // Removing index i is valid because cr1 sits at j-1 < i, so the merged range
                    // keeps its earlier position; the restart avoids walking shifted indices.
                    input.removeElementAt(i);
                    return compressRanges(input);
                }
            }
        }
        return input;
    }

    private boolean isCombinable(CellRangeValue cr1, CellRangeValue cr2) {
        // The values must be the same object, the ranges must share one span exactly, and they
        // must touch end-to-start on the other axis. With an end of Integer.MAX_VALUE, end+1
        // overflows to Integer.MIN_VALUE, so a full span is never adjacent along its own axis.
        if (cr1.value != cr2.value)
            return false;

        if (cr1.start_row == cr2.start_row && cr1.end_row == cr2.end_row) {
            if ((cr1.end_column + 1 == cr2.start_column) ||
                (cr2.end_column + 1 == cr1.start_column)) {
                return true;
            }
        }
        if (cr1.start_column == cr2.start_column && cr1.end_column == cr2.end_column) {
            if ((cr1.end_row + 1 == cr2.start_row) ||
                (cr2.end_row + 1 == cr1.start_row)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes the bounding box into cr1; because isCombinable allows only adjacent ranges with an
     * identical other span, the box covers exactly the two ranges.
     */
    private void addRange(CellRangeValue cr1, CellRangeValue cr2) {
        cr1.start_row = Math.min(cr1.start_row, cr2.start_row);
        cr1.start_column = Math.min(cr1.start_column, cr2.start_column);
        cr1.end_row = Math.max(cr1.end_row, cr2.end_row);
        cr1.end_column = Math.max(cr1.end_column, cr2.end_column);
    }

    @Override
    public Object getValue(int row, int column) {
        int pos = find(row, column);
        return (pos == -999 ? null : ((SeriesValue)elementAt(pos)).value);
    }

    @Override
    public boolean setValue(int row, int column, Object value) {
        // Setting (-1,-1) is split into a whole-column -1 entry (-998,-1) and a whole-row -1 entry
        // (-1,-998); it returns true only if both calls changed something.
        if (row == -1 && column == -1) {
            boolean b1 = setValue(-998, -1, value);
            boolean b2 = setValue(-1, -998, value);
            return (b1 & b2);
        }

        // Remove non-required duplicates

        // Everything
        if (row == -998 && column == -998) {
            removeAllElements();
            last_index = -999;
        }

        // All cells
        else if (row == -997 && column == -997) {
            // Removal loops run backward so that removeElementAt does not shift entries that are
            // still to be visited.
            for (int e = size()-1; e >= 0; e--) {
                SeriesValue sv = (SeriesValue)elementAt(e);

                // Drops entries confined to cells, where each axis is -997 or an index of 0 or
                // more; label (-1) entries and -998 wildcard entries stay.
                if ((sv.column == -997 || sv.column > -1) &&
                    (sv.row    == -997 || sv.row > -1)) {
                    removeElementAt(e);
                }
            }
            last_index = -999;
        }

        // Whole Column
        else if (row == -998) {
            for (int e = size()-1; e >= 0; e--) {
                SeriesValue sv = (SeriesValue)elementAt(e);

                // Every entry in this column goes, because the new whole-column entry, appended
                // last, would match first for every row of it.
                if (sv.column == column) {
                    removeElementAt(e);
                }
            }
            last_index = -999;
        }

        // All rows in column
        else if (row == -997) {
            for (int e = size()-1; e >= 0; e--) {
                SeriesValue sv = (SeriesValue)elementAt(e);

                // Keeps the column's label-row entry (row -1), which a -997 row does not cover;
                // every other entry of the column, -998 rows included, is removed.
                if (sv.row != -1 && sv.column == column) {
                    removeElementAt(e);
                }
            }
            last_index = -999;
        }

        // Whole row
        else if (column == -998) {
            for (int e = size()-1; e >= 0; e--) {
                SeriesValue sv = (SeriesValue)elementAt(e);

                if (sv.row == row) {
                    removeElementAt(e);
                }
            }
            last_index = -999;
        }

        // All columns in row
        else if (column == -997) {
            for (int e = size()-1; e >= 0; e--) {
                SeriesValue sv = (SeriesValue)elementAt(e);

                // Keeps the row's label-column entry (column -1), which a -997 column does not
                // cover.
                if (sv.row == row && sv.column != -1) {
                    removeElementAt(e);
                }
            }
            last_index = -999;
        }

        // Each wildcard branch above has already removed the entry with exactly these indices, so
        // wildcard sets always append; only plain indices can find a duplicate here.
        int i = findExact(row, column);

        // We got a dupe here, just replace the value
        if (i >= 0 && i < size()) {
            SeriesValue v = (SeriesValue)elementAt(i);
            // An existing entry that is not last moves to the end so that it wins the
            // reverse-order lookup; this counts as a change even when the value is equal.
            if ((i < size() - 1)) {
                Object temp = elementAt(i);
                removeElementAt(i);
                addElement(temp);
            }
            else if (v.eqValue(value)) {
                return false;
            }

            SeriesValue v2 = (SeriesValue)elementAt(size() - 1);
            v2.value = value;
        }

        // Add new item
        else {
            // New entries are appended, which gives them the highest precedence.
            addElement(new SeriesValue(row, column, value));
        }
        last_index = -999;
        return true;
    }

    @Override
    public boolean setValue(int start_row, int start_column, int end_row, int end_column, Object value) {
        int sr = start_row;
        int er = end_row;

        // Full spans are stored as single wildcard entries instead of looping to
        // Integer.MAX_VALUE. Example: rows 0..MAX with columns 2..3 makes two calls,
        // setValue(-997,2) and setValue(-997,3).
        if ((sr == -1) && (er == Integer.MAX_VALUE)) {
            er = sr = -998;
        }
        else if ((sr == 0) && (er == Integer.MAX_VALUE)) {
            er = sr = -997;
        }

        int sc = start_column;
        int ec = end_column;
        if ((sc == -1) && (ec == Integer.MAX_VALUE)) {
            ec = sc = -998;
        }
        else if ((sc == 0) && (ec == Integer.MAX_VALUE)) {
            ec = sc = -997;
        }

        // A range that starts at the (-1,-1) corner but is larger than it skips that corner, since
        // setValue(-1,-1) would spread the value over the whole label row and label column.
        boolean disallowLabelLabel = false;
        if (sr == -1 && sc == -1 && (er != -1 || ec != -1)) {
            disallowLabelLabel = true;
        }

        for (int r = sr; r <= er; r++) {
            for (int c = sc; c <= ec; c++) {
                if (r == -1 && c == -1 && disallowLabelLabel)
                    continue;
                setValue(r, c, value);
            }
        }
        // Returns true whether or not any single call changed something.
        return true;
    }

    @Override
    public boolean setValue(JCCellRange cr, Object value) {
        return setValue(cr.start_row, cr.start_column, cr.end_row, cr.end_column, value);
    }

    /**
     * Exact match, so a wildcard matches only the same marker; a null element never matches.
     */
    private static boolean eqCell(Object value, int row, int column) {
        if (value != null) {
            if ((((SeriesValue)value).row == row) && (((SeriesValue)value).column == column)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A stored -998 matches any requested index, including -1 and the markers themselves; a stored
     * -997 matches requested indices of 0 or more, and -997 itself.
     */
    private boolean eqCell(int i, int row, int column) {
        SeriesValue v = (SeriesValue)elementAt(i);

        boolean row_equal = (v.row == row) || (v.row == -998) || ((row >= 0) && (v.row == -997));
        if (row_equal) {
            if ((v.column == column) || (v.column == -998) || ((column >= 0) && (v.column == -997))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the newest entry stored with exactly these indices, trying the cached index first,
     * or -999 when there is none.
     */
    private int findExact(int row, int column) {
        int i;
        if (((i = last_index) != -999) &&
            eqCell(elementAt(i), row, column))
            return i;

        for (i = size() - 1; i >= 0; i--) {
            if (eqCell(elementAt(i), row, column)) {
                return i;
            }
        }
        return -999;
    }

    /**
     * Deletes only an exact entry; wildcard entries that cover the cell stay.
     */
    protected void remove(int row, int column) {
        int pos;
        if ((pos = findExact(row, column)) != -999) {
            removeAt(pos);
        }
    }

    private void removeAt(int pos) {
        if (pos < size()) {
            removeElementAt(pos);
            last_index = -999;
        }
    }

    /**
     * The cache is used only when its entry has exactly the requested indices. Otherwise the
     * newest wildcard-aware match is found and cached, and a miss clears the cache.
     */
    private int find(int row, int column) {
        int i;
        if (((i = last_index) != -999) && (i < size()) &&
            (((SeriesValue)elementAt(i)).row == row) &&
            (((SeriesValue)elementAt(i)).column == column)) {
            return i;
        }

        // Start searching from the end of the list.
        for (i = size() - 1; i >= 0;i--) {
            if (eqCell(i, row, column)) {
                last_index = i;
                return i;
            }
        }
        last_index = -999;
        return -999;
    }

    private boolean containsValue(Object value) {
        for (int i = 0; i < size(); i++) {
            if (((SeriesValue)elementAt(i)).value.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private Object getValue(int pos) {
        if (pos >= size()) {
            return null;
        }
        return ((SeriesValue)elementAt(pos)).value;
    }

    @Override
    public void moveColumns(int start_column, int num_columns, int destination) {
        last_index = -999;
        for (int i = 0; i < size(); i++) {
            SeriesValue s = (SeriesValue)elementAt(i);
            s.column = adjust(s.column, start_column, num_columns, destination);
        }
    }

    @Override
    public void moveRows(int start_row, int num_rows, int destination) {
        last_index = -999;
        for (int i = 0; i < size(); i++) {
            SeriesValue s = (SeriesValue)elementAt(i);
            s.row = adjust(s.row, start_row, num_rows, destination);
        }
    }

    @Override
    public void remapColumns(int[] new_positions) {
        last_index = -999;
        for (int i = 0; i < size(); i++) {
            SeriesValue s = (SeriesValue)elementAt(i);
            // Only indices from 0 to below the array length are remapped; labels, wildcard markers
            // and larger indices keep their value.
            if ((s.column >= 0) && (s.column < new_positions.length))
                s.column = new_positions[s.column];
        }
    }

    @Override
    public void remapRows(int[] new_positions) {
        last_index = -999;
        for (int i = 0; i < size(); i++) {
            SeriesValue s = (SeriesValue)elementAt(i);
            if ((s.row >= 0) && (s.row < new_positions.length))
                s.row = new_positions[s.row];
        }
    }

    @Override
    public void shiftColumn(int start_column, int num_columns, int direction) {
        last_index = -999;
        // Runs backward because entries are deleted in place. A positive direction moves columns
        // at or after start_column right by num_columns. Otherwise columns in [start_column,
        // start_column+num_columns) are deleted and later ones move left; with start 2 and count
        // 3, columns 2..4 go and 7 becomes 4.
        for (int i = size() - 1; i >= 0; i--) {
            SeriesValue s = (SeriesValue)elementAt(i);
            if (direction > 0) {
                if (s.column >= start_column) {
                    s.column += num_columns;
                }
            }
            else {
                if (s.column >= start_column &&
                    s.column < start_column + num_columns) {
                    removeElementAt(i);
                }
                else if (s.column >= start_column + num_columns) {
                    s.column -= num_columns;
                }
            }
        }
    }

    @Override
    public void shiftRow(int start_row, int num_rows, int direction) {
        last_index = -999;
        // Same rules as shiftColumn, applied to row indices.
        for (int i = size() - 1; i >= 0; i--) {
            SeriesValue s = (SeriesValue)elementAt(i);
            if (direction > 0) {
                 if (s.row >= start_row) {
                     s.row += num_rows;
                 }
            }
            else {
                if (s.row >= start_row &&
                    s.row < start_row + num_rows) {
                    removeElementAt(i);
                }
                else if (s.row >= start_row + num_rows) {
                    s.row -= num_rows;
                }
            }
        }
    }

    @Override
    public void swapColumns(int column1, int column2) {
        last_index = -999;
        for (int i = 0; i < size(); i++) {
            SeriesValue s = (SeriesValue)elementAt(i);
            s.column = swap(s.column, column1, column2);
        }
    }

    @Override
    public void swapRows(int row1, int row2) {
        last_index = -999;
        for (int i = 0; i < size(); i++) {
            SeriesValue s = (SeriesValue)elementAt(i);
            s.row = swap(s.row, row1, row2);
        }
    }

    /**
     * Moves the block [source, source+amount) and shifts whatever lies between. Source after
     * destination: source 5, amount 2, destination 1 sends 5,6 to 1,2 and 1..4 to 3..6. Otherwise
     * the block ends just before destination: source 1, amount 2, destination 6 sends 1,2 to 4,5
     * and 3..5 to 1..3. Indices outside these spans return unchanged.
     */
    private int adjust(int value, int source, int amount, int destination) {
        if (source > destination) {
            if (value >= destination && value < source) {
                value += amount;
            }
            else if (value >= source && value < source+amount) {
                value -= (source - destination);
            }
        }
        else {
            if (value >= source + amount && value < destination) {
                value -= amount;
            }
            else if (value >= source && value < source+amount) {
                value += (destination - source - amount);
            }
        }
        return value;
    }

    private int swap(int value, int position1, int position2) {
        if (value == position1) {
            return position2;
        }
        else if (value == position2) {
            return position1;
        }
        else {
            return value;
        }
    }

    /**
     * One stored setting: a row and a column, each a real index, -1, or one of the -998 and -997
     * wildcards, plus its value. The renumbering methods change the fields in place.
     */
    class SeriesValue implements Serializable {
        int row, column;
        Object value;

        SeriesValue(int row, int column, Object value) {
            this.row = row;
            this.column = column;
            this.value = value;
        }

        /**
         * Null-aware equality that setValue uses to detect an unchanged value.
         */
        boolean eqValue(Object other) {
            if (value != null) {
                return (other != null) ? value.equals(other) : false;
            }
            else {
                return (other == null);
            }
        }

        @Override
        public String toString() {
            return "R"+row+"C"+column+" value="+value;
        }
    }
}
