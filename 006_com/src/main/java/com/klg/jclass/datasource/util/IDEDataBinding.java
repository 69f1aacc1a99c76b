/*
 * Keeps one TreeData model per key object in a static table, with a consumer count. The
 * constructor registers itself under the key with a count of 1. Each getDataBinding lookup that
 * finds the entry adds a consumer, and each detach removes one, dropping the entry when the count
 * reaches zero.
 */
package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.TreeData;

import java.io.Serializable;
import java.util.Hashtable;

public class IDEDataBinding implements Serializable {

    protected static Hashtable hashtable = new Hashtable();
    protected DataModel dataModel = null;
    protected int consumerCount = 1;

    protected IDEDataBinding(Object o) {
        hashtable.put(o, this);
        dataModel = new TreeData();
    }

    static IDEDataBinding getDataBinding(Object o) {
        IDEDataBinding db = (IDEDataBinding) hashtable.get(o);
        if (db != null) {
            db.consumerCount++;
        }
        return db;
    }

    public static void detach(Object o) {
        IDEDataBinding db = (IDEDataBinding) hashtable.get(o);
        // An unknown key only prints a message.
        if (db == null) {
            System.out.println("IDEDataBinding Error: An attempt to detach non-existing entry.");
            return;
        } else {
            db.consumerCount--;
        }

        if (db.consumerCount == 0) {
            hashtable.remove(o);
        }
    }

    public DataModel getDataModel() {
        return dataModel;
    }
}
