/*
 * Menu item for one internal frame, whose shown text is built on demand from the frame's current
 * title.
 */
package com.klg.jclass.swing.util;

import javax.swing.Icon;
import javax.swing.JInternalFrame;

/**
 * Used internally for keeping track of the items added to the Window
 * menu, and the associated internal frames.
 */

public class WindowMenuItem extends UserMenuItem
{

    public WindowMenuItem(Object user_data) {
	super(user_data);
    }

    public WindowMenuItem(Icon icon, Object user_data) {
	super(icon, user_data);
    }

    public WindowMenuItem(String text, Object user_data) {
	super(text, user_data);
    }

    public WindowMenuItem(String text, Icon icon, Object user_data) {
	super(text, icon, user_data);
    }

    public WindowMenuItem(String text, int mnemonic, Object user_data) {
	super(text, mnemonic, user_data);
    }

    /**
     * The stored text acts as a prefix: text "1 " and title "Report" give "1 Report". user_data
     * must be a JInternalFrame or null, or the cast fails; with no text and no frame the result is
     * null.
     */
    public String getText() {

	JInternalFrame f = (JInternalFrame)user_data;

	String text = super.getText();
	String return_text = null;

	if (text != null) {
	    if (f != null) {
		return_text = text + f.getTitle();
	    }
	    else {
		return_text = text;
	    }
	}
	else {
	    if (f != null) {
		return_text = f.getTitle();
	    }
	}

	return return_text;
    }

}
