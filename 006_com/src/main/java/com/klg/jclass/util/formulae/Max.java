/*
 * Finds the larger of one or two operands, each of which may be a value, a nested operation or
 * reference, or a list. evaluate resolves each present operand through evaluateOperand, which
 * recurses until it reaches a MathValue and folds list members pairwise with doMax, then combines
 * the two sides with doMax. Only scalars can be compared; the result is a new MathScalar whose
 * number is a Double if either side held a Double, otherwise an Integer.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * Simple <code>MathValue</code> provider that resolves the maximum
 * value among its operands.
 */
public class Max extends Operation {
	public Max(Expression expr) {
		super(expr);
	}
	
	public Max(Expression expr1, Expression expr2) {
		super(expr1, expr2);
	}
	
	public Max(Expression expr, Number n) {
		super(expr, n);
	}
	
	public Max(Number n, Expression expr) {
		super(n, expr);
	}
	
	public Max(Number n1, Number n2) {
		super(n1, n2);
	}
	
	public Result evaluate() {
		if (leftOperand == null && rightOperand == null)
			throw new IllegalArgumentException("Max is not defined on zero operands");
			
		MathValue left = null;
		MathValue right = null;
		
		if (leftOperand != null)
			left = evaluateOperand(leftOperand);
			
		if (rightOperand != null)
			right = evaluateOperand(rightOperand);

		
		// A single operand is returned as evaluated, without passing through doMax.
		if (leftOperand == null)
			return right;
		if (rightOperand == null)
			return left;
			
		MathValue result = doMax(left, right);
		
		return result;
	}
	
	private MathValue evaluateOperand(Expression op) {
		if (op instanceof MathValue)
			return (MathValue) op;
		else if ((op instanceof Operation) || (op instanceof ExpressionReference))
			return evaluateOperand(op.evaluate());
		else if (op instanceof ExpressionList) {
			// An empty list leaves max null; doMax treats a null side as absent and returns the
			// other side.
			MathValue max = null;
			Iterator iter = (((ExpressionList) op)).iterator();
			while (iter.hasNext()) {
				MathValue temp = evaluateOperand((Expression)iter.next());
				if (max == null)
					max = temp;
				else
					max = doMax(max, temp);
			}
			return max;
		}
		else
			throw new IllegalArgumentException("Unrecognized operand type to Max");
	}
	
	private MathValue doMax(MathValue left, MathValue right) {
		if (left == null)
			return right;
		if (right == null)
			return left;
		if ((left instanceof MathVector) || (left instanceof MathMatrix) ||
			(right instanceof MathVector) || (right instanceof MathMatrix))
			throw new IllegalArgumentException("Cannot determine max of a vector or matrix.");
			
		MathScalar leftScalar = (MathScalar) left;
		MathScalar rightScalar = (MathScalar) right;
		
		Number result = maxSimple(leftScalar.realValue, rightScalar.realValue);
		
		return new MathScalar(result);
	}
	
	private Number maxSimple(Number left, Number right) {
		// Mixed types widen: Integer 3 and Double 2.5 give Double 3.0, while Integer 3 and Integer
		// 7 give Integer 7.
		if ((left instanceof Double) || (right instanceof Double)) 
			return new Double(Math.max(left.doubleValue(), right.doubleValue()));
		else
			return new Integer(Math.max(left.intValue(), right.intValue()));
	}
}
