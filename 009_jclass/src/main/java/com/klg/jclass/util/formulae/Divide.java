package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
    Operation implementing the division of scalar values,
    matrices and vectors.  
    <P>
    Expressions can also be used as parameters
    for this operation.  In this case, the
    operation will lazily evaluate its
    parameters in order to evaluate itself.
*/
public class Divide extends Operation {
/**
    Construct an Divide object with two expression operands.
    No validation is done at this time -- the operand
    data types will be checked at evaluate-time.
*/
    public Divide ( Expression op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an Divide object with an expression and a number.
*/
    public Divide ( Expression op1, Number op2 ) {
        super(op1, op2);
    }
/**
    Construct an Divide object with a number and an expression.
*/
    public Divide ( Number op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an Divide object with two raw numbers.
*/
    public Divide ( Number op1, Number op2 ) {
        super(op1, op2);
    }
/**
    Evaluate this operation, returning a MathValue object as a result.
    This entry point recognizes
    and disambiguates different
    data types.
*/
    public Result evaluate () {
        if ( ( leftOperand == null ) &&
            ( rightOperand == null ) )
            {
            throw new IllegalArgumentException
                ( "Division is not defined on zero operands" );
            }
        // A lone operand x is read as 1/x whichever slot holds it; with an Integer x the integer
        // path applies, so 1/4 gives 0 while 1/4.0 gives 0.25.
        if ( leftOperand == null )
            {
            // this means that 1/x is implied
            return getResult
                ( new MathScalar(new Integer(1)), rightOperand );
            }
        else
        if ( rightOperand == null )
            {
            // a single operand x is also taken as 1/x
            return getResult
                ( new MathScalar(new Integer(1)), leftOperand );
            }
        else
            {
            // both LEFT and RIGHT operands exist
            return getResult
                ( leftOperand, rightOperand );
            }
        }
/**
    Given two operands, return a result.
*/
    private Result getResult (
            Expression lhs,
            Expression rhs )
        {
        // dereference any operations
        if ( ( lhs instanceof Operation ) ||
            ( lhs instanceof ExpressionReference ) )
            {
            // Operations and references are evaluated before the type tests; a plain MathValue or
            // list is used unevaluated.
            lhs = lhs.evaluate();
            }
        if ( ( rhs instanceof Operation ) ||
            ( rhs instanceof ExpressionReference ) )
            {
            rhs = rhs.evaluate();
            }
        // determine operand data types
        if ( ( lhs instanceof MathValue ) &&
            ( rhs instanceof MathValue ) )
            {
            // ugly cast
            MathValue mvLeft = ( MathValue ) lhs;
            MathValue mvRight = ( MathValue ) rhs;
            // return the result
            return doDivision ( mvLeft, mvRight );
            }
        if ( ( lhs instanceof ExpressionList ) &&
            ( rhs instanceof ExpressionList ) )
            {
            // ugly casts
            ExpressionList xlLeft = ( ExpressionList ) lhs;
            ExpressionList xlRight = ( ExpressionList ) rhs;
            // in this case, make sure they're the same size
            if ( xlLeft.size() != xlRight.size() )
                {
                throw new OperandMismatchException
                    ( "Cannot divide lists of different sizes" );
                }
            // march down the list and return items
            Iterator leftIter = xlLeft.iterator();
            // The size check above keeps the right iterator in step with the left one.
            Iterator rightIter = xlRight.iterator();
            ExpressionList result = new MathExpressionList();
            while ( leftIter.hasNext() )
                {
                // ugly casts
                Expression leftElem = ( Expression ) leftIter.next();
                Expression rightElem = ( Expression ) rightIter.next();
                // execute
                result.add ( this.getResult ( leftElem, rightElem ) );
                }
            return result;
            }
        if ( ( lhs instanceof MathValue ) &&
            ( rhs instanceof ExpressionList ) )
            {
            // ugly cast
            ExpressionList xlRight = ( ExpressionList ) rhs;
            // A value paired with a list divides by each element: 12 / [2, 3] gives [6, 4].
            Iterator rightIter = xlRight.iterator();
            ExpressionList result = new MathExpressionList();
            while ( rightIter.hasNext() )
                {
                // ugly casts
                Expression rightElem = ( Expression ) rightIter.next();
                result.add ( this.getResult ( lhs, rightElem ) );
                }
            return result;
            }
        if ( ( lhs instanceof ExpressionList ) &&
            ( rhs instanceof MathValue ) )
            {
            // ugly cast
            ExpressionList xlLeft = ( ExpressionList ) lhs;
            // With the list on the left each element is divided by the value: [6, 9] / 3 gives [2,
            // 3].
            Iterator leftIter = xlLeft.iterator();
            ExpressionList result = new MathExpressionList();
            while ( leftIter.hasNext() )
                {
                // ugly casts
                Expression leftElem = ( Expression ) leftIter.next();
                result.add ( this.getResult ( leftElem, rhs ) );
                }
            return result;
            }
        // bad operand type
        throw new OperandMismatchException
            ( "Cannot divide given data types" );
        }
/**
    Do the division
*/
    private MathValue doDivision (
            MathValue lhs,
            MathValue rhs )
        {
        // The divisor must be a scalar; dividing anything by a vector or matrix reaches the
        // exception at the end.
        if ( ( lhs instanceof MathScalar ) &&
            ( rhs instanceof MathScalar ) )
            {
            // scalar division.  Easy.
            MathScalar sLeft = ( MathScalar ) lhs;
            MathScalar sRight = ( MathScalar ) rhs;
            Number result = divideSimple
                ( sLeft.realValue, sRight.realValue );
            return new MathScalar ( result );
            }
        if ( ( lhs instanceof MathVector ) &&
            ( rhs instanceof MathScalar ) )
            {
            // vector division by a scalar.
            MathVector vLeft = ( MathVector ) lhs;
            MathScalar sRight = ( MathScalar ) rhs;
            // Each entry is divided by the same scalar, and the result keeps the vector's size.
            Number [] result = new Number [ vLeft.size ];
            for ( int i = 0; i < vLeft.size; i++ )
                {
                result [ i ] = divideSimple(
                    vLeft.realValues [ i ], sRight.realValue );
                }
            return new MathVector ( result );
            }
        if ( ( lhs instanceof MathMatrix ) &&
            ( rhs instanceof MathScalar ) )
            {
            // matrix division by a scalar.
            MathMatrix mLeft = ( MathMatrix ) lhs;
            MathScalar sRight = ( MathScalar ) rhs;
            // Each entry is divided by the same scalar, and the result keeps the matrix's rows and
            // columns.
            Number [][] result = new Number [ mLeft.rows] [ mLeft.columns ];
            for ( int i = 0; i < mLeft.rows; i++ )
                for ( int j = 0; j < mLeft.columns; j++ )
                    {
                    result [ i ] [ j ] = divideSimple
                        ( mLeft.realValues [ i ] [ j ], sRight.realValue );
                    }
            return new MathMatrix ( result );
            }
        // bad operand types
        throw new OperandMismatchException
            ( "Cannot divide by a vector or a matrix" );
        }
/**
    Compute a division of two scalar values.
        Does NOT support Complex, PreciseDecimal and PreciseFraction values.
*/
    private Number divideSimple ( Number first, Number second )
        {
        // Double if either side is Double, so 7 / 2.0 gives 3.5; otherwise intValue division
        // truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3. An Integer divisor of zero
        // throws ArithmeticException, while a Double divisor of zero gives infinity or NaN.
        if (  first instanceof Double
            || second instanceof Double )
            {
            return new Double ( first.doubleValue() / second.doubleValue() );
            }
        return new Integer ( first.intValue () / second.intValue () );
        }
}
