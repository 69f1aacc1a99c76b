/*
 * Divides one expression by another, producing a scalar, vector, matrix or list result. evaluate
 * supplies a numerator of 1 when an operand is missing. getResult evaluates operations and
 * references, then pairs up lists or spreads a value over a list. doDivision divides a scalar,
 * vector or matrix by a scalar through divideSimple, which uses Double or Integer arithmetic.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * The <B>Divide</B> class divides one <I>Expression</I> by another.
 */
public class Divide
    extends Operation
{

   public Divide(Expression leftvalue, Expression rightvalue)
   {
     super(leftvalue, rightvalue);
   }


   public Divide(Expression leftvalue, Number rightvalue)
   {
     super(leftvalue, rightvalue);
   }
  
   public Divide(Number leftvalue, Expression rightvalue)
   {
     super(leftvalue, rightvalue);
   }
  
   public Divide(Number leftvalue, Number rightvalue)
   {
     super(leftvalue, rightvalue);
   }
  

  public Result evaluate()
  {

    Result result;
    if(leftOperand == null && rightOperand == null) {
      throw new IllegalArgumentException("Division is not defined on zero operands");
    }

    // A lone operand on either side becomes the divisor of 1, giving its reciprocal; with an
    // Integer 4 this yields the Integer 0, because both values are integers.
    if(leftOperand == null) {
      result = getResult(new MathScalar(new Integer(1)),rightOperand);
    } else if(rightOperand == null) {
      result = getResult(new MathScalar(new Integer(1)),leftOperand);
    } else {
      result = getResult(leftOperand,rightOperand);
    }

    return result;
  }

  //------------------------------------------------------------------

  private Result getResult(
                Expression p1,
                Expression p2)
  {
    Result result;
    Expression expressionOp1;
    Expression expressionOp2;
    ExpressionList list;
    ExpressionList list1;
    MathExpressionList newList;
    Iterator iter1;
    Iterator iter2;

    // Operations and references are evaluated first, so the type tests below see a value or a
    // list.
    if(p1 instanceof Operation ||
       p1 instanceof ExpressionReference) {
      expressionOp1 = (Expression)p1.evaluate();
    } else {
      expressionOp1 = p1;
    }

    if(p2 instanceof Operation ||
       p2 instanceof ExpressionReference) {
      expressionOp2 = (Expression)p2.evaluate();
    } else {
      expressionOp2 = p2;
    }

    if(expressionOp1 instanceof MathValue &&
       expressionOp2 instanceof MathValue) {
      result = (Result)doDivision((MathValue)expressionOp1,
                                     (MathValue)expressionOp2);
    } else if(expressionOp1 instanceof ExpressionList &&
              expressionOp2 instanceof ExpressionList) {
      list = (ExpressionList)expressionOp1;
      list1 = (ExpressionList)expressionOp2;

      // Lists are divided pairwise, first by first and so on, so their sizes must match.
      if(list.size() != list1.size()) {
        throw new OperandMismatchException("Cannot divide lists of different sizes");
      }

      iter1 = list.iterator();
      iter2 = list1.iterator();
      newList = new MathExpressionList();

      while(iter1.hasNext()) {
        expressionOp1 = (Expression)iter1.next();
        expressionOp2 = (Expression)iter2.next();

        newList.add(getResult(expressionOp1,expressionOp2));
      }

      result = (Result)newList;

    } else if(expressionOp1 instanceof MathValue &&
              expressionOp2 instanceof ExpressionList) {
      // A value over a list divides that value by each element, so 12 / [2, 3] yields [6, 4].
      list = (ExpressionList)expressionOp2;
      iter1 = list.iterator();
      newList = new MathExpressionList();

      while(iter1.hasNext()) {
        expressionOp2 = (Expression)iter1.next();
        newList.add(getResult(expressionOp1,expressionOp2));
      }

      result = (Result)newList;
    } else if(expressionOp1 instanceof ExpressionList &&
              expressionOp2 instanceof MathValue) {
      // A list over a value divides each element by it, so [6, 9] / 3 yields [2, 3].
      list = (ExpressionList)expressionOp1;
      iter1 = list.iterator();
      newList = new MathExpressionList();

      while(iter1.hasNext()) {
        expressionOp1 = (Expression)iter1.next();
        newList.add(getResult(expressionOp1,expressionOp2));
      }

      result = (Result)newList;
      
    } else {
      throw new OperandMismatchException("Cannot divide given data types");
    }

    return result;
  }

  //------------------------------------------------------------------

  private MathValue doDivision(
                    MathValue v1,
                    MathValue v2)
  {
    MathValue mathResult;

    Number p1;
    Number p2;

    MathScalar s1;
    MathScalar s2;

    MathVector v1a;

    MathMatrix m1a;

    Number[] newValues, ptr1;
    int i;

    Number[][] newMat, ptr1a;
    int j, k;

    // The divisor must always be a scalar. A vector or matrix dividend is divided cell by cell by
    // it, and any vector or matrix divisor falls through to the exception.
    if(v1 instanceof MathScalar &&
       v2 instanceof MathScalar) {
      s1 = (MathScalar)v1;
      s2 = (MathScalar)v2;

      p1 = s1.realValue;
      p2 = s2.realValue;

      p1 = divideSimple(p1,p2);

      mathResult = (MathValue)new MathScalar(p1);

    } else if(v1 instanceof MathVector &&
              v2 instanceof MathScalar) {
      v1a = (MathVector)v1;
      s2 = (MathScalar)v2;

      newValues = new Number[v1a.size];

      ptr1 = v1a.realValues;

      for(i = 0; i < v1a.size; ++i) {
        newValues[i] = divideSimple(ptr1[i],s2.realValue);
      }

      mathResult = new MathVector(newValues);

    } else if(v1 instanceof MathMatrix &&
              v2 instanceof MathScalar) {
      m1a = (MathMatrix)v1;
      s2 = (MathScalar)v2;

      // The result matrix has the dividend's dimensions and is filled fresh, so the dividend's
      // array is not written.
      newMat = new Number[m1a.rows][m1a.columns];

      ptr1a = m1a.realValues;

      for(j = 0; j < m1a.rows; ++j) {
        for(k = 0; k < m1a.columns; ++k) {
          newMat[j][k] = divideSimple(ptr1a[j][k],s2.realValue);
        }
      }

      mathResult = (MathValue)(new MathMatrix(newMat));
    } else {
      throw new OperandMismatchException("Cannot divide by a vector or a matrix");
    }

    return mathResult;
  }

  private Number divideSimple(Number p1, Number p2)
  {
    Number newValue;
    // Any Double operand makes the quotient a Double, so 7 / 2.0 gives 3.5. Otherwise intValue
    // division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3. An integer zero
    // divisor throws ArithmeticException, while a Double zero gives infinity or NaN.
    if(p1 instanceof Double || p2 instanceof Double) {
      newValue = new Double(p1.doubleValue() / p2.doubleValue());
    } else {
      newValue = new Integer(p1.intValue() / p2.intValue());
    }

    return newValue;
  }
}
