/*
 * Provides a button that, when clicked, opens a modal color chooser seeded with the current color,
 * stores the color picked, and only then notifies the button's own action listeners. A separate
 * color listener, if one is set, is attached to the chooser only while the dialog is open.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * A button that opens a color chooser when pressed and allows
 * an action listener to be attached to that chooser.
 */
public class ColorButton extends JButton {

    private ActionListener colorListener;
    private Color selectedColor;

    public ColorButton() {
        // Enables action events for this component so that clicks reach fireActionPerformed.
        super.enableEvents(AWTEvent.ACTION_EVENT_MASK);
    }

    /**
     * A null argument is ignored, so the previous color is kept.
     */
    public void setSelectedColor(Color color) {
        if (color != null) {
            selectedColor = color;
        }
    }
    
    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * showInputDialog blocks until the dialog closes, so the button's listeners run after
     * selectedColor already holds the chooser's color. The dialog's return value is not used; the
     * color is read from the chooser whichever way the dialog was closed.
     */
    protected void fireActionPerformed(ActionEvent e) {
        JCColorChooser colorChooser = new JCColorChooser();
        colorChooser.addActionListener(colorListener);
        if (selectedColor == null) {
            // With no color set yet, the chooser starts at black, and black is kept as the
            // selected color.
            selectedColor = Color.black;
        }
        colorChooser.setColor(selectedColor);
        JOptionPane.showInputDialog(this, colorChooser, "Color Chooser", JOptionPane.PLAIN_MESSAGE);
        selectedColor = colorChooser.getColor();
        colorChooser.removeActionListener(colorListener);
        colorChooser = null;
        super.fireActionPerformed(e);
    }

    public void setColorListener(ActionListener listener) {
        this.colorListener = listener;
    }
}
