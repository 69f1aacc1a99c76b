package com.klg.jclass.swing;

import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCMenu;

/**
 * A menu representing the MDI Window menu, with a localized title and mnemonic.
 *
 */
public class JCMDIWindowMenu extends JCMenu {

	/**
	 * The title and mnemonic both come from the default locale manager's resources.
	 */
	public JCMDIWindowMenu() {
		super(JCLocaleManager.getDefault().getString("MenuWindows"));
		String mnemonic = "MenuWindowsMnemonic";
		setMnemonic(JCLocaleManager.getDefault().getMnemonic (mnemonic));
	}

}
