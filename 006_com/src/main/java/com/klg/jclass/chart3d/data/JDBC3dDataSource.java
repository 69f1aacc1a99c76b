/*
 * Turns a JDBC result set into the grid arrays of the default grid data source, where each chosen
 * numeric column becomes one series (the first index of zValues) and each row becomes one data
 * point (the second index). setJDBCData does the conversion: it picks label and data columns from
 * the metadata, reads every row into vectors, then copies them into zValues and the label arrays.
 * The constructors and setData call it and then fire a grid data event so listeners learn the data
 * changed. An SQLException outside the row loop clears the grid, while one during row reading
 * keeps the rows already read.
 */
package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

public class JDBC3dDataSource extends JCDefault3dGridDataSource {

    public JDBC3dDataSource() {

		// throw empty event to notify that data should be updated
		int type = 2;
		// Both indices are negative, so the event names no single grid cell.
		JCData3dGridIndex index = new JCData3dGridIndex(-100,-100);
		fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
    }

    /**
     * With null names, the first column serves as x labels if it holds text, and every other
     * numeric column becomes a series.
     */
    public JDBC3dDataSource(ResultSet jdbcData) {
        setJDBCData(jdbcData, null, null, null);

        // throw empty event to notify that data should be updated
        int type = 2;
        JCData3dGridIndex index = new JCData3dGridIndex(-100,-100);
        fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
    }

    /**
     * Label names are matched exactly against metadata column names. Series follow result set
     * column order, not the order of activeColumnNames.
     */
    public JDBC3dDataSource(ResultSet jdbcData,
                            String xLabelColumnName, String yLabelColumnName,
                            String[] activeColumnNames) {
        setJDBCData(jdbcData, xLabelColumnName, yLabelColumnName, activeColumnNames);

        // throw empty event to notify that data should be updated
        int type = 2;
        JCData3dGridIndex index = new JCData3dGridIndex(-100,-100);
        fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
    }

    /**
     * Replaces the current data with a new result set, using the same column rules as the
     * constructor.
     */
    public void setData(ResultSet jdbcData,
                        String xLabelColumnName, String yLabelColumnName,
                        String[] activeColumnNames) {
        setJDBCData(jdbcData, xLabelColumnName, yLabelColumnName, activeColumnNames);

        // throw empty event to notify that data should be updated
        int type = 2;
        JCData3dGridIndex index = new JCData3dGridIndex(-100,-100);
        fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
    }


    /**
     * Reads jdbcData with next() until it returns false, leaving the cursor after the last row.
     */
    protected void setJDBCData(ResultSet jdbcData,
                               String xLabelColumnName, String yLabelColumnName,
                               String[] activeColumnNames)
    {
        try {
            ResultSetMetaData md = jdbcData.getMetaData();
            if (md == null) {
                clearData();
                return;
            }
            int columns = md.getColumnCount(); // How many columns
            if (columns <= 0) {
                clearData();
                return;
            }
            // Column numbers are 1-based as in JDBC, and -1 means no label column, which can never
            // equal a real column number.
            int xLabelColumnNumber = -1;
            int yLabelColumnNumber = -1;

            boolean hasXLabelColumn = false;
            boolean hasYLabelColumn = false;
            
            Vector activeColumnNumbers = new Vector();

            int i, j;
            String columnName;

            // Identify columns in ResultSet object from the user input
            for (i=1; i<=columns; i++) {
                columnName = md.getColumnName(i);

                // If several columns share a name, the last one wins for a label column, while for
                // series every match is added. A name listed twice in activeColumnNames adds its
                // column twice.
                if ( xLabelColumnName != null && columnName.equals(xLabelColumnName) ) {
                    xLabelColumnNumber = i;
                    hasXLabelColumn = true;
                }

                if ( yLabelColumnName != null && columnName.equals(yLabelColumnName) ) {
                    yLabelColumnNumber = i;
                    hasYLabelColumn = true;
                }

                if (activeColumnNames != null) {
                    for (j=0; j<activeColumnNames.length; j++) {
                        if (activeColumnNames[j] != null && columnName.equals(activeColumnNames[j]))
                            activeColumnNumbers.addElement(new Integer(i));
                    }
                }
            }

            // No X label column named, so use the first column if it holds text
            if (xLabelColumnName == null) {
                // Only runs when no x label name was given; a named x label column that is not
                // found gets no fallback. Column 1 is taken even if it is also the y label column.
                int SQLType = md.getColumnType(1);
                if (SQLType == java.sql.Types.VARCHAR ||
                    SQLType == java.sql.Types.CHAR    ||
                    SQLType == java.sql.Types.LONGVARCHAR)  {
                    xLabelColumnNumber = 1;
                    hasXLabelColumn = true;
                }
            }

            // Every numeric column except the label columns becomes a series, and text, date and
            // other types are left out.
            if (activeColumnNames == null) {    // Identify all numeric columns
                for (i=1; i<=columns; i++) {
                    if (i != xLabelColumnNumber && i!=yLabelColumnNumber) {
                        int SQLType = md.getColumnType(i);
                        if (SQLType == java.sql.Types.DECIMAL ||
                            SQLType == java.sql.Types.FLOAT   ||
                            SQLType == java.sql.Types.BIGINT  ||
                            SQLType == java.sql.Types.DOUBLE  ||
                            SQLType == java.sql.Types.TINYINT ||
                            SQLType == java.sql.Types.REAL    ||
                            SQLType == java.sql.Types.NUMERIC ||
                            SQLType == java.sql.Types.SMALLINT||
                            SQLType == java.sql.Types.INTEGER) {
                            activeColumnNumbers.addElement(new Integer(i));
                        }
                    }
                }
            }

            // Put the active column numbers into an array
            int nSeries = activeColumnNumbers.size();
            int[] activeColumnArray = new int[nSeries];
            for(i=0; i<nSeries; i++) {
                activeColumnArray[i] =
                    ((Integer)activeColumnNumbers.elementAt(i)).intValue();
            }

            Vector vData = new Vector();
            Vector vLabels = new Vector();
            Vector yLabs = new Vector();
            xLabels = new String[nSeries];
            yLabels=null;

            try {
                int rowIndex = -1;
                Object xLabelObject = null;
                Object yLabelObject = null;
                Object dataObject;
                int thisColumnNumber = -1;

                // Each row yields one label per label column (an empty string for SQL NULL) and
                // one double per series.
                while (jdbcData.next()) {
                    rowIndex++;
                    if (hasXLabelColumn) {
                        xLabelObject = jdbcData.getObject(xLabelColumnNumber);
                        vLabels.addElement(xLabelObject == null ? "" : xLabelObject.toString());
                    }

                    if (hasYLabelColumn) {
                        yLabelObject = jdbcData.getObject(yLabelColumnNumber);
                        yLabs.addElement(yLabelObject == null ? "" : yLabelObject.toString());
                    }

                    double[] rowData = new double[nSeries];

                    for (i=0; i<nSeries; i++) {
                        thisColumnNumber = activeColumnArray[i];
                        // An active column that is also the x label column reuses the object
                        // already fetched for this row instead of reading the column a second
                        // time.
                        if (thisColumnNumber == xLabelColumnNumber) {
                            dataObject = xLabelObject;
                        } else {
                            dataObject = jdbcData.getObject(thisColumnNumber);
                        }

                        // Numbers convert directly and strings are parsed; anything else, SQL NULL
                        // included, becomes Double.MAX_VALUE. For example, "3.5" gives 3.5 and
                        // "n/a" gives Double.MAX_VALUE.
                        if (dataObject instanceof Number) {
                            rowData[i] = ((Number)dataObject).doubleValue();
                        } else if (dataObject instanceof String) {
                            // See if we can convert to a double
                            try {
                                rowData[i] = Double.valueOf(((String)dataObject)).doubleValue();
                            } catch (NumberFormatException nfe) {
                                rowData[i] = Double.MAX_VALUE;
                            }
                        } else {
                            rowData[i] = Double.MAX_VALUE;
                        }
                    }
                    vData.addElement(rowData);
                }
            } catch (SQLException e) {
              // Rows read before the error stay in vData and are still copied into the grid below.
              e.printStackTrace();
            }

            // Now get it into a format GridChart can use, using default
            // Grid DataSource for convenience

            int nDataPoints = vData.size();

            // Transposes rows into series: series i of row j goes to zValues[i][j], so 4 rows of 2
            // active columns give a 2 by 4 array.
            zValues = new double[nSeries][nDataPoints];

            if( hasXLabelColumn ) {
                xLabels = new String[nSeries];
            }
            else {
                xLabels = null;
            }

            // One y label per row, matching the second index of zValues.
            if( hasYLabelColumn ) {
                yLabels = new String[nDataPoints];
            }
            else {
                yLabels = null;
            }

            double[] dataElements;

            for (j=0; j < nDataPoints; j++) {
                dataElements = (double[])vData.elementAt(j);
                for (i=0; i<nSeries; i++) {
                    zValues[i][j] = dataElements[i];
                }
                if (hasYLabelColumn )
                    yLabels[j] = (String)yLabs.elementAt(j);
            }

            // Series i takes the x label column value from row i, when that row exists.
            for (i=0; i<nSeries; i++) {
                if (hasXLabelColumn && i < vLabels.size())
                    xLabels[i] = (String)vLabels.elementAt(i);
            }

        }
        catch(SQLException e) {
            // Metadata or cursor failures outside the row loop drop the whole grid.
            e.printStackTrace(System.out);
            clearData();
        }
    }

    /**
     * Clears the axes and z values, but does not touch xLabels or yLabels.
     */
    void clearData()
    {
        xGrid = null;
        yGrid = null;
        zValues = null;
    }

}
