package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataPointException;
import com.klg.jclass.chart.model.PieDataPoint;
import com.klg.jclass.chart.model.PieDataSet;
import com.klg.jclass.chart.model.PieStyleDataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * A class for retrieving pie data out of a {@link ResultSet} object. An arbitrary number of
 * ResultSetBinding objects can be added to this RS DataSet via the
 * {@link #addResultSetBinding(ResultSet, String, String, List, List)} and
 * {@link #addResultSetBinding(AbstractResultSetBinding)} methods, allowing
 * very flexible mapping of table data into chart data.
 * <p>
 * How this data is treated is determined by the {@link DataOrder} parameter used to create this object.
 *
 */
public class PieResultSetDataSet extends AbstractResultSetDataSet implements PieDataSet, PieStyleDataSet {
    /**
     * Fill style used only for the 'other' slice. While it is null, getOtherSliceFillStyle falls
     * back to the inherited style.
     */
    protected JCFillStyle otherSliceFillStyle;
    /**
     * Maps a pie ID to the set of slice IDs exploded in that pie only. Hashtable refuses null
     * keys, so setSliceExploded(Object, Object) never puts a null pie ID here.
     */
    protected java.util.Hashtable<Object, HashSet<Object>> explodeSlices;
    /**
     * Slice IDs exploded in every pie. This set is checked before explodeSlices, so a slice listed
     * here is exploded no matter what the per-pie table holds.
     */
    protected HashSet<Object> explodeSlicesInAllPies;
    /**
     * Pie IDs whose 'other' slice is exploded. It never holds null, because
     * setOtherSliceExploded(Object) drops null IDs.
     */
    protected HashSet<Object> explodeOtherSlices;
    /**
     * When true, every pie's 'other' slice is exploded, whatever explodeOtherSlices contains.
     */
    protected boolean explodeOtherSliceInAllPies;

    /**
     * Stays null until setOtherSliceLabel is called, and is returned unchanged by
     * getOtherSliceLabel.
     */
    protected String otherSliceLabel;
    /**
     * Fallback 'other' slice image map for pies that have no entry in otherSliceImageMaps. It is
     * not set in the constructor, so it starts as null.
     */
    protected ImageMapInfo otherSliceAllImageMap;
    /**
     * Per-pie 'other' slice image maps keyed by pie ID. An entry here takes precedence over
     * otherSliceAllImageMap.
     */
    protected java.util.Hashtable<Object, ImageMapInfo> otherSliceImageMaps;
    protected ImageMapInfo otherSliceLegendImageMap;
    /**
     * A single point instance that createDataPoint refills for every row; no new object is made
     * per row.
     */
    protected PieDataPoint thisDataPoint;


    /**
     * Creates a PieResultSetDataSet with data ordered according to {@link DataOrder#ORDER_RECEIVED}.
     */
    public PieResultSetDataSet() {
        // Delegates so that both constructors go through the same initialisation.
        this(DataOrder.ORDER_RECEIVED);
    }


    /**
     * Creates a PieResultSetDataSet based on the specified data order.
     * @param pieDataOrder The {@link DataOrder} that defines how data
     * passed to this DataSet is ordered.
     */
    public PieResultSetDataSet(DataOrder pieDataOrder) {
        super(pieDataOrder);
        // Assigned after super(...), so this value replaces any chart type the base constructor
        // set. setChartType can still change it later.
        chartType = JCChart.PIE;
        otherSliceFillStyle = null;

        // The explode collections are created here, so getNextDataPoint and the explode setters
        // use them without null checks.
        explodeSlices = new Hashtable<Object, HashSet<Object>>();
        explodeSlicesInAllPies = new HashSet<Object>();
        explodeOtherSlices = new HashSet<Object>();
        explodeOtherSliceInAllPies = false;

        otherSliceLabel = null;
        otherSliceImageMaps = new Hashtable<Object, ImageMapInfo>();
        otherSliceLegendImageMap = null;

        // Created once and reused for every data point; see createDataPoint.
        thisDataPoint = new PieDataPoint();
    }


    /*****************************************************************
     * General configuration methods.
     *****************************************************************/
    /**
     * Configures the mapping of a ResultSet to the DataSet.  The column names & labels
     * provided this method are used to determine the slices
     * to include in the chart, and determines the arguments to use when binding to this data.
     *
     * @param rs the ResultSet
     * @param pieIdColumnName the column name for ID values that indicate which
     * pie a given row belongs to
     * @param pieLabelColumnName the column name for label values that indicate the
     * labels for a pie.  Can be null if you are not using the label but need to
     * keep the number of column names the same as the labels.
     * @param sliceColumnNames the column names for the slice values.
     * You must specify a column name for each slice that you want displayed
     * @param sliceLabels the labels to use for the slices.
     * You must specify a label for each column name that you want displayed
     */
    public void addResultSetBinding(ResultSet rs,
            String pieIdColumnName,
            String pieLabelColumnName,
            List<String> sliceColumnNames,
            List<String> sliceLabels) throws SQLException {
        // Short form. It passes null for all six image-map and legend arguments, so points from
        // this binding carry no image map or legend data of their own.
        addResultSetBinding(rs,
                pieIdColumnName,
                pieLabelColumnName,
                sliceColumnNames,
                sliceLabels,
                null,
                null,
                null,
                null,
                null,
                null);
    }


    /**
     * Configures the mapping of a ResultSet to the DataSet.  The column names & labels
     * provided this method are used to determine the slices
     * to include in the chart, and determines the arguments to use when binding to this data.
     * Does nothing if the ResultSet is null.
     *
     * @param rs the ResultSet
     * @param pieIdColumnName the column name for ID values that indicate which
     * pie a given row belongs to
     * @param pieLabelColumnName the column name for label values that indicate the
     * labels for a pie.  Can be null if you are not using the label but need to
     * keep the number of column names the same as the labels.
     * @param sliceColumnNames the column names for the slice values.
     * You must specify a column name for each slice that you want displayed
     * @param sliceLabels the labels to use for the slices.
     * You must specify a label for each column name that you want displayed
     * @param imageMapURLFormatStrings the array of format strings to use when building
     * image map URLs for each data point.  Can be null if you are not using image maps.  If
     * you supply image map URLs, there should be one supplied per format string.
     * The format string values can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$PIE_LABEL</i> or <i>$SLICE_LABEL</i> (for each data point's y value, assigned pie label
     * or slice label respectively), or any arbitrary string used for all data points
     * (i.e., the base url to use for a page that is being
     * linked to every data point).  When these format strings are used, the appropriate
     * values are extracted from the ResultSet and applied to the URL format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL format strings.
     * For example, http://www.xyz.example/users/details?userid={0}&amp;sliceid={1} is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param imageMapURLColumnNames the column names for the image map URLs.
     * You must supply a list of column names for each url format string defined.
     * @param imageMapExtraFormatStrings the array of format strings to use when building
     * image map extra information for each data point.  Can be null if you are not using image
     * map extra information.  If
     * you supply extra information, there should be one supplied per format string.
     * The format string values can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$PIE_LABEL</i> or <i>$SLICE_LABEL</i> (for each data point's y value, assigned pie label
     * or slice label respectively), or any arbitrary string used for all data points.
     * When these format strings are used, the appropriate
     * values are extracted from the ResultSet and applied to the image map extra format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your format strings.
     * @param imageMapExtraColumnNames the column names used to build each data point's
     * image map extra information.
     * You must supply a list of column names for each image map extra format string defined.
     * @param legendImageMapURLStrings the array of URLs to use for the legend image maps.
     * These are the painted legend markers.  You need to supply the same number
     * of URLs as you do labels, and in the same order as the labels.
     * There should be one supplied per slice name (column) supplied in this ResultSetBinding.
     * The URL values can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SLICE_LABEL</i> (for the series label), <i>$PIE_LABEL</i>
     * (for the assigned pie label)
     * or any arbitrary string used for all legend marker image maps (i.e., the base url
     * to use for a page that is being
     * linked to through each legend image map).  When these values are used, the appropriate
     * values are extracted from the ResultSet and applied to the legend URL for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL Strings.
     * @param legendImageMapExtraStrings the array of strings to use when building
     * the extra information for each legend image map.
     * These are the painted legend markers.  You need to supply the same number
     * of extra strings as you do labels, and in the same order as the labels.
     * There should be one supplied per slice name (column) supplied in this ResultSetBinding.
     * The extra information strings can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SLICE_LABEL</i> (for the series label), <i>$PIE_LABEL</i>
     * (for the assigned pie label)
     * or any arbitrary string used for all legend marker image map extra information.
     * When these values are used, the appropriate
     * values are extracted from the ResultSet and applied to the legend extra information for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your extra information strings.
     */
    public void addResultSetBinding(ResultSet rs,
            String pieIdColumnName,
            String pieLabelColumnName,
            List<String> sliceColumnNames,
            List<String> sliceLabels,
            List<String> imageMapURLFormatStrings,
            List<List<String>> imageMapURLColumnNames,
            List<String> imageMapExtraFormatStrings,
            List<List<String>> imageMapExtraColumnNames,
            List<String> legendImageMapURLStrings,
            List<String> legendImageMapExtraStrings) throws SQLException {
        // A null ResultSet is ignored silently: no binding is added and no SQLException is thrown.
        if (rs == null) return;
        // The binding constructor is declared to throw SQLException. If it does, the method exits
        // before anything is registered.
        PieResultSetBinding rsb = new PieResultSetBinding(rs,
                pieIdColumnName,
                pieLabelColumnName,
                sliceColumnNames,
                sliceLabels,
                imageMapURLFormatStrings,
                imageMapURLColumnNames,
                imageMapExtraFormatStrings,
                imageMapExtraColumnNames,
                legendImageMapURLStrings,
                legendImageMapExtraStrings);
        // Registration is handled by the inherited addResultSetBinding(AbstractResultSetBinding),
        // and only once the binding has been built.
        addResultSetBinding(rsb);
    }


    /**
     * Configures the mapping of a ResultSet to the DataSet.  The column names provided to this method
     * are used to determine the slices
     * to include in the chart, as well as the format for each slice label.
     *
     * @param rs the ResultSet
     * @param sliceColumnNames the column names for the slice values.
     * You must specify a column name for each slice that you want displayed
     * @param sliceLabelFormatString the format string to use for the label for each slice.
     * The format string values can either be any of the valid column names supplied in
     * <i>sliceLabelColumnNames</i>, or any arbitrary string used for all series labels (i.e., boiler
     * plate values).  When these format strings are used, the appropriate
     * values are extracted from the ResultSet and applied to the label format
     * string for each data point. 
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your series label  format strings.
     * For example, <i>Slice {0}, Pie {1}</i> is a label format string using the
     * {@link java.text.MessageFormat} syntax.
     * @param sliceLabelColumnNames the list of column names to use when setting this series' label.
     * You must supply a list of column values for each label format string defined.
     * @param pieIdColumnName the column name for ID values that indicate which
     * pie a given row belongs to
     * @param pieLabelColumnName the column name for label values that indicate the
     * labels for a pie.  Can be null if you are not using the label but need to
     * keep the number of column names the same as the labels.
     * @param yColumnName the column name for the y value for each slice in a pie
     */
    public void addResultSetBinding(ResultSet rs,
            List<String> sliceColumnNames,
            String sliceLabelFormatString,
            List<String> sliceLabelColumnNames,
            String pieIdColumnName,
            String pieLabelColumnName,
            String yColumnName) throws SQLException {
        // Short form of the format-string overload. All eight image-map and legend arguments are
        // null.
        addResultSetBinding(rs,
                sliceColumnNames,
                sliceLabelFormatString,
                sliceLabelColumnNames,
                pieIdColumnName,
                pieLabelColumnName,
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
     * Configures the mapping of a ResultSet to the DataSet.  The column names provided to this method
     * are used to determine the slices
     * to include in the chart, as well as the format for each slice label.
     * Does nothing if the ResultSet is null.
     *
     * @param rs the ResultSet
     * @param sliceColumnNames the column names for the slice values.
     * You must specify a column name for each slice that you want displayed
     * @param sliceLabelFormatString the format string to use for the label for each slice.
     * The format string values can either be any of the valid column names supplied in
     * <i>sliceLabelColumnNames</i>, or any arbitrary string used for all series labels (i.e., boiler
     * plate values).  When these format strings are used, the appropriate
     * values are extracted from the ResultSet and applied to the label format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your series label  format strings.
     * For example, <i>Slice {0}, Pie {1}</i> is a label format string using the
     * {@link java.text.MessageFormat} syntax.
     * @param sliceLabelColumnNames the list of column names to use when setting this series' label.
     * You must supply a list of column values for each label format string defined.
     * @param pieIdColumnName the column name for ID values that indicate which
     * pie a given row belongs to
     * @param pieLabelColumnName the column name for label values that indicate the
     * labels for a pie.  Can be null if you are not using the label but need to
     * keep the number of column names the same as the labels.
     * @param yColumnName the column name for the y value for each slice in a pie
     * @param imageMapURLFormatString the format string to use when building
     * image map URLs for each data point.  Can be null if you are not using image maps.
     * The format string values can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$SLICE_LABEL</i> or <i>$PIE_LABEL</i> (for each data point's y value, assigned slice label
     * or pie label respectively), or any arbitrary string used for all data points
     * (i.e., the base url to use for a page that is being
     * linked to every data point).  When these format strings are used, the appropriate
     * values are extracted from the ResultSet and applied to the URL format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL format strings.
     * For example, http://www.xyz.example/users/details?userid={0}&amp;sliceid={1} is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param imageMapURLColumnNames the list of column names used to build each data point's
     * image map URL.  Can be null if you are not using image maps.
     * @param imageMapExtraFormatString the format string to use when building
     * image map extra information for each data point.  Can be null if you are not using image
     * map extra information.
     * The format string values can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$VALUE</i>,
     * <i>$SLICE_LABEL</i> or <i>$PIE_LABEL</i> (for each data point's y value, assigned slice label or
     * pie label respectively), or any arbitrary string used for all data points.
     * When these format strings are used, the appropriate
     * values are extracted from the ResultSet and applied to the image map extra format
     * string for each data point.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your format strings.
     * For example, info for customer={0}, user={1} is an image map extra format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param imageMapExtraColumnNames the list of column names to use when building
     * each data point's image map extra information.  Can be null if you are not using image maps.
     * @param legendImageMapURLFormatString the format string to use for the URL string value of
     * each legend marker.
     * This format string can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SLICE_LABEL</i> or <i>$PIE_LABEL</i> (for the slice
     * label or pie label respectively)
     * or any arbitrary string used for all legend marker image maps (i.e., the base url
     * to use for a page that is being
     * linked to through each legend image map).  When these values are used, the appropriate
     * values are extracted from the ResultSet and applied to the legend URL for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your URL Strings.
     * For example, http://www.xyz.example/users/details?userid={0}&amp;slice={1} is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param legendImageMapURLColumnNames the list of column names used to build each
     * legend marker image map's URL.
     * @param legendImageMapExtraFormatString the format string to use for the extra information for each
     * legend marker.
     * The extra information string can either be any of the valid column names supplied in
     * this ResultSetBinding, the special token <i>$SLICE_LABEL</i> or <i>$PIE_LABEL</i> (for the slice
     * label or pie label respectively)
     * or any arbitrary string used for all legend marker image map extra information.
     * When these values are used, the appropriate
     * values are extracted from the ResultSet and applied to the legend extra information for each marker.
     * You can use {@link java.text.MessageFormat} notation if you need further
     * customization of your extra information strings.
     * For example, info for customer={0}, slice={1} is a format
     * string using the {@link java.text.MessageFormat} syntax.
     * @param legendImageMapExtraColumnNames the list of column names to use when building
     * each legend marker image map's extra information.  Can be null if you are not using image maps.
     * 
     */
    public void addResultSetBinding(ResultSet rs,
            List<String> sliceColumnNames,
            String sliceLabelFormatString,
            List<String> sliceLabelColumnNames,
            String pieIdColumnName,
            String pieLabelColumnName,
            String yColumnName,
            String imageMapURLFormatString,
            List<String> imageMapURLColumnNames,
            String imageMapExtraFormatString,
            List<String> imageMapExtraColumnNames,
            String legendImageMapURLFormatString,
            List<String> legendImageMapURLColumnNames,
            String legendImageMapExtraFormatString,
            List<String> legendImageMapExtraColumnNames) throws SQLException {
        // Same null guard as the column-per-slice overload: nothing is added for a null ResultSet.
        if (rs == null) return;
        // In this form the pie ID and pie label columns come after the slice label arguments,
        // unlike the column-per-slice overload. The neighbouring String parameters compile in
        // either order, so swapping them binds the wrong columns.
        PieResultSetBinding rsb = new PieResultSetBinding(rs,
                sliceColumnNames,
                sliceLabelFormatString,
                sliceLabelColumnNames,
                pieIdColumnName,
                pieLabelColumnName,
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
    protected DataPoint createDataPoint(Object pieId,
            Object sliceValue,
            Object sliceId,
            String pieLabel,
            String sliceLabel,
            String imageMapURL,
            String imageMapExtra,
            String legendImageMapURL,
            String legendImageMapExtra) {
        // The shared point is reset before filling, because the same instance serves every row.
        thisDataPoint.clear();

        // Each parameter is copied as given. Nothing is converted or checked here, so a null pie
        // ID or slice value reaches the point unchanged.
        thisDataPoint.pieId = pieId;

        thisDataPoint.sliceValue = sliceValue;
        thisDataPoint.sliceId = sliceId;

        thisDataPoint.pieLabel = pieLabel;
        thisDataPoint.sliceLabel = sliceLabel;

        thisDataPoint.imageMapURL = imageMapURL;
        thisDataPoint.imageMapExtra = imageMapExtra;
        thisDataPoint.legendImageMapURL = legendImageMapURL;
        thisDataPoint.legendImageMapExtra = legendImageMapExtra;

        // This is always the shared thisDataPoint, so the next call overwrites it. A caller that
        // needs to keep a point must copy its values before asking for another.
        return thisDataPoint;
    }


    /**
     * Returns the next data point, marked as exploded if its slice was
     * set to explode in all pies or in its own pie.
     */
    @Override
    public DataPoint getNextDataPoint() throws DataPointException {
        // The cast relies on the base class returning the point built by createDataPoint, which
        // here is always a PieDataPoint. Any other DataPoint type would raise ClassCastException.
        PieDataPoint pdp = (PieDataPoint) super.getNextDataPoint();

        // determine if we're exploding
        pdp.explode = false;
        // An all-pies entry wins, so the per-pie table is consulted only when the slice is not
        // exploded everywhere. Example: with slice "B" exploded in all pies and slice "A" exploded
        // only in pie 1, pie 2 slice "A" stays centered, while pie 2 slice "B" and pie 1 slice "A"
        // are exploded.
        if (explodeSlicesInAllPies.contains(pdp.sliceId)) {
            pdp.explode = true;
        } else {
            // A pie with no entry yields null, meaning none of its slices is exploded
            // individually.
            HashSet<Object> explodeSliceSet = explodeSlices.get(pdp.pieId);
            if (explodeSliceSet != null && explodeSliceSet.contains(pdp.sliceId)) {
                pdp.explode = true;
            }
        }
        // The flag is recomputed for every point, so changes to the explode sets apply the next
        // time points are read.
        return pdp;
    }


    /**
     * Sets the name of this data set.
     */
    @Override
    public void setName(String name) {
        super.setName(name);
    }


    /**
     * Sets the hole value for the center hole of a pie.
     *
     * @param holeValue The hole value for the center of the Pie.
     */
    @Override
    public void setHoleValue(Number holeValue) {
        super.setHoleValue(holeValue);
    }


    /**
     * Sets the legend image map that is drawn if no
     * series-specific legend image maps are specified.
     *
     * @param imageMap the image map info object that defines the image
     * map for the legend icon
     */
    @Override
    public void setLegendImageMap(ImageMapInfo imageMap) {
        super.setLegendImageMap(imageMap);
    }


    /**
     * Set the chart type for the data points and series of this dataSet.
     * 
     * @param chartType the chart type
     */
    @Override
    public void setChartType(int chartType) {
        super.setChartType(chartType);
    }

    //****************************************************************
    // code for dealing with exploded slices
    //****************************************************************

    /**
    * Explodes the specified slice in the specified pie.<br>
    * All the other slices on the same pie stay centered,
    * and all slices with the same ID in different pies stay centered.
     * @param pieId Pie that include the slice to explode
     * @param sliceId Pie slice to explode
    */
    public void setSliceExploded(Object pieId, Object sliceId) {
        HashSet<Object> sliceSet;

        // Hashtable refuses a null pie ID, and a null slice ID is dropped along with it. Such
        // calls are ignored rather than throwing.
        if ((pieId == null) || (sliceId == null)) {
            return;
        }
        // get or create the set of exploded slices for this pie
        sliceSet = explodeSlices.get(pieId);
        // The set is created on the first explode for a pie, so pies without individually exploded
        // slices have no entry at all.
        if (sliceSet == null) {
            sliceSet = new HashSet<Object>();
            explodeSlices.put(pieId, sliceSet);
        }

        // HashSet ignores duplicates, so exploding the same slice twice has no further effect.
        sliceSet.add(sliceId);
    }

    /**
    * Explodes all slices with the specified ID in all pies.
    * All the others slices in all pies stay centered.
     * @param sliceId Pie slice to explode
    */
    public void setSliceExploded(Object sliceId) {
        // There is no null check here. HashSet stores null, which would then match points whose
        // slice ID is null. Repeating an ID changes nothing.
        explodeSlicesInAllPies.add(sliceId);
    }

    /**
    * Explodes the other slice in the specified pie.
    * All the other slices on the same pie stay centered,
    * and all other slices in all other pies stay centered.
     * @param pieId Pie that include the other slice to explode.  
     * This slice contains all data points that are not displayed individually
     * on this pie
    */
    public void setOtherSliceExploded(Object pieId) {
        // Null pie IDs are ignored, which keeps null out of explodeOtherSlices.
        if (pieId == null) {
            return;
        }
        // Repeated calls for the same pie have no further effect, since the set holds each ID
        // once.
        explodeOtherSlices.add(pieId);
    }


    /**
     * See {@link #setOtherSliceExploded(Object)} for an explanation of
     * the other slice.  Explodes the other slice in all pies.
     * @param explodeAllOther Whether or not to explode all other slices in all pies
     */
    public void setOtherSliceExploded(boolean explodeAllOther) {
        // Only the all-pies flag changes. Pie IDs already in explodeOtherSlices stay, so passing
        // false still leaves those pies' other slices exploded.
        explodeOtherSliceInAllPies = explodeAllOther;
    }


    //****************************************************************
    // code for dealing with otherSlice display information
    //****************************************************************

    /**
     * Overrides the default label used to represent the 'other' slice for all pies
     * that indicate they have this slice visible.
     * The 'other' slice is used to group together data points 
     * for each pie that are not represented 
     * individually on the pie.
     * @param otherSliceLabel The label to display for the virtual other slice
     */
    public void setOtherSliceLabel(String otherSliceLabel) {
        // Stored as given. Null is accepted and is then what getOtherSliceLabel returns.
        this.otherSliceLabel = otherSliceLabel;
    }


    /**
     * Sets the other slice image map for all pies that specify they show an other slice.
     *
     * @param imageMap the image map info object that defines the image
     * map for the other slice area
     */
    public void setOtherSliceImageMap(ImageMapInfo imageMap) {
        // Applies to every pie that has no pie-specific entry from setOtherSliceImageMap(Object,
        // ImageMapInfo).
        otherSliceAllImageMap = imageMap;
    }


    /**
     * Sets the other slice image map for the specified pie.
     */
    public void setOtherSliceImageMap(Object pieId, ImageMapInfo imageMap) {
        // Hashtable rejects null keys and values, so a null pie ID or null image map throws
        // NullPointerException. An existing entry for the same pie is replaced.
        otherSliceImageMaps.put(pieId, imageMap);
    }

    /**
     * Sets the other slice legend image map for all pies that specify they
     * are drawing a legend and specify they are also drawing the other slice.
     *
     * @param imageMap the image map info object that defines the image
     * map for the other legend icon
     */
    public void setOtherSliceLegendImageMap(ImageMapInfo imageMap) {
        otherSliceLegendImageMap = imageMap;
    }


    //****************************************************************
    // PieDataSet methods
    //****************************************************************

    /**
     * Sets the pie IDs from a list.
     * @param pieIds The pie IDs to be added
     */
    public void setPieIds(List<Object> pieIds) {
        // A pie is stored as one of the base class's x positions, so pie IDs become its x values.
        super.setXValues(pieIds);
    }

    /**
     * Sets the pie labels for the pies.
     * @param pieLabels the pie label list
     */
    public void setPieLabels(List<String> pieLabels) {
        // Pie labels are kept as the base class's x labels.
        super.setXLabels(pieLabels);
    }


    /**
     * Sets the image map info for a particular pie
     * in this dataset.
     *
     * @param pieId the pie ID for which to set the image map
     * information.  This can be an index number or an ID object.
     * @param imageMap the image map info object that defines the image
     * map for this pie.
     */
    public void setPieImageMap(Object pieId, ImageMapInfo imageMap) {
        // Per-pie image maps are kept as cluster image maps, matching pies being the base class's
        // x positions.
        super.setClusterImageMap(pieId, imageMap);
    }


    /**
     * Sets the label for a given slice ID.
     *
     * @param sliceId the slice id for which to set the label. This can be an index number or an ID Object.
     * @param sliceLabel the label to set for the slice
     */
    public void setSliceLabel(Object sliceId, String sliceLabel) {
        // Slices are the base class's series, so slice labels, image maps and fill styles all go
        // through the series setters.
        super.setSeriesLabel(sliceId, sliceLabel);
    }


    /**
     * Sets the image map info for a particular slice
     * in this dataset.
     *
     * @param sliceId the slice id for which to set the image map information.
     * This can be an index number or an ID Object.
     * @param imageMap the image map info object that defines the image
     * map for this slice
     */
    public void setSliceImageMap(Object sliceId, ImageMapInfo imageMap) {
        super.setSeriesImageMap(sliceId, imageMap);
    }


    /**
     * Sets the image map info for a the legend icon for a particular slice
     * in this dataset.
     *
     * @param sliceId the slice id for which to set the legend image map information.
     * This can be an index number or an ID Object.
     * @param imageMap the image map info object that defines the image
     * map for this slice in the legend
     */
    @Override
    public void setLegendImageMap(Object sliceId, ImageMapInfo imageMap) {
        super.setLegendImageMap(sliceId, imageMap);
    }

    /**
     * Sets the fill style palette that will be used to set the default fill styles 
     * for slices as they are rendered.
     *
     * @param fillStylePalette the fill style palette
     */
    @Override
    public void setFillStylePalette(List<JCFillStyle> fillStylePalette) {
        super.setFillStylePalette(fillStylePalette);
    }

    /**
     * Sets the line style for all slice outlines in the dataset.
     * @param outlineStyle the line style for all slice outlines
     */
    @Override
    public void setOutlineLineStyle(JCLineStyle outlineStyle) {
        super.setOutlineLineStyle(outlineStyle);
    }

    /**
     * Sets the fill style used to display the
     * pie slice for the specified slice ID (seriesId).
     * 
     * @param sliceId the slice id for which to set the fill style. This can be an index number or an ID Object.
     * @param fillStyle the fill style
     */
    @Override
    public void setSeriesFillStyle(Object sliceId, JCFillStyle fillStyle) {
        super.setSeriesFillStyle(sliceId, fillStyle);
    }


    /**
     * Sets the fill style for the assigned 'other' 
     * slice for all pies.
     *
     * @param fillStyle the fill style
     */
    public void setOtherSliceFillStyle(JCFillStyle fillStyle) {
        // Affects only the 'other' slice. Passing null brings back the inherited style; see
        // getOtherSliceFillStyle.
        otherSliceFillStyle = fillStyle;
    }


    // 'get' implementations
    /**
     * See {@link #setOtherSliceLabel(String)}
     * @return A String with the other slice label
     */
    @Override
    public String getOtherSliceLabel() {
        return otherSliceLabel;
    }


    /**
     * See {@link #setOtherSliceExploded(Object)}
     * @return true if the other slice will be exploded, false otherwise
     */
    @Override
    public boolean getOtherSliceExploded(Object pieId) {
        // if we have them all exploded, return true
        if (explodeOtherSliceInAllPies) {
            // The all-pies flag is checked first and skips the per-pie lookup.
            return true;
        }

        // check this specific pie against it's explode list
        if (explodeOtherSlices.contains(pieId)) {
            // contains(null) is false here, because null is never added. A null pie ID therefore
            // gets true only through the all-pies flag.
            return true;
        }

        return false;
    }


    /**
     * See {@link #setOtherSliceImageMap(Object, ImageMapInfo)}.
     *
     * @return The ImageMapInfo for this pie's other slice, falling back to the
     * image map set for all pies, or null if neither was defined.
     */
    @Override
    public ImageMapInfo getOtherSliceImageMap(Object pieId) {
        ImageMapInfo retMap = null;
        if (otherSliceImageMaps != null) {
            retMap = otherSliceImageMaps.get(pieId);
        }
        // A pie without its own map falls back to the all-pies map. Example: with map M set for
        // all pies and map N for pie 2, pie 2 gets N and pie 3 gets M. With neither set, the
        // result is null.
        if (retMap == null) {
            retMap = otherSliceAllImageMap;
        }
        return retMap;
    }


    /**
     * Returns the other slice legend image map info for this dataset, if
     * one was set.  If no image map exists, null is returned.
     *
     * @return ImageMapInfo the image map info object that defines the image
     * map for the other slice legend icon, or null if no image map has been defined
     */
    @Override
    public ImageMapInfo getOtherSliceLegendImageMap() {
        return otherSliceLegendImageMap;
    }

    /**
     * Returns the fill style set for the other slice, or the inherited one if none was set.
     */
    @Override
    public JCFillStyle getOtherSliceFillStyle() {
        // The style set here wins. Null means none was set, and the inherited style is used
        // instead.
        if (otherSliceFillStyle != null) {
            return otherSliceFillStyle;
        }
        return super.getOtherSliceFillStyle();
    }


}
