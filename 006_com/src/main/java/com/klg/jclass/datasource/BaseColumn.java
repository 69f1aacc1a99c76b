package com.klg.jclass.datasource;

import java.io.Serializable;
import java.sql.Types;

/**
* Utility class implementing the ColumnModel interface.
* <P>
* The utility wraps JDBC column information and allows you to create a ColumnModel.
* 
* @see ColumnModel
*/
public class BaseColumn implements ColumnModel, Serializable {

  static final long serialVersionUID = 757537678176189885L;

  /**
   * Marks a meta type that has not been chosen yet. getMetaColumnType then derives one from the
   * JDBC type.
   */
  protected static final int NOT_SET = -999;

  protected String        name = null, table = null, catalog = null, schema = null, label = null, typeName = "OTHER";
  protected String        identifier, columnClassName;
  /**
   * type and typeName both start as OTHER. isNullable starts at 0 and isReadOnly at false until
   * set.
   */
  protected int           type = Types.OTHER, displayWidth = 25, precision = 5, scale = 5, isNullable, metaType = NOT_SET;
  protected boolean       isCurrency = false, isReadOnly, isAutoIncrement = false, isCaseSensitive = false,
                          isSearchable = true, isDefinitelyWritable = true, isSigned = false, isWritable = true;

  /**
  * Construct a column object
  */
  public BaseColumn() {
  }

  /**
   * The meta type is set directly while the JDBC type stays OTHER, so getMetaColumnType never
   * derives a value for this column.
   */
  public BaseColumn(String columnName, int nativeColumnType) {
     setColumnName(columnName);
     setMetaColumnType(nativeColumnType);
  }
  /**
  * Returns the column's meta type; if none was set, it is derived from the column's JDBC type ( java.sql.Types ).
  */
  public int getMetaColumnType() {
    // Derived once and then cached. A later setColumnType does not change the meta type unless it
    // is reset to NOT_SET.
    if ( metaType == NOT_SET ) {
       setMetaColumnTypeFromSqlType(getColumnType());
    }
    return metaType;
  }


  /*
  * Returns true if the column type is TIMESTAMP, DATE or TIME
  * (including the legacy type codes 9, 10 and 11).
  */
  public boolean isTimeDate() {
    // Checks the JDBC type only, not the meta type.
    if (type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP ||
        type == 9 || type == 10 || type == 11)
    {
      return true;
    }
    else{
      return false;
    }

  }

//
// Interface ColumnModel methods
//
  /**
  * Get a column's table catalog name.
  */
  public String getCatalogName(){
    return catalog;
  }

  /**
  * Returns the column's maximum display width in characters.
  */
  public int    getColumnDisplaySize(){
    return displayWidth;
  }

  /**
  * Returns the suggested name for use in printouts and displays.
  */
  public String getColumnLabel(){
    // Falls back to the name when no label is set. The result is null if neither is set.
    return label != null ? label : name;
  }

  /**
  * Returns the driver/database defined column name.
  */
  public String getColumnName(){
    return name;
  }

  /**
  * Returns the JDBC data type as defined by the java.sql.Types class.
  */
  public int    getColumnType(){
    return type;
  }

  /**
  * Returns the database specific data type name.
  */
  public String getColumnTypeName(){
    return typeName;
  }

  /**
  * Returns the column's precision.
  */
  public int getPrecision(){
    return precision;
  }

  /**
  * Returns the column's scale.
  */
  public int getScale(){
    return scale;
  }

  /**
  * Returns the column's table schema name.
  */
  public String getSchemaName(){
    return schema;
  }

  /**
  * Returns the column's table name.
  */
  public String getTableName(){
    return table;
  }

  /**
  * Returns true if the column provides auto-incrementing values.
  */
  public boolean isAutoIncrement(){
    return isAutoIncrement;
  }

  /**
  * Returns true if the column values are case-sensitive.
  */
  public boolean isCaseSensitive(){
    return isCaseSensitive;
  }

  /**
  * Returns true if the columns represents a currency value.
  */
  public boolean isCurrency(){
    return isCurrency;
  }

  /**
  * Returns true if the column is definitely writable.
  */
  public boolean isDefinitelyWritable(){
    return isDefinitelyWritable;
  }

  /**
  * Returns the nullable indicator.
  */
  public int isNullable(){
    return isNullable;
  }

  /**
  * Returns true if the column is read only.
  */
  public boolean isReadOnly(){
    return isReadOnly;
  }

  /**
  * Returns true if the column values are searchable.
  */
  public boolean isSearchable(){
    return isSearchable;
  }

  /**
  * Returns true if the column type is signed.
  */
  public boolean isSigned(){
    return isSigned;
  }

  /**
  * Returns true if the column is writable.
  */
  public boolean isWritable(){
    return isWritable;
  }


  /**
  * Returns the column identifier. The column identifier will be used inside the DataSource to make distinction between
  * similar column names. This can become practical when doing joins between tables which contain columns with the same
  * name but which have different data.
  * @see #getColumnName
  */
  public String getIdentifier(){
    // Falls back to the column name. Two columns with the same name and no identifier therefore
    // collide in BaseMetaData.addColumn.
    return identifier == null ? getColumnName() : identifier;
  }

  /**
  * Returns the column Java Class name. The column class name is the Java class which can be used to hold the data.
  */
  public String getColumnClassName(){
    return columnClassName;
  }

  /**
   * Overrides any derived value. Passing NOT_SET (-999) makes the next getMetaColumnType derive it
   * again.
   */
  public void setMetaColumnType(int metaType){
    this.metaType = metaType;
  }

  /**
   * Takes a java.sql.Types code. Only metaType is written, and the stored JDBC type is left
   * unchanged.
   */
  public void setMetaColumnTypeFromSqlType(int type ) {

    // Several SQL types share one code, such as FLOAT with DOUBLE and INTEGER with SMALLINT and
    // TINYINT. REAL gets its own code. Any type not listed ends up as 1010.
    switch ( type ) {
      case java.sql.Types.BIT:
        metaType = 1000;
        break;
      case java.sql.Types.DATE:
        metaType = 1001;
        break;
      case java.sql.Types.FLOAT:
      case java.sql.Types.DOUBLE:
        metaType = 1002;
        break;
      case java.sql.Types.REAL:
        metaType = 1003;
        break;
      case java.sql.Types.INTEGER:
      case java.sql.Types.SMALLINT:
      case java.sql.Types.TINYINT:
        metaType = 1004;
        break;
      case java.sql.Types.DECIMAL:
      case java.sql.Types.NUMERIC:
        metaType = 1006;
        break;
      case java.sql.Types.BIGINT:
        metaType = 1007;
        break;
      case java.sql.Types.TIME:
        metaType = 1008;
        break;
      case java.sql.Types.TIMESTAMP:
        metaType = 1009;
        break;
      case java.sql.Types.BINARY:
      case java.sql.Types.LONGVARBINARY:
      case java.sql.Types.VARBINARY:
        metaType = 1013;
        break;
      case java.sql.Types.CHAR:
      case java.sql.Types.LONGVARCHAR:
      case java.sql.Types.VARCHAR:
        metaType = 1005;
        break;
      case java.sql.Types.BLOB:
      case java.sql.Types.CLOB:
      case java.sql.Types.DATALINK:
      case java.sql.Types.DISTINCT:
      case java.sql.Types.JAVA_OBJECT:
      case java.sql.Types.NULL:
      case java.sql.Types.OTHER:
      case java.sql.Types.REF:
      case java.sql.Types.STRUCT:
      default:
        metaType = 1010;
        break;
    }
  }

  public void setCatalogName(String catalogName){
    catalog = catalogName;
  }

  public void setColumnDisplaySize(int size){
    displayWidth = size;
  }

  public void setColumnLabel(String name){
    label = name;
  }

  public void setColumnName(String name){
    this.name = name;
  }

  /**
   * Does not touch metaType. Once a meta type is cached, it keeps its old value.
   */
  public void setColumnType(int type){
    this.type = type;
  }

  public void setColumnTypeName(String typeName){
    this.typeName = typeName;
  }

  public void setPrecision(int precision){
    this.precision = precision;
  }

  public void setScale(int scale){
    this.scale = scale;
  }

  public void setSchemaName(String schemaName){
    schema = schemaName;
  }

  public void setTableName(String tableName){
    table = tableName;
  }

  public void setAutoIncrement(boolean isAutoIncrement){
    this.isAutoIncrement = isAutoIncrement;
  }

  public void setCaseSensitive(boolean isCaseSensitive){
    this.isCaseSensitive = isCaseSensitive;
  }

  public void setCurrency(boolean isCurrency){
    this.isCurrency = isCurrency;
  }

  public void setDefinitelyWritable(boolean isDefinitelyWritable){
    this.isDefinitelyWritable = isDefinitelyWritable;
  }

  public void setNullable(int isNullable){
    this.isNullable = isNullable;
  }

  public void setReadOnly(boolean isReadOnly){
    this.isReadOnly = isReadOnly;
  }

  public void setSearchable(boolean isSearchable){
    this.isSearchable = isSearchable;
  }

  public void setSigned(boolean isSigned){
    this.isSigned = isSigned;
  }

  public void setWritable(boolean isWritable){
    this.isWritable = isWritable;
  }

  public void setColumnClassName(String columnClassName) {
    this.columnClassName = columnClassName;
  }

  public void setIdentifier(String identifier){
    this.identifier = identifier;
  }
}
