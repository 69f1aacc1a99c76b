package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.model.AreaRadarStyleDataSet;
import com.klg.jclass.chart.model.AreaStyleDataSet;
import com.klg.jclass.chart.model.BarStyleDataSet;
import com.klg.jclass.chart.model.BasicDataPoint;
import com.klg.jclass.chart.model.BasicDataSet;
import com.klg.jclass.chart.model.DataMarker;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataThreshold;
import com.klg.jclass.chart.model.NumericalTimeDataSet;
import com.klg.jclass.chart.model.PieStyleDataSet;
import com.klg.jclass.chart.model.PlotStyleDataSet;
import com.klg.jclass.chart.model.PolarStyleDataSet;
import com.klg.jclass.chart.model.RadarStyleDataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Default implementation suitable for charting of datasets
 * which form all chart types.
 */

public class BasicResultSetDataSet extends AbstractResultSetDataSet 
  implements BasicDataSet, NumericalTimeDataSet, PlotStyleDataSet, 
             AreaStyleDataSet, BarStyleDataSet, 
             PieStyleDataSet, PolarStyleDataSet, 
             RadarStyleDataSet, AreaRadarStyleDataSet
{
	/**
	 * Single point instance reused by every createDataPoint call. Each constructor allocates it
	 * once, so it is never null afterwards.
	 */
	protected BasicDataPoint thisDataPoint;
	
	/**
	 * Constructor
	 */
	public BasicResultSetDataSet() {
		super (DataOrder.ORDER_RECEIVED);
		chartType = JCChart.PLOT;
		thisDataPoint = new BasicDataPoint();
	}
	
	/**
	 * Constructor
	 */
	public BasicResultSetDataSet(DataOrder xDataOrder) {
		// Both constructors set the same chartType and shared point. Only the data order differs;
		// the no-argument form uses DataOrder.ORDER_RECEIVED.
		super (xDataOrder);
		chartType = JCChart.PLOT;
		thisDataPoint = new BasicDataPoint();
	}
	
	/**
	 * Add column binding information to the internal array list
	 * @param rs ResultSet containing the data to be plotted
	 * @param xColumnName name of the column that corresponds to the X-value 
	 * @param xLabelColumnName name of the column that corresponds to the X-value's label 
	 * @param seriesColumnNames list of column names that correspond to each Y-value series 
	 * @param seriesLabels labels to be associated to each one of the Y-value series and appear in the legend
	 * @throws SQLException
	 */
	public void addResultSetBinding(ResultSet rs, String xColumnName, String xLabelColumnName, List<String> seriesColumnNames, List<String> seriesLabels)
	  throws SQLException
	{
		// Short column-form overload. All six image map and legend image map arguments are passed
		// as null, so only values, X labels and series labels are bound.
		addResultSetBinding(rs, xColumnName, xLabelColumnName, seriesColumnNames, seriesLabels, null, null, null, null, null, null);
	}
	
	/**
	 * Add column binding information to the internal array list
	 * @param rs ResultSet containing the data to be plotted
	 * @param xColumnName name of the column that corresponds to the X-value 
	 * @param xLabelColumnName name of the column that corresponds to the X-value's label 
	 * @param seriesColumnNames list of column names that correspond to each Y-value series 
	 * @param seriesLabels labels to be associated to each one of the Y-value series and appear in the legend
	 * @param imageMapURLColumnNames list of column names for each series that contain HTML
	 * 	code for an image map URL to be created for that Y-value series
	 * @throws SQLException
	 */
	public void addResultSetBinding(ResultSet rs, String xColumnName, String xLabelColumnName, List<String> seriesColumnNames, List<String> seriesLabels,
    	List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames, List<String> imageMapExtraFormatStrings,
	    List<List<String>> imageMapExtraColumnNames, List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings)
	  throws SQLException
	{
		// make sure we have a valid result set
		if (rs == null)
			return;
			
    // Column form: each series has its own value column, so the image map URL and extra column
    // names come as one list per series (List<List<String>>). A null result set returns above
    // without adding a binding and without throwing, so the caller gets no sign that nothing was
    // bound.
    BasicResultSetBinding rsb = new BasicResultSetBinding(rs, xColumnName, xLabelColumnName, seriesColumnNames, seriesLabels, imageMapURLFormatStrings, imageMapURLColumnNames, imageMapExtraFormatStrings, imageMapExtraColumnNames, legendImageMapURLStrings, legendImageMapExtraStrings);    
		// save the binding information
		addResultSetBinding(rsb);
	}
  
	/**
	 * Add column binding information to the internal array list
	 * @param rs ResultSet containing the data to be plotted
	 * @param seriesColumnNames list of column names that correspond to each Y-value series 
	 * @param seriesLabelFormatString given either as a label that will be used for all series,
	 *   or with a "%S" embedded in it to indicate that it will be replaced by the text 
	 *   values of the seriesLabelColumnName column in its respective row.
	 * @param seriesLabelColumnNames list of column names for each series that contain the 
	 *        text to be associated to each one of the Y-value series and appear in the legend
	 *        in case the "%S" series_label format specifier is used
	 * @param xColumnName name of the column that corresponds to the X-value 
	 * @param xLabelColumnName optional name of the column that corresponds to the X-value's label 
	 * @param yColumnName optional name of the column that corresponds to the Y-value;
	 * 	useful only on categorized data, namely series data that are not in separate columns
	 * @throws SQLException
	 */
	public void addResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames, String xColumnName, String xLabelColumnName, String yColumnName)
	  throws SQLException
	{
		// Short row-form overload. All eight image map and legend image map arguments are passed
		// as null.
		addResultSetBinding(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, xColumnName, xLabelColumnName, yColumnName, null, null, null, null, null, null, null, null);
	}
  
	/**
	 * Add column binding information to the internal array list
	 * @param rs ResultSet containing the data to be plotted
	 * @param seriesColumnNames list of column names that correspond to each Y-value series 
	 * @param seriesLabelFormatString given either as a label that will be used for all series,
	 *   or with a "%S" embedded in it to indicate that it will be replaced by the text 
	 *   values of the seriesLabelColumnName column in its respective row.
	 * @param seriesLabelColumnNames list of column names for each series that contain the 
	 *        text to be associated to each one of the Y-value series and appear in the legend
	 *        in case the "%S" series_label format specifier is used
	 * @param xColumnName name of the column that corresponds to the X-value 
	 * @param xLabelColumnName optional name of the column that corresponds to the X-value's label 
	 * @param yColumnName optional name of the column that corresponds to the Y-value;
	 * 	useful only on categorized data, namely series data that are not in separate columns
	 * @param imageMapURLFormatString optional name specifying the format for the image map URL; 
	 *        this can also use the "%S" format specifier just like the series label value
	 * @param imageMapURLColumnNames optional list of column names that contain the different
	 *        data for the values to be inserted in the image map URL format if used
	 * @throws SQLException
	 */
	public void addResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames, String xColumnName, String xLabelColumnName, String yColumnName,
	                                String imageMapURLFormatString, List<String> imageMapURLColumnNames, String imageMapExtraFormatString, List<String> imageMapExtraColumnNames,
	                                String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames, String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames)
	  throws SQLException
	{
		// make sure we have a valid result set
		if (rs == null)
			return;
			
		// Row form: series come from row values rather than separate columns, so each image map
		// setting is a single format string plus one column list, not one per series. As above, a
		// null result set returns without adding anything.
		BasicResultSetBinding rsb = new BasicResultSetBinding(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, xColumnName, xLabelColumnName, yColumnName, imageMapURLFormatString, imageMapURLColumnNames, imageMapExtraFormatString, imageMapExtraColumnNames,
		                                                      legendImageMapURLFormatString, legendImageMapURLColumnNames, legendImageMapExtraFormatString, legendImageMapExtraColumnNames);
		
		// save the binding information
		addResultSetBinding(rsb);
	}  
  
	/**
	 * Implement abstract function to create a new DataPoint instance
	 */
	protected DataPoint createDataPoint(Object xValue, Object yValue, Object seriesId, 
                                      String xLabel, String seriesLabel, String imageMapURL, 
                                      String imageMapExtra, String legendImageMapURL, String legendImageMapExtra)
  {
		// Every call returns the same object, so each call overwrites the point returned by the
		// previous one. A caller that keeps a point past the next call must copy it, and
		// concurrent callers share one instance.
		thisDataPoint.clear();
		thisDataPoint.xValue = xValue;
		thisDataPoint.yValue = yValue;
		thisDataPoint.seriesId = seriesId;
		thisDataPoint.xLabel = xLabel;
		thisDataPoint.seriesLabel = seriesLabel;
		thisDataPoint.imageMapURL = imageMapURL;
		thisDataPoint.imageMapExtra = imageMapExtra;
		thisDataPoint.legendImageMapURL = legendImageMapURL;
		thisDataPoint.legendImageMapExtra = legendImageMapExtra;
		
		return thisDataPoint;
  }
	
	// setter methods exposed as public
	public void setName(String name)							{ super.setName(name); }
	public void setHoleValue(Number holeValue)		{ super.setHoleValue(holeValue); }
	
	/**
	 * This overload sets the image map for the legend as a whole. The overload taking a seriesId
	 * sets it for one series' legend entry only.
	 */
	public void setLegendImageMap(ImageMapInfo imageMap)		{ super.setLegendImageMap(imageMap); }
	public void setChartType(int chartType)						{ super.setChartType(chartType); }
	public void setXAxisName(String xAxisName)				{ super.setXAxisName(xAxisName); }
	public void setYAxisName(String yAxisName)				{ super.setYAxisName(yAxisName); }
	
	public void setXMarkers(List<DataMarker> xMarkers)			{ super.setXMarkers(xMarkers); }
	public void setYMarkers(List<DataMarker> yMarkers)			{ super.setYMarkers(yMarkers); }
	
	public void setXThresholds(List<DataThreshold> xThresholds)	{ super.setXThresholds(xThresholds); }
	public void setYThresholds(List<DataThreshold> yThresholds)	{ super.setYThresholds(yThresholds); }
	
	public void setXValues(List<Object> xValues)							{ super.setXValues(xValues); }
	public void setXLabels(List<String> xLabels)							{ super.setXLabels(xLabels); }
	/**
	 * Keyed by point ID, unlike the series setters below, which are keyed by seriesId.
	 */
	public void setClusterImageMap(Object pointId, ImageMapInfo imageMap)	{ super.setClusterImageMap(pointId, imageMap); }
	
	public void setSeriesLabel(Object seriesId, String seriesLabel)	{ super.setSeriesLabel(seriesId, seriesLabel); }
	public void setSeriesImageMap(Object seriesId, ImageMapInfo imageMap)	{ super.setSeriesImageMap(seriesId, imageMap); }
	public void setLegendImageMap(Object seriesId, ImageMapInfo imageMap)	{ super.setLegendImageMap(seriesId, imageMap); }
	
	/**
	 * Palettes take a list of styles, while the per-series setters below take a single style for
	 * one seriesId.
	 */
	public void setLineStylePalette(List<JCLineStyle> lineStylePalette)
	{ super.setLineStylePalette(lineStylePalette); }
	public void setSymbolStylePalette(List<JCSymbolStyle> symbolStylePalette)
	{ super.setSymbolStylePalette(symbolStylePalette); }
	public void setFillStylePalette(List<JCFillStyle> fillStylePalette)
	{ super.setFillStylePalette(fillStylePalette); }
	
	public void setOutlineLineStyle(JCLineStyle outlineStyle)
	{ super.setOutlineLineStyle(outlineStyle); }
	public void setSeriesLineStyle(Object seriesId, JCLineStyle lineStyle)
	{ super.setSeriesLineStyle(seriesId, lineStyle); }
	public void setSeriesSymbolStyle(Object seriesId, JCSymbolStyle symbolStyle)
	{ super.setSeriesSymbolStyle(seriesId, symbolStyle); }
	public void setSeriesFillStyle(Object seriesId, JCFillStyle fillStyle)
	{ super.setSeriesFillStyle(seriesId, fillStyle); }
	
  // NumericalTimeDataSet functions
  public void setXNumericalTimeData(boolean useXNumericalTimeData)    { super.setXNumericalTimeData(useXNumericalTimeData); }
  public void setYNumericalTimeData(boolean useYNumericalTimeData)    { super.setYNumericalTimeData(useYNumericalTimeData); }

  /**
   * The time base and time unit are set separately for each axis from the flags above that switch
   * numerical time data on.
   */
  public void setXNumericalTimeBase(Date xTimeBase)                   { super.setXNumericalTimeBase(xTimeBase); }
  public void setYNumericalTimeBase(Date yTimeBase)                   { super.setYNumericalTimeBase(yTimeBase); }

  public void setXNumericalTimeUnit(long xTimeUnit)                   { super.setXNumericalTimeUnit(xTimeUnit); }
  public void setYNumericalTimeUnit(long yTimeUnit)                   { super.setYNumericalTimeUnit(yTimeUnit); }	
}
