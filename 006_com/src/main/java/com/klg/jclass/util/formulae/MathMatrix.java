package com.klg.jclass.util.formulae;

/**
 * This class encapsulates a variable number of rows, columns and the individual values of a matrix.
 */
public class MathMatrix extends MathValue {

    /**
     * Cells hold only Integer or Double. The constructors and setValueAt store no other type, and
     * they pad short rows with zeros.
     */
    protected Number[][] realValues = null;
    protected int rows = 0;
    protected int columns = 0;

    /**
     * Constructs a 3x3 MathMatrix object filled with zeros
     */
    public MathMatrix() {
        final int DEFAULT_SIZE = 3;
        rows = DEFAULT_SIZE;
        columns = DEFAULT_SIZE;
        realValues = new Number[DEFAULT_SIZE][DEFAULT_SIZE];
        for (int i=0; i < DEFAULT_SIZE; i++) {
            for (int j=0; j < DEFAULT_SIZE; j++) {
                realValues[i][j] = new Double(0.0);
            }
        }
    }

    /**
     * Constructs a MathMatrix with the given data
     * @param values the double array used to construct the MathMatrix
     */
    public MathMatrix(double[][] values) {
        // Ragged input is accepted: columns becomes the longest row length, and shorter rows are
        // padded with Double zeros. Example: {{1,2},{3}} gives a 2x2 matrix whose second row is
        // 3.0, 0.0.
        rows = values.length;
        for (int i=0; i < rows; i++) {
            if (values[i].length > columns) {
                columns = values[i].length;
            }
        }
        realValues = new Number[rows][columns];
        for (int i=0; i < rows; i++) {
            for (int j=0; j < values[i].length; j++) {
                realValues[i][j] = new Double(values[i][j]);
            }
            if (values[i].length < columns) {
                for (int j=values[i].length; j < columns; j++) {
                    realValues[i][j] = new Double(0.0);
                }
            }
        }
    }

    /**
     * Constructs a MathMatrix with the given data
     * @param values the integer array used to construct the MathMatrix
     */
    public MathMatrix(int[][] values) {
        rows = values.length;
        for (int i=0; i < rows; i++) {
            if (values[i].length > columns) {
                columns = values[i].length;
            }
        }
        realValues = new Number[rows][columns];
        for (int i=0; i < rows; i++) {
            for (int j=0; j < values[i].length; j++) {
                realValues[i][j] = new Integer(values[i][j]);
            }
            if (values[i].length < columns) {
                for (int j=values[i].length; j < columns; j++) {
                    realValues[i][j] = new Integer(0);
                }
            }
        }
    }

    /**
     * Constructs a MathMatrix with the given data
     * @param values the Number array used to construct the MathMatrix
     */
    public MathMatrix(Number[][] values) {
        rows = values.length;
        for (int i=0; i < rows; i++) {
            if (values[i].length > columns) {
                columns = values[i].length;
            }
        }
        realValues = new Number[rows][columns];
        for (int i=0; i < rows; i++) {
            for (int j=0; j < values[i].length; j++) {
                // cloneNumber keeps Integers and stores any other Number type as a Double. A null
                // cell throws NullPointerException. Padding in this constructor uses Integer
                // zeros.
                realValues[i][j] = cloneNumber(values[i][j]);
            }
            if (values[i].length < columns) {
                for (int j=values[i].length; j < columns; j++) {
                    realValues[i][j] = new Integer(0);
                }
            }
        }
    }

    /**
     * Not supported; a matrix cannot be returned as a scalar
     * @throws UnsupportedOperationException always
     */
    public Number numberValue() {
        throw new UnsupportedOperationException("Can't return a matrix as a scalar");
    }

    /**
     * Not supported; a matrix cannot be returned as a vector
     * @throws UnsupportedOperationException always
     */
    public Number[] vectorValue() {
        throw new UnsupportedOperationException("Can't return a matrix as a vector");
    }

    /**
     * Get the MathMatrix as a Number[][]
     * @return the MathMatrix as a Number[][]
     */
    public Number[][] matrixValue() {
        // Returns the internal array, not a copy. Writes through it change this matrix and skip
        // the Integer/Double conversion.
        return realValues;
    }

    /**
     * Get the MathScalar Expression at the specified location in the MathMatrix.
     * @param row the row in the MathMatrix for the MathScalar
     * @param column the column in the MathMatrix for the MathScalar
     * @return the MathScalar Expression at the specified location in the MathMatrix
     */
    public Expression getValueAt(int row, int column) {
        if (row < 0 || row >= rows) {
            throw new ArrayIndexOutOfBoundsException("MathMatrix index " + row + " is out of range [0.." + (rows-1) + "]");
        }
        if (column < 0 || column >= columns) {
            throw new ArrayIndexOutOfBoundsException("MathMatrix index " + column + " is out of range [0.." + (columns-1) + "]");
        }
        return new MathScalar(realValues[row][column]);
    }

    /**
     * Set the MathScalar Expression at the specified location in the MathMatrix.
     * @param row the row in the MathMatrix for the MathScalar
     * @param column the column in the MathMatrix for the MathScalar
     * @param value  the Number for the MathScalar
     */
    public void setValueAt(int row, int column, Number value) {
        if (row < 0 || row >= rows) {
            throw new ArrayIndexOutOfBoundsException("MathMatrix index " + row + " is out of range [0.." + (rows-1) + "]");
        }
        if (column < 0 || column >= columns) {
            throw new ArrayIndexOutOfBoundsException("MathMatrix index " + column + " is out of range [0.." + (columns-1) + "]");
        }
        realValues[row][column] = cloneNumber(value);
    }

    /**
     * Only Integer keeps its type. Long, Float and other Numbers become Double.
     */
    private Number cloneNumber(Number n) {
        if (n instanceof Integer) {
            return new Integer(n.intValue());
        }
        else {
            return new Double(n.doubleValue());
        }
    }

    /**
     * Returns a String representing the MathMatrix and its contents
     * @return a String representing the MathMatrix and its contents
     */
    public String toString() {
        int longest = 0;
        int[] sblen = new int[rows];
        final String padString = "                         ";

        StringBuffer[] sb = new StringBuffer[rows];
        int i;
        for (i=0; i < rows; i++) {
            sb[i] = new StringBuffer();
        }

        // Columns are built right to left. Each cell is prepended, then every row is padded to one
        // more than the longest row so far. All rows stay the same length, and the cells of each
        // column line up on the right.
        for (int j = columns - 1; j >= 0; j--) {
            for (i=0; i < rows; i++) {
                sb[i].insert(0, realValues[i][j].toString());
                sblen[i] = sb[i].length();
                if (sblen[i] > longest) {
                    longest = sblen[i];
                }
            }
            for (i=0; i < rows; i++) {
                int pad = (longest - sblen[i]) + 1;
                // pad is cut from the 25-space padString, so cells in one column may differ in
                // width by at most 24 characters.
                sb[i].insert(0, padString.substring(0, pad));
            }
        }
        for (i=0; i < rows; i++) {
            sb[i].insert(0, "|");
            sb[i].append(" |\n");
        }
        StringBuffer top = new StringBuffer("--");
        // The border is made longest+2 characters wide between the dashes, matching the row width
        // of longest+4. Example: longest 7 gives an 11-character border, and each row is "|" plus
        // 8 characters plus " |".
        while (top.length() + padString.length() < longest+2) {
            top.append(padString);
        }
        top.append(padString.substring(0, (longest+2)-top.length()));
        top.append("--");

        StringBuffer output = new StringBuffer();
        output.append(top);
        output.append("\n");
        for (i=0; i < rows; i++) {
            output.append(sb[i]);
        }
        output.append(top);
        return output.toString();
    }
}
