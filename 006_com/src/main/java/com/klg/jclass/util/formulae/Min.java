/*
 * Finds the smaller of one or two operands. evaluate resolves each present operand with
 * evaluateOperand, which recurses through operations and references down to a MathValue and folds
 * list members with doMin. doMin then combines both sides. Only scalars can be compared, and the
 * result is a new MathScalar.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * Simple <code>MathValue</code> provider that resolves the minimum
 * value among its operands.
 */
public class Min extends Operation {
	public Min(Expression expr) {
		super(expr);
	}
	
	public Min(Expression expr1, Expression expr2) {
		super(expr1, expr2);
	}
	
	public Min(Expression expr, Number n) {
		super(expr, n);
	}
	
	public Min(Number n, Expression expr) {
		super(n, expr);
	}
	
	public Min(Number n1, Number n2) {
		super(n1, n2);
	}
	
	public Result evaluate() {
		if (leftOperand == null && rightOperand == null)
			throw new IllegalArgumentException("Min is not defined on zero operands");
			
		MathValue left = null;
		MathValue right = null;
		
		if (leftOperand != null)
			left = evaluateOperand(leftOperand);
			
		if (rightOperand != null)
			right = evaluateOperand(rightOperand);

		
		// These checks test the evaluated values rather than the operands, because doMin has no
		// null handling; an empty list on one side yields null, so the other side is returned
		// alone.
		if (left == null)
			return right;
		if (right == null)
			return left;
			
		MathValue result = doMin(left, right);
		
		return result;
	}
	
	private MathValue evaluateOperand(Expression op) {
		if (op instanceof MathValue)
			return (MathValue) op;
		else if ((op instanceof Operation) || (op instanceof ExpressionReference))
			return evaluateOperand(op.evaluate());
		else if (op instanceof ExpressionList) {
			MathValue min = null;
			Iterator iter = (((ExpressionList) op)).iterator();
			while (iter.hasNext()) {
				MathValue temp = evaluateOperand((Expression)iter.next());
				if (min == null)
					min = temp;
				else if (temp != null)
					min = doMin(min, temp);
			}
			return min;
		}
		else
			throw new IllegalArgumentException("Unrecognized operand type to Min");
	}
	
	private MathValue doMin(MathValue left, MathValue right) {
		if ((left instanceof MathVector) || (left instanceof MathMatrix) ||
			(right instanceof MathVector) || (right instanceof MathMatrix))
			throw new IllegalArgumentException("Cannot determine min of a vector or matrix.");
			
		MathScalar leftScalar = (MathScalar) left;
		MathScalar rightScalar = (MathScalar) right;
		
		Number result = minSimple(leftScalar.realValue, rightScalar.realValue);
		
		return new MathScalar(result);
	}
	
	private Number minSimple(Number left, Number right) {
		// Integer 4 and Double 4.5 give Double 4.0; two Integers keep an Integer result.
		if ((left instanceof Double) || (right instanceof Double)) 
			return new Double(Math.min(left.doubleValue(), right.doubleValue()));
		else
			return new Integer(Math.min(left.intValue(), right.intValue()));
	}
}
