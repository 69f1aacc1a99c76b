package com.klg.jclass.chart.data;

import com.klg.jclass.chart.EditableChartDataModel;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.util.ImageMapInfo;

import java.util.Locale;

/**
 * Class JCEditableDataSource creates a basic, numeric, two-dimensional, and
 * labeled data source for a chart. It is a simple instantiation of the
 * class com.klg.jclass.chart.data.JCDefaultDataSource.
 * <br><br>To create a numeric, uni-dimensional, and labeled data source, use
 * the com.klg.jclass.chart.data.JCUniDimensionalDataSource class.
 * <br><br><b>Editability</b>
 * This class allows individual existing data values to be changed.  In order
 * for the chart to pick up these changes, the setModelData() API must be
 * called on the chart.
 * @see JCDefaultDataSource
 * @see JCUniDimensionalDataSource
 * @see EditableChartDataModel
 */
public class JCEditableDataSource extends JCDefaultDataSource
	implements EditableChartDataModel
{

    /**
     * Constructor. Generates labels and default data source.
     */
    public JCEditableDataSource() {
    	// Delegates with the platform default locale. The superclass then builds the default data
    	// and the generated labels.
    	this(Locale.getDefault());
    }

    /**
     * Constructor. Generates labels and default data source.
     */
    public JCEditableDataSource(Locale locale) {
	    // The default data, name and labels all come from JCDefaultDataSource(Locale). This class
	    // adds nothing to construction.
	    super(locale);
    }


    /**
     * Constructs a simple two dimensional data source.
     *
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues This value must be specified otherwise, you will not see a chart. A two dimensional array of
     * values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     */
    public JCEditableDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                                String[] seriesLabels, String dataSourceName){
        // Pure delegation. The superclass's check() generates x values when xvalues is null, so
        // only yvalues is needed for a chart.
        super(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName);
    }

    /**
     * Constructs a simple two dimensional data source.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues This value must be specified otherwise, you will not see a chart. A two dimensional array of
     * values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param dataLabels A list of data labels for each of the points.
     */
    public JCEditableDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels, String[] seriesLabels, String[][] dataLabels, String dataSourceName){
        // Pure delegation. This superclass path is the one that stores data labels.
        super(xvalues, yvalues, pointLabels, seriesLabels, dataLabels, dataSourceName);
    }

    /**
     * Constructor for time-based data.  This is typically used with the
     * TimeLine drawing mode in the XYPlot chart type.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues This value must be specified otherwise, you will not see a chart. A two dimensional array of
     * values that is interpreted by the particular renderer.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataLabels A list of data labels for each of the points.
     * @param timelineStates An array of timeline states for the timeline.  The length
     * of the array determines the size of the timeline states.
     * @param trackLabels An array of track labels for each of the yvalues series.
     * The length of the array determines the number of timeline tracks.
     * @param dataSourceName The title of the data source.
     */
    public JCEditableDataSource(double[][] xvalues, double[][] yvalues, String[] seriesLabels,
                                String[][] dataLabels, TimeLineState[] timelineStates,
                                String[] trackLabels, String dataSourceName) {
        // Pure delegation. Point labels end up null on this path, and timeline states and track
        // labels are stored.
        super(xvalues, yvalues, seriesLabels, dataLabels, timelineStates, trackLabels, dataSourceName);
    }

    /**
     * Constructs a simple two dimensional data source.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues This value must be specified otherwise, you will not see a chart. A two dimensional array of
     * values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param newDataThresholds An array of thresholds for each of the points.
     */
    public JCEditableDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                                String[] seriesLabels, String dataSourceName, JCDataThreshold[][] newDataThresholds){
        // Pure delegation. Thresholds are kept and the image map arrays stay null.
        super(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName, newDataThresholds);
    }

    /**
     * Constructor.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues This value must be specified otherwise, you will not see a chart. A two dimensional array of
     * values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param pointImageMapInfo A two dimensional array of ImageMapInfo for each Point within the chart.
     * @param clusterImageMapInfo A one dimensional array of ImageMapInfo for each Cluster within the chart.
     * @param seriesImageMapInfo A one dimensional array of ImageMapInfo for each Series within the chart.
     * @param legendImageMapInfo A one dimensional array of ImageMapInfo for each Legend entry within the chart.
     */
    public JCEditableDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                                String[] seriesLabels, String dataSourceName,
                                ImageMapInfo[][] pointImageMapInfo,
                                ImageMapInfo[] clusterImageMapInfo,
                                ImageMapInfo[] seriesImageMapInfo,
                                ImageMapInfo[] legendImageMapInfo) {
        // Pure delegation. Thresholds stay null on this path.
        super(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName,
              pointImageMapInfo, clusterImageMapInfo, seriesImageMapInfo, legendImageMapInfo);
    }

    /**
     * Constructor including the dataThresholds in the data source.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues This value must be specified otherwise, you will not see a chart. A two dimensional array of
     * values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataSourceName The title of the data source.
     * @param dataThresholds An array of thresholds for each of the points.
     * @param pointImageMapInfo A two dimensional array of ImageMapInfo for each Point within the chart.
     * @param clusterImageMapInfo A one dimensional array of ImageMapInfo for each Cluster within the chart.
     * @param seriesImageMapInfo A one dimensional array of ImageMapInfo for each Series within the chart.
     * @param legendImageMapInfo A one dimensional array of ImageMapInfo for each Legend entry within the chart.
     */
    public JCEditableDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                                String[] seriesLabels, String dataSourceName,
                                JCDataThreshold[][] dataThresholds,
                                ImageMapInfo[][] pointImageMapInfo,
                                ImageMapInfo[] clusterImageMapInfo,
                                ImageMapInfo[] seriesImageMapInfo,
                                ImageMapInfo[] legendImageMapInfo) {
        // Pure delegation to the superclass's ten-argument constructor, which also runs check().
        super(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName, dataThresholds,
              pointImageMapInfo, clusterImageMapInfo, seriesImageMapInfo, legendImageMapInfo);
    }

    /**
     * Constructor for time-based data.  This is typically used with the
     * TimeLine drawing mode in the XYPlot chart type.
     * @param xvalues The x coordinates. The length of this array determines the number of point in a series.
     * @param yvalues This value must be specified otherwise, you will not see a chart. A two dimensional array of
     * values that is interpreted by the particular renderer.
     * @param pointLabels A list of labels for each of the points separated according to each series.
     * @param seriesLabels A list of labels for each of the series.
     * @param dataLabels A list of data labels for each of the points.
     * @param dataSourceName The title of the data source.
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
    public JCEditableDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                                String[] seriesLabels, String[][] dataLabels, String dataSourceName,
                                JCDataThreshold[][] dataThresholds, TimeLineState[] timelineStates,
                                String[] trackLabels, ImageMapInfo[][] pointImageMapInfo,
                                ImageMapInfo[] clusterImageMapInfo,
                                ImageMapInfo[] seriesImageMapInfo,
                                ImageMapInfo[] legendImageMapInfo) {
        // Pure delegation to the superclass constructor that stores every field.
        super(xvalues, yvalues, pointLabels, seriesLabels, dataLabels, dataSourceName,
              dataThresholds, timelineStates, trackLabels, pointImageMapInfo,
              clusterImageMapInfo, seriesImageMapInfo, legendImageMapInfo);
    }

    // -------------------------------------------------------------------------
    // Public Methods for JCChart to access the Data
    // -------------------------------------------------------------------------

    /**
     * Sets individual data value in the chart data model. Can be used instead of
     * the setData method to allow point-wise change of the data.
     *
     * @param series a series index to set
     * @param item a index of point in the series to set
     * @param value a new value to put into the data model.
     * @return false if the series or point index is out of range
     */
    @Override
    public boolean setDataItem(int series, int item, double value) {
        // The series is checked first, so yvalues[series] is only read once that index is known to
        // be in range.
        if (yvalues.length <= series) return false;
        // The point bound is checked per series, because series may differ in length.
        if (yvalues[series].length <= item) return false;

        // Writes into the stored y array in place. That is the caller's own array when it was
        // passed to a constructor or setData. No chart data event is fired here, unlike the
        // setters in JCDefaultDataSource.
        yvalues[series][item] = value;

        // true only means the indexes were in range and the value was stored.
        return true;
    }
}
