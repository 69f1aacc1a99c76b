package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.model.DataMarker;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataThreshold;
import com.klg.jclass.chart.model.MarkerIterator;
import com.klg.jclass.chart.model.PolarDataPoint;
import com.klg.jclass.chart.model.PolarDataSet;
import com.klg.jclass.chart.model.PolarStyleDataSet;
import com.klg.jclass.chart.model.ThresholdIterator;
import com.klg.jclass.util.ImageMapInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Retrieves Polar data out of a <code>ResultSet</code> object.
 * An arbitrary number of ResultSetBinding objects can be added to this RS DataSet via the
 * {@link #addResultSetBinding(ResultSet, String, String, List, List)} and
 * {@link #addResultSetBinding(AbstractResultSetBinding)} methods. This allows
 * very flexible mapping of table data into chart data.
 * <p>
 * How this data is treated depends on the
 * {@link DataOrder} parameter used to create this object.
 *
 */
public class PolarResultSetDataSet extends AbstractResultSetDataSet implements PolarDataSet, PolarStyleDataSet {

    /**
     * A single point instance that createDataPoint refills for every row.
     */
    protected PolarDataPoint thisDataPoint;
    /**
     * Stored and returned unchanged by getAngleUnit. This class neither checks its range nor
     * applies it to angle values.
     */
    protected int angleUnit = 1;


    // constructor

    /**
     * Creates a PolarResultSetDataSet ordered according to <b>ORDER_RECEIVED</b>.
     */
    public PolarResultSetDataSet() {
        // Delegates so that both constructors share the same initialisation.
        this(DataOrder.ORDER_RECEIVED);
    }

    /**
     * Creates a PolarResultSetDataSet ordered according to the <code>dataOrder</code> parameter.
     * @param dataOrder the {@link DataOrder} that defines how data passed to this DataSet is ordered
     */

    public PolarResultSetDataSet(DataOrder dataOrder) {
        super(dataOrder);
        // Assigned after super(...), so this value replaces any chart type the base constructor
        // set. setChartType can still change it later.
        chartType = JCChart.POLAR;
        // Created once and reused for every data point; see createDataPoint.
        thisDataPoint = new PolarDataPoint();
    }


    /**
     * Configures the mapping of a ResultSet to the DataSet.  The column names & labels
     * provided this method are used to determine the series
     * to include in the chart, and determines the arguments to use when binding to this data.
     * <p>
     *
     * @param rs the ResultSet
     * @param angleColumnName the column name for ID values that indicate which
     * angle a given row belongs to.
     * @param angleLabelColumnName the column name for label values that indicate the
     * labels for an axis.  Can be <code>null</code>.
     * @param seriesColumnNames the column names for the series values.
     * You must specify a column name for each series that you want displayed
     * @param seriesLabels the labels to use for the series.
     * You must specify a label for each column name that you want displayed
     */
    public void addResultSetBinding(ResultSet rs,
            String angleColumnName,
            String angleLabelColumnName,
            List<String> seriesColumnNames,
            List<String> seriesLabels) throws SQLException {
        // Short form. It passes null for all six image-map and legend arguments, so points carry
        // no image map or legend data of their own.
        addResultSetBinding(rs,
                angleColumnName,
                angleLabelColumnName,
                seriesColumnNames,
                seriesLabels,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Configures the mapping of a ResultSet to the DataSet.  The column names & labels
     * provided this method are used to determine the series
     * to include in the chart, and determines the arguments to use when binding to this data.
     * Does nothing if the ResultSet is <code>null</code>.
     * <p>
     *
     * @param rs the ResultSet
     * @param angleColumnName the column name for ID values that indicate which
     * angle a given row belongs to
     * @param angleLabelColumnName the column name for label values that indicate the
     * legend labels for an axis.  Can be null if you are not using the label but need to
     * keep the number of column names the same as the labels.
     * @param seriesColumnNames the column names for the series values.
     * You must specify a column name for each series that you want displayed
     * @param seriesLabels the labels to use for the series.
     * You must specify a label for each column name that you want displayed
     * @param imageMapURLFormatStrings the array of format strings to use when building
     * image map URLs for each data point.  Can be <code>null</code> if you are not using image maps.  If
     * you supply image map URLs, there should be one supplied per format string.
     * The format string values can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$ANGLE_LABEL</i> or <i>$SERIES_LABEL</i> (for each data point's y value, assigned angle label
     * or series label respectively), or any arbitrary string used for all data points
     * (i.e., the base url to use for a page that is being
     * linked to every data point).  When these format strings are used, the appropriate
     * values are extracted from the ResultSet and applied to the URL format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL format strings.
     * For example, <i>http://www.xyz.example/users/details?userid={0}&amp;seriesid={1}</i> (note the use of the
     * &amp; character in place of the web &amp; for proper XML format) is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param imageMapURLColumnNames the column names for the image map URLs.
     * You need to add a list of column names for each URL format string defined.
     * @param imageMapExtraFormatStrings the array of format strings to use when building
     * image map extra information for each data point.  Can be <code>null</code> if you are not using image
     * map extra information.  If
     * you supply extra information, there should be one supplied per format string.
     * The format string values can be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$ANGLE_LABEL</i> or <i>$SERIES_LABEL</i> (for each data point's y value, assigned angle label
     * or series label, respectively), or any arbitrary string used for all data points.
     * When these format strings are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the image map extra format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your format strings.
     * @param imageMapExtraColumnNames the column names used to build each data point's
     * image map extra information.
     * You need to add a list of column names for each image map extra format string defined.
     * @param legendImageMapURLStrings the array of URLs to use for the legend image maps.
     * These are the painted legend markers.  You need to supply the same number
     * of URLs as you do labels, and in the same order as the labels.
     * There should be one supplied per series name (column) supplied in this ResultSetBinding.
     * The URL values can be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SERIES_LABEL</i> (for the series label), <i>$ANGLE_LABEL</i>
     * (for the assigned angle label)
     * or any arbitrary string used for all legend marker image maps (i.e., the base URL
     * to use for a page that is being
     * linked to through each legend image map).  When these values are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the legend URL for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL strings.
     * @param legendImageMapExtraStrings the array of strings to use when building
     * the extra information for each legend image map.
     * These are the painted legend markers.  You need to supply the same number
     * of extra information strings as you do labels, and in the same order as the labels.
     * There should be one supplied per series name (column) supplied in this ResultSetBinding.
     * The extra information strings can be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SERIES_LABEL</i> (for the series label), <i>$ANGLE_LABEL</i>
     * (for the assigned angle label)
     * or any arbitrary string used for all legend marker image map extra information.
     * When these values are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the legend extra information for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your extra information strings.
     *
     */
    public void addResultSetBinding(ResultSet rs,
            String angleColumnName,
            String angleLabelColumnName,
            List<String> seriesColumnNames,
            List<String> seriesLabels,
            List<String> imageMapURLFormatStrings,
            List<List<String>> imageMapURLColumnNames,
            List<String> imageMapExtraFormatStrings,
            List<List<String>> imageMapExtraColumnNames,
            List<String> legendImageMapURLStrings,
            List<String> legendImageMapExtraStrings) throws SQLException {
        // A null ResultSet is ignored silently: no binding is added and no SQLException is thrown.
        if (rs == null) {
            return;
        }
        // If the binding constructor throws SQLException, the method exits before anything is
        // registered.
        PolarResultSetBinding rsb = new PolarResultSetBinding(rs,
                angleColumnName,
                angleLabelColumnName,
                seriesColumnNames,
                seriesLabels,
                imageMapURLFormatStrings,
                imageMapURLColumnNames,
                imageMapExtraFormatStrings,
                imageMapExtraColumnNames,
                legendImageMapURLStrings,
                legendImageMapExtraStrings);
        // Registration is handled by the inherited addResultSetBinding(AbstractResultSetBinding).
        addResultSetBinding(rsb);
    }

    /**
     * Configures the mapping of a ResultSet to the DataSet. The column names provided to this method
     * are used to determine the series
     * to include in the chart, as well as the format for each series label.
     *
     * @param rs the ResultSet
     * @param seriesColumnNames the column names for the series values.
     * You must specify a column name for each series that you want displayed
     * @param seriesLabelFormatString the format string to use for the label for each series.
     * The format string values can be any of the valid column names supplied in
     * <i>seriesLabelColumnNames</i>, or any arbitrary string used for all series labels (i.e., boiler
     * plate values).  When these format strings are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the label format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your series label  format strings.
     * For example, <i>Theta axis:{0}, Series:{1}</i> is a label format string using the
     * {@link java.text.MessageFormat} syntax.
     * @param seriesLabelColumnNames the list of column names to use when setting this series' label.
     * @param angleColumnName the column name for ID values that indicate which
     * Theta axis a given row belongs to
     * @param angleLabelColumnName the column name for label values that indicate the
     * labels for a range on a Theta axis.  Can be null if you are not using the label but need to
     * keep the number of column names the same as the labels.
     * @param yColumnName the column name for the Y value for each point in a Theta axis
     */
    public void addResultSetBinding(ResultSet rs,
            List<String> seriesColumnNames,
            String seriesLabelFormatString,
            List<String> seriesLabelColumnNames,
            String angleColumnName,
            String angleLabelColumnName,
            String yColumnName) throws SQLException {
        // Short form of the format-string overload. All eight image-map and legend arguments are
        // null.
        addResultSetBinding(rs,
                seriesColumnNames,
                seriesLabelFormatString,
                seriesLabelColumnNames,
                angleColumnName,
                angleLabelColumnName,
                yColumnName,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Configures the mapping of a ResultSet to the DataSet. The column names provided to this method
     * are used to determine the series
     * to include in the chart, as well as the format for each series label.
     * Does nothing if the ResultSet is <code>null</code>.
     *
     * @param rs the ResultSet
     * @param seriesColumnNames the column names for the series values.
     * You must specify a column name for each series that you want displayed
     * @param seriesLabelFormatString the format string to use for the label for each series.
     * The format string values can be any of the valid column names supplied in
     * <i>seriesLabelColumnNames</i>, or any arbitrary string used for all series labels (i.e., boiler
     * plate values).  When these format strings are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the label format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your series label  format strings.
     * For example, <i>Theta axis:{0}, Series:{1}</i> is a label format string using the
     * {@link java.text.MessageFormat} syntax.
     * @param seriesLabelColumnNames the list of column names to use when setting this series' label.
     * @param angleColumnName the column name for ID values that indicate which
     * Theta axis a given row belongs to
     * @param angleLabelColumnName the column name for label values that indicate the
     * labels for a range on a Theta axis.  Can be null if you are not using the label but need to
     * keep the number of column names the same as the labels.
     * @param yColumnName the column name for the Y value for each point in a Theta axis
     * @param imageMapURLFormatString the format string to use when building
     * image map URLs for each data point.  Can be <code>null</code> if you are not using image maps.
     * The format string values can be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$ANGLE_LABEL</i> or <i>$SERIES_LABEL</i> (for each data point's y value, assigned angle label
     * or series label respectively), or any arbitrary string used for all data points
     * (i.e., the base URL to use for a page that is being
     * linked to every data point).  When these format strings are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the URL format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL format strings.
     * For example, <i>http://www.xyz.example/users/details?userid={0}&amp;seriesid{1}</i> is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param imageMapURLColumnNames the list of column names used to build each data point's
     * image map URL.  Can be <code>null</code> if you are not using image maps.
     * @param imageMapExtraFormatString the format string to use when building
     * image map extra information for each data point.  Can be <code>null</code> if you are not using image
     * map extra information.
     * The format string values can be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$ANGLE_LABEL</i> or <i>$SERIES_LABEL</i> (for each data point's y value, assigned angle label or
     * series label respectively), or any arbitrary string used for all data points.
     * When these format strings are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the image map extra format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your format strings.
     * For example, <i>info for customer={0}, user={1}</i> is an image map extra format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param imageMapExtraColumnNames the list of column names to use when building
     * each data point's image map extra information.  Can be <code>null</code> if you are not using image maps.
     * @param legendImageMapURLFormatString the format string to use for the URL string value of
     * each legend marker.
     * This format string can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SERIES_LABEL</i> or <i>$ANGLE_LABEL</i> (for the series
     * label or angle label respectively)
     * or any arbitrary string used for all legend marker image maps (i.e., the base URL
     * to use for a page that is being
     * linked to through each legend image map).  When these values are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the legend URL for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL strings.
     * For example, <i>http://www.xyz.example/users/details?userid={0}&amp;theta axis,{1}</i> (note the use of the
     * &amp; character in place of the web &amp; for proper XML format) is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param legendImageMapURLColumnNames the list of column names used to build each
     * legend marker image map's URL.
     * @param legendImageMapExtraFormatString the format string to use for the extra information for each
     * legend marker.
     * The extra information string can be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SERIES_LABEL</i> or <i>$ANGLE_LABEL</i> (for the series
     * label or angle label respectively)
     * or any arbitrary string used for all legend marker image map extra information.
     * When these values are used, the appropriate
     * values are extracted from the <code>ResultSet</code> and applied to the legend extra information for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your extra information strings.
     * For example, <i>info for customer={0}, theta axis={1}</i> is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param legendImageMapExtraColumnNames the list of column names to use when building
     * each legend marker image map's extra information.  Can be <code>null</code> if you are not using image maps.
     * 
     */
    public void addResultSetBinding(ResultSet rs,
            List<String> seriesColumnNames,
            String seriesLabelFormatString,
            List<String> seriesLabelColumnNames,
            String angleColumnName,
            String angleLabelColumnName,
            String yColumnName,
            String imageMapURLFormatString,
            List<String> imageMapURLColumnNames,
            String imageMapExtraFormatString,
            List<String> imageMapExtraColumnNames,
            String legendImageMapURLFormatString,
            List<String> legendImageMapURLColumnNames,
            String legendImageMapExtraFormatString,
            List<String> legendImageMapExtraColumnNames) throws SQLException {
        // Same null guard as the column-per-series overload.
        if (rs == null) {
            return;
        }
        // In this form the angle columns follow the series label arguments. Adjacent String
        // parameters compile in either order, so their order has to be kept exactly.
        PolarResultSetBinding rsb = new PolarResultSetBinding(rs,
                seriesColumnNames,
                seriesLabelFormatString,
                seriesLabelColumnNames,
                angleColumnName,
                angleLabelColumnName,
                yColumnName,
                imageMapURLFormatString,
                imageMapURLColumnNames,
                imageMapExtraFormatString,
                imageMapExtraColumnNames,
                legendImageMapURLFormatString,
                legendImageMapURLColumnNames,
                legendImageMapExtraFormatString,
                legendImageMapExtraColumnNames);
        // Reached only when the binding constructor did not throw.
        addResultSetBinding(rsb);
    }

    /**
     * Generates a DataPoint for the AbstractResultSetDataSet implementation with the
     * appropriate data and format information.
     */
    @Override
    protected DataPoint createDataPoint(Object angle,
            Object yValue,
            Object seriesId,
            String angleLabel,
            String seriesLabel,
            String imageMapURL,
            String imageMapExtra,
            String legendImageMapURL,
            String legendImageMapExtra) {
        // The shared point is reset before filling, because the same instance serves every row.
        thisDataPoint.clear();

        // Each parameter is copied as given. Nothing is converted or checked here, so a null angle
        // or Y value reaches the point unchanged.
        thisDataPoint.angle = angle;
        thisDataPoint.yValue = yValue;
        thisDataPoint.seriesId = seriesId;

        thisDataPoint.angleLabel = angleLabel;
        thisDataPoint.seriesLabel = seriesLabel;

        thisDataPoint.imageMapURL = imageMapURL;
        thisDataPoint.imageMapExtra = imageMapExtra;
        thisDataPoint.legendImageMapURL = legendImageMapURL;
        thisDataPoint.legendImageMapExtra = legendImageMapExtra;

        // This is always the shared thisDataPoint, so the next call overwrites it. Callers must
        // copy values they need to keep.
        return thisDataPoint;
    }


    /**
     * Sets the name of this dataset.
     */
    @Override
    public void setName(String name) {
        super.setName(name);
    }


    /**
     * Sets the hole value for the center hole of a Polar chart.
     *
     * @param holeValue The hole value for the center of the Polar chart.
     */
    @Override
    public void setHoleValue(Number holeValue) {
        super.setHoleValue(holeValue);
    }


    /**
     * Sets the legend image map that is drawn if no
     * series-specific legend image maps are specified.
     *
     * @param imageMap the image-map information object that defines the image
     * map for the legend icon
     */
    @Override
    public void setLegendImageMap(ImageMapInfo imageMap) {
        super.setLegendImageMap(imageMap);
    }


    /**
     * Overridden only to pass through to the inherited implementation.
     */
    @Override
    public void setChartType(int chartType) {
        super.setChartType(chartType);
    }

    // PolarDataSet methods

    public void setAngleUnit(int angleUnit) {
        // Stored without validation. Any int is accepted.
        this.angleUnit = angleUnit;
    }

    /**
     * The Theta axis is held in the base class's x-axis storage, so its name, values, labels,
     * markers and thresholds all go through the x setters.
     */
    public void setThetaAxisName(String thetaAxisName) {
        super.setXAxisName(thetaAxisName);
    }

    /**
     * Sets the y-axis name of this dataset.
     */
    @Override
    public void setYAxisName(String yAxisName) {
        super.setYAxisName(yAxisName);
    }


    /**
     * Sets the Theta-axis values.
     * @see #setAngleLabels
     * @param angleValues the Theta value list
     */
    public void setAngleValues(List<Object> angleValues) {
        // Angle values are stored as the base class's x values.
        super.setXValues(angleValues);
    }


    /**
     * Sets the labels for Theta values.
     * @param angleLabels the labels to display on the Theta axis
     */
    public void setAngleLabels(List<String> angleLabels) {
        // Angle labels are stored as the base class's x labels.
        super.setXLabels(angleLabels);
    }


    /**
     * Sets the image map info for the whole cluster
     * for a particular Theta angle.
     *
     * @param angleValue the Theta value for which to set the image map
     * information.
     * @param imageMap the image-map information object that defines the image
     * map for this cluster
     */
    @Override
    public void setClusterImageMap(Object angleValue, ImageMapInfo imageMap) {
        // Clusters are keyed by angle value, the base class's x position.
        super.setClusterImageMap(angleValue, imageMap);
    }


    /**
     * Sets the series label for a given series id
     *
     * @param seriesId the series id for which to set the label
     * @param seriesLabel the label to set for the series
     */
    @Override
    public void setSeriesLabel(Object seriesId, String seriesLabel) {
        super.setSeriesLabel(seriesId, seriesLabel);
    }


    /**
     * Sets the image map info for a particular series
     * in this dataset.
     * Use {@link #setLegendImageMap(Object, ImageMapInfo)} if you wish to provide a different
     * image map configuration for the
     * icon in the legend.
     *
     * @param seriesId the series id for which to set the image map information
     * @param imageMap the image-map information object that defines the image
     * map for this series
     */
    @Override
    public void setSeriesImageMap(Object seriesId, ImageMapInfo imageMap) {
        super.setSeriesImageMap(seriesId, imageMap);
    }


    /**
     * Sets the image map info for a the legend icon for a particular series
     * in this dataset.
     *
     * @param seriesId the series id for which to set the legend image map information.
     * This can be an index number or an ID Object.
     * @param imageMap the image-map information object that defines the image
     * map for this series in the legend
     */
    @Override
    public void setLegendImageMap(Object seriesId, ImageMapInfo imageMap) {
        super.setLegendImageMap(seriesId, imageMap);
    }


    /**
     * Sets the line style palette to be used with this dataset.
     * @see #setSymbolStylePalette
     * @param lineStylePalette a list containing JCLineStyle objects
     */
    @Override
    public void setLineStylePalette(List<JCLineStyle> lineStylePalette) {
        super.setLineStylePalette(lineStylePalette);
    }


    /**
     * Sets the symbol style palette used by this dataset.
     * @see #setLineStylePalette
     * @param symbolStylePalette a list containing JCSymbolStyle objects
     */
    @Override
    public void setSymbolStylePalette(List<JCSymbolStyle> symbolStylePalette) {
        super.setSymbolStylePalette(symbolStylePalette);
    }


    /**
     * Sets the line style that is used to display the
     * line for the specified series ID.
     * @param seriesId The series id
     * @param lineStyle The line style to be assigned for the specified series id
     */
    @Override
    public void setSeriesLineStyle(Object seriesId, JCLineStyle lineStyle) {
        super.setSeriesLineStyle(seriesId, lineStyle);
    }


    /**
     * Sets the symbol style used for the specified series ID.
     * @param seriesId The series id to set the symbol style for
     * @param symbolStyle The symbol style to use for drawing points.
     */
    @Override
    public void setSeriesSymbolStyle(Object seriesId, JCSymbolStyle symbolStyle) {
        super.setSeriesSymbolStyle(seriesId, symbolStyle);
    }


    /**
     * Sets the list of markers for the Theta axis.
     *
     * @param thetaMarkers DataMarker list
     */
    public void setThetaMarkers(List<DataMarker> thetaMarkers) {
        // Theta markers are stored as the base class's x markers.
        super.setXMarkers(thetaMarkers);
    }


    /**
     * Sets the y-axis markers that paint into this dataset.
     * @param yMarkers list of y-axis markers
     */
    @Override
    public void setYMarkers(List<DataMarker> yMarkers) {
        super.setYMarkers(yMarkers);
    }


    /**
     * Theta thresholds are stored as the base class's x thresholds.
     */
    public void setThetaThresholds(List<DataThreshold> thetaThresholds) {
        super.setXThresholds(thetaThresholds);
    }


    @Override
    public void setYThresholds(List<DataThreshold> yThresholds) {
        super.setYThresholds(yThresholds);
    }


    @Override
    public int getAngleUnit() {
        // Returns whatever setAngleUnit stored, or 1 if it was never called.
        return angleUnit;
    }


    @Override
    public String getThetaAxisName() {
        // Reads the base class's x-axis name. A name set through the inherited setXAxisName
        // therefore shows up here as well.
        return super.getXAxisName();
    }


    @Override
    public MarkerIterator getThetaMarkerIterator() {
        // Iterates the x markers, which is where setThetaMarkers stores them.
        return super.getXMarkerIterator();
    }


    @Override
    public ThresholdIterator getThetaThresholdIterator() {
        // Iterates the x thresholds, which is where setThetaThresholds stores them.
        return super.getXThresholdIterator();
    }
}
