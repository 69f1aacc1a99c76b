package com.klg.jclass.util.formulae;

/**
 * An expression that stands for a value held elsewhere, such as a table cell, and is read when
 * it is evaluated. Operations evaluate references before they look at their operands.
 */
public interface ExpressionReference extends Expression {
}
