package com.klg.jclass.chart.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * Chart data source filled from a JDBC ResultSet. The x values form one shared row, and yvalues
 * holds one row per series.
 */
public class JDBCDataSource extends JCDefaultDataSource {

/**
 * Constructs an empty data source.
 */
public JDBCDataSource() {}

/**
 * Constructs a data source from a JDBC <code>ResultSet</code>. 
 * To set the <code>ResultSet</code>, <code>setJDBCData</code> is called.
 *
 * @param rset The <code>ResultSet</code> to be rendered into chart data.
 */
public JDBCDataSource(ResultSet rset) {
    setJDBCData(rset,null,null,null);
}

/**
 * Constructs a Chart data source from a table from the database.  To
 * set the <code>ResultSet</code> <code>setJDBCData</code> is called.
 *
 * @param rset The <code>ResultSet</code> to be rendered into chart data.
 * @param xColumnName The name of the table column that contains the x (numeric) value
 * @param labelColumnName The name of the table column that contains the label
 * @param seriesColumnNames The name(s) of the columns that contain the series data
 */
public JDBCDataSource(ResultSet rset, String xColumnName, String labelColumnName, String[] seriesColumnNames) {
    setJDBCData(rset,xColumnName,labelColumnName,seriesColumnNames);
}

    // Clear any current data
void clearData () {
    // Only x and y are reset. Series and point labels keep their previous arrays.
    xvalues = yvalues = null;
}

/**
 * Provide input data in the form of a <code>ResultSet</code>. Everything in the result set is extracted and used 
 * to fill up the dataset.  <code>xColumnName</code> is the name of the column that 
 * provides the x axis values, <code>labelColumnName</code> is the name of column that
 * titles (labels) the points, and the <code>seriesColumnNames</code> array contains the names of the columns that
 * contain the series data.  These entries can be <code>null</code> which will use the defaults.
 * <P><STRONG>The chart is re-drawn.</STRONG></P>
 *
 * @param jdbc <code>ResultSet</code> containing the input data.
 * @param xColumnName The name of the table column that contains the x (numeric) value
 * @param labelColumnName The name of the table column that contains the label
 * @param seriesColumnNames The name(s) of the columns that contain the series data
 */
public void setData (ResultSet jdbc, String xColumnName, String labelColumnName, String[] seriesColumnNames) {
    setJDBCData(jdbc,xColumnName,labelColumnName,seriesColumnNames);
    updateChart(12,0,0);
}

/**
 ** setJDBCData
 ** Fills the data source from a JDBC <code>ResultSet</code>.  The named
 ** series columns (or, if none are named, all numeric columns) become the
 ** series; the optional x and label columns supply the x values and
 ** point labels.
 **/
protected void setJDBCData (ResultSet jdbcArray, String xColumnName, String labelColumnName, String[] seriesColumnNames) {
    
    try {
	// Get meta information about the returned data
	ResultSetMetaData rsmd = jdbcArray.getMetaData();

	// Return if no meta information is available
	if (rsmd==null) {
	    clearData();
	    return;
	}

	// Get the number of columns
	int numColumns = rsmd.getColumnCount();
	if (numColumns <= 0) {
	    clearData();
	    return;
	}

	/* Pull out the relevant series information */
	int columnIndex = -1;       // Assume no X and Label info is available
	int labelColumn = -1;
	boolean isX = false;
	boolean isLabel = false;
	Vector sColumns = new Vector();
	// JDBC columns are 1-based. Names match exactly and case-sensitively. Series follow column
	// order, not the order of seriesColumnNames, and a name listed twice adds its column twice.
	for (int ii=1; ii<=numColumns; ii++) {
	    String cLabel = rsmd.getColumnName(ii);
	    if (xColumnName!=null && cLabel.equals(xColumnName)) {
		columnIndex = ii;
		isX = true;
	    }
	    // A labelColumnName that matches no column leaves isLabel false, so no point labels are
	    // produced. The text-column fallback below applies only when the name is null.
	    if (labelColumnName!=null && cLabel.equals(labelColumnName)) {
		labelColumn = ii;
		isLabel = true;
	    }
	    if (seriesColumnNames!=null) {
		for (int jj=0; jj<seriesColumnNames.length; jj++) 
		    if (seriesColumnNames[jj]!=null && cLabel.equals(seriesColumnNames[jj]))
			sColumns.addElement(new Integer(ii));
	    }
	}

	// Without a label column name, a text first column supplies the labels
	if (labelColumnName == null) {
	    int columnType = rsmd.getColumnType(1);
	    if (columnType == Types.CHAR || columnType == Types.VARCHAR || columnType == Types.LONGVARCHAR) {
		labelColumn = 1;
		isLabel = true;
	    }
	}

	// Without named series, every numeric column other than the x and label columns becomes a
	// series.
	if (seriesColumnNames==null) {
	    // Get the data information for the series
	    for (int ii=1; ii<=numColumns; ii++) {
		if (ii==columnIndex || ii==labelColumn)
		    continue;
		int columnType = rsmd.getColumnType(ii);
		if (columnType==Types.DOUBLE || columnType==Types.FLOAT || 
			columnType==Types.BIGINT || columnType==Types.INTEGER ||
			columnType==Types.TINYINT || columnType==Types.SMALLINT ||
			columnType==Types.REAL || columnType==Types.DECIMAL ||
			columnType==Types.NUMERIC)
		    sColumns.addElement(new Integer(ii));
	    }
	}

	// Get column indexes for columns that include series data
	int numSeries = sColumns.size();
	int seriesIndexes[] = new int[numSeries];
	for (int ii=0; ii<numSeries; ii++)
	    seriesIndexes[ii] = ((Integer)sColumns.elementAt(ii)).intValue();

	// Retrieve the data
	Vector tArray = new Vector();   // Rows
	Vector lArray = new Vector();   // Labels for points
	Vector xArray = null;           // X values
	if (isX) 
	    xArray = new Vector(); 
	seriesLabels = new String[numSeries];   // Labels for series

	// count starts at -1 so the first row is 0. Series labels come from column names on that row
	// only, so an empty result leaves them null.
	int count=-1;
	Object objLabel = null;
	Object objX = null;
	try { 
	    while (jdbcArray.next()) {   // Each row
		count++;
		// Labels
		if (isLabel) {
		    objLabel = jdbcArray.getObject(labelColumn);
		    lArray.addElement(objLabel == null ? "" : objLabel.toString());
		}
		// X
		if (isX) {
		    // A column used for more than one role in a row is fetched once and its value reused.
		    if (columnIndex == labelColumn)
			objX = objLabel;
		    else
			objX = jdbcArray.getObject(columnIndex);
		    xArray.addElement(objX);
		}
		// Series data
		double objArray[] = new double[numSeries];
		for (int ii=0; ii<numSeries; ii++) {
		    int colIndex = seriesIndexes[ii];
		    Object obj = null;
		    if (colIndex==columnIndex)
			obj = objX;
		    else if (colIndex==labelColumn)
			obj = objLabel;
		    else
			obj = jdbcArray.getObject(colIndex);

		    // Numbers convert directly and strings are parsed. Anything else, including an
		    // unparseable string or a null value, becomes Double.MAX_VALUE. For example, "3.5"
		    // gives 3.5 and "n/a" gives MAX_VALUE.
		    if (obj instanceof Number) {
			objArray[ii] = ((Number)obj).doubleValue();
		    } else if (obj instanceof String) {
			try {
			    objArray[ii] = Double.valueOf((String)obj).doubleValue();
			}
			catch (NumberFormatException nfe) {
			    objArray[ii] = Double.MAX_VALUE;
			}
		    } else {
			objArray[ii] = Double.MAX_VALUE;
		    }

		    if (count==0)
			seriesLabels[ii] = rsmd.getColumnName(colIndex);
		}
		tArray.addElement(objArray);
	    }
	} catch (SQLException sqle) { throw sqle; }

	// Return filled data
	int numPoints=tArray.size();
	yvalues = new double[numSeries][numPoints];
	// Without an x column xvalues is null, and without labels pointLabels is null.
	if (isX)
	    xvalues = new double[1][numPoints];
	else
	    xvalues = null;
	if (isLabel)
	    pointLabels = new String[numPoints];
	else 
	    pointLabels = null;

	for (int ii=0; ii<numPoints; ii++) {
	    double objArray[] = (double[])tArray.elementAt(ii);
	    for (int jj=0; jj<numSeries; jj++) 
		yvalues[jj][ii] = objArray[jj];
	    if (isX)
		xvalues[0][ii] = (xArray.elementAt(ii) instanceof Number) ?
		    ((Number)xArray.elementAt(ii)).doubleValue() : Double.MAX_VALUE;
	    if (isLabel)
		pointLabels[ii] = (String)lArray.elementAt(ii);
	}

	check();
    } catch (SQLException sqle) { 
	sqle.printStackTrace(System.out);
	clearData();
    }
}
}
