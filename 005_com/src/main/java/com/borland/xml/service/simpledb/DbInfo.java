/*
 * Holds the settings for one generation run: JDBC driver class and URL, table name, document type
 * and package name. It also holds the two class names that generateClasses fills in, and a map of
 * column names. Callers fill it through the setters. JdbcXml.createDtd then replaces the contents
 * of the column map, and generateDbAgent reads everything back.
 */
package com.borland.xml.service.simpledb;

import java.util.HashMap;
import java.util.Map;

public class DbInfo {
  private String driver    = "";
  private String url       = "";
  private String tableName = "";
  private String tableClass = "";
  private String docType  = "";
  private String docTypeClass = "";
  private String packageName = "";
  /**
   * Keys are database column names and values are attribute names. addColumn stores a name as its
   * own value, while createDtd clears the map and refills it with normalized names as values.
   */
  private HashMap columns   = new HashMap(); //map a db column name to attribute name

  public DbInfo() {
  }

  public void setDriver(String driver) {
    this.driver = driver;
  }

  public String getDriver() {
    return this.driver;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return this.url;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return this.tableName;
  }

  public void setTableClass(String tableClass) {
    this.tableClass = tableClass;
  }

  public String getTableClass() {
    return this.tableClass;
  }

  public void setDocType(String docType) {
    this.docType = docType;
  }

  public String getDocType() {
    return this.docType;
  }

  public void setDocTypeClass(String docTypeClass) {
    this.docTypeClass = docTypeClass;
  }

  public String getDocTypeClass() {
    return this.docTypeClass;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getPackageName() {
    return this.packageName;
  }

  public void addColumn(String columnName) {
    this.columns.put(columnName, columnName);
  }

  /**
   * Returns the field itself, so the clear and put calls in createDtd change what this object
   * holds.
   */
  public Map getColumns() {
    return this.columns;
  }
}
