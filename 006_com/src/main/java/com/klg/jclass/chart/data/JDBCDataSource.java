package com.klg.jclass.chart.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

/**
 * Builds chart arrays from a JDBC ResultSet, walking its rows forward exactly once.
 */
public class JDBCDataSource extends JCDefaultDataSource
{
  //------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------

  public JDBCDataSource() {
    this(Locale.getDefault());
  }
  public JDBCDataSource(Locale locale){
    super (locale);
  }

  public JDBCDataSource(ResultSet jdbcData) {
    setJDBCData(jdbcData, null, null, null);
  }

  public JDBCDataSource(ResultSet jdbcData, String xColumnName, String pointLabelColumnName, String activeColumnNames[]) {
    setJDBCData(jdbcData, xColumnName, pointLabelColumnName, activeColumnNames);
  }

  public void setData(ResultSet jdbcData, String xColumnName, String pointLabelColumnName, String activeColumnNames[]) {
    setJDBCData(jdbcData, xColumnName, pointLabelColumnName, activeColumnNames);
    // Notifies only after all arrays have been rebuilt.
    updateChart(12, 0, 0);
  }


  /**
   * Given a set of series names for the indicated columns of the result set,
   * populate the yvalues, xvalues, and source.seriesLabels array as well as
   * any point labels we can find.
   *
   * This routine assumes there is nothing in the arrays currently.
   */

  protected void setJDBCData(ResultSet jdbcData, String xColumnName, String pointLabelColumnName, String activeColumnNames[])
  {
    try{

      // A null result set, null metadata or zero columns clears x and y values only; point labels
      // and series labels keep their previous contents.
      if (jdbcData == null) {
	clearData();
	return;
      }

      ResultSetMetaData md = jdbcData.getMetaData();

      if (md == null) {
	clearData();
	return;
      }

      int columns = md.getColumnCount();

      if (columns <= 0) {
	clearData();
	return;
      }

      // JDBC columns are numbered from 1, so -1 never matches a real column and means "not found".
      int xColumnNumber = -1, pointLabelColumnNumber = -1;
      boolean hasXColumn = false, hasPointLabelColumn = false;
      Vector activeColumnNumbers = new Vector();


      /*
       * Look for the X values and the point labels.
       */

      for(int i = 1; i <= columns; i++) {
	String columnName = md.getColumnName(i);

        // Matching is exact and case-sensitive; if two columns share a name, the last one wins.
        if((xColumnName != null) && columnName.equals(xColumnName)) {
	  xColumnNumber = i;
	  hasXColumn = true;
        }

        if((pointLabelColumnName != null) && columnName.equals(pointLabelColumnName)) {
	  pointLabelColumnNumber = i;
	  hasPointLabelColumn = true;
        }

	/*
	 * While we're here... create the list of active series columns.
	 */

        if(activeColumnNames != null) {
          // Series follow result-set column order, not the order of activeColumnNames; a name
          // listed twice adds that column twice.
          for(int j = 0; j < activeColumnNames.length; j++) {
	    if((activeColumnNames[j] != null) && columnName.equals(activeColumnNames[j])) {
	      activeColumnNumbers.addElement(new Integer(i));
            }
          }
	}
      }

      /*
       * If no point label specified, then assume the first one contains string info
       */

      if(pointLabelColumnName == null) {
	// Only used when no label column was named; a name that matched no column leaves the chart
	// without point labels.
	int SQLType = md.getColumnType(1);

	if((SQLType == java.sql.Types.CHAR) ||
	   (SQLType == java.sql.Types.VARCHAR) ||
	   (SQLType == java.sql.Types.LONGVARCHAR)) {
	  pointLabelColumnNumber = 1;
	  hasPointLabelColumn = true;
        }

      }

      /*
       * If the default series is desired, then generate it.
       */

      if(activeColumnNames == null) {
        // Example: columns (NAME VARCHAR, SALES INTEGER, DAY DATE, COST DOUBLE) give labels from
        // column 1 and series SALES and COST; DAY is skipped as non-numeric.
        for(int i = 1; i <= columns; i++) {
          if(i != xColumnNumber && i != pointLabelColumnNumber) {

            int SQLType = md.getColumnType(i);

            if(SQLType == java.sql.Types.BIGINT ||
               SQLType == java.sql.Types.FLOAT ||
               SQLType == java.sql.Types.SMALLINT ||
               SQLType == java.sql.Types.INTEGER ||
               SQLType == java.sql.Types.TINYINT ||
               SQLType == java.sql.Types.REAL ||
               SQLType == java.sql.Types.DOUBLE ||
               SQLType == java.sql.Types.DECIMAL ||
               SQLType == java.sql.Types.NUMERIC) {
	      activeColumnNumbers.addElement(new Integer(i));
            }
          }
        }
      }

      /*
       * We have now specified what we are looking for. Now, one compromise.
       * With Vectors we can't allocate anything ahead of time, yet we want to
       * scroll through the result set only one time. However, points and series
       * will hardly ever be dynamic... so allocate them once.
       */

      int nSeries = activeColumnNumbers.size();
      // Copied to a plain array so the per-row loop does no unboxing.
      int activeColumnArray[] = new int[nSeries];
      int i;

      for(i = 0; i < nSeries; i++) {
	activeColumnArray[i] = ((Integer)activeColumnNumbers.elementAt(i)).intValue();
      }

      /*
       * Allocate our data arrays. Since we don't know how many rows are
       * coming, create Vectors which will grow automagically.
       */

      Vector vData = new Vector();
      Vector vLabels = new Vector();
      Vector xData = null;

      if(hasXColumn) {
	xData = new Vector();
      }

      // Labels are filled only while reading the first row, so with zero rows every entry stays
      // null.
      seriesLabels = new String[nSeries];

      /*
       * OK... walk the rows during two loops. The first loop will look
       * to see if there is any data in this set and then create the
       * (temporary) arrays accordingly. The second loop will actually
       * populate the arrays.
       */

      int rowIndex = -1;
      Object pointLabelObject = null, xObject = null;

      try {

	/*
	 * Walk through the ResultSet row by row
	 */

	while(jdbcData.next()) {

	  /*
	   * Create a pointLabel String. Note: it is assumed
           * that a point label will always be a string, so no
	   * restrictions are placed on the type of columns read
	   * from the result set.
	   */

	  rowIndex++;

	  if(hasPointLabelColumn) {
	    pointLabelObject = jdbcData.getObject(pointLabelColumnNumber);
	    String label = "";

	    if(pointLabelObject != null) {
	      label = pointLabelObject.toString();
	    }

	    vLabels.addElement(label);
          }

	  /*
	   * If the xvalues array is to be populated, then grow it as well
	   */

	  if(hasXColumn) {

	    if(xColumnNumber == pointLabelColumnNumber) {
	      // Reuses the value already read rather than reading the same column twice in one row.
	      xObject = pointLabelObject;
	    } else {
	      xObject = jdbcData.getObject(xColumnNumber);
	    }

	    xData.addElement(xObject);
	  }

	  /*
           * Now a vector to hold the data for this row of fun
           */

          double[] rowData = new double[nSeries];

          /*
           * OK... lets parse through the series.
           */

	  for(i = 0; i < nSeries; i++)
          {
	    Object dataObject;
	    int thisColumnNumber = activeColumnArray[i];

	    if(thisColumnNumber == xColumnNumber) {
	      dataObject = xObject;
	    } else if(thisColumnNumber == pointLabelColumnNumber) {
	      dataObject = pointLabelObject;
	    } else {
	      dataObject = jdbcData.getObject(thisColumnNumber);
	    }

	    /*
	     * For numbers... these are pretty easy to parse.
	     * For strings... be a bit careful. If the String can't
	     * be parsed as a Double then set the value to something
	     * unique (like Double.MAX_VALUE). If the String can be
	     * parsed as a Double then assign the value... this allows
	     * databases to contain String info even though they look
	     * like it doesn't.
	     */

	    if (dataObject instanceof Number) {
	      // Example: 7 gives 7.0, "12.5" gives 12.5, while "n/a" or SQL NULL gives
	      // Double.MAX_VALUE, the marker for a missing value.
	      rowData[i] = ((Number)dataObject).doubleValue();
	    } else if (dataObject instanceof String) {
	      try {
		rowData[i] = Double.valueOf((String)dataObject).doubleValue();
	      } catch (NumberFormatException nfe) {
		rowData[i] = Double.MAX_VALUE;
	      }
	    } else {
	      rowData[i] = Double.MAX_VALUE;
	    }

	    /*
	     * On the first time through, grab the columns labels
	     */

	    if(rowIndex == 0) {
	      seriesLabels[i] = md.getColumnName(thisColumnNumber);
	    }
          }

          vData.addElement(rowData);
	}
      } catch (SQLException sql2) {
	// An error while walking rows drops the data too.
	throw sql2;
      }

      /*
       * We now know the size of the arrays, so allocate them
       */

      int nDataPoints = vData.size();

      // Indexed [series][point]; with no series the outer array is empty.
      yvalues = new double[nSeries][nDataPoints];

      if (hasXColumn) {
	xvalues = new double[1][nDataPoints];
      } else {
	xvalues = null;
      }

      if(hasPointLabelColumn) {
	pointLabels = new String[nDataPoints];
      } else {
	pointLabels = null;
      }

      /*
       * Read the data and copy it into the arrays
       */

      for(int j = 0; j < nDataPoints; j++) {
	double[] rowData = (double[])vData.elementAt(j);

	for(i = 0; i < nSeries; i++) {
	  yvalues[i][j] = rowData[i];
        }

	if(hasXColumn) {
	  // X values are read like series values; other values become Double.MAX_VALUE.
	  Object xValue = xData.elementAt(j);
	  if (xValue instanceof Number) {
	    xvalues[0][j] = ((Number)xValue).doubleValue();
	  } else if (xValue instanceof String) {
	    try {
	      xvalues[0][j] = Double.valueOf((String)xValue).doubleValue();
	    } catch (NumberFormatException nfe) {
	      xvalues[0][j] = Double.MAX_VALUE;
	    }
	  } else {
	    xvalues[0][j] = Double.MAX_VALUE;
	  }
        }

	if(hasPointLabelColumn) {
	  pointLabels[j] = (String)vLabels.elementAt(j);
        }
      }

      // Called only after all arrays have been replaced.
      super.check();

    } catch(SQLException sql1) {
      // Metadata and row errors clear x and y values only.
      sql1.printStackTrace(System.out);
      clearData();
    }
  }

  void clearData() {
    xvalues = null;
    yvalues = null;
  }
}
