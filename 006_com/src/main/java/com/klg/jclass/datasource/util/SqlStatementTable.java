package com.klg.jclass.datasource.util;

/**
 * An object to hold a single table list element in a SQL statement.
 */
public class SqlStatementTable implements java.io.Serializable {
	static final long	serialVersionUID = 445042217633496325L;
	
        private String table;
        private String qualifier;
        private String alias;
        private String subQuery = null;
        private boolean isSubQuery = false; // a flag to know if table must be looked up in metadata

    /**
     *  Name of the catalog this table is in.
     */
    private String catalog;

    /**
     *  Name of the schema this table is in.
     */
    private String schema;
	

        /**
         * Constructor
         */
	public SqlStatementTable(String name, String qualifier, String alias) {
		table = name;
		this.qualifier = qualifier;
		// A null alias defaults to the qualified name, so the FROM list prints no separate alias
		// for it.
		this.alias = (alias==null) ? getQualifiedName() : alias;
        parseQualifier();
	}


	/**
	 * Returns the table name
	 */
	public String getTableName() {
		return table;
	}

	/**
	 * Returns the table qualifier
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
        // This is a reference comparison. A default alias taken while the qualifier was null is
        // the table string itself, so it follows the new qualifier. An explicit alias stays as it
        // is.
        if ((alias == null) || (alias == old_qualified_name))
            alias = getQualifiedName();
    }

	/**
	 * Returns a fully qualified table name
	 */
	public String getQualifiedName() {
		return qualifier == null ? table : qualifier + "." + table;
	}

	/**
	 * Returns the table's alias
	 */
	public String getAlias() {
		return alias;
	}

    /**
     * Set the alias
     */
    public void setAlias(String s) {
        alias = s;
    }

	/**
	 * Returns true if this table is a sub query
	 */
	public boolean isSubQuery() {
	    return isSubQuery;
	}


        /**
         * Set the sub query
         */
        public void setSubQuery(String s) {
	    subQuery = s;
	    isSubQuery = (s != null);
        }

        /**
         * Get the sub query
         */
	public String getSubQuery() {
	    return subQuery;
	}
        
    /***
       A table's catalog name.
    */
    public String getCatalogName() {
            return catalog;
    }

    /***
       A table's schema name.
    */
    public String getSchemaName() {
            return schema;
    }    

	@Override
	public String toString() {
        return new String("[table name: "+table+" qualifier: "+qualifier+" alias: "+alias+" isSubQuery: "+isSubQuery+" subQuery: "+subQuery+"]\n");
	}
        
    /**
     * The qualifier is reversed and read as schema, then catalog. "CAT.SCH" reverses to "SCH.CAT":
     * schema SCH, catalog CAT. With one part, it is the schema. This runs only from the
     * constructor.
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
                    schema = st.nextToken();

            if (st.hasMoreTokens())
                    catalog = st.nextToken();

    }
 }
