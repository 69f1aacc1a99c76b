package com.klg.jclass.table;

import com.klg.jclass.util.formulae.Operation;

/**
 * This class is used internally by the table to propagate 
 * changes in value to dependant cells with expressions.
 */
public class TableListenerPropagator implements JCTableDataListener {

    // properties
    protected com.klg.jclass.util.formulae.Operation operation;
    protected int row;
    protected int column;

    /**
     * Constructs a TableListenerPropagator.
     * @param op The parent operation for which this listener propagator belongs.
     * @param _row The row location for the current cell.
     * @param _column The column location for the current cell.
     */
    public TableListenerPropagator(final Operation op, int _row, int _column) {
	// Row and column locate the cell holding the operation; that cell, not the edited one, is
	// announced as changed.
	operation = op;
	row = _row;
	column = _column;
    }

    /**
     * This method is called when data has been changed.
     * @param evt  The event that has occurred.
     */
    public void dataChanged(final JCTableDataEvent evt) {
	int r = evt.getRow();
	int c = evt.getColumn();

	// Only changes to cells the operation reads are forwarded.
	if (evt.getSource() != this && dependant(r, c)) {
	    // The cast requires the event source to be an AbstractDataSource; any other source throws
	    // ClassCastException.
	    com.klg.jclass.table.data.AbstractDataSource es = (com.klg.jclass.table.data.AbstractDataSource)evt.getSource();
	    // Re-announces this cell as changed on the same source, so cells whose formulas read it
	    // are notified in turn.
	    es.fireTableDataEvent(new com.klg.jclass.table.JCTableDataEvent(es,
									    row,
									    column,
									    0,
									    0,
									    1));
	}
    }

    /**
     * The method is used internally to determine if the parent operation 
     * has a dependency on the given row and column location.
     * @param _row The row location to check.
     * @param _column The column location to check.
     * @return <code>true</code> if the cell is dependent on the given location, <code>false</code> otherwise.
     */
    public boolean dependant(final int _row, final int _column) {

	// check the left operand
	if ((operation.leftOperand != null && operation.leftOperand instanceof com.klg.jclass.util.formulae.TableExpressionList)) {
	    // Bounds are evaluated on every call, so ranges built from expressions follow their
	    // current values.
	    com.klg.jclass.util.formulae.TableExpressionList ln = (com.klg.jclass.util.formulae.TableExpressionList)(operation.leftOperand);
	    // Each bound must evaluate to a MathScalar, and intValue truncates it: 2.7 becomes row 2.
	    int lr1 = ((com.klg.jclass.util.formulae.MathScalar)(ln.getStartRow().evaluate())).numberValue().intValue();
	    int lc1 = ((com.klg.jclass.util.formulae.MathScalar)(ln.getStartColumn().evaluate())).numberValue().intValue();
	    int lc2 = ((com.klg.jclass.util.formulae.MathScalar)(ln.getEndColumn().evaluate())).numberValue().intValue();
	    int lr2 = ((com.klg.jclass.util.formulae.MathScalar)(ln.getEndRow().evaluate())).numberValue().intValue();
	    // Bounds are inclusive: a list from row 2 to 4 in column 1 matches (4,1) but not (5,1).
	    if (_row >= lr1 && _row <= lr2 && _column >= lc1 && _column <= lc2) {
		return true;
	    }
	}
	if ((operation.leftOperand != null && operation.leftOperand instanceof com.klg.jclass.util.formulae.TableReference)) {
	    com.klg.jclass.util.formulae.TableReference ln = (com.klg.jclass.util.formulae.TableReference)(operation.leftOperand);
	    int lr = ((com.klg.jclass.util.formulae.MathScalar)(ln.getRow().evaluate())).numberValue().intValue();
	    int lc = ((com.klg.jclass.util.formulae.MathScalar)(ln.getColumn().evaluate())).numberValue().intValue();
	    // A single reference matches only its exact cell.
	    if (_row == lr && _column == lc) {
		return true;
	    }
	}
	// The right operand gets the same two checks; a match in either operand is enough.
	if ((operation.rightOperand != null && operation.rightOperand instanceof com.klg.jclass.util.formulae.TableExpressionList)) {
	    com.klg.jclass.util.formulae.TableExpressionList rn = (com.klg.jclass.util.formulae.TableExpressionList)(operation.rightOperand);
	    int rr1 = ((com.klg.jclass.util.formulae.MathScalar)(rn.getStartRow().evaluate())).numberValue().intValue();
	    int rc1 = ((com.klg.jclass.util.formulae.MathScalar)(rn.getStartColumn().evaluate())).numberValue().intValue();
	    int rc2 = ((com.klg.jclass.util.formulae.MathScalar)(rn.getEndColumn().evaluate())).numberValue().intValue();
	    int rr2 = ((com.klg.jclass.util.formulae.MathScalar)(rn.getEndRow().evaluate())).numberValue().intValue();
	    if (_row >= rr1 && _row <= rr2 && _column >= rc1 && _column <= rc2) {
		return true;
	    }
	}
	if ((operation.rightOperand != null && operation.rightOperand instanceof com.klg.jclass.util.formulae.TableReference)) {
	    com.klg.jclass.util.formulae.TableReference rn = (com.klg.jclass.util.formulae.TableReference)(operation.rightOperand);
	    int rr = ((com.klg.jclass.util.formulae.MathScalar)(rn.getRow().evaluate())).numberValue().intValue();
	    int rc = ((com.klg.jclass.util.formulae.MathScalar)(rn.getColumn().evaluate())).numberValue().intValue();
	    if (_row == rr && _column == rc) {
		return true;
	    }
	}
	// Reached when neither operand is a range or reference covering the cell, including when both
	// are null.
	return false;
    }

}
