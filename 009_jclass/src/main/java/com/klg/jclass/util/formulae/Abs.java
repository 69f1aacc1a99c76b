package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
    Operation for computing the absolute value of
    scalar values, vectors or matrices.  Abs is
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
public class Abs extends Operation {
/**
    Construct an Abs object with an existing expression.
    No validation is done at this time -- the operand
    data type will be checked at evaluate-time.
*/
    public Abs ( Expression op ) {
        super(op);
    }
/**
    Construct an abs object with a raw number operand.
*/
    public Abs ( Number op ) {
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
            // Exactly one operand must be set; which of the two slots holds it does not matter.
            throw new IllegalArgumentException
                ( "Absolute value is not defined on zero operands" );
            }
        if ( ( leftOperand != null ) &&
            ( rightOperand != null ) )
            {
            throw new IllegalArgumentException
                ( "Absolute value is not a binary operator" );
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
            ( value instanceof ExpressionReference ) )
            {
            // Operations and references are evaluated once here, so the type checks below see
            // their result, which may itself be a list.
            value = value.evaluate();
            }
        // determine operand data types
        if ( value instanceof MathValue )
            {
            // ugly cast
            MathValue mvValue = ( MathValue ) value;
            return doAbs ( mvValue );
            }
        if (  value instanceof ExpressionList )
            {
            // ugly cast
            ExpressionList xlValue = ( ExpressionList ) value;
            // A list maps element by element, and each element goes back through getResult, so
            // nested lists and operations inside a list are handled at any depth.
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
            ( "Unrecognised math type to Absolute value" );
        }
/**
    Compute the absolute value
*/
    private MathValue doAbs (
            MathValue value )
        {
        // Only scalars are handled; a vector or matrix throws, whether passed directly or found
        // inside a list.
        if ( value instanceof MathScalar )
            {
            // compute
            MathScalar sValue = ( MathScalar ) value;
            Number result = absSimple ( sValue.realValue );
            return new MathScalar ( result );
            }
        // vectors and matrices are not supported
        throw new IllegalArgumentException
            ( "Can't compute the absolute value of a vector or matrix." );
        }
/**
    Compute an absolute value of a scalar value.
        Does NOT support Complex, PreciseDecimal and PreciseFraction values.
*/
    private Number absSimple ( Number value )
        {
        // Number types other than Integer and Double leave result null, and that null is then
        // wrapped in a MathScalar.
        Number result = null;
        if ( value instanceof Integer )
            {
            // Math.abs of Integer.MIN_VALUE overflows and stays negative: -2147483648 gives
            // -2147483648.
            result = new Integer( Math.abs( value.intValue () ) );
            }
        if ( value instanceof Double )
            {
            result = new Double ( Math.abs(value.doubleValue() ) );
            }
        return result;
        }
}
