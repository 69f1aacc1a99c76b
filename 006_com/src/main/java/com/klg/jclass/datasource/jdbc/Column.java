/*
 * Builds one column's description from JDBC ResultSetMetaData at a 1-based position, then matches
 * it against the columns of the parsed SQL statement. Each metadata attribute is read in its own
 * try block, so an attribute that the driver cannot report gets a fixed fallback and the other
 * attributes are still read. determineIdentifier needs the names set by the constructor. It
 * compares the result column's name and qualified table name with each statement column, and on a
 * match it sets the identifier to that statement column's alias.
 */
package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.BaseColumn;
import com.klg.jclass.datasource.util.SqlParser;
import com.klg.jclass.datasource.util.SqlStatementColumn;
import com.klg.jclass.datasource.util.SqlStatementTable;

import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Enumeration;

/**Internal class used by the JDBC driver to store column information.
* Not intended for developer use.
*/
public class Column extends BaseColumn {

    static final long serialVersionUID = 15861668727816170L;

	 /**
	  * Fallbacks when a call throws: names are null, display size 25, precision and scale 5, type
	  * Types.OTHER named "OTHER", nullable is columnNullable, writable, definitely-writable and
	  * searchable are true, and the remaining flags are false.
	  */
	 Column(ResultSetMetaData rsmd, int position) {
		 
		try {
	
			try {
				setCatalogName(rsmd.getCatalogName(position));
			} catch (Exception e) {
				setCatalogName(null);
			}
			try {
				setColumnDisplaySize(rsmd.getColumnDisplaySize(position));
			} catch (Exception e) {
				setColumnDisplaySize(25);
			}
			try {
				setColumnName(rsmd.getColumnName(position));
			} catch (Exception e) {
				setColumnName(null);
			}
			
			try {
				setColumnLabel(rsmd.getColumnLabel(position));			
			} catch (Exception e) {
				setColumnLabel(null);
			}
			
			try {
				setColumnType(rsmd.getColumnType(position));
			} catch (Exception e) {
				setColumnType(Types.OTHER);
			}
			
			try {
				setColumnTypeName(rsmd.getColumnTypeName(position));
			} catch (Exception e) {
				setColumnTypeName("OTHER");
			}
			try {
				setPrecision(rsmd.getPrecision(position));
			} catch (Exception e) {
				setPrecision(5);
			}
			try {
				setScale(rsmd.getScale(position));
			} catch (Exception e) {
				setScale(5);
			}
			try {
				setSchemaName(rsmd.getSchemaName(position));
			} catch (Exception e) {
				setSchemaName(null);
			}
			try {
				setTableName(rsmd.getTableName(position));
			} catch (Exception e) {
				setTableName(null);
			}
				
			try {
				setAutoIncrement(rsmd.isAutoIncrement(position));
			} catch (Exception e) {
				setAutoIncrement(false);
			}
				
			try {
				setCaseSensitive(rsmd.isCaseSensitive(position));
			} catch (Exception e) {
				setCaseSensitive(false);
			}
			try {
				setCurrency(rsmd.isCurrency(position));
			} catch (Exception e) {
				setCurrency(false);
			}
			try {
				setDefinitelyWritable(rsmd.isDefinitelyWritable(position));
			} catch (Exception e) {
				setDefinitelyWritable(true);
			}
			try {
				setNullable(rsmd.isNullable(position));
			} catch (Exception e) {
				setNullable(ResultSetMetaData.columnNullable);
			}
			try {
				setReadOnly(rsmd.isReadOnly(position));
			} catch (Exception e) {
				setReadOnly(false);
			}
			try {
				setSearchable(rsmd.isSearchable(position));
			} catch (Exception e) {
				setSearchable(true);
			}
			try {
				setSigned(rsmd.isSigned(position));
			} catch (Exception e) {
				setSigned(false);
			}
			try {
				setWritable(rsmd.isWritable(position));
			} catch (Exception e) {
				setWritable(true);
			}
	
			// This must run after the type block, because it derives the meta type from whatever
			// type was stored, which is Types.OTHER when getColumnType failed.
			setMetaColumnTypeFromSqlType(getColumnType());	
		} catch (Exception e) {
		}
	}

	 /**
	  * Walks the statement columns in order and stops at the first match; with no match the
	  * identifier is left unchanged. An alias match also replaces the column name, e.g. for
	  * "SELECT emp_no AS num" the result name "num" gives identifier "num" and column name
	  * "emp_no".
	  */
	 protected void determineIdentifier(SqlParser sp) {
		 boolean stop = false;
		for (Enumeration e=sp.getColumns().elements();e.hasMoreElements();) {
		 	SqlStatementColumn c = ((SqlStatementColumn)e.nextElement());
		 	c.getColumnName();
			if (c.getAlias().equals(getColumnName())) {
				 setIdentifier(c.getAlias());
				 setColumnName(c.getColumnName());
				 break;
			 }				 
			if (c.getColumnName().equals(getColumnName())) {
				// Compare the fully qualified table names of the result column and the statement column
				String s1 = "";
				String s2 = "";

				// Both sides join the non-empty parts as catalog.schema.table, so schema "hr" and
				// table "emp" with no catalog give "hr.emp". Names match only when the same parts
				// are present on both sides.
				s1 += (getCatalogName() != null && !getCatalogName().equals("")) ? getCatalogName() + "." : "";
				s1 += (getSchemaName() != null && !getSchemaName().equals("")) ? getSchemaName() + "." : "";
				s1 += (getTableName() != null && !getTableName().equals("")) ? getTableName() : "";
				
				s2 += (c.getCatalogName() != null && !c.getCatalogName().equals("")) ? c.getCatalogName() + "." : "";
				s2 += (c.getSchemaName() != null && !c.getSchemaName().equals("")) ? c.getSchemaName() + "." : "";
				s2 += (c.getTableName() != null && !c.getTableName().equals("")) ? c.getTableName() : "";
				
				if (s1.equals(s2)) {
					setIdentifier(c.getAlias());
					break;
				}
				else {
					// The qualified name may be a table alias used in the statement
					for (Enumeration ee=sp.getTables().elements();ee.hasMoreElements();) {
						SqlStatementTable t = (SqlStatementTable)ee.nextElement();
						if (s1.equals(t.getAlias())) {
							setIdentifier(c.getAlias());
							// The inner break only leaves the table loop, so this flag carries the
							// match out to stop the outer column loop.
							stop = true;
							break;
						}
					}
					
					if (stop) { break; }
					
				}

		 	} 

		}
	}
}
