package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.JCChartBundle;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.util.ImageMapInfo;

import java.util.Locale;

/**
 * Class JCDefaultDataSource creates a basic, numeric, two-dimensional, and
 * labeled data source for a chart. It is a simple instantiation of the
 * class com.klg.jclass.chart.data.BaseDataSource.  It is NOT editable.
 * <br><br>To create an editable, numeric, two-dimensional, and labeled data
 * source, use the com.klg.jclass.chart.data.JCEditableDataSource class and
 * change the data using the setDataItem() API.
 * <br><br>To create a numeric, uni-dimensional, and labeled data source, use
 * the com.klg.jclass.chart.data.JCUniDimensionalDataSource class.
 * @see JCEditableDataSource
 * @see JCUniDimensionalDataSource
 * @see ChartDataModel
 * @see BaseDataSource
 */
public class JCDefaultDataSource extends BaseDataSource {
    // this flag is used to suppress (when no xvalues are supplied) multiple generation
    protected boolean suppressMultipleGeneration = false;
    /**
     * This array is used as default data for a vanilla constructor.
     */
    protected static double[][] defaultY = {{ 20.0, 22.0, 19.0, 24.0, 25.0},
                                            { 8.0, 12.0, 10.0, 12.0, 15.0},
                                            { 10.0, 16.0, 17.0, 15.0, 23.0},
                                            { 16.0, 19.0, 15.0, 22.0, 18.0},
    };

 
    /**
     * Constructor. Generates labels and default data source.
     */
    public JCDefaultDataSource() {
        // Delegates with the platform default locale, which only affects the strings used for the
        // generated name and labels.
        this(Locale.getDefault());
    }

 
    /**
     * Constructor. Generates labels and default data source.
     */
    public JCDefaultDataSource(Locale locale) {
        // Each instance built here gets its own copy of the static default array, so replacing a
        // series of one leaves the others alone. The five-argument path runs check(), which
        // generates x values for its 4 series of 5 points.
        this((double[][]) null, defaultY.clone(), null, null, null);
        // Labels are generated only after the data is stored, because their counts come from
        // getNumSeries() and getXSeries(0). With the default data this gives 4 series labels
        // suffixed 1 to 4 and 5 point labels suffixed 0 to 4. They replace the null labels and
        // null name passed above.
        generateLabels(locale);
    }
    

    /**
     * Constructs a simple two dimensional data source.
     *
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String dataSourceName) {
        // Fills every optional argument with null and ends in the ten-argument constructor. Data
        // labels, timeline states and track labels are never assigned on this path.
        this(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName, (JCDataThreshold[][]) null,
             (ImageMapInfo[][])null, (ImageMapInfo[])null, (ImageMapInfo[])null, (ImageMapInfo[])null);
    }

    /**
     * Constructs a simple two dimensional data source.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param dataLabels A list of data labels for each of the points.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String[][] dataLabels, String dataSourceName) {
        // Ends in the thirteen-argument constructor. That constructor and the copy constructor are
        // the only ones that store data labels.
        this(xvalues, yvalues, pointLabels, seriesLabels, dataLabels, dataSourceName,
             (JCDataThreshold[][]) null, (TimeLineState[]) null, (String[]) null,
             (ImageMapInfo[][]) null, (ImageMapInfo[]) null, (ImageMapInfo[]) null, (ImageMapInfo[]) null);
    }

    /**
     * Constructor for time-based data.  This is typically used with the
     * TimeLine drawing mode in the XYPlot chart type.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataLabels A list of data labels for each of the points.
     * @param timelineStates An array of timeline states for the timeline.  The length
     * of the array determines the size of the timeline states.
     * @param trackLabels An array of track labels for each of the yvalues series.
     * The length of the array determines the number of timeline tracks.
     * @param dataSourceName The title of the data source.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] seriesLabels,
                               String[][] dataLabels, TimeLineState[] timelineStates,
                               String[] trackLabels, String dataSourceName) {
        // Point labels are passed as null. Only series labels, data labels and the timeline
        // arguments reach the thirteen-argument constructor.
        this(xvalues, yvalues, (String[])null, seriesLabels, dataLabels, dataSourceName,
             (JCDataThreshold[][])null, timelineStates, trackLabels,
             (ImageMapInfo[][])null, (ImageMapInfo[])null, (ImageMapInfo[])null, (ImageMapInfo[])null);
    }

    /**
     * Constructs a simple two dimensional data source.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param newDataThresholds An array of thresholds for each of the points.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String dataSourceName,
                               JCDataThreshold[][] newDataThresholds) {
        // Same as the five-argument constructor, except that the thresholds are kept. The image
        // map arrays stay null.
        this(xvalues, yvalues, pointLabels, seriesLabels,
             dataSourceName, newDataThresholds, (ImageMapInfo[][]) null,
             (ImageMapInfo[]) null, (ImageMapInfo[]) null, (ImageMapInfo[]) null);
    }

    /**
     * This is a convenience constructor that lets you create one with image map
     * urls and extra data, for building a data source where each point has an
     * associated ImageMapInfo.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param pointURLs A two dimensional array of image map urls for each Point within the chart.
     * @param pointExtras A two dimensional array of the extra data for use in the <code>JHotSpotEvent</code>.
     * @param clusterURLs A one dimensional array of image map urls for each Cluster within the chart.
     * @param clusterExtras A one dimensional array of the extra data for use in the <code>JHotSpotEvent</code>.
     * @param seriesURLs A one dimensional array of image map urls for each Series within the chart.
     * @param seriesExtras A one dimensional array of the extra data for use in the <code>JHotSpotEvent</code>.
     * @param legendURLs A one dimensional array of image map urls for each legend item within the chart.
     * @param legendExtras A one dimensional array of the extra data for use in the <code>JHotSpotEvent</code>.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String dataSourceName,
                               String[][] pointURLs, String[][] pointExtras,
                               String[] clusterURLs, String[] clusterExtras,
                               String[] seriesURLs, String[] seriesExtras,
                               String[] legendURLs, String[] legendExtras) {
        // Each URL array is paired with the extras array of the same kind before it is stored.
        // ImageMapInfo.createImageMapInfoArray does the pairing.
        this(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName, (JCDataThreshold[][]) null,
        ImageMapInfo.createImageMapInfoArray(pointURLs, pointExtras),
        ImageMapInfo.createImageMapInfoArray(clusterURLs, clusterExtras),
        ImageMapInfo.createImageMapInfoArray(seriesURLs, seriesExtras),
        ImageMapInfo.createImageMapInfoArray(legendURLs, legendExtras));
    }

    /**
     * Constructor.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param pointImageMapInfo A two dimensional array of ImageMapInfo for each Point within the chart.
     * @param clusterImageMapInfo A one dimensional array of ImageMapInfo for each Cluster within the chart.
     * @param seriesImageMapInfo A one dimensional array of ImageMapInfo for each Series within the chart.
     * @param legendImageMapInfo A one dimensional array of ImageMapInfo for each Legend entry within the chart.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String dataSourceName,
                               ImageMapInfo[][] pointImageMapInfo,
                               ImageMapInfo[] clusterImageMapInfo,
                               ImageMapInfo[] seriesImageMapInfo,
                               ImageMapInfo[] legendImageMapInfo) {
        // Thresholds are passed as null. The four image map arrays are passed through unchanged.
        this(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName, (JCDataThreshold[][]) null,
             pointImageMapInfo, clusterImageMapInfo, seriesImageMapInfo, legendImageMapInfo);
    }

    /**
     * Constructor including the dataThresholds in the data source.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param dataThresholds An array of thresholds for each of the points.
     * @param pointImageMapInfo A two dimensional array of ImageMapInfo for each Point within the chart.
     * @param clusterImageMapInfo A one dimensional array of ImageMapInfo for each Cluster within the chart.
     * @param seriesImageMapInfo A one dimensional array of ImageMapInfo for each Series within the chart.
     * @param legendImageMapInfo A one dimensional array of ImageMapInfo for each Legend entry within the chart.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String dataSourceName,
                               JCDataThreshold[][] dataThresholds, ImageMapInfo[][] pointImageMapInfo,
                               ImageMapInfo[] clusterImageMapInfo, ImageMapInfo[] seriesImageMapInfo,
                               ImageMapInfo[] legendImageMapInfo) {
        // All arrays are stored by reference, so later changes the caller makes to them show
        // through this data source. Data labels, timeline states and track labels are not set
        // here.
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        this.pointLabels = pointLabels;
        this.seriesLabels = seriesLabels;
        this.name = dataSourceName;
        this.dataThresholds = dataThresholds;
        this.pointImageMapInfo = pointImageMapInfo;
        this.clusterImageMapInfo = clusterImageMapInfo;
        this.seriesImageMapInfo = seriesImageMapInfo;
        this.legendImageMapInfo = legendImageMapInfo;

        // check() must run after both xvalues and yvalues are stored. It reads yvalues to decide
        // whether and how to generate missing x values.
        check();
    }

    /**
     * Constructor for time-based data.  This is typically used with the
     * TimeLine drawing mode in the XYPlot chart type.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues A two dimensional array of values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param dataLabels A list of data labels for each of the points.
     * @param dataThresholds An array of thresholds for each of the points.
     * @param timelineStates An array of timeline states for the timeline.  The length
     * of the array determines the size of the timeline states.
     * @param trackLabels An array of track labels for each of the yvalues series.
     * The length of the array determines the number of timeline tracks.
     * @param pointImageMapInfo A two dimensional array of ImageMapInfo for each Point within the chart.
     * @param clusterImageMapInfo A one dimensional array of ImageMapInfo for each Cluster within the chart.
     * @param seriesImageMapInfo A one dimensional array of ImageMapInfo for each Series within the chart.
     * @param legendImageMapInfo A one dimensional array of ImageMapInfo for each Legend entry within the chart.
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String[][] dataLabels, String dataSourceName,
                               JCDataThreshold[][] dataThresholds, TimeLineState[] timelineStates, String[] trackLabels,
                               ImageMapInfo[][] pointImageMapInfo, ImageMapInfo[] clusterImageMapInfo,
                               ImageMapInfo[] seriesImageMapInfo, ImageMapInfo[] legendImageMapInfo) {
        // Stores the same fields as the ten-argument constructor plus data labels, timeline states
        // and track labels, all by reference.
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        this.pointLabels = pointLabels;
        this.seriesLabels = seriesLabels;
        this.dataLabels = dataLabels;
        this.name = dataSourceName;
        this.dataThresholds = dataThresholds;
        this.timelineStates = timelineStates;
        this.trackLabels = trackLabels;
        this.pointImageMapInfo = pointImageMapInfo;
        this.clusterImageMapInfo = clusterImageMapInfo;
        this.seriesImageMapInfo = seriesImageMapInfo;
        this.legendImageMapInfo = legendImageMapInfo;

        // Runs after every field is stored, so any generated x values match the supplied y values.
        check();
    }

    /**
     * Copy constructor for copying source to another. Copies only the reference
     * to the arrays contained, not the contents of the arrays.
     */
    public JCDefaultDataSource(BaseDataSource bds) {
        // A null source leaves every field at its initial value and skips check().
        if (bds != null) {
            this.xvalues = bds.xvalues;
            this.yvalues = bds.yvalues;
            this.pointLabels = bds.pointLabels;
            this.seriesLabels = bds.seriesLabels;
            this.dataLabels = bds.dataLabels;
            this.dataThresholds = bds.dataThresholds;
            this.timelineStates = bds.timelineStates;
            this.trackLabels = bds.trackLabels;
            this.name = bds.name;
            // Unlike the other constructors, this one also carries over the hole value and the
            // cloneArrays setting.
            this.holeValue = bds.holeValue;
            this.pointImageMapInfo = bds.pointImageMapInfo;
            this.clusterImageMapInfo = bds.clusterImageMapInfo;
            this.seriesImageMapInfo = bds.seriesImageMapInfo;
            this.legendImageMapInfo = bds.legendImageMapInfo;
            this.cloneArrays = bds.cloneArrays;
            // Changes nothing when the source already has x values. It generates them only if the
            // source's xvalues are null and its yvalues are non-empty.
            check();
        }
    }


    /**
     * Performs sanity checks on data.
     */
    protected void check(){
        // With a null or empty y array there is nothing to derive, so x values are left as they
        // are, null or not.
        if ((yvalues == null) || (yvalues.length <= 0))
            return;
    
        // Supplied x values are kept as given and are not compared against the y lengths. Only a
        // missing x array is generated.
        if (xvalues == null){
            // The first series sets the reference length, so yvalues[0] must be non-null here or
            // reading its length throws.
            int baseLength = yvalues[0].length;
            // When the flag is set, one x series sized from the first series is generated, even if
            // other series differ in length.
            if(suppressMultipleGeneration){
                xvalues = ChartDataSourceUtil.generateSingleXSeries(baseLength);
                return;
            }
            boolean differentSeriesLength = false;

            // Starts at 1 because series 0 is the reference. The loop stops at the first series
            // whose length differs.
            for (int i=1; i<yvalues.length; i++){
                if (yvalues[i].length != baseLength){
                    differentSeriesLength = true;
                    break;
                }
            }

            if (differentSeriesLength){
                // For example, series lengths 5, 5 and 3: the third differs, so x values are
                // generated from the whole y array.
                xvalues = ChartDataSourceUtil.generateMultipleXSeries(yvalues);
                return;
            }

            // For example, three series of 5 points each: a single x series of length 5 is
            // generated.
            xvalues = ChartDataSourceUtil.generateSingleXSeries(baseLength);
            return;
        }


        return;
    }

    /**
     * Generates suitable labels for the data.
     */
    protected void generateLabels() {
        // Uses the platform default locale for the bundle strings.
        generateLabels(Locale.getDefault());
    }

    /**
     * Generates suitable labels for the data.
     */
    protected void generateLabels(Locale locale) {
        // The name is set even when yvalues is null, so it always replaces any earlier name.
        name = JCChartBundle.string("com.klg.jclass.chart.Key165", locale);

        // Without y values there is nothing to size the labels from, so the existing series and
        // point labels are kept.
        if (yvalues == null)
            return;

        // Replaces any existing series labels. Series labels are numbered from 1 but point labels
        // from 0: 3 series of 4 points give suffixes 1, 2, 3 and 0, 1, 2, 3.
        seriesLabels = new String[getNumSeries()];
        for (int i=0; i<seriesLabels.length; i++)
            seriesLabels[i] = JCChartBundle.string("com.klg.jclass.chart.Key127", locale) + (i+1);

        // The point label count is the length of getXSeries(0), not of a y series. It relies on
        // check() having filled in x values when none were supplied.
        pointLabels = new String[getXSeries(0).length];
        for (int i=0; i<pointLabels.length; i++)
            pointLabels[i] = JCChartBundle.string("com.klg.jclass.chart.Key166", locale) + (i);
    }

 
    /**
     * Updates a chart that is associated with this data model in the appropriate
     * way. Fires an event.
     * @param type an XY data model type
     * @param series a series number
     * @param item a point number within a series
     */
    protected void updateChart(final int type, final int series, final int item) {
        // Any exception thrown while building or firing the event is caught and printed to
        // System.out. A setter therefore never fails because of a listener, and its data change
        // stays applied.
        try {
            ChartDataEvent de = new ChartDataEvent(this, type, series, item);

            fireChartDataEvent(de);
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
    }
 
        
    // -------------------------------------------------------------------------
    // Public Methods for JCChart to access the Data
    // -------------------------------------------------------------------------

    /**
     * Sets data for the chart.
     * @param xvalues two-dimensional x-coordinate array
     * @param yvalues two-dimensional y-coordinate array
     */
    public void setData(double[][] xvalues, double[][] yvalues) {
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        // check() runs before the event, so listeners already see generated x values when null is
        // passed for xvalues.
        check();
        updateChart(12, 0, 0);
    }

    /**
     * Sets values for the X data of a series.
     * Only supports setting values for one series at a time.
     * @param index series index to set values for
     * @param xvalues X Values to set
     */
    public void setXSeries(int index, double[] xvalues) {

        // An index past the end grows the array and fires a different event type than replacing an
        // existing series. For example, length 3 and index 5 give length 6, with slots 3 and 4
        // null and slot 5 set. The current x array must be non-null here.
        if (index >= this.xvalues.length) {
            double[][] values = new double[index + 1][];
            System.arraycopy(this.xvalues, 0, values, 0, this.xvalues.length);
            for (int i = this.xvalues.length; i <= index; i++) {
                values[i] = null;
            }

            this.xvalues = values;
            this.xvalues[index] = xvalues;
            // Fired only after the grown array is stored, so listeners see the new length.
            updateChart(12, 0, 0);
        } else {
            this.xvalues[index] = xvalues;
            updateChart(19, index, 0);
        }
    }

    /**
     * Sets values for the Y data of a series.
     * Only supports setting values for one series at a time.
     * @param index series index to set values for
     * @param yvalues y values to set
     */
    public void setYSeries(int index, double[] yvalues) {

        // Same growth rule as setXSeries. For example, 2 series and index 2 give length 3. The
        // current y array must be non-null here.
        if (index >= this.yvalues.length) {
            double[][] values = new double[index + 1][];
            System.arraycopy(this.yvalues, 0, values, 0, this.yvalues.length);
            for (int i = this.yvalues.length; i <= index; i++) {
                values[i] = null;
            }

            this.yvalues = values;
            this.yvalues[index] = yvalues;
            updateChart(12, 0, 0);
        } else {
            this.yvalues[index] = yvalues;
            // Replacing an existing series fires an event carrying that series index.
            updateChart(1, index, 0);
        }
    }


    /**
     * Sets the point-labels for the chart.
     * @param newPointLabels list of point-label strings
     */
    public void setPointLabels(String[] newPointLabels) {
        pointLabels = newPointLabels;
        updateChart(6, 0, 0);
    }


    /**
     * Sets the series-labels for the chart.
     * @param newSeriesLabels list of series-labels strings
     */
    public void setSeriesLabels(String[] newSeriesLabels) {
        seriesLabels = newSeriesLabels;
        updateChart(8, 0, 0);
    }

    /**
     * Sets the track labels for the chart.
     * @param tLabels list of track labels strings
     */
    public void setTrackLabels(String[] tLabels) {
        trackLabels = tLabels;
        updateChart(24, 0, 0);
    }

    /**
     * Sets the timeline states for the chart.
     * @param states an array of type TimeLineState that contains time line states
     * @see TimeLineState
     */
    public void setTimelineStates(TimeLineState[] states) {
        timelineStates = states;
        updateChart(22, 0, 0);
    }

    /**
     * Set the two-dimensional string array for all datalabels.
     * @param dataLabels the labels to be set
     */
    public void setDataLabels(String[][] dataLabels) {
        this.dataLabels = dataLabels;
        updateChart(21, 0, 0);
    }

    /**
     * Set the string array for datalabel for a specific series.
     *
     * @param seriesIndex the index of the series
     * @param dataLabels the labels to be set
     */
    public void setDataLabels(int seriesIndex, String[] dataLabels) {
        // Negative indexes are rejected here because the growth path below handles only indexes
        // that are too large.
        if (seriesIndex < 0)
            throw new IllegalArgumentException("seriesIndex must be non-negative");

        // A missing array is treated as empty, so the growth path below creates it.
        if (this.dataLabels == null)
            this.dataLabels = new String[0][];

        // For example, 2 series of labels and index 4 give length 5, with slots 2 and 3 left null.
        if (seriesIndex >= this.dataLabels.length) {
            // We want to update an array element which (may) lie outside the bounds of 
            // this data source. Create a new array with the required bounds
            // to avoid an ArrayIndexOutOfBounds Exception.
            String[][] newDataLabels = new String[seriesIndex + 1][];
            if (this.dataLabels.length > 0)
                System.arraycopy(this.dataLabels, 0, newDataLabels, 0, this.dataLabels.length);

            // Null out the empty series that are created
            for (int i = this.dataLabels.length; i <= seriesIndex; i++)
                newDataLabels[i] = null;

            this.dataLabels = newDataLabels;
            this.dataLabels[seriesIndex] = dataLabels;
        } else {
            this.dataLabels[seriesIndex] = dataLabels;
        }

        // The event carries the series index that changed, whether or not the array grew.
        updateChart(20, seriesIndex, 0);
    }


    /**
     * Sets the name of the data source
     * @param dataSourceName the name of this data source
     */
    public void setName(String dataSourceName) {
        this.name = dataSourceName;
        // no event is fired on a name change
    }

    /**
     * Sets the new JCDataThreshold arrays for each point in the series.
     * @param newDataThresholds a 2D array of all data thresholds
     */
    public void setDataThresholds(JCDataThreshold[][] newDataThresholds) {
        this.dataThresholds = newDataThresholds;
        updateChart(18, 0, 0);
    }

    /**
     * Sets the new JCDataThreshold array for a specific series.
     *
     * @param seriesIndex the index of the series
     * @param thresholds the threshold for this series
     */
    public void setDataThreshold(int seriesIndex, JCDataThreshold[] thresholds) {
        // Negative indexes are rejected here because the growth path below handles only indexes
        // that are too large.
        if (seriesIndex < 0)
            throw new IllegalArgumentException("seriesIndex must be non-negative");

        // A missing array is treated as empty, so the growth path below creates it.
        if (dataThresholds == null)
            dataThresholds = new JCDataThreshold[0][];

        // For example, with no thresholds and index 1, a length-2 array is built with slot 0 null.
        if (seriesIndex >= dataThresholds.length) {
            // We want to update an array element which (may) lie outside the bounds of
            // this data source. Create a new array with the required bounds
            // to avoid an ArrayIndexOutOfBounds Exception.
            JCDataThreshold[][] values = new JCDataThreshold[seriesIndex + 1][];
            if (dataThresholds.length > 0)
               System.arraycopy(dataThresholds, 0, values, 0, dataThresholds.length);

            // Null out the empty series that are created
            for (int i = dataThresholds.length; i <= seriesIndex; i++)
                values[i] = null;

            dataThresholds = values;
            dataThresholds[seriesIndex] = thresholds;
        } else {
            dataThresholds[seriesIndex] = thresholds;
        }

        // The event carries the series index that changed.
        updateChart(17, seriesIndex, 0);
    }

    /**
     * Sets a 2D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newPointImageMapInfo a 2D Array of ImageMapInfos
     */
    public void setPointImageMapInfo(ImageMapInfo[][] newPointImageMapInfo){
        this.pointImageMapInfo = newPointImageMapInfo;
        updateChart(16, 0, 0);
    }

    /**
     * Sets a 2D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newPointURLs a 2D Array of URLs for the ImageMapInfos
     * @param newPointExtras a 2D Array of Extras for the ImageMapInfos
     */
    public void setPointImageMapInfo(String[][] newPointURLs, String[][] newPointExtras){
        // Routes through the ImageMapInfo overload, so the event is fired once, there.
        setPointImageMapInfo(ImageMapInfo.createImageMapInfoArray(newPointURLs, newPointExtras));
    }

    /**
     * Sets a 1D Array of ImageMapInfo for the specified series index of the chart
     * so that when hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param seriesIndex the index of the series
     * @param pointImageMapInfo an array of ImageMapInfos for this series
     */
    public void setPointImageMapInfo(int seriesIndex, ImageMapInfo[] pointImageMapInfo) {
        // Negative indexes are rejected here because the growth path below handles only indexes
        // that are too large.
        if (seriesIndex < 0)
            throw new IllegalArgumentException("seriesIndex must be non-negative");

        if (this.pointImageMapInfo == null)
            this.pointImageMapInfo = new ImageMapInfo[0][];

        // Same growth rule as setDataLabels. For example, 2 series and index 4 give length 5, with
        // slots 2 and 3 null.
        if (seriesIndex >= this.pointImageMapInfo.length) {
            ImageMapInfo[][] values = new ImageMapInfo[seriesIndex + 1][];
            if (this.pointImageMapInfo.length > 0)
               System.arraycopy(this.pointImageMapInfo, 0, values, 0, this.pointImageMapInfo.length);

            for (int i = this.pointImageMapInfo.length; i <= seriesIndex; i++)
                values[i] = null;

            this.pointImageMapInfo = values;
            this.pointImageMapInfo[seriesIndex] = pointImageMapInfo;
        } else {
            this.pointImageMapInfo[seriesIndex] = pointImageMapInfo;
        }

        // Fires the same event as the whole-array image map setters, with series 0 rather than
        // seriesIndex.
        updateChart(16, 0, 0);
    }

    /**
     * Sets a 1D Array of ImageMapInfo for the specified series index of the chart
     * so that when hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param seriesIndex the index of the series
     * @param urls an array of ImageMapInfo URLs for this series
     * @param extras an array of ImageMapInfo Extras for this series
     */
    public void setPointImageMapInfo(int seriesIndex, String[] urls, String[] extras) {
        // Pairs the URLs with the extras, then uses the per-series overload, which fires the
        // event.
        setPointImageMapInfo(seriesIndex, ImageMapInfo.createImageMapInfoArray(urls, extras));
    }

    /**
     * Sets a 1D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newClusterImageMapInfo a 1D Array of ImageMapInfos
     */
    public void setClusterImageMapInfo(ImageMapInfo[] newClusterImageMapInfo){
        this.clusterImageMapInfo = newClusterImageMapInfo;
        updateChart(16, 0, 0);
    }

    /**
     * Sets a 1D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newClusterURLs a 1D Array of URLs for the ImageMapInfos
     * @param newClusterExtras a 1D Array of Extras for the ImageMapInfos
     */
    public void setClusterImageMapInfo(String[] newClusterURLs, String[] newClusterExtras){
        // Routes through the ImageMapInfo overload, so the event is fired once, there.
        setClusterImageMapInfo(ImageMapInfo.createImageMapInfoArray(newClusterURLs, newClusterExtras));
    }

    /**
     * Sets a 1D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newSeriesImageMapInfo a 1D Array of ImageMapInfos
     */
    public void setSeriesImageMapInfo(ImageMapInfo[] newSeriesImageMapInfo){
        this.seriesImageMapInfo = newSeriesImageMapInfo;
        updateChart(16, 0, 0);
    }

    /**
     * Sets a 1D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newSeriesURLs a 1D Array of URLs for the ImageMapInfos
     * @param newSeriesExtras a 1D Array of Extras for the ImageMapInfos
     */
    public void setSeriesImageMapInfo(String[] newSeriesURLs, String[] newSeriesExtras){
        // Routes through the ImageMapInfo overload, so the event is fired once, there.
        setSeriesImageMapInfo(ImageMapInfo.createImageMapInfoArray(newSeriesURLs, newSeriesExtras));
    }

    /**
     * Sets a 1D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newLegendImageMapInfo a 1D Array of ImageMapInfos
     */
    public void setLegendImageMapInfo(ImageMapInfo[] newLegendImageMapInfo){
        this.legendImageMapInfo = newLegendImageMapInfo;
        updateChart(16, 0, 0);
    }

    /**
     * Sets a 1D Array of ImageMapInfos of the chart so that when
     * hovering over an image map or clicking on an image map, a
     * <code>JHotSpotEvent</code> is fired with this ImageMapInfo
     * available.
     *
     * @param newLegendURLs a 1D Array of URLs for the ImageMapInfos
     * @param newLegendExtras a 1D Array of Extras for the ImageMapInfos
     */
    public void setLegendImageMapInfo(String[] newLegendURLs, String[] newLegendExtras){
        // Routes through the ImageMapInfo overload, so the event is fired once, there.
        setLegendImageMapInfo(ImageMapInfo.createImageMapInfoArray(newLegendURLs, newLegendExtras));
    }

    public String buildDataSourceString(){
        // The text form is produced entirely by ChartDataSourceUtil from this source's current
        // state.
        return ChartDataSourceUtil.buildDataSourceString(this);
    }
}
