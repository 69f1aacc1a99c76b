package com.klg.jclass.util.formulae;

/**
 * This class models a math scalar, which is simply a
 * Number object.
 */
public class MathScalar
    extends MathValue
{
    /**
     * The value we hold.
     */
    protected Number realValue;

    /**
     * Default no-arg constructor. Initialises to 0.
     */
    public MathScalar () {
        // The no-arg value is a Double zero, not an Integer, so type tests for Double treat it as
        // a double.
        realValue = new Double(0);
    }

    /**
     * One-arg constructor for a double.
     */
    public MathScalar (double value) {
        realValue = new Double(value);
    }

    /**
     * One-arg constructor for an integer.
     */
    public MathScalar (int value) {
        realValue = new Integer(value);
    }

    /**
     * One-arg constructor for a Number object.
     */
    public MathScalar (Number value) {
        // Non-Integer numbers become Doubles, so these constructors only ever store an Integer or
        // a Double.
        realValue = cloneNumber(value);
    }

    /**
     * Make a clone of the number given so that we get proper value semantics.
     */
    private Number cloneNumber (Number n) {
        return (n instanceof Integer)
            ? new Integer(n.intValue())
            : new Double(n.doubleValue());
    }

    /**
     * Return the value of the scalar.
     */
    public Number numberValue() {
        // This returns the held object itself; Integer and Double are immutable, so callers cannot
        // alter it.
        return realValue;
    }

    /**
     * Not supported: a scalar cannot be returned as a vector.
     */
    public Number [] vectorValue() {
        throw new UnsupportedOperationException("Can't return a scalar as a vector");
    }

    /**
     * Not supported: a scalar cannot be returned as a matrix.
     */
    public Number [][] matrixValue() {
        throw new UnsupportedOperationException("Can't return a scalar as a matrix");
    }

    /** Stringize the value for printing. */
    public String toString() {
        return realValue.toString();
    }
}
