package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
    Operation for computing the nearest whole number
    above scalar values, vectors or matrices.  Ceiling is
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
public class Ceiling extends Operation {
/**
    Construct an Ceiling object with an existing expression.
    No validation is done at this time -- the operand
    data type will be checked at evaluate-time.
*/
    public Ceiling ( Expression op ) {
        super(op);
    }
/**
    Construct an Ceiling object with a raw number operand.
*/
    public Ceiling ( Number op ) {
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
                ( "Ceiling is not defined on zero operands" );
            }
        // Exactly one operand must be set; which of the two slots holds it does not matter.
        if ( ( leftOperand != null ) &&
            ( rightOperand != null ) )
            {
            throw new IllegalArgumentException
                ( "Ceiling is not a binary operator" );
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
            // Operations and references are evaluated once here, so the checks below see their
            // result, which may itself be a list.
            value = value.evaluate();
            }
        // determine operand data types
        if ( value instanceof MathValue )
            {
            // ugly cast
            MathValue mvValue = ( MathValue ) value;
            return doCeiling ( mvValue );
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
            ( "Unrecognised math type to Ceiling" );
        }
/**
    Compute the ceiling
*/
    private MathValue doCeiling (
            MathValue value )
        {
        // Only scalars are handled; a vector or matrix throws, whether passed directly or found
        // inside a list.
        if ( value instanceof MathScalar )
            {
            // compute
            MathScalar sValue = ( MathScalar ) value;
            Number result = ceilingSimple ( sValue.realValue );
            return new MathScalar ( result );
            }
        // vectors and matrices are not supported
        throw new IllegalArgumentException
            ( "Can't take the Ceiling of a vector or matrix." );
        }
/**
    Compute the ceiling of a scalar value.
        Does NOT support Complex, PreciseDecimal and PreciseFraction values.
*/
    private Number ceilingSimple ( Number value )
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
            // Math.ceil keeps the result a Double: 2.1 gives 3.0 and -1.5 gives -1.0.
            result = new Double ( Math.ceil ( value.doubleValue() ) );
            }
        return result;
        }
}
