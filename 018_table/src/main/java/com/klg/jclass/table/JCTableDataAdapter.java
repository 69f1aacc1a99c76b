package com.klg.jclass.table;

/**
 * An abstract adapter class for receiving table data changed events.  
 * The methods in this class are empty; this class is provided as a
 * convenience for easily creating listeners by extending this class
 * and overriding only the methods of interest.
 */
abstract public class JCTableDataAdapter implements JCTableDataListener {

    /** 
     * Called when contents of a cell has changed.
     */
    public void dataChanged(JCTableDataEvent evt){}
	
}
