package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * The Multiply class is an operation class that multiplies two objects
 * together.  It handles scalar, vector and matrix values, throwing
 * OperandMismatchExceptions when arithmetic cannot be performed.
 */
public class Multiply extends Operation
{	
	/** The default constructor */
	public Multiply()
	{
		super();
	}
	
	/**
	 * Instantiate the object with two expressions.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 */
	public Multiply(Expression left, Expression right)
	{
		super(left, right);	
	}
	
	/**
	 * Instantiate the object with an expression times a scalar.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 */
	public Multiply(Expression left, Number right)
	{
		super(left, right);
	}
	
	/**
	 * Instantiate the object with a scalar times an expression.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 */
	public Multiply(Number left, Expression right)
	{
		super(left, right);
	}

	/**
	 * Instantiate the object with a scalar times a scalar.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 */
	public Multiply(Number left, Number right)
	{
		super(left, right);
	}
		
	/**
	 * Get the result of evaluating this Expression object.
	 * @return the result of applying the operation
	 */
	public Result evaluate()
	{
		// With both operands missing there is nothing to multiply. With only one missing, the
		// other is evaluated and returned unchanged, so a lone operand stands as its own result.
		if ((leftOperand == null) && (rightOperand == null))
		{
			throw new IllegalArgumentException("Multiplication is not defined on zero operands");
		}		
		else if (leftOperand == null)
		{
			return rightOperand.evaluate();
		}
		else if (rightOperand == null)
		{
			return leftOperand.evaluate();
		}
		else
		{
			return getResult(leftOperand, rightOperand);
		}
	}
	
	/**
	 * Gets the Result from two Expression objects.  This may involve recursively querying
	 * subexpressions objects for their results
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 */
	private Result getResult(Expression left, Expression right)
	{
		// If either expression is an Operation or a reference, instead get its result
		if ((left instanceof Operation) || (left instanceof ExpressionReference))
		{
			// Operations and references are reduced to their results before type dispatch, so the
			// checks below only ever see values or lists.
			left = left.evaluate();
		}
		if ((right instanceof Operation) || (right instanceof ExpressionReference))
		{
			right = right.evaluate();
		}
		
		// Handle Math expressions directly
		if ((left instanceof MathValue) && (right instanceof MathValue))
		{
			// Two plain values go straight to doMultiply. Lists nested inside lists recurse
			// through getResult element by element.
			MathValue mvLeft = (MathValue) left;
			MathValue mvRight = (MathValue) right;
			return doMultiply(mvLeft, mvRight);
		}	
		
		// Handle ExpressionList types separately
		else if ((left instanceof ExpressionList) && (right instanceof ExpressionList))
		{
			ExpressionList xlLeft = (ExpressionList) left;
			ExpressionList xlRight = (ExpressionList) right;
			// Elements are paired by position, so the loop below calls rightIter.next() without
			// checking hasNext(); equal sizes are what make that hold.
			if (xlLeft.size() != xlRight.size())
			{
				throw new OperandMismatchException("Cannot multiply lists of different sizes");
			}
			
			// Multiply the lists element by element
			Iterator leftIter = xlLeft.iterator();
			Iterator rightIter = xlRight.iterator();
			// Results go into a new MathExpressionList and the input lists are left as they are.
			// Two empty lists give an empty list.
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

			// Multiply the lists element by element
			Iterator rightIter = xlRight.iterator();
			ExpressionList result = new MathExpressionList();
			while(rightIter.hasNext())
			{
				Expression rightElem = (Expression) rightIter.next();
				// The same left value is combined with every element, e.g. 2 times [1, 2, 3] gives
				// [2, 4, 6].
				result.add(getResult(left, rightElem));
			}
			return result;
		}
		
		// Handle mixed MathValue/ExpressionList types separately
		else if ((left instanceof ExpressionList) && (right instanceof MathValue))
		{
			ExpressionList xlLeft = (ExpressionList) left;

			// Multiply the lists element by element
			Iterator leftIter = xlLeft.iterator();
			ExpressionList result = new MathExpressionList();
			while(leftIter.hasNext())
			{
				Expression leftElem = (Expression) leftIter.next();
				result.add(getResult(leftElem, right));
			}
			return result;
		}		
		else
		{
			throw new OperandMismatchException("Cannot multiply given data types");
		}
	}
	
	/**
	 * Multiplies two objects together with either scalars, vectors, or matrices.
	 * @param left the left argument
	 * @param right the right argument
	 * @return the result, i.e. left times right
	 */
	private MathValue doMultiply(MathValue left, MathValue right)
	{
		// Each pair of operand types matches at most one branch. Any pair not listed ends in the
		// final exception.
		if (left instanceof MathScalar && right instanceof MathScalar)
		{
			MathScalar sLeft = (MathScalar) left;
			MathScalar sRight = (MathScalar) right;
			Number result = multiplySimple(sLeft.realValue, sRight.realValue);
			return new MathScalar(result);
		}
		else if ((left instanceof MathVector && right instanceof MathScalar) || (left instanceof MathScalar && right instanceof MathVector))
		{
			MathScalar scalar = null;
			MathVector vector = null;
			if (left instanceof MathScalar)
			{
				scalar = (MathScalar) left;
				vector = (MathVector) right;
			}
			else
			{
				scalar = (MathScalar) right;
				vector = (MathVector) left;
			}
			// Each element is scaled, and the result is the same whichever side the scalar is on,
			// e.g. [1, 2] with 3 gives [3, 6].
			Number[] result = new Number[vector.size];
			for (int i = 0; i < vector.size; i++)
			{
				result[i] = multiplySimple(vector.realValues[i], scalar.realValue);
			}
			return new MathVector(result);		
		}
		else if ((left instanceof MathMatrix && right instanceof MathScalar) || (left instanceof MathScalar && right instanceof MathMatrix))
		{
			MathScalar scalar = null;
			MathMatrix matrix = null;
			if (left instanceof MathScalar)
			{
				scalar = (MathScalar) left;
				matrix = (MathMatrix) right;
			}
			else
			{
				scalar = (MathScalar) right;
				matrix = (MathMatrix) left;
			}
			Number[][] result = new Number[matrix.rows][matrix.columns];
			for (int i = 0; i < matrix.rows; i++)
			{
				for (int j = 0; j < matrix.columns; j++)
				{
					result[i][j] = multiplySimple(matrix.realValues[i][j], scalar.realValue);
				}
			}
			return new MathMatrix(result);		
		}		
		else if (left instanceof MathVector && right instanceof MathVector)
		{
			MathVector vLeft = (MathVector) left;
			MathVector vRight = (MathVector) right;
			// Two vectors give their dot product as a scalar: [1, 2] and [3, 4] give 1*3 + 2*4 =
			// 11.
			if (vLeft.size != vRight.size)
			{
				throw new OperandMismatchException("Cannot compute the dot product of different-sized vectors");
			}
			else
			{
				// Starting from Integer 0 keeps an all-Integer dot product Integer. One Double
				// term makes the running sum Double, and empty vectors give Integer 0.
				Number result = new Integer(0);
				for (int i = 0; i < vLeft.size; i++)
				{
					result = sum(result, multiplySimple(vLeft.realValues[i], vRight.realValues[i]));
				}
				return new MathScalar(result);
			}			
		}		 
		else if (left instanceof MathVector && right instanceof MathMatrix)
		{
			MathVector vector = (MathVector) left;
			MathMatrix matrix = (MathMatrix) right;
			// Row vector times matrix: the vector length must equal the row count, and the result
			// has one entry per column, e.g. 2 values times a 2x3 matrix gives 3 values.
			if (vector.size != matrix.rows)
			{
				throw new OperandMismatchException("Vector and matrix sizes do not match");				
			}
			else
			{
				Number[] result = new Number[matrix.columns];
				for (int i = 0; i < matrix.columns; i++)
				{
					// Compute a single element of the results
					result[i] = new Integer(0);
					for (int j = 0; j < vector.size; j++)
					{
						result[i] = sum(result[i], multiplySimple(vector.realValues[j], matrix.realValues[j][i]));
					}
				}
				return new MathVector(result);
			}
		}
		else if (left instanceof MathMatrix && right instanceof MathVector)
		{
			MathMatrix matrix = (MathMatrix) left;
			MathVector vector = (MathVector) right;
			// Matrix times column vector: the vector length must equal the column count, and the
			// result has one entry per row.
			if (vector.size != matrix.columns)
			{
				throw new OperandMismatchException("Vector and matrix sizes do not match");				
			}
			else
			{
				Number[] result = new Number[matrix.rows];
				for (int i = 0; i < matrix.rows; i++)
				{
					// Compute a single element of the results
					result[i] = new Integer(0);
					for (int j = 0; j < vector.size; j++)
					{
						result[i] = sum(result[i], multiplySimple(matrix.realValues[i][j], vector.realValues[j]));
					}
				}
				return new MathVector(result);
			}
		}
		else if (left instanceof MathMatrix && right instanceof MathMatrix)
		{
			MathMatrix mLeft = (MathMatrix) left;
			MathMatrix mRight = (MathMatrix) right;
			// Inner dimensions must agree: a 2x3 matrix times a 3x4 matrix gives 2x4, each cell
			// summing 3 products.
			if (mLeft.columns != mRight.rows)
			{
				throw new OperandMismatchException("Cannot multiply matrices of non-complementary sizes");
			}
			else
			{
				Number[][] result = new Number[mLeft.rows][mRight.columns];
				for (int i = 0; i < mLeft.rows; i++)
				{
					for (int j = 0; j < mRight.columns; j++)
					{
						result[i][j] = new Integer(0);
						for (int k = 0; k < mLeft.columns; k++)
						{
							result[i][j] = sum(result[i][j], multiplySimple(mLeft.realValues[i][k], mRight.realValues[k][j]));
						}
					}
				}
				return new MathMatrix(result);
			}
		}
		else
		{
			throw new OperandMismatchException("Cannot multiply the given data types");
		}
	}
	
	/**
	 * Sums two Numbers together.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 * @return the sum
	 */
	private Number sum(Number left, Number right)
	{
		// Integer arithmetic is used unless either side is a Double. A Long or Float goes through
		// intValue() and loses its high bits or its fraction.
		if ((left instanceof Double) || (right instanceof Double))
		{
			return new Double(left.doubleValue() + right.doubleValue());
		}
		else
		{
			return new Integer(left.intValue() + right.intValue());
		}		
	}
	
	/**
	 * Multiplies two Number values together.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 * @return the product
	 */
	private Number multiplySimple(Number left, Number right)
	{
		if ((left instanceof Double) || (right instanceof Double))
		{
			return new Double(left.doubleValue() * right.doubleValue());
		}
		else
		{
			// int multiplication wraps on overflow without error, e.g. 65536 * 65536 gives 0.
			return new Integer(left.intValue() * right.intValue());
		}
	}	
}
