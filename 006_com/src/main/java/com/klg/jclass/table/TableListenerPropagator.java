package com.klg.jclass.table;

import com.klg.jclass.table.data.AbstractDataSource;
import com.klg.jclass.util.formulae.MathScalar;
import com.klg.jclass.util.formulae.Operation;
import com.klg.jclass.util.formulae.TableExpressionList;
import com.klg.jclass.util.formulae.TableReference;

/**
 * Propagates data changes to a cell whose operation depends on
 * the changed cells.
 *
 */
public class TableListenerPropagator implements JCTableDataListener {

	protected Operation operation;
	protected int row;
	protected int column;

	private boolean firing;

	/**
	 * Constructor.
	 * @param	operation	the operation computing the cell's value
	 * @param	row	the row of the dependent cell
	 * @param	column	the column of the dependent cell
	 */
	public TableListenerPropagator(Operation operation, int row, int column) {

		this.operation = operation;
		this.row = row;
		this.column = column;
	}

	/**
	 * Called when the observed data changes. Fires a change event for
	 * the dependent cell if the changed cell is one of the operands.
	 * @param	event	the event occurring
	 */
	public void dataChanged(JCTableDataEvent event) {

		// These locals are the changed cell; this.row and this.column are the dependent cell.
		int row = event.getRow();
		int column = event.getColumn();

		if (!firing && event.getSource() != this && dependant(row, column)) {
			// The source must be an AbstractDataSource. The new event is fired on that same model,
			// so other propagators see it and chains of dependent cells update in turn.
			AbstractDataSource dataModel = (AbstractDataSource)event.getSource();
			firing = true;
			try {
				dataModel.fireTableDataEvent(
					new JCTableDataEvent(dataModel, this.row, this.column, 0, 0, 1)
				);
			} finally {
				firing = false;
			}
		}
	}

	/**
	 * Tells whether the given cell is referenced by an operand of the operation.
	 * @param	row	the row of the changed cell
	 * @param	column	the column of the changed cell
	 */
	public boolean dependant(int row, int column) {
		// x and y are the first row and column, w the last column and h the last row. Bounds are
		// inclusive and truncated to int. Example: a range over rows 1 to 3 and columns 0 to 2
		// matches cell (2, 0) but not (4, 0).
		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;

		// Bounds are re-evaluated on every event, and each row and column expression must evaluate
		// to a MathScalar.
		if (operation.leftOperand != null
				&&	operation.leftOperand instanceof TableExpressionList) {
			x = ((MathScalar)((TableExpressionList)operation.leftOperand).getStartRow().evaluate()).numberValue().intValue();
			y = ((MathScalar)((TableExpressionList)operation.leftOperand).getStartColumn().evaluate()).numberValue().intValue();
			w = ((MathScalar)((TableExpressionList)operation.leftOperand).getEndColumn().evaluate()).numberValue().intValue();
			h = ((MathScalar)((TableExpressionList)operation.leftOperand).getEndRow().evaluate()).numberValue().intValue();
			if ((row >= x && row <= h) && (column >= y && column <= w)) {
				return true;
			}
		}

		// A single reference matches only its exact cell.
		if (operation.leftOperand != null
				&&	operation.leftOperand instanceof TableReference) {
			x = ((MathScalar)((TableReference)operation.leftOperand).getRow().evaluate()).numberValue().intValue();
			y = ((MathScalar)((TableReference)operation.leftOperand).getColumn().evaluate()).numberValue().intValue();
			if (row == x && column == y) {
				return true;
			}
		}

		if (operation.rightOperand != null
				&&	operation.rightOperand instanceof TableExpressionList) {
			x = ((MathScalar)((TableExpressionList)operation.rightOperand).getStartRow().evaluate()).numberValue().intValue();
			y = ((MathScalar)((TableExpressionList)operation.rightOperand).getStartColumn().evaluate()).numberValue().intValue();
			w = ((MathScalar)((TableExpressionList)operation.rightOperand).getEndColumn().evaluate()).numberValue().intValue();
			h = ((MathScalar)((TableExpressionList)operation.rightOperand).getEndRow().evaluate()).numberValue().intValue();
			if ((row >= x && row <= h) && (column >= y && column <= w)) {
				return true;
			}
		}

		if (operation.rightOperand != null
				&&	operation.rightOperand instanceof TableReference) {
			x = ((MathScalar)((TableReference)operation.rightOperand).getRow().evaluate()).numberValue().intValue();
			y = ((MathScalar)((TableReference)operation.rightOperand).getColumn().evaluate()).numberValue().intValue();
			if (row == x && column == y) {
				return true;
			}
		}

		return false;
	}
}
