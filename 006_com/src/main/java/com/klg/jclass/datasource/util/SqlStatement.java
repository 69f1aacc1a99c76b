package com.klg.jclass.datasource.util;

import java.util.Hashtable;
import java.util.Vector;

/**
* A class to hold a SQL statement.
* 
* This class holds the statement text, as well as the statement's component parts:  the selected 
* columns, the selected tables, and the joining columns specified in the where clause.
*/
public class SqlStatement extends java.util.Observable implements java.io.Serializable {
	static final long	serialVersionUID = -4759648418780454669L;
	
	
	
	/** Vector of all the columns, the order of which matters **/
	private java.util.Vector columnPositions = new java.util.Vector();
	
	/** Hashtable of all the columns **/
	private java.util.Hashtable columns = new java.util.Hashtable();
    private int             columnAliasCounter = 0;
    
	/** Hashtable of all the tables **/
	private java.util.Hashtable tables = new java.util.Hashtable();
    private java.util.Hashtable tableAliasCounter = new java.util.Hashtable();

	/** Hashtable of all the join columns **/
	private java.util.Hashtable joins = new java.util.Hashtable();

	/** Vector of parameter columns **/
	private java.util.Vector parameterColumns = new java.util.Vector();

	/** String of the entire text statement **/
	private String statement;

	/** String representation of the WHERE clause other than the joins **/
	/** HAVING/GROUP BY, ORDER BY clauses are at 3 - minimum **/
	private String[] userDefinedClauses = new String[] {"","","",""};
	
	/** instance of SqlParser used to parse the statement **/
	private SqlParser parser = null;

	/** flag to determine the mode of the component **/
	private boolean expertMode = false;
	
    private static final boolean TRACE = false;






	/**
	 * Default constructor
	 */
	public SqlStatement() {
	}

	/**
	 * Constructor with a SQL statement
	 */
	public SqlStatement(String statement) {
		setText(statement);
	}

	/**
	 * Adds a column to the column list
	 */
	public void addColumn(String column) {
		addColumn(column, null);
	}

	/**
	 * Adds a column and alias to the column list
	 * 
	 * <BR><BR>Please Note:  the SqlStatementColumn object returned from this method should not be modified
	 *          by client code.  Once the object is returned to the class, it uses that instance
	 *          of the column object to determine if the column already exists in the collection.
	 */
	public SqlStatementColumn addColumn(String column, String column_alias) {
        String table = null;
		// Splits at the last dot, so "S.EMP.NAME" gives table "S.EMP" and column "NAME"; a name
		// without a dot leaves table null.
		if (column.lastIndexOf(".") > -1) {
            table = column.substring(0, column.lastIndexOf("."));
			column = column.substring(column.lastIndexOf(".") + 1);
		}
        return addColumn(column,column_alias,table,null);
	}

	/**
	 * Adds a column, table and alias to the column list
	 *
     * Styled in the same manner as SqlStatementColumn(String name, String qualifier, String alias) constructor.
	 * 
	 * <BR><BR>Please Note:  the SqlStatementColumn object returned from this method should not be modified
	 *          by client code.  Once the object is returned to the class, it uses that instance
	 *          of the column object to determine if the column already exists in the collection.
	 */
	public SqlStatementColumn addColumn(String column, String table, String alias) {
        return addColumn(column, null, table, alias);
	}

	/**
	 * Adds a column to the column list
	 * 
	 * <BR><BR>Please Note:  the SqlStatementColumn object returned from this method should not be modified
	 *          by client code.  Once the object is returned to the class, it uses that instance
	 *          of the column object to determine if the column already exists in the collection.
	 */
    public SqlStatementColumn addColumn(String column, String column_alias, String table, String alias) {
		if (column == null)
			return null;
        // The column alias is passed as "col AS alias" text so the parser sets the alias the same
        // way it would for parsed SQL.
        String           s = column_alias == null ? column : new String(column + " AS " + column_alias);
        SqlStatementColumn c = SqlParser.parseColumn(s);
        
        // Without an explicit table alias, the table name is used. It becomes the qualifier only
        // when the parsed text had none of its own.
        if (alias == null) alias = table;
        if (alias != null && c.getQualifier() == null)  c.setQualifier(alias);
        
        // A clashing alias gets a numeric suffix. For example, with "ID" and "ID1" taken, the next
        // "ID" becomes "ID2". The counter is shared by all column names, so suffixes can skip
        // numbers.
        if (columns.containsKey(c.getAlias()))
            c.setAlias(c.getAlias() + new Integer(getNextColumnAliasCounter(c.getColumnName())));
        columns.put(c.getAlias(), c);
        columnPositions.addElement(c);
        
        // addTable refreshes the text itself, so refreshText is called here only when no table is
        // added.
        if (alias != null && !tables.containsKey(alias))
            addTable(table, alias);
        else    refreshText();
               
		return c;
	}

	/**
	 * Removes a column from the column list
	 */
	public void removeColumn(String column_alias) {
		if (columns.get(column_alias) != null) {
			columnPositions.removeElement(columns.get(column_alias));
			columns.remove(column_alias);
			refreshText();
		}
	}

	/**
	 * Adds a table to the table list
	 * 
	 * <BR><BR>Please Note:  the SqlStatementTable object returned from this method should not be modified
	 *          by client code.  Once the object is returned to the class, it uses that instance
	 *          of the table object to determine if the table already exists in the collection.
	 */
	public SqlStatementTable addTable(String table) {
		return addTable(table, null);
	}

	/**
	 * Adds a table to the table list in the format of table alias.  Might include a quailfier and owner name.
	 */
	public SqlStatementTable addTable(String table, String alias) {
		if (table == null)
			return null;
		String s = alias == null ? table : new String(table + " " + alias);
        return addTable(SqlParser.parseTable(s));
    }
    
	public SqlStatementTable addTable(SqlStatementTable t) {
    
        // The first table under an alias starts the counter for its qualified name when it has
        // none yet. A repeat whose
        // alias is its bare table name is renamed, e.g. EMP to EMP1. A repeat with an explicit
        // alias is rejected and null is returned.
        if (!tables.containsKey(t.getAlias())) {
            if (!tableAliasCounter.containsKey(t.getQualifiedName()))
                tableAliasCounter.put(t.getQualifiedName(), new Integer(0));
        } else if (t.getAlias().equals(t.getTableName()))
                t.setAlias(t.getTableName() + new Integer(getNextTableAliasCounter(t.getQualifiedName())));
        else    t = null;
        if (t != null) {
            tables.put(t.getAlias(), t);
            refreshText();
        }
        return t;
	}

	/**
	 * Removes a table from the table list
     *
	 * <br><br>Note: String is the alias (or the full table name if the table is not aliased)
	 */
	public void removeTable(String s) {
		SqlStatementTable table = (SqlStatementTable)tables.get(s);
		if (table == null)
			return;
        // The collections are cloned so entries can be removed from the originals while the copies
        // are enumerated.
        Hashtable remove = (Hashtable)columns.clone();
		Hashtable delete_joins = (Hashtable)joins.clone();
		Vector delete_parameter_columns = (Vector)parameterColumns.clone();
		java.util.Enumeration e = remove.elements();
		while (e.hasMoreElements()) {
			SqlStatementColumn column = (SqlStatementColumn)e.nextElement();
			// Columns are matched by a qualifier equal to s or ending with "." + s, while parameter
			// columns and joins are matched by the prefix s + ".".
			if (column.getQualifier() != null && (column.getQualifier().equals(s) || column.getQualifier().endsWith("." + s))) {
				columns.remove(column.getAlias());
				columnPositions.removeElement(column);
			}
		}
		java.util.Enumeration e1 = delete_parameter_columns.elements();
		while (e1.hasMoreElements()) {
			String column = (String)e1.nextElement();
			if (column.startsWith(s + "."))
				parameterColumns.removeElement(column);
		}

		java.util.Enumeration e2 = delete_joins.keys();
		while (e2.hasMoreElements()) {
			String key = (String)e2.nextElement();
			ColumnMap cm = (ColumnMap)joins.get(key);
			if ( cm.getParentColumn().startsWith((s+".")) || cm.getChildColumn().startsWith((s+".")) )
				joins.remove(key);
		}

		tables.remove(s);
		refreshText();
	}

	/**
	 * Adds a join string to the join list.
	 */
	public void addJoin(String parent_column, String child_column) {
		// Both orientations are checked so "A = B" and "B = A" count as one join. The key keeps
		// the order given here.
		String s1 = (parent_column + " = " + child_column);
		String s2 = (child_column + " = " + parent_column);
		if (!joins.containsKey(s1) && !joins.containsKey(s2)) {
			joins.put(s1, new ColumnMap(parent_column, child_column));
			refreshText();
		}
	}

	/**
	 * Removes a join string from the join list
	 */
	public void removeJoin(String parent_column, String child_column) {
		String s1 = (parent_column + " = " + child_column);
		String s2 = (child_column + " = " + parent_column);
		if (joins.containsKey(s1)) {
			joins.remove(s1);
			refreshText();
		}
		else if (joins.containsKey(s2)){
			joins.remove(s2);
			refreshText();
		}
	}

	/**
	 * Removes any joins that join to the specified table alias
	 */
	public void removeJoin(String alias) {
		boolean removed = false;
		java.util.Enumeration e2 = joins.elements();
		while (e2.hasMoreElements()) {
			ColumnMap cm = (ColumnMap)e2.nextElement();
			if (cm.getParentColumn().startsWith((alias+".")) || cm.getChildColumn().startsWith((alias+".")) ) {
				// The key is rebuilt in the stored parent/child order, matching how addJoin keyed
				// it.
				joins.remove((cm.getParentColumn() + " = " + cm.getChildColumn()));
				removed = true;
			}
		}
		if (removed)
			refreshText();
	}


	/**
	 * Adds a parameter column to the "parameterColumns" Vector
	 */
	public void addParameterColumn(String col) {
		parameterColumns.addElement(col);
		refreshText();
	}

	/**
	 * Removes a parameter column from the "parameterColumns" Vector
	 */
	public void removeParameterColumn(String col) {
		if (parameterColumns.contains(col)) {
			parameterColumns.removeElement(col);
			refreshText();
		}
	}
	
	/**
     * Remove all automatically added parameter columns from "where" clause
     * When called, the statement will recalculate the "where" clause eliminating all automatic parameter clauses
	 */
	public void removeAllParameterColumns() {
        if (parameterColumns.size()>0) {
            parameterColumns.removeAllElements();
            refreshText();
        }
	}	

	/**
	 * Update the string statement when user changes the
     * table/columns/joins in the model
	 */
	public void refreshText() {
		
        //Don't bother refreshing the text if this is in expert mode, if 
		//  set to expert mode, the text is set and we don't do anything.
		if (isExpertMode()) {
		    // Text set in expert mode is never regenerated. This class only sets the changed flag;
		    // observers hear nothing until notifyObservers is called.
		    setChanged();
            return;
        }

		int cnt = 0;
		String where;
        String nl = System.getProperty("line.separator");
		statement = "SELECT\t";
		String select = new String("");
		String from = new String("");
		where= new String("");

		// add the columns
		java.util.Enumeration e = columnPositions.elements();
		while (e.hasMoreElements()) {
			// A separator goes before every item but the first.
			select += ((cnt++ == 0) ? "" : ","+nl+"\t");
			SqlStatementColumn c = (SqlStatementColumn)e.nextElement();
            if (c.isTableColumn()) {
                select += c.getQualifiedName();
                if (c.getAlias() != null && !c.getAlias().equals(c.getQualifiedName())) {
                    select += (" AS \"" + c.getAlias() + "\"");
                }
            }
            else
                select += c.getText();
		}
		if (cnt > 0)
			select = "SELECT\t" + select;
		cnt = 0;
		e = tables.elements();
		while (e.hasMoreElements()) {
			from += ((cnt++ == 0) ? "" : ","+nl+"\t");
			SqlStatementTable t = (SqlStatementTable)e.nextElement();
			if (!t.isSubQuery()) {
				from += t.getQualifiedName();
				if (t.getAlias() != null && !t.getAlias().equals(t.getQualifiedName()))
					from += (" " + t.getAlias());
			} else from += t.getSubQuery();
		}
		if (cnt > 0)
			from = "FROM\t" + from;

		cnt = 0;
		e = joins.elements();
		while (e.hasMoreElements()) {
			where += ((cnt++==0)? "" : nl+"AND\t");
			ColumnMap cm = (ColumnMap)e.nextElement();
			where += (cm.getParentColumn() + " = " + cm.getChildColumn());
		}
		
		java.util.Enumeration e3 = parameterColumns.elements();
		while (e3.hasMoreElements()) {
			where += ((cnt++==0)? "" : nl+"AND\t");
			String col = (String)e3.nextElement();
			where += col + " = ?";
		}
		
		// add any other clauses (to the end of the query)
		if (cnt>0) {
			where = "WHERE\t" + where;
			// Relies on userDefinedClauses holding non-null strings, which the field initializer and clear() provide.
			// Free-form WHERE text is ANDed after the generated conditions.
			if (userDefinedClauses[2].length()>0)
				where += (nl + "AND\t" + userDefinedClauses[2]);
		} else if (userDefinedClauses[2].length() > 0) {
			where = "WHERE\t" + userDefinedClauses[2]; 
		}
		
		statement = select +nl+ from +nl+ where +nl+ userDefinedClauses[3];
		String trimmed = statement.trim();
		// When every part is empty, the statement becomes "" rather than a run of line separators.
		if (trimmed.length() == 0) statement = trimmed;
        setChanged();
	}


	/**
	 * Returns a SQL statement
	 */
	public String getText() {
		return statement;
	}

	/**
	 * Sets a SQL statement, refreshes all the collections
	 */
	public void setText(String s) {
		
        // In expert mode the text is stored verbatim and the collections are not rebuilt from it.
        if (isExpertMode()) {
            statement = s;
            setChanged();
            return;
        }
        
        // The collections are cleared first, so a null text leaves an empty statement.
        clear();
        if (s == null)
            return;
        parser = new SqlParser(s);

		parser.getClause(2, false);
		userDefinedClauses[3] = parser.getClause(3);

		java.util.Enumeration e = parser.getTables().elements();
		while (e.hasMoreElements()) {
			SqlStatementTable table = (SqlStatementTable)e.nextElement();
            // addTable applies the duplicate-alias renaming and rejection to parsed tables as
            // well.
            addTable(table);
		}

		java.util.Enumeration e1 = parser.getColumns().elements();
		while (e1.hasMoreElements()) {
			SqlStatementColumn column = (SqlStatementColumn)e1.nextElement();
			// Parsed columns go in directly, skipping addColumn's alias renaming. A repeated alias
			// replaces the map entry but stays twice in columnPositions.
			columns.put(column.getAlias(), column);
            columnPositions.addElement(column);
		}

		java.util.Enumeration e2 = parser.getJoins().elements();
		while (e2.hasMoreElements()) {
			ColumnMap cm = (ColumnMap)e2.nextElement();
			// Each addJoin and addParameterColumn refreshes the text. The final refresh below is
			// the one that includes clause 2.
			addJoin( cm.getParentColumn(), cm.getChildColumn() );
		}

		java.util.Enumeration e3 = parser.getParameterColumns().elements();
		while (e3.hasMoreElements()) {
			String col = (String)e3.nextElement();
			addParameterColumn(col);
		}
		// Clause 2 is set after the adds, so the intermediate refreshes see the "" left by
		// clear().
		userDefinedClauses[2] = parser.getNonJoinWhereClause();
        refreshText();
	}

	/**
	 * Returns the list of SqlStatementTable elements
	 */
	public java.util.Enumeration getTables() {
		return tables.elements();
	}

	/**
	 * Returns the list of SqlStatementColumn elements
	 */
	public java.util.Enumeration getColumns() {
		// This enumeration has no defined order; columnPositions holds the SELECT order.
		return columns.elements();
	}

	/**
	 * Returns the list of ColumnMap elements
	 */
	public java.util.Enumeration getJoins() {
		return joins.elements();
	}

	/**
	 * Clears all the collections
	 */
	public void clear() {
		// New collections replace the old ones, so enumerations handed out earlier still see the
		// old contents.
		columns = new java.util.Hashtable();
        columnPositions = new java.util.Vector();
		tables = new java.util.Hashtable();
		joins = new java.util.Hashtable();
		parameterColumns = new java.util.Vector();
        columnAliasCounter = 0;
        tableAliasCounter = new java.util.Hashtable();
		userDefinedClauses = new String[] {"","","",""};
		refreshText();
	}
	
	/**
	 * Gets the editing mode of this statement.
	 */
	public boolean isExpertMode() {
		return expertMode;
	}
	
	/**
	 * Sets the editing mode for this statement.
	 */
	public void setExpertMode(boolean v) {
		if (expertMode == v)
			return;
		expertMode = v;
        setChanged();
	}

    /**
     * Scans existing aliases that start with column_name and parses the rest as a number. For "ID"
     * and "ID3", the result is 4. Non-numeric remainders are skipped by the catch.
     */
    private int getNextColumnAliasCounter(String column_name) {
        java.util.Enumeration e = columns.keys();
        while (e.hasMoreElements()) {
            String s = (String)e.nextElement();
            if (!s.startsWith(column_name))
                continue;
            try {
                String count_str = s.substring(s.indexOf(column_name)+column_name.length());
                int count = count_str.length() == 0 ? 0 : new Integer(count_str).intValue();
                columnAliasCounter = Math.max(count, columnAliasCounter);
            } catch (Exception ex) {  }
        }
        return ++columnAliasCounter;
    }

        /**
         * Needs an entry for the name, which addTable puts on first insert. With the counter at 0
         * it returns 1 and stores 1, giving "EMP1" and then "EMP2".
         */
        private int getNextTableAliasCounter(String table_qualified_name) {
            Integer counter = (Integer)tableAliasCounter.get(table_qualified_name);
            tableAliasCounter.put(table_qualified_name, new Integer(counter.intValue()+1));
            return counter.intValue() +1;
        }

}
