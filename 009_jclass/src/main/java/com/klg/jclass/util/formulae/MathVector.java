package com.klg.jclass.util.formulae;

/**
 * This class models a standard math vector, which is a one-
 * dimensional array of numbers.
 */
public class MathVector
    extends MathValue
{
    /** The actual data vector we hold. */
    protected Number [] realValues = null;
    /** The size of the vector we hold. */
    protected int size = 0; 

    /** Default No-Arg constructor..creates a 3-dimensional vector of double with all values zeroed. */
    public MathVector () {
        // The default is a three-element vector of Double zeros.
        final int DEFAULT_SIZE = 3;

        size = DEFAULT_SIZE;
        realValues = new Number [DEFAULT_SIZE];

        for (int i=0; i<DEFAULT_SIZE; i++)
            realValues[i] = new Double(0);
    }

    /** One-Arg Constructor..builds a vector based on a double array. */
    public MathVector (double [] values) {
        size = values.length;
        realValues = new Number [size];
        for (int i=0; i<size; i++)
            realValues[i] = new Double(values[i]);
    }

    /** One-Arg Constructor..builds a vector based on an int array. */
    public MathVector (int [] values) {
        size = values.length;
        realValues = new Number [size];
        for (int i=0; i<size; i++)
            realValues[i] = new Integer(values[i]);
    }

    /** One-Arg Constructor..builds a vector based on a Number array. */
    public MathVector (Number [] values) {
        // Integers stay Integers and any other Number becomes a Double. A null element throws
        // NullPointerException.
        size = values.length;
        realValues = new Number [size];
        for (int i=0; i<size; i++)
            realValues[i] = cloneNumber(values[i]);
    }

    /** Not supported: a vector cannot be returned as a scalar. */
    public Number numberValue() {
        throw new UnsupportedOperationException("Can't return a vector as a scalar");
    }

    /** Return the values of the vector. */
    public Number [] vectorValue() {
        // This returns the internal array, so writes to it bypass setValueAt's range check and
        // copying.
        return realValues;
    }

    /** Not supported: a vector cannot be returned as a matrix. */
    public Number [][] matrixValue() {
        throw new UnsupportedOperationException("Can't return a vector as a matrix");
    }

    /**
     * Return the current value at the indicated element as a MathScalar
     * object.
     */
    public Expression getValueAt(int index) {
        // The check uses size, which every constructor sets to the array length.
        if (index<0 || index >= size)
            throw new ArrayIndexOutOfBoundsException(
                "MathVector index "+index+" is out of range [0.."+(size-1)+"]");

        // A new MathScalar copies the element, so it does not alias this vector.
        return new MathScalar(realValues[index]);
    }

    /** Set the current value of the indicated element. */
    public void setValueAt(int index, Number value) {
        if (index<0 || index >= size)
            throw new ArrayIndexOutOfBoundsException(
                "MathVector index "+index+" is out of range [0.."+(size-1)+"]");

        realValues[index] = cloneNumber(value);
    }

    /** Make a clone of the number given so that we get proper value semantics. */
    private Number cloneNumber (Number n) {
        return (n instanceof Integer)
            ? new Integer(n.intValue())
            : new Double(n.doubleValue());
    }

    /** Stringize the vector by concatenating the elements. */
    public String toString() {
        // Each element is followed by a space, so {1, 2} prints as "( 1 2 )" and an empty vector
        // prints as "( )".
        StringBuffer sb = new StringBuffer("( ");

        for (int i=0; i<size; i++) {
            sb.append(realValues[i].toString());
            sb.append(" ");
        }
        sb.append(")");

        return sb.toString();
    }
}
