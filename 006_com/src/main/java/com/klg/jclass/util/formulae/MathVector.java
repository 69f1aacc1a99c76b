package com.klg.jclass.util.formulae;

/**
 * This class encapsulates a fixed number of elements of a vector and the individual values of a vector.
 */
public class MathVector extends MathValue {

    /**
     * Holds only Integer or Double values; size always equals realValues.length.
     */
    protected Number[] realValues = null;
    protected int size = 0;

    /**
     * Constructs a MathVector of three zeros
     */
    public MathVector() {
        final int DEFAULT_SIZE = 3;
        size = DEFAULT_SIZE;
        realValues = new Number[DEFAULT_SIZE];
        for (int i=0; i < DEFAULT_SIZE; i++) {
            realValues[i] = new Double(0.0);
        }
    }

    /**
     * Constructs a MathVector with the given data
     * @param values the double array used to construct the MathVector
     */
    public MathVector(double[] values) {
        size = values.length;
        realValues = new Number[size];
        for (int i=0; i < size; i++) {
            realValues[i] = new Double(values[i]);
        }
    }

    /**
     * Constructs a MathVector with the given data
     * @param values the integer array used to construct the MathVector
     */
    public MathVector(int[] values) {
        size = values.length;
        realValues = new Number[size];
        for (int i=0; i < size; i++) {
            realValues[i] = new Integer(values[i]);
        }
    }

    /**
     * Constructs a MathVector with the given data
     * @param values the Number array used to construct the MathVector
     */
    public MathVector(Number[] values) {
        size = values.length;
        realValues = new Number[size];
        for (int i=0; i < size; i++) {
            // Non-Integer Numbers are stored as Double. A null entry throws NullPointerException.
            realValues[i] = cloneNumber(values[i]);
        }
    }

    /**
     * Not supported; a vector cannot be returned as a scalar
     * @throws UnsupportedOperationException always
     */

    public Number numberValue() {
        throw new UnsupportedOperationException("Can't return a vector as a scalar");
    }

    /**
     * Get the MathVector as a Number[]
     * @return the MathVector as a Number[]
     */
    public Number[] vectorValue() {
        // Returns the internal array, not a copy, so writes through it change this vector.
        return realValues;
    }

    /**
     * Not supported; a vector cannot be returned as a matrix
     * @throws UnsupportedOperationException always
     */
    public Number[][] matrixValue() {
        throw new UnsupportedOperationException("Can't return a vector as a matrix");
    }

    /**
     * Get the MathScalar at the specified location in the MathVector.
     * @param index the index in the MathVector for the MathScalar
     * @return the MathScalar at the specified location in the MathVector
     */
    public Expression getValueAt(int index) {
        // The bounds check against size gives callers a message naming the valid range.
        if (index < 0 || index >= this.size) {
            throw new ArrayIndexOutOfBoundsException("MathVector index " + index + " is out of range [0.." + (this.size-1) + "]");
        }
        return new MathScalar(realValues[index]);
    }

    /**
     * Set the MathScalar at the specified location in the MathVector.
     * @param index the index in the MathVector for the MathScalar
     * @param value  the Number for the MathScalar
     */
    public void setValueAt(int index, Number value) {
        if (index < 0 || index >= this.size) {
            throw new ArrayIndexOutOfBoundsException("MathVector index " + index + " is out of range [0.." + (this.size-1) + "]");
        }
        realValues[index] = cloneNumber(value);
    }

    private Number cloneNumber(Number n) {
        if (n instanceof Integer) {
            return new Integer(n.intValue());
        }
        else {
            return new Double(n.doubleValue());
        }
    }

    /**
     * Returns a String representing the MathVector and its contents
     * @return a String representing the MathVector and its contents
     */
    public String toString() {
        // Example: {1, 2} as ints prints "( 1 2 )" and as doubles prints "( 1.0 2.0 )". An empty
        // vector prints "( )".
        StringBuffer sb = new StringBuffer("( ");
        for (int i=0; i < size; i++) {
            sb.append(realValues[i].toString());
            sb.append(" ");
        }
        sb.append(")");
        return sb.toString();
    }
}
