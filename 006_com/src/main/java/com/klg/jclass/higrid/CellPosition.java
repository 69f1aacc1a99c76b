package com.klg.jclass.higrid;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * Locates a cell by row node and column index within the row's data or indicator formats. The
 * format is derived from these and is null when the index is out of range.
 */
public class CellPosition implements Serializable {

    static final long serialVersionUID =-3658209448685342823L;

    protected RowNode    row;
    protected CellFormat format;
    protected Point      point        = null;
    protected int        columnIndex;
    protected boolean    isIndicator;

    /**
    * Construct the CellPosition from scratch.
    */
    public CellPosition (RowNode row, int column, boolean isIndicator) {
	// isIndicator must be set before setColumnIndex because it picks which format list is
	// searched. The row must not be null.
	this ();
	this.row         = row;
	this.columnIndex = column;
	this.isIndicator = isIndicator;
	setColumnIndex (column);
	point            = new Point (0, 0);
    }

    /**
    * Construct the CellPosition from scratch.
    */
    public CellPosition (RowNode row, int column) {
	this (row, column, false);
    }

    /**
    * Construct the shallow CellPosition from the given x and y.
    */
    public CellPosition (int x, int y) {
	// A shallow position has no row or format, so setColumnIndex on it would throw.
	this ();
	point = new Point (x, y);
    }

    /**
    * The constructor used for cloning.
    */
    public CellPosition () {
	this.row         = null;
	this.format      = null;
	this.point       = null;
	this.columnIndex = 0;
    }

    /**
    * Set the column index, taking care to update the Format.
    */
    public void setColumnIndex (int index) {
	this.columnIndex = index;
	Vector v = isIndicator ? row.getRowFormat ().getIndicatorFormats () : row.getRowFormat ().getDataFormats ();
	// An out-of-range index is still stored, with a null format.
	if ((index < 0) || (index >= v.size ())) {
	    this.format = null;
	} else {
	    this.format = (CellFormat)v.elementAt (index);
	}
    }

 
    /**
    * Asks if this CellPosition equals the given Cell Position object's row, format, column index and indicator flag.
    */
    public boolean      isSameAs (CellPosition cell) {
	// Rows and formats are compared by identity, and the point is ignored.
	return ((row == cell.row) && (format == cell.format) &&
	(columnIndex == cell.columnIndex) && (isIndicator == cell.isIndicator));
    }

    /**
    * Returns the row node.
    */
    public RowNode      getRowNode () {
	return this.row;
    }

    /**
    * Return the cell's format
    */
    public CellFormat   getCellFormat () {
	return this.format;
    }

    /**
    * Returns the column index for this cell.
    */
    public int          getColumnIndex () {
	return this.columnIndex;
    }

    /**
    * Returns whether this cell is an indicator cell.
    */
    public boolean      isIndicator () {
	return this.isIndicator;
    }
 

    /**
    * Clones this Position, not cloning the row node or Format objects, just the reference to them.
    */
    protected Object    clone () {
	CellPosition cellCopy = new CellPosition ();
	cellCopy.row          = this.row;
	cellCopy.columnIndex  = this.columnIndex;
	cellCopy.format       = this.format;
	cellCopy.isIndicator  = this.isIndicator;
	// The point is copied so that moving the clone leaves the original alone.
	cellCopy.point        = new Point (point.x, point.y);
	return cellCopy;
    }

 
    /**
    * Overrides the toString method
    */
    public String toString () {
	return row + " CellFormat=" + format + " Column=" + columnIndex + 
	           " Indicator=" + isIndicator + " Point=" + point; 
    }
}
