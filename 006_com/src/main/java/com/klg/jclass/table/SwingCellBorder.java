/*
 * Adapts a Swing Border to CellBorderModel: drawBackground delegates to the border's paintBorder
 * over the given rectangle, using the component stored by the constructor or setComponent.
 */
package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.border.Border;

public class SwingCellBorder implements Serializable, CellBorderModel

{

 	protected Component component;
 	protected Border border;
 	
 	public SwingCellBorder(Component component, Border border) {
 		this.component = component;
 		this.border = border;
 	}
 	
 	public void setComponent(Component c) {
 		component = c;
 	}
 
	public Border getCellBorder() {
		return border;
	}
	
	public void drawBackground(Graphics gc, int borderWidth, int borderSide,
                    int x, int y, int width, int height,
                    Color top_color, Color bottom_color, Color plain_color) {

		// Nothing is drawn until a component is set; the width, side and color arguments are not
		// used here.
		if (component != null)
			border.paintBorder(component, gc, x, y, width, height);
    }

}
