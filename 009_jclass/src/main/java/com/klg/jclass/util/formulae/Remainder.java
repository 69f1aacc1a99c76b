/*
 * Computes the remainder of a left operand divided by a right one within the formula tree.
 * evaluate checks that both operands exist and hands them to getResult. getResult first evaluates
 * any nested operation or reference, then either works on two single values or walks lists element
 * by element, recursing so that nested lists keep their shape. Single values go to doRemainder,
 * which accepts only scalars, and remainderSimple does the arithmetic, giving an Integer or Double
 * result.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

public class Remainder extends Operation
{
	public Remainder(Expression left, Expression right)
	{
		super(left, right);
	}

	public Remainder(Expression left, Number right)
	{
		super(left, right);
	}

	public Remainder(Number left, Expression right)
	{
		super(left, right);
	}

	public Remainder(Number left, Number right)
	{
		super(left, right);
	}

	public Result evaluate()
	{
		if (leftOperand != null && rightOperand != null)
			return getResult(leftOperand, rightOperand);
		else
			throw new IllegalArgumentException("Remainder must have two operands");
	}

	/**
	 * A scalar paired with a list is applied to each element, so 7 against [2, 3] gives [1, 1].
	 * Two lists must match in size and are paired by position.
	 */
	private Result getResult(Expression left, Expression right)
	{
		if (left instanceof Operation || left instanceof ExpressionReference)
			left = (Expression) left.evaluate();

		if (right instanceof Operation || right instanceof ExpressionReference)
			right = (Expression) right.evaluate();

		if (left instanceof MathValue && right instanceof MathValue)
		{
			MathValue mvLeft = (MathValue) left;
			MathValue mvRight = (MathValue) right;
			return doRemainder(mvLeft, mvRight);
		}
		else if (left instanceof ExpressionList && right instanceof ExpressionList)
		{
			ExpressionList xlLeft = (ExpressionList) left;
			ExpressionList xlRight = (ExpressionList) right;
			if (xlLeft.size() != xlRight.size())
				throw new OperandMismatchException("Remainder:  Cannot use lists of different sizes");
			else
			{
				Iterator leftIter = xlLeft.iterator();
				Iterator rightIter = xlRight.iterator();
				ExpressionList result = new MathExpressionList();
				Expression leftElem, rightElem;
				while (leftIter.hasNext())
				{
					leftElem = (Expression) leftIter.next();
					rightElem = (Expression) rightIter.next();
					result.add(getResult(leftElem, rightElem));
				}
				return result;
			}
		}
		else if (left instanceof MathValue && right instanceof ExpressionList)
		{
			ExpressionList xlRight = (ExpressionList) right;
			Iterator rightIter = xlRight.iterator();
			ExpressionList result = new MathExpressionList();
			Expression rightElem;
			while (rightIter.hasNext())
			{
				rightElem = (Expression) rightIter.next();
				result.add(getResult(left, rightElem));
			}
			return result;
		}
		else if (left instanceof ExpressionList && right instanceof MathValue)
		{
			ExpressionList xlLeft = (ExpressionList) left;
			Iterator leftIter = xlLeft.iterator();
			ExpressionList result = new MathExpressionList();
			Expression leftElem;
			while (leftIter.hasNext())
			{
				leftElem = (Expression) leftIter.next();
				result.add(getResult(leftElem, right));
			}
			return result;
		}
		else
			throw new OperandMismatchException("Remainder:  Cannot divide given data types");
	}

	private MathValue doRemainder(MathValue left, MathValue right)
	{
		if (left instanceof MathScalar && right instanceof MathScalar)
		{
			MathScalar sLeft = (MathScalar) left;
			MathScalar sRight = (MathScalar) right;
			Number result = remainderSimple(sLeft.realValue, sRight.realValue);
			return new MathScalar(result);
		}
		else
			throw new OperandMismatchException("Cannot compute remainders from a vector or a matrix");
	}

	/**
	 * If either operand is a Double, floating % is used, so 7.5 and 2 give 1.5 and a zero divisor
	 * gives NaN. Otherwise the integer quotient truncates toward zero, so the sign follows the
	 * left operand: for -7 and 3 the quotient is -2, and -7 - 3*(-2) = -1. An integer zero divisor
	 * throws ArithmeticException.
	 */
	private Number remainderSimple(Number left, Number right)
	{
		if (left instanceof Double || right instanceof Double)
		{
			return new Double(left.doubleValue() % right.doubleValue());
		}
		else
		{
			int integer_part = left.intValue() / right.intValue();
			return new Integer(left.intValue() - right.intValue() * integer_part);
		}
	}
}
