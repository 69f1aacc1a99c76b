/*
 * Rounds one operand, held in either operand slot, to a whole number. evaluate rejects zero or two
 * operands and passes the one that is present to getResult. getResult evaluates a nested operation
 * or reference and rounds each element of a list recursively, keeping nested lists nested. Only
 * scalars reach roundSimple, because doRound refuses vectors and matrices.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

public class Round extends Operation
{
	public Round(Expression operand)
	{
		super(operand);
	}

	public Round(Number operand)
	{
		super(operand);
	}

	public Result evaluate()
	{
		if (leftOperand == null && rightOperand == null)
			throw new IllegalArgumentException("Round is not defined on zero operands");
		else if (leftOperand != null && rightOperand != null)
			throw new IllegalArgumentException("Round is not a binary operator");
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
			return doRound(mvValue);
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
			throw new IllegalArgumentException("Unrecognised math type to Round");
	}

	private MathValue doRound(MathValue value)
	{
		if (value instanceof MathScalar)
		{
			MathScalar mvValue = (MathScalar) value;
			Number result = roundSimple(mvValue.realValue);
			return new MathScalar(result);
		}
		else
			throw new IllegalArgumentException("Can't Round a vector or matrix.");
	}

	/**
	 * An Integer comes back as an equal new Integer. Only Integer and Double are handled: any
	 * other Number type, such as a Long, leaves the result null, and doRound wraps that null in
	 * the MathScalar it returns.
	 */
	private Number roundSimple(Number value)
	{
		Number result = null;

		if (value instanceof Integer)
			result = new Integer(value.intValue());
		// The Double is rounded at full precision, and halves round up: 2.5 gives 3.0 and
		// -2.5 gives -2.0. The result stays a Double.
		if (value instanceof Double)
			result = new Double(Math.round(value.doubleValue()));
		return result;
	}
}
