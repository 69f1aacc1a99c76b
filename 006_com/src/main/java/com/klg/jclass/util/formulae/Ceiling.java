package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
* The <B>Ceiling</B> class returns the ceiling of an <I>Expresson</I>
*/
public class Ceiling
   extends Operation
{

    /**
    * Constructs an Ceiling expression
    * @param operand expression for which the ceiling is to be computed.
    */
  public Ceiling(Expression operand)
  {
    super(operand);
  }

  /**
  * Convienance constructor that takes a <I>Number</I>. The operand will be packed into an <I>MathScalar</I>.
  * @param operand  number for which the ceiling is to be computed.
  */
  public Ceiling(Number operand) 
  {
    super(operand);
  }

  /**
  * Compute the ceiling of the operand.
  * @return the result of this computation.
  */
  public Result evaluate()
  {
     // Exactly one operand must be set, and either side may hold it.
     if(leftOperand == null && rightOperand == null) {
       throw new IllegalArgumentException("Ceiling is not defined on zero operands");
     }
     if(leftOperand != null && rightOperand != null) {
       throw new IllegalArgumentException("Ceiling is not a binary operator");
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

    // Operations and references are evaluated first, so the type tests see a value or a list.
    if(operand instanceof Operation ||
       operand instanceof ExpressionReference) {
      mathOperand = (Expression)operand.evaluate();
    } else {
      mathOperand = operand;
    }

    if(mathOperand instanceof MathValue) {
      result = doCeiling((MathValue)mathOperand);
    } else if(mathOperand instanceof ExpressionList) {
      // Lists are processed element by element, recursing into nested lists. An empty list gives
      // an empty list.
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
      throw new IllegalArgumentException("Unrecognised math type to Ceiling");
    }
    return result;
  }

  //----------------------------------------------------------------

  private MathValue doCeiling(
                    MathValue mathOperand)
  {
    MathValue mathResult;

    // Only scalars are supported. Vectors and matrices throw.
    if(mathOperand instanceof MathScalar) {
      Number p1;

      p1 = ((MathScalar)mathOperand).realValue;

      p1 = ceilingSimple(p1);

      mathResult = (MathValue)new MathScalar(p1);

    } else {
      throw new IllegalArgumentException("Can't take the Ceiling of a vector or matrix.");
    }

    return mathResult;
  }

  private Number ceilingSimple(Number operand)
  {
    Number result = null;

    // An Integer is already whole and comes back as an equal Integer. A Double rounds toward
    // positive infinity and stays a Double: -1.5 gives -1.0 and 1.2 gives 2.0. Other Number types
    // give null.
    if(operand instanceof Integer) {
      result = (Number)(new Integer(operand.intValue()));
    }
    if(operand instanceof Double) {
      result = (Number)(new Double(Math.ceil(operand.doubleValue())));
    }
    return result;
  }
}
