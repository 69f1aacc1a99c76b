/*
 * Adds operands in the formula tree. evaluate reduces each operand that is present to one
 * MathValue through evaluateOperand, which evaluates nested operations and references and folds
 * every list into a running total with doSum. The two totals are then added by doSum, which needs
 * matching kinds and sizes, and sumSimple adds each pair of numbers. Unlike Subtract, lists are
 * not kept: the answer is a single MathValue, not a list.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

public class Sum extends Operation
{
	public Sum(Expression operand)
	{
		super(operand);
	}

	public Sum(Expression left, Expression right)
	{
		super(left, right);
	}

	public Sum(Expression left, Number right)
	{
		super(left, right);
	}

	public Sum(Number left, Expression right)
	{
		super(left, right);
	}

	public Sum(Number left, Number right)
	{
		super(left, right);
	}

	// With a single operand, Sum totals the elements of that operand
	public Result evaluate()
	{
		if (leftOperand == null && rightOperand == null)
			throw new IllegalArgumentException("Sum is not defined on zero operands");
		else
		{
            MathValue leftOperandResult = null;
			MathValue rightOperandResult = null;
			if (leftOperand != null)
				leftOperandResult = evaluateOperand(leftOperand);
			if (rightOperand != null)
				rightOperandResult = evaluateOperand(rightOperand);

			// Both operands are already reduced at this point, so Sum([1, 2], [3, 4]) gives 3 + 7
			// = 10 rather than the list [4, 6].
			if (leftOperand == null)
				return rightOperandResult;
			else if (rightOperand == null)
				return leftOperandResult;
			else return doSum(leftOperandResult, rightOperandResult);
		}
	}

	private MathValue evaluateOperand(Expression operand)
	{
		if (operand instanceof MathValue)
			return (MathValue) operand;
		else if (operand instanceof Operation || operand instanceof ExpressionReference)
		{
			Expression tmp_result = (Expression)operand.evaluate();
			return evaluateOperand(tmp_result);
		}
		else if (operand instanceof ExpressionList)
		{
			// An empty list leaves the result null and returns it. With two operands, that null
			// then reaches doSum, fails all of its type checks and throws.
			MathValue result = null;
			MathValue tmp_result;
			ExpressionList el = (ExpressionList) operand;
			Iterator eli = el.iterator();
			while (eli.hasNext())
			{
				tmp_result = evaluateOperand((Expression) eli.next());
				if (result == null)
					result = tmp_result;
				else result = doSum(result, tmp_result);
			}

			return result;
		}
		else throw new IllegalArgumentException("Unrecognized operand type to Sum");
	}

	/**
	 * Only pairs of the same kind are added, and a scalar plus a vector throws. Vectors and
	 * matrices are added entry by entry into new arrays.
	 */
	private MathValue doSum(MathValue left, MathValue right)
	{
		if (left instanceof MathScalar && right instanceof MathScalar)
		{
			MathScalar sLeft = (MathScalar) left;
			MathScalar sRight = (MathScalar) right;
			Number result = sumSimple(sLeft.realValue, sRight.realValue);
			return new MathScalar(result);
		}
		else if (left instanceof MathVector && right instanceof MathVector)
		{
			MathVector vLeft = (MathVector) left;
			MathVector vRight = (MathVector) right;
			if (vLeft.size != vRight.size)
				throw new OperandMismatchException("Cannot add mixed data sizes");
			else
			{
				Number[] result = new Number[vLeft.size];
				for (int i = 0; i < vLeft.size; i++)
					result[i] = sumSimple(vLeft.realValues[i], vRight.realValues[i]);

				return new MathVector(result);
			}
		}
		else if (left instanceof MathMatrix && right instanceof MathMatrix)
		{
			MathMatrix mLeft = (MathMatrix) left;
			MathMatrix mRight = (MathMatrix) right;
			if (mLeft.rows != mRight.rows || mLeft.columns != mRight.columns)
				throw new OperandMismatchException("Cannot add mixed data sizes");
			else
			{
				Number[][] result = new Number[mLeft.rows][mLeft.columns];
				for (int i = 0; i < mLeft.rows; i++)
					for (int j = 0; j < mLeft.columns; j++)
						result[i][j] = sumSimple(mLeft.realValues[i][j], mRight.realValues[i][j]);

				return new MathMatrix(result);
			}
		}
		else
			throw new OperandMismatchException("Cannot add mixed data sizes");
	}

	/**
	 * A Double on either side gives a Double, so 1 + 2.5 gives 3.5. Two Integers are added as int
	 * and wrap on overflow.
	 */
	private Number sumSimple(Number left, Number right)
	{
		if (left instanceof Double || right instanceof Double)
			return new Double(left.doubleValue() + right.doubleValue());
		else
			return new Integer(left.intValue() + right.intValue());
	}
}
