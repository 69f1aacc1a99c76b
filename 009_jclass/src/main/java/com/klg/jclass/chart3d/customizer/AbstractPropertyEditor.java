package com.klg.jclass.chart3d.customizer;

import java.awt.Component;

/**
 * An abstract implementation of the PropertyEditor interface.
 * This class provides implementation of many of the methods in the
 * PropertyEditor interface so classes extending it can significantly
 * reduce the amount of code that they would normally have to write.
 */
public abstract class AbstractPropertyEditor implements PropertyEditor {

    /** The PropertyEditor parent. */
    private PropertyEditor parent;

    /** Error messages. */
    public static final String NULL_PARENT_ERROR = "PropertyEditor requires a non-null parent.";

    /**
     * Create an AbstractPropertyEditor attached to a null parent.
     * Therefore, and attempt to retrieve the PropertyEditor parent
     * yields a null value.
     */
    public AbstractPropertyEditor() {
    }

    /**
     * Create an AbstractPropertyEditor attached to the specified parent.
     * @param parent The parent of this PropertyEditor.
     */
    public AbstractPropertyEditor(PropertyEditor parent) {
        // The parent may be null. getRoot then yields null unless this editor is itself a root.
        this.parent = parent;
    }

    /**
     * Get the root of the PropertyEditor tree.  This method returns
     * the Component that represents the root of the PropertyEditor
     * tree.
     * @return the PropertyEditorRoot of this PropertyEditor; otherwise
     * null if no root exists.
     */
    public PropertyEditorRoot getRoot() {
        // The root is the nearest node, starting with this one, that implements
        // PropertyEditorRoot. The parent chain must not loop, or this recursion never ends.
        if (this instanceof PropertyEditorRoot) {
            return (PropertyEditorRoot)this;
        } else if (parent != null) {
            return parent.getRoot();
        } else {
            return null;
        }
    }

    /**
     * Get the parent for this PropertyEditor.
     * @return the component that represents the PropertyEditor parent
     * of this PropertyEditor.  This may be null.
     */
    public PropertyEditor getParent() {
        return parent;
    }

    /**
     * Set the parent for this PropertyEditor.
     * @param parent The parent for this PropertyEditor.
     */
    public void setParent(PropertyEditor parent) {
        // Only this reference changes; the new parent's children are not updated here.
        this.parent = parent;
    }

    /**
     * Get a Component that represents the PropertyEditor.
     * @return The Component which represents this
     * PropertyEditor.
     */
    public abstract Component getEditor();

    /**
     * Refresh this Editor.  Refreshing the editor updates the GUI
     * so the data being edited is correctly represented.
     */
    public abstract void refreshEditor();

    /**
     * Refresh this Editor tree.
     */
    public abstract void refreshEditorTree();

    /**
     * Finalize this Editor.  Finalizing the editor is used
     * to help resolve codependencies that lead to circular references.
     * If an Editor does not have code other than its component,
     * no overriding of the method is required.
     */
    public abstract void finalizeEditor();

    /**
     * Finalize this Editor tree.
     */
    public abstract void finalizeEditorTree();

    /**
     * Get the child count for this PropertyEditor.
     * @return the number of children for this PropertyEditor;
     * zero is a valid return value to indicate no children.
     */
    public abstract int getChildCount();

    /**
     * Get the child at the specified index.
     * @param childIndex The index of the child to retrieve.
     * @return the PropertyEditor at the specified index;
     * otherwise, null is returned if the PropertyEditor does not have a child
     * at that index.
     */
    public abstract PropertyEditor getChildAt(int childIndex);

    /**
     * Get the index of the specified child.
     * @param child The child to get the index for.
     * @return the zero based index of the specified child; otherwise
     * -1 is returned if the specified child is not a child of this
     * PropertyEditor.
     */
    public abstract int getIndexOfChild(PropertyEditor child);

    /**
     * Return true if this PropertyEditor does not allow children, false
     * otherwise.
     * @return true if this PropertyEditor does not allow children;
     * otherwise false.
     */
    public abstract boolean isLeaf();

    /**
     * Get the node name.
     * @return The name of the node.
     */
    public abstract String getName();
    
}
