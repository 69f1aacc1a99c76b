package com.klg.jclass.datasource.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class parses a given SQL string into its component clauses so that
 * they can be manipulated.  The class specializes in dissecting information
 * from the SELECT, FROM, and WHERE clauses.  The information for the SELECT 
 * and FROM clauses are parsed into Vectors, which may be retrieved and 
 * manipulated.  
 *
 */

public class SqlParser implements Serializable {

    /**
     * An explicit value keeps serialized instances readable while the fields stay compatible,
     * instead of relying on a computed default.
     */
    static final long serialVersionUID = 1389861757357973153L;

    /**
     * The getters return these same Vector objects, not copies, so a caller's changes alter the
     * parser's results. columns holds SqlStatementColumn, tables holds SqlStatementTable, joins
     * holds ColumnMap, and parameterColumns holds String values.
     */
    Vector columns     = new Vector();
    Vector tables      = new Vector();
    Vector joins       = new Vector();
    Vector parameterColumns = new Vector();
    /** The where clause that excludes all joins**/
    String non_join_where = null;

    /** The strings for each of the standard select, from, where clauses */
    String clauses[] = {"", "", "", ""};
    /** The current clause that is being parsed.  */
    int currentClause = 0;
    /**
     * Nesting depth of parentheses. While it is not zero, keywords belong to a subquery or
     * expression and do not end a clause.
     */
    int parenCount = 0;

    /** All of the terminators for named clauses */
    String terminators[] = {"from", "where", "group", "having", "union", "intersect", "except", "order"};

    /** The index for the select clause */
    public static final int SELECT = 0;
    /** The index for the from clause */
    public static final int FROM = 1;
    /** The index for the where clause */
    public static final int WHERE = 2;
    /** The index for all non-parsed clauses */
    public static final int REST = 3;

    private static final boolean TRACE = false;

    /**
     * Create a SQL parsing object that will parse a string and store
     * the results in memory so they are accessible
     *
     * @param query  Query string that should be parsed into clauses
     */
    public SqlParser(String query) {

        // Delimiters come back as tokens, so appending every token rebuilds the query text
        // unchanged, and each parenthesis arrives alone for counting. A keyword counts only as a
        // whole token, so "from" attached to a comma is not seen.
        StringTokenizer st = new StringTokenizer(query, "\n\t\r )(", true);
        
        while (st.hasMoreTokens()) {
            String current = st.nextToken();

            /* Clause terminators only count when all of the 
               parentheses at this level have been closed.
            */
            if( current.equals("(") ) {
                parenCount++;
            } else if( current.equals(")")) {
                parenCount--;
            } else {
                // Matching is case-insensitive. Quotes are not tracked, so a parenthesis or
                // keyword inside a string literal counts like any other.
                if( !betweenParentheses() && isTerminator(current)) {
                    nextClause(current);
                }
            }
            // Appended after any clause switch, so the keyword that started a clause is its first
            // word; getClause(index, false) relies on this.
            clauses[currentClause] += current;
        }

        // Now that the raw SQL statement is broken into clauses, do 
        //an additional parse on each clause individually.
        parseSelectClause();
        parseFromClause();
        parseWhereClause();

    }


    /**
     * Indicate that a new block of the SQL statement has begun
     */
    void nextClause(String token) {
        // From SELECT, any terminator moves to FROM. From FROM, only "where" moves to WHERE and
        // any other terminator goes to REST. From WHERE, the next terminator moves to REST, and
        // REST keeps every later terminator.
        if( currentClause < 3 ) {

            //Any terminator other than WHERE that follows the FROM clause
            //starts the unparsed "rest" of the statement.
            if( !token.trim().toLowerCase().equals("where") && currentClause == 1 ) {
                // For "select a from t order by a", "order by a" lands in REST and WHERE stays
                // empty.
                currentClause = 3;
            }
            else
            {
                currentClause++;
            }

        }
    }

    /**
     * Let us know whether the parsing is taking place between parentheses.
     */
    boolean betweenParentheses() {
        // A negative count, after more ")" than "(", also counts as inside parentheses, so no
        // later keyword starts a clause.
        if( parenCount != 0 ) return true;
        else return false;
    }

    /**
     * Is this token a terminator?
     * @param current - The "current" string that may be denoting the end of a clause.
     */
    boolean isTerminator(String current) {
        current = current.trim().toLowerCase();
        for(int i=0; i < terminators.length; i++) {
	        if( current.equals(terminators[i]) ) return true;
	    }
        return( false );
    }

    /**
     * Retrieve a clause from this SQL statement
     * @param index The clause to return.  Possible values are:
     *  <UL>
     *  <LI>SqlParser.SELECT</LI>
     *  <LI>SqlParser.FROM</LI>
     *  <LI>SqlParser.WHERE</LI>
     *  <LI>SqlParser.REST</LI>
     *  </UL>
     *
     * This index indicates the clause that should be returned.
     * The word denoting the clause is included at the beginning
     * of the clause being returned.  This version of getClause
     * is equivalent to calling getClause(index, true).
     *
     */
    public String getClause(int index) {
        return getClause(index, true);
    }

    /**
     * Retrieve a clause from this SQL statement
     *
     * @param index The clause to return.  Possible values are:
     *  <UL>
     *  <LI>SqlParser.SELECT</LI>
     *  <LI>SqlParser.FROM</LI>
     *  <LI>SqlParser.WHERE</LI>
     *  <LI>SqlParser.REST</LI>
     *  </UL>
     * @param word_included Whether the word denoting the clause ("select",
     *               "from" or "where") should stay at the beginning of
     *               the returned string.  The REST clause is always
     *               returned verbatim.
     */

    public String getClause(int index, boolean word_included)  {
	    // index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
	    String temp = clauses[index].trim();

	    //Strip the clause prefix from the select, from and where clauses
	    //if requested; other clauses are passed back verbatim.
	    if( ( index == SELECT || index == FROM || index == WHERE)
                 && word_included == false) {
	        String clause = "";
	        if( index == SELECT ) {
		        clause = "select";
		    }
	        else if( index == FROM ) {
		        clause = "from";
		    }
	        else if( index == WHERE )  {
		        clause = "where";
		    }
	        else {
                System.err.println("assertion failed.");
            }

	        String left = "";
	        // Strips the keyword by its length and assumes it starts the clause; the test only
	        // checks that the keyword appears somewhere. "from emp e" gives " emp e", and a clause
	        // without the keyword, such as an empty one, gives "".
	        if( temp.toLowerCase().indexOf(clause) > -1 ) {
		        left = temp.substring(clause.length());
		    }
            return left;
	    }
        else {
            return temp;
        }
    }

    /**
     * Retrieve the select columns in parsed form.
     *
     * @return A Vector containing the columns parsed out of the
     * select clause
     */
    public Vector getColumns() { return columns; }


    /**
     * Retrieve the from tables in parsed form.
     *
     * @return A Vector containing the tables parsed out of the
     * from clause
     */
    public Vector getTables() { return tables; }


    /**
     * Retrieve the where joins in parsed form.
     *
     * @return A Vector containing the joins parsed out of the
     * where clause
     */
    public Vector getJoins() { return joins; }


    /**
     * Retrieve the parameter columns found in the where clause
     *
     * @return Vector of String objects containing each name of 
     * column that is bound to a parameter
     */
    public Vector getParameterColumns() { return parameterColumns; }

    
    /**
     * Retrieve the where clause with all joins filtered out
     * @return String String representation of all of the non join
     * where clauses 
    */
    public String getNonJoinWhereClause() { return non_join_where; } 


    
    void parseSelectClause() {
        String select = getClause(SELECT, false);
        StringTokenizer st = new StringTokenizer(select, ",");

        while( st.hasMoreTokens() ) {
            SqlStatementColumn col = parseColumn(st.nextToken());
            if( col != null ) {
                columns.addElement(col);
            }
        }
    
    }

    void parseFromClause()   {
        String from = getClause(FROM, false);
        StringTokenizer st = new StringTokenizer(from, ",");

        while( st.hasMoreTokens() ) {
            SqlStatementTable table = parseTable(st.nextToken());
            if( table != null ) {
                tables.addElement(table);
            }
        }
    }

    void parseWhereClause() {
        String where = getClause(WHERE, false);
        //Upper case version of the where clause, used to find the ANDs
        String upCaseWhere = new String(where.toUpperCase());
        int     current_index = 0;
        String  current_clause = new String("");

        //Used to put an AND between the statements
        //that are kept in the non-join where clause
        String nl = System.getProperty("line.separator");

        //To store the returned where clause w/o joins
        this.non_join_where = new String("");

        while(current_index < upCaseWhere.length()) {
            // ANDs are found in the upper-case copy, and the same indices cut the original text,
            // so conditions keep their original case.
            int next_and = upCaseWhere.indexOf("AND", current_index);

            if(next_and < 0) {
                // No AND is left, so the rest of the text is the last condition.
                current_clause += where.substring(current_index);
                current_index = upCaseWhere.length();
            }
	    //only an AND surrounded by whitespace separates the conditions;
	    //an AND embedded in other text stays part of the current condition
            else if 
	      ( Character.isWhitespace(upCaseWhere.charAt(next_and-1)) &&
	        ( upCaseWhere.length() == (next_and+3) ||
		  Character.isWhitespace(upCaseWhere.charAt(next_and+3)))
		      
	      ) {
	        //we've found a separating AND; take the condition before it
	        current_clause += where.substring(current_index, next_and);
	        current_index  = next_and + 3; //move over AND too
	    }	
	    else {
	        // An AND inside a word, as in "BRAND = 'x'", stays part of the condition, and scanning
	        // continues without closing it, unless the text ends there.
	        current_clause += where.substring(current_index, next_and+3);
	        current_index = next_and + 3;
	        if (current_index < upCaseWhere.length()) continue;
            }   

            // Exactly two parts means a single "=". A condition with no "=" or with more than one
            // goes straight into the non-join text.
            StringTokenizer separateParts = new StringTokenizer(current_clause, "=");
            if( separateParts.countTokens() == 2 ) {
                String first_part = separateParts.nextToken().trim();
                String second_part = separateParts.nextToken().trim();
                // A column on each side, as in "e.dept = d.id", is recorded as a join and left out
                // of the non-join text; ">=", "<=" and "!=" are not joins.
                if( isColumn(first_part) && isColumn(second_part) &&
                    !first_part.endsWith(">") && !first_part.endsWith("<") && !first_part.endsWith("!") ) {
                    joins.addElement(new ColumnMap(first_part, second_part));
	        } else if( isParameter(first_part) || isParameter(second_part) ) {
	            // The side without "?" is recorded: "e.id = ?" adds "e.id".
	            parameterColumns.addElement((isParameter(first_part) ? second_part : first_part));
	    	} else {
                    //It is not a join or parameter, so it is added to the overall 
                    //where clause

                    //Only add the AND if this is not the beginning of the where clause
                    if (this.non_join_where.length() > 0)
                    {
                        // Kept conditions are joined by the line separator and "AND" plus a tab:
                        // "a = 1" followed by "b = 'y'" gives "a = 1", a line break, then "AND\tb
                        // = 'y'".
                        non_join_where += (nl + "AND\t");
                    }
                    //add the clause that was just found
                    non_join_where += current_clause.trim();
                }

                //Whatever it is, now we are done with the clause.
                //Now get ready to read the next one.
                current_clause = "";
		
            } else {
                //Not a simple comparison, so it is kept in the where clause
                if (this.non_join_where.length() > 0)
                {
                    non_join_where += (nl + "AND\t");
                }
                non_join_where += current_clause.trim();
                current_clause = "";
            }
            
        }
    }

    /**
     * Create a SqlStatementTable object out of a table string.
     * This may be a table name, optional qualifiers, and an optional
     * alias
     * 
     * @param text String denoting this table
     */
    public static SqlStatementTable parseTable(String text) {
        StringTokenizer st = new StringTokenizer(text);
        
        String tableName = null, tableQualifier = null, alias = null;
        if( st.hasMoreTokens() ) {
            tableName = st.nextToken();
        }
       
       if( st.hasMoreTokens() ) {
           alias = st.nextToken();

           //If the table was aliased as somename AS somealias get rid of the AS
           if(alias.equalsIgnoreCase("AS") ) {
                alias = null;
               if( st.hasMoreTokens() ) {
                   alias = st.nextToken();
               }
            }
        }

       // Split at the last dot: "db.sch.emp" gives qualifier "db.sch" and name "emp".
       if( tableName.lastIndexOf(".") > -1 ) {
            tableQualifier = tableName.substring(0, tableName.lastIndexOf("."));
            tableName = tableName.substring(tableName.lastIndexOf(".")+1);
        }
       
       ///If there is not an alias, use the table name 
       ///without its qualifier
       if (alias == null)
       {
           alias = tableName;
       }

        return new SqlStatementTable(tableName, tableQualifier, alias);
    }
   
   
    /**
     * Create a SqlStatementColumn object out of a column string.
     * This may be a column name, optional qualifiers, and an optional
     * alias
     * 
     * @param text String denoting this column
     */
    public static SqlStatementColumn parseColumn(String text) {
        StringTokenizer st = new StringTokenizer(text);
        String columnName = null, columnQualifier = null, alias = null;
        
       if( st.hasMoreTokens() ) {
           columnName = st.nextToken();
       }
       
       if( st.hasMoreTokens() ) {
           alias = st.nextToken();

           //If the column was aliased as somename AS somealias get rid of the AS
           if(alias.equalsIgnoreCase("AS") ) {
                alias = null;
               if( st.hasMoreTokens() ) {
                   alias = st.nextToken();
                   //Eat any leading quotation marks and any trailing ones.
                   //(Present if name had spaces in it)
                   if( alias.startsWith("\"") ) alias = alias.substring(1);
                   if( alias.endsWith("\"") ) alias = alias.substring(0, alias.length() - 1);
               }
            }
        }

       if( columnName.lastIndexOf(".") > -1 ) {
            columnQualifier = columnName.substring(0, columnName.lastIndexOf("."));
            columnName = columnName.substring(columnName.lastIndexOf(".")+1);
        }
       
       // "*" and "t.*" keep a null alias; every other column defaults its alias to the unqualified
       // name.
       if( columnName.equals("*") ) {
        
       } else {
           if( alias == null ) alias = columnName;
       }
        
        return new SqlStatementColumn(columnName, columnQualifier, alias);
    }

      /** 
     * Is this string a column name or a constant value?
     * @param text String to test
     */
    public static boolean isColumn(String text) {
    //Anything that parses as a number is treated as a constant.
        boolean result = false;
        try{
             // Anything Double.valueOf accepts, such as "42", "1.5e3" or "NaN", counts as a
             // constant.
             Double.valueOf(text);
        } catch (Exception e) {
            result = (text.indexOf('\"') > -1) ? false : true;

        //The same applies to a constant in single quotes
           if( result == true) {
          
              result = (text.indexOf("'") > -1) ? false : true;
	   }

       //And, if there's a ?, then it is a parameter
       if( result == true ) {
           result = !isParameter(text);
        }
	 
   }
	   
        return( result );
    }

  
    /** 
     * Determine whether this column references a parameter value or not.
     * @param text String to test
     */
    public static boolean isParameter(String text) {
         // A "?" anywhere in the text counts, including one inside a quoted literal.
         if(text.indexOf("?") > -1) return true;
      else return false;
	
    }
    
    
    /**
     * Return the SqlStatementTable encompassed by the string name specified
     * @param table A String containing a table referenced by this 
     * SqlStatement
     * @return SqlStatementTable associated with string, if reference
     *  otherwise, return null
     */
    public SqlStatementTable getSqlStatementTable(String table) {
        
        Enumeration e = tables.elements();
        SqlStatementTable ret = null;
        
         // Iterate through the table objects till we find one that matches the table passed in
         while (e.hasMoreElements()) {
             ret = (SqlStatementTable)e.nextElement();
             // Exact, case-sensitive match on the table name, not the alias; the first match wins.
             if (ret.getTableName().equals(table)) {
                 return ret;
            }
        }
        return null;
    }
    
    /**
     * Return the SqlStatementColumn that matches the column 
     *  and table names given
     *
     * @param table String representing name of table that references column
     * @param column String representing the name of the column
     * @return SqlStatementColumn If the column is mapped to the given table, the SqlStatementColumn
     * object is returned
     */
    public SqlStatementColumn getSqlStatementColumn(String table, String column) {
        
        Enumeration e = getColumns().elements();
        
        // Iterate through the column objects till we find one that matches the column and table
         while (e.hasMoreElements()) {
             SqlStatementColumn ret = (SqlStatementColumn)e.nextElement();
             //Try and get the corresponding SqlStatementTable object
             SqlStatementTable sstTemp = getSqlStatementTable(table);
             
             // Matches when the column's table name equals the given name or that table's alias. A
             // column with a null table name never matches here.
             if (ret.getColumnName().equals(column) && 
                 ret.getTableName()!=null &&
                 ( ret.getTableName().equals(table) ||
                   (sstTemp != null && ret.getTableName().equals(sstTemp.getAlias()))))
             {
                return ret;
            }
        }
        return null;
    }
    
    /**
     * Given a table name, get all the columns mapped to that table 
     *
     * @param table The name of the table used in the SqlStatement
     * @return Vector This vector will be a grouping of SqlStatementColumn objects
    */
    
     public Vector getColumnsForTable(String table) {
         
         Vector v = new Vector();
         Enumeration e = getColumns().elements();
        
         // Collect the columns that are unqualified or qualified with the given table
         while (e.hasMoreElements()) {
             SqlStatementColumn ret = (SqlStatementColumn)e.nextElement();
             // Unlike getSqlStatementColumn, this includes columns with a null table name and does
             // not consult aliases.
             if ( ret.getTableName()==null || ret.getTableName().equals(table))
             {
                v.addElement(ret);
            }
        }
        return v;
    }
}
