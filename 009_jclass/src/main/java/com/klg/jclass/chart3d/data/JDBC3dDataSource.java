/*
 * Loads 3D grid chart data from a JDBC ResultSet, with each value column becoming one series and
 * each row one point. Every constructor and setData call setJDBCData first, then fire a RESET grid
 * event so listeners reload. setJDBCData first reads the metadata to find the label columns and
 * the value columns. It then reads the rows and transposes them into zValues[series][row].
 * Failures while reading metadata end in clearData instead of an exception.
 */
package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class JDBC3dDataSource 
extends JCDefault3dGridDataSource 
{
        
        public JDBC3dDataSource() {
                int       type;
                JCData3dGridIndex  index;                
        		type = Chart3dGridDataEvent.RESET;
			    // The same (-100,-100) index goes with every RESET event in this class.
			    index = new JCData3dGridIndex(-100,-100);
			    fireChart3dDataEvent(new Chart3dGridDataEvent(this,type,index));
        }
        
        public JDBC3dDataSource(ResultSet jdbcData) {
            // Null names mean column 1 becomes the x label column only if it holds text, and every
            // numeric column becomes a series.
            setJDBCData(jdbcData,(String)null,(String)null,(String[])null);
        		int       type;
                JCData3dGridIndex  index;                
        		type = Chart3dGridDataEvent.RESET;
			    index = new JCData3dGridIndex(-100,-100);
			    fireChart3dDataEvent(new Chart3dGridDataEvent(this,type,index));        		
        }
        
        public JDBC3dDataSource(ResultSet jdbcData, String xLabelColumnName,
        		String yLabelColumnName, String[] activeColumnNames) {
        	setJDBCData(jdbcData,xLabelColumnName,yLabelColumnName,activeColumnNames);
    		int       type;
            JCData3dGridIndex  index;                
    		type = Chart3dGridDataEvent.RESET;
		    index = new JCData3dGridIndex(-100,-100);
		    fireChart3dDataEvent(new Chart3dGridDataEvent(this,type,index));
        }
        
   /**
    * Set the Resultset data.
    *
    * @param jdbcData ResultSet The data in a Resultset object.
    */
    public void setData(ResultSet jdbcData, String xLabelColumnName,
    		String yLabelColumnName, String[] activeColumnNames) {
        setJDBCData(jdbcData,xLabelColumnName,yLabelColumnName,activeColumnNames);
		int       type;
        JCData3dGridIndex  index;                
		type = Chart3dGridDataEvent.RESET;
	    index = new JCData3dGridIndex(-100,-100);
	    fireChart3dDataEvent(new Chart3dGridDataEvent(this,type,index));
    }
    
   /**
    * Set the Resultset data. The data is cleared if no metadata or
    *    no columns are available, or if reading the metadata fails.
    *
    * @param jdbcData ResultSet The data in a Resultset object.
    */
	protected void setJDBCData(ResultSet jdbcData, String xLabelColumnName,
			String yLabelColumnName, String[] activeColumnNames) {
		try {
			ResultSetMetaData md = jdbcData.getMetaData();
			int columns;
			
			if (md == null) {
				// Pathological: metaData is not available
				clearData();
				return;
			}
			columns = md.getColumnCount();
			if (columns <= 0) {
				// Pathological: no columns
				clearData();
				return;
			}
			// -1 means the column was not found; it can never match a JDBC column number, because
			// those start at 1.
			int xLabelColumnNumber = -1;
			int yLabelColumnNumber = -1;
			boolean hasXLabelColumn = false;
			boolean hasYLabelColumn = false;
			Vector activeColumnNumbers = new Vector();

			// get active column indices
			for (int i=1; i<=columns; i++) {
				String columnName = md.getColumnName(i);
				if (xLabelColumnName != null) {
					if (columnName.equals(xLabelColumnName)) {
						xLabelColumnNumber = i;
						hasXLabelColumn = true;
					}
				}
				if (yLabelColumnName != null) {
					if (columnName.equals(yLabelColumnName)) {
						yLabelColumnNumber = i;
						hasYLabelColumn = true;
					}
				}
				if (activeColumnNames != null) {
					for (int j = 0; j < activeColumnNames.length; j++) {
						if (activeColumnNames[j] != null) {
							if (columnName.equals(activeColumnNames[j])) {
								activeColumnNumbers.addElement(new Integer(i));
							}
						}
					}
				}
			}
			// use the first column for x labels if it holds text
			if (xLabelColumnName == null) {
				int sqlType = md.getColumnType(1);
				if ((sqlType == Types.CHAR) ||
						(sqlType == Types.VARCHAR) ||
						(sqlType == Types.LONGVARCHAR)) {
					xLabelColumnNumber = 1;
					hasXLabelColumn = true;
				}
			}
			// no active columns, so set to all numeric-type columns
			// except x label or y label columns
			if (activeColumnNames == null) {
				for (int i=1; i<=columns; i++) {
					if ((i != xLabelColumnNumber) && (i != yLabelColumnNumber)) {
						int sqlType = md.getColumnType(i);
						if ((sqlType == Types.NUMERIC) ||
								(sqlType == Types.DECIMAL) ||
								(sqlType == Types.REAL) ||
								(sqlType == Types.INTEGER) ||
								(sqlType == Types.TINYINT) ||
								(sqlType == Types.BIGINT) ||
								(sqlType == Types.SMALLINT) ||
								(sqlType == Types.FLOAT) ||
								(sqlType == Types.DOUBLE)) {
							activeColumnNumbers.addElement(new Integer(i));
						}
					}
				}
			}

			// nSeries may be 0; rows are still read and labels still collected.
			int nSeries = activeColumnNumbers.size();
			int[] activeColumnArray = new int[nSeries];
			for (int i=0; i<nSeries; i++) {
				activeColumnArray[i] = ((Integer)activeColumnNumbers.elementAt(i)).intValue();
			}
			
			Vector vData = new Vector();
			Vector vLabels = new Vector();
			Vector yLabs = new Vector();
			xLabels = new String[nSeries];
			yLabels = null;
			try {
				int rowIndex = -1;
				Object xLabelObject = null;
				Object yLabelObject = null;
				while(jdbcData.next()) {
					rowIndex++;
					if (hasXLabelColumn) {
						xLabelObject = jdbcData.getObject(xLabelColumnNumber);
						vLabels.addElement(xLabelObject == null ? null : xLabelObject.toString());
					}
					if (hasYLabelColumn) {
						yLabelObject = jdbcData.getObject(yLabelColumnNumber);
						yLabs.addElement(yLabelObject == null ? null : yLabelObject.toString());
					}
					double[] rowData = new double[nSeries];
					for (int i=0; i<nSeries; i++) {
						int thisColumnNumber = activeColumnArray[i];
						Object dataObject;
						// Reuses the x label value already read for this row, so the same column
						// is not fetched twice.
						if (thisColumnNumber == xLabelColumnNumber) {
							dataObject = xLabelObject;
						} else {
							dataObject = jdbcData.getObject(thisColumnNumber);
						}
						// A Number is taken as is, and a String is parsed, so "3.5" gives 3.5. An
						// unparsable string, null or any other type is stored as Double.MAX_VALUE.
						if (dataObject instanceof Number) {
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
					}
					vData.addElement(rowData);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

			int nDataPoints = vData.size();
			// Transposes the data, so zValues[i][j] is series i at row j; 2 rows by 3 series give
			// a 3×2 array.
			zValues = new double[nSeries][nDataPoints];
			if (hasXLabelColumn) {
				xLabels = new String[nSeries];
			} else {
				xLabels = null;
			}
			if (hasYLabelColumn) {
				yLabels = new String[nDataPoints];
			} else {
				yLabels = null;
			}
			// transpose zValue data
			for (int j=0; j<nDataPoints; j++) {
				double[] rowData = (double[])vData.elementAt(j);
				for (int i=0; i<nSeries; i++) {
					zValues[i][j] = rowData[i];
				}
				if (hasYLabelColumn) {
					yLabels[j] = (String)yLabs.elementAt(j);
				}
			}				
			// get the x labels (if necessary)			
			for (int k=0; k<nSeries; k++) {
				// Labels are counted by rows, so when there are fewer rows than series, the
				// remaining xLabels entries stay null.
				if (hasXLabelColumn && k < vLabels.size()) {
					xLabels[k] = (String)vLabels.elementAt(k);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace(System.out);
			clearData();
			return;
		}
	}

	/**
	 * Clears the grid and z data but leaves xLabels and yLabels as they are, and fires no event
	 * itself.
	 */
	void clearData() {
		xGrid = null;
		yGrid = null;
		zValues = null;
	}
}
