/*
 * Tests the formula expression classes: nested arithmetic, list aggregates, element-wise unary
 * operations, variables bound by context and name, remainder, sort, max over an empty list,
 * negative powers, scalar-matrix products and standard deviation. Each test builds an expression
 * tree and calls evaluate on its root, and the value helper unwraps a single numeric Result.
 */
package com.klg.jclass.util.formulae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FormulaeTest {

    private static double value(Result r) {
        // The cast throws ClassCastException if the result is not a MathValue, so list results are
        // unwrapped element by element instead.
        return ((MathValue) r).numberValue().doubleValue();
    }

    @Test
    public void evaluatesNestedOperationsAndListsOfValues() {
        // (2 * 3) + 4
        assertEquals(10.0, value(new Add(new Multiply(new MathScalar(2), new MathScalar(3)), new MathScalar(4)).evaluate()), 0.0);
        // The elements evaluate to 1, 2 and 10-3=7, which sum to 10 and average 10/3, checked
        // within 1e-9.
        MathExpressionList list = new MathExpressionList(new Expression[] {
            new MathScalar(1), new MathScalar(2), new Subtract(new MathScalar(10), new MathScalar(3)) });
        assertEquals(10.0, value(new Sum(list).evaluate()), 0.0);
        assertEquals(10.0 / 3, value(new Average(list).evaluate()), 1e-9);
        // A unary operation over a list maps each element.
        Result abs = new Abs(new MathExpressionList(new Expression[] { new MathScalar(-2), new MathScalar(5) })).evaluate();
        // Abs over (-2, 5) returns a list, and element 0 becomes 2.
        assertEquals(2.0, value((Result) ((ExpressionList) abs).get(0)), 0.0);
        assertEquals(5.0, value((Result) ((ExpressionList) abs).get(1)), 0.0);
    }

    @Test
    public void variablesAreReadWhenEvaluated() {
        Object context = new Object();
        // The handle is obtained before any value exists, and evaluating it then throws
        // ArithmeticException.
        ExpressionVariable x = ExpressionVariable.getVariable(context, "x");
        try {
            x.evaluate();
            fail("an unset variable must not evaluate");
        } catch (ArithmeticException expected) {
        }
        // The value is bound after the handle was taken, yet x evaluates it: 6*7 gives 42.
        ExpressionVariable.setVariable(context, "x", new Multiply(new MathScalar(6), new MathScalar(7)));
        // The same variable sees the value set under its context and name.
        assertEquals(42.0, value(x.evaluate()), 0.0);
    }

    @Test
    public void remainderSortAndMaxHandleLargeQuotientsListResultsAndEmptyLists() {
        // 1e10 equals 3*3333333333 + 1, so the remainder is 1 even though the quotient exceeds the
        // int range.
        assertEquals(1.0, value(new Remainder(new MathScalar(1e10), new MathScalar(3.0)).evaluate()), 0.0);
        // Sorting an operation whose result is a list sorts that list's values.
        ExpressionList sorted = (ExpressionList) new Sort(new Abs(new MathExpressionList(new Expression[] {
            new MathScalar(-5), new MathScalar(2), new MathScalar(-1) }))).evaluate();
        // Abs gives 5, 2 and 1; ascending order puts 1 at index 0 and 5 at index 2.
        assertEquals(3, sorted.size());
        assertEquals(1.0, value((Result) sorted.get(0)), 0.0);
        assertEquals(5.0, value((Result) sorted.get(2)), 0.0);
        // The empty list contributes nothing, so the maximum is the scalar 3.
        assertEquals(3.0, value(new Max(new MathExpressionList(new Expression[0]), new MathScalar(3)).evaluate()), 0.0);
    }

    @Test
    public void integerPowerWithNegativeExponentKeepsItsFraction() {
        // 2 to the power -1 must give 0.5, not an integer-truncated 0.
        assertEquals(0.5, value(new Power(new MathScalar(2), new MathScalar(-1)).evaluate()), 0.0);
    }

    @Test
    public void scalarOnTheLeftScalesAMatrix() {
        // Each matrix element is multiplied by 3: 1 becomes 3 and 4 becomes 12.
        Result r = new Multiply(new MathScalar(3), new MathMatrix(new int[][] { { 1, 2 }, { 3, 4 } })).evaluate();
        Number[][] m = ((MathValue) r).matrixValue();
        assertEquals(3.0, m[0][0].doubleValue(), 0.0);
        assertEquals(12.0, m[1][1].doubleValue(), 0.0);
    }

    @Test
    public void stdDeviationOfAnOperationThatGivesAList() {
        // 2, 4, 4, 4 (through Abs) and 5, 5, 7, 9: the average is 5, the squares total 32.
        Expression first = new Abs(new MathExpressionList(new Expression[] {
            new MathScalar(2), new MathScalar(4), new MathScalar(4), new MathScalar(4) }));
        Expression second = new MathExpressionList(new Expression[] {
            new MathScalar(5), new MathScalar(5), new MathScalar(7), new MathScalar(9) });
        // The eight values have deviations 9, 1, 1, 1, 0, 0, 4 and 16; their total, 32, is divided
        // by n-1 = 7 before the square root.
        assertEquals(Math.sqrt(32.0 / 7), value(new StdDeviation(first, second).evaluate()), 1e-9);
    }
}
