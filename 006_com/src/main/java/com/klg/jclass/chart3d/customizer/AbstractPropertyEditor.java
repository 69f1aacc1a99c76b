package com.klg.jclass.chart3d.customizer;

import java.awt.Component;

/**
 * An abstract base for the pluggable PropertyEditor of the 3D JClass Chart Beans support.
 * It provides a tree-oriented, property-sheet style GUI list of 
 * user-modifiable properties.  
 */
public abstract class AbstractPropertyEditor
    implements PropertyEditor 
{    
    /**
     * Constant for NULL_PARENT error. All AbstractPropertyEditors must
     * have access to a non-null PropertyEditor plugin.
     */
    public final static String NULL_PARENT_ERROR 
        = "PropertyEditor requires a non-null parent.";

    /**
     * The PropertyEditor to which this PropertyEditor is associated.
     */
    private PropertyEditor parent
        = null;
        
    //------------------------------------------------------------------
    // CONSTRUCTORS
    //------------------------------------------------------------------
    public AbstractPropertyEditor() 
    { 
    
    }
    
    /**
     * The parent may be null. getRoot then returns non-null only if this editor is itself a
     * PropertyEditorRoot.
     */
    public AbstractPropertyEditor(PropertyEditor p_parent) 
    { 
        parent = p_parent;
    }

    //------------------------------------------------------------------
    // ABSTRACT
    //------------------------------------------------------------------
    /**
     * Frees the resources associated with this PropertyEditor.
     */
    public abstract void finalizeEditor();
    
    /**
     * Frees the resources associated with this PropertyEditor and all of 
     * its children.
     */
    public abstract void finalizeEditorTree();

    /**
     * Returns the child PropertyEditor at the specified index.
     * This is a utility method that provides a convenient method of 
     * navigating the PropertyEditor tree.
     * @param index the location of the required PropertyEditor relative to 
     *        other children.
     * @return the PropertyEditor at the specified index 
     */
    public abstract PropertyEditor getChildAt(int index);
 
    /**
     * Returns the number of children PropertyEditors.
     * @return the number of child PropertyEditors
     */   
    public abstract int getChildCount();

    /**
     * Returns the GUI component of this PropertyEditor.
     * @return the editor component
     */
    public abstract Component getEditor();

    /**
     * Returns the index of the child PropertyEditor in the children array.
     * @return the index of the PropertyEditor
     * @param child The child PropertyEditor 
     */
    public abstract int getIndexOfChild(PropertyEditor child);

    /**
     * Returns the user-presented name of the PropertyEditor.  A
     * subclass must implement this method appropriately for i18n.
     * @return String the user-presented name.
     */
    public abstract String getName(); 
    
    /**
     * Returns true if the PropertyEditor is a leaf node; i.e., it cannot have
     * children.
     * @return a boolean specifying if this is a leaf node.
     */
    public abstract boolean isLeaf();
    
    /**
     * Resynchronizes impacted components of the PropertyEditor based upon
     * a change in the PropertyEditor Tree.  
     */
    public abstract void refreshEditor();

    /**
     * Similar to refreshEditor, but will walk the entire PropertyEditor tree.
     */
    public abstract void refreshEditorTree();


    //------------------------------------------------------------------
    // PUBLIC METHODS
    //------------------------------------------------------------------
    /**
     * Returns the parent PropertyEditor; typically used in conjuction with 
     * getChild, this method allows tree navigation.
     * <p>If this PropertyEditor is the root of the tree, this method will 
     * return null.
     */
    public  PropertyEditor  getParent() 
    {
        // Null for the tree root or for an editor never given a parent.
        return parent;
    }

    /**
     * Returns the root of the PropertyEditor tree.  This is analagous to the
     * TreeModel.getRoot method.
     * @return the root PropertyEditor
     */
    public PropertyEditorRoot getRoot()
    {
        // Walks up the parent chain and stops at the first PropertyEditorRoot, even if that editor
        // has a parent. Returns null if the chain ends first.
        if (this instanceof PropertyEditorRoot)
            return (PropertyEditorRoot)this;
        else if (parent != null)
            return parent.getRoot();
        else
            return null;
    }


    /**
     * Sets the parent of this PropertyEditor.
     * <p>In the case of the parent PropertyEditor, its
     * reference in the children array must be updated independently.
     */
    public void setParent(PropertyEditor p_parent)
    {
       // Changes only the child's side of the link; no parent's children are touched here.
       parent = p_parent;
    }
}
