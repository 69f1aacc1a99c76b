package com.klg.jclass.chart;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCName;
import com.klg.jclass.util.io.OutputDataProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Class to describe chart data view properties. A ChartDataView describes how a
 * set of series are to be drawn in terms of chart type and a set of axes.
 * ChartDataViewSeries describe the individual series.
 */
public class ChartDataView
        implements Changeable, ChartDataListener, Serializable, JCName {

    /* a list of ChartDataViewSeries */
    protected Vector<ChartDataViewSeries> series = new Vector<>();

    public static final int PICK_FOCUS_LOCAL = -1;
    public static final int PICK_FOCUS_XY = 0;
    public static final int PICK_FOCUS_X = 1;
    public static final int PICK_FOCUS_Y = 2;
    public static final int PICK_FOCUS_NONE = 3;

    public static final int PICK_TOLERANCE_DEFAULT = 10;
    public static final int PICK_TOLERANCE_MAXIMUM = Integer.MAX_VALUE;

    /**
     * Constants for setting the type of auto label this ChartDataView has.
     */
    public static final int AUTO_LABEL_TYPE_DATA_VALUES = 0;
    public static final int AUTO_LABEL_TYPE_DATA_LABELS = 1;
    public static final int AUTO_LABEL_TYPE_GENERATOR = 2;

    /**
     * Series index error message
     */
    public static final String ERRMSG_INVALID_SERIES_INDEX =
            "Invalid ChartDataViewSeries index: ";

    private double[] xvalues = null;

    /*
     * If batched == true then changes are not propagated to the chart until
     * batched is set back to false.
     */
    protected boolean batched = false;

    /*
     * The optimized refresh mode. If this mode is in effect then newly appended
     * points are drawn directly, as long as they don't change the axis limits.
     */
    protected boolean fastUpdate = false;

    /**
     * Whether plot data is buffered.
     */
    protected boolean bufferPlotData = true;

    /**
     * Points equal to this value are treated as holes.
     */
    protected double holeValue = Double.MAX_VALUE;
    protected int chartType = 0;
    protected String name = null;
    /**
     * -1 until an order is assigned.
     */
    protected int drawingOrder = -1;
    protected boolean drawFrontPlane = true;
    protected ChartDataModel dataSource = null;
    protected JCAxis xaxis = null;
    protected JCAxis yaxis = null;

    // boundary for y data for hilo, etc
    protected DerivedDouble yAxisDataMinHint =
            new DerivedDouble(-Double.MAX_VALUE, true);
    /**
     * Both hints start as defaults covering the whole double range.
     */
    protected DerivedDouble yAxisDataMaxHint =
            new DerivedDouble(Double.MAX_VALUE, true);

    /*
     * ImageMapInfo objects corresponding to the data clusters (cluster-type
     * image maps).
     */
    protected ImageMapInfo[] clusterImageMapInfo;
    protected ImageMapInfo[] pointLabelImageMapInfo;

    protected ImageMapInfo imageMapInfo;

    /* The application has treated the x & y axes to be swapped */
    protected boolean inverted = false;

    /* Pick focus */
    protected int pickFocus = PICK_FOCUS_XY;
    /* Pick tolerance */
    protected int pickTolerance = PICK_TOLERANCE_DEFAULT;

    /*
     * Whether this data view is shown in the legend.
     */
    protected boolean visibleInLegend = true;
    /*
     * visibleInLegendChanged is set to true once the legend visibility has been
     * set explicitly, so that setVisible no longer changes it.
     */
    protected boolean visibleInLegendChanged = false;
    /*
     * If true, series are listed in the legend in reverse order.
     */
    protected boolean legendSeriesReversed = false;
    /**
     * Indexed by series; slots may be null until getChartStyle fills them.
     */
    private Vector<JCChartStyle> styles = new Vector<>();
    private Vector<JCChartStyle> holeStyles = new Vector<>();
    /*
     * This is a flag that tells whether we should automatically create a chart
     * label for each point. "Type" defines what the label will be.
     */
    protected boolean autoLabel = false;
    protected int autoLabelType = AUTO_LABEL_TYPE_DATA_VALUES;
    protected JCAutoLabelGenerator autoLabelGenerator = null;
    // outline
    protected JCLineStyle outlineStyle = null;
    // shaded handler
    protected JCDrawableColorHandler colorHandler;
    // output data properties
    protected OutputDataProperties outputDataProperties;
    // markers
    protected List<JCMarker> markers = new Vector<>();
    // thresholds
    protected List<JCThreshold> thresholds = new Vector<>();
    // envelopes
    protected List<JCEnvelope> envelopes = new Vector<>();
    // pointLabels
    protected List<String> pointLabels = new Vector<>();
    protected List<String> shortPointLabels = new Vector<>();
    // time line states
    protected List<TimeLineState> timeLineStates = new Vector<>();
    /* The DataHandler for this ChartDataView */
    protected transient DataHandler dataHandler;
    // the transient data
    private transient Object transientData = null;

    protected boolean visible = true;

    // tells of something changed so need a new init()
    protected boolean changed = true;
    /**
     * Bit set of pending changes, read through getChanged(mask).
     */
    protected int changedFlag = 0;
    protected boolean generateAutoLabels = false;
    // prospective step to define minor tick and log base
    protected double step = 1.;
    // the chart to which this dataview belongs
    protected JCChart chart = null;

    /**
     * The minimum/maximum X and Y values for data series in this ChartDataView.
     */
    protected MinMax xLimits;
    protected MinMax yLimits;

    // used for formatting X axis dates and numbers
    protected java.util.Locale locale = java.util.Locale.getDefault();

    /**
     * Indexed by chart type. Type SCATTER_PLOT has no format, and types STACKING_BAR and STACKING_AREA reuse entries BAR and AREA.
     */
    public static final String format_class_names[] = {
            "com.klg.jclass.chart.JCPlotChartFormat",
            null,
            "com.klg.jclass.chart.JCPolarRadarChartFormat",
            "com.klg.jclass.chart.JCPolarRadarChartFormat",
            "com.klg.jclass.chart.JCPolarRadarChartFormat",
            "com.klg.jclass.chart.JCHiloChartFormat",
            "com.klg.jclass.chart.JCHLOCChartFormat",
            "com.klg.jclass.chart.JCCandleChartFormat",
            "com.klg.jclass.chart.JCAreaChartFormat",
            "com.klg.jclass.chart.JCBarChartFormat",
            "com.klg.jclass.chart.JCBarChartFormat",
            "com.klg.jclass.chart.JCPieChartFormat",
            "com.klg.jclass.chart.JCAreaChartFormat",
            "com.klg.jclass.chart.JCTimeLineChartFormat"};

    // chart type formats, keyed by chart type
    protected Hashtable<Integer, JCChartTypeFormat> formatClassHashtable =
            new Hashtable<>();
    // number of data views created, for automatically generating names
    protected static int dataViewNum = 0;


    // initially  this ChartDataView has no data; no chart title, etc.
    ChartDataView(JCChart parent) {
        this(parent.getLocale());
        setParent(parent);
    }

    ChartDataView(Locale locale) {
        this.locale = locale;
        // chartType already starts at 0, so this call returns at its first check.
        setChartType(JCChart.PLOT);
        // The default name suffix comes from a counter shared by all views and is incremented
        // before use, so the first view ends in 1.
        name = JCChartBundle.string("com.klg.jclass.chart.Key26", locale) + ++dataViewNum;
    }

    public ChartDataView() {
        this(Locale.getDefault());
    }


    /*
     * Set the parent chart and attach this data view to the chart's first axes
     * if its current axes don't belong to the chart.
     */
    public void setParent(JCChart parent) {
        chart = parent;
        if (chart != null) {
            locale = chart.getLocale();
        }
        JCChartArea area = chart == null ? null : chart.getChartArea();
        if (chart != null && area != null) {
            // Current axes are kept when they belong to the new chart; otherwise the area's first
            // x and y axis are used.
            if (xaxis == null || !area.getXAxes().contains(xaxis)) {
                xaxis = area.getXAxis(0);
            }
            if (yaxis == null || !area.getYAxes().contains(yaxis)) {
                yaxis = area.getYAxis(0);
            }
        }
        // The view is marked changed but the chart is not asked to update from here.
        setChanged(true, 2, false);
    }

    public JCChart getParent() {
        return chart;
    }

    /*
     * Set the context this chart should use when displaying labels and
     * formattings for JCChartStyle objects.
     */
    public void setLocale(Locale locale) {
        // A null locale falls back to the JVM default.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        this.locale = locale;
        setChanged(true, 1);
    }

    /**
     * Returns the current locale from this chart.
     */
    public Locale getLocale() {
        return this.locale;
    }

    /* Tell my ChartDataModel that a point has been edited */
    boolean editPoint(ChartDataViewSeries ser, int pointIndex, double newValue) {
        // With no source the edit is reported as successful. A source that is not editable refuses
        // it.
        if (dataSource == null) {
            return true;
        }

        if (!(dataSource instanceof EditableChartDataModel)) {
            return false;
        }

        int seriesIndex = series.indexOf(ser);
        // ser must belong to this view.
        if (seriesIndex == -1) {
            throw new RuntimeException("Bad row in editPoint!");
        }

        /* Ask data change handler to edit point in model... */
        DataHandler dataHandler = getDataHandler();
        boolean success = dataHandler.editPoint(seriesIndex, pointIndex,
                newValue);
        return success;
    }

    /**
     * Called when an event happens in the associated ChartDataModel object;
     * reloads the affected data.
     */
    public void chartDataChange(ChartDataEvent evt) {
        if (evt == null) {
            return;
        }

        // In these events -1 in either index means "all". Case 0 covers the four combinations:
        // everything, one point in all series, one whole series, or a single point.
        int seriesIndex;
        int pointIndex;
        seriesIndex = evt.getSeriesIndex();
        pointIndex = evt.getPointIndex();
        switch (evt.getType()) {
            case 0:
                if (seriesIndex == -1 && pointIndex == -1) {
                    getDataHandler().reloadAllSeries();
                    break;
                }
                if (seriesIndex == -1) {
                    getDataHandler().reloadPoint(pointIndex);
                    break;
                }
                if (pointIndex == -1) {
                    getDataHandler().reloadSeries(seriesIndex);
                    break;
                }
                getDataHandler().reloadPoint(seriesIndex, pointIndex);
                break;

            case 1:
                if (seriesIndex == -1) {
                    getDataHandler().reloadAllSeries();
                    break;
                }
                getDataHandler().reloadSeries(seriesIndex);
                break;

            case 2:
                getDataHandler().addSeries();
                break;

            case 3:
                if (seriesIndex == -1) {
                    // An insert with no series index is ignored, and no change is flagged.
                    return;
                }
                getDataHandler().insertSeries(seriesIndex);
                break;

            case 5:
                if (seriesIndex == -1) {
                    getDataHandler().removeAllSeries();
                    break;
                }
                getDataHandler().removeSeries(seriesIndex);
                break;

            case 6:
                getDataHandler().reloadAllPointLabels();
                break;

            case 7:
                if (pointIndex == -1) {
                    getDataHandler().reloadAllPointLabels();
                    break;
                }
                getDataHandler().reloadPointLabel(pointIndex);
                break;

            case 8:
                getDataHandler().reloadAllSeriesLabels();
                break;

            case 9:
                if (seriesIndex == -1) {
                    getDataHandler().reloadAllSeriesLabels();
                    break;
                }
                getDataHandler().reloadSeriesLabel(seriesIndex);
                break;

            case 10:
                getDataHandler().reloadDataSourceName();
                break;

            case 11:
                // Data is appended before the fast path is tried, so a failed fast update still
                // leaves the new data loaded and falls through to the full update at the end.
                getDataHandler().appendData();

                // for appends, seriesIndex carries the number of new points
                boolean fastUpd = false;
                // For append events the series index field carries the number of new points and
                // the point index carries the first new column.
                if (seriesIndex != -1 && pointIndex != -1) {
                    int column = pointIndex;
                    int num_points = seriesIndex;
                    int ct = getChartType();
                    // The fast path is tried only for chart types PLOT, SCATTER_PLOT and AREA, only when the chart
                    // is displayable, and only when no new point would move an auto-computed axis
                    // limit. Note that chart must not be null here.
                    if (fastUpdate && chart.isDisplayable()
                            && (ct == JCChart.PLOT
                            || ct == JCChart.SCATTER_PLOT
                            || ct == JCChart.AREA)
                            && checkNewPoints(num_points)) {
                        fastUpd = doFastUpdate(column, num_points);
                        if (fastUpd) {
                            // A successful fast update returns before the setChanged below, so no
                            // full redraw is scheduled.
                            return;
                        }
                    }
                }
                break;

            case 12:
                getDataHandler().reset();
                break;

            case 13:
                getDataHandler().reload();
                break;

            case 14:
                int type;
                type = seriesIndex;
                // The new type must lie in 0 to 13, the same range setChartType accepts.
                if (type < 0 || type > 13) {
                    throw new IllegalArgumentException("Invalid chart type");
                }
                getDataHandler().changeChartType(type);
                break;

            case 15:
                getDataHandler().reloadHoleValue();
                break;

            case 16:
                getDataHandler().loadImageMapInfo();
                break;

            case 17:
                getDataHandler().reloadDataThresholds(seriesIndex);
                break;

            case 18:
                getDataHandler().reloadAllDataThresholds();
                break;

            case 19:
                getDataHandler().reloadXSeries(seriesIndex);
                break;

            case 20:
                if (seriesIndex == -1) {
                    getDataHandler().reloadAllDataLabels();
                    break;
                }
                getDataHandler().reloadDataLabels(seriesIndex);
                break;

            case 21:
                getDataHandler().reloadAllDataLabels();
                break;

            case 22:
                getDataHandler().reloadTimelineStates();
                break;

            case 23:
                if (seriesIndex == -1) {
                    getDataHandler().reloadAllTrackLabels();
                    break;
                }
                getDataHandler().reloadTrackLabel(seriesIndex);
                break;

            case 24:
                getDataHandler().reloadAllTrackLabels();
                break;

            default:
                // Any event type not listed here is rejected.
                throw new RuntimeException(
                        "Unknown event type: " + evt.getType());
        }

        // Every handled event ends here, except a successful fast append and an insert without an
        // index. Flag 34 (0x20 | 2) schedules an area and legend refresh.
        setChanged(true, 34);
    }

    /*
     * Do a fast update. Only the latest points are drawn; nothing else is
     * touched.
     */
    public boolean doFastUpdate(int column, int num_points) {
        // Only columns column to column + num_points - 1 are recalculated and drawn. For example,
        // column 100 with num_points 3 redraws columns 100 to 102.
        boolean success = false;
        JCChartArea area = chart.getChartArea();
        ChartDraw d = area.getDrawable(this);
        if (d != null) {
            Graphics gc1 = null;
            try {
                /*
                 * The drawable MUST recalc itself in response to new data
                 * values; otherwise nothing useful will come of this...
                 */
                d.recalc(column, column + num_points - 1);

                /* Now do your stuff */
                gc1 = area.getGraphics();
                Rectangle rect = area.getDrawingArea();
                // Drawing is translated to the drawing area's origin and clipped to the rectangle
                // clipForDrawing returns for symbolPad. This way the drawable draws in its own
                // coordinates.
                gc1.translate(rect.x, rect.y);
                Rectangle drawClipRect = area.clipForDrawing(area.symbolPad);
                gc1.clipRect(drawClipRect.x, drawClipRect.y, drawClipRect.width,
                        drawClipRect.height);

                d.draw(gc1, column, column + num_points - 1);
                success = true;
            } catch (Exception e) {
            }

            // The Graphics obtained from the area is released whether or not drawing succeeded.
            if (gc1 != null) {
                gc1.dispose();
            }
        }
        if (success) {
            // The paint notification is fired only when the new points were actually drawn.
            chart.firePaint();
        }
        return success;
    }

    /*
     * Check if the new points (the last "npoints" points) can cause the axis
     * limits to change. If so then return false, else true.
     */
    public boolean checkNewPoints(int npoints) {
        // Only the last npoints indices of each series are checked. For example, maxIndex 49 and
        // npoints 3 checks 47, 48 and 49.
        for (int i = 0; i < series.size(); i++) {
            ChartDataViewSeries s = getSeries(i);
            int maxj = s.maxIndex();
            for (int j = maxj - npoints + 1; j <= maxj; j++) {
                double x = s.getX(j);
                // Hole values are skipped because they never contribute to the limits.
                if (x != holeValue) {
                    // A point beyond an axis limit only matters when that limit is computed from
                    // the data (IsDefault). A point outside an explicitly set limit does not move
                    // the axis.
                    if ((xaxis.getMaxIsDefault() && x > xaxis.getMax())
                            || (xaxis.getMinIsDefault()
                            && x < xaxis.getMin())) {
                        return false;
                    }
                }
                double y = s.getY(j);
                if (y != holeValue) {
                    if ((yaxis.getMaxIsDefault() && y > yaxis.getMax())
                            || (yaxis.getMinIsDefault()
                            && y < yaxis.getMin())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /*
     * The value used for "holes" in the data. It should not be the same value
     * as an actual data value.
     */
    public double getHoleValue() {
        return holeValue;
    }

    public void setHoleValue(double val) {
        if (holeValue == val) {
            return;
        }
        holeValue = val;
        setChanged(true, 130);
    }

    /**
     * the batched property. You mark this true if you are doing a series of data
     * changes and you don't want the screen updated at each one. Marking batched
     * false will send a single update to the chart which will refresh only once
     * instead of multiple times
     *
     * @see #setBatched
     */
    public boolean isBatched() {
        return batched;
    }

    /**
     * Set the batched property. You mark this true if you are doing a series of
     * data changes and you don't want the screen updated at each one. Marking
     * this false will propagate the pending change, so the graph is updated a
     * single time.
     *
     * @see #isBatched
     */
    public void setBatched(boolean isBatched) {
        if (batched == isBatched) {
            return;
        }
        // Leaving batched mode pushes any change recorded in the meantime as one update. Entering
        // batched mode only sets the flag.
        batched = isBatched;
        if (!batched) {
            propagateChange();
        }
    }

    public boolean getFastUpdate() {
        return fastUpdate;
    }

    public void setFastUpdate(boolean fast) {
        if (fastUpdate == fast) {
            return;
        }
        fastUpdate = fast;
    }

    public boolean getBufferPlotData() {
        return bufferPlotData;
    }

    public void setBufferPlotData(boolean buffer) {
        if (bufferPlotData == buffer) {
            return;
        }
        bufferPlotData = buffer;
    }

    private void updateAnnotationHandlers(List<JCAxis> axes) {
        if (axes == null) {
            return;
        }
        for (JCAxis axis : axes) {
            if (axis == null) {
                continue;
            }
            axis.updateAnnoHandler(chartType);
        }
    }

    private void updateAnnotationHandlers() {
        if (chart == null) {
            return;
        }
        updateAnnotationHandlers(chart.getChartArea().getXAxes());
        updateAnnotationHandlers(chart.getChartArea().getYAxes());
    }

    public int getChartType() {
        return chartType;
    }

    /*
     * Change the chart type to "tp", adjusting axis placement and annotation
     * for the new type.
     */
    public void setChartType(int tp) {
        if (chartType == tp) {
            return;
        }

        // restore the saved annotation method anytime this changes
        if (xaxis != null) {
            // Any annotation method swapped in by the previous chart type is put back from
            // savedAxisAnnotationMethod.
            if (xaxis.annotationMethod != xaxis.savedAxisAnnotationMethod) {
                xaxis.annotationMethod = xaxis.savedAxisAnnotationMethod;
                xaxis.updateAnnoDefaultPrecision(tp);
            }
        }
        if (yaxis != null) {
            if (yaxis.annotationMethod != yaxis.savedAxisAnnotationMethod) {
                yaxis.annotationMethod = yaxis.savedAxisAnnotationMethod;
                yaxis.updateAnnoDefaultPrecision(tp);
            }
        }

        switch (tp) {
            case JCChart.PLOT:
            case JCChart.SCATTER_PLOT:
            case JCChart.POLAR:
            case JCChart.RADAR:
            case JCChart.AREA_RADAR:
            case JCChart.HILO:
            case JCChart.HILO_OPEN_CLOSE:
            case JCChart.CANDLE:
            case JCChart.AREA:
            case JCChart.BAR:
            case JCChart.STACKING_BAR:
            case JCChart.PIE:
            case JCChart.STACKING_AREA:
            case JCChart.TIMELINE:
                break;

            default:
                throw new IllegalArgumentException("Invalid chart type");
        }

        // This switch acts on the old type and undoes what it changed. Leaving types POLAR to AREA_RADAR or PIE
        // makes both axes visible again. Leaving BAR or STACKING_BAR lays out the x axis again.
        switch (chartType) {
            case JCChart.POLAR:
            case JCChart.RADAR:
            case JCChart.AREA_RADAR:
            case JCChart.PIE:
                if (yaxis != null) {
                    yaxis.setVisible(true);
                    yaxis.setChanged(true, 2, false);
                }
                if (xaxis != null) {
                    xaxis.setVisible(true);
                    xaxis.setChanged(true, 2, false);
                }
                break;
            case JCChart.BAR:
            case JCChart.STACKING_BAR:
                if (xaxis != null) {
                    xaxis.setChanged(true, 2, false);
                }
                break;
            default:
                break;
        }

        // The new type is stored before the annotation handlers update, because they read
        // chartType.
        chartType = tp;

        // update the annotation handlers
        updateAnnotationHandlers();

        JCChartArea area = (chart == null) ? null : chart.getChartArea();
        switch (chartType) {
            case JCChart.PLOT:
            case JCChart.SCATTER_PLOT:
            case JCChart.POLAR:
            case JCChart.RADAR:
            case JCChart.AREA_RADAR:
            case JCChart.HILO:
            case JCChart.HILO_OPEN_CLOSE:
            case JCChart.CANDLE:
                // Types PLOT to CANDLE reset default placements to 0, and mark an axis changed only when a
                // value actually moved.
                if (yaxis != null && xaxis != null) {
                    boolean yaxisChanged = false;
                    if (yaxis.getOriginPlacementIsDefault()) {
                        if (yaxis.originPlacement.value != 0) {
                            yaxis.originPlacement.value = 0;
                            yaxisChanged = true;
                        }
                    }
                    if (yaxis.getPlacementIsDefault()) {
                        if (yaxis.placement.value != 0) {
                            yaxis.placement.value = 0;
                            yaxisChanged = true;
                        }
                    }
                    if (yaxisChanged) {
                        yaxis.setChanged(true, 2, false);
                    }
                    if (xaxis.getPlacementIsDefault()) {
                        if (xaxis.placement.value != 0) {
                            xaxis.placement.value = 0;
                            xaxis.setChanged(true, 2, false);
                        }
                    }
                }
                break;

            case JCChart.AREA:
            case JCChart.STACKING_AREA:
                if (yaxis != null && xaxis != null) {
                    boolean yaxisChanged = false;
                    // Types AREA and STACKING_AREA put the y axis at placement 1 with origin placement 3. They
                    // also tie the x axis to the y axis at placement 5, and the x axis is always
                    // marked changed.
                    if (yaxis.getPlacementIsDefault()) {
                        yaxis.placement.value = 1;
                        yaxisChanged = true;
                    }
                    if (yaxis.getOriginPlacementIsDefault()) {
                        yaxis.originPlacement.value = 3;
                        yaxisChanged = true;
                    }
                    if (yaxisChanged) {
                        yaxis.setChanged(true, 2, false);
                    }

                    if (xaxis.getPlacementIsDefault()) {
                        xaxis.placement.value = 5;
                    }
                    xaxis.placementAxis = yaxis;
                    xaxis.setChanged(true, 2, false);
                }
                break;

            case JCChart.BAR:
            case JCChart.STACKING_BAR:
                if (yaxis != null && xaxis != null) {
                    // The x annotation method is saved before being overridden, so the next type
                    // change can restore it.
                    xaxis.savedAxisAnnotationMethod =
                            xaxis.getAnnotationMethod();
                    xaxis.placementAxis = yaxis;
                    /*
                     * If all of the x axes use value annotation, switch this one
                     * to annotation method 3
                     */
                    boolean allValueAnnotationMethods = true;
                    JCAxis axis;
                    if (area != null) {
                        // This axis switches to annotation method 3 only when every x axis uses
                        // method 0. With no area the check is skipped and the switch happens.
                        for (int i = 0; i < area.getXAxes().size(); i++) {
                            axis = area.getXAxis(i);
                            if (axis.getAnnotationMethod() != 0) {
                                allValueAnnotationMethods = false;
                                break;
                            }
                        }
                    }
                    if (allValueAnnotationMethods) {
                        xaxis.annotationMethod = 3;
                    }
                    if (xaxis.getPlacementIsDefault()) {
                        xaxis.placement.value = 5;
                    }
                    xaxis.setChanged(true, 2, false);

                    boolean yaxisChanged = false;
                    if (yaxis.getPlacementIsDefault()) {
                        yaxis.placement.value = 1;
                        yaxisChanged = true;
                    }
                    if (yaxis.getOriginPlacementIsDefault()) {
                        yaxis.originPlacement.value = 3;
                        yaxisChanged = true;
                    }
                    if (yaxisChanged) {
                        yaxis.setChanged(true, 2, false);
                    }
                }
                break;

            case JCChart.TIMELINE:
                if (xaxis != null) {
                    // Type TIMELINE saves the x annotation method and then forces method 2.
                    xaxis.savedAxisAnnotationMethod =
                            xaxis.getAnnotationMethod();
                    xaxis.annotationMethod = 2;
                }
                break;

            default:
                break;
        }

        if (yaxis != null) {
            if (chartType != JCChart.TIMELINE) {
                // Y annotation method 3 is kept only for type TIMELINE. Other types save it and use
                // method 0.
                if (yaxis.annotationMethod == 3) {
                    yaxis.savedAxisAnnotationMethod =
                            yaxis.getAnnotationMethod();
                    yaxis.annotationMethod = 0;
                }
            }
        }

        /*
         * Now take the old chart off (properties are left in existing drawable)
         */
        if (area != null) {
            area.removeDrawable(this);
        }
        /*
         * Destroy any saved transient data...
         */
        transientData = null;
        /*
         * Ensure that if autolabels are being used, more are generated.
         */
        if (autoLabel) {
            // Auto labels are produced again for the new type.
            generateAutoLabels = true;
        }
        setChanged(true, 34);
    }

    /*
     * Get/set the name of this data view.
     */
    public String getName() {
        return name;
    }

    public void setName(String nm) {
        if (name != null && name.equals(nm)) {
            return;
        }
        // A null name leaves the current name unchanged.
        if (nm != null) {
            name = nm;
        }
        setChanged(true, 33);
    }

    public int getDrawingOrder() {
        return drawingOrder;
    }

    public void setDrawingOrder(int neword) {
        /* Keep the drawing order within the number of data views... */
        if (neword < 0 ||
                (chart != null && neword >= chart.getOriginalDataView().size())) {
            throw new IllegalArgumentException(
                    "DrawingOrder property for ChartDataView is out of range");
        }
        drawingOrder = neword;
        setChanged(true, 17);
    }

    // Should this chart go into the front plane of the graph?
    public boolean getDrawFrontPlane() {
        return drawFrontPlane;
    }

    public void setDrawFrontPlane(boolean front) {
        drawFrontPlane = front;
        setChanged(true, 2);
    }

    public ChartDataModel getDataSource() {
        return dataSource;
    }

    // adds this view as a listener of src
    public void setDataSource(ChartDataModel src) {
        // Detach from the previous source's manager first, so the old source stops sending events
        // to this view.
        if (dataSource instanceof ChartDataManageable) {
            ChartDataManageable manageable = (ChartDataManageable) dataSource;
            manageable.getChartDataManager().removeChartDataListener(this);
        }
        dataSource = src;
        if (dataSource == null) {
            // Without a source, the series list and x values are emptied and any auto labels are
            // cleared. Flag 162 (0x80 | 0x20 | 2) rescales the axes and refreshes the area and
            // legend.
            series = new Vector<>();
            if (autoLabel && chart != null) {
                chart.getChartLabelManager().clearAutoLabels(this);
            }
            setX(null);
            setChanged(true, 162);
        } else {
            // Batching around the reloads turns the four reload calls into one update, which goes
            // out when the earlier batched state is restored below.
            boolean oldBatched = isBatched();
            setBatched(true);
            // load new dataSource
            getDataHandler().reset();
            getDataHandler().reloadAllPointLabels();
            getDataHandler().reloadAllSeriesLabels();
            getDataHandler().reloadDataSourceName();

            // listen for changes in the data source
            if (src instanceof ChartDataManageable) {
                ChartDataManageable manageable =
                        (ChartDataManageable) src;
                manageable.getChartDataManager().addChartDataListener(this);
            }
            // A source that is neither editable nor manageable is dropped once its data has been
            // loaded. The loaded series stay, but getDataSource then returns null.
            if (!(dataSource instanceof EditableChartDataModel)
                    && !(dataSource instanceof ChartDataManageable)) {
                dataSource = null;
            }

            /*
             * Force the generation of the autolabels for the new data.
             */
            if (autoLabel) {
                generateAutoLabels = true;
            }
            // The update is not sent from here; it goes out when setBatched restores the earlier
            // state.
            setChanged(true, 162, false);

            setBatched(oldBatched);
        }
    }

    /**
     * Returns the point label for the specified index. If the index is not in
     * range an <code>IllegalArgumentException</code> is thrown.
     */
    public String getPointLabel(int index) {
        if (index < 0 || index >= pointLabels.size()) {
            throw new IllegalArgumentException("Invalid point label index");
        }
        return pointLabels.get(index);
    }

    /**
     * Sets the point label at the specified index. If the index is not in range
     * an <code>IllegalArgumentException</code> is thrown.
     */
    public void setPointLabel(int index, String label) {
        if (index < 0 || index >= pointLabels.size()) {
            throw new IllegalArgumentException("Invalid point label index");
        }
        pointLabels.set(index, label);
        setChanged(true, 130);
    }

    /**
     * Returns all the point labels, in a List of String's.
     */
    public List<String> getPointLabels() {
        return pointLabels;
    }

    /**
     * Retrieve the number of point labels.
     */
    public int getNumPointLabels() {
        return pointLabels.size();
    }

    /**
     * Sets the point labels.
     */
    public void setPointLabels(List<String> labels) {
        // The caller's list is kept itself, not copied, and null becomes an empty list.
        pointLabels = labels;
        if (pointLabels == null) {
            pointLabels = new Vector<>();
        }
        setChanged(true, 130);
    }

    /**
     * Returns the short point label for the specified index. If the index is not
     * in range an <code>IllegalArgumentException</code> is thrown.
     */
    public String getShortPointLabel(int index) {
        if (index < 0 || index >= shortPointLabels.size()) {
            throw new IllegalArgumentException("Invalid short point label index");
        }
        return shortPointLabels.get(index);
    }

    /**
     * Sets the short point label at the specified index. If the index is not in
     * range an <code>IllegalArgumentException</code> is thrown.
     */
    public void setShortPointLabel(int index, String label) {
        if (index < 0 || index >= shortPointLabels.size()) {
            throw new IllegalArgumentException("Invalid short point label index");
        }
        shortPointLabels.set(index, label);
        setChanged(true, 130);
    }

    /**
     * Returns all the short point labels, in a List of String's.
     */
    public List<String> getShortPointLabels() {
        return shortPointLabels;
    }

    /**
     * Retrieve the number of short point labels.
     */
    public int getNumShortPointLabels() {
        return shortPointLabels.size();
    }

    /**
     * Sets the short point labels.
     */
    public void setShortPointLabels(List<String> labels) {
        // The caller's list is kept itself, not copied, and null becomes an empty list.
        shortPointLabels = labels;
        if (shortPointLabels == null) {
            shortPointLabels = new Vector<>();
        }
        setChanged(true, 130);
    }

    /**
     * Return the pointLabel image map info
     */
    public ImageMapInfo[] getPointLabelImageMapInfo() {
        return pointLabelImageMapInfo;
    }

    /**
     * Set the pointLabel image map info
     */
    public void setPointLabelImageMapInfo(ImageMapInfo[] imageMapInfo) {
        pointLabelImageMapInfo = imageMapInfo;
    }

    /**
     * Get all the markers, in a List of JCMarker's.
     */
    public List<JCMarker> getMarkers() {
        return markers;
    }

    /**
     * Get the marker for the specified index.
     */
    public JCMarker getMarker(int index) {
        if (index < 0 || index >= markers.size()) {
            throw new IllegalArgumentException("Invalid marker index");
        }
        return markers.get(index);
    }

    /**
     * Returns the number of markers.
     */
    public int getNumMarkers() {
        return markers.size();
    }

    /**
     * Adds a marker to the end of the list of markers.
     */
    public void addMarker(JCMarker marker) {
        if (marker == null) {
            return;
        }
        marker.dataView = this;
        markers.add(marker);
        setChanged(true, 34);
    }

    /**
     * Inserts a marker at the specified index. If the index is not in range an
     * <code>IllegalArgumentException</code> is thrown.
     */
    public void addMarker(int index, JCMarker marker) {
        if (marker == null) {
            return;
        }
        // index may equal the size, which appends.
        if (index < 0 || index > markers.size()) {
            throw new IllegalArgumentException("Invalid marker index");
        }
        marker.dataView = this;
        markers.add(index, marker);
        setChanged(true, 34);
    }

    /**
     * Removes a marker.
     */
    public void removeMarker(JCMarker marker) {
        if (marker == null) {
            return;
        }
        markers.remove(marker);
        // The back link is cleared even if the marker was not in the list.
        marker.dataView = null;
        setChanged(true, 34);
    }

    /**
     * Removes the marker at the specified index. If the index is not in range an
     * <code>IllegalArgumentException</code> is thrown.
     *
     * @return The removed marker.
     */
    public JCMarker removeMarker(int index) {
        if (index < 0 || index >= markers.size()) {
            throw new IllegalArgumentException("Invalid marker index");
        }
        JCMarker marker = markers.remove(index);
        if (marker != null) {
            marker.dataView = null;
        }
        setChanged(true, 34);
        return marker;
    }

    /**
     * Removes all markers.
     */
    public void removeAllMarkers() {
        for (JCMarker marker : markers) {
            if (marker != null) {
                marker.dataView = null;
            }
        }
        markers.clear();
        setChanged(true, 34);
    }

    /**
     * Get all the thresholds, in a List of JCThreshold's.
     */
    public List<JCThreshold> getThresholds() {
        return thresholds;
    }

    /**
     * Retrieve the threshold at index.
     */
    public JCThreshold getThreshold(int index) {
        if (index < 0 || index >= thresholds.size()) {
            throw new IllegalArgumentException("Invalid threshold index");
        }
        return thresholds.get(index);
    }

    /**
     * Retrieve the number of thresholds. The default value is 0.
     */
    public int getNumThresholds() {
        return thresholds.size();
    }

    /**
     * Adds a threshold to the end of the list of thresholds.
     */
    public void addThreshold(JCThreshold threshold) {
        if (threshold == null) {
            return;
        }
        threshold.setParent(this);
        thresholds.add(threshold);
        setChanged(true, 34);
    }

    /**
     * Inserts a threshold at index. If the index is not in range an
     * <code>IllegalArgumentException</code> is thrown.
     */
    public void addThreshold(int index, JCThreshold threshold) {
        if (threshold == null) {
            return;
        }
        if (index < 0 || index > thresholds.size()) {
            throw new IllegalArgumentException("Invalid threshold index");
        }
        threshold.setParent(this);
        thresholds.add(index, threshold);
        setChanged(true, 34);
    }

    /**
     * Removes a threshold.
     */
    public void removeThreshold(JCThreshold threshold) {
        if (threshold == null) {
            return;
        }
        thresholds.remove(threshold);
        threshold.setParent(null);
        setChanged(true, 34);
    }

    /**
     * Removes the threshold at index. If the index is not in range an
     * <code>IllegalArgumentException</code> is thrown.
     *
     * @return The removed threshold.
     */
    public JCThreshold removeThreshold(int index) {
        if (index < 0 || index >= thresholds.size()) {
            throw new IllegalArgumentException("Invalid threshold index");
        }
        JCThreshold threshold = thresholds.remove(index);
        if (threshold != null) {
            threshold.setParent(null);
        }
        setChanged(true, 34);
        return threshold;
    }

    /**
     * Removes all thresholds.
     */
    public void removeAllThresholds() {
        for (JCThreshold threshold : thresholds) {
            if (threshold != null) {
                threshold.setParent(null);
            }
        }
        thresholds.clear();
        setChanged(true, 34);
    }

    /**
     * Get all the envelopes, in a List of JCEnvelope's.
     */
    public List<JCEnvelope> getEnvelopes() {
        return envelopes;
    }

    /**
     * Get the envelope for the specified index.
     */
    public JCEnvelope getEnvelope(int index) {
        if (index < 0 || index >= envelopes.size()) {
            throw new IllegalArgumentException("Invalid envelope index");
        }
        return envelopes.get(index);
    }

    /**
     * Returns the number of envelopes.
     */
    public int getNumEnvelopes() {
        return envelopes.size();
    }

    /**
     * Adds a envelope to the end of the list of envelopes.
     */
    public void addEnvelope(JCEnvelope envelope) {
        if (envelope == null) {
            return;
        }
        envelope.setParent(this);
        envelopes.add(envelope);
        setChanged(true, 34);
    }

    /**
     * Inserts a envelope at the specified index. If the index is not in range an
     * <code>IllegalArgumentException</code> is thrown.
     */
    public void addEnvelope(int index, JCEnvelope envelope) {
        if (envelope == null) {
            return;
        }
        if (index < 0 || index > envelopes.size()) {
            throw new IllegalArgumentException("Invalid envelope index");
        }
        envelope.setParent(this);
        envelopes.add(index, envelope);
        setChanged(true, 34);
    }

    /**
     * Removes a envelope.
     */
    public void removeEnvelope(JCEnvelope envelope) {
        if (envelope == null) {
            return;
        }
        envelopes.remove(envelope);
        envelope.setParent(null);
        setChanged(true, 34);
    }

    /**
     * Removes the envelope at the specified index. If the index is not in range
     * an <code>IllegalArgumentException</code> is thrown.
     *
     * @return The removed envelope.
     */
    public JCEnvelope removeEnvelope(int index) {
        if (index < 0 || index >= envelopes.size()) {
            throw new IllegalArgumentException("Invalid envelope index");
        }
        JCEnvelope envelope = envelopes.remove(index);
        if (envelope != null) {
            envelope.setParent(null);
        }
        setChanged(true, 34);
        return envelope;
    }

    /**
     * Removes all envelopes.
     */
    public void removeAllEnvelopes() {
        for (JCEnvelope envelope : envelopes) {
            if (envelope != null) {
                envelope.setParent(null);
            }
        }
        envelopes.clear();
        setChanged(true, 34);
    }

    /**
     * Set the time line states.
     */
    public void setTimeLineStates(List<TimeLineState> timeLineStates) {
        if (this.timeLineStates != null) {
            for (TimeLineState s : this.timeLineStates) {
                if (s != null) {
                    s.dataView = null;
                }
            }
        }
        if (timeLineStates == null) {
            this.timeLineStates = new Vector<>();
        } else {
            // Old states are unlinked from this view, and the new list is copied and then linked.
            this.timeLineStates = new Vector<>(timeLineStates);
        }
        for (TimeLineState s : this.timeLineStates) {
            if (s != null) {
                s.dataView = this;
            }
        }
        setChanged(true, 34);
    }

    /**
     * Return all the time line states.
     */
    public List<TimeLineState> getTimeLineStates() {
        return timeLineStates;
    }

    /**
     * Get the time line state for the specified index.
     */
    public TimeLineState getTimeLineState(int index) {
        if (index < 0 || index >= timeLineStates.size()) {
            throw new IllegalArgumentException("Invalid time line state index");
        }
        return timeLineStates.get(index);
    }

    /**
     * Returns the number of time line states.
     */
    public int getNumTimeLineStates() {
        return timeLineStates.size();
    }

    /**
     * Adds a time line state to the end of the list of time line states.
     */
    public void addTimeLineState(TimeLineState timeLineState) {
        if (timeLineState == null) {
            return;
        }
        timeLineState.dataView = this;
        timeLineStates.add(timeLineState);
        setChanged(true, 34);
    }

    /**
     * Inserts a time line state at the specified index. If the index is not in
     * range an <code>IllegalArgumentException</code> is thrown.
     */
    public void addTimeLineState(int index, TimeLineState timeLineState) {
        if (timeLineState == null) {
            return;
        }
        if (index < 0 || index > timeLineStates.size()) {
            throw new IllegalArgumentException("Invalid time line state index");
        }
        timeLineState.setParent(this);
        timeLineStates.add(index, timeLineState);
        setChanged(true, 34);
    }

    /**
     * Removes a time line state.
     */
    public void removeTimeLineState(TimeLineState timeLineState) {
        if (timeLineState == null) {
            return;
        }
        timeLineStates.remove(timeLineState);
        timeLineState.setParent(null);
        setChanged(true, 34);
    }

    /**
     * Removes the time line state at the specified index. If the index is not in
     * range an <code>IllegalArgumentException</code> is thrown.
     *
     * @return The removed time line state.
     */
    public TimeLineState removeTimeLineState(int index) {
        if (index < 0 || index >= timeLineStates.size()) {
            throw new IllegalArgumentException("Invalid time line state index");
        }
        TimeLineState timeLineState = timeLineStates.remove(index);
        if (timeLineState != null) {
            timeLineState.setParent(null);
        }
        setChanged(true, 34);
        return timeLineState;
    }

    /**
     * Removes all time line states.
     */
    public void removeAllTimeLineStates() {
        for (TimeLineState timeLineState : timeLineStates) {
            if (timeLineState != null) {
                timeLineState.setParent(null);
            }
        }
        timeLineStates.clear();
        setChanged(true, 34);
    }

    /**
     * Return the clusterImageMapInfo.
     */
    public ImageMapInfo[] getClusterImageMapInfo() {
        return clusterImageMapInfo;
    }

    /**
     * Set the clusterImageMapInfo.
     */
    public void setClusterImageMapInfo(ImageMapInfo[] clusterImageMapInfo) {
        this.clusterImageMapInfo = clusterImageMapInfo;
    }

    public ImageMapInfo getImageMapInfo() {
        return imageMapInfo;
    }

    public void setImageMapInfo(ImageMapInfo imageMapInfo) {
        this.imageMapInfo = imageMapInfo;
    }

    /**
     * Returns a copy of the list of all ChartDataViewSeries.
     */
    public List<ChartDataViewSeries> getSeries() {
        return new Vector<>(series);
    }

    /**
     * Returns the ChartDataViewSeries for the given index. If the index is not
     * in range, then an IllegalArgumentException will be thrown.
     */
    public ChartDataViewSeries getSeries(int index) {
        if (index < 0 || index >= series.size()) {
            throw new IllegalArgumentException(ERRMSG_INVALID_SERIES_INDEX +
                    index + " numSeries: " + series.size());
        }
        return series.get(index);
    }

    /**
     * Set all the ChartDataViewSeries.
     */
    public void setSeries(List<ChartDataViewSeries> newseries) {
        // Old auto labels go before the series they describe are replaced.
        if (autoLabel && chart != null) {
            chart.getChartLabelManager().removeAutoLabels(this);
        }
        if (newseries == null) {
            series = new Vector<>();
        } else {
            // The caller's list is copied, so later changes to it do not reach this view.
            series = new Vector<>(newseries);
        }
        if (autoLabel) {
            generateAutoLabels = true;
        }
        if (chart != null) {
            if (chartType == JCChart.PIE) {
                // Type PIE always uses a pie format. The call creates the other-slice style ahead
                // of drawing.
                JCPieChartFormat format = (JCPieChartFormat) getChartFormat();
                format.getOtherStyle();
            }
            // A default style is created for every series that lacks one.
            for (int i = 0; i < series.size(); i++) {
                getChartStyle(i);
            } // add styles
        }
        setChanged(true, 162);
    }

    /**
     * Set the ChartDataViewSeries at the given index. If the index is not in
     * range, then an IllegalArgumentException will be thrown.
     */
    public void setSeries(int index, ChartDataViewSeries s) {
        if (index < 0 || index >= series.size()) {
            throw new IllegalArgumentException(ERRMSG_INVALID_SERIES_INDEX +
                    index + " numSeries: " + series.size());
        }
        series.set(index, s);
        if (autoLabel) {
            generateAutoLabels = true;
        }
        setChanged(true, 162);
    }

    /**
     * Inserts a new ChartDataViewSeries at the given index.
     */
    public ChartDataViewSeries addSeries(int index) {
        ChartDataViewSeries s = new ChartDataViewSeries();
        addSeries(s, index);
        return s;
    }

    /**
     * Appends s to the end of the list.
     */
    public void addSeries(ChartDataViewSeries s) {
        addSeries(s, series.size());
    }

    /**
     * Add s and set its drawing order to the given index.
     */
    public void addSeries(ChartDataViewSeries s, int index) {
        if (s == null) {
            return;
        }
        // Out-of-range indexes are clamped rather than rejected. For example, -3 becomes 0, and
        // size + 5 becomes size, which appends.
        if (index < 0) {
            index = 0;
        }
        if (index > series.size()) {
            index = series.size();
        }
        // The series is bound to this view before it is inserted.
        s.init(s.getX(), s.getY(), this);
        s.setDrawingOrder(index);
        series.add(index, s);
        if (autoLabel) {
            generateAutoLabels = true;
        }
        setChanged(true, 2);
    }

    /**
     * Removes the ChartDataViewSeries at the given index. If the index is not in
     * range, then an IllegalArgumentException will be thrown.
     */
    public void removeSeries(int index) {
        if (index < 0 || index >= series.size()) {
            throw new IllegalArgumentException(ERRMSG_INVALID_SERIES_INDEX +
                    index + " numSeries: " + series.size());
        }
        series.remove(index);
        if (autoLabel) {
            generateAutoLabels = true;
        }
        setChanged(true, 2);
    }

    public int getSeriesIndex(String name) {
        for (int i = 0; i < series.size(); i++) {
            ChartDataViewSeries s = series.get(i);
            // name must not be null. Series without a name never match.
            if (name.equals(s.getName())) {
                return i;
            }
        }
        return -1;
    }

    public int getSeriesIndex(ChartDataViewSeries srs) {
        return series.indexOf(srs);
    }

    /**
     * Return the format object for the current chart type, creating it if
     * needed.
     */
    public JCChartTypeFormat getChartFormat() {
        return getChartFormat(chartType);
    }

    /**
     * Get Chart Format even if the chart type has been changed.
     */
    public JCChartTypeFormat getChartFormat(int type) {
        // Formats are created by reflection from format_class_names on first use and then cached
        // per type. Type STACKING_BAR shares type BAR's format and type STACKING_AREA shares type AREA's, so settings
        // survive switching between them.
        JCChartTypeFormat fmt = getExistingChartFormat(type);
        if (fmt != null) {
            return fmt;
        }

        /*
         * Share the Chart Type Format between related Bar Chart and Area Chart
         * types
         */
        if (type == 10) {
            type = 9;
        } else if (type == 12) {
            type = 8;
        }

        // An unknown type yields null rather than throwing.
        if (type < 0 || type >= format_class_names.length) {
            return null;
        }

        String fmtName = format_class_names[type];
        // Type SCATTER_PLOT has no format class and yields null. A reflection failure is logged when there is
        // a chart, and also yields null.
        if (fmtName != null) {
            try {
                Class<?> aClass;
                aClass = Class.forName(fmtName);
                fmt = (JCChartTypeFormat) aClass.newInstance();
                fmt.setParent(this);
                formatClassHashtable.put(new Integer(type), fmt);
            } catch (Exception e) {
                if (chart != null) {
                    chart.getErrorLog().logErrorMessage("getChartFormat", e);
                }
                return null;
            }
        }
        return fmt;
    }

    public JCChartTypeFormat getExistingChartFormat(int type) {
        /*
         * Share the Chart Type Format between related Bar Chart and Area Chart
         * types
         */
        if (type == 10) {
            type = 9;
        } else if (type == 12) {
            type = 8;
        }

        if (type < 0 || type >= format_class_names.length) {
            return null;
        }
        // This only looks up the cache and never creates a format.
        if (format_class_names[type] != null) {
            return formatClassHashtable.get(
                    new Integer(type));
        }
        return null;
    }

    /**
     * returns the JCAxis object used for x data, or null if there is none.
     */
    public JCAxis getXAxis() {
        return xaxis;
    }

    public void setXAxis(JCAxis ax) {
        if (xaxis == ax) {
            return;
        }
        xaxis = ax;
        setChanged(true, 130);
    }

    /**
     * returns the JCAxis object used for y data, or null if there is none.
     */
    public JCAxis getYAxis() {
        return yaxis;
    }

    public void setYAxis(JCAxis ax) {
        if (yaxis == ax) {
            return;
        }
        yaxis = ax;
        setChanged(true, 130);
    }

    public double getYAxisDataMinHint() {
        return yAxisDataMinHint.value;
    }

    public void setYAxisDataMinHint(double yAxisDataMinHint) {
        // The min hint is checked only against an explicit max hint.
        if (!yAxisDataMaxHint.isDefault && yAxisDataMinHint > yAxisDataMaxHint.value) {
            throw new IllegalArgumentException(
                    "yAxisDataMinHint cannot be greater than yAxisDataMaxHint");
        }
        this.yAxisDataMinHint.value = yAxisDataMinHint;
        this.yAxisDataMinHint.isDefault = false;
        setChanged(true, 130);
    }

    public boolean getYAxisDataMinHintIsDefault() {
        return yAxisDataMinHint.isDefault;
    }

    public void setYAxisDataMinHintIsDefault(boolean isDef) {
        if (yAxisDataMinHint.isDefault == isDef) {
            return;
        }
        yAxisDataMinHint.isDefault = isDef;
        setChanged(true, 130);
    }

    public double getYAxisDataMaxHint() {
        return yAxisDataMaxHint.value;
    }

    public void setYAxisDataMaxHint(double yAxisDataMaxHint) {
        // The max hint is checked only against an explicit min hint.
        if (!yAxisDataMinHint.isDefault && yAxisDataMaxHint < yAxisDataMinHint.value) {
            throw new IllegalArgumentException(
                    "yAxisDataMaxHint cannot be less than yAxisDataMinHint");
        }
        this.yAxisDataMaxHint.value = yAxisDataMaxHint;
        this.yAxisDataMaxHint.isDefault = false;
        setChanged(true, 130);
    }

    public boolean getYAxisDataMaxHintIsDefault() {
        return yAxisDataMaxHint.isDefault;
    }

    public void setYAxisDataMaxHintIsDefault(boolean isDef) {
        if (yAxisDataMaxHint.isDefault == isDef) {
            return;
        }
        yAxisDataMaxHint.isDefault = isDef;
        setChanged(true, 130);
    }

    /**
     * Given a screen coordinate, calculate what x,y values are indicated. The
     * supplied coordinates are relative to the chart and are offset into the
     * chart area's drawing area.
     */
    public JCDataCoord map(int x, int y) {
        Rectangle r1 = chart.getChartArea().getDrawingArea();
        Point l = chart.getChartArea().getLocation();
        // Chart coordinates are converted to drawing-area coordinates by removing both the area's
        // location and the drawing area's offset.
        x -= (r1.x + l.x);
        y -= (r1.y + l.y);

        // Both coordinates default to holeValue, so a missing axis leaves that coordinate as a
        // hole.
        JCDataCoord ret = new JCDataCoord(holeValue, holeValue);
        boolean is_polar = (chartType == JCChart.POLAR)
                || (chartType == JCChart.RADAR)
                || (chartType == JCChart.AREA_RADAR);

        if (is_polar) {
            /*
             * Polar stuff uses the y-axis
             */
            if (yaxis != null) {
                JCDataCoord dataValue = yaxis.toDataPolar(x, y);
                ret.x = dataValue.getX();
                ret.y = dataValue.getY();
            }
        } else {
            if (xaxis != null) {
                // When an axis is vertical (i_vertical), its value is read from screen y rather
                // than x.
                ret.x = xaxis.i_vertical ? xaxis.toData(y) : xaxis.toData(x);
            }
            if (yaxis != null) {
                ret.y = yaxis.i_vertical ? yaxis.toData(y) : yaxis.toData(x);
            }
        }
        return ret;
    }

    /**
     * Convert the x and y data values into the screen coordinate.
     */
    public Point unmap(double xval, double yval) {
        JCChartArea area = chart.getChartArea();
        Rectangle r1 = area.getDrawingArea();
        Point l = area.getLocation();
        Point p = new Point(r1.x + l.x, r1.y + l.y);
        boolean is_polar = (chartType == JCChart.POLAR);
        boolean is_radar = (chartType == JCChart.RADAR)
                || (chartType == JCChart.AREA_RADAR);
        if (is_polar || is_radar) {
            Point pnt;
            double angle;
            if (yaxis != null) {
                if (is_radar) {
                    // Radar types RADAR and AREA_RADAR space angles by spoke count. Polar type POLAR converts xval
                    // from the area's angle unit.
                    int nSpokes = getNumRadarSpokes(this);
                    angle = JCChartUtil.getRadarAngle(2, nSpokes,
                            xval, false);
                } else {
                    angle = JCChartUtil.convertAngle(area.getAngleUnit(),
                            2, xval);
                }
                pnt = yaxis.toPixelPolar(angle, yval, true);
                if (pnt != null) {
                    p.x += pnt.x;
                    p.y += pnt.y;
                }
            }
        } else {
            if (xaxis != null) {
                if (xaxis.i_vertical) {
                    p.y += xaxis.toPixel(xval);
                } else {
                    p.x += xaxis.toPixel(xval);
                }
            }
            if (yaxis != null) {
                if (yaxis.i_vertical) {
                    p.y += yaxis.toPixel(yval);
                } else {
                    p.x += yaxis.toPixel(yval);
                }
            }
        }
        return p;
    }


    /**
     * Given a screen coordinate, calculate what x,y values are indicated.
     *
     * @see com.klg.jclass.chart.JCDataCoord
     */
    public JCDataCoord coordToDataCoord(int x, int y) {
        return map(x, y);
    }

    /**
     * Convert the x and y data values into the screen coordinate.
     */
    public Point dataCoordToCoord(double xval, double yval) {
        return unmap(xval, yval);
    }

    /**
     * given its dataIndex, return its screen coordinates, or null if no
     * dataIndex is given.
     */
    public Point dataIndexToCoord(JCDataIndex di) {
        if (di == null) {
            return null;
        }
        return chart.unpick(this, di.point, di.seriesIndex);
    }

    /**
     * Given a screen coordinate, find which point dataset it is closest to (if
     * any).  Returns a JCDataIndex pointing to that point, or null if the
     * "clicked" point is not close enough to a point value.
     *
     * @see com.klg.jclass.chart.JCDataIndex
     */
    public JCDataIndex coordToDataIndex(int x, int y, int focus) {
        JCChartArea area = chart.getChartArea();
        Point l = area.getLocation();
        // Only the area location is removed; pick takes a point relative to the area.
        return area.pick(new Point(x - l.x, y - l.y), this, focus);
    }

    /**
     * Given a screen coordinate, find which data series it is closest to (if
     * any).  Returns a JCDataIndex pointing to that data series, or null if the
     * "clicked" point is not close enough to a segment line.
     *
     * @see com.klg.jclass.chart.JCDataIndex
     */
    public JCDataIndex coordToDataSeries(int x, int y, int focus) {
        JCChartArea area = chart.getChartArea();
        Point l = area.getLocation();
        return area.pickSeries(new Point(x - l.x, y - l.y), this, focus);
    }

    /**
     * check if a given ChartdataView is 3 dimensional
     */
    public boolean is3DChartType() {
        // Only types BAR and STACKING_BAR count as 3D.
        return (chartType == JCChart.BAR
                || chartType == JCChart.STACKING_BAR);
    }

    public int getNumSeries() {
        return series == null ? 0 : series.size();
    }

    public String toString() {
        String s = getName();
        if (s == null) {
            s = JCChartBundle.string("com.klg.jclass.chart.Key142", locale);
        }
        return s;
    }

    /**
     * Calculates the x range of the included series and the x axis step.
     */
    private void calcXMinMax(MinMax x) {
        // Step restarts at Double.MAX_VALUE and is handed to each included series through
        // calcStep. The axis step is only ever lowered, and a step of 0 is ignored.
        step = Double.MAX_VALUE;
        for (ChartDataViewSeries s : series) {
            if (s.isIncluded()) {
                s.getXMinMax(x);
                s.calcStep(this);
            }
        }
        if (step != Double.MAX_VALUE && step != 0. && step < xaxis.step) {
            xaxis.step = step;
        }
        // With no usable step from any series, the axis step falls back to 1.
        if (xaxis.step == Double.MAX_VALUE) {
            xaxis.step = 1.;
        }
    }

    private void calcYMinMax(MinMax y) {
        // Type TIMELINE contributes no y limits.
        if (chartType == JCChart.TIMELINE) {
            return;
        }
        for (ChartDataViewSeries s : series) {
            if (s.isIncluded()) {
                s.getYMinMax(y);
            }
        }
    }

    /*
     * calcYMinMaxOfTotals is used for stacking charts. It looks at the total
     * height of the stack for each x value.
     */
    private void calcYMinMaxOfTotals(MinMax y) {
        Point firstLast = getFirstLast();
        if (firstLast == null) {
            return;
        }
        int j;
        int nseries = series.size();
        JCChartTypeFormat format = getChartFormat();

        double[][] yVals = null;
        // Type STACKING_AREA stacks the area format's calculated y values. Other types stack the raw y values
        // and skip holes.
        if (chartType == JCChart.STACKING_AREA) {
            JCAreaChartFormat areaFormat = (JCAreaChartFormat) format;
            yVals = new double[nseries][];
            for (j = 0; j < nseries; j++) {
                ChartDataViewSeries s = series.get(j);
                if (s.isIncluded()) {
                    yVals[j] = areaFormat.getCalculatedYValues(s, xaxis, yaxis,
                            holeValue);
                }
            }
        }
        MinMax totalmm, newmm = new MinMax();
        double val, origin = yaxis.getOrigin();
        // For each index shared by the visible series, positive values measured from the origin
        // are summed into max and negative values into min. The results are then united over all
        // indices. For example, with origin 0 and values 3, -2 and 5 at one index, the range is
        // -2..8.
        for (int i = firstLast.x; i <= firstLast.y; i++) {
            // Each index starts from 0..0, so every stack range includes the origin.
            totalmm = new MinMax(0.0, 0.0);
            for (j = 0; j < nseries; j++) {
                ChartDataViewSeries s = series.get(j);
                if (!s.isIncluded()) {
                    continue;
                }
                // Points whose x value the x axis skips add nothing to the stack.
                if (xaxis.skipValue(s.getX(i), holeValue)) {
                    continue;
                }

                val = holeValue;
                if (chartType == JCChart.STACKING_AREA) {
                    if (yVals != null && yVals[j] != null) {
                        // subtract origin as it will get added back in below
                        val = yVals[j][i] - origin;
                    }
                } else {
                    if (s.isYHole(i, yaxis.isLogarithmic())) {
                        continue;
                    }
                    // subtract origin as it will get added back in below
                    val = s.getY(i) - origin;
                }
                if (val != holeValue) {
                    if (val >= 0.) {
                        totalmm.max += val;
                    } else {
                        totalmm.min += val;
                    }
                }
            }
            newmm.union(totalmm);
        }

        // Origin is added back only when not stacking to 100%, because 100% limits are replaced by
        // fixed values in calcLimits. This class calls the method only for types STACKING_BAR and STACKING_AREA, so any
        // other format here is a bar format.
        if (chartType == JCChart.STACKING_AREA) {
            JCAreaChartFormat areaFormat = (JCAreaChartFormat) format;
            if (!areaFormat.is100Percent()) {
                // add back origin
                newmm.min += origin;
                newmm.max += origin;
            }
        } else {
            JCBarChartFormat barFormat = (JCBarChartFormat) format;
            if (!barFormat.is100Percent()) {
                // add back origin
                newmm.min += origin;
                newmm.max += origin;
            }
        }
        y.union(newmm);
    }


    /*
     * Get all data bounds for axes. "xLimits" and "yLimits" values are set.
     */
    protected void getDataBounds(MinMax xLimits, MinMax yLimits) {
        boolean is_polar = (chartType == JCChart.POLAR);
        boolean is_radar = (chartType == JCChart.RADAR)
                || (chartType == JCChart.AREA_RADAR);
        boolean polar_or_radar = is_polar || is_radar;
        boolean is_HLOC_or_candle = (chartType == JCChart.HILO_OPEN_CLOSE)
                || (chartType == JCChart.CANDLE);

        /*
         * If the limits have not been set yet, calculate min max
         */
        if (xLimits.min == Double.MAX_VALUE && xLimits.max == -Double.MAX_VALUE) {
            calcXMinMax(xLimits);
        }
        if (yLimits.min == Double.MAX_VALUE && yLimits.max == -Double.MAX_VALUE) {
            calcYMinMax(yLimits);
        }

        /* if nothing has been found, just make up some extremes */
        if (xLimits.min == Double.MAX_VALUE && xLimits.max == -Double.MAX_VALUE) {
            xLimits.min = -Double.MAX_VALUE;
            xLimits.max = Double.MAX_VALUE;
        }
        if (yLimits.min == Double.MAX_VALUE && yLimits.max == -Double.MAX_VALUE) {
            yLimits.min = -Double.MAX_VALUE;
            yLimits.max = Double.MAX_VALUE;
        }

        /*
         * Special case code to widen the range by the tick spacing for HLOC and
         * Candle charts, so there is enough space to show the data.
         */
        if (is_HLOC_or_candle) {
            // HLOC and candle charts are widened by one tick spacing on each side. For example, x
            // 1..10 with spacing 1 becomes 0..11.
            double inc = JCChartUtil.abs(xaxis.getTickSpacing());
            xLimits.min -= inc;
            xLimits.max += inc;
        }
        // An explicit axis min replaces the data min only when it narrows the range, or when the
        // axis has a formula with an originator. For polar and radar types the axis min always
        // wins.
        if ((!xaxis.min.isDefault && xaxis.min.value > xLimits.min) ||
                (xaxis.formula != null && xaxis.formula.getOriginator() != null
                        && xaxis.min.value > xLimits.min) || polar_or_radar) {
            xLimits.min = xaxis.min.value;
        }
        if ((!xaxis.max.isDefault && xaxis.max.value < xLimits.max) ||
                (xaxis.formula != null && xaxis.formula.getOriginator() != null
                        && xaxis.max.value < xLimits.max) || polar_or_radar) {
            xLimits.max = xaxis.max.value;
        }
        if ((!yaxis.min.isDefault && yaxis.min.value > yLimits.min) ||
                (yaxis.formula != null && yaxis.formula.getOriginator() != null
                        && yaxis.min.value > yLimits.min) || polar_or_radar) {
            yLimits.min = yaxis.min.value;
        }
        // Polar radius values cannot be negative. For example, min -5 and max 3 become 0..5; min
        // -2 and max 7 become 0..7.
        if (is_polar && yLimits.min < 0) { // no negative polar data
            if (JCChartUtil.abs(yLimits.min) > yLimits.max) {
                yLimits.max = JCChartUtil.abs(yLimits.min);
            }
            yLimits.min = 0.;
        }
        if ((!yaxis.max.isDefault && yaxis.max.value < yLimits.max) ||
                (yaxis.formula != null && yaxis.formula.getOriginator() != null
                        && yaxis.max.value < yLimits.max) || polar_or_radar) {
            yLimits.max = yaxis.max.value;
        }
    }

    /*
     * Determine the origin. If the origin has been set, use it; otherwise
     * derive it from the origin placement and the limits passed.
     */
    protected DoubleCoord getOrigin(MinMax xLimits, MinMax yLimits,
                                    boolean primary) {
        // The default origin is the lower corner of the limits. Non-primary views always get that
        // corner.
        DoubleCoord rval = new DoubleCoord(xLimits.min, yLimits.min);
        if (!primary) {
            return rval;
        }

        int unit = chart.getChartArea().getAngleUnit();
        if (xaxis.origin.isDefault) {
            if (chartType == JCChart.POLAR
                    || chartType == JCChart.RADAR
                    || chartType == JCChart.AREA_RADAR) {
                // Polar and radar types (2 to 4) take a default x origin from the area's angle
                // unit: 90 for unit 1, pi/2 for unit 2 and 100 for unit 3. Any other unit keeps
                // xLimits.min.
                switch (unit) {
                    case 1:
                        rval.x = 90;
                        break;
                    case 2:
                        rval.x = Math.PI / 2.;
                        break;
                    case 3:
                        rval.x = 100;
                        break;
                }
            } else {
                switch (xaxis.originPlacement.value) {
                    // Placement 0 puts the origin at 0 when the range contains 0, and at the
                    // minimum otherwise. For example, -5..10 gives 0 and 3..10 gives 3.
                    case 0:
                        if (xLimits.min <= 0 && xLimits.max >= 0) {
                            rval.x = 0;
                        } else {
                            rval.x = xLimits.min;
                        }
                        break;
                    case 1:
                        rval.x = xLimits.min;
                        break;
                    case 2:
                        rval.x = xLimits.max;
                        break;
                    case 3:
                        rval.x = 0.;
                        break;
                }
            }
        } else {
            // An explicit x origin is bounded to the angle unit by boundAngle.
            rval.x = JCChartUtil.boundAngle(unit, xaxis.origin.value);
        }

        if (chartType == JCChart.STACKING_BAR ||
                chartType == JCChart.STACKING_AREA) {
            // Stacked types STACKING_BAR and STACKING_AREA stack from 0. On a log axis they use the larger of
            // yLimits.min and 0 instead.
            if (yaxis.logarithmic) {
                rval.y = JCChartUtil.max(yLimits.min, 0.0);
            } else {
                rval.y = 0.;
            }
        } else if (chartType != JCChart.POLAR
                && chartType != JCChart.RADAR
                && chartType != JCChart.AREA_RADAR) {
            if (yaxis.origin.isDefault) {
                switch (yaxis.originPlacement.value) {
                    case 0:
                        // For types AREA and BAR on a linear axis, placement 0 always uses 0, even when
                        // the range excludes it. For example, 3..10 still gives 0.
                        if ((chartType != JCChart.BAR
                                && chartType != JCChart.AREA)
                                || yaxis.logarithmic) {
                            if (yLimits.min <= 0 && yLimits.max >= 0) {
                                rval.y = 0;
                            } else {
                                rval.y = yLimits.min;
                            }
                        } else {
                            rval.y = 0;
                        }
                        break;
                    case 1:
                        rval.y = yLimits.min;
                        break;
                    case 2:
                        rval.y = yLimits.max;
                        break;
                    case 3:
                        rval.y = 0.;
                        break;
                }
            } else {
                rval.y = yaxis.origin.value;
            }
        } else {
            // For polar and radar types, the y origin is the maximum unless the axis is reversed.
            if (yaxis.reversed) {
                rval.y = yLimits.min;
            } else {
                rval.y = yLimits.max;
            }
        }
        return rval;
    }

    protected void clearLimits() {
        if (xaxis != null) {
            xaxis.clearLimits();
            // Axis steps reset to Double.MAX_VALUE so that calcXMinMax can only lower them.
            xaxis.step = Double.MAX_VALUE;
        }
        if (yaxis != null) {
            yaxis.clearLimits();
            yaxis.step = Double.MAX_VALUE;
        }
        xLimits = null;
        yLimits = null;
    }

    // The most general calculation of the bounds of the X and Y data.
    protected void calcLimits() {
        if (xaxis != null) {
            xLimits = new MinMax();
            calcXMinMax(xLimits);
            // Original limits are recorded before markers, thresholds and envelopes stretch them.
            xaxis.setOriginalLimits(xLimits);
            adjustLimits(xLimits, false);
            xaxis.setLimits(xLimits);
        }
        if (yaxis != null) {
            yLimits = new MinMax();
            boolean is100Percent = is100Percent();
            yaxis.is100Percent = is100Percent;
            if (chartType == JCChart.STACKING_BAR
                    || chartType == JCChart.STACKING_AREA) {
                calcYMinMaxOfTotals(yLimits);
                // 100% stacking snaps each end to plus or minus 100, or to 0. For example, totals
                // -3..12 become -100..100 and totals 0..12 become 0..100.
                if (is100Percent) {
                    if (yLimits.min < 0) {
                        yLimits.min = -100;
                    } else {
                        yLimits.min = 0;
                    }
                    if (yLimits.max > 0) {
                        yLimits.max = 100;
                    } else {
                        yLimits.max = 0;
                    }
                }
            } else {
                calcYMinMax(yLimits);
            }
            yaxis.setOriginalLimits(yLimits);
            if (!is100Percent) {
                adjustLimits(yLimits, true);
                // Explicit y data hints apply only when not stacking to 100%. A default hint
                // passes the full double range instead.
                double min = -Double.MAX_VALUE;
                if (!yAxisDataMinHint.isDefault) {
                    min = yAxisDataMinHint.value;
                }
                double max = Double.MAX_VALUE;
                if (!yAxisDataMaxHint.isDefault) {
                    max = yAxisDataMaxHint.value;
                }
                yLimits.overRide(min, max);
            }
            // Default hints follow the last computed limits, so their getters report the current
            // data range.
            if (yAxisDataMinHint.isDefault && yLimits.min != Double.MAX_VALUE) {
                yAxisDataMinHint.value = yLimits.min;
            }
            if (yAxisDataMaxHint.isDefault &&
                    yLimits.max != -Double.MAX_VALUE) {
                yAxisDataMaxHint.value = yLimits.max;
            }
            yaxis.setLimits(yLimits);
        }
    }

    /*
     * Do we have 100% stacking data?
     */
    protected boolean is100Percent() {
        boolean is100Percent = false;
        switch (chartType) {
            case JCChart.STACKING_BAR:
                JCBarChartFormat barFormat =
                        (JCBarChartFormat) getChartFormat();
                is100Percent = barFormat.is100Percent();
                break;

            case JCChart.STACKING_AREA:
                JCAreaChartFormat areaFormat =
                        (JCAreaChartFormat) getChartFormat();
                is100Percent = areaFormat.is100Percent();
                break;

            default:
        }
        return is100Percent;
    }

    /*
     * If a marker affects the data view limits, then we need to override the
     * limits calculated from series data.
     */
    private void adjustLimits(MinMax limits, boolean isYAxis) {
        if (markers != null) {
            for (JCMarker marker : markers) {
                // Markers and plain thresholds may stretch either axis. Series data thresholds
                // affect only the y axis.
                if (marker == null || !marker.isIncludedInDataBounds()) {
                    continue;
                }

                marker.adjustMinMax(limits, isYAxis);
            }
        }
        // Now check the data thresholds of each series
        if (series != null && isYAxis) {
            for (ChartDataViewSeries s : series) {
                List<JCDataThreshold> dataThresholds = s.getDataThresholds();
                if (dataThresholds == null) {
                    continue;
                }

                for (JCDataThreshold dataThreshold : dataThresholds) {
                    if (dataThreshold == null ||
                            !dataThreshold.isIncludedInDataBounds()) {
                        continue;
                    }

                    dataThreshold.adjustMinMax(limits, true);
                }
            }
        }
        if (thresholds != null) {
            for (JCThreshold threshold : thresholds) {
                if (threshold == null ||
                        !threshold.isIncludedInDataBounds()) {
                    continue;
                }

                threshold.adjustMinMax(limits, isYAxis);
            }
        }

        if (envelopes != null) {
            // Envelopes count toward the limits only for types PLOT and SCATTER_PLOT.
            if (chartType == JCChart.PLOT ||
                    chartType == JCChart.SCATTER_PLOT) {
                for (JCEnvelope envelope : envelopes) {
                    if (envelope == null ||
                            !envelope.isIncludedInDataBounds()) {
                        continue;
                    }

                    envelope.adjustMinMax(limits, isYAxis);
                }
            }
        }
    }

    /*
     * getXLimits, getYLimits return the limits computed by calcLimits.
     */
    public MinMax getXLimits() {
        return xLimits;
    }

    public MinMax getYLimits() {
        return yLimits;
    }

    void getDataBoundValues(MinMax x, MinMax y) {
        if (xLimits != null) {
            x.reset(xLimits);
        }
        if (yLimits != null) {
            y.reset(yLimits);
        }
    }

    public boolean isChanged(){
        return getChanged();
    }

    public boolean isChanged(int mask){
        return getChanged(mask);
    }

    public boolean getChanged(){
        return changed;
    }

    public boolean getChanged(int mask){
        // True only when every bit of mask is pending, so a mask of 0 always gives true.
        return ((changedFlag & mask) == mask);
    }

    protected void setChanged(boolean b) {
        changed = b;
    }

    /**
     * With b true, cf is OR-ed into the pending bits, dependents are marked and an update is
     * attempted. With b false, the pending bits are replaced by cf rather than merged;
     * propagateChange relies on this to clear them with 0 once the chart has updated.
     */
    public void setChanged(boolean b, int cf) {
        changed = b;
        if (!changed) {
            changedFlag = cf;
            return;
        }
        changedFlag |= cf;
        markAsChanged(cf);
        propagateChange();
    }

    private void propagateChange() {
        // An update is sent only when a change is pending, neither this view nor its chart is
        // batched, and a chart is attached. Otherwise the pending bits stay set until a later call
        // gets through.
        if (!changed) {
            return;
        }
        if (isBatched()) {
            return;
        }
        if (chart == null) {
            return;
        }
        if (chart.isBatched()) {
            return;
        }
        chart.update();
        // Clearing happens after chart.update() so that the bits are still readable while the
        // chart redraws.
        setChanged(false, 0);
    }

    private void markAsChanged(int cf) {
        // scaling -- scale axes
        int axisCF = 0;
        // Bits 0x80 and 0x40 of cf become axis change levels 2 and 1, and 0x80 wins when both are
        // set. For example, cf 130 (0x80 | 2) marks both axes with 2, marks the chart area with 2
        // and leaves the legend alone.
        if ((cf & 0x80) > 0) {
            axisCF |= 2;
        } else if ((cf & 0x40) > 0) {
            axisCF |= 1;
        }
        if (axisCF != 0) {
            if (xaxis != null) {
                xaxis.setChanged(true, axisCF, false);
            }
            if (yaxis != null) {
                yaxis.setChanged(true, axisCF, false);
            }
        }
        // scaling -- rescale area
        if (chart != null && chart.getChartArea() != null) {
            // Only the two low bits of cf reach the chart area. For example, cf 34 (0x20 | 2)
            // gives the area 2 and the legend 2, and cf 17 (0x10 | 1) gives the area 1 and the
            // legend 1.
            chart.getChartArea().setChanged(true,
                    cf & 3, false);
        }
        // scaling -- legend
        int legendCF = 0;
        // Bits 0x20 and 0x10 become legend change levels 2 and 1, in the same way as the axis bits
        // above, with 0x20 taking priority.
        if ((cf & 0x20) > 0) {
            legendCF |= 2;
        } else if ((cf & 0x10) > 0) {
            legendCF |= 1;
        }
        if (legendCF != 0 && chart != null && chart.getLegend() != null) {
            chart.getLegend().setChanged(true, legendCF, false);
        }
    }

    public void setChanged(boolean b, int cf, boolean updateParent) {
        // This returns early only when the changed state already matches b and every bit of cf is
        // already pending. A repeated identical call therefore costs nothing.
        if (changed == b && (changedFlag & cf) == cf) {
            return;
        }

        // With updateParent false, the bits are recorded and dependents are marked, but the chart
        // is not asked to update. The change waits for a later setChanged or for leaving batched
        // mode.
        if (updateParent) {
            setChanged(b, cf);
        } else {
            changed = b;
            if (changed) {
                changedFlag |= cf;
                markAsChanged(cf);
            } else {
                changedFlag = cf;
            }
        }
    }

    /**
     * return the first and last point indices shared by all visible series, or
     * null if there are none.
     */
    public Point getFirstLast() {
        if (series == null) {
            return null;
        }
        // Same intersection as getFirstLastPoints, but also clamped to the smallest maxIndex. For
        // example, ranges 2..10 and 0..8 with a smallest maxIndex of 6 give 2..6.
        int f = -1, l = Integer.MAX_VALUE;
        int minSize = Integer.MAX_VALUE;
        for (ChartDataViewSeries s : series) {
            if (!s.isVisible()) {
                continue;
            }
            if (f < s.getFirstPoint()) {
                f = s.getFirstPoint();
            }
            if (l > s.getLastPoint()) {
                l = s.getLastPoint();
            }
            int indx = s.maxIndex();
            if (minSize > indx) {
                minSize = indx;
            }
        }
        // There are no visible series.
        if (minSize == Integer.MAX_VALUE) {
            return null;
        }

        // clamp l, f to the shortest visible series
        if (f > minSize) {
            return null;
        }
        if (l > minSize) {
            l = minSize;
        }

        // The visible ranges do not overlap.
        if (f > l) {
            return null;
        }
        return new Point(f, l);
    }

    public int getVisibleDataSeries() {
        int rval = 0;
        for (ChartDataViewSeries s : series) {
            if (s.isVisible()) {
                rval++;
            }
        }
        return rval;
    }

    public void calcTransientData() {
        boolean pieType = (getChartType() == JCChart.PIE);
        // Transient data is calculated only for type PIE.
        if (pieType) {
            ChartDraw pie = chart.getChartArea().getDrawable(this);
            if (pie != null) {
                pie.calcTransientData();
            }
        }
    }

    public void setInverted(boolean inv) {
        if (inverted == inv) {
            return;
        }
        inverted = inv;
        if (xaxis != null) {
            // Inverting swaps orientation: the x axis becomes vertical and the y axis horizontal.
            xaxis.vertical = inv;
            xaxis.i_vertical = inv;
        }
        if (yaxis != null) {
            yaxis.vertical = !inv;
            yaxis.i_vertical = !inv;
        }
        int change_value = 130;
        // Types HILO to CANDLE also refresh the legend (0x20) when inverted.
        if (chartType == JCChart.HILO ||
                chartType == JCChart.HILO_OPEN_CLOSE ||
                chartType == JCChart.CANDLE) {
            change_value |= 0x20;
        }
        setChanged(true, change_value);
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setPickFocus(int focus) {
        // Only 0 to 3 are accepted, so PICK_FOCUS_LOCAL is rejected here.
        if (focus < PICK_FOCUS_XY || focus > PICK_FOCUS_NONE) {
            throw new IllegalArgumentException(
                    "pickFocus must be one of PICK_FOCUS_XY, PICK_FOCUS_X, " +
                            "PICK_FOCUS_Y, or PICK_FOCUS_NONE");
        }
        pickFocus = focus;
    }

    public int getPickFocus() {
        return pickFocus;
    }

    /**
     * Returns the pick tolerance.
     */
    public int getPickTolerance() {
        return pickTolerance;
    }

    /**
     * Sets the tolerance value used for pick.
     *
     * @param pickTolerance value must be non-negative.
     */
    public void setPickTolerance(int pickTolerance) {
        if (pickTolerance < 0) {
            String s = "Pick tolerance must be non-negative";
            throw new IllegalArgumentException(s);
        }
        this.pickTolerance = pickTolerance;
    }

    /*
     * If property is true then this data view is shown in the legend.
     */
    public boolean isVisibleInLegend() {
        return visibleInLegend;
    }

    // set explicitly -- setVisible no longer changes this property
    public void setVisibleInLegend(boolean shn) {
        if (shn == visibleInLegend) {
            return;
        }
        visibleInLegend = shn;
        // After an explicit set, setVisible no longer changes legend visibility.
        visibleInLegendChanged = true;
        setChanged(true, 34);
    }

    public boolean hasVisibleInLegendChanged() {
        return visibleInLegendChanged;
    }

    public void setVisibleInLegendChanged(boolean changed) {
        visibleInLegendChanged = changed;
    }

    public boolean isLegendSeriesReversed() {
        return legendSeriesReversed;
    }

    public void setLegendSeriesReversed(boolean legendSeriesReversed) {
        if (this.legendSeriesReversed == legendSeriesReversed) {
            return;
        }
        this.legendSeriesReversed = legendSeriesReversed;
        setChanged(true, 34);
    }

    public boolean getAutoLabel() {
        return autoLabel;
    }

    /**
     * Set the autoLabel flag. When the flag is on autoLabels are generated
     * if necessary.
     */
    public void setAutoLabel(boolean auto) {
        setAutoLabel(auto, false);
    }

    /**
     * Set the autoLabel flag. When the flag is on autoLabels are generated
     * if necessary; with force they are generated immediately.
     */
    public void setAutoLabel(boolean auto, boolean force) {
        if (autoLabel == auto) {
            return;
        }
        autoLabel = auto;
        if (chart != null) {
            if (autoLabel) {
                // With force, labels are generated immediately and the pending request is cleared.
                // Without force, generation waits for a later pass.
                if (force) {
                    chart.getChartLabelManager().generateAutoLabels(this);
                    generateAutoLabels = false;
                }
            } else {
                // Turning auto labels off removes the ones already made.
                chart.getChartLabelManager().removeAutoLabels(this);
            }
        }
        setChanged(true, 2);
    }

    /**
     * Return the autoLabelType
     */
    public int getAutoLabelType() {
        return autoLabelType;
    }

    /**
     * Set the autoLabelType
     */
    public void setAutoLabelType(int autoLabelType) {
        if (this.autoLabelType == autoLabelType) {
            return;
        }
        if (autoLabelType < AUTO_LABEL_TYPE_DATA_VALUES ||
                autoLabelType > AUTO_LABEL_TYPE_GENERATOR) {
            throw new IllegalArgumentException("AutoLabelType must be one of " +
                    "AUTO_LABEL_TYPE_DATA_VALUES, AUTO_LABEL_TYPE_DATA_LABELS, " +
                    "or " + "AUTO_LABEL_TYPE_GENERATOR");
        }
        this.autoLabelType = autoLabelType;
        if (autoLabel) {
            generateAutoLabels = true;
        }
        setChanged(true, 2);
    }

    /**
     * Return the JCAutoLabelGenerator
     */
    public JCAutoLabelGenerator getAutoLabelGenerator() {
        return autoLabelGenerator;
    }

    /**
     * Set the JCAutoLabelGenerator
     */
    public void setAutoLabelGenerator(JCAutoLabelGenerator lg) {
        if (autoLabelGenerator == lg) {
            return;
        }
        autoLabelGenerator = lg;
        if (autoLabel) {
            generateAutoLabels = true;
        }
        setChanged(true, 2);
    }

    /**
     * Get the outline color.
     */
    public Color getOutlineColor() {
        if (outlineStyle == null) {
            if (chart != null && chart.getChartArea() != null) {
                return chart.getChartArea().getForeground();
            }
            return null;
        }
        return outlineStyle.getColor();
    }

    /**
     * Set the outline color.
     */
    public void setOutlineColor(Color c) {
        if (outlineStyle == null) {
            // A new outline gets width 1 and pattern 1.
            outlineStyle = new JCLineStyle(1, c, 1);
        } else {
            if (outlineStyle.getColor() == c) {
                return;
            }
            outlineStyle.setColor(c);
        }
        setChanged(true, 34);
    }

    /**
     * Returns the width of the outline.
     */
    public int getOutlineWidth() {
        if (outlineStyle != null) {
            return outlineStyle.getWidth();
        }
        // These are the outline defaults reported when no style exists yet.
        return 1;
    }

    /**
     * Set the width of the outline.
     */
    public void setOutlineWidth(int width) {
        if (outlineStyle == null) {
            Color color = Color.black;
            if (chart != null && chart.getChartArea() != null) {
                color = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(width, color, 1);
        } else {
            if (outlineStyle.getWidth() == width) {
                return;
            }
            outlineStyle.setWidth(width);
        }
        setChanged(true, 34);
    }

    /**
     * Returns the pattern for the outline.
     *
     * @see JCLineStyle
     */
    public int getOutlinePattern() {
        if (outlineStyle != null) {
            return outlineStyle.getPattern();
        }
        return 1;
    }

    /*
     * Set the pattern for the outline.
     *
     * @see #getOutlinePattern
     */
    public void setOutlinePattern(int pattern) {
        if (outlineStyle == null) {
            Color color = Color.black;
            if (chart != null && chart.getChartArea() != null) {
                color = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, color, pattern);
        } else {
            if (outlineStyle.getPattern() == pattern) {
                return;
            }
            outlineStyle.setPattern(pattern);
        }
        setChanged(true, 34);
    }

    /**
     * Return the join style used when connecting two line segments.  Can be
     * one of <b>BasicStroke.JOIN_MITER</b>,<b>BasicStroke.JOIN_ROUND</b>,
     * or <b>BasicStroke.JOIN_BEVEL</b>.
     */
    public int getOutlineJoin() {
        if (outlineStyle != null) {
            return outlineStyle.getJoin();
        }
        return BasicStroke.JOIN_MITER;
    }

    /*
     * Sets the join style used when connecting two line segments.  Can
     * be one of <b>BasicStroke.JOIN_MITER</b>,
     * <b>BasicStroke.JOIN_ROUND</b>, or <b>BasicStroke.JOIN_BEVEL</b>.
     *
     * @see #getOutlineJoin
     */
    public void setOutlineJoin(int join) {
        if (outlineStyle == null) {
            Color color = Color.black;
            if (chart != null && chart.getChartArea() != null) {
                color = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, color, 1,
                    BasicStroke.CAP_BUTT, join);
        } else {
            if (outlineStyle.getJoin() == join) {
                return;
            }
            outlineStyle.setJoin(join);
        }
        setChanged(true, 34);
    }

    /**
     * Return the cap style used for a stroke.  Can be one of
     * <b>BasicStroke.CAP_BUTT</b>, <b>BasicStroke.CAP_ROUND</b>, or
     * <b>BasicStroke.CAP_SQUARE</b>.
     */
    public int getOutlineCap() {
        if (outlineStyle != null) {
            return outlineStyle.getCap();
        }
        return BasicStroke.CAP_BUTT;
    }

    /**
     * Sets the cap style used for a stroke.  Can be one
     * of <b>BasicStroke.CAP_BUTT</b>, <b>BasicStroke.CAP_ROUND</b>,
     * or <b>BasicStroke.CAP_SQUARE</b>.
     *
     * @see #getOutlineCap
     */
    public void setOutlineCap(int cap) {
        if (outlineStyle == null) {
            Color color = Color.black;
            if (chart != null && chart.getChartArea() != null) {
                color = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, color, 1, cap,
                    BasicStroke.JOIN_MITER);
        } else {
            if (outlineStyle.getCap() == cap) {
                return;
            }
            outlineStyle.setCap(cap);
        }
        setChanged(true, 34);
    }

    /**
     * Returns a JCLineStyle.
     */
    public JCLineStyle getOutlineStyle() {
        // The style is created on first request, using the area foreground, or black when there is
        // no chart area.
        if (outlineStyle == null) {
            Color color = Color.black;
            if (chart != null && chart.getChartArea() != null) {
                color = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, color, 1);
        }
        return outlineStyle;
    }

    /**
     * Sets a JCLineStyle.
     */
    public void setOutlineStyle(JCLineStyle lineStyle) {
        outlineStyle = lineStyle;
        setChanged(true, 34);
    }

    /**
     * Set the ChartStyle for the specified index.
     */
    public void setChartStyle(int index, JCChartStyle value) {
        // index may equal the size, which appends.
        if (index < 0 || index > styles.size()) {
            throw new IllegalArgumentException(
                    "Invalid ChartStyle index in ChartDataView.");
        }
        if (value != null) {
            // The new style is attached before the old one at that slot is detached.
            value.addParent(this);
        }
        if (index < styles.size()) {
            JCChartStyle curStyle = styles.get(index);
            if (curStyle != null) {
                curStyle.removeParent(this);
            }
            styles.set(index, value);
        } else {
            styles.add(index, value);
        }
        setChanged(true, 33);
    }

    /*
     * Return the ChartStyle for a specified index. If there is none yet, a
     * default ChartStyle is created and stored at that index, growing the
     * list as needed.
     */
    public JCChartStyle getChartStyle(int index) {
        JCChartStyle cs;
        if (index < 0) {
            throw new IllegalArgumentException(
                    "ChartStyle index must be positive");
        }

        // The list grows with null slots up to index. For example, size 2 and index 4 adds three
        // nulls, then fills slot 4 with a default style; slots 2 and 3 stay null until requested.
        if (index >= styles.size()) {
            while (index >= styles.size()) {
                styles.add(null);
            }
        }

        cs = styles.get(index);
        if (cs == null) {
            cs = JCChartStyle.makeDefault(chart, this);
            styles.set(index, cs);
        }
        return cs;
    }

    /**
     * Return the chart styles.
     */
    public List<JCChartStyle> getChartStyle() {
        if (styles == null || styles.size() == 0) {
            return null;
        }
        return new Vector<>(styles);
    }

    /**
     * Set the chart styles.
     */
    public void setChartStyle(List<JCChartStyle> cs) {
        styles = new Vector<>();
        if (cs == null) {
            return;
        }
        for (JCChartStyle thisCS : cs) {
            if (thisCS != null) {
                thisCS.addParent(this);
            }
            styles.add(thisCS);
        }
        setChanged(true, 33);
    }

    /**
     * Set the HoleStyle for the specified index.
     */
    public void setHoleStyle(int index, JCChartStyle value) {
        if (index < 0) {
            throw new IllegalArgumentException(
                    "Invalid HoleStyle index in ChartDataView.");
        }
        if (value != null) {
            value.addParent(this);
        }
        if (index < holeStyles.size()) {
            JCChartStyle curStyle = holeStyles.get(index);
            if (curStyle != null) {
                curStyle.removeParent(this);
            }
            holeStyles.set(index, value);
        } else {
            // Gaps up to index are padded with null. For example, size 1 and index 3 puts nulls at
            // 1 and 2.
            for (int i = holeStyles.size(); i < index; i++) {
                holeStyles.add(i, null);
            }
            holeStyles.add(index, value);
        }
        setChanged(true, 33);
    }

    /**
     * Return the HoleStyle for a specified index, or null if there is none.
     */
    public JCChartStyle getHoleStyle(int index) {
        if (index < 0) {
            throw new IllegalArgumentException(
                    "HoleStyle index must be positive");
        }

        // An index past the end means no hole style, not an error.
        if (index >= holeStyles.size()) {
            return null;
        }

        return holeStyles.get(index);
    }

    /**
     * Return the hole styles.
     */
    public List<JCChartStyle> getHoleStyle() {
        if (holeStyles == null || holeStyles.size() == 0) {
            return null;
        }
        return new Vector<>(holeStyles);
    }

    /**
     * Set the hole styles.
     */
    public void setHoleStyle(List<JCChartStyle> hs) {
        holeStyles = new Vector<>();
        if (hs == null) {
            return;
        }
        for (JCChartStyle thisHS : hs) {
            if (thisHS != null) {
                thisHS.addParent(this);
            }
            holeStyles.add(thisHS);
        }
        setChanged(true, 33);
    }

    /**
     * Set the ColorHandler.
     */
    public void setColorHandler(JCDrawableColorHandler dch) {
        if (colorHandler == dch) {
            return;
        }
        colorHandler = dch;
        setChanged(true, 33);
    }

    /**
     * Get the ColorHandler.
     */
    public JCDrawableColorHandler getColorHandler() {
        return colorHandler;
    }

    public OutputDataProperties getOutputDataProperties() {
        return outputDataProperties;
    }

    public void setOutputDataProperties(OutputDataProperties outputDataProperties) {
        this.outputDataProperties = outputDataProperties;
    }

    /**
     * Returns a copy of the x values of this chartdataview, or null if there
     * are none.
     */
    public double[] getXArrayCopy() {
        if (xvalues == null) {
            return null;
        }
        // This returns a copy. getX returns the live array.
        double[] xarr = new double[xvalues.length];
        System.arraycopy(xvalues, 0, xarr, 0, xvalues.length);
        return xarr;
    }

    double[] getX() {
        return xvalues;
    }

    void setX(double[] x) {
        xvalues = x;
    }

    public boolean isArrayData() {
        return xvalues != null;
    }

    // reset links between the data source and the view
    private void readObject(ObjectInputStream in) {
        try {
            in.defaultReadObject();

            // listen for changes in the data source again
            if (dataSource != null
                    && dataSource instanceof ChartDataManageable) {
                ((ChartDataManageable) dataSource).getChartDataManager()
                        .addChartDataListener(this);
            }
        } catch (Exception e) {
            if (chart != null) {
                chart.getErrorLog().logErrorMessage("readObject", e);
            }
        }
    }

    // get transient data
    Object getTransientData() {
        return transientData;
    }

    void setTransientData(Object ntd) {
        transientData = ntd;
        // New transient data makes the legend lay out again.
        if (chart != null && chart.getLegend() != null) {
            chart.getLegend().setChanged(true, 2, false);
        }
    }

    /**
     * Return the number series per data.
     *
     * @see JCChartArea#getNumSeriesPerData
     */
    public int getNumSeriesPerData() {
        int n = 1;
        // Type HILO uses 2 series per data item; types HILO_OPEN_CLOSE and CANDLE use 4.
        switch (chartType) {
            case JCChart.HILO:
                n = 2;
                break;
            case JCChart.HILO_OPEN_CLOSE:
                n = 4;
                break;
            case JCChart.CANDLE:
                n = 4;
                break;
            default:
                break;
        }
        return n;
    }

    public void setVisible(boolean showing) {
        if (visible == showing) {
            return;
        }
        visible = showing;
        int cf = 2;
        // Legend visibility follows this flag until it has been set explicitly. The 0x20 bit then
        // refreshes the legend.
        if (!visibleInLegendChanged) {
            visibleInLegend = showing;
            cf |= 0x20;
        }
        setChanged(true, cf);
    }

    public boolean isVisible() {
        return visible;
    }

    protected void drawThresholds(Graphics gc, boolean isRectangular,
                                  boolean isRadar, boolean isWebbed,
                                  Rectangle backplane,
                                  boolean drawJustBeforeData) {
        if (thresholds != null) {
            for (JCThreshold threshold : thresholds) {
                // Only thresholds whose flag matches drawJustBeforeData are drawn, so one call
                // with each value draws every threshold exactly once.
                if (drawJustBeforeData ^ threshold.isDrawJustBeforeData()) {
                    continue;
                }

                threshold.draw(gc, isRectangular, isRadar, isWebbed, backplane);
            }
        }
    }

    protected void drawEnvelopes(Graphics gc, boolean drawnWithData) {
        if (envelopes != null) {
            for (JCEnvelope envelope : envelopes) {
                // Envelopes are split the same way by isDrawnWithData.
                if (drawnWithData ^ envelope.isDrawnWithData()) {
                    continue;
                }

                envelope.draw(gc);
            }
        }
    }

    protected void drawMarkers(Graphics gc, boolean isRectangular,
                               boolean isRadar, boolean isWebbed,
                               boolean beforeData) {

        if (markers != null) {
            for (JCMarker marker : markers) {
                if (marker.isDrawnBeforeData() ^ beforeData) {
                    continue;
                }

                marker.draw(gc, isRectangular, isRadar, isWebbed);
            }
            // Labels go in a second pass, so they paint over every marker drawn in the first.
            for (JCMarker marker : markers) {
                if (marker.isDrawnBeforeData() ^ beforeData) {
                    continue;
                }

                marker.drawChartLabel(gc);
            }
        }
    }


    /**
     * Stream the original data in a datamodel to specified outputstream.
     */
    public void outputData(OutputStream stream) {

        String dataString =
                ChartDataSourceUtil.buildDataSourceString(getDataSource());

        if (dataString != null) {
            try {
                DataOutputStream outputDataStream =
                        new DataOutputStream(stream);

                // writeBytes keeps only the low byte of each character. The stream is flushed but
                // not closed; the caller owns it.
                outputDataStream.writeBytes(dataString);

                outputDataStream.flush();

            } catch (IOException e) {
                if (chart != null) {
                    chart.getErrorLog().logErrorMessage("outputData", e);
                }
            }

        }

    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // temporarily reset the changed flags
        boolean oldChanged = changed;
        // The view is written with changed true and flag 2, so a read-back view starts out needing
        // a redraw. The live flags are restored afterwards.
        changed = true;
        int oldChangedFlag = changedFlag;
        changedFlag = 2;
        try {
            out.defaultWriteObject();
        } finally {
            changed = oldChanged;
            changedFlag = oldChangedFlag;
        }
    }

    protected DataHandler getDataHandler() {
        // dataHandler is transient, so after deserialization it is recreated here on first use.
        if (dataHandler == null) {
            dataHandler = new DataHandler(this);
        }
        return dataHandler;
    }

    protected static int[] getFirstLastPoints(ChartDataView dv) {
        if (dv != null) {
            List<ChartDataViewSeries> seriesList = dv.getSeries();
            if (seriesList != null) {
                // The visible series' point ranges are intersected, taking the latest first point
                // and the earliest last point. For example, ranges 2..10 and 0..8 give 2..8.
                int firstPoint = Integer.MIN_VALUE;
                int lastPoint = Integer.MAX_VALUE;
                for (ChartDataViewSeries series : seriesList) {
                    if (series == null || !series.isVisible()) {
                        continue;
                    }

                    int index = series.getFirstPoint();
                    if (index > firstPoint) {
                        firstPoint = index;
                    }

                    index = series.getLastPoint();
                    if (index < lastPoint) {
                        lastPoint = index;
                    }
                }
                return new int[] {firstPoint, lastPoint};
            }
        }
        return null;
    }

    public static int getNumRadarSpokes(ChartDataView dv) {
        int nSpokes = 0;
        if (dv != null) {
            int[] limits = getFirstLastPoints(dv);
            if (limits != null) {
                int firstPoint = limits[0];
                int lastPoint = limits[1];

                // For example, shared points 0..7 give 8 spokes.
                nSpokes = lastPoint - firstPoint + 1;
            }
        }
        return nSpokes;
    }

    public boolean isUsingDoublePixels() {
        // Only types PLOT and SCATTER_PLOT use double pixels, and only when the chart does.
        return (chart != null &&
                (chartType == JCChart.PLOT ||
                        chartType == JCChart.SCATTER_PLOT) &&
                chart.isUsingDoublePixels());
    }

}
