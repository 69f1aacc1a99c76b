/*
 * Routes focus requests directly to AWT components, falling back to the table when no component is
 * given, and builds its edit-traverse handler and component model from the Old variants, whose
 * handler class is passed by name.
 */
package com.klg.jclass.table;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class FocusManagerOld extends FocusManager {
	
	FocusManagerOld() {
		super();
	}

	FocusManagerOld(JCTable table) {
		super(table);
		// Set after super(table), so this handler is the one in place once construction ends.
		editTraverseHandler = new EditTraverseHandlerOld(table);
	}
	
	public boolean requestFocus (Component comp) {
		// A null component falls back to focusing the table; both branches report true.
		if (comp == null)
			return (requestFocus());
		else { 
			comp.requestFocus();
			return (true);
		}
	}

	public boolean requestFocus () {
		// With no table, nothing is focused, yet true is still returned.
		if( table != null ) table.requestFocus();
		return true;
	}

	public EditTraverseHandler createDefaultEditTraverseHandler() {
		return new EditTraverseHandlerOld(table);
	}
	
	public ComponentModel createDefaultComponentModel() {
		return createDefaultComponentModel("com.klg.jclass.table.ComponentHandlerOld");
	}

	// No-op
	public void handleControlTab(boolean isShift, boolean forceCommit) {}
	public void transferFocusCycle() {}

	public boolean isFocusTraversable(Component c) {
		if (c == null) return false;
		return c.isFocusTraversable();
	}

	public Component findFocusOwner(Component c) {
		if ( c == null ) return null;
		return SwingUtilities.findFocusOwner(c);
	}
}
