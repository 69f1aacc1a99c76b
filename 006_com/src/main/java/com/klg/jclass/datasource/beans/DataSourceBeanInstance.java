/*
 * Keeps a registry of bean objects in one static Vector shared by every caller. Beans add and
 * remove themselves by object. getInstance returns the first registered DataModel whose model name
 * equals a given string, and removeInstance(String) uses that lookup before removing by object.
 */
package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.DataModel;

import java.io.Serializable;

/**
* This class is a singleton access for components of this package.
* Just a quick way to figure out if we have an instance of this when
* constructing.
*/
public class DataSourceBeanInstance implements Serializable {

    static final long serialVersionUID = 1427548816608159370L;
    /**
     * addElement does not check for duplicates. getInstances returns this same Vector, so a
     * caller's changes to it affect later lookups.
     */
    protected static java.util.Vector instances = new java.util.Vector();

    public DataSourceBeanInstance() {}

    public static void addInstance(Object bean) {
        if (bean == null) {
            return;
        }
        instances.addElement(bean);
    }

    public static void removeInstance(Object bean) {
        if (bean == null) {
            return;
        }
        // removeElement drops only the first element equal to bean.
        instances.removeElement(bean);
    }

    public static Object getInstance(String model_name) {
        if (model_name == null) {
            return null;
        }
        Object found = null;
        DataModel dm;
        for(java.util.Enumeration e=instances.elements();
            e.hasMoreElements();)
        {
            Object obj = e.nextElement();
            // Entries that are not DataModels stay in the registry but can never be found by name.
            if (!(obj instanceof DataModel)) continue;
            dm = (DataModel)obj;
            if ((dm.getModelName() != null)
              && dm.getModelName().equals(model_name))
            {
                found = obj;
                // The search stops at the first match, so the earliest registered model with this
                // name wins.
                break;
            }
        }
        return found;
    }

    public static void removeInstance(String model_name) {
        if (model_name == null) {
            return;
        }
        Object obj = getInstance(model_name);
        if (obj != null) {
            removeInstance(obj);
        }
    }

    public static java.util.Vector getInstances() {
        return instances;
    }

	private static final boolean TRACE = false;

}
