package com.klg.jclass.table;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 *  Implements a default layout of cells in a JCTable.
 *  <p>
 *  This implementation allows for variable height rows and variable
 *  width columns.  
 */

public class JCCellLayout implements CellLayoutModel, java.io.Serializable {

    /**
     * The table is only read by the change methods; it is null until setTable is called.
     */
    protected JCTable   table;
    protected int column_label_height;
    /**
     * Row -1 and column -1 stand for the label row and label column, whose sizes are kept here and
     * not in the chains.
     */
    protected int row_label_width;
    protected Chain widths, heights;

    /** 
     *  Creates a layout with empty row heights and column widths.
     */
    public JCCellLayout() {
	// Both chains are created here so getHeight and getWidth never meet a null chain.
	resetRows();
	resetColumns();
    }

    public JCTable
    getTable() {
        return table;
    }

    public void
    setTable(JCTable table) {
        this.table = table;
    }

    /**
     *  Gets the number of pixels for the cell height at row.
     *  @param row The row of the cell.
     */
    public int
    getHeight(int row) {
	// Row -1 is the column label row.
	if (row == -1) return column_label_height;
	return heights.getValue(row);
    }

    /**
     *  Sets the number of pixels for the cell height at row.
     *  @param row The row of the cell.
     *  @param h The height of the row.
     */
    public void
    setHeight(int row, int h) {
	if (row == -1) {
	    column_label_height = h;
	} else {
	    heights.setValue(row, row, h);
	}
    }

    /**
     *  Sets heights for a range of rows.
     *  @param start_row First row to set height.
     *  @param end_row Last row to set height.
	*  @param h The height for each row.
     */
    public void
    setHeight(int start_row, int end_row, int h) {
	heights.setValue(start_row, end_row, h);
    }


    /**
     *  Gets the number of pixels for the cell width at column.
     *  @param column The column of the cell.
     */
    public int
    getWidth(int column) {
	if (column == -1) return row_label_width;
	return widths.getValue(column);
    }

    /**
     *  Sets the number of pixels for the cell width at column.
     *  @param column The column of the cell.
     *  @param w The width of the column.
     */
    public void
    setWidth(int column, int w) {
	if (column == -1) {
	    row_label_width = w;
	} else {
	    widths.setValue(column, column, w);
	}
    }

    /**
     *  Sets widths for a range of columns.
     *  @param start_column First column to set width.
     *  @param end_column Last column to set width.
	*  @param w The width for each column.
     */
    public void
    setWidth(int start_column, int end_column, int w) {
	widths.setValue(start_column, end_column, w);
    }


        /**
         *  Gets the cell's column index.
         *  @param x The x position in pixels.
         *  @param y The y position in pixels.
         */
        public int
        getColumn(int x, int y) {
            if (x < row_label_width) return -1;
	    // The label width is subtracted so the chain sees offsets from the first data column; y is
	    // not used.
	    return widths.getIndex(x - row_label_width);
        }

        /**
         *  Gets the cell's row index.
         *  @param x The x position in pixels.
         *  @param y The y position in pixels.
         */
        public int
        getRow(int x, int y) {
            if (y < column_label_height) return -1;
	    // The label height is subtracted so the chain sees offsets from the first data row; x is
	    // not used.
	    return heights.getIndex(y - column_label_height);
        }

        /**
         *  Gets the X pixel position for a column.
         *  @param column The column of the cell.
         */
        public int
        getColumnPosition(int column) {
	    if (column == -1) return 0;
            // Row label width of 40 and ten columns of 97: column 3 starts at 40 + 3 * 97 = 331.
            return row_label_width + widths.getSum(column);
        }

        /**
         *  Gets the Y pixel position for a row.
         *  @param row The row of the cell.
         */
        public int
        getRowPosition(int row) {
	    if (row == -1) return 0;
            return column_label_height + heights.getSum(row);
        }

        /**
         *  Gets the pixel bounds of one cell.
         *  @param row The row of the cell.
         *  @param column The column of the cell.
         */
        public Rectangle
        getBounds(int row, int column) {
	    return getBounds(row, column, new Rectangle());
        }

	/**
	 * Fills the caller's rectangle instead of allocating one, and returns it.
	 */
	public Rectangle
	getBounds(int row, int column, Rectangle r) {
            r.setBounds(getColumnPosition(column), getRowPosition(row), getWidth(column), getHeight(row));
	    return r;
	}

        /**
         *  Gets the pixel bounds of one or more cells.
         *  @param start_row The starting row of the cell.
         *  @param start_column The starting column of the cell.
         *  @param end_row The ending row of the cell.
         *  @param end_column The ending column of the cell.
         */
        public Rectangle
        getBounds(int start_row, int start_column, int end_row, int end_column) {
	    return getBounds(start_row, start_column, end_row, end_column, new Rectangle());
        }

	public Rectangle
	getBounds(int start_row, int start_column, int end_row, int end_column, Rectangle r) {
	    int x = getColumnPosition(start_column);
	    int y = getRowPosition(start_row);
	    // The extent runs from the start cell's edge to the far edge of the end cell. With no row
	    // label width and columns of 97, columns 1 to 2 give x 97 and width 194 + 97 - 97 = 194.
	    r.setBounds(x, y,
		getColumnPosition(end_column) + getWidth(end_column) - x,
		getRowPosition(end_row) + getHeight(end_row) - y);
	    return r;
	}

        /**
         *  Moves rows and all cell data.  The <i>start_row</i> index, and
         *  the next consecutive <i>num_rows</i> rows start at <i>dest</i>.
         *  @param start_row First row to move.
         *  @param num_rows Number of rows to move.
         *  @param dest Destination row index.
         */
        public void
        moveRows(int start_row, int num_rows, int dest) {
	    // Only the table is notified; stored heights keep their indexes.
	    table.requestChange(16);
        }

        /**
         *  Moves columns and all cell data.  The <i>start_column</i> index, and
         *  the next consecutive <i>num_columns</i> columns start at <i>dest</i>.
         *  @param start_column First column to move.
         *  @param num_columns Number of columns to move.
         *  @param dest Destination column index.
         */
        public void
        moveColumns(int start_column, int num_columns, int dest) {
	    table.requestChange(32);
        }

        /**
         *  Called when rows are added to the table, using addRows().
         *  @param start_row The starting row to add data to.
         *  @param num_rows The number of rows to add.
         */
        public void
        addRows(int start_row, int num_rows) {
	    table.requestChange(16);
        }

        /**
         *  Called when columns are added to the table, using addColumns().
         *  @param start_column The starting column to add data to.
         *  @param num_columns The number of columns to add.
         */
        public void
        addColumns(int start_column, int num_columns) {
	    table.requestChange(32);
        }

        /**
         *  Called when rows are deleted from the table, using deleteRows().
         *  @param start_row The starting row to delete.
         *  @param num_rows The number of rows to delete.
         */
        public void
        deleteRows(int start_row, int num_rows) {
	    table.requestChange(16);
        }

        /**
         *  Called when columns are deleted from the table, using deleteColumns().
         *  @param start_column The starting column to delete.
         *  @param num_columns The number of columns to delete.
         */
        public void
        deleteColumns(int start_column, int num_columns) {
	    table.requestChange(32);
        }

        /**
         *  Called when rows are reordered; resets all row heights.
         *  @param current_map Data indexes before the move.
         *  @param new_map Same indexes, but after the move.
         */
        public void
        remapRows(int[] current_map, int[] new_map) {
	    // Stored heights are discarded rather than reordered, so every row falls back to the chain
	    // default until set again.
	    resetRows();
	    table.requestChange(16);
        }

        /**
         *  Called when columns are reordered; resets all column widths.
         *  @param current_map Data indexes before the move.
         *  @param new_map Same indexes, but after the move.
         */
        public void
        remapColumns(int[] current_map, int[] new_map) {
	    resetColumns();
	    table.requestChange(32);
        }

        /**
         *  Called when reinitialization is needed.
         */
        public void
        resetRows() {
	    heights = new Chain();
        }

        /**
         *  Called when reinitialization is needed.
         */
        public void
        resetColumns() {
	    widths = new Chain();
        }

    /**
     * Demo that applies overlapping range writes to a width chain and prints the runs after each
     * one.
     */
    public static void main(String args[]) {
	String[] tags = new String[1];
	tags[0] = "cellLayout";
	JCCellLayout layout = new JCCellLayout();
	Chain w = layout.widths;
	w.setValue(0, 9, 97);
	w.setValue(10, 21, 98);
	System.out.println("layout:" + w.toString());

	w.setValue(22, 35, 99);
	System.out.println("layout:" + w.toString());

	w.setValue(2, 5, 100);
	System.out.println("layout:" + w.toString());
	w.setValue(2, 2, 101);
	System.out.println("layout:" + w.toString());
	w.setValue(3, 3, 101);
	System.out.println("layout:" + w.toString());
	w.setValue(9, 9, 98);
	System.out.println("layout:" + w.toString());
	w.setValue(14, 14, 103);
	System.out.println("layout:" + w.toString());

	w.setValue(1, 8, 104);
	System.out.println("layout:" + w.toString());
	w.setValue(9, 12, 104);
	System.out.println("layout:" + w.toString());
	w.setValue(1, 14, 97);
	System.out.println("layout:" + w.toString());
	w.setValue(3, 29, 98);
	System.out.println("layout:" + w.toString());

	layout.resetColumns();
	w = layout.widths;
	w.setValue(0, 9, 97);
	w.setValue(2, 5, 100);
	System.out.println("layout:" + w.toString());
	w.setValue(10, 21, 98);
	w.setValue(2, 2, 101);
	w.setValue(3, 3, 101);
	w.setValue(9, 9, 98);
	w.setValue(14, 14, 103);
	System.out.println("layout:" + w.toString());
	w.setValue(1, 8, 104);
	System.out.println("layout:" + w.toString());
	w.setValue(9, 17, 104);
	System.out.println("layout:" + w.toString());
	w.setValue(1, 14, 97);
	System.out.println("layout:" + w.toString());
	w.setValue(22, 28, 99);
	System.out.println("layout:" + w.toString());
	w.setValue(20, 35, 100);
	System.out.println("layout:" + w.toString());
	w.setValue(27, 40, 101);
	System.out.println("layout:" + w.toString());
	w.setValue(15, 26, 98);
	System.out.println("layout:" + w.toString());
	w.setValue(0, 40, 100);
	System.out.println("layout:" + w.toString());
    }

    /**
     * Run-length list of per-index values. Each Run covers start to end inclusive, runs are kept
     * in index order without overlap, and mergeRuns joins neighbours holding equal values. As an
     * inner class, a serialized Chain also writes its enclosing layout.
     */
    public class Chain implements Serializable {
        protected List	list = new Vector();
	protected int defaultValue = 0;

	public Chain() {
	    list = new Vector();
	}

	/**
	 * Returns the value of the first run whose end reaches index, so an index in a gap before a
	 * run takes that run's value. Past the last run, or on concurrent modification, it returns
	 * defaultValue.
	 */
	public int getValue(int index) {
	    ListIterator i = list.listIterator();
	    Run r;
	    int value = defaultValue;

	    try {
		while (i.hasNext()) {
		    r = (Run)i.next();
		    if (index <= r.end) {
			value = r.value;
			break;
		    }
		}
	    } catch (ConcurrentModificationException e) {
		return defaultValue;
	    }

	    return value;
	}

	/*  Returns the sum of the values at positions 0 to index - 1 */
	public int getSum(int index) {
	    int sum = 0;
	    ListIterator i = list.listIterator();
	    Run r;
	    int nth;

	    try {
		while (i.hasNext()) {
		    r = (Run)i.next();
		    if (index <= r.end) {
			nth = index - r.start;
			sum += (r.value * nth);
			break;
		    } else {
			sum += (r.value * (r.end - r.start + 1));
		    }
		}
	    } catch (ConcurrentModificationException e) {
		return 0;
	    }


	    return sum;
	}

	/*  Returns the position (index) reached by the given sum */
	public int getIndex(int sum) {
	    int nth, index, value;
	    ListIterator i = list.listIterator();
	    Run r = null;

	    try {
		while (i.hasNext()) {
		    r = (Run)i.next();
		    value = r.value * (r.end - r.start + 1);
		    if (value >= sum) {
			// A zero-value run has no width, so the guard avoids division by zero and lands on the
			// run's start.
			nth = (r.value == 0 ? 0 : sum / r.value);
			index = r.start + nth;
			return index;
		    } else {
			sum -= value;
		    }
		}
	    } catch (ConcurrentModificationException e) {
		return 0;
	    }

	    if (r != null) index = r.end;
	    else index = -1;

	    return index;
	}

	public void setValue(int index, int value) {
	    setValue(index, index, value);
	}

	/**
	 * Sets the inclusive range index1 to index2. The iterator is walked to the first run reaching
	 * index1, and that run is split, trimmed or extended around the range.
	 */
	public void setValue(int index1, int index2, int value) {
	    ListIterator i = list.listIterator();
	    Run r = null;
	    boolean done = false;

	    while (i.hasNext()) {
		r = (Run)i.next();
		if (index1 > r.end) continue;

		/*  check index2 location */
		if (index2 > r.end) {
		    /*  spans across next interval */
		    Run curr = r;
		    boolean splitLeft = (index1 > r.start);

		    /*  find r where index2 is between r.start and r.end */
		    while (i.hasNext()) {
			r = (Run)i.next();
			if (r.end >= index2) break;
			// Runs lying wholly inside the range are dropped. r goes back to curr so that, if the
			// list ends here, curr itself is extended to index2.
			i.remove();
			r = curr;
		    }

		    boolean splitRight = (index2 < r.end);

		    if (splitLeft && splitRight) {
			splitLeftAndRight(i, curr, r, index1, index2, value);
		    } else if (splitLeft) {
			splitLeft(i, curr, r, index1, index2, value);
		    } else if (splitRight) {
			splitRight(i, curr, r, index1, index2, value);
		    } else {
			if (curr != r) {
			    curr.end = r.start - 1;
			} else {
			    /* no later run reaches index2, extend this one */
			    curr.end = index2;
			}
			curr.value = value;
			r.value = value;
		    }

		    done = true;
		    break;
		}

		/*  check value of current run */
		if (value == r.value) {
		    done = true;
		    break;
		}
  	
		/* must be contained within one run */
		boolean splitLeft = (index1 > r.start);
		boolean splitRight = (index2 < r.end);

		if (splitLeft && splitRight) {
		    splitLeftAndRight(i, r, r, index1, index2, value);
		} else if (splitLeft) {
		    splitLeft(i, r, r, index1, index2, value);
		} else if (splitRight) {
		    splitRight(i, r, r, index1, index2, value);
		} else {
		    /* run starts and ends equals index1 and index2 */
		    r.value = value;
		}
		done = true;
		break;
	    }

	    if (!done) {
		/* hit end of list */
		r = new Run(index1, index2, value);
		list.add(r);
	    }

	    /*  possible for two adjoining runs to have the same value */
	    mergeRuns();
	}

	/**
	 * Example: 0-9 of 97 with 2-5 set to 100 gives 0-1 of 97, 2-5 of 100 and 6-9 of 97.
	 */
	protected void splitLeftAndRight(ListIterator i, Run n, Run r, int index1, int index2, int value) {
	    Run a = new Run(index1, index2, value);
	    Run b = null;
	    if (n == r) {
		b = new Run(index2 + 1, r.end, r.value);
	    } else {
		r.start = index2 + 1;
	    }
	    n.end = index1 - 1;
	    if (b == null) {
		// The iterator sits past r; stepping back places the new run between n and r.
		r = (Run)i.previous();
	    }
	    i.add(a);
	    if (b != null) {
		i.add(b);
	    }
	}

	/**
	 * n keeps its head up to index1 - 1. When the range spans runs, r takes over from index1 with
	 * the new value.
	 */
	protected void splitLeft(ListIterator i, Run n, Run r, int index1, int index2, int value) {
	    Run b = null;
	    if (n == r) {
		b = new Run(index1, index2, value);
	    } else {
		r.start = index1;
		r.value = value;
	    }
	    n.end = index1 - 1;
	    if (b != null) {
		i.add(b);
	    }
	}

	/**
	 * n keeps its start and takes the new value up to index2; the rest of the old run, or r
	 * trimmed to start at index2 + 1, follows.
	 */
	protected void splitRight(ListIterator i, Run n, Run r, int index1, int index2, int value) {
	    Run b = null;
	    if (n == r) {
		b = new Run(index2 + 1, r.end, r.value);
	    } else {
		r.start = index2 + 1;
	    }
	    n.end = index2;
	    n.value = value;
	    if (b != null) {
		i.add(b);
	    }
	}

	/*  possible for two adjoining runs to have the same value */
	protected void mergeRuns() {
	    List l = list;
	    ListIterator i = l.listIterator();
	    Run n = null, r = null;
	    if (i.hasNext()) {
		n = (Run)i.next();
	    }
	    while (i.hasNext()) {
		r = (Run)i.next();
		if (n.value == r.value) {
		    /* merge */
		    n.end = r.end;
		    /* remove r */
		    i.remove();
		} else {
		    /* move on to next run */
		    n = r;
		}
	    }
	}

	public String toString() {
	    return list.toString();
	}

	 public boolean equals(Object obj) {
	     if (obj == this) return true;
	     if (!(obj instanceof Chain)) return false;
             Chain fc = (Chain)obj;
	    
	     return fc.list.equals(list);
	 }

	 /**
	  * This does not override Object.hashCode because of its lowercase name.
	  */
	 public int hashcode() {
	     return list.hashCode();
	 }
     }

    public class Run implements Serializable {
	protected int value;
	protected int start;
	protected int end;

	public Run(int start, int end, int value) {
	    this.start = start;
	    this.end = end;
	    this.value = value;
	}

	public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("Run(start=");
	    sb.append(start);
	    sb.append(", end=");
	    sb.append(end);
	    sb.append(", value=");
	    sb.append(value);
	    sb.append(")");
	    return sb.toString();
	}
    
	public boolean equals( Object obj ) {
	    if (!(obj instanceof Run)) return false;
	    Run r = (Run)obj;
	    return ( (start == r.start) && (end == r.end) && (value == r.value) );
	}

	/**
	 * Combines start, end and value, the same fields equals compares.
	 */
	public int hashCode() {
	    int result = 17;
	    result = 37 * result + start;
	    result = 37 * result + end;
	    result = 37 * result + value;
	    return result;
	}
    }
}
