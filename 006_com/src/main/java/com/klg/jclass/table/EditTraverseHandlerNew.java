package com.klg.jclass.table;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

// -------------------------------------------------------------------------------
// IMPLEMENTATION NNOTE:
// -------------------------------------------------------------------------------
// Header:
// 	    EditTraverseHandler
// -------------------------------------------------------------------------------
// 
// This class performs all actual moving of the editor and the table cursor, as 
// well as focus change.
// -------------------------------------------------------------------------------
/**
 * This class handles traversing between cells and managing the 
 * JCCellEditor as the cursor is being moved around.
 */
public class EditTraverseHandlerNew extends EditTraverseHandlerAbstract {
	/**
	 * Sometimes we need to tell the table to release
	 * the focus and restore it later.  When we do that,
	 * there's a recursive loop that goes between the focusGained
	 * and focusLost entries in this class.  This static flag, will 
	 * keep that from happening.  Set it before requesting the focus
	 * and reset it when finished.
	 */
	public static boolean tableFocusRequested = false;
	
	// A temporary loss of the focus is when someone requests and is
	// granted a focus lock on another component.  If this happens, a
	// focusLost event is fired with the 'temporary' state set to true.
	// When this is true, we set this flag true so that when focus is 
	// returned, we don't do the extra work needed in here.
	protected boolean temporaryFocusLost = false;

	/**
	 * The editor component's own traversal-keys setting, restored in focusLost; one field serves
	 * every editor hooked by this handler, so only the last value is kept.
	 */
	boolean focusTraversalKeysEnabledSave;

	/**
	 * Constructs a new handler for the specified table.
	 * Overrides superclass.
	 */
	public EditTraverseHandlerNew(JCTable table) {
		super(table);
	}

	protected void addListeners(Component c, KeyListener keyListener, FocusListener focusListener) {
		addKeyAndFocusListeners(c, keyListener, focusListener);
		focusTraversalKeysEnabledSave = c.getFocusTraversalKeysEnabled();
		// With traversal keys off, Tab and Shift+Tab reach the table's key handler instead of
		// moving focus out of the editor.
		c.setFocusTraversalKeysEnabled(false);
	}
	

	/**
	 * Called when the table gains focus.  Overrides superclass.
	 */
	public void focusGained(FocusEvent event) {
		// Focus coming back after a temporary loss needs no work; clearing the flag skips only one
		// gain.
		if (temporaryFocusLost) {
			temporaryFocusLost = false;
			return;
		}
		// include the editor component in the table's focus traversal
		table.setFocusTraversalPolicy(new TableFocusTraversalPolicy(table,component));
	}

	/**
	 * Called when focus to the table is lost.  This may or may not 
	 * indicate that focus is being assigned elsewhere, since focus
	 * may have been given to the editor since the total focus ownership
	 * belongs to the table.  Overrides superclass.
	 */
	public void focusLost(FocusEvent event) {
		// A temporary loss is recorded for focusGained and otherwise ignored. The static flag
		// blocks re-entry across all instances.
		temporaryFocusLost = event.isTemporary();
		if (tableFocusRequested || temporaryFocusLost) {
			// might happen if we are recursive when when a lock is held
			return;
		}
		tableFocusRequested = true;
			
		// don't do anything unless we lost focus to something other than the 
		// editor component.
	    Component focusComp=event.getComponent();
	    Component oppComp=event.getOppositeComponent();
		// The opposite component is null when focus leaves the application; isAncestorOf(null) is
		// false, so that counts as outside.
		boolean outsideTable=(table!=oppComp)&&(!table.isAncestorOf(oppComp));
		
		// Every non-temporary loss drops the editor from the table's traversal policy.
		table.setFocusTraversalPolicy(new TableFocusTraversalPolicy(table,null));
		
		// The handler unhooks itself and restores traversal keys unless the editor component
		// itself lost focus to something inside the table.
		if (outsideTable || event.getComponent()!= component) {
			event.getComponent().removeFocusListener(this);
			event.getComponent().setFocusTraversalKeysEnabled(focusTraversalKeysEnabledSave);
		}
		tableFocusRequested = false;
	}
	
}
