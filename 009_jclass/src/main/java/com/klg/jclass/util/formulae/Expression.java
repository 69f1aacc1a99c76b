package com.klg.jclass.util.formulae;

/**
 *  This class is the base class from which all mathematical functions are derived.
 *  All such functions can be evaluated.
 * <p>
 * User extensions to this class should also implement the clone() method, and return
 *  a unique copy of the expression.  If you don't, you'll get a totally useless shallow
 *  copy.
 */
public interface Expression extends Cloneable {

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    /**
     * Implement this method to return a copy of yourself.
     */
    Object clone() throws CloneNotSupportedException;

    /**
     * Implementations compute their value on each call; MathValue returns itself, and an unset
     * ExpressionVariable throws ArithmeticException.
     */
    Result evaluate();
}
