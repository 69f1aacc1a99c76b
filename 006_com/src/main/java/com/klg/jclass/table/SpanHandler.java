package com.klg.jclass.table;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
* Used by the JCTable to handle spanned cell ranges.
*/

public class SpanHandler implements Serializable

{
	protected JCTable table;
	
	/** A vector containing the spanned cell ranges. */
	protected Vector spans;
	
	/**
	* Set the table.
	*/
	public void setTable(JCTable table) {
		this.table = table;
	}
	
	/**
	* Adds a spanned cell range.
	* @param cr The cell range to be spanned
	* @exception IllegalArgumentException
	*/
	public void addSpannedRange(JCCellRange cr) 
		throws IllegalArgumentException {
	
		// The vector is created on first use. getSpannedRanges returns null until then.
		if(spans == null) spans = new Vector();
		
		// Validation runs first, so a rejected range throws before any components are removed or
		// the range is stored.
		validateRange(spans, cr);
        
		// make sure hidden components have been removed
		ComponentModel componentHandler = table.getComponentModel();
		if (componentHandler != null) 
			componentHandler.removeCellComponents();
		spans.addElement(cr);
	}
	
	/**
	* Ensures that the range is well formed, does not overlap any range
	* in spans and does not mix frozen and non-frozen cells.
	*/
	protected void validateRange(Vector spans, JCCellRange cr) 
		throws IllegalArgumentException {
	
		// check that start row/column are not > end row/column
		if (cr.start_row > cr.end_row || cr.start_column > cr.end_column) {		
			String s = "End row/column must be greater than or equal to start row/column. " + cr;
			throw new IllegalArgumentException(s);
		}
		
		// Since start is not above end, a -1 start is allowed only when the end is also -1, which
		// makes the range a label alone.
		if((cr.start_row == -1 && cr.end_row != -1) ||
		   (cr.start_column == -1 && cr.end_column != -1)) {
			/*
			  The cell range can be 0 or more rows x 0 or more columns, but 
			  not 0 rows x N columns or N rows x 0 columns.
			*/
			throw new IllegalArgumentException("cell range " + cr + " contains labels and cells");
		}
		
		int cnt = spans.size();
		for(int i = 0; i < cnt; i++) {
			JCCellRange range = (JCCellRange) spans.elementAt(i);
			// Every new range is checked against all stored ones, so the stored spans never
			// overlap.
			if (range.overlaps(cr)) {
				throw new IllegalArgumentException("cell range " + cr + " overlaps an existing span");
			}
		}
		
		int frow = table.getFrozenRows();
		int fcol = table.getFrozenColumns();
		
		// A range must lie wholly inside or wholly outside the frozen rows. With 2 frozen rows,
		// rows 1 to 3 are rejected.
		if(frow > 0 && cr.start_row < frow && cr.end_row >= frow) {
			throw new IllegalArgumentException("cell range " + cr + 
								" contains frozen and non-frozen cells");
		}
		
		if(fcol > 0 && cr.start_column < fcol && cr.end_column >= fcol) {
			throw new IllegalArgumentException("cell range " + cr + 
								" contains frozen and non-frozen cells");
		}
	}
	
	/**
	* Resize range to include all the complete cell ranges
	*/
	public JCCellRange getCompleteRange(int start_row, int start_column, 
								        int end_row, int end_column) {
		
		// Every stored span widens the result, whether or not it touches the requested range.
		if(spans != null && spans.size() > 0) {
			for(int i = 0; i < spans.size(); i++) {
				JCCellRange cr = (JCCellRange) spans.elementAt(i);
				if(cr.start_row < start_row) start_row = cr.start_row;
				if(cr.end_row > end_row) end_row = cr.end_row;
				if(cr.start_column < start_column) start_column = cr.start_column;
				if(cr.end_column > end_column) end_column = cr.end_column;
			}
		}
		
		return new JCCellRange(start_row, start_column, end_row, end_column);
	}
	
	/**
	* Validate all ranges.
	* @exception IllegalArgumentException
	*/
	public void validateAllRanges() throws IllegalArgumentException {
		if (spans == null || spans.size() == 0)
			return;
		
		// Each span is checked only against the spans kept before it. Failures are dropped, and
		// spans is replaced before the exception, so after a throw only the valid spans remain.
		boolean validated = true;
		Vector v = new Vector();
		for (int i = 0; i < spans.size(); i++) {
			JCCellRange cr = (JCCellRange) spans.elementAt(i);
			try {
				validateRange(v, cr);
				v.addElement(cr);
			} catch (IllegalArgumentException iae) {
				validated = false;
			}
		}
		spans = v;
		if (!validated)
			throw new IllegalArgumentException("one or more spanned cell ranges failed validation");
	}	
	
	
	/**
	* Clear all spanned ranges.
	*/
	public void clearSpannedRanges() {
		if (spans == null || spans.size() == 0) 
			return;
		
		// Each pass removes element 0 through its own equals match, so the vector shrinks until
		// empty.
		while (spans.size() > 0) {
			removeSpannedRange((JCCellRange) spans.elementAt(0));
		}
	}

	/**
	* Returns a clone of the spanned ranges so the user can iterate through
	* it and remove a range using removeSpannedRange().
	*/
	public Collection getSpannedRanges() {
		if (spans == null) return null;
		// The vector is copied but the range objects inside are shared.
		return (Vector) spans.clone();
	}
	
	/**
	* Remove a particular spanned range. Note that the range needs 
	* to match exactly for a positive removal.
	*/
	public void removeSpannedRange(JCCellRange cr) {
		if (spans == null) return;
		
		int cnt = spans.size();
		for (int i = 0; i < cnt; i++) {
			JCCellRange range = (JCCellRange) spans.elementAt(i);
			// Only the first equal range is removed.
			if (range.equals(cr)) {
				spans.removeElementAt(i);
				return;
			}
		}
	}
	
	
	/**
	* Set a collection of spanned cell ranges.
	*/
	public void setSpannedRanges(Collection ranges) throws IllegalArgumentException{
		// The old spans are dropped first. If an addition throws, the ranges added before it
		// remain.
		spans = null;
		Iterator it = ranges.iterator();
		while (it.hasNext())
			addSpannedRange((JCCellRange)it.next());
	}
	
	/**
	* Determine if the cell at the specified row, column within the specified range
	* is the first visible cell of that range. If so, then it is the controlling cell
	* of the spanned cell range.
	* 
	* @return true if the cell is the controlling cell of the spanned cell range; otherwise false
	*/
	public boolean isControllingCell(JCCellRange cr, int row, int column) {
		// A cell controls its span when it is visible and no other visible cell lies in the
		// rectangle from the span's start to it. If row 0 is hidden in a span starting at 0,0,
		// cell 1,0 is the controlling cell.
		boolean isControlCell = false;
		if (cellIsNotHidden(row, column)) {
			isControlCell = true;
			// The break leaves only the inner loop, so the outer loop also tests the flag.
			for (int i = cr.start_row; i < row+1 && isControlCell; i++)
				for (int j = cr.start_column; j < column+1; j++)
					if (cellIsNotHidden(i, j) && (i < row || j < column)) {
						isControlCell = false;
						break;
					}
		}
		return isControlCell;
	}

	/**
	* Returns true if the row is not hidden and column is not hidden (ie. the cell is not hidden.)
	* @param row The row to check if it is hidden.
	* @param column The column to check if it is hidden.
	*/
	private boolean cellIsNotHidden(int row, int column) {
		if (table.isRowHidden(row) || table.isColumnHidden(column))
			return false;
		return true;
	}

	/**
	* Return the spanned cell range in which this cell resides. This is not necessarily
	* the controlling cell - use <code>isControllingCell</code> to test this.
	* @param row the row of the cell
	* @param column the column of the cell
	* @return the spanned cell range which contains this <code>row</code>, <code>column</code>
	* pair, or <code>null</code> if it is not contained by any spanned cell range.
	*/
	public JCCellRange getSpannedRange(int row, int column) {
		if (spans == null)
			return null;
			
		int cnt = spans.size();
		for (int i = 0; i < cnt; i++) {
			JCCellRange range = (JCCellRange) spans.elementAt(i);
			// Spans never overlap, so at most one can match.
			if (range.inside(row, column))
				return range;
		}
		return null;
        
	}
}
