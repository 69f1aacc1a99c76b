package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.model.AbstractThreshold;
import com.klg.jclass.chart.model.ClusterDataSet;
import com.klg.jclass.chart.model.DataIterator;
import com.klg.jclass.chart.model.DataMarker;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataPointException;
import com.klg.jclass.chart.model.DataThreshold;
import com.klg.jclass.chart.model.MarkerIterator;
import com.klg.jclass.chart.model.SeriesDataSet;
import com.klg.jclass.chart.model.ThresholdIterator;
import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This reads chart points from one or more JDBC bindings in the order they were added. Each
 * binding is either row-oriented, giving one point per row, or column-oriented, giving one point
 * per series column per row. Subclasses decide the concrete DataPoint type through
 * createDataPoint.
 */
public abstract class AbstractResultSetDataSet
        implements DataIterator, ClusterDataSet, SeriesDataSet, Serializable
{

    /**
     * true until the first getDataIterator call. Later calls rewind all bindings.
     */
    protected boolean                      firstDataIteratorRequest;

    public Class<?>                          dataTypeNumber;
    public Class<?>                          dataTypeDate;
    public Class<?>                          dataTypeObject;

    /**
     * bindings and states are parallel. The state at index i belongs to the binding at index i.
     */
    protected Vector<AbstractResultSetBinding>   bindings;

    protected Vector<ResultSetState>             states;

    /**
     * During iteration this tracks the current binding only. After addResultSetBinding it is the
     * OR over all bindings added.
     */
    protected boolean                      morePoints;

    protected AbstractResultSetBinding           currentBinding;
    /**
     * -1 means no binding with points has been added yet, or a reset is in progress. The data type
     * lookups only run while it is negative.
     */
    protected int                          currentBindingIndex;
    protected ResultSetState               currentState;

    /**
     * Next index into each palette for series that have no explicit style.
     */
    protected int                          lineStyleCounter   = 0;
    protected int                          symbolStyleCounter = 0;
    protected int                          fillStyleCounter   = 0;

    protected DataOrder                    xDataOrder;
    protected Class<?>                       xDataType;
    protected Class<?>                       yDataType;
    protected String                       name;
    protected Number                       holeValue;
    protected ImageMapInfo                 legendImageMap;
    protected String                       xAxisName;
    protected String                       yAxisName;
    protected List<Object>                  clusterXValues;
    protected List<String>                 clusterXLabels;

    protected Hashtable<Object, ImageMapInfo> clusterImageMapHash;
    protected Hashtable<Object, String>       seriesLabelHash;
    protected Hashtable<Object, ImageMapInfo> seriesImageMapHash;
    protected Hashtable<Object, ImageMapInfo> legendImageMapHash;

    protected int                          chartType;
    protected MarkerList                   xMarkerList        = null;
    protected MarkerList                   yMarkerList        = null;
    protected ThresholdList                xThresholdList     = null;
    protected ThresholdList                yThresholdList     = null;

    protected List<JCLineStyle>                             lineStylePalette;
    protected List<JCSymbolStyle>                           symbolStylePalette;
    protected List<JCFillStyle>                             fillStylePalette;
    protected JCLineStyle                                   outlineStyle;
    protected Hashtable<Object, JCLineStyle>                seriesLineStyles;
    protected Hashtable<Object, JCSymbolStyle>              seriesSymbolStyles;
    protected Hashtable<Object, JCFillStyle>                seriesFillStyles;

    protected boolean                      useXNumericalTimeData;
    protected boolean                      useYNumericalTimeData;
    protected Date                         xTimeBase;
    protected Date                         yTimeBase;
    protected long                         xTimeUnit;
    protected long                         yTimeUnit;

    /**
     * Series key used for the fill style of the combined pie slice.
     */
    public static final String OTHER_SLICE_ID = "Other Slice";

    /**
     * Key under which points of a null series value are counted, since Hashtable rejects null keys.
     */
    private static final Object NULL_SERIES_KEY = new Object();
    
    
    /**
     * Creates a new AbstractResultSetDataSet object with the xDataOrder
     * initialized to DataOrder.ORDER_RECEIVED.
     */
    public AbstractResultSetDataSet()
    {
        this(DataOrder.ORDER_RECEIVED);
    }


    /**
     * Creates a new AbstractResultSetDataSet object.
     *
     * @param xDataOrder the order of the x values in this
     * AbstractResultSetDataSet (DataOrder.ORDER_RECEIVED is the default).
     */
    public AbstractResultSetDataSet(DataOrder xDataOrder)
    {
        super();

        firstDataIteratorRequest = true;

        // Initialize the possible data types
        try
        {
            // These core classes always load, so the empty catch blocks are not expected to run.
            // validateDataType compares against these exact Class objects with ==.
            dataTypeNumber = Class.forName("java.lang.Number");
        }

        catch (ClassNotFoundException e)
        {
        }

        try
        {
            dataTypeDate = Class.forName("java.util.Date");
        }

        catch (ClassNotFoundException e)
        {
        }

        try
        {
            dataTypeObject = Class.forName("java.lang.Object");
        }

        catch (ClassNotFoundException e)
        {
        }

        // Initialize the iteration state stuff
        bindings = new Vector<AbstractResultSetBinding>();
        states = new Vector<ResultSetState>();
        morePoints = false;
        currentBinding = null;
        currentBindingIndex = -1;
        currentState = null;

        // Initialize the marker and threshold stuff
        xMarkerList = new MarkerList();
        yMarkerList = new MarkerList();
        xThresholdList = new ThresholdList();
        yThresholdList = new ThresholdList();

        // Initialize the data iterator stuff
        this.xDataOrder = xDataOrder;

        // null lets the first binding or setXValues decide the x type. getNextDataPoint falls back
        // to Number if neither did.
        xDataType = null;
        yDataType = dataTypeNumber;
        name = null;
        holeValue = null;
        xAxisName = null;
        yAxisName = null;
        clusterXValues = null;
        clusterXLabels = null;
        clusterImageMapHash = null;
        seriesLabelHash = null;
        seriesImageMapHash = null;
        legendImageMapHash = null;

        chartType = JCChart.PLOT;
        lineStylePalette = null;
        symbolStylePalette = null;
        fillStylePalette = null;
        outlineStyle = null;
        seriesLineStyles = new Hashtable<Object, JCLineStyle>();
        seriesSymbolStyles = new Hashtable<Object, JCSymbolStyle>();
        seriesFillStyles = new Hashtable<Object, JCFillStyle>();

        useXNumericalTimeData = false;
        useYNumericalTimeData = false;
        xTimeBase = null;
        yTimeBase = null;
        xTimeUnit = 1000;
        yTimeUnit = 1000;
    }


    /**
     * Adds a database connection as input to this AbstractResultSetDataSet.
     *
     * @param rsb The <code>AbstractResultSetBinding</code> to add.
     * @exception java.sql.SQLException if a database access error occurs
     */
    public void addResultSetBinding(AbstractResultSetBinding rsb)
            throws java.sql.SQLException
    {
        // A binding without a ResultSet is dropped before anything is added. This keeps bindings
        // and states the same length and index-aligned.
        if (rsb.sourceResultSet == null)
        {
            return;
        }

        // Add the binding
        bindings.add(rsb);

        // Create a new AbstractResultSetBinding state object
        ResultSetState rss = new ResultSetState();
        // Move the ResultSet cursor to the first record
        boolean haveRows = rsb.sourceResultSet.next();

        // The data types are determined before the currentBinding block below. The determine
        // methods only act while currentBindingIndex is still -1, and that block changes it.
        if (rsb.rowOrColumn)
        {
            // Need to determine the data types for this binding
            determineRowDataTypes(rsb);

            // See if there are any more points in this ResultSet
            rss.morePoints = haveRows && determineRowPoints(rsb);

            // Leave rss.currentColumnIndex undefined
        } else
        {
            // Need to determine the data types for this binding
            determineColumnDataTypes(rsb);

            // See if there are any more points in this ResultSet
            rss.morePoints = haveRows && determineColumnPoints(rsb);

            // Initialize the column index into the current row
            rss.currentColumnIndex = 0;
        }

        // Add the binding state object
        states.add(rss);

        // Update the current binding if currentBinding is null
        // Also update the currentBindingIndex
        if (currentBinding == null && rss.morePoints)
        {
            // The first binding added with points becomes current. Later bindings are reached
            // through moveToNextBinding().
            currentBinding = rsb;
            currentState = rss;
            currentBindingIndex = bindings.size() - 1;
        }

        // Update overall morePoints boolean
        morePoints |= rss.morePoints;
    }


    /**
     * Determine the data types for the data columns in a particular
     * AbstractResultSetBinding.
     *
     * @param rsb The column-based data binding.
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected void determineColumnDataTypes(AbstractResultSetBinding rsb)
            throws java.sql.SQLException
    {
        // Get a ResultSetMetaData object for this AbstractResultSetBinding
        ResultSetMetaData rsMeta = rsb.sourceResultSet.getMetaData();

        // If this is the first binding being processed, then we will need to
        // look up the ResultSetMetaData objects to determine the xDataType
        // and the yDataType
        if (currentBindingIndex < 0)
        {
            // Find out how many columns are in this ResultSet
            int columnCount = rsMeta.getColumnCount();

            // Create reference for seriesColumnName
            String yColumnName = null;
            // Only the first series column sets the y type. The other series columns are assumed
            // to hold the same type.
            if (rsb.col_seriesColumnNames != null
                    && rsb.col_seriesColumnNames.size() > 0)
            {
                yColumnName = rsb.col_seriesColumnNames.get(0);
            }

            // Loop through each column in the ResultSet and lookup the
            // correct data type if the column name matches xColumnName
            boolean xTypeFound = ((xDataType != null) ? true : false);
            boolean yTypeFound = false;
            // JDBC columns are numbered from 1. Names are compared with equals(), so case must
            // match exactly. The loop stops once both types are known. An x type set earlier, for
            // example by setXValues, counts as already found and is kept.
            for (int i = 1; i <= columnCount && (!xTypeFound || !yTypeFound); ++i)
            {
                String columnName = rsMeta.getColumnName(i);
                // If the x and y names are the same column, only the x type is taken from it
                // because of the else-if.
                if (!xTypeFound && rsb.col_xColumnName != null
                        && columnName.equals(rsb.col_xColumnName))
                {
                    xDataType = validateDataType(rsMeta.getColumnClassName(i));
                    xTypeFound = true;
                } else if (!yTypeFound && yColumnName != null
                        && columnName.equals(yColumnName))
                {
                    yDataType = validateDataType(rsMeta.getColumnClassName(i));
                    yTypeFound = true;
                }
            }
        }
    }


    /**
     * Determine the data types for the data columns in a particular
     * AbstractResultSetBinding.
     *
     * @param rsb The row-based data binding.
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected void determineRowDataTypes(AbstractResultSetBinding rsb)
            throws java.sql.SQLException
    {
        // Get a ResultSetMetaData object for this AbstractResultSetBinding
        ResultSetMetaData rsMeta = rsb.sourceResultSet.getMetaData();

        // If this is the first binding being processed, then we will need to
        // look up the ResultSetMetaData objects to determine the xDataType
        // and the yDataType
        if (currentBindingIndex < 0)
        {
            // Find out how many columns are in this ResultSet
            int columnCount = rsMeta.getColumnCount();

            // Loop through each column in the ResultSet and lookup the
            // correct data type if the column name matches xColumnName
            boolean xTypeFound = ((xDataType != null) ? true : false);
            boolean yTypeFound = false;
            for (int i = 1; i <= columnCount && (!xTypeFound || !yTypeFound); ++i)
            {
                String columnName = rsMeta.getColumnName(i);
                if (!xTypeFound && rsb.row_xColumnName != null
                        && columnName.equals(rsb.row_xColumnName))
                {
                    xDataType = validateDataType(rsMeta.getColumnClassName(i));
                    xTypeFound = true;
                } else if (!yTypeFound && rsb.row_yColumnName != null
                        && columnName.equals(rsb.row_yColumnName))
                {
                    yDataType = validateDataType(rsMeta.getColumnClassName(i));
                    yTypeFound = true;
                }
            }
        }
    }


    /**
     * Converts a string representation of a class name and returns the
     * reference to the corresponding class if it is determined to be one of
     * the appropriate data types (Date, Number, or Object). If the string
     * representation cannot be converted or if none of the appropriate data
     * types matches the specified Class, then dataTypeNumber is returned.
     *
     * @param columnClassName The class name to validate.
     * @return The Class that most closely matches a valid data type.
     */
    protected Class<?> validateDataType(String columnClassName)
    {
        // A class name that cannot be loaded leaves this null, which the overload maps to
        // dataTypeNumber.
        Class<?> columnClass = null;
        try
        {
            columnClass = Class.forName(columnClassName);
        }

        catch (ClassNotFoundException e)
        {
        }

        return validateDataType(columnClass);
    }


    /**
     * Determine which of the appropriate data types (Date, Number, or Object)
     * most closely matches the specified Class. If a match cannot be
     * determined, dataTypeNumber is returned.
     *
     * @param columnClass The class to validate.
     * @return The Class that most closely matches a valid data type.
     */
    protected Class<?> validateDataType(Class<?> columnClass)
    {
        // This walks up the superclass chain, testing Date before Number. java.sql.Timestamp
        // resolves to Date, Integer and BigDecimal to Number, and String to Object. Any class
        // reaches Object at the latest.
        for (; columnClass != null; columnClass = columnClass.getSuperclass())
        {
            if (columnClass == dataTypeDate)
            {
                return columnClass;
            }

            else if (columnClass == dataTypeNumber)
            {
                return columnClass;
            }

            else if (columnClass == dataTypeObject)
            {
                return columnClass;
            }
        }
        // This is reached only for null, from an unloadable name, or for a class with no
        // superclass chain, such as an interface.
        return dataTypeNumber;
    }


    /**
     * Determine if there is any data for this user-defined row-oriented
     * AbstractResultSetBinding.
     *
     * @param rsb The row-based data binding.
     * @return True if there is data for this binding, false otherwise.
     */
    protected boolean determineRowPoints(AbstractResultSetBinding rsb)
    {
        // This checks configuration only. The row count is not examined here.
        return rsb.row_yColumnName != null;
    }


    /**
     * Determine if there is any data for this user-defined column-oriented
     * AbstractResultSetBinding.
     *
     * @param rsb The column-based data binding.
     * @return True if there is data for this binding, false otherwise.
     */
    protected boolean determineColumnPoints(AbstractResultSetBinding rsb)
    {
        // This checks configuration only. A binding with no series columns yields no points,
        // however many rows it has.
        return (rsb.col_seriesColumnNames != null)
                && rsb.col_seriesColumnNames.size() != 0;
    }


    /**
     * Create a DataPoint object from an x value, y value, series ID, x label,
     * series label, chart URL, and legend URL.
     *
     * @param xValue The x value for the DataPoint.
     * @param yValue The y value for the DataPoint.
     * @param seriesId The ID of the series that this DataPoint belongs to.
     * @param xLabel The optional label of the x value for this DataPoint.
     * @param seriesLabel The optional label of the series that this DataPoint
     * belongs to.
     * @param chartURL The complete chart URL for this DataPoint.
     * @param chartTarget The optional chart link target for this DataPoint.
     * @param legendURL The complete legend URL for this DataPoint.
     * @param legendTarget The optional legend link target for this DataPoint.
     * @return A new DataPoint object initialized with the specified arguments.
     */
    protected abstract DataPoint createDataPoint(Object xValue,
                                                 Object yValue,
                                                 Object seriesId,
                                                 String xLabel,
                                                 String seriesLabel,
                                                 String chartURL,
                                                 String chartTarget,
                                                 String legendURL,
                                                 String legendTarget);


    protected void setName(String name)
    {
        this.name = name;
    }


    protected void setHoleValue(Number holeValue)
    {
        this.holeValue = holeValue;
    }


    protected void setChartType(int chartType)
    {
        this.chartType = chartType;
    }


    public void setLegendImageMap(ImageMapInfo imageMap)
    {
        this.legendImageMap = imageMap;
    }


    protected void setXAxisName(String xAxisName)
    {
        this.xAxisName = xAxisName;
    }


    protected void setYAxisName(String yAxisName)
    {
        this.yAxisName = yAxisName;
    }


    /**
     * Setting a new list discards any marker iteration in progress.
     */
    protected void setXMarkers(java.util.List<DataMarker> xMarkers)
    {
        xMarkerList.setMarkers(xMarkers);
    }


    protected void setYMarkers(java.util.List<DataMarker> yMarkers)
    {
        yMarkerList.setMarkers(yMarkers);
    }


    protected void setXThresholds(java.util.List<DataThreshold> xThresholds)
    {
        xThresholdList.setThresholds(xThresholds);
    }


    protected void setYThresholds(java.util.List<DataThreshold> yThresholds)
    {
        yThresholdList.setThresholds(yThresholds);
    }


    protected void setXValues(java.util.List<Object> xValues)
    {
        clusterXValues = xValues;

        Class<?> validClusterDataType = validateClusterXValuesDataType(xValues);
        // An empty or null list yields null and never clears a type that is already set. A
        // non-empty list always replaces it.
        if (xDataType == null || validClusterDataType != null)
        {
            xDataType = validClusterDataType;
        }
    }


    protected Class<?> validateClusterXValuesDataType(java.util.List<Object> xValues)
    {
        if (xValues != null && xValues.size() > 0)
        {
            for (Iterator<Object> itr = xValues.iterator(); itr.hasNext();)
            {
                Object firstX = itr.next();
                if (firstX != null)
                {
                    // The first non-null element decides the type for the whole list. A list of
                    // only nulls falls back to Number.
                    return validateDataType(firstX.getClass().getName());
                }
            }

            // Default to using DataType Number
            return dataTypeNumber;
        }

        // Return null since there are no xValues
        return null;
    }


    protected void setXLabels(java.util.List<String> xLabels)
    {
        clusterXLabels = xLabels;
    }


    /**
     * Lookup tables are created on first use. The getters return null while a table is still
     * missing.
     */
    protected void setClusterImageMap(Object pointId, ImageMapInfo imageMap)
    {
        if (clusterImageMapHash == null)
        {
            clusterImageMapHash = new Hashtable<Object, ImageMapInfo>();
        }

        clusterImageMapHash.put(pointId, imageMap);
    }


    protected void setSeriesLabel(Object seriesId, String seriesLabel)
    {
        if (seriesLabelHash == null)
        {
            seriesLabelHash = new Hashtable<Object, String>();
        }

        seriesLabelHash.put(seriesId, seriesLabel);
    }


    protected void setSeriesImageMap(Object seriesId, ImageMapInfo imageMap)
    {
        if (seriesImageMapHash == null)
        {
            seriesImageMapHash = new Hashtable<Object, ImageMapInfo>();
        }

        seriesImageMapHash.put(seriesId, imageMap);
    }


    protected void setLegendImageMap(Object seriesId, ImageMapInfo imageMap)
    {
        if (legendImageMapHash == null)
        {
            legendImageMapHash = new Hashtable<Object, ImageMapInfo>();
        }

        legendImageMapHash.put(seriesId, imageMap);
    }


    protected void setLineStylePalette(java.util.List<JCLineStyle> lineStylePalette)
    {
        this.lineStylePalette = lineStylePalette;
    }


    protected void setSymbolStylePalette(java.util.List<JCSymbolStyle> symbolStylePalette)
    {
        this.symbolStylePalette = symbolStylePalette;
    }


    protected void setFillStylePalette(java.util.List<JCFillStyle> fillStylePalette)
    {
        this.fillStylePalette = fillStylePalette;
    }


    protected void setOutlineLineStyle(JCLineStyle outlineStyle)
    {
        this.outlineStyle = outlineStyle;
    }


    /**
     * Hashtable rejects null keys, so styles for a null series are silently not recorded.
     */
    protected void setSeriesLineStyle(Object seriesId, JCLineStyle lineStyle)
    {
        if (seriesId == null)
        {
            return;
        }

        seriesLineStyles.put(seriesId, lineStyle);
    }


    protected void setSeriesSymbolStyle(Object seriesId, JCSymbolStyle symbolStyle)
    {
        if (seriesId == null)
        {
            return;
        }

        seriesSymbolStyles.put(seriesId, symbolStyle);
    }


    protected void setSeriesFillStyle(Object seriesId, JCFillStyle fillStyle)
    {
        if (seriesId == null)
        {
            return;
        }

        seriesFillStyles.put(seriesId, fillStyle);
    }


    protected void setXNumericalTimeData(boolean useXNumericalTimeData)
    {
        this.useXNumericalTimeData = useXNumericalTimeData;
    }


    protected void setYNumericalTimeData(boolean useYNumericalTimeData)
    {
        this.useYNumericalTimeData = useYNumericalTimeData;
    }


    protected void setXNumericalTimeBase(Date xTimeBase)
    {
        this.xTimeBase = xTimeBase;
    }


    protected void setYNumericalTimeBase(Date yTimeBase)
    {
        this.yTimeBase = yTimeBase;
    }


    protected void setXNumericalTimeUnit(long xTimeUnit)
    {
        this.xTimeUnit = xTimeUnit;
    }


    protected void setYNumericalTimeUnit(long yTimeUnit)
    {
        this.yTimeUnit = yTimeUnit;
    }


    /**
     * Retrieves the name of this AbstractResultSetDataSet.
     *
     * @return String    The name of this AbstractResultSetDataSet.
     */
    public String getName()
    {
        return name;
    }


    /**
     * Retrieves the chart type for this AbstractResultSetDataSet.
     *
     * @return int The chart type for this AbstractResultSetDataSet.
     */
    public int getChartType()
    {
        return chartType;
    }


    /**
     * Returns the data iterator for this AbstractResultSetDataSet.
     *
     * @return DataIterator
     */
    public DataIterator getDataIterator()
    {
        // The first request uses the cursors as addResultSetBinding left them. Every later request
        // rewinds all bindings first, so each iteration starts from the first row.
        if (!firstDataIteratorRequest)
        {
            try
            {
                // resetBindings calls beforeFirst(), which needs scrollable result sets. A
                // forward-only ResultSet throws an SQLException there, and this method then
                // returns null.
                resetBindings();
            }

            catch (SQLException e)
            {
                return null;
            }
        }

        firstDataIteratorRequest = false;

        // The data set is its own iterator. All callers share one cursor state, and a new request
        // restarts any iteration still in progress.
        return this;
    }


    /**
     * Returns the hole value for this AbstractResultSetDataSet if one exists.
     *
     * @return Number
     */
    public Number getHoleValue()
    {
        return holeValue;
    }


    /**
     * Returns the order of the x values in this AbstractResultSetDataSet.
     *
     * @return DataOrder
     */
    public DataOrder getDataOrder()
    {
        return xDataOrder;
    }


    /**
     * Returns the legend and label ImageMap information for this
     * AbstractResultSetDataSet.
     *
     * @return ImageMapInfo
     */
    public ImageMapInfo getLegendImageMap()
    {
        return legendImageMap;
    }


    /**
     * Retrieves the x data type for this AbstractResultSetDataSet.
     *
     * @return Class
     */
    public Class<?> getXDataType()
    {
        return xDataType;
    }


    /**
     * Retrieves the y data type for this AbstractResultSetDataSet.
     *
     * @return Class
     */
    public Class<?> getYDataType()
    {
        return yDataType;
    }


    /**
     * Returns the x-axis name for this AbstractResultSetDataSet.
     *
     * @return String
     */
    public String getXAxisName()
    {
        return xAxisName;
    }


    /**
     * Returns the y-axis name for this AbstractResultSetDataSet.
     *
     * @return String
     */
    public String getYAxisName()
    {
        return yAxisName;
    }


    /**
     * Returns a data iterator for iterating through the x-based markers for
     * this AbstractResultSetDataSet.
     *
     * @return MarkerIterator
     */
    public MarkerIterator getXMarkerIterator()
    {
        return xMarkerList;
    }


    /**
     * Returns a data iterator for iterating through the y-based markers for
     * this AbstractResultSetDataSet.
     *
     * @return MarkerIterator
     */
    public MarkerIterator getYMarkerIterator()
    {
        return yMarkerList;
    }


    /**
     * Returns a data iterator for iterating through the x-based thresholds for
     * this AbstractResultSetDataSet.
     *
     * @return ThresholdIterator
     */
    public ThresholdIterator getXThresholdIterator()
    {
        return xThresholdList;
    }


    /**
     * Returns a data iterator for iterating through the y-based thresholds for
     * this AbstractResultSetDataSet.
     *
     * @return ThresholdIterator
     */
    public ThresholdIterator getYThresholdIterator()
    {
        return yThresholdList;
    }


    /**
     * Returns true if the x-axis data for this AbstractResultSetDataSet should
     * be treated as numerical time data.
     *
     * @return boolean
     */
    public boolean isXNumericalTimeData()
    {
        return useXNumericalTimeData;
    }


    /**
     * Returns true if the y-axis data for this AbstractResultSetDataSet should
     * be treated as numerical time data.
     *
     * @return boolean
     */
    public boolean isYNumericalTimeData()
    {
        return useYNumericalTimeData;
    }


    /**
     * Returns the base time for the x-axis data for this
     * AbstractResultSetDataSet.
     *
     * @return Date
     */
    public Date getXTimeBase()
    {
        return xTimeBase;
    }


    /**
     * Returns the base time for the y-axis data for this
     * AbstractResultSetDataSet.
     *
     * @return Date
     */
    public Date getYTimeBase()
    {
        return yTimeBase;
    }


    /**
     * Returns the time-unit for the x-axis data for this
     * AbstractResultSetDataSet.
     *
     * @return long
     */
    public long getXTimeUnit()
    {
        return xTimeUnit;
    }


    /**
     * Returns the time-unit for the y-axis data for this
     * AbstractResultSetDataSet.
     *
     * @return long
     */
    public long getYTimeUnit()
    {
        return yTimeUnit;
    }


    /**
     * Returns the line style for the series whose ID is <code>seriesId</code>.
     *
     * @param seriesId the series ID of the JCLineStyle object to be retrieved
     * @return The line style for the series identified by <code>seriesId</code>
     */
    public JCLineStyle getLineStyle(Object seriesId)
    {
        JCLineStyle returnStyle = null;

        if (seriesId != null)
        {
            // Return the JCLineStyle for this seriesId if one exists
            returnStyle = seriesLineStyles.get(seriesId);
        }

        // A series without an explicit style takes the next palette entry and keeps it on later
        // calls. With a palette of three styles, series A, B, C, D get entries 0, 1, 2, 0. A null
        // seriesId takes a new entry on each call and is not remembered.
        if ((returnStyle == null) && (lineStylePalette != null))
        {
            // The counter wraps before reading, so it stays in range even if a shorter palette was
            // set since the last call. The palette must hold at least one entry, since get(0) on
            // an empty list throws.
            if (lineStyleCounter >= lineStylePalette.size())
            {
                lineStyleCounter = 0;
            }

            // Return next default JCLineStyle object
            returnStyle = lineStylePalette.get(lineStyleCounter);

            if (seriesId != null)
            {
                seriesLineStyles.put(seriesId, returnStyle);
            }

            // One counter is shared by all series, so the entry a series receives depends on the
            // order in which series are first asked for.
            ++lineStyleCounter;
        }

        // Return whatever we selected above
        return returnStyle;
    }


    /**
     * Returns the symbol style for the series whose ID is
     * <code>seriesId</code>.
     *
     * @param seriesId the series ID of the JCSymbolStyle object to be
     * retrieved
     * @return The symbol style for the series identified by
     * <code>seriesId</code>
     */
    public JCSymbolStyle getSymbolStyle(Object seriesId)
    {
        JCSymbolStyle returnStyle = null;

        if (seriesId != null)
        {
            // Return the JCSymbolStyle for this seriesId if one exists
            returnStyle = seriesSymbolStyles.get(seriesId);
        }

        // Same cycling and remembering as getLineStyle, using the symbol palette and its own
        // counter.
        if ((returnStyle == null) && (symbolStylePalette != null))
        {
            if (symbolStyleCounter >= symbolStylePalette.size())
            {
                symbolStyleCounter = 0;
            }

            // Return next default JCSymbolStyle object
            returnStyle = symbolStylePalette.get(symbolStyleCounter);

            if (seriesId != null)
            {
                seriesSymbolStyles.put(seriesId, returnStyle);
            }

            ++symbolStyleCounter;
        }

        // Return whatever we selected above
        return returnStyle;
    }


    /**
     * Returns the fill style for the series whose ID is <code>seriesId</code>.
     *
     * @param seriesId the series ID of the JCFillStyle object to be retrieved
     * @return The fill style for the series identified by <code>seriesId</code>
     */
    public JCFillStyle getFillStyle(Object seriesId)
    {
        JCFillStyle returnStyle = null;

        if (seriesId != null)
        {
            // Return the JCFillStyle for this seriesId if one exists
            returnStyle = seriesFillStyles.get(seriesId);
        }

        // Same cycling and remembering as getLineStyle, using the fill palette and its own
        // counter.
        if ((returnStyle == null) && (fillStylePalette != null))
        {
            if (fillStyleCounter >= fillStylePalette.size())
            {
                fillStyleCounter = 0;
            }

            // Return next default JCFillStyle object
            returnStyle = fillStylePalette.get(fillStyleCounter);

            if (seriesId != null)
            {
                seriesFillStyles.put(seriesId, returnStyle);
            }

            ++fillStyleCounter;
        }

        // Return whatever we selected above
        return returnStyle;
    }


    /**
     * Returns the line style used for outlines around symbols and slices in
     * this AbstractResultSetDataSet.
     *
     * @return The objects JCLineStyle.
     */
    public JCLineStyle getOutlineStyle()
    {
        return outlineStyle;
    }


    /**
     * Returns the <code>JCFillStyle</code> to be used to fill all pie series
     * that are grouped into a single &quot;Other Slice&quot; series.
     *
     * @return The objects fill style for &quot;Other Slice&quot;
     */
    public JCFillStyle getOtherSliceFillStyle()
    {
        // The "Other Slice" group is treated as a series of its own. It takes a fill palette entry
        // on first use unless setSeriesFillStyle assigned one to OTHER_SLICE_ID.
        return getFillStyle(OTHER_SLICE_ID);
    }


    /**
     * Retrieves an Iterator that iterates through all of the x values of the
     * clusters in the cluster chart. Returns null if this
     * AbstractResultSetDataSet is not used in a cluster chart.
     *
     * @return Iterator
     */
    public Iterator<Object> getXValues()
    {
        // null means the data set is not used as a cluster chart. An empty list still yields an
        // iterator.
        if (clusterXValues == null)
        {
            return null;
        }

        return clusterXValues.iterator();
    }


    /**
     * Retrieves an Iterator that iterates through the labels that are OK to
     * be displayed below the clusters in the cluster chart. Returns null if
     * this AbstractResultSetDataSet is not used in a cluster chart.
     *
     * @return Iterator
     */
    public Iterator<String> getXLabels()
    {
        if (clusterXLabels == null)
        {
            return null;
        }

        return clusterXLabels.iterator();
    }


    /**
     * Returns the point ImageMap information for the point specified by
     * pointId. Returns null if this AbstractResultSetDataSet is not used in
     * a cluster chart.
     *
     * @param pointId Identifier of the data point for which the point
     * ImageMap information is requested
     * @return ImageMapInfo
     */
    public ImageMapInfo getClusterImageMap(Object pointId)
    {
        // A null id returns null rather than reaching Hashtable, which would throw on a null key.
        if (pointId == null || clusterImageMapHash == null)
        {
            return null;
        }

        return clusterImageMapHash.get(pointId);
    }


    /**
     * Returns the series label for the series whose ID is <code>seriesId</code>.
     *
     * @param seriesId the series ID of the label to be retrieved
     * @return The series label for the series identified by <code>seriesId</code>
     */
    public String getSeriesLabel(Object seriesId)
    {
        if (seriesId == null || seriesLabelHash == null)
        {
            return null;
        }

        return seriesLabelHash.get(seriesId);
    }


    public String getTrackLabel(Object seriesId)
    {
        // We currently don't support a separate TrackLabel in this DataSet
        return null;
    }


    /**
     * Returns the series ImageMap information for the series whose ID is
     * <code>seriesId</code>.
     *
     * @param seriesId the series ID of the ImageMapInfo to be retrieved
     * @return The series ImageMapInfo for the series identified by
     * <code>seriesId</code>
     */
    public ImageMapInfo getSeriesImageMap(Object seriesId)
    {
        if (seriesId == null || seriesImageMapHash == null)
        {
            return null;
        }

        return seriesImageMapHash.get(seriesId);
    }


    /**
     * Returns the legend ImageMap information for the series whose ID is
     * <code>seriesId</code>.
     *
     * @param seriesId the series ID of the ImageMapInfo to be retrieved
     * @return The legend ImageMapInfo for the series identified by
     * <code>seriesId</code>
     */
    public ImageMapInfo getLegendImageMap(Object seriesId)
    {
        if (seriesId == null || legendImageMapHash == null)
        {
            return null;
        }

        return legendImageMapHash.get(seriesId);
    }


    /**
     * Returns the <code>ThresholdIterator</code> for data thresholds
     * associated with the series whose ID is <code>seriesId</code>.
     *
     * @param seriesId the series ID of the <code>ThresholdIterator</code> to
     * be retrieved
     * @return The <code>ThresholdIterator</code> for thresholds associated
     * with the series identified by <code>seriesId</code>
     */
    public ThresholdIterator getDataThresholds(Object seriesId)
    {
        // Per-series data thresholds are not supported in this DataSet
        return null;
    }


    /**
     * Returns true if there are more data points in this data set, false
     * otherwise.
     *
     * @return boolean True if there are more data points in this data set,
     * false otherwise.
     */
    public boolean hasMoreDataPoints()
    {
        return morePoints;
    }


    /**
     * Returns the next data point (DataPoint object) in this data set. This
     * DataPoint will also contain the x-value, y-value, label, and ImageMap
     * information for this data point. The state of the bindings must be
     * updated so that subsequent calls to getNextDataPoint() will return the
     * next data point until all of the data points have been exhausted.
     *
     * @return DataPoint The next data point in this data set.
     * @exception com.klg.jclass.chart.model.DataPointException if a database
     * access error occurs
     */
    public DataPoint getNextDataPoint() throws DataPointException
    {
        // If no binding or cluster list supplied an x type, Number is used from the first point
        // onward.
        if (xDataType == null)
        {
            xDataType = dataTypeNumber;
        }

        try
        {
            // Call this only while hasMoreDataPoints() returns true. Until a binding with points
            // has been added, currentBinding is null. rowOrColumn picks the layout: true reads one
            // point per row, false reads one point per series column of each row.
            return (currentBinding.rowOrColumn) ? getNextRowDataPoint() : getNextColumnDataPoint();
        }

        catch (java.sql.SQLException sqle)
        {
            // SQL failures reach callers only wrapped in DataPointException.
            throw new DataPointException(sqle);
        }
    }


    /**
     * Returns the next DataPoint from the current binding assuming the
     * bindings are column oriented.
     *
     * @return DataPoint
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected DataPoint getNextColumnDataPoint() throws java.sql.SQLException
    {
        // Get the data from the ResultSet for this DataPoint
        Object xValue = getColumnDataPointXValue();
        // All values for the point are read before moveToNextColumn(), because that call may
        // advance the cursor. Values read afterwards would come from the next row. With series
        // columns [A, B] and three rows, points come out as row1/A, row1/B, row2/A, row2/B,
        // row3/A, row3/B.
        Object yValue = getColumnDataPointYValue();
        Object seriesId = getColumnDataPointSeriesId();
        String xLabel = getColumnDataPointXLabel();
        String seriesLabel = getColumnDataPointSeriesLabel();
        String imageMapURL = null;
        String imageMapExtra = null;
        List<String> formatStrings = currentBinding.col_imageMapURLFormatStrings;
        if (formatStrings != null)
        {
            // The image map lists are indexed by series column position. They need at least as
            // many entries as col_seriesColumnNames, or get() throws. col_seriesLabels, by
            // contrast, is range-checked.
            String urlFormatString = formatStrings.get(currentState.currentColumnIndex);
            if (urlFormatString != null)
            {
                List<List<String>> colNames = currentBinding.col_imageMapURLColumnNames;
                ResultSet srs = currentBinding.sourceResultSet;
                if (colNames != null)
                {
                    List<String> urlColumnNames = colNames.get(currentState.currentColumnIndex);
                    if (urlColumnNames != null)
                    {
                        Object[] imageMapURLArgs = new Object[urlColumnNames.size()];
                        for (int i = 0; i < urlColumnNames.size(); ++i)
                        {
                            imageMapURLArgs[i] = srs.getString(urlColumnNames.get(i));
                        }
                        // Arguments are the column values read with getString, in list order, so
                        // {0} is the first listed column. Format "detail?id={0}" with a value of
                        // 42 gives "detail?id=42". MessageFormat treats single quotes in the
                        // pattern as quoting.
                        imageMapURL = MessageFormat.format(urlFormatString, imageMapURLArgs);
                    } else
                    {
                        imageMapURL = urlFormatString;
                    }
                } else
                {
                    imageMapURL = urlFormatString;
                }
                // The extra string is only built when a URL format string is present for this
                // column. An extra string without a URL is ignored.
                List<String> extraFormatStrings = currentBinding.col_imageMapExtraFormatStrings;
                if (extraFormatStrings != null)
                {
                    String extraFormatString = extraFormatStrings.get(currentState.currentColumnIndex);
                    if (extraFormatString != null)
                    {
                        List<List<String>> extraColNames = currentBinding.col_imageMapExtraColumnNames;
                        if (extraColNames != null)
                        {
                            List<String> extraColumnNames = extraColNames.get(currentState.currentColumnIndex);
                            if (extraColumnNames != null)
                            {
                                Object[] imageMapExtraArgs = new Object[extraColumnNames.size()];
                                for (int i = 0; i < extraColumnNames.size(); ++i)
                                {
                                    imageMapExtraArgs[i] = srs.getString(extraColumnNames.get(i));
                                }
                                imageMapExtra = MessageFormat.format(extraFormatString, imageMapExtraArgs);
                            } else
                            {
                                imageMapExtra = extraFormatString;
                            }
                        } else
                        {
                            imageMapExtra = extraFormatString;
                        }
                    }
                }
            }
        }

        // Initialize the legend image map URL and target to null
        String legendImageMapURL = null;
        String legendImageMapExtra = null;

        // Now try to retrieve the legend image map URL for this data point
        List<String> legendStrings = currentBinding.col_legendImageMapURLStrings;
        if (legendStrings != null)
        {
            // Legend strings in a column binding are used verbatim. Unlike the point URL, they are
            // not formatted with row values.
            legendImageMapURL = legendStrings.get(currentState.currentColumnIndex);
            List<String> legendExtraStrings = currentBinding.col_legendImageMapExtraStrings;
            if (legendExtraStrings != null)
            {
                legendImageMapExtra = legendExtraStrings.get(currentState.currentColumnIndex);
            }
        }

        // Create a data point with the collected information
        DataPoint thisDataPoint =
                createDataPoint(xValue,
                        yValue,
                        seriesId,
                        xLabel,
                        seriesLabel,
                        imageMapURL,
                        imageMapExtra,
                        legendImageMapURL,
                        legendImageMapExtra);

        moveToNextColumn();

        // Did we reach the end of the binding yet?
        if (!morePoints)
        {
            // The next binding's cursor already sits on its first row, left there by
            // addResultSetBinding or resetBindings. So no next() call is needed before reading
            // from it.
            moveToNextBinding();
        }

        return thisDataPoint;
    }


    /**
     * Get the x value for this data point from the current column-oriented
     * user-defined binding.
     *
     * @return Object
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected Object getColumnDataPointXValue()
        throws java.sql.SQLException
    {
        Object xValue;
        ResultSet srs = currentBinding.sourceResultSet;
        if (currentBinding.col_xColumnName != null)
        {
            xValue = srs.getObject(currentBinding.col_xColumnName);
        } else
        {
            // Use the zero-based row number as the x value
            xValue = new Integer(srs.getRow() - 1);
        }

        return xValue;
    }


    /**
     * Get the y value for this data point from the current column-oriented
     * user-defined binding.
     *
     * @return Object
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected Object getColumnDataPointYValue()
        throws java.sql.SQLException
    {
        Object yValue = null;
        List<String> colNames = currentBinding.col_seriesColumnNames;
        if (colNames != null)
        {
            ResultSet srs = currentBinding.sourceResultSet;
            int cci = currentState.currentColumnIndex;
            yValue = srs.getObject(colNames.get(cci));
        }

        return yValue;
    }


    /**
     * Get the SeriesId for this data point's series from the current
     * column-oriented user-defined binding.
     *
     * @return Object
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected Object getColumnDataPointSeriesId()
        throws java.sql.SQLException
    {
        Object seriesId = null;
        List<String> colNames = currentBinding.col_seriesColumnNames;
        if (colNames != null)
        {
            // In a column binding, the series id is the series column's name itself. Styles,
            // labels and image maps are therefore keyed by column name.
            seriesId = colNames.get(currentState.currentColumnIndex);
        }
        return seriesId;
    }


    /**
     * Get the x-axis label for this data point from the current
     * column-oriented user-defined binding.
     *
     * @return String
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected String getColumnDataPointXLabel()
        throws java.sql.SQLException
    {
        String xLabel = null;
        String xcn = currentBinding.col_xLabelColumnName;
        if (xcn != null)
        {
            xLabel = currentBinding.sourceResultSet.getString(xcn);
        }
        return xLabel;
    }


    /**
     * Get the series label for this data point from the current
     * column-oriented user-defined binding.
     *
     * @return String
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected String getColumnDataPointSeriesLabel()
        throws java.sql.SQLException
    {
        String seriesLabel = null;
        List<String> csl = currentBinding.col_seriesLabels;
        // A short or missing label list gives null labels for the remaining columns rather than an
        // error.
        if (csl != null && csl.size() > currentState.currentColumnIndex)
        {
            seriesLabel = csl.get(currentState.currentColumnIndex);
        }

        return seriesLabel;
    }


    /**
     * Move to the next set of data in a column-oriented binding.
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected void moveToNextColumn()
        throws SQLException
    {
        // Move to the next column in the current row
        ++currentState.currentColumnIndex;

        // Did we reach the end of the current row yet?
        List<String> colNames = currentBinding.col_seriesColumnNames;
        // col_seriesColumnNames must be non-null here. The cursor advances only after the last
        // series column of the row has produced its point. With two series columns the index goes
        // 0, 1, and then wraps to 0 with a call to next().
        if (currentState.currentColumnIndex == colNames.size())
        {
            // Yes we did, reset to the first column in the next row
            // and move to the next row in the current AbstractResultSetBinding
            currentState.currentColumnIndex = 0;
            // morePoints now describes only the current binding. The caller moves on to the next
            // binding when it turns false.
            morePoints = currentBinding.sourceResultSet.next();
        }
    }


    /**
     * Returns the next DataPoint from the current binding assuming the
     * bindings are row oriented.
     *
     * @return DataPoint
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected DataPoint getNextRowDataPoint() throws java.sql.SQLException
    {
        // Get the data from the ResultSet for this DataPoint
        Object seriesId = getRowDataPointSeriesId();

        // See if there is an entry in the seriesPointCounts hashtable for this
        // series.  If not, then create one and initialize its count to zero.
        Object countKey = (seriesId == null) ? NULL_SERIES_KEY : seriesId;
        if (currentState.seriesPointCounts.get(countKey) == null)
        {
            // The entry must exist before getRowDataPointXValue() runs, because that method
            // unboxes the stored count without a null check. A null series value is counted
            // under NULL_SERIES_KEY, because Hashtable rejects null keys.
            currentState.seriesPointCounts.put(countKey, new Integer(0));
        }

        // Now get the remainder of the data values for this data point
        Object xValue = getRowDataPointXValue(seriesId);
        Object yValue = getRowDataPointYValue();
        String xLabel = getRowDataPointXLabel();
        String seriesLabel = getRowDataPointSeriesLabel();

        ResultSet srs = currentBinding.sourceResultSet;

        String urlFormatString = this.currentBinding.row_imageMapURLFormatString;
        String imageMapURL;
        String imageMapExtra;
        if ( urlFormatString != null )
        {
            List<String> imURLColNames = currentBinding.row_imageMapURLColumnNames;
            if ( imURLColNames != null )
            {
                Object[] imageMapURLArgs = new Object[ imURLColNames.size() ];
                for ( int i = 0; i < imURLColNames.size(); ++i )
                    imageMapURLArgs[i] = srs.getString( imURLColNames.get(i) );
                imageMapURL = MessageFormat.format(
                        urlFormatString, imageMapURLArgs );
            }
            else
            imageMapURL = urlFormatString;

            // As in the column case, the extra string is only considered when a URL format string
            // exists.
            String extraFormatString = currentBinding.row_imageMapExtraFormatString;
            if (extraFormatString != null)
            {
                List<String> imExtraColNames = currentBinding.row_imageMapExtraColumnNames;
                if (imExtraColNames != null)
                {
                    Object[] imageMapExtraArgs = new Object[imExtraColNames.size()];
                    for (int i = 0; i < imExtraColNames.size(); ++i)
                    {
                        imageMapExtraArgs[i] = srs.getString(imExtraColNames.get(i));
                    }
                    imageMapExtra = MessageFormat.format(extraFormatString, imageMapExtraArgs);
                }
                else
                {
                    imageMapExtra = extraFormatString;
                }
            }
            else
            {
                imageMapExtra = null;
            }
        }
        else
        {
            imageMapURL = null;
            imageMapExtra = null;
        }

        // Initialize the legend image map URL and target to null
        String legendImageMapURL = null;
        String legendImageMapExtra = null;

        // Now try to retrieve the legend image map URL for this data point
        String lurlFormatString = currentBinding.row_legendImageMapURLFormatString;
        if (lurlFormatString != null)
        {
            List<String> limURLColNames = currentBinding.row_legendImageMapURLColumnNames;
            if (limURLColNames != null)
            {
                Object[] legendImageMapURLArgs = new Object[limURLColNames.size()];
                for (int i = 0; i < limURLColNames.size(); ++i)
                {
                    legendImageMapURLArgs[i] = srs.getString(limURLColNames.get(i));
                }
                legendImageMapURL = MessageFormat.format(lurlFormatString, legendImageMapURLArgs);
            }
            else
            {
                legendImageMapURL = lurlFormatString;
            }

            // The legend extra string is only read when a legend URL format string is set.
            String lextraFormatString = currentBinding.row_legendImageMapExtraFormatString;
            if (lextraFormatString != null)
            {
                List<String> limExtraColNames = currentBinding.row_legendImageMapExtraColumnNames;
                if (limExtraColNames != null)
                {
                    Object[] legendImageMapExtraArgs = new Object[limExtraColNames.size()];
                    for (int i = 0; i < limExtraColNames.size(); ++i)
                    {
                        legendImageMapExtraArgs[i] = srs.getString(limExtraColNames.get(i));
                    }
                    legendImageMapExtra = MessageFormat.format(lextraFormatString, legendImageMapExtraArgs);
                }
                else
                {
                    legendImageMapExtra = lextraFormatString;
                }
            }
        }

        // Create a new data point with the collected information
        DataPoint thisDataPoint =
                createDataPoint(xValue,
                        yValue,
                        seriesId,
                        xLabel,
                        seriesLabel,
                        imageMapURL,
                        imageMapExtra,
                        legendImageMapURL,
                        legendImageMapExtra);

        // We've finished with this row, so move to the next Record
        morePoints = srs.next();

        // Did we reach the end of the binding yet?
        if (!morePoints)
        {
            // The next binding's cursor was already placed on its first row, so reading can
            // continue from it directly.
            moveToNextBinding();
        }

        return thisDataPoint;
    }


    /**
     * Get the SeriesId for this data point's series from the current
     * row-oriented user-defined binding.
     *
     * @return Object
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected Object getRowDataPointSeriesId()
        throws java.sql.SQLException
    {
        Object seriesId;
        // With several series columns, the id is a Vector of their values. Vector equality is
        // element by element, so rows with the same combination share one series, and the same key
        // in every hashtable. For example, values "East" and "Retail" give [East, Retail]. With no
        // series columns, the y column name is the id, so all rows form one series.
        List<String> colNames = currentBinding.row_seriesColumnNames;

        // If row_seriesColumnNames.size() > 1, then combine all of the returned
        // values into a vector for the seriesId.  Otherwise, just use the first
        // column (or yColumnName if seriesColumnNames was not explicitly defined).
        if (colNames != null && colNames.size() > 0)
        {
            ResultSet srs = currentBinding.sourceResultSet;

            if (colNames.size() == 1)
            {
                String columnName = colNames.get(0);
                seriesId = srs.getObject(columnName);
            } else
            {
                Vector<Object> seriesIdVector = new Vector<Object>();
                for (Iterator<String> itr = colNames.iterator(); itr.hasNext();)
                {
                    String columnName = itr.next();
                    seriesIdVector.add(srs.getObject(columnName));
                }
                seriesId = seriesIdVector;
            }
        } else
        // Series column names were not explicitly defined
        {
            // Use the yColumnName field to define the SeriesId
            seriesId = currentBinding.row_yColumnName;
        }

        return seriesId;
    }


    /**
     * Get the x value for this data point from the current row-oriented
     * user-defined binding.
     *
     * @return Object
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected Object getRowDataPointXValue(Object seriesId)
        throws java.sql.SQLException
    {
        Object xValue;
        if (currentBinding.row_xColumnName != null)
        {
            ResultSet srs = currentBinding.sourceResultSet;
            xValue = srs.getObject(currentBinding.row_xColumnName);
        } else
        {
            // Use the running point count of this series as the x value
            Hashtable<Object, Integer> spc = currentState.seriesPointCounts;
            // Without an x column, each series gets its own running count starting at 0. For rows
            // with series A, B, A the x values are 0, 0, 1. The counts live in the per-binding
            // ResultSetState.
            Object countKey = (seriesId == null) ? NULL_SERIES_KEY : seriesId;
            xValue = new Integer(spc.get(countKey).intValue());
            spc.put(countKey, new Integer(((Number) xValue).intValue() + 1));
        }

        return xValue;
    }


    /**
     * Get the y value for this data point from the current row-oriented
     * user-defined binding.
     *
     * @return Object
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected Object getRowDataPointYValue()
        throws java.sql.SQLException
    {
        Object yValue = null;
        String yColName = currentBinding.row_yColumnName;
        if (yColName != null)
        {
            // A missing y column name gives a null y value.
            yValue = currentBinding.sourceResultSet.getObject(yColName);
        }

        return yValue;
    }


    /**
     * Get the x-axis label for this data point from the current row-oriented
     * user-defined binding.
     *
     * @return String
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected String getRowDataPointXLabel()
        throws java.sql.SQLException
    {
        String xLabel = null;
        String xColName = this.currentBinding.row_xLabelColumnName;
        if (xColName != null)
        {
            xLabel = this.currentBinding.sourceResultSet.getString(xColName);
        }

        return xLabel;
    }


    /**
     * Get the series label for this data point from the current row-oriented
     * user-defined binding.
     *
     * @return String
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected String getRowDataPointSeriesLabel()
        throws java.sql.SQLException
    {
        String seriesLabel = null;
        String formatString = currentBinding.row_seriesLabelFormatString;
        if (formatString != null)
        {
            List<String> colNames = currentBinding.row_seriesLabelColumnNames;
            if (colNames != null)
            {
                Object[] seriesLabelArgs = new Object[colNames.size()];
                for (int i = 0; i < colNames.size(); ++i)
                {
                    ResultSet srs = currentBinding.sourceResultSet;
                    seriesLabelArgs[i] = srs.getString(colNames.get(i));
                }
                seriesLabel = MessageFormat.format(formatString, seriesLabelArgs);
            }
            else // just use row_seriesLabelFormatString as series label
            {
                seriesLabel = formatString;
            }
        }

        return seriesLabel;
    }


    /**
     * Moves the state variables to the next ResultSetBinding that has more
     * points.
     */
    protected void moveToNextBinding()
    {
        // Precondition: morePoints is false. Otherwise the loop body never runs and only the index
        // moves. Bindings whose stored state says they have no points are skipped. When all are
        // used up, currentBindingIndex equals bindings.size() and currentBinding keeps the last
        // binding looked at.
        ++currentBindingIndex;

        while (!morePoints && currentBindingIndex < bindings.size())
        {
            currentBinding = bindings.get(currentBindingIndex);
            currentState = states.get(currentBindingIndex);
            // This is the flag stored when the binding was added or reset, not a fresh read of the
            // cursor.
            morePoints = currentState.morePoints;
            if (!morePoints)
            {
                ++currentBindingIndex;
            }
        }
    }


    /**
     * Resets all ResultSetBindings back to their initial position.
     *
     * @exception java.sql.SQLException if a database access error occurs
     */
    protected void resetBindings() throws SQLException
    {
        // Reset all bindings to their initial state
        for (int i = 0; i < bindings.size(); ++i)
        {
            AbstractResultSetBinding curBinding = bindings.get(i);
            ResultSet srs = curBinding.sourceResultSet;
            // Rewinding and then calling next() puts each cursor on its first row, the same
            // position addResultSetBinding leaves it in. Data types are not looked up again.
            srs.beforeFirst();
            ResultSetState curState = states.get(i);
            // Both layouts restart at column 0. Row bindings do not use the column index.
            int currentColumnIndex = 0;
            boolean havePoints = srs.next();
            if (havePoints)
            {
                if (curBinding.rowOrColumn)
                {
                    // Need to determine if there are any points in this
                    // AbstractResultSetBinding
                    havePoints = determineRowPoints(curBinding);
                } else // column
                {
                    // Need to determine if there are any points in this
                    // AbstractResultSetBinding
                    havePoints = determineColumnPoints(curBinding);
                }
            }

            // Reset the ResultSetState to match its initial state
            curState.reset(havePoints, currentColumnIndex);
        }

        // Index -1 with morePoints false makes moveToNextBinding() start its scan at binding 0.
        currentBindingIndex = -1;
        morePoints = false;
        moveToNextBinding();
    }


    // Iterates over a list of markers
    public class MarkerList implements MarkerIterator
    {
        /**
         * The list is held by reference, not copied.
         */
        protected List<DataMarker>           markers;
        protected Iterator<DataMarker>       markerIterator;

        public void setMarkers(java.util.List<DataMarker> markers)
        {
            this.markers = markers;
            markerIterator = null;
        }


        public boolean hasMoreMarkers()
        {
            if (markers == null)
            {
                return false;
            }

            // The iterator is created lazily. It is dropped once exhausted, so the next pass
            // starts again from the first marker.
            if (markerIterator == null)
            {
                markerIterator = markers.iterator();
            }

            boolean more = markerIterator.hasNext();
            if (!more)
            {
                markerIterator = null;
            }

            return more;
        }


        public DataMarker getNextMarker()
        {
            if (markers == null)
            {
                return null;
            }

            if (markerIterator == null)
            {
                markerIterator = markers.iterator();
            }

            // With an empty list, next() throws NoSuchElementException. Callers should check
            // hasMoreMarkers() first.
            return (markerIterator.next());
        }
    }


    public class ThresholdList implements ThresholdIterator
    {
        protected List<DataThreshold>           thresholds;
        protected Iterator<DataThreshold>       thresholdIterator;

        public void setThresholds(java.util.List<DataThreshold> thresholds)
        {
            this.thresholds = thresholds;
            thresholdIterator = null;
        }


        public boolean hasMoreThresholds()
        {
            if (thresholds == null)
            {
                return false;
            }

            if (thresholdIterator == null)
            {
                thresholdIterator = thresholds.iterator();
            }

            boolean more = thresholdIterator.hasNext();
            if (!more)
            {
                // Dropping the exhausted iterator lets the next pass start again from the first
                // threshold.
                thresholdIterator = null;
            }

            return more;
        }


        public AbstractThreshold getNextThreshold()
        {
            if (thresholds == null)
            {
                return null;
            }

            if (thresholdIterator == null)
            {
                thresholdIterator = thresholds.iterator();
            }

            // With an empty list, next() throws NoSuchElementException. Callers should check
            // hasMoreThresholds() first.
            return (thresholdIterator.next());
        }
    }
}
