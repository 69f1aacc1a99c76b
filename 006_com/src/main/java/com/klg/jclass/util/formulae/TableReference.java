package com.klg.jclass.util.formulae;

import com.klg.jclass.util.JCTableDataModel;

import java.awt.Point;

/**
**  This class represents a "virtual" mathematical expression. A virtual
**  expression keeps a reference to a cell in a DataModel, and represents
**  the data currently held in that cell.  For instance, if a
**  TableReference refers to cell B5, then the object's data will
**  be the data of that cell in the TableData.
**  The advantage of this notation is that references to a specific cell will
**	always update as the TableData change.
*/

public class TableReference implements ExpressionReference, Cloneable
{
//
//	Variables
//
    protected JCTableDataModel 	tableData;
    protected Expression		row;
    protected Expression		column;

//
//	Cached location
//
    protected Point				location;

//
//	Constructor
//
    public TableReference(JCTableDataModel tdm, int rowNum, int columnNum)
    {
	tableData = tdm;
	// The Point stores the column as x and the row as y, while the constructors take the row
	// first.
	location = new Point(columnNum, rowNum);
	checkLocation(location);
	row = new MathScalar(rowNum);
	column = new MathScalar(columnNum);
    }

//
//	Constructor
//
    public TableReference(JCTableDataModel tdm, Point location)
    {
	tableData = tdm;
	checkLocation(location);
	this.location = location;
	row = new MathScalar(location.y);
	column = new MathScalar(location.x);
    }
//
//	Constructor
// 
    public TableReference(JCTableDataModel tdm, Expression row, Expression column)
    {
	tableData = tdm;
	// The location is null when evaluating row or column raised ArithmeticException.
	location = computeLocation(row, column);
	this.row = row;
	this.column = column;
    }

//
//	This is the key piece of business logic. The object will always
//	view the data as they currently exist in the TableData object.
//
    public Result evaluate()
    {
	// The location is recomputed on every call, so the cell read follows any change in the row and
	// column expressions.
	location = computeLocation(row, column);
	updateLocation();
	Object datum = tableData.getTableDataItem(location.y, location.x);
	// A cell already holding a Result is returned as is; a cell holding an Expression is
	// evaluated.
	if (datum instanceof Result) return (Result)datum;
	else if (datum instanceof Expression) return ((Expression)datum).evaluate();
	else return (Result)encapsulateValue(datum);
    }

    public Object clone()
    {
	TableReference newReference;



	try {
	    newReference = (TableReference)super.clone();
	} catch (CloneNotSupportedException e) {
	    return null;		// This cannot happen
	}
	if (row != null) {
	    try {
			// The clone keeps evaluated snapshots of row and column rather than the expressions;
			// an uncloneable Result falls back to 0.
			newReference.row=(Expression)row.evaluate().clone();
			} catch (CloneNotSupportedException e) {
			newReference.row = new MathScalar(0);
			}}
	if (column != null) {
	    try {
			newReference.column=(Expression)column.evaluate().clone();
			} catch (CloneNotSupportedException e) {
			newReference.column = new MathScalar(0);
			}}
	// The Point is copied so the clone and the original never share a mutable location.
	if (location != null) newReference.location = new Point(location);

	return newReference;

    }

//
//	Accessors
//
    public Point getLocation()
    {
	if (location == null) return computeLocation(row, column);
	else return new Point(location);
    }

    public void setLocation(Point newLocation)
    {
	checkLocation(newLocation);
	location = new Point(newLocation);
	row = new MathScalar(location.y);
	column = new MathScalar(location.x);
    }
    
    public Expression getColumn()
    {
	return column;
    }

    public void setColumn(Expression column)
    {
	// The location is computed before assignment, so an invalid column throws and leaves this
	// reference unchanged.
	location = computeLocation(row, column);
	this.column = column;
    }

    public Expression getRow()
    {
	return row;
    }

    public void setRow(Expression row)
    {
	location = computeLocation(row, column);
	this.row = row;
    }

//
//	Private to the object.
//
    private void checkLocation(Point loc)
    {
	if ( (loc.x <0) || (loc.x >= tableData.getNumColumns()) )
	    throw new IllegalArgumentException("Column selection is out of range");

	if ( (loc.y <0) || (loc.y >= tableData.getNumRows()) )
	    throw new IllegalArgumentException("Row selection is out of range");
    }
	private Point computeLocation(Expression r, Expression c)
    {
	try {
	    int r_tmp =
		((MathValue)r.evaluate()).numberValue().intValue();
	    int c_tmp =
		((MathValue)c.evaluate()).numberValue().intValue();

	    Point pt = new Point(c_tmp, r_tmp);
	    checkLocation(pt);
	    return pt;
	} catch (ArithmeticException e) {
	    return null;
	}
    }

    private void updateLocation()
    {
	if (location != null) return;
	location = computeLocation(row, column);
	// Re-evaluating row and column passes to the caller the ArithmeticException that made
	// computeLocation return null.
	if (location == null) {			// Exceptions will be thrown on evaluate()
	    row.evaluate();
	    column.evaluate();
	}
    }
//
//	Inherited Object methods
//
    public boolean equals(Object obj)
    {
	if (!(obj instanceof TableReference)) return false;
	TableReference tr = (TableReference)obj;
	// Both references must use the same table model instance.
	if (tr.tableData != tableData) return false;

//	If the TableReferences have resolved to a location, the location is
//		cached in Point, and can be compared.  If not, the References are
//		compared directly.
	if (location != null) {
	    // A cached location is compared by value; otherwise row and column must be the same
	    // expression objects.
	    return location.equals(tr.location);
	} else {
	    if ( (column == tr.column) && (row == tr.row) ) return true;
	}
	return false;
    }

//
//	Make a copy of this reference.  With fixLocation the copy refers to
//	the currently resolved cell, if any.
//
    protected Expression copy(boolean fixLocation)
    {
	if (fixLocation) {
	    // copy(true) also refreshes this reference's cached location, and a resolved copy uses
	    // fixed numeric row and column.
	    location = computeLocation(row, column);
	} if (fixLocation && (location != null))
	    return new TableReference(tableData, location.y, location.x);
	else
		return new TableReference(tableData, row, column);
    }

//
//	Polymorphism converter.
//
    private Object encapsulateValue(Object obj)
    {
	// A cell holding an Expression yields its evaluated result; numbers and number arrays are
	// wrapped as math values.
	if (obj instanceof Expression) return ((Expression)obj).evaluate();
	else if (obj instanceof Number) return new MathScalar((Number)obj);
	else if (obj instanceof Number[]) return new MathVector((Number[])obj);
	else if (obj instanceof Number[][]) return new MathMatrix((Number[][])obj);
	else if (obj instanceof String) {
	    String s = (String)obj;
	    if (s.indexOf('.') >= 0) return new MathScalar(Double.valueOf(s));
	    // Text such as "1e5" has no point but is no int; it is still read as a double.
	    try { return new MathScalar(Integer.valueOf(s)); }
	    catch (NumberFormatException e) { return new MathScalar(Double.valueOf(s)); }
	} else throw new ClassCastException("Can't convert " + obj + " to type MathValue");
    }
}
