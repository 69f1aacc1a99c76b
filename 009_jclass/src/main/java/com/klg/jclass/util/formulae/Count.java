package com.klg.jclass.util.formulae;

import java.util.Iterator;

/**
    Operation for computing the total number of values
    supplied for the operation.
    Either one or two operands may be used.  The operands may contain
    collection values -- any such operand will be counted
    as the number of elements contained in the collection.
    Recursion is used to compute the sizes of embedded collections;
    adjust this action if you want some other behavior.
    <P>
    Expressions can also be used as parameters
    for this operation.  In this case, the
    operation will lazily evaluate its
    parameters in order to evaluate itself.
*/
public class Count extends Operation {
/**
    Construct a Count object with an existing expression.
    No validation is done at this time -- the operand
    data type will be checked at evaluate-time.
*/
    public Count ( Expression op ) {
        super ( op );
    }
/**
    Construct a Count object with existing operands.
    No validation is done at this time -- the operand
    data type will be checked at evaluate-time.
*/
    public Count (
            Expression op1,
            Expression op2 )
        {
        super ( op1, op2 );
        }
/**
    Evaluate this operation, returning an Integer object as a result.
    This entry point recognizes
    and disambiguates different
    data types.
    <p>
    Will return 0 for any expression operand that is a null
    reference.
*/
    public Result evaluate () {
        int count = 0;
        // A null operand adds nothing, so Count(x, null) counts only x.
        if ( leftOperand != null )
            {
            count += countOperands (leftOperand);
            }
        if ( rightOperand != null )
            {
            count += countOperands (rightOperand);
            }
        return new MathScalar ( new Integer ( count ) );
        }
/**
    Return the number of elements in the operands,
    as an integer value.
    <p>
    Collection values are counted by recursively invoking
    countOperands on each element.
    Operations are counted as 1, as if they had
    executed to give a single value.
*/
    private int countOperands ( Expression operand ) {
        // Operations and references are not evaluated here; each counts as 1 even when it would
        // produce a list.
        if (  operand instanceof MathValue
           || operand instanceof ExpressionReference
           || operand instanceof Operation
           )
            { // leaf values count as 1
            return 1;
            }
        if (  operand instanceof ExpressionList )
            { // if a list, count the contents
            int count = 0;
            // Nested lists are flattened: a list holding a scalar and a two-element list counts as
            // 3. A null element matches none of the types and throws below.
            Iterator eli = ((ExpressionList) operand).iterator();
            while ( eli.hasNext() )
                {
                // recursively add the size of each element
                count += countOperands ( (Expression) eli.next() );
                }
            return count;
            }
        // bad operand type
        throw new IllegalArgumentException
            ( "Unrecognized operand type to Count" );
        }
}
