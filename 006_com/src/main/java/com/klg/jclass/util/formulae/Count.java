/*
 * Counts the leaf members of one or two operands and returns the total as an Integer scalar.
 * countOperands counts a value, reference or operation as one without evaluating it, and recurses
 * into lists, so [a, [b, c]] counts as 3.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * The <B>Count</B> class counts the number of members
 * in the operand list.
 */
public class Count
    extends Operation
{
   public Count(Expression leftvalue)
   {
     super(leftvalue);
   }
  
   public Count(Expression leftvalue, Expression rightvalue)
   {
     super(leftvalue, rightvalue);
   }

  public Result evaluate()
  {
    int count = 0;

    if(leftOperand != null) {
      count += countOperands(leftOperand);
    }
    if(rightOperand != null) {
      count += countOperands(rightOperand);
    }

    // With no operands both tests above fail and the count is 0; an empty list also contributes 0.
    return new MathScalar(new Integer(count));
  }

  //------------------------------------------------------------------

  private int countOperands(Expression operand)
  {
    int count = 0;

    if(operand instanceof MathValue ||
       operand instanceof ExpressionReference ||
       operand instanceof Operation) {
      count = 1;
    } else if(operand instanceof ExpressionList) {
      ExpressionList list = (ExpressionList)operand;
      Iterator iter = list.iterator();
      Expression ptr;
      while(iter.hasNext()) {
        ptr = (Expression)iter.next();
        count += countOperands(ptr);
      }
    } else {
      throw new IllegalArgumentException("Unrecognized operand type to Count");
    }
    return count;
  }
}
