/*
 * Draws a table cell's expression by evaluating it and handing the resulting number's text to the
 * string renderer.
 */
package com.klg.jclass.util.formulae;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.awt.Graphics;

public class JCExpressionCellRenderer extends JCStringCellRenderer {
    public void draw (
            Graphics gc,
            JCCellInfo cell,
            Object value,
            boolean selected )
    {
        // A null value returns before any drawing takes place.
        if ( value == null ) {
            return;
        }
        Expression expression = (Expression) value;
        // The expression is evaluated on every draw, and its result must be a MathScalar; a list,
        // vector or matrix result makes this cast throw ClassCastException.
        MathScalar scalar = (MathScalar) expression.evaluate();
        String display = scalar.numberValue().toString();
        super.draw ( gc, cell, display, selected );
    }
}
