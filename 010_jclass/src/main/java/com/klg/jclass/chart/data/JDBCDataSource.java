package com.klg.jclass.chart.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * A data source that uses JDBC tables obtained using the java.sql package.
 * An example use of this is shown below:
 *
 * <br><br><b>JDBCDataSource usage</b>
 *
 * <PRE>
 * JDBCDataSource jdbcds = new JDBCDataSource(
 *     jdbcConnection.createStatement().executeQuery(query),
 *     columns[xselColumn],
 *     columns[pselcolumn],
 *     chartance.getActiveColumns());
 * </PRE>
 *
 * If the x-values, point label values and active values are not explicitly
 * set, they are determined based on the data types for each column.
 *
 * The following rules are applied:
 * <UL>
 * <LI>the column to be used for the x-values is selected by name.
 * If this is not specified, no x-values are stored.</LI>
 * <LI>the column to be used for the point label values is selected by name.
 * If this is not specified and the first column contains string data,
 * values in the first column are used for the point label values.</LI>
 *
 * <LI>the numeric columns to be used for the active values are selected
 * by name.
 * If these are not set, the active columns are taken to be those
 * columns (other than the x-value and point label columns) whose type,
 * as returned by ResultSetMetaData.getColumnType(int column), is one of
 * <UL>
 * <LI>TINYINT, BIGINT, INTEGER, SMALLINT, DECIMAL, NUMERIC, REAL, DOUBLE, FLOAT</LI>
 * </UL>
 * </LI>
 *
 * <LI>You can get the column names from a ResultSet using the
 * ResultSetMetaData method: ResultSetMetaData.getColumnName(int column).</LI>
 * </UL>
 */

public class JDBCDataSource extends JCDefaultDataSource {

    public JDBCDataSource() {
        // Uses the default locale at the moment of construction.
        this(Locale.getDefault());
    }

    public JDBCDataSource(Locale loc) {
        super(loc);
    }

    /**
     * Creates a JDBCDataSource with the specified JDBC data.
     * This is the same as calling the constructor with
     * <code>jdbcData, null, null, null</code>
     * @see JDBCDataSource#JDBCDataSource(ResultSet, String, String, String[])
     */
    public JDBCDataSource(ResultSet jdbcData) {
        setJDBCData(jdbcData, null, null, null);
    }

    /**
     * Creates a JDBCDataSource with the specified JDBC data,
     * x-column, point label column and the active column names.
     * Note that the ResultSet data is actually read immediately
     * and not when the chart asks for the data source's values.
     * If you want changes in the ResultSet to take effect,
     * you must call <code>setData(...)</code>.
     * @param jdbcData the data to use as a ResultSet
     * @param xCol the name of the column that will be used for the
     * x-values. If this is null, no x-values are stored.
     * @param labCol the name of the column that will be used for the
     * point labels. If this is null and the first column holds
     * string data, the first column is used for the point labels.
     * @param actCols the names of the columns to be considered active.
     * If this is null, then all columns identified as numbers
     * will be considered active.
     */
    public JDBCDataSource(ResultSet jdbcData, String xCol, String labCol,
     String[] actCols) {
        setJDBCData(jdbcData, xCol, labCol, actCols);
    }

    /**
     * Initialize the data source with the specified JDBC data,
     * x-column, point label column and the active column names,
     * and notify the chart of the change.
     * Note that the ResultSet data is read immediately
     * and not when the chart asks for the data source's values.
     * This initializes all of the arrays of data, x-data etc.
     * with the information obtained from the result set.<br>
     * Note that this makes a copy of the data and there is no relationship
     * between the contents of the data source and the result set once the
     * reading of the result set is complete.
     *
     * @param jdbcData the data to use as a ResultSet
     * @param xCol the name of the column that will be used for the
     * x-values. If this is null, no x-values are stored.
     * @param labCol the name of the column that will be used for the
     * point labels. If this is null and the first column holds
     * string data, the first column is used for the point labels.
     * @param actCols the names of the columns to be considered active.
     * If this is null, then all columns identified as numbers
     * will be considered active.
     */

    public void setData(ResultSet jdbcData, String xCol, String labCol,
        String[] actCols) {
        setJDBCData(jdbcData, xCol, labCol, actCols);
        // The data is replaced first, then the chart is told.
        updateChart(12, 0, 0);
    }

    protected void setJDBCData(ResultSet jdbcData, String xCol,
     String labCol, String[] actCols) {
        try {
            if( jdbcData== null) {
                // A null result set empties the x and y values instead of throwing.
                clearData();
                return;
            }
            ResultSetMetaData md = jdbcData.getMetaData();
            if( md== null) {
                clearData();
                return;
            }
            int columns = md.getColumnCount();
            // A result set with no columns is treated like a missing one.
            if( columns<= 0) {
                clearData();
                return;
            }

            /* find out which column is the xColumn, which is the point labels
             * column, and which are the active columns
             */
            int xColumn = -1;
            int ptLabelColumn = -1;
            boolean haveXColumn = false;
            boolean havePtLabelColumn = false;
            boolean xIsTimeRelated = false;
            Vector activeColumnVec = new Vector();

            String name;
            // Columns are numbered from 1. The order of activeColumnVec follows result set column
            // order, not the order of actCols.
            for(int i= 1; i<= columns; i++) {
                name = md.getColumnName(i);
                if( xCol != null) {
                    // If several columns have the same name, the last one wins for the x and label
                    // columns.
                    if( name.equals(xCol)) {
                        xColumn = i;
                        haveXColumn = true;
                        int SQLType = md.getColumnType(i);
                        /* if the xValue type is a time related quantity,
                         * we know we need to do special processing
                         */
                        if( SQLType== Types.TIMESTAMP ||
                         SQLType== Types.TIME || SQLType== Types.DATE) {
                            // This flag drives the conversion of dates to seconds when rows are
                            // read.
                            xIsTimeRelated = true;
                        }
                    }
                }


                if( labCol != null) {
                    if( name.equals(labCol)) {
                        ptLabelColumn = i;
                        havePtLabelColumn = true;
                    }
                }
                if( actCols != null) {
                    for(int j= 0; j<actCols.length; j++) {
                        if( actCols[j]!= null) {
                            if( name.equals(actCols[j])) {
                                // A name given twice in actCols adds the column twice. Names with
                                // no matching column are ignored without error.
                                activeColumnVec.addElement(new Integer(i));
                            }
                        }
                    }
                }
            }
            /* try to set the point label column if not explicitly named */
            if( labCol== null) {
                // Only column 1 is tried, and only for CHAR, VARCHAR or LONGVARCHAR. Other string
                // types do not give labels.
                int SQLType = md.getColumnType(1);
                if( SQLType== Types.CHAR || SQLType== Types.VARCHAR
                 || SQLType== Types.LONGVARCHAR) {
                    havePtLabelColumn = true;
                    ptLabelColumn = 1;
                }
            }
            /* if the active columns aren't explicitly set,
             * take those that are numeric as the active column set. */
            if( actCols== null) {
                // The automatic choice skips the x and label columns. An explicit actCols list may
                // still include them.
                for(int i= 1; i<= columns; i++) {
                    if( i== xColumn) {
                        continue;
                    }
                    if( i== ptLabelColumn) {
                        continue;
                    }

                    int SQLType = md.getColumnType(i);
                    // Types not listed here, such as BIT or date types, are never picked
                    // automatically.
                    switch (SQLType) {
                        case Types.BIGINT:
                        case Types.DECIMAL:
                        case Types.DOUBLE:
                        case Types.FLOAT:
                        case Types.INTEGER:
                        case Types.NUMERIC:
                        case Types.REAL:
                        case Types.SMALLINT:
                        case Types.TINYINT:
                            activeColumnVec.addElement(new Integer(i));
                            break;
                        default:
                            break;
                    }
                }
            }
            /* convert the active column vector into an int array */
            int nActiveColumns = activeColumnVec.size();
            int[] activeColumns = new int[nActiveColumns];
            for(int i= 0; i<nActiveColumns; i++) {
                activeColumns[i] = ((Integer)activeColumnVec.elementAt(i)).intValue();
            }

            /* now go through the result set to get the data.
             * Each row is stored as an array holding one value per
             * active column; these are transposed into the data
             * source's y-values afterwards.
             */
            Vector rowVec = new Vector();
            Vector labelVec = new Vector();
            Vector xValueVec = null;
            if( haveXColumn) {
                xValueVec = new Vector();
            }
            /* create the series labels. The series labels are
             * the column names of the active columns
             */
            seriesLabels = new String[nActiveColumns];

            int rowIndex = -1;

            Object valObj = null;
            Object labObj = null;
            Object xObj = null;
            try {
                while( jdbcData.next()) {
                    rowIndex++;
                    /* get the label value */
                    if( havePtLabelColumn) {
                        labObj = jdbcData.getObject(ptLabelColumn);
                        String strLabel = "";
                        if( labObj!= null) {
                            strLabel = labObj.toString();
                        }
                        // A null label becomes an empty string, so labelVec stays one entry per
                        // row.
                        labelVec.addElement(strLabel);
                    }
                    /* get the xvalue if necessary */
                    if( haveXColumn) {
                        /* if the ptLabelColumn is the same as
                         * the xColumn, we just use the label value
                         * without needing to re-obtain it.
                         */
                        if( xColumn== ptLabelColumn) {
                            // The label object is reused here without reading the column again.
                            xObj = labObj;
                        }
                        else {
                            xObj = jdbcData.getObject(xColumn);
                        }
                        /* if the xObject is a time quantity,
                         * convert it to seconds as a double */
                        if( xIsTimeRelated && xObj instanceof Date) {
                            long d = ((Date)xObj).getTime();
                            // java.sql date types extend java.util.Date, and getTime is in
                            // milliseconds, so 1500 ms becomes 1.5 seconds.
                            xObj = new Double(0.001*d);
                        }
                        xValueVec.addElement(xObj);
                    }

                    /* for each active column, get and store the value */
                    double[] dval = new double[nActiveColumns];
                    for(int i= 0; i<nActiveColumns; i++) {
                        int col = activeColumns[i];
                        /* if the values are for the
                         * point label or the xvalues, just reuse them
                         */
                        if( col== xColumn) {
                            // The x and label values were already read for this row, so they are
                            // reused rather than fetched a second time.
                            valObj = xObj;
                        }
                        else if( col== ptLabelColumn) {
                            valObj = labObj;
                        }
                        else {
                            valObj = jdbcData.getObject(col);
                        }

                        /* Numbers and numeric strings are used as values;
                         * anything else, including null, is stored
                         * as Double.MAX_VALUE
                         */
                        if( valObj instanceof Number) {
                            dval[i] = (((Number)valObj).doubleValue());
                        }
                        else if( valObj instanceof String) {
                            try {
                                // A numeric string such as "3.5" is parsed. "n/a" throws and is
                                // stored as Double.MAX_VALUE.
                                dval[i] = Double.valueOf((String)valObj).doubleValue();
                            }
                            catch (java.lang.NumberFormatException ex) {
                                dval[i] = Double.MAX_VALUE;
                            }
                        }
                        else {
                            dval[i] = Double.MAX_VALUE;
                        }
                        /* set the series label at the same time. */
                        if( rowIndex== 0) {
                            seriesLabels[i] = md.getColumnName(col);
                        }
                    }
                    rowVec.addElement(dval);
                }
            }
            catch (SQLException ex) {
                /* an error while reading rows drops the data too */
                throw ex;
            }


            /* now set the internal data structures */
            int nPoints = rowVec.size();
            // The arrays are laid out as series first, then points. For example, 3 rows with 2
            // active columns give yvalues of size 2 by 3, and yvalues[1][2] comes from the third
            // row's second active column.
            yvalues = new double[nActiveColumns][nPoints];
            if( haveXColumn) {
                // One row of x values is shared by all series.
                xvalues = new double[1][nPoints];
            }
            else {
                xvalues = null;
            }
            if( havePtLabelColumn) {
                pointLabels = new String[nPoints];
            }
            else {
                pointLabels = null;
            }

            for( int j = 0; j<nPoints; j++) {
                double[] vals = (double[])rowVec.elementAt(j);
                for(int i= 0; i<nActiveColumns; i++) {
                    yvalues[i][j] = vals[i];
                }
                if( haveXColumn) {
                    // X values are read like series values: numbers and numeric strings are used,
                    // anything else, including null, is stored as Double.MAX_VALUE. Dates were
                    // already converted to seconds.
                    Object x = xValueVec.elementAt(j);
                    if( x instanceof Number) {
                        xvalues[0][j] = ((Number)x).doubleValue();
                    }
                    else if( x instanceof String) {
                        try {
                            xvalues[0][j] = Double.valueOf((String)x).doubleValue();
                        }
                        catch (java.lang.NumberFormatException ex) {
                            xvalues[0][j] = Double.MAX_VALUE;
                        }
                    }
                    else {
                        xvalues[0][j] = Double.MAX_VALUE;
                    }
                }
                if( havePtLabelColumn) {
                    pointLabels[j] = (String)labelVec.elementAt(j);
                }

            }
            check();

        }
        catch (SQLException ex) {
            // A metadata, column lookup or row reading failure drops the x and y values.
            ex.printStackTrace(System.out);
            /* clear out the data */
            clearData();
        }

    }

    /**
     * Only xvalues and yvalues are reset here.
     */
    void clearData() {
        /* clear out the data */
        xvalues = null;
        yvalues = null;
    }
}
