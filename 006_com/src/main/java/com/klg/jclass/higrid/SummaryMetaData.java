/*
 * Holds the ordered list of SummaryColumn objects for one summary row, plus a Hashtable that maps
 * each column identifier to its index so columns can be looked up by name. appendColumn adds one
 * map entry directly, while inserting, removing or replacing columns rebuilds the whole map
 * because positions shift. The remaining MetaDataModel methods return fixed values: no data model,
 * no editing and default settings.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.ProviderModel;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Provide internal information for SummaryColumn
 */

public class SummaryMetaData extends DataSourceTreeNode implements MetaDataModel, Serializable {
    /**  @serial  */
    static final long serialVersionUID = -332831412824408705L;

    /**
     * Column count; setupIdentifiers uses it as its loop bound rather than the Vector's size.
     */
    private int numColumns;
    private Vector columns;
    /**
     * Maps each column identifier to its Integer index in columns.
     */
    private Hashtable identifiers;
    /**
     * Stays -1 until setMetaID is called, and returns to -1 after clear.
     */
    private int metaID;

    public SummaryMetaData() {
        super(null);
        init();
    }

    void init() {
        numColumns = 0;
        columns = new Vector();
        identifiers = new Hashtable();
        metaID = -1;
    }

    public void setMetaID(int metaID) {
        this.metaID = metaID;
    }

    /**
     * Registers the column at the end with index numColumns, so the map needs no rebuild.
     */
    public void appendColumn(SummaryColumn column) {
        columns.addElement(column);
        identifiers.put(column.getIdentifier(), new Integer(numColumns));
        numColumns++;
    }

    /**
     * Inserting shifts the later columns up by one, so the map is rebuilt: with A, B and C,
     * inserting D at 1 gives D 1, B 2 and C 3.
     */
    public void insertColumn(SummaryColumn column, int index) {
        columns.insertElementAt(column, index);
        numColumns++;

        setupIdentifiers();
    }

    public void removeColumn(SummaryColumn column) {
        columns.removeElement(column);
        numColumns--;

        setupIdentifiers();
    }

    public void removeColumn(int index) {
        columns.removeElementAt(index);
        numColumns--;

        setupIdentifiers();
    }

    public SummaryColumn getColumn(String name) {
        return (SummaryColumn) columns.elementAt(getColumnIndex(name));
    }

    public void setupSumaryColumns(Vector columns) {
        // Adopts the given Vector itself as the column list, so later changes made through the
        // caller's reference show up here. numColumns and the map only catch up after another
        // rebuild.
        this.columns = columns;
        numColumns = columns.size();

        setupIdentifiers();
    }

    protected void setupIdentifiers() {
        // Clears and refills the map for positions 0 to numColumns - 1; if identifiers repeat, the
        // later column wins.
        identifiers.clear();
        for (int i = 0; i < numColumns; i++) {
            identifiers.put(((SummaryColumn) columns.elementAt(i)).getIdentifier(), new Integer(i));
        }
    }

    /******** Required MetaDataModel methods **********/

    public int getColumnIndex(String name) {
        // The name must be registered: an unknown name yields a null Integer and a
        // NullPointerException.
        return ((Integer) identifiers.get(name)).intValue();
    }

    public void clear() {
        // Resets to an empty list and map and a meta ID of -1.
        init();
    }

    public String getColumnIdentifier(int column_index) throws DataModelException {
        return ((SummaryColumn) columns.elementAt(column_index)).getIdentifier();
    }

    public int getColumnCount() {
        return numColumns;
    }

    public int getJavaColumnType(String column_identifier) throws DataModelException {
        // With no columns, the fixed code 1010 is returned instead of a lookup.
        if (numColumns == 0)
            return 1010;
        return ((SummaryColumn) columns.elementAt(getColumnIndex(column_identifier))).getDataType();
    }

    public void setCommitPolicy(int commit_policy) {
    }

    public int getCommitPolicy() {
        return 1;
    }

    public DataModel getDataModel() {
        return null;
    }

    public void setInsertAllowed(String table, boolean v) {
    }

    public void setUpdateAllowed(String table, boolean v) {
    }

    public void setDeleteAllowed(String table, boolean v) {
    }

    public boolean getInsertAllowed(String table) {
        return false;
    }

    public boolean getUpdateAllowed(String table) {
        return false;
    }

    public boolean getDeleteAllowed(String table) {
        return false;
    }

    public int getMetaID() {
        return metaID;
    }

    public String getDescription() {
        return null;
    }

    public void setDescription(String description) {
        return;
    }

    public boolean getAutoCommit() throws DataModelException {
        return false;
    }

    public void setAutoCommit(boolean value) throws DataModelException {
    }

    public void rollbackTransaction() throws DataModelException {
    }

    public void commitTransaction() throws DataModelException {
    }

    /********  Optional MetaDataModel methods *********/

    public Vector getColumnObjects() {
        return null;
    }

    public boolean isUpdateAllowedOnColumn(String column) {
        return false;
    }

    public void addColumn(ColumnModel column) {
    }

    public ColumnModel getColumnObject(String column_identifier) throws DataModelException {
        return null;
    }

    public Object getNativeMetaData() {
        return null;
    }

    public void setShowDeletedRows(boolean value) {
    }

    public boolean getShowDeletedRows() {
        return true;
    }

    public void setMaxRows(int maxRows) {
    }

    public int getMaxRows() {
        return -1;
    }

    public void setCacheChildren(boolean cacheChildren) {
    }

    public boolean getCacheChildren() {
        return true;
    }

    public DataTableModel getCurrentDataTable() {
        return null;
    }

    public long getCurrentBookmark() {
        return -1L;
    }

    public void setCurrentDataTable(DataTableModel currentDataTable) {
    }

    public void setCurrentBookmark(long currentBookmark) {
    }

    public void setStoreClass(String storeClassName) throws DataModelException {
    }

    public Class getStoreClass() throws DataModelException {
        return null;
    }

    public BindingModel getBinding() {
        return null;
    }

    public void setBinding(BindingModel binding) {
    }

    public ProviderModel getProvider() {
        return null;
    }

    public void setProviderClassName(String providerModelClassName) throws DataModelException {
    }
}
