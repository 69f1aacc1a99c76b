package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * This operation defines the standard remainder after dividing of two operands in an arithmetic expression.<p>
 * Remainder provides for: <p>
 * <dl><dt>MathScalar:<dt>
 * <dd>The MathScalar remainder of dividing the two MathScalars
 * <dt>MathVector and MathMatrix:<dt>
 * <dd><i>Not supported.</i>
 * <dt>ExpressionList:<dt>
 * <dd>The Remainder between an ExpressionList and a scalar value
 * <dd>The elementwise Remainder between two ExpressionLists
 * </dl>
 */
public class Remainder extends Operation {

    /**
     * Create an operation for the remainder after division on a Number and an Expression.
     * @param operand1 a Number
     * @param operand2 an Expression
     */
    public Remainder(Number operand1, Expression operand2) {
        super(operand1, operand2);
    }

    /**
     * Create an operation for the remainder after division on an Expression and a Number.
     * @param operand1 an Expression
     * @param operand2 a Number
     */
    public Remainder(Expression operand1, Number operand2) {
        super(operand1, operand2);
    }

    /**
     * Create an operation for the remainder after division on two Numbers.
     * @param operand1 a Number
     * @param operand2 another Number
     */
    public Remainder(Number operand1, Number operand2) {
        super(operand1, operand2);
    }

    /**
     * Create an operation for the remainder after division on two Expressions.
     * @param operand1 an Expression
     * @param operand2 another Expression
     */
    public Remainder(Expression operand1, Expression operand2) {
        super(operand1, operand2);
    }

    /**
     * Computes the remainder after dividing one operand by another.  Operations are performed on Result objects.
     * @return if one operand is a MathScalar, then the other operand is also a MathScalar.  MathScalar result of remainder after dividing the two operands.<br>
     * if one operand is an ExpressionList, then the other operand is also an ExpressionList.  If the other operand is a MathValue, then the above MathValue rules are applied.  Otherwise, all of the corresponding values are matched up and replaced with the result of the operation(s) on the two values.
     */
    public Result evaluate() {
        // Both operands are required; either one alone is rejected.
        if (leftOperand == null || rightOperand == null) {
            throw new IllegalArgumentException("Remainder must have two operands");
        }

        return getResult(leftOperand, rightOperand);
    }

    private Result getResult(Expression left, Expression right) {
        Result result;

        // get the expression value if it's just a reference
        if ((left instanceof Operation) || (left instanceof ExpressionReference)) {
            // Operations and references are reduced to their results first, so the type tests
            // below see values or lists. The left side is evaluated before the right.
            left = left.evaluate();
        }

        if ((right instanceof Operation) || (right instanceof ExpressionReference)) {
            right = right.evaluate();
        }

        if (left instanceof MathValue && right instanceof MathValue) {
            // can only divide scalars together...
            MathValue mvLeft = (MathValue)left;
            MathValue mvRight = (MathValue)right;
            result = doRemainder(mvLeft, mvRight);
        }
        else if (left instanceof ExpressionList && right instanceof ExpressionList) {
            ExpressionList xlLeft = (ExpressionList)left;
            ExpressionList xlRight = (ExpressionList)right;

            // Lists are paired by position and must be the same length. Nested lists recurse
            // through getResult.
            if (xlLeft.size() != xlRight.size()) {
                throw new OperandMismatchException("Remainder:  Cannot use lists of different sizes");
            }

            Iterator leftIter = xlLeft.iterator();
            Iterator rightIter = xlRight.iterator();
            ExpressionList result_list = new MathExpressionList();
            while (leftIter.hasNext()) {
                Expression leftElem = (Expression)leftIter.next();
                Expression rightElem = (Expression)rightIter.next();
                result_list.add(getResult(leftElem, rightElem));
            }
            result = result_list;
        }
        else if (left instanceof MathValue && right instanceof ExpressionList) {
            ExpressionList xlRight = (ExpressionList)right;
            Iterator rightIter = xlRight.iterator();
            ExpressionList result_list = new MathExpressionList();

            while (rightIter.hasNext()) {
                Expression rightElem = (Expression)rightIter.next();
                result_list.add(getResult(left, rightElem));
            }
            result = result_list;
        }
        else if (left instanceof ExpressionList && right instanceof MathValue) {
            ExpressionList xlLeft = (ExpressionList)left;
            Iterator leftIter = xlLeft.iterator();
            ExpressionList result_list = new MathExpressionList();

            while (leftIter.hasNext()) {
                Expression leftElem = (Expression)leftIter.next();
                result_list.add(getResult(leftElem, right));
            }
            result = result_list;
        }
        else {
            throw new OperandMismatchException("Remainder:  Cannot divide given data types");
        }

        return result;
    }

    private MathValue doRemainder(MathValue left, MathValue right) {
        MathValue result;

        if (left instanceof MathScalar && right instanceof MathScalar) {
            MathScalar sLeft = (MathScalar)left;
            MathScalar sRight = (MathScalar)right;
            // realValue is passed as stored, so its Number type decides which path remainderSimple
            // takes.
            Number result_scalar = remainderSimple(sLeft.realValue, sRight.realValue);
            result = new MathScalar(result_scalar);
        }
        else {
            throw new OperandMismatchException("Cannot compute remainders from a vector or a matrix");
        }

        return result;
    }

    // remainder = left - right * truncated quotient
    private Number remainderSimple(Number left, Number right) {
        Number result;
        // Any Number that is not a Double, including Long and Float, takes the int path through
        // intValue(). The sign follows the left value, as with Java's %: 7 rem -3 is 1 and -7 rem
        // 3 is -1. A zero right value throws ArithmeticException.
        if (!(left instanceof Double) && !(right instanceof Double)) {
            // all integer
            int integer_part = left.intValue() / right.intValue();
            result = new Integer(left.intValue() - (integer_part*right.intValue()));
        }
        else {
            // non-integer
            // An Integer paired with a Double also lands here. The quotient is truncated toward
            // zero: 7.5 rem 2.0 truncates 3.75 to 3 and gives 1.5, and -7.5 rem 2.0 gives -1.5. A
            // zero right value throws nothing: 5.0 rem 0.0 gives NaN.
            result = new Double(left.doubleValue() % right.doubleValue());
        }
        return result;
    }
}
