/*
 * Takes the square root of one operand, which may sit in either operand slot. evaluate rejects
 * zero or two operands. getResult evaluates any nested operation or reference and maps over lists
 * recursively, so the result keeps the list's shape. doRoot accepts only scalars, and every scalar
 * result is a Double, even for an Integer input.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

public class Root extends Operation
{
	public Root(Expression operand)
	{
		super(operand);
	}

	public Root(Number operand)
	{
		super(operand);
	}

	public Result evaluate()
	{
		if (leftOperand == null && rightOperand == null)
			throw new IllegalArgumentException("Square root is not defined on zero operands");
		else if (leftOperand != null && rightOperand != null)
			throw new IllegalArgumentException("Square root is not a binary operator");
		else if (leftOperand == null)
			return getResult(rightOperand);
		else return getResult(leftOperand);
	}

	private Result getResult(Expression value)
	{
		if (value instanceof Operation || value instanceof ExpressionReference)
			value = (Expression) value.evaluate();

		if (value instanceof MathValue)
		{
			MathValue mvValue = (MathValue) value;
			return doRoot(mvValue);
		}
		else if (value instanceof ExpressionList)
		{
			ExpressionList xlValue = (ExpressionList) value;
			Iterator valueIter = xlValue.iterator();
			ExpressionList result = new MathExpressionList();
			Expression valueElem;
			while (valueIter.hasNext())
			{
				valueElem = (Expression) valueIter.next();
				result.add(getResult(valueElem));
			}
			return result;
		}
		else
			throw new IllegalArgumentException("Unrecognised math type to Square root");
	}

	private MathValue doRoot(MathValue value)
	{
		if (value instanceof MathScalar)
		{
			MathScalar mvValue = (MathScalar) value;
			Number result = rootSimple(mvValue.realValue);
			return new MathScalar(result);
		}
		else
			throw new IllegalArgumentException("Can't take the square root of a vector or matrix.");
	}

	/**
	 * The value is widened to double first, so 9 gives 3.0, and a negative input gives NaN rather
	 * than an exception.
	 */
	private Number rootSimple(Number value)
	{
		Number result = null;

		result = new Double(Math.sqrt(value.doubleValue()));

		return result;
	}
}
