package com.klg.jclass.util.formulae;

/**
 * The Operation class is the base class for all classes that represent
 * mathematical or other combining operations performed on some number
 * of operands.  For example, Multiply, Power, etc.
 */
public abstract class Operation implements Expression, Cloneable
{
	/** The left-hand operand, may be null */
	public Expression leftOperand = null;
	
	/** The right-hand operand, may be null */
	public Expression rightOperand = null;
	
	/** The default constructor */
	public Operation()
	{
	}
	
	/**
	 * Instantiates the object with an expression operand to apply
	 * the operation to.
	 * @param operand the single operand object
	 */	
	public Operation(Expression operand)
	{
		this.leftOperand = operand;
	}
	
	/**
	 * Instantiates the object with a scalar that the operation is
	 * applied to.
	 * @param num the scalar number
	 */	
	public Operation(Number num)
	{
		// A Number is wrapped in a MathScalar so subclasses only ever hold Expression operands.
		this(new MathScalar(num));
	}
	
	/**
	 * Instantiates two Expressions that represent the left
	 * and right operands to the operation.
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Operation(Expression left, Expression right)
	{
		this.leftOperand = left;
		this.rightOperand = right;
	}

	/**
	 * Instantiates the object with an Expression that represents the
	 * left-hand operand and a scalar that represents the right operand
	 * to the operation.  
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Operation(Expression left, Number right)
	{
		this(left, new MathScalar(right));
	}

	/**
	 * Instantiates the object with a scalar that represents the left
	 * operand to the operation and an expression for the right.
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Operation(Number left, Expression right)
	{
		this(new MathScalar(left), right);
	}


	/**
	 * Instantiates the object with a scalar for its left and
	 * right operands to the operation.
	 * @param left the left-hand operand
	 * @param right the right-hand operand
	 */
	public Operation(Number left, Number right)
	{
		this(new MathScalar(left), new MathScalar(right));
	}
		
	/**
	 * Evaluate the subclass's operation.
	 * @return the result of evaluating this expression
	 */
	public abstract Result evaluate();
	
	/**
	 * Makes a copy of the object.
	 * @return the new object
	 */
	public Object clone()
	{
		Operation newOperation;
		try
		{
			// super.clone() copies the fields shallowly. The operands are then replaced with
			// clones of their own, so the copy does not share them.
			newOperation = (Operation) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Returns null instead of throwing if cloning is refused, so callers must check the
			// result.
			return null;
		}
		if (leftOperand != null)
		{
			try
			{
				newOperation.leftOperand = (Expression) leftOperand.clone();
			}
			catch (CloneNotSupportedException e)
			{
				// An operand that cannot be cloned is dropped, leaving the copy with a null
				// operand rather than one shared with this object.
				newOperation.leftOperand = null;
			}
		}
		if (rightOperand != null)
		{
			try
			{
				newOperation.rightOperand = (Expression) rightOperand.clone();
			}
			catch (CloneNotSupportedException e)
			{
				newOperation.rightOperand = null;
			}
		}		
		return newOperation;
	}
}
