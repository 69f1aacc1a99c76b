package com.klg.jclass.util.formulae;

import java.util.Comparator;
import java.util.Iterator;

/**
 * This class holds the logical operation "Median of".
 */
public class Median
    extends Operation
{
    /**
     * Public constructor for this class.  This constructor takes a single
     * ExpressionList to be operated on.
     */
    public Median (Expression operand) {
        super(operand);
    }

    /**
     * Public constructor for this class.  This constructor takes two
     * Expressions whose elements are combined to find the median.
     */
    public Median (Expression operand1, Expression operand2) {
        super(operand1, operand2);
    }

    /**
     * Recursive evaluator. The args to the Median are checked for correctness,
     * then if they are Operations themselves, they are pre-evaluated.
     */
    public Result evaluate() {
        // Only the case of no operands is rejected; one list operand is the usual form.
        if (leftOperand == null && rightOperand == null)
            throw new IllegalArgumentException("Median is not defined on zero operands");

        // The first thing we do is build a set of operands that is the union
        // of all args.  We then find the median of that amount.
        ExpressionList bigList = new MathExpressionList();

        // Add in all of the possible elements from the operands.
        if (leftOperand != null) addElements(bigList, leftOperand);
        if (rightOperand != null) addElements(bigList, rightOperand);

        // Compute the 0-based location of the center element.
        int elementCount = bigList.size();
        // Integer division picks the upper middle for an even count, with no averaging. For
        // example, 4 elements give location 2, the third smallest. If the operands yield no
        // elements, location 0 is looked up in an empty list and the get in findLocation throws.
        int location = elementCount/2;

        // Now we can recursively find our result.
        return findLocation(bigList, location);
    }

    /**
     * This method does the check to ensure that we have a single math value and
     * adds it to the overall list before we continue.
     */
    private void addElements (ExpressionList target, Expression operand) {
        if (operand instanceof MathValue) {
            // Vectors and matrices are rejected because no ordering is defined for them.
            if (operand instanceof MathVector || operand instanceof MathMatrix)
                throw new IllegalArgumentException("Median:  No ordering defined for vectors or matrices");
            target.add(operand);
        }
        else if ((operand instanceof Operation) || (operand instanceof ExpressionReference)) {
            // A list result is flattened like a list operand; any other result is added as is.
            Result evaluated = operand.evaluate();
            if (evaluated instanceof ExpressionList)
                addElements(target, evaluated);
            else
                target.add(evaluated);
        }
        else if (operand instanceof ExpressionList) {
            Iterator eli = ((ExpressionList)operand).iterator();
            while (eli.hasNext()) {
                Expression elem = (Expression) eli.next();
                // Nested lists are flattened recursively, so every scalar inside them is a
                // candidate.
                addElements(target, elem);
            }
        }
        else
            throw new IllegalArgumentException("Median:  Unrecognised math type in ExpressionList");
    }

    /**
     * This method implements the recursive descent into the list. We take
     * the element at the requested location as pivot, then partition the
     * list into those that are less, equal, and greater. We then check the
     * sizes of those partitioned sets to choose the new set to search,
     * adjusting the location as appropriate.
     *
     * @param list the ExpressionList we are searching
     * @param location the 0-based location of the element we want (e.g., if
     *        the Median of all the numbers from "2" to "10" had been
     *        requested, the value "6" would be result and its 0-based index is
     *        "4" in the list of "2, 3, 4, 5, 6, 7, 8, 9, 10")
     */
    private MathValue findLocation (ExpressionList list, int location) {
        // Fetch the pivot element.
        MathValue pivot = (MathValue) list.get(location);

        // Get the many and varied structs we need for the calc.
        Comparator realCmp = new RealComparator();
        ExpressionList less = new MathExpressionList();
        ExpressionList greater = new MathExpressionList();
        ExpressionList equal = new MathExpressionList();

        // Each element goes into exactly one of less, equal and greater, so together they hold the
        // whole list. The pivot always lands in equal, so each recursive list is strictly smaller
        // and the recursion ends.
        Iterator eli = list.iterator();
        while (eli.hasNext()) {
            MathValue elem = (MathValue) eli.next();

            if (realCmp.compare(elem, pivot)<0)         // elem < pivot
                less.add(elem);
            else if (realCmp.compare(elem, pivot)>0)    // elem > pivot
                greater.add(elem);
            else                                        // elem == pivot
                equal.add(elem);
        }

        // Check to see if we have a winner.
        if (less.size() >= location+1)
            return findLocation(less, location);

        // Adjust the search. We now know less is too small.
        location -= less.size();

        // Example: for list 5,1,3,3,9 at location 2, pivot 3 gives less {1}, equal {3,3} and
        // greater {5,9}. Less is too small, so location becomes 1; equal holds 2 elements, so 3 is
        // returned.
        if (equal.size() >= location+1)
            return pivot;

        // Adjust the search again.  We now know equal is too small.
        location -= equal.size();

        // Location is now counted from the start of greater.
        if (greater.size() >= location+1)
            return findLocation(greater, location);

        throw new IllegalArgumentException("Median:  invalid MathValues in list");
    }
}
