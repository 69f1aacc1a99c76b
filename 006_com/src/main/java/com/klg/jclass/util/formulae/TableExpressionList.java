package com.klg.jclass.util.formulae;

import com.klg.jclass.util.JCTableDataModel;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
**  This class represents a "virtual" mathematical expression list.
**  A virtual list keeps a reference to an arbitrary part of a DataModel.
**  For instance, if a TableExpressionList refers to the range
**  "B2:B10", then this TableExpressionList will represent a list containing
**  the data in those 9 cells.
**  If it refers to a two dimensional range "B2:E6", then this object will
**  represent that 4x5 block of data as a list of 5 rows of 4 items each.
**  The advantage of this notation is that references to a range of cells will
**	always update as the TableData change.
*/

public class TableExpressionList extends ExpressionList {
//
//	Variables
//
    protected JCTableDataModel 		tableData;
    protected Expression			startRow;
    protected Expression			endRow;
    protected Expression			startColumn;
    protected Expression			endColumn;
//
//	Cached range computation
//
    protected Rectangle				range;

//
//  Constructor
//
    public TableExpressionList(JCTableDataModel tdm, Rectangle range)
    {
	tableData = tdm;
	checkRange(range);
	this.range = range;
	startRow = new MathScalar(range.y);
	// End-points are inclusive: y=2 with height 3 gives rows 2 to 4, so the end row is 4.
	endRow = new MathScalar(range.y + range.height - 1);
	startColumn = new MathScalar(range.x);
	endColumn = new MathScalar(range.x + range.width - 1);
    }

//
//	Constructor
// 
    public TableExpressionList(JCTableDataModel tdm, Expression firstRow,
	Expression lastRow, Expression firstColumn, Expression lastColumn)
    {
	tableData = tdm;
	// The range is null when an end-point evaluation raised ArithmeticException; updateRange
	// resolves it later.
	range = computeRange(firstRow, firstColumn, lastRow, lastColumn);
	startRow = firstRow;
	endRow = lastRow;
	startColumn = firstColumn;
	endColumn = lastColumn;
    }
//
//	Accessors
//
    public Rectangle getRange()
    {
	// A copy is returned so callers cannot change the cached rectangle.
	if (range == null) {
	    return computeRange(startRow, startColumn, endRow, endColumn);
	} else return new Rectangle(range);
    }

    public void setRange(Rectangle newRange)
    {
	checkRange(newRange);
	range = new Rectangle(newRange);
	startRow = new MathScalar(range.y);
	endRow = new MathScalar(range.y + range.height - 1);
	startColumn = new MathScalar(range.x);
	endColumn = new MathScalar(range.x + range.width - 1);
    }

    public Expression getStartColumn()
    {
	return startColumn;
    }

    public void setStartColumn(Expression column)
    {
	// The new range is computed before the field is assigned, so an out-of-range column throws and
	// leaves the list unchanged.
	range = computeRange(startRow, column, endRow, endColumn);
	startColumn = column;
    }
    public Expression getEndColumn()
    {
	return endColumn;
    }
    public void setEndColumn(Expression column)
    {
	range = computeRange(startRow, startColumn, endRow, column);
	endColumn = column;
    }
    public Expression getStartRow()
    {
	return startRow;
    }
    public void setStartRow(Expression row)
    {
	range = computeRange(row, startColumn, endRow, endColumn);
	startRow = row;
    }
    public Expression getEndRow()
    {
	return endRow;
    }
    public void setEndRow(Expression row)
    {
	range = computeRange(startRow, startColumn, row, endColumn);
	endRow = row;
    }
//
//	Private to the object.
//
    private void checkRange(Rectangle r)
    {
	// The end bound is exclusive and zero sizes pass: with 5 columns, x=3 and width=2 is accepted.
	if ( (r.x <0) || (r.width < 0) ||
	    (r.x+r.width > tableData.getNumColumns()) )
	    throw new IllegalArgumentException("Column selection is out of range");
		
	if ( (r.y <0) || (r.height < 0) ||
	    (r.y+r.height > tableData.getNumRows()) )
	    throw new IllegalArgumentException("Row selection is out of range");
    }

	private Rectangle computeRange(Expression firstRow, Expression firstColumn,
	Expression lastRow, Expression lastColumn)
    {
	try {
	    int start_column =
			((MathValue)firstColumn.evaluate()).numberValue().intValue();
	    int end_column =
			((MathValue)lastColumn.evaluate()).numberValue().intValue();
	    int start_row=
			((MathValue)firstRow.evaluate()).numberValue().intValue();
	    int end_row=
			((MathValue)lastRow.evaluate()).numberValue().intValue();

	    // First column 1 and last column 4 give width 4; a last index before the first gives a
	    // negative size, which checkRange rejects.
	    Rectangle temp_range = new Rectangle(start_column, start_row,
		end_column-start_column+1,end_row-start_row+1);
		checkRange(temp_range);
	    return temp_range;
	} catch (ArithmeticException e) {
	    return null;
	}
    }
//
//	Make sure the range is updated to match the range end-points.
//
    private void updateRange()
    {
	// A cached range is used as it is; only the constructors, setters and copy(true) recompute it.
	if (range != null) return;	// The range is already cached

	range = computeRange(startRow, startColumn, endRow, endColumn);
	// Re-evaluating the end-points passes to the caller the ArithmeticException that made
	// computeRange return null.
	if (range == null) {			// Exceptions will be thrown on evaluate()
						// of the range end-points.
	    startRow.evaluate();
	    startColumn.evaluate();
	    endRow.evaluate();
	    endColumn.evaluate();
	}
    }

    public Object clone()
    {
	TableExpressionList newList;
	try {
	    newList = (TableExpressionList)super.clone();
	} catch (CloneNotSupportedException e) {
	    return null;		// This cannot happen
	}
	if (startRow != null) {
	    try {
			// The clone holds evaluated snapshots of the end-points, so it no longer follows the
			// original expressions; a Result that cannot be cloned falls back to 0.
			newList.startRow=(Expression)startRow.evaluate().clone();
			} catch (CloneNotSupportedException e) {
			newList.startRow = new MathScalar(0);
			}}
	if (startColumn != null) {
	    try {
			newList.startColumn=(Expression)startColumn.evaluate().clone();
			} catch (CloneNotSupportedException e) {
			newList.startColumn = new MathScalar(0);
			}}
	if (endRow != null) {
	    try {
			newList.endRow=(Expression)endRow.evaluate().clone();
			} catch (CloneNotSupportedException e) {
			newList.endRow = new MathScalar(0);
			}}
	if (endColumn != null) {
	    try {
			newList.endColumn=(Expression)endColumn.evaluate().clone();
			} catch (CloneNotSupportedException e) {
			newList.endColumn = new MathScalar(0);
			}}
	// The rectangle is copied so the clone and the original never share a mutable range.
	if (range != null) newList.range = new Rectangle(range);

	return newList;
    }

//
//	AbstractCollection
//
    public boolean contains(Object obj)
    {
	return false;
    }

//
//	List
//
    public boolean equals(Object obj)
    {
	if (!(obj instanceof TableExpressionList)) return false;
	TableExpressionList tel = (TableExpressionList)obj;
	// Both lists must use the same table model instance, not merely an equal one.
	if (tel.tableData != tableData) return false;

//	If the end-points have resolved to a range, the range is
//	cached, and can be compared.  If not, the end-points are
//	compared directly.
	if (range != null) {
	    // A cached range is compared by value; without one, the end-point expressions must be the
	    // same objects.
	    return range.equals(tel.range);
	} else {
	    if ( (startColumn == tel.startColumn) &&
		(endColumn == tel.endColumn) &&
		(startRow == tel.startRow) &&
		(endRow == tel.endRow) ) return true;
	}
	return false;
    }
    public Object get(int index)
    {
	updateRange();	// Ensure that the range is updated
	// A one-row range is indexed across its columns and a one-column range down its rows.
	if ( (index < 0) ||
	    ( (range.height == 1) && (index >= range.width) ) ||
	    ( (range.width == 1) && (index >= range.height) ) )
	    throw new ArrayIndexOutOfBoundsException(
			"Index is outside the table Expression's range");
	if (range.height == 1) {
	    Object entry = tableData.getTableDataItem(range.y, range.x + index);
			return encapsulateValue(entry);
	} else if (range.width == 1) {
	    Object entry = tableData.getTableDataItem(range.y + index, range.x);
			return encapsulateValue(entry);
	} else {
	    // A block returns each row as a one-row list: range (1,1,4,5) at index 2 gives
	    // Rectangle(1,3,4,1).
	    return new TableExpressionList(tableData, new Rectangle(range.x,
			range.y + index, range.width, 1));
	}
    }

    public int hashCode()
    {
	return super.hashCode();
    }

    public int indexOf(Object obj)
    {
	return -1;
    }
    public Iterator iterator()
    {
	return listIterator(0);
    }
    public int lastIndexOf(Object o)
    {
	return -1;
    }
    public ListIterator listIterator(int index)
    {
	updateRange();		// Track any changes in the range indices.
	return new TableExpressionListIterator(this, index);
    }
    public int size()
    {
	updateRange();		// Track any changes in the range indices.
	// A block reports its row count and a one-row range its width: a 4x5 block has size 5, a
	// single cell size 1.
	if (range.height > 1) return range.height;
	return range.width;
    }

    public List subList(int startIndex, int endIndex)
    {
	if ( (startIndex < 0) || (endIndex < startIndex) )
	    throw new ArrayIndexOutOfBoundsException(
			"start must be non-negative and range must be increasing");
	updateRange();		// Track any changes in the range indices.
	if (range.height > 1) {
	    if (endIndex > range.height)
		throw new ArrayIndexOutOfBoundsException(
			"end index past the end of the List");
	    // The sublist has fixed bounds: startIndex 1 and endIndex 3 give rows y+1 and y+2, height
	    // 2.
	    return new TableExpressionList(tableData, new Rectangle(range.x,
		range.y + startIndex, range.width, endIndex - startIndex));
	} else {
	    if (endIndex > range.width)
		throw new ArrayIndexOutOfBoundsException(
			"end index past the end of the List");
	    return new TableExpressionList(tableData, new Rectangle(
		range.x + startIndex, range.y, endIndex - startIndex, range.height));
	}
    }

    public Object[] toArray(Object[] inArray)
    {
	updateRange();		// Track any changes in the range indices.
	// inArray must already hold size() slots, because no new array is allocated; cells are stored
	// raw, without the conversion get() applies.
	if (range.width == 1) {
	    for (int i=0; i<range.height; ++i)
		inArray[i] = tableData.getTableDataItem(range.y + i, range.x);
	} else if  (range.height == 1) {
	    for (int i=0; i<range.width; ++i)
		inArray[i] = tableData.getTableDataItem(range.y, range.x + i);
	} else {
	    for (int i=0; i<range.height; ++i)
		inArray[i] = new TableExpressionList(tableData, new Rectangle(range.x,
			range.y + i, range.width, 1));
	}
	return inArray;
    }

    protected Expression copy(boolean fixLocation)
    {
	if (fixLocation) {
	     // copy(true) also refreshes this list's cached range; when it resolves, the copy gets
	     // fixed numeric end-points, otherwise it shares the end-point expressions.
	     range = computeRange(startRow, startColumn, endRow, endColumn);
	} if (fixLocation && (range != null))
	    return new TableExpressionList(tableData, range);
	else
	    return new TableExpressionList(tableData, startRow, endRow,
						startColumn, endColumn);
    }
//
//	Polymorphism converter.
//
    private Object encapsulateValue(Object obj) {
	// Numbers and number arrays become math values; any other non-string cell raises
	// ClassCastException.
	if (obj instanceof Expression) return obj;
	else if (obj instanceof Number) return new MathScalar((Number)obj);
	else if (obj instanceof Number[]) return new MathVector((Number[])obj);
	else if (obj instanceof Number[][]) return new MathMatrix((Number[][])obj);
	else if (obj instanceof String) {
	    String s = (String)obj;
	    if (s.indexOf('.') >= 0) return new MathScalar(Double.valueOf(s));
	    // Text such as "1e5" has no point but is no int; it is still read as a double.
	    try { return new MathScalar(Integer.valueOf(s)); }
	    catch (NumberFormatException e) { return new MathScalar(Double.valueOf(s)); }
	} else throw new ClassCastException("Cannot return \"" + obj +
	    "\" as a MathValue");
    }
}
