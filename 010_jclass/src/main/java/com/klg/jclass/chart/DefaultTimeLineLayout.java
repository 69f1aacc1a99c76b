package com.klg.jclass.chart;

import com.klg.jclass.util.JCUtil;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Performs interval layout for a JCTimeLineChart.
 * This condenses the time line tracks by using a first fit algorithm.
 */
public class DefaultTimeLineLayout implements TimeLineLayout, Serializable {
    /**
     * Sentinel pixel value meaning that no start or end has been computed yet. It is tested with
     * ==, so a real pixel value must never equal Double.MAX_VALUE.
     */
    protected static final double INVALID = Double.MAX_VALUE;
    protected ChartDataView dataObject = null;

    /**
     *  A consumer can have numerous states that it can be in at any
     *  given time.  Each time state is based on a range of data points.  These
     *  time line states are set on the JCTimeLineChart
     */
    protected List<TimeLineState> timeLineStates = null;

    /**
     *  For each series, the list of tracks that provide the space to place intervals in.
     */
    protected Hashtable<ChartDataViewSeries, List<TimeLineTrack>> timeLineTracks = null;
    /**
     *  For each series, this is the list of intervals to place in particular tracks.
     */
    protected Hashtable<ChartDataViewSeries, List<TimeLineInterval>> timeLineIntervals = null;

    protected JCTimeLineChartFormat format = null;

    /**
     * Constructs a new DefaultTimeLineLayout.
     * The given ChartDataView can be a JCTimeLineChart.
     *
     * @param dataView the JCTimeLineChart
     */
    public DefaultTimeLineLayout(ChartDataView dataView) {
        dataObject = dataView;
        // The cast needs a JCTimeLineChartFormat; any other chart format throws ClassCastException
        // here.
        format = (JCTimeLineChartFormat)dataObject.getChartFormat();
        // The list reference is taken once, so if the view later holds a different list, getState
        // still uses this one.
        timeLineStates = dataObject.getTimeLineStates();
    }

    /**
     * For each series, and for each data point in this series, if the y value maps to a timeline state,
     * then compute the intervals for this point. Two data points can be part of the same interval if
     * their y values exist in the same timeline state state. Also, intervals cannot span clear intervals.
     */
    protected void computeIntervalCoords() {
        // if there are no x limits, return
        MinMax xMinMax = dataObject.getXLimits();
        // Without x limits no intervals are built, and timeLineIntervals keeps its earlier value
        // (null on first use), which later steps test for.
        if (xMinMax == null) {
            return;
        }

        List<ChartDataViewSeries> seriesList = dataObject.getSeries();
        int nseries = seriesList.size();

        // get the data points that we need to process -- that means find for each
        // visible series those data points that exist within the bounds of [xMinMax.min, xMinMax.max]
        Hashtable<ChartDataViewSeries, List<JCDataIndex>> pointsWithinRange = new Hashtable<>();
        for (int i = 0; i < nseries; i++) {
            ChartDataViewSeries thisSeries = seriesList.get(i);
            if (thisSeries.isVisible()) {
                List<JCDataIndex> pointsList = new ArrayList<>();
                pointsWithinRange.put(thisSeries, pointsList);

                // Add in one point of data since we need to handle the case where we need
                // to start an interval but we may have missed where we were in the timeline state,
                // so we need to back the interval up by one point.
                int firstPoint = thisSeries.getFirstPoint();
                int lastPoint = thisSeries.getLastPoint();
                int firstInRange = firstPoint;
                // Find the first point at or past the x minimum. If that point is in a non-clear
                // state, its predecessor is kept too, so the interval already running at the left
                // edge starts from the earlier point and is not lost.
                for (int point = firstPoint; point <= lastPoint; point++) {
                    double xValue = thisSeries.getX(point);
                    if (xValue >= xMinMax.min) {
                        int previousPoint = point - 1;
                        if (previousPoint > -1) {
                            double yValue = thisSeries.getY(point);
                            TimeLineState timeLineState = getState(yValue);

                            if (timeLineState != null && timeLineState.isClearState() == false) {
                                pointsList.add(new JCDataIndex(previousPoint, thisSeries));
                            }
                        }
                        // If no point reaches the minimum, firstInRange stays at firstPoint and
                        // the range filter below adds nothing.
                        firstInRange = point;
                        break;
                    }
                }

                // Points above the maximum are filtered out rather than ending the loop, so the
                // whole tail is scanned.
                for (int index = firstInRange; index <= lastPoint; index++) {
                    double xValue = thisSeries.getX(index);
                    if (xValue >= xMinMax.min && xValue <= xMinMax.max) {
                        pointsList.add(new JCDataIndex(index, thisSeries));
                    }
                }
            }
        }

        JCAxis xaxis = dataObject.getXAxis();
        timeLineIntervals = new Hashtable<>();

        // build the intervals of each series from its collected points
        for (int i = 0; i < nseries; i++) {
            ChartDataViewSeries thisSeries = seriesList.get(i);
            List<JCDataIndex> pointsList = pointsWithinRange.get(thisSeries);
            // hidden series have no collected points
            if (pointsList == null) {
                continue;
            }
            Iterator<JCDataIndex> pointIterator = pointsList.iterator();

            List<TimeLineInterval> intervalList = new ArrayList<>();
            // The list is stored before it is filled, so every visible series gets a list, even an
            // empty one. Later steps read it without a null check.
            timeLineIntervals.put(thisSeries, intervalList);

            double startX = INVALID;
            double endX = INVALID;
            boolean valueExcluded;
            TimeLineInterval interval = null;

            // skip over points that do not map to a timeline state or are within a clear state as
            // well as ensure that the first non-clear point really should start an interval
            for (; pointIterator.hasNext();) {
                JCDataIndex startPoint = pointIterator.next();
                double startDataX = thisSeries.getX(startPoint.point);
                double yValue = thisSeries.getY(startPoint.point);
                TimeLineState timeLineState = getState(yValue);

                if (timeLineState != null && timeLineState.isClearState() == false) {
                    interval = new TimeLineInterval(startPoint, timeLineState, createIntervalLabel(thisSeries, startPoint.point, timeLineState));
                    // An excluded start leaves startX unchanged and is recorded through
                    // timeExclusionAtStart instead.
                    valueExcluded = xaxis.isValueExcluded(startDataX);
                    if (valueExcluded == false) {
                        startX = xaxis.toPixelDouble(startDataX);
                    }
                    interval.startX = startX;
                    interval.timeExclusionAtStart = valueExcluded;
                    break;
                }
            }

            // Each later point that maps to a state ends the open interval at its own x. Unless
            // its state is clear, it also opens the next interval at that same x. Points with no
            // state are ignored.
            for (; pointIterator.hasNext();) {
                JCDataIndex nextPoint = pointIterator.next();
                double nextDataX = thisSeries.getX(nextPoint.point);
                double yValue = thisSeries.getY(nextPoint.point);
                TimeLineState timeLineState = getState(yValue);
                if (timeLineState == null) {
                    continue;
                }
                // An INVALID startX means no interval is open. A clear state keeps it closed and
                // any other state opens one.
                if (startX == INVALID) {
                    if (timeLineState.isClearState() == true) {
                        continue;
                    } else {
                        interval = new TimeLineInterval(nextPoint, timeLineState, createIntervalLabel(thisSeries, nextPoint.point, timeLineState));
                        valueExcluded = xaxis.isValueExcluded(nextDataX);
                        if (valueExcluded == false) {
                            startX = xaxis.toPixelDouble(nextDataX);
                        }
                        interval.startX = startX;
                        interval.timeExclusionAtStart = valueExcluded;
                    }
                } else {
                    // An excluded end keeps the last computed endX pixel and is recorded through
                    // timeExclusionAtEnd.
                    valueExcluded = xaxis.isValueExcluded(nextDataX);
                    if (valueExcluded == false) {
                        endX = xaxis.toPixelDouble(nextDataX);
                    }
                    interval.endX = endX;
                    interval.timeExclusionAtEnd = valueExcluded;

                    // determine if this interval starts and stops on a time exclusion
                    interval.startsAndStopsOnSameTimeExclusion =
                        interval.timeExclusionAtStart == true
                            && interval.timeExclusionAtEnd == true
                            && ( ((xaxis.isReversed() == false) && (interval.endX < interval.startX))
                                   || ((xaxis.isReversed() == true) && (interval.startX < interval.endX)));

                    // add the finished interval to the list
                    intervalList.add(interval);

                    // determine if we start a new interval
                    if (timeLineState.isClearState() == true) {
                        // startX is now invalid
                        startX = INVALID;
                        interval = null;
                    } else {
                        interval =
                            new TimeLineInterval(
                                nextPoint,
                                timeLineState,
                                createIntervalLabel(thisSeries, nextPoint.point, timeLineState));
                        // The new interval starts on exactly the previous end pixel.
                        // mergeIntervals depends on this exact equality to join neighbours that
                        // have the same state.
                        if (valueExcluded == false) {
                            startX = endX;
                            interval.startX = endX;
                        }
                        interval.timeExclusionAtStart = valueExcluded;
                    }
                }
            }
            // if the last interval is still active, then we reached the max x-axis scale and need to end it
            if (interval != null && interval.timeLineState.isClearState() == false) {
                // The open interval runs to the axis maximum, not to the last data point.
                valueExcluded = xaxis.isValueExcluded(xaxis.getMax());
                if (valueExcluded == false) {
                    endX = xaxis.toPixelDouble(xaxis.getMax());
                }
                // We have reached the max x axis, and if the interval started on the same pixel as
                // how it ends, it needs to show.  So expand its value by 0.01 to avoid an interval with
                // a zero width that does not get displayed
                if (endX == interval.startX) {
                    // Example: start and end both at 640.0 give an end of 640.01, or 639.99 on a
                    // reversed axis. The test is exact double equality.
                    double delta = (xaxis.isReversed()) ? -0.01 : 0.01;
                    endX += delta;
                }
                interval.endX = endX;
                interval.timeExclusionAtEnd = valueExcluded;

                // determine if this interval starts and stops on a time exclusion
                interval.startsAndStopsOnSameTimeExclusion =
                    interval.timeExclusionAtStart == true
                        && interval.timeExclusionAtEnd == true
                        && ( ((xaxis.isReversed() == false) && (interval.endX < interval.startX))
                               || ((xaxis.isReversed() == true) && (interval.startX < interval.endX)));
                intervalList.add(interval);
            }
            // Merging must come first so that labels are truncated to the width of the merged
            // interval.
            mergeIntervals(intervalList);
            truncateLabels(intervalList);
        }
    }

    /**
     * If the input intervalList has two intervals where one ends where the other one starts and
     * they both have the same timeline state, then we will merge the two intervals into one and
     * remove the second interval.
     */
    protected void mergeIntervals(List<TimeLineInterval> intervalList) {
        // Intervals touch only when endX and startX are exactly equal. After each merge the scan
        // starts again by recursion. For example, A[0,10], B[10,20] and C[20,30] in one state
        // become a single [0,30].
        for (int i = 0; i < intervalList.size() - 1; i++) {
            TimeLineInterval interval1 = intervalList.get(i);
            TimeLineInterval interval2 = intervalList.get(i + 1);

            // If the intervals do not touch, then we cannot merge
            if (interval1.endX != interval2.startX) {
                continue;
            }

            // If the two intervals touch and they have the same state, then we must combine them
            if (interval1.timeLineState.equals(interval2.timeLineState)) {
                interval1.endX = interval2.endX;
                intervalList.remove(interval2);
                mergeIntervals(intervalList);
            }
        }
    }

    protected String createIntervalLabel(ChartDataViewSeries series, int pointIndex, TimeLineState timeLineState) {
        String intervalLabel = null;
        // Clear states get a null label, and the later label steps skip null labels.
        if (timeLineState.isClearState() == false) {
            intervalLabel = "";
            // intervalLabelMode is a bit mask: 1 adds the series label, 2 the data label, 4 the
            // state label, joined with ":" in that order. Example: mode 7 with "A", "x" and "On"
            // gives "A:x:On"; mode 5 with a null series label gives "On".
            boolean hasSeriesLabels = (format.intervalLabelMode & 1) != 0;
            if (hasSeriesLabels == true) {
                intervalLabel += series.label == null ? "" : series.label;
            }
            boolean hasDataLabels = (format.intervalLabelMode & 2) != 0;
            if (hasDataLabels == true && dataLabelsAvailable(series) == true) {
                if (intervalLabel.length() > 0) {
                    intervalLabel += ":";
                }
                String dataLabel = series.getDataLabels()[pointIndex];
                intervalLabel += dataLabel == null ? "" : dataLabel;
            }
            boolean hasStateLabels = (format.intervalLabelMode & 4) != 0;
            if (hasStateLabels == true) {
                if (intervalLabel.length() > 0) {
                    intervalLabel += ":";
                }
                intervalLabel += timeLineState.label == null ? "" : timeLineState.label;
            }
        }
        return intervalLabel;
    }

    /**
     * Data labels count as available only when the array is non-null and non-empty.
     */
    private boolean dataLabelsAvailable(ChartDataViewSeries series) {
        String[] dataLabels = series.getDataLabels();
        return (dataLabels != null) && (dataLabels.length > 0);
    }

    /**
     * Returns the label for an interval, truncated if necessary
     * to the given maximum width.
     */
    protected String createTruncatedLabel(String fullLabel, int maxLabelWidth) {
        // The label comes back unchanged when truncation is off, the label is null, or the chart
        // area has no Graphics yet.
        String label = fullLabel;

        Graphics gc = dataObject.chart.getChartArea().getGraphics();
        if (format.isTruncateLabels() && label != null && gc != null) {
            label =
                JCUtil.truncateString(
                    gc,
                    dataObject.chart,
                    label,
                    maxLabelWidth,
                    format.getTruncateMode(),
                    format.isUseEllipsisWhenTruncating(),
                    TextRenderer.isHTML(label));
        }
        if (gc != null) {
            gc.dispose();
        }
        return label;
    }

    protected void truncateLabels(List<TimeLineInterval> intervalList) {
        if (format.isTruncateLabels() == false) {
            return;
        }
        JCAxis xaxis = dataObject.getXAxis();
        // Right edge of the axis in pixels; labels are fitted between getLeft() and this value.
        int xAxisMaxPixel = xaxis.getLeft() + xaxis.pixelLength();
        for (Iterator<TimeLineInterval> i = intervalList.iterator(); i.hasNext();) {
            TimeLineInterval interval = i.next();

            int maxLabelWidth;
            if (interval.endX == interval.startX) {
                // a single point interval which only places a symbol at that point -- compute the
                // available space for the label as being the width to the edge of the x-axis
                maxLabelWidth = Math.min(format.getMaxSymbolLabelWidth(), xAxisMaxPixel - (int)Math.ceil(interval.startX));
            } else {
                // Clip the interval to the axis, cap the inset at half the clipped width, and keep
                // 3 more pixels free. Example: 100 to 160 with inset 10 gives 47. With inset 40
                // the inset drops to 30, giving 27. The result is never negative.
                int startX = Math.max((int)interval.startX, xaxis.getLeft());
                int endX = Math.min((int)interval.endX, xAxisMaxPixel);
                int intervalWidth = endX - startX;
                int labelInset = format.getLabelInset();
                if (labelInset > intervalWidth / 2) {
                    labelInset = intervalWidth / 2;
                }
                maxLabelWidth = Math.max(0, intervalWidth - labelInset - 3);
            }
            interval.label = createTruncatedLabel(interval.label, maxLabelWidth);
        }
    }

    /**
     * Determines if a symbol is displayed for the interval. The symbol style must have
     * a shape and a size greater than zero, and either the interval has zero width or
     * its state has no fill pattern.
     */
    protected boolean isSymbolDisplayed(TimeLineInterval interval, JCSymbolStyle symbolStyle) {
        JCChartStyle chartStyle = interval.timeLineState.getChartStyle();
        JCFillStyle fillStyle = chartStyle == null ? null : chartStyle.getFillStyle();

        boolean symbolDisplayable = (symbolStyle != null && symbolStyle.getShape() != 0 && symbolStyle.getSize() > 0);
        return (interval.startX == interval.endX && symbolDisplayable) || ((fillStyle == null || fillStyle.getPattern() == 0) && symbolDisplayable);
    }
    /**
     * Computes the label position of each interval of the visible series.
     */
    protected void computeIntervalLabelCoords() {
        // Without Graphics there are no font metrics, so label positions stay as they were.
        Graphics gc = dataObject.chart.getChartArea().getGraphics();
        if (gc == null) {
            return;
        }
        FontMetrics fm = gc.getFontMetrics();
        gc.dispose();

        JCAxis xaxis = dataObject.getXAxis();
        if (xaxis == null || timeLineIntervals == null) {
            return;
        }

        List<ChartDataViewSeries> seriesList = dataObject.getSeries();
        int nseries = seriesList.size();
        for (int i = 0; i < nseries; i++) {
            ChartDataViewSeries thisSeries = seriesList.get(i);
            if (thisSeries.isVisible() == false) {
                continue;
            }
            // Every visible series has a list from computeIntervalCoords, as long as visibility
            // has not changed between the two calls.
            List<TimeLineInterval> intervalList = timeLineIntervals.get(thisSeries);
            for (Iterator<TimeLineInterval> k = intervalList.iterator(); k.hasNext();) {
                TimeLineInterval interval = k.next();

                String label = interval.label;
                if (label == null) {
                    continue;
                }

                // When no label mode bits are set, no inset is applied.
                boolean hasLabel = (format.intervalLabelMode != 0);

                int pixelLength = Math.round(fm.stringWidth(label));
                int labelInset = ((hasLabel == false) || (pixelLength <= 0)) ? 0 : format.getLabelInset();
                
                double intervalWidth = xaxis.isReversed() ? (interval.startX - interval.endX) : (interval.endX - interval.startX);
                // When truncating, the inset is capped at half the interval width, measured in the
                // direction of the axis.
                if (format.isTruncateLabels() && (intervalWidth > 0) && (labelInset > (intervalWidth / 2.0))) {
                    labelInset = (int)(intervalWidth / 2.0);
                }
                if (format.isTruncateLabels() == false
                    && ((pixelLength + labelInset) * format.labelThreshold) > (interval.endX - interval.startX)) {
                    // The label will not fit within the interval, so place the label after the
                    // interval, beyond the state symbol if it is displayed

                    JCChartStyle chartStyle = interval.timeLineState.getChartStyle();
                    JCSymbolStyle symbolStyle = chartStyle == null ? null : chartStyle.getSymbolStyle();

                    int halfSymbolSize = 0;
                    if (isSymbolDisplayed(interval, symbolStyle)) {
                        halfSymbolSize = symbolStyle.getSize() / 2;
                    }
                    // The label goes past the end of the interval and past half of the state
                    // symbol, if one is drawn.
                    interval.labelStartX = interval.endX + halfSymbolSize + labelInset;
                } else {
                    // The label comes right after the start of the interval.
                    interval.labelStartX = interval.startX + labelInset;
                }
                // if the interval and label was to the left of the area that we can show it, then
                // place the label to the left area plus space for the interval
                if (interval.labelStartX < xaxis.getLeft() + labelInset) {
                    interval.labelStartX = xaxis.getLeft() + labelInset;
                }
                // update the label bounds.
                interval.labelEndX = interval.labelStartX + pixelLength;

                // if the label would be entirely to the right of the chart area, then place it just
                // at the right of the interval start... it might be chopped off, but that is okay.
                if (interval.labelEndX >= xaxis.getLeft() + xaxis.pixelLength()) {
                    // The label falls back to the interval start and may then be cut off at the
                    // right edge.
                    interval.labelStartX = interval.startX + labelInset;
                    interval.labelEndX = interval.labelStartX + pixelLength;
                }
            }
        }
    }

    /**
     * Returns true if the intervals overlap.
     */
    protected boolean isOverlap(TimeLineInterval interval1, TimeLineInterval interval2) {
        JCChartStyle chartStyle1 = interval1.timeLineState.getChartStyle();
        JCChartStyle chartStyle2 = interval2.timeLineState.getChartStyle();

        JCSymbolStyle symbolStyle1 = chartStyle1 == null ? null : chartStyle1.getSymbolStyle();
        JCSymbolStyle symbolStyle2 = chartStyle2 == null ? null : chartStyle2.getSymbolStyle();

        boolean displaySymbol1 = isSymbolDisplayed(interval1, symbolStyle1);
        boolean displaySymbol2 = isSymbolDisplayed(interval2, symbolStyle2);

        int halfSymbolSize1 = 0;
        int halfSymbolSize2 = 0;
        // Symbol half sizes widen the test only when both intervals draw a symbol; otherwise both
        // stay 0.
        if (displaySymbol1 && symbolStyle1 != null && displaySymbol2 && symbolStyle2 != null) {
            halfSymbolSize1 = symbolStyle1.getSize() / 2;
            halfSymbolSize2 = symbolStyle2.getSize() / 2;
        }

        JCAxis xaxis = dataObject.getXAxis();
        boolean labelVisible = format.getIntervalLabelMode() != 0;
        // Two intervals overlap when each starts before the other's end, or before the other's
        // label end when labels are shown. A reversed axis mirrors the comparisons and uses
        // labelStartX. Example with no symbols and labels hidden: [0,10] and [10,20] do not
        // overlap, but [0,11] and [10,20] do.
        return (xaxis.isReversed() == false
                && (((interval1.startX - halfSymbolSize1 < interval2.endX + halfSymbolSize2)
                        || (labelVisible == true && (interval1.startX - halfSymbolSize1 < interval2.labelEndX)))
                && ((interval2.startX - halfSymbolSize2 < interval1.endX + halfSymbolSize1)
                        || (labelVisible == true && (interval2.startX - halfSymbolSize2 < interval1.labelEndX)))))
            || (xaxis.isReversed() == true
                    && (((interval1.startX + halfSymbolSize1 > interval2.endX - halfSymbolSize2)
                            || (labelVisible == true && (interval1.startX + halfSymbolSize1 > interval2.labelStartX)))
                    && ((interval2.startX + halfSymbolSize2 > interval1.endX - halfSymbolSize1)
                            || (labelVisible == true && (interval2.startX + halfSymbolSize2 > interval1.labelStartX)))));

    }

    /**
     * Returns the first non-empty track in the given track list in which
     * this interval overlaps no other interval, or null if there is none.
     */
    protected TimeLineTrack findTrackWithAvailableSpace(TimeLineInterval interval, List<TimeLineTrack> trackList) {
        // First fit: tracks are tried in list order and the first one with no overlapping interval
        // is chosen. Empty tracks are never chosen.
        for (Iterator<TimeLineTrack> i = trackList.iterator(); i.hasNext();) {
            TimeLineTrack track = i.next();
            boolean fOverlap = false;
            for (Iterator<TimeLineInterval> j = track.iterator(); j.hasNext();) {
                TimeLineInterval trackInterval = j.next();
                if (isOverlap(interval, trackInterval)) {
                    fOverlap = true;
                    break;
                }
            }
            if (track.size() > 0 && fOverlap == false) {
                return track;
            }
        }
        return null;
    }

    /**
     * Place the intervals in a list of tracks in the first available space.
     */
    protected int placeIntervals(List<TimeLineTrack> trackList, List<TimeLineInterval> intervalList, int trackId) {
        for (Iterator<TimeLineInterval> j = intervalList.iterator(); j.hasNext();) {
            TimeLineInterval interval = j.next();
            // Intervals that start and stop on the same time exclusion are never placed in any
            // track.
            if (interval.startsAndStopsOnSameTimeExclusion == true) {
                continue;
            }

            TimeLineTrack track = findTrackWithAvailableSpace(interval, trackList);
            if (track != null) {
                track.add(interval);
            } else {
                // Track ids keep counting across calls, so they are unique across all series. The
                // next free id is returned.
                track = new TimeLineTrack(trackId++);
                track.add(interval);
                trackList.add(track);
            }
        }
        return trackId;
    }

    /**
     * For each track in each series, place non-overlapping intervals in the
     * same track, and overlapping intervals in an adjacent track.
     */
    protected void layoutIntervals() {
        if (timeLineIntervals == null) {
            return;
        }

        timeLineTracks = new Hashtable<>();
        int trackId = 0;

        List<ChartDataViewSeries> seriesList = dataObject.getSeries();
        int nseries = seriesList.size();
        for (int i = 0; i < nseries; i++) {
            ChartDataViewSeries thisSeries = seriesList.get(i);
            if (thisSeries.isVisible() == false) {
                continue;
            }

            // set list of tracks for this series
            List<TimeLineTrack> trackList = new ArrayList<>();
            timeLineTracks.put(thisSeries, trackList);

            List<TimeLineInterval> intervalList = timeLineIntervals.get(thisSeries);
            trackId = placeIntervals(trackList, intervalList, trackId);
            // Every visible series gets at least one track, even with no intervals, and that track
            // uses up an id.
            if (trackList.size() == 0) {
                trackList.add(new TimeLineTrack(trackId++));
            }
        }
    }

    /**
     * Returns true if any interval on either track overlaps.
     */
    protected boolean anyOverlap(List<TimeLineTrack> iTrackList, List<TimeLineTrack> jTrackList) {
        int iListSize = iTrackList.size();
        int jListSize = jTrackList.size();
        int size = Math.min(iListSize, jListSize);

        // Only tracks at the same index are compared, matching how combineTracks joins them.
        for (int trackIndex = 0; trackIndex < size; trackIndex++) {
            List<TimeLineInterval> iTrack = iTrackList.get(trackIndex);
            List<TimeLineInterval> jTrack = jTrackList.get(trackIndex);
            for (Iterator<TimeLineInterval> i = iTrack.iterator(); i.hasNext(); ) {
                TimeLineInterval iInterval = i.next();
                for (Iterator<TimeLineInterval> j = jTrack.iterator(); j.hasNext(); ) {
                    TimeLineInterval jInterval = j.next();
                    if (isOverlap(iInterval, jInterval)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inserts the J intervals of each track, ordered by start, into the I track
     * with the same index.  Any later tracks that might be in the list due to
     * more tracks from J are used as is.
     */
    protected void combineTracks(List<TimeLineTrack> iTrackList, List<TimeLineTrack> jTrackList, ChartDataViewSeries jSeries) {
        int iListSize = iTrackList.size();
        int jListSize = jTrackList.size();
        int size = Math.min(iListSize, jListSize);
        for (int trackIndex = 0; trackIndex < size; trackIndex++) {
            List<TimeLineInterval> iTrack = iTrackList.get(trackIndex);
            List<TimeLineInterval> jTrack = jTrackList.get(trackIndex);

            int iNumIntervals = iTrack.size();
            int jNumIntervals = jTrack.size();

            // for each interval in the j track, find where it needs to go in the i track and insert it there
            for (int jIndex = jNumIntervals - 1; jIndex >= 0; jIndex--) {
                TimeLineInterval jInterval = jTrack.get(jIndex);
                boolean inserted = false;
                for (int iIndex = iNumIntervals - 1; iIndex >= 0; iIndex--) {
                    TimeLineInterval iInterval = iTrack.get(iIndex);
                    if (jInterval.startX > iInterval.startX) {
                        iTrack.add(iIndex + 1, jInterval);
                        inserted = true;
                        break;
                    }
                }
                if (inserted == false) {
                    iTrack.add(0, jInterval);
                }
            }
        }

        // bring in other JTracks if JListSize is larger than IListSize
        for (int trackIndex = iListSize; trackIndex < jListSize; trackIndex++) {
            // Extra J tracks are appended as the same track objects.
            iTrackList.add(jTrackList.get(trackIndex));
        }
        timeLineTracks.put(jSeries, iTrackList);
    }

    /**
     * If mergeTracks is set, then for each pair of series, see if any of the track intervals overlap
     * or spill over into each other.  If not, then the intervals of the later series are combined
     * into the tracks of the earlier one.  If there is overlap, then moves on...
     */
    protected void mergeTracks() {
        if (format.mergeTracks == false || timeLineTracks == null) {
            return;
        }

        List<ChartDataViewSeries> seriesList = dataObject.getSeries();
        int nseries = seriesList.size();

        for (int i = 0; i < nseries; i++) {
            ChartDataViewSeries iSeries = seriesList.get(i);
            if (iSeries.isVisible() == false) {
                continue;
            }

            // iTrackList grows as later series are combined into it, so each further series is
            // tested against all the tracks merged so far.
            List<TimeLineTrack> iTrackList = timeLineTracks.get(iSeries);

            // Try to merge each later series into iSeries.
            for (int j = i + 1; j < nseries; j++) {
                ChartDataViewSeries jSeries = seriesList.get(j);
                if (jSeries.isVisible() == false) {
                    continue;
                }
                List<TimeLineTrack> jTrackList = timeLineTracks.get(jSeries);

                // check to make sure that we are not combing two series that are already merged
                if (iTrackList != jTrackList) {
                    // Move the intervals of jTrackList into iTrackList if none of them overlap.
                    if (anyOverlap(iTrackList, jTrackList) == false) {
                        combineTracks(iTrackList, jTrackList, jSeries);
                    }
                }
            }
        }
    }

    /**
     * Computes the interval coordinates, the label positions and the
     * placement of the intervals in tracks.
     */
    public void layoutChart() {
        // Order matters: label positions need interval pixels, and track placement uses label
        // bounds in its overlap test.
        computeIntervalCoords();
        computeIntervalLabelCoords();
        layoutIntervals();
        mergeTracks();
    }

    /**
     * Given a y value, this method returns the TimeLineState that this
     * value maps to.
     */
    public TimeLineState getState(double yValue) {

        if (timeLineStates == null) {
            return null;
        }

        // States are tried in list order and the first range containing yValue wins, so
        // overlapping ranges resolve to the earlier state. Null states and null ranges are
        // skipped; no match returns null.
        for (Iterator<TimeLineState> j = timeLineStates.iterator(); j.hasNext(); ) {
            TimeLineState state = j.next();
            if (state == null) {
                continue;
            }
            List<JCDataRange> dataRanges = state.getDataRanges();
            for (Iterator<JCDataRange> k = dataRanges.iterator(); k.hasNext(); ) {
                JCDataRange dataRange = k.next();
                if (dataRange == null) {
                    continue;
                }
                if (dataRange.isIncluded(yValue)) {
                    return state;
                }
            }
        }
        return null;
    }

    /**
     * Returns the set of time line tracks.
     */
    public Hashtable<ChartDataViewSeries, List<TimeLineTrack>> getTracks() {
        return timeLineTracks;
    }
}
