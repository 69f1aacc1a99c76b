package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.util.formulae.Expression;
import com.klg.jclass.util.formulae.MathScalar;

import java.awt.Graphics;

/**
 * JCExpressionCellRenderer converts its value (which is an Expression)
 * to a String and draws it to the screen.
 */
public class JCExpressionCellRenderer extends JCStringCellRenderer {
    public void draw(Graphics g, JCCellInfo info, Object value,
            boolean dither) {
	if (value == null) {
		return; 
	}
        // The value must be an Expression that evaluates to a MathScalar, or the casts throw; null
        // draws nothing.
        super.draw(g, info, ((MathScalar)((Expression)value).evaluate()).numberValue().toString(), dither);
    }
}
