package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
* The <B>Floor</B> class returns the floor of an <I>Expresson</I>
*/
public class Floor
   extends Operation
{
    /**
    * Constructs an Floor expression
    * @param operand the expression for which the floor is to be computed.
    */
  public Floor(Expression operand)
  {
    super(operand);
  }

/**
* Convienance constructor that takes a <I>Number</I>. The operand will be packed into an <I>MathScalar</I>.
* @param operand  the number for which the floor is to be computed.
*/
  public Floor(Number operand) 
  {
    super(operand);
  }
/**
* Compute the floor of the operand.
* @return the result of this computation.
*/
  public Result evaluate()
  {
     // Exactly one operand must be set, on either side.
     if(leftOperand == null && rightOperand == null) {
       throw new IllegalArgumentException("Floor is not defined on zero operands");
     }
     if(leftOperand != null && rightOperand != null) {
       throw new IllegalArgumentException("Floor is not a binary operator");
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

    // Operations, references and variables are evaluated first, so the type tests see a value or a list.
    if(operand instanceof Operation ||
       operand instanceof ExpressionVariable ||
       operand instanceof ExpressionReference) {
      mathOperand = (Expression)operand.evaluate();
    } else {
      mathOperand = operand;
    }

    if(mathOperand instanceof MathValue) {
      result = doFloor((MathValue)mathOperand);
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
      throw new IllegalArgumentException("Unrecognised math type to Floor");
    }
    return result;
  }

  //----------------------------------------------------------------

  private MathValue doFloor(
                    MathValue mathOperand)
  {
    MathValue mathResult;

    // Only scalars are supported. Vectors and matrices throw.
    if(mathOperand instanceof MathScalar) {
      Number p1;

      p1 = ((MathScalar)mathOperand).realValue;

      p1 = floorSimple(p1);

      mathResult = (MathValue)new MathScalar(p1);

    } else {
      throw new IllegalArgumentException("Can't take the Floor of a vector or matrix.");
    }

    return mathResult;
  }

  private Number floorSimple(Number operand)
  {
    Number result = null;

    // An Integer comes back as an equal Integer. A Double rounds toward negative infinity and
    // stays a Double: -1.5 gives -2.0 and 1.8 gives 1.0. Other Number types give null.
    if(operand instanceof Integer) {
      result = (Number)(new Integer(operand.intValue()));
    }
    if(operand instanceof Double) {
      result = (Number)(new Double(Math.floor(operand.doubleValue())));
    }
    return result;
  }
}
