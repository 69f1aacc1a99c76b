package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
* The <B>Abs</B> class returns the absoulte value of an <I>Expresson</I>
*/
public class Abs
   extends Operation
{

    /**
    * Constructs an Absolute expression
    * @param operand Expression for which the absolute value is to be computed.
    */
  public Abs(Expression operand)
  {
    super(operand);
  }

  /**
  * Convienance constructor that takes a <I>Number</I>. The operand will be packed into an <I>MathScalar</I>.
  * @param operand  Number for which the absolute value is to be computed.
  */
  public Abs(Number operand) 
  {
    super(operand);
  }

  /**
  * Compute the absolute value of operand.
  * @return the result of this computation.
  */
  public Result evaluate()
  {
     // Exactly one operand must be set, and either side may hold it.
     if(leftOperand == null && rightOperand == null) {
       throw new IllegalArgumentException("Absolute value is not defined on zero operands");
     }
     if(leftOperand != null && rightOperand != null) {
       throw new IllegalArgumentException("Absolute value is not a binary operator");
     }

     Result result;

     if(leftOperand == null) {
       result = getResult(rightOperand);
     } else {
       result = getResult(leftOperand);
     }

     return result;
  }

  //----------------------------------------------------------------

  private Result getResult(Expression operand)
  {
    Result result;
    Expression mathOperand;

    // Operations and references are evaluated first, so the type tests below see a computed value
    // or list rather than an expression tree.
    if(operand instanceof Operation ||
       operand instanceof ExpressionReference) {
      mathOperand = (Expression)operand.evaluate();
    } else {
      mathOperand = operand;
    }

    if(mathOperand instanceof MathValue) {
      result = doAbs((MathValue)mathOperand);
    } else if(mathOperand instanceof ExpressionList) {
      // A list is processed element by element, recursing into nested lists so they keep their
      // shape. An empty list gives an empty list.
      ExpressionList list = (ExpressionList)mathOperand;
      ExpressionList newList;
      Expression ptr;
      Iterator iter = list.iterator();
      newList = new MathExpressionList();
    
      while(iter.hasNext()) {
        ptr = (Expression)iter.next();
        newList.add(getResult(ptr));
      }

      result = (Result)newList;
    } else {
      throw new IllegalArgumentException("Unrecognised math type to Absolute value");
    }
    return result;
  }

  //----------------------------------------------------------------

  private MathValue doAbs(
                    MathValue mathOperand)
  {
    MathValue mathResult;

    // Only scalars are supported. Vectors and matrices throw.
    if(mathOperand instanceof MathScalar) {
      Number p1;

      p1 = ((MathScalar)mathOperand).realValue;

      p1 = absSimple(p1);

      mathResult = (MathValue)new MathScalar(p1);

    } else {
      throw new IllegalArgumentException("Can't compute the absolute value of a vector or matrix.");
    }

    return mathResult;
  }

  private Number absSimple(Number operand)
  {
    Number result = null;

    // The result keeps the operand's type: Integer -5 gives Integer 5, and Double -2.5 gives
    // Double 2.5. Any other Number type gives null.
    if(operand instanceof Integer) {
      result = (Number)(new Integer(Math.abs(operand.intValue())));
    }
    if(operand instanceof Double) {
      result = (Number)(new Double(Math.abs(operand.doubleValue())));
    }

    return result;
  }
}
