package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * This class models the array Min operation. It is
 * implemented to take either 1 or 2 operands.
 *
 * <P>In the case of 2 operands, the Min element of
 * (A, B) is determined.
 *
 * <P>In the case of a single operand that is an expression
 * list, all of the elements contained therein are compared
 * to find the Min.
 *
 * <P>Vectors and matrices are not supported.
 */
public class Min
    extends Operation
{
    /**
     * Public constructor for Min. This form of the constructor takes a single
     * ExpressionList to be operated on.
     */
    public Min (Expression operand) {
        super(operand);
    }

    /**
     * This form of the constructor takes two operands to be compared. They
     * may be of any Expression type.
     */
    public Min (Expression left, Expression right) {
        super(left, right);
    }

    /**
     * Two-arg constructor for an expression and a number.
     */
    public Min (Expression left, Number right) {
        super(left, right);
    }

    /**
     * Two-arg constructor for a number and an expression.
     */
    public Min (Number left, Expression right) {
        super(left, right);
    }

    /**
     * Two-arg constructor for two numbers.
     */
    public Min (Number left, Number right) {
        super(left, right);
    }

    /**
     * Recursive evaluator. The args to the Min are checked for correctness,
     * then if they are Operations themselves, they are pre-evaluated.
     */
    public Result evaluate() {
        // Only the case of no operands at all is rejected; one operand is allowed for the list
        // form.
        if (leftOperand == null && rightOperand == null)
            throw new IllegalArgumentException("Min is not defined on zero operands");

        // Values to hold the left and right operand results.
        MathValue leftOperandResult = null;
        MathValue rightOperandResult = null;

        // Do we have a left operand?
        if (leftOperand != null)
            leftOperandResult = evaluateOperand(leftOperand);

        // Do we have a right operand?
        if (rightOperand != null)
            rightOperandResult = evaluateOperand(rightOperand);

        // If we have no left operand value (none, or an empty list), then just return right
        // operand.
        if (leftOperandResult == null)
            return rightOperandResult;

        // If we have no right operand value, then just return left operand.
        if (rightOperandResult == null)
            return leftOperandResult;

        // We have both operand result values, so find the Min of them.
        return doMin(leftOperandResult, rightOperandResult);
    }

    /**
     * This method does the recursive decomposition of the operand.
     */
    private MathValue evaluateOperand (Expression operand) {
        // Operations and references are evaluated and their result is decomposed again, since it
        // may itself be a list or a further Operation.
        if (operand instanceof MathValue)
            return (MathValue) operand;
        else if ((operand instanceof Operation) || (operand instanceof ExpressionReference))
            return evaluateOperand(operand.evaluate());
        else if (operand instanceof ExpressionList) {
            // An empty list leaves result null, so the Min of an empty list is null.
            MathValue result = null;
            Iterator eli = ((ExpressionList)operand).iterator();

            while (eli.hasNext()) {
                // Nested lists are flattened by recursion, so the Min of ((5, 2), 3) is 2.
                MathValue tmp_result = evaluateOperand((Expression) eli.next());

                // Is this the first?
                if (result == null)
                    result = tmp_result;
                else if (tmp_result != null)
                    result = doMin(result, tmp_result);
            }

            return result;
        }
        else
            throw new IllegalArgumentException("Unrecognized operand type to Min");
    }

    /**
     * Implement the actual Min operation on two scalars.
     * The output is a Double if either of the operands was a Double.
     */
    private MathValue doMin (MathValue left, MathValue right) {
        // Vectors and matrices have no ordering and are rejected. Any other MathValue is assumed
        // to be a MathScalar by the casts below.
        if (left instanceof MathVector || left instanceof MathMatrix ||
            right instanceof MathVector || right instanceof MathMatrix) {
            throw new IllegalArgumentException("Cannot determine min of a vector or matrix.");
        }

        // Get a local copy of the operands cast to the correct type.
        MathScalar sLeft = (MathScalar) left;
        MathScalar sRight = (MathScalar) right;

        // Now do the Min. If either side is a double,
        // the entire expression resolves to a double.
        Number result = minSimple(sLeft.realValue, sRight.realValue);
        return new MathScalar(result);
    }

    /**
     * Cast all values as needed and perform the Min, returning the value
     * as a Number -- a Double if either side is a Double, otherwise an Integer.
     */
    private Number minSimple (Number left, Number right) {
        // MathScalar's constructors store only Integer or Double, so this test picks the result
        // type. For example, min(3, 2.5) gives Double 2.5 and min(3, 2) gives Integer 2.
        if (left instanceof Double || right instanceof Double)
            return new Double(Math.min(left.doubleValue(), right.doubleValue()));
        else
            return new Integer(Math.min(left.intValue(), right.intValue()));
    }
}
