package com.klg.jclass.datasource;

import java.io.Serializable;

/**
 * This class is an adapter class for receiving data model events.
 * The methods in this class are empty; this class is provided
 * as a convenience for easily creating listeners by extending this
 * class and overriding only the methods of interest.
 */
public class DataModelAdapter implements DataModelListener, Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize. Every
     * handler below is empty, so a subclass gets no behavior it does not override. For example,
     * beforeDeleteTable never cancels a proposed deletion, and initialize does nothing.
     */
    static final long serialVersionUID = 3954480812108626L;

    /**
     * Called immediately before a row is inserted.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeInsertRow(DataModelEvent e) {}

    /**
     * Called immediately before a set of tables are reset.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeReset(DataModelEvent e) {}

    /**
     * Called immediately before a table is queried.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeRequery(DataModelEvent e) {}

    /**
     * Called immediately before a cell is edited.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeEditCell(DataModelEvent e) {}

    /**
     * Called immediately before a row is deleted from a table.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeDeleteRow(DataModelEvent e) {}

    /**
     * Called immediately before a set of tables are commited.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeCommitAll(DataModelEvent e) {}

    /**
     * Called immediately before a set of tables are canceled.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeCancelAll(DataModelEvent e) {}

    /**
     * Called immediately before a rows changes are canceled.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeCancelRowChanges(DataModelEvent e) {}

    /**
     * Called immediately before a rows changes are conditionally commited.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeCommitConditional(DataModelEvent e) {}

    /**
     * Called immediately before a row is commited.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeCommitRow(DataModelEvent e) {}

    /**
     * Called immediately before the current row changes.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeMoveToCurrentRow(DataModelEvent e) {}

    /**
     * Called immediately before a table is deleted.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beforeDeleteTable(DataModelEvent e) {}

    /**
     * Called immediately after the data of a row has changed.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void afterChangeOfRowData(DataModelEvent e) {}

    /**
     * Called immediately after a row has been inserted.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void afterInsertRow(DataModelEvent e) {}

    /**
     * Called immediately after a row is deleted.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void afterDeleteRow(DataModelEvent e) {}

    /**
     * Called immediately after a set of tables are reset.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void afterReset(DataModelEvent e) {}

    /**
     * Called immediately after a current row moves.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void afterMoveToCurrentRow(DataModelEvent e) {}

    /**
     * Called immediately after a row and its details are requeried.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void afterRequeryRowAndDetails(DataModelEvent e) {}

    /**
     * Called immediately after a table is requeried.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void afterRequeryTable(DataModelEvent e) {}

    /**
     * Called at the start of a group of events.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void beginEvents(DataModelEvent e) {}

    /**
     * Called at the end of a group of events.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void endEvents(DataModelEvent e) {}

    /**
     * Called when the originator navigates to a row.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void originatorNavigateRow(DataModelEvent e) {}

    /**
     * Called when a data model is initialized.
     *
     * @param e The DataModelEvent that occured.
     */
    @Override
    public void initialize(DataModelEvent e) {}
}
