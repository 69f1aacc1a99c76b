package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCVersion;
import com.klg.jclass.util.value.JCValueEvent;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
* A class for creating an input component in which to spin through a 
* list of choices.  Unlike JComboBox, this does not have a drop-down
* list associated with it.
* 
*/
public class JCSpinBox extends AbstractSpinBox implements ItemSelectable {
	protected JCSpinBoxModel model;
	protected JCListenerList itemListeners = null;
	protected JCListenerList actionListeners = null;
	protected String actionCommand = "spinBoxChanged";
	protected ListDataListener listDataListener = new ListListener();
	/**
	 * Set only while modelChanged pushes the model's selection into the editor and renderer.
	 * processValueChanged returns early while it is true, so that refresh never writes the same
	 * item back into the model.
	 */
	protected boolean modelChanging = false;
	protected KeySelectionManager keySelectionManager;
    /**
     * The item last reported as SELECTED to item listeners. The next modelChanged sends DESELECTED
     * for it when the selection is a different object.
     */
    protected Object lastSelectedItem = null;
    /**
     * One-shot flag, so paint copies the model's selection into the value only on the first paint.
     */
    protected boolean firstPaint = true;

    	
	/**
	* Creates a JCSpinBox with the specified model.
	*
	* @param aModel the JCSpinBoxModel to use
	*/
	public JCSpinBox(JCSpinBoxModel aModel) {
		super();
		setModel(aModel);
	    setOpaque(true);
		updateUI();		
	}
	/**
	* Creates a JCSpinBox that displays the specified array of items.
	* It automatically creates a DefaultSpinBoxModel to contain the data.
	*
	* @param items the array of items that the JCSpinBox is to display
	*/
	public JCSpinBox(Object[] items) {
		super();
		setModel(new DefaultSpinBoxModel(items));
		updateUI();		
	}
	/**
	* Creates a JCSpinBox that displays the specified vector of items.
	* It automatically creates a DefaultSpinBoxModel to contain the data.
	*
	* @param items the Vector of items that the JCSpinBox is to display
	*/
	public JCSpinBox(Vector items) {
		super();
		setModel(new DefaultSpinBoxModel(items));
		updateUI();		
	}
	/**
	* Creates a JCSpinBox with an empty DefaultSpinBoxModel model.
	*
	*/
	public JCSpinBox() {
		super();
		setModel(new DefaultSpinBoxModel());
		updateUI();		
	}
    
    /**
     * Subclassed from JComponent to do some elegant stuff when the
     * first paint occurs.  In particular, set the value of the model.
     */
    public void paint(Graphics g) {
        // Only a non-editable box syncs here. When the model has no selection, the first item is
        // shown instead.
        if (!isEditable() && firstPaint) {
            firstPaint = false;
            Object value = getModel().getSelectedItem();
            if (value == null) {
                value = getItemAt(0);
            }
            setValue(value);
        }
        super.paint(g);
    }
 
    
     /* Overloaded methods from base class
     */

	/**
	* Returns the model item at the next index.
	* If the current item is the last element in the list, it returns 
	* the first element.
	*/
	protected Object spinUp() {
		// Get the currently selected index.
		int i = getSelectedIndex();
		// Increment the selection.
		i++;
		// Wraps to the first item. With 3 items and index 2 selected, i becomes 3 and item 0 is
		// returned. With nothing selected (-1), i becomes 0, so spinning up starts at the first
		// item.
		if(i < getItemCount())
			return getItemAt(i);
		else
			// If the index is beyond upper bounds, go to lower bounds.
			return getItemAt(0);
	}

	/**
	* Returns the model item at the previous index. 
	* If the current item is the first element in the list, it returns
	* the last element.
	*/
	protected Object spinDown() {
		// Get the currently selected index.
		int i = getSelectedIndex();
		// Decrement the selection
		i--;
		// Wraps to the last item. With index 0 selected, i becomes -1. With nothing selected, i
		// becomes -2. Both return item getItemCount()-1.
		if(i >= 0)
			return getItemAt(i);
		else
			// If the index is beyond lower bounds, go to the upper bounds.
			return getItemAt(getItemCount()-1);
	}

	/**
	* Returns an array containing the selected item.
	* If nothing is selected, an empty array is returned.
	*/
	public Object[] getSelectedObjects() {
		// Get the selected item.
		Object selectedObject = getSelectedItem();
		// ItemSelectable callers get an empty array, never null, when nothing is selected.
		if (selectedObject == null)
			// Return an empty array
			return new Object [0];
		else {
			// Create an array for this single selection.
			Object [] result = new Object[1];
			result[0] = selectedObject;
			return result;
		}
	}

	/**
	* Overridden to set the item in the model when the item is actually
	* committed to (rather than continuously while a selection is being
	* processed). 
	*/
	protected void processValueChanged(JCValueEvent event) {
		// Model-driven refreshes must not be pushed back into the model. Otherwise the model would
		// fire again and re-enter modelChanged.
		if(modelChanging)
			return;
		// Set the new value, 
		model.setSelectedItem(event.getNewValue());
		// and call the base class.
		super.processValueChanged(event);
	}	

	/**
	* Doesn't implement anything.  It's for the base class to call when the model
	* changes so that the arrow buttons are fixed up appropriately.
	*/
	protected void checkArrowButtons() {

	}
	
	///////////////////////////////////////////////

	/**
	* Does nothing.
	* @see JCComponent#getAbout()
	*/
	public void setAbout(String s) {	
	}
	
	/**
	* Returns the about box string.
	* @see JCComponent#getAbout()
	*/
	public String getAbout() {
    	return JCVersion.getVersionString();
	}
	
	///////////////////////////////////////////////
	
	
	/**
	* Sets the data model that the JCSpinBox uses to obtain the list of items 
	* 
	* @param aModel the JCSpinBoxModel that provides the displayed list of items
	* @beaninfo
	*        bound: true
	*  description: The model that provides the displayed list of items
	*/
	public void setModel(JCSpinBoxModel aModel) {
		// Captured before the field is replaced, so the property change carries both the old and
		// the new model.
		JCSpinBoxModel old_model = model;

		// Check to see if it is non-null, to remove a listener.
		if(model != null)
			model.removeListDataListener(listDataListener);
		model = aModel;
		firePropertyChange("model", old_model, model);
		// aModel must be non-null. A null model fails here, after the field has been replaced and
		// the event fired.
		model.addListDataListener(listDataListener);
		// A non-editable box starts on the new model's first element.
		if(!isEditable())
			setValue(model.getElementAt(0));
		invalidate();
	}	

	/**
	* Gets the model that provides the list of items used by the JCSpinBox 
	* 
	* @beaninfo
	*  description: The model that provides the displayed list of items
	*/
	public JCSpinBoxModel getModel() {
		return model;
	}

	/** 
	* Returns the data at the specified index in the model.
	*/
	public Object getItemAt(int index) {
		return model.getElementAt(index);
	}

	/** 
	* Returns the number of items in the model.
	*/
	public int getItemCount() {
		return model.getSize();
	}


	/**
	 * Sets the object that translates a keyboard character into a list selection. 
	 * The key-search behaviour is used only if the cell editor is NOT active.
	 * 
	 * @param aManager the KeySelectionManager
	 * @beaninfo
	 *        bound: true
	 *  description: The manager that figures out the appropriate selection
	 *               in response to keyboard presses.
	 */
	public void setKeySelectionManager(KeySelectionManager aManager) {
		keySelectionManager = aManager;
	}

	/**
	 * Returns the list's keySelectionManager.
	 * @see #setKeySelectionManager
	 */ 
	public KeySelectionManager getKeySelectionManager() {
		return keySelectionManager;
	}

	/**
	 * Called by the UI when the spin box is in keyboard-selection state
	 * and a key is pressed. Uses the <code>keySelectionManager</code> 
	 * to determine what to selecte. Override to change the default selection
	 * behavior. 
	 * @see #setKeySelectionManager
	 */
	public boolean selectWithKeyChar(char keyChar) {
		if (keySelectionManager == null) {
			keySelectionManager = new DefaultKeySelectionManager();
		}

		int index = keySelectionManager.selectionForKey(keyChar, getModel());

		// -1 from the manager means no item matches the key, so the selection is left alone.
		if (index!=-1) {
			setSelectedIndex(index);
			return true;
		}
		else {
			return false;
		}
	}	
 

	/** 
	* Sets the selected item in the JCSpinBox to the index specified.
	* 
	* @param index the index of the item to select
	* @beaninfo
	* description: The index of the displayed item that is currently selected.
	*/ 
	public void setSelectedIndex(int index) {
		int size = model.getSize();

		// -1 clears the selection. Any other index outside 0..size-1 throws
		// IllegalArgumentException.
		if (index == -1) {
			setSelectedItem(null);
		}
		else {
			if(index < -1 || index >= size) {
				throw new IllegalArgumentException("setSelectedIndex: " + index + " out of bounds");
			}
			setSelectedItem(model.getElementAt(index));
		}
	}
	
	/** 
     * Returns the selected item index.
     * If nothing is selected, -1 is returned.
     * 
     */
	public int getSelectedIndex() {
		// Linear scan using each element's equals. With duplicate items, the lowest matching index
		// is returned.
		Object o = model.getSelectedItem();
		
		int size = model.getSize();
		for(int i = 0; i < size; i++) {
			Object obj = model.getElementAt(i);
			if(obj.equals(o)) {
				return i;
			}
		}
		return -1; 
	}

	/** 
	* Sets the selected item in the JCSpinBox.
	*
	* @param anObject the list object to select
	* @beaninfo
	* description: The item that is currently selected.
	*/ 
	public void setSelectedItem(Object anObject) {
		// Selection always goes through the value. processValueChanged then stores it in the
		// model.
		setValue(anObject);
	}

	/** 
	* Returns the current selected item.
	*
	*/
	public Object getSelectedItem() {
		return model.getSelectedItem();
	}

	/**
	* Inserts an item at a given index into the model.
	* If the existing model does not implement JCSpinBoxMutableModel
	* an InternalError is thrown.
	* 
	* @param o the object to insert at the index provided
	* @param index the index to which the object is to be inserted
	*
	*/
	public void insertItemAt(Object o, int index) {
		// All mutation helpers throw InternalError unless the model is a JCSpinBoxMutableModel.
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).insertElementAt(o, index);
	} 

	/**
	* Adds an Object to the JCSpinBox model.
	* If the existing model does not implement JCSpinBoxMutableModel
	* an InternalError is thrown.
	* 
	* @param o the item to add
	*
	*/
	public void addItem(Object o) {
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).addElement(o);
	} 

	/**
	* Removes an Object from the JCSpinBox model.
	* If the existing model does not implement JCSpinBoxMutableModel
	* an InternalError is thrown.
	* 
	* @param o the object to remove from the JCSpinBox model
	*
	*/
	public void removeItem(Object o) {
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).removeElement(o);
	}

	/**
	* Removes the item from the JCSpinBox model.
	* 
	* @param anIndex the index of the item in the list to remove
	*
	*/
	public void removeItemAt(int anIndex) {
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).removeElementAt(anIndex);
	}

	/** 
	* Removes all of the elements from the JCSpinBox model.
	*
	*/
	public void removeAllItems() {
		checkSpinBoxMutableModel();
		JCSpinBoxMutableModel mutemodel = (JCSpinBoxMutableModel) model;

		int size = mutemodel.getSize();

		// DefaultSpinBoxModel gets its bulk removal. Other mutable models are emptied one element
		// at a time.
		if (mutemodel instanceof DefaultSpinBoxModel) {
			((DefaultSpinBoxModel)mutemodel).removeAllElements();
		}
		else {
			// size is read before the loop and element 0 is removed each pass, because each
			// removal shifts the rest down. For example, 3 items means three removals of the
			// current first element.
			for (int i=0; i<size; ++i) {
				Object element = mutemodel.getElementAt(0);
				mutemodel.removeElement(element);
			}
		}
	}

	/** 
	* Adds an ItemListener.
	* 
	* @param l the ItemListener that is to be notified
	*
	*/
	public void addItemListener(ItemListener l) {
		itemListeners = JCListenerList.add(itemListeners, l);
	}
	
	/**
	* Removes an ItemListener.
	* 
	* @param l the ItemListener to remove 
	*
	*/
	public void removeItemListener(ItemListener l) {
		itemListeners = JCListenerList.remove(itemListeners, l);
	}

	/** 
	* Adds an ActionListener.
	*
	* @param l the ActionListener that is to be notified
	*/
	public void addActionListener(ActionListener l) {
		actionListeners = JCListenerList.add(actionListeners, l);
	}

	/** 
	* Removes an ActionListener.
	* 
	* @param l   the ActionListener to remove
	*
	*/
	public void removeActionListener(ActionListener l) {
		actionListeners = JCListenerList.remove(actionListeners, l);
	}

	/**
	 * Sets the action command that should be included in the event sent to 
	 * action listeners.
	 * 
	 * @param aCommand a string containing the "command" that is sent 
	 *        to action listeners.
	 *        The same listener can then do different things 
	 *        depending on the command it receives.
	 * 
	 */
	public void setActionCommand(String aCommand)  {
		actionCommand = aCommand;
	}

	/**
	* Returns the action command that is included in the event sent to
	* action listeners.
	*
	*/
	public String getActionCommand() {
		return actionCommand;
	}

	/**
	 * Calculates a "preferred" width for the view
	 */
	protected int preferredWidthOfView() {
		// 10 is the floor width, which is what an empty model returns.
		int width = 10;
		for(int i = 0; i < getItemCount(); i++) {
			if (isEditable()) {
				// The editor and renderer are reused as measuring stamps for every item, so they
				// are reset to the current value after the loop.
				editor.setItem(getItemAt(i));
				Component ec = editor.getEditorComponent();
				width = Math.max(width, ec.getPreferredSize().width);
			}
			else {
				Component ec = renderer.getComponent(this, getItemAt(i));
				// Each rendered width gets 8 extra pixels before taking the maximum.
				width = Math.max(width, ec.getPreferredSize().width + 8); // TODO need real border
			}
		}
		if (isEditable()) {
			editor.setItem(valueModel.getValue());
		}
		else {
			renderer.getComponent(this, valueModel.getValue());
		}
		return width;
	}


	/* Internal methods
	*/

	// This method checks to see if the model is derived from JCSpinBoxMutableModel.
	// If not, an InternalError is thrown.
	
	protected void checkSpinBoxMutableModel() {
		if (!(model instanceof JCSpinBoxMutableModel))
			throw new InternalError("Cannot use this method with a non-Mutable data model.");
	}

	/*
	 * Notfiy interested listeneres that the list of items has changed.
	 *
	 */
	protected void modelChanged() {	
		modelChanging = true;
		editor.setItem(model.getSelectedItem());
		renderer.getComponent(this, model.getSelectedItem());
		modelChanging = false;
        
        Object selectedItem = model.getSelectedItem();

        // Compared by reference. DESELECTED is sent only when a previous item exists and is a
        // different object. A list change that keeps the same selection sends only SELECTED again.
        if(lastSelectedItem != selectedItem && lastSelectedItem != null) {
        	ItemEvent 		ie = new ItemEvent(this,
											   ItemEvent.ITEM_STATE_CHANGED,
											   lastSelectedItem,
											   ItemEvent.DESELECTED);
			Enumeration  	e = JCListenerList.elements(itemListeners);
			ItemListener 	listener;
			
			while(e.hasMoreElements()) {
				listener = (ItemListener)e.nextElement();
				listener.itemStateChanged(ie);
			}			
        }
        // Remembered so the next change can deselect it.
        lastSelectedItem = selectedItem;

        // Any list data event with a non-null selection notifies listeners with SELECTED, even
        // when the selection did not change.
        if(selectedItem != null) {
			ItemEvent 		ie = new ItemEvent(this, 
										  		ItemEvent.ITEM_STATE_CHANGED, 
										  		selectedItem, 
										  		ItemEvent.SELECTED);
			Enumeration  	e = JCListenerList.elements(itemListeners);
			ItemListener 	listener;
			
			while(e.hasMoreElements()) {
				listener = (ItemListener)e.nextElement();
				listener.itemStateChanged(ie);
			}			
        }
	}

	/*
	 * Overriden from base class to handle keyboard selection.
	 */
	protected void handleKeyPressed(KeyEvent e) {
		// Type-ahead applies only to a non-editable box. The key is consumed only on a match, so
		// unmatched keys keep propagating.
		if(!isEditable() && selectWithKeyChar(e.getKeyChar())) {
			e.consume();
		}
	}

		
	/*
	 * Our own interface to handle selection by key.
	 *
	 */  
	public static interface KeySelectionManager {
		public int selectionForKey(char aKey, JCSpinBoxModel aModel);
	}

	/**
	 * Type-ahead by first character, case-insensitive. The search is cyclic, starting after the
	 * current item.
	 */
	class DefaultKeySelectionManager implements KeySelectionManager, Serializable { 
		/**
		 * Given <code>aKEy</code> and <code>model</code>,
		 * returns the row that should become selected.
		 * Return -1 if no row should be selected.
		 */
		public int selectionForKey(char aKey, JCSpinBoxModel aModel) {
			int startingRow;
			int start;
			int whichRow = -1;

			Object selectedValue = aModel.getSelectedItem();
			
			if (selectedValue != null) {
				// The start row is found by comparing toString forms, not by equals on the items.
				selectedValue = selectedValue.toString();
				
				/* This is where we decide to start the search.
				 */
				startingRow = -1;
				int c =  aModel.getSize();
				for (int i=0; i<c; i++) {
					if (selectedValue.equals( aModel.getElementAt(i).toString())) {
						startingRow = i;
						break;
					}
				}
			}
			else {
				startingRow = -1;
			}

			// Lowercased through a String, the same way each item's text is lowercased below.
			aKey = (""+aKey).toLowerCase().charAt(0);

			/* We don't remember what character we started from, so we'll have to go
			 * forward from the row after startingRow to the end of the
			 * model and from there go from 0 to startingRow.
			 */

			/* First test after startingRow.
			 */

			int c = aModel.getSize();
			// Items "apple","banana","avocado" with "apple" selected and key 'a': rows 1 and 2 are
			// tested and 2 is returned. Pressing 'a' again from row 2 wraps to row 0.
			for (start=startingRow + 1; start<c; start++ ) {
				String v = aModel.getElementAt(start).toString().toLowerCase();
				// Items whose text is empty never match.
				if (v.length()>0 && v.charAt(0) == aKey) {
					whichRow = start;
					return whichRow;
				}
			}

			/* Then test from 0 to startingRow.
			 */

			for (start=0; start<=startingRow; start++ ) {
				// The wrap pass includes startingRow itself, so the current item is returned when
				// it is the only match.
				String v = aModel.getElementAt(start).toString().toLowerCase();
				if (v.length()>0 && v.charAt(0) == aKey) {
					whichRow = start;
					return whichRow;
				}
			}
			return whichRow;
		}
	}
	
	
	/*
	 * A listener for when the list data changes.
	 */	
	class ListListener implements ListDataListener,Serializable {
		 /**
		  * Every list change, including contents changes, re-syncs the view and notifies item
		  * listeners.
		  */
		 public void intervalAdded(ListDataEvent e) {
		  	 modelChanged();
		 }
		
		  public void intervalRemoved(ListDataEvent e) {
		  	 modelChanged();
		 }
		
		  public void contentsChanged(ListDataEvent e) {
		  	 modelChanged();
		 }
	}
	
		   
}
