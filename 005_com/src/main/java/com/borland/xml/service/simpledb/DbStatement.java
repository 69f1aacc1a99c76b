/*
 * Builds a SQL select statement for one table piece by piece. askColumn collects the selected
 * columns without duplicates, the where methods append conditions joined by and or or, and getSql
 * assembles the text. Once an SQL string is set, through the constructor or setSql, getSql returns
 * it verbatim and askColumn and the where methods do nothing. whereString quotes its value, while
 * where appends the value exactly as given.
 */
package com.borland.xml.service.simpledb;

import java.util.HashSet;
import java.util.Set;

public class DbStatement {
  private HashSet columns;
  private StringBuffer select;
  private String tableName;
  private StringBuffer where;
  /**
   * Joiner for the next condition: true gives and, false gives or. reset sets it to true, so a new
   * builder joins with and.
   */
  private boolean and = false;
  private String sql = null;

  public DbStatement() {
    reset();
  }

  /**
   * Does not call reset, so the column set and both buffers stay null; every method that uses them
   * returns first when sql is non-null.
   */
  public DbStatement(String sql) {
    setSql(sql);
  }

  public void reset() {
    this.columns = new HashSet();
    this.select  = new StringBuffer(256);
    this.where = new StringBuffer(64);
    this.and     = true;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public void setSql(String sql) {
    this.sql = sql;
  }

  public String getSql() {
    if(sql != null)
      return sql;

    StringBuffer sb = new StringBuffer(select.length() + where.length() + 64);
    // With no columns asked for, the statement selects *. For example, askColumn("A"),
    // askColumn("B") and whereEq("ID","5") on table T give select A, B from T where ID=5.
    sb.append("select ").append((select.length() == 0) ? "*" : select.toString());
    sb.append(" from ").append(tableName);
    if(where.length() > 0)
      sb.append(" where ").append(where.toString());

    return sb.toString();
  }

  public void askColumn(String columnName) {
    if(sql != null)
      return;

    // Duplicate names are skipped, so each column appears once in the select list; the comparison
    // is case-sensitive string equality.
    if(columns.contains(columnName))
      return;

    columns.add(columnName);
    if(select.length() > 0)
      select.append(", ");

    select.append(columnName);
  }

  public Set getColumns() {
    return this.columns;
  }

  public void useAnd() {
    this.and = true;
  }
  public void useOr() {
    this.and = false;
  }

  public void where(String columnName, String value, String operator) {
    if(sql != null)
      return;

    // A separator goes before every condition except the first, using the and/or choice current at
    // this call. So calling useOr before the second condition gives c1 or c2.
    if(where.length() > 0)
      where.append((and) ? " and " : " or ");

    where.append(columnName).append(operator).append(value);
  }

  public void whereString(String columnName, String value, String operator) {
    if(sql != null)
      return;

    if(where.length() > 0)
      where.append((and) ? " and " : " or ");

    where.append(columnName).append(operator);
    appendQuoted(value);
  }

  /**
   * Wraps the value in single quotes and doubles each embedded quote, so it's becomes 'it''s'.
   * String.valueOf turns a null value into the text null, which is then quoted.
   */
  private void appendQuoted(String value) {
    String s = String.valueOf(value);
    where.append('\'');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\'')
        where.append('\'');
      where.append(c);
    }
    where.append('\'');
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  //
  // convenience methods
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////

  public void whereEq(String columnName, String value) {
    where(columnName, value, "=");
  }

  public void whereEqString(String columnName, String value) {
    whereString(columnName, value, "=");
  }

  public void whereNotEq(String columnName, String value) {
    where(columnName, value, "<>");
  }

  public void whereNotEqString(String columnName, String value) {
    whereString(columnName, value, "<>");
  }

  public void whereGt(String columnName, String value) {
    where(columnName, value, ">");
  }

  public void whereGtEq(String columnName, String value) {
    where(columnName, value, ">=");
  }

  public void whereLt(String columnName, String value) {
    where(columnName, value, "<");
  }

  public void whereLtEq(String columnName, String value) {
    where(columnName, value, "<=");
  }

} // end of DbStatement
