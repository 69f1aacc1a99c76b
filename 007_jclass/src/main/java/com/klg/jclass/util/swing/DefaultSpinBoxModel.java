package com.klg.jclass.util.swing;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * A default mutable spin box model backed by a
 * <code>DefaultComboBoxModel</code>.
 */
public class DefaultSpinBoxModel extends DefaultComboBoxModel
	implements JCSpinBoxMutableModel {
    /**
     * All storage and selection come from DefaultComboBoxModel. This class adds no state of its
     * own.
     */
    public DefaultSpinBoxModel() {
	super();
    }
    
    public DefaultSpinBoxModel(Vector v) {
	super(v);
    }
    
    public DefaultSpinBoxModel(Object[] o) {
	super(o);
    }

    /**
     * Tells the listeners even when the item is the one already selected: JCSpinBox shows the
     * value in its editor only on a model event, and DefaultComboBoxModel sends none then.
     */
    public void setSelectedItem(Object anObject) {
	Object old = getSelectedItem();
	super.setSelectedItem(anObject);
	if (old == null ? anObject == null : old.equals(anObject))
	    fireContentsChanged(this, -1, -1);
    }
}
