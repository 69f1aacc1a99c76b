package com.klg.jclass.util.formulae;

/**
 * The value of an evaluated expression: a scalar, vector or matrix (MathValue), or a list of
 * results (ExpressionList). A result evaluates to itself.
 */
public interface Result extends Expression {
}
