package com.klg.jclass.util.formulae;

/**
 * This class models a standard math matrix, which is a two-dimensional
 * array of numbers.
 */
public class MathMatrix
    extends MathValue
{
    /** The actual data values, in row-major order. */
    protected Number [][] realValues = (Number [][]) null;
    /** The number of rows in the matrix. */
    protected int rows = 0; 
    /** The number of columns in the matrix. */
    protected int columns = 0; 

    /** Default No-Arg constructor..creates a 3x3 matrix with all values zeroed. */
    public MathMatrix () {
        // The default is a 3x3 matrix of Double zeros.
        final int DEFAULT_SIZE = 3;

        rows = DEFAULT_SIZE;
        columns = DEFAULT_SIZE;
        realValues = new Number [DEFAULT_SIZE][DEFAULT_SIZE];

        for (int i=0; i<DEFAULT_SIZE; i++)
            for (int j=0; j<DEFAULT_SIZE; j++)
                realValues[i][j] = new Double(0);
    }

    /** One-Arg Constructor..builds a matrix based on a double array. */
    public MathMatrix (double [][] values) {
        // Columns are set by the widest row, and shorter rows are padded with zeros. For example,
        // {{1,2},{3}} gives a 2x2 matrix whose second row is 3.0, 0.0. An empty outer array gives
        // a 0x0 matrix.
        rows = values.length;

        // Find the widest row and set the number of columns to hold it.
        for (int i=0; i<rows; i++)
            if (values[i].length>columns)
                columns = values[i].length;

        realValues = new Number [rows][columns];

        // Now fill the row-major array.
        for (int i=0; i<rows; i++) {
            int j=0;

            // Copy the values we are given.
            for (; j<values[i].length; j++)
                realValues[i][j] = new Double(values[i][j]);

            // Pad out with zeros if this row needs it.
            if (values[i].length<columns) {
                for (; j<columns; j++)
                    realValues[i][j] = new Double(0);
            }
        }
    }

    /** One-Arg Constructor..builds a matrix based on an int array. */
    public MathMatrix (int [][] values) {
        // This follows the same shape rules as the double form, but the values and padding are
        // Integers.
        rows = values.length;

        // Find the widest row and set the number of columns to hold it.
        for (int i=0; i<rows; i++)
            if (values[i].length>columns)
                columns = values[i].length;

        realValues = new Number [rows][columns];

        // Now fill the row-major array.
        for (int i=0; i<rows; i++) {
            int j=0;

            // Copy the values we are given.
            for (; j<values[i].length; j++)
                realValues[i][j] = new Integer(values[i][j]);

            // Pad out with zeros if this row needs it.
            if (values[i].length<columns) {
                for (; j<columns; j++)
                    realValues[i][j] = new Integer(0);
            }
        }
    }

    /** One-Arg Constructor..builds a matrix based on a Number array. */
    public MathMatrix (Number [][] values) {
        rows = values.length;

        // Find the widest row and set the number of columns to hold it.
        for (int i=0; i<rows; i++)
            if (values[i].length>columns)
                columns = values[i].length;

        realValues = new Number [rows][columns];

        // Now fill the row-major array.
        for (int i=0; i<rows; i++) {
            // Values go through cloneNumber, so any non-Integer becomes a Double, while padding
            // uses Integer zeros.
            int j=0;

            // Copy the values we are given.
            for (; j<values[i].length; j++)
                realValues[i][j] = cloneNumber(values[i][j]);

            // Pad out with zeros if this row needs it.
            if (values[i].length<columns) {
                for (; j<columns; j++)
                    realValues[i][j] = new Integer(0);
            }
        }
    }

    /** Not supported: a matrix cannot be returned as a scalar. */
    public Number numberValue() {
        throw new UnsupportedOperationException("Can't return a matrix as a scalar");
    }

    /** Not supported: a matrix cannot be returned as a vector. */
    public Number [] vectorValue() {
        throw new UnsupportedOperationException("Can't return a matrix as a vector");
    }

    /** Return the values of the matrix. */
    public Number [][] matrixValue() {
        // This returns the internal array itself, so writes to it change this matrix without the
        // range checks or copying of setValueAt.
        return realValues;
    }

    /**
     * Return the current value at the indicated element as a MathScalar
     * object.
     */
    public Expression getValueAt(int row, int column) {
        // Rows and columns are checked separately, so the message names the index that is out of
        // range.
        if (row<0 || row >= rows)
            throw new ArrayIndexOutOfBoundsException(
                "MathMatrix index "+row+" is out of range [0.."+(rows-1)+"]");
        if (column<0 || column >= columns)
            throw new ArrayIndexOutOfBoundsException(
                "MathMatrix index "+column+" is out of range [0.."+(columns-1)+"]");

        // MathScalar copies the number, so the returned value does not alias this cell.
        return new MathScalar(realValues[row][column]);
    }

    /** Set the current value at the indicated element. */
    public void setValueAt(int row, int column, Number value) {
        if (row<0 || row >= rows)
            throw new ArrayIndexOutOfBoundsException(
                "MathMatrix index "+row+" is out of range [0.."+(rows-1)+"]");
        if (column<0 || column >= columns)
            throw new ArrayIndexOutOfBoundsException(
                "MathMatrix index "+column+" is out of range [0.."+(columns-1)+"]");

        // Storing a copy normalises the value. For example, a Long 5 is stored as Double 5.0.
        realValues[row][column] = cloneNumber(value);
    }

    /** Make a clone of the number given so that we get proper value semantics. */
    private Number cloneNumber (Number n) {
        // Only Integer keeps its type; every other Number becomes a Double. A null argument throws
        // NullPointerException from doubleValue().
        return (n instanceof Integer)
            ? new Integer(n.intValue())
            : new Double(n.doubleValue());
    }

    /** Stringize the Matrix by unrolling the row major order and displaying. */
    public String toString() {
        int longest = 0;
        int [] sblen = new int [rows];
        final String padString = "                         ";
        StringBuffer [] sb = new StringBuffer [rows];

        // Create string buffers to hold contents.
        int i;
        for (i=0; i<rows; i++)
            sb[i] = new StringBuffer();

        // Convert the column values for each row into a token.
        for (int j=columns-1; j>=0; j--) {
            for (i=0; i<rows; i++) {
                // Columns are handled from last to first, each inserted at the front, so every row
                // builds up from right to left.
                sb[i].insert(0, realValues[i][j].toString());

                // Check the new string's length against the current max.
                sblen[i] = sb[i].length();
                if (sblen[i]>longest)
                    longest = sblen[i];
            }

            // Patch in the required padding
            for (i=0; i<rows; i++) {
                // Each row is right-aligned to the longest row so far plus one space. For example,
                // rows "3" and "10" become "  3" and " 10".
                int pad = longest - sblen[i] + 1;
                sb[i].insert(0, padString.substring(0, pad));
            }
        }

        // Flank the values with the left and right sides of the Matrix.
        for (i=0; i<rows; i++) {
            sb[i].insert(0, "|");   // Left side.
            sb[i].append(" |\n");   // Right side.
        }

        // Pad out the top and bottom separators.
        StringBuffer top = new StringBuffer("--");
        // The separator has longest+2 characters between its two "--" ends, giving longest+4 in
        // all. That matches a row of "|", longest+1 characters, then " |". For longest 3, both are
        // 7 wide.
        while (top.length()+padString.length() < longest+2)
            top.append(padString);
        top.append(padString.substring(0, longest+2 - top.length()));
        top.append("--");

        // Now add them to the top of the string buffer.
        StringBuffer output = new StringBuffer();
        output.append(top);
        output.append("\n");

        // Append the column values.
        for (i=0; i<rows; i++)
            output.append(sb[i]);

        // And finish up with the bottom edge of the matrix.
        output.append(top);

        return output.toString();
    }
}
