package com.klg.jclass.util.swing;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu that uses <code>javax.swing.Action</code>
 * <p>
 * This differs from JMenu in that items added from an action also pick up the
 * action's mnemonic and accelerator.
 */

public class JCMenu extends JMenu {
	/** Constructor */
	public JCMenu() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param s
	 *            The label for the menu
	 */
	public JCMenu(String s) {
		super(s);
	}

	/**
	 * Constructor
	 * 
	 * @param s
	 *            The label for the menu
	 * @param b
	 *            Can the menu be torn off?
	 * @see javax.swing.JMenu
	 */
	public JCMenu(String s, boolean b) {
		super(s, b);
	}

	/**
	 * Overriden from parent to support action
	 * 
	 * @param a
	 *            The action
	 */
	public JMenuItem add(Action a) {
		// Keeps JMenu's item, then copies the action's "Mnemonic" and "Accelerator" values onto
		// it.
		JMenuItem mi = super.add(a);
		Integer mnemonic = (Integer) a.getValue("Mnemonic");
		if (mnemonic != null) {
			// A zero mnemonic is skipped, so the item keeps whatever super.add gave it.
			if (mnemonic.intValue() != 0)
				mi.setMnemonic(mnemonic.intValue());
		}
		KeyStroke keyStroke = (KeyStroke) a.getValue("Accelerator");
		if (keyStroke != null) {
			mi.setAccelerator(keyStroke);
		}
		return mi;
	}
}
