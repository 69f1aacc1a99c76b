package com.klg.jclass.chart.model.impl;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 *
 * An abstract class which holds the information describing data binding 
 * between an underlying ResultSet and a ResultSetDataSet.  This information
 * needs to describe how the ResultSet data translates into the corresponding chart data.
 * <p>
 * Two types of binding are supported, column-based or row-based.
 * <p>
 * 
 * In the column-based case, the binding information describes how each column of a data set
 * corresponds to data in the chart data set.  Each data series in the chart is represented by a set of columns.
 * One of these columns contains the Y values for the series, the other columns can be used
 * as substitute Y-values or in the formatting of item labels and/or image map URLs and Extras.
 * <p>
 * For example, consider the result set "testdb":
 * <pre>
 * ------------------------------------------------------------------------------------------------------------------------------
 * | GROUP_ID |  GROUP_LABEL    | SERIES_ID |  SERIES_LABEL           | YEAR | COST      | LABOR_COST | MATERIAL_COST | LINK |
 * ------------------------------------------------------------------------------------------------------------------------------
 * | 1        |  Betterton      | 1         |  Dental Insurance       | 1993 | 140,000   | 140,000    | 0             |      | 
 * | 1        |  Betterton      | 1         |  Dental Insurance       | 1994 | 127,500   | 127,500    | 0             |      | 
 * | 1        |  Betterton      | 1         |  Dental Insurance       | 1995 | 156,000   | 156,000    | 0             |      | 
 * | 1        |  Betterton      | 2         |  Nurses                 | 1993 | 190,000   | 190,000    | 0             |      | 
 * | 1        |  Betterton      | 2         |  Nurses                 | 1994 | 173,000   | 173,000    | 0             |      | 
 * | 1        |  Betterton      | 2         |  Nurses                 | 1995 | 211,600   | 211,600    | 0             |      | 
 * | 1        |  Betterton      | 3         |  Emergency Preparedness | 1993 | 200,000   | 200,000    | 0             |      | 
 * | 1        |  Betterton      | 3         |  Emergency Preparedness | 1994 | 182,000   | 182,000    | 0             |      | 
 * | 1        |  Betterton      | 3         |  Emergency Preparedness | 1995 | 222,800   | 222,800    | 0             |      | 
 * | 1        |  Betterton      | 4         |  Health Screening       | 1993 | 60,000    | 60,000     | 0             |      | 
 * | 1        |  Betterton      | 4         |  Health Screening       | 1994 | 54,600    | 54,600     | 0             |      | 
 * | 1        |  Betterton      | 4         |  Health Screening       | 1995 | 66,800    | 66,800     | 0             |      | 
 * | 2        |  The Island     | 1         |  Dental Insurance       | 1993 | 180,000   | 180,000    | 0             |      | 
 * | 2        |  The Island     | 1         |  Dental Insurance       | 1994 | 163,800   | 163,800    | 0             |      | 
 * | 2        |  The Island     | 1         |  Dental Insurance       | 1995 | 200,400   | 200,400    | 0             |      | 
 * | 2        |  The Island     | 2         |  Nurses                 | 1993 | 210,000   | 210,000    | 0             |      | 
 * | 2        |  The Island     | 2         |  Nurses                 | 1994 | 191,100   | 191,100    | 0             |      | 
 * | 2        |  The Island     | 2         |  Nurses                 | 1995 | 233,800   | 233,800    | 0             |      | 
 * | 2        |  The Island     | 4         |  Health Screening       | 1994 | 42,000    | 42,000     | 0             |      | 
 * | 2        |  The Island     | 4         |  Health Screening       | 1995 | 51,400    | 51,400     | 0             |      | 
 * ------------------------------------------------------------------------------------------------------------------------------
 * </pre>
 * 
 * A column-based binding between database test and a line chart model could be described using
 * the following AbstractResultSetBinding attributes:
 * <ul>
 * <li>col_xColumnName = "Year"
 * <li>col_seriesColumnNames = "COST","LABOR_COST","MATERIAL_COST"
 * <li>col_seriesLabels = { "Cost", "Labor Cost", "Material Cost" }
 * <li>col_imageMapURLFormatStrings = { null, null, "/products/MaterialCosts?Year={02}&LaborCost={03}&SeriesId={4}" }
 * <li>col_imageMapURLColumnNames = { null, null, { "YEAR", "LABOR_COST", "SERIES_ID" }
 * </ul>
 * <p>
 * Some restrictions apply to the ResultSet if column-based binding is used in its creation:
 * <ul>
 * <li>The ResultSet must be populated, in data_point-order, with one record per data_point.
 * <li>Each data series in the resulting chart model may be represented by more than one column 
 * in the ResultSet.  All the records representing data for a given series must be grouped together
 * in the ResultSet after the deletion of break columns (see next bullet point).
 * <li>When multiple data series are represented in the ResultSet, their corresponding data_points <b>must</b>
 * be interleaved such that all of the data_points' x values, when grouped together, are in data_point-order.  
 * For example, the following two series are interleaved, where series A has breaks
 * in data_point whereas series B does not, and data_point is in sequence:
 * <pre> 
 * ------- SERIES A ------   ------- SERIES B ------
 * X-VALUE  Y-VALUE  YEAR    X-VALUE  Y-VALUE  YEAR
 * 1        5        break   1        3        1990
 * 2        8        break   2        4        1991    Ok: interleaved data points in x order
 * 5        10       1993    3        5        1992
 * 2        7        break   4        1        1993
 * 8        2        1993    
 * </pre>
 * <li>The XColumnName attribute need not be set.  In this case, the x value of the data set will be a one-based index of each data_point in the series.  
 * In this case each row in the provided result set will be assigned to a new x value.
 * <li>A label column for the X values (XLabelColumnName) may be specified. 
 * </ul>
 * <p>
 * In the row-based case, a single result set column represents a single series for a particular data_point 
 * contain the data for one or more series. The binding information describes how each row in the ResultSet
 * corresponds to data in the chart data set.  
 * <p>
 * For example, consider the result set "bindtest":
 * <pre>
 * ----------------------------------------------------------------------------------------------
 * | GROUP_ID |  GROUP_LABEL    | DENTAL | NURSES | EMERGENCY_PREPAREDNESS | HEALTH_SCREENING |
 * ----------------------------------------------------------------------------------------------
 * | 1        |  Betterton      | 1993   |140,000 | 190,000                | 200,000          |
 * | 1        |  Betterton      | 1994   |127,500 | 173,000                | 182,000          | 
 * | 1        |  Betterton      | 1995   |156,000 | 211,600                | 222,800          | 
 * | 2        |  The Island     | 1993   |180,000 | 210,000                |                  | 
 * | 2        |  The Island     | 1994   |163,800 | 191,100                | 42,000           | 
 * | 2        |  The Island     | 1995   |200,400 | 233,800                | 51,400           | 
 * ----------------------------------------------------------------------------------------------
 * </pre>
 * <p>
 * 
 * This row-based binding between database test and a line chart model could be described using
 * the following AbstractResultSetBinding attributes:
 * <ul>
 * <li> row_seriesColumnNames = { "Dental", "Nurses", "Emergency Preparedness", "Health Screening" }
 * <li> row_seriesLabelFormatString = "{03} ({01})" 
 * <li> row_seriesLabelColumnNames = {"Dental", "GROUP_LABEL"}
 * <li> row_xColumnName = "Year"
 * <li> row_xLabelColumnName = "Year"
 * <li> row_yColumnName = null
 * </ul>
 * 
 * Column names that do not exist in the ResultSet are dropped when the binding is created.
 */ 

public abstract class AbstractResultSetBinding implements Serializable {
    
  
   /**
    * Mode flag: false after the column-based constructors, true after the row-based ones. Only the
    * field group for that mode is filled; the other group keeps its null defaults.
    */
   protected boolean rowOrColumn = false;
 
   /**
    * The column-name checks below were made against this ResultSet's metadata, so the stored names
    * are known to exist only in this instance.
    */
   protected ResultSet sourceResultSet;
   
   // Column-based binding variables
  
   protected String col_xColumnName;
   /**
    * Like the X column, this stays null when the given name is null or not reported by the
    * metadata.
    */
   protected String col_xLabelColumnName;
   /**
    * A filtered copy: unknown names removed, order kept. After removal its size and indices can
    * differ from col_seriesLabels and the per-series format lists, which are stored as given.
    */
   protected List<String> col_seriesColumnNames;
   protected List<String> col_seriesLabels;
   protected List<String> col_imageMapURLFormatStrings;
   /**
    * One inner list per series. Each inner list is filtered, but the outer list keeps its length,
    * so outer index i still belongs to series i.
    */
   protected List<List<String>> col_imageMapURLColumnNames;
   protected List<String> col_imageMapExtraFormatStrings;
   protected List<List<String>> col_imageMapExtraColumnNames;
   protected List<String> col_legendImageMapURLStrings;
   protected List<String> col_legendImageMapExtraStrings;
   
   // Row-based binding variables
   
   protected List<String> row_seriesColumnNames;
   /**
    * Stored as given. Only the column-name list that goes with it is filtered.
    */
   protected String row_seriesLabelFormatString;
   protected List<String> row_seriesLabelColumnNames;
   protected String row_xColumnName;
   protected String row_xLabelColumnName;
   /**
    * Null when not given or not found in the ResultSet.
    */
   protected String row_yColumnName;   
   protected String row_imageMapURLFormatString;
   protected List<String> row_imageMapURLColumnNames;
   protected String row_imageMapExtraFormatString;
   protected List<String> row_imageMapExtraColumnNames;
   protected String row_legendImageMapURLFormatString;
   protected List<String> row_legendImageMapURLColumnNames;
   protected String row_legendImageMapExtraFormatString;
   protected List<String> row_legendImageMapExtraColumnNames;
   
   /**
    * Every column name the metadata reports, stored as both key and value and used only as a
    * membership test. Lookups are exact and case-sensitive, so "Year" does not match a column
    * reported as "YEAR".
    */
   protected Hashtable<String,String> columnNameHash;
    
   /**
    * Create an AbstractResultSetBinding object with the default configuration for the specified <CODE>ResultSet</CODE>. 
    * The given column names are checked for validity before being set with the newly-created AbstractResultSetBinding object. 
    * The <CODE>ResultSet</CODE> specified must not be <CODE>null</CODE>.
    * 
    * @param rs 				- the input ResultSet
    * @param xColumnName 		- values from this column of the result set will be used to populate the X-values of each series.
    * @param xLabelColumnName 	- values from this column of the result set will be used to populate the X-labels of each series.
    * @param seriesColumnNames 	- a list of column names representing series within this ResultSet.
    * @param seriesLabels 		- a list of labels for each of the series.  The size must match the seriesColumnNames size.
    *
    * @throws
    *	SQLException                 - if the ResultSet metadata cannot be read
    */      
   public AbstractResultSetBinding(ResultSet rs, String xColumnName, String xLabelColumnName, List<String> seriesColumnNames, List<String> seriesLabels)
	 throws SQLException {
	   // Same as the full column-based form with all six image-map and legend arguments null.
	   this(rs, xColumnName, xLabelColumnName, seriesColumnNames, seriesLabels, null,null,null,null,null,null);
   }  
      
   /**
    * Create an AbstractResultSetBinding object for the specified <CODE>ResultSet</CODE>. 
    * The given column names are checked for validity before being set with the newly-created AbstractResultSetBinding object. 
    * The <CODE>ResultSet</CODE> specified must not be <CODE>null</CODE>.
    * 
    * @param rs 				- the input ResultSet
    * @param xColumnName 		- values from this column of the result set will be used to populate the X-values of each series.
    * @param xLabelColumnName 	- values from this column of the result set will be used to populate the X-labels of each series.
    * @param seriesColumnNames 	- a list of column names representing series within this ResultSet.
    * @param seriesLabels 		- a list of labels for each of the series.  The size must match the seriesColumnNames size.
    * @param imageMapURLFormatStrings 		- a list of format strings for the URL's of each item.  May be null.  Style: {number} or {columnName}. Can be customized through subclasses. 
    * @param imageMapURLColumnNames 		- a list of lists of column names used in the creation of the URLs.  Can be customized through subclasses. 
    * @param imageMapExtraFormatStrings		- a list of format strings for the URL extra values of each item.  May be null.   Style: {number} or {columnName}. Can be customized through subclasses. 
    * @param imageMapExtraColumnNames 		- a list of lists of column names used in the cretion of the URL extras.  Can be customized through subclasses. 
    * @param legendImageMapURLStrings	 		- a list of legend URLs.  Can be customized through subclasses.    
    * @param legendImageMapExtraStrings  		- a list of legend extras.  Can be customized through subclasses. 
    * 
    * @throws
    *	SQLException                 - if the ResultSet metadata cannot be read
    */  
   public AbstractResultSetBinding(ResultSet rs, String xColumnName, String xLabelColumnName, 
			           List<String> seriesColumnNames, List<String> seriesLabels,
			           List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames,
			           List<String> imageMapExtraFormatStrings, List<List<String>> imageMapExtraColumnNames,
			           List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings)
	 throws SQLException {
	  
	  // Column-based mode. The row_ fields stay null.
	  rowOrColumn = false;
	  
	  sourceResultSet = rs;
	  // A null rs throws NullPointerException here, and unreadable metadata throws SQLException.
	  // In both cases no binding object is produced.
	  ResultSetMetaData rsMeta = sourceResultSet.getMetaData();
	      
	  // Must run before any checkColumnName call. While columnNameHash is still null, every name
	  // counts as missing and is silently dropped.
	  buildColumnNameTable(rsMeta);
	  
	  // A null or unknown X column leaves col_xColumnName null instead of raising an error.
	  if (checkColumnName(xColumnName)) {
	     col_xColumnName = xColumnName;
	  }
	  
	  if (checkColumnName(xLabelColumnName)) {
	     col_xLabelColumnName = xLabelColumnName;
	  }
	  
	  // Unknown names are dropped. For example {"COST","BOGUS","MATERIAL_COST"} becomes
	  // {"COST","MATERIAL_COST"}.
	  col_seriesColumnNames = checkColumnNames(seriesColumnNames);
	  // Labels are not filtered. With the example above, the labels {"Cost","Labor Cost","Material
	  // Cost"} now pair by index as COST→"Cost" and MATERIAL_COST→"Labor Cost".
	  col_seriesLabels = seriesLabels;
	  // Format strings are stored unchecked. Only the column-name lists that feed them are
	  // filtered.
	  col_imageMapURLFormatStrings = imageMapURLFormatStrings;
	  // A null argument stays null. Otherwise each inner list loses its unknown names while the
	  // outer length is kept.
	  col_imageMapURLColumnNames = checkColumnNameLists(imageMapURLColumnNames);
	  col_imageMapExtraFormatStrings = imageMapExtraFormatStrings;
	  col_imageMapExtraColumnNames = checkColumnNameLists(imageMapExtraColumnNames);
	  col_legendImageMapURLStrings = legendImageMapURLStrings;
	  col_legendImageMapExtraStrings = legendImageMapExtraStrings;
   }
   
   
   

   /**
    * Create an AbstractResultSetBinding object for the specified <CODE>ResultSet</CODE>. 
    * The given column names are checked for validity before being set with the newly-created AbstractResultSetBinding object. 
    * Note that the <CODE>ResultSet</CODE> specified cannot be <CODE>null</CODE>.
    * 
    * @param rs 				- the input ResultSet
    * @param seriesColumnNames 				- a list of column names representing series within this ResultSet.
    * @param seriesLabelFormatString 		- a string dictating how series labels will be formatted.  May be null.  Can be customized through subclasses. 
    * @param seriesLabelColumnNames 		- a list of column names used in the creation of series labels.
    * @param xColumnName 					- values from this column of the result set will be used to populate the X-values of each series.
    * @param xLabelColumnName 				- values from this column of the result set will be used to populate the X-labels of each series.
    * @param yColumnName 					- values from this column of the result set will be used to populate the Y-values of each point.
   * 
    * @throws
    *	SQLException                 - if the ResultSet metadata cannot be read
    */     
   public AbstractResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
			           String xColumnName, String xLabelColumnName, String yColumnName)
	 throws SQLException {
	 // Same as the full row-based form with the eight image-map and legend arguments null.
	 this(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, xColumnName, xLabelColumnName, yColumnName,
		  null,null,null,null,null,null,null,null);
   }
   
   
   
   
   /**
    * Create an AbstractResultSetBinding object for the specified <CODE>ResultSet</CODE>. 
    * The given column names are checked for validity before being set with the newly-created AbstractResultSetBinding object. 
    * Note that the <CODE>ResultSet</CODE> specified cannot be <CODE>null</CODE>.
    * 
    * @param rs 				- the input ResultSet
    * @param seriesColumnNames 				- a list of column names representing series within this ResultSet.
    * @param seriesLabelFormatString 		- a string dictating how series labels will be formatted.  May be null.  Can be customized through subclasses. 
    * @param seriesLabelColumnNames 		- a list of column names used in the creation of series labels.
    * @param xColumnName 					- values from this column of the result set will be used to populate the X-values of each series.
    * @param xLabelColumnName 				- values from this column of the result set will be used to populate the X-labels of each series.
    * @param yColumnName 					- values from this column of the result set will be used to populate the Y-values of each point.
    * @param imageMapURLFormatString 		- a format string for the URL's of each item.  May be null.  Can be customized through subclasses. 
    * @param imageMapURLColumnNames 		- a list of column names used in the creation of the URLs.  Can be customized through subclasses. 
    * @param imageMapExtraFormatString 		- a format string for the URL extra values of each item.  May be null.  Can be customized through subclasses. 
    * @param imageMapExtraColumnNames 		- a list of column names used in the cretion of the URL extras.  Can be customized through subclasses. 
    * @param legendImageMapURLFormatString  - a format string for the legend's URL's.  May be null.  Can be customized through subclasses. 
    * @param legendImageMapURLColumnNames   - a list of column names used in the cretion of the legend URL's.  Can be customized through subclasses.
    * @param legendImageMapExtraFormatString - a format string for the legend's URL extras.  May be null.  Can be customized through subclasses. 
    * @param legendImageMapExtraColumnNames - a list of column names used in the cretion of the legend URL extras.  Can be customized through subclasses.
    * 
    * @throws
    *	SQLException                 - if the ResultSet metadata cannot be read
    */  
   public AbstractResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
			           String xColumnName, String xLabelColumnName, String yColumnName,
			           String imageMapURLFormatString, List<String> imageMapURLColumnNames, 
			           String imageMapExtraFormatString, List<String> imageMapExtraColumnNames,
			           String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames,
			           String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames)
	 throws SQLException {
	 
	 sourceResultSet = rs;
	 // Row-based mode. The col_ fields stay null.
	 rowOrColumn = true;
	 ResultSetMetaData rsMeta = sourceResultSet.getMetaData();
	 
	 // Must come before the checks below. Without the table, every name would be dropped.
	 buildColumnNameTable(rsMeta);
	 
	 // series column names not present in the result set are dropped
	 row_seriesColumnNames = checkColumnNames(seriesColumnNames);
	 row_seriesLabelFormatString = seriesLabelFormatString;
	 // Filtered like the series names. The format string is kept as given, so it may still refer
	 // to columns this list no longer holds.
	 row_seriesLabelColumnNames = checkColumnNames(seriesLabelColumnNames);
	 // Each single-column argument is kept only if the ResultSet has that column. Otherwise the
	 // field stays null.
	 if (checkColumnName(xColumnName)) {
	    row_xColumnName = xColumnName;
	 }
	 if (checkColumnName(xLabelColumnName)) {
	    row_xLabelColumnName = xLabelColumnName;
	 }
	 if (checkColumnName(yColumnName)) {
	    row_yColumnName = yColumnName;
	 }
	 // Format strings are stored unchecked. Only their column lists are filtered.
	 row_imageMapURLFormatString = imageMapURLFormatString;
	 row_imageMapURLColumnNames = checkColumnNames(imageMapURLColumnNames);
	 row_imageMapExtraFormatString = imageMapExtraFormatString;
	 row_imageMapExtraColumnNames = checkColumnNames(imageMapExtraColumnNames);
	 row_legendImageMapURLFormatString = legendImageMapURLFormatString;
	 row_legendImageMapURLColumnNames = checkColumnNames(legendImageMapURLColumnNames);
	 row_legendImageMapExtraFormatString = legendImageMapExtraFormatString;
	 row_legendImageMapExtraColumnNames = checkColumnNames(legendImageMapExtraColumnNames);
	 
   } // constructor
   
   
   
   
   /**
    * Rebuilds the name table from scratch and replaces any earlier one. JDBC numbers columns from
    * 1 to getColumnCount(), hence the loop bounds. Duplicate names collapse into one entry. A
    * ResultSet with zero columns gives an empty table, so every later check fails.
    */
   protected void buildColumnNameTable(ResultSetMetaData rsMeta) throws SQLException {
      columnNameHash = new Hashtable<String,String>();
      int count = rsMeta.getColumnCount();
      
      for (int i = 1; i <= count; i++) {
		 String columnName = rsMeta.getColumnName(i);
		 columnNameHash.put(columnName,columnName);
      } 
   }

   /**
    * Null in gives null out rather than an empty list, so "not given" stays distinct from "all
    * dropped". The result is a new Vector and the argument is not modified. Example:
    * {{"YEAR","BOGUS","SERIES_ID"}, null} becomes {{"YEAR","SERIES_ID"}, null}. The outer length
    * is kept, and a null inner list stays null.
    */
   protected List<List<String>> checkColumnNameLists(List<List<String>> columnNameLists) {
   
	  if (columnNameLists == null) {
		 return null;
	  }
      Vector<List<String>> newColumnNameLists = new Vector<List<String>>();
      
      for (List<String> columnNames : columnNameLists) {
		 List<String> checkedColumnNames = checkColumnNames(columnNames);
		 newColumnNameLists.add(checkedColumnNames);
      }
      return newColumnNameLists;
   }

   /**
    * Returns a new list holding only the names that pass checkColumnName, in their original order
    * and with duplicates kept. A null argument returns null. A list with no known names returns an
    * empty list.
    */
   protected List<String> checkColumnNames(List<String> columnNames) {
      if (columnNames == null) {
		 return null;
      }
      List<String> newNameList = new Vector<String>();
      for (String name : columnNames) {
		 if (checkColumnName(name)) {
		    newNameList.add(name);
		 }
      }
      return newNameList;
   }

   
   /**
    * True only when the name is non-null, the table has been built, and the name is a key in it.
    */
   protected boolean checkColumnName(String columnName) {
      return ((columnName != null) && (columnNameHash != null) && (columnNameHash.get(columnName) != null));
   }

}
