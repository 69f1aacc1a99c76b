package com.klg.jclass.util.treetable;

import javax.swing.tree.TreeModel;

/**
 * The model that JCTreeTable uses to get the contents of its tree and tabular
 * areas. This model extends TreeModel, which determines the configuration
 * of the tree, and adds table-like methods that determine the contents
 * of the columns and the set of columns in the table.
 */
 
public interface JCTreeTableModel extends TreeModel {

    /**
     * Returns the <code>Class</code> of the objects in the specified column.
     */
    public Class getColumnClass(int column);


    /**
     * Returns the number of columns available for a row.
     */
    public int getColumnCount();


    /**
     * Returns the name for a particular column.
     */
    public String getColumnName(int column);


    /**
     * Retrieves the value at a particular (<I>column</I>, <I>node</I>)
     * table cell location.
     *
     * @param node a node in the tree corresponding to the row
     * @param column an integer identifying the column in the view
     * @return the value returned from the model
     */
    public Object getValueAt(Object node, int column);


    /**
     * If the model defines read-write columns, this method makes it possible
     * to change the model to reflect user edits.
     *
     * @return <code>false</code> for read-only fields, or <code>true</code>
     *    if allowing user modification is not prohibited.
     */
    public boolean isCellEditable(Object node, int column);


    /**
     * Enter a new value in a table cell specified by a (<I>column</I>, <I>node</I>)
     * table cell location.
     */
    public void setValueAt(Object value, Object node, int column);

}
