package com.klg.jclass.util.formulae;

/**
    Operation for computing the geometric mean of
    the operands.  Operands can be scalar values,
    vectors, matrices or expression lists.  If an
    operand is not numeric or does not produce a
    numeric result, or the list contains non-numeric
    values, an exception will be thrown.
    <P>
    Expressions can also be used as parameters
    for this operation.  In this case, the
    operation will lazily evaluate its
    parameters in order to evaluate itself.
*/
public class GeometricMean extends Operation {
/**
    Construct an GeometricMean object with a single expression operand.
    This form might be used as the end result of a non-polymorphic
    expression list parse operation.  No validation is done at this time --
    the operand data types will be checked at evaluate-time.
*/
    public GeometricMean ( Expression op ) {
        super(op);
    }
/**
    Construct an GeometricMean object with two expression operands.
    No validation is done at this time -- the operand
    data types will be checked at evaluate-time.
*/
    public GeometricMean ( Expression op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an GeometricMean object with an expression and a number.
*/
    public GeometricMean ( Expression op1, Number op2 ) {
        super(op1, op2);
    }
/**
    Construct an GeometricMean object with a number and an expression.
*/
    public GeometricMean ( Number op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an GeometricMean object with two raw numbers.
*/
    public GeometricMean ( Number op1, Number op2 ) {
        super(op1, op2);
    }
/**
    Compute the geometric mean of the operands.
    Will be performed by combining the count, power, product and division
        operations.
        
        This throws an exception if there are no elements to examine.
        
*/
    public Result evaluate () {
        // cook up the parts
        Operation countOp = new Count(leftOperand, rightOperand);
        // Count is evaluated first, so an empty input throws before Min or Product run.
        MathScalar count = ( MathScalar ) countOp.evaluate();
        if ( count.realValue.intValue() == 0 )
            {
            throw new IllegalArgumentException 
                ( "Must have at least 1 element to compute the geometric mean" );
            }
        // check that the values are all >0.  This will check
        // embedded expression lists too.
        Operation minOp = new Min(leftOperand, rightOperand);
        // Min looks into nested lists too; any value at or below zero is rejected, so the product
        // is positive before the root is taken.
        MathScalar min = ( MathScalar ) minOp.evaluate();
        if ( min.realValue.doubleValue() <= 0.0 )
            {
            throw new IllegalArgumentException 
                ( "Geometric mean:  Cannot use negative or zero values" );
            }
        // product to the power (1/count)
        Operation productOp = new Product(leftOperand, rightOperand);
        // Product raised to 1/count: values 2 and 8 give a product of 16, count 2, exponent 1.0 /
        // 2 = 0.5, result 4. The Double 1.0 keeps Divide off the integer path, which would give an
        // exponent of 0.
        Operation powerOp = new Power(productOp,
            new Divide (new MathScalar( 1.0), count ) );
        // execute
        return powerOp.evaluate();
        }
}
