package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

import java.awt.Component;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.tree.TreeModel;

/**
 *ColumnDataBinding is based on {@link DataBinding} class.
 * Its function is to provide the information of the columns you want to display
 * with the DataModelbinding.
 */
public abstract class ColumnDataBinding extends DataBinding {
    // column meta data
    protected int column_type = -1;
    /**
     * Set on every setDataBinding(BindingModel, String) call, even when the binding is null.
     */
    protected String column_name = "";

    /**
     * Create a ColumnDataBinding object. setDataBinding() must be called
     * before this object can be used.
     */
    public ColumnDataBinding(Component c) {
        super(c);
    }

    /**
     * Create a ColumnDataBinding object with given model and optional field.
     *
     * @see #setDataBinding(BindingModel m, String field)
     */
    public ColumnDataBinding(Component c, BindingModel m, String field) {
        super(c);
        setDataBinding(m, field);
    }

    /** {@inheritDoc} */
    public String getDataBinding() {
        // The column is appended only when there is a base path. For example,
        // "my-model:root|employee" plus column "name" gives "my-model:root|employee|name". When
        // unbound, "" is returned unchanged.
        String db = super.getDataBinding();
        if (!db.equals("")) {
            db += PATH_DELIMITER + column_name;
        }
        return db;
    }

    /** {@inheritDoc} */
    public void setDataBinding(DataModel dm, MetaDataModel mdm,
                               String field) {
        BindingModel m = null;
        if (dm != null) {
            // A null meta data model falls back to the root node's binding. A null DataModel gives
            // a null binding, which unbinds.
            m = (mdm == null) ?
                    ((MetaDataModel) dm.getMetaDataTree().getRoot()).getBinding() :
                    mdm.getBinding();
        }
        setDataBinding(m, field);
    }

    /** {@inheritDoc} */
    public void setDataBinding(BindingModel m, String field) {
        setDataBindingInternalBegin(m);
        // Stored before the null check so the column name survives an unbind and appears in later
        // rebinding.
        column_name = field;
        if (binding == null) {
            // setDataBindingInternalBegin has already detached the old listener, so returning here
            // leaves the object unbound and shown as unavailable.
            setDataAvailable(false);
            return;
        }
        // With a null field, column_type keeps its previous value.
        if (field != null) {
            column_type = m.getJavaColumnType(field);
        }
        setDataBindingInternalEnd();
    }

    /** {@inheritDoc} */
    public void setDataBinding(DataModel dm, String meta_description) {
        TreeModel tree_model = dm.getMetaDataTree();
        MetaDataModel mdm = (MetaDataModel) tree_model.getRoot();

        StringTokenizer st = new StringTokenizer(meta_description, PATH_DELIMITER);
        String column_name = null;
        if (st.hasMoreTokens()) {
            // The first token names the root node and is not compared. Each later token except the
            // last moves one level down.
            String s = st.nextToken();
            outerLoop:
            while (st.hasMoreTokens()) {
                s = st.nextToken();
                // A segment that matches no child unbinds this object and ends parsing.
                if (st.hasMoreTokens()) {
                    for (Enumeration e = mdm.children(); e.hasMoreElements(); /*nothing*/) {
                        MetaDataModel m = (MetaDataModel) e.nextElement();
                        if (s.compareTo(m.getDescription()) == 0) {
                            mdm = m;
                            continue outerLoop;
                        }
                    }
                    /*
                        No matching child node found.  No data binding.
                    */
                    while (st.hasMoreTokens()) {
                        s = st.nextToken();
                    }
                    setDataBinding((BindingModel) null, s);
                    return;
                } else {
                    // last token is the column name.
                    column_name = s;
                }
            }
        }
        // For example, "root|employee|employee-name" binds the "employee" node with column
        // "employee-name".
        setDataBinding(mdm.getBinding(), column_name);

    }

    /**
     * Queries information about whether or not the current table cell data is editable.
     * @return true if table cell data is editabl, false otherwise.
     */
    public boolean isColumnEditable() {
        // False whenever no data is available, whatever the column's own editability.
        if (isDataAvailable()) {
            if (isColumnEditable(column_name)) {
                return true;
            }
        }
        return false;
    }
}
