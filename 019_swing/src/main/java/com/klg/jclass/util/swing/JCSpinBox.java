package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.Version;
import com.klg.jclass.util.value.JCValueEvent;

import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * A spin box that steps through the items of a JCSpinBoxModel,
 * wrapping around at either end of the list.
 */
public class JCSpinBox extends AbstractSpinBox implements ItemSelectable {

    protected JCSpinBoxModel model;
    protected JCListenerList itemListeners = null;
    protected JCListenerList actionListeners = null;
    protected String actionCommand = "spinBoxChanged";

    // The ListListener class listens to changes in the underlying list model.
    protected ListDataListener listDataListener = new ListListener(this);

    // Set while modelChanged updates the editor and renderer;
    // processValueChanged ignores value changes while it is set.
    protected boolean modelChanging = false;

    protected KeySelectionManager keySelectionManager;

    /**
     * Last selected item.
     */
    protected Object lastSelectedItem = null;

    protected boolean firstPaint = true;

    /**
     * Creates a JCSpinBox with a default data model.
     * Use <code>addItem</code> to add items.
     */
    public JCSpinBox() {
	setModel(new DefaultSpinBoxModel());
	updateUI();
    }

    public JCSpinBox(JCSpinBoxModel aModel) {
	setModel(aModel);
	setOpaque(true);
	updateUI();
    }

    public JCSpinBox(Vector items) {
	setModel(new DefaultSpinBoxModel(items));
	updateUI();
    }

    public JCSpinBox(Object[] items) {
	setModel(new DefaultSpinBoxModel(items));
	updateUI();
    }

    /**
     * Add the specified listener to receive action events
     * from this JCSpinBox.
     * @param aListener the ActionListener
     */
    public void addActionListener(ActionListener aListener) {
	// The list starts as null; the list returned by add replaces the field.
	actionListeners = JCListenerList.add(actionListeners, aListener);
    }

    /**
     * Add an item to the data model.
     */
    public void addItem(Object anObject) {
	checkSpinBoxMutableModel();
	((JCSpinBoxMutableModel)model).addElement(anObject);
    }

    /**
     * Add the specified listener to receive item events
     * from this JCSpinBox.
     * @param aListener the ItemListener
     */
    public void addItemListener(ItemListener aListener) {
	itemListeners = JCListenerList.add(itemListeners, aListener);
    }

    protected void checkArrowButtons() {
    }

    protected void checkSpinBoxMutableModel() {
	// Every add, insert and remove method calls this first, so a read-only model fails before any
	// cast.
	if (!(model instanceof JCSpinBoxMutableModel))
	    throw new InternalError("Cannot use this method with a non-Mutable data model.");
    }

    public String getAbout() { return Version.getVersionString(); }

    /**
     * Retrieve the action command associated with this
     * component.
     * @return the default action command
     */
    public String getActionCommand() { return actionCommand; }

    /**
     * Return the item at the specified index.
     * @param index the index to retrieve the object at
     * @return the object at the specified index
     */
    public Object getItemAt(int index) {
	return ((ListModel)model).getElementAt(index);
    }

    /**
     * Return the number of items in the data model.
     * @return an integer
     */
    public int getItemCount() {
	return ((ListModel)model).getSize();
    }

    public KeySelectionManager getKeySelectionManager() { return keySelectionManager; }

    /**
     * Return the data model for this spin box.
     * @see com.klg.jclass.util.swing.JCSpinBoxModel
     * @return a JCSpinBoxModel
     */
    public JCSpinBoxModel getModel() { return model; }

    /**
     * Return the currently selected index.
     * @return an index
     */
    public int getSelectedIndex() {
	// Linear scan using equals; with duplicate items the first equal one wins, and a null or
	// missing selection gives -1.
	Object sObject = ((ComboBoxModel)model).getSelectedItem();
	int size = ((ListModel)model).getSize();
	for (int i=0; i<size; i++) {
	    Object obj = ((ListModel)model).getElementAt(i);
	    if (obj.equals(sObject)) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * Return the currently selected item.
     * @return the currently selected object
     */
    public Object getSelectedItem() {
	return ((ComboBoxModel)model).getSelectedItem();
    }

    /*
     * The following methods are provided for the ItemSelectable interface.
     */

    /**
     * Return an array of objects containing the currently selected
     * object only, or an empty array if no item is selected.
     * @return an array of objects
     */
    public Object[] getSelectedObjects() {
	Object selectedobj = getSelectedItem();
	if (selectedobj == null) {
	    // ItemSelectable callers get an empty array, not null, when nothing is selected.
	    return new Object[0];
	}
	Object[] result = new Object[1];
	result[0] = selectedobj;
	return result;
    }

    protected void handleKeyPressed(KeyEvent e) {
	// Key selection applies only when not editable; the event is consumed only when a matching
	// item was selected.
	if (!isEditable()) {
	    if (selectWithKeyChar(e.getKeyChar())) {
		e.consume();
	    }
	}
    }

    /**
     * Insert an item into the data model at the specified index.
     * @param anObject the object to be inserted
     * @param index the index to receive the object at
     */
    public void insertItemAt(Object anObject, int index) {
	checkSpinBoxMutableModel();
	((JCSpinBoxMutableModel)model).insertElementAt(anObject, index);
    }

    /**
     * modelChanged is called whenever the underlying data model changes.
     * It updates the editor and renderer with the selected item and
     * notifies the item listeners of the deselected and selected items.
     */
    protected void modelChanged() {
	// The flag stops processValueChanged from pushing the editor's value back into the model while
	// the model itself is the source of the change.
	modelChanging = true;
	editor.setItem(((ComboBoxModel)model).getSelectedItem());
	renderer.getComponent(this,((ComboBoxModel)model).getSelectedItem());
	modelChanging = false;

	Object sselectedItem = ((ComboBoxModel)model).getSelectedItem();
	// Deselection compares references, not equals. A non-null selection fires SELECTED on every
	// model change, even when it is the same item as before.
	if (lastSelectedItem != sselectedItem && lastSelectedItem != null) {
	    // previous selection deselected
	    ItemEvent ievent = new ItemEvent(this,
					     ItemEvent.ITEM_STATE_CHANGED,
					     lastSelectedItem,
					     ItemEvent.DESELECTED);
	    Enumeration le = JCListenerList.elements(itemListeners);
	    while (le.hasMoreElements()) {
		((ItemListener)le.nextElement()).itemStateChanged(ievent);
	    }
	}
	// Updated after the DESELECTED event so listeners get the previous item first.
	lastSelectedItem = sselectedItem;
	if (sselectedItem != null) {
	    // new selection
	    ItemEvent ievent = new ItemEvent(this,
					     ItemEvent.ITEM_STATE_CHANGED,
					     sselectedItem,
					     ItemEvent.SELECTED);
	    Enumeration le = JCListenerList.elements(itemListeners);
	    while (le.hasMoreElements()) {
		((ItemListener)le.nextElement()).itemStateChanged(ievent);
	    }
	}
    }

    /**
     * Paint the JCSpinBox.  On the first paint of a non-editable spin box
     * the selected item, or the first item if none is selected, becomes
     * the value.
     *
     * @param g Graphics context used
     */
    public void paint(Graphics g) {
	if (!isEditable() && firstPaint) {
	    // Cleared before setValue, so a repaint caused by setting the value does not run this
	    // block again.
	    firstPaint = false;
	    Object value = ((ComboBoxModel)getModel()).getSelectedItem();
	    if (value == null) {
		// Nothing selected yet: fall back to the first item.
		value = getItemAt(0);
	    }
	    setValue(value);
	}
	super.paint(g);
    }

    /**
     * Measures every item through the editor or renderer, which overwrites the shown item; the
     * block after the loop puts the current value back. Result is at least 10; rendered items get
     * 8 extra.
     */
    protected int preferredWidthOfView() {
	int ret = 10; // minimum width
	for (int index = 0; index < getItemCount(); index++) {
	    int sz;
	    if (isEditable()) {
		editor.setItem(getItemAt(index));
		sz = editor.getEditorComponent().getPreferredSize().width;
	    }
	    else {
		sz = renderer.getComponent(this, getItemAt(index)).getPreferredSize().width;
		sz += 8;
	    }
	    ret = Math.max(ret, sz);
	}
	// ret = maximum sz; restore the editor or renderer to the current value
	if (isEditable()) {
	    editor.setItem(valueModel.getValue());
	}
	else {
	    renderer.getComponent(this, valueModel.getValue());
	}
	return ret;
    }

    /**
     * Handle a valueChanged event.  Change the selected item of the model.
     *
     * @param evt The JCValueEvent that changed the value.
     */
    protected void processValueChanged(JCValueEvent evt) {
	if (modelChanging) {
	    JCDebug.println("spinbox", "valueChanged returns");
	    return;
	}
	JCDebug.println("spinbox", "valueChanged setting selected item");
	((ComboBoxModel)model).setSelectedItem(evt.getNewValue());
	super.processValueChanged(evt);
    }

    /**
     * Remove an ActionListener.
     */
    public void removeActionListener(ActionListener aListener) {
	actionListeners = JCListenerList.remove(actionListeners, aListener);
    }

    /**
     * Remove all items from the data model.
     */
    public void removeAllItems() {
	checkSpinBoxMutableModel();
	JCSpinBoxMutableModel mModel = (JCSpinBoxMutableModel)model;
	// Size is read once because each removal shrinks the model; removing element 0 that many times
	// empties it.
	int size = ((ListModel)mModel).getSize();
	if (mModel instanceof DefaultSpinBoxModel) {
	    ((DefaultSpinBoxModel)mModel).removeAllElements();
	} else {
	    for (int i=0; i<size; i++) {
		mModel.removeElement(((ListModel)mModel).getElementAt(0));
	    }
	}
    }

    /**
     * Remove an item from the data model.
     */
    public void removeItem(Object anObject) {
	checkSpinBoxMutableModel();
	((JCSpinBoxMutableModel)model).removeElement(anObject);
    }

    /**
     * Remove the item at the specified index from the data model.
     * @param index the index
     */
    public void removeItemAt(int index) {
	checkSpinBoxMutableModel();
	((JCSpinBoxMutableModel)model).removeElementAt(index);
    }

    /**
     * Remove the specified listener.
     */
    public void removeItemListener(ItemListener aListener) {
	itemListeners = JCListenerList.remove(itemListeners, aListener);
    }

    public boolean selectWithKeyChar(char keyChar) {
	// Created on first use, so a manager set through setKeySelectionManager is never replaced.
	if (keySelectionManager == null) {
	    keySelectionManager = new DefaultKeySelectionManager(this);
	}
	int index = keySelectionManager.selectionForKey(keyChar,getModel());
	if (index != -1) {
	    setSelectedIndex(index);
	    return true;
	}
	return false;
    }

    public void setAbout(String s) {}

    /**
     * Set the action command.
     *
     * @param aCommand The action command.
     */
    public void setActionCommand(String aCommand) {
	actionCommand = aCommand;
    }

    public void setKeySelectionManager(KeySelectionManager aManager) {
	keySelectionManager = aManager;
    }

    public void setModel(JCSpinBoxModel aModel) {
	// The listener is taken off the old model first, so that model's later changes no longer reach
	// this spin box.
	Object oldModel = model;
	if (model != null) {
	    ((ListModel)model).removeListDataListener(listDataListener);
	}
	model = aModel;
	firePropertyChange("model",oldModel,model);
	((ListModel)model).addListDataListener(listDataListener);
	// A non-editable spin box takes the first element as its value as soon as the model is set.
	if (!isEditable()) {
	    setValue(((ListModel)model).getElementAt(0));
	}
	invalidate();
    }

    /**
     * Select the item at the given index; -1 clears the selection.
     */
    public void setSelectedIndex(int anIndex) {
	int size = ((ListModel)model).getSize();

	// -1 clears the selection; any other index outside 0..size-1 throws.
	if (anIndex == -1) {
	    setSelectedItem(null);
	}
	else if ( anIndex < -1 || anIndex >= size ) {
	    throw new IllegalArgumentException("setSelectedIndex: "+anIndex+" out of bounds");
	}
	else {
	    setSelectedItem(((ListModel)model).getElementAt(anIndex));
	}
    }

    /**
     * Set the selected object.
     */
    public void setSelectedItem(Object anObject) {
	setValue(anObject);
    }

    /**
     * Spin down, return the previous item, wrapping around to the
     * last item.
     */
    protected Object spinDown() {
	// With index 0 selected, or no selection (-1 becomes -2), this wraps to the last item.
	int index = getSelectedIndex();
	index--;
	if (index >= 0) {
	    JCDebug.println("spinbox", "spinDown = " + getItemAt(index));
	    return getItemAt(index);
	}
	else
	    JCDebug.println("spinbox", "spinDown = " + getItemAt(getItemCount() - 1));
	    return (getItemAt(getItemCount() - 1));
    }

    /**
     * Spin up, return the next item, wrapping around to the
     * first item.
     */
    protected Object spinUp() {
	// With no selection the index goes from -1 to 0, so spinning up starts at the first item. With
	// 3 items and index 2 selected, 3 is not below 3, so it wraps to item 0.
	int index = getSelectedIndex();
	index++;
	if (index < getItemCount()) {
	    JCDebug.println("spinbox", "spinUp = " + getItemAt(index));
	    return (getItemAt(index));
	}
	else
	    JCDebug.println("spinbox", "spinUp = " + getItemAt(0));
	    return (getItemAt(0));
    }
}
