/*
 * Extends the data-binding tree editor so that a model node also lists its columns as leaf
 * children, after whatever children the superclass adds.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.MetaDataModel;

import javax.swing.tree.MutableTreeNode;

public class ColumnDataBindingEditor extends DataBindingEditor {

    public ColumnDataBindingEditor() {
	super(false, true);
    }

    /**
     * Called to determine if a tree node representing this model should have
     * children
     */
    protected boolean hasChildren(MetaDataModel model) {
	boolean hasChildren = false;
	try {
	    // A node has children if the superclass reports some or the model has any columns, e.g. no
	    // superclass children but 3 columns gives true.
	    if (!super.hasChildren(model) && model.getColumnCount() == 0)
		return false;
	    hasChildren = true;
	} catch (DataModelException ex) {
	    // When the column count cannot be read, the decision falls back to the superclass alone.
	    hasChildren = super.hasChildren(model);
	}
	return hasChildren;
    }

    /**
     * Insert children
     *
     */
    protected void addChildren(MutableTreeNode parent, MetaDataModel model) {
	super.addChildren(parent, model);
	int num_columns = 0;
	try {
	    num_columns = model.getColumnCount();
	} catch (DataModelException ex) {
	    // If the column count fails, only the superclass children remain.
	    return;
	}
	for (int i = 0; i < num_columns; i++) {
	    String label = "";
	    try {
		label = model.getColumnIdentifier(i);
	    } catch (DataModelException ex) {
		// A column whose identifier cannot be read is skipped and the rest are still added.
		continue;
	    }
	    EditorTreeNode newItem = new EditorTreeNode(label);
	    // Appending at the current child count keeps the columns in model order after the
	    // superclass children.
	    parent.insert(newItem, parent.getChildCount());
	}
    }
}
