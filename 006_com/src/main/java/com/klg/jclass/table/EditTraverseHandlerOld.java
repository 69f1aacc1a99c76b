package com.klg.jclass.table;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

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
public class EditTraverseHandlerOld extends EditTraverseHandlerAbstract {

	/**
	 * Constructs a new handler for the specified table.
	 * Overrides superclass.
	 */
	public EditTraverseHandlerOld(JCTable table) {
		super(table);
	}

	protected void addListeners(Component c, KeyListener keyListener, FocusListener focusListener) {
		addKeyAndFocusListeners(c, keyListener, focusListener);
		// Forward focus traversal out of the editor goes back to the table.
		if (c instanceof JComponent) {
			((JComponent)c).setNextFocusableComponent(table);
		}
		
	}
	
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
	 * Called when the table gains focus.  Overrides superclass.
	 */
	public void focusGained(FocusEvent event) {
		// Focus coming back after a temporary loss needs no work; clearing the flag skips only one
		// gain.
		if (temporaryFocusLost) {
			temporaryFocusLost = false;
			return;
		}

		// record the fact that your internal table is set to have focus
		table.oldFocusOwner = null;
	}

	/**
	 * Called when focus to the table is lost.  This may or may not 
	 * indicate that focus is being assigned elsewhere, since focus
	 * may have been given to the editor since the total focus ownership
	 * belongs to the table.  Overrides superclass.
	 */
	public void focusLost(FocusEvent event) {
		// A temporary loss is recorded for focusGained and otherwise ignored.
		temporaryFocusLost = event.isTemporary();

		if (tableFocusRequested || temporaryFocusLost) {
			// might happen if we are recursive when when a lock is held
			return;
		}
		// The static flag blocks re-entry across all instances while focus is requested below.
		tableFocusRequested = true;
		
		// don't do anything unless we lost focus to something other than the 
		// editor component.
		boolean outsideTable=false;
		// A null oldFocusOwner counts as leaving the table; otherwise the table takes focus back.
		// The field is cleared in both cases.
		if (table.oldFocusOwner == null) {
			outsideTable = true;
		} else {
			// otherwise, go back to table where focus was requested
			table.getFocusManager().requestFocus();
		}
		table.oldFocusOwner = null;
		// The handler unhooks itself unless the editor component lost focus while the table had a
		// request pending.
		if (outsideTable|| event.getComponent() != component) {
			event.getComponent().removeFocusListener(this);
		}
		tableFocusRequested = false;
	}



}
