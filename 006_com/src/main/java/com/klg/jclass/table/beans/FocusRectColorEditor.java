/*
 * A colour editor for the focus rectangle that offers a fixed list of names. Only Black and White
 * change the value; selecting any entry marked "Disabled" opens a DisabledDialog and leaves the
 * colour as it was. getAsText maps the current Color back to one of these list names through the
 * inherited eqColor.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

import javax.swing.JFrame;

public class FocusRectColorEditor
        extends ColorEditor
{   
    /**
     * getAsText returns only strings from this list, so the current colour always matches a tag.
     */
    static String color_names[] = {
        "Black",
        "Blue - Disabled",
        "Cyan - Disabled",
        "DarkGray - Disabled",
        "Gray - Disabled",
        "Green - Disabled",
        "LightGray - Disabled",
        "LightBlue - Disabled",
        "Magenta - Disabled",
        "Orange - Disabled",
        "Pink - Disabled",
        "Red - Disabled",
        "Yellow - Disabled",
        "White",
        "Custom - Disabled"};

    public String[] getTags() {
        return color_names;
    }

    public void setAsText(String text) throws IllegalArgumentException {
        Color color = null;
        // Only the exact text "Custom" reaches this branch. The tag "Custom - Disabled" contains
        // "Disabled" and takes the next branch instead.
        if (text.equals("Custom")) {
            DisabledDialog tmpdialog = new DisabledDialog(new JFrame(), "Custom colors are only available in the full version.");
            tmpdialog.show();
        } else {
            // Any text containing "Disabled" after its first character, such as "Red - Disabled",
            // shows the message and returns with the value unchanged.
            if (text.indexOf("Disabled") > 0) {
                DisabledDialog tmpdialog = new DisabledDialog(new JFrame(), "That color is only available in the full version.");
                tmpdialog.show();
                return;
            }

            color = JCSwingTypeConverter.toColor(text);
            if (color == null)
                throw new IllegalArgumentException("invalid color: " + text);
            setValue(color);
        }
    }

    public String getAsText() {
        Color color = getColor();
        // A null colour reads as "Black"; any colour matching none of the checks reads as "Custom
        // - Disabled".
        if (color == null)
            return "Black";
        if (eqColor(color, Color.black))
            return "Black";
        if (eqColor(color, Color.blue))
            return "Blue - Disabled";
        if (eqColor(color, Color.cyan))
            return "Cyan - Disabled";
        if (eqColor(color, Color.darkGray))
            return "DarkGray - Disabled";
        if (eqColor(color, Color.gray))
            return "Gray - Disabled";
        if (eqColor(color, Color.green))
            return "Green - Disabled";
        if (eqColor(color, JCSwingTypeConverter.lightBlue))
            return "LightBlue - Disabled";
        if (eqColor(color, Color.lightGray))
            return "LightGray - Disabled";
        if (eqColor(color, Color.magenta))
            return "Magenta - Disabled";
        if (eqColor(color, Color.orange))
            return "Orange - Disabled";
        if (eqColor(color, Color.pink))
            return "Pink - Disabled";
        if (eqColor(color, Color.red))
            return "Red - Disabled";
        if (eqColor(color, Color.white))
            return "White";
        if (eqColor(color, Color.yellow))
            return "Yellow - Disabled";
        return "Custom - Disabled";
    }
}
