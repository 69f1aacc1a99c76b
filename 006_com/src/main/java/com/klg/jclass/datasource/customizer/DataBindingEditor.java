/*
 * Presents every registered data source's meta data as a tree and turns the selected node into a
 * binding string: the labels on its path below the root, joined by "|". The tree is built once in
 * the constructor from DataSourceBeanInstance's instance list. getValue, getAsText and
 * getJavaInitializationString all derive from the current selection, while setValue selects the
 * node that a string names. Each selection change fires a "dataBinding" property change carrying
 * the new value.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.beans.PanelEditor;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
* Property Editor for data binding.  It is contained in the DataBindingDialog.
*/

public class DataBindingEditor extends PanelEditor implements TreeSelectionListener {
    /**
     * topLevelOnly stops the tree at each model's root meta data; allowLeafsOnly makes a non-leaf
     * selection give an empty value.
     */
    protected JTree outliner = null;
    protected boolean topLevelOnly = false;
    protected boolean allowLeafsOnly = false;

    public DataBindingEditor() {
        this(false, false);
    }
    public DataBindingEditor(boolean topLevelOnly, boolean allowLeafsOnly) {
        this.topLevelOnly = topLevelOnly;
        this.allowLeafsOnly = allowLeafsOnly;

        outliner = new JTree(getTree());
        outliner.addTreeSelectionListener(this);
        outliner.setVisible(true);

        setLayout(new BorderLayout());
        add(new JScrollPane(outliner), BorderLayout.CENTER);
    }
    /**
     * One fixed preferred size shared by every editor instance.
     */
    static Dimension ourSize = new Dimension(300, 300);

    public Dimension getPreferredSize() {
        return ourSize;
    }
    protected boolean hasChildren(MetaDataModel metaDataModel) {
        if (metaDataModel.getChildCount() > 0)
            return true;
        return false;
    }

    protected  void addChildren(MutableTreeNode parent, MetaDataModel metaDataModel) {
        Enumeration e = metaDataModel.children();
        while (e.hasMoreElements()) {
            addMetaDataLevel(parent, (MetaDataModel)e.nextElement(), null);
        }
    }

    /**
     * Adds the root meta data of each non-null data model that has a meta data tree under a single
     * root node. Only these top entries are prefixed with the model name; deeper levels carry just
     * their description.
     */
    private MutableTreeNode getTree() {
        Vector list = DataSourceBeanInstance.getInstances();
        EditorTreeNode root = new EditorTreeNode( LocaleBundle.string("Available Data Sources") );
        for (int i=0; i < list.size(); i++) {
            DataModel dm = (DataModel)list.elementAt(i);
            if (dm != null) {
                TreeModel treeModel = dm.getMetaDataTree();
                if (treeModel != null) {
                    MetaDataModel metaDataModel = (MetaDataModel)treeModel.getRoot();
                    addMetaDataLevel(root, metaDataModel, dm.getModelName());
                }
            }
        }
        return root;
    }

    /**
     * Appends one node for the given meta data at the end of folder, then recurses through
     * addChildren unless topLevelOnly is set. An error is printed and that branch is skipped, so
     * the remaining models still appear. Example: model "M" with description "Orders" becomes
     * "M:Orders", and a blank description becomes "No Description".
     */
    private void addMetaDataLevel(MutableTreeNode folder,
                                  MetaDataModel metaDataModel,
                                  String modelName) {
        if (metaDataModel==null)
            return;

        try {
            String label = metaDataModel.getDescription();
            if (label == null || label.length() == 0)
                          label = "No Description";

            if (modelName !=null)
                label = modelName+":"+label;

                    EditorTreeNode newItem = null;
            if (hasChildren(metaDataModel) && !topLevelOnly) {
                newItem = new EditorTreeNode(label);
            } else {
                newItem = new EditorTreeNode(label);
            }
            folder.insert(newItem, folder.getChildCount());
            if (hasChildren(metaDataModel) && !topLevelOnly)
                addChildren(newItem, metaDataModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


  /**
   * The old value is passed as null, so a change event goes out on every selection event.
   */
  public void valueChanged(TreeSelectionEvent e) {
        support.firePropertyChange("dataBinding", null, getValue());
    }


    public Object getValue() {
        return getDataBindingHierarchy();
    }

    /**
     * Expects a string in the same format that getValue produces.
     */
    public void setValue(Object value) {
        refreshTree();
        setDataBindingHierarchy((String)value);
    }

    private void refreshTree () {
    }

    /**
     * Falls back to a localized prompt when no valid node is selected.
     */
    public String getAsText() {
        String s = getDataBindingHierarchy();
        if ((s == null) || (s.equals(""))) {
            s = new String( LocaleBundle.string("Select a Data Source...") );
        }
        return s;
    }

    /**
     * Centres the text vertically by its ascent. Example: a 20-pixel box and an ascent of 12 give
     * a vpad of 4 and a baseline 16 pixels below the box top.
     */
    public void paintValue(Graphics gc, Rectangle box) {
        String s = getAsText();
        FontMetrics fm = gc.getFontMetrics();

        int vpad = (box.height - fm.getAscent())/2;
        gc.drawString(s, box.x, box.y + box.height - vpad);
    }


    public String getJavaInitializationString() {
        return "\"" + getDataBindingHierarchy() + "\"";
    }

    protected String getNextPart(TreePath path, int i) {
        return (String) ((EditorTreeNode)path.getPathComponent(i)).getUserObject();
    }

    /**
     * Walks the selection path from its last node back to index 1, prepending each label, so the
     * root label is never included. It gives an empty string when nothing is selected. Example:
     * root, "M:Orders", "Items" gives "M:Orders|Items".
     */
    protected String getDataBindingHierarchy() {
        String s = "";
        TreePath path = outliner.getSelectionPath();
        if (path == null) {
            return s;
        }
        TreeNode lastNode = (TreeNode)path.getLastPathComponent();
        if (lastNode == null) {
            return s;
        }
        if (allowLeafsOnly && !lastNode.isLeaf())
            return s;
        for (int i = path.getPathCount() -1; i > 0 ; i--) {
            String nextPart = getNextPart(path, i);
            if (s.length()==0) {
                s = nextPart;
            } else {
                s = nextPart + "|" + s;
            }
        }
        return s;
    }

    /**
     * Splits the string on "|" and, starting at the root, descends to the first child whose label
     * matches each token. A token with no match is skipped, and the next token is searched among
     * the same node's children. The collected path is then expanded and selected; a null or empty
     * string leaves the selection unchanged.
     */
    protected void setDataBindingHierarchy(String dataBindingHierarchy) {
        TreeModel model = outliner.getModel();
        EditorTreeNode node = (EditorTreeNode)model.getRoot();
        TreePath treePath = null;

        if ( (dataBindingHierarchy != null) && (dataBindingHierarchy.length() > 0) ) {
            StringTokenizer st = new StringTokenizer(dataBindingHierarchy, "|");
            Vector path = new Vector(10);
            path.addElement(outliner.getModel().getRoot());
            while (st.hasMoreTokens()) {
                String s = st.nextToken();
                EditorTreeNode n;
                for (int i = 0; i < node.getChildCount(); i++) {
                    n = (EditorTreeNode)node.getChildAt(i);
                    if (s.equals(n.getUserObject())) {
                        node =  n;
                        path.addElement(node);
                        break;
                    }
                }
            }
            Object[] objects = new Object[path.size()];
            path.copyInto(objects);
            treePath = new TreePath(objects);
            outliner.expandPath(treePath);
            outliner.setSelectionPath(treePath);
        }
    }
}
