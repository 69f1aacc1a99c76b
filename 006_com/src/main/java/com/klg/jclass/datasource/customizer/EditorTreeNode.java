/*
 * Tree node whose label is the description held in node properties. The user object may be a
 * String, a NodeProperties or a NodePropertiesWrapper, or a DataSourceTreeNode wrapping one of
 * these, which is unwrapped one level. Setting a String user object does not replace the object;
 * it writes the text into the properties' description and fires a JCDataEvent.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.NodeProperties;

public class EditorTreeNode extends DataSourceTreeNode {

    public EditorTreeNode() {
        super();
    }

    public EditorTreeNode(Object userObject) {
        super(userObject);
    }

    public String getDescription() {
        Object o = getUserObject();
        Object ocopy = o;

        if (o instanceof DataSourceTreeNode) {
            o = ((DataSourceTreeNode)o).getUserObject();
        }

        if (o instanceof String) {
            return (String)o;
        } else {
            // Anything that is not a String or NodeProperties is cast to NodePropertiesWrapper;
            // other types throw ClassCastException.
            NodeProperties comp = o instanceof NodeProperties ? (NodeProperties)o : ((NodePropertiesWrapper)o).getNodeProperties();
            return comp.getDescription();
        }
    }

    public void setDescription(String description) {
        Object o = getUserObject();
        Object ocopy = o;

        if (o instanceof DataSourceTreeNode) {
            o = ((DataSourceTreeNode)o).getUserObject();
        }

        // A String user object is not accepted here and reaches the wrapper cast.
        NodeProperties comp = o instanceof NodeProperties ? (NodeProperties)o : ((NodePropertiesWrapper)o).getNodeProperties();
        comp.setDescription(description);

        comp.fireJCDataEvent(new JCDataEvent(comp));
    }

    public void setUserObject(Object userObject) {
        // A String becomes the description instead of the user object, so the node keeps pointing
        // at its properties.
        if (userObject instanceof String) {
            setDescription( ((String)userObject));
        } else {
                super.setUserObject(userObject);
        }
    }

    /**
     * Supplies the text shown for the node, which is the description.
     */
    public String toString() {
        return getDescription();
    }

}
