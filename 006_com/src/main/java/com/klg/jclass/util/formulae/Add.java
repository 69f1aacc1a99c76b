/*
 * Adds two expressions, producing a scalar, vector, matrix or list result. evaluate handles a
 * missing operand, then getResult reduces each operand to a value by evaluating operations and
 * references, and dispatches on the resulting types. Two values go to doAddition, while lists are
 * combined element by element or have a single value spread over them, recursing into nested
 * lists. doAddition adds same-shaped values cell by cell through addSimple, which picks Double or
 * Integer arithmetic.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
 * The <B>Add</B> class adds two <I>Expressions</I> 
 */
public class Add
    extends Operation
{

  /**
   * Construct a new addition object with the two supplied operands.
   */
   public Add(Expression leftvalue, Expression rightvalue)
   {
     super(leftvalue, rightvalue);
   }
 
  /**
   * Convenience methods which pack raw number values into MathValues
   * when one of the operands is a raw number.
   */
   public Add(Expression leftvalue, Number rightvalue)
   {
     super(leftvalue, rightvalue);
   }
   public Add(Number leftvalue, Expression rightvalue)
   {
     super(leftvalue, rightvalue);
   }
   public Add(Number leftvalue, Number rightvalue)
   {
     super(leftvalue, rightvalue);
   }

  /**
   * Compute the sum of the two operands and return the result as an
   * Expression.
   */
  public Result evaluate()
  {
    Result result;

    if(leftOperand == null && rightOperand == null) {
      throw new IllegalArgumentException("Addition is not defined on zero operands");
    }

    // With only one operand present, the sum is that operand evaluated on its own, so a missing
    // side adds nothing and the other side's result is returned unchanged.
    if(leftOperand == null) {
      result = rightOperand.evaluate();
    } else if(rightOperand == null) {
      result = leftOperand.evaluate();
    } else {
      result = getResult(leftOperand,rightOperand);
    }
    return result;
  }

  //------------------------------------------------------------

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
    // list; any other expression is used as it stands.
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
      result = (Result)doAddition((MathValue)expressionOp1,
                                     (MathValue)expressionOp2);
    } else if(expressionOp1 instanceof ExpressionList &&
              expressionOp2 instanceof ExpressionList) {
      list = (ExpressionList)expressionOp1;
      list1 = (ExpressionList)expressionOp2;

      // Lists are added pairwise, so they must have the same size; adding [1, 2] and [3] throws
      // rather than dropping an element.
      if(list.size() != list1.size()) {
        throw new OperandMismatchException("Cannot add lists of different sizes");
      }

      iter1 = list.iterator();
      iter2 = list1.iterator();
      newList = new MathExpressionList();

      while(iter1.hasNext()) {
        expressionOp1 = (Expression)iter1.next();
        expressionOp2 = (Expression)iter2.next();

        // Each pair goes back through getResult, so elements that are themselves lists, operations
        // or references are handled recursively.
        newList.add(getResult(expressionOp1,expressionOp2));
      }

      result = (Result)newList;

    } else if(expressionOp1 instanceof MathValue &&
              expressionOp2 instanceof ExpressionList) {
      // A single value is spread over the list, so 10 + [1, 2] yields [11, 12], each element being
      // added through getResult.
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
      list = (ExpressionList)expressionOp1;
      iter1 = list.iterator();
      newList = new MathExpressionList();

      while(iter1.hasNext()) {
        expressionOp1 = (Expression)iter1.next();
        newList.add(getResult(expressionOp1,expressionOp2));
      }

      result = (Result)newList;
      
    } else {
      throw new OperandMismatchException("Cannot add given data types");
    }

    return result;
  }

  //------------------------------------------------------------

  private MathValue doAddition(
                        MathValue v1,
                        MathValue v2)
  {

    MathValue mathResult;

    Number p1;
    Number p2;

    MathScalar s1;
    MathScalar s2;

    MathVector v1a;
    MathVector v2a;

    MathMatrix m1a;
    MathMatrix m2a;

    Number[] newValues, ptr1, ptr2;
    int i;

    Number[][] newMat, ptr1a, ptr2a;
    int j, k;

    // Only matching shapes can be added; a scalar plus a vector, or a vector plus a matrix, falls
    // through to the final exception.
    if(v1 instanceof MathScalar &&
       v2 instanceof MathScalar) {
      s1 = (MathScalar)v1;
      s2 = (MathScalar)v2;

      p1 = s1.realValue;
      p2 = s2.realValue;

      p1 = addSimple(p1,p2);

      mathResult = (MathValue)new MathScalar(p1);

    } else if(v1 instanceof MathVector &&
              v2 instanceof MathVector) {
      v1a = (MathVector)v1;
      v2a = (MathVector)v2;

      // Vectors are added position by position, so their sizes must be equal.
      if(v1a.size != v2a.size) {
        throw new OperandMismatchException("Cannot add different-sized vectors");
      }

      newValues = new Number[v1a.size];

      ptr1 = v1a.realValues;
      ptr2 = v2a.realValues;

      for(i = 0; i < v1a.size; ++i) {
        newValues[i] = addSimple(ptr1[i],ptr2[i]);
      }

      mathResult = new MathVector(newValues);

    } else if(v1 instanceof MathMatrix &&
              v2 instanceof MathMatrix) {
      m1a = (MathMatrix)v1;
      m2a = (MathMatrix)v2;

      if(m1a.rows != m2a.rows ||
         m1a.columns != m2a.columns) {
        throw new OperandMismatchException("Cannot add different-sized matrices");
      }

      // The result matrix takes the shared dimensions and each cell is summed into the new array,
      // so neither operand's array is written.
      newMat = new Number[m1a.rows][m1a.columns];

      ptr1a = m1a.realValues;
      ptr2a = m2a.realValues;

      for(j = 0; j < m1a.rows; ++j) {
        for(k = 0; k < m1a.columns; ++k) {
          newMat[j][k] = addSimple(ptr1a[j][k],ptr2a[j][k]);
        }
      }

      mathResult = (MathValue)(new MathMatrix(newMat));
    } else {
      throw new OperandMismatchException("Cannot add differently-dimensioned data types");
    }

    return mathResult;
  }

  private Number addSimple(Number p1, Number p2)
  {
    Number newValue;
    // If either number is a Double the sum is a Double, so 2 + 3.5 gives 5.5; otherwise both are
    // read with intValue and summed as an Integer, so 2 + 3 gives 5, and a sum past the int range
    // wraps as Java int arithmetic does.
    if(p1 instanceof Double || p2 instanceof Double) {
      newValue = new Double(p1.doubleValue() + p2.doubleValue());
    } else {
      newValue = new Integer(p1.intValue() + p2.intValue());
    }

    return newValue;
  }
}
