package com.klg.jclass.swing;

import com.klg.jclass.util.JCEnvironment;

import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Default implementation of JCTreeTableSelectionModel also
 * extends DefaultTreeSelectionModel so it can be used as
 * a drop in upgrade.
 */
public class DefaultTreeTableSelectionModel
        extends DefaultTreeSelectionModel
        implements JCTreeTableSelectionModel {


    /**
     * The inherited list selection model is replaced unless the FocusRectInJTable check returns 1.
     */
    public DefaultTreeTableSelectionModel() {
        int value = JCEnvironment.isWorking("FocusRectInJTable");
        if (value != 1) {
            listSelectionModel = new JCDefaultListSelectionModel();
        }
    }

    public ListSelectionModel getListSelectionModel() {
        return listSelectionModel;
    }

}
