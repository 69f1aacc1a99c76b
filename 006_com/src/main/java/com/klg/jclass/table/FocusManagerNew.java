package com.klg.jclass.table;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
 * <p>This implementation of <code>FocusModel</code> uses the
 * <code>KeyboardFocusManager</code> to handle focus for the table.</p>
 */
public class FocusManagerNew extends FocusManager {

	/**
	 * Leaves table null until setTable is called.
	 */
	FocusManagerNew () {
	}

	FocusManagerNew (JCTable table) {
		super(table);
	}
	
	/**
	 * <P>
	 *	Initializes the table, creates an instance of {@link EditTraverseHandlerNew}
	 * </P>
	 */
	public void setTable(JCTable table) {
		super.setTable(table);
		if (table != null) {
			// set up the focus traversal policy such that tabs don't take us to another component
			table.setFocusTraversalKeysEnabled(false);		
			table.setFocusCycleRoot(true);
			table.setFocusTraversalPolicy(new TableFocusTraversalPolicy(table,null));
		}
	}
	/**
	 * Request the focus, passing in a componentn.
	 * <P>
	 * 	<i>
	 * This implementation calls <code>FocusManagerNew#requestFocus()</code>
	 *  if the argument is <code>null</code>, otherwise calls {@link Component#requestFocusInWindow()} 
	 * and returns its result.
	 * </i>
	 *	</P>
	 */
	public boolean requestFocus(Component c) {
		
		// if there is a component that seems appropriate, let's use it
		if (c == null) {
			return requestFocus();
		}
		// requestFocusInWindow never moves focus to another window and returns false when the
		// request is sure to fail.
		return c.requestFocusInWindow ();
	}

	/**
	 *  <i>
	 * This implementation calls {@link javax.swing.JComponent#requestFocusInWindow()}
	 * and returns its result..
	 * </i>
	 * 
	 */
	public boolean requestFocus() {
		boolean ret=false; 
		if(table!=null) {
		    ret=table.requestFocusInWindow();
		}
		return ret;
	}

	/**
	 * Returns the default handler for traversing between cells and managing the 
	 * JCCellEditor as the cursor is being moved around.
	 */
	public EditTraverseHandler createDefaultEditTraverseHandler(){
		return (new EditTraverseHandlerNew(table));
	}

	/**
	 * Returns the default object that deals with component operations like moving the
	 * components around inside the cell area.
	 */
	public ComponentModel createDefaultComponentModel(){
		return createDefaultComponentModel("com.klg.jclass.table.ComponentHandlerNew");
	}
	
	public boolean isFocusTraversable(Component c) {
		if (c==null) {
			return false;
		}
		// Only the component's focusable flag is checked, not whether it is showing or enabled.
		return c.isFocusable();
	}
	
	/**
	 * Returns the current focus owner if it is c or lies somewhere
	 * inside c, otherwise returns null.
	 *
	 */
	public Component findFocusOwner(Component c) {
		if (c == null) { 
			return null; 
		}
		// The walk stops at the first Window, so c in another window is not found; the owner
		// itself is returned, not c.
		Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();    
		Component temp = focusOwner;
		while (temp != null) {
			if (temp == c) {
				return focusOwner;
			} else if (temp instanceof Window) {
				temp = null;
			} else {
				temp = temp.getParent();
			}
		}
		
		return null;
	}
	
	/**
	 * Handles control tab.
	 * @param isShift - true if user held the SHIFT key while ctrl-tabbing
	 * @param doCommit - true if the current editor needs to commit
	 */
	public void handleControlTab (boolean isShift, boolean doCommit) {

		if (table == null) {
			return;
		}
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();

		// The commit result is ignored, so focus leaves the table even when the value was not
		// stored.
		if (doCommit && (editTraverseHandler != null)) {
			editTraverseHandler.commit (true);
		}
		if (isShift) {
			// Going up a cycle first makes the next or previous move run in the table's parent
			// cycle, so focus leaves the table instead of cycling through its cells.
			kfm.upFocusCycle (table);
			kfm.focusPreviousComponent(table);
		} else {
			kfm.upFocusCycle (table);
			kfm.focusNextComponent(table);
		}
	}

	/**
	 * Transfer the focus to a different Focus Cycle.
	 */
	public void transferFocusCycle() {

		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Focus moves down into the table's cycle only when the table is not already the current
		// focus cycle root.
		if (kfm.getCurrentFocusCycleRoot() != table) {
			table.transferFocusDownCycle();
		}
	}
	
}
