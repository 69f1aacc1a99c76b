/*
 * Shows one item of a list model at a time and lets the user step through it, wrapping from the
 * last item to the first and back. Selection moves in a loop: spinUp and spinDown pick the
 * neighbouring item, and a value change reaching processValueChanged is stored as the model's
 * selected item. The model's list events come back through ListListener to modelChanged, which
 * refreshes the editor and renderer and fires item events. The modelChanging flag breaks that loop
 * while the display is refreshed. Adding and removing items needs a JCSpinBoxMutableModel, and a
 * typed character picks an item through a KeySelectionManager.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.Version;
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

/*

A spin box is a combination box which allows value selection by spinning.  
*/


public class JCSpinBox extends AbstractSpinBox	
	implements ItemSelectable {
	/**
	 * The current item source; setModel moves the shared listDataListener from the old model to
	 * this one.
	 */
	protected JCSpinBoxModel	model;
	/**
	 * Both listener lists start null and are replaced by whatever JCListenerList.add or remove
	 * returns, so each call must store the result.
	 */
	protected JCListenerList	itemListeners = null;
	protected JCListenerList	actionListeners = null;
	protected String			actionCommand = "spinBoxChanged";
	/**
	 * One listener instance is kept so that setModel removes exactly the object it added to the
	 * previous model.
	 */
	protected ListDataListener	listDataListener = new ListListener();
	/**
	 * True only inside modelChanged while the editor and renderer are refreshed;
	 * processValueChanged ignores value events during that window so they are not written back to
	 * the model.
	 */
	protected boolean modelChanging = false;
	protected KeySelectionManager keySelectionManager;
	/**
	 * Selection seen by the previous modelChanged call, compared by identity to decide whether a
	 * DESELECTED event is due.
	 */
	protected Object lastSelectedItem = null;
	/**
	 * Cleared by the first paint of a non-editable box, so the initial selection is pushed into
	 * the value only once.
	 */
	protected boolean	firstPaint = true;
	/**
	 * This inner class keeps track of model changes and 
	 * does what is necessary.
	 */
	class ListListener implements ListDataListener, Serializable {
		public void contentsChanged(ListDataEvent e) {
			modelChanged();
		}

		public void intervalAdded(ListDataEvent e) {
			modelChanged();
		}

		public void intervalRemoved(ListDataEvent e) {
			modelChanged();
		}
	}
	/**
	 * The interface which defines the key selection manager used 
	 * for keyboard selection.
	 * @see #setKeySelectionManager
	 * @see #getKeySelectionManager
	 */
	public interface KeySelectionManager {
		/**
		 * Given a key character, returns the index of the next 
		 * item which corresponds to that key.
		 */
		int selectionForKey(char key, JCSpinBoxModel model);
	}
	/**
	 * The default key selection manager.
	 * When keyboard selection is used, the spin box uses the 
	 * string value of the items in the list to select
	 * the item in the list. 
	 */
	class DefaultKeySelectionManager implements KeySelectionManager, Serializable {
		/**
		 * Finds the current selection's position by comparing toString texts, then searches from
		 * the item after it to the end and then from the start, matching the first character
		 * without regard to case; -1 means no item starts with the key. Example: items apple,
		 * Banana, avocado with apple selected and key 'A' gives 2; pressing 'A' again scans past
		 * the end and wraps back to 0.
		 */
		public int selectionForKey(char aKey, JCSpinBoxModel aModel) {
			int			i, c;
			int			currentSelection = -1;
			Object		selectedItem = aModel.getSelectedItem();
			String		v;
			String		pattern;
	
			if ( selectedItem != null) {
				pattern = selectedItem.toString();
				c = aModel.getSize();
				for (i=0; i<c; i++) {
					if ( pattern.equals(aModel.getElementAt(i).toString())) {
						currentSelection = i;
						break;
					}
				}
			}
			pattern = String.valueOf(aKey).toLowerCase();
			aKey = pattern.charAt(0);
			// With no selection, or a selection not found, currentSelection stays -1, so this scan
			// starts at 0 and covers every item.
			for (i = ++currentSelection, c = aModel.getSize(); i < c; i++) {
				v = aModel.getElementAt(i).toString().toLowerCase();
				if (v.length() > 0 && v.charAt(0) == aKey)
					return i;
			}
			// currentSelection now holds the index after the old selection, so this pass also
			// revisits the selected item itself when nothing else matches.
			for (i = 0; i < currentSelection; i++) {
				v = aModel.getElementAt(i).toString().toLowerCase();
				if (v.length() > 0 && v.charAt(0) == aKey)
					return i;
			}
			return -1;
		}
	}
	
	public JCSpinBox() {
		super();
		setModel(new DefaultSpinBoxModel());
		updateUI();
	}
	
	public JCSpinBox(JCSpinBoxModel aModel) {
		super();
		setModel(aModel);
		setOpaque(true);
		updateUI();
	}

	public JCSpinBox(Vector items) {
		super();
		setModel(new	DefaultSpinBoxModel(items));
		updateUI();
	}
	
	public JCSpinBox(Object[] items) {
		super();
		setModel(new	DefaultSpinBoxModel(items));
		updateUI();
	}
	
	public void addActionListener(ActionListener aListener) {
		actionListeners = JCListenerList.add(actionListeners, aListener);
	}
	
	/**
	 * The Mutable data model behavior.
	 */
	
	public void addItem(Object anObject) {
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).addElement(anObject);
	}
	
	/** ItemSelectable interface; See java.awt.ItemSelectable */
	public void addItemListener(ItemListener aListener) {
		itemListeners = JCListenerList.add(itemListeners, aListener);
	}
	
	protected void checkArrowButtons() {
		// Spinning wraps around, so both arrows always stay enabled.
	}
	
	/**
	 * Guard used by every mutating method: throws InternalError rather than letting the cast to
	 * JCSpinBoxMutableModel fail with a ClassCastException.
	 */
	protected void checkSpinBoxMutableModel() {
		if (!	(model instanceof JCSpinBoxMutableModel))
			throw new InternalError("Cannot use this method with a non-Mutable data model.");
	}
	
	public String getAbout() {
		return Version.getVersionString();
	}
	
	public String getActionCommand() {
		return actionCommand;
	}
	
	public Object getItemAt(int index) {
		return model.getElementAt(index);
	}

	public int getItemCount() {
		return model.getSize();
	}

	public KeySelectionManager getKeySelectionManager() {
		return keySelectionManager;
	}

	/**
	 * Returns the data model that this SpinBox uses to obtain the list
	 * of items.
	 * 
	 * @see JCSpinBox#setModel
	 */
	public JCSpinBoxModel getModel() {
		return model;
	}

	/**
	 * Linear search with equals against each element; gives -1 when the selection is null or
	 * absent, and the first match when equal items repeat.
	 */
	public int getSelectedIndex() {
		Object			sObject = model.getSelectedItem();
		int				i, c;
		Object			obj;
				
		for (i=0,c=model.getSize(); i<c; i++) {
			obj = model.getElementAt(i);
			if ( obj.equals(sObject))
				return i;
		}
		return	-1;
	}
	
	public Object getSelectedItem() {
		return model.getSelectedItem();
	}
	
	/** ItemSelectable interface; See java.awt.ItemSelectable */
	public Object[] getSelectedObjects() {
		// Empty array when nothing is selected, otherwise a single-element array holding the
		// selection.
		Object		selectedObject = getSelectedItem();
		
		if ( selectedObject == null) {
			return new Object[0];
		} else {
		Object[]	result = new Object[1];
		result[0] = selectedObject;
		return result;
		}
    }
	
	protected void handleKeyPressed(KeyEvent e) {
		// Only a non-editable box selects by typed character, and the event is consumed only when
		// an item matched.
		if (!isEditable()) {
			if (selectWithKeyChar(e.getKeyChar()))
				e.consume();
		}
    }
	public void insertItemAt(Object anObject, int index) {
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).insertElementAt(anObject, index);
	}
	
	/**
	 * Runs for every list data event. Example: selection moving from A to B fires DESELECTED for
	 * A, then SELECTED for B; an added item with the selection still A fires only SELECTED for A
	 * again, since the deselect test compares identity.
	 */
	protected void modelChanged() {
		modelChanging = true;
		
		// modelChanging brackets these refreshes so any value event they cause is dropped by
		// processValueChanged instead of being written back.
		editor.setItem(model.getSelectedItem());
		renderer.getComponent(this, model.getSelectedItem());
		modelChanging = false;
		Object		sObject = model.getSelectedItem();
		
		if ( lastSelectedItem != sObject && lastSelectedItem != null) {
			ItemEvent					ie;
			ie = new ItemEvent( this, ItemEvent.ITEM_LAST, lastSelectedItem, ItemEvent.DESELECTED);
			
			Enumeration	e = JCListenerList.elements( itemListeners);
			while ( e.hasMoreElements())
				((ItemListener) e.nextElement()).itemStateChanged( ie);
		}
		// Recorded before the SELECTED event so the next call compares against this selection.
		lastSelectedItem = sObject;
		if ( sObject != null ) {
			ItemEvent					ie;
			ie = new ItemEvent( this, ItemEvent.ITEM_LAST, sObject, ItemEvent.SELECTED);
			
			Enumeration	e = JCListenerList.elements( itemListeners);
			while ( e.hasMoreElements())
				((ItemListener) e.nextElement()).itemStateChanged( ie);
		}
	}
	
	public void paint(Graphics g) {
		// Editable boxes skip this; for the others the first paint copies the model's selection,
		// or item 0 when none, into the displayed value.
		if ( !isEditable() && firstPaint) {
			firstPaint = false;
			Object	value = getModel().getSelectedItem();
			if ( value == null )
				value = getItemAt(0);
			setValue(value);
		}
		super.paint(g);
	}
	/**
	 * Returns the preferred width of the view the give the best fit to 
	 * separate the arrowes from the view.
	 */
	protected int preferredWidthOfView() {
		// Starts at 10 so an empty model still gets a minimum width. Each item is loaded into the
		// editor or renderer and measured, and renderer widths get 8 extra pixels. Example:
		// rendered items 40 and 65 pixels wide give 73.
		int	width = 10;
		
		for (int j=0; j<getItemCount(); j++) {
			if ( isEditable() ) {
				editor.setItem( getItemAt(j));
				Component	c = editor.getEditorComponent();
				width = Math.max(width, c.getPreferredSize().width);
			} else {
				Component	c = renderer.getComponent( this, getItemAt(j));
				width = Math.max( width, c.getPreferredSize().width+8);
			}
		}
		// Measuring left the last item in the editor or renderer, so the current value is loaded
		// back.
		if ( isEditable() ) {
			editor.setItem( valueModel.getValue());
		} else {
			renderer.getComponent( this, valueModel.getValue());
		}
		return width;
	}
	
	protected void processValueChanged(JCValueEvent e) {
		// Events caused by modelChanged end here, breaking the model-to-value-to-model loop.
		if ( modelChanging ) {
			JCDebug.println("spinbox", "valueChanged returns");
			return;
		}
		JCDebug.println("spinbox", "valueChanged setting selected item");
		// The model's selection is updated before the base class handles the event.
		model.setSelectedItem( e.getNewValue());
		super.processValueChanged( e);
	}
	
	public void removeActionListener(ActionListener aListener) {
		actionListeners = JCListenerList.remove(actionListeners, aListener);
	}
	
	public void removeAllItems() {
		checkSpinBoxMutableModel();
		JCSpinBoxMutableModel				mm = (JCSpinBoxMutableModel)model;
		
		// The size is read once because each removeElement shrinks the model, and the element at 0
		// is removed each time; DefaultSpinBoxModel uses its own bulk removal instead.
		int k = mm.getSize();
		if ( !(mm instanceof DefaultSpinBoxModel )) {
			for (int j=0; j<k; j++) {
				Object	obj = mm.getElementAt(0);
				mm.removeElement(obj);
			}
		} else {
			((DefaultSpinBoxModel)mm).removeAllElements();
		}
	}
	
	public void removeItem(Object anObject) {
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).removeElement(anObject);
	}
	
	public void removeItemAt(int anIndex) {
		checkSpinBoxMutableModel();
		((JCSpinBoxMutableModel)model).removeElementAt(anIndex);
	}
	
	/** ItemSelectable interface; See java.awt.ItemSelectable */
	public void removeItemListener(ItemListener aListener) {
		itemListeners = JCListenerList.remove(itemListeners, aListener);
	}
	
	public boolean selectWithKeyChar(char keyChar) {
		// A default manager is created on first use when none was set.
		if (keySelectionManager == null) {
			keySelectionManager = new DefaultKeySelectionManager();
		}
		int		index = keySelectionManager.selectionForKey(keyChar, getModel());
		if (index != -1) {
			setSelectedIndex(index);
			return true;
		} else {
			return false;
		}
	}

	public void setAbout(String message) {
	}
	
	public void setActionCommand(String aActionCommand) {
		this.actionCommand = aActionCommand;
	}
	public void setKeySelectionManager(KeySelectionManager aManager) {
		keySelectionManager = aManager;
	}
	/**
	 * Sets the data model that the JSpinBox uses to obtain the list
	 * of items.
	 * 
	 * @see JCSpinBox#getModel
	 */
	public void setModel(JCSpinBoxModel aModel) {
		// The old model is detached first so its later list events no longer reach this box; a
		// property change named model then carries the old and new models.
		JCSpinBoxModel		oldModel = model;
		
		if ( model != null)
			model.removeListDataListener(listDataListener);
		
		model = aModel;
		firePropertyChange("model", oldModel, model);
		
		model.addListDataListener(listDataListener);
		
		// A non-editable box at once shows the new model's first element as its value.
		if (!isEditable())
			setValue(model.getElementAt(0));
		
		// Item widths may differ with the new model, so layout is invalidated.
		invalidate();
	}

	public void setSelectedIndex(int anIndex) {
		int						c = model.getSize();
		// -1 clears the selection; any other index must lie in 0..size-1. Example: with 3 items,
		// index 3 throws IllegalArgumentException.
		if ( anIndex == -1) {
			setSelectedItem(null);
		} else	if ( anIndex < -1 || anIndex >= c ) {
			throw new IllegalArgumentException("setSelectedIndex: "+anIndex+" out of bounds");
		} else {
			setSelectedItem(model.getElementAt(anIndex));
		}
	}

	public void setSelectedItem(Object anObject) {
		setValue(anObject);
	}
	
	protected Object spinDown() {
		// Wraps: from index 0, or from no selection (-1), the result is the last item.
		int	index = getSelectedIndex();
		index--;
		if ( index >= 0) {
			JCDebug.println("spinbox", "spinDown = "+getItemAt(index));
			return getItemAt(index);
		}
		JCDebug.println("spinbox", "spinDown = "+getItemAt(getItemCount()-1));
		return getItemAt(getItemCount()-1);
	}
	
	protected Object spinUp() {
		// Wraps: from the last index the result is item 0, and with no selection (-1) the next
		// index is 0, so the first item is chosen.
		int	index = getSelectedIndex();
		index++;
		if ( index < getItemCount()) {
			JCDebug.println("spinbox", "spinUp = "+getItemAt(index));
			return getItemAt(index);
		}
		JCDebug.println("spinbox", "spinUp = "+getItemAt(0));
		return getItemAt(0);
	}
	
}
