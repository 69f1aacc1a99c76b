package com.klg.jclass.util.formulae;

import java.util.Iterator;

/*
	This class is a "Unary Expression" which supports Trunc on Scalars,
	and on lists of Expressions evaluating to Scalars.
*/

/**
 * A class to perform a truncation of a <code>MathValue</code>.
 * <p>
 * <b>Usage Example</b> (truncation of a scalar):
 * <pre><code>
 * MathScalar a = new MathScalar(new Double(-25.7));
 * Result truncation = new Trunc(a).evaluate();
 * </code></pre>
 * </p>
 *
 */
public class Trunc extends Operation {
    /**
     * Constructor for a unary expression, requires another Expression.
     *
     * @param right the other expression, which will form the operand.
     */
    public Trunc(Expression right) {
        super(right);
    }

    /**
     * Constructor for a unary expression with a <code>Number</code>. The
     * Trunc operation is applied to this number.
     *
     * @param number a <code>Number</code> object used in this operation.
     */
    public Trunc(Number number) {
        super(number);
    }

    /**
     * Evaluate the Trunc operation. The result is a <code>Result</code>
     * object. This <code>Result</code> object may also be an
     * <code>ExpressionList</code> object, but should not be a
     * condition object.
     *
     * @return a <code>Result</code> containing the truncated result.
     *  The object returned will be one of the following:
     * <ol>
     * <li> If the operand is a <code>MathScalar</code>, then a
     *  <code>MathScalar</code> containing the operand truncated towards
     *  zero is returned.</li>
     * <li> If the operand is an <code>ExpressionList</code>, then a new
     *  <code>ExpressionList</code> with each element truncated is
     *  returned.</li>
     * </ol>
     * A <code>MathVector</code> or <code>MathMatrix</code> operand is
     * rejected with an <code>IllegalArgumentException</code>.
     */
    public Result evaluate() {
        // Exactly one operand must be set, and either side is accepted.
        if (leftOperand == null && rightOperand == null) {
            throw new IllegalArgumentException("Trunc is not defined on zero operands");
        }
        if (leftOperand != null && rightOperand != null) {
            throw new IllegalArgumentException("Trunc is not a binary operator");
        }

        // unary operation
        if (leftOperand == null) {
            return getResult(rightOperand);
        }
        return getResult(leftOperand);
    }

    // This private method evaluates the expression as needed before calling
    // the method to calculate the result
    private Result getResult(Expression val) {
        Expression result = val;
        // Only operations and references are evaluated first. Other expressions are tested as they
        // are, so a plain MathScalar goes straight to doTrunc.
        if (val instanceof Operation || val instanceof ExpressionReference) {
            result = val.evaluate();
        }

        // This expression is only applied to numeric operands
        if (result instanceof MathValue) {
            return doTrunc((MathValue) result);
        }

        // handle a list of Expressions
        if (result instanceof ExpressionList) {
            Iterator itr = ((ExpressionList) result).iterator();
            ExpressionList list = new MathExpressionList();
            while (itr.hasNext()) {
                // Each element goes through getResult again, so nested lists are truncated at
                // every depth. The result is always a new MathExpressionList, whatever the input
                // list type.
                list.add(getResult(((Expression) itr.next())));
            }
            return list;
        }

        // can't handle other Results
        throw new IllegalArgumentException("Unrecognised math type to Trunc");
    }

    /*
     * Perform truncation on the MathValue value. A MathValue result is
     * calculated and returned.
     *
     * @return a MathScalar that has been truncated. Vectors and matrices
     *  are not supported.
     */
    private MathValue doTrunc(MathValue value) {

        // For now, we will handle MathScalar, but not vectors or
        // matrices.
        if (value instanceof MathScalar) {
            // Only realValue is truncated.
            Number truncation = truncSimple(((MathScalar) value).realValue);
            // truncation is null for Number types other than Integer and Double, and that null is
            // passed on as is.
            return new MathScalar(truncation);
        }
        throw new IllegalArgumentException("Can't perform Trunc on a vector or matrix.");
    }

    /*
     * truncSimple performs a simple Trunc operation on a single
     * Number
     *
     * @param  a Number object and the object returned
     *  will be one of the following:
     * <ol>
     * <li> An Integer object truncated </li>
     * <li> A double object whose value is truncated.</li>
     * </ol>
     * Other Number types give null.
     */
    private Number truncSimple(Number operand) {
        Number truncation = null;

        if (operand instanceof Integer) {
            // An Integer is already whole, so the same value is rewrapped.
            truncation = new Integer(operand.intValue());
        }
        if (operand instanceof Double) {
            double val = operand.doubleValue();
            // Floor above zero and ceiling below it both round toward zero: 25.7 gives 25.0 and
            // -25.7 gives -25.0. The result stays a Double.
            if (val >= 0.0) {
                truncation = new Double(Math.floor(val));
            } else {
                truncation = new Double(Math.ceil(val));
            }
        }

        return truncation;
    }
}
