package com.klg.jclass.util.formulae;

import java.text.NumberFormat;

/**
 * This the base class for the things that make up all the
 * leaf-level parts of our expression trees.
 */
public abstract class MathValue
    implements Result, Cloneable
{
    /** The number format used for displaying this value. */
    public NumberFormat dataFormat;


    /** Return ourself as the evaluation result. */
    public Result evaluate() { return this; }

    /** Return the number format used for displaying this value. */
    public NumberFormat getDataFormat() { return dataFormat; }

    /** Set the number format to use for displaying this value. */
    public void setDataFormat(NumberFormat format) { dataFormat = format; }


    /** Return the value of this Scalar as a Number object. */
    public abstract Number numberValue();

    /**
     * Return the value of this vector as a one-dimensional array.
     * The components appear in the order <x, y, z, ...>.
     */
    public abstract Number [] vectorValue();

    /**
     * Return the value of this matrix as a two-dimensional array.
     * The components appear in row-major order as follows:
     * <r00 r01 r02 r03 ...
     *  r10 r11 r12 r13 ...
     *  r20 r21 r22 r23 ...
     *  ...              >
     */
    public abstract Number [][] matrixValue();


    /** Clone this object as per standard Java convention. */
    public Object clone()
    {
        // Object.clone copies fields shallowly, so a clone shares the number format and, for
        // vectors and matrices, the value array with the original. Since this class implements
        // Cloneable, the catch never runs and null is never returned.
        Expression newValue;

        try { newValue = (Expression) super.clone(); }
        catch (CloneNotSupportedException e) { newValue = null; }

        return newValue;
    }
}
