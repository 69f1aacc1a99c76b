/*
 * Shows a property editor hierarchy in a split pane. On the left is a JTree built from
 * PropertyEditorTreeNode wrappers; on the right is the editor component of the node last pressed.
 * The tree root is hidden, so the source editor's children are the top rows. A mouse press on a
 * row replaces the right panel's content with that node's editor component and then refreshes the
 * editor. The tree model asks the wrappers for children, parent and index, and each wrapper
 * forwards to its editor.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeTemplate extends PropertyEditorTemplate {


    private JSplitPane editorComponent;
    private JTree tree;
    private Container rightComponent;


    public TreeTemplate(PropertyEditor source) {
        super(source);
    }


    public Component getEditorComponent() {
        if (editorComponent == null) {
            // tree
            tree = new JTree(new DefaultTreeModel(new PropertyEditorTreeNode(getSource())));
            tree.setRootVisible(false);
            tree.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // The row is -1 when the press is not on any row, and the test on it guards
                    // the use of the path below.
                    int row = tree.getRowForLocation(e.getX(), e.getY());
                    TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                    if (row != -1) {
                        PropertyEditor editor = ((PropertyEditorTreeNode)path.getLastPathComponent()).getSource();
                        // Emptying the panel first keeps only one editor showing at a time.
                        rightComponent.removeAll();
                        // An editor with no component leaves the right panel empty.
                        if (editor.getEditor() != null)
                            rightComponent.add(editor.getEditor(), BorderLayout.NORTH);
                        editorComponent.setRightComponent(rightComponent);
                        // Refreshing after the component is added fills its widgets with the
                        // current chart values.
                        editor.refreshEditor();
                    }
                }
            });

            rightComponent = Chart3dPropertyEditor.createBorderPanel();

            editorComponent = new JSplitPane();
            editorComponent.setLeftComponent(tree);
            editorComponent.setRightComponent(rightComponent);
        }
        return editorComponent;
    }


    //-------------------------------------------------------------------------
    // MyTreeListener
    //-------------------------------------------------------------------------

    public class MyTreeListener implements TreeExpansionListener {

        //---------------------------------------------------------------------
        // TreeExpansionListener method overrides
        //---------------------------------------------------------------------
    
        public void treeCollapsed(TreeExpansionEvent e) {
            handleChange(e);
        }

        public void treeExpanded(TreeExpansionEvent e) {
            handleChange(e);
        }

        //---------------------------------------------------------------------
        // Internal methods
        //---------------------------------------------------------------------
    
        private void handleChange(TreeExpansionEvent e) {
            // Path component 0 is the tree's root node, so the component shown belongs to the root
            // source editor.
            TreePath path = e.getPath();
            PropertyEditor editor =  ((PropertyEditorTreeNode)path.getPathComponent(0)).getSource();
            rightComponent.removeAll();
            rightComponent.add(editor.getEditor(), BorderLayout.NORTH);
            editorComponent.setRightComponent(rightComponent);
        }
    }


    //-------------------------------------------------------------------------
    // PropertyEditorTreeNode
    //-------------------------------------------------------------------------
    
    // implement the TreeNode interface
    public static class PropertyEditorTreeNode implements TreeNode {

        /**
         * Position of the enumeration that children() returns; each call to children() resets it
         * to 0.
         */
        private int enumIndex;
        private PropertyEditor source;
        private PropertyEditorTreeNode[] childrenAsTreeNodes;
        
        public PropertyEditorTreeNode(PropertyEditor source) {
            this.source = source;
        }

        public PropertyEditor getSource() {
            return source;
        }

        //---------------------------------------------------------------------
        // TreeNode method overrides
        //---------------------------------------------------------------------
    
        public Enumeration children() {

            // The enumeration walks indices 0 to getChildCount()-1, wrapping each child editor as
            // getChildAt does.
            enumIndex = 0;
            return new Enumeration() {
                public boolean hasMoreElements() {
                    return enumIndex < getChildCount();
                }
                public Object nextElement() {
                    enumIndex++;
                    return getChildAt(enumIndex-1);
                }
            };
        }

        public boolean getAllowsChildren() {
            return true;
        }

        public TreeNode getChildAt(int index) {
            // A new wrapper is made on every call, so getIndex matches children by their wrapped
            // editors rather than by node identity.
            return new PropertyEditorTreeNode(source.getChildAt(index));
        }

        public int getChildCount() {
            return source.getChildCount();
        }

        public int getIndex(TreeNode node) {
            // Any node that is not a PropertyEditorTreeNode throws ClassCastException here.
            PropertyEditor editor = ((PropertyEditorTreeNode)node).source;
            return source.getIndexOfChild(editor);
        }

        public TreeNode getParent() {
            // An editor without a parent is the top of the hierarchy, which is reported as a null
            // parent.
            if (source.getParent() != null) {
                return new PropertyEditorTreeNode(source.getParent());
            }
            return null;
        }

        public boolean isLeaf() {
            return source.isLeaf();
        }

        public String toString() {
            // The tree's default renderer shows this text as the node's label.
            return source.toString();
        }
    }
}
