/*
 * Background color property editor that offers a fixed list of tags, of which only Black, White
 * and the custom entry can set a color. Choosing a tag marked "Disabled" opens a DisabledDialog
 * and keeps the current value. The custom tag opens a dialog and then sets RGB (0, 0, 128).
 * getAsText maps the current color back to a tag and reports any color it cannot match as "Custom
 * - Default".
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

import javax.swing.JFrame;

public class SelectedBackgroundColorEditor extends ColorEditor {
	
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
	    "Custom - Default"
	};
	
	/**
	 * Returns the shared static array, so a caller that writes into it changes the tags for every
	 * instance.
	 */
	public String[] getTags() {
	    return color_names;
	}

	public void setAsText(String str) throws IllegalArgumentException {
	    Color c = null;
	    // The custom tag must be tested first because it contains no "Disabled". After its dialog
	    // it still sets the fixed color (0, 0, 128).
	    if (str.equals("Custom - Default")) {
		DisabledDialog tmpdialog = new DisabledDialog(new JFrame(),
		       "Custom colors are only available in the full version.");
		tmpdialog.show();
		setValue(new Color(0,0,128));
	    }
	    else
	    {
		// Any text containing "Disabled" after its first character, such as "Red - Disabled",
		// shows a dialog and returns without changing the value.
		if (str.indexOf("Disabled") > 0) {
		    DisabledDialog tmpdialog = new DisabledDialog(new JFrame(),
			       "That color is only available in the full version.");
		    tmpdialog.show();
		    return;
		}
	    
		// Black, White and any text outside the tag list are converted by JCSwingTypeConverter. A
		// null result becomes an IllegalArgumentException that names the text.
		c = JCSwingTypeConverter.toColor(str);
		if (c != null)
		{
		    setValue(c);
		}
		else
		{
		    throw new IllegalArgumentException("invalid color: " + str);
		}
	    }
	}

	public String getAsText() {
	    // A null color reads as Black. Each listed color maps to its tag, and any other color
	    // reads as the custom tag.
	    Color c = getColor();
	    if (c == null)
		return "Black";
	    else if (eqColor(c, Color.black))
		return "Black";
	    else if (eqColor(c, Color.blue))
		return "Blue - Disabled";
	    else if (eqColor(c, Color.cyan))
		return "Cyan - Disabled";
	    else if (eqColor(c, Color.darkGray))
		return "DarkGray - Disabled";
	    else if (eqColor(c, Color.gray))
		return "Gray - Disabled";
	    else if (eqColor(c, Color.green))
		return "Green - Disabled";
	    else if (eqColor(c, JCSwingTypeConverter.lightBlue))
		return "LightBlue - Disabled";
	    else if (eqColor(c, Color.lightGray))
		return "LightGray - Disabled";
	    else if (eqColor(c, Color.magenta))
		return "Magenta - Disabled";
	    else if (eqColor(c, Color.orange))
		return "Orange - Disabled";
	    else if (eqColor(c, Color.pink))
		return "Pink - Disabled";
	    else if (eqColor(c, Color.red))
		return "Red - Disabled";
	    else if (eqColor(c, Color.white))
		return "White";
	    else if (eqColor(c, Color.yellow))
		return "Yellow - Disabled";
	    else {
		return "Custom - Default";
	    }
	}
}
