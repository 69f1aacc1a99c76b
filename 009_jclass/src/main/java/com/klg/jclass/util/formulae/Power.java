package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * The Power class is an operation class that computes a base
 * raised to a power.  It handles any scalar values, throwing 
 * OperandMismatchExceptions when exponentiation cannot be 
 * performed.
 */
public class Power extends Operation
{
	/** The default constructor */
	public Power()
	{
		super();
	}
	
	/**
	 * Instantiate the object with two expressions.
	 * @param base the base argument
	 * @param exp the exponent argument
	 */
	public Power(Expression base, Expression exp)
	{
		super(base, exp);	
	}
	
	/**
	 * Instantiate the object with an expression raised to a scalar.
	 * @param base the base argument
	 * @param exp the exponent argument
	 */
	public Power(Expression base, Number exp)
	{
		super(base, exp);
	}
	
	/**
	 * Instantiate the object with a scalar raised to an expression.
	 * @param base the base argument
	 * @param exp the exponent argument
	 */
	public Power(Number base, Expression exp)
	{
		super(base, exp);
	}

	/**
	 * Instantiate the object with a scalar raised to a scalar.
	 * @param base the base argument
	 * @param exp the exponent argument
	 */
	public Power(Number base, Number exp)
	{
		super(base, exp);
	}
		
	/**
	 * Get the result of evaluating this Expression object.
	 * @return the result of applying the operation
	 */
	public Result evaluate()
	{
		// Both base and exponent are required; a single operand is not passed through.
		if (leftOperand == null || rightOperand == null)
		{
			throw new IllegalArgumentException("Power is not defined on fewer than two operands");
		}
		else
		{
			return getResult(leftOperand, rightOperand);
		}
	}
	
	/**
	 * Gets the Result from two Expression objects.  This may involve recursively querying
	 * subexpressions objects for their results
	 * @param left the base argument
	 * @param right the exponent argument
	 */
	private Result getResult(Expression left, Expression right)
	{
		// If either expression is an Operation or a reference, instead get its result
		if ((left instanceof Operation) || (left instanceof ExpressionReference))
		{
			left = left.evaluate();
		}
		if ((right instanceof Operation) || (right instanceof ExpressionReference))
		{
			right = right.evaluate();
		}
		
		// Handle Math expressions directly
		if ((left instanceof MathValue) && (right instanceof MathValue))
		{
			MathValue mvLeft = (MathValue) left;
			MathValue mvRight = (MathValue) right;
			return doPower(mvLeft, mvRight);
		}	
		
		// Handle ExpressionList types separately
		else if ((left instanceof ExpressionList) && (right instanceof ExpressionList))
		{
			ExpressionList xlLeft = (ExpressionList) left;
			ExpressionList xlRight = (ExpressionList) right;
			// Base and exponent lists pair by position, so their lengths must match, e.g. [2, 3]
			// raised to [3, 2] gives [8, 9].
			if (xlLeft.size() != xlRight.size())
			{
				throw new OperandMismatchException("Power cannot use lists of different sizes");
			}
			
			// Do operations on the lists element by element
			Iterator leftIter = xlLeft.iterator();
			Iterator rightIter = xlRight.iterator();
			ExpressionList result = new MathExpressionList();
			while(leftIter.hasNext())
			{
				Expression leftElem = (Expression) leftIter.next();
				Expression rightElem = (Expression) rightIter.next();
				result.add(getResult(leftElem, rightElem));
			}
			return result;
		}
		
		// Handle mixed MathValue/ExpressionList types separately
		else if ((left instanceof MathValue) && (right instanceof ExpressionList))
		{
			ExpressionList xlRight = (ExpressionList) right;

			// Operate on the lists element by element
			Iterator rightIter = xlRight.iterator();
			ExpressionList result = new MathExpressionList();
			while(rightIter.hasNext())
			{
				Expression rightElem = (Expression) rightIter.next();
				// One base is raised to each exponent in the list, e.g. 2 raised to [1, 2, 3]
				// gives [2, 4, 8].
				result.add(getResult(left, rightElem));
			}
			return result;
		}
		
		// Handle mixed MathValue/ExpressionList types separately
		else if ((left instanceof ExpressionList) && (right instanceof MathValue))
		{
			ExpressionList xlLeft = (ExpressionList) left;

			// Operate on the lists element by element
			Iterator leftIter = xlLeft.iterator();
			ExpressionList result = new MathExpressionList();
			while(leftIter.hasNext())
			{
				Expression leftElem = (Expression) leftIter.next();
				// Each base in the list is raised to the same exponent.
				result.add(getResult(leftElem, right));
			}
			return result;
		}		
		else
		{
			throw new OperandMismatchException("Cannot perform exponentiation with the given data types");
		}
	}
	
	/**
	 * Raises a scalar base to a scalar exponent; vectors and matrices are rejected.
	 * @param left the base argument
	 * @param right the exponent argument
	 * @return the power
	 */
	private MathValue doPower(MathValue left, MathValue right)
	{
		// Only scalar pairs are accepted; any vector or matrix operand throws.
		if (left instanceof MathScalar && right instanceof MathScalar)
		{
			MathScalar sLeft = (MathScalar) left;
			MathScalar sRight = (MathScalar) right;
			Number result = powerSimple(sLeft.realValue, sRight.realValue);
			return new MathScalar(result);
		}
		else
		{
			throw new OperandMismatchException("Cannot use vectors or matrices to compute exponents.");
		}
	}
	
	/**
	 * Power for two scalar Number values.
	 * @param base the base argument
	 * @param exponent the exponent argument
	 * @return the power
	 */
	private Number powerSimple(Number base, Number exponent)
	{
		// Math.pow always works in double. The input types only decide which wrapper is returned.
		double result = Math.pow(base.doubleValue(), exponent.doubleValue());
		if (!(base instanceof Integer) || !(exponent instanceof Integer) || result != (int) result)
		{
			return new Double(result);
		}
		else
		{
			// Integer operands whose power is a whole number within the int range stay Integer.
			return new Integer((int) result);
		}
	}	
}
