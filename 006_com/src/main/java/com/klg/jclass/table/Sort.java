package com.klg.jclass.table;

import java.util.Arrays;
import java.util.Comparator;

/**
* This class can be used to sort data in a table.
*/

public class Sort 

{ 
	/**
	* Specifies that the sort should be done in an ascending order.
	*/
	public static final int ASCENDING = 0;
	
	/**
	* Specifies that the sort should be done in a descending order.
	*/
	public static final int DESCENDING = 1;
    
    /**
     * Method used to sort the data in the table based on the values
     * in a single column.
     * The current row map will be rearranged based on the sort order.
     * @param table The JCTable to be sorted.
     * @param column The column to use as the basis for the sort.
     * @param direction The direction to sort (ascending or descending).
     * @param comparator A comparator used to compare values.  If null, a 
     * default comparator is used.
     */
    public static boolean sortByColumn(JCTable table, int column, int direction, 
    							       Comparator comparator) {

 		// By default only rows after the frozen rows are sorted, through the last row, so frozen
 		// rows stay in place.
 		return sortByColumn(table, column, direction, 
 							table.getFrozenRows(), table.getNumRows()-1,
 							comparator);
    }

    public static boolean sortByColumn(JCTable table, int column, int direction, int start_row,
    								   int end_row, Comparator comparator) {

    	// A single key becomes one-element arrays so that all overloads share the multi-column
    	// path.
    	int columns[] = new int[] {column};
      	int directions[] = new int[] {direction};
      	
    	return sortByColumn(table, columns, directions, start_row, end_row, comparator);
    }	

    public static boolean sortByColumn(JCTable table, int[] columns, int[] directions, 
    	Comparator comparator) {

 		return sortByColumn(table, columns, directions,
 							table.getFrozenRows(), table.getNumRows()-1,
 							comparator);                                             	
    }
    
    public static boolean sortByColumn(JCTable table, int[] columns, int[] directions, 
                                       int start_row, int end_row, Comparator comparator) {
    	
	   	// A null comparator falls back to TableDataComparator.
	   	if(comparator == null)
            comparator = new TableDataComparator();
		
		// Column and direction are recorded only for a single-key sort. Both are set before the
		// data view check, so they change even if that check throws.
		if(columns.length == 1) {
			table.sort_column = columns[0]; 
			table.sort_direction = directions[0];
		} else
			table.sort_column = table.sort_direction = -999;
			          
        if (!(table.getDataView() instanceof SortableDataViewModel)) {
			throw new JCTableException(table.getDataView() + 
			                         " does not support the SortableDataViewModel interface");
		}
        
       	int rows = table.getNumRows();

		// Out-of-range bounds are clamped to the table's rows.
		if(start_row < 0) start_row = 0;
		if(end_row >= rows) end_row = rows - 1;
		
       	SortableDataViewModel dataView = (SortableDataViewModel)table.getDataView();
        
        // The actual sorting is done here.. arranged so that both ascending and
        // descending direction are done the same way.
    	ObjectComparator c = new ObjectComparator(table.getDataView().getDataSource(), columns,
    		                                      directions, comparator);
        // Holds the current data row of every view row. Only the slice from start_row to end_row
        // is reordered, and rows outside it keep their mapping.
        ComparatorInfo info = new ComparatorInfo(start_row, end_row, c);
        RowObject[] o = new RowObject[rows];
 		for (int i=0; i<rows; i++) o[i] = new RowObject(info, dataView.getDataRow(i));
        synchronized(o) {
            // The upper bound is exclusive, hence the +1. Object sorting in Arrays is stable, so
            // equal rows keep their previous order.
            Arrays.sort(o, start_row, end_row + 1, c);
            int[] idx = new int[rows];
            for (int r=0; r<rows; r++) idx[r] = o[r].intValue();
      		dataView.setRowMap(idx); 		
        }
        
        // An event is built only when listeners exist. It carries the row map as it stands after
        // setRowMap.
        if (table.sortListeners != null) {
        	JCSortEvent ev = new JCSortEvent(table, columns, dataView.getRowMap());
        	table.fireJCSortEvent(ev);
        }        
        return (true);
    }
}
