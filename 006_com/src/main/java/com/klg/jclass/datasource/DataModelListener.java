package com.klg.jclass.datasource;

/**
 * Receives the events of a DataModel: the before-events (which a listener may veto through
 * DataModelEvent.cancelProposedAction) and the after-events. DataModelAdapter implements every
 * method empty.
 */
public interface DataModelListener extends java.util.EventListener {
    /** Called immediately before a row is inserted. */
    void beforeInsertRow(DataModelEvent e);

    /** Called immediately before a set of tables are reset. */
    void beforeReset(DataModelEvent e);

    /** Called immediately before a table is queried. */
    void beforeRequery(DataModelEvent e);

    /** Called immediately before a cell is edited. */
    void beforeEditCell(DataModelEvent e);

    /** Called immediately before a row is deleted from a table. */
    void beforeDeleteRow(DataModelEvent e);

    /** Called immediately before a set of tables are commited. */
    void beforeCommitAll(DataModelEvent e);

    /** Called immediately before a set of tables are canceled. */
    void beforeCancelAll(DataModelEvent e);

    /** Called immediately before a rows changes are canceled. */
    void beforeCancelRowChanges(DataModelEvent e);

    /** Called immediately before a rows changes are conditionally commited. */
    void beforeCommitConditional(DataModelEvent e);

    /** Called immediately before a row is commited. */
    void beforeCommitRow(DataModelEvent e);

    /** Called immediately before the current row changes. */
    void beforeMoveToCurrentRow(DataModelEvent e);

    /** Called immediately before a table is deleted. */
    void beforeDeleteTable(DataModelEvent e);

    /** Called immediately after the data of a row has changed. */
    void afterChangeOfRowData(DataModelEvent e);

    /** Called immediately after a row has been inserted. */
    void afterInsertRow(DataModelEvent e);

    /** Called immediately after a row is deleted. */
    void afterDeleteRow(DataModelEvent e);

    /** Called immediately after a set of tables are reset. */
    void afterReset(DataModelEvent e);

    /** Called immediately after a current row moves. */
    void afterMoveToCurrentRow(DataModelEvent e);

    /** Called immediately after a row and its details are requeried. */
    void afterRequeryRowAndDetails(DataModelEvent e);

    /** Called immediately after a table is requeried. */
    void afterRequeryTable(DataModelEvent e);

    /** Called at the start of a group of events. */
    void beginEvents(DataModelEvent e);

    /** Called at the end of a group of events. */
    void endEvents(DataModelEvent e);

    /** Called when the originator navigates to a row. */
    void originatorNavigateRow(DataModelEvent e);

    /** Called when a data model is initialized. */
    void initialize(DataModelEvent e);
}
