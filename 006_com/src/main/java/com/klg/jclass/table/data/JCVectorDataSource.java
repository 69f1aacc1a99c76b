package com.klg.jclass.table.data;

import com.klg.jclass.table.JCTableDataEvent;

import java.io.Serializable;
import java.util.Vector;

/**
	A TableDataModel that keeps its data in Vectors: a Vector of row
	labels, a Vector of column labels and a Vector of rows, each row a
	Vector of cell values. Cells and labels that were never set are null.
	A row or column position of Integer.MAX_VALUE (or past the end) in
	addRow and addColumn appends.
**/
public class JCVectorDataSource extends AbstractVectorDataSource implements Serializable {

    /** The number of rows. */
    protected int rows;
    /** The number of columns. */
    protected int columns;

    protected Vector row_labels = createVector();
    protected Vector column_labels = createVector();
    /** The rows, each a Vector of cell values. */
    protected Vector cells = createVector();

    /**
	Creates an empty data source.
    **/
    public JCVectorDataSource() {
    }

    /**
	Creates a data source of r rows and c columns from the given labels
	and rows of cells (each may be null); the Vectors are copied.
    **/
    public JCVectorDataSource(int r, int c, Vector rowLabels, Vector columnLabels, Vector data) {
	rows = r;
	columns = c;
	row_labels = createVector(rowLabels);
	column_labels = createVector(columnLabels);
	cells = createVector(data);
    }

    public int getNumRows() {
	return rows;
    }

    public int getNumColumns() {
	return columns;
    }

    public Object getTableDataItem(int row, int column) {
	if (row < 0 || row >= cells.size() || column < 0) return null;
	Vector v = (Vector) cells.elementAt(row);
	return (v == null || column >= v.size()) ? null : v.elementAt(column);
    }

    public Object getTableRowLabel(int row) {
	return (row < 0 || row >= row_labels.size()) ? null : row_labels.elementAt(row);
    }

    public Object getTableColumnLabel(int column) {
	return (column < 0 || column >= column_labels.size()) ? null : column_labels.elementAt(column);
    }

    /**
	Sets the number of rows; rows past the new end are dropped.
    **/
    public void setNumRows(int n) {
	rows = Math.max(n, 0);
	if (cells.size() > rows) cells.setSize(rows);
	if (row_labels.size() > rows) row_labels.setSize(rows);
	fire(rows, -1, 0, 0, JCTableDataEvent.CHANGE_NUM_ROWS);
    }

    /**
	Sets the number of columns; columns past the new end are dropped.
    **/
    public void setNumColumns(int n) {
	columns = Math.max(n, 0);
	for (int r = 0; r < cells.size(); r++) {
	    Vector v = (Vector) cells.elementAt(r);
	    if (v != null && v.size() > columns) v.setSize(columns);
	}
	if (column_labels.size() > columns) column_labels.setSize(columns);
	fire(-1, columns, 0, 0, JCTableDataEvent.CHANGE_NUM_COLUMNS);
    }

    /**
	Sets the value of a cell. Listeners hear of cells inside the
	current number of rows and columns.
    **/
    public void setCell(int row, int column, Object value) {
	if (row < 0 || column < 0) return;
	Vector v = row < cells.size() ? (Vector) cells.elementAt(row) : null;
	if (v == null) {
	    v = createVector();
	    setElementAt(cells, row, v);
	}
	setElementAt(v, column, value);
	if (row < rows && column < columns) fireValueChanged(row, column);
    }

    public void setRowLabel(int row, Object label) {
	if (row < 0) return;
	setElementAt(row_labels, row, label);
	fireRowLabelChanged(row);
    }

    public void setColumnLabel(int column, Object label) {
	if (column < 0) return;
	setElementAt(column_labels, column, label);
	fire(-1, column, 1, 0, JCTableDataEvent.CHANGE_COLUMN_LABEL);
    }

    /** Returns the row labels; changes to it change the data source. */
    public Vector getRowLabels() {
	return row_labels;
    }

    /** Returns the column labels; changes to it change the data source. */
    public Vector getColumnLabels() {
	return column_labels;
    }

    /** Returns the rows of cells; changes to it change the data source. */
    public Vector getCells() {
	return cells;
    }

    public void setRowLabels(Vector labels) {
	row_labels = createVector(labels);
	fireDataReset();
    }

    public void setColumnLabels(Vector labels) {
	column_labels = createVector(labels);
	fireDataReset();
    }

    public void setColumnLabels(String[] labels) {
	column_labels = createVector(labels);
	fireDataReset();
    }

    /**
	Replaces all the rows of cells; the number of rows and columns stays.
    **/
    public void setCells(Vector data) {
	cells = createVector(data);
	fireDataReset();
    }

    /**
	Inserts a row before the given row (Integer.MAX_VALUE appends).
	@param row where the row goes
	@param label the row label, or null
	@param values the cell values, or null
	@return false if the row is negative
    **/
    public boolean addRow(int row, Object label, Vector values) {
	if (row < 0) return false;
	if (row > rows) row = rows;
	if (cells.size() < row) cells.setSize(row);
	cells.insertElementAt(createVector(values), row);
	if (label != null || row < row_labels.size()) {
	    if (row_labels.size() < row) row_labels.setSize(row);
	    row_labels.insertElementAt(label, row);
	}
	rows++;
	fire(row, -1, 1, 0, JCTableDataEvent.ADD_ROW);
	return true;
    }

    /**
	Removes num rows from the given row on.
	@return false if there is no such row
    **/
    public boolean deleteRows(int row, int num) {
	if (row < 0 || row >= rows || num <= 0) return false;
	num = Math.min(num, rows - row);
	removeElementsAt(cells, row, num);
	removeElementsAt(row_labels, row, num);
	rows -= num;
	fire(row, -1, num, 0, JCTableDataEvent.REMOVE_ROW);
	return true;
    }

    /**
	Inserts a column before the given column (Integer.MAX_VALUE appends).
	@param column where the column goes
	@param label the column label, or null
	@param values the cell values, one a row, or null
	@return false if the column is negative
    **/
    public boolean addColumn(int column, Object label, Vector values) {
	if (column < 0) return false;
	if (column > columns) column = columns;
	if (cells.size() < rows) cells.setSize(rows);
	for (int r = 0; r < rows; r++) {
	    Vector v = (Vector) cells.elementAt(r);
	    if (v == null) {
		v = createVector();
		cells.setElementAt(v, r);
	    }
	    if (v.size() < column) v.setSize(column);
	    v.insertElementAt(values != null && r < values.size() ? values.elementAt(r) : null, column);
	}
	if (label != null || column < column_labels.size()) {
	    if (column_labels.size() < column) column_labels.setSize(column);
	    column_labels.insertElementAt(label, column);
	}
	columns++;
	fire(-1, column, 1, 0, JCTableDataEvent.ADD_COLUMN);
	return true;
    }

    /**
	Removes num columns from the given column on.
	@return false if there is no such column
    **/
    public boolean deleteColumns(int column, int num) {
	if (column < 0 || column >= columns || num <= 0) return false;
	num = Math.min(num, columns - column);
	for (int r = 0; r < cells.size(); r++) {
	    Vector v = (Vector) cells.elementAt(r);
	    if (v != null) removeElementsAt(v, column, num);
	}
	removeElementsAt(column_labels, column, num);
	columns -= num;
	fire(-1, column, num, 0, JCTableDataEvent.REMOVE_COLUMN);
	return true;
    }
}
