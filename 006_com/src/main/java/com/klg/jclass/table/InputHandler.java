package com.klg.jclass.table;

import com.klg.jclass.table.data.JCVectorDataSource;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Input handler of JCTable.  Maps cell positions and modifier keys to table
 * actions and performs copy and paste through the system clipboard.
 */
public class InputHandler implements Serializable {

	protected JCTable table;

	protected long   when;      

	protected int modifiers;      
	protected int clickCount;

	protected boolean SELECTING = false;

	/**
	 * Inits the input handler.
	 */
	public InputHandler(JCTable table) {
		this.table = table;
	}

	/**
	 * Fills the caller's cp in place rather than returning a new position.
	 */
	public void getCellPosition(int x, int y, JCCellPosition cp) {
		CellAreaHandler ah = table.getCellAreaHandler();
		cp.row    = ah.getRow(x, y);
		cp.column = ah.getColumn(x, y);
	}

	/**
	 * Tests whether the shift accelerator was down during the mouse event.
	 */
	public boolean isShift(int modifiers) {
		if ((modifiers & InputEvent.SHIFT_MASK) != 0) {
			return true;
		} 
		return false;
	}

	/**
	 * Tests whether the control accelerator was down during the mouse event.
	 */
	public boolean isControl(int modifiers) {
		if ((modifiers & InputEvent.CTRL_MASK) != 0) {
			return true;
		} 
		return false;
	}

	/**
	 * Tests whether the alt accelerator was down during the mouse event.
	 */
	public boolean isAlt(int modifiers) {
		if ((modifiers & InputEvent.ALT_MASK) != 0) {
			return true;
		} 
		return false;
	}

	/**
	 * Tests whether the meta accelerator was down during the mouse event.
	 */
	public boolean isMeta(int modifiers) {
		if ((modifiers & InputEvent.META_MASK) != 0) {
			return true;
		} 
		return false;
	}

	/**
	 * Tests whether the position is a real data cell, rather than a label.
	 */
	public boolean isCell(int row, int column) {
		// Labels sit at index -1, so (-1, 3) is a label and not a cell, while (-2, 3) is neither.
		if (row > -1 && column > -1) {
			return true;
		}
		return false;
	}

	public boolean isLabel(int row, int column) {
		if (row == -1 || column == -1) {
			return (true);
		}
		return false;
	}

	public boolean isCopyAction(AWTEvent e, int row, int col) {
		if (table.getAction(e, row, col) == 6) {
			return (true);
		} 
		return (false);
	}

	public boolean isPasteAction(AWTEvent e, int row, int col) {
		if (table.getAction(e, row, col) == 7) {
			return (true);
		} 
		return (false);
	}

	/**
	 * Copies the first selected cell range, or the current cell if nothing
	 * is selected, to the system clipboard.
	 */
	public void performCopyAction() {
		JCCellRange cr;
		if (table.getSelectedCells() != null &&
			table.getSelectedCells().size() > 0) {
			JCCellRange temp_cr = 
				(JCCellRange) table.getSelectedCells().iterator().next();
			// Start may exceed end when a selection is made backwards, so the corners are ordered;
			// rows 5..2 become 2..5. Only the first selected range is copied.
			cr = new JCCellRange(
				Math.min(temp_cr.start_row, temp_cr.end_row), 
				Math.min(temp_cr.start_column, temp_cr.end_column),
				Math.max(temp_cr.start_row, temp_cr.end_row), 
				Math.max(temp_cr.start_column, temp_cr.end_column));
		} else 
			cr = new JCCellRange(table.current_row,
			table.current_column, table.current_row,
			table.current_column);

		StringCellRangeFlavor selection = new StringCellRangeFlavor(table, cr);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	/**
	 * Pastes the system clipboard contents into the table, starting at the
	 * selected cell range or the current cell.
	 */
	public void performPasteAction () {
		// Paste can come from a cellRangeFlavor or a stringFlavor
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable tfr = clipboard.getContents(this);
		if (tfr != null) {
			try { 
				DataFlavor[] flavors = tfr.getTransferDataFlavors();
				for (int i = 0; i < flavors.length; i++) {
					// Flavors are matched by their presentable name; the first matching flavor in
					// the clipboard's order is used and the rest are ignored.
					if (flavors[i].getHumanPresentableName().equals("CellRange")) { 
						Vector cells = (Vector) tfr.getTransferData(flavors[i]);
						loadPasteData(cells);
						break;
					} else if (flavors[i].getHumanPresentableName().equals(
						"Unicode String")) {
						// StringTokenizer skips empty tokens, so blank lines are dropped and
						// adjacent tabs collapse: "a\t\tb" yields two cells, and b lands one
						// column left.
						StringTokenizer st = new StringTokenizer((String)
							tfr.getTransferData(flavors[i]), "\n", false);
						Vector cells = new Vector();
						while (st.hasMoreElements()) {
							String line = (String) st.nextElement();
							if (line != null) {
								StringTokenizer tabs = new StringTokenizer(line, "\t", false);
								Vector row = new Vector();
								while (tabs.hasMoreElements()) {
									row.addElement(tabs.nextToken());
								}   
								cells.addElement(row);
							}   
						}   
						loadPasteData(cells);
						break;
					}   
				}   
			} catch (IOException ioe) { 
				// Failures are only printed; getTransferData throws before loadPasteData runs, so
				// nothing from that flavor is written.
				System.out.println("Error pasting data: " + ioe.getMessage());
			} catch (UnsupportedFlavorException ufe) { 
				System.out.println("Error pasting data: " + ufe.getMessage());
			}   
		}   
	} 

	protected void loadPasteData(Vector cells) {
		JCCellRange cr;
		if (table.getSelectedCells() != null &&
			table.getSelectedCells().size() > 0) {
			JCCellRange temp_cr = 
				(JCCellRange) table.getSelectedCells().iterator().next();
			cr = new JCCellRange(Math.min(temp_cr.start_row, temp_cr.end_row), 
				Math.min(temp_cr.start_column, temp_cr.end_column),
				Math.max(temp_cr.start_row, temp_cr.end_row), 
				Math.max(temp_cr.start_column, temp_cr.end_column));
		} else {
			// With no selection the target runs from the current cell to the table's last row and
			// column, so the pasted data alone limits the area.
			cr = new JCCellRange(table.current_row, table.current_column, 
			table.getNumRows()-1, table.getNumColumns()-1);
		}

		// Integer.MAX_VALUE as an end marks a range reaching the last row or column; it is clamped
		// to the last index, so with 10 rows end_row becomes 9.
		if (cr.end_row == Integer.MAX_VALUE)
			cr.end_row = table.getNumRows() - 1;
		if (cr.end_column == Integer.MAX_VALUE)
			cr.end_column = table.getNumColumns() - 1;

		if (cr != null) { 
			int rows = cells.size();
			if (rows == 0) 
				return;
			// The column count comes from the first pasted row; later rows are cut to it and
			// shorter rows stop at their own length.
			int columns = ((Vector)cells.elementAt(0)).size();
			// Writing stops at whichever ends first, the target range or the data: a 2x2 selection
			// with 3x3 data fills only 2x2.
			for (int r = cr.start_row, rr = 0; r <= cr.end_row && rr < rows; r++,rr++) {
				Vector row = (Vector)cells.elementAt(rr);
				for (int c = cr.start_column, cc = 0; c <= cr.end_column && cc < columns && cc < row.size(); c++,cc++) { 
					// Index -1 addresses a label; labels are written only when the data source is
					// a JCVectorDataSource, otherwise those cells are skipped.
					if(c == -1 || r == -1) {
						// We're setting one of the labels and we need to know if
						// the model supports it
						if (table.getDataView().getDataSource() instanceof JCVectorDataSource) {
							JCVectorDataSource vds = (JCVectorDataSource) table.getDataView().getDataSource();
							if (c == -1)
								vds.setRowLabel(r, row.elementAt(cc));
							else if (r == -1)
								vds.setColumnLabel(c, row.elementAt(cc));
						}
					} else {
						table.getDataView().setTableDataItem(row.elementAt(cc), r, c);
					}
				}   
			}   
		}
	}   
}
