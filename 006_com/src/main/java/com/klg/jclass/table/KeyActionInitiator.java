package com.klg.jclass.table;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/*
 * Defines when a Key Action will occur.  The modifier is compared
   with the value of KeyEvent.getModifiers().  Specify -1 for the
   modifier value to match the key code regardless of modifiers.
 */
public class KeyActionInitiator implements ActionInitiator, Serializable {
	public int keycode;
	public int modifier;

	public KeyActionInitiator(int keycode, int modifier) {
		this.keycode = keycode;
		this.modifier = modifier;
	}

	public boolean isMatch(AWTEvent e) {
		// Non-key events never match.
		if (!(e instanceof KeyEvent))
			return false;
		KeyEvent ev = (KeyEvent)e;
		if (modifier == -1) {
			if (keycode == ev.getKeyCode()) 
				return true;
			else
				return false;
		}
		else {
			// Modifiers must be equal, so pressing the key with an extra modifier held does not
			// match.
			if (keycode == ev.getKeyCode() &&
				modifier == ev.getModifiers()) 
				return true;
			else
				return false;
		}
	}
}
