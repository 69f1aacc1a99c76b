package com.klg.jclass.util.formulae;

import java.util.Collections;
import java.util.Iterator;

/**
**  This class implements the sort function.  It takes one or two arguments.
**  It returns all the values contained in its operands
**	sorted in ascending order.  Operands that aren't math values,
**	operations, references or ExpressionLists are rejected.
*/

public class Sort extends Operation {
    /**
     * A Sort with only one operand keeps it in leftOperand; rightOperand stays null.
     */
    public Sort(Expression operand)
    {
	super(operand);
    }
    public Sort(Expression operand1, Expression operand2)
    {
	super(operand1, operand2);
    }

    public Result evaluate()
    {
        if ( (leftOperand == null) && (rightOperand == null) )
	    throw new IllegalArgumentException("Sort is not defined on zero operands");
	
	// Every operand is flattened into one new list, so the result never shares structure with the
	// operands.
	ExpressionList bigList = new MathExpressionList();
	if (leftOperand != null) addElements(bigList, leftOperand);
	if (rightOperand !=null) addElements(bigList, rightOperand);
	// Sorting happens only after every operand is flattened, so values from both operands end up
	// interleaved in one ascending list.
	Collections.sort(bigList, new RealComparator());

	return bigList;
    }
//
//	Add all of the values that are contained in an operand.
//
    private void addElements(ExpressionList target, Expression operand)
    {
	if (operand instanceof MathValue) {
	    target.add(operand);
	} else if ( (operand instanceof Operation) ||
		    (operand instanceof ExpressionReference) ) {
	    // Operations and references are evaluated once, here, so the sorted list holds their
	    // results rather than live expressions.
	    Result r = operand.evaluate();
	    if (r instanceof ExpressionList) {
		Iterator ri = ((ExpressionList)r).iterator();
		while (ri.hasNext())
		    addElements(target, (Expression)ri.next());
	    } else
		target.add(r);
	} else if (operand instanceof ExpressionList) {
	    Iterator eli = ((ExpressionList)operand).iterator();
	    while (eli.hasNext()) {
		Expression elem = (Expression)eli.next();
		// Recursion flattens nested lists to any depth; one element of an unsupported type aborts
		// the whole sort.
		addElements(target, elem);
	    }
		
	} else 
	    throw new IllegalArgumentException(
		"Sort:  Unrecognised math type in ExpressionList");
    }
}
