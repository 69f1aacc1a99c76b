/*
 * Turns a table cell range into tab-separated text, one newline-terminated line per row, read from
 * the table's data view, and passes it to StringSelection so it can be copied as a string.
 */
package com.klg.jclass.table;

import java.awt.datatransfer.StringSelection;

/**
* A StringSelection extension used to copy and paste JCTable cell ranges to string.
*/

public class StringCellRangeFlavor extends StringSelection

{
    /**
    * Create a StringCellRangeFlavor.
    */
    public StringCellRangeFlavor(JCTable table, JCCellRange cr) {
        super(getData(table, cr));
    }
    
    static String getData(JCTable table, JCCellRange cr) {
	    String data = "";
	    
	    // An end of Integer.MAX_VALUE means "to the last row or column"; it is written back into
	    // cr itself before the loops use it.
	    if(cr.end_row == Integer.MAX_VALUE)
	        cr.end_row = table.getNumRows() - 1;
        if(cr.end_column == Integer.MAX_VALUE)
            cr.end_column = table.getNumColumns() - 1;
            
        DataViewModel dvm = table.getDataView();
        for(int r = cr.start_row; r <= cr.end_row; r++) {
            // Stops before end_column so the last cell gets "\n" instead of "\t": columns 0 to 2
            // give "a\tb\tc\n".
            for(int c = cr.start_column; c < cr.end_column; c++)
                data += dvm.getObject(r, c) + "\t";
                
            data += dvm.getObject(r, cr.end_column) + "\n";
        }
        return data;
    }
}
