package com.klg.jclass.util.formulae;

/**
    Operation for computing the average (arithmetic mean) of
    the operands.  Factors may be scalar values, vectors or matrices.
    If more operands are needed, use
    an expression list.
    <P>
    Expressions can also be used as parameters
    for this operation.  In this case, the
    operation will lazily evaluate its
    parameters in order to evaluate itself.
*/
public class Average extends Operation {
/**
    Construct an Average object with a single expression operand.
    This form might be used as the end result of a non-polymorphic
    expression list parse operation.  No validation is done at this time --
    the operand data types will be checked at evaluate-time.
*/
    public Average ( Expression op ) {
        super(op);
    }
/**
    Construct an Average object with two expression operands.
    No validation is done at this time -- the operand
    data types will be checked at evaluate-time.
*/
    public Average ( Expression op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an Average object with an expression and a number.
*/
    public Average ( Expression op1, Number op2 ) {
        super(op1, op2);
    }
/**
    Construct an Average object with a number and an expression.
*/
    public Average ( Number op1, Expression op2 ) {
        super(op1, op2);
    }
/**
    Construct an Average object with two raw numbers.
*/
    public Average ( Number op1, Number op2 ) {
        super(op1, op2);
    }
/**
    Compute the average of the operands.
    Will be performed by combining the count and sum
        operations, and using divide to get the
        end result.
*/
    public Result evaluate () {
        // cook up the parts
        Operation sumOp = new Sum(leftOperand, rightOperand);
        // Sum and Count receive the same operands, null ones included; Count treats a null operand
        // as zero elements.
        Operation countOp = new Count(leftOperand, rightOperand);
        // Count returns an Integer; the Double 1.0 keeps Divide off the integer path, so a sum of
        // 7 over a count of 2 gives 3.5, not 3.
        Operation divOp = new Divide(sumOp, new Multiply(countOp, new MathScalar(1.0)));
        // execute
        return divOp. evaluate();
        }
}
