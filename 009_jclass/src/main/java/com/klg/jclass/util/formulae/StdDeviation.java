package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * Sample standard deviation over all elements of both operands, sqrt(sum((average - x)^2) / (n -
 * 1)). For 2, 4, 4, 4, 5, 5, 7, 9 the average is 5, the squares total 32, and sqrt(32 / 7) is
 * about 2.14.
 */
public class StdDeviation extends Operation
{
	public StdDeviation(Expression operand)
	{
		super(operand);
	}

	public StdDeviation(Expression left, Expression right)
	{
		super(left, right);
		//
		//  Note -- does NOT propagate list structure
		//
	}

	public Result evaluate()
	{
		MathValue left_squares = null;
		MathValue right_squares = null;
		// An operation or reference operand is evaluated first, so a list result is counted,
		// averaged and squared element by element.
		Expression left = evaluated(leftOperand);
		Expression right = evaluated(rightOperand);
		Operation sumOp = new Sum(left, right);

// Compute the count

		Operation countOp = new Count(left, right);
		MathValue count = (MathValue) countOp.evaluate();

// Make sure at least two elements given

		if ( ((MathScalar) count).realValue.intValue() < 2 )
			throw new IllegalArgumentException ("Must have 2 or more elements to compute Standard Deviation");

// Compute the average

		Operation divOp = new Divide(sumOp, count);
		MathValue average = (MathValue) divOp.evaluate();

// Resolve the operands against the average and square the result

		if (leftOperand != null)
			left_squares = getSquares(average, left);

		if (rightOperand != null)
			right_squares = getSquares(average, right);

// Now add them together

		MathValue squares;
		// With only one operand, its squares are the whole total.
		if (leftOperand == null)
			squares = right_squares;
		else if (rightOperand == null)
			squares = left_squares;
		else
		{
			sumOp = new Sum(left_squares, right_squares);
			squares = (MathValue) sumOp.evaluate();
		}

// Number of elements minus one

		Operation subOp = new Subtract(count, new MathScalar(new Integer(1)));
		// The n - 1 divisor makes this the sample deviation, and it is why fewer than two elements
		// are rejected.
		count = (MathValue) subOp.evaluate();

// Take the square root of the variance

		Operation resultOp = new Root(new Divide(squares, count));
		return (MathValue) resultOp.evaluate();
	}

	private Expression evaluated(Expression operand)
	{
		if (operand instanceof Operation || operand instanceof ExpressionReference)
			return operand.evaluate();
		return operand;
	}

// reduce:
//    if operand is MathValue:          (average - operand) ** 2
//    if operand is Expression,         (average - evaluate(operand)) ** 2
//    if operand is ExpressionList,     sum(every element squared)
//    if operand is something else,     ERROR

	private MathValue getSquares(MathValue average, Expression operand)
	{
		// Each operand collapses to one scalar total. A single value gives its squared distance
		// from the average; a list gives the sum over its elements, recursing into nested lists.
		if (operand instanceof MathValue ||
		    operand instanceof ExpressionReference ||
		    operand instanceof Operation)
		{
			Operation differenceOp = new Subtract(average, operand);
			Expression difference = differenceOp.evaluate();
			Operation multiplyOp = new Multiply(difference, difference);
			return (MathValue) multiplyOp.evaluate();
		}
		else if (operand instanceof ExpressionList)
		{
			ExpressionList el = (ExpressionList) operand;
			Iterator eli = el.iterator();
			ExpressionList result = new MathExpressionList();
			while (eli.hasNext())
				result.add(getSquares(average, (Expression) eli.next()));
			Operation sumOp = new Sum(result);
			return (MathValue) sumOp.evaluate();
		}
		else throw new IllegalArgumentException("Unrecognized operand type to Standard Deviation");
	}
}
