package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
    Operation for computing the nearest whole number
    below scalar values, vectors or matrices.  Floor is
    a unary operator, so only one operand is
    allowed.  If more operands are needed, use
    an expression list.  Passing in an expression
    list will cause this operator to return
    a list of results.
    <P>
    Expressions can also be used as parameters
    for this operation.  In this case, the
    operation will lazily evaluate its
    parameters in order to evaluate itself.
*/
public class Floor extends Operation {
/**
    Construct an Floor object with an existing expression.
    No validation is done at this time -- the operand
    data type will be checked at evaluate-time.
*/
    public Floor ( Expression op ) {
        super(op);
    }
/**
    Construct an Floor object with a raw number operand.
*/
    public Floor ( Number op ) {
        super(op);
    }
/**
    Evaluate this operation, returning a result.
    This entry point recognizes
    and disambiguates different
    data types.
*/
    public Result evaluate () {
        // evaluate.  There can be only one.
        if ( ( leftOperand == null ) &&
            ( rightOperand == null ) )
            {
            throw new IllegalArgumentException
                ( "Floor is not defined on zero operands" );
            }
        // Exactly one operand must be set; which of the two slots holds it does not matter.
        if ( ( leftOperand != null ) &&
            ( rightOperand != null ) )
            {
            throw new IllegalArgumentException
                ( "Floor is not a binary operator" );
            }
        if ( leftOperand == null )
            {
            // right operand has the value, not left
            return getResult( rightOperand );
            }
        else
            {
            return getResult( leftOperand );
            }
        }
/**
    Given a single operand, return a result.
*/
    private Result getResult (
            Expression value )
        {
        // dereference any operations
        if ( ( value instanceof Operation ) ||
            ( value instanceof ExpressionVariable ) ||
            ( value instanceof ExpressionReference ) )
            {
            // Operations, variables and references are evaluated once here, so the checks below
            // see their result, which may itself be a list.
            value = value.evaluate();
            }
        // determine operand data types
        if ( value instanceof MathValue )
            {
            // ugly cast
            MathValue mvValue = ( MathValue ) value;
            return doFloor ( mvValue );
            }
        if (  value instanceof ExpressionList )
            {
            // ugly cast
            ExpressionList xlValue = ( ExpressionList ) value;
            // A list maps element by element; each element goes back through getResult, so nested
            // lists and operations inside it are handled too.
            Iterator valueIter = xlValue.iterator();
            ExpressionList result = new MathExpressionList();
            while ( valueIter.hasNext() )
                {
                // ugly cast
                Expression valueElem = ( Expression ) valueIter.next();
                result.add ( this.getResult ( valueElem ) );
                }
            return result;
            }
        // bad operand type
        throw new IllegalArgumentException
            ( "Unrecognised math type to Floor" );
        }
/**
    Compute the floor
*/
    private MathValue doFloor (
            MathValue value )
        {
        // Only scalars are handled; a vector or matrix throws, whether passed directly or found
        // inside a list.
        if ( value instanceof MathScalar )
            {
            // compute
            MathScalar sValue = ( MathScalar ) value;
            Number result = floorSimple ( sValue.realValue );
            return new MathScalar ( result );
            }
        // vectors and matrices are not supported
        throw new IllegalArgumentException
            ( "Can't take the Floor of a vector or matrix." );
        }
/**
    Compute the floor of a scalar value.
        Does NOT support Complex, PreciseDecimal and PreciseFraction values.
*/
    private Number floorSimple ( Number value )
        {
        // Number types other than Integer and Double leave result null, which is then wrapped in a
        // MathScalar.
        Number result = null;
        if ( value instanceof Integer )
            {
            // An Integer is already whole, so it is copied unchanged.
            result = new Integer ( value.intValue () );
            }
        if ( value instanceof Double )
            {
            // Math.floor keeps the result a Double: 2.9 gives 2.0 and -1.5 gives -2.0.
            result = new Double ( Math.floor ( value.doubleValue() ) );
            }
        return result;
        }
}
