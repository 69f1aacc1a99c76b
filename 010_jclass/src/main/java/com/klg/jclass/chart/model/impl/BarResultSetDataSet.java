package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.model.BarDataPoint;
import com.klg.jclass.chart.model.BarDataSet;
import com.klg.jclass.chart.model.BarStyleDataSet;
import com.klg.jclass.chart.model.DataMarker;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataThreshold;
import com.klg.jclass.chart.model.MarkerIterator;
import com.klg.jclass.chart.model.NumericalTimeDataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * BarResultSetDataSet adds a strightforward implementation of dataset functionality
 * to BarStyleDataSet, along with support for ResultSet data binding.
*/
public class BarResultSetDataSet extends AbstractResultSetDataSet implements  BarDataSet, NumericalTimeDataSet, BarStyleDataSet {

   /**
    * One shared instance that createDataPoint overwrites and returns on every call.
    */
   protected BarDataPoint thisDataPoint;
   /**
    Default constructor. Sets the data order to the order received.  
    */
   public BarResultSetDataSet(){
      // Points are kept in arrival order rather than sorted by X.
      this(DataOrder.ORDER_RECEIVED);
   }
   
   /**
    Constructor to set the data order. 
    @param xDataOrder the order to check data points (sorted ascending, descending or in the order received).
    */
   public BarResultSetDataSet(DataOrder xDataOrder){
      super(xDataOrder);
      chartType = JCChart.BAR;
      // createDataPoint dereferences this field, so it must be assigned before any point is
      // created.
      thisDataPoint = new BarDataPoint();
   }
   
   /**
    *
    * Create a binding to an underlying ResultSet, using the column-based binding scheme 
    * ("one result set column == one series").
    * 
    * The binding describes how the underlying ResultSet corresponds to data in this DataSet.
    * <p>
    * The provided result set is assumed to be correct, not containing 
    * an empty {@link ResultSet} and valid column names.  The 
    * entire <CODE>ResultSet</CODE> is loaded, caching all data that it contains. 
    * If the <CODE>ResultSet</CODE> specified is <CODE>null</CODE>
    * the model state remains unchanged.
    *
    * @param rs - the <CODE>ResultSet</CODE> to bind to this dataset
    * 
    * @param clusterIdColumnName - values from this column of the result set will be used to populate the cluster IDs (roughly, X-values) of each series.
    * @param clusterLabelColumnName - values from this column of the result set will be used to populate the cluster labels (roughly, X-labels) of each series.
    * @param seriesColumnNames - a list of column names representing series within this ResultSet.
    * @param seriesLabels - a list of labels for each of the series.  The size must match the seriesColumnNames size. May be null.
    * 
    */
   public void addResultSetBinding(ResultSet rs, 
                                    String clusterIdColumnName, String clusterLabelColumnName, 
                                    List<String> seriesColumnNames, List<String> seriesLabels)
   throws SQLException {
      // Same as the full column-based form with all six image-map and legend arguments null.
      this.addResultSetBinding(rs, clusterIdColumnName, clusterLabelColumnName, seriesColumnNames, seriesLabels, 
                               null, null, null, null, null, null); 
   } // method addResultSetBinding
   
   
   
   
   
   
   
   
   /**
    *
    * Create a binding to an underlying ResultSet, using the column-based binding scheme 
    * ("one result set column == one series").
    * <p>
    * The binding describes how the underlying ResultSet corresponds to data in this DataSet.
    * <p>
    * The provided result set is assumed to be correct, not containing 
    * an empty {@link ResultSet} and valid column names.  The 
    * entire <CODE>ResultSet</CODE> is loaded, caching all data that it contains. 
    * If the <CODE>ResultSet</CODE> specified is <CODE>null</CODE>
    * the model state remains unchanged.
    *
    * @param rs - the <CODE>ResultSet</CODE> to bind to this dataset
    * 
    * @param clusterIdColumnName - values from this column of the result set will be used to populate the cluster IDs (roughly, X-values) of each series.
    * @param clusterLabelColumnName - values from this column of the result set will be used to populate the cluster labels (roughly, X-labels) of each series.
    * @param seriesColumnNames - a list of column names representing series within this ResultSet.
    * @param seriesLabels - a list of labels for each of the series.  The size must match the seriesColumnNames size. May be null.
    * @param imageMapURLFormatStrings - a list of format strings for the URL's of each item.  May be null.
    * @param imageMapURLColumnNames - a list of lists of column names used in the creation of the URLs.
    * @param imageMapExtraFormatStrings - a list of format strings for the URL extra values of each item.  May be null.
    * @param imageMapExtraColumnNames - a list of lists of column names used in the cretion of the URL extras.
    * @param legendImageMapURLStrings - a list of legend URLs.  May be null.
    * @param legendImageMapExtraStrings - a list of legend extras.  May be null.
    */
   public void addResultSetBinding(ResultSet rs, 
                                    String clusterIdColumnName, String clusterLabelColumnName, 
                                    List<String> seriesColumnNames, List<String> seriesLabels,
                                    List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames,
                                    List<String> imageMapExtraFormatStrings, List<List<String>> imageMapExtraColumnNames,
                                    List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings)
   throws SQLException {
        
        // A null ResultSet is ignored: no binding, no exception, and nothing in the dataset
        // changes.
        if (rs == null) return;
        // Building the binding reads the metadata and may throw SQLException. That happens before
        // the binding is handed on, so a failure here adds nothing to the dataset.
        BarResultSetBinding rsb = new BarResultSetBinding(rs, clusterIdColumnName, clusterLabelColumnName,
            seriesColumnNames, seriesLabels, imageMapURLFormatStrings, imageMapURLColumnNames,
            imageMapExtraFormatStrings, imageMapExtraColumnNames, legendImageMapURLStrings, legendImageMapExtraStrings);        
        // Hands the filtered binding to the inherited single-argument overload.
        addResultSetBinding(rsb);
    } // method addResultSetBinding
    
   
    
    
    /**
    *
    * Create a binding to an underlying ResultSet, using the row-based binding scheme 
    * ("one result set column == one data point, multiple columns == multiple series").
    * <p>
    * The binding describes how the underlying ResultSet corresponds to data in this DataSet.
    * <p>
    * The provided result set is assumed to be correct, not containing 
    * an empty {@link ResultSet} and valid column names.  The 
    * entire <CODE>ResultSet</CODE> is loaded, caching all data that it contains. 
    * If the <CODE>ResultSet</CODE> specified is <CODE>null</CODE>
    * the model state remains unchanged.
    * <p>
    * This binding shares the flexibility of row-based binding except that the Y-value is can be 
    * populated by an arbitrary set of data base column values, instead of only by those values
    * representing series data.  
    * <p>
    * This row-based binding uses a slightly different scheme from the column-based binding, the similarity
    * being that a single result set record represents data for one or more data series (whereas the
    * column-based binding uses pairs of columns to represent series as a whole).  In the row-based 
    * case, a series is a column in the result set and not a pair.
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
    * The columns representing series are DENTAL, NURSES, EMERGENCY_PREPAREDNESS, and HEALTH_SCREENING.
    * <p>
    * To load the data in the above ResultSet into a Bar chart model, the row_seriesLabelFormatString is set to
    * "{02} ({01})" and the row_seriesLabelColumnNames to {"SERIES_ID", "GROUP_LABEL"}.  
    * <p>
    * Using the above series labeling scheme, "Health Screening (Betterton)" might represent a series ID of "Medical Services"
    * and a series clusterLabel of "Betterton Health Screening".
    * <p>
    *
    * @param rs - the <CODE>ResultSet</CODE> to bind to this dataset
    * @param seriesColumnNames - a list of column names representing series within this ResultSet.
    * @param seriesLabelFormatString - a string dictating how series labels will be formatted.  May be null.
    * @param seriesLabelColumnNames - a list of column names used in the creation of series labels.
    * @param clusterIdColumnName - values from this column of the result set will be used to populate the cluster IDs (roughly, X-values) of each series.
    * @param clusterLabelColumnName - values from this column of the result set will be used to populate the cluster labels (roughly, X-labels) of each series.
    * @param yColumnName - values from this column of the result set will be used to populate the Y-values of each point.
    *
    */
    public void addResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
                                     String clusterIdColumnName, String clusterLabelColumnName, String yColumnName)
    throws SQLException {
      // Same as the full row-based form with the eight image-map and legend arguments null.
      this.addResultSetBinding(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, clusterIdColumnName, clusterLabelColumnName, yColumnName, 
                              null, null, null, null, null, null, null, null);
    }
    
   

    /**
     *
     * Create a binding to an underlying ResultSet, using the row-based binding scheme 
     * ("one result set column == one data point, multiple columns == multiple series".
     * <p>
     * The binding describes how the underlying ResultSet corresponds to data in this DataSet.
     * <p>
     * The provided <CODE>ResultSet</CODE> is assumed to be correct, not containing 
     * an empty <CODE>ResultSet</CODE> and valid column names.  The 
     * entire <CODE>ResultSet</CODE> is loaded, caching all data that it contains. 
     * If the <CODE>ResultSet</CODE> specified is <CODE>null</CODE>,
     * the model state remains unchanged.
     * <p>
     * This row-based binding uses a slightly different scheme from the column-based binding, the similarity
     * being that a single ResultSet record represents data for one or more data series (whereas the
     * column-based binding uses pairs of columns to represent series as a whole).  In the row-based 
     * case, a series is a column in the result set and not a pair.
     * <p>
     * For example, consider the ResultSet "bindtest":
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
     * The columns representing series are DENTAL, NURSES, EMERGENCY_PREPAREDNESS, and HEALTH_SCREENING.
     * <p>
     * To load the data in the above ResultSet into a Bar chart model, the row_seriesLabelFormatString is set to
     * "{02} ({01})" and the row_seriesLabelColumnNames to {"SERIES_ID", "GROUP_LABEL"}.  
     * <p>
     * Using the above series labeling scheme, "Health Screening (Betterton)" might represent a series ID of "Medical Services"
     * and a series clusterLabel of "Betterton Health Screening".
     * <p>
     *
     * @param rs - the <CODE>ResultSet</CODE> to bind to this dataset
     * @param seriesColumnNames - a list of column names representing series within this ResultSet.
     * @param seriesLabelFormatString - a string dictating how series labels will be formatted.  May be null.  
     * @param seriesLabelColumnNames - a list of column names used in the creation of series labels.
     * @param clusterIdColumnName - values from this column of the result set will be used to populate the cluster IDs (roughly, X-values) of each series.
     * @param clusterLabelColumnName - values from this column of the result set will be used to populate the cluster labels (roughly, X-labels) of each series.
     * @param yColumnName - values from this column of the result set will be used to populate the Y-values of each point.  May be null.
     * @param imageMapURLFormatString - a format string for the URL's of each item.  May be null. 
     * @param imageMapURLColumnNames - a list of column names used in the creation of the URLs.
     * @param imageMapExtraFormatString - a format string for the URL extra values of each item.  May be null.
     * @param imageMapExtraColumnNames - a list of column names used in the cretion of the URL extras.
     * @param legendImageMapURLFormatString  - a format string for the legend's URL's.  May be null.
     * @param legendImageMapURLColumnNames   - a list of column names used in the cretion of the legend URL's.
     * @param legendImageMapExtraFormatString - a format string for the legend's URL extras.  May be null
     * @param legendImageMapExtraColumnNames - a list of column names used in the cretion of the legend URL extras.
     *
     */
   public void addResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
                                    String clusterIdColumnName, String clusterLabelColumnName, String yColumnName,
                                    String imageMapURLFormatString, List<String> imageMapURLColumnNames, 
                                    String imageMapExtraFormatString, List<String> imageMapExtraColumnNames,
                                    String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames,
                                    String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames)
   throws SQLException {

      // Same null rule as the column-based form: return without touching the model.
      if (rs == null) return;
      // Row-based binding. The cluster ID and label columns take the X and X-label positions.
      BarResultSetBinding rsb = new BarResultSetBinding(rs,seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames,
        clusterIdColumnName, clusterLabelColumnName, yColumnName, 
        imageMapURLFormatString, imageMapURLColumnNames, 
        imageMapExtraFormatString, imageMapExtraColumnNames, 
        legendImageMapURLFormatString, legendImageMapURLColumnNames,
        legendImageMapExtraFormatString, legendImageMapExtraColumnNames);
        
        // Reached only after the binding was built without an exception.
        addResultSetBinding(rsb);
    } // method addResultSetBinding
    
   /**
    * Sets up a data_point, 
    * Allows us to use a single instance of DataPoint.
    */
    @Override
    protected DataPoint createDataPoint(Object clusterId, Object yValue, Object seriesId, String clusterLabel, String seriesLabel,
                                            String imageMapURL, String imageMapExtra, String legendImageMapURL, String legendImageMapExtra) {
        // Reset first so nothing from the previous point survives in the shared instance. Every
        // call returns the same object, so a caller must copy the values out before asking for the
        // next point. A kept reference changes on the next call.
        thisDataPoint.clear();
        thisDataPoint.clusterId = clusterId;
        thisDataPoint.yValue = yValue;
        thisDataPoint.seriesId = seriesId;
        thisDataPoint.clusterLabel = clusterLabel;
        thisDataPoint.seriesLabel = seriesLabel;
        thisDataPoint.imageMapURL = imageMapURL;
        thisDataPoint.imageMapExtra = imageMapExtra;
        thisDataPoint.legendImageMapURL = legendImageMapURL;
        thisDataPoint.legendImageMapExtra = legendImageMapExtra;
        return thisDataPoint;
    }
    
    
    
    
    /**
     *
     * Set the name associated with this dataset.  The name is an arbitrary user-defined string.
     *
     * @param name - the name of this dataset.
     *
     */
    @Override
    public void setName(String name) {
        super.setName(name);
    }
    
    /**
     *
     * Set the user-defined "hole" value for this dataset.  
     * This is a Yvalue which can be used by the chart while rendering to indicate that there is no value at that Y-value.
     *
     * @param holeValue - a Number representing a y-value that indicates "no-value" (a "hole" in the data).
     *
     */    
    @Override
    public void setHoleValue(Number holeValue) {
        super.setHoleValue(holeValue);
    }
    
    
    
    
    
    
    /**
     *
     * Set the image map info for the legend tab.
     *
     * @param imageMap - the image map info to be associated with the chart's legend tab. 
     */
    @Override
    public void setLegendImageMap(ImageMapInfo imageMap) {
        super.setLegendImageMap(imageMap);
    }
    
    
    
    
    
    
    /**
    *
    * Set the chart type used to render this dataset.
    *
    * @param chartType - the integer value of a valid JCChart chart type.
    *
    */
    @Override
    public void setChartType(int chartType) {
      // The constructor assigns chartType directly. Calling this afterwards replaces that value.
      super.setChartType(chartType); 
    }
    
    /**
     *
     * Set the name of the X-axis.  
     *
     * @param xAxisName - the name of the x-axis.
     *
     */
    @Override
    public void setXAxisName(String xAxisName) {
        super.setXAxisName(xAxisName);
    }
    
     /**
     *
     * Set the name of the Y-axis.  
     *
     * @param yAxisName - the name of the y-axis.
     *
     */
    @Override
    public void setYAxisName(String yAxisName) {
        super.setYAxisName(yAxisName);
    }
    
     /**
     *
     * Specify an List of DataMarker's for the data cluster axis.  
     * The markers are sorted in ascending order.  After sorting, each successive marker is checked to see if 
     * it overlaps the previous marker.  If any given marker overlaps the previous marker, that marker is dropped.
     *
     * @param clusterMarkers - the list of markers
     *
     */
    public void setClusterMarkers(List<DataMarker> clusterMarkers) {
        // The cluster axis is the base class's X axis, so cluster markers are stored as X markers.
        super.setXMarkers(clusterMarkers);        
    }
    
    
    
    
    
    
    
     /**
     *
     * Specify a list of DataMarker's for the Y-axis.  The markers are sorted in ascending order.
     * After sorting, markers are checked for overlap:</p>
     * <li>If a data marker overlaps the next data marker, then it is removed from the list.</li>
     * <li>If a data marker has a valueEnd less than its value, it is dropped from the list.</li>
     *
     * @param yMarkers - the list of markers
     *
     */
    @Override
    public void setYMarkers(List<DataMarker> yMarkers) {
        super.setYMarkers(yMarkers);
    }
    
    
    
    
    
      /**
     *
     * Specify a list of DataThresholds for the Y-axis.  The threshold data should be
     * arranged in order of ascending threshold value.
     *
     * @param yThresholds - the list of thresholds, arranged in ascending data order
     *
     */
    @Override
    public void setYThresholds(List<DataThreshold> yThresholds) {
        super.setYThresholds(yThresholds);
    }
    
    
    
    
    
    
    
    /**
     *
     * Specify the list of cluster IDs to be represented by the points in each series.
     * Each series is assumed to have an equal number of data_points. Replaces previous list of cluster IDs.
     * Because the data_points for each series are linked, setting cluster IDs directly using this method 
     * implies that each cluster ID exists for every series in the dataset.  
     * <p>
     * If the cluster ID list is null, the model empties but does not fire a data change event. 
     * <p>
     *
     * @param clusterIds - list of cluster IDs to set.
     *
     */
    public void setClusterIds(List<Object> clusterIds) {
        // Cluster IDs are stored as the base class's X values.
        super.setXValues(clusterIds);
    }   
    
    
    
    
    
    
    /**
     *
     * Set the label to represent each cluster.  This is used for labeling on the X-axis by BarCharts.
     * Because the data_points for each series are linked, setting cluster labels directly with
     * a list implies that each cluster ID in the dataset minimally 
     * has an associated cluster label.
     *
     * @param clusterLabels - the labels to be assigned to each cluster
     *
     */
    public void setClusterLabels(List<String> clusterLabels) {
        // Cluster labels are stored as the base class's X labels, the same slot the cluster label
        // column fills in a binding.
        super.setXLabels(clusterLabels);    
    }
    
    
    
    
    
  
   /**
     *
     * Set the cluster's image map.
     *
     * @param clusterId - the cluster id to associate the image map info with 
     * @param imageMap - the image map info to associate with the given cluster id
     *
     */
    @Override
    public void setClusterImageMap(Object clusterId, ImageMapInfo imageMap) {
        super.setClusterImageMap(clusterId, imageMap);
    }
    
    
    
    
    
    
    
   /**
    *
    * Set the series' label.
    *
    * @param seriesId   the series' id to label
    * @param seriesLabel  the label to associate with the series
    *
    */
    @Override
    public void setSeriesLabel(Object seriesId, String seriesLabel) {
        super.setSeriesLabel(seriesId, seriesLabel);       
    }
    
    
    
    
    
    
    /**
     *
     * Set the series' "layer image maps".  This layer image map works much like the image map that
     * defines a series' legend tab.
     *
     * @param seriesId - the seriesId to associate the image map info with
     * @param imageMap - the image map info to be associated with the series. 
     */
    @Override
    public void setSeriesImageMap(Object seriesId, ImageMapInfo imageMap) {
        super.setSeriesImageMap(seriesId, imageMap);
    }
    
    
    
    /**
     * Set the series' legend image map.
     *
     * @param seriesId - the series ID to associate the image map info with
     * @param imageMap - the image map info to be associated with the chart's legend tab. 
     *
     */
    @Override
    public void setLegendImageMap(Object seriesId, ImageMapInfo imageMap) {
        super.setLegendImageMap(seriesId, imageMap);
    }
    
    
    
    
    
    
    
    /**
    * Set the series' fill styles to a new set of fill styles.
    * If the BarDataSet is to specify the fill styles for the entire chart, this list needs have
    * at least as many fill styles as there are series or clusters in the entire dataset.  
    * @param fillStylePalette list of JCFillStyles to use to style the series.
    */
    @Override
    public void setFillStylePalette(List<JCFillStyle> fillStylePalette) {
        super.setFillStylePalette(fillStylePalette);
    }
    
    
    
    
    
    
    
    
    /**
    *
    * Set the outline line style to apply to this chart.
    *
    * @param outlineStyle - the outline style, or null if the outline style is to be inherited.
    *
    */
    @Override
    public void setOutlineLineStyle(JCLineStyle outlineStyle) {
       super.setOutlineLineStyle(outlineStyle);
    }
    
    
    
    
    
    
    
    
    
    /**
    * Set one series' fill styles (force override for this series)
    * @param seriesId ID of series to modify
    * @param fillStyle a JCFillStyle object to use to override the series styling.
    */
    @Override
    public void setSeriesFillStyle(Object seriesId, JCFillStyle fillStyle) {
        super.setSeriesFillStyle(seriesId, fillStyle);
    }
    
   
    
    /**
    * Set the flag indicating whether this dataset's Y-values should be interpreted as numerical time data.
    * @param useYNumericalTimeData <CODE>true</CODE> if using numerical time data with this dataset, <CODE>false</CODE> otherwise.
    */
    @Override
    public void setYNumericalTimeData(boolean useYNumericalTimeData) {
        super.setYNumericalTimeData(useYNumericalTimeData);
         
    }
    
    /**
    * Set the base date to use as a basis for Y-values.  This date is meant to indicate a calendar date
    * which will serve as the zero-point for this dataset.  Dates are converted into double-values
    * by calculating the number of "ticks" (a very small unit of time)
    * between a given date and this base date.  A "tick" is defined as
    * YTimeUnit milliseconds.
    * @param yTimeBase the date to use as an origin point for Y-values.
    */
    @Override
    public void setYNumericalTimeBase(Date yTimeBase) {
        // Example: with a time unit of 60000 ms, a date 90 minutes after this base becomes Y value
        // 90, and the base itself becomes 0.
        super.setYNumericalTimeBase(yTimeBase);
    }
    
    
    
    /**
    * Set the length of time of each "tick" - i.e. the length of the discrete unit of time
    * to use as the data point of Y-values.
    * @param yTimeUnit the length of a "tick" (a discrete unit of time) in milliseconds.
    */
    @Override
    public void setYNumericalTimeUnit(long yTimeUnit) {
        // Example: 1000 makes one tick a second, and 86400000 makes one tick a day.
        super.setYNumericalTimeUnit(yTimeUnit);
    }
    
    /**
     *
     * Get an iterator for traversing the cluster markers of this dataset.
     *
     * @return a MarkerIterator providing access to each DataMarker for this dataset's cluster axis.
     *
     */
    @Override
    public MarkerIterator getClusterMarkerIterator() {
        // Cluster markers are stored as X markers by setClusterMarkers, so they are read back
        // through the X-marker iterator.
        return super.getXMarkerIterator();
    }
}
