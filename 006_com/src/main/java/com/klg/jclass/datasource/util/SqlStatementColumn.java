package com.klg.jclass.datasource.util;

/**
 * An object to hold a single column in a SQL statement.
 */
public class SqlStatementColumn implements java.io.Serializable {
	static final long	serialVersionUID = 7083424415349465593L;
	
        private String column;
        private String qualifier;
        private String alias;
        private String text;
        private boolean isTableColumn = true;
	
	
    /**
     *  Name of the catalog this column is in.
     */
    private String catalog;
    
    /**
     *  Name of the schema this column is in.
     */
    private String schema;
            
    /**
     *  Name of the table this column is in.
     */
    private String table;


    /**
         * Constructor
         */
	public SqlStatementColumn(String name, String qualifier, String alias) {
		this.column = name;
		this.qualifier = qualifier;
		// The alias is set before parseQualifier, so a null alias defaults to the qualified name.
		setAlias(alias);
        parseQualifier();
	}


	/**
	 * Returns the column name
	 */
        public String getColumnName() {
		return column;
	}

	/**
	 * Returns the column qualifier
	 */
	public String getQualifier() {
		return qualifier;
	}

    /**
     * Set the qualifier
     */
    public void setQualifier(String s) {
        String old_qualified_name = getQualifiedName();
        qualifier = s;
        // This is a reference comparison. An alias defaulted while the qualifier was null is the
        // column string itself, so it follows the new qualifier: "ID" becomes "E.ID". An explicit
        // alias is kept, and so is a default made from a non-null qualifier, since that one is a
        // new string.
        if (alias == old_qualified_name)
            setAlias(getQualifiedName());
    }

	/**
	 * Returns a fully qualified column name
	 */
	public String getQualifiedName() {
		return qualifier == null ? column : qualifier + "." + column;
	}

	/**
	 * Returns the column's alias
	 */
	public String getAlias() {
		return alias;
	}

    /**
     * Set the alias
     */
    public void setAlias(String s) {
        // This is compared by reference, so only a column holding the interned "*" literal ignores
        // s and is aliased to its qualified name, e.g. "E.*".
        if (column == "*")
            alias = getQualifiedName();
        else
            alias = ((s==null) ? getQualifiedName() : s);
    }

	/**
	 * Returns true if this column is an actual table column
	 */
	public boolean isTableColumn() {
		return isTableColumn;
	}

	/**
	 * Sets whether or not this is a table column
	 */
	public void setIsTableColumn(boolean v) {
	    isTableColumn = v;
	}

    /**
     * Sets the text that will be used in a non-table column
     */
    public void setText(String s) {
        text = s;
    }

    /**
     * Returns the text for a non-table column
     */
    public String getText() {
        return text;
    }



	@Override
	public String toString() {
		return new String("[column name: "+column+" qualifier: "+qualifier+" alias: "+alias+" isTableColumn: "+isTableColumn+" text: "+text+"]\n");
	}
        
    /**
     * Reverses the dot-separated parts and reads them as table, schema and catalog. "CAT.SCH.EMP"
     * reverses to "EMP.SCH.CAT": table EMP, schema SCH, catalog CAT. This runs only from the
     * constructor, so setQualifier leaves these fields unchanged.
     */
    void parseQualifier() {
            String qualifier = getQualifier();
            if (qualifier == null)
                    return;
            StringBuffer buffer = new StringBuffer();

            java.util.StringTokenizer st = new java.util.StringTokenizer(qualifier, ".", true);
            while (st.hasMoreTokens())
                    buffer.insert(0, st.nextToken());

            st = new java.util.StringTokenizer(buffer.toString(), ".", false);

            if (st.hasMoreTokens())
                    table = st.nextToken();

            if (st.hasMoreTokens())
                    schema = st.nextToken();

            if (st.hasMoreTokens())
                    catalog = st.nextToken();

    }
    
    /**
     * A column's catalog name.
     */
    public String getCatalogName() {
            return catalog;
    }

    /**
     * A column's schema name.
     */
    public String getSchemaName() {
            return schema;
    }
    
    /**
     * The name of the table name containing the column.
     */
    public String getTableName() {
            return table;
    }

}
