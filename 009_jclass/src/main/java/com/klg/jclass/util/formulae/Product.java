package com.klg.jclass.util.formulae;

import java.util.Iterator;

/***
 * This class handles computation of the product of its operands and supports
 * scalars, vectors, and matrices.  A list operand is reduced to the product
 * of its elements.
 */
public class Product extends Operation
{
	/**
	 * Instantiate with an operand whose elements are multiplied together.
	 * @param operand the operand to take the product of
	 */
	public Product(Expression operand)
	{
		super(operand);
	}

	/**
	 * Instantiate with two operands.
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Product(Expression left, Expression right)
	{
		super(left, right);
	}

	/**
	 * Instantiate with two operands.
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Product(Expression left, Number right)
	{
		super(left, right);
	}

	/**
	 * Instantiate with two operands.
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Product(Number left, Expression right)
	{
		super(left, right);
	}

	/**
	 * Instantiate with two operands.
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Product(Number left, Number right)
	{
		super(left, right);
	}

	/** 
	 * Evaluates the product of the operands. 
	 */
	public Result evaluate()
	{
		// Each side is first reduced to one value. With two operands, the two results are then
		// multiplied.
		if ((leftOperand == null) && (rightOperand == null))
		{
			throw new IllegalArgumentException("Product is not defined on zero operands");
		}

		// Get the initial result for computing the remaining ones against
		MathValue leftOperandResult = null;
		MathValue rightOperandResult = null;
		if (leftOperand != null)
		{
			// A list operand contributes the product of all its elements, not an element-wise
			// result.
			leftOperandResult = evaluateOperand(leftOperand);
		}
		if (rightOperand != null)
		{
			rightOperandResult = evaluateOperand(rightOperand);
		}

		if (leftOperand == null)
		{
			// Null when the only operand is an empty list.
			return rightOperandResult;
		}
		else if (rightOperand == null)
		{
			return leftOperandResult;
		}
		else
		{
			return doProduct(leftOperandResult, rightOperandResult);
		}
	}

	/**
	 * Recursively evaluate the Expression object into a single result.
	 * @param operand the expression to take the product of
	 */
	private MathValue evaluateOperand(Expression operand)
	{
		if (operand instanceof MathValue)
		{
			// Handle Math expressions directly
			return (MathValue) operand;
		}
		else if ((operand instanceof Operation) || (operand instanceof ExpressionReference))
		{
			// The result is run through this method again, since it may itself be a list that
			// still needs reducing.
			return evaluateOperand(operand.evaluate());
		}
		else if (operand instanceof ExpressionList)
		{
			// Handle each expression in the list
			MathValue result = null;
			// Elements are folded left to right, so [a, b, c] gives (a*b)*c. The order matters for
			// matrices, which do not commute. An empty list yields null.
			Iterator eli = ((ExpressionList) operand).iterator();
			while(eli.hasNext())
			{
				MathValue tmp_result = evaluateOperand((Expression) eli.next());
				if (result == null)
				{
					result = tmp_result;
				}
				else
				{
					result = doProduct(result, tmp_result);
				}
			}
			return result;
		}
		else 
		{
			throw new IllegalArgumentException("Unrecognized operand type to Product");
		}
	}

	/**
	 * Main workhorse of the class, this does the product of two MathValues.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 * @return the product
	 */
	private MathValue doProduct(MathValue left, MathValue right)
	{
		// Scalars scale vectors and matrices on either side. Vector pairs give a dot product, and
		// matrix shapes follow the row-by-column rule.
		if (left instanceof MathScalar && right instanceof MathScalar)
		{
			MathScalar sLeft = (MathScalar) left;
			MathScalar sRight = (MathScalar) right;
			Number result = productSimple(sLeft.realValue, sRight.realValue);
			return new MathScalar(result);
		}
		else if ((left instanceof MathScalar && right instanceof MathVector) || (left instanceof MathVector && right instanceof MathScalar))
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
				vector = (MathVector) left;
				scalar = (MathScalar) right;
			}
			Number[] result = new Number[vector.size];
			for (int i = 0; i < vector.size; i++)
			{
				result[i] = productSimple(scalar.realValue, vector.realValues[i]);
			}
			return new MathVector(result);		
		}
		else if ((left instanceof MathScalar && right instanceof MathMatrix) || (left instanceof MathMatrix && right instanceof MathScalar))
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
				matrix = (MathMatrix) left;
				scalar = (MathScalar) right;
			}
			Number[][] result = new Number[matrix.rows][matrix.columns];
			for (int i = 0; i < matrix.rows; i++)
			{
				for (int j = 0; j < matrix.columns; j++)
				{
					result[i][j] = productSimple(scalar.realValue, matrix.realValues[i][j]);
				}
			}
			return new MathMatrix(result);		
		}
		else if (left instanceof MathVector && right instanceof MathVector)
		{
			MathVector vLeft = (MathVector) left;
			MathVector vRight = (MathVector) right;
			if (vLeft.size != vRight.size)
			{
				throw new OperandMismatchException("Cannot compute the dot product of different-sized vectors");
			}
			else
			{
				// Starting from Integer 0 keeps an all-Integer dot product Integer, e.g. [1, 2]
				// and [3, 4] give 11.
				Number result = new Integer(0);
				for (int i = 0; i < vLeft.size; i++)
				{
					result = sum(result, productSimple(vLeft.realValues[i], vRight.realValues[i]));
				}
				return new MathScalar(result);
			}			
		}		 
		else if (left instanceof MathVector && right instanceof MathMatrix)
		{
			MathVector vector = (MathVector) left;
			MathMatrix matrix = (MathMatrix) right;
			if (vector.size != matrix.rows)
			{
				throw new OperandMismatchException("Vector and matrix sizes do not match");				
			}
			else
			{
				Number[] result = new Number[matrix.columns];
				// Entry i sums vector[j] * matrix[j][i] over all rows, so the result has one entry
				// per column.
				for (int i = 0; i < matrix.columns; i++)
				{
					// Compute a single element of the results
					result[i] = new Integer(0);
					for (int j = 0; j < vector.size; j++)
					{
						result[i] = sum(result[i], productSimple(vector.realValues[j], matrix.realValues[j][i]));
					}
				}
				return new MathVector(result);
			}
		}
		else if (left instanceof MathMatrix && right instanceof MathVector)
		{
			MathMatrix matrix = (MathMatrix) left;
			MathVector vector = (MathVector) right;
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
						result[i] = sum(result[i], productSimple(matrix.realValues[i][j], vector.realValues[j]));
					}
				}
				return new MathVector(result);
			}
		}
		else if (left instanceof MathMatrix && right instanceof MathMatrix)
		{
			MathMatrix mLeft = (MathMatrix) left;
			MathMatrix mRight = (MathMatrix) right;
			// Inner dimensions must agree: a 2x3 matrix times a 3x4 matrix gives 2x4.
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
							result[i][j] = sum(result[i][j], productSimple(mLeft.realValues[i][k], mRight.realValues[k][j]));
						}
					}
				}
				return new MathMatrix(result);
			}
		}
		else
		{
			throw new OperandMismatchException("Cannot multiply given operands");
		}
	}
	
	/**
	 * Add two numbers.  This helper function coerces types to handle the case where
	 * the two arguments have different precision types.
	 * @param accumulator the running sum
	 * @param addend the result of the element to add to the sum
	 * @return the new sum
	 */
	private Number sum(Number accumulator, Number addend)
	{
		// Any Double makes the sum Double. Other Number types go through intValue(), so a Long or
		// Float loses its high bits or its fraction.
		if ((accumulator instanceof Double) || (addend instanceof Double))
		{
			return new Double(accumulator.doubleValue() + addend.doubleValue());
		}
		else
		{
			return new Integer(accumulator.intValue() + addend.intValue());
		}		
	}
	
	/**
	 * Simple multiply helper function.
	 * @param left the left-hand argument
	 * @param right the right-hand argument
	 * @return the product of left and right
	 */
	private Number productSimple(Number left, Number right)
	{
		if ((left instanceof Double) || (right instanceof Double))
		{
			return new Double(left.doubleValue() * right.doubleValue());
		}
		else
		{
			// int multiplication wraps silently on overflow.
			return new Integer(left.intValue() * right.intValue());
		}
	}
}
