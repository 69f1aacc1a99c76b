package com.klg.jclass.table.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Window;
import java.beans.PropertyEditorSupport;

import javax.swing.JFrame;

/**
* A simple GUI editor for {@link java.awt.Color} properties.
*/
public class ColorEditor extends PropertyEditorSupport
{
    /**
     * These are offered as tags in this order. Every name except "Custom" must be accepted by
     * JCSwingTypeConverter.toColor. "Custom" opens the chooser instead.
     */
    static String[] color_names = {"Black",
                                   "Blue",
                                   "Cyan",
                                   "DarkGray",
                                   "Gray",
                                   "Green",
                                   "LightGray",
                                   "LightBlue",
                                   "Magenta",
                                   "Orange",
                                   "Pink",
                                   "Red",
                                   "Yellow",
                                   "White",
                                   "Custom"};

    ColorChooser chooser = null;

    public ColorEditor() {
        chooser = new ColorChooser(this);
    }

    /**
    * This method returns the possible values for the color property, as an array of Strings.
    * In this implementation, the only options that are returned are "Custom", for custom color,
    * and the standard color names as expected in the {@link JCSwingTypeConverter#toColor(String)} method.
    *
    * @return a String array containing the possible string options for color values.
    */
    public String[] getTags() {
        return color_names;
    }

    /**
    * This method sets the actual value as a String.
    * If the given string corresponds to a standard color, then the color is created and copied in
    * the actual property object. If the given string is "Custom", then a color chooser
    * is displayed to select a custom color.
    *
    * @param name a String containing the name of the color type ("Custom", "Red", etc.).
    * @exception IllegalArgumentException if the given string does not correspond to a known color.
    *
    * @see #getAsText
    */
    public void setAsText(String name) throws IllegalArgumentException {
        Color color = null;
        if (name.equals("Custom")) {
            // A fresh chooser is built each time so that it starts from the current value. The
            // value changes only if OK calls selectColor.
            if (chooser != null) {
                Window owner = chooser.getOwner();
                chooser.dispose();
                if (owner != null) {
                    owner.dispose();
                }
            }
            chooser = new ColorChooser(this);
            chooser.pack();
            chooser.show();
        }
        else {
            color = JCSwingTypeConverter.toColor(name);
            if (color == null) {
                // Unknown names are rejected as PropertyEditor.setAsText requires.
                throw new IllegalArgumentException("invalid color: " + name);
            }
            setValue(color);
        }
    }

    /**
     * Only RGB is compared and alpha is ignored, so a translucent red still reports "Red". Both
     * colors must be non-null.
     */
    protected boolean eqColor(Color col1, Color col2)
    {
        if ((col1.getRed() == col2.getRed())
          && (col1.getGreen() == col2.getGreen())
          && (col1.getBlue() == col2.getBlue())) {
            return true;
        }
        return false;
    }

    /**
    * This method returns the actual value of the property as a String.
    * If the actual object is a standard color, then its name is returned.
    * If the actual object is a custom color (not one of the standard color), then "Custom" is returned.
    *
    * @return A String corresponding to the color of the property.
    *
    * @see #setAsText
    */
    public String getAsText() {
        Color color = getColor();
        // Null is reported as black, which matches getJavaInitializationString.
        if (color == null) {
            return "Black";
        }
        if (eqColor(color, Color.black)) {
            return "Black";
        }
        else if (eqColor(color, Color.blue)) {
            return "Blue";
        }
        else if (eqColor(color, Color.cyan)) {
            return "Cyan";
        }
        else if (eqColor(color, Color.darkGray)) {
            return "DarkGray";
        }
        else if (eqColor(color, Color.gray)) {
            return "Gray";
        }
        else if (eqColor(color, Color.green)) {
            return "Green";
        }
        else if (eqColor(color, JCSwingTypeConverter.lightBlue)) {
            return "LightBlue";
        }
        else if (eqColor(color, Color.lightGray)) {
            return "LightGray";
        }
        else if (eqColor(color, Color.magenta)) {
            return "Magenta";
        }
        else if (eqColor(color, Color.orange)) {
            return "Orange";
        }
        else if (eqColor(color, Color.pink)) {
            return "Pink";
        }
        else if (eqColor(color, Color.red)) {
            return "Red";
        }
        else if (eqColor(color, Color.white)) {
            return "White";
        }
        else if (eqColor(color, Color.yellow)) {
            return "Yellow";
        }

        return "Custom";
    }

    public String getJavaInitializationString() {
        if (getValue() == null) {
            // The generated code assumes java.awt.Color is imported.
            return "Color.black";
        } else {
            // getRGB includes alpha, so opaque red gives -65536. new Color(int) ignores the alpha
            // bits, so the generated color is opaque.
            return "new Color(" + this.getColor().getRGB() + ")";
        }
    }

    Color getColor() {
        return (Color)getValue();
    }

    void selectColor(Color col) {
        // A null color is ignored and the current value is kept.
        if (col != null) {
            setColor(col);
        }
    }

    /**
    * Sets the color value.
    *
    * @param c The new color object.
    */
    private void setColor(Color c) {
        if (c != null) {
            setValue(c);
            firePropertyChange();
        }
    }

    /**
    * Returns a new frame to serve as parent for this color editor.
    *
    * @return A new frame.
    */
    public JFrame findParent() {
        // Returns a new frame on every call, not the one that shows the editor.
        return new JFrame();
    }
}
