/*
 * Subtracts the right operand from the left across scalars, vectors, matrices and lists of them.
 * When only one operand is present, evaluate negates it by multiplying by -1 through Multiply
 * instead of subtracting. When both are present, getResult evaluates any nested operation or
 * reference, then pairs equal-size lists by position or applies a single value to every element of
 * a list. Two single values go to doDifference, which needs both to be of the same kind and size.
 * subtractSimple does the arithmetic for each number.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

public class Subtract extends Operation
{
	public Subtract(Expression left, Expression right)
	{
		super(left, right);
	}

	public Subtract(Expression left, Number right)
	{
		super(left, right);
	}

	public Subtract(Number left, Expression right)
	{
		super(left, right);
	}

	public Subtract(Number left, Number right)
	{
		super(left, right);
	}

	public Result evaluate()
	{
		if (leftOperand == null && rightOperand == null)
			throw new IllegalArgumentException("Subtraction is not defined on zero operands");
		else if (leftOperand == null)
		{
			// An operand held only in the right slot gives the same result as one held only in the
			// left: either way 4 becomes -4, and nothing is subtracted from it.
			Operation multOp = new Multiply(new MathScalar(new Integer(-1)), rightOperand);
			return multOp.evaluate();
		}
		else if (rightOperand == null)
		{
			Operation multOp = new Multiply(new MathScalar(new Integer(-1)), leftOperand);
			return multOp.evaluate();
		}
		else return getResult(leftOperand, rightOperand);
	}

	/**
	 * The recursion keeps list shape: [5, [6, 7]] minus 1 gives [4, [5, 6]]. A list paired with a
	 * list of another size throws before any element is computed.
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
			return doDifference(mvLeft, mvRight);
		}
		else if (left instanceof ExpressionList && right instanceof ExpressionList)
		{
			ExpressionList xlLeft = (ExpressionList) left;
			ExpressionList xlRight = (ExpressionList) right;
			if (xlLeft.size() != xlRight.size())
				throw new OperandMismatchException("Cannot subtract lists of different sizes");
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
			throw new OperandMismatchException("Cannot subtract given data types");
	}

	/**
	 * Vectors and matrices are read entry by entry and the differences are written into new
	 * arrays. A scalar paired with a vector or matrix is not broadcast and throws.
	 */
	private MathValue doDifference(MathValue left, MathValue right)
	{
		if (left instanceof MathScalar && right instanceof MathScalar)
		{
			MathScalar sLeft = (MathScalar) left;
			MathScalar sRight = (MathScalar) right;
			Number result = subtractSimple(sLeft.realValue, sRight.realValue);
			return new MathScalar(result);
		}
		else if (left instanceof MathVector && right instanceof MathVector)
		{
			MathVector vLeft = (MathVector) left;
			MathVector vRight = (MathVector) right;
			if (vLeft.size != vRight.size)
				throw new OperandMismatchException("Cannot subtract different-sized vectors");
			else
			{
				Number[] result = new Number[vLeft.size];
				for (int i = 0; i < vLeft.size; i++)
					result[i] = subtractSimple(vLeft.realValues[i], vRight.realValues[i]);

				return new MathVector(result);
			}
		}
		else if (left instanceof MathMatrix && right instanceof MathMatrix)
		{
			MathMatrix mLeft = (MathMatrix) left;
			MathMatrix mRight = (MathMatrix) right;
			if (mLeft.rows != mRight.rows || mLeft.columns != mRight.columns)
				throw new OperandMismatchException("Cannot subtract different-sized matrices");
			else
			{
				Number[][] result = new Number[mLeft.rows][mLeft.columns];
				for (int i = 0; i < mLeft.rows; i++)
					for (int j = 0; j < mLeft.columns; j++)
						result[i][j] = subtractSimple(mLeft.realValues[i][j], mRight.realValues[i][j]);

				return new MathMatrix(result);
			}
		}
		else
			throw new OperandMismatchException("Cannot subtract differently-dimensioned data types");
	}

	/**
	 * A Double on either side makes the result a Double, so 5 - 2.0 gives 3.0. Two Integers stay
	 * int and wrap on overflow, so Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE. Other Number
	 * types fall to the int branch and are truncated by intValue.
	 */
	private Number subtractSimple(Number left, Number right)
	{
		if (left instanceof Double || right instanceof Double)
			return new Double(left.doubleValue() - right.doubleValue());
		else
			return new Integer(left.intValue() - right.intValue());
	}
}
