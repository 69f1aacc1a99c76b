package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.model.AreaRadarStyleDataSet;
import com.klg.jclass.chart.model.DataMarker;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataThreshold;
import com.klg.jclass.chart.model.RadarDataPoint;
import com.klg.jclass.chart.model.RadarDataSet;
import com.klg.jclass.chart.model.RadarStyleDataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * A ResultSet-backed data set for radar charts.
 */
public class RadarResultSetDataSet extends AbstractResultSetDataSet 
	implements RadarDataSet, RadarStyleDataSet, AreaRadarStyleDataSet
{
    //
    // Protected Data
    //
    protected RadarDataPoint thisDataPoint;

    /**
     * Delegates with ORDER_RECEIVED as the default data order.
     */
    public RadarResultSetDataSet() {
	this(DataOrder.ORDER_RECEIVED);
    }

    /**
     * The superclass constructor runs first, so the radar chart type of 3 set below replaces
     * whatever value the superclass set.
     */
    public RadarResultSetDataSet(DataOrder dataOrder) {
	super(dataOrder);
	chartType = JCChart.RADAR;
	// One RadarDataPoint is allocated here and reused by every createDataPoint call, instead of
	// allocating one per row.
	thisDataPoint = new RadarDataPoint();
    }

    /**
     * Add a ResultSet from which the data is to be obtained. Only a single RadarBinding can
     * be added to this RadarResultSetDataSet, though multiple RadarBindings may be created.
     * @param rs The ResultSet containing the data
     * @param spokeIdColumnName The name of the column containing the id of the
     * data to be used as a value for the spoke.
     * @param spokeLabelColumnName The name of the column containing a label
     * for the spoke.
     * @param seriesColumnNames The names of the columns containing a value
     * for each series. This may be null if the series are defined in each row
     * by a seriesLabelColumnName
     * A separate series is created for each column.
     * @param seriesLabels The labels to use for each series.
     * @exception SQLException 
     */
    public void addResultSetBinding (ResultSet rs, String spokeIdColumnName, String spokeLabelColumnName,
				     List<String> seriesColumnNames, List<String> seriesLabels)
    throws SQLException {
	// Passes null for all six image-map and legend lists, so this binding carries no image-map
	// data.
	addResultSetBinding (rs, spokeIdColumnName, spokeLabelColumnName,
	    seriesColumnNames, seriesLabels,
	    null, null, null, null, null, null);
    }

    /**
     * Add a ResultSet from which the data is to be obtained. Only a single RadarBinding can
     * be added to this RadarResultSetDataSet, though multiple RadarBindings may be created.
     * @param rs The ResultSet containing the data
     * @param spokeIdColumnName The name of the column containing the id of the
     * data to be used as a value for the spoke.
     * @param spokeLabelColumnName The name of the column containing a label
     * for the spoke.
     * @param seriesColumnNames The names of the columns containing a value
     * for each series. This may be null if the series are defined in each row
     * by a seriesLabelColumnName.
     * A separate series is created for each column.
     * @param seriesLabels The labels to use for each series.
     * @param imageMapURLFormatStrings A list of Strings, one for each series, containing
     * parameter substitution keys (%1 = first column name, %2 = second, and so on)
     * for the image map URL on each data value of a series.
     * @param imageMapURLColumnNames A list of List<String>, one for each series,
     * containing the names of the columns to obtain the data from
     * to perform parameter substitution in the appropriate imageMapURLFormatString
     * @param imageMapExtraFormatStrings A list of Strings, one for each series,
     * containing parameter substitution keys
     * * (%1 = first column name, %2 = second, and so on)
     * for the 'extra' data of the ImageMapInfo for each series.
     * @param imageMapExtraColumnNames A list of List<String>, one for each series,
     * containing the names of the columns to obtain the data from
     * to perform parameter substitution in the appropriate imageMapExtraFormatString
     * @param legendImageMapURLStrings A list of String, one for each series,
     * containing the image map URL for the symbols in the legend for the series
     * @param legendImageMapExtraStrings A list of String, one for each series,
     * containing extra data for the symbols in the legend for each series.
     * @exception SQLException 
     */
    public void addResultSetBinding (ResultSet rs, String spokeIdColumnName, String spokeLabelColumnName,
				     List<String> seriesColumnNames, List<String> seriesLabels,
				     List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames,
				     List<String> imageMapExtraFormatStrings, List<List<String>> imageMapExtraColumnNames,
				     List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings
    )  throws SQLException {
	// A null ResultSet is ignored without error, and no binding is added.
	if (rs == null)
	    return;

	RadarResultSetBinding rsb = new RadarResultSetBinding (rs, spokeIdColumnName, spokeLabelColumnName,
	    seriesColumnNames, seriesLabels,
	    imageMapURLFormatStrings, imageMapURLColumnNames,
	    imageMapExtraFormatStrings, imageMapExtraColumnNames,
	    legendImageMapURLStrings, legendImageMapExtraStrings
	);

        // Adding the binding is left to the superclass overload that takes a binding object.
        addResultSetBinding (rsb);
    }


    /**
     * Add a ResultSet from which the data is to be obtained. Only a single Binding
     * can be added to this RadarResultSetDataSet, though multiple Bindings may be created.
     * @param rs The ResultSet containing the data
     * @param seriesColumnNames The names of the columns containing the seriesId
     * data, the identifier used to group together data points of a series. 
     * It is not required to be the same as the series labels used in the chart
     * @param seriesLabelFormatString The form of the series label that will be used for each series
     * value in a row. This may be %1, %2, etc or a literal string. This is usually set to a literal string
     * if you are doing a crossTab query.
     * @param seriesLabelColumnNames List of names of the columns containing the label for the series.
     * @param spokeIdColumnName The name of the column containing the id of the
     * data to be used as a value for the spoke.
     * @param spokeLabelColumnName The name of the column containing a label
     * for the spoke.
     * @param yColumnName The name of the column containing the data value.
     * @exception SQLException 
     */
    public void addResultSetBinding (ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString,
				     List<String> seriesLabelColumnNames, String spokeIdColumnName, String spokeLabelColumnName,
				     String yColumnName)
    throws SQLException {
	// Passes null for all eight image-map and legend format strings and column lists.
	addResultSetBinding (rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames,
	    spokeIdColumnName, spokeLabelColumnName,
	    yColumnName, null, null, null, null, null, null, null, null);
    }

    /**
     * Add a ResultSet from which the data is to be obtained. Only a single Binding
     * can be added to this RadarResultSetDataSet, though multiple Bindings may be created.
     * @param rs The ResultSet containing the data
     * @param seriesColumnNames The names of the columns containing the seriesId
     * data, the identifier used to group together data points of a series. 
     * It is not required to be the same as the series labels used in the chart
     * @param seriesLabelFormatString The form of the series label that will be used for each series
     * value in a row. This may be %1, %2, etc or a literal string. This is usually set to a literal string
     * if you are doing a crossTab query.
     * @param seriesLabelColumnNames List of names of the columns containing the label for the series.
     * @param spokeIdColumnName The name of the column containing the id of the
     * data to be used as a value for the spoke.
     * @param spokeLabelColumnName The name of the column containing a label
     * for the spoke.
     * @param yColumnName The name of the column containing the data value.
     * @param imageMapURLFormatString A String containing
     * parameter substitution keys (%1 = first column name, %2 = second, and so on)
     * for the image map URL on each data value.
     * @param imageMapURLColumnNames The names of the columns to obtain the data from
     * to perform parameter substitution in the imageMapURLFormatString
     * @param imageMapExtraFormatString A String containing parameter substitution keys
     * (%1 = first column name, %2 = second, and so on)
     * for the 'extra' data of the ImageMapInfo.
     * @param imageMapExtraColumnNames The names of the columns to obtain the data from
     * to perform parameter substitution in the imageMapExtraFormatString
     * @param legendImageMapURLFormatString A String containing parameter substitution keys
     * for the image map URL for the symbols in the legend
     * @param legendImageMapURLColumnNames The names of the columns used for substitution
     * in the legendImageMapURLFormatString
     * @param legendImageMapExtraFormatString A String containing parameter substitution keys
     * for the extra data for the symbols in the legend.
     * @param legendImageMapExtraColumnNames The names of the columns used for substitution
     * in the legendImageMapExtraFormatString
     * @exception SQLException 
     */
    public void addResultSetBinding (ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString,
				     List<String> seriesLabelColumnNames, String spokeIdColumnName, String spokeLabelColumnName,
				     String yColumnName,

				     String imageMapURLFormatString, List<String> imageMapURLColumnNames,
				     String imageMapExtraFormatString, List<String> imageMapExtraColumnNames,
				     String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames,
				     String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames
    )
    throws SQLException {
	// A null ResultSet is ignored without error, and no binding is added.
	if (rs == null)
	    return;

	RadarResultSetBinding rsb = new RadarResultSetBinding (rs, seriesColumnNames, seriesLabelFormatString,
	    seriesLabelColumnNames, spokeIdColumnName, spokeLabelColumnName,
	    yColumnName,

	    imageMapURLFormatString, imageMapURLColumnNames,
	    imageMapExtraFormatString, imageMapExtraColumnNames,
	    legendImageMapURLFormatString, legendImageMapURLColumnNames,
	    legendImageMapExtraFormatString, legendImageMapExtraColumnNames
	);

        addResultSetBinding (rsb);
    }

    //
    // Override Data Set Methods
    //
    @Override
    protected DataPoint createDataPoint (Object spokeId, Object yValue, Object seriesId,
        String spokeLabel, String seriesLabel,
	String imageMapURL, String imageMapExtra, String legendImageMapURL, 
	String legendImageMapExtra)
    {
	    // Every call fills and returns the same shared instance, so a caller must read or copy its
	    // fields before the next call. clear() runs first so that anything it resets, beyond the
	    // nine fields assigned here, cannot carry over from the previous row.
	    thisDataPoint.clear();
	    thisDataPoint.spokeId = spokeId;
	    thisDataPoint.yValue = yValue;
	    thisDataPoint.seriesId = seriesId;
	    thisDataPoint.spokeLabel = spokeLabel;
	    thisDataPoint.seriesLabel = seriesLabel;
	    thisDataPoint.imageMapURL = imageMapURL;
	    thisDataPoint.imageMapExtra = imageMapExtra;
	    thisDataPoint.legendImageMapURL = legendImageMapURL;
	    thisDataPoint.legendImageMapExtra = legendImageMapExtra;
	// This is the same object returned by every earlier call, now holding this row's values.
	return thisDataPoint;
    }

    // Override to make these set methods public

    @Override
    public void setName (String name) {
	super.setName (name);
    }

    @Override
    public void setHoleValue (Number holeValue) {
	super.setHoleValue (holeValue);
    }

    @Override
    public void setLegendImageMap (ImageMapInfo imageMap) {
	super.setLegendImageMap (imageMap);
    }

    @Override
    public void setChartType (int chartType) {
	// Making this public lets callers replace the radar chart type of 3 set in the constructor.
	super.setChartType (chartType);
    }

    @Override
    public void setYAxisName (String yAxisName) {
	super.setYAxisName (yAxisName);
    }
    /**
     * Spoke ids are stored as the x values of the underlying data set.
     */
    public void setSpokeIds (List<Object> spokeIds) {
	super.setXValues (spokeIds);
    }
    /**
     * Spoke labels are stored as the x labels of the underlying data set.
     */
    public void setSpokeLabels (List<String> spokeLabels) {
	super.setXLabels (spokeLabels);
    }

    @Override
    public void setClusterImageMap (Object spokeId, ImageMapInfo imageMap) {
	super.setClusterImageMap (spokeId, imageMap);
    }
    @Override
    public void setSeriesLabel (Object seriesId, String seriesLabel) {
	super.setSeriesLabel (seriesId, seriesLabel);
    }

    @Override
    public void setSeriesImageMap (Object seriesId, ImageMapInfo imageMap) {
	super.setSeriesImageMap (seriesId, imageMap);
    }
    @Override
    public void setLegendImageMap (Object seriesId, ImageMapInfo imageMap) {
	super.setLegendImageMap (seriesId, imageMap);
    }

    @Override
    public void setLineStylePalette (List<JCLineStyle> lineStylePalette) {
	super.setLineStylePalette (lineStylePalette);
    }
    @Override
    public void setSymbolStylePalette (List<JCSymbolStyle> symbolStylePalette) {
	super.setSymbolStylePalette (symbolStylePalette);
    }
    @Override
    public void setFillStylePalette (List<JCFillStyle> fillStylePalette) {
	super.setFillStylePalette (fillStylePalette);
    }

    @Override
    public void setOutlineLineStyle (JCLineStyle outlineStyle) {
	super.setOutlineLineStyle (outlineStyle);
    }
    @Override
    public void setSeriesLineStyle (Object seriesId, JCLineStyle lineStyle) {
	super.setSeriesLineStyle (seriesId, lineStyle);
    }
    @Override
    public void setSeriesSymbolStyle (Object seriesId, JCSymbolStyle symbolStyle) {
	super.setSeriesSymbolStyle (seriesId, symbolStyle);
    }
    @Override
    public void setSeriesFillStyle (Object seriesId, JCFillStyle fillStyle) {
	super.setSeriesFillStyle (seriesId, fillStyle);
    }

    @Override
    public void setYMarkers (List<DataMarker> yMarkers) {
	super.setYMarkers (yMarkers);
    }
    
    @Override
    public void setYThresholds (List<DataThreshold> yThresholds) {
	super.setYThresholds (yThresholds);
    }

}
