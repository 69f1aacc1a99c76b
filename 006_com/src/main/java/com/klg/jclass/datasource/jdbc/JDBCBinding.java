package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.TreeData;
import com.klg.jclass.datasource.util.ColumnMap;

import java.util.Enumeration;

/**
* The JDBCBinding class binds the meta data of a JDBC query to a databound control.
*/
public class JDBCBinding extends Binding 
{

    static final long serialVersionUID = -920646318559618093L;

	/**
     * Construct a pseudo binding.
     */
    public JDBCBinding(DataModel dataModel) 
    {
        super(dataModel);
    }

    /**
     * Construct a root binding.
     * Note: The query must be a SELECT statement.
     */
    public JDBCBinding(DataTableConnection connection, String query) throws DataModelException 
    {
    	// A root binding gets a new TreeData, and its metadata is opened at once.
    	super(new TreeData());
        this.metaDataModel = new MetaData(dataModel, connection, query);
    	metaDataModel.setBinding(this);
        ((MetaData)metaDataModel).open();
    }

    /**
     * Construct a child binding with join columns that have the same name in parent and child.
     * Note: The query must be a SELECT statement.
     */
    public JDBCBinding(DataTableConnection connection, String query, Binding parent, String[] joinColumns) throws DataModelException 
    {
    	// Each name is used as both the child and the parent column.
    	this(connection, query, parent);
    	for(int i = 0; i < joinColumns.length; i++)
    		addJoinColumn(joinColumns[i], joinColumns[i]);
		open();
    }

    /**
     * Construct a child binding with join columns given as {child, parent} pairs.
     * Note: The query must be a SELECT statement.
     */
    public JDBCBinding(DataTableConnection connection, String query, Binding parent, String[][] joinColumns) throws DataModelException 
    {
    	// Each pair is {child, parent}: index 0 is the child column and index 1 the parent column.
    	this(connection, query, parent);
        for(int i = 0; i < joinColumns.length; i++)
        	addJoinColumn(joinColumns[i][0], joinColumns[i][1]);
        open();
    }

    /**
     * The constructor of a child JDBCBinding.
     */
    protected JDBCBinding(DataTableConnection connection, String query, Binding parent) throws DataModelException 
    {
    	// Shares the parent's data model and listens to it. The query is only stored, not opened;
    	// the public constructors add joins first and then call open.
    	super(parent);

		this.dataModel = parent.getDataModel();
        this.metaDataModel = new MetaData(parent.getDataModel(), parent.getMetaDataModel(), connection);
        metaDataModel.setBinding(this);

        dataModel.addDataModelListener(eventListener);

        // Set the query
        ((MetaData)metaDataModel).setStatement(query);
    }


    /** 
     * Get the SQL statement
     *  @return The query string of the JDBCBinding object.
     */
    public String getQuery() 
    {
        return ((MetaData)metaDataModel).getStatement();
    }

    /** 
     * Set the DataModel.
     *  @param dataModel The data model.
     */
    public void setDataModel(DataModel dataModel) 
    {
        this.dataModel = dataModel;
    }


    /**
     * Adds a join condition to the query, joining the child column to the parent column.
     * @param childColumn The column name in the child table to join on. The user
     * must specify a valid SQL column name (case and usage is significant)<br>
     * @param parentColumn The column name in the parent table to join on. The user
     * must specify a valid SQL column name (case and usage is significant)<br>
     * Use this method if join column name differs from that of the parent column.
     * (e.g. "dept_id" is the other form of "departmentId").
     */
    public void addJoinColumn(String childColumn, String parentColumn) 
    {
        ((MetaData)metaDataModel).joinOnParentColumn(parentColumn, childColumn);
    }


    /**
     * Builds the extended SQL statement and opens the binding object. This
     * triggers the meta data to be retrieved.
     */
    public void open() throws DataModelException 
    {
        // Generate the additional WHERE clause
        StringBuffer whereClause = new StringBuffer(" WHERE ");
        // Produces one "col = ? " per join, joined by " AND ". For example, dept_id and loc give "
        // WHERE dept_id = ?  AND loc = ? ". Placeholder order follows join order, which
        // materializeTable binds from 1. With no joins the clause is just " WHERE ".
        Enumeration e = ((MetaData)metaDataModel).getJoinColumns().elements();
		
		boolean first=true;
        while (e.hasMoreElements()) 
        {
			if (first) {
				first=false;
			} else {
				whereClause.append(" AND ");
			}
            ColumnMap cm = (ColumnMap)e.nextElement();
            whereClause.append(cm.getChildColumn());
			whereClause.append(" = ? ");
		}

        ((MetaData)metaDataModel).setWhereClause(whereClause.toString());
        ((MetaData)metaDataModel).open();
    }
}
