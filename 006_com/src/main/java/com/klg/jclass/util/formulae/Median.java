package com.klg.jclass.util.formulae;

import java.util.Comparator;
import java.util.Iterator;

/**
 * This operation defines the median operation.<p>
 * Median provides for:<p>
 * <dl><dt>Scalars:</dt>
 * <dd>The median of all scalar values is returned; for an even count the lower of the two middle values
 * <dt>ExpressionLists:</dt>
 * <dd>The elements of the lists are included in the values the median is taken from
 * <dt>Vectors:</dt>
 * <dd>Medians are not supported for MathVector or MathMatrix objects
 * </dl>
 */
public class Median extends Operation {

    /**
     * Create an operation for the median function.
     * @param operand1 an Expression
     */
    public Median(Expression operand1) {

        super(operand1);
    }

    /**
     * Create an operation for the median function.
     * @param operand1 an Expression
     * @param operand2 another Expression
     */
    public Median(Expression operand1, Expression operand2) {

        super(operand1, operand2);
    }

    /**
     * Computes the median of the two operands.  Operations are performed on Result objects.
     * @return a MathValue Result
     */
    public Result evaluate() {
        // A single operand is enough; only both null is rejected.
        if (leftOperand == null && rightOperand == null) {
            throw new IllegalArgumentException("Median is not defined on zero operands");
        }

        ExpressionList bigList = new MathExpressionList();

        if (leftOperand != null) {
            addElements(bigList, leftOperand);
        }
        if (rightOperand != null) {
            addElements(bigList, rightOperand);
        }

        // Example: 5 values give location 2 and 4 values give location 1. An empty flattened list
        // leaves location 0, and the first get then throws IndexOutOfBoundsException.
        int elementCount = bigList.size();
        // zero-based index of the middle element (the lower one for an even count)
        int location = ((elementCount-1)/2);

        MathValue result;

        //loop through recursively to find the median...
        result = findLocation(bigList, location);
        return result;
    }

    private void addElements(ExpressionList target, Expression operand) {
        if (operand instanceof MathValue) {
            if (operand instanceof MathVector || operand instanceof MathMatrix) {
                throw new IllegalArgumentException("Median:  No ordering defined for vectors or matrices");
            }
            // Scalars are added as the same instance, so the median returned may be one of the
            // caller's own objects.
            target.add(operand);
        }
        else if (operand instanceof Operation || operand instanceof ExpressionReference) {
            // A list result is flattened like the case below; any other result is added as is,
            // without being type-checked like the cases above.
            Result evaluated = operand.evaluate();
            if (evaluated instanceof ExpressionList) {
                addElements(target, (Expression)evaluated);
            }
            else {
                target.add(evaluated);
            }
        }
        else if (operand instanceof ExpressionList) {
            // Lists are flattened recursively, so nested lists contribute all their values.
            Iterator eli = ((ExpressionList)operand).iterator();
            while (eli.hasNext()) {
                Expression elem = (Expression)eli.next();
                addElements(target, elem);
            }
        }
        else {
            throw new IllegalArgumentException("Median:  Unrecognised math type in ExpressionList");
        }
    }

    // Quickselect algorithm (hoare)
    private MathValue findLocation(ExpressionList list, int location) {
        // The pivot is the element at location itself. It always lands in equal, so less and
        // greater are strictly smaller than list and the recursion ends.
        MathValue pivot = (MathValue)list.get(location);
        Comparator realCmp = new RealComparator();

        final ExpressionList less = new MathExpressionList();
        final ExpressionList greater = new MathExpressionList();
        final ExpressionList equal = new MathExpressionList();

        Iterator eli = list.iterator();
        while (eli.hasNext()) {
            MathValue elem = (MathValue)eli.next();
            if (realCmp.compare(elem, pivot) < 0) {
                less.add(elem);
            }
            else if (realCmp.compare(elem, pivot) > 0) {
                greater.add(elem);
            }
            else {
                equal.add(elem);
            }
        }
        // Example: [5,1,3,3,9] with location 2 and pivot 3 gives less [1], equal [3,3] and greater
        // [5,9]. location drops to 1, which falls within equal, so 3 is returned.
        if (less.size() >= location+1) {
            return findLocation(less, location);
        }
        // location from less.size to equal.size+less.size is equal to pivot
        location -= less.size();
        if (equal.size() >= location+1) {
            return pivot;
        }
        location -= equal.size();
        if (greater.size() >= location+1) {
            return findLocation(greater, location);
        }
        // The three lists together hold every element and location stays below the list size, so
        // this is reached only if the comparisons split the elements inconsistently.
        throw new IllegalArgumentException("Median:  invalid MathValues in list");
    }

}
