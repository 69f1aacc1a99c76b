package com.klg.jclass.table;

import java.awt.Component;
import java.io.Serializable;

/**
 * 	<P>
 *	This is the implementation of <code>FocusModel</code>.
 * 	</P>
 */
public abstract class FocusManager implements FocusModel,Serializable {

	protected JCTable table=null;
	protected EditTraverseHandler editTraverseHandler=null;
	protected ComponentModel componentHandler=null;

	/**
	 * Leaves table and the traverse handler null until setTable is called.
	 */
	FocusManager() {
	}
	
	FocusManager(JCTable table) {
		this.table=table;
		// This abstract call runs inside the superclass constructor, before subclass field
		// initializers, so implementations should use only the table field.
		editTraverseHandler=createDefaultEditTraverseHandler();
	}
	/**
	 * Returns the table to which this handler is attached.
	 */
	public JCTable getTable() {
		return table;
	}

	/**
	 * Sets the table to which this handler is attached.
	 */
	public void setTable(JCTable table) {
		this.table = table;
		// A new table also gets a new traverse handler, replacing any handler set through
		// setEditTraverseHandler.
		editTraverseHandler=createDefaultEditTraverseHandler();
	}

	/**
	 *	<P>
	 * Requests the focus for the given component. This implementation
	 * does nothing and returns true.
	 * 	</P>
	 */
	public boolean requestFocus(Component component) {
		return true;
	}

	/**
	 * <P>
	 * Requests the focus for the table. This implementation does nothing
	 * and returns true.
	 * </P>
	 */
	public boolean requestFocus() {
		return true;
	}

	/**
	 * Returns the object that handles the user's attempt to
	 * traverse away from the current cell.
	 */
	public EditTraverseHandler getEditTraverseHandler() {
		return editTraverseHandler;
	}

	/**
	 * Sets the object that handles the user's attempt to
	 * traverse away from the current cell.
	 *
	 **/
	public void setEditTraverseHandler (EditTraverseHandler editTraverseHandler)  {
		this.editTraverseHandler=editTraverseHandler;
	}
	
	/**
	 * Returns the default handler for traversing between cells and managing the 
	 * JCCellEditor as the cursor is being moved around.
	 */
	public abstract EditTraverseHandler createDefaultEditTraverseHandler();

	/**
	 * Returns the object that deals with component operations like moving the
	 * components around inside the cell area.
	 */
	public ComponentModel getComponentModel() {
		return componentHandler;
	}

	/**
	 * Sets the object that deals with component operations like moving the
	 * components around inside the cell area.
	 * 
	 *
	 **/
	public void setComponentModel(ComponentModel componentHandler) {
		this.componentHandler=componentHandler;
	}
	
	/**
	 * Returns the default object that deals with component operations like moving the
	 * components around inside the cell area.
	 */
	public abstract ComponentModel createDefaultComponentModel(); 

	/**
	 * Will create a component model initialized with the appropriate table and will try to to transfer
	 * moveable to the new object from the old one, if the old one was not null.
	 * <P>
	 * This is a convenience method that can be invoked by implementations of {@link #createDefaultComponentModel()}
	 *
	 */
	protected ComponentModel createDefaultComponentModel(String className) {
		// On failure the error is printed and componentHandler is returned as it stands: the old
		// model if loading or instantiation failed, the new one if setTable or addToMoveables
		// failed.
		try {
			ComponentModel oldComponentHandler=componentHandler;
			Class c = Class.forName (className);
			// The named class needs an accessible no-argument constructor.
			componentHandler = (ComponentModel) c.newInstance();
			componentHandler.setTable(table);
			// The old model is passed along so moveables can carry over; it is null on the first
			// call.
			table.addToMoveables(componentHandler,oldComponentHandler);
		} catch (Exception e) {
			System.out.println ("ComponentHandler initialization error for class:"+className+" Message:"+e.getMessage());
		}
		return componentHandler;
	}


	
	public abstract boolean isFocusTraversable(Component c);
	
	/**
	 * Returns the current focus owner if it is the given component or
	 * lies inside it, otherwise null.
	 * @param componentToFind the component to look for
	 * @return the focus owner, or null
	 */
	public abstract Component findFocusOwner(Component componentToFind);

	/**
	 * Handles control tab.
	 * @param isShift true if user held the SHIFT key while ctrl-tabbing
	 * @param doCommit true if the current editor needs to commit
	 */
	public abstract void handleControlTab (boolean isShift, boolean doCommit);
	
	/**
	 * Transfer the focus to a different Focus Cycle.	
	 */
	public abstract void transferFocusCycle();	
	
}
