package com.klg.jclass.table;

import java.awt.Rectangle;

/**
* A default CellLayoutModel class that has the ability to
* serve layout information through it's API calls.
* <br><br>
* Rows and columns cannot be added, moved, deleted or remapped.
*/
public class PrintCellLayout implements CellLayoutModel

{
    /**
     * Stays null until setTable is called; the label setters then start positions at the label
     * size alone.
     */
    protected JCTable table;
    protected int[] columnWidth;
	protected int[] columnPosition;
	protected int labelWidth = -999;

	protected int[] rowHeight;
	protected int[] rowPosition;
	protected int labelHeight = -999;
	
	protected int rows = 0;
	protected int columns = 0;
    
    /**
     * Creates a layout with the given number of rows (at least one) and columns.
     */
     public PrintCellLayout(int rows, int columns) {
    	
		// Rows are clamped to at least one, so the row arrays are never empty. Columns are not
		// clamped: zero columns gives empty arrays, and calcPositions then returns at once.
		rows = Math.max(1, rows);
		this.rows = rows;
		this.columns = columns;
		
    	rowHeight = new int[rows];
    	rowPosition = new int[rows];
    	for (int r=0; r<rows; r++)
		    rowHeight[r] = 21;
    	// The first row starts at the label height and each later row starts where the previous
    	// one ends. With a label of 20 and heights of 21, the positions are 20, 41, 62.
    	calcPositions(rowPosition, labelHeight, rowHeight);

    	columnWidth = new int[columns];
    	columnPosition = new int[columns];
    	for (int c=0; c<columns; c++)
		    columnWidth[c] = -999;
    	calcPositions(columnPosition, labelWidth, columnWidth);
        
    }
    //--- Utility Methods ----------------------------------------------------
    
    /**
     * Position starts with label dimension and goes on from there.
     */
    protected void calcPositions(int[] position, int label, int[] value) {
    	int length = value.length;
    	if (length == 0) return;
    	
    	position[0] = label;
    	for (int i=1; i<length; i++) 
    		position[i] = position[i-1] + value[i-1];
    }
    //--- From CellLayoutModel Interface -------------------------------------
    
    /**
     * Return a reference to the used JCTable object.
     */
    public JCTable getTable() {
        return table;
    }
    
    /**
     * Set a reference to the used JCTable object.
     */
    public void setTable(JCTable table) {
        this.table = table;
    }
    //--- Height/Width Methods -----------------------------------------------
    
    /**
     * Return the height for a given row. 
     * A row index of -1 will return the height of the label.
     */
    public int getHeight(int row) {
    	if (row == -1)
			return labelHeight;
		else
			return rowHeight[row];
    }
    
    /**
     * Set the height of a row or the label.
     * A row index of -1 will set the height of the label.
     */
    public void setHeight(int row, int value) {
    	if (row != -1) {
    		// Only rows after this one move, by the change in height. Going from 21 to 30 shifts
    		// every later row down by 9. This row and earlier ones keep their positions.
    		int adjust = value - rowHeight[row];
    		rowHeight[row] = Math.max(0, value);
    		
    		for (int r=row+1; r<rows; r++) {
    			rowPosition[r] += adjust;
    		}
    	} else {
    		labelHeight = Math.max(0, value);
        	// A label change moves every row, so all positions are rebuilt. When a table is set,
        	// the first row also clears the column label offset and two frame borders. A label of
        	// 20, offset of 2 and border of 1 puts row 0 at 24.
        	calcPositions(rowPosition, 
        		labelHeight + 
        		(table != null ? 
        			(table.getColumnLabelOffset() + 2 * table.getFrameBorderWidth()) :
        			0), 
        		rowHeight);
        }
    }
    
    /**
     * Set the height of a range of rows.  Setting -1 includes the column label.
     */
    public void setHeight(int start_row, int end_row, int value) {
    	// The range is inclusive. A start of -1 goes through the label branch of setHeight before
    	// the rows.
    	for (int i=start_row; i<=end_row; i++) 
    		setHeight(i, value);
    }
    
    /**
     * Return the width for the given column. 
     * A column index of -1 will return the width of the label column.
     */
    public int getWidth(int column) { 
    	if (column == -1)
			return labelWidth;
		else
			return columnWidth[column];
    }   
    
    /**
     * Set the width of a column or the label column.
     * A column index of -1 will set the width of the label column.
     */
    public void setWidth(int column, int value) {
    	if (column != -1) {
    		int adjust = value - columnWidth[column];
    		columnWidth[column] = Math.max(0, value);
    		
    		for (int c=column+1; c<columns; c++) {
    			columnPosition[c] += adjust;
    		}
    	} else {
    		labelWidth = Math.max(0, value);
        	// Same rebuild as for rows, but it uses the row label offset. A label of 50, offset of
        	// 3 and border of 2 puts column 0 at 57.
        	calcPositions(columnPosition, 
        		labelWidth + 
        		(table != null ? 
        			(table.getRowLabelOffset() + 2 * table.getFrameBorderWidth()) :
        			0),
        		columnWidth);
        }
    	
    }
    
       
    /**
     * Set the width of a range of columns.  Setting -1 includes the row label.
     */
    public void setWidth(int start_column, int end_column, int value) {
    	for (int i=start_column; i<=end_column; i++) 
    		setWidth(i, value);
    }
    
        
    /**
     * Get the position of the row. 
     * A row index of -1 will return the position of the label.
     */
    public int getRowPosition(int row) {
    	// The label always reports position 0, whatever offset was used for row 0.
    	return (row == -1) ? 
    		0 : 
    		rowPosition[row];
    }   
    
    /**
     * Get the position of the column. 
     * A column index of -1 will return the position of the label.
     */
    public int getColumnPosition(int column) {
    	return (column == -1) ? 
    		0 : 
    		columnPosition[column];
    }   
    
    
    /**
     * Return the bounds for the given cell or the given row label, 
     * column label.
     * @param row Row of interest, or -1
     * @param column Column of interest, or -1
     */
    public Rectangle getBounds(int row, int column) {
        return getBounds(row, column, new Rectangle());
    }

	public Rectangle getBounds(int row, int column, Rectangle r) {
		// A -1 row or column gives the label's position 0 and the label's size for that axis.
		r.setBounds(getColumnPosition(column), getRowPosition(row), 
			getWidth(column), getHeight(row));
		return r;
	}
    
    /**
     * Return the bounds for a given cell range.
     * @param start_row First row of interest, or -1
     * @param start_column First column of interest, or -1
     * @param end_row Last row of interest
     * @param end_column Last column of interest
     */
    public Rectangle getBounds(int start_row, int start_column, 
                               int end_row, int end_column) {
        return getBounds(start_row, start_column, end_row, end_column, new Rectangle());
    }

	public Rectangle getBounds(int start_row, int start_column, 
							   int end_row, int end_column, Rectangle r) {
        // The range runs from the start cell's top-left to the end cell's bottom-right. Columns at
        // 10 and 40 with an end width of 25 give width 40 + 25 - 10 = 55.
        int x = getColumnPosition(start_column);
        int y = getRowPosition(start_row);
         
        r.setBounds(x, y, 
            getColumnPosition(end_column) + getWidth(end_column) - x,
            getRowPosition(end_row) + getHeight(end_row) - y);
        return r;
	}
    
    /**
     * Return the column number for a given screen position.
     * @param x The horizontal position
     * @param y The vertical position
     */
    public int getColumn(int x, int y) {
        // Positions left of the label width belong to the label column.
        if(x < labelWidth) return -1;
        int c;
        // Scans backward for the last column starting at or before x. It stops at 0, so x before
        // column 0 still yields 0. With zero columns the loop does not run and -1 is returned.
        for(c = columns - 1; 
	    c > 0 && x < columnPosition[c];
	    c--)
        ;
        return c;
    }
    
    /**
     * Return the row number for a given screen position.
     * @param x The horizontal position
     * @param y The vertical position
     */
    public int getRow(int x, int y) {
        // Positions above the label height belong to the label row.
        if(y < labelHeight) return -1;
        int r;
        for(r = rows - 1; 
	    r > 0 && y < rowPosition[r];
	    r--)
        ;
		return r;
    }
    
    //--- Changing Layout ----------------------------------------------------
    
    /** Add a number of rows at a specific position. */
    public void addRows(int start_row, int num_rows) { return; }

    /** Add a number of columns at a specific position. */
    public void addColumns(int start_column, int num_columns) { return; }
    
    /** Move a number of rows to a new position. */
    public void moveRows(int start_row, int num_rows, int destination) { return; }
    
    /** 
     * Move a number of columns to a new position. 
     */
    public void moveColumns(int start_column, int num_columns, int destination) { return; }

    /** Delete num_rows beginning at start_row. */
    public void deleteRows(int start_row, int num_rows) { return; }

    /** Delete num_columns beginning at start_column. */
    public void deleteColumns(int start_column, int num_columns) { return; }

    /** 
     * This method gets called by JCTable to perform a (re)mapping 
     * of the rows. 
     */
    public void remapRows(int current_map[], int new_map[]) { return; }
    
    /** 
     * This method gets called by JCTable to perform a (re)mapping 
     * of the columns. 
     */
    public void remapColumns(int current_map[], int new_map[]) { return; }
        
    /** Reset row maps to their default values. */
    public void resetRows() { return; }
    
    /** Reset column maps to their default values. */
    public void resetColumns() { return; }

}
