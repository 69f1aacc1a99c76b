package com.klg.jclass.datasource.beans;

import java.io.Serializable;

/**
* Handles parameter conversions for JCTreeData properties.
*/
public class JCTreeDataConverter implements Serializable {

    static final long serialVersionUID = -4484436618620346263L;

    /**
     * Reads the component parameters into the given JCTreeData: the resource that holds its
     * TreeProperties, then its model name. comp.applet must be non-null.
     */
    static void getParams(JCTreeData comp) {
        String resource = comp.getParam("TreeProperties");
        if (resource != null) {
            try {
                comp.setTreeProperties(resource, comp.applet.getClass().getClassLoader());
            }
            catch (com.klg.jclass.datasource.DataModelException ex) { ex.printStackTrace(); }
        }
        String modelName = comp.getParam("modelName");
        if (modelName != null) {
            comp.setModelName(modelName);
        }
    }
}
