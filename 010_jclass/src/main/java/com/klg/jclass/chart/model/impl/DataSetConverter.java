/*
 * Turns a DataSet of typed data points into the parallel numeric arrays, labels, styles, image
 * maps and thresholds that a chart view reads, and then serves those values back through the chart
 * data model interfaces. convertToDataView drives a fixed pipeline. It reads data set properties,
 * clones the points and groups them by series, gathers styles and per-series extras, aligns series
 * to a shared list of x values, sorts, fills the x and y arrays, and pushes axes, markers,
 * thresholds and styles onto the view. The steps talk to each other through instance fields that
 * are reset at the start of a conversion and mostly cleared at its end, so they must run in
 * pipeline order. Chart types HILO, HILO_OPEN_CLOSE and CANDLE expand each data set series into
 * two or four chart series, and the accessors for series count, series labels and image maps use
 * the same multipliers.
 */
package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.DataLabelChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.ImageMapChartDataModel;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataRange;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCMarker;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.JCThreshold;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.ThresholdChartDataModel;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.chart.TimelineChartDataModel;
import com.klg.jclass.chart.model.AbstractThreshold;
import com.klg.jclass.chart.model.AreaRadarStyleDataSet;
import com.klg.jclass.chart.model.AreaStyleDataSet;
import com.klg.jclass.chart.model.BarDataPoint;
import com.klg.jclass.chart.model.BarDataSet;
import com.klg.jclass.chart.model.BarStyleDataSet;
import com.klg.jclass.chart.model.BasicDataPoint;
import com.klg.jclass.chart.model.BasicDataSet;
import com.klg.jclass.chart.model.CandleStyleDataSet;
import com.klg.jclass.chart.model.ClusterDataSet;
import com.klg.jclass.chart.model.DataIterator;
import com.klg.jclass.chart.model.DataMarker;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataPointException;
import com.klg.jclass.chart.model.DataSet;
import com.klg.jclass.chart.model.DataThreshold;
import com.klg.jclass.chart.model.FinancialDataPoint;
import com.klg.jclass.chart.model.HLOCStyleDataSet;
import com.klg.jclass.chart.model.HiloStyleDataSet;
import com.klg.jclass.chart.model.MarkerIterator;
import com.klg.jclass.chart.model.NumericalTimeDataSet;
import com.klg.jclass.chart.model.PieDataPoint;
import com.klg.jclass.chart.model.PieDataSet;
import com.klg.jclass.chart.model.PieStyleDataSet;
import com.klg.jclass.chart.model.PlotStyleDataSet;
import com.klg.jclass.chart.model.PolarDataPoint;
import com.klg.jclass.chart.model.PolarDataSet;
import com.klg.jclass.chart.model.PolarStyleDataSet;
import com.klg.jclass.chart.model.RadarDataPoint;
import com.klg.jclass.chart.model.RadarDataSet;
import com.klg.jclass.chart.model.RadarStyleDataSet;
import com.klg.jclass.chart.model.SeriesDataSet;
import com.klg.jclass.chart.model.SeriesDataThreshold;
import com.klg.jclass.chart.model.SimplePoint;
import com.klg.jclass.chart.model.SimplePointIterator;
import com.klg.jclass.chart.model.ThresholdIterator;
import com.klg.jclass.chart.model.TimelineDataPoint;
import com.klg.jclass.chart.model.TimelineDataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The DataSetConverter is a ChartDataModel implementation that wraps a
 * {@link com.klg.jclass.chart.model.DataSet} and converts the DataSet into
 * a ChartDataView.
 */
public class DataSetConverter implements ChartDataModel, LabelledChartDataModel,
HoleValueChartDataModel, ImageMapChartDataModel, ThresholdChartDataModel, TimelineChartDataModel,
DataLabelChartDataModel, Serializable
{
    /**
     * The series ID to use when a single series is being displayed.
     */
    public static final String SINGLE_SERIES_ID = "One Series";
    /**
     * The number of chart series per candle style series.
     */
    public static final int CHART_SERIES_PER_CANDLE_SERIES = 4;
    /**
     * The number of chart series per hloc style series.
     */
    public static final int CHART_SERIES_PER_HLOC_SERIES = 4;
    /**
     * The number of chart series per hilo style series.
     */
    public static final int CHART_SERIES_PER_HILO_SERIES = 2;

    /**
     * The class referring to java.lang.Number
     */
    public Class<?> dataTypeNumber;
    /**
     * The class referring to java.util.Date
     */
    public Class<?> dataTypeDate;
    /**
     * The class referring to java.lang.Object
     */
    public Class<?> dataTypeObject;

    /* variables */
    protected List<Object> seriesIdList;
    /**
     * Maps each series id to its point wrappers in arrival order. For the aligned chart types,
     * rationalizeData swaps in a list with one slot per entry of pointIdSet.
     */
    protected Hashtable<Object,List<DataPointWrapper>> seriesHash;
    /**
     * Every distinct x value (or cluster, pie, angle or spoke id) across all series, in order of
     * first appearance. That order defines the shared point positions used during alignment.
     */
    protected LinkedHashSet<Object> pointIdSet;
    /**
     * Distinct timeline states in first-seen order, including the clear state when a point has
     * none. clearLocalStorage does not reset it, so getTimelineStates still sees it after
     * conversion.
     */
    protected LinkedHashSet<TimeLineState> timelineStateSet;
    /**
     * Copies of cluster image maps keyed by point id. convertSeriesPoint looks them up per point
     * and moves them into clusterImageMaps by position.
     */
    protected Hashtable<Object,ImageMapInfo> clusterMapHash;
    /**
     * Each holds one of the three dataType class objects and is compared by identity.
     * validateDataType turns anything else into dataTypeNumber.
     */
    protected Class<?> xDataType;
    protected Class<?> yDataType;
    /**
     * Working arrays for the series being converted. They are allocated in prePointConversion and
     * appended to xArrays, yArrays and dataLabels in postPointConversion.
     */
    protected double[] xArray;
    protected double[][] yArray;
    protected String[][] dataLabelArray;
    protected String dataSourceName;
    /**
     * Value written wherever a y value is missing or cannot be parsed. It defaults to
     * Double.MAX_VALUE unless the data set supplies one.
     */
    protected double holeValue;
    /**
     * -1 means not yet known, in which case convertToDataView takes the type from the view.
     */
    protected int chartType;
    /**
     * Only ASCENDING triggers a sort in sortDataPoints.
     */
    protected DataOrder dataOrder;
    /**
     * Earliest date seen on that axis. It is the zero point for date-to-seconds conversion and
     * becomes the axis time base.
     */
    protected Date firstXDate;
    protected Date firstYDate;
    /**
     * Outline line style taken from the first of the bar, area, pie or area radar style data sets
     * that the data set implements.
     */
    protected JCLineStyle outlineStyle;
    /**
     * Shared placeholder state for timeline points without a state. getClearState creates it once
     * per conversion.
     */
    protected TimeLineState clearState;

    /* implementing interfaces */
    protected Vector<double[]> xArrays;
    /**
     * These hold one entry per chart series, not per data set series. A HILO series adds two
     * entries and a HILO_OPEN_CLOSE or CANDLE series adds four, all sharing one x array.
     */
    protected Vector<double[]> yArrays;
    protected Vector<String[]> dataLabels;
    /**
     * Index i labels point position i. ClusterDataSet labels are loaded before any point labels,
     * and the first non-null label for a position wins.
     */
    protected Vector<String> pointLabels;
    /**
     * One label per data set series. Labels from a SeriesDataSet are stored first, so a point's
     * series label only fills an empty slot.
     */
    protected Vector<String> seriesLabels;
    protected Vector<String> trackLabels;
    /**
     * X values from a ClusterDataSet by position. handleDataPoint uses entry n as the x value of
     * the nth point in each series.
     */
    protected Vector<Object> clusterXValues;
    /**
     * Each Point holds the point position as x and the series position as y, built for exploded
     * pie slices in convertSeriesPoint.
     */
    protected Vector<Point> pieExplodeList;
    /**
     * One style slot per data set series, indexed by series position. A slot is null where the
     * data set gives no style.
     */
    protected Vector<JCChartStyle> chartStyles;
    /**
     * Four slots per series, in the order hilo, rising candle, falling candle, candle outline.
     * Used only for CANDLE.
     */
    protected Vector<JCChartStyle> candleStyles;
    /**
     * The outer index is the series position and the inner index is the point position.
     */
    protected Vector<Vector<ImageMapInfo>> pointImageMaps;
    protected Vector<ImageMapInfo> legendImageMaps;
    protected Vector<ImageMapInfo> seriesImageMaps;
    /**
     * Per series id, the series-level data thresholds together with their point lists, filled from
     * a SeriesDataSet.
     */
    protected Hashtable<Object,List<ThresholdWrapper>> dataThresholds;
    protected Vector<ImageMapInfo> clusterImageMaps;
    /**
     * Pie ids whose "other" slice was marked exploded in processDataPoints.
     */
    protected Set<Object> otherSliceExplodes;
    /**
     * Copies of "other" slice image maps keyed by pie id. They are moved into otherSliceImageMap
     * by point position.
     */
    protected Hashtable<Object,ImageMapInfo> otherSliceImageMapTable;
    protected Vector<ImageMapInfo> otherSliceImageMap;

    /**
     * Constructs a DataSetConverter
     */
    public DataSetConverter() {
        super();

        // The Class objects are loaded once so later type checks can compare with ==. These core
        // library classes are always present, so the catch blocks are not reached.
        try {
            dataTypeNumber = Class.forName( "java.lang.Number" );
        }
        catch( ClassNotFoundException e ) {
        }
        try {
            dataTypeDate = Class.forName( "java.util.Date" );
        }
        catch( ClassNotFoundException e ) {
        }
        try {
            dataTypeObject = Class.forName( "java.lang.Object" );
        }
        catch( ClassNotFoundException e ) {
        }
    }

    /**
     * Converts the specified DataSet into a ChartDataView.
     * @param dataSet The DataSet to convert.
     * @param dataView The ChartDataView to fill.
     * @param chart The JCChart object to apply.
     */
    public void convertToDataView(DataSet dataSet, ChartDataView dataView, JCChart chart)
        throws DataPointException
    {
        // A null argument makes the call a no-op, leaving both the view and this converter
        // unchanged.
        if(dataSet == null || dataView == null || chart == null){
            return;
        }

        // Resets every working collection first, so nothing from an earlier conversion carries
        // into this one.
        this.initLocalStorage();
        this.retrieveDataSetProperties(dataSet);
        // A data set with a negative chart type inherits the view's current type here, before any
        // step that branches on chartType.
        if(chartType < 0){
            chartType = dataView.getChartType();
        }
        // Grouping fills seriesIdList and pointIdSet, which styling, alignment and conversion all
        // read. Alignment must come before conversion so that every series has one slot per point
        // id.
        this.retrieveDataPoints(dataSet);
        this.processDataPoints(dataSet, chart);
        this.rationalizeData(dataSet);
        this.sortDataPoints(dataSet);
        this.convertDataPoints(dataSet);
        // Must follow convertDataPoints, because converting marker and threshold x values that are
        // point ids reads xArrays.
        this.applyChartProperties(dataSet, dataView, chart);
        // The view is pointed at this converter before the final styling step and before local
        // storage is cleared.
        dataView.setDataSource(this);
        // chartType was settled before conversion, taken from the view when the data set gave
        // none. The style placement below depends on that value.
        this.applyDataSetProperties(dataSet, dataView, chart);
        // Drops most working state. The x and y arrays, timeline states, hole value and chart type
        // remain for the accessors.
        this.clearLocalStorage();
    }

    /**
     * Resets every working field to an empty collection or a default. holeValue starts at
     * Double.MAX_VALUE, chartType at -1 and the data order at ORDER_RECEIVED, so a data set that
     * leaves these null or negative gets these values.
     */
    protected void initLocalStorage() {
        /* initialize local variables */
        seriesIdList = new Vector<Object>();
        seriesHash = new Hashtable<Object, List<DataPointWrapper>>();
        pointIdSet = new LinkedHashSet<Object>();
        timelineStateSet = new LinkedHashSet<TimeLineState>();
        clusterMapHash = new Hashtable<Object,ImageMapInfo>();
        xDataType = null;
        yDataType = null;
        xArray = null;
        yArray = null;
        dataLabelArray = null;
        seriesLabels = new Vector<String>();
        pointLabels = new Vector<String>();
        trackLabels = new Vector<String>();
        dataSourceName = null;
        chartType = -1;
        holeValue = Double.MAX_VALUE;
        dataOrder = DataOrder.ORDER_RECEIVED;
        clusterXValues = new Vector<Object>();
        pieExplodeList = null;
        chartStyles = new Vector<JCChartStyle>();
        candleStyles = new Vector<JCChartStyle>();
        outlineStyle = null;
        pointImageMaps = new Vector<Vector<ImageMapInfo>>();//maps associated one-per-dataPoint
        legendImageMaps = new Vector<ImageMapInfo>();//maps associated with series markers in the plot and on the legend
        seriesImageMaps = new Vector<ImageMapInfo>();//maps associated with series labels on the legend
        clusterImageMaps = new Vector<ImageMapInfo>();//maps associated with the cluster labels on the xAxis in Bar Charts
        dataThresholds = new Hashtable<Object, List<ThresholdWrapper>>();
        firstXDate = null;
        firstYDate = null;
        otherSliceExplodes = new HashSet<Object>();
        otherSliceImageMapTable = new Hashtable<Object,ImageMapInfo>();
        otherSliceImageMap = new Vector<ImageMapInfo>();
    }

    /**
     * Copies the name, chart type, hole value and order from the data set when they are set, and
     * picks the x and y data types by data set kind. The kind checks are independent ifs, so for a
     * data set of several kinds the last match in the order Basic, Bar, Pie, Polar, Radar,
     * Timeline fixes the types.
     */
    protected void retrieveDataSetProperties(DataSet dataSet) {
        /* set object-wide properties */
        String dataSetName = dataSet.getName();
        if(dataSetName != null){
            dataSourceName = dataSetName;
        }
        int dataSetChartType = dataSet.getChartType();
        // A negative chart type keeps -1. In that case convertToDataView reads the chart type
        // from the view.
        if(dataSetChartType >= 0){
            chartType = dataSetChartType;
        }
        Number dataSetHoleValue = dataSet.getHoleValue();
        if(dataSetHoleValue != null){
            holeValue = dataSetHoleValue.doubleValue();
        }
        DataOrder dataSetOrder = dataSet.getDataOrder();
        if(dataSetOrder != null){
            dataOrder = dataSetOrder;
        }
        if(dataSet instanceof BasicDataSet){
            BasicDataSet bds = (BasicDataSet)dataSet;
            xDataType = validateDataType(bds.getXDataType());
            yDataType = validateDataType(bds.getYDataType());
        }
        if(dataSet instanceof BarDataSet){
            BarDataSet bds = (BarDataSet)dataSet;
            // Bar, pie and radar x values are category ids. With x typed as Object,
            // convertSeriesPoint uses positions rather than values as x coordinates.
            xDataType = dataTypeObject;
            yDataType = validateDataType(bds.getYDataType());
        }
        if(dataSet instanceof PieDataSet){
            xDataType = dataTypeObject;
            yDataType = dataTypeNumber;
        }
        if(dataSet instanceof PolarDataSet){
            PolarDataSet pds = (PolarDataSet)dataSet;
            // Polar angles are always treated as numeric.
            xDataType = dataTypeNumber;
            yDataType = validateDataType(pds.getYDataType());
        }
        if(dataSet instanceof RadarDataSet){
            RadarDataSet rds = (RadarDataSet)dataSet;
            xDataType = dataTypeObject;
            yDataType = validateDataType(rds.getYDataType());
        }
        if(dataSet instanceof TimelineDataSet){
            TimelineDataSet tds = (TimelineDataSet)dataSet;
            xDataType = validateDataType(tds.getXDataType());
            // Timeline y values come from state data values, so y is always numeric.
            yDataType = dataTypeNumber;
        }
        // Cluster x values and labels must be loaded here, before retrieveDataPoints, because
        // handleDataPoint reads clusterXValues by position.
        if(dataSet instanceof ClusterDataSet){
            ClusterDataSet cds = (ClusterDataSet)dataSet;
            Iterator<Object> xValueIterator = cds.getXValues();
            if(xValueIterator != null){
                while(xValueIterator.hasNext()){
                    clusterXValues.add(xValueIterator.next());
                }
            }
            Iterator<String> xLabelIterator = cds.getXLabels();
            if(xLabelIterator != null){
                while(xLabelIterator.hasNext()){
                    pointLabels.add(xLabelIterator.next());
                }
            }
        }
    }

    /**
     * Pulls every point from the data set's iterator and clones each one before handling it, so
     * defaults written into the point, such as the series id, land on the clone and not on the
     * caller's object. A null iterator, or a point that cannot be cloned, ends the conversion with
     * DataPointException.
     */
    public void retrieveDataPoints(DataSet dataSet) throws DataPointException {
        /* retrieve data points */
        DataIterator dataIterator = dataSet.getDataIterator();
        if(dataIterator == null){
            throw new DataPointException("DataIterator must not be null");
        }
        while(dataIterator.hasMoreDataPoints()) {
            DataPoint dataPoint = dataIterator.getNextDataPoint();
            try {
                dataPoint = (DataPoint)dataPoint.clone();
            }
            catch( CloneNotSupportedException cnse ) {
                throw new DataPointException( cnse );
            }
            this.handleDataPoint(dataPoint, dataSet);
        }
    }

    /**
     * Reads a series id and x value from whichever point kind this is, defaulting a missing series
     * id to SINGLE_SERIES_ID, and then files the point under its series. A point of any other kind
     * leaves seriesId null and is dropped without error.
     */
    protected void handleDataPoint(DataPoint dataPoint, DataSet dataSet) {
        /* generate internal objects */
        // populates seriesIdList and seriesHash based on the series ID
        Object seriesId = null;
        Object xValue = null;
        if(dataPoint instanceof BasicDataPoint){
            BasicDataPoint bdp = (BasicDataPoint)dataPoint;
            if(bdp.seriesId == null){
                bdp.seriesId = SINGLE_SERIES_ID;
            }
            seriesId = bdp.seriesId;
            xValue = bdp.xValue;
        }
        else if(dataPoint instanceof BarDataPoint){
            BarDataPoint bdp = (BarDataPoint)dataPoint;
            if(bdp.seriesId == null){
                bdp.seriesId = SINGLE_SERIES_ID;
            }
            seriesId = bdp.seriesId;
            xValue = bdp.clusterId;
        }
        else if(dataPoint instanceof PieDataPoint){
            PieDataPoint pdp = (PieDataPoint)dataPoint;
            if(pdp.sliceId == null){
                pdp.sliceId = SINGLE_SERIES_ID;
            }
            seriesId = pdp.sliceId; /* seriesId is actually sliceId */
            xValue = pdp.pieId; /* xValue is actually pieId */
        }
        else if(dataPoint instanceof FinancialDataPoint){
            FinancialDataPoint fdp = (FinancialDataPoint)dataPoint;
            if(fdp.seriesId == null){
                fdp.seriesId = SINGLE_SERIES_ID;
            }
            seriesId = fdp.seriesId;
            xValue = fdp.xValue;
        }
        else if(dataPoint instanceof PolarDataPoint){
            PolarDataPoint pdp = (PolarDataPoint)dataPoint;
            if(pdp.seriesId == null){
                pdp.seriesId = SINGLE_SERIES_ID;
            }
            seriesId = pdp.seriesId;
            xValue = pdp.angle;
        }
        else if(dataPoint instanceof RadarDataPoint){
            RadarDataPoint rdp = (RadarDataPoint)dataPoint;
            if(rdp.seriesId == null){
                rdp.seriesId = SINGLE_SERIES_ID;
            }
            seriesId = rdp.seriesId;
            xValue = rdp.spokeId;
        }
        else if(dataPoint instanceof TimelineDataPoint){
            TimelineDataPoint tdp = (TimelineDataPoint)dataPoint;
            if(tdp.seriesId == null){
                tdp.seriesId = SINGLE_SERIES_ID;
            }
            seriesId = tdp.seriesId;
            xValue = tdp.xValue;
            // States are collected here so getTimelineStates lists each distinct state once, in
            // first-seen order.
            TimeLineState state = tdp.getState();
            if(state == null){
                state = getClearState();
            }
            timelineStateSet.add(state);
        }
        /* retrieve the size of the seriesPointList based on the current pointId */
        int pointPosition = 0;
        List<DataPointWrapper> pointList = seriesHash.get(seriesId);
        if(pointList != null){ pointPosition = pointList.size(); }
        /* cluster data sets supply x values by position; such a value replaces the point's own */
        if(clusterXValues != null && pointPosition < clusterXValues.size()){
            // With cluster x values ["Q1","Q2"], the second point of every series takes "Q2" as
            // its x. A null entry, or a series longer than the list, keeps the point's own value.
            Object clusterX = clusterXValues.get(pointPosition);
            if(clusterX != null){
                xValue = clusterX;
            }
        }
        /* populate pointIdSet and seriesHash - based on point and series ID */
        if(seriesId != null){
            DataPointWrapper wrapper = new DataPointWrapper(dataPoint,xValue,seriesId);
            // A missing x becomes a substitute from calculateSubstituteXValue, for example Double
            // 3.0 for the fourth point on a numeric axis. Every wrapper and pointIdSet key is
            // therefore non-null, which the Hashtable lookups in rationalizeData require.
            if(xValue == null){
                wrapper.xValue = calculateSubstituteXValue(xDataType, pointPosition);
            }
            // The set ignores duplicates, so an x value shared by several series gets a single
            // position.
            pointIdSet.add(wrapper.xValue);
            storeDataPointBySeries(wrapper, seriesId);
        }
    }

    /**
     * Returns one placeholder state per conversion, creating it on first use with a zero-width
     * data range at holeValue and registering it in timelineStateSet. It is first called after
     * retrieveDataSetProperties, so the range uses the data set's hole value when one was given.
     */
    protected TimeLineState getClearState() {
        if(clearState == null){
            clearState = new TimeLineState();
            clearState.setClearState(true);
            clearState.addDataRange(new JCDataRange(holeValue, holeValue));
            timelineStateSet.add(clearState);
        }
        return clearState;
    }

    /**
     * Appends the wrapper to its series list, creating the list and recording the id on first
     * sight. seriesIdList order is therefore the order in which series first appear, and that
     * order is the series position used by every later step.
     */
    protected void storeDataPointBySeries(DataPointWrapper dataPointWrapper, Object seriesId) {
        /* try to retrieve seriesPointList from seriesHash based on seriesId */
        List<DataPointWrapper> seriesPointList = seriesHash.get(seriesId);
        if(seriesPointList == null){
            /* if none exists create one, and add it to seriesHash and seriesIdList */
            seriesPointList = new Vector<DataPointWrapper>();
            seriesIdList.add(seriesId);
            seriesHash.put(seriesId, seriesPointList);
        }
        /* add the data item wrapper to the seriesPointList */
        seriesPointList.add(dataPointWrapper);
    }

    /**
     * Gathers per-series extras before any value is converted. From a SeriesDataSet it takes
     * labels, image maps and thresholds; from the style interfaces it builds one JCChartStyle per
     * series, plus candle styles and the outline style; it also collects cluster image maps and
     * pie "other" slice settings. Results are stored by series position, the index of the id in
     * seriesIdList.
     */
    protected void processDataPoints(DataSet dataSet, JCChart chart) {
        /* retrieve common styles */
        PlotStyleDataSet plotStyleDS = null;
        if(dataSet instanceof PlotStyleDataSet){
            plotStyleDS = (PlotStyleDataSet)dataSet;
        }
        BarStyleDataSet barStyleDS = null;
        if(dataSet instanceof BarStyleDataSet){
            barStyleDS = (BarStyleDataSet)dataSet;
        }
        AreaStyleDataSet areaStyleDS = null;
        if(dataSet instanceof AreaStyleDataSet){
            areaStyleDS = (AreaStyleDataSet)dataSet;
        }
        PieStyleDataSet pieStyleDS = null;
        if(dataSet instanceof PieStyleDataSet){
            pieStyleDS = (PieStyleDataSet)dataSet;
        }
        HiloStyleDataSet hiloStyleDS = null;
        if(dataSet instanceof HiloStyleDataSet){
            hiloStyleDS = (HiloStyleDataSet)dataSet;
        }
        HLOCStyleDataSet hlocStyleDS = null;
        if(dataSet instanceof HLOCStyleDataSet){
            hlocStyleDS = (HLOCStyleDataSet)dataSet;
        }
        CandleStyleDataSet candleStyleDS = null;
        if(dataSet instanceof CandleStyleDataSet){
            candleStyleDS = (CandleStyleDataSet)dataSet;
        }
        PolarStyleDataSet polarStyleDS = null;
        if(dataSet instanceof PolarStyleDataSet){
            polarStyleDS = (PolarStyleDataSet)dataSet;
        }
        RadarStyleDataSet radarStyleDS = null;
        if(dataSet instanceof RadarStyleDataSet){
            radarStyleDS = (RadarStyleDataSet)dataSet;
        }
        AreaRadarStyleDataSet areaRadarStyleDS = null;
        if(dataSet instanceof AreaRadarStyleDataSet){
            areaRadarStyleDS = (AreaRadarStyleDataSet)dataSet;
        }
        SeriesDataSet seriesDS = null;
        if(dataSet instanceof SeriesDataSet){
            seriesDS = (SeriesDataSet)dataSet;
        }
        ClusterDataSet clusterDS = null;
        if(dataSet instanceof ClusterDataSet){
            clusterDS = (ClusterDataSet)dataSet;
        }
        PieDataSet pieDS = null;
        if(dataSet instanceof PieDataSet){
            pieDS = (PieDataSet)dataSet;
        }
        /* create chart styles and herein, add data thresholds */
        chartStyles.setSize(seriesIdList.size());
        candleStyles.setSize(seriesIdList.size() * CHART_SERIES_PER_CANDLE_SERIES);
        Iterator<Object> seriesIdIterator = seriesIdList.iterator();
        int seriesPosition = 0;
        while(seriesIdIterator.hasNext()){
            Object seriesId = seriesIdIterator.next();
            /* retrieve various items for series stored in the SeriesDataSet interface */
            if(seriesDS != null){
                String seriesLabel = seriesDS.getSeriesLabel(seriesId);
                if(seriesLabel != null){
                    // The vectors grow with null padding so a series without a label keeps its
                    // slot. A label given only for series 2 yields [null, null, label].
                    if(seriesLabels.size() <= seriesPosition){
                        seriesLabels.setSize(seriesPosition + 1);
                    }
                    seriesLabels.set(seriesPosition, seriesLabel);
                }
                String trackLabel = seriesDS.getTrackLabel(seriesId);
                if(trackLabel != null){
                    if(trackLabels.size() <= seriesPosition){
                        trackLabels.setSize(seriesPosition + 1);
                    }
                    trackLabels.set(seriesPosition, trackLabel);
                }
                ImageMapInfo seriesMap = seriesDS.getSeriesImageMap(seriesId);
                if(seriesMap != null){
                    // A new ImageMapInfo is built from the url and extra, so the stored map is a
                    // separate object from the one the data set returned.
                    ImageMapInfo newSeriesMap = new ImageMapInfo(seriesMap.getUrl(), seriesMap.getExtra());
                    if(seriesPosition >= seriesImageMaps.size()){
                        seriesImageMaps.setSize(seriesPosition + 1);
                    }
                    seriesImageMaps.set(seriesPosition, newSeriesMap);
                }
                ImageMapInfo legendMap = seriesDS.getLegendImageMap(seriesId);
                if(legendMap != null){
                    ImageMapInfo newLegendMap = new ImageMapInfo(legendMap.getUrl(), legendMap.getExtra());
                    if(seriesPosition >= legendImageMaps.size()){
                        legendImageMaps.setSize(seriesPosition + 1);
                    }
                    legendImageMaps.set(seriesPosition, newLegendMap);
                }
                ThresholdIterator iterator = seriesDS.getDataThresholds(seriesId);
                if(iterator != null){
                    List<ThresholdWrapper> thresholdList = this.processDataThresholds(iterator, seriesId);
                    if(thresholdList != null){
                        dataThresholds.put(seriesId, thresholdList);
                    }
                }
            }
            /* determine appropriate styles for series stored in the plot, polar and radar style interfaces */
            JCLineStyle queryLineStyle = null;
            JCFillStyle queryFillStyle = null;
            JCSymbolStyle querySymbolStyle = null;
            Integer hiloTickSize = null;
            // When a data set implements several of these interfaces, the first in the order plot,
            // polar, radar supplies both the line and the symbol style.
            if(plotStyleDS != null || polarStyleDS != null || radarStyleDS != null){
                if(plotStyleDS != null){
                    queryLineStyle = plotStyleDS.getLineStyle(seriesId);
                }
                else if(polarStyleDS != null){
                    queryLineStyle = polarStyleDS.getLineStyle(seriesId);
                }
                else if(radarStyleDS != null){
                    queryLineStyle = radarStyleDS.getLineStyle(seriesId);
                }
                if(plotStyleDS != null){
                    querySymbolStyle = plotStyleDS.getSymbolStyle(seriesId);
                }
                else if(polarStyleDS != null){
                    querySymbolStyle = polarStyleDS.getSymbolStyle(seriesId);
                }
                else if(radarStyleDS != null){
                    querySymbolStyle = radarStyleDS.getSymbolStyle(seriesId);
                }
            }
            /* determine appropriate styles for series stored in the FillStyleDataSet interfaces */
            if(barStyleDS != null || areaStyleDS != null || pieStyleDS != null  || areaRadarStyleDS != null){
                if(barStyleDS != null){
                    queryFillStyle = barStyleDS.getFillStyle(seriesId);
                }
                else if(areaStyleDS != null){
                    queryFillStyle = areaStyleDS.getFillStyle(seriesId);
                }
                else if(pieStyleDS != null){
                    queryFillStyle = pieStyleDS.getFillStyle(seriesId);
                }
                else if(areaRadarStyleDS != null){
                    queryFillStyle = areaRadarStyleDS.getFillStyle(seriesId);
                }
            }
            /* determine appropriate styles for specialty series */
            if(candleStyleDS != null && chartType == JCChart.CANDLE){
                JCChartStyle queryHiloStyle = candleStyleDS.getHiloStyle(seriesId);
                JCChartStyle queryRisingCandleStyle = candleStyleDS.getRisingCandleStyle(seriesId);
                JCChartStyle queryFallingCandleStyle = candleStyleDS.getFallingCandleStyle(seriesId);
                JCChartStyle queryCandleOutlineStyle = candleStyleDS.getCandleOutlineStyle(seriesId);
                // Slot 4·position+k holds the k-th candle style; for example, series 1's falling
                // candle style goes to slot 6.
                candleStyles.set((seriesPosition * CHART_SERIES_PER_CANDLE_SERIES) , queryHiloStyle);
                candleStyles.set((seriesPosition * CHART_SERIES_PER_CANDLE_SERIES + 1) , queryRisingCandleStyle);
                candleStyles.set((seriesPosition * CHART_SERIES_PER_CANDLE_SERIES + 2) , queryFallingCandleStyle);
                candleStyles.set((seriesPosition * CHART_SERIES_PER_CANDLE_SERIES + 3) , queryCandleOutlineStyle);
            }
            else if(hiloStyleDS != null && chartType == JCChart.HILO){
                queryLineStyle = hiloStyleDS.getLineStyle(seriesId);
            }
            else if(hlocStyleDS != null && chartType == JCChart.HILO_OPEN_CLOSE){
                queryLineStyle = hlocStyleDS.getLineStyle(seriesId);
                hiloTickSize = hlocStyleDS.getTickSize(seriesId);
            }
            /* create chart style based on seriesId */
            JCChartStyle chartStyle = null;
            // A series with no style of any kind keeps a null slot, and applyDataSetProperties
            // skips null slots, leaving the view's own style in place.
            if(queryLineStyle != null || queryFillStyle != null || querySymbolStyle != null || hiloTickSize != null){
                chartStyle = new JCChartStyle();
                if(queryLineStyle != null){
                    chartStyle.setLineStyle(queryLineStyle);
                }
                if(queryFillStyle != null){
                    chartStyle.setFillStyle(queryFillStyle);
                }
                if(querySymbolStyle != null){
                    chartStyle.setSymbolStyle(querySymbolStyle);
                }
                if(hiloTickSize != null){
                    // The HLOC tick size is carried as the style's symbol size.
                    chartStyle.setSymbolSize(hiloTickSize);
                }
            }
            chartStyles.set(seriesPosition,chartStyle);
            seriesPosition++;
        }
        // Taken from the first of the bar, area, pie or area radar data sets. A null result keeps
        // whatever outline style was already stored.
        if(barStyleDS != null){
            JCLineStyle queryOutlineStyle = barStyleDS.getOutlineStyle();
            if(queryOutlineStyle != null){
                outlineStyle = queryOutlineStyle;
            }
        }
        else if(areaStyleDS != null){
            JCLineStyle queryOutlineStyle = areaStyleDS.getOutlineStyle();
            if(queryOutlineStyle != null){
                outlineStyle = queryOutlineStyle;
            }
        }
        else if(pieStyleDS != null){
            JCLineStyle queryOutlineStyle = pieStyleDS.getOutlineStyle();
            if(queryOutlineStyle != null){
                outlineStyle = queryOutlineStyle;
            }
        }
        else if(areaRadarStyleDS != null){
            JCLineStyle queryOutlineStyle = areaRadarStyleDS.getOutlineStyle();
            if(queryOutlineStyle != null){
                outlineStyle = queryOutlineStyle;
            }
        }
        /* assign image maps for clusters, if applicable */
        if(clusterDS != null){
            Iterator<Object> it = pointIdSet.iterator();
            while(it.hasNext()){
                Object pointId = it.next();
                ImageMapInfo clusterMap = clusterDS.getClusterImageMap(pointId);
                if(clusterMap != null){
                    ImageMapInfo newClusterMap = new ImageMapInfo(clusterMap.getUrl(), clusterMap.getExtra());
                    clusterMapHash.put(pointId, newClusterMap);
                }
            }
        }
        /* collect exploded "other" slices and their image maps, if applicable */
        if(pieDS != null){
            Iterator<Object> it = pointIdSet.iterator();
            while(it.hasNext()){
                Object pointId = it.next();
                if(pieDS.getOtherSliceExploded(pointId)){
                    otherSliceExplodes.add(pointId);
                }
                ImageMapInfo mapInfo = pieDS.getOtherSliceImageMap(pointId);
                if(mapInfo != null){
                    ImageMapInfo newMapInfo = new ImageMapInfo(mapInfo.getUrl(), mapInfo.getExtra());
                    otherSliceImageMapTable.put(pointId, newMapInfo);
                }
            }
        }
    }

    /**
     * Process the specific data thresholds (if such exist).
     */
    protected List<ThresholdWrapper> processDataThresholds(ThresholdIterator ti, Object seriesId) {
        if(ti == null){
            return null;
        }
        // Only SeriesDataThreshold entries are kept; other entries from the iterator are skipped.
        // Each one becomes a JCDataThreshold paired with its point list, and convertDataPoints
        // sets its y values later.
        List<ThresholdWrapper> thresholds = new ArrayList<ThresholdWrapper>();
        while(ti.hasMoreThresholds()){
            Object next = ti.getNextThreshold();
            if(next instanceof SeriesDataThreshold){
                SeriesDataThreshold sdt = (SeriesDataThreshold)next;
                JCDataThreshold threshold = new JCDataThreshold(null,sdt.getLabel(),sdt.getChartStyle(),sdt.isIncludedInDataBounds(),sdt.isDrawnInLegend());
                threshold.setLegendImageMapInfo(sdt.getLegendImageMapInfo());
                ThresholdWrapper wrapper = new ThresholdWrapper(threshold,this.getSimplePointList(sdt.getValues(), seriesId),seriesId);
                thresholds.add(wrapper);
            }
        }
        return thresholds;
    }

    /**
     * Convenience method to retrieve a point list given a SimplePointIterator.
     */
    protected List<SimplePointWrapper> getSimplePointList(SimplePointIterator spi, Object seriesId) {
        if(spi == null){
            return null;
        }
        // Counts kept points only, so a null point does not advance the position.
        int pointPosition = 0;
        ArrayList<SimplePointWrapper> pointList = new ArrayList<SimplePointWrapper>();
        while(spi.hasMorePoints()){
            SimplePoint sp = spi.getNextPoint();
            if(sp != null){
                SimplePointWrapper wrapper = new SimplePointWrapper(sp.getX(),sp.getY(),seriesId);
                // An x that is null, or not among the data points' x values, is replaced by a
                // substitute for its position; for example, the third kept point becomes Double
                // 2.0 on a numeric or object axis. Only x values that match a data point can be
                // placed during alignment.
                if(wrapper.xValue == null || !pointIdSet.contains(wrapper.xValue)){
                    wrapper.xValue = calculateSubstituteXValue(xDataType, pointPosition);
                }
                pointList.add(wrapper);
                pointPosition++;
            }
        }
        return pointList;
    }

    /**
     * For category-style chart types, gives every series one slot per point id in pointIdSet
     * order, so position n means the same x in every series. Duplicate x values within a series
     * are dropped, keeping the first. Missing positions get empty wrappers that later convert to
     * holeValue, and threshold point lists are aligned the same way.
     */
    public void rationalizeData(DataSet dataSet) {
        /* remove all duplicate xValues (determined to be duplicate if the item pointId has already been added) */
        /* set DataPointWrapper items in each series to have a corresponding x value */
        int chartType = dataSet.getChartType();
        // Alignment runs only for these chart types. The type is read directly from the data set,
        // so a chart type taken from the view does not enable it.
        if(chartType == JCChart.BAR || chartType == JCChart.STACKING_BAR || chartType == JCChart.PIE || chartType == JCChart.STACKING_AREA ||
                chartType == JCChart.RADAR || chartType == JCChart.AREA_RADAR){
            Iterator<Object> seriesIdIterator = seriesIdList.iterator();
            while(seriesIdIterator.hasNext()){
                Object seriesId = seriesIdIterator.next();
                List<DataPointWrapper> seriesPointList = seriesHash.get(seriesId);
                if(seriesPointList == null){ continue; }
                /* remove duplicate data point wrappers based on xValues*/
                Hashtable<Object,Object> seriesPointHash = new Hashtable<Object,Object>();
                Iterator<DataPointWrapper> pointIterator = seriesPointList.iterator();
                while(pointIterator.hasNext()){
                    DataPointWrapper dpWrapper = pointIterator.next();
                    if(seriesPointHash.get(dpWrapper.xValue) == null){
                        seriesPointHash.put(dpWrapper.xValue,dpWrapper.xValue);
                    }
                    else{
                        pointIterator.remove();
                    }
                }
                /* remove duplicate simple point wrappers based on xValues */
                List<ThresholdWrapper> thresholdList = dataThresholds.get(seriesId);
                if(thresholdList != null){
                    Iterator<ThresholdWrapper> it = thresholdList.iterator();
                    while(it.hasNext()){
                        ThresholdWrapper wrapper = it.next();
                        List<SimplePointWrapper> pointList = wrapper.simplePointList;
                        if(pointList != null){
                            Hashtable<Object,Object> thresholdPointHash = new Hashtable<Object,Object>();
                            Iterator<SimplePointWrapper> spIterator = pointList.iterator();
                            while(spIterator.hasNext()){
                                SimplePointWrapper spWrapper = spIterator.next();
                                if(thresholdPointHash.get(spWrapper.xValue) == null){
                                    thresholdPointHash.put(spWrapper.xValue,spWrapper.xValue);
                                }
                                else{
                                    spIterator.remove();
                                }
                            }
                        }
                    }
                }
            }
            /* assign idPositions hash */
            Hashtable<Object,Integer> basePointIdPositions = new Hashtable<Object,Integer>();
            Iterator<Object> pointIdIterator = pointIdSet.iterator();
            int pointPosition = 0;
            while(pointIdIterator.hasNext()){
                Object pointId = pointIdIterator.next();
                basePointIdPositions.put(pointId,new Integer(pointPosition));
                pointPosition++;
            }
            Object[] allPointIds = pointIdSet.toArray();
            seriesIdIterator = seriesIdList.iterator();
            while(seriesIdIterator.hasNext()){
                Object seriesId = seriesIdIterator.next();
                List<DataPointWrapper> seriesPointList = seriesHash.get(seriesId);
                // A missing list is treated as empty, giving a series made only of empty wrappers,
                // one per point id.
                if(seriesPointList == null){
                    seriesPointList = new Vector<DataPointWrapper>();
                }
                /* assign point wrappers properly */
                Vector<DataPointWrapper> newSeriesPointList = new Vector<DataPointWrapper>();
                newSeriesPointList.setSize(pointIdSet.size());
                Iterator<DataPointWrapper> it = seriesPointList.iterator();
                while(it.hasNext()){
                    DataPointWrapper dpWrapper = it.next();
                    Integer pointPosObj = basePointIdPositions.get(dpWrapper.xValue);
                    if(pointPosObj != null){
                        newSeriesPointList.set(pointPosObj,dpWrapper);
                    }
                }
                /* assign non-assigned point wrappers */
                for(int i = 0; i < newSeriesPointList.size(); i++){
                    DataPointWrapper dpWrapper = newSeriesPointList.elementAt(i);
                    if(dpWrapper == null){
                        // The empty wrapper has a null data point but keeps the x value.
                        // convertSeriesPoint then writes the hole value, and cluster image maps
                        // still match by x.
                        newSeriesPointList.set(i, new DataPointWrapper(null,allPointIds[i],seriesId));
                    }
                }
                /* assign new point wrappers to seriesHash */
                seriesHash.put(seriesId,newSeriesPointList);
                /* assign simple point wrappers properly */
                List<ThresholdWrapper> thresholdList = dataThresholds.get(seriesId);
                if(thresholdList != null){
                    Iterator<ThresholdWrapper> thresholdIterator = thresholdList.iterator();
                    while(thresholdIterator.hasNext()){
                        ThresholdWrapper wrapper = thresholdIterator.next();
                        List<SimplePointWrapper> pointList = wrapper.simplePointList;
                        if(pointList == null){
                            continue;
                        }
                        Vector<SimplePointWrapper> newPointList = new Vector<SimplePointWrapper>();
                        newPointList.setSize(pointIdSet.size());
                        Iterator<SimplePointWrapper> spIterator = pointList.iterator();
                        while(spIterator.hasNext()){
                            SimplePointWrapper spWrapper = spIterator.next();
                            Integer pointPosObj = basePointIdPositions.get(spWrapper.xValue);
                            if(pointPosObj != null){
                                newPointList.set(pointPosObj,spWrapper);
                            }
                        }
                        /* fill gaps up to the last assigned point wrapper and drop the empty tail */
                        boolean hasPoint = false;
                        int newSize = 0;
                        for(int i = newPointList.size() - 1; i >= 0 ; i--){
                            SimplePointWrapper spWrapper = newPointList.elementAt(i);
                            if(hasPoint || spWrapper != null){
                                if(!hasPoint){
                                    newSize = i + 1;
                                }
                                hasPoint = true;
                                if(spWrapper == null){
                                    newPointList.set(i, new SimplePointWrapper(allPointIds[i],null,seriesId));
                                }
                            }
                        }
                        newPointList.setSize(newSize);
                        wrapper.simplePointList = newPointList;
                    }
                }
            }
        }
    }

    /**
     * Sorts each series' wrappers, and its threshold point lists, with
     * DataPointWrapperComparator.ASCENDING when the order is ASCENDING. With any other order the
     * lists keep their arrival or aligned order.
     */
    protected void sortDataPoints(DataSet dataSet) {
        /* sort point list, if applicable */
        if(dataOrder != DataOrder.ORDER_RECEIVED){
            Iterator<Object> seriesIdIterator = seriesIdList.iterator();
            while(seriesIdIterator.hasNext()){
                Object seriesId = seriesIdIterator.next();
                List<DataPointWrapper> seriesPointList = seriesHash.get(seriesId);
                if(seriesPointList == null){ continue; }
                if(dataOrder == DataOrder.ASCENDING){
                    Collections.sort(seriesPointList, DataPointWrapperComparator.ASCENDING);
                }
                /* sort points values in threshold lists */
                List<ThresholdWrapper> thresholdList = dataThresholds.get(seriesId);
                if(thresholdList != null){
                    Iterator<ThresholdWrapper> it = thresholdList.iterator();
                    while(it.hasNext()){
                        ThresholdWrapper wrapper = it.next();
                        List<SimplePointWrapper> pointList = wrapper.simplePointList;
                        if(pointList != null){
                            if(dataOrder == DataOrder.ASCENDING){
                                Collections.sort(pointList, DataPointWrapperComparator.ASCENDING);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the series in seriesIdList order and each series' points in list order, calling
     * protected hooks before and after each series and each point. seriesPosition and
     * pointPosition index the data set's series and the series' list.
     */
    protected void convertDataPoints(DataSet dataSet) {
        this.preSeriesConversion(dataSet);
        Iterator<Object> seriesIdIterator = seriesIdList.iterator();
        int seriesPosition = 0;
        while(seriesIdIterator.hasNext()){
            Object seriesId = seriesIdIterator.next();
            List<DataPointWrapper> seriesPointList = seriesHash.get(seriesId);
            if(seriesPointList == null){ continue; }
            this.prePointConversion(dataSet, seriesPointList, seriesPosition);
            Iterator<DataPointWrapper> seriesPointIterator = seriesPointList.iterator();
            int pointPosition = 0;
            while(seriesPointIterator.hasNext()){
                DataPointWrapper seriesDataPointWrapper = seriesPointIterator.next();
                convertSeriesPoint(dataSet, seriesDataPointWrapper, seriesPosition, pointPosition);
                pointPosition++;
            }
            this.postPointConversion(dataSet, seriesPointList, seriesPosition);
            /* retrieve threshold data points */
            List<ThresholdWrapper> thresholdList = dataThresholds.get(seriesId);
            if(thresholdList != null){
                ThresholdWrapper wrapper = null;
                Iterator<ThresholdWrapper> thresholdIterator = thresholdList.iterator();
                while(thresholdIterator.hasNext()){
                    wrapper = thresholdIterator.next();
                    List<SimplePointWrapper> pointList = wrapper.simplePointList;
                    if(pointList == null){
                        continue;
                    }
                    int size = pointList.size();
                    double[] values = new double[size];
                    for(int i = 0; i < size; i++){
                        SimplePointWrapper spw = pointList.get(i);
                        double value = holeValue;
                        if(spw != null){
                            Double yValue = convertAxisValue(spw.yValue, false);
                            value = (yValue == null ? holeValue : yValue.doubleValue());
                        }
                        values[i] = value;
                    }
                    if(wrapper.dataThreshold != null){
                        wrapper.dataThreshold.setYValues(values);
                    }
                }
            }
            seriesPosition++;
        }
        this.postSeriesConversion(dataSet);
    }

    /**
     * Creates the output vectors and, for date axes, finds the earliest date before any point is
     * converted, so every date is measured from the same base. On the x axis only Date point ids
     * count. On the y axis every y field of each point kind is scanned, including all four price
     * fields of financial points.
     */
    protected void preSeriesConversion(DataSet dataSet) {
        /* temporary storage tables */
        xArrays = new Vector<double[]>();
        yArrays = new Vector<double[]>();
        dataLabels = new Vector<String[]>();
        pieExplodeList = new Vector<Point>();
        if(xDataType == dataTypeDate){
            for(Object pointId : pointIdSet){
                if(pointId instanceof Date && (firstXDate == null || firstXDate.after((Date)pointId))){
                    firstXDate = (Date)pointId;
                }
            }
        }
        if(yDataType == dataTypeDate){
            for(List<DataPointWrapper> pointList : seriesHash.values()){
                for(DataPointWrapper wrapper : pointList){
                    DataPoint dp = wrapper.dataPoint;
                    // Other point kinds, such as pie and timeline points, contribute no y dates.
                    Object[] yValues = {};
                    if(dp instanceof BasicDataPoint){ yValues = new Object[]{((BasicDataPoint)dp).yValue}; }
                    else if(dp instanceof BarDataPoint){ yValues = new Object[]{((BarDataPoint)dp).yValue}; }
                    else if(dp instanceof PolarDataPoint){ yValues = new Object[]{((PolarDataPoint)dp).yValue}; }
                    else if(dp instanceof RadarDataPoint){ yValues = new Object[]{((RadarDataPoint)dp).yValue}; }
                    else if(dp instanceof FinancialDataPoint){
                        FinancialDataPoint fdp = (FinancialDataPoint)dp;
                        yValues = new Object[]{fdp.highValue, fdp.lowValue, fdp.openValue, fdp.closeValue};
                    }
                    for(Object yValue : yValues){
                        if(yValue instanceof Date && (firstYDate == null || firstYDate.after((Date)yValue))){
                            firstYDate = (Date)yValue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the per-series working arrays to the series length, with one y row and one label row
     * for each chart series this data set series becomes: 2 for HILO, 4 for HILO_OPEN_CLOSE and
     * CANDLE, otherwise 1. For example, a 10-point HILO series gets yArray[2][10].
     */
    protected void prePointConversion(DataSet dataSet, List<DataPointWrapper> seriesPointList, int seriesPosition) {
        /* temporary storage arrays */
        xArray = new double[seriesPointList.size()];
        int seriesSize;
        if(chartType == JCChart.HILO){
            seriesSize = CHART_SERIES_PER_HILO_SERIES;
        }
        else if(chartType == JCChart.HILO_OPEN_CLOSE){
            seriesSize = CHART_SERIES_PER_HLOC_SERIES;
        }
        else if(chartType == JCChart.CANDLE){
            seriesSize = CHART_SERIES_PER_CANDLE_SERIES;
        }
        else{
            seriesSize = 1;
        }
        yArray = new double[seriesSize][seriesPointList.size()];
        dataLabelArray = new String[seriesSize][seriesPointList.size()];
    }

    /**
     * Writes one point's x coordinate into xArray, and its y values, labels and image maps into
     * the working arrays at pointPosition, choosing the fields by point kind.
     */
    protected void convertSeriesPoint(DataSet dataSet, DataPointWrapper seriesDataPointWrapper, int seriesPosition, int pointPosition) {
        /* populate xArray and yArray */
        Class<?> workingXDataType = xDataType;
        //validate xValue type is the same as xDataType and set xValue if not set
        Object workingXValue = seriesDataPointWrapper.xValue;
        // On a numeric axis a non-numeric x falls back to the position, so the third point gets x
        // 2.0.
        if(xDataType == dataTypeNumber && !(workingXValue instanceof Number)){
            workingXDataType = dataTypeObject;
        }
        // On an object axis the x coordinate is the position, so categories sit at 0, 1, 2 and so
        // on.
        if(workingXDataType == dataTypeObject){
            xArray[pointPosition] = pointPosition;
        }
        else if(workingXDataType == dataTypeNumber){
            xArray[pointPosition] = ((Number)workingXValue).doubleValue();
        }
        else if(workingXDataType == dataTypeDate){
            // On a date axis, a non-Date value becomes the earliest date plus pointPosition days.
            // When no date is known yet, it becomes the current time.
            if(!(seriesDataPointWrapper.xValue instanceof Date)){
                if(firstXDate != null){
                    GregorianCalendar workingCal = new GregorianCalendar();
                    workingCal.setTime(firstXDate);
                    workingCal.add(GregorianCalendar.DAY_OF_MONTH, pointPosition);
                    workingXValue = workingCal.getTime();
                }
                else{
                    workingXValue = new Date();
                }
            }
            // firstXDate already holds the earliest date of all points, set in
            // preSeriesConversion. Each x is stored as whole seconds after it.
            if(firstXDate == null ||
                    (firstXDate).after((Date)workingXValue))
            {
                firstXDate = (Date)workingXValue;
            }
            xArray[pointPosition] = convertDateToNumericalData((Date)workingXValue, firstXDate);
        }
        /* store attributes for implementing interfaces */
        DataPoint seriesDataPoint = seriesDataPointWrapper.dataPoint;
        // An empty wrapper from alignment writes the hole value into the first row and stops, so
        // it adds no labels or image maps.
        if(seriesDataPoint == null){
            this.storeYValue(0, pointPosition, yDataType,
                    new Double(holeValue));
            return;
        }
        if(seriesDataPoint instanceof BasicDataPoint){
            BasicDataPoint bdp = (BasicDataPoint)seriesDataPoint;
            this.storeYValue(0,pointPosition, yDataType, bdp.yValue);
            this.storeDataLabel(0,pointPosition, bdp.dataLabel);
            this.storePointLabel(pointPosition, bdp.xLabel);
            this.storeSeriesLabel(seriesPosition, pointPosition, bdp.seriesLabel);
            this.storePointImageMap(seriesPosition, pointPosition, bdp.imageMapURL, bdp.imageMapExtra);
            this.storeLegendImageMap(seriesPosition, bdp.legendImageMapURL, bdp.legendImageMapExtra);
        }
        else if(seriesDataPoint instanceof BarDataPoint){
            BarDataPoint bdp = (BarDataPoint)seriesDataPoint;
            this.storeYValue(0,pointPosition, yDataType, bdp.yValue);
            this.storeDataLabel(0,pointPosition, bdp.dataLabel);
            this.storePointLabel(pointPosition, bdp.clusterLabel);
            this.storeSeriesLabel(seriesPosition, pointPosition, bdp.seriesLabel);
            this.storePointImageMap(seriesPosition, pointPosition, bdp.imageMapURL, bdp.imageMapExtra);
            this.storeLegendImageMap(seriesPosition, bdp.legendImageMapURL, bdp.legendImageMapExtra);
        }
        else if(seriesDataPoint instanceof PieDataPoint){
            PieDataPoint pdp = (PieDataPoint)seriesDataPoint;
            this.storeYValue(0,pointPosition, yDataType, pdp.sliceValue);
            this.storeDataLabel(0,pointPosition, pdp.dataLabel);
            this.storePointLabel(pointPosition, pdp.pieLabel);
            this.storeSeriesLabel(seriesPosition, pointPosition, pdp.sliceLabel);
            this.storePointImageMap(seriesPosition, pointPosition, pdp.imageMapURL, pdp.imageMapExtra);
            this.storeLegendImageMap(seriesPosition, pdp.legendImageMapURL, pdp.legendImageMapExtra);
            /* handle pieExplodeList */
            if(pdp.explode){
                pieExplodeList.add(new Point(pointPosition, seriesPosition));
            }
            // The id is removed after its first entry, so a pie's "other" slice is listed once
            // however many slices the pie has.
            if(otherSliceExplodes.contains(pdp.pieId)){
                /* -10 marks the "other" slice */
                pieExplodeList.add(new Point(pointPosition, -10));
                otherSliceExplodes.remove(pdp.pieId);
            }
            /* handle otherSliceImageMapTable */
            ImageMapInfo otherSliceMap = otherSliceImageMapTable.get(pdp.pieId);
            // The list is padded to the number of point ids so that position n belongs to pie n.
            // The first map stored for a position is kept.
            if(otherSliceMap != null){
                if(otherSliceImageMap.size() <= pointPosition){
                    otherSliceImageMap.setSize(pointIdSet.size());
                }
                if(otherSliceImageMap.elementAt(pointPosition) == null){
                    otherSliceImageMap.set(pointPosition, otherSliceMap);
                }
            }
        }
        else if(seriesDataPoint instanceof FinancialDataPoint){
            FinancialDataPoint fdp = (FinancialDataPoint)seriesDataPoint;
            this.storeYValue(0,pointPosition, yDataType, fdp.highValue);
            this.storeDataLabel(0,pointPosition, fdp.highDataLabel);
            this.storeYValue(1,pointPosition, yDataType, fdp.lowValue);
            this.storeDataLabel(1,pointPosition, fdp.lowDataLabel);
            // The open and close rows exist only for the four-row chart types; a HILO series has
            // just the high and low rows.
            if(chartType == JCChart.HILO_OPEN_CLOSE || chartType == JCChart.CANDLE){
                this.storeYValue(2,pointPosition, yDataType, fdp.openValue);
                this.storeDataLabel(2,pointPosition, fdp.openDataLabel);
                this.storeYValue(3,pointPosition, yDataType, fdp.closeValue);
                this.storeDataLabel(3,pointPosition, fdp.closeDataLabel);
            }
            this.storePointLabel(pointPosition, fdp.xLabel);
            this.storeSeriesLabel(seriesPosition, pointPosition, fdp.seriesLabel);
            this.storePointImageMap(seriesPosition, pointPosition, fdp.imageMapURL, fdp.imageMapExtra);
            this.storeLegendImageMap(seriesPosition, fdp.legendImageMapURL, fdp.legendImageMapExtra);
        }
        else if(seriesDataPoint instanceof PolarDataPoint){
            PolarDataPoint pdp = (PolarDataPoint)seriesDataPoint;
            this.storeYValue(0,pointPosition, yDataType, pdp.yValue);
            this.storeDataLabel(0,pointPosition, pdp.dataLabel);
            this.storePointLabel(pointPosition, pdp.angleLabel);
            this.storeSeriesLabel(seriesPosition, pointPosition, pdp.seriesLabel);
            this.storePointImageMap(seriesPosition, pointPosition, pdp.imageMapURL, pdp.imageMapExtra);
            this.storeLegendImageMap(seriesPosition, pdp.legendImageMapURL, pdp.legendImageMapExtra);
        }
        else if(seriesDataPoint instanceof RadarDataPoint){
            RadarDataPoint rdp = (RadarDataPoint)seriesDataPoint;
            this.storeYValue(0,pointPosition, yDataType, rdp.yValue);
            this.storeDataLabel(0,pointPosition, rdp.dataLabel);
            this.storePointLabel(pointPosition, rdp.spokeLabel);
            this.storeSeriesLabel(seriesPosition, pointPosition, rdp.seriesLabel);
            this.storePointImageMap(seriesPosition, pointPosition, rdp.imageMapURL, rdp.imageMapExtra);
            this.storeLegendImageMap(seriesPosition, rdp.legendImageMapURL, rdp.legendImageMapExtra);
        }
        else if(seriesDataPoint instanceof TimelineDataPoint){
            TimelineDataPoint tdp = (TimelineDataPoint)seriesDataPoint;
            // The y value comes from the state's getDataValue rather than from the point. A point
            // without a state uses the clear state's value.
            TimeLineState curState = tdp.getState();
            if(curState == null){
                curState = getClearState();
            }
            this.storeYValue(0,pointPosition, yDataType, new Double(curState.getDataValue()));
            this.storeDataLabel(0,pointPosition, tdp.dataLabel);
            this.storeSeriesLabel(seriesPosition, pointPosition, tdp.seriesLabel);
            this.storeTrackLabel(seriesPosition, pointPosition, tdp.trackLabel);
            this.storePointImageMap(seriesPosition, pointPosition, tdp.imageMapURL, tdp.imageMapExtra);
            this.storeLegendImageMap(seriesPosition, tdp.legendImageMapURL, tdp.legendImageMapExtra);
        }
        /* assign cluster image map, if applicable */
        ImageMapInfo clusterMap = clusterMapHash.get(seriesDataPointWrapper.xValue);
        if(clusterMap != null){
            if(pointPosition >= clusterImageMaps.size()){
                clusterImageMaps.setSize(pointPosition + 1);
            }
            clusterImageMaps.set(pointPosition, clusterMap);
        }
    }

    /**
     * Appends the finished arrays once per row. A HILO series therefore adds two chart series that
     * share one xArray object and use the high and low rows as their y arrays.
     */
    protected void postPointConversion(DataSet dataSet, List<DataPointWrapper> seriesPointList, int seriesPosition) {
        /* handle temp arrays from this point */
        for(int i = 0; i < yArray.length; i++){
            xArrays.add(xArray);
            yArrays.add(yArray[i]);
            dataLabels.add(dataLabelArray[i]);
        }
    }

    /**
     * Hook that runs after every series has been converted; it does nothing here.
     */
    protected void postSeriesConversion(DataSet dataSet) {
        /* nothing to do by default */
    }

    /**
     * Binds the axes, markers and thresholds declared by the data set to the view, sets the pie
     * "other" slice options, and finally writes the settled chart type to the view. Each data set
     * kind is checked separately, so a data set of several kinds applies all of them.
     */
    protected void applyChartProperties(DataSet dataSet, ChartDataView dataView, JCChart chart) {
        if(dataSet == null || dataView == null || chart == null){
            return;
        }
        String axisName = null;
        if(dataSet instanceof BasicDataSet){
            BasicDataSet bds = (BasicDataSet)dataSet;
            axisName = bds.getXAxisName();
            // Axes are bound before markers and thresholds are added.
            this.applyAxisToDataView(axisName, true, chart, dataView);
            axisName = bds.getYAxisName();
            this.applyAxisToDataView(axisName, false, chart, dataView);
            this.applyMarkers(dataView, bds.getXMarkerIterator(), true);
            this.applyMarkers(dataView, bds.getYMarkerIterator(), false);
            this.applyThresholds(dataView, bds.getXThresholdIterator(), true);
            this.applyThresholds(dataView, bds.getYThresholdIterator(), false);
        }
        if(dataSet instanceof BarDataSet){
            BarDataSet bds = (BarDataSet)dataSet;
            axisName = bds.getXAxisName();
            this.applyAxisToDataView(axisName, true, chart, dataView);
            axisName = bds.getYAxisName();
            this.applyAxisToDataView(axisName, false, chart, dataView);
            this.applyMarkers(dataView, bds.getClusterMarkerIterator(), true);
            this.applyMarkers(dataView, bds.getYMarkerIterator(), false);
            this.applyThresholds(dataView, bds.getYThresholdIterator(), false);
        }
        // Pie data sets have no axes; their settings go on the view's pie chart format.
        if(dataSet instanceof PieDataSet){
            PieDataSet pds = (PieDataSet)dataSet;
            JCPieChartFormat pieFormat = (JCPieChartFormat)dataView.getChartFormat(11);
            String otherLabel = pds.getOtherSliceLabel();
            if(otherLabel != null){
                pieFormat.setOtherLabel(otherLabel);
            }
            ImageMapInfo otherLegendMap = pds.getOtherSliceLegendImageMap();
            if(otherLegendMap != null){
                ImageMapInfo newOtherLegendMap = new ImageMapInfo(otherLegendMap.getUrl(), otherLegendMap.getExtra());
                pieFormat.setOtherLegendImageMapInfo(newOtherLegendMap);
            }
            if(otherSliceImageMap != null){
                int size = otherSliceImageMap.size();
                // Positions without an "other" slice map are null entries in the array.
                if(size > 0){
                    ImageMapInfo[] otherImageMapInfo = new ImageMapInfo[size];
                    otherSliceImageMap.toArray(otherImageMapInfo);
                    pieFormat.setOtherImageMapInfo(otherImageMapInfo);
                }
            }
            /* implement explode list */
            if(pieExplodeList != null){
                pieFormat.setExplodeList(pieExplodeList.toArray(new Point[pieExplodeList.size()]));
            }
        }
        if(dataSet instanceof PolarDataSet){
            PolarDataSet pds = (PolarDataSet)dataSet;
            axisName = pds.getThetaAxisName();
            this.applyAxisToDataView(axisName, true, chart, dataView);
            axisName = pds.getYAxisName();
            this.applyAxisToDataView(axisName, false, chart, dataView);
            int angleUnit = pds.getAngleUnit();
            // The angle unit is set on the whole chart area, not only on this view.
            chart.getChartArea().setAngleUnit(angleUnit);
            this.applyMarkers(dataView, pds.getThetaMarkerIterator(), true);
            this.applyMarkers(dataView, pds.getYMarkerIterator(), false);
            this.applyThresholds(dataView, pds.getThetaThresholdIterator(), true);
            this.applyThresholds(dataView, pds.getYThresholdIterator(), false);
        }
        if(dataSet instanceof RadarDataSet){
            RadarDataSet rds = (RadarDataSet)dataSet;
            axisName = rds.getYAxisName();
            // Radar spokes are categories, so only the y axis, y markers and y thresholds apply.
            this.applyAxisToDataView(axisName, false, chart, dataView);
            this.applyMarkers(dataView, rds.getYMarkerIterator(), false);
            this.applyThresholds(dataView, rds.getYThresholdIterator(), false);
        }
        if(dataSet instanceof TimelineDataSet){
            TimelineDataSet tds = (TimelineDataSet)dataSet;
            axisName = tds.getXAxisName();
            this.applyAxisToDataView(axisName, true, chart, dataView);
            axisName = tds.getYAxisName();
            this.applyAxisToDataView(axisName, false, chart, dataView);
            this.applyMarkers(dataView, tds.getXMarkerIterator(), true);
            this.applyMarkers(dataView, tds.getYMarkerIterator(), false);
            this.applyThresholds(dataView, tds.getXThresholdIterator(), true);
            this.applyThresholds(dataView, tds.getYThresholdIterator(), false);
        }
        // Writing the type back keeps the view in step with the type getNumSeries and the style
        // placement use.
        if(chartType >= 0){
            dataView.setChartType(chartType);
        }
        else{
            chartType = dataView.getChartType();
        }
    }

    /**
     * Sets axis annotation and time bases, places the per-series styles on the view's chart
     * series, and applies the outline style and the view's legend image map.
     */
    protected void applyDataSetProperties(DataSet dataSet, ChartDataView dataView, JCChart chart) {
        JCAxis xAxis = dataView.getXAxis();
        JCAxis yAxis = dataView.getYAxis();
        // Any stored point label sets the x annotation method to 3, and a date axis below then
        // overrides it with 2.
        if(pointLabels != null && pointLabels.size() > 0){
            xAxis.setAnnotationMethod(3);
        }
        // A date axis uses the earliest date as its time base. The 1000 equals the divisor in
        // convertDateToNumericalData.
        if(xDataType == dataTypeDate){
            xAxis.setTimeBase(firstXDate);
            xAxis.setTimeUnit(1000L);
            xAxis.setAnnotationMethod(2);
        }
        if(yDataType == dataTypeDate){
            yAxis.setTimeBase(firstYDate);
            yAxis.setTimeUnit(1000L);
            yAxis.setAnnotationMethod(2);
        }
        // Numeric values are also read as times when a NumericalTimeDataSet says so and the axis
        // type is Number. A missing base becomes the current time, and a negative unit keeps the
        // axis' current unit.
        if(dataSet instanceof NumericalTimeDataSet){
            NumericalTimeDataSet ntds = (NumericalTimeDataSet)dataSet;
            boolean xNumericalTimeData = (ntds.isXNumericalTimeData() && xDataType == dataTypeNumber);
            boolean yNumericalTimeData = (ntds.isYNumericalTimeData() && yDataType == dataTypeNumber);
            if(xNumericalTimeData){
                Date xTimeBase = ntds.getXTimeBase();
                if(xTimeBase == null){
                    xTimeBase = new Date();
                }
                xAxis.setTimeBase(xTimeBase);
                long xTimeUnit = ntds.getXTimeUnit();
                if(xTimeUnit >= 0){
                    xAxis.setTimeUnit(xTimeUnit);
                }
                xAxis.setAnnotationMethod(2);
            }
            if(yNumericalTimeData){
                Date yTimeBase = ntds.getYTimeBase();
                if(yTimeBase == null){
                    yTimeBase = new Date();
                }
                yAxis.setTimeBase(yTimeBase);
                long yTimeUnit = ntds.getYTimeUnit();
                if(yTimeUnit >= 0){
                    yAxis.setTimeUnit(yTimeUnit);
                }
                yAxis.setAnnotationMethod(2);
            }
        }
        // Style i of data set series i goes to the first chart series of its group: index 2i for
        // HILO and 4i for HILO_OPEN_CLOSE. For example, series 1 of an HLOC chart styles chart
        // series 4.
        if(chartType == JCChart.HILO){
            for(int i = 0; i < chartStyles.size(); i++){
                JCChartStyle thisStyle = chartStyles.get(i);
                if(thisStyle != null){
                    dataView.setChartStyle((i * CHART_SERIES_PER_HILO_SERIES), thisStyle);
                }
            }
        }
        else if(chartType == JCChart.HILO_OPEN_CLOSE){
            for(int i = 0; i < chartStyles.size(); i++){
                JCChartStyle thisStyle = chartStyles.get(i);
                if(thisStyle != null){
                    dataView.setChartStyle((i * CHART_SERIES_PER_HLOC_SERIES), thisStyle);
                }
            }
        }
        else if(chartType == JCChart.CANDLE){
            // Candle styles were stored four per series in chart series order, so slot i goes
            // straight to chart series i.
            for(int i = 0; i < candleStyles.size(); i++){
                JCChartStyle thisStyle = candleStyles.get(i);
                if(thisStyle != null){
                    dataView.setChartStyle(i, thisStyle);
                }
            }
        }
        else{
            for(int i = 0; i < chartStyles.size(); i++){
                JCChartStyle thisStyle = chartStyles.get(i);
                if(thisStyle != null){
                    dataView.setChartStyle(i, thisStyle);
                }
            }
        }
        if(dataSet instanceof PieStyleDataSet){
            PieStyleDataSet psds = (PieStyleDataSet)dataSet;
            // The "other" slice style starts from the chart's default style with only the fill
            // replaced.
            JCPieChartFormat pieFormat = (JCPieChartFormat)dataView.getChartFormat(11);
            JCFillStyle otherFillStyle = psds.getOtherSliceFillStyle();
            if(otherFillStyle != null){
                JCChartStyle otherStyle = JCChartStyle.makeDefault(chart);
                otherStyle.setFillStyle(otherFillStyle);
                pieFormat.setOtherStyle(otherStyle);
            }
        }
        if(outlineStyle != null){
            dataView.setOutlineStyle(outlineStyle);
        }
        /* assign image map info */
        ImageMapInfo newLegendMap = null;
        ImageMapInfo legendMap = dataSet.getLegendImageMap();
        if(legendMap != null){
            newLegendMap = new ImageMapInfo(legendMap.getUrl(), legendMap.getExtra());
        }
        dataView.setImageMapInfo(newLegendMap);
    }

    /**
     * Turns each DataMarker into a JCMarker on the view. The marker's value is converted on its
     * own axis, and its start and end points on the opposite axis. A missing start or end spans
     * from -Double.MAX_VALUE to Double.MAX_VALUE, and a marker whose value cannot be converted is
     * skipped.
     */
    protected void applyMarkers(ChartDataView dataView, MarkerIterator markerIterator, boolean xOrY) {
        if(dataView == null || markerIterator == null){
            return;
        }
        //xOrY == true if this is an x-axis marker
        //else a y-axis marker
        while(markerIterator.hasMoreMarkers()){
            DataMarker marker = markerIterator.getNextMarker();
            if(marker == null){
                continue;
            }
            Double value = convertAxisValue(marker.value, xOrY);
            Double startPoint = convertAxisValue(marker.startPoint, !xOrY);
            Double endPoint = convertAxisValue(marker.endPoint, !xOrY);
            if(value != null){
                if(startPoint == null){
                    startPoint = new Double(-Double.MAX_VALUE);
                }
                if(endPoint == null){
                    endPoint = new Double(Double.MAX_VALUE);
                }
                JCMarker jcMarker = new JCMarker(marker.label,value.doubleValue(),marker.lineStyle,
                        startPoint.doubleValue(),endPoint.doubleValue(),!xOrY,marker.visibleInLegend,marker.drawnBeforeData,null);
                jcMarker.setIncludedInDataBounds(marker.isIncludedInDataBounds());
                jcMarker.setLegendImageMapInfo(marker.getLegendImageMapInfo());
                dataView.addMarker(jcMarker);
            }
        }
    }

    /**
     * Turns each DataThreshold into a JCThreshold on the view, converting start and end on the
     * same axis and widening a missing end to ±Double.MAX_VALUE. Entries that are not
     * DataThreshold are skipped, and step or polygon point lists go through convertPoints.
     */
    protected void applyThresholds(ChartDataView dataView, ThresholdIterator thresholdIterator, boolean xOrY) {
        if(dataView != null && thresholdIterator != null){
            while(thresholdIterator.hasMoreThresholds()){
                AbstractThreshold aThreshold = thresholdIterator.getNextThreshold();
                if(!(aThreshold instanceof DataThreshold)){
                    continue;
                }
                DataThreshold threshold = (DataThreshold)aThreshold;
                Double startValue = this.convertAxisValue(threshold.startValue,xOrY);
                Double endValue = this.convertAxisValue(threshold.endValue,xOrY);
                if(startValue == null){
                    startValue = new Double(-Double.MAX_VALUE);
                }
                if(endValue == null){
                    endValue = new Double(Double.MAX_VALUE);
                }
                JCThreshold jcThreshold = new JCThreshold(threshold.label,startValue.doubleValue(),endValue.doubleValue(),
                        !xOrY,threshold.getFillStyle(),threshold.startLineStyle,threshold.endLineStyle,threshold.drawnInLegend);
                jcThreshold.setIncludedInDataBounds(threshold.isIncludedInDataBounds());
                jcThreshold.setLegendImageMapInfo(threshold.getLegendImageMapInfo());
                //set additional properties from step or polygon threshold
                jcThreshold.setStartValues(this.convertPoints(threshold.getStartValues()));
                jcThreshold.setEndValues(this.convertPoints(threshold.getEndValues()));
                jcThreshold.setLimitType(threshold.getLimitType());
                dataView.addThreshold(jcThreshold);
            }
        }
    }

    /**
     * Converts an iterator of points into an array, with x converted on the x axis and y on the y
     * axis. A null point, or one with either coordinate unconvertible, is dropped, so the array
     * can be shorter than the input. A null iterator gives null and an empty one gives an empty
     * array.
     */
    protected Point2D.Double[] convertPoints(SimplePointIterator iterator) {
        if(iterator == null){
            return null;
        }
        ArrayList<Point2D.Double> list = new ArrayList<Point2D.Double>();
        while(iterator.hasMorePoints()){
            SimplePoint sp = iterator.getNextPoint();
            if(sp != null){
                Double xValue = convertAxisValue(sp.getX(), true);
                Double yValue = convertAxisValue(sp.getY(), false);
                if(xValue != null && yValue != null){
                    list.add(new Point2D.Double(xValue.doubleValue(),yValue.doubleValue()));
                }
            }
        }
        Point2D.Double[] points = new Point2D.Double[list.size()];
        for(int i = 0; i < points.length; i++){
            points[i] = list.get(i);
        }
        return points;
    }

    /**
     * Maps an axis value to a chart double, or returns null when it cannot. On x, dates become
     * seconds from firstXDate, numbers keep their value, and any other point id becomes the x
     * coordinate already stored for the first data point with that x. On y, dates become seconds
     * from firstYDate, numbers keep their value, and on a numeric axis anything else is parsed
     * from its string: "12.5" gives 12.5 and "abc" gives null.
     */
    protected Double convertAxisValue(Object value, boolean xOrY) {
        if(value == null){
            return null;
        }
        Double doubleValue = null;
        if(xOrY){
            if(xDataType == dataTypeDate && value instanceof Date){
                // With no base yet, the first date seen becomes the base and so converts to 0.
                if(firstXDate == null){
                    firstXDate = (Date)value;
                }
                doubleValue = new Double(convertDateToNumericalData((Date)value, firstXDate));
            }
            else if(xDataType == dataTypeNumber && value instanceof Number){
                doubleValue = new Double(((Number)value).doubleValue());
            }
            else if(pointIdSet.contains(value)){
                boolean found = false;
                int seriesCount = 0;
                Iterator<Object> seriesIdIterator = seriesIdList.iterator();
                while(seriesIdIterator.hasNext() && !found){
                    Object seriesId = seriesIdIterator.next();
                    List<DataPointWrapper> seriesPointList = seriesHash.get(seriesId);
                    if(seriesPointList == null){ seriesCount++; continue; }
                    int pointCount = 0;
                    Iterator<DataPointWrapper> pointIterator = seriesPointList.iterator();
                    while(pointIterator.hasNext() && !found){
                        DataPointWrapper dpWrapper = pointIterator.next();
                        if(dpWrapper.xValue != null && dpWrapper.xValue.equals(value)){
                            double [] xarr = xArrays.elementAt(seriesCount);
                            doubleValue = new Double(xarr[pointCount]);
                            found = true;
                        }
                        //end if x value test
                        pointCount++;
                    }
                    //end while pointIterator has more
                    seriesCount++;
                }
                //end while seriesIdIterator has more
            }
            //end if pointId set contains value test
        }
        else{
            if(yDataType == dataTypeDate && value instanceof Date){
                if(firstYDate == null){
                    firstYDate = (Date)value;
                }
                doubleValue = new Double(convertDateToNumericalData((Date)value, firstYDate));
            }
            else if(yDataType == dataTypeNumber && value instanceof Number){
                doubleValue = new Double(((Number)value).doubleValue());
            }
            else if(yDataType == dataTypeNumber){
                String valueString = value.toString();
                try{
                    doubleValue = new Double(valueString);
                }
                catch(NumberFormatException nfe){
                    doubleValue = null;
                }
            }
        }
        return doubleValue;
    }

    /**
     * Not every field is cleared: xArrays, yArrays, timelineStateSet, holeValue and chartType keep
     * their values for getXSeries, getYSeries, getTimelineStates and getHoleValue. Accessors that
     * null-check their source, such as getPointLabels, return null once this has run.
     */
    protected void clearLocalStorage() {
        // clear out the variables used in conversion and reset them all to null
        seriesIdList = null;
        seriesHash = null;
        pointIdSet = null;
        clusterMapHash = null;
        xDataType = null;
        yDataType = null;
        xArray = null;
        yArray = null;
        dataLabelArray = null;
        dataSourceName = null;
        clusterXValues = null;
        pointLabels = null;
        seriesLabels = null;
        dataLabels = null;
        trackLabels = null;
        pieExplodeList = null;
        chartStyles = null;
        candleStyles = null;
        outlineStyle = null;
        pointImageMaps = null;
        legendImageMaps = null;
        seriesImageMaps = null;
        clusterImageMaps = null;
        dataThresholds = null;
        clearState = null;
        firstXDate = null;
        firstYDate = null;
        otherSliceExplodes = null;
        otherSliceImageMapTable = null;
        otherSliceImageMap = null;
    }

    /* assign axes attributes and properties from the DataSet to the ChartDataView */
    protected void applyAxisToDataView(String axisName, boolean xOrY, JCChart chart, ChartDataView dataView) {
        // A null axis name leaves the view's current axis in place.
        if(axisName != null){
            JCChartArea area = chart.getChartArea();
            JCAxis axis = area.findAxisByName(axisName);
            // An unknown name creates a new axis appended after the chart area's existing x or y
            // axes, horizontal for x and vertical for y. An axis found by name is reused as it is.
            if(axis == null){
                axis = new JCAxis(); /* instantiate a new JCAxis object */
                axis.setName(axisName);
                if(xOrY){
                    axis.setVertical(false);
                    area.setXAxis(area.getXAxes().size(),axis);
                }
                else{
                    axis.setVertical(true);
                    area.setYAxis(area.getYAxes().size(),axis);
                }
            }
            if(xOrY){
                dataView.setXAxis(axis);
            }
            else{
                dataView.setYAxis(axis);
            }
        }
    }

    /**
     * Returns the type unchanged only when it is one of the three supported class objects, matched
     * by identity. Null or any other class, such as Integer.class, becomes dataTypeNumber.
     */
    protected Class<?> validateDataType(Class<?> dataType) {
        if(dataType == null || (
                dataType != dataTypeNumber &&
                dataType != dataTypeDate &&
                dataType != dataTypeObject)){
            dataType = dataTypeNumber;
        }
        return dataType;
    }

    /**
     * Stores one y value in the given row and position according to the axis type. On a numeric
     * axis a non-Number is parsed from its String.valueOf text, so "3.5" gives 3.5, while null
     * (text "null") or "n/a" gives holeValue. An object axis always parses this way.
     */
    protected void storeYValue(int yArrayNumber, int pointPosition, Class<?> yDataType, Object yValue) {
        Class<?> workingYDataType = yDataType;
        if(yDataType == dataTypeNumber && !(yValue instanceof Number)){
            workingYDataType = dataTypeObject;
        }
        if(workingYDataType == dataTypeObject){
            String yString = String.valueOf(yValue);
            double yDouble;
            try {
                yDouble = (Double.parseDouble(yString));
            }
            catch(NumberFormatException nfe) {
                yDouble = holeValue;
            }
            yArray[yArrayNumber][pointPosition] = yDouble;
        }
        else if(workingYDataType == dataTypeNumber){
            yArray[yArrayNumber][pointPosition] = ((Number)yValue).doubleValue();
        }
        else if(workingYDataType == dataTypeDate){
            // A non-Date value on a date y axis becomes the hole value. Dates are stored as whole
            // seconds after the earliest y date of all points, set in preSeriesConversion.
            if(!(yValue instanceof Date)){
                yArray[yArrayNumber][pointPosition] = holeValue;
            }
            else{
                if(firstYDate == null ||
                        (firstYDate).after((Date)yValue))
                {
                    firstYDate = (Date)yValue;
                }
                yArray[yArrayNumber][pointPosition] = convertDateToNumericalData((Date)yValue, firstYDate);
            }
        }
    }

    /**
     * A null label leaves the slot null. Each chart series has its own label row, so labels are
     * never shared between series.
     */
    protected void storeDataLabel(int dataLabelArrayNumber, int pointPosition, String dataLabel) {
        if(dataLabel != null){
            dataLabelArray[dataLabelArrayNumber][pointPosition] = dataLabel;
        }
        return;
    }

    /**
     * Keeps the first non-null label for each position; a later series with a label for the same
     * position leaves it unchanged. The vector is padded with nulls, so a label at position 3 on
     * an empty vector gives [null, null, null, label].
     */
    protected void storePointLabel(int pointPosition, String xLabel) {
        if(xLabel != null){
            if(pointLabels.size() <= pointPosition){
                pointLabels.setSize(pointPosition + 1);
                pointLabels.set(pointPosition, xLabel);
            }
            else if(pointLabels.elementAt(pointPosition) == null){
                pointLabels.set(pointPosition, xLabel);
            }
        }
    }

    /**
     * Only the first point of a series offers its label, and only into an empty slot, so a label
     * from a SeriesDataSet, stored earlier in processDataPoints, takes precedence.
     */
    protected void storeSeriesLabel(int seriesPosition, int pointPosition, String seriesLabel) {
        if(seriesLabel != null && pointPosition == 0){
            if(seriesLabels.size() <= seriesPosition){
                seriesLabels.setSize(seriesPosition + 1);
            }
            if(seriesLabels.elementAt(seriesPosition) == null){
                seriesLabels.set(seriesPosition, seriesLabel);
            }
        }
    }

    /**
     * Follows the same rule as storeSeriesLabel: the first point only, into an empty slot, so
     * SeriesDataSet track labels win.
     */
    protected void storeTrackLabel(int seriesPosition, int pointPosition, String trackLabel) {
        if(trackLabel != null && pointPosition == 0){
            if(trackLabels.size() <= seriesPosition){
                trackLabels.setSize(seriesPosition + 1);
            }
            if(trackLabels.elementAt(seriesPosition) == null){
                trackLabels.set(seriesPosition, trackLabel);
            }
        }
    }

    /**
     * Stores a map for every call, even when the url and extra are both null. Per-series vectors
     * are created and padded with nulls as needed, so the inner index always matches the point
     * position.
     */
    protected void storePointImageMap(int seriesPosition, int pointPosition, String imageMapURL, String imageMapExtra) {
        ImageMapInfo imInfo = new ImageMapInfo(imageMapURL,imageMapExtra);
        /* populate the pointImageMaps vector */
        if(seriesPosition >= pointImageMaps.size()){
            pointImageMaps.setSize(seriesPosition + 1);
            pointImageMaps.set(seriesPosition, new Vector<ImageMapInfo>());
        }
        Vector<ImageMapInfo> imList = pointImageMaps.get(seriesPosition);
        if(imList == null){
            imList = new Vector<ImageMapInfo>();
            pointImageMaps.set(seriesPosition, imList);
        }
        if(pointPosition >= imList.size()){
            imList.setSize(pointPosition + 1);
        }
        imList.set(pointPosition, imInfo);
    }

    /**
     * Fills the series slot only when it is empty, so an earlier SeriesDataSet legend map, or else
     * the first point of the series, decides it.
     */
    protected void storeLegendImageMap(int seriesPosition, String imageMapURL, String imageMapExtra) {
        ImageMapInfo imInfo = new ImageMapInfo(imageMapURL,imageMapExtra);
        if(seriesPosition >= legendImageMaps.size()){
            legendImageMaps.setSize(seriesPosition + 1);
        }
        if(legendImageMaps.elementAt(seriesPosition) == null){
            legendImageMaps.set(seriesPosition, imInfo);
        }
    }

    /**
     * Returns the whole seconds between the date and the base. Long division truncates toward
     * zero, so 2,500 ms after the base gives 2.0 and 1,500 ms before gives -1.0.
     */
    protected double convertDateToNumericalData(Date dateValue, Date timeBase) {
        long millis = dateValue.getTime();
        millis -= timeBase.getTime();
        return (millis / 1000);
    }

    /**
     * Makes an x for a point that lacks one. Numeric, object or unknown types get the position as
     * a Double (position 4 gives 4.0), and a date axis gets the current time. The result is never
     * null.
     */
    protected Object calculateSubstituteXValue(Class<?> xDataType, int pointPosition) {
        Object substituteXValue = null;
        if(xDataType != null){
            if(xDataType == dataTypeNumber || xDataType == dataTypeObject){
                substituteXValue = new Double(pointPosition);
            }
            else if(xDataType == dataTypeDate){
                substituteXValue = new Date();
            }
        }
        if(substituteXValue == null){
            substituteXValue = new Double(pointPosition);
        }
        return substituteXValue;
    }

    /* ---------- methods used by internal layers to extract data from the DataSet interface ---------- */

    @Override
    public double[] getXSeries(int index) {
        // The index is a chart series index. For four-row types, indexes 0 to 3 belong to data set
        // series 0 and return the same array; an out-of-range index gives null.
        if(index < 0 || index >= xArrays.size()){
            return null;
        }
        return xArrays.elementAt(index);
    }

    @Override
    public double[] getYSeries(int index) {
        // Takes a chart series index, as getXSeries does, and returns null when it is out of
        // range.
        if(index < 0 || index >= yArrays.size()){
            return null;
        }
        return yArrays.elementAt(index);
    }

    @Override
    public int getNumSeries() {
        // Counts chart series: data set series times 2 for HILO, times 4 for CANDLE and
        // HILO_OPEN_CLOSE, otherwise one each. Three candle series report 12.
        if(chartType == JCChart.HILO){
            return seriesIdList.size() * CHART_SERIES_PER_HILO_SERIES;
        }
        if (chartType == JCChart.CANDLE){
            return seriesIdList.size() * CHART_SERIES_PER_CANDLE_SERIES;
        }
        else if(chartType == JCChart.HILO_OPEN_CLOSE){
            return seriesIdList.size() * CHART_SERIES_PER_HLOC_SERIES;
        }
        else{
            return seriesIdList.size();
        }
    }

    @Override
    public String[] getPointLabels() {
        // Returns null rather than an empty array when there are no labels. Positions never
        // labelled are null entries.
        if(pointLabels == null ||
                pointLabels.size() == 0)
        {
            return null;
        }
        return pointLabels.toArray(new String[pointLabels.size()]);
    }

    @Override
    public String[] getSeriesLabels() {
        if(seriesLabels == null ||
                seriesLabels.size() == 0)
        {
            return null;
        }
        // Spreads labels over the chart series, putting each data set series' label on the first
        // of its group. Two HLOC labels give an array of 8, with labels at 0 and 4 and the rest
        // null.
        int seriesPer = 1;
        if(chartType == JCChart.HILO){
            seriesPer = CHART_SERIES_PER_HILO_SERIES;
        }
        else if(chartType == JCChart.HILO_OPEN_CLOSE){
            seriesPer = CHART_SERIES_PER_HLOC_SERIES;
        }
        else if (chartType == JCChart.CANDLE){
            seriesPer = CHART_SERIES_PER_CANDLE_SERIES;
        }
        String[] seriesLabelArray = new String[seriesLabels.size() * seriesPer];
        int counter = 0;
        Iterator<String> it = seriesLabels.iterator();
        while(it.hasNext()){
            String seriesLabel = it.next();
            seriesLabelArray[counter * seriesPer] = seriesLabel;
            counter++;
        }
        return seriesLabelArray;
    }

    @Override
    public String getDataSourceName() {
        return dataSourceName;
    }

    @Override
    public TimeLineState[] getTimelineStates() {
        // Returns the distinct states in first-seen order, or null when no timeline point was
        // read.
        int numStates = timelineStateSet.size();
        if(numStates == 0){
            return null;
        }
        TimeLineState[] stateArray = new TimeLineState[numStates];
        return timelineStateSet.toArray(stateArray);
    }

    @Override
    public String[] getTrackLabels() {
        if(trackLabels == null ||
                trackLabels.size() == 0)
        {
            return null;
        }
        return trackLabels.toArray(new String[trackLabels.size()]);
    }

    @Override
    public String[] getDataLabel(int seriesIndex) {
        // Label row for a chart series index, parallel to getYSeries, with null entries where a
        // point had no label.
        if(seriesIndex < 0 || seriesIndex >= dataLabels.size()){
            return null;
        }
        return dataLabels.elementAt(seriesIndex);
    }

    @Override
    public double getHoleValue() {
        return holeValue;
    }

    @Override
    public ImageMapInfo[] getPointImageMapInfo(int seriesIndex) {
        if(pointImageMaps.size() == 0){
            return null;
        }
        // Maps exist only for the first chart series of each group. For HILO, index 2 returns data
        // set series 1's maps and index 3 returns null.
        int seriesPer = 1;
        if(chartType == JCChart.HILO){
            seriesPer = CHART_SERIES_PER_HILO_SERIES;
        }
        else if(chartType == JCChart.HILO_OPEN_CLOSE){
            seriesPer = CHART_SERIES_PER_HLOC_SERIES;
        }
        else if (chartType == JCChart.CANDLE){
            seriesPer = CHART_SERIES_PER_CANDLE_SERIES;
        }
        if(seriesIndex % seriesPer == 0){
            Vector<ImageMapInfo> pointMapsForSeries = pointImageMaps.get(seriesIndex / seriesPer);
            if(pointMapsForSeries == null ||
                    pointMapsForSeries.size() == 0)
            {
                return null;
            }
            int size = pointMapsForSeries.size();
            return pointMapsForSeries.toArray(new ImageMapInfo[size]);
        }
        else{
            return null;
        }
    }

    @Override
    public ImageMapInfo[] getClusterImageMapInfo() {
        // Returns one entry per point position, null for clusters without a map, or null when
        // there are none at all.
        if(clusterImageMaps == null ||
                clusterImageMaps.size() == 0)
        {
            return null;
        }
        return clusterImageMaps.toArray(new ImageMapInfo[clusterImageMaps.size()]);
    }

    @Override
    public ImageMapInfo[] getSeriesImageMapInfo() {
        if(seriesImageMaps == null ||
                seriesImageMaps.size() == 0)
        {
            return null;
        }
        // Spreads maps the same way as getSeriesLabels: each series' map lands on the first chart
        // series of its group.
        int seriesPer = 1;
        if(chartType == JCChart.HILO){
            seriesPer = CHART_SERIES_PER_HILO_SERIES;
        }
        else if(chartType == JCChart.HILO_OPEN_CLOSE){
            seriesPer = CHART_SERIES_PER_HLOC_SERIES;
        }
        else if (chartType == JCChart.CANDLE){
            seriesPer = CHART_SERIES_PER_CANDLE_SERIES;
        }
        ImageMapInfo[] seriesImageMapArray = new ImageMapInfo[seriesImageMaps.size() * seriesPer];
        int counter = 0;
        Iterator<ImageMapInfo> it = seriesImageMaps.iterator();
        while(it.hasNext()){
            ImageMapInfo seriesImageMap = it.next();
            seriesImageMapArray[counter * seriesPer] = seriesImageMap;
            counter++;
        }
        return seriesImageMapArray;
    }

    @Override
    public ImageMapInfo[] getLegendImageMapInfo() {
        // One entry per data set series, not spread by chart type.
        if(legendImageMaps == null || legendImageMaps.size() == 0){
            return null;
        }
        return legendImageMaps.toArray(new ImageMapInfo[legendImageMaps.size()]);
    }

    @Override
    public JCDataThreshold[] getDataThreshold(int seriesIndex) {
        // The index here is a data set series position, not a chart series index. A series without
        // thresholds gives null.
        if(seriesIndex < 0 || seriesIndex >= seriesIdList.size()){
            return null;
        }
        Object seriesId = seriesIdList.get(seriesIndex);
        List<ThresholdWrapper> thresholdList = dataThresholds.get(seriesId);
        if(thresholdList != null){
            int size = thresholdList.size();
            JCDataThreshold[] thresholds = new JCDataThreshold[size];
            for(int i = 0; i < size; i++){
                ThresholdWrapper wrapper = thresholdList.get(i);
                thresholds[i] = wrapper.dataThreshold;
            }
            return thresholds;
        }
        return null;
    }

    /* utility methods */

    int pointCounter = 0;

    /**
     * Writes a point's fields to System.err under a running count. The count increases on every
     * call, including calls for point kinds it does not print.
     */
    public void printDataPoint(DataPoint dataPoint) {
        if(dataPoint instanceof BasicDataPoint){
            BasicDataPoint bdp = (BasicDataPoint)dataPoint;
            System.err.println("Basic Data Point #"+pointCounter);
            System.err.println("-x value "+bdp.xValue);
            System.err.println("-y value "+bdp.yValue);
            System.err.println("-x label "+bdp.xLabel);
            System.err.println("-series id "+bdp.seriesId);
            System.err.println("-series label "+bdp.seriesLabel);
            System.err.println("-image map url "+bdp.imageMapURL);
            System.err.println("-image map extra "+bdp.imageMapExtra);
            System.err.println("-legend image map url "+bdp.legendImageMapURL);
            System.err.println("-legend image map extra "+bdp.legendImageMapExtra);
            System.err.println("");
        }
        else if(dataPoint instanceof BarDataPoint){
            BarDataPoint bdp = (BarDataPoint)dataPoint;
            System.err.println("Bar Data Point #"+pointCounter);
            System.err.println("-bar id "+bdp.clusterId);
            System.err.println("-y value "+bdp.yValue);
            System.err.println("-bar label "+bdp.clusterLabel);
            System.err.println("-series id "+bdp.seriesId);
            System.err.println("-series label "+bdp.seriesLabel);
            System.err.println("-image map url "+bdp.imageMapURL);
            System.err.println("-image map extra "+bdp.imageMapExtra);
            System.err.println("-legend image map url "+bdp.legendImageMapURL);
            System.err.println("-legend image map extra "+bdp.legendImageMapExtra);
            System.err.println("");
        }
        else if(dataPoint instanceof PieDataPoint){
            PieDataPoint pdp = (PieDataPoint)dataPoint;
            System.err.println("Pie Data Point #"+pointCounter);
            System.err.println("-pie id "+pdp.pieId);
            System.err.println("-slice value "+pdp.sliceValue);
            System.err.println("-pie label "+pdp.pieLabel);
            System.err.println("-slice id "+pdp.sliceId);
            System.err.println("-slice label "+pdp.sliceLabel);
            System.err.println("-image map url "+pdp.imageMapURL);
            System.err.println("-image map extra "+pdp.imageMapExtra);
            System.err.println("-legend image map url "+pdp.legendImageMapURL);
            System.err.println("-legend image map extra "+pdp.legendImageMapExtra);
            System.err.println("");
        }
        else if(dataPoint instanceof FinancialDataPoint){
            FinancialDataPoint fdp = (FinancialDataPoint)dataPoint;
            System.err.println("Financial Data Point #"+pointCounter);
            System.err.println("-x value "+fdp.xValue);
            System.err.println("-high value "+fdp.highValue);
            System.err.println("-low value "+fdp.lowValue);
            System.err.println("-open value "+fdp.openValue);
            System.err.println("-close value "+fdp.closeValue);
            System.err.println("-x label "+fdp.xLabel);
            System.err.println("-series id "+fdp.seriesId);
            System.err.println("-series label "+fdp.seriesLabel);
            System.err.println("-image map url "+fdp.imageMapURL);
            System.err.println("-image map extra "+fdp.imageMapExtra);
            System.err.println("-legend image map url "+fdp.legendImageMapURL);
            System.err.println("-legend image map extra "+fdp.legendImageMapExtra);
            System.err.println("");
        }
        else if(dataPoint instanceof PolarDataPoint){
            PolarDataPoint pdp = (PolarDataPoint)dataPoint;
            System.err.println("Polar Data Point #"+pointCounter);
            System.err.println("-angle "+pdp.angle);
            System.err.println("-y value "+pdp.yValue);
            System.err.println("-angle label "+pdp.angleLabel);
            System.err.println("-series id "+pdp.seriesId);
            System.err.println("-series label "+pdp.seriesLabel);
            System.err.println("-image map url "+pdp.imageMapURL);
            System.err.println("-image map extra "+pdp.imageMapExtra);
            System.err.println("-legend image map url "+pdp.legendImageMapURL);
            System.err.println("-legend image map extra "+pdp.legendImageMapExtra);
            System.err.println("");
        }
        else if(dataPoint instanceof RadarDataPoint){
            RadarDataPoint rdp = (RadarDataPoint)dataPoint;
            System.err.println("Radar Data Point #"+pointCounter);
            System.err.println("-spoke id "+rdp.spokeId);
            System.err.println("-y value "+rdp.yValue);
            System.err.println("-spoke label "+rdp.spokeLabel);
            System.err.println("-series id "+rdp.seriesId);
            System.err.println("-series label "+rdp.seriesLabel);
            System.err.println("-image map url "+rdp.imageMapURL);
            System.err.println("-image map extra "+rdp.imageMapExtra);
            System.err.println("-legend image map url "+rdp.legendImageMapURL);
            System.err.println("-legend image map extra "+rdp.legendImageMapExtra);
            System.err.println("");
        }
        pointCounter++;
    }
}
