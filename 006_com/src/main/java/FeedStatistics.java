/*
 * Computes statistics over a list of string-array rows whose field 0 is an integer type code:
 * type-1 rows fill a StringPairList, and type-2 rows are grouped by field 1 into DataRecord
 * objects. The constructor runs five passes in a fixed order. loadRows builds cache and entries,
 * and computeMinMax reads cache or falls back to the raw rows. buildMatrix turns entries into a
 * difference matrix with per-row totals, computeTotals sums field 2 of type-2 rows, and
 * computeExtremes picks the totals rows with the smallest and largest sums. The getters expose
 * these precomputed results, and selectValues extracts one column of type-2 rows as an x/y series.
 */
import java.util.Vector;

public class FeedStatistics {
    /**
     * Built once at class load through decode; selectValues compares its argument against these
     * three entries to choose a row field.
     */
    private static String[] keys = new String[] { decode(""), decode(""), decode("") };
    private DataRecord current = null;
    private StringPairList cache = null;
    /**
     * DataRecord objects built from type-2 rows; after each update loadRows moves the touched
     * record to the end.
     */
    private Vector entries = null;
    /**
     * One row per entry: column 0 holds the version, the following columns hold second-minus-first
     * differences, and the rest is zero padding.
     */
    private double[][] matrix;
    /**
     * One row per matrix row, holding the version and the sum of that row's remaining columns.
     */
    private double[][] totals;
    /**
     * References to rows of totals, not copies; both stay null when there are no entries.
     */
    private double[] minRow;
    private double[] maxRow;
    private double minValue;
    private double maxValue;
    private Vector rows = null;
    /**
     * Running sum from computeMinMax, later divided in getAverage.
     */
    private double sum = 0.00D;
    private double currentValue = 0.00D;
    private double typeTwoSum = 0.00D;
    private double typeTwoCount = 0.00D;
    private double totalSum = 0.00D;
    /**
     * Counts the type-2 rows seen in computeMinMax's fallback pass.
     */
    private double rowCount = 0.00D;

    public FeedStatistics(Vector rows) {
        this.rows = rows;
        // Each pass needs the previous one: computeMinMax reads cache, buildMatrix reads entries,
        // and computeExtremes reads totals, so this order must be kept.
        loadRows();
        computeMinMax();
        buildMatrix();
        computeTotals();
        computeExtremes();
    }

    /** Reverses the XOR masking of the stored key strings. */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int idx = 0; idx < chars.length; idx++) {
            int mask;
            // The mask cycles through five values by position, so characters 0 and 5 share one;
            // because XOR is its own inverse, the same routine both masks and unmasks.
            switch (idx % 5) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 105;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Any row whose field 0 does not parse as an integer makes Integer.valueOf throw
     * NumberFormatException, and rows with other type codes are ignored. Calling this again
     * replaces the earlier cache and entries.
     */
    public void loadRows() {
        cache = new StringPairList();
        // The number is only an initial capacity; the Vector still grows past it.
        entries = new Vector(100000);
        for (int rc = 0; rc < this.rows.size(); rc++) {
            String[] row = (String[]) this.rows.elementAt(rc);
            if (Integer.valueOf(row[0]).intValue() == 1) {
                cache.add(row[1], row[2]);
            }
            if (Integer.valueOf(row[0]).intValue() == 2) {
                // The first type-2 row has nothing to search, so it always starts a new record.
                if (entries.isEmpty()) {
                    this.current = new DataRecord(row[1]);
                } else {
                    // take a record with the same version out of the list, or start a new one
                    this.current = null;
                    int version = Integer.valueOf(row[1]).intValue();
                    for (int idx = 0; idx < entries.size(); idx++) {
                        if (((DataRecord) entries.elementAt(idx)).getVersion() == version) {
                            this.current = (DataRecord) entries.elementAt(idx);
                            entries.removeElementAt(idx);
                        }
                    }
                    if (this.current == null) {
                        this.current = new DataRecord(row[1]);
                    }
                }
                // Fields 2, 3 and 4 go into the record's three lists; buildMatrix later pairs the
                // first and second lists by index.
                this.current.addFirst(row[2]);
                this.current.addSecond(row[3]);
                this.current.addDouble(row[4]);
                // Re-adding puts the record last, so versions arriving as 3, 5, 3 leave entries
                // ordered 5, 3.
                entries.addElement(this.current);
            }
        }
    }

    /**
     * When cache has values, min, max and sum come from them and the method returns early.
     * Otherwise they come from field 3 of type-2 rows, parsed as an integer, and rowCount is
     * incremented for each such row.
     */
    public void computeMinMax() {
        this.minValue = 0.00D;
        this.maxValue = 0.00D;
        int rc;
        if (cache != null) {
            if (cache.size() > 0) {
                // Seeding from element 0 keeps the 0.0 starting values out of the cache result.
                this.minValue = cache.getValue(0);
                this.maxValue = cache.getValue(0);
                for (rc = 0; rc < cache.size(); rc++) {
                    this.currentValue = cache.getValue(rc);
                    if (this.minValue > this.currentValue) {
                        this.minValue = this.currentValue;
                    }
                    if (this.maxValue < this.currentValue) {
                        this.maxValue = this.currentValue;
                    }
                    this.sum += this.currentValue;
                }
                return;
            }
        }
        for (rc = 0; rc < this.rows.size(); rc++) {
            String[] row = (String[]) this.rows.elementAt(rc);
            if (Integer.valueOf(row[0]).intValue() == 2) {
                this.currentValue = Integer.valueOf(row[3]).intValue();
                if (this.currentValue < this.minValue) {
                    this.minValue = this.currentValue;
                }
                if (this.currentValue > this.maxValue) {
                    this.maxValue = this.currentValue;
                    // Only the row at index 0 resets minValue when it raises the max; values 5
                    // then 7 starting at index 0 give min 5 and max 7, while all-positive data
                    // starting at another index keeps min at 0.
                    if (rc == 0) {
                        this.minValue = this.maxValue;
                    }
                    this.sum += this.currentValue;
                } else {
                    this.sum += this.currentValue;
                }
                this.rowCount += 1.00D;
            }
        }
    }

    public void buildMatrix() {
        int maxLength = 0;
        // This local shadows the cache field and holds one int array per entry.
        Vector cache = new Vector(entries.size());
        for (int rc = 0; rc < entries.size(); rc++) {
            DataRecord record = (DataRecord) entries.elementAt(rc);
            // The length follows the record's third list, plus one slot for the version; slots
            // that are not written stay 0.
            int[] values = new int[record.doubleCount() + 1];
            values[0] = record.getVersion();
            for (int count = 0; count < record.secondCount(); count++) {
                // firstAt must accept every index below secondCount.
                values[(count + 1)] = record.secondAt(count) - record.firstAt(count);
            }
            cache.addElement(values);
        }
        for (int rc = 0; rc < cache.size(); rc++) {
            int length = ((int[]) cache.elementAt(rc)).length;
            if (maxLength < length) {
                maxLength = length;
            }
        }
        // The width is maxLength plus one, but the loop fills only maxLength columns, so the last
        // column is always 0.0.
        this.matrix = new double[cache.size()][maxLength + 1];
        for (int rc = 0; rc < cache.size(); rc++) {
            int[] values = (int[]) cache.elementAt(rc);
            for (int col = 0; col < maxLength; col++) {
                if (col >= values.length) {
                    this.matrix[rc][col] = 0.00D;
                } else {
                    this.matrix[rc][col] = values[col];
                }
            }
        }
        this.totals = new double[this.matrix.length][2];
        for (int rc = 0; rc < this.matrix.length; rc++) {
            this.totals[rc][0] = this.matrix[rc][0];
            for (int count = 1; count < this.matrix[rc].length; count++) {
                // Rows start at 0.0, so a version 7 row with differences 4 and -1 ends as totals
                // row [7, 3].
                this.totals[rc][1] += this.matrix[rc][count];
            }
        }
    }

    /**
     * Feeds getAverageValue; field 2 is parsed as a double, so decimal text is accepted here.
     */
    public void computeTotals() {
        for (int rc = 0; rc < this.rows.size(); rc++) {
            String[] row = (String[]) this.rows.elementAt(rc);
            if (Integer.valueOf(row[0]).intValue() == 2) {
                this.typeTwoCount += 1.00D;
                this.typeTwoSum += Double.valueOf(row[2]).doubleValue();
            }
        }
    }

    public void computeExtremes() {
        // With no entries, minRow and maxRow stay null and totalSum stays 0.
        if (this.totals.length == 0) {
            return;
        }
        this.minRow = this.totals[0];
        this.maxRow = this.totals[0];
        for (int rc = 0; rc < this.totals.length; rc++) {
            // Strict comparisons keep the earliest row when sums tie.
            if (this.minRow[1] > this.totals[rc][1]) {
                this.minRow = this.totals[rc];
            }
            if (this.maxRow[1] < this.totals[rc][1]) {
                this.maxRow = this.totals[rc];
            }
            this.totalSum += this.totals[rc][1];
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public double getMin() {
        return this.minValue;
    }

    public double getMax() {
        return this.maxValue;
    }

    /**
     * The checks run case-insensitively in the order keys[0], keys[2], keys[1], so equal keys
     * resolve to the earlier branch; an unmatched key selects field 3. A null key throws
     * NullPointerException. The result is 2 by n: row 0 holds the indices 0 to n-1, and row 1
     * holds the chosen field of each type-2 row.
     */
    public double[][] selectValues(String key) {
        int attr = 1;
        if (key.compareToIgnoreCase(keys[0]) == 0) {
            attr = 1;
        } else if (key.compareToIgnoreCase(keys[2]) == 0) {
            attr = 4;
        } else if (key.compareToIgnoreCase(keys[1]) == 0) {
            attr = 2;
        } else {
            attr = 3;
        }
        Vector data = new Vector();
        for (int rc = 0; rc < this.rows.size(); rc++) {
            String[] row = (String[]) this.rows.elementAt(rc);
            if (Integer.valueOf(row[0]).intValue() == 2) {
                data.addElement(row[attr]);
            }
        }
        double[][] result = new double[2][data.size()];
        for (int rc = 0; rc < data.size(); rc++) {
            result[0][rc] = rc;
            result[1][rc] = Double.valueOf((String) data.elementAt(rc)).doubleValue();
        }
        return result;
    }

    /**
     * Divides by cache.size() when computeMinMax used the cache, and by rowCount otherwise; with
     * neither, 0.0/0.0 yields NaN.
     */
    public double getAverage() {
        if ((cache != null) && (cache.size() > 0)) {
            return this.sum / cache.size();
        }
        return this.sum / this.rowCount;
    }

    public double[] getMinRow() {
        return this.minRow;
    }

    public double[] getMaxRow() {
        return this.maxRow;
    }

    public double getAverageTotal() {
        // totals has one row per entry, so the divisor matches the number of summed rows.
        return this.totalSum / getEntryCount();
    }

    public double getAverageValue() {
        return this.typeTwoSum / this.typeTwoCount;
    }

    public double[][] getMatrix() {
        // Returns the internal array itself, so caller changes show up in later reads.
        return this.matrix;
    }

    public double[][] getTotals() {
        return this.totals;
    }
}
