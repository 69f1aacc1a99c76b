/*
 * Shows a PropertyEditor hierarchy as a split pane, with a JTree on the left and, on the right,
 * the editor panel of whichever row the user presses. The tree model wraps the source editor in a
 * PropertyEditorTreeNode. That node answers each TreeNode query by delegating to its
 * PropertyEditor and creating new wrapper nodes on demand. A mouse listener swaps the pressed
 * editor's component into the right panel and refreshes it; MyTreeListener does a similar swap for
 * expand and collapse events, always using the tree root's editor.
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

/** A TreeTemplate has a tree view on the left and a right one that displays
  * whichever PropertyEditor is selected in the tree.
  * */
public class TreeTemplate extends PropertyEditorTemplate
{
    /**
     * Built lazily by getEditorComponent and null until the first call; tree and rightComponent
     * are created in the same call.
     */
    private JSplitPane editorComponent;
    private JTree tree;
    /**
     * The shown editor's component sits at the NORTH position of this panel, and it is replaced
     * each time another editor is shown.
     */
    private Container rightComponent;

    public TreeTemplate(PropertyEditor source)
    {
        super(source);
    }

    public Component getEditorComponent()
    {
        if (editorComponent == null)
        {
            tree = new JTree(new DefaultTreeModel(
                    new PropertyEditorTreeNode(getSource())));
            // The source editor itself is hidden, so its children appear as the top-level rows.
            tree.setRootVisible(false);

            tree.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e)
                {
                    int row = tree.getRowForLocation(e.getX(), e.getY());
                    TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                    // A row of -1 means the press hit no row; the path is then null and nothing
                    // changes.
                    if (row != -1)
                    {
                        PropertyEditor editor = ((PropertyEditorTreeNode) path.getLastPathComponent()).getSource();
                        rightComponent.removeAll();
                        // An editor whose getEditor gives null leaves the right side empty after
                        // removeAll.
                        if (editor.getEditor() != null)
                        {
                            rightComponent.add(editor.getEditor(), BorderLayout.NORTH);
                        }
                        editorComponent.setRightComponent(rightComponent);
                        // The refresh runs after the component is placed, loading the editor's
                        // current values into it.
                        editor.refreshEditor();
                    }
                }
            });

            // lay out components
            rightComponent = Chart3dPropertyEditor.createBorderPanel();
            editorComponent = new JSplitPane();
            editorComponent.setLeftComponent(tree);
            editorComponent.setRightComponent(rightComponent);
        }
        return editorComponent;
    }

    /** Listener for tree events. */
    public class MyTreeListener implements TreeExpansionListener
    {
        public void treeCollapsed(TreeExpansionEvent e)
        {
            handleChange(e);
        }

        public void treeExpanded(TreeExpansionEvent e)
        {
            handleChange(e);
        }

        /**
         * Shows the editor of the path's first component, the tree root, whichever node was
         * expanded or collapsed, and does not call refreshEditor.
         */
        private void handleChange(TreeExpansionEvent e)
        {
            TreePath path = e.getPath();
            // assume the root of all paths has an associated PropertyEditor
            PropertyEditor editor = ((PropertyEditorTreeNode) path.getPathComponent(0)).getSource();

            // display editor panel for that object
            rightComponent.removeAll();
            rightComponent.add(editor.getEditor(), BorderLayout.NORTH);
            editorComponent.setRightComponent(rightComponent);
        }
    }

    /** Implementation of the TreeNode interface as a wrapper for a
      * PropertyEditor object.
      * */
    public static class PropertyEditorTreeNode implements TreeNode
    {
        private PropertyEditor source;
        private PropertyEditorTreeNode [] childrenAsTreeNodes;

        public PropertyEditorTreeNode(PropertyEditor source)
        {
            this.source = source;
        }

        public PropertyEditor getSource()
        {
            return source;
        }

        /**
         * Cursor shared by the enumerations this node returns; each children() call resets it to
         * 0.
         */
        int enumIndex;

        public Enumeration children()
        {
            enumIndex = 0;
            return new Enumeration() {
                public boolean hasMoreElements()
                {
                    if (enumIndex < getChildCount())
                        return true;
                    return false;
                }

                public Object nextElement()
                {
                    return getChildAt(enumIndex++);
                }
            };
        }

        public boolean getAllowsChildren()
        {
            return true;
        }

        /**
         * A new wrapper is made on every call, so the same editor can come back as different node
         * objects; getIndex therefore looks up the wrapped editor rather than the node.
         */
        public TreeNode getChildAt(int index)
        {
            return new PropertyEditorTreeNode(source.getChildAt(index));
        }

        public int getChildCount()
        {
            return source.getChildCount();
        }

        public int getIndex(TreeNode node)
        {
            // The node must be a PropertyEditorTreeNode; any other TreeNode throws
            // ClassCastException here.
            PropertyEditor editor = ((PropertyEditorTreeNode) node).source;
            return source.getIndexOfChild(editor);
        }

        public TreeNode getParent()
        {
            // An editor with no parent gives null, which marks the top of the tree.
            if (source.getParent() != null)
                return new PropertyEditorTreeNode(source.getParent());
            return null;
        }

        public boolean isLeaf()
        {
            return source.isLeaf();
        }

        public String toString()
        {
            // JTree's default renderer uses this text as the row label.
            return source.toString();
        }
    }
}
