package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;
import com.klg.jclass.util.JCEnvironment;

import java.awt.Component;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DataBinding provides the information needed to link tree or table components to the
 * <code>DataModel</code>. It tracks the path to the child tables, and maintains the information so as to
 * helps you to keep track of table events.
 * <p>
 */

public abstract class DataBinding implements DataModelListener, Serializable {

    /**
     * Default constructor. You must call &quot;setDataBinding()&quot; to establish a valid
     * binding.
     */
    public DataBinding(Component c) {
        // Only stores the component. setDataBinding() must be called before the object reports any
        // data.
        component = c;
    }

    /**
     * Constructor for DataBinding.  Not intended for general use.
     *
     * @param c the visual component associated with this object.  Used mainly for prompting
     *          user for input if an exception is encountered.
     * @param b the binding model
     * @see com.klg.jclass.datasource.util.ExceptionHandler
     */
    public DataBinding(Component c, BindingModel b) {
        component = c;
        // This calls the subclass's setDataAvailable while the subclass constructor has not yet
        // run. b must not be null.
        setDataAvailable(b.isDataAvailable());
        setDataBinding(b);
    }

    /**
     * Finalizer ensures dispose method is called.
     */
    protected void finalize() throws Throwable {
        dispose();
    }

    /**
     * Cleans up, disposing of this object's resources.  Call this method
     * instead of relying on finalize()
     */
    public void dispose() {
        // Detaches from the binding's listener list so the model stops calling back into this
        // object. After this, errors are reported with a null component.
        component = null;
        if (binding != null) {
            binding.removeBindingListener(this);
        }
    }

    /** Returns the visual component for which this object provides automatic databinding.
     */
    public Component getComponent() {
        return component;
    }

    /**
     * Binds to a component in a DataModel identified by the path.
     * <p>
     * Path delimiter is {@link #PATH_DELIMITER}.
     */
    public void setDataBinding(DataModel dm, String meta_description) {
        // A null model is ignored, and the current binding is kept.
        if (dm == null) {
            return;
        }

        MetaDataModel mdm = (MetaDataModel) dm.getMetaDataTree().getRoot();

        // StringTokenizer treats consecutive delimiters as one, so "a||b" resolves the same as
        // "a|b".
        StringTokenizer st = new StringTokenizer(meta_description, PATH_DELIMITER);
        if (st.hasMoreTokens()) {
            // The first token is the root node's description and is not checked. Each further
            // token descends one level.
            String s = st.nextToken();
            outerLoop:
            while (st.hasMoreTokens()) {
                s = st.nextToken();
                for (Enumeration e = mdm.children(); e.hasMoreElements(); /* nothing */) {
                    MetaDataModel m = (MetaDataModel) e.nextElement();
                    if (s.compareTo(m.getDescription()) == 0) {
                        mdm = m;
                        continue outerLoop;
                    }
                }
                /*
                    No matching child node found.  No data binding.
                */
                return;
            }
        }
        setDataBinding(mdm.getBinding());
    }

    /**
     * String data binding addressing.
     * <p>
     * Format is as follows:<p>
     * <i>data-source-bean-name:{meta-tree-node-name(as specified by the getDescription)|}field-name</i>
     * <p>
     * ex: <em> my-table-model : department | employee | employee-name</em>
     * <p>
     */
    public void setDataBinding(String data_binding) {

        // At design time the raw string is kept before any validation, so getDataBinding() can
        // return it even if it never resolves.
        if (JCEnvironment.isDesignTime()) {
            dataBinding = data_binding;
        }

        if (data_binding == null || data_binding.length() == 0) {
            return;
        }

        // Splits at the first ':'. For "my-table-model:department|employee", the model name is
        // "my-table-model" and the path is "department|employee".
        int i = data_binding.indexOf(SOURCE_DELIMITER);
        if (i == -1) {
            System.out.println
                    (
                            new String("Invalid data binding hierarchy: \"" + data_binding + "\"")
                    );
            return;
        }

        String path = data_binding.substring(0, i);

        DataModel dm = null;
        Vector inst_list = DataSourceBeanInstance.getInstances();
        for (int j = 0; j < inst_list.size(); j++) {
            dm = (DataModel) inst_list.elementAt(j);
            // Model names are compared exactly, including case and surrounding spaces.
            if (dm != null && dm.getModelName() != null &&
                    path.compareTo(dm.getModelName()) == 0) {
                break;
            }
            dm = null;
        }

        if (dm == null) {
            return;
        }

        setDataBinding(dm, data_binding.substring(i + 1));
    }

    /**
     * Retrieves the data binding as a string value.
     * <p>
     * Format is as follows:<p>
     * <i>data-source-bean-name:{meta-tree-node-name(as specified by the getDescription)|}field-name</i>
     * <p>
     * ex: <em> my-table-model : department | employee | employee-name</em>
     * <p>
     * @see #setDataBinding(String data_binding)
     */
    public String getDataBinding() {
        // First check for binding
        MetaDataModel mdm;
        String s = "";
        // An unbound or empty binding yields "" at run time, or the saved design-time string.
        if (binding == null || !binding.isDataAvailable()) {
            if (JCEnvironment.isDesignTime()) {
                // At design time we need to return the saved path
                return dataBinding != null ? dataBinding : "";
            } else {
                return "";
            }
        }
        // Walks from the bound node up to the root, prepending each description. The result has
        // the root first, e.g. "root|department|employee".
        for (mdm = binding.getMetaDataModel(); mdm != null; mdm = (MetaDataModel) mdm.getParent()) {
            s = mdm.getDescription() + (s.length() == 0 ? "" : PATH_DELIMITER) + s;
        }
        s = binding.getDataModel().getModelName() + SOURCE_DELIMITER + s;
        return s;
    }

    /**
     * Get the current binding model of the component.
     */
    public BindingModel getBinding() {
        return binding;
    }

    /**
     * for private use only
     */
    public void setDataBinding(BindingModel m) {
        setDataBindingInternalBegin(m);
        setDataBindingInternalEnd();
    }

    /**
     * for private use only
     */
    public void setDataBinding(DataModel dm, MetaDataModel mdm) {
        BindingModel m = null;
        if (dm != null) {
            m = (mdm == null) ?
                    ((MetaDataModel) dm.getMetaDataTree().getRoot()).getBinding() :
                    mdm.getBinding();
        }
        setDataBinding(m);

    }

    public void setDataBindingInternalBegin(BindingModel m) {

        // The listener must be removed from the old binding before it is replaced, or the old
        // model would keep sending events here.
        if (binding != null) {
            binding.removeBindingListener(this);
        }

        binding = m;

        // On null, the caller finishes the unbind. setDataBindingInternalEnd or ColumnDataBinding
        // handles it.
        if (binding == null) {
            return;
        }
        try {
            // Deleted rows are hidden unless the commit policy is 1. A failure here is reported,
            // not thrown, and binding continues.
            if (binding.getMetaDataModel().getCommitPolicy() != 1) {
                binding.getMetaDataModel().setShowDeletedRows(false);
            }
        } catch (DataModelException dme) {
            processException(dme);
        }
    }

    /**
     * Must follow setDataBindingInternalBegin. It either refreshes the unavailable state or
     * registers for events and syncs to the current table and row.
     */
    public void setDataBindingInternalEnd() {
        if (binding == null) {
            toggleDataAvailableState();
        } else {
            binding.addBindingListener(this);
            checkDataTableChanged();
        }
    }

    /**
     * Returns the native meta data for the <code>DataModel</code> we're accessing.
     * Must be cast to a type dependent on the <code>DataModel</code>.
     */
    public Object getNativeMetaData() {
        // These accessors require a non-null binding.
        return binding.getMetaDataModel().getNativeMetaData();
    }

    /**
     * Returns the number of rows in the table of interest.
     */
    public int getNumRows() {
        return binding.getRowCount();
    }

    /**
     * Returns the number of columns in the table of interest.
     */
    public int getNumColumns() {
        return binding.getColumnCount();
    }

    /**
     * Called before an insert row occurs.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeInsertRow(DataModelEvent e) {
    }

    /**
     * Called before a reset is performed.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
     */
    public void beforeReset(DataModelEvent e) {
    }

    /**
     * Called before a requery is performed.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeRequery(DataModelEvent e) {
    }

    /**
     * Called before a cell is edited.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeEditCell(DataModelEvent e) {
    }

    /**
     * Called before a delete row occurs.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeDeleteRow(DataModelEvent e) {
    }

    /**
     * Called before an entire table/model commit to the database occurs, if the table
     * has CONDITIONAL commit policy. (Has no effect for table models with IMMEDIATE commit policy.)
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeCommitAll(DataModelEvent e) {
        handleCancellingBeforeEvents(e);
    }

    /**
     * Called before all cells of a table/model are cancelled, if the table
     * has CONDITIONAL commit policy. (Has no effect for table models with IMMEDIATE commit policy.)
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    
    public void beforeCancelAll(DataModelEvent e) {
    }

    /**
     * Called before a row's unsaved edits are cancelled, if the table
     * has CONDITIONAL commit policy. (Has no effect for table models with IMMEDIATE commit policy.)
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeCancelRowChanges(DataModelEvent e) {
    }

    /**
     * Called before a DataTableModel is committed to the database, if the table
     * has CONDITIONAL commit policy. (Has no effect for table models with IMMEDIATE commit policy.)
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeCommitConditional(DataModelEvent e) {
    }

    /**
     * Called before a row's unsaved edits are committed to the database, if the table
     * has CONDITIONAL commit policy. (Has no effect for table models with IMMEDIATE commit policy.)
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeCommitRow(DataModelEvent e) {
        handleCancellingBeforeEvents(e);
    }

    /**
     * Called before a move occurs to make a table's current row active.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeMoveToCurrentRow(DataModelEvent e) {
        handleCancellingBeforeEvents(e);
    }

    /**
     * Called before a table is deleted.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beforeDeleteTable(DataModelEvent e) {
    }

    /**
     * Called after a row's data changes. When a whole row is updated in the underlying
     * data source--for example, when row changes are committed where the commit policy is
     * MetaDataModel.COMMIT_POLICY_IMMEDIATE--the table model fires a DataModelEvent of type
     * TYPE_AFTER_CHANGE_OF_ROW_DATA in which the arg parameter is null.
     *
     * When a single cell is updated in the underlying data source--for example, when cell
     * changes are committed where the commit policy is MetaDataModel.COMMIT_POLICY_IMMEDIATE
     * --the table model fires a DataModelEvent of type TYPE_AFTER_CHANGE_OF_ROW_DATA in
     * which the arg parameter is the name of the column that was updated.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void afterChangeOfRowData(DataModelEvent e) {
        // A null or empty column means the whole row changed. Otherwise only that cell changed.
        String colName = e.getColumn();
        int rowIndex = e.getRowIndex();
        if (colName == null || colName.length() == 0) {
            rowDataChanged(rowIndex);
        } else {
            cellDataChanged(rowIndex, colName);
        }
    }

    /**
     * The is called after a row is inserted.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void afterInsertRow(DataModelEvent e) {
        rowInserted();
    }

    /**
     * This is called after a row is removed.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void afterDeleteRow(DataModelEvent e) {
        rowDeleted();
    }

    /**
     * Called after reset occurs and the targetted table is active again.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void afterReset(DataModelEvent e) {
        checkDataTableChanged();
    }

    /**
     * Called after a move occurs to make a table's current row active.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void afterMoveToCurrentRow(DataModelEvent e) {
        checkDataTableChanged(e);
    }

    /**
     * Called after a row requery occurs.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void afterRequeryRowAndDetails(DataModelEvent e) {
        handleCheckingAfterEvents(e);
    }

    /**
     * Called after a requery occurs.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void afterRequeryTable(DataModelEvent e) {
        handleCheckingAfterEvents(e);
    }

    /**
     * This is called before any data events have occured from a single user interaction.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void beginEvents(DataModelEvent e) {
    }

    /**
     * This is called after all events from a user interaction have occured.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void endEvents(DataModelEvent e) {
        handleCheckingAfterEvents(e);
    }

    /**
     * Acts only when this DataBinding object originated the event.
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    public void originatorNavigateRow(DataModelEvent e) {
        // Several bindings may share a model. Only the one that started the navigation repositions
        // the row, so the move happens once.
        if (this != e.getOriginator()) {
            return;
        }
        moveToBestRowAfterDelete(e);
    }

    public void initialize(DataModelEvent e) {
        handleCheckingAfterEvents(e);
    }

    /**
     * Handle necessary cancelling if there is some edit
     * in progress
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    protected void handleCancellingBeforeEvents(DataModelEvent e) {

        // When beforeCommitAll() or beforeCommitRow() or beforeMoveToCurrentRow() get
        // fired, give the subclasses a chance to do any pre-processing before
        // the event goes ahead.
        if (!beforeCurrentRowChange()) {
            // Only cancelable events are cancelled. A veto on a non-cancelable event is ignored,
            // and the action proceeds.
            if (e.isCancelable()) {
                e.cancelProposedAction();
            }
        }
    }

    /**
     * Check to make sure table has not changed
     * @param e a {@link DataModelEvent} containing models, tables, and related objects involved in the event
       */
    protected void handleCheckingAfterEvents(DataModelEvent e) {
        checkDataTableChanged();
    }

    protected abstract void tableChanged();

    protected abstract void rowDataChanged(int changed_row);

    protected abstract void cellDataChanged(int changed_row, String col);

    protected abstract void currentRowChanged(int current_row_num);

    protected abstract boolean beforeCurrentRowChange();

    protected abstract void rowInserted();

    protected abstract void rowDeleted();

    protected abstract void setDataAvailable(boolean data_available);

    /**
     * Returns whether data is available in data model.
     */
    public boolean isDataAvailable() {
        if (binding == null) {
            return false;
        } else {
            return binding.isDataAvailable();
        }
    }

    /**
     * Called when the current row has changed.  This will determine if
     * the row has changed and take action appropriately.
     */
    protected void checkDataTableChanged() {
        // -1 means no specific row. The current row is read from the binding instead.
        checkDataTableChanged(null, -1);
    }

    /**
     * Called when the current row has changed.  This will determine if
     * the row has changed and take action appropriately.
     */
    protected void checkDataTableChanged(DataModelEvent evt) {
        checkDataTableChanged(evt.getTable().getMetaData(), evt.getRowIndex());
    }

    /**
     * Called when the current row has changed.  This will determine if
     * the row has changed and take action appropriately.
     *
     * @param m a {@link MetaDataModel} containing metadata for the table
     * @param current_row the index of the current row
     */
    private void checkDataTableChanged(MetaDataModel m, int current_row) {

        // The binding must be non-null here. Every event callback ends up in this method.
        DataTableModel dtm = null;
        try {
            dtm = binding.getCurrentDataTableModel(this);

            // Identity comparison. A different table instance updates availability first, then
            // calls tableChanged(), so the subclass sees the new state.
            if (dtm != dataTableModel) {
                dataTableModel = dtm;
                toggleDataAvailableState();
                tableChanged();
            }
            // Runs on every call, not only when the table changed, so the view always follows the
            // current row.
            if (binding.isDataAvailable()) {
                currentRowChanged(binding.getCurrentRowIndex());
            }
        } catch (DataModelException dme) {
            processException(dme);
        }
    }

    /**
     * perform best available row positioning after a delete.
     */
    protected void moveToBestRowAfterDelete(DataModelEvent evt) {
        try {
            binding.moveToBestRowAfterDelete(this, evt);
        } catch (DataModelException dme) {
            processException(dme);
        }
    }

    public int getCurrentRowIndex() {
        // -1 when unbound.
        return binding == null ? -1 : binding.getCurrentRowIndex();
    }

    protected boolean moveToRowIndex(int to_index) {
        // A model exception is returned as false and is not passed to the exception handler.
        try {
            return binding.moveToRowIndex(this, to_index);
        } catch (DataModelException dme) {
            return false;
        }
    }

    /**
     * Toggles data-available state. Used internally to handle the change in binding.
     */
    protected void toggleDataAvailableState() {
        // Re-applies the current availability rather than flipping it.
        setDataAvailable(isDataAvailable());
    }

    /**
     * Returns the column label for the table cell.
     * @param viewIndex the column index
     * @return a String containing the name of the column, or null if there is no such column.
     * @see #getNumColumns
     */
    public String getTableColumnLabel(int viewIndex) {
        return binding.getColumnIdentifier(viewIndex);
    }

    /**
     * Returns the data source model type of the general type Object.
     * @param col the column identifier
     * @return an int type
     */
    public int getJavaColumnType(String col) {
        return binding.getJavaColumnType(col);
    }

    /**
     * Returns true if a particular table column is an editable column, false if it
     * is not editable.
     * @param col the column identifier
     * @return a <code>boolean</code> of <code>true</code> if the column is editable or <code>false</code> if it is not.
     */
    public boolean isColumnEditable(String col) {
        return binding.isColumnEditable(col);
    }

    /**
     * This is the place to locate your code to handle
     * display of exceptions.
     * <p>
     * Currently calls the process exception method of the ExceptionManager's handler.  Another approach
     * is to install your own handler with ExceptionManager.setHandler.
     * @see com.klg.jclass.datasource.util.ExceptionManager
     */
    protected void processException(DataModelException exception) {
        ExceptionManager.getHandler().processException(getComponent(), exception);
    }
    /**
     * The visual component that the subclasses of this object provide automatic data binding for.
     */
    protected Component component;

    /**
     * Binding to table model.
     */
    protected BindingModel binding;

    /**
     * Actual data binding information (used only at design time)
     */
    protected String dataBinding;

    private static final boolean TRACE = false;
    private static int DEBUG = -1;

    /**
     * Allows comparison with the last DataTableModel to determine if the table has changed.
     */
    private DataTableModel dataTableModel;

    /**
     * The hierarchical path delimiter used by {@link #getDataBinding()} and
     * {@link #setDataBinding(DataModel dm, String meta_description)}.
     */
    public static final String PATH_DELIMITER = "|";

    /**
     * The data and path delimiter used by {@link #getDataBinding()} and
     * {@link #setDataBinding(String data_binding)}.
     */
    public static final String SOURCE_DELIMITER = ":";
}
