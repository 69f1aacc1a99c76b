/*
 * Extends the chart with a second data view and a second, hidden pair of axes, and exposes groups
 * of chart, axis, data view, legend and title properties as wrapper objects that an editor can
 * read and write. Each getter builds a fresh wrapper and fills it from the live objects. Each
 * setter switches the chart into batched mode, pushes the wrapper's values onto those objects,
 * then puts back the earlier batched state. Axes are addressed by position in axisArray (x1, y1,
 * x2, y2) and views by position in dataViewArray, and wrappers carry cross-references as such
 * positions, with -1 meaning none. Views get their data either from a descriptor string classified
 * by setData or from a Swing TableModel.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

/**
 * MultiChart is a chart bean with two data views and two pairs of axes,
 * whose properties are exposed to the GUI elements through wrapper objects.
 */
public class MultiChart extends JCChart {
    /**
     * Localized radio labels for the four axes; positions match AXIS_RADIO_IDS and the order of
     * axisArray built in the constructor, so entry i names axisArray[i].
     */
    public final static String[] AXIS_RADIO_NAMES = {JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key259") + " 1", // x1
            JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key260") + " 1", // y1
            JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key259") + " 2", // x2
            JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key260") + " 2" // y2
    };
    /**
     * Identifiers parallel to AXIS_RADIO_NAMES, in the same x1, y1, x2, y2 order.
     */
    public final static String[] AXIS_RADIO_IDS = {"x1", "y1", "x2", "y2"};
    public final static String AXIS_RADIO_TITLE = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key288");
    /**
     * Labels for the two data views, parallel to DATA_RADIO_IDS and to positions 0 and 1 of
     * dataViewArray.
     */
    public final static String[] DATA_RADIO_NAMES = {JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key287") + " 1",
            JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key287") + " 2"};
    public final static String[] DATA_RADIO_IDS = {"data1", "data2"};
    public final static String DATA_RADIO_TITLE = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key289");
    /**
     * Orientation codes are a bit sum: 1 when the x-role axis is reversed, 2 when the y-role axis
     * is reversed, 4 when the data view is inverted. For example, inverted with only y reversed is
     * 4 + 2 = 6, which is ORIENT_INVERTED_X_NORMAL_Y_REVERSED; getActualAxisOrientation builds
     * codes this way and setActualAxisOrientation splits them.
     */
    public final static int ORIENT_X_NORMAL_Y_NORMAL = 0;
    public final static int ORIENT_X_REVERSED_Y_NORMAL = 1;
    public final static int ORIENT_X_NORMAL_Y_REVERSED = 2;
    public final static int ORIENT_X_REVERSED_Y_REVERSED = 3;
    public final static int ORIENT_INVERTED_X_NORMAL_Y_NORMAL = 4;
    public final static int ORIENT_INVERTED_X_REVERSED_Y_NORMAL = 5;
    public final static int ORIENT_INVERTED_X_NORMAL_Y_REVERSED = 6;
    public final static int ORIENT_INVERTED_X_REVERSED_Y_REVERSED = 7;
    /**
     * Entry i holds the orientation code whose constant name is axesOrientationStrings[i], so a
     * choice made from a list in that string order can be mapped back to its code.
     */
    public final static int[] axesOrientationValues = new int[ORIENT_INVERTED_X_REVERSED_Y_REVERSED + 1];

    static {
        // The constants serve here only as array positions 1 to 7. Position 0 keeps Java's default
        // 0, which is ORIENT_X_NORMAL_Y_NORMAL and matches the first string. For example, position
        // 1 holds 4 because axesOrientationStrings[1] is ORIENT_INVERTED_X_NORMAL_Y_NORMAL.
        axesOrientationValues[ORIENT_X_REVERSED_Y_NORMAL] = ORIENT_INVERTED_X_NORMAL_Y_NORMAL;
        axesOrientationValues[ORIENT_X_NORMAL_Y_REVERSED] = ORIENT_X_REVERSED_Y_NORMAL;
        axesOrientationValues[ORIENT_X_REVERSED_Y_REVERSED] = ORIENT_INVERTED_X_REVERSED_Y_NORMAL;
        axesOrientationValues[ORIENT_INVERTED_X_NORMAL_Y_NORMAL] = ORIENT_X_NORMAL_Y_REVERSED;
        axesOrientationValues[ORIENT_INVERTED_X_REVERSED_Y_NORMAL] = ORIENT_INVERTED_X_NORMAL_Y_REVERSED;
        axesOrientationValues[ORIENT_INVERTED_X_NORMAL_Y_REVERSED] = ORIENT_X_REVERSED_Y_REVERSED;
        axesOrientationValues[ORIENT_INVERTED_X_REVERSED_Y_REVERSED] = ORIENT_INVERTED_X_REVERSED_Y_REVERSED;
    }

    /**
     * Constant names in display order; pair each with axesOrientationValues at the same position
     * to get its numeric code.
     */
    public final static String[] axesOrientationStrings = {"ORIENT_X_NORMAL_Y_NORMAL",
            "ORIENT_INVERTED_X_NORMAL_Y_NORMAL",
            "ORIENT_X_REVERSED_Y_NORMAL", "ORIENT_INVERTED_X_REVERSED_Y_NORMAL",
            "ORIENT_X_NORMAL_Y_REVERSED", "ORIENT_INVERTED_X_NORMAL_Y_REVERSED",
            "ORIENT_X_REVERSED_Y_REVERSED", "ORIENT_INVERTED_X_REVERSED_Y_REVERSED"
    };
    /**
     * Kinds of object recorded in AppearanceWrapper.thisobj by getAppearance and setAppearance;
     * OBJ_UNKNOWN marks an object that none of their instanceof tests matched.
     */
    public final static int OBJ_UNKNOWN = -1;
    public final static int OBJ_JCOMPONENT = 0;
    public final static int OBJ_PLOT_AREA = 1;
    public final static int OBJ_CHART = 2;
    /**
     * Set once in the constructor to four entries: the chart area's first x and y axes, then the
     * hidden second x and y axes. Every axis index held in a wrapper refers to these positions.
     */
    protected JCAxis[] axisArray;
    /**
     * Snapshot of the chart's data view list, taken once in the constructor; a view installed
     * later with setDataView does not appear here.
     */
    protected ChartDataView[] dataViewArray;
    /**
     * Descriptor string last passed to setData for each view. It is kept even when no data source
     * could be built from it, so getDataSource reports what was requested.
     */
    protected String[] data;
    /**
     * Extra per-view strings carried through getDataSource and setDataSource; nothing in this
     * class reads them to change the chart.
     */
    protected String[] dataOther;
    /**
     * TableModels last given to setSwingDataModel1 and setSwingDataModel2; null until those are
     * called.
     */
    public TableModel tableModel = null;
    public TableModel tableModel2 = null;

    /**
     * The default constructor.
     */
    public MultiChart() {
        // setup some defaults
        dataOther = new String[2];
        // Empty defaults so getDataSource never copies null into data_other before setDataSource
        // has run.
        dataOther[0] = "";
        dataOther[1] = "";
        data = new String[2];

        JCDefaultDataSource defDS1 = new JCDefaultDataSource();
        JCDefaultDataSource defDS2 = new JCDefaultDataSource();

        defDS1.setName("Data View 1");
        defDS2.setName("Data View 2");

        // Going through setData creates views 0 and 1 if they are absent and records the strings
        // in data, so dataViewArray below has at least two entries to index.
        setData(defDS1.buildDataSourceString(), 0);
        setData(defDS2.buildDataSourceString(), 1);

        // create an extra, hidden pair of Axes
        JCAxis second_x = new JCAxis();
        // The second axes start hidden and locked against editing; only the y one is made
        // vertical, so it acts as a y axis.
        second_x.setVisible(false);
        second_x.setEditable(false);
        JCAxis second_y = new JCAxis();
        second_y.setVertical(true);
        second_y.setVisible(false);
        second_y.setEditable(false);

        // Registering them at slot 1 of the chart area makes them part of the chart next to the
        // default axes at slot 0.
        getChartArea().setXAxis(1, second_x);
        getChartArea().setYAxis(1, second_y);
        axisArray = new JCAxis[4];

        // this has ref to the first x and y
        axisArray[0] = getChartArea().getXAxis(0);
        axisArray[1] = getChartArea().getYAxis(0);
        // Holding the same object references lets findAxisIndex and getAxisOrientation match axes
        // by identity.
        axisArray[2] = second_x;
        axisArray[3] = second_y;

        //EventTrigger( int event, int id )
        setTrigger(0, new EventTrigger(0, -1));
        setTrigger(1, new EventTrigger(1, -1));
        setTrigger(2, new EventTrigger(2, -1));
        setTrigger(3, new EventTrigger(8, -1));
        setTrigger(4, new EventTrigger(4, -1));

        // attach the first pair of Axes to the second DataView
        List dataViewList = getDataView();
        // Copied into a plain array so wrappers and index lookups can address views by position.
        dataViewArray = new ChartDataView[dataViewList.size()];
        for (int i = 0; i < dataViewList.size(); i++) {
            dataViewArray[i] = ((ChartDataView) dataViewList.get(i));
        }
        // After this, getDataChart reports x index 0 and y index 1 for view 1.
        dataViewArray[1].setXAxis(axisArray[0]);
        dataViewArray[1].setYAxis(axisArray[1]);

        dataViewArray[0].setChartType(JCChart.BAR);

        axisArray[0].setAnnotationMethod(0);
    }

    /**
     * Get the current information on the DataSource
     */
    public MultiDataSourceWrapper getDataSource() {
        // Returns a new wrapper on each call, so editing it changes nothing until it is passed
        // back to setDataSource.
        MultiDataSourceWrapper dsw = new MultiDataSourceWrapper();
        dsw.setWrapperValues(dataViewArray);
        // getData turns a null entry into an empty string, so the wrapper never carries a null
        // descriptor.
        dsw.data[0] = getData(0);
        dsw.data[1] = getData(1);
        dsw.data_other[0] = dataOther[0];
        dsw.data_other[1] = dataOther[1];
        return dsw;
    }

    /**
     * Set the current information on the DataSource
     */
    public void setDataSource(MultiDataSourceWrapper dsw) {

        // Batching groups all the setData calls into one update. The earlier batched state is
        // restored rather than forced off, so a caller that is already batching stays batched.
        try {
            boolean oldBatched = false;

            oldBatched = isBatched();
            setBatched(true);

            // Each string goes to the view at the same index and is classified there by setData.
            for (int i = 0; i < dsw.data.length; i++) {
                setData(dsw.data[i], i);
            }
            dataOther[0] = dsw.data_other[0];
            dataOther[1] = dsw.data_other[1];

            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces a null entry with an empty string and stores it, so later reads return that value;
     * ind must be 0 or 1 because data has two slots.
     */
    String getData(int ind) {
        if (data[ind] == null) {
            data[ind] = new String("");
        }
        return data[ind];
    }

    /**
     * Picks the data source type from the content of s. Text containing "http" gets a URL source.
     * Text whose first "array" or "general" keyword is followed by whitespace gets an inline
     * string source. Anything else is treated as a file name. Null or empty text clears the view's
     * source, as does any failure while building a source, and s is stored in data in every case.
     */
    void setData(String s, int ind) {
        // add a dataview if there is none at this index
        if (getDataView(ind) == null) {
            setDataView(ind, new ChartDataView());
        }

        // handle general or array data
        // is it file or url?
        if (s != null && !s.equals("")) {
            // Matches "http" anywhere in s, in this exact case, not only as a prefix.
            if (s.indexOf("http") != -1) {
                try {
                    getDataView(ind).setDataSource(new JCURLDataSource(s));
                } catch (Exception e) {
                    getDataView(ind).setDataSource(null);
                }
            } else {
                // decide if string is actually an array of data or a general data object
                String testString = s.toLowerCase();
                int pos = -1;
                // A keyword counts only when whitespace follows it; at the end of the string or
                // before any other character, pos is reset to -1. For example, "ARRAY 3 4" gives
                // pos 0 and the space at index 5 passes, but "arrays.txt" fails and goes to the
                // file branch. Only the first occurrence is tested.
                if ((pos = testString.indexOf("array")) >= 0) {
                    if (testString.length() == pos + 5 || !Character.isWhitespace(testString.charAt(pos + 5))) {
                        pos = -1;
                    }
                } else if ((pos = testString.indexOf("general")) >= 0) {
                    if (testString.length() == pos + 7 || !Character.isWhitespace(testString.charAt(pos + 7))) {
                        pos = -1;
                    }

                }
                // pos is -1 unless one keyword passed its whitespace test.
                if (pos != -1) {
                    try {
                        getDataView(ind).setDataSource(new JCStringDataSource(s));
                    } catch (Exception e) {
                        getDataView(ind).setDataSource(null);
                    }
                } else {
                    try {
                        getDataView(ind).setDataSource(new JCFileDataSource(s));
                    } catch (Exception e) {
                        getDataView(ind).setDataSource(null);
                    }
                }
            }
        } else {
            getDataView(ind).setDataSource(null);
        }
        // Stored even when the source was cleared or failed to build, so getData returns exactly
        // what the caller supplied.
        data[ind] = s;

    }

    /**
     * Get the Axes and chart type info for the charts.
     */
    public MultiDataChartWrapper getDataChart() {
        // Axis positions are found by identity in axisArray; a view whose axis is null or not one
        // of the four gets -1.
        MultiDataChartWrapper mdcw = new MultiDataChartWrapper();
        mdcw.setWrapperValues(dataViewArray);
        for (int i = 0; i < dataViewArray.length; i++) {
            mdcw.xaxis[i] = findAxisIndex(dataViewArray[i].getXAxis());
            mdcw.yaxis[i] = findAxisIndex(dataViewArray[i].getYAxis());
        }
        return mdcw;
    }

    /**
     * Set the Axes and chart type info for the charts.
     */
    public void setDataChart(MultiDataChartWrapper mdcw) {
        try {
            boolean oldBatched = false;

            oldBatched = isBatched();
            setBatched(true);

            // Plain view properties are applied first, then the axis indexes. Each index must be
            // -1 or 0 to 3 because it indexes axisArray directly; any other value throws and is
            // printed below.
            mdcw.setPropertyValues(dataViewArray);
            for (int i = 0; i < dataViewArray.length; i++) {
                if (mdcw.xaxis[i] == -1) {
                    dataViewArray[i].setXAxis(null);
                } else {
                    dataViewArray[i].setXAxis(axisArray[mdcw.xaxis[i]]);
                }
                if (mdcw.yaxis[i] == -1) {
                    dataViewArray[i].setYAxis(null);
                } else {
                    dataViewArray[i].setYAxis(axisArray[mdcw.yaxis[i]]);
                }
            }

            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Miscellaneous data general properties
     */
    public MultiDataMiscWrapper getDataMisc() {
        MultiDataMiscWrapper mdgw = new MultiDataMiscWrapper();
        // Filled from both views at once; the wrapper handles the per-view split.
        mdgw.setWrapperValues(dataViewArray);
        return mdgw;
    }

    /**
     * Set the Miscellaneous data general properties
     */
    public void setDataMisc(MultiDataMiscWrapper mdgw) {
        try {
            boolean oldBatched = false;

            oldBatched = isBatched();
            setBatched(true);
            mdgw.setPropertyValues(dataViewArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get depth, elevation, and rotation for the 3d viewing mode
     */
    public String getView3D() {
        // Produces "depth,elevation,rotation", for example "10,20,30", the format setView3D parses
        // back.
        JCChartArea ca = getChartArea();
        return ca.getDepth() + "," + ca.getElevation() + "," + ca.getRotation();
    }

    /**
     * Set the depth, elevation, and rotation for the 3d viewing mode
     */
    public void setView3D(String s) {
        boolean oldBatched = false;
        try {

            oldBatched = isBatched();
            setBatched(true);
            JCChartArea ca = getChartArea();
            // Reads up to three comma-separated integers in that order, and any extra tokens are
            // ignored. A missing token becomes 0, so "15" sets depth 15 and resets elevation and
            // rotation to 0. A non-integer token throws NumberFormatException: "15,x,3" sets depth
            // only and leaves rotation unchanged.
            StringTokenizer st = new StringTokenizer(s, ",");
            for (int j = 0; j < 3; j++) {
                int i = 0;
                if (st.hasMoreTokens()) {
                    i = Integer.parseInt(st.nextToken());
                }
                switch (j) {
                    case 0:
                        ca.setDepth(i);
                        break;
                    case 1:
                        ca.setElevation(i);
                        break;
                    case 2:
                        ca.setRotation(i);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Restoring in finally puts back the earlier batched state even when parsing throws.
            setBatched(oldBatched);
        }
    }

    /**
     * Get the Outline and BarStyle information for the first DataView.
     */
    public OutlineStyleWrapper getOutlineStyle() {
        // Only view 0 is read and written here; view 1's outline and bar style are not reached
        // through this wrapper.
        ChartDataView cdv = getDataView(0);
        OutlineStyleWrapper osw = new OutlineStyleWrapper();
        osw.setWrapperValues(cdv);
        return osw;
    }

    /**
     * Set the Outline and BarStyle information for the first DataView.
     */
    public void setOutlineStyle(OutlineStyleWrapper osw) {
        boolean oldBatched = false;
        try {
            oldBatched = isBatched();
            setBatched(true);
            ChartDataView cdv = getDataView(0);
            osw.setPropertyValues(cdv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setBatched(oldBatched);
        }
    }

    /**
     * Get the Polar/Radar information for the first DataView
     */
    public PolarRadarWrapper getPolarRadar() {
        JCChartArea ca = getChartArea();
        ChartDataView cdv = getDataView(0);
        // The chart format at slot 2 is cast directly. If it is another type, this getter throws
        // ClassCastException, whereas setPolarRadar catches and prints it.
        JCPolarRadarChartFormat cf = (JCPolarRadarChartFormat) cdv.getChartFormat(2);
        PolarRadarWrapper prw = new PolarRadarWrapper();
        prw.setWrapperValues(cf, ca);
        return prw;
    }

    /**
     * Set the Polar/Radar information for the first DataView
     */
    public void setPolarRadar(PolarRadarWrapper prw) {
        boolean oldBatched = false;
        try {
            oldBatched = isBatched();
            setBatched(true);
            ChartDataView cdv = getDataView(0);
            JCPolarRadarChartFormat cf = (JCPolarRadarChartFormat) cdv.getChartFormat(2);
            JCChartArea ca = getChartArea();
            // The wrapper writes to both the view's format and the chart area, so both are fetched
            // inside the batched block.
            prw.setPropertyValues(cf, ca);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setBatched(oldBatched);
        }
    }

    /**
     * Get the Misc Axis information for all the axis
     */
    public AxisMiscWrapper getAxisMisc() {
        AxisMiscWrapper agw = new AxisMiscWrapper();
        // Covers all four entries of axisArray, including the hidden second pair.
        agw.setWrapperValues(axisArray);
        return agw;
    }

    /**
     * Set the Misc Axis information for all the axis
     */
    public void setAxisMisc(AxisMiscWrapper agw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            agw.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Scale information for all the axis
     */
    public AxisScaleWrapper getAxisScale() {
        AxisScaleWrapper asw = new AxisScaleWrapper();
        asw.setWrapperValues(axisArray);
        return asw;
    }

    /**
     * Set the Scale information for all the axis
     */
    public void setAxisScale(AxisScaleWrapper asw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            asw.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After applying, the caller's wrapper is refilled from the axes, so it shows the values
        // the axes hold rather than the values requested.
        asw.setWrapperValues(axisArray);
    }

    /**
     * Get the Annotation type information for all the axis
     */
    public AxisAnnoWrapper getAxisAnnotations() {
        AxisAnnoWrapper aaw = new AxisAnnoWrapper();
        aaw.setWrapperValues(axisArray);
        return aaw;
    }

    /**
     * Set the Annotation type information for all the axis
     */
    public void setAxisAnnotations(AxisAnnoWrapper aaw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            aaw.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AxisTimeLabelWrapper getAxisTimeLabels() {
        AxisTimeLabelWrapper axis_time_label_wrapper = new AxisTimeLabelWrapper();
        if (axis_time_label_wrapper == null) {
            axis_time_label_wrapper = new AxisTimeLabelWrapper();
        }
        // Filled from all four axes; setAxisTimeLabels refills the caller's wrapper the same way
        // after applying.
        axis_time_label_wrapper.setWrapperValues(axisArray);
        return axis_time_label_wrapper;
    }

    public void setAxisTimeLabels(AxisTimeLabelWrapper axis_time_label_wrapper) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            axis_time_label_wrapper.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same read-back as in setAxisScale, so the editor sees what the axes kept.
        axis_time_label_wrapper.setWrapperValues(axisArray);
    }

    public AxisValueLabelWrapper getAxisValueLabels() {
        AxisValueLabelWrapper avw = new AxisValueLabelWrapper();
        // Value-label settings for all four axes; unlike the time-label setter, setAxisValueLabels
        // does not refill the wrapper afterwards.
        avw.setWrapperValues(axisArray);
        return avw;
    }

    public void setAxisValueLabels(AxisValueLabelWrapper avw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            avw.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the point label information for all the axis
     */
    public AxisPointLabelWrapper getAxisPointLabels() {
        AxisPointLabelWrapper apw = new AxisPointLabelWrapper();
        apw.setWrapperValues(axisArray);
        return apw;
    }

    /**
     * Set the point label information for all the axis
     */
    public void setAxisPointLabels(AxisPointLabelWrapper apw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            apw.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Axis Title and font information for all the axis
     */
    public AxisTitleWrapper getAxisTitle() {
        AxisTitleWrapper atw = new AxisTitleWrapper();
        atw.setWrapperValues(axisArray);
        return atw;
    }

    /**
     * Set the Axis Title and font information for all the axis
     */
    public void setAxisTitle(AxisTitleWrapper atw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            atw.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Grid lines information for all the axis
     */
    public AxisGridWrapper getAxisGrid() {
        AxisGridWrapper agw = new AxisGridWrapper();
        agw.setWrapperValues(axisArray);
        return agw;
    }

    /**
     * Set the Grid lines information for all the axis
     */
    public void setAxisGrid(AxisGridWrapper agw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            agw.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refills the caller's grid wrapper from the axes after applying.
        agw.setWrapperValues(axisArray);
    }

    /**
     * Get the Axis Origin information for all the axis
     */
    public AxisOriginWrapper getAxisOrigin() {
        AxisOriginWrapper aow = new AxisOriginWrapper();
        aow.setWrapperValues(axisArray);
        return aow;
    }

    /**
     * Set the Axis Origin information for all the axis
     */
    public void setAxisOrigin(AxisOriginWrapper aow) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            aow.setPropertyValues(axisArray);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refills the caller's origin wrapper from the axes after applying.
        aow.setWrapperValues(axisArray);
    }

    /**
     * Get the cross-references between the Axes of the charts.
     */
    public AxisPlacementWrapper getAxisPlacement() {
        AxisPlacementWrapper apw = new AxisPlacementWrapper();
        apw.setWrapperValues(axisArray);
        for (int i = 0; i < axisArray.length; i++) {
            // paxis[i] is the axisArray position of axis i's placement axis, or -1 when it has
            // none or that axis is not one of the four.
            apw.paxis[i] = findAxisIndex(axisArray[i].getPlacementAxis());
        }
        return apw;
    }

    /**
     * Set the cross-references between the Axes of the charts.
     */
    public void setAxisPlacement(AxisPlacementWrapper apw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            // The other placement properties are applied first, then each requested placement axis
            // is checked.
            apw.setPropertyValues(axisArray);
            // need to do a bit more checking on this one, since we have to be careful of crossref/circularity
            for (int i = 0; i < axisArray.length; i++) {
                // A placement axis is accepted only when its isVertical value differs from axis
                // i's. A request naming i itself, or another axis with the same isVertical value,
                // is refused, and the caller's paxis entry is rewritten to the current placement
                // so the wrapper matches the chart.
                if (apw.paxis[i] == -1) {
                    axisArray[i].setPlacementAxis(null);
                } else if ((axisArray[i].isVertical()) != (axisArray[apw.paxis[i]]).isVertical()) {
                    // only do it if axis opposite type
                    axisArray[i].setPlacementAxis(axisArray[apw.paxis[i]]);
                } else {
                    // same orientation: keep the current placement axis
                    apw.paxis[i] = findAxisIndex(axisArray[i].getPlacementAxis());
                }
            }
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identity search over axisArray. Returns the last matching position, or -1 for null or any
     * axis not among the four.
     */
    private int findAxisIndex(JCAxis checkAxis) {
        int ind = -1;
        for (int j = 0; j < axisArray.length; j++) {
            if (checkAxis == axisArray[j]) {
                ind = j;
            }
        }
        return ind;
    }

    /**
     * Get the Axes Formula information for the charts.
     */
    public AxisRelationshipWrapper getAxisRelationship() {
        AxisRelationshipWrapper arw = new AxisRelationshipWrapper();
        arw.setWrapperValues(axisArray);
        for (int i = 0; i < axisArray.length; i++) {
            // getFormula() is dereferenced for every axis, so each axis must return a formula
            // object here and in setAxisRelationship.
            arw.raxis[i] = findAxisIndex((axisArray[i].getFormula()).getOriginator());
        }
        return arw;
    }

    /**
     * Set the Axes Formula information for the charts.
     */
    public void setAxisRelationship(AxisRelationshipWrapper arw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);

            arw.setPropertyValues(axisArray);
            for (int i = 0; i < axisArray.length; i++) {
                // Both -1 and i clear the originator, so an axis never becomes its own originator;
                // any other value links axis i to that axis.
                if ((arw.raxis[i] == -1) || (arw.raxis[i] == i)) {
                    (axisArray[i].getFormula()).setOriginator(null);
                } else {
                    (axisArray[i].getFormula()).setOriginator(axisArray[arw.raxis[i]]);
                }
            }
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the axis orientation information
     */
    public AxisOrientationWrapper getAxisOrientation() {
        // Each entry is computed from the axis, its data view and its paired axis as given by
        // AxisInfoWrapper; other_axis_index records the pair's position, or -1.
        AxisOrientationWrapper aow = new AxisOrientationWrapper(axisArray.length);
        for (int i = 0; i < axisArray.length; i++) {
            AxisInfoWrapper axisInfo = new AxisInfoWrapper();
            axisInfo.getAxisInformation(axisArray[i]);
            aow.orientation[i] = getActualAxisOrientation(axisArray[i], axisInfo);
            aow.other_axis_index[i] = -1;
            for (int j = 0; j < axisArray.length; j++) {
                // No break, so the last match wins, as in findAxisIndex.
                if (axisArray[j] == axisInfo.axis_other_axis) {
                    aow.other_axis_index[i] = j;
                }
            }
        }
        // -1 tells setAxisOrientation to apply every entry unless the editor sets a specific
        // index.
        aow.trigger_index = -1;
        return aow;
    }

    /**
     * Set the axes orientation information
     */
    public void setAxisOrientation(AxisOrientationWrapper aow) {

        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);

            for (int i = 0; i < axisArray.length; i++) {
                // A negative trigger_index applies all four entries; otherwise only the entry at
                // that position is applied. Each application also writes the view's inverted flag
                // and the paired axis's reversed flag, so an entry applied later can override an
                // earlier one that touches the same objects.
                if ((aow.trigger_index < 0) || (aow.trigger_index == i)) {
                    AxisInfoWrapper axisInfo = new AxisInfoWrapper();
                    axisInfo.getAxisInformation(axisArray[i]);
                    setActualAxisOrientation(axisArray[i], axisInfo, aow.orientation[i]);
                }
            }
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the code from current state: 4 when the view is inverted, 1 when the x-role axis is
     * reversed, 2 when the y-role axis is reversed. When axis_xory is true the given axis takes
     * the x role and otherAxis the y role; otherwise the roles swap. A null view or axis counts as
     * not inverted or not reversed, so an inverted view with only the y-role axis reversed yields
     * 6.
     */
    private int getActualAxisOrientation(JCAxis axis, AxisInfoWrapper axisInfo) {
        /* get the inverted flag from the ChartDataView, and the reversed flag from the Axis */
        ChartDataView cdv = axisInfo.axis_cdv;
        JCAxis otherAxis = axisInfo.axis_other_axis;
        boolean xOrY = axisInfo.axis_xory;

        JCAxis checkAxis;
        int orient = 0;
        if ((cdv != null) && cdv.isInverted()) {
            orient += 4;
        }
        checkAxis = (xOrY ? axis : otherAxis);
        if ((checkAxis != null) && checkAxis.isReversed()) {
            orient += 1;
        }
        checkAxis = (xOrY ? otherAxis : axis);
        if ((checkAxis != null) && checkAxis.isReversed()) {
            orient += 2;
        }
        return orient;
    }

    /**
     * Splits the code in the opposite order to getActualAxisOrientation. For example, 7 sets
     * inverted, y reversed and x reversed, while 2 clears inverted, reverses y and leaves x
     * normal. Each flag is set or cleared explicitly, so applying a code fully replaces the
     * previous orientation of that view and pair.
     */
    private void setActualAxisOrientation(JCAxis axis, AxisInfoWrapper axisInfo, int orientation) {
        /* get the inverted flag from the ChartDataView, and the reversed flag from the Axis */
        ChartDataView cdv = axisInfo.axis_cdv;
        JCAxis otherAxis = axisInfo.axis_other_axis;
        boolean xOrY = axisInfo.axis_xory;

        int newOrient = orientation;

        /* Check if newOrient >= 4 (this means set cdv to inverted)
           check if newOrient == 2 or 3 (This means "y axis" reversed)
           check if newOrient ==1 or 3 (This means "x axis" reversed) */

        if (newOrient > ORIENT_INVERTED_X_NORMAL_Y_NORMAL - 1) {
            if (cdv != null) {
                cdv.setInverted(true);
            }
            newOrient -= 4;
        } else {
            if (cdv != null) {
                cdv.setInverted(false);
            }
        }

        if (newOrient > 1) {
            // When axis_xory is false the given axis plays the y role; otherwise its paired axis
            // does, and a missing pair is skipped.
            if (!xOrY) {
                axis.setReversed(true);
            } else if (otherAxis != null) {
                otherAxis.setReversed(true);
            }
            newOrient -= 2;
        } else {
            if (!xOrY) {
                axis.setReversed(false);
            } else if (otherAxis != null) {
                otherAxis.setReversed(false);
            }
        }

        // The remainder is now 0 or 1, and it alone decides the x-role axis.
        if (xOrY) {
            axis.setReversed(newOrient != 0 ? true : false);
        } else {
            if (otherAxis != null) {
                otherAxis.setReversed(newOrient != 0 ? true : false);
            }
        }
    }

    /**
     * Get the Layout information for the Legend
     */
    public LegendWrapper getLegendLayout() {
        LegendWrapper lw = new LegendWrapper();
        // Fresh wrapper filled from the chart's legend on each call.
        lw.setWrapperValues(getLegend());
        return lw;
    }

    /**
     * Set the Layout information for the Legend
     */
    public void setLegendLayout(LegendWrapper lw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            lw.setPropertyValues(getLegend());
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Appearance information for the Legend
     */
    public AppearanceWrapper getLegendAppearance() {
        AppearanceWrapper lw = new AppearanceWrapper();
        getAppearance(getLegend(), lw);
        // The prefix is a localized label set after the appearance values are copied.
        lw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key290");
        return lw;
    }

    /**
     * Set the Appearance information for the Legend
     */
    public void setLegendAppearance(AppearanceWrapper lw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            setAppearance(getLegend(), lw);
            // Marks the legend invalid so its layout is recomputed with the new border and
            // visibility; the chart and plot area setters do not do this step.
            getLegend().invalidate();
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Appearance information for the Footer
     */
    public AppearanceWrapper getFooterAppearance() {
        AppearanceWrapper fw = new AppearanceWrapper();
        getAppearance(getFooter(), fw);
        fw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key291");
        return fw;
    }

    /**
     * Set the Appearance information for the Footer
     */
    public void setFooterAppearance(AppearanceWrapper fw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            setAppearance(getFooter(), fw);
            getFooter().invalidate();
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Appearance information for the Header
     */
    public AppearanceWrapper getHeaderAppearance() {
        AppearanceWrapper hw = new AppearanceWrapper();
        getAppearance(getHeader(), hw);
        // Uses the same bundle key as getHeaderText's prefix.
        hw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key292");
        return hw;
    }

    /**
     * Set the Appearance information for the Header
     */
    public void setHeaderAppearance(AppearanceWrapper hw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            setAppearance(getHeader(), hw);
            getHeader().invalidate();
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Appearance information for the ChartArea
     */
    public AppearanceWrapper getChartAreaAppearance() {
        AppearanceWrapper cw = new AppearanceWrapper();
        getAppearance(getChartArea(), cw);
        cw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key293");
        return cw;
    }

    /**
     * Set the Appearance information for the ChartArea
     */
    public void setChartAreaAppearance(AppearanceWrapper cw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            setAppearance(getChartArea(), cw);
            getChartArea().invalidate();
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Appearance information for the MultiChart
     */
    public AppearanceWrapper getChartAppearance() {
        AppearanceWrapper cw = new AppearanceWrapper();
        // Passing this takes the JCChart branch of getAppearance, which does not fill in visible.
        getAppearance(this, cw);
        cw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key294");
        return cw;
    }

    /**
     * Set the Appearance information for the MultiChart
     */
    public void setChartAppearance(AppearanceWrapper cw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            setAppearance(this, cw);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Appearance information for the PlotArea
     */
    public AppearanceWrapper getPlotAreaAppearance() {
        AppearanceWrapper pw = new AppearanceWrapper();
        // The plot area branch reads axis bounding from its parent, which is cast to JCChartArea.
        getAppearance(getChartArea().getPlotArea(), pw);
        pw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key295");
        return pw;
    }

    /**
     * Set the Appearance information for the PlotArea
     */
    public void setPlotAreaAppearance(AppearanceWrapper pw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            setAppearance(getChartArea().getPlotArea(), pw);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copy the Appearance information of the given object into the wrapper
     */
    private void getAppearance(Object obj, AppearanceWrapper aw) {
        // Branch order matters: the JCChart and PlotArea tests come before the generic JComponent
        // one, so those types never reach it. The PlotArea branch reports fixed visible, opaque
        // and border values rather than reading them. An unmatched object gets a white background
        // and black foreground with OBJ_UNKNOWN.
        if (obj instanceof JCChart) {
            JCChart ch = (JCChart) obj;
            aw.background = ch.getBackground();
            aw.foreground = ch.getForeground();
            aw.opaque = ch.isOpaque();
            aw.border = JCSwingTypeConverter.fromBorder(ch.getBorder(), ch);
            aw.axisbounding = false;
            aw.thisobj = OBJ_CHART;
        } else if (obj instanceof PlotArea) {
            PlotArea pa = (PlotArea) obj;
            aw.background = pa.getBackground();
            aw.foreground = pa.getForeground();
            aw.visible = true;
            aw.border = null;
            aw.opaque = true;
            // Requires the plot area's parent to be a JCChartArea; any other parent throws
            // ClassCastException.
            aw.axisbounding = ((JCChartArea) pa.getParent()).getAxisBoundingBox();
            aw.thisobj = OBJ_PLOT_AREA;
        } else if (obj instanceof JComponent) {
            JComponent jc = (JComponent) obj;
            aw.background = jc.getBackground();
            aw.foreground = jc.getForeground();
            aw.visible = jc.isVisible();
            aw.opaque = jc.isOpaque();
            aw.border = JCSwingTypeConverter.fromBorder(jc.getBorder(), jc);
            aw.axisbounding = false;
            aw.thisobj = OBJ_JCOMPONENT;
        } else {
            aw.background = Color.white;
            aw.foreground = Color.black;
            aw.visible = true;
            aw.opaque = false;
            aw.border = null;
            aw.axisbounding = false;
            aw.thisobj = OBJ_UNKNOWN;
        }
    }

    /**
     * Apply the Appearance information of the wrapper to the given object
     */
    private void setAppearance(Object obj, AppearanceWrapper aw) {
        // Mirrors getAppearance's branch order. Only background, foreground and axis bounding
        // reach a plot area, visible is not applied to the chart, and an unmatched object is left
        // unchanged.
        if (obj instanceof JCChart) {
            JCChart ch = (JCChart) obj;
            ch.setBackground(aw.background);
            ch.setForeground(aw.foreground);
            ch.setOpaque(aw.opaque);
            // The border passes through the same converter as in getAppearance, in the reverse
            // direction.
            ch.setBorder(JCSwingTypeConverter.toBorder(aw.border));
            aw.thisobj = OBJ_CHART;
        } else if (obj instanceof PlotArea) {
            PlotArea pa = (PlotArea) obj;
            pa.setBackground(aw.background);
            pa.setForeground(aw.foreground);
            ((JCChartArea) pa.getParent()).setAxisBoundingBox(aw.axisbounding);
            aw.thisobj = OBJ_PLOT_AREA;
        } else if (obj instanceof JComponent) {
            JComponent jc = (JComponent) obj;
            jc.setBackground(aw.background);
            jc.setForeground(aw.foreground);
            // Only the generic JComponent branch applies visibility, so only objects taking this
            // branch can be hidden through the wrapper.
            jc.setVisible(aw.visible);
            jc.setOpaque(aw.opaque);
            jc.setBorder(JCSwingTypeConverter.toBorder(aw.border));
            aw.thisobj = OBJ_JCOMPONENT;
        }
    }

    /**
     * Get the header text and alignment
     */
    public TitleWrapper getHeaderText() {
        TitleWrapper hw = new TitleWrapper();
        hw.setWrapperValues(getHeader());
        // Same bundle key as getHeaderAppearance's prefix.
        hw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key292");
        return hw;
    }

    /**
     * Set the header text and alignment
     */
    public void setHeaderText(TitleWrapper hw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            hw.setPropertyValues(getHeader());
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the footer text and alignment
     */
    public TitleWrapper getFooterText() {
        TitleWrapper fw = new TitleWrapper();
        fw.setWrapperValues(getFooter());
        // Same bundle key as getFooterAppearance's prefix.
        fw.prefix = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key291");
        return fw;
    }

    /**
     * Set the footer text and alignment
     */
    public void setFooterText(TitleWrapper fw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            fw.setPropertyValues(getFooter());
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the list of event triggers.
     */
    public TriggerWrapper getTriggerList() {
        TriggerWrapper tw = new TriggerWrapper();
        // The wrapper reads the triggers from the chart itself, including the defaults installed
        // in the constructor.
        tw.setWrapperValues(this);
        return tw;
    }

    /**
     * Set the list of event triggers.
     */
    public void setTriggerList(TriggerWrapper tw) {
        try {
            boolean oldBatched = false;
            oldBatched = isBatched();
            setBatched(true);
            tw.setPropertyValues(this);
            setBatched(oldBatched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swing-backed sources built by setSwingDataModel1 and setSwingDataModel2; null until those
     * run.
     */
    public ChartDataSupport dataSource = null;
    public ChartDataSupport dataSource2 = null;

    /**
     * Set the TableModel used as the Swing data source of the first DataView.
     */
    public void setSwingDataModel1(TableModel model) {
        tableModel = model;
        // Each call wraps the model in a new source and replaces view 0's current source. data[0]
        // is not updated, so getDataSource still reports the earlier descriptor, and a later
        // setDataSource replaces this source again.
        dataSource = new JCChartSwingDataSource(model);
        getDataView(0).setDataSource((ChartDataModel) dataSource);
    }

    /**
     * Get the TableModel for the Swing data model.
     */
    public TableModel getSwingDataModel1() {
        // Returns the model as given, not the wrapping source.
        return tableModel;
    }

    /**
     * Set the TableModel used as the Swing data source of the second DataView.
     */
    public void setSwingDataModel2(TableModel model) {
        tableModel2 = model;
        // Same as setSwingDataModel1, but for view 1; data[1] is likewise left unchanged.
        dataSource2 = new JCChartSwingDataSource(model);
        getDataView(1).setDataSource((ChartDataModel) dataSource2);
    }

    /**
     * Get the TableModel for the Swing data model.
     */
    public TableModel getSwingDataModel2() {
        return tableModel2;
    }
}
