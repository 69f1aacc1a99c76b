/*
 * Holds the column pairs that join a parent table to a child table, each stored as a ColumnMap in
 * a Hashtable. Keys are "parent = child" strings, and lookups test both orders, so a pair counts
 * as present whichever side was named first.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.util.ColumnMap;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

class Join implements Serializable
{
    Table parent, child;
    String parentAlias, childAlias;
    /**
     * Keyed by createKey(parent, child), with a ColumnMap of the same two columns as the value.
     */
    Hashtable columnMaps = new Hashtable();
    
    Join(Table parent, String parent_alias, Table child, String child_alias)
    {
        this.parent = parent;
        parentAlias = parent_alias;
        this.child = child;
        childAlias = child_alias;
    }
    
    String createKey(String s1, String s2)
    {
        return s1 + " = " + s2;
    }
    
    void add(String parent_column, String child_column)
    {
        if(parent_column == null || child_column == null) return;
        
        // Because exists checks both orders, add("B","A") after add("A","B") does nothing; null
        // columns are ignored.
        if(!exists(parent_column, child_column))
        {
            columnMaps.put(createKey(parent_column, child_column), 
                           new ColumnMap(parent_column, child_column));
        }
    }
    
    boolean exists(String parent_column, String child_column)
    {
        if(parent_column == null || child_column == null) return false;                
        if(columnMaps.containsKey(createKey(parent_column, child_column)) ||
            columnMaps.containsKey(createKey(child_column, parent_column))) return true;
            
        return false;
    }
    
    /**
     * Removes the pair stored in either order; for example, remove("X","Y") also deletes a pair
     * stored as "Y = X".
     */
    void remove(String parent_column, String child_column)
    {
        if(parent_column == null || child_column == null) return;
        
        if(exists(parent_column, child_column))
        {
            columnMaps.remove(createKey(parent_column, child_column));
        }
        
        // Try reversing sides
        if(exists(child_column, parent_column))
        {
            columnMaps.remove(createKey(child_column, parent_column));
        }
    }
    
    Enumeration elements()
    {
        return columnMaps.elements();
    }
        
    /**
     * Produces one "[parent=child]" line per pair, in Hashtable enumeration order.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        Enumeration e = elements();
        ColumnMap cm;
        while(e.hasMoreElements())
        {
            cm = (ColumnMap) e.nextElement();
            sb.append("[" + cm.getParentColumn() + "=" + cm.getChildColumn() + "]\n");
        }
        
        return new String(sb);
    }
}
