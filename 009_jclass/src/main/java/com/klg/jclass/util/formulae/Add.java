package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
    Operation implementing the addition of scalar values,
    matrices and vectors.  
    <P>
    Expressions can also be used as parameters
    for this operation.  In this case, the
    operation will lazily evaluate its
    parameters in order to evaluate itself.
*/
public class Add extends Operation {
/**
    Construct an Add object with two expression operands.
    No validation is done at this time -- the operand
    data types will be checked at evaluate-time.
*/
    public Add ( Expression op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an Add object with an expression and a number.
*/
    public Add ( Expression op1, Number op2 ) {
        super(op1, op2);
    }
/**
    Construct an Add object with a number and an expression.
*/
    public Add ( Number op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an Add object with two raw numbers.
*/
    public Add ( Number op1, Number op2 ) {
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
                ( "Addition is not defined on zero operands" );
            }
        // With one operand the sum is that operand evaluated as is, with no type check, so Add(x,
        // null) yields whatever x evaluates to.
        if ( leftOperand == null )
            {
            // right operand has the value, not left
            return rightOperand.evaluate();
            }
        else
        if ( rightOperand == null )
            {
            // left operand has the value, not right
            return leftOperand.evaluate();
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
            // ugly casts
            MathValue mvLeft = ( MathValue ) lhs;
            MathValue mvRight = ( MathValue ) rhs;
            // return the result
            return doAddition ( mvLeft, mvRight );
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
                    ( "Cannot add lists of different sizes" );
                }
            // march down the list and return items
            Iterator leftIter = xlLeft.iterator();
            // The size check above lets the right iterator advance in step with the left one
            // without running out.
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
            // A single value paired with a list is applied to every element: 1 + [2, 3] gives [3,
            // 4].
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
            // Same broadcast with the list on the left; element order is kept in the result.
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
            ( "Cannot add given data types" );
        }
/**
    Do the addition
*/
    private MathValue doAddition (
            MathValue lhs,
            MathValue rhs )
        {
        // Both values must have the same shape; a scalar with a vector, for instance, falls
        // through to the exception at the end.
        if ( ( lhs instanceof MathScalar ) &&
            ( rhs instanceof MathScalar ) )
            {
            // scalar addition.  Easy.
            MathScalar sLeft = ( MathScalar ) lhs;
            MathScalar sRight = ( MathScalar ) rhs;
            Number result = addSimple ( sLeft.realValue, sRight.realValue );
            return new MathScalar ( result );
            }
        if ( ( lhs instanceof MathVector ) &&
            ( rhs instanceof MathVector ) )
            {
            // vector addition.
            MathVector vLeft = ( MathVector ) lhs;
            MathVector vRight = ( MathVector ) rhs;
            // Must be the same size.
            if ( vLeft.size != vRight.size )
                {
                throw new OperandMismatchException
                    ( "Cannot add different-sized vectors" );
                }
            // Sizes were checked above, so indexing both arrays up to vLeft.size stays in range.
            Number [] result = new Number [ vLeft.size ];
            for ( int i = 0; i < vLeft.size; i++ )
                {
                result [ i ] = addSimple ( vLeft.realValues [ i ], vRight.realValues [ i ] );
                }
            return new MathVector ( result );
            }
        if ( ( lhs instanceof MathMatrix ) &&
            ( rhs instanceof MathMatrix ) )
            {
            // matrix addition.
            MathMatrix mLeft = ( MathMatrix ) lhs;
            MathMatrix mRight = ( MathMatrix ) rhs;
            // Dimension operands must be the same sizes.
            if (  ( mLeft.rows != mRight.rows )
                || ( mLeft.columns != mRight.columns ) )
                {
                throw new OperandMismatchException
                    ( "Cannot add different-sized matrices" );
                }
            // The result takes the shared dimensions; entry (i, j) is the sum of the two (i, j)
            // entries.
            Number [][] result = new Number [ mLeft.rows ] [ mLeft.columns ];
            for ( int i = 0; i < mLeft.rows; i++ )
                for ( int j = 0; j < mLeft.columns; j++ )
                    {
                    result [ i ] [ j ] = addSimple ( mLeft.realValues [ i ] [ j ], mRight.realValues [ i ] [ j ] );
                    }
            return new MathMatrix ( result );
            }
        // dimension mismatch or dissimilar operand types are
        // the only candidates at this point
        throw new OperandMismatchException
            ( "Cannot add differently-dimensioned data types" );
        }
/**
    Compute an addition of two scalar values.
        Does NOT support Complex, PreciseDecimal and PreciseFraction values.
*/
    private Number addSimple ( Number first, Number second )
        {
        // Double wins if either side is Double: 1 + 2.5 gives 3.5. Every other pair goes through
        // intValue, so Long or Float values are narrowed, and Integer sums wrap: 2147483647 + 1
        // gives -2147483648.
        if (  first instanceof Double
            || second instanceof Double )
            {
            return new Double ( first.doubleValue() + second.doubleValue() );
            }
        return new Integer ( first.intValue () + second.intValue () );
        }
}
