/*
 * Shows one colour as a swatch under a lowered bevel border; setColor stores a new colour and
 * repaints, so the swatch follows each change.
 */
package com.klg.jclass.table.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
* A swatch that shows the colour chosen in a {@link ColorChooser}.
*/
class ColorEditorSample extends JComponent {

    private Color color;

    ColorEditorSample(Color color) {
        this.color = color;
        setBorder(BorderFactory.createLoweredBevelBorder());
        setPreferredSize(new Dimension(60, 60));
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // Fills the whole area; JComponent paints the border after paintComponent, so the bevel is
        // drawn on top of the fill.
        g.setColor(color);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
