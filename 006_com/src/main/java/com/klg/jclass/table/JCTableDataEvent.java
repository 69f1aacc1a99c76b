package com.klg.jclass.table;

import java.util.EventObject;

/**
 * Sent by a TableDataModel to its JCTableDataListeners when its data
 * changes. The command says what changed; row, column, the number of rows
 * or columns affected and the destination of a move say where.
 */
public class JCTableDataEvent extends EventObject {

    /** A single cell changed. */
    public static final int CHANGE_VALUE = 1;
    /** A row changed. */
    public static final int CHANGE_ROW = 2;
    /** Rows were added. */
    public static final int ADD_ROW = 3;
    /** Rows were removed. */
    public static final int REMOVE_ROW = 4;
    /** A column changed. */
    public static final int CHANGE_COLUMN = 5;
    /** Columns were added. */
    public static final int ADD_COLUMN = 6;
    /** Columns were removed. */
    public static final int REMOVE_COLUMN = 7;
    /** A row label changed. */
    public static final int CHANGE_ROW_LABEL = 8;
    /** A column label changed. */
    public static final int CHANGE_COLUMN_LABEL = 9;
    /** Rows were moved. */
    public static final int MOVE_ROW = 10;
    /** Columns were moved. */
    public static final int MOVE_COLUMN = 11;
    /** The number of rows changed. */
    public static final int CHANGE_NUM_ROWS = 12;
    /** The number of columns changed. */
    public static final int CHANGE_NUM_COLUMNS = 13;
    /** All the data changed. */
    public static final int RESET = 14;

    protected int row;
    protected int column;
    protected int numAffected;
    protected int destination;
    protected int command;

    /**
     * @param source the TableDataModel that changed
     * @param row the first row affected
     * @param column the first column affected
     * @param numAffected the number of rows or columns affected
     * @param destination where moved rows or columns went
     * @param command what changed (CHANGE_VALUE ... RESET)
     */
    public JCTableDataEvent(Object source, int row, int column, int numAffected,
                            int destination, int command) {
        super(source);
        this.row = row;
        this.column = column;
        this.numAffected = numAffected;
        this.destination = destination;
        this.command = command;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getNumAffected() {
        return numAffected;
    }

    public int getDestination() {
        return destination;
    }

    public int getCommand() {
        return command;
    }
}
