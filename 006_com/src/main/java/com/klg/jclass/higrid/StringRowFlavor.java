package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataTableModel;

import java.awt.datatransfer.StringSelection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Rows that come from a JCHiGrid in a string flavor.<p>
 */
public class StringRowFlavor extends StringSelection {

	public StringRowFlavor(HiGrid grid, Vector nodes) {
        super(getData(grid, nodes));
    }
    
    /**
     * Each row becomes one line of tab-separated values ending in "\n", including the last line.
     * Null rows and rows without a data table add no line.
     */
    protected static String getData(HiGrid grid, Vector nodes) {
    	String data = "";
    	Object nextData = null;
    	
    	if (nodes == null) return data;
    	
    	for (int i=0; i<nodes.size(); i++) {
    		RowNode rowNode = (RowNode)nodes.elementAt(i);
    		if (rowNode == null) {
    			continue;
    		}
    		DataTableModel dataTable = rowNode.getDataTableModel();
    		if (dataTable == null) {
    			continue;
    		}
    		// add all the columns in this row seperated by tabs
    		Enumeration e = rowNode.getRowFormat().getDataFormats().elements();
    		while (e.hasMoreElements()) {
    			CellFormat cellFormat = (CellFormat)e.nextElement();
    			try {
    				nextData = dataTable.getResultData(rowNode.getBookmark(), cellFormat.getName());
    				// A null value is appended as the text "null".
    				data += nextData;
    				if (e.hasMoreElements()) {
    					data += "\t";
    				}
    			}
    			catch (DataModelException dme) {
    				// A failed cell adds no value but keeps its tab, so the later values of
    				// that row stay in their columns.
    				nextData = null;
    				if (e.hasMoreElements()) {
    					data += "\t";
    				}
    			}
    		}
    		data += "\n";
    	} 
    	return data;
    }
}
